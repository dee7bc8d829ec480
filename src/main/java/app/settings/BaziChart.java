/*
 * Represents one chart as four two-character pillars (year, month, day and hour) plus a gender
 * flag, and evaluates many independent yes/no patterns over them. The constructor validates the
 * pillars and splits each into a stem (first character) and a branch (second character). Every
 * predicate only reads these public fields, together with any arguments it takes, and returns a
 * boolean. None of them changes state, so they can be called in any order. Most are hand-written
 * lookup tables of String.equals tests. Others ask GanZhiTables for yin/yang, clash, combination,
 * na yin, ten-god and hidden-stem data, or ask CalendarUtil to compare date values.
 */
package app.settings;

import app.ui.listeners.GanZhiTables;

public class BaziChart
{
	/**
	 * Filled by the constructor from the pillars. They keep their initial empty strings when the
	 * constructor rejects its input, and an empty string equals none of the characters the
	 * predicates test, so the plain table lookups then return false.
	 */
	public String yearStem = "", yearBranch = "", monthStem = "", monthBranch = "", dayStem = "", dayBranch = "", hourStem = "", hourBranch = "";
	/**
	 * Whole two-character pillars. Some tests need the exact stem-branch pair, such as 戊辰, rather
	 * than either half alone, and they compare against these.
	 */
	public String yearPillar = "", monthPillar = "", dayPillar = "", hourPillar = "";
	/**
	 * Defaults to 1 and is overwritten only when the constructor receives 0 or 1. Several
	 * predicates apply separate tables for 0 and 1. Some test for exactly 1 and treat every other
	 * value like 0, and others test for exactly 0.
	 */
	public int gender = 1;
	
	/**
	 * Counts yang characters and yin characters over all eight stems and branches, then compares
	 * the two counts in the direction set by the day stem. For example, if isYangStem(dayStem)
	 * holds, rootsA is 5 and rootsB is 3, the result is true. With the same counts and a day stem
	 * that is not yang, the result is false.
	 */
	public boolean isYinYang1()
	{
		// Each of the eight characters adds at most one to this count. A character that
		// GanZhiTables classifies as neither yang nor yin adds to neither counter.
		int rootsA = 0;
		if (GanZhiTables.isYangStem(yearStem)) rootsA++;
		if (GanZhiTables.isYangStem(monthStem)) rootsA++;
		if (GanZhiTables.isYangStem(dayStem)) rootsA++;
		if (GanZhiTables.isYangStem(hourStem)) rootsA++;
		if (GanZhiTables.isYangBranch(yearBranch)) rootsA++;
		if (GanZhiTables.isYangBranch(monthBranch)) rootsA++;
		if (GanZhiTables.isYangBranch(dayBranch)) rootsA++;
		if (GanZhiTables.isYangBranch(hourBranch)) rootsA++;
		
		// Counted separately rather than as 8 - rootsA, so characters that fall in neither class
		// are left out of both totals.
		int rootsB = 0;
		if (GanZhiTables.isYinStem(yearStem)) rootsB++;
		if (GanZhiTables.isYinStem(monthStem)) rootsB++;
		if (GanZhiTables.isYinStem(dayStem)) rootsB++;
		if (GanZhiTables.isYinStem(hourStem)) rootsB++;
		if (GanZhiTables.isYinBranch(yearBranch)) rootsB++;
		if (GanZhiTables.isYinBranch(monthBranch)) rootsB++;
		if (GanZhiTables.isYinBranch(dayBranch)) rootsB++;
		if (GanZhiTables.isYinBranch(hourBranch)) rootsB++;
		
		// A yang day stem needs a yang majority. Any other day stem, including the empty default,
		// needs a yin majority.
		if (GanZhiTables.isYangStem(dayStem)) // yang day stem
		{
			if (rootsA > rootsB)
			{
				return true;
			}
		}
		else
		{
			if (rootsA < rootsB)
			{
				return true;
			}
		}
		
		// Equal counts, for example 4 and 4, fail in both directions and reach this line.
		return false;
	}
	
	/**
	 * True only for the four day pillars 戊辰, 戊戌, 庚辰 and 庚戌, and only when
	 * GanZhiTables.isBranchClash reports a clash between the day branch and the hour branch. The
	 * pillar test comes first, so the clash lookup is skipped for other days.
	 */
	public boolean isGuaJian1()
	{
		boolean isWuGengChenXuDay = dayPillar.equals("戊辰") || dayPillar.equals("戊戌") 
				|| dayPillar.equals("庚辰") || dayPillar.equals("庚戌");
		
		return isWuGengChenXuDay && GanZhiTables.isBranchClash(dayBranch, hourBranch);
	}
	
	/**
	 * The day pillar is taken from the argument, not from the dayPillar field, while the elements
	 * come from all four stored pillars. The day must fall in one of two runs of ten consecutive
	 * stem-branch pairs (甲午 to 癸卯, 甲子 to 癸酉) with a water element present, or in one of two other
	 * runs (甲申 to 癸巳, 甲寅 to 癸亥) with a metal element present.
	 */
	public boolean isSiDaKongWangPillar(String dayGanZhi)
	{
		// Despite the variable names, these hold na yin names, which the next lines reduce to
		// their element character.
		String stem1 = GanZhiTables.naYin(yearPillar);
		String stem2 = GanZhiTables.naYin(monthPillar);
		String stem3 = GanZhiTables.naYin(dayPillar);
		String stem4 = GanZhiTables.naYin(hourPillar);
		
		// The last character of a na yin name is its element
		if (stem1.length() == 3) stem1 = stem1.substring(2, 3);
		if (stem2.length() == 3) stem2 = stem2.substring(2, 3);
		if (stem3.length() == 3) stem3 = stem3.substring(2, 3);
		if (stem4.length() == 3) stem4 = stem4.substring(2, 3);
		
		// A na yin result that is not three characters long is kept whole. It can equal 水 or 金
		// only if naYin itself returned that single character.
		boolean hasWaterElement = stem1.equals("水") || stem2.equals("水") || stem3.equals("水") || stem4.equals("水");
		boolean hasMetalElement = stem1.equals("金") || stem2.equals("金") || stem3.equals("金") || stem4.equals("金");
		
		// Ten consecutive pairs, from 甲午 through 癸卯, with stems 甲 to 癸 in order and branches 午 to
		// 卯 in order.
		boolean condition1 = dayGanZhi.equals("甲午") || dayGanZhi.equals("乙未") || dayGanZhi.equals("丙申") 
				|| dayGanZhi.equals("丁酉") || dayGanZhi.equals("戊戌") || dayGanZhi.equals("己亥")
				|| dayGanZhi.equals("庚子") || dayGanZhi.equals("辛丑") || dayGanZhi.equals("壬寅")
				|| dayGanZhi.equals("癸卯");
		
		// Ten consecutive pairs, from 甲子 through 癸酉. Together with condition1, these are checked
		// against the water flag.
		boolean condition2 = dayGanZhi.equals("甲子") || dayGanZhi.equals("乙丑") || dayGanZhi.equals("丙寅")
				|| dayGanZhi.equals("丁卯") || dayGanZhi.equals("戊辰") || dayGanZhi.equals("己巳")
				|| dayGanZhi.equals("庚午") || dayGanZhi.equals("辛未") || dayGanZhi.equals("壬申")
				|| dayGanZhi.equals("癸酉");
		
		// Checked before the metal groups. Because the four groups share no pair, at most one of
		// the two returns can apply to a given day.
		if ((condition1 || condition2) && hasWaterElement)
		{
			return true;
		}
		
		// Ten consecutive pairs, from 甲申 through 癸巳.
		boolean condition3 = dayGanZhi.equals("甲申") || dayGanZhi.equals("乙酉") || dayGanZhi.equals("丙戌")
				|| dayGanZhi.equals("丁亥") || dayGanZhi.equals("戊子") || dayGanZhi.equals("己丑")
				|| dayGanZhi.equals("庚寅") || dayGanZhi.equals("辛卯") || dayGanZhi.equals("壬辰")
				|| dayGanZhi.equals("癸巳");
		
		// Ten consecutive pairs, from 甲寅 through 癸亥. Together with condition3, these are checked
		// against the metal flag.
		boolean condition4 = dayGanZhi.equals("甲寅") || dayGanZhi.equals("乙卯") || dayGanZhi.equals("丙辰")
				|| dayGanZhi.equals("丁巳") || dayGanZhi.equals("戊午") || dayGanZhi.equals("己未")
				|| dayGanZhi.equals("庚申") || dayGanZhi.equals("辛酉") || dayGanZhi.equals("壬戌")
				|| dayGanZhi.equals("癸亥");
		
		// For example, a day of 丙戌 (in condition3) with any pillar whose na yin ends in 金 returns
		// true here.
		if ((condition3 || condition4) && hasMetalElement)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * True when the na yin elements of the two pillars control each other in either direction and
	 * their branches form one of the six pairs accepted by isZiYi. Null input, or input that is
	 * not exactly two characters long, returns false before any lookup, so substring cannot throw.
	 */
	public boolean isZiYiPillar(String pillarA, String pillarB)
	{
		if (pillarA == null || pillarB == null) return false;
		if (pillarA.length() != 2 || pillarB.length() != 2) return false;
		
		// The branch is the second character of each pillar, matching how the constructor splits
		// the stored pillars.
		String branchA = pillarA.substring(1, 2);
		String branchB = pillarB.substring(1, 2);
		
		String stemA = GanZhiTables.naYin(pillarA);
		String stemB = GanZhiTables.naYin(pillarB);
		
		boolean hasConflictingStems = false;
		
		// If either na yin name is not three characters long, hasConflictingStems stays false and
		// the method returns false, whatever the branches are.
		if (stemA.length() == 3 && stemB.length() == 3)
		{
			String elementA = stemA.substring(2, 3);
			String elementB = stemB.substring(2, 3);
			
			// Both directions are tried, so argument order does not matter here. isZiYi is also
			// symmetric, so isZiYiPillar(a, b) equals isZiYiPillar(b, a).
			if (GanZhiTables.controls(elementA, elementB) || GanZhiTables.controls(elementB, elementA))
			{
				hasConflictingStems = true;
			}
		}
		
		if (hasConflictingStems && isZiYi(branchA, branchB))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * True when CalendarUtil.isAfterWithinDay holds for at least one of the four dates against
	 * targetDate. The || chain stops at the first date that succeeds, so later dates are not
	 * checked. The stored pillars are not consulted.
	 */
	public boolean isSiJue2(long solarDate1, long solarDate2, long solarDate3, long solarDate4, long targetDate)
	{
		// A new CalendarUtil is created on every call. This method keeps no calendar state between
		// calls.
		CalendarUtil calendarUtil = new CalendarUtil();
		return calendarUtil.isAfterWithinDay(solarDate1, targetDate) || calendarUtil.isAfterWithinDay(solarDate2, targetDate) 
				|| calendarUtil.isAfterWithinDay(solarDate3, targetDate) || calendarUtil.isAfterWithinDay(solarDate4, targetDate);
	}
	
	/**
	 * Same shape as isSiJue2, but each date goes to CalendarUtil.isPrevDay with the shared month,
	 * year and baziRunningMonth. The result is true as soon as one date succeeds.
	 */
	public boolean isSiJue1(long solarDate1, long solarDate2, long solarDate3, long solarDate4, int month, int year, int baziRunningMonth)
	{
		CalendarUtil calendarUtil = new CalendarUtil();
		return calendarUtil.isPrevDay(solarDate1, month, year, baziRunningMonth) || calendarUtil.isPrevDay(solarDate2, month, year, baziRunningMonth)
				|| calendarUtil.isPrevDay(solarDate3, month, year, baziRunningMonth) || calendarUtil.isPrevDay(solarDate4, month, year, baziRunningMonth);
	}
	
	/**
	 * Stores the chart only when all four pillars are exactly two characters long and gender is 0
	 * or 1. Otherwise it returns early and leaves every field at its initial value (empty strings,
	 * gender 1). A null pillar throws NullPointerException at the length check.
	 */
	public BaziChart(int gender, String yearPillar, String monthPillar, String dayPillar, String hourPillar)
	{
		// Each stem and branch character used here is a single UTF-16 unit, so a length of 2 means
		// exactly one stem character followed by one branch character. The check only counts
		// characters and does not verify that they are valid stems or branches.
		if (yearPillar.length() != 2 || monthPillar.length() != 2 || dayPillar.length() != 2 || hourPillar.length() != 2)
		{
			return;
		}
		else if (gender != 0 && gender != 1)
		{
			// Returning here keeps gender at 1 even though 0 or 1 was not given. The pillars stay
			// empty as well.
			return;
		}
		else
		{
			this.gender = gender;
			
			this.yearPillar = yearPillar;
			this.monthPillar = monthPillar;
			this.dayPillar = dayPillar;
			this.hourPillar = hourPillar;
			
			// Splits at index 1. For example, 甲子 gives yearStem 甲 and yearBranch 子. These eight
			// fields feed most of the predicates below.
			yearStem = this.yearPillar.substring(0, 1);
			yearBranch = this.yearPillar.substring(1, 2);
			monthStem = this.monthPillar.substring(0, 1);
			monthBranch = this.monthPillar.substring(1, 2);
			dayStem = this.dayPillar.substring(0, 1);
			dayBranch = this.dayPillar.substring(1, 2);
			hourStem = this.hourPillar.substring(0, 1);
			hourBranch = this.hourPillar.substring(1, 2);
		}
	}
	
	/**
	 * True when the day branch and the hour branch both lie in the first five branches, 子 through
	 * 辰. Each side is tested independently, so a repeated branch such as 子 with 子 also counts.
	 */
	public boolean isGuanFu1()
	{
		if ((dayBranch.equals("子") || dayBranch.equals("丑") || dayBranch.equals("寅") || dayBranch.equals("卯") || dayBranch.equals("辰"))
				&& (hourBranch.equals("子") || hourBranch.equals("丑") || hourBranch.equals("寅") || hourBranch.equals("卯") || hourBranch.equals("辰")))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * The hour branch comes from the argument and shadows the field, while monthBranch and
	 * yearPillar come from the stored chart. The month-group table is tried first, and the na yin
	 * year-element table only when that table fails.
	 */
	public boolean isTongZi(String hourBranch)
	{
		// The 寅卯辰 and 申酉戌 month groups both accept hours 寅 or 子. The 巳午未 and 亥子丑 groups both
		// accept 卯, 未 or 辰.
		if (((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && (hourBranch.equals("寅") || hourBranch.equals("子")))
				|| ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && (hourBranch.equals("寅") || hourBranch.equals("子")))
				|| ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && (hourBranch.equals("卯") || hourBranch.equals("未") || hourBranch.equals("辰")))
				|| ((monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && (hourBranch.equals("卯") || hourBranch.equals("未") || hourBranch.equals("辰"))))
		{
			return true;
		}
		else
		{
			// A year na yin name that is not three characters long ends the method with false.
			// Unlike isShengMingTongZi, it is not compared whole.
			String yearStem_ = GanZhiTables.naYin(yearPillar);
			if (yearStem_.length() != 3) return false;
			
			String yearElement = yearStem_.substring(2, 3);
			if (((yearElement.equals("金") || yearElement.equals("木")) && (hourBranch.equals("午") || hourBranch.equals("卯")))
					|| ((yearElement.equals("水") || yearElement.equals("火")) && (hourBranch.equals("戌") || hourBranch.equals("酉")))
					|| (yearElement.equals("土") && (hourBranch.equals("辰") || hourBranch.equals("巳"))))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	
	/**
	 * The hour branch (from the argument) must sit five places after the year branch in the
	 * twelve-branch cycle. For example, 子 (0) gives 巳 (5), and 亥 (11) gives (11 + 5) mod 12 = 4,
	 * which is 辰.
	 */
	public boolean isGuanFu2(String hourBranch)
	{
		if ((yearBranch.equals("子") && hourBranch.equals("巳")) || (yearBranch.equals("丑") && hourBranch.equals("午")) || (yearBranch.equals("寅") && hourBranch.equals("未")) || (yearBranch.equals("卯") && hourBranch.equals("申"))
				|| (yearBranch.equals("辰") && hourBranch.equals("酉")) || (yearBranch.equals("巳") && hourBranch.equals("戌")) || (yearBranch.equals("午") && hourBranch.equals("亥")) || (yearBranch.equals("未") && hourBranch.equals("子"))
				|| (yearBranch.equals("申") && hourBranch.equals("丑")) || (yearBranch.equals("酉") && hourBranch.equals("寅")) || (yearBranch.equals("戌") && hourBranch.equals("卯")) || (yearBranch.equals("亥") && hourBranch.equals("辰")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Pairs the element of the year na yin with two day stems: 金 with 甲 or 乙, 木 with 丙 or 丁, 水
	 * with 戊 or 己, 火 with 庚 or 辛, and 土 with 壬 or 癸. A na yin name that is not three characters
	 * long returns false.
	 */
	public boolean isTianZai()
	{
		String yearStem_ = GanZhiTables.naYin(yearPillar);
		if (yearStem_.length() != 3) return false;
		
		String yearElement = yearStem_.substring(2, 3);
		
		if ((yearElement.equals("金") && (dayStem.equals("甲") || dayStem.equals("乙")))
				|| (yearElement.equals("木") && (dayStem.equals("丙") || dayStem.equals("丁")))
				|| (yearElement.equals("水") && (dayStem.equals("戊") || dayStem.equals("己")))
				|| (yearElement.equals("火") && (dayStem.equals("庚") || dayStem.equals("辛")))
				|| (yearElement.equals("土") && (dayStem.equals("壬") || dayStem.equals("癸"))))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Counts how many of the four branch fields equal the argument. Two or more returns true, so 子
	 * in the year and the hour, or in three pillars, both qualify. An argument matching none of
	 * the fields returns false.
	 */
	public final boolean isBranchRepeated(String branch)
	{
		int count = 0;
		
		if (yearBranch.equals(branch)) count++;
		if (monthBranch.equals(branch)) count++;
		if (dayBranch.equals(branch)) count++;
		if (hourBranch.equals(branch)) count++;
		
		// The threshold is two, not exactly two, so three or four copies also count as repeated.
		if (count >= 2)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Keys on the element of the year na yin and the hour branch field. 金 needs 午 or 卯, 水 or 火
	 * needs 酉 or 戌, and 木 or 土 needs 未.
	 */
	public boolean isShengMingTongZi()
	{
		String yearStem_ = GanZhiTables.naYin(yearPillar);
		// Only a three-character name is cut to its element. Any other result is compared whole in
		// the checks below.
		if (yearStem_.length() == 3) yearStem_ = yearStem_.substring(2, 3);
		
		if (yearStem_.equals("金") && (hourBranch.equals("午") || hourBranch.equals("卯")))
		{
			return true;
		}
		else if ((yearStem_.equals("水") || yearStem_.equals("火")) && (hourBranch.equals("酉") || hourBranch.equals("戌")))
		{
			return true;
		}
		else if ((yearStem_.equals("木") || yearStem_.equals("土")) && hourBranch.equals("未"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Same counting as isBranchRepeated, but compares whole two-character pillars, so 甲子 in the
	 * year and 丙子 in the hour do not count.
	 */
	public final boolean isPillarRepeated(String pillar)
	{
		int count = 0;
		
		if (yearPillar.equals(pillar)) count++;
		if (monthPillar.equals(pillar)) count++;
		if (dayPillar.equals(pillar)) count++;
		if (hourPillar.equals(pillar)) count++;
		
		if (count >= 2)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * A twelve-entry table of day-branch and hour-branch pairs. 卯 and 申 each appear as a day
	 * branch twice, with different hours, while a day branch of 寅 or 巳 never matches.
	 */
	public boolean isSheYao()
	{
		if ((dayBranch.equals("亥") && hourBranch.equals("寅")) || (dayBranch.equals("戌") && hourBranch.equals("寅")) || (dayBranch.equals("未") && hourBranch.equals("寅"))
				|| (dayBranch.equals("申") && hourBranch.equals("巳")) || (dayBranch.equals("酉") && hourBranch.equals("戌")) || (dayBranch.equals("卯") && hourBranch.equals("巳"))
				|| (dayBranch.equals("子") && hourBranch.equals("戌")) || (dayBranch.equals("午") && hourBranch.equals("寅")) || (dayBranch.equals("丑") && hourBranch.equals("寅"))
				|| (dayBranch.equals("卯") && hourBranch.equals("戌")) || (dayBranch.equals("申") && hourBranch.equals("戌")) || (dayBranch.equals("辰") && hourBranch.equals("未")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The month branches form three groups of four, and each group needs one day branch: 寅巳申亥
	 * needs 酉, 卯午酉子 needs 巳, and 辰未戌丑 needs 丑.
	 */
	public boolean isHuangSha()
	{
		if (((monthBranch.equals("寅") || monthBranch.equals("巳") || monthBranch.equals("申") || monthBranch.equals("亥")) && dayBranch.equals("酉"))
				|| ((monthBranch.equals("卯") || monthBranch.equals("午") || monthBranch.equals("酉") || monthBranch.equals("子")) && dayBranch.equals("巳"))
				|| ((monthBranch.equals("辰") || monthBranch.equals("未") || monthBranch.equals("戌") || monthBranch.equals("丑")) && dayBranch.equals("丑")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Applies only when gender is 0. Any other gender returns false without calling naYin. The
	 * element of the year na yin chooses a pair of accepted month branches.
	 */
	public boolean isZaiJia()
	{
		if (gender == 0)
		{
			String yearStem_ = GanZhiTables.naYin(yearPillar);
			if (yearStem_.length() == 3) yearStem_ = yearStem_.substring(2, 3);
			
			if ((yearStem_.equals("水") || yearStem_.equals("火")) && (monthBranch.equals("卯") || monthBranch.equals("未")))
			{
				return true;
			}
			else if (yearStem_.equals("金") && (monthBranch.equals("酉") || monthBranch.equals("戌")))
			{
				return true;
			}
			else if (yearStem_.equals("土") && (monthBranch.equals("巳") || monthBranch.equals("申")))
			{
				return true;
			}
			else if (yearStem_.equals("木") && (monthBranch.equals("子") || monthBranch.equals("丑")))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Both arguments shadow the fields, so the caller chooses which stem and branch to test. Each
	 * of the ten stems maps to exactly one branch. 戊 and 己 share 辰.
	 */
	public boolean isHongYan(String dayStem, String hourBranch)
	{
		if ((dayStem.equals("甲") && hourBranch.equals("午")) || (dayStem.equals("乙") && hourBranch.equals("申")) || (dayStem.equals("丙") && hourBranch.equals("寅")) || (dayStem.equals("丁") && hourBranch.equals("未"))
				|| (dayStem.equals("戊") && hourBranch.equals("辰")) || (dayStem.equals("己") && hourBranch.equals("辰")) || (dayStem.equals("庚") && hourBranch.equals("戌")) || (dayStem.equals("辛") && hourBranch.equals("酉"))
				|| (dayStem.equals("壬") && hourBranch.equals("子")) || (dayStem.equals("癸") && hourBranch.equals("申")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The first argument selects a group of three branches, each spaced four apart, and each group
	 * maps to one second branch: 子辰申 to 亥, 丑巳酉 to 申, 寅午戌 to 巳, and 卯未亥 to 寅.
	 */
	public boolean isWangShen(String branch, String branch2)
	{
		if ((branch.equals("子") && branch2.equals("亥")) || (branch.equals("丑") && branch2.equals("申")) || (branch.equals("寅") && branch2.equals("巳")) || (branch.equals("卯") && branch2.equals("寅"))
				|| (branch.equals("辰") && branch2.equals("亥")) || (branch.equals("巳") && branch2.equals("申")) || (branch.equals("午") && branch2.equals("巳")) || (branch.equals("未") && branch2.equals("寅"))
				|| (branch.equals("申") && branch2.equals("亥")) || (branch.equals("酉") && branch2.equals("申")) || (branch.equals("戌") && branch2.equals("巳")) || (branch.equals("亥") && branch2.equals("寅")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Same month grouping as isHuangSha, with different day branches: 寅巳申亥 needs 午, 卯午酉子 needs 寅,
	 * and 辰未戌丑 needs 戌.
	 */
	public boolean isHongSha()
	{
		if (((monthBranch.equals("寅") || monthBranch.equals("巳") || monthBranch.equals("申") || monthBranch.equals("亥")) && dayBranch.equals("午"))
				|| ((monthBranch.equals("卯") || monthBranch.equals("午") || monthBranch.equals("酉") || monthBranch.equals("子")) && dayBranch.equals("寅"))
				|| ((monthBranch.equals("辰") || monthBranch.equals("未") || monthBranch.equals("戌") || monthBranch.equals("丑")) && dayBranch.equals("戌")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Each gender has a single day pillar: gender 1 needs 癸亥 and gender 0 needs 癸巳. Any other
	 * gender value returns false.
	 */
	public boolean isWuHou()
	{
		if (gender == 1 && dayPillar.equals("癸亥"))
		{
			return true;
		}
		
		if (gender == 0 && dayPillar.equals("癸巳"))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Stems are grouped in pairs five apart (甲己, 乙庚, 丙辛, 丁壬, 戊癸), and each pair accepts two
	 * adjacent hour branches. For example, 乙 or 庚 with hour 午 or 未 returns true.
	 */
	public boolean isJieLu()
	{
		if (((dayStem.equals("甲") || dayStem.equals("己")) && (hourBranch.equals("申") || hourBranch.equals("酉")))
				|| ((dayStem.equals("乙") || dayStem.equals("庚")) && (hourBranch.equals("午") || hourBranch.equals("未")))
				|| ((dayStem.equals("丙") || dayStem.equals("辛")) && (hourBranch.equals("辰") || hourBranch.equals("巳")))
				|| ((dayStem.equals("丁") || dayStem.equals("壬")) && (hourBranch.equals("寅") || hourBranch.equals("卯")))
				|| ((dayStem.equals("戊") || dayStem.equals("癸")) && (hourBranch.equals("子") || hourBranch.equals("丑"))))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Each three-branch month group accepts its own two day pillars. For example, a 寅, 卯 or 辰
	 * month needs day 戊辰 or 己巳.
	 */
	public boolean isZhenBai()
	{
		if (((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) 
					&& (dayPillar.equals("戊辰") || dayPillar.equals("己巳")))
				|| ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未"))
					&& (dayPillar.equals("壬午") || dayPillar.equals("癸未")))
				|| ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌"))
					&& (dayPillar.equals("庚寅") || dayPillar.equals("辛卯")))
				|| ((monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑"))
					&& (dayPillar.equals("戊戌") || dayPillar.equals("己亥"))))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Both arguments shadow the fields. Branch triples spaced four apart map to one hour branch:
	 * 申子辰 to 巳, 亥卯未 to 申, 寅午戌 to 亥, and 巳酉丑 to 寅.
	 */
	public boolean isJieSha(String dayBranch, String hourBranch)
	{
		if (((dayBranch.equals("申") || dayBranch.equals("子") || dayBranch.equals("辰")) && hourBranch.equals("巳"))
				|| ((dayBranch.equals("亥") || dayBranch.equals("卯") || dayBranch.equals("未")) && hourBranch.equals("申"))
				|| ((dayBranch.equals("寅") || dayBranch.equals("午") || dayBranch.equals("戌")) && hourBranch.equals("亥"))
				|| ((dayBranch.equals("巳") || dayBranch.equals("酉") || dayBranch.equals("丑")) && hourBranch.equals("寅")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Groups the first branch the same way as isWangShen, with different targets: 子辰申 to 酉, 丑巳酉 to
	 * 午, 寅午戌 to 卯, and 卯未亥 to 子.
	 */
	public boolean isTaoHua(String branch, String branch2)
	{
		if ((branch.equals("子") && branch2.equals("酉")) || (branch.equals("丑") && branch2.equals("午")) || (branch.equals("寅") && branch2.equals("卯")) || (branch.equals("卯") && branch2.equals("子"))
				|| (branch.equals("辰") && branch2.equals("酉")) || (branch.equals("巳") && branch2.equals("午")) || (branch.equals("午") && branch2.equals("卯")) || (branch.equals("未") && branch2.equals("子"))
				|| (branch.equals("申") && branch2.equals("酉")) || (branch.equals("酉") && branch2.equals("午")) || (branch.equals("戌") && branch2.equals("卯")) || (branch.equals("亥") && branch2.equals("子")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * A fixed list of ten day pillars. Only the day pillar field is read.
	 */
	public boolean isJiuChou()
	{
		if (dayPillar.equals("壬子") || dayPillar.equals("壬午") || dayPillar.equals("戊子") || dayPillar.equals("戊午")
				|| dayPillar.equals("己酉") || dayPillar.equals("己卯") || dayPillar.equals("乙酉") || dayPillar.equals("乙卯")
				|| dayPillar.equals("辛酉") || dayPillar.equals("辛卯"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Month branches are taken two at a time, and each pair needs one hour branch. The final 子丑
	 * pair accepts either 亥 or 戌, so hour 亥 is accepted both for 戌亥 months and for 子丑 months.
	 */
	public boolean isTunDan()
	{
		if (((monthBranch.equals("寅") || monthBranch.equals("卯")) && hourBranch.equals("子"))
				|| ((monthBranch.equals("辰") || monthBranch.equals("巳")) && hourBranch.equals("午"))
				|| ((monthBranch.equals("午") || monthBranch.equals("未")) && hourBranch.equals("巳"))
				|| ((monthBranch.equals("申") || monthBranch.equals("酉")) && hourBranch.equals("戌"))
				|| ((monthBranch.equals("戌") || monthBranch.equals("亥")) && hourBranch.equals("亥"))
				|| ((monthBranch.equals("子") || monthBranch.equals("丑")) && (hourBranch.equals("亥") || hourBranch.equals("戌"))))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * A twelve-entry table keyed by the month branch, with exactly one hour branch per month. 丑 is
	 * the hour for both 卯 and 辰 months.
	 */
	public boolean isZhenTao()
	{
		if ((monthBranch.equals("寅") && hourBranch.equals("巳")) || (monthBranch.equals("卯") && hourBranch.equals("丑")) || (monthBranch.equals("辰") && hourBranch.equals("丑"))
				|| (monthBranch.equals("巳") && hourBranch.equals("辰")) || (monthBranch.equals("午") && hourBranch.equals("申")) || (monthBranch.equals("未") && hourBranch.equals("子"))
				|| (monthBranch.equals("申") && hourBranch.equals("卯")) || (monthBranch.equals("酉") && hourBranch.equals("未")) || (monthBranch.equals("戌") && hourBranch.equals("亥"))
				|| (monthBranch.equals("亥") && hourBranch.equals("寅")) || (monthBranch.equals("子") && hourBranch.equals("午")) || (monthBranch.equals("丑") && hourBranch.equals("戌")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * A twelve-entry table from month branch to hour branch. 亥 is the only month that pairs with
	 * itself, and 午 is the hour for both 辰 and 子 months.
	 */
	public boolean isXueRen1()
	{
		if ((monthBranch.equals("寅") && hourBranch.equals("丑")) || (monthBranch.equals("卯") && hourBranch.equals("未")) || (monthBranch.equals("辰") && hourBranch.equals("午"))
				|| (monthBranch.equals("巳") && hourBranch.equals("申")) || (monthBranch.equals("午") && hourBranch.equals("卯")) || (monthBranch.equals("未") && hourBranch.equals("酉"))
				|| (monthBranch.equals("申") && hourBranch.equals("辰")) || (monthBranch.equals("酉") && hourBranch.equals("戌")) || (monthBranch.equals("戌") && hourBranch.equals("巳"))
				|| (monthBranch.equals("亥") && hourBranch.equals("亥")) || (monthBranch.equals("子") && hourBranch.equals("午")) || (monthBranch.equals("丑") && hourBranch.equals("子")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The year and day pillars must both equal one of six pillars with stem 甲. For 甲子, 甲戌 and 甲申,
	 * the whole hour pillar is compared. For 甲午, 甲辰 and 甲寅, only the hour branch is compared, so
	 * any hour stem passes. For example, year and day 甲午 with hour 丙午 returns true.
	 */
	public boolean isLiuJiaKongWang()
	{
		if ((yearPillar.equals("甲子") && dayPillar.equals("甲子") && hourPillar.equals("甲子"))
				|| (yearPillar.equals("甲戌") && dayPillar.equals("甲戌") && hourPillar.equals("甲戌"))
				|| (yearPillar.equals("甲申") && dayPillar.equals("甲申") && hourPillar.equals("甲子"))
				|| (yearPillar.equals("甲午") && dayPillar.equals("甲午") && hourBranch.equals("午"))
				|| (yearPillar.equals("甲辰") && dayPillar.equals("甲辰") && hourBranch.equals("辰"))
				|| (yearPillar.equals("甲寅") && dayPillar.equals("甲寅") && hourBranch.equals("寅")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The parameter is compared against the this.monthBranch field with the same table as
	 * isXueRen1.
	 */
	public boolean isXueRen2(String monthBranch)
	{
		if ((this.monthBranch.equals("寅") && monthBranch.equals("丑"))
				|| (this.monthBranch.equals("卯") && monthBranch.equals("未"))
				|| (this.monthBranch.equals("辰") && monthBranch.equals("午"))
				|| (this.monthBranch.equals("巳") && monthBranch.equals("申"))
				|| (this.monthBranch.equals("午") && monthBranch.equals("卯"))
				|| (this.monthBranch.equals("未") && monthBranch.equals("酉"))
				|| (this.monthBranch.equals("申") && monthBranch.equals("辰"))
				|| (this.monthBranch.equals("酉") && monthBranch.equals("戌"))
				|| (this.monthBranch.equals("戌") && monthBranch.equals("巳"))
				|| (this.monthBranch.equals("亥") && monthBranch.equals("亥"))
				|| (this.monthBranch.equals("子") && monthBranch.equals("午"))
				|| (this.monthBranch.equals("丑") && monthBranch.equals("子")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * A fixed list of four day pillars. isKuiGang2 accepts these same four plus two more.
	 */
	public boolean isKuiGang1()
	{
		if ((dayPillar.equals("壬辰") || dayPillar.equals("庚戌") || dayPillar.equals("庚辰") || dayPillar.equals("戊戌")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * For each pair, the index of the day branch equals (10 - year index) mod 12. For example, 子
	 * (0) gives 10, which is 戌; 巳 (5) gives 5, which is 巳 itself; and 亥 (11) gives -1 mod 12 = 11,
	 * which is 亥 again.
	 */
	public boolean isFuQi()
	{
		if ((yearBranch.equals("子") && dayBranch.equals("戌")) || (yearBranch.equals("丑") && dayBranch.equals("酉")) || (yearBranch.equals("寅") && dayBranch.equals("申"))
				|| (yearBranch.equals("卯") && dayBranch.equals("未")) || (yearBranch.equals("辰") && dayBranch.equals("午")) || (yearBranch.equals("巳") && dayBranch.equals("巳"))
				|| (yearBranch.equals("午") && dayBranch.equals("辰")) || (yearBranch.equals("未") && dayBranch.equals("卯")) || (yearBranch.equals("申") && dayBranch.equals("寅"))
				|| (yearBranch.equals("酉") && dayBranch.equals("丑")) || (yearBranch.equals("戌") && dayBranch.equals("子")) || (yearBranch.equals("亥") && dayBranch.equals("亥")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * A superset of isKuiGang1 that adds 壬戌 and 戊辰.
	 */
	public boolean isKuiGang2()
	{
		if ((dayPillar.equals("壬辰") || dayPillar.equals("庚戌") || dayPillar.equals("庚辰") || dayPillar.equals("戊戌")) 
				|| (dayPillar.equals("壬戌")) || (dayPillar.equals("戊辰")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Both arguments shadow the fields. The table is the same as isYangRenBranch, listed in a
	 * different order. Yang stems map to 卯, 午, 午, 酉 and 子, and yin stems map to 寅, 巳, 巳, 申 and 亥.
	 */
	public boolean isYangRen1(String dayStem, String hourBranch)
	{
		if ((dayStem.equals("甲") && hourBranch.equals("卯")) || (dayStem.equals("乙") && hourBranch.equals("寅"))
				|| (dayStem.equals("丙") && hourBranch.equals("午")) || (dayStem.equals("丁") && hourBranch.equals("巳"))
				|| (dayStem.equals("戊") && hourBranch.equals("午")) || (dayStem.equals("己") && hourBranch.equals("巳"))
				|| (dayStem.equals("庚") && hourBranch.equals("酉")) || (dayStem.equals("辛") && hourBranch.equals("申"))
				|| (dayStem.equals("壬") && hourBranch.equals("子")) || (dayStem.equals("癸") && hourBranch.equals("亥")))
		{
			return true;
		}
		else
		{
			return false;
		}

	}
	
	/**
	 * Each branch triple must be fully present somewhere among the four branch fields, and then a
	 * specific complete na yin name must appear on at least one pillar. Unlike other methods, the
	 * whole na yin name is compared, not just its element.
	 */
	public boolean isTianHuo()
	{
		String yearStem_ = GanZhiTables.naYin(yearPillar);
		String monthStem_ = GanZhiTables.naYin(monthPillar);
		String dayStem_ = GanZhiTables.naYin(dayPillar);
		String hourStem_ = GanZhiTables.naYin(hourPillar);
		
		// Each triple is checked independently and returns on the first match. A chart with both
		// 亥卯未 and 寅午戌 cannot occur, because six distinct branches would be needed across only four
		// pillars.
		if (hasBranch("亥") && hasBranch("卯") && hasBranch("未"))
		{
			if ((yearStem_.equals("炉中火") || monthStem_.equals("炉中火") || dayStem_.equals("炉中火") || hourStem_.equals("炉中火")))
				return true;
		}
		if (hasBranch("寅") && hasBranch("午") && hasBranch("戌"))
		{
			if ((yearStem_.equals("山下火") || monthStem_.equals("山下火") || dayStem_.equals("山下火") || hourStem_.equals("山下火")))
				return true;
		}
		if (hasBranch("巳") && hasBranch("酉") && hasBranch("丑"))
		{
			if ((yearStem_.equals("天上火") || monthStem_.equals("天上火") || dayStem_.equals("天上火") || hourStem_.equals("天上火")))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Differs from isYangRen1 for the yin stems only. For example, 乙 pairs with 辰 here and with 寅
	 * there.
	 */
	public boolean isYangRen2(String dayStem, String hourBranch)
	{
		if ((dayStem.equals("甲") && hourBranch.equals("卯")) || (dayStem.equals("乙") && hourBranch.equals("辰"))
				|| (dayStem.equals("丙") && hourBranch.equals("午")) || (dayStem.equals("丁") && hourBranch.equals("未"))
				|| (dayStem.equals("戊") && hourBranch.equals("午")) || (dayStem.equals("己") && hourBranch.equals("未"))
				|| (dayStem.equals("庚") && hourBranch.equals("酉")) || (dayStem.equals("辛") && hourBranch.equals("戌"))
				|| (dayStem.equals("壬") && hourBranch.equals("子")) || (dayStem.equals("癸") && hourBranch.equals("丑")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The month group chooses the repetition test. Spring and summer months need a whole pillar
	 * (甲子 or 戊寅) at least twice. Autumn and winter months need only a branch (午 or 申) at least
	 * twice.
	 */
	public boolean isGuaJian2()
	{
		if (((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && isPillarRepeated("甲子"))
				|| ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && isPillarRepeated("戊寅"))
				|| ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && isBranchRepeated("午"))
				|| ((monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && isBranchRepeated("申")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The yang half of isYangRen1's table: only 甲, 丙, 戊, 庚 and 壬 can match. A yin stem always
	 * returns false.
	 */
	public boolean isYangRen3(String dayStem, String hourBranch)
	{
		if ((dayStem.equals("甲") && hourBranch.equals("卯")) || (dayStem.equals("丙") && hourBranch.equals("午"))
				|| (dayStem.equals("戊") && hourBranch.equals("午")) || (dayStem.equals("庚") && hourBranch.equals("酉"))
				|| (dayStem.equals("壬") && hourBranch.equals("子")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The argument is compared with branch characters even though it is named stem. Year branches
	 * spaced four apart share a target: 子辰申 to 卯, 丑巳酉 to 子, 寅午戌 to 酉, and 卯未亥 to 午.
	 */
	public boolean isLiuE(String stem)
	{
		if ((yearBranch.equals("子") && stem.equals("卯")) || (yearBranch.equals("丑") && stem.equals("子")) || (yearBranch.equals("寅") && stem.equals("酉")) || (yearBranch.equals("卯") && stem.equals("午"))
				|| (yearBranch.equals("辰") && stem.equals("卯")) || (yearBranch.equals("巳") && stem.equals("子")) || (yearBranch.equals("午") && stem.equals("酉")) || (yearBranch.equals("未") && stem.equals("午"))
				|| (yearBranch.equals("申") && stem.equals("卯")) || (yearBranch.equals("酉") && stem.equals("子")) || (yearBranch.equals("戌") && stem.equals("酉")) || (yearBranch.equals("亥") && stem.equals("午")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * For 寅卯辰 months, only the day stem 丙 is required, with any day branch. The other three month
	 * groups each require one of two whole day pillars.
	 */
	public boolean isXueZhi()
	{
		if (((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && dayStem.equals("丙"))
				|| ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未"))
					&& (dayPillar.equals("丙寅") || dayPillar.equals("丁卯")))
				|| ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌"))
					&& (dayPillar.equals("甲辰") || dayPillar.equals("乙巳")))
				|| ((monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑"))
					&& (dayPillar.equals("戊午") || dayPillar.equals("己未"))))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * A fixed list of twelve day pillars, read from the day pillar field only.
	 */
	public boolean isYinChaYangCuo()
	{
		if (dayPillar.equals("丙子") || dayPillar.equals("丁丑") || dayPillar.equals("戊寅") || dayPillar.equals("辛卯")
				|| dayPillar.equals("壬辰") || dayPillar.equals("癸巳") || dayPillar.equals("丙午") || dayPillar.equals("丁未") 
				|| dayPillar.equals("戊申") || dayPillar.equals("辛酉") || dayPillar.equals("壬戌") || dayPillar.equals("癸亥"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Both arguments shadow the fields. Each of the ten stems maps to exactly one branch, and no
	 * branch is repeated.
	 */
	public boolean isLiuXia(String dayStem, String hourBranch)
	{
		if ((dayStem.equals("甲") && hourBranch.equals("酉")) || (dayStem.equals("乙") && hourBranch.equals("戌")) || (dayStem.equals("丙") && hourBranch.equals("未")) || (dayStem.equals("丁") && hourBranch.equals("申"))
				|| (dayStem.equals("戊") && hourBranch.equals("巳")) || (dayStem.equals("己") && hourBranch.equals("午")) || (dayStem.equals("庚") && hourBranch.equals("辰")) || (dayStem.equals("辛") && hourBranch.equals("卯"))
				|| (dayStem.equals("壬") && hourBranch.equals("亥")) || (dayStem.equals("癸") && hourBranch.equals("寅")))
		{
			return true;
		}
		else
		{
			return false;
		}

	}
	
	/**
	 * Delegates both tests to GanZhiTables. True only when the year stem is yang and the day stem
	 * is yin. The month and hour are ignored.
	 */
	public boolean isLiFu()
	{
		return GanZhiTables.isYangStem(yearStem) && GanZhiTables.isYinStem(dayStem);
	}
	
	/**
	 * True only for day pillar 庚午 or 辛亥.
	 */
	public boolean isWeiXie()
	{
		if (dayPillar.equals("庚午") || dayPillar.equals("辛亥"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * True only for day pillar 丙子 or 戊午. The name is similar to isYinYang1, but the logic is
	 * unrelated.
	 */
	public boolean isYinYang2()
	{
		if (dayPillar.equals("丙子") || dayPillar.equals("戊午"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The argument is compared with branch characters and must sit nine places after the year
	 * branch. For example, 子 (0) gives 酉 (9), and 亥 (11) gives 20 mod 12 = 8, which is 申.
	 */
	public boolean isPiMa(String stem)
	{
		if ((yearBranch.equals("子") && stem.equals("酉")) || (yearBranch.equals("丑") && stem.equals("戌")) || (yearBranch.equals("寅") && stem.equals("亥")) || (yearBranch.equals("卯") && stem.equals("子"))
				|| (yearBranch.equals("辰") && stem.equals("丑")) || (yearBranch.equals("巳") && stem.equals("寅")) || (yearBranch.equals("午") && stem.equals("卯")) || (yearBranch.equals("未") && stem.equals("辰"))
				|| (yearBranch.equals("申") && stem.equals("巳")) || (yearBranch.equals("酉") && stem.equals("午")) || (yearBranch.equals("戌") && stem.equals("未")) || (yearBranch.equals("亥") && stem.equals("申")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Each three-branch month group needs a single hour branch: 戌, 酉, 丑 and 子, in group order.
	 */
	public boolean isZhengTao()
	{
		if (((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && hourBranch.equals("戌"))
				|| ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未"))
					&& hourBranch.equals("酉"))
				|| ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌"))
					&& hourBranch.equals("丑"))
				|| ((monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑"))
					&& hourBranch.equals("子")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * A twelve-entry table from year branch to the argument, with no single offset. 寅 and 申 map to
	 * themselves, and 戌 is the target for both 辰 and 午.
	 */
	public boolean isPiTou(String stem)
	{
		if ((yearBranch.equals("子") && stem.equals("辰")) || (yearBranch.equals("丑") && stem.equals("卯")) || (yearBranch.equals("寅") && stem.equals("寅")) || (yearBranch.equals("卯") && stem.equals("丑"))
				|| (yearBranch.equals("辰") && stem.equals("戌")) || (yearBranch.equals("巳") && stem.equals("亥")) || (yearBranch.equals("午") && stem.equals("戌")) || (yearBranch.equals("未") && stem.equals("酉"))
				|| (yearBranch.equals("申") && stem.equals("申")) || (yearBranch.equals("酉") && stem.equals("未")) || (yearBranch.equals("戌") && stem.equals("午")) || (yearBranch.equals("亥") && stem.equals("巳")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The argument is named hourStem but is compared with branch characters against the day branch
	 * field. Gender 1 needs an offset of +7 (子 to 未). Every other gender value uses +5 (子 to 巳, 亥
	 * to 辰).
	 */
	public boolean isYuanChen2(String hourStem)
	{
		// Only an exact 1 selects the +7 table. Gender 0, and any other value stored in the public
		// field, falls through to the +5 table.
		if (gender == 1)
		{
			if ((dayBranch.equals("子") && hourStem.equals("未")) || (dayBranch.equals("丑") && hourStem.equals("申")) || (dayBranch.equals("寅") && hourStem.equals("酉")) || (dayBranch.equals("卯") && hourStem.equals("戌"))
					|| (dayBranch.equals("辰") && hourStem.equals("亥")) || (dayBranch.equals("巳") && hourStem.equals("子")) || (dayBranch.equals("午") && hourStem.equals("丑")) || (dayBranch.equals("未") && hourStem.equals("寅"))
					|| (dayBranch.equals("申") && hourStem.equals("卯")) || (dayBranch.equals("酉") && hourStem.equals("辰")) || (dayBranch.equals("戌") && hourStem.equals("巳")) || (dayBranch.equals("亥") && hourStem.equals("午")))
			{
				return true;
			}
		}
		else
		{
			if ((dayBranch.equals("子") && hourStem.equals("巳")) || (dayBranch.equals("丑") && hourStem.equals("午")) || (dayBranch.equals("寅") && hourStem.equals("未")) || (dayBranch.equals("卯") && hourStem.equals("申"))
					|| (dayBranch.equals("辰") && hourStem.equals("酉")) || (dayBranch.equals("巳") && hourStem.equals("戌")) || (dayBranch.equals("午") && hourStem.equals("亥")) || (dayBranch.equals("未") && hourStem.equals("子"))
					|| (dayBranch.equals("申") && hourStem.equals("丑")) || (dayBranch.equals("酉") && hourStem.equals("寅")) || (dayBranch.equals("戌") && hourStem.equals("卯")) || (dayBranch.equals("亥") && hourStem.equals("辰")))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Spring and summer months test only the day stem (壬 or 癸). Autumn and winter months need the
	 * whole day pillar, 壬戌 or 癸亥 respectively.
	 */
	public boolean isPinQiong()
	{
		if (((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && dayStem.equals("壬"))
				|| ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && dayStem.equals("癸"))
				|| ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && dayPillar.equals("壬戌"))
				|| ((monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && dayPillar.equals("癸亥")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The argument is compared with branch characters against the year branch field. The +7 table
	 * applies when the direction flag holds, and the +5 table applies otherwise. For example, year
	 * 寅 gives 酉 or 未.
	 */
	public boolean isYuanChen1(String hourStem)
	{
		// Forward counting for gender 1 with a yang year branch, or gender 0 with a yin one
		boolean isYangYearStem = (gender == 0) ? !GanZhiTables.isYangBranch(yearBranch) : (gender == 1 && GanZhiTables.isYangBranch(yearBranch));
		// The flag is false for any gender other than 0 or 1, so such charts always use the +5
		// table.
		if (isYangYearStem)
		{
			if ((yearBranch.equals("子") && hourStem.equals("未")) || (yearBranch.equals("丑") && hourStem.equals("申")) 
					|| (yearBranch.equals("寅") && hourStem.equals("酉")) || (yearBranch.equals("卯") && hourStem.equals("戌"))
							|| (yearBranch.equals("辰") && hourStem.equals("亥")) || (yearBranch.equals("巳") && hourStem.equals("子"))
							|| (yearBranch.equals("午") && hourStem.equals("丑")) || (yearBranch.equals("未") && hourStem.equals("寅"))
							|| (yearBranch.equals("申") && hourStem.equals("卯")) || (yearBranch.equals("酉") && hourStem.equals("辰"))
							|| (yearBranch.equals("戌") && hourStem.equals("巳")) || (yearBranch.equals("亥") && hourStem.equals("午")))
			{
				return true;
			}
		}
		else
		{
			if ((yearBranch.equals("子") && hourStem.equals("巳")) || (yearBranch.equals("丑") && hourStem.equals("午")) 
					|| (yearBranch.equals("寅") && hourStem.equals("未")) || (yearBranch.equals("卯") && hourStem.equals("申"))
							|| (yearBranch.equals("辰") && hourStem.equals("酉")) || (yearBranch.equals("巳") && hourStem.equals("戌"))
							|| (yearBranch.equals("午") && hourStem.equals("亥")) || (yearBranch.equals("未") && hourStem.equals("子"))
							|| (yearBranch.equals("申") && hourStem.equals("丑")) || (yearBranch.equals("酉") && hourStem.equals("寅"))
							|| (yearBranch.equals("戌") && hourStem.equals("卯")) || (yearBranch.equals("亥") && hourStem.equals("辰")))
			{
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Each of the ten stems maps to one branch, and this table matches isYangRen1 exactly. The
	 * second parameter shadows the yearBranch field, and isTingTang and isKuNan pass it both the
	 * year branch and the hour branch.
	 */
	public final boolean isYangRenBranch(String dayStem, String yearBranch)
	{
		if ((dayStem.equals("甲") && yearBranch.equals("卯"))
				|| (dayStem.equals("丙") && yearBranch.equals("午"))
				|| (dayStem.equals("戊") && yearBranch.equals("午"))
				|| (dayStem.equals("庚") && yearBranch.equals("酉"))
				|| (dayStem.equals("壬") && yearBranch.equals("子"))
				|| (dayStem.equals("乙") && yearBranch.equals("寅"))
				|| (dayStem.equals("丁") && yearBranch.equals("巳"))
				|| (dayStem.equals("己") && yearBranch.equals("巳"))
				|| (dayStem.equals("辛") && yearBranch.equals("申"))
				|| (dayStem.equals("癸") && yearBranch.equals("亥")))
		{
			return true;
		}
		else
		{
			return false;
		}

	}
	
	/**
	 * The month branch must be directly opposite the year branch, six places away. For example, 子
	 * with 午, and 巳 with 亥.
	 */
	public boolean isWangMen()
	{
		if ((yearBranch.equals("子") && monthBranch.equals("午")) || (yearBranch.equals("丑") && monthBranch.equals("未")) 
				|| (yearBranch.equals("寅") && monthBranch.equals("申")) || (yearBranch.equals("卯") && monthBranch.equals("酉"))
						|| (yearBranch.equals("辰") && monthBranch.equals("戌")) || (yearBranch.equals("巳") && monthBranch.equals("亥"))
						|| (yearBranch.equals("午") && monthBranch.equals("子")) || (yearBranch.equals("未") && monthBranch.equals("丑"))
						|| (yearBranch.equals("申") && monthBranch.equals("寅")) || (yearBranch.equals("酉") && monthBranch.equals("卯"))
						|| (yearBranch.equals("戌") && monthBranch.equals("辰")) || (yearBranch.equals("亥") && monthBranch.equals("巳")))
		{
			return true;
		}
		else
		{
			return false;
		}

	}
	
	/**
	 * The argument is compared with branch characters and must be two places after the year
	 * branch. For example, 子 gives 寅, and 亥 gives 13 mod 12 = 1, which is 丑.
	 */
	public boolean isSangMen(String stem)
	{
		if ((yearBranch.equals("子") && stem.equals("寅")) || (yearBranch.equals("丑") && stem.equals("卯")) || (yearBranch.equals("寅") && stem.equals("辰")) || (yearBranch.equals("卯") && stem.equals("巳"))
				|| (yearBranch.equals("辰") && stem.equals("午")) || (yearBranch.equals("巳") && stem.equals("未")) || (yearBranch.equals("午") && stem.equals("申")) || (yearBranch.equals("未") && stem.equals("酉"))
				|| (yearBranch.equals("申") && stem.equals("戌")) || (yearBranch.equals("酉") && stem.equals("亥")) || (yearBranch.equals("戌") && stem.equals("子")) || (yearBranch.equals("亥") && stem.equals("丑")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The argument shadows the monthBranch field, so any branch can be tested against the stored
	 * year branch. The triples spaced four apart map to 午, 酉, 子 and 卯.
	 */
	public boolean isZaiSha(String monthBranch)
	{
		if (((yearBranch.equals("申") || yearBranch.equals("子") || yearBranch.equals("辰")) && monthBranch.equals("午"))
				|| ((yearBranch.equals("亥") || yearBranch.equals("卯") || yearBranch.equals("未")) && monthBranch.equals("酉"))
				|| ((yearBranch.equals("寅") || yearBranch.equals("午") || yearBranch.equals("戌")) && monthBranch.equals("子"))
				|| ((yearBranch.equals("巳") || yearBranch.equals("酉") || yearBranch.equals("丑")) && monthBranch.equals("卯")))
		{
			return true;
		}
		else
		{
			return false;
		}

	}
	
	/**
	 * Stems are grouped in pairs five apart, each with one hour branch. It agrees with isCanHua2
	 * for 甲己, 乙庚 and 丁壬, but uses 戌 for 丙辛 and 酉 for 戊癸.
	 */
	public boolean isCanHua1()
	{
		if (((yearStem.equals("甲") || yearStem.equals("己")) && hourBranch.equals("辰"))
				|| ((yearStem.equals("乙") || yearStem.equals("庚")) && hourBranch.equals("寅"))
				|| ((yearStem.equals("丙") || yearStem.equals("辛")) && hourBranch.equals("戌"))
				|| ((yearStem.equals("丁") || yearStem.equals("壬")) && hourBranch.equals("申"))
				|| ((yearStem.equals("戊") || yearStem.equals("癸")) && hourBranch.equals("酉")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Each year stem belongs to exactly one of the four stem pairs, so at most one block below
	 * runs. Within that block, each alternative needs both a month branch and a whole day pillar.
	 */
	public boolean isTianNan()
	{
		// The 甲己 group has four alternatives. The last one accepts any of the 亥, 子 or 丑 months for
		// day 丁亥, so an 亥 month is accepted with either 丙申 or 丁亥.
		if (yearStem.equals("甲") || yearStem.equals("己"))
		{
			if ((monthBranch.equals("亥") && dayPillar.equals("丙申")))
			{
				return true;
			}
			else if ((monthBranch.equals("辰") && dayPillar.equals("戊戌")))
			{
				return true;
			}
			else if ((monthBranch.equals("申") && dayPillar.equals("癸亥")))
			{
				return true;
			}
			else if (((monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) 
						&& dayPillar.equals("丁亥")))
			{
				return true;
			}
		}
		
		if (yearStem.equals("乙") || yearStem.equals("庚"))
		{
			if ((monthBranch.equals("辰") && dayPillar.equals("辛巳")))
			{
				return true;
			}
			else if ((monthBranch.equals("巳") && dayPillar.equals("壬申")))
			{
				return true;
			}
			else if ((monthBranch.equals("戌") && dayPillar.equals("乙巳")))
			{
				return true;
			}
		}
		
		if (yearStem.equals("丙") || yearStem.equals("辛"))
		{
			if ((monthBranch.equals("戌") && dayPillar.equals("庚辰")))
			{
				return true;
			}
			else if ((monthBranch.equals("亥") && dayPillar.equals("甲辰")))
			{
				return true;
			}
		}
		
		if (yearStem.equals("戊") || yearStem.equals("癸"))
		{
			if ((monthBranch.equals("未") && dayPillar.equals("己丑")))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Identical table to isAnJin2, but reads the hourBranch field instead of taking an
	 * argument.
	 */
	public boolean isAnJin1()
	{
		if (((yearBranch.equals("子") || yearBranch.equals("午") 
				|| yearBranch.equals("卯") || yearBranch.equals("酉"))
				&& hourBranch.equals("巳"))
				|| ((yearBranch.equals("寅") || yearBranch.equals("申") 
						|| yearBranch.equals("巳") || yearBranch.equals("亥"))
						&& hourBranch.equals("酉"))
						|| ((yearBranch.equals("辰") || yearBranch.equals("戌") 
								|| yearBranch.equals("丑") || yearBranch.equals("未"))
								&& hourBranch.equals("丑")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Each of the ten stems maps to one hour branch. 酉 is shared by 丁, 己 and 壬, 卯 by 丙 and 戊, and
	 * 亥 by 辛 and 癸.
	 */
	public boolean isSaoTieChuang()
	{
		if ((dayStem.equals("甲") && hourBranch.equals("子"))
				|| (dayStem.equals("乙") && hourBranch.equals("巳"))
				|| (dayStem.equals("丙") && hourBranch.equals("卯"))
				|| (dayStem.equals("丁") && hourBranch.equals("酉"))
				|| (dayStem.equals("戊") && hourBranch.equals("卯"))
				|| (dayStem.equals("己") && hourBranch.equals("酉"))
				|| (dayStem.equals("庚") && hourBranch.equals("午"))
				|| (dayStem.equals("辛") && hourBranch.equals("亥"))
				|| (dayStem.equals("壬") && hourBranch.equals("酉"))
				|| (dayStem.equals("癸") && hourBranch.equals("亥")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Year branches fall into three groups of four (子午卯酉, 寅申巳亥, 辰戌丑未), each needing one branch
	 * from the argument: 巳, 酉 and 丑 respectively.
	 */
	public boolean isAnJin2(String hourBranch)
	{
		if (((yearBranch.equals("子") || yearBranch.equals("午") 
				|| yearBranch.equals("卯") || yearBranch.equals("酉"))
				&& hourBranch.equals("巳"))
				|| ((yearBranch.equals("寅") || yearBranch.equals("申") 
						|| yearBranch.equals("巳") || yearBranch.equals("亥"))
						&& hourBranch.equals("酉"))
						|| ((yearBranch.equals("辰") || yearBranch.equals("戌") 
								|| yearBranch.equals("丑") || yearBranch.equals("未"))
								&& hourBranch.equals("丑")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * A fixed list of ten day pillars.
	 */
	public boolean isShiEDaBai()
	{
		if (dayPillar.equals("甲辰") || dayPillar.equals("乙巳") || dayPillar.equals("壬申")
				|| dayPillar.equals("丙申") || dayPillar.equals("丁亥") || dayPillar.equals("庚辰")
				|| dayPillar.equals("戊戌") || dayPillar.equals("癸亥") || dayPillar.equals("辛巳")
				|| dayPillar.equals("己丑"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Adjacent stems share their two hour branches. 戊己 and 壬癸 both use 午 or 戌, so a 戊 day and a 壬
	 * day are treated the same.
	 */
	public boolean isJueLiang()
	{
		if ((dayStem.equals("甲") && (hourBranch.equals("卯") || hourBranch.equals("亥")))
				|| (dayStem.equals("乙") && (hourBranch.equals("卯") || hourBranch.equals("亥")))
				|| (dayStem.equals("丙") && (hourBranch.equals("子") || hourBranch.equals("申")))
				|| (dayStem.equals("丁") && (hourBranch.equals("子") || hourBranch.equals("申")))
				|| (dayStem.equals("戊") && (hourBranch.equals("午") || hourBranch.equals("戌")))
				|| (dayStem.equals("己") && (hourBranch.equals("午") || hourBranch.equals("戌")))
				|| (dayStem.equals("庚") && (hourBranch.equals("巳") || hourBranch.equals("亥")))
				|| (dayStem.equals("辛") && (hourBranch.equals("巳") || hourBranch.equals("亥")))
				|| (dayStem.equals("壬") && (hourBranch.equals("午") || hourBranch.equals("戌")))
				|| (dayStem.equals("癸") && (hourBranch.equals("午") || hourBranch.equals("戌"))))
		{
			return true;
		}
		else
		{
			return false;
		}

	}
	
	/**
	 * A fixed list of eight day pillars. It differs from isBaZhuan2 by one entry: 丁未 here and 戊辰
	 * there.
	 */
	public boolean isBaZhuan1()
	{
		if (dayPillar.equals("甲寅") || dayPillar.equals("乙卯") || dayPillar.equals("丁未")
				|| dayPillar.equals("戊戌") || dayPillar.equals("己未") || dayPillar.equals("庚申")
				|| dayPillar.equals("辛酉") || dayPillar.equals("癸丑"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * A symmetric table of six branch pairs (戌巳, 辰亥, 寅未, 卯申, 午丑, 子酉), each listed in both orders,
	 * so swapping the arguments never changes the result.
	 */
	public boolean isZiYi(String dayBranch_, String yearBranch_)
	{
		if ((dayBranch_.equals("戌") && yearBranch_.equals("巳")) 
				|| (dayBranch_.equals("巳") && yearBranch_.equals("戌"))
				|| (dayBranch_.equals("辰") && yearBranch_.equals("亥"))
				|| (dayBranch_.equals("亥") && yearBranch_.equals("辰"))
				|| (dayBranch_.equals("寅") && yearBranch_.equals("未"))
				|| (dayBranch_.equals("未") && yearBranch_.equals("寅"))
				|| (dayBranch_.equals("卯") && yearBranch_.equals("申"))
				|| (dayBranch_.equals("申") && yearBranch_.equals("卯"))
				|| (dayBranch_.equals("午") && yearBranch_.equals("丑"))
				|| (dayBranch_.equals("丑") && yearBranch_.equals("午"))
				|| (dayBranch_.equals("子") && yearBranch_.equals("酉"))
				|| (dayBranch_.equals("酉") && yearBranch_.equals("子")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Shares seven pillars with isBaZhuan1 and uses 戊辰 in place of 丁未.
	 */
	public boolean isBaZhuan2()
	{
		if (dayPillar.equals("甲寅") || dayPillar.equals("乙卯") || dayPillar.equals("戊辰")
				|| dayPillar.equals("戊戌") || dayPillar.equals("己未") || dayPillar.equals("庚申")
				|| dayPillar.equals("辛酉") || dayPillar.equals("癸丑"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The first step requires the year pillar to be 甲子, 甲午, 甲寅 or 甲申, with its partner (甲午, 甲子, 甲申
	 * or 甲寅 respectively) in the month, day or hour pillar. The element step then requires the na
	 * yin elements to lack water for the 子/午 pair, or lack metal for the 寅/申 pair. This is the
	 * reverse of isSiDaKongWangPillar, which requires those elements to be present.
	 */
	public boolean isSiDaKongWang()
	{
		// Only one of the four flags can become true, because the year pillar equals at most one
		// of the four tested values.
		boolean tensMonthFirst = false, tensHourFirst = false, units = false, units2 = false;
		
		if (yearPillar.equals("甲子"))
		{
			if (monthPillar.equals("甲午") || dayPillar.equals("甲午") || hourPillar.equals("甲午"))
			{
				tensMonthFirst = true;
			}
		}
		
		if (yearPillar.equals("甲午"))
		{
			if (monthPillar.equals("甲子") || dayPillar.equals("甲子") || hourPillar.equals("甲子"))
			{
				tensHourFirst = true;
			}
		}
		
		if (yearPillar.equals("甲寅"))
		{
			if (monthPillar.equals("甲申") || dayPillar.equals("甲申") || hourPillar.equals("甲申"))
			{
				units = true;
			}
		}
		
		if (yearPillar.equals("甲申"))
		{
			if (monthPillar.equals("甲寅") || dayPillar.equals("甲寅") || hourPillar.equals("甲寅"))
			{
				units2 = true;
			}
		}
		
		// The na yin is looked up only after the pillar checks. It is computed even when no flag
		// was set and the result is already bound to be false.
		String yearStem_ = GanZhiTables.naYin(yearPillar);
		String monthStem_ = GanZhiTables.naYin(monthPillar);
		String dayStem_ = GanZhiTables.naYin(dayPillar);
		String hourStem_ = GanZhiTables.naYin(hourPillar);
		
		if (yearStem_.length() == 3) 
		{
			yearStem_ = yearStem_.substring(2, 3);
		}
		if (monthStem_.length() == 3) 
		{
			monthStem_ = monthStem_.substring(2, 3);
		}
		if (dayStem_.length() == 3) 
		{
			dayStem_ = dayStem_.substring(2, 3);
		}
		if (hourStem_.length() == 3) 
		{
			hourStem_ = hourStem_.substring(2, 3);
		}
		
		// A na yin name that is not three characters long stays whole and does not equal 水 or 金,
		// so that pillar counts as having neither element.
		boolean noWaterElement = !(yearStem_.equals("水") || monthStem_.equals("水") || dayStem_.equals("水") || hourStem_.equals("水"));
		boolean noMetalElement = !(yearStem_.equals("金") || monthStem_.equals("金") || dayStem_.equals("金") || hourStem_.equals("金"));
		
		// For example, year 甲子 with hour 甲午 and no na yin ending in 水 returns true here. If one
		// pillar ends in 水, this branch fails and the method returns false.
		if ((tensMonthFirst || tensHourFirst) && noWaterElement)
		{
			return true;
		}
		else if ((units || units2) && noMetalElement)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * The argument must be one place before the year branch. For example, 子 gives 亥, which wraps
	 * around the cycle, and 丑 gives 子.
	 */
	public boolean isBingFu(String branch)
	{
		if ((yearBranch.equals("子") && branch.equals("亥"))
				|| (yearBranch.equals("丑") && branch.equals("子"))
				|| (yearBranch.equals("寅") && branch.equals("丑"))
				|| (yearBranch.equals("卯") && branch.equals("寅"))
				|| (yearBranch.equals("辰") && branch.equals("卯"))
				|| (yearBranch.equals("巳") && branch.equals("辰"))
				|| (yearBranch.equals("午") && branch.equals("巳"))
				|| (yearBranch.equals("未") && branch.equals("午"))
				|| (yearBranch.equals("申") && branch.equals("未"))
				|| (yearBranch.equals("酉") && branch.equals("申"))
				|| (yearBranch.equals("戌") && branch.equals("酉"))
				|| (yearBranch.equals("亥") && branch.equals("戌")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Each month group needs one of two whole day pillars. For example, a 申, 酉 or 戌 month needs 甲寅
	 * or 乙卯.
	 */
	public boolean isSiFei()
	{
		if (((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && (dayPillar.equals("庚申") || dayPillar.equals("辛酉")))
				|| ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && (dayPillar.equals("壬子") || dayPillar.equals("癸亥")))
				|| ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && (dayPillar.equals("甲寅") || dayPillar.equals("乙卯")))
				|| ((monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && (dayPillar.equals("丙午") || dayPillar.equals("丁巳"))))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Three fields must agree. The year branch falls in a triple spaced four apart, the month must
	 * be one of two adjacent branches, and the hour must equal the first of those two. For
	 * example, year 子 with month 午 and hour 巳 returns true.
	 */
	public boolean isDaYanHui()
	{
		if (((yearBranch.equals("申") || yearBranch.equals("子") || yearBranch.equals("辰")) && (monthBranch.equals("巳") || monthBranch.equals("午")) && hourBranch.equals("巳"))
				|| ((yearBranch.equals("亥") || yearBranch.equals("卯") || yearBranch.equals("未")) && (monthBranch.equals("申") || monthBranch.equals("酉")) && hourBranch.equals("申"))
				|| ((yearBranch.equals("巳") || yearBranch.equals("酉") || yearBranch.equals("丑")) && (monthBranch.equals("寅") || monthBranch.equals("卯")) && hourBranch.equals("寅"))
				|| ((yearBranch.equals("寅") || yearBranch.equals("午") || yearBranch.equals("戌")) && (monthBranch.equals("亥") || monthBranch.equals("子")) && hourBranch.equals("亥")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Same mapping as isGuanFu2, but against an arbitrary argument.
	 */
	public boolean isSiFu(String branch)
	{
		if ((yearBranch.equals("子") && branch.equals("巳"))
				|| (yearBranch.equals("丑") && branch.equals("午"))
				|| (yearBranch.equals("寅") && branch.equals("未"))
				|| (yearBranch.equals("卯") && branch.equals("申"))
				|| (yearBranch.equals("辰") && branch.equals("酉"))
				|| (yearBranch.equals("巳") && branch.equals("戌"))
				|| (yearBranch.equals("午") && branch.equals("亥"))
				|| (yearBranch.equals("未") && branch.equals("子"))
				|| (yearBranch.equals("申") && branch.equals("丑"))
				|| (yearBranch.equals("酉") && branch.equals("寅"))
				|| (yearBranch.equals("戌") && branch.equals("卯"))
				|| (yearBranch.equals("亥") && branch.equals("辰")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Combines a three-branch month group, a day-branch triple spaced four apart, and one hour
	 * branch. For example, month 卯, day 酉 and hour 寅 returns true.
	 */
	public boolean isXiaoYanHui()
	{
		if (((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && 
				(dayBranch.equals("巳") || dayBranch.equals("酉") || dayBranch.equals("丑")) && 
				hourBranch.equals("寅"))
				|| ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && 
						(dayBranch.equals("申") || dayBranch.equals("子") || dayBranch.equals("辰")) && 
						hourBranch.equals("巳"))
						|| ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && 
								(dayBranch.equals("亥") || dayBranch.equals("卯") || dayBranch.equals("未")) && 
								hourBranch.equals("申"))
								|| ((monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && 
										(dayBranch.equals("寅") || dayBranch.equals("午") || dayBranch.equals("戌")) && 
										hourBranch.equals("亥")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Hands all four dates to CalendarUtil.anyIsPrevDay in one call, rather than testing each date
	 * as isSiJue1 does. It has the same body as isSiLi2.
	 */
	public boolean isSiLi1(long solarDate1, long solarDate2, long solarDate3, long solarDate4,
			int month, int year, int baziRunningMonth)
	{
		CalendarUtil calendarUtil = new CalendarUtil();
		return calendarUtil.anyIsPrevDay(solarDate1, solarDate2, solarDate3, solarDate4, month, year, baziRunningMonth);
	}
	
	/**
	 * Year stems are grouped in adjacent pairs (甲乙, 丙丁 and so on). The 戊己 and 壬癸 pairs accept one
	 * hour branch each, and the others accept two.
	 */
	public boolean isTouSheng()
	{
		if (((yearStem.equals("甲") || yearStem.equals("乙")) && (hourBranch.equals("寅") || hourBranch.equals("辰")))
				|| ((yearStem.equals("丙") || yearStem.equals("丁")) && (hourBranch.equals("卯") || hourBranch.equals("未")))
				|| ((yearStem.equals("戊") || yearStem.equals("己")) && (hourBranch.equals("辰")))
				|| ((yearStem.equals("庚") || yearStem.equals("辛")) && (hourBranch.equals("巳") || hourBranch.equals("戌")))
				|| ((yearStem.equals("壬") || yearStem.equals("癸")) && (hourBranch.equals("午"))))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Delegates all four dates to CalendarUtil.anyWithinDayAfter. It has the same body as isSiLi4.
	 */
	public boolean isSiLi3(long solarDate1, long solarDate2, long solarDate3, long solarDate4, long targetDay)
	{
		CalendarUtil calendarUtil = new CalendarUtil();
		return calendarUtil.anyWithinDayAfter(solarDate1, solarDate2, solarDate3, solarDate4, targetDay);
	}
	
	/**
	 * Applies only when gender is 0, and returns false if the year na yin is not three characters
	 * long. Each element accepts three consecutive month branches, and 土 and 木 share 卯, 辰 and 巳.
	 */
	public boolean isDiSao()
	{
		if (gender == 0)
		{
			String yearStem_ = GanZhiTables.naYin(yearPillar);
			if (yearStem_.length() != 3) return false;
			
			String yearElement = yearStem_.substring(2, 3);
			if ((yearElement.equals("金") && (monthBranch.equals("午") || monthBranch.equals("未") || monthBranch.equals("申")))
					|| ((yearElement.equals("土") || yearElement.equals("木")) && (monthBranch.equals("卯") || monthBranch.equals("辰") || monthBranch.equals("巳")))
					|| (yearElement.equals("水") && (monthBranch.equals("酉") || monthBranch.equals("戌") || monthBranch.equals("亥")))
					|| (yearElement.equals("火") && (monthBranch.equals("子") || monthBranch.equals("丑") || monthBranch.equals("寅"))))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Needs a year na yin element of 水 or 土 together with a day branch of 辰 or 巳. All other
	 * elements return false.
	 */
	public boolean isDiWang()
	{
		String yearStem_ = GanZhiTables.naYin(yearPillar);
		if (yearStem_.length() != 3) return false;
		
		String yearElement = yearStem_.substring(2, 3);
		
		if (((yearElement.equals("水") || yearElement.equals("土")) && (dayBranch.equals("辰") || dayBranch.equals("巳"))))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Same delegation as isSiLi3.
	 */
	public boolean isSiLi4(long solarDate1, long solarDate2, long solarDate3, long solarDate4, long targetDay)
	{
		CalendarUtil calendarUtil = new CalendarUtil();
		return calendarUtil.anyWithinDayAfter(solarDate1, solarDate2, solarDate3, solarDate4, targetDay);
	}
	
	/**
	 * True when any of the four branch fields equals the argument. The triple tests elsewhere in
	 * the class call it once per branch.
	 */
	public boolean hasBranch(String branch)
	{
		return yearBranch.equals(branch) || monthBranch.equals(branch) || dayBranch.equals(branch) || hourBranch.equals(branch);
	}
	
	/**
	 * Each month group has a single day pillar: 辛卯, 戊午, 癸酉 and 丙子, in group order.
	 */
	public boolean isDiZhuan()
	{
		if (((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && dayPillar.equals("辛卯"))
				|| ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && dayPillar.equals("戊午"))
				|| ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && dayPillar.equals("癸酉"))
				|| ((monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && dayPillar.equals("丙子")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Same delegation as isSiLi1.
	 */
	public boolean isSiLi2(long solarDate1, long solarDate2, long solarDate3, long solarDate4,
			int month, int year, int baziRunningMonth)
	{
		CalendarUtil calendarUtil = new CalendarUtil();
		return calendarUtil.anyIsPrevDay(solarDate1, solarDate2, solarDate3, solarDate4, month, year, baziRunningMonth);
	}
	
	/**
	 * The argument is compared with branch characters and must be two places before the year
	 * branch. For example, 子 (0) gives -2 mod 12 = 10, which is 戌, and 亥 (11) gives 9, which is 酉.
	 */
	public boolean isDiaoKe(String stem)
	{
		if ((yearBranch.equals("子") && stem.equals("戌")) || (yearBranch.equals("丑") && stem.equals("亥")) || (yearBranch.equals("寅") && stem.equals("子")) || (yearBranch.equals("卯") && stem.equals("丑"))
				|| (yearBranch.equals("辰") && stem.equals("寅")) || (yearBranch.equals("巳") && stem.equals("卯")) || (yearBranch.equals("午") && stem.equals("辰")) || (yearBranch.equals("未") && stem.equals("巳"))
				|| (yearBranch.equals("申") && stem.equals("午")) || (yearBranch.equals("酉") && stem.equals("未")) || (yearBranch.equals("戌") && stem.equals("申")) || (yearBranch.equals("亥") && stem.equals("酉")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Autumn and winter month groups accept two hour branches, and the others accept three. 亥 is
	 * accepted for both 寅卯辰 and 巳午未 months.
	 */
	public boolean isTieQiu()
	{
		if (((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && (hourBranch.equals("亥") || hourBranch.equals("子") || hourBranch.equals("酉")))
				|| ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && (hourBranch.equals("亥") || hourBranch.equals("卯") || hourBranch.equals("未")))
				|| ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && (hourBranch.equals("巳") || hourBranch.equals("午")))
				|| ((monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && (hourBranch.equals("辰") || hourBranch.equals("戌"))))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Both arguments shadow the hour fields and are tested against the stored day stem and branch.
	 * A match is either the same stem with a branch clash, or a stem combination with a branch
	 * combination, all as GanZhiTables decides.
	 */
	public boolean isFanYin(String hourStem, String hourBranch)
	{
		if ((hourStem.equals(dayStem) && GanZhiTables.isBranchClash(hourBranch, dayBranch))
				|| (GanZhiTables.isStemCombine(hourStem, dayStem) && GanZhiTables.isBranchCombine(hourBranch, dayBranch)))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * True when any of the four stem fields equals the argument. isFeiMing relies on it.
	 */
	public boolean hasStem(String stem)
	{
		return yearStem.equals(stem) || monthStem.equals(stem) || dayStem.equals(stem) || hourStem.equals(stem);
	}
	
	/**
	 * Collects the ten gods of the year side and the hour side, taken relative to the day stem. A
	 * side counts as having a god if the stem, the branch character itself, or any of its hidden
	 * stems yields it. The month group then decides which condition both sides must meet.
	 */
	public boolean isTingTang()
	{
		// Ten gods of the visible stems. The day stem is always the reference point, so the day
		// pillar's own stem is never classified.
		String yearTenStem = GanZhiTables.tenGod(dayStem, yearStem);
		String hourTenStem = GanZhiTables.tenGod(dayStem, hourStem);

		// Used only by the spring case, where both the year branch and the hour branch must be the
		// isYangRenBranch partner of the day stem.
		boolean yearBranchIsZidui = isYangRenBranch(dayStem, yearBranch);
		boolean hourBranchIsZidui = isYangRenBranch(dayStem, hourBranch);

		boolean hasGen = false;

		// tenGod is also applied to the branch character itself, before its hidden stems are read.
		String yearZweiTenStem = GanZhiTables.tenGod(dayStem, yearBranch);
		// Get hidden stems from yearBranch; "0" marks an empty slot
		String[] stems = GanZhiTables.hiddenStems(yearBranch);
		String yearHiddenStem1 = stems[0];
		String yearHiddenStem2 = stems[1];
		String yearHiddenStem3 = stems[2];

		// Left empty when a hidden-stem slot is "0", and an empty string never equals any of the
		// ten-god names tested below.
		String yearTenStem1 = "";
		String yearTenStem2 = "";
		String yearTenStem3 = "";

		// Convert hidden stems to ten gods
		if (!yearHiddenStem1.equals("0"))
		{
			yearTenStem1 = GanZhiTables.tenGod(dayStem, yearHiddenStem1);
		}
		if (!yearHiddenStem2.equals("0"))
		{
			yearTenStem2 = GanZhiTables.tenGod(dayStem, yearHiddenStem2);
		}
		if (!yearHiddenStem3.equals("0"))
		{
			yearTenStem3 = GanZhiTables.tenGod(dayStem, yearHiddenStem3);
		}

		// Repeats the year-side steps for the hour branch. The stems array is reused and now
		// refers to the hour's hidden stems.
		String hourZweiTenStem = GanZhiTables.tenGod(dayStem, hourBranch);
		// Get hidden stems from hourBranch
		stems = GanZhiTables.hiddenStems(hourBranch);
		String hourHiddenStem1 = stems[0];
		String hourHiddenStem2 = stems[1];
		String hourHiddenStem3 = stems[2];

		String hourTenStem1 = "";
		String hourTenStem2 = "";
		String hourTenStem3 = "";

		// Convert hidden stems to ten gods
		if (!hourHiddenStem1.equals("0"))
		{
			hourTenStem1 = GanZhiTables.tenGod(dayStem, hourHiddenStem1);
		}
		if (!hourHiddenStem2.equals("0"))
		{
			hourTenStem2 = GanZhiTables.tenGod(dayStem, hourHiddenStem2);
		}
		if (!hourHiddenStem3.equals("0"))
		{
			hourTenStem3 = GanZhiTables.tenGod(dayStem, hourHiddenStem3);
		}

		// The month groups are exclusive, so only one branch of this chain can apply. A month
		// branch outside the twelve sets hasGen to nothing, and the method returns false.
		if ((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰"))
			&& (yearBranchIsZidui && hourBranchIsZidui))
		{
			hasGen = true;
		}
		else if ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未"))
			&& ((yearTenStem.equals("正印") || yearZweiTenStem.equals("正印") || yearTenStem1.equals("正印") || yearTenStem2.equals("正印") || yearTenStem3.equals("正印"))
				&& (hourTenStem.equals("正印") || hourZweiTenStem.equals("正印") || hourTenStem1.equals("正印") || hourTenStem2.equals("正印") || hourTenStem3.equals("正印"))))
		{
			hasGen = true;
		}
		else if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌"))
			&& ((yearTenStem.equals("食神") || yearZweiTenStem.equals("食神") || yearTenStem1.equals("食神") || yearTenStem2.equals("食神") || yearTenStem3.equals("食神"))
				&& (hourTenStem.equals("食神") || hourZweiTenStem.equals("食神") || hourTenStem1.equals("食神") || hourTenStem2.equals("食神") || hourTenStem3.equals("食神"))))
		{
			hasGen = true;
		}
		else if ((monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑"))
			&& ((yearTenStem.equals("比肩") || yearZweiTenStem.equals("比肩") || yearTenStem1.equals("比肩") || yearTenStem2.equals("比肩") || yearTenStem3.equals("比肩"))
				&& (hourTenStem.equals("比肩") || hourZweiTenStem.equals("比肩") || hourTenStem1.equals("比肩") || hourTenStem2.equals("比肩") || hourTenStem3.equals("比肩"))))
		{
			hasGen = true;
		}

		// For example, in a 午 month, 正印 must show up somewhere on the year side and somewhere on
		// the hour side. One side alone leaves this false.
		return hasGen;
	}
	
	public boolean isFeiMing()
	{
		// 寅午戌 all present with a fire stem, and no water stem or branch
		if (hasBranch("寅") && hasBranch("午") && hasBranch("戌") && (hasStem("丙") || hasStem("丁")) && !hasStem("壬") && !hasStem("癸") && !hasBranch("亥") && !hasBranch("子"))
		{
			// The fourth branch may be any branch other than 亥 or 子, including a repeat of 寅, 午 or
			// 戌.
			return true;
		}
		
		return false;
	}
	
	/**
	 * Each case needs three branches spaced four apart plus one more branch. With only four
	 * pillars, a match means the four branch fields hold exactly those four distinct branches, in
	 * any order.
	 */
	public boolean isLuoTao()
	{
		if (hasBranch("亥") && hasBranch("卯") && hasBranch("未") && hasBranch("子"))
		{
			return true;
		}
		else if (hasBranch("寅") && hasBranch("午") && hasBranch("戌") && hasBranch("卯"))
		{
			return true;
		}
		else if (hasBranch("巳") && hasBranch("酉") && hasBranch("丑") && hasBranch("午"))
		{
			return true;
		}
		
		// The last case is returned directly instead of through another if.
		return hasBranch("申") && hasBranch("子") && hasBranch("辰") && hasBranch("酉");
	}
	
	/**
	 * Needs a year na yin element of 火 together with a day branch of 戌 or 亥. A na yin name that is
	 * not three characters long returns false.
	 */
	public boolean isTianLuo()
	{
		String yearStem_ = GanZhiTables.naYin(yearPillar);
		if (yearStem_.length() != 3) return false;
		
		String yearElement = yearStem_.substring(2, 3);
		if (yearElement.equals("火") && (dayBranch.equals("戌") || dayBranch.equals("亥")))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Mirrors isTingTang with different ten gods. Here summer, not spring, uses
	 * the isYangRenBranch test.
	 */
	public boolean isKuNan()
	{
		String yearTenStem = GanZhiTables.tenGod(dayStem, yearStem);
		String hourTenStem = GanZhiTables.tenGod(dayStem, hourStem);
			
		boolean yearBranchIsZidui = isYangRenBranch(dayStem, yearBranch);
		boolean hourBranchIsZidui = isYangRenBranch(dayStem, hourBranch);
			
		boolean hasGen = false;
		
		String yearZweiTenStem = GanZhiTables.tenGod(dayStem, yearBranch);
		// Get hidden stems from yearBranch; "0" marks an empty slot
		String[] stems = GanZhiTables.hiddenStems(yearBranch);
		String yearHiddenStem1 = stems[0];
		String yearHiddenStem2 = stems[1];
		String yearHiddenStem3 = stems[2];

		String yearTenStem1 = "";
		String yearTenStem2 = "";
		String yearTenStem3 = "";

		// Convert hidden stems to ten gods
		if (!yearHiddenStem1.equals("0"))
		{
			yearTenStem1 = GanZhiTables.tenGod(dayStem, yearHiddenStem1);
		}
		if (!yearHiddenStem2.equals("0"))
		{
			yearTenStem2 = GanZhiTables.tenGod(dayStem, yearHiddenStem2);
		}
		if (!yearHiddenStem3.equals("0"))
		{
			yearTenStem3 = GanZhiTables.tenGod(dayStem, yearHiddenStem3);
		}

		String hourZweiTenStem = GanZhiTables.tenGod(dayStem, hourBranch);
		// Get hidden stems from hourBranch
		stems = GanZhiTables.hiddenStems(hourBranch);
		String hourHiddenStem1 = stems[0];
		String hourHiddenStem2 = stems[1];
		String hourHiddenStem3 = stems[2];

		String hourTenStem1 = "";
		String hourTenStem2 = "";
		String hourTenStem3 = "";

		// Convert hidden stems to ten gods
		if (!hourHiddenStem1.equals("0"))
		{
			hourTenStem1 = GanZhiTables.tenGod(dayStem, hourHiddenStem1);
		}
		if (!hourHiddenStem2.equals("0"))
		{
			hourTenStem2 = GanZhiTables.tenGod(dayStem, hourHiddenStem2);
		}
		if (!hourHiddenStem3.equals("0"))
		{
			hourTenStem3 = GanZhiTables.tenGod(dayStem, hourHiddenStem3);
		}
		
		// Spring months need 七杀 on both sides, autumn months need 枭神, and winter months need 伤官.
		// Each side can show the god in its stem, its branch or a hidden stem, as in isTingTang.
		if ((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰"))
			&& ((yearTenStem.equals("七杀") || yearZweiTenStem.equals("七杀") || yearTenStem1.equals("七杀") || yearTenStem2.equals("七杀") || yearTenStem3.equals("七杀"))
				&& (hourTenStem.equals("七杀") || hourZweiTenStem.equals("七杀") || hourTenStem1.equals("七杀") || hourTenStem2.equals("七杀") || hourTenStem3.equals("七杀"))))
		{
			hasGen = true;
		}
		else if ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未"))
			&& (yearBranchIsZidui && hourBranchIsZidui))
		{
			hasGen = true;
		}
		else if ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌"))
			&& ((yearTenStem.equals("枭神") || yearZweiTenStem.equals("枭神") || yearTenStem1.equals("枭神") || yearTenStem2.equals("枭神") || yearTenStem3.equals("枭神"))
				&& (hourTenStem.equals("枭神") || hourZweiTenStem.equals("枭神") || hourTenStem1.equals("枭神") || hourTenStem2.equals("枭神") || hourTenStem3.equals("枭神"))))
		{
			hasGen = true;
		}
		else if ((monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑"))
			&& ((yearTenStem.equals("伤官") || yearZweiTenStem.equals("伤官") || yearTenStem1.equals("伤官") || yearTenStem2.equals("伤官") || yearTenStem3.equals("伤官"))
				&& (hourTenStem.equals("伤官") || hourZweiTenStem.equals("伤官") || hourTenStem1.equals("伤官") || hourTenStem2.equals("伤官") || hourTenStem3.equals("伤官"))))
		{
			hasGen = true;
		}
		
		return hasGen;
	}
	
	/**
	 * Each month group has a single day pillar: 甲子, 戊申, 甲午 and 戊寅, in group order.
	 */
	public boolean isYangZhai()
	{
		if (((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && dayPillar.equals("甲子"))
				|| ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && dayPillar.equals("戊申"))
				|| ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && dayPillar.equals("甲午"))
				|| ((monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && dayPillar.equals("戊寅")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Forward uses +3 (子 gives 卯), and the other direction uses +9 (子 gives 酉). The direction rule
	 * is the same as in isYuanChen1.
	 */
	public boolean isGou(String hourBranch)
	{
		// A gender other than 0 or 1 makes this false, so such charts use the second table.
		boolean isYangBranch = (gender == 0) ? !GanZhiTables.isYangBranch(yearBranch) : (gender == 1 && GanZhiTables.isYangBranch(yearBranch));
		if (isYangBranch)
		{
			if ((yearBranch.equals("子") && hourBranch.equals("卯")) || (yearBranch.equals("丑") && hourBranch.equals("辰")) || (yearBranch.equals("寅") && hourBranch.equals("巳")) || (yearBranch.equals("卯") && hourBranch.equals("午"))
					|| (yearBranch.equals("辰") && hourBranch.equals("未")) || (yearBranch.equals("巳") && hourBranch.equals("申")) || (yearBranch.equals("午") && hourBranch.equals("酉")) || (yearBranch.equals("未") && hourBranch.equals("戌"))
					|| (yearBranch.equals("申") && hourBranch.equals("亥")) || (yearBranch.equals("酉") && hourBranch.equals("子")) || (yearBranch.equals("戌") && hourBranch.equals("丑")) || (yearBranch.equals("亥") && hourBranch.equals("寅")))
			{
				return true;
			}
		}
		else
		{
			if ((yearBranch.equals("子") && hourBranch.equals("酉")) || (yearBranch.equals("丑") && hourBranch.equals("戌")) || (yearBranch.equals("寅") && hourBranch.equals("亥")) || (yearBranch.equals("卯") && hourBranch.equals("子"))
					|| (yearBranch.equals("辰") && hourBranch.equals("丑")) || (yearBranch.equals("巳") && hourBranch.equals("寅")) || (yearBranch.equals("午") && hourBranch.equals("卯")) || (yearBranch.equals("未") && hourBranch.equals("辰"))
					|| (yearBranch.equals("申") && hourBranch.equals("巳")) || (yearBranch.equals("酉") && hourBranch.equals("午")) || (yearBranch.equals("戌") && hourBranch.equals("未")) || (yearBranch.equals("亥") && hourBranch.equals("申")))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Applies only when gender is 1. For year stem index s, a match is an hour stem of index 9 - s
	 * or an hour branch of index (7 - s) mod 12. For example, 甲 (0) gives 癸 or 未, and 壬 (8) gives
	 * 乙 or 11, which is 亥.
	 */
	public boolean isTianSao1(String hourStem, String hourBranch)
	{
		if (gender != 1) return false;
		
		if ((yearStem.equals("甲") && (hourStem.equals("癸") || hourBranch.equals("未")))
				|| (yearStem.equals("乙") && (hourStem.equals("壬") || hourBranch.equals("午")))
				|| (yearStem.equals("丙") && (hourStem.equals("辛") || hourBranch.equals("巳")))
				|| (yearStem.equals("丁") && (hourStem.equals("庚") || hourBranch.equals("辰")))
				|| (yearStem.equals("戊") && (hourStem.equals("己") || hourBranch.equals("卯")))
				|| (yearStem.equals("己") && (hourStem.equals("戊") || hourBranch.equals("寅")))
				|| (yearStem.equals("庚") && (hourStem.equals("丁") || hourBranch.equals("丑")))
				|| (yearStem.equals("辛") && (hourStem.equals("丙") || hourBranch.equals("子")))
				|| (yearStem.equals("壬") && (hourStem.equals("乙") || hourBranch.equals("亥")))
				|| (yearStem.equals("癸") && (hourStem.equals("甲") || hourBranch.equals("戌"))))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * This is the inverse of isGou: forward uses +9 and the other direction uses
	 * +3.
	 */
	public boolean isJiao(String hourBranch)
	{
		// As in isGou, any gender other than 0 or 1 gives false here and selects the second table.
		boolean isYangYear = (gender == 0) ? !GanZhiTables.isYangBranch(yearBranch) : (gender == 1 && GanZhiTables.isYangBranch(yearBranch));
		if (isYangYear)
		{
			if ((yearBranch.equals("子") && hourBranch.equals("酉")) || (yearBranch.equals("丑") && hourBranch.equals("戌")) || (yearBranch.equals("寅") && hourBranch.equals("亥")) || (yearBranch.equals("卯") && hourBranch.equals("子"))
					|| (yearBranch.equals("辰") && hourBranch.equals("丑")) || (yearBranch.equals("巳") && hourBranch.equals("寅")) || (yearBranch.equals("午") && hourBranch.equals("卯")) || (yearBranch.equals("未") && hourBranch.equals("辰"))
					|| (yearBranch.equals("申") && hourBranch.equals("巳")) || (yearBranch.equals("酉") && hourBranch.equals("午")) || (yearBranch.equals("戌") && hourBranch.equals("未")) || (yearBranch.equals("亥") && hourBranch.equals("申")))
			{
				return true;
			}
		}
		else
		{
			if ((yearBranch.equals("子") && hourBranch.equals("卯")) || (yearBranch.equals("丑") && hourBranch.equals("辰")) || (yearBranch.equals("寅") && hourBranch.equals("巳")) || (yearBranch.equals("卯") && hourBranch.equals("午"))
					|| (yearBranch.equals("辰") && hourBranch.equals("未")) || (yearBranch.equals("巳") && hourBranch.equals("申")) || (yearBranch.equals("午") && hourBranch.equals("酉")) || (yearBranch.equals("未") && hourBranch.equals("戌"))
					|| (yearBranch.equals("申") && hourBranch.equals("亥")) || (yearBranch.equals("酉") && hourBranch.equals("子")) || (yearBranch.equals("戌") && hourBranch.equals("丑")) || (yearBranch.equals("亥") && hourBranch.equals("寅")))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Requires the whole hour pillar, which is stricter than isTianSao1.
	 */
	public boolean isTianSao2(String hourPillar)
	{
		if (gender != 1) return false;
		
		// Gender must be exactly 1. The argument shadows the field, so a hypothetical hour pillar
		// can be tested against the stored year stem.
		if ((yearStem.equals("甲") && hourPillar.equals("癸未"))
				|| (yearStem.equals("乙") && hourPillar.equals("壬午"))
				|| (yearStem.equals("丙") && hourPillar.equals("辛巳"))
				|| (yearStem.equals("丁") && hourPillar.equals("庚辰"))
				|| (yearStem.equals("戊") && hourPillar.equals("己卯"))
				|| (yearStem.equals("己") && hourPillar.equals("戊寅"))
				|| (yearStem.equals("庚") && hourPillar.equals("丁丑"))
				|| (yearStem.equals("辛") && hourPillar.equals("丙子"))
				|| (yearStem.equals("壬") && hourPillar.equals("乙亥"))
				|| (yearStem.equals("癸") && hourPillar.equals("甲戌")))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Gender 1 needs the four branches to rise one step at a time from year to hour, such as 寅, 卯,
	 * 辰, 巳. Gender 0 needs them to fall one step at a time, such as 寅, 丑, 子, 亥. Any other gender
	 * returns false.
	 */
	public boolean isSiZhuYanHui()
	{
		if (gender == 1)
		{
			if ((yearBranch.equals("寅") && monthBranch.equals("卯") && dayBranch.equals("辰") && hourBranch.equals("巳"))
					|| (yearBranch.equals("卯") && monthBranch.equals("辰") && dayBranch.equals("巳") && hourBranch.equals("午"))
					|| (yearBranch.equals("辰") && monthBranch.equals("巳") && dayBranch.equals("午") && hourBranch.equals("未"))
					|| (yearBranch.equals("巳") && monthBranch.equals("午") && dayBranch.equals("未") && hourBranch.equals("申"))
					|| (yearBranch.equals("午") && monthBranch.equals("未") && dayBranch.equals("申") && hourBranch.equals("酉"))
					|| (yearBranch.equals("未") && monthBranch.equals("申") && dayBranch.equals("酉") && hourBranch.equals("戌"))
					|| (yearBranch.equals("申") && monthBranch.equals("酉") && dayBranch.equals("戌") && hourBranch.equals("亥"))
					|| (yearBranch.equals("酉") && monthBranch.equals("戌") && dayBranch.equals("亥") && hourBranch.equals("子"))
					|| (yearBranch.equals("戌") && monthBranch.equals("亥") && dayBranch.equals("子") && hourBranch.equals("丑"))
					|| (yearBranch.equals("亥") && monthBranch.equals("子") && dayBranch.equals("丑") && hourBranch.equals("寅"))
					|| (yearBranch.equals("子") && monthBranch.equals("丑") && dayBranch.equals("寅") && hourBranch.equals("卯"))
					|| (yearBranch.equals("丑") && monthBranch.equals("寅") && dayBranch.equals("卯") && hourBranch.equals("辰")))
			{
				return true;
			}
		}
		
		if (gender == 0)
		{
			// Starting from each of the twelve year branches, the month, day and hour each go back
			// one place, wrapping from 子 to 亥.
			if ((yearBranch.equals("寅") && monthBranch.equals("丑") && dayBranch.equals("子") && hourBranch.equals("亥"))
					|| (yearBranch.equals("卯") && monthBranch.equals("寅") && dayBranch.equals("丑") && hourBranch.equals("子"))
					|| (yearBranch.equals("辰") && monthBranch.equals("卯") && dayBranch.equals("寅") && hourBranch.equals("丑"))
					|| (yearBranch.equals("巳") && monthBranch.equals("辰") && dayBranch.equals("卯") && hourBranch.equals("寅"))
					|| (yearBranch.equals("午") && monthBranch.equals("巳") && dayBranch.equals("辰") && hourBranch.equals("卯"))
					|| (yearBranch.equals("未") && monthBranch.equals("午") && dayBranch.equals("巳") && hourBranch.equals("辰"))
					|| (yearBranch.equals("申") && monthBranch.equals("未") && dayBranch.equals("午") && hourBranch.equals("巳"))
					|| (yearBranch.equals("酉") && monthBranch.equals("申") && dayBranch.equals("未") && hourBranch.equals("午"))
					|| (yearBranch.equals("戌") && monthBranch.equals("酉") && dayBranch.equals("申") && hourBranch.equals("未"))
					|| (yearBranch.equals("亥") && monthBranch.equals("戌") && dayBranch.equals("酉") && hourBranch.equals("申"))
					|| (yearBranch.equals("子") && monthBranch.equals("亥") && dayBranch.equals("戌") && hourBranch.equals("酉"))
					|| (yearBranch.equals("丑") && monthBranch.equals("子") && dayBranch.equals("亥") && hourBranch.equals("戌")))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Unlike isTianSao1, this tests the day stem, and both the stem and the branch
	 * must match.
	 */
	public boolean isTianSao3()
	{
		// Gender must be exactly 1. Each year stem then needs a day stem whose index adds with its
		// own to 9, plus the same hour branch as isTianSao1. The checks are separate if
		// statements, and at most one can match.
		if (gender != 1) return false;
		
		if(yearStem.equals("甲") && (dayStem.equals("癸") && hourBranch.equals("未")))
		{
			return true;
		}
		
		if (yearStem.equals("乙") && (dayStem.equals("壬") && hourBranch.equals("午")))
		{
			return true;
		}
		
		if (yearStem.equals("丙") && (dayStem.equals("辛") && hourBranch.equals("巳")))
		{
			return true;
		}
		
		if (yearStem.equals("丁") && (dayStem.equals("庚") && hourBranch.equals("辰")))
		{
			return true;
		}
		
		if (yearStem.equals("戊") && (dayStem.equals("己") && hourBranch.equals("卯")))
		{
			return true;
		}
		
		if (yearStem.equals("己") && (dayStem.equals("戊") && hourBranch.equals("寅")))
		{
			return true;
		}
		
		if (yearStem.equals("庚") && (dayStem.equals("丁") && hourBranch.equals("丑")))
		{
			return true;
		}
		
		if (yearStem.equals("辛") && (dayStem.equals("丙") && hourBranch.equals("子")))
		{
			return true;
		}
		
		if (yearStem.equals("壬") && (dayStem.equals("乙") && hourBranch.equals("亥")))
		{
			return true;
		}
		
		if (yearStem.equals("癸") && (dayStem.equals("甲") && hourBranch.equals("戌")))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * The first branch is grouped in threes (亥子丑, 寅卯辰, 巳午未, 申酉戌), and each group needs one second
	 * branch: 寅, 巳, 申 and 亥 respectively. Argument order matters.
	 */
	public boolean isGuChen(String branch1, String branch2)
	{
		if ((branch1.equals("子") && branch2.equals("寅")) 
				|| (branch1.equals("丑") && branch2.equals("寅"))
				|| (branch1.equals("寅") && branch2.equals("巳"))
				|| (branch1.equals("卯") && branch2.equals("巳"))
				|| (branch1.equals("辰") && branch2.equals("巳"))
				|| (branch1.equals("巳") && branch2.equals("申"))
				|| (branch1.equals("午") && branch2.equals("申"))
				|| (branch1.equals("未") && branch2.equals("申"))
				|| (branch1.equals("申") && branch2.equals("亥"))
				|| (branch1.equals("酉") && branch2.equals("亥"))
				|| (branch1.equals("戌") && branch2.equals("亥"))
				|| (branch1.equals("亥") && branch2.equals("寅")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The year stem must be one of four yin stems, with the day stem the yang stem just before it.
	 * 癸 with 壬 is not listed, so a 癸 year never matches.
	 */
	public boolean isLiMu()
	{
		if ((yearStem.equals("辛") && dayStem.equals("庚"))
				|| (yearStem.equals("己") && dayStem.equals("戊"))
				|| (yearStem.equals("丁") && dayStem.equals("丙"))
				|| (yearStem.equals("乙") && dayStem.equals("甲")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * A fixed list of eight day pillars.
	 */
	public boolean isGuLuan()
	{
		if (dayPillar.equals("乙巳") || dayPillar.equals("丁巳") || dayPillar.equals("辛亥")
				|| dayPillar.equals("戊申") || dayPillar.equals("甲寅") || dayPillar.equals("丙午")
				|| dayPillar.equals("戊午") || dayPillar.equals("壬子"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Each month group has a single day pillar: 乙卯, 丙午, 辛酉 and 壬子, in group order.
	 */
	public boolean isTianZhuan()
	{
		if (((monthBranch.equals("寅") || monthBranch.equals("卯") || monthBranch.equals("辰")) && dayPillar.equals("乙卯"))
				|| ((monthBranch.equals("巳") || monthBranch.equals("午") || monthBranch.equals("未")) && dayPillar.equals("丙午"))
				|| ((monthBranch.equals("申") || monthBranch.equals("酉") || monthBranch.equals("戌")) && dayPillar.equals("辛酉"))
				|| ((monthBranch.equals("亥") || monthBranch.equals("子") || monthBranch.equals("丑")) && dayPillar.equals("壬子")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Applies only when gender is 0. 丙 and 戊 share hour 申, 丁 and 己 share 卯, and each other stem
	 * has its own branch.
	 */
	public boolean isGuaFu()
	{
		if (gender != 0) return false;
		
		if ((dayStem.equals("甲") && hourBranch.equals("巳"))
				|| (dayStem.equals("乙") && hourBranch.equals("子"))
				|| ((dayStem.equals("丙") || dayStem.equals("戊")) && hourBranch.equals("申"))
				|| ((dayStem.equals("丁") || dayStem.equals("己")) && hourBranch.equals("卯"))
				|| (dayStem.equals("庚") && hourBranch.equals("亥"))
				|| (dayStem.equals("辛") && hourBranch.equals("午"))
				|| (dayStem.equals("壬") && hourBranch.equals("寅"))
				|| (dayStem.equals("癸") && hourBranch.equals("酉")))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Only three stem pairs are tested (甲己, 乙庚, 丙辛), so a day stem of 丁, 壬, 戊 or 癸 always returns
	 * false. The 丙辛 pair accepts two month branches.
	 */
	public boolean isTieBan()
	{
		if (((dayStem.equals("甲") || dayStem.equals("己")) && monthBranch.equals("辰"))
				|| ((dayStem.equals("乙") || dayStem.equals("庚")) && monthBranch.equals("寅"))
				|| ((dayStem.equals("丙") || dayStem.equals("辛")) && (monthBranch.equals("酉") || monthBranch.equals("戌"))))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The day branch must be 巳, 酉, 丑 or 申, and it must clash with the year, month or hour branch.
	 * The checks stop at the first clash, but they all give the same result.
	 */
	public boolean isGeHun()
	{
		if (dayBranch.equals("巳") || dayBranch.equals("酉") || dayBranch.equals("丑") || dayBranch.equals("申"))
		{
			if (GanZhiTables.isBranchClash(dayBranch, yearBranch))
			{
				return true;
			}
			else if (GanZhiTables.isBranchClash(dayBranch, monthBranch))
			{
				return true;
			}
			else if (GanZhiTables.isBranchClash(dayBranch, hourBranch))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Identical to isCanHua1 except that 丙辛 uses 巳 and 戊癸 uses 午.
	 */
	public boolean isCanHua2()
	{
		if (((yearStem.equals("甲") || yearStem.equals("己")) && hourBranch.equals("辰")) || ((yearStem.equals("乙") || yearStem.equals("庚")) && hourBranch.equals("寅")) 
				|| ((yearStem.equals("丙") || yearStem.equals("辛")) && hourBranch.equals("巳")) || ((yearStem.equals("丁") || yearStem.equals("壬")) && hourBranch.equals("申")) || ((yearStem.equals("戊") || yearStem.equals("癸")) && hourBranch.equals("午")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * All four named branches must be present. With only four pillars, each branch field holds a
	 * different one of them.
	 */
	public boolean isGouJiao()
	{
		if (hasBranch("巳") && hasBranch("酉") && hasBranch("丑") && hasBranch("申"))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Gender 1 and every other value use different month targets for the same year-branch triples.
	 * For example, year 午 needs month 巳 for gender 1 and 申 otherwise.
	 */
	public boolean isTieSao()
	{
		if (gender == 1)
		{
			if (((yearBranch.equals("寅") || yearBranch.equals("午") || yearBranch.equals("戌")) && monthBranch.equals("巳"))
					|| ((yearBranch.equals("申") || yearBranch.equals("子") || yearBranch.equals("辰")) && monthBranch.equals("寅"))
					|| ((yearBranch.equals("巳") || yearBranch.equals("酉") || yearBranch.equals("丑")) && monthBranch.equals("未"))
					|| ((yearBranch.equals("亥") || yearBranch.equals("卯") || yearBranch.equals("未")) && monthBranch.equals("卯")))
			{
				return true;
			}
		}
		else
		{
			if (((yearBranch.equals("寅") || yearBranch.equals("午") || yearBranch.equals("戌")) && monthBranch.equals("申"))
					|| ((yearBranch.equals("申") || yearBranch.equals("子") || yearBranch.equals("辰")) && monthBranch.equals("丑"))
					|| ((yearBranch.equals("巳") || yearBranch.equals("酉") || yearBranch.equals("丑")) && monthBranch.equals("戌"))
					|| ((yearBranch.equals("亥") || yearBranch.equals("卯") || yearBranch.equals("未")) && monthBranch.equals("酉")))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Uses the same three-branch grouping as isGuChen, with targets 戌, 丑, 辰 and 未. Argument order
	 * matters.
	 */
	public boolean isGuaSu(String branch1, String branch2)
	{
		if ((branch1.equals("子") && branch2.equals("戌")) 
				|| (branch1.equals("丑") && branch2.equals("戌")) 
				|| (branch1.equals("寅") && branch2.equals("丑")) 
				|| (branch1.equals("卯") && branch2.equals("丑")) 
				|| (branch1.equals("辰") && branch2.equals("丑")) 
				|| (branch1.equals("巳") && branch2.equals("辰")) 
				|| (branch1.equals("午") && branch2.equals("辰"))
				|| (branch1.equals("未") && branch2.equals("辰"))
				|| (branch1.equals("申") && branch2.equals("未"))
				|| (branch1.equals("酉") && branch2.equals("未"))
				|| (branch1.equals("戌") && branch2.equals("未"))
				|| (branch1.equals("亥") && branch2.equals("戌")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * True only when all four branch fields are equal. The chained equals calls make the test
	 * transitive, so for example 子, 子, 子, 子 passes and 子, 子, 丑, 子 fails at the second comparison.
	 */
	public boolean isYinZhai()
	{
		if (yearBranch.equals(monthBranch) && monthBranch.equals(dayBranch) && dayBranch.equals(hourBranch))
		{
			return true;
		}
		
		return false;
	}
}
