/*
 * Colours text views by the five elements of a stem-and-branch chart and carries the view and
 * state fields of a chart screen. applyElementColor maps an element name to a fixed colour.
 * ganCreateName, zhiCreateName and applyElementColorByName first look the element up with
 * GanZhiTables.elementByCode and then pass it on to applyElementColor. A lookup that finds no
 * element, or a name outside the five, leaves the view's colour as it was. Of the many public
 * fields, only activity is assigned in this class, by the constructor; all the others start as
 * null or zero.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.listeners.GanZhiTables;
import app.ui.listeners.LuckAdapter;
import app.ui.listeners.LunarCalendar;

/**
 * 五行颜色视图设置器
 *
 * 功能：
 *   根据五行属性为对应 TextView 着色显示，不同五行使用不同颜色。
 */
public class ElementColorViews {

    /**
     * Wood is green, fire red, earth brown-orange, metal blue and water near-black. The black
     * starting value is never applied, because any other name returns before setTextColor.
     */
    public final void applyElementColor(TextView view, String e1) {
        int clr = Color.rgb(0, 0, 0);
        if (e1.equals("木")) {
            clr = Color.rgb(34, 160, 54);
        } else if (e1.equals("火")) {
            clr = Color.rgb(230, 10, 10);
        } else if (e1.equals("土")) {
            clr = Color.rgb(199, 97, 20);
        } else if (e1.equals("金")) {
            clr = Color.rgb(0, 0, 205);
        } else if (e1.equals("水")) {
            clr = Color.rgb(10, 10, 10);
        } else {
            return;
        }
        view.setTextColor(clr);
    }

    /**
     * Does the same lookup as applyElementColorByName; when elementByCode returns null for a code,
     * the view is left unchanged.
     */
    public final void ganCreateName(TextView view, String code) {
        String e1 = GanZhiTables.elementByCode(code);
        if (e1 == null) {
            return;
        }
        applyElementColor(view, e1);
    }

    /** A branch: coloured by its element like a stem. */
    public final void zhiCreateName(TextView view, String name) {
        applyElementColorByName(view, name);
    }

    /**
     * The name is passed to elementByCode as it is, so stems and branches share this one table
     * lookup.
     */
    public final void applyElementColorByName(TextView view, String name) {
        String e1 = GanZhiTables.elementByCode(name);
        if (e1 == null) {
            return;
        }
        applyElementColor(view, e1);
    }

    /**
     * Root view and owning activity of the chart screen; only activity is set in this class, by
     * the constructor.
     */
    public View rootView = null;

    public Activity activity = null;

    public TextView nameView = null;
    public TextView solarBirthView = null;
    public TextView lunarBirthView = null;
    public TextView termBirthView = null;
    public TextView trueSolarView = null;
    public LinearLayout trueSolarLayout = null;
    public TextView sexNoteView = null;
    public TextView yearGrowthView = null;
    public TextView monthGrowthView = null;
    public TextView dayGrowthView = null;
    public TextView timeGrowthView = null;
    public TextView yearNaYinView = null;
    public TextView monthNaYinView = null;
    public TextView dayNaYinView = null;
    public TextView timeNaYinView = null;
    public TextView mingGongView = null;
    public TextView shenGongView = null;
    public TextView taiYuanView = null;
    public TextView yearGanGodView = null;
    public TextView monthGanGodView = null;
    public TextView dayGanGodView = null;
    public TextView timeGanGodView = null;
    /**
     * Stem and branch cells of the year, month, day and time pillars, in that order, two per
     * pillar.
     */
    public TextView yearGanView = null;
    public TextView yearZhiView = null;
    public TextView monthGanView = null;
    public TextView monthZhiView = null;
    public TextView dayGanView = null;
    public TextView dayZhiView = null;
    public TextView timeGanView = null;
    public TextView timeZhiView = null;
    public TextView voidView = null;
    public TextView lateZiView = null;
    /**
     * Three hidden-stem cells for each pillar, numbered 0 to 2.
     */
    public TextView yearHidden0View = null;
    public TextView yearHidden1View = null;
    public TextView yearHidden2View = null;
    public TextView monthHidden0View = null;
    public TextView monthHidden1View = null;
    public TextView monthHidden2View = null;
    public TextView dayHidden0View = null;
    public TextView dayHidden1View = null;
    public TextView dayHidden2View = null;
    public TextView timeHidden0View = null;
    public TextView timeHidden1View = null;
    public TextView timeHidden2View = null;
    public TextView yearStarsView = null;
    public TextView monthStarsView = null;
    public TextView dayStarsView = null;
    public TextView timeStarsView = null;
    public TextView guanKaStarsView = null;
    public TextView otherStarsView = null;

    public LinearLayout sepLayout = null;

    public TextView luckChangeView = null;
    public TextView currentLuckNameView = null;
    public TextView currentLuckNoteView = null;

    public GridView gridView = null;

    /**
     * Chart object for the screen; it stays null until something assigns it.
     */
    public LunarCalendar chart = null;

    /**
     * calcYear to calcMinute all start at zero, so a reader must check that they were set before
     * using them as a date and time.
     */
    public int calcYear = 0;

    public int calcMonth = 0;

    public int calcDay = 0;

    public int calcHour = 0;

    public int calcMinute = 0;

    /**
     * Adapter for the luck grid in gridView; it is null until assigned.
     */
    public LuckAdapter adapter = null;

    public ElementColorViews(Activity act) {
        activity = act;
    }
}
