/*
 * Closes the held ShowOneLuck2024 screen through its static closeScreen helper when the attached
 * view is clicked.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.ShowOneLuck2024;

public class ShowOneLuckNClickListener implements View.OnClickListener {
    public final ShowOneLuck2024 luck;

    public ShowOneLuckNClickListener(ShowOneLuck2024 luck) {
        this.luck = luck;
    }

    @Override
    public void onClick(View v) {
        ShowOneLuck2024.closeScreen(luck);
    }
}
