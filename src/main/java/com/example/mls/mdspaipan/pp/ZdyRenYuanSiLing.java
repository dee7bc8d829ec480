/*
 * Lets the user edit a JSON setting for each of twelve months, keyed by the characters 寅 through
 * 丑, and shows a one-line day summary beside each month. onCreate binds the views and attaches a
 * listener to each set button. It then loads the saved JSON object from AppSettings and hands each
 * month's string to setMonthValue, which stores it and calls showDaySummary. openDetail records
 * selectedMonth and starts ZdyRenYuanDetail with that month's string under request code 199.
 * onActivityResult relies on that same selectedMonth to route the returned string back to the
 * right field and summary view.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.AppSettings;
import app.settings.RefreshState;
import app.settings.MemberAuth;
import app.ui.listeners.ZdyRenYuanSiLingTertiaryListener;
import app.ui.listeners.SiLingSlotOneClickListener;
import app.ui.listeners.SiLingSelectC;
import app.ui.listeners.ZdyRenYuanSiLingSecondaryListener;
import app.ui.listeners.SiLingSelectA;
import app.ui.listeners.SiLingPickMaoListener;
import app.ui.listeners.ZdyRenYuanSiLingPrimaryListener;
import app.ui.listeners.CustomPersonDialogListener;
import app.ui.listeners.SaveSetListener;
import app.ui.listeners.ZdyRenYuanSiLingActionAltListener;
import app.ui.listeners.SiLingSlotTwoClickListener;
import app.ui.listeners.ZdyRenYuanSiLingActionListener;
import app.ui.listeners.SiLingSlotThreeClickListener;
import app.ui.listeners.ZdyRenYuanSiLingAltClickListener;
import app.ui.listeners.SiLingPickYinListener;
import app.ui.listeners.ZdyRenYuanSiLingClickListener;
import app.ui.listeners.SiLingSelectB;

import com.example.mls.mdspaipan.R;

import org.json.JSONObject;

public class ZdyRenYuanSiLing extends Activity
{
    /**
     * Summary views, one per month, filled only by showDaySummary.
     */
    public TextView yinDayTv = null,maoDayTv = null, chenDayTv = null,siDayTv = null;
    public TextView wuDayTv = null,weiDayTv = null, shenDayTv = null,youDayTv = null;
    public TextView xuDayTv = null,haiDayTv = null, ziDayTv = null, chouDayTv = null;
    /**
     * Raw JSON setting for each month. Each stays empty until it is loaded in onCreate or returned
     * from the detail screen, and openDetail reads it to pass to that screen.
     */
    public String yinSetStr = "", maoSetStr = "", chenSetStr = "", siSetStr = "";
    public String wuSetStr = "", weiSetStr = "", shenSetStr = "", youSetStr = "";
    public String xuSetStr = "", haiSetStr = "", ziSetStr = "", chouSetStr = "";
    /**
     * Character of the month whose detail screen was opened last. openDetail sets it and
     * onActivityResult reads it, so it must be set before the result arrives.
     */
    public String selectedMonth = "";
    public TextView confirmTv = null;

    /**
     * One parsed entry of a month setting: the text read from a ysN key and the day count read
     * from the matching daysN key.
     */
    public class DaySlot {
        public String text = "";
        public int days = 0;
    }
    /**
     * Scratch buffer of five slots shared by every showDaySummary call and reset at the start of
     * each, so it only ever holds the most recent parse.
     */
    public DaySlot dd[] = {new DaySlot(), new DaySlot(),new DaySlot(),new DaySlot(),new DaySlot()};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zdy_ren_yuan_si_ling);
        TextView yinSetTv = (TextView) findViewById(R.id.zdyry_view_yin_set_tv);
        TextView maoSetTv = (TextView) findViewById(R.id.zdyry_view_mao_set_tv);
        TextView chenSetTv = (TextView) findViewById(R.id.zdyry_view_chen_set_tv);
        TextView siSetTv = (TextView) findViewById(R.id.zdyry_view_si_set_tv);
        TextView wuSetTv = (TextView) findViewById(R.id.zdyry_view_wu_set_tv);
        TextView weiSetTv = (TextView) findViewById(R.id.zdyry_view_wei_set_tv);
        TextView shenSetTv = (TextView) findViewById(R.id.zdyry_view_shen_set_tv);
        TextView youSetTv = (TextView) findViewById(R.id.zdyry_view_you_set_tv);
        TextView xuSetTv = (TextView) findViewById(R.id.zdyry_view_xu_set_tv);
        TextView haiSetTv = (TextView) findViewById(R.id.zdyry_view_hai_set_tv);
        TextView ziSetTv = (TextView) findViewById(R.id.zdyry_view_zi_set_tv);
        TextView chouSetTv = (TextView) findViewById(R.id.zdyry_view_chou_set_tv);
        confirmTv = (TextView) findViewById(R.id.zdyry_view_confirm_btn_tv);
        TextView saveBtnTv = (TextView) findViewById(R.id.zdyry_view_save_btn_tv);
        ImageView imgBack = (ImageView) findViewById(R.id.zdyry_view_title_back_iv);

        yinDayTv = (TextView) findViewById(R.id.zdyry_view_yin_d_tv);
        maoDayTv = (TextView) findViewById(R.id.zdyry_view_mao_d_tv);
        chenDayTv = (TextView) findViewById(R.id.zdyry_view_chen_d_tv);
        siDayTv = (TextView) findViewById(R.id.zdyry_view_si_d_tv);
        wuDayTv = (TextView) findViewById(R.id.zdyry_view_wu_d_tv);
        weiDayTv = (TextView) findViewById(R.id.zdyry_view_wei_d_tv);
        shenDayTv = (TextView) findViewById(R.id.zdyry_view_shen_d_tv);
        youDayTv = (TextView) findViewById(R.id.zdyry_view_you_d_tv);
        xuDayTv = (TextView) findViewById(R.id.zdyry_view_xu_d_tv);
        haiDayTv = (TextView) findViewById(R.id.zdyry_view_hai_d_tv);
        ziDayTv = (TextView) findViewById(R.id.zdyry_view_zi_d_tv);
        chouDayTv = (TextView) findViewById(R.id.zdyry_view_chou_d_tv);

        // Each listener is constructed with this activity instance, and the pairing of button to
        // listener is made only here.
        yinSetTv.setOnClickListener(new SiLingPickYinListener(this));
        maoSetTv.setOnClickListener(new SiLingPickMaoListener(this));
        chenSetTv.setOnClickListener(new SiLingSlotOneClickListener(this));
        siSetTv.setOnClickListener(new SiLingSlotTwoClickListener(this));
        wuSetTv.setOnClickListener(new SiLingSlotThreeClickListener(this));
        weiSetTv.setOnClickListener(new ZdyRenYuanSiLingActionListener(this));
        shenSetTv.setOnClickListener(new ZdyRenYuanSiLingActionAltListener(this));
        youSetTv.setOnClickListener(new ZdyRenYuanSiLingClickListener(this));
        xuSetTv.setOnClickListener(new ZdyRenYuanSiLingAltClickListener(this));
        haiSetTv.setOnClickListener(new SiLingSelectA(this));
        ziSetTv.setOnClickListener(new SiLingSelectB(this));
        chouSetTv.setOnClickListener(new SiLingSelectC(this));
        saveBtnTv.setOnClickListener(new ZdyRenYuanSiLingPrimaryListener(this));
        confirmTv.setOnClickListener(new ZdyRenYuanSiLingSecondaryListener(this));
        imgBack.setOnClickListener(new ZdyRenYuanSiLingTertiaryListener(this));

        // Saved settings are read as one JSON object keyed by month name (yin, mao, … chou), each
        // value being that month's own JSON string. A null result or one shorter than two
        // characters skips loading, leaving every month empty.
        String r = AppSettings.getRyZdyySets(this);
        if (r != null && r.length() >= 2) {
            try {
                // All twelve keys are read before any setMonthValue call. One missing key
                // therefore throws before any month is applied, and the exception is only printed.
                JSONObject o = new JSONObject(r);
                String ost;
                ost = o.getString("yin");
                String t = ost;
                ost = o.getString("mao");
                String m = ost;
                ost = o.getString("chen");
                String c = ost;
                ost = o.getString("si");
                String s = ost;
                ost = o.getString("wu");
                String w = ost;
                ost = o.getString("wei");
                String wi = ost;
                ost = o.getString("shen");
                String sh = ost;
                ost = o.getString("you");
                String y = ost;
                ost = o.getString("xu");
                String x = ost;
                ost = o.getString("hai");
                String h = ost;
                ost = o.getString("zi");
                String z = ost;
                ost = o.getString("chou");
                String ch = ost;
                setMonthValue("寅", t);
                setMonthValue("卯", m);
                setMonthValue("辰", c);
                setMonthValue("巳", s);
                setMonthValue("午", w);
                setMonthValue("未", wi);
                setMonthValue("申", sh);
                setMonthValue("酉", y);
                setMonthValue("戌", x);
                setMonthValue("亥", h);
                setMonthValue("子", z);
                setMonthValue("丑", ch);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared whether or not the loading succeeded.
        RefreshState.pending = false;
    }

    /**
     * Stores s in the field for the month named by mName and refreshes that month's summary view.
     * For example, "寅" sets yinSetStr and updates yinDayTv. A name matching none of the twelve
     * characters changes nothing.
     */
    public final void setMonthValue(String mName, String s)
    {
        if (mName.equals("寅")) {
            yinSetStr = s;
            showDaySummary(yinSetStr, yinDayTv);
        }
        if (mName.equals("卯")) {
            maoSetStr = s;
            showDaySummary(maoSetStr, maoDayTv);
        }
        if (mName.equals("辰")) {
            chenSetStr = s;
            showDaySummary(chenSetStr, chenDayTv);
        }
        if (mName.equals("巳")) {
            siSetStr = s;
            showDaySummary(siSetStr, siDayTv);
        }
        if (mName.equals("午")) {
            wuSetStr = s;
            showDaySummary(wuSetStr, wuDayTv);
        }
        if (mName.equals("未")) {
            weiSetStr = s;
            showDaySummary(weiSetStr, weiDayTv);
        }
        if (mName.equals("申")) {
            shenSetStr = s;
            showDaySummary(shenSetStr, shenDayTv);
        }
        if (mName.equals("酉")) {
            youSetStr = s;
            showDaySummary(youSetStr, youDayTv);
        }
        if (mName.equals("戌")) {
            xuSetStr = s;
            showDaySummary(xuSetStr, xuDayTv);
        }
        if (mName.equals("亥")) {
            haiSetStr = s;
            showDaySummary(haiSetStr, haiDayTv);
        }
        if (mName.equals("子")) {
            ziSetStr = s;
            showDaySummary(ziSetStr, ziDayTv);
        }
        if (mName.equals("丑")) {
            chouSetStr = s;
            showDaySummary(chouSetStr, chouDayTv);
        }
    }

    /**
     * Returns true only when str parses as a JSON object holding ys1 to ys5 as strings and days1
     * to days5 readable as ints; the values read are discarded. A missing key, an unconvertible
     * value or a parse error is printed and yields false.
     */
    public final boolean isValidSettings(String str)
    {
        boolean r = false;
        try {
            JSONObject obj = new JSONObject(str);
            String ys;
            int dn;
            ys = obj.getString("ys1");
            dn = obj.getInt("days1");
            ys = obj.getString("ys2");
            dn = obj.getInt("days2");
            ys = obj.getString("ys3");
            dn = obj.getInt("days3");
            ys = obj.getString("ys4");
            dn = obj.getInt("days4");
            ys = obj.getString("ys5");
            dn = obj.getInt("days5");
            r = true;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Parses r into the five dd slots, then writes the usable slots to dTv as text followed by the
     * day count and 日, joined by a full-width comma.
     */
    public final void showDaySummary(String r, TextView dTv)
    {
        boolean flag = false;
        // Reset first so that values parsed for an earlier month cannot leak into this summary.
        dd[0].text=""; dd[0].days=0;
        dd[1].text=""; dd[1].days=0;
        dd[2].text=""; dd[2].days=0;
        dd[3].text=""; dd[3].days=0;
        dd[4].text=""; dd[4].days=0;
        //解析字符串
        try {
            JSONObject obj = new JSONObject(r);
            String str;
            int dn;
            str = obj.getString("ys1");
            dd[0].text = str;
            dn = obj.getInt("days1");
            dd[0].days = dn;
            str = obj.getString("ys2");
            dd[1].text = str;
            dn = obj.getInt("days2");
            dd[1].days = dn;
            str = obj.getString("ys3");
            dd[2].text = str;
            dn = obj.getInt("days3");
            dd[2].days = dn;
            str = obj.getString("ys4");
            dd[3].text = str;
            dn = obj.getInt("days4");
            dd[3].days = dn;
            str = obj.getString("ys5");
            dd[4].text = str;
            dn = obj.getInt("days5");
            dd[4].days = dn;
            // Reached only if all ten keys were read without error.
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //更新显示
        if (flag) {
            String str = "";
            for (int i=0; i<5; i++) {
                // Slots with zero or negative days or with empty text are skipped. For example,
                // A/7, B/0, C/3, empty/5 and D/-1 give "A7日，C3日".
                if (dd[i].days>0 && dd[i].text.length()>0) {
                    // The comma goes only between entries, never before the first one.
                    if (str.length() > 0)
                        str = str + "，";
                    str = str + dd[i].text + dd[i].days + "日";
                }
            }
            dTv.setText(str);
        }
    }

    /**
     * Builds the confirmation dialog only when MemberAuth.checkAuth returns true for this
     * activity; otherwise the call does nothing. The positive and negative buttons are handed to
     * SaveSetListener and CustomPersonDialogListener.
     */
    public static void confirmSave(ZdyRenYuanSiLing ling)
    {
        if (MemberAuth.checkAuth(ling)) {
            AlertDialog.Builder bld = new AlertDialog.Builder(ling);
            bld.setMessage("保存本次设置吗？");
            bld.setPositiveButton("确定", new SaveSetListener(ling));
            bld.setNegativeButton("取消", new CustomPersonDialogListener(ling));
            bld.show();
        }
    }

    public static void openDetail(ZdyRenYuanSiLing ling, String monthName)
    {
        // Set before the detail screen starts, because onActivityResult uses it to decide which
        // month the returned string belongs to.
        ling.selectedMonth = monthName;
        Intent intent = new Intent(ling, ZdyRenYuanDetail.class);
        intent.putExtra("month_name", monthName);
        // A monthName that matches none of the twelve characters sends an empty set_str.
        String setStr = "";
        if (ling.selectedMonth.equals("寅"))
            setStr = ling.yinSetStr;
        else if (ling.selectedMonth.equals("卯"))
            setStr = ling.maoSetStr;
        else if (ling.selectedMonth.equals("辰"))
            setStr = ling.chenSetStr;
        else if (ling.selectedMonth.equals("巳"))
            setStr = ling.siSetStr;
        else if (ling.selectedMonth.equals("午"))
            setStr = ling.wuSetStr;
        else if (ling.selectedMonth.equals("未"))
            setStr = ling.weiSetStr;
        else if (ling.selectedMonth.equals("申"))
            setStr = ling.shenSetStr;
        else if (ling.selectedMonth.equals("酉"))
            setStr = ling.youSetStr;
        else if (ling.selectedMonth.equals("戌"))
            setStr = ling.xuSetStr;
        else if (ling.selectedMonth.equals("亥"))
            setStr = ling.haiSetStr;
        else if (ling.selectedMonth.equals("子"))
            setStr = ling.ziSetStr;
        else if (ling.selectedMonth.equals("丑"))
            setStr = ling.chouSetStr;
        intent.putExtra("set_str", setStr);
        // 199 is the only request code that onActivityResult accepts.
        ling.startActivityForResult(intent, 199);
    }

    public static void closeScreen(ZdyRenYuanSiLing ling)
    {
        ling.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 32 together with request code 199 is processed. Any other result, such
        // as the cancel result from a back press, leaves every month unchanged.
        if (resultCode == 32) {
            if (requestCode == 199) {
                String r = data.getStringExtra("set_str");
                // Returned strings of two characters or fewer are ignored, so the month keeps its
                // previous setting.
                if (r != null && r.length() > 2) {
                    if (selectedMonth.equals("寅")) {
                        yinSetStr = r;
                    }else if (selectedMonth.equals("卯")) {
                        maoSetStr = r;
                    }else if (selectedMonth.equals("辰")) {
                        chenSetStr = r;
                    }else if (selectedMonth.equals("巳")) {
                        siSetStr = r;
                    }else if (selectedMonth.equals("午")) {
                        wuSetStr = r;
                    }else if (selectedMonth.equals("未")) {
                        weiSetStr = r;
                    }else if (selectedMonth.equals("申")) {
                        shenSetStr = r;
                    }else if (selectedMonth.equals("酉")) {
                        youSetStr = r;
                    }else if (selectedMonth.equals("戌")) {
                        xuSetStr = r;
                    }else if (selectedMonth.equals("亥")) {
                        haiSetStr = r;
                    }else if (selectedMonth.equals("子")) {
                        ziSetStr = r;
                    }else if (selectedMonth.equals("丑")) {
                        chouSetStr = r;
                    }
                    // Only the summary of the month whose field was just replaced is refreshed.
                    if (selectedMonth.equals("寅")) {
                        showDaySummary(yinSetStr, yinDayTv);
                    }
                    if (selectedMonth.equals("卯")) {
                        showDaySummary(maoSetStr, maoDayTv);
                    }
                    if (selectedMonth.equals("辰")) {
                        showDaySummary(chenSetStr, chenDayTv);
                    }
                    if (selectedMonth.equals("巳")) {
                        showDaySummary(siSetStr, siDayTv);
                    }
                    if (selectedMonth.equals("午")) {
                        showDaySummary(wuSetStr, wuDayTv);
                    }
                    if (selectedMonth.equals("未")) {
                        showDaySummary(weiSetStr, weiDayTv);
                    }
                    if (selectedMonth.equals("申")) {
                        showDaySummary(shenSetStr, shenDayTv);
                    }
                    if (selectedMonth.equals("酉")) {
                        showDaySummary(youSetStr, youDayTv);
                    }
                    if (selectedMonth.equals("戌")) {
                        showDaySummary(xuSetStr, xuDayTv);
                    }
                    if (selectedMonth.equals("亥")) {
                        showDaySummary(haiSetStr, haiDayTv);
                    }
                    if (selectedMonth.equals("子")) {
                        showDaySummary(ziSetStr, ziDayTv);
                    }
                    if (selectedMonth.equals("丑")) {
                        showDaySummary(chouSetStr, chouDayTv);
                    }
                }
            }
        }
    }
}
