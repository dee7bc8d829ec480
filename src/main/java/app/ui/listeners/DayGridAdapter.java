/*
 * Turns a list of PillarData into grid cells, each inflated fresh from analysis_fday_gv_item.
 * getView either stacks an entry's text vertically or shows it over a month/year line. It then
 * bolds the name, paints checked entries red and applies FontScale to both text views.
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

import com.example.mls.mdspaipan.R;

import java.util.List;

public class DayGridAdapter extends BaseAdapter {
    public Activity activity = null;
    public List<PillarData> dayItems = null;
    public DayGridAdapter(Activity activity, List<PillarData> pillars) {
        this.activity = activity;
        this.dayItems = pillars;
    }
    @Override
    public int getCount() {
        // A null list yields zero cells instead of a crash, and an empty list also yields zero.
        if (dayItems == null) {
            Log.v("test", "flowDayList==null");
            return 0;
        }
        return dayItems.size();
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
        // The recycled view argument is ignored, so every call inflates a new cell.
        final View dView = this.activity.getLayoutInflater().inflate(R.layout.analysis_fday_gv_item, null);
        TextView dayNameTV = (TextView)dView.findViewById(R.id.fmonth_gv_list_item_fday_name_tv);
        TextView dayYangliTV = (TextView)dView.findViewById(R.id.fmonth_gv_list_item_fday_yangli_tv);
        String dGzmc = "";
        PillarData fDayData = dayItems.get(position);
        // A monthValue of -1 selects the stacked form: text "AB" becomes "A\nB" and the second
        // line is hidden. The text then needs at least two characters, or substring throws.
        if (fDayData.monthValue == -1) {
            dGzmc = (fDayData.text).substring(0, 1) + "\n" + (fDayData.text).substring(1, 2);
            dayYangliTV.setVisibility(View.GONE);
        } else {
            dGzmc = fDayData.text;
            // Otherwise the text stays on one line, and for example monthValue 3 with yearValue 5
            // shows "3/5" beneath it.
            dayYangliTV.setText(fDayData.monthValue + "/" + fDayData.yearValue);
        }
        dayNameTV.setText(dGzmc);
        dayNameTV.getPaint().setFakeBoldText(true);
        // Only checked entries get a colour; the others keep the layout's default because each
        // cell is freshly inflated.
        if (fDayData.checked)
            dayNameTV.setTextColor(Color.rgb(240, 10, 10));
        FontScale.applyFontScale(dayNameTV, 0);
        FontScale.applyFontScale(dayYangliTV, 0);
        return dView;
    }
}
