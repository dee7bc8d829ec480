/*
 * Shows two flying-star charts for one sitting mountain, period and year, with one grid for the
 * plain variant and one for the substitute variant (the false and true flags passed to findDate).
 * onCreate reads the sitting mountain and period from the Intent and takes the year from today's
 * date. It then builds the CellTable fields through DateLookup and wires spinners, checkboxes and
 * text views to listener objects that each receive this activity. The static helpers take the
 * activity as an argument. refresh recomputes every table and redraws, and the filter helpers only
 * toggle which of the four numbers each cell shows.
 */
package com.example.mls.mdspaipan.dorrorel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.calendar2.Cell;
import app.calendar2.CellTable;
import app.calendar2.DateLookup;
import app.dorrorel.listener.GanZhiTable;
import app.dorrorel.listener.FeiXingCheckListener;
import app.dorrorel.listener.FeiXingSwitchListener;
import app.dorrorel.listener.FeiXingOptionListener;
import app.dorrorel.listener.FeiXingPrimaryListener;
import app.dorrorel.listener.FeiXingSecondaryListener;
import app.dorrorel.listener.FeiXingYearSelectListener;
import app.dorrorel.listener.FeiXingMonthSelectListener;
import app.dorrorel.listener.FeiXingSelectListener;
import app.dorrorel.listener.FeiXingFormClickListener;
import app.dorrorel.listener.FeiXingFormCheckListener;
import app.dorrorel.listener.FeiXingFormCheckListener2;
import app.dorrorel.listener.FeiXingFormCheckListener3;
import app.dorrorel.listener.FeiXingFormCheckListener4;
import app.dorrorel.listener.FeiXingFormCheckListener5;
import almanac.core.LunarDayInfo;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Util.ScrollGrid;
import com.example.mls.mdspaipan.wnl.WnlSingleForm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class FeiXingForm extends Activity {

    public int yun = 8;//自定义输入的元运
    public int year = 2022;  //流年，默认2022，启动时按当前日期计算

    public CellTable yunPan = new CellTable(); //根据用户输入的元运计算出来的运盘
    public CellTable xiaShanPan = new CellTable(); //下卦坐山盘
    public CellTable xiaXiangPan = new CellTable(); //下卦向首盘
    public CellTable tiShanPan = new CellTable(); //替卦坐山盘
    public CellTable tiXiangPan = new CellTable(); //替卦向首盘

    public CellTable yearYunPan = new CellTable(); //流年运盘

    /**
     * Created in onCreate only after the Intent supplies "_zuoshan"; every table computation goes
     * through it, so refreshPans and updateYunFromYear must not run before that point.
     */
    public DateLookup feiXingCalc = null;

    public String zuoShan = ""; //坐山
    public String zuoXiangText = ""; //与坐山相对的向
    public TextView zuoXiangTv = null;
    public TextView yearNameTv = null;
    public TextView xiangTv = null;
    public TextView yunTv = null;
    public CheckBox xiaXiangCb = null;
    public CheckBox xiaZuoCb = null;
    public CheckBox xiaYearCb = null;
    public CheckBox xiaYunCb = null;
    public CheckBox tiXiangCb = null;
    public CheckBox tiZuoCb = null;
    public CheckBox tiYearCb = null;
    public CheckBox tiYunCb = null;
    public String[] shanNames = {"辰","巽","巳","丙","午","丁","未","坤","申","庚","酉","辛","戌","乾","亥","壬","子",
            "癸","丑","艮","寅","甲","卯","乙"};
    public String[] yunNames = {"一","二","三","四","五","六","七","八","九"};
    /**
     * Filled in onCreate with the 100 labels "1930" to "2029"; the year spinner position is year -
     * 1930.
     */
    public String[] yearNames = null;

    public GridAdapter xiaAdapter = null;
    public GridAdapter tiAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fei_xing_form);
        ((ImageView)findViewById(R.id.compass_feixing_title_back_iv)).setOnClickListener(new FeiXingSecondaryListener(this));

        boolean calcParamValid = true;
        Intent intent = getIntent();
        if(intent != null){  //没有intent传入相关参数时直接返回
            // The date is read in GMT, so near midnight the day can differ from the device's local
            // date.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            int tmpYear = cal.get(Calendar.YEAR);
            int tmpMonth = cal.get(Calendar.MONTH) + 1;
            int tmpDay = cal.get(Calendar.DAY_OF_MONTH);
            int tmpHour = cal.get(Calendar.HOUR_OF_DAY);
            int tmpMin = cal.get(Calendar.MINUTE);
            LunarDayInfo solarTime = new LunarDayInfo(tmpYear,tmpMonth,tmpDay,tmpHour,tmpMin,1);
            boolean success = solarTime.computePillars();
            // If computePillars fails, the year falls back to 2022; otherwise it becomes the
            // result's yearCycleIndex.
            if(!success){
                year = 2022;
            }else{
                int tmpYearNum = solarTime.yearCycleIndex;
                year = tmpYearNum;
            }

            zuoShan = intent.getStringExtra("_zuoshan");
            // When the "diyun" extra is absent the period defaults to 8.
            int yunNum = intent.getIntExtra("diyun",8);
            yun = yunNum;
            // A missing "_zuoshan" extra ends onCreate below, before any view, adapter or
            // DateLookup is set up, so those fields stay null.
            if(zuoShan == null){
                calcParamValid = false;
            }else {
                // An empty string is treated as the mountain "子".
                if (zuoShan.length() < 1)
                    zuoShan = "子";
                zuoXiangText = GanZhiTable.getNextStem(zuoShan);
            }
        }else{
            calcParamValid = false;
        }
        if(calcParamValid == false){
            return;
        }
        feiXingCalc = new DateLookup();
        // The period tables must be filled before the adapters are built, because each adapter
        // keeps references to the tables' cells lists.
        refreshPans();
        updateYunFromYear(); //根据流年更新流年运盘

        ScrollGrid xiaGridView = (ScrollGrid) findViewById(R.id.compass_feixing_xia_feixing_pan);
        ScrollGrid tiGridView = (ScrollGrid) findViewById(R.id.compass_feixing_ti_feixing_pan);
        // Both adapters share the same period and year lists. They differ only in the plain versus
        // substitute sitting and facing lists.
        xiaAdapter = new GridAdapter(xiaXiangPan.cells,xiaShanPan.cells,yunPan.cells,yearYunPan.cells,this);
        tiAdapter = new GridAdapter(tiXiangPan.cells,tiShanPan.cells,yunPan.cells,yearYunPan.cells,this);
        xiaGridView.setAdapter(xiaAdapter);
        tiGridView.setAdapter(tiAdapter);

        yunTv = (TextView) findViewById(R.id.compass_feixing_yun_tv);
        zuoXiangTv = (TextView) findViewById(R.id.compass_feixing_zuoxiang_tv);
        yearNameTv = (TextView) findViewById(R.id.compass_feixing_year_nametv);
        zuoXiangTv.setText(zuoShan+"山" + zuoXiangText + "向");
        yearNameTv.setText("" + year + "年");
        yunTv.setText(digitToChinese(yun)+"运");

        xiaXiangCb = (CheckBox) findViewById(R.id.compass_feixing_xia_xiang_cb);
        xiaZuoCb = (CheckBox) findViewById(R.id.compass_feixing_xia_zuo_cb);
        xiaYunCb = (CheckBox) findViewById(R.id.compass_feixing_xia_yun_cb);
        xiaYearCb = (CheckBox) findViewById(R.id.compass_feixing_xia_year_cb);
        tiXiangCb = (CheckBox) findViewById(R.id.compass_feixing_ti_xiang_cb);
        tiZuoCb = (CheckBox) findViewById(R.id.compass_feixing_ti_zuo_cb);
        tiYunCb = (CheckBox) findViewById(R.id.compass_feixing_ti_yun_cb);
        tiYearCb = (CheckBox) findViewById(R.id.compass_feixing_ti_year_cb);
        xiaXiangCb.setOnCheckedChangeListener(new FeiXingFormCheckListener(this));
        xiaZuoCb.setOnCheckedChangeListener(new FeiXingFormCheckListener2(this));
        xiaYunCb.setOnCheckedChangeListener(new FeiXingFormCheckListener3(this));
        xiaYearCb.setOnCheckedChangeListener(new FeiXingFormCheckListener4(this));
        tiXiangCb.setOnCheckedChangeListener(new FeiXingFormCheckListener5(this));
        tiZuoCb.setOnCheckedChangeListener(new FeiXingCheckListener(this));
        tiYunCb.setOnCheckedChangeListener(new FeiXingSwitchListener(this));
        tiYearCb.setOnCheckedChangeListener(new FeiXingOptionListener(this));


        // The years are 1930 plus the index 0 to 99, e.g. index 92 is "2022".
        yearNames = new String[100];
        for(int i=0;i<yearNames.length;i++){
             yearNames[i] = "" + (i + 1930);
        }
        ArrayAdapter yunAdapter = new ArrayAdapter(this, R.layout.compass_spinner_text_item, yunNames);
        yunAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter yearAdapter = new ArrayAdapter(this,R.layout.compass_spinner_text_item,yearNames);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner yunSp = (Spinner) findViewById(R.id.compass_feixing_yun_sp);
        Spinner yearSp = (Spinner) findViewById(R.id.compass_feixing_year_sp);
        yunSp.setAdapter(yunAdapter);
        yearSp.setAdapter(yearAdapter);
        // A year outside 1930 to 2029 (e.g. 2040 gives index 110) selects the first entry instead.
        int yearIdx = year - 1930;
        if(yearIdx < 0 || yearIdx >= yearNames.length)
            yearIdx = 0;
        yearSp.setSelection(yearIdx);
        // The period spinner is 0-based, so period 8 is index 7; any period outside 1 to 9 selects
        // "一".
        int yunIdx = yun - 1;
        if(yunIdx < 0 || yunIdx > 8)
            yunIdx = 0;
        yunSp.setSelection(yunIdx);
        yearSp.setOnItemSelectedListener(new FeiXingYearSelectListener(this));
        yunSp.setOnItemSelectedListener(new FeiXingMonthSelectListener(this));

        xiangTv = (TextView) findViewById(R.id.compass_form_ziset_xiang_tv);
        int tmpIdx = 0;
        Spinner shanSp = (Spinner) findViewById(R.id.compass_form_ziset_shan_sp);
        ArrayAdapter<String> adapter = new ArrayAdapter(this, R.layout.compass_spinner_text_item,shanNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shanSp.setAdapter(adapter);
        shanSp.setOnItemSelectedListener(new FeiXingSelectListener(this));
        // A mountain that is not found in shanNames leaves tmpIdx at 0, so the spinner shows "辰".
        for(int i=0;i<shanNames.length;i++){
            if(shanNames[i].equals(zuoShan)){
                tmpIdx = i;
                break;
            }
        }
        if(tmpIdx >= 24){
            tmpIdx = 0;
        }
        shanSp.setSelection(tmpIdx);

        TextView reset = (TextView) findViewById(R.id.compass_feixing_reset_tv);
        reset.setOnClickListener(new FeiXingFormClickListener(this));

        TextView wnlTv = (TextView) findViewById(R.id.compass_feixing_wnl_tv);
        wnlTv.setOnClickListener(new FeiXingPrimaryListener(this));
    }
    //选择坐山后更新向首
    public static void selectShan(FeiXingForm feixingActivity, int idx){
        if(idx < 24){
            feixingActivity.zuoShan = feixingActivity.shanNames[idx];
            feixingActivity.zuoXiangText = GanZhiTable.getNextStem(feixingActivity.zuoShan);
            feixingActivity.xiangTv.setText(feixingActivity.zuoXiangText);
        }
    }
    //打开万年历
    public static void openWnl(FeiXingForm feixingActivity){

        Intent intent = new Intent(feixingActivity, WnlSingleForm.class);
        feixingActivity.startActivity(intent);
    }
    //重新计算各盘并刷新界面
    public static void refresh(FeiXingForm feixingActivity){
        feixingActivity.refreshPans();
        feixingActivity.updateYunFromYear();
        feixingActivity.zuoXiangTv.setText(feixingActivity.zuoShan+"山" + feixingActivity.zuoXiangText + "向");
        feixingActivity.yearNameTv.setText("" + feixingActivity.year + "年");
        feixingActivity.yunTv.setText(feixingActivity.digitToChinese(feixingActivity.yun)+"运");
        feixingActivity.xiaAdapter.notifyDataSetChanged();
        feixingActivity.tiAdapter.notifyDataSetChanged();
    }

    //根据“下卦”中的复选框，刷新显示
    public static void applyXiaFilter(FeiXingForm feixingActivity){
        boolean showXiang = feixingActivity.xiaXiangCb.isChecked();
        boolean showZuo = feixingActivity.xiaZuoCb.isChecked();
        boolean showYun = feixingActivity.xiaYunCb.isChecked();
        boolean showYear = feixingActivity.xiaYearCb.isChecked();
        if(feixingActivity.xiaAdapter == null){
            return;
        }
        feixingActivity.xiaAdapter.showXiang = showXiang;
        feixingActivity.xiaAdapter.showZuo = showZuo;
        feixingActivity.xiaAdapter.showYun = showYun;
        feixingActivity.xiaAdapter.showYear = showYear;
        feixingActivity.xiaAdapter.notifyDataSetChanged();
    }
    //根据“替卦”中的复选框，刷新显示
    public static void applyTiFilter(FeiXingForm feixingActivity){
        boolean showXiang = feixingActivity.tiXiangCb.isChecked();
        boolean showZuo = feixingActivity.tiZuoCb.isChecked();
        boolean showYun = feixingActivity.tiYunCb.isChecked();
        boolean showYear = feixingActivity.tiYearCb.isChecked();
        if(feixingActivity.tiAdapter == null){
            return;
        }
        feixingActivity.tiAdapter.showXiang = showXiang;
        feixingActivity.tiAdapter.showZuo = showZuo;
        feixingActivity.tiAdapter.showYun = showYun;
        feixingActivity.tiAdapter.showYear = showYear;
        feixingActivity.tiAdapter.notifyDataSetChanged();
    }
    //关闭界面
    public static void close(FeiXingForm feixingActivity){
        feixingActivity.finish();
    }

    /**
     * Derives the year chart's central number from the year by repeated digit sums. For 1900 to
     * 1999 it is 10 minus the digit sum of year - 1900, e.g. 1999: 99 → 18 → 9, giving 1. For 2000
     * to 2099 it is 9 minus the digit sum of year - 2000, with 0 mapped to 9. For example, 2022:
     * 22 → 4, giving 5, and 2009: 9 gives 0, which becomes 9. Years outside 1900 to 2099 pass 0.
     */
    public final void updateYunFromYear(){
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();

        int beginningNum = 0;
        if(year >= 1900 && year <= 1999) {
            beginningNum = year - 1900;
            // A two-digit offset sums to at most 18, so a second pass always brings it down to one
            // digit.
            if (beginningNum >= 10) {
                beginningNum = beginningNum / 10 + beginningNum % 10;
                if (beginningNum >= 10) {
                    beginningNum = beginningNum / 10 + beginningNum % 10;
                }
            }
            beginningNum = 10 - beginningNum;
        }else if(year >= 2000 && year <= 2099){
            beginningNum = year - 2000;
            if(beginningNum >= 10){
                beginningNum = beginningNum / 10 + beginningNum % 10;
                if(beginningNum >= 10){
                    beginningNum = beginningNum / 10 + beginningNum % 10;
                }
            }
            beginningNum = 9 - beginningNum;
            if(beginningNum == 0)
                beginningNum = 9;
        }

        yearYunPan.copyFrom(feiXingCalc.reverseTable(beginningNum));
    }
    /**
     * Fills the period chart and the four sitting/facing charts from the current yun, zuoShan and
     * zuoXiangText. Writing into the existing tables with copyFrom keeps the table objects the
     * adapters were built from.
     */
    public final void refreshPans(){
        //运盘
        yunPan.copyFrom(feiXingCalc.reverseTable(yun));
        //下卦坐山盘
        xiaShanPan.copyFrom(feiXingCalc.findDate(yun,zuoShan,false));
        //下卦向首盘
        xiaXiangPan.copyFrom(feiXingCalc.findDate(yun,zuoXiangText,false));
        //替卦坐山盘
        tiShanPan.copyFrom(feiXingCalc.findDate(yun,zuoShan,true));
        //替卦向首盘
        tiXiangPan.copyFrom(feiXingCalc.findDate(yun,zuoXiangText,true));
    }
    /**
     * Maps 1 to 9 to Chinese numerals; any other value, including 0, yields "五".
     */
    public final String digitToChinese(int digit){
        if(digit == 1)
            return "一";
        if(digit == 2)
            return "二";
        if(digit == 3)
            return "三";
        if(digit == 4)
            return "四";
        if(digit == 5)
            return "五";
        if(digit == 6)
            return "六";
        if(digit == 7)
            return "七";
        if(digit == 8)
            return "八";
        if(digit == 9)
            return "九";
        return "五";
    }

    /**
     * Renders one grid cell per entry of xiangList. Each cell stacks the facing, sitting, period
     * and year numbers at the same index, and the four show flags hide any of them.
     */
    public class GridAdapter extends BaseAdapter {
        public ArrayList<Cell> xiangList = null;
        public ArrayList<Cell> zuoList = null;
        public ArrayList<Cell> yunList = null;
        public ArrayList<Cell> yearList = null;
        public boolean showXiang = true;
        public boolean showZuo = true;
        public boolean showYun = true;
        public boolean showYear = true;

        public Activity activity = null;
        public GridAdapter(ArrayList<Cell> xiangList,ArrayList<Cell> zuoList,ArrayList<Cell> yunList,ArrayList<Cell> yearList,
                           Activity activity){
            this.xiangList = xiangList;
            this.zuoList = zuoList;
            this.yunList = yunList;
            this.yearList = yearList;
            this.activity = activity;
        }
        @Override
        public int getCount() {
            if(xiangList == null)
                return 0;
            int c = xiangList.size();
            return c;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(xiangList == null)
                return new TextView(activity);
            // A fresh item view is inflated on every call and the recycled view is ignored.
            // Because of this, visibility set for an earlier filter state never carries over.
            View tmpView = activity.getLayoutInflater().inflate(R.layout.feixing_item,null);
            TextView xiangXingTv = (TextView) tmpView.findViewById(R.id.feixing_xiang_xing_tv);
            TextView zuoXingTv = (TextView)tmpView.findViewById(R.id.feixing_zuo_xing_tv);
            TextView yunXingTv = (TextView)tmpView.findViewById(R.id.feixing_yun_xing_tv);
            TextView yearXingTv = (TextView)tmpView.findViewById(R.id.feixing_year_xing_tv);
            if(showXiang == false)
                xiangXingTv.setVisibility(View.INVISIBLE);
            if(showZuo == false)
                zuoXingTv.setVisibility(View.INVISIBLE);
            if(showYun == false)
                yunXingTv.setVisibility(View.INVISIBLE);
            if(showYear == false)
                yearXingTv.setVisibility(View.INVISIBLE);

            TextView lineTop = (TextView)tmpView.findViewById(R.id.fx_item_line_top);
            TextView lineBottom = (TextView)tmpView.findViewById(R.id.fx_item_line_bottom);
            TextView lineLeft = (TextView)tmpView.findViewById(R.id.fx_item_line_left);
            TextView lineRight = (TextView)tmpView.findViewById(R.id.fx_item_line_right);
            // Only the facing list's size is checked here; the sitting, period and year lists are
            // read at the same index unchecked.
            if(i < xiangList.size()){
                int xiangXingNum = xiangList.get(i).value;
                int zuoXingNum = zuoList.get(i).value;
                int yunXingNum = yunList.get(i).value;
                int yearXingNum = yearList.get(i).value;
                xiangXingTv.setText(""+xiangXingNum);
                zuoXingTv.setText(""+zuoXingNum);
                // Period numbers are shown as Chinese numerals, and a value outside 1 to 9 falls
                // back to "五", as in digitToChinese. The other three numbers are shown as digits.
                String yunStr = "五";
                if(yunXingNum == 1)
                    yunStr = "一";
                else if(yunXingNum == 2)
                    yunStr = "二";
                else if(yunXingNum == 3)
                    yunStr = "三";
                else if(yunXingNum == 4)
                    yunStr = "四";
                else if(yunXingNum == 5)
                    yunStr = "五";
                else if(yunXingNum == 6)
                    yunStr = "六";
                else if(yunXingNum == 7)
                    yunStr = "七";
                else if(yunXingNum == 8)
                    yunStr = "八";
                else if(yunXingNum == 9)
                    yunStr = "九";
                yunXingTv.setText(yunStr);
                yearXingTv.setText(""+yearXingNum);
                // For cells 0 to 8 the bottom line is always removed. The right line is kept only
                // at 2, 5 and 8 (i % 3 == 2), the last of each group of three, and indices 9 and
                // up keep all lines.
                if(i == 0 || i==1)
                {
                    lineBottom.setVisibility(View.GONE);
                    lineRight.setVisibility(View.GONE);
                }
                if(i == 2)
                    lineBottom.setVisibility(View.GONE);
                if(i == 3 || i == 4){
                    lineBottom.setVisibility(View.GONE);
                    lineRight.setVisibility(View.GONE);
                }
                if(i == 5)
                    lineBottom.setVisibility(View.GONE);
                if(i == 6 || i == 7){
                    lineRight.setVisibility(View.GONE);
                    lineBottom.setVisibility(View.GONE);
                }
                if(i == 8)
                    lineBottom.setVisibility(View.GONE);

            }
            return tmpView;
        }
    }
}
