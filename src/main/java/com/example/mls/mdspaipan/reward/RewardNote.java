/*
 * Shows a fixed explanatory screen about the reward process. onCreate inflates the layout and
 * builds three Chinese text blocks in the string fields by concatenation. It puts each block into
 * its own TextView and makes the back image finish the activity through closeNote. The text is
 * rebuilt from literals every time onCreate runs, so no other state carries over.
 */
package com.example.mls.mdspaipan.reward;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

public class RewardNote extends Activity {
    /**
     * These fields start empty and hold their final text only after onCreate has finished
     * concatenating, just before they are pushed into the views.
     */
    public String noticeText = "";
    public String basicIdeaText="";
    public String processText="";

    /**
     * Static helper that takes the activity explicitly so the anonymous click listener can close
     * it; finish() returns the user to the previous screen.
     */
    public static void closeNote(RewardNote _this){
        _this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_note);
        TextView note=findViewById(R.id.reward_note_tv2);
        TextView tv3=findViewById(R.id.reward_note_tv3);
        TextView tv4=findViewById(R.id.reward_note_tv4);
        ImageView title_back = findViewById(R.id.reward_note_title_back_iv);
        LinearLayout toRewardView = findViewById(R.id.reward_note_to_reward_ll );

        // Each block begins with a heading line, and later headings are prefixed with a newline so
        // their view opens with a blank line.
        noticeText="前言:\n";
        noticeText+="1.八字爱好者众多，从业者也多，但水平参差不齐，得妙者甚少，同时每个人的八字又各有特点，所以，求测者的八字并不是每个测算者都能看懂（实际上看懂的极少）！";
        noticeText+="因此 ，对于测算者来说，最重要的是要能辨别和挑选测算者，否则测算再多也没意义，反而导致误导。";
        noticeText+="怎么挑选呢？一个可行的办法是: 验证，就是让测算者测算自己的过去和现在，看准不准。";
        noticeText+="这也许不是最科学的办法，但网络环境下，找不到更好的办法，同时这个办法简单有效，可以让伪大师原形毕露。";
        noticeText+="2.这也许不是最科学的办法，但网络环境下，找不到更好的办法，同时这个办法简单有效，可以让伪大师原形毕露。";

        basicIdeaText="\n基本思想:\n";
        basicIdeaText+="求测者发布自己的八字信息，请所有愿意参与的测算者来测算自己的过去和现状，选择准确的测算者来测算未来，并付费。";

        processText="\n测算流程:\n";
        processText+="1.悬赏：求测者发布八字，设置悬赏金额；\n";
        processText+="2.测算者分析八字并论断；\n";
        processText+="3.求测者查看参与者的论断；\n";
        processText+="4.求测者选择论断准确测算者，终止悬赏；\n";
        processText+="5.求测者交流测算，测算者满意；\n";
        processText+="6.平台给本次悬赏的最终测算者支付悬赏金,悬赏结束。";

        noticeText="\n流程:\n";
        noticeText+="1.悬赏：悬赏者发布八字，设置悬赏金额，并向平台支付悬赏金；\n";
        noticeText+="2.参与：参与的测算者分析八字并论断(论断悬赏者的过去和现在，以及悬赏者对自己活现在的提问，不预测未来)；\n";
        noticeText+="3.查看：悬赏者查看参与者的论断；\n";
        noticeText+="4.选定：悬赏者选择论断准确测算者，暂停悬赏；\n";
        noticeText+="5.预测：悬赏者交流测算，测算者满意；\n";
        noticeText+="6.付费：平台给本次悬赏的最终测算者支付悬赏金的90%(悬赏金的10%由平台收取),悬赏结束。";

        // The views are filled only after all concatenation is done, so each one shows the last
        // value assigned to its field.
        note.setText(noticeText);
        tv3.setText(basicIdeaText);
        tv4.setText(processText);


        // The back image is the only view given a listener here.
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardNote.closeNote(RewardNote.this);
            }
        });
    }
}
