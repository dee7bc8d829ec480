/*
 * Activity screen that takes the four pillars (year, month, day and hour stem–branch pairs) and
 * lists the Gregorian dates between minYear and maxYear whose pillars match them. Pillars come
 * either from a click pad, where enterChar moves a step counter from 1 to 8 over the eight cells,
 * or from eight spinners; inputMode decides which layout refreshModeView shows. The run button
 * takes the current pillars and checks that the month pillar fits the year stem and that the hour
 * pillar fits the day stem, or the next day's first hour (the late-zi case). It then steps through
 * candidate years 60 apart, takes each month window from TermTable, scans it day by day with
 * dayGanZhiAt against baseMillis, and collects the hits in resultList for a pick dialog.
 */
package com.example.mls.mdspaipan.pp;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdspaipan.R;

import app.util.StringUtils;
import app.sellatec.settings.SellatecSettings;
import app.ui.listeners.BzReConInputActionAltListener;
import app.ui.listeners.BzReConInputActionThirdListener;
import app.ui.listeners.BzReConInputClickListener;
import app.ui.listeners.BzReConInputConfirmListener;
import app.ui.listeners.BzReConInputOptionAListener;
import app.ui.listeners.BzReConInputOptionBListener;
import app.ui.listeners.BzReConInputOptionCListener;
import app.ui.listeners.BzReConInputOptionListener;
import app.ui.listeners.BzReConInputOptionListenerB;
import app.ui.listeners.BzReConInputResetAltListener;
import app.ui.listeners.BzReConInputResetListener;
import app.ui.listeners.BzReConInputResultClick;
import app.ui.listeners.BzReConInputSubmitListener;
import app.ui.listeners.BzReConModeEight;
import app.ui.listeners.BzReConModeFour;
import app.ui.listeners.BzReConModeSix;
import app.ui.listeners.BzReConSpinnerType1;
import app.ui.listeners.BzReConTextButton;
import app.ui.listeners.BanmianSettings;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.InputButtonListener;
import app.ui.listeners.InputClickListener;
import app.ui.listeners.InputClickListener2;
import app.ui.listeners.InputClickListener3;
import app.ui.listeners.InputItemSelectListener;
import app.ui.listeners.InputSpinnerListener;
import app.ui.listeners.InputSpinnerListener2;
import app.ui.listeners.ReConClickListener;
import app.ui.listeners.ReConInputActionListener;
import app.ui.listeners.ReConInputBranchListener;
import app.ui.listeners.ReConInputButtonA;
import app.ui.listeners.ReConInputButtonB;
import app.ui.listeners.ReConInputButtonC;
import app.ui.listeners.ReConInputClickListener;
import app.ui.listeners.ReConInputClickListenerB;
import app.ui.listeners.ReConInputFillClick;
import app.ui.listeners.ReConInputKeyGui;
import app.ui.listeners.ReConInputKeyRen;
import app.ui.listeners.ReConInputKeyZi;
import app.ui.listeners.ReConInputModeSpinner;
import app.ui.listeners.ReConInputPlayListener;
import app.ui.listeners.ReConInputResetListener;
import app.ui.listeners.ReConInputSelectC0;
import app.ui.listeners.ReConInputSelectC1;
import app.ui.listeners.ReConInputSelectSlot2;
import app.ui.listeners.ReConInputSelectSlot3;
import app.ui.listeners.ReConInputVisibilityListener;
import app.ui.listeners.ReConModeThreeClickListener;
import app.ui.listeners.ReConModeZeroClickListener;
import app.ui.listeners.ReConShenListener;
import app.ui.listeners.TermTable;
import app.ui.listeners.TimedNote;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 由八字四柱反推出生日期的输入界面
 *
 */
public class BzReConInput extends Activity {
	public static int lastSlot;

	/*
	 * 输入方式
	 */
	public String modeClick = "click";
	/**
	 * The two values inputMode can take; refreshModeView and the run button compare inputMode
	 * against them with equals.
	 */
	public String modeSelect = "select";
	
	
	/*
	 * 点击 变量
	 */
	public String yearGan = "甲";
	/**
	 * Together with yearGan, these eight fields hold the pillars the search runs on. In click mode
	 * the run button overwrites them from the text cells. In select mode they are used as last
	 * stored, for example by selectGanSlot and selectZhiSlot, so an untouched select screen
	 * searches the 甲/子 defaults.
	 */
	public String monthGan = "甲";
	public String dayGan = "甲";
	public String timeGan = "甲";
	public String yearZhi = "子";
	public String monthZhi = "子";
	public String dayZhi = "子";
	public String timeZhi = "子";
	
	/**
	 * Stem order used by selectGanSlot (index 0 is 甲, index 9 is 癸); ganAdapter is filled in the
	 * same order in onCreate, so adapter positions and indices here line up.
	 */
	public String[] ganNames = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬",
			"癸" };
	/**
	 * Branch order used by selectZhiSlot, index 0 to 11, matching the order zhiAdapter is filled
	 * in.
	 */
	public String[] zhiNames = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申",
			"酉", "戌", "亥" };
	/**
	 * Empty until refreshModeView first runs, which turns an empty mode into modeClick.
	 */
	public String inputMode = "";
	/**
	 * Membership lists for isStem and isBranch, which loop over exactly 10 and 12 entries, so
	 * shrinking either array would make those loops throw.
	 */
	public String[] ganChoices = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬",
			"癸" };
	public String[] zhiChoices = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申",
			"酉", "戌", "亥" };
	
	/*
	 * 选择 变量
	 */
	public ArrayAdapter<String> ganAdapter = null;
	/**
	 * One adapter is shared by all four stem spinners and the other by all four branch spinners,
	 * so every spinner of a kind offers the same positions.
	 */
	public ArrayAdapter<String> zhiAdapter = null;
	
	/*
	 *结果变量
	 */
	public int year = 0;
	/**
	 * Search results: year is the first candidate year taken from the year pillar. month is the
	 * 1-based month number from monthIndexOf, which picks both the month-table entry (month-1) and
	 * the solar-term window. hourIndex is the branch index used with the hour tables.
	 */
	public int month = 0;
	public int hourIndex = 0;
	/**
	 * Kept in sync by the gender RadioGroup listener in onCreate; the male radio is checked at
	 * start, so it begins as 1.
	 */
	public int isMale = 1;// 1--男 0--女
	
	public EditText nameEdit = null;
	public RadioButton sexManRadio = null;
	public RadioButton clickRadio = null;
	public RadioButton selectRadio = null;
	public LinearLayout clickLayout = null;
	public LinearLayout selectLayout = null;
	/**
	 * Click-pad cursor from 1 to 8, in the order year stem, year branch, month stem, month branch,
	 * day stem, day branch, hour stem, hour branch. enterChar advances it and wraps 8 back to 1,
	 * resetInput sets it to 1, and refreshHighlight colours the matching cell.
	 */
	public int step = 1;
	public TextView yearGanText = null;
	public TextView yearZhiText = null;
	public TextView monthGanText = null;
	public TextView monthZhiText = null;
	public TextView dayGanText = null;
	public TextView dayZhiText = null;
	public TextView timeGanText = null;
	public TextView timeZhiText = null;
	/*
	 * 排盘奇门 变量
	 */
	public SellatecSettings lunarHelper = null;
	/**
	 * Chart-type controls. lunarHelper, created once in onCreate, supplies paiPanType, which
	 * preselects one of the yin, yang or yangZhiRun radios. hiddenNumEdit starts invisible and
	 * qmTypeLayout starts gone.
	 */
	public Spinner styleSpinner = null;
	public EditText hiddenNumEdit = null;
	public LinearLayout qmTypeLayout = null;
	public RadioButton yangRadio = null;
	public RadioButton yangZhiRunRadio = null;
	public RadioButton yinRadio = null;
	public RadioButton numberRadio = null;
	/*
	 * 推算 变量
	 */
	
	public int maxYear=2029;
	/**
	 * Inclusive search bounds. The run button starts from the smallest year of the pillar not
	 * below minYear and goes up in steps of 60 while the year is not above maxYear.
	 */
	public int minYear=1801;
	
	/**
	 * Start and end instants (GMT millis) of the month window for the candidate year being
	 * scanned. Each loop pass of the run button overwrites them, and they also clamp the reported
	 * start time.
	 */
	public long rangeStartMillis = 0;
	public long rangeEndMillis = 0;
	public Date rangeStartDate = null;
	/**
	 * Set on every run to the parsed base instant 1800-1-31 00:00:00 GMT. dayGanZhiAt counts days
	 * from it, so a call made before any run counts from 0 instead.
	 */
	public long baseMillis = 0;
	/**
	 * True when the hour pillar fits only hour index 0 of the day after the entered day pillar. It
	 * moves the reported hour to 23 and adds the late-zi label to every result.
	 */
	public boolean isLateZi = false;
	/**
	 * Cleared at the start of each search and filled with at most one entry per 60-year candidate;
	 * the result dialog lists it in the same order.
	 */
	public List<BzReConDateEntry> resultList = new ArrayList<BzReConDateEntry>();
	
	/**
	 * One matching date and start time as GMT calendar fields. minute defaults to 1 because
	 * matches are reported one minute into the hour slot or after the term instant.
	 */
	public class BzReConDateEntry {
		public int year = 0;
		public int month = 0;
		public int day = 0;
		public int hour = 0;
		public int minute = 1;

	}

	/**
	 * Stores ganNames[index] into the stem of the pillar chosen by pillar (0 year, 1 month, 2 day,
	 * 3 hour); other pillar values change nothing, and an index outside 0–9 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void selectGanSlot(BzReConInput input, int index, int pillar) {
		if (pillar == 0) {
			input.yearGan = input.ganNames[index];
		}
		if (pillar == 1) {
			input.monthGan = input.ganNames[index];
		}
		if (pillar == 2) {
			input.dayGan = input.ganNames[index];
		}
		if (pillar == 3) {
			input.timeGan = input.ganNames[index];
		}
	}

	// 按步骤依次填入四柱干支，支须与同柱干的阴阳相同
	public static void enterChar(BzReConInput input, String str) {
		// Odd steps accept only a stem and even steps only a branch. A rejected character shows a
		// toast and returns before refreshHighlight, so step stays put. The yin/yang check reads
		// the stem from the cell on screen and is skipped when that cell does not hold a stem.
		// Example: at step 2 with 甲 in the year stem cell, clicking 丑 is refused with 请点击阳支, while
		// clicking 子 writes it and moves step to 3.
		int currentStep = input.step;
		String ganText;
		if (currentStep == 1) {
			if (!input.isStem(str)) {
				AppHelpers.showToast(input, "请点击干");
				return;
			}
			input.yearGanText.setText(str);
			input.step++;
		} else if (currentStep == 2) {
			if (!input.isBranch(str)) {
				AppHelpers.showToast(input, "请点击支");
				return;
			}
			ganText = StringUtils.textOf(input.yearGanText);
			if (input.isStem(ganText)) {
				if (input.isYangStem(ganText)) {
					if (!input.isYangBranch(str)) {
						AppHelpers.showToast(input, "请点击阳支");
						return;
					}
				} else if (input.isYangBranch(str)) {
					AppHelpers.showToast(input, "请点击阴支");
					return;
				}
			}
			input.yearZhiText.setText(str);
			input.step++;
		} else if (currentStep == 3) {
			if (!input.isStem(str)) {
				AppHelpers.showToast(input, "请点击干");
				return;
			}
			input.monthGanText.setText(str);
			input.step++;
		} else if (currentStep == 4) {
			if (!input.isBranch(str)) {
				AppHelpers.showToast(input, "请点击支");
				return;
			}
			ganText = StringUtils.textOf(input.monthGanText);
			if (input.isStem(ganText)) {
				if (input.isYangStem(ganText)) {
					if (!input.isYangBranch(str)) {
						AppHelpers.showToast(input, "请点击阳支");
						return;
					}
				} else if (input.isYangBranch(str)) {
					AppHelpers.showToast(input, "请点击阴支");
					return;
				}
			}
			input.monthZhiText.setText(str);
			input.step++;
		} else if (currentStep == 5) {
			if (!input.isStem(str)) {
				AppHelpers.showToast(input, "请点击干");
				return;
			}
			input.dayGanText.setText(str);
			input.step++;
		} else if (currentStep == 6) {
			if (!input.isBranch(str)) {
				AppHelpers.showToast(input, "请点击支");
				return;
			}
			ganText = StringUtils.textOf(input.dayGanText);
			if (input.isStem(ganText)) {
				if (input.isYangStem(ganText)) {
					if (!input.isYangBranch(str)) {
						AppHelpers.showToast(input, "请点击阳支");
						return;
					}
				} else if (input.isYangBranch(str)) {
					AppHelpers.showToast(input, "请点击阴支");
					return;
				}
			}
			input.dayZhiText.setText(str);
			input.step++;
		} else if (currentStep == 7) {
			if (!input.isStem(str)) {
				AppHelpers.showToast(input, "请点击干");
				return;
			}
			input.timeGanText.setText(str);
			input.step++;
		} else if (currentStep == 8) {
			if (!input.isBranch(str)) {
				AppHelpers.showToast(input, "请点击支");
				return;
			}
			ganText = StringUtils.textOf(input.timeGanText);
			if (input.isStem(ganText)) {
				if (input.isYangStem(ganText)) {
					if (!input.isYangBranch(str)) {
						AppHelpers.showToast(input, "请点击阳支");
						return;
					}
				} else if (input.isYangBranch(str)) {
					AppHelpers.showToast(input, "请点击阴支");
					return;
				}
			}
			input.timeZhiText.setText(str);
			// After the hour branch the cursor wraps to 1, so further clicks overwrite the year
			// stem.
			input.step = 1;
		} else {
			// A step outside 1–8 is ignored without redrawing.
			return;
		}
		// Reached only after a successful write, so the highlight moves to the new step.
		input.refreshHighlight();
	}

	/**
	 * Branch counterpart of selectGanSlot: index 0–11 into zhiNames, with pillar 0–3 choosing the
	 * year, month, day or hour branch; other pillar values change nothing.
	 */
	public static void selectZhiSlot(BzReConInput input, int index, int pillar) {
		if (pillar == 0) {
			input.yearZhi = input.zhiNames[index];
		}
		if (pillar == 1) {
			input.monthZhi = input.zhiNames[index];
		}
		if (pillar == 2) {
			input.dayZhi = input.zhiNames[index];
		}
		if (pillar == 3) {
			input.timeZhi = input.zhiNames[index];
		}
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bz_re_con_input);

		// An empty mode makes refreshModeView below fall back to click mode.
		this.inputMode = "";
		// 排盘--初始化
		new BanmianSettings(BzReConInput.this);
		styleSpinner = (Spinner) findViewById(R.id.self_info_set_banmian_sp);
		hiddenNumEdit = (EditText) findViewById(R.id.self_info_qm_input_num_et);
		hiddenNumEdit.setVisibility(View.INVISIBLE);
		qmTypeLayout = (LinearLayout) findViewById(R.id.self_info_qm_type_select_ll);
		yangRadio = (RadioButton) findViewById(R.id.self_info_qm_type_yang_rb);
		yangZhiRunRadio = (RadioButton) findViewById(R.id.self_info_qm_type_yangzhirun_rb);
		yinRadio = (RadioButton) findViewById(R.id.self_info_qm_type_yin_rb);
		numberRadio = (RadioButton) findViewById(R.id.self_info_qm_type_number_rb);
		qmTypeLayout.setVisibility(View.GONE);
		
		/*
		 * 八字 推算-默认 公共初始化
		 */

		if (this.lunarHelper == null) {
			// Settings are created and loaded only once per instance; the paiPanType read below
			// comes from them.
			this.lunarHelper = new SellatecSettings(BzReConInput.this);
			this.lunarHelper.loadSettings();
		}

		/*
		 *排盘 
		 */
		String[] data = { "八字", "奇门", "紫微" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				BzReConInput.this, android.R.layout.simple_spinner_item, data);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		styleSpinner.setAdapter(adapter);
		styleSpinner.setOnItemSelectedListener(new ReConInputModeSpinner(BzReConInput.this));
		yangRadio.setOnClickListener(new ReConInputPlayListener(BzReConInput.this));
		yangZhiRunRadio
				.setOnClickListener(new ReConModeThreeClickListener(BzReConInput.this));
		yinRadio.setOnClickListener(new ReConModeZeroClickListener(BzReConInput.this));
		numberRadio
				.setOnCheckedChangeListener(new ReConInputVisibilityListener(BzReConInput.this));
		// paiPanType 0, 1 and 3 preselect yin, yang and yangZhiRun; any other value leaves all
		// three as the layout set them. The isChecked tests avoid re-checking an already checked
		// radio.
		if (this.lunarHelper != null) {
			if ((this.lunarHelper.paiPanType == 0) && (!yinRadio.isChecked()))
				yinRadio.setChecked(true);
			if ((this.lunarHelper.paiPanType == 1) && (!yangRadio.isChecked())) {
				yangRadio.setChecked(true);
			}
			if ((this.lunarHelper.paiPanType == 3)
					&& (!yangZhiRunRadio.isChecked())) {
				yangZhiRunRadio.setChecked(true);
			}
		}
		/*
		 * 
		 * 推算
		 */
		

		this.ganAdapter = new ArrayAdapter<String>(BzReConInput.this,
				android.R.layout.simple_spinner_item);
		// Both adapters are filled in ganNames/zhiNames order, so a spinner position can be used
		// directly as an index into those arrays.
		this.zhiAdapter = new ArrayAdapter<String>(BzReConInput.this,
				android.R.layout.simple_spinner_item);
		// 添加数据
		this.ganAdapter.add("甲");
		this.ganAdapter.add("乙");
		this.ganAdapter.add("丙");
		this.ganAdapter.add("丁");
		this.ganAdapter.add("戊");
		this.ganAdapter.add("己");
		this.ganAdapter.add("庚");
		this.ganAdapter.add("辛");
		this.ganAdapter.add("壬");
		this.ganAdapter.add("癸");

		this.zhiAdapter.add("子");
		this.zhiAdapter.add("丑");
		this.zhiAdapter.add("寅");
		this.zhiAdapter.add("卯");
		this.zhiAdapter.add("辰");
		this.zhiAdapter.add("巳");
		this.zhiAdapter.add("午");
		this.zhiAdapter.add("未");
		this.zhiAdapter.add("申");
		this.zhiAdapter.add("酉");
		this.zhiAdapter.add("戌");
		this.zhiAdapter.add("亥");
		// 下拉列表显示方式
		this.ganAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.zhiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// The eight spinners share the two adapters, but each gets its own listener class, one per
		// pillar slot.
		Spinner yearGanSpinner = (Spinner) findViewById(R.id.bz_recon_input_yearzhu_yeargan_spn);
		yearGanSpinner.setAdapter(this.ganAdapter);
		yearGanSpinner.setOnItemSelectedListener(new InputItemSelectListener(BzReConInput.this));

		Spinner monthGanSpinner = (Spinner) findViewById(R.id.bz_recon_input_monthzhu_monthgan_spn);
		monthGanSpinner.setAdapter(this.ganAdapter);
		monthGanSpinner.setOnItemSelectedListener(new BzReConSpinnerType1(BzReConInput.this));

		Spinner dayGanSpinner = (Spinner) findViewById(R.id.bz_recon_input_dayzhu_daygan_spn);
		dayGanSpinner.setAdapter(this.ganAdapter);
		dayGanSpinner.setOnItemSelectedListener(new ReConInputSelectSlot2(BzReConInput.this));

		Spinner timeGanSpinner = (Spinner) findViewById(R.id.bz_recon_input_timezhu_timegan_spn);
		timeGanSpinner.setAdapter(this.ganAdapter);
		timeGanSpinner.setOnItemSelectedListener(new ReConInputSelectSlot3(BzReConInput.this));

		Spinner yearZhiSpinner = (Spinner) findViewById(R.id.bz_recon_input_yearzhu_yearzhi_spn);
		yearZhiSpinner.setAdapter(this.zhiAdapter);
		yearZhiSpinner.setOnItemSelectedListener(new ReConInputSelectC0(BzReConInput.this));

		Spinner monthZhiSpinner = (Spinner) findViewById(R.id.bz_recon_input_monthzhu_monthzhi_spn);
		monthZhiSpinner.setAdapter(this.zhiAdapter);
		monthZhiSpinner.setOnItemSelectedListener(new ReConInputSelectC1(BzReConInput.this));

		Spinner dayZhiSpinner = (Spinner) findViewById(R.id.bz_recon_input_dayzhu_dayzhi_spn);
		dayZhiSpinner.setAdapter(this.zhiAdapter);
		dayZhiSpinner.setOnItemSelectedListener(new InputSpinnerListener(BzReConInput.this));

		Spinner timeZhiSpinner = (Spinner) findViewById(R.id.bz_recon_input_timezhu_timezhi_spn);
		timeZhiSpinner.setAdapter(this.zhiAdapter);
		timeZhiSpinner.setOnItemSelectedListener(new InputSpinnerListener2(BzReConInput.this));

		this.clickLayout = ((LinearLayout) findViewById(R.id.bz_recon_input_click_ll));
		this.yearGanText = ((TextView) findViewById(R.id.bz_recon_input_bj_yeargan_et));
		this.monthGanText = ((TextView) findViewById(R.id.bz_recon_input_bj_monthgan_et));
		this.dayGanText = ((TextView) findViewById(R.id.bz_recon_input_bj_daygan_et));
		this.timeGanText = ((TextView) findViewById(R.id.bz_recon_input_bj_timegan_et));
		this.yearZhiText = ((TextView) findViewById(R.id.bz_recon_input_bj_yearzhi_et));
		this.monthZhiText = ((TextView) findViewById(R.id.bz_recon_input_bj_monthzhi_et));
		this.dayZhiText = ((TextView) findViewById(R.id.bz_recon_input_bj_dayzhi_et));
		this.timeZhiText = ((TextView) findViewById(R.id.bz_recon_input_bj_timezhi_et));
		TextView resetTv = (TextView) findViewById(R.id.bz_recon_input_click_reset_tv);

		// Must run after the eight cells above are looked up, since it sets their backgrounds.
		refreshHighlight();

		TextView tv = (TextView) findViewById(R.id.bz_recon_input_click_note_tv);
		tv.setText("按顺序点击干支输入(若点击四柱中的某个字，可修改此字或从此开始输入)");

		TextView gan_jia_tv = (TextView) findViewById(R.id.bz_recon_input_bj_gan_jia_tv);
		TextView gan_yi_tv = (TextView) findViewById(R.id.bz_recon_input_bj_gan_yi_tv);
		TextView gan_bing_tv = (TextView) findViewById(R.id.bz_recon_input_bj_gan_bing_tv);
		TextView gan_ding_tv = (TextView) findViewById(R.id.bz_recon_input_bj_gan_ding_tv);
		TextView gan_wu_tv = (TextView) findViewById(R.id.bz_recon_input_bj_gan_wu_tv);
		TextView gan_ji_tv = (TextView) findViewById(R.id.bz_recon_input_bj_gan_ji_tv);
		TextView gan_geng_tv = (TextView) findViewById(R.id.bz_recon_input_bj_gan_geng_tv);
		TextView gan_xin_tv = (TextView) findViewById(R.id.bz_recon_input_bj_gan_xin_tv);
		TextView gan_ren_tv = (TextView) findViewById(R.id.bz_recon_input_bj_gan_ren_tv);
		TextView gan_gui_tv = (TextView) findViewById(R.id.bz_recon_input_bj_gan_gui_tv);

		// Colours each stem key by the element GanZhiTables.elementOf gives; the branch keys below
		// use branchElement. setElementColor holds the colour mapping.
		setElementColor(gan_jia_tv, GanZhiTables.elementOf("甲"));
		setElementColor(gan_yi_tv, GanZhiTables.elementOf("乙"));
		setElementColor(gan_bing_tv, GanZhiTables.elementOf("丙"));
		setElementColor(gan_ding_tv, GanZhiTables.elementOf("丁"));
		setElementColor(gan_wu_tv, GanZhiTables.elementOf("戊"));
		setElementColor(gan_ji_tv, GanZhiTables.elementOf("己"));
		setElementColor(gan_geng_tv, GanZhiTables.elementOf("庚"));
		setElementColor(gan_xin_tv, GanZhiTables.elementOf("辛"));
		setElementColor(gan_ren_tv, GanZhiTables.elementOf("壬"));
		setElementColor(gan_gui_tv, GanZhiTables.elementOf("癸"));

		TextView zhi_zi_tv = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_zi_tv);
		TextView zhi_chou_tv = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_chou_tv);
		TextView zhi_yin_tv = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_yin_tv);
		TextView zhi_mao_tv = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_mao_tv);
		TextView zhi_chen_tv = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_chen_tv);
		TextView zhi_si_tv = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_si_tv);
		TextView zhi_wu_tv = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_wu_tv);
		TextView zhi_wei_tv = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_wei_tv);
		TextView zhi_shen_tv = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_shen_tv);
		TextView zhi_you_tv = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_you_tv);
		TextView zhi_xu_tv = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_xu_tv);
		TextView zhi_hai_tv = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_hai_tv);

		setElementColor(zhi_zi_tv, GanZhiTables.branchElement("子"));
		setElementColor(zhi_chou_tv, GanZhiTables.branchElement("丑"));
		setElementColor(zhi_yin_tv, GanZhiTables.branchElement("寅"));
		setElementColor(zhi_mao_tv, GanZhiTables.branchElement("卯"));
		setElementColor(zhi_chen_tv, GanZhiTables.branchElement("辰"));
		setElementColor(zhi_si_tv, GanZhiTables.branchElement("巳"));
		setElementColor(zhi_wu_tv, GanZhiTables.branchElement("午"));
		setElementColor(zhi_wei_tv, GanZhiTables.branchElement("未"));
		setElementColor(zhi_shen_tv, GanZhiTables.branchElement("申"));
		setElementColor(zhi_you_tv, GanZhiTables.branchElement("酉"));
		setElementColor(zhi_xu_tv, GanZhiTables.branchElement("戌"));
		setElementColor(zhi_hai_tv, GanZhiTables.branchElement("亥"));

		// Each pillar cell and each of the 22 stem and branch keys gets its own listener instance
		// bound to this activity.
		this.yearGanText.setOnClickListener(new ReConInputFillClick(BzReConInput.this));
		this.yearGanText.setOnClickListener(new BzReConInputSubmitListener(BzReConInput.this));
		this.monthGanText.setOnClickListener(new BzReConInputConfirmListener(BzReConInput.this));
		this.dayGanText.setOnClickListener(new ReConClickListener(BzReConInput.this));
		this.timeGanText.setOnClickListener(new ReConInputResetListener(BzReConInput.this));
		this.yearZhiText.setOnClickListener(new InputClickListener(BzReConInput.this));
		this.monthZhiText.setOnClickListener(new InputClickListener2(BzReConInput.this));
		this.dayZhiText.setOnClickListener(new BzReConModeFour(BzReConInput.this));
		this.timeZhiText.setOnClickListener(new BzReConModeSix(BzReConInput.this));
		resetTv.setOnClickListener(new BzReConModeEight(BzReConInput.this));
		gan_jia_tv.setOnClickListener(new ReConInputButtonA(BzReConInput.this));
		gan_yi_tv.setOnClickListener(new ReConInputButtonB(BzReConInput.this));
		gan_bing_tv.setOnClickListener(new ReConInputButtonC(BzReConInput.this));
		gan_ding_tv.setOnClickListener(new BzReConInputOptionAListener(BzReConInput.this));
		gan_wu_tv.setOnClickListener(new BzReConInputOptionBListener(BzReConInput.this));
		gan_ji_tv.setOnClickListener(new BzReConInputOptionCListener(BzReConInput.this));
		gan_geng_tv.setOnClickListener(new InputClickListener3(BzReConInput.this));
		gan_xin_tv.setOnClickListener(new InputButtonListener(BzReConInput.this));
		gan_ren_tv.setOnClickListener(new ReConInputKeyRen(BzReConInput.this));
		gan_gui_tv.setOnClickListener(new ReConInputKeyGui(BzReConInput.this));
		zhi_zi_tv.setOnClickListener(new ReConInputKeyZi(BzReConInput.this));
		zhi_chou_tv.setOnClickListener(new ReConInputClickListener(BzReConInput.this));
		zhi_yin_tv.setOnClickListener(new ReConInputClickListenerB(BzReConInput.this));
		zhi_mao_tv.setOnClickListener(new ReConInputActionListener(BzReConInput.this));
		zhi_chen_tv.setOnClickListener(new BzReConInputActionAltListener(BzReConInput.this));
		zhi_si_tv.setOnClickListener(new BzReConInputActionThirdListener(BzReConInput.this));
		zhi_wu_tv.setOnClickListener(new BzReConInputOptionListener(BzReConInput.this));
		zhi_wei_tv.setOnClickListener(new BzReConInputOptionListenerB(BzReConInput.this));
		zhi_shen_tv.setOnClickListener(new ReConShenListener(BzReConInput.this));
		zhi_you_tv.setOnClickListener(new ReConInputBranchListener(BzReConInput.this));
		zhi_xu_tv.setOnClickListener(new BzReConInputClickListener(BzReConInput.this));
		zhi_hai_tv.setOnClickListener(new BzReConTextButton(BzReConInput.this));

		// Touch listeners are added next to the click listeners; they return false, so the clicks
		// still fire.
		setGanTouchHighlight(gan_jia_tv);
		setGanTouchHighlight(gan_yi_tv);
		setGanTouchHighlight(gan_bing_tv);
		setGanTouchHighlight(gan_ding_tv);
		setGanTouchHighlight(gan_wu_tv);
		setGanTouchHighlight(gan_ji_tv);
		setGanTouchHighlight(gan_geng_tv);
		setGanTouchHighlight(gan_xin_tv);
		setGanTouchHighlight(gan_ren_tv);
		setGanTouchHighlight(gan_gui_tv);

		setZhiTouchHighlight(zhi_zi_tv);
		setZhiTouchHighlight(zhi_chou_tv);
		setZhiTouchHighlight(zhi_yin_tv);
		setZhiTouchHighlight(zhi_mao_tv);
		setZhiTouchHighlight(zhi_chen_tv);
		setZhiTouchHighlight(zhi_si_tv);
		setZhiTouchHighlight(zhi_wu_tv);
		setZhiTouchHighlight(zhi_wei_tv);
		setZhiTouchHighlight(zhi_shen_tv);
		setZhiTouchHighlight(zhi_you_tv);
		setZhiTouchHighlight(zhi_xu_tv);
		setZhiTouchHighlight(zhi_hai_tv);

		// refreshModeView needs both layouts and both radios, so it is called only after these
		// lookups.
		this.clickLayout = ((LinearLayout) findViewById(R.id.bz_recon_input_click_ll));
		this.selectLayout = ((LinearLayout) findViewById(R.id.bz_recon_input_select_ll));
		this.clickRadio = ((RadioButton) findViewById(R.id.bz_recon_input_click_rb));
		this.selectRadio = ((RadioButton) findViewById(R.id.bz_recon_input_select_rb));
		this.clickRadio.setOnClickListener(new BzReConInputResetListener(BzReConInput.this));
		this.selectRadio.setOnClickListener(new BzReConInputResetAltListener(BzReConInput.this));

		refreshModeView();

		((ImageView) findViewById(R.id.about_title_back_iv)).setOnClickListener(new View.OnClickListener(){
		      public void onClick(View view)
		      {
		    	  // The title-bar back icon simply closes this screen.
		    	  BzReConInput.this.finish();
		      }
		    });
		
		((Button) findViewById(R.id.bz_recon_input_run_btn)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Validation, then search. canJP is the go flag: in click mode the first unfilled
				// cell clears it, and in select mode it is always set.
				boolean canJP = false;
				if (BzReConInput.this.inputMode.equals(BzReConInput.this.modeClick)) {
					String checkYearGan = StringUtils.textOf(BzReConInput.this.yearGanText);
					String checkYearZhi = StringUtils.textOf(BzReConInput.this.yearZhiText);
					String checkMonthGan = StringUtils.textOf(BzReConInput.this.monthGanText);
					String checkMonthZhi = StringUtils.textOf(BzReConInput.this.monthZhiText);
					String checkDayGan = StringUtils.textOf(BzReConInput.this.dayGanText);
					String checkDayZhi = StringUtils.textOf(BzReConInput.this.dayZhiText);
					String checkTimeGan = StringUtils.textOf(BzReConInput.this.timeGanText);
					String checkTimeZhi = StringUtils.textOf(BzReConInput.this.timeZhiText);

					canJP = true;
					// A cell that still holds its digit placeholder ("1" for the year stem through
					// "8" for the hour branch) counts as unfilled. Only the first such cell is
					// reported.
					if (checkYearGan.equals("1")) {
						AppHelpers.showToast(BzReConInput.this, "请输入年干");
						canJP = false;
					} else if (checkYearZhi.equals("2")) {
						AppHelpers.showToast(BzReConInput.this, "请输入年支");
						canJP = false;
					} else if (checkMonthGan.equals("3")) {
						AppHelpers.showToast(BzReConInput.this, "请输入月干");
						canJP = false;
					} else if (checkMonthZhi.equals("4")) {
						AppHelpers.showToast(BzReConInput.this, "请输入月支");
						canJP = false;
					} else if (checkDayGan.equals("5")) {
						AppHelpers.showToast(BzReConInput.this, "请输入日干");
						canJP = false;
					} else if (checkDayZhi.equals("6")) {
						AppHelpers.showToast(BzReConInput.this, "请输入日支");
						canJP = false;
					} else if (checkTimeGan.equals("7")) {
						AppHelpers.showToast(BzReConInput.this, "请输入时干");
						canJP = false;
					} else if (checkTimeZhi.equals("8")) {
						AppHelpers.showToast(BzReConInput.this, "请输入时支");
						canJP = false;
					} else {
						// All eight cells are filled, so they are copied into the pillar fields
						// the search reads.
						BzReConInput.this.yearGan = checkYearGan;
						BzReConInput.this.yearZhi = checkYearZhi;
						BzReConInput.this.monthGan = checkMonthGan;
						BzReConInput.this.monthZhi = checkMonthZhi;
						BzReConInput.this.dayGan = checkDayGan;
						BzReConInput.this.dayZhi = checkDayZhi;
						BzReConInput.this.timeGan = checkTimeGan;
						BzReConInput.this.timeZhi = checkTimeZhi;
						canJP = true;
					}//点击选择内容判断
				} else {
					BzReConInput.this.inputMode.equals(BzReConInput.this.modeSelect);
					// Select mode skips these checks and searches the pillar fields as they stand.
					canJP = true;
				}
			
				if (canJP == true) {//合法验证通过
					boolean containCurDate=false;
					BzReConInput.this.isLateZi=false;
					// er, er2, er3 and er4 are the year, month, day and hour pillars as
					// two-character strings; for example 甲 plus 子 gives 甲子.
					String er = BzReConInput.this.yearGan + BzReConInput.this.yearZhi;
					String er2 = BzReConInput.this.monthGan + BzReConInput.this.monthZhi;
					String er3 = BzReConInput.this.dayGan + BzReConInput.this.dayZhi;
					String er4 = BzReConInput.this.timeGan + BzReConInput.this.timeZhi;
					
					Log.v("test", er+" "+er2+" "+er3+" "+er4);
				    // All parsing and calendar work in the search uses GMT, so dayGanZhiAt sees
				    // whole-day offsets from a midnight base.
				    SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					fm.setTimeZone(TimeZone.getTimeZone("GMT"));
					containCurDate=true;
					try{
						// Base instant for dayGanZhiAt; a parse failure aborts the run with a
						// toast.
						BzReConInput.this.rangeStartDate=fm.parse("1800-1-31 00:00:00");
						BzReConInput.this.baseMillis=BzReConInput.this.rangeStartDate.getTime();
					}catch(Exception e){
						e.printStackTrace();
						containCurDate=false;
					}//获取计算时的基准日期
					if(containCurDate==false){
						Toast.makeText(BzReConInput.this, "系统时间错误", 0).show();
						return;
					}
					// indexOf returns the pillar's position in the 60 cycle, or a negative value
					// if it is not found. Adding 1984 turns the position into the first candidate
					// year; for example, position 1 gives 1985.
					BzReConInput.this.year=GanZhiTables.indexOf(er);
					if(BzReConInput.this.year<0){
						BzReConInput.this.year=-1;
					}else{
						BzReConInput.this.year+=1984;
					}//年干支计算是否存在
					if (BzReConInput.this.year < 0) {
						Toast.makeText(BzReConInput.this, er + "年不存在", 0).show();
						return;
					}
					// monthIndexOf maps the month branch to a 1-based month number or a negative
					// value; the month stem is checked next against the year stem.
					BzReConInput.this.month=GanZhiTables.monthIndexOf(BzReConInput.this.monthZhi);
					if (BzReConInput.this.month < 0) {
						Toast.makeText(BzReConInput.this, er2 + "月不存在", 0).show();
						return;
					}
					String monthPillar=null;
					// The year stem picks one of five month tables, paired 甲/己, 乙/庚, 丙/辛, 丁/壬 and
					// 戊/癸, and the entry at month-1 must equal the entered month pillar. For
					// example, a 甲 year with month 1 looks up jiaJiMonths[0].
					String sFirstC=er.substring(0, 1);
					if((sFirstC.equals("甲"))||(sFirstC.equals("己"))){
						monthPillar=GanZhiTables.jiaJiMonths[BzReConInput.this.month-1];
					}else if((sFirstC.equals("乙"))||(sFirstC.equals("庚"))){
						monthPillar=GanZhiTables.yiGengMonths[BzReConInput.this.month-1];
					}else if((sFirstC.equals("丙"))||(sFirstC.equals("辛"))){
						monthPillar=GanZhiTables.bingXinMonths[BzReConInput.this.month-1];
					}else if((sFirstC.equals("丁"))||(sFirstC.equals("壬"))){
						monthPillar=GanZhiTables.dingRenMonths[BzReConInput.this.month-1];
					}else if((sFirstC.equals("戊"))||(sFirstC.equals("癸"))){
						monthPillar=GanZhiTables.wuGuiMonths[BzReConInput.this.month-1];
					}
					if(monthPillar.equals(er2)==false){
						Toast.makeText(BzReConInput.this, er + "年不存在" + er2 + "月", 0).show();
						return;
					}
					// Here the day pillar only has to be one of the 60; whether it falls inside
					// the month is settled per candidate year later.
					if(GanZhiTables.indexOf(er3)<0){
						Toast.makeText(BzReConInput.this, er3+"日不存在", 0).show();
						return;
					}
					// branchIndex gives the hour-table index of the hour branch; a negative value
					// means the branch is unknown.
					BzReConInput.this.hourIndex=GanZhiTables.branchIndex(BzReConInput.this.timeZhi);
					if(BzReConInput.this.hourIndex<0){
						Toast.makeText(BzReConInput.this, er4 + "时不存在", 0).show();
						return;
					}
					// The hour pillar is first tried as an hour of the entered day. If it does not
					// fit, it is tried as hour index 0 of the next pillar in the cycle (index+1
					// mod 60, so position 59 is followed by 0), and a fit there marks the late-zi
					// case.
					String gnzResult=BzReConInput.this.getMatchingPillar(er3, BzReConInput.this.hourIndex);
					if(gnzResult.equals(er4)==false){
						//次日
						int idx = GanZhiTables.indexOf(er3);
						idx=(idx+1)%60;
						gnzResult=BzReConInput.this.getMatchingPillar(GanZhiTables.sexagenaryNames[idx], 0);
						if(gnzResult.equals(er4)==false){
							Toast.makeText(BzReConInput.this, er3 + "日不存在" + er4 + "时", 0).show();
							return;
						}
						BzReConInput.this.isLateZi=true;
					}
					//当前年的开始年
					int lastBothYear=(BzReConInput.this.year>=BzReConInput.this.minYear)?BzReConInput.this.year:-1;
					int minBothYear=lastBothYear;
					while(lastBothYear>=BzReConInput.this.minYear){
						minBothYear=lastBothYear;
						lastBothYear-=60;
					}
					// Only a starting year below minYear leaves -1 here.
					if(minBothYear<0){
						Toast.makeText(BzReConInput.this, "系统时间错误", 0).show();
						return;
					}
					Log.v("test", "minBothYear "+minBothYear+",lastBothYear "+BzReConInput.this.year);
					BzReConInput.this.resultList.clear();
					// One pass per candidate year up to maxYear; starting from 1804, passes run
					// for 1804, 1864, 1924 and 1984. Each pass adds at most one date.
					while(minBothYear<=BzReConInput.this.maxYear){
						BzReConDateEntry tempBaziSDate=null;
						containCurDate=true;
						int lastBothYear1=BzReConInput.this.month;
						Date lastSDate=null;
						Date lastEDate=null;
						TermTable tbl = new TermTable();
						// The month number picks a window between two TermTable.getYearTerms
						// entries that are two apart. Month 1 spans entries 21 to 23 of the
						// previous year, and month 2 runs from the previous year's entry 23 to
						// this year's entry 1. Month k from 3 to 12 spans entries 2k-5 to 2k-3;
						// for example, month 5 uses entries 5 to 7.
						switch (lastBothYear1) {
						case 1:{
							List<TimedNote> terms = tbl.getYearTerms(minBothYear - 1);
							lastSDate = terms.get(21).date;
							lastEDate = terms.get(23).date;
						}
						break;
						case 2:{
							List<TimedNote> terms0 = tbl.getYearTerms(minBothYear - 1);
							List<TimedNote> terms1 = tbl.getYearTerms(minBothYear);
							lastSDate = terms0.get(23).date;
							lastEDate = terms1.get(1).date;
						}
						break;
						case 3:{
							List<TimedNote> terms = tbl.getYearTerms(minBothYear);
							lastSDate = terms.get(1).date;
							lastEDate = terms.get(3).date;
						}
						break;
						case 4:{
							List<TimedNote> terms = tbl.getYearTerms(minBothYear);
							lastSDate = terms.get(3).date;
							lastEDate = terms.get(5).date;
						}
						break;
						case 5:{
							List<TimedNote> terms = tbl.getYearTerms(minBothYear);
							lastSDate = terms.get(5).date;
							lastEDate = terms.get(7).date;
						}
						break;
						case 6:{
							List<TimedNote> terms = tbl.getYearTerms(minBothYear);
							lastSDate = terms.get(7).date;
							lastEDate = terms.get(9).date;
						}
						break;
						case 7:{
							List<TimedNote> terms = tbl.getYearTerms(minBothYear);
							lastSDate = terms.get(9).date;
							lastEDate = terms.get(11).date;
						}
						break;
						case 8:{
							List<TimedNote> terms = tbl.getYearTerms(minBothYear);
							lastSDate = terms.get(11).date;
							lastEDate = terms.get(13).date;
						}
						break;
						case 9:{
							List<TimedNote> terms = tbl.getYearTerms(minBothYear);
							lastSDate = terms.get(13).date;
							lastEDate = terms.get(15).date;
						}
						break;
						case 10:{
							List<TimedNote> terms = tbl.getYearTerms(minBothYear);
							lastSDate = terms.get(15).date;
							lastEDate = terms.get(17).date;
						}
						break;
						case 11:{
							List<TimedNote> terms = tbl.getYearTerms(minBothYear);
							lastSDate = terms.get(17).date;
							lastEDate = terms.get(19).date;
						}
						break;
						case 12:{
							List<TimedNote> terms = tbl.getYearTerms(minBothYear);
							lastSDate = terms.get(19).date;
							lastEDate = terms.get(21).date;
						}
						break;
						// A month outside 1–12 gives no window: this pass shows a toast and adds
						// no result.
						default:
							containCurDate=false;	
						}//switch
						if(containCurDate==false){
							Toast.makeText(BzReConInput.this, "系统时间错误", 0).show();
							tempBaziSDate=null;
						}else{
							BzReConInput.this.rangeStartMillis=lastSDate.getTime();
							BzReConInput.this.rangeEndMillis=lastEDate.getTime();
							// A window that ends before it starts is refused the same way.
							containCurDate=((BzReConInput.this.rangeStartMillis<=BzReConInput.this.rangeEndMillis));
							if(containCurDate==false){
								Toast.makeText(BzReConInput.this, "系统时间错误", 0).show();
								tempBaziSDate=null;
							}else{
								//按日期顺序，从第一个日期开始，搜索与日柱符合的记录
								long dayMillis;
								long matchedDayMillis=0;
								// Steps by whole days from the window start, keeping its time of
								// day, and stops at the first day whose pillar equals er3, so at
								// most one day per window is kept.
								for(dayMillis=BzReConInput.this.rangeStartMillis;dayMillis<=BzReConInput.this.rangeEndMillis;dayMillis+=86400000){
									String des=BzReConInput.this.dayGanZhiAt(dayMillis);
									if(des.equals(er3)==true){
										matchedDayMillis=dayMillis;
										break;
									}
								}//day
								// The loop ran out without a match. Because each step keeps the
								// start's time of day, the end instant's own day can be stepped
								// over, so it is tested separately. matchedDayMillis 0 stands for
								// no match.
								if(dayMillis>BzReConInput.this.rangeEndMillis){
									//最后一天在计算之列
									String des=BzReConInput.this.dayGanZhiAt(BzReConInput.this.rangeEndMillis);
									if(des.equals(er3)==true){
										matchedDayMillis=BzReConInput.this.rangeEndMillis;
									}else{
										matchedDayMillis=0;
									}
								}
								if(matchedDayMillis==0){
									tempBaziSDate=null;
								}else{
									Calendar curCal = Calendar.getInstance();
									// The year comes from StringUtils.getFieldInZone. The month
									// and day read next come from the same curCal, so they depend
									// on that call having moved curCal to matchedDayMillis.
									int calYear=StringUtils.getFieldInZone("GMT", curCal, matchedDayMillis, Calendar.YEAR);
									int calMonth=1+curCal.get(Calendar.MONTH);
									int calDay=curCal.get(Calendar.DAY_OF_MONTH);
									//在相同的日期，判断时辰是否符合
									int sHour=0;
									String sZhi=BzReConInput.this.timeZhi;
									if(sZhi.equals("子")){
										if(BzReConInput.this.isLateZi==true)
											sHour=23;
										else
											sHour=0;
									}else if(sZhi.equals("丑")){
										sHour=1;
									}else if(sZhi.equals("寅")){
										sHour=3;
									}else if(sZhi.equals("卯")){
										sHour=5;
									}else if(sZhi.equals("辰")){
										sHour=7;
									}else if(sZhi.equals("巳")){
										sHour=9;
									}else if(sZhi.equals("午")){
										sHour=11;
									}else if(sZhi.equals("未")){
										sHour=13;
									}else if(sZhi.equals("申")){
										sHour=15;
									}else if(sZhi.equals("酉")){
										sHour=17;
									}else if(sZhi.equals("戌")){
										sHour=19;
									}else if(sZhi.equals("亥")){
										sHour=21;
									}
									int eHour=0;
									sZhi=BzReConInput.this.timeZhi;
									if(sZhi.equals("子")){
										if(BzReConInput.this.isLateZi==true)
											eHour=23;
										else
											eHour=0;
									}else if(sZhi.equals("丑")){
										eHour=2;
									}else if(sZhi.equals("寅")){
										eHour=4;
									}else if(sZhi.equals("卯")){
										eHour=6;															
									}else if(sZhi.equals("辰")){
										eHour=8;															
									}else if(sZhi.equals("巳")){
										eHour=10;														
									}else if(sZhi.equals("午")){
										eHour=12;															
									}else if(sZhi.equals("未")){
										eHour=14;															
									}else if(sZhi.equals("申")){
										eHour=16;														
									}else if(sZhi.equals("酉")){
										eHour=18;															
									}else if(sZhi.equals("戌")){
										eHour=20;															
									}else if(sZhi.equals("亥")){
										eHour=22;															
									}
									SimpleDateFormat fm2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									fm2.setTimeZone(TimeZone.getTimeZone("GMT"));
									// The slot as GMT text from sHour:00:01 to eHour:59:59; for
									// example, 寅 on 1900-3-10 gives 03:00:01 to 04:59:59.
									String eDate =calYear+"-"+calMonth+"-"+calDay+" "+eHour+":"+59+":59";
									String sDate =calYear+"-"+calMonth+"-"+calDay+" "+sHour+":00:01";
									containCurDate=true;
									long eTime = 0;
									long sTime = 0;
									try
									{
										eTime = fm2.parse(eDate).getTime();
										sTime = fm2.parse(sDate).getTime();
									}
									catch (Exception e) {
										containCurDate=false;
										e.printStackTrace();
									}
									// A slot that lies wholly before the window start or wholly
									// after its end is dropped.
									if(containCurDate==false||eTime<BzReConInput.this.rangeStartMillis||sTime>BzReConInput.this.rangeEndMillis){
										tempBaziSDate=null;
									}else{
										tempBaziSDate=null;
										SimpleDateFormat fm3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
										TimeZone gmtZone = TimeZone.getTimeZone("GMT");
										fm3.setTimeZone(gmtZone);
										sDate =calYear+"-"+calMonth+"-"+calDay+" "+sHour+":00:01";
										containCurDate=true;
										try
										{
											sTime = fm3.parse(sDate).getTime();
										}
										catch (Exception e) {
											containCurDate=false;
											e.printStackTrace();
										}
										//时辰开始早于节气时，取节气时刻
										if(containCurDate==true&&sTime<BzReConInput.this.rangeStartMillis){
											Calendar xxCal=Calendar.getInstance();
											xxCal.setTimeZone(gmtZone);
											xxCal.setTimeInMillis(BzReConInput.this.rangeStartMillis);
											tempBaziSDate=(new BzReConDateEntry());
											tempBaziSDate.year=xxCal.get(Calendar.YEAR);
											tempBaziSDate.month=1+xxCal.get(Calendar.MONTH);
											tempBaziSDate.day=xxCal.get(Calendar.DAY_OF_MONTH);
											tempBaziSDate.hour=xxCal.get(Calendar.HOUR_OF_DAY);
											// Reported minute is the term instant's minute plus
											// one, capped at 59 so a term at minute 59 does not
											// give minute 60.
											tempBaziSDate.minute=1+xxCal.get(Calendar.MINUTE);
											if(tempBaziSDate.minute>=60)
												tempBaziSDate.minute=59;
										}
										// Otherwise report the slot start: the matched date, sHour
										// and minute 1.
										if(tempBaziSDate==null){
											tempBaziSDate=(new BzReConDateEntry());
											tempBaziSDate.year = calYear;
											tempBaziSDate.month = calMonth;
											tempBaziSDate.day = calDay;
											tempBaziSDate.hour = sHour;
											tempBaziSDate.minute = 1;
										}
									}
								}
							}
						}
						if(tempBaziSDate!=null)
							BzReConInput.this.resultList.add(tempBaziSDate);
						minBothYear+=60;
					}
					int resultCount=BzReConInput.this.resultList.size();
					// An empty list after all passes means no year in range has this chart.
					if(resultCount==0){
						Toast.makeText(BzReConInput.this, "八字不存在", 0).show();
					}else{
						//形成菜单展示:阳历XXXX年XX月XX日 XX时
						String[] opattern=new String[resultCount];
						String tempString="";
						// Labels are built in resultList order, so dialog item i stands for
						// resultList entry i. Each label shows 阳历, the date, the hour branch and
						// 时, plus (晚子时) in the late-zi case.
						for(int idx=0;idx<resultCount;idx++){
							BzReConDateEntry entry=BzReConInput.this.resultList.get(idx);
							tempString=StringUtils.concat(StringUtils.newBuilder("阳历").append(entry.year)
									.append("年").append(entry.month)
									.append("月").append(entry.day).append("日"), BzReConInput.this.timeZhi, "时");
							if(BzReConInput.this.isLateZi==true){
								tempString=StringUtils.concat(tempString, "(晚子时)");
							}
							opattern[idx]=tempString;
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(BzReConInput.this);  
						builder.setTitle("查询结果 (点击可排盘)");  
						builder.setItems(opattern, new BzReConInputResultClick(BzReConInput.this)); 
						builder.show();
					}
				}
			}
		});
		
		this.nameEdit = ((EditText) findViewById(R.id.bz_recon_input_name_tv));
		RadioGroup genderRG = (RadioGroup) findViewById(R.id.bz_recon_input_sex_rg);
		this.sexManRadio = (RadioButton) findViewById(R.id.bz_recon_input_sex_man_rb);
		this.sexManRadio.setChecked(true);
		genderRG
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Any checked id other than the male radio counts as female (0).
						if (checkedId == BzReConInput.this.sexManRadio.getId())
							BzReConInput.this.isMale = 1;
						else
							BzReConInput.this.isMale = 0;
					}	
				});
	}

	// 以基准日期起算的天数推出日柱
	public final String dayGanZhiAt(long millis) {
		// Turns the millisecond distance from baseMillis into a whole-day count and then into a
		// position in the 60 cycle, offset by 56, so baseMillis itself gives sexagenaryNames[56].
		// Example: 10 days after the base, pos is 10 and the result is entry (56+10)%60 = 6.
		// Before the base, the count is moved one day further back before the modulo; one hour
		// before the base gives tnum -1, pos 59 and entry 55.
		int pos;
		long days = millis - baseMillis;
		if (millis - baseMillis >= (long) 0) {
			pos = (int) (days / 86400000);
		} else {
			int tnum = (int) ((days - 86400000) / 86400000);
			pos = 60 - Math.abs(tnum) % 60;
		}
		int cycPos = 56 + pos;
		cycPos %= 60;
		return GanZhiTables.sexagenaryNames[cycPos];
	}

	/**
	 * Returns the hour pillar at hourIdx for a day whose stem is the first character of
	 * dayPillars, using one of five tables paired 甲/己, 乙/庚, 丙/辛, 丁/壬 and 戊/癸. Any other first
	 * character gives an empty string, which never equals an entered pillar.
	 */
	public final String getMatchingPillar(String dayPillars, int hourIdx){
		String chCode =dayPillars.substring(0, 1);
		if((chCode.equals("甲"))||(chCode.equals("己"))){
			return GanZhiTables.jiaJiHours[hourIdx];	   
		}else if((chCode.equals("乙")||chCode.equals("庚"))){
			return GanZhiTables.yiGengHours[hourIdx];	   		   		   
		}else if((chCode.equals("丙"))||(chCode.equals("辛"))){
			return GanZhiTables.bingXinHours[hourIdx];	   		   
		}else if((chCode.equals("丁"))||(chCode.equals("壬"))){
			return GanZhiTables.dingRenHours[hourIdx];	  		   
		}else if((chCode.equals("戊"))||(chCode.equals("癸"))){
			return GanZhiTables.wuGuiHours[hourIdx];		   
		}
		return "";
	}
	   
	/**
	 * Checks the first 10 ganChoices entries; any other string, placeholder digits included, gives
	 * false.
	 */
	public final boolean isStem(String str) {
		for (int i = 0; i < 10; i++) {
			if (this.ganChoices[i].equals(str))
				return true;
		}
		return false;
	}

	/**
	 * Only 甲, 丙, 戊, 庚 and 壬 give true; every other string, including non-stems, gives false, which
	 * enterChar treats as a yin stem.
	 */
	public final boolean isYangStem(String str) {
		if (str.equals("甲")) {
			return true;
		}
		if (str.equals("丙")) {
			return true;
		}
		if (str.equals("戊")) {
			return true;
		}
		if (str.equals("庚")) {
			return true;
		}
		if (str.equals("壬")) {
			return true;
		}
		return false;
	}

	/**
	 * Only 子, 寅, 辰, 午, 申 and 戌 give true; every other string gives false, so enterChar treats it
	 * as a yin branch.
	 */
	public final boolean isYangBranch(String str) {
		if (str.equals("子")) {
			return true;
		}
		if (str.equals("寅")) {
			return true;
		}
		if (str.equals("辰")) {
			return true;
		}
		if (str.equals("午")) {
			return true;
		}
		if (str.equals("申")) {
			return true;
		}
		if (str.equals("戌")) {
			return true;
		}
		return false;
	}

	/**
	 * Checks the first 12 zhiChoices entries; anything else gives false.
	 */
	public final boolean isBranch(String str) {
		for (int i = 0; i < 12; i++) {
			if (this.zhiChoices[i].equals(str))
				return true;
		}
		return false;
	}

	public final void refreshHighlight() {
		// Paints all eight cells pale pink first, then the cell for the current step amber; a step
		// outside 1–8 leaves no cell highlighted.
		int bgColor = Color.rgb(255, 204, 204);
		this.yearGanText.setBackgroundColor(bgColor);
		this.yearZhiText.setBackgroundColor(bgColor);
		this.monthGanText.setBackgroundColor(bgColor);
		this.monthZhiText.setBackgroundColor(bgColor);
		this.dayGanText.setBackgroundColor(bgColor);
		this.dayZhiText.setBackgroundColor(bgColor);
		this.timeGanText.setBackgroundColor(bgColor);
		this.timeZhiText.setBackgroundColor(bgColor);

		bgColor = Color.rgb(255, 218, 85);
		if (this.step == 1) {
			this.yearGanText.setBackgroundColor(bgColor);
		}
		if (this.step == 2) {
			this.yearZhiText.setBackgroundColor(bgColor);
		}
		if (this.step == 3) {
			this.monthGanText.setBackgroundColor(bgColor);
		}
		if (this.step == 4) {
			this.monthZhiText.setBackgroundColor(bgColor);
		}
		if (this.step == 5) {
			this.dayGanText.setBackgroundColor(bgColor);
		}
		if (this.step == 6) {
			this.dayZhiText.setBackgroundColor(bgColor);
		}
		if (this.step == 7) {
			this.timeGanText.setBackgroundColor(bgColor);
		}
		if (this.step == 8)
			this.timeZhiText.setBackgroundColor(bgColor);
	}

	@Override
	public void onResume() {
		// Only defers to the superclass.
		super.onResume();
	}

	public final void refreshModeView() {
		// 0 and 8 are View.VISIBLE and View.GONE. The first block turns an empty mode into click
		// mode before the select test, so exactly one layout ends up visible for either known
		// mode.
		if ((this.inputMode.length() < 1) || (this.inputMode.equals(this.modeClick))) {
			this.clickLayout.setVisibility(0);
			this.selectLayout.setVisibility(8);
			this.clickRadio.setChecked(true);
			this.inputMode = this.modeClick;
		}
		if (this.inputMode.equals(this.modeSelect)) {
			this.clickLayout.setVisibility(8);
			this.selectLayout.setVisibility(0);
			this.selectRadio.setChecked(true);
		}
	}

	public final void resetInput() {
		// Moves the click cursor back to the year stem and redraws the highlight; the cell texts
		// are left as they are.
		this.step = 1;
		refreshHighlight();
	}

	public final void setElementColor(TextView tv, String element) {
		// Maps 木, 火, 土, 金 and 水 to green, red, brown, blue and near-black text. Any other element
		// returns early and keeps the view's current colour.
		int colorInt = Color.rgb(8, 8, 8);
		if (element.equals("木")) {
			colorInt = Color.rgb(34, 160, 54);
		} else if (element.equals("火")) {
			colorInt = Color.rgb(230, 10, 10);
		} else if (element.equals("土")) {
			colorInt = Color.rgb(199, 97, 20);
		} else if (element.equals("金")) {
			colorInt = Color.rgb(0, 0, 205);
		} else {
			if (!element.equals("水")) {
				return;
			}
			colorInt = Color.rgb(10, 10, 10);
		}
		tv.setTextColor(colorInt);
	}

	public final void setGanTouchHighlight(TextView tv) {
		// Action 0 is ACTION_DOWN (orange) and 1 is ACTION_UP (pale yellow); other actions are
		// ignored. Returning false lets the key's click listener still run.
		tv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int bgColor = 0;
				if (event.getAction() == 0) {
					bgColor = Color.rgb(255, 165, 0);
				} else {
					if (event.getAction() != 1) {
						return false;
					}
					bgColor = Color.rgb(255, 253, 196);
				}
				v.setBackgroundColor(bgColor);
				return false;
			}
		});
	}

	public final void setZhiTouchHighlight(TextView tv) {
		// Same pressed and released colours as setGanTouchHighlight, applied to the branch keys.
		tv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int bgColor = 0;
				if (event.getAction() == 0) {
					bgColor = Color.rgb(255, 165, 0);
				} else {
					if (event.getAction() != 1) {
						return false;
					}
					bgColor = Color.rgb(255, 253, 196);
				}
				v.setBackgroundColor(bgColor);
				return false;
			}
		});
	}
}
