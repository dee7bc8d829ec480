/*
 * Static help screen for setting practice questions: it shows its layout and finishes when the
 * back arrow is tapped.
 */
package com.example.mls.mdspaipan.Us;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.mls.mdspaipan.R;

/**
 * Module:   PracticeInputNote.java
 * <p>
 * 出题说明
 */
public class PracticeInputNote extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_input_note);

        ImageView backView = (ImageView) this.findViewById(R.id.practice_input_note_title_back_iv);

        // The back arrow is the only control wired up here; it calls closeNote, which finishes the
        // activity.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNote(PracticeInputNote.this);
            }
        });
    }

    public static void closeNote(PracticeInputNote activity) {
        activity.finish();
    }
}
