/*
 * Deletes through CsListShowForm.deleteCs on the stored form; which button was pressed is ignored,
 * so attachment alone decides when deletion runs.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.CsListShowForm;

public class CsListShowFormDialogListener implements DialogInterface.OnClickListener {
	public final CsListShowForm form;

	/**
	 *构造函数
	 */
	public CsListShowFormDialogListener(CsListShowForm form) {
		this.form = form;
	}

	/**
	 *对话框点击事件处理
	 */
	public void onClick(DialogInterface dialog, int which) {
		CsListShowForm.deleteCs(this.form);
	}
}
