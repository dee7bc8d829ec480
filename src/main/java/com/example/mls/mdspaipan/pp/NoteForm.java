package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.ReportText;

import com.example.mls.mdspaipan.R;

/**
 * The note screen: the opener sets ReportText.content to the key of the note to show before it
 * starts this screen. The note text is the string resource named "note_" plus that key; a key
 * with no such resource shows an empty note.
 */
public class NoteForm extends Activity {

    public TextView titleText = null;
    public TextView noteText = null;
    public String noteKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_form);
        // A null key is taken as empty, so the lookup below never builds a name from null.
        noteKey = ReportText.content == null ? "" : ReportText.content;
        titleText = (TextView) findViewById(R.id.note_form_title_tv);
        noteText = (TextView) findViewById(R.id.note_form_note_tv);
        ImageView back = (ImageView) findViewById(R.id.note_form_title_back_iv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noteText.setText(noteTextOf(noteKey));
    }

    /** The text of the note with the given key, or "" when the app holds no such note. */
    public final String noteTextOf(String key) {
        // getIdentifier finds the resource by name at run time and returns 0 when there is none.
        // That case gives the empty note.
        int id = getResources().getIdentifier("note_" + key, "string", getPackageName());
        return id == 0 ? "" : getString(id);
    }
}
