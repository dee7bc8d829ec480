/*
 * Drag handler for ChartView. It moves panX and panY against each scroll distance, clamps both to
 * a square range that grows with zoom, and redraws. It does nothing to the pan while
 * ChartScaleListener has set gesturesDisabled.
 */
package app.almanac;

/**
 * 滚动手势监听器
 * 用于处理命盘视图的拖动手势（单指滑动）
 */
public class ChartScrollListener extends android.view.GestureDetector.SimpleOnGestureListener {
    // 关联的命盘视图
    public final com.example.mls.mdspaipan.qizheng.ChartView chartView;

    /**
     * 构造函数
     * @param chartView 关联的命盘视图
     */
    public ChartScrollListener(com.example.mls.mdspaipan.qizheng.ChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public boolean onScroll(android.view.MotionEvent e1, android.view.MotionEvent e2,
                            float distanceX, float distanceY) {
        // 如果手势被禁用（如正在缩放），忽略滚动
        if (chartView.gesturesDisabled) return true;
        // 更新平移量
        chartView.panX -= distanceX;
        // The distances are the movement since the last callback, taken as last position minus new
        // position, so subtracting them makes the content follow the finger.
        chartView.panY -= distanceY;
        // 计算最大允许滚动范围：基础半径 + 7个环的宽度，然后乘以缩放和0.5
        float maxRange = (chartView.baseRadius + chartView.ringWidth * 7) * chartView.zoomScale * 0.5f;
        // 限制平移范围，防止拖出太远
        if (Math.abs(chartView.panX) > maxRange)
            chartView.panX = Math.signum(chartView.panX) * maxRange;
        // With baseRadius 100, ringWidth 20 and zoomScale 1, maxRange is (100 + 140) × 1 × 0.5 =
        // 120, so signum cuts panY 150 to 120 and -150 to -120.
        if (Math.abs(chartView.panY) > maxRange)
            chartView.panY = Math.signum(chartView.panY) * maxRange;
        chartView.invalidate();
        // Returning true consumes the scroll event.
        return true;
    }
}
