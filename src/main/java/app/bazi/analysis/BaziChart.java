/*
 * Turns a chart of four natal pillars, a luck pillar and a flow-year pillar into lines of Chinese
 * text. Each line names a clash, combination, punishment or harm, found with the lookup predicates
 * of GanZhiTables. Callers fill the pillar fields, using setPillars for the natal four and direct
 * assignment for the others. They then call analyzeLuckPillar or analyzeFlowYear, which clear the
 * suppression flags and run the per-kind checks in a fixed order. Earlier checks set boolean
 * fields that later checks read to skip duplicate entries, so the helpers rely on that order. Each
 * analysis also writes its text and its found-kind flags into static fields of FlagState, which
 * every instance shares.
 */
package app.bazi.analysis;

import app.ui.listeners.GanZhiTables;

/**
 * Works out clashes, combinations, punishments and harms between the four natal
 * pillars and a luck pillar or a flow year.
 */
public class BaziChart {
    /**
     * Every stem and branch field holds a one-character string and starts empty. An empty value
     * never equals any of the wanted branches in containsAllThree.
     */
    public String yearStem = "";
    public String yearBranch = "";
    public String monthStem = "";
    public String monthBranch = "";
    public String dayStem = "";
    public String dayBranch = "";
    public String hourStem = "";
    public String hourBranch = "";
    /**
     * setPillars does not fill the luck and flow fields, so they must be assigned directly before
     * analyzeLuckPillar or analyzeFlowYear runs.
     */
    public String luckStem = "";
    public String luckBranch = "";
    public String flowStem = "";
    public String flowBranch = "";
    /**
     * Read only by analyzeFlowYear. There, its control relation with luckStem, together with a
     * flow-to-luck branch clash, decides the whole luck-pillar clash entry.
     */
    public String luckClashStem = "";
    /**
     * Suppression flags. Each is set by an earlier check within one analysis and read by a later
     * one, so the same pair is not reported twice. They persist between calls until resetFlags
     * clears them.
     */
    public boolean luckPillarClashed = false;
    /**
     * Set by pillarClashes. stemClashes and branchClashes read these to leave out the matching
     * natal pillar.
     */
    public boolean yearPillarClashed = false;
    public boolean monthPillarClashed = false;
    public boolean dayPillarClashed = false;
    public boolean hourPillarClashed = false;
    /**
     * Set by the two triple punishment scans. When either is true, branchPunishments drops every
     * pairwise punishment entry.
     */
    public boolean yinSiShenPunished = false;
    public boolean chouXuWeiPunished = false;
    /**
     * Set by combinesWithDayPillar. Once set, stemCombines and branchCombines skip the day stem
     * and the day branch.
     */
    public boolean dayPillarCombined = false;
    /**
     * Set in analyzeFlowYear when the flow and luck pillars combine in both stem and branch. It
     * suppresses the separate luck stem and luck branch combine lines.
     */
    public boolean luckPillarCombined = false;

    public final String stemClashes(String stem) {
        // A natal comparison is dropped when pillarClashes has already marked that pillar, so
        // pillarClashes must run first for the suppression to work. The luck stem has no such flag
        // and is always tested.
        String withYear = GanZhiTables.isStemClash(stem, yearStem) && !yearPillarClashed ? "干" + stem + "冲年干" + yearStem : "";
        String withMonth = GanZhiTables.isStemClash(stem, monthStem) && !monthPillarClashed ? "干" + stem + "冲月干" + monthStem : "";
        String withDay = GanZhiTables.isStemClash(stem, dayStem) && !dayPillarClashed ? "干" + stem + "冲日干" + dayStem : "";
        String withHour = GanZhiTables.isStemClash(stem, hourStem) && !hourPillarClashed ? "干" + stem + "冲时干" + hourStem : "";
        String withLuck = GanZhiTables.isStemClash(stem, luckStem) ? "干" + stem + "冲大运干" + luckStem : "";
        // Entries come out in year, month, day, hour, luck order, joined by the full-width comma.
        // An empty result means no clash was found.
        Joiner joiner = new Joiner();
        joiner.add(withYear);
        joiner.add(withMonth);
        joiner.add(withDay);
        joiner.add(withHour);
        joiner.add(withLuck);
        return joiner.text;
    }

    public final String stemCombines(String stem) {
        // Only the day entry checks a flag. That flag is dayPillarCombined, which
        // combinesWithDayPillar sets once it has reported the whole day pillar as combined.
        Joiner joiner = new Joiner();
        joiner.add(GanZhiTables.isStemCombine(stem, yearStem) ? "干" + stem + "合年干" + yearStem : "");
        joiner.add(GanZhiTables.isStemCombine(stem, monthStem) ? "干" + stem + "合月干" + monthStem : "");
        joiner.add(GanZhiTables.isStemCombine(stem, dayStem) && !dayPillarCombined ? "干" + stem + "合日干" + dayStem : "");
        joiner.add(GanZhiTables.isStemCombine(stem, hourStem) ? "干" + stem + "合时干" + hourStem : "");
        return joiner.text;
    }

    /** Stem controls (either way) a pillar's stem while the branches clash. */
    public final String pillarClashes(String stem, String branch) {
        // A pillar counts as clashed when either stem controls the other and the two branches
        // clash. Each hit also sets that pillar's flag, which stays set until resetFlags and
        // silences the pillar in stemClashes and branchClashes.
        String withHour = "";
        String withYear;
        if ((GanZhiTables.controls(yearStem, stem) || GanZhiTables.controls(stem, yearStem))
                && GanZhiTables.isBranchClash(yearBranch, branch)) {
            yearPillarClashed = true;
            withYear = "与年柱天克地冲";
        } else {
            withYear = "";
        }
        String withMonth;
        if ((GanZhiTables.controls(monthStem, stem) || GanZhiTables.controls(stem, monthStem))
                && GanZhiTables.isBranchClash(monthBranch, branch)) {
            monthPillarClashed = true;
            withMonth = "与月柱天克地冲";
        } else {
            withMonth = "";
        }
        String withDay;
        if ((GanZhiTables.controls(dayStem, stem) || GanZhiTables.controls(stem, dayStem))
                && GanZhiTables.isBranchClash(dayBranch, branch)) {
            dayPillarClashed = true;
            withDay = "与日柱天克地冲";
        } else {
            withDay = "";
        }
        if ((GanZhiTables.controls(hourStem, stem) || GanZhiTables.controls(stem, hourStem))
                && GanZhiTables.isBranchClash(hourBranch, branch)) {
            hourPillarClashed = true;
            withHour = "与时柱天克地冲";
        }
        // If the year and day pillars both match, the result is "与年柱天克地冲，与日柱天克地冲".
        Joiner joiner = new Joiner();
        joiner.add(withYear);
        joiner.add(withMonth);
        joiner.add(withDay);
        joiner.add(withHour);
        return joiner.text;
    }

    public final String chouXuWeiPunishments(String branch) {
        // Tests the given branch with each of the six pairs of natal branches. A pair is reported
        // when the three branches together hold 丑, 戌 and 未; for example, year 丑, month 戌 and
        // branch 未 give the year-month entry.
        String withDayHour = "";
        String withYearMonth;
        if (isChouXuWei(yearBranch, monthBranch, branch)) {
            withYearMonth = "支" + branch + "和年月支丑戌未三刑";
            // A hit on any pair sets the flag, which makes branchPunishments skip all pairwise
            // punishments later in the same analysis.
            chouXuWeiPunished = true;
        } else {
            withYearMonth = "";
        }
        String withYearDay;
        if (isChouXuWei(yearBranch, dayBranch, branch)) {
            withYearDay = "支" + branch + "和年日支丑戌未三刑";
            chouXuWeiPunished = true;
        } else {
            withYearDay = "";
        }
        String withYearHour;
        if (isChouXuWei(yearBranch, hourBranch, branch)) {
            withYearHour = "支" + branch + "和年时支丑戌未三刑";
            chouXuWeiPunished = true;
        } else {
            withYearHour = "";
        }
        String withMonthDay;
        if (isChouXuWei(monthBranch, dayBranch, branch)) {
            withMonthDay = "支" + branch + "和月日支丑戌未三刑";
            chouXuWeiPunished = true;
        } else {
            withMonthDay = "";
        }
        String withMonthHour;
        if (isChouXuWei(monthBranch, hourBranch, branch)) {
            withMonthHour = "支" + branch + "和月时支丑戌未三刑";
            chouXuWeiPunished = true;
        } else {
            withMonthHour = "";
        }
        if (isChouXuWei(dayBranch, hourBranch, branch)) {
            withDayHour = "支" + branch + "和日时支丑戌未三刑";
            chouXuWeiPunished = true;
        }
        // Entries are ordered year-month, year-day, year-hour, month-day, month-hour, day-hour.
        // Several can match at once when natal branches repeat, for example when the year and day
        // branches are both 丑.
        Joiner joiner = new Joiner();
        joiner.add(withYearMonth);
        joiner.add(withYearDay);
        joiner.add(withYearHour);
        joiner.add(withMonthDay);
        joiner.add(withMonthHour);
        joiner.add(withDayHour);
        return joiner.text;
    }

    public final String yinSiShenPunishments(String branch) {
        // Runs the same six-pair scan as chouXuWeiPunishments, but for the set 寅, 巳, 申, and it
        // sets yinSiShenPunished instead.
        String withDayHour = "";
        String withYearMonth;
        if (isYinSiShen(yearBranch, monthBranch, branch)) {
            withYearMonth = "支" + branch + "和年月支寅巳申三刑";
            yinSiShenPunished = true;
        } else {
            withYearMonth = "";
        }
        String withYearDay;
        if (isYinSiShen(yearBranch, dayBranch, branch)) {
            withYearDay = "支" + branch + "和年日支寅巳申三刑";
            yinSiShenPunished = true;
        } else {
            withYearDay = "";
        }
        String withYearHour;
        if (isYinSiShen(yearBranch, hourBranch, branch)) {
            withYearHour = "支" + branch + "和年时支寅巳申三刑";
            yinSiShenPunished = true;
        } else {
            withYearHour = "";
        }
        String withMonthDay;
        if (isYinSiShen(monthBranch, dayBranch, branch)) {
            withMonthDay = "支" + branch + "和月日支寅巳申三刑";
            yinSiShenPunished = true;
        } else {
            withMonthDay = "";
        }
        String withMonthHour;
        if (isYinSiShen(monthBranch, hourBranch, branch)) {
            withMonthHour = "支" + branch + "和月时支寅巳申三刑";
            yinSiShenPunished = true;
        } else {
            withMonthHour = "";
        }
        if (isYinSiShen(dayBranch, hourBranch, branch)) {
            withDayHour = "支" + branch + "和日时支寅巳申三刑";
            yinSiShenPunished = true;
        }
        Joiner joiner = new Joiner();
        joiner.add(withYearMonth);
        joiner.add(withYearDay);
        joiner.add(withYearHour);
        joiner.add(withMonthDay);
        joiner.add(withMonthHour);
        joiner.add(withDayHour);
        return joiner.text;
    }

    public final String branchHarms(String branch) {
        // A plain pairwise test against the four natal branches, with no suppression flag.
        // analyzeFlowYear tests the luck branch separately.
        Joiner joiner = new Joiner();
        joiner.add(GanZhiTables.isBranchHarm(branch, yearBranch) ? "支" + branch + "穿害年支" + yearBranch : "");
        joiner.add(GanZhiTables.isBranchHarm(branch, monthBranch) ? "支" + branch + "穿害月支" + monthBranch : "");
        joiner.add(GanZhiTables.isBranchHarm(branch, dayBranch) ? "支" + branch + "穿害日支" + dayBranch : "");
        joiner.add(GanZhiTables.isBranchHarm(branch, hourBranch) ? "支" + branch + "穿害时支" + hourBranch : "");
        return joiner.text;
    }

    /**
     * This mirrors stemClashes for branches. A natal pillar already reported as a whole-pillar
     * clash is skipped. The luck branch is skipped when luckPillarClashed is set.
     */
    public final String branchClashes(String branch) {
        String withYear = GanZhiTables.isBranchClash(branch, yearBranch) && !yearPillarClashed ? "支" + branch + "冲年支" + yearBranch : "";
        String withMonth = GanZhiTables.isBranchClash(branch, monthBranch) && !monthPillarClashed ? "支" + branch + "冲月支" + monthBranch : "";
        String withDay = GanZhiTables.isBranchClash(branch, dayBranch) && !dayPillarClashed ? "支" + branch + "冲日支" + dayBranch : "";
        String withHour = GanZhiTables.isBranchClash(branch, hourBranch) && !hourPillarClashed ? "支" + branch + "冲时支" + hourBranch : "";
        // Only analyzeFlowYear sets luckPillarClashed. In analyzeLuckPillar the flag is still
        // false after resetFlags, so this term depends on the clash table alone.
        String withLuck = GanZhiTables.isBranchClash(branch, luckBranch) && !luckPillarClashed ? "支" + branch + "冲大运支" + luckBranch : "";
        Joiner joiner = new Joiner();
        joiner.add(withYear);
        joiner.add(withMonth);
        joiner.add(withDay);
        joiner.add(withHour);
        joiner.add(withLuck);
        return joiner.text;
    }

    public final String branchCombines(String branch) {
        Joiner joiner = new Joiner();
        // Both the main and the secondary combine tables count. The condition is written negated,
        // so the entry is empty only when neither table matches.
        joiner.add(!GanZhiTables.isBranchCombine(branch, yearBranch) && !GanZhiTables.isBranchSecondaryCombine(branch, yearBranch) ? ""
                : "支" + branch + "合年支" + yearBranch);
        joiner.add(!GanZhiTables.isBranchCombine(branch, monthBranch) && !GanZhiTables.isBranchSecondaryCombine(branch, monthBranch) ? ""
                : "支" + branch + "合月支" + monthBranch);
        // The day entry is also emptied when dayPillarCombined is set. Because && binds tighter
        // than ||, the flag alone is enough to suppress it.
        joiner.add(!GanZhiTables.isBranchCombine(branch, dayBranch) && !GanZhiTables.isBranchSecondaryCombine(branch, dayBranch) || dayPillarCombined ? ""
                : "支" + branch + "合日支" + dayBranch);
        // The year, month and hour entries have no flag and report every match.
        joiner.add(GanZhiTables.isBranchCombine(branch, hourBranch) || GanZhiTables.isBranchSecondaryCombine(branch, hourBranch)
                ? "支" + branch + "合时支" + hourBranch : "");
        return joiner.text;
    }

    public final String branchPunishments(String branch) {
        // The flags are read once, here at the start, so the two triple punishment scans must
        // already have run for this suppression to work. For example, once a 丑戌未 triple has been
        // found, a pairwise punishment with the year branch is not listed.
        boolean noTriple = !chouXuWeiPunished && !yinSiShenPunished;
        Joiner joiner = new Joiner();
        joiner.add(GanZhiTables.isBranchPunish(branch, yearBranch) && noTriple ? "支" + branch + "刑年支" + yearBranch : "");
        joiner.add(GanZhiTables.isBranchPunish(branch, monthBranch) && noTriple ? "支" + branch + "刑月支" + monthBranch : "");
        joiner.add(GanZhiTables.isBranchPunish(branch, dayBranch) && noTriple ? "支" + branch + "刑日支" + dayBranch : "");
        joiner.add(GanZhiTables.isBranchPunish(branch, hourBranch) && noTriple ? "支" + branch + "刑时支" + hourBranch : "");
        return joiner.text;
    }

    /** Everyday hints for the kinds of interaction found, one per line. */
    public String eventHints(boolean punished, boolean clashed, boolean combined, boolean harmed) {
        String clashHint;
        // Each hint is a fixed text, or empty when its flag is off.
        if (clashed) {
            clashHint = "环境变动、搬家、碰撞";
        } else {
            clashHint = "";
        }
        String healthHint;
        // Punishment and harm share one hint, so either flag or both give the same single line.
        if (!punished && !harmed) {
            healthHint = "";
        } else {
            healthHint = "健康问题、口舌是非";
        }
        String combineHint;
        if (combined) {
            combineHint = "合作、交际、变动";
        } else {
            combineHint = "";
        }
        // Builds the result by appending each non-empty hint after a newline. With clashed and
        // combined set and the others false, the result is the clash hint, a newline, then the
        // combine hint.
        String result = clashHint;
        if (result.length() > 0) {
            if (healthHint.length() > 0) {
                result = result + "\n" + healthHint;
            }
        } else {
            result = healthHint;
        }
        // When the result is still empty here, control falls through and the combine hint alone,
        // which may be empty, becomes the result. With all four flags false the method returns "".
        if (result.length() > 0) {
            if (combineHint.length() <= 0) {
                return result;
            }
            combineHint = result + "\n" + combineHint;
        }
        result = combineHint;
        return result;
    }

    /** Compares the flow year with the natal pillars and the luck pillar. */
    public String analyzeFlowYear() {
        // Clears the suppression flags left by any earlier analysis. Without this, a pillar
        // clashed in a previous call would stay hidden.
        resetFlags();
        // Resets the static FlagState fields this method reports into. Each is set back to true
        // below when an entry of its kind is added.
        FlagState.lastKey = "";
        FlagState.showTips = false;
        FlagState.showDetails = false;
        FlagState.darkMode = false;
        FlagState.autoSave = false;
        // Sections are joined by newlines, while entries inside one section use the full-width
        // comma.
        Joiner result = new Joiner("\n");
        // The whole-pillar checks come first because they set the flags that the later stem and
        // branch clash checks read.
        String pillarClash = pillarClashes(flowStem, flowBranch);
        if (pillarClash.length() > 0) {
            result.add(pillarClash);
            FlagState.showDetails = true;
        }
        String luckClash;
        // The stem side compares luckClashStem with luckStem, with control in either direction. A
        // hit sets luckPillarClashed, which later hides the separate flow-to-luck branch clash
        // lines.
        if ((GanZhiTables.controls(luckClashStem, luckStem) || GanZhiTables.controls(luckStem, luckClashStem))
                && GanZhiTables.isBranchClash(flowBranch, luckBranch)) {
            luckPillarClashed = true;
            luckClash = "与大运天克地冲";
        } else {
            luckClash = "";
        }
        if (luckClash.length() > 0) {
            result.add(luckClash);
            FlagState.showDetails = true;
        }
        // Sets dayPillarCombined before stemCombines and branchCombines run, so both of those skip
        // their day entries.
        String dayCombine = combinesWithDayPillar(flowStem, flowBranch);
        if (dayCombine.length() > 0) {
            result.add(dayCombine);
            FlagState.darkMode = true;
        }
        String luckCombine;
        // A hit needs a stem combine plus a main or secondary branch combine. It sets
        // luckPillarCombined, which suppresses the separate luck stem and luck branch combine
        // lines further down.
        if (GanZhiTables.isStemCombine(flowStem, luckStem)
                && (GanZhiTables.isBranchCombine(flowBranch, luckBranch) || GanZhiTables.isBranchSecondaryCombine(flowBranch, luckBranch))) {
            luckPillarCombined = true;
            luckCombine = "与大运天合地合";
        } else {
            luckCombine = "";
        }
        if (luckCombine.length() > 0) {
            result.add(luckCombine);
            FlagState.darkMode = true;
        }
        // The triple punishment scans run before branchPunishments so that their flags can
        // suppress the pairwise punishment entries.
        String chouXuWei = chouXuWeiPunishments(flowBranch);
        if (chouXuWei.length() > 0) {
            result.add(chouXuWei);
            FlagState.showTips = true;
        }
        String yinSiShen = yinSiShenPunishments(flowBranch);
        if (yinSiShen.length() > 0) {
            result.add(yinSiShen);
            FlagState.showTips = true;
        }
        // A shared prefix for every check that uses the flow branch, the luck branch and one natal
        // branch. The natal pillar's name and the set are appended per entry.
        String withLuck = "支" + flowBranch + "和大运支" + luckBranch;
        Joiner luckChouXuWei = new Joiner();
        // Each triple set is tried with the flow branch, the luck branch and each natal branch in
        // turn, which makes four tests per set. These checks set no flags, so they do not affect
        // branchPunishments.
        luckChouXuWei.add(isChouXuWei(yearBranch, luckBranch, flowBranch) ? withLuck + "、年支丑戌未三刑" : "");
        luckChouXuWei.add(isChouXuWei(monthBranch, luckBranch, flowBranch) ? withLuck + "、月支丑戌未三刑" : "");
        luckChouXuWei.add(isChouXuWei(dayBranch, luckBranch, flowBranch) ? withLuck + "、日支丑戌未三刑" : "");
        luckChouXuWei.add(isChouXuWei(hourBranch, luckBranch, flowBranch) ? withLuck + "、时支丑戌未三刑" : "");
        if (luckChouXuWei.text.length() > 0) {
            result.add(luckChouXuWei.text);
            FlagState.showTips = true;
        }
        Joiner luckYinSiShen = new Joiner();
        luckYinSiShen.add(isYinSiShen(yearBranch, luckBranch, flowBranch) ? withLuck + "、年支寅巳申三刑" : "");
        luckYinSiShen.add(isYinSiShen(monthBranch, luckBranch, flowBranch) ? withLuck + "、月支寅巳申三刑" : "");
        luckYinSiShen.add(isYinSiShen(dayBranch, luckBranch, flowBranch) ? withLuck + "、日支寅巳申三刑" : "");
        luckYinSiShen.add(isYinSiShen(hourBranch, luckBranch, flowBranch) ? withLuck + "、时支寅巳申三刑" : "");
        if (luckYinSiShen.text.length() > 0) {
            result.add(luckYinSiShen.text);
            FlagState.showTips = true;
        }
        // The outer joiner separates the four element groups with newlines. Joiner.add skips empty
        // groups, so only groups with a match appear.
        Joiner luckDirectional = new Joiner("\n");
        Joiner wood = new Joiner();
        wood.add(isYinMaoChen(yearBranch, luckBranch, flowBranch) ? withLuck + "、年支寅卯辰三会木" : "");
        wood.add(isYinMaoChen(monthBranch, luckBranch, flowBranch) ? withLuck + "、月支寅卯辰三会木" : "");
        wood.add(isYinMaoChen(dayBranch, luckBranch, flowBranch) ? withLuck + "、日支寅卯辰三会木" : "");
        wood.add(isYinMaoChen(hourBranch, luckBranch, flowBranch) ? withLuck + "、时支寅卯辰三会木" : "");
        luckDirectional.add(wood.text);
        Joiner fire = new Joiner();
        fire.add(isSiWuWei(yearBranch, luckBranch, flowBranch) ? withLuck + "、年支巳午未三会火" : "");
        fire.add(isSiWuWei(monthBranch, luckBranch, flowBranch) ? withLuck + "、月支巳午未三会火" : "");
        fire.add(isSiWuWei(dayBranch, luckBranch, flowBranch) ? withLuck + "、日支巳午未三会火" : "");
        fire.add(isSiWuWei(hourBranch, luckBranch, flowBranch) ? withLuck + "、时支巳午未三会火" : "");
        luckDirectional.add(fire.text);
        Joiner metal = new Joiner();
        metal.add(isShenYouXu(yearBranch, luckBranch, flowBranch) ? withLuck + "、年支申酉戌三会金" : "");
        metal.add(isShenYouXu(monthBranch, luckBranch, flowBranch) ? withLuck + "、月支申酉戌三会金" : "");
        metal.add(isShenYouXu(dayBranch, luckBranch, flowBranch) ? withLuck + "、日支申酉戌三会金" : "");
        metal.add(isShenYouXu(hourBranch, luckBranch, flowBranch) ? withLuck + "、时支申酉戌三会金" : "");
        luckDirectional.add(metal.text);
        Joiner water = new Joiner();
        water.add(isHaiZiChou(yearBranch, luckBranch, flowBranch) ? withLuck + "、年支亥子丑三会水" : "");
        water.add(isHaiZiChou(monthBranch, luckBranch, flowBranch) ? withLuck + "、月支亥子丑三会水" : "");
        water.add(isHaiZiChou(dayBranch, luckBranch, flowBranch) ? withLuck + "、日支亥子丑三会水" : "");
        water.add(isHaiZiChou(hourBranch, luckBranch, flowBranch) ? withLuck + "、时支亥子丑三会水" : "");
        luckDirectional.add(water.text);
        if (luckDirectional.text.length() > 0) {
            result.add(luckDirectional.text);
            FlagState.darkMode = true;
        }
        Joiner luckTriple = new Joiner("\n");
        Joiner tripleWood = new Joiner();
        // Uses the same four-test layout as the directional groups above, for the four
        // triple-combine sets.
        tripleWood.add(isHaiMaoWei(yearBranch, luckBranch, flowBranch) ? withLuck + "、年支亥卯未三合木" : "");
        tripleWood.add(isHaiMaoWei(monthBranch, luckBranch, flowBranch) ? withLuck + "、月支亥卯未三合木" : "");
        tripleWood.add(isHaiMaoWei(dayBranch, luckBranch, flowBranch) ? withLuck + "、日支亥卯未三合木" : "");
        tripleWood.add(isHaiMaoWei(hourBranch, luckBranch, flowBranch) ? withLuck + "、时支亥卯未三合木" : "");
        luckTriple.add(tripleWood.text);
        Joiner tripleFire = new Joiner();
        tripleFire.add(isYinWuXu(yearBranch, luckBranch, flowBranch) ? withLuck + "、年支寅午戌三合火" : "");
        tripleFire.add(isYinWuXu(monthBranch, luckBranch, flowBranch) ? withLuck + "、月支寅午戌三合火" : "");
        tripleFire.add(isYinWuXu(dayBranch, luckBranch, flowBranch) ? withLuck + "、日支寅午戌三合火" : "");
        tripleFire.add(isYinWuXu(hourBranch, luckBranch, flowBranch) ? withLuck + "、时支寅午戌三合火" : "");
        luckTriple.add(tripleFire.text);
        Joiner tripleMetal = new Joiner();
        tripleMetal.add(isSiYouChou(yearBranch, luckBranch, flowBranch) ? withLuck + "、年支巳酉丑三合金" : "");
        tripleMetal.add(isSiYouChou(monthBranch, luckBranch, flowBranch) ? withLuck + "、月支巳酉丑三合金" : "");
        tripleMetal.add(isSiYouChou(dayBranch, luckBranch, flowBranch) ? withLuck + "、日支巳酉丑三合金" : "");
        tripleMetal.add(isSiYouChou(hourBranch, luckBranch, flowBranch) ? withLuck + "、时支巳酉丑三合金" : "");
        luckTriple.add(tripleMetal.text);
        Joiner tripleWater = new Joiner();
        tripleWater.add(isShenZiChen(yearBranch, luckBranch, flowBranch) ? withLuck + "、年支申子辰三合水" : "");
        tripleWater.add(isShenZiChen(monthBranch, luckBranch, flowBranch) ? withLuck + "、月支申子辰三合水" : "");
        tripleWater.add(isShenZiChen(dayBranch, luckBranch, flowBranch) ? withLuck + "、日支申子辰三合水" : "");
        tripleWater.add(isShenZiChen(hourBranch, luckBranch, flowBranch) ? withLuck + "、时支申子辰三合水" : "");
        luckTriple.add(tripleWater.text);
        if (luckTriple.text.length() > 0) {
            result.add(luckTriple.text);
            FlagState.darkMode = true;
        }
        // The natal-only triple checks reuse the helpers shared with analyzeLuckPillar, with the
        // flow branch as the third member.
        String directional = directionalCombines(flowBranch);
        if (directional.length() > 0) {
            result.add(directional);
            FlagState.darkMode = true;
        }
        String triple = tripleCombines(flowBranch);
        if (triple.length() > 0) {
            result.add(triple);
            FlagState.darkMode = true;
        }
        String stemCombine = stemCombines(flowStem);
        if (stemCombine.length() > 0) {
            result.add(stemCombine);
            FlagState.darkMode = true;
        }
        String luckStemCombine;
        // Skipped when the whole luck pillar has already been reported as combined.
        if (GanZhiTables.isStemCombine(flowStem, luckStem) && !luckPillarCombined) {
            luckStemCombine = "干" + flowStem + "合大运干" + luckStem;
        } else {
            luckStemCombine = "";
        }
        if (luckStemCombine.length() > 0) {
            result.add(luckStemCombine);
            FlagState.darkMode = true;
        }
        String branchCombine = branchCombines(flowBranch);
        if (branchCombine.length() > 0) {
            result.add(branchCombine);
            FlagState.darkMode = true;
        }
        String luckBranchCombine;
        // Written in negated form: the line is empty when neither combine table matches, or when
        // luckPillarCombined is set.
        if (!GanZhiTables.isBranchCombine(flowBranch, luckBranch) && !GanZhiTables.isBranchSecondaryCombine(flowBranch, luckBranch)
                || luckPillarCombined) {
            luckBranchCombine = "";
        } else {
            luckBranchCombine = "支" + flowBranch + "合大运支" + luckBranch;
        }
        if (luckBranchCombine.length() > 0) {
            result.add(luckBranchCombine);
            FlagState.darkMode = true;
        }
        // stemClashes also compares with the luck stem, so a flow-to-luck stem clash appears
        // inside this entry.
        String stemClash = stemClashes(flowStem);
        if (stemClash.length() > 0) {
            result.add(stemClash);
            FlagState.showDetails = true;
        }
        String luckStemClash;
        // Suppressed once the whole luck pillar has been reported as clashed.
        if (GanZhiTables.isStemClash(flowBranch, luckBranch) && !luckPillarClashed) {
            luckStemClash = "干" + flowBranch + "冲大运干" + luckBranch;
        } else {
            luckStemClash = "";
        }
        if (luckStemClash.length() > 0) {
            result.add(luckStemClash);
            FlagState.showDetails = true;
        }
        String branchClash = branchClashes(flowBranch);
        if (branchClash.length() > 0) {
            result.add(branchClash);
            FlagState.showDetails = true;
        }
        String luckBranchClash;
        // branchClashes already contains a luck branch clash when one exists, so the contains test
        // keeps this line from repeating it. With luckPillarClashed set, both are skipped.
        if (GanZhiTables.isBranchClash(flowBranch, luckBranch) && !luckPillarClashed && !branchClash.contains("冲大运支")) {
            luckBranchClash = "支" + flowBranch + "冲大运支" + luckBranch;
        } else {
            luckBranchClash = "";
        }
        if (luckBranchClash.length() > 0) {
            result.add(luckBranchClash);
            FlagState.showDetails = true;
        }
        String punishment = branchPunishments(flowBranch);
        if (punishment.length() > 0) {
            result.add(punishment);
            FlagState.showTips = true;
        }
        // The flow-to-luck punishment and harm have no suppression flag and are added whenever the
        // table reports a match.
        if (GanZhiTables.isBranchPunish(flowBranch, luckBranch)) {
            result.add("支" + flowBranch + "刑大运支" + luckBranch);
            FlagState.showTips = true;
        }
        String harm = branchHarms(flowBranch);
        if (harm.length() > 0) {
            result.add(harm);
            FlagState.autoSave = true;
        }
        if (GanZhiTables.isBranchHarm(flowBranch, luckBranch)) {
            result.add("支" + flowBranch + "穿害大运支" + luckBranch);
            FlagState.autoSave = true;
        }
        // The text is stored in FlagState and also returned. The four flowYear flags hold
        // which kinds of interaction were found.
        return FlagState.lastKey = result.text;
    }

    /** Compares the luck pillar with the natal pillars. */
    public String analyzeLuckPillar() {
        // Does the same reset as analyzeFlowYear, but this analysis reports into a separate group
        // of FlagState fields. Running one analysis therefore leaves the other analysis's flags as
        // they were.
        resetFlags();
        FlagState.lastText = "";
        FlagState.enabled = false;
        FlagState.visible = false;
        FlagState.locked = false;
        FlagState.debug = false;
        // Follows the order of analyzeFlowYear without the luck-relative checks: whole-pillar
        // clash and day combine first, then triples, combines, clashes, punishments and harms.
        Joiner result = new Joiner("\n");
        String pillarClash = pillarClashes(luckStem, luckBranch);
        if (pillarClash.length() > 0) {
            result.add(pillarClash);
            FlagState.visible = true;
        }
        String dayCombine = combinesWithDayPillar(luckStem, luckBranch);
        if (dayCombine.length() > 0) {
            result.add(dayCombine);
            FlagState.locked = true;
        }
        String chouXuWei = chouXuWeiPunishments(luckBranch);
        if (chouXuWei.length() > 0) {
            result.add(chouXuWei);
            FlagState.enabled = true;
        }
        String yinSiShen = yinSiShenPunishments(luckBranch);
        if (yinSiShen.length() > 0) {
            result.add(yinSiShen);
            FlagState.enabled = true;
        }
        String directional = directionalCombines(luckBranch);
        if (directional.length() > 0) {
            result.add(directional);
            FlagState.locked = true;
        }
        String triple = tripleCombines(luckBranch);
        if (triple.length() > 0) {
            result.add(triple);
            FlagState.locked = true;
        }
        String stemCombine = stemCombines(luckStem);
        if (stemCombine.length() > 0) {
            result.add(stemCombine);
            FlagState.locked = true;
        }
        String branchCombine = branchCombines(luckBranch);
        if (branchCombine.length() > 0) {
            result.add(branchCombine);
            FlagState.locked = true;
        }
        // Runs after pillarClashes, so natal pillars already reported as clashed are left out
        // here.
        String stemClash = stemClashes(luckStem);
        if (stemClash.length() > 0) {
            result.add(stemClash);
            FlagState.visible = true;
        }
        String branchClash = branchClashes(luckBranch);
        if (branchClash.length() > 0) {
            result.add(branchClash);
            FlagState.visible = true;
        }
        String punishment = branchPunishments(luckBranch);
        if (punishment.length() > 0) {
            result.add(punishment);
            FlagState.enabled = true;
        }
        String harm = branchHarms(luckBranch);
        if (harm.length() > 0) {
            result.add(harm);
            FlagState.debug = true;
        }
        // The result is stored in FlagState.lastText. The luck flags record which kinds were
        // found.
        return FlagState.lastText = result.text;
    }

    public final String tripleCombines(String branch) {
        // Makes six pair tests per element group, in the same pair order as the punishment scans.
        // Groups are separated by newlines and entries within a group by commas. For example, year
        // 亥, day 卯 and branch 未 give "支未和年日支亥卯未三合木". Sets no flags.
        Joiner result = new Joiner("\n");
        Joiner wood = new Joiner();
        wood.add(isHaiMaoWei(yearBranch, monthBranch, branch) ? "支" + branch + "和年月支亥卯未三合木" : "");
        wood.add(isHaiMaoWei(yearBranch, dayBranch, branch) ? "支" + branch + "和年日支亥卯未三合木" : "");
        wood.add(isHaiMaoWei(yearBranch, hourBranch, branch) ? "支" + branch + "和年时支亥卯未三合木" : "");
        wood.add(isHaiMaoWei(monthBranch, dayBranch, branch) ? "支" + branch + "和月日支亥卯未三合木" : "");
        wood.add(isHaiMaoWei(monthBranch, hourBranch, branch) ? "支" + branch + "和月时支亥卯未三合木" : "");
        wood.add(isHaiMaoWei(dayBranch, hourBranch, branch) ? "支" + branch + "和日时支亥卯未三合木" : "");
        result.add(wood.text);
        Joiner fire = new Joiner();
        fire.add(isYinWuXu(yearBranch, monthBranch, branch) ? "支" + branch + "和年月支寅午戌三合火" : "");
        fire.add(isYinWuXu(yearBranch, dayBranch, branch) ? "支" + branch + "和年日支寅午戌三合火" : "");
        fire.add(isYinWuXu(yearBranch, hourBranch, branch) ? "支" + branch + "和年时支寅午戌三合火" : "");
        fire.add(isYinWuXu(monthBranch, dayBranch, branch) ? "支" + branch + "和月日支寅午戌三合火" : "");
        fire.add(isYinWuXu(monthBranch, hourBranch, branch) ? "支" + branch + "和月时支寅午戌三合火" : "");
        fire.add(isYinWuXu(dayBranch, hourBranch, branch) ? "支" + branch + "和日时支寅午戌三合火" : "");
        result.add(fire.text);
        Joiner metal = new Joiner();
        metal.add(isSiYouChou(yearBranch, monthBranch, branch) ? "支" + branch + "和年月支巳酉丑三合金" : "");
        metal.add(isSiYouChou(yearBranch, dayBranch, branch) ? "支" + branch + "和年日支巳酉丑三合金" : "");
        metal.add(isSiYouChou(yearBranch, hourBranch, branch) ? "支" + branch + "和年时支巳酉丑三合金" : "");
        metal.add(isSiYouChou(monthBranch, dayBranch, branch) ? "支" + branch + "和月日支巳酉丑三合金" : "");
        metal.add(isSiYouChou(monthBranch, hourBranch, branch) ? "支" + branch + "和月时支巳酉丑三合金" : "");
        metal.add(isSiYouChou(dayBranch, hourBranch, branch) ? "支" + branch + "和日时支巳酉丑三合金" : "");
        result.add(metal.text);
        Joiner water = new Joiner();
        water.add(isShenZiChen(yearBranch, monthBranch, branch) ? "支" + branch + "和年月支申子辰三合水" : "");
        water.add(isShenZiChen(yearBranch, dayBranch, branch) ? "支" + branch + "和年日支申子辰三合水" : "");
        water.add(isShenZiChen(yearBranch, hourBranch, branch) ? "支" + branch + "和年时支申子辰三合水" : "");
        water.add(isShenZiChen(monthBranch, dayBranch, branch) ? "支" + branch + "和月日支申子辰三合水" : "");
        water.add(isShenZiChen(monthBranch, hourBranch, branch) ? "支" + branch + "和月时支申子辰三合水" : "");
        water.add(isShenZiChen(dayBranch, hourBranch, branch) ? "支" + branch + "和日时支申子辰三合水" : "");
        result.add(water.text);
        return result.text;
    }

    /**
     * Uses the same layout as tripleCombines, for the directional sets 寅卯辰, 巳午未, 申酉戌 and 亥子丑. It
     * sets no flags either.
     */
    public final String directionalCombines(String branch) {
        Joiner result = new Joiner("\n");
        Joiner wood = new Joiner();
        wood.add(isYinMaoChen(yearBranch, monthBranch, branch) ? "支" + branch + "和年月支寅卯辰三会木" : "");
        wood.add(isYinMaoChen(yearBranch, dayBranch, branch) ? "支" + branch + "和年日支寅卯辰三会木" : "");
        wood.add(isYinMaoChen(yearBranch, hourBranch, branch) ? "支" + branch + "和年时支寅卯辰三会木" : "");
        wood.add(isYinMaoChen(monthBranch, dayBranch, branch) ? "支" + branch + "和月日支寅卯辰三会木" : "");
        wood.add(isYinMaoChen(monthBranch, hourBranch, branch) ? "支" + branch + "和月时支寅卯辰三会木" : "");
        wood.add(isYinMaoChen(dayBranch, hourBranch, branch) ? "支" + branch + "和日时支寅卯辰三会木" : "");
        result.add(wood.text);
        Joiner fire = new Joiner();
        fire.add(isSiWuWei(yearBranch, monthBranch, branch) ? "支" + branch + "和年月支巳午未三会火" : "");
        fire.add(isSiWuWei(yearBranch, dayBranch, branch) ? "支" + branch + "和年日支巳午未三会火" : "");
        fire.add(isSiWuWei(yearBranch, hourBranch, branch) ? "支" + branch + "和年时支巳午未三会火" : "");
        fire.add(isSiWuWei(monthBranch, dayBranch, branch) ? "支" + branch + "和月日支巳午未三会火" : "");
        fire.add(isSiWuWei(monthBranch, hourBranch, branch) ? "支" + branch + "和月时支巳午未三会火" : "");
        fire.add(isSiWuWei(dayBranch, hourBranch, branch) ? "支" + branch + "和日时支巳午未三会火" : "");
        result.add(fire.text);
        Joiner metal = new Joiner();
        metal.add(isShenYouXu(yearBranch, monthBranch, branch) ? "支" + branch + "和年月支申酉戌三会金" : "");
        metal.add(isShenYouXu(yearBranch, dayBranch, branch) ? "支" + branch + "和年日支申酉戌三会金" : "");
        metal.add(isShenYouXu(yearBranch, hourBranch, branch) ? "支" + branch + "和年时支申酉戌三会金" : "");
        metal.add(isShenYouXu(monthBranch, dayBranch, branch) ? "支" + branch + "和月日支申酉戌三会金" : "");
        metal.add(isShenYouXu(monthBranch, hourBranch, branch) ? "支" + branch + "和月时支申酉戌三会金" : "");
        metal.add(isShenYouXu(dayBranch, hourBranch, branch) ? "支" + branch + "和日时支申酉戌三会金" : "");
        result.add(metal.text);
        Joiner water = new Joiner();
        water.add(isHaiZiChou(yearBranch, monthBranch, branch) ? "支" + branch + "和年月支亥子丑三会水" : "");
        water.add(isHaiZiChou(yearBranch, dayBranch, branch) ? "支" + branch + "和年日支亥子丑三会水" : "");
        water.add(isHaiZiChou(yearBranch, hourBranch, branch) ? "支" + branch + "和年时支亥子丑三会水" : "");
        water.add(isHaiZiChou(monthBranch, dayBranch, branch) ? "支" + branch + "和月日支亥子丑三会水" : "");
        water.add(isHaiZiChou(monthBranch, hourBranch, branch) ? "支" + branch + "和月时支亥子丑三会水" : "");
        water.add(isHaiZiChou(dayBranch, hourBranch, branch) ? "支" + branch + "和日时支亥子丑三会水" : "");
        result.add(water.text);
        return result.text;
    }

    public final boolean isYinMaoChen(String first, String second, String third) {
        // Each of these predicates only fixes the wanted set for containsAllThree, so the order of
        // the three arguments does not matter.
        return containsAllThree(first, second, third, "寅", "卯", "辰");
    }

    public final boolean isYinSiShen(String first, String second, String third) {
        return containsAllThree(first, second, third, "寅", "巳", "申");
    }

    public final boolean isYinWuXu(String first, String second, String third) {
        return containsAllThree(first, second, third, "寅", "午", "戌");
    }

    /** Each pillar is a two-character stem-branch string such as "甲子". */
    public void setPillars(String yearPillar, String monthPillar, String dayPillar, String hourPillar) {
        // Character 0 is the stem and character 1 the branch, and extra characters are ignored. A
        // pillar shorter than two characters throws StringIndexOutOfBoundsException, and a null
        // one throws NullPointerException.
        yearStem = yearPillar.substring(0, 1);
        yearBranch = yearPillar.substring(1, 2);
        monthStem = monthPillar.substring(0, 1);
        monthBranch = monthPillar.substring(1, 2);
        dayStem = dayPillar.substring(0, 1);
        dayBranch = dayPillar.substring(1, 2);
        hourStem = hourPillar.substring(0, 1);
        hourBranch = hourPillar.substring(1, 2);
    }

    /**
     * This clears every flag used to suppress duplicate entries. It does not touch the pillar
     * strings or FlagState.
     */
    public final void resetFlags() {
        // Both analyze methods call this first, because they rely on every flag starting false.
        luckPillarClashed = false;
        yearPillarClashed = false;
        monthPillarClashed = false;
        dayPillarClashed = false;
        hourPillarClashed = false;
        dayPillarCombined = false;
        luckPillarCombined = false;
        yinSiShenPunished = false;
        chouXuWeiPunished = false;
    }

    public final String combinesWithDayPillar(String stem, String branch) {
        // Needs both a stem combine and a main or secondary branch combine. The side effect on
        // dayPillarCombined is what lets stemCombines and branchCombines skip the day pillar, so
        // this must be called before them.
        if (GanZhiTables.isStemCombine(dayStem, stem)
                && (GanZhiTables.isBranchCombine(dayBranch, branch) || GanZhiTables.isBranchSecondaryCombine(dayBranch, branch))) {
            dayPillarCombined = true;
            return "与日柱天合地合";
        }
        return "";
    }

    public String organsForElement(String element) {
        // Each step keeps the previous value unless its own element matches, so one text survives
        // for each of the five element names and any other name yields "". A null element throws
        // NullPointerException.
        String wood = element.equals("木") ? "肝、胆，筋骨，四肢" : "";
        String fire = element.equals("火") ? "心脏、脾胃、眼睛" : wood;
        String earth = element.equals("土") ? "脾胃、糖尿病" : fire;
        String metal = element.equals("金") ? "肺、呼吸道、皮毛、大肠" : earth;
        return element.equals("水") ? "肾、泌尿系统、血液" : metal;
    }

    /** Relatives signified by a ten-god name; gender 1 is male, 0 is female. */
    public String relativesForTenGod(String tenGod, int gender) {
        // Starts from the seal group, and each later matching group overwrites the value. The name
        // sets do not overlap, so at most one assignment applies, and an unknown name yields "".
        String relatives = !tenGod.equals("枭神") && !tenGod.equals("正印") && !tenGod.equals("偏印") ? ""
                : "母亲、长辈";
        if (tenGod.equals("比肩") || tenGod.equals("劫财")) {
            relatives = "兄弟、姐妹，同辈";
        }
        if (tenGod.equals("食神") || tenGod.equals("伤官")) {
            relatives = "爷奶，子女";
        }
        if (tenGod.equals("正财") || tenGod.equals("偏财")) {
            // For the wealth and officer groups, a gender other than 1 or 0 leaves the result
            // empty.
            if (gender == 1) {
                relatives = "妻子、父亲、异性";
            }
            if (gender == 0) {
                relatives = "父亲";
            }
        }
        if (tenGod.equals("正官") || tenGod.equals("七杀")) {
            if (gender == 1) {
                relatives = "子女";
            }
            if (gender == 0) {
                relatives = "丈夫、子女、异性";
            }
        }
        return relatives;
    }

    /** True when the three branches together contain all three wanted branches. */
    public final boolean containsAllThree(String first, String second, String third,
                                          String wanted1, String wanted2, String wanted3) {
        // count starts at 1 if wanted1 appears anywhere, then gains one each for wanted2 and
        // wanted3, so the result is true only when all three are present. With three distinct
        // wanted values, the inputs must be those values in some order. For the set 丑戌未,
        // ("未","丑","戌") counts 3 and passes, while ("丑","丑","未") counts 2 and fails.
        int count;
        if (!first.equals(wanted1) && !second.equals(wanted1) && !third.equals(wanted1)) {
            count = 0;
        } else {
            count = 1;
        }
        if (first.equals(wanted2) || second.equals(wanted2) || third.equals(wanted2)) {
            count++;
        }
        return (first.equals(wanted3) || second.equals(wanted3) || third.equals(wanted3) ? count + 1 : count) == 3;
    }

    public final boolean isChouXuWei(String first, String second, String third) {
        return containsAllThree(first, second, third, "丑", "戌", "未");
    }

    public final boolean isHaiMaoWei(String first, String second, String third) {
        return containsAllThree(first, second, third, "亥", "卯", "未");
    }

    public final boolean isHaiZiChou(String first, String second, String third) {
        return containsAllThree(first, second, third, "亥", "子", "丑");
    }

    public final boolean isSiWuWei(String first, String second, String third) {
        return containsAllThree(first, second, third, "巳", "午", "未");
    }

    public final boolean isSiYouChou(String first, String second, String third) {
        return containsAllThree(first, second, third, "巳", "酉", "丑");
    }

    public final boolean isShenYouXu(String first, String second, String third) {
        return containsAllThree(first, second, third, "申", "酉", "戌");
    }

    public final boolean isShenZiChen(String first, String second, String third) {
        return containsAllThree(first, second, third, "申", "子", "辰");
    }

    /** Collects non-empty parts, separated by {@link #separator}. */
    public class Joiner {
        /**
         * Both constructors replace this default: the no-argument one sets the full-width "，", and
         * the other uses the caller's value.
         */
        public String separator = ",";
        public String text = "";

        public Joiner() {
            this.text = "";
            this.separator = "，";
        }

        public Joiner(String separator) {
            this.separator = separator;
        }

        public void add(String part) {
            // An empty part is never appended after existing text, so separators never double up.
            // While the text is still empty, any part, even "", becomes the text. For example,
            // add("a"), add(""), add("b") gives "a，b".
            if (this.text.length() > 0) {
                if (part.length() <= 0) {
                    return;
                }
                // The separator goes only between parts, never at the start or the end.
                part = this.text + separator + part;
            }
            this.text = part;
        }
    }
}
