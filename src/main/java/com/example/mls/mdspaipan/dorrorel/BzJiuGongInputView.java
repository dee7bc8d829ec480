/*
 * Builds its whole screen in code: a setup panel for floor, room kind and facing, a step button,
 * and a hidden detail panel. The detail panel holds a 3x3 grid of palace cells with door marks and
 * a row of option controls. Palace state lives in records, one FengShuiRecord per palace once
 * initDetail has run, so records.get(p - 1) is palace p. The palace dialog edits a copy in
 * currentRecord, and the listener classes wired here call back into the static handlers to move
 * between palaces, confirm, clear or summarise. Facing and floor level shape both the palace
 * directions and the item text.
 */
package com.example.mls.mdspaipan.dorrorel;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import app.dorrorel.listener.FengShuiRecord;
import app.dorrorel.listener.GanZhiTable;
import app.dorrorel.listener.GuaOutcome;
import app.dorrorel.listener.JiuGongBgsCheckListener;
import app.dorrorel.listener.JiuGongCheckListener;
import app.dorrorel.listener.JiuGongClearClickListener;
import app.dorrorel.listener.JiuGongClickListener;
import app.dorrorel.listener.JiuGongCommitListener;
import app.dorrorel.listener.JiuGongConfirmListener;
import app.dorrorel.listener.JiuGongCyCheckListener;
import app.dorrorel.listener.JiuGongDialogListener;
import app.dorrorel.listener.JiuGongFinishListener;
import app.dorrorel.listener.JiuGongFlagListener;
import app.dorrorel.listener.JiuGongGzsCheckListener;
import app.dorrorel.listener.JiuGongInputClickListener;
import app.dorrorel.listener.JiuGongInputConfirmClickListener;
import app.dorrorel.listener.JiuGongInputDoorCheckListener;
import app.dorrorel.listener.JiuGongInputExclusiveOneListener;
import app.dorrorel.listener.JiuGongInputExclusiveThreeListener;
import app.dorrorel.listener.JiuGongInputExclusiveTwoListener;
import app.dorrorel.listener.JiuGongInputLevelClickListener;
import app.dorrorel.listener.JiuGongInputLimitCheckListener;
import app.dorrorel.listener.JiuGongInputModeListener;
import app.dorrorel.listener.JiuGongInputResetClickListener;
import app.dorrorel.listener.JiuGongInputSelectListener;
import app.dorrorel.listener.JiuGongInputSyncMainListener;
import app.dorrorel.listener.JiuGongInputSyncSecondaryListener;
import app.dorrorel.listener.JiuGongLsCheckListener;
import app.dorrorel.listener.JiuGongModeCheckListener;
import app.dorrorel.listener.JiuGongMoveClickListener;
import app.dorrorel.listener.JiuGongNextClickListener;
import app.dorrorel.listener.JiuGongPreviousClickListener;
import app.dorrorel.listener.JiuGongPrimaryToggleListener;
import app.dorrorel.listener.JiuGongSecondaryToggleListener;
import app.dorrorel.listener.JiuGongSelect3Listener;
import app.dorrorel.listener.JiuGongSelect4Listener;
import app.dorrorel.listener.JiuGongSelect5Listener;
import app.dorrorel.listener.JiuGongSelect6Listener;
import app.dorrorel.listener.JiuGongSelect7Listener;
import app.dorrorel.listener.JiuGongSettingsListener;
import app.dorrorel.listener.JiuGongWsCheckListener;
import app.dorrorel.listener.ResetStepClickListener;

import java.util.ArrayList;

/**
 * Nine-palace input for a room or floor plan. The first step takes the floor, the kind of room and
 * the facing; the second shows the nine palaces (1 top left to 9 bottom right, 5 the center), and
 * a tap on a palace opens a dialog that records its door, bed, desk and nearest-door items. The
 * summary lists each palace's direction, trigram, star from the facing trigram and items.
 */
public class BzJiuGongInputView extends Activity {
    /**
     * Choices of the facing dialog; handleDialogChoice indexes into this array.
     */
    public static final String[] HOUSE_DIRECTIONS = {"正南", "正西", "正北", "正东"};

    /** Display switches: primary shows the palace items, secondary the door marks. */
    public static class Options {
        public boolean primaryEnabled = true;
        public boolean secondaryEnabled = true;
    }

    public Options options = new Options();
    /**
     * Floor 1 adds a crossing direction to the item text. Floors 2 and up add the nearest-door
     * mark instead and get the four nearest-door boxes in the dialog.
     */
    public int floorLevel = 1;
    public String roomType = "ws";
    public String houseDirection = "正南";
    public boolean detailStep = false;
    /**
     * 1-based palace number. handleNext and handlePrevious step from it, and
     * countNearestDoorObjects leaves it out.
     */
    public int selectedPalace = 1;
    /**
     * Empty until initDetail fills it with nine records in palace order; selectPalace does nothing
     * while fewer than nine exist.
     */
    public ArrayList<FengShuiRecord> records = new ArrayList<>();
    /**
     * Working copy that the palace dialog edits; refreshRecordView shows its item text.
     */
    public FengShuiRecord currentRecord = new FengShuiRecord();

    public TextView stepButton;
    public TextView summaryText;
    public TextView directionText;
    public LinearLayout setupPanel;
    public LinearLayout detailPanel;
    public View optionView1, optionView2, optionView3, optionView4, optionView5, optionView6, optionView7, optionView8;
    public TextView palace1Text, palace2Text, palace3Text, palace4Text, palace5Text, palace6Text, palace7Text,
            palace8Text, palace9Text;
    public TextView palace1DoorA, palace1DoorB, palace3DoorA, palace3DoorB, palace7DoorA, palace7DoorB,
            palace9DoorA, palace9DoorB, palace2Door, palace4Door, palace6Door, palace8Door;

    // palace dialog
    public CheckBox doorCheckBox;
    public LinearLayout doorOptionsLayout;
    public LinearLayout doorKindLayout;
    public RadioButton doorFwRadio1;
    public RadioButton doorFwRadio2;
    /**
     * Names of the two walls of a corner palace, taken from its two-character direction; both are
     * empty for a 正 direction.
     */
    public String doorFw1 = "";
    public String doorFw2 = "";
    public String[] spinnerValues = {"无", "东", "南", "西", "北"};
    public String selectedLukouFw = "";
    public LinearLayout deskNameLayout;
    public EditText deskNameEdit;
    public TextView recordText;
    /** The four nearest-door boxes; the mark names are the same boxes seen by the exclusive rules. */
    public CheckBox deskRecentCheckBox, bedRecentCheckBox, cashDeskRecentCheckBox, zaoRecentCheckBox;
    public CheckBox firstMarkCheckBox, secondMarkCheckBox, thirdMarkCheckBox, nearestDoorCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(button("返回", new JiuGongFinishListener(this)));

        setupPanel = new LinearLayout(this);
        setupPanel.setOrientation(LinearLayout.VERTICAL);
        RadioGroup floors = new RadioGroup(this);
        floors.addView(radio("一楼", new JiuGongInputModeListener(this)));
        floors.addView(radio("二楼", new JiuGongModeCheckListener(this)));
        setupPanel.addView(floors);
        RadioGroup rooms = new RadioGroup(this);
        rooms.addView(radio("卧室", new JiuGongWsCheckListener(this)));
        rooms.addView(radio("办公室", new JiuGongBgsCheckListener(this)));
        rooms.addView(radio("工作室", new JiuGongGzsCheckListener(this)));
        rooms.addView(radio("餐饮", new JiuGongCyCheckListener(this)));
        rooms.addView(radio("零售", new JiuGongLsCheckListener(this)));
        setupPanel.addView(rooms);
        ((RadioButton) floors.getChildAt(0)).setChecked(true);
        ((RadioButton) rooms.getChildAt(0)).setChecked(true);
        // Kept in a field so handleDialogChoice can relabel it when the facing changes.
        directionText = button("朝向: " + houseDirection, new JiuGongSettingsListener(this));
        setupPanel.addView(directionText);
        root.addView(setupPanel);

        stepButton = button("下一步", new ResetStepClickListener(this));
        root.addView(stepButton);
        summaryText = new TextView(this);
        summaryText.setVisibility(View.INVISIBLE);
        root.addView(summaryText);

        detailPanel = new LinearLayout(this);
        detailPanel.setOrientation(LinearLayout.VERTICAL);
        // Cell p of the grid, counted row by row from 0, gets listener p, so this array's order
        // decides what each cell does.
        View.OnClickListener[] palaceClicks = {new JiuGongInputLevelClickListener(this), new JiuGongMoveClickListener(this),
                new JiuGongSelect3Listener(this), new JiuGongSelect4Listener(this), new JiuGongSelect5Listener(this),
                new JiuGongSelect6Listener(this), new JiuGongSelect7Listener(this),
                new JiuGongInputResetClickListener(this), new JiuGongClickListener(this)};
        TextView[] texts = new TextView[9];
        TextView[] doorA = new TextView[9];
        TextView[] doorB = new TextView[9];
        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(this);
            for (int col = 0; col < 3; col++) {
                // Row-major index: row 1, col 2 gives 5, the sixth cell, which is palace 6.
                int p = row * 3 + col;
                LinearLayout cell = new LinearLayout(this);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setOnClickListener(palaceClicks[p]);
                // Every cell gets a mark above and below its text. Corner cells use both, edge
                // cells only mark A, and the center none.
                doorA[p] = new TextView(this);
                doorA[p].setText("门");
                doorA[p].setVisibility(View.INVISIBLE);
                doorB[p] = new TextView(this);
                doorB[p].setText("门");
                doorB[p].setVisibility(View.INVISIBLE);
                texts[p] = new TextView(this);
                cell.addView(doorA[p]);
                cell.addView(texts[p]);
                cell.addView(doorB[p]);
                // Weight 1 with width 0 splits each row into three equal cells.
                line.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            detailPanel.addView(line);
        }
        // Named fields keep the grid's views for the update methods, which rebuild arrays from
        // them in palace order.
        palace1Text = texts[0]; palace2Text = texts[1]; palace3Text = texts[2]; palace4Text = texts[3];
        palace5Text = texts[4]; palace6Text = texts[5]; palace7Text = texts[6]; palace8Text = texts[7];
        palace9Text = texts[8];
        palace1DoorA = doorA[0]; palace1DoorB = doorB[0]; palace3DoorA = doorA[2]; palace3DoorB = doorB[2];
        palace7DoorA = doorA[6]; palace7DoorB = doorB[6]; palace9DoorA = doorA[8]; palace9DoorB = doorB[8];
        // Edge palaces 2, 4, 6 and 8 use only their upper mark.
        palace2Door = doorA[1]; palace4Door = doorA[3]; palace6Door = doorA[5]; palace8Door = doorA[7];

        optionView1 = button("上一宫", new JiuGongPreviousClickListener(this));
        optionView2 = button("下一宫", new JiuGongNextClickListener(this));
        optionView3 = button("编辑", new JiuGongInputClickListener(this));
        optionView4 = check("显示物品", true, new JiuGongPrimaryToggleListener(this));
        optionView5 = check("显示门", true, new JiuGongSecondaryToggleListener(this));
        optionView6 = button("清空", new JiuGongClearClickListener(this));
        optionView7 = button("汇总", new JiuGongCommitListener(this));
        optionView8 = button("确定", new JiuGongInputConfirmClickListener(this));
        View[] optionViews = {optionView1, optionView2, optionView3, optionView4, optionView5, optionView6,
                optionView7, optionView8};
        for (View option : optionViews) {
            detailPanel.addView(option);
        }
        // Hidden at start, so the setup panel is what the user sees first.
        detailPanel.setVisibility(View.GONE);
        root.addView(detailPanel);

        // The built tree goes inside a ScrollView so the grid and options can be reached on short
        // screens.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
    }

    /**
     * Every plain button here is a padded, clickable TextView.
     */
    public TextView button(String text, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(12, 12, 12, 12);
        view.setOnClickListener(listener);
        return view;
    }

    public RadioButton radio(String text, android.widget.CompoundButton.OnCheckedChangeListener listener) {
        RadioButton button = new RadioButton(this);
        button.setText(text);
        button.setOnCheckedChangeListener(listener);
        return button;
    }

    /**
     * The state is set before the listener is attached, so building a box does not fire its
     * listener.
     */
    public CheckBox check(String text, boolean checked, android.widget.CompoundButton.OnCheckedChangeListener listener) {
        CheckBox box = new CheckBox(this);
        box.setText(text);
        box.setChecked(checked);
        box.setOnCheckedChangeListener(listener);
        return box;
    }

    /** Direction of palace (1..9) for the facing, e.g. palace 1 facing "正南" is "东南". */
    public String getPalaceDirection(int palace, String facing) {
        // Palace numbers are 1-based here, while the table takes a 0-based index.
        return GanZhiTable.getPalaceDirection(facing, palace - 1);
    }

    /** Starts the second step with one empty record a palace. */
    public void initDetail() {
        // Returning on nine records keeps the user's entries when the second step is entered
        // again. handleClear empties the list first to force a rebuild.
        if (records.size() == 9) {
            return;
        }
        records.clear();
        for (int p = 1; p <= 9; p++) {
            FengShuiRecord record = new FengShuiRecord();
            record.index = p;
            // Each palace's direction is fixed from the facing at this moment. A later facing
            // change does not alter existing records until they are rebuilt.
            record.fw = getPalaceDirection(p, houseDirection);
            records.add(record);
        }
    }

    public void resetDetail() {
        records.clear();
        currentRecord = new FengShuiRecord();
    }

    /** Item text of a palace, as the palace dialog writes it. */
    public String featureText(FengShuiRecord record) {
        // Items are joined with commas in a fixed order; for example, a bed and an unnamed desk
        // give 床,桌子.
        ArrayList<String> items = new ArrayList<>();
        if (record.isBed) items.add("床");
        if (record.isDoor) items.add("门");
        if (record.isDesk) items.add(record.deskName.length() > 0 ? record.deskName : "桌子");
        if (record.isDuo) items.add("多");
        if (record.isQue) items.add("缺");
        if (record.isWsj) items.add("卫生间");
        if (record.isZao) items.add("灶");
        if (record.isCashDesk) items.add("收银台");
        String text = String.join(",", items);
        // Example: on floor 2, with a nearest-door box set, the text becomes 床,桌子(最近).
        if (floorLevel >= 2 && record.hasRecent()) text = text + "(最近)";
        // On floor 1 a crossing direction is appended, with a comma only when other items exist; 西
        // alone gives 西路口.
        if (floorLevel == 1 && record.doorLukouFw.length() > 0) {
            text = (text.length() > 0 ? text + "," : "") + record.doorLukouFw + "路口";
        }
        return text;
    }

    public void updatePalaceTexts() {
        TextView[] texts = {palace1Text, palace2Text, palace3Text, palace4Text, palace5Text, palace6Text,
                palace7Text, palace8Text, palace9Text};
        for (FengShuiRecord record : records) {
            // index is 1-based, so palace 1 fills the top-left text.
            texts[record.index - 1].setText(featureText(record));
        }
    }

    /** Shows a door mark on the wall of each palace that has a door. */
    public void updateDoorMarks() {
        TextView[] marks = {palace1DoorA, palace1DoorB, palace3DoorA, palace3DoorB, palace7DoorA, palace7DoorB,
                palace9DoorA, palace9DoorB, palace2Door, palace4Door, palace6Door, palace8Door};
        // All marks are hidden first so a palace whose door was removed loses its mark.
        for (TextView mark : marks) {
            mark.setVisibility(View.INVISIBLE);
        }
        for (FengShuiRecord record : records) {
            if (!record.isDoor) continue;
            int p = record.index;
            if (p == 2) palace2Door.setVisibility(View.VISIBLE);
            if (p == 4) palace4Door.setVisibility(View.VISIBLE);
            if (p == 6) palace6Door.setVisibility(View.VISIBLE);
            if (p == 8) palace8Door.setVisibility(View.VISIBLE);
            if (p == 1 || p == 3 || p == 7 || p == 9) {
                // Mark A of palaces 1 and 9 is the first wall clockwise from north, e.g. 西 in 西北;
                // palaces 3 and 7 put the other wall on A.
                String sector = getPalaceDirection(p, houseDirection);
                // Corner sectors map to wall A as 西北 to 西, 东北 to 北, 东南 to 东 and 西南 to 南; any other
                // direction leaves it empty.
                String wallA = sector.equals("西北") ? "西" : sector.equals("东北") ? "北"
                        : sector.equals("东南") ? "东" : sector.equals("西南") ? "南" : "";
                // Palaces 3 and 7 take the remaining wall: sector 东北 gives 北, and removing it
                // leaves 东.
                if (p == 3 || p == 7) wallA = sector.replace(wallA, "");
                boolean onA = record.doorFw.equals(wallA);
                TextView[] pair = p == 1 ? new TextView[]{palace1DoorA, palace1DoorB}
                        : p == 3 ? new TextView[]{palace3DoorA, palace3DoorB}
                        : p == 7 ? new TextView[]{palace7DoorA, palace7DoorB}
                        : new TextView[]{palace9DoorA, palace9DoorB};
                // A door with no wall direction shows no mark. Otherwise a door on wall A lights
                // mark A, and any other wall lights mark B.
                if (record.doorFw.length() > 0) pair[onA ? 0 : 1].setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateOptions() {
        TextView[] texts = {palace1Text, palace2Text, palace3Text, palace4Text, palace5Text, palace6Text,
                palace7Text, palace8Text, palace9Text};
        for (TextView text : texts) {
            // INVISIBLE keeps each cell's space, so hiding the text does not reshape the grid.
            text.setVisibility(options.primaryEnabled ? View.VISIBLE : View.INVISIBLE);
        }
        // With door marks on, updateDoorMarks recomputes them from records rather than restoring
        // earlier visibility.
        if (options.secondaryEnabled) {
            updateDoorMarks();
        } else {
            TextView[] marks = {palace1DoorA, palace1DoorB, palace3DoorA, palace3DoorB, palace7DoorA, palace7DoorB,
                    palace9DoorA, palace9DoorB, palace2Door, palace4Door, palace6Door, palace8Door};
            for (TextView mark : marks) {
                mark.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void refresh(BzJiuGongInputView view) {
        view.updateOptions();
    }

    public static void refreshRecordView(BzJiuGongInputView view) {
        // recordText is created by selectPalace, so before any dialog opens this does nothing.
        if (view.recordText != null) {
            view.recordText.setText(view.featureText(view.currentRecord));
        }
    }

    public static int countDoors(BzJiuGongInputView view) {
        int count = 0;
        for (FengShuiRecord record : view.records) {
            if (record.isDoor) count++;
        }
        return count;
    }

    public static int countNearestDoorObjects(BzJiuGongInputView view) {
        int count = 0;
        for (FengShuiRecord record : view.records) {
            // The palace being edited is left out, so its own boxes do not count against the other
            // palaces.
            if (record.index != view.selectedPalace && record.hasRecent()) count++;
        }
        return count;
    }

    /** Opens the item dialog of palace (1..9) on a copy of its record. */
    public static void selectPalace(BzJiuGongInputView view, int palace) {
        // Before the second step has nine records, taps on palaces do nothing.
        if (view.records.size() < 9) {
            return;
        }
        view.selectedPalace = palace;
        FengShuiRecord saved = view.records.get(palace - 1);
        // The dialog works on a fresh record holding the saved one's door, desk, bed and
        // nearest-door fields, so Cancel leaves records unchanged.
        FengShuiRecord record = new FengShuiRecord();
        record.index = saved.index;
        record.fw = saved.fw;
        record.isDoor = saved.isDoor;
        record.doorFw = saved.doorFw;
        record.doorLukouFw = saved.doorLukouFw;
        record.isDesk = saved.isDesk;
        record.deskName = saved.deskName;
        record.isBed = saved.isBed;
        record.isDeskRecent = saved.isDeskRecent;
        record.isBedRecent = saved.isBedRecent;
        record.isCashDeskRecent = saved.isCashDeskRecent;
        record.isZaoRecent = saved.isZaoRecent;
        view.currentRecord = record;
        view.selectedLukouFw = record.doorLukouFw;
        String sector = saved.fw;
        // Example: 东南 gives 东 and 南, while 正南 gives two empty names and the wall choice is hidden
        // below.
        view.doorFw1 = sector.length() == 2 && !sector.startsWith("正") ? sector.substring(0, 1) : "";
        view.doorFw2 = sector.length() == 2 && !sector.startsWith("正") ? sector.substring(1, 2) : "";

        LinearLayout panel = new LinearLayout(view);
        panel.setOrientation(LinearLayout.VERTICAL);
        view.recordText = new TextView(view);
        panel.addView(view.recordText);
        view.doorOptionsLayout = new LinearLayout(view);
        view.doorOptionsLayout.setOrientation(LinearLayout.VERTICAL);
        RadioGroup walls = new RadioGroup(view);
        view.doorFwRadio1 = view.radio(view.doorFw1, new JiuGongInputSyncMainListener(view));
        view.doorFwRadio2 = view.radio(view.doorFw2, new JiuGongInputSyncSecondaryListener(view));
        walls.addView(view.doorFwRadio1);
        walls.addView(view.doorFwRadio2);
        // The wall choice shows only for corner directions, where doorFw1 is non-empty.
        walls.setVisibility(view.doorFw1.length() > 0 ? View.VISIBLE : View.GONE);
        view.doorOptionsLayout.addView(walls);
        view.doorKindLayout = new LinearLayout(view);
        Spinner lukou = new Spinner(view);
        lukou.setAdapter(new ArrayAdapter<>(view, android.R.layout.simple_spinner_item, view.spinnerValues));
        view.doorKindLayout.addView(lukou);
        view.doorOptionsLayout.addView(view.doorKindLayout);
        // Door options start hidden, whatever the saved state of the palace.
        view.doorOptionsLayout.setVisibility(View.GONE);
        view.doorKindLayout.setVisibility(View.GONE);
        view.doorCheckBox = view.check("门", false, new JiuGongInputDoorCheckListener(view));
        panel.addView(view.doorCheckBox);
        panel.addView(view.doorOptionsLayout);
        panel.addView(view.check("床", record.isBed, new JiuGongFlagListener(view)));
        view.deskNameLayout = new LinearLayout(view);
        view.deskNameEdit = new EditText(view);
        view.deskNameEdit.setText(record.deskName);
        view.deskNameLayout.addView(view.deskNameEdit);
        // The desk name field shows only when the saved palace has a desk.
        view.deskNameLayout.setVisibility(record.isDesk ? View.VISIBLE : View.GONE);
        panel.addView(view.check("桌子", record.isDesk, new JiuGongCheckListener(view)));
        panel.addView(view.deskNameLayout);
        view.deskRecentCheckBox = view.check("桌子离门最近", record.isDeskRecent, new JiuGongInputExclusiveOneListener(view));
        view.bedRecentCheckBox = view.check("床离门最近", record.isBedRecent, new JiuGongInputExclusiveTwoListener(view));
        view.cashDeskRecentCheckBox = view.check("收银台离门最近", record.isCashDeskRecent,
                new JiuGongInputExclusiveThreeListener(view));
        view.zaoRecentCheckBox = view.check("灶离门最近", record.isZaoRecent, new JiuGongInputLimitCheckListener(view));
        // The mark names alias the same four boxes, so either name reaches one view.
        view.firstMarkCheckBox = view.deskRecentCheckBox;
        view.secondMarkCheckBox = view.bedRecentCheckBox;
        view.thirdMarkCheckBox = view.cashDeskRecentCheckBox;
        view.nearestDoorCheckBox = view.zaoRecentCheckBox;
        // Floor 1 leaves the nearest-door boxes out of the panel, though they are still created
        // and held in the fields.
        if (view.floorLevel != 1) {
            panel.addView(view.deskRecentCheckBox);
            panel.addView(view.bedRecentCheckBox);
            panel.addView(view.cashDeskRecentCheckBox);
            panel.addView(view.zaoRecentCheckBox);
        }
        // Checked after the lists exist, so the door listener sees this palace's saved state.
        view.doorCheckBox.setChecked(record.isDoor);
        // Wall radios are set only when a door wall was saved; with none, both stay unchecked.
        if (record.doorFw.length() > 0) {
            view.doorFwRadio1.setChecked(record.doorFw.equals(view.doorFw1));
            view.doorFwRadio2.setChecked(record.doorFw.equals(view.doorFw2));
        }
        // Finds the saved crossing direction among spinnerValues; with no match the spinner stays
        // on its first entry, 无.
        for (int i = 0; i < view.spinnerValues.length; i++) {
            if (view.spinnerValues[i].equals(record.doorLukouFw)) lukou.setSelection(i);
        }
        lukou.setOnItemSelectedListener(new JiuGongInputSelectListener(view));
        refreshRecordView(view);
        new AlertDialog.Builder(view)
                .setTitle(sector + "宫")
                .setView(panel)
                .setPositiveButton("确定", new JiuGongConfirmListener(view))
                .setNegativeButton("取消", null)
                .show();
    }

    public static void handleNext(BzJiuGongInputView view) {
        // Wraps forward: palace 9 leads to 1, and palace 3 to 4.
        selectPalace(view, view.selectedPalace % 9 + 1);
    }

    public static void handlePrevious(BzJiuGongInputView view) {
        // Wraps backward: (1 + 7) % 9 + 1 gives 9, and (5 + 7) % 9 + 1 gives 4.
        selectPalace(view, (view.selectedPalace + 7) % 9 + 1);
    }

    public static void handleInputClick(BzJiuGongInputView view) {
        selectPalace(view, view.selectedPalace);
    }

    public static void handleClear(BzJiuGongInputView view) {
        // Clearing empties records before initDetail, since initDetail keeps an existing list of
        // nine.
        view.resetDetail();
        view.initDetail();
        view.updatePalaceTexts();
        view.updateOptions();
    }

    public static void showSettings(BzJiuGongInputView view) {
        new AlertDialog.Builder(view)
                .setTitle("朝向")
                .setItems(HOUSE_DIRECTIONS, new JiuGongDialogListener(view))
                .show();
    }

    public static void handleDialogChoice(BzJiuGongInputView view, int which) {
        // Out-of-range choices are ignored and the facing stays as it was.
        if (which < 0 || which >= HOUSE_DIRECTIONS.length) {
            return;
        }
        view.houseDirection = HOUSE_DIRECTIONS[which];
        view.directionText.setText("朝向: " + view.houseDirection);
    }

    /**
     * Shows each palace's direction and trigram, its star against the facing palace's trigram
     * (GuaOutcome), and its items.
     */
    public static void commitInput(BzJiuGongInputView view) {
        // The facing direction's trigram is the reference that each palace's trigram is scored
        // against.
        String facing = GanZhiTable.directionToTrigram(view.houseDirection);
        StringBuilder builder = new StringBuilder();
        for (FengShuiRecord record : view.records) {
            // The center palace has no direction of its own and is left out of the summary.
            if (record.index == 5) continue;
            String trigram = GanZhiTable.directionToTrigram(record.fw);
            builder.append(record.fw).append("(").append(trigram).append(") ")
                    .append(GuaOutcome.getOutcome(facing, trigram));
            String items = view.featureText(record);
            if (items.length() > 0) builder.append(": ").append(items);
            builder.append('\n');
        }
        new AlertDialog.Builder(view).setTitle("九宫").setMessage(builder.toString())
                .setPositiveButton("确定", null).show();
    }

    /**
     * Both confirm paths show the same summary dialog.
     */
    public static void handleConfirm(BzJiuGongInputView view) {
        commitInput(view);
    }

    public static void handleConfirmClick(BzJiuGongInputView view) {
        commitInput(view);
    }

    public static void finishInput(BzJiuGongInputView view) {
        view.finish();
    }
}
