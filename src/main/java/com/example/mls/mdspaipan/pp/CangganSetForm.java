/*
 * Lets the user pick, for each of the twelve branches, up to four hidden stems through a grid of
 * spinners, working on a private copy of the stored choices until a save. onCreate loads the
 * stored slots through ZodiacSettings, clones each branch's array into slots, then binds four
 * spinners per branch. Each spinner gets its own listener object, and all of them are handed this
 * form. The static helpers are what the listener and button classes call with the form. selectSlot
 * changes only the in-memory copy; nothing reaches SharedPreferences until handleDialogConfirm
 * runs.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.settings.RefreshState;
import app.settings.ZodiacSettings;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.CangganChenSelectListener;
import app.ui.listeners.CangganChouSpinnerListener;
import app.ui.listeners.CangganFirstSelectListener;
import app.ui.listeners.CangganSecondSelectListener;
import app.ui.listeners.CangganSetActionB;
import app.ui.listeners.CangganSetActionListener;
import app.ui.listeners.CangganSetDialogD;
import app.ui.listeners.CangganSetFormItemSelectedListener;
import app.ui.listeners.CangganSetFormSecondItemSelectedListener;
import app.ui.listeners.CangganSetFormSlot0SelectListener;
import app.ui.listeners.CangganSetFormSlot2SelectListener;
import app.ui.listeners.CangganSetFormSlot3SelectListener;
import app.ui.listeners.CangganSetFormSlot3SelectListenerAlt;
import app.ui.listeners.CangganSetFormSpinnerAlt2Listener;
import app.ui.listeners.CangganSetFormSpinnerAlt3Listener;
import app.ui.listeners.CangganSetFormSpinnerAltListener;
import app.ui.listeners.CangganSetFormSpinnerListener;
import app.ui.listeners.CangganSetFormSpinnerListener2;
import app.ui.listeners.CangganSetFormSpinnerListener3;
import app.ui.listeners.CangganSetFourthSpinnerListener;
import app.ui.listeners.CangganSetSecondActionListener;
import app.ui.listeners.CangganSetSecondSpinnerListener;
import app.ui.listeners.CangganSetSelectGroup0;
import app.ui.listeners.CangganSetSelectGroup1;
import app.ui.listeners.CangganSetSelectGroup2;
import app.ui.listeners.CangganSetSelectGroup3First;
import app.ui.listeners.CangganSetSelectGroup3Second;
import app.ui.listeners.CangganSetSelectGroup3Third;
import app.ui.listeners.CangganSetSiSelectOne;
import app.ui.listeners.CangganSetSiSelectThree;
import app.ui.listeners.CangganSetSiSelectTwo;
import app.ui.listeners.CangganSetSpinnerListener;
import app.ui.listeners.CangganSetSpinnerListener2;
import app.ui.listeners.CangganSetSpinnerListenerB;
import app.ui.listeners.CangganSetSpinnerListenerC;
import app.ui.listeners.CangganSetSpinnerListenerD;
import app.ui.listeners.CangganSetThirdSpinnerListener;
import app.ui.listeners.CangganSetYinSelectOne;
import app.ui.listeners.CangganSetYinSelectThree;
import app.ui.listeners.CangganSetYinSelectTwo;
import app.ui.listeners.CangganShenDayListener;
import app.ui.listeners.CangganShenYearListener;
import app.ui.listeners.CangganSlot1Listener;
import app.ui.listeners.CangganSlot2Listener;
import app.ui.listeners.CangganWeiSpinnerListener;
import app.ui.listeners.CangganXuSelectListener;
import app.ui.listeners.CangganYinDayListener;
import app.ui.listeners.CangganYinYearListener;
import app.ui.listeners.FirstSpinnerListener;
import app.ui.listeners.FourthSpinnerListener;
import app.ui.listeners.SecondSpinnerListener;
import app.ui.listeners.ThirdSpinnerListener;

import com.example.mls.mdspaipan.R;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Custom hidden stems (藏干): for each of the twelve branches, four slots each hold a stem or "0"
 * for none. The choices are kept in bzcgset/cgset as a JSON object, one four-character value per
 * branch (keys zi .. hai), which ZodiacSettings.loadSlots reads for the chart. Save asks first,
 * reset puts every branch back to its default stems. A save asks the chart to redraw.
 */
public class CangganSetForm extends Activity {

    /** Spinner position to slot value: position 0 is "0" (none), then the ten stems. */
    public static final String[] OPTIONS = {"0", "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    /**
     * Shown text for each spinner position, index-aligned with OPTIONS, so position 0 reads "无"
     * but stores "0".
     */
    public static final String[] LABELS = {"无", "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    /**
     * Branch names used as map keys; index i here matches KEYS[i], which handleDialogConfirm
     * relies on to name each JSON entry.
     */
    public static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    /**
     * JSON keys in the same order as BRANCHES, so 子 is written under "zi" and 亥 under "hai".
     */
    public static final String[] KEYS = {"zi", "chou", "yin", "mao", "chen", "si", "wu", "wei", "shen", "you", "xu", "hai"};

    /**
     * Working copy of the four slot values per branch, edited by selectSlot and replaced on reset;
     * the stored settings change only when handleDialogConfirm writes this map out.
     */
    public HashMap<String, String[]> slots = new HashMap<>();
    /**
     * The four spinners of each branch, kept so reset can move them to the default positions;
     * bindSpinner fills the arrays.
     */
    public HashMap<String, Spinner[]> spinners = new HashMap<>();
    /**
     * Taken from the "bfrompp" extra and false when the extra is absent.
     */
    public boolean fromPp = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canggan_set_form);
        // A missing intent leaves fromPp false instead of failing on the extra lookup.
        if (getIntent() != null) fromPp = getIntent().getBooleanExtra("bfrompp", false);
        // Must run before slotsFor below so the arrays cloned into slots reflect what is currently
        // stored.
        ZodiacSettings.loadSlots(this);
        for (String branch : BRANCHES) {
            // The clone gives the form its own array, so spinner changes edit the copy and the
            // values slotsFor returns stay as loaded until a save reloads them.
            slots.put(branch, ZodiacSettings.slotsFor(branch).clone());
            // Filled in bindSpinner; every branch needs its array here before binding, or the
            // store at the end of bindSpinner would fail.
            spinners.put(branch, new Spinner[4]);
        }
        // Each of the 48 spinners (twelve branches times four slots) is bound to its slot with a
        // separate listener instance that receives this form.
        bindSpinner("子", 0, R.id.canggan_set_form_zi0_sp, new CangganSetFormItemSelectedListener(this));
        bindSpinner("子", 1, R.id.canggan_set_form_zi1_sp, new CangganSetThirdSpinnerListener(this));
        bindSpinner("子", 2, R.id.canggan_set_form_zi2_sp, new CangganSetFormSlot2SelectListener(this));
        bindSpinner("子", 3, R.id.canggan_set_form_zi3_sp, new CangganSetSelectGroup3Third(this));
        bindSpinner("丑", 0, R.id.canggan_set_form_chou0_sp, new CangganSetFourthSpinnerListener(this));
        bindSpinner("丑", 1, R.id.canggan_set_form_chou1_sp, new SecondSpinnerListener(this));
        bindSpinner("丑", 2, R.id.canggan_set_form_chou2_sp, new FourthSpinnerListener(this));
        bindSpinner("丑", 3, R.id.canggan_set_form_chou3_sp, new CangganChouSpinnerListener(this));
        bindSpinner("寅", 0, R.id.canggan_set_form_yin0_sp, new CangganYinYearListener(this));
        bindSpinner("寅", 1, R.id.canggan_set_form_yin1_sp, new CangganYinDayListener(this));
        bindSpinner("寅", 2, R.id.canggan_set_form_yin2_sp, new CangganSetSpinnerListener2(this));
        bindSpinner("寅", 3, R.id.canggan_set_form_yin3_sp, new CangganSetSpinnerListenerC(this));
        bindSpinner("卯", 0, R.id.canggan_set_form_mao0_sp, new CangganSetFormSpinnerListener(this));
        bindSpinner("卯", 1, R.id.canggan_set_form_mao1_sp, new CangganSetFormSpinnerListener2(this));
        bindSpinner("卯", 2, R.id.canggan_set_form_mao2_sp, new CangganSetFormSpinnerListener3(this));
        bindSpinner("卯", 3, R.id.canggan_set_form_mao3_sp, new CangganSetFormSlot3SelectListener(this));
        bindSpinner("辰", 0, R.id.canggan_set_form_chen0_sp, new CangganSetFormSlot0SelectListener(this));
        bindSpinner("辰", 1, R.id.canggan_set_form_chen1_sp, new CangganChenSelectListener(this));
        bindSpinner("辰", 2, R.id.canggan_set_form_chen2_sp, new CangganSlot2Listener(this));
        bindSpinner("辰", 3, R.id.canggan_set_form_chen3_sp, new CangganFirstSelectListener(this));
        bindSpinner("巳", 0, R.id.canggan_set_form_si0_sp, new CangganSetSiSelectOne(this));
        bindSpinner("巳", 1, R.id.canggan_set_form_si1_sp, new CangganSetSiSelectTwo(this));
        bindSpinner("巳", 2, R.id.canggan_set_form_si2_sp, new CangganSetSiSelectThree(this));
        bindSpinner("巳", 3, R.id.canggan_set_form_si3_sp, new CangganSetSelectGroup3First(this));
        bindSpinner("午", 0, R.id.canggan_set_form_wu0_sp, new CangganSetSelectGroup0(this));
        bindSpinner("午", 1, R.id.canggan_set_form_wu1_sp, new CangganSetSelectGroup1(this));
        bindSpinner("午", 2, R.id.canggan_set_form_wu2_sp, new CangganSetSelectGroup2(this));
        bindSpinner("午", 3, R.id.canggan_set_form_wu3_sp, new CangganSetSpinnerListener(this));
        bindSpinner("未", 0, R.id.canggan_set_form_wei0_sp, new CangganSetSecondSpinnerListener(this));
        bindSpinner("未", 1, R.id.canggan_set_form_wei1_sp, new FirstSpinnerListener(this));
        bindSpinner("未", 2, R.id.canggan_set_form_wei2_sp, new ThirdSpinnerListener(this));
        bindSpinner("未", 3, R.id.canggan_set_form_wei3_sp, new CangganWeiSpinnerListener(this));
        bindSpinner("申", 0, R.id.canggan_set_form_shen0_sp, new CangganShenYearListener(this));
        bindSpinner("申", 1, R.id.canggan_set_form_shen1_sp, new CangganShenDayListener(this));
        bindSpinner("申", 2, R.id.canggan_set_form_shen2_sp, new CangganSetSpinnerListenerB(this));
        bindSpinner("申", 3, R.id.canggan_set_form_shen3_sp, new CangganSetSpinnerListenerD(this));
        bindSpinner("酉", 0, R.id.canggan_set_form_you0_sp, new CangganSetFormSpinnerAltListener(this));
        bindSpinner("酉", 1, R.id.canggan_set_form_you1_sp, new CangganSetFormSpinnerAlt2Listener(this));
        bindSpinner("酉", 2, R.id.canggan_set_form_you2_sp, new CangganSetFormSpinnerAlt3Listener(this));
        bindSpinner("酉", 3, R.id.canggan_set_form_you3_sp, new CangganSetFormSlot3SelectListenerAlt(this));
        bindSpinner("戌", 0, R.id.canggan_set_form_xu0_sp, new CangganXuSelectListener(this));
        bindSpinner("戌", 1, R.id.canggan_set_form_xu1_sp, new CangganSlot1Listener(this));
        bindSpinner("戌", 2, R.id.canggan_set_form_xu2_sp, new CangganSetFormSecondItemSelectedListener(this));
        bindSpinner("戌", 3, R.id.canggan_set_form_xu3_sp, new CangganSecondSelectListener(this));
        bindSpinner("亥", 0, R.id.canggan_set_form_hai0_sp, new CangganSetYinSelectOne(this));
        bindSpinner("亥", 1, R.id.canggan_set_form_hai1_sp, new CangganSetYinSelectTwo(this));
        bindSpinner("亥", 2, R.id.canggan_set_form_hai2_sp, new CangganSetYinSelectThree(this));
        bindSpinner("亥", 3, R.id.canggan_set_form_hai3_sp, new CangganSetSelectGroup3Second(this));
        // Back closes without saving; see handleActionClick.
        findViewById(R.id.canggan_set_form_title_back_iv).setOnClickListener(new CangganSetActionB(this));
        // Save goes through the confirmation dialog in onActionButtonClick rather than writing at
        // once.
        findViewById(R.id.canggan_set_form_save_tv).setOnClickListener(new CangganSetActionListener(this));
        // Reset restores defaults on screen and in slots only; they are stored only if the user
        // then saves.
        findViewById(R.id.canggan_set_form_reset_tv).setOnClickListener(new CangganSetSecondActionListener(this));
    }

    /**
     * Precondition: slots must already hold this branch, since the initial position is read from
     * it. The selection is set before the listener is attached.
     */
    public final void bindSpinner(String branch, int slot, int id, AdapterView.OnItemSelectedListener listener) {
        Spinner spinner = (Spinner) findViewById(id);
        // All spinners share the same eleven labels, so a position maps straight to OPTIONS
        // through selectSlot.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, LABELS);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // A stored value that is not in OPTIONS shows as position 0, "无".
        spinner.setSelection(positionOf(slots.get(branch)[slot]));
        spinner.setOnItemSelectedListener(listener);
        // Recorded so onSecondActionButtonClick can reposition this exact spinner.
        spinners.get(branch)[slot] = spinner;
    }

    /**
     * Linear search of OPTIONS: positionOf("丙") returns 3. A null or unknown value returns 0, the
     * "none" position, so bad stored data shows as empty rather than throwing.
     */
    public static int positionOf(String value) {
        for (int i = 0; i < OPTIONS.length; i++) {
            if (OPTIONS[i].equals(value)) return i;
        }
        return 0;
    }

    /** Puts the stem at the spinner position into the slot of the branch. */
    public static void selectSlot(CangganSetForm form, String branch, int slot, int position) {
        // An unknown branch gives null here and the call does nothing.
        String[] values = form.slots.get(branch);
        // Out-of-range input is ignored: slot 4 or position 11 (OPTIONS has positions 0 to 10)
        // leaves the array unchanged.
        if (values == null || slot < 0 || slot >= values.length || position < 0 || position >= OPTIONS.length) return;
        // Position 0 stores "0", so an emptied slot is written as a literal zero character.
        values[slot] = OPTIONS[position];
    }

    /**
     * Like each of the six methods below it, this only passes its arguments on to selectSlot with
     * the same branch, slot and position.
     */
    public static void setHiddenStem(CangganSetForm form, String branch, int slot, int position) {
        selectSlot(form, branch, slot, position);
    }

    public static void selectCanggan(CangganSetForm form, String branch, int slot, int position) {
        selectSlot(form, branch, slot, position);
    }

    public static void applySelection(CangganSetForm form, String branch, int slot, int position) {
        selectSlot(form, branch, slot, position);
    }

    public static void onCangganSelected(CangganSetForm form, String branch, int slot, int position) {
        selectSlot(form, branch, slot, position);
    }

    public static void setCangganChoice(CangganSetForm form, String branch, int slot, int position) {
        selectSlot(form, branch, slot, position);
    }

    public static void setCangganValue(CangganSetForm form, String branch, int slot, int position) {
        selectSlot(form, branch, slot, position);
    }

    public static void setCanggan(CangganSetForm form, String branch, int slot, int position) {
        selectSlot(form, branch, slot, position);
    }

    /** The back button closes the screen without saving. */
    public static void handleActionClick(CangganSetForm form) {
        // The edited slots live only in this form, so finishing discards them and the stored
        // settings stay as they were.
        form.finish();
    }

    /** The save button asks before the choices are stored. */
    public static void onActionButtonClick(CangganSetForm form) {
        // Nothing is written here; storing depends on the positive button's listener. A null
        // negative listener just lets the dialog close.
        new AlertDialog.Builder(form).setMessage("保存本次设置吗？")
                .setPositiveButton("确定", new CangganSetDialogD(form))
                .setNegativeButton("取消", null).show();
    }

    /** The reset button puts every branch back to its default hidden stems. */
    public static void onSecondActionButtonClick(CangganSetForm form) {
        // Goes over all twelve branches, so a reset discards every edit made on the screen, not
        // just one row.
        for (String branch : BRANCHES) {
            // The defaults are cloned below so later spinner edits change the form's copy rather
            // than the array defaultSlots returned.
            String[] defaults = GanZhiTables.defaultSlots(branch);
            form.slots.put(branch, defaults.clone());
            Spinner[] row = form.spinners.get(branch);
            for (int i = 0; i < row.length; i++) {
                // The null check skips any slot whose spinner was not bound; each bound spinner
                // moves to its default position, e.g. "0" to position 0.
                if (row[i] != null) row[i].setSelection(positionOf(defaults[i]));
            }
        }
    }

    /** Stores the choices, reloads them for the chart and closes the screen. */
    public static void handleDialogConfirm(CangganSetForm form) {
        JSONObject json = new JSONObject();
        try {
            // Builds one string per branch from its four slots in order: {"甲","丙","戊","0"} becomes
            // "甲丙戊0".
            for (int i = 0; i < BRANCHES.length; i++) {
                String[] values = form.slots.get(BRANCHES[i]);
                // Expects four entries in every branch's array; the value is the plain
                // concatenation with no separator.
                json.put(KEYS[i], values[0] + values[1] + values[2] + values[3]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If building the JSON fails, nothing is written and the screen stays open.
            return;
        }
        SharedPreferences.Editor editor = form.getSharedPreferences("bzcgset", 0).edit();
        editor.putString("cgset", json.toString());
        // commit writes synchronously, so the loadSlots call below reads the new JSON and not the
        // old value.
        editor.commit();
        // Reloads the stored values right away so the chart settings match what was just saved.
        ZodiacSettings.loadSlots(form);
        // Set only after the reload, so whatever handles this flag sees the new slots.
        RefreshState.pending = true;
        form.finish();
    }
}
