package com.talrevan.digitalnest.activities;

public class AddServiceActivity extends KeyboardHideBaseActivity {
}
