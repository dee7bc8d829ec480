/*
 * Runs the rename post off the calling thread, keeps the reply in form.responseText, then signals
 * form.handler2.
 */
package app.calravio.listener;

import com.example.mls.mdspaipan.cs.CsListShowForm;

/**
 * 测算名称更新处理类
 * 
 */
public class CsNameUpdateThread extends Thread {
	public final CsListShowForm form;
	public final String url;
	public final String newName;

	public void run() {
		String response = this.form.responseText = this.form.apiClient.post(this.url, this.newName);
		// The message code is 111334 when post returned null, otherwise 222445; responseText is
		// written before the message goes out.
		this.form.handler2.sendEmptyMessage((response == null) ? 111334 : 222445);
	}

	public CsNameUpdateThread(CsListShowForm form, String url, String newName) {
		this.form = form;
		this.url = url;
		this.newName = newName;
	}
}
