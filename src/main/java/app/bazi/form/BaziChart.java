/*
 * Turns a solar date and hour into branch numbers 1–12, each paired with the number six places
 * away. The constructor converts the date with LunarConverter. It can roll hour 23 into the next
 * day and convert again. It then derives four things: an hour branch, three luck branches from a
 * per-age YearEntry, a value from the lunar month, and a branch from the lunar year's sexagenary
 * name. Luck entries come from a JSON list in SharedPreferences when one matches, otherwise from
 * the fixed rules in buildCycle. Opposite values stay 0 whenever their source index is 0 or above
 * 12.
 */
package app.bazi.form;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.listeners.GanZhiTables;
import app.ui.listeners.LunarConverter;
import app.ui.listeners.PillarData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaziChart {

	/**
	 * The year, month and day fields hold the solar date after any hour-23 rollover, which may
	 * differ from the constructor arguments.
	 */
	public int year = 0;

	public int month = 0;

	public int day = 0;

	/**
	 * The three lunar fields are copied from the PillarData fields dayValue, hourValue and extra,
	 * in that order, and copied again after a rollover.
	 */
	public int lunarYear = 0;

	public int lunarMonth = 0;

	public int lunarDay = 0;

	public int hour = 0;

	/**
	 * Age-keyed luck entries filled by loadCycles; the list stays empty unless the stored setting
	 * holds a JSON array.
	 */
	public ArrayList<YearEntry> cycles = new ArrayList<YearEntry>();

	/**
	 * Branch number taken from the second character of the lunar year's sexagenary name, or 0 when
	 * nothing matches.
	 */
	public int stemIndex = 0;

	public int stemOpposite = 0;

	/**
	 * Set to lunarMonth unchanged, so only its opposite is limited to 0–12.
	 */
	public int timeIndex = 0;

	public int timeOpposite = 0;

	/**
	 * Each luck index comes from the YearEntry matched to lunarDay, and its opposite is computed
	 * only when the index is above 0.
	 */
	public int mainLuckIndex = 0;

	public int secondLuckIndex = 0;

	public int thirdLuckIndex = 0;

	public int mainLuckOpposite = 0;

	public int secondLuckOpposite = 0;

	public int thirdLuckOpposite = 0;

	/**
	 * Two clock hours per branch; the value stays 0 when hour is outside 0–23.
	 */
	public int hourStemIndex = 0;

	public int hourOpposite = 0;

	public boolean noLateZi = false;

	public BaziChart(int year, int month, int day, int hour, boolean isClockHour, Context context) {
		super();

		this.year = year;
		this.month = month;
		this.day = day;
		this.noLateZi = isClockHour;

		PillarData pd = LunarConverter.solarToLunar(year, month, day);

		lunarYear = pd.dayValue;
		lunarMonth = pd.hourValue;
		lunarDay = pd.extra;

		this.hour = hour;

		// hour 23 belongs to the next day unless disabled
		if (this.hour == 23 && !this.noLateZi) {
			try {
				SimpleDateFormat SD;
				// Parser and calendar share the GMT zone, so adding a day cannot be shifted by a
				// local offset. If parsing fails, the catch keeps the original date, hour 23 and
				// the first lunar values.
				SD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SD.setTimeZone(TimeZone.getTimeZone("GMT"));
				java.util.Calendar SC = java.util.Calendar.getInstance(TimeZone.getTimeZone("GMT"));
				SC.setTime(SD.parse(year + "-" + month + "-" + day + " 0:1:2"));
				// Calendar carries over month and year ends; day 31 of month 12 becomes day 1 of
				// month 1 of the next year.
				SC.add(Calendar.DATE, 1);

				this.year = SC.get(Calendar.YEAR);
				this.month = SC.get(Calendar.MONTH) + 1;
				this.day = SC.get(Calendar.DATE);
				this.hour = 0;

				PillarData ppd = LunarConverter.solarToLunar(this.year, this.month, this.day);

				lunarYear = ppd.dayValue;
				lunarMonth = ppd.hourValue;
				lunarDay = ppd.extra;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// Reads the hour argument, not this.hour; 23 and a rolled-over 0 both give "子", so the
		// result matches. Example: hour 14 gives "未", index 8, opposite 2.
		String stime = "";
		if (hour == 0 || hour == 23) stime = "子";
		if (hour == 1 || hour == 2) stime = "丑";
		if (hour == 3 || hour == 4) stime = "寅";
		if (hour == 5 || hour == 6) stime = "卯";
		if (hour == 7 || hour == 8) stime = "辰";
		if (hour == 9 || hour == 10) stime = "巳";
		if (hour == 11 || hour == 12) stime = "午";
		if (hour == 13 || hour == 14) stime = "未";
		if (hour == 15 || hour == 16) stime = "申";
		if (hour == 17 || hour == 18) stime = "酉";
		if (hour == 19 || hour == 20) stime = "戌";
		if (hour == 21 || hour == 22) stime = "亥";

		if (stime.length() >= 1) {
			hourStemIndex = branchIndex(stime);
			hourOpposite = oppositeIndex(hourStemIndex);
		}

		mainLuckIndex = 0;
		secondLuckIndex = 0;
		thirdLuckIndex = 0;
		mainLuckOpposite = 0;
		secondLuckOpposite = 0;
		thirdLuckOpposite = 0;
		// Only lunar days above 10 consult the stored entries, and a missing row falls back to
		// buildCycle just as findOrBuildCycle does. Days 1–10 always use buildCycle.
		if (lunarDay > 10) {
			loadCycles(context);
			YearEntry ye = findCycle(lunarDay);
			if (ye != null) {
				mainLuckIndex = ye.mainBranch;
				secondLuckIndex = ye.secondBranch;
				thirdLuckIndex = ye.thirdBranch;
				if (mainLuckIndex > 0) mainLuckOpposite = oppositeIndex(mainLuckIndex);
				if (secondLuckIndex > 0) secondLuckOpposite = oppositeIndex(secondLuckIndex);
				if (thirdLuckIndex > 0) thirdLuckOpposite = oppositeIndex(thirdLuckIndex);
			} else {
				ye = buildCycle(lunarDay);
				mainLuckIndex = ye.mainBranch;
				secondLuckIndex = ye.secondBranch;
				thirdLuckIndex = ye.thirdBranch;
				if (mainLuckIndex > 0) mainLuckOpposite = oppositeIndex(mainLuckIndex);
				if (secondLuckIndex > 0) secondLuckOpposite = oppositeIndex(secondLuckIndex);
				if (thirdLuckIndex > 0) thirdLuckOpposite = oppositeIndex(thirdLuckIndex);
			}
		} else {
			YearEntry ye = buildCycle(lunarDay);
			mainLuckIndex = ye.mainBranch;
			secondLuckIndex = ye.secondBranch;
			thirdLuckIndex = ye.thirdBranch;
			if (mainLuckIndex > 0) mainLuckOpposite = oppositeIndex(mainLuckIndex);
			if (secondLuckIndex > 0) secondLuckOpposite = oppositeIndex(secondLuckIndex);
			if (thirdLuckIndex > 0) thirdLuckOpposite = oppositeIndex(thirdLuckIndex);
		}

		timeIndex = 0;
		timeOpposite = 0;
		timeIndex = lunarMonth;
		timeOpposite = oppositeIndex(timeIndex);

		stemIndex = 0;
		stemOpposite = 0;
		// Example: lunarYear 1925 gives (1925 - 1864) % 60 = 1, the second table entry.
		int lunarYearIndex = (lunarYear - 1864) % 60;
		String lunarYearContent = GanZhiTables.sexagenaryNames[lunarYearIndex];
		if (lunarYearContent != null && lunarYearContent.length() >= 1) {
			// Only a two-character name is used; its second character goes through branchIndex, so
			// stemIndex ends up 1–12 or 0.
			if (lunarYearContent.length() == 2) {
				String stemStr = lunarYearContent.substring(1, 2);
				stemIndex = branchIndex(stemStr);
				stemOpposite = oppositeIndex(stemIndex);
			}
		}
	}

	public BaziChart(Context context) {
		super();
		loadCycles(context);
	}

	/**
	 * Maps 1–6 to 7–12 and 7–12 back to 1–6, for example 3 to 9 and 10 to 4; 0 and anything above
	 * 12 return 0.
	 */
	public int oppositeIndex(int src) {
		int result = 0;
		if (src == 0 || src > 12) return result;
		if (src <= 6) {
			result = src + 6;
		} else {
			result = src - 6;
		}
		return result;
	}

	/**
	 * Maps the twelve characters 子 through 亥, in the order listed, to 1–12; any other string gives
	 * 0.
	 */
	public final int branchIndex(String content) {
		int result = 0;

		if (content.equals("子")) result = 1;
		if (content.equals("丑")) result = 2;
		if (content.equals("寅")) result = 3;
		if (content.equals("卯")) result = 4;
		if (content.equals("辰")) result = 5;
		if (content.equals("巳")) result = 6;

		if (content.equals("午")) result = 7;
		if (content.equals("未")) result = 8;
		if (content.equals("申")) result = 9;
		if (content.equals("酉")) result = 10;
		if (content.equals("戌")) result = 11;
		if (content.equals("亥")) result = 12;

		return result;

	}

	/**
	 * Linear scan returning the first entry with a matching age, so with duplicate ages the
	 * earliest stored row wins; returns null when none matches.
	 */
	public YearEntry findCycle(int age) {
		YearEntry result = null;
		for (int i = 0; i < cycles.size(); i++) {
			if (cycles.get(i).age == age) {
				result = cycles.get(i);
				break;
			}
		}
		return result;
	}

	public YearEntry findOrBuildCycle(int age) {
		YearEntry result = findCycle(age);
		if (result != null) return result;
		result = buildCycle(age);
		return result;
	}

	/**
	 * Examples: 7 gives main 7; 15 gives 10 and 5; 20 gives 2 and 10; 25 gives 2, 10 and third 5;
	 * 30 gives 3 and 10. The built entry is never added to cycles.
	 */
	public YearEntry buildCycle(int age) {
		YearEntry result = new YearEntry();

		if (age <= 12) {
			result.mainBranch = age;
		} else {
			if (age <= 20) {
				if (age == 20) {
					result.mainBranch = 2;
					result.secondBranch = 10;
				} else {
					result.mainBranch = 10;
					result.secondBranch = age - 10;
				}
			} else {
				if (age == 30) {
					result.mainBranch = 3;
					result.secondBranch = 10;
				} else {
					result.mainBranch = 2;
					result.secondBranch = 10;
					result.thirdBranch = age - 20;
				}
			}
		}

		return result;
	}

	/**
	 * Each object's "n", "n1", "n2" and "n3" become age, main, second and third; missing keys read
	 * as 0. An empty value returns before clearing, so entries already loaded are kept.
	 */
	public void loadCycles(Context context) {
		SharedPreferences sp = context.getSharedPreferences("bzotherset", Context.MODE_PRIVATE);
		String str = sp.getString("set_sanjiaonumber", "");
		if (str.length() < 1) return;
		try {
			JSONArray ja = new JSONArray(str);
			// Clearing happens only after the string parses as an array; an element that is not an
			// object ends the loop in the catch, keeping the rows added so far.
			cycles.clear();
			for (int i = 0; i < ja.length(); i++) {
				int n1 = ((JSONObject) ja.get(i)).optInt("n");
				int n2 = ((JSONObject) ja.get(i)).optInt("n1");
				int n3 = ((JSONObject) ja.get(i)).optInt("n2");
				int n4 = ((JSONObject) ja.get(i)).optInt("n3");

				YearEntry ty = new YearEntry();
				ty.age = n1;
				ty.mainBranch = n2;
				ty.secondBranch = n3;
				ty.thirdBranch = n4;

				cycles.add(ty);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
