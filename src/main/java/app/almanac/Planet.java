/*
 * Lists eleven bodies and maps each one to a Chinese display name. PlanetNameTable.planetNames
 * holds the same names in the same declaration order.
 */
package app.almanac;

public enum Planet {
    SUN,
    MOON,
    JUPITER,
    MARS,
    SATURN,
    VENUS,
    MERCURY,
    RAHU,
    KETU,
    MOON_APOGEE,
    ZI_QI;

    public static String chineseName(Planet planet) {
        // Switching on a null planet throws NullPointerException, so the empty-string default is
        // reached only if a constant is added without a matching case.
        switch (planet) {
            case SUN:
                return "太阳";
            case MOON:
                return "太阴";
            case JUPITER:
                return "木星";
            case MARS:
                return "火星";
            case SATURN:
                return "土星";
            case VENUS:
                return "金星";
            case MERCURY:
                return "水星";
            case RAHU:
                return "罗睺";
            case KETU:
                return "计都";
            case MOON_APOGEE:
                return "月孛";
            case ZI_QI:
                return "紫炁";
            default:
                return "";
        }
    }
}
