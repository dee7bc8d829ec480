/*
 * Click handler for the analyze action. It refuses in sample mode. Otherwise it clears the shared
 * chart query and flags, then replaces the form with the CalraVioItem screen.
 */
package app.calravio.listener;

import android.content.Intent;
import android.view.View;

import com.example.mls.mdspaipan.cs.BasicAndBeforeForm;
import com.example.mls.mdspaipan.cs.CalraVioItem;

public class BasicAndBeforeAnalyzeHandler implements View.OnClickListener {
    public final BasicAndBeforeForm form;

    public BasicAndBeforeAnalyzeHandler(BasicAndBeforeForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        BasicAndBeforeForm form = this.form;

        if (form.sampleMode) {
            a.b.k.AppHelpers.showToast(form, "示例模式下，不可再分析");
            return;
        }

        // 重置状态
        ChartSettings.resetQuery();
        ChartSettings.resetFlags();
        // Set after resetFlags, because resetFlags sets isDirty back to false.
        ChartSettings.isDirty = true;

        Intent intent = new Intent(form, CalraVioItem.class);
        form.startActivity(intent);
        // Finishing removes the form, so Back does not return to it.
        form.finish();
    }
}
