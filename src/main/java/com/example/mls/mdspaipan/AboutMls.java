package com.example.mls.mdspaipan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.calendar.AboutCloseListener;
import app.calendar.AboutConfirmListener;
import app.calendar.AboutDismissListener;

/**
 * The about screen: the app's name and version, the service agreement and the privacy policy, and
 * the withdrawal of the consent given on the first run. Withdrawing clears "bz_pravcy", so the
 * next start shows the consent screen again, and closes the app.
 */
public class AboutMls extends Activity {

    public AlertDialog dialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_mls);

        ImageView backIv = (ImageView) findViewById(R.id.about_title_back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stays empty if the package lookup throws, so the label shows no version instead of the
        // screen failing.
        String verName = "";
        try {
            verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView versionTv = (TextView) findViewById(R.id.about_version_tv);
        versionTv.setText("八字排盘宝 版本:" + verName);
        TextView tkTv = (TextView) findViewById(R.id.about_tk_tv);
        tkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutMls.this, TkNote.class));
            }
        });
        TextView pTv = (TextView) findViewById(R.id.about_private_tv);
        pTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutMls.this, PrivateNoteForm.class));
            }
        });
        TextView withdrawTv = (TextView) findViewById(R.id.about_withdraw_tv);
        withdrawTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWithdrawDialog();
            }
        });
    }

    public final void showWithdrawDialog() {
        // Kept in a field so the listeners, which get only this activity, can replace or clear it.
        dialog = new AlertDialog.Builder(this)
                .setTitle("撤回同意")
                .setMessage("撤回对《服务协议》和《隐私政策》的同意后，本应用将退出，下次启动时需重新同意。")
                .setPositiveButton("撤回", new AboutConfirmListener(this))
                .setNegativeButton("取消", new AboutDismissListener(this))
                .create();
        dialog.show();
    }

    /** Clears the consent and tells that the app closes. */
    public static void onConfirmClick(AboutMls about) {
        // Same file and key that PrivateNoteFormFirst sets; false makes the next start show the
        // consent screen again.
        SharedPreferences.Editor ed = about.getSharedPreferences("app_set", MODE_PRIVATE).edit();
        ed.putBoolean("bz_pravcy", false);
        // commit writes synchronously, so the cleared consent is stored before the app closes.
        ed.commit();
        about.dialog = new AlertDialog.Builder(about)
                .setMessage("已撤回同意，本应用将退出")
                .setPositiveButton("关闭", new AboutCloseListener(about))
                .create();
        // Not cancelable, so 关闭 is the only way out and the app always closes after a withdrawal.
        about.dialog.setCancelable(false);
        about.dialog.show();
    }

    /** The consent stays as it was. */
    public static void onDismissClick(AboutMls about) {
        // Only drops the reference; the preferences are left untouched.
        about.dialog = null;
    }

    /** Closes this screen and, through MainPopActivity.closeMain, the main screen behind it. */
    public void onCloseClick() {
        // Set before finish so MainPopActivity and the main screen see it in onResume and close
        // too.
        MainPopActivity.closeMain = true;
        finish();
    }
}
