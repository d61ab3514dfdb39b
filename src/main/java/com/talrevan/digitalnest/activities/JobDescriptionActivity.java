package com.talrevan.digitalnest.activities;

public class JobDescriptionActivity extends KeyboardHideBaseActivity {
}
