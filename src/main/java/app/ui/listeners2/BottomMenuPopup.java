/*
 * Builds a full-width popup menu from the arctic_main_bottom layout and routes taps on its entry
 * rows to a click listener supplied by the caller. The constructor inflates the view, looks up
 * four rows, registers this object as their click handler and as the touch handler of the whole
 * content view, then wraps the view in a PopupWindow. Each row tap first dismisses the popup and
 * then forwards the tapped view, so the caller tells rows apart by view id. Showing the popup is
 * left to the caller through popupWindow.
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

public class BottomMenuPopup implements View.OnClickListener, View.OnTouchListener {

    public PopupWindow popupWindow;
    public Activity activity;
    public LinearLayout myArticleLayout, myPlLayout, inputArticleLayout, closeLayout;
    public View contentView;
    public android.view.View.OnClickListener clickListener;

    public BottomMenuPopup(Activity context, boolean showInputSubmit, android.view.View.OnClickListener clickListener) {
        // 初始化布局视图
        LayoutInflater inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        activity = context;
        contentView = inflater.inflate(R.layout.arctic_main_bottom, null);
        // 获得PopupWindow显示的View对象
        // 获得“我的文章”LinearLayout实例
        myArticleLayout = (LinearLayout) contentView
                .findViewById(R.id.arctic_main_bottom_myartic_ll);
        myPlLayout = (LinearLayout) contentView
                .findViewById(R.id.arctic_main_bottom_mypl_ll);
        // 获得“录入文章”LinearLayout实例
        inputArticleLayout = (LinearLayout) contentView
                .findViewById(R.id.arctic_main_bottom_inputartic_ll);
        // 获得“关闭”LinearLayout对象
        closeLayout = (LinearLayout) contentView
                .findViewById(R.id.arctic_main_bottom_close_ll);
        // When showInputSubmit is false the input-article row is hidden and, below, gets no click
        // handler, so it never reaches clickListener.
        if (!showInputSubmit) {
            inputArticleLayout.setVisibility(View.GONE);
        }
        // 设置各个子视图的监听事件
        myArticleLayout.setOnClickListener(this);
        myPlLayout.setOnClickListener(this);
        if (showInputSubmit)
            inputArticleLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        // The last argument makes the window focusable, so it takes input while shown.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        // 设置弹入弹出的动画效果
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // 设置触摸监听事件
        contentView.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        // 弹出框消失
        popupWindow.dismiss();
        int id = v.getId();

        clickListener.onClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lifting a finger above the top edge of pop_layout closes the popup; returning true
        // consumes every touch event on the content view.
        int height = contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popupWindow.dismiss();
            }
        }
        return true;
    }


}
