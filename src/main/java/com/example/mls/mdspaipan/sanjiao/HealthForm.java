/*
 * Shows a birth chart's date summary and a table that maps each of the eight chart characters to
 * body parts. Every input comes from static ChartSettings fields, so these must be filled before
 * the activity starts; nothing is passed in the Intent. onCreate first builds a header from the
 * solar date, the lunar date and an optional true-solar-time line. It then splits each pillar into
 * a stem character and a branch character. getStemOrgans looks up the text for a stem at a given
 * pillar position, and getBranchOrgans joins those lookups for the hidden stems that GanZhiTables
 * gives for a branch.
 */
package com.example.mls.mdspaipan.sanjiao;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.listeners2.ChartSettings;
import app.ui.listeners.GanZhiTables;
import app.bazi.form.HealthFormClick;
import app.settings.AppSettings;

import com.example.mls.mdspaipan.R;

public class HealthForm extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_form);
        TextView BZHelthBothTimeTV = findViewById(R.id.bz_helth_bothtime_tv);
        TextView BZHelthSexTV = findViewById(R.id.bz_helth_sex_tv);
        ImageView healthTitleBack = findViewById(R.id.bz_health_title_back_iv);
        // Tapping back is handled by a HealthFormClick built around this activity.
        healthTitleBack.setOnClickListener(new HealthFormClick(this));

        String birthYMD = "";
        // When the hour is unknown, hour and minute are left out and a note saying the hour is
        // unknown takes their place; the summer-time mark is only added when an hour is shown.
        if (!ChartSettings.noHour) {
            birthYMD = "阳历: " + ChartSettings.birthYear + "年" + ChartSettings.birthMonth + "月" + ChartSettings.birthDay + "日" + ChartSettings.birthHour + "时" + ChartSettings.birthMinute + "分";
            if(ChartSettings.summerTime)
                birthYMD += "(夏令时校正)";
        } else {
            birthYMD = "阳历: " + ChartSettings.birthYear + "年" + ChartSettings.birthMonth + "月" + ChartSettings.birthDay + "日，时辰不详";
        }

        String lunar = "";
        String ra = "";
        // The running flag chooses the leap marker that follows the lunar year.
        if(ChartSettings.running) ra = "年闰"; else ra = "年";
        if (!ChartSettings.noHour) {
            // substring(1, 2) takes the second character of the hour pillar, its branch; this
            // requires hourPillar to have at least two characters whenever noHour is false.
            lunar = "农历: " + ChartSettings.lunarYear + ra + ChartSettings.lunarMonth + "月" + ChartSettings.chartNote + ","
                    + ChartSettings.hourPillar.substring(1, 2) + "时";
        } else {
            lunar = "农历: " + ChartSettings.lunarYear + ra + ChartSettings.lunarMonth + "月" + ChartSettings.chartNote;
        }
        String trueSolarTime = "";
        // isReal adds a true-solar-time line made from the counter fields, with zIndex as the
        // year. The lunar suffix is added only for years from 1901 on, so 1900 gets none and 1901
        // gets it.
        if (ChartSettings.isReal) {
            trueSolarTime = "真太阳时:" + ChartSettings.zIndex + "年"
                    + ChartSettings.counterA0 + "月"
                    + ChartSettings.counterB0 + "日"
                    + ChartSettings.counterC0 + "时"
                    + ChartSettings.counterD0 + "分";
            if(ChartSettings.zIndex >= 1901){
                trueSolarTime = trueSolarTime + ",农历" + ChartSettings.counterE0 + "年" + ChartSettings.counterF0 + "月" + ChartSettings.counterG0 + "日";
            }
            // The hour-branch name is appended only when the lookup for counterC0 gives a
            // non-empty string.
            String hourB = GanZhiTables.hourBranchName(ChartSettings.counterC0);
            if(hourB.length() > 0){
                trueSolarTime = trueSolarTime + " " + hourB + "时";
            }
            // When hasDjjd is set, the longitude string djjdStr is shown. Otherwise textH0 and
            // textI0 are shown in parentheses. A separate longitude line from textM is added only
            // when textI0 is empty, AppSettings.jingDu is on and textM is non-empty.
            if(ChartSettings.hasDjjd){
                trueSolarTime = trueSolarTime + "(东经" +  ChartSettings.djjdStr + ")";
            }else{
                trueSolarTime = trueSolarTime + "(" + ChartSettings.textH0 + ChartSettings.textI0 + ")";
                if(ChartSettings.textI0.length() < 1){
                    if(AppSettings.jingDu && ChartSettings.textM.length() > 0){
                        trueSolarTime = trueSolarTime + "\n东经" + ChartSettings.textM;
                    }
                }
            }
        }
        if (lunar.length() > 0) {
            birthYMD += "\n" + lunar;
        }
        // trueSolarTime stays empty when isReal is false, so no extra line is appended.
        if (trueSolarTime.length() > 0) {
            birthYMD += "\n" + trueSolarTime;
        }
        BZHelthBothTimeTV.setText(birthYMD);
        String sex = "性别: 男";
        // Only the value 1 shows male; every other value, 0 included, shows female.
        if (ChartSettings.sex != 1) {
            sex = "性别: 女";
        }
        BZHelthSexTV.setText(sex);
        //head
        TextView BZHelthYearGanTV = findViewById(R.id.bz_helth_yeargan_tv);
        TextView BZHelthMonthGanTV = findViewById(R.id.bz_helth_monthgan_tv);
        TextView BZHelthDayGanTV = findViewById(R.id.bz_helth_daygan_tv);
        TextView BZHelthTimeGanTV = findViewById(R.id.bz_helth_timegan_tv);
        TextView BZHelthYearZhiTV = findViewById(R.id.bz_helth_yearzhi_tv);
        TextView BZHelthMonthZhiTV = findViewById(R.id.bz_helth_monthzhi_tv);
        TextView BZHelthDayZhiTV = findViewById(R.id.bz_helth_dayzhi_tv);
        TextView BZHelthTimeZhiTV = findViewById(R.id.bz_helth_timezhi_tv);
        //body
        TextView BZHelthYearGanInfoTV = findViewById(R.id.bz_helth_yeargan_info_tv);
        TextView BZHelthMonthGanInfoTV = findViewById(R.id.bz_helth_monthgan_info_tv);
        TextView BZHelthDayGanInfoTV = findViewById(R.id.bz_helth_daygan_info_tv);
        TextView BZHelthTimeGanInfoTV = findViewById(R.id.bz_helth_timegan_info_tv);
        TextView BZHelthYearZhiInfoTV = findViewById(R.id.bz_helth_yearzhi_info_tv);
        TextView BZHelthMonthZhiInfoTV = findViewById(R.id.bz_helth_monthzhi_info_tv);
        TextView BZHelthDayZhiInfoTV = findViewById(R.id.bz_helth_dayzhi_info_tv);
        TextView BZHelthTimeZhiInfoTV = findViewById(R.id.bz_helth_timezhi_info_tv);

        String yGan = "";
        String yZhi = "";
        String mGan = "";
        String mZhi = "";
        String dGan = "";
        String dZhi = "";
        String hGan = "";
        String hZhi = "";
        // Each pillar is read as stem then branch. A null pillar or one shorter than two
        // characters leaves both parts empty, so its header cells are blank and getStemOrgans
        // returns "" for the stem.
        if(ChartSettings.yearPillar != null && ChartSettings.yearPillar.length() > 1) {
            yGan = ChartSettings.yearPillar.substring(0, 1);
            yZhi = ChartSettings.yearPillar.substring(1, 2);
        }
        if(ChartSettings.monthPillar != null && ChartSettings.monthPillar.length() > 1){
            mGan = ChartSettings.monthPillar.substring(0, 1);
            mZhi = ChartSettings.monthPillar.substring(1, 2);
        }
        if(ChartSettings.dayPillar != null && ChartSettings.dayPillar.length() > 1){
            dGan = ChartSettings.dayPillar.substring(0, 1);
            dZhi = ChartSettings.dayPillar.substring(1, 2);
        }
        // The hour parts also stay empty when noHour is set, even if hourPillar holds a value, so
        // the hour column is blank.
        if(ChartSettings.hourPillar != null && ChartSettings.hourPillar.length() > 1) {
            if (!ChartSettings.noHour) {
                hGan = ChartSettings.hourPillar.substring(0, 1);
                hZhi = ChartSettings.hourPillar.substring(1, 2);
            }
        }
        //命局表头
        BZHelthYearGanTV.setText(yGan);
        BZHelthYearZhiTV.setText(yZhi);
        BZHelthMonthGanTV.setText(mGan);
        BZHelthMonthZhiTV.setText(mZhi);
        BZHelthDayGanTV.setText(dGan);
        BZHelthDayZhiTV.setText(dZhi);
        BZHelthTimeGanTV.setText(hGan);
        BZHelthTimeZhiTV.setText(hZhi);
        //命局表格
        String yGanInfo = getStemOrgans(yGan, 1);
        String yZhiInfo = getBranchOrgans(yZhi, 1);
        String mGanInfo = getStemOrgans(mGan, 2);
        String mZhiInfo = getBranchOrgans(mZhi, 2);
        String dGanInfo = getStemOrgans(dGan, 3);
        String dZhiInfo = getBranchOrgans(dZhi, 3);
        String hGanInfo = getStemOrgans(hGan, 4);
        String hZhiInfo = getBranchOrgans(hZhi, 4);

        BZHelthYearGanInfoTV.setText(yGanInfo);
        BZHelthYearZhiInfoTV.setText(yZhiInfo);
        BZHelthMonthGanInfoTV.setText(mGanInfo);
        BZHelthMonthZhiInfoTV.setText(mZhiInfo);
        BZHelthDayGanInfoTV.setText(dGanInfo);
        BZHelthDayZhiInfoTV.setText(dZhiInfo);
        BZHelthTimeGanInfoTV.setText(hGanInfo);
        BZHelthTimeZhiInfoTV.setText(hZhiInfo);
    }

    /**
     * An empty stem returns "" at once. Each stem tests its position numbers on their own, and not
     * every stem has an entry for every position. For example, 甲 with type 3 and 戊 with type 4
     * both fall through and return "", as does any character that is not one of the ten stems.
     */
    public final String getStemOrgans(String stem, int type){
        if(stem.length() < 1){
            return "";
        }
        String info = "";
        if(stem.equals("甲")){
            if(type == 1) {
                info = "头、秃头";
            }
            if(type == 2) {
                info = "胸、肝胆";
            }
            if(type == 4) {
                info = "胆";
            }
        }
        if(stem.equals("乙")){
            if(type == 1) {
                info = "神经、毛发、筋、肝胆";
            }
            if(type == 2) {
                info = "四肢、上肢、肝胆、手腕";
            }
            if(type == 4) {
                info = "筋骨、关节、手腕";
            }
        }
        if(stem.equals("丙")){
            if(type == 1) {
                info = "神经、眼";
            }
            if(type == 2) {
                info = "眼、脑、肩、神经";
            }
            if(type == 3) {
                info = "小肠";
            }
        }
        if(stem.equals("丁")){
            if(type == 1) {
                info = "眼、脑、神经";
            }
            if(type == 2) {
                info = "心脏、眼、气管、血液";
            }
            if(type == 3) {
                info = "脾胃";
            }
        }
        if(stem.equals("戊")) {
            if (type == 1) {
                info = "鼻、面部、头发、秃头";
            }
            if (type == 2) {
                info = "两肋、胸肩、膀肌无力";
            }
        }
        if(stem.equals("己")){
            if(type == 1) {
                info = "脸上痘斑";
            }
            if(type == 2) {
                info = "胸、脾胃";
            }
            if(type == 4) {
                info = "肩、炎肌肉、上背";
            }
        }
        if(stem.equals("庚")) {
            if (type == 1) {
                info = "牙齿、头上骨、伤头";
            }
            if (type == 2) {
                info = "肺、胸、脾胃、上背、经络";
            }
            // For 庚, positions 3 and 4 give the same text.
            if (type == 3) {
                info = "大肠、生殖、泌尿";
            }
            if (type == 4) {
                info = "大肠、生殖、泌尿";
            }
        }
        if(stem.equals("辛")){
            if(type == 1) {
                info = "牙齿、咽喉、呼吸道、淋巴、脖子周围";
            }
            if(type == 2) {
                info = "肺";
            }
        }
        if(stem.equals("壬")){
            if(type == 1) {
                info = "烂嘴、口齿不灵、造血、贫血";
            }
            if(type == 2) {
                info = "贫血";
            }
            if(type == 3) {
                info = "腰痛、口腔、烂嘴、膀胱";
            }
            if(type == 4) {
                info = "颈部";
            }
        }
        if(stem.equals("癸")){
            if(type == 1) {
                info = "脑供血";
            }
            if(type == 2) {
                info = "心脏、心经络";
            }
            if(type == 3) {
                info = "胃、泌尿、生殖";
            }
            if(type == 4) {
                info = "脚";
            }
        }
        return info;
    }

    /**
     * Joins the organ texts of the branch's three hidden stems in array order and skips empty
     * ones; "，" is placed only between non-empty parts. For example, results "A", "" and "C" give
     * "A，C", and three empty results give "". This relies on hiddenStems returning at least three
     * non-null strings for any input, including the empty branch used when the hour is unknown.
     */
    public final String getBranchOrgans(String branch, int type){
        String[] hs = GanZhiTables.hiddenStems(branch);
        String htoName = getStemOrgans(hs[0], type);
        String mName = getStemOrgans(hs[1], type);
        String ltoName = getStemOrgans(hs[2], type);
        String name = "";
        if(htoName.length() > 0){name += htoName;}
        if(mName.length() > 0){if(name.length() > 0){name += "，";} name += mName;}
        if(ltoName.length() > 0){if(name.length() > 0){name += "，";} name += ltoName;}
        return name;
    }

    /**
     * Static helper that finishes the form it is given.
     */
    public static void closeForm(HealthForm form){
        form.finish();
    }
}
