/*
 * Computes and displays a western chart for one birth time. The date and time come from intent
 * extras, and AppHelpers.westernPositions turns them plus a location into SkyPosition entries. The
 * same list goes to the ZodiacWheelView for drawing and to showPlanetInfo for a text summary. The
 * first chart uses fixed coordinates and hides the ascendant. Pressing the query view recomputes
 * from the two typed coordinates and shows the ascendant in both the wheel and the text.
 */
package com.example.mls.mdspaipan.astrology;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.astro.CalendarDate;
import app.astro.SkyPosition;
import app.astro.ZodiacUtils;

import com.example.mls.mdspaipan.R;

import java.util.List;

public class SimpleAstrologyCicleView extends Activity {
    public ZodiacWheelView wheelView;
    public TextView infoText;
    public EditText longitudeInput;
    public EditText latitudeInput;
    public boolean ascendantQueried;


    public static void closeActivity(SimpleAstrologyCicleView a) {
        a.finish();
    }
    /**
     * The birth fields are filled once in onCreate and reused by the query handler to rebuild the
     * same CalendarDate.
     */
    public int birthYear=0;
    public int birthMonth=0;
    public int birthDay=0;
    public int birthHour=0;
    public int birthMinute=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.astrology_cicle_info);
        Intent i = getIntent();
        // A missing extra falls back to the default given here, so launching without extras still
        // draws a chart from these fixed values.
        if ( i!= null) {
            birthYear=i.getIntExtra("year",1978);
            birthMonth=i.getIntExtra("month",10);
            birthDay=i.getIntExtra("day",8);
            birthHour=i.getIntExtra("hour",4);
            birthMinute=i.getIntExtra("minute",20);
        }
        ImageView back=(ImageView) findViewById(R.id.xzp_view_title_back_iv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity(SimpleAstrologyCicleView.this);
            }
        });
        wheelView = (ZodiacWheelView) findViewById(R.id.zodiac_wheel);
        infoText = (TextView) findViewById(R.id.info_text);

        longitudeInput = (EditText) findViewById(R.id.xzp_view_wwd_et);
        latitudeInput = (EditText) findViewById(R.id.xzp_view_jd_et);
// 設置出生數據（年,月,日,時,分）
        CalendarDate birth = new CalendarDate(
                birthYear, birthMonth, birthDay,
                birthHour, birthMinute
        );
        // 示例使用北京經緯度
        double latitude = 39.9042;
        // The initial chart is computed from these two fixed coordinates, not from the input
        // fields.
        double longitude = 116.4074;
        List<SkyPosition> res = AppHelpers.westernPositions(birth, latitude, longitude);
        wheelView.setPlanets(res);
        // The header uses the first entry, so westernPositions must return at least one. Its
        // in-sign degrees plus 30 per sign index (e.g. index 4 and 12.5 gives 132.5) are passed to
        // ZodiacUtils.indexForDegrees to pick the sign name.
        double fz =  res.get(0).degrees + ZodiacUtils.signIndexOf(res.get(0).place) * 30;
        // 根据度数判断属于哪个星座
        int zi = ZodiacUtils.indexForDegrees(fz);
        String zdName = ZodiacUtils.signNames[zi];
        String zdcx = res.get(0).house;
        wheelView.setCurrentZodiacInfo(zdName + " " + zdcx);
        // The ascendant stays hidden on the wheel and in the text until the user queries with
        // their own coordinates.
        wheelView.setShowAscendant(false);
        showPlanetInfo(res, false);
        TextView query = (TextView) findViewById(R.id.xzp_view_query_tv);
        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The first field is parsed as longitude, the second as latitude, and they are
                    // passed to AppHelpers.westernPositions in that order, unlike the call above.
                    double lon = Double.parseDouble(longitudeInput.getText().toString());
                    double lat = Double.parseDouble(latitudeInput.getText().toString());

                    // 创建出生时间
                    CalendarDate bi = new CalendarDate(
                            birthYear, birthMonth, birthDay,
                            birthHour, birthMinute
                    );
                    List<SkyPosition> newResult = AppHelpers.westernPositions(bi, lon, lat);
                    wheelView.setPlanets(newResult);
                    wheelView.setShowAscendant(true);
                    ascendantQueried = true;
                    showPlanetInfo(newResult, true);


                    wheelView.invalidate();
                } catch (NumberFormatException e) {
                    // Empty or non-numeric input throws before the wheel is touched, so the
                    // previous chart stays and only this hint is appended.
                    infoText.append("\n\n请输入有效的经纬度数值");
                }
            }
        });
    }


    /**
     * Rebuilds the whole summary on each call and replaces infoText, which also removes any hint
     * appended earlier.
     */
    public final void showPlanetInfo(List<SkyPosition> result, boolean showAscendant) {
        StringBuilder sb = new StringBuilder();
        sb.append("行星位置信息:\n\n");
        for (SkyPosition p : result) {
            // The Ascendant check here is case-sensitive, while the switch below lowercases the
            // name; a name outside the switch shows its original text in the brackets.
            if (!showAscendant && p.name.equals("Ascendant")) continue;
            String cn = p.name;
            switch (p.name.toLowerCase()) {
                case "ascendant": cn = "上升点"; break;
                case "sun": cn = "太阳"; break;
                case "moon": cn = "月亮"; break;
                case "mercury": cn = "水星"; break;
                case "venus": cn = "金星"; break;
                case "mars": cn = "火星"; break;
                case "jupiter": cn = "木星"; break;
                case "saturn": cn = "土星"; break;
                case "uranus": cn = "天王星"; break;
                case "neptune": cn = "海王星"; break;
                case "pluto": cn = "冥王星"; break;
            }
            sb.append(p.name + "(" + cn + ")");
            sb.append(" : ");
            double fz =  p.degrees + ZodiacUtils.signIndexOf(p.place) * 30;
            // 根据度数判断属于哪个星座
            int zi = ZodiacUtils.indexForDegrees(fz);
            String zdName = ZodiacUtils.signNames[zi];
            sb.append(zdName);
            sb.append(" ");
            // Only the in-sign degrees are printed, so 12.5 in Leo shows as 12.5 rather than
            // 132.5.
            sb.append(String.format("%.1f", p.degrees));
            sb.append("°\n");
            sb.append("  特质: ").append(p.sign).append("\n");
            sb.append("  日期: ").append(p.house).append("\n\n");
        }
        infoText.setText(sb.toString());
    }
}
