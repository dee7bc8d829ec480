/*
 * Plain data holder for one period, read by LuckCurvePanel for its labels and curve.
 */
package app.calravio.listener;

public class LuckPeriod {
    public String ganZhi = "";
    public int startAge = 0;
    public int index = 0;
    public String label = "";
}
