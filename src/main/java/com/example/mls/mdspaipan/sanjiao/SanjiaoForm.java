/*
 * Shows a numerological chart of six numbered positions (year, month, up to three day positions
 * and time), each with its opposite number, together with per-age luck rows, a generated text
 * reading and any saved remarks. onCreate takes the numbers either from the static BaziInput
 * fields (inputType 1) or from a BaziChart built on the shared TimeSettings fields. It then fills
 * six age-keyed LuckEntry lists from the year pillar and binds everything to views and collapsible
 * grids. Next it calls fillAnalysis, which reads those numbers and lists through getFortuneText,
 * may record a history row, and finally calls showRemarks. State is shared through public fields
 * and the static TimeSettings, BaziInput, BaziYearInput, AppState and HistoryDatabase fields, so
 * the order of steps in onCreate matters.
 */
package com.example.mls.mdspaipan.sanjiao;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bazi.form.BaziChart;
import app.bazi.form.BaziInput;
import app.bazi.form.BaziYearInput;
import app.bazi.form.ClearFormClick;
import app.bazi.form.ConfirmDialogClick;
import app.bazi.form.GanZhiUtils;
import app.bazi.form.LuckEntry;
import app.bazi.form.ToggleAnalysisClick;
import app.bazi.form.ToggleFifthSectionClick;
import app.bazi.form.ToggleFirstSectionClick;
import app.bazi.form.ToggleFourthSectionClick;
import app.bazi.form.ToggleSecondSectionClick;
import app.bazi.form.ToggleSixthSectionClick;
import app.bazi.form.ToggleThirdSectionClick;
import app.calendar.NotePopup;
import app.settings.AppSettings;
import app.settings2.AppState;
import app.settings.CollectionEditor;
import app.settings.HistoryDatabase;
import app.settings.MemberAuth;
import app.settings.PagedListActivity2;
import app.settings.SetFormState;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.LunarCalendar;
import app.ui.listeners2.ValuePair;
import app.ui.listeners2.TimeSettings;
import app.ui.listeners2.UserProfile;
import app.util.StringUtils;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.EditableUserNote;
import com.example.mls.mdspaipan.Us.UserCollectionListForm;
import com.example.mls.mdspaipan.Util.ScrollGrid;
import com.example.mls.mdspaipan.pp.SetForm;

import java.util.ArrayList;

/**
 * Every view reference and computed value is a public field, and the toggle and click classes from
 * app.bazi.form receive this activity in their constructors, so they can reach these fields.
 */
public class SanjiaoForm extends Activity {
    /**
     * Created and shown by onCollectClick only when collections use storage mode 1 and
     * TimeSettings.flagF is set; it receives noteClickListener and the loaded userItem.
     */
    public NotePopup notePopup;
    /**
     * Each position has two rows of three views. The Xt views show the position's own element,
     * yin-yang and number. The Hht views show the same three values for the opposite number, as
     * filled in onCreate.
     */
    public TextView yearXtWx = null;
    public TextView yearXtYinYang = null;
    public TextView yearXtNumber = null;
    public TextView yearHhtWx = null;
    public TextView yearHhtYinYang = null;
    public TextView yearHhtNumber = null;
    public TextView monthXtWx = null;
    public TextView monthXtYinYang = null;
    public TextView monthXtNumber = null;
    public TextView monthHhtWx = null;
    public TextView monthHhtYinYang = null;
    public TextView monthHhtNumber = null;
    public TextView timeXtWx = null;
    public TextView timeXtYinYang = null;
    public TextView timeXtNumber = null;
    public TextView timeHhtWx = null;
    public TextView timeHhtYinYang = null;
    public TextView timeHhtNumber = null;
    /**
     * The day11 views are always filled, while day22 and day33 are filled only when day2Number or
     * day3Number is above zero.
     */
    public TextView day11XtWx = null;
    public TextView day11XtYinYang = null;
    public TextView day11XtNumber = null;
    public TextView day11HhtWx = null;
    public TextView day11HhtYinYang = null;
    public TextView day11HhtNumber = null;
    public TextView day22XtWx = null;
    public TextView day22XtYinYang = null;
    public TextView day22XtNumber = null;
    public TextView day22HhtWx = null;
    public TextView day22HhtYinYang = null;
    public TextView day22HhtNumber = null;
    public TextView day33XtWx = null;
    public TextView day33XtYinYang = null;
    public TextView day33XtNumber = null;
    public TextView day33HhtWx = null;
    public TextView day33HhtYinYang = null;
    public TextView day33HhtNumber = null;
    /**
     * Number and separator layouts for the second and third day positions, hidden by onCreate when
     * that day number is zero or negative.
     */
    public LinearLayout day22NumberLayout = null;
    public LinearLayout day33NumberLayout = null;
    public LinearLayout day22NumberSepLayout = null;
    public LinearLayout day33NumberSepLayout = null;
    /**
     * The Kh layouts follow their own rule: day11's is hidden when there is no second day number,
     * day22's when a third day number exists or the second is missing, and day33's when the third
     * is missing.
     */
    public LinearLayout day11NumberKhLayout = null;
    public LinearLayout day22NumberKhLayout = null;
    public LinearLayout day33NumberKhLayout = null;
    /**
     * Toggle names do not follow chart order. third is the year section, fourth month, fifth
     * day11, sixth day22, first day33 and second time, as wired in onCreate.
     */
    public TextView thirdSectionToggle = null;
    public TextView fourthSectionToggle = null;
    public TextView fifthSectionToggle = null;
    public TextView sixthSectionToggle = null;
    public TextView firstSectionToggle = null;
    public TextView secondSectionToggle = null;
    /**
     * Made visible only when TimeSettings.zaoMode is on and timeNumber equals 1.
     */
    public LinearLayout zwzLayout = null;
    /**
     * currentYear comes from the "current_bzyear" extra. currentAge is currentYear -
     * TimeSettings.extraCount + 1, so with currentYear equal to extraCount + 24 the age is 25. For
     * inputType 1 it is replaced by BaziInput.age.
     */
    public int currentYear = 0;
    public int currentAge = 0;
    /**
     * 1 means the numbers were typed in directly through BaziInput. 2 means the current chart is
     * checked through LunarCalendar first. Any other value builds the chart from TimeSettings
     * without that check.
     */
    public int inputType = 0;
    /**
     * From the "isinput" extra; only when true may onCreate record a history entry.
     */
    public boolean isInput = false;
    /**
     * A value of zero or below in day2Number or day3Number means that day position is absent, and
     * every branch in this class treats it that way.
     */
    public int yearNumber = 0;
    public int monthNumber = 0;
    public int day1Number = 0;
    public int day2Number = 0;
    public int day3Number = 0;
    public int timeNumber = 0;
    /**
     * Opposite numbers come from BaziChart.oppositeIndex for direct input, or from the chart's
     * *Opposite fields otherwise. They are only displayed and are not used in the analysis.
     */
    public int yearOpposite = 0;
    public int monthOpposite = 0;
    public int day1Opposite = 0;
    public int day2Opposite = 0;
    public int day3Opposite = 0;
    public int timeOpposite = 0;
    /**
     * Age spans shown as "start-end" in each section header. They stay empty when the year pillar
     * is not found or when the luck block is left early.
     */
    public String yearAgeRange = "";
    public String monthAgeRange = "";
    public String day1AgeRange = "";
    public String day2AgeRange = "";
    public String day3AgeRange = "";
    public String timeAgeRange = "";
    /**
     * Looked up only inside showRemarks, and only when there is remark text to show.
     */
    public TextView remarkContentTv = null;
    public TextView remarkUpdateTv = null;
    public TextView remarkUpdateLabelTv = null;
    /**
     * One LuckEntry per consecutive age. Year covers 1 to yearEnd, month yearEnd+1 to 40, the day
     * lists share 41 to 60, and time covers 61 to 80. findLuckEntry and hasAge search these lists
     * by age.
     */
    public ArrayList<LuckEntry> yearLuckList = new ArrayList<>();
    public ArrayList<LuckEntry> monthLuckList = new ArrayList<>();
    public ArrayList<LuckEntry> day1LuckList = new ArrayList<>();
    public ArrayList<LuckEntry> day2LuckList = new ArrayList<>();
    public ArrayList<LuckEntry> day3LuckList = new ArrayList<>();
    public ArrayList<LuckEntry> timeLuckList = new ArrayList<>();
    /**
     * The sixth and first grids stay null when day2Number or day3Number is absent, so code
     * touching them must check for null.
     */
    public ScrollGrid thirdSectionGrid = null;
    public ScrollGrid fourthSectionGrid = null;
    public ScrollGrid fifthSectionGrid = null;
    public ScrollGrid sixthSectionGrid = null;
    public ScrollGrid firstSectionGrid = null;
    public ScrollGrid secondSectionGrid = null;
    /**
     * analysisView starts GONE. analysisTv must be assigned before fillAnalysis runs, because
     * fillAnalysis writes into it.
     */
    public TextView analysisToggle = null;
    public LinearLayout analysisView = null;
    public TextView analysisTv = null;
    /**
     * Its label switches between "[收藏]" or "[备注]" and "[收起]" in toggleCollectionBar.
     */
    public TextView collectionTv = null;
    /**
     * Null until the first toggleCollectionBar call builds the editor into it; a non-null value
     * means the bar already exists.
     */
    public LinearLayout collectionLayout = null;
    /**
     * Filled by loadUserItem; it stays null when TimeSettings.flagF is off.
     */
    public UserProfile userItem = null;
    /**
     * Handed to NotePopup and reacts only to the edit text view with id pp_bottom_note_edit_tv;
     * other clicks are ignored.
     */
    public View.OnClickListener noteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.pp_bottom_note_edit_tv) {
                SanjiaoForm.startEditNote(SanjiaoForm.this);
            }
        }
    };
    /**
     * Holds the label that was shown before the bar opened, so it can be restored when the bar
     * collapses.
     */
    public String collectionLabel = "";

    /**
     * Sets the shared AppState.mode to 4 before opening the note editor, the same value
     * onUpdateClick uses. onCollectClick uses 2 plus a pp_type extra.
     */
    public static void startEditNote(SanjiaoForm form) {
        AppState.mode = 4;
        form.startActivity(new Intent(form, EditableUserNote.class));
    }

    /**
     * These static helpers take the form as a parameter, which lets the anonymous listeners in
     * onCreate call them with SanjiaoForm.this.
     */
    public static void closeForm(SanjiaoForm form) {
        form.finish();
    }

    public static void openNumberSet(SanjiaoForm form) {
        form.startActivity(new Intent(form, NumberSetForm.class));
    }

    /**
     * Uses the same flag test as showRemarks. flagF or flagI opens the editor in mode 4. Otherwise
     * flagG or flagH toggles the inline bar, and with no flag set nothing happens.
     */
    public static void onUpdateClick(SanjiaoForm form) {
        if (!TimeSettings.flagF && !TimeSettings.flagI) {
            if (TimeSettings.flagG || TimeSettings.flagH) {
                form.toggleCollectionBar();
            }
        } else {
            AppState.mode = 4;
            form.startActivity(new Intent(form, EditableUserNote.class));
        }
    }

    /**
     * Clears SetFormState.fromPaipan and passes "bfrompp" as false before starting SetForm.
     */
    public static void openSettings(SanjiaoForm form) {
        SetFormState.fromPaipan = false;
        Intent intent = new Intent(form, SetForm.class);
        intent.putExtra("bfrompp", false);
        form.startActivity(intent);
    }

    /**
     * The storage mode from AppHelpers.collectionStoreType selects the behaviour. Mode 1 uses the note editor or the popup.
     * Mode 2 uses the inline bar. Any other value asks the user to pick a storage mode first.
     */
    public static void onCollectClick(SanjiaoForm form) {
        int storage = AppHelpers.collectionStoreType(form);
        if (storage == 1) {
            // Direct number input (inputType 1) is rejected in this mode with a toast instead of
            // opening anything.
            if (form.inputType == 1) {
                AppHelpers.showToast(form, "老版收藏不支持直接数字输入的排盘方式");
            } else if (TimeSettings.flagF) {
                // The popup is built from userItem, so loadUserItem has to run first.
                form.loadUserItem();
                (form.notePopup = new NotePopup(form, form.noteClickListener, form.userItem)).show();
            } else {
                // Any other case opens the editor in mode 2 with "pp_type" set to 3.
                AppState.mode = 2;
                Intent intent = new Intent(form, EditableUserNote.class);
                intent.putExtra("pp_type", 3);
                form.startActivity(intent);
            }
        } else if (storage == 2) {
            form.toggleCollectionBar();
        } else {
            // ConfirmDialogClick receives the form; the negative button has a null listener, so it
            // only dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(form);
            builder.setMessage("请设置收藏的存储方式");
            builder.setPositiveButton("确定", new ConfirmDialogClick(form)).setNegativeButton("取消", null).create();
            builder.show();
        }
    }

    /**
     * Refreshes MemberAuth.memberState first, then maps it. State 0 shows the upgrade dialog and
     * state 2 the renewal dialog, and both return false. Any other state returns true without a
     * dialog.
     */
    public boolean checkAuth() {
        MemberAuth.refreshMemberState(this);
        Log.v("test", "checkAuth " + MemberAuth.memberState);
        int state = MemberAuth.memberState;
        boolean allowed = false;
        if (state == 0) {
            MemberAuth.showUpgradeDialog(this);
        } else if (state == 2) {
            MemberAuth.showRenewDialog(this);
        } else {
            allowed = true;
        }
        return allowed;
    }

    public final void showRemarks() {
        // With none of the four collection flags set there is nothing to show, and the remark area
        // keeps its layout default.
        if (!TimeSettings.flagF && !TimeSettings.flagI
                && !TimeSettings.flagG && !TimeSettings.flagH) {
            return;
        }
        String s6 = "";
        // flagF or flagI takes precedence: the remarks then come from the stored UserProfile
        // fields, and the CollectionEditor summary is used only for flagG or flagH.
        if (!TimeSettings.flagF && !TimeSettings.flagI) {
            if (TimeSettings.flagG || TimeSettings.flagH) {
                s6 = CollectionEditor.buildSummary();
            }
        } else {
            // loadUserItem does nothing unless flagF is set. If only flagI is set, userItem may
            // still be null here, and the method returns without showing remarks.
            loadUserItem();
            if (userItem == null) {
                Log.v("test", "userItem==null");
                return;
            }
            // Each non-empty profile field becomes one labelled line ending in a newline; empty
            // fields are skipped, so the text can stay empty.
            if (userItem.analysis.length() > 0)
                s6 = s6 + "实情和论断：" + userItem.analysis + '\n';
            if (userItem.family.length() > 0)
                s6 = s6 + "六亲：" + userItem.family + '\n';
            if (userItem.education.length() > 0)
                s6 = s6 + "学历：" + userItem.education + '\n';
            if (userItem.profession.length() > 0)
                s6 = s6 + "职业：" + userItem.profession + '\n';
            if (userItem.marriage.length() > 0)
                s6 = s6 + "婚姻：" + userItem.marriage + '\n';
            if (userItem.wealth.length() > 0)
                s6 = s6 + "富贵：" + userItem.wealth + '\n';
            if (userItem.luck.length() > 0)
                s6 = s6 + "大运：" + userItem.luck + '\n';
            if (userItem.liuYear.length() > 0)
                s6 = s6 + "流年：" + userItem.liuYear + '\n';
            String s7 = userItem.other;

            // Strip the leading type tag from the free-text note
            if (s7.length() >= 4
                    && (s7.substring(0, 4).equals("[qm]")
                            || s7.substring(0, 4).equals("[zw]")
                            || s7.substring(0, 4).equals("[sj]") || s7
                            .substring(0, 4).equals("[lr]")))
                s7 = s7.substring(4);

            // The second pass removes a five-character tag of "[qm" plus one digit, 'z' or 'f',
            // then "]". The length check above 4 keeps charAt(4) in range. For example "[qm3]abc"
            // becomes "abc", and "[qm][qm3]x" first loses "[qm]" and then "[qm3]", leaving "x".
            if (s7.length() > 4 && s7.substring(0, 3).equals("[qm")) {
                char c1 = s7.charAt(3);
                if (((c1 >= '0' && c1 <= '9') || c1 == 'z' || c1 == 'f')
                        && s7.charAt(4) == ']')
                    s7 = s7.substring(5);
            }
            if (s7.length() > 0)
                s6 = s6 + "其他：" + s7 + '\n';
        }

        // The views are looked up only here, so with empty text the container keeps whatever
        // visibility the layout gives it.
        if (s6.length() > 0) {
            remarkContentTv = (TextView) findViewById(R.id.bz_show_form_content_tv);
            remarkUpdateTv = (TextView) findViewById(R.id.bz_show_form_content_update_tv);
            remarkUpdateLabelTv = (TextView) findViewById(R.id.bz_show_form_content_updatelab_tv);
            LinearLayout he = (LinearLayout) findViewById(R.id.bz_show_form_content_ll);

            remarkContentTv.setText("备注：\n\n" + s6);
            he.setVisibility(View.VISIBLE);
            // The update link leads to onUpdateClick, which applies the same flag precedence as
            // above.
            remarkUpdateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SanjiaoForm.onUpdateClick(SanjiaoForm.this);
                }
            });

            // The update label is visible for the flagG or flagH summary and INVISIBLE (space
            // kept) for stored-profile remarks.
            if (!TimeSettings.flagF && !TimeSettings.flagI) {
                if (TimeSettings.flagG || TimeSettings.flagH) {
                    remarkUpdateLabelTv.setVisibility(View.VISIBLE);
                }
            } else {
                remarkUpdateLabelTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds four sections from the six numbers and writes them to analysisTv: marriage, health,
     * money by life stage, and the previous, current and next year. Empty sections are dropped.
     * The luck lists must already be filled, because the year section reads them through
     * getFortuneText.
     */
    public final void fillAnalysis() {
        boolean lateMarriage;
        boolean earlyMarriage;
        // Mutual overcoming between the year and month numbers, in either direction, means late
        // marriage and rules out early marriage. Only without it does draining, in either
        // direction, mark early marriage.
        if (!GanZhiUtils.isOvercomingTrigram(yearNumber, monthNumber)
                && !GanZhiUtils.isOvercomingTrigram(monthNumber, yearNumber)) {
            lateMarriage = false;
            earlyMarriage = GanZhiUtils.isDrainingTrigram(yearNumber, monthNumber)
                    || GanZhiUtils.isDrainingTrigram(monthNumber, yearNumber);
        } else {
            earlyMarriage = false;
            lateMarriage = true;
        }
        // Early love is true for sex 1 with a "阴" year number or for sex 0 with a "阳" year number;
        // any other sex value leaves it false.
        boolean earlyLove = TimeSettings.sex == 1 && GanZhiUtils.getYinYang(yearNumber).equals("阴");
        if (TimeSettings.sex == 0 && GanZhiUtils.getYinYang(yearNumber).equals("阳"))
            earlyLove = true;
        boolean independent = isMatchingPalaces(monthNumber, day1Number, day2Number);

        // These tests compare element names with isOvercomingElement between the month and each
        // present day position. The marriage checks above use the trigram tests on the raw numbers
        // instead.
        String sh1 = GanZhiUtils.getElement(day1Number);
        String sh2 = GanZhiUtils.getElement(monthNumber);
        boolean overcome1 = GanZhiUtils.isOvercomingElement(sh1, sh2)
                || GanZhiUtils.isOvercomingElement(sh2, sh1);
        boolean overcome2 = false;
        if (day2Number > 0) {
            String sh3 = GanZhiUtils.getElement(day2Number);
            overcome2 = GanZhiUtils.isOvercomingElement(sh3, sh2)
                    || GanZhiUtils.isOvercomingElement(sh2, sh3);
        }
        boolean overcome3 = false;
        if (day3Number > 0) {
            String sh3 = GanZhiUtils.getElement(day3Number);
            overcome3 = GanZhiUtils.isOvercomingElement(sh3, sh2)
                    || GanZhiUtils.isOvercomingElement(sh2, sh3);
        }
        boolean overcomeAny = overcome1 || overcome2 || overcome3;

        // The drain tests mirror the overcome tests, with the same month-versus-day pairs and the
        // same skip for absent day positions.
        sh1 = GanZhiUtils.getElement(day1Number);
        sh2 = GanZhiUtils.getElement(monthNumber);
        boolean drain1 = GanZhiUtils.isDrainingElement(sh1, sh2)
                || GanZhiUtils.isDrainingElement(sh2, sh1);
        boolean drain2 = false;
        if (day2Number > 0) {
            String sh3 = GanZhiUtils.getElement(day2Number);
            drain2 = GanZhiUtils.isDrainingElement(sh3, sh2)
                    || GanZhiUtils.isDrainingElement(sh2, sh3);
        }
        boolean drain3 = false;
        if (day3Number > 0) {
            String sh3 = GanZhiUtils.getElement(day3Number);
            drain3 = GanZhiUtils.isDrainingElement(sh3, sh2)
                    || GanZhiUtils.isDrainingElement(sh2, sh3);
        }
        boolean drainAny = drain1 || drain2 || drain3;

        String ss = "";
        String md;
        // Later checks override this text. Any overcoming gives the unstable text, draining
        // without overcoming gives the supportive text, and the independent text survives only
        // when neither applies.
        if (independent)
            md = "相敬如宾，或AA制，彼此相互独立";
        else
            md = "";
        if (!overcomeAny && drainAny)
            md = "互有助力，或感情稳定，无重大问题";
        if (overcomeAny)
            md = "感情有不稳定因素，或有聚少离多的时期";
        String timing;
        // Early love combines with late or early marriage. Without early love, late marriage is
        // checked before early marriage, so the two never appear together.
        if (earlyLove) {
            if (lateMarriage)
                timing = "早恋，或感情萌动早，但晚婚";
            else if (earlyMarriage)
                timing = "早恋、早婚";
            else
                timing = "早恋，或感情懵懂早";
        } else if (lateMarriage) {
            timing = "晚婚";
        } else if (earlyMarriage) {
            timing = "结婚年龄偏早";
        } else {
            timing = "";
        }
        // The timing text goes first and is followed by "婚后，" plus the relationship text; each
        // part is added only when non-empty.
        if (md.length() > 0)
            md = "婚后，" + md;
        if (timing.length() > 0)
            md = timing + "， " + md;

        // Each body region is flagged when its two positions overcome each other in either
        // direction or share an element. Year–month gives head and neck, month–day1 gives chest
        // and abdomen, and the last present day against time gives the lower body.
        NoteBuilder sb1 = new NoteBuilder();
        if (GanZhiUtils.isOvercomingTrigram(yearNumber, monthNumber)
                || GanZhiUtils.isOvercomingTrigram(monthNumber, yearNumber)
                || GanZhiUtils.isSameElement(monthNumber, yearNumber))
            sb1.append("头或颈部有病痛");
        if (GanZhiUtils.isOvercomingTrigram(monthNumber, day1Number)
                || GanZhiUtils.isOvercomingTrigram(day1Number, monthNumber)
                || GanZhiUtils.isSameElement(monthNumber, day1Number))
            sb1.append("胸或腹部有病痛");
        // The last day star present is compared with the time star
        int lastDay = day1Number;
        // With day2Number 5 and day3Number 0, lastDay becomes 5. When day3Number is present it
        // replaces both earlier values.
        if (day2Number > 0)
            lastDay = day2Number;
        if (day3Number > 0)
            lastDay = day3Number;
        if (GanZhiUtils.isOvercomingTrigram(lastDay, timeNumber)
                || GanZhiUtils.isOvercomingTrigram(timeNumber, lastDay)
                || GanZhiUtils.isSameElement(timeNumber, lastDay))
            sb1.append("小腹、或下肢部有病痛");
        // counterG0 is the same value printed as the lunar day in the birth-time text. Some ranges
        // depend on sex, and the values 16 and 17 add two separate entries.
        if (TimeSettings.sex == 0) {
            if (TimeSettings.counterG0 >= 22 && TimeSettings.counterG0 <= 29)
                sb1.append("卵巢疾病");
            if (TimeSettings.counterG0 == 18 || TimeSettings.counterG0 == 19)
                sb1.append("输卵管疾病");
        }
        if (TimeSettings.sex == 1) {
            if (TimeSettings.counterG0 == 18 || TimeSettings.counterG0 == 19)
                sb1.append("输精管疾病");
        }
        if (TimeSettings.counterG0 == 16 || TimeSettings.counterG0 == 17)
            sb1.append("下体炎症");
        if (TimeSettings.counterG0 == 16 || TimeSettings.counterG0 == 17)
            sb1.append("小肠炎");
        if (TimeSettings.counterG0 == 14 || TimeSettings.counterG0 == 15)
            sb1.append("腰椎盘疾病");
        String mb = sb1.text;

        // A month that drains the year, or a year that overcomes the month, gives the better text
        // before middle age. A month that overcomes the year then overrides it with the poorer
        // text.
        String ma = !GanZhiUtils.isDrainingTrigram(monthNumber, yearNumber)
                && !GanZhiUtils.isOvercomingTrigram(yearNumber, monthNumber) ? ""
                : "中年前收入较好，或物质生活相对富足";
        if (GanZhiUtils.isOvercomingTrigram(monthNumber, yearNumber))
            ma = "中年前收入较差，或支出大";

        // A day position counts as a gain against the year when it drains the year, is overcome by
        // the year, or shares its element. It counts as a loss when it overcomes the year or the
        // year drains it. Absent positions stay false for both.
        boolean day1Gain = GanZhiUtils.isDrainingTrigram(day1Number, yearNumber)
                || GanZhiUtils.isOvercomingTrigram(yearNumber, day1Number)
                || GanZhiUtils.isSameElement(day1Number, yearNumber);
        boolean day1Loss = GanZhiUtils.isOvercomingTrigram(day1Number, yearNumber)
                || GanZhiUtils.isDrainingTrigram(yearNumber, day1Number);
        boolean day2Gain = false;
        boolean day2Loss = false;
        if (day2Number > 0) {
            day2Gain = GanZhiUtils.isDrainingTrigram(day2Number, yearNumber)
                    || GanZhiUtils.isOvercomingTrigram(yearNumber, day2Number)
                    || GanZhiUtils.isSameElement(yearNumber, day2Number);
            day2Loss = GanZhiUtils.isOvercomingTrigram(day2Number, yearNumber)
                    || GanZhiUtils.isDrainingTrigram(yearNumber, day2Number);
        }
        boolean day3Gain = false;
        boolean day3Loss = false;
        if (day3Number > 0) {
            day3Gain = GanZhiUtils.isDrainingTrigram(day3Number, yearNumber)
                    || GanZhiUtils.isOvercomingTrigram(yearNumber, day3Number)
                    || GanZhiUtils.isSameElement(yearNumber, day3Number);
            day3Loss = GanZhiUtils.isOvercomingTrigram(day3Number, yearNumber)
                    || GanZhiUtils.isDrainingTrigram(yearNumber, day3Number);
        }

        // afterMiddle keeps its initial poorer text only in the three-day case where all three
        // days are losses. Every other path reassigns it.
        String afterMiddle = "中年后收入较差，或支出大";
        String goodAfterMiddle = "中年后收入较好，或物质生活相对富足";
        String middle;
        // With only one day position, its gain or loss decides the after-middle-age text. Gain is
        // tested first, so it wins if both hold.
        if (day2Number <= 0) {
            if (day1Gain)
                middle = "中年后收入较好，或物质生活相对富足";
            else if (day1Loss)
                middle = "中年后收入较差，或支出大";
            else
                middle = "";
        } else {
            middle = "";
        }
        String middleBad = "中年收入较差，或支出大";
        String late;
        // With exactly two day positions, matching results on both days give one after-middle-age
        // verdict. Otherwise day1 sets middle age (a loss overrides a gain) and day2 sets late
        // life.
        if (day2Number > 0 && day3Number <= 0) {
            if (day1Gain && day2Gain) {
                late = "";
                middle = "中年后收入较好，或物质生活相对富足";
            } else if (day1Loss && day2Loss) {
                late = "";
                middle = "中年后收入较差，或支出大";
            } else {
                if (day1Gain)
                    middle = "中年收入较好，或物质生活相对富足";
                if (day1Loss)
                    middle = "中年收入较差，或支出大";
                if (day2Gain)
                    late = "晚年收入较好，或物质生活相对富足";
                else
                    late = "";
                if (day2Loss)
                    late = "晚年收入较差，或支出大";
            }
        } else {
            late = "";
        }
        String oldAge;
        // For three day positions, middle and late are still empty here. In the mixed case, for
        // example day1 gain, day2 loss and day3 gain, goodAfterMiddle and middleBad both become
        // empty. The gain-then-loss rule then sets the fluctuating text, oldAge gets the good
        // late-life text, late takes the fluctuating text and afterMiddle becomes empty.
        if (day3Number > 0) {
            if (day1Gain && day2Gain && day3Gain) {
                oldAge = "";
                afterMiddle = "中年后收入较好，或物质生活相对富足";
            } else if (day1Loss && day2Loss && day3Loss) {
                oldAge = "";
            } else {
                if (!day1Gain || !day2Gain)
                    goodAfterMiddle = late;
                if (!day1Loss || !day2Loss)
                    middleBad = goodAfterMiddle;
                if (day1Gain && day2Loss)
                    middleBad = "中年收入或支出有起伏";
                if (day1Loss && day2Gain)
                    middleBad = "中年收入或支出有起伏，逐渐好转";
                oldAge = day3Gain ? "晚年后收入较好，或物质生活相对富足" : "";
                if (day3Loss)
                    oldAge = "晚年后收入较差，或支出大";
                late = middleBad;
                afterMiddle = middle;
            }
        } else {
            oldAge = "";
            afterMiddle = middle;
        }

        // The money parts are joined in life order: before middle age, after middle age, late
        // life, old age. Empty parts are skipped.
        NoteBuilder sb2 = new NoteBuilder();
        sb2.append(ma);
        sb2.append(afterMiddle);
        sb2.append(late);
        sb2.append(oldAge);
        String mc = sb2.text;

        int year = currentYear;
        String fortune;
        // The yearly section appears only from age 24 on, with the age recomputed from currentYear
        // and not taken from currentAge. Each non-empty year text gets its year as a prefix, and
        // empty years are left out.
        if (year - TimeSettings.extraCount + 1 > 23) {
            int prevYear = year - 1;
            String prevText = getFortuneText(prevYear);
            String curText = getFortuneText(year);
            int nextYear = year + 1;
            String nextText = getFortuneText(nextYear);
            if (prevText.length() > 0)
                prevText = prevYear + "年: " + prevText;
            if (curText.length() > 0)
                curText = year + "年: " + curText;
            if (nextText.length() > 0)
                nextText = nextYear + "年: " + nextText;
            if (prevText.length() > 0)
                curText = prevText + "\n" + curText;
            // When both the current and next texts are empty but the previous one is not, curText
            // already holds the previous line plus a newline, and trim removes the trailing break.
            fortune = (curText.length() > 0 ? curText + "\n" + nextText : nextText).trim();
        } else {
            fortune = "";
        }

        // Sections are separated by a blank line, and each starts with its heading on its own
        // line.
        if (md.length() > 0)
            ss = "" + "婚姻: \n" + md;
        if (mb.length() > 0) {
            if (ss.length() > 0)
                ss = ss + "\n\n";
            ss = ss + "健康: \n" + mb;
        }
        if (mc.length() > 0) {
            if (ss.length() > 0)
                ss = ss + "\n\n";
            ss = ss + "财运: \n" + mc;
        }
        if (fortune.length() > 0) {
            if (ss.length() > 0)
                ss = ss + "\n\n";
            ss = ss + "流年: \n" + fortune;
        }
        analysisTv.setText(ss);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view has to be set before any findViewById call below.
        setContentView(R.layout.activity_sanjiao_form);
        ((ImageView) findViewById(R.id.sanjiao_view_title_back_iv))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SanjiaoForm.closeForm(SanjiaoForm.this);
                    }
                });
        ((TextView) findViewById(R.id.sanjiao_view_sett_tv))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SanjiaoForm.openNumberSet(SanjiaoForm.this);
                    }
                });
        // Without an intent the defaults stay: year 0, inputType 0, isInput false and currentAge
        // 0.
        Intent localIntent = getIntent();
        if (localIntent != null) {
            this.currentYear = localIntent.getIntExtra("current_bzyear", 0);
            this.inputType = localIntent.getIntExtra("inputtype", 0);
            this.isInput = localIntent.getBooleanExtra("isinput", false);
            this.currentAge = this.currentYear - TimeSettings.extraCount + 1;
        }
        // Leaving this block with break skips the number setup and all luck lists. The view
        // binding below still runs, with every number at 0 and every list empty.
        buildLuck:
        {
            if (this.inputType == 1) {
                // For direct input, BaziChart(this) is used only to compute opposite numbers; the
                // six numbers and the age come from the static BaziInput fields.
                BaziChart chart = new BaziChart(this);
                this.yearNumber = BaziInput.year;
                this.monthNumber = BaziInput.month;
                this.day1Number = BaziInput.day1;
                this.day2Number = BaziInput.day2;
                this.day3Number = BaziInput.day3;
                this.timeNumber = BaziInput.time;
                this.yearOpposite = chart.oppositeIndex(this.yearNumber);
                this.monthOpposite = chart.oppositeIndex(this.monthNumber);
                this.day1Opposite = chart.oppositeIndex(this.day1Number);
                this.day2Opposite = chart.oppositeIndex(this.day2Number);
                this.day3Opposite = chart.oppositeIndex(this.day3Number);
                this.timeOpposite = chart.oppositeIndex(this.timeNumber);
                this.currentAge = BaziInput.age;
            } else {
                if (this.inputType == 2) {
                    // For inputType 2, the current chart is validated first. A null chart or one
                    // outside the supported range shows a toast and leaves the block.
                    LunarCalendar lunar = AppHelpers.currentChart(AppSettings.getZaoWanZi(this), 1);
                    if (lunar == null) {
                        AppHelpers.showToast(this, "排盘数据有误");
                        break buildLuck;
                    }
                    if (!lunar.supportedRange) {
                        AppHelpers.showToast(this, "三角只支持农历排盘");
                        break buildLuck;
                    }
                }
                // month takes chart.timeIndex and time takes chart.hourStemIndex; this field
                // mapping is the one every display and analysis step relies on.
                BaziChart chart = new BaziChart(TimeSettings.zIndex,
                        TimeSettings.counterA0, TimeSettings.counterB0, TimeSettings.counterC0,
                        TimeSettings.zaoMode, this);
                this.yearNumber = chart.stemIndex;
                this.monthNumber = chart.timeIndex;
                this.day1Number = chart.mainLuckIndex;
                this.day2Number = chart.secondLuckIndex;
                this.day3Number = chart.thirdLuckIndex;
                this.timeNumber = chart.hourStemIndex;
                this.yearOpposite = chart.stemOpposite;
                this.monthOpposite = chart.timeOpposite;
                this.day1Opposite = chart.mainLuckOpposite;
                this.day2Opposite = chart.secondLuckOpposite;
                this.day3Opposite = chart.thirdLuckOpposite;
                this.timeOpposite = chart.hourOpposite;
            }

            // A negative index from GanZhiTables means the year pillar is unknown. In that case
            // the year, month and time lists all stay empty.
            int pillarIndex = GanZhiTables.indexOf(TimeSettings.yearPillar);
            if (pillarIndex >= 0) {
                int branch = GanZhiTables.branchIndex(TimeSettings.yearPillar.substring(1, 2));
                // The year-star phase ends at age branch + 21
                int yearEnd;
                if (branch < 0) {
                    yearEnd = -1;
                } else {
                    branch += 20;
                    yearEnd = branch + 1;
                }
                // For example a branch index of 3 gives yearEnd 24, so the year list covers ages 1
                // to 24 and the month list 25 to 40. A yearEnd of 40 or more leaves the month list
                // empty while monthAgeRange is still set.
                if (yearEnd >= 0) {
                    yearAgeRange = "1-" + yearEnd;
                    for (int age = 1; age <= yearEnd; age++) {
                        LuckEntry localLuckEntry = new LuckEntry();
                        localLuckEntry.age = age;
                        // Each age gets its pillar from StringUtils.pillarOfAge. The second
                        // character gives the branch index (xIndex), its element (xName) and its
                        // relation to this position's number (qxName).
                        localLuckEntry.ganZhi = StringUtils.pillarOfAge(pillarIndex, age, 1);
                        localLuckEntry.xIndex = GanZhiUtils
                                .getBranchIndex(localLuckEntry.ganZhi.substring(1, 2));
                        localLuckEntry.xName = GanZhiUtils.getElement(localLuckEntry.xIndex);
                        localLuckEntry.qxName = GanZhiUtils
                                .getTrigramRelation(this.yearNumber, localLuckEntry.xIndex);
                        yearLuckList.add(localLuckEntry);
                    }
                    int age = yearEnd + 1;
                    monthAgeRange = "" + age + "-40";
                    for (; age <= 40; age++) {
                        LuckEntry localLuckEntry = new LuckEntry();
                        localLuckEntry.age = age;
                        localLuckEntry.ganZhi = StringUtils.pillarOfAge(pillarIndex, age, 1);
                        localLuckEntry.xIndex = GanZhiUtils
                                .getBranchIndex(localLuckEntry.ganZhi.substring(1, 2));
                        localLuckEntry.xName = GanZhiUtils.getElement(localLuckEntry.xIndex);
                        localLuckEntry.qxName = GanZhiUtils
                                .getTrigramRelation(this.monthNumber, localLuckEntry.xIndex);
                        monthLuckList.add(localLuckEntry);
                    }
                    // The time list is built inside the yearEnd check, so an unknown branch also
                    // leaves ages 61 to 80 without entries.
                    timeAgeRange = "61-80";
                    for (int timeAge = 61; timeAge <= 80; timeAge++) {
                        LuckEntry localLuckEntry = new LuckEntry();
                        localLuckEntry.age = timeAge;
                        localLuckEntry.ganZhi = StringUtils.pillarOfAge(pillarIndex, timeAge, 1);
                        localLuckEntry.xIndex = GanZhiUtils
                                .getBranchIndex(localLuckEntry.ganZhi.substring(1, 2));
                        localLuckEntry.xName = GanZhiUtils.getElement(localLuckEntry.xIndex);
                        localLuckEntry.qxName = GanZhiUtils
                                .getTrigramRelation(this.timeNumber, localLuckEntry.xIndex);
                        timeLuckList.add(localLuckEntry);
                    }
                }
            }

            // The day lists need only the pillar index, not the branch, so they are built even
            // when the branch lookup above fails.
            int pillarIndex2 = GanZhiTables.indexOf(TimeSettings.yearPillar);
            if (pillarIndex2 >= 0) {
                int age = 41;
                // Ages 41 to 60 are split by how many day positions exist: 20 years for one, 10
                // and 10 for two, and 7, 6 and 7 for three.
                if (this.day2Number <= 0) {
                    day1AgeRange = "41-60";
                    for (; age <= 60; age++) {
                        LuckEntry localLuckEntry = new LuckEntry();
                        localLuckEntry.age = age;
                        localLuckEntry.ganZhi = StringUtils.pillarOfAge(pillarIndex2, age, 1);
                        localLuckEntry.xIndex = GanZhiUtils
                                .getBranchIndex(localLuckEntry.ganZhi.substring(1, 2));
                        localLuckEntry.xName = GanZhiUtils.getElement(localLuckEntry.xIndex);
                        localLuckEntry.qxName = GanZhiUtils
                                .getTrigramRelation(this.day1Number, localLuckEntry.xIndex);
                        localLuckEntry.qxName = GanZhiUtils
                                .getTrigramRelation(this.day1Number, GanZhiUtils
                                        .getBranchIndex(localLuckEntry.ganZhi.substring(1, 2)));
                        day1LuckList.add(localLuckEntry);
                    }
                } else if (this.day3Number <= 0) {
                    day1AgeRange = "41-50";
                    day2AgeRange = "51-60";
                    for (; age <= 50; age++) {
                        LuckEntry localLuckEntry = new LuckEntry();
                        localLuckEntry.age = age;
                        localLuckEntry.ganZhi = StringUtils.pillarOfAge(pillarIndex2, age, 1);
                        localLuckEntry.xIndex = GanZhiUtils
                                .getBranchIndex(localLuckEntry.ganZhi.substring(1, 2));
                        localLuckEntry.xName = GanZhiUtils.getElement(localLuckEntry.xIndex);
                        localLuckEntry.qxName = GanZhiUtils
                                .getTrigramRelation(this.day1Number, localLuckEntry.xIndex);
                        localLuckEntry.qxName = GanZhiUtils
                                .getTrigramRelation(this.day1Number, GanZhiUtils
                                        .getBranchIndex(localLuckEntry.ganZhi.substring(1, 2)));
                        day1LuckList.add(localLuckEntry);
                    }
                    for (int age2 = 51; age2 <= 60; age2++) {
                        LuckEntry localLuckEntry = new LuckEntry();
                        localLuckEntry.age = age2;
                        localLuckEntry.ganZhi = StringUtils.pillarOfAge(pillarIndex2, age2, 1);
                        localLuckEntry.xIndex = GanZhiUtils
                                .getBranchIndex(localLuckEntry.ganZhi.substring(1, 2));
                        localLuckEntry.xName = GanZhiUtils.getElement(localLuckEntry.xIndex);
                        localLuckEntry.qxName = GanZhiUtils
                                .getTrigramRelation(this.day2Number, localLuckEntry.xIndex);
                        localLuckEntry.qxName = GanZhiUtils
                                .getTrigramRelation(this.day2Number, GanZhiUtils
                                        .getBranchIndex(localLuckEntry.ganZhi.substring(1, 2)));
                        day2LuckList.add(localLuckEntry);
                    }
                } else {
                    day1AgeRange = "41-47";
                    day2AgeRange = "48-53";
                    day3AgeRange = "54-60";
                    for (; age <= 47; age++) {
                        LuckEntry localLuckEntry = new LuckEntry();
                        localLuckEntry.age = age;
                        localLuckEntry.ganZhi = StringUtils.pillarOfAge(pillarIndex2, age, 1);
                        localLuckEntry.xIndex = GanZhiUtils
                                .getBranchIndex(localLuckEntry.ganZhi.substring(1, 2));
                        localLuckEntry.xName = GanZhiUtils.getElement(localLuckEntry.xIndex);
                        localLuckEntry.qxName = GanZhiUtils
                                .getTrigramRelation(this.day1Number, localLuckEntry.xIndex);
                        localLuckEntry.qxName = GanZhiUtils
                                .getTrigramRelation(this.day1Number, GanZhiUtils
                                        .getBranchIndex(localLuckEntry.ganZhi.substring(1, 2)));
                        day1LuckList.add(localLuckEntry);
                    }
                    for (int age2 = 48; age2 <= 53; age2++) {
                        LuckEntry localLuckEntry = new LuckEntry();
                        localLuckEntry.age = age2;
                        localLuckEntry.ganZhi = StringUtils.pillarOfAge(pillarIndex2, age2, 1);
                        localLuckEntry.xIndex = GanZhiUtils
                                .getBranchIndex(localLuckEntry.ganZhi.substring(1, 2));
                        localLuckEntry.xName = GanZhiUtils.getElement(localLuckEntry.xIndex);
                        localLuckEntry.qxName = GanZhiUtils
                                .getTrigramRelation(this.day2Number, localLuckEntry.xIndex);
                        localLuckEntry.qxName = GanZhiUtils
                                .getTrigramRelation(this.day2Number, GanZhiUtils
                                        .getBranchIndex(localLuckEntry.ganZhi.substring(1, 2)));
                        day2LuckList.add(localLuckEntry);
                    }
                    for (int age3 = 54; age3 <= 60; age3++) {
                        LuckEntry localLuckEntry = new LuckEntry();
                        localLuckEntry.age = age3;
                        localLuckEntry.ganZhi = StringUtils.pillarOfAge(pillarIndex2, age3, 1);
                        localLuckEntry.xIndex = GanZhiUtils
                                .getBranchIndex(localLuckEntry.ganZhi.substring(1, 2));
                        localLuckEntry.xName = GanZhiUtils.getElement(localLuckEntry.xIndex);
                        localLuckEntry.qxName = GanZhiUtils
                                .getTrigramRelation(this.day3Number, localLuckEntry.xIndex);
                        localLuckEntry.qxName = GanZhiUtils
                                .getTrigramRelation(this.day3Number, GanZhiUtils
                                        .getBranchIndex(localLuckEntry.ganZhi.substring(1, 2)));
                        day3LuckList.add(localLuckEntry);
                    }
                }
            }
        }

        TextView sexTv = (TextView) findViewById(R.id.sanjiao_view_sex_tv);
        TextView bothTimeTv = (TextView) findViewById(R.id.sanjiao_view_bothtime);
        // Direct input has no birth time, so only the sex from BaziInput is shown and the
        // birth-time text is removed from the layout.
        if (this.inputType == 1) {
            if (BaziInput.sex == 0)
                sexTv.setText("性别: 女");
            else
                sexTv.setText("性别: 男");
            bothTimeTv.setText("");
            bothTimeTv.setVisibility(View.GONE);
        } else {
            String localObject4;
            bothTimeTv.setVisibility(View.VISIBLE);
            if (TimeSettings.sex == 0)
                sexTv.setText("性别: 女");
            else
                sexTv.setText("性别: 男");
            // The solar date line includes hour and minute only when the hour is known, with a
            // note added when summer-time correction applies.
            if (!TimeSettings.noHour) {
                localObject4 = "出生时间: 阳历" + TimeSettings.birthYear + "年"
                        + TimeSettings.birthMonth + "月" + TimeSettings.birthDay + "日"
                        + TimeSettings.birthHour + "时" + TimeSettings.birthMinute + "分";
                if (TimeSettings.summerTime)
                    localObject4 = localObject4 + "\n(夏令时校正)";
            } else {
                localObject4 = "出生时间: 阳历" + TimeSettings.birthYear + "年"
                        + TimeSettings.birthMonth + "月" + TimeSettings.birthDay
                        + "日，时辰不详";
            }
            String localObject6;
            // TimeSettings.running inserts the leap marker between the lunar year and the month.
            if (TimeSettings.running)
                localObject6 = "年闰";
            else
                localObject6 = "年";
            String lunarText;
            if (!TimeSettings.noHour)
                lunarText = "出生时间: 农历" + TimeSettings.lunarYear
                        + localObject6 + TimeSettings.chartSubtitle
                        + "月" + TimeSettings.chartNote + ","
                        + GanZhiTables.hourBranchName(TimeSettings.birthHour) + "时";
            else
                lunarText = "出生时间: 农历" + TimeSettings.lunarYear
                        + localObject6 + TimeSettings.chartSubtitle
                        + "月" + TimeSettings.chartNote;
            if (lunarText.length() > 0)
                localObject4 = localObject4 + "\n" + lunarText;
            // The true-solar-time line is added only when isReal is set. The lunar date in
            // brackets is added only when zIndex is 1901 or later.
            if (TimeSettings.isReal) {
                String localObject5 = "真太阳时: " + TimeSettings.zIndex
                        + "年" + TimeSettings.counterA0 + "月"
                        + TimeSettings.counterB0 + "日"
                        + TimeSettings.counterC0 + "时"
                        + TimeSettings.counterD0 + "分";
                localObject4 = localObject4 + "\n"
                        + (TimeSettings.zIndex >= 1901
                        ? localObject5 + "\n(农历" + TimeSettings.counterE0 + "年"
                        + TimeSettings.counterF0 + "月" + TimeSettings.counterG0 + "日)"
                        : localObject5);
            }
            bothTimeTv.setText(localObject4);
        }

        // These lookups must come after the luck block because they are independent of it; the
        // texts below read the numbers that block produced.
        this.yearXtWx = (TextView) findViewById(R.id.sanjiao_view_year_xt_wx_tv);
        this.yearXtYinYang = (TextView) findViewById(R.id.sanjiao_view_year_xt_yingyang_tv);
        this.yearXtNumber = (TextView) findViewById(R.id.sanjiao_view_year_xt_number_tv);
        this.yearHhtWx = (TextView) findViewById(R.id.sanjiao_view_year_hht_wx_tv);
        this.yearHhtYinYang = (TextView) findViewById(R.id.sanjiao_view_year_hht_yingyang_tv);
        this.yearHhtNumber = (TextView) findViewById(R.id.sanjiao_view_year_hht_number_tv);
        this.monthXtWx = (TextView) findViewById(R.id.sanjiao_view_month_xt_wx_tv);
        this.monthXtYinYang = (TextView) findViewById(R.id.sanjiao_view_month_xt_yingyang_tv);
        this.monthXtNumber = (TextView) findViewById(R.id.sanjiao_view_month_xt_number_tv);
        this.monthHhtWx = (TextView) findViewById(R.id.sanjiao_view_month_hht_wx_tv);
        this.monthHhtYinYang = (TextView) findViewById(R.id.sanjiao_view_month_hht_yingyang_tv);
        this.monthHhtNumber = (TextView) findViewById(R.id.sanjiao_view_month_hht_number_tv);
        this.timeXtWx = (TextView) findViewById(R.id.sanjiao_view_time_xt_wx_tv);
        this.timeXtYinYang = (TextView) findViewById(R.id.sanjiao_view_time_xt_yingyang_tv);
        this.timeXtNumber = (TextView) findViewById(R.id.sanjiao_view_time_xt_number_tv);
        this.timeHhtWx = (TextView) findViewById(R.id.sanjiao_view_time_hht_wx_tv);
        this.timeHhtYinYang = (TextView) findViewById(R.id.sanjiao_view_time_hht_yingyang_tv);
        this.timeHhtNumber = (TextView) findViewById(R.id.sanjiao_view_time_hht_number_tv);
        this.day11XtWx = (TextView) findViewById(R.id.sanjiao_view_day11_xt_wx_tv);
        this.day11XtYinYang = (TextView) findViewById(R.id.sanjiao_view_day11_xt_yingyang_tv);
        this.day11XtNumber = (TextView) findViewById(R.id.sanjiao_view_day11_xt_number_tv);
        this.day11HhtWx = (TextView) findViewById(R.id.sanjiao_view_day11_hht_wx_tv);
        this.day11HhtYinYang = (TextView) findViewById(R.id.sanjiao_view_day11_hht_yingyang_tv);
        this.day11HhtNumber = (TextView) findViewById(R.id.sanjiao_view_day11_hht_number_tv);
        this.day22XtWx = (TextView) findViewById(R.id.sanjiao_view_day22_xt_wx_tv);
        this.day22XtYinYang = (TextView) findViewById(R.id.sanjiao_view_day22_xt_yingyang_tv);
        this.day22XtNumber = (TextView) findViewById(R.id.sanjiao_view_day22_xt_number_tv);
        this.day22HhtWx = (TextView) findViewById(R.id.sanjiao_view_day22_hht_wx_tv);
        this.day22HhtYinYang = (TextView) findViewById(R.id.sanjiao_view_day22_hht_yingyang_tv);
        this.day22HhtNumber = (TextView) findViewById(R.id.sanjiao_view_day22_hht_number_tv);
        this.day33XtWx = (TextView) findViewById(R.id.sanjiao_view_day33_xt_wx_tv);
        this.day33XtYinYang = (TextView) findViewById(R.id.sanjiao_view_day33_xt_yingyang_tv);
        this.day33XtNumber = (TextView) findViewById(R.id.sanjiao_view_day33_xt_number_tv);
        this.day33HhtWx = (TextView) findViewById(R.id.sanjiao_view_day33_hht_wx_tv);
        this.day33HhtYinYang = (TextView) findViewById(R.id.sanjiao_view_day33_hht_yingyang_tv);
        this.day33HhtNumber = (TextView) findViewById(R.id.sanjiao_view_day33_hht_number_tv);
        this.day22NumberLayout = (LinearLayout) findViewById(R.id.sanjiao_view_day22_number_ll);
        this.day33NumberLayout = (LinearLayout) findViewById(R.id.sanjiao_view_day33_number_ll);
        this.day22NumberSepLayout = (LinearLayout) findViewById(R.id.sanjiao_view_day22_number_sep_ll);
        this.day33NumberSepLayout = (LinearLayout) findViewById(R.id.sanjiao_view_day33_number_sep_ll);
        this.day11NumberKhLayout = (LinearLayout) findViewById(R.id.sanjiao_view_day11_number_kh_ll);
        this.day22NumberKhLayout = (LinearLayout) findViewById(R.id.sanjiao_view_day22_number_kh_ll);
        this.day33NumberKhLayout = (LinearLayout) findViewById(R.id.sanjiao_view_day33_number_kh_ll);
        this.zwzLayout = (LinearLayout) findViewById(R.id.sanjiao_view_zwz_ll);

        // Each row shows the number's element, yin-yang and the number itself, and the opposite
        // row does the same for the paired opposite.
        this.yearXtWx.setText(GanZhiUtils.getElement(this.yearNumber));
        this.yearXtYinYang.setText(GanZhiUtils.getYinYang(this.yearNumber));
        this.yearXtNumber.setText("" + this.yearNumber);
        this.yearHhtWx.setText(GanZhiUtils.getElement(this.yearOpposite));
        this.yearHhtYinYang.setText(GanZhiUtils.getYinYang(this.yearOpposite));
        this.yearHhtNumber.setText("" + this.yearOpposite);
        this.monthXtWx.setText(GanZhiUtils.getElement(this.monthNumber));
        this.monthXtYinYang.setText(GanZhiUtils.getYinYang(this.monthNumber));
        this.monthXtNumber.setText("" + this.monthNumber);
        this.monthHhtWx.setText(GanZhiUtils.getElement(this.monthOpposite));
        this.monthHhtYinYang.setText(GanZhiUtils.getYinYang(this.monthOpposite));
        this.monthHhtNumber.setText("" + this.monthOpposite);
        this.timeXtWx.setText(GanZhiUtils.getElement(this.timeNumber));
        this.timeXtYinYang.setText(GanZhiUtils.getYinYang(this.timeNumber));
        this.timeXtNumber.setText("" + this.timeNumber);
        this.timeHhtWx.setText(GanZhiUtils.getElement(this.timeOpposite));
        this.timeHhtYinYang.setText(GanZhiUtils.getYinYang(this.timeOpposite));
        this.timeHhtNumber.setText("" + this.timeOpposite);
        this.day11XtWx.setText(GanZhiUtils.getElement(this.day1Number));
        this.day11XtYinYang.setText(GanZhiUtils.getYinYang(this.day1Number));
        this.day11XtNumber.setText("" + this.day1Number);
        if (this.day2Number <= 0)
            this.day11NumberKhLayout.setVisibility(View.GONE);
        this.day11HhtWx.setText(GanZhiUtils.getElement(this.day1Opposite));
        this.day11HhtYinYang.setText(GanZhiUtils.getYinYang(this.day1Opposite));
        this.day11HhtNumber.setText("" + this.day1Opposite);
        if (this.day2Number > 0) {
            this.day22XtWx.setText(GanZhiUtils.getElement(this.day2Number));
            this.day22XtYinYang.setText(GanZhiUtils.getYinYang(this.day2Number));
            this.day22XtNumber.setText("" + this.day2Number);
            if (this.day3Number > 0)
                this.day22NumberKhLayout.setVisibility(View.GONE);
            this.day22HhtWx.setText(GanZhiUtils.getElement(this.day2Opposite));
            this.day22HhtYinYang.setText(GanZhiUtils.getYinYang(this.day2Opposite));
            this.day22HhtNumber.setText("" + this.day2Opposite);
        } else {
            this.day22NumberLayout.setVisibility(View.GONE);
            this.day22NumberSepLayout.setVisibility(View.GONE);
            this.day22NumberKhLayout.setVisibility(View.GONE);
        }
        if (this.day3Number > 0) {
            this.day33XtWx.setText(GanZhiUtils.getElement(this.day3Number));
            this.day33XtYinYang.setText(GanZhiUtils.getYinYang(this.day3Number));
            this.day33XtNumber.setText("" + this.day3Number);
            this.day33HhtWx.setText(GanZhiUtils.getElement(this.day3Opposite));
            this.day33HhtYinYang.setText(GanZhiUtils.getYinYang(this.day3Opposite));
            this.day33HhtNumber.setText("" + this.day3Opposite);
        } else {
            this.day33NumberLayout.setVisibility(View.GONE);
            this.day33NumberSepLayout.setVisibility(View.GONE);
            this.day33NumberKhLayout.setVisibility(View.GONE);
        }
        // zwzLayout may be null if the layout lacks it, so it is checked before use.
        if (TimeSettings.zaoMode && this.timeNumber == 1) {
            LinearLayout layout = this.zwzLayout;
            if (layout != null)
                layout.setVisibility(View.VISIBLE);
        }

        // Each section header shows the position's number and element and turns red when
        // currentAge falls inside that section's list. Its adapter highlights the matching row.
        TextView localObject2 = (TextView) findViewById(R.id.sanjiao_view_year_luckage_tv);
        TextView localObject3 = (TextView) findViewById(R.id.sanjiao_view_year_luckname_tv);
        this.thirdSectionGrid = (ScrollGrid) findViewById(R.id.sanjiao_view_year_luck_lv);
        localObject2.setText("令星: " + this.yearNumber + "("
                + GanZhiUtils.getElement(this.yearNumber) + ")");
        localObject3.setText(this.yearAgeRange + "岁");
        if (hasAge(this.currentAge, this.yearLuckList)) {
            localObject2.setTextColor(Color.rgb(240, 10, 10));
            localObject3.setTextColor(Color.rgb(240, 10, 10));
        }
        this.thirdSectionGrid.setAdapter(new LuckAdapter(this.yearLuckList, this.yearNumber,
                this.currentAge, this));

        localObject2 = (TextView) findViewById(R.id.sanjiao_view_month_luckage_tv);
        localObject3 = (TextView) findViewById(R.id.sanjiao_view_month_luckname_tv);
        this.fourthSectionGrid = (ScrollGrid) findViewById(R.id.sanjiao_view_month_luck_lv);
        localObject2.setText("令星: " + this.monthNumber + "("
                + GanZhiUtils.getElement(this.monthNumber) + ")");
        localObject3.setText(this.monthAgeRange + "岁");
        if (hasAge(this.currentAge, this.monthLuckList)) {
            localObject2.setTextColor(Color.rgb(240, 10, 10));
            localObject3.setTextColor(Color.rgb(240, 10, 10));
        }
        this.fourthSectionGrid.setAdapter(new LuckAdapter(this.monthLuckList, this.monthNumber,
                this.currentAge, this));

        localObject2 = (TextView) findViewById(R.id.sanjiao_view_day11_luckage_tv);
        localObject3 = (TextView) findViewById(R.id.sanjiao_view_day11_luckname_tv);
        this.fifthSectionGrid = (ScrollGrid) findViewById(R.id.sanjiao_view_day11_luck_lv);
        localObject2.setText("令星: " + this.day1Number + "("
                + GanZhiUtils.getElement(this.day1Number) + ")");
        localObject3.setText(this.day1AgeRange + "岁");
        if (hasAge(this.currentAge, this.day1LuckList)) {
            localObject2.setTextColor(Color.rgb(240, 10, 10));
            localObject3.setTextColor(Color.rgb(240, 10, 10));
        }
        this.fifthSectionGrid.setAdapter(new LuckAdapter(this.day1LuckList, this.day1Number,
                this.currentAge, this));

        // Without a second day position the whole day22 section is hidden and sixthSectionGrid
        // stays null. The day33 section below follows the same rule.
        if (this.day2Number > 0) {
            localObject2 = (TextView) findViewById(R.id.sanjiao_view_day22_luckage_tv);
            localObject3 = (TextView) findViewById(R.id.sanjiao_view_day22_luckname_tv);
            this.sixthSectionGrid = (ScrollGrid) findViewById(R.id.sanjiao_view_day22_luck_lv);
            localObject2.setText("令星: " + this.day2Number + "("
                    + GanZhiUtils.getElement(this.day2Number) + ")");
            localObject3.setText(this.day2AgeRange + "岁");
            if (hasAge(this.currentAge, this.day2LuckList)) {
                localObject2.setTextColor(Color.rgb(240, 10, 10));
                localObject3.setTextColor(Color.rgb(240, 10, 10));
            }
            this.sixthSectionGrid.setAdapter(new LuckAdapter(this.day2LuckList, this.day2Number,
                    this.currentAge, this));
        } else {
            ((LinearLayout) findViewById(R.id.sanjiao_view_luck_ly_day22_ll))
                    .setVisibility(View.GONE);
        }
        if (this.day3Number > 0) {
            localObject2 = (TextView) findViewById(R.id.sanjiao_view_day33_luckage_tv);
            localObject3 = (TextView) findViewById(R.id.sanjiao_view_day33_luckname_tv);
            this.firstSectionGrid = (ScrollGrid) findViewById(R.id.sanjiao_view_day33_luck_lv);
            localObject2.setText("令星: " + this.day3Number + "("
                    + GanZhiUtils.getElement(this.day3Number) + ")");
            localObject3.setText(this.day3AgeRange + "岁");
            if (hasAge(this.currentAge, this.day3LuckList)) {
                localObject2.setTextColor(Color.rgb(240, 10, 10));
                localObject3.setTextColor(Color.rgb(240, 10, 10));
            }
            this.firstSectionGrid.setAdapter(new LuckAdapter(this.day3LuckList, this.day3Number,
                    this.currentAge, this));
        } else {
            ((LinearLayout) findViewById(R.id.sanjiao_view_luck_ly_day33_ll))
                    .setVisibility(View.GONE);
        }
        localObject2 = (TextView) findViewById(R.id.sanjiao_view_time_luckage_tv);
        localObject3 = (TextView) findViewById(R.id.sanjiao_view_time_luckname_tv);
        this.secondSectionGrid = (ScrollGrid) findViewById(R.id.sanjiao_view_time_luck_lv);
        localObject2.setText("令星: " + this.timeNumber + "("
                + GanZhiUtils.getElement(this.timeNumber) + ")");
        localObject3.setText(this.timeAgeRange + "岁");
        if (hasAge(this.currentAge, this.timeLuckList)) {
            localObject2.setTextColor(Color.rgb(240, 10, 10));
            localObject3.setTextColor(Color.rgb(240, 10, 10));
        }
        this.secondSectionGrid.setAdapter(new LuckAdapter(this.timeLuckList, this.timeNumber,
                this.currentAge, this));

        // Each toggle receives the activity and shows or hides its grid through the public grid
        // fields.
        this.thirdSectionToggle = (TextView) findViewById(R.id.sanjiao_view_year_ly_zk_tv);
        this.fourthSectionToggle = (TextView) findViewById(R.id.sanjiao_view_month_ly_zk_tv);
        this.fifthSectionToggle = (TextView) findViewById(R.id.sanjiao_view_day11_ly_zk_tv);
        this.sixthSectionToggle = (TextView) findViewById(R.id.sanjiao_view_day22_ly_zk_tv);
        this.firstSectionToggle = (TextView) findViewById(R.id.sanjiao_view_day33_ly_zk_tv);
        this.secondSectionToggle = (TextView) findViewById(R.id.sanjiao_view_time_ly_zk_tv);

        this.thirdSectionToggle.setOnClickListener(new ToggleThirdSectionClick(this));
        this.fourthSectionToggle.setOnClickListener(new ToggleFourthSectionClick(this));
        this.fifthSectionToggle.setOnClickListener(new ToggleFifthSectionClick(this));
        this.sixthSectionToggle.setOnClickListener(new ToggleSixthSectionClick(this));
        this.firstSectionToggle.setOnClickListener(new ToggleFirstSectionClick(this));
        this.secondSectionToggle.setOnClickListener(new ToggleSecondSectionClick(this));

        // All grids start collapsed. The two optional grids are null-checked because they exist
        // only when their day number is present.
        this.thirdSectionGrid.setVisibility(View.GONE);
        this.fourthSectionGrid.setVisibility(View.GONE);
        this.fifthSectionGrid.setVisibility(View.GONE);
        if (this.sixthSectionGrid != null)
            this.sixthSectionGrid.setVisibility(View.GONE);
        if (this.firstSectionGrid != null)
            this.firstSectionGrid.setVisibility(View.GONE);
        this.secondSectionGrid.setVisibility(View.GONE);

        // The label stays as the layout sets it unless a collection flag is on, which switches it
        // to "[备注]". ClearFormClick receives this activity.
        this.collectionTv = (TextView) findViewById(R.id.sanjiao_view_collection_tv);
        this.collectionTv.setOnClickListener(new ClearFormClick(this));
        if (TimeSettings.flagF || TimeSettings.flagI
                || TimeSettings.flagG || TimeSettings.flagH)
            this.collectionTv.setText("[备注]");

        this.analysisToggle = (TextView) findViewById(R.id.sanjiao_view_jianxi_note_tv);
        this.analysisView = (LinearLayout) findViewById(R.id.sanjiao_view_jianxi_ll);
        this.analysisTv = (TextView) findViewById(R.id.sanjiao_view_jianxi_tv);
        this.analysisView.setVisibility(View.GONE);
        this.analysisToggle.setOnClickListener(new ToggleAnalysisClick(this));

        // Must run after analysisTv is found and the luck lists are built.
        fillAnalysis();

        // A history row is written once per enabled period. Setting historyEnabled afterwards
        // makes later openings skip the insert until something else resets it.
        if (HistoryDatabase.historyLoaded && this.isInput && !HistoryDatabase.historyEnabled) {
            String str = getNumberChain();
            String str1 = this.inputType == 1 ? BaziInput.toJson() : TimeSettings.toFullJson();
            // BaziYearInput is static, so the year and input type are set just before toJson is
            // called to serialize them.
            BaziYearInput.year = this.currentYear;
            BaziYearInput.inputType = this.inputType;
            String str2 = BaziYearInput.toJson();
            new HistoryDatabase(this, 1).insertHistory(2, str, str1, str2);
            HistoryDatabase.historyEnabled = true;
        }

        // Runs last so the remark area reflects the flags and the loaded profile.
        showRemarks();
    }

    /**
     * On the first call, builds a CollectionEditor into the bar and leaves it GONE. Every call,
     * including the first, then flips the bar. If the label reads "[收藏]" or "[备注]", it is saved
     * and the bar opens with "[收起]"; any other label closes the bar and restores the saved one.
     */
    public final void toggleCollectionBar() {
        if (collectionLayout == null) {
            (collectionLayout = (LinearLayout) findViewById(R.id.sanjiao_view_singlec_ll)).removeAllViews();
            String key;
            String title;
            String data;
            String yearData;
            // With flagG set, the editor gets empty key, data and title values. Otherwise the key
            // is the number chain, the title is the person's name cut to 15 characters, and the
            // data are the chart and year JSON.
            if (!TimeSettings.flagG) {
                key = getNumberChain();
                String name = TimeSettings.personName;
                title = name.length() > 15 ? name.substring(0, 15) : name;
                data = inputType == 1 ? BaziInput.toJson() : TimeSettings.toFullJson();
                BaziYearInput.year = currentYear;
                BaziYearInput.inputType = inputType;
                yearData = BaziYearInput.toJson();
            } else {
                key = "";
                data = "";
                yearData = "";
                title = "";
            }
            CollectionEditor editor = new CollectionEditor(this, collectionTv, collectionLayout, 2,
                    TimeSettings.flagG, TimeSettings.flagH, key, data, yearData);
            collectionLayout.addView(editor.createView(title, ""));
            collectionLayout.setVisibility(View.GONE);
        }
        if (collectionLayout == null) {
            return;
        }
        String label = collectionTv.getText().toString();
        String text;
        if (!label.equals("[收藏]") && !label.equals("[备注]")) {
            collectionLayout.setVisibility(View.GONE);
            text = collectionLabel;
        } else {
            collectionLabel = label;
            collectionLayout.setVisibility(View.VISIBLE);
            text = "[收起]";
        }
        collectionTv.setText(text);
    }

    /**
     * Joins the numbers with dashes and puts the day positions in brackets when there are two or
     * three. For example year 3, month 7, day 2 and 5, time 9 gives "3-7-(2-5)-9", adding day 4
     * gives "3-7-(2-5-4)-9", and a single day 2 gives "3-7-2-9".
     */
    public final String getNumberChain() {
        String s0 = yearNumber + "-" + monthNumber;
        if (day2Number > 0) {
            String s2 = s0 + "-(" + day1Number + "-" + day2Number;
            if (day3Number > 0)
                return s2 + "-" + day3Number + ")-" + timeNumber;
            return s2 + ")-" + timeNumber;
        }
        return s0 + "-" + day1Number + "-" + timeNumber;
    }

    /**
     * Finds the first list holding the age, in the order year, month, day1, day2, day3, time. It
     * reports a gain when the entry overcomes the position, the position drains the entry, or they
     * share an element. A loss is tested afterwards and wins, and either text names getGuaNumbers
     * of the entry's relation. Ages of 0 or below, or ages no list holds, such as above 80, give
     * an empty string.
     */
    public final String getFortuneText(int year) {
        int age = year - TimeSettings.extraCount + 1;
        String sf = "";
        if (age <= 0)
            return "";
        LuckEntry yearEntry = findLuckEntry(age, yearLuckList);
        if (yearEntry != null) {
            String gain = GanZhiUtils.isOvercomingTrigram(yearEntry.xIndex, yearNumber)
                    || GanZhiUtils.isDrainingTrigram(yearNumber, yearEntry.xIndex)
                    || GanZhiUtils.isSameElement(yearNumber, yearEntry.xIndex)
                    ? "得财(数目易与" + GanZhiUtils.getGuaNumbers(yearEntry.qxName) + "相关)" : sf;
            return GanZhiUtils.isOvercomingTrigram(yearNumber, yearEntry.xIndex)
                    || GanZhiUtils.isDrainingTrigram(yearEntry.xIndex, yearNumber)
                    ? "失财(数目易与" + GanZhiUtils.getGuaNumbers(yearEntry.qxName) + "相关)" : gain;
        }
        LuckEntry monthEntry = findLuckEntry(age, monthLuckList);
        if (monthEntry != null) {
            String gain = GanZhiUtils.isOvercomingTrigram(monthEntry.xIndex, monthNumber)
                    || GanZhiUtils.isDrainingTrigram(monthNumber, monthEntry.xIndex)
                    || GanZhiUtils.isSameElement(monthNumber, monthEntry.xIndex)
                    ? "得财(数目易与" + GanZhiUtils.getGuaNumbers(monthEntry.qxName) + "相关)" : sf;
            return GanZhiUtils.isOvercomingTrigram(monthNumber, monthEntry.xIndex)
                    || GanZhiUtils.isDrainingTrigram(monthEntry.xIndex, monthNumber)
                    ? "失财(数目易与" + GanZhiUtils.getGuaNumbers(monthEntry.qxName) + "相关)" : gain;
        }
        LuckEntry day1Entry = findLuckEntry(age, day1LuckList);
        if (day1Entry != null) {
            String gain = GanZhiUtils.isOvercomingTrigram(day1Entry.xIndex, day1Number)
                    || GanZhiUtils.isDrainingTrigram(day1Number, day1Entry.xIndex)
                    || GanZhiUtils.isSameElement(day1Number, day1Entry.xIndex)
                    ? "得财(数目易与" + GanZhiUtils.getGuaNumbers(day1Entry.qxName) + "相关)" : sf;
            return GanZhiUtils.isOvercomingTrigram(day1Number, day1Entry.xIndex)
                    || GanZhiUtils.isDrainingTrigram(day1Entry.xIndex, day1Number)
                    ? "失财(数目易与" + GanZhiUtils.getGuaNumbers(day1Entry.qxName) + "相关)" : gain;
        }
        LuckEntry day2Entry = findLuckEntry(age, day2LuckList);
        if (day2Entry != null) {
            String gain = GanZhiUtils.isOvercomingTrigram(day2Entry.xIndex, day2Number)
                    || GanZhiUtils.isDrainingTrigram(day2Number, day2Entry.xIndex)
                    || GanZhiUtils.isSameElement(day2Number, day2Entry.xIndex)
                    ? "得财(数目易与" + GanZhiUtils.getGuaNumbers(day2Entry.qxName) + "相关)" : sf;
            return GanZhiUtils.isOvercomingTrigram(day2Number, day2Entry.xIndex)
                    || GanZhiUtils.isDrainingTrigram(day2Entry.xIndex, day2Number)
                    ? "失财(数目易与" + GanZhiUtils.getGuaNumbers(day2Entry.qxName) + "相关)" : gain;
        }
        LuckEntry day3Entry = findLuckEntry(age, day3LuckList);
        if (day3Entry != null) {
            String gain = GanZhiUtils.isOvercomingTrigram(day3Entry.xIndex, day3Number)
                    || GanZhiUtils.isDrainingTrigram(day3Number, day3Entry.xIndex)
                    || GanZhiUtils.isSameElement(day3Number, day3Entry.xIndex)
                    ? "得财(数目易与" + GanZhiUtils.getGuaNumbers(day3Entry.qxName) + "相关)" : sf;
            return GanZhiUtils.isOvercomingTrigram(day3Number, day3Entry.xIndex)
                    || GanZhiUtils.isDrainingTrigram(day3Entry.xIndex, day3Number)
                    ? "失财(数目易与" + GanZhiUtils.getGuaNumbers(day3Entry.qxName) + "相关)" : gain;
        }
        // The time branch uses the same two tests as the others, written with assignments instead
        // of returns; the loss test runs second, so it wins here too.
        LuckEntry timeEntry = findLuckEntry(age, timeLuckList);
        if (timeEntry != null) {
            if (GanZhiUtils.isOvercomingTrigram(timeEntry.xIndex, timeNumber)
                    || GanZhiUtils.isDrainingTrigram(timeNumber, timeEntry.xIndex)
                    || GanZhiUtils.isSameElement(timeNumber, timeEntry.xIndex)) {
                sf = "得财(数目易与" + GanZhiUtils.getGuaNumbers(timeEntry.qxName) + "相关)";
            }
            if (GanZhiUtils.isOvercomingTrigram(timeNumber, timeEntry.xIndex)
                    || GanZhiUtils.isDrainingTrigram(timeEntry.xIndex, timeNumber)) {
                sf = "失财(数目易与" + GanZhiUtils.getGuaNumbers(timeEntry.qxName) + "相关)";
            }
        }
        return sf;
    }

    /**
     * Linear scan that returns the first entry whose age matches, or null when none does, for
     * example for an empty list.
     */
    public final LuckEntry findLuckEntry(int age, ArrayList<LuckEntry> luckList) {
        for (int i = 0; i < luckList.size(); i++) {
            if (age == luckList.get(i).age) {
                return luckList.get(i);
            }
        }
        return null;
    }

    /**
     * Does nothing without flagF. With flagI, JSON from the cached paged-list item at ganzhiIndexA
     * is parsed into userItem, which is created on first use and reused afterwards. Otherwise the
     * entry at that index of the collection list is taken directly.
     */
    public final void loadUserItem() {
        if (!TimeSettings.flagF) {
            return;
        }
        if (TimeSettings.flagI) {
            if (userItem == null) {
                userItem = new UserProfile();
            }
            userItem.fromJson(((ValuePair) PagedListActivity2.cachedItems.get(TimeSettings.ganzhiIndexA)).summary);
        } else {
            userItem = UserCollectionListForm.collectionList.get(TimeSettings.ganzhiIndexA);
        }
    }

    /**
     * Same scan as findLuckEntry but returns only whether a match exists; an empty list gives
     * false.
     */
    public final boolean hasAge(int age, ArrayList<LuckEntry> luckList) {
        for (int i = 0; i < luckList.size(); i++) {
            if (age == luckList.get(i).age)
                return true;
        }
        return false;
    }

    /**
     * True only when day1 has the month's element and the second day position is either absent or
     * also has that element. For example, a second day number of 0 with day1 matching gives true,
     * while a present second day with a different element gives false.
     */
    public final boolean isMatchingPalaces(int month, int day1, int day2) {
        String s1 = GanZhiUtils.getElement(day1);
        String s2 = GanZhiUtils.getElement(month);
        boolean sameFirst;
        if (s1.equals(s2)) {
            if (day2 <= 0) {
                return true;
            }
            sameFirst = true;
        } else {
            sameFirst = false;
        }
        boolean sameSecond = day2 > 0 && GanZhiUtils.getElement(day2).equals(s2);
        return sameFirst && sameSecond;
    }

    /**
     * Joins non-empty parts with a full-width comma and skips empty ones: appending "A", "" and
     * "B" gives "A，B".
     */
    public class NoteBuilder {
        public String text = "";

        public NoteBuilder() {
            text = "";
        }

        public void append(String part) {
            if (part.length() > 0) {
                text = text.length() > 0 ? text + "，" + part : part;
            }
        }
    }

    /**
     * Shows one row per LuckEntry for a single position. number is that position's number and
     * highlightAge is the age whose row turns red.
     */
    public class LuckAdapter extends BaseAdapter {
        public int number = 0;
        public int highlightAge = 0;
        public ArrayList<LuckEntry> entries;
        public Activity activity;

        public LuckAdapter(ArrayList<LuckEntry> entries, int number, int highlightAge, Activity activity) {
            this.entries = entries;
            this.number = number;
            this.highlightAge = highlightAge;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows read entries directly in getView, so no item object or stable id is provided.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, without reusing convertView.
            View itemView = activity.getLayoutInflater().inflate(R.layout.sanjiaoliuyear_item, null);
            TextView ageTv = (TextView) itemView.findViewById(R.id.sjly_age_tv);
            TextView nameTv = (TextView) itemView.findViewById(R.id.sjly_lyname_tv);
            TextView numberTv = (TextView) itemView.findViewById(R.id.sjly_number_tv);
            TextView qxTv = (TextView) itemView.findViewById(R.id.sjly_qx_tv);
            LuckEntry entry = entries.get(position);
            // The view named ageTv shows the entry's element in brackets, not the age. numberTv
            // shows the position number and the entry's branch index joined by a dash.
            ageTv.setText("(" + entry.xName + ")");
            nameTv.setText(entry.ganZhi);
            numberTv.setText("" + number + "-" + entry.xIndex);
            qxTv.setText(entry.qxName);
            if (entry.age == highlightAge) {
                ageTv.setTextColor(Color.rgb(240, 10, 10));
                nameTv.setTextColor(Color.rgb(240, 10, 10));
                numberTv.setTextColor(Color.rgb(240, 10, 10));
                qxTv.setTextColor(Color.rgb(240, 10, 10));
            }
            return itemView;
        }
    }
}
