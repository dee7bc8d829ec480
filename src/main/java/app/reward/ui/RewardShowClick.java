/*
 * Click listener that calls RewardShow.loadReward with the RewardShow captured at construction,
 * whichever view is clicked.
 */
package app.reward.ui;

import android.view.View;

import com.example.mls.mdspaipan.reward.RewardShow;

/**
 * 点击事件
 * 
 */
public class RewardShowClick implements View.OnClickListener{

    public final RewardShow show;
    
    public RewardShowClick(final RewardShow show) {
        super();
        this.show = show;
    }

    @Override
    public void onClick(View v) {
        RewardShow.loadReward(show);
    }

}
