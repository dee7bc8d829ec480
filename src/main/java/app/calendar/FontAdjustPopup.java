/*
 * Builds a popup anchored to the bottom of the screen with four controls: close, add, sub and
 * reset. Close dismisses the popup itself. The other three clicks are passed unchanged to the
 * listener given to the constructor, which carries out the adjustment. Releasing a touch above the
 * inner pop_layout panel also dismisses the popup. Build it once, then call show() each time it
 * should appear.
 */
package app.calendar;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

public class FontAdjustPopup implements View.OnClickListener, View.OnTouchListener {

    public Activity activity;
    public PopupWindow popupWindow;
    public View contentView;

    public TextView closeBtn;
    public TextView addBtn,subBtn,resetBtn;

    public View.OnClickListener clickListener;

    /**
     * The view is inflated without a parent because it becomes the PopupWindow's content. The last
     * constructor argument, true, makes the window focusable so it receives touches and key
     * events.
     */
    public FontAdjustPopup(Activity activity, View.OnClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        clickListener = listener;
        this.activity = activity;
        contentView = inflater.inflate(R.layout.pp_fontadjust_bottom_view, null);

        closeBtn = contentView.findViewById(R.id.pp_bottom_adjust_font_close);
        addBtn = contentView.findViewById(R.id.pp_bottom_adjust_font_add);
        subBtn = contentView.findViewById(R.id.pp_bottom_adjust_font_sub);
        resetBtn = contentView.findViewById(R.id.pp_bottom_adjust_font_reset);

        closeBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        subBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        // The content view receives touches that reach it outside the buttons; onTouch uses them
        // to detect taps above the panel.
        contentView.setOnTouchListener(this);
    }

    /**
     * Anchors to the first child of the activity's content frame, so the activity's layout must
     * already be set. The anchor only supplies the window; the position comes from the bottom,
     * centred gravity with zero offsets.
     */
    public void show() {
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        View view = rootView.getChildAt(0);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.pp_bottom_adjust_font_close:
                popupWindow.dismiss();
                break;
            // Add, sub and reset arrive here. The popup stays open, so repeated taps can adjust
            // step by step.
            default:
                clickListener.onClick(v);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getTop() gives pop_layout's offset inside contentView, and the event's Y is measured in
        // contentView as well. So y < height means the release landed above the panel. For
        // example, with the panel top at 200, releasing at 150 dismisses the popup and releasing
        // at 250 does not.
        int height = contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popupWindow.dismiss();
            }
        }
        // Returning true consumes every touch that reaches the content view, including releases
        // that do not dismiss the popup.
        return true;
    }
}
