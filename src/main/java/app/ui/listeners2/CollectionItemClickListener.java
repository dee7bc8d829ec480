/*
 * List click handler that records the tapped row position as selectedDbIndex on
 * UserCollectionListform2025, then calls confirmUseDatabase, which therefore sees the new index.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.Us.UserCollectionListform2025;

public class CollectionItemClickListener implements AdapterView.OnItemClickListener {
    public final UserCollectionListform2025 listform;

    public CollectionItemClickListener(UserCollectionListform2025 a){

        listform = a;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listform.selectedDbIndex = position;
        listform.confirmUseDatabase();
    }
}
