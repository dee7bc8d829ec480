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
     * Unknown element names return without touching the view, so it keeps its previous colour
     * rather than getting black.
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
            // Water uses near-black, distinct from the black initial value that is never applied.
            clr = Color.rgb(10, 10, 10);
        } else {
            return;
        }
        view.setTextColor(clr);
    }

    /**
     * A code with no element mapping leaves the view unchanged.
     */
    public final void applyElementColorByCode(TextView view, String code) {
        String e1 = GanZhiTables.elementByCode(code);
        if (e1 == null) {
            return;
        }
        applyElementColor(view, e1);
    }

    /**
     * Same as the code lookup but keyed by name; a null result leaves the colour as it was.
     */
    public final void applyElementColorByName(TextView view, String name) {
        String e1 = GanZhiTables.elementByName(name);
        if (e1 == null) {
            return;
        }
        applyElementColor(view, e1);
    }

    public View rootView = null;

    public Activity activity = null;

    public TextView headerLabel;

    public TextView cellC = null;
    public TextView cellD = null;
    public TextView cellE = null;
    public TextView cellF = null;
    public TextView cellG = null;
    public TextView cellH = null;
    public TextView cellI = null;
    public TextView cellJ = null;
    public TextView cellK = null;
    public TextView cellL = null;

    public TextView cellM = null;
    public TextView cellN = null;
    public TextView cellO = null;
    public TextView cellP = null;
    public TextView cellQ = null;
    public TextView cellR = null;
    public TextView cellS = null;
    public TextView cellT = null;
    public TextView cellU = null;
    public TextView cellV = null;

    public TextView cellW = null;
    public TextView cellX = null;
    public TextView cellY = null;
    public TextView cellZ = null;

    public TextView cellCapA = null;
    public TextView cellCapB = null;
    public TextView cellCapC = null;
    public TextView cellCapD = null;
    public TextView cellCapE = null;
    public TextView cellCapF = null;
    public TextView cellCapG = null;
    public TextView cellCapH = null;
    public TextView cellCapI = null;
    public TextView cellCapJ = null;

    public TextView cellCapK = null;

    public LinearLayout rowLayout = null;

    public TextView cellCapM = null;
    public TextView cellCapN = null;
    public TextView cellCapO = null;
    public TextView cellCapP = null;
    public TextView cellCapQ = null;
    public TextView cellCapR = null;
    public TextView cellCapS = null;
    public TextView cellCapT = null;
    public TextView cellCapU = null;
    public TextView cellCapV = null;

    public TextView cellCapW = null;
    public TextView cellCapX = null;
    public TextView cellCapY = null;

    public LinearLayout gridRow = null;

    public GridView gridView = null;

    public LunarCalendar gridHelper = null;

    public TextView cellD0 = null;

    public TextView cellE0 = null;

    public TextView cellF0 = null;

    public int indexG0 = 0;

    public int indexH0 = 0;

    public int indexI0 = 0;

    public int indexJ0 = 0;

    public int indexK0 = 0;

    public LuckAdapter stateHolder = null;

    /**
     * Only the activity is set; all views start null and must be bound before use.
     */
    public ElementColorViews(Activity act) {
        activity = act;
    }
}
