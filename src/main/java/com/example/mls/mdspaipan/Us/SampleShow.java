/*
 * Loads one shared sample by its s_id and shows its birth data and notes. onCreate binds the
 * views, shows a save button only when AppState.origin is 5, and posts the id with the login codes
 * to QuerySingShareSample. onSucceeded parses the reply into sampleData, sets dataLoaded and fills
 * the views, while a failed request or bad reply ends in showNetworkError. The save click waits
 * for dataLoaded, then confirms through SampleShowListener or SampleShowCloseListener;
 * saveToFavorites copies sampleData into a UserProfile for SavedUserDb and closes the screen on
 * success.
 */
package com.example.mls.mdspaipan.Us;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import app.settings2.AppState;
import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.settings.SavedItem;
import app.settings.SavedUserDb;
import app.paipan.core.base.listeners.SampleDetail;
import app.ui.listeners2.SampleShowCloseListener;
import app.ui.listeners2.SampleShowListener;
import app.ui.listeners2.UserProfile;

import app.util.StringUtils;

import com.example.mls.mdspaipan.R;

import org.json.JSONObject;

public class SampleShow extends NetworkActivity
{
    /**
     * -1 means no id; it stays -1 when the intent lacks "s_id", and then no request is sent.
     */
    public int sampleId = -1;
    /**
     * Null until a reply parses fully; the save click and saveToFavorites read it.
     */
    public SampleDetail sampleData = null;
    /**
     * Reset to false in onCreate and set true only after sampleData holds parsed data; the save
     * click checks it first.
     */
    public boolean dataLoaded;
    /**
     * Bound in onCreate through findViewById and written only by onSucceeded.
     */
    public TextView bothTimeText, sexText, titleNameText;
    public TextView familyText, educationText, professionText, marriageText;
    public TextView richText, luckText, liuyearText, otherText, analysisText;

    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void onSucceeded(int requestCode)
    {
        StringUtils.logDebug("oPostSucced", responseText, "test");
        // A null reply is handled like a network failure.
        if(responseText == null)
        {
            showNetworkError();
            return;
        }

        // Filled in place and set to null on any failure, so the single check after the try
        // handles every error path.
        SampleDetail data = new SampleDetail();
        try
        {
            JSONObject jsonObjet = new JSONObject(responseText);
            int code = jsonObjet.getInt("r_code");

            // A non-zero r_code runs the login handler and also shows the network error toast
            // below, because data becomes null.
            if(code != 0)
            {
                LoginManager.handleLoginError(code, this);
                data = null;
            }
            else
            {
                // Every key read here must exist with the right type, otherwise the catch sets
                // data to null and nothing is shown.
                data.userId			= jsonObjet.getString("s_u_id");  //用户ID(手机号)/空
                data.name			= jsonObjet.getString("u_name");  //姓名
                data.sex		    = jsonObjet.getInt("u_sex");  //性别
                data.birthYear		= jsonObjet.getInt("u_yal_both_year");	//阳历年
                data.birthMonth		= jsonObjet.getInt("u_yal_both_month");	//阳历月
                data.birthDay		= jsonObjet.getInt("u_yal_both_day");	//阳历日
                data.birthHour		= jsonObjet.getInt("u_yal_both_hour");	//阳历时
                data.birthMinute    = jsonObjet.getInt("u_yal_both_minute");	//阳历分
                data.lunarBirthday  = jsonObjet.getString("u_nl_bothday");  //农历出生(#间隔)
                data.lunarCalendar  = jsonObjet.getInt("u_yangli"); //1阳历，0农历
                data.realSolarTime  = jsonObjet.getInt("u_real_time");  //1用真太阳时，0不用
                data.realCity       = jsonObjet.getString("u_real_city");
                data.leapMonth      = jsonObjet.getInt("u_month_run");  //1闰月，0不是
                data.earlyHour      = jsonObjet.getInt("u_zaowan_time");    //1早子时，0晚子时
                data.summerTime     = jsonObjet.getInt("u_summer_time");    //1夏令时，0正常时间
                // The value is discarded, but a missing key still fails the whole parse.
                jsonObjet.getLong("u_s_time");  //创建和收藏时间
                String bz           = jsonObjet.getString("u_bz");  //备注

                // u_bz holds a JSON object encoded as a string and is parsed a second time;
                // invalid JSON or any of the nine keys missing rejects the whole reply.
                JSONObject subObject = new JSONObject(bz);
                data.family         = subObject.getString("u_family");
                data.education      = subObject.getString("u_education");
                data.profession     = subObject.getString("u_profession");
                data.marriage       = subObject.getString("u_marriage");
                data.wealth         = subObject.getString("u_rich");
                data.luck           = subObject.getString("u_luck");
                data.liuYear        = subObject.getString("u_liuyear");
                data.other          = subObject.getString("u_other");
                data.analysis       = subObject.getString("u_analysize");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            data = null;
        }

        if(data == null)    // 发生错误
        {
            showNetworkError();
            return;
        }

        // Stored before dataLoaded is set, so a save click never sees a half-filled sample.
        sampleData = data;
        dataLoaded = true;

        //阳历出生时间 24小时
        String bothTime = "阳历" + data.birthYear + "年" + data.birthMonth + "月"
                + data.birthDay + "日" + data.birthHour + "时" + data.birthMinute + "分\n";

        //农历出生时间，农历按照#对年月日进行分割
        String[] lunarItems = data.lunarBirthday.split("#");
        // With 1990, 5, 3, 8 and 30 the first line reads "阳历1990年5月3日8时30分". A lunar string
        // "1990#4#9" has three parts and shows as "农历1990年4月9日"; any other count, e.g. "1990#4",
        // falls back to "农历1990-4". Trailing empties are dropped, so "1990#4#" counts as two
        // parts.
        if(lunarItems.length == 3)
            bothTime += "农历" + lunarItems[0] + "年" + lunarItems[1] + "月" + lunarItems[2] + "日";
        else
            bothTime += "农历" + data.lunarBirthday.replace("#", "-");

        // 0 gives 女 and any other value 男.
        String sex = (data.sex == 0) ? "女" : "男";  //性别

        //标题姓名，大于5则只显示5
        String title = data.name;
        // Length counts UTF-16 units, so a six-character name keeps its first five.
        if(title.length() > 5)
            title = title.substring(0, 5);

        //设置所有数据
        bothTimeText.setText(bothTime);
        sexText.setText(sex);
        titleNameText.setText(title);

        familyText.setText(data.family);
        educationText.setText(data.education);
        professionText.setText(data.profession);
        marriageText.setText(data.marriage);
        richText.setText(data.wealth);
        luckText.setText(data.luck);
        liuyearText.setText(data.liuYear);
        otherText.setText(data.other);
        analysisText.setText(data.analysis);
    }

    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void onFailed(int requestCode)
    {
        // Any failed request shows the same toast as a bad reply; the fields are left as they
        // were.
        showNetworkError();
    }

    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_show);

        //--------------------------------------------------------------------------------------------------------------
        // 设置事件

        ImageView backButton = (ImageView) findViewById(R.id.sample_show_title_back_iv);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closes through the static helper, which other classes can also call with this
                // activity.
                finishActivity(SampleShow.this);
            }
        });

        //--------------------------------------------------------------------------------------------------------------
        // 根据页面数据来源判断是否显示收藏按钮
        // 只有来源于同日八字列表的案例（5）才显示收藏按钮

        ImageView saveButton = (ImageView) findViewById(R.id.sample_show_title_save_tv);
        boolean shouldSave = (AppState.origin == 5);
        // For any other origin the button is neither made visible here nor given a click handler.
        if(shouldSave)
        {
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // 数据未加载完成时不处理
                    if(!dataLoaded)
                        return;

                    // userId comes from "s_u_id"; a match with the logged-in mobile gets a message
                    // saying it is the user's own share. The two branches differ only in message
                    // and positive-button listener, and "不收藏" has no listener, so it just closes
                    // the dialog.
                    if(sampleData.userId.equals(LoginManager.mobile))
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SampleShow.this);
                        builder.setMessage("这是你自己分享的案例，还需要收藏吗？");
                        builder.setPositiveButton("收藏", new SampleShowListener(SampleShow.this));
                        builder.setNegativeButton("不收藏", null);
                        builder.show();
                    }
                    else
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SampleShow.this);
                        builder.setMessage("收藏此案例？");
                        builder.setPositiveButton("收藏", new SampleShowCloseListener(SampleShow.this));
                        builder.setNegativeButton("不收藏", null);
                        builder.show();
                    }
                }
            });
        }

        //--------------------------------------------------------------------------------------------------------------
        // 获取界面元素

        bothTimeText = (TextView) findViewById(R.id.sample_show_u_bothtime_tv);
        sexText = (TextView) findViewById(R.id.sample_show_u_sex_tv);
        titleNameText = (TextView) findViewById(R.id.sample_show_title_name_tv);

        familyText = (TextView) findViewById(R.id.sample_show_u_familly_tv);
        educationText = (TextView) findViewById(R.id.sample_show_u_education_tv);
        professionText = (TextView) findViewById(R.id.sample_show_u_profession_tv);
        marriageText = (TextView) findViewById(R.id.sample_show_u_marrage_tv);
        richText = (TextView) findViewById(R.id.sample_show_u_rich_tv);
        luckText = (TextView) findViewById(R.id.sample_show_u_luck_tv);
        liuyearText = (TextView) findViewById(R.id.sample_show_u_liuyear_tv);
        otherText = (TextView) findViewById(R.id.sample_show_u_other_tv);
        analysisText = (TextView) findViewById(R.id.sample_show_u_analysize_tv);

        // Set before the request is sent; clicks run on the UI thread after onCreate returns, so
        // they see false until onSucceeded sets it.
        dataLoaded = false;

        //--------------------------------------------------------------------------------------------------------------
        // 获取数据

        Intent intent = getIntent();
        if(intent != null)
        {
            // getIntExtra returns -1 when the extra is missing, which matches the sentinel checked
            // next.
            sampleId = intent.getIntExtra("s_id", -1);
        }

        // An invalid id shows "数据错误" and sends no request, so the views stay unfilled.
        if(sampleId < 0)
        {
            Toast.makeText(SampleShow.this, "数据错误", Toast.LENGTH_SHORT).show();
            return;
        }

        //--------------------------------------------------------------------------------------------------------------

        String url = client.baseUrl + "/bzpp/user/QuerySingShareSample";
        String mobile = LoginManager.mobile;
        // Without saved login codes the method returns silently and nothing is requested.
        SavedItem login = LoginManager.getSavedItem(client.context);
        if(login == null)
            return;
        // Builds a form-style body of four key=value pairs joined by "&", ending with the id, e.g.
        // "...&s_id=42".
        String dataToSend = "u_id=" + mobile + "&u_dc_l=" + login.longCode + "&u_dc_s=" + login.shortCode
                + "&s_id=" + sampleId;

        // Request code 0; onSucceeded and onFailed handle the result without checking the code.
        sendRequestWithDialog(0, url, dataToSend, "正在加载...");
    }

    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void onFetchSucceeded(int requestCode)
    {
    }

    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void onFetchFailed(int requestCode)
    {
    }

    //--------------------------------------------------------------------------------------------------------------

    public final void showNetworkError()
    {
        // Shared by onFailed and by every error path of onSucceeded.
        Toast.makeText(this, "网络故障", Toast.LENGTH_SHORT).show();
    }

    //--------------------------------------------------------------------------------------------------------------

    public static void finishActivity(SampleShow context)
    {
        // Static so listener classes given this activity can close it.
        context.finish();
    }

    //--------------------------------------------------------------------------------------------------------------

    public static void saveToFavorites(SampleShow context)
    {
        SavedUserDb db = new SavedUserDb(context);
        UserProfile user = null;
        // Fields are copied only when sampleData is set.
        if(context.sampleData != null)
        {
            user = new UserProfile();
            user.name = context.sampleData.name;
            user.family = context.sampleData.family;
            user.education = context.sampleData.education;
            user.profession = context.sampleData.profession;
            user.marriage = context.sampleData.marriage;
            user.wealth = context.sampleData.wealth;
            user.luck = context.sampleData.luck;
            user.liuYear = context.sampleData.liuYear;
            user.other = context.sampleData.other;
            user.analysis = context.sampleData.analysis;
            user.sortOrder = 1;

            user.sex = context.sampleData.sex;
            user.birthYear = context.sampleData.birthYear;
            user.birthMonth = context.sampleData.birthMonth;
            user.birthDay = context.sampleData.birthDay;
            user.birthHour = context.sampleData.birthHour;
            user.birthMinute = context.sampleData.birthMinute;

            // Used as defaults for any lunar part missing from the "#" string; a non-numeric part
            // keeps its default, as do the parts after it.
            user.lunarYear = 2017;
            user.lunarMonth = 1;
            user.lunarDay = 1;
            // "1990#4#9" gives year 1990, month 4 and day 9; "1990#4" gives 1990 and 4, and the
            // day keeps its default 1.
            String[] items = context.sampleData.lunarBirthday.split("#");
            if(items != null)
            {
                try
                {
                    if(items.length >= 1)
                        user.lunarYear = Integer.parseInt(items[0]);
                    if(items.length >= 2)
                        user.lunarMonth = Integer.parseInt(items[1]);
                    if(items.length >= 3)
                        user.lunarDay = Integer.parseInt(items[2]);
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }

            // Each flag is true only when the stored value is exactly 1, e.g. leapMonth 1 becomes
            // true while 0 or 2 become false.
            user.lunarCalendar = (context.sampleData.lunarCalendar == 1);
            user.leapMonth = (context.sampleData.leapMonth == 1);
            user.realSolarTime = (context.sampleData.realSolarTime == 1);

            user.earlyHour = (context.sampleData.earlyHour == 1);
            user.summerTime = (context.sampleData.summerTime == 1);
            user.realCity = context.sampleData.realCity;
        }

        // A negative return from saveUser counts as failure and keeps the screen open; otherwise a
        // success toast is shown and this detail screen finishes.
        long index = db.saveUser(user);
        if(index < 0)
            Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
        else
        {
            Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
            context.finish();
        }
    }

    //--------------------------------------------------------------------------------------------------------------
}
