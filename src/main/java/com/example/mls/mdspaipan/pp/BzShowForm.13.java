package com.example.mls.mdspaipan.pp;

import a.b.k.o;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings.AppSettings;
import app.settings.CustomHiddenStems;
import app.settings.FortuneStars;
import app.settings.MemberAuth;
import app.settings.ZodiacSettings;
import app.state.SharedChart;
import app.ui.listeners.AlmanacCalculator;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.LuckAdapter;
import app.ui.listeners.LunarCalendar;
import app.ui.listeners2.ChartSettings;
import util.text.StringUtils;

import java.text.SimpleDateFormat;

/**
 * Activity that renders one computed chart: the four pillars, their hidden stems, life stages,
 * void branches, solar terms, star lists and luck cycles. All work happens in showChart, which
 * reads the static ChartSettings input and the LunarCalendar held in baziChart.
 */
public class BzShowForm extends Activity {

	public MessageHandler handler = new MessageHandler(this);
	public TextView titleText = null;
	public RelativeLayout headerLayout = null;
	public ImageView spinnerImage = null;
	public ImageView collectionIcon = null;
	public TextView dateTextView = null;
	public RelativeLayout headerLayout2 = null;
	public RelativeLayout footerLayout = null;
	public LinearLayout contentLayout = null;
	public TextView labelText = null;
	public TextView infoText2 = null;
	public TextView dayNaYin = null;
	public TextView hourPillarText = null;
	public TextView yearTenGodText = null;
	public TextView dateText = null;
	public TextView yearBranchText = null;
	public TextView yearHiddenStem1 = null;
	public TextView yearHiddenStem2 = null;
	public TextView hourText = null;
	public TextView yearHiddenStem4 = null;
	public TextView dayView = null;
	public TextView dayLabel = null;
	public TextView monthTenGodText = null;
	public TextView monthStemText = null;
	public TextView monthBranchText = null;
	public TextView monthBranchValue = null;
	public TextView dayStemLabel = null;
	public TextView bzText = null;
	public TextView monthHiddenStem4 = null;
	public TextView mingGongText = null;
	public TextView monthBranchSymbol = null;
	public TextView dateInfoText = null;
	public TextView dayBranchValue = null;
	public TextView dayBranchText = null;
	public TextView dayHiddenStem1 = null;
	public TextView dayHiddenStem2 = null;
	public TextView dayHiddenStem3 = null;
	public TextView dayHiddenStem4 = null;
	public TextView ageTextView = null;
	public TextView dayBranchSymbol = null;
	public TextView hourTenGodText = null;
	public TextView hourStemValue = null;
	public TextView ganzhiView = null;
	public TextView hourHiddenStem1 = null;
	public TextView hourHiddenStem2 = null;
	public TextView fortuneText = null;
	public TextView dayGanzhiView = null;
	public TextView hourStemSymbol = null;
	public TextView hourBranchSymbol = null;
	public TextView customCangYear = null;
	public TextView customCangMonth = null;
	public TextView customCangDay = null;
	public TextView customCangTime = null;
	public LinearLayout baziLayout = null;
	public LinearLayout detailLayout = null;
	public TextView detailTitleText = null;
	public TextView detailText = null;
	public TextView analysisText = null;
	public TextView ageText2 = null;
	public TextView ageLabelText = null;
	public TextView genderView = null;
	public TextView dayBranchBold = null;
	public TextView hourBranchBold = null;
	public TextView flowMonthLabel = null;
	public TextView flowMonthValue = null;
	public TextView bottomText = null;
	public LinearLayout secondaryLayout = null;
	public TextView yearStageText = null;
	public TextView monthStageText = null;
	public TextView dayStageText = null;
	public TextView hourStageText = null;
	public TextView adjustView = null;
	public TextView bottomBarSubText = null;
	public TextView endAgeView = null;
	public TextView copyButtonText = null;
	public TextView flowHourValue = null;
	public LinearLayout flowPanel = null;
	public TextView flowTitleValue = null;
	public TextView flowNoteLabel = null;
	public TextView flowNoteValue = null;
	public TextView flowStemLabel = null;
	public TextView branchView = null;
	public TextView lateZiText = null;
	public TextView birthSolarText = null;
	public TextView birthLunarText = null;
	public TextView ageText = null;
	public TextView resultText = null;
	public LinearLayout optionLayout = null;
	public TextView branchLabelView = null;
	public TextView dayunYearText2 = null;
	public TextView dayZsTv = null;
	public TextView dayunYearText4 = null;
	public TextView lunarMonthText = null;
	public TextView ganZhiBirthText = null;
	public LinearLayout extraLayout = null;
	public TextView analysisView = null;
	public LinearLayout jieqiRow = null;
	public TextView errorText = null;
	public TextView huaGenTv = null;
	public LinearLayout bottomLayout = null;
	public TextView infoText = null;
	public LinearLayout pairNoteRow = null;
	public TextView deityText = null;
	public TextView dayMasterText = null;
	public TextView jiShenText = null;
	public TextView monthShenShaTv = null;
	public TextView dayShenShaTv = null;
	public TextView hourShenShaTv = null;
	public TextView guanKaShenShaTv = null;
	public TextView chouShenText = null;
	public TextView luckyRow = null;
	public TextView luckAgeText = null;
	public TextView birthInfoView = null;
	public TextView currentLuckNameText = null;
	public TextView currentLabel = null;
	public GridView dayGrid = null;
	public TextView altText = null;
	public TextView currentFlowMonthNoteTv = null;
	public TextView solarInfoText = null;
	public LunarCalendar baziChart = null;
	public TextView branchValue1 = null;
	public TextView ageCycleText = null;
	public TextView nextJieText = null;
	public TextView currentCycleText = null;
	public TextView festivalLabelText = null;
	public LinearLayout extraInfoRow = null;
	public GridView flowYearListGv = null;
	public int birthYear = 0;
	public int birthMonth = 0;
	public int birthDay = 0;
	public int birthHour = 0;
	public int birthMinute = 0;
	public String dongJingText = "";
	public LuckAdapter adapter = null;
	public String analysisText2 = "";
	public String festivalText = "";
	public String lastLabel = "";
	public TextView benqiWxHealthText = null;
	public TextView luckyLabel = null;
	public TextView unluckyLabel = null;
	public TextView jiLabel = null;
	public TextView extraView2 = null;
	public TextView guanKouLabel = null;
	public TextView otherShenLabel = null;

	/** Fills all chart views from the current chart input and the computed chart. */
	public final void showChart() {
		(ChartSettings.useAltLayout ? baziLayout : detailLayout).setVisibility(8);
		TextView titleView;
		String genderLabel;
		if (ChartSettings.sex == 1) {
			titleView = titleText;
			genderLabel = "\u4e7e\u9020:";
		} else {
			titleView = titleText;
			genderLabel = "\u5764\u9020:";
		}
		titleView.setText(genderLabel);
		flowMonthLabel.setText(genderLabel);
		// Every pillar string must hold at least two characters, with the stem first and the
		// branch second. A shorter pillar makes substring throw.
		String dayStem = ChartSettings.dayPillar.substring(0, 1);
		String dayBranch = ChartSettings.dayPillar.substring(1, 2);
		String yearStem = ChartSettings.yearPillar.substring(0, 1);
		String yearBranch = ChartSettings.yearPillar.substring(1, 2);
		String monthStem = ChartSettings.monthPillar.substring(0, 1);
		String monthBranch = ChartSettings.monthPillar.substring(1, 2);
		String hourStem = ChartSettings.hourPillar.substring(0, 1);
		String hourBranch = ChartSettings.hourPillar.substring(1, 2);
		String yearTenGod = GanZhiTables.tenGod(dayStem, yearStem);
		String monthTenGod = GanZhiTables.tenGod(dayStem, monthStem);
		String hourTenGod = GanZhiTables.tenGod(dayStem, hourStem);
		String[] yearHidden = CustomHiddenStems.of(yearBranch);
		String[] monthHidden = CustomHiddenStems.of(monthBranch);
		String[] dayHidden = CustomHiddenStems.of(dayBranch);
		String[] hourHidden = CustomHiddenStems.of(hourBranch);
		String[] defaultYearHidden = GanZhiTables.hiddenStems(yearBranch);
		String[] defaultMonthHidden = GanZhiTables.hiddenStems(monthBranch);
		String[] defaultDayHidden = GanZhiTables.hiddenStems(dayBranch);
		String[] defaultHourHidden = GanZhiTables.hiddenStems(hourBranch);
		// mark the pillars whose hidden stems differ from the defaults
		if (!CustomHiddenStems.matches(yearHidden, defaultYearHidden)) {
			customCangYear.setVisibility(0);
		}
		if (!CustomHiddenStems.matches(monthHidden, defaultMonthHidden)) {
			customCangMonth.setVisibility(0);
		}
		if (!CustomHiddenStems.matches(dayHidden, defaultDayHidden)) {
			customCangDay.setVisibility(0);
		}
		if (!CustomHiddenStems.matches(hourHidden, defaultHourHidden)) {
			customCangTime.setVisibility(0);
		}
		String hourStage;
		String dayStage;
		String monthStage;
		String yearStage;
		// With chart stages turned on, all four stages use the chart's stageStem. Otherwise each
		// stage is measured from the day stem. The first branch also reads its pillars from
		// baziChart instead of ChartSettings.
		if (AppSettings.useChartStages) {
			LunarCalendar yearChart = baziChart;
			yearStage = GanZhiTables.altLifeStage(yearChart.stageStem, yearChart.yearPillar.substring(1, 2));
			LunarCalendar monthChart = baziChart;
			monthStage = GanZhiTables.altLifeStage(monthChart.stageStem, monthChart.monthPillar.substring(1, 2));
			LunarCalendar dayChart = baziChart;
			dayStage = GanZhiTables.altLifeStage(dayChart.stageStem, dayChart.dayPillar.substring(1, 2));
			LunarCalendar hourChart = baziChart;
			hourStage = GanZhiTables.altLifeStage(hourChart.stageStem, hourChart.hourPillar.substring(1, 2));
		} else {
			yearStage = GanZhiTables.lifeStage(dayStem, yearBranch);
			monthStage = GanZhiTables.lifeStage(dayStem, monthBranch);
			dayStage = GanZhiTables.lifeStage(dayStem, dayBranch);
			hourStage = GanZhiTables.lifeStage(dayStem, hourBranch);
		}
		boolean unknownHour = ChartSettings.hourUnknown;
		String solarText;
		StringBuilder builder;
		String suffix;
		// With an unknown hour, the time and minutes are left out and a fixed note is appended
		// instead. The daylight-saving note appears only when the hour is known.
		if (!unknownHour) {
			solarText = StringUtils
					.endWithInt(StringUtils.builder("\u51fa\u751f\u65f6\u95f4: \u9633\u5386").append(ChartSettings.solarYear).append("\u5e74")
					.append(ChartSettings.solarMonth).append("\u6708").append(ChartSettings.solarDay).append("\u65e5").append(ChartSettings.solarHour).append("\u65f6"), ChartSettings.solarMinute,
					"\u5206");
			if (ChartSettings.daylightSaving) {
				builder = StringUtils.builder(solarText);
				suffix = "\n(\u590f\u4ee4\u65f6\u6821\u6b63)";
				solarText = builder.append(suffix).toString();
			}
		} else {
			builder = StringUtils.builder("\u51fa\u751f\u65f6\u95f4: \u9633\u5386");
			builder.append(ChartSettings.solarYear);
			builder.append("\u5e74");
			builder.append(ChartSettings.solarMonth);
			builder.append("\u6708");
			builder.append(ChartSettings.solarDay);
			suffix = "\u65e5\uff0c\u65f6\u8fb0\u4e0d\u8be6";
			solarText = builder.append(suffix).toString();
		}
		birthSolarText.setText(solarText);
		String yearSuffix;
		if (ChartSettings.leapMonth) {
			yearSuffix = "\u5e74\u95f0";
		} else {
			yearSuffix = "\u5e74";
		}
		StringBuilder lunarBuilder;
		if (!ChartSettings.hourUnknown) {
			lunarBuilder = StringUtils.builder("\u51fa\u751f\u65f6\u95f4: \u519c\u5386");
			lunarBuilder.append(ChartSettings.lunarYear);
			lunarBuilder.append(yearSuffix);
			lunarBuilder.append(ChartSettings.lunarMonth);
			lunarBuilder.append("\u6708");
			lunarBuilder.append(ChartSettings.lunarDay);
			lunarBuilder.append(",");
			lunarBuilder.append(GanZhiTables.hourBranchName(ChartSettings.solarHour));
			lunarBuilder.append("\u65f6");
		} else {
			lunarBuilder = StringUtils.builder("\u51fa\u751f\u65f6\u95f4: \u519c\u5386");
			lunarBuilder.append(ChartSettings.lunarYear);
			lunarBuilder.append(yearSuffix);
			lunarBuilder.append(ChartSettings.lunarMonth);
			lunarBuilder.append("\u6708");
			lunarBuilder.append(ChartSettings.lunarDay);
		}
		String lunarText = lunarBuilder.toString();
		birthLunarText.setText(lunarText);
		// The lunar line is built in all cases, but it is hidden (GONE) when the chart did not use
		// lunar input.
		if (!baziChart.nongliUsed) {
			Log.v("test", "!bz.bNongliUsed tradition");
			birthLunarText.setVisibility(8);
		}
		if (ChartSettings.trueSolarTime) {
			optionLayout.setVisibility(0);
			String trueSolarText = StringUtils
					.endWithInt(new StringBuilder().append("\u771f\u592a\u9633\u65f6: ").append(birthYear).append("\u5e74").append(birthMonth)
					.append("\u6708").append(this.birthDay).append("\u65e5").append(birthHour).append("\u65f6"), birthMinute, "\u5206");
			// The lunar part of the true-solar line is added only from 1901 on. Presumably this
			// matches the range the lunar tables cover.
			if (ChartSettings.trueSolarYear >= 1901) {
				trueSolarText = StringUtils
						.endWithInt(StringUtils.builderOf(trueSolarText, ",\u519c\u5386").append(ChartSettings.trueLunarYear).append("\u5e74").append(ChartSettings.trueLunarMonth)
						.append("\u6708"), ChartSettings.trueLunarDay, "\u65e5");
			}
			StringBuilder placeBuilder;
			String placeText;
			if (ChartSettings.useLongitude) {
				placeBuilder = StringUtils.builderOf(trueSolarText, "(\u4e1c\u7ecf");
				placeBuilder.append(ChartSettings.longitude);
				placeBuilder.append(")");
				placeText = placeBuilder.toString();
			} else {
				placeText = StringUtils.endWith(StringUtils.builderOf(trueSolarText, "(").append(ChartSettings.province), ChartSettings.city, ")");
				// The longitude line is added only when no city is set, the setting allows it, and
				// dongJingText is non-empty.
				if (ChartSettings.city.length() < 1 && AppSettings.showLongitude && this.dongJingText.length() > 0) {
					placeBuilder = StringUtils.builderOf(placeText, "\n\u4e1c\u7ecf");
					placeBuilder.append(this.dongJingText);
					placeText = placeBuilder.toString();
				}
			}
			resultText.setText(placeText);
		}
		// The term times are formatted in GMT. The term fields hold epoch milliseconds, which
		// format receives as a Long.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String termInfo = StringUtils.withTimeZone("GMT", format).append(baziChart.termName1).append(" ")
				.append(format.format(Long.valueOf(baziChart.termTime1))).toString();
		// The "born on day N after" note is attached to the first term or the third term, and only
		// when the matching day count is positive.
		String termInfoMore = StringUtils
				.builderOf(StringUtils
				.builderOf(baziChart.daysAfterTerm1 > 0
				? StringUtils.endWithInt(StringUtils.builderOf(termInfo, "\uff0c\u751f\u4e8e\u540e\u7b2c"), baziChart.daysAfterTerm1, "\u5929")
				: termInfo, "\n").append(baziChart.termName2).append(" ").append(format.format(Long.valueOf(baziChart.termTime2))).toString(), "\n")
				.append(baziChart.termName3).append(" ").append(format.format(Long.valueOf(baziChart.termTime3))).toString();
		String termInfoAll = StringUtils
				.builderOf(baziChart.daysAfterTerm3 > 0
				? StringUtils.endWithInt(StringUtils.builderOf(termInfoMore, "\uff0c\u751f\u4e8e\u540e\u7b2c"), baziChart.daysAfterTerm3, "\u5929")
				: termInfoMore, "\n").append(baziChart.termName4).append(" ").append(format.format(Long.valueOf(baziChart.termTime4))).toString();
		solarInfoText.setText(termInfoAll);
		// The day number is one-based and capped at 30. For example, 34 days since the term are
		// shown as day 30.
		int dayCount = baziChart.daysSinceTerm() + 1;
		if (dayCount > 30) {
			dayCount = 30;
		}
		String dayCountText = StringUtils.withInt("", dayCount);
		String termDayText = StringUtils.builder("\u51fa\u751f\u4e8e").append(ChartSettings.solarTerm).append("\u540e\u7b2c").append(dayCount)
				.append("\u65e5").toString();
		String festival;
		if (AppSettings.festivalMode.equals("zdyy")) {
			festival = new AlmanacCalculator().festivalText(this, ChartSettings.solarTerm, dayCount);
		} else {
			festival = AlmanacCalculator.defaultFestival(ChartSettings.solarTerm, dayCount);
		}
		festivalText = festival;
		// The suffix is added only when there is festival text, so an empty result stays empty for
		// festivalLabelText.
		if (festival.length() > 0) {
			festivalText = festivalText + AppSettings.festivalSuffix();
		}
		// spans cover the term name and the day number in termDayText
		int termNameEnd = baziChart.termName.length() + 3;
		int countStart = termNameEnd + 2;
		int countEnd = dayCountText.length() + countStart;
		SpannableStringBuilder termSpan = new SpannableStringBuilder(termDayText);
		if (!AppSettings.monochrome) {
			termSpan.setSpan(new ForegroundColorSpan(Color.rgb(34, 180, 100)), 3, termNameEnd, 34);
			termSpan.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), countStart, countEnd, 34);
		}
		ageText.setText(termSpan);
		yearTenGodText.setText(yearTenGod);
		dateText.setText(yearStem);
		yearBranchText.setText(yearBranch);
		dateText.getPaint().setFakeBoldText(true);
		yearBranchText.getPaint().setFakeBoldText(true);
		setElementColorByName(dateText, yearStem);
		setElementColorByCode(yearBranchText, yearBranch);
		// Index 2 of the year's hidden stems is written to hourText, not to a yearHiddenStem3
		// view. Views keep whatever text they already had when a slot is "0".
		String yearHidden1 = yearHidden[0];
		if (!yearHidden1.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, yearHidden1);
			setElementColorByName(yearHiddenStem1, yearHidden1);
			String label = yearHidden1 + " " + tenGod;
			yearHiddenStem1.setText(label);
		}
		String yearHidden2 = yearHidden[1];
		if (!yearHidden2.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, yearHidden2);
			setElementColorByName(yearHiddenStem2, yearHidden2);
			String label = yearHidden2 + " " + tenGod;
			yearHiddenStem2.setText(label);
		}
		String yearHidden3 = yearHidden[2];
		if (!yearHidden3.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, yearHidden3);
			setElementColorByName(hourText, yearHidden3);
			String label = yearHidden3 + " " + tenGod;
			hourText.setText(label);
		}
		// Only the fourth hidden-stem slot is hidden (GONE) when empty. Slots 1 to 3 keep their
		// space.
		String yearHidden4 = yearHidden[3];
		TextView yearHiddenView;
		int yearVisibility;
		if (!yearHidden4.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, yearHidden4);
			setElementColorByName(yearHiddenStem4, yearHidden4);
			String label = yearHidden4 + " " + tenGod;
			yearHiddenStem4.setText(label);
			yearHiddenView = yearHiddenStem4;
			yearVisibility = 0;
		} else {
			yearHiddenView = yearHiddenStem4;
			yearVisibility = 8;
		}
		yearHiddenView.setVisibility(yearVisibility);
		monthTenGodText.setText(monthTenGod);
		monthStemText.setText(monthStem);
		monthBranchText.setText(monthBranch);
		monthStemText.getPaint().setFakeBoldText(true);
		monthBranchText.getPaint().setFakeBoldText(true);
		setElementColorByName(monthStemText, monthStem);
		setElementColorByCode(monthBranchText, monthBranch);
		String monthHidden1 = monthHidden[0];
		if (!monthHidden1.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, monthHidden1);
			setElementColorByName(monthBranchValue, monthHidden1);
			String label = monthHidden1 + " " + tenGod;
			monthBranchValue.setText(label);
		}
		String monthHidden2 = monthHidden[1];
		if (!monthHidden2.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, monthHidden2);
			setElementColorByName(dayStemLabel, monthHidden2);
			String label = monthHidden2 + " " + tenGod;
			dayStemLabel.setText(label);
		}
		String monthHidden3 = monthHidden[2];
		if (!monthHidden3.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, monthHidden3);
			setElementColorByName(bzText, monthHidden3);
			String label = monthHidden3 + " " + tenGod;
			bzText.setText(label);
		}
		String monthHidden4 = monthHidden[3];
		TextView monthHiddenView;
		int monthVisibility;
		if (!monthHidden4.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, monthHidden4);
			setElementColorByName(monthHiddenStem4, monthHidden4);
			String label = monthHidden4 + " " + tenGod;
			monthHiddenStem4.setText(label);
			monthHiddenView = monthHiddenStem4;
			monthVisibility = 0;
		} else {
			monthHiddenView = monthHiddenStem4;
			monthVisibility = 8;
		}
		monthHiddenView.setVisibility(monthVisibility);
		dateInfoText.setText("\u65e5\u5e72");
		dayBranchValue.setText(dayStem);
		dayBranchText.setText(dayBranch);
		dayBranchValue.getPaint().setFakeBoldText(true);
		dayBranchText.getPaint().setFakeBoldText(true);
		setElementColorByName(dayBranchValue, dayStem);
		setElementColorByCode(dayBranchText, dayBranch);
		String dayHidden1 = dayHidden[0];
		if (!dayHidden1.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, dayHidden1);
			setElementColorByName(dayHiddenStem1, dayHidden1);
			String label = dayHidden1 + " " + tenGod;
			dayHiddenStem1.setText(label);
		}
		String dayHidden2 = dayHidden[1];
		if (!dayHidden2.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, dayHidden2);
			setElementColorByName(dayHiddenStem2, dayHidden2);
			String label = dayHidden2 + " " + tenGod;
			dayHiddenStem2.setText(label);
		}
		String dayHidden3 = dayHidden[2];
		if (!dayHidden3.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, dayHidden3);
			setElementColorByName(dayHiddenStem3, dayHidden3);
			String label = dayHidden3 + " " + tenGod;
			dayHiddenStem3.setText(label);
		}
		String dayHidden4 = dayHidden[3];
		TextView dayHiddenView;
		int dayVisibility;
		if (!dayHidden4.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, dayHidden4);
			setElementColorByName(dayHiddenStem4, dayHidden4);
			String label = dayHidden4 + " " + tenGod;
			dayHiddenStem4.setText(label);
			dayHiddenView = dayHiddenStem4;
			dayVisibility = 0;
		} else {
			dayHiddenView = dayHiddenStem4;
			dayVisibility = 8;
		}
		dayHiddenView.setVisibility(dayVisibility);
		hourTenGodText.setText(hourTenGod);
		hourStemValue.setText(hourStem);
		ganzhiView.setText(hourBranch);
		// The hour column is cleared after being set when the hour is unknown. Its hidden-stem
		// views are made INVISIBLE (4) so the column width is kept. Later calls still set colours
		// and can set text on these views.
		if (ChartSettings.hourUnknown) {
			hourTenGodText.setText("");
			hourStemValue.setText("");
			ganzhiView.setText("");
			hourHiddenStem1.setVisibility(4);
			hourHiddenStem2.setVisibility(4);
			fortuneText.setVisibility(4);
			dayGanzhiView.setVisibility(4);
			hourStemSymbol.setText("");
			hourBranchSymbol.setText("");
		}
		hourStemValue.getPaint().setFakeBoldText(true);
		ganzhiView.getPaint().setFakeBoldText(true);
		setElementColorByName(hourStemValue, hourStem);
		setElementColorByCode(ganzhiView, hourBranch);
		String hourHidden1 = hourHidden[0];
		if (!hourHidden1.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, hourHidden1);
			setElementColorByName(hourHiddenStem1, hourHidden1);
			String label = hourHidden1 + " " + tenGod;
			hourHiddenStem1.setText(label);
		}
		String hourHidden2 = hourHidden[1];
		if (!hourHidden2.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, hourHidden2);
			setElementColorByName(hourHiddenStem2, hourHidden2);
			String label = hourHidden2 + " " + tenGod;
			hourHiddenStem2.setText(label);
		}
		String hourHidden3 = hourHidden[2];
		if (!hourHidden3.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, hourHidden3);
			setElementColorByName(fortuneText, hourHidden3);
			String label = hourHidden3 + " " + tenGod;
			fortuneText.setText(label);
		}
		String hourHidden4 = hourHidden[3];
		TextView hourHiddenView;
		int hourVisibility;
		if (!hourHidden4.equals("0")) {
			String tenGod = GanZhiTables.tenGod(dayStem, hourHidden4);
			setElementColorByName(dayGanzhiView, hourHidden4);
			String label = hourHidden4 + " " + tenGod;
			dayGanzhiView.setText(label);
			hourHiddenView = dayGanzhiView;
			hourVisibility = 0;
		} else {
			hourHiddenView = dayGanzhiView;
			hourVisibility = 8;
		}
		hourHiddenView.setVisibility(hourVisibility);
		// voidBranches can return null. In that case both void labels keep their previous content.
		String voidText = GanZhiTables.voidBranches(ChartSettings.dayPillar);
		if (voidText != null) {
			StringUtils.setJoined("[", voidText, "\u7a7a]", branchView);
			branchView.setTextColor(Color.rgb(230, 10, 10));
			StringUtils.setJoined("[", voidText, "\u7a7a]", flowMonthValue);
			flowMonthValue.setTextColor(Color.rgb(230, 10, 10));
		}
		// The late-zi marker is shown only for a 23:00 birth in the zi branch with the setting on.
		// The two "mpzwz" modes select the alternate label.
		if (ChartSettings.lateZiHour && hourBranch.equals("\u5b50") && ChartSettings.solarHour == 23) {
			TextView ziView;
			String ziLabel;
			if (!AppSettings.ziHourMode.equals("mpzwz24") && !AppSettings.ziHourMode.equals("mpzwz2340")) {
				lateZiText.setText("[\u665a\u5b50\u65f6]");
				ziView = this.bottomText;
				ziLabel = "[\u665a\u5b50\u65f6]";
			} else {
				lateZiText.setText("[\u76f2\u665a\u5b50]");
				ziView = this.bottomText;
				ziLabel = "[\u76f2\u665a\u5b50]";
			}
			ziView.setText(ziLabel);
			lateZiText.setTextColor(Color.rgb(230, 10, 10));
			this.bottomText.setTextColor(Color.rgb(230, 10, 10));
		}
		// The element labels under each stem and branch are shown only when both the o.k0 check
		// and membership pass. Otherwise all eight labels are removed (GONE).
		if (o.k0(this) && MemberAuth.isMember()) {
			dayView.setVisibility(0);
			mingGongText.setVisibility(0);
			ageTextView.setVisibility(0);
			hourStemSymbol.setVisibility(0);
			dayLabel.setVisibility(0);
			monthBranchSymbol.setVisibility(0);
			dayBranchSymbol.setVisibility(0);
			hourBranchSymbol.setVisibility(0);
			dayView.setText(GanZhiTables.stemElement(yearStem));
			mingGongText.setText(GanZhiTables.stemElement(monthStem));
			ageTextView.setText(GanZhiTables.stemElement(dayStem));
			hourStemSymbol.setText(GanZhiTables.stemElement(hourStem));
			dayLabel.setText(GanZhiTables.branchElement(yearBranch));
			monthBranchSymbol.setText(GanZhiTables.branchElement(monthBranch));
			dayBranchSymbol.setText(GanZhiTables.branchElement(dayBranch));
			hourBranchSymbol.setText(GanZhiTables.branchElement(hourBranch));
			setElementColor(dayView, GanZhiTables.stemElement(yearStem));
			setElementColor(mingGongText, GanZhiTables.stemElement(monthStem));
			setElementColor(ageTextView, GanZhiTables.stemElement(dayStem));
			setElementColor(hourStemSymbol, GanZhiTables.stemElement(hourStem));
			setElementColor(dayLabel, GanZhiTables.branchElement(yearBranch));
			setElementColor(monthBranchSymbol, GanZhiTables.branchElement(monthBranch));
			setElementColor(dayBranchSymbol, GanZhiTables.branchElement(dayBranch));
			setElementColor(hourBranchSymbol, GanZhiTables.branchElement(hourBranch));
		} else {
			dayView.setVisibility(8);
			mingGongText.setVisibility(8);
			ageTextView.setVisibility(8);
			hourStemSymbol.setVisibility(8);
			dayLabel.setVisibility(8);
			monthBranchSymbol.setVisibility(8);
			dayBranchSymbol.setVisibility(8);
			hourBranchSymbol.setVisibility(8);
		}
		detailTitleText.setText(yearStem);
		ageLabelText.setText(yearBranch);
		detailTitleText.getPaint().setFakeBoldText(true);
		ageLabelText.getPaint().setFakeBoldText(true);
		setElementColorByName(detailTitleText, yearStem);
		setElementColorByCode(ageLabelText, yearBranch);
		detailText.setText(monthStem);
		genderView.setText(monthBranch);
		detailText.getPaint().setFakeBoldText(true);
		genderView.getPaint().setFakeBoldText(true);
		setElementColorByName(detailText, monthStem);
		setElementColorByCode(genderView, monthBranch);
		analysisText.setText(dayStem);
		dayBranchBold.setText(dayBranch);
		analysisText.getPaint().setFakeBoldText(true);
		dayBranchBold.getPaint().setFakeBoldText(true);
		setElementColorByName(analysisText, dayStem);
		setElementColorByCode(dayBranchBold, dayBranch);
		ageText2.setText(hourStem);
		hourBranchBold.setText(hourBranch);
		ageText2.getPaint().setFakeBoldText(true);
		hourBranchBold.getPaint().setFakeBoldText(true);
		setElementColorByName(ageText2, hourStem);
		setElementColorByCode(hourBranchBold, hourBranch);
		// This clears the hour cells of the second layout, after their colour and bold have
		// already been applied.
		if (ChartSettings.hourUnknown) {
			ageText2.setText("");
			hourBranchBold.setText("");
		}
		String naYinYear = GanZhiTables.naYin(ChartSettings.yearPillar);
		labelText.setText(naYinYear);
		String naYinMonth = GanZhiTables.naYin(ChartSettings.monthPillar);
		infoText2.setText(naYinMonth);
		String naYinDay = GanZhiTables.naYin(ChartSettings.dayPillar);
		dayNaYin.setText(naYinDay);
		String naYinHour = GanZhiTables.naYin(ChartSettings.hourPillar);
		hourPillarText.setText(naYinHour);
		if (ChartSettings.hourUnknown) {
			hourPillarText.setText("");
		}
		branchLabelView.setText(yearStage);
		dayunYearText2.setText(monthStage);
		dayZsTv.setText(dayStage);
		dayunYearText4.setText(hourStage);
		String chartYearStage = GanZhiTables.lifeStage(baziChart.yearPillar.substring(0, 1), baziChart.yearPillar.substring(1, 2));
		String chartMonthStage = GanZhiTables.lifeStage(baziChart.monthPillar.substring(0, 1), baziChart.monthPillar.substring(1, 2));
		String chartDayStage = GanZhiTables.lifeStage(baziChart.dayPillar.substring(0, 1), baziChart.dayPillar.substring(1, 2));
		String chartHourStage = GanZhiTables.lifeStage(baziChart.hourPillar.substring(0, 1), baziChart.hourPillar.substring(1, 2));
		yearStageText.setText(chartYearStage);
		monthStageText.setText(chartMonthStage);
		dayStageText.setText(chartDayStage);
		hourStageText.setText(chartHourStage);
		String chartYearVoid = GanZhiTables.voidBranches(baziChart.yearPillar);
		String chartMonthVoid = GanZhiTables.voidBranches(baziChart.monthPillar);
		String chartDayVoid = GanZhiTables.voidBranches(baziChart.dayPillar);
		String chartHourVoid = GanZhiTables.voidBranches(baziChart.hourPillar);
		bottomBarSubText.setText(chartYearVoid);
		endAgeView.setText(chartMonthVoid);
		copyButtonText.setText(chartDayVoid);
		flowHourValue.setText(chartHourVoid);
		showPillarDetails();
		String conceptionText = baziChart.conceptionPillar + " (" + GanZhiTables.naYin(baziChart.conceptionPillar) + ")";
		currentCycleText.setText(baziChart.lifePalace + " (" + GanZhiTables.naYin(baziChart.lifePalace) + ")");
		ageCycleText.setText(conceptionText);
		nextJieText.setText(baziChart.bodyPalace + " (" + GanZhiTables.naYin(baziChart.bodyPalace) + ")");
		festivalLabelText.setText(festivalText);
		// The palace and conception pillars are copied into SharedChart so they can be read
		// outside this activity.
		LunarCalendar savedChart = baziChart;
		SharedChart.lifePalace = savedChart.lifePalace;
		SharedChart.conceptionPillar = savedChart.conceptionPillar;
		SharedChart.bodyPalace = savedChart.bodyPalace;
		String zodiacKey = ZodiacSettings.lookup(savedChart.baseNumber, savedChart.gender);
		String zodiacText = StringUtils.builderOf(zodiacKey, "(").append(ZodiacSettings.describe(zodiacKey)).append(")").toString();
		String branchRelationText = GanZhiTables.branchRelation(baziChart.dayPillar.substring(1, 2), baziChart.yearPillar.substring(1, 2));
		String birthNote = GanZhiTables.describeBirth(baziChart.dateInfo);
		ganZhiBirthText.setText(zodiacText);
		deityText.setText(branchRelationText);
		dayMasterText.setText(birthNote);
		// For solar years up to and including 1901, the flow panel is removed. Above 1901 it is
		// filled, but shown only if the setting enables it.
		if (ChartSettings.solarYear <= 1901) {
			flowPanel.setVisibility(8);
		} else {
			fillExtraInfo(flowTitleValue, flowNoteLabel, flowNoteValue, flowStemLabel);
			if (AppSettings.showFlowPanel) {
				flowPanel.setVisibility(0);
			}
		}
		// The extra info row depends on a known hour.
		if (o.Q0(this) && !ChartSettings.hourUnknown) {
			fillExtraInfoRow();
			extraInfoRow.setVisibility(0);
		} else {
			extraInfoRow.setVisibility(8);
		}
		String analysis = buildAnalysisText();
		if (analysis.length() > 0) {
			analysisView.setText(analysis);
		} else {
			extraLayout.setVisibility(8);
		}
		updateExtraRows();
		// The click handler captures specialDay, which must stay effectively final. With no note,
		// the whole jieqiRow is hidden instead of just errorText.
		String specialDay = GanZhiTables.specialDay(birthMonth, this.birthDay);
		if (specialDay.length() > 0) {
			errorText.setText(specialDay);
			errorText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clicked) {
					BzShowForm.showDayNote(BzShowForm.this, specialDay);
				}
			});
		} else {
			this.jieqiRow.setVisibility(8);
		}
		LunarCalendar noteChart = baziChart;
		String pillarNote = GanZhiTables.pillarNote(noteChart.yearPillar, noteChart.monthPillar.substring(1, 2));
		String branchNote = GanZhiTables.branchNote(baziChart.monthPillar.substring(1, 2));
		// The combined note is shown only when both parts are non-empty.
		if (pillarNote.length() > 0 && branchNote.length() > 0) {
			StringUtils.setJoined(pillarNote, ",", branchNote, huaGenTv);
		} else {
			this.bottomLayout.setVisibility(8);
		}
		String pairNote = GanZhiTables.pairNote(baziChart.yearPillar.substring(1, 2), baziChart.conceptionPillar.substring(1, 2));
		if (pairNote.length() > 0) {
			this.infoText.setText(pairNote);
		} else {
			pairNoteRow.setVisibility(8);
		}
		// These labels are looked up here, not in setup, so they are valid only after showChart
		// has run.
		luckyLabel = (TextView) findViewById(com.example.mls.mdspaipan.R.id.bz_show_form_lab5_tv);
		unluckyLabel = (TextView) findViewById(com.example.mls.mdspaipan.R.id.bz_show_form_lab6_tv);
		jiLabel = (TextView) findViewById(com.example.mls.mdspaipan.R.id.bz_show_form_lab7_tv);
		this.extraView2 = (TextView) findViewById(com.example.mls.mdspaipan.R.id.bz_show_form_lab8_tv);
		guanKouLabel = (TextView) findViewById(com.example.mls.mdspaipan.R.id.bz_show_form_lab_guankou_tv);
		otherShenLabel = (TextView) findViewById(com.example.mls.mdspaipan.R.id.bz_show_form_lab_otherss_tv);
		LunarCalendar starChart;
		FortuneStars stars = new FortuneStars((starChart = baziChart).gender, starChart.yearPillar, starChart.monthPillar, starChart.dayPillar,
				starChart.hourPillar, starChart.conceptionPillar, this);
		String guanKouText;
		String dayStarText;
		String hourStarText;
		String secondStars;
		String firstStars;
		String otherStarText;
		// Simple mode shows only the lucky and unlucky lists in the first two rows. The day, hour
		// and other rows get empty text and are hidden below.
		if (AppSettings.simpleShenSha) {
			firstStars = stars.luckyStars(false);
			secondStars = stars.unluckyStars(false);
			guanKouText = stars.guanKou(false);
			luckyLabel.setText("\u5409\u795e: ");
			unluckyLabel.setText("\u51f6\u715e: ");
			luckyRow.setVisibility(0);
			dayStarText = "";
			hourStarText = "";
			otherStarText = "";
		} else {
			firstStars = stars.yearStars(false);
			secondStars = stars.monthStars(false);
			dayStarText = stars.dayStars(false);
			hourStarText = stars.hourStars(false);
			guanKouText = stars.guanKou(false);
			otherStarText = stars.otherStars(false);
			luckyRow.setVisibility(8);
		}
		// The guan-kou row is hidden either by the setting or, further down, by empty text.
		if (!AppSettings.showGuanKou) {
			guanKouLabel.setVisibility(8);
			guanKaShenShaTv.setVisibility(8);
		}
		jiShenText.setText(firstStars);
		monthShenShaTv.setText(secondStars);
		dayShenShaTv.setText(dayStarText);
		hourShenShaTv.setText(hourStarText);
		guanKaShenShaTv.setText(guanKouText);
		chouShenText.setText(otherStarText);
		jiShenText.setTextColor(Color.rgb(240, 10, 10));
		monthShenShaTv.setTextColor(Color.rgb(240, 10, 10));
		dayShenShaTv.setTextColor(Color.rgb(240, 10, 10));
		hourShenShaTv.setTextColor(Color.rgb(240, 10, 10));
		guanKaShenShaTv.setTextColor(Color.rgb(240, 10, 10));
		chouShenText.setTextColor(Color.rgb(240, 10, 10));
		if (firstStars == null || firstStars.length() < 1) {
			jiShenText.setVisibility(8);
			luckyLabel.setVisibility(8);
		}
		if (secondStars == null || secondStars.length() < 1) {
			monthShenShaTv.setVisibility(8);
			unluckyLabel.setVisibility(8);
		}
		if (dayStarText == null || dayStarText.length() < 1 || AppSettings.simpleShenSha) {
			dayShenShaTv.setVisibility(8);
			jiLabel.setVisibility(8);
		}
		// The hour star row is also hidden when the hour is unknown, even if stars were computed.
		if (hourStarText == null || hourStarText.length() < 1 || ChartSettings.hourUnknown || AppSettings.simpleShenSha) {
			hourShenShaTv.setVisibility(8);
			this.extraView2.setVisibility(8);
		}
		if (guanKouText == null || guanKouText.length() < 1) {
			guanKaShenShaTv.setVisibility(8);
			guanKouLabel.setVisibility(8);
		}
		if (otherStarText == null || otherStarText.length() < 1) {
			chouShenText.setVisibility(8);
			otherShenLabel.setVisibility(8);
		}
		TextView ageView;
		StringBuilder ageBuilder;
		String ageSuffix;
		// "as_simple" and "as_sr" both show the luck age with a suffix and then refresh it. Any
		// other mode shows the exact start date. "as_lj" additionally uses the accumulated age
		// text.
		if (AppSettings.ageMode.equals("as_simple")) {
			ageView = luckAgeText;
			ageBuilder = new StringBuilder();
			ageBuilder.append(getLuckAgeText());
			ageSuffix = " (\u6309\u5c81\u7b80\u5316)";
			ageView.setText(ageBuilder.append(ageSuffix).toString());
			refreshAgeText();
		} else if (!AppSettings.ageMode.equals("as_sr")) {
			String luckText;
			if (AppSettings.ageMode.equals("as_lj")) {
				luckText = getAccumulatedAgeText();
			} else {
				luckText = getLuckStartText();
			}
			String luckPrefix;
			// The wording changes from "exactly" to "about" when no luck text is available, and
			// the age row is hidden in that case.
			if (luckText.length() > 0) {
				String luckDisplay = AppSettings.ageMode.equals("as_lj") ? StringUtils.concat(luckText, " (\u6309\u5c81\u7d2f\u52a0)") : luckText;
				luckAgeText.setText(luckDisplay);
				luckPrefix = "\u5373\u6bcf\u9022";
			} else {
				luckAgeText.setVisibility(8);
				luckPrefix = "\u7ea6\u6bcf\u9022";
			}
			// The day number is one-based, like dayCount above.
			String dayNumber = StringUtils.builder("").append(baziChart.daysAfterLuckTerm() + 1).toString();
			String startYear = baziChart.luckStartYear();
			String startTerm = baziChart.luckStartTerm();
			String luckStartText = StringUtils
					.endWith(StringUtils.chain(luckPrefix, startYear, "\u5e74", startTerm, "\u540e\u7b2c"), dayNumber,
					"\u65e5\u4ea4\u8131\u5927\u8fd0");
			analysisText2 = StringUtils.join(startTerm, "\u540e", dayNumber, "\u65e5\u4ea4\u8fd0");
			// spans cover the year count, the term name and the day number
			int prefixLength = luckPrefix.length();
			int yearEnd = startYear.length() + prefixLength;
			int termStart = yearEnd + 1;
			int termEnd = startTerm.length() + termStart;
			int dayStart = termEnd + 2;
			int dayEnd = dayNumber.length() + dayStart;
			SpannableStringBuilder luckSpan = new SpannableStringBuilder(luckStartText);
			if (!AppSettings.monochrome) {
				luckSpan.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), prefixLength, yearEnd, 34);
				luckSpan.setSpan(new ForegroundColorSpan(Color.rgb(34, 180, 100)), termStart, termEnd, 34);
				luckSpan.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), dayStart, dayEnd, 34);
			}
			birthInfoView.setText(luckSpan);
		} else {
			ageView = luckAgeText;
			ageBuilder = new StringBuilder();
			ageBuilder.append(getLuckAgeText());
			ageSuffix = " (\u6309\u5c81\u820d\u5165)";
			ageView.setText(ageBuilder.append(ageSuffix).toString());
			refreshAgeText();
		}
		String currentLuck = baziChart.currentLuckName();
		int currentIndex = baziChart.currentLuckIndex();
		// The current luck name is shown only for a non-null name with a non-negative index. With
		// the default time, both views are hidden regardless.
		if (currentLuck != null && currentIndex >= 0) {
			currentLabel.setText(",\u5f53\u524d: ");
			currentLuckNameText.setText(currentLuck);
		}
		Log.v("test", StringUtils.builder("bz.bDefaultTime ").append(baziChart.defaultTime).toString());
		if (baziChart.defaultTime) {
			currentLabel.setVisibility(8);
			currentLuckNameText.setVisibility(8);
		}
		adapter = new LuckAdapter(this, baziChart);
		// The grid has one column per luck cycle plus one extra column. Its height is adjusted
		// after the adapter is set.
		int columns = baziChart.luckCount() + 1;
		dayGrid.setNumColumns(columns);
		dayGrid.setAdapter(adapter);
		adjustGridHeight();
	}
}
