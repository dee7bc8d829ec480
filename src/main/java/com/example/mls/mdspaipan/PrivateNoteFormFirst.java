package com.example.mls.mdspaipan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The privacy consent screen of a first run: WelcomeActivity opens it while "bz_pravcy" is not set
 * in the "app_set" preferences. Accepting sets it and goes on to the splash (WelcomeActivity);
 * declining closes the app. The two links open the service agreement and the privacy policy.
 */
public class PrivateNoteFormFirst extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_note_form_first);

        TextView noteTv = (TextView) findViewById(R.id.private_first_note_tv);
        noteTv.setText("欢迎使用八字排盘宝！\n\n在使用本应用前，请你仔细阅读《服务协议》和《隐私政策》。"
                + "本应用在你开启排盘记录时需要存储权限，以保存排盘记录；注册和登录时需要你的手机号码。"
                + "你同意后才能使用本应用；若不同意，本应用将退出。");
        // The links open the texts on top of this screen without deciding anything; coming back
        // leaves the choice open.
        TextView tkTv = (TextView) findViewById(R.id.private_first_tk_tv);
        tkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PrivateNoteFormFirst.this, TkNote.class));
            }
        });
        TextView pTv = (TextView) findViewById(R.id.private_first_p_tv);
        pTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PrivateNoteFormFirst.this, PrivateNoteForm.class));
            }
        });
        Button agreeBtn = (Button) findViewById(R.id.private_first_agree_btn);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accept(PrivateNoteFormFirst.this);
            }
        });
        Button refuseBtn = (Button) findViewById(R.id.private_first_refuse_btn);
        refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuse(PrivateNoteFormFirst.this);
            }
        });
    }

    /** Records the consent, so later starts go straight to the splash, and shows the splash. */
    public static void accept(PrivateNoteFormFirst form) {
        SharedPreferences.Editor ed = form.getSharedPreferences("app_set", MODE_PRIVATE).edit();
        // File and key must match WelcomeActivity's check and AboutMls's withdrawal, or consent is
        // asked on every start or never again.
        ed.putBoolean("bz_pravcy", true);
        // commit writes synchronously, so the flag is stored before this screen finishes.
        ed.commit();
        // Back to WelcomeActivity, which now finds the flag set and shows the splash instead of
        // this screen.
        form.startActivity(new Intent(form, WelcomeActivity.class));
        form.finish();
    }

    /** Without consent the app is not used: this screen, the only one left, closes. */
    public static void refuse(PrivateNoteFormFirst form) {
        // No flag is written, so the next start shows this screen again.
        form.finish();
    }
}
