/*
 * Holds four two-character pillar strings and splits each into its first and second character. On
 * request it maps all eight characters to labels through GanZhiTables.tenGod against a given day
 * stem. The constructor fills the split fields that computeGods reads, so a pillar set it rejects
 * leaves computeGods working on empty strings.
 */
package almanac.core;

import app.ui.listeners.GanZhiTables;

public class FourPillars {
    public String
            nZhi="", nZhi2="", yZhi="", yZhi2="",rZhi="", rZhi2="", hZhi="", hZhi2="";
    public String
            nGanZhi = "", yGanZhi = "", rGanZhi = "", hGanZhi = "";
    public String
            nZhiShiShen = "", nZhi2ShiShen = "", yZhiShiShen = "", yZhi2ShiShen = "",
            rZhiShiShen = "", rZhi2ShiShen = "", hZhiShiShen = "", hZhi2ShiShen = "";

    public FourPillars(String nzhu, String yzhu, String rzhu, String hzhu ) {
        // A null pillar, or one that is not exactly two characters, stops construction before any
        // assignment, so every field stays an empty string.
        if (( nzhu == null )|| ( yzhu == null )
                ||  ( rzhu == null )  || ( hzhu == null )
                ||  ( nzhu.length() != 2 )  ||  ( yzhu.length() != 2 )
                ||  ( rzhu.length() != 2 )  ||  ( hzhu.length() != 2 ) ) {
            return;
        }
        nGanZhi = nzhu;
        yGanZhi = yzhu;
        rGanZhi = rzhu;
        hGanZhi = hzhu;
        // Each pillar splits into its first character (nZhi, yZhi, rZhi, hZhi) and its second (the
        // fields ending in 2); for example "甲子" gives "甲" and "子".
        nZhi=nGanZhi.substring(0,1);
        nZhi2=nGanZhi.substring(1,2);
        yZhi=yGanZhi.substring(0,1);
        yZhi2=yGanZhi.substring(1,2);
        rZhi=rGanZhi.substring(0,1);
        rZhi2=rGanZhi.substring(1,2);
        hZhi=hGanZhi.substring(0,1);
        hZhi2=hGanZhi.substring(1,2);
    }
    public void computeGods(String riGan) { // 计算十神
        if (  riGan.length() < 1  ) {
            return;
        }
        nZhiShiShen = GanZhiTables.tenGod(riGan, nZhi);
        nZhi2ShiShen = GanZhiTables.tenGod(riGan, nZhi2);
        yZhiShiShen = GanZhiTables.tenGod(riGan, yZhi);
        yZhi2ShiShen = GanZhiTables.tenGod(riGan, yZhi2);
        rZhiShiShen = GanZhiTables.tenGod(riGan, rZhi);
        rZhi2ShiShen = GanZhiTables.tenGod(riGan, rZhi2);
        hZhiShiShen = GanZhiTables.tenGod(riGan, hZhi);
        hZhi2ShiShen = GanZhiTables.tenGod(riGan, hZhi2);
    }

}
