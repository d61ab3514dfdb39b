package com.talrevan.digitalnest.activities;

public class ThankyouActivity extends KeyboardHideBaseActivity {
}
