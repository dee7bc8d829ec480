/*
 * Converts a Gregorian date and time, read as GMT, into four stem-branch names (year, month, day,
 * hour) using per-year solar-term lists from TermTable and the name tables in GanZhiTables. The
 * constructor only stores the date fields; calculate() must then be called, and it fills the
 * public result fields in the order year, month, day, hour, returning false at the first step that
 * cannot be resolved. Year and month come from where the time falls among the term dates of the
 * previous, current and next years, the day from whole days counted from a fixed 1900 epoch, and
 * the hour from computeHourGanZhi. Fields lateZiHour and configKey steer how hour 23 is split
 * between two days.
 */
package app.ui.listeners;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.util.StringUtils;

/**
 * Each instance owns its own TermTable, and calculate overwrites every result field it reaches, so
 * a failed call can leave results from earlier steps in place.
 */
public class LunarCalendarDay {
   /**
    * Term lists for the calendar year, the year before and the year after, assigned by calculate;
    * entries up to index 23 are read, so each list needs at least 24 entries or List.get throws.
    */
   public List<TimedNote> currentTerms = null;
   public List<TimedNote> previousTerms = null;
   public List<TimedNote> nextTerms = null;
   /**
    * Source of the per-year term lists; calculate asks it for three consecutive years on every
    * call.
    */
   public TermTable termCache = new TermTable();
   public int year = 0;
   public int month = 0;
   public int day = 0;
   public int hour = 0;
   public int minute = 0;
   /**
    * Stem-branch year chosen by calculate: the calendar year, one less before the first year
    * boundary, one more at or after the second, or -1 when none matched.
    */
   public int yearStemBranchIndex = 0;
   /**
    * Month number 1 to 12 found by the term search, or -1; month, hour and label tables are
    * indexed with termIndex - 1.
    */
   public int termIndex = 0;
   public String yearGanZhi = null;
   public String monthGanZhi = null;
   public String dayGanZhi = null;
   public String hourGanZhi = null;
   /**
    * Read only when hour is 23: false moves the whole hour to the next day, true keeps the current
    * day and lets configKey decide how the hour is split.
    */
   public boolean lateZiHour = false;
   public long timeMillis = 0L;
   /**
    * Start and end of the term interval that matched, with solarTermName its label; after a failed
    * search they hold the last interval tried.
    */
   public long boundaryMillis = 0L;
   public long termMillis = 0L;
   public String solarTermName = null;
   /**
    * Millisecond time of 1900-01-31 00:00 GMT, the zero point for counting days in the day name.
    */
   public long epochMillis = 0L;
   public Date epochDate = null;
   public Date parsedDate = null;
   /**
    * Compared only with the two literal keys in the hour-23 branch; any other value keeps the
    * current day with the next day's hour name when lateZiHour is true.
    */
   public String configKey = "";
   /**
    * Even-indexed term times around the matched month, used as reference points for the two day
    * counts below.
    */
   public long prevTermMillis = 0L;
   public long nextTermMillis = 0L;
   /**
    * At most one of these is non-zero after calculate; both stay 0 when the time is earlier than
    * prevTermMillis.
    */
   public int daysSincePrevTerm = 0;
   public int daysUntilNextTerm = 0;

   /**
    * Stores the date and time only; month is taken as 1 to 12 because it is zero-padded and parsed
    * as MM, and nothing is derived until calculate() runs.
    */
   public LunarCalendarDay(int year, int month, int day, int hour, int minute, int second) {
      new ArrayList<>();
      new ArrayList<>();
      this.year = year;
      this.month = month;
      this.day = day;
      this.hour = hour;
      this.minute = minute;
      this.configKey = "";
   }

   /**
    * Runs the whole conversion; returns true only when year, month, day and hour names are all
    * set, and false on a parse failure, a missing term list, an unmatched interval or a null table
    * entry.
    */
   public boolean calculate() {
      // Parsing both the entered time and the epoch in GMT keeps the device's zone and
      // daylight-saving shifts out of their difference, so day counts stay whole.
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      format.setTimeZone(TimeZone.getTimeZone("GMT"));
      String monthText = "" + this.month;
      // Values below 10 get a leading zero to fit the two-digit fields, e.g. month 3 becomes "03";
      // the year is not padded.
      if (this.month < 10) {
         monthText = "0" + this.month;
      }

      String dayText = "" + this.day;
      if (this.day < 10) {
         dayText = "0" + this.day;
      }

      String hourText = "" + this.hour;
      if (this.hour < 10) {
         hourText = "0" + this.hour;
      }

      String minuteText = "" + this.minute;
      if (this.minute < 10) {
         minuteText = "0" + this.minute;
      }

      StringBuilder builder = new StringBuilder();
      // The helpers receive the pieces in the pattern's order, so 2024, 3, 5, 8, 7 reads
      // "2024-03-05 08:07:01"; every parsed time carries one second past the given minute.
      StringUtils.appendIntParts(builder, this.year, "-", monthText, "-");
      StringUtils.appendParts(builder, dayText, " ", hourText, ":");
      String timestamp = StringUtils.concat(builder, minuteText, ":01");

      try {
         this.parsedDate = format.parse(timestamp);
         // The epoch goes through the same GMT formatter, so it is parsed on every call and shares
         // the time base of the entered date.
         this.epochDate = format.parse("1900-01-31 00:00:00");
         this.epochMillis = this.epochDate.getTime();
         this.timeMillis = this.parsedDate.getTime();
      } catch (Exception e) {
         // A parse failure is printed and reported as false before any term list is touched.
         e.printStackTrace();
         return false;
      }

      int currentYear = this.year;
      // Lists kept from an earlier call are emptied only when they hold more than one entry; the
      // fields are then reassigned from the cache.
      if (this.currentTerms != null && this.currentTerms.size() > 1) {
         this.currentTerms.clear();
      }

      if (this.previousTerms != null && this.previousTerms.size() > 1) {
         this.previousTerms.clear();
      }

      if (this.nextTerms != null && this.nextTerms.size() > 1) {
         this.nextTerms.clear();
      }

      this.currentTerms = this.termCache.getYearTerms(currentYear);
      this.previousTerms = this.termCache.getYearTerms(currentYear - 1);
      this.nextTerms = this.termCache.getYearTerms(currentYear + 1);
      boolean termsLoaded;
      // All three lists must be non-null; any null one ends the calculation with false.
      if (this.currentTerms != null && this.previousTerms != null && this.nextTerms != null) {
         termsLoaded = true;
      } else {
         termsLoaded = false;
      }

      if (!termsLoaded) {
         return false;
      } else {
         int ganZhiYear = this.year;
         long now = this.timeMillis;
         if (this.previousTerms != null && this.currentTerms != null) {
            // Entry 21 is the year boundary: a time before the previous year's entry 21 belongs to
            // year - 1, one at or after the current year's entry 21 to year + 1, with the start
            // inclusive and the end exclusive.
            long lowerBound = this.previousTerms.get(21).date.getTime();
            long upperBound = this.currentTerms.get(21).date.getTime();
            if (now < lowerBound) {
               ganZhiYear = this.year - 1;
            } else if (now >= upperBound) {
               ganZhiYear = this.year + 1;
            } else if (now >= lowerBound && now < upperBound) {
               ganZhiYear = this.year;
            } else {
               ganZhiYear = -1;
            }
         } else {
            ganZhiYear = -1;
         }

         // Stored before the -1 check, so a failed call still shows the year the boundary test
         // chose.
         this.yearStemBranchIndex = ganZhiYear;
         if (ganZhiYear == -1) {
            return false;
         } else {
            // position in the sixty-year cycle, counted from 1804
            int cycleOffset = ganZhiYear - 1804;
            // For 2024 the offset is 220 and 220 % 60 = 40; offsets below zero, for years before
            // 1804, go through wrapNegative before the modulo.
            String yearName = GanZhiTables.sexagenaryNames[(cycleOffset < 0 ? StringUtils.wrapNegative(cycleOffset, 60, 60) : cycleOffset) % 60];
            this.yearGanZhi = yearName;
            if (yearName == null) {
               return false;
            } else {
               // The search walks half-open intervals between odd-indexed entries, each labelled
               // in solarTermName: previous 21-23 is month 1, previous 23 to current 1 is month 2,
               // then current 1-3, 3-5 up to 19-21 for months 3 to 12. It then continues past the
               // year boundary with current 21-23, current 23 to next 1 and next 1-3 as months 1
               // to 3, and finally falls back to previous 15-17, 17-19 and 19-21 as months 10 to
               // 12.
               int term = 1;
               if (this.previousTerms != null && this.currentTerms != null) {
                  this.boundaryMillis = this.previousTerms.get(21).date.getTime();
                  this.termMillis = this.previousTerms.get(23).date.getTime();
                  this.solarTermName = "惊蛰";
                  if (now >= this.boundaryMillis && now < this.termMillis) {
                     term = 1;
                  } else {
                     this.boundaryMillis = this.termMillis;
                     this.termMillis = this.currentTerms.get(1).date.getTime();
                     this.solarTermName = "清明";
                     if (now >= this.boundaryMillis && now < this.termMillis) {
                        term = 2;
                     } else {
                        this.boundaryMillis = this.termMillis;
                        this.termMillis = this.currentTerms.get(3).date.getTime();
                        this.solarTermName = "立夏";
                        if (now >= this.boundaryMillis && now < this.termMillis) {
                           term = 3;
                        } else {
                           this.boundaryMillis = this.termMillis;
                           this.termMillis = this.currentTerms.get(5).date.getTime();
                           this.solarTermName = "芒种";
                           if (now >= this.boundaryMillis && now < this.termMillis) {
                              term = 4;
                           } else {
                              this.boundaryMillis = this.termMillis;
                              this.termMillis = this.currentTerms.get(7).date.getTime();
                              this.solarTermName = "小暑";
                              if (now >= this.boundaryMillis && now < this.termMillis) {
                                 term = 5;
                              } else {
                                 this.boundaryMillis = this.termMillis;
                                 this.termMillis = this.currentTerms.get(9).date.getTime();
                                 this.solarTermName = "立秋";
                                 if (now >= this.boundaryMillis && now < this.termMillis) {
                                    term = 6;
                                 } else {
                                    this.boundaryMillis = this.termMillis;
                                    this.termMillis = this.currentTerms.get(11).date.getTime();
                                    this.solarTermName = "白露";
                                    if (now >= this.boundaryMillis && now < this.termMillis) {
                                       term = 7;
                                    } else {
                                       this.boundaryMillis = this.termMillis;
                                       this.termMillis = this.currentTerms.get(13).date.getTime();
                                       this.solarTermName = "寒露";
                                       if (now >= this.boundaryMillis && now < this.termMillis) {
                                          term = 8;
                                       } else {
                                          this.boundaryMillis = this.termMillis;
                                          this.termMillis = this.currentTerms.get(15).date.getTime();
                                          this.solarTermName = "立冬";
                                          if (now >= this.boundaryMillis && now < this.termMillis) {
                                             term = 9;
                                          } else {
                                             this.boundaryMillis = this.termMillis;
                                             this.termMillis = this.currentTerms.get(17).date.getTime();
                                             this.solarTermName = "大雪";
                                             if (now >= this.boundaryMillis && now < this.termMillis) {
                                                term = 10;
                                             } else {
                                                this.boundaryMillis = this.termMillis;
                                                this.termMillis = this.currentTerms.get(19).date.getTime();
                                                this.solarTermName = "小寒";
                                                if (now >= this.boundaryMillis && now < this.termMillis) {
                                                   term = 11;
                                                } else {
                                                   this.boundaryMillis = this.termMillis;
                                                   this.termMillis = this.currentTerms.get(21).date.getTime();
                                                   this.solarTermName = "立春";
                                                   if (now >= this.boundaryMillis && now < this.termMillis) {
                                                      term = 12;
                                                   } else {
                                                      this.boundaryMillis = this.termMillis;
                                                      this.termMillis = this.currentTerms.get(23).date.getTime();
                                                      // Reached only when the time lies outside the
                                                      // previous-21 to current-21 window; these three
                                                      // intervals catch times at or after the current
                                                      // year's entry 21.
                                                      this.solarTermName = "惊蛰";
                                                      if (now >= this.boundaryMillis && now < this.termMillis) {
                                                         term = 1;
                                                      } else {
                                                         this.boundaryMillis = this.termMillis;
                                                         this.termMillis = this.nextTerms.get(1).date.getTime();
                                                         this.solarTermName = "清明";
                                                         if (now >= this.boundaryMillis && now < this.termMillis) {
                                                            term = 2;
                                                         } else {
                                                            this.boundaryMillis = this.termMillis;
                                                            this.termMillis = this.nextTerms.get(3).date.getTime();
                                                            this.solarTermName = "立夏";
                                                            if (now >= this.boundaryMillis && now < this.termMillis) {
                                                               term = 3;
                                                            } else {
                                                               // The chain restarts here instead of continuing from
                                                               // termMillis: these intervals cover times before the
                                                               // previous year's entry 21, which the year test
                                                               // already placed in year - 1.
                                                               this.boundaryMillis = this.previousTerms.get(15).date.getTime();
                                                               this.termMillis = this.previousTerms.get(17).date.getTime();
                                                               this.solarTermName = "大雪";
                                                               if (now >= this.boundaryMillis && now < this.termMillis) {
                                                                  term = 10;
                                                               } else {
                                                                  this.boundaryMillis = this.termMillis;
                                                                  this.termMillis = this.previousTerms.get(19).date.getTime();
                                                                  this.solarTermName = "小寒";
                                                                  if (now >= this.boundaryMillis && now < this.termMillis) {
                                                                     term = 11;
                                                                  } else {
                                                                     this.boundaryMillis = this.termMillis;
                                                                     this.termMillis = this.previousTerms.get(21).date.getTime();
                                                                     this.solarTermName = "立春";
                                                                     if (now >= this.boundaryMillis && now < this.termMillis) {
                                                                        term = 12;
                                                                     } else {
                                                                        // A time outside all eighteen intervals, e.g. later
                                                                        // than the next year's entry 3 or earlier than the
                                                                        // previous year's entry 15, leaves -1 and calculate
                                                                        // returns false.
                                                                        term = -1;
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               } else {
                  term = -1;
               }

               // Stored before the check, so a failed search leaves termIndex at -1.
               this.termIndex = term;
               if (term <= 0) {
                  return false;
               } else {
                  boolean beforeYearStart;
                  // True only when the chosen year is year - 1, i.e. the time precedes the
                  // previous year's entry 21; months 11 and 12 then take their entries from
                  // previousTerms.
                  if (this.year > this.yearStemBranchIndex) {
                     beforeYearStart = true;
                  } else {
                     beforeYearStart = false;
                  }

                  this.nextTermMillis = 0L;
                  this.prevTermMillis = 0L;
                  // Each month block sets nextTermMillis to the even-indexed entry inside the
                  // matched month and prevTermMillis to the even entry two places earlier, e.g.
                  // month 3 uses current entries 2 and 0 and month 1 uses previous entries 22 and
                  // 20. Months 1 to 10 read the same lists whichever side of the year boundary
                  // matched; only 11 and 12 switch on beforeYearStart.
                  if (term == 1) {
                     String termName = GanZhiTables.monthLabels[term - 1];
                     String midTermName = GanZhiTables.monthTermLabels[term - 1];
                     this.previousTerms.get(21).date.getTime();
                     this.nextTermMillis = this.previousTerms.get(22).date.getTime();
                     String nextTermName = GanZhiTables.monthLabels[term];
                     this.previousTerms.get(23).date.getTime();
                     this.prevTermMillis = this.previousTerms.get(20).date.getTime();
                     String prevMidTermName = GanZhiTables.monthTermLabels[11];
                  }

                  if (term == 2) {
                     String termName = GanZhiTables.monthLabels[term - 1];
                     String midTermName = GanZhiTables.monthTermLabels[term - 1];
                     this.previousTerms.get(23).date.getTime();
                     this.nextTermMillis = this.currentTerms.get(0).date.getTime();
                     String nextTermName = GanZhiTables.monthLabels[term];
                     this.currentTerms.get(1).date.getTime();
                     this.prevTermMillis = this.previousTerms.get(22).date.getTime();
                     String prevMidTermName = GanZhiTables.monthTermLabels[0];
                  }

                  if (term == 3) {
                     String termName = GanZhiTables.monthLabels[term - 1];
                     String midTermName = GanZhiTables.monthTermLabels[term - 1];
                     this.currentTerms.get(1).date.getTime();
                     this.nextTermMillis = this.currentTerms.get(2).date.getTime();
                     this.prevTermMillis = this.currentTerms.get(0).date.getTime();
                     String prevMidTermName = GanZhiTables.monthTermLabels[1];
                     String nextTermName = GanZhiTables.monthLabels[term];
                     this.currentTerms.get(3).date.getTime();
                  }

                  if (term == 4) {
                     String termName = GanZhiTables.monthLabels[term - 1];
                     String midTermName = GanZhiTables.monthTermLabels[term - 1];
                     this.currentTerms.get(3).date.getTime();
                     this.nextTermMillis = this.currentTerms.get(4).date.getTime();
                     this.prevTermMillis = this.currentTerms.get(2).date.getTime();
                     String prevMidTermName = GanZhiTables.monthTermLabels[2];
                     String nextTermName = GanZhiTables.monthLabels[term];
                     this.currentTerms.get(5).date.getTime();
                  }

                  if (term == 5) {
                     String termName = GanZhiTables.monthLabels[term - 1];
                     String midTermName = GanZhiTables.monthTermLabels[term - 1];
                     this.currentTerms.get(5).date.getTime();
                     this.nextTermMillis = this.currentTerms.get(6).date.getTime();
                     this.prevTermMillis = this.currentTerms.get(4).date.getTime();
                     String prevMidTermName = GanZhiTables.monthTermLabels[3];
                     String nextTermName = GanZhiTables.monthLabels[term];
                     this.currentTerms.get(7).date.getTime();
                  }

                  if (term == 6) {
                     String termName = GanZhiTables.monthLabels[term - 1];
                     String midTermName = GanZhiTables.monthTermLabels[term - 1];
                     this.currentTerms.get(7).date.getTime();
                     this.nextTermMillis = this.currentTerms.get(8).date.getTime();
                     this.prevTermMillis = this.currentTerms.get(6).date.getTime();
                     String prevMidTermName = GanZhiTables.monthTermLabels[4];
                     String nextTermName = GanZhiTables.monthLabels[term];
                     this.currentTerms.get(9).date.getTime();
                  }

                  if (term == 7) {
                     String termName = GanZhiTables.monthLabels[term - 1];
                     String midTermName = GanZhiTables.monthTermLabels[term - 1];
                     this.currentTerms.get(9).date.getTime();
                     this.nextTermMillis = this.currentTerms.get(10).date.getTime();
                     this.prevTermMillis = this.currentTerms.get(8).date.getTime();
                     String prevMidTermName = GanZhiTables.monthTermLabels[5];
                     String nextTermName = GanZhiTables.monthLabels[term];
                     this.currentTerms.get(11).date.getTime();
                  }

                  if (term == 8) {
                     String termName = GanZhiTables.monthLabels[term - 1];
                     String midTermName = GanZhiTables.monthTermLabels[term - 1];
                     this.currentTerms.get(11).date.getTime();
                     this.nextTermMillis = this.currentTerms.get(12).date.getTime();
                     this.prevTermMillis = this.currentTerms.get(10).date.getTime();
                     String prevMidTermName = GanZhiTables.monthTermLabels[6];
                     String nextTermName = GanZhiTables.monthLabels[term];
                     this.currentTerms.get(13).date.getTime();
                  }

                  if (term == 9) {
                     String termName = GanZhiTables.monthLabels[term - 1];
                     String midTermName = GanZhiTables.monthTermLabels[term - 1];
                     this.currentTerms.get(13).date.getTime();
                     this.nextTermMillis = this.currentTerms.get(14).date.getTime();
                     this.prevTermMillis = this.currentTerms.get(12).date.getTime();
                     String prevMidTermName = GanZhiTables.monthTermLabels[7];
                     String nextTermName = GanZhiTables.monthLabels[term];
                     this.currentTerms.get(15).date.getTime();
                  }

                  if (term == 10) {
                     String termName = GanZhiTables.monthLabels[term - 1];
                     String midTermName = GanZhiTables.monthTermLabels[term - 1];
                     this.currentTerms.get(15).date.getTime();
                     this.nextTermMillis = this.currentTerms.get(16).date.getTime();
                     this.prevTermMillis = this.currentTerms.get(14).date.getTime();
                     String prevMidTermName = GanZhiTables.monthTermLabels[8];
                     String nextTermName = GanZhiTables.monthLabels[term];
                     this.currentTerms.get(17).date.getTime();
                  }

                  if (term == 11) {
                     String termName = GanZhiTables.monthLabels[term - 1];
                     String midTermName = GanZhiTables.monthTermLabels[term - 1];
                     List<TimedNote> followingTerms;
                     if (beforeYearStart) {
                        this.previousTerms.get(17).date.getTime();
                        this.nextTermMillis = this.previousTerms.get(18).date.getTime();
                        this.prevTermMillis = this.previousTerms.get(16).date.getTime();
                        String prevMidTermName = GanZhiTables.monthTermLabels[9];
                        String nextTermName = GanZhiTables.monthLabels[term];
                        followingTerms = this.previousTerms;
                     } else {
                        this.currentTerms.get(17).date.getTime();
                        this.nextTermMillis = this.currentTerms.get(18).date.getTime();
                        this.prevTermMillis = this.currentTerms.get(16).date.getTime();
                        String prevMidTermName = GanZhiTables.monthTermLabels[9];
                        String nextTermName = GanZhiTables.monthLabels[term];
                        followingTerms = this.currentTerms;
                     }
                     followingTerms.get(19).date.getTime();
                  }

                  if (term == 12) {
                     String termName = GanZhiTables.monthLabels[term - 1];
                     String midTermName = GanZhiTables.monthTermLabels[term - 1];
                     List<TimedNote> followingTerms;
                     if (beforeYearStart) {
                        this.previousTerms.get(19).date.getTime();
                        this.nextTermMillis = this.previousTerms.get(20).date.getTime();
                        this.prevTermMillis = this.previousTerms.get(18).date.getTime();
                        String prevMidTermName = GanZhiTables.monthTermLabels[10];
                        String nextTermName = GanZhiTables.monthLabels[0];
                        followingTerms = this.previousTerms;
                     } else {
                        this.currentTerms.get(19).date.getTime();
                        this.nextTermMillis = this.currentTerms.get(20).date.getTime();
                        this.prevTermMillis = this.currentTerms.get(18).date.getTime();
                        String prevMidTermName = GanZhiTables.monthTermLabels[10];
                        String nextTermName = GanZhiTables.monthLabels[0];
                        followingTerms = this.nextTerms;
                     }
                     followingTerms.get(21).date.getTime();
                  }

                  this.daysSincePrevTerm = 0;
                  this.daysUntilNextTerm = 0;
                  // Whole days are rounded down and one is added, so a time 36 hours after the
                  // reference entry gives 1 + 1 = 2; the count from nextTermMillis wins whenever
                  // that entry has been reached.
                  if (this.timeMillis >= this.nextTermMillis) {
                     this.daysUntilNextTerm = (int)((this.timeMillis - this.nextTermMillis) / 86400000L);
                     this.daysUntilNextTerm += 1;
                  } else if (this.timeMillis >= this.prevTermMillis) {
                     this.daysSincePrevTerm = (int)((this.timeMillis - this.prevTermMillis) / 86400000L);
                     this.daysSincePrevTerm += 1;
                  }

                  // The year's stem picks one of five month tables, each shared by two stems, and
                  // termIndex - 1 selects the month, so month 1 reads entry 0; a stem outside the
                  // ten listed leaves null.
                  String stem = this.yearGanZhi.substring(0, 1);
                  String monthName;
                  if (!stem.equals("甲") && !stem.equals("己")) {
                     if (!stem.equals("乙") && !stem.equals("庚")) {
                        if (!stem.equals("丙") && !stem.equals("辛")) {
                           if (!stem.equals("丁") && !stem.equals("壬")) {
                              if (!stem.equals("戊") && !stem.equals("癸")) {
                                 monthName = null;
                              } else {
                                 monthName = GanZhiTables.wuGuiMonths[this.termIndex - 1];
                              }
                           } else {
                              monthName = GanZhiTables.dingRenMonths[this.termIndex - 1];
                           }
                        } else {
                           monthName = GanZhiTables.bingXinMonths[this.termIndex - 1];
                        }
                     } else {
                        monthName = GanZhiTables.yiGengMonths[this.termIndex - 1];
                     }
                  } else {
                     monthName = GanZhiTables.jiaJiMonths[this.termIndex - 1];
                  }

                  this.monthGanZhi = monthName;
                  if (monthName == null) {
                     return false;
                  } else {
                     // Whole days since the epoch give the day's place in the cycle; 1900-02-10
                     // 00:00 is 10 days after it, so 10 + 40 = 50 selects entry 50.
                     long elapsed = this.timeMillis - this.epochMillis;
                     int dayIndex;
                     if (elapsed >= 0L) {
                        dayIndex = (int)(elapsed / 86400000L);
                     } else {
                        // Before the epoch one day is subtracted first; for 1900-01-30 12:00 the
                        // elapsed time is about -0.5 day, minus one day about -1.5, which Java
                        // integer division truncates to -1 before wrapNegative is applied.
                        dayIndex = StringUtils.wrapNegative((int)((elapsed - 86400000L) / 86400000L), 60, 60);
                     }

                     // the epoch date sits at position 40 of the sixty-day cycle
                     dayIndex += 40;
                     String dayName = GanZhiTables.sexagenaryNames[dayIndex % 60];
                     this.dayGanZhi = dayName;
                     if (dayName == null) {
                        return false;
                     } else {
                        dayName.substring(0, 1);
                        // Hour 23 is given slot 0, the first two-hour slot, and named with the
                        // next day's stem; the day name is then advanced or kept according to
                        // lateZiHour and configKey.
                        if (this.hour == 23) {
                           // A day name not found in the cycle table yields a negative position
                           // and ends the calculation with false.
                           int dayPosition = GanZhiTables.indexOf(this.dayGanZhi);
                           if (dayPosition < 0) {
                              return false;
                           }

                           // Moving one place on in the sixty-name cycle gives the next day's
                           // name, with position 59 wrapping to 0.
                           String nextDayName = GanZhiTables.sexagenaryNames[(dayPosition + 1) % 60];
                           this.hourGanZhi = this.computeHourGanZhi(nextDayName, 0);
                           if (this.hourGanZhi == null) {
                              return false;
                           }

                           // With lateZiHour set, key "mpzwz2340" moves the day forward only after
                           // minute 40 and otherwise renames the hour from the current day; key
                           // "mpzwz24" always renames the hour from the current day and keeps the
                           // day.
                           if (this.lateZiHour) {
                              if (this.configKey.equals("mpzwz2340")) {
                                 if (this.minute > 40) {
                                    this.dayGanZhi = nextDayName;
                                 } else {
                                    this.hourGanZhi = this.computeHourGanZhi(this.dayGanZhi, 0);
                                 }
                              }

                              if (this.configKey.equals("mpzwz24")) {
                                 this.hourGanZhi = this.computeHourGanZhi(this.dayGanZhi, 0);
                              }
                           } else {
                              // Without lateZiHour all of hour 23 counts as the next day, so day
                              // and hour both use the next day's name.
                              this.dayGanZhi = nextDayName;
                           }
                        } else {
                           // Hours 0 to 22 are named from the same day's stem.
                           this.hourGanZhi = this.computeHourGanZhi(this.dayGanZhi, this.hour);
                           if (this.hourGanZhi == null) {
                              return false;
                           }
                        }

                        return true;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Maps the clock hour to one of twelve two-hour slots and reads the name from the table chosen
    * by the day's stem. Slot 0 covers hour 0 and also 23 or any value outside 1 to 22; hours 1-2
    * give slot 1, 3-4 slot 2, up to 21-22 for slot 11, so hour 14 gives slot 7. Returns null when
    * the stem is not one of the ten handled.
    */
   public final String computeHourGanZhi(String dayGanZhi, int hour) {
      int slot = 0;
      // Each step keeps the slot so far unless the hour falls in its own two-hour range, so only
      // the matching range changes the result.
      if (hour >= 1 && hour < 3) {
         slot = 1;
      }

      int nextSlot = slot;
      if (hour >= 3) {
         nextSlot = slot;
         if (hour < 5) {
            nextSlot = 2;
         }
      }

      slot = nextSlot;
      if (hour >= 5) {
         slot = nextSlot;
         if (hour < 7) {
            slot = 3;
         }
      }

      nextSlot = slot;
      if (hour >= 7) {
         nextSlot = slot;
         if (hour < 9) {
            nextSlot = 4;
         }
      }

      slot = nextSlot;
      if (hour >= 9) {
         slot = nextSlot;
         if (hour < 11) {
            slot = 5;
         }
      }

      nextSlot = slot;
      if (hour >= 11) {
         nextSlot = slot;
         if (hour < 13) {
            nextSlot = 6;
         }
      }

      slot = nextSlot;
      if (hour >= 13) {
         slot = nextSlot;
         if (hour < 15) {
            slot = 7;
         }
      }

      nextSlot = slot;
      if (hour >= 15) {
         nextSlot = slot;
         if (hour < 17) {
            nextSlot = 8;
         }
      }

      slot = nextSlot;
      if (hour >= 17) {
         slot = nextSlot;
         if (hour < 19) {
            slot = 9;
         }
      }

      nextSlot = slot;
      if (hour >= 19) {
         nextSlot = slot;
         if (hour < 21) {
            nextSlot = 10;
         }
      }

      slot = nextSlot;
      if (hour >= 21) {
         slot = nextSlot;
         if (hour < 23) {
            slot = 11;
         }
      }

      // dayGanZhi must be non-null and non-empty or substring throws; its first character picks
      // the table, with stems paired as 甲/己, 乙/庚, 丙/辛, 丁/壬 and 戊/癸.
      String stem = dayGanZhi.substring(0, 1);
      if (!stem.equals("甲") && !stem.equals("己")) {
         if (!stem.equals("乙") && !stem.equals("庚")) {
            if (!stem.equals("丙") && !stem.equals("辛")) {
               if (!stem.equals("丁") && !stem.equals("壬")) {
                  return !stem.equals("戊") && !stem.equals("癸") ? null : GanZhiTables.wuGuiHours[slot];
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
   }
}
