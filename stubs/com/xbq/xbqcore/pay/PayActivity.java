package com.xbq.xbqcore.pay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Billing stand-in: the pay page of NavigationUtils.goActPay. It always answers unpaid. */
public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("开通会员");
        TextView textView = new TextView(this);
        textView.setText("未支付");
        setContentView(textView);
        setResult(RESULT_CANCELED);
    }
}
