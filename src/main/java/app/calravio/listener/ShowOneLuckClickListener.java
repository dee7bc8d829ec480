/*
 * Opens the birth-hour dialog on the held ShowOneLuck2024 screen when the attached view is
 * clicked.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.ShowOneLuck2024;

public class ShowOneLuckClickListener implements View.OnClickListener {
    public final ShowOneLuck2024 luck;

    public ShowOneLuckClickListener(ShowOneLuck2024 luck) {
        this.luck = luck;
    }

    @Override
    public void onClick(View v) {
        ShowOneLuck2024.showBirthHourDialog(luck);
    }
}
