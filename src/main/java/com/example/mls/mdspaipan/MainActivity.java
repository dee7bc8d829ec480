/*
 * Main input screen of the charting app. It collects a birth date and time, sex, calendar mode,
 * location and chart type, checks them, and writes them into the static ChartSettings fields. It
 * then starts the screen for the chosen chart; the static banmianType holds the choice, an index
 * into the chart-type spinner. It also fills the province, city and district spinners in a cascade
 * and runs the external-storage permission flow used for chart history and updates. Member-state
 * and note queries run on worker threads: their JSON replies are left in activity fields, and
 * MainHandler then processes them on the thread that owns it.
 */
package com.example.mls.mdspaipan;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.calendar.ActivityCallbackHandler;
import app.calendar.BackgroundTaskThread;
import app.calendar.BannerVisibilityListener;
import app.calendar.BirthDateClickListener;
import app.calendar.BoolOptionListener;
import app.calendar.CalendarModeListener;
import app.calendar.CitySpinner11Listener;
import app.calendar.CitySpinnerListener;
import app.calendar.ClearTextCheckListener;
import app.calendar.ConfirmDialogListener;
import app.calendar.DisplayModeSelectListener;
import app.calendar.FirstPanelVisibilityListener;
import app.calendar.HourPickListener;
import app.calendar.ItemPickListener;
import app.calendar.LayoutToggleListener;
import app.calendar.LuckCheckListener;
import app.calendar.MainActionClickListener;
import app.calendar.MainActionClickListener2;
import app.calendar.MainActivityCheckListener;
import app.calendar.MainActivityClickListener;
import app.calendar.MainActivityDialogListener;
import app.calendar.MainActivityMenuListener;
import app.calendar.MainActivityViewListener;
import app.calendar.MainButtonClickListener;
import app.calendar.MainButtonClickListener2;
import app.calendar.MainCheckChangeListener;
import app.calendar.MainConfirmListener;
import app.calendar.MainDialogCancelListener;
import app.calendar.MainDialogOkListener;
import app.calendar.MainResetClickListener;
import app.calendar.MainSaveClickListener;
import app.calendar.MainShareClickListener;
import app.calendar.MainSyncClickListener;
import app.calendar.MainViewClickListener;
import app.calendar.ManageFilesPermissionListener;
import app.calendar.NOptionListener;
import app.calendar.OpenPopupClickListener;
import app.calendar.OptionToggleListener;
import app.calendar.PermissionRequestListener;
import app.calendar.ProvinceSpinnerListener;
import app.calendar.MainRefreshClickListener;
import app.calendar.ModeOneClickListener;
import app.calendar.ModeThreeClickListener;
import app.calendar.ModeZeroClickListener;
import app.calendar.RadioModeListener;
import app.calendar.ResetDialogListener;
import app.calendar.SecondPanelVisibilityListener;
import app.calendar.SpinnerSelectListener;
import app.calendar.SunCheckListener;
import app.calendar.TextItemClickListener;
import app.calendar.ThirdPanelVisibilityListener;
import app.calendar.ToggleFlagListener;
import app.calendar.ToggleSwitchListener;
import app.calendar.WholeSetVisibilityListener;
import app.calendar.UpdateChecker;
import app.calendar.VersionCheckThread;
import app.calendar.YearItemClickListener;
import app.ui.listeners2.ChartSettings;
import app.ui.listeners.ArgumentProcessor;
import app.ui.listeners.Bounds;
import app.ui.listeners.LunarConverter;
import app.ui.listeners.PillarData;
import app.sellatec.settings.SellatecSettings;
import app.bazi.form.BaziInput;
import app.settings.ApiClient;
import app.settings.AppSettings;
import app.settings.FileCopier;
import app.settings.HistoryDatabase;
import app.settings.HistoryDb;
import app.settings.LoginManager;
import app.settings.MemberAuth;
import app.settings.ReportText;
import app.settings.RuleStore;
import app.settings.StoragePaths;

import com.example.mls.mdspaipan.calnelix.CalnelixForm;
import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;
import com.example.mls.mdspaipan.dorrorel.BzPaiPanForm;
import com.example.mls.mdspaipan.dorrorel.CompassForm;
import com.example.mls.mdspaipan.dorrorel.FeiXingForm;
import com.example.mls.mdspaipan.pp.BzReConInput;
import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.pp.LocalFinder;
import com.example.mls.mdspaipan.pp.NoteForm;
import com.example.mls.mdspaipan.pp.SetForm;
import com.example.mls.mdspaipan.qizheng.QizhengForm;
import com.example.mls.mdspaipan.qm.QmActivity;
import com.example.mls.mdspaipan.qm.XLRForm;
import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;
import com.example.mls.mdspaipan.wnl.WnlSingleForm;
import com.example.mls.mdspaipan.wuyun.WuyunForm;
import com.example.mls.mdspaipan.zw.ZwView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Most handlers are small listener classes that receive this activity and call its public fields
 * or its static helpers, so fields and helpers are public.
 */
public class MainActivity extends Activity {
	/**
	 * Index into the chart-type spinner items built in onCreate, for example 0 for the first item
	 * and 4 for the fifth. onCreate and onResume reload it from "set_wholebanmiantype", and
	 * onStartPaipan may force it to 0 for non-members. Because it is static, that forced value
	 * stays until the next reload.
	 */
	public static int banmianType;
	/**
	 * Kept so onActivityResult can close the Android 11+ storage dialog once access has been
	 * granted.
	 */
	public AlertDialog permissionDialog;
	public ImageView collectListIv = null;
	public UpdateChecker bzHelper = null;
	public EditText nameEt = null;
	public EditText locationEt = null;
	public Spinner banmianSpinner = null;
	public EditText qmNumEt = null;
	public LinearLayout qmTypeLayout = null;
	public RadioButton qmYangRb = null;
	public RadioButton qmZhirunRb = null;
	public RadioButton qmYinRb = null;
	public RadioButton qmNumberRb = null;

	public LinearLayout sanjiaoInputLayout = null;
	public LinearLayout sanjiaoNumberLayout = null;
	public CheckBox sanjiaoNumberCb = null;
	public EditText sanjiaoYearEt = null;
	public EditText sanjiaoMonthEt = null;
	public EditText sanjiaoDay1Et = null;
	public EditText sanjiaoDay2Et = null;
	public EditText sanjiaoDay3Et = null;
	public EditText sanjiaoTimeEt = null;
	public EditText sanjiaoAgeEt = null;
	public RadioButton sanjiaoManRb = null;

	public LinearLayout spaceInputLayout = null;
	public RadioButton spaceLpRb = null;
	public RadioButton spaceFeixingRb = null;
	public RadioButton spaceFenxiRb = null;
	public RadioButton spacePaipanRb = null;

	public TextView yearTv = null;
	public TextView monthTv = null;
	public TextView dayTv = null;
	public TextView hourTv = null;
	public TextView minuteTv = null;
	public TextView xialingshiNoteTv = null;
	public EditText yearSgEt = null;
	public CheckBox yearSgCb = null;

	public RadioGroup sexRadioGroup = null;
	public RadioButton sexManRb = null;
	public RadioGroup timeYnRadioGroup = null;
	public RadioButton timeYalRb = null;
	public RadioButton timeNlRb = null;
	public CheckBox runMonthCb = null;
	public LinearLayout runMonthLayout = null;

	public CheckBox zaowanCb = null;
	public CheckBox xialingshiCb = null;
	public CheckBox nohourCb = null;
	public CheckBox ssCb = null;
	public CheckBox luckssCb = null;
	public CheckBox realSolarCb = null;
	public CheckBox pingSolarCb = null;
	public LinearLayout rstLayout = null;
	public EditText djjdDuEt = null;
	public EditText djjdFenEt = null;
	public CheckBox djjdCb = null;
	public LinearLayout jdLayout = null;
	public String hourStr = null;
	public String minuteStr = null;
	public ImageView runIv = null;
	/**
	 * 249 year labels in descending order, filled in onCreate: index 0 is "2050" and index 248 is
	 * "1802". showYearPicker depends on this order to scroll to a year.
	 */
	public String[] yearItems = new String[249];
	public String[] monthItems = new String[12];
	public String[] hourItems = new String[24];
	public String[] minuteItems = new String[60];
	public String[] extraItems = null;
	/**
	 * Day labels for months of 28, 29, 30 and 31 days. getDayItems returns these shared arrays
	 * directly, so callers must not change their contents.
	 */
	public String[] dayItems28 = new String[]{"1",
			"2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
			"14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24",
			"25", "26", "27", "28" };
	public String[] dayItems29 = new String[]{"1",
			"2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
			"14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24",
			"25", "26", "27", "28", "29" };
	public String[] dayItems30 = new String[]{"1",
			"2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
			"14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24",
			"25", "26", "27", "28", "29", "30" };
	public String[] dayItems31 = new String[]{"1",
			"2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
			"14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24",
			"25", "26", "27", "28", "29", "30", "31" };

	/**
	 * Picked date. validateInput reads month and day from here and only re-reads the year from the
	 * screen, so whatever sets the month and day text must update these fields too.
	 */
	public int year = 0;
	public int month = 0;
	public int day = 0;

	public ArrayList<String> provinces = null;
	public ArrayList<String> cities = null;
	public ArrayList<String> districts = null;

	public Spinner provSpinner = null;
	public Spinner citySpinner = null;
	public Spinner districtSpinner = null;
	public TextView localFinderTv = null;

	/**
	 * Source of the province, city and district name lists used by the three cascading spinners.
	 */
	public ArgumentProcessor regionData = new ArgumentProcessor();
	public ArrayAdapter<String> provAdapter = null;
	public ArrayAdapter<String> cityAdapter = null;
	public ArrayAdapter<String> districtAdapter = null;
	/**
	 * Names currently chosen in the cascade. onStartPaipan joins them as "prov,city,district" when
	 * true solar time is on.
	 */
	public String selProv = "";
	public String selCity = "";
	public String selDistrict = "";
	public Spinner showStyleSpinner = null;

	public Dialog yearDialog = null;
	public Dialog monthDialog = null;
	public Dialog pickerDialog3 = null;
	public Dialog hourDialog = null;
	public Dialog minuteDialog = null;
	/**
	 * Created while the activity is constructed, so the handler is bound to that thread's Looper.
	 * Worker threads post to it, and their results are processed there.
	 */
	public MainHandler handler = new MainHandler(this);
	public LinearLayout titleNoteLayout = null;
	public LinearLayout xialingshiNoteLayout = null;
	public SellatecSettings calendarState = null;
	public LinearLayout ddlrTypeLayout = null;
	public EditText ddlrQuestionEt = null;
	public LinearLayout xlrTypeLayout = null;
	public LinearLayout xlrExtraLayout = null;
	public EditText xlrQuestionEt = null;
	public EditText xlrNumEt = null;
	public EditText xlrMobileEt = null;
	public RadioButton xlrNumberRb = null;
	public RadioButton xlrMobileRb = null;
	public CheckBox xlrExtraCb = null;
	public CheckBox pphistoryCb = null;

	/**
	 * Target positions used by loadCities and loadDistricts. restoreLocation sets them before the
	 * cascade runs, and a value of 0 means select the first entry.
	 */
	public int provIndex = 0;
	public int cityIndex = 0;
	public int districtIndex = 0;
	/**
	 * Counter for the 23:00 toast in updateDateDisplay.
	 */
	public int hour23TipCount = 0;

	/** 用于查询会员状态返回的字符串 */
	public String memberStateJson = "";
	/**
	 * Counts resumes so onResume checks the member state only on every eighth resume.
	 */
	public int resumeCounter = 0;
	public String noteJson = ""; // 从服务器返回的笔记对象信息
	public int lastNoteId = -1; // 保存最后一个笔记对象的ID号

	/* 请求访问外部存储 */
	public String permissionTarget = "";
	public String permissionTitle = "请开启权限：";
	/**
	 * Selects the permission flow's purpose, as set by setPermissionType. initLoadData branches on
	 * it after access is granted.
	 */
	public int permissionType = 1; // 1.保存排盘记录权限，2.下载更新权限

	/**
	 * Checked one by one on systems before Android 11. Position i matches permissionNames position
	 * i when the denial message is built.
	 */
	public String[] storagePermissions = {
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_EXTERNAL_STORAGE"
	};
	/**
	 * Text listing the denied permissions, one per line. hasMissingPermissions rebuilds it on each
	 * call before Android 11.
	 */
	public String deniedPermMsg = "";
	public List<String> deniedPermissions = new ArrayList<>();
	/**
	 * Display names parallel to storagePermissions. They must be filled with at least two entries
	 * before hasMissingPermissions runs on older systems, or permissionNames.get(index) throws.
	 */
	public List<String> permissionNames = new ArrayList<>();

	/**
	 * Routes results from worker threads back to the activity. It holds the activity only through
	 * a WeakReference, so a queued message does not keep a destroyed activity alive. If the
	 * activity is gone, the message is logged and dropped.
	 */
	public static class MainHandler extends Handler {
		public WeakReference<MainActivity> mActivityReference;

		public MainHandler(MainActivity activity) {
			mActivityReference = new WeakReference<>(activity);
		}

		/**
		 * Messages carry no payload: each handler reads its data from activity fields filled by
		 * the worker thread, such as memberStateJson or noteJson. A later reply can therefore
		 * overwrite an earlier one before it is handled. Codes with no case here are ignored.
		 */
		@Override
		public void handleMessage(Message msg) {
			MainActivity activity = mActivityReference.get();
			if (activity == null) {
				Log.v("mds", "Activity WeakReference fail");
				return;
			}
			switch (msg.what) {
				case 17133:
					onQueryStateSuccess(activity);
					break;
				case 17144: //查询用户数据失败
					onStateQueryFailed(activity);
					break;
				case 17162:
					handleNoteResponse(activity);
					break;
				case 1006:
					retryPermissionRequest(activity);
					break;
				case 1008:
					Toast.makeText(activity, "下载更新失败", Toast.LENGTH_LONG).show();
					break;
			}
			super.handleMessage(msg);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Cleared so that onResume finishes this activity only if MainPopActivity sets the flag
		// again later.
		MainPopActivity.closeMain = false;

		xialingshiNoteTv = (TextView) findViewById(R.id.self_info_set_xialingshi_note_tv);

		xialingshiNoteLayout = (LinearLayout) findViewById(R.id.self_info_set_xialingshi_note_ll);
		TextView label1 = (TextView) findViewById(R.id.self_info_set_year_tv);
		TextView label2 = (TextView) findViewById(R.id.self_info_set_pingsolar_lab_tv);
		realSolarCb = (CheckBox) findViewById(R.id.self_info_set_realsolar_time_cb);
		pingSolarCb = (CheckBox) findViewById(R.id.self_info_set_pingsolar_time_cb);
		rstLayout = (LinearLayout) findViewById(R.id.self_info_set_rst_ll);
		provSpinner = (Spinner) findViewById(R.id.self_info_set_rst_prov_sp);
		citySpinner = (Spinner) findViewById(R.id.self_info_set_rst_city_sp);
		districtSpinner = (Spinner) findViewById(R.id.self_info_set_rst_city11_sp);
		localFinderTv = (TextView) findViewById(R.id.self_info_set_rst_localfinder_tv);
		djjdDuEt = (EditText) findViewById(R.id.self_info_set_djjd_du_et);
		djjdFenEt = (EditText) findViewById(R.id.self_info_set_djjd_fen_et);
		djjdCb = (CheckBox) findViewById(R.id.self_info_set_djjd_cb);
		jdLayout = (LinearLayout) findViewById(R.id.self_info_set_jd_ll);
		localFinderTv.setOnClickListener(new MainRefreshClickListener(this));
		label2.setOnClickListener(new MainSaveClickListener(this));
		pingSolarCb.setOnCheckedChangeListener(new MainCheckChangeListener(this));

		// Restores the choice that savePinpTimeSetting stores under the same preference key.
		boolean b = this.getSharedPreferences("bzotherset", Context.MODE_PRIVATE)
				.getBoolean("pinptime", false);
		if (b == true) {
			pingSolarCb.setChecked(true);
		}
		else {
			pingSolarCb.setChecked(false);
		}
		realSolarCb.setOnCheckedChangeListener(new LayoutToggleListener(this));
		djjdCb.setOnCheckedChangeListener(new ClearTextCheckListener(this));
		realSolarCb.setChecked(false);

		// Fills the cascade with defaults: the first province, that province's cities, then the
		// districts of the first city. Each later step runs only if the list before it is
		// non-null.
		provAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
		cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
		districtAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
		provinces = regionData.getProvinces();
		selProv = provinces.get(0);
		provAdapter.addAll(provinces);
		if (provinces != null) {
			cities = regionData.getCities(selProv);
		}
		if (cities != null) {
			selCity = cities.get(0);
			cityAdapter.addAll(cities);
		}
		if (provinces != null && cities != null) {
			districts = regionData.getDistricts(selProv, selCity);
		}
		if (districts != null) {
			selDistrict = districts.get(0);
			districtAdapter.addAll(districts);
		}

		provAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provSpinner.setAdapter(provAdapter);
		provSpinner.setOnItemSelectedListener(new ProvinceSpinnerListener(this));
		cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(cityAdapter);
		citySpinner.setOnItemSelectedListener(new CitySpinnerListener(this));
		districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		districtSpinner.setAdapter(districtAdapter);
		districtSpinner.setOnItemSelectedListener(new CitySpinner11Listener(this));
		// The true-solar-time and longitude panels start hidden and unchecked. realSolarCb and
		// djjdCb are then set to unchecked through their listeners, which are attached first.
		if (rstLayout != null) {
			rstLayout.setVisibility(View.GONE);
			jdLayout.setVisibility(View.GONE);
			djjdCb.setChecked(false);
		}
		nameEt = (EditText) findViewById(R.id.self_info_set_name_et);
		locationEt = (EditText) findViewById(R.id.self_info_set_location_et);
		collectListIv = (ImageView) findViewById(R.id.self_info_set_title_collect_list_iv);
		banmianSpinner = (Spinner) findViewById(R.id.self_info_set_banmian_sp);
		qmNumEt = (EditText) findViewById(R.id.self_info_qm_input_num_et);
		qmNumEt.setVisibility(View.INVISIBLE);
		qmTypeLayout = (LinearLayout) findViewById(R.id.self_info_qm_type_select_ll);
		qmYangRb = (RadioButton) findViewById(R.id.self_info_qm_type_yang_rb);
		qmZhirunRb = (RadioButton) findViewById(R.id.self_info_qm_type_zhirun_rb);
		qmYinRb = (RadioButton) findViewById(R.id.self_info_qm_type_yin_rb);
		qmNumberRb = (RadioButton) findViewById(R.id.self_info_qm_type_number_rb);
		qmTypeLayout.setVisibility(View.GONE);
		sanjiaoInputLayout = (LinearLayout) findViewById(R.id.sanjiao_view_input_ll);
		sanjiaoNumberLayout = (LinearLayout) findViewById(R.id.sanjiao_view_number_input_ll);
		sanjiaoNumberCb = (CheckBox) findViewById(R.id.sanjiao_view_number_input_cb);
		sanjiaoYearEt = (EditText) findViewById(R.id.sanjiao_view_year_input_et);
		sanjiaoMonthEt = (EditText) findViewById(R.id.sanjiao_view_month_input_et);
		sanjiaoDay1Et = (EditText) findViewById(R.id.sanjiao_view_day1_input_et);
		sanjiaoDay2Et = (EditText) findViewById(R.id.sanjiao_view_day2_input_et);
		sanjiaoDay3Et = (EditText) findViewById(R.id.sanjiao_view_day3_input_et);
		sanjiaoTimeEt = (EditText) findViewById(R.id.sanjiao_view_time_input_et);
		sanjiaoAgeEt = (EditText) findViewById(R.id.sanjiao_view_age_et);
		sanjiaoManRb = (RadioButton) findViewById(R.id.sanjiao_view_man_rb);
		RadioButton sanjiaoWomenRb = (RadioButton) findViewById(R.id.sanjiao_view_feman_rb);
		sanjiaoInputLayout.setVisibility(View.GONE);
		sanjiaoNumberLayout.setVisibility(View.GONE);
		sanjiaoNumberCb.setOnCheckedChangeListener(new WholeSetVisibilityListener(this));
		spaceInputLayout = (LinearLayout) findViewById(R.id.space_view_input_ll);
		spaceLpRb = (RadioButton) findViewById(R.id.space_view_input_lp_rb);
		spaceFeixingRb = (RadioButton) findViewById(R.id.space_view_input_feixing_rb);
		spacePaipanRb = (RadioButton) findViewById(R.id.space_view_input_paipan_rb);
		spaceFenxiRb = (RadioButton) findViewById(R.id.space_view_input_fenxi_rb);
		spaceInputLayout.setVisibility(View.GONE);
		xlrTypeLayout = (LinearLayout) findViewById(R.id.self_info_xlr_type_select_ll);
		xlrExtraLayout = (LinearLayout) findViewById(R.id.self_info_xlr_type_extra_ll);
		xlrQuestionEt = (EditText) findViewById(R.id.self_info_xlr_input_question_et);
		xlrNumberRb = (RadioButton) findViewById(R.id.self_info_xlr_type_number_rb);
		xlrMobileRb = (RadioButton) findViewById(R.id.self_info_xlr_type_mobile_rb);
		xlrNumEt = (EditText) findViewById(R.id.self_info_xlr_input_num_et);
		xlrMobileEt = (EditText) findViewById(R.id.self_info_xlr_input_mobile_et);
		xlrExtraCb = (CheckBox) findViewById(R.id.self_info_xlr_type_extra_cb);
		TextView xlrGuaTv = (TextView) findViewById(R.id.self_info_xlr_input_note);
		xlrGuaTv.setOnClickListener(new MainResetClickListener(this));
		xlrExtraLayout.setVisibility(View.GONE);
		xlrExtraCb.setOnCheckedChangeListener(new FirstPanelVisibilityListener(this));
		xlrNumberRb.setOnCheckedChangeListener(new SecondPanelVisibilityListener(this));
		xlrMobileRb.setOnCheckedChangeListener(new ThirdPanelVisibilityListener(this));
		// Checking this fires SecondPanelVisibilityListener, which was attached just above, so the
		// number input starts as the active choice.
		xlrNumberRb.setChecked(true);
		xlrMobileEt.setVisibility(View.GONE);
		ddlrTypeLayout = (LinearLayout) findViewById(R.id.self_info_ddlr_type_select_ll);
		ddlrQuestionEt = (EditText) findViewById(R.id.self_info_ddlr_input_question_et);
		yearTv = (TextView) findViewById(R.id.self_info_set_year_et);
		monthTv = (TextView) findViewById(R.id.self_info_set_month_et);
		dayTv = (TextView) findViewById(R.id.self_info_set_day_et);
		hourTv = (TextView) findViewById(R.id.self_info_set_hour_et);
		minuteTv = (TextView) findViewById(R.id.self_info_set_munite_et);
		TextView bntTv = (TextView) findViewById(R.id.self_info_set_to_now_btn);
		showStyleSpinner = (Spinner) findViewById(R.id.self_info_set_show_style_sp);
		sexRadioGroup = (RadioGroup) findViewById(R.id.self_info_set_sex_radiogroup);
		sexManRb = (RadioButton) findViewById(R.id.self_info_set_sex_man_rb);
		RadioButton rb = (RadioButton) findViewById(R.id.self_info_set_year_feman_rb);
		timeYnRadioGroup = (RadioGroup) findViewById(R.id.self_info_set_time_yn_radiogroup);
		timeYalRb = (RadioButton) findViewById(R.id.self_info_set_time_yal_rb);
		timeNlRb = (RadioButton) findViewById(R.id.self_info_set_time_nl_rb);
		runIv = (ImageView) findViewById(R.id.self_info_set_run_iv);
		runMonthCb = (CheckBox) findViewById(R.id.self_info_set_run_month_cb);
		runMonthLayout = (LinearLayout) findViewById(R.id.self_info_set_run_month_cb_ll);
		zaowanCb = (CheckBox) findViewById(R.id.self_info_set_zaowan_cb);
		xialingshiCb = (CheckBox) findViewById(R.id.self_info_set_xialingshi_cb);
		nohourCb = (CheckBox) findViewById(R.id.self_info_set_nohour_cb);
		ssCb = (CheckBox) findViewById(R.id.self_info_set_ss_cb);
		luckssCb = (CheckBox) findViewById(R.id.self_info_set_luckss_cb);
		pphistoryCb = (CheckBox) findViewById(R.id.self_info_set_pphistory_cb);
		TextView zaowanNoteTv = (TextView) findViewById(R.id.self_info_set_zaowan_note_tv);
		TextView message_tv = (TextView) findViewById(R.id.bz_pp_set);
		zaowanNoteTv.setOnClickListener(new MainShareClickListener(this));
		message_tv.setOnClickListener(new MainActivityClickListener(this));
		bntTv.setOnClickListener(new MainActivityViewListener(this));
		xialingshiNoteTv.setOnClickListener(new MainActivityMenuListener(this));
		sexRadioGroup.setOnCheckedChangeListener(new RadioModeListener(this));
		timeYnRadioGroup.setOnCheckedChangeListener(new CalendarModeListener(this));
		runMonthCb.setOnCheckedChangeListener(new BoolOptionListener(this));
		// Restored before ToggleFlagListener is attached, so the saved setting is not written
		// back.
		boolean selectedZaoWanZi2 = AppSettings.getSelectedZaoWanZi(this);
		if (selectedZaoWanZi2) {
			Log.v("test", "Set_Util.getSelectedZaoWanZi(this) true");
			zaowanCb.setChecked(true);
		}

		zaowanCb.setOnCheckedChangeListener(new ToggleFlagListener(this));
		xialingshiCb.setOnCheckedChangeListener(new NOptionListener(this));
		nohourCb.setOnCheckedChangeListener(new SunCheckListener(this));
		// Restores the flag that saveVectBzSetting stores under "set_vectbz".
		b = this.getSharedPreferences("app_set", Context.MODE_PRIVATE).getBoolean("set_vectbz", false);
		if (b == true) {
			ssCb.setChecked(true);
		}
		ssCb.setOnCheckedChangeListener(new OptionToggleListener(this));
		// Runs before ToggleSwitchListener is attached, so restoring the history box here does not
		// trigger the permission or storage flow.
		initBanmianCheck();//获取pphistoryCb用于是否保存历史记录
		pphistoryCb.setOnCheckedChangeListener(new ToggleSwitchListener(this));
		boolean selectedLuckSs2 = AppSettings.getLuckSs(this);
		if (selectedLuckSs2) {
			luckssCb.setChecked(true);
		}
		luckssCb.setOnCheckedChangeListener(new LuckCheckListener(this));
		yearTv.setOnClickListener(new MainButtonClickListener(this));
		monthTv.setOnClickListener(new MainActionClickListener(this));
		dayTv.setOnClickListener(new BirthDateClickListener(this));
		hourTv.setOnClickListener(new MainViewClickListener(this));
		minuteTv.setOnClickListener(new MainButtonClickListener2(this));
		runIv.setOnClickListener(new MainActionClickListener2(this));//设置闰月
		ImageView aboutIv = (ImageView) findViewById(R.id.self_info_set_title_about_iv);
		aboutIv.setOnClickListener(new MainSyncClickListener(this));
		collectListIv.setOnClickListener(new OpenPopupClickListener(this));
		// A position in this list becomes banmianType, and onStartPaipan branches on indices 0 to
		// 9 in this same order.
		String[] items = new String[]{"八字", "奇门", "紫微", "小六壬", "万年历", "空间", "三角", "五运", "大六壬", "七政四余"};

		ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		banmianSpinner.setAdapter(adapter);
		banmianSpinner.setOnItemSelectedListener(new DisplayModeSelectListener(this));

		// Positions 0 to 3 match the values of ChartSettings.showStyle that onResume selects.
		String[] showStyleItems = new String[]{"传统", "全屏", "精简", "分析"};

		ArrayAdapter adapter22 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, showStyleItems);
		adapter22.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		showStyleSpinner.setAdapter(adapter22);
		showStyleSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
		qmYangRb.setOnClickListener(new ModeOneClickListener(this));
		qmZhirunRb.setOnClickListener(new ModeThreeClickListener(this));
		qmYinRb.setOnClickListener(new ModeZeroClickListener(this));
		qmNumberRb.setOnCheckedChangeListener(new BannerVisibilityListener(this));
		runMonthLayout.setVisibility(View.GONE);
		// Default input state: male, solar calendar and the current date and time, mirrored into
		// ChartSettings so the pickers can scroll to the current values.
		sexManRb.setChecked(true);
		ChartSettings.sex = 1;
		timeYalRb.setChecked(true);
		ChartSettings.yalMode = true;
		AppSettings.getSelectedZaoWanZi(this);
		ChartSettings.zaoMode = false;
		ChartSettings.running = false;
		ChartSettings.summerTime = false;
		ChartSettings.noHour = false;
		Calendar cal = Calendar.getInstance();
		int my_year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added; for example January gives 1.
		int my_month = 1 + cal.get(Calendar.MONTH);
		int my_day = cal.get(Calendar.DATE);
		int my_hour = cal.get(Calendar.HOUR_OF_DAY);
		int my_minute = cal.get(Calendar.MINUTE);
		yearTv.setText("" + my_year);
		monthTv.setText("" + my_month);
		dayTv.setText("" + my_day);
		hourTv.setText("" + my_hour);
		minuteTv.setText("" + my_minute);
		year = my_year;
		month = my_month;
		day = my_day;
		ChartSettings.birthYear = my_year;
		ChartSettings.birthMonth = my_month;
		ChartSettings.birthDay = my_day;
		ChartSettings.birthHour = my_hour;
		ChartSettings.birthMinute = my_minute;
		// i runs from 2050 down to 1802, so yearItems[2050 - i] fills indices 0 to 248; for
		// example 1990 goes to index 60.
		for (int i = 2050; i > 1801; i--) {
			yearItems[(2050 - i)] = ("" + i);
		}
		for (int i = 0; i < 12; i++) {
			monthItems[i] = ("" + (i + 1));
		}
		for (int i = 0; i < 24; i++) {
			hourItems[i] = ("" + i);
		}
		for (int i = 0; i < 60; i++) {
			minuteItems[i] = ("" + i);
		}
		yearSgEt = (EditText) findViewById(R.id.self_info_set_year_sg_et);
		yearSgCb = (CheckBox) findViewById(R.id.self_info_set_year_sg_cb);
		yearSgEt.setVisibility(View.GONE);
		yearSgCb.setOnCheckedChangeListener(new MainActivityCheckListener(this));

		// Loads the chart type saved in settings. onResume repeats this and also applies it to
		// banmianSpinner.
		SharedPreferences sp = getSharedPreferences("app_set", Context.MODE_PRIVATE);
		banmianType = sp.getInt("set_wholebanmiantype", 0);
		ChartSettings.showStyle = AppSettings.getBzPaipanType(this);
		bzHelper = new UpdateChecker(this);
		bzHelper.callback = new ActivityCallbackHandler(this);
		TextView reconTv = (TextView) findViewById(R.id.bz_recon_tv);
		reconTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openReConInput(MainActivity.this);
			}
		});
		TextView umdTv = (TextView) findViewById(R.id.user_detail_tv);
		umdTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openUserDetail(MainActivity.this);
			}
		});
		titleNoteLayout = (LinearLayout) findViewById(R.id.self_info_set_title_note_ll);
		titleNoteLayout.setVisibility(View.INVISIBLE);
		ChartSettings.yalMode = true;
		ChartSettings.running = false;
		ChartSettings.isReal = false;
		ChartSettings.hasDjjd = false;

		new VersionCheckThread(this).start();
		// The cached member state is refreshed first. The server is queried on a worker thread
		// only when the stored login is still valid.
		MemberAuth.refreshMemberState(this);
		Log.v("test", "checkMemberStateOncreate:" + MemberAuth.memberState);
		if (LoginManager.isLogonValid(this)) {
			queryMemberStateAsync();
			Log.v("test", "checkMemberStateOncreate:queryMemberState_1 true");
		}
		new BackgroundTaskThread(this).start();

		Log.v("test", "" + System.currentTimeMillis());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SharedPreferences.Editor cDataEditor = getSharedPreferences(
				"ppUULogin", Context.MODE_PRIVATE).edit();
		if(LoginManager.password!=null && LoginManager.password.length()>1)
		{
			cDataEditor.putString("pwwdw",LoginManager.password);
		}
		if(LoginManager.mobile!=null&&LoginManager.mobile.length()>1)
		{
			cDataEditor.putString("mmbilel",LoginManager.mobile);
		}
		if(LoginManager.uid>0)
		{
			cDataEditor.putInt("uidi",LoginManager.uid);
		}
		if(LoginManager.password!=null&&LoginManager.password.length()>1)
		{
			cDataEditor.putLong("dcode",LoginManager.daCode);
		}
		if(LoginManager.dcodeStr!=null && LoginManager.dcodeStr.length()>1)
		{
			cDataEditor.putString("dcodstr",LoginManager.dcodeStr);
		}
		if(LoginManager.password!=null && LoginManager.password.length()>1)
		{
			cDataEditor.putString("loginFlag", "isLogon");
		}
		cDataEditor.putLong("loginTime",System.currentTimeMillis());
		cDataEditor.commit();
		Log.v("test", "storelogininfoCommon");
	}

	/**
	 * Returns true only when every character is an ASCII digit 0-9. An empty string also returns
	 * true, so callers must check for a non-empty string first.
	 */
	public boolean isDigits(String str) {
		int len = str.length();
		for (int i = 0; i < len; i++) {
			char ch = str.charAt(i);
			if ((ch < '0') || (ch > '9')) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks the input and writes the date, time, calendar fields and longitude into
	 * ChartSettings. It returns false after showing a message on the first failure.
	 * ChartSettings.yalMode, running, summerTime and hasDjjd must already reflect the check boxes,
	 * which onStartPaipan sets before calling this.
	 */
	public final boolean validateInput() {

		// A typed year replaces the picked year. It must be all digits and at least 1 and below
		// 2030, so "2030" is rejected; an empty or rejected entry leaves fx at -1 and returns
		// false.
		if (yearSgCb.isChecked()) {
			int fx = -1;
			if (yearSgEt != null) {
				String ts = yearSgEt.getEditableText().toString();
				String errz = null;
				if ((ts == null) || (ts.length() < 1)) {
					errz = "请输入年份数字";
				} else {
					boolean isNum = true;
					for (int i = 0; i < ts.length(); i++) {
						if ((ts.charAt(i) > '9') || (ts.charAt(i) < '0')) {
							isNum = false;
							break;
						}
					}
					if (!isNum) {
						errz = "年份只能是数字";
					} else {
						int parsed = Integer.parseInt(ts);
						if ((parsed >= 1) && (parsed < 2030)) {
							fx = parsed;
						} else {
							errz = "请输入1-2030间的年份";
						}
					}
				}
				if (errz != null) {
					AppHelpers.showToast(this, errz);
				}
			}
			if (fx <= 0) {
				return false;
			}
			this.year = fx;
		} else {
			// Without a typed year, the year is parsed from the picker text. That text is always
			// set from yearItems or the current date, so it is numeric.
			String y = yearTv.getText().toString().trim();
			this.year = Integer.parseInt(y);
		}
		this.hourStr = hourTv.getText().toString();
		this.minuteStr = minuteTv.getText().toString();
		if (ChartSettings.yalMode) {
			ChartSettings.birthYear = this.year;
			ChartSettings.birthMonth = this.month;
			ChartSettings.birthDay = this.day;
		} else {
			// Lunar input is limited to 1901 up to 2050 month 9; for example 2050 month 10 is
			// refused.
			if (this.year < 1901) {
				AppHelpers.showToast(this, "不支持1901年以前的农历排盘");
				return false;
			}
			if ((this.year == 2050) && (this.month >= 10)) {
				AppHelpers.showToast(this, "不支持2050年10月以后的农历排盘");
				return false;
			}

			ChartSettings.lunarYear = this.year;
			ChartSettings.lunarMonth = this.month;
			ChartSettings.lunarDay = this.day;
		}
		// Both strings come from the hour and minute text views, which are always set to numbers
		// from 0 to 23 and 0 to 59.
		ChartSettings.birthHour = Integer.parseInt(this.hourStr);
		ChartSettings.birthMinute = Integer.parseInt(this.minuteStr);
		if (ChartSettings.yalMode == false) {
			// For a leap lunar month, the year's leap month must be the entered month, and the day
			// must not exceed that leap month's length. For example, month 5 is refused when the
			// year's leap month is a different month.
			if (ChartSettings.running) {
				int curLeapMonth = LunarConverter.getLeapMonth(ChartSettings.lunarYear);
				int curLeapDays = LunarConverter.getLeapMonthDays(ChartSettings.lunarYear);

				if (curLeapMonth != ChartSettings.lunarMonth) {
					showInputError("农历" + ChartSettings.lunarYear + "年无闰"
							+ ChartSettings.lunarMonth + "月");
					return false;
				}
				if (curLeapDays < ChartSettings.lunarDay) {
					showInputError("闰" + ChartSettings.lunarMonth + "月，无"
							+ ChartSettings.lunarDay + "日");
					return false;
				}
			}
		}
		// Each chart reads the date in both calendars: the one not entered is converted here.
		PillarData both = this.year < 1901 ? null : ChartSettings.yalMode
				? LunarConverter.solarToLunar(this.year, this.month, this.day)
				: LunarConverter.lunarToSolar(this.year, this.month, this.day, ChartSettings.running);
		// A successful conversion overwrites both the solar and the lunar ChartSettings fields,
		// the leap flag and the title texts with the result's fields. Solar years before 1901 skip
		// conversion and keep only the solar fields set above.
		if (both != null) {
			ChartSettings.birthYear = both.pillarIndex;
			ChartSettings.birthMonth = both.yearValue;
			ChartSettings.birthDay = both.monthValue;
			ChartSettings.lunarYear = both.dayValue;
			ChartSettings.lunarMonth = both.hourValue;
			ChartSettings.lunarDay = both.extra;
			ChartSettings.running = both.flagged;
			ChartSettings.chartSubtitle = both.title;
			ChartSettings.chartNote = both.subtitle;
		}
		// With the summer-time box checked, a time outside summer time is an error and the box is
		// cleared. With it unchecked, a time inside summer time only gets a warning, and
		// validation goes on.
		if (ChartSettings.summerTime == true) {
			Bounds mb = new Bounds(this.year, this.month, this.day,ChartSettings.birthHour, ChartSettings.birthMinute);
			boolean isSummerTime2 = ChartSettings.yalMode ? AppHelpers.isSummerTime(mb) : AppHelpers.isLunarSummerTime(mb);

			if (isSummerTime2 == false) {
				// The 0 is Toast.LENGTH_SHORT.
				Toast.makeText(this, "输入时间不属于夏令时阶段", 0).show();
				this.xialingshiCb.setChecked(false);
				return false;
			}
		} else {
			Bounds mb2 = new Bounds(this.year, this.month, this.day,ChartSettings.birthHour, ChartSettings.birthMinute);
			boolean isSummerTime3 = ChartSettings.yalMode ? AppHelpers.isSummerTime(mb2) : AppHelpers.isLunarSummerTime(mb2);
			if (isSummerTime3 == true) {
				Toast.makeText(this, "输入时间属于夏令时阶段，请注意是否需要转换", 0).show();
			}
		}
		// Degrees and the decimal part must each be non-empty runs of digits. They are joined with
		// a dot, so "120" and "5" give djjdStr "120.5".
		if (ChartSettings.hasDjjd) {
			String duStr = this.djjdDuEt.getEditableText().toString();
			String fenStr = this.djjdFenEt.getEditableText().toString();

			int len = duStr.length();
			boolean isNum = true;
			if (len < 1) {
				Toast.makeText(this, "输入有效的东经度数", 0).show();
				return false;
			}
			for (int i = 0; i < len; i++) {
				char ch = duStr.charAt(i);
				if ((ch < '0') || (ch > '9')) {
					isNum = false;
					break;
				}
			}
			if (!isNum) {
				Toast.makeText(this, "请输入有效的东经度数", 0).show();
				return false;
			}
			len = fenStr.length();
			if (len < 1) {
				Toast.makeText(this, "输入有效的东经小数", 0).show();
				return false;
			}
			isNum = true;
			for (int i = 0; i < len; i++) {
				char ch = fenStr.charAt(i);
				if ((ch < '0') || (ch > '9')) {
					isNum = false;
					break;
				}
			}
			if (!isNum) {
				Toast.makeText(this, "请输入有效的东经小数", 0).show();
				return false;
			}
			ChartSettings.djjdStr = duStr + "." + fenStr;
			return true;
		}
		return true;
	}


	/**
	 * Modal error box whose only button just dismisses it. Callers return false right after
	 * calling this.
	 */
	public final void showInputError(String ret) {
		new AlertDialog.Builder(this).setTitle("输入错误")
				.setMessage(ret).setIcon(R.drawable.mds_input_error)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
	}

	/**
	 * Runs once storage access is confirmed. It creates the app directories, then copies the
	 * database backup only if it is missing. The next step depends on permissionType: with 1,
	 * history is enabled if history is set to file storage (store type 1); with 2, the pending
	 * update dialog is shown.
	 */
	public final void initLoadData() {
		new StoragePaths().createAllDirs();
		StoragePaths sp2 = new StoragePaths();
		new FileCopier().copyIfAbsent(sp2.getDbDir(),sp2.getBakDbPath());

		if ((permissionType == 1) && (AppHelpers.historyStoreType(this) == 1)) {
			pphistoryCb.setChecked(true);
			AppHelpers.setStoreChartHistory(this, true);
			HistoryDb.created = true;
		}

		if(permissionType == 2){
			bzHelper.showUpdateDialog();
		}
	}

	/**
	 * Call setPermissionType first, because the dialog texts and initLoadData depend on it. If
	 * access is already present, initLoadData runs at once. Otherwise a dialog is shown: on
	 * Android 11 and later it leads to the all-files access setting, and on older systems to the
	 * runtime permission request. The results come back in onActivityResult (code 123) or
	 * onRequestPermissionsResult (code 321).
	 */
	public final void requestPermission2() {
		Log.v("test", "requestPermission()");

		// File history stays off until access is confirmed; initLoadData turns it back on.
		if(permissionType == 1){
			HistoryDb.created = false;
		}

		// hasMissingPermissions on older systems reads these names by index, so they must be in
		// place before it is called.
		permissionNames.clear();
		permissionNames.add("访问外部存储");
		permissionNames.add("读外部权限");

		if(hasMissingPermissions()){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){//Android 11系统
				permissionDialog = new AlertDialog.Builder(MainActivity.this)
						.setTitle(permissionTitle)
						.setMessage("存储权限\n\n以" + permissionTarget + "\n\n(在弹出的应用列表中找到本应用，开启权限)")
						.setPositiveButton("立即开启", new ManageFilesPermissionListener(this))
						.setNegativeButton("取消", new ConfirmDialogListener(this))
						.show();
			} else {//Android 11以下系统
				new AlertDialog.Builder(MainActivity.this)
						.setTitle(permissionTitle)
						.setMessage(deniedPermMsg + "\n\n以" + permissionTarget)
						.setPositiveButton("立即开启", new PermissionRequestListener(this))
						.setNegativeButton("取消", new ResetDialogListener(this))
						.show();
			}
		} else {
			initLoadData();
		}

	}

	/**
	 * On Android 11 and later, only all-files access counts, and deniedPermMsg is left unchanged.
	 * Before that, each entry of storagePermissions is checked and every denied one is added to
	 * deniedPermissions and deniedPermMsg. For example, only read denied gives the message
	 * "读外部权限\n".
	 */
	public final boolean hasMissingPermissions() {

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){//Android 11以上系统，特殊权限处理
			return (!Environment.isExternalStorageManager());
		}

		deniedPermMsg = "";
		deniedPermissions.clear();
		int index = 0;
		for (String perm : storagePermissions) {
			//检查是否已申请权限
			if(ContextCompat.checkSelfPermission(this, perm)
					!= PackageManager.PERMISSION_GRANTED) {
				deniedPermissions.add(perm);//未被授权的权限集合
				deniedPermMsg = deniedPermMsg + permissionNames.get(index) + "\n";//未被授权的权限文字
			}
			index++;
		}
		return (deniedPermissions.size() > 0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if(requestCode == 321){
			if(hasMissingPermissions()){
				permissionDialog = new AlertDialog.Builder(MainActivity.this)
						.setTitle("权限不可用")
						.setMessage("请在-应用设置-权限-中，设置:\n" + deniedPermMsg)
						.setPositiveButton("立即开启", new MainDialogCancelListener(this))
						.setNegativeButton("取消", new MainConfirmListener(this))
						.show();
			} else {
				initLoadData();
			}
		}
	}


	@Override
	public void onResume() {

		super.onResume();
		updateNoteLayout();

		Log.v("test", "initBanMianResume");
		SharedPreferences sp = getSharedPreferences("app_set", 0);
		banmianType = sp.getInt("set_wholebanmiantype", 0);
		ChartSettings.showStyle = AppSettings.getBzPaipanType(this);
		boolean selectedZaoWanZi3 = AppSettings.getSelectedZaoWanZi(this);

		if (selectedZaoWanZi3)
			this.zaowanCb.setChecked(true);
		else {
			this.zaowanCb.setChecked(false);
		}
		// Moves the chart-type spinner to the saved index. Unlike onCreate, this is where the
		// stored type reaches the spinner.
		this.banmianSpinner.setSelection(banmianType);
		// The SellatecSettings are loaded only on the first resume and kept after that. A
		// paiPanType other than 0, 1 or 3 leaves the radio buttons as they are.
		if (this.calendarState == null) {

			this.calendarState = new SellatecSettings(this);
			this.calendarState.loadSettings();
		}
		if (this.calendarState != null) {
			if ((this.calendarState.paiPanType == 0) && (!this.qmYinRb.isChecked())) {

				this.qmYinRb.setChecked(true);
			}
			if ((this.calendarState.paiPanType == 1) && (!this.qmYangRb.isChecked())) {

				this.qmYangRb.setChecked(true);
			}
			if ((this.calendarState.paiPanType == 3) && (!this.qmZhirunRb.isChecked())){
				this.qmZhirunRb.setChecked(true);
			}
		}
		// A showStyle outside 0 to 3 leaves the spinner where it was.
		if(ChartSettings.showStyle == 0)
			this.showStyleSpinner.setSelection(0);
		if(ChartSettings.showStyle == 1)
			this.showStyleSpinner.setSelection(1);
		if(ChartSettings.showStyle == 2)
			this.showStyleSpinner.setSelection(2);
		if(ChartSettings.showStyle == 3)
			this.showStyleSpinner.setSelection(3);

		initBanmianCheck();//获取pphistoryCb用于是否保存历史记录
		// The counter counts up to 7 and resets on the next resume. Starting from 0, resumes 1 to
		// 7 only count, and the eighth refreshes the member state. The server is queried only if
		// the feature check fails and a login is on record.
		if(resumeCounter < 7){
			resumeCounter++;
		}
		else {
			resumeCounter = 0;
			Log.v("test", "checkMemberState_Resume");
			MemberAuth.refreshMemberState(this);
			Log.v("test", "checkMemberState:" + MemberAuth.memberState);
			if(MemberAuth.canUseFeature(this)){
				Log.v("test", "resume intry");
			} else if(LoginManager.isLogonFlagged(this)){
				Log.v("test", "islogoin check state");
				queryMemberStateAsync();
			}
		}

		if(MainPopActivity.closeMain)finish();
	}


	/**
	 * Checks the history box from "storypphistory", then sets the two history flags from the store
	 * type. File history (type 1) also needs storage access and the checked box, and database
	 * history (type 2) needs only the box. Any other store type unchecks the box.
	 */
	public final void initBanmianCheck() {
		boolean isChecked = this.getSharedPreferences("bzotherset", Context.MODE_PRIVATE)
				.getBoolean("storypphistory",false);
		if(isChecked){
			pphistoryCb.setChecked(true);
		}
		int set = AppHelpers.historyStoreType(this);
		if(set == 1 || set == 2){
			//设置排盘记录文件存储获取读写权限
			permissionNames.clear();
			permissionNames.add("访问外部存储");
			permissionNames.add("读外部权限");
			HistoryDb.created = ((!hasMissingPermissions()) &&
					(pphistoryCb.isChecked()) && (set == 1));
			HistoryDatabase.historyLoaded = (pphistoryCb.isChecked() &&
					(set == 2));
		} else {
			pphistoryCb.setChecked(false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if(requestCode == 77 && resultCode == 22){
			String prov = data.getExtras().getString("prov");
			String s11 = data.getExtras().getString("s11");
			String s22 = data.getExtras().getString("s22");
			restoreLocation(prov, s11, s22);
		}

		if(requestCode == 123){
			if(hasMissingPermissions()){
				showStorageDeniedDialog();
			} else {
				if(permissionDialog != null && permissionDialog.isShowing()){
					permissionDialog.dismiss();
				}
				initLoadData();
			}
		}
	}

	/**
	 * Finds the position of each name by linear search, then moves the spinners. As soon as a name
	 * is not found, or a list is empty, it shows an error and stops with that index reset to 0 and
	 * the spinners unchanged. On success only the province spinner is set directly; loadCities
	 * then picks cityIndex and districtIndex from the fields set here.
	 */
	public final void restoreLocation(String prov, String s11, String s22) {
		provIndex = 0;
		cityIndex = 0;
		districtIndex = 0;
		Log.v("test", "setSelectLocal " + prov + "," + s11 + "," + s22);
		provinces = this.regionData.getProvinces();
		// If the loop ends without a match, provIndex equals provinces.size(), which the next
		// check detects.
		for (provIndex = 0; provIndex < provinces.size(); provIndex++) {
			if (provinces.get(provIndex).equals(prov)) {
				break;
			}
		}
		if (provIndex >= provinces.size()) {
			provIndex = 0;
			AppHelpers.showToast(this, "数据错误");
			return;
		}
		cities = this.regionData.getCities(prov);
		if ((cities == null) || (cities.size() < 1)) {
			AppHelpers.showToast(this, "数据错误");
			return;
		}
		for (cityIndex = 0; cityIndex < cities.size(); cityIndex++) {
			if (cities.get(cityIndex).equals(s11)) {
				break;
			}
		}
		if (cityIndex >= cities.size()) {
			cityIndex = 0;
			AppHelpers.showToast(this, "数据错误");
			return;
		}
		districts = this.regionData.getDistricts(prov, s11);
		if ((districts == null) || (districts.size() < 1)) {
			AppHelpers.showToast(this, "数据错误");
			return;
		}
		for (districtIndex = 0; districtIndex < districts.size(); districtIndex++) {
			if (districts.get(districtIndex).equals(s22)) {
				break;
			}
		}
		if (districtIndex >= districts.size()) {
			districtIndex = 0;
			AppHelpers.showToast(this, "数据错误");
			return;
		}
		Log.v("test", "4 " + provIndex + "," + cityIndex + "," + districtIndex);
		provSpinner.setSelection(provIndex);
		loadCities(provIndex);
	}

	/**
	 * Turns file history off and tells the user what the missing access blocks, using the text
	 * chosen by setPermissionType.
	 */
	public final void showStorageDeniedDialog(){
		HistoryDb.created = false;
		if(pphistoryCb.isChecked()){pphistoryCb.setChecked(false);}
		AppHelpers.showToast(this, "没有开启存储权限，将不能" + permissionTarget);
	}

	/**
	 * Shows the summer-time hint when the picked date, taken at 02:02, falls in summer time. If
	 * the summer-time box is already checked, the layout is left as it is.
	 */
	public final void updateYearNote() {

		Bounds mb = new Bounds(this.year, this.month, this.day, 2, 2);
		boolean isSummerTime = ChartSettings.yalMode ? AppHelpers.isSummerTime(mb) : AppHelpers.isLunarSummerTime(mb);

		if (isSummerTime) {
			if (this.xialingshiCb.isChecked()) {
				return;
			}
			this.xialingshiNoteLayout.setVisibility(View.VISIBLE);
		} else {
			this.xialingshiNoteLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * LunarConverter gives the month length for the chosen calendar, and that picks one of the
	 * shared day arrays. Any length other than 28 to 31 falls back to 30 days.
	 */
	public final String[] getDayItems(int y, int m, boolean yalMode, boolean runMonth) {
		switch (LunarConverter.getMonthDays(y, m, yalMode)) {
			case 28:
				return this.dayItems28;
			case 29:
				return this.dayItems29;
			case 30:
				return this.dayItems30;
			case 31:
				return this.dayItems31;
			default:
				return this.dayItems30;
		}
	}

	/**
	 * Refills the city list for the province at provIndex, then selects city position cityIndex,
	 * which is the field, not the parameter. It then loads that city's districts. Nothing changes
	 * if the index is out of range or the province has no cities. cities must already be non-null,
	 * because it is cleared and refilled in place.
	 */
	public final void loadCities(int provIndex) {
		if ((this.provinces != null) && (provIndex < this.provinces.size())) {
			String selProv = this.provinces.get(provIndex);
			ArrayList<String> list = this.regionData.getCities(selProv);
			if (list.size() > 0) {
				if (this.cityAdapter != null) {
					this.cityAdapter.clear();
					this.cityAdapter.addAll(list);
					this.cityAdapter.notifyDataSetChanged();
					this.cities.clear();
					this.cities.addAll(list);
					this.selProv = selProv;
					if (this.cityIndex == 0) {

						Log.v("test", "xx onProvSelect 0");
						this.citySpinner.setSelection(0);
						loadDistricts(0);
					} else {

						Log.v("test", "xx onProvSelect " + this.cityIndex);
						this.citySpinner.setSelection(this.cityIndex);
						loadDistricts(this.cityIndex);
					}
				}
			}
		}
	}

	/**
	 * Sets selCity from the cities list, refills the district adapter and list for selProv and
	 * selCity, then selects district position districtIndex (the field). An empty district list
	 * leaves the previous districts in place.
	 */
	public final void loadDistricts(int cityIndex) {
		if ((this.cities != null) && (this.cities.size() > cityIndex)) {
			this.selCity = this.cities.get(cityIndex);
			ArrayList<String> pk = this.regionData.getDistricts(this.selProv, this.selCity);
			if (pk.size() > 0) {
				if (this.districtAdapter != null) {
					this.districtAdapter.clear();
					this.districtAdapter.addAll(pk);
					this.districtAdapter.notifyDataSetChanged();
					this.districts.clear();
					this.districts.addAll(pk);
					if (this.districtIndex == 0) {

						Log.v("test", "onCitySelect 0");
						this.districtSpinner.setSelection(0);
						selectDistrict(0);
					} else {

						Log.v("test", "onCitySelect " + this.districtIndex);
						this.districtSpinner.setSelection(this.districtIndex);
						selectDistrict(this.districtIndex);
					}
				}
			}
		}
	}

	/**
	 * Out-of-range positions are ignored, so selDistrict keeps its old value.
	 */
	public final void selectDistrict(int districtIndex) {
		if ((this.districts != null) && (this.districts.size() > districtIndex)) {
			this.selDistrict = this.districts.get(districtIndex);
			Log.v("test", "select onCitySelect11" + districtIndex);
		}
	}

	/**
	 * The title note is shown when any of the four expiry flags in LoginManager is set; INVISIBLE
	 * keeps its space in the layout.
	 */
	public final void updateNoteLayout() {
		if ((LoginManager.skillExpired) || (LoginManager.sampleExpired) || (LoginManager.practiceExpired) || (LoginManager.noteExpired)) {
			this.titleNoteLayout.setVisibility(View.VISIBLE);
		} else {
			this.titleNoteLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Runs on the handler's thread after queryPpMessage has stored a reply. Only r_code 0 is used.
	 * The id, n_c_type and n_c reads discard their values but throw if a key is missing, which
	 * skips the limit update. Any parse error is printed and ignored.
	 */
	public static void handleNoteResponse(MainActivity activity) {
		try {
			Log.v("test", "q note " + activity.noteJson);
			JSONObject obj = new JSONObject(activity.noteJson);
			int rCode = obj.getInt("r_code");
			if (rCode == 0) {
				obj.getInt("id");
				obj.getInt("n_c_type");
				obj.getString("n_c");
				LoginManager.setArticleLimits(activity, 0L, obj.getLong("skill_at"), obj.getLong("sample_at"),
						obj.getLong("practice_at"), obj.getLong("note_at"));

				activity.updateNoteLayout();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * The network call must not run on the UI thread, so it is wrapped in a plain Thread. Its
	 * result comes back through handler messages 17133 and 17144.
	 */
	public final void queryMemberStateAsync() {
		new Thread() {
			@Override
			public void run() {
				MainActivity.queryMemberState(MainActivity.this);
			}
		}
				.start();
	}


	/**
	 * Runs on a worker thread. If no mobile number is loaded, the stored credentials are loaded
	 * first, and the number is posted as u_id. A non-null reply is stored in memberStateJson and
	 * message 17133 is sent; null sends 17144.
	 */
	public static void queryMemberState(MainActivity activity) {
		ApiClient api = new ApiClient(activity);
		String url = api.baseUrl + "/member/QueryBzSingleMemberState";
		if ((LoginManager.mobile == null) || (LoginManager.mobile.length() < 1)) {
			LoginManager.loadCredentials(activity);
		}
		String postContent = "u_id=" + LoginManager.mobile;
		activity.memberStateJson = api.post(url, postContent);
		if (activity.memberStateJson != null) {
			Log.v("test", "q state " + activity.memberStateJson);
			activity.handler.sendEmptyMessage(17133);
		} else {
			activity.handler.sendEmptyMessage(17144);//发送数据给handler
		}
	}

	/**
	 * Runs off the UI thread. It sends the last note id saved under "iLastNId", with a missing or
	 * negative id sent as 0. Only a non-null reply triggers message 17162, and a failed request
	 * sends nothing.
	 */
	public static void queryPpMessage(MainActivity activity) {
		ApiClient api = new ApiClient(activity);
		String url = api.baseUrl + "/bzpp/user/QueryPPShowMsg";

		SharedPreferences sp = activity.getSharedPreferences("ppUULogin", 0);
		activity.lastNoteId = sp.getInt("iLastNId", -1);

		if (activity.lastNoteId < 0) {
			activity.lastNoteId = 0;
		}
		String postContent = "d_id=123&l_id=" + activity.lastNoteId;

		activity.noteJson = api.post(url, postContent);
		if (activity.noteJson != null)
			activity.handler.sendEmptyMessage(17162);//发送数据给handler
	}


	/**
	 * Handles a member-state reply with r_code 0. A positive uidi is saved, and m_state and
	 * prem_state set the member state; other codes and parse errors change nothing.
	 */
	public static void onQueryStateSuccess(MainActivity activity) {
		try {
			int uidi, mstate, prems;
			JSONObject obj = new JSONObject(activity.memberStateJson);
			Log.v("test", "query m state " + activity.memberStateJson);
			int rCode = obj.getInt("r_code");
			if (rCode == 0) {
				uidi = obj.getInt("uidi");
				mstate = obj.getInt("m_state");
				prems = obj.getInt("prem_state");
				Log.v("test", "onQueryStateSuccess uidi" + uidi);
				if (uidi > 0)
					LoginManager.saveUid(uidi, activity);
				Log.v("test", "onQueryStateSuccess basics " + mstate+" prems "+prems);
				MemberAuth.setMemberStateFromResult(activity, mstate, prems);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onStateQueryFailed(MainActivity activity) {}

	/**
	 * Both branches use request code 123, so onActivityResult checks access again when the user
	 * comes back. Android 11 and later opens the all-files access screen, and older systems open
	 * this app's details page.
	 */
	public static void openPermissionSettings(MainActivity activity) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
			Intent intent = new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
			activity.startActivityForResult(intent, 123);
		} else {
			Intent intent = new Intent();
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
			activity.startActivityForResult(intent, 123);
		}
	}

	/**
	 * Sets the purpose of the next permission request. Type 1 is saving chart history and type 2
	 * is downloading an update, which also gets a different title. Any other type leaves the
	 * target text empty.
	 */
	public final void setPermissionType(int type){
		permissionTarget = "";
		permissionTitle = "请开启权限：";
		permissionType = type;

		if(permissionType == 1){
			permissionTarget = "保存排盘记录";
		}

		if(permissionType == 2){
			permissionTarget = "下载更新";
			permissionTitle = "发现新版本，请开启权限：";
		}

	}

	/**
	 * Reached through handler message 1006. It starts the permission flow for an update download,
	 * which ends in initLoadData showing the update dialog.
	 */
	public static void retryPermissionRequest(MainActivity activity) {
		activity.setPermissionType(2);
		activity.requestPermission2();
	}

	public static void onStorageDenied(MainActivity activity) {
		activity.showStorageDeniedDialog();
	}

	public static void openUserDetail(MainActivity activity) {
		Intent it = new Intent(activity, SelfOpForm.class);
		activity.startActivity(it);
	}

	public static void openReConInput(MainActivity activity) {
		Intent it = new Intent(activity, BzReConInput.class);
		activity.startActivity(it);
	}

	/**
	 * The NoteForm openers pass their choice only through the static ReportText.content. It must
	 * be set before the start, because the Intent carries no extras.
	 */
	public static void openRealtimeNote(MainActivity activity) {
		ReportText.content = "realtimenote";
		Intent it = new Intent(activity, NoteForm.class);
		activity.startActivity(it);
	}

	public static void openXlrGua(MainActivity activity) {
		ReportText.content = "type_xlrgua";
		Intent it = new Intent(activity, NoteForm.class);
		activity.startActivity(it);
	}

	public static void openSummerTime(MainActivity activity) {
		ReportText.content = "summertime";
		Intent it = new Intent(activity, NoteForm.class);
		activity.startActivity(it);
	}

	public static void openPpZwz(MainActivity activity) {
		ReportText.content = "pp_zwz";
		Intent it = new Intent(activity, NoteForm.class);
		activity.startActivity(it);
	}

	/**
	 * Clears RuleStore.shieldActiveD and marks the settings screen as not opened from a chart,
	 * through the "bfrompp" extra.
	 */
	public static void openSetForm(MainActivity activity) {
		RuleStore.shieldActiveD = false;
		Intent it = new Intent(activity, SetForm.class);
		it.putExtra("bfrompp", false);
		activity.startActivity(it);
	}

	/**
	 * Explains the choice between changing the day pillar at 23:00 and at 24:00. The positive
	 * button's listener leads to the detailed note; the negative button only closes the dialog.
	 */
	public static void showZaowanDialog(MainActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("勾选此选项，软件将24:00换日柱\n不勾选此选项，软件将23:00换日柱(软件默认23:00换日柱，无需设置)\n详情请查看软件说明")
				.setPositiveButton("查看说明", new MainDialogOkListener(activity))
				.setNegativeButton("知道了", null)
				.create();
		builder.show();
	}

	/**
	 * Writes the same preference key that onCreate reads to restore ssCb.
	 */
	public static void saveVectBzSetting(MainActivity activity, boolean isChecked) {
		Log.v("test", "setVectBz " + isChecked);
		SharedPreferences.Editor ed = activity.getSharedPreferences("app_set", 0).edit();
		ed.putBoolean("set_vectbz", isChecked);
		ed.commit();
	}

	/**
	 * Writes the "pinptime" flag that onCreate reads to restore pingSolarCb.
	 */
	public static void savePinpTimeSetting(MainActivity activity, boolean isChecked) {
		SharedPreferences.Editor ed = activity.getSharedPreferences("bzotherset", 0).edit();
		ed.putBoolean("pinptime", isChecked);
		ed.commit();

		Log.v("test", "_mostsimpletype " + isChecked);
	}

	/**
	 * Handles a change of the history check box. With file storage, the box is unchecked until the
	 * permission flow succeeds, and initLoadData checks it again. Database storage is enabled at
	 * once. With no storage type set, the box is unchecked and the user is asked to choose one.
	 * Unchecking turns off both history flags and the stored setting.
	 */
	public static void onBanmianToggled(MainActivity activity, boolean isChecked) {
		if(isChecked == true){
			int set = AppHelpers.historyStoreType(activity);
			if(set == 1){
				activity.pphistoryCb.setChecked(false);
				activity.setPermissionType(1);
				activity.requestPermission2();
			} else if(set == 2){
				HistoryDatabase.historyLoaded = true;
				AppHelpers.setStoreChartHistory(activity, true);
			} else {
				activity.pphistoryCb.setChecked(false);
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder
						.setMessage("请设置排盘记录的存储方式")
						.setPositiveButton("确定", new MainActivityDialogListener(activity))
						.setNegativeButton("取消", null)
						.create();
				builder.show();
			}
		} else {
			AppHelpers.setStoreChartHistory(activity, false);
			HistoryDb.created = false;
			HistoryDatabase.historyLoaded = false;
		}
	}

	/**
	 * Persists the zao/wan setting that onCreate and onResume read back into zaowanCb.
	 */
	public static void applyBoolSetting(MainActivity activity, boolean newVal) {
		AppSettings.setSelectedZaoWanZi(activity, newVal);
	}

	/**
	 * Stores the show-style index only when it changes. onResume later reads it back to select
	 * showStyleSpinner.
	 */
	public static void setBanmianType(MainActivity activity, int index) {
		if (index != ChartSettings.showStyle) {
			ChartSettings.showStyle = index;
			AppSettings.setBzPaipanType(activity, index);
		}
	}

	/**
	 * Request code 77 is matched in onActivityResult, which expects result code 22.
	 */
	public static void openLocalFinder(MainActivity activity) {
		Intent it = new Intent(activity, LocalFinder.class);
		activity.startActivityForResult(it, 77);
	}

	/**
	 * The row index is 2050 minus the year because yearItems is in descending order; for birthYear
	 * 1990 the list opens at row 60, "1990".
	 */
	public static void showYearPicker(MainActivity activity) {
		ArrayAdapter listAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, activity.yearItems);

		View view = activity.getLayoutInflater().inflate(R.layout.time_select_list, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_time_list);
		listView.setDividerHeight(0);
		listView.setAdapter(listAdapter);
		listView.setSelection(2050 - ChartSettings.birthYear);

		listView.setOnItemClickListener(new YearItemClickListener(activity));
		// Kept in an activity field so that other code holding the activity can still reach the
		// dialog after this static method returns.
		activity.yearDialog = new AlertDialog.Builder(activity)
				.setTitle("选择出生年")
				.setView(view)
				.setNegativeButton("取消", null)
				.create();
		activity.yearDialog.show();
	}

	public static void showMinutePicker(MainActivity activity) {
		ArrayAdapter listAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, activity.minuteItems);

		View view = activity.getLayoutInflater().inflate(R.layout.time_select_list, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_time_list);
		listView.setDividerHeight(0);
		listView.setAdapter(listAdapter);
		listView.setSelection(ChartSettings.birthMinute - 1);

		listView.setOnItemClickListener(new TextItemClickListener(activity));
		activity.minuteDialog = new AlertDialog.Builder(activity)
				.setTitle("选择出生分钟")
				.setView(view)
				.setNegativeButton("取消", null)
				.create();
		activity.minuteDialog.show();
	}

	public static void showMonthPicker(MainActivity activity) {
		ArrayAdapter listAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, activity.monthItems);

		View view = activity.getLayoutInflater().inflate(R.layout.time_select_list, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_time_list);
		listView.setDividerHeight(0);
		listView.setAdapter(listAdapter);
		// Months are 1-based and rows 0-based, so month 3 opens at row 2, "3".
		listView.setSelection(ChartSettings.birthMonth - 1);

		listView.setOnItemClickListener(new ItemPickListener(activity));
		activity.monthDialog = new AlertDialog.Builder(activity)
				.setTitle("选择出生月")
				.setView(view)
				.setNegativeButton("取消", null)
				.create();
		activity.monthDialog.show();
	}

	/**
	 * Any day from 1 to 29 is kept. A larger day is reset to 1, and the summer-time hint is
	 * updated for the new date; for example day 30 becomes 1. A non-numeric day text would throw
	 * in parseInt.
	 */
	public static void validateDay(MainActivity activity) {
		String dayStr = activity.dayTv.getText().toString();
		if (dayStr != null) {
			int day = Integer.parseInt(dayStr);
			if (day <= 29)
				return;
		}
		activity.dayTv.setText("1");
		activity.day = 1;
		activity.updateYearNote();
	}

	public static void showHourPicker(MainActivity activity) {
		ArrayAdapter listAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, activity.hourItems);

		View view = activity.getLayoutInflater().inflate(R.layout.time_select_list, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_time_list);
		listView.setDividerHeight(0);
		listView.setAdapter(listAdapter);
		listView.setSelection(ChartSettings.birthHour - 1);

		listView.setOnItemClickListener(new HourPickListener(activity));
		activity.hourDialog = new AlertDialog.Builder(activity)
				.setTitle("选择出生点时")
				.setView(view)
				.setNegativeButton("取消", null)
				.create();
		activity.hourDialog.show();
	}

	//开始排盘动作
	public static void onStartPaipan(MainActivity activity) {
		//过期、免费等会员累计使用次数
		int memberState = MemberAuth.memberState;
		// Member states 3, 2 and 0 count each start under "_loadCount". A stored count above 10000
		// restarts from 0 before the increment, so 10001 is saved as 1.
		if(memberState == 3 || memberState == 2 || memberState == 0)
		{
			int mnumber = activity.getSharedPreferences("authapp_bz",
					Context.MODE_PRIVATE).getInt("_loadCount", 0);
			if(mnumber>10000)mnumber = 0;
			mnumber++;
			MemberAuth.loadCount = mnumber;
			//把次数保存到文件
			SharedPreferences.Editor store = activity.getSharedPreferences("authapp_bz",
					Context.MODE_PRIVATE).edit();
			store.putInt("_loadCount", mnumber);
			store.commit();
		}
		Log.v("test", "checkAndLoadCount _member_state "+ MemberAuth.memberState+"_load_count "+ MemberAuth.loadCount);

		Intent localIntent;
		if(banmianType != 4) //非万年历
		{
			MemberAuth.refreshMemberState(activity);//更新会员状态
			Log.v("test", "checkMemberState:"+MemberAuth.memberState);
			// Either check passing counts as a member. Otherwise the state is queried again in the
			// background when a login is on record; this start still uses the current result.
			boolean check = MemberAuth.canUseFeature(activity) || MemberAuth.isMemberChecked(activity);
			if(!check){
				if(LoginManager.isLogonFlagged(activity)){
					activity.queryMemberStateAsync();
				}
			}

			//非会员只能使用八字和万年历
			if(banmianType != 0 && banmianType != 4 && !check){
				banmianType = 0;//设置为八字排盘
				AppHelpers.showToast(activity,"非会员只支持八字排盘");
			}
			//非会员取消所有的附加功能选择
			if(banmianType == 0 && !check){
				AppSettings.setLuckColor(activity, false);
				AppSettings.setLuckSs(activity, false);
				AppSettings.setNayinZs(activity,  false);
				AppSettings.setShowZiZuo(activity, false);
				AppSettings.setShowSiZhuKw(activity, false);
				AppSettings.setLuckSs(activity,  false);
				AppSettings.setMingGua(activity, false);
				AppSettings.setFeiXing(activity, false);
				AppSettings.setGuanKa(activity, false);
				AppSettings.setHuaGen(activity, false);
				AppSettings.setShowShouming(activity, false);
				AppSettings.setZaoWanZi(activity, "commzwz");
				SharedPreferences.Editor store4 = activity.getSharedPreferences("bzotherset",
						Context.MODE_PRIVATE).edit();
				store4.putBoolean("smallshowset",false);//非会员关闭精简显示
				store4.commit();
			}

			ChartSettings.hasDjjd = activity.djjdCb.isChecked();
			ChartSettings.sex = (activity.sexManRb.isChecked() == true ? 1 : 0);
			ChartSettings.running = activity.runMonthCb.isChecked();
			ChartSettings.yalMode = activity.timeYalRb.isChecked();
			ChartSettings.zaoMode = activity.zaowanCb.isChecked();
			ChartSettings.summerTime = activity.xialingshiCb.isChecked();
			ChartSettings.noHour = activity.nohourCb.isChecked();
			ChartSettings.isReal = activity.realSolarCb.isChecked();
			ChartSettings.hasDjjd = activity.djjdCb.isChecked();
			ChartSettings.flagL = activity.ssCb.isChecked();

			// validateInput depends on the ChartSettings flags copied just above, and it is what
			// fills the date fields used below.
			if (!activity.validateInput()) {
				return;
			}
			ChartSettings.isReal = activity.realSolarCb.isChecked();
			ChartSettings.city = "";
			// With true solar time on, the place is saved as "prov,city,district" under "rtlocal"
			// and in ChartSettings.city; otherwise city stays empty.
			if (ChartSettings.isReal) {
				ChartSettings.city = (activity.selProv + "," + activity.selCity + ","+ activity.selDistrict);
				SharedPreferences.Editor store = activity.getSharedPreferences("app_set",
						Context.MODE_PRIVATE).edit();
				store.putString("rtlocal", ChartSettings.city);
				store.commit();
			}
			ChartSettings.flagF = false;
			ChartSettings.flagI = false;
			ChartSettings.flagG = false;
			ChartSettings.flagH = false;
			ChartSettings.personName = "";
			ChartSettings.personName = activity.nameEt.getEditableText().toString();
			String tsName = ChartSettings.personName;
			// 屏蔽特定姓名
			boolean spec = false;
			if ((tsName.equals("习近平")) || (tsName.equals("彭丽媛"))
					|| (tsName.equals("毛泽东")) || (tsName.equals("邓小平"))
					|| (tsName.equals("江泽民")) || (tsName.equals("胡锦涛"))
					|| (tsName.equals("李强")) || (tsName.equals("李克强"))
					|| (tsName.equals("朱镕基")) || (tsName.equals("胡耀邦"))
					|| (tsName.equals("胡春华")) || (tsName.equals("李先念"))
					|| (tsName.equals("李鹏")) || (tsName.contains("习"))
					|| (tsName.contains("近平")) || (tsName.contains("xi")) || (tsName.contains("近ping"))) {
				spec = true;
			}
			if (spec) {
				AppHelpers.showToast(activity, "姓名输入有误，请重新输入");
				return;
			}
			ChartSettings.localSet = "";
			ChartSettings.localSet = activity.locationEt.getEditableText().toString();
			ChartSettings.zaoMode = activity.zaowanCb.isChecked();

			HistoryDatabase.historyEnabled = false;
			HistoryDb.verbose = false;

			// Charts for types 1, 2 and 3 need a year from 1901 on, and types 1, 2, 3, 7, 8 and 9
			// need a known hour. Each type fails with its own toast before any screen starts.
			if (banmianType != 0) {// 不是八字排盘
				if (banmianType == 1) {
					if (activity.year < 1901) {
						AppHelpers.showToast(activity, "不支持1901年以前的奇门排盘");
						return;
					}
					if (ChartSettings.noHour) {
						AppHelpers.showToast(activity, "不支持时辰不确定的奇门排盘");
						return;
					}
					// -1 means no number was given. With the number option checked, the entry must
					// be exactly one character from '1' to '9', for example "7" gives 7.
					int localQmNum = -1;
					if (activity.qmNumberRb.isChecked()) {
						String yn = activity.qmNumEt.getEditableText().toString();

						if (yn != null) {
							yn = yn.trim();
							if (yn.length() == 1) {
								char ch = yn.charAt(0);
								if ((ch >= '1') && (ch <= '9')) {
									localQmNum = Integer.parseInt(yn);
								}
							}
						}
						if (localQmNum < 0) {
							AppHelpers.showToast(activity, "请输入奇门报数，一个1-9之间的数字");
							return;
						}
					}
					localIntent = new Intent(activity, QmActivity.class);
					localIntent.putExtra("qm_num", localQmNum);
				} else if (banmianType == 2) {
					if (activity.year < 1901) {
						AppHelpers.showToast(activity, "不支持1901年以前的紫微排盘");
						return;
					}
					if (ChartSettings.noHour) {
						AppHelpers.showToast(activity, "不支持时辰不确定的紫微排盘");
						return;
					}
					localIntent = new Intent(activity, ZwView.class);
				} else if (banmianType == 3) {
					if (activity.year < 1901) {
						AppHelpers.showToast(activity, "不支持1901年以前的小六壬排盘");
						return;
					}
					if (ChartSettings.noHour) {
						AppHelpers.showToast(activity, "不支持时辰不确定的小六壬排盘");
						return;
					}
					// The question is passed only if it has more than one character. The optional
					// number and mobile extras are passed only when set, and this type starts its
					// screen here and returns early.
					String ss = activity.xlrQuestionEt.getEditableText().toString();
					int localXlrNum = -1;
					String localXlrMobile = "";
					if (activity.xlrExtraCb.isChecked()) {
						if (activity.xlrNumberRb.isChecked()) {
							// Checks that the entry is 1 to 3 characters and that the first
							// character is 1 to 9. It also checks the second character for
							// two-character input and the third for three-character input.
							String sm = activity.xlrNumEt.getEditableText().toString();

							if ((sm == null) || (sm.length() < 1)
									|| (sm.length() > 3)) {
								AppHelpers.showToast(activity, "请输入1-3位1-9之间的数字");
								return;
							}
							if ((sm.charAt(0) < '1') || (sm.charAt(0) > '9')) {
								AppHelpers.showToast(activity, "请输入1-9之间的数字");
								return;
							}
							if ((sm.length() == 2)
									&& (((sm.charAt(1) < '1') || (sm.charAt(1) > '9')))) {
								AppHelpers.showToast(activity, "请输入1-9之间的数字");
								return;
							}
							if ((sm.length() == 3)
									&& (((sm.charAt(2) < '1') || (sm.charAt(2) > '9')))) {
								AppHelpers.showToast(activity, "请输入1-9之间的数字");
								return;
							}
							localXlrNum = Integer.parseInt(sm);
						}
						if (activity.xlrMobileRb.isChecked()) {
							String sm = activity.xlrMobileEt.getEditableText().toString();
							// A mobile number must be 11 digits starting with "1".
							if ((sm == null) || (sm.length() != 11)
									|| (sm.substring(0, 1).equals("1") == false)) {
								AppHelpers.showToast(activity, "请输入正确的手机号码");
								return;
							}
							for (int i = 0; i < sm.length(); i++) {
								char ch = sm.charAt(i);
								if ((ch < '0') || (ch > '9')) {
									AppHelpers.showToast(activity, "请输入正确的手机号码");
									return;
								}
							}
							localXlrMobile = sm;
						}
					}
					Intent it = new Intent(activity, XLRForm.class);
					if ((ss != null) && (ss.length() > 1))
						it.putExtra("question", ss);
					if (localXlrNum > 0) {
						it.putExtra("num", localXlrNum);
					}
					if (localXlrMobile.length() > 0) {
						it.putExtra("mobile", localXlrMobile);
					}
					activity.startActivity(it);
					return;
				} else if (banmianType == 4) {
					localIntent = new Intent(activity, WnlSingleForm.class);
				} else if (banmianType == 5) {
					// Each checked option starts its own screen. Only the paipan option goes on to
					// the shared start at the end; otherwise the method returns.
					if (activity.spaceLpRb.isChecked()) {
						activity.startActivity(new Intent(activity, CompassForm.class));
					}
					if (activity.spaceFeixingRb.isChecked()) {
						Intent ita = new Intent(activity, FeiXingForm.class);
						ita.putExtra("diyun", 8);
						ita.putExtra("_zuoshan", "午");
						activity.startActivity(ita);
					}
					if (activity.spaceFenxiRb.isChecked()) {
						activity.startActivity(new Intent(activity, BzJiuGongInputView.class));
					}
					if (!activity.spacePaipanRb.isChecked()) {
						return;
					}
					localIntent = new Intent(activity, BzPaiPanForm.class);
					localIntent.putExtra("fw", "坎");
					localIntent.putExtra("zdy", false);
				} else if (banmianType == 6) {
					// In number mode, year, month, first day and hour must each be 1 to 12. The
					// second and third days are optional and are also 1 to 12 when given, but a
					// third day without a second fails. An empty age defaults to 2, and a given
					// age must be 1 to 80. Results go into the static BaziInput before SanjiaoForm
					// starts with inputtype 1; otherwise SanjiaoForm starts with inputtype 2.
					if (activity.sanjiaoNumberCb.isChecked()) {
						String msgStr = "请输入年数";
						boolean isPassed = false;
						String sanjiaoYstr = activity.sanjiaoYearEt
								.getEditableText().toString();
						String sanjiaoMstr = activity.sanjiaoMonthEt
								.getEditableText().toString();
						String sanjiaoD1str = activity.sanjiaoDay1Et
								.getEditableText().toString();
						String sanjiaoD2str = activity.sanjiaoDay2Et
								.getEditableText().toString();
						String sanjiaoD3str = activity.sanjiaoDay3Et
								.getEditableText().toString();
						String sanjiaoTimeStr = activity.sanjiaoTimeEt
								.getEditableText().toString();
						String sanjiaoAgeStr = activity.sanjiaoAgeEt
								.getEditableText().toString();

						// Clears the static inputs so that values from a previous run do not
						// remain when fields are left empty or validation fails partway.
						BaziInput.year = (BaziInput.month = BaziInput.day1 = BaziInput.day2 = BaziInput.day3 = BaziInput.time = 0);
						// The labeled block lets an error deep in the nested checks jump straight
						// to the failure handling below, with msgStr holding that error.
						validate: {
							if ((sanjiaoYstr == null)
									|| (sanjiaoYstr.length() < 1)) {
								msgStr = "请输入年数";
							} else if (activity.isDigits(sanjiaoYstr) == false) {
								msgStr = "请输入正确的年数";
							} else {
								BaziInput.year = Integer.parseInt(sanjiaoYstr);
								if ((BaziInput.year < 1) || (BaziInput.year > 12)) {
									msgStr = "年数必须是1-12";
								} else {
									if ((sanjiaoMstr == null)
											|| (sanjiaoMstr.length() < 1)) {
										msgStr = "请输入月数";
									} else if (activity.isDigits(sanjiaoMstr) == false) {
										msgStr = "请输入正确的月数";
									} else {
										BaziInput.month = Integer
												.parseInt(sanjiaoMstr);
										if ((BaziInput.month < 1)
												|| (BaziInput.month > 12)) {
											msgStr = "月数必须是1-12";
										} else {
											if ((sanjiaoD1str == null)
													|| (sanjiaoD1str.length() < 1)) {
												msgStr = "请输入第一个日数";
											} else if (activity
													.isDigits(sanjiaoD1str) == false) {
												msgStr = "请输入正确的第一个日数";
											} else {
												BaziInput.day1 = Integer
														.parseInt(sanjiaoD1str);
												if ((BaziInput.day1 < 1)
														|| (BaziInput.day1 > 12)) {
													msgStr = "第一个日数必须是1-12";
												} else {
													// Going on needs either no third day or a given
													// second day; for example day3 "4" with day2 empty
													// ends with the missing-second-day message.
													if (((sanjiaoD3str == null) || (sanjiaoD3str
															.length() < 1))
															|| ((sanjiaoD2str != null) && (sanjiaoD2str
															.length() >= 1))) {
														if ((sanjiaoD2str != null)
																&& (sanjiaoD2str
																.length() >= 1)) {
															if (activity
																	.isDigits(sanjiaoD2str) == false) {
																msgStr = "请输入正确的第二个日数";
																break validate;
															}
															BaziInput.day2 = Integer
																	.parseInt(sanjiaoD2str);
															if ((BaziInput.day2 < 1)
																	|| (BaziInput.day2 > 12)) {
																msgStr = "第二个日数必须是1-12";
																break validate;
															}
														}
														if ((sanjiaoD3str != null)
																&& (sanjiaoD3str
																.length() >= 1)) {
															if (activity
																	.isDigits(sanjiaoD3str) == false) {
																msgStr = "请输入正确的第三个日数";
																break validate;
															}
															BaziInput.day3 = Integer
																	.parseInt(sanjiaoD3str);
															if ((BaziInput.day3 < 1)
																	|| (BaziInput.day3 > 12)) {
																msgStr = "第三个日数必须是1-12";
																break validate;
															}
														}
														if ((sanjiaoTimeStr == null)
																|| (sanjiaoTimeStr
																.length() < 1)) {
															msgStr = "请输入时辰数";
														} else if (activity
																.isDigits(sanjiaoTimeStr) == false) {
															msgStr = "请输入正确的时辰数";
														} else {
															BaziInput.time = Integer
																	.parseInt(sanjiaoTimeStr);
															if ((BaziInput.time < 1)
																	|| (BaziInput.time > 12)) {
																msgStr = "时辰数必须是1-12";
															} else {
																if ((sanjiaoAgeStr == null)
																		|| (sanjiaoAgeStr
																		.length() < 1))
																	BaziInput.age = 2;
																else {
																	BaziInput.age = Integer
																			.parseInt(sanjiaoAgeStr);
																	if ((BaziInput.age < 1)
																			|| (BaziInput.age > 80)) {
																		msgStr = "年龄必须是1-80";
																		break validate;
																	}
																}

																if (activity.sanjiaoManRb
																		.isChecked())
																	BaziInput.sex = 1;
																else {
																	BaziInput.sex = 0;
																}
																isPassed = true;
															}
														}
													} else {
														msgStr = "请输入第二个日数";
													}
												}
											}
										}
									}
								}
							}
						}
						if (isPassed == false) {
							AppHelpers.showToast(activity, msgStr);
							return;
						}
						localIntent = new Intent(activity, SanjiaoForm.class);
						localIntent.putExtra("inputtype", 1);
					} else {
						localIntent = new Intent(activity, SanjiaoForm.class);
						localIntent.putExtra("inputtype", 2);
					}
					localIntent.putExtra("isinput", true);
				} else if (banmianType == 7) {
					if (ChartSettings.noHour == true) {
						AppHelpers.showToast(activity, "不支持时辰不确定的五运六气排盘");
						return;
					}
					localIntent = new Intent(activity, WuyunForm.class);
					localIntent.putExtra("start_flag", 0);
				} else if (banmianType == 8) {
					if (ChartSettings.noHour == true) {
						AppHelpers.showToast(activity, "不支持时辰不确定的大六壬排盘");
						return;
					}
					// For this chart type the question text replaces the entered name in
					// ChartSettings.personName.
					ChartSettings.personName = activity.ddlrQuestionEt
							.getEditableText().toString();
					localIntent = new Intent(activity, CalnelixForm.class);
				} else if (banmianType == 9) {
					if (ChartSettings.noHour == true) {
						AppHelpers.showToast(activity, "不支持时辰不确定的七政四余排盘");
						return;
					}
					localIntent = new Intent(activity, QizhengForm.class);
				} else {
					localIntent = new Intent(activity, BzShowForm.class);
				}
			} else {
				// Refuses three fixed dates: two solar dates in solar mode and one lunar date in
				// lunar mode.
				boolean invalidDate = ChartSettings.yalMode
						? (ChartSettings.birthYear == 1953 && ChartSettings.birthMonth == 6 && ChartSettings.birthDay == 15)
						|| (ChartSettings.birthYear == 1893 && ChartSettings.birthMonth == 6 && ChartSettings.birthDay == 29)
						: (ChartSettings.lunarYear == 1953 && ChartSettings.lunarMonth == 5 && ChartSettings.lunarDay == 5);
				if (invalidDate) {
					AppHelpers.showToast(activity, "时间输入有误，请重新输入");
					return;
				}
				localIntent = new Intent(activity, BzShowForm.class);
			}
		} else {
			if (!activity.validateInput()) {
				return;
			}
			localIntent = new Intent(activity, WnlSingleForm.class);
		}
		activity.startActivity(localIntent);
	}

	/**
	 * Resets the inputs to the current date and time, then updates the summer-time hint. A toast
	 * about the zao/wan setting is shown when the hour is 23 and hour23TipCount is 0.
	 */
	public static void updateDateDisplay(MainActivity activity) {
		Calendar cal = Calendar.getInstance();
		activity.year = cal.get(Calendar.YEAR);
		activity.month = cal.get(Calendar.MONTH) + 1;
		activity.day = cal.get(Calendar.DATE);

		int my_hour = cal.get(Calendar.HOUR_OF_DAY);
		int my_minute = cal.get(Calendar.MINUTE);

		activity.yearTv.setText("" + activity.year);
		activity.monthTv.setText("" + activity.month);
		activity.dayTv.setText("" + activity.day);
		activity.hourTv.setText("" + my_hour);
		activity.minuteTv.setText("" + my_minute);
		activity.updateYearNote();

		if (my_hour == 23) {
			int count = activity.hour23TipCount;
			if (count == 0) {
				AppHelpers.showToast(activity, "23点，请注意“早晚子”设置");
			} else if ((activity.hour23TipCount = count + 1) >= 5) {
				activity.hour23TipCount = 0;
			}
		}
	}

	/**
	 * The cascade handlers pass the spinner position straight through. Because the next step reads
	 * the cityIndex and districtIndex fields, the lower levels go back to the last restored
	 * positions, or to 0.
	 */
	public static void onProvinceSelected(MainActivity activity, int position) {
		activity.loadCities(position);
	}

	public static void onCitySelected(MainActivity activity, int i) {
		activity.loadDistricts(i);
	}

	public static void onDistrictSelected(MainActivity activity, int i) {
		activity.selectDistrict(i);
	}

}
