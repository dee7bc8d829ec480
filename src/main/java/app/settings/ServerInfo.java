package app.settings;

import android.content.Context;

/**
 * The server that a list queries: the address that ApiClient's setting names.
 */
public class ServerInfo {
    public String url;

    public ServerInfo(Context context) {
        // Read once here, so a later change of the setting is not seen by this object.
        url = new ApiClient(context).baseUrl;
    }
}
