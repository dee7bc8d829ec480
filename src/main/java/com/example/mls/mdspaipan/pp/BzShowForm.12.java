package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;
import app.ui.listeners.DayGridAdapter;
import app.ui.listeners.FlowTimeAdapter;
import app.ui.listeners.FlowYearAdapter;
import app.ui.listeners.LuckGridAdapter;
import app.ui.listeners.MonthGridAdapter;
import app.settings.FontScale;

/**
 * Activity that holds the displayed text views and grid adapters as public fields so other code
 * can bind and update them; every field starts as null until assigned.
 */
public class BzShowForm extends Activity {
    public TextView itemView101;
    public TextView itemView102;
    public TextView itemView003;
    public TextView itemView103;
    public TextView itemView104 = null;
    public TextView itemView105 = null;
    public TextView headerTextP = null;
    public TextView dateText = null;
    public TextView headerTextR = null;
    public TextView headerTextY = null;
    public TextView itemView011 = null;
    public TextView itemView012 = null;
    public TextView dateInfoText = null;
    public TextView dayBranchValue = null;
    public TextView dayBranchText = null;
    public TextView headerTextQ = null;
    public TextView headerTextR2 = null;
    public TextView ganzhiView = null;
    public TextView itemView106 = null;
    public TextView itemView107 = null;
    public TextView itemView108 = null;
    public TextView itemView109 = null;
    public TextView itemView110 = null;
    public TextView Tv24 = null;
    public TextView Tv25 = null;
    public TextView Tv26 = null;
    public TextView Tv27 = null;
    public TextView Tv28 = null;
    public TextView Tv29 = null;
    public TextView Tv30 = null;
    public TextView Tv31 = null;
    public TextView Tv32 = null;
    public TextView Tv33 = null;
    public TextView Tv34 = null;
    public TextView Tv35 = null;
    public TextView Tv36 = null;
    public TextView Tv37 = null;
    public TextView itemView111 = null;
    public TextView itemView112 = null;
    public TextView itemView113 = null;
    public TextView flowLuckGanTv = null;
    public TextView flowLuckZhiTv = null;
    public TextView flowYearGanTv = null;
    public TextView flowYearZhiTv = null;
    public TextView altText = null;
    public TextView flowMonthZhiTv = null;
    public TextView flowDayGanTv = null;
    public TextView branchTextView = null;
    public TextView dayXyzzLabel = null;
    public TextView dayZzLabel = null;
    public TextView currentFlowLuckNoteTv = null;
    public TextView currentFlowYearNoteTv = null;
    public TextView currentFlowMonthNoteTv = null;
    public TextView currentFlowDayNoteTv = null;
    public TextView currentFlowTimeNoteTv = null;
    public TextView currentFlowTimeNoteTv2 = null;
    public TextView altText2 = null;
    public TextView currentFlowDayNoteTv1 = null;
    public TextView Tv59 = null;
    public TextView Tv60 = null;
    public TextView Tv61 = null;
    public TextView Tv62 = null;
    public TextView Tv63 = null;
    public TextView fxMoreLayout = null;
    public TextView Tv65 = null;
    public TextView dayGanShenshaBtnTv = null;
    public TextView flowLuckSsBtnTv = null;
    public TextView flowYearSsBtnTv = null;
    public TextView flowLuckSsMoreBtnTv = null;
    public TextView flowYearSsMoreBtnTv = null;
    public TextView itemView121 = null;
    public TextView itemView122 = null;
    public TextView itemView123 = null;
    public TextView itemView124 = null;
    public TextView itemView125 = null;
    public TextView itemView126 = null;
    public TextView itemView127 = null;
    public TextView itemView128 = null;
    public TextView itemView129 = null;
    public TextView itemView130 = null;
    public TextView itemView131 = null;
    public TextView itemView132 = null;
    public TextView itemView133 = null;
    public TextView itemView134 = null;
    public TextView itemView135 = null;
    public TextView itemView136 = null;
    public TextView itemView137 = null;
    public TextView itemView138 = null;
    public TextView itemView139 = null;
    public TextView itemView140 = null;
    public TextView itemView141 = null;
    public TextView itemView142 = null;
    public TextView itemView143 = null;
    public TextView itemView144 = null;
    public TextView itemView145 = null;
    public TextView itemView146 = null;
    public TextView itemView147 = null;
    public TextView itemView148 = null;
    public TextView itemView149 = null;
    public TextView itemView150 = null;
    public TextView itemView151 = null;
    public TextView itemView152 = null;
    public TextView itemView153 = null;
    public TextView itemView154 = null;
    public TextView itemView155 = null;
    public TextView itemView156 = null;
    public TextView itemView157 = null;
    public TextView itemView158 = null;
    public TextView itemView159 = null;
    public TextView itemView160 = null;
    public TextView itemView161 = null;
    public TextView itemView162 = null;
    public TextView itemView163 = null;
    public TextView itemView164 = null;
    public TextView itemView165 = null;
    public TextView itemView166 = null;
    public TextView itemView167 = null;
    public TextView itemView168 = null;
    public TextView itemView169 = null;
    public TextView itemView170 = null;
    public TextView itemView171 = null;
    public TextView itemView172 = null;
    public TextView itemView173 = null;
    public TextView itemView174 = null;
    public TextView itemView175 = null;
    public TextView itemView176 = null;
    public TextView itemView177 = null;
    public TextView itemView178 = null;
    public TextView itemView179 = null;
    public TextView itemView180 = null;
    public TextView itemView181 = null;
    public TextView itemView182 = null;
    public TextView itemView183 = null;
    public TextView itemView184 = null;
    public TextView itemView185 = null;
    public TextView itemView186 = null;
    public TextView itemView187 = null;
    public TextView itemView188 = null;
    public TextView itemView189 = null;
    public TextView itemView190 = null;
    public TextView itemView191 = null;
    public TextView itemView192 = null;
    public TextView itemView193 = null;
    public TextView itemView194 = null;
    public TextView itemView195 = null;
    public TextView itemView196 = null;
    public TextView itemView197 = null;
    public TextView itemView198 = null;
    public TextView itemView199 = null;
    public TextView itemView200 = null;
    public TextView itemView201 = null;
    public TextView itemView114 = null;
    /**
     * These adapters back the luck, year, month, day and time grids; refreshViews notifies each
     * one that is not null.
     */
    public FlowYearAdapter flowYearAdapter = null;
    public MonthGridAdapter flowMonthAdapter = null;
    public DayGridAdapter dayAdapter = null;
    public FlowTimeAdapter flowTimeAdapter = null;
    public LuckGridAdapter luckAdapter = null;
    public TextView Tv284 = null;
    public TextView Tv285 = null;
    public TextView Tv286 = null;
    public TextView Tv287 = null;
    public TextView Tv153 = null;
    public TextView Tv154 = null;
    public TextView Tv155 = null;
    public TextView Tv156 = null;
    public TextView Tv157 = null;
    public TextView Tv158 = null;

    /**
     * Applies the font size mode (1 and 2 change the scale) to all text views
     * and refreshes the flow adapters.
     */
    public final void refreshViews(int fontMode) {
        // Resets the scale to its baseline before any change, so repeated calls with mode 1 or 2
        // apply one step from that baseline rather than stacking on the previous call's result.
        FontScale.restoreFontScale(this);
        // Mode 1 raises the scale and mode 2 lowers it; any other value, including 0, keeps the
        // restored baseline, and the same value is still passed on to every view below.
        if (fontMode == 1)
            FontScale.increaseFontScale(this);
        if (fontMode == 2)
            FontScale.decreaseFontScale(this);
        // Every TextView field must be listed here to follow the chosen mode; a view left out
        // keeps whatever size it had before this call.
        FontScale.applyFontScale(headerTextP, fontMode);
        FontScale.applyFontScale(dateText, fontMode);
        FontScale.applyFontScale(headerTextR, fontMode);
        FontScale.applyFontScale(headerTextY, fontMode);
        FontScale.applyFontScale(itemView011, fontMode);
        FontScale.applyFontScale(itemView012, fontMode);
        FontScale.applyFontScale(dateInfoText, fontMode);
        FontScale.applyFontScale(dayBranchValue, fontMode);
        FontScale.applyFontScale(dayBranchText, fontMode);
        FontScale.applyFontScale(headerTextQ, fontMode);
        FontScale.applyFontScale(headerTextR2, fontMode);
        FontScale.applyFontScale(ganzhiView, fontMode);

        // The views in each group below are scaled in the same way; the grouping has no effect on
        // the result.
        FontScale.applyFontScale(Tv59, fontMode);
        FontScale.applyFontScale(Tv60, fontMode);
        FontScale.applyFontScale(Tv61, fontMode);
        FontScale.applyFontScale(Tv62, fontMode);
        FontScale.applyFontScale(Tv63, fontMode);
        FontScale.applyFontScale(fxMoreLayout, fontMode);
        FontScale.applyFontScale(Tv65, fontMode);
        FontScale.applyFontScale(flowLuckSsMoreBtnTv, fontMode);
        FontScale.applyFontScale(flowYearSsMoreBtnTv, fontMode);
        FontScale.applyFontScale(dayGanShenshaBtnTv, fontMode);
        FontScale.applyFontScale(flowLuckSsBtnTv, fontMode);
        FontScale.applyFontScale(flowYearSsBtnTv, fontMode);
        FontScale.applyFontScale(itemView111, fontMode);
        FontScale.applyFontScale(itemView112, fontMode);
        FontScale.applyFontScale(itemView113, fontMode);
        FontScale.applyFontScale(itemView115, fontMode);
        FontScale.applyFontScale(itemView109, fontMode);
        FontScale.applyFontScale(itemView110, fontMode);
        FontScale.applyFontScale(itemView114, fontMode);

        FontScale.applyFontScale(Tv24, fontMode);
        FontScale.applyFontScale(Tv25, fontMode);
        FontScale.applyFontScale(Tv26, fontMode);
        FontScale.applyFontScale(Tv27, fontMode);
        FontScale.applyFontScale(Tv28, fontMode);
        FontScale.applyFontScale(Tv29, fontMode);
        FontScale.applyFontScale(Tv30, fontMode);
        FontScale.applyFontScale(Tv31, fontMode);
        FontScale.applyFontScale(Tv32, fontMode);
        FontScale.applyFontScale(Tv33, fontMode);
        FontScale.applyFontScale(Tv34, fontMode);
        FontScale.applyFontScale(Tv35, fontMode);
        FontScale.applyFontScale(Tv36, fontMode);
        FontScale.applyFontScale(Tv37, fontMode);
        FontScale.applyFontScale(itemView003, fontMode);
        FontScale.applyFontScale(flowLuckGanTv, fontMode);
        FontScale.applyFontScale(flowLuckZhiTv, fontMode);
        FontScale.applyFontScale(flowYearGanTv, fontMode);
        FontScale.applyFontScale(flowYearZhiTv, fontMode);
        FontScale.applyFontScale(altText, fontMode);
        FontScale.applyFontScale(flowMonthZhiTv, fontMode);
        FontScale.applyFontScale(flowDayGanTv, fontMode);
        FontScale.applyFontScale(branchTextView, fontMode);
        FontScale.applyFontScale(dayXyzzLabel, fontMode);
        FontScale.applyFontScale(dayZzLabel, fontMode);
        FontScale.applyFontScale(currentFlowLuckNoteTv, fontMode);
        FontScale.applyFontScale(currentFlowYearNoteTv, fontMode);
        FontScale.applyFontScale(currentFlowMonthNoteTv, fontMode);
        FontScale.applyFontScale(currentFlowDayNoteTv, fontMode);
        FontScale.applyFontScale(currentFlowTimeNoteTv, fontMode);
        FontScale.applyFontScale(currentFlowTimeNoteTv2, fontMode);
        FontScale.applyFontScale(altText2, fontMode);
        FontScale.applyFontScale(currentFlowDayNoteTv1, fontMode);

        FontScale.applyFontScale(Ll160, fontMode);
        FontScale.applyFontScale(Ll161, fontMode);
        FontScale.applyFontScale(Tv350, fontMode);
        FontScale.applyFontScale(Tv351, fontMode);
        FontScale.applyFontScale(Tv352, fontMode);
        FontScale.applyFontScale(Tv353, fontMode);
        FontScale.applyFontScale(Tv354, fontMode);
        FontScale.applyFontScale(Tv355, fontMode);

        FontScale.applyFontScale(Tv153, fontMode);
        FontScale.applyFontScale(Tv154, fontMode);
        FontScale.applyFontScale(Tv155, fontMode);
        FontScale.applyFontScale(Tv156, fontMode);
        FontScale.applyFontScale(Tv157, fontMode);
        FontScale.applyFontScale(Tv158, fontMode);
        FontScale.applyFontScale(Tv159, fontMode);
        FontScale.applyFontScale(Tv160, fontMode);
        FontScale.applyFontScale(Tv161, fontMode);
        FontScale.applyFontScale(Tv162, fontMode);
        FontScale.applyFontScale(Tv282, fontMode);
        FontScale.applyFontScale(Tv283, fontMode);
        FontScale.applyFontScale(Tv284, fontMode);
        FontScale.applyFontScale(Tv285, fontMode);
        FontScale.applyFontScale(Tv286, fontMode);
        FontScale.applyFontScale(Tv287, fontMode);
        FontScale.applyFontScale(itemView118, fontMode);
        FontScale.applyFontScale(itemView119, fontMode);
        FontScale.applyFontScale(itemView120, fontMode);

        FontScale.applyFontScale(itemView121, fontMode);
        FontScale.applyFontScale(itemView122, fontMode);
        FontScale.applyFontScale(itemView123, fontMode);
        FontScale.applyFontScale(itemView124, fontMode);
        FontScale.applyFontScale(itemView125, fontMode);
        FontScale.applyFontScale(itemView126, fontMode);
        FontScale.applyFontScale(itemView127, fontMode);
        FontScale.applyFontScale(itemView128, fontMode);
        FontScale.applyFontScale(itemView129, fontMode);
        FontScale.applyFontScale(itemView130, fontMode);
        FontScale.applyFontScale(itemView131, fontMode);
        FontScale.applyFontScale(itemView132, fontMode);
        FontScale.applyFontScale(itemView133, fontMode);
        FontScale.applyFontScale(itemView134, fontMode);
        FontScale.applyFontScale(itemView135, fontMode);
        FontScale.applyFontScale(itemView136, fontMode);
        FontScale.applyFontScale(itemView137, fontMode);
        FontScale.applyFontScale(itemView138, fontMode);
        FontScale.applyFontScale(itemView139, fontMode);
        FontScale.applyFontScale(itemView140, fontMode);
        FontScale.applyFontScale(itemView141, fontMode);
        FontScale.applyFontScale(itemView142, fontMode);
        FontScale.applyFontScale(itemView143, fontMode);
        FontScale.applyFontScale(itemView144, fontMode);
        FontScale.applyFontScale(itemView145, fontMode);
        FontScale.applyFontScale(itemView146, fontMode);
        FontScale.applyFontScale(itemView147, fontMode);
        FontScale.applyFontScale(itemView148, fontMode);
        FontScale.applyFontScale(itemView149, fontMode);
        FontScale.applyFontScale(itemView150, fontMode);
        FontScale.applyFontScale(itemView151, fontMode);
        FontScale.applyFontScale(itemView152, fontMode);

        FontScale.applyFontScale(itemView153, fontMode);
        FontScale.applyFontScale(itemView154, fontMode);
        FontScale.applyFontScale(itemView155, fontMode);
        FontScale.applyFontScale(itemView156, fontMode);
        FontScale.applyFontScale(itemView157, fontMode);
        FontScale.applyFontScale(itemView158, fontMode);
        FontScale.applyFontScale(itemView159, fontMode);
        FontScale.applyFontScale(itemView160, fontMode);
        FontScale.applyFontScale(itemView161, fontMode);
        FontScale.applyFontScale(itemView162, fontMode);
        FontScale.applyFontScale(itemView163, fontMode);
        FontScale.applyFontScale(itemView164, fontMode);
        FontScale.applyFontScale(itemView165, fontMode);
        FontScale.applyFontScale(itemView166, fontMode);
        FontScale.applyFontScale(itemView167, fontMode);
        FontScale.applyFontScale(itemView168, fontMode);
        FontScale.applyFontScale(itemView169, fontMode);
        FontScale.applyFontScale(itemView170, fontMode);
        FontScale.applyFontScale(itemView171, fontMode);
        FontScale.applyFontScale(itemView172, fontMode);
        FontScale.applyFontScale(itemView173, fontMode);
        FontScale.applyFontScale(itemView174, fontMode);
        FontScale.applyFontScale(itemView175, fontMode);
        FontScale.applyFontScale(itemView176, fontMode);
        FontScale.applyFontScale(itemView177, fontMode);
        FontScale.applyFontScale(itemView178, fontMode);
        FontScale.applyFontScale(itemView179, fontMode);
        FontScale.applyFontScale(itemView180, fontMode);
        FontScale.applyFontScale(itemView181, fontMode);
        FontScale.applyFontScale(itemView182, fontMode);
        FontScale.applyFontScale(itemView183, fontMode);
        FontScale.applyFontScale(itemView184, fontMode);
        FontScale.applyFontScale(itemView185, fontMode);
        FontScale.applyFontScale(itemView186, fontMode);
        FontScale.applyFontScale(itemView187, fontMode);
        FontScale.applyFontScale(itemView188, fontMode);
        FontScale.applyFontScale(itemView189, fontMode);
        FontScale.applyFontScale(itemView190, fontMode);
        FontScale.applyFontScale(itemView191, fontMode);
        FontScale.applyFontScale(itemView192, fontMode);

        FontScale.applyFontScale(itemView193, fontMode);
        FontScale.applyFontScale(itemView194, fontMode);
        FontScale.applyFontScale(itemView195, fontMode);
        FontScale.applyFontScale(itemView196, fontMode);
        FontScale.applyFontScale(itemView197, fontMode);
        FontScale.applyFontScale(itemView198, fontMode);
        FontScale.applyFontScale(itemView199, fontMode);
        FontScale.applyFontScale(itemView200, fontMode);
        FontScale.applyFontScale(itemView201, fontMode);

        FontScale.applyFontScale(itemView107, fontMode);
        FontScale.applyFontScale(itemView108, fontMode);
        FontScale.applyFontScale(itemView104, fontMode);
        FontScale.applyFontScale(itemView115, fontMode);
        FontScale.applyFontScale(itemView101, fontMode);
        FontScale.applyFontScale(itemView102, fontMode);
        FontScale.applyFontScale(itemView105, fontMode);
        FontScale.applyFontScale(itemView116, fontMode);
        FontScale.applyFontScale(itemView117, fontMode);
        FontScale.applyFontScale(itemView103, fontMode);
        // Grid adapters are notified only after all text views are rescaled, so cells drawn during
        // the refresh pick up the same mode as the fixed views.
        if (null != luckAdapter)
            luckAdapter.notifyDataSetChanged();
        else
            Log.v("test", "flowYearAdapter==null");
        // Each adapter is null until it is assigned, for example before its grid has been filled,
        // so the refresh is skipped and only a verbose log line is written instead of failing.
        if (null != flowYearAdapter)
            flowYearAdapter.notifyDataSetChanged();
        else
            Log.v("test", "flowYearAdapter==null");
        if (null != flowMonthAdapter)
            flowMonthAdapter.notifyDataSetChanged();
        else
            Log.v("test", "flowMonthAdapter==null");
        if (null != dayAdapter)
            dayAdapter.notifyDataSetChanged();
        else
            Log.v("test", "flowDayAdapter==null");
        if (null != flowTimeAdapter)
            flowTimeAdapter.notifyDataSetChanged();
        else
            Log.v("test", "flowTimeAdapter==null");
    }
}
