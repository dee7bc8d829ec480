/*
 * Collects a four-pillar chart as eight stem and branch choices and hands them to
 * ShowWuXingActivity. Four spinners share ganAdapter and four share zhiAdapter, and each spinner
 * gets its own selection listener built with this activity. setGan and setZhi turn a selected
 * index and a column number (0 year, 1 month, 2 day, 3 hour) into the matching name held in the
 * public fields. The run button reads those fields only when clicked and publishes the joined
 * pillars through static TimeSettings fields before starting the next screen.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import app.ui.listeners.BzInputSpinnerListener;
import app.ui.listeners.BzInputSpinnerType0;
import app.ui.listeners.BzInputSpinnerType1;
import app.ui.listeners.BzInputSpinnerType2;
import app.ui.listeners.BzInputSpinnerType3;
import app.ui.listeners.InputActivitySelectB0;
import app.ui.listeners.InputActivitySelectB1;
import app.ui.listeners.InputActivitySelectSlot3;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;

public class BzInputActivity extends Activity {
    /**
     * Each field starts at the first entry of its array, which matches the spinners' first item,
     * so pressing run with no selection made yields 甲子 for every pillar.
     */
    public String yearGan = "甲", monthGan = "甲", dayGan = "甲", timeGan = "甲";
    public String yearZhi = "子", monthZhi = "子", dayZhi = "子", timeZhi = "子";
    //天干名数组
    public String[] ganNames = new String[]{"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    //地支名数组
    public String[] zhiNames = new String[]{"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    /**
     * 天干下拉框选项适配器
     */
    public ArrayAdapter<String> ganAdapter = null;
    /**
     * 地支下拉框选项适配器
     */
    public ArrayAdapter<String> zhiAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bz_input_ly);

        //创建天干和地支下拉框的适配器
        ganAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        zhiAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        // These adds must keep the same order as ganNames, because setGan maps a position straight
        // into that array: position 2 here is 丙, and ganNames[2] is 丙 too.
        ganAdapter.add("甲");
        ganAdapter.add("乙");
        ganAdapter.add("丙");
        ganAdapter.add("丁");
        ganAdapter.add("戊");
        ganAdapter.add("己");
        ganAdapter.add("庚");
        ganAdapter.add("辛");
        ganAdapter.add("壬");
        ganAdapter.add("癸");

        // The same rule holds for branches: position 11 is 亥 both here and in zhiNames.
        zhiAdapter.add("子");
        zhiAdapter.add("丑");
        zhiAdapter.add("寅");
        zhiAdapter.add("卯");
        zhiAdapter.add("辰");
        zhiAdapter.add("巳");
        zhiAdapter.add("午");
        zhiAdapter.add("未");
        zhiAdapter.add("申");
        zhiAdapter.add("酉");
        zhiAdapter.add("戌");
        zhiAdapter.add("亥");

        //设置下拉框选项显示样式
        ganAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        zhiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //定义下拉框变量,并初始化
        Spinner spinner;
        // One adapter instance serves all four stem spinners, so any later change to its contents
        // would show in all of them.
        spinner = (Spinner) findViewById(R.id.sz_input_yearzhu_yeargan_spn);
        //将可选内容与ArrayAdapter连接起来
        spinner.setAdapter(ganAdapter);
        spinner.setOnItemSelectedListener(new BzInputSpinnerType0(BzInputActivity.this));

        spinner = (Spinner) findViewById(R.id.sz_input_monthzhu_monthgan_spn);
        spinner.setAdapter(ganAdapter);

        spinner.setOnItemSelectedListener(new BzInputSpinnerType1(BzInputActivity.this));

        spinner = (Spinner) findViewById(R.id.sz_input_dayzhu_daygan_spn);
        spinner.setAdapter(ganAdapter);

        spinner.setOnItemSelectedListener(new BzInputSpinnerType2(BzInputActivity.this));

        spinner = (Spinner) findViewById(R.id.sz_input_timezhu_timegan_spn);
        spinner.setAdapter(ganAdapter);

        spinner.setOnItemSelectedListener(new InputActivitySelectSlot3(BzInputActivity.this));


        // The branch spinners follow the same column order, year, month, day, hour, and each has
        // its own listener class.
        spinner = (Spinner) findViewById(R.id.sz_input_yearzhu_yearzhi_spn);
        spinner.setAdapter(zhiAdapter);
        spinner.setOnItemSelectedListener(new InputActivitySelectB0(BzInputActivity.this));

        spinner = (Spinner) findViewById(R.id.sz_input_monthzhu_monthzhi_spn);
        spinner.setAdapter(zhiAdapter);

        spinner.setOnItemSelectedListener(new InputActivitySelectB1(BzInputActivity.this));

        spinner = (Spinner) findViewById(R.id.sz_input_dayzhu_dayzhi_spn);
        spinner.setAdapter(zhiAdapter);

        spinner.setOnItemSelectedListener(new BzInputSpinnerListener(BzInputActivity.this));

        spinner = (Spinner) findViewById(R.id.sz_input_timezhu_timezhi_spn);
        spinner.setAdapter(zhiAdapter);

        spinner.setOnItemSelectedListener(new BzInputSpinnerType3(BzInputActivity.this));

        //标题返回图标的监听器
        final ImageView iv = (ImageView) findViewById(R.id.about_title_back_iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();   //返回
            }
        });

        //立即看运按钮监听器
        final Button btn = (Button)findViewById(R.id.sz_input_run_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stem comes before the branch in each pillar string; for example, dayGan 丙
                // and dayZhi 寅 give 丙寅.
                TimeSettings.yearPillar = yearGan + yearZhi;
                TimeSettings.monthPillar = monthGan + monthZhi;
                TimeSettings.dayPillar = dayGan + dayZhi;
                TimeSettings.hourPillar = timeGan + timeZhi;
                // The next screen receives nothing through the Intent; it depends on the four
                // TimeSettings pillars written just above.
                Intent intent = new Intent(BzInputActivity.this, ShowWuXingActivity.class);
                startActivity(intent);
            }
        });
    }

    public static void setGan(BzInputActivity input, int ganIndex, int columnIndex) {
        if (input == null)
            throw new NullPointerException();
        // Each test stands alone, so a columnIndex outside 0 to 3 changes nothing. A ganIndex
        // outside 0 to 9 throws ArrayIndexOutOfBoundsException when the column matches. For
        // example, setGan(input, 2, 1) sets monthGan to 丙.
        if (columnIndex == 0)
            input.yearGan = input.ganNames[ganIndex];
        if (columnIndex == 1)
            input.monthGan = input.ganNames[ganIndex];
        if (columnIndex == 2)
            input.dayGan = input.ganNames[ganIndex];
        if (columnIndex == 3)
            input.timeGan = input.ganNames[ganIndex];

    }

    public static void setZhi(BzInputActivity input, int zhiIndex, int columnIndex) {
        if (input == null)
            throw new NullPointerException();
        // This is the same mapping with 12 branch names: setZhi(input, 11, 3) sets timeZhi to 亥,
        // and index 12 throws when the column matches.
        if (columnIndex == 0)
            input.yearZhi = input.zhiNames[zhiIndex];
        if (columnIndex == 1)
            input.monthZhi = input.zhiNames[zhiIndex];
        if (columnIndex == 2)
            input.dayZhi = input.zhiNames[zhiIndex];
        if (columnIndex == 3)
            input.timeZhi = input.zhiNames[zhiIndex];

    }

}
