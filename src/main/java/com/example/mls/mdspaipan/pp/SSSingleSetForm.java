/*
 * Edits one rule, named by the "ss_name" extra, as a show flag and one of up to four options taken
 * from the matching RuleTable entry. Values read from RuleStore are kept as the stored fields and
 * the user's current choices as the selected fields. hasChanges compares the two to decide whether
 * the update controls are shown and whether leaving asks to save. saveChanges writes the store's
 * whole rule list as a JSON array under "shensha_str" in the "app_set" preferences. It then sets
 * RuleStore.forceEnabled so SSListForm reloads on resume.
 */
package com.example.mls.mdspaipan.pp;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.util.StringUtils;
import app.settings.RuleStore;
import app.settings.RuleTable;
import app.settings.CollectionItemState;
import app.ui.listeners.SSSingleSetToggle;
import app.ui.listeners.SSSingleSetModeOne;
import app.ui.listeners.SSSingleSetModeTwo;
import app.ui.listeners.SingleSetModeThreeClick;
import app.ui.listeners.SingleSetModeFourClick;
import app.ui.listeners.ListEntry;

import com.example.mls.mdspaipan.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class SSSingleSetForm extends Activity {

	public String ssName = "";
	/**
	 * Values from the saved rule. They stay 0 and false when the store has no rule for the name.
	 */
	public int storedOption = 0;
	public boolean storedShow = false;
	/**
	 * Carried unchanged into the saved rule as its position.
	 */
	public int storedState = 0;

	/**
	 * These start equal to the stored values and are public so code outside the class can record
	 * the user's choice. Any difference from the stored pair counts as a change.
	 */
	public int selectedOption = 0;
	public boolean selectedShow = false;

	public TextView updateText = null;
	public ImageView updateIcon= null;
	public RuleStore settingsStore = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sssingle_set_form);

		ImageView titleBackIv = (ImageView) findViewById(R.id.ss_set_form_title_back_iv);


		updateText = (TextView) findViewById(R.id.ss_set_update_tv);
		updateIcon = (ImageView) findViewById(R.id.ss_set_form_title_update_iv);
		updateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveChanges(SSSingleSetForm.this);
			}
		});
		updateIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveChanges(SSSingleSetForm.this);
			}
		});


		titleBackIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SSSingleSetForm.handleBack(SSSingleSetForm.this);
			}
		});
		// The update controls start hidden, since nothing has changed yet.
		updateText.setVisibility(View.GONE);
		updateIcon.setVisibility(View.GONE);

		settingsStore = new RuleStore(this);
		boolean initOK = true;


		Intent intent = getIntent();
		String ssNameStr = intent.getStringExtra("ss_name");
		ssName = ssNameStr;
		// A missing or empty name ends setup with only a toast, so the option views are never
		// filled or wired.
		if (ssNameStr != null && ssNameStr.length() >= 1) {
			StringUtils.appendAndLog(StringUtils.newBuilder("initSetSsName "), ssName, "test");
			// load from settings
			ssName = settingsStore.normalizeName(ssName);
			StringUtils.appendAndLog(StringUtils.newBuilder("initSetSsName "), ssName, "test");

			CollectionItemState sttItem = settingsStore.getRule(ssName);
			if (sttItem != null) {
				storedOption = sttItem.count;
				storedShow = sttItem.selected;
				storedState = sttItem.position;
			}
			// Choices start at the stored values, so hasChanges is false until the user alters
			// something.
			selectedOption = storedOption;
			selectedShow = storedShow;
		} else {
			initOK = false;
		}

		if (!initOK) {
			AppHelpers.showToast(this,"数据错误");
			return;
		}

		ListEntry currentEntry = null;
		// This is an exact name match against the built-in table; with no match the form stays
		// unfilled.
		for (int i = 0; i < RuleTable.entries.length; i++) {
			if (RuleTable.entries[i].name.equals(ssName)) {
				currentEntry = RuleTable.entries[i];
				break;
			}
		}

		if (currentEntry == null) {
			return;
		}

		TextView ssNameTv = (TextView) findViewById(R.id.ss_set_name_tv);
		TextView ssNameTitleTv = (TextView) findViewById(R.id.ss_set_name_title_tv);
		TextView resultDescriptionTv = (TextView) findViewById(R.id.ss_set_des_tv);
		CheckBox ppShowCb = (CheckBox) findViewById(R.id.ss_set_ppshow_cb);
		RadioButton options1Rb = (RadioButton) findViewById(R.id.ss_set_op1_rb1);
		RadioButton options2Rb = (RadioButton) findViewById(R.id.ss_set_op2_rb2);
		RadioButton options3Rb = (RadioButton) findViewById(R.id.ss_set_op3_rb3);
		RadioButton options4Rb = (RadioButton) findViewById(R.id.ss_set_op4_rb4);
		TextView options1Tv = (TextView) findViewById(R.id.ss_set_op1_tv1);
		TextView options2Tv = (TextView) findViewById(R.id.ss_set_op2_tv2);
		TextView options3Tv = (TextView) findViewById(R.id.ss_set_op3_tv3);
		TextView options4Tv = (TextView) findViewById(R.id.ss_set_op4_tv4);

		TextView separator1Tv = (TextView) findViewById(R.id.ss_set_sep11_tv);
		TextView separator2Tv = (TextView) findViewById(R.id.ss_set_sep2_tv);
		TextView separator3Tv = (TextView) findViewById(R.id.ss_set_sep3_tv);
		TextView separator4Tv = (TextView) findViewById(R.id.ss_set_sep4_tv);

		// The checkbox listener is set before the setChecked call below, so that call can trigger
		// it when it changes the state.
		ppShowCb.setOnCheckedChangeListener(new SSSingleSetToggle(this));

		options1Rb.setOnClickListener(new SSSingleSetModeOne(this));
		options2Rb.setOnClickListener(new SSSingleSetModeTwo(this));
		options3Rb.setOnClickListener(new SingleSetModeThreeClick(this));
		options4Rb.setOnClickListener(new SingleSetModeFourClick(this));


		// an option without text is hidden
		if (currentEntry.note.length() < 1) {
			options4Rb.setVisibility(View.GONE);
			options4Tv.setVisibility(View.GONE);
			separator4Tv.setVisibility(View.GONE);
		} else {
			StringUtils.fillLabel(StringUtils.newBuilder("4."), currentEntry.note, options4Tv);
		}


		// Options 4, 3, 2 and 1 take their text from note, detail, remark and unit. Each empty
		// text hides its button and label, and for options 2 to 4 its separator.
		if (currentEntry.detail.length() < 1) {
			options3Rb.setVisibility(View.GONE);
			options3Tv.setVisibility(View.GONE);
			separator3Tv.setVisibility(View.GONE);
		} else {
			StringUtils.fillLabel(StringUtils.newBuilder("3."), currentEntry.detail, options3Tv);
		}
		// Records whether option 2 was hidden, which decides how option 1 is shown.
		boolean hide2Done = false;
		if (currentEntry.remark.length() < 1) {
			options2Rb.setVisibility(View.GONE);
			options2Tv.setVisibility(View.GONE);
			separator2Tv.setVisibility(View.GONE);

			hide2Done = true;
		} else {
			StringUtils.fillLabel(StringUtils.newBuilder("2."), currentEntry.remark, options2Tv);
		}

		if (currentEntry.unit.length() < 1) {
			options1Rb.setVisibility(View.GONE);
			options1Tv.setVisibility(View.GONE);
		} else {
			// a single option is shown as plain text without a radio button
			if (hide2Done) {
				options1Rb.setVisibility(View.GONE);
				separator1Tv.setVisibility(View.GONE);
				options1Tv.setText(currentEntry.unit);
			} else {
				options1Tv.setText("1." + currentEntry.unit);
			}
		}

		resultDescriptionTv.setText(currentEntry.tag);

		if (storedShow) ppShowCb.setChecked(true);
		else ppShowCb.setChecked(false);

		ssNameTitleTv.setText(currentEntry.name);
		ssNameTv.setText(currentEntry.name);
		// A stored option of 0, or one outside 1 to 4, leaves every radio button unchecked.
		if (storedOption == 1) {
			options1Rb.setChecked(true);
		}
		if (storedOption == 2) {
			options2Rb.setChecked(true);
		}
		if (storedOption == 3) {
			options3Rb.setChecked(true);
		}
		if (storedOption == 4) {
			options4Rb.setChecked(true);
		}
	}

	public final boolean hasChanges() {
		// True when either the option or the show flag differs from what was loaded.
		return this.selectedOption != this.storedOption || this.selectedShow != this.storedShow;
	}

	public final void confirmSave() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否保存本次修改？");
		// Not saving closes without touching the store. Saving goes through saveChanges, which
		// finishes the form itself.
		builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SSSingleSetForm.closeWithoutSaving(SSSingleSetForm.this);
			}
		});
		builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SSSingleSetForm.saveChanges(SSSingleSetForm.this);
			}
		});
		builder.show();

	}

	public final void updateButtonVisibility() {
		if (hasChanges()) {
			updateText.setVisibility(View.VISIBLE);
			updateIcon.setVisibility(View.VISIBLE);
		} else {
			updateText.setVisibility(View.GONE);
			updateIcon.setVisibility(View.GONE);
		}
	}

	public static void saveChanges(SSSingleSetForm form) {
		// Without changes nothing is saved and the form stays open.
		if (!form.hasChanges()) return;

		CollectionItemState newRule = new CollectionItemState();
		newRule.text = form.ssName;
		newRule.selected = form.selectedShow;
		newRule.count = form.selectedOption;
		newRule.position = form.storedState;

		RuleStore store = form.settingsStore;
		// Only names found by findBuiltin are saved. For other names nothing is written, yet the
		// toast, the flags and finish below still run.
		ListEntry entry = store.findBuiltin(newRule.text);
		if (entry != null) {
			CollectionItemState userRule = store.findRule(newRule.text);
			// For example, with a default index of 2 and enabled true, choosing option 2 with show
			// checked removes the first user rule of that name instead of storing a copy of the
			// defaults.
			if (entry.index == newRule.count && entry.enabled == newRule.selected) {
				// back to the defaults: the user rule is no longer needed
				if (userRule != null) {
					String name = userRule.text;
					for (int i = 0; i < store.rules.size(); i++) {
						if (store.rules.get(i).text.equals(name)) {
							store.rules.remove(i);
							break;
						}
					}
				}
			} else if (userRule == null) {
				store.rules.add(newRule);
			} else {
				// An existing rule is updated in place, keeping its position value.
				userRule.count = newRule.count;
				userRule.selected = newRule.selected;
			}

			String json;
			// Every rule in the store is serialized, not just this one, because the single
			// preference string holds the whole list. The keys are ss_name, ss_op, ss_show and
			// ss_st. On a JSON error the string written is empty.
			try {
				JSONArray array = new JSONArray();
				for (int i = 0; i < store.rules.size(); i++) {
					JSONObject object = new JSONObject();
					CollectionItemState rule = store.rules.get(i);
					object.put("ss_name", rule.text);
					object.put("ss_op", rule.count);
					object.put("ss_show", rule.selected);
					object.put("ss_st", rule.position);
					array.put(object);
				}
				json = array.toString();
			} catch (Exception e) {
				e.printStackTrace();
				json = "";
			}
			SharedPreferences.Editor editor = form.getSharedPreferences("app_set", Activity.MODE_PRIVATE).edit();
			editor.putString("shensha_str", json);
			// commit writes synchronously, so the value is stored before the form finishes.
			editor.commit();
		}

		AppHelpers.showToast(form,"修改成功");

		// forceEnabled makes SSListForm.onResume reread the store. shieldActiveC is set only when
		// shieldActiveD already is.
		RuleStore.forceEnabled = true;
		RuleStore.shieldActiveB = true;
		if (RuleStore.shieldActiveD) RuleStore.shieldActiveC = true;
		form.finish();
	}

	/**
	 * Follows the same rule as onBackPressed: pending changes ask through confirmSave, otherwise
	 * the form closes.
	 */
	public static void handleBack(SSSingleSetForm form) {
		if (form.hasChanges()) {
			form.confirmSave();
		} else {
			form.finish();
		}
	}

	public static void closeWithoutSaving(SSSingleSetForm form) {
		form.finish();
	}

	@Override
	public void onBackPressed() {
		if (hasChanges()) {
			confirmSave();
		} else {
			super.onBackPressed();
		}

	}
}
