/*
 * Builds a twelve-cell chart from the pillar strings held in the static TimeSettings, shows it in
 * an Android activity, and manages the note or collection panel for a saved chart. onCreate copies
 * the solar term, stems and branches into fields and looks up the board views, then calls
 * buildChart. buildChart fills one shared Chart in order: cell rotation, the four lessons, the
 * chuan values, the noble and generals, the xun stems and LiuQin, writing each result into its
 * views before showInfo and fillShenShaTexts fill the header. A checkbox then greys every view
 * whose code equals one of the day's two void characters. The static helpers take the form as a
 * parameter and branch on the TimeSettings flags flagF, flagG, flagH and flagI.
 */
package com.example.mls.mdspaipan.calnelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calendar.NotePopup;
import app.common.ToastHelper;
import app.calnelix.listeners.Chart;
import app.calnelix.listeners.ChartSettings;
import app.calnelix.listeners.CalnelixActionListener;
import app.calnelix.listeners.CalnelixClickListener;
import app.calnelix.listeners.CalnelixDialogConfirmListener;
import app.calnelix.listeners.CalnelixSingleViewToggleListener;
import app.calnelix.listeners.CalnelixVisibilityListener;
import app.settings.AppSettings;
import app.settings2.AppState;
import app.settings.CollectionEditor;
import app.settings.HistoryDatabase;
import app.settings.PagedListActivity2;
import app.settings.SetFormState;
import app.sellatec.settings.QmStorage;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.LunarCalendar;
import app.ui.listeners2.TimeSettings;
import app.ui.listeners2.UserProfile;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.EditableUserNote;
import com.example.mls.mdspaipan.Us.UserCollectionListForm;
import com.example.mls.mdspaipan.pp.SetForm;

/**
 * Views and chart values are public fields, and several helpers are static methods that take the
 * form as a parameter. The listener objects built in onCreate receive this form, and the anonymous
 * listeners call back through it, so the state they need is kept on the activity rather than in
 * locals.
 */
public class CalnelixForm extends Activity {
    public LinearLayout ssLayout = null;
    /**
     * Each tpZhiN view shows the title of chart.getCell(N) once buildChart has run. refreshBoard
     * and the void checkbox walk these views in the same 0 to 11 order, so a view's number must
     * match the cell index it displays.
     */
    public TextView tpZhi0View=null;
    public TextView tpZhi1View=null;
    public TextView tpZhi2View=null;
    public TextView tpZhi3View=null;
    public TextView tpZhi4View=null;
    public TextView tpZhi5View=null;
    public TextView tpZhi6View=null;
    public TextView tpZhi7View=null;
    public TextView tpZhi8View=null;
    public TextView tpZhi9View=null;
    public TextView tpZhi10View=null;
    public TextView tpZhi11View=null;


    /**
     * upperShenN shows chart.shenJiangArray[N], the general placed on slot N by buildChart, and is
     * coloured by applyWuxingColor from the general's name.
     */
    public TextView upperShen0View =null;
    public TextView upperShen1View =null;
    public TextView upperShen2View =null;
    public TextView upperShen3View =null;
    public TextView upperShen4View =null;
    public TextView upperShen5View =null;
    public TextView upperShen6View =null;
    public TextView upperShen7View =null;
    public TextView upperShen8View =null;
    public TextView upperShen9View =null;
    public TextView upperShen10View =null;
    public TextView upperShen11View =null;

    /**
     * These twelve views get the fixed labels 巳, 午, 未 through 辰 in onCreate and start INVISIBLE.
     * The last three carry lowerZhi names but use the same dlr_form_ddp_zhi id sequence;
     * refreshBoard and the checkbox compare them against the same fixed labels.
     */
    public TextView ddpZhi0View=null;
    public TextView ddpZhi1View=null;
    public TextView ddpZhi2View=null;
    public TextView ddpZhi3View=null;
    public TextView ddpZhi4View=null;
    public TextView ddpZhi5View=null;
    public TextView ddpZhi6View=null;
    public TextView ddpZhi7View=null;
    public TextView ddpZhi8View=null;
    public TextView lowerZhi9View=null;
    public TextView lowerZhi10View=null;
    public TextView lowerZhi11View=null;

    /**
     * The eight lesson views are looked up inside buildChart, not in onCreate, so they stay null
     * until buildChart has run once; refreshBoard and the checkbox listener read them only after
     * that.
     */
    public TextView keXiaZhiView=null;
    public TextView keShangZhiView=null;
    public TextView ke2XiaView=null;
    public TextView ke2ShangView=null;
    public TextView ke3XiaView=null;
    public TextView ke3ShangView=null;
    public TextView ke4XiaView=null;
    public TextView ke4ShangView=null;

    /**
     * The three chuan text views and the type view are found only inside the buildChart block that
     * runs analyzeSancuan. The Gan and LiuQin views are found later in buildChart on every call.
     */
    public TextView chuChuanView=null;
    public TextView zhongChuanView=null;
    public TextView moChuanView=null;
    public TextView sanChuanTypeView=null;
    public TextView chuChuanGanView=null;
    public TextView zhongChuanGanView=null;
    public TextView moChuanGanView=null;
    public TextView chuChuanLiuQinView=null;
    public TextView zhongChuanLiuQinView=null;
    public TextView moChuanLiuQinView=null;

    /**
     * singleCommentLayout also marks whether the note panel exists: showNotePanel builds the panel
     * only while this field is null.
     */
    public LinearLayout singleCommentLayout=null;
    /**
     * Created by openNoteEditor when flagF is set, with editNoteClickListener handling its edit
     * button.
     */
    public NotePopup notePopup;
    public TextView collectionView=null;
    public LinearLayout questionLayout=null;
    public TextView noteContentView=null;
    public TextView noteUpdateView=null;
    public TextView noteUpdateLabelView=null;
    /**
     * Defaults used when a TimeSettings pillar is too short. onCreate replaces each one only when
     * its pillar is long enough: dayBranch from the second character of monthPillar, yearStem and
     * yearBranch from dayPillar, hourBranch from hourPillar. solarTerm comes from the intent or
     * the calendar.
     */
    public String solarTerm="雨水";
    public String dayBranch="巳";
    public String yearStem="甲";
    public String yearBranch="巳";
    public String hourBranch="巳";

    /**
     * yearPillar holds the void pair returned by GanZhiTables.voidBranches for the day pillar.
     * When it has two characters they are split into highlightStem1 and highlightStem2, the only
     * codes highlightIfMatch and clearHighlight compare against.
     */
    public String yearPillar="";
    public String highlightStem1 ="";
    public String highlightStem2 ="";

    /**
     * The single Chart that buildChart fills step by step. Later steps read fields set by earlier
     * ones, and showInfo, fillShenShaTexts and refreshBoard read it afterwards.
     */
    public Chart chart=new Chart();
    /**
     * Stays -1 until handleClick stores the value returned by ToastHelper.getStorageMode.
     */
    public int storageMode =-1;
    /**
     * Set by loadUserItem or by showNotePanel when flagF is set. Both note builders read its text
     * fields, and it is handed to NotePopup.
     */
    public UserProfile userItem =null;


    /**
     * Built in onCreate after buildChart as day stem and branch, jiangName and hourBranch. For
     * example, day 甲子, general 亥 and hour 巳 give "甲子日 亥将 巳时". It starts both the panel title and
     * the history title.
     */
    public String questionTime="";
    /**
     * True when the intent carries from_bz. Then solarTerm comes from the beforeqi extra and no
     * history row is written.
     */
    public boolean fromBz=false;
    /**
     * Remembers whether the label read [收藏] or [备注] before showNotePanel switched it to [收起], so
     * closing the panel can restore the right text.
     */
    public String collectionLabel ="";

    /**Handles a click on the collection label depending on where the chart came from*/
    public static void handleClick(CalnelixForm form){
        // With neither flagF nor flagI set, flagG or flagH opens the panel directly; otherwise the
        // storage mode decides. Mode 2 opens the panel. Mode 1 skips both inner branches and falls
        // through to openNoteEditor. Any other value shows a prompt whose confirm button goes to
        // CalnelixDialogConfirmListener. With flagF or flagI the method goes straight to
        // openNoteEditor.
        if(!TimeSettings.flagF && !TimeSettings.flagI){
            if(TimeSettings.flagG || TimeSettings.flagH){
                form.showNotePanel();
                return;
            }
            int mode=ToastHelper.getStorageMode(form);
            // The mode is stored on the form as well as tested here; before this, storageMode
            // holds -1.
            form.storageMode=mode;
            if(mode!=1){
                if(mode!=2){
                    AlertDialog.Builder builder=new AlertDialog.Builder(form);
                    builder.setMessage("请设置收藏的存储方式");
                    builder.setPositiveButton("确定",new CalnelixDialogConfirmListener(form)).setNegativeButton("取消",null)
                            .create();
                    builder.show();
                    return;
                }
                form.showNotePanel();
                return;
            }
        }
        form.openNoteEditor();
    }

    public static void closeForm(CalnelixForm form){
        form.finish();
    }

    public static void highlightBoard(CalnelixForm form){
        // Lets the anonymous checkbox listener in buildChart reach refreshBoard through the form
        // it captured.
        form.refreshBoard();
    }

    public static void handleDialogConfirm(CalnelixForm form){
        // Both the static SetFormState.fromPaipan and the bfrompp extra are set false before
        // SetForm starts.
        SetFormState.fromPaipan=false;
        Intent intent=new Intent(form,SetForm.class);
        intent.putExtra("bfrompp",false);
        form.startActivity(intent);
    }

    public static void handleAction(CalnelixForm form){
        // Uses the same flag structure as handleClick. With flagF or flagI it sets AppState.mode
        // to 4 and opens EditableUserNote. Otherwise flagG or flagH opens the note panel, and with
        // none of the four flags the call does nothing.
        if(!TimeSettings.flagF && !TimeSettings.flagI){
            if(TimeSettings.flagG || TimeSettings.flagH){
                form.showNotePanel();
            }
        }else{
            AppState.mode=4;
            form.startActivity(new Intent(form,EditableUserNote.class));
        }
    }

    /**Show the calnelix chart*/
    public final void buildChart(){
        //Month general from the middle solar term
        String jiang="";
        // Each middle solar term maps to one branch. A term outside these twelve, including an
        // empty string, leaves jiang empty; the block below is then skipped, so chart.cells,
        // hourBranch and jiangName keep whatever they held before.
        if(solarTerm.equals("雨水")) jiang="亥";
        if(solarTerm.equals("春分")) jiang="戌";
        if(solarTerm.equals("谷雨")) jiang="酉";
        if(solarTerm.equals("小满")) jiang="申";
        if(solarTerm.equals("夏至")) jiang="未";
        if(solarTerm.equals("大暑")) jiang="午";
        if(solarTerm.equals("处暑")) jiang="巳";
        if(solarTerm.equals("秋分")) jiang="辰";
        if(solarTerm.equals("霜降")) jiang="卯";
        if(solarTerm.equals("小雪")) jiang="寅";
        if(solarTerm.equals("冬至")) jiang="丑";
        if(solarTerm.equals("大寒")) jiang="子";
        if(jiang.length()>=1){
            chart.hourBranch=hourBranch;
            chart.jiangName=jiang;
            int hourIndex=GanZhiTables.branchIndex(hourBranch);
            int jiangIndex=GanZhiTables.branchIndex(jiang);
            // shift is (hourIndex − jiangIndex) mod 12 without a negative result. hourIndex 2 and
            // jiangIndex 5 give 2 + (12 − 5) = 9; hourIndex 7 and jiangIndex 5 give 2.
            int shift=hourIndex>=jiangIndex?hourIndex-jiangIndex:hourIndex+(12-jiangIndex);
            // Clearing first stops a second call from appending another twelve cells after the old
            // ones.
            if(chart.cells.size()>0) chart.cells.clear();
            for(int pos=0;pos<12;pos++){
                // Position pos takes branch cell (12 − shift + pos) % 12. With shift 9, pos 0
                // takes cell 3, pos 8 takes cell 11 and pos 9 wraps to cell 0.
                ChartSettings cell=chart.getBranchCell((12-shift+pos)%12);
                cell.position=pos;
                //Place of the cell on the board grid
                int grid=pos==4?8:pos;
                // Positions 0 to 3 keep grid 0 to 3; the rest map 4→8, 5→12, 6→16, 7→15, 8→14,
                // 9→13, 10→9 and 11→5. Changing the board layout means changing this table.
                if(pos==5) grid=12;
                if(pos==6) grid=16;
                if(pos==7) grid=15;
                if(pos==8) grid=14;
                if(pos==9) grid=13;
                if(pos==10) grid=9;
                if(pos==11) grid=5;
                cell.gridIndex=grid;
                chart.cells.add(cell);
            }
        }

        //Four lessons from the day stem and branch
        chart.yearStem=yearStem;
        // ke1Shang is found through stemHouses. The first entry whose stems[0] or stems[1] equals
        // yearStem supplies a cellIndex, and that cell's title becomes ke1Shang. With no match,
        // lodgeIndex stays -1 and ke1Shang is empty.
        chart.yearBranch=yearBranch;
        chart.ke1Xia=yearStem;
        int lodgeIndex=-1;
        for(int idx=0;idx<chart.stemHouses.size();idx++){
            if(chart.stemHouses.get(idx).stems[0].equals(yearStem) ||
                    chart.stemHouses.get(idx).stems[1].equals(yearStem)){
                lodgeIndex=chart.stemHouses.get(idx).cellIndex;
                break;
            }
        }
        String ke1Shang;
        if(lodgeIndex<0) ke1Shang="";
        else ke1Shang=chart.getCell(lodgeIndex).title;
        chart.ke1Shang=ke1Shang;
        // The lessons chain together: getUpperBranch turns a lower value into its upper one, and
        // each upper becomes the next lesson's lower. Lesson 2 builds on ke1Shang, lesson 3 starts
        // again from yearBranch, and lesson 4 builds on ke3Shang.
        chart.ke2Xia=ke1Shang;
        chart.ke2Shang=chart.getUpperBranch(ke1Shang);
        chart.ke3Xia=yearBranch;
        String ke3Shang=chart.getUpperBranch(yearBranch);
        chart.ke3Shang=ke3Shang;
        chart.ke4Xia=ke3Shang;
        chart.ke4Shang=chart.getUpperBranch(ke3Shang);
        // ke1Xia holds a stem and goes through elementOf; the other seven hold branches and go
        // through branchElement. dayStemWuxing is what the LiuQin step compares against later.
        chart.ke1XiaWuxing=GanZhiTables.elementOf(chart.ke1Xia);
        chart.ke1ShangWuxing=GanZhiTables.branchElement(chart.ke1Shang);
        chart.ke2XiaWuxing=GanZhiTables.branchElement(chart.ke2Xia);
        chart.ke2ShangWuxing=GanZhiTables.branchElement(chart.ke2Shang);
        chart.ke3XiaWuxing=GanZhiTables.branchElement(chart.ke3Xia);
        chart.ke3ShangWuxing=GanZhiTables.branchElement(chart.ke3Shang);
        chart.ke4XiaWuxing=GanZhiTables.branchElement(chart.ke4Xia);
        chart.ke4ShangWuxing=GanZhiTables.branchElement(chart.ke4Shang);
        chart.dayStemWuxing=GanZhiTables.elementOf(chart.yearStem);
        chart.dayStemYinYang=GanZhiTables.polarityOf(chart.yearStem);

        //Init tiangpan
        ChartSettings[] zhiArray =
                {chart.getCell(0),
                        chart.getCell(1),
                        chart.getCell(2),
                        chart.getCell(3),
                        chart.getCell(4),
                        chart.getCell(5),
                        chart.getCell(6),
                        chart.getCell(7),
                        chart.getCell(8),
                        chart.getCell(9),
                        chart.getCell(10),
                        chart.getCell(11)};

        // Views are written in cell order, so every getCell index from 0 to 11 must exist; this
        // holds after the rotation block has filled the twelve cells.
        tpZhi0View.setText(zhiArray[0].title);tpZhi1View.setText(zhiArray[1].title);
        tpZhi2View.setText(zhiArray[2].title);tpZhi3View.setText(zhiArray[3].title);
        tpZhi4View.setText(zhiArray[4].title);tpZhi5View.setText(zhiArray[5].title);
        tpZhi6View.setText(zhiArray[6].title);tpZhi7View.setText(zhiArray[7].title);
        tpZhi8View.setText(zhiArray[8].title);tpZhi9View.setText(zhiArray[9].title);
        tpZhi10View.setText(zhiArray[10].title);tpZhi11View.setText(zhiArray[11].title);

        // colorByStemCode looks each title up with GanZhiTables.branchElement and leaves the
        // view's colour unchanged when that returns null.
        colorByStemCode(tpZhi0View,zhiArray[0].title);colorByStemCode(tpZhi1View,zhiArray[1].title);
        colorByStemCode(tpZhi2View,zhiArray[2].title);colorByStemCode(tpZhi3View,zhiArray[3].title);
        colorByStemCode(tpZhi4View,zhiArray[4].title);colorByStemCode(tpZhi5View,zhiArray[5].title);
        colorByStemCode(tpZhi6View,zhiArray[6].title);colorByStemCode(tpZhi7View,zhiArray[7].title);
        colorByStemCode(tpZhi8View,zhiArray[8].title);colorByStemCode(tpZhi9View,zhiArray[9].title);
        colorByStemCode(tpZhi10View,zhiArray[10].title);colorByStemCode(tpZhi11View,zhiArray[11].title);

        //Init siKe
        keXiaZhiView =findViewById(R.id.dlr_form_ke1_xia_tv);
        keShangZhiView =findViewById(R.id.dlr_form_ke1_shang_tv);
        ke2XiaView =findViewById(R.id.dlr_form_ke2_xia_tv);
        ke2ShangView =findViewById(R.id.dlr_form_ke2_shang_tv);
        ke3XiaView =findViewById(R.id.dlr_form_ke3_xia_tv);
        ke3ShangView =findViewById(R.id.dlr_form_ke3_shang_tv);
        ke4XiaView =findViewById(R.id.dlr_form_ke4_xia_tv);
        ke4ShangView =findViewById(R.id.dlr_form_ke4_shang_tv);
        keXiaZhiView.setText(chart.ke1Xia);keShangZhiView.setText(chart.ke1Shang);
        ke2XiaView.setText(chart.ke2Xia);ke2ShangView.setText(chart.ke2Shang);
        ke3XiaView.setText(chart.ke3Xia);ke3ShangView.setText(chart.ke3Shang);
        ke4XiaView.setText(chart.ke4Xia);ke4ShangView.setText(chart.ke4Shang);

        // keXiaZhiView holds the stem ke1Xia, so it is coloured through elementOf; the seven
        // branch views go through branchElement.
        colorByBranchCode(keXiaZhiView,chart.ke1Xia);
        colorByStemCode(keShangZhiView,chart.ke1Shang);
        colorByStemCode(ke2XiaView,chart.ke2Xia);
        colorByStemCode(ke2ShangView,chart.ke2Shang);
        colorByStemCode(ke3XiaView,chart.ke3Xia);
        colorByStemCode(ke3ShangView,chart.ke3Shang);
        colorByStemCode(ke4XiaView,chart.ke4Xia);
        colorByStemCode(ke4ShangView,chart.ke4Shang);

        //Init chuanShi
        if(CalnelixForm.this.chart.ke1Shang.length()==1 && CalnelixForm.this.chart.ke2Shang.length()==1 &&
                CalnelixForm.this.chart.ke3Shang.length()==1 && CalnelixForm.this.chart.ke4Shang.length()==1 &&
                CalnelixForm.this.chart.ke1Xia.length()==1 && CalnelixForm.this.chart.ke2Xia.length()==1 &&
                CalnelixForm.this.chart.ke3Xia.length()==1 && CalnelixForm.this.chart.ke4Xia.length()==1){
            // analyzeSancuan runs only when all eight lesson fields are exactly one character. An
            // empty ke1Shang, from a yearStem with no stemHouses entry, skips it, and the chuan
            // text views are then neither looked up nor filled.
            chart.analyzeSancuan();

            chuChuanView =findViewById(R.id.dlr_form_chuchuan_tv);
            zhongChuanView =findViewById(R.id.dlr_form_zhongchuan_tv);
            moChuanView =findViewById(R.id.dlr_form_mochuan_tv);
            sanChuanTypeView =findViewById(R.id.dlr_form_sanchuan_type_tv);
            chuChuanView.setText(chart.chuChuan);
            zhongChuanView.setText(chart.zhongChuan);
            moChuanView.setText(chart.moChuan);
            sanChuanTypeView.setText(chart.sanChuanType);

            colorByStemCode(chuChuanView,chart.chuChuan);
            colorByStemCode(zhongChuanView,chart.zhongChuan);
            colorByStemCode(moChuanView,chart.moChuan);

        }

        //Init upperShen: day or night noble and its branch
        String nobleType;
        // Hours 酉 through 寅 give 夜贵, hours 卯 through 申 give 日贵, and any other hourBranch leaves
        // nobleType empty. The checks below test only for 日贵, so an empty type takes the night
        // branch.
        if(!chart.hourBranch.equals("酉") && !chart.hourBranch.equals("戌") && !chart.hourBranch.equals("亥") &&
                !chart.hourBranch.equals("子") && !chart.hourBranch.equals("丑") && !chart.hourBranch.equals("寅")){
            if(!chart.hourBranch.equals("卯") && !chart.hourBranch.equals("辰") && !chart.hourBranch.equals("巳") &&
                    !chart.hourBranch.equals("午") && !chart.hourBranch.equals("未") && !chart.hourBranch.equals("申")){
                nobleType="";
            }else{
                nobleType="日贵";
            }
        }else{
            nobleType="夜贵";
        }
        // For each stem: 甲, 戊 and 庚 take 丑 by day and 未 by night. 乙 and 己 keep the default 子 by
        // day and take 申 by night. 丙 and 丁 take 亥 or 酉, 壬 and 癸 take 巳 or 卯, and 辛 takes 午 or 寅.
        // For 丙, 丁, 辛, 壬 and 癸 the first assignment sets an empty nobleBranch that the later
        // checks overwrite.
        String nobleBranch="子";
        String jiaNoble="";
        if(chart.yearStem.equals("甲") || chart.yearStem.equals("戊") || chart.yearStem.equals("庚")){
            jiaNoble=nobleType.equals("日贵")?"丑":"未";
        }
        if(!chart.yearStem.equals("乙") && !chart.yearStem.equals("己")){
            nobleBranch=jiaNoble;
        }else if(!nobleType.equals("日贵")){
            nobleBranch="申";
        }
        if(chart.yearStem.equals("丙") || chart.yearStem.equals("丁")){
            nobleBranch=nobleType.equals("日贵")?"亥":"酉";
        }
        if(chart.yearStem.equals("壬") || chart.yearStem.equals("癸")){
            nobleBranch=nobleType.equals("日贵")?"巳":"卯";
        }
        if(chart.yearStem.equals("辛")){
            if(nobleType.equals("日贵")) nobleBranch="午";
            else nobleBranch="寅";
        }
        chart.nobleType=nobleType;
        chart.nobleBranch=nobleBranch;
        // nobleIndex is the noble branch's slot on the chart. The title of the branch cell at that
        // slot decides which way the generals run.
        int nobleIndex=chart.findCellIndex(nobleBranch);
        String nobleSeat=chart.getBranchCell(nobleIndex).title;
        //The generals run backwards when the noble sits from 巳 to 戌
        if(nobleSeat.equals("巳") || nobleSeat.equals("午") || nobleSeat.equals("未") || nobleSeat.equals("申") ||
                nobleSeat.equals("酉") || nobleSeat.equals("戌")){
            // Backward placement puts shenJiangOrder[idx] at (12 − idx + nobleIndex) % 12. With
            // nobleIndex 3, order[0] lands on 3, order[1] on 2, order[3] on 0 and order[4] wraps
            // to 11.
            for(int idx=0;idx<12;idx++){
                chart.shenJiangArray[(12-idx+nobleIndex)%12]=chart.shenJiangOrder[idx];
            }
        }else{
            // Forward placement uses (idx + nobleIndex) % 12. With nobleIndex 3, order[0] lands on
            // 3, order[8] on 11 and order[9] wraps to 0. Either loop writes all twelve slots, so
            // nothing from an earlier build remains.
            for(int idx=0;idx<12;idx++){
                chart.shenJiangArray[(idx+nobleIndex)%12]=chart.shenJiangOrder[idx];
            }
        }
        // Each lesson's general is read from the slot of its upper branch. findCellIndex must
        // return a slot from 0 to 11 for these array reads to succeed.
        chart.ke1Shen=chart.shenJiangArray[chart.findCellIndex(chart.ke1Shang)];
        chart.ke2Shen=chart.shenJiangArray[chart.findCellIndex(chart.ke2Shang)];
        chart.ke3Shen=chart.shenJiangArray[chart.findCellIndex(chart.ke3Shang)];
        chart.ke4Shen=chart.shenJiangArray[chart.findCellIndex(chart.ke4Shang)];

        upperShen0View.setText(chart.shenJiangArray[0]); upperShen1View.setText(chart.shenJiangArray[1]);
        upperShen2View.setText(chart.shenJiangArray[2]); upperShen3View.setText(chart.shenJiangArray[3]);
        upperShen4View.setText(chart.shenJiangArray[4]); upperShen5View.setText(chart.shenJiangArray[5]);
        upperShen6View.setText(chart.shenJiangArray[6]); upperShen7View.setText(chart.shenJiangArray[7]);
        upperShen8View.setText(chart.shenJiangArray[8]); upperShen9View.setText(chart.shenJiangArray[9]);
        upperShen10View.setText(chart.shenJiangArray[10]); upperShen11View.setText(chart.shenJiangArray[11]);

        // Generals are coloured by applyWuxingColor's own name table, not through GanZhiTables.
        applyWuxingColor(upperShen0View,chart.shenJiangArray[0]); applyWuxingColor(upperShen1View,chart.shenJiangArray[1]);
        applyWuxingColor(upperShen2View,chart.shenJiangArray[2]); applyWuxingColor(upperShen3View,chart.shenJiangArray[3]);
        applyWuxingColor(upperShen4View,chart.shenJiangArray[4]); applyWuxingColor(upperShen5View,chart.shenJiangArray[5]);
        applyWuxingColor(upperShen6View,chart.shenJiangArray[6]); applyWuxingColor(upperShen7View,chart.shenJiangArray[7]);
        applyWuxingColor(upperShen8View,chart.shenJiangArray[8]); applyWuxingColor(upperShen9View,chart.shenJiangArray[9]);
        applyWuxingColor(upperShen10View,chart.shenJiangArray[10]); applyWuxingColor(upperShen11View,chart.shenJiangArray[11]);

        //Init one four shen
        TextView ke1ShenView=findViewById(R.id.dlr_form_ke1_shen_tv);
        // The lesson and chuan general views are locals: they are looked up, filled and coloured
        // here and not kept on the form, so refreshBoard does not touch them.
        TextView ke2ShenView=findViewById(R.id.dlr_form_ke2_shen_tv);
        TextView ke3ShenView=findViewById(R.id.dlr_form_ke3_shen_tv);
        TextView ke4ShenView=findViewById(R.id.dlr_form_ke4_shen_tv);

        ke1ShenView.setText(chart.ke1Shen);ke2ShenView.setText(chart.ke2Shen);
        ke3ShenView.setText(chart.ke3Shen);ke4ShenView.setText(chart.ke4Shen);

        applyWuxingColor(ke1ShenView,chart.ke1Shen);applyWuxingColor(ke2ShenView,chart.ke2Shen);
        applyWuxingColor(ke3ShenView,chart.ke3Shen);applyWuxingColor(ke4ShenView,chart.ke4Shen);

        //Init Sanchuan shen
        chart.chuShen=chart.shenJiangArray[chart.findCellIndex(chart.chuChuan)];
        // Like the lessons, each chuan's general comes from the slot of its branch in
        // shenJiangArray.
        chart.zhongShen=chart.shenJiangArray[chart.findCellIndex(chart.zhongChuan)];
        chart.moShen=chart.shenJiangArray[chart.findCellIndex(chart.moChuan)];

        TextView chuChuanShenView=findViewById(R.id.dlr_form_chuchuan_shen_tv);
        TextView zhongChuanShenView=findViewById(R.id.dlr_form_zhongchuan_shen_tv);
        TextView moChuanShenView=findViewById(R.id.dlr_form_mochuan_shen_tv);
        chuChuanShenView.setText(chart.chuShen);zhongChuanShenView.setText(chart.zhongShen);moChuanShenView.setText(chart.moShen);

        applyWuxingColor(chuChuanShenView,chart.chuShen);applyWuxingColor(zhongChuanShenView,chart.zhongShen);
        applyWuxingColor(moChuanShenView,chart.moShen);

        //Init chuanGan: stems of the xun the day belongs to, and its ding branch
        String dayGanzhi=chart.yearStem+chart.yearBranch;
        // dayGanzhi is tested against each of the six xun lists in turn. A match sets the three
        // Gan values from getXunStem and gives dingShen a fixed branch per list. The checks do not
        // stop at a match, so a later list overrides an earlier one; with no match the Gan and
        // dingShen fields keep their previous values.
        if(chart.containsGanzhi(chart.xunJiaZi,dayGanzhi)){
            chart.chuGan=chart.getXunStem(chart.xunJiaZi,chart.chuChuan);
            chart.zhongGan=chart.getXunStem(chart.xunJiaZi,chart.zhongChuan);
            chart.moGan=chart.getXunStem(chart.xunJiaZi,chart.moChuan);
            chart.dingShen="卯";
        }
        if(chart.containsGanzhi(chart.xunJiaChen,dayGanzhi)){
            chart.chuGan=chart.getXunStem(chart.xunJiaChen,chart.chuChuan);
            chart.zhongGan=chart.getXunStem(chart.xunJiaChen,chart.zhongChuan);
            chart.moGan=chart.getXunStem(chart.xunJiaChen,chart.moChuan);
            chart.dingShen="未";
        }
        if(chart.containsGanzhi(chart.xunJiaXu,dayGanzhi)){
            chart.chuGan=chart.getXunStem(chart.xunJiaXu,chart.chuChuan);
            chart.zhongGan=chart.getXunStem(chart.xunJiaXu,chart.zhongChuan);
            chart.moGan=chart.getXunStem(chart.xunJiaXu,chart.moChuan);
            chart.dingShen="丑";
        }
        if(chart.containsGanzhi(chart.xunJiaYin,dayGanzhi)){
            chart.chuGan=chart.getXunStem(chart.xunJiaYin,chart.chuChuan);
            chart.zhongGan=chart.getXunStem(chart.xunJiaYin,chart.zhongChuan);
            chart.moGan=chart.getXunStem(chart.xunJiaYin,chart.moChuan);
            chart.dingShen="巳";
        }
        if(chart.containsGanzhi(chart.xunJiaWu,dayGanzhi)){
            chart.chuGan=chart.getXunStem(chart.xunJiaWu,chart.chuChuan);
            chart.zhongGan=chart.getXunStem(chart.xunJiaWu,chart.zhongChuan);
            chart.moGan=chart.getXunStem(chart.xunJiaWu,chart.moChuan);
            chart.dingShen="酉";
        }
        if(chart.containsGanzhi(chart.xunJiaShen,dayGanzhi)){
            chart.chuGan=chart.getXunStem(chart.xunJiaShen,chart.chuChuan);
            chart.zhongGan=chart.getXunStem(chart.xunJiaShen,chart.zhongChuan);
            chart.moGan=chart.getXunStem(chart.xunJiaShen,chart.moChuan);
            chart.dingShen="亥";
        }

        chuChuanGanView=findViewById(R.id.dlr_form_chuchuan_gan_tv);
        zhongChuanGanView=findViewById(R.id.dlr_form_zhongchuan_gan_tv);
        moChuanGanView=findViewById(R.id.dlr_form_mochuan_gan_tv);
        // An empty Gan keeps a placeholder 甲 in a view set INVISIBLE, which still takes its layout
        // space, so the slot stays the size of a filled one. A non-empty Gan is shown and coloured
        // through elementOf.
        if(chart.chuGan.length()<1){
            chuChuanGanView.setText("甲");
            chuChuanGanView.setVisibility(View.INVISIBLE);
        }else{
            chuChuanGanView.setText(chart.chuGan);
            colorByBranchCode(chuChuanGanView,chart.chuGan);
        }
        if(chart.zhongGan.length()<1){
            zhongChuanGanView.setText("甲");
            zhongChuanGanView.setVisibility(View.INVISIBLE);
        }else{
            zhongChuanGanView.setText(chart.zhongGan);
            colorByBranchCode(zhongChuanGanView,chart.zhongGan);
        }
        if(chart.moGan.length()<1){
            moChuanGanView.setText("甲");
            moChuanGanView.setVisibility(View.INVISIBLE);
        }else{
            moChuanGanView.setText(chart.moGan);
            colorByBranchCode(moChuanGanView,chart.moGan);
        }
        //Init liuQin
        String chuWuxing=GanZhiTables.branchElement(chart.chuChuan);
        // LiuQin is computed only when branchElement returns an element. A null leaves that
        // chuan's LiuQin at the chart's previous value, which is still written to the view.
        String zhongWuxing=GanZhiTables.branchElement(chart.zhongChuan);
        String moWuxing=GanZhiTables.branchElement(chart.moChuan);
        if(chuWuxing!=null) chart.chuLiuQin=chart.getLiuQin(chuWuxing,chart.dayStemWuxing);
        if(zhongWuxing!=null) chart.zhongLiuQin=chart.getLiuQin(zhongWuxing,chart.dayStemWuxing);
        if(moWuxing!=null) chart.moLiuQin=chart.getLiuQin(moWuxing,chart.dayStemWuxing);

        chuChuanLiuQinView=findViewById(R.id.dlr_form_chuchuan_liuqin_tv);
        zhongChuanLiuQinView=findViewById(R.id.dlr_form_zhongchuan_liuqin_tv);
        moChuanLiuQinView=findViewById(R.id.dlr_form_mochuan_liuqin_tv);
        chuChuanLiuQinView.setText(chart.chuLiuQin);zhongChuanLiuQinView.setText(chart.zhongLiuQin);
        moChuanLiuQinView.setText(chart.moLiuQin);

        // showInfo must run after the month general and noble steps, because it prints
        // chart.jiangName, nobleType and nobleBranch.
        showInfo();

        //Highlight the void branches while the box is checked
        CheckBox kongCb=findViewById(R.id.dlr_form_labkw_cb);
        // The listener is attached before setChecked(true) so the change can fire it. Checking
        // greys the matching views through refreshBoard; unchecking resets them with
        // clearHighlight.
        kongCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CalnelixForm form=CalnelixForm.this;
                if(isChecked){
                    highlightBoard(form);
                }else{
                    // Unchecking walks the same views with the same codes as refreshBoard,
                    // including the fixed labels, so every background refreshBoard greyed is
                    // cleared.
                    ChartSettings[] cells =
                            {form.chart.getCell(0),
                                    form.chart.getCell(1),
                                    form.chart.getCell(2),
                                    form.chart.getCell(3),
                                    form.chart.getCell(4),
                                    form.chart.getCell(5),
                                    form.chart.getCell(6),
                                    form.chart.getCell(7),
                                    form.chart.getCell(8),
                                    form.chart.getCell(9),
                                    form.chart.getCell(10),
                                    form.chart.getCell(11)};
                    form.clearHighlight(form.tpZhi0View,cells[0].title);form.clearHighlight(form.tpZhi1View,cells[1].title);
                    form.clearHighlight(form.tpZhi2View,cells[2].title);form.clearHighlight(form.tpZhi3View,cells[3].title);
                    form.clearHighlight(form.tpZhi4View,cells[4].title);form.clearHighlight(form.tpZhi5View,cells[5].title);
                    form.clearHighlight(form.tpZhi6View,cells[6].title);form.clearHighlight(form.tpZhi7View,cells[7].title);
                    form.clearHighlight(form.tpZhi8View,cells[8].title);form.clearHighlight(form.tpZhi9View,cells[9].title);
                    form.clearHighlight(form.tpZhi10View,cells[10].title);form.clearHighlight(form.tpZhi11View,cells[11].title);

                    form.clearHighlight(form.ddpZhi0View,"巳");form.clearHighlight(form.ddpZhi1View,"午");
                    form.clearHighlight(form.ddpZhi2View,"未");form.clearHighlight(form.ddpZhi3View,"申");
                    form.clearHighlight(form.ddpZhi4View,"酉");form.clearHighlight(form.ddpZhi5View,"戌");
                    form.clearHighlight(form.ddpZhi6View,"亥");form.clearHighlight(form.ddpZhi7View,"子");
                    form.clearHighlight(form.ddpZhi8View,"丑");form.clearHighlight(form.lowerZhi9View,"寅");
                    form.clearHighlight(form.lowerZhi10View,"卯");form.clearHighlight(form.lowerZhi11View,"辰");

                    form.clearHighlight(form.keShangZhiView,form.chart.ke1Shang);form.clearHighlight(form.ke2ShangView,form.chart.ke2Shang);
                    form.clearHighlight(form.ke2XiaView,form.chart.ke2Xia);form.clearHighlight(form.ke3ShangView,form.chart.ke3Shang);
                    form.clearHighlight(form.ke3XiaView,form.chart.ke3Xia);form.clearHighlight(form.ke4ShangView,form.chart.ke4Shang);
                    form.clearHighlight(form.ke4XiaView,form.chart.ke4Xia);

                    form.clearHighlight(form.chuChuanView,form.chart.chuChuan);form.clearHighlight(form.zhongChuanView,form.chart.zhongChuan);
                    form.clearHighlight(form.moChuanView,form.chart.moChuan);
                }
            }
        });
        // CompoundButton notifies only on an actual change, so the listener does not fire if the
        // box was already checked; the direct refreshBoard call applies the highlight either way.
        kongCb.setChecked(true);
        refreshBoard();
    }

    /**Show four pillars, real time and jieqi etc.*/
    private void showInfo(){
        TextView yaltimeView=findViewById(R.id.dlr_form_yaltime_tv);
        TextView nltimeView=findViewById(R.id.dlr_form_nltime_tv);
        TextView realtimeView=findViewById(R.id.dlr_form_realtime_tv);
        TextView sizhuView=findViewById(R.id.dlr_form_sizhu_tv);
        TextView xkView=findViewById(R.id.dlr_form_xk_tv);
        TextView zhongqiView=findViewById(R.id.dlr_form_zhongqi_tv);
        TextView yuejiangView=findViewById(R.id.dlr_form_yuejiang_tv);
        TextView rijianView=findViewById(R.id.dlr_form_rijian_tv);
        TextView shichenView=findViewById(R.id.dlr_form_shichen_tv);
        TextView grtypeView=findViewById(R.id.dlr_form_grtype_tv);
        TextView grzhiView=findViewById(R.id.dlr_form_grzhi_tv);

        String showStr="";
        // Without a known hour the solar line ends with 时辰不详. Otherwise it includes hour and
        // minute, plus the 夏令时校正 note when summerTime is set.
        if(!TimeSettings.noHour){
            showStr="阳历: "+TimeSettings.birthYear+"年"+
                    TimeSettings.birthMonth+"月"+
                    TimeSettings.birthDay+"日"+
                    TimeSettings.birthHour+"时"+TimeSettings.birthMinute+"分";
            if(TimeSettings.summerTime) showStr+="(夏令时校正)";
        }else{
            showStr="阳历: "+TimeSettings.birthYear+"年"+
                    TimeSettings.birthMonth+"月"+
                    TimeSettings.birthDay+"日"+
                    "，时辰不详";
        }
        yaltimeView.setText(showStr);
        showStr="";
        String runDesc="";
        if(TimeSettings.running) runDesc="年闰";else runDesc="年";
        // The hour character is the second character of hourPillar, so hourPillar needs at least
        // two characters whenever noHour is false.
        if(!TimeSettings.noHour){
            showStr="农历: "+TimeSettings.lunarYear+runDesc+TimeSettings.chartSubtitle+"月"+
                    TimeSettings.chartNote+","+TimeSettings.hourPillar.substring(1,2)+"时";
        }else{
            showStr="农历: "+TimeSettings.lunarYear+runDesc+TimeSettings.chartSubtitle+"月"+
                    TimeSettings.chartNote;
        }
        nltimeView.setText(showStr);
        // The true solar time line is hidden unless isReal is set. Inside it, the lunar date is
        // added only when zIndex is 1901 or later, and the hour name only when getHourName returns
        // text.
        realtimeView.setVisibility(View.GONE);
        if(TimeSettings.isReal){
            realtimeView.setVisibility(View.VISIBLE);
            showStr="真太阳时:"+TimeSettings.zIndex+"年"+
                    TimeSettings.counterA0+"月"+TimeSettings.counterB0+"日"+TimeSettings.counterC0+"时"+
                    TimeSettings.counterD0+"分";

            if(TimeSettings.zIndex>=1901)
                showStr=showStr+",农历"+TimeSettings.counterE0+"年"+
                            TimeSettings.counterF0+"月"+TimeSettings.counterG0+"日";

            String hourInfo=GanZhiTables.getHourName(TimeSettings.counterC0);
            if(hourInfo.length()>0)
                showStr=showStr+" "+hourInfo+"时";

            // The longitude note uses djjdStr when hasDjjd is set. Otherwise it shows textH0 and
            // textI0, and adds textM on a new line when textI0 is empty, AppSettings.jingDu is on
            // and textM has text.
            if(TimeSettings.hasDjjd)
                showStr+="(东经"+TimeSettings.djjdStr+")";
            else{
                showStr=showStr+"("+TimeSettings.textH0+
                        TimeSettings.textI0+")";
                if(TimeSettings.textI0.length()<1 && AppSettings.jingDu &&
                        TimeSettings.textM.length()>0){
                    showStr+="\n东经"+TimeSettings.textM;
                }
            }

            realtimeView.setText(showStr);
        }
        showStr="四柱: "+
                TimeSettings.yearPillar+"  "+
                TimeSettings.monthPillar+"  "+
                TimeSettings.dayPillar+"  "+
                TimeSettings.hourPillar;
        sizhuView.setText(showStr);

        String xyStr="";
        // Each pillar's void pair comes from GanZhiTables.voidBranches, printed in the same year,
        // month, day, hour order as the line above.
        xyStr="旬空: "+
                GanZhiTables.voidBranches(TimeSettings.yearPillar)+"  "+
                GanZhiTables.voidBranches(TimeSettings.monthPillar)+"  "+
                GanZhiTables.voidBranches(TimeSettings.dayPillar)+"  "+
                GanZhiTables.voidBranches(TimeSettings.hourPillar);
        xkView.setText(xyStr);

        // These labels read chart fields set earlier in buildChart; jiangName is blank when the
        // solar term matched none of the twelve and no earlier build set it.
        zhongqiView.setText(solarTerm);
        yuejiangView.setText(chart.jiangName);
        rijianView.setText(chart.yearStem+chart.yearBranch);
        shichenView.setText(chart.hourBranch);

        grtypeView.setText(chart.nobleType+":");
        grzhiView.setText(chart.nobleBranch);

        fillShenShaTexts(chart);

    }

    /**
     * Fills the eight extra labels from lookup tables. The stem tables use the chart passed in,
     * but yueDe and tianDe use the form's dayBranch, yiMa uses the form's yearBranch, and the last
     * label shows the form's yearPillar. A value outside a table leaves its label empty.
     */
    public final void fillShenShaTexts(Chart danyaoChart) {
        TextView rideValue = findViewById(R.id.dlr_form_ride_tv);
        TextView riguiValue = findViewById(R.id.dlr_form_rigui_tv);
        TextView riluValue = findViewById(R.id.dlr_form_rilu_tv);
        TextView yuedeValue = findViewById(R.id.dlr_form_yuede_tv);
        TextView tiandeValue = findViewById(R.id.dlr_form_tiande_tv);
        TextView dingshenValue = findViewById(R.id.dlr_form_dingshen_tv);
        TextView yimaValue = findViewById(R.id.dlr_form_yima_tv);
        TextView daykongValue = findViewById(R.id.dlr_form_daykong_tv);

        String ride = "";
        // The stem pairs are 甲/己 → 寅, 乙/庚 → 申, 丙/辛 → 巳, 丁/壬 → 亥 and 戊/癸 → 巳.
        if (danyaoChart.yearStem.equals("甲") || danyaoChart.yearStem.equals("己")) ride = "寅";
        else if (danyaoChart.yearStem.equals("乙") || danyaoChart.yearStem.equals("庚")) ride = "申";
        else if (danyaoChart.yearStem.equals("丙") || danyaoChart.yearStem.equals("辛")) ride = "巳";
        else if (danyaoChart.yearStem.equals("丁") || danyaoChart.yearStem.equals("壬")) ride = "亥";
        else if (danyaoChart.yearStem.equals("戊") || danyaoChart.yearStem.equals("癸")) ride = "巳";
        rideValue.setText(ride);

        String rigui = "";
        if (danyaoChart.yearStem.equals("甲")) rigui = "申";
        if (danyaoChart.yearStem.equals("乙")) rigui = "酉";
        if (danyaoChart.yearStem.equals("丙")) rigui = "子";
        if (danyaoChart.yearStem.equals("丁")) rigui = "亥";
        if (danyaoChart.yearStem.equals("戊")) rigui = "寅";
        if (danyaoChart.yearStem.equals("己")) rigui = "卯";
        if (danyaoChart.yearStem.equals("庚")) rigui = "午";
        if (danyaoChart.yearStem.equals("辛")) rigui = "巳";
        // Only 壬 and 癸 map to two branches, and the label then shows both characters together.
        if (danyaoChart.yearStem.equals("壬")) rigui = "辰戌";
        if (danyaoChart.yearStem.equals("癸")) rigui = "丑未";
        riguiValue.setText(rigui);

        String rilu = "";
        if (danyaoChart.yearStem.equals("甲")) rilu = "寅";
        if (danyaoChart.yearStem.equals("乙")) rilu = "卯";
        if (danyaoChart.yearStem.equals("丙")) rilu = "巳";
        if (danyaoChart.yearStem.equals("丁")) rilu = "午";
        if (danyaoChart.yearStem.equals("戊")) rilu = "巳";
        if (danyaoChart.yearStem.equals("己")) rilu = "午";
        if (danyaoChart.yearStem.equals("庚")) rilu = "申";
        if (danyaoChart.yearStem.equals("辛")) rilu = "酉";
        if (danyaoChart.yearStem.equals("壬")) rilu = "亥";
        if (danyaoChart.yearStem.equals("癸")) rilu = "子";
        riluValue.setText(rilu);

        String yueDe = "";
        // yueDe depends only on which of four triads dayBranch falls in; for example 申, 子 and 辰
        // all give 亥.
        if (dayBranch.equals("申") || dayBranch.equals("子") || dayBranch.equals("辰")) yueDe = "亥";
        else if (dayBranch.equals("亥") || dayBranch.equals("卯") || dayBranch.equals("未")) yueDe = "寅";
        else if (dayBranch.equals("寅") || dayBranch.equals("午") || dayBranch.equals("戌")) yueDe = "巳";
        else if (dayBranch.equals("巳") || dayBranch.equals("酉") || dayBranch.equals("丑")) yueDe = "申";
        yuedeValue.setText(yueDe);

        String tianDe = "";
        if (dayBranch.equals("寅")) tianDe = "未";
        else if (dayBranch.equals("卯")) tianDe = "申";
        else if (dayBranch.equals("辰")) tianDe = "亥";
        else if (dayBranch.equals("巳")) tianDe = "戌";
        else if (dayBranch.equals("午")) tianDe = "亥";
        else if (dayBranch.equals("未")) tianDe = "寅";
        else if (dayBranch.equals("申")) tianDe = "丑";
        else if (dayBranch.equals("酉")) tianDe = "寅";
        else if (dayBranch.equals("戌")) tianDe = "巳";
        else if (dayBranch.equals("亥")) tianDe = "辰";
        else if (dayBranch.equals("子")) tianDe = "巳";
        else if (dayBranch.equals("丑")) tianDe = "申";
        tiandeValue.setText(tianDe);

        // dingShen comes from the xun step of buildChart; when no xun list matched, it shows the
        // chart's previous value.
        dingshenValue.setText(danyaoChart.dingShen);

        yimaValue.setText(danyaoChart.getYiMa(yearBranch));
        // Shows the day pillar's void pair computed in onCreate, not a value read from the chart.
        daykongValue.setText(yearPillar);
    }

    /**
     * Each general name maps to one element: 虎 and 阴 to 金, 玄 and 后 to 水, 合 and 龙 to 木, 蛇 and 雀 to
     * 火, and 贵, 勾, 空 and 常 to 土. Any other name returns before setWuxingTextColor, leaving the
     * current colour.
     */
    public final void applyWuxingColor(TextView targetView,String shenStr){
        String wuxingStr="";

        if(!shenStr.equals("虎") &&
                !shenStr.equals("阴")){}else wuxingStr="金";
        if(!shenStr.equals("玄") &&
                !shenStr.equals("后")){}else wuxingStr="水";
        if(!shenStr.equals("合") &&
                !shenStr.equals("龙")){}else wuxingStr="木";
        if(!shenStr.equals("蛇") &&
                !shenStr.equals("雀")){}else wuxingStr="火";
        if(!shenStr.equals("贵") &&
                !shenStr.equals("勾") &&
                !shenStr.equals("空") &&
                !shenStr.equals("常")){}else wuxingStr="土";

        if(wuxingStr.length()<1) return;

        setWuxingTextColor(targetView,wuxingStr);
    }

    /**Show the collection and note panel, or fold it up again*/
    public final void showNotePanel(){
        // The panel is built only once. The first call creates the CollectionEditor view and hides
        // it, and the toggle code below then opens it, so the first click shows the panel.
        if(null==singleCommentLayout){
            singleCommentLayout=findViewById(R.id.dlr_form_pp_singlec_ll);
            singleCommentLayout.removeAllViews();
            String originJson="";
            String elementsS="";
            String popupTitle="";String typeLabelS="";
            String cellLabel="";
            // With flagF the text comes from a saved profile. With flagI as well, the summary JSON
            // from PagedListActivity2.cachedItems is parsed into a reused UserProfile; otherwise
            // the profile object is taken from UserCollectionListForm.collectionList. An index at
            // or past the list size sets itemLoaded false.
            if(TimeSettings.flagF){
                typeLabelS=TimeSettings.personName;
                boolean itemLoaded=true;
                if(TimeSettings.flagF &&
                        (TimeSettings.flagI)){
                    if (null == userItem)
                        userItem = new UserProfile();
                    if (TimeSettings.ganzhiIndexA >= PagedListActivity2.cachedItems.size()) {
                        itemLoaded=false;
                    }else{
                        userItem.fromJson(PagedListActivity2.cachedItems.get(TimeSettings.ganzhiIndexA).summary);
                    }
                }else{
                    if (TimeSettings.ganzhiIndexA >= UserCollectionListForm.collectionList.size()) {
                        itemLoaded=false;
                    }else{
                        userItem = UserCollectionListForm.collectionList.get(TimeSettings.ganzhiIndexA);
                    }
                }
                //An index out of range leaves the note empty
                if(itemLoaded){
                    // Only non-empty profile fields are added, each on its own labelled line. A
                    // leading [lr] tag is cut from other before it is shown.
                    if (null != userItem){
                        if(userItem.analysis.length()>0) cellLabel=
                                    cellLabel+"实情和论断："+userItem.analysis+"\n";
                        if(userItem.family.length()>0) cellLabel=
                                    cellLabel+"六亲："+userItem.family+"\n";
                        if(userItem.education.length()>0) cellLabel=
                                    cellLabel+"学历："+userItem.education+"\n";
                        if(userItem.profession.length()>0) cellLabel=
                                    cellLabel+"职业："+userItem.profession+"\n";
                        if(userItem.marriage.length()>0) cellLabel=
                                    cellLabel+"婚姻："+userItem.marriage+"\n";
                        if(userItem.wealth.length()>0) cellLabel=
                                    cellLabel+"富贵："+userItem.wealth+"\n";
                        if(userItem.luck.length()>0) cellLabel=
                                    cellLabel+"大运："+userItem.luck+"\n";
                        if(userItem.liuYear.length()>0) cellLabel=
                                    cellLabel+"流年："+userItem.liuYear+"\n";
                        elementsS=userItem.other;
                        if(elementsS.length()>=4 && elementsS.substring(0,4).equals("[lr]")){
                            elementsS=elementsS.substring(4);
                        }
                        if(elementsS.length()>0) cellLabel=cellLabel+"其他："+elementsS+"\n";

                    }else{
                        Log.v("test","userItem==null");
                    }
                }
            }else if(!TimeSettings.flagG){
                originJson=TimeSettings.toFullJson();
                typeLabelS=TimeSettings.personName;
                if(typeLabelS.length()>15)typeLabelS=typeLabelS.substring(0,15);
            }

            popupTitle=questionTime+" "+TimeSettings.personName;
            // A title longer than 20 characters is cut to its first 19; a 24-character title
            // becomes 19.
            if(popupTitle.length()>20){
                popupTitle=popupTitle.substring(0,19);
            }
            CollectionEditor item=new CollectionEditor(
                    this,collectionView,singleCommentLayout,6,
                    TimeSettings.flagG,TimeSettings.flagH,
                    popupTitle,originJson,"");
            View itemView = item.createView(typeLabelS,cellLabel);
            singleCommentLayout.addView(itemView);
            // The panel starts hidden so that the toggle below is what opens it.
            singleCommentLayout.setVisibility(View.GONE);
        }
        // If the layout id was not found, the toggle is skipped.
        if(null==singleCommentLayout) return;
        String tmpStr=collectionView.getText().toString();
        // The label holds the panel state. [收藏] or [备注] means closed, so the panel opens, the
        // label is saved and the text becomes [收起]; any other text closes the panel and restores
        // the saved label.
        if(tmpStr.equals("[收藏]")||
                tmpStr.equals("[备注]")){
            collectionLabel=tmpStr;
            singleCommentLayout.setVisibility(View.VISIBLE);
            tmpStr="[收起]";
        }else {
            singleCommentLayout.setVisibility(View.GONE);
            tmpStr=collectionLabel;
        }
        collectionView.setText(tmpStr);
    }


    /**
     * Order matters here: the fields taken from the intent and TimeSettings, and every board view
     * buildChart writes, must be in place before buildChart runs. questionTime and the history row
     * are built from the chart only afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calnelix_form);


        ImageView titleBackIv = findViewById(R.id.dlr_form_title_back_iv);
        titleBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeForm(CalnelixForm.this);
            }
        });
        Intent intent = getIntent();
        // from_bz decides where the solar term comes from and, later, whether a history row may be
        // written.
        fromBz=intent.getBooleanExtra("from_bz",false);

        if(fromBz){
            solarTerm=intent.getStringExtra("beforeqi");
        }else{
            String str1="";
            // Without from_bz, the term comes from the calendar. prevStemName is used when
            // dayOffsetB is positive, else slotStemName when dayOffsetA is positive, else an empty
            // string, which matches no term, so buildChart leaves the cells as they were.
            LunarCalendar lunarCalendar=ToastHelper.buildCalendar(
                    AppSettings.getZaoWanZi(this),
                    1);
            if (lunarCalendar.dayOffsetA > 0) str1 = lunarCalendar.slotStemName;
            if(lunarCalendar.dayOffsetB>0) solarTerm=lunarCalendar.prevStemName;
            else solarTerm=str1;
        }
        // Each pillar is read only when it is long enough; a short pillar keeps the field's
        // default.
        if(TimeSettings.monthPillar.length()>1) dayBranch=TimeSettings.monthPillar.substring(1,2);

        // dayPillar must be exactly two characters: its first becomes yearStem, its second
        // yearBranch, and its void pair feeds the two highlight codes.
        if(TimeSettings.dayPillar.length()==2){
            yearStem=TimeSettings.dayPillar.substring(0,1);
            yearBranch=TimeSettings.dayPillar.substring(1,2);
            yearPillar=GanZhiTables.voidBranches(TimeSettings.dayPillar);
            if(yearPillar.length()==2){
                highlightStem1 =yearPillar.substring(0,1);
                highlightStem2 =yearPillar.substring(1,2);
            }
        }
        if(TimeSettings.hourPillar.length()>1) hourBranch=TimeSettings.hourPillar.substring(1,2);
        collectionView=findViewById(R.id.dlr_form_collection_tv);
        collectionView.setOnClickListener(new CalnelixClickListener(this));
        // Any of the four flags marks a saved chart, so the label starts as [备注]; otherwise it
        // keeps the text from the layout.
        if(TimeSettings.flagH || TimeSettings.flagG || TimeSettings.flagF || TimeSettings.flagI) collectionView.setText("[备注]");
        ssLayout = findViewById(R.id.dlr_form_ss_ll);
        tpZhi0View =findViewById(R.id.dlr_form_tp_zhi0_tv);
        tpZhi1View =findViewById(R.id.dlr_form_tp_zhi1_tv);
        tpZhi2View =findViewById(R.id.dlr_form_tp_zhi2_tv);
        tpZhi3View =findViewById(R.id.dlr_form_tp_zhi3_tv);
        tpZhi4View =findViewById(R.id.dlr_form_tp_zhi4_tv);
        tpZhi5View =findViewById(R.id.dlr_form_tp_zhi5_tv);
        tpZhi6View =findViewById(R.id.dlr_form_tp_zhi6_tv);
        tpZhi7View =findViewById(R.id.dlr_form_tp_zhi7_tv);
        tpZhi8View =findViewById(R.id.dlr_form_tp_zhi8_tv);
        tpZhi9View =findViewById(R.id.dlr_form_tp_zhi9_tv);
        tpZhi10View =findViewById(R.id.dlr_form_tp_zhi10_tv);
        tpZhi11View =findViewById(R.id.dlr_form_tp_zhi11_tv);

        upperShen0View = findViewById(R.id.dlr_form_tp_shen0_tv);
        upperShen1View = findViewById(R.id.dlr_form_tp_shen1_tv);
        upperShen2View = findViewById(R.id.dlr_form_tp_shen2_tv);
        upperShen3View = findViewById(R.id.dlr_form_tp_shen3_tv);
        upperShen4View = findViewById(R.id.dlr_form_tp_shen4_tv);
        upperShen5View = findViewById(R.id.dlr_form_tp_shen5_tv);
        upperShen6View = findViewById(R.id.dlr_form_tp_shen6_tv);
        upperShen7View = findViewById(R.id.dlr_form_tp_shen7_tv);
        upperShen8View = findViewById(R.id.dlr_form_tp_shen8_tv);
        upperShen9View = findViewById(R.id.dlr_form_tp_shen9_tv);
        upperShen10View = findViewById(R.id.dlr_form_tp_shen10_tv);
        upperShen11View = findViewById(R.id.dlr_form_tp_shen11_tv);

        ddpZhi0View =findViewById(R.id.dlr_form_ddp_zhi0_tv);
        ddpZhi1View =findViewById(R.id.dlr_form_ddp_zhi1_tv);
        ddpZhi2View =findViewById(R.id.dlr_form_ddp_zhi2_tv);
        ddpZhi3View =findViewById(R.id.dlr_form_ddp_zhi3_tv);
        ddpZhi4View =findViewById(R.id.dlr_form_ddp_zhi4_tv);
        ddpZhi5View =findViewById(R.id.dlr_form_ddp_zhi5_tv);
        ddpZhi6View =findViewById(R.id.dlr_form_ddp_zhi6_tv);
        ddpZhi7View =findViewById(R.id.dlr_form_ddp_zhi7_tv);
        ddpZhi8View =findViewById(R.id.dlr_form_ddp_zhi8_tv);
        lowerZhi9View =findViewById(R.id.dlr_form_ddp_zhi9_tv);
        lowerZhi10View =findViewById(R.id.dlr_form_ddp_zhi10_tv);
        lowerZhi11View =findViewById(R.id.dlr_form_ddp_zhi11_tv);
        // The fixed labels run 巳 to 辰 in view order 0 to 11 and start INVISIBLE. refreshBoard and
        // the checkbox compare these views against the same fixed labels.
        ddpZhi0View.setText("巳");ddpZhi1View.setText("午");
        ddpZhi2View.setText("未");ddpZhi3View.setText("申");
        ddpZhi4View.setText("酉");ddpZhi5View.setText("戌");
        ddpZhi6View.setText("亥");ddpZhi7View.setText("子");
        ddpZhi8View.setText("丑");lowerZhi9View.setText("寅");
        lowerZhi10View.setText("卯");lowerZhi11View.setText("辰");
        ddpZhi0View.setVisibility(View.INVISIBLE);ddpZhi1View.setVisibility(View.INVISIBLE);
        ddpZhi2View.setVisibility(View.INVISIBLE);ddpZhi3View.setVisibility(View.INVISIBLE);
        ddpZhi4View.setVisibility(View.INVISIBLE);ddpZhi5View.setVisibility(View.INVISIBLE);
        ddpZhi6View.setVisibility(View.INVISIBLE);ddpZhi7View.setVisibility(View.INVISIBLE);
        ddpZhi8View.setVisibility(View.INVISIBLE);lowerZhi9View.setVisibility(View.INVISIBLE);
        lowerZhi10View.setVisibility(View.INVISIBLE);lowerZhi11View.setVisibility(View.INVISIBLE);

        CheckBox dplCb=findViewById(R.id.dlr_form_dp_cb);
        CheckBox sslCb=findViewById(R.id.dlr_form_ss_cb);
        dplCb.setOnCheckedChangeListener(new CalnelixVisibilityListener(
                this));

        sslCb.setOnCheckedChangeListener(new CalnelixSingleViewToggleListener(
                this));
        // Checking sslCb after its listener is attached lets the listener run at start when the
        // box was unchecked.
        sslCb.setChecked(true);

        // buildChart writes into the board views without null checks, so it runs only after all of
        // them are found.
        buildChart();


        questionLayout=findViewById(R.id.dlr_form_qustion_for_ll);
        TextView questionView=findViewById(R.id.dlr_form_qustion_for_tv);
        if (TimeSettings.personName.length() > 0) {
            questionView.setText("占问: "+TimeSettings.personName);
        } else {
            questionLayout.setVisibility(View.GONE);
        }
        // questionTime depends on the chart's jiangName and hourBranch, so it is built only after
        // buildChart.
        questionTime=chart.yearStem+chart.yearBranch+"日 "+chart.jiangName+"将 "+
                chart.hourBranch+"时";
        // A history row is written only when history is loaded, not yet enabled, and the chart did
        // not come through from_bz. Setting the static historyEnabled to true then stops later
        // creations from writing another row while it stays true.
        if(HistoryDatabase.historyLoaded &&
                !HistoryDatabase.historyEnabled &&
                !fromBz){
            String popupTitle=questionTime+" "+TimeSettings.personName;
            if(popupTitle.length()>20){
                popupTitle=popupTitle.substring(0,19);
            }
            String timesS=TimeSettings.toFullJson();
            String elementsS=QmStorage.toJson();
            HistoryDatabase hdb=new HistoryDatabase(CalnelixForm.this, 1);
            hdb.insertHistory(
                    6, popupTitle,
                    timesS, elementsS);
            HistoryDatabase.historyEnabled=true;
        }

        //Show the stored note of a saved chart
        String noteText="";
        // With flagG or flagH alone, the note is the summary from CollectionEditor.buildSummary.
        // With flagF or flagI, it is built from the loaded profile, much as in showNotePanel.
        if(TimeSettings.flagF || TimeSettings.flagI ||
                TimeSettings.flagG || TimeSettings.flagH){
            if(!TimeSettings.flagF && !TimeSettings.flagI){
                if(TimeSettings.flagG || TimeSettings.flagH){
                    noteText=CollectionEditor.buildSummary();
                }
            }else{
                loadUserItem();
                // A missing profile returns from onCreate here. The chart is already built, so
                // only the note section is skipped.
                if(userItem==null){
                    Log.v("test","userItem==null");
                    return;
                }
                if(userItem.analysis.length()>0) noteText="实情和论断："+userItem.analysis+"\n";
                if(userItem.family.length()>0) noteText=noteText+"六亲："+userItem.family+"\n";
                if(userItem.education.length()>0) noteText=noteText+"学历："+userItem.education+"\n";
                if(userItem.profession.length()>0) noteText=noteText+"职业："+userItem.profession+"\n";
                if(userItem.marriage.length()>0) noteText=noteText+"婚姻："+userItem.marriage+"\n";
                if(userItem.wealth.length()>0) noteText=noteText+"富贵："+userItem.wealth+"\n";
                if(userItem.luck.length()>0) noteText=noteText+"大运："+userItem.luck+"\n";
                if(userItem.liuYear.length()>0) noteText=noteText+"流年："+userItem.liuYear+"\n";
                // Two tag forms are removed from the start of other: first one of the
                // four-character tags [qm], [zw], [sj] or [lr], then a five-character [qm?] tag
                // whose fourth character is a digit, z or f.
                String otherStr=userItem.other;
                //Strip the chart type tag in front of the note
                if(otherStr.length()>=4 && (otherStr.substring(0,4).equals("[qm]") || otherStr.substring(0,4).equals("[zw]")
                        || otherStr.substring(0,4).equals("[sj]") || otherStr.substring(0,4).equals("[lr]"))){
                    otherStr=otherStr.substring(4);
                }
                // For example, [lr][qm3]text loses [lr] and then [qm3], leaving text. A bare [qm3]
                // has length 5, passes the length check and becomes empty, so no 其他 line is added.
                if(otherStr.length()>4 && otherStr.substring(0,3).equals("[qm")){
                    char tagChar=otherStr.charAt(3);
                    if((tagChar>='0' && tagChar<='9' || tagChar=='z' || tagChar=='f') && otherStr.charAt(4)==']'){
                        otherStr=otherStr.substring(5);
                    }
                }
                if(otherStr.length()>0) noteText=noteText+"其他："+otherStr+"\n";
            }
            // The note block stays hidden when no text was gathered.
            if(noteText.length()>0){
                noteContentView=findViewById(R.id.bz_show_form_content_tv);
                noteUpdateView=findViewById(R.id.bz_show_form_content_update_tv);
                noteUpdateLabelView=findViewById(R.id.bz_show_form_content_updatelab_tv);
                LinearLayout noteLayout=findViewById(R.id.bz_show_form_content_ll);
                noteContentView.setText("备注：\n\n"+noteText);
                noteLayout.setVisibility(View.VISIBLE);
                noteUpdateView.setOnClickListener(new CalnelixActionListener(this));
                // The update label is shown for flagG or flagH notes and made INVISIBLE, keeping
                // its space, for profile notes.
                if(!TimeSettings.flagF && !TimeSettings.flagI){
                    if(TimeSettings.flagG || TimeSettings.flagH){
                        noteUpdateLabelView.setVisibility(View.VISIBLE);
                    }
                }else{
                    noteUpdateLabelView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * With flagF, the profile is loaded and shown in a NotePopup whose edit button reaches
     * editNoteClickListener. Otherwise the editor activity opens with AppState.mode 2 and the
     * pp_type extra 4.
     */
    public final void openNoteEditor(){
        if(TimeSettings.flagF){
            loadUserItem();
            notePopup = new NotePopup(this,editNoteClickListener, userItem);
            notePopup.show();
        }else{
            AppState.mode=2;
            Intent intent = new Intent(this, EditableUserNote.class);
            intent.putExtra("pp_type",4);
            startActivity(intent);
        }
    }

    /**
     * Does nothing unless flagF is set. ganzhiIndexA must lie within the source list here; only
     * showNotePanel checks it against the size. The collection-list branch stores the list's own
     * element, so changes made through userItem reach that entry.
     */
    public final void loadUserItem(){
        if (!TimeSettings.flagF) return;

        if (TimeSettings.flagI) {
            if (null == userItem) {
                userItem = new UserProfile();
            }
            userItem.fromJson(
                    PagedListActivity2.cachedItems.get(TimeSettings.ganzhiIndexA).summary);
        } else {
            userItem = UserCollectionListForm.collectionList.get(TimeSettings.ganzhiIndexA);
        }
    }



    /**Opens the note editor from the note popup*/
    public View.OnClickListener editNoteClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the popup's edit button is acted on; other clicks routed here do nothing.
            if(v.getId()==R.id.pp_bottom_note_edit_tv){
                openUserNoteEditor(CalnelixForm.this);
            }
        }
    };

    /**
     * Sets AppState.mode to 4 before opening EditableUserNote, the same mode handleAction sets.
     */
    public static void openUserNoteEditor(CalnelixForm form){
        AppState.mode=4;
        Intent intent=new Intent(form,EditableUserNote.class);
        form.startActivity(intent);
    }


    /**
     * Greys every view whose code is one of the two void characters: the twelve cells by title,
     * the twelve fixed labels, seven lesson views and the three chuan views. Nothing is cleared
     * here; a greyed view keeps its background until clearHighlight runs from the checkbox.
     */
    public final void refreshBoard(){
        ChartSettings[] zhiArray =
               {chart.getCell(0),
                chart.getCell(1),
                chart.getCell(2),
                chart.getCell(3),
                chart.getCell(4),
                chart.getCell(5),
                chart.getCell(6),
                chart.getCell(7),
                chart.getCell(8),
                chart.getCell(9),
                chart.getCell(10),
                chart.getCell(11)};

        highlightIfMatch(tpZhi0View,zhiArray[0].title);highlightIfMatch(tpZhi1View,zhiArray[1].title);
        highlightIfMatch(tpZhi2View,zhiArray[2].title);highlightIfMatch(tpZhi3View,zhiArray[3].title);
        highlightIfMatch(tpZhi4View,zhiArray[4].title);highlightIfMatch(tpZhi5View,zhiArray[5].title);
        highlightIfMatch(tpZhi6View,zhiArray[6].title);highlightIfMatch(tpZhi7View,zhiArray[7].title);
        highlightIfMatch(tpZhi8View,zhiArray[8].title);highlightIfMatch(tpZhi9View,zhiArray[9].title);
        highlightIfMatch(tpZhi10View,zhiArray[10].title);highlightIfMatch(tpZhi11View,zhiArray[11].title);

        highlightIfMatch(ddpZhi0View,"巳");highlightIfMatch(ddpZhi1View,"午");
        highlightIfMatch(ddpZhi2View,"未");highlightIfMatch(ddpZhi3View,"申");
        highlightIfMatch(ddpZhi4View,"酉");highlightIfMatch(ddpZhi5View,"戌");
        highlightIfMatch(ddpZhi6View,"亥");highlightIfMatch(ddpZhi7View,"子");
        highlightIfMatch(ddpZhi8View,"丑");highlightIfMatch(lowerZhi9View,"寅");
        highlightIfMatch(lowerZhi10View,"卯");highlightIfMatch(lowerZhi11View,"辰");

        highlightIfMatch(keShangZhiView, chart.ke1Shang);highlightIfMatch(ke2ShangView, chart.ke2Shang);
        highlightIfMatch(ke2XiaView, chart.ke2Xia);highlightIfMatch(ke3ShangView, chart.ke3Shang);
        highlightIfMatch(ke3XiaView, chart.ke3Xia);highlightIfMatch(ke4ShangView, chart.ke4Shang);
        highlightIfMatch(ke4XiaView, chart.ke4Xia);

        highlightIfMatch(chuChuanView, chart.chuChuan);highlightIfMatch(zhongChuanView, chart.zhongChuan);
        highlightIfMatch(moChuanView, chart.moChuan);

    }



    /**
     * Maps 木, 火, 土, 金 and 水 to one fixed colour each. Any other string returns without touching
     * the view.
     */
    public final void setWuxingTextColor(TextView target,String sourceWuxing){
        int colorTone=Color.rgb(8,8,8);
        if(sourceWuxing.equals("木")){
            colorTone=Color.rgb(34,160,54);
        }else if(sourceWuxing.equals("火")){
            colorTone=Color.rgb(230,10,10);
        }else if(sourceWuxing.equals("土")){
            colorTone=Color.rgb(199,97,20);

        }else if(sourceWuxing.equals("金")){
            colorTone=Color.rgb(0,0,205);
        }else if(sourceWuxing.equals("水")){
            colorTone=Color.rgb(10,10,10);
        }else{

            return;
        }
        target.setTextColor(colorTone);
    }

    /**
     * Resolves the element with GanZhiTables.branchElement; a null result leaves the view's colour
     * unchanged.
     */
    public final void colorByStemCode(TextView targetView,String strValue){
        String wuxingCode="";
        wuxingCode=GanZhiTables.branchElement(strValue);
        if(wuxingCode==null) return;
        setWuxingTextColor(targetView,wuxingCode);
    }

    /**
     * Resolves the element with GanZhiTables.elementOf. It is used for stem values such as ke1Xia
     * and the chuan Gan, and a null result leaves the colour unchanged.
     */
    public final void colorByBranchCode(TextView targetView,String strValue){
        String wuxingCode="";
        wuxingCode=GanZhiTables.elementOf(strValue);
        if(wuxingCode==null) return;
        setWuxingTextColor(targetView,wuxingCode);
    }

    /**
     * Resets the background to fully transparent, but only for views whose code matches a void
     * character. This is the same test highlightIfMatch uses, so only views it may have greyed are
     * touched.
     */
    public final void clearHighlight(TextView targetView,String highlightCode){
        if(highlightCode.equals(highlightStem1) || highlightCode.equals(highlightStem2))
            targetView.setBackgroundColor(Color.argb(0,0xc8,0xc8,0xc8));

    }

    /**
     * Sets an opaque light grey background, 0xc8 in each channel, when the code equals either void
     * character.
     */
    public final void highlightIfMatch(TextView targetView,String highlightCode){
        if(highlightCode.equals(highlightStem1) || highlightCode.equals(highlightStem2))
            targetView.setBackgroundColor(Color.rgb(0xc8,0xc8,0xc8));

    }



}
