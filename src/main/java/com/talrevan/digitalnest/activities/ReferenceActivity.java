/*
 * Shows the user's referral code on a button and, when it is tapped, shares an invitation text
 * containing that code through the system share chooser. The code is read from
 * DigitalDashboardCoursesActivity.profileModel both when the screen opens and on each tap.
 */
package com.talrevan.digitalnest.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.application.DigitalNestApplication;

public class ReferenceActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reference);

        DigitalNestApplication.setCurrentActivityContext(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Button btn_refer=findViewById(R.id.btn_refer);
        // DigitalDashboardCoursesActivity.profileModel must already be set. The code is padded with one
        // space on each side and upper-cased, so "ab12" shows as " AB12 ".
        btn_refer.setText((" "+DigitalDashboardCoursesActivity.profileModel.getRefferal_code()+" ").toUpperCase());
        btn_refer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain-text ACTION_SEND carries a subject and a body.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                // The body carries the code upper-cased but without the padding used on the
                // button.
                String shareBody = "Check out Digital Nest,Bringing Innovations in Education through Digital Learning \nat affordable cost to your door step.Refer your friend with referral code "+DigitalDashboardCoursesActivity.profileModel.getRefferal_code().toUpperCase();
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Refer your friends and get instant commissions from digitalnest prime");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

                // Wrapping the intent in createChooser shows the app picker each time instead of
                // going straight to a default app.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
    }
}
