/*
 * Opens the change note on the held ShowOneLuck2024 screen when the attached view is clicked.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.ShowOneLuck2024;

public class ShowOneLuckMClickListener implements View.OnClickListener {
    public final ShowOneLuck2024 luck;

    public ShowOneLuckMClickListener(ShowOneLuck2024 luck) {
        this.luck = luck;
    }

    @Override
    public void onClick(View v) {
        ShowOneLuck2024.openChangeNote(luck);
    }
}
