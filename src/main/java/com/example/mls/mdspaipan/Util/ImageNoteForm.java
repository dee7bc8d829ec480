/*
 * Shows one of three illustrated help pages, chosen by the string extra "showp" on the launching
 * Intent. onCreate picks the layout for the key, fills its note TextViews with Chinese explanatory
 * text, then wires the title-bar back icon so it finishes the activity. The layout must be
 * inflated before bindBackButton runs, because that method looks up the icon in the current
 * content view.
 */
package com.example.mls.mdspaipan.Util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

public class ImageNoteForm extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent=getIntent();
        // A missing Intent or an empty "showp" value returns before setContentView, so the
        // activity stays open with no content.
        if(intent==null) return;
        String defaultv=intent.getStringExtra("showp");
        if(defaultv==null||defaultv.length()<1){
            return;
        }
        // The checks are separate ifs rather than else-ifs, but the keys differ, so at most one
        // branch runs; an unknown key also leaves the screen empty.
        if(defaultv.equals("jgdx")){
            setContentView(R.layout.activity_image_note_form);
            this.bindBackButton();
            ((TextView)this.findViewById(R.id.image_note_note1_tv)).setText("内局(院子、房间内部)空间的分析方法有多种，软件支持将内局空间看为方形九宫格的分析方式，且将九宫格定向为正南正北、或正西正东的模式，详述如下：\n\n1.四向\n九宫格的每条外边的朝向都看着是正向的，即要么是正南，或正北，或正东，或正西，不是四正向的修正为四正来看(修正方法详见2述)，如下图所示；");
            ((TextView)this.findViewById(R.id.image_note_note2_tv)).setText("2.修正\n实际内局的方向，一般不是正向的，修正方法是采用大约的方法，即将大约是南方的看为正南、大约是北方的看做正北，依次类推。具体量化：将罗盘平面360度划为4个分，其中南北各120度，东西各60度，即罗盘正南的左右60度都是正南，罗盘正北的左右60度都是正北，正西左右30度都是正西，正东左右30度都是正东。如下图所示；");
            ((TextView)this.findViewById(R.id.image_note_note3_tv)).setText("3.定向:\n  (1)实际应用中先用常识，即大家一般认可、约定的朝向来作为九宫的方向；\n  (2)对于不能习惯判断的，可以，用罗盘或软件测定，用软件测量时，只测量出一个方位就可以了，具体方法：用软件罗盘的的指向箭头垂直指向九宫的外边(可用地砖线来参考)，软件会给出修正后的方位，以这个方向就可以顺序得出其他四边的方位(顺序是：上北下南左西右东)，如下图所示。");
        }
        // This layout fills only note1, unlike the other two pages, which fill three notes.
        if(defaultv.equals("lpjz")){
            setContentView(R.layout.image_note_lp_jiaozheng);
            this.bindBackButton();
            ((TextView)this.findViewById(R.id.image_note_note1_tv)).setText("由于手机传感器容易受到外界因素影响，罗盘数据容易有偏差，建议测量方向前进行手工校正以减少误差，方法如下：\n  1.手持手机，手臂在胸前大致伸直，手臂基本与身体呈垂直；\n  2.手臂伸直的状态下，按垂直平面(该平面与身体平面是平行的)，大幅度的画平躺的8字形，如下图所示，画若干圈即可。\n  建议：可在已知方向的情况下，多尝试几次，以熟悉校正方法。\n  注意：如追求精确测量，建议使用专业罗盘。");
        }
        if(defaultv.equals("jggn")){
            setContentView(R.layout.activity_image_note_form_jgdoor);
            this.bindBackButton();
            ((TextView)this.findViewById(R.id.image_note_note1_tv)).setText("空间布局的分析方法有多种，软件支持内局九宫格的分析方式，基于九宫，室内各个物体的归属详述如下:\n\n1.定门\n将方形空间的门所在的边，按2-3-2的比例进行划分，确定门所在的宫位，如下图所示(门以虚线表示)，其中，A门属于坤宫，B门属于离宫，C门属于巽宫:");
            ((TextView)this.findViewById(R.id.image_note_note2_tv)).setText("2.单一定物\n室内所有0.8-1.2米高的物品，一律视为桌柜或床(低于0.8，或高于1.2米的物品不考虑)，并将空间内部划分为等距的九宫格，然后根据单个物品所在的位置，将内部物体自然的分配到相应的宫位中，不可机械划分，如下图所示(物品以虚线表示)，其中，A物品属于巽宫，B物品属于坤宫，C物品属于坎宫，D物品属于兑宫:");
            ((TextView)this.findViewById(R.id.image_note_note3_tv)).setText("3.整体定物\n对于排列密集、整齐、有规律的物品，可作为一个整体来看待，如下图的两排餐桌，可作为巽宫的一个物品来看待:");
        }
    }
    /**
     * Every layout used above must contain image_note_title_back_iv, or findViewById returns null
     * and setOnClickListener throws.
     */
    public final void bindBackButton(){
        ImageView imgv=(ImageView) this.findViewById(R.id.image_note_title_back_iv);
        imgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeForm(ImageNoteForm.this);
            }
        });
    }
    /**
     * Finishing the passed form closes this page and returns to the activity beneath it.
     */
    public static void  closeForm( ImageNoteForm f){
        f.finish();
    }
}
