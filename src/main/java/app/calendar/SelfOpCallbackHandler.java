/*
 * Receives update-check results for a SelfOpForm. A failed download sends message 223 to the
 * form's handler. A dismissed update is ignored and the form stays open.
 */
package app.calendar;

import com.example.mls.mdspaipan.SelfOpForm;

public class SelfOpCallbackHandler implements UpdateChecker.UpdateCallback {

    public final SelfOpForm form;

    @Override
    public void onDownloadFailed() {
        form.handler.sendEmptyMessage(223);
    }

    @Override
    public void onUpdateDismissed() {
    }

    public SelfOpCallbackHandler(SelfOpForm form) {
        super();
        this.form = form;
    }
}
