/*
 * Each toggle saves the switch state as "fxallshun" in the "bzotherset" preferences. It then
 * passes a label, the new state and a tag to StringUtils.appendAndLog with a fresh builder.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SetForm;

import app.util.StringUtils;

public class FxAllShunSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    public final SetForm form;
    public FxAllShunSwitchListener( SetForm form ) { this.form = form; }

    @Override
    public void onCheckedChanged( CompoundButton button , boolean isChecked )
    {
        final SharedPreferences.Editor editor = this.form.getSharedPreferences( "bzotherset" , 0 ).edit();
        editor.putBoolean( "fxallshun" , isChecked );
        editor.commit();
        StringUtils.appendAndLog( new StringBuilder() , "_mostsimpletype " , isChecked , "test" );
    }
}
