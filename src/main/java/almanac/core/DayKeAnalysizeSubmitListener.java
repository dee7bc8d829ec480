/*
 * Validates the day-ke form's two optional year-pillar entries, copies them and the mountain and
 * trigram options into form fields, then calls form.analyze(). A checked entry must be exactly two
 * characters, a stem then a branch, tested with form.containsStem and form.containsBranch. An
 * unchecked entry clears its fields. A failed check shows a toast and returns before analyze runs.
 */
package almanac.core;

import android.view.View;
import android.widget.EditText;

import a.b.k.AppHelpers;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.wnl.DayKeAnalysizeForm;

public class DayKeAnalysizeSubmitListener implements View.OnClickListener {

    public final DayKeAnalysizeForm form;

    public DayKeAnalysizeSubmitListener(DayKeAnalysizeForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        boolean valid = true;

        if (form.yearGan.length() < 0) {
            valid = false;
            AppHelpers.showToast(form, "请输入日课");
        } else {
            // The first invalid entry shows its hint and stops the submission.
            if (form.nianming11Cb.isChecked()) {
                // The text is read from the view at click time, not from a cached field.
                String nianming11 = ((EditText) form.findViewById(R.id.daykeanlaysize_nianming11_et)).getText().toString();
                // A one- or three-character entry clears yearPillarInput and stops here, before
                // the second entry is looked at.
                if (nianming11.length() != 2) {
                    form.yearPillarInput = "";
                    AppHelpers.showToast(form, form.isFemale ? "请输入正确的女命年命" : "请输入正确的年命1");
                    return;
                } else {
                    String gan1 = nianming11.substring(0, 1);
                    String zhi1 = nianming11.substring(1, 2);
                    if (!form.containsStem(gan1)) {
                        AppHelpers.showToast(form, form.isFemale ? "请输入正确的女命年命干" : "请输入正确的年命1干");
                        return;
                    } else if (!form.containsBranch(zhi1)) {
                        AppHelpers.showToast(form, form.isFemale ? "请输入正确的女命年命支" : "请输入正确的年命1支");
                        return;
                    } else {
                        // A valid entry such as a stem plus a branch splits into gan1 and zhi1,
                        // and only the stem is kept as liuqinInput1.
                        form.showNianming11 = true;
                        form.yearPillarInput = nianming11;
                        form.liuqinInput1 = gan1;
                    }
                }
            } else {
                form.showNianming11 = false;
                form.yearPillarInput = "";
                form.liuqinInput1 = "";
            }

            // The second entry follows the same rules but fills monthPillarInput and liuqinInput2.
            // A failure here leaves the first entry's fields already written.
            if (form.nianming22Cb.isChecked()) {
                String nianming22 = ((EditText) form.findViewById(R.id.daykeanlaysize_nianming22_et)).getText().toString();
                if (nianming22.length() != 2) {
                    form.monthPillarInput = "";
                    AppHelpers.showToast(form, form.isFemale ? "请输入正确的男命年命" : "请输入正确的年命2");
                    return;
                } else {
                    String gan2 = nianming22.substring(0, 1);
                    String zhi2 = nianming22.substring(1, 2);
                    if (!form.containsStem(gan2)) {
                        AppHelpers.showToast(form, form.isFemale ? "请输入正确的男命年命干" : "请输入正确的年命2干");
                        return;
                    } else if (!form.containsBranch(zhi2)) {
                        AppHelpers.showToast(form, form.isFemale ? "请输入正确的男命年命支" : "请输入正确的年命2支");
                        return;
                    } else {
                        form.showNianming22 = true;
                        form.monthPillarInput = nianming22;
                        form.liuqinInput2 = gan2;
                    }
                }
            } else {
                form.showNianming22 = false;
                form.monthPillarInput = "";
                form.liuqinInput2 = "";
            }

            // An empty yearGan ends the submission after the pillar fields are updated but before
            // any mountain or trigram field changes.
            if (form.yearGan.length() < 1) {
                AppHelpers.showToast(form, "请输入日课");
                return;
            }

            // Each option box copies a day- or time-based value into the field analyze reads, or
            // blanks that field when unchecked.
            if (!form.shanxiangCb.isChecked()) {
                form.yearGanMountain = "";
                form.yearZhiMountain = "";
            } else {
                form.yearGanMountain = form.dayGanMountain;
                form.yearZhiMountain = form.dayZhiMountain;
            }

            if (!form.jianMountainCb.isChecked()) {
                form.monthGanMountain = "";
            } else {
                form.monthGanMountain = form.timeGanMountain;
            }

            if (!form.xiufangGuaSetCb.isChecked()) {
                form.monthZhiTrigram = "";
            } else {
                form.monthZhiTrigram = form.timeZhiTrigram;
            }
        }

        if (valid) {
            form.analyze();
        }
    }
}
