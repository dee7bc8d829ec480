/*
 * Builds and runs a form for saving a collection entry: a title, a detail text and eight tag check
 * boxes, with three modes chosen by the constructor flags. createView inflates the form and fills
 * it from the static currentData when editing. It also wires the save button: the form is trimmed,
 * its tags are gathered by collectTags, and the entry is either inserted into the local userc
 * table, written back over a local row, or copied into the static pendingData and handed to a
 * network thread. Those threads report back through resultHandler, which shows a toast, and
 * buildSummary renders currentData as text.
 */
package app.settings;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.listeners2.TimeSettings;

import a.b.k.AppHelpers;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.UserCollectionListform2025;
import com.example.mls.mdspaipan.Us.UserNetCollectionListform2025;

public class CollectionEditor {

    public Activity activity;
    /**
     * Shared by all editors: it is filled just before a network task starts, and the task reads it
     * when it runs, so every field the task sends must be set before start().
     */
    public static CollectionData pendingData = new CollectionData();
    /**
     * The shared entry being edited. createView reads it to prefill the form in either edit mode,
     * and its id picks the local row or server entry that a save overwrites; setCurrentData fills
     * it.
     */
    public static CollectionData currentData = new CollectionData();
    public TextView favoriteText;
    public LinearLayout panel = null;
    /**
     * Stored as ctype on a local insert and sent as type on a network submit.
     */
    public int collectionType = 0;
    /**
     * When true and isUpdate is false, saving rewrites the existing local row whose cid is
     * currentData.id, and the network controls are hidden; isUpdate takes precedence over this
     * flag.
     */
    public boolean fromServer = false;
    /**
     * When true, saving sends the edit to the server through UpdateCollectionTask and patches the
     * cached network list, whatever fromServer is.
     */
    public boolean isUpdate = false;
    /**
     * These three strings pass unchanged into the local insert as cparam, csimpleinfo and cextra
     * and into the network submit as param, sinfo and extra; edits never change them.
     */
    public String paramInfo = "";
    public String simpleInfo = "";
    public String extraInfo = "";

    public TextView storeText;
    public CheckBox netStoreCheck;
    public TextView netSyncText;
    public EditText titleEdit;
    public EditText detailEdit;
    public View rootView = null;

    public CheckBox careerCheck,healthCheck,familyCheck,loveCheck,workCheck,studyCheck,degreeCheck,otherCheck;
    /**
     * Holds the eight check boxes as 0 or 1, as of the last collectTags call.
     */
    public int careerFlag = 0,healthFlag = 0,familyFlag = 0,loveFlag = 0,workFlag = 0,studyFlag = 0,degreeFlag = 0,otherFlag = 0;

    // Shows the outcome of the network submit/update threads.
    public class ResultHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 33 follows a successful server update, 22 a successful network
            // submit, and 11 any failure from either task; any other what value is ignored.
            switch (msg.what){
                case 33:
                    AppHelpers.showToast(activity,"网络修改成功");
                    break;
                case 22:
                    AppHelpers.showToast(activity, "网络收藏成功");
                    break;
                case 11:
                    AppHelpers.showToast(activity, "网络操作失败");
                    break;
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor while the editor is built, so messages are
     * handled on that thread's Looper; the editor must therefore be constructed on a thread that
     * has one, normally the UI thread.
     */
    public ResultHandler resultHandler = new ResultHandler();

    public CollectionEditor(Activity activity, TextView fvTv, LinearLayout lay, int otype, boolean sync, boolean update,
                            String info, String param, String exinfo){
        this.activity = activity;
        this.favoriteText = fvTv;
        this.panel = lay;
        this.collectionType = otype;
        this.fromServer = sync;
        this.isUpdate = update;
        this.simpleInfo = info;
        this.paramInfo = param;
        this.extraInfo = exinfo;
    }

    /**
     * Must run before collectTags or any save, since it assigns every view field. In the new-entry
     * mode both title and detail are dereferenced, so they must be non-null; in either edit mode
     * both arguments are ignored and the form comes from currentData.
     */
    public View createView(String title, String detail){

        LayoutInflater inflater = activity.getLayoutInflater();
        rootView = inflater.inflate(R.layout.collection_input_view,null);
        storeText = (TextView)rootView.findViewById(R.id.collection_input_store_tv);
        netStoreCheck = (CheckBox)rootView.findViewById(R.id.collection_input_netstore_cb);
        netSyncText = (TextView)rootView.findViewById(R.id.collection_input_netsyn_tv);

        titleEdit = (EditText)rootView.findViewById(R.id.collection_input_title_et);
        detailEdit = (EditText)rootView.findViewById(R.id.collection_input_detail_et);
        careerCheck = (CheckBox)rootView.findViewById(R.id.collection_input_tag_sy_cb);
        healthCheck = (CheckBox)rootView.findViewById(R.id.collection_input_tag_jk_cb);
        familyCheck = (CheckBox)rootView.findViewById(R.id.collection_input_tag_lq_cb);
        loveCheck = (CheckBox)rootView.findViewById(R.id.collection_input_tag_hl_cb);
        workCheck = (CheckBox)rootView.findViewById(R.id.collection_input_tag_zy_cb);
        studyCheck = (CheckBox)rootView.findViewById(R.id.collection_input_tag_xl_cb);
        degreeCheck = (CheckBox)rootView.findViewById(R.id.collection_input_tag_szz_cb);
        otherCheck = (CheckBox)rootView.findViewById(R.id.collection_input_tag_qt_cb);

        // Either edit mode prefills from currentData, ticking a box only when its tag equals
        // exactly 1, and relabels the store button to mark an edit.
        if(fromServer || isUpdate){
            if(currentData != null){
                titleEdit.setText(currentData.title);
                detailEdit.setText(currentData.detail);
                if(currentData.tags.career == 1){
                    careerCheck.setChecked(true);
                }
                if(currentData.tags.health == 1){
                    healthCheck.setChecked(true);
                }
                if(currentData.tags.relatives == 1){
                    familyCheck.setChecked(true);
                }
                if(currentData.tags.marriage == 1){
                    loveCheck.setChecked(true);
                }
                if(currentData.tags.job == 1){
                    workCheck.setChecked(true);
                }
                if(currentData.tags.education == 1){
                    studyCheck.setChecked(true);
                }
                if(currentData.tags.injury == 1){
                    degreeCheck.setChecked(true);
                }
                if(currentData.tags.other == 1){
                    otherCheck.setChecked(true);
                }
            }
            storeText.setText("[修改]");
        }
        else if(title.length() > 0){
            titleEdit.setText(title);
        }
        if(!fromServer && !isUpdate && detail.length() > 0){
            detailEdit.setText(detail);
        }

        // The save handler reads the mode flags at click time and applies the same limits in both
        // branches: the title is cut to 20 characters and replaced by a placeholder when empty,
        // and the detail is cut to 1200 characters and replaced when empty. A 25-character title,
        // for example, is saved as its first 20 characters.
        storeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fromServer || isUpdate){
                    if(rootView != null){

                        String title = titleEdit.getEditableText().toString();
                        if(title.length() > 20){
                            title = title.substring(0,20);
                        }
                        if(title.length() < 1){
                            title = "无名";
                        }
                        String detail = detailEdit.getEditableText().toString();
                        if(detail.length() > 1200){
                            detail = detail.substring(0,1200);
                        }
                        if(detail.length() < 1){
                            detail = "无";
                        }
                        TagFilter tags = collectTags();

                        // Server edit: the id comes from currentData and the rest from the form.
                        // The success toast and label change happen at once, before the thread's
                        // own result toast arrives.
                        if(isUpdate) {

                            CollectionEditor.pendingData.id = CollectionEditor.currentData.id;
                            CollectionEditor.pendingData.title = title;
                            CollectionEditor.pendingData.tags = tags;
                            CollectionEditor.pendingData.detail = detail;
                            new UpdateCollectionTask(CollectionEditor.this).start();

                            Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                            if (favoriteText != null) {
                                favoriteText.setText("[备注]");
                            }
                            // The cached network list entry at ganzhiIndexA is patched in place so
                            // the list shows the edit without a reload; the size check skips the
                            // patch when that index is past the end.
                            TimeSettings.ganzhiIndexB = 1;
                            if(UserNetCollectionListform2025.collections.size() > TimeSettings.ganzhiIndexA) {
                                UserNetCollectionListform2025.collections.get(TimeSettings.ganzhiIndexA).title = title;
                                UserNetCollectionListform2025.collections.get(TimeSettings.ganzhiIndexA).detail = detail;
                                UserNetCollectionListform2025.collections.get(TimeSettings.ganzhiIndexA).tags = tags;
                            }

                        }else{
                            // Local edit: overwrites the row whose cid equals currentData.id,
                            // leaving ctype, the info columns and c_time as stored. update returns
                            // the number of rows changed, so 0 (no such row) skips the list patch
                            // and the toast.
                            CollectionDbHelper collDS = new CollectionDbHelper(activity, 1);
                            int collectionId = CollectionEditor.currentData.id;
                            ContentValues values = new ContentValues();
                            values.put("ctitle", title);
                            values.put("tag_sy", tags.career);
                            values.put("tag_jk", tags.health);
                            values.put("tag_lq", tags.relatives);
                            values.put("tag_hl", tags.marriage);
                            values.put("tag_zy", tags.job);
                            values.put("tag_xl", tags.education);
                            values.put("tag_szz", tags.injury);
                            values.put("tag_qt", tags.other);
                            values.put("detail", detail);
                            String whereClause = "cid=" + collectionId;
                            int success = collDS.database.update("userc", values, whereClause, null);
                            if(success > 0){
                                TimeSettings.ganzhiIndexB = 1;
                                if(UserCollectionListform2025.collectionItems.size() > TimeSettings.ganzhiIndexA){
                                    UserCollectionListform2025.collectionItems.get(TimeSettings.ganzhiIndexA).title = title;
                                    UserCollectionListform2025.collectionItems.get(TimeSettings.ganzhiIndexA).detail = detail;
                                    UserCollectionListform2025.collectionItems.get(TimeSettings.ganzhiIndexA).tags = tags;
                                }

                                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                                if(favoriteText != null) {
                                    favoriteText.setText("[备注]");
                                }
                            }
                        }
                        // The panel is closed in both edit branches, even when the local update
                        // changed no row.
                        if(panel != null){
                            panel.setVisibility(View.GONE);
                        }
                    }
                }
                else {
                    if (rootView != null) {
                        String title = titleEdit.getEditableText().toString();
                        if(title.length() > 20){
                            title = title.substring(0,20);
                        }
                        if(title.length() < 1){
                            title = "无名";
                        }
                        String detail = detailEdit.getEditableText().toString();
                        if(detail.length() > 1200){
                            detail = detail.substring(0,1200);
                        }
                        if(detail.length() < 1){
                            detail = "无";
                        }
                        TagFilter tags = collectTags();

                        // With network storage ticked, a non-member gets the box cleared and the
                        // click ends here, so nothing is saved locally either; the user has to
                        // click again to store only locally.
                        if (netStoreCheck.isChecked()) {

                            if (!MemberAuth.isMemberChecked(activity)) {
                                netStoreCheck.setChecked(false);
                                return;
                            }
                            CollectionEditor.pendingData.type = collectionType;
                            CollectionEditor.pendingData.title = title;
                            CollectionEditor.pendingData.simpleInfo = simpleInfo;
                            CollectionEditor.pendingData.param = paramInfo;
                            CollectionEditor.pendingData.extra = extraInfo;
                            CollectionEditor.pendingData.tags = tags;
                            CollectionEditor.pendingData.detail = detail;
                            // For members the local insert below still runs, so a networked entry
                            // is also kept in userc.
                            new SubmitCollectionTask(CollectionEditor.this).start();
                        }

                        CollectionDbHelper collDS = new CollectionDbHelper(activity, 1);
                        ContentValues values = new ContentValues();
                        values.put("ctype", collectionType);
                        values.put("ctitle", title);
                        values.put("csimpleinfo", simpleInfo);
                        values.put("cparam", paramInfo);
                        values.put("cextra", extraInfo);
                        values.put("tag_sy", tags.career);
                        values.put("tag_jk", tags.health);
                        values.put("tag_lq", tags.relatives);
                        values.put("tag_hl", tags.marriage);
                        values.put("tag_zy", tags.job);
                        values.put("tag_xl", tags.education);
                        values.put("tag_szz", tags.injury);
                        values.put("tag_qt", tags.other);
                        values.put("detail", detail);
                        // c_time holds wall-clock milliseconds since the epoch.
                        values.put("c_time", System.currentTimeMillis());
                        // insert returns the new row id, or -1 on error; on failure the panel
                        // stays open and no toast appears.
                        long success = collDS.database.insert("userc", null, values);
                        if (success > 0) {
                            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
                            if(favoriteText != null) {
                                favoriteText.setText("[收藏]");
                            }
                            if (panel != null) {
                                panel.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });

        // Ticking the box first refreshes membership, then unticks the box again if the refreshed
        // check fails; unticking does nothing.
        netStoreCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    MemberAuth.refreshMemberState(activity);
                    if (!MemberAuth.isMemberChecked(activity)) {
                        netStoreCheck.setChecked(false);
                    }
                }
            }
        });

        // Runs after the listener is attached, so this pre-tick also triggers a membership
        // refresh, and the listener may clear it again.
        if(MemberAuth.isMemberChecked(activity)){
            netStoreCheck.setChecked(true);
        }
        // Local edits cannot go to the server, so the network box and its label are hidden;
        // INVISIBLE keeps their space in the layout. Server edits keep them visible, although the
        // save path ignores the box.
        if(!isUpdate && fromServer) {
            netStoreCheck.setVisibility(View.INVISIBLE);
            netSyncText.setVisibility(View.INVISIBLE);
        }
        return rootView;
    }

    /**
     * Copies id, type, title, param, tags and detail into the shared currentData. simpleInfo and
     * extra are not copied, and tags ends up as the same TagFilter object as the source's rather
     * than a copy.
     */
    public static void setCurrentData(CollectionData source){
        CollectionEditor.currentData.id = source.id;
        CollectionEditor.currentData.type = source.type;
        CollectionEditor.currentData.title = source.title;
        CollectionEditor.currentData.param = source.param;
        CollectionEditor.currentData.tags = source.tags;
        CollectionEditor.currentData.detail = source.detail;
    }

    /**
     * Resets all eight flags to 0 first, so unchecked boxes always read 0, then returns a new
     * TagFilter. The boxes map to fields as career, health, family to relatives, love to marriage,
     * work to job, study to education, degree to injury, and other.
     */
    public final TagFilter collectTags(){
        careerFlag = 0;healthFlag = 0;familyFlag = 0;loveFlag = 0;
        workFlag = 0;studyFlag = 0;degreeFlag = 0;otherFlag = 0;

        if(careerCheck.isChecked()){
            careerFlag = 1;
        }
        if(healthCheck.isChecked()){
            healthFlag = 1;
        }
        if(familyCheck.isChecked()){
            familyFlag = 1;
        }
        if(loveCheck.isChecked()){
            loveFlag = 1;
        }
        if(workCheck.isChecked()){
            workFlag = 1;
        }
        if(studyCheck.isChecked()){
            studyFlag = 1;
        }
        if(degreeCheck.isChecked()){
            degreeFlag = 1;
        }
        if(otherCheck.isChecked()){
            otherFlag = 1;
        }
        TagFilter tags = new TagFilter();
        tags.career = careerFlag;
        tags.health = healthFlag;
        tags.relatives = familyFlag;
        tags.marriage = loveFlag;
        tags.job = workFlag;
        tags.education = studyFlag;
        tags.injury = degreeFlag;
        tags.other = otherFlag;
        return tags;
    }

    /**
     * Renders currentData as a title line, an optional tag line and a detail line. Tag labels
     * follow a fixed order and are joined by single spaces with no leading space; if no tag is 1,
     * the tag line is left out. For example, career and job set give a tag line holding those two
     * labels separated by one space.
     */
    public static String buildSummary(){
        if(CollectionEditor.currentData == null){
            return "";
        }
        String tagStr = "";
        if(CollectionEditor.currentData.tags.career == 1){
            tagStr += "事业";
        }
        if(CollectionEditor.currentData.tags.health == 1){
            if(tagStr.length() > 0)tagStr += " ";
            tagStr += "健康";
        }
        if(CollectionEditor.currentData.tags.relatives == 1){
            if(tagStr.length() > 0)tagStr += " ";
            tagStr += "六亲";
        }
        if(CollectionEditor.currentData.tags.marriage == 1){
            if(tagStr.length() > 0)tagStr += " ";
            tagStr += "婚恋";
        }
        if(CollectionEditor.currentData.tags.job == 1){
            if(tagStr.length() > 0)tagStr += " ";
            tagStr += "职业";
        }
        if(CollectionEditor.currentData.tags.education == 1){
            if(tagStr.length() > 0)tagStr += " ";
            tagStr += "学历";
        }
        if(CollectionEditor.currentData.tags.injury == 1){
            if(tagStr.length() > 0)tagStr += " ";
            tagStr += "伤灾";
        }
        if(CollectionEditor.currentData.tags.other == 1){
            if(tagStr.length() > 0)tagStr += " ";
            tagStr += "其他";
        }
        String titleStr = "";
        titleStr += "标题: ";
        titleStr += CollectionEditor.currentData.title;
        titleStr += "\n";
        if(tagStr.length() > 0) {
            titleStr += "标签: ";
            titleStr += tagStr;
            titleStr += "\n";
        }
        titleStr += "详情: ";
        titleStr += CollectionEditor.currentData.detail;
        return titleStr;
    }

}
