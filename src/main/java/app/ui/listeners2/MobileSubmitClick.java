/*
 * Click handler for the mobile-update screen that calls UbdateMobile2025.reloadImageCode with that
 * screen.
 */
package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.UbdateMobile2025;

/**
 * 修改绑定手机号页面的提交按钮
 */
public class MobileSubmitClick implements View.OnClickListener {
  public final UbdateMobile2025 mobile;
  public MobileSubmitClick(UbdateMobile2025 mobile) {
    this.mobile = mobile;
  }
  @Override
  public void onClick(View v) {
    UbdateMobile2025.reloadImageCode(mobile);
  }
}
