/*
 * Style resource ids held as int constants, with no logic.
 */
package app.style;

/** Style resource ids. */
public final class AppStyles {
    /**
     * Each literal-initialized value is a compile-time constant that javac inlines into the
     * classes that read it, so editing one requires recompiling those callers.
     */
    public static final int TextAppearance_Compat_Notification_Title = 2131886365;
    public static final int TextAppearance_Compat_Notification = 2131886361;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131886363;
    public static final int Widget_Compat_NotificationActionContainer = 2131886532;
    public static final int TextAppearance_Compat_Notification_Time = 2131886364;
    public static final int Widget_Compat_NotificationActionText = 2131886533;
    public static final int TextAppearance_Compat_Notification_Info = 2131886362;
    public static final int Widget_Wear_WearableDrawerView = 2131886582;
    public static final int WsWearableActionDrawerItemText = 2131886587;
    public static final int WsWearableActionDrawerTitleText = 2131886588;
    public static final int Widget_Wear_RoundSwitch = 2131886581;
    public static final int WsSinglePageNavDrawerIconStyle = 2131886585;
    public static final int ConfirmationActivity = 2131886281;
    public static final int Widget_Support_CoordinatorLayout = 2131886580;
    /**
     * This field is a blank final set in the static block, so unlike its siblings it is not a
     * compile-time constant. Reads go through class initialization, and it cannot serve as a
     * switch case label.
     */
    public static final int WsPageIndicatorViewStyle;

    public static final int WsHorizontalGuideStyle = 2131886583;
    public static final int WsVerticalGuideStyle = 2131886586;

    static {
        WsPageIndicatorViewStyle = 2131886584;
    }
}
