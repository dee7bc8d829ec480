/*
 * Forwards any click on its view to BzTimeInput.open for the owning picker control.
 */
package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.BzTimeInput;

public class TimeInputClickListener3 implements View.OnClickListener {
    public final BzTimeInput picker;  // 所属控件

    public TimeInputClickListener3(BzTimeInput picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        BzTimeInput.open(picker);
    }
}
