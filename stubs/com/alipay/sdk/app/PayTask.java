/*
 * Stand-in for Alipay's PayTask (the Alipay SDK is not served by any registry here). Alipay, a
 * billing service, is not on this machine: every order is answered unpaid, with the result map
 * Alipay gives for a payment the user cancelled (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks like Alipay's call; must not run on the UI thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Ignores both arguments, unlike Alipay, which uses them.
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
