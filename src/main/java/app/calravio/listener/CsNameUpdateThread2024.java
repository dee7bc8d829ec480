/*
 * Runs the rename post off the calling thread, keeps the reply in form.responseText, then signals
 * form.handler3.
 */
package app.calravio.listener;

import com.example.mls.mdspaipan.cs.CsListshowForm2024;

/**
 * 测算列表更新线程
 */
public class CsNameUpdateThread2024 extends Thread {
	public final CsListshowForm2024 form;
	public final String url;
	public final String newName;

	public CsNameUpdateThread2024(CsListshowForm2024 form, String url, String newName) {
		this.form = form;
		this.url = url;
		this.newName = newName;
	}

	public void run() {
		String response = form.responseText = form.apiClient.post(url, newName);
		// The code is 111334 when post returned null, otherwise 222445; responseText is already
		// set when the handler receives it.
		int msgWhat = (response == null) ? 111334 : 222445;
		form.handler3.sendEmptyMessage(msgWhat);
	}
}
