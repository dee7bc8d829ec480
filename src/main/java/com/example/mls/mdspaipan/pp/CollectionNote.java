/*
 * Shows a fixed help text about saved cases. onCreate builds the text piece by piece and hands the
 * last piece, together with noteText, to StringUtils.setJoinedText, while the back icon closes the
 * screen through closeNote.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StringUtils;

import com.example.mls.mdspaipan.R;

/**
 * 收藏界面的收藏说明
 */
public class CollectionNote extends Activity {

    //说明文本
    public TextView noteText = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_note);

        // noteText must be found before the setJoinedText call at the end, which receives it as
        // the target view.
        noteText = (TextView) findViewById(R.id.collection_note_note_tv);

        //关于标题返回图标的监听器
        final ImageView iv = (ImageView) findViewById(R.id.collection_note_title_back_iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionNote.closeNote(CollectionNote.this);
            }
        });


        //文本说明
        String note = "1. 目前软件的案例是收藏在手机上，而不是存储在网上";
        // Each paragraph is appended in reading order, and sections 1 to 3 keep their numbering
        // only while this order is kept.
        note = StringUtils.concat(note, "  \n\n(1)建议用户及时做好案例的纸质化整理和保存工作，尤其是价值较大的案例(即便是网络存储案例也不能确保案例的绝对安全)；");
        note = StringUtils.concat(note, "  \n\n(2)建议用户适时整理收藏的案例，删除不需要的案例，以保持本地数据的轻便性，提高使用效率；");
        note = StringUtils.concat(note, "  \n\n(3)删除收藏数据将无法恢复，用户恢复手机出场设置、利用其他软件清除本地数据时，应该充分考虑收藏数据被破坏的风险，及时做好收藏数据的备份(通过收藏转移或收藏导出)；");
        note = StringUtils.concat(note, "\n\n2. 收藏转移");
        note = StringUtils.concat(note, "  \n\n(1)收藏转移用于将一个手机的收藏数据转移到另一个手机，主要适用场景为收藏备份或更换新手机；");
        note = StringUtils.concat(note, "  \n\n(2)收藏转移要求目标手机没有案例，或没有重复的案例，转移过程中软件无法智能的区分并剔除重复案例(软件区分重复案例有风险)；");
        note = StringUtils.concat(note, "\n\n3. 收藏导出");
        note = StringUtils.concat(note, "  \n\n(1)收藏导出用于将一个手机的收藏数据导出为文本文件，备份或编辑使用，主要适用场景为用户自需的备份；");


        //拼接最后一段并设置文本
        StringUtils.setJoinedText(note, "  \n\n(2)收藏导出需要一定的计算机操作技能，不熟悉的用户宜请熟悉计算机操作的朋友协助。", noteText);
    }

    public static void closeNote(CollectionNote activity) {
        // There is no null check here, so a null activity fails on finish().
        activity.finish();
    }

}
