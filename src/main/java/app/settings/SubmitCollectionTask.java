/*
 * Posts the shared pendingData to the server as a new collection entry on a background thread and
 * reports the outcome to the editor's resultHandler. The form body carries the saved login's uid,
 * timestamp and label, plus the entry's type, text fields and eight 0/1 tags. A reply whose r_code
 * is 0 sends message 22. Any other code sends 11 and opens the ULogin screen, and a reply that
 * cannot be parsed or lacks r_code also sends 11.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.example.mls.mdspaipan.Us.ULogin;

import org.json.JSONObject;

public class SubmitCollectionTask extends Thread {

    public final CollectionEditor editor;

    public SubmitCollectionTask(CollectionEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        CollectionEditor editor = this.editor;
        ApiClient client = new ApiClient(editor.activity);
        String dealUrl = client.baseUrl + "/mdss/collection/Submitcollection2025";
        // pendingData is read when run starts, not when the task was built, so it must be filled
        // before start().
        CollectionData info = CollectionEditor.pendingData;
        String params;
        SavedItem saveditem = LoginManager.loadLoginInfo(client.context);
        // Without saved login info the body stays empty and no request is made, so no result
        // message is sent.
        if(saveditem == null){
            params = "";
        }else{
            // Free-text values are URL encoded so that '&', '=' or '%' in them do not change how
            // the parameters split.
            params = "uidi=" + LoginManager.getUid(client.context) + "&u_dc_l=" + saveditem.timestamp + "&u_dc_s=" + saveditem.label;
            params += "&type=" + info.type;
            // String.valueOf turns a null field into the text "null" instead of failing.
            params += "&title=" + Uri.encode(String.valueOf(info.title));
            params += "&sinfo=" + Uri.encode(String.valueOf(info.simpleInfo));
            params += "&param=" + Uri.encode(String.valueOf(info.param));
            params += "&extra=" + Uri.encode(String.valueOf(info.extra));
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
            Log.v("test", "dealSubmitCollectionFromServer "+ result);
            try{
                JSONObject obj = new JSONObject(result);
                int code = obj.getInt("r_code");
                if(code != 0) {
                    editor.resultHandler.sendEmptyMessage(11);
                    Intent intent2 = new Intent(editor.activity, ULogin.class);
                    editor.activity.startActivity(intent2);
                }else{
                    editor.resultHandler.sendEmptyMessage(22);
                }
            }catch (Exception e){
                e.printStackTrace();
                editor.resultHandler.sendEmptyMessage(11);
            }
        }
    }
}
