/*
 * Builds a hexagram detail screen from YaoState values. A header shows the solar and lunar date,
 * the four pillars and the day's void branches. Below it sit two panels of hexagram cards and up
 * to five collapsible text sections. The first panel shows the main hexagram, a moving-line
 * column, the mutual hexagram and the changed hexagram. The second panel reuses that layout for
 * the line-inverted and line-reversed hexagrams. The sections read yongciList, which is shared
 * with HexagramViewFactory, and toggleSection flips them using the flags and views kept in fields.
 */
package com.example.mls.mdspaipan.ly;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.listeners.GanZhiTables;
import app.common.core.lib.gua.BackupActivity;
import app.teltebex.ui.HexagramItem;
import app.teltebex.ui.HexagramViewFactory;
import app.teltebex.ui.LineCodeConverter;
import app.teltebex.ui.YaoState;
import app.teltebex.ui.YongtiExpandListener;
import app.teltebex.ui.YongtiTab0Listener;
import app.teltebex.ui.YongtiTab1Listener;
import app.teltebex.ui.YongtiTab2Listener;
import app.teltebex.ui.YongtiTab3Listener;
import app.teltebex.ui.YongtiTab4Listener;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

public class YongtiForm extends Activity{
    /**
     * Line images handed to HexagramViewFactory for drawing each card.
     */
    public Drawable yinDrawable;
    public Drawable yangDrawable;

    /**
     * The second panel and its toggle label. Once onCreate builds that panel, it leaves expanded
     * true and the label set to [收起].
     */
    public LinearLayout yt2Layout = null;
    public boolean expanded = false;
    public TextView moreTextView = null;

    /**
     * Stays null until onCreate builds the first panel; the second panel is built only when this
     * is set.
     */
    public HexagramViewFactory divinationHelper = null;

    /**
     * Each ycN flag/view pair is one collapsible section. The flag starts false, and onCreate
     * assigns the view only when yongciList has at least N entries.
     */
    public boolean yc1Expanded = false;
    public TextView yc1TextView = null;
    public boolean yc2Expanded = false;
    public TextView yc2TextView = null;
    public boolean yc3Expanded = false;
    public TextView yc3TextView = null;
    public boolean yc4Expanded = false;
    public TextView yc4TextView = null;
    public boolean yc5Expanded = false;
    public TextView yc5TextView = null;

    public ArrayList<HexagramItem> yongciList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yongti_form);

        // 添加返回按钮的点击事件
        ImageView backButton = findViewById(R.id.yongti_form_title_back_iv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack(YongtiForm.this); // 调用返回方法
            }
        });

        // ✅ 设置主题信息
        TextView 主题信息View = (TextView) findViewById(R.id.yao_qustion_time_tv);
        final StringBuilder sb = new StringBuilder();
        // Reads YaoState fields as they stand at creation. hourGanZhi needs at least two
        // characters, and its second one is shown as the hour.
        sb.append("阳历" + YaoState.year + "年" + YaoState.month + "月" + YaoState.day + "日"
                + YaoState.hour + "时" + YaoState.minute + "分\n农历"
                + YaoState.lunarYearText + "年" + YaoState.lunarMonthText + "月" + YaoState.lunarDayText + ", "
                + YaoState.hourGanZhi.substring(1, 2) + " 时");

        主题信息View.setText(sb.toString());

        TextView 日干支TextView = findViewById(R.id.teltebex_year_key_tv);
        String 日空干支 = GanZhiTables.voidBranches(YaoState.dayGanZhi);
        final StringBuilder sb2 = new StringBuilder();
        // 第一行为四柱天干，第二行为四柱地支
        sb2.append(YaoState.yearGanZhi.substring(0, 1) + " " + YaoState.monthGanZhi.substring(0, 1) + " "
                + YaoState.dayGanZhi.substring(0, 1) + " " + YaoState.hourGanZhi.substring(0, 1) + "\n"
                + YaoState.yearGanZhi.substring(1, 2) + " " + YaoState.monthGanZhi.substring(1, 2) + " "
                + YaoState.dayGanZhi.substring(1, 2) + " " + YaoState.hourGanZhi.substring(1, 2)
                + "  (日空 " + 日空干支 + ")");

        日干支TextView.setText(sb2.toString());

        TextView 為View = (TextView) findViewById(R.id.yao_qustion_for_tv);
        為View.setText("");

        yinDrawable = ContextCompat.getDrawable(this, R.drawable.yinyao);
        yangDrawable = getDrawable(R.drawable.yangyao);
        // If the yin drawable fails to load, neither panel is built and divinationHelper stays
        // null.
        boolean flag = yinDrawable != null;
        if (flag) {
            // Created empty and passed to the factory below. The section code at the end of
            // onCreate reads whatever entries the list holds by then.
            yongciList = new ArrayList<HexagramItem>();

            moreTextView = (TextView) findViewById(R.id.yongti_form_more_tv);
            moreTextView.setOnClickListener(new YongtiExpandListener(this));

            LinearLayout yt1Layout = (LinearLayout) findViewById(R.id.yongti_form_yt1_ll1);
            BackupActivity shenState = new BackupActivity();
            String name = YaoState.yaoCode;

            // The changed code is derived from yaoCode and goes to the factory with it.
            String shenState_string = shenState.getChangedCode(name);
            divinationHelper = new HexagramViewFactory(this, name, shenState_string, yinDrawable, yangDrawable, yongciList);
            yt1Layout.removeAllViews();

            HexagramViewFactory viewFactory = divinationHelper;

            // 创建页面视图
            View pageView = viewFactory.activity.getLayoutInflater().inflate(R.layout.yongti_view, null);

            // --- 查找子布局控件 ---
            LinearLayout v1 = pageView.findViewById(R.id.yongti_v1);
            LinearLayout v2 = pageView.findViewById(R.id.yongti_v2);
            LinearLayout v3 = pageView.findViewById(R.id.yongti_v3);
            LinearLayout v4 = pageView.findViewById(R.id.yongti_v4);

            // --- 原卦 ---
            String code1 = viewFactory.name1;
            LineCodeConverter lcc = new LineCodeConverter();
            // The converted code drives the cards and lookups, while raw name1 drives the
            // moving-line marks below.
            String updatedText1 = lcc.convertLineCode(code1);

            // --- 互卦 ---
            // 取第二至第四爻与第三至第五爻组合
            String code2 = "";
            // With a converted code abcdef, mid1 to mid4 are b, c, d and e, giving bcdcde:
            // positions two to four followed by positions three to five. Any length other than six
            // leaves an empty code.
            if (updatedText1 != null && updatedText1.length() == 6) {
                String mid1 = updatedText1.substring(1, 2);
                String mid2 = updatedText1.substring(2, 3);
                String mid3 = updatedText1.substring(3, 4);
                String mid4 = updatedText1.substring(4, 5);
                StringBuilder sb1 = new StringBuilder();
                sb1.append(mid1).append(mid2).append(mid3).append(mid2).append(mid3).append(mid4);
                code2 = sb1.toString();
            } else {
                code2 = "";
            }

            // --- 变卦 ---
            String code3 = viewFactory.name2;
            String updatedText3 = lcc.convertLineCode(code3);

            String t_data1 = updatedText1;   // 第一卦编码
            String t_data2 = code2;          // 第二卦编码
            String t_data3 = updatedText3;   // 第三卦编码

            BackupActivity  ts1 = new BackupActivity();
            // findHexagram's value is the card's text. It is called for code2 even when code2 is
            // empty.
            String his = ts1.findHexagram(t_data1).value;
            String huo = ts1.findHexagram(t_data2).value;
            String bis = ts1.findHexagram(t_data3).value;

            // 清空容器并添加视图
            v1.removeAllViews();

            String hisv = t_data1; // 本卦

            String title = "[本卦]";
            String details = his;
            v1.addView(viewFactory.createItemView(hisv, title, details));

            // --- 初始化动爻格子 ---
            v2.removeAllViews();

            // Raw name1 decides the marks. It needs at least six characters, or charAt throws.
            String a1 = viewFactory.name1;
            View columnView = viewFactory.activity.getLayoutInflater().inflate(R.layout.gua_view_item1, null);
            TextView tv11 = columnView.findViewById(R.id.gua_view_item_name1_tv1);
            TextView tv12 = columnView.findViewById(R.id.gua_view_item_name2_tv2);
            TextView tv21 = columnView.findViewById(R.id.gua_view_item_yao1_tv1);
            TextView tv22 = columnView.findViewById(R.id.gua_view_item_yao2_tv2);
            TextView tv31 = columnView.findViewById(R.id.gua_view_item_yao3_tv3);
            TextView tv32 = columnView.findViewById(R.id.gua_view_item_yao4_tv4);
            TextView tv41 = columnView.findViewById(R.id.gua_view_item_yao5_tv5);
            TextView tv42 = columnView.findViewById(R.id.gua_view_item_yao6_tv6);

            tv11.setText("动");
            tv12.setText("");

            if (a1.charAt(5) == '0') {
                tv42.setText("X");
            }
            if (a1.charAt(5) == '3') {
                tv42.setText("O");
            }

            if (a1.charAt(4) == '0') {
                tv41.setText("X");
            }
            if (a1.charAt(4) == '3') {
                tv41.setText("O");
            }

            if (a1.charAt(3) == '0') {
                tv32.setText("X");
            }
            if (a1.charAt(3) == '3') {
                tv32.setText("O");
            }

            if (a1.charAt(2) == '0') {
                tv31.setText("X");
            }
            if (a1.charAt(2) == '3') {
                tv31.setText("O");
            }

            if (a1.charAt(1) == '0') {
                tv22.setText("X");
            }
            if (a1.charAt(1) == '3') {
                tv22.setText("O");
            }

            if (a1.charAt(0) == '0') {
                tv21.setText("X");
            }
            if (a1.charAt(0) == '3') {
                tv21.setText("O");
            }

            v2.addView(columnView);

            // 清空容器并添加视图
            v3.removeAllViews();

            String hisv3 = t_data2; // 互卦

            String title3 = "[互卦]";
            String details3 = huo;
            v3.addView(viewFactory.createItemView(hisv3, title3, details3));

            // 清空容器并添加视图
            v4.removeAllViews();

            String hisv4 = t_data3; // 变卦

            String title4 = "[变卦]";
            String details4 = bis;
            v4.addView(viewFactory.createItemView(hisv4, title4, details4));

            // The three card texts also go to the factory, in the order main, mutual, changed.
            viewFactory.addItem(his);

            viewFactory.addItem(huo);

            viewFactory.addItem(bis);

            yt1Layout.addView(pageView);

        }

        // This is true only when the first panel was built.
        if (divinationHelper != null) {
            yt2Layout = (LinearLayout) findViewById(R.id.yongti_form_yt2_ll2);
            yt2Layout.removeAllViews();
            LinearLayout lla3 = yt2Layout;
            HexagramViewFactory viewFactory = divinationHelper;

            // 创建页面视图
            View pageView = viewFactory.activity.getLayoutInflater().inflate(R.layout.yongti_view, null);

            // --- 查找子布局控件 ---
            LinearLayout v1 = pageView.findViewById(R.id.yongti_v1);
            LinearLayout v2 = pageView.findViewById(R.id.yongti_v2);
            LinearLayout v3 = pageView.findViewById(R.id.yongti_v3);
            LinearLayout v4 = pageView.findViewById(R.id.yongti_v4);

            // --- 原卦 ---
            String code1 = viewFactory.name1;
            // --- 错卦 ---
            LineCodeConverter converter = new LineCodeConverter();
            String code2 ="";

            // The length check is on raw name1, but the substrings run on the converted code,
            // which must also be six characters long.
            if (code1 != null && code1.length() == 6) {
                String datacode = converter.convertLineCode(code1);
                String t1 = datacode.substring(0, 1);
                String t2 = datacode.substring(1, 2);
                String t3 = datacode.substring(2, 3);
                String t4 = datacode.substring(3, 4);
                String t5 = datacode.substring(4, 5);
                String t6 = datacode.substring(5, 6);

                // Each position is inverted in place, keeping the line order.
                String x1 = converter.invertLine(t1);
                String x2 = converter.invertLine(t2);
                String x3 = converter.invertLine(t3);
                String x4 = converter.invertLine(t4);
                String x5 = converter.invertLine(t5);
                String x6 = converter.invertLine(t6);
                StringBuilder sb1 = new StringBuilder();
                sb1.append(x1).append(x2).append(x3).append(x4).append(x5).append(x6);
                code2 = sb1.toString();
            }

            // --- 综卦 ---
            String code3 = viewFactory.name1;
            String code4 ="";

            if (code3 != null && code3.length() == 6) {
                String dataminn = converter.convertLineCode(code3);
                String t1 = dataminn.substring(0, 1);
                String t2 = dataminn.substring(1, 2);
                String t3 = dataminn.substring(2, 3);
                String t4 = dataminn.substring(3, 4);
                String t5 = dataminn.substring(4, 5);
                String t6 = dataminn.substring(5, 6);

                StringBuilder sb3 = new StringBuilder();
                // The same positions in reverse order: abcdef becomes fedcba.
                sb3.append(t6).append(t5).append(t4).append(t3).append(t2).append(t1);
                code4 = sb3.toString();
            }

            String t_code1 = code2;          // 错卦编码
            String t_code2 = code4;          // 综卦编码

            BackupActivity  tms1 = new BackupActivity();
            String shend1 = tms1.findHexagram(t_code1).value;
            String shend2 = tms1.findHexagram(t_code2).value;

            // The shared layout's first two slots are hidden, so only the two new cards show.
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);

            v3.removeAllViews();

            String title3 = "[错卦]";
            String details3 = shend1;
            v3.addView(viewFactory.createItemView(t_code1, title3, details3));

            v4.removeAllViews();

            String title4 = "[综卦]";
            String details4 = shend2;
            v4.addView(viewFactory.createItemView(t_code2, title4, details4));
            // These texts are added after the first panel's three.
            viewFactory.addItem(shend1);
            viewFactory.addItem(shend2);
            lla3.addView(pageView);


            // The panel starts expanded, matching the label, because it has just been filled.
            this.moreTextView.setText("[收起]");
            this.expanded = true;
        }
        

        // Only the first five entries get a section, and section N appears only when the list has
        // at least N entries.
        int size = yongciList.size();
        if (size > 0) {
            TextView yc1TitleTv = (TextView) findViewById(R.id.yongti_form_yc1_name_tv1);
            // The body view is stored before any listener is attached, so a clickable title always
            // has a non-null view for toggleSection.
            yc1TextView = (TextView) findViewById(R.id.yongti_form_yc1_tv1);

            String yc1 = yongciList.get(0).value;
            // A null value leaves the title text and click listener unset, although the body view
            // is already stored.
            if (yc1 != null) {
                yc1TextView.setText(yc1);
                yc1TitleTv.setText(yongciList.get(0).key);

                yc1TitleTv.setOnClickListener(new YongtiTab0Listener(this));
            }
        }

        if (size > 1) {
            TextView yc2TitleTv = (TextView) findViewById(R.id.yongti_form_yc2_name_tv2);
            yc2TextView = (TextView) findViewById(R.id.yongti_form_yc2_tv2);

            String yc2 = yongciList.get(1).value;
            if (yc2 != null) {
                yc2TextView.setText(yc2);
                yc2TitleTv.setText(yongciList.get(1).key);

                yc2TitleTv.setOnClickListener(new YongtiTab1Listener(this));
            }
        }

        if (size > 2) {
            TextView yc3TitleTv = (TextView) findViewById(R.id.yongti_form_yc3_name_tv3);
            yc3TextView = (TextView) findViewById(R.id.yongti_form_yc3_tv3);

            String yc3 = yongciList.get(2).value;
            if (yc3 != null) {
                yc3TextView.setText(yc3);
                yc3TitleTv.setText(yongciList.get(2).key);

                yc3TitleTv.setOnClickListener(new YongtiTab2Listener(this));
            }
        }

        if (size > 3) {
            TextView yc4TitleTv = (TextView) findViewById(R.id.yongti_form_yc4_name_tv4);
            yc4TextView = (TextView) findViewById(R.id.yongti_form_yc4_tv4);

            String yc4 = yongciList.get(3).value;
            if (yc4 != null) {
                yc4TextView.setText(yc4);
                yc4TitleTv.setText(yongciList.get(3).key);

                yc4TitleTv.setOnClickListener(new YongtiTab3Listener(this));
            }
        }

        if (size > 4) {
            TextView yc5TitleTv = (TextView) findViewById(R.id.yongti_form_yc5_name_tv5);
            yc5TextView = (TextView) findViewById(R.id.yongti_form_yc5_tv5);

            String yc5 = yongciList.get(4).value;
            if (yc5 != null) {
                yc5TextView.setText(yc5);
                yc5TitleTv.setText(yongciList.get(4).key);

                yc5TitleTv.setOnClickListener(new YongtiTab4Listener(this));
            }
        }
    }

        // 切换第 index 项说明文字的显示与隐藏
        public static void toggleSection(YongtiForm form, int index) {
            // Flags start false, so the first call for a section shows it, whatever visibility the
            // layout gave it. An index outside 0–4 changes nothing. The matching ycNTextView must
            // already be assigned, which onCreate does before attaching each tab listener.
            if (index == 0) {
                if (!form.yc1Expanded) {
                    form.yc1Expanded = true;
                    form.yc1TextView.setVisibility(View.VISIBLE);
                } else {
                    form.yc1Expanded = false;
                    form.yc1TextView.setVisibility(View.GONE);
                }
            }
            if (index == 1) {
                if (!form.yc2Expanded) {
                    form.yc2Expanded = true;
                    form.yc2TextView.setVisibility(View.VISIBLE);
                } else {
                    form.yc2Expanded = false;
                    form.yc2TextView.setVisibility(View.GONE);
                }
            }
            if (index == 2) {
                if (!form.yc3Expanded) {
                    form.yc3Expanded = true;
                    form.yc3TextView.setVisibility(View.VISIBLE);
                } else {
                    form.yc3Expanded = false;
                    form.yc3TextView.setVisibility(View.GONE);
                }
            }
            if (index == 3) {
                if (!form.yc4Expanded) {
                    form.yc4Expanded = true;
                    form.yc4TextView.setVisibility(View.VISIBLE);
                } else {
                    form.yc4Expanded = false;
                    form.yc4TextView.setVisibility(View.GONE);
                }
            }
            if (index == 4) {
                if (!form.yc5Expanded) {
                    form.yc5Expanded = true;
                    form.yc5TextView.setVisibility(View.VISIBLE);
                } else {
                    form.yc5Expanded = false;
                    form.yc5TextView.setVisibility(View.GONE);
                }
            }
        }

        // 返回上一个Activity的方法
        public static void goBack(YongtiForm form) {
            form.finish(); // 结束当前Activity，返回之前的页面
        }

}
