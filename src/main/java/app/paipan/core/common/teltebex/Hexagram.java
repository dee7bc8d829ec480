package app.paipan.core.common.teltebex;

/**
 * One of the 64 hexagrams as the Liuyao chart shows it. Lines run from 0 at the bottom to 5 at the
 * top; each liuQin entry is the relative, the najia branch and its element, such as "父母戌土".
 * An index of -1 means none.
 */
public class Hexagram {
    public String guaName = "";
    public String guaSubtitle = "";
    /**
     * Six '1'/'0' characters, bottom line first; this is the same key that lookupHexagram takes.
     */
    public String lineBits = "";
    public String liuQin0 = "";
    public String liuQin1 = "";
    public String liuQin2 = "";
    public String liuQin3 = "";
    public String liuQin4 = "";
    public String liuQin5 = "";
    /**
     * YaoTextHelper.build always puts yingIndex three lines from shiIndex.
     */
    public int shiIndex = -1;
    public int yingIndex = -1;
    public int fuShenIndex = -1;
    public int secondFuShenIndex = -1;
    public String fuShenText = "";
    public String secondFuShenText = "";
    /**
     * Each flag holds 1 when set, else 0.
     */
    public int liuHeFlag = 0;
    public int liuChongFlag = 0;
    public int youHunFlag = 0;
    public int guiHunFlag = 0;
}
