/*
 * A two-state toggle driven by inputView.detailStep. In the detail state, a click returns to
 * setup: the button reads "下一步", the setup panel shows, the summary and detail panels hide, and
 * resetDetail runs. Otherwise it enters detail: the button reads "重设", the summary shows the floor
 * and room type, all eight option views become visible, and initDetail runs before the three
 * update calls redraw the grid.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

import app.util.StringUtils;

public class ResetStepClickListener implements View.OnClickListener {
    public final BzJiuGongInputView inputView;

    public ResetStepClickListener(BzJiuGongInputView view) {
        this.inputView = view;
    }

    @Override
    public void onClick(View v) {
        if (inputView.detailStep) {
            inputView.stepButton.setText("下一步");
            inputView.detailStep = false;
            inputView.setupPanel.setVisibility(View.VISIBLE);
            inputView.summaryText.setVisibility(View.INVISIBLE);
            inputView.detailPanel.setVisibility(View.GONE);
            inputView.resetDetail();
            // The return keeps the setup branch from falling through into the detail setup below.
            return;
        }

        inputView.stepButton.setText("重设");
        inputView.detailStep = true;
        inputView.setupPanel.setVisibility(View.GONE);
        inputView.summaryText.setVisibility(View.VISIBLE);
        inputView.detailPanel.setVisibility(View.VISIBLE);

        // floorLevel 1 gives "一楼" and 2 gives "二楼"; any other level leaves the name empty, just as
        // an unknown roomType code leaves the room label empty.
        String floorName = (inputView.floorLevel == 1) ? "一楼" : "";
        if (inputView.floorLevel == 2) floorName = "二楼";

        String roomType = "";
        if (inputView.roomType.equals("ws")) roomType = "卧室";
        if (inputView.roomType.equals("bgs")) roomType = "办公室";
        if (inputView.roomType.equals("gzs")) roomType = "工作室";
        if (inputView.roomType.equals("cy")) roomType = "餐饮";
        if (inputView.roomType.equals("ls")) roomType = "零售";

        StringUtils.setJoined(floorName, " ", roomType, inputView.summaryText);

        inputView.optionView1.setVisibility(View.VISIBLE);
        inputView.optionView2.setVisibility(View.VISIBLE);
        inputView.optionView3.setVisibility(View.VISIBLE);
        inputView.optionView4.setVisibility(View.VISIBLE);
        inputView.optionView5.setVisibility(View.VISIBLE);
        inputView.optionView6.setVisibility(View.VISIBLE);
        inputView.optionView7.setVisibility(View.VISIBLE);
        inputView.optionView8.setVisibility(View.VISIBLE);

        inputView.initDetail();
        inputView.updatePalaceTexts();
        inputView.updateDoorMarks();
        inputView.updateOptions();
    }
}
