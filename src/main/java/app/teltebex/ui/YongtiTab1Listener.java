/*
 * Click handler that calls YongtiForm.toggleSection with the stored form and section index 1.
 */
package app.teltebex.ui;

import android.view.View;

import com.example.mls.mdspaipan.ly.YongtiForm;

public class YongtiTab1Listener implements View.OnClickListener {
    public final YongtiForm form;
    public YongtiTab1Listener(YongtiForm form) { this.form = form; }
    @Override public void onClick(View v) { YongtiForm.toggleSection(form, 1); }
}
