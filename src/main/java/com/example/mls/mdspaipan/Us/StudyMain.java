/*
 * Serves as the study hub screen, with entries for base, skill and sample articles, practice
 * exercises and experts. onCreate wires the entry layouts and the back button, calls
 * LoginManager.checkArticleExpiry, and shows a "new" badge for each LoginManager flag that is set.
 * The static show* helpers for base, skill, sample and exercise each store an access time through
 * NetParamStore under their own key, clear the matching LoginManager flag, hide their badge and
 * start the target screen. ArticListView receives a_type 1, 2 or 3 for base, skill or sample
 * articles.
 */
package com.example.mls.mdspaipan.Us;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings2.AppState;
import app.settings.LoginManager;
import app.settings.NetParamStore;

import com.example.mls.mdspaipan.R;

public class StudyMain extends Activity {

    public LinearLayout baseLayout;
    public RelativeLayout skillLayout;
    public LinearLayout sampleLayout;
    public LinearLayout expertLayout;
    public LinearLayout exerciseLayout;
    public TextView baseNewText;
    public TextView skillNewText;
    public TextView sampleNewText;
    /**
     * Like the other public fields, this is assigned in onCreate and read by the static helpers
     * through their parent argument.
     */
    public TextView practiceNewText=null;//练习中心，新增练习

    public static void showBaseArticles(StudyMain parent) {
        // listMode is reset to 0 before each article list opens, and again at the end of onCreate.
        AppState.listMode=0;
        try {
            // If storing the timestamp throws, the flag is not cleared, but the badge is still
            // hidden and the list still opens.
            NetParamStore.updateArticlesAccessTime(parent, "lBaseArticAT", LoginManager.limitStamp);
            LoginManager.checked=false;
        }catch(Exception ex) {
            ex.printStackTrace();
        }
        // GONE removes the badge from the layout, while the exercise badge below uses INVISIBLE,
        // which keeps its space.
        parent.baseNewText.setVisibility(View.GONE);
        Intent intent = new Intent(parent, ArticListView.class);
        intent.putExtra("a_type", 1);
        parent.startActivity(intent);
    }
    public static void showExerciseList(StudyMain parent) {
        try {
            NetParamStore.updateArticlesAccessTime(parent, "lPracticeAT", LoginManager.practiceLimit);
            LoginManager.practiceExpired=false;
        }catch(Exception ex) {
            ex.printStackTrace();
        }
        parent.practiceNewText.setVisibility(View.INVISIBLE);
        parent.startActivity(new Intent(parent, PracticeListView.class));
    }
    public static void showSkillArticles(StudyMain parent) {
        try {
            NetParamStore.updateArticlesAccessTime(parent, "lSkillArticAT", LoginManager.skillLimit);
            LoginManager.skillExpired = false;
        }catch(Exception ex) {
            ex.printStackTrace();
        }
        parent.skillNewText.setVisibility(View.GONE);
        AppState.listMode=0;
        Intent intent = new Intent(parent, ArticListView.class);
        intent.putExtra("a_type", 2);
        parent.startActivity(intent);
        Log.v("test", "showSkillList");

    }
    public static void showSampleArticles(StudyMain parent) {
        try {
            NetParamStore.updateArticlesAccessTime(parent, "lSampleArticAT", LoginManager.sampleLimit);
            LoginManager.sampleExpired=false;
        }catch(Exception ex) {
            ex.printStackTrace();
        }
        parent.sampleNewText.setVisibility(View.GONE );
        AppState.listMode=0;
        Intent intent = new Intent(parent, ArticListView.class);
        intent.putExtra("a_type",3);
        parent.startActivity(intent);
    }
    /**
     * No access time is stored and no badge changes for the expert list.
     */
    public static void showExpertList(StudyMain parent) {
        parent.startActivity(new Intent(parent, ExpertList.class));
    }
    public static void closeStudy(StudyMain parent) {
        parent.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_main);

        ImageView back = (ImageView) findViewById(R.id.activity_study_main_title_back_iv);

        baseLayout = (LinearLayout) findViewById(R.id.activity_study_main_base_ll);
        skillLayout = (RelativeLayout) findViewById(R.id.activity_study_main_skill_ll);
        sampleLayout = (LinearLayout) findViewById(R.id.activity_study_main_sample_ll);
        expertLayout = (LinearLayout) findViewById(R.id.activity_study_main_expert_ll);
        // The exercise entry uses an id from a different naming prefix than the other entries in
        // this layout.
        exerciseLayout = (LinearLayout) findViewById(R.id.sel_op_view_excise_ll);

        baseNewText = (TextView) findViewById(R.id.activity_study_main_base_new_tv);
        skillNewText = (TextView) findViewById(R.id.activity_study_main_skill_new_tv);
        sampleNewText= (TextView) findViewById(R.id.activity_study_main_sample_new_tv);
        practiceNewText=(TextView)findViewById(R.id.activity_study_main_prctice_new_tv);
        baseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBaseArticles(StudyMain.this);
            }
        });

        skillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSkillArticles(StudyMain.this);
            }
        });

        sampleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSampleArticles(StudyMain.this);
            }
        });

        expertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExpertList(StudyMain.this);
            }
        });
        exerciseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExerciseList(StudyMain.this);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeStudy(StudyMain.this);
            }
        });
        // The expiry check must run before the flags below are read, because the badges are set
        // from its results.
        LoginManager.checkArticleExpiry(this);
        // Base articles use the checked flag, while the other three sections use their *Expired or
        // practiceExpired flags.
        if (LoginManager.checked) {
            baseNewText.setVisibility(View.VISIBLE);// 基础文章需要提示
        } else {
            baseNewText.setVisibility(View.INVISIBLE);
        }
        if (LoginManager.skillExpired) {
            skillNewText.setVisibility(View.VISIBLE);//技能文章需要提示
        } else {
            skillNewText.setVisibility(View.INVISIBLE);
        }
        if (LoginManager.sampleExpired) {
            sampleNewText.setVisibility(View.VISIBLE);//实例文章需要提示
        } else {
            sampleNewText.setVisibility(View.INVISIBLE);
        }
        if (LoginManager.practiceExpired) {
            practiceNewText.setVisibility(View.VISIBLE);//新增的排盘练习需要提示
        } else {
            practiceNewText.setVisibility(View.INVISIBLE);
        }
        AppState.listMode=0;
    }
}
