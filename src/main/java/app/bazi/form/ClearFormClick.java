/*
 * Click listener that hands the SanjiaoForm captured at construction to the static
 * SanjiaoForm.onCollectClick, whatever view is tapped.
 */
package app.bazi.form;

import android.view.View;

import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;

public class ClearFormClick implements View.OnClickListener {

    public final SanjiaoForm form;

    public ClearFormClick(SanjiaoForm form) {
        super();
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        SanjiaoForm.onCollectClick(form);
    }

}
