/*
 * Adapts a list of records to a list view, adding one footer row after them when showFooter is
 * set, and subclasses build both kinds of view.
 */
package app.settings;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class RecordAdapter extends BaseAdapter {
	public boolean showFooter = false;
	public ArrayList<Object> items = null;

	public RecordAdapter(ArrayList<Object> list, Activity activity) {
		items = list;
	}

	@Override
	public int getCount() {
		if (items == null) return 0;
		
		int count = items.size();
		// With 5 items and the footer on, the count is 6, and position 5 goes to createFooterView.
		if (showFooter) count++;
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0l;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		if (index < items.size()) {
			return createItemView(items.get(index), index);
		}
		
		return createFooterView();
	}
	
	public abstract View createItemView(Object obj, int index);
	public abstract View createFooterView();
}
