/*
 * Shows the shensha (stars) of the chart held in the static CurrentChart fields as clickable
 * grids. onCreate builds a FortuneStars from the four pillars, sex and the "mg" extra, then
 * chooses the concise or the detailed layout from AppSettings. In either layout it turns each
 * star-name list into rule items with buildItems and hands each list to its own SsGridAdapter. The
 * item lists are shared by reference between the fields and the adapters. onResume therefore
 * refills those same lists in place, and then notifies the adapters, whenever
 * RuleStore.shieldActiveB is set.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.AppSettings;
import app.settings.CollectionItemState;
import app.settings.FortuneStars;
import app.settings.ReportText;
import app.settings.RuleStore;
import app.ui.listeners2.CurrentChart;
import app.ui.listeners.QuerySsFormClickListener;
import app.ui.listeners.QuerySsHistoryItemClickListener;
import app.ui.listeners.QuerySsItemClickListener;
import app.ui.listeners.QuerySsThirdItemClickListener;
import app.ui.listeners.SsListItemClickListener;
import app.ui.listeners.SsListItemClickListenerB;
import app.ui.listeners.SsListItemClickListenerC;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Util.ExpandableGridView;

import java.util.ArrayList;

public class QuerySsForm extends Activity {
    // 加载排盘结果。
    public FortuneStars loader = null;
    /**
     * Filled from the "mg" intent extra in onCreate; getStringExtra returns null when the extra is
     * absent, so this may become null despite the empty default, and that value is passed on to
     * FortuneStars in both onCreate and onResume.
     */
    public String extraMg = "";

    // 各方块的神煞。
    public ArrayList<CollectionItemState> yearItems = null;
    /**
     * Together with yearItems, these lists stay null until onCreate; in concise mode only year,
     * month and day are created, so time, guanka and other remain null for the life of the
     * activity.
     */
    public ArrayList<CollectionItemState> monthItems = null;
    public ArrayList<CollectionItemState> dayItems = null;
    public ArrayList<CollectionItemState> timeItems = null;
    public ArrayList<CollectionItemState> guankaItems = null;
    public ArrayList<CollectionItemState> otherItems = null;

    /**
     * Each adapter wraps the matching items list object, not a copy, which is why onResume must
     * refill that list rather than assign a new one.
     */
    public SsGridAdapter yearAdapter = null;
    public SsGridAdapter monthAdapter = null;
    public SsGridAdapter dayAdapter = null;
    public SsGridAdapter timeAdapter = null;
    public SsGridAdapter guankaAdapter = null;
    public SsGridAdapter otherAdapter = null;

    // 打开神煞备注页面。
    public static void openNote(QuerySsForm form) {
        // The key is placed in shared static state rather than in the intent, so it has to be
        // assigned before startActivity for the new screen to see it.
        ReportText.content = "shensha_set";
        form.startActivity(new Intent(form, NoteForm.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_query_ss_form);

        // 如果进入到本界面的意图不为空。
        Intent intent = getIntent();
        // The extra read here feeds the FortuneStars construction that follows, so the stars shown
        // depend on it as well as on the pillars.
        if (intent != null) {
            this.extraMg = intent.getStringExtra("mg");
        }

        // 加载全局排盘。
        loader = new FortuneStars(CurrentChart.sex, CurrentChart.yearPillar, CurrentChart.monthPillar, CurrentChart.dayPillar,
                CurrentChart.hourPillar, extraMg, this);

        // 绑定神煞页面的标题栏返回按钮事件。
        ImageView backIv = (ImageView) findViewById(R.id.query_ss_view_title_back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whichever activity started it.
                finish();
            }
        });

        // 绑定神煞设置按钮事件。
        TextView setTv = (TextView) findViewById(R.id.query_ss_view_set_tv);
        setTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user comes back from the settings list, onResume rebuilds the grids
                // only if RuleStore.shieldActiveB has been set in the meantime.
                startActivity(new Intent(QuerySsForm.this, SSListForm.class));
            }
        });

        // 设置头部标签内容：第一行为四柱天干，第二行为四柱地支。
        TextView bzTv = (TextView) findViewById(R.id.query_ss_view_bz_tv);
        // Each pillar must be at least two characters long: index 0 is the stem and index 1 the
        // branch, and a shorter pillar throws StringIndexOutOfBoundsException. For pillars 甲子, 乙丑,
        // 丙寅, 丁卯 and sex 1, the text is "甲  乙  丙  丁" on the first line and "子  丑  寅  卯    乾" on
        // the second.
        StringBuilder topBuilder = new StringBuilder("");
        topBuilder.append(CurrentChart.yearPillar.substring(0, 1)).append("  ");
        topBuilder.append(CurrentChart.monthPillar.substring(0,1)).append("  ");
        topBuilder.append(CurrentChart.dayPillar.substring(0,1)).append("  ");
        topBuilder.append(CurrentChart.hourPillar.substring(0,1)).append("\n");
        topBuilder.append(CurrentChart.yearPillar.substring(1,2)).append("  ");
        topBuilder.append(CurrentChart.monthPillar.substring(1,2)).append("  ");
        topBuilder.append(CurrentChart.dayPillar.substring(1,2)).append("  ");
        topBuilder.append(CurrentChart.hourPillar.substring(1,2));
        // Only sex equal to 1 shows 乾; every other value, including 0, shows 坤.
        topBuilder.append((CurrentChart.sex == 1) ? "    乾" : "    坤");
        bzTv.setText(topBuilder.toString());

        // 初始化神煞界面的网格视图。
        ExpandableGridView yearSsGv = (ExpandableGridView) findViewById(R.id.query_ss_view_year_ss_gv);
        ExpandableGridView monthSsGv = (ExpandableGridView) findViewById(R.id.query_ss_view_month_ss_gv);
        ExpandableGridView daySsGv = (ExpandableGridView) findViewById(R.id.query_ss_view_day_ss_gv);
        ExpandableGridView timeSsGv = (ExpandableGridView) findViewById(R.id.query_ss_view_time_ss_gv);
        ExpandableGridView guankaSsGv = (ExpandableGridView) findViewById(R.id.query_ss_view_guanka_ss_gv);
        ExpandableGridView otherSsGv = (ExpandableGridView) findViewById(R.id.query_ss_view_other_ss_gv);

        // 取得各标签和分隔符视图，以便在隐藏方块时一起隐藏。
        TextView yearLabel = (TextView) findViewById(R.id.query_ss_view_year_ss_lab_tv);
        TextView monthLabel = (TextView) findViewById(R.id.query_ss_view_month_ss_lab_tv);
        TextView dayLabel = (TextView) findViewById(R.id.query_ss_view_day_ss_lab_tv);
        TextView timeLabel = (TextView) findViewById(R.id.query_ss_view_time_ss_lab_tv);
        TextView guankaLabel = (TextView) findViewById(R.id.query_ss_view_guanka_ss_lab_tv);
        TextView otherLabel = (TextView) findViewById(R.id.query_ss_view_other_ss_lab_tv);
        // The separators are fetched only so the concise branch can hide them along with their
        // grids.
        TextView timeSepTv = (TextView) findViewById(R.id.query_ss_view_time_ss_sep_tv);
        TextView otherSepTv = (TextView) findViewById(R.id.query_ss_view_other_ss_sep_tv);
        TextView guankaSepTv = (TextView) findViewById(R.id.query_ss_view_guanka_ss_sep_tv);

        // 初始化神煞规则工具。
        RuleStore rule = new RuleStore(this);

        // 如果是简洁模式。
        if (AppSettings.getTypeShenSha(this)) {
            // 更改网格标签，隐藏不必要的网格方块及代表标签。
            yearLabel.setText("吉神：");
            // In concise mode the year, month and day grids are reused for three different
            // categories, so their labels are overwritten here instead of coming from the layout.
            monthLabel.setText("凶煞：");
            dayLabel.setText("关卡：");
            // The three hidden grids never get an adapter in this branch, so they stay empty even
            // though click listeners are still attached below.
            timeSsGv.setVisibility(View.GONE);
            guankaSsGv.setVisibility(View.GONE);
            otherSsGv.setVisibility(View.GONE);
            timeLabel.setVisibility(View.GONE);
            guankaLabel.setVisibility(View.GONE);
            otherLabel.setVisibility(View.GONE);
            timeSepTv.setVisibility(View.GONE);
            otherSepTv.setVisibility(View.GONE);
            guankaSepTv.setVisibility(View.GONE);

            // 加载简洁模式所需要的神煞。
            ArrayList<String> yearSss = this.loader.getHourDetailedStars(true);  // 吉神。
            ArrayList<String> monthSss = this.loader.getDayDetailedStars(true);  // 凶煞。
            ArrayList<String> daySsStrs = this.loader.getDayRuleStars(true);     // 关卡。

            // 将各个神煞转为对应的规则说明。
            this.yearItems = this.buildItems(yearSss, rule);
            // Stars with no matching rule are dropped by buildItems, so a grid can end up shorter
            // than its source list or even empty.
            this.monthItems = this.buildItems(monthSss, rule);
            this.dayItems = this.buildItems(daySsStrs, rule);

            // 初始化各个方块所需要的适配器，以及绑定适配器。
            this.yearAdapter = new SsGridAdapter(this, this.yearItems);
            // The adapters receive the field lists themselves, which lets onResume update the
            // display by mutating those lists.
            this.monthAdapter = new SsGridAdapter(this, this.monthItems);
            this.dayAdapter = new SsGridAdapter(this, this.dayItems);
            yearSsGv.setAdapter(this.yearAdapter);
            monthSsGv.setAdapter(this.monthAdapter);
            daySsGv.setAdapter(this.dayAdapter);
        } else {  // 否则就是详细模式。
            // 初始化神煞列表数组。
            ArrayList<String> yearSss = this.loader.getYearStars(true);
            // In detailed mode the guanka grid uses the same source, getDayRuleStars, that the
            // concise mode shows in its day grid.
            ArrayList<String> monthSss = this.loader.getMonthStars(true);
            ArrayList<String> daySsStrs = this.loader.getDayStars(true);
            ArrayList<String> timeSsStrs = this.loader.getHourStars(true);
            ArrayList<String> guankaSsStrs = this.loader.getDayRuleStars(true);
            ArrayList<String> otherSsStrs = this.loader.getSecondaryStars(true);

            // 将各个神煞转为对应的规则说明。
            this.yearItems = this.buildItems(yearSss, rule);
            this.monthItems = this.buildItems(monthSss, rule);
            this.dayItems = this.buildItems(daySsStrs, rule);
            this.timeItems = this.buildItems(timeSsStrs, rule);
            this.guankaItems = this.buildItems(guankaSsStrs, rule);
            this.otherItems = this.buildItems(otherSsStrs, rule);

            // 初始化各个方块所需要的适配器，以及绑定适配器。
            this.yearAdapter = new SsGridAdapter(this, this.yearItems);
            this.monthAdapter = new SsGridAdapter(this, this.monthItems);
            this.dayAdapter = new SsGridAdapter(this, this.dayItems);
            this.timeAdapter = new SsGridAdapter(this, this.timeItems);
            this.guankaAdapter = new SsGridAdapter(this, this.guankaItems);
            this.otherAdapter = new SsGridAdapter(this, this.otherItems);

            // 绑定各方块适配器。
            yearSsGv.setAdapter(this.yearAdapter);
            // All six grids get adapters here, so every list and adapter field is non-null in this
            // mode.
            monthSsGv.setAdapter(this.monthAdapter);
            daySsGv.setAdapter(this.dayAdapter);
            timeSsGv.setAdapter(this.timeAdapter);
            guankaSsGv.setAdapter(this.guankaAdapter);
            otherSsGv.setAdapter(this.otherAdapter);
        }

        // 绑定各个网格方块的点击处理事件。
        yearSsGv.setOnItemClickListener(new SsListItemClickListener(this));
        // Listeners are bound in both modes, and each grid gets its own listener class constructed
        // with this activity, so a click on a given grid is handled by that grid's class.
        monthSsGv.setOnItemClickListener(new SsListItemClickListenerB(this));
        daySsGv.setOnItemClickListener(new SsListItemClickListenerC(this));
        timeSsGv.setOnItemClickListener(new QuerySsItemClickListener(this));
        guankaSsGv.setOnItemClickListener(new QuerySsHistoryItemClickListener(this));
        otherSsGv.setOnItemClickListener(new QuerySsThirdItemClickListener(this));

        // 绑定神煞备注点击事件。
        TextView noteTv = (TextView) findViewById(R.id.query_ss_view_note_tv);
        // The note label delegates to QuerySsFormClickListener, which also receives this activity.
        noteTv.setOnClickListener(new QuerySsFormClickListener(this));
    }

    @Override
    public void onResume() {
        // onResume also runs right after onCreate; the flag test below keeps that first pass from
        // rebuilding what onCreate just built.
        super.onResume();

        // 如果需要刷新神煞数据。
        if (RuleStore.shieldActiveB) {
            // The flag is cleared before the rebuild, so each time it is set causes one refresh.
            // The FortuneStars built next is a local that shadows the field, so this.loader keeps
            // the instance made in onCreate.
            RuleStore.shieldActiveB = false;

            // 初始化神煞规则工具。
            RuleStore rule = new RuleStore(this);

            // 加载全局排盘。
            FortuneStars loader = new FortuneStars(CurrentChart.sex, CurrentChart.yearPillar, CurrentChart.monthPillar, CurrentChart.dayPillar,
                    CurrentChart.hourPillar, extraMg, this);

            // 如果是简洁模式。
            if (AppSettings.getTypeShenSha(this)) {
                // 加载简洁模式所需要的神煞。
                ArrayList<String> yearSss = loader.getHourDetailedStars(true);  // 吉神。
                ArrayList<String> monthSss = loader.getDayDetailedStars(true);  // 凶煞。
                ArrayList<String> daySsStrs = loader.getDayRuleStars(true);     // 关卡。

                // 为各个方块重置神煞集合。
                if (this.yearItems != null) {
                    // The null checks refresh only the lists that onCreate created. If the mode
                    // setting changed since then, no grid is created or hidden here, and lists
                    // that were never built stay null.
                    this.yearItems.clear();
                    // clear followed by addAll keeps the same list object that yearAdapter holds;
                    // assigning a new list to the field would leave the adapter showing the old
                    // one.
                    this.yearItems.addAll(this.buildItems(yearSss, rule));
                }
                if (this.monthItems != null) {
                    this.monthItems.clear();
                    this.monthItems.addAll(this.buildItems(monthSss, rule));
                }
                if (this.dayItems != null) {
                    this.dayItems.clear();
                    this.dayItems.addAll(this.buildItems(daySsStrs, rule));
                }

                // 通知适配器重新绑定数据。
                if (this.yearAdapter != null) {
                    // Notifying comes after the lists are refilled, so each grid redraws from the
                    // new contents.
                    this.yearAdapter.notifyDataSetChanged();
                }
                if (this.monthAdapter != null) {
                    this.monthAdapter.notifyDataSetChanged();
                }
                if (this.dayAdapter != null) {
                    this.dayAdapter.notifyDataSetChanged();
                }
            } else {
                // 初始化神煞列表数组。
                ArrayList<String> yearSss = loader.getYearStars(true);
                // The detailed branch mirrors onCreate's sources, so both paths must be changed
                // together if a grid's star source changes.
                ArrayList<String> monthSss = loader.getMonthStars(true);
                ArrayList<String> daySsStrs = loader.getDayStars(true);
                ArrayList<String> timeSsStrs = loader.getHourStars(true);
                ArrayList<String> guankaSsStrs = loader.getDayRuleStars(true);
                ArrayList<String> otherSsStrs = loader.getSecondaryStars(true);

                // 为各个方块重置神煞集合。
                if (this.yearItems != null) {
                    // Same in-place refill as in the concise branch, applied to all six lists.
                    this.yearItems.clear();
                    this.yearItems.addAll(this.buildItems(yearSss, rule));
                }
                if (this.monthItems != null) {
                    this.monthItems.clear();
                    this.monthItems.addAll(this.buildItems(monthSss, rule));
                }
                if (this.dayItems != null) {
                    this.dayItems.clear();
                    this.dayItems.addAll(this.buildItems(daySsStrs, rule));
                }
                if (this.timeItems != null) {
                    this.timeItems.clear();
                    this.timeItems.addAll(this.buildItems(timeSsStrs, rule));
                }
                if (this.guankaItems != null) {
                    this.guankaItems.clear();
                    this.guankaItems.addAll(this.buildItems(guankaSsStrs, rule));
                }
                if (this.otherItems != null) {
                    this.otherItems.clear();
                    this.otherItems.addAll(this.buildItems(otherSsStrs, rule));
                }

                // 通知适配器重新绑定数据。
                if (this.yearAdapter != null) {
                    // Each adapter is notified only if it exists, matching the null checks on the
                    // lists above.
                    this.yearAdapter.notifyDataSetChanged();
                }
                if (this.monthAdapter != null) {
                    this.monthAdapter.notifyDataSetChanged();
                }
                if (this.dayAdapter != null) {
                    this.dayAdapter.notifyDataSetChanged();
                }
                if (this.timeAdapter != null) {
                    this.timeAdapter.notifyDataSetChanged();
                }
                if (this.guankaAdapter != null) {
                    this.guankaAdapter.notifyDataSetChanged();
                }
                if (this.otherAdapter != null) {
                    this.otherAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // 根据传入的神煞名称列表，查询对应的规则项目，未查到的忽略。
    public final ArrayList<CollectionItemState> buildItems(
            ArrayList<String> stars, RuleStore rule) {
        // 初始化状态集合。
        ArrayList<CollectionItemState> ret = new ArrayList<>();

        // 扫描所有神煞。
        for (int i = 0; i < stars.size(); i++) {
            // An empty input gives an empty result; a null list would throw at size(). For stars
            // ["A", "B"] where only A's normalized name has a rule, the result holds one item
            // whose text is "A".
            String star = stars.get(i);
            String nor = rule.normalizeName(star);         // 标准化名称。
            CollectionItemState item = rule.getRule(nor);  // 查询神煞规则。
            // getRule returns null for names without a rule, and those names are skipped.
            if (item != null) {
                // The rule is looked up by the normalized name, but the text shown is the name
                // exactly as the loader returned it.
                item.text = star;     // 显示原始名称。
                ret.add(item);
            }
        }

        // The list is freshly built, and callers either store it or copy its elements into an
        // existing list.
        return ret;
    }

    // 神煞网格适配器。
    public class SsGridAdapter extends BaseAdapter {
        // 当前活动。
        public Activity activity = null;

        // 神煞项目集合。
        public ArrayList<CollectionItemState> items = null;

        // 构造函数。
        public SsGridAdapter(Activity activity, ArrayList<CollectionItemState> items) {
            // The list passed in is kept by reference, so later changes to it show after
            // notifyDataSetChanged.
            super();

            // The activity is used only for its layout inflater in getView.
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list is reported as zero cells instead of throwing.
            return (this.items == null) ? 0 : this.items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position and an id of 0 below; the click listeners therefore
            // cannot look up a cell through the adapter's getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 初始化文本内容，选中的项目显示为红色。
            TextView tv = (TextView) this.activity.getLayoutInflater().inflate(
                    R.layout.ss_grid_item, null);
            // A new view is inflated on every call and convertView is ignored; the root of
            // ss_grid_item must be a TextView or the cast fails.
            tv.setText(this.items.get(position).text);
            if (this.items.get(position).selected) {
                // Because each call inflates a fresh view, an unselected item never inherits red
                // from a recycled cell and keeps the layout's color.
                tv.setTextColor(Color.rgb(0xff, 0x00, 0x00));
            }

            return tv;
        }
    }
}
