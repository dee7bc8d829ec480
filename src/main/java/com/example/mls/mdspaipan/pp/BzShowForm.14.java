package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.settings.AppSettings;
import app.settings.PagedListActivity2;
import app.ui.listeners.LuckAdapter;
import app.ui.listeners.LunarCalendar;
import app.ui.listeners.PillarData;
import app.ui.listeners.LuckPillar;
import app.ui.listeners.MonthDayBuilder;
import app.ui.listeners.MonthTable;
import app.ui.listeners2.ValuePair;
import app.ui.listeners2.ChartSettings;
import app.ui.listeners2.UserProfile;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.EditableUserNote;
import com.example.mls.mdspaipan.Us.UserCollectionListForm;
import java.util.ArrayList;
import java.util.List;

public class BzShowForm extends Activity {
    public String[] permissionList = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public MessageHandler handler = new MessageHandler(this);
    public RelativeLayout headerLayout = null;
    public ImageView spinnerImage = null;
    public UserProfile settings = null;
    public String appName = "";
    public List<String> missingPermissions = new ArrayList<>();
    public ImageView collectionIcon = null;
    public TextView itemView006 = null,
            ageTextView = null,
            itemView001, itemView002, mzLocationText;
    public LinearLayout luckNameListLayout;
    public LinearLayout contentLayout = null;
    public TextView infoText2 = null;
    public TextView headerTextP = null;
    public TextView extraTextR = null;
    public TextView headerTextV = null;
    public TextView dayLabel = null;
    public TextView headerTextY = null;
    public TextView dateInfoText = null;
    public TextView secondDateText = null;
    public TextView headerTextQ = null;
    public TextView fortuneText = null;
    public TextView fortuneNoteText = null;
    public TextView fortuneDetailText = null;
    public TextView fortuneExtraText = null;

    public LinearLayout cangGanLayout = null;
    public LinearLayout detailLayout = null;
    public TextView detailText = null;
    public TextView analysisText = null;

    public TextView ageText2 = null;
    public TextView ageLabelText = null;
    public TextView genderView = null;
    public TextView flowMonthLabel = null;
    public TextView flowMonthValue = null;

    public TextView bottomText = null;
    public LinearLayout bottomLayoutR0 = null;
    public TextView bottomTextT0 = null;
    public TextView bottomTextU0 = null;
    public TextView bottomTextV0 = null;
    public TextView bottomTextW0 = null;
    public TextView bottomTextExtra = null;

    public LinearLayout bottomLayoutD0 = null;
    public TextView branchView = null;
    public TextView extraTextK0 = null;


    public LinearLayout mingGongLayout = null;
    public LinearLayout actionLayout = null;
    public TextView ganZhiBirthText = null;
    public LinearLayout extraLayout = null;

    public TextView bookmarkView = null;
    public TextView analysisView = null;
    public TextView analysisLabelView = null;
    public LinearLayout jieqiRow = null;

    public TextView bottomLabel = null;
    public TextView huaGenTv = null;
    public TextView huaGenLabTv = null;
    public LinearLayout bottomLayout = null;
    public TextView infoText = null;

    public LinearLayout modeLayoutK1 = null;

    public TextView itemView038 = null;

    public TextView birthInfoView = null;
    public TextView currentLuckNameText = null;
    public TextView currentLabel = null;
    public TextView itemView040 = null;
    public LinearLayout luckLayoutS1 = null;

    public LinearLayout luckLayoutT1 = null;
    public GridView dayGrid = null;
    public TextView detailTextT2 = null;
    public LunarCalendar baziChart = null;
    public TextView dayGanShenshaBtnTv = null;
    public TextView dayFourthLuckLabel = null;
    public TextView branchValue1 = null;
    public TextView branchValue2 = null;
    public TextView extraTextS4 = null;
    public LinearLayout liuDayCgLl = null;

    public LuckAdapter adapter = null;
    public View analysisView2 = null;
    public LinearLayout benqiWxLayout = null;

    public TextView noteTextX7 = null;
    public TextView noteTextY7 = null;
    public TextView noteTextZ7 = null;
    public List<String> pageList006 = new ArrayList<>();

    public final void showHeaderViews() {
        headerTextP.setVisibility(View.VISIBLE);
        headerTextY.setVisibility(View.VISIBLE);
        dateInfoText.setVisibility(View.VISIBLE);
        headerTextQ.setVisibility(View.VISIBLE);
    }

    public final boolean needsStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return !Environment.isExternalStorageManager();
        else {
            appName = "";
            missingPermissions.clear();
            // 判断哪些权限未授予
            int ii = 0;
            for (String permission : permissionList) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(permission);
                    appName += (pageList006.get(ii) + "\n");
                }
                ii++;
            }

            if (missingPermissions.size() > 0) return true;
            else return false;
        }
    }

    public final void openUserNote() {
    startActivity(new Intent(BzShowForm.this, EditableUserNote.class));
    }

    public final void initContentView() {
        analysisView2 = getLayoutInflater().inflate(R.layout.activity_bz_show_analysis_form, null);
        setContentView(analysisView2);

        bindViews();
        refreshBaziView();
        refreshViews(0);

    }

    public final void showDetailView() {
        contentLayout.setVisibility(View.GONE);
        luckLayoutS1.setVisibility(View.VISIBLE);
        ageTextView.setVisibility(View.VISIBLE);
        detailTextT2.setVisibility(View.VISIBLE);
        luckLayoutT1.setVisibility(View.GONE);

        hideLuckLayout();
        hideBottomViews();
        bottomLayout.setVisibility(View.GONE);
        modeLayoutK1.setVisibility(View.GONE);
    }

    public final void showExtraViews() {
        branchView.setVisibility(View.VISIBLE);
        extraTextK0.setVisibility(View.VISIBLE);
    }

    // 未指定默认选择时，按 key 查找并记下其位置；否则取第一项
    public MonthTable findMonthItem(List<MonthTable> list, int key) {
        if (list == null || list.size() < 1) {
            return null;
        }
        boolean useDefault = baziChart.useDefaultSelection;
        int index = 0;
        if (!useDefault) {
            while (true) {
                if (index >= list.size()) {
                    return null;
                }
                if (list.get(index).key == key) {
                    list.get(index).position = index;
                    break;
                }
                index++;
            }
        }
        return list.get(index);
    }

    public final void showRearrangeDialog() {
        new AlertDialog.Builder(this)
                .setMessage("\u6392\u76d8\u8bbe\u7f6e\u5df2\u6539\u53d8\uff0c\u662f\u5426\u91cd\u6392\uff1f")
                .setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BzShowForm.rearrangeChart(BzShowForm.this);
            }
        }).setNegativeButton("", null).show();
    }

    public PillarData findDay(MonthDayBuilder month) {
        List<PillarData> dayList = month.dayList;
        if (dayList != null && dayList.size() >= 1) {
            LunarCalendar chart = baziChart;
            boolean useDefault = chart.useDefaultSelection;
            int index = 0;
            if (!useDefault) {
                int selectedMonth = chart.selectedMonth;
                int selectedDay = chart.selectedDay;
                while (true) {
                    if (index >= month.dayList.size()) {
                        return null;
                    }
                    if (month.dayList.get(index).month == selectedMonth && month.dayList.get(index).day == selectedDay) {
                        break;
                    }
                    index++;
                }
            }
            return month.dayList.get(index);
        }
        Log.v("test", "month.dayList==null");
        return null;
    }

    public final float calcLuckStartAge(int luckIndex) {
        if (!AppSettings.lunarAgeMode && baziChart.ageFromBirthYear || !AppSettings.luckAgeMode) {
            if (!AppSettings.ageStyle.equals("") && !AppSettings.ageStyle.equals("as_simple") && !AppSettings.ageStyle.equals("") || !AppSettings.luckAgeMode) {
                return -1.0F;
            }
            if (baziChart.isBeforeStart()) {
                return 0.0F;
            }
        } else {
            if (luckIndex != 0) {
                LunarCalendar chart;
                int cycle;
                if (baziChart.isBeforeStart()) {
                    chart = baziChart;
                    cycle = chart.termCycle;
                    luckIndex--;
                } else {
                    chart = baziChart;
                    cycle = chart.termCycle;
                }
                float base = luckIndex * 10 + cycle;
                return chart.termSlot / 10.0F + base;
            }
            if (baziChart.isBeforeStart()) {
                return 0.0F;
            }
        }
        LunarCalendar chart = baziChart;
        float base = chart.termCycle;
        return chart.termSlot / 10.0F + base;
    }

    public final int calcLuckAge(LuckPillar luck) {
        boolean lunarMode = AppSettings.lunarAgeMode;
        int minAge = 1;
        LunarCalendar chart;
        int age;
        if (!lunarMode && (chart = baziChart).ageFromBirthYear) {
            age = luck.year - chart.birthYear + 1;
        } else {
            age = luck.year - ChartSettings.birthYear;
            if (age == 0) {
                age = 1;
            }
            if (AppSettings.luckAgeMode) {
                return -1;
            }
        }
        if (AppSettings.ageStyle.equals("") || AppSettings.ageStyle.equals("as_simple") || AppSettings.ageStyle.equals("")) {
            LunarCalendar current = baziChart;
            if (current.ageFromBirthYear) {
                age = luck.year - current.birthYear + 1;
            }
            if (AppSettings.luckAgeMode) {
                return -1;
            }
        }
        return age > 0 ? age : minAge;
    }

    public final String buildSummaryText() {
        String summaryText = "";
        if (baziChart.termCycle > 0) {
            summaryText = "" + baziChart.termCycle + "";
        }
        if (baziChart.termSlot > 0) {
            summaryText = summaryText + baziChart.termSlot + "";
        }
        if (baziChart.termSubslot > 0) {
            StringBuilder s = (baziChart.termSlot <= 0 && baziChart.termCycle <= 0) ? new StringBuilder() : new StringBuilder(summaryText);
            s.append("");
            s.append(baziChart.termSubslot);
            s.append("");
            summaryText = s.toString();
        } else if (baziChart.termCycle == 0 && baziChart.termSlot == 0) {
            summaryText = summaryText + "";
        }
        return "" + summaryText + "";
    }

    public final String buildSummaryTextIfNonEmpty() {
        String summaryText = "";
        if (baziChart.termCycle > 0) {
            summaryText = "" + baziChart.termCycle + "";
        }
        if (baziChart.termSlot > 0) {
            summaryText = summaryText + baziChart.termSlot + "";
        }
        if (baziChart.termSubslot > 0) {
            StringBuilder s = (baziChart.termSlot <= 0 && baziChart.termCycle <= 0) ? new StringBuilder() : new StringBuilder(summaryText);
            s.append("");
            s.append(baziChart.termSubslot);
            s.append("");
            summaryText = s.toString();
        } else if (baziChart.termCycle == 0 && baziChart.termSlot == 0) {
            summaryText = summaryText + "";
        }
        if (summaryText.length() > 0) return "" + summaryText + "";
        else return summaryText;
    }

    public final String buildAgeText() {
        if (baziChart.termCycle == 0) baziChart.termCycle = 1;
        String ageText;
        ageText = "";
        if (baziChart.termCycle > 0) {
            ageText = "" + baziChart.termCycle + "";
        }
        if (ageText.length() > 0) return "" + ageText + "";
        else return ageText;
    }

    // 规整编码
    public final String normalizeCode(String code) {
        String result;
        if (code.equals("")) result = "";
        else if (code.equals("")) result = "";
        else if (code.equals("")) result = "";
        else if (code.equals("")) result = "";
        else if (code.equals("")) result = "";
        else if (code.equals("")) result = "";
        else if (code.equals("")) result = "";
        else if (code.equals("")) result = "";
        else if (code.equals("") || code.equals("")) result = "";
        else if (code.equals("")) result = "";
        else result = "";
        return result;
    }

    public final void loadUserItem() {
        if (!ChartSettings.fromSavedItem)
            return;
        if (ChartSettings.fromPagedList) {
            if (settings == null) settings = new UserProfile();
            settings.fromJson(((ValuePair) PagedListActivity2.cachedItems.get(ChartSettings.ganzhiIndexA)).summary);
        } else settings = UserCollectionListForm.collectionList.get(ChartSettings.ganzhiIndexA);
    }

    // 用户信息的处理
    public final String buildUserNoteText() {
        if (!ChartSettings.fromSavedItem)
            return "";
        // 加载用户自定义命例
        if (ChartSettings.fromPagedList) {
            if (settings == null)
                settings = new UserProfile();
            if (ChartSettings.ganzhiIndexA >= PagedListActivity2.cachedItems.size())
                return "";
            settings.fromJson(((ValuePair) PagedListActivity2.cachedItems.get(ChartSettings.ganzhiIndexA)).summary);
        } else {
            if (ChartSettings.ganzhiIndexA >= UserCollectionListForm.collectionList.size())
                return "";
            settings = UserCollectionListForm.collectionList.get(ChartSettings.ganzhiIndexA);
        }

        if (settings == null) {
            Log.v("test", "userItem==null");
            return "";
        }

        String noteText = "";
        if (settings.analysis.length() > 0) {
            noteText = "" + "\u5b9e\u60c5\u548c\u8bba\u65ad\uff1a" + settings.analysis + "\n";
        }
        if (settings.family.length() > 0) {
            noteText = noteText + "" + settings.family + "\n";
        }
        if (settings.education.length() > 0) {
            noteText = noteText + "" + settings.education + "\n";
        }
        if (settings.profession.length() > 0) {
            noteText = noteText + "" + settings.profession + "\n";
        }
        if (settings.marriage.length() > 0) {
            noteText = noteText + "" + settings.marriage + "\n";
        }
        if (settings.wealth.length() > 0) {
            noteText = noteText + "" + settings.wealth + "\n";
        }
        if (settings.luck.length() > 0) {
            noteText = noteText + "" + settings.luck + "\n";
        }
        if (settings.liuYear.length() > 0) {
            noteText = noteText + "" + settings.liuYear + "\n";
        }
        String otherText = settings.other;
        // 去掉开头的前缀和编码
        if (otherText.length() >= 4 && (otherText.substring(0, 4).equals("") || otherText.substring(0, 4).equals("") || otherText.substring(0, 4).equals("") || otherText.substring(0, 4).equals(
                ""))) {
            otherText = otherText.substring(4);
        }
        if (otherText.length() > 4 && otherText.substring(0, 3).equals("")) {
            char ch = otherText.charAt(3);
            if (((ch >= '0' && ch <= '9') || ch == 'z' || ch == 'f') && otherText.charAt(4) == ']') {
                otherText = otherText.substring(5);
            }
        }
        if (otherText.length() > 0) {
            noteText = noteText + "" + otherText + "\n";
        }
        return noteText;
    }

    public final void hideNameViews() {
        if (noteTextX7 != null)
            noteTextX7.setVisibility(View.INVISIBLE);
        if (noteTextY7 != null)
            noteTextY7.setVisibility(View.INVISIBLE);
        if (dayGanShenshaBtnTv != null)
            dayGanShenshaBtnTv.setVisibility(View.INVISIBLE);
        if (noteTextZ7 != null)
            noteTextZ7.setVisibility(View.INVISIBLE);
    }

    public final void hideLuckLayout() {
        mingGongLayout.setVisibility(View.GONE);
    }

    public final void hideBottomViews() {
        actionLayout.setVisibility(View.GONE);
        bottomLayoutD0.setVisibility(View.GONE);
        extraLayout.setVisibility(View.GONE);
    }

    public final void initLoadingViews() {
        headerLayout = findViewById(R.id.bz_show_form_load_buffing_rl);
        spinnerImage = findViewById(R.id.load_buffing_img);
        headerLayout.setVisibility(View.GONE);
    }

    public final void initLuckViews() {
        Log.v("test", "initLuckView");
        itemView038 = findViewById(R.id.bz_show_form_yearmonthdaytochangeluck_tv);
        itemView040 = findViewById(R.id.bz_show_form_qy_type_set_tv);// 起运设置
        birthInfoView = findViewById(R.id.bz_show_form_daytochangeluck_tv);

        currentLuckNameText = findViewById(R.id.bz_show_form_current_luckname_tv);
        currentLabel = findViewById(R.id.bz_show_form_current_luck_note_tv);
        dayGrid = findViewById(R.id.bz_show_form_luckname_list_gv); //大运表格
        luckNameListLayout = findViewById(R.id.bz_show_form_luckname_list_ll);
        // 起运设置
        itemView040.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSetFormFromPp(BzShowForm.this);
            }
        });
    }

    public final void initMzViews() {
        itemView001 = findViewById(R.id.bz_show_form_mzname_tv); // 名字
        itemView002 = findViewById(R.id.bz_show_form_mzname_note_tv); // 名字说明
        mzLocationText = findViewById(R.id.bz_show_form_mzlocation_tv); // 地址名
        itemView006 = findViewById(R.id.bz_show_form_mz_shownote_tv);
        LinearLayout itemView004 = findViewById(R.id.bz_show_form_mzname_ll);
        boolean flag_name = false, flag_location = false;
        if (ChartSettings.personName != null && ChartSettings.personName.length() >= 1) {
            flag_name = true;
            itemView001.setText(ChartSettings.personName);
        } else {
            itemView002.setVisibility(View.GONE);
            itemView001.setVisibility(View.GONE);
        }

        itemView006.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(BzShowForm.this);
            }
        });
        if (!ChartSettings.fromSavedItem)
            itemView006.setVisibility(View.GONE);
        // 地址
        if (ChartSettings.localSet != null && ChartSettings.localSet.length() > 1) {
            flag_location = true;
            mzLocationText.setText(flag_name ? " (" + ChartSettings.localSet + "" : "" + ChartSettings.localSet);
        }

        if (!flag_location && !flag_name && !ChartSettings.fromSavedItem) {
            itemView004.setVisibility(View.GONE);
        }
    }

    public final void initTitleBar() {
        collectionIcon = findViewById(R.id.bz_show_form_title_collection_iv);// 收藏按钮
        ImageView backIcon = findViewById(R.id.bz_show_form_title_back_iv);// 返回按钮
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BzShowForm.goBack(BzShowForm.this);
            }
        });
        collectionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCollection();
            }
        });
    }

    // 按行数调整大运表格的高度
    public final void adjustGridHeight() {
        if (dayGrid == null) return;

        dayGrid.post(new Runnable() {
            @Override
            public void run() {
                int totalCount = adapter.getCount();
                int columns = dayGrid.getNumColumns();
                int rows = (int) Math.ceil((double) totalCount / columns);

                if (totalCount > 0) {
                    View item = adapter.getView(2, null, dayGrid);
                    item.measure(0, 0);
                    int rowHeight = item.getMeasuredHeight();

                    int totalHeight = rowHeight * rows+50;
                    ViewGroup.LayoutParams params = luckNameListLayout.getLayoutParams();
                    params.height = totalHeight;

                    luckNameListLayout.setLayoutParams(params);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
