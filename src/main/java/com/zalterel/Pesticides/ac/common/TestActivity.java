/*
 * Activity whose onCreate calls super and then sets the view_message layout, while getActivityView
 * returns view_main to BaseActivity and initData does nothing, so none of the declared view fields
 * is ever looked up or assigned.
 */
package com.zalterel.Pesticides.ac.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.widget.common.AutoScollerVp;
import com.zalterel.Pesticides.widget.common.CircleImageView;
import com.zalterel.Pesticides.widget.common.DrawableCenterTextView;

public class TestActivity extends BaseActivity {
    private AutoScollerVp vp;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_message);
    }

    private TextView classtype;
    private DrawableCenterTextView searchtv;
    private TextView name;
    private TextView message1;
    private CircleImageView image1;
    private CircleImageView image2;
    private TextView message2;
    private CircleImageView image3;
    private TextView message3;
    private PullLoadMoreRecyclerView rec;
    private Button ok;
    private EditText inputphone;

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.view_main;
    }

    /**
     * Nothing is looked up here; vp and the other view fields stay null.
     */
    @Override
    public void initData() {

    }
}
