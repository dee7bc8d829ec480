package app.settings;

import android.content.Context;

public class ApiClient {
    public static int state;
    public static int serverType;
    public static int serverMode;
    public static int environment;
    public static int serverEnv;
    public static int mode;
    public static int env;
    public Context context;
    public String baseUrl;
    public ApiClient(Context c) { context = c; }
}
