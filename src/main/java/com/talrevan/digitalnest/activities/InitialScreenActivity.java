/*
 * Shows the order id and amount received as "order_id" and "total_amount". When the user taps pay,
 * it starts WebViewActivity with those values, the access code, merchant id and currency from
 * string resources, and the payment response and RSA key URLs. The booked course in "BookNowData"
 * is passed along unchanged.
 */
package com.talrevan.digitalnest.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.utility.AvenuesParams;
import com.talrevan.digitalnest.utils.Urls;

/**
 * Confirms the placed order and its amount, then hands the order to the payment gateway page with
 * the merchant's settings.
 */
public class InitialScreenActivity extends KeyboardHideBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_screen);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tv_order_id)).setText("Order ID: " + getIntent().getStringExtra("order_id"));
        ((TextView) findViewById(R.id.tv_amount)).setText("Amount: " + getString(R.string.Rs) + " " + getIntent().getStringExtra("total_amount"));
        // The pay button is the only view wired, so onClick does not check the view id.
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(AvenuesParams.ACCESS_CODE, getString(R.string.access_code));
        intent.putExtra(AvenuesParams.MERCHANT_ID, getString(R.string.merchant_id));
        intent.putExtra(AvenuesParams.ORDER_ID, getIntent().getStringExtra("order_id"));
        intent.putExtra(AvenuesParams.CURRENCY, getString(R.string.currency));
        intent.putExtra(AvenuesParams.AMOUNT, getIntent().getStringExtra("total_amount"));
        intent.putExtra(AvenuesParams.REDIRECT_URL, Urls.PAYMENT_RESPONSE);
        // The same response URL is used for a completed payment and a cancelled one.
        intent.putExtra(AvenuesParams.CANCEL_URL, Urls.PAYMENT_RESPONSE);
        intent.putExtra(AvenuesParams.RSA_KEY_URL, Urls.RSA_KEY);
        // Forwarded so that the screens after payment can still show the booked course.
        intent.putExtra("BookNowData", getIntent().getSerializableExtra("BookNowData"));
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
