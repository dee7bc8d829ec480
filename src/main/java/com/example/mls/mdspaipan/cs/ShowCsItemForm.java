/*
 * Screen that asks the server which analysis records exist for the current user and chart, then
 * shows only the entry rows for those record kinds. onCreate builds a form-encoded query from
 * LoginManager and ChartSettings and sends it with a progress dialog. onSucceeded parses the
 * reply, writes per-kind visibility flags and record numbers into the static ChartFlags fields,
 * and hides rows to match. openDetail later reads those ChartFlags numbers to start the matching
 * detail screen, so it depends on a successful reply having filled them.
 */
package com.example.mls.mdspaipan.cs;

import a.b.k.AppHelpers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.settings.LoginManager;
import app.settings.ApiClient;
import app.settings.NetworkActivity;
import app.calravio.listener.ChartSettings;
import app.calravio.listener.ChartFlags;
import app.calravio.listener.ShowCsItemFxBeforeListener;
import app.calravio.listener.ShowCsItemFxOneLuckListener;
import app.calravio.listener.ShowCsItemFxTwoYearListener;
import app.calravio.listener.ShowCsItemFxSpaceListener;
import app.calravio.listener.ShowCsItemRefreshListener;

import com.example.mls.mdspaipan.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowCsItemForm extends NetworkActivity {
    /**
     * Entry rows for the four record kinds. Each one is hidden in onSucceeded when the reply has
     * no record of that kind.
     */
    public LinearLayout basicLayout;
    public LinearLayout oneLuckLayout;
    public LinearLayout twoYearLayout;
    public LinearLayout spaceLayout;

    /**
     * Stays visible while fewer than four kinds are present, and is hidden once all four rows are
     * showing.
     */
    public LinearLayout continueLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cs_item_form);

        ImageView backIv = (ImageView) findViewById(R.id.show_cs_item_back_iv);
        basicLayout = (LinearLayout) findViewById(R.id.show_cs_item_basic_ll);
        oneLuckLayout = (LinearLayout) findViewById(R.id.show_cs_item_oneluck_ll);
        twoYearLayout = (LinearLayout) findViewById(R.id.show_cs_item_twoyear_ll);
        spaceLayout = (LinearLayout) findViewById(R.id.show_cs_item_space_ll);
        continueLayout = (LinearLayout) findViewById(R.id.show_cs_item_continue_ll);

        // Each of the four rows gets its own listener holding this activity, and the back image
        // gets the refresh listener.
        basicLayout.setOnClickListener(new ShowCsItemFxBeforeListener(this));
        oneLuckLayout.setOnClickListener(new ShowCsItemFxOneLuckListener(this));
        twoYearLayout.setOnClickListener(new ShowCsItemFxTwoYearListener(this));
        spaceLayout.setOnClickListener(new ShowCsItemFxSpaceListener(this));

        backIv.setOnClickListener(new ShowCsItemRefreshListener(this));

        // ApiClient.serverMode 1 selects the first host; any other value selects the second.
        String baseString = (ApiClient.serverMode == 1) ? "http://203.0.113.10" : "http://www.service.example";
        String addrString = baseString + "/calravio/QuerySingleCsList";

        String userString = LoginManager.mobile;
        // The colorB, colorC, colorD and colorA settings supply year, month, day and sex for the
        // query, and each is appended as a plain integer.
        int year = ChartSettings.colorB;
        int month = ChartSettings.colorC;
        int day = ChartSettings.colorD;
        int sex = ChartSettings.colorA;
        int queryFree = 0;

        // Builds a body of the form u_id=...&year=...&month=...&day=...&sex=...&queryfree=0.
        StringBuilder sb = new StringBuilder();
        sb.append("u_id=");
        sb.append(userString);

        sb.append("&year=");
        sb.append(year);

        sb.append("&month=");
        sb.append(month);sb.append("&day=");sb.append(day);

        sb.append("&sex=");
        sb.append(sex);

        sb.append("&queryfree=");
        sb.append(queryFree);

        String paramString = sb.toString();

        Log.v("test", "initData " + addrString);

        // Sent with request code 0. The reply arrives in onSucceeded or onFailed, and neither of
        // them checks the code.
        sendRequestWithDialog(0, addrString, paramString, "正在加载 ...");
    }

    @Override
    public void onSucceeded(int requestCode) {
        String content = responseText;
        Log.v("test", "onPostSucced " + content);

        // A null responseText is skipped without any message.
        if(content != null) {
            JSONObject jsonResult;
            try {
                jsonResult = new JSONObject(content);
                // optInt returns 0 when r_code is absent, so a reply without that key is treated
                // as success.
                int errorCode = jsonResult.optInt("r_code");

                if (errorCode == 0) {
                    int showSampleLength = 0;
                    // All flags are cleared before parsing so that kinds from a previous reply do
                    // not carry over. showE then mirrors hasfree.
                    ChartFlags.showA = false;
                    ChartFlags.showB = false;
                    ChartFlags.showC = false;
                    ChartFlags.showD = false;
                    ChartFlags.showE = false;

                    ChartFlags.showE = jsonResult.optBoolean("hasfree");

                    // getJSONArray throws if r_page is missing, which lands in the catch block and
                    // leaves every row as it was.
                    JSONArray items = jsonResult
                            .getJSONArray("r_page");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);

                        String csNumber = item.optString("cs_no");

                        int b1 = item
                                .optInt("b_basic");
                        int b2 = item
                                .optInt("b_oneluck");
                        int b3 = item
                                .optInt("b_twoyear");
                        int b4 = item
                                .optInt("b_space");


                        // One record may set several kinds at once. If more than one record has
                        // the same kind, the last one in the array supplies that kind's number.
                        if (b1 == 1) {
                            ChartFlags.showA = true;
                            ChartFlags.textF = csNumber;
                        }

                        if (b2 == 1) {
                            ChartFlags.showB = true;
                            ChartFlags.textG = csNumber;
                        }

                        if (b3 == 1) {
                            ChartFlags.showC = true;
                            ChartFlags.textH = csNumber;
                        }

                        if (b4 == 1) {
                            ChartFlags.showD = true;
                            ChartFlags.textI = csNumber;
                        }
                    }

                    // Counts the visible kinds: for example, a reply with basic and space records
                    // hides the middle two rows, gives a count of 2, and keeps the continue row.
                    if(ChartFlags.showA == false) {
                        basicLayout.setVisibility(View.GONE);
                    }
                    else {
                        showSampleLength++;
                    }

                    if(ChartFlags.showB == false) {
                        oneLuckLayout.setVisibility(View.GONE);
                    }
                    else {
                        showSampleLength++;
                    }

                    if(ChartFlags.showC == false) {
                        twoYearLayout.setVisibility(View.GONE);
                    }
                    else {
                        showSampleLength++;
                    }

                    if(ChartFlags.showD == false) {
                        spaceLayout.setVisibility(View.GONE);
                    }
                    else {
                        showSampleLength++;
                    }

                    if(showSampleLength >= 4) {
                        continueLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A non-zero r_code only shows a toast, and the rows stay as laid out.
                    AppHelpers.showToast(ShowCsItemForm.this, "网络错误");
                }
            } catch (Exception e) {
                // Parse errors are only printed, and the user sees no message.
                e.printStackTrace();
            }

            return;
        }
    }

    @Override
    public void onFailed(int requestCode) {
        // Covers the request itself failing, as distinct from the r_code check in onSucceeded.
        AppHelpers.showToast(this, "数据错误");
    }

    @Override
    public void onFetchSucceeded(int requestCode) {

    }

    @Override
    public void onFetchFailed(int requestCode) {

    }

    /**
     * Starts the detail screen for one kind, selected by postFix. Each branch sets
     * ChartSettings.nameB to gm and passes bsample false plus the record number saved for that
     * kind. An unknown postFix does nothing, and postFix must be non-null because equals is called
     * on it.
     */
    public static void openDetail(ShowCsItemForm element, String postFix) {
        if(postFix.equals("fxbefore")) {
            ChartSettings.nameB = "gm";

            Intent intent = new Intent(element, BasicAndBeforeView2024.class);
            intent.putExtra("bsample", false);
            intent.putExtra("csno", ChartFlags.textF);
            element.startActivity(intent);
        }

        if(postFix.equals("fxoneluck")) {
            ChartSettings.nameB = "gm";

            Intent intent = new Intent(element, ShowOneLuck2024.class);
            intent.putExtra("bsample", false);
            intent.putExtra("csno", ChartFlags.textG);
            element.startActivity(intent);
        }

        if(postFix.equals("fxtwoyear")) {
            ChartSettings.nameB = "gm";

            Intent intent = new Intent(element, ShowTwoYear2024.class);
            intent.putExtra("bsample", false);
            intent.putExtra("csno", ChartFlags.textH);
            element.startActivity(intent);
        }


        if(postFix.equals("fxspace")) {
            ChartSettings.nameB = "gm";

            Intent intent = new Intent(element, Showspace2024.class);
            intent.putExtra("bsample", false);
            intent.putExtra("csno", ChartFlags.textI);
            element.startActivity(intent);
        }
    }

    public static void closeForm(ShowCsItemForm element)
    {
        element.finish();
    }
}
