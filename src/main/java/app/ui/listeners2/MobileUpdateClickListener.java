/*
 * Click listener that calls UbdateMobile2025.finishActivity on the held screen for a click on any
 * view.
 */
package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.UbdateMobile2025;

public class MobileUpdateClickListener implements View.OnClickListener {

    public final UbdateMobile2025 mobile;

    public MobileUpdateClickListener(UbdateMobile2025 mobile) {
        this.mobile = mobile;
    }

    @Override
    public void onClick(View arg0) {
        UbdateMobile2025.finishActivity(mobile);
    }
}
