/*
 * Lets the user pick a donation amount, asks a server for an order for that amount, and then
 * starts a payment task for the order. Three preset rows and a custom-amount box all write the
 * shared amount field, which also sets the price label. selectedIndex remembers the last preset,
 * so unchecking the custom box can restore it. The pay button sends amount through
 * sendRequestWithDialog. onSucceeded reads the order number from the JSON reply and runs
 * DonatorPayTask on a new thread, and handler4 turns a result map into a success, cancel or help
 * toast.
 */
package com.example.mls.mdspaipan.member;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.StringUtils;
import app.member.listeners.DonatorPayTask;
import app.settings.ApiClient;
import app.settings.NetworkActivity;

import com.example.mls.mdspaipan.R;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class Donator extends NetworkActivity {

    public TextView priceText;
    public CheckBox item1Check, item2Check, item3Check;
    public LinearLayout item1Layout, item2Layout, item3Layout;
    public EditText otherEdit;
    /**
     * Preset amounts for rows 0, 1 and 2. amount is the value the pay button sends; it is 0 until
     * a preset or a valid custom entry sets it.
     */
    public double price1 = 8.8, price2 = 18.8, price3 = 28.8, amount = 0;
    /**
     * Checks the custom box after every edit. Only a whole number from 1 to 99 updates amount and
     * the price label; anything else shows a toast and leaves amount as it was.
     */
    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String aStr = otherEdit.getText().toString();
            String msg = "";
            double aDouble = 0;
            boolean flagIsN = true;

            if (aStr != null) {
                aStr = aStr.trim();
                // An emptied box becomes "0", so it falls into the below-1 branch and asks for an
                // amount instead of reaching the parse with an empty string.
                if (aStr.length() < 1) {
                    aStr = "0";
                }

                // Only the digits 0 to 9 pass, so a sign or a decimal point such as "8.8" is
                // rejected here and never reaches parseDouble.
                for (int i = 0; i < aStr.length(); i++) {
                    char aChar = aStr.charAt(i);
                    if (aChar < '0' || aChar > '9') {  //不是数字
                        flagIsN = false;
                        break;
                    }
                }

                if (flagIsN) {
                    aDouble = Double.parseDouble(aStr);
                    // Example: "50" sets amount to 50 and writes it into priceText. "100" and "0"
                    // only show toasts.
                    if (aDouble >= 100) {
                        msg = "请输入小于100的打赏金额";
                    } else if (aDouble < 1) {
                        msg = "请输入打赏金额";
                    } else { //有效输入
                        amount = aDouble;
                        StringUtils.appendDegree(StringUtils.newBuilder("￥"), amount, priceText);
                    }
                } else {
                    msg = "请输入有效的打赏金额";
                }
            } else {
                msg = "请输入打赏金额";
            }

            if (msg.length() > 0) {
                Toast.makeText(Donator.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * The last preset row chosen through selectAmount, starting at 0. It is read when the custom
     * box is unchecked.
     */
    public int selectedIndex = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donator);
        priceText = (TextView) findViewById(R.id.donator_all_price_tv);
        item1Check = (CheckBox) findViewById(R.id.donator_item1_cb);
        item2Check = (CheckBox) findViewById(R.id.donator_item2_cb);
        item3Check = (CheckBox) findViewById(R.id.donator_item3_cb);

        item1Layout = (LinearLayout) findViewById(R.id.donator_item1_ll);
        item2Layout = (LinearLayout) findViewById(R.id.donator_item2_ll);
        item3Layout = (LinearLayout) findViewById(R.id.donator_item3_ll);
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.activity_donator);

        // Each row layout is clickable as a whole and passes its index (0, 1 or 2) to
        // selectAmount.
        item1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Donator.selectItem(Donator.this, 0);
            }
        });

        item2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Donator.selectItem(Donator.this, 1);
            }
        });

        item3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Donator.selectItem(Donator.this, 2);
            }
        });

        otherEdit = (EditText) findViewById(R.id.donator_other_et);
        otherEdit.addTextChangedListener(amountWatcher);
        // The custom box stays disabled until the other-amount checkbox is checked, so typed
        // amounts only apply in that mode.
        otherEdit.setEnabled(false);


        TextView zfTv = (TextView) findViewById(R.id.donator_zf_tv);
        zfTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean flagRight = true;
                // The range is checked again here because both presets and custom entries feed
                // amount. The accepted range is 1 up to, but not including, 100.
                if (amount >= 100 || amount < 1) {
                    flagRight = false;
                    Toast.makeText(Donator.this, "请输入小于100的整数打赏金额", Toast.LENGTH_SHORT).show();
                }
                if (flagRight) {
                    String url = StringUtils.concat(ApiClient.serverMode == 1 ? "http://203.0.113.10" : "http://www.server.example", "/member/Donator");
                    // amount is a double, so a custom 50 is sent as d_v=50.0 and the first preset
                    // as d_v=8.8.
                    String sid = "a_lx=bz&d_v=" + amount;
                    // The reply is handled by onSucceeded or onFailed, which act only on this
                    // request code.
                    sendRequestWithDialog(requestCode6, url, sid, "正在加载");
                }
            }

        });

        // 返回键监听
        ImageView root = (ImageView) findViewById(R.id.donator_title_back_iv);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Donator.closeDonator(Donator.this);
            }
        });


        CheckBox otherCheck = (CheckBox) findViewById(R.id.donator_other_cb);
        otherCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking the box switches to custom mode. The presets are unchecked and hidden,
                // and amount drops to 0, so paying before a valid entry is refused.
                if (b) {
                    otherEdit.setEnabled(true);
                    item1Check.setChecked(false);
                    item2Check.setChecked(false);
                    item3Check.setChecked(false);
                    item1Check.setVisibility(View.INVISIBLE);
                    item2Check.setVisibility(View.INVISIBLE);
                    item3Check.setVisibility(View.INVISIBLE);
                    amount = 0;
                    StringUtils.appendDegree(StringUtils.newBuilder("￥"), amount, priceText);
                } else {
                    // Unchecking the box restores the last preset from selectedIndex, which resets
                    // amount to that preset's price.
                    otherEdit.setEnabled(false);
                    selectAmount(selectedIndex);
                }
            }
        });

        // The screen starts with the first preset selected, so amount is 8.8 before any input.
        selectAmount(0);
    }

    public final void showToast(String str) {
        Toast.makeText(Donator.this, str, Toast.LENGTH_SHORT).show();
    }

    public static void closeDonator(Donator donator) {
        donator.finish();
    }

    /**
     * Stores the index, checks and shows only that row's checkbox, and sets amount and the label
     * to its price. An index other than 0, 1 or 2 only updates selectedIndex.
     */
    public final void selectAmount(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (selectedIndex == 0) {
            item1Check.setChecked(true);
            item2Check.setChecked(false);
            item3Check.setChecked(false);
            item1Check.setVisibility(View.VISIBLE);
            item2Check.setVisibility(View.INVISIBLE);
            item3Check.setVisibility(View.INVISIBLE);
            amount = price1;
            StringUtils.appendDegree(StringUtils.newBuilder("￥"), price1, priceText);
        }

        if (selectedIndex == 1) {
            item1Check.setChecked(false);
            item2Check.setChecked(true);
            item3Check.setChecked(false);
            item1Check.setVisibility(View.INVISIBLE);
            item2Check.setVisibility(View.VISIBLE);
            item3Check.setVisibility(View.INVISIBLE);
            StringUtils.appendDegree(StringUtils.newBuilder("￥"), price2, priceText);
            amount = price2;
        }

        if (selectedIndex == 2) {
            item1Check.setChecked(false);
            item2Check.setChecked(false);
            item3Check.setChecked(true);
            item1Check.setVisibility(View.INVISIBLE);
            item2Check.setVisibility(View.INVISIBLE);
            item3Check.setVisibility(View.VISIBLE);
            amount = price3;
            StringUtils.appendDegree(StringUtils.newBuilder("￥"), price3, priceText);
        }
    }

    public static void selectItem(Donator donator, int selectedIndex) {
        donator.selectAmount(selectedIndex);
    }

    public String orderNo = "";
    /**
     * Tags the order request so its callbacks can be told apart from other requests.
     */
    public int requestCode6 = 888;


    @Override
    public void onSucceeded(int requestCode) {
        // responseText holds the reply to the finished request. An r_code of 0 means success, and
        // s_m_no carries the order number. Any other code, a parse error or a missing key shows an
        // order-data toast and returns.
        if (requestCode == requestCode6) {
            String msr = responseText;
            String message = "";
            try {
                JSONObject resultJo = new JSONObject(msr);
                int rCode = resultJo.getInt("r_code");
                if (rCode == 0) {
                    orderNo = resultJo.getString("s_m_no");
                } else {
                    message = "订单数据错误";
                    showToast(message);
                    return;
                }
            } catch (Exception e) {
                message = "订单数据错误";
                showToast(message);
                e.printStackTrace();
                return;
            }

            if (orderNo == null) {
                message = "网络故障";
                showToast(message);
                finish();
            } else {
                // Runs the payment task off the main thread, giving it this activity and the order
                // number.
                DonatorPayTask donatorPayTask = new DonatorPayTask(Donator.this, orderNo);
                Thread thread = new Thread(donatorPayTask);
                thread.start();
            }

        }
    }


    /**
     * The handler is created on the thread that builds the activity, so handleMessage runs on that
     * thread's looper. Only what 1 is handled, and its obj is read as a map of strings.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler4 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Map<String, String> maps = (Map<String, String>) msg.obj;
                    String status = "";
                    String message = "请检查是否已安装支付宝客户端或联系支付宝客服";
                    if (maps != null) {
                        Set<String> keys = maps.keySet();
                        // Scans the keys for resultStatus. A null map or a missing key leaves
                        // status empty, which falls through to the default help toast.
                        for (String t : keys) {
                            if (TextUtils.equals(t, "resultStatus")) {
                                status = maps.get(t);
                            }
                        }

                    }

                    // Status 9000 shows a thanks toast and closes the screen, 6001 reports a
                    // cancelled payment, and any other status suggests checking the payment
                    // client.
                    if (TextUtils.equals(status, "9000")) {
                        Donator.showPaySuccess(Donator.this);
                    } else if (TextUtils.equals(status, "6001")) {
                        Donator.showToastOn(Donator.this, "取消付款");
                    } else {
                        Donator.showToastOn(Donator.this, message);
                    }
                    break;
                }
            }
        }
    };

    public static void showToastOn(Donator donator, String s) {
        donator.showToast(s);
    }

    public static void showPaySuccess(Donator donator) {
        Toast.makeText(donator, "打赏成功，感谢您对排盘宝的支持", Toast.LENGTH_SHORT).show();
        donator.finish();
    }


    @Override
    public void onFailed(int requestCode) {
        // A failed order request shows a long toast and closes the screen.
        if (requestCode == requestCode6) {
            String message = "网络故障";
            Toast.makeText(Donator.this, message, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onFetchSucceeded(int requestCode) {

    }

    @Override
    public void onFetchFailed(int requestCode) {

    }
}
