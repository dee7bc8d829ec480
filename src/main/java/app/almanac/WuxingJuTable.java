/*
 * Static lookup data. juTable has five rows of three entries, and every entry lies between 0 and
 * 4, so each one is a valid index into the five names in juNames.
 */
package app.almanac;

public class WuxingJuTable {
    public static final int[][] juTable = {
                    { 0,1,2},
                    { 1,2,3},
                    { 2,3,0 },
                    { 3,0,1 },
                    { 4,4,4 },
    };
    // 五行局名
    public static final String[] juNames = {
            "水二局",
            "木三局",
            "金四局",
            "土五局",
            "火六局"
    };
}
