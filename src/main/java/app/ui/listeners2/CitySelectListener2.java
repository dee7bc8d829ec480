/*
 * Forwards each city spinner selection to BzTimeInput.onCitySelected with the selected position,
 * logging the position under the "test" tag first; clearing the selection does nothing.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.Us.BzTimeInput;

import app.util.StringUtils;

public class CitySelectListener2 implements AdapterView.OnItemSelectedListener {
  public final BzTimeInput ui;
  public CitySelectListener2(BzTimeInput activity) {
    this.ui = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    StringUtils.logValue("citySp11 onItemSelected ", position, "test");
    BzTimeInput.onCitySelected(ui, position);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
