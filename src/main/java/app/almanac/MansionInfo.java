/*
 * Holds a static list of 28 mansion entries, each built from a one-character Chinese name and a
 * star name. The entries follow the same index order as LunarMansionTable, so mansions[i] and
 * mansionNames[i] describe the same mansion; for example index 0 is 角 here and 角木蛟 there.
 */
package app.almanac;

public class MansionInfo {
    public final String chineseName;   // 中文宿名

    /**
     * The array reference is final, but its slots can still be reassigned. Indexes 0 to 27 also
     * line up with mansionWidths and mansionStarts.
     */
    public static final MansionInfo[] mansions = {
            new MansionInfo("角",  "Spica"),
            new MansionInfo("亢",  "Kappa Virginis"),
            new MansionInfo("氐",  "Alpha Librae"),
            new MansionInfo("房",  "Pi Scorpii"),
            new MansionInfo("心",  "Antares"),
            new MansionInfo("尾",  "Mu Scorpii"),
            new MansionInfo("箕",  "Gamma Sagittarii"),
            new MansionInfo("斗",  "Phi Sagittarii"),
            new MansionInfo("牛",  "Beta Capricorni"),
            new MansionInfo("女",  "Epsilon Aquarii"),
            new MansionInfo("虚",  "Beta Aquarii"),
            new MansionInfo("危",  "Alpha Aquarii"),
            new MansionInfo("室",  "Alpha Pegasi"),
            new MansionInfo("壁",  "Gamma Pegasi"),
            new MansionInfo("奎",  "Eta Andromedae"),
            new MansionInfo("娄",  "Beta Arietis"),
            new MansionInfo("胃",  "35 Arietis"),
            new MansionInfo("昴",  "Eta Tauri"),
            new MansionInfo("毕",  "Alpha Tauri"),
            new MansionInfo("觜",  "Lambda Orionis"),
            new MansionInfo("参",  "Delta Orionis"),
            new MansionInfo("井",  "Mu Geminorum"),
            new MansionInfo("鬼",  "Theta Cancri"),
            new MansionInfo("柳",  "Delta Leonis"),
            new MansionInfo("星",  "Alpha Leonis"),
            new MansionInfo("张",  "Upsilon Leonis"),
            new MansionInfo("翼",  "Alpha Crateris"),
            new MansionInfo("轸",  "Gamma Corvi")
    };

    public MansionInfo(String chineseName, String starName) {
        // chineseName is final, so an entry's name cannot change after construction.
        this.chineseName = chineseName;
    }
}
