/*
 * Keeps one user text-zoom factor in the "app_font" preferences and mirrors it in the static
 * fontScale field. The increase and decrease methods step the stored value by a factor of 0.95 and
 * update the field. restoreFontScale reloads the field, and applyFontScale resizes a TextView from
 * its current pixel size.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Global user font zoom; reads/writes `font_scale_dt` and applies it to TextViews.
 */
public class FontScale {
    /**
     * This is a process-wide copy of the stored factor. It stays 1.0 until restoreFontScale or a
     * step method runs.
     */
    public static float fontScale = 1.0f;

    public static void increaseFontScale(Context context) {
        // Dividing by 0.95 undoes one decrease step: 1.0 becomes about 1.0526, and a following
        // decrease brings it back to 1.0.
        float val = loadFontScale(context) / 0.95f;
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_font", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putFloat("font_scale_dt", val);
        // commit writes synchronously, so a loadFontScale call made right after this sees the new
        // value.
        editor.commit();
        fontScale = val;

        Log.v("test",("addFontSizeScale ") + fontScale);
    }

    public static void decreaseFontScale(Context context) {
        float val = loadFontScale(context) * 0.95f;
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_font", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putFloat("font_scale_dt", val);
        editor.commit();
        fontScale = val;

        Log.v("test",("subFontSizeScale ") + fontScale);
    }

    public static float loadFontScale(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_font", Context.MODE_PRIVATE);
        //getFloat()第二个参数为缺省值，如果preference中不存在该key，将返回缺省值
        return sharedPreferences.getFloat("font_scale_dt", 1.0f);
    }

    public static void restoreFontScale(Context context) {
        fontScale = loadFontScale(context);
    }

    /**
     * Modes 1 and 2 step the size by one factor, mode 0 multiplies by fontScale, and any other
     * mode keeps the size. Each call starts from the view's current size, e.g. 40 px with
     * fontScale 1.0526 becomes about 42.1 px.
     */
    public static void applyFontScale(TextView textView, int mode) {
        if (textView == null) return;

        float fontSize = textView.getTextSize();
        if (mode == 1) {
            fontSize = fontSize / 0.95f;
        } else if (mode == 2) {
            fontSize = fontSize * 0.95f;
        } else if (mode == 0) {
            fontSize = fontSize * fontScale;
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);//刷新字体大小
    }
}
