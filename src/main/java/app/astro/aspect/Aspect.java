/*
 * Holds one aspect between two stars: their indices into the chart's longitude array, the aspect
 * type, the angle recorded for the pair, and its deviation from the ideal angle.
 */
package app.astro.aspect;

public class Aspect {
    public final int firstIndex;      // 第一个星曜在数组中的索引
    public final int secondIndex;     // 第二个星曜的索引
    public final AspectType type;
    public final double angle;        // 角度差
    public final double orbDeviation; // 偏离理想角度的度数

    public Aspect(int firstIndex, int secondIndex, AspectType type, double angle, double orbDeviation) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.type = type;
        this.angle = angle;
        this.orbDeviation = orbDeviation;
    }
}
