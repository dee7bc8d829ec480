/*
 * Serves as the entry screen and branches on a stored privacy-acceptance flag. If the flag is set,
 * it shows the splash layout, sets ApiClient.state to 0 and starts SplashDelayThread. Otherwise it
 * opens PrivateNoteFormFirst and closes itself. WelcomeHandler holds the activity only weakly and
 * opens MainActivity when it receives message code 12367.
 */
package com.example.mls.mdspaipan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.calendar.SplashDelayThread;
import app.settings.ApiClient;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends Activity {
	public WelcomeHandler handler = new WelcomeHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences lb_pf = getSharedPreferences("app_set", MODE_PRIVATE);
		// The flag is read from private "app_set" preferences and defaults to false, so a first
		// launch or cleared app data goes to the consent form.
		boolean bz_pf = lb_pf.getBoolean("bz_pravcy", false);
		if(bz_pf){
			setContentView(R.layout.activity_welcome);
			ApiClient.state = 0;
			new SplashDelayThread(this).start();
		} else {
			startActivity(new Intent(this, PrivateNoteFormFirst.class));
			// Finishing keeps this screen, which has no layout on this branch, off the back stack.
			finish();
		}
	}

	public static class WelcomeHandler extends Handler {
		public WeakReference<WelcomeActivity> activity;

		public WelcomeHandler(WelcomeActivity activity) {
			this.activity = new WeakReference<WelcomeActivity>(activity);
		}

		@Override
		public void handleMessage(Message message) {
			WelcomeActivity si = activity.get();
			// The weak reference lets a destroyed activity be collected, so a late message is
			// logged and dropped instead of launching anything.
			if (si == null) {
				Log.v("mds", "Activity WeakReference fail");
				return;
			}
			if (message.what == 12367) {
				WelcomeActivity.openMainActivity(si);
			}
			super.handleMessage(message);
		}
	}

	public static void openMainActivity(WelcomeActivity wa) {
		Intent intent = new Intent(wa, MainActivity.class);
		wa.startActivity(intent);
		// Finishing removes the splash screen, so pressing back in MainActivity does not return to
		// it.
		wa.finish();
	}
}
