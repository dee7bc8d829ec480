package com.example.mls.mdspaipan.astrology;

import static com.example.mls.mdspaipan.dorrorel.MainScreen.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The zodiac wheel, opened with the birth time that BzShowForm.openAstrologyCircle hands it (that
 * button stays behind the member check), then asked again for a place of the user's.
 */
@RunWith(RobolectricTestRunner.class)
public class AstrologyCircleTest {
    @Test
    public void theWheelShowsTheSignsOfTheBirthAndTheAscendantOfThePlaceAsked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleAstrologyCicleView.class)
                .putExtra("year", 1995).putExtra("month", 5).putExtra("day", 5)
                .putExtra("hour", 10).putExtra("minute", 0);
        // setup() runs the whole create, start and resume cycle, so infoText is already filled
        // from the intent extras when it is read.
        SimpleAstrologyCicleView view = Robolectric.buildActivity(SimpleAstrologyCicleView.class, intent).setup().get();
        String info = view.infoText.getText().toString();
        // On 1995-05-05 the sun stood at about 44°, in Taurus; the ascendant is not shown yet.
        assertTrue(info, info.contains("Sun(太阳) : 金牛座 14."));
        // No place has been given yet, so the info text carries no ascendant line.
        assertFalse(info, info.contains("上升点"));
        assertTrue(view.wheelView.zodiacInfo.startsWith("金牛座"));

        ((EditText) view.findViewById(R.id.xzp_view_wwd_et)).setText("116.4");
        ((EditText) view.findViewById(R.id.xzp_view_jd_et)).setText("39.9");
        ((TextView) view.findViewById(R.id.xzp_view_query_tv)).performClick();
        // The query's result reaches the views only once the main looper has run.
        idle();
        assertTrue(view.wheelView.showAscendant);
        assertTrue(view.infoText.getText().toString().contains("Ascendant(上升点)"));
        // A view that was never laid out has zero size; laying it out at 800 by 800 first makes
        // this draw, with the ascendant shown, an actual drawing pass that must not throw.
        view.wheelView.layout(0, 0, 800, 800);
        view.wheelView.draw(new Canvas(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888)));
    }
}
