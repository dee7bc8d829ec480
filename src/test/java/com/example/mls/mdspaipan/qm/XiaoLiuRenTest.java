/*
 * Fills the main form for 小六壬 with a question and a mobile number and presses the chart button. It
 * then checks that XLRForm is started with the number as its mobile extra, and reads the day and
 * hour palaces XLRForm works out from it.
 */
package com.example.mls.mdspaipan.qm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Xiao Liu Ren: a question and a mobile number entered on the main form. */
@RunWith(RobolectricTestRunner.class)
public class XiaoLiuRenTest {

    @Test
    public void palacesFromAMobileNumber() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 3 of banmianSpinner picks this chart type, and idling the main looper lets the
        // selection take effect before the fields are filled.
        main.banmianSpinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        main.yearTv.setText("2024");
        main.month = 2;
        main.day = 10;
        main.hourTv.setText("12");
        main.minuteTv.setText("0");
        main.xlrQuestionEt.setText("出行");
        main.xlrExtraCb.setChecked(true);
        main.xlrMobileRb.setChecked(true);
        main.xlrMobileEt.setText("13800138000");
        main.findViewById(R.id.self_info_set_run_iv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(XLRForm.class.getName(), intent.getComponent().getClassName());
        assertEquals("13800138000", intent.getStringExtra("mobile"));
        XLRForm xlr = Robolectric.buildActivity(XLRForm.class, intent).setup().get();
        // Day lesson: digits 6-11 (1+3+8+0+0+0 = 12) give palace 6; hour lesson: digits 8-11 (8) give 8,
        // counted on from the day palace: (8 - 1 + 6) % 6 = 1.
        assertEquals(6, xlr.drd);
        assertEquals(1, xlr.trd);
        assertEquals("出行", xlr.question);
    }
}
