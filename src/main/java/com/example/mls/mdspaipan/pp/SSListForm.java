/*
 * Lists the rule entries of RuleTable in a grid, drawing in red those the RuleStore reports
 * visible, and lets the user narrow the grid by type through a spinner or by a name search. The
 * adapter keeps a reference to shownItems, so every view change clears and refills that one list
 * and then calls notifyDataSetChanged. Tapping an item opens SSSingleSetForm with the item's name.
 * When that form saves, it sets RuleStore.forceEnabled, which onResume here checks before
 * reloading the store and recoloring the grid. Resetting to defaults stores an empty rule string
 * after a confirmation dialog.
 */
package com.example.mls.mdspaipan.pp;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.StringUtils;
import app.settings.RuleStore;
import app.settings.RuleTable;
import app.settings.CollectionItemState;
import app.ui.listeners.SSListFormItemSelectedListener;
import app.ui.listeners.SSListDialogClickListener;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

public class SSListForm extends Activity {
	/**
	 * Backing list of the grid adapter. It is refilled in place, never replaced, because
	 * ItemAdapter holds this same reference.
	 */
	public ArrayList<CollectionItemState>shownItems = new ArrayList<CollectionItemState>();
	public EditText queryInput = null;
	/**
	 * Matches of the last search. A non-empty list means a search is held, and the next search tap
	 * empties it instead of searching.
	 */
	public ArrayList<CollectionItemState>queryResults = new ArrayList<CollectionItemState>();

	public ArrayList<CollectionItemState>allItems = new ArrayList<CollectionItemState>();
	/**
	 * Per-type caches that filterByType fills on first use from entries whose level is 1, 2 or 3;
	 * later uses only refresh their flags.
	 */
	public ArrayList<CollectionItemState>luckyItems = new ArrayList<CollectionItemState>();
	public ArrayList<CollectionItemState>fierceItems = new ArrayList<CollectionItemState>();
	public ArrayList<CollectionItemState>stageItems = new ArrayList<CollectionItemState>();

	public ItemAdapter adapter = null;

	/**
	 * Recreated in onResume and resetToDefault so that isVisible reads the rules saved since the
	 * last load.
	 */
	public RuleStore settingsStore = null;

	public class ItemAdapter extends BaseAdapter {

		public ArrayList<CollectionItemState> items = null;
		public Activity context = null;

		public ItemAdapter(Activity context, ArrayList<CollectionItemState> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the grid shows nothing instead of failing.
			return items == null ? 0 : items.size();
		}

		/**
		 * This returns null and getItemId returns 0, so clicks are resolved by position against
		 * shownItems, not through the adapter.
		 */
		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A fresh row is inflated on every call and the recycled view is ignored. Selected
			// items are drawn red; others keep the layout's color.
			LayoutInflater inflater = context.getLayoutInflater();
			View contentView = inflater.inflate(R.layout.ss_item_layout, null);
			TextView itemNameTv = (TextView) contentView.findViewById(R.id.ss_item_name_tv);
			itemNameTv.setText(items.get(i).text);
			if (items.get(i).selected) {
				itemNameTv.setTextColor(Color.rgb(240, 10, 10));
			}
			return contentView;
		}

	}

	// Builds the full list once, later only refreshes the flags of its items.
	public final void loadAllItems() {

		// Refreshing in place keeps the same item objects, which shownItems also holds after
		// addAll, so the grid sees the new flags.
		if (allItems.size() > 0) {
			for (int i = 0; i < allItems.size(); i++) {
				allItems.get(i).selected = settingsStore.isVisible(allItems.get(i).text);
			}
		} else {
			for (int i = 0; i < RuleTable.entries.length; i++) {

				CollectionItemState item = new CollectionItemState();
				item.text = RuleTable.entries[i].name;
				item.selected = settingsStore.isVisible(item.text);
				allItems.add(item);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sslist_form);

		// The store must exist before loadAllItems below, which asks it for each item's
		// visibility.
		settingsStore = new RuleStore(this);

		queryInput = (EditText) findViewById(R.id.ss_set_view_query_input_et);

		TextView queryOrCancelTv = (TextView) findViewById(R.id.ss_set_view_query_tv);
		TextView resetTv = (TextView) findViewById(R.id.ss_set_view_setdefault_tv);

		ImageView screenBackIv= (ImageView) findViewById(R.id.ss_set_form_title_back_iv);
		resetTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SSListForm.this.confirmResetDefault();
			}
		});
		queryOrCancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SSListForm.this.doQuery();
			}
		});
		screenBackIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		GridView content = (GridView) findViewById(R.id.ss_set_view_list);
		Spinner typeSp = (Spinner) findViewById(R.id.ss_set_view_type_sp);
		// The four labels are added in the same order as the type codes that filterByType handles.
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		typeAdapter.add("全部");
		typeAdapter.add("吉神");
		typeAdapter.add("凶煞");
		typeAdapter.add("关卡");
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSp.setAdapter(typeAdapter);
		typeSp.setOnItemSelectedListener(new SSListFormItemSelectedListener(this));

		// The grid starts on the full list. filterByType dereferences adapter, so it can only work
		// once this method has set it.
		loadAllItems();
		shownItems.clear();
		shownItems.addAll(allItems);

		adapter = new ItemAdapter(this, shownItems);
		content.setAdapter(adapter);
		content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// A position past the end of shownItems is ignored.
				if (shownItems == null || shownItems.size() <= i) return;
				CollectionItemState item = shownItems.get(i);

				Intent intent = new Intent(SSListForm.this, SSSingleSetForm.class);
				intent.putExtra("ss_name",item.text);
				// Clearing the flag first means onResume reloads only if the opened form saves and
				// sets it back to true.
				RuleStore.forceEnabled = false;
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The new store also replaces settingsStore, so later filtering sees the saved rules. Only
		// shownItems is recolored here; the type caches get fresh flags when filterByType shows
		// them again.
		if (RuleStore.forceEnabled) {
			RuleStore.forceEnabled = false;
			RuleStore settingStore = settingsStore = new RuleStore(this);
			for (int i = 0; i < shownItems.size(); i++) {
				shownItems.get(i).selected = settingStore.isVisible(shownItems.get(i).text);
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void resetToDefault() {
		SharedPreferences sharedPreferences = this.getSharedPreferences("app_set", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Storing an empty string under this key removes every user rule at once; the store and
		// the list on screen are then reloaded.
		editor.putString("shensha_str", "");
		editor.commit();
		// Reload the store from the now-empty string and recolor only the items on screen.
		settingsStore = new RuleStore(this);
		for (int i = 0; i < shownItems.size(); i++) {
			shownItems.get(i).selected = settingsStore.isVisible(shownItems.get(i).text);
		}
		adapter.notifyDataSetChanged();
		AppHelpers.showToast(this,"恢复到默认设置");
	}

	private void doQuery() {
		if (queryInput != null) {
			String queryTxt = StringUtils.textOf(queryInput);
			// An empty or null query does nothing.
			if (queryTxt == null || queryTxt.length() < 1) return;

			// The same control searches and cancels. With no results held, it collects every entry
			// whose name contains the text. With results held, it only empties them and leaves the
			// grid as it is, so the next tap searches again.
			if (queryResults.size() <= 0) {
				for (int i = 0; i < RuleTable.entries.length; i++) {
					if (RuleTable.entries[i].name.contains(queryTxt)) {
						CollectionItemState item = new CollectionItemState();
						item.text = RuleTable.entries[i].name;
						item.selected = settingsStore.isVisible(item.text);
						queryResults.add(item);
					}
				}
			} else {
				queryResults.clear();
			}
			// A search with no matches leaves the grid unchanged.
			if (queryResults != null && queryResults.size() > 0) {
				shownItems.clear();
				shownItems.addAll(queryResults);
				adapter.notifyDataSetChanged();
			}
		}

	}

	private void confirmResetDefault() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("取消所有自定义神煞设置，恢复到默认设置");
		// The positive button is handled by a listener given this form; cancelling just closes the
		// dialog.
		builder.setPositiveButton("确定", new SSListDialogClickListener(this));
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	// Shows the items of one type: 0 all, 1 lucky, 2 fierce, 3 stage.
	public static  void filterByType(SSListForm frm, int type) {
		// Each branch refreshes or builds its cache, then copies it into shownItems. A type other
		// than 0 to 3 leaves the grid as it was but still notifies the adapter. For example, type
		// 2 takes, on first use, every entry with level 2.
		if (type == 0) {
			frm.loadAllItems();
			frm.shownItems.clear();
			frm.shownItems.addAll(frm.allItems);
		}
		if (type == 1) {
			if (frm.luckyItems.size() > 0) {
				for (int i = 0; i < frm.luckyItems.size(); i++) {
					frm.luckyItems.get(i).selected = frm.settingsStore.isVisible(frm.luckyItems.get(i).text);
				}
			} else {
				for (int i = 0; i < RuleTable.entries.length; i++) {
					if (RuleTable.entries[i].level != 1) continue;
					CollectionItemState item = new CollectionItemState();
					item.text = RuleTable.entries[i].name;
					item.selected = frm.settingsStore.isVisible(item.text);
					frm.luckyItems.add(item);
				}
			}
			frm.shownItems.clear();
			frm.shownItems.addAll(frm.luckyItems);
		}
		if (type == 2) {
			if (frm.fierceItems.size() > 0) {
				for (int i = 0; i < frm.fierceItems.size(); i++) {
					frm.fierceItems.get(i).selected = frm.settingsStore.isVisible(frm.fierceItems.get(i).text);
				}
			} else {
				for (int i = 0; i < RuleTable.entries.length; i++) {
					if (RuleTable.entries[i].level != 2) continue;
					CollectionItemState item = new CollectionItemState();
					item.text = RuleTable.entries[i].name;
					item.selected = frm.settingsStore.isVisible(item.text);
					frm.fierceItems.add(item);
				}
			}
			frm.shownItems.clear();
			frm.shownItems.addAll(frm.fierceItems);
		}
		if (type == 3) {
			if (frm.stageItems.size() > 0) {
				for (int i = 0; i < frm.stageItems.size(); i++) {
					frm.stageItems.get(i).selected = frm.settingsStore.isVisible(frm.stageItems.get(i).text);
				}
			} else {
				for (int i = 0; i < RuleTable.entries.length; i++) {
					if (RuleTable.entries[i].level != 3) continue;
					CollectionItemState item = new CollectionItemState();
					item.text = RuleTable.entries[i].name;
					item.selected = frm.settingsStore.isVisible(item.text);
					frm.stageItems.add(item);
				}
			}
			frm.shownItems.clear();
			frm.shownItems.addAll(frm.stageItems);
		}
		frm.adapter.notifyDataSetChanged();

	}

	/**
	 * These static wrappers let code outside the class reach the private reset steps and close the
	 * form.
	 */
	public static void resetDefaults(SSListForm frm) {
		frm.resetToDefault();
	}

	public static void confirmReset(SSListForm frm) {
		frm.confirmResetDefault();
	}

	public static void closeForm(SSListForm frm) {
		frm.finish();
	}
}
