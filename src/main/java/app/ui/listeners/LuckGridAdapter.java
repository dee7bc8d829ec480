/*
 * Grid adapter that builds one cell per luck entry of the given LunarCalendar. Each cell shows the
 * entry's stem-branch split over two lines and a life stage for the branch. It also shows the
 * abbreviated ten gods of both characters against ChartSettings.dayStem, the start year, and
 * either a start age or a cycle.slot label chosen from AppSettings flags.
 */
package app.ui.listeners;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.settings.AppSettings;
import app.settings.FontScale;
import app.ui.listeners2.ChartSettings;
import app.util.StringUtils;
import com.example.mls.mdspaipan.R;

public class LuckGridAdapter extends BaseAdapter {

	public Activity activity = null;
	public LunarCalendar chart = null;
	public LuckGridAdapter(Activity a, LunarCalendar c){
		activity = a;
		chart = c;
	}

	// 十神简称，无对应时返回空串
	public final String abbreviateTenGod(String tenGod) {
		String shortName = "";
		if(tenGod.equals("正印"))
			shortName = "印";
		if(tenGod.equals("枭神") || tenGod.equals("偏印"))
			shortName = "枭";
		if(tenGod.equals("比肩"))
			shortName = "比";
		if(tenGod.equals("劫财"))
			shortName = "劫";
		if(tenGod.equals("食神"))
			shortName = "食";
		if(tenGod.equals("伤官"))
			shortName = "伤";
		if(tenGod.equals("正财"))
			shortName = "财";
		if(tenGod.equals("偏财"))
			shortName = "才";
		if(tenGod.equals("正官"))
			shortName = "官";
		if(tenGod.equals("七杀"))
			shortName = "杀";
		return shortName;
	}

	@Override
	public int getCount() {
		return chart.getEntryCount();
	}

	/**
	 * Items have no backing objects or ids; getView reads chart.entries by position directly.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated for every cell, without reusing convertView.
		View view = activity.getLayoutInflater().inflate(R.layout.analysis_luck_gv_item, null);
		TextView txtLuckStartAge = (TextView)view.findViewById(R.id.luck_gd_list_item_startyear_tv);
		TextView txtLuckStartAge2 = (TextView)view.findViewById(R.id.luck_gd_list_item_startage_tv);
		TextView txtLuckGanzhi = (TextView)view.findViewById(R.id.luck_gd_list_luck_name_tv);
		TextView txtLuckZs = (TextView)view.findViewById(R.id.luck_gd_list_luck_zs_tv);
		TextView txtLuckSshen = (TextView)view.findViewById(R.id.luck_gd_list_luck_sshen_tv);
		FontScale.applyFontScale(txtLuckZs, 0);
		FontScale.applyFontScale(txtLuckSshen, 0);
		FontScale.applyFontScale(txtLuckStartAge, 0);
		FontScale.applyFontScale(txtLuckStartAge2, 0);
		FontScale.applyFontScale(txtLuckGanzhi, 0);

		LuckPillar tem = chart.entries.get(position);
		String ganzhi = tem.ganZhi;
		
		StringBuilder ganzhiText = new StringBuilder();
		// ganZhi needs at least two characters: the first goes through StringUtils.ellipsize with
		// a newline separator, and the second is appended after it.
		StringUtils.ellipsize(tem.ganZhi, 0, 1, ganzhiText, "\n");
		txtLuckGanzhi.setText(ganzhiText.append(tem.ganZhi.substring(1, 2)).toString());
		txtLuckGanzhi.getPaint().setFakeBoldText(true);
		
		String zsText;
		// With nayinZs set, the stage comes from the chart's nayin element; otherwise it comes
		// from the day stem. Both use the branch character.
		if (AppSettings.nayinZs)
			zsText = GanZhiTables.stageByNayin(chart.fiveElements, ganzhi.substring(1, 2));
		else
			zsText = GanZhiTables.lifeStage(ChartSettings.dayStem, ganzhi.substring(1, 2));
		txtLuckZs.setText(zsText);
		
		String sshen1 = GanZhiTables.tenGod(ChartSettings.dayStem, ganzhi.substring(0, 1));
		String sshen2 = GanZhiTables.tenGod(ChartSettings.dayStem, ganzhi.substring(1, 2));
		txtLuckSshen.setText(abbreviateTenGod(sshen1) + "\n" + abbreviateTenGod(sshen2));
		
		String txtMonth = "0.0";
		String t;
		int startAgeCount;
		boolean sj = AppSettings.sanJiaoFlag;
		// For example, solarYear 1995 with yearOffset 1990 gives age 6; the fallback subtracts
		// ChartSettings.extraCount instead and turns 0 into 1.
		if(!AppSettings.anQyShuiSui && chart.supportedRange){
			startAgeCount = tem.solarYear - chart.yearOffset + 1;
			t = "";
		}
		else{
			startAgeCount = tem.solarYear - ChartSettings.extraCount;
			if (startAgeCount == 0)
				startAgeCount = 1;
			// The label format is cycle.slot. With termCycle 3 and termSlot 4, position 2 gives
			// 13.4 when startsWithMonth is true and 23.4 otherwise; position 0 gives 0.0 or 3.4.
			if(sj){
				boolean b = chart.startsWithMonth();
				if(position ==0){
					if(b)
						t = "0.0";
					else
						t =  "" +   chart.termCycle +  "."  +  chart.termSlot;
				}else{
					if (b)
					  t = "" +   ( chart.termCycle + (position  -1) * 10 ) +  "."  +  chart.termSlot;
					else
					  t =  "" +  (  chart.termCycle + (position + 0) * 10) +  "."  +  chart.termSlot;
				}
			}
			else
				t = "";
		}
		
		// These three qiYun types recompute the age from yearOffset whenever supportedRange holds,
		// even when anQyShuiSui is set. They rebuild the label the same way, except that position
		// 0 with startsWithMonth keeps the initial 0.0.
		if(AppSettings.qiYunType.equals("as_lj") || AppSettings.qiYunType.equals("as_simple") || AppSettings.qiYunType.equals("as_sr")){
			 if(chart.supportedRange)
				 startAgeCount = tem.solarYear - chart.yearOffset  + 1;
			 if(sj){
				 if(position ==0){
						if(chart.startsWithMonth() == false )
							txtMonth =  "" +   chart.termCycle +  "."  +  chart.termSlot;
					}else{
						if (chart.startsWithMonth())
						  txtMonth =  "" +   ( chart.termCycle + (position  -1) * 10 ) +  "."  +  chart.termSlot;
						else
						  txtMonth = "" +  (  chart.termCycle + (position + 0) * 10) +  "."  +  chart.termSlot;
					}
			 }
			 else
				 txtMonth = t;
		}
		else
			txtMonth = t;
		
		// The age is floored at 1 and is shown only when the label flag is off or the label is
		// empty.
		String luckStart = StringUtils.concatInt("", (startAgeCount >  0 ) ? startAgeCount : 1);
		if(sj == true && txtMonth.length()>0)
			txtLuckStartAge2.setText(txtMonth);
		else
			txtLuckStartAge2.setText(luckStart);
				
		StringUtils.appendAndSetText(StringUtils.newBuilder(""), tem.solarYear, txtLuckStartAge);
		
		// Highlighted entries get red stem-branch text.
		if (tem.highlighted) {
			txtLuckGanzhi.setTextColor(Color.rgb((240), (10), (10)));
		}
		
		return view;
	}
	
	
}
