package app.astro.aspect;

import app.almanac.ChartInput;

import java.util.List;

/**
 * Implementations return an empty list, never null, when the chart has no longitudes.
 */
public interface AspectCalculator {
    /**
     * 计算两两星曜之间的相位
     * @param chart 星盘数据
     * @return 相位列表
     */
    List<Aspect> calculate(ChartInput chart);
}
