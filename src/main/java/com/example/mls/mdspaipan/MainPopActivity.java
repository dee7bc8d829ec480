/*
 * Shows a menu screen whose rows start other screens, open the history-storage dialog or end the
 * menu. Exit, and AboutMls's close action, both set the shared static closeMain before finishing.
 * onResume checks that flag, so this menu also finishes when it comes back to the front after
 * another screen has set it. Two rows write a static value before starting their screen, so the
 * value is already in place when that screen is created. The storage dialog maps the stored type 1
 * or 2 to dialog rows 0 and 1, and back again.
 */
package com.example.mls.mdspaipan;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.ReportText;
import app.settings.RuleStore;

import com.example.mls.mdspaipan.Us.NoteListView;
import com.example.mls.mdspaipan.pp.NoteForm;
import com.example.mls.mdspaipan.pp.SetForm;

/**
 * The main menu, opened from the main screen's title bar: settings, notes, about, the usage note,
 * the storage of the chart history, and exit. Exit sets closeMain, which the main screen reads in
 * onResume to finish as well.
 */
public class MainPopActivity extends Activity {

    /** Set when the app is to close; MainActivity finishes on its next resume while it is set. */
    public static boolean closeMain = false;

    /**
     * Row labels of the storage dialog; index i stands for stored type i + 1, and the toast reuses
     * the label that was picked.
     */
    public static final String[] STORE_TYPES = new String[]{"存储在手机文件中(需要存储权限)", "存储在应用内部"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pop);

        ImageView closeIv = (ImageView) findViewById(R.id.main_pop_close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.main_pop_set_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared ahead of startActivity, so the flag is already false by the time SetForm
                // is created.
                RuleStore.shieldActiveD = false;
                Intent it = new Intent(MainPopActivity.this, SetForm.class);
                it.putExtra("bfrompp", false);
                startActivity(it);
            }
        });
        ((TextView) findViewById(R.id.main_pop_note_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainPopActivity.this, NoteListView.class));
            }
        });
        ((TextView) findViewById(R.id.main_pop_about_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainPopActivity.this, AboutMls.class));
            }
        });
        ((TextView) findViewById(R.id.main_pop_usenote_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written to the shared static before NoteForm starts; this value goes with the
                // usage-note row.
                ReportText.content = "usenote";
                startActivity(new Intent(MainPopActivity.this, NoteForm.class));
            }
        });
        ((TextView) findViewById(R.id.main_pop_store_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStoreTypeDialog(MainPopActivity.this);
            }
        });
        ((TextView) findViewById(R.id.main_pop_exit_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMain = true;
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handles a return from AboutMls after its close action set the flag: this menu ends
        // instead of showing again.
        if (closeMain) finish();
    }

    /** The chart history's storage: 1 in a file on the phone, 2 inside the app (a.b.k.AppHelpers.historyStoreType). */
    public static void showStoreTypeDialog(final MainPopActivity pop) {
        new AlertDialog.Builder(pop)
                .setTitle("排盘记录的存储方式")
                .setSingleChoiceItems(STORE_TYPES, AppHelpers.historyStoreType(pop) - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the row plus one, so tapping row 0 saves type 1; the dialog then
                        // closes at once, with no need for the negative button.
                        AppHelpers.setHistoryStoreType(pop, which + 1);
                        AppHelpers.showToast(pop, "排盘记录将" + STORE_TYPES[which]);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }
}
