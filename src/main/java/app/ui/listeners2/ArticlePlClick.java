/*
 * Click handler that opens a user view on the ArticPlList screen for the content string given when
 * the listener was built.
 */
package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.ArticPlList;

public class ArticlePlClick implements View.OnClickListener {
  public final String content;
  public final ArticPlList activity;
  public ArticlePlClick(ArticPlList activity, String content) {
    this.activity = activity;
    this.content = content;
  }

  @Override
  public void onClick(View v) {
    ArticPlList.openUserView(activity, content);
  }
}
