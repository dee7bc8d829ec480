/*
 * Shows a screen of member-feature notes and terms built from fixed strings, with a back button
 * that closes it. It shares flags in TimeSettings. flagJ0 decides whether the acknowledge checkbox
 * and the first title are shown, and it is cleared on every opening. agreeAndClose sets flagK0
 * when passed true.
 */
package com.example.mls.mdspaipan.member;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StringUtils;
import app.member.listeners.MemberNoteCheckListener;
import app.member.listeners.MemberNoteClickListener;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;

//会员功能说明
public class MemberNote extends Activity {

    public TextView guideText = null, serviceLimitText = null;
    public TextView firstGuideText = null, firstTitleText = null;

    public static void closeNote(MemberNote note) {
        note.finish();
    }

    /**
     * Records agreement in TimeSettings.flagK0 and finishes only when b is true; false does
     * nothing.
     */
    public static void agreeAndClose(MemberNote note, boolean b) {

        if (b) {
            TimeSettings.flagK0 = true;
            note.finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_note);
        firstTitleText = (TextView) findViewById(R.id.member_note_first_title_tv);
        firstGuideText = (TextView) findViewById(R.id.member_note_first_gn_tv);
        guideText = (TextView) findViewById(R.id.member_note_zs_gn_tv);
        serviceLimitText = (TextView) findViewById(R.id.member_note_zs_gnfwqx_tv);


        // 返回键监听
        ImageView root = (ImageView) findViewById(R.id.member_note_title_back_iv);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberNote.closeNote(MemberNote.this);
            }
        });
        // Each text is a numbered list separated by newlines, built with StringUtils.concat or
        // with +=.
        String firstGuide = "1.本应用目前只提安卓版软件，暂不提供iOS(苹果)系统版软件，希望同时使用安卓和苹果版软件的用户，请不要付费升级！" +
                "\n2.软件的高级排盘功能是需要升级为会员的，但八字的基本排盘功能是免费，包括可以看到完整的大运和主要神煞等，如果看不全可能是手机字体过大或没有切换排盘模式导致，本地收藏和排盘记录功能也是免费的，无需升级会员。";

        String guide = "1.完整的使用排盘功能，包括展开与排盘模式切换，以及神煞查询和相应的各种高级设置；\n";
        guide = StringUtils.concat(guide, "2.网络收藏与备份功能；\n");
        guide = StringUtils.concat(guide, "3.使用传统界面的点击流年和大运名触发简析界面功能；\n");
        guide = StringUtils.concat(guide, "4.使用三角简析、五运六气详盘等功能；\n");
        guide = StringUtils.concat(guide, "5.奇门、紫微、大六壬等其他排盘功能，以及与八字盘面的切换功能；");

        firstGuideText.setText(firstGuide);
        guideText.setText(guide);

        String serviceLimit = "1.部分会员功能(如神煞查询等)有免费试用期，非会员也可以免费试用，因此，有升级困难的用户，可以通过卸载软件再重新安装的方式获得多次免费试用（注：卸载软件会导致新版的收藏和排盘记录数据丢失，老版收藏和排盘记录数据依旧存在），而无需付费升级;\n";

        serviceLimit += "2.会员专属功能服务设定在会员有效期限内，且不超过本应用的存在期限，如果软件因某些不可控因素下线，会员服务自动终止。\n";

        serviceLimit += "3.(注：会员到期后，软件不会自动续费，用户可以根据需求手工续费)；";
        serviceLimitText.setText(serviceLimit);

        CheckBox cb = (CheckBox) findViewById(R.id.member_note_iknow_cb);
        // When flagJ0 is false, the acknowledge checkbox and the first title are hidden, leaving
        // only the plain notes.
        if (!TimeSettings.flagJ0) {
            cb.setVisibility(View.GONE);
            firstTitleText.setVisibility(View.GONE);
        }

        cb.setOnCheckedChangeListener(new MemberNoteCheckListener(this));


        // The flag is cleared after the visibility check, so the checkbox shows only on an opening
        // that found flagJ0 true. Later openings hide it until something sets the flag again.
        TimeSettings.flagJ0 = false;
        TextView closeTv = (TextView) findViewById(R.id.member_note_iknow_close_tv);
        closeTv.setOnClickListener(new MemberNoteClickListener(this));
    }
}
