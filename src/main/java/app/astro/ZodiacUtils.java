package app.astro;

/**
 * The twelve signs of the tropical zodiac: their names and the sign of an ecliptic longitude.
 */
public class ZodiacUtils {
    /** The English sign names that SkyPosition.place holds, from Aries. */
    public static final String[] placeNames = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};

    /** The Chinese sign names, in the same order. */
    public static final String[] signNames = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    /** Index (Aries 0) of an English sign name, or 0 when the name is unknown. */
    public static int signIndexOf(String place) {
        // Case is ignored, and a null or unknown name also gives 0, the same as Aries.
        for (int i = 0; i < placeNames.length; i++) {
            if (placeNames[i].equalsIgnoreCase(place)) {
                return i;
            }
        }
        return 0;
    }

    /** Index of the sign that holds an ecliptic longitude in degrees, any value wrapping round. */
    public static int indexForDegrees(double degrees) {
        // The double modulo keeps negative values in range: -10 becomes 350, sign 11 (Pisces), and
        // 365 becomes 5, sign 0 (Aries).
        double lon = (degrees % 360.0 + 360.0) % 360.0;
        return (int) (lon / 30.0) % 12;
    }
}
