package com.talrevan.digitalnest.activities;

public class InitialScreenActivity extends KeyboardHideBaseActivity {
}
