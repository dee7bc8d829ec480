/*
 * A reduced compass screen that turns the same dial view against the orientation azimuth and shows
 * only GanZhiTable.angleToDirection text. The latest text is kept in currentText, and
 * returnDirection hands it back to the caller as the "_zx" extra with result code 2, then closes
 * the screen. The two note links open ImageNoteForm with the same "showp" keys as CompassForm.
 * Sensors are registered in onCreate and onResume and released in onPause and onDestroy.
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
import android.widget.ImageView;
import android.widget.TextView;

import app.dorrorel.listener.GanZhiTable;
import app.dorrorel.listener.JgSimpleClickListener;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Util.ImageNoteForm;

public class CompassFormJgSimple extends Activity implements SensorEventListener {
    public YxCompassView dorrorelView;

    /**
     * Holds the negated azimuth of the last event, so each animation starts from where the
     * previous one ended.
     */
    public float currentAngle;

    public TextView zhixiangTv = null;
    /**
     * Latest direction text; it is returned to the caller, so it is empty if no orientation event
     * has arrived before the user confirms.
     */
    public String currentText = "";
    public SensorManager sensorManager;

    // assigned in onCreate; onResume registers the listener with these
    public Sensor accelSensor = null;
    public Sensor magnetSensor = null;
    /**
     * Smoothed by onSensorChanged with the same 0.97 / about 0.03 weights as CompassForm.
     */
    public float[] accelValues = new float[3];
    public float[] magnetValues = new float[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass_form_jg_simple);

        dorrorelView = findViewById(R.id.compass_simpleform_dorrorel);

        zhixiangTv = (TextView) findViewById(R.id.compass_simpleform_zhixiang_tv);
        TextView hideBtn = (TextView) findViewById(R.id.compass_simpleform_ok_tv);
        TextView zfNoteTv = (TextView)findViewById(R.id.compass_simpleform_fwnote_tv);
        TextView zzNoteTv = (TextView)findViewById(R.id.compass_form_jiaozhen_note_tv);

        // The magnetic and accelerometer sensors are stored for onResume, while the orientation
        // sensor is looked up again on each registration.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetSensor = magneticField;
        accelSensor = accelerometer;
        sensorManager.registerListener(this, magneticField, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_FASTEST);

        ImageView tvBack = (ImageView) findViewById(R.id.compass_simpleform_title_back_iv);
        tvBack.setOnClickListener(new JgSimpleClickListener(this));

        // The OK text confirms the current direction and closes this screen through
        // returnDirection.
        hideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnDirection(CompassFormJgSimple.this);
            }
        });

        zzNoteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLpjzNote(CompassFormJgSimple.this);
            }
        });
        zfNoteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showJgdxNote(CompassFormJgSimple.this);
            }
        });
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each axis keeps 97% of its old value, so a steady sample of 9.8 starting from 0 gives
        // about 0.294 after the first event.
        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelValues[0] = accelValues[0] * 0.97f + event.values[0] * 0.029999971f;
            accelValues[1] = accelValues[1] * 0.97f + event.values[1] * 0.029999971f;
            accelValues[2] = accelValues[2] * 0.97f + event.values[2] * 0.029999971f;
        } else if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magnetValues[0] = magnetValues[0] * 0.97f + event.values[0] * 0.029999971f;
            magnetValues[1] = magnetValues[1] * 0.97f + event.values[1] * 0.029999971f;
            magnetValues[2] = magnetValues[2] * 0.97f + event.values[2] * 0.029999971f;
        } else if(event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float azimuthInDegress = event.values[0];

            // There is no lock here, so every orientation event turns the dial about its centre to
            // the negative azimuth over 200 ms and holds that angle.
            RotateAnimation rotateAnimation = new RotateAnimation(
                    currentAngle, -azimuthInDegress,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(200);
            dorrorelView.startAnimation(rotateAnimation);
            currentAngle = -azimuthInDegress;

            // The label is rebuilt on every event, and setText runs even when the result is empty.
            currentText = GanZhiTable.angleToDirection(azimuthInDegress);

            zhixiangTv.setText(currentText);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    /**
     * The null check covers the state after onDestroy has cleared sensorManager.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, accelSensor,SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magnetSensor,SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_FASTEST);
    }

    public static void closeForm(CompassFormJgSimple current) {
        current.finish();
    }
    /**
     * Returns result code 2 with the current direction under "_zx"; the caller receives it once
     * this activity finishes.
     */
    public static void returnDirection(CompassFormJgSimple current) {
        Intent intent = new Intent();
        intent.putExtra("_zx", current.currentText);
        current.setResult(2, intent);

        current.finish();
    }

    /**
     * Both note launchers differ only in the "showp" key they pass to ImageNoteForm.
     */
    public static void showLpjzNote(CompassFormJgSimple current) {
        Intent intent = new Intent(current, ImageNoteForm.class);
        intent.putExtra("showp", "lpjz");
        current.startActivity(intent);
    }
    public static void showJgdxNote(CompassFormJgSimple current) {
        Intent intent = new Intent(current, ImageNoteForm.class);
        intent.putExtra("showp", "jgdx");
        current.startActivity(intent);
    }
}
