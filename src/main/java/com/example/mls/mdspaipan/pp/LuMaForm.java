/*
 * Shows a per-age table of 禄 and 马 pillars for the chart held in TimeSettings. onCreate fills a
 * header with one entry from the CycleTables day tables. It then precomputes two lists, each with
 * one pillar per age up to cycle.maxAge: 禄 through StringUtils.offsetMod, and 马 stepping backward
 * through the sixty-pillar cycle. LuMaAdapter turns each of 120 rows into an age and year label,
 * plus the two pillars with their life stage, and adds a red 倒斜 mark when the pair combines. A
 * note link sets ReportText.content and opens NoteForm.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.util.StringUtils;
import app.settings.ReportText;
import app.settings.CycleTables;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

public class LuMaForm extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lu_ma_form);

        ImageView closebtn = (ImageView) findViewById(R.id.luma_form_back_iv);
        closebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeActivity(LuMaForm.this);
            }
        });

        TextView bztv= (TextView) findViewById(R.id.luma_form_bz_tv);
        bztv.setText(TimeSettings.buildTitle());

        TextView notebtn = (TextView) findViewById(R.id.luma_form_note_click_tv);
        notebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openNoteForm(LuMaForm.this);
            }
        });


        ListView lv = (ListView) findViewById(R.id.luma_form_lm_lv);


        TextView tempTV = (TextView) findViewById(R.id.luma_form_year_tv);
        int i=0;

        StringBuilder dps= new StringBuilder("倒斜(虚岁): ");

        String dday=TimeSettings.dayStem;

        // The hour stem picks the column. Stems five apart share one, so 甲/己 give 0 through 戊/癸
        // give 4, and an unmatched stem leaves 0.
        String gonggan=TimeSettings.hourPillar.substring(0, 1);
        if(gonggan.equals("甲") || gonggan.equals("己"))  i=0;
        if(gonggan.equals("乙") || gonggan.equals("庚"))  i=1;
        if(gonggan.equals("丙") || gonggan.equals("辛"))  i=2;
        if(gonggan.equals("丁") || gonggan.equals("壬"))  i=3;
        if(gonggan.equals("戊") || gonggan.equals("癸"))  i=4;

        String dpstr="";
        // The day stem picks which of the five tables to read, using the same pairing. For
        // example, hour stem 丙 and day stem 庚 read dayTableB[2]. An unmatched day stem leaves the
        // entry empty.
        if(dday.equals("甲") || dday.equals("己"))  dpstr=CycleTables.dayTableA[i];
        if(dday.equals("乙") || dday.equals("庚"))  dpstr=CycleTables.dayTableB[i];
        if(dday.equals("丙") || dday.equals("辛"))  dpstr=CycleTables.dayTableC[i];
        if(dday.equals("丁") || dday.equals("壬"))  dpstr=CycleTables.dayTableD[i];
        if(dday.equals("戊") || dday.equals("癸"))  dpstr=CycleTables.dayTableE[i];

        dps.append(dpstr);

        tempTV.setText(dps.toString());



        CycleTables cycle=new CycleTables();
        String yearPillar=TimeSettings.yearPillar;
        String gender=TimeSettings.dayStem;
        int yearFlag=TimeSettings.extraCount;

        // 禄: 从起始年龄起顺推六十甲子
        String luStem=TimeSettings.dayStem;
        ArrayList<String> lulist=new ArrayList<String>();
        // One entry per age from 1 to maxAge. Ages before the stem's start age, or a pair not
        // found in GanZhiTables, give an empty string so list positions still line up with ages.
        for (int age = 1; age <= cycle.maxAge; age++) {
            int startAge = cycle.mapStemToNumber(luStem);
            int baseIndex;
            String pillar;
            if (age >= startAge && (baseIndex = GanZhiTables.indexOf(cycle.mapStemToPair(luStem))) >= 0) {
                pillar = GanZhiTables.sexagenaryNames[StringUtils.offsetMod(age, startAge, baseIndex, 60)];
            } else {
                pillar = "";
            }
            lulist.add(pillar);
        }

        // 马: 从起始年龄起逆推六十甲子
        String maStem=TimeSettings.hourPillar.substring(0, 1);
        ArrayList<String> malist=new ArrayList<String>();
        for (int age = 1; age <= cycle.maxAge; age++) {
            int startAge = cycle.mapStemToNumber(maStem);
            int baseIndex;
            String pillar;
            if (age >= startAge && (baseIndex = GanZhiTables.indexOf(cycle.mapStemToPair(maStem))) >= 0) {
                // Walks backward one pillar per year from baseIndex at startAge, and adding 60
                // before the final modulo keeps the index non-negative. With startAge 3 and
                // baseIndex 10, age 3 gives 10, age 4 gives 9, age 14 gives 59 and age 63 returns
                // to 10.
                pillar = GanZhiTables.sexagenaryNames[(60 - (age - startAge) % 60 + baseIndex) % 60];
            } else {
                pillar = "";
            }
            malist.add(pillar);
        }

        LuMaAdapter adapter = new LuMaAdapter(LuMaForm.this,
                yearPillar,gender,yearFlag,lulist,malist);
        lv.setAdapter(adapter);




    }

    /**
     * The row count is fixed at 120 while the lists hold maxAge entries, so getView checks each
     * list's size before reading it.
     */
    public class LuMaAdapter extends BaseAdapter {
        public int count = 120;
        public ArrayList<String> luNames=null;
        public ArrayList<String> maNames=null;
        public Activity activity = null;
        public String gender = "";
        public int yearStemIndex = 0;
        public int startIndex = 0;

        public LuMaAdapter(Activity a, String yearPillar, String gender,
                           int yearStemIndex,ArrayList<String> lulist,ArrayList<String> malist
        ) {
            this.activity = a;
            this.gender = gender;
            this.yearStemIndex = yearStemIndex;

            this.luNames=lulist;
            this.maNames=malist;

            // Index of the year pillar in the sixty-pillar cycle. Row n shows the pillar n steps
            // later, wrapping at 60; for example, startIndex 58 at position 3 gives index 1.
            this.startIndex = GanZhiTables.indexOf(yearPillar);

        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflated fresh for every row, so the red colour set for a 倒斜 row cannot carry over
            // to another row through a recycled view.
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.luma_list_item, null);

            TextView tvYear = (TextView) convertView
                    .findViewById(R.id.luma_list_item_year);
            TextView tvLu = (TextView) convertView
                    .findViewById(R.id.luma_list_item_lu);
            TextView tvMa = (TextView) convertView
                    .findViewById(R.id.luma_list_item_ma);
            TextView tvMemo = (TextView) convertView
                    .findViewById(R.id.luma_list_item_note);

            StringBuilder tempsb=new StringBuilder("");

            // The label starts with the age, position plus one, and then goes through
            // StringUtils.appendSum with yearStemIndex, which comes from TimeSettings.extraCount.
            tempsb.append(position+1);
            tempsb.append("岁 ");

            StringBuilder yearsb=new StringBuilder();
            yearsb.append(StringUtils.appendSum(this.yearStemIndex, position, tempsb));
            yearsb.append(" ");

            StringUtils.fillLabel(yearsb, GanZhiTables.sexagenaryNames[((startIndex+position))%60], tvYear);


            boolean is_gx=false;

            String luName="";
            String maName="";

            if(position<luNames.size()){
                luName=luNames.get(position);

                // A two-character name is read as stem then branch. The branch, together with
                // gender, picks the life stage appended after it, and an empty name is shown as
                // is.
                if(luName.length()==2){
                    tempsb=new StringBuilder();
                    tempsb.append(luName);
                    tempsb.append(" ");
                    tempsb.append(GanZhiTables.lifeStage(gender,luName.substring(1, 2)));
                    tvLu.setText(tempsb.toString());
                }else{
                    tvLu.setText(luName);
                }


            }

            if(position<maNames.size()){
                maName=maNames.get(position);
                if(maName.length()==2){
                    tempsb=new StringBuilder();
                    tempsb.append(maName);
                    tempsb.append(" ");
                    tempsb.append(GanZhiTables.lifeStage(gender,maName.substring(1, 2)));
                    tvMa.setText(tempsb.toString());
                }else{
                    tvMa.setText(maName);
                }
            }

            // 倒斜 requires both pillars to be present, stems that combine in either order, and
            // branches that combine when checked with the 禄 branch first.
            if(luName.length()==2 && maName.length()==2){
                String gan1=luName.substring(0,1);
                String gan2=maName.substring(0,1);
                String zhi1=luName.substring(1,2);
                String zhi2=maName.substring(1,2);

                if(GanZhiTables.isStemCombine(gan1, gan2)||GanZhiTables.isStemCombine(gan2, gan1)){
                    if(GanZhiTables.isBranchCombine(zhi1,zhi2)){
                        is_gx=true;
                    }
                }
            }

            if(is_gx){
                tvMemo.setText("倒斜");
                tvLu.setTextColor(Color.rgb(240, 10, 10));
                StringUtils.setTextColors(240, 10, 10, tvMa, 240, 10, 10, tvMemo);
            }

            return convertView;

        }

    }


    public static void closeActivity(LuMaForm a) {

        a.finish();// 关闭当前活动页
    }

    public static void openNoteForm(LuMaForm a) {


        // Set before startActivity so the shared static value is in place when the note screen
        // starts.
        ReportText.content = "luma";

        Intent intent = new Intent(a, NoteForm.class);



        a.startActivity(intent);
    }


}
