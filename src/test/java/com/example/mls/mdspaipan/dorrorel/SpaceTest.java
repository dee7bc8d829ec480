/*
 * Opens MainActivity on the 空间 chart type and checks each of its four choices: the compass, the
 * flying stars, the nine-palace input and the pillar chart. Each choice is picked by a radio
 * button before MainScreen.start taps the start button. Compass readings are driven by handing the
 * screen orientation sensor events directly, instead of waiting for a real sensor.
 */
package com.example.mls.mdspaipan.dorrorel;

import static com.example.mls.mdspaipan.dorrorel.MainScreen.idle;
import static com.example.mls.mdspaipan.dorrorel.MainScreen.show;
import static com.example.mls.mdspaipan.dorrorel.MainScreen.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.view.View;
import android.widget.TextView;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The four choices of the 空间 chart type. */
@RunWith(RobolectricTestRunner.class)
public class SpaceTest {
    /**
     * Position 5 of the type spinner is 空间.
     */
    static MainActivity space() {
        MainActivity main = MainScreen.open();
        MainScreen.chooseType(main, 5);
        return main;
    }

    /**
     * Builds an orientation event whose first value is the heading in degrees, the value the
     * compass screens read.
     */
    static SensorEvent heading(float degrees) {
        return SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
                .setValues(new float[]{degrees, 0, 0}).build();
    }

    @Test
    public void compassNamesTheMountainsOfTheHeading() {
        MainActivity main = space();
        main.spaceLpRb.setChecked(true);
        CompassForm compass = show(CompassForm.class, start(main));
        // A heading of 180 is read as 子山午向.
        compass.onSensorChanged(heading(180));
        assertEquals("子山午向", compass.zhixiangTv.getText().toString());
        // Locked, a new heading leaves the reading.
        compass.lockNoteTv.performClick();
        // This heading would give another reading if the compass were not locked.
        compass.onSensorChanged(heading(90));
        assertEquals("子山午向", compass.zhixiangTv.getText().toString());
    }

    @Test
    public void flyingStarsOfPeriodEightSittingWu() {
        MainActivity main = space();
        main.spaceFeixingRb.setChecked(true);
        // With MainActivity's default time left untouched, the flying-star screen shows this
        // sitting and facing and period eight.
        FeiXingForm form = show(FeiXingForm.class, start(main));
        assertEquals("午山子向", form.zuoXiangTv.getText().toString());
        assertEquals("八运", form.yunTv.getText().toString());
        // Centre palace: facing star 4, sitting star 3, period 八.
        View centre = form.xiaAdapter.getView(4, null, null);
        assertEquals("4", ((TextView) centre.findViewById(R.id.feixing_xiang_xing_tv)).getText().toString());
        assertEquals("3", ((TextView) centre.findViewById(R.id.feixing_zuo_xing_tv)).getText().toString());
        assertEquals("八", ((TextView) centre.findViewById(R.id.feixing_yun_xing_tv)).getText().toString());
    }

    /** The stars start shown with their boxes ticked, so the first tap on 向星 hides the facing stars. */
    @Test
    public void firstTapOnAStarBoxHidesThoseStars() {
        MainActivity main = space();
        main.spaceFeixingRb.setChecked(true);
        FeiXingForm form = show(FeiXingForm.class, start(main));
        form.xiaXiangCb.performClick();
        // The row is built again after the tap, so it shows the current box state.
        View centre = form.xiaAdapter.getView(4, null, null);
        assertEquals(View.INVISIBLE, centre.findViewById(R.id.feixing_xiang_xing_tv).getVisibility());
        // Only the facing stars are hidden; the sitting stars stay visible.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.feixing_zuo_xing_tv).getVisibility());
    }

    @Test
    public void ninePalaceInputRecordsADoorAndABed() {
        MainActivity main = space();
        main.spaceFenxiRb.setChecked(true);
        BzJiuGongInputView input = show(BzJiuGongInputView.class, start(main));
        // The first step records the floor and room shown in the summary.
        input.stepButton.performClick();
        assertEquals("一楼 卧室", input.summaryText.getText().toString());

        ((View) input.palace2Text.getParent()).performClick();
        // Ticking the door box and pressing OK writes 门 into palace 2 and shows its door marker.
        input.doorCheckBox.setChecked(true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("门", input.palace2Text.getText().toString());
        assertEquals(View.VISIBLE, input.palace2Door.getVisibility());

        // This option opens a dialog summarising every palace with its star and what was placed
        // there.
        input.optionView7.performClick();
        AlertDialog summary = ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(summary).getMessage().toString();
        assertTrue(text, text.contains("正南(离) 伏位: 门"));
        assertTrue(text, text.contains("东南(巽) 天医"));
    }

    @Test
    public void pillarChartOpensTheCompassForItsFacing() {
        MainActivity main = space();
        main.spacePaipanRb.setChecked(true);
        BzPaiPanForm form = show(BzPaiPanForm.class, start(main));
        // The facing's key and names are "" in the first commit, so the palaces start blank.
        assertEquals("", form.gua1Text.getText().toString());
        // 重置伏位 opens the 伏位 pickers and becomes 取消
        assertEquals("重置伏位", form.resetFufeiText.getText().toString());
        form.resetFufeiText.performClick();
        // The pickers' layout becomes visible.
        assertEquals(View.VISIBLE, form.qxFwLayout0.getVisibility());
        assertEquals("取消", form.resetFufeiText.getText().toString());
        form.findViewById(R.id.bz_paipan_liang_zhixiang_tv).performClick();
        // The facing is measured by a compass started for a result.
        Intent measure = shadowOf(form).getNextStartedActivityForResult().intent;
        CompassFormJgSimple compass = show(CompassFormJgSimple.class, measure);
        // A heading of 0 is handed back as 正北 under the "_zx" extra.
        compass.onSensorChanged(heading(0));
        compass.findViewById(R.id.compass_simpleform_ok_tv).performClick();
        // The compass hands back the facing it measured; the form's key for it is "" too.
        assertEquals("正北", shadowOf(compass).getResultIntent().getStringExtra("_zx"));
        // Robolectric does not pass the result between the two activities by itself, so it is
        // delivered to the form here, and the main looper is run so that the form handles it.
        shadowOf(form).receiveResult(measure, shadowOf(compass).getResultCode(), shadowOf(compass).getResultIntent());
        idle();
    }
}
