/*
 * Click listener that calls ReplyListView.openUserPage with the list view and the reply id
 * captured at construction; the id is fixed per instance, so each reply needs its own listener.
 */
package app.reward.ui;

import android.view.View;

import com.example.mls.mdspaipan.reward.ReplyListView;

/**
 * 回复点击事件
 * 
 */
public class ReplyListDeleteClick implements View.OnClickListener{

    public final ReplyListView listView;
    
    public final String replyId;
    
    public ReplyListDeleteClick(final ReplyListView listView, final String replyId) {
        super();
        this.listView = listView;
        this.replyId = replyId;
    }

    @Override
    public void onClick(View v) {
        ReplyListView.openUserPage(listView, replyId);
    }

}
