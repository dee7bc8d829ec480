/*
 * Stand-in for the WeChat SDK's BaseResp: the answer WeChat sends back to the app's entry
 * activity, carried in the intent's extras (toBundle / fromBundle).
 */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    /** 0 paid, -1 failed, -2 cancelled by the user. */
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putInt("_wxapi_baseresp_errcode", errCode);
        bundle.putString("_wxapi_baseresp_errstr", errStr);
        bundle.putString("_wxapi_baseresp_transaction", transaction);
        bundle.putString("_wxapi_baseresp_openId", openId);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxapi_baseresp_errcode");
        errStr = bundle.getString("_wxapi_baseresp_errstr");
        transaction = bundle.getString("_wxapi_baseresp_transaction");
        openId = bundle.getString("_wxapi_baseresp_openId");
    }
}
