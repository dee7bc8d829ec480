/*
 * Sends an edit of an existing server entry, taken from the shared pendingData, on a background
 * thread and reports the outcome through the editor's resultHandler. The body holds the saved
 * login's uid, timestamp and label, plus the entry's cid, title, eight 0/1 tags and detail. An
 * r_code of 0 sends message 33. Any other code opens ULogin first and then sends 11, and a reply
 * that cannot be parsed or lacks r_code also sends 11.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.example.mls.mdspaipan.Us.ULogin;

import org.json.JSONObject;

public class UpdateCollectionTask extends Thread {

    public final CollectionEditor editor;

    public UpdateCollectionTask(CollectionEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        CollectionEditor editor = this.editor;
        ApiClient client = new ApiClient(editor.activity);
        String dealUrl = client.baseUrl + "/mdss/collection/Updatecollection2025";
        CollectionData info = CollectionEditor.pendingData;
        String params;
        SavedItem saveditem = LoginManager.loadLoginInfo(client.context);
        // With no saved login the body is empty, the post is skipped and the editor gets no
        // message.
        if(saveditem == null){
            params = "";
        }else{
            // The title and detail are URL-encoded so that reserved characters in them
            // do not change how the body is parsed.
            params = "uidi=" + LoginManager.getUid(client.context) + "&u_dc_l=" + saveditem.timestamp + "&u_dc_s=" + saveditem.label;
            // cid is pendingData.id, which the editor copies from currentData before starting this
            // task.
            params += "&cid=" + info.id;
            params += "&title=" + Uri.encode(String.valueOf(info.title));
            params += "&tag_sy=" + info.tags.career;
            params += "&tag_jk=" + info.tags.health;
            params += "&tag_lq=" + info.tags.relatives;
            params += "&tag_hl=" + info.tags.marriage;
            params += "&tag_zy=" + info.tags.job;
            params += "&tag_xl=" + info.tags.education;
            params += "&tag_szz=" + info.tags.injury;
            params += "&tag_qt=" + info.tags.other;
            params += "&detail=" + Uri.encode(String.valueOf(info.detail));
        }
        if(params.length() >= 1){

            String result = client.post(dealUrl, params);
            Log.v("test", "dealUpdateCollectionFromServer "+ result);
            try{
                JSONObject obj = new JSONObject(result);
                int code = obj.getInt("r_code");
                if(code != 0) {
                    Intent intent2 = new Intent(editor.activity, ULogin.class);
                    editor.activity.startActivity(intent2);
                    editor.resultHandler.sendEmptyMessage(11);
                }else{
                    editor.resultHandler.sendEmptyMessage(33);
                }
            }catch (Exception e){
                editor.resultHandler.sendEmptyMessage(11);
                e.printStackTrace();
            }
        }
    }
}
