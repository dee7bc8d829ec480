/*
 * Builds a bottom popup menu from the pp_bottom_view layout, hides some of its option rows
 * according to the constructor flags, and hands every row tap to a listener supplied by the
 * caller. The constructor inflates the view and looks up each row. It then makes this object the
 * click listener of every row and the touch listener of the root view, and wraps the view in a
 * focusable PopupWindow. A row tap first dismisses the popup and then passes the tapped view on.
 * The class never shows the popup itself; callers reach the window through the public popup field.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.mls.mdspaipan.R;

public class BottomMenuPopup implements View.OnClickListener, View.OnTouchListener {
    /**
     * Assigned only at the end of the constructor, so it is set once construction has finished.
     */
    public PopupWindow popup;
    @Override
    public void onClick(View v) {
        // Dismissing before forwarding closes the menu whatever the forwarded handler then does.
        this.popup.dismiss();
        v.getId();
        // The caller's listener receives the row view itself, so it must check the row's id to
        // know which action was picked.
        this.clickListener.onClick(v);
    }
@Override public boolean onTouch(View v, android.view.MotionEvent event) {
                // Only a finger-up event counts, and only when its y lies above the top of
                // pop_layout. For example, with that top at 600 px, a release at y=420 dismisses
                // the menu and one at y=700 does not.
                if (event.getAction() == android.view.MotionEvent.ACTION_UP && ((int) event.getY()) < BottomMenuPopup.this.contentView.findViewById(R.id.pop_layout).getTop()) { BottomMenuPopup.this.popup.dismiss(); }
                // Returning true consumes every touch that reaches the root, including down and
                // move events.
                return true;
}
private View contentView; private View.OnClickListener clickListener; public Activity activity;
private LinearLayout fontButtons; private LinearLayout csButtons; private LinearLayout cgButtons; private LinearLayout cutJpButtons; private LinearLayout cutCopyButtons; private LinearLayout shareButtons; private LinearLayout collectButtons; private LinearLayout showNoteButtons; private LinearLayout editNoteButtons; private LinearLayout deleteButtons;
    private LinearLayout segButtons, zwdsButtons, qmButtons, dlrButtons;
public BottomMenuPopup(Activity activity, View.OnClickListener clickListener, boolean isNew, int mode, boolean showCs, boolean showShare) {
            LayoutInflater inflater = LayoutInflater.from(activity); this.clickListener = clickListener; this.activity = activity;
            this.contentView = inflater.inflate(R.layout.pp_bottom_view, null); this.fontButtons = (LinearLayout) this.contentView.findViewById(R.id.pp_font_btn_ll);
            this.csButtons = (LinearLayout) this.contentView.findViewById(R.id.pp_cs_btn_ll); this.cgButtons = (LinearLayout) this.contentView.findViewById(R.id.pp_cg_btn_ll); this.cutJpButtons = (LinearLayout) this.contentView.findViewById(R.id.pp_cut_jp_btn_ll); this.cutCopyButtons = (LinearLayout) this.contentView.findViewById(R.id.pp_cut_copy_btn_ll);
            this.shareButtons = (LinearLayout) this.contentView.findViewById(R.id.pp_share_btn_ll); this.collectButtons = (LinearLayout) this.contentView.findViewById(R.id.pp_collect_btn_ll); this.showNoteButtons = (LinearLayout) this.contentView.findViewById(R.id.pp_show_note_btn_ll);
            this.editNoteButtons = (LinearLayout) this.contentView.findViewById(R.id.pp_edit_note_btn_ll); this.deleteButtons = (LinearLayout) this.contentView.findViewById(R.id.pp_delete_btn_ll); this.segButtons = (LinearLayout) this.contentView.findViewById(R.id.pp_seg_btn_ll);
        this.zwdsButtons = (LinearLayout) this.contentView.findViewById(R.id.pp_zwds_btn_ll); this.qmButtons = (LinearLayout) this.contentView.findViewById(R.id.pp_qm_btn_ll); this.dlrButtons = (LinearLayout) this.contentView.findViewById(R.id.pp_dlr_btn_ll);
        // 8 is View.GONE, so a hidden row takes no space in the panel.
        if (!showCs) { this.csButtons.setVisibility(8); } if (!showShare) { this.shareButtons.setVisibility(8); }
            this.fontButtons.setOnClickListener(this); this.csButtons.setOnClickListener(this); this.cgButtons.setOnClickListener(this); this.cutJpButtons.setOnClickListener(this); this.cutCopyButtons.setOnClickListener(this);
            this.collectButtons.setOnClickListener(this); this.showNoteButtons.setOnClickListener(this); this.shareButtons.setOnClickListener(this); this.editNoteButtons.setOnClickListener(this); this.deleteButtons.setOnClickListener(this); this.segButtons.setOnClickListener(this);
        this.zwdsButtons.setOnClickListener(this); this.qmButtons.setOnClickListener(this); this.dlrButtons.setOnClickListener(this);
        // Mode 1 hides share even when showShare is true. A new record hides the collect row,
        // while an existing record hides both note rows instead.
        if (mode == 1) { this.shareButtons.setVisibility(8); } if (isNew) { this.collectButtons.setVisibility(8); } else { this.showNoteButtons.setVisibility(8); this.editNoteButtons.setVisibility(8); }
            // Width matches the parent, -2 is WRAP_CONTENT for the height, and true makes the
            // window focusable.
            this.popup = new PopupWindow(this.contentView, android.view.WindowManager.LayoutParams.MATCH_PARENT, -2, true);
            this.popup.setAnimationStyle(R.style.popwin_anim_style); this.contentView.setOnTouchListener(this);
}
}
