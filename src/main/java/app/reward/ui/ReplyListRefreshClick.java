/*
 * Click listener that calls ReplyListView.openBzFormFrom with the list view captured at
 * construction, ignoring which view was clicked.
 */
package app.reward.ui;

import android.view.View;

import com.example.mls.mdspaipan.reward.ReplyListView;

/**
 * 回复点击事件
 * 
 */
public class ReplyListRefreshClick implements View.OnClickListener{

    public final ReplyListView listView;
    
    public ReplyListRefreshClick(final ReplyListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        ReplyListView.openBzFormFrom(listView);
    }

}
