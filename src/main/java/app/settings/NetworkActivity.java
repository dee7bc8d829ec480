/*
 * Base screen that runs one HTTP call at a time on a background thread and reports the outcome on
 * the UI thread. Each request method checks and sets busy, stores requestCode, optionally shows
 * progressDialog, and starts a thread. That thread leaves the reply in responseText and posts a
 * message code to handler. UiHandler clears busy, dismisses the dialog for the dialog codes, and
 * calls one of the four abstract callbacks. Subclasses read responseText inside those callbacks.
 */
package app.settings;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络通信Activity
 */
public abstract class NetworkActivity extends Activity {
	
	public Dialog progressDialog = null;

	/**
	 * client is declared before its two aliases so that both are initialised to this same
	 * instance. Moving it below them would leave them null.
	 */
	public ApiClient  client = new ApiClient(this);
	/** The same client, under the names some screens' listeners read. */
	public ApiClient  apiClient = client;
	public ApiClient  api = client;
	/**
	 * Written by the worker threads and read in the callbacks. Null marks a failed post, fetch or
	 * upload.
	 */
	public String    responseText = null;
    /**
     * Stored by each request method and passed back to whichever callback fires.
     */
    public int        requestCode = 0;
    
	abstract public void onSucceeded(int requestCode);
	abstract public void onFailed(int requestCode);
	abstract public void onFetchSucceeded(int requestCode);
	abstract public void onFetchFailed(int requestCode);
	
	/**
	 * The first four codes only call a callback. The 88xxxx codes also dismiss progressDialog
	 * first.
	 */
	static final int WHAT_POST_SUCCEEDED  = 111111;
	static final int WHAT_POST_FAILED     = 222222;
	static final int WHAT_FETCH_SUCCEEDED = 333333;
	static final int WHAT_FETCH_FAILED    = 444444;
	static final int WHAT_POST_DIALOG_SUCCEEDED  = 881111;
	static final int WHAT_POST_DIALOG_FAILED     = 882222;
	static final int WHAT_FETCH_DIALOG_SUCCEEDED = 883333;
	static final int WHAT_FETCH_DIALOG_FAILED    = 884444;
	
	public class UiHandler extends Handler {
		/**
		 * Held weakly so a pending message does not keep the activity reachable. If it has been
		 * collected, the message is logged and ignored.
		 */
		public WeakReference<NetworkActivity> activityRef;
		
		public UiHandler(NetworkActivity act) {
			activityRef = new WeakReference<NetworkActivity>(act);
		}
		
		@Override
		public void handleMessage(Message message) {
			NetworkActivity aRef = activityRef.get();
			if ( aRef == null ) {
				Log.v("mds","Activity WeakReference fail");
				return;
			}
    	    // Cleared for every message code before dispatch, which reopens the gate that each
    	    // request method checks. The requestCode read below is the enclosing activity's field,
    	    // since UiHandler is an inner class.
    	    aRef.busy = false;
			switch (message.what) {
			case WHAT_POST_SUCCEEDED:
				  aRef.onSucceeded(requestCode);
				  break;
			case WHAT_POST_FAILED:
				  aRef.onFailed(requestCode);
				  break;
			case WHAT_FETCH_SUCCEEDED:
				  aRef.onFetchSucceeded(requestCode);
				  break;
			case WHAT_FETCH_FAILED:
				  aRef.onFetchFailed(requestCode);
				  break;
			case WHAT_POST_DIALOG_SUCCEEDED:
				  if(aRef.progressDialog!=null) {
					  aRef.progressDialog.dismiss();
					  aRef.progressDialog = null;
				  }
				  aRef.onSucceeded(requestCode);
				  break;
			case WHAT_POST_DIALOG_FAILED:
				  if(aRef.progressDialog!=null) {
					  aRef.progressDialog.dismiss();
					  aRef.progressDialog = null;
				  }
				  aRef.onFailed(requestCode);
				  break;
			case WHAT_FETCH_DIALOG_SUCCEEDED:
				  if(aRef.progressDialog!=null) {
					  aRef.progressDialog.dismiss();
					  aRef.progressDialog = null;
				  }
				  aRef.onFetchSucceeded(requestCode);
				  break;
			case WHAT_FETCH_DIALOG_FAILED:
				  if(aRef.progressDialog!=null) {
					  aRef.progressDialog.dismiss();
					  aRef.progressDialog = null;
				  }
				  aRef.onFetchFailed(requestCode);
			default:
				break;
			}
			super.handleMessage(message);
		}
	};

	public UiHandler handler = new UiHandler(this);
	
    public boolean busy = false;

    public final void	showProgress(String	msg)	{
		progressDialog  = a.b.k.AppHelpers.createProgressDialog(this,	msg);
		progressDialog.show();
	}
	
    /**
     * 发送请求，但不弹出进度框
     * @param requestCode 请求代号
     */
	public void sendRequest(int requestCode, String url, String content) {
		// A call made while busy is ignored, not queued.
		if (busy)
			return;

		busy = true;
		this.requestCode = requestCode;
		// The post runs off the UI thread. A null return from client.post is reported as failure.
		Thread thread = new Thread() {
			public void run() {
				responseText = client.post(url, content);
				if (responseText == null) {
					handler.sendEmptyMessage(WHAT_POST_FAILED);
				} 
				else {
					handler.sendEmptyMessage(WHAT_POST_SUCCEEDED);
				}
			}
		};
		thread.start();
	}
	

    /**
     * 发送请求，弹出进度框
     */
	public void	sendRequestWithDialog(final	int requestCode, final	String url, final	String content, final	String dialog_msg)	{
		if (busy)
			return;

		busy = true;
		this.requestCode = requestCode;

		// The dialog is shown before the thread starts, and UiHandler dismisses it on either
		// outcome.
		showProgress(dialog_msg);
		Thread thread = new Thread() {
			public void run() {
				responseText = client.post(url, content);
				if (responseText == null) {
					handler.sendEmptyMessage(WHAT_POST_DIALOG_FAILED);
				} 
				else {
					handler.sendEmptyMessage(WHAT_POST_DIALOG_SUCCEEDED);
				}
			}
		};
		thread.start();
	}


	/** sendRequestWithDialog under the name some listeners call. */
	public void runPostWithDialog(int requestCode, String url, String content, String dialog_msg) {
		sendRequestWithDialog(requestCode, url, content, dialog_msg);
	}

	/**
	 * Same flow as sendRequestWithDialog but uses client.get, reporting through onFetchSucceeded
	 * or onFetchFailed.
	 */
	public void fetchString(final int reqCode, final String url, String dialog_msg) {
		if(busy) return;
		busy = true;
		requestCode = reqCode;
		showProgress(dialog_msg);
		
		new Thread() {
			@Override
		    public void run()
		    {
				responseText = client.get(url);
				if(responseText==null) {
				    handler.sendEmptyMessage(WHAT_FETCH_DIALOG_FAILED);
				}
				else {
					handler.sendEmptyMessage(WHAT_FETCH_DIALOG_SUCCEEDED);
				}
		    }
		}.start();
	}
	
	public void downloadFile(final int reqCode, final String url, final String localSaveUrl, String progressMsg) {
		if(busy) return;
		busy = true;
		requestCode = reqCode;
		
		showProgress(progressMsg);
		
		new Thread() {
			@Override
		    public void run()
		    {
				boolean result = false;
				try {
					// The URL passes through ApiClient.route before connecting. Connect and read
					// each time out after 5 seconds.
					HttpURLConnection conn = (HttpURLConnection) new URL(ApiClient.route(url)).openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					conn.setRequestProperty("User-Agent", "Internet Explorer");
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(localSaveUrl);
					byte[] buffer = new byte[102400];
					int len;
					// Copies in 100 KB chunks until read returns 0 or -1. Any exception on the way
					// leaves result false.
					while ((len = in.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
					out.flush();
					in.close();
					out.close();
					result = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reuses the post dialog codes, so onSucceeded or onFailed fires, and responseText
				// is not touched.
				if(result==false) {
				    handler.sendEmptyMessage(WHAT_POST_DIALOG_FAILED);
				}
				else {
					handler.sendEmptyMessage(WHAT_POST_DIALOG_SUCCEEDED);
				}
		    }
		}.start();
	}
	
	/**
	 * @param localFileUrl 要发送的文件的本地路径
	 */
	public void uploadFile(final int reqCode, final String url, final String localFileUrl, String progressMsg) {
		if(busy) return;
		busy = true;
		requestCode = reqCode;
		
		showProgress(progressMsg);
		new Thread() {
			@Override
		    public void run()
		    {
				String content = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(ApiClient.route(url)).openConnection();
					if (conn != null) {
						conn.setDoOutput(true);
						conn.setDoInput(true);
						// Sends the body in 1 MiB chunks instead of buffering the whole file.
						// Connect and read time out after 8 seconds.
						conn.setChunkedStreamingMode(1048576);
						conn.setRequestMethod("POST");
						conn.setRequestProperty("connection", "Keep-Alive");
						conn.setRequestProperty("Charsert", "UTF-8");
						conn.setConnectTimeout(8000);
						conn.setReadTimeout(8000);
						File file = new File(localFileUrl);
						// The file name travels in the Content-Type and filename headers. The body
						// written below is the file's raw bytes.
						conn.setRequestProperty("Content-Type", "multipart/form-data;file=" + file.getName());
						conn.setRequestProperty("filename", file.getName());
						OutputStream out = new DataOutputStream(conn.getOutputStream());
						DataInputStream in = new DataInputStream(new FileInputStream(file));
						byte[] buffer = new byte[1024];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
						in.close();
						out.flush();
						out.close();
						BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
						StringBuffer sb = new StringBuffer();
						String line;
						// readLine strips line breaks, so a reply of two lines "a" and "b" becomes
						// "ab".
						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}
						content = sb.toString();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// content stays null after any exception or a null connection, which maps to the
				// failure message.
				responseText = content;
				if(responseText==null) {
				    handler.sendEmptyMessage(WHAT_POST_DIALOG_FAILED);
				}
				else {
					handler.sendEmptyMessage(WHAT_POST_DIALOG_SUCCEEDED);
				}
		    }
		}.start();
	}
}
