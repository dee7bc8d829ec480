/*
 * Hands a dialog button click to the static AboutMls.onDismissClick, passing the AboutMls given at
 * construction. It does not check which button was pressed.
 */
package app.calendar;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.AboutMls;

public class AboutDismissListener implements DialogInterface.OnClickListener
{
    public final AboutMls aboutMls;

    public AboutDismissListener(AboutMls aboutMls)
    {
        this.aboutMls = aboutMls;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        AboutMls.onDismissClick(aboutMls);
    }
}
