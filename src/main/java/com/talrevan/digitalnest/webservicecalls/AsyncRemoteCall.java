package com.talrevan.digitalnest.webservicecalls;

import android.content.Context;
import android.os.AsyncTask;

import com.talrevan.digitalnest.utils.Utils;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Runs one request off the main thread and hands the reply to the screen that started it, which
 * must implement OnDataListener.
 */
public class AsyncRemoteCall extends AsyncTask<RequestParams, Void, ResponseData> {
    protected OnDataListener mDataListener;

    public interface OnDataListener {
        void onData(Object data, String error);
    }

    public AsyncRemoteCall(Context context) {
        mDataListener = (OnDataListener) context;
    }

    @Override
    protected ResponseData doInBackground(RequestParams... params) {
        RequestParams requestParams = params[0];
        if (requestParams.typeOfRequest == 2) {
            return postRequest(requestParams.data, requestParams.url);
        }
        ResponseData responseData = new ResponseData();
        responseData.error = "Unsupported request type " + requestParams.typeOfRequest;
        return responseData;
    }

    /**
     * Form POST of a list of NameValuePair; a failed request comes back as error.
     */
    @SuppressWarnings("unchecked")
    public static ResponseData postRequest(Object data, String url) {
        ResponseData responseData = new ResponseData();
        responseData.data = Utils.postRequest(url, (List<NameValuePair>) data);
        if (responseData.data == null) {
            responseData.error = Utils.SERVER_ERROR;
        }
        return responseData;
    }
}
