/*
 * Shows the bitmap carried in a message's obj in the image view, and first calls the listener's
 * onStart when that bitmap is non-null with a positive height.
 */
package app.settings;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

public final class BitmapHandler extends Handler {

	public final LifecycleListener callback;
	public final ImageView imageView;

	public BitmapHandler(LifecycleListener callback, ImageView imageView) {
		this.callback = callback;
		this.imageView = imageView;
	}

	@Override
	public void handleMessage(Message message) {
		if (message == null) {
			return;
		}
		Bitmap bmp = (Bitmap) message.obj;
		if (bmp != null) {
			if (bmp.getHeight() > 0) {
				this.callback.onStart();
			}
		}

		imageView.setImageBitmap(bmp);
	}
}
