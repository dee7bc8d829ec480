/*
 * Sorts ChartView.LiuNianMarker objects by ascending rawAngle; passing any other element type
 * makes compare throw ClassCastException.
 */
package app.almanac;

public class ChartAComparator implements java.util.Comparator {
    public ChartAComparator(com.example.mls.mdspaipan.qizheng.ChartView chartView) {
    }

    public int compare(Object o1, Object o2) {
        com.example.mls.mdspaipan.qizheng.ChartView.LiuNianMarker m1 = (com.example.mls.mdspaipan.qizheng.ChartView.LiuNianMarker) o1;
        com.example.mls.mdspaipan.qizheng.ChartView.LiuNianMarker m2 = (com.example.mls.mdspaipan.qizheng.ChartView.LiuNianMarker) o2;
        // Float.compare gives a total order, so NaN sorts after every number.
        return Float.compare(m1.rawAngle, m2.rawAngle);
    }
}
