/*
 * Builds a full-width bottom popup menu of collection actions from the collection_bottom_view
 * layout. Each of its seven rows is wired to this object, so any row click first dismisses the
 * popup and then goes unchanged to the caller's listener, which tells the rows apart by view id. A
 * touch released above the pop_layout child also dismisses the popup without forwarding anything.
 * The window is built and animated here but never shown; popupWindow is public so the caller can
 * display it.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.mls.mdspaipan.R;

/**
 * 收藏库操作底部弹出菜单
 *
 * 功能：
 *   提供网络收藏、移动、导出、导出笔记、上传、设置收藏库等操作入口。
 */
public class CollectionBottomPopup implements View.OnClickListener, View.OnTouchListener {
    public View contentView;
    public PopupWindow popupWindow;
    public Activity activity;
    /**
     * Rows for network collection, move, export, export notes, upload, setting the local
     * collection and close, all found by id in contentView.
     */
    public LinearLayout outputLayout, moveLayout, netCollectLayout, uploadCollectLayout, outputNoteLayout, closeLayout, setCdbLayout;
    public View.OnClickListener clickListener;

    public CollectionBottomPopup(Activity activity, View.OnClickListener clickListener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        this.clickListener = clickListener;
        this.activity = activity;

        // Inflated with a null parent, so the XML root's layout params are ignored and the
        // PopupWindow's own width and height rules apply.
        contentView = inflater.inflate(R.layout.collection_bottom_view, null);
        netCollectLayout = (LinearLayout) contentView.findViewById(R.id.collection_bottom_net_collect_ll);
        moveLayout = (LinearLayout) contentView.findViewById(R.id.collection_bottom_move_ll);
        outputLayout = (LinearLayout) contentView.findViewById(R.id.collection_bottom_output_ll);
        outputNoteLayout = (LinearLayout) contentView.findViewById(R.id.collection_bottom_output_note_ll);
        closeLayout = (LinearLayout) contentView.findViewById(R.id.collection_bottom_close_ll);
        setCdbLayout = (LinearLayout) contentView.findViewById(R.id.collection_bottom_set_cdb_ll);
        uploadCollectLayout = (LinearLayout) contentView.findViewById(R.id.collection_bottom_upload_collect_ll);

        // add action
        uploadCollectLayout.setOnClickListener(this);
        netCollectLayout.setOnClickListener(this);
        outputLayout.setOnClickListener(this);
        outputNoteLayout.setOnClickListener(this);
        moveLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        setCdbLayout.setOnClickListener(this);

        // init popupWindow
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        // 动画效果
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // Set on the whole content view so that touches outside the menu block still reach
        // onTouch.
        contentView.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {

        // The popup is dismissed before forwarding, so it is already closed whatever the caller's
        // handler then does.
        popupWindow.dismiss();
        int id = v.getId();

        clickListener.onClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both values are in contentView coordinates; with pop_layout's top at 120, a release at y
        // 40 is above the menu and closes the popup, while a release at y 200 does not.
        int height = contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            if (y < height) {
                popupWindow.dismiss();
            }
        }
        // Every event is consumed, so a touch on contentView never falls through to views beneath
        // the popup.
        return true;
    }
}
