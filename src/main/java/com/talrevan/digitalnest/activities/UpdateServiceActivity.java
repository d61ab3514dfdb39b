package com.talrevan.digitalnest.activities;

public class UpdateServiceActivity extends KeyboardHideBaseActivity {
}
