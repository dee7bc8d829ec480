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
			if (!this.form.fuWeiButton.getText().toString().equals("取消")){
				this.form.chartRow1.setVisibility(View.GONE);
				this.form.chartRow2.setVisibility(View.GONE);
				this.form.chartRow3.setVisibility(View.GONE);
				this.form.chartRow4.setVisibility(View.GONE);
				this.form.chartRow5.setVisibility(View.GONE);
				this.form.chartRow6.setVisibility(View.GONE);
				this.form.chartRow7.setVisibility(View.GONE);
				this.form.chartRow8.setVisibility(View.GONE);

				this.form.fuWeiRow1.setVisibility(View.VISIBLE);
				this.form.fuWeiRow2.setVisibility(View.VISIBLE);
				this.form.fuWeiRow3.setVisibility(View.VISIBLE);
				this.form.fuWeiRow4.setVisibility(View.VISIBLE);
				this.form.fuWeiRow5.setVisibility(View.VISIBLE);
				this.form.fuWeiRow6.setVisibility(View.VISIBLE);
                this.form.fuWeiRow7.setVisibility(View.VISIBLE);
                this.form.fuWeiRow8.setVisibility(View.VISIBLE);

				//恢复选中
				int idx = 0;
				// Looks up the current fuWei in fuWeiNames; on no match idx ends equal to the
				// array length.
				for (idx=0;idx<this.form.fuWeiNames.length;idx++){
					if ( this.form.fuWeiNames[idx].equals(this.form.fuWei)){
						break;
					}
				}
				//未找到时默认第一项
				if (idx>=this.form.fuWeiNames.length){
					idx = 0;
				}

				// Clears every palace before checking one so only a single palace stays checked.
				// Index 4 has no palace here, so idx 4 leaves none checked.
				this.form.palace0.setChecked(false,false);
				this.form.palace1.setChecked(false,false);
				this.form.palace2.setChecked(false,false);
				this.form.palace3.setChecked(false,false);
				this.form.palace5.setChecked(false,false);
				this.form.palace6.setChecked(false,false);
				this.form.palace7.setChecked(false,false);
				this.form.palace8.setChecked(false,false);

				if (idx==0){
					this.form.palace0.setChecked(true,false);
				}
				if (idx==1){
					this.form.palace1.setChecked(true,false);
				}
				if (idx==2){
					this.form.palace2.setChecked(true,false);
				}
				if (idx==3){
					this.form.palace3.setChecked(true,false);
				}
				if (idx==5){
					this.form.palace5.setChecked(true,false);
				}
				if (idx==6){
					this.form.palace6.setChecked(true,false);
				}
				if (idx==7){
					this.form.palace7.setChecked(true,false);
				}
				if (idx==8){
					this.form.palace8.setChecked(true,false);
				}

				this.form.fuWeiButton.setText("取消");
			}else{
				// Leaving the picker restores the chart rows, redraws and puts the button label
				// back, so the next click re-enters the picker.
				this.form.restoreChartRows();
				this.form.refreshChart();
				this.form.fuWeiButton.setText("重置伏位");
			}
			
    }

}
