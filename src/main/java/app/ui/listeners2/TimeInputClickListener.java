/*
 * Confirms a birth-time entry and copies it into the shared static ChartSettings fields. It runs
 * the checks in order, and each check clears one pass flag that later steps test, so the first
 * failure shows its message and stops the rest. In save mode, a while(true) loop that exits with
 * break acts as an early-exit block for the conversion. Any break leaves the pass flag false, and
 * the screen then finishes without setting a result. The computed time is stored in
 * ChartSettings.zIndex and counterA0 to counterD0 for the screen that asked for it.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.ui.listeners.ArgumentProcessor;
import app.ui.listeners.Bounds;
import app.ui.listeners.CalendarFactory;
import app.ui.listeners.LunarConverter;
import app.ui.listeners.PillarData;
import app.ui.listeners.TimeParser;

import app.util.StringUtils;

import com.example.mls.mdspaipan.Us.BzPPShow;
import com.example.mls.mdspaipan.Us.BzTimeInput;

import a.b.k.AppHelpers;

import java.util.Calendar;

/**
 * Listener for the {@link BzTimeInput} confirm button: reads and validates the entered birth time,
 * copies it into {@link ChartSettings}, and then either finishes the activity with the computed
 * chart time (save mode) or opens {@link BzPPShow}.
 */
public class TimeInputClickListener implements View.OnClickListener {
    /** Reference to the parent {@link BzTimeInput} activity. */
    public final BzTimeInput timeInput;

    /**
     * @param ti the {@link BzTimeInput} activity whose fields and state are consumed on confirm.
     */
    public TimeInputClickListener(BzTimeInput ti) {

        timeInput = ti;
    }

    /**
     * Validates all inputs and, on success, fills {@link ChartSettings} with the birth parameters.
     *
     * <p>Processing steps:
     * <ol>
     *   <li>Read the east-longitude flag, hour, and minute from the UI fields.</li>
     *   <li>Copy year, month and day into the solar or lunar fields of {@code ChartSettings},
     *       depending on {@code yalMode}.</li>
     *   <li>For a lunar leap-month input, check that the year has that leap month and that
     *       the day exists in it.</li>
     *   <li>If {@code summerTime} is on, check that the birth time lies within daylight saving time.</li>
     *   <li>If {@code hasDjjd} is on, check that the longitude degree and minute inputs are
     *       non-empty digit strings.</li>
     * </ol>
     * After validation, in save mode the solar date, the daylight-saving correction and the real
     * time are computed and the activity finishes with result code 32; otherwise
     * {@link BzPPShow} is started.
     *
     * @param v the clicked view (confirm button).
     */
    @Override
    public void onClick(View v) {


        // The pass flag: each failed check sets it false, and every later step is skipped.
        boolean r0=true;

        // Read first because the longitude check and the real-time step below both depend on it.
        ChartSettings.hasDjjd = timeInput.djjdCheckBox.isChecked();

        // The hour and minute text is kept on the activity as well as parsed below. An empty or
        // non-numeric entry is reported and the confirm stops there.
        timeInput.hourText = StringUtils.textOf(timeInput.hourInput);
        timeInput.minuteText = StringUtils.textOf(timeInput.minuteInput);

           // Only one set of date fields is written here. The other set keeps its earlier value
           // until save mode converts between the calendars.
           if (ChartSettings.yalMode) {
            ChartSettings.birthYear = timeInput.yearValue;
            ChartSettings.birthMonth = timeInput.monthValue;
            ChartSettings.birthDay = timeInput.dayValue;

		}
		else{
            ChartSettings.lunarYear = timeInput.yearValue;
            ChartSettings.lunarMonth = timeInput.monthValue;
            ChartSettings.lunarDay = timeInput.dayValue;
		}

		try {
			// A bad hour or minute returns here, after the date fields above have already been
			// overwritten.
			ChartSettings.birthHour = Integer.parseInt(timeInput.hourText);
			ChartSettings.birthMinute = Integer.parseInt(timeInput.minuteText);
		} catch (NumberFormatException e) {
			Toast.makeText(timeInput, "请输入有效的时间", Toast.LENGTH_SHORT).show();
			return;
		}

		// Applies only to a lunar leap-month entry. For example, if the year's leap month is 4 and
		// month 5 was entered, the first message is shown. If month 4 was entered with day 30 but
		// the leap month has 29 days, the second message is shown.
		if (!ChartSettings.yalMode && ChartSettings.running) {
			int tLm = LunarConverter.getLeapMonth( ChartSettings.lunarYear);
			int tVal=LunarConverter.getLeapMonthDays( ChartSettings.lunarYear);
			if (tLm != ChartSettings.lunarMonth) {
				r0 = false;
				timeInput.showMessage("农历" + ChartSettings.lunarYear + "年无闰" + ChartSettings.lunarMonth + "月");
			} else if (tVal < ChartSettings.lunarDay) {
				r0 = false;
				timeInput.showMessage("闰" + ChartSettings.lunarMonth
						+ "月，无" + ChartSettings.lunarDay + "日");

			}
		}

        if (r0) {
			if (ChartSettings.summerTime) {
				// Built from the raw entered values, which are lunar when yalMode is off, so the
				// lunar check is used in that case.
				Bounds tempd = new Bounds(timeInput.yearValue, timeInput.monthValue,
						timeInput.dayValue, ChartSettings.birthHour, ChartSettings.birthMinute);
				boolean isSummerTime;
				if (ChartSettings.yalMode) {
					isSummerTime = AppHelpers.isSummerTime(tempd);
				}
				else {
					isSummerTime = AppHelpers.isLunarSummerTime(tempd);
				}

				if (!isSummerTime) {
					r0 = false;
					Toast.makeText(timeInput, "输入时间不属于夏令时阶段", Toast.LENGTH_SHORT).show();
                    // A failed check also unticks the daylight-saving checkbox on the screen.
                    timeInput.summerTimeCheck.setChecked(false);
				}
			}
		}
		if (r0 && ChartSettings.hasDjjd) {
			String djStr = timeInput.lonDegreeInput.getEditableText().toString();

			String djfStr = timeInput.lonMinuteInput.getEditableText().toString();
			// The flag is cleared first and restored only when both the degree and minute texts
			// are non-empty and contain only digits.
			r0 = false;
			int ntmp;
			int n = djStr.length();
			if (n >= 1) {
				ntmp = 0;
				// Counts leading digits and stops at the first non-digit, so ntmp reaches n only
				// when every character is a digit.
				while (ntmp < n) {
					char a0 = djStr.charAt(ntmp);
					if ((a0 >= '0') && (a0 <= '9')) {
						ntmp++;
					} else break;
				}
				if (ntmp >= n) {
					n = djfStr.length();
					if (n >= 1) {
						ntmp = 0;
						while (ntmp < n) {
							char a0 = djfStr.charAt(ntmp);
							if ((a0 >= '0') && (a0 <= '9')) {
								ntmp++;
							} else break;
						}
						if (ntmp >= n) {
							r0 = true;
							// Joins degree and minute with "." into the longitude string that the
							// real-time step and parseCity treat as a place starting with a digit.
							ChartSettings.djjdStr = StringUtils.join(djStr,".",djfStr);
						} else {
							Toast.makeText(timeInput, "请输入有效的东经分数", Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(timeInput, "输入有效的东经分数", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(timeInput, "请输入有效的东经度数", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(timeInput, "输入有效的东经度数", Toast.LENGTH_SHORT).show();
			}

        }




        if (r0) {


		// This uses isReal from before the checkbox is re-read below. The three parts are joined
		// with commas, so the place later splits into three fields and takes the new real-time
		// path.
		if (ChartSettings.isReal) {
			// isReal follows the real-time checkbox, whose toggle listener sets it when ticked.
			ChartSettings.city= timeInput.realTimeA+","+timeInput.realTimeB+","+timeInput.realTimeC;
		}
				ChartSettings.flagF=false;

				ChartSettings.personName =StringUtils.textOf( timeInput.nameInput);
				ChartSettings.localSet = "";

				ChartSettings.localSet =StringUtils.textOf( timeInput.localSetInput);
				//获取钩选框
				ChartSettings.isReal = timeInput.realCheck.isChecked();

                ChartSettings.zaoMode=timeInput.zaoCheck.isChecked();

				// In save mode the chart time is computed and returned to the calling screen.
				// Otherwise BzPPShow is opened and this screen stays open.
				if (timeInput.saveMode) {
					int tempa=0,tempb=0,tempc=0,tempd=0,tempe=0;

					PillarData p0;
					// Cleared before the loop, so any break inside it leaves no result code.
					r0=false;
					while (true) {
						//农历日期
						if (!ChartSettings.yalMode) {
							// A lunar entry gives the solar date from the result's pillarIndex,
							// yearValue and monthValue. A null result means the date cannot be
							// converted and ends save mode without a result.
							p0 = LunarConverter.lunarToSolar(ChartSettings.lunarYear,
									ChartSettings.lunarMonth, ChartSettings.lunarDay,
									ChartSettings.running);

							if (p0 == null) {
								break;
							}
							ChartSettings.birthYear=p0.pillarIndex;
                            ChartSettings.birthMonth=p0.yearValue;
                            ChartSettings.birthDay=p0.monthValue;
                            ChartSettings.chartTitle=""+p0.dayValue;
                            ChartSettings.chartSubtitle=p0.title;
                            ChartSettings.chartNote=p0.subtitle;
						} else {
							tempd = ChartSettings.birthYear;
							// A solar year of 1900 or earlier skips the lunar conversion, leaving
							// the lunar fields and running as they were. tempd is reused here only
							// as scratch space.
							if (tempd > 1900) {
								p0 = LunarConverter.solarToLunar(tempd,
										ChartSettings.birthMonth, ChartSettings.birthDay);
                                ChartSettings.lunarYear=p0.dayValue;
                                ChartSettings.lunarMonth=p0.hourValue;
                                ChartSettings.lunarDay=p0.extra;
                                ChartSettings.chartTitle=""+p0.dayValue;
                                ChartSettings.chartSubtitle=p0.title;
                                ChartSettings.chartNote=p0.subtitle;
                                ChartSettings.running=p0.flagged;
							}
						}
						if (ChartSettings.summerTime) {
							Bounds tDate = new Bounds(ChartSettings.birthYear,
									ChartSettings.birthMonth, ChartSettings.birthDay, ChartSettings.birthHour, ChartSettings.birthMinute);
							boolean tb0=AppHelpers.isSummerTime(tDate);

							// Only a time inside daylight saving time is shifted to standard time.
							// A null result from the conversion leaves the birth fields unchanged.
							if (tb0) {
								Bounds tempDate=AppHelpers.summerToStandardTime(tDate);
								if (tempDate!=null){
									ChartSettings.birthYear=tempDate.start;
									ChartSettings.birthMonth=tempDate.end;
									ChartSettings.birthDay=tempDate.count;
									ChartSettings.birthHour=tempDate.width;
									ChartSettings.birthMinute=tempDate.height;
								}
								else{
									Log.v("test","tDate!=null");
								}

							}
						}
						if (ChartSettings.isReal) {
                            // Builds a time text such as "1990-5-3 14:7:01" from the possibly
                            // shifted birth fields, and checks again whether that time falls in
                            // daylight saving time for the calendar factories.
                            String mTimeStr = (""+ChartSettings.birthYear+ "-"+ChartSettings.birthMonth+
                                    "-"+ChartSettings.birthDay+" "+ChartSettings.birthHour+":"
                                    +ChartSettings.birthMinute+":01");
                            boolean tb0 = AppHelpers.isSummerTime(new Bounds(ChartSettings.birthYear,
                                    ChartSettings.birthMonth,ChartSettings.birthDay,
                                    ChartSettings.birthHour,ChartSettings.birthMinute));
                            if ( ChartSettings.hasDjjd) {
                                // The longitude entered on this screen drives the correction
                                // directly, and a null calendar ends save mode without a result.
                                Calendar mcalendar=new CalendarFactory().create(
                                        ChartSettings.djjdStr,mTimeStr,tb0);
                                if (mcalendar==null)break;
                                tempa=mcalendar.get(Calendar.YEAR);
                                tempb=mcalendar.get(Calendar.MONTH)+1;
                                tempc=mcalendar.get(Calendar.DAY_OF_MONTH);
                                tempd=mcalendar.get(Calendar.HOUR_OF_DAY);
                                tempe=mcalendar.get(Calendar.MINUTE);
                                // Seconds above 30 round the minute up by one.
                                if (mcalendar.get(Calendar.SECOND)>30) tempe++;
                           } else {
                                // An empty place stops here with no result. A place without a
                                // comma uses the older TimeParser by place text.
                                if (ChartSettings.city.length() < 1) break;
                                String[] str0 = ChartSettings.city.split(",");

                                if (str0.length <= 1) {
                                    Log.v("test","old realtime");
                                    TimeParser mTimeP=new TimeParser();
                                    Calendar mcalendar=mTimeP.parse(mTimeStr,ChartSettings.city);
                                    String tmpS=mTimeP.describe(ChartSettings.city);
                                    ChartSettings.textH0 = ChartSettings.city;
                                    ChartSettings.textM = tmpS;
                                    if (mcalendar==null)break;
                                    tempa=mcalendar.get(Calendar.YEAR);
                                    tempb=mcalendar.get(Calendar.MONTH)+1;
                                    tempc=mcalendar.get(Calendar.DAY_OF_MONTH);
                                    tempd=mcalendar.get(Calendar.HOUR_OF_DAY);
                                    tempe=mcalendar.get(Calendar.MINUTE);
                                    if (mcalendar.get(Calendar.SECOND)>30) tempe++;

                                }
                                else {
                                    CalendarFactory clF=StringUtils.logNewCalendarFactory("test","new realtime");
                                    ArgumentProcessor argF=new ArgumentProcessor();
                                    ChartSettings.textI0 = argF.process(ChartSettings.city);

                                    // The first comma field of the processed place text is the
                                    // longitude handed to the calendar factory, and an empty split
                                    // ends save mode.
                                    String[] longitudeData = ChartSettings.textI0.split(",");
                                    //东经度
                                    if (longitudeData.length < 1) break;

                                    String ds0=longitudeData[0];
                                    // The place label is built from three parts, or from two parts
                                    // with an empty third, matching how many fields the place text
                                    // split into.
                                    if (str0.length == 3) {
                                        ChartSettings.textH0 =argF.join(str0[0], str0[1], str0[2]);

                                    }
                                    if (str0.length == 2) {
                                        ChartSettings.textH0 = argF.join(str0[0], str0[1], "");
                                    }
                                    Calendar mcalendar=clF.create(ds0,mTimeStr,tb0);
                                    if (mcalendar==null)break;
                                    tempa=mcalendar.get(Calendar.YEAR);
                                    tempb=mcalendar.get(Calendar.MONTH)+1;
                                    tempc=mcalendar.get(Calendar.DAY_OF_MONTH);
                                    tempd=mcalendar.get(Calendar.HOUR_OF_DAY);
                                    tempe=mcalendar.get(Calendar.MINUTE);
                                    if (mcalendar.get(Calendar.SECOND)>30) tempe++;
                                }
                            }
                        } else {
                            // Without real-time correction, the chart time is the birth time after
                            // the daylight-saving shift.
                            tempa = ChartSettings.birthYear;
                            tempb = ChartSettings.birthMonth;
                            tempc = ChartSettings.birthDay;
                            tempd = ChartSettings.birthHour;
                            tempe = ChartSettings.birthMinute;
                        }
						ChartSettings.zIndex = tempa;
						ChartSettings.counterA0 = tempb;
						ChartSettings.counterB0 = tempc;
						ChartSettings.counterC0 = tempd;
						ChartSettings.counterD0 = tempe;
						r0=true;

						break;
					}
					//将结果返回给输入数据的页面
					if (r0) {
						Intent intent2 = new Intent();
						// Result code 32 with an empty intent tells the calling screen to read the
						// time from ChartSettings. finish runs even when no result was set.
						timeInput.setResult(32, intent2);
					}
					timeInput.finish();
				} else {
					//启动bzpp图面
					Intent intent1 = new Intent(timeInput,  BzPPShow.class);// 这里跳转的页面
					// Opens the chart screen with request code 88 and keeps this screen open.
					timeInput.startActivityForResult(intent1, 88);
				}
        }
    }
}
