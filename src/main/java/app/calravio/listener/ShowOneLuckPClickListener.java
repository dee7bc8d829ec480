/*
 * Acts as the OK button of the time-change dialog by calling ShowOneLuck2024.applyPatternChange on
 * the held screen.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.ShowOneLuck2024;

public class ShowOneLuckPClickListener implements DialogInterface.OnClickListener {
    public final ShowOneLuck2024 luck;

    public ShowOneLuckPClickListener(ShowOneLuck2024 luck) {
        this.luck = luck;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShowOneLuck2024.applyPatternChange(this.luck);
    }
}
