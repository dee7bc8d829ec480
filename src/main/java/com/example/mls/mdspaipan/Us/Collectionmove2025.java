/*
 * Moves the user's local collection database to and from the server. The export and import buttons
 * open confirmation dialogs whose positive buttons hand off to listener classes. confirmMove and
 * cancelMove are static entry points that check login, then either upload the current database
 * file as request 0 or download a server copy into a new timestamped database file as request 1.
 * The results come back through onSucceeded and onFailed keyed by those codes, and a successful
 * download also fires a DeleteDbFile request as code 2. The public fields are written by the
 * static methods and read later in the callbacks.
 */
package com.example.mls.mdspaipan.Us;

import android.app.AlertDialog;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.settings.LoginManager;
import app.settings.CollectionDbHelper;
import app.settings.NetworkActivity;
import app.settings2.AppState;
import app.ui.listeners2.CollectionMoveListener2025;
import app.ui.listeners2.CollectionMoveCancelListener2025;
import app.ui.listeners2.CollectionMoveDialogListener;

import com.example.mls.mdspaipan.R;

import java.io.File;

import org.json.JSONObject;

public class Collectionmove2025 extends NetworkActivity {
  /**
   * Absolute path of the database chosen for upload; confirmMove sets it, and it stays empty until
   * then.
   */
  public String dbPath = "";
  /**
   * Name of the database file created by the latest import; cancelMove sets it and the code-1
   * success dialog shows it.
   */
  public String importFileName = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_collection_move);

    ImageView goBackIv = (ImageView) findViewById(R.id.collection_move_title_back_iv);
    LinearLayout exportBtn = (LinearLayout) findViewById(R.id.collection_move_out_ll);
    LinearLayout importBtn = (LinearLayout) findViewById(R.id.collection_move_in_ll);

    exportBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showExportConfirm(Collectionmove2025.this);
      }
    });

    importBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showImportConfirm(Collectionmove2025.this);
      }
    });

    goBackIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        goBack(Collectionmove2025.this);
      }
    });

    // Leaving this page resets the shared AppState.mode flag to 0.
    AppState.mode = 0;
  }

  /**
   * Dispatches on the request code given to uploadFile, downloadFile or sendRequestWithDialog: 0
   * is the export upload, 1 the import download and 2 the DeleteDbFile call. responseText comes
   * from the base class.
   */
  @Override
  public void onSucceeded(int code) {
    if (code == 0) {
      Log.v("test", responseText);
      try {
        JSONObject object = new JSONObject(responseText);
        // r_code 0 means success. A nonzero code goes first to handleLoginError, and the generic
        // failure toast appears only when that returns false.
        int ret = object.getInt("r_code");
        if (ret == 0) {
          Toast.makeText(this, "转出成功", Toast.LENGTH_SHORT).show();
          finish();
          return;
        } else if (LoginManager.handleLoginError(ret, this)) {
          return;
        } else {
          Toast.makeText(this, "转出失败", Toast.LENGTH_SHORT).show();
          return;
        }
      } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
        return;
      }
    }else if(code==1) {
      // After the download completes, the DeleteDbFile endpoint is called with the session
      // parameters as request 2. The success dialog below is shown at once, without waiting for
      // that reply.
      String apiUrl=client.baseUrl+"/bzpp/user/DeleteDbFile";
      String query="";
              query=client.sessionParams();
              sendRequestWithDialog(2,apiUrl,query,"正在清理");

      String s = "保存为：\n" + importFileName + "\n请在本地收藏模块的'设置'中选择使用";

      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("转入成功").setMessage(s).setPositiveButton("确定",
          new CollectionMoveDialogListener(this));
      builder.show();
    }else if (code==2){
      // The cleanup reply shows nothing to the user; only a nonzero code reaches handleLoginError.
      Log.v("test", responseText);
      try {
        JSONObject object = new JSONObject(responseText);
        int ret = object.getInt("r_code");
        if (ret == 0) {

        }  else if (LoginManager.handleLoginError(ret, this)) {
          return;
        }
      } catch (Exception e) {
        e.printStackTrace();

        return;
      }
    }

  }

  @Override
  public void onFetchSucceeded(int code) {}

  @Override
  public void onFetchFailed(int code) {}

  @Override
  public void onFailed(int code) {
    // Only codes 0 and 1 produce a toast, so a failed request 2 passes silently.
    if (code == 0) {
      Toast.makeText(this, "转出失败", Toast.LENGTH_SHORT).show();
    }
    if(code==1) {
      Toast.makeText(this, "转入失败", Toast.LENGTH_SHORT).show();
    }
  }

  public static void goBack(Collectionmove2025 md) {
    md.finish();
  }

  public static void showExportConfirm(Collectionmove2025 md) {
    // The message names the database that resolveDbName picks, which is the same name confirmMove
    // later resolves and uploads.
    String msg = "确定将收藏库\n\n" + CollectionDbHelper.resolveDbName(md) + "\n\n转出吗？";
    AlertDialog.Builder builder = new AlertDialog.Builder(md);
    builder.setMessage(msg).setPositiveButton("确定", new CollectionMoveListener2025(md)).setNegativeButton("取消",
        null);
    builder.show();
  }

  public static void showImportConfirm(Collectionmove2025 md) {
    AlertDialog.Builder builder = new AlertDialog.Builder(md);
    String msg = "获取自己已经转出的案例\n\n" + "确定转入吗？";
    builder.setMessage(msg).setPositiveButton("确定", new CollectionMoveCancelListener2025(md)).setNegativeButton("取消", null);
    builder.show();
  }

  public static void confirmMove(Collectionmove2025 md) {
    // Does nothing unless requireLogin returns true. The database name is resolved to a path under
    // the app's databases directory, then checked for existence and size before upload.
    if(LoginManager.requireLogin(md)) {
      String dbName = CollectionDbHelper.resolveDbName(md);
      md.dbPath = md.getDatabasePath(dbName).getAbsolutePath();

      Log.v("test", "getUserPrivateDbPathByName " + md.dbPath);

      Log.v("test", "moveout " + md.dbPath);
      File file = new File(md.dbPath);
      if (!file.exists()) {
        //  没有本地数据
        Toast.makeText(md, "无本地数据", Toast.LENGTH_SHORT).show();
        return;
      }
      // The limit is 1024*1024*7 = 7,340,032 bytes. Because the test is strictly greater, a file
      // of exactly that size is uploaded, while one of 7,340,033 bytes is refused.
      if (file.length() > 1024 * 1024 * 7) {
        //  文件太大
        Toast.makeText(md, "本地数据太大", Toast.LENGTH_SHORT).show();
        return;
      }

      String url = md.client.baseUrl + "/bzpp/user/UpCollection";
      String query = md.client.sessionParams();
      // The session parameters go into the URL's query string because uploadFile takes no separate
      // query argument.
      String apiUrl=url+"?"+query;

      Log.v("test", apiUrl + "," + query);
      md.uploadFile(0, apiUrl, md.dbPath,"正在导出...");
    }
  }

  public static void cancelMove(Collectionmove2025 md) {
    if(LoginManager.requireLogin(md)){
      // The client builds the download URL from the logged-in user's mobile value.
      String url=md.client.getDownloadUrl(LoginManager.mobile);

      String s="/mds_paipan/"+"dbs_bak/"+"2025.5.19/";
      s="/mds_paipan/"+"dbs/";
      s="/mds_paipan/"+"arts_bz/";
      s="/mds_paipan/"+"temp/";

      // A name such as c1700000000000.sqlite gives each import its own file, so a download does
      // not replace the collection currently in use.
      md.importFileName = "c" + System.currentTimeMillis() + ".sqlite";

      String dbName = md.importFileName;
      String path = md.getDatabasePath(dbName).getAbsolutePath();

      Log.v("test", "getUserPrivateDbPathByName " + path);
      Log.v("test", url + "," + path);
      // Saves into the app's databases directory as request 1; onSucceeded(1) then reports
      // importFileName to the user.
      md.downloadFile(1, url, path,"正在导入...");
    }
  }
}
