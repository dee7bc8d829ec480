/*
 * Builds a screen that lays nine palace slots (indices 0 to 8) out as text cells, coloured labels
 * and two grid panels, and lets the user pick one of four directions. onCreate fills pillarTexts
 * and qxDataList through loadPillars, then finds the views, wires the listeners and builds the two
 * JiuGongPanel grids. It then groups a window of years into two keyed lists, wuhuangEntries and
 * taisuiEntries, and turns them into one label per palace for each panel. The static helpers
 * receive the form as an argument and act on its shared fields. A direction can also come back
 * from CompassFormJgSimple through onActivityResult.
 */
package com.example.mls.mdspaipan.dorrorel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.calendar2.BaziCalculator;
import app.dorrorel.listener.PaiPanSpinnerListener;
import app.dorrorel.listener.ResetDialogListener;
import app.dorrorel.listener.JiuGongPanel;
import app.dorrorel.listener.PaiPanFormClickListener;
import app.dorrorel.listener.GanZhiTable;
import app.dorrorel.listener.PaiPanToggleClickListener;
import app.dorrorel.listener.PaiPanFormClickListener2;
import app.dorrorel.listener.PaiPanModeZeroListener;
import app.dorrorel.listener.PaiPanModeOneListener;
import app.dorrorel.listener.PaiPanModeTwoListener;
import app.dorrorel.listener.PaiPanModeThreeListener;
import app.dorrorel.listener.PaiPanOption5Listener;
import app.dorrorel.listener.PaiPanOption6Listener;
import app.dorrorel.listener.PaiPanPosition7ClickListener;
import app.dorrorel.listener.PaiPanPosition8ClickListener;
import app.dorrorel.listener.PaiPanPosition0ClickListener;
import app.dorrorel.listener.PaiPanPosition1ClickListener;
import app.dorrorel.listener.PaiPanPosition2ClickListener;
import app.dorrorel.listener.PaiPanPosition3ClickListener;
import app.dorrorel.listener.PaiPanPosition5ClickListener;
import app.dorrorel.listener.PaiPanPosition6ClickListener;
import app.dorrorel.listener.PaiPanPosition7AltClickListener;
import app.dorrorel.listener.PaiPanPosition8AltClickListener;
import app.dorrorel.listener.GuaOutcome;
import app.ui.listeners.GanZhiTables;
import app.util.StringUtils;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Util.DongHuaCheckBox;

import java.util.ArrayList;
import java.util.Calendar;

public class BzPaiPanForm extends Activity {
    /**
     * Sent with the CompassFormJgSimple launch in onConfirmClick and checked again in
     * onActivityResult, so both must use this same field.
     */
    public int requestCode = 227;
    public String pillarInput = "";
    public String intentInput = "";
    /**
     * One text per palace index 0 to 8, filled by loadPillars; index 4 has no gua or qx view and
     * is only used for lookups and labels.
     */
    public String[] pillarTexts = new String[]{"", "", "", "", "", "", "", "", ""};
    /**
     * Backs the spinner adapter; selectDirection assumes exactly these four positions, 0 to 3.
     */
    public String[] directionItems = new String[]{"", "", "", ""};
    /**
     * Parallel to pillarTexts: entry i is the outcome for palace i, so updateQxTexts needs at
     * least nine entries.
     */
    public ArrayList<String> qxDataList = new ArrayList<>();
    public LinearLayout wuhuangLayout = null;
    public LinearLayout taisuiLayout = null;
    public JiuGongPanel wuhuangPanel = null;
    public JiuGongPanel taisuiPanel = null;
    /**
     * Years grouped by the symbol their digit sum selects; each key appears at most once, because
     * onCreate appends to an existing entry before it adds a new one.
     */
    public ArrayList<PillarEntry> wuhuangEntries = new ArrayList<>();
    /**
     * Years grouped by the direction derived from their cycle position, with the same
     * one-entry-per-key rule as wuhuangEntries.
     */
    public ArrayList<PillarEntry> taisuiEntries = new ArrayList<>();
    public Spinner directionSpinner = null;
    public TextView qxfwBottomText = null;
    public TextView qxfwLeftText = null;
    public TextView qxfwRightText = null;
    public TextView gua0Text = null;
    public TextView gua1Text = null;
    public TextView gua2Text = null;
    public TextView gua3Text = null;
    public TextView gua5Text = null;
    public TextView gua6Text = null;
    public TextView gua7Text = null;
    public TextView gua8Text = null;
    public TextView qxText0 = null;
    public TextView qxText1 = null;
    public TextView qxText2 = null;
    public TextView qxText3 = null;
    public TextView qxText5 = null;
    public TextView qxText6 = null;
    public TextView qxText7 = null;
    public TextView qxText8 = null;
    public LinearLayout qxFwLayout0 = null;
    public LinearLayout qxFwLayout1 = null;
    public LinearLayout qxFwLayout2 = null;
    public LinearLayout qxFwLayout3 = null;
    public LinearLayout qxFwLayout5 = null;
    public LinearLayout qxFwLayout6 = null;
    public LinearLayout qxFwLayout7 = null;
    public LinearLayout qxFwLayout8 = null;
    public DongHuaCheckBox qxFwCheckBox0 = null;
    public DongHuaCheckBox qxFwCheckBox1 = null;
    public DongHuaCheckBox qxFwCheckBox2 = null;
    public DongHuaCheckBox qxFwCheckBox3 = null;
    public DongHuaCheckBox qxFwCheckBox5 = null;
    public DongHuaCheckBox qxFwCheckBox6 = null;
    public DongHuaCheckBox qxFwCheckBox7 = null;
    public DongHuaCheckBox qxFwCheckBox8 = null;
    public TextView resetFufeiText = null;
    /**
     * Nine labels in palace order, rebuilt by fillWuhuangLabels and passed to wuhuangPanel.
     */
    public ArrayList<String> wuhuangLabels = new ArrayList<>();
    public ArrayList<String> taisuiLabels = new ArrayList<>();
    /**
     * Holds the palace text last chosen in showPillarDialog, so it outlives the dialog that
     * displays it.
     */
    public String selectedText = "";

    public BzPaiPanForm() {
    }

    /**
     * Launches the compass screen for a result; the chosen direction returns through
     * onActivityResult under requestCode.
     */
    public static void onConfirmClick(BzPaiPanForm form) {
        form.startActivityForResult(new Intent(form, CompassFormJgSimple.class), form.requestCode);
    }

    /**
     * An index past the end of pillarTexts yields the fallback text rather than throwing, and the
     * dialog appears only when the chosen text is non-empty. selectedText is updated even when no
     * dialog is shown.
     */
    public static void showPillarDialog(BzPaiPanForm form, int index) {
        String[] texts = form.pillarTexts;
        String text;
        if (index >= texts.length) {
            text = "";
        } else {
            text = texts[index];
        }
        form.selectedText = text;
        if (text.length() > 0) {
            new AlertDialog.Builder(form)
                    .setMessage(StringUtils.newBuilder("").append(form.selectedText).append("")
                    .toString()).setNegativeButton("", null).setPositiveButton("", new ResetDialogListener(form))
                    .show();
        }
    }

    public static void closeForm(BzPaiPanForm form) {
        form.finish();
    }

    /**
     * Recomputes all nine palaces: each slot takes the direction from
     * GanZhiTable.getPalaceDirection for pillarInput and converts it to a trigram. The outcomes,
     * however, use the input argument, so the two sources can differ.
     */
    public final void loadPillars(String input) {
        for(int index = 0; index < 9; ++index) {
            this.pillarTexts[index] = GanZhiTable.getPalaceDirection(this.pillarInput, index);
            this.pillarTexts[index] = GanZhiTable.directionToTrigram(this.pillarTexts[index]);
            // Only the index 4 slot gets a substitute when its trigram comes back empty; other
            // empty slots stay empty.
            if (index == 4 && this.pillarTexts[index].length() < 1) {
                this.pillarTexts[index] = "";
            }
        }

        // The list is cleared first so that repeated calls, such as the one from updateGuaTexts,
        // replace the nine outcomes instead of appending nine more.
        if (this.qxDataList != null) {
            this.qxDataList.clear();
            ArrayList<String> target = this.qxDataList;
            String[] trigrams = this.pillarTexts;
            ArrayList<String> outcomes = new ArrayList<>();

            for(int i = 0; i < trigrams.length; ++i) {
                // Outcomes come from GuaOutcome.getOutcome(input, trigram), one per palace in the
                // same order as pillarTexts, so qxDataList index i always matches pillarTexts
                // index i.
                outcomes.add(GuaOutcome.getOutcome(input, trigrams[i]));
            }

            target.addAll(outcomes);
        }

    }

    /**
     * Chooses a colour key by testing the text against a run of literals, each test able to
     * replace the key chosen so far, then paints the view with GanZhiTable.qiXiangColor of that
     * key. A null view is ignored.
     */
    public final void applyQiXiangColor(TextView view, String text) {
        if (view == null) {
            return;
        }
        String colorKey = text.equals("") ? "" : "";
        colorKey = text.equals("") ? "" : colorKey;
        colorKey = text.equals("") ? "" : colorKey;
        colorKey = !text.equals("") ? colorKey : "";
        colorKey = text.equals("") ? "" : colorKey;
        colorKey = text.equals("") ? "" : colorKey;
        colorKey = !text.equals("") ? colorKey : "";
        view.setTextColor(GanZhiTable.qiXiangColor(!text.equals("") ? colorKey : ""));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Setup order matters: pillars load before any view is looked up, the spinner gets its
        // adapter before selectDirection, and the qx views are found before updateQxTexts paints
        // them.
        this.setContentView(R.layout.activity_bz_pai_pan_form);
        ((ImageView)this.findViewById(R.id.bz_paipan_title_back_iv)).setOnClickListener(new PaiPanFormClickListener(this));
        Intent intent = this.getIntent();
        if (intent != null) {
            // A missing or empty extra falls back to a literal, so loadPillars never gets null.
            String input = intent.getStringExtra("");
            if (input == null || input.length() < 1) {
                input = "";
            }

            this.intentInput = input;
            // pillarInput is reset before loadPillars because the palace directions are derived
            // from it; the intent text drives only the outcomes.
            this.pillarInput = "";
            this.loadPillars(input);
        }

        this.wuhuangLayout = (LinearLayout)this.findViewById(R.id.bz_paipan_wuhuang_ll);
        this.taisuiLayout = (LinearLayout)this.findViewById(R.id.bz_paipan_taisui_ll);
        this.directionSpinner = (Spinner)this.findViewById(R.id.bz_paipan_qxfw_top_sp);
        this.qxfwBottomText = (TextView)this.findViewById(R.id.bz_paipan_qxfw_bottom_tv);
        this.qxfwLeftText = (TextView)this.findViewById(R.id.bz_paipan_qxfw_left_tv);
        this.qxfwRightText = (TextView)this.findViewById(R.id.bz_paipan_qxfw_right_tv);
        this.gua0Text = (TextView)this.findViewById(R.id.bz_paipan_gua0_tv);
        this.gua1Text = (TextView)this.findViewById(R.id.bz_paipan_gua1_tv);
        this.gua2Text = (TextView)this.findViewById(R.id.bz_paipan_gua2_tv);
        this.gua3Text = (TextView)this.findViewById(R.id.bz_paipan_gua3_tv);
        this.gua5Text = (TextView)this.findViewById(R.id.bz_paipan_gua5_tv);
        this.gua6Text = (TextView)this.findViewById(R.id.bz_paipan_gua6_tv);
        this.gua7Text = (TextView)this.findViewById(R.id.bz_paipan_gua7_tv);
        this.gua8Text = (TextView)this.findViewById(R.id.bz_paipan_gua8_tv);
        this.qxText0 = (TextView)this.findViewById(R.id.bz_paipan_qx_tv0);
        this.qxText1 = (TextView)this.findViewById(R.id.bz_paipan_qx_tv1);
        this.qxText2 = (TextView)this.findViewById(R.id.bz_paipan_qx_tv2);
        this.qxText3 = (TextView)this.findViewById(R.id.bz_paipan_qx_tv3);
        this.qxText5 = (TextView)this.findViewById(R.id.bz_paipan_qx_tv5);
        this.qxText6 = (TextView)this.findViewById(R.id.bz_paipan_qx_tv6);
        this.qxText7 = (TextView)this.findViewById(R.id.bz_paipan_qx_tv7);
        this.qxText8 = (TextView)this.findViewById(R.id.bz_paipan_qx_tv8);
        this.resetFufeiText = (TextView)this.findViewById(R.id.bz_paipan_reset_fufei_tv);
        TextView liangZhiXiangText = (TextView)this.findViewById(R.id.bz_paipan_liang_zhixiang_tv);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.compass_spinner_text_item, this.directionItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.directionSpinner.setAdapter(adapter);
        this.directionSpinner.setOnItemSelectedListener(new PaiPanSpinnerListener(this));
        // The adapter must already be set: setSelection indexes into the four directionItems.
        this.selectDirection("");
        this.resetFufeiText.setOnClickListener(new PaiPanToggleClickListener(this));
        liangZhiXiangText.setOnClickListener(new PaiPanFormClickListener2(this));
        // The null check on the panel stops a second panel from being built if this runs again;
        // removeAllViews clears the container before the inflated grid is added.
        if (this.wuhuangLayout != null && this.wuhuangPanel == null) {
            this.wuhuangPanel = new JiuGongPanel(this, this.pillarInput);
            this.wuhuangLayout.removeAllViews();
            this.wuhuangLayout.addView(this.wuhuangPanel.inflate2());
        }

        if (this.taisuiLayout != null && this.taisuiPanel == null) {
            this.taisuiPanel = new JiuGongPanel(this, this.pillarInput);
            this.taisuiLayout.removeAllViews();
            this.taisuiLayout.addView(this.taisuiPanel.inflate2());
        }

        // qxText0 to qxText8 were found above; if no intent was present, qxDataList is empty and
        // this call does nothing.
        this.updateQxTexts();
        this.qxFwLayout0 = (LinearLayout)this.findViewById(R.id.bz_paipan_qx_fw_ll0);
        this.qxFwLayout1 = (LinearLayout)this.findViewById(R.id.bz_paipan_qx_fw_ll1);
        this.qxFwLayout2 = (LinearLayout)this.findViewById(R.id.bz_paipan_qx_fw_ll2);
        this.qxFwLayout3 = (LinearLayout)this.findViewById(R.id.bz_paipan_qx_fw_ll3);
        this.qxFwLayout5 = (LinearLayout)this.findViewById(R.id.bz_paipan_qx_fw_ll5);
        this.qxFwLayout6 = (LinearLayout)this.findViewById(R.id.bz_paipan_qx_fw_ll6);
        this.qxFwLayout7 = (LinearLayout)this.findViewById(R.id.bz_paipan_qx_fw_ll7);
        this.qxFwLayout8 = (LinearLayout)this.findViewById(R.id.bz_paipan_qx_fw_ll8);
        this.qxFwCheckBox0 = (DongHuaCheckBox)this.findViewById(R.id.bz_paipan_qx_fw_cb0);
        this.qxFwCheckBox1 = (DongHuaCheckBox)this.findViewById(R.id.bz_paipan_qx_fw_cb1);
        this.qxFwCheckBox2 = (DongHuaCheckBox)this.findViewById(R.id.bz_paipan_qx_fw_cb2);
        this.qxFwCheckBox3 = (DongHuaCheckBox)this.findViewById(R.id.bz_paipan_qx_fw_cb3);
        this.qxFwCheckBox5 = (DongHuaCheckBox)this.findViewById(R.id.bz_paipan_qx_fw_cb5);
        this.qxFwCheckBox6 = (DongHuaCheckBox)this.findViewById(R.id.bz_paipan_qx_fw_cb6);
        this.qxFwCheckBox7 = (DongHuaCheckBox)this.findViewById(R.id.bz_paipan_qx_fw_cb7);
        this.qxFwCheckBox8 = (DongHuaCheckBox)this.findViewById(R.id.bz_paipan_qx_fw_cb8);
        // The qx range rows start hidden; their checkboxes and labels below each get their own
        // listener.
        this.hideQxFwLayouts();
        this.qxFwCheckBox0.setOnClickListener(new PaiPanModeZeroListener(this));
        this.qxFwCheckBox1.setOnClickListener(new PaiPanModeOneListener(this));
        this.qxFwCheckBox2.setOnClickListener(new PaiPanModeTwoListener(this));
        this.qxFwCheckBox3.setOnClickListener(new PaiPanModeThreeListener(this));
        this.qxFwCheckBox5.setOnClickListener(new PaiPanOption5Listener(this));
        this.qxFwCheckBox6.setOnClickListener(new PaiPanOption6Listener(this));
        this.qxFwCheckBox7.setOnClickListener(new PaiPanPosition7ClickListener(this));
        this.qxFwCheckBox8.setOnClickListener(new PaiPanPosition8ClickListener(this));
        TextView label0 = (TextView)this.findViewById(R.id.bz_paipan_qx_fw_cb0_lab);
        TextView label1 = (TextView)this.findViewById(R.id.bz_paipan_qx_fw_cb1_lab);
        TextView label2 = (TextView)this.findViewById(R.id.bz_paipan_qx_fw_cb2_lab);
        TextView label3 = (TextView)this.findViewById(R.id.bz_paipan_qx_fw_cb3_lab);
        TextView label5 = (TextView)this.findViewById(R.id.bz_paipan_qx_fw_cb5_lab);
        TextView label6 = (TextView)this.findViewById(R.id.bz_paipan_qx_fw_cb6_lab);
        TextView label7 = (TextView)this.findViewById(R.id.bz_paipan_qx_fw_cb7_lab);
        TextView label8 = (TextView)this.findViewById(R.id.bz_paipan_qx_fw_cb8_lab);
        label0.setOnClickListener(new PaiPanPosition0ClickListener(this));
        label1.setOnClickListener(new PaiPanPosition1ClickListener(this));
        label2.setOnClickListener(new PaiPanPosition2ClickListener(this));
        label3.setOnClickListener(new PaiPanPosition3ClickListener(this));
        label5.setOnClickListener(new PaiPanPosition5ClickListener(this));
        label6.setOnClickListener(new PaiPanPosition6ClickListener(this));
        label7.setOnClickListener(new PaiPanPosition7AltClickListener(this));
        label8.setOnClickListener(new PaiPanPosition8AltClickListener(this));
        // Field 1 of Calendar is YEAR. For the current year 2024 the window runs from 2018 to 2026
        // inclusive, nine years. Once year + 2 reaches 2030, the window is pinned to 2021 through
        // 2029.
        int year = Calendar.getInstance().get(1);
        int startYear = year - 6;
        // Clamps the start to 1 so the digit arithmetic below never sees zero or a negative year.
        if (startYear <= 0) {
            startYear = 1;
        }

        int yearLimit = year + 2;
        int endYear;
        if (yearLimit >= 2030) {
            startYear = 2021;
            endYear = 2029;
        } else {
            endYear = yearLimit;
        }

        // Each year's symbol index comes from its decimal digit sum taken mod 9, with 0 mapped to
        // 9. The result is then lowered by one, and 1 wraps round to 9, so the index is always
        // between 1 and 9.
        for(int currentYear = startYear; currentYear <= endYear; ++currentYear) {
            // reduce the digit sum of the year to a symbol index
            int thousands = currentYear / 1000;
            int belowThousand = currentYear - thousands * 1000;
            int hundreds = belowThousand / 100;
            int belowHundred = belowThousand - hundreds * 100;
            int tens = belowHundred / 10;
            int symbolIndex = 9;
            // Worked example: 2024 gives 2+0+2+4 = 8, then 7, so the symbol is symbols[6]. 2025
            // sums to 9, mod 9 is 0, which becomes 9 and then 8, so symbols[7]. 2017 sums to 10,
            // mod 9 is 1, which drops to 0 and leaves symbolIndex at 9, so symbols[8].
            int digitSum = (thousands + hundreds + tens + (belowHundred - tens * 10)) % 9;
            if (digitSum == 0) {
                digitSum = 9;
            }

            if (--digitSum != 0) {
                symbolIndex = digitSum;
            }

            // symbolIndex is never below 1, so the index into BaziCalculator.symbols stays within
            // 0 to 8.
            String symbol = BaziCalculator.symbols[symbolIndex - 1];
            Log.v("test", symbol + "," + currentYear);
            int size = this.wuhuangEntries.size();
            int entryIndex;

            // Linear search for an entry that already has this symbol; when one is found the year
            // is appended to its value and the loop stops early.
            for(entryIndex = 0; entryIndex < size; ++entryIndex) {
                if (this.wuhuangEntries.get(entryIndex).key.equals(symbol)) {
                    this.wuhuangEntries.get(entryIndex).appendValue(currentYear);
                    StringUtils.appendAndLog((new StringBuilder()).append("add ").append(symbol).append(","), this.wuhuangEntries.get(entryIndex).value, "test");
                    break;
                }
            }

            // entryIndex reaches size only when no key matched, so a new entry is created holding
            // just this year.
            if (entryIndex >= size) {
                PillarEntry entry = new PillarEntry();
                entry.key = symbol;
                entry.value = StringUtils.concatInt("", currentYear);
                this.wuhuangEntries.add(entry);
                StringUtils.appendAndLog((new StringBuilder()).append("add new ").append(symbol).append(","), currentYear, "test");
            }
        }

        // The second window runs from ten years back up to, but not including, year + 2. For 2024
        // that is 2014 to 2025, twelve years. When the limit reaches 2030 it becomes 2021 to 2028.
        int taisuiYear = year - 10;
        if (taisuiYear <= 0) {
            taisuiYear = 1;
        }

        if (yearLimit >= 2030) {
            yearLimit = 2029;
            taisuiYear = 2021;
        }

        while(taisuiYear < yearLimit) {
            // position of the year in the sixty-entry cycle
            int offset = taisuiYear - 1804;
            if (offset < 0) {
                offset = StringUtils.wrapNegative(offset, 60, 60);
            }

            int cycleIndex = offset % 60;
            String ganZhi = GanZhiTables.sexagenaryNames[cycleIndex];
            // Only two-character names are used; the second character is the branch, and any other
            // length skips the year entirely without adding an entry.
            if (ganZhi.length() == 2) {
                String branch = ganZhi.substring(1, 2);
                String direction;
                // Each test that matches replaces the direction set so far, so when several
                // literals match the last one decides. A branch that matches none keeps the value
                // from the first if/else.
                if (branch.equals("")) {
                    direction = "";
                } else {
                    direction = "";
                }

                if (branch.equals("") || branch.equals("")) {
                    direction = "";
                }

                if (branch.equals("")) {
                    direction = "";
                }

                if (branch.equals("") || branch.equals("")) {
                    direction = "";
                }

                if (branch.equals("")) {
                    direction = "";
                }

                if (branch.equals("") || branch.equals("")) {
                    direction = "";
                }

                if (branch.equals("")) {
                    direction = "";
                }

                if (branch.equals("") || branch.equals("")) {
                    direction = "";
                }

                int size = this.taisuiEntries.size();
                int entryIndex;

                // Same grouping as the first window: the year is appended to the entry whose key
                // equals the direction, otherwise a new entry is started.
                for(entryIndex = 0; entryIndex < size; ++entryIndex) {
                    if (this.taisuiEntries.get(entryIndex).key.equals(direction)) {
                        this.taisuiEntries.get(entryIndex).appendValue(taisuiYear);
                        break;
                    }
                }

                if (entryIndex >= size) {
                    PillarEntry entry = new PillarEntry();
                    entry.key = direction;
                    entry.value = StringUtils.concatInt("", taisuiYear);
                    this.taisuiEntries.add(entry);
                }
            }

            ++taisuiYear;
        }

        // Labels are built only after both entry lists are complete, and only then pushed into the
        // panels created earlier in this method.
        this.fillWuhuangLabels();
        this.fillTaisuiLabels();
        if (this.wuhuangPanel != null) {
            this.wuhuangPanel.setQiXiangTexts(this.wuhuangLabels);
        }

        if (this.taisuiPanel != null) {
            this.taisuiPanel.setQiXiangTexts(this.taisuiLabels);
        }

    }

    /**
     * Produces one label per pillarTexts slot, nine in all, by looking up each palace's trigram
     * among the direction keys. Palaces with no matching key get the lookup's fallback text.
     */
    public final void fillTaisuiLabels() {
        this.taisuiLabels.clear();
        for(int i = 0; i < this.pillarTexts.length; ++i) {
            this.taisuiLabels.add(this.findEntryValue(this.taisuiEntries, this.pillarTexts[i]));
        }
    }

    /**
     * Same as fillTaisuiLabels, but the palace trigrams are looked up among the symbol-keyed
     * entries.
     */
    public final void fillWuhuangLabels() {
        this.wuhuangLabels.clear();
        for(int i = 0; i < this.pillarTexts.length; ++i) {
            this.wuhuangLabels.add(this.findEntryValue(this.wuhuangEntries, this.pillarTexts[i]));
        }
    }

    /**
     * A zero-length key is replaced with a substitute literal before the search. The first entry
     * with an equal key wins, and if nothing matches a literal is returned, so the result is never
     * null.
     */
    public final String findEntryValue(ArrayList<PillarEntry> entries, String key) {
        if (key.length() == 0) {
            key = "";
        }
        for(int i = 0; i < entries.size(); ++i) {
            if (entries.get(i).key.equals(key)) {
                return entries.get(i).value;
            }
        }
        return "";
    }

    /**
     * 8 is View.GONE, so the rows take up no layout space until a listener shows them.
     */
    public final void hideQxFwLayouts() {
        this.qxFwLayout0.setVisibility(8);
        this.qxFwLayout1.setVisibility(8);
        this.qxFwLayout2.setVisibility(8);
        this.qxFwLayout3.setVisibility(8);
        this.qxFwLayout5.setVisibility(8);
        this.qxFwLayout6.setVisibility(8);
        this.qxFwLayout7.setVisibility(8);
        this.qxFwLayout8.setVisibility(8);
    }

    /**
     * Reloads the pillars from intentInput, which also rebuilds qxDataList, and then writes the
     * eight gua cells. Index 4 is read by no cell.
     */
    public final void updateGuaTexts() {
        this.loadPillars(this.intentInput);
        String[] texts = this.pillarTexts;
        String text0 = texts[0];
        String text1 = texts[1];
        String text2 = texts[2];
        String text3 = texts[3];
        String text5 = texts[5];
        String text6 = texts[6];
        String text7 = texts[7];
        String text8 = texts[8];
        this.gua0Text.setText(text0);
        this.gua1Text.setText(text1);
        this.gua2Text.setText(text2);
        this.gua3Text.setText(text3);
        this.gua5Text.setText(text5);
        this.gua6Text.setText(text6);
        this.gua7Text.setText(text7);
        this.gua8Text.setText(text8);
        // The colour comes from GanZhiTable.elementColor of the same text, so text and colour
        // always change together.
        this.applyTextColor(this.gua0Text, text0);
        this.applyTextColor(this.gua1Text, text1);
        this.applyTextColor(this.gua2Text, text2);
        this.applyTextColor(this.gua3Text, text3);
        this.applyTextColor(this.gua5Text, text5);
        this.applyTextColor(this.gua6Text, text6);
        this.applyTextColor(this.gua7Text, text7);
        this.applyTextColor(this.gua8Text, text8);
    }

    /**
     * At least nine items are needed because index 8 is read; a shorter or null list leaves every
     * qx view untouched. Index 4 is skipped because no qx view exists for it.
     */
    public final void updateQxTexts() {
        ArrayList<String> list = this.qxDataList;
        if (list != null && list.size() >= 9) {
            String text0 = this.qxDataList.get(0);
            String text1 = this.qxDataList.get(1);
            String text2 = this.qxDataList.get(2);
            String text3 = this.qxDataList.get(3);
            String text5 = this.qxDataList.get(5);
            String text6 = this.qxDataList.get(6);
            String text7 = this.qxDataList.get(7);
            String text8 = this.qxDataList.get(8);
            this.qxText0.setText(text0);
            this.qxText1.setText(text1);
            this.qxText2.setText(text2);
            this.qxText3.setText(text3);
            this.qxText5.setText(text5);
            this.qxText6.setText(text6);
            this.qxText7.setText(text7);
            this.qxText8.setText(text8);
            this.applyQiXiangColor(this.qxText0, text0);
            this.applyQiXiangColor(this.qxText1, text1);
            this.applyQiXiangColor(this.qxText2, text2);
            this.applyQiXiangColor(this.qxText3, text3);
            this.applyQiXiangColor(this.qxText5, text5);
            this.applyQiXiangColor(this.qxText6, text6);
            this.applyQiXiangColor(this.qxText7, text7);
            this.applyQiXiangColor(this.qxText8, text8);
        }
    }

    /**
     * Maps a direction text to spinner position 0 to 3. If no literal matches, the current
     * selection is kept; if several match, the last setSelection call applies.
     */
    public final void selectDirection(String direction) {
        if (direction.equals("")) {
            this.directionSpinner.setSelection(0);
        }
        if (direction.equals("")) {
            this.directionSpinner.setSelection(1);
        }
        if (direction.equals("")) {
            this.directionSpinner.setSelection(2);
        }
        if (direction.equals("")) {
            this.directionSpinner.setSelection(3);
        }
    }

    /**
     * 0 is View.VISIBLE and is applied to the eight qx texts, with index 4 excluded.
     */
    public final void showQxTexts() {
        this.qxText0.setVisibility(0);
        this.qxText1.setVisibility(0);
        this.qxText2.setVisibility(0);
        this.qxText3.setVisibility(0);
        this.qxText5.setVisibility(0);
        this.qxText6.setVisibility(0);
        this.qxText7.setVisibility(0);
        this.qxText8.setVisibility(0);
    }

    @Override
    public void onActivityResult(int request, int resultCode, Intent data) {
        // Results from any other request code are ignored. With a matching code, a null intent or
        // an empty direction leaves the spinner as it was.
        if (request == this.requestCode) {
            if (data != null) {
                String direction = data.getExtras().getString("");
                if (direction != null && direction.length() > 0) {
                    this.selectDirection(direction);
                }
            }

        }
    }

    /**
     * A null view is skipped; otherwise the view takes the element colour chosen by GanZhiTable
     * for the text.
     */
    public final void applyTextColor(TextView view, String text) {
        if (view != null) {
            view.setTextColor(GanZhiTable.elementColor(text));
        }
    }

    /**
     * Key and value pair for the year groupings; value accumulates years as text in the order they
     * are appended.
     */
    public class PillarEntry {
        public String key;
        public String value;

        public PillarEntry() {
            this.key = "";
            this.value = "";
        }

        /**
         * The first year uses the separator for an empty value, and later years use the other
         * separator. For example, a value holding 2018 becomes 2018, then the separator, then 2027
         * after appendValue(2027).
         */
        public void appendValue(int year) {
            String separator;
            if (this.value.length() < 1) {
                separator = "";
            } else {
                separator = "";
            }

            this.value = (new StringBuilder()).append(this.value).append(separator).append(year).toString();
        }
    }
}
