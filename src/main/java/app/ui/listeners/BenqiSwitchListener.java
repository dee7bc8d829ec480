/*
 * Each toggle of the switch saves its state as the boolean "zhongshubenqi" in the private
 * "bzotherset" preferences. commit writes the value before the handler returns.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SetForm;

public class BenqiSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    public final SetForm form;
    public BenqiSwitchListener( SetForm form ) { this.form = form; }
    @Override
    public void onCheckedChanged( CompoundButton button , boolean isChecked )
    {
        final SharedPreferences.Editor editor = this.form.getSharedPreferences( "bzotherset" , 0 ).edit();
        editor.putBoolean( "zhongshubenqi" , isChecked );
        editor.commit();
    }
}
