/*
 * Sets up the membership card screen. initData looks up the card, level, time and rule views and
 * attaches a header listener, but gives them no text and no click handlers, so the layout shows as
 * inflated.
 */
package com.zalterel.Pesticides.ac.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.widget.common.HeadLayout;

public class MembershipCardActivity extends BaseActivity {
    private TextView guize;
    private RelativeLayout timelayout;
    private TextView viptime;

    private RelativeLayout levellayout;
    private TextView viplevel;

    private RelativeLayout viplayout;

    private TextView cardid;
    private TextView cardname;

    private HeadLayout headview;

    @Override
    public void initData() {
        guize = (TextView)findViewById(R.id.gui_ze);
        timelayout = (RelativeLayout)findViewById(R.id.time_layout);
        viptime = (TextView)findViewById(R.id.vip_time);

        levellayout = (RelativeLayout)findViewById(R.id.level_layout);
        viplevel = (TextView)findViewById(R.id.vip_level);

        viplayout = (RelativeLayout)findViewById(R.id.vip_layout);

        cardid = (TextView)findViewById(R.id.card_id);
        cardname = (TextView)findViewById(R.id.card_name);

        headview = (HeadLayout)findViewById(R.id.head_view);
        headview.setmOnHeadViewListener(new HeadLayout.OnHeadViewListener() {
            @Override
            public void onTextChanged(String text) {

            }

            @Override
            public boolean onHeadBackBtnClick() {
                return false;
            }
        });
    }

    /**
     * Adds nothing beyond BaseActivity's onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        // Layout resource used for this screen.
        return R.layout.activity_membership_card;
    }
}
