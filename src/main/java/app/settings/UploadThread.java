/*
 * Runs client.upload off the UI thread for a NetworkActivity and reports through its handler with
 * the dialog message codes. UiHandler then dismisses any progressDialog and clears busy. It
 * neither sets busy nor shows a dialog itself.
 */
package app.settings;

public class UploadThread extends Thread {
	public final NetworkActivity  activity;
	public final String   url;
	public final String   filePath;
	public final String   extraField;
	@Override
	public void run() {
		String content = activity.client.upload(url, filePath, extraField);
		activity.responseText = content;
		if(activity.responseText==null) {
			activity.handler.sendEmptyMessage(NetworkActivity.WHAT_POST_DIALOG_FAILED);
		} else {
			activity.handler.sendEmptyMessage(NetworkActivity.WHAT_POST_DIALOG_SUCCEEDED);
		}
	}

	public UploadThread(NetworkActivity act, String url, String localFileUrl, String extraFormField) 
	{
		this.activity  = act;
		this.url       = url;
		this.filePath  = localFileUrl;
		this.extraField = extraFormField;
	}
}
