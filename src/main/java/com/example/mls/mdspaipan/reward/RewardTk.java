/*
 * Displays three fixed help texts about the reward process in three text views: the reward flow,
 * the rules together with the basic idea, and the calculation flow. It closes when the back image
 * in the title is tapped. The texts are built again in each onCreate and stored in public fields,
 * so other code holding the activity can read them after creation.
 */
package com.example.mls.mdspaipan.reward;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

public class RewardTk extends Activity {
    /**
     * Starts empty, so the field reads as an empty string, never null, before onCreate runs.
     */
    public String rewardFlowText = "";
    public String rewardNoticeText = "";
    public String calcFlowText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_tk);
        TextView rewardNoteTV2 = findViewById(R.id.reward_note_tv2);
        TextView rewardNoteTV3 = findViewById(R.id.reward_note_tv3);
        TextView rewardNoteTV4 = findViewById(R.id.reward_note_tv4);
        ImageView titleBackIV = findViewById(R.id.reward_note_title_back_iv);
        LinearLayout rewardLL = findViewById(R.id.reward_note_to_reward_ll);

        //悬赏流程
        rewardFlowText = "\n流程:\n";
        rewardFlowText += "1.悬赏：悬赏者发布八字，设置悬赏金额，并向平台支付悬赏金；\n";
        rewardFlowText += "2.参与：参与的测算者分析八字并论断(论断悬赏者的过去和现在，以及悬赏者对自己活现在的提问，不预测未来)；\n";
        rewardFlowText += "3.查看：悬赏者查看参与者的论断；\n";
        rewardFlowText += "4.选定：悬赏者选择论断准确测算者，暂停悬赏；\n";
        rewardFlowText += "5.预测：悬赏者交流测算，测算者满意；\n";
        rewardFlowText += "6.付费：平台给本次悬赏的最终测算者支付悬赏金的90%(悬赏金的10%由平台收取),悬赏结束。";
        //悬赏说明
        rewardNoticeText = "说明:\n";
        // Unlike the flow texts, these rule items are joined with no newline, so they display as
        // one continuous paragraph until the basic-idea heading.
        rewardNoticeText += "1.悬赏者在选定测算者前，可以无条件终止悬赏，平台无条件退回本次悬赏金。";
        rewardNoticeText += "2.悬赏者一旦选定测算者，不可单方面终止测算。";
        rewardNoticeText += "3.悬赏者选定测算者后，7天得不到测算者的测算，可终止测算，平台退回悬赏金，或重新进行悬赏。";
        rewardNoticeText += "4.若悬赏者对最终的测算不满意，可向测算者说明，测算者认同后，可终止测算，平台退回悬赏金，或重新进行悬赏。";
        rewardNoticeText += "5.若悬赏者对最终的测算不满意，但测算者不认同，则由平台仲裁，悬赏者和测算者都必须服从仲裁结果。";
        rewardNoticeText += "6.测算满意后，平台支付悬赏金的90%给测算者，另外的10%由平台收取作为管理费。";
        rewardNoticeText += "\n基本思想:\n";

        rewardNoticeText += "求测者发布自己的八字信息，请所有愿意参与的测算者来测算自己的过去和现状，选择准确的测算者来测算未来，并付费。";

        calcFlowText = "\n测算流程:\n";
        calcFlowText += "1.求测者发布八字，设置悬赏金额，并向平台支付；\n";
        calcFlowText += "2.测算者分析八字并论断；\n";
        calcFlowText += "3.求测者查看参与者的论断；\n";
        calcFlowText += "4.求测者选择论断准确测算者，终止悬赏；\n";
        calcFlowText += "5.求测者交流测算，测算者满意；\n";
        calcFlowText += "6.平台给本次悬赏的最终测算者支付悬赏金,悬赏结束。";

        // The pairing of each text with its view follows the layout's order of views 2, 3 and 4.
        rewardNoteTV2.setText(rewardFlowText);
        rewardNoteTV3.setText(rewardNoticeText);
        rewardNoteTV4.setText(calcFlowText);

        // An anonymous listener is used, so it captures this activity through RewardTk.this.
        titleBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity(RewardTk.this);
            }
        });
    }

    /**
     * Static helper that finishes whichever instance it is given; the back listener passes the
     * current activity.
     */
    public static void closeActivity(RewardTk tk){
        tk.finish();
    }
}
