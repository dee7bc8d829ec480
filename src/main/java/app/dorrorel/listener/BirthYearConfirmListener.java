/*
 * Checks a birth year typed into the compass form and, if it is exactly four ASCII digits, writes
 * a label built with DivinationUtil into form.mingGuaText; any invalid input only shows a toast
 * and leaves that text as it was.
 */
package app.dorrorel.listener;

import android.view.View;

import a.b.k.AppHelpers;
import app.settings.DivinationUtil;
import com.example.mls.mdspaipan.dorrorel.CompassForm;

public class BirthYearConfirmListener implements View.OnClickListener {
    public final CompassForm form;
    public BirthYearConfirmListener(CompassForm form) {
        this.form = form;
    }
    
    @Override
     public void onClick(View v) {

			String year = this.form.birthYearEdit.getEditableText().toString();
			if(year!=null){
				year = year.trim();

				// The length is checked after trimming, so " 1985 " passes while "85" or "019850"
				// are rejected.
				if (year.length()!=4){
					AppHelpers.showToast(this.form,"请输入4位出生年份");
				}else{

					boolean isnum = true;

					for(int i=0;i<year.length();i++){
						char c = year.charAt(i);

						// Only '0' to '9' are accepted, so Integer.parseInt below cannot throw;
						// "1985" parses to 1985.
						if (c<'0'||c>'9'){
							isnum = false;
							break;
						}
					}

					if (!isnum){
						AppHelpers.showToast(this.form,"请输入正确的出生年份");
					}else{
						//推算四命

						String ming = DivinationUtil.pickTrigram(Integer.parseInt(year), this.form.gender);

						String gua = DivinationUtil.getDirectionGroup(ming);

						// If the two lookups give "A" and "B", the text shown is "A(B)".
						String simpan = new StringBuilder().append(ming).append("(").append(gua).append(")").toString();

						this.form.mingGuaText.setText(simpan);
					}
				}
			}
    }

}
