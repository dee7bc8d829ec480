/*
 * Click listener that calls NumberSetForm.onFirstButtonClick with the form captured at
 * construction; the clicked view itself is not passed on.
 */
package app.bazi.form;

import android.view.View;

import com.example.mls.mdspaipan.sanjiao.NumberSetForm;

public class NumberSetFormFirstClick implements View.OnClickListener{

    public final NumberSetForm form;
    
    public NumberSetFormFirstClick(final NumberSetForm form) {
        super();
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        NumberSetForm.onFirstButtonClick(form);
    }

}
