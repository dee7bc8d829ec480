/*
 * Click handler that calls UpdateHuiyuanNote.dialPhone for the stored note, passing a fixed number
 * string written into the call.
 */
package app.member.listeners;

import android.view.View;

import com.example.mls.mdspaipan.member.UpdateHuiyuanNote;

public class UpdateHuiyuanCallListener implements View.OnClickListener {
    public final UpdateHuiyuanNote note;
    public UpdateHuiyuanCallListener(UpdateHuiyuanNote note) { this.note = note; }

    @Override public void onClick(View v) { UpdateHuiyuanNote.dialPhone(note, "5550000000"); }
}
