/*
 * Forwards a dialog button click to the AboutMls instance it holds by calling onCloseClick. The
 * dialog and button arguments are ignored.
 */
package app.calendar;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.AboutMls;

public class AboutCloseListener implements DialogInterface.OnClickListener
{
    public final AboutMls aboutMls;

    public AboutCloseListener(AboutMls aboutMls)
    {
        this.aboutMls = aboutMls;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        aboutMls.onCloseClick();
    }
}
