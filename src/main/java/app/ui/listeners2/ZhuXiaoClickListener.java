/*
 * Click handler that passes its ZhuXiaoForm to the static ZhuXiaoForm.showLogoutConfirm; the
 * clicked view is not used.
 */
package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.ZhuXiaoForm;

public class ZhuXiaoClickListener implements View.OnClickListener {
    public final ZhuXiaoForm form;

	public ZhuXiaoClickListener(ZhuXiaoForm f1){

    	form= f1;
    }

    @Override
    public void onClick(View v) {
        ZhuXiaoForm.showLogoutConfirm(this.form);
    }
}
