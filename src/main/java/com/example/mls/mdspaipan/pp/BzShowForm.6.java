package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.settings.CollectionEditor;
import app.settings.FontScale;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.LuckAdapter;
import app.ui.listeners.MonthTable;
import app.ui.listeners2.ChartSettings;
import com.example.mls.mdspaipan.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Chart display activity. The public TextView fields are looked up elsewhere and may still be null
 * when setZoomLevel runs, so every use goes through FontScale or an explicit null check.
 */
public class BzShowForm extends Activity {
	public TextView itemView001;
	public TextView itemView002;
	public TextView mzLocationText;
	public TextView headerActionText;
	public TextView headerOptionText;
	public TextView headerMenuText;
	public TextView headerSwitchText;
	public TextView noteCollection;
	public TextView headerExtraText;
	public TextView titleText = null;
	public TextView itemView006 = null;
	public TextView labelText = null;
	public TextView infoText2 = null;
	public TextView dayNaYin = null;
	public TextView hourPillarText = null;
	public TextView headerTextP = null;
	public TextView dateText = null;
	public TextView headerTextR = null;
	public TextView textLabel020 = null;
	public TextView textLabel021 = null;
	public TextView hourText = null;
	public TextView headerTextV = null;
	public TextView dayView = null;
	public TextView dayLabel = null;
	public TextView headerTextY = null;
	public TextView itemView011 = null;
	public TextView itemView012 = null;
	public TextView monthBranchValue = null;
	public TextView dayStemLabel = null;
	public TextView bzText = null;
	public TextView textLabel032 = null;
	public TextView dateInfoText = null;
	public TextView dayBranchValue = null;
	public TextView dayBranchText = null;
	public TextView dayHiddenStem1 = null;
	public TextView dayHiddenStem2 = null;
	public TextView dayHiddenStem3 = null;
	public TextView dayHiddenStem4 = null;
	public TextView headerTextQ = null;
	public TextView headerTextR2 = null;
	public TextView ganzhiView = null;
	public TextView hourHiddenStem1 = null;
	public TextView hourHiddenStem2 = null;
	public TextView fortuneText = null;
	public TextView dayGanzhiView = null;
	public TextView ageTextView = null;
	public TextView hourStemSymbol = null;
	public TextView hourBranchSymbol = null;
	public TextView customCangYear = null;
	public TextView customCangMonth = null;
	public TextView customCangDay = null;
	public TextView customCangTime = null;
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
	public TextView textLabel068 = null;
	public TextView bottomTextT0 = null;
	public TextView bottomTextU0 = null;
	public TextView bottomTextV0 = null;
	public TextView bottomTextW0 = null;
	public TextView adjustView = null;
	public TextView bottomBarSubText = null;
	public TextView endAgeView = null;
	public TextView copyButtonText = null;
	public TextView flowHourValue = null;
	public TextView flowTitleLabel = null;
	public TextView flowTitleValue = null;
	public TextView flowNoteLabel = null;
	public TextView flowNoteValue = null;
	public TextView flowStemLabel = null;
	public TextView branchView = null;
	public TextView extraTextK0 = null;
	public TextView birthSolarText = null;
	public TextView birthLunarText = null;
	public TextView ageText = null;
	public TextView resultText = null;
	public TextView branchLabelView = null;
	public TextView dayunYearText2 = null;
	public TextView dayZsTv = null;
	public TextView dayunYearText4 = null;
	public TextView lunarMonthText = null;
	public TextView ganZhiBirthText = null;
	public TextView bookmarkView = null;
	public TextView analysisView = null;
	public TextView analysisLabelView = null;
	public TextView bottomLabel = null;
	public TextView errorText = null;
	public TextView huaGenTv = null;
	public TextView huaGenLabTv = null;
	public TextView infoText = null;
	public TextView shouMingLabTv = null;
	public TextView panelTitleText = null;
	public TextView deityText = null;
	public TextView textLabel106 = null;
	public TextView dayMasterText = null;
	public TextView jiShenText = null;
	public TextView monthShenShaTv = null;
	public TextView dayShenShaTv = null;
	public TextView textLabel111 = null;
	public TextView guanKaShenShaTv = null;
	public TextView chouShenText = null;
	public TextView closeText = null;
	public TextView luckyRow = null;
	public TextView ganHeText = null;
	public TextView ganHeLabel = null;
	public TextView itemView024 = null;
	public TextView itemView025 = null;
	public TextView itemView026 = null;
	public TextView itemView027 = null;
	public TextView itemView028 = null;
	public TextView itemView029 = null;
	public TextView itemView030 = null;
	public TextView itemView031 = null;
	public TextView itemView032 = null;
	public TextView itemView033 = null;
	public TextView itemView034 = null;
	public TextView itemView035 = null;
	public TextView itemView036 = null;
	public TextView itemView037 = null;
	public TextView itemView038 = null;
	public TextView birthInfoView = null;
	public TextView currentLuckNameText = null;
	public TextView currentLabel = null;
	public TextView itemView039 = null;
	public TextView itemView040 = null;
	public TextView footnoteText = null;
	public TextView noteZw = null;
	public GridView dayGrid = null;
	public TextView solarInfoText = null;
	public TextView detailTextT2 = null;
	public TextView ageCycleText = null;
	public TextView mingGongNoteTv = null;
	public TextView nextJieText = null;
	public TextView currentCycleText = null;
	public TextView festivalLabelText = null;
	public TextView renYuanNoteTv = null;
	public TextView analysisNoteView = null;
	public TextView expandToggleView2 = null;
	public TextView textLabel258 = null;
	public TextView suiYunLabTv = null;
	public TextView nameView = null;
	public TextView textLabel261 = null;
	public TextView descriptionView = null;
	public TextView siTianLabTv = null;
	public TextView levelView = null;
	public TextView sideTextA = null;
	public TextView mainView = null;
	public TextView textLabel267 = null;
	public TextView sideView = null;
	public TextView textLabel269 = null;
	public TextView extraView = null;
	public TextView textLabel271 = null;
	public LuckAdapter adapter = null;
	public TextView shiErGongBtnText = null;
	public TextView textLabel292 = null;
	public TextView textLabel301 = null;
	public TextView qmBtnText = null;
	public TextView qiZhengBtnText = null;
	public TextView textLabel295 = null;
	public TextView telteBexBtnText = null;
	public TextView textLabel298 = null;
	public TextView ddlrBtnText = null;
	public TextView moreBtnText = null;
	public TextView sanJiaoText = null;

	/**
	 * 按字号档位缩放各文字，并调整大运表格的宽度。
	 */
	public final void setZoomLevel(int zoom) {
		// The activity's font scale goes back to its base first, so repeated calls apply a single
		// step instead of stacking up.
		FontScale.restoreFontScale(this);

		// Level 1 increases and level 2 decreases the font scale. Any other level, 0 included,
		// keeps the restored base.
		if (zoom == 1)
			FontScale.increaseFontScale(this);
		if (zoom == 2)
			FontScale.decreaseFontScale(this);
		FontScale.applyFontScale(labelText, zoom);
		FontScale.applyFontScale(infoText2, zoom);
		FontScale.applyFontScale(dayNaYin, zoom);
		FontScale.applyFontScale(hourPillarText, zoom);
		FontScale.applyFontScale(headerTextP, zoom);
		FontScale.applyFontScale(dateText, zoom);
		FontScale.applyFontScale(headerTextR, zoom);
		FontScale.applyFontScale(textLabel020, zoom);
		FontScale.applyFontScale(textLabel021, zoom);
		FontScale.applyFontScale(hourText, zoom);
		FontScale.applyFontScale(headerTextV, zoom);
		FontScale.applyFontScale(headerTextY, zoom);
		FontScale.applyFontScale(itemView011, zoom);
		FontScale.applyFontScale(itemView012, zoom);
		FontScale.applyFontScale(monthBranchValue, zoom);
		FontScale.applyFontScale(dayStemLabel, zoom);
		FontScale.applyFontScale(bzText, zoom);
		FontScale.applyFontScale(textLabel032, zoom);
		FontScale.applyFontScale(dayBranchText, zoom);
		FontScale.applyFontScale(dayHiddenStem1, zoom);
		FontScale.applyFontScale(dayHiddenStem2, zoom);
		FontScale.applyFontScale(dayHiddenStem3, zoom);
		FontScale.applyFontScale(dayHiddenStem4, zoom);
		FontScale.applyFontScale(headerTextQ, zoom);
		FontScale.applyFontScale(headerTextR2, zoom);
		FontScale.applyFontScale(hourHiddenStem2, zoom);
		FontScale.applyFontScale(fortuneText, zoom);
		FontScale.applyFontScale(dayGanzhiView, zoom);
		FontScale.applyFontScale(ageTextView, zoom);
		FontScale.applyFontScale(hourStemSymbol, zoom);
		FontScale.applyFontScale(hourBranchSymbol, zoom);
		FontScale.applyFontScale(customCangYear, zoom);
		FontScale.applyFontScale(dayView, zoom);
		FontScale.applyFontScale(dateInfoText, zoom);
		FontScale.applyFontScale(ganzhiView, zoom);
		FontScale.applyFontScale(customCangMonth, zoom);
		FontScale.applyFontScale(dayLabel, zoom);
		FontScale.applyFontScale(dayBranchValue, zoom);
		FontScale.applyFontScale(hourHiddenStem1, zoom);
		FontScale.applyFontScale(customCangDay, zoom);
		FontScale.applyFontScale(customCangTime, zoom);
		FontScale.applyFontScale(detailTitleText, zoom);
		FontScale.applyFontScale(detailText, zoom);
		FontScale.applyFontScale(analysisText, zoom);
		FontScale.applyFontScale(ageText2, zoom);
		FontScale.applyFontScale(ageLabelText, zoom);
		FontScale.applyFontScale(genderView, zoom);
		FontScale.applyFontScale(dayBranchBold, zoom);
		FontScale.applyFontScale(hourBranchBold, zoom);
		FontScale.applyFontScale(flowMonthLabel, zoom);
		FontScale.applyFontScale(flowMonthValue, zoom);
		FontScale.applyFontScale(bottomText, zoom);
		FontScale.applyFontScale(textLabel068, zoom);
		FontScale.applyFontScale(bottomTextT0, zoom);
		FontScale.applyFontScale(bottomTextU0, zoom);
		FontScale.applyFontScale(birthLunarText, zoom);
		FontScale.applyFontScale(ageText, zoom);
		FontScale.applyFontScale(resultText, zoom);
		FontScale.applyFontScale(branchLabelView, zoom);
		FontScale.applyFontScale(dayunYearText2, zoom);
		FontScale.applyFontScale(dayZsTv, zoom);
		FontScale.applyFontScale(dayunYearText4, zoom);
		FontScale.applyFontScale(lunarMonthText, zoom);
		FontScale.applyFontScale(ganZhiBirthText, zoom);
		FontScale.applyFontScale(bookmarkView, zoom);
		FontScale.applyFontScale(textLabel111, zoom);
		FontScale.applyFontScale(guanKaShenShaTv, zoom);
		FontScale.applyFontScale(chouShenText, zoom);
		FontScale.applyFontScale(closeText, zoom);
		FontScale.applyFontScale(luckyRow, zoom);
		FontScale.applyFontScale(ganHeText, zoom);
		FontScale.applyFontScale(ageCycleText, zoom);
		FontScale.applyFontScale(mingGongNoteTv, zoom);
		FontScale.applyFontScale(nextJieText, zoom);
		FontScale.applyFontScale(currentCycleText, zoom);
		FontScale.applyFontScale(festivalLabelText, zoom);
		FontScale.applyFontScale(renYuanNoteTv, zoom);
		FontScale.applyFontScale(itemView025, zoom);
		FontScale.applyFontScale(itemView026, zoom);
		FontScale.applyFontScale(itemView027, zoom);
		FontScale.applyFontScale(itemView028, zoom);
		FontScale.applyFontScale(itemView029, zoom);
		FontScale.applyFontScale(itemView030, zoom);
		FontScale.applyFontScale(itemView031, zoom);
		FontScale.applyFontScale(itemView032, zoom);
		FontScale.applyFontScale(itemView033, zoom);
		FontScale.applyFontScale(itemView034, zoom);
		FontScale.applyFontScale(itemView035, zoom);
		FontScale.applyFontScale(itemView036, zoom);
		FontScale.applyFontScale(itemView037, zoom);
		FontScale.applyFontScale(itemView038, zoom);
		FontScale.applyFontScale(birthInfoView, zoom);
		FontScale.applyFontScale(currentLuckNameText, zoom);
		FontScale.applyFontScale(analysisView, zoom);
		FontScale.applyFontScale(analysisLabelView, zoom);
		FontScale.applyFontScale(bottomLabel, zoom);
		FontScale.applyFontScale(errorText, zoom);
		FontScale.applyFontScale(huaGenTv, zoom);
		FontScale.applyFontScale(textLabel305, zoom);
		FontScale.applyFontScale(textLabel306, zoom);
		FontScale.applyFontScale(textLabel307, zoom);
		FontScale.applyFontScale(textLabel308, zoom);
		FontScale.applyFontScale(textLabel309, zoom);
		FontScale.applyFontScale(textLabel310, zoom);
		FontScale.applyFontScale(textLabel311, zoom);
		FontScale.applyFontScale(textLabel312, zoom);
		FontScale.applyFontScale(textLabel313, zoom);
		FontScale.applyFontScale(textLabel314, zoom);
		FontScale.applyFontScale(textLabel315, zoom);
		FontScale.applyFontScale(textLabel316, zoom);
		FontScale.applyFontScale(textLabel317, zoom);
		FontScale.applyFontScale(textLabel318, zoom);
		FontScale.applyFontScale(textLabel319, zoom);
		FontScale.applyFontScale(huaGenLabTv, zoom);
		FontScale.applyFontScale(infoText, zoom);
		FontScale.applyFontScale(panelTitleText, zoom);
		FontScale.applyFontScale(shouMingLabTv, zoom);
		FontScale.applyFontScale(textLabel106, zoom);
		FontScale.applyFontScale(deityText, zoom);
		FontScale.applyFontScale(dayMasterText, zoom);
		FontScale.applyFontScale(jiShenText, zoom);
		FontScale.applyFontScale(monthShenShaTv, zoom);
		FontScale.applyFontScale(dayShenShaTv, zoom);
		FontScale.applyFontScale(bottomTextV0, zoom);
		FontScale.applyFontScale(bottomTextW0, zoom);
		FontScale.applyFontScale(adjustView, zoom);
		FontScale.applyFontScale(bottomBarSubText, zoom);
		FontScale.applyFontScale(endAgeView, zoom);
		FontScale.applyFontScale(copyButtonText, zoom);
		FontScale.applyFontScale(flowHourValue, zoom);
		FontScale.applyFontScale(flowTitleLabel, zoom);
		FontScale.applyFontScale(flowTitleValue, zoom);
		FontScale.applyFontScale(flowNoteLabel, zoom);
		FontScale.applyFontScale(flowNoteValue, zoom);
		FontScale.applyFontScale(flowStemLabel, zoom);
		FontScale.applyFontScale(branchView, zoom);
		FontScale.applyFontScale(extraTextK0, zoom);
		FontScale.applyFontScale(birthSolarText, zoom);
		FontScale.applyFontScale(solarInfoText, zoom);
		FontScale.applyFontScale(textLabel258, zoom);
		FontScale.applyFontScale(suiYunLabTv, zoom);
		FontScale.applyFontScale(nameView, zoom);
		FontScale.applyFontScale(textLabel261, zoom);
		FontScale.applyFontScale(descriptionView, zoom);
		FontScale.applyFontScale(siTianLabTv, zoom);
		FontScale.applyFontScale(levelView, zoom);
		FontScale.applyFontScale(sideTextA, zoom);
		FontScale.applyFontScale(mainView, zoom);
		FontScale.applyFontScale(textLabel267, zoom);
		FontScale.applyFontScale(sideView, zoom);
		FontScale.applyFontScale(textLabel269, zoom);
		FontScale.applyFontScale(extraView, zoom);
		FontScale.applyFontScale(textLabel271, zoom);
		FontScale.applyFontScale(itemView001, zoom);
		FontScale.applyFontScale(itemView002, zoom);
		FontScale.applyFontScale(mzLocationText, zoom);
		FontScale.applyFontScale(itemView006, zoom);
		FontScale.applyFontScale(noteZw, zoom);
		FontScale.applyFontScale(titleText, zoom);
		FontScale.applyFontScale(itemView039, zoom);
		FontScale.applyFontScale(currentLabel, zoom);
		FontScale.applyFontScale(itemView040, zoom);
		FontScale.applyFontScale(footnoteText, zoom);
		FontScale.applyFontScale(itemView006, zoom);
		FontScale.applyFontScale(detailTextT2, zoom);
		FontScale.applyFontScale(analysisNoteView, zoom);
		FontScale.applyFontScale(expandToggleView2, zoom);
		FontScale.applyFontScale(ganHeLabel, zoom);
		FontScale.applyFontScale(itemView024, zoom);
		FontScale.applyFontScale(headerOptionText, zoom);
		FontScale.applyFontScale(headerActionText, zoom);
		FontScale.applyFontScale(headerMenuText, zoom);
		FontScale.applyFontScale(headerSwitchText, zoom);
		FontScale.applyFontScale(noteCollection, zoom);
		FontScale.applyFontScale(headerExtraText, zoom);
		FontScale.applyFontScale(textLabel302, zoom);
		FontScale.applyFontScale(textLabel303, zoom);
		FontScale.applyFontScale(textLabel304, zoom);
		FontScale.applyFontScale(shiErGongBtnText, zoom);
		FontScale.applyFontScale(textLabel292, zoom);
		FontScale.applyFontScale(telteBexBtnText, zoom);
		FontScale.applyFontScale(textLabel298, zoom);
		FontScale.applyFontScale(moreBtnText, zoom);
		FontScale.applyFontScale(sanJiaoText, zoom);
		FontScale.applyFontScale(textLabel301, zoom);
		FontScale.applyFontScale(qmBtnText, zoom);
		FontScale.applyFontScale(qiZhengBtnText, zoom);
		FontScale.applyFontScale(textLabel295, zoom);
		FontScale.applyFontScale(ddlrBtnText, zoom);
		FontScale.applyFontScale(textLabel330, zoom);
		FontScale.applyFontScale(textLabel323, zoom);
		FontScale.applyFontScale(benqiWxCountText, zoom);
		FontScale.applyFontScale(benqiWxHealthText, zoom);
		FontScale.applyFontScale(textLabel324, zoom);
		FontScale.applyFontScale(benqiWxCountLabelText, zoom);
		FontScale.applyFontScale(mdlxText, zoom);
		FontScale.applyFontScale(textLabel329, zoom);
		FontScale.applyFontScale(textLabel331, zoom);
		FontScale.applyFontScale(textLabel332, zoom);
		FontScale.applyFontScale(textLabel333, zoom);
		FontScale.applyFontScale(textLabel334, zoom);
		FontScale.applyFontScale(luckyLabel, zoom);
		FontScale.applyFontScale(textLabel336, zoom);
		FontScale.applyFontScale(jiLabel, zoom);
		FontScale.applyFontScale(extraView2, zoom);
		FontScale.applyFontScale(guanKouLabel, zoom);
		FontScale.applyFontScale(otherShenLabel, zoom);
		FontScale.applyFontScale(lab16Text, zoom);
		FontScale.applyFontScale(lab17Text, zoom);
		FontScale.applyFontScale(contentTv, zoom);
		FontScale.applyFontScale(extraText7, zoom);
		// The adapter's rows are not among the fields scaled above, so the grid is redrawn to pick
		// up the new scale. The adapter may not exist yet.
		if (adapter != null)
			adapter.notifyDataSetChanged();
		// dayGrid must be attached and carry LinearLayout.LayoutParams, or the cast below throws.
		GridView gridView = dayGrid;
		int w = ((LinearLayout.LayoutParams) gridView.getLayoutParams()).width;
		// A layout width of 0 means no width has been set yet, so it falls back to
		// luck_gv_whole_width, converted from dip to pixels with the current display metrics.
		if (w == 0) {
			w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, R.dimen.luck_gv_whole_width,
					getResources().getDisplayMetrics());
		}
		// Grid width follows the zoom step. Level 1 divides by 0.95 (400 becomes 421), level 2
		// multiplies by 0.95 (400 becomes 380), and level 0 multiplies by FontScale.currentScale.
		if (zoom == 1){w = (int) (w/0.95f);}
		else if (zoom == 2){w = (int) (w * 0.95f);}
		else if (zoom == 0){w = (int) (w * FontScale.currentScale);}
		// The grid gets new LayoutParams rather than an edited copy, so any margins or weight in
		// the old LinearLayout params are dropped and the height becomes FILL_PARENT.
		gridView.setLayoutParams(new LinearLayout.LayoutParams(w,
				LinearLayout.LayoutParams.FILL_PARENT));
		// The column width equals the whole grid width, so each row shows one full-width column.
		gridView.setColumnWidth(w);
	}
	/**
	 * 用 mark 的内容替换 list，并在末尾追加下一个干支的条目。
	 */
	public final void appendNextEntry(List<MonthTable> list, List<MonthTable> mark) {
		// An empty mark leaves list untouched rather than cleared.
		int n = mark.size();
		if (n < 1) {
			return;
		}
		MonthTable tb = new MonthTable();
		// The new entry continues from the last element of mark. Its count is one more, its index
		// is the same, and its name is the next of the 60 stem-branch names.
		tb.count = mark.get(n - 1).count + 1;
		tb.index = mark.get(n - 1).index;
		String recentVal = mark.get(n - 1).name;
		int nextIdx = GanZhiTables.indexOf(recentVal);
		// The index wraps from 59 back to 0. If the last name is not in the table and indexOf
		// returns -1, this gives 0, the first name.
		nextIdx = (nextIdx + 1) % 60; // index+1
		tb.name = GanZhiTables.names[nextIdx];

		// Clear before addAll, so list and mark must not be the same object, or the entries are
		// lost before they are copied.
		list.clear();
		list.addAll(mark);
		list.add(tb);
	}
	/**
	 * 以 mark 中连续的非空项填充 list，并在其后补上下一个干支。
	 */
	public final void fillPillarList(ArrayList<String> list, String[] mark) {
		// A mark shorter than 10, or a null list, returns before the list is cleared, so list
		// keeps its old contents.
		if (mark.length < 10) {
			return;
		}
		if (list == null) {
			return;
		}
		list.clear();
		// Eleven slots: up to ten copied entries plus one appended successor. Slots past the
		// successor stay as empty strings.
		for (int i = 0; i < 11; i++) {
			list.add("");
		}
		int idx = -1;
		// Copying stops at the first empty string, so only a leading run of non-empty entries
		// counts. An element that is null rather than empty throws here.
		for (int i = 0; i < 10; i++) {
			if (mark[i].length() <= 0) {
				break;
			}
			list.set(i, mark[i]);
			idx = i;
		}
		// idx stays -1 when mark[0] is empty. The list then holds eleven empty strings and nothing
		// is appended.
		if (idx < 0 || idx > 9) {
			return;
		}
		String recentVal = mark[idx];
		int nextIdx = GanZhiTables.indexOf(recentVal);
		// The same 60-name wrap as in appendNextEntry. For idx 9, the successor lands in slot 10,
		// the eleventh.
		nextIdx = (nextIdx + 1) % 60; // index+1
		String str = GanZhiTables.names[nextIdx];
		list.set(idx + 1, str);
	}

	/**
	 * 展开或收起单个收藏项面板。
	 */
	public final void updateSingleSection() {
		// The panel is built only once, on the first call. Later calls only toggle its visibility
		// and the label.
		if (panelLayout039 == null) {
			panelLayout039 = (LinearLayout) findViewById(R.id.bz_show_form_singlec_ll);

			String recentVal, text;
			recentVal = "";
			// When flagF is set, the editor gets the person name and the note text. Otherwise it
			// gets an empty body.
			if (ChartSettings.flagF) {
				text = ChartSettings.personName;
				String content = buildUserNoteText();

				CollectionEditor editor = new CollectionEditor(this, noteCollection,
						panelLayout039, 1, ChartSettings.flagG, ChartSettings.flagH, "", recentVal,
						"");
				View view = editor.createView(text, content);

				panelLayout039.addView(view);
			} else {
				// When flagG is set, the editor gets neither a name nor data. Otherwise it gets
				// the name cut to 15 characters for display and the chart JSON as its stored
				// value.
				if (ChartSettings.flagG) {
					recentVal="";
					text = "";
				}else{
					recentVal = ChartSettings.personName;
					// For example, a 20-character name is shown as its first 15 characters. The
					// full name is not passed on, because recentVal is replaced by the JSON in the
					// next step.
					if (recentVal.length() > 15) {
						// 超过 15 位，取其中部份
						text = recentVal.substring(0, 15);
					} else {
						text = recentVal;
					}
					// From here recentVal holds the JSON form of the chart settings, not the name.
					recentVal=ChartSettings.toJson();
				}

				CollectionEditor editor = new CollectionEditor(this, noteCollection,
						panelLayout039, 1, ChartSettings.flagG, ChartSettings.flagH, "", recentVal,
						"");
				View view = editor.createView(text, "");
				panelLayout039.addView(view);

			}
			// 默认设为不可见
			panelLayout039.setVisibility(View.GONE);
		}

		// findViewById returns null when the layout lacks this id, so nothing is added or toggled.
		if (panelLayout039 == null) {
			return;
		}

		if (noteCollection == null) {
			return;
		}

		// The label text doubles as the panel state. "[收藏]" or "[备注]" means the panel is
		// collapsed, and anything else means it is expanded.
		String current = noteCollection.getText().toString();
		if (current.equals("[收藏]") || current.equals("[备注]")) {
			// The opening label is saved so that collapsing can restore whichever of the two
			// labels was shown.
			lastLabel = current;
			panelLayout039.setVisibility(View.VISIBLE);
			noteCollection.setText("[收起]");
		} else {
			// If this branch runs before any expand, lastLabel has not been set by this method, so
			// the label restored here comes from wherever else lastLabel gets its value.
			panelLayout039.setVisibility(View.GONE);
			noteCollection.setText(lastLabel);
		}
	}
}
