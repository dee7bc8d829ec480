package com.example.mls.mdspaipan.pp;

import app.base.helper.ToastHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.AppSettings;
import paipan.base.app.core.account.AppState;
import app.settings.HistoryDb;
import app.settings.LoginManager;
import app.settings.MemberAuth;
import paipan.base.app.core.account.QueryState;
import app.ui.listeners.ArgumentProcessor;
import app.ui.listeners.Bounds;
import app.ui.listeners.BzShowFormDialogOk;
import app.ui.listeners.CalendarFactory;
import app.ui.listeners.LuckAdapter;
import app.ui.listeners.LuckGridAdapter;
import app.ui.listeners.LuckPillar;
import app.ui.listeners.LunarCalendar;
import app.ui.listeners.LunarConverter;
import app.ui.listeners.ManageAllFilesPermissionClick;
import app.ui.listeners.PillarData;
import app.ui.listeners.ShowFormDialogConfirm;
import app.ui.listeners.ShowFormDialogConfirm2;
import app.ui.listeners.ShowFormListPickDialog;
import app.ui.listeners.TimeParser;
import paipan.base.app.core.state.ChartSettings;
import app.ui.listeners2.UserProfile;

import com.example.mls.mdspaipan.Us.ArticInput;
import com.example.mls.mdspaipan.cg.CgShowView;
import com.example.mls.mdspaipan.ly.ShowTelteBexForm;
import com.example.mls.mdspaipan.qm.QmActivity;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Display screen for a Bazi chart: display mode switching, chart computation,
 * query and share actions, clipboard copying, storage permission prompts and font scaling.
 */
public class BzShowForm extends Activity {
    public TextView modeTitleText;
    public TextView subTitleText;
    public TextView noteText;
    public MessageHandler handler = new MessageHandler(this);
    public TextView titleText = null;
    public RelativeLayout headerLayout = null;
    public ImageView spinnerImage = null;
    public ImageView collectionIcon = null;
    public TextView ganzhiText = null;
    public RelativeLayout headerLayout2 = null;
    public RelativeLayout footerLayout = null;
    public LinearLayout contentLayout = null;
    public TextView textLabel003 = null;
    public TextView textLabel004 = null;
    public TextView textLabel005 = null;
    public TextView hourText = null;
    public TextView itemView011 = null;
    public TextView itemView012 = null;
    public TextView monthBranchValue = null;
    public TextView dayStemLabel = null;
    public TextView bzText = null;
    public TextView textLabel032 = null;
    public TextView mingGongText = null;
    public TextView monthBranchSymbol = null;
    public TextView infoTextView = null;
    public TextView dayBranchValue = null;
    public TextView dayBranchText = null;
    public TextView dayHiddenStem1 = null;
    public TextView dayHiddenStem2 = null;
    public TextView dayHiddenStem3 = null;
    public TextView dayHiddenStem4 = null;
    public TextView ageTextView = null;
    public TextView dayBranchSymbol = null;
    public TextView textLabel060 = null;
    public TextView textLabel061 = null;
    public TextView ganzhiView = null;
    public TextView hourHiddenStem1 = null;
    public TextView hourHiddenStem2 = null;
    public TextView fortuneText = null;
    public TextView dayGanzhiView = null;
    public TextView customCangYear = null;
    public TextView customCangTime = null;
    public TextView dayView = null;
    public TextView dateText = null;
    public TextView hourView = null;
    public TextView dayLabel = null;
    public LinearLayout cangGanLayout = null;
    public LinearLayout detailLayout = null;
    public TextView detailTitleText = null;
    public TextView detailText = null;
    public TextView analysisText = null;
    public TextView bottomText = null;
    public TextView bottomHintText = null;
    public TextView adjustView = null;
    public TextView bottomBarSubText = null;
    public TextView endAgeView = null;
    public TextView copyButtonText = null;
    public LinearLayout resultLayout = null;
    public TextView resultText = null;
    public LinearLayout optionLayout = null;
    public TextView lunarMonthText = null;
    public TextView ganZhiBirthText = null;
    public LinearLayout extraLayout = null;
    public TextView bookmarkView = null;
    public TextView analysisView = null;
    public TextView analysisLabelView = null;
    public TextView bottomLabel = null;
    public TextView errorText = null;
    public TextView huaGenTv = null;
    public TextView huaGenLabTv = null;
    public LinearLayout bottomLayout = null;
    public TextView infoText = null;
    public TextView panelTitleText = null;
    public TextView flowLuckZhiTv = null;
    public TextView altText = null;
    public LunarCalendar baziChart = null;
    public TextView dayCg00Tv = null;
    public TextView dayCg11Tv = null;
    public TextView dayCg22Tv = null;
    public TextView dayCg33Tv = null;
    public TextView dayCgss00Tv = null;
    public TextView dayStemLuckValue = null;
    public TextView dayBranchLuckValue = null;
    public TextView branchValue1 = null;
    public TextView branchValue2 = null;
    public TextView extraText = null;
    public int birthYear = 0;
    public int birthMonth = 0;
    public int birthDay = 0;
    public int birthHour = 0;
    public int birthMinute = 0;
    public String timeZoneName = "";
    public LuckAdapter adapter = null;
    public String luckStartText = "";
    public String festivalText = "";
    public LuckGridAdapter cardAdapter = null;
    public View contentView = null;
    /** 从调起方返回则返回 */
    public boolean finishOnBack = false;
    public UserProfile settings = null;
    public LinearLayout benqiWxLayout = null;
    public TextView extraView2 = null;
    public String appName = "";
    /** 当前申请的权限 */
    public List<String> permissionNames = new ArrayList<>();

    /**
     * 切换显示模式
     */
    public static void switchDisplayMode(BzShowForm form, int mode) {
        // Transitions are decided by the mode in effect before the switch;
        // ChartSettings.displayMode is only written after the per-mode teardown below, so each
        // block sees the old mode.
        int currentMode = ChartSettings.displayMode;
        if (mode != currentMode) {
            if (currentMode == 0) {
                if (mode == 1) {
                    form.showDetailView();
                }
                if (mode == 2) {
                    form.showSimpleView();
                    form.adapter.notifyDataSetChanged();
                    form.refreshDisplay();
                }
                if (mode == 3) {
                    form.showFullView();
                }
            }
            // These checks reread ChartSettings.displayMode rather than currentMode; since it has
            // not been updated yet they match the same old mode, and at most one block runs.
            if (ChartSettings.displayMode == 1) {
                form.restoreDefaultView();
                if (mode == 2) {
                    form.showSimpleView();
                    form.adapter.notifyDataSetChanged();
                }
                if (mode == 3) {
                    form.showFullView();
                }
            }
            if (ChartSettings.displayMode == 2) {
                if (ToastHelper.isWideScreen(form)) {
                    form.showHeaderViews();
                    form.showExtraViews();
                }
                // Leaving mode 2 on a wide screen first brings back the header and extra views
                // before the default view is restored.
                form.restoreDefaultView();
                form.adapter.notifyDataSetChanged();
                if (mode == 1) {
                    form.showDetailView();
                }
                // Any target other than 3 hides the most-simple checkbox; mode 3 reloads the
                // layout anyway.
                if (mode == 3) {
                    form.showFullView();
                } else {
                    ((CheckBox) form.findViewById(com.example.mls.mdspaipan.R.id.bz_show_form_mostsimple_cb))
                            .setVisibility(View.GONE);
                }
            }
            // Leaving mode 3 replaces the whole content view, so every view field must be re-bound
            // by initViews before the later refresh calls touch them.
            if (ChartSettings.displayMode == 3) {
                // 重新加载整个布局
                form.setContentView(form.contentView = form.getLayoutInflater()
                        .inflate(com.example.mls.mdspaipan.R.layout.activity_bz_show_form, null));
                form.initViews();
                form.initContentView();
                form.refreshViews(0);
                form.restoreDefaultView();
                form.initDetailPanel();
                form.initLuckGrid();
                if (mode == 1) {
                    form.showDetailView();
                }
                if (mode == 2) {
                    form.showSimpleView();
                    form.adapter.notifyDataSetChanged();
                }
            }
            // The new mode is stored in memory and persisted before the title and colors are
            // refreshed, so those calls see the new mode.
            ChartSettings.displayMode = mode;
            AppSettings.saveDisplayMode(form, mode);
            form.modeTitleText.setText(ChartSettings.modeTitle);
            // Mode 3 skips refreshDisplay; callers that enter mode 3 handle its display through
            // showFullView.
            if (mode != 3) {
                form.refreshDisplay();
            }
            form.resetTextColors();
        }
    }

    /**
     * Opens the query screen only for charts with a known hour that pass checkAuth; the chart's
     * mingGong value is passed along as the "mg" extra.
     */
    public static void openQuery(BzShowForm form) {
        if (ChartSettings.noHour) {
            ToastHelper.showMessage(form, "\u65f6\u8fb0\u4e0d\u786e\u5b9a\u7684\u76d8\u9762\u4e0d\u652f\u6301\u67e5\u8be2");
        } else if (form.checkAuth()) {
            QueryState.fromChart = true;
            Intent intent = new Intent(form, QuerySsForm.class);
            intent.putExtra("mg", form.baziChart.mingGong);
            form.startActivity(intent);
        }
    }

    /**
     * 换算出生时间（农历、夏令时、真太阳时）并实例化八字
     */
    public static void computeChart(BzShowForm form) {
        // Cleared first so a failed or non-city run never shows the time zone or location of a
        // previous chart.
        ChartSettings.timeZoneInfo = "";
        ChartSettings.locationInfo = "";
        TimeParser timeParser = new TimeParser();
        boolean computed = false;
        // Every failure breaks out of this labeled block with computed still false, and the
        // handler then gets 1000222 instead of 1000111.
        compute: {
            // When not in yalMode the lunar date is the input and the solar date is derived from
            // it; otherwise the solar date is the input and the lunar fields are filled from it.
            if (!ChartSettings.yalMode) {
                PillarData lunar = LunarConverter.lunarToSolar(ChartSettings.lunarYear, ChartSettings.lunarMonth,
                        ChartSettings.lunarDay, ChartSettings.running);
                if (lunar == null) {
                    break compute;
                }
                ChartSettings.birthYear = lunar.pillarIndex;
                ChartSettings.birthMonth = lunar.yearValue;
                ChartSettings.birthDay = lunar.monthValue;
                ChartSettings.chartTitle = "" + lunar.dayValue;
                ChartSettings.chartSubtitle = lunar.title;
                ChartSettings.chartNote = lunar.subtitle;
            } else {
                int year = ChartSettings.birthYear;
                // Solar-to-lunar conversion only runs for years after 1900; earlier years leave
                // the lunar fields as they were.
                if (year > 1900) {
                    PillarData lunar = LunarConverter.solarToLunar(year, ChartSettings.birthMonth, ChartSettings.birthDay);
                    ChartSettings.lunarYear = lunar.dayValue;
                    ChartSettings.lunarMonth = lunar.hourValue;
                    ChartSettings.lunarDay = lunar.extra;
                    ChartSettings.chartTitle = "" + lunar.dayValue;
                    ChartSettings.chartSubtitle = lunar.title;
                    ChartSettings.chartNote = lunar.subtitle;
                    ChartSettings.running = lunar.flagged;
                }
            }
            // The entered solar time is saved before daylight-saving and true-solar corrections
            // overwrite the birth fields.
            ChartSettings.solarYear = ChartSettings.birthYear;
            ChartSettings.solarMonth = ChartSettings.birthMonth;
            ChartSettings.solarDay = ChartSettings.birthDay;
            ChartSettings.solarHour = ChartSettings.birthHour;
            ChartSettings.solarMinute = ChartSettings.birthMinute;
            // 夏令时
            if (ChartSettings.summerTime) {
                Bounds dateTime = new Bounds(ChartSettings.birthYear, ChartSettings.birthMonth, ChartSettings.birthDay,
                        ChartSettings.birthHour, ChartSettings.birthMinute);
                // Only times that fall inside daylight saving are shifted back to standard time;
                // if the conversion returns null the entered time is kept.
                if (ToastHelper.isSummerTime(dateTime)) {
                    Bounds standardTime = ToastHelper.toStandardTime(dateTime);
                    if (standardTime != null) {
                        ChartSettings.birthYear = standardTime.start;
                        ChartSettings.birthMonth = standardTime.end;
                        ChartSettings.birthDay = standardTime.count;
                        ChartSettings.birthHour = standardTime.width;
                        ChartSettings.birthMinute = standardTime.height;
                    } else {
                        Log.v("test", "tDate!=null");
                    }
                }
            }
            int minute;
            // 真太阳时
            if (ChartSettings.isReal && !ChartSettings.noHour) {
                // The date string carries a fixed ":01" seconds part; month and day are not
                // zero-padded, e.g. "1990-3-5 8:7:01".
                String dateText = "" + ChartSettings.birthYear + "-" + ChartSettings.birthMonth + "-"
                        + ChartSettings.birthDay + " " + ChartSettings.birthHour + ":" + ChartSettings.birthMinute + ":01";
                boolean summer = ToastHelper.isSummerTime(new Bounds(ChartSettings.birthYear, ChartSettings.birthMonth,
                        ChartSettings.birthDay, ChartSettings.birthHour, ChartSettings.birthMinute));
                // A stored djjdStr takes precedence over the city for the conversion.
                if (ChartSettings.hasDjjd) {
                    Calendar calendar = new CalendarFactory().convert(ChartSettings.djjdStr, dateText, summer);
                    if (calendar == null) {
                        break compute;
                    }
                    form.birthYear = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so one is added to get 1–12.
                    form.birthMonth = calendar.get(Calendar.MONTH) + 1;
                    form.birthDay = calendar.get(Calendar.DAY_OF_MONTH);
                    form.birthHour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                } else {
                    // True solar time needs a city; an empty city ends the computation as a
                    // failure.
                    if (ChartSettings.city.length() < 1) {
                        break compute;
                    }
                    String[] cityParts = ChartSettings.city.split(",");
                    Calendar calendar;
                    // A city with comma-separated parts goes through the time-zone resolver; a
                    // single name goes through TimeParser.
                    if (cityParts.length > 1) {
                        Log.v("test", "new realtime");
                        CalendarFactory factory = new CalendarFactory();
                        ArgumentProcessor processor = new ArgumentProcessor();
                        String[] zoneParts = (ChartSettings.timeZoneInfo = processor.resolveTimeZone(ChartSettings.city))
                                .split(",");
                        // Failure is only detected when the split gives no parts; the first part
                        // is taken as the zone name.
                        if (zoneParts.length < 1) {
                            break compute;
                        }
                        String zoneName = zoneParts[0];
                        // Three parts give a full location description; two parts pass an empty
                        // third field.
                        if (cityParts.length == 3) {
                            ChartSettings.locationInfo = processor.describeLocation(cityParts[0], cityParts[1], cityParts[2]);
                        }
                        if (cityParts.length == 2) {
                            ChartSettings.locationInfo = processor.describeLocation(cityParts[0], cityParts[1], "");
                        }
                        calendar = factory.convert(zoneName, dateText, summer);
                        if (calendar == null) {
                            break compute;
                        }
                    } else {
                        Log.v("test", "old realtime");
                        calendar = timeParser.parse(dateText, ChartSettings.city);
                        // The zone name and location are recorded before the null check, so they
                        // stay set even when parsing fails.
                        String zoneName = form.timeZoneName = timeParser.timeZoneOf(ChartSettings.city);
                        ChartSettings.locationInfo = ChartSettings.city;
                        ChartSettings.timeZoneName = zoneName;
                        if (calendar == null) {
                            break compute;
                        }
                    }
                    form.birthYear = calendar.get(Calendar.YEAR);
                    form.birthMonth = calendar.get(Calendar.MONTH) + 1;
                    form.birthDay = calendar.get(Calendar.DAY_OF_MONTH);
                    form.birthHour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                }
            } else {
                form.birthYear = ChartSettings.birthYear;
                form.birthMonth = ChartSettings.birthMonth;
                form.birthDay = ChartSettings.birthDay;
                form.birthHour = ChartSettings.birthHour;
                minute = ChartSettings.birthMinute;
            }
            form.birthMinute = minute;
            // With an unknown hour the chart is built at hour 1 as a fixed placeholder.
            if (ChartSettings.noHour) {
                form.birthHour = 1;
            }
            int year = form.birthYear;
            ChartSettings.zIndex = year;
            int month = ChartSettings.adjustedMonth = form.birthMonth;
            int day = ChartSettings.adjustedDay = form.birthDay;
            ChartSettings.adjustedHour = form.birthHour;
            ChartSettings.adjustedMinute = form.birthMinute;
            // Adjusted lunar fields are only filled from 1901 on; earlier years leave the previous
            // values.
            if (year >= 1901) {
                PillarData lunar = LunarConverter.solarToLunar(year, month, day);
                ChartSettings.adjustedLunarYear = lunar.dayValue;
                ChartSettings.adjustedLunarMonth = lunar.hourValue;
                ChartSettings.adjustedLunarDay = lunar.extra;
            }
            LunarCalendar chart = new LunarCalendar(form.birthYear, form.birthMonth, form.birthDay, form.birthHour,
                    form.birthMinute, ChartSettings.sex);
            form.baziChart = chart;
            // Settings are applied to the chart before compute() so they affect its result.
            chart.zaoMode = ChartSettings.zaoMode;
            chart.zaoWanZi = AppSettings.getZaoWanZi(form);
            computed = form.baziChart.compute();
        }
        // Success or failure is reported through the handler, so the result is handled by the
        // message code rather than a return value.
        form.handler.sendEmptyMessage(computed ? 1000111 : 1000222);
    }

    /**
     * Called after a failed computation: shows an error toast, stops the spinner, hides the header
     * and closes the screen.
     */
    public static void onInputError(BzShowForm form) {
        Toast.makeText(form, "\u8f93\u5165\u6570\u636e\u6709\u8bef", Toast.LENGTH_LONG).show();
        form.spinnerImage.clearAnimation();
        form.headerLayout.setVisibility(View.GONE);
        form.finish();
    }

    public static void openCgView(BzShowForm form) {
        form.startActivity(new Intent(form, CgShowView.class));
    }

    /**
     * 截屏前检查存储权限
     */
    public static void captureScreen(BzShowForm form) {
        // From Android R on, saving needs all-files access; earlier versions check the runtime
        // storage permission.
        int sdk = Build.VERSION.SDK_INT;
        boolean granted = false;
        if (sdk >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                granted = true;
            }
        } else {
            // The permission names are set before needsStoragePermission so any prompt it shows
            // can name them.
            form.permissionNames.clear();
            form.permissionNames.add("\u8bbf\u95ee\u5916\u90e8\u5b58\u50a8");
            form.permissionNames.add("\u8bfb\u5916\u90e8\u6743\u9650");
            if (!form.needsStoragePermission()) {
                granted = true;
            }
        }
        if (granted) {
            form.saveScreenshot();
        } else {
            Log.v("test", "requestPermission()");
            form.permissionNames.clear();
            form.permissionNames.add("\u8bbf\u95ee\u5916\u90e8\u5b58\u50a8");
            form.permissionNames.add("\u8bfb\u5916\u90e8\u6743\u9650");
            // If a rationale is needed a dialog explains it first; otherwise the permission is
            // requested directly.
            if (form.needsStoragePermission()) {
                AlertDialog.Builder builder;
                DialogInterface.OnClickListener listener;
                // On R and later the positive button leads to the all-files access screen; below R
                // it uses the list-pick handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    builder = new AlertDialog.Builder(form).setTitle("\u8bf7\u5f00\u542f\u6743\u9650")
                            .setMessage("\u5f00\u542f\uff1a\u5b58\u50a8\u6743\u9650\n\n\u4ee5\u4fdd\u5b58\u622a\u5c4f\u56fe\u7247\n\n(\u5728\u5f39\u51fa\u7684\u5e94\u7528\u5217\u8868\u4e2d\u627e\u5230\u672c\u5e94\u7528\uff0c\u5f00\u542f\u6743\u9650)")
                            .setPositiveButton("\u7acb\u5373\u5f00\u542f", new ManageAllFilesPermissionClick(form));
                    listener = new ShowFormDialogConfirm(form);
                } else {
                    builder = new AlertDialog.Builder(form).setTitle("\u8bf7\u5f00\u542f\u6743\u9650")
                            .setMessage("\u8bf7\u5f00\u542f\u6743\u9650: " + form.appName
                                    + "\n\n\u4ee5\u4fdd\u5b58\u622a\u5c4f\u56fe\u7247")
                            .setPositiveButton("\u7acb\u5373\u5f00\u542f", new ShowFormListPickDialog(form));
                    listener = new ShowFormDialogConfirm2(form);
                }
                builder.setNegativeButton("\u53d6\u6d88", listener).show();
            } else {
                form.requestStoragePermission();
            }
        }
    }

    public static void openSellatec(BzShowForm form) {
        // When this screen was opened by another screen, going to Sellatec just returns to the
        // caller.
        if (form.finishOnBack) {
            form.finish();
        } else {
            String message;
            // Sellatec is refused before 1901 and for charts with an unknown hour; a failed login or
            // auth returns without a toast.
            if (ChartSettings.birthYear < 1901) {
                message = "\u4e0d\u652f\u63011901\u5e74\u4ee5\u524d\u7684\u5947\u95e8\u6392\u76d8";
            } else {
                if (!ChartSettings.noHour) {
                    if (!LoginManager.checkLogin(form) || !form.checkAuth()) {
                        return;
                    }
                    LunarCalendar chart = form.baziChart;
                    // The next-qi text is preferred when nextQiCount is positive, then the
                    // previous-qi text, otherwise an empty string.
                    String prevQi = chart.prevQiCount > 0 ? chart.prevQiText : "";
                    LunarCalendar chart2 = form.baziChart;
                    String beforeQi = chart2.nextQiCount > 0 ? chart2.nextQiText : prevQi;
                    Intent intent = new Intent(form, QmActivity.class);
                    intent.putExtra("beforeqi", beforeQi);
                    intent.putExtra("from_bz", true);
                    form.startActivity(intent);
                    return;
                }
                message = "\u4e0d\u652f\u6301\u65f6\u8fb0\u4e0d\u786e\u5b9a\u7684\u5947\u95e8\u6392\u76d8";
            }
            ToastHelper.showMessage(form, message);
        }
    }

    /**
     * 把四柱、大运信息拷贝到剪切板
     */
    public static void copyBaziToClipboard(BzShowForm form) {
        int sex = ChartSettings.sex;
        // Sex values 1 and 3 take the first label; any other value takes the second.
        String gender = sex != 1 && sex != 3 ? "\u5764" : "\u4e7e";
        StringBuilder builder = new StringBuilder();
        // Line one holds the first character of each pillar, with the day master in place of the
        // day stem; line two holds the second characters. Each pillar string must have at least
        // two characters.
        builder.append(ChartSettings.yearPillar.substring(0, 1));
        builder.append("  ");
        builder.append(ChartSettings.monthPillar.substring(0, 1));
        builder.append("  ");
        StringBuilder builder1 = builder.append(ChartSettings.dayMaster).append("  ");
        builder1.append(ChartSettings.hourPillar.substring(0, 1));
        StringBuilder builder2 = new StringBuilder(builder1.toString() + "\n");
        builder2.append(ChartSettings.yearPillar.substring(1, 2));
        builder2.append("  ");
        builder2.append(ChartSettings.monthPillar.substring(1, 2));
        builder2.append("  ");
        builder2.append(ChartSettings.dayPillar.substring(1, 2));
        builder2.append("  ");
        builder2.append(ChartSettings.hourPillar.substring(1, 2));
        String pillars = builder2.toString() + "   " + gender;
        String luckNames = "";
        // The loop starts at index 1, so luckPillars index 0 is never copied.
        for (int i = 1; i < form.baziChart.luckPillars.size(); i++) {
            LuckPillar pillar = form.baziChart.luckPillars.get(i);
            luckNames = luckNames + pillar.name + "   ";
        }
        // Requires at least two luck pillars; the start text uses the start year of the first one
        // listed.
        LuckPillar firstPillar = form.baziChart.luckPillars.get(1);
        String startText = "" + firstPillar.startYear + "\u5e74" + form.luckStartText;
        String text = "" + pillars + "\n\n" + luckNames + "\n\n" + startText;
        ((ClipboardManager) form.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(form,
                "\u516b\u5b57\u4fe1\u606f\u5df2\u62f7\u8d1d\u81f3\u526a\u5207\u677f\uff0c\u53ef\u7c98\u8d34\u4f7f\u7528\u4e86",
                Toast.LENGTH_SHORT).show();
    }

    public static void confirmShareCase(BzShowForm form) {
        new AlertDialog.Builder(form).setTitle("\u6848\u4f8b\u4ea4\u6d41")
                .setMessage("\u5206\u4eab\u6b64\u6848\u4f8b\u5230 [\u6848\u4f8b\u5206\u4eab] \u6a21\u5757\u5417\uff1f")
                .setPositiveButton("\u786e\u5b9a", new BzShowFormDialogOk(form))
                .setNegativeButton("\u53d6\u6d88", null).show();
    }

    public static void openNote(BzShowForm form) {
        // Saved records and cases open the user note with authMode 4; input and history charts
        // show the note inline unless in mode 3 or the note view is missing.
        if (!ChartSettings.fromRecord && !ChartSettings.fromCase) {
            if (ChartSettings.fromInput || ChartSettings.fromHistory) {
                if (form.noteText != null && ChartSettings.displayMode != 3) {
                    form.showNote();
                } else {
                    form.toggleNotePanel();
                }
            }
        } else {
            AppState.authMode = 4;
            form.openUserNote();
        }
    }

    public static void applyZoom(BzShowForm form, int level) {
        int mode = ChartSettings.displayMode;
        // Mode 3 applies zoom through setZoomLevel; modes 0–2 rebuild the views at the new level
        // and redraw.
        if (mode != 0 && mode != 1 && mode != 2) {
            form.setZoomLevel(level);
        } else {
            form.refreshViews(level);
            form.refreshDisplay();
        }
    }

    public static void resetFontScale(BzShowForm form) {
        // commit() writes synchronously, so the reset 1.0 scale is already stored when recreate()
        // reloads the screen.
        SharedPreferences.Editor editor = form.getSharedPreferences("app_font", Context.MODE_PRIVATE).edit();
        editor.putFloat("font_scale_dt", 1.0F);
        editor.commit();
        form.recreate();
    }

    public static void openShareInput(BzShowForm form) {
        if (LoginManager.checkLogin(form) && MemberAuth.checkMember(form)) {
            Intent intent = new Intent(form, ArticInput.class);
            boolean fromRecord = ChartSettings.fromRecord;
            if (fromRecord) {
                // Only saved records pass their content; the conditional inside is always true at
                // this point.
                intent.putExtra("saved_content", fromRecord ? form.settings.content : "");
            }
            intent.putExtra("b_share", true);
            form.startActivity(intent);
        }
    }

    /**
     * Restarts this screen as a fresh instance and closes the current one.
     */
    public static void reopen(BzShowForm form) {
        form.startActivity(new Intent(form, BzShowForm.class));
        form.finish();
    }

    public static void onPermissionDenied(BzShowForm form) {
        // Clears HistoryDb.created when storage access is refused, then tells the user screenshots
        // cannot be used.
        HistoryDb.created = false;
        ToastHelper.showMessage(form,
                "\u6ca1\u6709\u5f00\u542f\u5b58\u50a8\u6743\u9650\uff0c\u5c06\u4e0d\u80fd\u4f7f\u7528\u622a\u5c4f\u529f\u80fd");
    }

    public static void openTelteBex(BzShowForm form) {
        String message;
        // Liu Yao uses the same rules as Sellatec: refused before 1901 or without a known hour,
        // silent return on failed login or auth.
        if (ChartSettings.birthYear < 1901) {
            message = "\u4e0d\u652f\u63011901\u5e74\u4ee5\u524d\u7684\u516d\u723b\u6392\u76d8";
        } else {
            if (!ChartSettings.noHour) {
                if (!LoginManager.checkLogin(form) || !form.checkAuth()) {
                    return;
                }
                Intent intent = new Intent(form, ShowTelteBexForm.class);
                intent.putExtra("flag", 0);
                form.startActivity(intent);
                return;
            }
            message = "\u4e0d\u652f\u6301\u65f6\u8fb0\u4e0d\u786e\u5b9a\u7684\u516d\u723b\u6392\u76d8";
        }
        ToastHelper.showMessage(form, message);
    }

    /**
     * 打开存储权限的系统设置页
     */
    public static void openPermissionSettings(BzShowForm form) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From R on this opens the general all-files access screen; earlier versions open this
            // app's details page with request code 123.
            form.startActivity(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"));
        } else {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", form.getPackageName(), null));
            form.startActivityForResult(intent, 123);
        }
    }
}
