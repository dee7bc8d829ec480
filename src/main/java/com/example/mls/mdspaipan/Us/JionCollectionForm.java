/*
 * Lists the collection databases that DbFileLister finds, leaving out the one named in
 * SavedUserDb.currentDbPath, and asks for confirmation before merging a tapped one into the
 * current one. dbList and dbNames are filled in the same order, so one list position indexes both.
 * The tapped name waits in joinDbName, where mergeOrDeleteCdb reads it, resolves both names to
 * paths through StoragePaths and copies the data with UserDbCopier.
 */
package com.example.mls.mdspaipan.Us;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import app.settings.DbFileLister;
import app.settings.SavedUserDb;
import app.settings.StoragePaths;
import app.settings.UserDbCopier;
import app.ui.listeners2.JoinConfirm;
import app.ui.listeners2.TimedCounter;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

/**
 * Joins collection databases (合并收藏库): lists the other local collection databases; the one
 * tapped is, after JoinConfirm, copied into the collection database in use.
 */
public class JionCollectionForm extends Activity {
    public ArrayList<TimedCounter> dbList = new ArrayList<TimedCounter>();
    public ArrayList<String> dbNames = new ArrayList<String>();
    public String joinDbName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jion_collection_form);
        ImageView back = (ImageView) findViewById(R.id.jion_collection_back_iv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null result from listFiles is treated like an empty list.
        ArrayList<TimedCounter> found = new DbFileLister().listFiles();
        for (int i = 0; found != null && i < found.size(); i++) {
            TimedCounter db = found.get(i);
            // Comparing each label with the current database name keeps the database in use out of
            // the list, so it cannot be merged into itself.
            if (!db.label.equals(SavedUserDb.currentDbPath)) {
                dbList.add(db);
                dbNames.add(db.label);
            }
        }
        ListView lv = (ListView) findViewById(R.id.jion_collection_lv);
        lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, dbNames));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name is stored in a field because the confirm button only receives the
                // activity; mergeOrDeleteCdb reads it from there.
                joinDbName = dbNames.get(position);
                new AlertDialog.Builder(JionCollectionForm.this)
                        .setMessage("将收藏库\n" + joinDbName + "\n合并到当前收藏库\n" + SavedUserDb.currentDbPath + "？")
                        .setPositiveButton("合并", new JoinConfirm(JionCollectionForm.this))
                        .setNegativeButton("取消", null).show();
            }
        });
        // An empty list is still shown, and the toast explains why it is empty.
        if (dbNames.isEmpty()) {
            Toast.makeText(this, "没有其他收藏库", Toast.LENGTH_SHORT).show();
        }
    }

    /** Copies the cases of the chosen database into the one in use; the chosen one stays. */
    public static void mergeOrDeleteCdb(JionCollectionForm form) {
        StoragePaths paths = new StoragePaths();
        // The source is the chosen database and the target is the current one; the boolean from
        // copyUsers picks the toast text.
        UserDbCopier copier = new UserDbCopier(paths.getDbPath(form.joinDbName), paths.getDbPath(SavedUserDb.currentDbPath));
        Toast.makeText(form, copier.copyUsers() ? "合并成功" : "合并失败", Toast.LENGTH_SHORT).show();
    }
}
