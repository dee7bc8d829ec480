/*
 * Click handler that passes its ZhuXiaoForm to the static ZhuXiaoForm.closeForm, ignoring which
 * view was clicked.
 */
package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.ZhuXiaoForm;

public class ZhuXiaoSecondClickListener implements View.OnClickListener {
    public final ZhuXiaoForm form;

	public ZhuXiaoSecondClickListener(ZhuXiaoForm f1){

		form= f1;
	}

	@Override
	public void onClick(View v) {

        ZhuXiaoForm.closeForm(form);
	}
}
