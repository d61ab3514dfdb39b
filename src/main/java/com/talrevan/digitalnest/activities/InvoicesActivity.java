package com.talrevan.digitalnest.activities;

public class InvoicesActivity extends KeyboardHideBaseActivity {
}
