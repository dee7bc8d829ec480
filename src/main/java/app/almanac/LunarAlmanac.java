/*
 * Works out the four sexagenary pillars (year, month, day and hour) for a solar date and time,
 * then lays out ten-year pillar periods from them. A caller constructs the object with the date.
 * It then runs computeLunarPillars or computeLunarPillarsStrict, which parse the moment as GMT,
 * load three years of term lists from TermTable, place the moment in a pillar year and a term
 * section, and take each pillar from GanZhiTables lookups. One of the buildPeriods methods then
 * reads the fields those left behind and appends LuckPillar entries to periods. State is shared
 * through public fields, so a compute method must run before any builder.
 */
package app.almanac;

import android.util.Log;

import app.settings.AppSettings;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.LuckPillar;
import app.ui.listeners.LunarConverter;
import app.ui.listeners.MonthTable;
import app.ui.listeners.PillarData;
import app.ui.listeners.TermTable;
import app.ui.listeners.TimedNote;
import app.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LunarAlmanac {
    /**
     * Number of ten-year pillars each builder adds after the opening pillar; the constructor sets
     * it to 10.
     */
    public int cycleCount;
    /**
     * Term lists for the moment's solar year and the years on either side, each fetched from
     * jieQiTable by loadYearTerms. getTermIndex, getYearIndex and loadTermEpochs read them by
     * position, so all three must be non-null before those run. computeLunarPillars reloads them
     * for the present year before it returns.
     */
    public List<TimedNote> yearTerms;
    public List<TimedNote> prevYearTerms;
    public List<TimedNote> nextYearTerms;
    /**
     * List most recently fetched by getTermMillis, kept as a side effect of that call.
     */
    public List<TimedNote> termCache;
    public TermTable jieQiTable;
    /**
     * Solar date and time from the constructor; the compute methods read them as a GMT wall-clock
     * moment.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    /**
     * Pillar year from getYearIndex: the solar year, one less before the boundary at term21 of the
     * previous year's list, one more from term21 of the current list on.
     */
    public int yearOffset;
    /**
     * Term section 1 to 12 from getTermIndex; the month pillar, the labels and the period offsets
     * all key off it.
     */
    public int termIndex;

    public String yearGanZhi;
    public String monthGanZhi;
    public String dayGanZhi;
    public String hourGanZhi;
    /**
     * List positions of the section-opening terms. The constructor gives each field its own number
     * (term1 is 1, term23 is 23), and getTermIndex, loadTermEpochs and getTermMillis read list
     * positions through these fields.
     */
    public int term21;
    public int term23;
    public int term1;
    public int term3;
    public int term5;
    public int term7;
    public int term9;
    public int term11;
    public int term13;
    public int term15;
    public int term17;
    public int term19;

    /**
     * Whole days from the section start to the moment, set by the compute methods and added to the
     * day remainder in several builders.
     */
    public int dayDiff;
    /**
     * Pillar year at which the first ten-year pillar starts: yearOffset plus monthIndex.
     */
    public int yearEnd;
    /**
     * Sexagenary index of the first year row of the first ten-year pillar: yearGanZhiIndex plus
     * monthIndex, modulo 60.
     */
    public int startDayIndex;
    /**
     * Sexagenary index of monthGanZhi; each ten-year pillar's name steps from it.
     */
    public int monthStartIndex;
    public int yearGanZhiIndex;
    /**
     * When true, a moment in hour 23 is resolved through specialKey instead of always moving the
     * day pillar forward.
     */
    public boolean useSpecialRule;
    /**
     * Moment in epoch milliseconds, parsed as GMT with the seconds fixed at 01.
     */
    public long timeMillis;
    /**
     * Start and end of the term section that holds the last millis passed to getTermIndex.
     */
    public long termStartMillis;
    public long termEndMillis;
    /**
     * Label of the term that opens the section found by getTermIndex; prevTermName holds the label
     * of the term that closes it.
     */
    public String termName;
    public String prevTermName;
    /**
     * Selects the branch in fillSexagenaryTerms: 1 uses the table entry 丙寅 as the base, and any
     * other value uses 壬申.
     */
    public int calendarMode;

    /**
     * Results of the 12-minute span split done by the builders. monthIndex is a count of years
     * added to yearOffset. In most builders monthBranch is a 0-based branch and dayInMonth a day
     * count, and both are passed to getTermMillis.
     */
    public int yearCycle;
    public int monthIndex;
    public int monthBranch;
    public int dayInMonth;

    /**
     * Pillars appended by the build methods; nothing here clears the list, so running two builders
     * on one instance leaves both sets in it.
     */
    public ArrayList<LuckPillar> periods;
    public String[] stemLabels;
    public String[] branchLabels;
    /**
     * Present-time counterparts, filled at the end of computeLunarPillars from the device clock;
     * computeLunarPillarsStrict does not touch them.
     */
    public int currentYearOffset;
    public int currentTermIndex;
    public int currentYear;
    public int currentMonth;
    public int currentDay;
    public int currentHour;
    public int currentMinute;
    /**
     * Milliseconds of 1900-01-31 00:00 GMT, the zero point from which getDayGanZhi counts days.
     */
    public long epochMillis;
    public Date epochDate;
    public Date parsedDate;

    /**
     * Compared against two fixed keys in the compute methods when useSpecialRule is set, to choose
     * the hour-23 handling.
     */
    public String specialKey;
    /**
     * Values from LunarConverter.solarToLunar in the constructor (its dayValue and hourValue), set
     * only for years 1901 to 2049; inRange records whether that conversion ran.
     */
    public int lunarYear;
    public int lunarMonth;
    public boolean inRange;
    public int yearCycleIndex;
    public int monthCycleIndex;
    public int pendingMonth;
    /**
     * Pillar taken from GanZhiTables using the month number that the mingGongSet setting selects,
     * together with the hour branch and the year stem.
     */
    public String ganZhiResult;
    /**
     * Month number from getSolarMonthIndex: 1 to 12, or -1 when the moment falls outside the
     * ranges it checks.
     */
    public int solarMonthIndex;
    /**
     * Times of the even-position terms just before and just after the current section's opening
     * term, set by loadTermEpochs.
     */
    public long prevTermMillis;
    public long nextTermMillis;
    /**
     * Days since nextTermMillis or prevTermMillis, counted from 1 and set by updateDayOffsets; at
     * most one of the two is non-zero.
     */
    public int daysAfterPrevTerm;
    public int daysAfterNextTerm;

    /**
     * Fills ten labels with sexagenary names for the pillar that starts at pillar year index. The
     * index is measured from yearOffset and reduced modulo 60, and a pillar starting before
     * yearOffset gets no labels. Both the base entry and the index formula depend on calendarMode.
     */
    public final void fillSexagenaryTerms(int index, String[] labels) {
      int start;
      if (this.calendarMode == 1) {
         start = GanZhiTables.indexOf("丙寅");
         index -= this.yearOffset;
         // Mode 1 writes ten entries into any non-null array.
         if (index >= 0 && labels != null) {
            index %= 60;

            for(int i = 0; i < 10; ++i) {
               int idx = StringUtils.sumMod(start, index, i, 60);
               labels[i] = GanZhiTables.sexagenaryNames[idx];
            }
         }
      } else {
         start = GanZhiTables.indexOf("壬申");
         index -= this.yearOffset;
         if (index < 0) {
            return;
         }

         // The other mode writes only when the array has exactly ten slots; otherwise it leaves
         // the array as it is.
         if (labels.length == 10) {
            index %= 60;

            for(int i = 0; i < 10; ++i) {
               int val = index % 60;
               int idx = StringUtils.offsetMod(60, val, start, 60);
               labels[i] = GanZhiTables.sexagenaryNames[idx];
               // Advances one step per label and wraps through the modulo on the next pass.
               index = val + 1;
            }
         }
      }
   }

    /**
     * Derives all four pillars for the stored moment, then also places the present time in a
     * pillar year and term section. Returns false on a parse failure, missing term lists, an
     * unplaced moment or an unknown stem. Otherwise it returns true only when the present time
     * also lands in a year and a section. On return the term lists hold the present year's terms,
     * while the boundary and name fields are put back to the birth moment's values.
     */
    public boolean computeLunarPillars() {
       SimpleDateFormat zhG = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
       // Both the moment and the epoch are parsed in GMT, so their difference is an exact count of
       // wall-clock days with no local offset or daylight shift.
       zhG.setTimeZone(TimeZone.getTimeZone("GMT"));
       // Zero-pads month, day, hour and minute to fit the yyyy-MM-dd HH:mm:ss pattern; for example
       // 2024, 3, 5, 7, 4 becomes 2024-03-05 07:04:01.
       String zhMon1 = "" + this.month;
       if (this.month < 10) {
          zhMon1 = StringUtils.newBuilder("0").append(this.month).toString();
       }
       String zhMonStr = StringUtils.newBuilder("").append(this.day).toString();
       if (this.day < 10) {
          zhMonStr = StringUtils.newBuilder("0").append(this.day).toString();
       }
       String zhHourStr = StringUtils.newBuilder("").append(this.hour).toString();
       if (this.hour < 10) {
          zhHourStr = StringUtils.newBuilder("0").append(this.hour).toString();
       }

       String zhMinuStr = StringUtils.newBuilder("").append(this.minute).toString();
       if (this.minute < 10) {
          zhMinuStr = StringUtils.newBuilder("0").append(this.minute).toString();
       }

       StringBuilder timerhr = new StringBuilder();
       StringUtils.appendIntParts(timerhr, this.year, "-", zhMon1, "-");
       StringUtils.appendParts(timerhr, zhMonStr, " ", zhHourStr, ":");
       // Seconds are fixed at 01, so the moment never falls exactly on a whole-day boundary from
       // the epoch.
       String timeliOfTheHour = StringUtils.concat(timerhr, zhMinuStr, ":01");

       try {
          this.parsedDate = zhG.parse(timeliOfTheHour);
          // The epoch is reparsed on every call; getDayGanZhi counts days from it.
          this.epochDate = zhG.parse("1900-01-31 00:00:00");
          this.epochMillis = this.epochDate.getTime();
          this.timeMillis = this.parsedDate.getTime();
       } catch (Exception e) {
          e.printStackTrace();
          return false;
       }

       // Loads this year and the years before and after; getYearIndex and getTermIndex read all
       // three lists.
       if (!this.loadYearTerms(this.year)) {
          return false;
       }
       // Example: for year 2024, a moment before term21 of the 2023 list gets 2023 as its pillar
       // year.
       this.yearOffset = this.getYearIndex(this.year, this.timeMillis);
       if (this.yearOffset == -1) {
          return false;
       }
       this.yearGanZhi = this.getYearPillar(this.yearOffset);
       if (this.yearGanZhi == null) {
          return false;
       }
       // Stores the year pillar in GanZhiTables' static state; this happens before the later
       // GanZhiTables lookups in this method.
       GanZhiTables.setYearGanZhi(this.yearGanZhi);
       // Besides returning the section number, this call leaves termStartMillis, termEndMillis,
       // termName and prevTermName describing the section; -1 means no range matched.
       this.termIndex = this.getTermIndex(this.timeMillis);
       if (this.termIndex <= 0) {
          return false;
       }
       // Must follow getTermIndex, because it reads termIndex; updateDayOffsets then reads the two
       // epochs that loadTermEpochs sets.
       this.loadTermEpochs(this.termIndex, this.year, this.yearOffset);
       this.updateDayOffsets();
       this.monthGanZhi = this.getStemBranch(this.yearGanZhi, this.termIndex);
       if (this.monthGanZhi == null) {
          return false;
       }
       this.dayGanZhi = this.getDayGanZhi(this.timeMillis);
       if (this.dayGanZhi == null) {
          return false;
       }
       // At hour 23 the hour pillar is built at slot 0 from the following day's stem. Without the
       // special rule the day pillar also moves forward. With the rule, key mpzwz2340 moves the
       // day only after minute 40 and otherwise takes slot 0 from the current day's stem. Key
       // mpzwz24 keeps the day and takes slot 0 from the current stem.
       if (this.hour == 23) {
          int sexIndex = GanZhiTables.indexOf(this.dayGanZhi);
          if (sexIndex < 0) {
             return false;
          }
          // Example: a sexIndex of 59 wraps to 0 through the modulo in getSexagenaryName.
          String dayAdvance = this.getSexagenaryName(sexIndex + 1);
          this.hourGanZhi = this.resolveHourBranch(dayAdvance, 0);
          if (this.hourGanZhi == null) {
             return false;
          }

          if (!this.useSpecialRule) {
             this.dayGanZhi = dayAdvance;
          } else {
             if (this.specialKey.equals("mpzwz2340")) {
                if (this.minute > 40) {
                   this.dayGanZhi = dayAdvance;
                } else {
                   this.hourGanZhi = this.resolveHourBranch(this.dayGanZhi, 0);
                }
             }
             if (this.specialKey.equals("mpzwz24")) {
                this.hourGanZhi = this.resolveHourBranch(this.dayGanZhi, 0);
             }
          }
       } else {
          this.hourGanZhi = this.resolveHourBranch(this.dayGanZhi, this.hour);
          if (this.hourGanZhi == null) {
             return false;
          }
       }
       this.dayGanZhi.substring(0, 1);
       // Whole days from the section's start to the moment; for example, 10 days and 5 hours gives
       // 10.
       long tmdiff = (timeMillis - termStartMillis);
       dayDiff = (int) (tmdiff / (86400 * 1000L));
       GanZhiTables dbHelper = new GanZhiTables();
       int mq_ntdfoff = 0;

       // Uses the day count past the next even-position term if the moment is past that term, else
       // the count past the previous one, else 0.
       if (this.daysAfterNextTerm > 0) {
          mq_ntdfoff = this.daysAfterNextTerm;
       } else if (this.daysAfterPrevTerm > 0) {
          mq_ntdfoff = this.daysAfterPrevTerm;
       }

       // The month number passed to getGanZhiByOffset depends on mingGongSet. It is the term
       // section for mg_jieqi and the lunar month for mg_nlmonth when the year was in converter
       // range. In every other case it is the solar month index. With mg_mq_offset and a positive
       // day count, getMonthGanZhiOffset is called instead. Each call passes the hour branch
       // (second character) and the year stem (first character).
       this.solarMonthIndex = getSolarMonthIndex(this.year, timeMillis);
       if (AppSettings.mingGongSet.equals("mg_mq_offset")) {
          if (mq_ntdfoff > 0) {
             this.ganZhiResult = dbHelper.getMonthGanZhiOffset(this.solarMonthIndex, mq_ntdfoff, this.hourGanZhi.substring(1, 2), this.yearGanZhi.substring(0, 1));
          } else {
             this.ganZhiResult = dbHelper.getGanZhiByOffset(this.solarMonthIndex, this.hourGanZhi.substring(1, 2), this.yearGanZhi.substring(0, 1));
          }
       } else if (AppSettings.mingGongSet.equals("mg_mq")) {
          this.ganZhiResult = dbHelper.getGanZhiByOffset(this.solarMonthIndex, this.hourGanZhi.substring(1, 2), this.yearGanZhi.substring(0, 1));
       } else if (AppSettings.mingGongSet.equals("mg_jieqi")) {
          this.ganZhiResult = dbHelper.getGanZhiByOffset(this.termIndex, this.hourGanZhi.substring(1, 2), this.yearGanZhi.substring(0, 1));
       } else if (AppSettings.mingGongSet.equals("mg_nlmonth") && this.inRange) {
          this.ganZhiResult = dbHelper.getGanZhiByOffset(this.lunarMonth, this.hourGanZhi.substring(1, 2), this.yearGanZhi.substring(0, 1));
       } else {
          this.ganZhiResult = dbHelper.getGanZhiByOffset(this.solarMonthIndex, this.hourGanZhi.substring(1, 2), this.yearGanZhi.substring(0, 1));
       }

       // Passes the section number, hour branch, year stem and month pillar to this GanZhiTables
       // instance.
       dbHelper.setTermGanZhi(this.termIndex, this.hourGanZhi.substring(1, 2), this.yearGanZhi.substring(0, 1));
       dbHelper.setMonthGanZhi(this.monthGanZhi);
       long currentTimeMillis = System.currentTimeMillis();
       // Calendar fields 1, 2, 5, 11 and 12 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY and MINUTE
       // in the default time zone; MONTH is zero-based, hence the + 1.
       Calendar calendar = Calendar.getInstance();
       this.currentYear = calendar.get(1);
       this.currentMonth = calendar.get(2) + 1;
       this.currentDay = calendar.get(5);
       this.currentHour = calendar.get(11);
       this.currentMinute = calendar.get(12);
       // Replaces the birth-year term lists with the present year's, so any later read of
       // yearTerms, prevYearTerms or nextYearTerms sees the present year.
       if (!this.loadYearTerms(this.currentYear)) {
          Log.v("test", "!constructJqList(currentYangliYear)");
       } else {
          String currMon1 = StringUtils.newBuilder("").append(this.currentMonth).toString();
          if (this.currentMonth < 10) {
             currMon1 = StringUtils.newBuilder("0").append(this.currentMonth).toString();
          }

          String currMonStr = StringUtils.newBuilder("").append(this.currentDay).toString();
          if (this.currentDay < 10) {
             currMonStr = StringUtils.newBuilder("0").append(this.currentDay).toString();
          }

          String currHourStr = StringUtils.newBuilder("").append(this.currentHour).toString();
          if (this.currentHour < 10) {
             currHourStr = StringUtils.newBuilder("0").append(this.currentHour).toString();
          }

          String currMinuteStr = StringUtils.newBuilder("").append(this.currentMinute).toString();
          if (this.currentMinute < 10) {
             currMinuteStr = StringUtils.newBuilder("0").append(this.currentMinute).toString();
          }

          // The present time is formatted the same way as the birth moment; if parsing fails, the
          // raw System.currentTimeMillis value is kept.
          SimpleDateFormat sdf_j = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          StringBuilder currentTimeStr = StringUtils.newGmtBuilder("GMT", sdf_j);
          StringUtils.appendIntParts(currentTimeStr, this.currentYear, "-", currMon1, "-");
          StringUtils.appendParts(currentTimeStr, currMonStr, " ", currHourStr, ":");
          String currentTime = StringUtils.concat(currentTimeStr, currMinuteStr, ":01");

          try {
             Date currentDate = sdf_j.parse(currentTime);
             currentTimeMillis = currentDate.getTime();
          } catch (Exception e) {
             e.printStackTrace();
          }

          this.currentYearOffset = this.getYearIndex(this.currentYear, currentTimeMillis);
          // getTermIndex overwrites the section fields, so the birth values are saved here and
          // restored right after; the builders depend on them.
          long birthTermStart = this.termStartMillis;
          long birthTermEnd = this.termEndMillis;
          String birthTermName = this.termName;
          String birthPrevTermName = this.prevTermName;
          this.currentTermIndex = this.getTermIndex(currentTimeMillis);
          this.termStartMillis = birthTermStart;
          this.termEndMillis = birthTermEnd;
          this.termName = birthTermName;
          this.prevTermName = birthPrevTermName;
          // getTermIndex returns -1 or 1 to 12, and getYearIndex returns -1 only on failure, so
          // this test rejects only a present time that could not be placed.
          if (this.currentYearOffset >= 0 && this.currentTermIndex >= 0) {
             return true;
          }
       }
       return false;
    }

   /**
    * Sets nextTermMillis and prevTermMillis to the even-position terms just after and just before
    * the opening term of section monthSection, so that updateDayOffsets can count days from them.
    * Example: section 3 opens at term1, so next is index 2 and prev is index 0 of this year's
    * list. Section 1 reads the previous year's list around term21, and sections 11 and 12 read the
    * previous list when pastYear holds.
    */
   public void loadTermEpochs(int monthSection, int solarYear, int pillarYear) {
      // True when the moment lies before the spring boundary, so its pillar year is the previous
      // solar year.
      boolean pastYear = solarYear > pillarYear;
      // Both are reset first, so a section outside 1 to 12 leaves them at 0.
      this.nextTermMillis = 0L;
      this.prevTermMillis = 0L;
      String stemName = "";
      String branchName = "";
      String nextStemName = "";
      String prevBranchName = "";
      if (monthSection == 1) {
         stemName = GanZhiTables.monthLabels[monthSection - 1];
         branchName = GanZhiTables.monthTermLabels[monthSection - 1];
         this.prevYearTerms.get(this.term21).date.getTime();
         this.nextTermMillis = this.prevYearTerms.get(this.term21 + 1).date.getTime();
         nextStemName = GanZhiTables.monthLabels[monthSection];
         this.prevYearTerms.get(this.term23).date.getTime();
         this.prevTermMillis = this.prevYearTerms.get(this.term21 - 1).date.getTime();
         prevBranchName = GanZhiTables.monthTermLabels[11];
      }

      if (monthSection == 2) {
         stemName = GanZhiTables.monthLabels[monthSection - 1];
         branchName = GanZhiTables.monthTermLabels[monthSection - 1];
         this.prevYearTerms.get(this.term23).date.getTime();
         // Section 2 runs from term23 of the previous list to term1 of this one, so next comes
         // from index 0 of this year's list and prev from index 22 of the previous list.
         this.nextTermMillis = this.yearTerms.get(0).date.getTime();
         nextStemName = GanZhiTables.monthLabels[monthSection];
         this.yearTerms.get(this.term1).date.getTime();
         this.prevTermMillis = this.prevYearTerms.get(this.term23 - 1).date.getTime();
         prevBranchName = GanZhiTables.monthTermLabels[0];
      }

      if (monthSection == 3) {
         stemName = GanZhiTables.monthLabels[monthSection - 1];
         branchName = GanZhiTables.monthTermLabels[monthSection - 1];
         this.yearTerms.get(this.term1).date.getTime();
         this.nextTermMillis = this.yearTerms.get(this.term1 + 1).date.getTime();
         this.prevTermMillis = this.yearTerms.get(this.term1 - 1).date.getTime();
         prevBranchName = GanZhiTables.monthTermLabels[1];
         nextStemName = GanZhiTables.monthLabels[monthSection];
         this.yearTerms.get(this.term3).date.getTime();
      }

      if (monthSection == 4) {
         stemName = GanZhiTables.monthLabels[monthSection - 1];
         branchName = GanZhiTables.monthTermLabels[monthSection - 1];
         this.yearTerms.get(this.term3).date.getTime();
         this.nextTermMillis = this.yearTerms.get(this.term3 + 1).date.getTime();
         this.prevTermMillis = this.yearTerms.get(this.term3 - 1).date.getTime();
         prevBranchName = GanZhiTables.monthTermLabels[2];
         nextStemName = GanZhiTables.monthLabels[monthSection];
         this.yearTerms.get(this.term5).date.getTime();
      }

      if (monthSection == 5) {
         stemName = GanZhiTables.monthLabels[monthSection - 1];
         branchName = GanZhiTables.monthTermLabels[monthSection - 1];
         this.yearTerms.get(this.term5).date.getTime();
         this.nextTermMillis = this.yearTerms.get(this.term5 + 1).date.getTime();
         this.prevTermMillis = this.yearTerms.get(this.term5 - 1).date.getTime();
         prevBranchName = GanZhiTables.monthTermLabels[3];
         nextStemName = GanZhiTables.monthLabels[monthSection];
         this.yearTerms.get(this.term7).date.getTime();
      }

      if (monthSection == 6) {
         stemName = GanZhiTables.monthLabels[monthSection - 1];
         branchName = GanZhiTables.monthTermLabels[monthSection - 1];
         this.yearTerms.get(this.term7).date.getTime();
         this.nextTermMillis = this.yearTerms.get(this.term7 + 1).date.getTime();
         this.prevTermMillis = this.yearTerms.get(this.term7 - 1).date.getTime();
         prevBranchName = GanZhiTables.monthTermLabels[4];
         nextStemName = GanZhiTables.monthLabels[monthSection];
         this.yearTerms.get(this.term9).date.getTime();
      }

      if (monthSection == 7) {
         stemName = GanZhiTables.monthLabels[monthSection - 1];
         branchName = GanZhiTables.monthTermLabels[monthSection - 1];
         this.yearTerms.get(this.term9).date.getTime();
         this.nextTermMillis = this.yearTerms.get(this.term9 + 1).date.getTime();
         this.prevTermMillis = this.yearTerms.get(this.term9 - 1).date.getTime();
         prevBranchName = GanZhiTables.monthTermLabels[5];
         nextStemName = GanZhiTables.monthLabels[monthSection];
         this.yearTerms.get(this.term11).date.getTime();
      }

      if (monthSection == 8) {
         stemName = GanZhiTables.monthLabels[monthSection - 1];
         branchName = GanZhiTables.monthTermLabels[monthSection - 1];
         this.yearTerms.get(this.term11).date.getTime();
         this.nextTermMillis = this.yearTerms.get(this.term11 + 1).date.getTime();
         this.prevTermMillis = this.yearTerms.get(this.term11 - 1).date.getTime();
         prevBranchName = GanZhiTables.monthTermLabels[6];
         nextStemName = GanZhiTables.monthLabels[monthSection];
         this.yearTerms.get(this.term13).date.getTime();
      }

      if (monthSection == 9) {
         stemName = GanZhiTables.monthLabels[monthSection - 1];
         branchName = GanZhiTables.monthTermLabels[monthSection - 1];
         this.yearTerms.get(this.term13).date.getTime();
         this.nextTermMillis = this.yearTerms.get(this.term13 + 1).date.getTime();
         this.prevTermMillis = this.yearTerms.get(this.term13 - 1).date.getTime();
         prevBranchName = GanZhiTables.monthTermLabels[7];
         nextStemName = GanZhiTables.monthLabels[monthSection];
         this.yearTerms.get(this.term15).date.getTime();
      }

      if (monthSection == 10) {
         stemName = GanZhiTables.monthLabels[monthSection - 1];
         branchName = GanZhiTables.monthTermLabels[monthSection - 1];
         this.yearTerms.get(this.term15).date.getTime();
         this.nextTermMillis = this.yearTerms.get(this.term15 + 1).date.getTime();
         this.prevTermMillis = this.yearTerms.get(this.term15 - 1).date.getTime();
         prevBranchName = GanZhiTables.monthTermLabels[8];
         nextStemName = GanZhiTables.monthLabels[monthSection];
         this.yearTerms.get(this.term17).date.getTime();
      }

      if (monthSection == 11) {
         stemName = GanZhiTables.monthLabels[monthSection - 1];
         branchName = GanZhiTables.monthTermLabels[monthSection - 1];
         List<TimedNote> terms;
         // A moment before the spring boundary was placed by getTermIndex in the previous year's
         // ranges, so the previous list is read for it; otherwise the current list is read.
         if (pastYear) {
            this.prevYearTerms.get(this.term17).date.getTime();
            this.nextTermMillis = this.prevYearTerms.get(this.term17 + 1).date.getTime();
            this.prevTermMillis = this.prevYearTerms.get(this.term17 - 1).date.getTime();
            prevBranchName = GanZhiTables.monthTermLabels[9];
            nextStemName = GanZhiTables.monthLabels[monthSection];
            terms = this.prevYearTerms;
         } else {
            this.yearTerms.get(this.term17).date.getTime();
            this.nextTermMillis = this.yearTerms.get(this.term17 + 1).date.getTime();
            this.prevTermMillis = this.yearTerms.get(this.term17 - 1).date.getTime();
            prevBranchName = GanZhiTables.monthTermLabels[9];
            nextStemName = GanZhiTables.monthLabels[monthSection];
            terms = this.yearTerms;
         }
         terms.get(this.term19).date.getTime();
      }

      if (monthSection == 12) {
         stemName = GanZhiTables.monthLabels[monthSection - 1];
         branchName = GanZhiTables.monthTermLabels[monthSection - 1];
         List<TimedNote> terms;
         if (pastYear) {
            this.prevYearTerms.get(this.term19).date.getTime();
            this.nextTermMillis = this.prevYearTerms.get(this.term19 + 1).date.getTime();
            this.prevTermMillis = this.prevYearTerms.get(this.term19 - 1).date.getTime();
            prevBranchName = GanZhiTables.monthTermLabels[10];
            nextStemName = GanZhiTables.monthLabels[0];
            terms = this.prevYearTerms;
         } else {
            this.yearTerms.get(this.term19).date.getTime();
            this.nextTermMillis = this.yearTerms.get(this.term19 + 1).date.getTime();
            this.prevTermMillis = this.yearTerms.get(this.term19 - 1).date.getTime();
            prevBranchName = GanZhiTables.monthTermLabels[10];
            nextStemName = GanZhiTables.monthLabels[0];
            terms = this.nextYearTerms;
         }
         terms.get(this.term21).date.getTime();
      }

   }

    /**
     * Returns the hour pillar for day pillar ganZhi and an hour. The hour picks one of twelve
     * two-hour slots, and the day stem picks one of five tables, with two stems sharing each
     * table. Any hour outside 1 to 22, including 23 and 0, stays at slot 0. Example: hour 14 gives
     * slot 7. Returns null for an unrecognised first character.
     */
    public final String resolveHourBranch(String ganZhi, int hour) {
      int slot = 0;
      String stem;
      if (hour >= 1 && hour < 3) {
         slot = 1;
      }

      if (hour >= 3 && hour < 5) {
         slot = 2;
      }

      if (hour >= 5 && hour < 7) {
         slot = 3;
      }

      if (hour >= 7 && hour < 9) {
         slot = 4;
      }

      if (hour >= 9 && hour < 11) {
         slot = 5;
      }

      if (hour >= 11 && hour < 13) {
         slot = 6;
      }

      if (hour >= 13 && hour < 15) {
         slot = 7;
      }

      if (hour >= 15 && hour < 17) {
         slot = 8;
      }

      if (hour >= 17 && hour < 19) {
         slot = 9;
      }

      if (hour >= 19 && hour < 21) {
         slot = 10;
      }

      if (hour >= 21 && hour < 23) {
         slot = 11;
      }

      stem = ganZhi.substring(0, 1);
      if(!stem.equals("甲") && !stem.equals("己")) {
         if(!stem.equals("乙") && !stem.equals("庚")) {
            if(!stem.equals("丙") && !stem.equals("辛")) {
               if(!stem.equals("丁") && !stem.equals("壬")) {
                  if(stem.equals("戊") || stem.equals("癸")) {
                     return GanZhiTables.wuGuiHours[slot];
                  }
               } else {
                  return GanZhiTables.dingRenHours[slot];
               }
            } else {
               return GanZhiTables.bingXinHours[slot];
            }
         } else {
            return GanZhiTables.yiGengHours[slot];
         }
      } else {
         return GanZhiTables.jiaJiHours[slot];
      }

      return null;
   }

   /**
    * Returns the time of the section-opening term for branch 0 to 11 in targetYear's list, moved
    * forward by days whole days. Example: branch 3 and year 2030 read position term3 of the 2030
    * list, while branch 0 reads position term21 of the 2029 list. Returns 0 when the table has no
    * list for that year or the branch is out of range. The list used is kept in termCache.
    */
   public final long getTermMillis(int targetYear, int branch, int days) {
      int termSlot;
      TermTable table;
      // the first two branches start from the previous year's terms
      if(branch < 2) {
         table = this.jieQiTable;
         targetYear--;
      } else {
         table = this.jieQiTable;
      }
      this.termCache = table.getYearTerms(targetYear);

      if(this.termCache == null) {
         return 0L;
      } else {
         switch(branch) {
         case 0:
            termSlot = this.term21;
            break;
         case 1:
            termSlot = this.term23;
            break;
         case 2:
            termSlot = this.term1;
            break;
         case 3:
            termSlot = this.term3;
            break;
         case 4:
            termSlot = this.term5;
            break;
         case 5:
            termSlot = this.term7;
            break;
         case 6:
            termSlot = this.term9;
            break;
         case 7:
            termSlot = this.term11;
            break;
         case 8:
            termSlot = this.term13;
            break;
         case 9:
            termSlot = this.term15;
            break;
         case 10:
            termSlot = this.term17;
            break;
         case 11:
            termSlot = this.term19;
            break;
         default:
            termSlot = -1;
            break;
         }

         if(termSlot == -1) {
            return 0L;
         } else {
            long tmMillis = this.termCache.get(termSlot).date.getTime();
            // Example: days 5 adds 5 × 86,400,000 = 432,000,000 ms; the long cast comes before the
            // multiplication, so large day counts do not overflow int.
            tmMillis += (long) days * 86400L * 1000L;
            return tmMillis;
         }
      }
   }

    /**
     * Stores the solar date and time and gives every field a starting value. For years 1901 to
     * 2049 it also gets the lunar year and month from LunarConverter (the result's dayValue and
     * hourValue). Outside that range inRange is false and both stay 0, which disables the
     * mg_nlmonth choice in the compute methods.
     */
    public LunarAlmanac(int yr, int mo, int da, int hr, int mi, int calendarMode) {
      this.cycleCount = 10;
      this.yearGanZhi = "";
      this.monthGanZhi = "";
      this.dayGanZhi = "";
      this.hourGanZhi = "";
      // Each term position equals its own number, and the lists are indexed directly with these
      // values.
      this.term21 = 21;
      this.term23 = 23;
      this.term1 = 1;
      this.term3 = 3;
      this.term5 = 5;
      this.term7 = 7;
      this.term9 = 9;
      this.term11 = 11;
      this.term13 = 13;
      this.term15 = 15;
      this.term17 = 17;
      this.term19 = 19;
      this.dayDiff = 0;
      this.yearEnd = 0;
      this.startDayIndex = 0;
      this.monthStartIndex = 0;
      this.yearGanZhiIndex = 0;
      this.useSpecialRule = false;
      this.timeMillis = 0L;
      this.termStartMillis = 0L;
      this.termEndMillis = 0L;
      this.termName = null;
      this.prevTermName = null;
      this.calendarMode = 1;
      this.yearCycle = 0;
      this.monthIndex = 0;
      this.monthBranch = 0;
      this.dayInMonth = 0;
      this.periods = new ArrayList<>();
      this.stemLabels = new String[]{"", "", "", "", "", "", "", "", "", "", "", ""};
      this.branchLabels = new String[]{"", "", "", "", "", "", "", "", "", "", "", ""};
      this.currentYearOffset = 0;
      this.currentTermIndex = 0;
      this.currentYear = 0;
      this.currentMonth = 0;
      this.currentDay = 0;
      this.currentHour = 0;
      this.currentMinute = 0;
      this.epochMillis = 0L;
      this.epochDate = null;
      this.parsedDate = null;
      this.specialKey = "";
      this.lunarYear = 0;
      this.lunarMonth = 0;
      this.inRange = true;
      this.yearCycleIndex = 0;
      this.monthCycleIndex = 0;
      this.pendingMonth = -1;
      this.ganZhiResult = "";
      this.solarMonthIndex = 0;
      this.yearTerms = null;
      this.prevYearTerms = null;
      this.nextYearTerms = null;
      this.termCache = null;
      this.nextTermMillis = 0L;
      this.prevTermMillis = 0L;
      this.daysAfterPrevTerm = 0;
      this.daysAfterNextTerm = 0;
      this.jieQiTable = new TermTable();
      this.year = 0;
      this.month = 0;
      this.day = 0;
      this.hour = 0;
      this.minute = 0;
      this.yearOffset = 0;
      this.termIndex = 0;
      this.year = yr;
      this.month = mo;
      this.day = da;
      this.hour = hr;
      this.minute = mi;
      this.calendarMode = calendarMode;
      this.specialKey = "";
      if(yr >= 1901 && yr < 2050) {
         this.inRange = true;
         PillarData result = LunarConverter.solarToLunar(yr, mo, da);
         this.lunarYear = result.dayValue;
         this.lunarMonth = result.hourValue;
      } else {
         this.inRange = false;
      }

   }

 /**
  * Points the three term-list fields at targetYear and the years on either side, taken from
  * jieQiTable, and returns true only if all three exist. Lists left by an earlier call that hold
  * more than one entry are emptied before the references are replaced.
  */
 public final boolean loadYearTerms(int targetYear) {
    if(this.yearTerms != null && this.yearTerms.size() > 1) {
       this.yearTerms.clear();
    }

    if(this.prevYearTerms != null && this.prevYearTerms.size() > 1) {
       this.prevYearTerms.clear();
    }

    if(this.nextYearTerms != null && this.nextYearTerms.size() > 1) {
       this.nextYearTerms.clear();
    }

    this.yearTerms = this.jieQiTable.getYearTerms(targetYear);
    this.prevYearTerms = this.jieQiTable.getYearTerms(targetYear - 1);
    this.nextYearTerms = this.jieQiTable.getYearTerms(targetYear + 1);

    return this.yearTerms != null && this.prevYearTerms != null && this.nextYearTerms != null;
 }

    /**
     * Lays out the pillar periods from the span between the start of the birth's term section and
     * the birth moment. The 12-minute span gives years, months and a day remainder; dayDiff is
     * added, and day and month overflow carry into monthBranch and the year count. An opening
     * pillar covers the years from yearOffset up to yearEnd. Then cycleCount ten-year pillars
     * follow, each named one step earlier in the cycle than the one before. Returns false if the
     * year or month pillar is not in the table.
     */
    public final boolean buildPeriodsFromBirth() {
       // one unit is 12 minutes: 360 units (three days) make a year, 30 units a month
       int span = (int)((this.timeMillis - this.termStartMillis) / 720000L);
       // Example: a birth 10 days after the section start gives span 1200, so 3 years with 120
       // left, then 4 months and 0 days. With dayDiff 10 the day part becomes 10 with no carry.
       // With termIndex 3 the branch is 7, monthBranch is 6, monthIndex is 3 and yearEnd is
       // yearOffset + 3.
       int years = span / 360;
       this.yearCycle = years;
       span %= 360;
       int months = span / 30;
       this.monthBranch = months;
       span %= 30;
       this.dayInMonth = span;
       this.yearCycleIndex = years;
       this.monthCycleIndex = months;
       span += this.dayDiff;
       this.dayInMonth = span;
       // Days past 30 carry into the month count; for example 25 + 10 = 35 carries 1 and leaves 5.
       int carry = span / 30;
       this.dayInMonth = span % 30;
       int branch = months + carry + this.termIndex;
       this.monthBranch = branch;
       // A branch of 13 or more carries one year; for example, months 11 and termIndex 12 give 23,
       // so carry is 1 and monthBranch is 22 % 12 = 10.
       carry = branch / 13;
       this.monthBranch = (branch - 1) % 12;
       this.monthIndex = years + carry;
       this.yearEnd = this.yearOffset + this.monthIndex;
       this.yearGanZhiIndex = GanZhiTables.indexOf(this.yearGanZhi);
       if(this.yearGanZhiIndex < 0) {
          return false;
       }
       this.startDayIndex = (this.yearGanZhiIndex + this.monthIndex) % 60;
       this.monthStartIndex = GanZhiTables.indexOf(this.monthGanZhi);
       if(this.monthStartIndex < 0) {
          return false;
       }
       LuckPillar firstPillar = new LuckPillar();
       firstPillar.ganZhi = this.monthGanZhi;
       firstPillar.startIndex = this.yearOffset;
       firstPillar.startMillis = this.timeMillis;
       firstPillar.lunarYear = this.lunarYear;

       // One row per pillar year before the first ten-year pillar, named from the year pillar
       // onward. There are no rows when monthIndex is 0, and then no opening pillar is added.
       for(int i = 0; i < this.yearEnd - this.yearOffset; ++i) {
          int count = firstPillar.startIndex + i;
          int index = (this.yearGanZhiIndex + i) % 60;
          String name = GanZhiTables.sexagenaryNames[index];
          MonthTable row = new MonthTable();
          row.count = count;
          row.name = name;
          firstPillar.items.add(row);
       }

       if(firstPillar.items.size() > 0) {
          this.fillTermRow(firstPillar.startIndex, firstPillar.labels);
          this.periods.add(firstPillar);
       }

       GanZhiTables.sexagenaryNames[this.startDayIndex % 60].substring(0, 1);
       int solarYear = 0;
       int lunarStartYear = 0;

       for(int cycle = 0; cycle < this.cycleCount; ++cycle) {
          LuckPillar pillar = new LuckPillar();
          // Steps backwards from the month pillar: with monthStartIndex 5, cycle 0 gives 4 and
          // cycle 1 gives 3. Adding 60 keeps the sum non-negative for cycles below 60.
          int index = (this.monthStartIndex + 60 - cycle - 1) % 60;
          pillar.ganZhi = GanZhiTables.sexagenaryNames[index];
          pillar.startIndex = this.yearEnd + cycle * 10;
          // The pillar's start time is the matching section-opening term in its start year,
          // shifted by dayInMonth days.
          pillar.startMillis = this.getTermMillis(pillar.startIndex, this.monthBranch, this.dayInMonth);
          // Only the first pillar reads its years from its start time: Calendar in the default
          // time zone gives the solar year, and LunarConverter gives the lunar year for births
          // from 1901. Later pillars add 10 to each.
          if(cycle == 0) {
             Calendar calendar = Calendar.getInstance();
             calendar.setTimeInMillis(pillar.startMillis);
             solarYear = calendar.get(Calendar.YEAR);
             pillar.solarYear = solarYear;
             if(this.year >= 1901) {
                lunarStartYear = LunarConverter.fromMillis(pillar.startMillis).dayValue;
                pillar.lunarYear = lunarStartYear;
             }
          } else {
             solarYear += 10;
             lunarStartYear += 10;
             pillar.solarYear = solarYear;
             pillar.lunarYear = lunarStartYear;
          }

          for(int i = 0; i < 10; ++i) {
             // Row counts are consecutive pillar years starting at the pillar's startIndex.
             int count = pillar.startIndex + i;
             int nameIndex = StringUtils.sumMod(this.startDayIndex, cycle * 10, i, 60);
             MonthTable row = new MonthTable();
             row.name = GanZhiTables.sexagenaryNames[nameIndex];
             row.count = count;
             pillar.items.add(row);
          }

          // Fills the pillar's labels from its start year; fillTermRow chooses the formula from a
          // setting.
          this.fillTermRow(pillar.startIndex, pillar.labels);
          this.periods.add(pillar);
       }

       return true;
    }

   /**
    * Same layout as buildPeriodsFromBirth, except that the year count is reduced by one (never
    * below zero). Each pillar's years also come straight from its start index: solarYear is
    * startIndex, and lunarYear is lunarYear + monthIndex + 10 per cycle, with no read of the start
    * time.
    */
   public final boolean buildPeriodsAdjusted() {
      int span = (int)((this.timeMillis - this.termStartMillis) / 720000L);
      int years = span / 360;
      this.yearCycle = years;
      span %= 360;
      int months = span / 30;
      this.monthBranch = months;
      span %= 30;
      this.dayInMonth = span;
      this.yearCycleIndex = years;
      this.monthCycleIndex = months;
      span += this.dayDiff;
      this.dayInMonth = span;
      int carry = span / 30;
      this.dayInMonth = span % 30;
      int branch = months + carry + this.termIndex;
      this.monthBranch = branch;
      carry = branch / 13;
      this.monthBranch = (branch - 1) % 12;
      this.monthIndex = years + carry;
      // Example: 3 years becomes 2, and a count of 0 stays 0.
      this.monthIndex += -1;
      if(this.monthIndex < 0) {
         this.monthIndex = 0;
      }

      this.yearEnd = this.yearOffset + this.monthIndex;
      this.yearGanZhiIndex = GanZhiTables.indexOf(this.yearGanZhi);
      if(this.yearGanZhiIndex < 0) {
         return false;
      }
      this.startDayIndex = (this.yearGanZhiIndex + this.monthIndex) % 60;
      this.monthStartIndex = GanZhiTables.indexOf(this.monthGanZhi);
      if(this.monthStartIndex < 0) {
         return false;
      }
      LuckPillar firstPillar = new LuckPillar();
      firstPillar.ganZhi = this.monthGanZhi;
      firstPillar.startIndex = this.yearOffset;
      firstPillar.startMillis = this.timeMillis;
      firstPillar.lunarYear = this.lunarYear;

      for(int i = 0; i < this.yearEnd - this.yearOffset; ++i) {
         int count = firstPillar.startIndex + i;
         int index = (this.yearGanZhiIndex + i) % 60;
         String name = GanZhiTables.sexagenaryNames[index];
         MonthTable row = new MonthTable();
         row.count = count;
         row.name = name;
         firstPillar.items.add(row);
      }

      if(firstPillar.items.size() > 0) {
         this.fillTermRow(firstPillar.startIndex, firstPillar.labels);
         this.periods.add(firstPillar);
      }

      GanZhiTables.sexagenaryNames[this.startDayIndex % 60].substring(0, 1);

      for(int cycle = 0; cycle < this.cycleCount; ++cycle) {
         LuckPillar pillar = new LuckPillar();
         int index = (this.monthStartIndex + 60 - cycle - 1) % 60;
         pillar.ganZhi = GanZhiTables.sexagenaryNames[index];
         pillar.startIndex = this.yearEnd + cycle * 10;
         pillar.startMillis = this.getTermMillis(pillar.startIndex, this.monthBranch, this.dayInMonth);
         pillar.solarYear = pillar.startIndex;
         pillar.lunarYear = this.lunarYear + this.monthIndex + cycle * 10;

         for(int i = 0; i < 10; ++i) {
            int count = pillar.startIndex + i;
            int nameIndex = StringUtils.sumMod(this.startDayIndex, cycle * 10, i, 60);
            MonthTable row = new MonthTable();
            row.name = GanZhiTables.sexagenaryNames[nameIndex];
            row.count = count;
            pillar.items.add(row);
         }

         this.fillTermRow(pillar.startIndex, pillar.labels);
         this.periods.add(pillar);
      }

      return true;
    }

    /**
     * Variant that skips dayDiff and the month carry. The year count is years, plus one when
     * roundUp is set and at least 5 months remain, then minus one with a floor of zero. Every
     * pillar starts at the previous year's term21 entry, because getTermMillis is called with
     * branch 0 and no days.
     */
    public final boolean buildPeriodsFlagged(boolean roundUp) {
      int span = (int)((this.timeMillis - this.termStartMillis) / 720000L);
      int years = span / 360;
      this.yearCycle = years;
      span %= 360;
      int months = span / 30;
      this.monthBranch = months;
      this.dayInMonth = span % 30;
      this.yearCycleIndex = years;
      this.monthCycleIndex = months;
      // Example: span 1300 gives 3 years with 220 left, so 7 months. With roundUp the count
      // becomes 4 and monthIndex 3; without it, monthIndex would be 2.
      if(roundUp && months >= 5) {
         this.yearCycleIndex = years + 1;
      }

      this.monthIndex = this.yearCycleIndex;
      this.monthIndex += -1;
      if(this.monthIndex < 0) {
         this.monthIndex = 0;
      }

      this.yearEnd = this.yearOffset + this.monthIndex;
      this.yearGanZhiIndex = GanZhiTables.indexOf(this.yearGanZhi);
      if(this.yearGanZhiIndex < 0) {
         return false;
      }
      this.startDayIndex = (this.yearGanZhiIndex + this.monthIndex) % 60;
      this.monthStartIndex = GanZhiTables.indexOf(this.monthGanZhi);
      if(this.monthStartIndex < 0) {
         return false;
      }
      LuckPillar firstPillar = new LuckPillar();
      firstPillar.ganZhi = this.monthGanZhi;
      firstPillar.startIndex = this.yearOffset;
      firstPillar.startMillis = this.timeMillis;
      firstPillar.lunarYear = this.lunarYear;

      for(int i = 0; i < this.yearEnd - this.yearOffset; ++i) {
         int count = firstPillar.startIndex + i;
         int index = (this.yearGanZhiIndex + i) % 60;
         String name = GanZhiTables.sexagenaryNames[index];
         MonthTable row = new MonthTable();
         row.count = count;
         row.name = name;
         firstPillar.items.add(row);
      }

      if(firstPillar.items.size() > 0) {
         this.fillTermRow(firstPillar.startIndex, firstPillar.labels);
         this.periods.add(firstPillar);
      }

      GanZhiTables.sexagenaryNames[this.startDayIndex % 60].substring(0, 1);

      for(int cycle = 0; cycle < this.cycleCount; ++cycle) {
         LuckPillar pillar = new LuckPillar();
         int index = (this.monthStartIndex + 60 - cycle - 1) % 60;
         pillar.ganZhi = GanZhiTables.sexagenaryNames[index];
         pillar.startIndex = this.yearEnd + cycle * 10;
         pillar.startMillis = this.getTermMillis(pillar.startIndex, 0, 0);
         pillar.solarYear = pillar.startIndex;
         pillar.lunarYear = this.lunarYear + this.monthIndex + cycle * 10;

         for(int i = 0; i < 10; ++i) {
            int count = pillar.startIndex + i;
            int nameIndex = StringUtils.sumMod(this.startDayIndex, cycle * 10, i, 60);
            MonthTable row = new MonthTable();
            row.name = GanZhiTables.sexagenaryNames[nameIndex];
            row.count = count;
            pillar.items.add(row);
         }

         this.fillTermRow(pillar.startIndex, pillar.labels);
         this.periods.add(pillar);
      }

      return true;
    }

    /**
     * Counterpart of buildPeriodsFromBirth measured forward, from the birth moment to the end of
     * its term section. The ten-year pillars step forward through the cycle from the month pillar
     * rather than backward, and labels come from fillTermRowSimple.
     */
    public final boolean buildPeriodsToEnd() {
      // termEndMillis is the end of the birth's section, which computeLunarPillars restores after
      // its present-time lookup.
      int span = (int)((this.termEndMillis - this.timeMillis) / 720000L);
      int years = span / 360;
      this.yearCycle = years;
      span %= 360;
      int months = span / 30;
      this.monthBranch = months;
      span %= 30;
      this.dayInMonth = span;
      this.yearCycleIndex = years;
      this.monthCycleIndex = months;
      span += this.dayDiff;
      this.dayInMonth = span;
      int carry = span / 30;
      this.dayInMonth = span % 30;
      int branch = months + carry + this.termIndex;
      this.monthBranch = branch;
      carry = branch / 13;
      this.monthBranch = (branch - 1) % 12;
      this.monthIndex = years + carry;
      this.yearEnd = this.yearOffset + this.monthIndex;
      this.yearGanZhiIndex = GanZhiTables.indexOf(this.yearGanZhi);
      if(this.yearGanZhiIndex < 0) {
         return false;
      }
      this.startDayIndex = (this.yearGanZhiIndex + this.monthIndex) % 60;
      this.monthStartIndex = GanZhiTables.indexOf(this.monthGanZhi);
      if(this.monthStartIndex < 0) {
         return false;
      }
      LuckPillar firstPillar = new LuckPillar();
      firstPillar.ganZhi = this.monthGanZhi;
      firstPillar.startIndex = this.yearOffset;
      firstPillar.startMillis = this.timeMillis;
      firstPillar.lunarYear = this.lunarYear;

      for(int i = 0; i < this.yearEnd - this.yearOffset; ++i) {
         int count = firstPillar.startIndex + i;
         int index = (this.yearGanZhiIndex + i) % 60;
         String name = GanZhiTables.sexagenaryNames[index];
         MonthTable row = new MonthTable();
         row.name = name;
         row.count = count;
         firstPillar.items.add(row);
      }

      if(firstPillar.items.size() > 0) {
         this.fillTermRowSimple(firstPillar.startIndex, firstPillar.labels);
         this.periods.add(firstPillar);
      }

      GanZhiTables.sexagenaryNames[this.startDayIndex % 60].substring(0, 1);
      int solarYear = 0;
      int lunarStartYear = 0;

      for(int cycle = 0; cycle < this.cycleCount; ++cycle) {
         LuckPillar pillar = new LuckPillar();
         int index = StringUtils.sumMod(this.monthStartIndex, cycle, 1, 60);
         pillar.ganZhi = GanZhiTables.sexagenaryNames[index];
         pillar.startIndex = this.yearEnd + cycle * 10;
         pillar.startMillis = this.getTermMillis(pillar.startIndex, this.monthBranch, this.dayInMonth);
         if(cycle == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(pillar.startMillis);
            solarYear = calendar.get(Calendar.YEAR);
            pillar.solarYear = solarYear;
            if(this.year >= 1901) {
               lunarStartYear = LunarConverter.fromMillis(pillar.startMillis).dayValue;
               pillar.lunarYear = lunarStartYear;
            }
         } else {
            solarYear += 10;
            lunarStartYear += 10;
            pillar.solarYear = solarYear;
            pillar.lunarYear = lunarStartYear;
         }

         for(int i = 0; i < 10; ++i) {
            int count = pillar.startIndex + i;
            int nameIndex = StringUtils.sumMod(this.startDayIndex, cycle * 10, i, 60);
            MonthTable row = new MonthTable();
            row.count = count;
            row.name = GanZhiTables.sexagenaryNames[nameIndex];
            pillar.items.add(row);
         }

         this.fillTermRowSimple(pillar.startIndex, pillar.labels);
         this.periods.add(pillar);
      }

      return true;
    }

   /**
    * Forward variant with the year count reduced by one (floor zero). The opening pillar's loop is
    * inclusive, so it always has at least one row and is always added. Each pillar takes both
    * solarYear and lunarYear from startIndex.
    */
   public final boolean buildPeriodsToEndAdjusted() {
      int span = (int)((this.termEndMillis - this.timeMillis) / 720000L);
      int years = span / 360;
      this.yearCycle = years;
      span %= 360;
      int months = span / 30;
      this.monthBranch = months;
      span %= 30;
      this.dayInMonth = span;
      this.yearCycleIndex = years;
      this.monthCycleIndex = months;
      span += this.dayDiff;
      this.dayInMonth = span;
      int carry = span / 30;
      this.dayInMonth = span % 30;
      int branch = months + carry + this.termIndex;
      this.monthBranch = branch;
      carry = branch / 13;
      this.monthBranch = (branch - 1) % 12;
      this.monthIndex = years + carry;
      this.monthIndex += -1;
      if(this.monthIndex < 0) {
         this.monthIndex = 0;
      }

      this.yearEnd = this.yearOffset + this.monthIndex;
      this.yearGanZhiIndex = GanZhiTables.indexOf(this.yearGanZhi);
      if(this.yearGanZhiIndex < 0) {
         return false;
      }
      this.startDayIndex = (this.yearGanZhiIndex + this.monthIndex) % 60;
      this.monthStartIndex = GanZhiTables.indexOf(this.monthGanZhi);
      if(this.monthStartIndex < 0) {
         return false;
      }
      LuckPillar firstPillar = new LuckPillar();
      firstPillar.ganZhi = this.monthGanZhi;
      firstPillar.startIndex = this.yearOffset;
      firstPillar.startMillis = this.timeMillis;
      firstPillar.lunarYear = this.lunarYear;

      // Inclusive bound: when yearEnd equals yearOffset there is still one row, for yearOffset.
      for(int i = 0; i <= this.yearEnd - this.yearOffset; ++i) {
         int count = firstPillar.startIndex + i;
         int index = (this.yearGanZhiIndex + i) % 60;
         String name = GanZhiTables.sexagenaryNames[index];
         MonthTable row = new MonthTable();
         row.name = name;
         row.count = count;
         firstPillar.items.add(row);
      }

      if(firstPillar.items.size() > 0) {
         this.fillTermRowSimple(firstPillar.startIndex, firstPillar.labels);
         this.periods.add(firstPillar);
      }

      GanZhiTables.sexagenaryNames[this.startDayIndex % 60].substring(0, 1);

      for(int cycle = 0; cycle < this.cycleCount; ++cycle) {
         LuckPillar pillar = new LuckPillar();
         int index = StringUtils.sumMod(this.monthStartIndex, cycle, 1, 60);
         pillar.ganZhi = GanZhiTables.sexagenaryNames[index];
         pillar.startIndex = this.yearEnd + cycle * 10;
         pillar.startMillis = this.getTermMillis(pillar.startIndex, this.monthBranch, this.dayInMonth);
         pillar.lunarYear = pillar.solarYear = pillar.startIndex;

         for(int i = 0; i < 10; ++i) {
            int count = pillar.startIndex + i;
            int nameIndex = StringUtils.sumMod(this.startDayIndex, cycle * 10, i, 60);
            MonthTable row = new MonthTable();
            row.count = count;
            row.name = GanZhiTables.sexagenaryNames[nameIndex];
            pillar.items.add(row);
         }

         this.fillTermRowSimple(pillar.startIndex, pillar.labels);
         this.periods.add(pillar);
      }

      return true;
    }

    /**
     * Forward counterpart of buildPeriodsFlagged: rounding and the one-year reduction work the
     * same way, the opening pillar's loop is inclusive, and every pillar starts at the previous
     * year's term21 entry.
     */
    public final boolean buildPeriodsToEndFlagged(boolean roundUp) {
      int span = (int)((this.termEndMillis - this.timeMillis) / 720000L);
      int years = span / 360;
      this.yearCycle = years;
      span %= 360;
      int months = span / 30;
      this.monthBranch = months;
      this.dayInMonth = span % 30;
      this.yearCycleIndex = years;
      this.monthCycleIndex = months;
      if(roundUp && months >= 5) {
         this.yearCycleIndex = years + 1;
      }

      this.monthIndex = this.yearCycleIndex;
      this.monthIndex += -1;
      if(this.monthIndex < 0) {
         this.monthIndex = 0;
      }

      this.yearEnd = this.yearOffset + this.monthIndex;
      this.yearGanZhiIndex = GanZhiTables.indexOf(this.yearGanZhi);
      if(this.yearGanZhiIndex < 0) {
         return false;
      }
      this.startDayIndex = (this.yearGanZhiIndex + this.monthIndex) % 60;
      this.monthStartIndex = GanZhiTables.indexOf(this.monthGanZhi);
      if(this.monthStartIndex < 0) {
         return false;
      }
      LuckPillar firstPillar = new LuckPillar();
      firstPillar.ganZhi = this.monthGanZhi;
      firstPillar.startIndex = this.yearOffset;
      firstPillar.startMillis = this.timeMillis;
      firstPillar.lunarYear = this.lunarYear;

      for(int i = 0; i <= this.yearEnd - this.yearOffset; ++i) {
         int count = firstPillar.startIndex + i;
         int index = (this.yearGanZhiIndex + i) % 60;
         String name = GanZhiTables.sexagenaryNames[index];
         MonthTable row = new MonthTable();
         row.name = name;
         row.count = count;
         firstPillar.items.add(row);
      }

      if(firstPillar.items.size() > 0) {
         this.fillTermRowSimple(firstPillar.startIndex, firstPillar.labels);
         this.periods.add(firstPillar);
      }

      GanZhiTables.sexagenaryNames[this.startDayIndex % 60].substring(0, 1);

      for(int cycle = 0; cycle < this.cycleCount; ++cycle) {
         LuckPillar pillar = new LuckPillar();
         int index = StringUtils.sumMod(this.monthStartIndex, cycle, 1, 60);
         pillar.ganZhi = GanZhiTables.sexagenaryNames[index];
         pillar.startIndex = this.yearEnd + cycle * 10;
         pillar.startMillis = this.getTermMillis(pillar.startIndex, 0, 0);
         pillar.solarYear = pillar.startIndex;
         pillar.lunarYear = this.lunarYear + this.monthIndex + cycle * 10;

         for(int i = 0; i < 10; ++i) {
            int count = pillar.startIndex + i;
            int nameIndex = StringUtils.sumMod(this.startDayIndex, cycle * 10, i, 60);
            MonthTable row = new MonthTable();
            row.count = count;
            row.name = GanZhiTables.sexagenaryNames[nameIndex];
            pillar.items.add(row);
         }

         this.fillTermRowSimple(pillar.startIndex, pillar.labels);
         this.periods.add(pillar);
      }

      return true;
    }

   /**
    * Fills the ten labels of the pillar that starts at pillar year index. With smallTypeSet 1 it
    * defers to fillSexagenaryTerms. Otherwise it counts from the year after the start, relative to
    * yearOffset, and combines each step with the hour pillar's index through
    * StringUtils.offsetMod. Nothing is written for a start before yearOffset or for an array that
    * is not exactly ten long.
    */
   public final void fillTermRow(int index, String[] labels) {
       if(AppSettings.smallTypeSet == 1) {
          this.fillSexagenaryTerms(index, labels);
       } else {
          int hourIndex = GanZhiTables.indexOf(this.hourGanZhi);
          index -= this.yearOffset;
          if(index >= 0 && labels.length == 10) {
             // Example: a pillar starting 3 years after yearOffset begins at step 4.
             index = (index + 1) % 60;

             for(int i = 0; i < 10; ++i) {
                int val = index % 60;
                int nameIndex = StringUtils.offsetMod(60, val, hourIndex, 60);
                labels[i] = GanZhiTables.sexagenaryNames[nameIndex];
                index = val + 1;
             }

          }
       }
    }

   /**
    * Like fillTermRow, except that the non-setting path needs only a non-null array. It takes each
    * name from StringUtils.sumMod over the hour pillar's index, the starting step and the label
    * position.
    */
   public final void fillTermRowSimple(int index, String[] labels) {
      if(AppSettings.smallTypeSet == 1) {
         this.fillSexagenaryTerms(index, labels);
      } else {
         int hourIndex = GanZhiTables.indexOf(this.hourGanZhi);
         index -= this.yearOffset;
         if(index >= 0 && labels != null) {
            index = (index + 1) % 60;

            for(int i = 0; i < 10; ++i) {
               int nameIndex = StringUtils.sumMod(hourIndex, index, i, 60);
               labels[i] = GanZhiTables.sexagenaryNames[nameIndex];
            }

         }
      }
   }

   /**
    * Derives the pillars the same way as computeLunarPillars but stops after setting ganZhiResult
    * and the GanZhiTables values. It passes termName to StringUtils.appendAndLog at five points
    * and returns true without looking at the present time. The term lists therefore stay on the
    * birth year.
    */
   public boolean computeLunarPillarsStrict() {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
      String monthStr = "" + this.month;
      if(this.month < 10) {
         monthStr = StringUtils.newBuilder("0").append(this.month).toString();
      }

      String dayStr = StringUtils.newBuilder("").append(this.day).toString();
      if(this.day < 10) {
         dayStr = StringUtils.newBuilder("0").append(this.day).toString();
      }

      String hourStr = StringUtils.newBuilder("").append(this.hour).toString();
      if(this.hour < 10) {
         hourStr = StringUtils.newBuilder("0").append(this.hour).toString();
      }

      String minuteStr = StringUtils.newBuilder("").append(this.minute).toString();
      if(this.minute < 10) {
         minuteStr = StringUtils.newBuilder("0").append(this.minute).toString();
      }

      StringBuilder builder = new StringBuilder();
      StringUtils.appendIntParts(builder, this.year, "-", monthStr, "-");
      StringUtils.appendParts(builder, dayStr, " ", hourStr, ":");
      String timeStr = StringUtils.concat(builder, minuteStr, ":01");

      try {
         this.parsedDate = dateFormat.parse(timeStr);
         this.epochDate = dateFormat.parse("1900-01-31 00:00:00");
         this.epochMillis = this.epochDate.getTime();
         this.timeMillis = this.parsedDate.getTime();
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }

      if(!this.loadYearTerms(this.year)) {
         return false;
      }
      this.yearOffset = this.getYearIndex(this.year, this.timeMillis);
      if(this.yearOffset == -1) {
         return false;
      }
      this.yearGanZhi = this.getYearPillar(this.yearOffset);
      if(this.yearGanZhi == null) {
         return false;
      }
      GanZhiTables.setYearGanZhi(this.yearGanZhi);
      this.termIndex = this.getTermIndex(this.timeMillis);
      if(this.termIndex <= 0) {
         return false;
      }
      StringUtils.appendAndLog(StringUtils.newBuilder("firstBothJqName1 "), this.termName, "test");
      this.loadTermEpochs(this.termIndex, this.year, this.yearOffset);
      this.updateDayOffsets();
      StringUtils.appendAndLog(new StringBuilder().append("firstBothJqName2 "), this.termName, "test");
      this.monthGanZhi = this.getStemBranch(this.yearGanZhi, this.termIndex);
      if(this.monthGanZhi == null) {
         return false;
      }
      this.dayGanZhi = this.getDayGanZhi(this.timeMillis);
      if(this.dayGanZhi == null) {
         return false;
      }
      if(this.hour == 23) {
         int sexIndex = GanZhiTables.indexOf(this.dayGanZhi);
         if(sexIndex < 0) {
            return false;
         }
         String dayAdvance = this.getSexagenaryName(sexIndex + 1);
         this.hourGanZhi = this.resolveHourBranch(dayAdvance, 0);
         if(this.hourGanZhi == null) {
            return false;
         }
         if(!this.useSpecialRule) {
            this.dayGanZhi = dayAdvance;
         } else {
            if(this.specialKey.equals("mpzwz2340")) {
               if(this.minute > 40) {
                  this.dayGanZhi = dayAdvance;
               } else {
                  this.hourGanZhi = this.resolveHourBranch(this.dayGanZhi, 0);
               }
            }

            if(this.specialKey.equals("mpzwz24")) {
               this.hourGanZhi = this.resolveHourBranch(this.dayGanZhi, 0);
            }
         }
      } else {
         this.hourGanZhi = this.resolveHourBranch(this.dayGanZhi, this.hour);
         if(this.hourGanZhi == null) {
            return false;
         }
      }

      StringUtils.appendAndLog(StringUtils.newBuilder("firstBothJqName3 "), this.termName, "test");
      this.dayGanZhi.substring(0, 1);
      long tmdiff = (this.timeMillis - this.termStartMillis);
      this.dayDiff = (int)(tmdiff / 86400000L);
      GanZhiTables tables = new GanZhiTables();
      // Same choice as in computeLunarPillars: days past the next even-position term, else days
      // past the previous one, else 0.
      int dayOffset = this.daysAfterNextTerm;
      if(dayOffset <= 0) {
         dayOffset = this.daysAfterPrevTerm;
         if(dayOffset <= 0) {
            dayOffset = 0;
         }
      }

      this.solarMonthIndex = this.getSolarMonthIndex(this.year, this.timeMillis);
      StringUtils.appendAndLog(StringUtils.newBuilder("firstBothJqName4 "), this.termName, "test");
      String result;
      if(AppSettings.mingGongSet.equals("mg_mq_offset")) {
         if(dayOffset > 0) {
            result = tables.getMonthGanZhiOffset(this.solarMonthIndex, dayOffset, this.hourGanZhi.substring(1, 2), this.yearGanZhi.substring(0, 1));
         } else {
            result = tables.getGanZhiByOffset(this.solarMonthIndex, this.hourGanZhi.substring(1, 2), this.yearGanZhi.substring(0, 1));
         }
      } else {
         // Every setting except mg_mq_offset ends in one getGanZhiByOffset call, and only the
         // month number differs. mg_nlmonth falls back to the solar month when the year was
         // outside converter range.
         int monthNumber;
         if(AppSettings.mingGongSet.equals("mg_mq")) {
            monthNumber = this.solarMonthIndex;
         } else if(AppSettings.mingGongSet.equals("mg_jieqi")) {
            monthNumber = this.termIndex;
         } else if(AppSettings.mingGongSet.equals("mg_nlmonth") && this.inRange) {
            monthNumber = this.lunarMonth;
         } else {
            monthNumber = this.solarMonthIndex;
         }

         result = tables.getGanZhiByOffset(monthNumber, this.hourGanZhi.substring(1, 2), this.yearGanZhi.substring(0, 1));
      }
      this.ganZhiResult = result;

      tables.setTermGanZhi(this.termIndex, this.hourGanZhi.substring(1, 2), this.yearGanZhi.substring(0, 1));
      tables.setMonthGanZhi(this.monthGanZhi);
      StringUtils.appendAndLog(new StringBuilder().append("firstBothJqName5 "), this.termName, "test");
      return true;
   }

    /**
     * Counts whole days since the passed even-position term, starting at 1 on the day that term
     * falls; for example, 2.5 days after nextTermMillis gives 3. Only one of the two counts is
     * set, and both stay 0 when the moment precedes prevTermMillis. Needs loadTermEpochs first,
     * since it compares against the epochs that method leaves.
     */
    public final void updateDayOffsets() {
       this.daysAfterPrevTerm = 0;
       this.daysAfterNextTerm = 0;
       // A moment past both epochs counts from nextTermMillis, because that test comes first.
       if(this.timeMillis >= this.nextTermMillis) {
          this.daysAfterNextTerm = (int)((this.timeMillis - this.nextTermMillis) / 86400000L);
          ++this.daysAfterNextTerm;
       } else if(this.timeMillis >= this.prevTermMillis) {
          this.daysAfterPrevTerm = (int)((this.timeMillis - this.prevTermMillis) / 86400000L);
          ++this.daysAfterPrevTerm;
       }

    }

    public final void verifyTermBoundaries() {
       this.prevYearTerms.get(this.term21).date.getTime();
       this.yearTerms.get(this.term3).date.getTime();
       this.yearTerms.get(this.term9).date.getTime();
       this.yearTerms.get(this.term15).date.getTime();
       this.yearTerms.get(0).date.getTime();
       this.yearTerms.get(12).date.getTime();
       this.yearTerms.get(6).date.getTime();
       this.yearTerms.get(18).date.getTime();
    }

    /**
     * Returns the day pillar by counting whole days from epochMillis, which a compute method must
     * have set. Example: 10 days and 12 hours after the epoch gives offset 10, and adding 40 gives
     * index 50.
     */
    public final String getDayGanZhi(long millis) {
      int offset;
      long diff = millis - this.epochMillis;
       if(millis - this.epochMillis >= 0L) {
          offset = (int)(diff / 86400000L);
       } else {
          diff -= 86400000L;
          int days = (int)(diff / 86400000L);
          days = Math.abs(days) % 60;
          days = 60 - days;
          offset = days;
       }

      // position of the epoch day within the 60-day cycle
      offset += 40;
      int index = offset % 60;
      return GanZhiTables.sexagenaryNames[index];
    }

    /**
     * Places millis in one of twelve term sections and returns 1 to 12, or -1 if the lists are
     * missing or no range matches. It walks consecutive ranges between odd-position terms, from
     * term21 of the previous year's list to term3 of the next year's list, then tries the last
     * three ranges of the previous year's list. After a match the four section fields describe
     * that section; after -1 they hold the last range tried.
     */
    public final int getTermIndex(long millis) {
       if(this.prevYearTerms != null && this.yearTerms != null) {
          this.termStartMillis = this.prevYearTerms.get(this.term21).date.getTime();
          this.termEndMillis = this.prevYearTerms.get(this.term23).date.getTime();
          this.termName = "立春";
          this.prevTermName = "惊蛰";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 1;
          }
          // Each range starts where the previous one ended, so only the end and the names change
          // at each step.
          this.termStartMillis = this.termEndMillis;
          this.termName = this.prevTermName;
          this.termEndMillis = this.yearTerms.get(this.term1).date.getTime();
          this.prevTermName = "清明";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 2;
          }
          this.termStartMillis = this.termEndMillis;
          this.termName = this.prevTermName;
          this.termEndMillis = this.yearTerms.get(this.term3).date.getTime();
          this.prevTermName = "立夏";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 3;
          }
          this.termStartMillis = this.termEndMillis;
          this.termName = this.prevTermName;
          this.termEndMillis = this.yearTerms.get(this.term5).date.getTime();
          this.prevTermName = "芒种";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 4;
          }
          this.termStartMillis = this.termEndMillis;
          this.termName = this.prevTermName;
          this.termEndMillis = this.yearTerms.get(this.term7).date.getTime();
          this.prevTermName = "小暑";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 5;
          }
          this.termStartMillis = this.termEndMillis;
          this.termName = this.prevTermName;
          this.termEndMillis = this.yearTerms.get(this.term9).date.getTime();
          this.prevTermName = "立秋";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 6;
          }
          this.termStartMillis = this.termEndMillis;
          this.termName = this.prevTermName;
          this.termEndMillis = this.yearTerms.get(this.term11).date.getTime();
          this.prevTermName = "白露";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 7;
          }
          this.termStartMillis = this.termEndMillis;
          this.termName = this.prevTermName;
          this.termEndMillis = this.yearTerms.get(this.term13).date.getTime();
          this.prevTermName = "寒露";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 8;
          }
          this.termStartMillis = this.termEndMillis;
          this.termName = this.prevTermName;
          this.termEndMillis = this.yearTerms.get(this.term15).date.getTime();
          this.prevTermName = "立冬";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 9;
          }
          this.termStartMillis = this.termEndMillis;
          this.termName = this.prevTermName;
          this.termEndMillis = this.yearTerms.get(this.term17).date.getTime();
          this.prevTermName = "大雪";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 10;
          }
          this.termStartMillis = this.termEndMillis;
          this.termName = this.prevTermName;
          this.termEndMillis = this.yearTerms.get(this.term19).date.getTime();
          this.prevTermName = "小寒";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 11;
          }
          this.termStartMillis = this.termEndMillis;
          this.termName = this.prevTermName;
          this.termEndMillis = this.yearTerms.get(this.term21).date.getTime();
          this.prevTermName = "立春";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 12;
          }
          // From term21 of this year's list the numbering restarts at 1, covering moments after
          // this year's spring boundary.
          this.termStartMillis = this.termEndMillis;
          this.termName = this.prevTermName;
          this.termEndMillis = this.yearTerms.get(this.term23).date.getTime();
          this.prevTermName = "惊蛰";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 1;
          }
          this.termStartMillis = this.termEndMillis;
          this.termName = this.prevTermName;
          this.termEndMillis = this.nextYearTerms.get(this.term1).date.getTime();
          this.prevTermName = "清明";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 2;
          }
          this.termStartMillis = this.termEndMillis;
          this.termName = this.prevTermName;
          this.termEndMillis = this.nextYearTerms.get(this.term3).date.getTime();
          this.prevTermName = "立夏";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 3;
          }
          // the last months of the previous year
          this.termStartMillis = this.prevYearTerms.get(this.term15).date.getTime();
          this.termEndMillis = this.prevYearTerms.get(this.term17).date.getTime();
          this.termName = "立冬";
          this.prevTermName = "大雪";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 10;
          }
          this.termStartMillis = this.termEndMillis;
          this.termName = this.prevTermName;
          this.termEndMillis = this.prevYearTerms.get(this.term19).date.getTime();
          this.prevTermName = "小寒";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 11;
          }
          this.termStartMillis = this.termEndMillis;
          this.termName = this.prevTermName;
          this.termEndMillis = this.prevYearTerms.get(this.term21).date.getTime();
          this.prevTermName = "立春";
          if(millis >= this.termStartMillis && millis < this.termEndMillis) {
             return 12;
          }
       }
       return -1;
    }

    /**
     * Returns the month pillar for year pillar ganZhi and section 1 to 12. The year stem picks one
     * of five tables, two stems to each, and the section indexes that table from 0. Returns null
     * for an unrecognised stem.
     */
    public final String getStemBranch(String ganZhi, int section) {
    String stem = ganZhi.substring(0, 1);
      if(!stem.equals("甲") && !stem.equals("己")) {
         if(!stem.equals("乙") && !stem.equals("庚")) {
            if(!stem.equals("丙") && !stem.equals("辛")) {
               if(!stem.equals("丁") && !stem.equals("壬")) {
                  return !stem.equals("戊") && !stem.equals("癸")?null:GanZhiTables.wuGuiMonths[section - 1];
               } else {
                  return GanZhiTables.dingRenMonths[section - 1];
               }
            } else {
               return GanZhiTables.bingXinMonths[section - 1];
            }
         } else {
            return GanZhiTables.yiGengMonths[section - 1];
         }
      } else {
         return GanZhiTables.jiaJiMonths[section - 1];
      }
    }

    /**
     * Returns the pillar year of millis: solarYear when it lies between the boundaries at term21
     * of the previous and the current year's lists, one less before the first boundary, and one
     * more from the second on. Returns -1 when the lists are missing. Example: solarYear 2024 with
     * millis before the first boundary gives 2023.
     */
    public final int getYearIndex(int solarYear, long millis) {
       if(this.prevYearTerms != null && this.yearTerms != null) {
          long springStart = this.prevYearTerms.get(this.term21).date.getTime();
          long nextSpringStart = this.yearTerms.get(this.term21).date.getTime();
       return millis < springStart?solarYear + -1:(millis >= nextSpringStart?solarYear + 1:(millis >= springStart && millis < nextSpringStart?solarYear:-1));
       } else {
          return -1;
       }
    }

    /**
     * Maps a pillar year to its sexagenary name by its offset from 1804, which lands on index 0.
     * For example, 1984 gives 180 and index 0, and 2025 gives 221 and index 41. Years before 1804
     * go through StringUtils.wrapNegative first.
     */
    public final String getYearPillar(int pillarYear) {
      int offset = pillarYear + -1804;
      if(offset < 0) {
         offset = StringUtils.wrapNegative(offset, 60, 60);
      }

      int index = offset % 60;
      return GanZhiTables.sexagenaryNames[index];
    }

    /**
     * Wraps index into 0 to 59 before the lookup, so 60 returns entry 0; the compute methods use
     * it to move a day pillar forward by one.
     */
    public final String getSexagenaryName(int index) {
      index %= 60;
      return GanZhiTables.sexagenaryNames[index];
    }

    /**
     * Returns a month number from the even-position terms, offset from getTermIndex's odd-position
     * sections. Positions 20 to 22 of the previous year's list give month 1, and 22 to position 0
     * of this year's list gives 2. Each further pair of positions adds one, wrapping from 12 back
     * to 1 at position 20. Returns -1 outside the span checked or when a list is missing. It
     * builds its own TermTable and leaves the instance's lists alone.
     */
    public int getSolarMonthIndex(int solarYear, long millis) {
       TermTable table = new TermTable();
       List<TimedNote> terms = table.getYearTerms(solarYear);
       List<TimedNote> prevTerms = table.getYearTerms(solarYear - 1);
       if(prevTerms != null && terms != null) {
          long term20at = prevTerms.get(20).date.getTime();
          long term22at = prevTerms.get(22).date.getTime();
          if(millis >= term20at && millis < term22at) {
             return 1;
          }
          // Checked before the current-year ranges, so a moment late in the previous list maps to
          // 12.
          if(millis >= prevTerms.get(18).date.getTime() && millis < term20at) {
             return 12;
          }
          long term0at = terms.get(0).date.getTime();
          if(millis >= term22at && millis < term0at) {
             return 2;
          }
          long term2at = terms.get(2).date.getTime();
          if(millis >= term0at && millis < term2at) {
             return 3;
          }
          long term4at = terms.get(4).date.getTime();
          if(millis >= term2at && millis < term4at) {
             return 4;
          }
          long term6at = terms.get(6).date.getTime();
          if(millis >= term4at && millis < term6at) {
             return 5;
          }
          long term8at = terms.get(8).date.getTime();
          if(millis >= term6at && millis < term8at) {
             return 6;
          }
          long term10at = terms.get(10).date.getTime();
          if(millis >= term8at && millis < term10at) {
             return 7;
          }
          long term12at = terms.get(12).date.getTime();
          if(millis >= term10at && millis < term12at) {
             return 8;
          }
          long term14at = terms.get(14).date.getTime();
          if(millis >= term12at && millis < term14at) {
             return 9;
          }
          long term16at = terms.get(16).date.getTime();
          if(millis >= term14at && millis < term16at) {
             return 10;
          }
          long term18at = terms.get(18).date.getTime();
          if(millis >= term16at && millis < term18at) {
             return 11;
          }
          long yearTerm20at = terms.get(20).date.getTime();
          if(millis >= term18at && millis < yearTerm20at) {
             return 12;
          }
          long yearTerm22at = terms.get(22).date.getTime();
          if(millis >= yearTerm20at && millis < yearTerm22at) {
             return 1;
          }
       }
       return -1;
    }
}
