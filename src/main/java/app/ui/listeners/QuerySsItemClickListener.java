/*
 * Opens SSSingleSetForm for a tapped row of the owner's timeItems list, sending the row's text as
 * the "ss_name" extra. A tap does nothing when the list is null or the position is past its end.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.QuerySsForm;
import com.example.mls.mdspaipan.pp.SSSingleSetForm;

public class QuerySsItemClickListener implements AdapterView.OnItemClickListener {
    public final QuerySsForm owner;
    public QuerySsItemClickListener(QuerySsForm owner) { this.owner = owner; }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        QuerySsForm cxf = owner;
        // The null check comes first, so the size call never runs on a missing list.
        if (cxf.timeItems != null && i < cxf.timeItems.size()) {
            String itemss = cxf.timeItems.get(i).text;
            Intent atIntent = new Intent(cxf, SSSingleSetForm.class);
            atIntent.putExtra("ss_name", itemss);
            cxf.startActivity(atIntent);
        }
    }
}
