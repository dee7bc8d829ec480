/*
 * Pinch-zoom handler for ChartView. Each scale step multiplies zoomScale by the gesture's factor,
 * clamps the result and redraws. gesturesDisabled stays raised from begin to end so that the drag
 * listener ignores scrolls during a pinch.
 */
package app.almanac;

/**
 * 缩放手势监听器
 * 用于处理命盘视图的缩放手势（双指缩放）
 */
public class ChartScaleListener extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener {
    // 关联的命盘视图
    public final com.example.mls.mdspaipan.qizheng.ChartView chartView;

    /**
     * 构造函数
     * @param chartView 关联的命盘视图
     */
    public ChartScaleListener(com.example.mls.mdspaipan.qizheng.ChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public boolean onScale(android.view.ScaleGestureDetector detector) {
        chartView.zoomScale *= detector.getScaleFactor();
        // Clamps zoom to the range 0.5 to 3; for example 2.5 times a factor of 1.4 gives 3.5,
        // which becomes 3.
        chartView.zoomScale = Math.max(0.5f, Math.min(3f, chartView.zoomScale));
        chartView.invalidate();
        // Returning true marks the step as handled, so the next getScaleFactor is measured from
        // this step and does not build up from the start.
        return true;
    }

    @Override
    public boolean onScaleBegin(android.view.ScaleGestureDetector detector) {
        // 缩放期间禁用拖动
        chartView.gesturesDisabled = true;
        // Returning true lets the detector go on tracking this pinch.
        return true;
    }

    @Override
    public void onScaleEnd(android.view.ScaleGestureDetector detector) {
        // 缩放结束时恢复拖动
        chartView.gesturesDisabled = false;
    }
}
