package app.main.common.core.chart;

import app.ui.listeners2.ChartSettings;

/**
 * BirthInfo - the name under which the reward screens read the shared chart state (the birth data
 * of the current chart). The state itself lives in {@link ChartSettings}.
 */
public class BirthInfo extends ChartSettings {
}
