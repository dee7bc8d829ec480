/*
 * Builds a full-width bottom popup from the practice_bottom_view layout with five tappable rows.
 * Tapping any row dismisses the popup and forwards the tapped view to the caller's listener, which
 * can tell the rows apart by id. A touch released on the content view above the pop_layout panel
 * also dismisses the popup.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.mls.mdspaipan.R;

public class PracticeBottomPopup implements View.OnClickListener, View.OnTouchListener
{
    public PopupWindow popupWindow;
    public LinearLayout monthListLayout;
    public LinearLayout dtHistoryLayout;
    public LinearLayout ctHistoryLayout;
    public LinearLayout toCtLayout;
    public LinearLayout closeLayout;

    public View contentView;
    public View.OnClickListener clickListener;

    public Activity activity;
    
    public PracticeBottomPopup(Activity parent, View.OnClickListener listener)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(parent);
        this.clickListener = listener;
        this.activity = parent;
        this.contentView = layoutInflater.inflate(R.layout.practice_bottom_view, null);
        monthListLayout = contentView.findViewById(R.id.practice_bottom_month_list_ll);
        dtHistoryLayout = contentView.findViewById(R.id.practice_bottom_dt_history_ll);
        ctHistoryLayout = contentView.findViewById(R.id.practice_bottom_ct_history_ll);
        toCtLayout = contentView.findViewById(R.id.practice_bottom_to_ct_ll);
        closeLayout = contentView.findViewById(R.id.practice_bottom_close_ll);

        monthListLayout.setOnClickListener(this);
        dtHistoryLayout.setOnClickListener(this);
        ctHistoryLayout.setOnClickListener(this);
        toCtLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);

        // Focusable is true, so the popup takes input while it is shown; the popup is only built
        // here, so the owner must show it through popupWindow.
        this.popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        contentView.setOnTouchListener(this);
    }

    public void onClick(View v)
    {
        // Dismissing before forwarding means the popup is already closed when the caller's
        // listener runs.
        popupWindow.dismiss();
        int id = v.getId();
        clickListener.onClick(v);
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        // A release whose y is smaller than pop_layout's top offset dismisses the popup: with a
        // top of 400, y 250 closes it and y 500 keeps it open.
        int height0 = contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (y<height0)
            {
                popupWindow.dismiss();
            }
        }
        // Returning true marks every touch that reaches the content view as handled.
        return true;
    }

}
