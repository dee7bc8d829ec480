/*
 * Opens MainActivity on the 空间 chart type through MainScreen and checks two screens reached from
 * it. The compass has two note links, and each opens ImageNoteForm with its own text. The
 * flying-star grid is measured with a height limit of one pixel, to check that it still lays out
 * its nine palaces.
 */
package com.example.mls.mdspaipan.Util;

import android.content.Intent;
import android.view.View;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.dorrorel.CompassForm;
import com.example.mls.mdspaipan.dorrorel.FeiXingForm;
import com.example.mls.mdspaipan.dorrorel.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image notes of the compass, and the grid of the flying stars, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class UtilScreensTest {
    /**
     * Position 5 of the type spinner is 空间, the type both tests start from.
     */
    static MainActivity space() {
        MainActivity main = MainScreen.open();
        MainScreen.chooseType(main, 5);
        return main;
    }

    @Test
    public void compassOpensItsImageNotes() {
        MainActivity main = space();
        // The radio button decides which screen the start button opens, here the compass.
        main.spaceLpRb.setChecked(true);
        CompassForm compass = MainScreen.show(CompassForm.class, MainScreen.start(main));

        compass.findViewById(R.id.compass_form_jiaozhen_note_tv).performClick();
        Intent intent = shadowOf(compass).getNextStartedActivity();
        // The "showp" extra tells ImageNoteForm which note to show.
        assertEquals("lpjz", intent.getStringExtra("showp"));
        ImageNoteForm note = MainScreen.show(ImageNoteForm.class, intent);
        assertTrue(MainScreen.text(note, R.id.image_note_note1_tv).startsWith("由于手机传感器容易受到外界因素影响"));
        note.findViewById(R.id.image_note_title_back_iv).performClick();
        // The back icon finishes the note screen.
        assertTrue(note.isFinishing());

        compass.findViewById(R.id.compass_form_liangjiugong_note_tv).performClick();
        // The second link opens the same note screen with other text, split across three fields.
        ImageNoteForm nine = MainScreen.show(ImageNoteForm.class, shadowOf(compass).getNextStartedActivity());
        assertTrue(MainScreen.text(nine, R.id.image_note_note1_tv).startsWith("内局(院子、房间内部)空间的分析方法有多种"));
        assertTrue(MainScreen.text(nine, R.id.image_note_note2_tv).startsWith("2.修正"));
        assertTrue(MainScreen.text(nine, R.id.image_note_note3_tv).startsWith("3.定向:"));
    }

    @Test
    public void flyingStarGridLaysOutAllNinePalaces() {
        MainActivity main = space();
        main.spaceFeixingRb.setChecked(true);
        FeiXingForm form = MainScreen.show(FeiXingForm.class, MainScreen.start(main));
        ScrollGrid grid = form.findViewById(R.id.compass_feixing_xia_feixing_pan);
        // Inside a scrolling parent that offers one pixel, the grid still takes the height of its
        // three rows, so all nine palaces are laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.AT_MOST));
        int height = grid.getMeasuredHeight();
        // The grid is laid out at its measured height so that its children are placed.
        grid.layout(0, 0, 900, height);
        assertTrue(height > 1);
        // One child for each of the nine palaces.
        assertEquals(9, grid.getChildCount());
    }
}
