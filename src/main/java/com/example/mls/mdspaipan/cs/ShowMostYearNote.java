/*
 * Static help screen showing a fixed five-point note about years marked as likely for relationship
 * events. The text is built in onCreate, and either of the two back controls closes the screen
 * through closeNote.
 */
package com.example.mls.mdspaipan.cs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

public class ShowMostYearNote extends Activity
{
    public TextView text;

    public static void closeNote(ShowMostYearNote element)
    {
        element.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_most_year_note);

        text = (TextView) findViewById(R.id.analysize_mostyear_note_tv);

        ImageView backImage = (ImageView) findViewById(R.id.analysize_mostyear_note_title_back_iv);
        // The title image and the text button both close the screen in the same way.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNote(ShowMostYearNote.this);
            }
        });

        TextView backText = (TextView) findViewById(R.id.analysize_mostyear_note_back_iv);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNote(ShowMostYearNote.this);
            }
        });

        // Each point is numbered by hand and joined with newline characters, then the whole note
        // is set on the TextView once.
        String ns = "1.感情高发年份内容易有感情方面的重大突破或改变，例如一段感情的开始或结果（领证、办喜事、同居等），也可能是一段缘分的结束；";
        ns = ns + "\n2.感情高发年主要针对未婚人士，已婚人士感受不明显，同时要注意感情克制，以及与配偶的沟通；";
        ns = ns + "\n3.感情高发年不一定是感情如意、心情舒畅的年份，也可能是痛苦的年份，可能是善缘，也可能是错爱，注意分辨和把握；";
        ns = ns + "\n4.软件功能有限，未分析出的年份，不表示不是感情高发年；";
        ns = ns + "\n5.测算结果，纯属娱乐，切勿当真。";

        text.setText(ns);
    }
}
