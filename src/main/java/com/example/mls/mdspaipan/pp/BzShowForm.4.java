package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.settings.AppSettings;
import app.settings.MemberAuth;
import app.settings.ZodiacSettings;
import app.calendar2.Options;
import app.calendar2.BaziCalculator;
import app.bazi.analysis.BaziChart;
import app.ui.listeners.FlowYearAdapter;
import app.ui.listeners.MonthGridAdapter;
import app.ui.listeners.LuckGridAdapter;
import app.ui.listeners.LunarCalendar;
import app.ui.listeners.LuckPillar;
import app.ui.listeners.MonthDayBuilder;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.MonthTable;
import app.ui.listeners.BottomMenuPopup;
import almanac.core.LunarDayInfo;
import almanac.core.LunarMarriageRules;
import bazi.engine.app.core.state.TimeSettings;
import java.util.ArrayList;
import java.util.List;

/**
 * Chart display screen. Its show*Pillar methods fill one pillar's stem, branch, hidden stems and
 * ten-god labels. The select*Item methods mark a single list entry as ready and refresh its
 * adapter.
 */
public class BzShowForm extends Activity{

	public ImageView collectionIcon = null;

	public TextView dateTextView = null;
	public LinearLayout contentLayout = null;
	public TextView labelText = null;
	public TextView infoText2 = null;
	public TextView dayNaYin = null;
	public TextView hourPillarText = null;
	public LinearLayout cangGanLayout = null;

	public TextView ageLabelText = null;
	public TextView flowMonthLabel = null;
	public TextView flowMonthValue = null;
	public LinearLayout bottomLayoutR0 = null;
	public TextView bottomTextV0 = null;
	public LinearLayout panelLayout007 = null;
	public LinearLayout bottomLayoutD0 = null;

	public TextView flowTitleLabel = null;
	public TextView flowTitleValue = null;

	public TextView flowNoteLabel = null;
	public TextView flowNoteValue = null;

	public TextView flowStemLabel = null;
	public TextView branchView = null;

	public TextView extraTextK0 = null;
	public TextView birthLunarText = null;
	public TextView ageText = null;
	public LinearLayout optionLayout = null;
	public TextView branchLabelView = null;
	public LinearLayout mingGongLayout = null;
	public LinearLayout actionLayout = null;
	public LinearLayout extraLayout = null;
	public TextView analysisLabelView = null;
	public LinearLayout jieqiRow = null;
	public TextView huaGenTv = null;
	public LinearLayout bottomLayout = null;
	public TextView infoText = null;
	public LinearLayout modeLayoutK1 = null;

	public TextView flowLuckGanTv = null;
	public TextView flowLuckZhiTv = null;
	public TextView flowYearGanTv = null;
	public TextView flowYearZhiTv = null;
	public TextView altText = null;
	public TextView flowMonthZhiTv = null;

	public TextView dayXyzzLabel = null;
	public TextView dayZzLabel = null;
	public TextView currentFlowLuckNoteTv = null;
	public TextView currentFlowYearNoteTv = null;
	public TextView currentFlowMonthNoteTv = null;
	public TextView itemView059 = null;
	public TextView itemView060 = null;
	public TextView itemView061 = null;
	public TextView itemView063 = null;
	public LunarCalendar baziChart = null;

	public TextView fxMoreLayout = null;
	public TextView itemView065 = null;
	public BaziChart fontAdjuster = new BaziChart();
	public TextView dayFourthLuckLabel = null;
	public TextView dayStemLuckValue = null;
	public TextView dayBranchLuckValue = null;
	public TextView dayThirdLuckValue = null;
	public TextView itemView103 = null;
	public TextView itemView104 = null;
	public TextView itemView105 = null;
	public TextView itemView106 = null;
	public TextView itemView107 = null;
	public TextView itemView108 = null;
	public TextView itemView109 = null;
	public TextView itemView110 = null;
	public TextView itemView111 = null;
	public TextView itemView112 = null;
	public TextView itemView113 = null;
	public TextView itemView114 = null;
	public TextView itemView115 = null;
	public TextView itemView116 = null;
	public TextView itemView117 = null;
	public TextView itemView118 = null;
	public TextView itemView119 = null;
	public TextView itemView120 = null;
	public TextView itemView121 = null;
	public TextView itemView122 = null;
	public TextView itemView123 = null;
	public TextView addressText = null;
	public TextView gridText5 = null;
	public TextView itemView126 = null;
	public TextView branchValue2 = null;

	public TextView itemView135 = null;
	public TextView itemView136 = null;
	public TextView itemView137 = null;
	public TextView itemView138 = null;
	public TextView gridText8 = null;
	public TextView itemView140 = null;
	public TextView itemView141 = null;
	public TextView extraTextS4 = null;

	public TextView customLuckTv = null;
	public TextView customLiuYearTv = null;
	public TextView customLiuMonthTv = null;
	public TextView customLiuTimeTv = null;
	public LinearLayout liuMonthCgLl = null;
	public FlowYearAdapter calendar = null;

	public MonthGridAdapter monthAdapter = null;
	public int zhuYear = 0;

	public LuckGridAdapter cardAdapter = null;

	public List<MonthTable> pageList001 = new ArrayList<>();
	public List<MonthDayBuilder> pageList002 = new ArrayList<>();

	public TextView itemView153 = null;
	public TextView itemView154 = null;
	public TextView itemView155 = null;
	public TextView itemView156 = null;

	public TextView textLabel307 = null;
	public TextView textLabel309 = null;
	public TextView textLabel311 = null;
	public TextView textLabel313 = null;
	public TextView textLabel315 = null;
	public TextView textLabel317 = null;
	public TextView textLabel319 = null;
	public LinearLayout panelLayout040 = null;

	public BottomMenuPopup pageState;

	public TextView extraView2 = null;

	public TextView lab17Text = null;
	public TextView ganzhiText;

	public void showBottomMenu(){

		boolean isFullVersion = MemberAuth.isFullVersion(this);
		boolean isVip = MemberAuth.isVip();

		pageState = new BottomMenuPopup(this, onToolbarClick, TimeSettings.chartMode, TimeSettings.chartIndex, isFullVersion, isVip);

		ViewGroup rootView = pageState.activity.findViewById(android.R.id.content);
		View anchorView = rootView.getChildAt(0);
		pageState.popup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public final void showLuckPillar(String ganzhi){

		// The first two chars are read as stem then branch, so ganzhi must be at least two chars
		// long. A shorter string throws StringIndexOutOfBoundsException.
		String gan = ganzhi.substring(0, 1);
		String zhi = ganzhi.substring(1, 2);

		flowLuckGanTv.setText(gan);
		flowLuckZhiTv.setText(zhi);

		String shishen = GanZhiTables.shiShen(TimeSettings.dayStem, gan);
		itemView059.setText(shishen);

		applyStemColor(flowLuckGanTv, gan);
		applyBranchColor(flowLuckZhiTv, zhi);

		flowLuckGanTv.getPaint().setFakeBoldText(true);
		flowLuckZhiTv.getPaint().setFakeBoldText(true);

		currentFlowLuckNoteTv.setText(ganzhi);


		// Clears stem, branch and auxStem so buildLuckAnalysis only sees the luck stem and branch.
		// Otherwise values left over from an earlier showFlowYearPillar call would be included.
		fontAdjuster.setPillars(TimeSettings.yearPillar, TimeSettings.monthPillar, TimeSettings.dayPillar, TimeSettings.hourPillar);
		fontAdjuster.luckStem = gan;
		fontAdjuster.luckBranch = zhi;

		fontAdjuster.stem = "";
		fontAdjuster.branch = "";
		fontAdjuster.auxStem = "";
		String xz2 = fontAdjuster.buildLuckAnalysis();
		xz2 = xz2.trim();

		// An empty result hides fxMoreLayout, and nothing here makes it visible again. After that,
		// text set on a later call stays hidden.
		if (xz2.length() > 0) {
			fxMoreLayout.setText(xz2);
		}else {
			fxMoreLayout.setVisibility(View.GONE);
		}


		// 地支藏干
		String cangGan = zhi;
		String gmjz1;
		String gmjz2, gmjz3;
		String dayGan = TimeSettings.dayStem;

		// slotsFor must return at least four entries, because indexes 0 to 3 are read below. The
		// string "0" marks an empty slot.
		String[] zhs = ZodiacSettings.slotsFor(cangGan);
		String[] dzcg = GanZhiTables.hiddenStems(cangGan);
		boolean bb = ZodiacSettings.sameSlots(zhs, dzcg);
		// customLuckTv is only ever turned visible here and never hidden again. Once a branch
		// differs from hiddenStems, the marker stays on for the rest of the screen's life.
		if (!bb) {
			customLuckTv.setVisibility(View.VISIBLE);
		}
		// 清空藏干相关视图的文字，避免旧数据残留
		itemView103.setText("");
		itemView107.setText("");
		itemView104.setText("");
		itemView108.setText("");
		itemView105.setText("");
		itemView109.setText("");


		// Each filled slot writes the hidden stem to the upper view and its ten-god label to the
		// lower view. Both views take the stem's colour.
		gmjz1 = zhs[0];
		// 设置藏干和十神文本
		if (!gmjz1.equals("0")) {
			String string1 = normalizeCode(GanZhiTables.shiShen(dayGan, gmjz1));
			applyStemColor(itemView103, gmjz1);
			applyStemColor(itemView107, gmjz1);
			itemView103.setText(gmjz1);
			itemView107.setText(string1);
		}

		gmjz2 = zhs[1];
		if (!gmjz2.equals("0")) {
			String string2 = normalizeCode(GanZhiTables.shiShen(dayGan, gmjz2));
			applyStemColor(itemView104, gmjz2);
			applyStemColor(itemView108, gmjz2);
			itemView104.setText(gmjz2);
			itemView108.setText(string2);
		}
		gmjz3 = zhs[2];
		if (!gmjz3.equals("0")) {
			String string3 = normalizeCode(GanZhiTables.shiShen(dayGan, gmjz3));
			applyStemColor(itemView105, gmjz3);
			applyStemColor(itemView109, gmjz3);
			itemView105.setText(gmjz3);
			itemView109.setText(string3);
			itemView105.setVisibility(View.VISIBLE);
			itemView109.setVisibility(View.VISIBLE);
		} else {
			itemView105.setVisibility(View.GONE);
			itemView109.setVisibility(View.GONE);
		}
		String gmjz4 = zhs[3];
		if (!gmjz4.equals("0")) {
			String string4 = normalizeCode(GanZhiTables.shiShen(dayGan, gmjz4));
			applyStemColor(itemView106, gmjz4);
			applyStemColor(itemView110, gmjz4);
			itemView106.setText(gmjz4);
			itemView110.setText(string4);
			itemView106.setVisibility(View.VISIBLE);
			itemView110.setVisibility(View.VISIBLE);
		} else {
			itemView106.setVisibility(View.GONE);
			itemView110.setVisibility(View.GONE);
		}

		// When showZiZuo is set, this label is the void branches of the pillar's own stem and
		// branch. The label below is measured from the day stem, or from riqiangValue if
		// useRiqiangKw is set.
		if(AppSettings.showZiZuo){

			String string4 = GanZhiTables.kongWang(gan, zhi);

			itemView154.setText(string4);
			itemView154.setVisibility(View.VISIBLE);
		}else {
			itemView154.setVisibility(View.GONE);
		}

		String str;

		if(AppSettings.useRiqiangKw){
			// baziChart must be set before this runs when useRiqiangKw is on, or riqiangValue
			// throws NullPointerException.
			str = GanZhiTables.riqiangKongWang(baziChart.riqiangValue, zhi);
		} else {
			str = GanZhiTables.kongWang(dayGan, zhi);
		}
		itemView153.setText(str);
	}

	/**
	 * Works like showLuckPillar for the flow-month pillar but has no analysis text and no
	 * void-branch labels. It has the same two-character precondition on ganzhi.
	 */
	public final void showFlowMonthPillar(String ganzhi){

		String gan = ganzhi.substring(0, 1);
		String zhi = ganzhi.substring(1, 2);

		altText.setText(gan);
		flowMonthZhiTv.setText(zhi);

		String shishen = GanZhiTables.shiShen(TimeSettings.dayStem, gan);
		itemView061.setText(shishen);

		applyStemColor(altText, gan);
		applyBranchColor(flowMonthZhiTv, zhi);

		altText.getPaint().setFakeBoldText(true);
		flowMonthZhiTv.getPaint().setFakeBoldText(true);

		currentFlowMonthNoteTv.setText(ganzhi);


		// 地支藏干
		String cangGan = zhi;
		String gmjz1;
		String gmjz2, gmjz3;
		String dayGan = TimeSettings.dayStem;

		String[] zhs = ZodiacSettings.slotsFor(cangGan);
		String[] dzcg = GanZhiTables.hiddenStems(cangGan);
		boolean bb = ZodiacSettings.sameSlots(zhs, dzcg);
		if (!bb) {
			customLiuMonthTv.setVisibility(View.VISIBLE);
		}
		// 清空藏干相关视图的文字，避免旧数据残留
		itemView119.setText("");
		itemView123.setText("");
		itemView120.setText("");
		addressText.setText("");
		itemView121.setText("");
		gridText5.setText("");

		gmjz1 = zhs[0];
		// 设置藏干和十神文本
		if (!gmjz1.equals("0")) {
			String string1 = normalizeCode(GanZhiTables.shiShen(dayGan, gmjz1));
			applyStemColor(itemView119, gmjz1);
			applyStemColor(itemView123, gmjz1);
			itemView119.setText(gmjz1);
			itemView123.setText(string1);
		}

		gmjz2 = zhs[1];
		if (!gmjz2.equals("0")) {
			String string2 = normalizeCode(GanZhiTables.shiShen(dayGan, gmjz2));
			applyStemColor(itemView120, gmjz2);
			applyStemColor(addressText, gmjz2);
			itemView120.setText(gmjz2);
			addressText.setText(string2);
		}
		gmjz3 = zhs[2];
		if (!gmjz3.equals("0")) {
			String string3 = normalizeCode(GanZhiTables.shiShen(dayGan, gmjz3));
			applyStemColor(itemView121, gmjz3);
			applyStemColor(gridText5, gmjz3);
			itemView121.setText(gmjz3);
			gridText5.setText(string3);
			itemView121.setVisibility(View.VISIBLE);
			gridText5.setVisibility(View.VISIBLE);
		} else {
			itemView121.setVisibility(View.GONE);
			gridText5.setVisibility(View.GONE);
		}
		String gmjz4 = zhs[3];
		if (!gmjz4.equals("0")) {
			String string4 = normalizeCode(GanZhiTables.shiShen(dayGan, gmjz4));
			applyStemColor(itemView122, gmjz4);
			applyStemColor(itemView126, gmjz4);
			itemView122.setText(gmjz4);
			itemView126.setText(string4);
			itemView122.setVisibility(View.VISIBLE);
			itemView126.setVisibility(View.VISIBLE);
		} else {
			itemView122.setVisibility(View.GONE);
			itemView126.setVisibility(View.GONE);
		}

	}

	/**
	 * Flow-day version of the same layout. Its marker is customLiuTimeTv and its cells are
	 * itemView135 to 141 plus gridText8 and extraTextS4.
	 */
	public final void showFlowDayPillar(String ganzhi){

		String gan = ganzhi.substring(0, 1);
		String zhi = ganzhi.substring(1, 2);

		dayXyzzLabel.setText(gan);
		dayZzLabel.setText(zhi);

		String shishen = GanZhiTables.shiShen(TimeSettings.dayStem, gan);
		itemView063.setText(shishen);

		applyStemColor(dayXyzzLabel, gan);
		applyBranchColor(dayZzLabel, zhi);

		dayXyzzLabel.getPaint().setFakeBoldText(true);
		dayZzLabel.getPaint().setFakeBoldText(true);

		// 地支藏干
		String cangGan = zhi;
		String gmjz1;
		String gmjz2, gmjz3;
		String dayGan = TimeSettings.dayStem;

		String[] zhs = ZodiacSettings.slotsFor(cangGan);
		String[] dzcg = GanZhiTables.hiddenStems(cangGan);
		boolean bb = ZodiacSettings.sameSlots(zhs, dzcg);
		if (!bb) {
			customLiuTimeTv.setVisibility(View.VISIBLE);
		}
		// 清空藏干相关视图的文字，避免旧数据残留
		itemView135.setText("");
		gridText8.setText("");
		itemView136.setText("");
		itemView140.setText("");
		itemView137.setText("");
		itemView141.setText("");

		gmjz1 = zhs[0];
		// 设置藏干和十神文本
		if (!gmjz1.equals("0")) {
			String string1 = normalizeCode(GanZhiTables.shiShen(dayGan, gmjz1));
			applyStemColor(itemView135, gmjz1);
			applyStemColor(gridText8, gmjz1);
			itemView135.setText(gmjz1);
			gridText8.setText(string1);
		}

		gmjz2 = zhs[1];
		if (!gmjz2.equals("0")) {
			String string2 = normalizeCode(GanZhiTables.shiShen(dayGan, gmjz2));
			applyStemColor(itemView136, gmjz2);
			applyStemColor(itemView140, gmjz2);
			itemView136.setText(gmjz2);
			itemView140.setText(string2);
		}
		gmjz3 = zhs[2];
		if (!gmjz3.equals("0")) {
			String string3 = normalizeCode(GanZhiTables.shiShen(dayGan, gmjz3));
			applyStemColor(itemView137, gmjz3);
			applyStemColor(itemView141, gmjz3);
			itemView137.setText(gmjz3);
			itemView141.setText(string3);
			itemView137.setVisibility(View.VISIBLE);
			itemView141.setVisibility(View.VISIBLE);
		} else {
			itemView137.setVisibility(View.GONE);
			itemView141.setVisibility(View.GONE);
		}
		String gmjz4 = zhs[3];
		if (!gmjz4.equals("0")) {
			String string4 = normalizeCode(GanZhiTables.shiShen(dayGan, gmjz4));
			applyStemColor(itemView138, gmjz4);
			applyStemColor(extraTextS4, gmjz4);
			itemView138.setText(gmjz4);
			extraTextS4.setText(string4);
			itemView138.setVisibility(View.VISIBLE);
			extraTextS4.setVisibility(View.VISIBLE);
		} else {
			itemView138.setVisibility(View.GONE);
			extraTextS4.setVisibility(View.GONE);
		}

	}

	/**
	 * Flow-year version. It fills stem and branch and clears luckStem-independent fields before
	 * buildAnalysis. luckStem and luckBranch are left as the last showLuckPillar set them.
	 */
	public final void showFlowYearPillar(String ganzhi){
		String gan = ganzhi.substring(0, 1);
		String zhi = ganzhi.substring(1, 2);

		flowYearGanTv.setText(gan);
		flowYearZhiTv.setText(zhi);

		String shishen = GanZhiTables.shiShen(TimeSettings.dayStem, gan);
		itemView060.setText(shishen);

		applyStemColor(flowYearGanTv, gan);
		applyBranchColor(flowYearZhiTv, zhi);

		flowYearGanTv.getPaint().setFakeBoldText(true);
		flowYearZhiTv.getPaint().setFakeBoldText(true);

		currentFlowYearNoteTv.setText(ganzhi);

		fontAdjuster.setPillars(TimeSettings.yearPillar, TimeSettings.monthPillar, TimeSettings.dayPillar, TimeSettings.hourPillar);
		fontAdjuster.stem = gan;
		fontAdjuster.branch = zhi;
		fontAdjuster.auxStem = "";
		String xz2 = fontAdjuster.buildAnalysis();

		xz2 = xz2.trim();
		if (xz2.length() > 0) {
			itemView065.setText(xz2);
		}else {
			// Same one-way hide as in showLuckPillar: itemView065 is never made visible again
			// here.
			itemView065.setVisibility(View.GONE);
		}


		// 地支藏干
		String cangGan = zhi;
		String gmjz1;
		String gmjz2, gmjz3;
		String dayGan = TimeSettings.dayStem;

		String[] zhs = ZodiacSettings.slotsFor(cangGan);
		String[] dzcg = GanZhiTables.hiddenStems(cangGan);
		boolean bb = ZodiacSettings.sameSlots(zhs, dzcg);
		if (!bb) {
			customLiuYearTv.setVisibility(View.VISIBLE);
		}
		// 清空藏干相关视图的文字，避免旧数据残留
		itemView111.setText("");
		itemView115.setText("");
		itemView112.setText("");
		itemView116.setText("");
		itemView113.setText("");
		itemView117.setText("");

		gmjz1 = zhs[0];
		// 设置藏干和十神文本
		if (!gmjz1.equals("0")) {
			String string1 = normalizeCode(GanZhiTables.shiShen(dayGan, gmjz1));
			applyStemColor(itemView111, gmjz1);
			applyStemColor(itemView115, gmjz1);
			itemView111.setText(gmjz1);
			itemView115.setText(string1);
		}

		gmjz2 = zhs[1];
		if (!gmjz2.equals("0")) {
			String string2 = normalizeCode(GanZhiTables.shiShen(dayGan, gmjz2));
			applyStemColor(itemView112, gmjz2);
			applyStemColor(itemView116, gmjz2);
			itemView112.setText(gmjz2);
			itemView116.setText(string2);
		}
		gmjz3 = zhs[2];
		if (!gmjz3.equals("0")) {
			String string3 = normalizeCode(GanZhiTables.shiShen(dayGan, gmjz3));
			applyStemColor(itemView113, gmjz3);
			applyStemColor(itemView117, gmjz3);
			itemView113.setText(gmjz3);
			itemView117.setText(string3);
			itemView113.setVisibility(View.VISIBLE);
			itemView117.setVisibility(View.VISIBLE);
		} else {
			itemView113.setVisibility(View.GONE);
			itemView117.setVisibility(View.GONE);
		}
		String gmjz4 = zhs[3];
		if (!gmjz4.equals("0")) {
			String string4 = normalizeCode(GanZhiTables.shiShen(dayGan, gmjz4));
			applyStemColor(itemView114, gmjz4);
			applyStemColor(itemView118, gmjz4);
			itemView114.setText(gmjz4);
			itemView118.setText(string4);
			itemView114.setVisibility(View.VISIBLE);
			itemView118.setVisibility(View.VISIBLE);
		} else {
			itemView114.setVisibility(View.GONE);
			itemView118.setVisibility(View.GONE);
		}
		if(AppSettings.showZiZuo){

			String string4 = GanZhiTables.kongWang(gan, zhi);

			itemView156.setText(string4);
			itemView156.setVisibility(View.VISIBLE);
		}else {
			itemView156.setVisibility(View.GONE);
		}


		String str;

		if(AppSettings.useRiqiangKw){
			str = GanZhiTables.riqiangKongWang(baziChart.riqiangValue, zhi);
		} else {
			str = GanZhiTables.kongWang(dayGan, zhi);
		}

		itemView155.setText(str);
	}

	/**
	 * An out-of-range index or a null list leaves every ready flag unchanged, but the adapter is
	 * still notified. monthAdapter must be non-null.
	 */
	public final void selectMonthItem(int i){

		if(pageList002 != null && i < pageList002.size() && i >=0){
			for (int j = 0; j < pageList002.size(); j++) {
				pageList002.get(j).ready = false;
			}
			// Exactly one entry ends with ready set to true, so the adapter draws a single
			// selected item.
			pageList002.get(i).ready = true;
		}

		monthAdapter.notifyDataSetChanged();
	}

	public final void selectYearItem(int i){
		if(pageList001 != null && i < pageList001.size() && i >=0){
			for (int j = 0; j < pageList001.size(); j++) {
				pageList001.get(j).ready = false;
			}

			pageList001.get(i).ready = true;

		}
		// Both notifications are sent. notifyDataSetInvalidated makes the adapter view rebuild
		// rather than just rebind.
		calendar.notifyDataSetChanged();
		calendar.notifyDataSetInvalidated();

	}

	public final void showStarNumbers(TextView tv1, TextView tv2, TextView tv3, TextView tv4){

		// Only runs for birth years after 1901 with a known hour. Otherwise, and when
		// computePillars fails, the four views keep their old text.
		if (TimeSettings.birthYear > 1901 && !TimeSettings.noHour) {

			boolean a = AppSettings.getFxMidQi(this);


			BaziCalculator baziFengShui = new BaziCalculator();
			Options bp = null;

			int solarYear = TimeSettings.birthYear;
			int solarMonth = TimeSettings.birthMonth;
			int solarDay = TimeSettings.birthDay;

			LunarDayInfo lunar = new LunarDayInfo(solarYear, solarMonth, solarDay,TimeSettings.birthHour, TimeSettings.birthMinute, 1);
			if (lunar.computePillars()) {
				bp = new Options();
				bp.slot1 = baziFengShui.yearLuckOffset(lunar.yearCycleIndex);
				bp.slot3 = baziFengShui.monthXingIndex(lunar);
				// The getFxMidQi setting chooses whether slot5 comes from computeYearLuck or
				// computeMonthLuck.
				if (a) {
					bp.slot5 = baziFengShui.computeYearLuck(solarYear, solarMonth, solarDay, lunar).value;
				}else {
					bp.slot5 = baziFengShui.computeMonthLuck(solarYear, solarMonth, solarDay, lunar).value;
				}

				bp.slot6 = baziFengShui.computeStartLuck(solarYear, solarMonth, solarDay, lunar).value;
			}

			if (bp != null) {
				tv1.setText("" + bp.slot1);
				tv2.setText("" + bp.slot3);

				tv3.setText("" + bp.slot5);
				tv4.setText("" + bp.slot6);
			}
		}
	}

	public final void showYearBranchRelations(){

		String yearPillar = TimeSettings.yearPillar;
		// Needs a two-character year pillar with the branch in the second position. Any other
		// value leaves every label unchanged.
		if (yearPillar != null && yearPillar.length()==2) {
			String yearBranch = TimeSettings.yearPillar.substring(1, 2);

			LunarMarriageRules service = new LunarMarriageRules();

			String six = service.sixRelation(yearBranch);
			String shehai = service.sheHai(yearBranch);
			String changsheng = "";
			String chadui = "";
			String liuhe = "";
			String sanhe = "";
			// Branches are paired with their opposites, for example 子/午 and 卯/酉, and each pair
			// maps to one fixed two-branch string for chadui, liuhe and sanhe. A branch outside
			// the twelve leaves all three strings empty.
			if (yearBranch.equals("子") || yearBranch.equals("午")) {
				chadui = "卯酉";
			} else if (yearBranch.equals("卯") || yearBranch.equals("酉")) {
				chadui = "午子";
			} else if (yearBranch.equals("寅") || yearBranch.equals("申")) {
				chadui = "巳亥";
			} else if (yearBranch.equals("巳") || yearBranch.equals("亥")) {
				chadui = "寅申";
			} else if (yearBranch.equals("辰") || yearBranch.equals("戌")) {
				chadui = "未丑";
			} else if (yearBranch.equals("丑") || yearBranch.equals("未")) {
				chadui = "辰戌";
			}
			if (yearBranch.equals("子") || yearBranch.equals("午")) {
				liuhe = "辰戌";
			} else if (yearBranch.equals("卯") || yearBranch.equals("酉")) {
				liuhe = "巳亥";
			} else if (yearBranch.equals("寅") || yearBranch.equals("申")) {
				liuhe = "午子";
			} else if (yearBranch.equals("巳") || yearBranch.equals("亥")) {
				liuhe = "未丑";
			} else if (yearBranch.equals("辰") || yearBranch.equals("戌")) {
				liuhe = "寅申";
			} else if (yearBranch.equals("丑") || yearBranch.equals("未")) {
				liuhe = "卯酉";
			}
			if (yearBranch.equals("子") || yearBranch.equals("午")) {
				sanhe = "巳亥";
			} else if (yearBranch.equals("卯") || yearBranch.equals("酉")) {
				sanhe = "辰戌";
			} else if (yearBranch.equals("寅") || yearBranch.equals("申")) {
				sanhe = "未丑";
			} else if (yearBranch.equals("巳") || yearBranch.equals("亥")) {
				sanhe = "午子";
			} else if (yearBranch.equals("辰") || yearBranch.equals("戌")) {
				sanhe = "卯酉";
			} else if (yearBranch.equals("丑") || yearBranch.equals("未")) {
				sanhe = "寅申";
			}
			String GongMing = service.gongMing(yearBranch);
			// When sex is 1, changsheng is the branch seven positions after the year branch,
			// wrapping modulo 12. For example, index 10 gives (10+7)%12 = 5. An unknown branch
			// gives index -1 and leaves the label empty.
			if (TimeSettings.sex == 1) {
				// 年支往后数七位
				int footIndex = GanZhiTables.branchIndex(yearBranch);
				if (footIndex >= 0) {
					int yang1 = (footIndex + 7) % 12;
					changsheng = GanZhiTables.branches[yang1];
				}
			} else {
				changsheng =service.changSheng(yearBranch);
			}


			textLabel307.setText(six);
			textLabel309.setText(shehai);
			textLabel311.setText(changsheng);
			textLabel313.setText(sanhe);
			textLabel315.setText(GongMing);
			textLabel319.setText(chadui);
			textLabel317.setText(liuhe);

		}
	}

	/**
	 * Same single-selection rule as selectMonthItem, applied to baziChart.luckPillars. baziChart
	 * and cardAdapter must be set before this is called.
	 */
	public final void selectLuckItem(int nn){

		List<LuckPillar> listCgDatas = baziChart.luckPillars;
		if(listCgDatas != null && nn < listCgDatas.size() && nn >=0){
			for (int j = 0; j < baziChart.luckPillars.size(); j++) {
				baziChart.luckPillars.get(j).ready = false;
			}
			baziChart.luckPillars.get(nn).ready = true;
		}

		cardAdapter.notifyDataSetChanged();


	}

	//根据设置显示或隐藏各区域
	public final void applyDisplaySettings(){
	
		if(AppSettings.cangGan){
			cangGanLayout.setVisibility(View.VISIBLE);

		} else {
			cangGanLayout.setVisibility(View.GONE);

		}

		
		if(AppSettings.naYin){
			labelText.setVisibility(View.VISIBLE);
			infoText2.setVisibility(View.VISIBLE);
			dayNaYin.setVisibility(View.VISIBLE);
			hourPillarText.setVisibility(View.VISIBLE);
		}else{
			labelText.setVisibility(View.GONE);
			infoText2.setVisibility(View.GONE);
			dayNaYin.setVisibility(View.GONE);
			hourPillarText.setVisibility(View.GONE);
		}
		if(AppSettings.mingGong){
			mingGongLayout.setVisibility(View.VISIBLE);
		}else{
			// When the flag is off, hideLuckLayout is called rather than hiding mingGongLayout
			// directly, so whatever that method hides is hidden here too.
			hideLuckLayout();
		}
		if(AppSettings.mingGua){
			actionLayout.setVisibility(View.VISIBLE);
		}else{
			// Likewise, hideBottomViews is used instead of hiding actionLayout directly.
			hideBottomViews();
		}
				
		 if(AppSettings.feiXing && MemberAuth.isUnlocked()){
			 bottomLayoutD0.setVisibility(View.VISIBLE);
		 }else{
			 bottomLayoutD0.setVisibility(View.GONE);
		 }
		 
		 if(AppSettings.sanJiao){
		 	extraLayout.setVisibility(View.VISIBLE);
		 }else{
			extraLayout.setVisibility(View.GONE);
		 }


		 if(AppSettings.huaGen){
			 panelLayout040.setVisibility(View.VISIBLE);
		 }else{
			 panelLayout040.setVisibility(View.GONE);
		 }

		if(AppSettings.showShouming){
			jieqiRow.setVisibility(View.VISIBLE);
		}else{
			jieqiRow.setVisibility(View.GONE);
		}


		if (AppSettings.typeShenSha && MemberAuth.isUnlocked()) {
			bottomLayout.setVisibility(View.VISIBLE);
		}else {
			bottomLayout.setVisibility(View.GONE);
		}

		if (AppSettings.xingZuo && MemberAuth.isUnlocked()) {
			modeLayoutK1.setVisibility(View.VISIBLE);
		}else {
			modeLayoutK1.setVisibility(View.GONE);
		}

		// bottomLayoutR0 only requires showZiZuo plus unlock. The void-branch labels in
		// showLuckPillar and showFlowYearPillar check showZiZuo alone.
		if (AppSettings.showZiZuo && MemberAuth.isUnlocked()) {
			bottomLayoutR0.setVisibility(View.VISIBLE);
		}else {
			bottomLayoutR0.setVisibility(View.GONE);
		}
		Log.v("test", "sizhu "+AppSettings.showSiZhuKw);

		if (AppSettings.showSiZhuKw && MemberAuth.isUnlocked()) {
			panelLayout007.setVisibility(View.VISIBLE);
		}else {
			panelLayout007.setVisibility(View.GONE);
		}


		if(AppSettings.dayunFlag){
			contentLayout.setVisibility(View.VISIBLE);
		}else {
			contentLayout.setVisibility(View.GONE);
		}
	}
}
