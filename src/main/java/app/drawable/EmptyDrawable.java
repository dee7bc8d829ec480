/*
 * A Drawable that paints nothing, ignores alpha and color filters, and reports PixelFormat.UNKNOWN
 * as its opacity.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;

/** An empty {@link android.graphics.drawable.Drawable}. */
public class EmptyDrawable extends BaseDrawable {

    @Override
    public void draw(Canvas canvas) {}

    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(ColorFilter colorFilter) {}

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
