/*
 * Immutable placement of a named body, with place, degrees, sign and house, formatted as a Chinese
 * display line.
 */
package app.astro;

public class SkyPosition {

    public final String name;
    public final String place;
    public final float degrees;
    public final String sign;
    public final String house;

    @Override
    public String toString() {
        // Degrees are rounded to one decimal, so 12.34f prints as 12.3°.
        return String.format("%s 位于 %s %.1f° (%s, %s)", this.name, this.place, this.degrees, this.sign, this.house);
    }

    public SkyPosition(String name, String place, float degrees, String sign, String house) {
        this.name = name;
        this.place = place;
        this.degrees = degrees;
        this.sign = sign;
        this.house = house;
    }
}
