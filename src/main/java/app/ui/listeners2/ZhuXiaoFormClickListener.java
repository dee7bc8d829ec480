package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.ZhuXiaoForm;

/**
 * Listener for validate image click in ZhuXiao form
 * Reloads the validation image when clicked
 */
public class ZhuXiaoFormClickListener implements View.OnClickListener {

    /**
     * Screen whose validation image is refreshed on each click.
     */
    public final ZhuXiaoForm form;

    public ZhuXiaoFormClickListener(ZhuXiaoForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // Every click requests a new image, so the old code stops matching.
        ZhuXiaoForm.reloadValidateImage(form);
    }
}
