/*
 * Collects a date and time from the user and hands it back to the caller. onCreate reads the
 * starting date, result code and location-panel flag from the intent, wires each view to a
 * listener from almanac.core, and those listeners call back into the static methods here, which
 * update the public fields and redraw the year, month and day labels. Several fields are aliases
 * of one view (timeText is dayText, timeInput is hourInput, ganText and zhiText are the longitude
 * fields), so code that uses either name reaches the same widget. The OK button sets the
 * lunar-leap and solar-time flags from the current state just before TimeInputSubmitListener reads
 * them.
 */
package com.example.mls.mdspaipan.wnl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

import almanac.core.CitySelectAltListener;
import almanac.core.CitySelectListener;
import almanac.core.ProvinceSelectListener;
import almanac.core.TimeChoiceListener;
import almanac.core.TimeInputActionListener;
import almanac.core.TimeInputAdjustDayListener;
import almanac.core.TimeInputAdjustMonthListener;
import almanac.core.TimeInputAdjustYearListener;
import almanac.core.TimeInputCalendarTypeListener;
import almanac.core.TimeInputClearFieldsListener;
import almanac.core.TimeInputFlagToggle;
import almanac.core.TimeInputOptionPickListener;
import almanac.core.TimeInputPickerDialogListener;
import almanac.core.TimeInputPrimaryClick;
import almanac.core.TimeInputRefreshClick;
import almanac.core.TimeInputSubmitListener;
import almanac.core.TimeInputSwitchToggle;
import almanac.core.TimeInputTextToggle;
import almanac.core.YearPickItemListener;
import app.ui.listeners.LunarConverter;

import com.example.mls.mdspaipan.R;

/**
 * 日期时间输入窗口：选阳历或农历的年月日、时分，可选真太阳时的地点与经度，确定后以 intent extras 返回给调用者。
 * The caller passes cyear, cmonth, cday, rstcode and buserealtime; TimeInputSubmitListener writes
 * the result extras and finishes with rstcode.
 */
public class TimeInputActivity extends Activity {

    /**
     * Working date and time; onCreate replaces year, month and day with the intent extras or
     * today, so these defaults only show before that.
     */
    public int year = 2000, month = 1, day = 1, hour = 0, minute = 0;
    public int yalYear = 0, yalMonth = 0, yalDay = 0;
    public int nlYear = 0, nlMonth = 0, nlDay = 0;
    public int resultCode = 0;
    /**
     * Index the day picker starts from; adjustDay sets it to the current day before it opens the
     * picker.
     */
    public int selectedIndex = 1;
    public String hourText = "", minuteText = "";
    /**
     * Stays true while the solar calendar is chosen; dayItems and onOptionChanged use it to pick
     * solar or lunar month lengths.
     */
    public boolean yalMode = true; // 阳历输入
    public boolean leapMonthRun = false; // 农历闰月
    public boolean useLunar = false;
    /**
     * When set, dayItems counts days by the solar calendar even in lunar mode.
     */
    public boolean yearWarned = false;
    public boolean useDjjd = false; // 按经度求真太阳时
    public boolean useRealSolarTime = false;
    /**
     * Whether the true-solar-time panel is shown; the OK button copies it into useRealSolarTime
     * and uses it to gate useDjjd.
     */
    public boolean showPanel = false;
    public boolean isManual = false;
    public String realSolarTimeText = "";
    public String location = "";
    public String locProvince = "", locCity = "", locDistrict = "";

    public RadioButton yalRadio, nlRadio;
    public CompoundButton leapCheck, normalCheck, rtCheck;
    public LinearLayout solarOptionsLayout, panel, panelExtra;
    public EditText hourInput, minuteInput, longitudeDegreeInput, longitudeMinuteInput;
    public TextView ganText, zhiText;
    public TextView yearText, monthText, dayText, timeText, timeInput;
    public CheckBox leapMonthCheck;
    public Spinner provinceSpinner, citySpinner, districtSpinner;

    /**
     * Each array is built in onCreate and handed to showList as the items of a picker dialog.
     */
    public String[] yearItems, timeOptions;
    public Object[] monthItems, timeItems;
    public AlertDialog optionsDialog, pickerDialog, monthDialog, dayDialog, yearDialog, timeDialog;

    // 地点：省、市及其区县
    public String[] provinces = {"北京", "上海", "广东", "四川"};
    /**
     * Each row lists the cities of the province at the same index in provinces, and districts is
     * indexed the same way, so the three arrays must keep matching shapes for the cascade methods
     * to stay in bounds.
     */
    public String[][] cities = {{"北京"}, {"上海"}, {"广州", "深圳"}, {"成都"}};
    public String[][][] districts = {{{"东城区", "海淀区"}}, {{"黄浦区", "浦东新区"}},
            {{"越秀区", "天河区"}, {"福田区", "南山区"}}, {{"锦江区", "武侯区"}}};
    /**
     * Remembered so onCitySelected and onCitySelectedAlt look up the lists of the province and
     * city picked last.
     */
    public int provinceIndex = 0, cityIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_input);

        Intent intent = getIntent();
        Calendar now = Calendar.getInstance();
        year = intent.getIntExtra("cyear", now.get(Calendar.YEAR));
        month = intent.getIntExtra("cmonth", now.get(Calendar.MONTH) + 1);
        day = intent.getIntExtra("cday", now.get(Calendar.DAY_OF_MONTH));
        resultCode = intent.getIntExtra("rstcode", 0);
        showPanel = intent.getBooleanExtra("buserealtime", false);

        // Years 1801 to 2099, 299 entries; entry i is year 1801 + i, which is why adjustYear
        // preselects year - 1801.
        yearItems = new String[2099 - 1801 + 1];
        for (int i = 0; i < yearItems.length; i++) yearItems[i] = "" + (1801 + i);
        monthItems = new String[12];
        for (int i = 0; i < 12; i++) monthItems[i] = "" + (i + 1);
        timeItems = new String[24];
        for (int i = 0; i < 24; i++) timeItems[i] = "" + i;

        yearText = (TextView) findViewById(R.id.time_input_year_tv);
        monthText = (TextView) findViewById(R.id.time_input_month_tv);
        dayText = (TextView) findViewById(R.id.time_input_day_tv);
        // Alias: timeText and dayText are the same view.
        timeText = dayText;
        hourInput = (EditText) findViewById(R.id.time_input_hour_et);
        minuteInput = (EditText) findViewById(R.id.time_input_minute_et);
        timeInput = hourInput;
        hourInput.setText("0");
        minuteInput.setText("0");

        yalRadio = (RadioButton) findViewById(R.id.time_input_yal_rb);
        nlRadio = (RadioButton) findViewById(R.id.time_input_nl_rb);
        // Both checks alias the calendar-type radio buttons rather than separate widgets.
        normalCheck = yalRadio;
        leapCheck = nlRadio;
        yalRadio.setChecked(true);
        solarOptionsLayout = (LinearLayout) findViewById(R.id.time_input_nl_options_ll);
        solarOptionsLayout.setVisibility(View.GONE);
        leapMonthCheck = (CheckBox) findViewById(R.id.time_input_leap_cb);
        ((RadioGroup) findViewById(R.id.time_input_type_rg)).setOnCheckedChangeListener(new TimeInputCalendarTypeListener(this));
        leapMonthCheck.setOnCheckedChangeListener(new TimeInputFlagToggle(this));

        panel = (LinearLayout) findViewById(R.id.time_input_rt_panel_ll);
        panelExtra = (LinearLayout) findViewById(R.id.time_input_rt_extra_ll);
        rtCheck = (CheckBox) findViewById(R.id.time_input_djjd_cb);
        longitudeDegreeInput = (EditText) findViewById(R.id.time_input_djjd_degree_et);
        longitudeMinuteInput = (EditText) findViewById(R.id.time_input_djjd_minute_et);
        // The two label fields alias the longitude inputs, so clearFields empties the degree and
        // minute boxes through them.
        ganText = longitudeDegreeInput;
        zhiText = longitudeMinuteInput;
        rtCheck.setOnCheckedChangeListener(new TimeInputTextToggle(this));
        CheckBox rtSwitch = (CheckBox) findViewById(R.id.time_input_rt_cb);
        rtSwitch.setOnCheckedChangeListener(new TimeInputSwitchToggle(this));

        provinceSpinner = (Spinner) findViewById(R.id.time_input_province_sp);
        citySpinner = (Spinner) findViewById(R.id.time_input_city_sp);
        districtSpinner = (Spinner) findViewById(R.id.time_input_district_sp);
        provinceSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, provinces));
        // Fills the city and district spinners for the first province before the selection
        // listeners are attached, so locProvince, locCity and locDistrict hold a value without any
        // user choice.
        onProvinceSelected(this, 0);
        provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this));
        citySpinner.setOnItemSelectedListener(new CitySelectListener(this));
        districtSpinner.setOnItemSelectedListener(new CitySelectAltListener(this));
        // Set after its listener is attached, so a change of state here reaches
        // TimeInputSwitchToggle like a user tap.
        rtSwitch.setChecked(showPanel);
        panel.setVisibility(showPanel ? View.VISIBLE : View.GONE);
        panelExtra.setVisibility(showPanel ? View.VISIBLE : View.GONE);

        yearText.setOnClickListener(new TimeInputAdjustYearListener(this));
        monthText.setOnClickListener(new TimeInputAdjustMonthListener(this));
        dayText.setOnClickListener(new TimeInputAdjustDayListener(this));
        findViewById(R.id.time_input_hour_pick_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(TimeInputActivity.this, "选择时", timeItems, new TimeChoiceListener(TimeInputActivity.this), 3);
            }
        });
        findViewById(R.id.time_input_back_iv).setOnClickListener(new TimeInputActionListener(this));
        findViewById(R.id.time_input_clear_tv).setOnClickListener(new TimeInputClearFieldsListener(this));
        findViewById(R.id.time_input_now_tv).setOnClickListener(new TimeInputPrimaryClick(this));
        findViewById(R.id.time_input_refresh_tv).setOnClickListener(new TimeInputRefreshClick(this));
        final TimeInputSubmitListener submit = new TimeInputSubmitListener(this);
        findViewById(R.id.time_input_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lunar leap flag, the manual longitude and the location panel feed the checks.
                leapMonthRun = !yalMode && useLunar;
                // The manual longitude only counts while the location panel is shown.
                useDjjd = showPanel && isManual;
                useRealSolarTime = showPanel;
                submit.onClick(v);
            }
        });
        // Shows the date read from the intent on the three labels.
        onRefreshClick(this);
    }

    /** 返回键：不带结果关闭 */
    public static void handleClick(TimeInputActivity act) {
        act.finish();
    }

    public static void adjustYear(TimeInputActivity act) {
        // With year 2000 the list opens at index 199; showList turns a negative index from a year
        // before 1801 into 0.
        act.yearDialog = showList(act, "选择年", act.yearItems, new YearPickItemListener(act), act.year - 1801);
    }

    public static void adjustMonth(TimeInputActivity act) {
        act.monthDialog = showList(act, "选择月", act.monthItems, new TimeInputOptionPickListener(act), act.month - 1);
    }

    public static void adjustDay(TimeInputActivity act) {
        // The picker listener is called directly with the day label, and dayDialog then copies
        // whatever pickerDialog holds after that call.
        act.selectedIndex = act.day;
        new TimeInputPickerDialogListener(act).onClick(act.dayText);
        act.dayDialog = act.pickerDialog;
    }

    public static void clearFields(TimeInputActivity act) {
        act.hourInput.setText("");
        act.minuteInput.setText("");
        act.ganText.setText("");
        act.zhiText.setText("");
    }

    /** 取当前日期时间 */
    public static void onPrimaryClick(TimeInputActivity act) {
        // Calendar months are 0-based, hence the + 1 below; checking the solar radio switches the
        // form back to solar input.
        Calendar now = Calendar.getInstance();
        act.year = now.get(Calendar.YEAR);
        act.month = now.get(Calendar.MONTH) + 1;
        act.day = now.get(Calendar.DAY_OF_MONTH);
        act.hourInput.setText("" + now.get(Calendar.HOUR_OF_DAY));
        act.minuteInput.setText("" + now.get(Calendar.MINUTE));
        act.yalRadio.setChecked(true);
        onRefreshClick(act);
    }

    public static void onRefreshClick(TimeInputActivity act) {
        act.yearText.setText("" + act.year);
        act.monthText.setText("" + act.month);
        act.dayText.setText("" + act.day);
    }

    /** 月改变后，日不超过该月天数，并刷新闰月选项 */
    public static void onOptionChanged(TimeInputActivity act) {
        // Only the length of the list is used: for example a solar 31 January moved to February
        // 2001 drops to 28.
        int days = act.buildTimeList(act.year, act.month, act.yalMode, act.leapMonthRun).length;
        if (act.day > days) {
            act.day = days;
            act.dayText.setText("" + act.day);
        }
        if (!act.yalMode) {
            refreshLeapMonths(act);
        }
    }

    /** 只有本年闰月与所选月相同时才可选闰月 */
    public static void refreshLeapMonths(TimeInputActivity act) {
        // The lunar converter is consulted only from 1901 on; earlier years never offer a leap
        // month, and unchecking comes before disabling so no stale leap choice remains.
        boolean hasLeap = act.year >= 1901 && LunarConverter.getLeapMonth(act.year) == act.month;
        if (!hasLeap) {
            act.leapMonthCheck.setChecked(false);
        }
        act.leapMonthCheck.setEnabled(hasLeap);
    }

    public static void onProvinceSelected(TimeInputActivity act, int position) {
        // Out-of-range positions are ignored so the previous choice stays in place.
        if (position < 0 || position >= act.provinces.length) return;
        act.provinceIndex = position;
        act.locProvince = act.provinces[position];
        act.citySpinner.setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_spinner_item, act.cities[position]));
        // Each level resets the next one to its first entry, so a new province always lands on its
        // first city and district.
        onCitySelected(act, 0);
    }

    public static void onCitySelected(TimeInputActivity act, int position) {
        String[] list = act.cities[act.provinceIndex];
        if (position < 0 || position >= list.length) return;
        act.cityIndex = position;
        act.locCity = list[position];
        act.districtSpinner.setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_spinner_item, act.districts[act.provinceIndex][position]));
        onCitySelectedAlt(act, 0);
    }

    public static void onCitySelectedAlt(TimeInputActivity act, int position) {
        String[] list = act.districts[act.provinceIndex][act.cityIndex];
        if (position < 0 || position >= list.length) return;
        act.locDistrict = list[position];
    }

    /** 恢复保存的地点（省,市,区） */
    public void applyRtLocal(String province, String city, String district) {
        // Matches by name at each level; a name not found leaves the lower spinners on whatever
        // the last matched level reset them to.
        for (int p = 0; p < provinces.length; p++) {
            if (!provinces[p].equals(province)) continue;
            provinceSpinner.setSelection(p);
            onProvinceSelected(this, p);
            for (int c = 0; c < cities[p].length; c++) {
                if (!cities[p][c].equals(city)) continue;
                citySpinner.setSelection(c);
                onCitySelected(this, c);
                for (int d = 0; d < districts[p][c].length; d++) {
                    if (districts[p][c][d].equals(district)) {
                        districtSpinner.setSelection(d);
                        onCitySelectedAlt(this, d);
                    }
                }
            }
        }
    }

    /** 该月的日列表：阳历按公历天数，农历按该农历月（闰月时按闰月）天数 */
    public String[] buildTimeList(int year, int month, boolean solar, boolean leap) {
        int days;
        // Solar months and any year before 1901 use Gregorian lengths, e.g. month 2 of 2000 gives
        // 29 days; cal.clear() keeps the current time of day out of the date.
        if (solar || year < 1901) {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(year, month - 1, 1);
            days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else if (leap && LunarConverter.getLeapMonth(year) == month) {
            days = LunarConverter.getLeapMonthDays(year);
        } else {
            days = LunarConverter.getMonthDays(year, month, false);
        }
        String[] list = new String[days];
        for (int i = 0; i < days; i++) list[i] = "" + (i + 1);
        return list;
    }

    /** 日列表：农历模式（yearWarned 已退回阳历时除外）按农历月，useLunar 表示闰月 */
    public String[] dayItems(int year, int month, boolean warned, boolean lunarLeap) {
        // A warned year is listed with solar month lengths even in lunar mode.
        return buildTimeList(year, month, yalMode || warned, lunarLeap);
    }

    public static AlertDialog showList(TimeInputActivity act, String title, Object[] items,
                                       android.widget.AdapterView.OnItemClickListener listener, int selection) {
        // Builds a one-shot list dialog; the caller's listener handles a pick, and only the hour
        // dialog is also kept in timeDialog.
        ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(act, android.R.layout.simple_list_item_1, items);
        ListView list = new ListView(act);
        list.setAdapter(adapter);
        list.setSelection(Math.max(0, selection));
        list.setOnItemClickListener(listener);
        AlertDialog dialog = new AlertDialog.Builder(act).setTitle(title).setView(list)
                .setNegativeButton("取消", null).create();
        if (listener instanceof TimeChoiceListener) {
            act.timeDialog = dialog;
        }
        dialog.show();
        return dialog;
    }
}
