/*
 * Shows the call blocker screen by inflating its layout, with no other behavior here.
 */
package com.melratro.sk;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CallBlockerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_blocker);
    }
}
