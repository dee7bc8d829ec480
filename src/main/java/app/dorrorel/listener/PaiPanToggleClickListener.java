/*
 * Switches the form between two display modes and uses the text of form.resetFufeiText as the mode
 * flag. With any label other than "取消", a click hides the qxText views, shows the checkbox
 * layouts, preselects one checkbox and sets the label to "取消". With "取消" showing, a click restores
 * the texts through the form's own hide, show and update methods.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzPaiPanForm;

public class PaiPanToggleClickListener implements View.OnClickListener {
    public final BzPaiPanForm form;
    public PaiPanToggleClickListener(BzPaiPanForm form) {
        this.form = form;
    }
    
    @Override
     public void onClick(View v) {
        //切换输入模式
			if (!this.form.resetFufeiText.getText().toString().equals("取消")){
				// Slot 4 is skipped throughout: only slots 0–3 and 5–8 have texts, layouts and
				// checkboxes.
				this.form.qxText0.setVisibility(View.GONE);
				this.form.qxText1.setVisibility(View.GONE);
				this.form.qxText2.setVisibility(View.GONE);
				this.form.qxText3.setVisibility(View.GONE);
				this.form.qxText5.setVisibility(View.GONE);
				this.form.qxText6.setVisibility(View.GONE);
				this.form.qxText7.setVisibility(View.GONE);
				this.form.qxText8.setVisibility(View.GONE);

				this.form.qxFwLayout0.setVisibility(View.VISIBLE);
				this.form.qxFwLayout1.setVisibility(View.VISIBLE);
				this.form.qxFwLayout2.setVisibility(View.VISIBLE);
				this.form.qxFwLayout3.setVisibility(View.VISIBLE);
				this.form.qxFwLayout5.setVisibility(View.VISIBLE);
				this.form.qxFwLayout6.setVisibility(View.VISIBLE);
                this.form.qxFwLayout7.setVisibility(View.VISIBLE);
                this.form.qxFwLayout8.setVisibility(View.VISIBLE);

				//恢复选中
				int idx = 0;
				// Finds the first pillarTexts entry equal to form.intentInput; for example, a
				// match at index 6 ends the loop with idx 6.
				for (idx=0;idx<this.form.pillarTexts.length;idx++){
					if ( this.form.pillarTexts[idx].equals(this.form.intentInput)){
						break;
					}
				}
				//未找到时默认第一项
				if (idx>=this.form.pillarTexts.length){
					idx = 0;
				}

				// All boxes are cleared first, so at most one box ends up checked.
				this.form.qxFwCheckBox0.setChecked(false,false);
				this.form.qxFwCheckBox1.setChecked(false,false);
				this.form.qxFwCheckBox2.setChecked(false,false);
				this.form.qxFwCheckBox3.setChecked(false,false);
				this.form.qxFwCheckBox5.setChecked(false,false);
				this.form.qxFwCheckBox6.setChecked(false,false);
				this.form.qxFwCheckBox7.setChecked(false,false);
				this.form.qxFwCheckBox8.setChecked(false,false);

				if (idx==0){
					this.form.qxFwCheckBox0.setChecked(true,false);
				}
				if (idx==1){
					this.form.qxFwCheckBox1.setChecked(true,false);
				}
				if (idx==2){
					this.form.qxFwCheckBox2.setChecked(true,false);
				}
				if (idx==3){
					this.form.qxFwCheckBox3.setChecked(true,false);
				}
				// An idx of 4 matches no branch, so a match at that index leaves every box
				// unchecked.
				if (idx==5){
					this.form.qxFwCheckBox5.setChecked(true,false);
				}
				if (idx==6){
					this.form.qxFwCheckBox6.setChecked(true,false);
				}
				if (idx==7){
					this.form.qxFwCheckBox7.setChecked(true,false);
				}
				if (idx==8){
					this.form.qxFwCheckBox8.setChecked(true,false);
				}

				this.form.resetFufeiText.setText("取消");
			}else{
				this.form.hideQxFwLayouts(); this.form.showQxTexts();
				this.form.updateQxTexts();
				// Restoring this label makes the next click take the first branch again.
				this.form.resetFufeiText.setText("重置伏位");
			}
			
    }

}
