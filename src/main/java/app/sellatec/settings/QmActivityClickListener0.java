/*
 * Click listener that forwards every click, whatever view was clicked, to static
 * QmActivity.onFirstOptionClick with the activity it was built with.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmActivity;

public class QmActivityClickListener0 implements View.OnClickListener {
    public final QmActivity activity;
    public QmActivityClickListener0(QmActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        QmActivity.onFirstOptionClick(activity);
    }
}
