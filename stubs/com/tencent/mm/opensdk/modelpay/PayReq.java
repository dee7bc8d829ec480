/*
 * Stand-in for the WeChat SDK's PayReq: the signed order the app asks WeChat to pay.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }

    @Override
    public boolean checkArgs() {
        // Only appId and prepayId are checked; the SDK's PayReq also requires its other signed
        // fields.
        return appId != null && appId.length() > 0 && prepayId != null && prepayId.length() > 0;
    }
}
