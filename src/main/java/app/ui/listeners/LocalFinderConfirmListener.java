/*
 * Dialog confirm handler that returns the chosen place to the calling activity. It splits the
 * comma-separated selected address, puts its first three parts into result extras with code 22,
 * and closes the finder.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.example.mls.mdspaipan.pp.LocalFinder;

import a.b.k.AppHelpers;

public class LocalFinderConfirmListener implements DialogInterface.OnClickListener {
    public final LocalFinder finder;

    public LocalFinderConfirmListener(LocalFinder finder) {
        this.finder = finder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        LocalFinder localFinder = this.finder;
        String[] parts = localFinder.selectedAddress.split(",");
        // Fewer than three parts shows an error toast and leaves the finder open; String.split
        // drops trailing empty fields, so "a,b," also fails here, and parts past the third are
        // ignored.
        if (parts.length < 3) {
            AppHelpers.showToast(localFinder, "数据错误");
            return;
        }
        Intent i = localFinder.getIntent();
        i.putExtra("prov", parts[0]);
        i.putExtra("s11", parts[1]);
        i.putExtra("s22", parts[2]);
        localFinder.setResult(22, i);
        localFinder.finish();
    }
}
