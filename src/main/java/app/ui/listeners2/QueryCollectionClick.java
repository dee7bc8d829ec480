/*
 * Starts a filtered query of the network collection list. It turns the optional start and end
 * dates stored by StartDateSetListener and EndDateSetListener into millisecond bounds, then builds
 * the query string from the user's mobile, both bounds and the encoded name filter. It then resets
 * paging and the shared cache and loads the first page.
 */
package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import app.settings.LoginManager;
import app.settings.PagedListActivity2;
import app.util.StringUtils;

/**
 * 列表页“查询”按钮点击监听器实现
 */
public class QueryCollectionClick implements View.OnClickListener {
  public final UserNetCollectionListForm form;

  public QueryCollectionClick(UserNetCollectionListForm form) {
    this.form = form;
  }

  @Override
  public void onClick(View v) {
    String city =  StringUtils.textOf(form.inputField);
    long begin_t = 0;
    // A zero year means no start date was picked, so begin_t stays 0; the end date is gated
    // on its own year in the same way.
    if (form.pageCount != 0) {
      // The start text gets hour 0 and minute 0, and the end text below gets hour 23 and minute
      // 59, so the two bounds cover whole days.
      SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      StringBuilder str = StringUtils.newGmtBuilder(TimeZone.getDefault().getID(), ft);
      str.append(form.pageCount);
      str.append("-");
      str.append(form.rowCount);
      str.append("-");
      StringUtils.appendPairs(str, form.selectedCount, " ", 0, ":");
      String timesString = StringUtils.appendIntAndText(str, 0, ":01");
      // A parse failure is only logged and leaves the bound at 0, the same as when no date was
      // picked.
      try {
        begin_t = ft.parse(timesString).getTime();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    long end_t = 0;
    if (form.loadedCount != 0) {
      SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      StringBuilder str = StringUtils.newGmtBuilder(TimeZone.getDefault().getID(), ft);
      str.append(form.loadedCount);
      str.append("-");
      str.append(form.errorCount);
      str.append("-");
      StringUtils.appendPairs(str, form.retryCount, " ", 23, ":");
      String timesString = StringUtils.appendIntAndText(str, 59, ":01");
      try {
        end_t = ft.parse(timesString).getTime();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    String param = StringUtils.concat(StringUtils.newBuilder("u_id="), LoginManager.mobile, "&app_flag=bz");
    param = StringUtils.appendLong(param, "&begin_t=", begin_t);
    param = StringUtils.appendLong(param, "&end_t=", end_t);
    param = StringUtils.join(param, "&name=", android.net.Uri.encode(city));
    form.mode = 0;
    form.isNotLogged = false;
    form.userParams = param;
    form.baseUrl = StringUtils.concat(new StringBuilder(), form.api.baseUrl, "/mdss/collection/QueryACollection");
    // Paging restarts at firstPageNo and the static cache is emptied, so items from an earlier
    // query do not mix into the new results.
    form.pageNo = form.firstPageNo;
    if(PagedListActivity2.cachedItems!=null){
      PagedListActivity2.cachedItems.clear();
    }
    // When initFromFile returns false, the first page is requested through
    // requestDataOnPageNoBlock; otherwise it goes through requestDataOnPage.
    if (!form.initFromFile()) {
      form.requestDataOnPageNoBlock();
    } else {
      form.requestDataOnPage();
    }
  }
}
