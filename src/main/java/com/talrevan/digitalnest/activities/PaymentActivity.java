/*
 * Shows the checkout screen for one course passed in through the intent, lets the user pick a
 * payment plan, a payment mode and an optional coupon, and places the order. The totals are
 * redrawn from three places that share the same state: the spinner callback, the radio-group
 * listener and the coupon branch of onData. That state is the plan index ptype, the online flag
 * isPercent, the coupon fields and the grand total string totalPrice. Each of the two network
 * calls sets flag before it starts. The single onData callback then reads flag to tell a coupon
 * response from an order response and picks the next screen to open.
 */
package com.talrevan.digitalnest.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.application.DigitalNestApplication;
import com.talrevan.digitalnest.model.CoursesModel;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.utils.Utils;
import com.talrevan.digitalnest.webservicecalls.AsyncRemoteCall;
import com.talrevan.digitalnest.webservicecalls.RequestParams;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the spinner's selection listener and as the result listener for the ServiceCalls
 * requests it starts. All price text it draws is the Rs string resource followed by a number.
 */
public class PaymentActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, AsyncRemoteCall.OnDataListener {
    CoursesModel courseModel;

    TextView tv_course_name;
    TextView tv_payment_type;
    TextView tv_price;
    private TextView tv_select_spinner_text;
    TextView tv_digital_marketing_price;
    TextView tv_price_amount;
    TextView tv_sub_total;
    TextView tv_sub_total_price;
    TextView tv_grand_total;
    TextView tv_grand_total_price;
    TextView tv_payment_mode;
    Button btn_confirm_order;
    Spinner spinner;
    RadioButton rb_cash_on_delivery;
    RadioButton rb_pay_online;

    /**
     * Index of the chosen payment plan into price_list: 0 is one-time, 1 and 2 are the two
     * installments. It stays 0 if the spinner is hidden.
     */
    private int ptype = 0;
    private SharedPreferences prefs;
    private String userid;
    private EditText et_coupon;
    private LinearLayout LL31, LL32;
    private TextView tv_percent, tv_coupon;
    private TextView error_text;
    private Button btn_apply;
    /**
     * Spinner labels, kept in the same order as price_list so a spinner position indexes both
     * lists.
     */
    private ArrayList<String> list;
    /**
     * Routes the next onData call. The value 4 means a coupon check, 1 means an online order that
     * opens InitialScreenActivity, and any other value opens ThankyouActivity.
     */
    private int flag = 0;
    private ServiceCalls serviceCalls;
    /**
     * True while pay-online is checked, which adds the 2 percent surcharge to the total.
     */
    private boolean isPercent = false;
    /**
     * Price of the selected plan, sent as cprice with the order. It is never reduced by the coupon
     * or raised by the surcharge.
     */
    String amount;
    /**
     * Grand total as text, including coupon and surcharge. It is passed on as total_amount when an
     * online order succeeds.
     */
    private String totalPrice = "0";
    /**
     * Set once a coupon has been validated by the server. The price branches then subtract
     * couponValue and show LL32.
     */
    private boolean isCoupon = false;
    /**
     * Coupon discount. It first holds the raw server value, which is a flat amount or a
     * percentage. The percentage branches then overwrite it with the rupee discount worked out for
     * the current plan.
     */
    private float couponValue = 0;
    private String coupon_id = "0";
    private RadioGroup RG_check;
    /**
     * True when the server reported the coupon price_type as PERCENTAGE (compared after
     * upper-casing), so couponValue is a percent rather than rupees.
     */
    private boolean isPercentType = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Registers this screen as the current activity context, presumably the one
        // Utils.alertDialog and the progress dialog show on.
        DigitalNestApplication.setCurrentActivityContext(PaymentActivity.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Wires up every view and listener and loads the course. This must run before any callback
        // can read price_list or courseModel.
        In_it();
        hideKeyboard();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Looks up views, attaches the radio, coupon and confirm listeners, reads the user id from
     * default preferences and then fills the screen from the intent.
     */
    private void In_it() {

        tv_course_name = (TextView) findViewById(R.id.tv_course_name);
        tv_payment_type = (TextView) findViewById(R.id.tv_payment_type);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_select_spinner_text = (TextView) findViewById(R.id.tv_select_spinner_text);
        tv_digital_marketing_price = (TextView) findViewById(R.id.tv_digital_marketing_price);
        tv_price_amount = (TextView) findViewById(R.id.tv_price_amount);
        tv_sub_total = (TextView) findViewById(R.id.tv_sub_total);
        tv_sub_total_price = (TextView) findViewById(R.id.tv_sub_total_price);
        tv_grand_total = (TextView) findViewById(R.id.tv_grand_total);
        tv_grand_total_price = (TextView) findViewById(R.id.tv_grand_total_price);
        tv_payment_mode = (TextView) findViewById(R.id.tv_payment_mode);
        tv_percent = (TextView) findViewById(R.id.tv_percent);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        error_text = (TextView) findViewById(R.id.error_text);
        et_coupon = (EditText) findViewById(R.id.et_coupon);
        // The soft keyboard is hidden through et_coupon's window token. Any exception from the
        // system service is printed and ignored.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_coupon.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LL31 = (LinearLayout) findViewById(R.id.LL31);
        LL32 = (LinearLayout) findViewById(R.id.LL32);
        rb_cash_on_delivery = (RadioButton) findViewById(R.id.RB_case_on_delivery);
        rb_pay_online = (RadioButton) findViewById(R.id.RB_pay_online);
        RG_check = (RadioGroup) findViewById(R.id.RG);
        rb_pay_online.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isPercent = true;
                } else {
                    isPercent = false;
                }
            }
        });
        rb_pay_online.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPercent = false;
            }
        });
        rb_cash_on_delivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPercent = false;
            }
        });
        // Redraws the totals whenever the payment mode changes, using the current ptype and the
        // coupon state. Here couponValue is used as it stands, already converted to rupees for the
        // plan that was selected when the coupon or plan was last applied.
        RG_check.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d("chk", "id" + checkedId);
                // With a coupon, the online total is the plan price minus the coupon, plus 2
                // percent of that reduced amount. The offline total is just the price minus the
                // coupon.
                if (isCoupon) {
                    LL32.setVisibility(View.VISIBLE);
                    if (checkedId == R.id.RB_pay_online) {
                        isPercent = true;
                        LL31.setVisibility(View.VISIBLE);
                        tv_price_amount.setText(getResources().getString(R.string.Rs) + " " + price_list.get(ptype));
                        tv_sub_total_price.setText(getResources().getString(R.string.Rs) + " " + price_list.get(ptype));
                        // Example: for a price of 10000 and couponValue 500, total_price is 9500,
                        // the surcharge is 190 and the grand total is 9690.
                        float total_price = Float.parseFloat(price_list.get(ptype)) - couponValue;
                        // The surcharge is worked out on the price after the coupon, not on the
                        // original plan price.
                        float tp_with_com = (float) (total_price * 0.02);
                        tv_percent.setText("+ " + getResources().getString(R.string.Rs) + " " + tp_with_com);
                        tv_coupon.setText("- " + getResources().getString(R.string.Rs) + " " + couponValue);
                        tv_grand_total_price.setText(getResources().getString(R.string.Rs) + " " + (total_price + tp_with_com));
                        totalPrice = "" + (total_price+tp_with_com);
                        ptype = ptype;
                    } else {
                        isPercent = false;
                        tv_price_amount.setText(getResources().getString(R.string.Rs) + " " + price_list.get(ptype));
                        tv_sub_total_price.setText(getResources().getString(R.string.Rs) + " " + price_list.get(ptype));
                        tv_grand_total_price.setText(getResources().getString(R.string.Rs) + " " + price_list.get(ptype));
                        totalPrice = price_list.get(ptype);
                        tv_coupon.setText("- " + getResources().getString(R.string.Rs) + " " + couponValue);
                        // This line replaces the grand total written three lines above with the
                        // price minus the coupon, and totalPrice is overwritten the same way.
                        tv_grand_total_price.setText(getResources().getString(R.string.Rs) + " " + (Float.parseFloat(price_list.get(ptype)) - couponValue));
                        totalPrice = ""+ (Float.parseFloat(price_list.get(ptype)) - couponValue);
                        ptype = ptype;
                        LL31.setVisibility(View.GONE);
                    }

                } else {
                    // Without a coupon, the coupon row is hidden and only the online surcharge can
                    // change the total.
                    LL32.setVisibility(View.GONE);
                    if (checkedId == R.id.RB_pay_online) {
                        isPercent = true;
                        LL31.setVisibility(View.VISIBLE);
                        tv_price_amount.setText(getResources().getString(R.string.Rs) + " " + price_list.get(ptype));
                        tv_sub_total_price.setText(getResources().getString(R.string.Rs) + " " + price_list.get(ptype));
                        // The price string is parsed as an int here, so it must be a whole number.
                        // For example, 10000 gives 200, and the grand total shown is 10200.0.
                        float commission = (float) (Integer.parseInt(price_list.get(ptype)) * 0.02);
                        tv_percent.setText("+ " + getResources().getString(R.string.Rs) + " " + commission);
                        tv_grand_total_price.setText(getResources().getString(R.string.Rs) + " " + (Float.parseFloat(price_list.get(ptype)) + commission));
                        totalPrice = ""+ (Float.parseFloat(price_list.get(ptype)) + commission);
                    } else {
                        isPercent = false;
                        tv_price_amount.setText(getResources().getString(R.string.Rs) + " " + price_list.get(ptype));
                        tv_sub_total_price.setText(getResources().getString(R.string.Rs) + " " + price_list.get(ptype));
                        tv_grand_total_price.setText(getResources().getString(R.string.Rs) + " " + price_list.get(ptype));
                        totalPrice = price_list.get(ptype);
                        ptype = ptype;
                        LL31.setVisibility(View.GONE);
                    }
                }

            }
        });
        // The apply button only calls the server when the coupon field is not empty. It is
        // disabled after a coupon is accepted, so only one coupon can be applied.
        btn_apply = (Button) findViewById(R.id.btn_apply);
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!et_coupon.getText().toString().equals(""))
                    getCoupounDetails();
                else
                    Toast.makeText(PaymentActivity.this, "Please provide coupon code", Toast.LENGTH_SHORT).show();
            }
        });
        btn_confirm_order = (Button) findViewById(R.id.btn_confirm_order);
        // The payment_mode sent depends on the checked button: "0" for cash on delivery, "1" for
        // pay online and "2" when neither is checked.
        btn_confirm_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For cash on delivery, flag is left at the 5 that placeOrder sets, so onData
                // takes its last branch and opens ThankyouActivity.
                if (rb_cash_on_delivery.isChecked()) {
                    placeOrder("0");
                } else if (rb_pay_online.isChecked()) {
                    // The chosen plan and its price are copied into the model, which is later
                    // passed on to InitialScreenActivity.
                    courseModel.setPtype("" + ptype);
                    courseModel.setCprice(amount);
                    placeOrder("1");
                    flag = 1;

                } else {
                    // placeOrder sets flag to 5, and this line then sets it to 2. Either value
                    // makes onData take the ThankyouActivity branch.
                    placeOrder("2");
                    flag = 2;

                }

            }
        });
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
        // The user id falls back to "1" when no "userid" preference has been stored.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        userid = prefs.getString("userid", "1");
        getDataAndUpdate();
        hideKeyboard();
    }

    /**
     * Hides the soft keyboard only when some view currently has focus. Failures are printed and
     * not passed on.
     */
    private void hideKeyboard() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the course from the intent and shows its one-time price as the price, subtotal and
     * grand total. It also builds the parallel label and price lists and sets the defaults that
     * are used until the user picks a plan or applies a coupon.
     */
    private void getDataAndUpdate() {
        // The intent must carry a Serializable CoursesModel under "BookNowData", or the calls that
        // follow fail.
        courseModel = (CoursesModel) getIntent().getExtras().getSerializable("BookNowData");
        tv_digital_marketing_price.setText(courseModel.getCname());
        tv_price_amount.setText(getResources().getString(R.string.Rs) + " " + courseModel.getOprice());
        tv_sub_total_price.setText(getResources().getString(R.string.Rs) + " " + courseModel.getOprice());
        tv_grand_total_price.setText(getResources().getString(R.string.Rs) + " " + courseModel.getOprice());
        list = new ArrayList<>();
        list.add("One-Time Payment");
        list.add("Installment-1");
        list.add("Installment-2");
        // Index 0 holds the one-time price and indexes 1 and 2 hold the two installment prices,
        // matching the order of the labels in list.
        price_list = new ArrayList<>();
        price_list.add(courseModel.getOprice());
        price_list.add(courseModel.getPrice1());
        price_list.add(courseModel.getPrice2());

        // A course whose ptype is "0" has no installment choice. The spinner and its caption are
        // hidden, and no adapter is set, so ptype stays 0.
        if (courseModel.getPtype().equals("0")) {
            spinner.setVisibility(View.GONE);
            tv_select_spinner_text.setVisibility(View.GONE);
        } else {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, list);
            spinner.setAdapter(adapter);
        }
        // amount starts at the one-time price and coupon id "0" means no coupon. Both are sent as
        // they are if the user confirms without changing anything.
        amount = courseModel.getOprice();
        courseModel.setCouponId("0");
        hideKeyboard();
    }

    /**
     * Per-plan prices as strings, filled in getDataAndUpdate and indexed by spinner position or
     * ptype.
     */
    private ArrayList<String> price_list;

    /**
     * Recomputes the whole price block for the plan at position i, then stores i in ptype and the
     * result in totalPrice. The same four cases are used as in the radio-group listener: with or
     * without a coupon, online or not.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        //  0 is one time option, 1 - Installment 1, 2 - Installment 2
        amount = price_list.get(i);
        // couponValue is reloaded from the model because the percentage branches below overwrite
        // it with a rupee amount. The model still holds the value saved when the coupon was
        // accepted.
        if (isCoupon) {
            couponValue = Float.parseFloat(courseModel.getCouponPrice());
            if (isPercent) {
                LL31.setVisibility(View.VISIBLE);
                LL32.setVisibility(View.VISIBLE);
                tv_price_amount.setText(getResources().getString(R.string.Rs) + " " + price_list.get(i));
                tv_sub_total_price.setText(getResources().getString(R.string.Rs) + " " + price_list.get(i));
                float total_price;
                // For a percentage coupon, the percent is turned into rupees for this plan. For
                // example, 10 on 10000 gives couponValue 1000 and total_price 9000. Online, that
                // becomes 9000 plus 180, so 9180.
                if (isPercentType) {
                    total_price = (Float.parseFloat(price_list.get(i)) * couponValue) / 100;
                    couponValue = total_price;
                    total_price = Float.parseFloat(price_list.get(i)) - total_price;
                } else {
                    total_price = Float.parseFloat(price_list.get(i)) - couponValue;
                }
                // The 2 percent surcharge is taken on the price after the coupon.
                float tp_with_com = (float) (total_price * 0.02);
                tv_percent.setText("+ " + getResources().getString(R.string.Rs) + " " + tp_with_com);
                tv_coupon.setText("- " + getResources().getString(R.string.Rs) + " " + couponValue);
                tv_grand_total_price.setText(getResources().getString(R.string.Rs) + " " + (total_price + tp_with_com));
                totalPrice = "" + (total_price + tp_with_com);
                ptype = i;
            } else {
                LL32.setVisibility(View.VISIBLE);
                tv_price_amount.setText(getResources().getString(R.string.Rs) + " " + price_list.get(i));
                tv_sub_total_price.setText(getResources().getString(R.string.Rs) + " " + price_list.get(i));
                tv_grand_total_price.setText(getResources().getString(R.string.Rs) + " " + price_list.get(i));
                float total_price;
                // Offline with a coupon, the grand total is first written as the plain plan price
                // and then replaced with the price after the coupon.
                if (isPercentType) {
                    total_price = (Float.parseFloat(price_list.get(i)) * couponValue) / 100;
                    couponValue = total_price;
                    total_price = Float.parseFloat(price_list.get(i)) - total_price;
                } else {
                    total_price = Float.parseFloat(price_list.get(i)) - couponValue;
                }
                tv_coupon.setText("- " + getResources().getString(R.string.Rs) + " " + couponValue);
                tv_grand_total_price.setText(getResources().getString(R.string.Rs) + " " + total_price);
                ptype = i;
                totalPrice = "" + total_price;
                LL31.setVisibility(View.GONE);
            }
        } else {
            // Without a coupon, pay-online adds 2 percent of the plan price. The price is parsed
            // as an int, so it must be a whole number.
            if (isPercent) {
                LL31.setVisibility(View.VISIBLE);
                LL32.setVisibility(View.GONE);
                tv_price_amount.setText(getResources().getString(R.string.Rs) + " " + price_list.get(i));
                tv_sub_total_price.setText(getResources().getString(R.string.Rs) + " " + price_list.get(i));
                float commission = (float) (Integer.parseInt(price_list.get(i)) * 0.02);
                tv_percent.setText("+ " + getResources().getString(R.string.Rs) + " " + commission);
                tv_grand_total_price.setText(getResources().getString(R.string.Rs) + " " + (Float.parseFloat(price_list.get(i)) + commission));
                totalPrice = "" + (Float.parseFloat(price_list.get(i)) + commission);
                ptype = i;
            } else {
                LL32.setVisibility(View.GONE);
                tv_price_amount.setText(getResources().getString(R.string.Rs) + " " + price_list.get(i));
                tv_sub_total_price.setText(getResources().getString(R.string.Rs) + " " + price_list.get(i));
                tv_grand_total_price.setText(getResources().getString(R.string.Rs) + " " + price_list.get(i));
                ptype = i;
                // Offline without a coupon, the total is exactly the plan price string.
                totalPrice = price_list.get(ptype);
                LL31.setVisibility(View.GONE);
            }
        }
        hideKeyboard();
    }

    /**
     * When nothing is selected, only the keyboard is hidden. ptype and the totals keep their last
     * values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        hideKeyboard();
    }

    /**
     * Sends the order to PLACE_ORDER with the course, plan, price, payment mode and coupon fields.
     * The response comes back in onData, and the progress dialog stays up until then.
     */
    private void placeOrder(String payment_mode) {
        if (Utils.isNetworkConnected(PaymentActivity.this)) {
            // This marks the request as an order. Pay-online and the no-selection case then
            // overwrite it with 1 or 2 after this method returns.
            flag = 5;
            // The model's ptype is kept in step with the plan that is sent.
            courseModel.setPtype("" + ptype);
            DigitalNestApplication.getInstance().showProgressDialog("Payment in progress,Please don't close the app", this);
            RequestParams requestParams = new RequestParams();
            requestParams.url = Urls.PLACE_ORDER;
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user_id", userid));
            nameValuePairs.add(new BasicNameValuePair("cid", courseModel.getCid()));
            nameValuePairs.add(new BasicNameValuePair("ptype", "" + ptype));
            // amount is the undiscounted plan price. The coupon is sent separately through
            // coupon_apply, coup_id, coupon_type and coupon_price.
            nameValuePairs.add(new BasicNameValuePair("cprice", amount));
            nameValuePairs.add(new BasicNameValuePair("payment_mode", payment_mode));
            nameValuePairs.add(new BasicNameValuePair("cname", courseModel.getCname()));
            nameValuePairs.add(new BasicNameValuePair("actualprice", courseModel.getCprice()));
            nameValuePairs.add(new BasicNameValuePair("coupon_apply", courseModel.getCouponApply()));
            nameValuePairs.add(new BasicNameValuePair("coup_id", courseModel.getCouponId()));
            nameValuePairs.add(new BasicNameValuePair("reffered_by", courseModel.getReffered_by()));
            nameValuePairs.add(new BasicNameValuePair("coupon_type", courseModel.getCoupon_type()));
            // For a percentage coupon this is the rupee discount worked out for the current plan,
            // not the percent.
            nameValuePairs.add(new BasicNameValuePair("coupon_price", "" + couponValue));
            requestParams.data = nameValuePairs;
            // Request type 2 is used for both network calls in this class.
            requestParams.typeOfRequest = 2;
            Log.d("placeOrder", nameValuePairs.toString());
            // The tag string passed to ServiceCalls is not read anywhere in this class; onData
            // relies on flag instead.
            serviceCalls = new ServiceCalls(this, "PLACE_ORDER");
            serviceCalls.execute(requestParams);
        } else {
            Utils.alertDialog("Check your internetconnection");
        }
    }

    /**
     * Asks the server to check the typed coupon for this user and course. The result comes back in
     * the flag 4 branch of onData.
     */
    private void getCoupounDetails() {
        if (Utils.isNetworkConnected(PaymentActivity.this)) {
            // flag 4 tells onData to read the response as a coupon check.
            flag = 4;
            courseModel.setPtype("" + ptype);
            DigitalNestApplication.getInstance().showProgressDialog("validating coupon,please wait.", PaymentActivity.this);
            RequestParams requestParams = new RequestParams();
            requestParams.url = Urls.COUPOUNDETAILS;
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user_id", userid));
            nameValuePairs.add(new BasicNameValuePair("course", courseModel.getCid()));
            nameValuePairs.add(new BasicNameValuePair("coupon_code", et_coupon.getText().toString()));
            requestParams.data = nameValuePairs;
            requestParams.typeOfRequest = 2;
            Log.d("placeOrder", nameValuePairs.toString());
            // A new ServiceCalls object is built for each request.
            serviceCalls = new ServiceCalls(this, "applyCoupon");
            serviceCalls.execute(requestParams);
        } else {
            Utils.alertDialog("Check your internetconnection");
        }
    }

    /**
     * Hides the progress dialog when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DigitalNestApplication.getInstance().hideProgressDialog();
    }

    /**
     * Handles both server calls. The progress dialog is always hidden first. When data is null,
     * the error text is shown. Otherwise flag picks the branch: order for online payment, coupon
     * check, or order for the other modes.
     */
    @Override
    public void onData(Object data, String error) {
        DigitalNestApplication.getInstance().hideProgressDialog();
        // A non-null data is cast to JSONObject in every branch.
        if (data != null) {
            // Online order: an order_id opens InitialScreenActivity with the course, the order id
            // and the grand total. This screen is not finished.
            if (flag == 1) {

                try {

                    JSONObject details = (JSONObject) data;
                    // When order_id is present and success is too, both a toast and a snackbar
                    // show the success message.
                    if (details.has("order_id")) {
                        String order_id = details.getString("order_id");
                        Intent intent = new Intent(PaymentActivity.this, InitialScreenActivity.class);
                        intent.putExtra("BookNowData", courseModel);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("total_amount", totalPrice);
                        startActivity(intent);

                        // When there is neither order_id nor error, getString("success") is read.
                        // If that key is also missing, a JSONException is thrown and only printed.
                        if (details.has("success")) {
                            Toast.makeText(PaymentActivity.this, details.getString("success"), Toast.LENGTH_LONG).show();
                            Snackbar.make(findViewById(android.R.id.content), details.getString("success"), Snackbar.LENGTH_SHORT).show();
                        }
                    } else if (details.has("error")) {
                        String response = details.getString("error");
                        Toast.makeText(PaymentActivity.this, response, Toast.LENGTH_LONG).show();
                        Snackbar.make(findViewById(android.R.id.content), response, Snackbar.LENGTH_SHORT).show();
                    } else {
                        String response = details.getString("success");
                        Toast.makeText(PaymentActivity.this, response, Toast.LENGTH_LONG).show();
                        Snackbar.make(findViewById(android.R.id.content), response, Snackbar.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (flag == 4) {
                // A response with a "success" key accepts the coupon. Any other response shows
                // "Invalid Coupon Code" and leaves the coupon state unchanged.
                JSONObject details = (JSONObject) data;
                if (details.has("success")) {
                    isCoupon = true;
                    try {
                        // The price, price_type, cid, coupon_type and reffered_by keys are all
                        // required. A missing one throws, the catch only prints it, and the rest
                        // of the coupon setup is skipped.
                        couponValue = Float.parseFloat(details.getString("price"));
                        // price_type is compared case-insensitively against PERCENTAGE. Any other
                        // value means a flat rupee coupon.
                        if (details.getString("price_type").toUpperCase().equals("PERCENTAGE")) {
                            isPercentType = true;
                        } else {
                            isPercentType = false;
                        }
                        coupon_id = details.getString("cid");
                        courseModel.setCouponId(coupon_id);
                        courseModel.setCoupon_type(details.getString("coupon_type"));
                        courseModel.setReffered_by(details.getString("reffered_by"));
                        courseModel.setCouponApply("1");
                        // The raw server value is stored before the percentage conversion below,
                        // so later plan changes can convert it again.
                        courseModel.setCouponPrice("" + couponValue);
                        // Redraws the totals for the current ptype with the same formulas as
                        // onItemSelected: online subtracts the coupon and then adds 2 percent,
                        // offline only subtracts.
                        if (isPercent) {
                            LL31.setVisibility(View.VISIBLE);
                            LL32.setVisibility(View.VISIBLE);
                            tv_price_amount.setText(getResources().getString(R.string.Rs) + " " + price_list.get(ptype));
                            tv_sub_total_price.setText(getResources().getString(R.string.Rs) + " " + price_list.get(ptype));
                            float total_price;
                            if (isPercentType) {
                                total_price = (Float.parseFloat(price_list.get(ptype)) * couponValue) / 100;
                                couponValue = total_price;
                                total_price = Float.parseFloat(price_list.get(ptype)) - total_price;
                            } else {
                                total_price = Float.parseFloat(price_list.get(ptype)) - couponValue;
                            }
                            float tp_with_com = (float) (total_price * 0.02);
                            tv_percent.setText("+ " + getResources().getString(R.string.Rs) + " " + tp_with_com);
                            tv_coupon.setText("- " + getResources().getString(R.string.Rs) + " " + couponValue);
                            tv_grand_total_price.setText(getResources().getString(R.string.Rs) + " " + (total_price + tp_with_com));
                            totalPrice = "" + (total_price + tp_with_com);
                        } else {
                            LL32.setVisibility(View.VISIBLE);
                            tv_price_amount.setText(getResources().getString(R.string.Rs) + " " + price_list.get(ptype));
                            tv_sub_total_price.setText(getResources().getString(R.string.Rs) + " " + price_list.get(ptype));
                            tv_grand_total_price.setText(getResources().getString(R.string.Rs) + " " + price_list.get(ptype));
                            float total_price;
                            if (isPercentType) {
                                total_price = (Float.parseFloat(price_list.get(ptype)) * couponValue) / 100;
                                couponValue = total_price;
                                total_price = Float.parseFloat(price_list.get(ptype)) - total_price;
                            } else {
                                total_price = Float.parseFloat(price_list.get(ptype)) - couponValue;
                            }
                            tv_coupon.setText("- " + getResources().getString(R.string.Rs) + " " + couponValue);
                            tv_grand_total_price.setText(getResources().getString(R.string.Rs) + " " + total_price);
                            totalPrice = "" + total_price;
                            LL31.setVisibility(View.GONE);
                        }
                        // After success, the coupon field and apply button are disabled, so the
                        // coupon cannot be applied twice.
                        error_text.setVisibility(View.VISIBLE);
                        et_coupon.setEnabled(false);
                        btn_apply.setEnabled(false);
                        error_text.setText("Coupon Applied");
                        error_text.setTextColor(getResources().getColor(R.color.blue));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On rejection, the field stays enabled, so another code can be tried.
                    error_text.setVisibility(View.VISIBLE);
                    error_text.setText("Invalid Coupon Code");
                    error_text.setTextColor(getResources().getColor(R.color.red_color));


                }
            } else {
                try {

                    // Cash on delivery or no payment mode: the thank-you screen is opened with
                    // FLAG_ACTIVITY_CLEAR_TOP, and this screen finishes on success.
                    JSONObject details = (JSONObject) data;
                    Intent intent = new Intent(PaymentActivity.this, ThankyouActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // With an order_id, transStatus is "success" and the course model is passed
                    // on. The order id itself is read but not forwarded.
                    if (details.has("order_id")) {
                        details.getString("order_id");
                        intent.putExtra("transStatus", "success");
                        intent.putExtra("BookNowData", courseModel);
                        if (details.has("success")) {
                            Toast.makeText(PaymentActivity.this, details.getString("success"), Toast.LENGTH_LONG).show();
                            Snackbar.make(findViewById(android.R.id.content), details.getString("success"), Snackbar.LENGTH_SHORT).show();

                        }
                        startActivity(intent);
                        finish();

                    } else if (details.has("error")) {
                        String response = details.getString("error");
                        Toast.makeText(PaymentActivity.this, response, Toast.LENGTH_LONG).show();
                        Snackbar.make(findViewById(android.R.id.content), response, Snackbar.LENGTH_SHORT).show();
                    } else {
                        // With neither order_id nor error, the success message itself is sent as
                        // transStatus and the thank-you screen still opens.
                        String response = details.getString("success");
                        intent.putExtra("transStatus", response);
                        Toast.makeText(PaymentActivity.this, response, Toast.LENGTH_LONG).show();
                        Snackbar.make(findViewById(android.R.id.content), response, Snackbar.LENGTH_SHORT).show();
                        startActivity(intent);
                        finish();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // When data is null, the error text is shown both in the app's alert dialog and in a
            // snackbar.
            Utils.alertDialog(error);
            Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_SHORT).show();
        }

    }


    /**
     * The progress dialog is hidden after back navigation, so it does not outlive this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DigitalNestApplication.getInstance().hideProgressDialog();
    }
}
