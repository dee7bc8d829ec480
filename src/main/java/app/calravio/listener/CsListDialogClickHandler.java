/*
 * Dialog button listener that calls CsListshowForm2024.deleteCs on its owner form for whichever
 * button index it receives.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.CsListshowForm2024;

public class CsListDialogClickHandler implements DialogInterface.OnClickListener {
    public final CsListshowForm2024 owner;

    public CsListDialogClickHandler(CsListshowForm2024 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CsListshowForm2024.deleteCs(owner);
    }
}
