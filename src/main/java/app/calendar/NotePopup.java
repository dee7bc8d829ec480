/*
 * Builds a popup anchored to the bottom of the screen that shows a text summary of a UserProfile,
 * with edit and close controls. The constructor builds the text once from the profile's non-empty
 * fields, each under its own label, so later changes to the profile do not appear. Either button
 * dismisses the popup and then passes the click to the listener given to the constructor.
 * Releasing a touch above the inner panel dismisses the popup without telling the listener. Call
 * show() to display it.
 */
package app.calendar;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.listeners2.UserProfile;

import app.util.StringUtils;

import com.example.mls.mdspaipan.R;

public class NotePopup implements View.OnClickListener, View.OnTouchListener {

    public Activity activity;
    public PopupWindow popupWindow;
    public View contentView;

    public UserProfile userInfo;

    public TextView closeBtn;
    public TextView editBtn;
    public TextView contentText;

    public View.OnClickListener clickListener;

    public NotePopup(Activity activity, View.OnClickListener listener, UserProfile profile) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        clickListener = listener;
        this.activity = activity;
        this.userInfo = profile;

        contentView = inflater.inflate(R.layout.pp_note_bottom_view, null);

        contentText = contentView.findViewById(R.id.pp_bottom_note_tv);
        editBtn = contentView.findViewById(R.id.pp_bottom_note_edit_tv);
        closeBtn = contentView.findViewById(R.id.pp_bottom_note_close_tv);

        editBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        // With a null profile the text stays empty and the case is only logged.
        String content = "";
        if (userInfo == null)
            Log.v("test", "userItem==null");
        else {
            // Every section is read with length(), so the profile's string fields are expected to
            // be non-null. Empty fields are left out entirely.
            if (userInfo.analysis.length() > 0) {
                // The first section starts from "" because content is still empty here. Each later
                // section passes the text built so far, together with its label, to appendLabel,
                // and concat then adds the value and a line break.
                content = StringUtils.concat(StringUtils.appendLabel("", "实情和论断："), userInfo.analysis, "\n");
            }
            if (userInfo.family.length() > 0) {
                content = StringUtils.concat(StringUtils.appendLabel(content, "六亲："), userInfo.family, "\n");
            }
            if (userInfo.education.length() > 0) {
                content = StringUtils.concat(StringUtils.appendLabel(content, "学历："), userInfo.education, "\n");
            }
            if (userInfo.profession.length() > 0) {
                content = StringUtils.concat(StringUtils.appendLabel(content, "职业："), userInfo.profession, "\n");
            }
            if (userInfo.marriage.length() > 0) {
                content = StringUtils.concat(StringUtils.appendLabel(content, "婚姻："), userInfo.marriage, "\n");
            }
            if (userInfo.wealth.length() > 0) {
                content = StringUtils.concat(StringUtils.appendLabel(content, "富贵："), userInfo.wealth, "\n");
            }
            if (userInfo.luck.length() > 0) {
                content = StringUtils.concat(StringUtils.appendLabel(content, "大运："), userInfo.luck, "\n");
            }
            if (userInfo.liuYear.length() > 0) {
                content = StringUtils.concat(StringUtils.appendLabel(content, "流年："), userInfo.liuYear, "\n");
            }
            // Tags are removed only from the text shown; userInfo.other itself is left unchanged.
            String data=userInfo.other;
            // strip a leading "[qm]", "[zw]" or "[sj]" tag
            if(data.length()>=4 && (data.substring(0,4).equals("[qm]") || data.substring(0,4).equals("[zw]") || data.substring(0,4).equals("[sj]"))) {
                data = data.substring(4);
            }

            // strip a leading "[qmX]" tag where X is a digit, 'z' or 'f'
            if(data.length()>4 && data.substring(0,3).equals("[qm")
                   &&(data.charAt(3)>='0'&&data.charAt(3)<='9' || data.charAt(3)=='z'|| data.charAt(3)=='f')
                    && data.charAt(4)==']') {
                data = data.substring(5);
            }

            // The other section is added only when text remains after the tags are removed. It is
            // concatenated directly, without appendLabel.
            if (data.length() > 0) {
                content = StringUtils.concat(content, "其他：",data,"\n");
            }
        }
        contentText.setText(content);

        // The final true argument makes the popup focusable, so it takes touch and key input while
        // it is shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        contentView.setOnTouchListener(this);
    }

    public void show() {
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        View view = rootView.getChildAt(0);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The popup is dismissed before the click is forwarded, so the listener runs with it already
     * closed. The listener receives either the edit view or the close view and can tell them apart
     * by id.
     */
    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        clickListener.onClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both getTop() and the event's Y are measured inside contentView. So a release with y
        // below the panel's top, for example y = 150 against a top of 200, means a tap above the
        // panel and dismisses the popup.
        int height = contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popupWindow.dismiss();
            }
        }
        // Returning true consumes every touch that reaches the content view, whether or not it
        // dismisses the popup.
        return true;
    }
}
