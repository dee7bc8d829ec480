/*
 * Click handler that calls UpdateHuiyuanNote.openFeedback with the stored note, ignoring which
 * view was clicked.
 */
package app.member.listeners;

import android.view.View;

import com.example.mls.mdspaipan.member.UpdateHuiyuanNote;

public class UpdateHuiyuanActionListener implements View.OnClickListener {
    public final UpdateHuiyuanNote note;
    public UpdateHuiyuanActionListener(UpdateHuiyuanNote note) { this.note = note; }

    @Override public void onClick(View v) { UpdateHuiyuanNote.openFeedback(note); }
}
