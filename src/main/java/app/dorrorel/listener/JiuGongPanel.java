/*
 * Builds and refreshes a nine-cell grid view inflated from lp_jiugong. Four edge labels show the
 * directions around the grid, eight cells show trigram names colored by element, and nine further
 * text views take caller-supplied strings. inflate2 must run first, because it is the only place
 * the TextView fields are looked up; setDirection, updateGuaViews and setQiXiangTexts all write to
 * those views. The facing string pan drives every label and cell through
 * GanZhiTable.getPalaceDirection, directionToTrigram and elementColor.
 */
package app.dorrorel.listener;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

public class JiuGongPanel {
    public Activity activity = null;
    /**
     * Inflated at most once; later inflate2 calls reuse it and only repeat the view lookups and
     * text updates.
     */
    public View contentView = null;
    public TextView topTv = null;
    public TextView bottomTv = null;
    public TextView leftTv = null;
    public TextView rightTv = null;

    //九宫
    public TextView gua0Tv = null;
    public TextView gua1Tv = null;
    public TextView gua2Tv = null;
    public TextView gua3Tv = null;
    public TextView gua5Tv = null;
    public TextView gua6Tv = null;
    public TextView gua7Tv = null;
    public TextView gua8Tv = null;


    public TextView qxTv0 = null;
    public TextView qxTv1 = null;
    public TextView qxTv2 = null;
    public TextView qxTv3 = null;
    public TextView qxTv4 = null;
    public TextView qxTv5 = null;
    public TextView qxTv6 = null;
    public TextView qxTv7 = null;
    public TextView qxTv8 = null;


    /**
     * One slot per grid cell in reading order; the initial names are replaced on every
     * updateGuaViews call, which leaves index 4 empty because 中 has no trigram.
     */
    public String[] trigramNames = new String[]{"兑", "艮", "坎", "坤", "中", "离", "乾", "巽", "震"};
    /**
     * The facing passed to getPalaceDirection; only 正南, 正西, 正北 and 正东 produce directions, and
     * anything else gives empty directions and so empty trigram cells.
     */
    public String pan = "";

    public View inflate2() {
        // Inflating with a null parent returns the layout root unattached; activity must be
        // non-null the first time through.
        if (contentView == null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            contentView = layoutInflater.inflate(
                    R.layout.lp_jiugong, null);
        }
        topTv = contentView.findViewById(R.id.bz_paipan_qxfw_top_tv);
        bottomTv = contentView.findViewById(R.id.bz_paipan_qxfw_bottom_tv);
        leftTv = contentView.findViewById(R.id.bz_paipan_qxfw_left_tv);
        rightTv = contentView.findViewById(R.id.bz_paipan_qxfw_right_tv);

        gua0Tv = contentView.findViewById(R.id.bz_paipan_gua0_tv);
        gua1Tv = contentView.findViewById(R.id.bz_paipan_gua1_tv);
        gua2Tv = contentView.findViewById(R.id.bz_paipan_gua2_tv);
        gua3Tv = contentView.findViewById(R.id.bz_paipan_gua3_tv);
        gua5Tv = contentView.findViewById(R.id.bz_paipan_gua5_tv);
        gua6Tv = contentView.findViewById(R.id.bz_paipan_gua6_tv);
        gua7Tv = contentView.findViewById(R.id.bz_paipan_gua7_tv);
        gua8Tv = contentView.findViewById(R.id.bz_paipan_gua8_tv);

        qxTv0 = contentView.findViewById(R.id.bz_paipan_qx_tv0);
        qxTv1 = contentView.findViewById(R.id.bz_paipan_qx_tv1);
        qxTv2 = contentView.findViewById(R.id.bz_paipan_qx_tv2);
        qxTv3 = contentView.findViewById(R.id.bz_paipan_qx_tv3);
        qxTv4 = contentView.findViewById(R.id.bz_paipan_qx_tv4);
        qxTv5 = contentView.findViewById(R.id.bz_paipan_qx_tv5);
        qxTv6 = contentView.findViewById(R.id.bz_paipan_qx_tv6);
        qxTv7 = contentView.findViewById(R.id.bz_paipan_qx_tv7);
        qxTv8 = contentView.findViewById(R.id.bz_paipan_qx_tv8);


        // The top label is the facing itself, which is index 1 in every table; right, bottom and
        // left come from cells 5, 7 and 3, the middle cell of each other side.
        topTv.setText(ZhengDirectionConverter.stripZhengDirection(this.pan));
        rightTv.setText(ZhengDirectionConverter.stripZhengDirection(GanZhiTable.getPalaceDirection(this.pan, 5)));
        bottomTv.setText(ZhengDirectionConverter.stripZhengDirection(GanZhiTable.getPalaceDirection(this.pan, 7)));
        leftTv.setText(ZhengDirectionConverter.stripZhengDirection(GanZhiTable.getPalaceDirection(this.pan, 3)));
        updateGuaViews();


        return contentView;
    }

    /**
     * Stores the new facing and repeats inflate2's label and cell updates without looking views up
     * again, so inflate2 must already have run; e.g. 正北 puts 正西 on the left and 正东 on the right.
     */
    public void setDirection(String pan) {
        this.pan = pan;
        topTv.setText(ZhengDirectionConverter.stripZhengDirection(pan));
        rightTv.setText(ZhengDirectionConverter.stripZhengDirection(GanZhiTable.getPalaceDirection(this.pan, 5)));
        bottomTv.setText(ZhengDirectionConverter.stripZhengDirection(GanZhiTable.getPalaceDirection(this.pan, 7)));
        leftTv.setText(ZhengDirectionConverter.stripZhengDirection(GanZhiTable.getPalaceDirection(this.pan, 3)));
        updateGuaViews();
    }

    /**
     * Fills trigramNames with the trigram of each of the 9 palaces for the current pan,
     * then shows the 8 outer palaces (index 4 is the center) in their element colors.
     */
    public final void updateGuaViews() {
        // Example for facing 正南: cell 0 is 东南, which directionToTrigram turns into 巽.
        for (int i = 0; i < 9; i++) {
            String dir = GanZhiTable.getPalaceDirection(this.pan, i);
            String trig = GanZhiTable.directionToTrigram(dir);
            this.trigramNames[i] = trig;
        }

        // Index 4 is skipped because the center cell has no trigram view.
        String v0 = this.trigramNames[0];
        String v1 = this.trigramNames[1];
        String v2 = this.trigramNames[2];
        String v3 = this.trigramNames[3];
        String v5 = this.trigramNames[5];
        String v6 = this.trigramNames[6];
        String v7 = this.trigramNames[7];
        String v8 = this.trigramNames[8];

        gua0Tv.setText(v0);
        gua1Tv.setText(v1);
        this.gua2Tv.setText(v2);
        gua3Tv.setText(v3);
        gua5Tv.setText(v5);
        gua6Tv.setText(v6);
        gua7Tv.setText(v7);
        gua8Tv.setText(v8);

        applyTextColor(gua0Tv, v0);
        applyTextColor(gua1Tv, v1);
        applyTextColor(this.gua2Tv, v2);
        applyTextColor(gua3Tv, v3);
        applyTextColor(gua5Tv, v5);
        applyTextColor(gua6Tv, v6);
        applyTextColor(gua7Tv, v7);
        applyTextColor(gua8Tv, v8);
    }

    /**
     * Only stores the arguments; no views exist until inflate2 is called.
     */
    public JiuGongPanel(Activity activity, String pan) {
        this.activity = activity;
        this.pan = pan;
    }

    // 按卦的五行设置文字颜色
    public final void applyTextColor(TextView tv, String trigram) {
        if (tv == null) {
            return;
        }
        tv.setTextColor(GanZhiTable.elementColor(trigram));
    }

    public void setQiXiangTexts(ArrayList<String> qiXiang) {
        // A null list or one with fewer than nine strings is ignored entirely, leaving the
        // previous texts; entries past index 8 are unused. Index i goes to qxTv i, including the
        // center qxTv4.
        if (qiXiang != null && qiXiang.size() >= 9) {
            String text0 = qiXiang.get(0);
            String text1 = qiXiang.get(1);
            String text2 = qiXiang.get(2);
            String text3 = qiXiang.get(3);
            String text4 = qiXiang.get(4);
            String text5 = qiXiang.get(5);
            String text6 = qiXiang.get(6);
            String text7 = qiXiang.get(7);
            String text8 = qiXiang.get(8);

            this.qxTv0.setText(text0);
            this.qxTv1.setText(text1);
            this.qxTv2.setText(text2);
            this.qxTv3.setText(text3);
            this.qxTv4.setText(text4);
            this.qxTv5.setText(text5);
            this.qxTv6.setText(text6);
            this.qxTv7.setText(text7);
            this.qxTv8.setText(text8);
        }

    }


}
