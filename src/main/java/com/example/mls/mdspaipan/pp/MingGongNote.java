/*
 * Shows help text on how the month used for 安命 can be fixed, and lets the user pick one of four
 * rules. onCreate fills five text views with fixed explanations. It then reads the saved choice
 * from the app_set preferences into AppSettings.mingGongSet and checks the matching radio button.
 * Each button click unchecks all four, checks itself and passes its key to
 * AppSettings.setMingGongSet; these keys are the same four strings that onCreate compares.
 * onResume calls AppSettings.syncFields each time the screen returns to the front.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.settings.AppSettings;

import com.example.mls.mdspaipan.R;

public class MingGongNote extends Activity {

    /**
     * Fixed explanation views: the introduction, then one per rule (days after the middle term,
     * the middle term itself, the section term, and the lunar month).
     */
    public TextView beforeTV = null;
    public TextView offsetTV = null;
    public TextView nooffsetTV = null;
    public TextView jieqiTV = null;
    public TextView nlmonthTV = null;

    /**
     * Four rule buttons whose keys are mg_mq_offset, mg_mq, mg_jieqi and mg_nlmonth. mqRB is the
     * no-offset middle-term rule.
     */
    public RadioButton offsetRB = null;
    public RadioButton mqRB = null;
    public RadioButton jieqiRB = null;
    public RadioButton nlmonthRB = null;

    /**
     * Runs on every return to this screen, not just at creation, and calls AppSettings.syncFields.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppSettings.syncFields();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ming_gong_note);

        ImageView closebtn = (ImageView) findViewById(R.id.ming_gong_note_back_iv);
        closebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeActivity(MingGongNote.this);
            }
        });

        beforeTV = (TextView) findViewById(R.id.ming_gong_note_before_tv);
        offsetTV = (TextView) findViewById(R.id.ming_gong_note_offset_tv);
        nooffsetTV = (TextView) findViewById(R.id.ming_gong_note_nooffset_tv);
        jieqiTV = (TextView) findViewById(R.id.ming_gong_note_jieqi_tv);
        nlmonthTV = (TextView) findViewById(R.id.ming_gong_note_nlmonth_tv);

        offsetRB = (RadioButton) findViewById(R.id.ming_gong_note_offset_rb);
        mqRB = (RadioButton) findViewById(R.id.ming_gong_note_on_offset_rb);
        jieqiRB = (RadioButton) findViewById(R.id.ming_gong_note_jieqi_rb);
        nlmonthRB = (RadioButton) findViewById(R.id.ming_gong_note_nlmonth_rb);

        // Each handler clears all four buttons before checking one, so exactly one stays checked
        // without relying on any grouping in the layout.
        offsetRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRadioSelection();
                offsetRB.setChecked(true);
                AppSettings.setMingGongSet(MingGongNote.this,"mg_mq_offset");

            }

        });

        mqRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRadioSelection();
                mqRB.setChecked(true);
                AppSettings.setMingGongSet(MingGongNote.this,"mg_mq");

            }

        });

        jieqiRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRadioSelection();
                jieqiRB.setChecked(true);
                AppSettings.setMingGongSet(MingGongNote.this,"mg_jieqi");

            }

        });

        nlmonthRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRadioSelection();

                nlmonthRB.setChecked(true);
                AppSettings.setMingGongSet(MingGongNote.this,"mg_nlmonth");
            }

        });




        // The introduction says most users place by the middle term and fewer by the section term,
        // with a mid-month shortcut as a simpler variant.
        beforeTV
                .setText("八字命宫排定过程中，多以中气为安命标准，而不是节气（也有少数爱好者以节气安命，也有以月中来替代中气的简化方法）,其中，中气安命又分为：\n"
                        + "(1)以中气过后几天为界限；\n"
                        + "(2)以过中气为界限；\n"
                        + "，本软件支持以下几种安命方式，用户可以根据自己的习惯进行设置，或者根据命主出生时间在中气、节气后的天数，用自己的方法手工排定。\n");

        // Lists, for each month, the middle term and how many days after it that month begins; for
        // example, 春分 plus seven days begins the third month.
        offsetTV
                .setText("以中气后几日为界:\n\n"
                        + "大寒后第五天，以正月安命;\n"
                        + "雨水后第五天，以二月安命;\n"
                        + "春分后第七天，以三月安命;\n"
                        + "谷雨后第九天，以四月安命;\n"
                        + "小满后第十天，以五月安命;\n"
                        + "夏至后第九天，以六月安命;\n"
                        + "大暑后第八天，以七月安命;\n"
                        + "处暑后第九天，以八月安命;\n"
                        + "秋分后第11天，以九月安命;\n"
                        + "霜降后第13天，以十月安命;\n"
                        + "小雪后第12天，以冬月安命;\n"
                        + "冬至后第八天，以腊月安命;\n");

        nooffsetTV.setText("以中气为界:\n\n" + "大寒后，以正月安命;\n" + "雨水后，以二月安命;\n"
                + "春分后，以三月安命;\n" + "谷雨后，以四月安命;\n" + "小满后，以五月安命;\n"
                + "夏至后，以六月安命;\n" + "大暑后，以七月安命;\n" + "处暑后，以八月安命;\n"
                + "秋分后，以九月安命;\n" + "霜降后，以十月安命;\n" + "小雪后，以冬月安命;\n"
                + "冬至后，以腊月安命;\n");

        jieqiTV.setText("以节气为界:\n\n" + "立春后，以正月安命;\n" + "惊蛰后，以二月安命;\n"
                + "清明后，以三月安命;\n" + "立夏后，以四月安命;\n" + "芒种后，以五月安命;\n"
                + "小暑后，以六月安命;\n" + "立秋后，以七月安命;\n" + "白露后，以八月安命;\n"
                + "寒露后，以九月安命;\n" + "立冬后，以十月安命;\n" + "大雪后，以冬月安命;\n"
                + "小寒后，以腊月安命;\n");

        // Lunar month n maps straight to month n, with 11 and 12 shown as 冬月 and 腊月.
        nlmonthTV.setText("以农历月为界:\n\n" 
        		+ "农历1月，以正月安命;\n" 
                + "农历2月，以二月安命;\n" 
        		+ "农历3月，以三月安命;\n" 
                + "农历4月，以四月安命;\n" 
        		+ "农历5月，以五月安命;\n" 
                + "农历6月，以六月安命;\n" 
        		+ "农历7月，以七月安命;\n" 
                + "农历8月，以八月安命;\n" 
        		+ "农历9月，以九月安命;\n" 
                + "农历10月，以十月安命;\n" 
        		+ "农历11月，以冬月安命;\n" 
                + "农历12月，以腊月安命;\n");

        SharedPreferences setSp = getSharedPreferences("app_set", 0);

        // A missing key falls back to mg_mq, so a first launch checks the middle-term button. Any
        // other unknown stored value reaches the final else and checks the offset button instead.
        AppSettings.mingGongSet = setSp.getString("minggong_set", "mg_mq");
        Log.i("test", "minggongtype " + AppSettings.mingGongSet);

        if(AppSettings.mingGongSet.equals("mg_mq_offset")){
            offsetRB.setChecked(true);
        }else{
            if(AppSettings.mingGongSet.equals("mg_mq")) {
                mqRB.setChecked(true);
            }else{
                if(AppSettings.mingGongSet.equals("mg_jieqi")) {
                    jieqiRB.setChecked(true);
                }else{
                    if(AppSettings.mingGongSet.equals("mg_nlmonth")) {
                        nlmonthRB.setChecked(true);
                    }else{
                        offsetRB.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Unchecks every rule button. Call it before checking the new one, as the click handlers do.
     */
    public final void clearRadioSelection() {
        offsetRB.setChecked(false);
        mqRB.setChecked(false);
        jieqiRB.setChecked(false);
        nlmonthRB.setChecked(false);
    }

    public static void closeActivity(MingGongNote a) {

        a.finish();// 关闭当前活动页
    }

}
