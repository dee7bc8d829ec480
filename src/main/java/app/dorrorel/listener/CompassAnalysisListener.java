/*
 * Starts the CalraVioItem activity from the compass form only once form.timeEntered is true;
 * otherwise it shows a toast asking for the analysis time.
 */
package app.dorrorel.listener;

import android.content.Intent;
import android.view.View;

import a.b.k.AppHelpers;
import app.calravio.listener.ChartSettings;
import com.example.mls.mdspaipan.cs.CalraVioItem;
import com.example.mls.mdspaipan.dorrorel.CompassForm;

public class CompassAnalysisListener implements View.OnClickListener {
    public final CompassForm form;
    public CompassAnalysisListener(CompassForm form) {
        this.form = form;
    }
    
    @Override
     public void onClick(View v) {
        
			  if (!this.form.timeEntered){
				  AppHelpers.showToast(this.form,"请输入分析时间");
			  }else{
				  // Query and flags are reset before loadSettings, and isReady is set last, so the
				  // launch happens only after settings are reloaded and marked ready.
				  ChartSettings.resetQuery();
				  ChartSettings.resetFlags();
				  ChartSettings.loadSettings();
				  ChartSettings.isReady = true;
				  this.form.startActivity(new Intent(this.form, CalraVioItem.class));
			  }

    }

}
