/*
 * Stand-in for the WeChat SDK's WXAPIFactory. WeChat, a billing service, is not on this machine:
 * the handle it makes answers every payment unpaid, as WeChat reports a payment the user
 * cancelled. A PayReq is answered by starting the app's <package>.wxapi.WXPayEntryActivity with a
 * PayResp of errCode -2 in its extras, as WeChat does; handleIntent reads such extras back.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored here, unlike the SDK.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            String registered;

            public boolean registerApp(String id) {
                registered = id;
                return id != null;
            }

            public boolean sendReq(BaseReq req) {
                // Unlike the SDK, checkArgs is never called and WeChat need not be installed.
                if (registered == null || req == null || req.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = -2;
                resp.errStr = "cancelled";
                resp.transaction = req.transaction;
                Bundle extras = new Bundle();
                resp.toBundle(extras);
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(extras);
                context.startActivity(intent);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || extras.getInt("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
