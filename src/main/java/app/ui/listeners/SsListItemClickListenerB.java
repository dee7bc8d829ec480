/*
 * Item-click handler that opens SSSingleSetForm for the tapped entry of the form's monthItems
 * list, passing that entry's text as the ss_name extra.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.QuerySsForm;
import com.example.mls.mdspaipan.pp.SSSingleSetForm;

public class SsListItemClickListenerB implements AdapterView.OnItemClickListener {
    public final QuerySsForm form;

    public SsListItemClickListenerB(QuerySsForm cartridge) {
        this.form = cartridge;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // A missing list or an index past its end is ignored, so a tap on a row with no backing
        // item starts nothing.
        if (this.form.monthItems == null || index >= this.form.monthItems.size()) {
            return;
        }
        Intent i = new Intent(this.form, SSSingleSetForm.class);
        i.putExtra("ss_name", this.form.monthItems.get(index).text);
        this.form.startActivity(i);
    }
}
