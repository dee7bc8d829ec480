package app.ui.listeners2;

/**
 * TimeSettings - the name under which most screens read the shared chart state. The state itself
 * lives in {@link ChartSettings}; its static members are reached through this name as well.
 */
public class TimeSettings extends ChartSettings {
}
