/*
 * Builds a fixed explanatory text for the 追魂铲度 technique. It joins an intro, a five-row table of
 * birth-year stems with their 追 and 铲 branches, an application paragraph and a closing note, using
 * newlines.
 */
package app.settings;

public class ReportText {
    public static String content = "";

    /**
     * 获取追魂铲度说明文本
     */
    public String getReportText() {
        // Reads neither the static content field nor any instance state, so every call returns the
        // same string.
        String impStr = "‘追魂铲度’是通过大运看生死或重大灾难的一个种技法，有‘男怕追魂，女怕铲度’之说，软件整理了一类起法，供参考：";

        // 追魂铲度
        impStr += "\n\n1. 口诀";
        impStr += "  \n\n生年   追魂     铲度     合看日";
        impStr += "  \n甲己  追未申  铲丑寅  怕冲杀";
        impStr += "  \n乙庚  追卯辰  铲酉戌  怕刃杀";
        impStr += "  \n丙辛  追寅丑  铲申未  怕刃杀";
        impStr += "  \n丁壬  追亥子  铲申未  见刃冲杀";
        impStr += "  \n戊癸  追酉戌  铲巳午  见刃冲杀";

        impStr += "\n\n2. 应用";
        impStr += "  \n\n"
                + "甲或己之年出生的人，行未、申大运为追魂，行丑、寅大运为铲度，在此大运中怕遇到七杀之年，易有凶灾或死亡之灾或亲友死亡。其余以此类推；"
                + "\n年轻人行追魂铲度大运，易有病灾或亲人去世，若中晚年行此运则可能是自己有灾，尤其是老年人，遇到岁运并临，天克地冲，枭神夺食，伤官见官，三刑，自刑之年则易有大灾。"
                ;

        impStr += "\n\n"
                + " 说明";
        impStr += "  \n\n软件收录的只是一种网传起法，并不是权威的方法，因此仅供参考，同时欢迎广大易友批评指正。";

        return impStr;

    }
}
