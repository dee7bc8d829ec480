package app.ui.listeners;

import java.util.ArrayList;

/**
 * The place index behind the true-solar-time input: provinces, their cities and districts, each
 * with its east longitude. A place is written "province,city,district"; a longitude is written
 * "degrees.minutes", e.g. "116.24" for 116°24', the form CalendarFactory reads.
 */
public class ArgumentProcessor {
    /** One place of the index; county is the district name. */
    public static class CityEntry {
        public String province;
        public String city;
        public String county;
        /**
         * Written as degrees.minutes, so "116.24" means 116°24', not 116.24°.
         */
        public String longitude;

        CityEntry(String province, String city, String county, String longitude) {
            this.province = province;
            this.city = city;
            this.county = county;
            this.longitude = longitude;
        }
    }

    // province, city, district, longitude (degrees.minutes) of the provincial capitals and some large cities
    static final String[][] PLACES = {
            {"北京市", "北京市", "东城区", "116.24"}, {"天津市", "天津市", "和平区", "117.12"},
            {"上海市", "上海市", "黄浦区", "121.28"}, {"重庆市", "重庆市", "渝中区", "106.33"},
            {"河北省", "石家庄市", "长安区", "114.31"}, {"山西省", "太原市", "迎泽区", "112.33"},
            {"内蒙古自治区", "呼和浩特市", "新城区", "111.41"}, {"辽宁省", "沈阳市", "和平区", "123.26"},
            {"辽宁省", "大连市", "中山区", "121.37"}, {"吉林省", "长春市", "朝阳区", "125.19"},
            {"黑龙江省", "哈尔滨市", "道里区", "126.38"}, {"江苏省", "南京市", "玄武区", "118.47"},
            {"江苏省", "苏州市", "姑苏区", "120.37"}, {"浙江省", "杭州市", "上城区", "120.10"},
            {"安徽省", "合肥市", "庐阳区", "117.14"}, {"福建省", "福州市", "鼓楼区", "119.18"},
            {"福建省", "厦门市", "思明区", "118.05"}, {"江西省", "南昌市", "东湖区", "115.52"},
            {"山东省", "济南市", "历下区", "117.00"}, {"山东省", "青岛市", "市南区", "120.23"},
            {"河南省", "郑州市", "中原区", "113.39"}, {"湖北省", "武汉市", "江岸区", "114.18"},
            {"湖南省", "长沙市", "芙蓉区", "112.56"}, {"广东省", "广州市", "越秀区", "113.16"},
            {"广东省", "深圳市", "福田区", "114.03"}, {"广西壮族自治区", "南宁市", "青秀区", "108.22"},
            {"海南省", "海口市", "龙华区", "110.20"}, {"四川省", "成都市", "锦江区", "104.04"},
            {"贵州省", "贵阳市", "南明区", "106.43"}, {"云南省", "昆明市", "五华区", "102.43"},
            {"西藏自治区", "拉萨市", "城关区", "91.07"}, {"陕西省", "西安市", "新城区", "108.57"},
            {"甘肃省", "兰州市", "城关区", "103.50"}, {"青海省", "西宁市", "城中区", "101.47"},
            {"宁夏回族自治区", "银川市", "兴庆区", "106.17"}, {"新疆维吾尔自治区", "乌鲁木齐市", "天山区", "87.37"},
            {"台湾省", "台北市", "中正区", "121.31"}, {"香港特别行政区", "香港", "中西区", "114.10"},
            {"澳门特别行政区", "澳门", "澳门半岛", "113.33"}};

    public ArrayList<CityEntry> entries = new ArrayList<>();

    public ArgumentProcessor() {
        // Entries keep the order of PLACES; every list and find return matches in that order.
        for (String[] p : PLACES) entries.add(new CityEntry(p[0], p[1], p[2], p[3]));
    }

    public ArrayList<String> getProvinces() {
        ArrayList<String> out = new ArrayList<>();
        // contains keeps each province once, in first-seen order.
        for (CityEntry e : entries) if (!out.contains(e.province)) out.add(e.province);
        return out;
    }

    public ArrayList<String> getCities(String province) {
        ArrayList<String> out = new ArrayList<>();
        for (CityEntry e : entries) if (e.province.equals(province) && !out.contains(e.city)) out.add(e.city);
        return out;
    }

    public ArrayList<String> getDistricts(String province, String city) {
        ArrayList<String> out = new ArrayList<>();
        // Districts are not deduplicated; PLACES has one district per city, so each list holds one
        // name.
        for (CityEntry e : entries) if (e.province.equals(province) && e.city.equals(city)) out.add(e.county);
        return out;
    }

    /**
     * Longitude of a place written "province,city,district" (district optional) or of a bare city
     * or district name, followed by ",province,city,district" of the match; "" when not found.
     */
    public String process(String place) {
        CityEntry e = find(place);
        // E.g. "江苏省,南京市" gives "118.47,江苏省,南京市,玄武区".
        return e == null ? "" : e.longitude + "," + e.province + "," + e.city + "," + e.county;
    }

    CityEntry find(String place) {
        if (place == null || place.length() == 0) return null;
        // split drops trailing empty strings, so "江苏省,南京市," has two parts and matches on province
        // and city alone.
        String[] p = place.split(",");
        for (CityEntry e : entries) {
            // First pass: exact province and city; an absent or empty district matches the city's
            // district.
            if (p.length >= 2 && e.province.equals(p[0]) && e.city.equals(p[1])
                    && (p.length < 3 || p[2].length() == 0 || e.county.equals(p[2]))) return e;
        }
        // Second pass, reached only without an exact match: the last part alone. "南京" matches as a
        // prefix of 南京市, "南京市玄武区" because it starts with the city, and a district only by equal
        // name. 和平区 gives 天津市, the first in table order.
        for (CityEntry e : entries) {
            String name = p[p.length - 1];
            if (name.length() > 0 && (e.city.startsWith(name) || e.county.equals(name) || name.startsWith(e.city)))
                return e;
        }
        return null;
    }

    /** Display name of a place: the parts joined, a repeated city (北京市 北京市) shown once. */
    public String join(String province, String city, String county) {
        StringBuilder sb = new StringBuilder(province);
        // Municipalities repeat the province as city, so 北京市, 北京市, 东城区 gives 北京市东城区.
        if (!city.equals(province)) sb.append(city);
        sb.append(county);
        return sb.toString();
    }

}
