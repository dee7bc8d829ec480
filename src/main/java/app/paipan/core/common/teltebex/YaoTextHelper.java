package app.paipan.core.common.teltebex;

/**
 * Liuyao rules: casting a hexagram from the time, the eight palaces, najia branches, six
 * relatives, six spirits, hidden spirits and the judgement texts.
 * A yao code has six characters from the bottom line up: '1' static yang, '2' static yin,
 * '3' moving yang and '0' moving yin. A hexagram key is six '1'/'0' line bits, bottom first.
 */
public class YaoTextHelper {
    /** Trigrams in Xiantian order 1-8, with their line bits (bottom first) and images. */
    public static final String[] TRIGRAMS = {"乾", "兑", "离", "震", "巽", "坎", "艮", "坤"};
    /**
     * Entry i of TRIGRAM_BITS, TRIGRAM_IMAGES, TRIGRAM_ELEMENTS and NAJIA belongs to TRIGRAMS[i];
     * trigramOf and trigramIndex return that shared index.
     */
    public static final String[] TRIGRAM_BITS = {"111", "110", "101", "100", "011", "010", "001", "000"};
    public static final String[] TRIGRAM_IMAGES = {"天", "泽", "火", "雷", "风", "水", "山", "地"};
    public static final String[] TRIGRAM_ELEMENTS = {"金", "金", "火", "木", "木", "水", "土", "土"};
    /** Najia branches of each trigram: inner (lower) three lines, then outer (upper) three. */
    public static final String[] NAJIA = {"子寅辰午申戌", "巳卯丑亥酉未", "卯丑亥酉未巳", "子寅辰午申戌",
            "丑亥酉未巳卯", "寅辰午申戌子", "辰午申戌子寅", "未巳卯丑亥酉"};
    /**
     * BRANCH_ELEMENTS.charAt(k) is the element of BRANCHES.charAt(k), and lineText depends on the
     * two strings staying aligned.
     */
    public static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    public static final String BRANCH_ELEMENTS = "水土木木土火火土金金土水";
    /**
     * Listed in generating order, each element feeding the next. relation reads the six relatives
     * from distances in this order, so it must not be re-sorted.
     */
    public static final String ELEMENTS = "木火土金水";
    /**
     * getLiuShen walks this list upward from the day stem's start and wraps after 玄武.
     */
    public static final String[] LIU_SHEN = {"青龙", "朱雀", "勾陈", "螣蛇", "白虎", "玄武"};
    /** The palaces in their traditional order, each with its eight hexagrams (pure, 1-5, 游魂, 归魂). */
    public static final String[] PALACES = {"乾", "坎", "艮", "震", "巽", "离", "坤", "兑"};
    /**
     * NAMES[p] and TEXTS[p] belong to PALACES[p]. Column g is the generation (0 pure, 6 游魂, 7 归魂)
     * and must match bitsOf(p, g).
     */
    public static final String[][] NAMES = {
            {"乾为天", "天风姤", "天山遁", "天地否", "风地观", "山地剥", "火地晋", "火天大有"},
            {"坎为水", "水泽节", "水雷屯", "水火既济", "泽火革", "雷火丰", "地火明夷", "地水师"},
            {"艮为山", "山火贲", "山天大畜", "山泽损", "火泽睽", "天泽履", "风泽中孚", "风山渐"},
            {"震为雷", "雷地豫", "雷水解", "雷风恒", "地风升", "水风井", "泽风大过", "泽雷随"},
            {"巽为风", "风天小畜", "风火家人", "风雷益", "天雷无妄", "火雷噬嗑", "山雷颐", "山风蛊"},
            {"离为火", "火山旅", "火风鼎", "火水未济", "山水蒙", "风水涣", "天水讼", "天火同人"},
            {"坤为地", "地雷复", "地泽临", "地天泰", "雷天大壮", "泽天夬", "水天需", "水地比"},
            {"兑为泽", "泽水困", "泽地萃", "泽山咸", "水山蹇", "地山谦", "雷山小过", "雷泽归妹"}};
    public static final String[][] TEXTS = {
            {"元亨利贞。", "女壮，勿用取女。", "亨，小利贞。", "否之匪人，不利君子贞，大往小来。",
                    "盥而不荐，有孚颙若。", "不利有攸往。", "康侯用锡马蕃庶，昼日三接。", "元亨。"},
            {"习坎，有孚，维心亨，行有尚。", "亨。苦节不可贞。", "元亨利贞，勿用有攸往，利建侯。",
                    "亨小，利贞，初吉终乱。", "己日乃孚，元亨利贞，悔亡。", "亨，王假之，勿忧，宜日中。",
                    "利艰贞。", "贞，丈人吉，无咎。"},
            {"艮其背，不获其身，行其庭，不见其人，无咎。", "亨。小利有攸往。", "利贞，不家食吉，利涉大川。",
                    "有孚，元吉，无咎，可贞，利有攸往。曷之用，二簋可用享。", "小事吉。", "履虎尾，不咥人，亨。",
                    "豚鱼吉，利涉大川，利贞。", "女归吉，利贞。"},
            {"亨。震来虩虩，笑言哑哑。震惊百里，不丧匕鬯。", "利建侯行师。", "利西南，无所往，其来复吉。有攸往，夙吉。",
                    "亨，无咎，利贞，利有攸往。", "元亨，用见大人，勿恤，南征吉。",
                    "改邑不改井，无丧无得，往来井井。汔至亦未繘井，羸其瓶，凶。", "栋桡，利有攸往，亨。", "元亨利贞，无咎。"},
            {"小亨，利有攸往，利见大人。", "亨。密云不雨，自我西郊。", "利女贞。", "利有攸往，利涉大川。",
                    "元亨利贞。其匪正有眚，不利有攸往。", "亨。利用狱。", "贞吉。观颐，自求口实。",
                    "元亨，利涉大川。先甲三日，后甲三日。"},
            {"利贞，亨。畜牝牛，吉。", "小亨，旅贞吉。", "元吉，亨。", "亨，小狐汔济，濡其尾，无攸利。",
                    "亨。匪我求童蒙，童蒙求我。初筮告，再三渎，渎则不告。利贞。", "亨。王假有庙，利涉大川，利贞。",
                    "有孚，窒惕，中吉，终凶。利见大人，不利涉大川。", "同人于野，亨。利涉大川，利君子贞。"},
            {"元亨，利牝马之贞。君子有攸往，先迷后得主，利。西南得朋，东北丧朋。安贞吉。",
                    "亨。出入无疾，朋来无咎。反复其道，七日来复，利有攸往。", "元亨利贞。至于八月有凶。", "小往大来，吉亨。",
                    "利贞。", "扬于王庭，孚号，有厉，告自邑，不利即戎，利有攸往。", "有孚，光亨，贞吉。利涉大川。",
                    "吉。原筮元永贞，无咎。不宁方来，后夫凶。"},
            {"亨，利贞。", "亨，贞，大人吉，无咎，有言不信。", "亨。王假有庙，利见大人，亨，利贞。用大牲吉，利有攸往。",
                    "亨，利贞，取女吉。", "利西南，不利东北；利见大人，贞吉。", "亨，君子有终。",
                    "亨，利贞，可小事，不可大事。飞鸟遗之音，不宜上宜下，大吉。", "征凶，无攸利。"}};
    /**
     * Entry 0 never appears in a subtitle, because build and getYaoCi write 本宫 for generation 0.
     */
    public static final String[] GENERATIONS = {"六冲", "一世", "二世", "三世", "四世", "五世", "游魂", "归魂"};
    /**
     * These are names, not bits: build sets liuHeFlag by exact name match, so each must equal a
     * NAMES entry.
     */
    public static final String[] LIU_HE = {"天地否", "地天泰", "地雷复", "雷地豫", "水泽节", "泽水困", "山火贲", "火山旅"};

    /**
     * Returns -1 for anything but one of the eight three-character keys. Callers that index arrays
     * with the result need valid bits.
     */
    public static int trigramOf(String bits) {
        for (int i = 0; i < 8; i++) {
            if (TRIGRAM_BITS[i].equals(bits)) {
                return i;
            }
        }
        return -1;
    }

    /** Line bits (bottom first) of hexagram number gen in palace p. */
    public static String bitsOf(int p, int gen) {
        String pure = TRIGRAM_BITS[trigramIndex(PALACES[p])] + TRIGRAM_BITS[trigramIndex(PALACES[p])];
        boolean[] flip = new boolean[6];
        if (gen >= 1 && gen <= 5) {
            for (int i = 0; i < gen; i++) flip[i] = true;
        } else if (gen == 6) {
            flip[0] = flip[1] = flip[2] = flip[4] = true;
        } else if (gen == 7) {
            flip[4] = true;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            char c = pure.charAt(i);
            sb.append(flip[i] ? (c == '1' ? '0' : '1') : c);
        }
        return sb.toString();
    }

    public static int trigramIndex(String name) {
        for (int i = 0; i < 8; i++) {
            if (TRIGRAMS[i].equals(name)) return i;
        }
        return -1;
    }

    /** Six relative of a line element seen from the palace element. */
    public static String relation(char palaceElement, char lineElement) {
        int me = ELEMENTS.indexOf(palaceElement);
        int it = ELEMENTS.indexOf(lineElement);
        // Characters outside ELEMENTS give an empty relative instead of an exception.
        if (me < 0 || it < 0) return "";
        // The +5 keeps the difference non-negative. Example: palace 金 (3), line 木 (0): (0 - 3 + 5)
        // % 5 = 2, which gives 妻财.
        int d = (it - me + 5) % 5;
        switch (d) {
            case 0: return "兄弟";
            case 1: return "子孙";
            case 2: return "妻财";
            case 3: return "官鬼";
            default: return "父母";
        }
    }

    /** Najia branch of line i (0 bottom) for the given line bits. */
    public static char najiaBranch(String bits, int i) {
        int lower = trigramOf(bits.substring(0, 3));
        int upper = trigramOf(bits.substring(3, 6));
        // For i from 3 to 5 the upper trigram's entry is read at the same index, which is its
        // outer half.
        return i < 3 ? NAJIA[lower].charAt(i) : NAJIA[upper].charAt(i);
    }

    public static String lineText(char palaceElement, char branch) {
        // branch must be one of BRANCHES, otherwise indexOf gives -1 and charAt throws. Example:
        // palace 金 with branch 戌 (土) gives "父母戌土".
        char el = BRANCH_ELEMENTS.charAt(BRANCHES.indexOf(branch));
        return relation(palaceElement, el) + branch + el;
    }

    /** Casts the time hexagram: upper from year branch + lunar month + day, lower adds the hour. */
    public String buildYaoCode(String yearPillar, int lunarMonth, int lunarDay, int hour) {
        // The year branch is the pillar's second character. A short pillar or an unknown branch
        // yields an empty code.
        if (yearPillar == null || yearPillar.length() < 2) return "";
        int yearNum = BRANCHES.indexOf(yearPillar.charAt(1)) + 1;
        if (yearNum < 1) return "";
        // Double hours are numbered 1-12 from 子: hours 23 and 0 give 1, hours 1 and 2 give 2, and
        // hour 13 gives 8.
        int hourNum = ((hour + 1) / 2) % 12 + 1;
        // The month's sign is dropped, so m and -m cast the same hexagram.
        int sum1 = yearNum + Math.abs(lunarMonth) + lunarDay;
        int sum2 = sum1 + hourNum;
        // A remainder by 8 maps to trigram indexes 0-7, so a sum divisible by 8 lands on 坤.
        // Likewise the moving line is 0-5, and a sum2 divisible by 6 moves the top line.
        int upper = (sum1 - 1) % 8;
        int lower = (sum2 - 1) % 8;
        int moving = (sum2 - 1) % 6;
        // The lower trigram comes first because codes run bottom up. Example: year 子, month 1, day
        // 1, hour 0: sum1 3 gives upper 离, sum2 4 gives lower 震 and moving index 3, so the code is
        // "122321".
        String bits = TRIGRAM_BITS[lower] + TRIGRAM_BITS[upper];
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            boolean yang = bits.charAt(i) == '1';
            if (i == moving) sb.append(yang ? '3' : '0');
            else sb.append(yang ? '1' : '2');
        }
        return sb.toString();
    }

    public String decodeThisGua(String yaoCode) {
        // Moving lines keep their present polarity: 0 reads yin and 3 reads yang. Example:
        // "122321" gives "100101".
        return decode(yaoCode, "0101", "0123");
    }

    public String decodeToGua(String yaoCode) {
        // Moving lines flip: 0 becomes yang and 3 becomes yin. Example: "122321" gives "100001".
        return decode(yaoCode, "1100", "0123");
    }

    private static String decode(String yaoCode, String to, String from) {
        if (yaoCode == null || yaoCode.length() != 6) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            int k = from.indexOf(yaoCode.charAt(i));
            // Any character outside 0-3 makes the whole code invalid, so the result is null.
            if (k < 0) return null;
            sb.append(to.charAt(k));
        }
        return sb.toString();
    }

    /** Builds the chart data of the hexagram with the given line bits, or null for a bad key. */
    public Hexagram lookupHexagram(String key) {
        if (key == null || key.length() != 6) return null;
        for (int p = 0; p < 8; p++) {
            for (int g = 0; g < 8; g++) {
                // Scans all 64 palace and generation pairs; a key with characters other than 0 and
                // 1 matches none and gives null.
                if (bitsOf(p, g).equals(key)) return build(p, g);
            }
        }
        return null;
    }

    public static Hexagram build(int p, int g) {
        Hexagram h = new Hexagram();
        h.guaName = NAMES[p][g];
        h.guaSubtitle = PALACES[p] + "宫" + (g == 0 ? "本宫" : GENERATIONS[g]);
        h.lineBits = bitsOf(p, g);
        char element = TRIGRAM_ELEMENTS[trigramIndex(PALACES[p])].charAt(0);
        String[] q = new String[6];
        for (int i = 0; i < 6; i++) q[i] = lineText(element, najiaBranch(h.lineBits, i));
        h.liuQin0 = q[0]; h.liuQin1 = q[1]; h.liuQin2 = q[2];
        h.liuQin3 = q[3]; h.liuQin4 = q[4]; h.liuQin5 = q[5];
        // The 世 line is the top for the pure hexagram, line gen-1 for generations 1-5, index 3 for
        // 游魂 and index 2 for 归魂; 应 is always three lines away.
        h.shiIndex = g == 0 ? 5 : g <= 5 ? g - 1 : g == 6 ? 3 : 2;
        h.yingIndex = (h.shiIndex + 3) % 6;
        h.youHunFlag = g == 6 ? 1 : 0;
        h.guiHunFlag = g == 7 ? 1 : 0;
        // Pure hexagrams count as 六冲, along with these two by name.
        h.liuChongFlag = (g == 0 || h.guaName.equals("天雷无妄") || h.guaName.equals("雷天大壮")) ? 1 : 0;
        for (String s : LIU_HE) if (s.equals(h.guaName)) h.liuHeFlag = 1;
        // Relatives missing from the hexagram are hidden under the same line of the palace's pure hexagram.
        if (g != 0) {
            String pure = bitsOf(p, 0);
            // At most two hidden spirits are kept. Missing relatives are taken in this array's
            // order, and a third one is dropped.
            for (String rel : new String[]{"父母", "兄弟", "子孙", "妻财", "官鬼"}) {
                boolean present = false;
                for (String s : q) if (s.startsWith(rel)) present = true;
                if (present) continue;
                for (int i = 0; i < 6; i++) {
                    String t = lineText(element, najiaBranch(pure, i));
                    if (!t.startsWith(rel)) continue;
                    if (h.fuShenIndex < 0) { h.fuShenIndex = i; h.fuShenText = t; }
                    else if (h.secondFuShenIndex < 0) { h.secondFuShenIndex = i; h.secondFuShenText = t; }
                    // The lowest matching line of the pure hexagram wins.
                    break;
                }
            }
        }
        return h;
    }

    /** Six spirit of line index for the day stem: 甲乙 start with 青龙 at the bottom line. */
    public String getLiuShen(String dayStem, int index) {
        int start;
        // A switch on a null String throws NullPointerException, so dayStem must not be null; an
        // unknown stem gives empty.
        switch (dayStem) {
            case "甲": case "乙": start = 0; break;
            case "丙": case "丁": start = 1; break;
            case "戊": start = 2; break;
            case "己": start = 3; break;
            case "庚": case "辛": start = 4; break;
            case "壬": case "癸": start = 5; break;
            default: return "";
        }
        // Example: day 丙, top line (5): (1 + 5) % 6 = 0, which gives 青龙.
        return LIU_SHEN[(start + index) % 6];
    }

    /** The relative of a changed line (such as "子孙亥水") seen from the palace of the named hexagram. */
    public static String getLiuQin(String guaName, String toLiuQin) {
        // The third character of toLiuQin is the branch, as in "子孙亥水". The relative is recomputed
        // from the palace of guaName.
        if (toLiuQin == null || toLiuQin.length() < 3) return "";
        for (int p = 0; p < 8; p++) {
            for (int g = 0; g < 8; g++) {
                if (NAMES[p][g].equals(guaName)) {
                    char element = TRIGRAM_ELEMENTS[trigramIndex(PALACES[p])].charAt(0);
                    return lineText(element, toLiuQin.charAt(2));
                }
            }
        }
        // An unknown hexagram name returns the text unchanged.
        return toLiuQin;
    }

    /** Trigram of three line bits with its image, for the upper (1) or lower (2) half. */
    public String getStarName(String bits, int part) {
        // Empty for anything that is not a three-bit trigram.
        int t = trigramOf(bits);
        if (t < 0) return "";
        return TRIGRAMS[t] + TRIGRAM_IMAGES[t];
    }

    /** Judgement text of the hexagram named by its subtitle (palace and generation) or its name. */
    public String getYaoCi(String name) {
        for (int p = 0; p < 8; p++) {
            for (int g = 0; g < 8; g++) {
                String sub = PALACES[p] + "宫" + (g == 0 ? "本宫" : GENERATIONS[g]);
                // Subtitles are built exactly as in build, so a Hexagram's guaSubtitle finds its
                // text; no match gives null.
                if (NAMES[p][g].equals(name) || sub.equals(name)) return NAMES[p][g] + "：" + TEXTS[p][g];
            }
        }
        return null;
    }
}
