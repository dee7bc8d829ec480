/*
 * Sorts ChartView.PlanetMarker objects by ascending rawAngle. The constructor takes a ChartView,
 * but the order depends only on the two markers.
 */
package app.almanac;

// =========================================================================
// 比较器
// =========================================================================
public class ChartBComparator implements java.util.Comparator {
    public ChartBComparator(com.example.mls.mdspaipan.qizheng.ChartView chartView) {
    }

    public int compare(Object o1, Object o2) {
        com.example.mls.mdspaipan.qizheng.ChartView.PlanetMarker m1 = (com.example.mls.mdspaipan.qizheng.ChartView.PlanetMarker) o1;
        com.example.mls.mdspaipan.qizheng.ChartView.PlanetMarker m2 = (com.example.mls.mdspaipan.qizheng.ChartView.PlanetMarker) o2;
        // Float.compare avoids the rounding a subtract-and-cast result would suffer, and it puts
        // -0.0 before 0.0 and NaN last.
        return Float.compare(m1.rawAngle, m2.rawAngle);
    }
}
