/*
 * Click listener that calls HealthForm.closeForm with the HealthForm captured at construction,
 * ignoring which view was clicked.
 */
package app.bazi.form;

import android.view.View;

import com.example.mls.mdspaipan.sanjiao.HealthForm;

/**
 * 关闭窗口事件
 * 
 */
public class HealthFormClick implements View.OnClickListener{

    public final HealthForm form;
    
    public HealthFormClick(final HealthForm form) {
        super();
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        HealthForm.closeForm(form);
    }

}
