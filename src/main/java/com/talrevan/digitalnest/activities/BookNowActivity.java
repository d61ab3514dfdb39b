package com.talrevan.digitalnest.activities;

public class BookNowActivity extends KeyboardHideBaseActivity {
}
