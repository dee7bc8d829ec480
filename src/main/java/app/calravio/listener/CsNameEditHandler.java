/*
 * Confirm handler for the rename dialog. It trims the typed name, caps its length and records it
 * on the list form. It then shows a progress dialog and starts a CsNameUpdateThread2024 that posts
 * the new name, with the csId of the record at editIndex, to the UpdateSingleCsName endpoint.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import app.util.StringUtils;

import com.example.mls.mdspaipan.cs.CsListshowForm2024;

public class CsNameEditHandler implements DialogInterface.OnClickListener {
    public final CsListshowForm2024 form;

    public CsNameEditHandler(CsListshowForm2024 form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CsListshowForm2024 listForm = CsNameEditHandler.this.form;
        String newNickName = listForm.nameEditText.getEditableText().toString();
        newNickName = newNickName.trim();

        // 限制姓名长度
        if (newNickName.length() > 15) {
            // substring(0, 14) keeps 14 characters, so a 20-character name is cut to 14.
            newNickName = newNickName.substring(0, 14);
        }
        int uiState = 2;
        listForm.pendingAction = uiState;
        listForm.newName = newNickName;

        // editIndex must point at an existing row in items, or get throws.
        int settingId = ((CsRecord) listForm.items.get(listForm.editIndex)).csId;

        String url = StringUtils.concat(new StringBuilder(), listForm.apiClient.baseUrl, "/calravio/UpdateSingleCsName");
        String body = listForm.apiClient.buildNameParam(settingId, listForm.newName);

        String msg = "正在更新...";
        listForm.progressDialog3 = a.b.k.AppHelpers.createProgressDialog(listForm, msg);

        // The progress dialog is stored on the form and shown before the update thread starts.
        listForm.progressDialog3.show();
        CsNameUpdateThread2024 crd = new CsNameUpdateThread2024(listForm, url, body);
        crd.start();
    }
}
