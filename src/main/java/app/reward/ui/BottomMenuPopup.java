/*
 * Bottom popup menu with four tappable rows that closes itself and forwards the tapped row to a
 * listener supplied by the caller. The constructor inflates the layout, registers this object as
 * click listener on each row and as touch listener on the whole content, and builds a full-width
 * PopupWindow around it. Touches above the visible panel also close the menu.
 */
package app.reward.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.mls.mdspaipan.R;

/**
 * 底部弹出菜单
 * 
 */
public class BottomMenuPopup implements View.OnClickListener, View.OnTouchListener{

    
    // 发布赏格
    public LinearLayout toRewardLayout;

    // 我的赏格
    public LinearLayout myRewardLayout;

    // 我的互动
    public LinearLayout myInteractionLayout;

    // 关闭窗口
    public LinearLayout closeLayout;

    public PopupWindow popupWindow;

    public View contentView;
    
    /**
     * Receives the tapped row view after dismissal, so callers can tell the four rows apart by
     * view id.
     */
    public View.OnClickListener listener;
    
    public Activity activity;
    
    public BottomMenuPopup(Activity activity, android.view.View.OnClickListener l) {
        super();
        
        LayoutInflater inflater=LayoutInflater.from(activity);
        
        this.listener = l;
        this.activity = activity;
        
        // 布局
        contentView = inflater.inflate(R.layout.reward_list_bottom_view,
                null);
        toRewardLayout = (LinearLayout) contentView
                .findViewById(R.id.rewardlist_bottom_toreward_ll);
        myRewardLayout = (LinearLayout) contentView
                .findViewById(R.id.rewardlist_bottom_myreward_ll);
        myInteractionLayout = (LinearLayout) contentView
                .findViewById(R.id.rewardlist_bottom_myinteraction_ll);
        closeLayout = (LinearLayout) contentView
                .findViewById(R.id.rewardlist_bottom_close_ll); // 关闭
        toRewardLayout.setOnClickListener(this);
        myRewardLayout.setOnClickListener(this);
        myInteractionLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        // The final true makes the window focusable; the width fills the parent and the height
        // wraps the content.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        
        contentView.setOnTouchListener(this);
        
    }


    @Override
    public void onClick(View v) {
        // Dismisses first, so the forwarded listener runs with the menu already closing.
        popupWindow.dismiss();
        listener.onClick(v);
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {  
        // A release whose y lies above the top of pop_layout counts as a tap on the empty area and
        // closes the menu.
        int height = contentView.findViewById(R.id.pop_layout).getTop();  
        int y = (int) event.getY();  
        if(event.getAction() == MotionEvent.ACTION_UP){  
            if(y<height){  
                popupWindow.dismiss();  
            }  
        }  
        // Returning true consumes every touch that reaches the content view, whether or not it
        // closed the menu.
        return true;  
    }
    
}
