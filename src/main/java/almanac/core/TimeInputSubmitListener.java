/*
 * Validates the time-input screen and returns the chosen date and time through the launching
 * intent. The steps run in order, and each one runs only if the earlier steps passed: lunar range,
 * hour and minute parsing, the leap-month check, the longitude text, then saving the location.
 * Each failure shows a toast. The activity then finishes with resultCode only if every check
 * passed.
 */
package almanac.core;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.ui.listeners.LunarConverter;

import a.b.k.AppHelpers;

import com.example.mls.mdspaipan.wnl.TimeInputActivity;

public class TimeInputSubmitListener implements View.OnClickListener {

    public final TimeInputActivity activity;

    public TimeInputSubmitListener(TimeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both fields are read before validation so the parse step uses exactly what was on
        // screen.
        activity.hourText = activity.hourInput.getText().toString();
        activity.minuteText = activity.minuteInput.getText().toString();

        boolean valid = true;
        // The input date is always copied into the yal fields, so solar values are set in both
        // modes.
        int inputYear = activity.year;
        activity.yalYear = inputYear;
        int inputMonth = activity.month;
        activity.yalMonth = inputMonth;
        int inputDay = activity.yalDay = activity.day;

        if (!activity.yalMode) {
            // Lunar input is only supported from 1901 up to September 2050.
            if (inputYear < 1901) {
                AppHelpers.showToast(activity, "不支持1901年以前的农历排盘");
                valid = false;
            } else if (inputYear == 2050 && inputMonth >= 10) {
                AppHelpers.showToast(activity, "不支持2050年10月以后的农历排盘");
                valid = false;
            } else {
                // Only lunar mode fills the nl fields, and only for an accepted year. In solar
                // mode they keep whatever values they already had.
                activity.nlYear = activity.year;
                activity.nlMonth = activity.month;
                activity.nlDay = activity.day;
            }
        } else {
            activity.yalYear = inputYear;
            activity.yalMonth = inputMonth;
            activity.yalDay = inputDay;
        }

        if (valid) {
            // parseInt throws NumberFormatException on an empty or non-numeric hour or minute,
            // which is reported as an invalid time.
            try {
                activity.hour = Integer.parseInt(activity.hourText);
                activity.minute = Integer.parseInt(activity.minuteText);
            } catch (NumberFormatException e) {
                Toast.makeText(activity, "请输入有效的时间", Toast.LENGTH_SHORT).show();
                valid = false;
            }

            // This check runs only for a lunar date with the leap flag set, and it needs nlYear
            // and nlMonth from the step above.
            if (valid && !activity.yalMode && activity.leapMonthRun) {
                int leapMonth = LunarConverter.getLeapMonth(activity.nlYear);
                int leapDays = LunarConverter.getLeapMonthDays(activity.nlYear);
                // For example, if LunarConverter reports leap month 4 for nlYear and the entry
                // asks for leap month 5, the toast names the missing leap month. If the month
                // matches but the leap month has 29 days and nlDay is 30, the day is rejected.
                if (leapMonth != activity.nlMonth) {
                    AppHelpers.showToast(activity, new StringBuilder("农历").append(activity.nlYear)
                            .append("年无闰").append(activity.nlMonth).append("月").toString());
                    valid = false;
                } else if (leapDays < activity.nlDay) {
                    AppHelpers.showToast(activity, new StringBuilder("闰").append(activity.nlMonth)
                            .append("月，无").append(activity.nlDay).append("日").toString());
                    valid = false;
                }
            }
        }

        // Longitude degrees and minutes must both be non-empty digit strings.
        if (valid && activity.useDjjd) {
            String degreePart = activity.longitudeDegreeInput.getEditableText().toString();
            String minutePart = activity.longitudeMinuteInput.getEditableText().toString();
            int len = degreePart.length();
            if (len < 1) {
                Toast.makeText(activity, "输入有效的东经度数", Toast.LENGTH_SHORT).show();
                valid = false;
            } else {
                // The scan stops at the first non-digit, so i < len means some character was not
                // 0-9.
                int i = 0;
                while (i < len) {
                    char ch = degreePart.charAt(i);
                    if (ch < '0' || ch > '9') {
                        break;
                    }
                    i++;
                }
                if (i < len) {
                    Toast.makeText(activity, "请输入有效的东经度数", Toast.LENGTH_SHORT).show();
                    valid = false;
                } else {
                    len = minutePart.length();
                    if (len < 1) {
                        Toast.makeText(activity, "输入有效的东经分数", Toast.LENGTH_SHORT).show();
                        valid = false;
                    } else {
                        i = 0;
                        while (i < len) {
                            char ch = minutePart.charAt(i);
                            if (ch < '0' || ch > '9') {
                                break;
                            }
                            i++;
                        }
                        if (i < len) {
                            Toast.makeText(activity, "请输入有效的东经分数", Toast.LENGTH_SHORT).show();
                            valid = false;
                        } else {
                            // For example, degrees "120" and minutes "30" give "120.30". The
                            // minutes keep their typed form, so "5" stays "5".
                            activity.realSolarTimeText = degreePart + "." + minutePart;
                        }
                    }
                }
            }
        }

        if (valid && activity.useRealSolarTime) {
            // The location is joined as province,city,district and saved under "rtlocal" in the
            // "app_set" preferences. commit() writes it before the method goes on.
            activity.location = activity.locProvince + "," + activity.locCity + "," + activity.locDistrict;
            SharedPreferences prefs = activity.getSharedPreferences("app_set", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("rtlocal", activity.location);
            editor.commit();
        }

        // If any check above failed, nothing is returned and the screen stays open.
        if (!valid) {
            return;
        }

        // The launching intent is reused as the result, so it carries both its original extras and
        // these new ones.
        Intent intent = activity.getIntent();
        intent.putExtra("byalTime", activity.yalMode);
        intent.putExtra("bnlmonth_run", activity.leapMonthRun);
        intent.putExtra("bRealSolarTime_Djjd", activity.useDjjd);
        intent.putExtra("bRealSolarTime", activity.useRealSolarTime);
        intent.putExtra("bRealSolarTime_Djjd_Str", activity.realSolarTimeText);
        intent.putExtra("location", activity.location);

        intent.putExtra("yal_both_year", activity.yalYear);
        intent.putExtra("yal_both_month", activity.yalMonth);
        intent.putExtra("yal_both_day", activity.yalDay);
        intent.putExtra("nl_both_year", activity.nlYear);
        intent.putExtra("nl_both_month", activity.nlMonth);
        intent.putExtra("nl_both_day", activity.nlDay);
        // The hour and minute are the parsed values from the try block. Their extra names must
        // match those the caller reads.
        intent.putExtra("yal_both_hour", activity.hour);
        intent.putExtra("yal_both_munite", activity.minute);
        activity.setResult(activity.resultCode, intent);
        activity.finish();
    }
}
