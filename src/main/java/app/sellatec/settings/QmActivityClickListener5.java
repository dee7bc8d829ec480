/*
 * Click listener that forwards every click, whatever view was clicked, to static
 * QmActivity.onSixthOptionClick with the activity it was built with.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmActivity;

public class QmActivityClickListener5 implements View.OnClickListener {
    public final QmActivity activity;
    public QmActivityClickListener5(QmActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        QmActivity.onSixthOptionClick(activity);
    }
}
