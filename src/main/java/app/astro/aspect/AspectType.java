/*
 * Five aspect kinds, each with a display symbol used in report and log text and its ideal angle in
 * whole degrees.
 */
package app.astro.aspect;

public enum AspectType {
    CONJUNCTION("合", 0),    // 0°
    OPPOSITION("冲", 180),   // 180°
    SQUARE("刑", 90),        // 90°
    TRINE("拱", 120),        // 120°
    SEXTILE("六合", 60);     // 60°

    public final String symbol;
    public final int angle;

    AspectType(String symbol, int angle) {
        this.symbol = symbol;
        this.angle = angle;
    }
}
