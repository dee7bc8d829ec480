/*
 * Handles a tap on one candidate date in a dialog whose rows come from BzReConInput.resultList.
 * Two fixed dates are refused with a toast. Any other entry has its date and time, plus the form's
 * sex flag, isLateZi flag and name, written into static ChartSettings fields. A chart activity
 * chosen by BzReConInput.lastSlot is then started, and resetInput runs on the form after each
 * launch.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import a.b.k.AppHelpers;
import app.settings.HistoryDatabase;
import app.settings.HistoryDb;
import app.ui.listeners2.ChartSettings;
import app.util.StringUtils;
import com.example.mls.mdspaipan.pp.BzReConInput;
import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.qm.QmActivity;
import com.example.mls.mdspaipan.zw.ZwView;

public class BzReConInputResultClick implements DialogInterface.OnClickListener {
    public final BzReConInput input;

    public BzReConInputResultClick(BzReConInput input) {
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index; get throws if it falls outside resultList, so the
        // dialog's rows must follow that list in the same order.
        BzReConInput.BzReConDateEntry result = this.input.resultList.get(which);
        // Only these two exact year, month and day combinations are refused, and hour and minute
        // play no part; for example, 1953-06-16 passes.
        boolean isRejectedResult = (result.year == 1953 && result.month == 6 && result.day == 15)
            || (result.year == 1893 && result.month == 6 && result.day == 29);
        if (!isRejectedResult) {
            ChartSettings.birthYear = result.year;
            ChartSettings.birthMonth = result.month;
            ChartSettings.birthDay = result.day;
            ChartSettings.birthHour = result.hour;
            ChartSettings.birthMinute = result.minute;
            // These flags are forced to fixed values, so values left from an earlier chart never
            // reach this one.
            ChartSettings.yalMode = true;
            ChartSettings.isReal = false;
            ChartSettings.hasDjjd = false;
            ChartSettings.summerTime = false;
            ChartSettings.flagF = false;
            ChartSettings.flagI = false;
            ChartSettings.flagG = false;
            ChartSettings.flagH = false;
            ChartSettings.noHour = false;
            ChartSettings.sex = this.input.isMale;
            ChartSettings.zaoMode = this.input.isLateZi;
            ChartSettings.personName = StringUtils.textOf(this.input.nameEdit);
            HistoryDatabase.historyEnabled = false;
            HistoryDb.verbose = false;
            // Mode 0 equals Context.MODE_PRIVATE, and set_vectbz reads as false when it was never
            // stored.
            SharedPreferences prefs = this.input.getSharedPreferences("app_set", 0);
            ChartSettings.vectBzMode = prefs.getBoolean("set_vectbz", false);
            Intent intent;
            // 0 and any unlisted value open BzShowForm, 1 opens QmActivity and 2 opens ZwView;
            // resetInput always runs after startActivity.
            switch (BzReConInput.lastSlot) {
                case 0:
                    intent = new Intent(this.input, BzShowForm.class);
                    this.input.startActivity(intent);
                    this.input.resetInput();
                    return;
                case 1:
                    // A year before 1901 stops here with a toast, but ChartSettings has already
                    // been overwritten above.
                    if (result.year < 1901) {
                        AppHelpers.showToast(this.input, "不支持1901年以前的奇门排盘");
                        return;
                    }
                    // -1 is sent as qm_num when the number radio is unchecked.
                    int numValue = -1;
                    if (this.input.numberRadio.isChecked()) {
                        String qmNumText = this.input.hiddenNumEdit.getEditableText().toString();
                        if (qmNumText != null) {
                            String trimmed = qmNumText.trim();
                            // Only one digit from 1 to 9 after trimming is accepted: " 7 " gives
                            // 7, while "0", "10" or "a" leave -1 and show the toast below.
                            if (trimmed.length() == 1) {
                                char qmNumChar = trimmed.charAt(0);
                                if (qmNumChar >= '1' && qmNumChar <= '9') {
                                    numValue = Integer.parseInt(trimmed);
                                }
                            }
                        }
                        if (numValue < 0) {
                            AppHelpers.showToast(this.input, "请输入奇门报数，一个1-9之间的数字");
                            return;
                        }
                    }
                    intent = new Intent(this.input, QmActivity.class);
                    intent.putExtra("qm_num", numValue);
                    this.input.startActivity(intent);
                    this.input.resetInput();
                    return;
                case 2:
                    // Same pre-1901 cutoff as slot 1, with its own message.
                    if (result.year < 1901) {
                        AppHelpers.showToast(this.input, "不支持1901年以前的紫微排盘");
                        return;
                    }
                    intent = new Intent(this.input, ZwView.class);
                    this.input.startActivity(intent);
                    this.input.resetInput();
                    return;
                default:
                    intent = new Intent(this.input, BzShowForm.class);
                    this.input.startActivity(intent);
                    this.input.resetInput();
                    return;
            }
        }
        // Reached only for the two refused dates, since every launching branch returns first.
        AppHelpers.showToast(this.input, "输入时间有误");
    }
}
