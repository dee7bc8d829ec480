/*
 * Shows one chart's analysis for the next luck period: onCreate builds the screen, keeps the
 * content hidden and fetches either a sample or the result for ChartSettings.nameA. The reply
 * arrives in onSucceeded or onFetchSucceeded. showResultToView parses the JSON into the activity's
 * fields, then copies them into the views, and createFactorView builds the favourable and
 * unfavourable blocks. If there is no reply, the JSON cannot be parsed or the network fails,
 * showError shows a toast and closes the activity.
 */
package com.example.mls.mdspaipan.cs;

import com.example.mls.mdspaipan.pp.NoteForm;

import app.settings.NetworkActivity;
import app.settings.ReportText;
import app.settings.ApiClient;
import app.calravio.listener.ChartSettings;
import app.calravio.listener.PatternNameResolver;
import app.calravio.listener.FxOneLuckClickHandler;
import app.calravio.listener.FxOneLuckSwitchHandler;
import app.calravio.listener.FactorSet;

import a.b.k.AppHelpers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FxOneLuck extends NetworkActivity {
    public TextView nameView;
    public TextView bzInfoView;//八字信息
    public TextView patternView;
    public TextView futureView;//大运
    public TextView wholeSummaryView;//总评
    public TextView nextLuckNoteView;

    public LinearLayout contentLayout=null;
    public LinearLayout goodItemsLayout=null;//有利的方面 view
    public LinearLayout badItemsLayout=null;//不利的方面 view

    /**
     * Filled from the next_luck object's luck_xi_* keys. The bad set below takes the luck_xiong_*
     * keys. Both sets keep their earlier values when next_luck is absent.
     */
    public FactorSet goodFactors=new FactorSet();
    public FactorSet badFactors=new FactorSet();
    //返回值
    public int luckLevel=0;//下一运势吉凶
    public String luckInfo="";
    public String luckSummary=""; //下运势总评


    public String bzInfo="";//八字信息
    public String pattern="";
    public boolean hasLucks=false;
    /**
     * Built by appending in showResultToView, with a blank line between periods, and shown in
     * futureView.
     */
    public String lucksText="";


    /**
     * Filled from bz_lucks. It is cleared at the start of each parse, so repeated replies do not
     * duplicate periods.
     */
    public ArrayList<LuckPeriod> lucks=new ArrayList<>();

    /**
     * Holds the raw reply text last passed to onSucceeded.
     */
    public String jsonData="";


    @Override
    public void onSucceeded(int returnCode) {
        // responseText comes from NetworkActivity and holds the body of the reply that just
        // arrived.
        jsonData=responseText;
        boolean bSuccess = true;
        // A null or empty body counts as failure, so parsing is never tried on it.
        if (jsonData==null || jsonData.length()<=0) bSuccess = false;
        if (bSuccess) bSuccess = showResultToView(jsonData);
        // Any failure closes the screen, including a nonzero r_code, which has already shown its
        // own toast.
        if (!bSuccess) showError();
    }

    @Override
    public void onFailed(int returnCode) {
       showError();
    }

    /**
     * Shared failure path: a short error toast, then finish(), so a half-filled screen is never
     * left open.
     */
    public final void showError(){
        AppHelpers.showToast(this,"数据错误");
        this.finish();
    }

    /**
     * 解析返回的 JSON 并显示到界面
     * @param jsonStr
     * @return 出错时返回 false
     * */
    private boolean showResultToView(String jsonStr){
        // Resets the parsed texts before each parse so values from an earlier reply cannot leak
        // into an empty field.
        hasLucks=false;
        luckInfo="";
        luckSummary="";
        bzInfo="";
        pattern="";
        try {
                JSONObject jResult = new JSONObject(jsonStr);
                // getInt throws if r_code is missing, and the catch below turns that into a false
                // return.
                int rCode=jResult.getInt("r_code");
                if (rCode!=0) {
                    Toast.makeText(FxOneLuck.this,"计算错误",Toast.LENGTH_SHORT).show();
                    return false;
                }
                // bz_info is optional (optString gives "" when missing), but bz_pattern is
                // required: getString throws without it, and the whole result fails.
                bzInfo=jResult.optString("bz_info");
                pattern=jResult.getString("bz_pattern");
                PatternNameResolver pnr=new PatternNameResolver();
                pattern=pnr.resolveName(pattern);

                JSONObject jTarget= jResult.optJSONObject("next_luck");
                if (jTarget!=null){
                    this.luckLevel=jTarget.optInt("luck_xj");
                    this.luckInfo=jTarget.optString("luck_info");
                    this.luckSummary=jTarget.optString("luck_summary"); //下运势总评

                    goodFactors.career = jTarget.optString("luck_xi_sy");//事业
                    goodFactors.health = jTarget.optString("luck_xi_health");//健康
                    goodFactors.marriage = jTarget.optString("luck_xi_marriage");//婚姻
                    goodFactors.relatives = jTarget.optString("luck_xi_liuqin");//六亲
                    goodFactors.other = jTarget.optString("luck_xi_other");//其他

                    badFactors.career = jTarget.optString("luck_xiong_sy");//事业
                    badFactors.health = jTarget.optString("luck_xiong_health");//健康
                    badFactors.marriage = jTarget.optString("luck_xiong_marriage");//婚姻
                    badFactors.relatives = jTarget.optString("luck_xiong_liuqin");//六亲
                    badFactors.other = jTarget.optString("luck_xiong_other");//其他
                }

                //==============大运字符串===========================
                lucks.clear();
                JSONArray jArrayLuck = jResult.optJSONArray("bz_lucks");
                if (jArrayLuck!=null){
                    for (int i = 0; i < jArrayLuck.length(); i++) {
                        // Each element must be an object with luck_name, luck_year and luck_xj.
                        // Any missing key or wrong type throws and fails the entire parse. Here
                        // luck_xj is kept as a string, unlike next_luck's int luck_xj.
                        JSONObject o=(JSONObject) jArrayLuck.get(i);
                        LuckPeriod one=new LuckPeriod();
                        one.luckName=o.getString("luck_name");
                        one.luckYear=o.getInt("luck_year");
                        one.luckLevel=o.getString("luck_xj");
                        lucks.add(one);
                    }
                    if (lucks.size()>0) hasLucks=true;
                }

                if(hasLucks){
                    //"大运字符串"
                    for (int i=0;i<lucks.size();i++){
                        String name=lucks.get(i).luckName;
                        int year=lucks.get(i).luckYear;
                        String level=lucks.get(i).luckLevel;

                        if (lucksText.length() > 0) {
                            lucksText += "\n";
                        }
                        // Each period is labelled as a ten-year span, e.g. name "X" with luck_year
                        // 1990 gives "X(1990-2000):", then its level on the next line.
                        lucksText += name + "(" + year + "-" + (year + 10) + "):\n";
                        lucksText += level  + "\n";
                    }
                }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        //========================== show json date to view ============================

        FxOneLuck.this.contentLayout.setVisibility(View.VISIBLE);
        if ((ChartSettings.nameC).length()>0) this.nameView.setText("姓名: "+ChartSettings.nameC);
        else this.nameView.setVisibility(View.GONE);

        // Empty values leave the view's layout text unchanged instead of blanking it.
        if (bzInfo.length()>0) this.bzInfoView.setText(bzInfo);
        if (pattern.length()>0) this.patternView.setText(pattern);

        if (luckInfo.length()>0) nextLuckNoteView.setText(luckInfo);
        if (luckSummary.length() > 0) wholeSummaryView.setText(luckSummary);
        if (hasLucks) futureView.setText(lucksText);

        // A level of -1 or higher puts favourable factors in the top (good) layout. Below that,
        // e.g. -2, the two blocks are swapped, so the unfavourable factors appear in
        // goodItemsLayout and the favourable ones in badItemsLayout.
        if (this.luckLevel>=-1){
            if (goodItemsLayout != null) {
                // removeAllViews keeps one block per layout if a result is shown more than once.
                goodItemsLayout.removeAllViews();
                View subView = createFactorView("有利的方面(一个或多个):",this.goodFactors);
                goodItemsLayout.addView(subView);
            }
            if (badItemsLayout != null) {
                badItemsLayout.removeAllViews();
                View subView2 = createFactorView("不利的方面(一个或多个):",this.badFactors);
                badItemsLayout.addView(subView2);
            }
        } else {
            if (goodItemsLayout != null) {
                goodItemsLayout.removeAllViews();
                View subView2 = createFactorView("不利的方面(一个或多个):",this.badFactors);
                goodItemsLayout.addView(subView2);
            }
            if (badItemsLayout != null) {
                badItemsLayout.removeAllViews();
                View subView = createFactorView("有利的方面(一个或多个):",this.goodFactors);
                badItemsLayout.addView(subView);
            }
        }
        return true;
    }

    /**
     * @param layoutLabel 有利或不利的方面(一个或多个)
     * @param fSet 事业健康等对象
     * @return View
     * */
    public final View createFactorView(String layoutLabel, FactorSet fSet){
        // Each call inflates a fresh xixiong_item with no parent, so the caller must add the
        // returned view to a layout itself.
        LayoutInflater flater=getLayoutInflater();
        View aiView=flater.inflate(R.layout.xixiong_item,null);
        TextView aiNameView=(TextView) aiView.findViewById(R.id.xi_xiong_note_tv);
        TextView notenote=(TextView)aiView.findViewById(R.id.xi_xiong_notenote_tv);
        TextView shiyeView=(TextView)aiView.findViewById(R.id.shiye_tv);
        TextView healthView=(TextView)aiView.findViewById(R.id.health_tv) ;
        TextView marriageView=(TextView)aiView.findViewById(R.id.marriage_tv);
        TextView liuqinView=(TextView)aiView.findViewById(R.id.liuqin_tv);
        TextView otherView=(TextView)aiView.findViewById(R.id.other_tv);

        TextView shiyeNote=(TextView)aiView.findViewById(R.id.shiye_note_tv);
        TextView healthNote=(TextView)aiView.findViewById(R.id.health_note_tv) ;
        TextView marriageNote=(TextView)aiView.findViewById(R.id.marriage_note_tv);
        TextView liuqinNote=(TextView)aiView.findViewById(R.id.liuqin_note_tv);
        TextView otherNote=(TextView)aiView.findViewById(R.id.other_note_tv);

        TextView shiyeNote1=(TextView)aiView.findViewById(R.id.shiye_note1_tv);
        TextView healthNote1=(TextView)aiView.findViewById(R.id.health_note1_tv) ;
        TextView marriageNote1=(TextView)aiView.findViewById(R.id.marriage_note1_tv);
        TextView liuqinNote1=(TextView)aiView.findViewById(R.id.liuqin_note1_tv);
        TextView otherNote1=(TextView)aiView.findViewById(R.id.other_note1_tv);


        // An empty label hides the heading instead of showing a blank line.
        if(layoutLabel.length()>0) aiNameView.setText(layoutLabel);
        else aiNameView.setVisibility(View.GONE);

        // For each of the five topics, a non-empty text is shown. Otherwise the topic's value view
        // and both of its note views are hidden, so no header is left without content. The fields
        // must be non-null; values set by the parser come from optString and are never null.
        if (fSet.career.length()>0) shiyeView.setText(fSet.career);
        else {
            shiyeView.setVisibility(View.GONE);
            shiyeNote.setVisibility(View.GONE);
            shiyeNote1.setVisibility(View.GONE);
        }

        if (fSet.health.length()>0) healthView.setText(fSet.health);
        else {
            healthView.setVisibility(View.GONE);
            healthNote.setVisibility(View.GONE);
            healthNote1.setVisibility(View.GONE);
        }

        if (fSet.marriage.length()>0) marriageView.setText(fSet.marriage);
        else {
            marriageView.setVisibility(View.GONE);
            marriageNote.setVisibility(View.GONE);
            marriageNote1.setVisibility(View.GONE);
        }

        if (fSet.relatives.length()>0) liuqinView.setText(fSet.relatives);
        else {
            liuqinView.setVisibility(View.GONE);
            liuqinNote.setVisibility(View.GONE);
            liuqinNote1.setVisibility(View.GONE);
        }

        if (fSet.other.length()>0) otherView.setText(fSet.other);
        else {
            otherView.setVisibility(View.GONE);
            otherNote.setVisibility(View.GONE);
            otherNote1.setVisibility(View.GONE);
        }

        // The extra note view in every block opens the explanation form through openFenxiForm.
        notenote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFenxiForm(FxOneLuck.this);
            }
        });
        return aiView;
    }

    @Override
    public void onFetchSucceeded(int sampleType) {
        this.onSucceeded(sampleType);
    }

    @Override
    public void onFetchFailed(int sampleType) {
        this.onFailed(sampleType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fx_one_luck);

        this.contentLayout = (LinearLayout) findViewById(R.id.activity_show_one_luck);
        // Kept invisible until showResultToView succeeds, so empty placeholders are never shown.
        contentLayout.setVisibility(View.INVISIBLE);

        this.nameView=(TextView)findViewById(R.id.analysize_one_luck_name_tv);
        this.bzInfoView = (TextView) findViewById(R.id.analysize_one_luck_bz_info);
        this.nextLuckNoteView=(TextView)findViewById(R.id.analysize_oneluck_nextluck_note_tv);
        this.patternView=(TextView)findViewById(R.id.analysize_oneluck_pattern_tv);
        this.futureView=(TextView)findViewById(R.id.analysize_oneluck_weilai_tv);
        this.wholeSummaryView=(TextView)findViewById(R.id.analysize_oneluck_nextluck_wholepj_tv);

        this.goodItemsLayout = (LinearLayout) findViewById(R.id.analysize_oneluck_nextluck_xi_ll);
        this.badItemsLayout = (LinearLayout) findViewById(R.id.analysize_oneluck_nextluck_xiong_ll);
        TextView lifeNoteBtn=(TextView)findViewById(R.id.analysize_oneluck_weilai_note_tv);
        lifeNoteBtn.setOnClickListener(new FxOneLuckClickHandler(this));

        ImageView backImageView=(ImageView)findViewById(R.id.analysize_oneluck_title_back_iv);
        backImageView.setOnClickListener(new FxOneLuckSwitchHandler(this));
        TextView bottomNoteTextView=(TextView)findViewById(R.id.bottom_note_tv);
        bottomNoteTextView.setText("不论分析结果如何，切勿执着。人生由自己塑造，大多不利的结果，往往都是由于曾经的不纯动机，或不正的行为所导致。因此，时时凭真心和良知行事便好，不必拘束于各类分析。");


        String sampleData = "";
        // A chart whose nameB is "sample" loads sample data with index 5 from the client instead
        // of calling the service.
        if (ChartSettings.nameB.equals("sample")) {
            sampleData = client.getSampleUrl(5);
            fetchString(0, sampleData, "正在加载...");
            Log.d("test", "show_style_sample" + sampleData);
        } else {
            // ApiClient.mode 1 picks the first host and any other mode picks the second. The chart
            // number in ChartSettings.nameA is sent as the csno parameter.
            String url=ApiClient.mode==1?"http://203.0.113.10":"http://www.service.example";
            url= url + "/calravio/QuerySingleCsRes";
            String params="csno="+ChartSettings.nameA;
            sendRequestWithDialog(0,url,params,"正在计算");
        }
    }

    /**
     * One entry from bz_lucks: the period's name, its start year and its level text. It is an
     * inner class, so instances are tied to this activity.
     */
    public class LuckPeriod{
        public String luckName="";
        public int luckYear=0;
        public String luckLevel="";
    }

    /**
     * Sets the shared ReportText.content to "fenxi_set" before starting NoteForm, so the value is
     * in place before the new screen starts.
     */
    public static void openFenxiForm(FxOneLuck As) {
        ReportText.content = "fenxi_set";
        Intent intent = new Intent(As, NoteForm.class);
        As.startActivity(intent);
    }

    /**
     * Same as openFenxiForm but with "jixiong_set" in ReportText.content.
     */
    public static void openJixiongForm(FxOneLuck As) {
        ReportText.content = "jixiong_set";
        Intent intent = new Intent(As, NoteForm.class);
        As.startActivity(intent);
    }

    /**
     * Static helper that lets the click and switch handlers close this screen.
     */
    public static void closeActivity(FxOneLuck As) {
        As.finish();
    }
}
