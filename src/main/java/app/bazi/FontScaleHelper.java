/*
 * Reads a saved font-scale multiplier and resizes a TextView in place, either by a 5% step or by
 * the static fontScale. getFontScale only reads preferences and never assigns fontScale, so a
 * caller must set that field before using action 0.
 */
package app.bazi;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 字体大小助手类，读取紫微字体缩放比例并提供字体动态调节功能
 */
public class FontScaleHelper {
    /** 字体缩放倍率 */
    public static float fontScale = 1f;

    /**
     * 获取紫微字号缩放比例
     * @param context 上下文
     * @return 字号倍率
     */
    public static float getFontScale(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_font", Context.MODE_PRIVATE);
        // Falls back to 1.0 when nothing was saved, which leaves sizes unchanged.
        return prefs.getFloat("zw_font_scale_dt", 1.0f);
    }

    /**
     * 调节文字尺寸
     * @param textView 目标文本组件
     * @param action 目标动作：0 按缩放倍率调整、1 变大、2 变小
     */
    public static void adjustTextSize(TextView textView, int action) {
        if (textView == null) {
            return;
        }

        float textSize = textView.getTextSize();
        if (action == 1) {
            // Dividing by 0.95 undoes a step down exactly, so 20px becomes about 21.05px and back
            // to 20px.
            textSize /= 0.95f;
        } else if (action == 2) {
            textSize *= 0.95f;
        } else if (action == 0) {
            textSize *= fontScale;
        }

        // 设置新字号，像素单位
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
