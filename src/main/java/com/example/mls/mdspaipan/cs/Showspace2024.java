/*
 * Shows a result screen for one case. On creation it binds its views, takes the case number from
 * the launching Intent or from ChartFlags.textI, and calls queryData, which posts a request
 * through ApiClient behind a progress dialog. The inherited NetworkActivity callbacks send a
 * successful reply to onSucceeded and every failure to showDataError, which shows a toast and
 * closes the screen. onSucceeded parses the JSON reply into three lists of SpaceItem (year-month,
 * month-day, day-time), copies at most four entries per list into slot fields, and shows one
 * numbered row for each slot whose fw text is non-empty, plus a note for each group that got a
 * row. Static helpers let the listener objects open an hour picker, open NoteForm or close the
 * screen.
 */
package com.example.mls.mdspaipan.cs;

import a.b.k.AppHelpers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.ApiClient;
import app.settings.AppSettings;
import app.settings.NetworkActivity;
import app.settings.ReportText;

import app.calravio.listener.ChartFlags;
import app.calravio.listener.ChartSettings;
import app.calravio.listener.ShowSpaceClickListener;
import app.calravio.listener.ShowSpaceRefreshListener;
import app.calravio.listener.ShowSpaceSaveListener;
import app.calravio.listener.SpaceTimeChangeListener;

import app.ui.listeners2.TimeSettings;

import app.util.StringUtils;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.NoteForm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on NetworkActivity for sendRequestWithDialog and for the responseText field, which holds
 * the reply body that onSucceeded reads.
 */
public class Showspace2024 extends NetworkActivity {
    /**
     * Container for the whole result. It stays INVISIBLE (4) from onCreate until a reply with
     * r_code 0 parses completely.
     */
    public LinearLayout resultLayout = null;
    public TextView nameText = null;
    public TextView bothTimeText = null;
    public TextView noteText = null;
    public TextView yearMonthNoteText = null;
    public TextView monthDayNoteText = null;
    public TextView dayTimeNoteText = null;
    /**
     * Each group has four rows. Row n is a LinearLayout holding an fw TextView (the numbered line)
     * and a wp TextView (prefixed with 容易有). A row stays GONE unless its slot's fw string is
     * non-empty.
     */
    public LinearLayout yearMonthLayout1 = null;
    public TextView yearMonthFwText1 = null;
    public TextView yearMonthWpText1 = null;
    public LinearLayout yearMonthLayout2 = null;
    public TextView yearMonthFwText2 = null;
    public TextView yearMonthWpText2 = null;
    public LinearLayout yearMonthLayout3 = null;
    public TextView yearMonthFwText3 = null;
    public TextView yearMonthWpText3 = null;
    public LinearLayout yearMonthLayout4 = null;
    public TextView yearMonthFwText4 = null;
    public TextView yearMonthWpText4 = null;
    public LinearLayout monthDayLayout1 = null;
    public TextView monthDayFwText1 = null;
    public TextView monthDayWpText1 = null;
    public LinearLayout monthDayLayout2 = null;
    public TextView monthDayFwText2 = null;
    public TextView monthDayWpText2 = null;
    public LinearLayout monthDayLayout3 = null;
    public TextView monthDayFwText3 = null;
    public TextView monthDayWpText3 = null;
    public LinearLayout monthDayLayout4 = null;
    public TextView monthDayFwText4 = null;
    public TextView monthDayWpText4 = null;
    public LinearLayout dayTimeLayout1 = null;
    public TextView dayTimeFwText1 = null;
    public TextView dayTimeWpText1 = null;
    public LinearLayout dayTimeLayout2 = null;
    public TextView dayTimeFwText2 = null;
    public TextView dayTimeWpText2 = null;
    public LinearLayout dayTimeLayout3 = null;
    public TextView dayTimeFwText3 = null;
    public TextView dayTimeWpText3 = null;
    public LinearLayout dayTimeLayout4 = null;
    public TextView dayTimeFwText4 = null;
    public TextView dayTimeWpText4 = null;
    /**
     * Text of the reply's bztime key. It is cleared at the start of each reply, so a reply that
     * fails to parse leaves it empty.
     */
    public String baziTime = "";
    /**
     * Per-row copies of the first four SpaceItem values of each group. All 24 are reset to empty
     * before each fill, so a reply with a shorter list than the previous one leaves no old text
     * behind.
     */
    public String firstYearMonthFw = "";
    public String firstYearMonthWp = "";
    public String secondYearMonthFw = "";
    public String secondYearMonthWp = "";
    public String thirdYearMonthFw = "";
    public String thirdYearMonthWp = "";
    public String fourthYearMonthFw = "";
    public String fourthYearMonthWp = "";
    public String firstMonthDayFw = "";
    public String firstMonthDayWp = "";
    public String secondMonthDayFw = "";
    public String secondMonthDayWp = "";
    public String thirdMonthDayFw = "";
    public String thirdMonthDayWp = "";
    public String fourthMonthDayFw = "";
    public String fourthMonthDayWp = "";
    public String firstDayTimeFw = "";
    public String firstDayTimeWp = "";
    public String secondDayTimeFw = "";
    public String secondDayTimeWp = "";
    public String thirdDayTimeFw = "";
    public String thirdDayTimeWp = "";
    public String fourthDayTimeFw = "";
    public String fourthDayTimeWp = "";
    /**
     * Raw arrays from the latest reply. Each is set to null before parsing and then replaced by
     * the yearmonth, monthday or daytime key.
     */
    public JSONArray yearMonthArray = null;
    public JSONArray monthDayArray = null;
    public JSONArray dayTimeArray = null;
    /**
     * Parsed entries in reply order. Each list is cleared only just before it is refilled, so if
     * parsing stops at an earlier key, the later lists still hold the previous reply's entries.
     */
    public ArrayList<SpaceItem> yearMonthItems = new ArrayList<>();
    public ArrayList<SpaceItem> monthDayItems = new ArrayList<>();
    public ArrayList<SpaceItem> dayTimeItems = new ArrayList<>();
    /**
     * One reply entry: fw is the text on the numbered line and wp is the text after 容易有. Both
     * start empty, and optString yields empty text for a missing key.
     */
    public class SpaceItem {
        public String wp;
        public String fw;

        public SpaceItem() {
            this.wp = "";
            this.fw = "";
        }
    }
    /**
     * Case number passed as the first argument of buildRequest. It is set in onCreate before the
     * first query.
     */
    public String caseNo = "";
    /**
     * Selects the request branch that reads stored settings in queryData. It is read only at the
     * moment queryData runs, and queryData clears it after sending.
     */
    public boolean useLoginInfo = false;
    /**
     * Request code handed to sendRequestWithDialog and passed back to the callbacks, which do not
     * branch on it.
     */
    public int requestType = 5;
    /**
     * Start hour of each picker entry, aligned by index with zodiacBranches and the 13 picker
     * items. Entry i (1 to 11) covers tHour and tHour+1; for example, index 3 is 5 and is shown as
     * 卯(5-7时). Indexes 0 and 12 use fixed strings instead.
     */
    public int[] hourStartTable = {0, 1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23};
    /**
     * Begins and ends with 子, so index 12 stays aligned with the second 子 item, which covers hour
     * 23.
     */
    public String[] zodiacBranches = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子"};
    public String pendingInput = "";
    public int selectedHour = 0;
    /**
     * Copy of the last reply body, kept even when the body turns out empty or cannot be parsed.
     */
    public String lastResponse = "";

    @Override
    public void onFetchFailed(int requestCode) {
        showDataError();
    }

    @Override
    public void onSucceeded(int requestCode) {
        // The body comes from the inherited responseText rather than a parameter; requestCode is
        // ignored.
        String wplg_info_str = this.responseText;
        this.lastResponse = wplg_info_str;
        if (wplg_info_str == null || wplg_info_str.length() <= 0) {
            showDataError();
            return;
        }
        // Clears the previous reply's parsed state, so nothing from it survives if this parse
        // fails part way.
        this.baziTime = "";
        this.yearMonthArray = null;
        this.monthDayArray = null;
        this.dayTimeArray = null;
        StringUtils.logDebug("wplg_info_str:", wplg_info_str, "test");
        // The first three flags record which groups got at least one shown row; they drive the
        // group notes and separators below. bHasInfo becomes true only after all three arrays have
        // parsed.
        boolean bHasYearMonth = false;
        boolean bHasMonthDay = false;
        boolean bHasDayTime = false;
        boolean bHasInfo = false;
        try {
            JSONObject Jobects = new JSONObject(wplg_info_str);
            // getInt throws when r_code is missing or not numeric. The catch then leaves bHasInfo
            // false, which ends in showDataError.
            int retCode = Jobects.getInt("r_code");
            if (retCode == 0) {
                // getString and getJSONArray throw for a missing key. So bztime, yearmonth,
                // monthday and daytime must all be present, or the whole reply is treated as bad.
                this.baziTime = Jobects.getString("bztime");
                this.yearMonthArray = Jobects.getJSONArray("yearmonth");
                JSONArray yearMonths = this.yearMonthArray;
                if (yearMonths != null) {
                    this.yearMonthItems.clear();
                    for (int i = 0; i < this.yearMonthArray.length(); i++) {
                        // The cast expects every array element to be an object. Any other element
                        // type throws ClassCastException, which the catch below handles.
                        JSONObject iObj = (JSONObject) this.yearMonthArray.get(i);
                        SpaceItem sCI = new SpaceItem();
                        sCI.wp = iObj.optString("wp");
                        sCI.fw = iObj.optString("fw");
                        this.yearMonthItems.add(sCI);
                    }
                }
                this.monthDayArray = Jobects.getJSONArray("monthday");
                JSONArray monthDays = this.monthDayArray;
                if (monthDays != null) {
                    this.monthDayItems.clear();
                    for (int i = 0; i < this.monthDayArray.length(); i++) {
                        JSONObject iObj2 = (JSONObject) this.monthDayArray.get(i);
                        SpaceItem sCI2 = new SpaceItem();
                        sCI2.wp = iObj2.optString("wp");
                        sCI2.fw = iObj2.optString("fw");
                        this.monthDayItems.add(sCI2);
                    }
                }
                this.dayTimeArray = Jobects.getJSONArray("daytime");
                JSONArray dayTimes = this.dayTimeArray;
                if (dayTimes != null) {
                    this.dayTimeItems.clear();
                    for (int i = 0; i < this.dayTimeArray.length(); i++) {
                        JSONObject iObj3 = (JSONObject) this.dayTimeArray.get(i);
                        SpaceItem sCI3 = new SpaceItem();
                        sCI3.wp = iObj3.optString("wp");
                        sCI3.fw = iObj3.optString("fw");
                        this.dayTimeItems.add(sCI3);
                    }
                }
                bHasInfo = true;
            } else {
                // r_code 15 gets a toast saying nothing was found, and any other non-zero code
                // gets a calculation-error toast. In both cases bHasInfo stays false, so
                // showDataError also runs afterwards and closes the screen.
                if (retCode == 15) {
                    Toast.makeText(this, "没有查询到物品落宫相关的信息", 0).show();
                } else {
                    Toast.makeText(this, "计算错误", 0).show();
                }
                bHasInfo = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bHasInfo) {
            // Numbering of the shown entries continues across all three groups
            int showIndex = 1;
            // 0 is View.VISIBLE.
            this.resultLayout.setVisibility(0);
            this.firstYearMonthFw = "";
            this.firstYearMonthWp = "";
            this.secondYearMonthFw = "";
            this.secondYearMonthWp = "";
            this.thirdYearMonthFw = "";
            this.thirdYearMonthWp = "";
            this.fourthYearMonthFw = "";
            this.fourthYearMonthWp = "";
            this.firstMonthDayFw = "";
            this.firstMonthDayWp = "";
            this.secondMonthDayFw = "";
            this.secondMonthDayWp = "";
            this.thirdMonthDayFw = "";
            this.thirdMonthDayWp = "";
            this.fourthMonthDayFw = "";
            this.fourthMonthDayWp = "";
            this.firstDayTimeFw = "";
            this.firstDayTimeWp = "";
            this.secondDayTimeFw = "";
            this.secondDayTimeWp = "";
            this.thirdDayTimeFw = "";
            this.thirdDayTimeWp = "";
            this.fourthDayTimeFw = "";
            this.fourthDayTimeWp = "";
            // Copies up to the first four entries and ignores any beyond that. With 2 entries, for
            // example, the first and second slots get text while the third and fourth stay empty.
            int yearMonthArraySize = this.yearMonthItems.size();
            if (yearMonthArraySize >= 4) {
                this.fourthYearMonthWp = this.yearMonthItems.get(3).wp;
                this.fourthYearMonthFw = this.yearMonthItems.get(3).fw;
            }
            if (yearMonthArraySize >= 3) {
                this.thirdYearMonthWp = this.yearMonthItems.get(2).wp;
                this.thirdYearMonthFw = this.yearMonthItems.get(2).fw;
            }
            if (yearMonthArraySize >= 2) {
                this.secondYearMonthWp = this.yearMonthItems.get(1).wp;
                this.secondYearMonthFw = this.yearMonthItems.get(1).fw;
            }
            if (yearMonthArraySize >= 1) {
                this.firstYearMonthWp = this.yearMonthItems.get(0).wp;
                this.firstYearMonthFw = this.yearMonthItems.get(0).fw;
            }
            int monthDayArraySize = this.monthDayItems.size();
            if (monthDayArraySize >= 4) {
                this.fourthMonthDayWp = this.monthDayItems.get(3).wp;
                this.fourthMonthDayFw = this.monthDayItems.get(3).fw;
            }
            if (monthDayArraySize >= 3) {
                this.thirdMonthDayWp = this.monthDayItems.get(2).wp;
                this.thirdMonthDayFw = this.monthDayItems.get(2).fw;
            }
            if (monthDayArraySize >= 2) {
                this.secondMonthDayWp = this.monthDayItems.get(1).wp;
                this.secondMonthDayFw = this.monthDayItems.get(1).fw;
            }
            if (monthDayArraySize >= 1) {
                this.firstMonthDayWp = this.monthDayItems.get(0).wp;
                this.firstMonthDayFw = this.monthDayItems.get(0).fw;
            }
            int dayTimeArraySize = this.dayTimeItems.size();
            if (dayTimeArraySize >= 4) {
                this.fourthDayTimeWp = this.dayTimeItems.get(3).wp;
                this.fourthDayTimeFw = this.dayTimeItems.get(3).fw;
            }
            if (dayTimeArraySize >= 3) {
                this.thirdDayTimeWp = this.dayTimeItems.get(2).wp;
                this.thirdDayTimeFw = this.dayTimeItems.get(2).fw;
            }
            if (dayTimeArraySize >= 2) {
                this.secondDayTimeWp = this.dayTimeItems.get(1).wp;
                this.secondDayTimeFw = this.dayTimeItems.get(1).fw;
            }
            if (dayTimeArraySize >= 1) {
                this.firstDayTimeWp = this.dayTimeItems.get(0).wp;
                this.firstDayTimeFw = this.dayTimeItems.get(0).fw;
            }
            // 8 is View.GONE, so an empty name or time removes its line from the layout instead of
            // leaving a gap.
            if (ChartSettings.nameC.length() > 0) {
                StringUtils.fillLabel(StringUtils.newBuilder("姓名: "), ChartSettings.nameC, this.nameText);
            } else {
                this.nameText.setVisibility(8);
            }
            if (this.baziTime.length() > 0) {
                this.bothTimeText.setText(this.baziTime);
            } else {
                this.bothTimeText.setVisibility(8);
            }
            // Hides all twelve rows first and then shows only rows with a non-empty fw. This way a
            // row that was filled by an earlier reply disappears when it is now empty.
            this.yearMonthLayout1.setVisibility(8);
            this.yearMonthLayout2.setVisibility(8);
            this.yearMonthLayout3.setVisibility(8);
            this.yearMonthLayout4.setVisibility(8);
            this.monthDayLayout1.setVisibility(8);
            this.monthDayLayout2.setVisibility(8);
            this.monthDayLayout3.setVisibility(8);
            this.monthDayLayout4.setVisibility(8);
            this.dayTimeLayout1.setVisibility(8);
            this.dayTimeLayout2.setVisibility(8);
            this.dayTimeLayout3.setVisibility(8);
            this.dayTimeLayout4.setVisibility(8);
            // The first year-month row always shows number 1 and sets the counter to 2. Each later
            // row prints the counter and then takes the value fillNote returns, passing 1 as its
            // last argument. If this first slot is empty, the counter stays 1 and the next shown
            // row gets number 1.
            if (this.firstYearMonthFw.length() > 0) {
                bHasYearMonth = true;
                this.yearMonthLayout1.setVisibility(0);
                StringUtils.fillLabel(StringUtils.numbered(1, "."), this.firstYearMonthFw, this.yearMonthFwText1);
                StringUtils.fillLabel(StringUtils.newBuilder("容易有: "), this.firstYearMonthWp, this.yearMonthWpText1);
                showIndex = 2;
            }
            // A row is shown based only on its own fw. With slot one empty and slot two filled,
            // only slot two appears, numbered 1.
            if (this.secondYearMonthFw.length() > 0) {
                bHasYearMonth = true;
                this.yearMonthLayout2.setVisibility(0);
                StringUtils.fillLabel(StringUtils.numbered(showIndex, "."), this.secondYearMonthFw, this.yearMonthFwText2);
                showIndex = StringUtils.fillNote(StringUtils.newBuilder("容易有: "), this.secondYearMonthWp, this.yearMonthWpText2, showIndex, 1);
            }
            if (this.thirdYearMonthFw.length() > 0) {
                bHasYearMonth = true;
                this.yearMonthLayout3.setVisibility(0);
                StringUtils.fillLabel(StringUtils.numbered(showIndex, "."), this.thirdYearMonthFw, this.yearMonthFwText3);
                showIndex = StringUtils.fillNote(StringUtils.newBuilder("容易有: "), this.thirdYearMonthWp, this.yearMonthWpText3, showIndex, 1);
            }
            if (this.fourthYearMonthFw.length() > 0) {
                bHasYearMonth = true;
                this.yearMonthLayout4.setVisibility(0);
                StringUtils.fillLabel(StringUtils.numbered(showIndex, "."), this.fourthYearMonthFw, this.yearMonthFwText4);
                showIndex = StringUtils.fillNote(StringUtils.newBuilder("容易有: "), this.fourthYearMonthWp, this.yearMonthWpText4, showIndex, 1);
            }
            // Month-day rows continue the same counter instead of restarting at 1.
            if (this.firstMonthDayFw.length() > 0) {
                bHasMonthDay = true;
                this.monthDayLayout1.setVisibility(0);
                StringUtils.fillLabel(StringUtils.numbered(showIndex, "."), this.firstMonthDayFw, this.monthDayFwText1);
                showIndex = StringUtils.fillNote(StringUtils.newBuilder("容易有: "), this.firstMonthDayWp, this.monthDayWpText1, showIndex, 1);
            }
            if (this.secondMonthDayFw.length() > 0) {
                bHasMonthDay = true;
                this.monthDayLayout2.setVisibility(0);
                StringUtils.fillLabel(StringUtils.numbered(showIndex, "."), this.secondMonthDayFw, this.monthDayFwText2);
                showIndex = StringUtils.fillNote(StringUtils.newBuilder("容易有: "), this.secondMonthDayWp, this.monthDayWpText2, showIndex, 1);
            }
            if (this.thirdMonthDayFw.length() > 0) {
                bHasMonthDay = true;
                this.monthDayLayout3.setVisibility(0);
                StringUtils.fillLabel(StringUtils.numbered(showIndex, "."), this.thirdMonthDayFw, this.monthDayFwText3);
                showIndex = StringUtils.fillNote(StringUtils.newBuilder("容易有: "), this.thirdMonthDayWp, this.monthDayWpText3, showIndex, 1);
            }
            if (this.fourthMonthDayFw.length() > 0) {
                bHasMonthDay = true;
                this.monthDayLayout4.setVisibility(0);
                StringUtils.fillLabel(StringUtils.numbered(showIndex, "."), this.fourthMonthDayFw, this.monthDayFwText4);
                showIndex = StringUtils.fillNote(StringUtils.newBuilder("容易有: "), this.fourthMonthDayWp, this.monthDayWpText4, showIndex, 1);
            }
            if (this.firstDayTimeFw.length() > 0) {
                bHasDayTime = true;
                this.dayTimeLayout1.setVisibility(0);
                StringUtils.fillLabel(StringUtils.numbered(showIndex, "."), this.firstDayTimeFw, this.dayTimeFwText1);
                showIndex = StringUtils.fillNote(StringUtils.newBuilder("容易有: "), this.firstDayTimeWp, this.dayTimeWpText1, showIndex, 1);
            }
            if (this.secondDayTimeFw.length() > 0) {
                bHasDayTime = true;
                this.dayTimeLayout2.setVisibility(0);
                StringUtils.fillLabel(StringUtils.numbered(showIndex, "."), this.secondDayTimeFw, this.dayTimeFwText2);
                showIndex = StringUtils.fillNote(StringUtils.newBuilder("容易有: "), this.secondDayTimeWp, this.dayTimeWpText2, showIndex, 1);
            }
            if (this.thirdDayTimeFw.length() > 0) {
                bHasDayTime = true;
                this.dayTimeLayout3.setVisibility(0);
                StringUtils.fillLabel(StringUtils.numbered(showIndex, "."), this.thirdDayTimeFw, this.dayTimeFwText3);
                showIndex = StringUtils.fillNote(StringUtils.newBuilder("容易有: "), this.thirdDayTimeWp, this.dayTimeWpText3, showIndex, 1);
            }
            // The last row uses fillLabel and does not update the counter, because no row follows
            // it.
            if (this.fourthDayTimeFw.length() > 0) {
                bHasDayTime = true;
                this.dayTimeLayout4.setVisibility(0);
                StringUtils.fillLabel(StringUtils.numbered(showIndex, "."), this.fourthDayTimeFw, this.dayTimeFwText4);
                StringUtils.fillLabel(StringUtils.newBuilder("容易有: "), this.fourthDayTimeWp, this.dayTimeWpText4);
            }
            // These note and separator views are looked up on each reply instead of being kept in
            // fields.
            LinearLayout yearMonthNoteLL = (LinearLayout) findViewById(R.id.wplg_yearmonth_note_ll);
            LinearLayout monthDayNoteLL = (LinearLayout) findViewById(R.id.wplg_monthday_note_ll);
            LinearLayout dayTimeNoteLL = (LinearLayout) findViewById(R.id.wplg_daytime_note_ll);
            TextView yearMonthSepTV = (TextView) findViewById(R.id.wplg_yearmonth_note_sep_tv);
            TextView monthDaySepTV = (TextView) findViewById(R.id.wplg_monthday_note_sep_tv);
            // 4 is View.INVISIBLE: a group without rows keeps the space of its note but shows
            // nothing in it.
            yearMonthNoteLL.setVisibility(4);
            monthDayNoteLL.setVisibility(4);
            dayTimeNoteLL.setVisibility(4);
            if (bHasYearMonth) {
                this.yearMonthNoteText.setText("(注: 对于已经有头、颈部病(或痛)的人士来说，更容易出现上述一种或多种情况)");
                yearMonthNoteLL.setVisibility(0);
            }
            if (bHasMonthDay) {
                this.monthDayNoteText.setText("(注: 对于已经有胸、腹部，或上肢病(或痛)的人士来说，更容易出现上述一种或多种情况)");
                monthDayNoteLL.setVisibility(0);
            }
            if (bHasDayTime) {
                this.dayTimeNoteText.setText("(注: 对于已经有小腹(裆部)、下肢(包括脚部)病(或痛)的人士来说，更容易出现上述一种或多种情况)");
                dayTimeNoteLL.setVisibility(0);
            }
            // Hides the separator under the last group that is shown. Month-day's separator goes
            // when day-time is absent, and year-month's goes when it is the only group. Day-time
            // has no separator view here.
            if (!bHasDayTime && bHasMonthDay) {
                monthDaySepTV.setVisibility(4);
            }
            if (!bHasDayTime && !bHasMonthDay && bHasYearMonth) {
                yearMonthSepTV.setVisibility(4);
            }
            // Fixed explanatory texts. They are set on every successful reply, whatever the groups
            // contain.
            String sb2 = StringUtils.concat("1.对于楼房，主要指居住的整个房子的内部，或房中的某个房间内部(不一定是所有房间的内部)，如果有多处房子，则指其中一个或多个房子，而不一定是所有房子;",
                    "\n2.对于一楼的房子，或落地的别墅、平房等，不仅仅局限于房子(或房间)内部，还包括院子内部，以及院宅周边");
            this.noteText.setText(sb2);
            StringUtils.setJoinedText("(1)上述方位要‘避免’摆放上述相应的物品或建设相应的结构；",
                    "\n(2)如果上述的某方位已经有了上述物品或结构，则应该从相应方位移除相关物品，或改造相关结构，譬如，有龙形模型或图爱，将此模型/物品移开，再譬如，有凹陷、孔洞结构，将凹陷、孔洞填平等",
                    (TextView) findViewById(R.id.wplg_chuli_note_tv));
            return;
        }
        showDataError();
    }

    /**
     * Used on every failure path: a toast through AppHelpers, then finish(). So the screen does
     * not stay open showing partial results.
     */
    public final void showDataError() {
        AppHelpers.showToast(this, "数据错误");
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds every view field before queryData is called at the end. onSucceeded uses these
        // fields without null checks.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showspace2024);
        ((TextView) findViewById(R.id.basic_before_change_time_tv)).setOnClickListener(new ShowSpaceClickListener(this));
        TextView space_change_note_tv = (TextView) findViewById(R.id.space_change_note_tv);
        this.resultLayout = (LinearLayout) findViewById(R.id.analysize_wplg_ll);
        // Results stay hidden until a good reply arrives.
        this.resultLayout.setVisibility(4);
        this.nameText = (TextView) findViewById(R.id.wplg_name_tv);
        this.bothTimeText = (TextView) findViewById(R.id.wplg_bothtime_tv);
        this.noteText = (TextView) findViewById(R.id.wplg_note_tv);
        this.yearMonthNoteText = (TextView) findViewById(R.id.wplg_yearmonth_note_tv);
        this.monthDayNoteText = (TextView) findViewById(R.id.wplg_monthday_note_tv);
        this.dayTimeNoteText = (TextView) findViewById(R.id.wplg_daytime_note_tv);
        this.yearMonthLayout1 = (LinearLayout) findViewById(R.id.wplg_yearmonth_ll1);
        this.yearMonthFwText1 = (TextView) findViewById(R.id.wplg_yearmonth_fw_tv1);
        this.yearMonthWpText1 = (TextView) findViewById(R.id.wplg_yearmonth_wp_tv1);
        this.yearMonthLayout2 = (LinearLayout) findViewById(R.id.wplg_yearmonth_ll2);
        this.yearMonthFwText2 = (TextView) findViewById(R.id.wplg_yearmonth_fw_tv2);
        this.yearMonthWpText2 = (TextView) findViewById(R.id.wplg_yearmonth_wp_tv2);
        this.yearMonthLayout3 = (LinearLayout) findViewById(R.id.wplg_yearmonth_ll3);
        this.yearMonthFwText3 = (TextView) findViewById(R.id.wplg_yearmonth_fw_tv3);
        this.yearMonthWpText3 = (TextView) findViewById(R.id.wplg_yearmonth_wp_tv3);
        this.yearMonthLayout4 = (LinearLayout) findViewById(R.id.wplg_yearmonth_ll4);
        this.yearMonthFwText4 = (TextView) findViewById(R.id.wplg_yearmonth_fw_tv4);
        this.yearMonthWpText4 = (TextView) findViewById(R.id.wplg_yearmonth_wp_tv4);
        this.monthDayLayout1 = (LinearLayout) findViewById(R.id.wplg_monthday_ll1);
        this.monthDayFwText1 = (TextView) findViewById(R.id.wplg_monthday_fw_tv1);
        this.monthDayWpText1 = (TextView) findViewById(R.id.wplg_monthday_wp_tv1);
        this.monthDayLayout2 = (LinearLayout) findViewById(R.id.wplg_monthday_ll2);
        this.monthDayFwText2 = (TextView) findViewById(R.id.wplg_monthday_fw_tv2);
        this.monthDayWpText2 = (TextView) findViewById(R.id.wplg_monthday_wp_tv2);
        this.monthDayLayout3 = (LinearLayout) findViewById(R.id.wplg_monthday_ll3);
        this.monthDayFwText3 = (TextView) findViewById(R.id.wplg_monthday_fw_tv3);
        this.monthDayWpText3 = (TextView) findViewById(R.id.wplg_monthday_wp_tv3);
        this.monthDayLayout4 = (LinearLayout) findViewById(R.id.wplg_monthday_ll4);
        this.monthDayFwText4 = (TextView) findViewById(R.id.wplg_monthday_fw_tv4);
        this.monthDayWpText4 = (TextView) findViewById(R.id.wplg_monthday_wp_tv4);
        this.dayTimeLayout1 = (LinearLayout) findViewById(R.id.wplg_daytime_ll1);
        this.dayTimeFwText1 = (TextView) findViewById(R.id.wplg_daytime_fw_tv1);
        this.dayTimeWpText1 = (TextView) findViewById(R.id.wplg_daytime_wp_tv1);
        this.dayTimeLayout2 = (LinearLayout) findViewById(R.id.wplg_daytime_ll2);
        this.dayTimeFwText2 = (TextView) findViewById(R.id.wplg_daytime_fw_tv2);
        this.dayTimeWpText2 = (TextView) findViewById(R.id.wplg_daytime_wp_tv2);
        this.dayTimeLayout3 = (LinearLayout) findViewById(R.id.wplg_daytime_ll3);
        this.dayTimeFwText3 = (TextView) findViewById(R.id.wplg_daytime_fw_tv3);
        this.dayTimeWpText3 = (TextView) findViewById(R.id.wplg_daytime_wp_tv3);
        this.dayTimeLayout4 = (LinearLayout) findViewById(R.id.wplg_daytime_ll4);
        this.dayTimeFwText4 = (TextView) findViewById(R.id.wplg_daytime_fw_tv4);
        this.dayTimeWpText4 = (TextView) findViewById(R.id.wplg_daytime_wp_tv4);
        space_change_note_tv.setOnClickListener(new ShowSpaceRefreshListener(this));
        Intent i = getIntent();
        if (i != null) {
            // A missing or empty "csno" extra falls back to ChartFlags.textI, so caseNo is
            // always taken from one of the two.
            String csno = i.getStringExtra("csno");
            // The value of the bsample extra is read but not kept.
            i.getBooleanExtra("bsample", false);
            if (csno == null || csno.length() < 1) {
                this.caseNo = ChartFlags.textI;
            }
            else {
                this.caseNo = csno;
            }
        }
        else {
            this.caseNo = ChartFlags.textI;
        }
        ImageView saveIcon = (ImageView) findViewById(R.id.analysize_wplg_title_back_iv);
        saveIcon.setOnClickListener(new ShowSpaceSaveListener(this));
        // Makes the first query use the branch without stored settings.
        this.useLoginInfo = false;
        queryData();
    }

    /**
     * Builds 13 labels, with 子 split into the 0-1 and 23-24 items. The entry containing
     * ChartSettings.birthHour gets 当前 appended. A tap goes to SpaceTimeChangeListener with the
     * item index, and the cancel button only dismisses the dialog.
     */
    public static void showTimePicker(Showspace2024 ex) {
        DialogInterface.OnClickListener timelistener = new SpaceTimeChangeListener(ex);
        String[] items = new String[13];
        for (int i = 0; i < 13; i++) {
            if (i == 0) {
                items[0] = "子 0-1时";
                if (ChartSettings.birthHour == 0) {
                    items[0] = "子(0-1时) 当前";
                }
            }
            else if (i == 12) {
                items[12] = "子(23-24时)";
                if (ChartSettings.birthHour == 23) {
                    items[12] = "子(0-1时) 当前";
                }
            }
            else {
                // Example: with birthHour 4, i = 2 gives tHour 3 and the label 寅(3-5时); because 4
                // == 3+1, it becomes 寅(3-5时) 当前.
                int tHour = ex.hourStartTable[i];
                StringBuilder sb = new StringBuilder();
                sb.append(ex.zodiacBranches[i]);
                sb.append("(");
                StringBuilder s = sb;
                s.append(tHour).append("-").append(tHour + 2);
                s.append("时)");
                String name = sb.toString();
                int y = ChartSettings.birthHour;
                if (y == tHour || y == tHour + 1) {
                    name = StringUtils.concat(name, " 当前");
                }
                items[i] = name;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ex);
        builder.setTitle("请选择出生时间").setItems(items, timelistener).setNegativeButton("取消", null).show();
    }

    /**
     * Static entry point that finishes the given activity.
     */
    public static void closeScreen(Showspace2024 activity) {
        activity.finish();
    }

    /**
     * Puts the key into the shared static ReportText.content before launching NoteForm. The Intent
     * itself carries no extras.
     */
    public static void openSpaceChangeSet(Showspace2024 ex) {
        ReportText.content = "spacechang_set";
        Intent removeIntent = new Intent(ex, NoteForm.class);
        ex.startActivity(removeIntent);
    }

    /**
     * Both branches call buildRequest with caseNo, ChartSettings.birthHour, birthHourIndex and
     * lastQuery. The settings branch passes 1 as the sixth argument, plus the early/late value and
     * the AppSettings.getQiYunType value. The other branch passes 0 and two empty strings.
     */
    public final void queryData() {
        String url = "";
        String data = "";
        if (this.useLoginInfo) {
            String aid = AppSettings.getQiYunType(this);
            String addedQiJina = AppSettings.getZaoWanZi(this);
            // In TimeSettings.zaoMode, an empty stored value falls back to "commzwz"; outside that
            // mode, the value is always sent as empty.
            if (TimeSettings.zaoMode) {
                if (addedQiJina == null || addedQiJina.length() < 1) {
                    addedQiJina = "commzwz";
                }
            } else {
                addedQiJina = "";
            }
            ApiClient api = new ApiClient(this);
            url = api.getUrl();
            String data2 = api.buildRequest(this.caseNo, 0, 0, 0, 1, 1, ChartSettings.birthHour, ChartSettings.birthHourIndex, addedQiJina, aid, 1, ChartSettings.lastQuery, 0);
            data = data2;
        } else {
            ApiClient api2 = new ApiClient(this);
            url = api2.getUrl();
            String data3 = api2.buildRequest(this.caseNo, 0, 0, 0, 1, 0, ChartSettings.birthHour, ChartSettings.birthHourIndex, "", "", 1, ChartSettings.lastQuery, 0);
            data = data3;
        }
        // The dialog text tells the user not to cancel. The reply arrives later through
        // onFetchSucceeded or one of the failure callbacks.
        sendRequestWithDialog(this.requestType, url, data, "正在查询,切勿取消...");
        // Clearing the flag after sending means a true value applies to one request only, so it
        // must be set again before each queryData call that needs it.
        this.useLoginInfo = false;
    }

    @Override
    public void onFailed(int which) {
        showDataError();
    }

    @Override
    public void onFetchSucceeded(int which) {
        onSucceeded(which);
    }


}
