/*
 * Lets the user tap in the eight characters of a four-pillar date (year, month, day and hour, each
 * a stem and a branch), then searches 1801–2029 for Gregorian dates that carry those pillars.
 * handleInput fills the eight slots in a fixed order tracked by inputStep, and refreshHighlight
 * marks the slot due next. The run button checks that each pillar fits the one before it, then
 * walks one 60-year cycle at a time. In each cycle it takes the month's window from TermTable and
 * scans it day by day with dayGanzhiAt. Matches are listed in a dialog, and returnResult hands the
 * pillars and the chosen date back to the caller through the launching Intent.
 */
package com.example.mls.mdspaipan.wnl;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.StringUtils;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.TermTable;
import app.ui.listeners.TimedNote;
import almanac.core.DayKeYinBranchListener;
import almanac.core.DayKeMaoBranchListener;
import almanac.core.DayKeChenBranchListener;
import almanac.core.DayKeSiBranchListener;
import almanac.core.DayKeWuBranchListener;
import almanac.core.DayKeWeiBranchListener;
import almanac.core.DayKeInputFirstClick;
import almanac.core.DayKeInputSecondClick;
import almanac.core.DayKeInputThirdClick;
import almanac.core.DayKeInputFourthClick;
import almanac.core.DayKeInputPickDialog;
import almanac.core.DayKeInputModeSixClick;
import almanac.core.DayKeInputModeOneClick;
import almanac.core.DayKeInputModeEightClick;
import almanac.core.DayKeInputModeOneAltClick;
import almanac.core.DayKeInputResetClick;
import almanac.core.DayKeInputModeThreeClick;
import almanac.core.DayKeInputFifthClick;
import almanac.core.DayKeInputModeFiveClick;
import almanac.core.DayKeInputSixthClick;
import almanac.core.DayKeInputModeSevenClick;
import almanac.core.DayKeInputSeventhClick;
import almanac.core.DayKeInputModeTwoClick;
import almanac.core.DayKeInputEighthClick;
import almanac.core.DayKeInputModeFourClick;
import almanac.core.DayKeInputNinthClick;
import almanac.core.JiStemClickListener;
import almanac.core.GengStemClickListener;
import almanac.core.XinStemClickListener;
import almanac.core.RenStemClickListener;
import almanac.core.DayKeStemListener;
import almanac.core.DayKeZiBranchListener;
import almanac.core.DayKeChouBranchListener;

import com.example.mls.mdspaipan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DayKeInputForm extends Activity {

	/**
	 * Current pillar characters. They default to 甲 and 子 and are replaced from the launching
	 * Intent in onCreate or from the slots when the run button passes its checks. returnResult
	 * sends whatever they hold.
	 */
	public String yearGan = "甲";
	public String monthGan = "甲";
	public String dayGan = "甲";
	public String timeGan = "甲";
	public String yearZhi = "子";
	public String monthZhi = "子";
	public String dayZhi = "子";
	public String timeZhi = "子";
	// 由年干支推出的年份
	public int calYear = 0;
	// 月的索引
	public int monthIndex = 0;
	// 时辰的索引
	public int hourIndex = 0;
	
	// 按1-8的顺序，点击干支输入，以1开始
	// 点击干支后，step自动增加；
	public int inputStep = 1;
	
	/**
	 * The eight slots shown on screen. handleInput writes them, refreshHighlight colours them, and
	 * the run button reads them back through StringUtils.textOf.
	 */
	public TextView yearGanText = null;
	public TextView yearZhiText = null;
	public TextView monthGanText = null;
	public TextView monthZhiText = null;
	public TextView dayGanText = null;
	public TextView dayZhiText = null;
	public TextView timeGanText = null;
	public TextView timeZhiText = null;
	
	/**
	 * Fixed order of the ten stems and twelve branches; isHeavenlyStem and isEarthlyBranch scan
	 * these arrays by full length.
	 */
	public String[] stems = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	public String[] branches = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
	
	/**
	 * Search range in years. The first cycle year is kept at or above minYear, and the search loop
	 * stops once the year passes maxYear.
	 */
	public int maxYear = 2029;
	public int minYear = 1801;
	/**
	 * GMT millisecond bounds of the requested month in the cycle year being searched; each loop
	 * pass overwrites them, and the later checks compare candidate times against them.
	 */
	public long startMillis = 0;
	public long endMillis = 0;
	/**
	 * Reference instant for dayGanzhiAt, set by the run button before any day pillar is computed;
	 * it stays 0 until then.
	 */
	public Date baseDate = null;
	public long baseMillis = 0;
	/**
	 * True when the hour pillar only fits the next day's first hour, i.e. the late 子 hour; it
	 * moves the reported hour to 23 and tags each result line.
	 */
	public boolean lateZi = false;

	
	/**
	 * One candidate moment; month is stored 1–12 and minute defaults to 1, so an unset entry still
	 * reads as one minute past the hour.
	 */
	public class DateEntry {
		public int year = 0;
		public int month = 0;
		public int day = 0;
		public int hour = 0;
		public int minute = 1;
		public int second = 0;
	}
	
	/**
	 * Cleared at the start of each search and filled with at most one entry per 60-year cycle; its
	 * order is the order of the dialog items.
	 */
	public List<DateEntry> results = new ArrayList<DateEntry>();
	/**
	 * Date sent back by returnResult; this class only reads it, so it holds zeros with minute 1
	 * unless other code assigns it.
	 */
	public DateEntry resultDate = new DateEntry();

	// 关闭该页
	public static void closeForm(DayKeInputForm form) {
		// Static helper used by the back arrow; it only finishes the activity and sets no result.
		form.finish();
	}

	// 按当前输入步骤，把点击的干或支填入对应位置；支须与其干同为阳或同为阴
	public static void handleInput(DayKeInputForm form, String ch) {
		// Odd steps 1, 3, 5 and 7 take a stem into the year, month, day or hour stem slot; even
		// steps take the matching branch. A wrong kind of character shows a toast and leaves the
		// step unchanged. A step outside 1–8 does nothing and skips the highlight refresh.
		int step = form.inputStep;
		if (step == 1 || step == 3 || step == 5 || step == 7) {
			if (!form.isHeavenlyStem(ch)) {
				AppHelpers.showToast(form, "请点击干");
				return;
			}
			TextView target;
			if (step == 1) {
				target = form.yearGanText;
			} else if (step == 3) {
				target = form.monthGanText;
			} else if (step == 5) {
				target = form.dayGanText;
			} else {
				target = form.timeGanText;
			}
			// Filling a stem only advances the step; the branch that follows is then checked
			// against this stem.
			target.setText(ch);
			form.inputStep++;
		} else if (step == 2 || step == 4 || step == 6 || step == 8) {
			if (!form.isEarthlyBranch(ch)) {
				AppHelpers.showToast(form, "请点击支");
				return;
			}
			TextView stemText;
			TextView target;
			if (step == 2) {
				stemText = form.yearGanText;
				target = form.yearZhiText;
			} else if (step == 4) {
				stemText = form.monthGanText;
				target = form.monthZhiText;
			} else if (step == 6) {
				stemText = form.dayGanText;
				target = form.dayZhiText;
			} else {
				stemText = form.timeGanText;
				target = form.timeZhiText;
			}
			// The branch must share the stem's polarity: a yang stem (甲丙戊庚壬) needs a yang branch.
			// Any other slot text, including a slot not yet filled, is treated as yin and so needs
			// a yin branch. For example, 甲 followed by 丑 is refused with "请点击阳支".
			if (form.isYangStem(stemText.getText().toString().trim())) {
				if (!form.isYangBranch(ch)) {
					AppHelpers.showToast(form, "请点击阳支");
					return;
				}
			} else if (form.isYangBranch(ch)) {
				AppHelpers.showToast(form, "请点击阴支");
				return;
			}
			target.setText(ch);
			// After the hour branch the step wraps back to 1, so a ninth tap starts overwriting
			// the year stem.
			if (step == 8) {
				form.inputStep = 1;
			} else {
				form.inputStep++;
			}
		} else {
			return;
		}
		// Reached only after a slot was written, so the gold marker follows the new step.
		form.refreshHighlight();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be inflated before any findViewById below; each lookup returns null
		// otherwise.
		setContentView(R.layout.activity_day_ke_input_form);

		LinearLayout layout = (LinearLayout) findViewById(R.id.bz_recon_input_click_ll);

		// TextView
		yearGanText = (TextView) findViewById(R.id.bz_recon_input_bj_yeargan_et);
		monthGanText = (TextView) findViewById(R.id.bz_recon_input_bj_monthgan_et);
		dayGanText = (TextView) findViewById(R.id.bz_recon_input_bj_daygan_et);
		timeGanText = (TextView) findViewById(R.id.bz_recon_input_bj_timegan_et);
		yearZhiText = (TextView) findViewById(R.id.bz_recon_input_bj_yearzhi_et);
		monthZhiText = (TextView) findViewById(R.id.bz_recon_input_bj_monthzhi_et);
		dayZhiText = (TextView) findViewById(R.id.bz_recon_input_bj_dayzhi_et);
		timeZhiText = (TextView) findViewById(R.id.bz_recon_input_bj_timezhi_et);

		TextView resetTextView = (TextView) findViewById(R.id.bz_recon_input_click_reset_tv);
		
		// Needs the eight slot views found above, because it sets all of their backgrounds.
		refreshHighlight();
		
		// 备注
		TextView notesTextView = (TextView) findViewById(R.id.bz_recon_input_click_note_tv);
		notesTextView.setText("按顺序点击干支输入(若，点击已输入日课中的某个字，可修改此字或由此进行输入)");

		
		TextView gan_jia_textView = (TextView) findViewById(R.id.bz_recon_input_bj_gan_jia_tv);
		TextView gan_yi_textView = (TextView) findViewById(R.id.bz_recon_input_bj_gan_yi_tv);
		TextView gan_bing_textView = (TextView) findViewById(R.id.bz_recon_input_bj_gan_bing_tv);
		TextView gan_ding_textView = (TextView) findViewById(R.id.bz_recon_input_bj_gan_ding_tv);
		TextView gan_wu_textView = (TextView) findViewById(R.id.bz_recon_input_bj_gan_wu_tv);
		TextView gan_ji_textView = (TextView) findViewById(R.id.bz_recon_input_bj_gan_ji_tv);
		TextView gan_geng_textView = (TextView) findViewById(R.id.bz_recon_input_bj_gan_geng_tv);
		TextView gan_xin_textView = (TextView) findViewById(R.id.bz_recon_input_bj_gan_xin_tv);
		TextView gan_ren_textView = (TextView) findViewById(R.id.bz_recon_input_bj_gan_ren_tv);
		TextView gan_gui_textView = (TextView) findViewById(R.id.bz_recon_input_bj_gan_gui_tv);
		
		// textview文字颜色
		colorByElement(gan_jia_textView, GanZhiTables.elementOf("甲"));
		colorByElement(gan_yi_textView, GanZhiTables.elementOf("乙"));
		colorByElement(gan_bing_textView, GanZhiTables.elementOf("丙"));
		colorByElement(gan_ding_textView, GanZhiTables.elementOf("丁"));
		colorByElement(gan_wu_textView, GanZhiTables.elementOf("戊"));
		colorByElement(gan_ji_textView, GanZhiTables.elementOf("己"));
		colorByElement(gan_geng_textView, GanZhiTables.elementOf("庚"));
		colorByElement(gan_xin_textView, GanZhiTables.elementOf("辛"));
		colorByElement(gan_ren_textView, GanZhiTables.elementOf("壬"));
		colorByElement(gan_gui_textView, GanZhiTables.elementOf("癸"));
	
		TextView zhi_zi_textView = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_zi_tv);
		TextView zhi_chou_textView = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_chou_tv);
		TextView zhi_yin_textView = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_yin_tv);
		TextView zhi_mao_textView = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_mao_tv);
		TextView zhi_chen_textView = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_chen_tv);
		TextView zhi_si_textView = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_si_tv);
		TextView zhi_wu_textView = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_wu_tv);
		TextView zhi_wei_textView = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_wei_tv);
		TextView zhi_shen_textView = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_shen_tv);
		TextView zhi_you_textView = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_you_tv);
		TextView zhi_xu_textView = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_xu_tv);
		TextView zhi_hai_textView = (TextView) findViewById(R.id.bz_recon_input_bj_zhi_hai_tv);
		
		// textview文字颜色
		colorByElement(zhi_zi_textView, GanZhiTables.branchElement("子"));
		colorByElement(zhi_chou_textView, GanZhiTables.branchElement("丑"));
		colorByElement(zhi_yin_textView, GanZhiTables.branchElement("寅"));
		colorByElement(zhi_mao_textView, GanZhiTables.branchElement("卯"));
		colorByElement(zhi_chen_textView, GanZhiTables.branchElement("辰"));
		colorByElement(zhi_si_textView, GanZhiTables.branchElement("巳"));
		colorByElement(zhi_wu_textView, GanZhiTables.branchElement("午"));
		colorByElement(zhi_wei_textView, GanZhiTables.branchElement("未"));
		colorByElement(zhi_shen_textView, GanZhiTables.branchElement("申"));
		colorByElement(zhi_you_textView, GanZhiTables.branchElement("酉"));
		colorByElement(zhi_xu_textView, GanZhiTables.branchElement("戌"));
		colorByElement(zhi_hai_textView, GanZhiTables.branchElement("亥"));

		// 已输入的八个字的点击事件
		yearGanText.setOnClickListener(new DayKeInputModeOneClick(DayKeInputForm.this));
		// 年干的点击事件被重新设置，以此为准
		yearGanText.setOnClickListener(new DayKeInputModeOneAltClick(DayKeInputForm.this));

		monthGanText.setOnClickListener(new DayKeInputModeThreeClick(DayKeInputForm.this));

		dayGanText.setOnClickListener(new DayKeInputModeFiveClick(DayKeInputForm.this));

		timeGanText.setOnClickListener(new DayKeInputModeSevenClick(DayKeInputForm.this));

		yearZhiText.setOnClickListener(new DayKeInputModeTwoClick(DayKeInputForm.this));

		monthZhiText.setOnClickListener(new DayKeInputModeFourClick(DayKeInputForm.this));

		dayZhiText.setOnClickListener(new DayKeInputModeSixClick(DayKeInputForm.this));

		timeZhiText.setOnClickListener(new DayKeInputModeEightClick(DayKeInputForm.this));

		// 重置
		resetTextView.setOnClickListener(new DayKeInputResetClick(DayKeInputForm.this));

		// 天干
		gan_jia_textView.setOnClickListener(new DayKeInputFifthClick(DayKeInputForm.this));
		gan_yi_textView.setOnClickListener(new DayKeInputSixthClick(DayKeInputForm.this));
		gan_bing_textView.setOnClickListener(new DayKeInputSeventhClick(DayKeInputForm.this));
		gan_ding_textView.setOnClickListener(new DayKeInputEighthClick(DayKeInputForm.this));
		gan_wu_textView.setOnClickListener(new DayKeInputNinthClick(DayKeInputForm.this));
		gan_ji_textView.setOnClickListener(new JiStemClickListener(DayKeInputForm.this));
		gan_geng_textView.setOnClickListener(new GengStemClickListener(DayKeInputForm.this));
		gan_xin_textView.setOnClickListener(new XinStemClickListener(DayKeInputForm.this));
		gan_ren_textView.setOnClickListener(new RenStemClickListener(DayKeInputForm.this));
		gan_gui_textView.setOnClickListener(new DayKeStemListener(DayKeInputForm.this));

		// 地支
		zhi_zi_textView.setOnClickListener(new DayKeZiBranchListener(DayKeInputForm.this));
		zhi_chou_textView.setOnClickListener(new DayKeChouBranchListener(DayKeInputForm.this));
		zhi_yin_textView.setOnClickListener(new DayKeYinBranchListener(DayKeInputForm.this));
		zhi_mao_textView.setOnClickListener(new DayKeMaoBranchListener(DayKeInputForm.this));
		zhi_chen_textView.setOnClickListener(new DayKeChenBranchListener(DayKeInputForm.this));
		zhi_si_textView.setOnClickListener(new DayKeSiBranchListener(DayKeInputForm.this));
		zhi_wu_textView.setOnClickListener(new DayKeWuBranchListener(DayKeInputForm.this));
		zhi_wei_textView.setOnClickListener(new DayKeWeiBranchListener(DayKeInputForm.this));
		zhi_shen_textView.setOnClickListener(new DayKeInputFirstClick(DayKeInputForm.this));
		zhi_you_textView.setOnClickListener(new DayKeInputSecondClick(DayKeInputForm.this));
		zhi_xu_textView.setOnClickListener(new DayKeInputThirdClick(DayKeInputForm.this));
		zhi_hai_textView.setOnClickListener(new DayKeInputFourthClick(DayKeInputForm.this));
		
		//点击干支textview，背景色有变化
		// 天干点击的背景色
		addTouchFeedback(gan_jia_textView);
		// Touch feedback only changes the background and returns false, so the click listeners set
		// above still receive the taps.
		addTouchFeedback(gan_yi_textView);
		addTouchFeedback(gan_bing_textView);
		addTouchFeedback(gan_ding_textView);
		addTouchFeedback(gan_wu_textView);
		addTouchFeedback(gan_ji_textView);
		addTouchFeedback(gan_geng_textView);
		addTouchFeedback(gan_xin_textView);
		addTouchFeedback(gan_ren_textView);
		addTouchFeedback(gan_gui_textView);
		// 地支点击的背景色
		addTouchFeedbackAlt(zhi_zi_textView);
		addTouchFeedbackAlt(zhi_chou_textView);
		addTouchFeedbackAlt(zhi_yin_textView);
		addTouchFeedbackAlt(zhi_mao_textView);
		addTouchFeedbackAlt(zhi_chen_textView);
		addTouchFeedbackAlt(zhi_si_textView);
		addTouchFeedbackAlt(zhi_wu_textView);
		addTouchFeedbackAlt(zhi_wei_textView);
		addTouchFeedbackAlt(zhi_shen_textView);
		addTouchFeedbackAlt(zhi_you_textView);
		addTouchFeedbackAlt(zhi_xu_textView);
		addTouchFeedbackAlt(zhi_hai_textView);
		
		// Prefill is all or nothing: only when all eight extras are present and each is a single
		// character are they copied to fields and slots. Otherwise the defaults stay.
		Intent extras = getIntent();
		if (extras != null) {
			String temp_yearGan = extras.getStringExtra("yeargan");
			String temp_yearZhi = extras.getStringExtra("yearzhi");
			String temp_monthGan = extras.getStringExtra("monthgan");
			String temp_monthZhi = extras.getStringExtra("monthzhi");
			String temp_dayGan = extras.getStringExtra("daygan");
			String temp_dayZhi = extras.getStringExtra("dayzhi");
			String temp_timeGan = extras.getStringExtra("timegan");
			String temp_timeZhi = extras.getStringExtra("timezhi");
			if (temp_yearGan == null || temp_yearZhi == null 
					|| temp_monthGan == null || temp_monthZhi == null
					|| temp_dayGan == null || temp_dayZhi == null
					|| temp_timeGan == null || temp_timeZhi == null) {
				// 有默认值
			} else {
				// 检查输入的有8个字，并且每个干支1字
				if (temp_yearGan.length() != 1 || temp_yearZhi.length() != 1
					|| temp_monthGan.length() != 1 || temp_monthZhi.length() != 1
					|| temp_dayGan.length() != 1 || temp_dayZhi.length() != 1
					|| temp_timeGan.length() != 1 || temp_timeZhi.length() != 1) {
					// 有默认值
				} else {		
					// 将默认值修改为传递的干支
					this.yearGan = temp_yearGan;
					this.yearZhi = temp_yearZhi;
					this.monthGan = temp_monthGan;
					this.monthZhi = temp_monthZhi;
					this.dayGan = temp_dayGan;
					this.dayZhi = temp_dayZhi;
					this.timeGan = temp_timeGan;
					this.timeZhi = temp_timeZhi;
					
					// The slots are written too, because the run button reads the slots rather
					// than the fields.
					this.yearGanText.setText(temp_yearGan);
					this.yearZhiText.setText(temp_yearZhi);
					this.monthGanText.setText(temp_monthGan);
					this.monthZhiText.setText(temp_monthZhi);
					this.dayGanText.setText(temp_dayGan);
					this.dayZhiText.setText(temp_dayZhi);
					this.timeGanText.setText(temp_timeGan);
					this.timeZhiText.setText(temp_timeZhi);
					
					// 输入步骤为1
					this.inputStep = 1;
				}
			}
		}
		
		// 返回
		ImageView back_iv = (ImageView) findViewById(R.id.dayke_input_title_back_iv);
		// Back closes without setResult, so the caller gets the default result and none of the
		// extras written here.
		back_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DayKeInputForm.closeForm(DayKeInputForm.this);
			}
		});
		
		
		// 由八字反查阳历日期
		Button run_btn = (Button) findViewById(R.id.bz_recon_input_run_btn);
		// Runs the reverse lookup. It validates each pillar against the previous one, finds the
		// cycle year, scans each candidate month window for the day pillar, then turns the match
		// and the hour branch into a date. Each failed check ends the search with a toast naming
		// what does not exist.
		run_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean canUse = false;
				
				String temp_yearGan = StringUtils.textOf(yearGanText);
				String temp_yearZhi = StringUtils.textOf(yearZhiText);
				String temp_monthGan = StringUtils.textOf(monthGanText);
				String temp_monthZhi = StringUtils.textOf(monthZhiText);
				String temp_dayGan = StringUtils.textOf(dayGanText);
				String temp_dayZhi = StringUtils.textOf(dayZhiText);
				String temp_timeGan = StringUtils.textOf(timeGanText);
				String temp_timeZhi = StringUtils.textOf(timeZhiText);
					
		        // 检查输入的有8个字
				if (temp_yearGan.equals("1")) {
					canUse = false;
					String tip = "请输入年干";
					AppHelpers.showToast(DayKeInputForm.this, tip);
				} else if (temp_yearZhi.equals("2")) {
					canUse = false;
					String tip = "请输入年支";
					AppHelpers.showToast(DayKeInputForm.this, tip);
				} else if (temp_monthGan.equals("3")) {
					canUse = false;
					String tip = "请输入月干";
					AppHelpers.showToast(DayKeInputForm.this, tip);
				} else if (temp_monthZhi.equals("4")) {
					canUse = false;
					String tip = "请输入月支";
					AppHelpers.showToast(DayKeInputForm.this, tip);
				} else if (temp_dayGan.equals("5")) {
					canUse = false;
					String tip = "请输入日干";
					AppHelpers.showToast(DayKeInputForm.this, tip);
				} else if (temp_dayZhi.equals("6")) {
					canUse = false;
					String tip = "请输入日支";
					AppHelpers.showToast(DayKeInputForm.this, tip);
				} else if (temp_timeGan.equals("7")) {
					canUse = false;
					String tip = "请输入时干";
					AppHelpers.showToast(DayKeInputForm.this, tip);
				} else if (temp_timeZhi.equals("8")) {
					canUse = false;
					String tip = "请输入时支";
					AppHelpers.showToast(DayKeInputForm.this, tip);
				} else {
          			canUse = true;
					
					// Fields are overwritten only once all eight slots pass, so a refused run
					// leaves the previous pillars for returnResult.
					yearGan = temp_yearGan;
					yearZhi = temp_yearZhi;
					monthGan = temp_monthGan;
					monthZhi = temp_monthZhi;
					dayGan = temp_dayGan;
					dayZhi = temp_dayZhi;
					timeGan = temp_timeGan;
					timeZhi = temp_timeZhi;
				}
				
				// 如果8个字已集齐，查出相应的阳历日期，供选择
				if (canUse) {
					// Reset on every run so a late-子 result from an earlier search cannot carry
					// over.
					lateZi = false;
					String tyearzhu = ""; 
					String tmonthzhu = ""; 
					String tdayzhu = ""; 
					String ttimezhu = ""; 
					tyearzhu = yearGan + yearZhi;
					tmonthzhu = monthGan + monthZhi;
					tdayzhu = dayGan + dayZhi;
					ttimezhu = timeGan + timeZhi;
					
					Log.v("test", StringUtils.builderOf(tyearzhu, " ", tmonthzhu, " ", tdayzhu)
							.append(" ").append(ttimezhu).toString());
				    // 运算结果
				    boolean useAction = false;
				    // 格式
			    	SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// GMT is used for every parse and date split in this search, so day boundaries
					// do not shift with the device zone.
					dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));

					try {
						// Day zero for dayGanzhiAt; a parse failure leaves useAction false and
						// shows "系统时间错误" without searching.
						Date date = dateFormatter.parse("1800-1-31 00:00:00");
						baseDate = date;
				    	baseMillis = date.getTime();

						// 运算
						useAction = true;
					} catch (Exception e) {
						e.printStackTrace();
						useAction = false;
					}

					if (!useAction) {
						String tip = "系统时间错误";
						Toast.makeText(DayKeInputForm.this, tip, Toast.LENGTH_SHORT).show();
					} else {
						// 通过干支反算阳历
						// 以年干支为准，反算年时，每60年为一个跨度
						int canYear = GanZhiTables.indexOf(tyearzhu);
						// The year pillar's position in the 60-entry list plus 1984 gives a year
						// in 1984–2043; for example, position 0 gives 1984. A pillar not in the
						// list gives -1 and is reported as a nonexistent year.
						if (canYear < 0) {
							canYear = -1;
						} else {
							canYear = canYear + 1984;
						}
						calYear = canYear;
						if (canYear < 0) {
							String tip = StringUtils.appendLabel(tyearzhu, "年不存在").toString();
							Toast.makeText(DayKeInputForm.this, tip, Toast.LENGTH_SHORT).show();
						} else {
							// monthIndexOf gives the month number used below as 1–12, both as
							// curMonth - 1 into the month tables and as the switch case; a
							// negative result stops with a toast.
							int curMonth = GanZhiTables.monthIndexOf(monthZhi);
							// 正月建为寅月，故月支有十二个
							monthIndex = curMonth;
							if (curMonth < 0) {
								String tip = StringUtils.newBuilder(tmonthzhu).append("月不存在").toString();
								Toast.makeText(DayKeInputForm.this, tip, Toast.LENGTH_SHORT).show();
							} else {
								// 按年干（甲己、乙庚、丙辛、丁壬、戊癸）取该年此月的干支
								String firstCar = tyearzhu.substring(0, 1);
								String monthCyc="";
								boolean useTmonth = true;
								// The year stem picks one of five twelve-entry month tables,
								// pairing 甲/己, 乙/庚, 丙/辛, 丁/壬 and 戊/癸. The entry for this month
								// must equal the entered month pillar, so a month stem that does
								// not follow from the year stem is refused.
								if (firstCar.equals("甲") || firstCar.equals("己")) {
									monthCyc = GanZhiTables.jiaJiMonths[curMonth - 1];
								} else if (firstCar.equals("乙") || firstCar.equals("庚")) {
									monthCyc = GanZhiTables.yiGengMonths[curMonth - 1];
								} else if (firstCar.equals("丙") || firstCar.equals("辛")) {
									monthCyc = GanZhiTables.bingXinMonths[curMonth - 1];
								} else if (firstCar.equals("丁") || firstCar.equals("壬")) {
									monthCyc = GanZhiTables.dingRenMonths[curMonth - 1];
								} else if (firstCar.equals("戊") || firstCar.equals("癸")) {
									monthCyc = GanZhiTables.wuGuiMonths[curMonth - 1];
								} else {
									useTmonth = false;
								}

								// This also catches a year stem outside the five pairs (useTmonth
								// false), before the empty monthCyc is compared.
								if (!useTmonth || !monthCyc.equals(tmonthzhu)) {
									String tip = tyearzhu + "年不存在" + tmonthzhu + "月";
									Toast.makeText(DayKeInputForm.this, tip, Toast.LENGTH_SHORT).show();
								} else {
									// 日柱不存在
									int curDay;
									// The day pillar only has to exist in the 60-entry list;
									// whether it falls in the month is settled by the date scan
									// below.
									curDay = GanZhiTables.indexOf(tdayzhu);
									if (curDay < 0) {
										String tip;
										tip = StringUtils.newBuilder(tdayzhu).append("日不存在").toString();
										Toast.makeText(DayKeInputForm.this, tip, Toast.LENGTH_SHORT).show();
									} else {
										// 时支
										int curTimeZhi;
										// Branch index 0–11, used directly as the hour-table index
										// in getStemPillar.
										curTimeZhi = GanZhiTables.branchIndex(timeZhi);
										hourIndex = curTimeZhi;
										if (curTimeZhi < 0) {
											String tip = StringUtils.newBuilder(ttimezhu).append("时不存在").toString();
											Toast.makeText(DayKeInputForm.this, tip, Toast.LENGTH_SHORT).show();
										} else {
											boolean useTimezhu = true;
											// The hour pillar must match the one the day stem
											// gives for this branch. If it does not, the entered
											// day may be the one before a late 子 hour that already
											// carries the next day's stem.
											String curTimeGan = getStemPillar(tdayzhu, curTimeZhi);
											if (!curTimeGan.equals(ttimezhu)) {
												// 不符时，按次日的子时（晚子时）再查
												int cycDay = (GanZhiTables.indexOf(tdayzhu) + 1) % 60;
												String nextCycDay = GanZhiTables.sexagenaryNames[cycDay];
												// 子时索引为0
												curTimeGan = getStemPillar(nextCycDay, 0);
												if (!curTimeGan.equals(ttimezhu)) {
													String tip;
													tip = tdayzhu + "日不存在" + ttimezhu + "时";
													Toast.makeText(DayKeInputForm.this, tip, Toast.LENGTH_SHORT).show();
													useTimezhu = false;
												} else {
													// 晚子时
													lateZi = true;
												}
											}

											if (useTimezhu) {
												// 取该干支年在最小年份以上的最早一年
												int midYear;
												// Steps back 60 years at a time to the earliest year
												// with the same year pillar that is not below
												// minYear. For example, calYear 1984 gives 1924,
												// 1864 and 1804, then 1744 falls below 1801, so
												// midYear is 1804.
												if (calYear < minYear) {
													midYear = -1;
												} else {
													midYear = calYear;
													for (int year = calYear; year >= minYear; year -= 60) {
														midYear = year;
													}
												}

												if (midYear < 0) {
													String tip = "系统时间错误";
													Toast.makeText(DayKeInputForm.this, tip, Toast.LENGTH_SHORT).show();
												} else {
												    StringUtils.appendAndLog(
												    			StringUtils.messageOf("minBothYear ", midYear, ",lastBothYear ")
												    	, calYear, "test");

													// Searches midYear, +60, +120 and so on up to
													// maxYear; with midYear 1804 that is 1804, 1864,
													// 1924 and 1984, since 2044 exceeds 2029.
													results.clear();
											        int minJieOfYear = midYear;
												    while (minJieOfYear <= maxYear) {
													    // 当年的所有节气的日期，进行检查
													    boolean isFound = true;
													    
												    	int tempMonth = monthIndex;
												    	TermTable searchDate = new TermTable();
												    	List<TimedNote> termsCur0;
												    	List<TimedNote> termsCur1;
												    	// Picks the month's window from the year's term
												    	// list. Month k from 3 to 12 spans entries 2k-5 to
												    	// 2k-3 of that year, e.g. 5 spans 5 to 7. Months 1
												    	// and 2 use the previous year's 21 to 23 and its 23
												    	// to this year's 1. Each window therefore ends where
												    	// the next month's starts.
												    	switch (tempMonth) {
												    	case 1:
												    		termsCur0 = searchDate.getYearTerms(minJieOfYear - 1);
												    		startMillis = termsCur0.get(21).date.getTime();
												    		endMillis = termsCur0.get(23).date.getTime();
												    		break;
												    	case 2:
												    		termsCur0 = searchDate.getYearTerms(minJieOfYear - 1);
												    		termsCur1 = searchDate.getYearTerms(minJieOfYear);
												    		startMillis = termsCur0.get(23).date.getTime();
												    		endMillis = termsCur1.get(1).date.getTime();
												    		break;
												    	case 3:
												    		termsCur0 = searchDate.getYearTerms(minJieOfYear);
												    		startMillis = termsCur0.get(1).date.getTime();
												    		endMillis = termsCur0.get(3).date.getTime();
												    		break;
												    	case 4:
												    		termsCur0 = searchDate.getYearTerms(minJieOfYear);
												    		startMillis = termsCur0.get(3).date.getTime();
												    		endMillis = termsCur0.get(5).date.getTime();
												    		break;
												    	case 5:
												    		termsCur0 = searchDate.getYearTerms(minJieOfYear);
												    		startMillis = termsCur0.get(5).date.getTime();
												    		endMillis = termsCur0.get(7).date.getTime();
												    		break;
												    	case 6:
												    		termsCur0 = searchDate.getYearTerms(minJieOfYear);
												    		startMillis = termsCur0.get(7).date.getTime();
												    		endMillis = termsCur0.get(9).date.getTime();
												    		break;
												    	case 7:
												    		termsCur0 = searchDate.getYearTerms(minJieOfYear);
												    		startMillis = termsCur0.get(9).date.getTime();
												    		endMillis = termsCur0.get(11).date.getTime();
												    		break;
												    	case 8:
												    		termsCur0 = searchDate.getYearTerms(minJieOfYear);
												    		startMillis = termsCur0.get(11).date.getTime();
												    		endMillis = termsCur0.get(13).date.getTime();
												    		break;
												    	case 9:
												    		termsCur0 = searchDate.getYearTerms(minJieOfYear);
												    		startMillis = termsCur0.get(13).date.getTime();
												    		endMillis = termsCur0.get(15).date.getTime();
												    		break;
												    	case 10:
												    		termsCur0 = searchDate.getYearTerms(minJieOfYear);
												    		startMillis = termsCur0.get(15).date.getTime();
												    		endMillis = termsCur0.get(17).date.getTime();
												    		break;
												    	case 11:
												    		termsCur0 = searchDate.getYearTerms(minJieOfYear);
												    		startMillis = termsCur0.get(17).date.getTime();
												    		endMillis = termsCur0.get(19).date.getTime();
												    		break;
												    	case 12:
												    		termsCur0 = searchDate.getYearTerms(minJieOfYear);
												    		startMillis = termsCur0.get(19).date.getTime();
												    		endMillis = termsCur0.get(21).date.getTime();
												    		break;
												    	default:
												    		// 不正确月份，程序错误
												    		isFound = false;
												    	}
												    	
												    	// Stays null unless a matching day is found and its
												    	// hour block overlaps the window; only a non-null
												    	// entry is added for this cycle.
												    	DateEntry newDate = null;
												    			
												    	// An unknown month number or a window whose start is
												    	// after its end shows a toast, and this cycle yields
												    	// nothing.
												    	if (!isFound || startMillis > endMillis) {
												    		// 月份不正确/取节气日期错误
												    		String tip = "系统时间错误";
															Toast.makeText(DayKeInputForm.this, tip, Toast.LENGTH_SHORT).show();
												    	} else {

												    		long realTime = 0;
												    		long temp = startMillis;
												    		// Steps from the window start one whole day at a
												    		// time. Each step lands at the same time of day as
												    		// startMillis, so the first step whose day pillar
												    		// matches gives the candidate day.
												    		while (temp <= endMillis) {
											    				String cycle = dayGanzhiAt(temp);
												    			if (cycle.equals(tdayzhu)) {
												    				realTime = temp;
												    				break;
												    			}
												    			temp += (24 * 3600 * 1000);
												    		}
												    		// 已越过节气最后日时，再查最后日本身
											    			if (temp > endMillis) {
											    				// If stepping passed the window end without a match,
											    				// the end instant itself is checked. That catches a
											    				// final day whose part before endMillis the daily
											    				// steps skipped over; 0 means no match.
											    				String cycle = dayGanzhiAt(endMillis);
												    			if (cycle.equals(tdayzhu)) {
												    				realTime = endMillis;
												    			} else {
												    				realTime = 0;
												    			}
											    			}
											    			// realTime 0 marks no match, so the loop treats an
											    			// instant exactly at 1970-01-01 GMT as not found.
											    			if (realTime != 0) {
												    			Calendar cal = Calendar.getInstance();
																// Calendar.YEAR is field 1. The month and day on the
																// next lines are read straight from cal, so they are
																// correct only if this helper leaves cal set to
																// realTime in GMT.
																int nowCalYear = StringUtils.getFieldInZone("GMT", cal, realTime, 1);
																
												    			int nowCalMonth = cal.get(Calendar.MONTH) + 1;

												    			int nowCalDay = cal.get(Calendar.DATE);
												    		
														    	// 公历时
												    			int nowCalHour1 = 0;
												    			int nowCalHour2 = 0;
												    		
												    			// Each branch after 子 covers two clock hours: 丑 is 1
												    			// to 2, and so on to 亥 at 21 to 22. 子 is a single
												    			// hour, 0, or 23 when lateZi marks the late 子 hour
												    			// of the found day.
												    			if (timeZhi.equals("子")) {
												    				// 晚子时取23时，否则取0时
												    				nowCalHour1 = 0;
												    				if (lateZi) { nowCalHour1 = 23; } 
												    				nowCalHour2 = nowCalHour1;
												    			} else if (timeZhi.equals("丑")) {
												    				nowCalHour1 = 1;
												    				nowCalHour2 = 2;
												    			} else if (timeZhi.equals("寅")) {
												    				nowCalHour1 = 3;
												    				nowCalHour2 = 4;
												    			} else if (timeZhi.equals("卯")) {
												    				nowCalHour1 = 5;
												    				nowCalHour2 = 6;
												    			} else if (timeZhi.equals("辰")) {
												    				nowCalHour1 = 7;
												    				nowCalHour2 = 8;
												    			} else if (timeZhi.equals("巳")) {
												    				nowCalHour1 = 9;
												    				nowCalHour2 = 10;
												    			} else if (timeZhi.equals("午")) {
												    				nowCalHour1 = 11;
												    				nowCalHour2 = 12;
												    			} else if (timeZhi.equals("未")) {
												    				nowCalHour1 = 13;
												    				nowCalHour2 = 14;
												    			} else if (timeZhi.equals("申")) {
												    				nowCalHour1 = 15;
												    				nowCalHour2 = 16;
												    			} else if (timeZhi.equals("酉")) {
												    				nowCalHour1 = 17;
												    				nowCalHour2 = 18;
												    			} else if (timeZhi.equals("戌")) {
												    				nowCalHour1 = 19;
												    				nowCalHour2 = 20;
												    			} else if (timeZhi.equals("亥")) {
												    				nowCalHour1 = 21;
												    				nowCalHour2 = 22;
												    			}

											    				// startDate is built from the day, nowCalHour2, and
											    				// the 59 and ":59" pieces for the closing second of
											    				// the hour block. endDate is its opening second at
											    				// nowCalHour1:00:01; the names run opposite to the
											    				// times they hold.
											    				StringBuilder startBuilder = new StringBuilder();
											    				startBuilder.append(nowCalYear);
											    				startBuilder.append("-");
											    				startBuilder.append(nowCalMonth);
											    				startBuilder.append("-");
											    				StringUtils.appendPairs(startBuilder, nowCalDay, " ", nowCalHour2, ":");
											    				String startDate = StringUtils.appendIntAndText(startBuilder, 59, ":59");
											    				String endDate = nowCalYear + "-" + nowCalMonth + "-" + nowCalDay
											    						+ " " + nowCalHour1 + ":00:01";

																boolean realCalShown = false;
																
																try {
												    	    	    	SimpleDateFormat parser = new SimpleDateFormat(
												    	    	    			"yyyy-MM-dd HH:mm:ss");
												    	    			parser.setTimeZone(TimeZone.getTimeZone("GMT"));

												    	    	    	long startshowdate = parser.parse(startDate).getTime();
												    	    	    	long endshowdate = parser.parse(endDate).getTime();

												    	    	    	// The block is kept if its closing second is not
												    	    	    	// before the window start and its opening second is
												    	    	    	// not after the window end, i.e. the block overlaps
												    	    	    	// the month at all. A parse failure leaves it
												    	    	    	// rejected.
												    	    	    	if (startshowdate >= startMillis && endshowdate <= endMillis) {
												    	    	    		realCalShown = true;
												    	    	    	}
																} catch (Exception e) {
																	e.printStackTrace();
																}

																if (realCalShown) {
																	// 公历日期区间
																	String realStartDate = nowCalYear + "-" + nowCalMonth + "-" + nowCalDay
																			+ " " + nowCalHour1 + ":00:01";

																	try {
																		SimpleDateFormat parser = new SimpleDateFormat(
																				"yyyy-MM-dd HH:mm:ss");
																		parser.setTimeZone(TimeZone.getTimeZone("GMT"));

																		long realdate = parser.parse(realStartDate).getTime();

																		// When the block starts before the month window, the
																		// reported time is moved to the window start so the
																		// chosen date still falls in the requested month.
																		if (realdate < startMillis) {
																			// 时辰开始早于节气时刻，取节气时刻
																			Time androidNowTime = new Time();
																			androidNowTime.switchTimezone("GMT");
																			androidNowTime.set(startMillis);
																			newDate = new DateEntry();
																			newDate.year = androidNowTime.year;
																			// month 存为1-12
																			newDate.month = androidNowTime.month + 1;
																			newDate.day = androidNowTime.monthDay;
																			newDate.hour = androidNowTime.hour;
																			// One minute after the window start, kept at most 59
																			// so a start at minute 59 does not roll over to 60.
																			newDate.minute = androidNowTime.minute + 1;
																			if (newDate.minute >= 60) {
																				newDate.minute = 59;
																			}
																		}
																	} catch (Exception e) {
																		e.printStackTrace();
																	}

																	// Otherwise the block start is used at minute 1,
																	// e.g. a 寅 hour gives 03:01 on the found day.
																	if (newDate == null) {
																		newDate = new DateEntry();
																		newDate.year = nowCalYear;
																		newDate.month = nowCalMonth;
																		newDate.day = nowCalDay;
																		newDate.hour = nowCalHour1;
																		newDate.minute = 1;
																	}
																}
											    			}
												    	}
											    			
											    		// A cycle with no match adds nothing, so
											    		// results.size() counts the cycles that matched.
											    		if (newDate != null) {
												    		results.add(newDate);
												    	}
												    	// 60年后的同一个节气
												    	minJieOfYear += 60;
												    }

													// Each result becomes one dialog line with year,
													// month, day and the hour branch; an empty list
													// shows "日课不存在" instead.
													if (results.size() != 0) {
													    String[] ritems=new String[results.size()];
														for (int i = 0; i < results.size(); i++) {
															DateEntry r = results.get(i);
															String item = StringUtils.concat(StringUtils.newBuilder("阳历").append(r.year)
																	.append("年").append(r.month).append("月").append(r.day)
																	.append("日"), timeZhi, "时");
															
															// lateZi applies to the whole search, so every line
															// gets the same late-子 tag.
															if (lateZi) {
																item = StringUtils.concat(item, "(晚子时)");
															}
															ritems[i] = item;
														}

														AlertDialog.Builder lunarDateBuilder = new AlertDialog.Builder(
																DayKeInputForm.this);

														// The item click handler gets this activity; the
														// item index matches the index in results.
														lunarDateBuilder.setTitle("查询结果 (点击输入)");
													    lunarDateBuilder.setItems(ritems,
													    		new DayKeInputPickDialog(
													    				DayKeInputForm.this));
														lunarDateBuilder.show();
													} else {
														String tip = "日课不存在";
														Toast.makeText(DayKeInputForm.this, tip,
														  Toast.LENGTH_SHORT).show();
													}    
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		});
	}
	
	// 把干支与选定的日期放入Intent返回，并关闭该页
	public final void returnResult() {
		// Writes into the Intent that launched this activity and returns it with result code 32.
		// Without a launching Intent it returns without finishing.
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}

		intent.putExtra("yeargan", yearGan);
		intent.putExtra("yearzhi", yearZhi);
		intent.putExtra("monthgan", monthGan);
		intent.putExtra("monthzhi", monthZhi);
		intent.putExtra("daygan", dayGan);
		intent.putExtra("dayzhi", dayZhi);
		intent.putExtra("timegan", timeGan);
		intent.putExtra("timezhi", timeZhi);
		
		intent.putExtra("year", resultDate.year);
		intent.putExtra("month", resultDate.month);
		intent.putExtra("day", resultDate.day);
		intent.putExtra("hour", resultDate.hour);
		intent.putExtra("minute", resultDate.minute);
		intent.putExtra("second", resultDate.second);
	    
    	// Callers matching on the result code need this value.
    	int resultCode = 32;
		setResult(resultCode, intent);

		finish();
	}
	
	// 以1800-01-31为基准，推算某一时刻的日干支
	public final String dayGanzhiAt(long t) {
		// Counts whole GMT days from baseMillis and maps the count onto the 60-day cycle, where
		// the base day is entry 56. For t a day and a half after the base, canDay is 1 and the
		// entry is 57.
		int canDay = 0;
		long diff = t - baseMillis;
		if (t - baseMillis >= 0) {
			canDay = (int)(diff / (24 * 3600 * 1000));
		} else {
			// Before the base the count is pushed one day further back before truncation, then
			// folded into 1–60. For t one millisecond before the base, (-1 - 86400000) / 86400000
			// truncates to -1, giving 1, then 60 - 1 = 59 and entry (59 + 56) % 60 = 55.
			canDay = (int)((diff - (24 * 3600 * 1000)) / (24 * 3600 * 1000));
			canDay = - canDay;
			canDay = canDay % 60;
			canDay = 60 - canDay;
		}		
		// The mod 60 also covers canDay 60 from the negative branch, which maps to entry 56 like
		// canDay 0.
		String cycle = GanZhiTables.sexagenaryNames[(canDay + 56) % 60];
		return cycle;
	}
	
	// 按日干取该日某时辰的干支
	public final String getStemPillar(String day, int zhishu) {
		// The day stem picks one of five hour tables by the same stem pairs as the month tables,
		// indexed by branch 0–11. An unknown day stem returns "", which never equals an entered
		// hour pillar.
		String timeCyc = "";
		String firstCar = day.substring(0, 1);
		boolean useTime = true;
		if (firstCar.equals("甲") || firstCar.equals("己")) {
			timeCyc = GanZhiTables.jiaJiHours[zhishu];
		} else if (firstCar.equals("乙") || firstCar.equals("庚")) {
			timeCyc = GanZhiTables.yiGengHours[zhishu];
		} else if (firstCar.equals("丙") || firstCar.equals("辛")) {
			timeCyc = GanZhiTables.bingXinHours[zhishu];
		} else if (firstCar.equals("丁") || firstCar.equals("壬")) {
			timeCyc = GanZhiTables.dingRenHours[zhishu];
		} else if (firstCar.equals("戊") || firstCar.equals("癸")) {
			timeCyc = GanZhiTables.wuGuiHours[zhishu];
		} else {
			useTime = false;
		}
		if (!useTime) {
			timeCyc = "";
		}
		return timeCyc;
	}
	
	
	// 是否为天干
	public final boolean isHeavenlyStem(String gan) {
		// Exact match against the ten stems; anything else, including a longer string, is
		// rejected.
		boolean isGan = false;
		for (int i = 0; i < 10; i++) {
			if (stems[i].equals(gan)) {
				isGan = true;
				break;
			}
		}
		return isGan;
	}
	
	// 是否为阳干
	public final boolean isYangStem(String gan) {
		// Yang stems are the odd positions of the stems array counted from 1; anything else,
		// including an empty slot, counts as yin.
		return gan.equals("甲") || gan.equals("丙") || gan.equals("戊") 
				|| gan.equals("庚") || gan.equals("壬");
	}
	
	// 是否为阳支
	public final boolean isYangBranch(String zhi) {
		// Yang branches are 子寅辰午申戌; handleInput uses this to require a yin branch after a yin
		// stem.
		return zhi.equals("子") || zhi.equals("寅") || zhi.equals("辰") 
				|| zhi.equals("午") || zhi.equals("申") || zhi.equals("戌");
	}
	
	// 是否为地支
	public final boolean isEarthlyBranch(String zhi) {
		// Exact match against the twelve branches.
		boolean isZhi = false;
		for (int i = 0; i < 12; i++) {
			if (branches[i].equals(zhi)) {
				isZhi = true;
				break;
			}
		}
		return isZhi;
	}
	
	// 设置已输入八字位置步骤的背景色
	public final void refreshHighlight() {
			// All eight slots are reset to pink first, so only the slot for the current step ends
			// up gold. A step outside 1–8 leaves none gold.
			int greencolor = Color.rgb(255, 204, 204); // 粉红
			int selectedcolor = Color.rgb(255, 218, 85); // 金色

			yearGanText.setBackgroundColor(greencolor);
			yearZhiText.setBackgroundColor(greencolor);
			monthGanText.setBackgroundColor(greencolor);
			monthZhiText.setBackgroundColor(greencolor);
			dayGanText.setBackgroundColor(greencolor);
			dayZhiText.setBackgroundColor(greencolor);
			timeGanText.setBackgroundColor(greencolor);
			timeZhiText.setBackgroundColor(greencolor);

			if (inputStep == 1) {
				yearGanText.setBackgroundColor(selectedcolor);
			}
			if (inputStep == 2) {
				yearZhiText.setBackgroundColor(selectedcolor);
			}
			if (inputStep == 3) {
				monthGanText.setBackgroundColor(selectedcolor);
			}
			if (inputStep == 4) {
				monthZhiText.setBackgroundColor(selectedcolor);
			}
			if (inputStep == 5) {
				dayGanText.setBackgroundColor(selectedcolor);
			}
			if (inputStep == 6) {
				dayZhiText.setBackgroundColor(selectedcolor);
			}
			if (inputStep == 7) {
				timeGanText.setBackgroundColor(selectedcolor);
			}
			if (inputStep == 8) {
				timeZhiText.setBackgroundColor(selectedcolor);
			}
	}
	
	// 按五行设置字的颜色，未知的五行不改颜色
	public final void colorByElement(TextView dayCube, String fiveElement) {
		
		// Maps each of the five elements to a fixed text colour; an unknown element returns early
		// and leaves the view's colour unchanged.
		int currentColor = Color.rgb(8, 8, 8);
		
		if (fiveElement.equals("木")) {
			currentColor = Color.rgb(34, 160, 54);
		} else if (fiveElement.equals("火")) {
			currentColor = Color.rgb(230, 10, 10);
		} else if (fiveElement.equals("土")) {
			currentColor = Color.rgb(199, 97, 20);
		} else if (fiveElement.equals("金")) {
			currentColor = Color.rgb(0, 0, 205);
		} else if (fiveElement.equals("水")) {
			currentColor = Color.rgb(10, 10, 10);
		} else {
			return;
		}

		dayCube.setTextColor(currentColor);
	}
	
	// 天干、地支背景色触屏反应
	public final void addTouchFeedback(final TextView gangzhiTV) {
		// Press turns the background orange and release turns it pale yellow; other actions such
		// as move or cancel leave it as is.
		gangzhiTV.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	int currentColor;
	        	
	        	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        		currentColor = Color.rgb(255, 165, 0);
	        	} else if (event.getAction() == MotionEvent.ACTION_UP) {
	        		currentColor = Color.rgb(255, 253, 196);
	        	} else {
	        		return false;
	        	}

	        	v.setBackgroundColor(currentColor);

	        	// Returning false leaves the event unconsumed, so the view's own touch handling
	        	// still runs and its click listener fires.
	        	return false;
	        }
		});
	}
	
	/**
	 * Same press and release colours as addTouchFeedback, applied to the branch views; it also
	 * returns false so their clicks still fire.
	 */
	public final void addTouchFeedbackAlt(TextView gangzhiTV) {
		gangzhiTV.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	int currentColor;
	        	
	        	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        		currentColor = Color.rgb(255, 165, 0);
	        	} else if (event.getAction() == MotionEvent.ACTION_UP) {
	        		currentColor = Color.rgb(255, 253, 196);
	        	} else {
	        		return false;
	        	}

	        	v.setBackgroundColor(currentColor);

	        	return false;
	        }
		});
	}
}
