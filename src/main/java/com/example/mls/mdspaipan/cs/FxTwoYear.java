/*
 * Shows a two-part yearly reading loaded from a server. onCreate binds the views, hides the result
 * container, and starts either a sample fetch or a request keyed by ChartSettings.nameA, both with
 * request code 0. NetworkActivity then calls back into onFetchSucceeded or onSucceeded on success,
 * and into onFailed or onFetchFailed on failure. onSucceeded parses responseText into the string,
 * score and XiXiongInfo fields, then fills or hides each view, using createXiXiongView to build
 * the favourable and unfavourable blocks. Every failure path goes through showDataError, which
 * shows a toast and closes the screen.
 */
package com.example.mls.mdspaipan.cs;

import a.b.k.AppHelpers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.StringUtils;
import app.settings.ApiClient;
import app.settings.NetworkActivity;
import app.settings.ReportText;
import app.calravio.listener.ChartSettings;
import app.calravio.listener.FxTwoYearClickHandler;
import app.calravio.listener.PatternNameResolver;
import app.calravio.listener.XiXiongInfo;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.NoteForm;

import org.json.JSONObject;

/**
 * onCreate must run before any network callback, because onSucceeded calls methods on most of the
 * view fields without checking them for null; only the Xi and Xiong containers are checked.
 */
public class FxTwoYear extends NetworkActivity {

    /**
     * Root of the result views. onCreate leaves it INVISIBLE, and it becomes VISIBLE only when a
     * response parses with r_code 0.
     */
    public LinearLayout resultContainer = null;
    public TextView nameView = null;
    public TextView bzInfoView = null;
    public TextView bzPatternView = null;
    /**
     * Texts read from bz_info and bz_pattern. An empty value hides the matching view instead of
     * showing a blank line.
     */
    public String bzInfoText = "";
    public String bzPatternText = "";
    /**
     * Fields named firstYear render the first_ly object. Those with 22 in the name render its
     * second entry, which is read only when liuyear_count is 2.
     */
    public LinearLayout firstYearLayout = null;
    public LinearLayout firstYear22Layout = null;
    public TextView firstYearNameView = null;
    public TextView firstYearNoteView = null;
    public TextView firstYearSummaryView = null;
    public LinearLayout firstYearXiLayout = null;
    public LinearLayout firstYearXiongLayout = null;
    public TextView firstYear22NoteView = null;
    public TextView firstYear22SummaryView = null;
    public LinearLayout firstYear22XiLayout = null;
    public LinearLayout firstYear22XiongLayout = null;
    public String firstName = "";
    public String firstYearNote = "";
    public String firstYearSummary = "";
    public String firstYear22Note = "";
    public String firstYear22Summary = "";
    /**
     * Scores read from ly1_xj and ly22_xj. A value of -1 or above keeps the favourable block on
     * top, and anything lower swaps the two blocks. optInt gives 0 when the key is absent, and 0
     * counts as favourable-first.
     */
    public int firstYearXj = 0;
    public int firstYear22Xj = 0;

    /**
     * Same structure as the first-year group, filled from the second_ly object.
     */
    public LinearLayout secondYearLayout = null;
    public LinearLayout secondYear22Layout = null;
    public TextView secondYearNameView = null;
    public TextView secondYearNoteView = null;
    public TextView secondYearSummaryView = null;
    public LinearLayout secondYearXiLayout = null;
    public LinearLayout secondYearXiongLayout = null;
    public TextView secondYear22NoteView = null;
    public TextView secondYear22SummaryView = null;
    public LinearLayout secondYear22XiLayout = null;
    public LinearLayout secondYear22XiongLayout = null;
    public String secondName = "";
    public String secondYearNote = "";
    public String secondYearSummary = "";
    public String secondYear22Note = "";
    public String secondYear22Summary = "";
    public int secondYearXj = 0;
    public int secondYear22Xj = 0;
    /**
     * Each flag becomes true once its JSON object, or its second entry, has been parsed. When a
     * flag is false, onSucceeded hides the whole matching layout.
     */
    public boolean hasFirstYear = false;
    public boolean hasFirstYear22 = false;
    public boolean hasSecondYear = false;
    public boolean hasSecondYear22 = false;

    /**
     * Career, health, marriage, liuqin and other texts for each of the four entries: one
     * XiXiongInfo for the favourable side and one for the unfavourable side.
     */
    public XiXiongInfo firstYearXi = new XiXiongInfo();
    public XiXiongInfo firstYearXiong = new XiXiongInfo();
    public XiXiongInfo firstYear22Xi = new XiXiongInfo();
    public XiXiongInfo firstYear22Xiong = new XiXiongInfo();
    public XiXiongInfo secondYearXi = new XiXiongInfo();
    public XiXiongInfo secondYearXiong = new XiXiongInfo();
    public XiXiongInfo secondYear22Xi = new XiXiongInfo();
    public XiXiongInfo secondYear22Xiong = new XiXiongInfo();

    /**
     * Raw response body, copied from the inherited responseText at the start of onSucceeded.
     */
    public String jsonData = "";

    /**
     * Finishes the given instance, so code that holds only a reference to this activity can close
     * it through a static call.
     */
    public static void closeActivity(FxTwoYear year) {
        year.finish();
    }

    @Override
    public void onFetchSucceeded(int requestCode) {
        onSucceeded(requestCode);
    }

    @Override
    public void onFailed(int requestCode) {
        showDataError();
    }

    @Override
    public void onFetchFailed(int requestCode) {
        showDataError();
    }

    @Override
    public void onSucceeded(int requestCode) {
        boolean ok = true;
        jsonData = responseText;
        // A null or empty body skips parsing entirely and leads to the data-error path.
        if(jsonData==null || jsonData.length()<=0) ok = false;
        if(ok){
            // Clears the text fields and the first-year scores so that text from an earlier
            // response cannot stay on screen. Any key missing from the new JSON then reads as
            // empty and hides its view.
            bzInfoText = "";
            bzPatternText = "";
            firstName = "";
            firstYearNote = "";
            firstYearSummary = "";
            firstYear22Note = "";
            firstYear22Summary = "";
            firstYearXj = 0;
            firstYear22Xj = 0;

            secondName = "";
            secondYearNote = "";
            secondYearSummary = "";
            secondYear22Note = "";
            secondYear22Summary = "";

            try {
                JSONObject temp = new JSONObject(jsonData);
                // getInt throws if r_code is absent or not numeric, and the catch then fails the
                // load. A non-zero code shows a short toast here and also reaches showDataError
                // later, so the user sees two messages before the screen closes.
                int supercode = temp.getInt("r_code");
                if(supercode !=0 ) {
                    Toast.makeText(FxTwoYear.this, "计算错误", Toast.LENGTH_SHORT).show();
                    ok = false;
                }
                if(ok) {
                    // bz_info and bz_pattern are required, because getString throws when they are
                    // missing. The two names use optString, which returns an empty string when the
                    // key is absent.
                    bzInfoText = temp.getString("bz_info");
                    bzPatternText = temp.getString("bz_pattern");
                    firstName = temp.optString("first_name");
                    secondName = temp.optString("second_name");

                    // getJSONObject throws when first_ly is missing or is not an object. A
                    // response without it therefore fails the whole load through the catch rather
                    // than just hiding the section.
                    JSONObject firstYear = temp.getJSONObject("first_ly");
                    if(firstYear !=null) {
                        hasFirstYear = true;
                        // Only a liuyear_count of exactly 2 causes the ly22 keys to be read. A
                        // count of 0, 1 or any other number shows only the ly1 data.
                        int count = firstYear.optInt("liuyear_count");
                        firstYearXj = firstYear.optInt("ly1_xj");
                        firstYearNote = firstYear.optString("liuyear_note1");
                        firstYearSummary = firstYear.optString("ly1_summary");
                        // Keys ending in _sy fill the career field; every other suffix fills the
                        // field of the same name.
                        firstYearXi.career = firstYear.optString("ly1_xi_sy");
                        firstYearXi.health = firstYear.optString("ly1_xi_health");
                        firstYearXi.marriage = firstYear.optString("ly1_xi_marriage");
                        firstYearXi.liuqin = firstYear.optString("ly1_xi_liuqin");
                        firstYearXi.other = firstYear.optString("ly1_xi_other");
                        firstYearXiong.career = firstYear.optString("ly1_xiong_sy");
                        firstYearXiong.health = firstYear.optString("ly1_xiong_health");
                        firstYearXiong.marriage = firstYear.optString("ly1_xiong_marriage");
                        firstYearXiong.liuqin = firstYear.optString("ly1_xiong_liuqin");
                        firstYearXiong.other = firstYear.optString("ly1_xiong_other");
                        if(count==2){
                            hasFirstYear22 = true;
                            firstYear22Xj = firstYear.optInt("ly22_xj");
                            firstYear22Note = firstYear.optString("liuyear_note22");
                            firstYear22Summary = firstYear.optString("ly22_summary");
                            firstYear22Xi.career = firstYear.optString("ly22_xi_sy");
                            firstYear22Xi.health = firstYear.optString("ly22_xi_health");
                            firstYear22Xi.marriage = firstYear.optString("ly22_xi_marriage");
                            firstYear22Xi.liuqin = firstYear.optString("ly22_xi_liuqin");
                            firstYear22Xi.other = firstYear.optString("ly22_xi_other");
                            firstYear22Xiong.career = firstYear.optString("ly22_xiong_sy");
                            firstYear22Xiong.health = firstYear.optString("ly22_xiong_health");
                            firstYear22Xiong.marriage = firstYear.optString("ly22_xiong_marriage");
                            firstYear22Xiong.liuqin = firstYear.optString("ly22_xiong_liuqin");
                            firstYear22Xiong.other = firstYear.optString("ly22_xiong_other");
                        }
                    }
                    // Follows the same rules as first_ly: the object is required, the ly1 keys are
                    // always read, and the ly22 keys are read only when liuyear_count is 2.
                    JSONObject secondYear = temp.getJSONObject("second_ly");
                    if(secondYear !=null) {
                        hasSecondYear = true;
                        int count = secondYear.optInt("liuyear_count");
                        secondYearXj = secondYear.optInt("ly1_xj");
                        secondYearNote = secondYear.optString("liuyear_note1");
                        secondYearSummary = secondYear.optString("ly1_summary");
                        secondYearXi.career = secondYear.optString("ly1_xi_sy");
                        secondYearXi.health = secondYear.optString("ly1_xi_health");
                        secondYearXi.marriage = secondYear.optString("ly1_xi_marriage");
                        secondYearXi.liuqin = secondYear.optString("ly1_xi_liuqin");
                        secondYearXi.other = secondYear.optString("ly1_xi_other");
                        secondYearXiong.career = secondYear.optString("ly1_xiong_sy");
                        secondYearXiong.health = secondYear.optString("ly1_xiong_health");
                        secondYearXiong.marriage = secondYear.optString("ly1_xiong_marriage");
                        secondYearXiong.liuqin = secondYear.optString("ly1_xiong_liuqin");
                        secondYearXiong.other = secondYear.optString("ly1_xiong_other");
                        if(count==2){
                            hasSecondYear22 = true;
                            secondYear22Xj = secondYear.optInt("ly22_xj");
                            secondYear22Note = secondYear.optString("liuyear_note22");
                            secondYear22Summary = secondYear.optString("ly22_summary");
                            secondYear22Xi.career = secondYear.optString("ly22_xi_sy");
                            secondYear22Xi.health = secondYear.optString("ly22_xi_health");
                            secondYear22Xi.marriage = secondYear.optString("ly22_xi_marriage");
                            secondYear22Xi.liuqin = secondYear.optString("ly22_xi_liuqin");
                            secondYear22Xi.other = secondYear.optString("ly22_xi_other");
                            secondYear22Xiong.career = secondYear.optString("ly22_xiong_sy");
                            secondYear22Xiong.health = secondYear.optString("ly22_xiong_health");
                            secondYear22Xiong.marriage = secondYear.optString("ly22_xiong_marriage");
                            secondYear22Xiong.liuqin = secondYear.optString("ly22_xiong_liuqin");
                            secondYear22Xiong.other = secondYear.optString("ly22_xiong_other");
                        }
                    }

                }
            }catch (Exception e){
                // Any JSON error, including a required key that is missing, is logged and turned
                // into the data-error path below.
                e.printStackTrace();
                ok = false;
            }
        }
        if(ok){
            // From here on only views change. Each empty text hides its view with GONE so that no
            // blank gap is left in the column.
            resultContainer.setVisibility(View.VISIBLE);
            // The displayed name comes from the static ChartSettings.nameC, not from the response,
            // and is shown with a fixed prefix.
            if(ChartSettings.nameC.length()>0){
                nameView.setText("姓名: "+ChartSettings.nameC);
            }else{
                nameView.setVisibility(View.GONE);
            }
            if(bzInfoText.length()>0){
                bzInfoView.setText(bzInfoText);
            }else{
                bzInfoView.setVisibility(View.GONE);
            }
            if(bzPatternText.length()>0){
                // The raw pattern value from the response is turned into a display name by
                // PatternNameResolver before it is shown.
                PatternNameResolver resolver = new PatternNameResolver();
                bzPatternView.setText("格局: "+resolver.resolveName(bzPatternText));
            }else{
                bzPatternView.setVisibility(View.GONE);
            }
            if(!hasFirstYear){
                firstYearLayout.setVisibility(View.GONE);
            }else{
                if(firstName.length()>0) firstYearNameView.setText(firstName);
                else firstYearNameView.setVisibility(View.GONE);
                if(firstYearNote.length()>0) firstYearNoteView.setText(firstYearNote);
                else firstYearNoteView.setVisibility(View.GONE);
                if(firstYearSummary.length()>0) firstYearSummaryView.setText(firstYearSummary);
                else firstYearSummaryView.setVisibility(View.GONE);
                // Below -1 the unfavourable section is shown first
                if(firstYearXj>=-1){
                    // The null checks skip any container the layout does not provide. Each
                    // container is emptied first so that a repeated success does not stack a
                    // second block under the first. Example: a firstYearXj of 2 or -1 puts the
                    // favourable texts in firstYearXiLayout, while -2 puts the unfavourable texts
                    // there instead.
                    if (firstYearXiLayout!=null) {
                        firstYearXiLayout.removeAllViews();
                        firstYearXiLayout.addView(createXiXiongView("有利的方面(一个或多个):",firstYearXi));
                    }
                    if (firstYearXiongLayout!=null) {
                        firstYearXiongLayout.removeAllViews();
                        firstYearXiongLayout.addView(createXiXiongView("不利的方面(一个或多个):",firstYearXiong));
                    }
                }else{
                    // Swapped order: the unfavourable block goes into the container that normally
                    // holds the favourable one, and the other way round. The containers themselves
                    // keep their positions in the layout.
                    if (firstYearXiLayout!=null) {
                        firstYearXiLayout.removeAllViews();
                        firstYearXiLayout.addView(createXiXiongView("不利的方面(一个或多个):",firstYearXiong));
                    }
                    if (firstYearXiongLayout!=null) {
                        firstYearXiongLayout.removeAllViews();
                        firstYearXiongLayout.addView(createXiXiongView("有利的方面(一个或多个):",firstYearXi));
                    }
                }
                // The second entry uses its own score, firstYear22Xj, so the two entries of one
                // year can be ordered differently.
                if (hasFirstYear22) {
                    if(firstYear22Note.length()>0) firstYear22NoteView.setText(firstYear22Note);
                    else firstYear22NoteView.setVisibility(View.GONE);
                    if(firstYear22Summary.length()>0) firstYear22SummaryView.setText(firstYear22Summary);
                    else firstYear22SummaryView.setVisibility(View.GONE);
                    if(firstYear22Xj>=-1){
                        if (firstYear22XiLayout!=null) {
                            firstYear22XiLayout.removeAllViews();
                            firstYear22XiLayout.addView(createXiXiongView("有利的方面(一个或多个):",firstYear22Xi));
                        }
                        if (firstYear22XiongLayout!=null) {
                            firstYear22XiongLayout.removeAllViews();
                            firstYear22XiongLayout.addView(createXiXiongView("不利的方面(一个或多个):",firstYear22Xiong));
                        }
                    }else{
                        if (firstYear22XiLayout!=null) {
                            firstYear22XiLayout.removeAllViews();
                            firstYear22XiLayout.addView(createXiXiongView("不利的方面(一个或多个):",firstYear22Xiong));
                        }
                        if (firstYear22XiongLayout!=null) {
                            firstYear22XiongLayout.removeAllViews();
                            firstYear22XiongLayout.addView(createXiXiongView("有利的方面(一个或多个):",firstYear22Xi));
                        }
                    }

                }else{
                    // With no second entry, the whole 22 layout is hidden, including its note,
                    // summary and both block containers.
                    firstYear22Layout.setVisibility(View.GONE);
                }
            }
            // The second year follows exactly the rules of the first: the same score threshold,
            // the same hiding of empty texts and the same liuyear_count gate.
            if(!hasSecondYear){
                secondYearLayout.setVisibility(View.GONE);
            }else{
                if(secondName.length()>0) secondYearNameView.setText(secondName);
                else secondYearNameView.setVisibility(View.GONE);
                if(secondYearNote.length()>0) secondYearNoteView.setText(secondYearNote);
                else secondYearNoteView.setVisibility(View.GONE);
                if(secondYearSummary.length()>0) secondYearSummaryView.setText(secondYearSummary);
                else secondYearSummaryView.setVisibility(View.GONE);
                // As above, -1 or higher keeps the favourable block in secondYearXiLayout; lower
                // scores swap the two blocks.
                if(secondYearXj>=-1){
                    if (secondYearXiLayout!=null) {
                        secondYearXiLayout.removeAllViews();
                        secondYearXiLayout.addView(createXiXiongView("有利的方面(一个或多个):",secondYearXi));
                    }
                    if (secondYearXiongLayout!=null) {
                        secondYearXiongLayout.removeAllViews();
                        secondYearXiongLayout.addView(createXiXiongView("不利的方面(一个或多个):",secondYearXiong));
                    }
                }else{
                    if (secondYearXiLayout!=null) {
                        secondYearXiLayout.removeAllViews();
                        secondYearXiLayout.addView(createXiXiongView("不利的方面(一个或多个):",secondYearXiong));
                    }
                    if (secondYearXiongLayout!=null) {
                        secondYearXiongLayout.removeAllViews();
                        secondYearXiongLayout.addView(createXiXiongView("有利的方面(一个或多个):",secondYearXi));
                    }
                }
                if (hasSecondYear22) {
                    if(secondYear22Note.length()>0) secondYear22NoteView.setText(secondYear22Note);
                    else secondYear22NoteView.setVisibility(View.GONE);
                    if(secondYear22Summary.length()>0) secondYear22SummaryView.setText(secondYear22Summary);
                    else secondYear22SummaryView.setVisibility(View.GONE);
                    if(secondYear22Xj>=-1){
                        if (secondYear22XiLayout!=null) {
                            secondYear22XiLayout.removeAllViews();
                            secondYear22XiLayout.addView(createXiXiongView("有利的方面(一个或多个):",secondYear22Xi));
                        }
                        // A missing unfavourable container returns from the method here. This is
                        // the last step in onSucceeded, so nothing after it is skipped.
                        if (secondYear22XiongLayout==null) return;
                        secondYear22XiongLayout.removeAllViews();
                        secondYear22XiongLayout.addView(createXiXiongView("不利的方面(一个或多个):",secondYear22Xiong));
                    }else{
                        if (secondYear22XiLayout!=null) {
                            secondYear22XiLayout.removeAllViews();
                            secondYear22XiLayout.addView(createXiXiongView("不利的方面(一个或多个):",secondYear22Xiong));
                        }
                        if (secondYear22XiongLayout==null) return;
                        secondYear22XiongLayout.removeAllViews();
                        secondYear22XiongLayout.addView(createXiXiongView("有利的方面:",secondYear22Xi));
                    }

                }else{
                    secondYear22Layout.setVisibility(View.GONE);
                }
            }
        }else{
            // Reached for an empty body, a non-zero r_code, or any exception thrown while parsing.
            showDataError();
        }

    }

    /**
     * Shows the message through AppHelpers.showToast and then finishes the activity, so every
     * failure path leaves this screen.
     */
    public final void showDataError() {
        AppHelpers.showToast(FxTwoYear.this, "数据错误");
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fx_two_year);

        // The back icon's click handling is delegated to FxTwoYearClickHandler, which is given
        // this activity.
        ImageView backiv = (ImageView) findViewById(R.id.analysize_twoyear_title_back_iv);
        backiv.setOnClickListener(new FxTwoYearClickHandler(this));

        resultContainer = (LinearLayout)findViewById(R.id.activity_show_two_year);
        // INVISIBLE, unlike GONE, keeps the container's space in the layout while the request
        // runs; onSucceeded reveals it only on success.
        resultContainer.setVisibility(View.INVISIBLE);
        nameView = (TextView)findViewById(R.id.analysize_twoyear_name_tv);
        bzInfoView = (TextView)findViewById(R.id.analysize_twoyear_bz_info);
        bzPatternView = (TextView)findViewById(R.id.analysize_twoyear_bz_pattern);

        firstYearLayout = (LinearLayout)findViewById(R.id.analysize_twoyear_firstyear_ll);
        firstYear22Layout = (LinearLayout)findViewById(R.id.analysize_twoyear_firstyear22_ll);
        firstYearNameView = (TextView)findViewById(R.id.analysize_twoyear_firstyear_name_tv);
        firstYearNoteView = (TextView)findViewById(R.id.analysize_twoyear_firstyear1_note_tv);
        firstYearSummaryView = (TextView)findViewById(R.id.analysize_twoyear_firstyear1_wholepj_tv);
        firstYearXiLayout = (LinearLayout)findViewById(R.id.analysize_twoyear_firstyear1_xi_ll);
        firstYearXiongLayout = (LinearLayout)findViewById(R.id.analysize_twoyear_firstyear1_xiong_ll);
        firstYear22NoteView = (TextView)findViewById(R.id.analysize_twoyear_firstyear22_note_tv);
        firstYear22SummaryView = (TextView)findViewById(R.id.analysize_twoyear_firstyear22_wholepj_tv);
        firstYear22XiLayout = (LinearLayout)findViewById(R.id.analysize_twoyear_firstyear22_xi_ll);
        firstYear22XiongLayout = (LinearLayout)findViewById(R.id.analysize_twoyear_firstyear22_xiong_ll);

        secondYearLayout = (LinearLayout)findViewById(R.id.analysize_twoyear_secondyear_ll);
        secondYear22Layout = (LinearLayout)findViewById(R.id.analysize_twoyear_secondyear22_ll);
        secondYearNameView = (TextView)findViewById(R.id.analysize_twoyear_secondyear_name_tv);
        secondYearNoteView = (TextView)findViewById(R.id.analysize_twoyear_secondyear1_note_tv);
        secondYearSummaryView = (TextView)findViewById(R.id.analysize_twoyear_secondyear1_wholepj_tv);
        secondYearXiLayout = (LinearLayout)findViewById(R.id.analysize_twoyear_secondyear1_xi_ll);
        secondYearXiongLayout = (LinearLayout)findViewById(R.id.analysize_twoyear_secondyear1_xiong_ll);
        secondYear22NoteView = (TextView)findViewById(R.id.analysize_twoyear_secondyear22_note_tv);
        secondYear22SummaryView = (TextView)findViewById(R.id.analysize_twoyear_secondyear22_wholepj_tv);
        secondYear22XiLayout = (LinearLayout)findViewById(R.id.analysize_twoyear_secondyear22_xi_ll);
        secondYear22XiongLayout = (LinearLayout)findViewById(R.id.analysize_twoyear_secondyear22_xiong_ll);

        TextView tempView = (TextView)findViewById(R.id.bottom_note_tv);
        // Fixed footer text, set in code rather than taken from the response.
        tempView.setText("不论分析结果如何，切勿执着。人生由自己塑造，大多不利的结果，往往都是由于曾经的不纯动机，或不正的行为所导致。因此，时时凭真心和良知行事便好，不必拘束于各类分析。");

        // nameB chooses the mode and nameA is the key sent to the server. Both are read from
        // static ChartSettings fields.
        String code = ChartSettings.nameB;
        String bigCode = ChartSettings.nameA;
        // The literal value sample loads a result from client.getSampleUrl(6) with fetchString and
        // logs the URL. Any other value sends csno set to nameA as the request arguments.
        if(code.equals("sample")){
            code = client.getSampleUrl(6);
            fetchString(0,code, "正在加载...");
            StringUtils.appendAndLog(new StringBuilder()
            .append("show_style_sample"),code,"test");
        }else{
            String url = "/calravio/QuerySingleCsRes";
            // serverMode 1 selects one host and every other value selects the other. The path is
            // the same for both.
            if (ApiClient.serverMode == 1) {
                url = "http://203.0.113.10"+url;
            }else{
                url = "http://www.service.example"+url;
            }
            String args = "csno=" + bigCode;
            // Request code 0 is passed along, but the callbacks in this class handle every code
            // the same way.
            sendRequestWithDialog(0,url,args,"正在计算");
        }

    }

    /**
     * Builds one block from a heading and an XiXiongInfo. onSucceeded calls it twice per entry,
     * once with the favourable info and once with the unfavourable info, and the heading argument
     * decides which label the block shows.
     */
    public final View createXiXiongView(String title,XiXiongInfo info){
        // Inflated with a null parent, so the caller must attach the returned view with addView.
        View theView = getLayoutInflater().inflate(R.layout.xixiong_item,null);
        TextView temp = null;
        temp = theView.findViewById(R.id.xi_xiong_note_tv);
        // An empty title hides the heading view.
        if(title.length()>0) temp.setText(title);
        else temp.setVisibility(View.GONE);
        temp = theView.findViewById(R.id.xi_xiong_notenote_tv);
        // Tapping the second note view opens NoteForm through the static helper below.
        temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FxTwoYear.openNoteForm(FxTwoYear.this);
            }
        });
        // All five categories follow one pattern: non-empty text fills the value view, and empty
        // text hides the value view together with its two label views. Example: an empty career
        // and a non-empty health leave only the health row and its labels visible.
        temp = theView.findViewById(R.id.shiye_tv);
        if(info.career.length()>0) temp.setText(info.career);
        else{
            temp.setVisibility(View.GONE);
            theView.findViewById(R.id.shiye_note_tv).setVisibility(View.GONE);
            theView.findViewById(R.id.shiye_note1_tv).setVisibility(View.GONE);
        }
        temp = theView.findViewById(R.id.health_tv);
        if(info.health.length()>0) temp.setText(info.health);
        else{
            temp.setVisibility(View.GONE);
            theView.findViewById(R.id.health_note_tv).setVisibility(View.GONE);
            theView.findViewById(R.id.health_note1_tv).setVisibility(View.GONE);
        }
        temp = theView.findViewById(R.id.marriage_tv);
        if(info.marriage.length()>0) temp.setText(info.marriage);
        else{
            temp.setVisibility(View.GONE);
            theView.findViewById(R.id.marriage_note_tv).setVisibility(View.GONE);
            theView.findViewById(R.id.marriage_note1_tv).setVisibility(View.GONE);
        }
        temp = theView.findViewById(R.id.liuqin_tv);
        if(info.liuqin.length()>0) temp.setText(info.liuqin);
        else{
            temp.setVisibility(View.GONE);
            theView.findViewById(R.id.liuqin_note_tv).setVisibility(View.GONE);
            theView.findViewById(R.id.liuqin_note1_tv).setVisibility(View.GONE);
        }
        temp = theView.findViewById(R.id.other_tv);
        if(info.other.length()>0) temp.setText(info.other);
        else{
            temp.setVisibility(View.GONE);
            theView.findViewById(R.id.other_note_tv).setVisibility(View.GONE);
            theView.findViewById(R.id.other_note1_tv).setVisibility(View.GONE);
        }



        // The returned block is not yet attached to any parent.
        return theView;
    }

    /**
     * Sets the shared ReportText.content key before starting NoteForm, so the value is already in
     * place when the new activity starts. The passed instance serves as both the intent context
     * and the launcher.
     */
    public static void openNoteForm(FxTwoYear year) {
        ReportText.content = "fenxi_set";
        Intent intent = new Intent(year,NoteForm.class);
        year.startActivity(intent);
    }
}
