/*
 * Collects a birth name, sex, a solar or lunar date picked from list dialogs, hour and minute,
 * optional flags, and a province, city and district for true solar time. onCreate binds the views
 * under their field names, fills in the current date and time through open, and attaches listener
 * objects that receive this activity. The static helpers also take the activity as their argument
 * and work on its public fields, so the dialogs and the spinner chain can be driven from outside
 * this class. DateWatcher keeps the int date fields equal to the date views' text, and each picker
 * opens with that value selected.
 */
package com.example.mls.mdspaipan.Us;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.listeners2.BzTimeClearListener;
import app.ui.listeners2.BzTimeFlagOneListener;
import app.ui.listeners2.BzTimeFlagTwoListener;
import app.ui.listeners2.BzTimeInputClickListener;
import app.ui.listeners2.BzTimeInputSecondClickListener;
import app.ui.listeners2.BzTimeItemClickListener;
import app.ui.listeners2.BzTimeToggleListener;
import app.ui.listeners2.CitySelectListener;
import app.ui.listeners2.CitySelectListener2;
import app.ui.listeners2.ModeCheckListener;
import app.ui.listeners2.NightModeListener;
import app.ui.listeners2.ProvinceSelectListener;
import app.ui.listeners2.RadioModeListener;
import app.ui.listeners2.TimeInputAltClickListener;
import app.ui.listeners2.TimeInputClickListener;
import app.ui.listeners2.TimeInputClickListener2;
import app.ui.listeners2.TimeInputClickListener3;
import app.ui.listeners2.TimeInputItemClickListener;
import app.ui.listeners2.TimeItemClickListener;

import com.example.mls.mdspaipan.R;

import java.util.Calendar;

/**
 * 八字时间输入：姓名、性别、阳历或农历的年月日、时分，可选夏令时、早晚子时、真太阳时（地点或东经）。
 * 确定后（TimeInputClickListener）把输入写入 ChartSettings：extra "simple" 为 true 时算出排盘时间并以
 * 结果码 32 返回；否则打开 BzPPShow，其返回的 "bz_str" 再以结果码 32 交给调用者。
 * The pickers' listeners read the date views under several names (countText, countInput and
 * selectedView are the day view); the views' text is what the confirm reads as yearValue,
 * monthValue and dayValue.
 */
public class BzTimeInput extends Activity {

    public EditText nameInput, hourInput, minuteInput, lonDegreeInput, lonMinuteInput, localSetInput;
    public EditText startInput, endInput;
    public CheckBox djjdCheckBox, summerTimeCheck, realCheck, zaoCheck, runningCheck, checkBox;
    public LinearLayout optionLayout, extraLayout, lunarLayout;
    public RadioButton yalRadio, maleRadio;
    public TextView yearView, valueText, selectedView, countText, countInput;
    public Spinner provinceSpinner, citySpinner, districtSpinner;

    /**
     * These are defaults only: the watchers are attached before open() in onCreate, so today's
     * date replaces them at once.
     */
    public int yearValue = 1990, monthValue = 1, dayValue = 1;
    /**
     * selectedValue always mirrors monthValue, and count and selectedCount mirror dayValue;
     * DateWatcher sets each group together.
     */
    public int selectedValue = 1, count = 1, selectedCount = 1;
    /**
     * These are the last rows picked in the hour and minute dialogs and serve as those dialogs'
     * initial selection. They stay 0 until a pick and do not follow text typed into the fields or
     * set by open().
     */
    public int hourIndex, minuteIndex;
    public String hourText = "", minuteText = "";
    /**
     * These hold the province, city and district names chosen for true solar time, set by
     * selectProvince, selectCity and onCitySelected.
     */
    public String realTimeA = "", realTimeB = "", realTimeC = "";
    public boolean saveMode = false;

    /**
     * These hold the list contents of the last year, month and day dialogs; items and timeList
     * refer to the same array.
     */
    public Object[] yearOptions, timeItems, items;
    public String[] timeList;
    /**
     * This is the last dialog each picker opened; timeDialog moves from the hour list to the
     * minute list in onTimeInputAltClick.
     */
    public Dialog yearDialog, dialog, popupDialog;
    public AlertDialog timeDialog;

    // 真太阳时地点：省、市及其区县
    public static final String[] PROVINCES = {"北京", "上海", "广东", "四川"};
    /**
     * CITIES[p] lists the cities of PROVINCES[p], and DISTRICTS[p][c] lists the districts of
     * CITIES[p][c]. The three arrays must stay parallel, or selectCity and onCitySelected index
     * out of range.
     */
    public static final String[][] CITIES = {{"北京"}, {"上海"}, {"广州", "深圳"}, {"成都"}};
    public static final String[][][] DISTRICTS = {{{"东城区", "海淀区"}}, {{"黄浦区", "浦东新区"}},
            {{"越秀区", "天河区"}, {"福田区", "南山区"}}, {{"锦江区", "武侯区"}}};
    /**
     * This is the index into PROVINCES of the current province; selectCity and onCitySelected read
     * it to pick their lists.
     */
    public int provinceIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bz_time_input);
        Intent intent = getIntent();
        // saveMode is true only when the extra "simple" is present and true; a null intent or a
        // missing extra gives false.
        saveMode = intent != null && intent.getBooleanExtra("simple", false);

        nameInput = (EditText) findViewById(R.id.bz_time_input_name_et);
        hourInput = (EditText) findViewById(R.id.bz_time_input_hour_et);
        minuteInput = (EditText) findViewById(R.id.bz_time_input_minute_et);
        // Two names share one EditText here and on the next line, so text set through startInput
        // or endInput is the longitude degree or minute.
        lonDegreeInput = startInput = (EditText) findViewById(R.id.bz_time_input_lon_degree_et);
        lonMinuteInput = endInput = (EditText) findViewById(R.id.bz_time_input_lon_minute_et);
        localSetInput = (EditText) findViewById(R.id.bz_time_input_local_et);
        djjdCheckBox = checkBox = (CheckBox) findViewById(R.id.bz_time_input_djjd_cb);
        summerTimeCheck = (CheckBox) findViewById(R.id.bz_time_input_summer_cb);
        realCheck = (CheckBox) findViewById(R.id.bz_time_input_real_cb);
        zaoCheck = (CheckBox) findViewById(R.id.bz_time_input_zao_cb);
        runningCheck = (CheckBox) findViewById(R.id.bz_time_input_running_cb);
        optionLayout = (LinearLayout) findViewById(R.id.bz_time_input_option_ll);
        extraLayout = (LinearLayout) findViewById(R.id.bz_time_input_extra_ll);
        lunarLayout = (LinearLayout) findViewById(R.id.bz_time_input_lunar_ll);
        yalRadio = (RadioButton) findViewById(R.id.bz_time_input_yal_rb);
        maleRadio = (RadioButton) findViewById(R.id.bz_time_input_male_rb);
        yearView = (TextView) findViewById(R.id.bz_time_input_year_tv);
        valueText = (TextView) findViewById(R.id.bz_time_input_month_tv);
        // The day view is held under three names; DateWatcher(2) writes dayValue, count and
        // selectedCount from its text.
        selectedView = countText = countInput = (TextView) findViewById(R.id.bz_time_input_day_tv);
        provinceSpinner = (Spinner) findViewById(R.id.bz_time_input_province_sp);
        citySpinner = (Spinner) findViewById(R.id.bz_time_input_city_sp);
        districtSpinner = (Spinner) findViewById(R.id.bz_time_input_district_sp);

        // The watchers are attached before open() so that filling in today's date also sets
        // yearValue, monthValue and dayValue.
        yearView.addTextChangedListener(new DateWatcher(0));
        valueText.addTextChangedListener(new DateWatcher(1));
        selectedView.addTextChangedListener(new DateWatcher(2));
        open(this);

        ((RadioGroup) findViewById(R.id.bz_time_input_calendar_rg)).setOnCheckedChangeListener(new RadioModeListener(this));
        ((RadioGroup) findViewById(R.id.bz_time_input_sex_rg)).setOnCheckedChangeListener(new ModeCheckListener(this));
        yearView.setOnClickListener(new BzTimeInputClickListener(this));
        valueText.setOnClickListener(new TimeInputClickListener2(this));
        selectedView.setOnClickListener(new BzTimeInputSecondClickListener(this));
        findViewById(R.id.bz_time_input_hour_btn).setOnClickListener(new TimeInputAltClickListener(this));
        findViewById(R.id.bz_time_input_now_tv).setOnClickListener(new TimeInputClickListener3(this));
        ((Button) findViewById(R.id.bz_time_input_ok_btn)).setOnClickListener(new TimeInputClickListener(this));
        zaoCheck.setOnCheckedChangeListener(new BzTimeFlagOneListener(this));
        summerTimeCheck.setOnCheckedChangeListener(new BzTimeFlagTwoListener(this));
        runningCheck.setOnCheckedChangeListener(new NightModeListener(this));
        realCheck.setOnCheckedChangeListener(new BzTimeToggleListener(this));
        djjdCheckBox.setOnCheckedChangeListener(new BzTimeClearListener(this));
        optionLayout.setVisibility(View.GONE);
        extraLayout.setVisibility(View.GONE);

        provinceSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, PROVINCES));
        provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this));
        citySpinner.setOnItemSelectedListener(new CitySelectListener(this));
        districtSpinner.setOnItemSelectedListener(new CitySelectListener2(this));
        // Selecting province 0 fills the city and district spinners and sets realTimeA, realTimeB
        // and realTimeC to the first entries (北京, 北京, 东城区) before the user touches them.
        selectProvince(this, 0);
    }

    /** Keeps yearValue, monthValue and dayValue equal to the numbers the date views show. */
    public class DateWatcher implements TextWatcher {
        /**
         * A field of 0 means the year and 1 means the month; any other value means the day.
         */
        public final int field;

        public DateWatcher(int field) {
            this.field = field;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            int v;
            try {
                // Empty or non-numeric text, as while typing, leaves the fields unchanged. A
                // number is stored without a range check, so month 13 would be kept.
                v = Integer.parseInt(s.toString().trim());
            } catch (NumberFormatException e) {
                return;
            }
            if (field == 0) yearValue = v;
            else if (field == 1) monthValue = selectedValue = v;
            else dayValue = count = selectedCount = v;
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** 以当前时间填入日期和时分。 */
    public static void open(BzTimeInput input) {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 on the next line: January gives 1.
        input.yearView.setText("" + now.get(Calendar.YEAR));
        input.valueText.setText("" + (now.get(Calendar.MONTH) + 1));
        input.selectedView.setText("" + now.get(Calendar.DAY_OF_MONTH));
        input.hourInput.setText("" + now.get(Calendar.HOUR_OF_DAY));
        input.minuteInput.setText("" + now.get(Calendar.MINUTE));
    }

    /**
     * Shows the list in a dialog with a cancel button and returns the dialog so the caller can
     * store and dismiss it. A negative selection, for example a year before 1900, is clamped to
     * row 0.
     */
    static AlertDialog showList(BzTimeInput input, String title, Object[] list, AdapterView.OnItemClickListener listener, int selection) {
        ListView view = new ListView(input);
        view.setAdapter(new ArrayAdapter<Object>(input, android.R.layout.simple_list_item_1, list));
        view.setSelection(Math.max(0, selection));
        view.setOnItemClickListener(listener);
        AlertDialog d = new AlertDialog.Builder(input).setTitle(title).setView(view)
                .setNegativeButton("取消", null).create();
        d.show();
        return d;
    }

    /**
     * Builds the inclusive range as strings: numbers(1, 12) gives "1" to "12", and to = from - 1
     * gives an empty array.
     */
    static String[] numbers(int from, int to) {
        String[] list = new String[to - from + 1];
        for (int i = from; i <= to; i++) list[i - from] = "" + i;
        return list;
    }

    /** 选择年份 */
    public static void showInputDialog(BzTimeInput input) {
        input.yearOptions = numbers(1900, 2100);
        // The initial row is the year's offset from 1900, so 1990 selects row 90.
        input.yearDialog = showList(input, "选择出生年", input.yearOptions, new TimeInputItemClickListener(input), input.yearValue - 1900);
    }

    /** 选择月份 */
    public static void showTimeInputDialog(BzTimeInput input) {
        input.timeItems = numbers(1, 12);
        // Months 1 to 12 map to rows 0 to 11, so the current month starts selected.
        input.dialog = showList(input, "选择出生月", input.timeItems, new TimeItemClickListener(input), input.monthValue - 1);
    }

    /** 选择日：阳历按公历天数，农历按该农历月天数 */
    public static void showSecondInputDialog(BzTimeInput input) {
        // The day list depends on the current year, month, the solar radio button and
        // runningCheck, and it is stored in both items and timeList.
        input.items = input.timeList = input.buildTimeList(input.yearValue, input.monthValue,
                input.yalRadio.isChecked(), input.runningCheck.isChecked());
        input.popupDialog = showList(input, "选择出生日", input.items, new BzTimeItemClickListener(input), input.dayValue - 1);
    }

    /** 时与分一起选：先选时，再选分 */
    public static void onTimeInputAltClick(final BzTimeInput input) {
        // Picking an hour dismisses this dialog and opens the minute list in the same timeDialog
        // field; cancelling the hour list leaves the minute unchanged.
        input.timeDialog = showList(input, "选择出生时", numbers(0, 23), new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                input.hourIndex = position;
                input.hourInput.setText("" + position);
                input.timeDialog.dismiss();
                input.timeDialog = showList(input, "选择出生分", numbers(0, 59), new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        input.minuteIndex = position;
                        input.minuteInput.setText("" + position);
                        input.timeDialog.dismiss();
                    }
                }, input.minuteIndex);
            }
        }, input.hourIndex);
    }

    /**
     * Solar dates, and any year before 1901, get the real Gregorian month length from Calendar:
     * year 2000, month 2 gives 29 days. Lunar dates from 1901 on always get 30 days.
     */
    public String[] buildTimeList(int year, int month, boolean solar, boolean leap) {
        int days;
        if (solar || year < 1901) {
            Calendar cal = Calendar.getInstance();
            // clear() drops the current time fields so that only the year and month set next
            // count; Calendar months are zero-based, hence month - 1.
            cal.clear();
            cal.set(year, month - 1, 1);
            days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            days = 30;
        }
        return numbers(1, days);
    }

    public static void selectProvince(BzTimeInput input, int position) {
        // An out-of-range position, such as -1 when nothing is selected, is ignored and leaves the
        // current choice as it is.
        if (position < 0 || position >= PROVINCES.length) return;
        input.provinceIndex = position;
        input.realTimeA = PROVINCES[position];
        input.citySpinner.setAdapter(new ArrayAdapter<String>(input, android.R.layout.simple_spinner_item, CITIES[position]));
        // A new city adapter followed by selectCity(0) resets the city and district to the first
        // entries of the new province.
        selectCity(input, 0);
    }

    public static void selectCity(BzTimeInput input, int position) {
        String[] list = CITIES[input.provinceIndex];
        if (position < 0 || position >= list.length) return;
        input.realTimeB = list[position];
        input.districtSpinner.setAdapter(new ArrayAdapter<String>(input, android.R.layout.simple_spinner_item,
                DISTRICTS[input.provinceIndex][position]));
        // The city index is kept as the district spinner's tag so that onCitySelected can tell
        // which district list is showing.
        input.districtSpinner.setTag(position);
        onCitySelected(input, 0);
    }

    public static void onCitySelected(BzTimeInput input, int position) {
        Object city = input.districtSpinner.getTag();
        // Without a tag, the first city's districts are assumed.
        String[] list = DISTRICTS[input.provinceIndex][city == null ? 0 : (Integer) city];
        if (position < 0 || position >= list.length) return;
        input.realTimeC = list[position];
    }

    /** BzPPShow 返回的 "bz_str" 交给打开本页的页面。 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 88, result code 2 and non-null data is passed on; any
        // other result leaves this screen open.
        if (requestCode == 88 && resultCode == 2 && data != null) {
            // The caller receives result code 32 and BzPPShow's own intent, so its "bz_str" extra
            // reaches the caller unchanged.
            setResult(32, data);
            finish();
        }
    }
}
