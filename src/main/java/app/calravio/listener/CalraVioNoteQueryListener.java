/*
 * Starts the single-chart list query, but only after the user has confirmed reading the
 * explanation. If knowChecked is false, the listener only shows a toast. Otherwise it builds a
 * form body from LoginManager.mobile and the TimeSettings birth fields, then sends it through the
 * form with request code 0 and a loading message.
 */
package app.calravio.listener;

import android.content.DialogInterface;
import android.widget.Toast;

import app.settings.ApiClient;
import app.settings.LoginManager;
import app.ui.listeners2.TimeSettings;
import app.util.StringUtils;
import com.example.mls.mdspaipan.cs.CalraVioNoteForm;

public class CalraVioNoteQueryListener implements DialogInterface.OnClickListener {
    public final CalraVioNoteForm form;

    public CalraVioNoteQueryListener(CalraVioNoteForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!this.form.knowChecked)
            Toast.makeText(this.form,
                    "请先仔细阅读分析说明，并理解，认可后方可使用", Toast.LENGTH_SHORT).show();
        else {
            // The host depends on ApiClient.serverType: a value of 1 picks the first address, and
            // any other value picks the second.
            String url = StringUtils.concat(ApiClient.serverType == 1 ? "http://203.0.113.10" : "http://www.service.example",
                    "/calravio/QuerySingleCsList");

            String uId = LoginManager.mobile;
            int year = TimeSettings.zIndex;
            int month = TimeSettings.birthMonth;
            int day = TimeSettings.birthDay;
            int sex = TimeSettings.sex;

            // Values are appended as they are, and queryfree is always 1.
            StringBuilder builder = new StringBuilder();
            builder.append("u_id=").append(uId)
                    .append("&year=").append(year)
                    .append("&month=").append(month)
                    .append("&day=").append(day)
                    .append("&sex=").append(sex)
                    .append("&queryfree=").append(1);
            String body = builder.toString();
            StringUtils.logDebug("initState2 ", url, "test");

            form.sendRequestWithDialog(0, url, body, "正在加载 ...");
        }
    }
}
