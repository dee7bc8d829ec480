/*
 * Stand-in for ML Kit's MlKitComponentDiscoveryService (not served by any registry here): a
 * service that is never bound; its manifest metadata names the component registrars.
 */
package com.google.mlkit.common.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MlKitComponentDiscoveryService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
