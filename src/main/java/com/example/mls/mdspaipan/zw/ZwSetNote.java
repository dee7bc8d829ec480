/*
 * Settings screen for the Ziwei chart: chart month basis (lunar or solar-term), how a leap month
 * is placed, and star colouring. onCreate reads the current values from ZwSettings to check the
 * matching radio buttons, then hands each button to a listener in app.bazi; the leap-month
 * listeners call back into the static option methods, which all go through pickRun to update the
 * three buttons and store the choice. ZwView.loadAndNotify reads the same values ("jq_pp", "this",
 * "next", "half") when it lays out the chart.
 */
package com.example.mls.mdspaipan.zw;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;

import app.bazi.ZwNoteActionAListener;
import app.bazi.ZwNoteActionBListener;
import app.bazi.ZwNoteActionCListener;
import app.bazi.ZwNoteActionDListener;
import app.bazi.ZwNoteColorOffListener;
import app.bazi.ZwNoteColorOnListener;
import app.bazi.ZwNotePpJqListener;
import app.bazi.ZwNotePpNlListener;
import app.bazi.ZwSettings;

import com.example.mls.mdspaipan.R;

/**
 * 紫微设置：排盘方式（农历或节气）、闰月的处理和字色。
 */
public class ZwSetNote extends Activity {
    public RadioButton lunarPpButton;
    public RadioButton jieQiPpButton;
    public RadioButton colorOnButton;
    public RadioButton colorOffButton;
    public RadioButton runThisButton;
    public RadioButton runNextButton;
    public RadioButton runHalfButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zw_set_note);
        lunarPpButton = findViewById(R.id.zw_set_pp_nl_rb);
        jieQiPpButton = findViewById(R.id.zw_set_pp_jq_rb);
        colorOnButton = findViewById(R.id.zw_set_color_on_rb);
        colorOffButton = findViewById(R.id.zw_set_color_off_rb);
        runThisButton = findViewById(R.id.zw_set_run_this_rb);
        runNextButton = findViewById(R.id.zw_set_run_next_rb);
        runHalfButton = findViewById(R.id.zw_set_run_half_rb);
        // Any stored value other than "jq_pp" shows as the lunar basis.
        boolean jq = ZwSettings.getPpSetting(this).equals("jq_pp");
        lunarPpButton.setChecked(!jq);
        jieQiPpButton.setChecked(jq);
        boolean color = ZwSettings.isColorEnabled(this);
        colorOnButton.setChecked(color);
        colorOffButton.setChecked(!color);
        // A stored value matching none of the three leaves all three leap buttons unchecked.
        String run = ZwSettings.getRunMonth(this);
        runThisButton.setChecked(run.equals("this"));
        runNextButton.setChecked(run.equals("next"));
        runHalfButton.setChecked(run.equals("half"));
        lunarPpButton.setOnClickListener(new ZwNotePpNlListener(this));
        jieQiPpButton.setOnClickListener(new ZwNotePpJqListener(this));
        colorOnButton.setOnClickListener(new ZwNoteColorOnListener(this));
        colorOffButton.setOnClickListener(new ZwNoteColorOffListener(this));
        runThisButton.setOnClickListener(new ZwNoteActionAListener(this));
        runNextButton.setOnClickListener(new ZwNoteActionBListener(this));
        runHalfButton.setOnClickListener(new ZwNoteActionCListener(this));
        findViewById(R.id.zw_set_back_iv).setOnClickListener(new ZwNoteActionDListener(this));
    }

    /** 闰月按本月排. */
    public static void onFirstOptionClick(ZwSetNote note) {
        note.pickRun("this");
    }

    /** 闰月按下月排. */
    public static void onSecondOptionClick(ZwSetNote note) {
        note.pickRun("next");
    }

    /** 闰月前半月按本月、后半月按下月. */
    public static void onThirdOptionClick(ZwSetNote note) {
        note.pickRun("half");
    }

    /** Back to the chart. */
    public static void onFourthOptionClick(ZwSetNote note) {
        note.finish();
    }

    /**
     * Checks exactly the button for run and clears the other two by hand before saving the value.
     */
    public final void pickRun(String run) {
        runThisButton.setChecked(run.equals("this"));
        runNextButton.setChecked(run.equals("next"));
        runHalfButton.setChecked(run.equals("half"));
        ZwSettings.setRunMonth(this, run);
    }
}
