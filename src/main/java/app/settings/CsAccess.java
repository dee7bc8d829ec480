package app.settings;

import android.content.Context;

import app.ui.listeners2.ChartSettings;

/**
 * Whether the analysis (cs) entry can serve the chart now shown: like the other analysis screens
 * it needs a known birth hour and a birth year from 1901 on.
 */
public class CsAccess {
    public static boolean isAvailable(Context context) {
        // Both conditions must hold; 1901 itself is accepted.
        return !ChartSettings.noHour && ChartSettings.birthYear >= 1901;
    }
}
