/*
 * Three public static booleans, all false until assigned, with no logic attached.
 */
package app.settings.flags;

/**
 * 应用级别的静态布尔标志
 */
public class FeatureFlags {
    public static boolean flagA;
    public static boolean flagB;
    public static boolean flagC;
}
