/*
 * Scales a TextView's text size or an ImageView's size by a fixed 0.95 step, up or down, or by the
 * static fontScale. loadFontScale returns the saved scale, defaulting to 1, without assigning
 * fontScale.
 */
package app.teltebex.ui;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FontScaleHelper {
    public static float fontScale = 1f;

    public static float loadFontScale(Context context) {
        return context.getSharedPreferences("app_font", Context.MODE_PRIVATE)
                .getFloat("lyy_font_scale_dt", 1f);
    }

    public static void applyTextScale(TextView tv, int type) {
        if (tv == null) {
            return;
        }
        float size = tv.getTextSize();
        if (type == 1) {
            // getTextSize is in pixels, hence COMPLEX_UNIT_PX below. Type 1 divides by 0.95, so
            // 20px becomes about 21.05px, while type 2 gives 19px.
            size /= 0.95f;
        } else if (type == 2) {
            size *= 0.95f;
        } else if (type == 0) {
            size *= fontScale;
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public static void applyImageScale(ImageView iv, int type) {
        int w;
        int h;
        if (iv == null) {
            return;
        } else {
            w = iv.getWidth();
            h = iv.getHeight();
        }
        Log.v("test", "setImageViewScale width " + w + ",height " + h);
        // Compound assignment casts back to int and truncates: a 100px width becomes 105 for type
        // 1 and 95 for type 2. Before layout, getWidth and getHeight return 0.
        if (type == 1) {
            w /= 0.95f;
            h /= 0.95f;
        } else if (type == 2) {
            w *= 0.95f;
            h *= 0.95f;
        } else if (type == 0) {
            h *= fontScale;
            w *= fontScale;
        }
        iv.setLayoutParams(new LinearLayout.LayoutParams(w, h));
    }
}
