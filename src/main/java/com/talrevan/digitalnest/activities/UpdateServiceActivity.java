/*
 * Edits a service using the add-service form. onCreate prefills the fields from the ServicesModel
 * in "ServiceData". saveService sends to the edit endpoint keyed by the service's cid instead of
 * the user id, and the screen closes once a reply carries data.
 */
package com.talrevan.digitalnest.activities;

import android.os.Bundle;

import com.talrevan.digitalnest.model.ServicesModel;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.utils.Utils;

import org.apache.http.message.BasicNameValuePair;

/**
 * The service form filled from "ServiceData"; saving posts the changes under the service's cid and
 * closes the screen.
 */
public class UpdateServiceActivity extends AddServiceActivity {
    private ServicesModel serviceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent runs first, so the fields exist before they are filled.
        super.onCreate(savedInstanceState);
        serviceModel = (ServicesModel) getIntent().getSerializableExtra("ServiceData");
        ed_service_name.setText(serviceModel.getCname());
        ed_contact_number.setText(serviceModel.getContactno());
        ed_short_desc.setText(serviceModel.getCsdesc());
    }

    @Override
    protected void saveService() {
        send(Urls.EDIT_SERVICE, Utils.Tag_Edit_service, new BasicNameValuePair("cid", serviceModel.getCid()));
    }

    @Override
    public void onData(Object data, String error) {
        // The parent hides the dialog and shows the message; only a reply with data then closes
        // the screen.
        super.onData(data, error);
        if (data != null) {
            finish();
        }
    }
}
