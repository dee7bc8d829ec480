/*
 * Draws a square circular chart: a filled outer disc, three concentric ring outlines, twelve
 * spokes, and three rings of twelve labels. Each label ring is drawn by drawing one label at the
 * top and then rotating the canvas 30 degrees about the centre. The centre shows the `liugong`
 * character, with 立 above it and 命 below. `onMeasure` makes the view square, so the radius that
 * `onDraw` takes from the smaller half-side fills the view. The label arrays and `liugong` are
 * public fields read at draw time, so a change to them only shows after a redraw.
 */
package com.example.mls.mdspaipan.liunian;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.mls.mdspaipan.R;

public class CicleShierGongView extends View {

	
	/**
	 * Labels for the ring just outside `rr1`, drawn clockwise starting from the top.
	 */
	public String[] liushengs  = {"子","丑","寅","卯","辰","巳","午","未","申","酉","戌","亥"};
	public String[] shenshas = {
			"太岁","太阳","丧门","太阴","五鬼","死符","岁破","龙德","白虎","福德","天狗","病符"};
	public String[] shenshas2 = {
		"太岁","太阳","丧门","太阴","五鬼","死符","岁破","龙德","白虎","福德","天狗","病符"};
	public String liugong = "巳";
	/**
	 * The radius `r` and the ring radii `rr1`, `rr2` and `rr3` are recomputed on every `onDraw`
	 * from the measured size; setting them from outside has no lasting effect.
	 */
	public int r;
    public int rr1;
    public int rr2;
    public int rr3;
    public Paint paint;
    public Paint paintG;
    public Paint paintT;
    public Paint paintLiuGong;
    public Paint paintShenSha;
    /**
     * Pixel sizes passed to `setTextSize`: `ziSize` for `paintG`, which draws every ring label and
     * the 立 and 命 characters, and `liuGontSize` for `paintShenSha`, which draws only the centre
     * character.
     */
    public int ziSize = 45;
    public int liuGontSize = 55;
    
    /**
     * This is the only constructor, the one used when the view is inflated from XML. It sets up
     * five anti-aliased paints whose colours come from colour resources.
     */
    public CicleShierGongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        Resources resources = this.getResources();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintG = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintT = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLiuGong = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintShenSha = new Paint(Paint.ANTI_ALIAS_FLAG);
        

        paint.setColor(resources.getColor(R.color.compass_strick_color));
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        
        paintT.setColor(resources.getColor(R.color.qx_checkbox_bordcolor));
        paintT.setStrokeWidth(1);
        paintT.setStyle(Paint.Style.STROKE);
        
        paintLiuGong.setColor(resources.getColor(R.color.qx_checkbox_bordcolor));
        paintLiuGong.setStrokeWidth(1);
        paintLiuGong.setStyle(Paint.Style.FILL_AND_STROKE);
        
        paintG.setColor(resources.getColor(R.color.compass_text_color));
        paintG.setTextSize(ziSize);
        
        paintShenSha.setColor(resources.getColor(R.color.compass_text_color));
        paintShenSha.setTextSize(liuGontSize);
        
	  
    }
	@Override
	public void onDraw(Canvas canvas) {
		
		 int width = this.getMeasuredWidth();
		 int height = this.getMeasuredHeight();
		 int px = width / 2;
		 int py = height / 2;
		 // `r` is half the shorter side. For a 600x400 view: `px` = 300, `py` = 200, `r` = 200,
		 // `rr3` = 160, `rr2` = 120 and `rr1` = 60, with integer division throughout.
		 r = px < py ? px : py;
		   //一级围绕框
		 rr3 = r*8/10;
		 //二级围绕框
		 rr2 = r*6/10;
		 //三级围绕框
		 rr1 = r * 3/10;
       canvas.drawCircle(px, py, r, paint);
       // Half the width of a two-character label, used to centre the label horizontally and reused
       // as the gap between the label and the `rr3` circle.
       int fudeWidth = (int)paintG.measureText("福德")/2;
       int shenShaX = px - fudeWidth;
       int shenShaY = py - rr3-fudeWidth;
       //外圈标注
       for (int i = 0; i < shenshas2.length;i++){
    	   String ss = shenshas2[i];
    	   canvas.drawText(ss, shenShaX, shenShaY, paintG);
    	   // Twelve turns of 30 degrees add up to a full turn, so the canvas ends where it began
    	   // and the next loop again starts from the top.
    	   canvas.rotate(30f, px, py);
       }  
       
       //画线 
       for (int j = 0;j< 24;j++){
    	   // Only odd `j` draw, giving twelve spokes at 15, 45, 75 degrees and so on, which lie
    	   // halfway between the labels. Each spoke runs from the top edge of the view down to the
    	   // `rr1` ring; 24 turns of 15 degrees again total one full turn.
    	   if (j % 2 == 1){
    		   canvas.drawLine(px, 0, px, py - rr1, paintLiuGong);
    	   }    	   
    	   canvas.rotate(15f, px, py);
    }
       
       //内环标注
       canvas.drawCircle(px, py, rr1, paintT);
       int shenshaWidth = (int)paintShenSha.measureText("子")/2;
       // Half the text width stands in for half the glyph height, so the centre character sits
       // roughly centred on (`px`, `py`).
       canvas.drawText(this.liugong, px - shenshaWidth, py+shenshaWidth, paintShenSha);
       float baz_width = paintG.measureText("子");
       int li_x = px-(int)baz_width/2;
       // 立 sits 1.5 character widths above the centre and 命 the same distance below the centre
       // character's baseline. For example, a 45 px glyph gives a 67 px offset.
       int yl_length = (int) (baz_width*1.5);
       canvas.drawText("立", li_x, py - yl_length, paintG);
       canvas.drawText("命", li_x, py +shenshaWidth+ yl_length, paintG);
       
       //中圈标注
       canvas.drawCircle(px, py, rr2, paintT);
       
       int ziWidth = (int)paintG.measureText("子");
       int ziX = px-ziWidth/2;
       // The baseline is one character width above the `rr1` circle, so each branch label sits
       // just outside the inner ring.
       int ziY = py - rr1 - ziWidth;
       for (int i = 0; i < liushengs.length;i++){
    	   String ss = liushengs[i];
    	   canvas.drawText(ss, ziX, ziY, paintG);
    	   canvas.rotate(30f, px, py);
       }    
       
       //内圈标注
       canvas.drawCircle(px, py, rr3, paintT);
       int fudeWidth_n = (int)paintG.measureText("福德")/2;
       int shenShaX_n = px - fudeWidth_n;
       // These labels hang one half-label-width outside the `rr2` circle, so they fall between the
       // `rr2` and `rr3` outlines.
       int shenShaY_n = py - rr2-fudeWidth_n;
       for (int i = 0; i < shenshas.length;i++){
    	   String ss = shenshas[i];
    	   canvas.drawText(ss, shenShaX_n, shenShaY_n, paintG);
    	   canvas.rotate(30f, px, py);
       }    

	} 
	   @Override
	    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
	        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
	        int widthTmp = 200; 
	       
	        if (widthMode != MeasureSpec.UNSPECIFIED) {
	        	widthTmp = widthSize;
	        }   
	        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
	        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
	        int heightTmp = 200;              
	        if (heightMode != MeasureSpec.UNSPECIFIED) {
	        	heightTmp = heightSize;
	        }
	        int newWidth = widthTmp > heightTmp ? heightTmp:widthTmp;
	        setMeasuredDimension(newWidth, newWidth);
	    }	

}
