/*
 * Fills a panel of eleven text labels and one curve view from a list of LuckPeriod entries. The
 * constructor inflates the layout and looks up the labels and the curve once; bindLucks then
 * writes label i from list entry i for i from 0 to 10 and hands the whole list to the curve. The
 * root view is kept in a public field and is not attached to any parent here.
 */
package app.calravio.listener;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.cs.MyCurve;

import java.util.ArrayList;

public class LuckCurvePanel {

    /**
     * Read only for the label at index 10, where it decides whether the period's ganZhi text leads
     * the label; labels 0 to 9 always include it.
     */
    public boolean showYear = false;
    public Activity activity;
    public View root;
    public TextView step10Text;
    public TextView step9Text;
    public TextView step8Text;
    public TextView step7Text;
    public TextView step6Text;
    public TextView step5Text;
    public TextView step4Text;
    public TextView step3Text;
    public TextView step2Text;
    public TextView step1Text;
    public TextView step0Text;
    public MyCurve curve;
    /**
     * Subtracted from each period's startAge to get the age range; overwritten by every bindLucks
     * call.
     */
    public int offset = 0;

    public LuckCurvePanel(Activity ac, boolean show) {
        activity = ac;
        showYear = show;
        root = activity.getLayoutInflater().inflate(R.layout.luck_curve_view, null);

        step0Text = root.findViewById(R.id.luck_curve_step0_tv0);
        step1Text = root.findViewById(R.id.luck_curve_step1_tv1);
        step2Text = root.findViewById(R.id.luck_curve_step2_tv2);
        step3Text = root.findViewById(R.id.luck_curve_step3_tv3);
        step4Text = root.findViewById(R.id.luck_curve_step4_tv4);
        step5Text = root.findViewById(R.id.luck_curve_step5_tv5);
        step6Text = root.findViewById(R.id.luck_curve_step6_tv6);
        step7Text = root.findViewById(R.id.luck_curve_step7_tv7);
        step8Text = root.findViewById(R.id.luck_curve_step8_tv8);
        step9Text = root.findViewById(R.id.luck_curve_step9_tv9);
        step10Text = root.findViewById(R.id.luck_curve_step10_tv10);

        // Assigned to MyCurve without an explicit cast, so the layout's luck_curve_mc element has
        // to be a MyCurve or this line throws a ClassCastException.
        curve = root.findViewById(R.id.luck_curve_mc);
    }

    // Each label shows a ten-year period as years and as ages (years minus the offset);
    // labels without a period are hidden, then the curve is redrawn from the whole list.
    public void bindLucks(ArrayList<LuckPeriod> lucks, int age0) {
        offset = age0;
        String s;
        int x;
        int n = lucks.size();
        // Label i is filled only when the list has more than i entries; with 8 entries, labels 0
        // to 7 are filled and labels 8, 9 and 10 are set to GONE.
        if (n <= 10) {
            step10Text.setVisibility(View.GONE);
        } else {
            LuckPeriod pr10 = lucks.get(10);
            s = "";
            // Only this label uses showYear, and only this label adds 年 after the year range;
            // labels 0 to 9 go straight to the newline.
            if (showYear) {
                s = pr10.ganZhi + " ";
            }
            s += pr10.startAge + "-";
            // In a compound assignment the right side is summed as an int first, so a startAge of
            // 1990 appends 2000, not 199010.
            s += pr10.startAge + 10;
            s += "年\n";
            // Worked example: startAge 1990 with offset 1985 gives x = 5, so the label reads
            // 1990-2000年 and then 5-15岁 on the next line.
            x = pr10.startAge - offset;
            s += x + "-" + (x + 10);
            s+="岁";
            step10Text.setText(s);
        }


        if (n <= 9) {
            step9Text.setVisibility(View.GONE);
        } else {
            LuckPeriod pr9 = lucks.get(9);
            // Here ganZhi and a space always lead the text; with the default empty ganZhi the
            // label starts with a space.
            s = pr9.ganZhi + " " + pr9.startAge + "-";
            s += pr9.startAge + 10;
            s += "\n";
            x = pr9.startAge - offset;
            // The parentheses keep x + 10 numeric; without them x = 5 would append 5 and then 10
            // as text, giving 5-510.
            s += x + "-" + (x + 10);
            s+="岁";
            step9Text.setText(s);
        }

        if (n <= 8) {
            step8Text.setVisibility(View.GONE);
        } else {
            LuckPeriod pr8 = lucks.get(8);
            s = pr8.ganZhi + " " + pr8.startAge + "-";
            s += pr8.startAge + 10;
            s += "\n";
            x = pr8.startAge - offset;
            s += x + "-" + (x + 10);
            s+="岁";
            step8Text.setText(s);
        }

        if (n <= 7) {
            step7Text.setVisibility(View.GONE);
        } else {
            LuckPeriod pr7 = lucks.get(7);
            s = pr7.ganZhi + " " + pr7.startAge + "-";
            s += pr7.startAge + 10;
            s += "\n";
            x = pr7.startAge - offset;
            s += x + "-" + (x + 10);
            s+="岁";
            step7Text.setText(s);
        }

        if (n <= 6) {
            step6Text.setVisibility(View.GONE);
        } else {
            LuckPeriod pr6 = lucks.get(6);
            s = pr6.ganZhi + " " + pr6.startAge + "-";
            s += pr6.startAge + 10;
            s += "\n";
            x = pr6.startAge - offset;
            s += x + "-" + (x + 10);
            s+="岁";
            step6Text.setText(s);
        }

        if (n <= 5) {
            step5Text.setVisibility(View.GONE);
        } else {
            LuckPeriod pr5 = lucks.get(5);
            s = pr5.ganZhi + " " + pr5.startAge + "-";
            s += pr5.startAge + 10;
            s += "\n";
            x = pr5.startAge - offset;
            s += x + "-" + (x + 10);
            s+="岁";
            step5Text.setText(s);
        }

        if (n <= 4) {
            step4Text.setVisibility(View.GONE);
        } else {
            LuckPeriod pr4 = lucks.get(4);
            s = pr4.ganZhi + " " + pr4.startAge + "-";
            s += pr4.startAge + 10;
            s += "\n";
            x = pr4.startAge - offset;
            s += x + "-" + (x + 10);
            s+="岁";
            step4Text.setText(s);
        }

        if (n <= 3) {
            step3Text.setVisibility(View.GONE);
        } else {
            LuckPeriod pr3 = lucks.get(3);
            s = pr3.ganZhi + " " + pr3.startAge + "-";
            s += pr3.startAge + 10;
            s += "\n";
            x = pr3.startAge - offset;
            s += x + "-" + (x + 10);
            s+="岁";
            step3Text.setText(s);
        }

        if (n <= 2) {
            step2Text.setVisibility(View.GONE);
        } else {
            LuckPeriod pr2 = lucks.get(2);
            s = pr2.ganZhi + " " + pr2.startAge + "-";
            s += pr2.startAge + 10;
            s += "\n";
            x = pr2.startAge - offset;
            s += x + "-" + (x + 10);
            s+="岁";
            step2Text.setText(s);
        }

        if (n <= 1) {
            step1Text.setVisibility(View.GONE);
        } else {
            LuckPeriod pr1 = lucks.get(1);
            s = pr1.ganZhi + " " + pr1.startAge + "-";
            s += pr1.startAge + 10;
            s += "\n";
            x = pr1.startAge - offset;
            s += x + "-" + (x + 10);
            s+="岁";
            step1Text.setText(s);
        }

        if (n <= 0) {
            step0Text.setVisibility(View.GONE);
        } else {
            LuckPeriod pr0 = lucks.get(0);
            s = pr0.ganZhi + " " + pr0.startAge + "-";
            s += pr0.startAge + 10;
            s += "\n";
            x = pr0.startAge - offset;
            s += x + "-" + (x + 10);
            s+="岁";
            step0Text.setText(s);
        }


        // The curve receives every entry, including any past index 10 that has no label; clearing
        // first drops items from an earlier call, and itemCount is kept equal to the new size
        // before invalidate schedules the redraw.
        curve.items.clear();
        curve.items.addAll(lucks);
        curve.itemCount = curve.items.size();
        curve.invalidate();
    }
}
