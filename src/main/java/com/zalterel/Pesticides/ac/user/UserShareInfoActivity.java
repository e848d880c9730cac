/*
 * Displays the activity_user_share_info layout only, extending AppCompatActivity directly with no
 * data loading or handlers.
 */
package com.zalterel.Pesticides.ac.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalterel.Pesticides.R;

/**
 * 用户分享信息页面
 */
public class UserShareInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_share_info);
    }
}
