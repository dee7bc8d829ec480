/*
 * Grid adapter that shows the first two characters of each ChoiceItem's text stacked on two lines
 * in bold, drawn in red when the item is selected. The list is held by reference, so its size when
 * getCount runs sets the number of cells.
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

public class FlowTimeAdapter extends BaseAdapter {

    public Activity activity = null;
    public List<ChoiceItem> flowTimes = null;
    
    public FlowTimeAdapter(Activity a,List<ChoiceItem> time) {
        super();
        activity = a;
        flowTimes = time;
    }
    
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        if(flowTimes == null) {
            Log.v("test","flowTimeList==null");
            return 0;
        }
        else {
            return flowTimes.size();
        }
    }

    /**
     * Returns null and an id of 0 for every position, so callers cannot look up items through the
     * adapter.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	// A new row is inflated on every call; convertView is not reused.
    	View rowView = activity.getLayoutInflater().inflate(R.layout.analysis_ftime_gv_item, null);
        TextView ftime = (TextView)rowView.findViewById(R.id.ftime_gv_list_item_ftime_name_tv);
        ChoiceItem item = flowTimes.get(position);
        String name = item.text;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // With i fixed at 0, this takes characters 0 and 1: the text 甲子 shows 甲 above 子. Text
        // shorter than two characters throws here.
        sb.append(name.substring(i, 1));
        sb.append("\n");
        ftime.setText(sb.append(name.substring(1, i+2)).toString());
        ftime.getPaint().setFakeBoldText(true);
        if (item.selected) {
        	ftime.setTextColor(Color.rgb(240, 10, 10));
		}
        // 应用字体缩放
        FontScale.applyFontScale(ftime, 0);
        return rowView;
    }
}
