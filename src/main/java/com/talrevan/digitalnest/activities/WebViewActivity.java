/*
 * Runs an online payment inside a WebView in two stages joined by an AsyncTask. In the background,
 * the task posts the access code, order id and two course fields to the key URL from the launching
 * Intent, takes the "data" field of the JSON reply (or the whole reply) as a key, and RSA-encrypts
 * the amount and currency with it. Back on the UI thread, it registers a JavaScript bridge and
 * posts the full payment form, including the encrypted value, to the gateway. When a page whose
 * URL contains "ccavResponseHandler" finishes loading, its HTML is pulled through the bridge, and
 * a success match opens ThankyouActivity with the course.
 */
package com.talrevan.digitalnest.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.model.CoursesModel;
import com.talrevan.digitalnest.utility.RSAUtility;
import com.talrevan.digitalnest.utility.ServiceHandler;
import com.talrevan.digitalnest.utility.ServiceUtility;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends Activity {

	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so it spans the whole key request.
	 */
	private ProgressDialog dialog;
	String html;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order, so
	 * the form always sees the final value. It stays null when the key response is empty or
	 * contains "ERROR".
	 */
	String encVal;
	Intent mainIntent;
	private CoursesModel courseModel;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		mainIntent = getIntent();
		// The "BookNowData" extra must be present. Its name and type are sent as merchant_param1
		// and merchant_param2 in both the key request and the payment form, and are forwarded to
		// ThankyouActivity.
		courseModel = (CoursesModel) getIntent().getExtras().getSerializable("BookNowData");
		// The WebView is not loaded here, because the form needs encVal, which only exists once
		// the task has finished.
		new RenderView().execute();
	}
	
	public void showToast(String msg) {
		Toast.makeText(this, "Toast: " + msg, Toast.LENGTH_LONG).show();
	}
	
	@SuppressWarnings("deprecation")
	private class RenderView extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user cannot leave or interact while the key is being fetched.
			dialog = new ProgressDialog(WebViewActivity.this);
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("access_code", mainIntent.getStringExtra("access_code")));
			params.add(new BasicNameValuePair("order_id", mainIntent.getStringExtra("order_id")));
			params.add(new BasicNameValuePair("merchant_param1", courseModel.getCname()));
			params.add(new BasicNameValuePair("merchant_param2", courseModel.getPtype()));
			// The endpoint comes from the "rsa_key_url" extra.
			String vResponse = sh.makeServiceCall(mainIntent.getStringExtra("rsa_key_url"), 2,
					params);
			
			// falls back to the raw response when it is not JSON
			String response = vResponse;
			try {
				JSONObject object = new JSONObject(vResponse);
				response = object.getString("data");
			} catch (JSONException e) {
				e.printStackTrace();
			} 
			System.out.println(response);			
			// Encryption is skipped for an empty response or one containing "ERROR", leaving
			// encVal unset.
			if (!ServiceUtility.chkNull(response).equals("")
					&& ServiceUtility.chkNull(response).toString().indexOf("ERROR") == -1) {
				StringBuffer vEncVal = new StringBuffer("");
				vEncVal.append(ServiceUtility.addToPostParams("amount", mainIntent.getStringExtra("amount")));
				vEncVal.append(ServiceUtility.addToPostParams("currency", mainIntent.getStringExtra("currency")));
				// The last character appended by addToPostParams is dropped, then the
				// amount/currency string is encrypted with the fetched response as the key.
				encVal = RSAUtility.encrypt(vEncVal.substring(0, vEncVal.length() - 1), response);
			}
			return null;
		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Checked first because the dialog may already be gone.
			if (dialog.isShowing())
				dialog.dismiss();

			WebView webview = (WebView) findViewById(R.id.webview);

			try {
				webview.getSettings().setJavaScriptEnabled(true);
				
				// Its method is reached from page JavaScript through the "HTMLOUT" name, and it
				// runs on a WebView thread rather than the UI thread.
				class MyJavaScriptInterface { 
							
				    @JavascriptInterface 
				    public void processHTML(String html) { 
				        // process the html source code to get final status of transaction
				    	
				    	Log.d("status",html);
				    	String status = null; 
				        // The checks run in order and are case-sensitive. A page containing both
				        // "Failure" and "success" is therefore classed as declined, and "Success"
				        // with a capital letter does not match.
				        if(html.indexOf("Failure")!=-1){ 
				            status = "Transaction Declined!";
				        }else if(html.indexOf("success")!=-1){ 
				            status = "Transaction Successful!";
				        }else if(html.indexOf("Aborted")!=-1){ 
				            status = "Transaction Cancelled!";
				        }else{ 
				            status = "Status Not Known!";
				        }
			        try {
										        	
						// Only a successful status navigates away; declined, cancelled or unknown
						// results leave the user on the gateway page.
						if (status.equals("Transaction Successful!")) {
							
							Intent intent = new Intent(getApplicationContext(),
									ThankyouActivity.class);
							// CLEAR_TOP removes activities above an existing ThankyouActivity
							// instead of stacking a second one.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("transStatus", status);
							intent.putExtra("BookNowData", courseModel);
							startActivity(intent);
							finish();
						}
				        } catch (Exception e) {
							e.printStackTrace();
				        	}
				    } 
				} 
				
		        // This name must match window.HTMLOUT in the script injected by onPageFinished.
		        webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
				
				webview.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, final String url) {
						super.onPageFinished(webview, url);

						// calling load url on webview here
						
						Log.d("Transaction", url);
						
		                // Only the gateway's response-handler page is inspected. The innerHTML is
		                // wrapped in head tags, and because processHTML only searches for
		                // substrings, the wrapper does not change the result.
		                if(url.indexOf("ccavResponseHandler") != -1){
		                	webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
		                }
					}

					@Override
					public void onReceivedError(WebView view, int errorCode,
							String description, String failingUrl) {
						// Handle the error
						Toast.makeText(getApplicationContext(),
								"Oh no! " + description, Toast.LENGTH_SHORT)
								.show();
					}
				});

				// encVal is URL-encoded before it is added, since raw encrypted output may contain
				// characters that are reserved in form data.
				StringBuffer params = new StringBuffer();
				params.append(ServiceUtility.addToPostParams("access_code", mainIntent.getStringExtra("access_code")));
				params.append(ServiceUtility.addToPostParams("merchant_id", mainIntent.getStringExtra("merchant_id")));
				params.append(ServiceUtility.addToPostParams("order_id", mainIntent.getStringExtra("order_id")));
				params.append(ServiceUtility.addToPostParams("redirect_url", mainIntent.getStringExtra("redirect_url")));
				params.append(ServiceUtility.addToPostParams("cancel_url", mainIntent.getStringExtra("cancel_url")));
				params.append(ServiceUtility.addToPostParams("enc_val", URLEncoder.encode(encVal)));
				params.append(ServiceUtility.addToPostParams("merchant_param1", courseModel.getCname()));
				params.append(ServiceUtility.addToPostParams("merchant_param2", courseModel.getPtype()));

				// Drops the last character appended by the final addToPostParams call.
				String vPostParams = params.substring(0, params.length() - 1);
				// postUrl sends these bytes as the POST body, so the gateway receives the
				// parameters in UTF-8.
				webview.postUrl("https://secure.ccavenue.com/transaction/initTrans", EncodingUtils.getBytes(vPostParams, "UTF-8"));
			} catch (Exception e) {
				showToast("Exception occured payment cancelled");
				finish();
			}
		}
	}
}
