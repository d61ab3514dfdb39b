/*
 * Shows the transaction status from "transStatus" and the name of the course in "BookNowData"; the
 * course extra must be present, or reading its name throws.
 */
package com.talrevan.digitalnest.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.model.CoursesModel;

/**
 * The end of a booking: the transaction status and the booked course.
 */
public class ThankyouActivity extends KeyboardHideBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        CoursesModel courseModel = (CoursesModel) getIntent().getSerializableExtra("BookNowData");
        ((TextView) findViewById(R.id.tv_status)).setText(getIntent().getStringExtra("transStatus"));
        ((TextView) findViewById(R.id.tv_course_name)).setText(courseModel.getCname());
    }
}
