/*
 * Grid adapter over MonthDayBuilder entries. Each cell shows a two-character label split over two
 * lines, and beside it one short relation name per character. Those names come from
 * GanZhiTables.tenGod against ChartSettings.dayStem and are shortened by toDisplayCode. Cells are
 * inflated fresh, bolded, painted red when ready and font-scaled.
 */
package app.ui.listeners;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.settings.FontScale;
import app.ui.listeners2.ChartSettings;

import com.example.mls.mdspaipan.R;

import java.util.List;

public class MonthGridAdapter extends BaseAdapter {
    /**
     * Set by the constructor to columnCount - 1; no member of this class reads it.
     */
    public int columnIndex = 0;
    public Activity activity = null;
    public List<MonthDayBuilder> monthItems = null;
    public MonthGridAdapter(Activity activity, List<MonthDayBuilder> monthDays, int columnCount) {
        this.activity = activity;
        this.monthItems = monthDays;
        this.columnIndex = columnCount;
        // This second assignment overwrites the first, so columnCount 4 stores 3.
        this.columnIndex = columnCount - 1;
    }
    // Abbreviates a ten-god name to its single-character form
    public final String toDisplayCode(String bzName) {
        // A name that matches none of the checks returns "", which leaves that line of the cell
        // blank. A null name throws on the first equals call.
        String result = "";
        if (bzName.equals("正印")) result = "印";
        // Two different names map to the same abbreviation here.
        if (bzName.equals("枭神") || bzName.equals("偏印")) result = "枭";
        if (bzName.equals("比肩")) result = "比";
        if (bzName.equals("劫财")) result = "劫";
        if (bzName.equals("食神")) result = "食";
        if (bzName.equals("伤官")) result = "伤";
        // The two wealth names get different single characters, 财 and 才, so they stay distinct in
        // the cell.
        if (bzName.equals("正财")) result = "财";
        if (bzName.equals("偏财")) result = "才";
        if (bzName.equals("正官")) result = "官";
        if (bzName.equals("七杀")) result = "杀";
        return result;
    }
    @Override
    public int getCount() {
        if (monthItems == null) {
            Log.v("test", "flowMonthList==null");
            return 0;
        }
        return monthItems.size();
    }
    @Override
    public Object getItem(int i) {
        return null;
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The convertView is never reused; each call inflates a new cell.
        final View mView = this.activity.getLayoutInflater().inflate(R.layout.analysis_fmonth_gv_item, null);
        TextView monthNameTV = (TextView)mView.findViewById(R.id.fmonth_gv_list_item_fmonth_name_tv);
        TextView bzTV = (TextView)mView.findViewById(R.id.fmonth_gv_list_item_fmonth_ss_tv);
        MonthDayBuilder monthDay = monthItems.get(position);
        String monthName = monthDay.label;
        // The label needs at least two characters; for example "XY" is shown as X over Y.
        monthNameTV.setText(monthName.substring(0, 1) + "\n" + monthName.substring(1, 2));
        // The first and second characters are looked up separately against the same day stem, so
        // each relation line sits beside its own label line.
        String gan_bz_mc = GanZhiTables.tenGod(ChartSettings.dayStem, monthName.substring(0, 1));
        String zhi_bz_mc = GanZhiTables.tenGod(ChartSettings.dayStem, monthName.substring(1, 2));
        gan_bz_mc = toDisplayCode(gan_bz_mc);
        zhi_bz_mc = toDisplayCode(zhi_bz_mc);
        bzTV.setText(gan_bz_mc + "\n" + zhi_bz_mc);
        monthNameTV.getPaint().setFakeBoldText(true);
        // Only ready entries are drawn red; the others keep the layout's colour.
        if (monthDay.ready)
            monthNameTV.setTextColor(Color.rgb(240, 10, 10));
        FontScale.applyFontScale(monthNameTV, 0);
        FontScale.applyFontScale(bzTV, 0);
        return mView;
    }
}
