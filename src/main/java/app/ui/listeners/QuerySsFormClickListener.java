/*
 * Click handler that calls QuerySsForm.openNote with the form it was built with. The clicked view
 * is ignored.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.QuerySsForm;

/**
 * OnClickListener for 筆記　按鈕
 */
public class QuerySsFormClickListener implements View.OnClickListener {
    public final QuerySsForm form;
    public QuerySsFormClickListener(QuerySsForm form) { this.form = form; }
     public void onClick(View v) {
             QuerySsForm.openNote(form);
             }
}
