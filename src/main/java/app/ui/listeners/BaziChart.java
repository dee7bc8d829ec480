/*
 * Builds a chart from four two-character pillar strings. The first character of each string is
 * looked up in a ten-entry stem table and the second in a twelve-entry branch table; when a lookup
 * fails, the first table entry is used instead and complete is cleared. The eight resulting
 * objects feed a CandidateScorer. When every lookup hits, the constructor runs the scorer's
 * adjustScore passes, scores one Candidate each for the elements of dictC, dictA, dictB and dictD
 * in that order, hands all matcher scores to the add methods and copies scorer.candidates into
 * results. All work happens in the constructor, so results and calculator are ready once it
 * returns.
 */
package app.ui.listeners;

import java.util.ArrayList;

import app.util.StringUtils;

public class BaziChart {
   /**
    * Ten stem entries, each built with a one-character name and the score 36. findStem hard-codes
    * the bound 10, so resizing this array needs that bound changed too.
    */
   public Pillar[] stems = new Pillar[]{new Pillar("甲", 36), new Pillar("乙", 36), new Pillar("丙", 36), new Pillar("丁", 36), new Pillar("戊", 36), new Pillar("己", 36), new Pillar("庚", 36), new Pillar("辛", 36), new Pillar("壬", 36), new Pillar("癸", 36)};
   /**
    * Twelve branch entries. In each entry the number after the name equals how many of the
    * following three names are non-empty, and the last three numbers always sum to 100 (100,
    * 60+30+10 or 70+30). findBranch relies on exactly 12 entries.
    */
   public ElementScore[] branches = new ElementScore[]{new ElementScore("子", 1, "癸", "", "", 100, 0, 0), new ElementScore("丑", 3, "己", "癸", "辛", 60, 30, 10), new ElementScore("寅", 3, "甲", "丙", "戊", 60, 30, 10), new ElementScore("卯", 1, "乙", "", "", 100, 0, 0), new ElementScore("辰", 3, "戊", "乙", "癸", 60, 30, 10), new ElementScore("巳", 3, "丙", "戊", "庚", 60, 30, 10), new ElementScore("午", 2, "丁", "己", "", 70, 30, 0), new ElementScore("未", 3, "己", "丁", "乙", 60, 30, 10), new ElementScore("申", 3, "庚", "壬", "戊", 60, 30, 10), new ElementScore("酉", 1, "辛", "", "", 100, 0, 0), new ElementScore("戌", 3, "戊", "辛", "丁", 60, 30, 10), new ElementScore("亥", 2, "壬", "甲", "", 70, 30, 0)};
   /**
    * Raw pillar strings as passed to the constructor; character 0 names the stem and character 1
    * names the branch.
    */
   public String yearPillar = "";
   public String monthPillar = "";
   public String dayPillar = "";
   public String hourPillar = "";
   /**
    * Per-pillar stem and branch objects, built either from table hits or from the defaults below;
    * they stay null only until the constructor assigns all eight.
    */
   public Pillar yearStem = null;
   public Pillar monthStem = null;
   public Pillar dayStem = null;
   public Pillar hourStem = null;
   public ElementScore yearBranch = null;
   public ElementScore monthBranch = null;
   public ElementScore dayBranch = null;
   public ElementScore hourBranch = null;
   /**
    * Fallbacks for a character that is not found. They hold the same values as the first entry of
    * each table, so a failed lookup still yields a usable object while complete records the
    * failure.
    */
   public Pillar defaultStem = new Pillar("甲", 36);
   public ElementScore defaultBranch = new ElementScore("子", 1, "癸", "", "", 100, 0, 0);
   /**
    * Starts true and is only ever set to false, once any of the eight lookups misses. When it is
    * false the scoring block is skipped and results stays empty.
    */
   public boolean complete = true;
   public ArrayList<Candidate> results = new ArrayList<>();
   /**
    * Built in the constructor for every input, complete or not, from the eight pillar objects in
    * year, month, day, hour order.
    */
   public CandidateScorer calculator = null;

   /**
    * Every argument must be non-null and hold at least two characters, otherwise substring throws
    * after only the four pillar strings are set. Unknown characters do not throw; they fall back
    * to the defaults.
    */
   public BaziChart(String year, String month, String day, String hour) {
      this.yearPillar = year;
      this.monthPillar = month;
      this.dayPillar = day;
      this.hourPillar = hour;
      String yearStemName = year.substring(0, 1);
      String yearBranchName = this.yearPillar.substring(1, 2);
      String monthStemName = this.monthPillar.substring(0, 1);
      String monthBranchName = this.monthPillar.substring(1, 2);
      String dayStemName = this.dayPillar.substring(0, 1);
      String dayBranchName = this.dayPillar.substring(1, 2);
      String hourStemName = this.hourPillar.substring(0, 1);
      String hourBranchName = this.hourPillar.substring(1, 2);
      // All four stem lookups follow one pattern: a miss stores an object built from defaultStem
      // and clears complete, while a hit stores an object built from the table entry. findStem's
      // return value is never stored directly.
      Pillar foundStem = this.findStem(yearStemName);
      if (foundStem == null) {
         this.yearStem = new Pillar(this.defaultStem);
         this.complete = false;
      } else {
         this.yearStem = new Pillar(foundStem);
      }

      foundStem = this.findStem(monthStemName);
      if (foundStem == null) {
         this.monthStem = new Pillar(this.defaultStem);
         this.complete = false;
      } else {
         this.monthStem = new Pillar(foundStem);
      }

      foundStem = this.findStem(dayStemName);
      if (foundStem == null) {
         this.dayStem = new Pillar(this.defaultStem);
         this.complete = false;
      } else {
         this.dayStem = new Pillar(foundStem);
      }

      foundStem = this.findStem(hourStemName);
      if (foundStem == null) {
         this.hourStem = new Pillar(this.defaultStem);
         this.complete = false;
      } else {
         this.hourStem = new Pillar(foundStem);
      }

      // Branch lookups follow the same miss/hit pattern as the stems, using defaultBranch as the
      // fallback.
      ElementScore foundBranch = this.findBranch(yearBranchName);
      if (foundBranch == null) {
         this.yearBranch = new ElementScore(this.defaultBranch);
         this.complete = false;
      } else {
         this.yearBranch = new ElementScore(foundBranch);
      }

      foundBranch = this.findBranch(monthBranchName);
      if (foundBranch == null) {
         this.monthBranch = new ElementScore(this.defaultBranch);
         this.complete = false;
      } else {
         // The month branch gets its scores raised by 130%.
         this.monthBranch = new ElementScore(foundBranch);
         foundBranch = this.monthBranch;
         // Worked example with table scores 60, 30 and 10: 60 + round(78.0) = 138, 30 becomes 69
         // and 10 becomes 23, so each score ends at 2.3 times the table value.
         int base = foundBranch.stemScore;
         foundBranch.stemScore = base + (int)Math.round((double)base * 1.3D);
         foundBranch = this.monthBranch;
         base = foundBranch.branchScore;
         foundBranch.branchScore = base + (int)Math.round((double)base * 1.3D);
         foundBranch = this.monthBranch;
         base = foundBranch.hiddenScore;
         foundBranch.hiddenScore = base + (int)Math.round((double)base * 1.3D);
         // Only the month branch gets selected set here. A month branch that fell back to the
         // default keeps its scores unraised and is not marked.
         this.monthBranch.selected = true;
      }

      foundBranch = this.findBranch(dayBranchName);
      if (foundBranch == null) {
         this.dayBranch = new ElementScore(this.defaultBranch);
         this.complete = false;
      } else {
         this.dayBranch = new ElementScore(foundBranch);
      }

      foundBranch = this.findBranch(hourBranchName);
      if (foundBranch == null) {
         this.hourBranch = new ElementScore(this.defaultBranch);
         this.complete = false;
      } else {
         this.hourBranch = new ElementScore(foundBranch);
      }

      this.calculator = new CandidateScorer(this.yearStem, this.monthStem, this.dayStem, this.hourStem, this.yearBranch, this.monthBranch, this.dayBranch, this.hourBranch);
      // Everything below needs all eight lookups to have hit. results is cleared first and output
      // is that same list, so the addAll at the end fills this.results.
      if (this.complete) {
         this.results.clear();
         ArrayList<Candidate> output = this.results;
         CandidateScorer scorer = this.calculator;
         // Each dict call gets its own matcher plus the previous and next dict in A, B, C, D
         // order, with null past either end. The matcher calls use the same neighbour layout and
         // run only after all four dict calls have returned.
         scorer.dictA.adjustScore(scorer.matcherA, null, scorer.dictB);
         scorer.dictB.adjustScore(scorer.matcherB, scorer.dictA, scorer.dictC);
         scorer.dictC.adjustScore(scorer.matcherC, scorer.dictB, scorer.dictD);
         scorer.dictD.adjustScore(scorer.matcherD, scorer.dictC, null);
         scorer.matcherA.adjustScore(scorer.dictA, null, scorer.matcherB);
         scorer.matcherB.adjustScore(scorer.dictB, scorer.matcherA, scorer.matcherC);
         scorer.matcherC.adjustScore(scorer.dictC, scorer.matcherB, scorer.matcherD);
         scorer.matcherD.adjustScore(scorer.dictD, scorer.matcherC, null);

         // Day stem: always scored; each branch without a matching main or second stem lowers the weight of the next ones.
         Candidate dayCandidate = new Candidate();
         // The day candidate's word is dictC.element. Unlike the other three stems, it is added
         // without any outranks gate.
         Pillar dayInfo = scorer.dictC;
         String dayElement = dayCandidate.word = dayInfo.element;
         int dayOwnScore = dayInfo.score;
         // When dictB's element matches, its score counts, plus dictA's full score if dictA
         // matches too. dictA matching alone counts at 90%, and a matching dictD adds its full
         // score on top. With every score at 36 and all four matching, the stem total is
         // 36+36+36+36 = 144; with only dictA matching it is 36 + round(32.4) = 68.
         int daySupport;
         if (scorer.dictB.element.equals(dayElement)) {
            daySupport = scorer.dictB.score;
            if (scorer.dictA.element.equals(scorer.dictC.element)) {
               daySupport += scorer.dictA.score;
            }
         } else if (scorer.dictA.element.equals(scorer.dictC.element)) {
            daySupport = (int)Math.round((double)scorer.dictA.score * 0.9D);
         } else {
            daySupport = 0;
         }

         int dayStemTotal = dayOwnScore + (scorer.dictD.element.equals(scorer.dictC.element) ? daySupport + scorer.dictD.score : daySupport);
         // The miss count starts at 1 and drops to 0 only when matcherC's stem or branch equals
         // the day element. A hidden match alone adds its score but leaves the miss in place.
         int dayMisses = 1;
         int dayBranchTotal;
         if (scorer.matcherC.stem.equals(scorer.dictC.element)) {
            dayBranchTotal = scorer.matcherC.stemScore;
            dayMisses = 0;
         } else {
            if (scorer.matcherC.branch.equals(scorer.dictC.element)) {
               dayBranchTotal = scorer.matcherC.branchScore;
               dayMisses = 0;
            } else {
               dayBranchTotal = 0;
            }

            // The hidden name is checked only when the stem did not match, so a stem hit takes
            // stemScore alone.
            if (scorer.matcherC.hidden.equals(scorer.dictC.element)) {
               dayBranchTotal += (int)Math.round((double)scorer.matcherC.hiddenScore * 1.0D);
            }
         }

         // For the day stem the miss count changes only at matcherC (set to 0 on a hit) and at
         // matcherB (incremented on a miss). A miss at matcherD leaves it as is, so matcherD and
         // matcherB share this first weight and only matcherA sees the updated count.
         double dayWeight = scorer.weightOf(dayMisses);
         if (scorer.matcherD.stem.equals(scorer.dictC.element)) {
            dayBranchTotal += (int)StringUtils.scale(1.0D, dayWeight, scorer.matcherD.stemScore);
         } else {
            if (scorer.matcherD.branch.equals(scorer.dictC.element)) {
               dayBranchTotal += (int)StringUtils.scale(1.0D, dayWeight, scorer.matcherD.branchScore);
            }

            if (scorer.matcherD.hidden.equals(scorer.dictC.element)) {
               dayBranchTotal += (int)StringUtils.scale(1.0D, dayWeight, scorer.matcherD.hiddenScore);
            }
         }

         if (scorer.matcherB.stem.equals(scorer.dictC.element)) {
            dayBranchTotal += (int)StringUtils.scale(1.0D, dayWeight, scorer.matcherB.stemScore);
         } else {
            if (scorer.matcherB.branch.equals(scorer.dictC.element)) {
               dayBranchTotal += (int)StringUtils.scale(1.0D, dayWeight, scorer.matcherB.branchScore);
            } else {
               // A slot with neither stem nor branch matching raises the count used for matcherA.
               // A hidden match here still adds its score but does not cancel the miss.
               ++dayMisses;
            }

            if (scorer.matcherB.hidden.equals(scorer.dictC.element)) {
               dayBranchTotal += (int)StringUtils.scale(1.0D, dayWeight, scorer.matcherB.hiddenScore);
            }
         }

         dayWeight = scorer.weightOf(dayMisses);
         if (scorer.matcherA.stem.equals(scorer.dictC.element)) {
            dayBranchTotal += (int)StringUtils.scale(1.0D, dayWeight, scorer.matcherA.stemScore);
         } else {
            if (scorer.matcherA.branch.equals(scorer.dictC.element)) {
               dayBranchTotal += (int)StringUtils.scale(1.0D, dayWeight, scorer.matcherA.branchScore);
            }

            if (scorer.matcherA.hidden.equals(scorer.dictC.element)) {
               dayBranchTotal += (int)StringUtils.scale(1.0D, dayWeight, scorer.matcherA.hiddenScore);
            }
         }

         // The final score is the stem total plus every weighted branch contribution. The
         // candidate goes into scorer.candidates only when containsCandidate reports no match.
         dayCandidate.score = dayStemTotal + dayBranchTotal;
         if (!scorer.containsCandidate(dayCandidate)) {
            scorer.candidates.add(dayCandidate);
         }

         // Year stem
         Candidate yearCandidate = new Candidate();
         // The year candidate is first checked with score 0, before any scoring. It is checked
         // again once its score is computed.
         yearCandidate.word = scorer.dictA.element;
         yearCandidate.score = 0;
         // Scored only if it is not already listed and dictA outranks neither dictB nor dictD;
         // otherwise nothing is added for the year stem.
         if (!scorer.containsCandidate(yearCandidate) && !scorer.dictA.outranks(scorer.dictB) && !scorer.dictA.outranks(scorer.dictD)) {
            int ownScore = scorer.dictA.score;
            int stemSupport;
            double hourFactor;
            // hourFactor is the share of dictD's score added when dictD matches: 0.1 if dictB also
            // matched and 0.2 if not. It is passed to StringUtils.scale together with 1.0.
            if (scorer.dictB.element.equals(scorer.dictA.element)) {
               stemSupport = scorer.dictB.score;
               hourFactor = 0.1D;
            } else {
               hourFactor = 0.2D;
               stemSupport = 0;
            }

            int stemTotal = ownScore + (scorer.dictD.element.equals(scorer.dictA.element) ? stemSupport + (int)StringUtils.scale(1.0D, hourFactor, scorer.dictD.score) : stemSupport);
            int branchTotal;
            int misses;
            if (scorer.matcherA.stem.equals(scorer.dictA.element)) {
               branchTotal = scorer.matcherA.stemScore;
               misses = 0;
            } else {
               if (scorer.matcherA.branch.equals(scorer.dictA.element)) {
                  branchTotal = scorer.matcherA.branchScore;
                  misses = 0;
               } else {
                  misses = 1;
                  branchTotal = 0;
               }

               if (scorer.matcherA.hidden.equals(scorer.dictA.element)) {
                  branchTotal += scorer.matcherA.hiddenScore;
               }
            }

            // Branch order for the year stem is matcherA, B, C, D. A miss at A, B or C adds one
            // before the next weight is taken; matcherD is last and its miss is not counted.
            double weight = scorer.weightOf(misses);
            if (scorer.matcherB.stem.equals(scorer.dictA.element)) {
               branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherB.stemScore);
            } else {
               if (scorer.matcherB.branch.equals(scorer.dictA.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherB.branchScore);
               } else {
                  ++misses;
               }

               if (scorer.matcherB.hidden.equals(scorer.dictA.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherB.hiddenScore);
               }
            }

            weight = scorer.weightOf(misses);
            if (scorer.matcherC.stem.equals(scorer.dictA.element)) {
               branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherC.stemScore);
            } else {
               if (scorer.matcherC.branch.equals(scorer.dictA.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherC.branchScore);
               } else {
                  ++misses;
               }

               if (scorer.matcherC.hidden.equals(scorer.dictA.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherC.hiddenScore);
               }
            }

            weight = scorer.weightOf(misses);
            if (scorer.matcherD.stem.equals(scorer.dictA.element)) {
               branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherD.stemScore);
            } else {
               if (scorer.matcherD.branch.equals(scorer.dictA.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherD.branchScore);
               }

               if (scorer.matcherD.hidden.equals(scorer.dictA.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherD.hiddenScore);
               }
            }

            yearCandidate.score = stemTotal + branchTotal;
            if (!scorer.containsCandidate(yearCandidate)) {
               scorer.candidates.add(yearCandidate);
            }
         }

         // Month stem
         Candidate monthCandidate = new Candidate();
         monthCandidate.word = scorer.dictB.element;
         monthCandidate.score = 0;
         // Uses the same gate as the year stem, but compares dictB against dictA and dictD.
         if (!scorer.containsCandidate(monthCandidate) && !scorer.dictB.outranks(scorer.dictA) && !scorer.dictB.outranks(scorer.dictD)) {
            int ownScore = scorer.dictB.score;
            int stemSupport;
            if (scorer.dictA.element.equals(scorer.dictB.element)) {
               stemSupport = scorer.dictA.score;
            } else {
               stemSupport = 0;
            }

            // dictA's full score counts when it matches, and a matching dictD adds 90%: with dictD
            // at 36 that is round(32.4) = 32.
            int stemTotal = ownScore + (scorer.dictD.element.equals(scorer.dictB.element) ? stemSupport + (int)Math.round((double)scorer.dictD.score * 0.9D) : stemSupport);
            int branchTotal;
            int misses;
            if (scorer.matcherB.stem.equals(scorer.dictB.element)) {
               branchTotal = scorer.matcherB.stemScore;
               misses = 0;
            } else {
               if (scorer.matcherB.branch.equals(scorer.dictB.element)) {
                  branchTotal = scorer.matcherB.branchScore;
                  misses = 0;
               } else {
                  misses = 1;
                  branchTotal = 0;
               }

               if (scorer.matcherB.hidden.equals(scorer.dictB.element)) {
                  branchTotal += scorer.matcherB.hiddenScore;
               }
            }

            // Branch order for the month stem is matcherB, A, C, D. A miss at matcherA does not
            // change the count, so matcherA and matcherC share the first weight and only
            // matcherC's miss affects matcherD.
            double weight = scorer.weightOf(misses);
            if (scorer.matcherA.stem.equals(scorer.dictB.element)) {
               branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherA.stemScore);
            } else {
               if (scorer.matcherA.branch.equals(scorer.dictB.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherA.branchScore);
               }

               if (scorer.matcherA.hidden.equals(scorer.dictB.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherA.hiddenScore);
               }
            }

            weight = scorer.weightOf(misses);
            if (scorer.matcherC.stem.equals(scorer.dictB.element)) {
               branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherC.stemScore);
            } else {
               if (scorer.matcherC.branch.equals(scorer.dictB.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherC.branchScore);
               } else {
                  ++misses;
               }

               if (scorer.matcherC.hidden.equals(scorer.dictB.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherC.hiddenScore);
               }
            }

            weight = scorer.weightOf(misses);
            if (scorer.matcherD.stem.equals(scorer.dictB.element)) {
               branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherD.stemScore);
            } else {
               if (scorer.matcherD.branch.equals(scorer.dictB.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherD.branchScore);
               }

               if (scorer.matcherD.hidden.equals(scorer.dictB.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherD.hiddenScore);
               }
            }

            monthCandidate.score = stemTotal + branchTotal;
            if (!scorer.containsCandidate(monthCandidate)) {
               scorer.candidates.add(monthCandidate);
            }
         }

         // Hour stem
         Candidate hourCandidate = new Candidate();
         hourCandidate.word = scorer.dictD.element;
         hourCandidate.score = 0;
         // Gate compares dictD against dictA and dictB. dictC is never compared in any of the
         // three gates.
         if (!scorer.containsCandidate(hourCandidate) && !scorer.dictD.outranks(scorer.dictA) && !scorer.dictD.outranks(scorer.dictB)) {
            int ownScore = scorer.dictD.score;
            int stemSupport;
            if (scorer.dictA.element.equals(scorer.dictD.element)) {
               // A matching dictA counts at 80% and a matching dictB at 90%. With all at 36 that
               // is 36 + round(28.8) + round(32.4) = 36 + 29 + 32 = 97 for the stem part.
               stemSupport = (int)Math.round((double)scorer.dictA.score * 0.8D);
            } else {
               stemSupport = 0;
            }

            int stemTotal = ownScore + (scorer.dictB.element.equals(scorer.dictD.element) ? stemSupport + (int)Math.round((double)scorer.dictB.score * 0.9D) : stemSupport);
            int branchTotal;
            int misses;
            if (scorer.matcherD.stem.equals(scorer.dictD.element)) {
               branchTotal = scorer.matcherD.stemScore;
               misses = 0;
            } else {
               if (scorer.matcherD.branch.equals(scorer.dictD.element)) {
                  branchTotal = scorer.matcherD.branchScore;
                  misses = 0;
               } else {
                  misses = 1;
                  branchTotal = 0;
               }

               if (scorer.matcherD.hidden.equals(scorer.dictD.element)) {
                  branchTotal += scorer.matcherD.hiddenScore;
               }
            }

            // Branch order for the hour stem is matcherD, C, B, A, the reverse of the year stem.
            // Misses at C and B raise the count, while the last one at A does not.
            double weight = scorer.weightOf(misses);
            if (scorer.matcherC.stem.equals(scorer.dictD.element)) {
               branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherC.stemScore);
            } else {
               if (scorer.matcherC.branch.equals(scorer.dictD.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherC.branchScore);
               } else {
                  ++misses;
               }

               if (scorer.matcherC.hidden.equals(scorer.dictD.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherC.hiddenScore);
               }
            }

            weight = scorer.weightOf(misses);
            if (scorer.matcherB.stem.equals(scorer.dictD.element)) {
               branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherB.stemScore);
            } else {
               if (scorer.matcherB.branch.equals(scorer.dictD.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherB.branchScore);
               } else {
                  ++misses;
               }

               if (scorer.matcherB.hidden.equals(scorer.dictD.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherB.hiddenScore);
               }
            }

            weight = scorer.weightOf(misses);
            if (scorer.matcherA.stem.equals(scorer.dictD.element)) {
               branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherA.stemScore);
            } else {
               if (scorer.matcherA.branch.equals(scorer.dictD.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherA.branchScore);
               }

               if (scorer.matcherA.hidden.equals(scorer.dictD.element)) {
                  branchTotal += (int)StringUtils.scale(1.0D, weight, scorer.matcherA.hiddenScore);
               }
            }

            hourCandidate.score = stemTotal + branchTotal;
            if (!scorer.containsCandidate(hourCandidate)) {
               scorer.candidates.add(hourCandidate);
            }
         }

         // After the four candidates, each matcher's three names and scores are passed on:
         // matcherA to addQuaternary, matcherB to addSecondary, matcherC to addPrimary and
         // matcherD to addTertiary. These calls run for all three slots, whatever the names hold.
         scorer.addQuaternary(scorer.matcherA.stem, scorer.matcherA.stemScore);
         scorer.addQuaternary(scorer.matcherA.branch, scorer.matcherA.branchScore);
         scorer.addQuaternary(scorer.matcherA.hidden, scorer.matcherA.hiddenScore);
         scorer.addSecondary(scorer.matcherB.stem, scorer.matcherB.stemScore);
         scorer.addSecondary(scorer.matcherB.branch, scorer.matcherB.branchScore);
         scorer.addSecondary(scorer.matcherB.hidden, scorer.matcherB.hiddenScore);
         scorer.addPrimary(scorer.matcherC.stem, scorer.matcherC.stemScore);
         scorer.addPrimary(scorer.matcherC.branch, scorer.matcherC.branchScore);
         scorer.addPrimary(scorer.matcherC.hidden, scorer.matcherC.hiddenScore);
         scorer.addTertiary(scorer.matcherD.stem, scorer.matcherD.stemScore);
         scorer.addTertiary(scorer.matcherD.branch, scorer.matcherD.branchScore);
         scorer.addTertiary(scorer.matcherD.hidden, scorer.matcherD.hiddenScore);
         // This is the only place results gains entries: whatever the scorer collected is
         // appended.
         output.addAll(scorer.candidates);
      }

   }

   /**
    * Linear search on each entry's stem field; returns the table entry itself, or null when none
    * of the ten matches. A null name never equals any entry and so also yields null.
    */
   public Pillar findStem(String name) {
      int index = 0;

      while(true) {
         if (index >= 10) {
            return null;
         }

         if (stems[index].stem.equals(name)) {
            break;
         }

         ++index;
      }

      return stems[index];
   }

   /**
    * Same search over the twelve branches by name. A null result is turned by the constructor into
    * the default branch and a false complete.
    */
   public ElementScore findBranch(String name) {
      int index = 0;

      while(true) {
         if (index >= 12) {
            return null;
         }

         if (branches[index].name.equals(name)) {
            break;
         }

         ++index;
      }

      return branches[index];
   }
}
