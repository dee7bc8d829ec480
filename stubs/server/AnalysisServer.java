package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the analysis half of the app's server (/calravio/..., /cesuan/...), which is not
 * part of this project: the account stand-in (StandInServer) plus the analyses, worked out here
 * from the birth data that the app sends, by a small set of plain BaZi rules. The four pillars
 * come from the Julian day number and the solar terms that start the months (the usual
 * year-fraction formula, 1900-2099); the day master's strength gives the pattern and the
 * favourable elements; the ten-year luck pillars run from the month pillar, forward or backward by
 * the year stem and sex, starting at three days a year to the nearest term; each luck period and
 * each year is rated from its stem and branch, and its texts come from the ten gods they stand for.
 * The space analysis names a direction for each pillar's branch and things for its element.
 *
 * The analyses of a birth are kept as cases (cs_no) by user: one free basic analysis each; a paid
 * one is an order that the pay stand-ins never pay, so it stays locked. Every answer of an analysis
 * holds all the keys that the analysis screens read.
 *
 * Run: javac -d target/stand-in stubs/server/*.java && java -cp target/stand-in server.AnalysisServer [port]
 */
public class AnalysisServer extends StandInServer {

    static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    static final int[] ZHI_WX = {4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4};
    static final String WX = "木火土金水";
    /** The term that starts each Gregorian month's pillar month (小寒 ... 大雪), 20th and 21st century. */
    static final double[] C20 = {6.11, 4.6295, 6.3826, 5.59, 6.318, 6.5, 7.928, 8.35, 8.44, 9.098, 8.218, 7.9};
    static final double[] C21 = {5.4055, 3.87, 5.63, 4.81, 5.52, 5.678, 7.108, 7.5, 7.646, 8.318, 7.438, 7.18};
    static final String[] PATTERNS = {"congge_congshi", "zhengge_pianruo", "zhengge_zhpianruo", "zhengge_zhonghe",
            "zhengge_pianwang", "congge_zhuanwang"};
    /** Weight of each relation (same, output, wealth, officer, resource) in each pattern above. */
    static final int[][] WEIGHTS = {{-1, 1, 1, 1, -1}, {1, -1, -1, -1, 1}, {1, 0, -1, 0, 1}, {-1, 1, 1, 0, 0},
            {-1, 0, 1, 1, -1}, {1, 0, -1, -1, 1}};
    static final String[] RATING = {"很差", "较差", "偏差", "一般", "偏好", "较好", "很好"};
    static final String[][] GODS = {{"比肩", "劫财"}, {"食神", "伤官"}, {"偏财", "正财"}, {"七杀", "正官"}, {"偏印", "正印"}};
    static final String[] ORGANS = {"肝胆", "心脏与血液", "脾胃", "肺与呼吸道", "肾与泌尿"};
    static final String[][] CAREER = {
            {"得朋友同事相助，合作顺利", "竞争压力大，防合作纠纷与破耗"},
            {"才华得以发挥，利于技术、创作与表达", "言行易冲动，与上级不和，工作多变动"},
            {"收入增加，利于经营与投资", "钱财耗散，投资宜谨慎"},
            {"利于升职、考试，得到认可", "压力大，易受约束或惹是非"},
            {"利于学习进修，得长辈贵人帮助", "思虑多而行动少，机会易错失"}};
    static final String[][] LIUQIN = {
            {"与兄弟朋友往来融洽", "与兄弟朋友易有争执或钱财往来"},
            {"与晚辈子女关系融洽", "与晚辈子女沟通不畅，多操心"},
            {"父亲或家中长辈得力", "父亲或家中长辈身体、事务需多关心"},
            {"家庭责任得到承认", "家中事务多，压力较大"},
            {"与母亲长辈关系融洽，得照顾", "母亲长辈需多关心，或意见分歧"}};
    static final String[] CHARACTER = {"为人正直，有上进心，富有同情心", "热情开朗，积极主动，做事有冲劲",
            "稳重踏实，守信用，包容心强", "果断刚毅，讲原则，重义气", "聪明灵活，善于变通，思维敏捷"};
    static final String[] THINGS = {"木质家具、书籍、绿植", "灯具、电器、红色饰品", "陶瓷、石器、黄色物品",
            "金属器物、钟表、白色物品", "鱼缸、水具、黑色或蓝色物品"};
    static final String[] DIRECTIONS = {"北方", "东北偏北", "东北偏东", "东方", "东南偏东", "东南偏南", "南方",
            "西南偏南", "西南偏西", "西方", "西北偏西", "西北偏北"};

    /** Analyses made (free) or ordered (paid), by cs_no. */
    public final Map<String, Case> cases = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    /** Users who have had their free analysis. */
    public final Set<String> freeUsed = java.util.Collections.synchronizedSet(new HashSet<>());
    int nextCase = 1;

    public static class Case {
        public int id;
        public String csNo;
        public String owner;
        public String name = "";
        public int year, month, day, hour, minute, sex, thisYear = 1;
        public String pattern = "";
        public int basic, oneLuck, twoYear, space;
        public boolean paid;
        public long time = System.currentTimeMillis();
    }

    public AnalysisServer() throws Exception {
        super();
    }

    public static void main(String[] args) throws Exception {
        serve(new AnalysisServer(), "Stand-in server (with analyses)", args);
    }

    @Override
    synchronized Object answer(String path, Map<String, String> p, byte[] upload) throws Exception {
        Object a = analysis(path, p);
        return a != null ? a : super.answer(path, p, upload);
    }

    Object analysis(String path, Map<String, String> p) {
        int thisYear = LocalDate.now().getYear();
        Case c;
        switch (path) {
            case "/cesuan/QueryCs2025":
                c = p.containsKey("cs_no") ? cases.get(p.get("cs_no")) : birth(p, "year", "month", "day", "hour", "sex");
                if (c == null || !c.paid) return json(r(15));
                if ("2".equals(p.get("hour_i")) && p.containsKey("hour")) c = withHour(c, (int) number(p.get("hour")));
                return full(c, pattern(p.get("last"), c.pattern), thisYear);
            case "/calravio/QuerySingleCsRes":
                // by number (csno), or by the list's record id (cs_no) for the older screens
                c = p.containsKey("csno") ? cases.get(p.get("csno")) : byId(p.get("cs_no"), p.get("u_id"));
                return c == null || !c.paid ? json(r(15)) : full(c, c.pattern, thisYear);
            case "/calravio/QueryCsFy":
                if (p.containsKey("sample")) {
                    return full(sample(), "", thisYear);
                }
                Map<String, Object> fees = r(0);
                fees.put("cs_fy_list", new Raw(json(List.of(fee("fxbefore", 8.8), fee("fxoneluck", 12.8),
                        fee("fxtwoyear", 6.8), fee("fxspace", 15.8)))));
                return json(fees);
            case "/calravio/BasicAndOneLiuYear":
                c = cases.get(p.get("cs_no"));
                if (c == null || !c.paid) return json(r(18));
                if ("1".equals(p.get("st"))) c = withHour(c, (int) number(p.get("hour")));
                return full(c, c.pattern, thisYear);
            case "/calravio/BasicAndOneLiuyearFree":
                // the free analysis of the basic part, once a user
                if (!freeUsed.add(String.valueOf(p.get("u_id")))) return json(r(18));
                c = birth(p, "yal_both_year", "yal_both_month", "yal_both_day", "yal_both_hour", "sex");
                return full(c, "", thisYear);
            case "/calravio/OneLuck":
                c = cases.get(p.get("cs_no"));
                return c == null || !c.paid ? json(r(15)) : full(c, c.pattern, thisYear);
            case "/calravio/AddToCsCom":
                return json(order(p));
            case "/cesuan/Confirmcs2024": {
                c = cases.get(p.get("cs_no"));
                // an order is confirmed once paid; the pay stand-ins never pay
                return json(r(c != null && c.paid ? 0 : 8));
            }
            case "/calravio/QuerySingleCsList": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Case x : cases.values()) {
                    if (x.paid && x.owner.equals(p.get("u_id")) && x.year == number(p.get("year"))
                            && x.month == number(p.get("month")) && x.day == number(p.get("day"))) {
                        rows.add(row(x));
                    }
                }
                Map<String, Object> m = r(0);
                m.put("hasfree", !freeUsed.contains(String.valueOf(p.get("u_id"))));
                m.put("r_page", new Raw(json(rows)));
                return json(m);
            }
            case "/cesuan/QuerycsList2024": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Case x : cases.values()) {
                    if (x.paid && x.owner.equals(p.get("u_id"))) rows.add(row(x));
                }
                return page(rows, p);
            }
            case "/calravio/QueryCsList": {
                // the older list: one row for each kind of analysis that a case holds
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Case x : cases.values()) {
                    if (!x.paid || !x.owner.equals(p.get("u_id"))) continue;
                    int[] parts = {x.basic, x.basic, x.oneLuck, x.oneLuck, x.twoYear, x.twoYear, x.space};
                    String[] kinds = {"basic", "fxbefore", "oneluck", "fxoneluck", "twoyear", "fxtwoyear", "fxspace"};
                    for (int i = 0; i < kinds.length; i++) {
                        if (parts[i] != 1) continue;
                        Map<String, Object> m = row(x);
                        m.put("b_minite", x.minute);
                        m.put("b_zws", 0);
                        m.put("cs_lx", kinds[i]);
                        m.put("bcon", false);
                        rows.add(m);
                    }
                }
                return page(rows, p);
            }
            case "/cesuan/DeleteSinglecs2024":
            case "/calravio/DeleteSingleCs":
                c = byId(p.get("id"), p.get("u_id"));
                if (c == null) return json(r(1));
                cases.remove(c.csNo);
                return json(r(0));
            case "/calravio/UpdateSingleCsName":
                c = byId(p.get("id"), p.get("u_id"));
                if (c == null) return json(r(1));
                c.name = String.valueOf(p.get("cs_name"));
                return json(r(0));
            default:
                return null;
        }
    }

    /** A case whose analyses were all paid (as the real server holds after a payment). */
    public Case paidCase(String owner, int year, int month, int day, int hour, int sex) {
        Case c = new Case();
        c.owner = owner;
        c.year = year;
        c.month = month;
        c.day = day;
        c.hour = hour;
        c.sex = sex;
        c.id = nextCase++;
        c.csNo = "CS" + (100000 + c.id);
        c.basic = c.oneLuck = c.twoYear = c.space = 1;
        c.paid = true;
        cases.put(c.csNo, c);
        return c;
    }

    Case byId(String id, String owner) {
        for (Case x : cases.values()) {
            if (String.valueOf(x.id).equals(id) && x.owner.equals(owner)) return x;
        }
        return null;
    }

    static Map<String, Object> fee(String name, double value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fy_name", name);
        m.put("fy_v", value);
        return m;
    }

    static Map<String, Object> row(Case x) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cs_id", x.id);
        m.put("cs_no", x.csNo);
        m.put("b_year", x.year);
        m.put("b_month", x.month);
        m.put("b_day", x.day);
        m.put("b_hour", x.hour);
        m.put("b_sex", x.sex);
        m.put("cs_time", x.time);
        m.put("u_name", x.name.length() > 0 ? x.name : "nul");
        m.put("b_basic", x.basic);
        m.put("b_oneluck", x.oneLuck);
        m.put("b_twoyear", x.twoYear);
        m.put("b_space", x.space);
        return m;
    }

    /** AddToCsCom: a free basic analysis is made at once; a paid order waits for a payment. */
    Map<String, Object> order(Map<String, String> p) {
        String owner = p.get("u_id");
        if (owner == null || user(p) == null) return r(5);
        Case c = birth(p, "yal_year", "yal_month", "yal_day", "yal_hour", "sex");
        c.owner = owner;
        c.minute = (int) number(p.get("yal_minute"));
        c.name = p.getOrDefault("uname", "");
        c.thisYear = (int) number(p.getOrDefault("thisyear", "1"));
        c.pattern = p.getOrDefault("cspattern", "");
        c.id = nextCase++;
        c.csNo = "CS" + (100000 + c.id);
        boolean free = "1".equals(p.get("bfree"));
        c.paid = false;
        if (free) {
            if (!freeUsed.add(owner)) return r(16);
            c.basic = 1;
            c.paid = true;
        } else {
            c.basic = (int) number(p.get("bbasic"));
            c.oneLuck = (int) number(p.get("boneluck"));
            c.twoYear = (int) number(p.get("btwoyear"));
            c.space = (int) number(p.get("bspace"));
        }
        cases.put(c.csNo, c);
        Map<String, Object> m = r(0);
        if (free) {
            m.put("csno", c.csNo);
        } else {
            m.put("trade_no", c.csNo);
            m.put("s_m_no", c.csNo);
            m.put("appid", "stand-in");
            m.put("partnerid", "stand-in");
            m.put("prepayid", c.csNo);
            m.put("noncestr", Long.toHexString(random.nextLong()));
            m.put("timestamp", System.currentTimeMillis() / 1000);
            m.put("sign", "unsigned");
        }
        return m;
    }

    static Case birth(Map<String, String> p, String y, String mo, String d, String h, String sex) {
        Case c = new Case();
        c.year = (int) number(p.get(y));
        c.month = (int) number(p.get(mo));
        c.day = (int) number(p.get(d));
        c.hour = (int) number(p.get(h));
        c.sex = (int) number(p.get(sex));
        c.paid = true;
        c.owner = String.valueOf(p.get("u_id"));
        return c;
    }

    /** The app's sample chart (SummaryAndAllLucksView's sample birth). */
    static Case sample() {
        Case c = new Case();
        c.year = 2013;
        c.month = 9;
        c.day = 25;
        c.hour = 20;
        c.sex = 1;
        c.paid = true;
        return c;
    }

    static Case withHour(Case c, int hour) {
        Case x = new Case();
        x.year = c.year;
        x.month = c.month;
        x.day = c.day;
        x.sex = c.sex;
        x.thisYear = c.thisYear;
        x.hour = hour;
        x.paid = c.paid;
        return x;
    }

    static String pattern(String asked, String stored) {
        for (String s : PATTERNS) {
            if (s.equals(asked)) return s;
        }
        return stored == null ? "" : stored;
    }

    // ---- the chart ----

    /** The four pillars (year, month, day, hour) of a birth, its strength and luck pillars. */
    public static class Chart {
        public final int[] gan = new int[4];
        public final int[] zhi = new int[4];
        public int year, sex, dm, support, pattern, startAge;
        public boolean forward;
        public final int[] count = new int[5];

        public Chart(int year, int month, int day, int hour, int sex) {
            this.year = year;
            this.sex = sex;
            int jdn = jdn(year, month, day);
            int dayIdx = Math.floorMod(jdn + 49, 60);
            gan[2] = dayIdx % 10;
            zhi[2] = dayIdx % 12;
            int jie = jieDay(year, month);
            zhi[1] = (day >= jie ? month : month - 1) % 12;
            int effYear = month > 2 || (month == 2 && day >= jie) ? year : year - 1;
            int yearIdx = Math.floorMod(effYear - 4, 60);
            gan[0] = yearIdx % 10;
            zhi[0] = yearIdx % 12;
            gan[1] = (gan[0] % 5 * 2 + 2 + Math.floorMod(zhi[1] - 2, 12)) % 10;
            zhi[3] = (hour + 1) / 2 % 12;
            gan[3] = (gan[2] % 5 * 2 + zhi[3]) % 10;
            dm = gan[2] / 2;
            for (int i = 0; i < 4; i++) {
                if (i != 2) count[gan[i] / 2]++;
                count[ZHI_WX[zhi[i]]]++;
                int w = i == 1 ? 3 : 1;
                int rel = relation(ZHI_WX[zhi[i]]);
                if (rel == 0 || rel == 4) support += w;
                if (i != 2 && (relation(gan[i] / 2) == 0 || relation(gan[i] / 2) == 4)) support++;
            }
            pattern = support >= 8 ? 5 : support >= 6 ? 4 : support == 5 ? 3 : support == 4 ? 2 : support >= 2 ? 1 : 0;
            forward = (gan[0] % 2 == 0) == (sex == 1);
            // three days to the nearest term in the direction of the lucks make a year
            int[] term = forward ? nextJie(year, month, day) : prevJie(year, month, day);
            int days = Math.abs(jdn(term[0], term[1], term[2]) - jdn);
            startAge = Math.max(1, Math.round(days / 3f));
        }

        /** 0 same, 1 output, 2 wealth, 3 officer, 4 resource, as the element stands to the day master. */
        public int relation(int element) {
            return Math.floorMod(element - dm, 5);
        }

        public int weight(int element) {
            return WEIGHTS[pattern][relation(element)];
        }

        /** -3 (很差) to 3 (很好): the stem counts once, the branch twice. */
        public int rating(int g, int z) {
            return weight(g / 2) + 2 * weight(ZHI_WX[z]);
        }

        public String god(int g) {
            return GODS[relation(g / 2)][g % 2 == gan[2] % 2 ? 0 : 1];
        }

        public String pillar(int i) {
            return name(gan[i], zhi[i]);
        }

        /** The sexagenary index of luck period i (0 the first). */
        public int luck(int i) {
            int month = Math.floorMod(6 * gan[1] - 5 * zhi[1], 60);
            return Math.floorMod(month + (forward ? i + 1 : -i - 1), 60);
        }

        public int luckYear(int i) {
            return year + startAge + 10 * i;
        }
    }

    static String name(int g, int z) {
        return "" + GAN.charAt(g) + ZHI.charAt(z);
    }

    static int jdn(int y, int m, int d) {
        int a = (14 - m) / 12;
        int yy = y + 4800 - a;
        int mm = m + 12 * a - 3;
        return d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - yy / 100 + yy / 400 - 32045;
    }

    static int jieDay(int year, int month) {
        int y = year % 100;
        double c = year >= 2000 ? C21[month - 1] : C20[month - 1];
        int leap = month <= 2 ? Math.floorDiv(y - 1, 4) : y / 4;
        return (int) Math.floor(y * 0.2422 + c) - leap;
    }

    static int[] nextJie(int y, int m, int d) {
        if (d < jieDay(y, m)) return new int[]{y, m, jieDay(y, m)};
        int ny = m == 12 ? y + 1 : y, nm = m == 12 ? 1 : m + 1;
        return new int[]{ny, nm, jieDay(ny, nm)};
    }

    static int[] prevJie(int y, int m, int d) {
        if (d >= jieDay(y, m)) return new int[]{y, m, jieDay(y, m)};
        int py = m == 1 ? y - 1 : y, pm = m == 1 ? 12 : m - 1;
        return new int[]{py, pm, jieDay(py, pm)};
    }

    // ---- the answers ----

    /** Every key that the analysis screens read, for one birth. */
    static String full(Case c, String asked, int thisYear) {
        Chart ch = new Chart(c.year, c.month, c.day, c.hour, c.sex);
        for (int i = 0; i < PATTERNS.length; i++) {
            if (PATTERNS[i].equals(asked)) ch.pattern = i;
        }
        Map<String, Object> m = r(0);
        String bz = (c.sex == 1 ? "乾造 " : "坤造 ") + ch.pillar(0) + " " + ch.pillar(1) + " " + ch.pillar(2) + " "
                + ch.pillar(3);
        m.put("bz_info", "阳历" + c.year + "年" + c.month + "月" + c.day + "日" + c.hour + "时 " + bz);
        m.put("bztime", m.get("bz_info"));
        m.put("bz_byear", c.year);
        m.put("current_year", thisYear);
        m.put("this_year", c.thisYear);
        m.put("bz_pattern", PATTERNS[ch.pattern]);
        List<Object> candidates = new ArrayList<>();
        for (int i = Math.max(0, ch.pattern - 1); i <= Math.min(PATTERNS.length - 1, ch.pattern + 1); i++) {
            Map<String, Object> pm = new LinkedHashMap<>();
            pm.put("p", PATTERNS[i]);
            candidates.add(pm);
        }
        m.put("whole_ppatterns", new Raw(json(candidates)));
        whole(ch, m);
        // the recent-relationship analysis: of the coming five years, those with the spouse star, or
        // whose branch combines with or clashes the day branch (the spouse palace)
        StringBuilder peak = new StringBuilder();
        for (int y = thisYear; y < thisYear + 5; y++) {
            int idx = Math.floorMod(y - 4, 60), z = idx % 12;
            int spouse = ch.sex == 1 ? 2 : 3;
            if (ch.relation(idx % 10 / 2) == spouse || ch.relation(ZHI_WX[z]) == spouse
                    || (z + ch.zhi[2]) % 12 == 1 || Math.abs(z - ch.zhi[2]) == 6) join(peak, y + "年" + yearName(y));
        }
        m.put("recent_marrage", peak.length() == 0 ? "近五年未见明显的感情高发年。" : "感情高发年：" + peak + "。");

        List<Object> lucks = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < 8; i++) {
            int idx = ch.luck(i);
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("luck_name", name(idx % 10, idx % 12));
            l.put("luck_year", ch.luckYear(i));
            int xj = ch.rating(idx % 10, idx % 12);
            l.put("luck_xj", xj);
            l.put("luck_xjstr", RATING[xj + 3]);
            lucks.add(l);
            if (ch.luckYear(i) <= thisYear) current = i;
        }
        m.put("bz_lucks", new Raw(json(lucks)));
        boolean started = ch.luckYear(0) <= thisYear;
        m.put("hasluck", started);
        m.put("last_luck", new Raw(json(luck(ch, started && current > 0 ? current - 1 : current, "luck_"))));
        Map<String, Object> next = luck(ch, started ? current + 1 : 0, "luck_");
        m.put("next_luck", new Raw(json(next)));
        // the older one-luck screen reads the next luck flat, its points joined
        m.put("luck_name_info", next.get("luck_info"));
        m.put("luck_xj", next.get("luck_xj"));
        m.put("luck_summary", next.get("luck_summary"));
        flat(next, "luck_", m, "luck_");
        m.put("cs_luck_startyear", ch.luckYear(current));
        m.put("cs_luck_name", ((Map<?, ?>) lucks.get(current)).get("luck_name"));

        m.put("hasly", true);
        Map<String, Object> last = year(ch, thisYear - 1);
        last.put("name_info", (thisYear - 1) + "年" + yearName(thisYear - 1));
        m.put("last_year", new Raw(json(last)));
        // the older basic screen reads the year before flat, both halves
        m.put("liuyear_name_info", last.get("name_info"));
        m.put("liuyear_count", last.get("liuyear_count"));
        m.put("liuyear_switch", last.get("liuyear_switch"));
        for (String half : new String[]{"1", "22"}) {
            String to = half.equals("1") ? "ly1_" : "ly2_";
            m.put(to + "xj", last.getOrDefault("ly" + half + "_xj", 0));
            m.put(to + "summary", last.getOrDefault("ly" + half + "_summary", ""));
            flat(last, "ly" + half + "_", m, to);
        }
        int first = c.thisYear == 1 ? thisYear : thisYear + 1;
        m.put("first_name", first + "年" + yearName(first));
        m.put("second_name", (first + 1) + "年" + yearName(first + 1));
        m.put("first_ly", new Raw(json(year(ch, first))));
        m.put("second_ly", new Raw(json(year(ch, first + 1))));

        m.put("yearmonth", new Raw(json(List.of(place(ch, 0), place(ch, 1)))));
        m.put("monthday", new Raw(json(List.of(place(ch, 1), place(ch, 2)))));
        m.put("daytime", new Raw(json(List.of(place(ch, 2), place(ch, 3)))));
        return json(m);
    }

    static String yearName(int y) {
        int idx = Math.floorMod(y - 4, 60);
        return name(idx % 10, idx % 12);
    }

    static void whole(Chart ch, Map<String, Object> m) {
        String strength = ch.pattern >= 3 ? "自我意识较强，有主见，不轻易改变想法" : "为人谦和，重视他人的意见与支持";
        m.put("whole_character", "日主" + GAN.charAt(ch.gan[2]) + WX.charAt(ch.dm) + "，" + CHARACTER[ch.dm] + "；" + strength + "。");
        int resource = ch.count[(ch.dm + 4) % 5];
        int same = ch.count[ch.dm] - 1;
        m.put("whole_liuqin", (resource > 0 ? "父母缘分较深，早年得长辈照顾" : "早年较独立，与长辈聚少离多")
                + "；" + (same >= 2 ? "兄弟姐妹或朋友较多，彼此相助" : "兄弟姐妹较少，凡事多靠自己") + "。");
        int weak = 0, strong = 0;
        for (int e = 0; e < 5; e++) {
            if (ch.count[e] < ch.count[weak]) weak = e;
            if (ch.count[e] > ch.count[strong]) strong = e;
        }
        m.put("whole_health", WX.charAt(weak) + "弱，注意" + ORGANS[weak] + "方面的健康；" + WX.charAt(strong)
                + "旺，" + ORGANS[strong] + "方面不宜过劳。");
        int spouse = ch.sex == 1 ? (ch.dm + 2) % 5 : (ch.dm + 3) % 5;
        int n = ch.count[spouse];
        String marriage = n == 0 ? "配偶星不显，感情宜晚定" : n == 1 ? "感情专一，婚姻较稳定" : "异性缘较好，需注意感情专一";
        if (Math.abs(ch.zhi[2] - ch.zhi[1]) == 6) marriage += "；夫妻宫逢冲，婚后需多沟通";
        m.put("whole_marrage", marriage + "。");
        m.put("yin_health", resource == 0 ? ORGANS[(ch.dm + 4) % 5] : "");
        m.put("cai_health", ch.count[(ch.dm + 2) % 5] == 0 ? ORGANS[(ch.dm + 2) % 5] : "");
    }

    /** Luck period i under prefix (luck_): its name, years, rating, summary and points. */
    static Map<String, Object> luck(Chart ch, int i, String pre) {
        int idx = ch.luck(Math.min(i, 7));
        int y = ch.luckYear(Math.min(i, 7));
        Map<String, Object> l = new LinkedHashMap<>();
        l.put(pre + "name", name(idx % 10, idx % 12));
        l.put(pre + "year", y);
        int xj = ch.rating(idx % 10, idx % 12);
        l.put(pre + "xj", xj);
        l.put(pre + "xjstr", RATING[xj + 3]);
        l.put(pre + "info", y + "-" + (y + 9) + "年 " + name(idx % 10, idx % 12) + "运");
        l.put(pre + "summary", summary(ch, idx % 10, idx % 12, "此运"));
        points(ch, idx % 10, idx % 12, pre, l);
        return l;
    }

    /** Year y: one half, or two when a luck period starts in it (split at the 3rd lunar month). */
    static Map<String, Object> year(Chart ch, int y) {
        Map<String, Object> m = new LinkedHashMap<>();
        int idx = Math.floorMod(y - 4, 60);
        int g = idx % 10, z = idx % 12;
        boolean change = false;
        for (int i = 0; i < 8; i++) {
            if (ch.luckYear(i) == y && i > 0) change = true;
        }
        m.put("liuyear_count", change ? 2 : 1);
        m.put("liuyear_switch", change ? 3 : 0);
        m.put("ly1_xj", clamp(ch.rating(g, z)));
        m.put("liuyear_note1", y + "年" + name(g, z) + (change ? "，交运之前" : ""));
        m.put("ly1_summary", summary(ch, g, z, "此年"));
        points(ch, g, z, "ly1_", m);
        if (change) {
            m.put("ly22_xj", clamp(ch.rating(g, z) + (ch.weight(g / 2) >= 0 ? 1 : -1)));
            m.put("liuyear_note22", y + "年" + name(g, z) + "，交运之后");
            m.put("ly22_summary", summary(ch, g, z, "交运后此年"));
            points(ch, g, z, "ly22_", m);
        }
        return m;
    }

    static int clamp(int xj) {
        return Math.max(-3, Math.min(3, xj));
    }

    static String summary(Chart ch, int g, int z, String what) {
        int xj = clamp(ch.rating(g, z));
        return what + "天干" + GAN.charAt(g) + WX.charAt(g / 2) + "为" + ch.god(g) + "，地支" + ZHI.charAt(z)
                + WX.charAt(ZHI_WX[z]) + "为" + GODS[ch.relation(ZHI_WX[z])][z % 2 == ch.gan[2] % 2 ? 0 : 1]
                + "，整体运势" + RATING[xj + 3] + (xj > 0 ? "，宜积极进取。" : xj < 0 ? "，宜守成稳健。" : "，宜顺势而为。");
    }

    /** The favourable (xi) and unfavourable (xiong) points of a stem and branch, by field. */
    static void points(Chart ch, int g, int z, String pre, Map<String, Object> m) {
        String[] fields = {"sy", "health", "marriage", "liuqin", "other"};
        for (String kind : new String[]{"xi", "xiong"}) {
            for (String f : fields) m.put(pre + kind + "_" + f, "");
        }
        int spouse = ch.sex == 1 ? 2 : 3;
        for (int e : new int[]{g / 2, ZHI_WX[z]}) {
            int w = ch.weight(e);
            if (w == 0) continue;
            String kind = w > 0 ? "xi" : "xiong";
            int side = w > 0 ? 0 : 1;
            int rel = ch.relation(e);
            add(m, pre + kind + "_sy", CAREER[rel][side]);
            add(m, pre + kind + "_liuqin", LIUQIN[rel][side]);
            add(m, pre + kind + "_health", w > 0 ? "精力较好，身体状况平稳" : "注意" + ORGANS[e] + "方面的健康");
            if (rel == spouse) add(m, pre + kind + "_marriage", w > 0 ? "感情有进展，利于恋爱婚姻" : "感情多波折，注意沟通与包容");
        }
        if (Math.abs(z - ch.zhi[2]) == 6) add(m, pre + "xiong_other", "日支逢冲，注意出行安全与居住变动");
        if (z == ch.zhi[2]) add(m, pre + "xi_other", "日支伏吟，宜安守，适合整理旧事");
    }

    static void add(Map<String, Object> m, String key, String text) {
        String old = String.valueOf(m.getOrDefault(key, ""));
        if (!old.contains(text)) m.put(key, old.length() == 0 ? text : old + "；" + text);
    }

    /** The older screens' flat texts: points joined, by field, plus an action note. */
    static void flat(Map<String, Object> from, String pre, Map<String, Object> to, String toPre) {
        StringBuilder xi = new StringBuilder(), xiong = new StringBuilder();
        for (String f : new String[]{"sy", "other"}) {
            join(xi, from.get(pre + "xi_" + f));
            join(xiong, from.get(pre + "xiong_" + f));
        }
        to.put(toPre + "xi", xi.toString());
        to.put(toPre + "xiong", xiong.toString());
        for (String f : new String[]{"health", "liuqin", "marriage"}) {
            StringBuilder sb = new StringBuilder();
            join(sb, from.get(pre + "xi_" + f));
            join(sb, from.get(pre + "xiong_" + f));
            to.put(toPre + f, sb.toString());
        }
        Object xj = from.get(pre + "xj");
        int v = xj instanceof Integer ? (Integer) xj : 0;
        to.put(toPre + "action", v > 0 ? "把握机会，主动作为" : v < 0 ? "稳中求进，不宜冒进" : "量力而行，循序渐进");
    }

    static void join(StringBuilder sb, Object text) {
        if (text == null || String.valueOf(text).length() == 0) return;
        if (sb.length() > 0) sb.append("；");
        sb.append(text);
    }

    /** The space analysis of pillar i: the direction of its branch, the things of its element. */
    static Map<String, Object> place(Chart ch, int i) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fw", ch.pillar(i) + "：" + DIRECTIONS[ch.zhi[i]]);
        m.put("wp", THINGS[ZHI_WX[ch.zhi[i]]] + (ch.weight(ZHI_WX[ch.zhi[i]]) < 0 ? "（宜少放）" : "（宜多放）"));
        return m;
    }
}
