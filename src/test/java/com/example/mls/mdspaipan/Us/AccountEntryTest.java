package com.example.mls.mdspaipan.Us;

import android.app.Activity;

import app.settings.LoginManager;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.SelfOpForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The way a user reaches the account screens: the main screen's account entry opens the personal
 * page, whose number line opens the login screen while nobody is signed in (AccountTest goes on
 * from there).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountEntryTest {
    @Test
    public void mainScreenLeadsToLogin() throws Exception {
        // This logs out first, so the number line leads to login rather than to the signed-in
        // profile.
        LoginManager.logout(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // AccountTest's helpers idle the looper after a click and fail if a different screen
        // starts.
        AccountTest.click(main, R.id.user_detail_tv);
        Activity self = AccountTest.next(main, SelfOpForm.class);
        AccountTest.click(self, R.id.sel_op_view_self_mobile_tv);
        AccountTest.next(self, ULogin.class);
    }
}
