/*
 * Receives the pay SDK's callback in an activity, records the outcome in shared FeatureFlags
 * fields and then closes itself. onCreate and onNewIntent both hand the current intent to the API
 * object, which calls back onReq or onResp on this handler. A pay-type response reaches finish()
 * only when its code is 0, -2 or -1.
 */
package com.example.mls.mdspaipan.wxapi;

import app.common.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.settings.flags.FeatureFlags;

import com.example.mls.mdspaipan.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	public IWXAPI api;
	
    /**
     * The back key never closes this screen; it closes only through finish() in onResp.
     */
    @Override
	public void onBackPressed() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpayentry);
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the newest delivery before that delivery is
		// handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.v("test","onReq: "+req.getType()+"|"+req.openId+"|"+req.transaction+"|"+req.checkArgs());
	}

	@Override
	public void onResp(BaseResp resp) {
		
		// This is set on every response, before the type check, so responses that are not pay
		// responses also set it.
		FeatureFlags.flagB = true;
		
		Log.v("test","onPayFinish, errCode = " + resp.errCode);

		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

			int code = resp.errCode;
			if(code==0){//如果是成功
								
				Log.v("test","hhhh,onPayFinish, errCode = " + resp.errCode);
				
				FeatureFlags.flagA = true;
				FeatureFlags.flagC = false;
				
			} else if (code == -2) {
				FeatureFlags.flagC = true;
				ToastHelper.showToast(this,"\u652f\u4ed8\u53d6\u6d88");
				Log.v("test","onPayFinish, errCode = " + resp.errCode);
			}
			else if (code == -1) {
				FeatureFlags.flagC = true;
				Log.v("test","onPayFinish, errCode = " + resp.errCode);
				ToastHelper.showToast(this,"\u652f\u4ed8\u8bf7\u6c42\u5931\u8d25");
			}
			else {
				// Any other code returns before finish(), so the activity stays open.
				return;
			}
							
			WXPayEntryActivity.this.finish();

        }
	}
}
