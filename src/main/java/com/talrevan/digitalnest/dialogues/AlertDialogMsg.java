/*
 * Builds an alert dialog that shows the given message under the app name as its title and that the
 * back key cannot dismiss.
 */
package com.talrevan.digitalnest.dialogues;

import android.app.AlertDialog;
import android.content.Context;

import com.talrevan.digitalnest.R;

public class AlertDialogMsg extends AlertDialog.Builder {

	Context context;

	public AlertDialogMsg(Context context, String msg) {
		super(context);

		setMessage(msg);
		setTitle(context.getString(R.string.app_name));
		setCancelable(false);
	}
}
