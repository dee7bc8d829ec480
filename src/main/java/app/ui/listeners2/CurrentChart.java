package app.ui.listeners2;

/**
 * CurrentChart - the name under which the shen-sha query reads the chart on screen. The state
 * itself lives in {@link ChartSettings}; its static members are reached through this name as well.
 */
public class CurrentChart extends ChartSettings {
}
