/*
 * Builds a small chart of twelve cells, each tied to one fixed earthly branch, and fills every
 * cell with that branch, a palace name and an animal label. The constructor inflates the layout
 * once. fillView then looks up every TextView and writes each branch. It asks
 * GanZhiTable.palaceName for each palace name, keyed by the second character of the shared static
 * ZodiacHelper.ganZhi, and asks ZodiacHelper.findAnimal for each label, keyed by the caller's
 * argument. It returns the inflated root. Because ganZhi is shared static state, it has to be set
 * before fillView runs.
 */
package app.bazi.analysis;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

import app.dorrorel.listener.GanZhiTable;

/**
 * Holds one inflated view and its TextViews. Every TextView field stays null until fillView has
 * run, so they can only be used after that call.
 */
public class GongView {
    public Activity activity;
    /**
     * Palace-name cells. The number suffix matches the layout id, and the ids skip 5, 6, 9 and 10,
     * which leaves twelve cells for the twelve branches.
     */
    public TextView nameTv0;
    public TextView nameTv1;
    public TextView nameTv11;
    public TextView nameTv12;
    public TextView nameTv13;
    public TextView nameTv14;
    public TextView nameTv15;
    public TextView nameTv2;
    public TextView nameTv3;
    public TextView nameTv4;
    public TextView nameTv7;
    public TextView nameTv8;
    /**
     * Cells that take the findAnimal label for each branch, numbered the same way as the name
     * cells.
     */
    public TextView ssTv0;
    public TextView ssTv1;
    public TextView ssTv11;
    public TextView ssTv12;
    public TextView ssTv13;
    public TextView ssTv14;
    public TextView ssTv15;
    public TextView ssTv2;
    public TextView ssTv3;
    public TextView ssTv4;
    public TextView ssTv7;
    public TextView ssTv8;
    /**
     * Branch characters, one per cell. Each is shown in its dizhi cell and passed as the branch to
     * both palaceName and findAnimal, so editing one changes all three texts of that cell.
     */
    public String si = "巳";
    public String wu = "午";
    public String wei = "未";
    public String shen = "申";
    public String chen = "辰";
    public String you = "酉";
    public String mao = "卯";
    public String xu = "戌";
    public String yin = "寅";
    public String chou = "丑";
    public String zi = "子";
    public String hai = "亥";
    /**
     * Cells that display the branch characters above; they are null until fillView runs.
     */
    public TextView dizhiTv0 = null;
    public TextView dizhiTv1 = null;
    public TextView dizhiTv2 = null;
    public TextView dizhiTv3 = null;
    public TextView dizhiTv4 = null;
    public TextView dizhiTv7 = null;
    public TextView dizhiTv8 = null;
    public TextView dizhiTv11 = null;
    public TextView dizhiTv12 = null;
    public TextView dizhiTv13 = null;
    public TextView dizhiTv14 = null;
    public TextView dizhiTv15 = null;
    /**
     * The inflated layout: the single instance that fillView fills and returns.
     */
    public View root = null;

    /**
     * Inflates seg_view_small with no parent, so the layout params of the layout's root element
     * are not applied here and the caller has to add the returned view to a container.
     */
    public GongView(Activity activity) {
        this.activity = activity;
        this.root = activity.getLayoutInflater().inflate(R.layout.seg_view_small, null);
    }

    /**
     * Binds every cell, then fills the three texts of each branch's cell in a fixed order and
     * returns root. shortSSName is passed unchanged as the first argument of every findAnimal
     * call, and only the branch varies. A second call re-binds the same views and overwrites their
     * texts.
     */
    public View fillView(String shortSSName) {
        this.nameTv0 = (TextView) this.root.findViewById(R.id.seg_gong_name_tv_0);
        this.nameTv1 = (TextView) this.root.findViewById(R.id.seg_gong_name_tv_1);
        this.nameTv2 = (TextView) this.root.findViewById(R.id.seg_gong_name_tv_2);
        this.nameTv3 = (TextView) this.root.findViewById(R.id.seg_gong_name_tv_3);
        this.nameTv4 = (TextView) this.root.findViewById(R.id.seg_gong_name_tv_4);
        this.nameTv7 = (TextView) this.root.findViewById(R.id.seg_gong_name_tv_7);
        this.nameTv8 = (TextView) this.root.findViewById(R.id.seg_gong_name_tv_8);
        this.nameTv11 = (TextView) this.root.findViewById(R.id.seg_gong_name_tv_11);
        this.nameTv12 = (TextView) this.root.findViewById(R.id.seg_gong_name_tv_12);
        this.nameTv13 = (TextView) this.root.findViewById(R.id.seg_gong_name_tv_13);
        this.nameTv14 = (TextView) this.root.findViewById(R.id.seg_gong_name_tv_14);
        this.nameTv15 = (TextView) this.root.findViewById(R.id.seg_gong_name_tv_15);
        this.ssTv0 = (TextView) this.root.findViewById(R.id.seg_gong_ss_tv_0);
        this.ssTv1 = (TextView) this.root.findViewById(R.id.seg_gong_ss_tv_1);
        this.ssTv2 = (TextView) this.root.findViewById(R.id.seg_gong_ss_tv_2);
        this.ssTv3 = (TextView) this.root.findViewById(R.id.seg_gong_ss_tv_3);
        this.ssTv4 = (TextView) this.root.findViewById(R.id.seg_gong_ss_tv_4);
        this.ssTv7 = (TextView) this.root.findViewById(R.id.seg_gong_ss_tv_7);
        this.ssTv8 = (TextView) this.root.findViewById(R.id.seg_gong_ss_tv_8);
        this.ssTv11 = (TextView) this.root.findViewById(R.id.seg_gong_ss_tv_11);
        this.ssTv12 = (TextView) this.root.findViewById(R.id.seg_gong_ss_tv_12);
        this.ssTv13 = (TextView) this.root.findViewById(R.id.seg_gong_ss_tv_13);
        this.ssTv14 = (TextView) this.root.findViewById(R.id.seg_gong_ss_tv_14);
        this.ssTv15 = (TextView) this.root.findViewById(R.id.seg_gong_ss_tv_15);
        this.dizhiTv0 = (TextView) this.root.findViewById(R.id.seg_gong_dizhi_tv_0);
        this.dizhiTv1 = (TextView) this.root.findViewById(R.id.seg_gong_dizhi_tv_1);
        this.dizhiTv2 = (TextView) this.root.findViewById(R.id.seg_gong_dizhi_tv_2);
        this.dizhiTv3 = (TextView) this.root.findViewById(R.id.seg_gong_dizhi_tv_3);
        this.dizhiTv4 = (TextView) this.root.findViewById(R.id.seg_gong_dizhi_tv_4);
        this.dizhiTv7 = (TextView) this.root.findViewById(R.id.seg_gong_dizhi_tv_7);
        this.dizhiTv8 = (TextView) this.root.findViewById(R.id.seg_gong_dizhi_tv_8);
        this.dizhiTv11 = (TextView) this.root.findViewById(R.id.seg_gong_dizhi_tv_11);
        this.dizhiTv12 = (TextView) this.root.findViewById(R.id.seg_gong_dizhi_tv_12);
        this.dizhiTv13 = (TextView) this.root.findViewById(R.id.seg_gong_dizhi_tv_13);
        this.dizhiTv14 = (TextView) this.root.findViewById(R.id.seg_gong_dizhi_tv_14);
        this.dizhiTv15 = (TextView) this.root.findViewById(R.id.seg_gong_dizhi_tv_15);
        this.dizhiTv0.setText(this.si);
        this.dizhiTv1.setText(this.wu);
        this.dizhiTv2.setText(this.wei);
        this.dizhiTv3.setText(this.shen);
        this.dizhiTv4.setText(this.chen);
        this.dizhiTv7.setText(this.you);
        this.dizhiTv8.setText(this.mao);
        this.dizhiTv11.setText(this.xu);
        this.dizhiTv12.setText(this.yin);
        this.dizhiTv13.setText(this.chou);
        this.dizhiTv14.setText(this.zi);
        this.dizhiTv15.setText(this.hai);
        // A fresh helper supplies its animals array to findAnimal; no other instance state of the
        // helper is used here.
        ZodiacHelper helper = new ZodiacHelper();
        // This is the second character of the shared static ganZhi, and it keys every palace name.
        // With the default empty ganZhi, or any string shorter than two characters, substring
        // throws StringIndexOutOfBoundsException.
        String zhi = ZodiacHelper.ganZhi.substring(1, 2);
        String gongName = GanZhiTable.palaceName(zhi, this.si);
        this.nameTv0.setText(gongName);
        // findAnimal counts the steps from shortSSName's position in GanZhiTable.branches to this
        // branch. For example, if shortSSName sits at index 0 and 巳 at index 3, the count is 3 and
        // the label is animals[3], 六合.
        String shortSSName2 = helper.findAnimal(shortSSName, this.si);
        this.ssTv0.setText(shortSSName2);
        String gongName2 = GanZhiTable.palaceName(zhi, this.wu);
        this.nameTv1.setText(gongName2);
        String shortSSName3 = helper.findAnimal(shortSSName, this.wu);
        this.ssTv1.setText(shortSSName3);
        String gongName3 = GanZhiTable.palaceName(zhi, this.wei);
        this.nameTv2.setText(gongName3);
        String shortSSName4 = helper.findAnimal(shortSSName, this.wei);
        this.ssTv2.setText(shortSSName4);
        String gongName4 = GanZhiTable.palaceName(zhi, this.shen);
        this.nameTv3.setText(gongName4);
        String shortSSName5 = helper.findAnimal(shortSSName, this.shen);
        this.ssTv3.setText(shortSSName5);
        String gongName5 = GanZhiTable.palaceName(zhi, this.chen);
        this.nameTv4.setText(gongName5);
        String shortSSName6 = helper.findAnimal(shortSSName, this.chen);
        this.ssTv4.setText(shortSSName6);
        String gongName6 = GanZhiTable.palaceName(zhi, this.you);
        this.nameTv7.setText(gongName6);
        String shortSSName7 = helper.findAnimal(shortSSName, this.you);
        this.ssTv7.setText(shortSSName7);
        String gongName7 = GanZhiTable.palaceName(zhi, this.mao);
        this.nameTv8.setText(gongName7);
        String shortSSName8 = helper.findAnimal(shortSSName, this.mao);
        this.ssTv8.setText(shortSSName8);
        String gongName8 = GanZhiTable.palaceName(zhi, this.xu);
        this.nameTv11.setText(gongName8);
        String shortSSName9 = helper.findAnimal(shortSSName, this.xu);
        this.ssTv11.setText(shortSSName9);
        String gongName9 = GanZhiTable.palaceName(zhi, this.yin);
        this.nameTv12.setText(gongName9);
        String shortSSName10 = helper.findAnimal(shortSSName, this.yin);
        this.ssTv12.setText(shortSSName10);
        String gongName10 = GanZhiTable.palaceName(zhi, this.chou);
        this.nameTv13.setText(gongName10);
        String shortSSName11 = helper.findAnimal(shortSSName, this.chou);
        this.ssTv13.setText(shortSSName11);
        String gongName11 = GanZhiTable.palaceName(zhi, this.zi);
        this.nameTv14.setText(gongName11);
        String shortSSName12 = helper.findAnimal(shortSSName, this.zi);
        this.ssTv14.setText(shortSSName12);
        String gongName12 = GanZhiTable.palaceName(zhi, this.hai);
        this.nameTv15.setText(gongName12);
        String shortSSName13 = helper.findAnimal(shortSSName, this.hai);
        this.ssTv15.setText(shortSSName13);
        // Returns the same root built in the constructor, now filled.
        return this.root;
    }
}
