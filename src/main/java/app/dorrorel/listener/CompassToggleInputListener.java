/*
 * Shows or hides form.timeInputLayout on each click and records the current state in
 * form.timeInputShown.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

public class CompassToggleInputListener implements View.OnClickListener {
    public final CompassForm form;
    public CompassToggleInputListener(CompassForm form) {
        this.form = form;
    }
    
    @Override
     public void onClick(View v) {
        
			  if (this.form.timeInputShown){
				  this.form.timeInputShown = false;
				  this.form.timeInputLayout.setVisibility(View.GONE);
			  }else{
				  this.form.timeInputShown = true;
				  this.form.timeInputLayout.setVisibility(View.VISIBLE);
				  // Reopening drops any earlier time: timeEntered goes false and the label goes
				  // back to its prompt. Hiding the layout leaves timeEntered unchanged.
				  this.form.timeEntered = false;
				  this.form.birthTimeText.setText("[点击输入出生时间]");
			  }

    }

}
