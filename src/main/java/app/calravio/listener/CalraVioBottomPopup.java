/*
 * Builds a bottom popup from a layout with three action rows and routes their clicks to a listener
 * supplied by the caller. A row click first dismisses the popup and then forwards the clicked
 * view, so the caller can tell rows apart by id. A touch released above the inner pop_layout panel
 * also dismisses it.
 */
package app.calravio.listener;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.mls.mdspaipan.R;

public class CalraVioBottomPopup implements View.OnClickListener, View.OnTouchListener {
    public Activity activity;
    public View contentView;
    public PopupWindow popupWindow;
    public LinearLayout continueLayout;
    public LinearLayout changeTimeLayout;
    public LinearLayout donatorLayout;
    public View.OnClickListener clickListener;

    /**
     * When hasLeft is false the change-time row is hidden, leaving only the continue and donator
     * rows.
     */
    public CalraVioBottomPopup(Activity activity, View.OnClickListener listener, boolean hasLeft) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        this.clickListener = listener;
        this.activity = activity;
        contentView = inflater.inflate(R.layout.activity_cs_bottom_form, null);
        continueLayout = (LinearLayout) contentView.findViewById(R.id.cs_bm_continue_ll);

        changeTimeLayout = (LinearLayout) contentView.findViewById(R.id.cs_bm_change_time_ll);
        donatorLayout = (LinearLayout) contentView.findViewById(R.id.cs_bm_donator_ll);
        continueLayout.setOnClickListener(this);
        changeTimeLayout.setOnClickListener(this);
        donatorLayout.setOnClickListener(this);
        if (!hasLeft)
            changeTimeLayout.setVisibility(View.GONE);

        // The popup is full width, content height, and focusable, so it takes input while shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        contentView.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        v.getId();
        clickListener.onClick(v);
    }

    /**
     * Returns true for every event, so all touches on the content view are consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Because y is measured within the content view, a release above the panel's top edge
            // counts as a tap outside; for example, y 40 with a top of 120 dismisses the popup.
            if (y < height) {
                popupWindow.dismiss();
            }
        }
        return true;
    }

}
