/*
 * Gives the stem text for a solar term and a day within that term. stemForTerm reads fixed tables,
 * picking one of four by AppSettings.renYuan. The other methods work from user-defined segments
 * kept in twelve five-slot arrays, one per term. termText and buildAlmanacText each reload those
 * arrays from the custom settings string: clearAll first, then loadRecords, which hands each
 * term's JSON to parseSegments. After that, termText looks up a single day with lookupTerm, and
 * buildAlmanacText renders all twelve terms through formatDays. Every call overwrites the same
 * arrays in place.
 */
package app.ui.listeners;

import android.content.Context;

import org.json.JSONObject;

import app.settings.AppSettings;

public class AlmanacCalculator
{
    /**
     * Each of the twelve arrays holds exactly five records, created once and mutated in place by
     * clearSegments and parseSegments. lookupTerm, formatDays and clearSegments index slots 0 to 4
     * directly. The slots are consecutive day ranges in order. loadRecords fills this array from
     * key "yin" and formatDays labels it 寅; the arrays below follow the same pairing through
     * "chou"/丑 for xiaohan.
     */
    public AlmanacRecord lichun[] = {new AlmanacRecord(), new AlmanacRecord(), new AlmanacRecord(), new AlmanacRecord(), new AlmanacRecord()};
    public AlmanacRecord jingzhe[] = {new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord()};
    public AlmanacRecord qingming[] = {new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord()};
    public AlmanacRecord lixia[] = {new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord()};
    public AlmanacRecord mangzhong[] = {new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord()};
    public AlmanacRecord xiaoshu[] = {new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord()};
    public AlmanacRecord liqiu[] = {new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord()};
    public AlmanacRecord bailu[] = {new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord()};
    public AlmanacRecord hanlu[] = {new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord()};
    public AlmanacRecord lidong[] = {new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord()};
    public AlmanacRecord daxue[] = {new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord()};
    public AlmanacRecord xiaohan[] = {new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord(),new AlmanacRecord()};

    /* 按设置中选定的方案，返回某节气第 day 天对应的天干；无匹配时返回空串 */
    public static String stemForTerm(String term, int day)
    {
        // Stays empty when renYuan matches none of the four scheme codes or the term is not one of
        // the twelve listed.
        String gan = "";
        // renYuan is read on every call, so a settings change applies at once; a null renYuan
        // would throw NullPointerException here.
        if (AppSettings.renYuan.equals("zpzq"))
        {
            // Each cut-off is an inclusive upper bound. For 立春, days up to 7 give 戊, 8 to 14 give
            // 丙, and 15 or later give 甲. Day 0 or a negative day falls into the first range.
            if (term.equals("立春"))
                gan = day <= 7 ? "戊" : (day > 7 && day <= 14 ? "丙" : "甲");
            else if (term.equals("惊蛰"))
                gan = day <= 10 ? "甲" : "乙";
            else if (term.equals("清明"))
                gan = day <= 9 ? "乙" : (day > 9 && day <= 12 ? "癸" : "戊");
            else if (term.equals("立夏"))
                gan = day <= 5 ? "戊" : (day > 5 && day <= 14 ? "庚" : "丙");
            else if (term.equals("芒种"))
                gan = day <= 10 ? "丙" : (day > 10 && day <= 19 ? "己" : "丁");
            else if (term.equals("小暑"))
                gan = day <= 9 ? "丁" : (day > 9 && day <= 12 ? "乙" : "己");
            else if (term.equals("立秋"))
                gan = day <= 10 ? "戊己" : (day > 10 && day <= 13 ? "壬" : "庚");
            else if (term.equals("白露"))
                gan = day <= 10 ? "庚" : "辛";
            else if (term.equals("寒露"))
                gan = day <= 9 ? "辛" : (day > 9 && day <= 12 ? "丁" : "戊");
            else if (term.equals("立冬"))
                gan = day <= 7 ? "戊" : (day > 7 && day <= 12 ? "甲" : "壬");
            else if (term.equals("大雪"))
                gan = day <= 10 ? "壬" : "癸";
            else if (term.equals("小寒"))
                gan = day <= 9 ? "癸" : (day > 9 && day <= 12 ? "辛" : "己");
        }
        else if (AppSettings.renYuan.equals("smth"))
        {
            // Under this scheme some terms have four ranges. For 立秋, day 6 gives 己, day 9 gives 戊,
            // day 11 gives 壬 and day 14 gives 庚.
            if (term.equals("立春"))
                gan = day <= 7 ? "己" : (day > 7 && day <= 12 ? "丙" : "甲");
            else if (term.equals("惊蛰"))
                gan = day <= 9 ? "甲" : (day > 9 && day <= 12 ? "癸" : "乙");
            else if (term.equals("清明"))
                gan = day <= 9 ? "乙" : (day > 9 && day <= 12 ? "癸" : "戊");
            else if (term.equals("立夏"))
                gan = day <= 7 ? "戊" : (day > 7 && day <= 12 ? "庚" : "丙");
            else if (term.equals("芒种"))
                gan = day <= 9 ? "丙" : (day > 9 && day <= 12 ? "己" : "丁");
            else if (term.equals("小暑"))
                gan = day <= 7 ? "丁" : (day > 7 && day <= 12 ? "乙" : "己");
            else if (term.equals("立秋"))
                gan = day <= 7 ? "己" : (day > 7 && day <= 10 ? "戊" : (day > 10 && day <= 13 ? "壬" : "庚"));
            else if (term.equals("白露"))
                gan = day <= 7 ? "庚" : (day > 7 && day <= 10 ? "丁" : "辛");
            else if (term.equals("寒露"))
                gan = day <= 7 ? "辛" : (day > 7 && day <= 12 ? "丁" : "戊");
            else if (term.equals("立冬"))
                gan = day <= 7 ? "戊" : (day > 7 && day <= 12 ? "甲" : "壬");
            else if (term.equals("大雪"))
                gan = day <= 9 ? "壬" : (day > 9 && day <= 12 ? "辛" : "癸");
            else if (term.equals("小寒"))
                gan = day <= 7 ? "癸" : (day > 7 && day <= 12 ? "辛" : "己");
        }
        else if (AppSettings.renYuan.equals("yhzp"))
        {
            // These ranges match the first scheme for most terms but differ in places. Here 芒种
            // keeps 己 through day 20, and 立秋 has four ranges.
            if (term.equals("立春"))
                gan = day <= 7 ? "戊" : (day > 7 && day <= 14 ? "丙" : "甲");
            else if (term.equals("惊蛰"))
                gan = day <= 10 ? "甲" : "乙";
            else if (term.equals("清明"))
                gan = day <= 9 ? "乙" : (day > 9 && day <= 12 ? "癸" : "戊");
            else if (term.equals("立夏"))
                gan = day <= 5 ? "戊" : (day > 5 && day <= 14 ? "庚" : "丙");
            else if (term.equals("芒种"))
                gan = day <= 10 ? "丙" : (day > 10 && day <= 20 ? "己" : "丁");
            else if (term.equals("小暑"))
                gan = day <= 9 ? "丁" : (day > 9 && day <= 12 ? "乙" : "己");
            else if (term.equals("立秋"))
                gan = day <= 7 ? "己土" : (day > 7 && day <= 10 ? "戊" : (day > 10 && day <= 13 ? "壬" : "庚"));
            else if (term.equals("白露"))
                gan = day <= 10 ? "庚" : "辛";
            else if (term.equals("寒露"))
                gan = day <= 9 ? "辛" : (day > 9 && day <= 12 ? "丁" : "戊");
            else if (term.equals("大雪"))
                gan = day <= 10 ? "壬" : "癸";
            else if (term.equals("立冬"))
                gan = day <= 7 ? "戊" : (day > 7 && day <= 12 ? "甲" : "壬");
            else if (term.equals("小寒"))
                gan = day <= 9 ? "癸" : (day > 9 && day <= 12 ? "辛" : "己");
        }
        else if (AppSettings.renYuan.equals("sftk"))
        {
            // For 立秋 the test is inverted but keeps the same inclusive bounds: day 7 or less gives
            // 戊, 8 to 14 gives 壬, and above 14 gives 庚.
            if (term.equals("立春"))
                gan = day <= 7 ? "戊" : (day > 7 && day <= 14 ? "丙" : "甲");
            else if (term.equals("惊蛰"))
                gan = day <= 10 ? "甲" : "乙";
            else if (term.equals("清明"))
                gan = day <= 9 ? "乙" : (day > 9 && day <= 12 ? "癸" : "戊");
            else if (term.equals("立夏"))
                gan = day <= 7 ? "戊" : (day > 7 && day <= 14 ? "庚" : "丙");
            else if (term.equals("芒种"))
                gan = day <= 10 ? "丙" : (day > 10 && day <= 17 ? "己" : "丁");
            else if (term.equals("小暑"))
                gan = day <= 9 ? "丁" : (day > 9 && day <= 12 ? "乙" : "己");
            else if (term.equals("立秋"))
                gan = day > 7 ? (day <= 14 ? "壬" : "庚") : "戊";
            else if (term.equals("白露"))
                gan = day <= 10 ? "庚" : "辛";
            else if (term.equals("寒露"))
                gan = day <= 9 ? "辛" : (day > 9 && day <= 12 ? "丁" : "戊");
            else if (term.equals("立冬"))
                gan = day <= 7 ? "戊" : (day > 7 && day <= 12 ? "甲" : "壬");
            else if (term.equals("大雪"))
                gan = day <= 10 ? "壬" : "癸";
            else if (term.equals("小寒"))
                gan = day <= 9 ? "癸" : (day > 9 && day <= 12 ? "辛" : "己");
        }
        return gan;
    }

    /**
     * Finds the array for the term and returns the text of the segment that covers numday. Any
     * other term returns "".
     */
    public String termText(Context g_act, String suming, int numday)
    {
        String yinsmStr = AppSettings.getRyZdyySets(g_act);
        // A stored string shorter than two characters counts as no custom data. The arrays then
        // keep what an earlier load left, which is empty records on a fresh instance, so the
        // lookup gives "". Clearing before loading means a term whose JSON is missing or fails to
        // parse ends up empty rather than stale.
        if (yinsmStr.length() >= 2)
        {
            clearAll();
            loadRecords(yinsmStr);
        }
        if (suming.equals("立春"))
        {
            return lookupTerm(this.lichun, numday);
        }
        if (suming.equals("惊蛰"))
        {
            return lookupTerm(this.jingzhe, numday);
        }
        if (suming.equals("清明"))
        {
            return lookupTerm(this.qingming, numday);
        }
        if (suming.equals("立夏"))
        {
            return lookupTerm(this.lixia, numday);
        }
        if (suming.equals("芒种"))
        {
            return lookupTerm(this.mangzhong, numday);
        }
        if (suming.equals("小暑"))
        {
            return lookupTerm(this.xiaoshu, numday);
        }
        if (suming.equals("立秋"))
        {
            return lookupTerm(this.liqiu, numday);
        }
        if (suming.equals("白露"))
        {
            return lookupTerm(this.bailu, numday);
        }
        if (suming.equals("寒露"))
        {
            return lookupTerm(this.hanlu, numday);
        }
        if (suming.equals("立冬"))
        {
            return lookupTerm(this.lidong, numday);
        }
        if (suming.equals("大雪"))
        {
            return lookupTerm(this.daxue, numday);
        }
        return suming.equals("小寒") ? lookupTerm(this.xiaohan, numday) : "";
    }

    /**
     * Renders the filled segments of one term as text, then the day count in Chinese numerals,
     * then 日, with full-width commas between them. The prefix and a colon go in front. For
     * example, segments (戊,7), (丙,7), (甲,16) with prefix 寅 give "寅：戊七日，丙七日，甲十六日".
     */
    public final String formatDays(String prefix, AlmanacRecord[] section)
    {
        String result = "";
        String digitWord = "";

        // Reads exactly five slots, so a shorter array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 5; i++)
        {
            // A segment is skipped when its days are not positive or its text is empty. No comma
            // is added for it.
            if (section[i].days > 0 && section[i].text.length() > 0)
            {
                // A separator is written only after some earlier segment was emitted, so the text
                // never starts with a comma.
                if (result.length() > 0)
                {
                    result += "，";
                }

                result = result + section[i].text;
                int dayNum = section[i].days;

                if (dayNum < 10)
                {
                    digitWord = digitToChinese(dayNum);
                }
                else
                {
                    // Worked cases: 16 gives tens 1 and ones 6, rendered 十六. 20 gives 二十, because
                    // digitToChinese turns the zero ones digit into "". 25 gives 二十五.
                    int tens = dayNum / 10;
                    int ones = dayNum % 10;
                    String tensWord = digitToChinese(tens);
                    String onesWord = digitToChinese(ones);

                    // A tens digit of 1 is written as a bare 十 rather than 一十, as usage requires.
                    if (tens == 1)
                    {
                        digitWord = "十";
                    }
                    else
                    {
                        digitWord = tensWord + "十";
                    }

                    digitWord = digitWord + onesWord;
                }

                result = result + digitWord + "日";
            }
        }

        // Each emitted segment adds at least a character of text, a numeral and 日, so any output
        // passes this test. An empty result stays "", which buildAlmanacText treats as a missing
        // branch.
        if (result.length() > 2)
        {
            result = prefix + "：" + result;
        }

        return result;
    }

    /* 十二个地支都有内容时才返回拼接结果，否则返回空串 */
    public String buildAlmanacText(Context context)
    {
        String result = "";
        // Unlike termText, an empty or one-character setting returns "" at once and never touches
        // the arrays.
        String yinsmStr = AppSettings.getRyZdyySets(context);
        if (yinsmStr.length() < 2) {
            return "";
        } else {
            this.clearAll();
            this.loadRecords(yinsmStr);
            // Pairs each branch label with its term array in branch order, from 寅 for 立春 through 丑
            // for 小寒. This matches the keys read in loadRecords.
            String yinText = this.formatDays("寅", this.lichun);
            String maoText = this.formatDays("卯", this.jingzhe);
            String chenText = this.formatDays("辰", this.qingming);
            String siText = this.formatDays("巳", this.lixia);
            String wuText = this.formatDays("午", this.mangzhong);
            String weiText = this.formatDays("未", this.xiaoshu);
            String shenText = this.formatDays("申", this.liqiu);
            String youText = this.formatDays("酉", this.bailu);
            String xuText = this.formatDays("戌", this.hanlu);
            String haiText = this.formatDays("亥", this.lidong);
            String ziText = this.formatDays("子", this.daxue);
            String chouText = this.formatDays("丑", this.xiaohan);
            // Any branch that renders to less than two characters discards the whole text. The
            // parts are joined with a full-width semicolon and a newline, with no separator after
            // the last one.
            if (yinText.length() < 2) {
                return result;
            }

            result = result + yinText;
            if (maoText.length() < 2) {
                return "";
            }

            result = result + "；\n" + maoText;
            if (chenText.length() < 2) {
                return "";
            }

            result = result + "；\n" + chenText;
            if (siText.length() < 2) {
                return "";
            }

            result = result + "；\n" + siText;
            if (wuText.length() < 2) {
                return "";
            }

            result = result + "；\n" + wuText;
            if (weiText.length() < 2) {
                return "";
            }

            result = result + "；\n" + weiText;
            if (shenText.length() < 2) {
                return "";
            }

            result = result + "；\n" + shenText;
            if (youText.length() < 2) {
                return "";
            }

            result = result + "；\n" + youText;
            if (xuText.length() < 2) {
                return "";
            }

            result = result + "；\n" + xuText;
            if (haiText.length() < 2) {
                return "";
            }

            result = result + "；\n" + haiText;
            if (ziText.length() < 2) {
                return "";
            }

            result = result + "；\n" + ziText;
            if (chouText.length() < 2) {
                return "";
            }

            result = result + "；\n" + chouText;
        }

        return result;
    }

    /**
     * Lays the five segments end to end. Segment k covers the days after the sum of the earlier
     * days, up to and including that sum plus its own days. Earlier slots with positive days but
     * empty text still take up their range. With days 7, 7, 16, day 8 lands in slot 1 because 7 <
     * 8 ≤ 14, and day 20 lands in slot 2. Returns "" when the day is past the total or falls in a
     * skipped slot.
     */
    public final String lookupTerm(AlmanacRecord[] section, int day)
    {
        if (section.length < 5)
        {
            return "";
        }

        String result = "";
        // Days past 30 are clamped to 30, so a late day still matches a segment whose cumulative
        // end reaches 30.
        if (day > 30)
        {
            day = 30;
        }

        /* 第一段 */
        if (section[0].days > 0 && section[0].text.length() > 0 && day <= section[0].days)
        {
            result = section[0].text;
        }

        /* 第二段 */
        if (section[1].days > 0 && section[1].text.length() > 0)
        {
            int start = section[0].days;
            int end = section[0].days + section[1].days;

            if (day > start && day <= end)
            {
                result = section[1].text;
            }
        }

        /* 第三段 */
        if (section[2].days > 0 && section[2].text.length() > 0)
        {
            int start = section[0].days + section[1].days;
            int end = section[0].days + section[1].days + section[2].days;

            if (day > start && day <= end)
            {
                result = section[2].text;
            }
        }

        /* 第四段 */
        if (section[3].days > 0 && section[3].text.length() > 0)
        {
            int start =
                    section[0].days + section[1].days + section[2].days;

            int end =
                    section[0].days + section[1].days
                            + section[2].days + section[3].days;

            if (day > start && day <= end)
            {
                result = section[3].text;
            }
        }

        /* 第五段 */
        if (section[4].days > 0 && section[4].text.length() > 0)
        {
            int start =
                    section[0].days + section[1].days
                            + section[2].days + section[3].days;

            int end =
                    section[0].days + section[1].days + section[2].days
                            + section[3].days + section[4].days;

            if (day > start && day <= end)
            {
                result = section[4].text;
            }
        }

        return result;
    }

    /**
     * Maps 1 to 9 to Chinese numerals. Zero and any other value give "", which lets formatDays
     * drop a zero ones digit.
     */
    public final String digitToChinese(int digit)
    {
        if (digit == 0)
        {
            return "";
        }
        else if (digit == 1)
        {
            return "一";
        }
        else if (digit == 2)
        {
            return "二";
        }
        else if (digit == 3)
        {
            return "三";
        }
        else if (digit == 4)
        {
            return "四";
        }
        else if (digit == 5)
        {
            return "五";
        }
        else if (digit == 6)
        {
            return "六";
        }
        else if (digit == 7)
        {
            return "七";
        }
        else if (digit == 8)
        {
            return "八";
        }
        else if (digit == 9)
        {
            return "九";
        }
        else
        {
            return "";
        }
    }

    /**
     * Resets all twelve arrays in place. Both loaders call this before loadRecords.
     */
    public final void clearAll()
    {
        this.clearSegments(this.lichun);
        this.clearSegments(this.jingzhe);
        this.clearSegments(this.qingming);
        this.clearSegments(this.lixia);
        this.clearSegments(this.mangzhong);
        this.clearSegments(this.xiaoshu);
        this.clearSegments(this.liqiu);
        this.clearSegments(this.bailu);
        this.clearSegments(this.hanlu);
        this.clearSegments(this.lidong);
        this.clearSegments(this.daxue);
        this.clearSegments(this.xiaohan);
    }

    /**
     * Empties the five slots of one array, which must have at least five elements. Empty records
     * are ignored by formatDays and lookupTerm.
     */
    public final void clearSegments(AlmanacRecord[] arr)
    {
        arr[0].text = "";
        arr[0].days = 0;
        arr[1].text = "";
        arr[1].days = 0;
        arr[2].text = "";
        arr[2].days = 0;
        arr[3].text = "";
        arr[3].days = 0;
        arr[4].text = "";
        arr[4].days = 0;
    }

    /**
     * Expects a JSON object with the twelve keys yin through chou. Each key holds a string that is
     * itself the JSON for one term. All twelve getString calls run before any parsing, so one
     * missing key throws before any array is filled and leaves every array cleared. The exception
     * is printed and swallowed, so callers see empty segments instead of an error.
     */
    public final void loadRecords(String json)
    {
        try
        {
            JSONObject root = new JSONObject(json);
            String yin = root.getString("yin");
            String mao = root.getString("mao");
            String chen = root.getString("chen");
            String si = root.getString("si");
            String wu = root.getString("wu");
            String wei = root.getString("wei");
            String shen = root.getString("shen");
            String you = root.getString("you");
            String xu = root.getString("xu");
            String hai = root.getString("hai");
            String zi = root.getString("zi");
            String chou = root.getString("chou");

            // parseSegments catches its own errors, so one malformed term does not stop the terms
            // after it from loading.
            this.parseSegments(yin, this.lichun);
            this.parseSegments(mao, this.jingzhe);
            this.parseSegments(chen, this.qingming);
            this.parseSegments(si, this.lixia);
            this.parseSegments(wu, this.mangzhong);
            this.parseSegments(wei, this.xiaoshu);
            this.parseSegments(shen, this.liqiu);
            this.parseSegments(you, this.bailu);
            this.parseSegments(xu, this.hanlu);
            this.parseSegments(hai, this.lidong);
            this.parseSegments(zi, this.daxue);
            this.parseSegments(chou, this.xiaohan);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the keys ys1 to ys5 and days1 to days5 of one term. Fields are assigned in slot order,
     * so a failure partway leaves the earlier slots filled and the later ones as they were before
     * the call.
     */
    public final void parseSegments(String json, AlmanacRecord[] arr)
    {
        try
        {
            JSONObject obj = new JSONObject(json);

            arr[0].text = obj.getString("ys1");
            arr[0].days = obj.getInt("days1");

            arr[1].text = obj.getString("ys2");
            arr[1].days = obj.getInt("days2");

            arr[2].text = obj.getString("ys3");
            arr[2].days = obj.getInt("days3");

            arr[3].text = obj.getString("ys4");
            arr[3].days = obj.getInt("days4");

            arr[4].text = obj.getString("ys5");
            arr[4].days = obj.getInt("days5");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * One day-range segment of a term. days is the length of the range and text is the stem text
     * shown for it. A record counts as filled only when days is greater than 0 and text is not
     * empty. As a non-static inner class, it is created through an enclosing AlmanacCalculator
     * instance, as the field initializers do.
     */
    public class AlmanacRecord
    {
        public int days;
        public String text;

        public AlmanacRecord()
        {
            // Starting with non-null empty text lets the length() checks run on records that were
            // never loaded.
            this.text = "";
            this.days = 0;
        }
    }
}
