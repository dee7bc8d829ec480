/*
 * Confirms a rename: takes the trimmed, length-capped name from the edit box, sets pendingAction
 * to 2, shows a progress dialog and starts CsNameUpdateThread to post it.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import a.b.k.AppHelpers;
import app.util.StringUtils;
import app.settings.ApiClient;
import com.example.mls.mdspaipan.cs.CsListShowForm;

/**
 * 测算重命名对话框的事件监听器
 */
public class CsRenameConfirmListener implements DialogInterface.OnClickListener {
	public final CsListShowForm form;

	public CsRenameConfirmListener(CsListShowForm form) {
		this.form = form;
	}

	public void onClick(DialogInterface dialog, int which) {
		CsListShowForm form = this.form;

		// 获取编辑框的新名称并去除前后空格
		form.newName = form.nameEditText.getEditableText().toString();
		form.newName = form.newName.trim();

		// 如果名称超过15个字符则截取前14个字符
		if (form.newName.length() > 15) {
			// For example a 16-character name keeps 14 characters, while a 15-character one is
			// left whole.
			form.newName = form.newName.substring(0, 14);
		}

		form.pendingAction = 2;

		// 更新服务器端的数据名称
		CsRecord record = (CsRecord) form.items.get(form.editIndex);
		int id = record.csId;
		ApiClient client = form.apiClient;
		StringBuilder sbUrl = new StringBuilder();
		String url = StringUtils.concat(sbUrl, client.baseUrl, "/calravio/UpdateSingleCsName");
		String param = form.apiClient.buildNameParam(id, form.newName);
		form.progressDialog2 = AppHelpers.createProgressDialog(form, "正在更新...");
		form.progressDialog2.show();
		new CsNameUpdateThread(form, url, param).start();
	}
}
