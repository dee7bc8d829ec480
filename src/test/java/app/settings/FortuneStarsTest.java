package app.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shen-sha list that the BaZi chart shows under each pillar, with the built-in settings. */
@RunWith(RobolectricTestRunner.class)
public class FortuneStarsTest {

    @Test
    public void pillarsGetTheirStars() {
        FortuneStars chart = new FortuneStars(1, "甲子", "丙寅", "甲午", "辛未", "",
                RuntimeEnvironment.getApplication());
        // 甲 day: 禄 at the 寅 month, 天乙 at the 未 hour
        assertTrue(chart.getMonthStars(false).contains("禄神"));
        assertTrue(chart.getHourStars(false).contains("天乙"));
        assertFalse(chart.getYearStars(false).contains("天乙"));
        assertTrue(chart.getHourStarsText(false).contains("天乙"));
    }

    @Test
    public void guoYinDoesNotFollowTianChu() {
        // 甲 year and day: 天厨 at 巳 (the hour), 国印 at 戌, which the chart lacks
        FortuneStars chart = new FortuneStars(1, "甲子", "丙寅", "甲午", "己巳", "",
                RuntimeEnvironment.getApplication());
        assertTrue(chart.getHourDetailedStars(false).contains("天厨"));
        assertFalse(chart.getHourDetailedStars(false).contains("国印"));
    }

    @Test
    public void guLuanLevelTwoNeedsBothPillars() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_set", 0).edit()
                .putString("shensha_str", "[{\"ss_name\":\"孤鸾\",\"ss_op\":2,\"ss_show\":true}]").commit();
        // 戊午 day (listed): a 癸丑 hour (not listed) gives no 孤鸾, a 壬子 hour (listed) does
        assertFalse("孤鸾 with a 癸丑 hour", new FortuneStars(1, "甲子", "丙寅", "戊午", "癸丑", "",
                RuntimeEnvironment.getApplication()).getSecondaryStars(false).contains("孤鸾"));
        assertTrue(new FortuneStars(1, "甲子", "丙寅", "戊午", "壬子", "",
                RuntimeEnvironment.getApplication()).getSecondaryStars(false).contains("孤鸾"));
    }
}
