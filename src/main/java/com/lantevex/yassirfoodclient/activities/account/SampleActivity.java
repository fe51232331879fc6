/*
 * Shows the activity_sample layout and adds no behavior beyond the base activity's onCreate.
 */
package com.lantevex.yassirfoodclient.activities.account;

import android.os.Bundle;

import app.food.client.base.BaseActivity2;

import com.lantevex.yassirfoodclient.R;

public class SampleActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample);
    }
}
