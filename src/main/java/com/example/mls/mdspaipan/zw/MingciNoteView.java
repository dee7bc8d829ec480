/*
 * Shows the note for a term passed in the "m" extra, taking the text from FortuneData.entries, and
 * offers a close control. onCreate first looks the name up by exact match, then by a mapped full
 * name. It closes the activity when the name or the found text is too short to show.
 */
package com.example.mls.mdspaipan.zw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.bazi.FortuneData;

import com.example.mls.mdspaipan.R;

public class MingciNoteView extends Activity {
    public String name="";
    public String noteText="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingci_note_view);

        Intent intent=getIntent();
        if(intent!=null){
            // A missing extra gives null here, which skips the lookup and leads to finish() below.
            name=intent.getStringExtra("m");
            if(name!=null && name.length()>=1) {
                String text = "";
                boolean found = false;
                // This is a linear scan: the first entry whose first value equals the name wins,
                // and its second value becomes the text.
                for (int i = 0; i < FortuneData.entries.length; i++) {
                    if (FortuneData.entries[i].first.equals(name)) {
                        text = FortuneData.entries[i].second;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // 简称换成全称再查
                    String fullName = "";
                    // Two input names map to the same full name in this branch and in the next
                    // one; every other branch maps a single name.
                    if (name.equals("\u67ad\u795e") || name.equals("\u67ad")) {
                        fullName = "\u504f\u5370";
                    } else if (name.equals("\u6740") || name.equals("\u504f\u5b98")) {
                        fullName = "\u4e03\u6740";
                    } else if (name.equals("\u4f24")) {
                        fullName = "\u4f24\u5b98";
                    } else if (name.equals("\u98df")) {
                        fullName = "\u98df\u795e";
                    } else if (name.equals("\u5b98")) {
                        fullName = "\u6b63\u5b98";
                    } else if (name.equals("\u957f")) {
                        fullName = "\u957f\u751f";
                    } else if (name.equals("\u6c90")) {
                        fullName = "\u6c90\u6d74";
                    } else if (name.equals("\u51a0")) {
                        fullName = "\u51a0\u5e26";
                    } else if (name.equals("\u4e34")) {
                        fullName = "\u4e34\u5b98";
                    } else if (name.equals("\u5e1d")) {
                        fullName = "\u5e1d\u65fa";
                    }
                    // fullName stays empty for names outside the alias list above. If no entry
                    // matches here, text keeps its empty value.
                    for (int i = 0; i < FortuneData.entries.length; i++) {
                        if (FortuneData.entries[i].first.equals(fullName)) {
                            text = FortuneData.entries[i].second;
                            break;
                        }
                    }
                }
                noteText = text;
            }
        }

        TextView tvcolse = findViewById(R.id.mingci_view_close_tv);
        TextView tvname = findViewById(R.id.mingci_view_name_tv);
        TextView tvcontent = findViewById(R.id.mingci_view_content_tv);

        tvcolse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNote(MingciNoteView.this);
            }
        });

        if(name!=null && name.length()>0){
            tvname.setText(name);
        }else{
            // finish() does not stop onCreate, so the text check below still runs; the activity
            // closes after onCreate returns.
            this.finish();
        }

        // Text of a single character counts as missing, because the test needs a length above 1.
        if(noteText!=null && noteText.length()>1){
            tvcontent.setText(noteText);
        }else{
            finish();
        }
    }

    /**
     * This static helper, used by the close listener, only calls finish() on the given activity.
     */
    public static void closeNote(MingciNoteView activity){
       activity.finish();
    }
}
