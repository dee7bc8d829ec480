/*
 * Click listener that calls NumberSetForm.onSecondButtonClick with the form captured at
 * construction; the clicked view itself is not passed on.
 */
package app.bazi.form;

import android.view.View;

import com.example.mls.mdspaipan.sanjiao.NumberSetForm;

public class NumberSetFormSecondClick implements View.OnClickListener{

    public final NumberSetForm form;
    
    public NumberSetFormSecondClick(final NumberSetForm form) {
        super();
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        NumberSetForm.onSecondButtonClick(form);
    }

}
