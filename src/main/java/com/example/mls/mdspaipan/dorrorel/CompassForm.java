/*
 * Turns the device's orientation readings into a rotating compass dial and a set of direction
 * labels, and launches related forms with the chosen direction. onCreate finds the views,
 * registers for magnetic, accelerometer and orientation events, and hands `this` to listener
 * classes, which work with the public fields and static helpers shown here. Each orientation event
 * turns the dial and rebuilds the label text unless `locked` is set, and the `showFacing`,
 * `showSide` and `sitFirst` flags choose how that text is made. onResume and onPause register and
 * release the sensors, and onActivityResult shows a birth time read from the static TimeSettings
 * fields.
 */
package com.example.mls.mdspaipan.dorrorel;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.settings.ReportText;
import app.dorrorel.listener.CompassClickListener;
import app.dorrorel.listener.CompassSpinnerListener;
import app.dorrorel.listener.CompassToggleListener;
import app.dorrorel.listener.GanZhiTable;
import app.dorrorel.listener.BirthYearConfirmListener;
import app.dorrorel.listener.CompassLeftCheckListener;
import app.dorrorel.listener.CompassModeZeroCheckListener;
import app.dorrorel.listener.CompassToggleInputListener;
import app.dorrorel.listener.CompassTimeInputListener;
import app.dorrorel.listener.CompassAnalysisListener;
import app.dorrorel.listener.CompassFormActionListener;
import app.dorrorel.listener.CompassFormLockListener;
import app.dorrorel.listener.CompassFormSpinnerListener;
import app.dorrorel.listener.CompassFormSpinnerSelectListener;
import app.dorrorel.listener.CompassFormSelectListener;
import app.dorrorel.listener.CompassFormTypeSelectListener;
import app.dorrorel.listener.CompassFormCheckedVisibilityListener;
import app.dorrorel.listener.CompassFormIndicatorVisibilityListener;
import app.dorrorel.listener.CompassFormLayoutToggleListener;
import app.dorrorel.listener.CompassFormVisibilityCheckListener;
import app.dorrorel.listener.CompassFormDirectionSelectListener;
import app.dorrorel.listener.CompassFormClickListener;
import app.dorrorel.listener.CompassFormResetClickListener;
import app.dorrorel.listener.CompassFormClickListenerD;
import app.dorrorel.listener.CompassFormClickListenerE;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Util.ImageNoteForm;
import com.example.mls.mdspaipan.pp.NoteForm;

public class CompassForm extends Activity implements SensorEventListener {
    public SensorManager sensorManager;
    public YxCompassView dorrorelView = null;

    /**
     * Angle the dial was last rotated to, which is the negated azimuth of the latest orientation
     * event; the next animation starts from here so the dial moves on from where it stopped.
     */
    public float currentAngle;
    public String displayText = "";
    public String facingText = "";
    public String directionText = "";
    /**
     * Sets the word order of the facing text in onSensorChanged: true puts the
     * GanZhiTable.getNextStem result first, false puts the branch first; toggleZuoxiang switches
     * it.
     */
    public boolean sitFirst = true;
    /**
     * In this class, only openFlyingStar reads this flag, to pick which direction string is sent
     * as the "_zuoshan" extra.
     */
    public boolean useSitting = false; //使用坐山来排盘，否则使用向山
    /**
     * When false, onSensorChanged skips the facing text and toggleZuoxiang ignores spinner
     * choices.
     */
    public boolean showFacing = true; //显示朝向
    /**
     * When true, onSensorChanged adds GanZhiTable.angleToDirection text to the display and to
     * jiugongxiangTv.
     */
    public boolean showSide = false; //显示方向

    public TextView zhixiangTv = null;
    public TextView zuoxiangTv = null;
    public TextView zuoxiangArrowTv = null;
    public TextView jiugongxiangTv = null;
    public TextView ziXiangTv = null;

    public TextView lockNoteTv = null;
    /**
     * While true, orientation events neither rotate the dial nor change any label, so the last
     * reading stays on screen.
     */
    public boolean locked = false;

    public LinearLayout ziSetLayout = null;
    public LinearLayout paiqixingLayout = null;
    public RelativeLayout zuoxiangSetLayout = null;

    //辅助工具
    public CheckBox toolCheckBox = null;
    public LinearLayout toolLayout = null;
    public Spinner toolGua1Spinner = null;
    public Spinner toolGua2Spinner = null;
    public TextView toolQxRestTv = null;
    public EditText birthYearEdit = null;
    public TextView toolQueryMingguaTv = null;
    public TextView mingGuaText = null;

    public TextView birthTimeText = null;//空间风水时间
    public TextView spaceZkTv = null;
    public TextView spaceGoTv = null;
    public TextView spaceNoteTv = null;

    public LinearLayout timeInputLayout = null;
    /**
     * Starts false, matching the time input layout, which onCreate sets to GONE.
     */
    public boolean timeInputShown = false;

    /**
     * Request code that onActivityResult accepts; results for any other code are ignored.
     */
    public int timeRequestCode = 557;
    /**
     * Set only by onActivityResult once a time result with code 32 arrives.
     */
    public boolean timeEntered = false;
    public String fortuneText = "";
    public String fortuneNote = "";

    public int selectedIndex = 1;

    /**
     * Filled by updateSittingLabel from ganZhiLabels; stays empty until that runs.
     */
    public String sittingDirection = "";
    public String sittingLabel = "";

    /**
     * Rewritten on each unlocked orientation event while showFacing is true: it takes whichever
     * part comes first in facingText.
     */
    public String facingDirection = "";
    /**
     * Two entries, so toggleZuoxiang accepts positions 0 and 1 only.
     */
    public String[] zuoxiangLabels = {"坐", "向"};
    /**
     * Nine entries used as the yun spinner's items; onCreate selects position 7.
     */
    public String[] numberLabels = { "一", "二", "三", "四", "五", "六", "七", "八", "九" };
    /**
     * Twenty-four entries; updateSittingLabel accepts positions below 24, which matches this
     * length.
     */
    public String[] ganZhiLabels = {"辰", "巽", "巳", "丙", "午", "丁", "未", "坤",
            "申", "庚", "酉", "辛", "戌", "乾", "亥", "壬", "子", "癸", "丑", "艮", "寅", "甲", "卯", "乙"};
    /**
     * Eight entries, shared by the bzmen spinner and the two tool spinners.
     */
    public String[] trigramLabels = {"震", "巽", "坎", "离", "坤", "艮", "乾", "兑"};

    /**
     * Sent as the "fw" extra by openBzPaiPan; this class itself never assigns it after the empty
     * start value.
     */
    public String fwText = "";// Intent param -- fw

    // assigned in onCreate; onResume registers the listener with these
    public Sensor accelSensor = null;
    public Sensor magnetSensor = null;
    /**
     * Smoothed sensor vectors kept by onSensorChanged; they start at zero, so the first readings
     * grow toward the real value over many events.
     */
    public float[] accelValues = new float[3];
    public float[] magnetValues = new float[3];

    /**
     * Sent as the "diyun" extra by openFlyingStar; it starts at 8, while the yun spinner starts on
     * position 7.
     */
    public int diyunIndex = 8;

    /** Sex for the life trigram: 1 male, 0 female; set by the two sex radio buttons. */
    public int gender = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass_form);

        dorrorelView = (YxCompassView) findViewById(R.id.compass_form_dorrorel);

        ImageView backIv = (ImageView) findViewById(R.id.compass_form_title_back_iv);
        backIv.setOnClickListener(new CompassClickListener(this));

        // The magnetic and accelerometer sensors are kept in fields so onResume can register them
        // again after onPause has released everything.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetSensor = magneticField;
        accelSensor = accelerometer;
        sensorManager.registerListener(this, magneticField, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        // The orientation sensor is looked up again here and in onResume rather than stored; its
        // values[0] azimuth drives the dial.
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_FASTEST);

        zhixiangTv = (TextView) findViewById(R.id.compass_form_zhixiang_tv);
        zuoxiangArrowTv = (TextView) findViewById(R.id.compass_form_zuoxiang_arrow_tv);
        zuoxiangTv = (TextView) findViewById(R.id.compass_form_zuoxiang_tv);

        ziSetLayout = (LinearLayout) findViewById(R.id.compass_form_ziset_ll);
        // The settings panels start hidden; the checkbox listeners attached below are wired to
        // them.
        ziSetLayout.setVisibility(View.INVISIBLE);
        LinearLayout llsetPaifeixing = (LinearLayout) findViewById(R.id.compass_form_ziset_paifeix_ll);

        zuoxiangSetLayout = (RelativeLayout)findViewById(R.id.compass_form_zuoxiang_set_rl);
        zuoxiangSetLayout.setVisibility(View.INVISIBLE);

        jiugongxiangTv = (TextView) findViewById(R.id.compass_form_jiugongxiang_tv);

        paiqixingLayout = (LinearLayout) findViewById(R.id.compass_form_paiqixing_ll);
        paiqixingLayout.setVisibility(View.INVISIBLE);

        lockNoteTv = (TextView)findViewById(R.id.compass_form_lock_note_tv);
        lockNoteTv.setOnClickListener(new CompassFormLockListener(this));

        TextView pjgNoteTv = (TextView)findViewById(R.id.compass_form_pai_jiugong_tv);
        TextView ljgNoteTv = (TextView)findViewById(R.id.compass_form_liangjiugong_note_tv);
        TextView zzNoteTv = (TextView)findViewById(R.id.compass_form_jiaozhen_note_tv);

        CheckBox cb = (CheckBox)findViewById(R.id.compass_form_zuoxiang_cb);
        CheckBox cb2 = (CheckBox)findViewById(R.id.compass_form_liangjiugong_cb);
        CheckBox cb3 = (CheckBox)findViewById(R.id.compass_form_zuoxiang_ziset_cb);
        CheckBox cb4 = (CheckBox)findViewById(R.id.compass_form_pai_jiugong_cb);

        Spinner yunSpinner = (Spinner)findViewById(R.id.compass_form_ziset_yun_sp);
        Spinner zxSpinner = (Spinner)findViewById(R.id.compass_form_zuoxiang_set_sp);
        Spinner zsSpinner = (Spinner)findViewById(R.id.compass_form_ziset_shan_sp);
        ziXiangTv = (TextView)findViewById(R.id.compass_form_ziset_xiang_tv);
        Spinner fxsSpinner = (Spinner)findViewById(R.id.compass_form_bzmen_sp);
        TextView pqxTv = (TextView)findViewById(R.id.compass_form_paiqixing_tv);

        birthTimeText = (TextView)findViewById(R.id.compass_form_spacefx_time_tv);
        spaceZkTv = (TextView)findViewById(R.id.compass_form_spacefx_zk_tv);
        spaceGoTv = (TextView)findViewById(R.id.compass_form_spacefx_go_tv);
        spaceNoteTv = (TextView)findViewById(R.id.compass_form_spacefx_note_tv);

        timeInputLayout = (LinearLayout)findViewById(R.id.compass_form_spacefx_ll);
        // The time input panel starts GONE, so it takes no layout space until shown.
        timeInputLayout.setVisibility(View.GONE);
        timeInputShown = false;

        spaceZkTv.setOnClickListener(new CompassToggleInputListener(this));
        birthTimeText.setOnClickListener(new CompassTimeInputListener(this));
        spaceGoTv.setOnClickListener(new CompassAnalysisListener(this));
        spaceNoteTv.setOnClickListener(new CompassFormActionListener(this));

        // Each spinner gets its own adapter over one label array; the array index is the position
        // that the selection listeners receive.
        ArrayAdapter<String> yunList = new ArrayAdapter<>(this,
                R.layout.compass_spinner_text_item, numberLabels);
        yunList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> zxList = new ArrayAdapter<>(this,
                R.layout.compass_spinner_text_item, zuoxiangLabels);
        zxList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> zsList = new ArrayAdapter<>(this,
                R.layout.compass_spinner_text_item, ganZhiLabels);
        zsList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> fxsList = new ArrayAdapter<>(this,
                R.layout.compass_spinner_text_item, trigramLabels);
        fxsList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        yunSpinner.setAdapter(yunList);
        zxSpinner.setAdapter(zxList);
        zsSpinner.setAdapter(zsList);
        fxsSpinner.setAdapter(fxsList);

        // Initial positions are set before the listeners are attached: yun on the eighth number,
        // the sitting spinner on ganZhiLabels[3].
        yunSpinner.setSelection(7);
        zxSpinner.setSelection(0);
        zsSpinner.setSelection(3);
        fxsSpinner.setSelection(0);

        yunSpinner.setOnItemSelectedListener(new CompassFormSpinnerListener(this));
        zxSpinner.setOnItemSelectedListener(new CompassFormSpinnerSelectListener(this));
        zsSpinner.setOnItemSelectedListener(new CompassFormSelectListener(this));
        fxsSpinner.setOnItemSelectedListener(new CompassFormTypeSelectListener(this));

        cb.setOnCheckedChangeListener(new CompassFormCheckedVisibilityListener(this));
        cb2.setOnCheckedChangeListener(new CompassFormIndicatorVisibilityListener(this));
        cb3.setOnCheckedChangeListener(new CompassFormLayoutToggleListener(this));
        cb4.setOnCheckedChangeListener(new CompassFormVisibilityCheckListener(this));

        pjgNoteTv.setOnClickListener(new CompassFormClickListener(this));

        pqxTv.setOnClickListener(new CompassFormResetClickListener(this));
        ljgNoteTv.setOnClickListener(new CompassFormClickListenerD(this));
        zzNoteTv.setOnClickListener(new CompassFormClickListenerE(this));

        //辅助工具
        toolCheckBox = findViewById(R.id.compass_form_tool_cb);
        toolLayout = findViewById(R.id.compass_form_tool_ll);
        toolLayout.setVisibility(View.GONE);

        toolGua1Spinner = (Spinner)findViewById(R.id.compass_form_tool_gua1_sp);
        toolGua2Spinner = (Spinner)findViewById(R.id.compass_form_tool_gua2_sp);
        toolQxRestTv = (TextView)findViewById(R.id.compass_form_tool_qxrest_tv);
        birthYearEdit = (EditText)findViewById(R.id.compass_form_tool_bothyear_et);
        toolQueryMingguaTv = (TextView)findViewById(R.id.compass_form_tool_query_minggua_tv);
        mingGuaText = (TextView)findViewById(R.id.compass_form_tool_minggua_tv);
        RadioButton rbNan = (RadioButton)findViewById(R.id.compass_form_tool_sex_nan_rb);
        RadioButton rbNv = (RadioButton)findViewById(R.id.compass_form_tool_sex_nv_rb);

        // A single adapter backs both tool spinners, so they show the same eight trigram labels.
        ArrayAdapter<String> guaList = new ArrayAdapter<>(this,
                R.layout.compass_spinner_text_item, trigramLabels);
        guaList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        toolGua1Spinner.setAdapter(guaList);
        toolGua2Spinner.setAdapter(guaList);

        toolGua1Spinner.setSelection(0);
        toolGua1Spinner.setSelection(0);

        toolGua1Spinner.setOnItemSelectedListener(new CompassFormDirectionSelectListener(this));
        toolGua2Spinner.setOnItemSelectedListener(new CompassSpinnerListener(this));

        toolCheckBox.setOnCheckedChangeListener(new CompassToggleListener(this));
        toolQueryMingguaTv.setOnClickListener(new BirthYearConfirmListener(this));
        rbNan.setOnCheckedChangeListener(new CompassLeftCheckListener(this));
        rbNv.setOnCheckedChangeListener(new CompassModeZeroCheckListener(this));
        // The button is checked after its listener is attached, so the listener sees the change to
        // male as the default sex.
        rbNan.setChecked(true);

        timeEntered = false;
        // Placeholder text stays until a time result arrives; timeEntered tracks whether it has been
        // replaced.
        birthTimeText.setText("[点击输入出生时间]");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Low-pass filter: each axis keeps 97% of its old value and takes about 3% of the new
            // sample, so with an old value of 0 and a sample of 9.8 the result is about 0.294.
            accelValues[0] = accelValues[0] * 0.97f + event.values[0] * 0.029999971f;
            accelValues[1] = accelValues[1] * 0.97f + event.values[1] * 0.029999971f;
            accelValues[2] = accelValues[2] * 0.97f + event.values[2] * 0.029999971f;
        } else if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magnetValues[0] = magnetValues[0] * 0.97f + event.values[0] * 0.029999971f;
            magnetValues[1] = magnetValues[1] * 0.97f + event.values[1] * 0.029999971f;
            magnetValues[2] = magnetValues[2] * 0.97f + event.values[2] * 0.029999971f;
        } else if(event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // Under the Android orientation sensor, values[0] is the azimuth in degrees.
            float azimuthInDegress = event.values[0];
            if(!locked) {
                // The dial turns by the negative azimuth about its own centre, so it turns against
                // the device and keeps its marks fixed; at an azimuth of 90 it ends at -90
                // degrees.
                RotateAnimation rotateAnimation = new RotateAnimation(
                        currentAngle, -azimuthInDegress,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // Fill-after keeps the view at its end angle once the 200 ms animation finishes,
                // instead of jumping back to 0.
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(200);
                dorrorelView.startAnimation(rotateAnimation);
                currentAngle = -azimuthInDegress;
            }
            // The text is made from the same azimuth as the rotation, also only while unlocked.
            if(!locked) {
                // The branch comes from the azimuth, and its paired label from
                // GanZhiTable.getNextStem; both words go into every text format below.
                String dizhi = GanZhiTable.angleToBranch(azimuthInDegress);
                String shangu = GanZhiTable.getNextStem(dizhi);
                if (showFacing) { // 显示坐山还是坐向
                    // With sitFirst true the text reads as the stem with 山, then the branch with
                    // 向; false reverses the two. facingDirection takes the word that comes first.
                    if (sitFirst) {
                        facingText = shangu + "山" + dizhi + "向";
                        facingDirection = shangu;
                    }
                    else {
                        facingText = dizhi + "山" + shangu + "向";
                        facingDirection = dizhi;
                    }
                    displayText = facingText;
                    // zuoxiangTv only changes when the text is non-empty; otherwise it keeps its
                    // previous value.
                    if (displayText.length() > 0) {
                        zuoxiangTv.setText(facingText);
                    }
                }
                else displayText = "";

                // The direction text is added after a comma if facing text already exists; if not,
                // it becomes the whole display text, which may be empty.
                if (showSide) {
                    directionText = GanZhiTable.angleToDirection(azimuthInDegress);
                    if (displayText.length() > 0 && directionText.length() > 0) displayText += "," + directionText;
                    else displayText = directionText;
                    if (directionText.length() > 0) {
                        jiugongxiangTv.setText("方向: " + directionText);
                    }
                }

                // With both flags off, the display falls back to the branch, plus its
                // GanZhiTable.ganZhiToDirection text when that is non-empty.
                if(!showFacing && !showSide)
                {
                    if (GanZhiTable.ganZhiToDirection(dizhi).length() > 0) {
                        displayText = dizhi + "," + GanZhiTable.ganZhiToDirection(dizhi);
                    } else {
                        displayText = dizhi;
                    }
                }

                // An empty result leaves zhixiangTv showing its previous text rather than blanking
                // it.
                if (displayText.length() > 0) {
                    zhixiangTv.setText(displayText);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again the sensors that onPause released, using the sensors stored in onCreate.
        sensorManager.registerListener(this, accelSensor,SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magnetSensor,SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every sensor this listener holds, so no events arrive while the activity is
        // paused.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset leave sensorManager null after this point, so later code must
        // not assume it exists.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for timeRequestCode are handled; only result code 32 then leads to any
        // change.
        if(requestCode != this.timeRequestCode) return;
        else if(resultCode == 32) {
            String value = "";
            // The time is read from the static TimeSettings fields, not from the result Intent;
            // noHour selects a date-only text that ends with the note that the hour is unknown.
            if(!TimeSettings.noHour) {
                value = "阳历: "
                        + TimeSettings.birthYear + "年"
                        + TimeSettings.birthMonth + "月"
                        + TimeSettings.birthDay + "日"
                        + TimeSettings.birthHour + "时"
                        + TimeSettings.birthMinute + "分";
                // A note is added when TimeSettings.summerTime is set; it appears only in the
                // format that includes hour and minute.
                if(TimeSettings.summerTime) value = value + "(夏令时校正)";
            } else {
                value = "阳历: "
                        + TimeSettings.birthYear + "年"
                        + TimeSettings.birthMonth + "月"
                        + TimeSettings.birthDay + "日，时辰不详";
            }
            // Marks that the placeholder set in onCreate has been replaced.
            timeEntered = true;//有时间了
            birthTimeText.setText(value);
        }
    }

    /**
     * Static helpers take the activity as a parameter, so code holding a CompassForm can close it
     * or launch forms from it.
     */
    public static void closeForm(CompassForm form) {
        form.finish();
    }
    /**
     * Launches FeiXingForm with the diyun index and a direction string; until updateSittingLabel
     * or an orientation event fills the chosen field, that string is empty.
     */
    public static void openFlyingStar(CompassForm current) {
        Intent intent = new Intent(current, FeiXingForm.class);
        intent.putExtra("diyun", current.diyunIndex);
        String ss = current.useSitting ? current.sittingDirection : current.facingDirection;
        intent.putExtra("_zuoshan", ss);
        current.startActivity(intent);
    }

    /**
     * Both note launchers open ImageNoteForm and differ only in the "showp" key they send.
     */
    public static void openLpjzNote(CompassForm current) {
        Intent intent = new Intent(current, ImageNoteForm.class);
        intent.putExtra("showp", "lpjz");
        current.startActivity(intent);
    }
    public static void openJgdxNote(CompassForm current) {
        Intent intent = new Intent(current, ImageNoteForm.class);
        intent.putExtra("showp", "jgdx");
        current.startActivity(intent);
    }

    /**
     * Maps a sitting spinner position to its label and shows its GanZhiTable.getNextStem result in
     * ziXiangTv; position 3 gives sittingDirection "丙". Positions of 24 or more change nothing.
     */
    public static void updateSittingLabel(CompassForm current, int which) {
        if(which < 24) {
            current.sittingDirection = current.ganZhiLabels[which];
            current.sittingLabel = GanZhiTable.getNextStem(current.sittingDirection);
            current.ziXiangTv.setText(current.sittingLabel);
        }
    }

    /**
     * Puts a key into the static ReportText.content before starting NoteForm; the Intent itself
     * carries no extra.
     */
    public static void openTimeSpaceNote(CompassForm current) {
        ReportText.content = "timespace_set";
        Intent intent = new Intent(current, NoteForm.class);
        current.startActivity(intent);
    }

    /**
     * Handles the two-entry zuoxiang spinner: position 1 clears sitFirst and shows "坐", position 0
     * sets it and shows "向". Nothing changes while showFacing is false.
     */
    public static void toggleZuoxiang(CompassForm current, int which) {
        if(which < 2) {
            boolean show = current.showFacing;
            if(show) {
                if (which == 1) {
                    current.sitFirst = false;
                    current.zuoxiangArrowTv.setText("坐");
                } else {
                    current.sitFirst = true;
                    current.zuoxiangArrowTv.setText("向");
                }
            }
        }
    }

    /**
     * Opens BzPaiPanForm with fwText as "fw" and "zdy" fixed to false.
     */
    public static void openBzPaiPan(CompassForm current) {
        Intent intent = new Intent(current, BzPaiPanForm.class);
        intent.putExtra("fw", current.fwText);
        intent.putExtra("zdy", false);
        current.startActivity(intent);
    }
}
