/*
 * Opens BzTimeInput for a result, passing the boolean extra "simple" as true and using
 * form.timeRequestCode so the form can match the reply.
 */
package app.dorrorel.listener;

import android.content.Intent;
import android.view.View;

import com.example.mls.mdspaipan.Us.BzTimeInput;
import com.example.mls.mdspaipan.dorrorel.CompassForm;

public class CompassTimeInputListener implements View.OnClickListener {
    public final CompassForm form;
    public CompassTimeInputListener(CompassForm form) {
        this.form = form;
    }
    
    @Override
     public void onClick(View v) {
        
			  // Cleared before the launch, so CompassAnalysisListener refuses to proceed until
			  // timeEntered is set true again.
			  this.form.timeEntered = false;

			  Intent intent1 = new Intent(this.form, BzTimeInput.class);
			  intent1.putExtra("simple",true);

			  this.form.startActivityForResult(intent1,this.form.timeRequestCode);

    }

}
