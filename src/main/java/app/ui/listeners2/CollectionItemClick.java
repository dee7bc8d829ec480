/*
 * Stores the tapped row's position as the form's selectedIndex before calling confirmUseDb, so the
 * confirmation step sees which collection entry was picked.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

/**
 * 收藏列表项目的点击
 */
public class CollectionItemClick implements AdapterView.OnItemClickListener {
  public final UserCollectionListForm form;
  public CollectionItemClick(UserCollectionListForm form) {
    this.form = form;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    form.selectedIndex = position;
    form.confirmUseDb();
  }
}
