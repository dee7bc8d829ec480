/*
 * Shows a fixed privacy policy text and closes when the back icon is tapped. It keeps no state and
 * returns no result, so the screen that started it simply shows again when this one finishes.
 */
package com.example.mls.mdspaipan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Screen showing the privacy policy text, with a back control; opened from the consent screen,
 * the service agreement, the login screen and the about screen.
 */
public class PrivateNoteForm extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_note_form);

        ImageView backIv = (ImageView) findViewById(R.id.private_note_title_back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() ends only this activity, so the back stack returns to whichever screen
                // opened it.
                finish();
            }
        });
        TextView noteTv = (TextView) findViewById(R.id.private_note1_tv);
        // The policy text is set in code and replaces whatever the layout gives this TextView, so
        // changing the policy means changing this string.
        noteTv.setText("《隐私政策》\n\n"
                + "1.收集的信息\n"
                + "排盘输入的姓名、性别、出生时间和地点只用于在本机排盘；开启排盘记录或本地收藏时，这些数据保存在本机。"
                + "注册和登录时，本应用收集你的手机号码和密码，用于识别你的账户。\n\n"
                + "2.使用的权限\n"
                + "存储权限：用于保存排盘记录、本地收藏和下载更新；网络权限：用于登录、网络收藏、交流和检查更新。\n\n"
                + "3.信息的使用和共享\n"
                + "本应用不向第三方出售或提供你的个人信息，法律法规另有规定的除外。\n\n"
                + "4.你的权利\n"
                + "你可以随时删除本地的排盘记录和收藏，可以注销账户，也可以在“关于”中撤回对本政策的同意。");
    }
}
