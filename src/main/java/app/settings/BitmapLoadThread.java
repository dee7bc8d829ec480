package app.settings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

/**
 * Loads an image (the server's image codes) on a worker thread and hands the bitmap, or null when
 * the load fails, to the handler in message.obj.
 */
public class BitmapLoadThread extends Thread {
	public final String url;
	public final Handler handler;

	public BitmapLoadThread(String url, Handler handler) {
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		byte[] data = ApiClient.load(url);
		// Both a failed download (null data) and bytes that cannot be decoded give null, so the
		// handler must accept a null bitmap.
		Bitmap bmp = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		Message message = handler.obtainMessage();
		message.obj = bmp;
		handler.sendMessage(message);
	}
}
