/*
 * Runs the screen where a user picks up to four paid analysis items for the birth time held in
 * ChartSettings, pays for them, and then opens the finished results. onCreate wires the views and
 * asks the server for prices; each checkbox toggle adds or subtracts that item's price from a
 * running total that shows or hides the pay bar. Paying sends an order request whose reply starts
 * either a WeChat Pay request or an Alipay task on a worker thread; a successful payment leads to
 * confirmCase, whose reply marks items bought in ChartFlags and redraws the rows. Every server
 * reply comes back through onSucceeded or onFailed and is routed by its integer request tag.
 */
package com.example.mls.mdspaipan.cs;

import a.b.k.AppHelpers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.calravio.listener.ChartFlags;
import app.calravio.listener.ChartSettings;
import app.calravio.listener.CalraVioCancelClickListener;
import app.calravio.listener.CalraVioContactClickHandler;
import app.calravio.listener.CalraVioItemClickHandler;
import app.calravio.listener.CalraVioItemClickListener;
import app.calravio.listener.CalraVioItemFxBeforeListener;
import app.calravio.listener.CalraVioItemFxOneLuckListener;
import app.calravio.listener.CalraVioItemFxSpaceListener;
import app.calravio.listener.CalraVioItemFxTwoYearListener;
import app.calravio.listener.CalraVioItemOptionFiveHandler;
import app.calravio.listener.CalraVioItemOptionFourHandler;
import app.calravio.listener.CalraVioItemOptionSixHandler;
import app.calravio.listener.CalraVioItemPayDialogListener;
import app.calravio.listener.CalraVioItemStartListener;
import app.calravio.listener.CalraVioPayClickListener;
import app.calravio.listener.CalraVioPayTaskRunnable;
import app.calravio.listener.NamedValue;
import app.settings.ApiClient;
import app.settings.AppSettings;
import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.settings.ReportText;
import app.settings.SavedItem;
import app.settings.flags.FeatureFlags;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.FkView;
import com.example.mls.mdspaipan.pp.NoteForm;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalraVioItem extends NetworkActivity {
	/**
	 * Created and registered in onCreate; startWxPay sends its pay requests through it.
	 */
	public IWXAPI wxApi;
	/**
	 * The pay bar, kept GONE until refreshTotal sees a total above zero.
	 */
	public LinearLayout payLayout = null;

	public TextView beforeFyTv;
	public TextView twoyearFyTv;
	public TextView oneluckFyTv;
	public TextView spaceFyTv;
	public TextView priceAllTv;
	public LinearLayout beforeLayout;
	public LinearLayout twoyearLayout;
	public LinearLayout oneluckLayout;
	/**
	 * Each checkbox listener set in onCreate adds or subtracts that row's current price, so a
	 * box's checked state and totalPrice must change together.
	 */
	public CheckBox beforeCb;
	public CheckBox twoyearCb;
	public CheckBox oneluckCb;
	public CheckBox spaceCb;

	/**
	 * Price labels of the form "￥" plus the price, rebuilt by refreshPriceLabels whenever prices
	 * change.
	 */
	public String beforeFee = "";
	public String twoyearFee = "";
	public String oneluckFee = "";
	public String spaceFee = "";
	/**
	 * Fallback prices, used from onCreate until the fee query returns, and afterwards for any item
	 * whose server value is missing or 0.
	 */
	public double defaultBeforePrice = 8.8;
	public double defaultTwoyearPrice = 6.8;
	public double defaultOneluckPrice = 12.8;
	public double defaultSpacePrice = 15.8;
	/**
	 * Current per-item prices; they start at the defaults and are replaced in onSucceeded for
	 * queryFyCode.
	 */
	public double beforePrice = defaultBeforePrice;
	public double twoyearPrice = defaultTwoyearPrice;
	public double oneluckPrice = defaultOneluckPrice;
	public double spacePrice = defaultSpacePrice;

	/**
	 * Running sum of the checked items' prices, changed only through addPrice and subtractPrice,
	 * except where a confirm reply or onCreate sets it straight to 0.
	 */
	public double totalPrice = 0;
	/**
	 * Sent unchanged as the apptype and paytype parameters of the order request.
	 */
	public String appType = "bz";
	public String payType = "wx";
	/**
	 * Sent as bfree in the order; updateCaseFlags clears it once the free offer has been used.
	 */
	public int freeFlag = 0;
	public int thisYearFlag = 1; // 标记 两年 是否为 今年，后两年 ；否则为 明后两年
	/**
	 * One 0/1 flag per item. resetSelections snapshots them from the checkboxes, addToCsOrder
	 * sends them, and updateCaseFlags reads them after a confirmed payment.
	 */
	public int beforeFlag = 0;
	public int oneluckFlag = 0;
	public int twoyearFlag = 0;
	public int spaceFlag = 0;
	public LinearLayout freeLayout;
	public TextView freeTv;

	/**
	 * When true, the order reply is treated as WeChat Pay data; otherwise its s_m_no is handed to
	 * the Alipay task.
	 */
	public boolean isWxPay = false;

	/**
	 * Request tags passed to sendRequestWithDialog and compared in onSucceeded and onFailed; they
	 * must stay distinct so each reply reaches the right branch.
	 */
	public int queryFyCode = 8282;
	public int prepareZfCode = 8822;
	public int prepareFreeCode = 2822;
	public int confirmCode = 91382;
	public TextView beforeSampleTv;
	public TextView oneluckSampleTv, twoyearSampleTv, wplgSampleTv;
	public TextView beforeShowTv, oneluckShowTv, twoyearShowTv, wplgShowTv;
	public TextView beforeTv, twoyearTv, oneluckTv, spaceTv;

	/**
	 * Fee list from the last price query, cleared before each parse and searched by findFeeValue.
	 */
	public ArrayList<NamedValue> feeItems = new ArrayList<NamedValue>();
	/**
	 * Counts confirm retries in onFailed; reset before each new order and when a WeChat payment is
	 * picked up in onResume.
	 */
	public int retryCount = 0;
	/**
	 * Trade number of the current payment, taken from the Alipay result or the WeChat order reply,
	 * and reused by confirm retries and onResume.
	 */
	public String tradeNo = "";
	/**
	 * Keeps the s_m_no string from the last order reply.
	 */
	public String payOrderNo = "";

	/**
	 * Handles a message with what == 1 whose obj is a map of Alipay result fields. It picks out
	 * resultStatus, result and memo, then confirms the case, reports a cancel, or shows an install
	 * hint.
	 */
	@SuppressLint("HandlerLeak")
	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				@SuppressWarnings("unchecked")
				Map<String, String> result = (Map<String, String>) msg.obj;

				String resultStatus = null;
				String resulatInfo = null;
				String memo = null;
				// With a null map all three fields stay null, so the status matches neither code
				// and the last branch's toast is shown.
				if (result == null) {
					resulatInfo = null;
					resultStatus = null;
					memo = null;
				} else {
					Set<String> keys = result.keySet();
					Object[] ks = keys.toArray();
					for (int i = 0; i < ks.length; i++) {
						String key = (String) ks[i];
						if (TextUtils.equals(key, "resultStatus")) {
							resultStatus = result.get(key);
						} else if (TextUtils.equals(key, "result")) {
							resulatInfo = result.get(key);
						} else if (TextUtils.equals(key, "memo")) {
							memo = result.get(key);
						}
					}
				}
				// Status "9000" is the success case; the trade number is read from the JSON in the
				// result field and the case is confirmed with it.
				if (TextUtils.equals(resultStatus, "9000")) {
					try {
						// A missing or malformed result string throws here, and the catch shows
						// the network error dialog instead of confirming.
						JSONObject resultObj = new JSONObject(resulatInfo);
						JSONObject responseObj = resultObj
								.getJSONObject("alipay_trade_app_pay_response");
						String out_trade_no = responseObj
								.getString("out_trade_no");
						tradeNo = out_trade_no;
						confirmCaseTask(CalraVioItem.this, tradeNo);
					} catch (Exception e) {
						e.printStackTrace();
						showNetworkErrorTask(CalraVioItem.this);
					}

				} else if (TextUtils.equals(resultStatus, "6001")) {
					// Status "6001" means the user cancelled; only a toast is shown and nothing is
					// sent to the server.
					showToastTask(CalraVioItem.this, "取消付款");
				} else {
					showToastTask(CalraVioItem.this, "请检查是否已安装支付宝客户端或联系支付宝客服");
				}
				break;
			}
		}
	};

	/**
	 * Adds through BigDecimal built from Double.toString, so adding 8.8 to 6.8 gives exactly 15.6
	 * before converting back, rather than summing the raw doubles. The label is then refreshed.
	 */
	public final void addPrice(double p) {
		BigDecimal b1 = new BigDecimal(Double.toString(totalPrice));
		BigDecimal b2 = new BigDecimal(Double.toString(p));

		totalPrice = b1.add(b2).doubleValue();
		refreshTotal();
	}

	/**
	 * Subtracts with the same BigDecimal rounding as addPrice, so unchecking every box brings a
	 * total of, say, 15.6 back to 0.0 exactly.
	 */
	public final void subtractPrice(double p) {
		BigDecimal b1 = new BigDecimal(Double.toString(totalPrice));
		BigDecimal b2 = new BigDecimal(Double.toString(p));

		totalPrice = b1.subtract(b2).doubleValue();
		refreshTotal();
	}

	/**
	 * Asks the server to confirm a paid case under the given trade number. Anything shorter than
	 * two characters is rejected with the error dialog and no request is sent. The reply arrives
	 * in onSucceeded or onFailed under confirmCode.
	 */
	public final void confirmCase(String caseNo) {
		if (caseNo == null || caseNo.length() < 2) {
			showNetworkErrorDialog();
			return;
		}

		// updateCaseFlags later copies this number into the ChartFlags text field of each item
		// bought.
		ChartSettings.nameA = caseNo;

		String baseUrl = "https://www.calravio-server.example";

		// Environment 1 switches every request built here to the alternate host.
		if (ApiClient.environment == 1) {
			baseUrl = "https://203.0.113.10";
		}

		String comfirmCsUrl = baseUrl + "/cesuan/Confirmcs2024";
		String paramUrl;

		SavedItem loginItem = LoginManager.loadLoginInfo(this);

		// With no saved login the parameter string stays null and is passed to
		// sendRequestWithDialog as null.
		if (loginItem == null) {
			paramUrl = null;
		} else {
			paramUrl = "";
			paramUrl += "u_id=" + LoginManager.mobile;

			paramUrl += "&cs_no=" + caseNo;
		}

		Log.v("test", "conformMemberZifSuccess " + paramUrl);
		// Passing an empty message string to sendRequestWithDialog; the reply is matched by
		// confirmCode.
		sendRequestWithDialog(confirmCode, comfirmCsUrl, paramUrl, "");
	}

	/**
	 * Starts an order for the checked items. The flags must be read from the checkboxes first,
	 * because the boxes are unchecked at the end.
	 */
	public final void resetSelections() {
		if (beforeCb.isChecked()) {
			beforeFlag = 1;
		} else {
			beforeFlag = 0;
		}

		if (oneluckCb.isChecked()) {
			oneluckFlag = 1;
		} else {
			oneluckFlag = 0;
		}

		if (twoyearCb.isChecked()) {
			twoyearFlag = 1;
		} else {
			twoyearFlag = 0;
		}

		if (spaceCb.isChecked()) {
			spaceFlag = 1;
		} else {
			spaceFlag = 0;
		}

		// Gives the coming confirm a fresh set of three retries.
		this.retryCount = 0;

		freeFlag = 0;
		// Mode 0 sends the order under prepareZfCode with the flags just captured, so the
		// parameters are built before the boxes change.
		this.addToCsOrder(0);

		// Unchecking fires each box's listener, which subtracts its price, so the total and pay
		// bar fall back as the boxes clear.
		beforeCb.setChecked(false);
		oneluckCb.setChecked(false);
		twoyearCb.setChecked(false);
		spaceCb.setChecked(false);
	}

	/**
	 * Routes every successful reply by tag. Each branch reads responseText as JSON and treats
	 * r_code 0 as success.
	 */
	@Override
	public void onSucceeded(int tag) {
		if (responseText != null) {
			Log.v("test", "onPostSucced:" + responseText);
		}

		if (tag == queryFyCode) {
			// Clearing first keeps prices from an earlier query from being found ahead of the new
			// ones.
			feeItems.clear();

			try {
				JSONObject jsonObject = new JSONObject(responseText);
				int code = jsonObject.getInt("r_code");
				if (code == 0) {
					JSONArray fyItems = jsonObject.getJSONArray("cs_fy_list");

					for (int i = 0; i < fyItems.length(); i++) {
						JSONObject fyObj = (JSONObject) fyItems.get(i);
						NamedValue fyItem = new NamedValue();
						fyItem.name = fyObj.getString("fy_name");
						fyItem.value = fyObj.getDouble("fy_v");
						feeItems.add(fyItem);
					}

				} else {
					// A non-zero r_code, or any parse error below, shows "network error" and
					// closes the screen, since prices are required.
					showNetworkExceptionAndExit();
					return;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				showNetworkExceptionAndExit();
				return;
			}

			// Each lookup returns the first entry with that name, or 0 if none matches.
			beforePrice = findFeeValue("fxbefore");
			oneluckPrice = findFeeValue("fxoneluck");
			twoyearPrice = findFeeValue("fxtwoyear");
			spacePrice = findFeeValue("fxspace");
			// A 0 result, whether missing or sent as 0, falls back to the default; for example, a
			// list without "fxspace" leaves spacePrice at 15.8.
			if (beforePrice == 0) {
				beforePrice = defaultBeforePrice;
			}
			if (oneluckPrice == 0) {
				oneluckPrice = defaultOneluckPrice;
			}
			if (twoyearPrice == 0) {
				twoyearPrice = defaultTwoyearPrice;
			}
			if (spacePrice == 0) {
				spacePrice = defaultSpacePrice;
			}
			refreshPriceLabels();
		}

		if (tag == prepareZfCode) {
			Log.v("test", "onPostSucced _prepare_forzf_");

			try {
				JSONObject jsonObject = new JSONObject(responseText);
				int code = jsonObject.getInt("r_code");
				if (code == 0) {
					// For WeChat Pay the trade number is stored first, so onResume and confirmCase
					// can use it once the WeChat app returns.
					if (this.isWxPay) {
						this.tradeNo = jsonObject.optString("trade_no");
						this.startWxPay(jsonObject.optString("appid"),
								jsonObject.optString("partnerid"),
								jsonObject.optString("prepayid"),
								jsonObject.optString("noncestr"),
								jsonObject.optString("timestamp"),
								jsonObject.optString("sign"));

						Log.v("test", "afterZfPrepare " + this.tradeNo);
						return;
					}

					// For Alipay the s_m_no string is the order info handed to the pay task.
					String secNo = jsonObject.getString("s_m_no");
					payOrderNo = secNo;
					if (null == secNo) {
						showToast("数据错误");
						return;
					}

					// 支付宝订单信息
					String orderInfo = secNo;

					// The pay task runs on its own thread; the Alipay result comes back through
					// messageHandler.
					Runnable payRunnable = new CalraVioPayTaskRunnable(
							CalraVioItem.this, orderInfo);
					Thread payTaskThread = new Thread(payRunnable);
					payTaskThread.start();
				} else if (!LoginManager.handleLoginError(code, CalraVioItem.this)) {
					// Code 15 only shows a dialog saying no space-related data was found for this
					// birth time, and the screen stays open.
					if (code == 15) {
						new AlertDialog.Builder(CalraVioItem.this)
								.setMessage("这个出生时间没有查询到和空间相关的信息")
								.setPositiveButton("确定", null).show();
					} else {
						showToast("订单数据错误");
						finish();
					}
				}
			} catch (Exception e) {
				showToast("订单数据错误");
				e.printStackTrace();
				finish();
			}
		}

		// A confirmed payment sets the bought items in ChartFlags and then redraws the rows.
		// updateCaseButtons reads what updateCaseFlags wrote, so their order matters.
		if (tag == confirmCode) {
			Log.v("test", "onPostSucced _confirm_zf_");

			try {
				JSONObject jsonObject = new JSONObject(responseText);
				int state = jsonObject.getInt("r_code");

				if (state == 0) {
					updateCaseFlags();
					updateCaseButtons();

					freeFlag = 0;
					beforeFlag = 0;
					oneluckFlag = 0;
					twoyearFlag = 0;
					spaceFlag = 0;

					// Set directly to zero after updateCaseButtons, so any subtractions fired
					// while it unchecked boxes cannot leave a remainder.
					this.totalPrice = 0.0;
					priceAllTv.setText("￥" + this.totalPrice);
					payLayout
							.setVisibility(this.totalPrice > 0 ? View.VISIBLE
									: View.GONE);

					AppHelpers.showToast(CalraVioItem.this, "分析成功，请在项目中点击查看");
				} else {
					showNetworkErrorDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
				showNetworkErrorDialog();
			}
		}

		// Reply to a free order from addToCsOrder(1). The case number from csno is stored for the
		// before item, then flags and rows are updated as for a paid confirm.
		if (tag == prepareFreeCode) {
			Log.v("test", "onPostSucced _prepare_free_");

			try {
				JSONObject jsonObject = new JSONObject(responseText);
				int code = jsonObject.getInt("r_code");
				if (code == 0) {
					ChartSettings.nameA = jsonObject.optString("csno");
					ChartFlags.textF = ChartSettings.nameA;
					updateCaseFlags();
					updateCaseButtons();

					freeFlag = 0;
					beforeFlag = 0;
					oneluckFlag = 0;
					twoyearFlag = 0;
					spaceFlag = 0;
				} else {
					showNetworkErrorDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
				showNetworkErrorDialog();
			}
		}
	}

	/**
	 * Routes failed requests by tag: fee query and order failures close the screen, while confirm
	 * failures retry.
	 */
	@Override
	public void onFailed(int tag) {
		if (responseText != null) {
			Log.v("test", "onPostFail:" + responseText);
		}

		if (tag == queryFyCode) {
			showNetworkExceptionAndExit();
		}

		if (tag == prepareZfCode) {
			Toast.makeText(CalraVioItem.this, "数据错误", Toast.LENGTH_LONG).show();
			finish();
		}

		if (tag == confirmCode) {
			// Up to three retries, so four confirm attempts at most. Each waits 500 ms and resends
			// the same tradeNo.
			if (this.retryCount < 3) {
				AppHelpers.showToast(CalraVioItem.this, "正在处理，切勿退出");
				this.retryCount++;

				try {
					Thread.sleep(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.confirmCase(this.tradeNo);
			} else {
				// After the third retry only a toast and a 2-second wait follow, and no further
				// request is sent.
				AppHelpers.showToast(CalraVioItem.this, "正在处理请勿退出");
				try {
					Thread.sleep(2000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (tag == prepareFreeCode) {
			Log.v("test", "onPostFail _prepare_free_");
			Toast.makeText(CalraVioItem.this, "数据错误", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Fetch callbacks are not used by this screen.
	 */
	@Override
	public void onFetchSucceeded(int tag) {
	}

	@Override
	public void onFetchFailed(int tag) {
	}

	/**
	 * Builds the screen. It registers the WeChat API, binds views and listeners, shows default
	 * prices, draws item rows from ChartFlags, and sends the fee query.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ce_suan_item);

		isWxPay = false;
		this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		this.wxApi.registerApp("YOUR_WX_APP_ID");

		this.tradeNo = "";
		retryCount = 0;

		// Shows default prices until the fee query reply replaces them through refreshPriceLabels.
		beforeFee = "￥" + this.beforePrice;
		oneluckFee = "￥" + this.oneluckPrice;
		twoyearFee = "￥" + this.twoyearPrice;
		spaceFee = "￥" + this.spacePrice;

		beforeTv = (TextView) this.findViewById(R.id.analysize_item_before_tv);
		twoyearTv = (TextView) this
				.findViewById(R.id.analysize_item_twoyear_tv);
		oneluckTv = (TextView) this
				.findViewById(R.id.analysize_item_oneluck_tv);
		spaceTv = (TextView) this.findViewById(R.id.analysize_item_space_tv);

		beforeFyTv = (TextView) this
				.findViewById(R.id.analysize_item_before_fy_tv);
		twoyearFyTv = (TextView) this
				.findViewById(R.id.analysize_item_twoyear_fy_tv);
		oneluckFyTv = (TextView) this
				.findViewById(R.id.analysize_item_oneluck_fy_tv);
		spaceFyTv = (TextView) this
				.findViewById(R.id.analysize_item_space_fy_tv);
		priceAllTv = (TextView) this
				.findViewById(R.id.analysize_item_price_all_tv);

		beforeLayout = (LinearLayout) this
				.findViewById(R.id.analysize_item_before_ll);
		twoyearLayout = (LinearLayout) this
				.findViewById(R.id.analysize_item_twoyear_ll);
		oneluckLayout = (LinearLayout) this
				.findViewById(R.id.analysize_item_oneluck_ll);
		LinearLayout spaceLayout = (LinearLayout) this
				.findViewById(R.id.analysize_item_space_ll);

		this.payLayout = (LinearLayout) this
				.findViewById(R.id.analysize_item_zhifu_LL);
		payLayout.setVisibility(View.GONE);

		beforeCb = (CheckBox) this.findViewById(R.id.analysize_item_before_cb);
		twoyearCb = (CheckBox) this
				.findViewById(R.id.analysize_item_twoyear_cb);
		oneluckCb = (CheckBox) this
				.findViewById(R.id.analysize_item_oneluck_cb);
		spaceCb = (CheckBox) this.findViewById(R.id.analysize_item_space_cb);

		RadioButton jinnianRb = (RadioButton) this
				.findViewById(R.id.analysize_item_twoyear_thisyear_rb);
		TextView wxOkTv = (TextView) this
				.findViewById(R.id.analysize_item_wx_ok_btn);
		TextView zfbOkTv = (TextView) this
				.findViewById(R.id.analysize_item_zfb_ok_btn);
		TextView listOldTv = (TextView) this
				.findViewById(R.id.analysize_item_show_fxlistold_tv);
		TextView listNewTv = (TextView) this
				.findViewById(R.id.analysize_item_show_fxlist_tv);

		((TextView) this.findViewById(R.id.analysize_item_zhengduan_note_tv))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startZhengduanNote(CalraVioItem.this);
					}
				});

		beforeTv.setText("个性、亲属、健康、婚恋情况概述和历史每个阶段(10年)的简述，以及过去最近的一个10年阶段的整体详情");
		twoyearTv.setText("分析为了两年(今明或明后两年)(以立春年计)的整体详细信息");
		oneluckTv.setText("分析未来一个阶段(10年)的整体详情，以及未来各个阶段的概述(85岁前)");
		spaceTv.setText("分析出生时间与居住空间、物品的关联信息");

		beforeFyTv.setText(beforeFee);
		twoyearFyTv.setText(twoyearFee);
		oneluckFyTv.setText(oneluckFee);
		spaceFyTv.setText(spaceFee);
		refreshPriceLabels();

		// Sent as the thisyear parameter of the next order.
		jinnianRb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						thisYearFlag = isChecked ? 1 : 0;
					}
				});

		// Reads the price at toggle time, so a box checked before the fee query returns adds the
		// default price.
		beforeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				double amount = beforePrice;
				if (isChecked) {
					CalraVioItem.this.addPrice(amount);
				} else {
					CalraVioItem.this.subtractPrice(amount);
				}
			}
		});

		oneluckCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				double amount = oneluckPrice;
				if (isChecked) {
					CalraVioItem.this.addPrice(amount);
				} else {
					CalraVioItem.this.subtractPrice(amount);
				}
			}
		});

		twoyearCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				double amount = twoyearPrice;
				if (isChecked) {
					CalraVioItem.this.addPrice(amount);
				} else {
					CalraVioItem.this.subtractPrice(amount);
				}
			}
		});

		spaceCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				double amount = spacePrice;
				if (isChecked) {
					CalraVioItem.this.addPrice(amount);
				} else {
					CalraVioItem.this.subtractPrice(amount);
				}
			}
		});

		ImageView returnIv = (ImageView) this
				.findViewById(R.id.analysize_item_title_back_iv);
		returnIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity(CalraVioItem.this);
			}
		});

		zfbOkTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmAlipayPay(CalraVioItem.this);
			}
		});
		wxOkTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmWxPay(CalraVioItem.this);
			}
		});

		listNewTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCsList2024(CalraVioItem.this);
			}
		});

		listOldTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCsListOld(CalraVioItem.this);
			}
		});

		returnIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity(CalraVioItem.this);
			}
		});

		((TextView) this.findViewById(R.id.analysize_item_show_fk_tv))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openFeedback(CalraVioItem.this);
					}
				});

		((TextView) this.findViewById(R.id.analysize_item_space_note_tv))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startTimespaceNote(CalraVioItem.this);
					}
				});

		freeLayout = (LinearLayout) this
				.findViewById(R.id.analysize_item_before_free_ll);
		freeTv = (TextView) this
				.findViewById(R.id.analysize_item_before_free_tv);
		beforeSampleTv = (TextView) this
				.findViewById(R.id.analysize_item_before_sample_tv);
		oneluckSampleTv = (TextView) this
				.findViewById(R.id.analysize_item_oneluck_sample_tv);
		twoyearSampleTv = (TextView) this
				.findViewById(R.id.analysize_item_twoyear_sample_tv);
		wplgSampleTv = (TextView) this
				.findViewById(R.id.analysize_item_wplg_sample_tv);
		beforeShowTv = (TextView) this
				.findViewById(R.id.analysize_item_before_show_tv);
		oneluckShowTv = (TextView) this
				.findViewById(R.id.analysize_item_oneluck_show_tv);
		twoyearShowTv = (TextView) this
				.findViewById(R.id.analysize_item_twoyear_show_tv);
		wplgShowTv = (TextView) this
				.findViewById(R.id.analysize_item_wplg_show_tv);

		// Sample links open demo forms through openSampleForm, and show links open bought results
		// through openFxDetail.
		beforeSampleTv.setOnClickListener(new CalraVioItemOptionFourHandler(this));
		oneluckSampleTv.setOnClickListener(new CalraVioItemOptionFiveHandler(this));
		twoyearSampleTv.setOnClickListener(new CalraVioItemOptionSixHandler(this));
		wplgSampleTv.setOnClickListener(new CalraVioItemClickListener(this));

		beforeShowTv.setOnClickListener(new CalraVioItemFxBeforeListener(this));
		oneluckShowTv.setOnClickListener(new CalraVioItemFxOneLuckListener(this));
		twoyearShowTv.setOnClickListener(new CalraVioItemFxTwoYearListener(this));
		wplgShowTv.setOnClickListener(new CalraVioItemFxSpaceListener(this));
		freeTv.setOnClickListener(new CalraVioItemStartListener(this));

		// Draws each row from the current ChartFlags, so items bought earlier appear as viewable
		// and disabled.
		updateCaseButtons();
		ChartSettings.resetQuery();

		// Starting at zero hides the pay bar until something is checked.
		totalPrice = 0;
		refreshTotal();

		// Unlike the other requests, the fee query uses the ApiClient's base URL.
		String baseUrl = this.apiClient.baseUrl;

		String queryParam = "";
		String queryUrl = baseUrl + "/calravio/QueryCsFy";
		sendRequestWithDialog(queryFyCode, queryUrl, queryParam, "正在加载...");

		// When isReady is set only the space row stays visible; otherwise isDirty hides just the
		// before row.
		if (ChartSettings.isReady) {
			beforeLayout.setVisibility(View.GONE);
			oneluckLayout.setVisibility(View.GONE);
			twoyearLayout.setVisibility(View.GONE);
		} else if (ChartSettings.isDirty) {
			beforeLayout.setVisibility(View.GONE);
		}

		TextView useNoteTv = (TextView) this
				.findViewById(R.id.analysize_item_note_tv);
		TextView callTv = (TextView) this
				.findViewById(R.id.analysize_item_note_call_tv);
		TextView fkTv = (TextView) this
				.findViewById(R.id.analysize_item_show_fk_tv);

		// Shows the birth time being analysed, the same text the pay dialogs use.
		useNoteTv.setText("当前分析时间:" + this.describeCurrentTime());

		callTv.setOnClickListener(new CalraVioContactClickHandler(this));
		fkTv.setOnClickListener(new CalraVioItemClickHandler(this));
	}

	/**
	 * Sends the order for the selected items. freeMode 1 sends it under prepareFreeCode with only
	 * the before item; any other value uses prepareZfCode and the current flags.
	 */
	public final void addToCsOrder(int freeMode) {
		String baseUrl = "https://www.calravio-server.example";

		if (ApiClient.environment == 1) {
			baseUrl = "https://203.0.113.10";
		}

		String zifUrl = baseUrl + "/calravio/AddToCsCom";
		String paramUrl;

		String qiyunType = AppSettings.getQiYunType(CalraVioItem.this);

		String zaoSettings = AppSettings.getZaoWanZi(CalraVioItem.this);
		String zaoWanZiLabel = "";
		// In zao mode an empty saved setting is replaced by "commzwz"; outside it zws is sent
		// empty.
		if (TimeSettings.zaoMode) {
			if (zaoSettings == null || zaoSettings.length() < 1) {
				zaoSettings = "commzwz";
			}
			zaoWanZiLabel = zaoSettings;
		}

		// The free order always covers just the before item, whatever was checked.
		if (freeMode == 1) {
			beforeFlag = 1;
			oneluckFlag = 0;
			twoyearFlag = 0;
			spaceFlag = 0;
		}

		SavedItem expItem = LoginManager.loadLoginInfo(this);

		// Without saved login info the parameter string stays null.
		if (expItem == null) {
			paramUrl = null;
		} else {
			paramUrl = "";
			paramUrl += "p_id=" + LoginManager.loginCode;
			paramUrl += "&u_id=" + LoginManager.mobile;
			paramUrl += "&u_dc_l=" + expItem.timestamp;
			paramUrl += "&u_dc_s=" + expItem.label;
			paramUrl += "&yal_year=" + ChartSettings.colorB;
			paramUrl += "&yal_month=" + ChartSettings.colorC;
			paramUrl += "&yal_day=" + ChartSettings.colorD;
			paramUrl += "&yal_hour=" + ChartSettings.birthHour;
			paramUrl += "&yal_minute=" + ChartSettings.birthHourIndex;
			paramUrl += "&sex=" + ChartSettings.colorA;
			paramUrl += "&zws=" + zaoWanZiLabel;
			paramUrl += "&qytype=" + qiyunType;
			paramUrl += "&thisyear=" + this.thisYearFlag;
			paramUrl += "&cspattern=" + ChartSettings.lastQuery;
			paramUrl += "&uname=" + ChartSettings.nameC;
			paramUrl += "&cyear=" + 0;
			paramUrl += "&paytype=" + this.payType;
			paramUrl += "&apptype=" + this.appType;
			paramUrl += "&bbasic=" + beforeFlag;
			paramUrl += "&boneluck=" + oneluckFlag;
			paramUrl += "&btwoyear=" + twoyearFlag;
			paramUrl += "&bspace=" + spaceFlag;
			paramUrl += "&bfree=" + this.freeFlag;
		}
		// The tag decides which onSucceeded branch handles the reply: free or paid.
		int comfirmCode = freeMode == 1 ? prepareFreeCode : prepareZfCode;
		sendRequestWithDialog(comfirmCode, zifUrl, paramUrl, "正在加载");
	}

	/**
	 * The static helpers below take the activity as an argument, so the listener classes can start
	 * screens or call its methods through them.
	 */
	public static void openFeedback(CalraVioItem myItem) {
		myItem.startActivity(new Intent(myItem, FkView.class));
	}

	public static void startTimespaceNote(CalraVioItem myItem) {
		// The NoteForm screen is given its content key through the static ReportText.content
		// before it starts.
		ReportText.content = "timespace_set";
		myItem.startActivity(new Intent(myItem, NoteForm.class));
	}

	public static void startZhengduanNote(CalraVioItem myItem) {
		ReportText.content = "zhengduan_set";
		myItem.startActivity(new Intent(myItem, NoteForm.class));
	}

	public static void confirmCaseTask(CalraVioItem myItem, String caseNo) {
		myItem.confirmCase(caseNo);
	}

	public static void showNetworkErrorTask(CalraVioItem myItem) {
		myItem.showNetworkErrorDialog();
	}

	public static void showToastTask(CalraVioItem myItem, String msg) {
		myItem.showToast(msg);
	}

	public static void openCsList2024(CalraVioItem myItem) {
		myItem.startActivity(new Intent(myItem, CsListshowForm2024.class));
	}

	public static void openCsListOld(CalraVioItem myItem) {
		myItem.startActivity(new Intent(myItem, CsListShowForm.class));
	}

	/**
	 * Asks for confirmation before a WeChat payment; only the positive button's listener goes on.
	 */
	public static void confirmWxPay(CalraVioItem myItem) {
		new AlertDialog.Builder(myItem)
				.setMessage("确定支付分析当前时间的案例:\n" + myItem.describeCurrentTime())
				.setPositiveButton("确定", new CalraVioPayClickListener(myItem))
				.setNegativeButton("取消", null).show();
	}

	public static void confirmAlipayPay(CalraVioItem myItem) {
		new AlertDialog.Builder(myItem)
				.setMessage("确定支付分析当前时间的案例:\n" + myItem.describeCurrentTime())
				.setPositiveButton("确定", new CalraVioItemPayDialogListener(myItem))
				.setNegativeButton("取消", null).show();
	}

	public static void closeActivity(CalraVioItem myItem) {
		myItem.finish();
	}

	/**
	 * Confirms use of the single free analysis before its listener runs.
	 */
	public static void confirmFreeAnalysis(CalraVioItem myItem) {
		new AlertDialog.Builder(myItem)
				.setMessage(
						"只有一例免费，确定分析当前时间的案例:\n"
								+ myItem.describeCurrentTime())
				.setPositiveButton("确定", new CalraVioCancelClickListener(myItem))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * Opens the result screen for a bought item. The case number comes from the ChartFlags text
	 * field set by updateCaseFlags, and nameB is "gm". An unknown tag does nothing.
	 */
	public static void openFxDetail(CalraVioItem myItem, String tag) {
		if (tag.equals("fxbefore")) {
			ChartSettings.nameB = "gm";
			Intent intent = new Intent(myItem, BasicAndBeforeView2024.class);
			intent.putExtra("bsample", false);
			intent.putExtra("csno", ChartFlags.textF);
			myItem.startActivity(intent);
		}

		if (tag.equals("fxoneluck")) {
			ChartSettings.nameB = "gm";
			Intent intent = new Intent(myItem, ShowOneLuck2024.class);
			intent.putExtra("bsample", false);
			intent.putExtra("csno", ChartFlags.textG);
			myItem.startActivity(intent);
		}

		if (tag.equals("fxtwoyear")) {
			ChartSettings.nameB = "gm";
			Intent intent = new Intent(myItem, ShowTwoYear2024.class);
			intent.putExtra("bsample", false);
			intent.putExtra("csno", ChartFlags.textH);
			myItem.startActivity(intent);
		}

		if (tag.equals("fxspace")) {
			ChartSettings.nameB = "gm";
			Intent intent = new Intent(myItem, Showspace2024.class);
			intent.putExtra("bsample", false);
			intent.putExtra("csno", ChartFlags.textI);
			myItem.startActivity(intent);
		}
	}

	/**
	 * Types 4 to 7 open the four sample screens with nameB set to "sample"; any other value does
	 * nothing.
	 */
	public static void openSampleForm(CalraVioItem myItem, int type) {
		if (type == 4) {
			ChartSettings.nameB = "sample";
			myItem.startActivity(new Intent(myItem, BasicAndBeforeForm.class));
		}

		if (type == 5) {
			ChartSettings.nameB = "sample";
			myItem.startActivity(new Intent(myItem, FxOneLuck.class));
		}

		if (type == 6) {
			ChartSettings.nameB = "sample";
			myItem.startActivity(new Intent(myItem, FxTwoYear.class));
		}

		if (type == 7) {
			ChartSettings.nameB = "sample";
			myItem.startActivity(new Intent(myItem, WupingLuoGong.class));
		}
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
	 */
	public static void dialPhone(CalraVioItem myItem, String num) {
		Intent intent = new Intent("android.intent.action.DIAL");
		intent.setData(Uri.parse("tel:" + num));
		myItem.startActivity(intent);
	}

	/**
	 * Two-line text: the solar date and time from ChartSettings, then the title from TimeSettings.
	 */
	public final String describeCurrentTime() {
		String title = "阳历:" + ChartSettings.colorB + "年" + ChartSettings.colorC + "月";

		title += ChartSettings.colorD + "日";
		title += ChartSettings.colorE + "时";
		title += ChartSettings.colorF + "分";
		title += "\n";
		title += TimeSettings.buildTitle();

		return title;
	}

	/**
	 * Linear search by exact name; 0 means not found, and the caller turns 0 into the default
	 * price.
	 */
	public final double findFeeValue(String name) {
		for (int i = 0; i < this.feeItems.size(); i++) {
			NamedValue fyItem = this.feeItems.get(i);
			if (fyItem.name.equals(name)) {
				return fyItem.value;
			}
		}
		return 0;
	}

	/**
	 * Marks each item flagged 1 as bought in ChartFlags and records the current case number for
	 * it, which openFxDetail later sends.
	 */
	public final void updateCaseFlags() {
		if (beforeFlag == 1) {
			ChartFlags.showA = true;

			// When the free offer is showing and this order was free, the offer is closed and
			// freeFlag is cleared.
			if (ChartFlags.showE && freeFlag == 1) {
				ChartFlags.showE = false;
				freeFlag = 0;
			}

			ChartFlags.textF = ChartSettings.nameA;
		}

		if (oneluckFlag == 1) {
			ChartFlags.showB = true;
			ChartFlags.textG = ChartSettings.nameA;
		}

		if (twoyearFlag == 1) {
			ChartFlags.showC = true;
			ChartFlags.textH = ChartSettings.nameA;
		}

		if (spaceFlag == 1) {
			ChartFlags.showD = true;
			ChartFlags.textI = ChartSettings.nameA;
		}
	}

	/**
	 * Redraws the four item rows from ChartFlags. A bought item shows its view link and a
	 * disabled, unchecked box; an unbought item shows its sample link, price and an enabled box.
	 */
	public final void updateCaseButtons() {
		// While the free offer is open, the before row cannot be bought and the free panel shows
		// instead.
		if (ChartFlags.showE) {
			beforeShowTv.setVisibility(View.GONE);
			beforeSampleTv.setVisibility(View.VISIBLE);
			beforeFyTv.setVisibility(View.INVISIBLE);
			beforeCb.setEnabled(false);

			freeLayout.setVisibility(View.VISIBLE);
		} else {
			freeLayout.setVisibility(View.GONE);

			if (ChartFlags.showA) {
				beforeShowTv.setVisibility(View.VISIBLE);
				beforeSampleTv.setVisibility(View.GONE);
				// INVISIBLE rather than GONE keeps the price column's space, so the rows stay
				// aligned.
				beforeFyTv.setVisibility(View.INVISIBLE);
				beforeCb.setChecked(false);
				beforeCb.setEnabled(false);
			} else {
				beforeShowTv.setVisibility(View.GONE);
				beforeSampleTv.setVisibility(View.VISIBLE);
				beforeFyTv.setVisibility(View.VISIBLE);
				beforeCb.setEnabled(true);
			}
		}

		if (ChartFlags.showB) {
			oneluckShowTv.setVisibility(View.VISIBLE);
			oneluckSampleTv.setVisibility(View.GONE);
			oneluckFyTv.setVisibility(View.INVISIBLE);
			oneluckCb.setChecked(false);
			oneluckCb.setEnabled(false);
		} else {
			oneluckShowTv.setVisibility(View.GONE);
			oneluckSampleTv.setVisibility(View.VISIBLE);
			oneluckFyTv.setVisibility(View.VISIBLE);
			oneluckCb.setEnabled(true);
		}

		if (ChartFlags.showC) {
			twoyearShowTv.setVisibility(View.VISIBLE);
			twoyearSampleTv.setVisibility(View.GONE);
			twoyearFyTv.setVisibility(View.INVISIBLE);
			twoyearCb.setChecked(false);
			twoyearCb.setEnabled(false);
		} else {
			twoyearShowTv.setVisibility(View.GONE);
			twoyearSampleTv.setVisibility(View.VISIBLE);
			twoyearFyTv.setVisibility(View.VISIBLE);
			twoyearCb.setEnabled(true);
		}

		if (ChartFlags.showD) {
			wplgShowTv.setVisibility(View.VISIBLE);
			wplgSampleTv.setVisibility(View.GONE);
			spaceFyTv.setVisibility(View.INVISIBLE);
			spaceCb.setChecked(false);
			spaceCb.setEnabled(false);
		} else {
			wplgShowTv.setVisibility(View.GONE);
			wplgSampleTv.setVisibility(View.VISIBLE);
			spaceFyTv.setVisibility(View.VISIBLE);
			spaceCb.setEnabled(true);
		}
	}

	public final void showToast(String msg) {
		Toast.makeText(CalraVioItem.this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The positive button opens the record list and closes this screen; cancel just dismisses the
	 * dialog.
	 */
	public final void showNetworkErrorDialog() {
		new AlertDialog.Builder(CalraVioItem.this)
				.setMessage("网络故障，可去“分析记录”中查看，如有问题请通过电话或微信反馈")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openCsList2024(CalraVioItem.this);

						finish();
					}
				}).setNegativeButton("取消", null).create().show();
	}

	public final void showNetworkExceptionAndExit() {
		Toast.makeText(CalraVioItem.this, "网络异常", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Label "￥" plus the total, with a pay prompt added and the pay bar shown only when the total
	 * is above zero.
	 */
	public final void refreshTotal() {
		String str_labal = "￥" + this.totalPrice;
		if (totalPrice > 0) {
			payLayout.setVisibility(View.VISIBLE);
			str_labal += " 请支付分析:";
		} else {
			payLayout.setVisibility(View.GONE);
		}
		priceAllTv.setText(str_labal);

	}

	/**
	 * Rebuilds the four price labels from the current prices and shows them.
	 */
	public final void refreshPriceLabels() {
		beforeFee = "￥" + this.beforePrice;
		oneluckFee = "￥" + this.oneluckPrice;
		twoyearFee = "￥" + this.twoyearPrice;
		spaceFee = "￥" + this.spacePrice;

		beforeFyTv.setText(beforeFee);
		oneluckFyTv.setText(oneluckFee);
		twoyearFyTv.setText(twoyearFee);
		spaceFyTv.setText(spaceFee);
	}

	/**
	 * Fills a WeChat PayReq from the server's order fields and hands it to the WeChat app.
	 */
	public final void startWxPay(String appId, String partnerId, String prepayId,
			String nonceStr, String timeStamp, String sign) {
		PayReq request = new PayReq();
		request.appId = appId;
		request.partnerId = partnerId;
		request.prepayId = prepayId;
		// Fixed package value that the WeChat Pay SDK expects for app payments.
		request.packageValue = "Sign=WXPay";
		request.nonceStr = nonceStr;
		request.timeStamp = timeStamp;
		request.sign = sign;

		// false means the request could not be sent, so the screen shows an install hint and
		// closes.
		boolean result = this.wxApi.sendReq(request);
		if (!result) {
			AppHelpers.showToast(CalraVioItem.this, "请检查是否已安装微信客户端或联系微信客服~");
			finish();
		}
	}

	/**
	 * Runs when the user comes back, for example from the pay app. A stored trade number is made
	 * the current case, and a set flagA is cleared and triggers one confirm.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (this.tradeNo != null && this.tradeNo.length() > 0) {
			ChartSettings.nameA = this.tradeNo;
			Log.v("test", "onResume " + ChartSettings.nameA);
		}

		// Clearing the flag first means each set of flagA leads to one confirm, with retries
		// counted from zero.
		if (FeatureFlags.flagA) {
			FeatureFlags.flagA = false;
			this.retryCount = 0;
			this.confirmCase(this.tradeNo);
			AppHelpers.showToast(this, "正在处理");
			Log.v("test", "Wx_Util._bWxPayedSucced true");
		} else {
			Log.v("test", "Wx_Util._bWxPayedSucced false");
		}
	}
}
