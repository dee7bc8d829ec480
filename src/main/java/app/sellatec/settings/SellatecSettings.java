/*
 * Holds the qimen chart options, each kept under its own key in the "qimenset" preferences with
 * mode 0 (private). loadSettings reads every key with a default and copies each value into its
 * saved twin. Each setter writes its key, updates the field, then calls updateDirtyFlag, which
 * compares every field with its saved twin. The static dirty flag therefore shows whether anything
 * changed since the last load, and listeners in this package reach an instance through the
 * activity's qmSettings.
 */
package app.sellatec.settings;

import android.content.Context;

import app.util.StringUtils;

// Settings key-value pairs
public class SellatecSettings {
	public int paiPanType;
	
	public int yinGanType;  
	public int yinGanTypeZsrz;
	public int yinGanTypeFy;
	public int yinGanTypeFyJg;
	
	public int jianYueType;
	
	//"月将顺逆"
	public int yueJiangShunniType;
	
	public int yueJiangZhiType;
	
	// 贵人
	public int guirenGanType;
	public int guirenDanyeType;
	
	public int jianchuZhiType;
	
	// Values as last loaded, used to detect changes
	public int savedPaiPanType;
	
	public int savedYinGanType; 
	public int savedYinGanTypeZsrz;
	public int savedYinGanTypeFy;
	public int savedYinGanTypeFyJg;
	
	public int savedJianYueType;
	
	public int savedYueJiangShunniType;
	
	public int savedYueJiangZhiType;
	
	public int savedGuirenGanType;
	
	public int savedGuirenDanyeType;
	
	public int savedJianchuZhiType;
	
	/**
	 * No setter here changes colorName, simpleBamenName or simpleJiuxingName, but loadSettings
	 * fills them and updateDirtyFlag still compares them.
	 */
	public boolean colorName; 
	public boolean savedColorName;
	
	// 八门
	public boolean simpleBamenName;
	public boolean savedSimpleBamenName;
	
	// 九星
	public boolean simpleJiuxingName;
	public boolean savedSimpleJiuxingName;
	
	// 是否有改变
	public static boolean dirty;

	public Context context = null;
	
	/**
	 * loadSettings calls ctx.getSharedPreferences, so a null ctx fails there.
	 */
	public SellatecSettings(Context ctx) {
	context = ctx;
	dirty = false;
	}

	/**
	 * Every setter follows the same order: persist, assign, then updateDirtyFlag. The assignment
	 * must come before updateDirtyFlag because that method reads the field. The 0 matches the mode
	 * loadSettings reads with.
	 */
	public void setPaiPanType(int pt) {
		StringUtils.putIntPreference(context, "qimenset", 0, "_paiPanType", pt);
		paiPanType = pt;
		updateDirtyFlag();
	}
	
	public void setYinGanType(int type) {
		StringUtils.putIntPreference(context, "qimenset", 0, "_yinGanType", type);
		yinGanType = type;
		updateDirtyFlag();
	}
	
	public void setYinGanTypeZsrz(int type) {
		StringUtils.putIntPreference(context, "qimenset", 0, "_yinGanType_zsrz", type);
		yinGanTypeZsrz = type;
		updateDirtyFlag();
	}
	
	public void setYinGanTypeFy(int type) {
		StringUtils.putIntPreference(context, "qimenset", 0, "_yinGanType_fy", type);
		yinGanTypeFy = type;
		updateDirtyFlag();
	}
	
	public void setYinGanTypeFyJg(int type) {
		StringUtils.putIntPreference(context, "qimenset", 0, "_yinGanType_fy_jg", type);
		yinGanTypeFyJg = type;
		updateDirtyFlag();
	}
	
	public void setJianYueType(int jt) {
		StringUtils.putIntPreference(context, "qimenset", 0, "_jianYueType", jt);
		jianYueType = jt;
		updateDirtyFlag();
	}
	
	public void setYueJiangShunniType(int ynt) {
		StringUtils.putIntPreference(context, "qimenset", 0, "_yueJiangShunniType", ynt);
		yueJiangShunniType = ynt;
		updateDirtyFlag();
	}
	
	public void setYueJiangZhiType(int yzt) {
		StringUtils.putIntPreference(context, "qimenset", 0, "_yueJiangZhiType", yzt);
		yueJiangZhiType = yzt;
		updateDirtyFlag();
	}

	// 贵人干
	public void setGuirenGanType(int type) {
		StringUtils.putIntPreference(context, "qimenset", 0, "_guirenGanType", type);
		guirenGanType = type;
		updateDirtyFlag();
	}

	public void setGuirenDanyeType(int type) {
		// After concatenation the key is "_guirenDanyeTypeType". loadSettings builds it the same
		// way, so the two must change together or the stored value is no longer found.
		StringUtils.putIntPreference(context, "qimenset", 0, "_guirenDanyeType"+"Type", type);
		guirenDanyeType = type;
		updateDirtyFlag();
	}

	public void setJianchuZhiType(int ct) {
		StringUtils.putIntPreference(context, "qimenset", 0, "_jianchuZhiType", ct);
		jianchuZhiType = ct;
		updateDirtyFlag();
	}
	
	/**
	 * When a key is absent, each option gets its own default, for example 1 for yinGanType, 4 for
	 * the zsrz and fy variants, 2 for jianYueType and jianchuZhiType, and true for colorName.
	 */
	public void loadSettings() {
		yinGanType = context.getSharedPreferences("qimenset", 0).getInt("_yinGanType", 1);
		yinGanTypeZsrz = context.getSharedPreferences("qimenset", 0).getInt("_yinGanType_zsrz", 4);
		yinGanTypeFy = context.getSharedPreferences("qimenset", 0).getInt("_yinGanType_fy", 4);
		yinGanTypeFyJg = context.getSharedPreferences("qimenset", 0).getInt("_yinGanType_fy_jg", 2);
		jianYueType = context.getSharedPreferences("qimenset", 0).getInt("_jianYueType", 2);
		
		paiPanType = context.getSharedPreferences("qimenset", 0).getInt("_paiPanType", 0);
		yueJiangShunniType = context.getSharedPreferences("qimenset", 0).getInt("_yueJiangShunniType", 0);
		yueJiangZhiType = context.getSharedPreferences("qimenset", 0).getInt("_yueJiangZhiType", 0);
		
		guirenGanType = context.getSharedPreferences("qimenset", 0).getInt("_guirenGanType", 1);
		guirenDanyeType = context.getSharedPreferences("qimenset", 0).getInt("_guirenDanyeType"+"Type", 0);
		
		jianchuZhiType = context.getSharedPreferences("qimenset", 0).getInt("_jianchuZhiType", 2);
		
		colorName = context.getSharedPreferences("qimenset", 0).getBoolean("colorname", true);
		simpleBamenName = context.getSharedPreferences("qimenset", 0).getBoolean("simplebamenname", false);
		simpleJiuxingName = context.getSharedPreferences("qimenset", 0).getBoolean("simplejiuxingname", false);
		
		// Clearing dirty and refreshing every saved value together makes the state just read the
		// new baseline, so earlier changes stop counting.
		dirty = false;
		savedPaiPanType = paiPanType;
		savedYinGanType = yinGanType;
		savedYinGanTypeZsrz = yinGanTypeZsrz;
		savedYinGanTypeFy = yinGanTypeFy;
		savedYinGanTypeFyJg = yinGanTypeFyJg;
		savedJianYueType = jianYueType;
		savedYueJiangShunniType = yueJiangShunniType;
		savedYueJiangZhiType = yueJiangZhiType;
		savedGuirenGanType = guirenGanType;
		savedGuirenDanyeType = guirenDanyeType;
		savedJianchuZhiType = jianchuZhiType;
		savedColorName = colorName;
		savedSimpleBamenName = simpleBamenName;
		savedSimpleJiuxingName = simpleJiuxingName;
	}
	
	/**
	 * This method only ever sets dirty to true; only loadSettings and the constructor clear it.
	 * For example, if jianYueType loads as 2, is set to 1 (dirty) and then back to 2, dirty stays
	 * true.
	 */
	public final void updateDirtyFlag() {
		if (savedPaiPanType != paiPanType) {dirty = true;}
		if (savedYinGanType != yinGanType) {dirty = true;}
		if (savedYinGanTypeZsrz != yinGanTypeZsrz) {dirty = true;}
		if (savedYinGanTypeFy != yinGanTypeFy) {dirty = true;}
		if (savedYinGanTypeFyJg != yinGanTypeFyJg) {dirty = true;}
		if (savedJianYueType != jianYueType) {dirty = true;}
		if (savedYueJiangShunniType != yueJiangShunniType) {dirty = true;}
		if (savedYueJiangZhiType != yueJiangZhiType) {dirty = true;}
		if (savedJianchuZhiType != jianchuZhiType) {dirty = true;}
		if (savedGuirenGanType != guirenGanType) {dirty = true;}
		if (savedGuirenDanyeType != guirenDanyeType) {dirty = true;}
		if (savedColorName != colorName) {dirty = true;}
		if (savedSimpleBamenName != simpleBamenName) {dirty = true;}
		if (savedSimpleJiuxingName != simpleJiuxingName) {dirty = true;}
	}
	
}
