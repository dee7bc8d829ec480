/*
 * Shows a read-only report screen. The title comes from TimeSettings.buildTitle, the note from
 * ReportText, and the report body from the launching intent's "zuichan" extra. The back image
 * finishes the activity through closeForm.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.ReportText;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;

public class ZuiChanForm extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zui_chan_form);

        ImageView imgBack = (ImageView) findViewById(R.id.zuichan_form_title_back_iv);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeForm(ZuiChanForm.this);
            }
        });
        TextView bzTv = (TextView) findViewById(R.id.zuichan_bz_tv);
        TextView noteTv = (TextView) findViewById(R.id.zuichan_form_note_tv);
        bzTv.setText(TimeSettings.buildTitle());
        ReportText rt = new ReportText();
        noteTv.setText(rt.getReportText());

        //显示报告
        TextView v = (TextView) findViewById(R.id.zuichan_form_str_tv);
        // If there is no intent or no "zuichan" extra, the report view keeps the text it has from
        // the layout.
        Intent intent = getIntent();
        if (intent != null) {
            String r = intent.getStringExtra("zuichan");
            if (r != null)
                v.setText(r);
        }
    }

    /**
     * Finishes the given form; the back image's listener calls it with this activity.
     */
    public static void closeForm(ZuiChanForm form)
    {
        form.finish();
    }
}
