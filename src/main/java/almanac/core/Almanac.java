/*
 * Derives 60-cycle names and ten-step pillar sequences from solar-term timestamps for one date,
 * which it keeps in public fields. The constructor records the date and, for years from 1901 on,
 * its lunar values. entryCount then loads the term lists for the year before, the year itself and
 * the year after. dayPillar, adjustIndex, computeTermTimes and cacheTermTimes read those lists at
 * fixed positions. millis, baseIndex, getCycleName, monthGanzhi, hourGanzhi, dayOffset,
 * monthOffset and baseMillis are read but never assigned by this class, so callers must set them
 * before running one of the six calcLuck builders; each builder appends pillars to termList,
 * calling springTime for start instants and fillSlotsA or fillSlotsB for slots.
 */
package almanac.core;

import app.settings.AppSettings;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.LuckPillar;
import app.ui.listeners.LunarConverter;
import app.ui.listeners.MonthTable;
import app.ui.listeners.PillarData;
import app.ui.listeners.TermTable;
import app.ui.listeners.TimedNote;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Almanac
{
  /**
   * Filled by entryCount with the term list of the selected year.
   */
  public List<TimedNote> currentTerms = null;
  /**
   * Term list of the year before the one passed to entryCount; dayPillar, adjustIndex,
   * cacheTermTimes and the month 1, month 2 and flagged month 11 and 12 cases of computeTermTimes
   * read from it.
   */
  public List<TimedNote> buildTermEntries = null;
  /**
   * Term list of the year after the one passed to entryCount; dayPillar reads its positions 1 and
   * 3, and the unflagged month 12 case of computeTermTimes indexes its position 21.
   */
  public List<TimedNote> buildDayEntries = null;
  /**
   * Scratch list that springTime overwrites on every call, so after a builder run it holds the
   * terms looked up for the last pillar.
   */
  public List<TimedNote> buildNextEntries = null;
  /**
   * Number of ten-step pillars after the leading one that each builder appends to termList.
   */
  public int entryCount = 10;
  /**
   * Source of every per-year term list used by this instance; a null list from getYearTerms makes
   * entryCount return false and springTime return 0.
   */
  public TermTable buildNextTermEntries = new TermTable();
  /**
   * Holds the year given to the constructor; the Lj builders compare it with 1901 before asking
   * LunarConverter for a lunar value.
   */
  public int buildNextDayEntries = 0;
  /**
   * Holds the constructor's month argument.
   */
  public int fillSlotsA = 0;
  public int day = 0;
  /**
   * Holds the constructor's hour argument.
   */
  public int fillGanzhi = 0;
  public int minute = 0;
  /**
   * Start value of the leading pillar; regular pillars start at baseIndex plus monthCount plus
   * multiples of 10, and the fill methods measure their offset from it and do nothing for an index
   * before it.
   */
  public int baseIndex = 0;
  /**
   * Added to the month count, together with any carry from dayOffset, in calcLuckForward,
   * calcLuckForwardLj, calcLuckBackwardLj and calcLuckBackward; the two Simple builders ignore
   * both offsets.
   */
  public int monthOffset = 0;
  /**
   * Cycle name whose index seeds the leading pillar's entry names and, through monthCycleIndex,
   * the entries of every later pillar; a name not in the cycle makes the builders return false
   * before anything is appended.
   */
  public String getCycleName = "";
  /**
   * Name given to the leading pillar and the point from which later pillar names step forward or
   * backward; a name not in the cycle makes the builders return false.
   */
  public String monthGanzhi = "";
  public String dayGanzhi = "";
  /**
   * Base cycle name for fillSlotsA and fillSlotsB when AppSettings.smallTypeSet is not 1.
   */
  public String hourGanzhi = "";
  /**
   * Filled only by cacheTermTimes, like the seven timestamps after it.
   */
  public long prevYearTermTime = 0L;
  public long equinoxMillis = 0L;
  public long springMillis = 0L;
  public long summerTime = 0L;
  public long autumnTime = 0L;
  public long winterTime = 0L;
  public long nextTermTime = 0L;
  public long prevTermTime = 0L;

  /**
   * Odd positions in a year's term list. springTime maps its month index 0 to 11 onto them in the
   * order 21, 23, 1, 3, ..., 19, and dayPillar chains them in the same order as interval bounds,
   * so changing one value shifts every method that reads it.
   */
  public int termIndex21 = 21;
  public int termIndex23 = 23;
  public int termIndex1 = 1;
  public int termIndex3 = 3;
  public int termIndex5 = 5;
  public int termIndex7 = 7;
  public int termIndex9 = 9;
  public int termIndex11 = 11;
  public int termIndex13 = 13;
  public int termIndex15 = 15;
  public int termIndex17 = 17;
  public int termIndex19 = 19;

  /**
   * Extra days added to the derived day remainder before it carries into months, in the four
   * builders that are not Simple.
   */
  public int dayOffset = 0;
  /**
   * baseIndex plus monthCount; the first regular pillar starts here and each following one starts
   * 10 later.
   */
  public int monthStartDay = 0;
  /**
   * yearCycleIndex advanced by monthCount, mod 60; the entry names of regular pillars count on
   * from it.
   */
  public int monthCycleIndex = 0;
  public int dayCycleIndex = 0;
  public int yearCycleIndex = 0;

  public boolean flag = false;
  /**
   * The instant the builders measure from: forward builders use termEndTime minus millis, backward
   * ones use millis minus termStartTime, and computeDaysSinceTerm compares it with the term
   * bounds.
   */
  public long millis = 0L;
  /**
   * Interval bounds and label left by the last dayPillar call; the builders read termStartTime or
   * termEndTime as the other end of their span.
   */
  public long termStartTime = 0L;
  public long termEndTime = 0L;
  public String termName = null;
  /**
   * Selects the base name in fillGanzhi: 1 counts from 丙寅, any other value from 壬申.
   */
  public int mode = 1;
  public int yearCount = 0;
  public int monthCount = 0;
  public int monthNumber = 0;
  public int dayOfMonth = 0;
  /**
   * Output of the builders; each call appends without clearing, so running two builders on one
   * instance puts both sequences in one list.
   */
  public ArrayList<LuckPillar> termList = new ArrayList<>();
  public String[] palaceOrder = { "", "", "", "", "", "", "", "", "", "", "", "" };
  public String[] branchOrder = { "", "", "", "", "", "", "", "", "", "", "", "" };
  public int lunarYear = 0;
  public int monthIndex = 0;
  public int currentYear = 0;
  public int currentMonth = 0;
  public int currentDay = 0;
  public int currentHour = 0;
  public int currentMinute = 0;
  public int currentLunarYear = 0;
  public int currentMonthIndex = 0;
  public int leapMonth = 0;
  public boolean hasLeapMonth = false;
  /**
   * Reference instant for computeDayPillar; a time equal to baseMillis maps to cycle index 40.
   */
  public long baseMillis = 0L;
  public Date startDate = null;
  public Date endDate = null;
  public String dateText = "";
  /**
   * Set from the dayValue of the constructor's lunar conversion; it becomes the lunarStart of the
   * leading pillar and the base of the arithmetic lunarStart values.
   */
  public int lunarMonth = 0;
  public int lunarDay = 0;
  /**
   * False when the constructor year is below 1901, in which case lunarMonth and lunarDay keep
   * their 0 defaults.
   */
  public boolean validRange = true;
  public int termYear = 0;
  public int termMonth = 0;
  public int currentTermIndex = -1;
  public String mingGong = "";
  public int mingGongMonth = 0;
  /**
   * Bounds written by computeTermTimes and read by computeDaysSinceTerm.
   */
  public long prevTermMillis = 0L;
  public long nextTermMillis = 0L;
  public int defaultOffset = 0;
  public int luckPillarOffset = 0;

  /**
   * Writes ten consecutive cycle names into slots for the pillar that starts at index, counting
   * from baseIndex, and leaves slots untouched when index lies before baseIndex. Mode 1 counts
   * from 丙寅, skips a null array and writes positions 0 to 9 without a length check, so it needs at
   * least ten slots. Other modes count from 壬申 and fill only an array of exactly ten; because that
   * branch reads the length first, the array must not be null there.
   */
  public final void fillGanzhi(int index, String[] slots)
  {
    if (this.mode == 1) {
      int base = GanZhiTables.indexOf("丙寅");
      int offset = index - this.baseIndex;
      if (offset < 0)
        return;
      if (slots == null) {
        return;
      }
      // Offsets wrap every 60 steps: index baseIndex+65 starts at slot 5, the same as baseIndex+5.
      int slot = offset % 60;
      for (int i = 0; i < 10; i++) {
        int idx = StringUtils.sumMod(base, slot, i, 60);
        slots[i] = GanZhiTables.sexagenaryNames[idx];
      }
    } else {
      int base = GanZhiTables.indexOf("壬申");
      int offset = index - this.baseIndex;
      if ((offset < 0) || (slots.length != 10)) {
        return;
      }
      int slot = offset % 60;
      for (int i = 0; i < 10; i++) {
        int idx = slot % 60;
        int idx2 = StringUtils.offsetMod(60, idx, base, 60);
        slots[i] = GanZhiTables.sexagenaryNames[idx2];
        // slot is rebuilt from idx rather than incremented in place, so it stays within 1 to 60
        // while i runs to 9.
        slot = idx + 1;
      }
    }
  }

  /**
   * Sets nextTermMillis and prevTermMillis to the two term timestamps around the month's anchor
   * term, using the lists loaded by entryCount. For months 3 to 12 the anchor is position
   * 2·month−5 of the chosen list, with next at anchor+1 and prev at anchor−1, so month 5 reads
   * currentTerms positions 6 and 4. Month 1 reads the previous year's positions 22 and 20. Month 2
   * takes next from currentTerms position 0 and prev from the previous year's position 22. A month
   * outside 1 to 12 leaves both bounds at 0.
   */
  public void computeTermTimes(int month, int value, int limit)
  {
    // flag matters only for months 11 and 12: when value exceeds limit, those months read the
    // previous year's list instead of currentTerms, and equal values count as not exceeding.
    boolean flag = value > limit;
    // Reset first so that an unmatched month leaves 0 rather than a value from an earlier call.
    this.nextTermMillis = 0L;
    this.prevTermMillis = 0L;

    if (month == 1) {
      String str1 = GanZhiTables.monthLabels[(month - 1)];
      String str2 = GanZhiTables.monthTermLabels[(month - 1)];
      // Reads whose results are discarded still throw on a null list or a missing position, so
      // each position named in a branch must exist in the list it reads.
      this.buildTermEntries.get(Almanac.this.termIndex21).date.getTime();
      this.nextTermMillis = ((TimedNote)this.buildTermEntries.get(Almanac.this.termIndex21 + 1)).date.getTime();

      String str3 = GanZhiTables.monthLabels[(month - 1 + 1)];
      this.buildTermEntries.get(Almanac.this.termIndex23).date.getTime();
      this.prevTermMillis = ((TimedNote)this.buildTermEntries.get(Almanac.this.termIndex21 - 1)).date.getTime();

      String str4 = GanZhiTables.monthTermLabels[11];
    }

    if (month == 2) {
      String str1 = GanZhiTables.monthLabels[(month - 1)];
      String str2 = GanZhiTables.monthTermLabels[(month - 1)];
      this.buildTermEntries.get(Almanac.this.termIndex23).date.getTime();
      this.nextTermMillis = ((TimedNote)this.currentTerms.get(0)).date.getTime();
      String str3 = GanZhiTables.monthLabels[(month - 1 + 1)];
      this.currentTerms.get(Almanac.this.termIndex1).date.getTime();
      this.prevTermMillis = ((TimedNote)this.buildTermEntries.get(Almanac.this.termIndex23 - 1)).date.getTime();
      String str4 = GanZhiTables.monthTermLabels[0];
    }

    if (month == 3) {
      String str1 = GanZhiTables.monthLabels[(month - 1)];
      String str2 = GanZhiTables.monthTermLabels[(month - 1)];
      this.currentTerms.get(Almanac.this.termIndex1).date.getTime();
      this.nextTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex1 + 1)).date.getTime();
      this.prevTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex1 - 1)).date.getTime();
      String str4 = GanZhiTables.monthTermLabels[1];
      String str3 = GanZhiTables.monthLabels[(month - 1 + 1)];
      this.currentTerms.get(Almanac.this.termIndex3).date.getTime();
    }

    if (month == 4) {
      String str1 = GanZhiTables.monthLabels[(month - 1)];
      String str2 = GanZhiTables.monthTermLabels[(month - 1)];
      this.currentTerms.get(Almanac.this.termIndex3).date.getTime();

      this.nextTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex3 + 1)).date.getTime();
      this.prevTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex3 - 1)).date.getTime();
      String str4 = GanZhiTables.monthTermLabels[2];
      String str3 = GanZhiTables.monthLabels[(month - 1 + 1)];
      this.currentTerms.get(Almanac.this.termIndex5).date.getTime();
    }

    if (month == 5) {
      String str1 = GanZhiTables.monthLabels[(month - 1)];
      String str2 = GanZhiTables.monthTermLabels[(month - 1)];
      this.currentTerms.get(Almanac.this.termIndex5).date.getTime();

      this.nextTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex5 + 1)).date.getTime();
      this.prevTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex5 - 1)).date.getTime();
      String str4 = GanZhiTables.monthTermLabels[3];
      String str3 = GanZhiTables.monthLabels[(month - 1 + 1)];
      this.currentTerms.get(Almanac.this.termIndex7).date.getTime();
    }

    if (month == 6) {
      String str1 = GanZhiTables.monthLabels[(month - 1)];
      String str2 = GanZhiTables.monthTermLabels[(month - 1)];
      this.currentTerms.get(Almanac.this.termIndex7).date.getTime();

      this.nextTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex7 + 1)).date.getTime();
      this.prevTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex7 - 1)).date.getTime();
      String str4 = GanZhiTables.monthTermLabels[4];
      String str3 = GanZhiTables.monthLabels[(month - 1 + 1)];
      this.currentTerms.get(Almanac.this.termIndex9).date.getTime();
    }

    if (month == 7) {
      String str1 = GanZhiTables.monthLabels[(month - 1)];
      String str2 = GanZhiTables.monthTermLabels[(month - 1)];
      this.currentTerms.get(Almanac.this.termIndex9).date.getTime();

      this.nextTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex9 + 1)).date.getTime();
      this.prevTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex9 - 1)).date.getTime();
      String str4 = GanZhiTables.monthTermLabels[5];
      String str3 = GanZhiTables.monthLabels[(month - 1 + 1)];
      this.currentTerms.get(Almanac.this.termIndex11).date.getTime();
    }

    if (month == 8) {
      String str1 = GanZhiTables.monthLabels[(month - 1)];
      String str2 = GanZhiTables.monthTermLabels[(month - 1)];
      this.currentTerms.get(Almanac.this.termIndex11).date.getTime();

      this.nextTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex11 + 1)).date.getTime();
      this.prevTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex11 - 1)).date.getTime();
      String str4 = GanZhiTables.monthTermLabels[6];
      String str3 = GanZhiTables.monthLabels[(month - 1 + 1)];
      this.currentTerms.get(Almanac.this.termIndex13).date.getTime();
    }

    if (month == 9) {
      String str1 = GanZhiTables.monthLabels[(month - 1)];
      String str2 = GanZhiTables.monthTermLabels[(month - 1)];
      this.currentTerms.get(Almanac.this.termIndex13).date.getTime();

      this.nextTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex13 + 1)).date.getTime();
      this.prevTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex13 - 1)).date.getTime();
      String str4 = GanZhiTables.monthTermLabels[7];
      String str3 = GanZhiTables.monthLabels[(month - 1 + 1)];
      this.currentTerms.get(Almanac.this.termIndex15).date.getTime();
    }

    if (month == 10) {
      String str1 = GanZhiTables.monthLabels[(month - 1)];
      String str2 = GanZhiTables.monthTermLabels[(month - 1)];
      this.currentTerms.get(Almanac.this.termIndex15).date.getTime();

      this.nextTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex15 + 1)).date.getTime();
      this.prevTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex15 - 1)).date.getTime();
      String str4 = GanZhiTables.monthTermLabels[8];
      String str3 = GanZhiTables.monthLabels[(month - 1 + 1)];
      this.currentTerms.get(Almanac.this.termIndex17).date.getTime();
    }

    if (month == 11) {
      String str1 = GanZhiTables.monthLabels[(month - 1)];
      String str2 = GanZhiTables.monthTermLabels[(month - 1)];
      if (flag)
      {
        this.buildTermEntries.get(Almanac.this.termIndex17).date.getTime();

        this.nextTermMillis = ((TimedNote)this.buildTermEntries.get(Almanac.this.termIndex17 + 1)).date.getTime();
        this.prevTermMillis = ((TimedNote)this.buildTermEntries.get(Almanac.this.termIndex17 - 1)).date.getTime();
        String str4 = GanZhiTables.monthTermLabels[9];
        String var = GanZhiTables.monthLabels[(month - 1 + 1)];

        this.buildTermEntries.get(Almanac.this.termIndex19).date.getTime();
      }
      else
      {
        this.currentTerms.get(Almanac.this.termIndex17).date.getTime();

        this.nextTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex17 + 1)).date.getTime();
        this.prevTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex17 - 1)).date.getTime();
        String str4 = GanZhiTables.monthTermLabels[9];
        String var = GanZhiTables.monthLabels[(month - 1 + 1)];

        this.currentTerms.get(Almanac.this.termIndex19).date.getTime();
      }

    }

    if (month == 12) {
      String str1 = GanZhiTables.monthLabels[(month - 1)];
      String str2 = GanZhiTables.monthTermLabels[(month - 1)];
      if (flag)
      {
        this.buildTermEntries.get(Almanac.this.termIndex19).date.getTime();

        this.nextTermMillis = ((TimedNote)this.buildTermEntries.get(Almanac.this.termIndex19 + 1)).date.getTime();
        this.prevTermMillis = ((TimedNote)this.buildTermEntries.get(Almanac.this.termIndex19 - 1)).date.getTime();
        String str4 = GanZhiTables.monthTermLabels[10];
        String var = GanZhiTables.monthLabels[0];
        this.buildTermEntries.get(Almanac.this.termIndex21).date.getTime();
      }
      else
      {
        this.currentTerms.get(Almanac.this.termIndex19).date.getTime();

        this.nextTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex19 + 1)).date.getTime();
        this.prevTermMillis = ((TimedNote)this.currentTerms.get(Almanac.this.termIndex19 - 1)).date.getTime();
        String str4 = GanZhiTables.monthTermLabels[10];
        String var = GanZhiTables.monthLabels[0];
        // The unflagged month 12 case also needs buildDayEntries, the following year's list,
        // because it indexes position 21 there.
        this.buildDayEntries.get(Almanac.this.termIndex21).date.getTime();
      }
    }
  }

  /**
   * Looks up the hour entry for an hour index from 0 to 23 in one of five tables, chosen by the
   * first character of str. Hours are grouped in pairs, from 1–2 giving slot 1 up to 21–22 giving
   * slot 11; 23, 0 and any index outside 1 to 22 stay at slot 0. Example: index 14 falls in 13–14
   * and gives slot 7. A first character outside the ten matched stems returns null, and an empty
   * str throws from substring.
   */
  public final String getHourPillar(String str, int index)
  {
    int i = 0;
    if ((index >= 1) && (index < 3)) {
      i = 1;
    }
    if ((index >= 3) && (index < 5))
      i = 2;
    if ((index >= 5) && (index < 7)) {
      i = 3;
    }
    if ((index >= 7) && (index < 9))
      i = 4;
    if ((index >= 9) && (index < 11)) {
      i = 5;
    }
    if ((index >= 11) && (index < 13))
      i = 6;
    if ((index >= 13) && (index < 15)) {
      i = 7;
    }
    if ((index >= 15) && (index < 17))
      i = 8;
    if ((index >= 17) && (index < 19)) {
      i = 9;
    }
    if ((index >= 19) && (index < 21))
      i = 10;
    if ((index >= 21) && (index < 23)) {
      i = 11;
    }

    String temp = str.substring(0, 1);
    String tStr = null;

    // Stems are paired five apart, as 甲 with 己, so each table serves two stems.
    if ((temp.equals("甲")) || (temp.equals("己")))
      tStr = GanZhiTables.jiaJiHours[i];
    else if ((temp.equals("乙")) || (temp.equals("庚")))
      tStr = GanZhiTables.yiGengHours[i];
    else if ((temp.equals("丙")) || (temp.equals("辛")))
      tStr = GanZhiTables.bingXinHours[i];
    else if ((temp.equals("丁")) || (temp.equals("壬")))
      tStr = GanZhiTables.dingRenHours[i];
    else if ((temp.equals("戊")) || (temp.equals("癸"))) {
      tStr = GanZhiTables.wuGuiHours[i];
    }
    return tStr;
  }

  /**
   * Builds the leading pillar plus entryCount ten-step pillars, measuring forward from millis to
   * termEndTime, and appends them to termList. The span is cut into units of 720000 ms, with 360
   * units per yearCount and 30 per month: a span of 259,200,000 ms is 360 units, which gives
   * yearCount 1, monthNumber 0 and dayOfMonth 0. Carries from dayOffset and monthOffset then
   * adjust the counts, and monthCount is lowered by one and kept at 0 or more.
   */
  public final boolean calcLuckForward()
  {
    long millisPerYear = 720000L;
    int diffYears = (int)((this.termEndTime - this.millis) / millisPerYear);
    this.yearCount = (diffYears / 360);
    this.monthNumber = (diffYears % 360 / 30);
    this.dayOfMonth = (diffYears % 360 % 30);
    this.termYear = this.yearCount;
    this.termMonth = this.monthNumber;
    // Day overflow carries into months at 30 days each: dayOfMonth 25 with dayOffset 10 gives 35,
    // which is one carried month and dayOfMonth 5.
    this.dayOfMonth += this.dayOffset;
    int monthCarry = this.dayOfMonth / 30;
    this.dayOfMonth = (this.dayOfMonth % 30);
    this.monthNumber = (this.monthNumber + monthCarry + this.monthOffset);
    // A total of 13 or more carries one year, and monthNumber is then made 0-based. A total of 0
    // yields −1, because Java's remainder keeps the sign, and springTime answers an index of −1
    // with 0.
    int yearCarry = this.monthNumber / 13;
    this.monthNumber = ((this.monthNumber - 1) % 12);
    this.monthCount = (this.yearCount + yearCarry);
    // The one-year decrement is clamped at 0, so short spans keep monthStartDay at baseIndex.
    this.monthCount -= 1; if (this.monthCount < 0) this.monthCount = 0;
    this.monthStartDay = (this.baseIndex + this.monthCount);
    // yearCycleIndex and the counts above are stored before any name check, so a false return
    // still leaves them updated.
    this.yearCycleIndex = GanZhiTables.indexOf(this.getCycleName);
    if (this.yearCycleIndex >= 0)
    {
      this.monthCycleIndex = ((this.yearCycleIndex + this.monthCount) % 60);

      this.dayCycleIndex = GanZhiTables.indexOf(this.monthGanzhi);
      if (this.dayCycleIndex < 0)
      {
        return false;
      }
      LuckPillar ly = new LuckPillar();

      ly.name = this.monthGanzhi;
      ly.start = this.baseIndex;
      ly.startMillis = this.millis;
      ly.lunarStart = this.lunarMonth;
      // Inclusive bound: the leading pillar gets monthCount + 1 entries, always at least one, so
      // it is always appended in this builder.
      for (int offset = 0; offset <= this.monthStartDay - this.baseIndex; offset++)
      {
        int month = ly.start + offset;
        int idx = (this.yearCycleIndex + offset) % 60;
        String tempGz = GanZhiTables.sexagenaryNames[idx];
        MonthTable dayEntry = new MonthTable();
        dayEntry.name = tempGz;
        dayEntry.count = month;
        ly.entries.add(dayEntry);
      }
      if (ly.entries.size() > 0)
      {
        fillSlotsB(ly.start, ly.slots);
        this.termList.add(ly);
      }
      int dayIndex11 = this.monthCycleIndex % 60;

      GanZhiTables.sexagenaryNames[dayIndex11].substring(0, 1);

      // Each of the entryCount pillars spans 10 consecutive start values. Its name steps forward
      // through the 60-cycle from monthGanzhi.
      for (int pillarIndex = 0; pillarIndex < this.entryCount; ++pillarIndex)
      {
        LuckPillar ly2 = new LuckPillar();
        dayIndex11 = StringUtils.sumMod(this.dayCycleIndex, pillarIndex, 1, 60);
        ly2.name = GanZhiTables.sexagenaryNames[dayIndex11];
        // Pillars start 10 apart: with baseIndex 1990 and monthCount 3, the starts are 1993, 2003,
        // 2013 and so on.
        int startIndex = this.monthStartDay + pillarIndex * 10;
        ly2.start = startIndex;
        // The start instant is the term picked by monthNumber in the year named by startIndex,
        // moved dayOfMonth days later.
        ly2.startMillis = springTime(startIndex, this.monthNumber,
          this.dayOfMonth);
        // startYear and lunarStart simply copy start here, whereas calcLuckForwardLj reads them
        // from the calendar.
        ly2.lunarStart = ly2.startYear = ly2.start;

        for (int step = 0; step < 10; ++step)
        {
          int month2 = ly2.start + step;
          int idx2 = StringUtils.sumMod(this.monthCycleIndex, pillarIndex * 10, step, 60);
          String tempGz = GanZhiTables.sexagenaryNames[idx2];
          MonthTable monthEntry2 = new MonthTable();
          monthEntry2.count = month2;
          monthEntry2.name = tempGz;
          ly2.entries.add(monthEntry2);
        }
        fillSlotsB(ly2.start, ly2.slots);
        this.termList.add(ly2);
      }
      return true;
    }

    return false;
  }

  /**
   * Same arithmetic as calcLuckForward, but without the one-year decrement and with an
   * exclusive bound on the leading pillar.
   */
  public final boolean calcLuckForwardLj()
  {
    long millisPerYear = 720000L;
    int diffYears = (int)((this.termEndTime - this.millis) / millisPerYear);
    this.yearCount = (diffYears / 360);
    this.monthNumber = (diffYears % 360 / 30);
    this.dayOfMonth = (diffYears % 360 % 30);
    this.termYear = this.yearCount;
    this.termMonth = this.monthNumber;
    this.dayOfMonth += this.dayOffset;
    int monthCarry = this.dayOfMonth / 30;
    this.dayOfMonth = (this.dayOfMonth % 30);
    this.monthNumber = (this.monthNumber + monthCarry + this.monthOffset);
    int yearCarry = this.monthNumber / 13;
    this.monthNumber = ((this.monthNumber - 1) % 12);
    this.monthCount = (this.yearCount + yearCarry);
    this.monthStartDay = (this.baseIndex + this.monthCount);
    this.yearCycleIndex = GanZhiTables.indexOf(this.getCycleName);
    if (this.yearCycleIndex >= 0)
    {
      this.monthCycleIndex = ((this.yearCycleIndex + this.monthCount) % 60);

      this.dayCycleIndex = GanZhiTables.indexOf(this.monthGanzhi);
      if (this.dayCycleIndex < 0)
      {
        return false;
      }
      LuckPillar ly = new LuckPillar();

      ly.name = this.monthGanzhi;
      ly.start = this.baseIndex;
      ly.startMillis = this.millis;
      ly.lunarStart = this.lunarMonth;
      // Exclusive bound: with monthCount 0 the leading pillar gets no entries and is not appended,
      // so termList then continues directly with the first regular pillar.
      for (int offset = 0; offset < this.monthStartDay - this.baseIndex; offset++)
      {
        int month2 = ly.start + offset;
        int idx2 = (this.yearCycleIndex + offset) % 60;
        String tempGz = GanZhiTables.sexagenaryNames[idx2];
        MonthTable dayEntry = new MonthTable();
        dayEntry.name = tempGz;
        dayEntry.count = month2;
        ly.entries.add(dayEntry);
      }
      if (ly.entries.size() > 0)
      {
        fillSlotsB(ly.start, ly.slots);
        this.termList.add(ly);
      }
      int dayIndex11 = this.monthCycleIndex % 60;

      GanZhiTables.sexagenaryNames[dayIndex11].substring(0, 1);

      int startYear = 0;
      int lunarStart = 0;
      for (int pillarIndex = 0; pillarIndex < this.entryCount; ++pillarIndex)
      {
        LuckPillar ly2 = new LuckPillar();
        int idx = StringUtils.sumMod(this.dayCycleIndex, pillarIndex, 1, 60);
        ly2.name = GanZhiTables.sexagenaryNames[idx];
        int startIndex = this.monthStartDay + pillarIndex * 10;
        ly2.start = startIndex;
        ly2.startMillis = springTime(startIndex, this.monthNumber,
          this.dayOfMonth);
        // Only the first regular pillar takes its years from its computed start instant; each
        // later pillar adds 10 to both running values.
        if (pillarIndex == 0)
        {
          // Calendar.getInstance uses the default time zone, so the year read from field 1 (YEAR)
          // follows the machine's zone setting.
          Calendar calendar = Calendar.getInstance();
          calendar.setTimeInMillis(ly2.startMillis);
          startYear = calendar.get(1);
          ly2.startYear = startYear;
          // A lunar conversion is requested only for constructor years from 1901 on, the same
          // range the constructor converts; otherwise the local lunarStart stays 0, so later
          // pillars get 10, 20 and so on.
          if (this.buildNextDayEntries >= 1901)
          {
            PillarData lunarData =
              LunarConverter.fromMillis(
              ly2.startMillis);
            lunarStart = lunarData.dayValue;
            ly2.lunarStart = lunarStart;
          }
        }
        else
        {
          ly2.startYear = (startYear += 10);
          ly2.lunarStart = (lunarStart += 10);
        }

        for (int step = 0; step < 10; ++step)
        {
          int month2 = ly2.start + step;
          int idx2 = StringUtils.sumMod(this.monthCycleIndex, pillarIndex * 10, step, 60);
          String tempGz = GanZhiTables.sexagenaryNames[idx2];
          MonthTable monthEntry2 = new MonthTable();
          monthEntry2.count = month2;
          monthEntry2.name = tempGz;
          ly2.entries.add(monthEntry2);
        }
        fillSlotsB(ly2.start, ly2.slots);
        this.termList.add(ly2);
      }
      return true;
    }

    return false;
  }

  /**
   * Counts from termStartTime up to millis. The pillar names step backward through the cycle,
   * and a remainder of 5 or more months rounds the year up when roundUp is set.
   */
  public final boolean calcLuckBackwardSimple(boolean roundUp)
  {
    long millisPerYear = 720000L;
    // If millis is earlier than termStartTime the quotient and remainders turn negative, roundUp
    // never applies, and the clamp below brings monthCount to 0.
    int diffYears = (int)((this.millis - this.termStartTime) / millisPerYear);
    this.yearCount = (diffYears / 360);
    this.monthNumber = (diffYears % 360 / 30);
    this.dayOfMonth = (diffYears % 360 % 30);
    this.termYear = this.yearCount;
    this.termMonth = this.monthNumber;
    // from the fifth month on, the year is rounded up
    if (roundUp && this.monthNumber >= 5) {
      this.termYear = this.yearCount + 1;
    }
    // Example: diffYears 2000 gives yearCount 5, monthNumber 6 and dayOfMonth 20; with roundUp,
    // termYear becomes 6, and after the decrement monthCount is 5, so monthStartDay is baseIndex +
    // 5.
    this.monthCount = this.termYear;
    this.monthCount -= 1; if (this.monthCount < 0) this.monthCount = 0;
    this.monthStartDay = (this.baseIndex + this.monthCount);
    this.yearCycleIndex = GanZhiTables.indexOf(this.getCycleName);
    if (this.yearCycleIndex >= 0)
    {
      this.monthCycleIndex = ((this.yearCycleIndex + this.monthCount) % 60);

      this.dayCycleIndex = GanZhiTables.indexOf(this.monthGanzhi);
      if (this.dayCycleIndex < 0)
      {
        return false;
      }
      LuckPillar ly = new LuckPillar();

      ly.name = this.monthGanzhi;
      ly.start = this.baseIndex;
      ly.startMillis = this.millis;
      ly.lunarStart = this.lunarMonth;
      // The exclusive bound skips the leading pillar entirely when monthCount is 0.
      for (int offset = 0; offset < this.monthStartDay - this.baseIndex; offset++)
      {
        int month = ly.start + offset;
        int idx = (this.yearCycleIndex + offset) % 60;
        String tempGz = GanZhiTables.sexagenaryNames[idx];
        MonthTable dayEntry = new MonthTable();
        dayEntry.count = month;
        dayEntry.name = tempGz;
        ly.entries.add(dayEntry);
      }
      if (ly.entries.size() > 0)
      {
        fillSlotsA(ly.start, ly.slots);
        this.termList.add(ly);
      }
      int dayIndex11 = this.monthCycleIndex % 60;

      GanZhiTables.sexagenaryNames[dayIndex11].substring(0, 1);

      for (int pillarIndex = 0; pillarIndex < this.entryCount; ++pillarIndex)
      {
        LuckPillar ly2 = new LuckPillar();
        // Names step backward: with dayCycleIndex 0 the pillars take indices 59, 58, 57 and so on;
        // adding 60 before subtracting keeps the value non-negative while pillarIndex is at most
        // 59.
        dayIndex11 = (this.dayCycleIndex + 60 - pillarIndex - 1) % 60;
        ly2.name = GanZhiTables.sexagenaryNames[dayIndex11];
        int startIndex = this.monthStartDay + pillarIndex * 10;
        ly2.start = startIndex;
        // Month index 0 with no day shift: the start instant is position 21 of the year before
        // startIndex, whatever monthNumber was derived.
        ly2.startMillis = springTime(startIndex, 0, 0);
        ly2.startYear = ly2.start;

        // lunarStart is counted arithmetically from the constructor's lunarMonth rather than
        // converted from the start instant.
        ly2.lunarStart = (this.lunarMonth + this.monthCount + pillarIndex * 10);

        for (int step = 0; step < 10; ++step)
        {
          int month2 = ly2.start + step;
          int idx2 = StringUtils.sumMod(this.monthCycleIndex, pillarIndex * 10, step, 60);
          String tempGz = GanZhiTables.sexagenaryNames[idx2];
          MonthTable monthEntry2 = new MonthTable();
          monthEntry2.name = tempGz;
          monthEntry2.count = month2;
          ly2.entries.add(monthEntry2);
        }
        fillSlotsA(ly2.start, ly2.slots);
        this.termList.add(ly2);
      }
      return true;
    }

    return false;
  }

  /**
   * Returns the timestamp of the term chosen by index (0 to 11) for year val, shifted by days
   * whole days, or 0 when that year's list is missing or index lies outside 0 to 11. Indices 0 and
   * 1 map to positions 21 and 23 of the year before val; indices 2 to 11 map to positions 1, 3,
   * ..., 19 of val itself. Example: val 2000, index 4 and days 3 read position 5 of year 2000 and
   * add 259,200,000 ms. Every call replaces buildNextEntries.
   */
  public final long springTime(int val, int index, int days)
  {
    if (index < 2)
    {
      this.buildNextEntries = this.buildNextTermEntries.getYearTerms(val - 1);
    }
    else
    {
      this.buildNextEntries = this.buildNextTermEntries.getYearTerms(val);
    }

    if (this.buildNextEntries == null) {
      return 0L;
    }
    int setting = -1;

    switch (index) {
    case 0:
      setting = Almanac.this.termIndex21;
      break;
    case 1:
      setting = Almanac.this.termIndex23;
      break;
    case 2:
      setting = Almanac.this.termIndex1;
      break;
    case 3:
      setting = Almanac.this.termIndex3;
      break;
    case 4:
      setting = Almanac.this.termIndex5;
      break;
    case 5:
      setting = Almanac.this.termIndex7;
      break;
    case 6:
      setting = Almanac.this.termIndex9;
      break;
    case 7:
      setting = Almanac.this.termIndex11;
      break;
    case 8:
      setting = Almanac.this.termIndex13;
      break;
    case 9:
      setting = Almanac.this.termIndex15;
      break;
    case 10:
      setting = Almanac.this.termIndex17;
      break;
    case 11:
      setting = Almanac.this.termIndex19;
    }

    if (setting == -1)
      return 0L;

    long timestamp1 = ((TimedNote)this.buildNextEntries.get(setting)).date.getTime();
    // The long literal makes the product long, so large day counts do not overflow int arithmetic.
    timestamp1 += days * 86400000L;

    return timestamp1;
  }

  /**
   * With smallTypeSet 1 the mode-based fillGanzhi is used. Otherwise the fill starts one step past
   * the offset, based on hourGanzhi, and needs a 10-element array.
   */
  public final void fillSlotsA(int index, String[] slots)
  {
    if (AppSettings.smallTypeSet == 1) {
      fillGanzhi(index, slots);
      return;
    }
    int base = GanZhiTables.indexOf(hourGanzhi);
    int offset = index - this.baseIndex;
    // This branch fills only an array of exactly ten and reads its length first, so it requires a
    // non-null ten-element array.
    if ((offset < 0) || (slots.length != 10)) {
      return;
    }
    // Example: index baseIndex+59 gives offset 59 and slot 0, so the fill wraps to the start of
    // the cycle.
    int slot = (offset + 1) % 60;
    for (int i = 0; i < 10; i++) {
      int idx = slot % 60;
      int idx2 = StringUtils.offsetMod(60, idx, base, 60);
      slots[i] = GanZhiTables.sexagenaryNames[idx2];
      slot = idx + 1;
    }
  }

  /**
   * Fills ten cycle names for the pillar starting at index. It delegates to fillGanzhi when
   * AppSettings.smallTypeSet is 1; otherwise it counts from hourGanzhi one step past the offset,
   * as fillSlotsA does. It skips a null array instead of checking the length, so a non-null array
   * must hold at least ten entries.
   */
  public final void fillSlotsB(int index, String[] slots)
  {
    if (AppSettings.smallTypeSet == 1) {
      fillGanzhi(index, slots);
      return;
    }

    int base = GanZhiTables.indexOf(hourGanzhi);
    int offset = index - this.baseIndex;
    // The ternary binds loosest, so this reads offset<0 ? 1 : (0 | nullFlag) and returns early
    // when the offset is negative or slots is null.
    if (((offset < 0) ? 1 : 0 | (slots == null ? 1 : 0)) != 0) {
      return;
    }
    int slot = (offset + 1) % 60;
    for (int i = 0; i < 10; i++) {
      int idx = StringUtils.sumMod(base, slot, i, 60);
      slots[i] = GanZhiTables.sexagenaryNames[idx];
    }
  }

  /**
   * Day counts are 1-based: the term day itself counts as 1. Only one of the two fields is set.
   * Both stay 0 when millis is before prevTermMillis.
   */
  public final void computeDaysSinceTerm() {
    this.defaultOffset = 0;
    this.luckPillarOffset = 0;
    long ms = this.millis;
    int d;
    // Needs computeTermTimes to have set both bounds first. Example: millis 1.5 days after
    // nextTermMillis truncates to d = 1, which gives luckPillarOffset 2. If computeTermTimes
    // matched no month, both bounds are 0, so any non-negative millis lands in this first branch.
    if (ms >= this.nextTermMillis)
    {
      d = (int)((ms - this.nextTermMillis) / 86400000L);
      this.luckPillarOffset = (d + 1);
    }
    else if (ms >= this.prevTermMillis)
    {
      d = (int)((ms - this.prevTermMillis) / 86400000L);
      this.defaultOffset = (d + 1);
    }
  }

  /**
   * Needs the lists from a successful entryCount. currentTerms must hold at least 19 entries,
   * because index 18 is read.
   */
  public final void cacheTermTimes()
  {
    // Only this first read uses the previous year's list; the others read currentTerms at
    // positions 3, 9, 15, 0, 12, 6 and 18, so each field follows the order of terms inside the
    // lists TermTable returns.
    this.prevYearTermTime = (
      buildTermEntries.get(Almanac.this.termIndex21)).date.getTime();
    this.equinoxMillis = (
      currentTerms.get(Almanac.this.termIndex3)).date.getTime();
    this.springMillis = (currentTerms.get(Almanac.this.termIndex9)).date.getTime();
    this.summerTime = (
      currentTerms.get(Almanac.this.termIndex15)).date.getTime();
    this.autumnTime = ((TimedNote)this.currentTerms.get(0)).date.getTime();
    this.winterTime = ((TimedNote)this.currentTerms.get(12)).date.getTime();
    this.nextTermTime = ((TimedNote)this.currentTerms.get(6)).date.getTime();
    this.prevTermTime = (currentTerms.get(18)).date.getTime();
  }

  /**
   * Maps an instant to one of the 60 cycle names by counting whole days since baseMillis and
   * adding a fixed shift of 40. baseMillis itself maps to index 40, and each later day moves to
   * the next index, wrapping after 59.
   */
  public final String computeDayPillar(long time1)
  {
    long millisPerDay = 86400000L;
    long ms = time1 - this.baseMillis;
    int diffDays;
    if (ms >= 0L)
    {
      // Non-negative spans truncate to whole days: a span of 2.5 days gives 2 and index 42.
      diffDays = (int)(ms / millisPerDay);
    }
    else
    {
      // Negative spans are pushed one day further back and then folded into 1 to 60, because
      // Java's % on a negative value stays negative and would give a negative array index.
      // Example: ms = −1 gives rest −1, then 59, and with the shift 99 % 60 = 39, the index just
      // before the one for baseMillis.
      int rest = (int)((ms - millisPerDay) / millisPerDay);
      rest = 60 - Math.abs(rest) % 60;
      diffDays = rest;
    }
    diffDays += 40;
    int index = diffDays % 60;
    return GanZhiTables.sexagenaryNames[index];
  }

  /**
   * Returns the month number 1 to 12 whose term interval [start, end) contains time, or -1, and
   * leaves that interval in termStartTime, termEndTime and termName. It walks the previous year
   * from position 21, then the current year, then positions 1 and 3 of the next year, and finally
   * the previous year's positions 15 to 21. On -1 the fields keep the last interval tested, the
   * previous year's positions 19 to 21. Both lists must be loaded, and the next-year checks also
   * need buildDayEntries.
   */
  public final int dayPillar(long time)
  {
    if ((buildTermEntries != null) && (this.currentTerms != null)) {
      this.termStartTime = 
        ((TimedNote)this.buildTermEntries.get(Almanac.this.termIndex21)).date.getTime();
      this.termEndTime = 
        ((TimedNote)this.buildTermEntries.get(Almanac.this.termIndex23)).date.getTime();
      // Each block sets termName together with the bounds before testing, so the three fields
      // always describe the same interval.
      this.termName = "惊蛰";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 1;
      }
      this.termStartTime = this.termEndTime;
      this.termEndTime = 
        ((TimedNote)this.currentTerms.get(Almanac.this.termIndex1)).date.getTime();
      this.termName = "清明";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 2;
      }
      this.termStartTime = this.termEndTime;
      this.termEndTime = 
        ((TimedNote)this.currentTerms.get(Almanac.this.termIndex3)).date.getTime();
      this.termName = "立夏";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 3;
      }
      this.termStartTime = this.termEndTime;
      this.termEndTime = 
        ((TimedNote)this.currentTerms.get(Almanac.this.termIndex5)).date.getTime();
      this.termName = "芒种";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 4;
      }
      this.termStartTime = this.termEndTime;
      this.termEndTime = 
        ((TimedNote)this.currentTerms.get(Almanac.this.termIndex7)).date.getTime();
      this.termName = "小暑";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 5;
      }
      this.termStartTime = this.termEndTime;
      this.termEndTime = 
        ((TimedNote)this.currentTerms.get(Almanac.this.termIndex9)).date.getTime();
      this.termName = "立秋";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 6;
      }
      this.termStartTime = this.termEndTime;
      this.termEndTime = 
        ((TimedNote)this.currentTerms.get(Almanac.this.termIndex11)).date.getTime();
      this.termName = "白露";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 7;
      }
      this.termStartTime = this.termEndTime;
      this.termEndTime = 
        ((TimedNote)this.currentTerms.get(Almanac.this.termIndex13)).date.getTime();
      this.termName = "寒露";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 8;
      }
      this.termStartTime = this.termEndTime;
      this.termEndTime = 
        ((TimedNote)this.currentTerms.get(Almanac.this.termIndex15)).date.getTime();
      this.termName = "立冬";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 9;
      }
      this.termStartTime = this.termEndTime;
      this.termEndTime = 
        ((TimedNote)this.currentTerms.get(Almanac.this.termIndex17)).date.getTime();
      this.termName = "大雪";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 10;
      }
      this.termStartTime = this.termEndTime;
      this.termEndTime = 
        ((TimedNote)this.currentTerms.get(Almanac.this.termIndex19)).date.getTime();
      this.termName = "小寒";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 11;
      }
      this.termStartTime = this.termEndTime;
      this.termEndTime = 
        ((TimedNote)this.currentTerms.get(Almanac.this.termIndex21)).date.getTime();
      this.termName = "立春";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 12;
      }
      // Intervals from the current year's position 21 onward repeat month numbers 1 to 3, because
      // they begin the next cycle of twelve.
      this.termStartTime = this.termEndTime;
      this.termEndTime = 
        ((TimedNote)this.currentTerms.get(Almanac.this.termIndex23)).date.getTime();
      this.termName = "惊蛰";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 1;
      }
      this.termStartTime = this.termEndTime;
      this.termEndTime = 
        ((TimedNote)this.buildDayEntries.get(Almanac.this.termIndex1)).date.getTime();
      this.termName = "清明";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 2;
      }
      this.termStartTime = this.termEndTime;
      this.termEndTime = 
        ((TimedNote)this.buildDayEntries.get(Almanac.this.termIndex3)).date.getTime();
      this.termName = "立夏";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 3;
      }
      // This block restarts from explicit bounds rather than chaining from the previous end,
      // covering the previous year's late terms for months 10 to 12.
      this.termStartTime = 
        ((TimedNote)this.buildTermEntries.get(Almanac.this.termIndex15)).date.getTime();
      this.termEndTime = 
        ((TimedNote)this.buildTermEntries.get(Almanac.this.termIndex17)).date.getTime();
      this.termName = "大雪";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 10;
      }
      this.termStartTime = this.termEndTime;
      this.termEndTime = 
        ((TimedNote)this.buildTermEntries.get(Almanac.this.termIndex19)).date.getTime();
      this.termName = "小寒";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 11;
      }
      this.termStartTime = this.termEndTime;
      this.termEndTime = 
        ((TimedNote)this.buildTermEntries.get(Almanac.this.termIndex21)).date.getTime();
      this.termName = "立春";
      if ((time >= this.termStartTime) && (time < this.termEndTime))
      {
        return 12;
      }
    }

    return -1;
  }

  /**
   * Returns the month entry for index 1 to 12 from one of five tables picked by the first
   * character of str, using the same stem pairs as getHourPillar. An index of 0 or below, or past
   * the table length, throws; an unmatched first character returns null. Example: a str starting
   * with 丙 and index 3 reads bingXinMonths[2].
   */
  public final String getStemValue(String str, int index)
  {
    String temp = str.substring(0, 1);
    String tStr = null;

    if ((temp.equals("甲")) || (temp.equals("己")))
      tStr = GanZhiTables.jiaJiMonths[(index - 1)];
    else if ((temp.equals("乙")) || (temp.equals("庚")))
      tStr = GanZhiTables.yiGengMonths[(index - 1)];
    else if ((temp.equals("丙")) || (temp.equals("辛")))
      tStr = GanZhiTables.bingXinMonths[(index - 1)];
    else if ((temp.equals("丁")) || (temp.equals("壬")))
      tStr = GanZhiTables.dingRenMonths[(index - 1)];
    else if ((temp.equals("戊")) || (temp.equals("癸"))) {
      tStr = GanZhiTables.wuGuiMonths[(index - 1)];
    }
    return tStr;
  }

  /**
   * Loads the term lists of year−1, year and year+1 into buildTermEntries, currentTerms and
   * buildDayEntries, and returns true only when all three are non-null. The fields are replaced
   * even when it returns false, so a failed call can leave some of them null for later readers
   * such as dayPillar and computeTermTimes. Example: year 2000 loads 1999, 2000 and 2001.
   */
  public final boolean entryCount(int year)
  {
    // Lists holding one entry or fewer are not cleared before being replaced.
    if ((this.currentTerms != null) && (this.currentTerms.size() > 1))
      this.currentTerms.clear();
    if ((buildTermEntries != null) && (buildTermEntries.size() > 1))
      buildTermEntries.clear();
    if ((this.buildDayEntries != null) && (this.buildDayEntries.size() > 1)) {
      this.buildDayEntries.clear();
    }
    this.currentTerms = this.buildNextTermEntries.getYearTerms(year);
    buildTermEntries = 
      this.buildNextTermEntries.getYearTerms(year - 1);
    this.buildDayEntries = this.buildNextTermEntries.getYearTerms(year + 1);
    if ((this.currentTerms != null) && (buildTermEntries != null) && 
      (this.buildDayEntries != null))
    {
      return true;
    }

    return false;
  }

  /**
   * Forward counterpart of calcLuckBackwardSimple: counts from millis to termEndTime and steps
   * the pillar names forward.
   */
  public final boolean calcLuckForwardSimple(boolean roundUp)
  {
    long millisPerYear = 720000L;
    int diffYears = (int)((this.termEndTime - this.millis) / millisPerYear);
    this.yearCount = (diffYears / 360);
    this.monthNumber = (diffYears % 360 / 30);
    this.dayOfMonth = (diffYears % 360 % 30);
    this.termYear = this.yearCount;
    this.termMonth = this.monthNumber;
    // from the fifth month on, the year is rounded up
    if (roundUp && this.monthNumber >= 5) {
      this.termYear = this.yearCount + 1;
    }
    this.monthCount = this.termYear;
    this.monthCount -= 1; if (this.monthCount < 0) this.monthCount = 0;
    this.monthStartDay = (this.baseIndex + this.monthCount);
    this.yearCycleIndex = GanZhiTables.indexOf(this.getCycleName);
    if (this.yearCycleIndex >= 0)
    {
      this.monthCycleIndex = ((this.yearCycleIndex + this.monthCount) % 60);

      this.dayCycleIndex = GanZhiTables.indexOf(this.monthGanzhi);
      if (this.dayCycleIndex < 0)
      {
        return false;
      }
      LuckPillar ly = new LuckPillar();

      ly.name = this.monthGanzhi;
      ly.start = this.baseIndex;
      ly.startMillis = this.millis;
      ly.lunarStart = this.lunarMonth;
      // The inclusive bound gives the leading pillar monthCount + 1 entries, so it is always
      // appended, unlike in calcLuckBackwardSimple.
      for (int offset = 0; offset <= this.monthStartDay - this.baseIndex; offset++)
      {
        int month = ly.start + offset;
        int idx = (this.yearCycleIndex + offset) % 60;
        String tempGz = GanZhiTables.sexagenaryNames[idx];
        MonthTable dayEntry = new MonthTable();
        dayEntry.name = tempGz;
        dayEntry.count = month;
        ly.entries.add(dayEntry);
      }
      if (ly.entries.size() > 0)
      {
        fillSlotsB(ly.start, ly.slots);
        this.termList.add(ly);
      }
      int dayIndex11 = this.monthCycleIndex % 60;

      GanZhiTables.sexagenaryNames[dayIndex11].substring(0, 1);

      for (int pillarIndex = 0; pillarIndex < this.entryCount; ++pillarIndex)
      {
        LuckPillar ly2 = new LuckPillar();
        dayIndex11 = StringUtils.sumMod(this.dayCycleIndex, pillarIndex, 1, 60);
        ly2.name = GanZhiTables.sexagenaryNames[dayIndex11];
        int startIndex = this.monthStartDay + pillarIndex * 10;
        ly2.start = startIndex;
        // Each regular pillar starts at position 21 of the year before its start value, because
        // month index 0 and zero days are passed whatever remainder was derived.
        ly2.startMillis = springTime(startIndex, 0, 0);
        ly2.startYear = ly2.start;

        // Example: lunarMonth 3 and monthCount 4 give lunarStart 7, 17 and 27 for the first three
        // pillars.
        ly2.lunarStart = (this.lunarMonth + this.monthCount + pillarIndex * 10);

        for (int step = 0; step < 10; ++step)
        {
          int month2 = ly2.start + step;
          int idx2 = StringUtils.sumMod(this.monthCycleIndex, pillarIndex * 10, step, 60);
          String tempGz = GanZhiTables.sexagenaryNames[idx2];
          MonthTable monthEntry2 = new MonthTable();
          monthEntry2.count = month2;
          monthEntry2.name = tempGz;
          ly2.entries.add(monthEntry2);
        }
        fillSlotsB(ly2.start, ly2.slots);
        this.termList.add(ly2);
      }
      return true;
    }

    return false;
  }

  /**
   * Backward-stepping counterpart of calcLuckForwardLj, measured from termStartTime. It uses
   * fillSlotsA.
   */
  public final boolean calcLuckBackwardLj()
  {
    long millisPerYear = 720000L;
    int diffYears = (int)((this.millis - this.termStartTime) / millisPerYear);
    this.yearCount = (diffYears / 360);
    this.monthNumber = (diffYears % 360 / 30);
    this.dayOfMonth = (diffYears % 360 % 30);
    this.termYear = this.yearCount;
    this.termMonth = this.monthNumber;
    // dayOffset and monthOffset carry exactly as in calcLuckForward, but there is no one-year
    // decrement here, so monthCount is yearCount plus the year carry.
    this.dayOfMonth += this.dayOffset;
    int monthCarry = this.dayOfMonth / 30;
    this.dayOfMonth = (this.dayOfMonth % 30);
    this.monthNumber = (this.monthNumber + monthCarry + this.monthOffset);
    int yearCarry = this.monthNumber / 13;
    this.monthNumber = ((this.monthNumber - 1) % 12);
    this.monthCount = (this.yearCount + yearCarry);
    this.monthStartDay = (this.baseIndex + this.monthCount);
    this.yearCycleIndex = GanZhiTables.indexOf(this.getCycleName);
    if (this.yearCycleIndex >= 0)
    {
      this.monthCycleIndex = ((this.yearCycleIndex + this.monthCount) % 60);

      this.dayCycleIndex = GanZhiTables.indexOf(this.monthGanzhi);
      if (this.dayCycleIndex < 0)
      {
        return false;
      }
      LuckPillar ly = new LuckPillar();

      ly.name = this.monthGanzhi;
      ly.start = this.baseIndex;
      ly.startMillis = this.millis;
      ly.lunarStart = this.lunarMonth;
      for (int offset = 0; offset < this.monthStartDay - this.baseIndex; offset++)
      {
        int month2 = ly.start + offset;
        int idx2 = (this.yearCycleIndex + offset) % 60;
        String tempGz = GanZhiTables.sexagenaryNames[idx2];
        MonthTable dayEntry = new MonthTable();
        dayEntry.count = month2;
        dayEntry.name = tempGz;
        ly.entries.add(dayEntry);
      }
      if (ly.entries.size() > 0)
      {
        fillSlotsA(ly.start, ly.slots);
        this.termList.add(ly);
      }
      int dayIndex11 = this.monthCycleIndex % 60;

      GanZhiTables.sexagenaryNames[dayIndex11].substring(0, 1);

      int startYear = 0;
      int lunarStart = 0;
      for (int pillarIndex = 0; pillarIndex < this.entryCount; ++pillarIndex)
      {
        LuckPillar ly2 = new LuckPillar();
        // Backward naming: dayCycleIndex 5 gives indices 4, 3 and 2 for the first three pillars.
        int idx = (this.dayCycleIndex + 60 - pillarIndex - 1) % 60;
        ly2.name = GanZhiTables.sexagenaryNames[idx];
        int startIndex = this.monthStartDay + pillarIndex * 10;
        ly2.start = startIndex;
        // The start instant follows the derived monthNumber and dayOfMonth, unlike in the Simple
        // builders.
        ly2.startMillis = springTime(startIndex, this.monthNumber, 
          this.dayOfMonth);
        if (pillarIndex == 0)
        {
          Calendar calendar = Calendar.getInstance();
          calendar.setTimeInMillis(ly2.startMillis);
          startYear = calendar.get(1);
          ly2.startYear = startYear;
          if (this.buildNextDayEntries >= 1901)
          {
            PillarData lunarData = 
              LunarConverter.fromMillis(
              ly2.startMillis);
            lunarStart = lunarData.dayValue;
            ly2.lunarStart = lunarStart;
          }
        }
        else
        {
          ly2.startYear = (startYear += 10);
          ly2.lunarStart = (lunarStart += 10);
        }

        for (int step = 0; step < 10; ++step)
        {
          int month2 = ly2.start + step;
          int idx2 = StringUtils.sumMod(this.monthCycleIndex, pillarIndex * 10, step, 60);
          String tempGz = GanZhiTables.sexagenaryNames[idx2];
          MonthTable monthEntry2 = new MonthTable();
          monthEntry2.name = tempGz;
          monthEntry2.count = month2;
          ly2.entries.add(monthEntry2);
        }
        fillSlotsA(ly2.start, ly2.slots);
        this.termList.add(ly2);
      }
      return true;
    }

    return false;
  }

  /**
   * Like calcLuckBackwardLj, but it applies the one-year decrement and sets startYear and lunarStart
   * arithmetically rather than from the calendar.
   */
  public final boolean calcLuckBackward()
  {
    long millisPerYear = 720000L;
    int diffYears = (int)((this.millis - this.termStartTime) / millisPerYear);
    this.yearCount = (diffYears / 360);
    this.monthNumber = (diffYears % 360 / 30);
    this.dayOfMonth = (diffYears % 360 % 30);
    this.termYear = this.yearCount;
    this.termMonth = this.monthNumber;
    this.dayOfMonth += this.dayOffset;
    int monthCarry = this.dayOfMonth / 30;
    this.dayOfMonth = (this.dayOfMonth % 30);
    this.monthNumber = (this.monthNumber + monthCarry + this.monthOffset);
    int yearCarry = this.monthNumber / 13;
    this.monthNumber = ((this.monthNumber - 1) % 12);
    this.monthCount = (this.yearCount + yearCarry);
    // This clamp separates it from calcLuckBackwardLj: with yearCount 2 and no carry, monthCount
    // is 1 here and 2 there.
    this.monthCount -= 1; if (this.monthCount < 0) this.monthCount = 0;
    this.monthStartDay = (this.baseIndex + this.monthCount);
    this.yearCycleIndex = GanZhiTables.indexOf(this.getCycleName);
    if (this.yearCycleIndex >= 0)
    {
      this.monthCycleIndex = ((this.yearCycleIndex + this.monthCount) % 60);

      this.dayCycleIndex = GanZhiTables.indexOf(this.monthGanzhi);
      if (this.dayCycleIndex < 0)
      {
        return false;
      }
      LuckPillar ly = new LuckPillar();

      ly.name = this.monthGanzhi;
      ly.start = this.baseIndex;
      ly.startMillis = this.millis;
      ly.lunarStart = this.lunarMonth;
      for (int offset = 0; offset < this.monthStartDay - this.baseIndex; offset++)
      {
        int month = ly.start + offset;
        int idx = (this.yearCycleIndex + offset) % 60;
        String tempGz = GanZhiTables.sexagenaryNames[idx];
        MonthTable dayEntry = new MonthTable();
        dayEntry.count = month;
        dayEntry.name = tempGz;
        ly.entries.add(dayEntry);
      }
      if (ly.entries.size() > 0)
      {
        fillSlotsA(ly.start, ly.slots);
        this.termList.add(ly);
      }
      int dayIndex11 = this.monthCycleIndex % 60;

      GanZhiTables.sexagenaryNames[dayIndex11].substring(0, 1);

      for (int pillarIndex = 0; pillarIndex < this.entryCount; ++pillarIndex)
      {
        LuckPillar ly2 = new LuckPillar();
        dayIndex11 = (this.dayCycleIndex + 60 - pillarIndex - 1) % 60;
        ly2.name = GanZhiTables.sexagenaryNames[dayIndex11];
        int startIndex = this.monthStartDay + pillarIndex * 10;
        ly2.start = startIndex;
        ly2.startMillis = springTime(startIndex, this.monthNumber, 
          this.dayOfMonth);
        // startYear copies start, while lunarStart adds the decremented monthCount and 10 per
        // pillar to lunarMonth.
        ly2.startYear = ly2.start;

        ly2.lunarStart = (this.lunarMonth + this.monthCount + pillarIndex * 10);

        for (int step = 0; step < 10; ++step)
        {
          int month2 = ly2.start + step;

          int idx2 = StringUtils.sumMod(this.monthCycleIndex, pillarIndex * 10, step, 60);
          String tempGz = GanZhiTables.sexagenaryNames[idx2];
          MonthTable monthEntry2 = new MonthTable();
          monthEntry2.name = tempGz;
          monthEntry2.count = month2;
          ly2.entries.add(monthEntry2);
        }
        fillSlotsA(ly2.start, ly2.slots);
        this.termList.add(ly2);
      }
      return true;
    }

    return false;
  }

  /**
   * Stores year, month and hour in buildNextDayEntries, fillSlotsA and fillGanzhi, and stores day,
   * minute and mode under their own names. For years from 1901 on it converts the date with
   * LunarConverter, keeping dayValue as lunarMonth and hourValue as lunarDay; for earlier years it
   * only clears validRange. No term lists are loaded here, so entryCount must run before any
   * method that reads them.
   */
  public Almanac(int year, int month, int day, int hour, int minute, int mode)
  {
    this.buildNextDayEntries = year;
    this.fillSlotsA = month;
    this.day = day;
    this.fillGanzhi = hour;
    this.minute = minute;
    this.mode = mode;
    this.dateText = "";
    if (year >= 1901) {
      this.validRange = true;

      PillarData lunarEntry = LunarConverter.solarToLunar(year, month, day);
      this.lunarMonth = lunarEntry.dayValue;
      this.lunarDay = lunarEntry.hourValue;
    } else {
      this.validRange = false;
    }
  }

  /**
   * Returns the month number 1 to 12 whose interval contains time, reading even positions from a
   * freshly built TermTable instead of the instance's lists, so it needs no prior entryCount and
   * changes no fields. The previous year's positions 20 to 22 give month 1, 18 to 20 give 12, and
   * 22 up to the current year's 0 give 2. The current year's pairs from 0–2 through 18–20 give
   * months 3 to 12, and 20 to 22 give 1. A time outside all of these, or a missing list, returns
   * -1.
   */
  public int monthOrder(int year, long time)
  {
    TermTable table = new TermTable();

    List<TimedNote> currentList = table.getYearTerms(year);
    List<TimedNote> prevList = table.getYearTerms(year - 1);

    if ((prevList != null) && (currentList != null)) {
      long startTime1 = ((TimedNote)prevList.get(20)).date.getTime();
      long endTime1 = ((TimedNote)prevList.get(22)).date.getTime();
      if ((time >= startTime1) && (time < endTime1))
      {
        return 1;
      }
      long startTime2 = ((TimedNote)prevList.get(18)).date.getTime();
      // The previous year's month 12 interval ends where its month 1 interval begins.
      long endTime2 = startTime1;
      if ((time >= startTime2) && (time < endTime2))
      {
        return 12;
      }
      startTime1 = endTime1;
      endTime1 = ((TimedNote)currentList.get(0)).date.getTime();
      if ((time >= startTime1) && (time < endTime1))
      {
        return 2;
      }
      startTime1 = endTime1;
      endTime1 = ((TimedNote)currentList.get(2)).date.getTime();
      if ((time >= startTime1) && (time < endTime1))
      {
        return 3;
      }
      startTime1 = endTime1;
      endTime1 = ((TimedNote)currentList.get(4)).date.getTime();
      if ((time >= startTime1) && (time < endTime1))
      {
        return 4;
      }
      startTime1 = endTime1;
      endTime1 = ((TimedNote)currentList.get(6)).date.getTime();
      if ((time >= startTime1) && (time < endTime1))
      {
        return 5;
      }
      startTime1 = endTime1;
      endTime1 = ((TimedNote)currentList.get(8)).date.getTime();
      if ((time >= startTime1) && (time < endTime1))
      {
        return 6;
      }
      startTime1 = endTime1;
      endTime1 = ((TimedNote)currentList.get(10)).date.getTime();
      if ((time >= startTime1) && (time < endTime1))
      {
        return 7;
      }
      startTime1 = endTime1;
      endTime1 = ((TimedNote)currentList.get(12)).date.getTime();
      if ((time >= startTime1) && (time < endTime1))
      {
        return 8;
      }
      startTime1 = endTime1;
      endTime1 = ((TimedNote)currentList.get(14)).date.getTime();
      if ((time >= startTime1) && (time < endTime1))
      {
        return 9;
      }
      startTime1 = endTime1;
      endTime1 = ((TimedNote)currentList.get(16)).date.getTime();
      if ((time >= startTime1) && (time < endTime1))
      {
        return 10;
      }
      startTime1 = endTime1;
      endTime1 = ((TimedNote)currentList.get(18)).date.getTime();
      if ((time >= startTime1) && (time < endTime1))
      {
        return 11;
      }
      startTime1 = endTime1;
      endTime1 = ((TimedNote)currentList.get(20)).date.getTime();
      if ((time >= startTime1) && (time < endTime1))
      {
        return 12;
      }
      startTime1 = endTime1;
      endTime1 = ((TimedNote)currentList.get(22)).date.getTime();
      if ((time >= startTime1) && (time < endTime1)) {
        return 1;
      }
    }
    return -1;
  }

  /**
   * Returns year−1 when time is before position 21 of the previous year's list, year+1 when it is
   * at or after position 21 of the current list, and year otherwise. Example: year 2000 with a
   * time between the two boundaries gives 2000. Once the first two tests fail the last one always
   * holds, so -1 comes only when either list is null, as before a successful entryCount.
   */
  public final int adjustIndex(int year, long time) {
    if ((buildTermEntries != null) && (this.currentTerms != null)) {
      long endTime = 
        ((TimedNote)this.buildTermEntries.get(Almanac.this.termIndex21)).date.getTime();
      long startTime = 
        ((TimedNote)this.currentTerms.get(Almanac.this.termIndex21)).date.getTime();
      if (time < endTime)
      {
        return year - 1;
      }
      if (time >= startTime)
      {
        return year + 1;
      }

      if ((time >= endTime) && (time < startTime)) {
        return year;
      }
    }
    return -1;
  }
}
