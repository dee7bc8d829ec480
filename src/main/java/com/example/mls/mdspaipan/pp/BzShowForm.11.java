package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;
import app.calendar.FontAdjustPopup;
import app.ui.listeners.FlowYearAdapter;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.LunarCalendar;
import app.ui.listeners2.ChartSettings;
import app.settings.AppSettings;
import app.settings.FileCopier;
import app.settings.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;

public class BzShowForm extends Activity {

    public FontAdjustPopup bottomMenu;
    public TextView guanfulianzhuText;
    public TextView yearPillarText;
    public TextView monthPillarText;
    public TextView dayPillarText;
    public TextView hourPillarText;
    public TextView pillarHeaderText;
    public TextView titleText = null;
    public TextView dateText = null;
    public TextView timeHeader = null;
    public TextView ganpanView = null;
    public TextView nianzhuText = null;
    public TextView monthztText = null;
    public TextView buttonView = null;
    public TextView shiliukongwang_main = null;
    public TextView lunyuText = null;
    public TextView shengchenView = null;
    public TextView monthText = null;
    public TextView gongpanMonth = null;
    public TextView yuanqiText = null;
    public TextView dayztText = null;
    public TextView yearztText = null;
    public TextView shiliukongwangText = null;
    public TextView lunyuText2 = null;
    public TextView monthztText2 = null;
    public TextView zhurenText = null;
    public TextView zhurenText2 = null;
    public TextView kongwangText = null;
    public TextView kongwangText2 = null;
    public TextView guishenText = null;
    public TextView luckJxView = null;
    public TextView guanfuText = null;
    public TextView guishenText2 = null;
    public TextView xingzuoText = null;
    public TextView txGongPan = null;
    public TextView xingxiuText = null;
    public TextView yMinggong = null;
    public TextView tiangan = null;
    public TextView huItem = null;
    public TextView guanfuText2 = null;
    public TextView diqi = null;
    public TextView tianganText = null;
    public TextView dayunText = null;
    public TextView solarText = null;
    public TextView nongliText = null;
    public TextView nongliText2 = null;
    public TextView cangganText = null;
    public TextView wuxingText2 = null;
    public TextView bazhiText = null;
    public TextView bazhiText2 = null;
    public TextView cangganText2 = null;
    public TextView wuxingText = null;
    public TextView guanfulianzhuText2 = null;
    public TextView wangxiangsixiuText = null;
    public TextView shenshaText = null;
    public TextView nayinText = null;
    public TextView remarkText = null;
    public TextView summaryText = null;
    public TextView note3Text = null;
    public TextView note8Text = null;
    public TextView note9Text = null;
    public TextView note10Text = null;
    public TextView note0Text = null;
    public TextView wangxiangsixiugongzuoView = null;
    public TextView wangxiangsixiuanmioView = null;
    public TextView detailText = null;
    public TextView txzztpTipText = null;
    public TextView hintText = null;
    public TextView footerText = null;
    public TextView benqiWxHealthText = null;
    public TextView note2Text = null;
    public TextView note0ZwText = null;
    public TextView note0CollectionText = null;
    public TextView note5Text = null;
    public TextView bijianText = null;
    public TextView jiecaiText = null;
    public TextView shishenText = null;
    public TextView shangguanText = null;
    public TextView piancaiText = null;
    public TextView zhengcaiText = null;
    public TextView qishaText = null;
    public TextView zhengguanText = null;
    public TextView pianyinText = null;
    public TextView zhengyinText = null;
    public TextView tTelteBexLab21LText = null;
    public TextView teltebexText2 = null;
    public TextView teltebexListText = null;
    public TextView liunianText = null;
    public TextView teltebexTimeText = null;
    public TextView ddlrText = null;
    public TextView ageText = null;
    public TextView yearText = null;
    public TextView shouYeCunUnicode = null;
    public TextView bzShowview31 = null;
    public TextView bzShowview36Bu = null;
    public TextView bzShowview52erlu = null;
    public TextView textView118 = null;
    public TextView textView117 = null;
    public TextView bzShowview53 = null;
    public TextView bzShowview54 = null;
    public TextView bzShowview55 = null;
    public TextView bzShowview56 = null;
    public TextView note1Text = null;
    public TextView note7Text = null;
    public TextView note4CalText = null;
    public TextView note4Cal3Text = null;
    public TextView taixiText = null;
    public TextView shengongText = null;
    public TextView kongwangDayText = null;
    public TextView kongwangYearText = null;
    public TextView minggongText = null;
    public TextView taiyuanText = null;
    public TextView subtitleText = null;
    public TextView captionText = null;
    public TextView jisiText = null;
    public TextView fuyinText = null;
    public TextView fuyinText2 = null;
    public TextView fuyinListText = null;
    public TextView sanjiaText = null;
    public TextView beishuText = null;
    public TextView qiyunText = null;
    public TextView jiaoyunText = null;
    public TextView bzShowView79 = null;
    public TextView bzShowView710 = null;
    public TextView nameView = null;
    public TextView descriptionLabel = null;
    public TextView descriptionView = null;
    public TextView levelLabel = null;
    public TextView levelView = null;
    public TextView mainLabel = null;
    public TextView mainView = null;
    public TextView sideLabel = null;
    public TextView sideView = null;
    public TextView extraLabel = null;
    public TextView extraView = null;
    public TextView extraNoteText = null;
    public FlowYearAdapter liunianAdapter = null;
    public TextView solarDateText = null;
    public TextView lunarDateText = null;
    public TextView birthPlaceText = null;
    public TextView trueSolarTimeText = null;
    public TextView constellationText = null;
    public TextView jieqiText = null;
    public TextView xiaoyunText = null;
    public TextView liuyueText = null;
    public TextView renyuanText = null;
    public TextView liuriText = null;
    public TextView liushiText = null;
    public TextView genderText = null;
    public TextView birthText = null;
    public TextView note6Text = null;
    public TextView benqiWxCountLabelText = null;
    public TextView benqiWxCountText = null;
    public TextView sunlab005Text = null;
    public TextView textView131 = null;
    public TextView textView132 = null;
    public TextView textView133 = null;
    public TextView textView134 = null;
    public TextView textView135 = null;
    public TextView bzShowView72 = null;
    public TextView textView136 = null;
    public TextView bzShowView75 = null;
    public TextView bzShowView76 = null;
    public TextView bzShowView77 = null;
    public TextView bzShowView78 = null;
    public TextView currentLuckText = null;
    public TextView currentYearText = null;
    public TextView xiyongshenText = null;
    public TextView jishenText = null;
    public TextView tiaohouText = null;
    public TextView yongshenText = null;


    /**
     * Creates all storage folders first, then copies the screenshot root to the backup path only
     * when it is absent. After that it takes the screenshot, so the target folder exists before
     * the file is written.
     */
    public final void shareForm()
    {
        new StoragePaths().createAllDirs();
        StoragePaths pathsManager = new StoragePaths();
        new FileCopier().copyIfAbsent(pathsManager.getBzScreenRoot(), pathsManager.getDbBakPath());

        saveScreenshot();
    }


    /**
     * Captures the current window into a JPEG named "mds_" plus the current millisecond time,
     * under the base path. On success, it asks the media scanner to index the file. A toast
     * reports either the folder or a failure.
     */
    public final void saveScreenshot()
    {
        StoragePaths pathsManager = new StoragePaths();
        String  baName = "mds_"+System.currentTimeMillis();
        String  screenRoot = pathsManager.basePath;
        // The millisecond suffix keeps names unique between captures. Two captures in the same
        // millisecond would write to the same file.
        String  screenFullPathReal = pathsManager.resolvePath(pathsManager.basePath+baName+".jpg");

        //获取屏幕
        View dView = getWindow().getDecorView();
        boolean saved = true;
        // The drawing cache has to be enabled and built before getDrawingCache returns the
        // window's pixels.
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bitmap = dView.getDrawingCache();
        //获取状态栏高度与屏幕宽高
        Rect rect = new Rect();
        // The top of the visible display frame gives the status bar height used for the crop
        // below.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 截去状态栏部分
        Bitmap _bitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, metrics.widthPixels, metrics.heightPixels-statusBarHeight);
        // Release the drawing cache only after the crop has read from it. Otherwise the next
        // capture could reuse a stale cache.
        dView.destroyDrawingCache();


        //保存圖片
        try {
            FileOutputStream fos = new FileOutputStream(screenFullPathReal);
            // JPEG quality 90. Any exception from opening, writing or closing the file marks the
            // save as failed.
            _bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        }

        // Only a successfully written file is passed to the media scanner. A failure clears
        // screenRoot, and that switches the toast to the failure text.
        if(saved) {
            //通知媒体库扫描新图片
            Uri uri = Uri.fromFile(new File(screenFullPathReal));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(intent);
        }else{
            screenRoot = null;
        }

        String showText;
        if(screenRoot!=null){
            showText = "已经截屏保存在到" + screenRoot + "文件夹下";
        }else {
            showText = "截屏失败！";
        }
        Toast.makeText(this,showText, Toast.LENGTH_SHORT).show();
    }

    /**
     * Static entry point that opens the user note on the given form.
     */
    public static void openUserNoteOf(BzShowForm bzShowForm) {
        bzShowForm.openUserNote();
    }

    /*
     * 按五行名称（木、火、土、金、水）设置文字颜色，其他名称不改动
     * */
    public final void setElementColor(TextView textView, String elementName){
        if(textView==null) return;
        if(elementName==null) return;
        int red_color=Color.rgb(8,8,8);
        if(elementName.equals("木")){
            red_color = Color.rgb(34, 160,54);
        }else if(elementName.equals("火")){
            red_color = Color.rgb(230,10,10);
        }else if(elementName.equals("土")){
            red_color = Color.rgb(199,97,20);
        }else if(elementName.equals("金")){
            red_color = Color.rgb(0,0,205);
        }else if(elementName.equals("水")){
            // Water uses a near-black 10,10,10, almost the same as the default text colour 8,8,8.
            red_color = Color.rgb(10,10,10);
        }else{
            return;
        }
        textView.setTextColor(red_color);
    }

    /*
     * 先查出对应的五行，再设置颜色
     * */
    public final void setElementColorByCode(TextView textView, String elementCode){

        // This looks up the element by code. setElementColorByName instead looks it up by display
        // name.
        String elementName = GanZhiTables.elementOf(elementCode);
        if(elementName==null) return;
        setElementColor(textView, elementName);
    }

    // 每隔 11 项取一项的高度累加，作为网格总高度
    public void fitGridHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) return;
        int totalHeight = 0;
        // Take only every 11th adapter item (0, 11, 22, …) and sum their heights, so each step of
        // 11 items adds one item's height to the total. Example: 33 items measure items 0, 11 and
        // 22, giving three heights. An adapter with 0 items leaves the height at 0.
        for (int i = 0; i < adapter.getCount(); i+=0x00b) {
            View item = adapter.getView(i, null, gridView);
            // Measure with unspecified size (0, 0) so each item reports its natural height before
            // the grid has laid it out.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams greedLayout = gridView.getLayoutParams();
        greedLayout.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) greedLayout).setMargins(0x001, 0x001, 0x001, 0x001);
        gridView.setLayoutParams(greedLayout);
    }

    // 开启 cunColor 时把各文本恢复为默认颜色
    public final void resetTextColors(){

        if(!AppSettings.cunColor) return;

        // Every view is handed to setDefaultTextColor, which skips nulls. A view that was never
        // bound is therefore ignored. Any new TextView that can be tinted needs a line here too,
        // or it keeps its element colour after a reset.
        setDefaultTextColor(dateText);
        setDefaultTextColor(timeHeader);
        setDefaultTextColor(ganpanView);
        setDefaultTextColor(nianzhuText);
        setDefaultTextColor(monthztText);
        setDefaultTextColor(buttonView);
        setDefaultTextColor(shengchenView);
        setDefaultTextColor(monthText);
        setDefaultTextColor(gongpanMonth);
        setDefaultTextColor(yuanqiText);
        setDefaultTextColor(dayztText);
        setDefaultTextColor(yearztText);
        setDefaultTextColor(monthztText2);
        setDefaultTextColor(zhurenText);
        setDefaultTextColor(zhurenText2);
        setDefaultTextColor(kongwangText);
        setDefaultTextColor(kongwangText2);
        setDefaultTextColor(guishenText);
        setDefaultTextColor(guishenText2);
        setDefaultTextColor(xingzuoText);
        setDefaultTextColor(txGongPan);
        setDefaultTextColor(xingxiuText);
        setDefaultTextColor(yMinggong);
        setDefaultTextColor(tiangan);
        setDefaultTextColor(diqi);
        setDefaultTextColor(tianganText);
        setDefaultTextColor(dayunText);
        setDefaultTextColor(solarText);
        setDefaultTextColor(nongliText);
        setDefaultTextColor(bazhiText);
        setDefaultTextColor(nongliText2);
        setDefaultTextColor(bazhiText2);
        setDefaultTextColor(cangganText);
        setDefaultTextColor(cangganText2);
        setDefaultTextColor(wuxingText2);
        setDefaultTextColor(wuxingText);
        setDefaultTextColor(shiliukongwang_main);
        setDefaultTextColor(shiliukongwangText);
        setDefaultTextColor(luckJxView);
        setDefaultTextColor(huItem);
        setDefaultTextColor(lunyuText);
        setDefaultTextColor(lunyuText2);
        setDefaultTextColor(guanfuText);
        setDefaultTextColor(guanfuText2);
        setDefaultTextColor(guanfulianzhuText);
        setDefaultTextColor(guanfulianzhuText2);
        setDefaultTextColor(wangxiangsixiuText);
        setDefaultTextColor(wangxiangsixiugongzuoView);
        setDefaultTextColor(wangxiangsixiuanmioView);
        setDefaultTextColor(txzztpTipText);
        setDefaultTextColor(tTelteBexLab21LText);
        setDefaultTextColor(teltebexText2);
        setDefaultTextColor(teltebexListText);
        setDefaultTextColor(liunianText);
        setDefaultTextColor(teltebexTimeText);
        setDefaultTextColor(ddlrText);
        setDefaultTextColor(jisiText);
        setDefaultTextColor(fuyinText);
        setDefaultTextColor(fuyinText2);
        setDefaultTextColor(fuyinListText);
        setDefaultTextColor(sanjiaText);
        setDefaultTextColor(beishuText);
        setDefaultTextColor(shouYeCunUnicode);
        setDefaultTextColor(bzShowview31);
        setDefaultTextColor(bzShowview36Bu);
        setDefaultTextColor(bzShowview52erlu);
        setDefaultTextColor(textView118);
        setDefaultTextColor(textView117);
        setDefaultTextColor(bzShowview53);
        setDefaultTextColor(bzShowview54);
        setDefaultTextColor(bzShowview55);
        setDefaultTextColor(bzShowview56);
        setDefaultTextColor(note1Text);
        setDefaultTextColor(note7Text);
        setDefaultTextColor(note4CalText);
        setDefaultTextColor(note4Cal3Text);
        setDefaultTextColor(benqiWxHealthText);
        setDefaultTextColor(note2Text);
        setDefaultTextColor(note3Text);
        setDefaultTextColor(note8Text);
        setDefaultTextColor(note9Text);
        setDefaultTextColor(note10Text);
        setDefaultTextColor(note0Text);
        setDefaultTextColor(note0ZwText);
        setDefaultTextColor(note0CollectionText);
        setDefaultTextColor(note5Text);
        setDefaultTextColor(note6Text);
        setDefaultTextColor(benqiWxCountLabelText);
        setDefaultTextColor(benqiWxCountText);
        setDefaultTextColor(sunlab005Text);
        setDefaultTextColor(textView131);
        setDefaultTextColor(textView132);
        setDefaultTextColor(textView133);
        setDefaultTextColor(textView134);
        setDefaultTextColor(textView135);
        setDefaultTextColor(bzShowView72);
        setDefaultTextColor(textView136);
        setDefaultTextColor(bzShowView75);
        setDefaultTextColor(bzShowView76);
        setDefaultTextColor(bzShowView77);
        setDefaultTextColor(bzShowView78);
        setDefaultTextColor(bzShowView79);
        setDefaultTextColor(bzShowView710);
        setDefaultTextColor(nameView);
        setDefaultTextColor(descriptionLabel);
        setDefaultTextColor(descriptionView);
        setDefaultTextColor(levelLabel);
        setDefaultTextColor(levelView);
        setDefaultTextColor(mainLabel);
        setDefaultTextColor(mainView);
        setDefaultTextColor(sideLabel);
        setDefaultTextColor(sideView);
        setDefaultTextColor(extraLabel);
        setDefaultTextColor(extraView);
        setDefaultTextColor(extraNoteText);
        setDefaultTextColor(bijianText);
        setDefaultTextColor(jiecaiText);
        setDefaultTextColor(shishenText);
        setDefaultTextColor(shangguanText);
        setDefaultTextColor(piancaiText);
        setDefaultTextColor(zhengcaiText);
        setDefaultTextColor(qishaText);
        setDefaultTextColor(zhengguanText);
        setDefaultTextColor(pianyinText);
        setDefaultTextColor(zhengyinText);
        setDefaultTextColor(shenshaText);
        setDefaultTextColor(nayinText);
        setDefaultTextColor(taiyuanText);
        setDefaultTextColor(minggongText);
        setDefaultTextColor(shengongText);
        setDefaultTextColor(taixiText);
        setDefaultTextColor(kongwangDayText);
        setDefaultTextColor(kongwangYearText);
        setDefaultTextColor(titleText);
        setDefaultTextColor(subtitleText);
        setDefaultTextColor(qiyunText);
        setDefaultTextColor(jiaoyunText);
        setDefaultTextColor(ageText);
        setDefaultTextColor(yearText);
        setDefaultTextColor(yearPillarText);
        setDefaultTextColor(monthPillarText);
        setDefaultTextColor(dayPillarText);
        setDefaultTextColor(hourPillarText);
        setDefaultTextColor(pillarHeaderText);
        setDefaultTextColor(genderText);
        setDefaultTextColor(birthText);
        setDefaultTextColor(solarDateText);
        setDefaultTextColor(lunarDateText);
        setDefaultTextColor(birthPlaceText);
        setDefaultTextColor(trueSolarTimeText);
        setDefaultTextColor(constellationText);
        setDefaultTextColor(jieqiText);
        setDefaultTextColor(renyuanText);
        setDefaultTextColor(strengthText);
        setDefaultTextColor(xiyongshenText);
        setDefaultTextColor(jishenText);
        setDefaultTextColor(yongshenText);
        setDefaultTextColor(tiaohouText);
        setDefaultTextColor(luckStep1Text);
        setDefaultTextColor(luckStep2Text);
        setDefaultTextColor(luckStep3Text);
        setDefaultTextColor(luckStep4Text);
        setDefaultTextColor(luckStep5Text);
        setDefaultTextColor(luckStep6Text);
        setDefaultTextColor(luckStep7Text);
        setDefaultTextColor(luckStep8Text);
        setDefaultTextColor(luckStep9Text);
        setDefaultTextColor(luckStep10Text);
        setDefaultTextColor(luckStep11Text);
        setDefaultTextColor(luckStep12Text);
        setDefaultTextColor(luckStep13Text);
        setDefaultTextColor(luckStep14Text);
        setDefaultTextColor(luckStep15Text);
        setDefaultTextColor(xiaoyunText);
        setDefaultTextColor(liuyueText);
        setDefaultTextColor(liuriText);
        setDefaultTextColor(liushiText);
        setDefaultTextColor(currentLuckText);
        setDefaultTextColor(currentYearText);
    }

    // 把文字設置顏色
    public final void setElementColorByName(TextView textView, String targetText) {
        String ganZhiWuXing = GanZhiTables.elementOfName(targetText);
        if (ganZhiWuXing == null) {
            return;
        }
        setElementColor(textView, ganZhiWuXing);
    }

    /**
     * Sets the shared default text colour 8,8,8. A null view is ignored.
     */
    public final void setDefaultTextColor(TextView textView){
        if(textView==null) return;
        int red_color=Color.rgb(8,8,8);
        textView.setTextColor(red_color);

    }

    /**
     * Fills the six name, description, level, main, side and extra views from one GridKeySchedule.
     * It is built from the year pillar, the pending text and a previous stem name. All six views
     * must already be bound, because none of them is null-checked.
     */
    public final void updateStatsText() {

        LunarCalendar chart = baziChart;
        // The previous stem name is passed only when dayOffsetB is positive. For zero or a
        // negative offset, an empty string is passed.
        String pinban00 = chart.dayOffsetB>0 ? chart.prevStemName : "";

        keyboard.grid.GridKeySchedule gPass = new keyboard.grid.GridKeySchedule(ChartSettings.yearPillar, ChartSettings.pendingText, pinban00);

        nameView.setText(gPass.firstDisplay);
        descriptionView.setText(gPass.combinedPrefix);
        levelView.setText(gPass.secondGlyph);
        mainView.setText(gPass.secondTransform);
        sideView.setText(gPass.lookupKey);
        extraView.setText(gPass.resolvedValue);
    }

    /**
     * Each call builds a new popup and stores it in bottomMenu, replacing the earlier reference.
     */
    public void showFontDialog() {
        bottomMenu = new FontAdjustPopup(BzShowForm.this, onFontAdjustClick);
        bottomMenu.show();
    }

}
