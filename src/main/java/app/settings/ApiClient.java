package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * The app's link to its server: the screens build their request texts with it (the signed login
 * fields u_id, u_dc_l and u_dc_s first, then their own fields) and send them by HTTP.
 * The server is chosen once, from the system property mdspaipan.server or else the preference
 * "server" in the preferences "mdspaipan"; it defaults to the stand-in on this machine
 * (stubs/server). Every request, also one to the fixed address a screen names, goes to it.
 */
public class ApiClient {

    /** Where no setting names a server: the stand-in's default address. */
    public static final String LOCAL_SERVER = "http://127.0.0.1:8086";

    /** Start state, set to 0 by WelcomeActivity. */
    public static int state;
    /**
     * The screens' switch between the fixed address (1) and the host name (0), read under several
     * names; all hold the same value.
     */
    public static int serverType = 0;
    /**
     * Each of these copies serverType once, when the class is initialised. Assigning any of them
     * later changes only that field, so screens that read different names can then disagree.
     */
    public static int serverMode = serverType;
    public static int environment = serverType;
    public static int serverEnv = serverType;
    public static int mode = serverType;
    public static int env = serverType;

    /** The server every request goes to, read once. */
    public static String server = null;
    /** The stand-in's public key (hex, X.509) that RsaEncryptor uses instead of its own, or null. */
    public static String serverKey = null;

    public Context context;
    /**
     * baseUrl, base_url and serverUrl all receive the same address in the constructor. Assigning
     * one later does not update the others.
     */
    public String baseUrl;
    public String base_url;
    public String serverUrl;
    /** Names the image captcha this client loads, so the server can check the typed code. */
    public String captchaKey;

    /**
     * loadServer runs before the three address fields are copied. When it returns, server is
     * non-null, so those fields are never null after construction.
     */
    public ApiClient(Context context) {
        this.context = context;
        loadServer(context);
        baseUrl = server;
        base_url = server;
        serverUrl = server;
        // Each client gets its own key, so two clients load two different captchas. buildRequest
        // sends this same key as k, so the SMS request must come from the client that loaded the
        // image.
        captchaKey = "c" + Math.abs(new Random().nextLong());
    }

    /**
     * Reads the setting once: the system property, else the application's preferences (read
     * through the running application, as the activities that make clients are not attached yet).
     */
    public static synchronized void loadServer(Context context) {
        // A non-null server marks the setting as read. Changes to the property or preference after
        // that have no effect until the process restarts.
        if (server != null) {
            return;
        }
        // The address and the key are resolved independently. A property can set one while the
        // preference supplies the other.
        String s = System.getProperty("mdspaipan.server");
        String k = System.getProperty("mdspaipan.serverkey");
        try {
            // The context argument is never read, which is why route can pass null.
            // currentApplication is reached by reflection and may return null; any failure to find
            // or call it lands in the catch below.
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                // Mode 0 is MODE_PRIVATE.
                SharedPreferences p = app.getSharedPreferences("mdspaipan", 0);
                // An empty system property still counts as set. It hides the preference and is
                // then replaced by LOCAL_SERVER below.
                if (s == null) s = p.getString("server", null);
                if (k == null) k = p.getString("serverkey", null);
            }
        } catch (Exception e) {
            // no running application: the system properties and the default stand
        }
        if (s == null || s.length() == 0) s = LOCAL_SERVER;
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        // server is assigned last because a non-null server is the done flag checked at the top.
        serverKey = k;
        server = s;
    }

    /** Points an address at the chosen server, keeping its path and query. */
    public static String route(String url) {
        // Loads the setting itself, so routing works before any ApiClient exists.
        loadServer(null);
        if (url == null) return null;
        int i = url.indexOf("://");
        if (i < 0) return url;
        int j = url.indexOf('/', i + 3);
        return server + (j < 0 ? "" : url.substring(j));
    }

    // ---- sending ----

    public String post(String url, String content) {
        if (url == null || content == null) return null;
        // getBytes uses the default charset, which on Android is UTF-8 and matches the declared
        // charset. An empty content still sends a body of zero bytes.
        return send(url, "POST", content.getBytes(), "application/x-www-form-urlencoded; charset=UTF-8");
    }

    public String get(String url) {
        if (url == null) return null;
        return send(url, "GET", null, null);
    }

    /** TaskActivity's requests: the query is posted to the path. */
    public String fetch(String path, String query) {
        // A null query is posted as an empty body; post alone would return null for it.
        return post(path, query == null ? "" : query);
    }

    public String fetchPost(String path, String authorization, String body) {
        String content = body;
        // Example: authorization "u_id=1" and body "a=2" give "u_id=1&a=2". An empty body leaves
        // authorization alone, and if both are null an empty body is posted.
        if (authorization != null && authorization.length() > 0) {
            content = body == null || body.length() == 0 ? authorization : authorization + "&" + body;
        }
        return post(path, content == null ? "" : content);
    }

    /** Sends a file as the request body; the extra field goes into the query. */
    public String upload(String url, String filePath, String extraField) {
        // The pay screen hands its order's form text here rather than a file: that is posted as it is.
        if (!new File(filePath).isFile()) return post(url, filePath);
        // The whole file is read into memory before anything is sent.
        try {
            File file = new File(filePath);
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
            in.close();
            if (extraField != null && extraField.length() > 0) {
                // Example: extraField "x=1" turns "/up" into "/up?x=1" and "/up?a=2" into
                // "/up?a=2&x=1".
                url = url + (url.indexOf('?') < 0 ? "?" : "&") + extraField;
            }
            // The body is the raw file bytes with no multipart framing. The file name travels only
            // inside the Content-Type value.
            return send(url, "POST", bytes.toByteArray(), "multipart/form-data;file=" + file.getName());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] load(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(route(url)).openConnection();
            // Connecting and reading each wait at most 8 seconds.
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            // Any status other than 200 returns null, the same as a network failure, so callers
            // cannot tell the two apart.
            if (conn.getResponseCode() != 200) return null;
            return readAll(conn.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String send(String url, String method, byte[] body, String contentType) {
        try {
            // Every address goes through route, including full addresses built by the screens, so
            // only their path and query survive.
            HttpURLConnection conn = (HttpURLConnection) new URL(route(url)).openConnection();
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            conn.setRequestMethod(method);
            // With no body nothing is written, and the request goes out with the method set above
            // and no output.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            if (conn.getResponseCode() != 200) return null;
            // The reply is always decoded as UTF-8, whatever charset the server declares.
            return new String(readAll(conn.getInputStream()), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Closes the stream it reads, including streams that callers pass in.
     */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
        in.close();
        return bytes.toByteArray();
    }

    // ---- captcha ----

    public String captchaUrl() {
        // The t value makes every call a new address. k ties the image to captchaKey, which the
        // SMS request sends later.
        return baseUrl + "/bzpp/user/Captcha?k=" + captchaKey + "&t=" + System.currentTimeMillis();
    }

    /**
     * Loads the captcha image into view on a worker thread; the listener hears onStop while it
     * loads and onStart once an image shows.
     */
    public static void loadCaptcha(final ImageView view, final String url, final LifecycleListener listener) {
        // onStop runs at once on the calling thread, so the listener must be non-null. If loading
        // or decoding fails, the view is cleared and onStart never follows.
        listener.onStop();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            public void run() {
                byte[] data = load(url);
                // decodeByteArray returns null for bytes that are not an image.
                final Bitmap bmp = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                // Views may only be touched on the main thread, so the result is posted to a
                // handler on the main looper.
                handler.post(new Runnable() {
                    public void run() {
                        view.setImageBitmap(bmp);
                        if (bmp != null) listener.onStart();
                    }
                });
            }
        }.start();
    }

    // ---- the signed login fields ----

    /** u_id, u_dc_l and u_dc_s of the signed-in user, or null when nobody is signed in. */
    public String sessionParams() {
        // u_id comes from LoginManager.mobile, not from the saved login. None of the three values
        // is URL-encoded, unlike values passed through fields.
        SavedItem login = LoginManager.loadLoginInfo(context);
        if (login == null) return null;
        return "u_id=" + LoginManager.mobile + "&u_dc_l=" + login.timestamp + "&u_dc_s=" + login.label;
    }

    /** The login fields followed by params, or null when nobody is signed in. */
    public String encodeParams(String params) {
        String s = sessionParams();
        if (s == null) return null;
        // Example: with login fields L, "a=1" gives "L&a=1", and an empty or null params gives L
        // alone.
        return params == null || params.length() == 0 ? s : s + "&" + params;
    }

    /**
     * Values are URL-encoded with Uri.encode; names are not. values needs at least names.length
     * entries, and any extra ones are ignored. A null value is sent as the text "null". Example:
     * names {"a","b"} with values "x y" and 3 give "a=x%20y&b=3".
     */
    static String fields(String[] names, Object... values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if (i > 0) sb.append('&');
            sb.append(names[i]).append('=').append(Uri.encode(String.valueOf(values[i])));
        }
        return sb.toString();
    }

    // ---- account ----

    /** Asks the server to send an SMS code for action (reg, upd, comm) after the image captcha. */
    public String buildRequest(String captchaCode, String mobile, String action) {
        // Returns a full address with the query attached, not a body, and needs no login.
        return baseUrl + "/bzpp/user/SendSmsCode?" + fields(new String[]{"u_id", "vc", "k", "op"},
                mobile, captchaCode, captchaKey, action);
    }

    /** Checks the SMS code for action; the answer carries d_code, p_num and uidi. */
    public String buildUserUrl(String code, String mobile, String action, int kind) {
        // Like buildRequest, this is a full address. kind is sent as its decimal text.
        return baseUrl + "/bzpp/user/CheckSmsCode?" + fields(new String[]{"u_id", "sc", "op", "kind"},
                mobile, code, action, kind);
    }

    public String request(String code, String mobile, String action, int kind) {
        return buildUserUrl(code, mobile, action, kind);
    }

    /** UbdateMobile2025, step simvc: the image code and the new number; the server sends an SMS. */
    public String buildSmsParams(String step, String imgCode, String newMobile) {
        // Every builder that goes through encodeParams returns null when nobody is signed in, so
        // callers must check before posting.
        return encodeParams(fields(new String[]{"step", "imgvc", "n_mobile"}, step, imgCode, newMobile));
    }

    /** UserZhuuXiiao: the step and the image code; the server sends an SMS. */
    public String buildSmsParams(String step, String imgCode) {
        return encodeParams(fields(new String[]{"step", "imgvc"}, step, imgCode));
    }

    /** UserZhuuXiiao: the step and the SMS code that confirms it. */
    public String buildSignedParams(String step, String smsCode) {
        return encodeParams(fields(new String[]{"step", "simvc"}, step, smsCode));
    }

    /** UbdateMobile2025: the step, the SMS code and the new number. */
    public String buildUpdateMobileData(String step, String smsCode, String newMobile) {
        return encodeParams(fields(new String[]{"step", "simvc", "n_mobile"}, step, smsCode, newMobile));
    }

    // ---- the screens' own addresses ----

    static final String[][] SCREEN_PATHS = {
            {"ArticPlList", "/bzpp/user/ArticPl"},
            {"PracticePlList", "/bzpp/user/PracticePl"},
            {"BasicAndBeforeForm", "/calravio/BasicAndOneLiuYear"},
            {"AnalysizeShowForm", "/calravio/BasicAndOneLiuYear"},
            {"ShowOneLuck", "/calravio/OneLuck"},
    };

    /** The address the calling screen posts its query to. */
    public String getUrl() {
        // Matches on the simple class name of the context, so renaming an activity moves it to the
        // default path. A null context also uses the default path.
        String name = context == null ? "" : context.getClass().getSimpleName();
        for (String[] p : SCREEN_PATHS) {
            // The first matching entry wins. Two screen names share one path.
            if (p[0].equals(name)) return baseUrl + p[1];
        }
        return baseUrl + "/cesuan/QueryCs2025";
    }

    public String getOldUrl() { return baseUrl + "/calravio/QuerySingleCsRes"; }

    public String getSampleUrl(int kind) { return baseUrl + "/calravio/QueryCsFy?sample=" + kind; }

    public String getDownloadUrl(String mobile) {
        return baseUrl + "/bzpp/user/DownCollection?u_id=" + mobile;
    }

    // ---- the screens' request texts ----

    /** Comments on articles and practice: the action (up, del) on a comment. */
    public String buildEditParams(String id, String cateId, String user, String action, String key, String text) {
        return encodeParams(fields(new String[]{"id", "pl_id", "bz_key", "act", "key", "pl_content"},
                id, cateId, user, action, key, text));
    }

    public String buildParams(String id, String cateId, int flag, String action, int type, String text) {
        return encodeParams(fields(new String[]{"id", "pl_id", "flag", "act", "p_type", "pl_content"},
                id, cateId, flag, action, type, text));
    }

    public String requestAction(String id, String cateId, String user, String action, String key, String text) {
        return buildEditParams(id, cateId, user, action, key, text);
    }

    /** A collection item: its name and its content. */
    public String buildParams(String name, String content) {
        return encodeParams(fields(new String[]{"c_name", "c_content"}, name, content));
    }

    /** Membership orders and single records: one number. */
    public String buildParams(int id) {
        // An int needs no encoding, so it is appended directly, as in getOldParams.
        return encodeParams("id=" + id);
    }

    public String buildNameParam(int id, String name) {
        return encodeParams(fields(new String[]{"id", "cs_name"}, id, name));
    }

    public String getOldParams(int index) {
        return encodeParams("cs_no=" + index);
    }

    public String buildGmParams(String mobile, String csNo, String withTime, int hour, int minute) {
        return encodeParams(fields(new String[]{"cs_no", "st", "hour", "minute"}, csNo, withTime, hour, minute));
    }

    /** A chart query by number, with the birth hour, the day-boundary and luck-start settings. */
    public String buildRequest(String csNo, int a, int b, int c, int d, int full, int hour, int hourIndex,
                               String zwz, String qiyun, int kind, String lastQuery, int year) {
        // Names and values are matched by position. The thirteen names and thirteen values must
        // stay in the same order, or fields sends values under the wrong names.
        return encodeParams(fields(new String[]{"cs_no", "a", "b", "c", "d", "full", "hour", "hour_i",
                        "zwz", "qiyun", "kind", "last", "year"},
                csNo, a, b, c, d, full, hour, hourIndex, zwz, qiyun, kind, lastQuery, year));
    }

    public String buildQueryParams(String csNo, int a, int b, int c, int d, int full, int hour, int hourIndex,
                                   String zwz, String qiyun, int kind, String lastQuery, int year) {
        return buildRequest(csNo, a, b, c, d, full, hour, hourIndex, zwz, qiyun, kind, lastQuery, year);
    }

    public String buildQueryData(String csNo, int a, int b, int c, int d, int full, int hour, int hourIndex,
                                 String zwz, String qiyun, int kind, String lastQuery, int year) {
        return buildRequest(csNo, a, b, c, d, full, hour, hourIndex, zwz, qiyun, kind, lastQuery, year);
    }

    /** A chart query by birth data. */
    public String buildParams(String mobile, String name, String date, String time, int hour, int hourIndex,
                              int sex, String lastQuery, String csNo, String action) {
        return encodeParams(fields(new String[]{"cs_name", "date", "time", "hour", "hour_i", "sex", "last",
                "cs_no", "act"}, name, date, time, hour, hourIndex, sex, lastQuery, csNo, action));
    }

    public String buildQueryParams(int year, int month, int day, int hour, int hourIndex, int sex,
                                   String name, String zwz, String lastQuery, int thisYear, int enhance, String qiyun) {
        return encodeParams(fields(new String[]{"year", "month", "day", "hour", "hour_i", "sex", "cs_name",
                        "zwz", "last", "this_year", "enhance", "qiyun"},
                year, month, day, hour, hourIndex, sex, name, zwz, lastQuery, thisYear, enhance, qiyun));
    }
}
