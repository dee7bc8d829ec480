/*
 * Shows a chart's four pillars and an optional luck pillar, colours each character by its element,
 * and lists a shensha for every pillar relative to one reference branch. Every input comes from
 * static state: `TimeSettings` holds the pillars, sex and lunar date, and `ZodiacHelper` holds
 * `mode`, `lastInput`, `lastOutput`, `ganZhi`, `lastTag`, `lastKey` and `selectedIndex`. All of
 * these must be set before the activity starts. `onCreate` binds the views, fills the pillars and
 * header, then branches twice on `ZodiacHelper.mode`, 1, 2 or 3, first for titles and then for
 * data. Each handled mode picks a reference value and passes it to `fillShenShaTexts`,
 * `fillPalaceNotes` and a `GongView` placed in `shenShaLayout`.
 */
package com.example.mls.mdspaipan.liunian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.BranchCycle;
import app.bazi.analysis.ZodiacHelper;
import app.bazi.analysis.GongView;
import app.bazi.analysis.ShenShaClickListener;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;

public class ShenShaView extends Activity{
	//性别
	public TextView genderText = null;
	//出生年干支(天干)
	public TextView yearStemText = null;
	//出生年地支(地支)
	public TextView yearBranchText = null;
	//出生月天干
	public TextView monthStemText = null;
	//出生月地支
	public TextView monthBranchText = null;
	//出生日天干
	public TextView dayStemText = null;
	//出生日地支
	public TextView dayBranchText = null;
	//出生时天干
	public TextView hourStemText = null;
	//出生时地支
	public TextView hourBranchText = null;
	//大运天干
	public TextView luckStemText = null;
	//大运地支
	public TextView luckBranchText = null;
	//出生年神煞(天干)
	public TextView yearStemShenShaText = null;
	//出生月神煞（天干）
	public TextView monthStemShenShaText = null;
	//出生日神煞（天干）
	public TextView dayStemShenShaText = null;
	//出生时神煞（天干）
	public TextView hourStemShenShaText = null;
	//大运天干神煞
	public TextView luckStemShenShaText = null;
	//出生年（地支）神煞
	public TextView yearBranchShenShaText = null;
	//出生月（地支）神煞
	public TextView monthBranchShenShaText = null;
	//出生日（地支）神煞
	public TextView dayBranchShenShaText = null;
	//出生时（地支）神煞
	public TextView hourBranchShenShaText = null;
	//大运地支神煞
	public TextView luckBranchShenShaText = null;
	//流年串宫
	public TextView liuYearNoteText = null;
	/**
	 * These hold the year, month, day and hour palace strings that mode 1 works out in `onCreate`.
	 */
	public TextView liuYearYearsText = null;
	public TextView liuYearMonthsText = null;
	public TextView liuYearDaysText = null;
	public TextView liuYearTimesText = null;
	//胎元命宫身宫空亡小限
	public TextView taiYuanText = null;
	/**
	 * Filled by `fillPalaceNotes`, each with a coloured line for its palace.
	 */
	public TextView mingGongText = null;
	public TextView shenGongText = null;
	/**
	 * Receives the void-branch text that `voidBranches` works out from the day pillar.
	 */
	public TextView emptyWaveText = null;
	public LinearLayout liuYearLayout = null;
	public LinearLayout flowLuckLayout = null;
	public TextView liuYearTitleText = null;
	public TextView styleText = null;
	public TextView titleLogoText = null;
	public TextView noteBranchText = null;
	public TextView noteText = null;
	public TextView otherNoteText = null;
	public TextView smallLimitText = null;
	/**
	 * Created anew in each `onCreate`; its `text`, `first`, `second` and `third` fields also serve
	 * as scratch storage for the mode 1 palace walk.
	 */
	public ZodiacHelper ganZhiCalculator = null;
	/**
	 * Holds exactly one child: the `GongView` output, which replaces whatever was there before.
	 */
	public  LinearLayout shenShaLayout = null;
	
	/**
	 * Finishes the given activity; the back arrow's click listener calls it.
	 */
	public static void closeView(ShenShaView view){
		view.finish();
		
	}
	
	/**
	 * Starts `ShiErGongView` with an explicit intent from the given activity.
	 */
	public static void openShiErGongView(ShenShaView view){
		Intent  intent = new Intent(view,ShiErGongView.class);
		view.startActivity(intent);
		
	}
	

	
	/**
	 * Sets the shensha line under each birth pillar. Branch texts pass the pillar's second
	 * character straight to `findAnimal`, while stem texts first convert the first character with
	 * `getStemBranch`. Every `TimeSettings` pillar must hold at least two characters, or
	 * `substring` throws `StringIndexOutOfBoundsException`. The luck-pillar shensha texts are not
	 * touched here.
	 */
	public final void fillShenShaTexts(String  dizhi){	
		
		yearBranchShenShaText.setText(ganZhiCalculator.findAnimal(dizhi,TimeSettings.yearPillar.substring(1,2)));
		monthBranchShenShaText.setText(ganZhiCalculator.findAnimal(dizhi,TimeSettings.monthPillar.substring(1,2)));
		dayBranchShenShaText.setText(ganZhiCalculator.findAnimal(dizhi,TimeSettings.dayPillar.substring(1,2)));
		hourBranchShenShaText.setText(ganZhiCalculator.findAnimal(dizhi,TimeSettings.hourPillar.substring(1,2)));
		
		yearStemShenShaText.setText(ganZhiCalculator.findAnimal(dizhi,ganZhiCalculator.getStemBranch(TimeSettings.yearPillar.substring(0, 1))));
		monthStemShenShaText.setText(ganZhiCalculator.findAnimal(dizhi,ganZhiCalculator.getStemBranch((TimeSettings.monthPillar.substring(0, 1)))));
		dayStemShenShaText.setText(ganZhiCalculator.findAnimal(dizhi,ganZhiCalculator.getStemBranch((TimeSettings.dayPillar.substring(0, 1)))));
		hourStemShenShaText.setText(ganZhiCalculator.findAnimal(dizhi,ganZhiCalculator.getStemBranch(TimeSettings.hourPillar.substring(0, 1))));
		
	}
	
	/**
	 * Builds three coloured lines, each with the same steps, for the pillars in `lastTag` (胎元),
	 * `ganZhi` (命宫) and `lastKey` (身宫). A pillar that is null or shorter than two characters skips
	 * its block, and its `TextView` keeps its previous text.
	 */
	public final void fillPalaceNotes(String gongZhi){
		
		String _tai = ZodiacHelper.lastTag;
		if (_tai!=null && _tai.length() >=2){
			
			String taigan = _tai.substring(0, 1);
			String taizhi = _tai.substring(1, 2);
			String ShenSha1 = ganZhiCalculator.findAnimal(gongZhi,ganZhiCalculator.getStemBranch(taigan));
			
			String ShenSha2 = ganZhiCalculator.findAnimal(gongZhi,taizhi);
			
			String _tis = " "+_tai+" ";
			String txt = "胎元: "+ShenSha1+_tis+ShenSha2;
			SpannableStringBuilder sb = new SpannableStringBuilder(txt);
			 // The prefix, two CJK characters plus a colon and a space, is 4 chars, so green
			 // covers [0,4). With two-character shensha results and the pillar 甲子: `_tis` = " 甲子 "
			 // (length 4), red covers [4,6), `startIndex` = 4+2+4 = 10, and the second red span
			 // covers [10,12). With `SPAN_EXCLUSIVE_INCLUSIVE`, text inserted at a span's end
			 // takes that span's colour.
			 sb.setSpan(new ForegroundColorSpan(Color.rgb(34, 180, 100)), 0,4,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);    
			 sb.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), 4,4+ShenSha1.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
			 int startIndex = 4+ShenSha1.length()+_tis.length();
			 sb.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), startIndex,startIndex+ShenSha2.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				taiYuanText.setText(sb);
		
		}
		String mi = ZodiacHelper.ganZhi;
		
		if (mi!=null && mi.length() >=2){
			String mingAn = mi.substring(0, 1);
			String mingzhi = mi.substring(1, 2);
			String ShenSha1 = ganZhiCalculator.findAnimal(gongZhi,ganZhiCalculator.getStemBranch(mingAn));
			String ShenSha2 = ganZhiCalculator.findAnimal(gongZhi,mingzhi);
			String _tis = " "+mi+" ";
			String txt = "命宫: "+ShenSha1+_tis+ShenSha2;
			SpannableStringBuilder sb = new SpannableStringBuilder(txt);
			 sb.setSpan(new ForegroundColorSpan(Color.rgb(34, 180, 100)), 0,4,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);    
			 sb.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), 4,4+ShenSha1.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
			 int startIndex = 4+ShenSha1.length()+_tis.length();
			 sb.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), startIndex,startIndex+ShenSha2.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mingGongText.setText(sb);
			
		}
		
		String shengong = ZodiacHelper.lastKey;
		if (shengong!=null && shengong.length() >=2){
			String shenGan = shengong.substring(0, 1);
			String shenzhi = shengong.substring(1, 2);
			String ShenSha1 = ganZhiCalculator.findAnimal(gongZhi,ganZhiCalculator.getStemBranch(shenGan));
			String ShenSha2 = ganZhiCalculator.findAnimal(gongZhi,shenzhi);
			String _tis = " "+shengong+" ";
			String txt = "身宫: "+ShenSha1+_tis+ShenSha2;
			SpannableStringBuilder sb = new SpannableStringBuilder(txt);
			 sb.setSpan(new ForegroundColorSpan(Color.rgb(34, 180, 100)), 0,4,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);    
			 sb.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), 4,4+ShenSha1.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
			 int startIndex = 4+ShenSha1.length()+_tis.length();
			 sb.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), startIndex,startIndex+ShenSha2.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			shenGongText.setText(sb);
			
		}
	}

	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any `findViewById` call below, or those calls find
        // nothing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_sha_view);
        ImageView iv = (ImageView) this.findViewById(R.id.bz_show_form_title_back_iv);
        iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeView(ShenShaView.this);
				
			}
		});
        
        
			 // Must exist before the shensha and palace lookups further down.
			 ganZhiCalculator = new ZodiacHelper();
	       
	        yearStemText = (TextView) findViewById(R.id.bz_show_form_bz_yeargan_tv);
	        yearBranchText = (TextView) findViewById(R.id.bz_show_form_bz_yearzhi_tv);
	        monthStemText = (TextView) findViewById(R.id.bz_show_form_bz_monthgan_tv);
	        monthBranchText = (TextView) findViewById(R.id.bz_show_form_bz_monthzhi_tv);
	        dayStemText = (TextView) findViewById(R.id.bz_show_form_bz_daygan_tv);
	        dayBranchText = (TextView) findViewById(R.id.bz_show_form_bz_dayzhi_tv);
	        hourStemText = (TextView) findViewById(R.id.bz_show_form_bz_timegan_tv);
	        hourBranchText = (TextView) findViewById(R.id.bz_show_form_bz_timezhi_tv);
	        
	        luckStemText = (TextView) findViewById(R.id.bz_show_form_bz_flowluck_gan_tv);
	        luckBranchText = (TextView) findViewById(R.id.bz_show_form_bz_flowluck_zhi_tv);
	        
	        // Clears the pillar texts first; the luck-pillar texts stay empty when there is no
	        // luck pillar.
	        yearStemText.setText("");
	        yearBranchText.setText("");
	        monthStemText.setText("");
	        monthBranchText.setText("");
	        dayStemText.setText("");
	        dayBranchText.setText("");
	        hourStemText.setText("");
	        hourBranchText.setText("");
	        luckStemText.setText("");
	        luckBranchText.setText("");
	        
	        titleLogoText  = (TextView) findViewById(R.id.shen_ss_show_title_logo_tv);
	        emptyWaveText  = (TextView) findViewById(R.id.shen_s_show_view_kongwang_tv);
	        styleText = (TextView) findViewById(R.id.shen_s_view_ts_styple_tv);
	        liuYearTitleText = (TextView) findViewById(R.id.shen_s_view_liuyear_name_title);
	        noteBranchText = (TextView) findViewById(R.id.shen_s_show_view_bz_ss_note_zhi_tv); 
	        noteText = (TextView) findViewById(R.id.shen_s_show_view_bz_ss_note_tv); 
	        genderText = (TextView) findViewById(R.id.shen_s_show_view_sex);
	        liuYearLayout = (LinearLayout) findViewById(R.id.shen_s_show_view_liuyear_ll);
	        flowLuckLayout = (LinearLayout) findViewById(R.id.shen_s_show_view_flow_luck_ll);
	        liuYearNoteText = (TextView) findViewById(R.id.shen_s_show_view_liuyear_chuanggong_note_tv);
	        liuYearYearsText = (TextView) findViewById(R.id.shen_s_show_view_liuyear_years_tv);
	        
	        liuYearMonthsText = (TextView) findViewById(R.id.shen_s_show_view_liuyear_months_tv);
	        liuYearDaysText = (TextView) findViewById(R.id.shen_s_show_view_liuyear_days_tv);
	        liuYearTimesText = (TextView) findViewById(R.id.shen_s_show_view_liuyear_times_tv);
	        
	       
	        
	        yearStemShenShaText = (TextView) findViewById(R.id.bz_show_form_bz_yeargan_ss_tv);
	        monthStemShenShaText = (TextView) findViewById(R.id.bz_show_form_bz_monthgan_ss_tv);
	        dayStemShenShaText = (TextView) findViewById(R.id.bz_show_form_bz_daygan_ss_tv);
	       
	        hourStemShenShaText = (TextView) findViewById(R.id.bz_show_form_bz_timegan_ss_tv);
	        luckStemShenShaText = (TextView) findViewById(R.id.bz_show_form_bz_luckgan_ss_tv);
	        
	        
	        yearBranchShenShaText = (TextView) findViewById(R.id.bz_show_form_bz_yearzhi_ss_tv); 
	        monthBranchShenShaText = (TextView) findViewById(R.id.bz_show_form_bz_monthzhi_ss_tv);
	        dayBranchShenShaText = (TextView) findViewById(R.id.bz_show_form_bz_dayzhi_ss_tv);
	        
	        hourBranchShenShaText = (TextView) findViewById(R.id.bz_show_form_bz_timezhi_ss_tv);
	        luckBranchShenShaText = (TextView) findViewById(R.id.bz_show_form_bz_luckzhi_ss_tv);
	        
	        taiYuanText  = (TextView) findViewById(R.id.shen_s_show_view_taiyuan_tv);
	        
	        mingGongText = (TextView) findViewById(R.id.shen_s_show_view_minggong_tv);
	        shenGongText = (TextView) findViewById(R.id.shen_s_show_view_shengong_tv);
	        
	        otherNoteText = (TextView) findViewById(R.id.shen_s_show_other_note_tv);
	        
	       
	        shenShaLayout = (LinearLayout) findViewById(R.id.shen_s_view_srg_lv);
	        
		       TextView mingPanText = (TextView) this.findViewById(R.id.shen_s_show_view_mingpan_tv);
		       mingPanText.setOnClickListener(new ShenShaClickListener(this));
		       smallLimitText= (TextView) this.findViewById(R.id.shen_s_show_view_xiaoxian_tv);
		        
		     
		      // A `sex` value of 1 shows 乾; any other value shows 坤.
		      if (TimeSettings.sex==1)	this.genderText.setText("乾: ");
		      else this.genderText.setText("坤: ");
		      // Each pillar string holds its stem at index 0 and its branch at index 1.
		      String temp = TimeSettings.dayPillar.substring(0, 1);
		      String ri =  TimeSettings.dayPillar.substring(1, 2);
		      String nian = TimeSettings.yearPillar.substring(0, 1);
		      String nianzhi = TimeSettings.yearPillar.substring(1, 2);
			  String yue = TimeSettings.monthPillar.substring(0, 1);
			  String yuezhi = TimeSettings.monthPillar.substring(1, 2);
			  String shi = TimeSettings.hourPillar.substring(0, 1);
			  String shizhi = TimeSettings.hourPillar.substring(1, 2);

			  this.yearStemText.setText(nian);
			  this.yearBranchText.setText(nianzhi);
			  this.monthStemText.setText(yue);
			  this.monthBranchText.setText(yuezhi);
			  this.dayStemText.setText(temp);
			  this.dayBranchText.setText(ri);
			  this.hourStemText.setText(shi);
			  this.hourBranchText.setText(shizhi);
			  
			  // `voidBranches` works from the whole day pillar, and its result is shown as "[…空]".
			  String ungStr = GanZhiTables.voidBranches(TimeSettings.dayPillar);

				this.emptyWaveText.setText("[" + ungStr + "空]");
				
             	// Stem texts are coloured through `applyBranchColor`, which uses `elementOf`.
             	// Branch texts go through `applyStemColor`, which uses `branchElement`. When a
             	// lookup returns null, the colour is left as the layout set it.
             	applyBranchColor(this.yearStemText,nian);
        		applyStemColor(this.yearBranchText,nianzhi);
        		applyBranchColor(this.monthStemText,yue);
        		applyStemColor(this.monthBranchText,yuezhi);
        		applyBranchColor(this.dayStemText,temp);
        		applyStemColor(this.dayBranchText,ri);
        		applyBranchColor(this.hourStemText,shi);
        		applyStemColor(this.hourBranchText,shizhi);
        		
        		// `lastInput` supplies the luck pillar. Without it, the luck row goes `INVISIBLE`,
        		// keeping its space; mode 1 later makes it visible again.
        		if (ZodiacHelper.lastInput!=null && ZodiacHelper.lastInput.length() >=2){  
        			String luckGan = ZodiacHelper.lastInput.substring(0, 1);			
        			String luckZhi = ZodiacHelper.lastInput.substring(1, 2);
        			luckStemText.setText(luckGan);
        			luckBranchText.setText(luckZhi);
        			applyBranchColor(this.luckStemText,luckGan);
            		applyStemColor(this.luckBranchText,luckZhi);
        		}else {
        			flowLuckLayout.setVisibility(View.INVISIBLE);
        		}
        		String yearNian = "年";
	        	// When `running` is true, 闰 follows 年.
	        	if (TimeSettings.running) yearNian = "年闰";	
	        	TextView bothday_tv = (TextView) this.findViewById(R.id.shen_s_view_bothday_tv);
		        // When `noHour` is true, the hour branch and 时 are left out of the birth-time
		        // line.
		        if (TimeSettings.noHour == false) {
		        	bothday_tv.setText(new StringBuilder("出生时间: 农历")
		            .append(TimeSettings.lunarYear).append(yearNian).append(TimeSettings.chartSubtitle).append("月").append(TimeSettings.chartNote).append(",").append(TimeSettings.hourPillar.substring(1, 2)).append("时")
		            .toString());
		           
		        }else {
		        	bothday_tv.setText(new StringBuilder("出生时间: 农历")
		                    .append(TimeSettings.lunarYear).append(yearNian).append(TimeSettings.chartSubtitle).append("月").append(TimeSettings.chartNote)
		                    .toString());
		        	
		        }
		        int mode = ZodiacHelper.mode;
		      
		        // Cleared here because only mode 1 fills in 小限.
		        this.smallLimitText.setText("");
		        
		        if (mode==1){
		        	titleLogoText.setText("流年串宫神煞");
		        	 String year_logoTxt = ZodiacHelper.lastOutput;
		        	 noteText.setText("以流年起神煞");
		        	 this.liuYearTitleText.setText(year_logoTxt); 
		        	 this.styleText.setVisibility(View.GONE);
		        	 String lnianzhi = "巳";
		        	 // Both branches fall back to 巳 unless their source string is exactly two
		        	 // characters long. `BranchCycle` is built from `ganZhi` and the birth-year
		        	 // branch, and `backwardFor` of the `lastOutput` branch supplies the 小限 text.
		        	 if (TimeSettings.yearPillar!=null &&  TimeSettings.yearPillar.length()==2) lnianzhi = TimeSettings.yearPillar.substring(1, 2);
		        	 String liunianzhi = "巳";
		        	 if (ZodiacHelper.lastOutput!=null &&  ZodiacHelper.lastOutput.length()==2) liunianzhi = ZodiacHelper.lastOutput.substring(1, 2);
		        	 BranchCycle bc = new BranchCycle(ZodiacHelper.ganZhi,lnianzhi);
		        	 smallLimitText.setText("小限: " + bc.backwardFor(liunianzhi));
		        }
		        else if (mode ==2){
		        	titleLogoText.setText("大运串宫神煞");
		        	noteText.setText("以大运起神煞");
		        	
		        	String year_logoTxt = ZodiacHelper.lastInput + "运";
		        	liuYearTitleText.setText(year_logoTxt); 
		        	
		        	this.styleText.setVisibility(View.GONE);
		        }
		        else if (mode ==3){
		        	titleLogoText.setText("日元神煞");
		        	noteText.setText("以日元通支");
		        	noteBranchText.setText("'" + ganZhiCalculator.getStemBranch(TimeSettings.dayStem) + "'");
		        	String year_logoTxt = TimeSettings.dayStem + "日元";
		        	liuYearTitleText.setText(year_logoTxt); 
		        	
		        	this.styleText.setVisibility(View.GONE);
		        }
		        // Second dispatch on `mode`: the first block set titles and notes, and this one
		        // fills in the data.
		        if (ZodiacHelper.mode==1){
		        	flowLuckLayout.setVisibility(View.VISIBLE);
		        	// No null check here: mode 1 needs `lastInput` to hold at least two
		        	// characters, or `substring` throws.
		        	String liuNianGan = ZodiacHelper.lastInput.substring(0, 1);
		        	String liuNianZhi = ZodiacHelper.lastInput.substring(1,2);
		        	
		        	String gongzhi = ZodiacHelper.lastOutput;
		        	
		        	// The branch of `lastOutput` becomes the reference for every shensha in this
		        	// mode. If `lastOutput` is too short, nothing below runs and the data views
		        	// keep their layout contents.
		        	if (gongzhi !=null && gongzhi.length()>=2){
		        	
			        	String zhi = gongzhi.substring(1, 2);
			        	int yearOffSet = ZodiacHelper.selectedIndex;
			        	
			        	int  liuyueShu =TimeSettings.lunarMonth;
			        	int  liuriShu = TimeSettings.lunarDay;
			        	String houter =TimeSettings.hourPillar.substring(1,2);
						// The hour branch's index plus one, so a branch at index 0 gives 1. A
						// negative index stays negative and skips the hour step.
						int liushiPianCha = GanZhiTables.branchIndex(houter);
			        	if (liushiPianCha >=0) liushiPianCha = liushiPianCha+1;
			        	
			        	// 依次推出流年、流月、流日、流时所在的宫
			        	int yearIndex = ganZhiCalculator.cycleIndex(yearOffSet);
			        	if (yearIndex >= 0 && yearOffSet > 0) {
			        		ganZhiCalculator.text = ganZhiCalculator.cycle[yearIndex];
			        		if (liuyueShu > 0) {
			        			int monthIndex = ganZhiCalculator.cycleIndex(yearIndex + liuyueShu);
			        			if (monthIndex >= 0) {
			        				ganZhiCalculator.first = ganZhiCalculator.cycle[monthIndex];
			        				if (liuriShu > 0) {
			        					int dayIndex = ganZhiCalculator.cycleIndex(monthIndex + liuriShu);
			        					if (dayIndex >= 0) {
			        						ganZhiCalculator.second = ganZhiCalculator.cycle[dayIndex];
			        						if (liushiPianCha > 0) {
			        							int hourIndex = ganZhiCalculator.cycleIndex(dayIndex + liushiPianCha);
			        							if (hourIndex >= 0) {
			        								ganZhiCalculator.third = ganZhiCalculator.cycle[hourIndex];
			        							}
			        						}
			        					}
			        				}
			        			}
			        		}
			        	}
			        	
			        	// These show whatever the walk stored; unreached levels show the helper's
			        	// existing field values.
			        	liuYearYearsText.setText(ganZhiCalculator.text);
			        	liuYearMonthsText.setText(ganZhiCalculator.first);
			        	liuYearDaysText.setText(ganZhiCalculator.second);
			        	liuYearTimesText.setText(ganZhiCalculator.third);
			        	// `selectedIndex` is displayed as the 虚岁 age.
			        	liuYearNoteText.setText("流年串宫(虚岁" + ZodiacHelper.selectedIndex + ")");
			        	liuYearLayout.setVisibility(View.VISIBLE);
			        	
			        	this.fillShenShaTexts(zhi);
			        	
			        	// In mode 1 the luck row shows the shensha of the `lastInput` pillar: the
			        	// branch through `findAnimal` and the stem through `animalForStem` rather
			        	// than `getStemBranch`.
			        	luckBranchShenShaText.setText(ganZhiCalculator.findAnimal(zhi,liuNianZhi));
			        	
			        	luckStemShenShaText.setText(ganZhiCalculator.animalForStem(zhi,liuNianGan));
			        	
			        	
//////////////////////////////填充命宫、身宫、胎元////
			        	fillPalaceNotes(zhi);
						
			        		// Removing the old children before adding keeps only the newly built
			        		// palace view in the container.
			        		GongView gv = new GongView(this);
				        	View view = gv.fillView(zhi);
				        	shenShaLayout.removeAllViews();
				        	this.shenShaLayout.addView(view);
			        }
		        		
		        }
		        else if (ZodiacHelper.mode==2) {
		        	
		        	// Mode 2 takes the branch of the luck pillar in `lastInput` as the reference,
		        	// then hides the luck row and the flow-year block.
		        	String gongzhi = ZodiacHelper.lastInput;
		        	if (gongzhi !=null && gongzhi.length()>=2){
		        	
			        	String zhi = gongzhi.substring(1, 2);
			        	
			        	this.fillShenShaTexts(zhi);
			        	//////////////////////////////填充命宫、身宫、胎元////
			        	
						fillPalaceNotes(zhi);
			        	flowLuckLayout.setVisibility(View.INVISIBLE);
			        	liuYearLayout.setVisibility(View.GONE);
			        	
			        		GongView gv = new GongView(this);
				        	View view = gv.fillView(zhi);
				        	shenShaLayout.removeAllViews();
				        	this.shenShaLayout.addView(view);
			        }
		        		
		        }
		        else if (ZodiacHelper.mode==3) {
		        	
		        	// Mode 3 passes the whole `getStemBranch` result for the day stem as the
		        	// reference, not a single character cut from it.
		        	String dayGanZhi = ganZhiCalculator.getStemBranch(TimeSettings.dayStem);
		        	this.fillShenShaTexts(dayGanZhi);
		        	
					fillPalaceNotes(dayGanZhi);
		        	flowLuckLayout.setVisibility(View.INVISIBLE);
		        	liuYearLayout.setVisibility(View.GONE);
		        	
		        	GongView gv = new GongView(this);
		        	View view = gv.fillView(dayGanZhi);
		        	shenShaLayout.removeAllViews();
		        	this.shenShaLayout.addView(view);
		        	this.otherNoteText.setVisibility(View.VISIBLE);
		        	// Returning here keeps `otherNoteText` `VISIBLE`; modes 1 and 2 fall through
		        	// and hide it.
		        	return;
		        		
		        }
		        else {
		        	// Any other mode returns before `otherNoteText` is touched, so it keeps its
		        	// layout visibility.
		        	return;
		        }
		        
		        this.otherNoteText.setVisibility(View.GONE);
    }
    
    /**
     * Maps the five element characters to text colours. Any other string returns early and leaves
     * the colour unchanged.
     */
    public final void applyWuXingColor(TextView tv,String wx){		
    	int defaultTVColor = Color.rgb(8, 8, 8);
    	int tvColor = defaultTVColor;
    	if (wx.equals("木")) tvColor = Color.rgb(34, 160, 54);
		else if (wx.equals("火")) tvColor = Color.rgb(230, 10, 10); 
		else if (wx.equals("土")) tvColor = Color.rgb(199, 97, 20); 
		else if (wx.equals("金")) tvColor = Color.rgb(0, 0, 205); 
		else if (wx.equals("水")) tvColor = Color.rgb(10, 10, 10);
		else return;
		tv.setTextColor(tvColor);
    }
    
    /**
     * Looks up the element with `branchElement`; a null result leaves the text colour unchanged.
     */
    public final void applyStemColor(TextView tv,String kw){
		String kw_wx = GanZhiTables.branchElement(kw);
		if (kw_wx==null)return;
		this.applyWuXingColor(tv, kw_wx);
		
	}
    /**
     * Looks up the element with `elementOf`; a null result leaves the text colour unchanged.
     */
    public final void applyBranchColor(TextView tv,String zhi){
    	String zhiWx = GanZhiTables.elementOf(zhi);
		if (zhiWx==null) return;
		this.applyWuXingColor(tv, zhiWx);
        	
    }
}
