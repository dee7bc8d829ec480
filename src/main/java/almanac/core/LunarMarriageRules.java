/*
 * Builds marriage-selection labels from a year pillar and branch strings. Each check first
 * requires a year pillar of at least two characters. It then derives an expected branch, or a
 * two-branch pair, from yueSh1 through a lookup table or an index offset, and compares that with
 * the second branch argument. A match returns a label, mostly built with StringUtils.join around
 * the year pillar. Every other case returns an empty string.
 */
package almanac.core;

import app.util.StringUtils;
import app.ui.listeners.GanZhiTables;

public class LunarMarriageRules {
    // 男命禁婚年 ==================================================

    public String nianMing2YearBranchInfo(String yearGanZhi, String yueSh1 , String yueSh2) {
        if (yearGanZhi != null && yearGanZhi.length() >= 2) {
            String sXing = "";
            // The year pillar is only checked for length and is not used in the result. The month
            // branch index is shifted by seven and wrapped into 0..11; for example, index 8
            // becomes 15 and then 3. The branch at that index must equal yueSh2.
            int gzIndex = GanZhiTables.branchIndex(yueSh1);
            if (gzIndex >= 0) {
                gzIndex += 7;
                gzIndex %= 12;
                sXing = GanZhiTables.branches[gzIndex];
            }
            // sXing stays empty when yueSh1 is not a known branch, so that case returns no label.
            if ((sXing.length() > 0) && (sXing.equals(yueSh2))) {
                return "男命禁婚年";
            }
        }
        return "";
    }
    // 埋儿时 ==================================================
    public String hourBranchInfo(String yearGanZhi, String yueSh1, String yueSh2) {
        boolean gotIt = false;
        if (yearGanZhi != null && yearGanZhi.length() >= 2) {
                // Groups yueSh1 into the sets 子午卯酉, 寅申巳亥 and 辰戌丑未, each paired with one required
                // yueSh2 (丑, 申 or 卯). Only yearGanZhi is null-checked, so yueSh1 and yueSh2 must
                // be non-null here.
                if (((yueSh1.equals("子") || yueSh1.equals("午") || yueSh1.equals("卯") || yueSh1.equals("酉")) && (yueSh2.equals("丑")))
                        || ((yueSh1.equals("寅") || yueSh1.equals("申") || yueSh1.equals("巳") || yueSh1.equals("亥")) && (yueSh2.equals("申")))
                        || ((yueSh1.equals("辰") || yueSh1.equals("戌") || yueSh1.equals("丑") || yueSh1.equals("未")) && (yueSh2.equals("卯")))
                        || ((yueSh1.equals("子") || yueSh1.equals("午") || yueSh1.equals("卯") || yueSh1.equals("酉")) && (yueSh2.equals("丑")))
                        ) {
                gotIt = true;
                }
        }
        if (gotIt) {
            return StringUtils.join( "年命", yearGanZhi, "埋儿时");
        }
        return "";
    }
    // 大利月所用的地支对照
    public String sixRelation(String shX1 ) {
        // Paired branches share one two-branch string; for example, 子 and 午 both give 未丑. Anything
        // else gives an empty string. Callers compare the whole string, so character order
        // matters.
        String clashPartner = "";
                 if (shX1.equals("子"))   clashPartner = "未丑";
            else if (shX1.equals("午"))   clashPartner = "未丑";
            else if (shX1.equals("卯"))   clashPartner = "寅申";
            else if (shX1.equals("酉"))   clashPartner = "寅申";
            else if (shX1.equals("寅"))   clashPartner = "卯酉";
            else if (shX1.equals("申"))   clashPartner = "卯酉";
            else if (shX1.equals("巳"))   clashPartner = "辰戌";
            else if (shX1.equals("亥"))   clashPartner = "辰戌";
            else if (shX1.equals("辰"))   clashPartner = "巳亥";
            else if (shX1.equals("戌"))   clashPartner = "巳亥";
            else if (shX1.equals("丑"))   clashPartner = "午子";
            else if (shX1.equals("未"))   clashPartner = "午子";
        return clashPartner;
    }
    // 妨夫、妨妇、父母、翁姑月所用的地支对照
    public String gongMing(String shX1 ) {
        // Maps each branch to a fixed-order pair that contains the branch itself; for example,
        // both 寅 and 申 give 寅申. Unknown input gives an empty string.
        String harmonyPartner = "";
                 if (shX1.equals("子"))   harmonyPartner = "午子";
            else if (shX1.equals("卯"))   harmonyPartner = "卯酉";
            else if (shX1.equals("寅"))   harmonyPartner = "寅申";
            else if (shX1.equals("申"))   harmonyPartner = "寅申";
            else if (shX1.equals("辰"))   harmonyPartner = "辰戌";
            else if (shX1.equals("戌"))   harmonyPartner = "辰戌";
            else if (shX1.equals("丑"))   harmonyPartner = "未丑";
            else if (shX1.equals("未"))   harmonyPartner = "未丑";
            else if (shX1.equals("午"))   harmonyPartner = "午子";
            else if (shX1.equals("酉"))   harmonyPartner = "卯酉";
            else if (shX1.equals("巳"))   harmonyPartner = "巳亥";
            else if (shX1.equals("亥"))   harmonyPartner = "巳亥";
        return harmonyPartner;
    }
    // 由地支序号偏移取对应地支,供女命禁婚年使用
    public String changSheng(String shX1 ) {
        // Non-branches return empty before the offset step, so StringUtils.offsetMod only receives
        // an index in 0..11.
        int gzIndex = GanZhiTables.branchIndex(shX1);
        if (gzIndex < 0) return "";
        gzIndex = StringUtils.offsetMod(12,gzIndex,3,12);
        return GanZhiTables.branches[gzIndex];
    }
    public  String monthChongInfo(String yearGanZhi, String yueSh1 , String yueCon) {
        // yueXuanXing is never reassigned, so the fall-through result is the empty string.
        String yueXuanXing = "";
        if (  (yearGanZhi != null)
                && (yearGanZhi.length() >= 2)  ) {
        String sX = sixRelation(yueSh1);
           // yueCon must equal the whole pair from sixRelation; for example, yueSh1 "卯" needs
           // yueCon "寅申".
           if ( ( sX.length() > 0 ) && (yueCon.equals( sX )) ) {
           return StringUtils.join( "年命",yearGanZhi,"大利月");
           }
        }
        return yueXuanXing;
    }
    public String monthXingInfo(String yearGanZhi, String yueSh1 , String yueCon) {
        // monthHaiInfo, monthPoInfo and monthMuInfo use the same harmony test, so for identical
        // arguments all four return their labels together.
        if (matchesHarmony(yearGanZhi, yueSh1 , yueCon) ) {
            return StringUtils.join( "年命", yearGanZhi, "妨夫月");
        }
        return "";
    }
    public String monthHaiInfo(String yearGanZhi, String yueSh1 , String yueCon) {
        if (matchesHarmony(yearGanZhi, yueSh1 , yueCon) ) {
           return StringUtils.join( "年命", yearGanZhi, "妨妇月");
        }
        return "";
    }
    public String monthPoInfo(String yearGanZhi, String yueSh1 , String yueCon) {
        if (matchesHarmony(yearGanZhi, yueSh1 , yueCon) ) {
           return StringUtils.join( "年命", yearGanZhi, "父母月");
        }
        return "";
    }
    public String monthMuInfo(String yearGanZhi, String yueSh1 , String yueCon) {
        if (matchesHarmony(yearGanZhi, yueSh1 , yueCon) ) {
            return StringUtils.join("年命", yearGanZhi, "翁姑月");
        }
        return "";
    }
    // 小利月 ==================================================
    public String monthJueInfo(String yearGanZhi, String yueSh1 , String yueCon) {
        if (  (yearGanZhi != null)
                && (yearGanZhi.length() >= 2)  ) {
            // sheHai supplies the expected pair here, and the length check stops an unknown yueSh1
            // from matching.
            String sX = sheHai(yueSh1);
            if ( ( sX.length() > 0 ) && (yueCon.equals( sX )) ) {
               return StringUtils.join( "年命", yearGanZhi, "小利月");
            }
        }
        return "";
    }

    // 女命禁婚年 ==================================================
    public String nianMing1YearBranchInfo(String yearGanZhi, String yueSh1 , String yueCon) {
        if (  (yearGanZhi != null)
                && (yearGanZhi.length() >= 2)  ) {
            // changSheng returns empty for an unknown yueSh1, and the length check turns that into
            // no label.
            String yueXing = changSheng(yueSh1);
            if (( yueXing.length() > 0 ) && (yueXing.equals(yueCon)) ) {
                return "女命禁婚年";
            }
        }
        return "";
    }
    // 小利月所用的地支对照
    public String sheHai(String shX1) {
        // Has the same shape as sixRelation: paired branches share one string; for example, 巳 and
        // 亥 both give 午子.
        String fafBestMonth = "";
        if (shX1.equals("子")) fafBestMonth = "寅申";
        else if (shX1.equals("午")) fafBestMonth = "寅申";
        else if (shX1.equals("卯")) fafBestMonth = "未丑";
        else if (shX1.equals("酉")) fafBestMonth = "未丑";
        else if (shX1.equals("辰")) fafBestMonth = "卯酉";
        else if (shX1.equals("戌")) fafBestMonth = "卯酉";
        else if (shX1.equals("丑")) fafBestMonth = "巳亥";
        else if (shX1.equals("未")) fafBestMonth = "巳亥";
        else if (shX1.equals("寅")) fafBestMonth = "辰戌";
        else if (shX1.equals("申")) fafBestMonth = "辰戌";
        else if (shX1.equals("巳")) fafBestMonth = "午子";
        else if (shX1.equals("亥")) fafBestMonth = "午子";
        return fafBestMonth;
    }
    public boolean matchesHarmony(String yearGanZhi, String yueSh1 , String yueCon) {
        if (  (yearGanZhi != null)
                && (yearGanZhi.length() >= 2)  ) {
         // There is no length test here, so an unknown yueSh1 yields an empty pair that matches
         // only an empty yueCon.
         String sX = gongMing(yueSh1);
           if ( sX.equals( yueCon ) ) {
               return true;
           }
        }
        return false;
    }
}
