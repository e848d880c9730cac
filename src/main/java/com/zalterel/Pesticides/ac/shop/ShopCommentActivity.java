/*
 * Product comment screen with a header and three radio tabs. initData looks up the radio group,
 * its three tabs and the header view, and registers a checked-change listener on the group.
 * MyAdapter inflates one adapter_shop_comment_item row per item and scales it with AutoUtils. Its
 * MyViewHolder looks up the row's name, comment text, round avatar, purchase info and nested list
 * once, when the row is created.
 */
package com.zalterel.Pesticides.ac.shop;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.widget.common.CircleImageView;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zhy.autolayout.utils.AutoUtils;

//商品评论
public class ShopCommentActivity extends BaseActivity {

    private HeadLayout headview;
    private RadioGroup rggroup;
    private RadioButton tab3;
    private RadioButton tab2;
    private RadioButton tab1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        // Relies on the layout from getActivityView having been set by BaseActivity before
        // initData runs.
        rggroup = (RadioGroup) findViewById(R.id.rg_group);
        tab3 = (RadioButton) findViewById(R.id.tab_3);
        tab2 = (RadioButton) findViewById(R.id.tab_2);
        tab1 = (RadioButton) findViewById(R.id.tab_1);
        headview = (HeadLayout) findViewById(R.id.head_view);
        rggroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_shop_comment;
    }


    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent but not attached, so the RecyclerView can add
            // it itself.
            View view = LayoutInflater.from(ShopCommentActivity.this).inflate(R.layout.adapter_shop_comment_item, parent, false);
            // Scales the row's dimensions to the current screen so that rows match the rest of the
            // scaled UI.
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView name;
            private TextView message;
            private CircleImageView image;
            private TextView buymessage;
            private RecyclerView rec;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Views are looked up once per row here so that binding can reuse them without
                // calling findViewById again.
                rec = (RecyclerView) itemView.findViewById(R.id.rec);
                message = (TextView) itemView.findViewById(R.id.message);
                buymessage = (TextView) itemView.findViewById(R.id.buy_message);
                name = (TextView) itemView.findViewById(R.id.name);
                image = (CircleImageView) itemView.findViewById(R.id.image);
            }
        }
    }
}
