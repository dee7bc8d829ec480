/*
 * Builds a full-width bottom popup menu with edit, delete and close rows from the
 * artic_show_bottom layout. A click on any row dismisses the popup and is then passed unchanged to
 * the listener given by the caller, so the caller tells the rows apart by view id. A touch
 * released above the pop_layout child also dismisses it. Nothing here shows the window;
 * popupWindow is public so the caller can display it.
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
 * 文章底部弹出操作菜单（编辑/删除/关闭）
 *
 * 功能：
 *   弹出操作菜单，包含编辑、删除和关闭三个选项。
 */
public class ArticBottomPopup implements View.OnClickListener, View.OnTouchListener {
    public View contentView;
    public PopupWindow popupWindow;
    public Activity activity;
    public LinearLayout editLayout, deleteLayout, closeLayout;
    public View.OnClickListener clickListener;

    public ArticBottomPopup(Activity activity, View.OnClickListener clickListener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        this.clickListener = clickListener;
        this.activity = activity;

        // Inflated with a null parent, so the XML root's layout params are not applied; the
        // PopupWindow's MATCH_PARENT width and WRAP_CONTENT height size it instead.
        contentView = inflater.inflate(R.layout.artic_show_bottom, null);
        editLayout = (LinearLayout) contentView.findViewById(R.id.arctic_show_bottom_edit_ll);
        deleteLayout = (LinearLayout) contentView.findViewById(R.id.arctic_show_bottom_delete_ll);
        closeLayout = (LinearLayout) contentView.findViewById(R.id.arctic_show_bottom_close_ll);

        // add action
        editLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);

        // init popupWindow
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        // 动画效果
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // The touch listener goes on the whole content view, so touches in the area around
        // pop_layout reach onTouch.
        contentView.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {

        // The popup is dismissed before the caller's handler runs, so it is already closed even if
        // that handler throws.
        popupWindow.dismiss();
        int id = v.getId();

        clickListener.onClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getTop of pop_layout is its offset inside contentView, and event.getY is relative to
        // contentView, so a release at y 40 with a top of 120 lies above the menu and closes it.
        int height = contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            if (y < height) {
                popupWindow.dismiss();
            }
        }
        // Returns true on every event, so contentView consumes each touch that reaches it,
        // including ones that do not close the popup.
        return true;
    }
}
