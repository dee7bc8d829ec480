/*
 * Reads the JSON string saved under set_banmianset in the private app_set preferences and parses
 * it, reading its banmian and bz_styple integer keys.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class BanmianSettings
{
	public String banmianKey = "banmian";
	public String styleKey = "bz_styple";
	public Context context = null;
	
	public BanmianSettings(Context c)
	{
		context = c;
		SharedPreferences preferences = context.getSharedPreferences("app_set",Activity.MODE_PRIVATE); 
		String st = preferences.getString("set_banmianset","");
		// A missing or empty saved value returns before parsing, leaving only context set.
		if (st == null || st.length() < 1)
			return;
		
		try
		{
			JSONObject j = new JSONObject(st);
			
			j.optInt(banmianKey);
			j.optInt(styleKey);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
