/*
 * Applies the edits from a palace dialog when its button is pressed. It first copies widget state
 * (door checkbox and direction radios, desk name, four recent checkboxes) into
 * inputView.currentRecord. It then copies every field of that record onto each entry of
 * inputView.records with the same index. Next it finds the list entry for inputView.selectedPalace
 * and redraws that palace's door marks. Finally it builds a comma-separated label from
 * currentRecord's flags and writes it into the selected palace's text view.
 */
package app.dorrorel.listener;

import android.content.DialogInterface;
import android.view.View;

import app.util.StringUtils;
import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

/**
 * Keeps no state of its own: every value it reads or changes is a field of inputView, so all
 * effects remain on that view after the dialog closes.
 */
public class JiuGongConfirmListener implements DialogInterface.OnClickListener {

    public final BzJiuGongInputView inputView;

    public JiuGongConfirmListener(BzJiuGongInputView view) {
        this.inputView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FengShuiRecord currentState;
        FengShuiRecord existingRecord;
        int slot;

        // Without a door checkbox the whole door block is skipped, and isDoor, doorFw and
        // doorLukouFw on the record stay as they were.
        if (inputView.doorCheckBox != null) {
            if (inputView.doorCheckBox.isChecked()) {
                inputView.currentRecord.isDoor = true;
                // The "无" choice is normalised to an empty string before it is stored. The label
                // code below treats an empty doorLukouFw as having no crossing and appends no 路口
                // part.
                if (inputView.selectedLukouFw.equals("无")) {
                    inputView.selectedLukouFw = "";
                }
                inputView.currentRecord.doorLukouFw = inputView.selectedLukouFw;
                // Each radio is null-checked on its own. If both are checked, the second wins
                // because it is assigned last; if neither is checked, doorFw keeps its previous
                // value.
                if (inputView.doorFwRadio1 != null && inputView.doorFwRadio1.isChecked()) {
                    inputView.currentRecord.doorFw = inputView.doorFw1;
                }
                if (inputView.doorFwRadio2 != null && inputView.doorFwRadio2.isChecked()) {
                    inputView.currentRecord.doorFw = inputView.doorFw2;
                }
            } else {
                inputView.currentRecord.isDoor = false;
                inputView.currentRecord.doorLukouFw = "";
                inputView.selectedLukouFw = "";
            }
        }

        // The desk name is read only for a desk record, and only when the name field exists.
        if (inputView.currentRecord.isDesk && inputView.deskNameEdit != null) {
            String deskName = inputView.deskNameEdit.getEditableText().toString();
            // An empty field keeps the previous deskName rather than clearing it. Longer input is
            // cut to its first five characters: a seven-character entry keeps characters 0 to 4.
            if (deskName != null && deskName.length() > 0) {
                if (deskName.length() > 5) {
                    deskName = deskName.substring(0, 5);
                }
                inputView.currentRecord.deskName = deskName;
            }
        }

        // Recent flags are taken from the checkboxes only when floorLevel is not 1; on floor 1 the
        // record keeps whatever values it had. These four checkboxes are dereferenced without null
        // checks, so they must exist whenever floorLevel differs from 1.
        if (inputView.floorLevel != 1) {
            inputView.currentRecord.isDeskRecent = false;
            inputView.currentRecord.isBedRecent = false;
            inputView.currentRecord.isCashDeskRecent = false;
            inputView.currentRecord.isZaoRecent = false;

            if (inputView.deskRecentCheckBox.isChecked()) {
                inputView.currentRecord.isDeskRecent = true;
            } else {
                inputView.currentRecord.isDeskRecent = false;
            }
            if (inputView.bedRecentCheckBox.isChecked()) {
                inputView.currentRecord.isBedRecent = true;
            } else {
                inputView.currentRecord.isBedRecent = false;
            }
            if (inputView.cashDeskRecentCheckBox.isChecked()) {
                inputView.currentRecord.isCashDeskRecent = true;
            } else {
                inputView.currentRecord.isCashDeskRecent = false;
            }
            if (inputView.zaoRecentCheckBox.isChecked()) {
                inputView.currentRecord.isZaoRecent = true;
            } else {
                inputView.currentRecord.isZaoRecent = false;
            }
        }

        // currentState is an alias of currentRecord, not a copy, so later changes to either are
        // the same object.
        currentState = inputView.currentRecord;

        // Every record whose index matches receives the full field copy, so duplicate entries are
        // all updated. If none matches, records is left unchanged and currentRecord is not added
        // to it.
        for (int i = 0; i < inputView.records.size(); i++) {
            FengShuiRecord record = inputView.records.get(i);
            if (record.index == currentState.index) {
                record.index = currentState.index;
                record.isDoor = currentState.isDoor;
                record.doorFw = currentState.doorFw;
                record.doorLukouFw = currentState.doorLukouFw;
                record.isDesk = currentState.isDesk;
                record.deskName = currentState.deskName;
                record.isBed = currentState.isBed;
                record.isDuo = currentState.isDuo;
                record.isQue = currentState.isQue;
                record.isWsj = currentState.isWsj;
                record.isZao = currentState.isZao;
                record.isCashDesk = currentState.isCashDesk;
                record.bmAched = currentState.bmAched;
                record.isDeskRecent = currentState.isDeskRecent;
                record.isBedRecent = currentState.isBedRecent;
                record.isCashDeskRecent = currentState.isCashDeskRecent;
                record.isZaoRecent = currentState.isZaoRecent;
            }
        }

        // Door marks are redrawn from the records entry for selectedPalace, not from
        // currentRecord. That entry carries this dialog's edits only when its index equals
        // currentRecord.index, the key the copy loop used.
        slot = inputView.selectedPalace;
        existingRecord = null;

        // The first match wins here, unlike the copy loop above, which visits every match.
        for(int i = 0; i < inputView.records.size(); i++) {
            if (inputView.records.get(i).index == slot) {
                existingRecord = inputView.records.get(i);
                break;
            }
        }
        // With no entry for the slot a fresh record is used instead. The redraw below runs only
        // when the record's index is at least 1, so the fresh record's default index decides
        // whether any mark is touched.
        if (existingRecord == null) {
            existingRecord = new FengShuiRecord();
        }

        // floor holds the palace slot number, matched against 1 to 9 below; it is unrelated to
        // inputView.floorLevel.
        int floor = slot;

        // Hide the selected palace's door marks, then show the one matching the door direction
        if (existingRecord.index >= 1) {
            // Palaces 1, 3, 7 and 9 have two marks (A and B), palaces 2, 4, 6 and 8 have one, and
            // palace 5 has none, so slot 5 changes no mark at all.
            if (floor == 1) {
                inputView.palace1DoorA.setVisibility(View.INVISIBLE);
                inputView.palace1DoorB.setVisibility(View.INVISIBLE);
            }
            if (floor == 2) {
                inputView.palace2Door.setVisibility(View.INVISIBLE);
            }
            if (floor == 3) {
                inputView.palace3DoorA.setVisibility(View.INVISIBLE);
                inputView.palace3DoorB.setVisibility(View.INVISIBLE);
            }
            if (floor == 4) {
                inputView.palace4Door.setVisibility(View.INVISIBLE);
            }
            if (floor == 6) {
                inputView.palace6Door.setVisibility(View.INVISIBLE);
            }
            if (floor == 7) {
                inputView.palace7DoorA.setVisibility(View.INVISIBLE);
                inputView.palace7DoorB.setVisibility(View.INVISIBLE);
            }
            if (floor == 8) {
                inputView.palace8Door.setVisibility(View.INVISIBLE);
            }
            if (floor == 9) {
                inputView.palace9DoorA.setVisibility(View.INVISIBLE);
                inputView.palace9DoorB.setVisibility(View.INVISIBLE);
            }

            // The sector is compared only with the four diagonal strings 西北, 东北, 东南 and 西南, so any
            // other value leaves the two-mark palaces with both marks hidden.
            String sector = inputView.getPalaceDirection(floor, inputView.houseDirection);
            // For palace 1 the sector's two sides pick the marks. For example, in 西北 a doorFw of 西
            // shows A and 北 shows B. A doorFw that is not a side of the sector, such as 南 in 西北,
            // leaves both marks hidden, and with isDoor false they also stay hidden.
            if (floor == 1) {
                if (existingRecord.isDoor) {
                    if (sector.equals("西北")) {
                        if (existingRecord.doorFw.equals("西")) {
                            inputView.palace1DoorA.setVisibility(View.VISIBLE);
                        }
                        if (existingRecord.doorFw.equals("北")) {
                            inputView.palace1DoorB.setVisibility(View.VISIBLE);
                        }
                    }
                    if (sector.equals("东北")) {
                        if (existingRecord.doorFw.equals("北")) {
                            inputView.palace1DoorA.setVisibility(View.VISIBLE);
                        }
                        if (existingRecord.doorFw.equals("东")) {
                            inputView.palace1DoorB.setVisibility(View.VISIBLE);
                        }
                    }
                    if (sector.equals("东南")) {
                        if (existingRecord.doorFw.equals("东")) {
                            inputView.palace1DoorA.setVisibility(View.VISIBLE);
                        }
                        if (existingRecord.doorFw.equals("南")) {
                            inputView.palace1DoorB.setVisibility(View.VISIBLE);
                        }
                    }
                    if (sector.equals("西南")) {
                        if (existingRecord.doorFw.equals("南")) {
                            inputView.palace1DoorA.setVisibility(View.VISIBLE);
                        }
                        if (existingRecord.doorFw.equals("西")) {
                            inputView.palace1DoorB.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (floor == 3) {
                if (existingRecord.isDoor) {
                    if (sector.equals("西北")) {
                        if (existingRecord.doorFw.equals("北")) {
                            inputView.palace3DoorA.setVisibility(View.VISIBLE);
                        }
                        if (existingRecord.doorFw.equals("西")) {
                            inputView.palace3DoorB.setVisibility(View.VISIBLE);
                        }
                    }
                    if (sector.equals("东北")) {
                        if (existingRecord.doorFw.equals("东")) {
                            inputView.palace3DoorA.setVisibility(View.VISIBLE);
                        }
                        if (existingRecord.doorFw.equals("北")) {
                            inputView.palace3DoorB.setVisibility(View.VISIBLE);
                        }
                    }
                    if (sector.equals("东南")) {
                        if (existingRecord.doorFw.equals("南")) {
                            inputView.palace3DoorA.setVisibility(View.VISIBLE);
                        }
                        if (existingRecord.doorFw.equals("东")) {
                            inputView.palace3DoorB.setVisibility(View.VISIBLE);
                        }
                    }
                    if (sector.equals("西南")) {
                        if (existingRecord.doorFw.equals("西")) {
                            inputView.palace3DoorA.setVisibility(View.VISIBLE);
                        }
                        if (existingRecord.doorFw.equals("南")) {
                            inputView.palace3DoorB.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (floor == 7) {
                if (existingRecord.isDoor) {
                    if (sector.equals("西北")) {
                        if (existingRecord.doorFw.equals("北")) {
                            inputView.palace7DoorA.setVisibility(View.VISIBLE);
                        }
                        if (existingRecord.doorFw.equals("西")) {
                            inputView.palace7DoorB.setVisibility(View.VISIBLE);
                        }
                    }
                    if (sector.equals("东北")) {
                        if (existingRecord.doorFw.equals("东")) {
                            inputView.palace7DoorA.setVisibility(View.VISIBLE);
                        }
                        if (existingRecord.doorFw.equals("北")) {
                            inputView.palace7DoorB.setVisibility(View.VISIBLE);
                        }
                    }
                    if (sector.equals("东南")) {
                        if (existingRecord.doorFw.equals("南")) {
                            inputView.palace7DoorA.setVisibility(View.VISIBLE);
                        }
                        if (existingRecord.doorFw.equals("东")) {
                            inputView.palace7DoorB.setVisibility(View.VISIBLE);
                        }
                    }
                    if (sector.equals("西南")) {
                        if (existingRecord.doorFw.equals("西")) {
                            inputView.palace7DoorA.setVisibility(View.VISIBLE);
                        }
                        if (existingRecord.doorFw.equals("南")) {
                            inputView.palace7DoorB.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (floor == 9) {
                if (existingRecord.isDoor) {
                    if (sector.equals("西北")) {
                        if (existingRecord.doorFw.equals("西")) {
                            inputView.palace9DoorA.setVisibility(View.VISIBLE);
                        }
                        if (existingRecord.doorFw.equals("北")) {
                            inputView.palace9DoorB.setVisibility(View.VISIBLE);
                        }
                    }
                    if (sector.equals("东北")) {
                        if (existingRecord.doorFw.equals("北")) {
                            inputView.palace9DoorA.setVisibility(View.VISIBLE);
                        }
                        if (existingRecord.doorFw.equals("东")) {
                            inputView.palace9DoorB.setVisibility(View.VISIBLE);
                        }
                    }
                    if (sector.equals("东南")) {
                        if (existingRecord.doorFw.equals("东")) {
                            inputView.palace9DoorA.setVisibility(View.VISIBLE);
                        }
                        if (existingRecord.doorFw.equals("南")) {
                            inputView.palace9DoorB.setVisibility(View.VISIBLE);
                        }
                    }
                    if (sector.equals("西南")) {
                        if (existingRecord.doorFw.equals("南")) {
                            inputView.palace9DoorA.setVisibility(View.VISIBLE);
                        }
                        if (existingRecord.doorFw.equals("西")) {
                            inputView.palace9DoorB.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (existingRecord.isDoor) {
                if (floor == 2) {
                    inputView.palace2Door.setVisibility(View.VISIBLE);
                }
                if (floor == 4) {
                    inputView.palace4Door.setVisibility(View.VISIBLE);
                }
                if (floor == 6) {
                    inputView.palace6Door.setVisibility(View.VISIBLE);
                }
                if (floor == 8) {
                    inputView.palace8Door.setVisibility(View.VISIBLE);
                }
            }
        }

        // The label is built from currentRecord, not from the looked-up list entry, and period
        // takes floorLevel, which decides the two suffixes added below.
        existingRecord = inputView.currentRecord;
        // Parts are added in a fixed order (isBed, isDoor, isDesk, isDuo, isQue, isWsj, isZao,
        // isCashDesk), each preceded by a comma once features is non-empty. For example, isBed and
        // isDesk with an empty deskName give "床,桌子".
        String features = "";
        int period = inputView.floorLevel;

        // Plain assignment works here only because this is the first part and features is still
        // empty.
        if (existingRecord.isBed) { features = "床"; }

        if (existingRecord.isDoor) {
            if (features.length() > 0) features = StringUtils.concat(features, ",");
            features = StringUtils.concat(new StringBuilder(), features, "门");
        }

        if (existingRecord.isDesk) {
            String deskLabel = "桌子";
            // A non-empty deskName replaces the default desk label. length() is called on deskName
            // directly, so it must not be null for a desk record.
            if (existingRecord.deskName.length() > 0) deskLabel = existingRecord.deskName;
            if (features.length() > 0) features = StringUtils.concat(features, ",");
            features = StringUtils.concat(new StringBuilder(), features, deskLabel);
        }

        if (existingRecord.isDuo) {
            if (features.length() > 0) features = StringUtils.concat(features, ",");
            features = StringUtils.concat(new StringBuilder(), features, "多");
        }

        if (existingRecord.isQue) {
            if (features.length() > 0) features = StringUtils.concat(features, ",");
            features = StringUtils.concat(new StringBuilder(), features, "缺");
        }

        if (existingRecord.isWsj) {
            if (features.length() > 0) features = StringUtils.concat(features, ",");
            features = StringUtils.concat(new StringBuilder(), features, "卫生间");
        }

        if (existingRecord.isZao) {
            if (features.length() > 0) features = StringUtils.concat(features, ",");
            features = StringUtils.concat(new StringBuilder(), features, "灶");
        }

        if (existingRecord.isCashDesk) {
            if (features.length() > 0) features = StringUtils.concat(features, ",");
            features = StringUtils.concat(new StringBuilder(), features, "收银台");
        }

        // (最近) is appended with no comma, straight after the last part, when floorLevel is 2 or
        // more and hasRecent() holds. For example, "床,门" becomes "床,门(最近)"; with no parts it
        // stands alone.
        if (period >= 2 && existingRecord.hasRecent()) {
            features = StringUtils.concat(features, "(最近)");
        }

        // The crossing part appears only when floorLevel is exactly 1, so it never appears
        // together with (最近). For example, doorLukouFw "东" after "门" yields "门,东路口".
        if (period == 1 && existingRecord.doorLukouFw.length() > 0) {
            if (features.length() > 0) {
                features = StringUtils.concat(features, ",");
            }
            features = StringUtils.concat(new StringBuilder().append(features), existingRecord.doorLukouFw, "路口");
        }

        slot = inputView.selectedPalace;

        // Only the text view of selectedPalace is updated. A slot outside 1 to 9 updates no text,
        // though the records copy above has already been applied.
        if (slot == 1) inputView.palace1Text.setText(features);
        if (slot == 2) inputView.palace2Text.setText(features);
        if (slot == 3) inputView.palace3Text.setText(features);
        if (slot == 4) inputView.palace4Text.setText(features);
        if (slot == 5) inputView.palace5Text.setText(features);
        if (slot == 6) inputView.palace6Text.setText(features);
        if (slot == 7) inputView.palace7Text.setText(features);
        if (slot == 8) inputView.palace8Text.setText(features);
        if (slot == 9) inputView.palace9Text.setText(features);
    }
}
