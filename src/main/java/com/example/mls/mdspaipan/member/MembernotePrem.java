/*
 * Shows the premium-membership notice screen. onCreate fills three TextViews with built notice
 * text, wires the back icon, sample link, agree checkbox and close link, and hands their actions
 * to the static helpers below. The screen shares state with other screens through static flags in
 * TimeSettings and ChartSettings: flagJ0 decides whether the checkbox and title show, flagM0
 * records that the sample was opened, and flagL0 records agreement. The checkbox can only be
 * ticked after openSummary has set flagM0; ticking earlier brings up a dialog and unticks the box
 * again.
 */
package com.example.mls.mdspaipan.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StringUtils;
import app.calravio.listener.ChartSettings;
import app.member.listeners.MembernotePremButtonListener;
import app.member.listeners.MembernotePremCheckListener;
import app.member.listeners.MembernotePremClickListener;
import app.member.listeners.MembernotePremDialogListener;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.cs.SummaryAndAllLucksView;

/**
 * 会员注意事项(详细注意事项)
 */

public class MembernotePrem extends Activity {

    //标题
    public TextView titleText = null;
    //升级功能
    public TextView firstFunctionText = null;
    //注册功能
    public TextView zsFunctionText = null;
    //功能时效
    public TextView zsValidityText = null;

    //我知道了全选框
    public CheckBox iknowCheckBox = null;

    //一年高级会员全年解析次数上限
    public int yearLimit = 0;
    //一个月高级会员全月解析次数上限
    public int monthLimit = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membernote_prem);

        titleText = (TextView) findViewById(R.id.member_note_first_title_tv);
        firstFunctionText = (TextView) findViewById(R.id.member_note_first_gn_tv);
        zsFunctionText = (TextView) findViewById(R.id.member_note_zs_gn_tv);
        zsValidityText = (TextView) findViewById(R.id.member_note_zs_gnfwqx_tv);

        //标题返回图标的监听器
        final ImageView backView = (ImageView) findViewById(R.id.member_note_title_back_iv);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MembernotePrem.closeNote(MembernotePrem.this); //返回
            }
        });


        String firstFunction = StringUtils.concat("1.高级会员解析功能仅限于八字盘面的解析，不包括其他盘面的解析；"
                + "\n2.高级会员解析功能仅适用与学习研究，要求用户具有一定的易学基础，不适合非易学爱好者使用，更不适合所谓的个人“算命”，请保有此需求的用户不要付费升级，以免后悔。",
                "\n3.解析功能的使用次数不是无限，而是有使用次数限制的，");
        // Both limits start at 0, and each must be positive for its own count to be quoted. If
        // either is 0 or negative, the else branch writes fixed default counts instead. For
        // example, yearLimit 5000 and monthLimit 500 give a sentence quoting 5000 and 500.
        if (yearLimit > 0 && monthLimit > 0)
        {
            firstFunction = StringUtils.appendLabel(
                    firstFunction,
                    "其中，对于每个高级会员来说，日解析次数上限为100次，一年高级会员，全年解析上限为")
                    .append(yearLimit)
                    .append("次，一个月高级会员，全月解析上限为")
                    .append(monthLimit)
                    .append("次,")
                    .toString();
        }
        else
        {
            firstFunction = StringUtils.newBuilder(firstFunction)
                    .append("其中，对于每个高级会员来说，日解析次数上限为100次，一年高级会员，全年解析上限为10000次，一个月高级会员，全月解析上限为1000次，具体次数限制以升级会员时的说明为准。")
                    .toString();
        }
        // Items 4 and 5 are appended after whichever limit sentence was chosen, so the numbering
        // stays in order in both branches.
        firstFunction = StringUtils.concat(StringUtils.concat(firstFunction,
                "\n4.基础会员升级为高级会员后，不可再降级为基础会员；\n"),
                "\n5.对于不了解高级会员功能的用户来说，如果要升级高级会员，建议先升级一个月的高级会员体验，确定符合需求后，再升级一年高级会员（一个月会员到期后，才能续费一年高级会员）；\n");

        String zsFunction = StringUtils.concat("1.一年高级会员功能包括：一年基础会员功能和一年解析功能；\n",
                "\n2.一个月高级会员功能包括：一个月基础会员功能和一个月解析功能；\n");
        String zsEndString = "\n(注：会员到期后，软件不会自动续费，用户可以根据需求手工续费)；\n";
        zsFunction = StringUtils.concat(zsFunction, zsEndString);

        firstFunctionText.setText(firstFunction);
        zsFunctionText.setText(zsFunction);
        zsValidityText.setText("会员专属功能服务设定在会员有效期限内，且不超过本应用的存在期限，如果软件因某些不可控因素下线，会员服务自动终止。");


        //为示例按钮添加一个按监听器
        TextView sampleText = (TextView) findViewById(R.id.member_note_sample_tv);
        sampleText.setOnClickListener(new MembernotePremClickListener(this));


        //全选框监听器
        iknowCheckBox = (CheckBox) findViewById(R.id.member_note_iknow_cb);

        //全选框显示控制
        if (!TimeSettings.flagJ0) { //不显示
            // The checkbox and title stay visible only if the caller set TimeSettings.flagJ0
            // before starting this screen. The flag is cleared right after it is read, so every
            // opening that wants them must set it again.
            iknowCheckBox.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
        }
        //复选框监听
        iknowCheckBox.setOnCheckedChangeListener(new MembernotePremCheckListener(this));
        //显示控制标志恢复
        TimeSettings.flagJ0 = false;


        //为关闭按钮添加一个按钮监听器
        TextView closeText = (TextView) findViewById(R.id.member_note_iknow_close_tv);
        closeText.setOnClickListener(new MembernotePremButtonListener(this));
    }

    /**
     * 同意复选框状态改变事件的监听器
     * 监听"我已知晓"复选框
     */

    public static void onIknowToggled(MembernotePrem note, boolean isChecked) {
        // A null screen is rejected at once instead of failing later inside the dialog builder.
        if (note == null) {
            throw new NullPointerException();
        }

        //未查看示例解盘时提示先查看示例
        if (isChecked) {
            // This is reached only when the box became checked. flagM0 is set only by openSummary,
            // so until the sample has been opened this branch shows the prompt instead of
            // accepting the tick.
            if (!TimeSettings.flagM0) {
                new AlertDialog.Builder(note).setMessage("请先查看解析[示例]")
                        .setNegativeButton("取消",null)
                        .setPositiveButton("查看", new MembernotePremDialogListener(note))
                        .show();
                //恢复非选中状态
                CheckBox _checkBox = note.iknowCheckBox;
                // Undoing the tick raises the checked-change event again with isChecked false,
                // which the outer test ignores, so no second dialog appears.
                if (_checkBox != null) {
                    _checkBox.setChecked(false);
                }
            } else {
                //选中状态记录
                TimeSettings.flagL0 = true;
                //关闭本页面
                note.finish();
            }
        }
    }

    /**
     * 关闭按钮监听
     * 关闭本页面
     */

    public static void closeNote(MembernotePrem note) {
        // Used by the back icon; unlike the other helpers it has no null check, so a null argument
        // fails on finish().
        note.finish();
    }

    public static void openSummary(MembernotePrem note) {
        if (note == null)
            throw new NullPointerException();

        // The shared ChartSettings fields are overwritten with a fixed sample chart before the
        // detail screen starts, so that screen reads the sample rather than whatever chart was
        // loaded last. The previous values are not restored here.
        ChartSettings.showPause = true;

        //换成示例八字
        ChartSettings.nameB = "sample";
        ChartSettings.colorB = 2013;
        ChartSettings.colorC = 9;
        ChartSettings.colorD = 25;
        ChartSettings.birthHour = 20;
        ChartSettings.birthHourIndex = 2;
        ChartSettings.showStart = true;

        //跳转到详细界面
        Intent intent = new Intent(note, SummaryAndAllLucksView.class);
        // flagM0 is set after startActivity is called, and nothing in this screen clears it, so
        // later ticks of the checkbox are accepted.
        note.startActivity(intent);

        //设示例按钮已点过标志
        TimeSettings.flagM0 = true;
    }
}
