package com.valrelor.appwareframe.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valrelor.appwareframe.R;

/**
 * The scan tutorial of other flavors: its button ends it with RESULT_OK, and MainActivity then
 * opens the scan.
 */
public class TutorialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_page_0);
        findViewById(R.id.btn_scan).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
