/*
 * Gathers the feedback form on BasicAndBeforeView2024 into one JSON object and posts it. In simple
 * mode (detailMode 0) only the free-text note is read; in detailed mode six topics each supply a
 * rating index and a text. Every key is always present, so the fields of the mode not in use carry
 * defaults. The JSON becomes a URL-encoded form body, the screen's ApiClient encodes that body,
 * and sendRequestWithDialog sends it with request code 2.
 */
package app.calravio.listener;

import android.view.View;

import app.settings.ApiClient;
import app.util.StringUtils;
import com.example.mls.mdspaipan.cs.BasicAndBeforeView2024;

import org.json.JSONObject;

public class BasicFeedbackSubmitListener implements View.OnClickListener {

    public final BasicAndBeforeView2024 view;

    public BasicFeedbackSubmitListener(BasicAndBeforeView2024 view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The revisit checkbox is sent as 1 when checked and 0 otherwise, under "huifang".
        int huifang = this.view.huifangCheck.isChecked() ? 1 : 0;

        String note = "";
        // In simple mode the server receives these defaults for every topic: index 2 and empty
        // text.
        int characterIndex = 2;
        int liuqinIndex = 2;
        int healthIndex = 2;
        int marriageIndex = 2;
        int beforeIndex = 2;
        int lastIndex = 2;
        String characterStr = "";
        String liuqinStr = "";
        String healthStr = "";
        String marriageStr = "";
        String beforeStr = "";
        String lastStr = "";
        if (this.view.detailMode == 0) {
            note = StringUtils.textOf(this.view.simpleEdit);
            // A note shorter than 5 characters shows a toast and returns before anything is built
            // or sent; for example, a 4-character note stops here.
            if (note.length() < 5) {
                a.b.k.AppHelpers.showToast(this.view, "反馈内容不可少于5个字");
                return;
            }
        } else {
            // Each checked radio later in the chain overrides the ones before it, so the index
            // becomes 0, 1 or 2 and falls back to 2 when none is checked. For example, if only the
            // middle radio is checked, the result is 1.
            characterIndex = this.view.characterJiaozhunRadio.isChecked() ? 0 : 2;
            characterIndex = this.view.characterShaozhunRadio.isChecked() ? 1 : characterIndex;
            characterIndex = this.view.characterBuzhunRadio.isChecked() ? 2 : characterIndex;
            characterStr = StringUtils.textOf(this.view.characterEdit);

            liuqinIndex = this.view.liuqinJiaozhunRadio.isChecked() ? 0 : 2;
            liuqinIndex = this.view.liuqinShaozhunRadio.isChecked() ? 1 : liuqinIndex;
            liuqinIndex = this.view.liuqinBuzhunRadio.isChecked() ? 2 : liuqinIndex;
            liuqinStr = StringUtils.textOf(this.view.liuqinEdit);

            healthIndex = this.view.healthJiaozhunRadio.isChecked() ? 0 : 2;
            healthIndex = this.view.healthShaozhunRadio.isChecked() ? 1 : healthIndex;
            healthIndex = this.view.healthBuzhunRadio.isChecked() ? 2 : healthIndex;
            // the health text is sent as "healthstr"
            healthStr = StringUtils.textOf(this.view.healthEdit);

            marriageIndex = this.view.marriageJiaozhunRadio.isChecked() ? 0 : 2;
            marriageIndex = this.view.marriageShaozhunRadio.isChecked() ? 1 : marriageIndex;
            marriageIndex = this.view.marriageBuzhunRadio.isChecked() ? 2 : marriageIndex;
            marriageStr = StringUtils.textOf(this.view.marriageEdit);

            beforeIndex = this.view.beforeJiaozhunRadio.isChecked() ? 0 : 2;
            beforeIndex = this.view.beforeShaozhunRadio.isChecked() ? 1 : beforeIndex;
            beforeIndex = this.view.beforeBuzhunRadio.isChecked() ? 2 : beforeIndex;
            beforeStr = StringUtils.textOf(this.view.beforeEdit);

            lastIndex = this.view.lastJiaozhunRadio.isChecked() ? 0 : 2;
            lastIndex = this.view.lastShaozhunRadio.isChecked() ? 1 : lastIndex;
            lastIndex = this.view.lastBuzhunRadio.isChecked() ? 2 : lastIndex;
            lastStr = StringUtils.textOf(this.view.lastEdit);
        }

        // The birth date, time and sex fields come from the shared ChartSettings values, and the
        // pattern comes from the screen.
        JSONObject jo = new JSONObject();
        try {
            jo.put("byalyear", ChartSettings.colorB);
            jo.put("byalmonth", ChartSettings.colorC);
            jo.put("byalday", ChartSettings.colorD);
            jo.put("byalhour", ChartSettings.colorE);
            jo.put("byalminute", ChartSettings.colorF);
            jo.put("sex", ChartSettings.colorA);
            jo.put("pattern", view.pattern);
            jo.put("huifang", huifang);
            jo.put("idetail", this.view.detailMode);
            jo.put("simplefk", note);
            jo.put("characteri", characterIndex);
            jo.put("characterstr", characterStr);
            jo.put("liuqini", liuqinIndex);
            jo.put("liuqinstr", liuqinStr);
            jo.put("healthi", healthIndex);
            jo.put("healthstr", healthStr);

            jo.put("marriagei", marriageIndex);
            jo.put("marriagestr", marriageStr);
            jo.put("beforei", beforeIndex);
            jo.put("beforestr", beforeStr);
            jo.put("lasti", lastIndex);
            jo.put("laststr", lastStr);
        } catch (Exception e) {
            // A failed put is only logged; whatever the object holds at that point is still sent.
            e.printStackTrace();
        }
        note = jo.toString();
        if (note.length() < 1)
            return;
        // The JSON text is URL-encoded as the content parameter of a type=1 body, and the client's
        // encodeParams then transforms the whole string.
        String body = this.view.client.encodeParams(StringUtils.concat("type=1&&content=", android.net.Uri.encode(note)));
        ApiClient client = this.view.client;
        // The submit path is appended to the client's base URL.
        String url = StringUtils.concat(new StringBuilder(), client.baseUrl, "/bzpp/user/SubmitFk");
        // If encodeParams returns null, no request is made.
        if (body != null)
            this.view.sendRequestWithDialog(2, url, body, "");
    }

}
