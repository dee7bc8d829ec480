/*
 * Grid adapter for a run of yearly pillars. Each cell shows an age or year label, the pillar's
 * stem above its branch, the short ten-god names of both against ChartSettings.dayStem, and the
 * MonthTable count. The constructor reads the display type, the year pillar in ChartSettings and
 * the pillar in ZodiacHelper to set up a BranchCycle helper. On some small displays getView asks
 * that helper for an extra label for each branch. On other small displays the extra label comes
 * from the years list by position.
 */
package app.ui.listeners;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import a.b.k.AppHelpers;
import app.bazi.analysis.ZodiacHelper;
import app.settings.BranchCycle;
import app.settings.FontScale;
import app.ui.listeners2.ChartSettings;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;
import java.util.List;

public class FlowYearAdapter extends BaseAdapter {

    public Activity activity = null;
    public List<MonthTable> flowYears = null;
    public ArrayList<String> years = null;
    public int yearOffset = 0;
    public float yearStep = 0.0f;
    /**
     * showExtra turns the extra label on or off; dualTitle chooses the helper's label over the
     * years list.
     */
    public boolean showExtra = false;
    public boolean dualTitle = false;
    public BranchCycle helper = new BranchCycle();

    public FlowYearAdapter(Activity a,List<MonthTable> time,ArrayList<String> years, int yearOffset, int percent, float step) {
        super();
        this.activity = a;
        this.flowYears = time;
        this.yearOffset = yearOffset;
        this.yearStep = step;
        int mode = AppHelpers.smallDisplayType(a);
        showExtra = AppHelpers.isSmallDisplay(this.activity);
        if(mode == 2) dualTitle = true;
        this.years = years;
        String mb = ChartSettings.yearPillar;
        // Only a year pillar of exactly two characters gives its branch, the second character. A
        // null value or any other length falls back to 巳.
        if(mb!=null && mb.length() == 2) {
        	mb = ChartSettings.yearPillar.substring(1,1+1);
        } else {
        	mb = "巳";
        }

        // 以命宮地支與流年地支設定推算
        String cmd = ZodiacHelper.ganZhi;
        // mb is never null at this point, so this test only guards cmd. A cmd of any length other
        // than 1 or 2 does not set monthBranch, but the helper is still filled.
        if(cmd!=null && mb!=null) {
        	if(cmd.length() == 2) {
        		helper.monthBranch = cmd.substring(1,1+1);
        	}
        	if(cmd.length() == 1) {
        		helper.monthBranch = cmd;
        	}
        	helper.yearBranch = mb;
        	helper.fillBackward(mb);
        	helper.fillForward(helper.monthBranch);
        }
    }
    
    /**
     * Maps a full ten-god name to its one-character form. Null or any name not listed gives an
     * empty string, and both 枭神 and 偏印 become 枭.
     */
    public final String shortenTenGod(String shen) {
    	String shishen = "";
        if(shen == null)
        	return shishen;
        if(shen.equals("正印"))
        	shishen = "印";
        if(shen.equals("枭神") || shen.equals("偏印"))
        	shishen = "枭";
        if(shen.equals("比肩"))
        	shishen = "比";
        if(shen.equals("劫财"))
        	shishen = "劫";
        if(shen.equals("食神"))
        	shishen = "食";
        if(shen.equals("伤官"))
        	shishen = "伤";
        if(shen.equals("正财"))
        	shishen = "财";
        if(shen.equals("偏财"))
        	shishen = "才";
        if(shen.equals("正官"))
        	shishen = "官";
        if(shen.equals("七杀"))
        	shishen = "杀";
    	return shishen;
    }

    public int getCount() {
        if(flowYears == null) {
            Log.v("test","flowYearList==null");
            return 0;
        }
        else {
            return flowYears.size();
        }
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	View rowView = activity.getLayoutInflater().inflate(R.layout.analysis_fyear_gv_item, null);
        TextView fxl = (TextView)rowView.findViewById(R.id.fyear_gv_list_item_fyear_tv);
        TextView fy = (TextView)rowView.findViewById(R.id.fyear_gv_list_item_fyear_name_tv);
        TextView xiaoxian = (TextView)rowView.findViewById(R.id.fyear_gv_list_item_fxiaoxian_tv);
        TextView fxiaoxian = (TextView)rowView.findViewById(R.id.fyear_gv_list_item_fyage_tv);
        TextView fss = (TextView)rowView.findViewById(R.id.fyear_gv_list_item_fyss_tv);
        MonthTable mt = flowYears.get(position);
        String name = mt.name;
        
        StringBuilder asb = new StringBuilder();
        // A negative yearStep counts by position: a yearOffset of 5 at position 2 shows 7, and an
        // offset of 0 or less shows position+1, so position 2 shows 3. Otherwise a float is shown:
        // a step of 1.5 at position 2 shows 3.5.
        if(yearStep < 0) {
            if (yearOffset > 0) {
                asb.append("").append(yearOffset+position);
            } else {
                asb.append("").append(position+1);
            }
        } else {
            asb.append("").append(yearStep+(position*1f));
        }
        fxiaoxian.setText(asb.toString());
        // Character 0 is the stem and character 1 the branch. The name must hold at least two
        // characters, or substring throws.
        String shen = GanZhiTables.tenGod(ChartSettings.dayStem,name.substring(0,0+1));
        String zshen = GanZhiTables.tenGod(ChartSettings.dayStem,name.substring(1,1+1));
        String mx = shortenTenGod(shen)+"\n"+shortenTenGod(zshen);
        fss.setText(mx);
        fxl.setText(""+mt.count);
        StringBuilder sb = new StringBuilder();
        sb.append(name.substring(0, 1));
        sb.append("\n");
        fy.setText(sb.append(name.substring(1, 1+1)).toString());
        fy.getPaint().setFakeBoldText(true);
        // Cells whose table is marked ready are drawn in red.
        if (mt.ready) {
        	fy.setTextColor(Color.rgb(240, 10, 10));
		}
        
        if(!showExtra) {
    		xiaoxian.setText("");
    		xiaoxian.setVisibility(View.GONE);
    	} else {
    		if(dualTitle) {
    			// On the dual-title display type, the label is the helper's value for this cell's
    			// branch, and the years list is not read.
    			String ss = helper.backwardFor(name.substring(1,1+1));
    			xiaoxian.setText(ss);
    			xiaoxian.setVisibility(View.VISIBLE);
    		} else {
    			// Positions past the end of years, and entries that are not exactly two characters
    			// long, leave this view as the layout defines it.
    			if(position < years.size()) {
    				String ss = years.get(position);
    				if(ss.length() == 2) {
						sb = new StringBuilder();
        				sb.append(ss.substring(0, 1));
        				sb.append("\n");
    					ss = sb.append(ss.substring(1, 2)).toString();
    					xiaoxian.setText(ss);
    					xiaoxian.setVisibility(View.VISIBLE);
    				}
    			}
    		}
    	}
        
        // 应用字体缩放
        FontScale.applyFontScale(fxl, 0);
        FontScale.applyFontScale(fy, 0);
        FontScale.applyFontScale(fss, 0);
        return rowView;
    }
}
