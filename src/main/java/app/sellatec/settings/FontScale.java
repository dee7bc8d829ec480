/*
 * Static helpers for text size: one reads a saved scale from the private "app_font" preferences,
 * and the other steps a TextView's pixel size up or down.
 */
package app.sellatec.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

/**
 * 字体缩放工具。
 */
public class FontScale {

    /**
     * Shared and mutable across all callers. It affects only scaleLevel 0.
     */
    public static float defaultScale = 1.0f;

    /** 读取保存的字体缩放比例，默认 1.0 */
    public static float getFontScale(Context context) {
        SharedPreferences sp = context.getSharedPreferences("app_font", Context.MODE_PRIVATE);
        // Returns 1.0 when the key has never been saved.
        return sp.getFloat("qm_font_scale_dt", 1.0f);
    }

    /**
     * 应用字体缩放到 TextView
     * @param tv       要设置的 TextView
     * @param scaleLevel 1=放大一档, 2=缩小一档, 0=乘以 defaultScale, 其他不变
     */
    public static void applyFontScale(TextView tv, int scaleLevel) {
        if (tv == null) return;
        float textSize = tv.getTextSize();
        if (scaleLevel == 1) {
            // Dividing by 0.95 exactly undoes multiplying by it. So 20px goes up to about 21.05px,
            // and one step down returns it to 20px.
            textSize /= 0.95f;
        } else if (scaleLevel == 2) {
            textSize *= 0.95f;
        } else if (scaleLevel == 0) {
            textSize *= defaultScale;
        }
        // getTextSize returns pixels, so the size is written back in pixel units to avoid scaling
        // by density a second time.
        tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
