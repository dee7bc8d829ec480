/*
 * Click handler that calls UpdateHuiyuanNote.openFaq with the stored note, whichever view was
 * clicked.
 */
package app.member.listeners;

import android.view.View;

import com.example.mls.mdspaipan.member.UpdateHuiyuanNote;

public class UpdateHuiyuanViewListener implements View.OnClickListener {
    public final UpdateHuiyuanNote note;
    public UpdateHuiyuanViewListener(UpdateHuiyuanNote note) { this.note = note; }

    @Override public void onClick(View v) { UpdateHuiyuanNote.openFaq(note); }
}
