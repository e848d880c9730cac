/*
 * Shows one order's delivery details from values passed in the launching Intent: product image,
 * status, store and consignee fields, and a timeline of trace entries from the serialized
 * "deliveryInfo" extra. Tapping the store phone text or its icon opens the dialer with
 * DeliveryStoreTel. The adapter reads the activity's list, phone and inflater fields directly. It
 * styles the first entry red and the rest gray. An entry whose action note contains the
 * accepted-order marker gets a courier phone row that dials the "phone" extra.
 */
package com.zalterel.Pesticides.ac.user;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.Bean.OrderDetail;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class MeLookDeliveryInfoActivity extends BaseActivity {
    RecyclerView recycleview;
    ImageView img_good;
    TextView tv_transfer, tv_phone, tv_consignee, tv_consignee_phone, tv_consignee_address, tv_address1, tv_storeshop;
    ImageView img_phone;
    /**
     * Starts empty, so the timeline has zero rows when the Intent carries no extras; otherwise it
     * is replaced by the trace list.
     */
    List<OrderDetail.JsonResultBean.OrderTraceBean.ListBean> list = new ArrayList<>();
    OrderDetail.JsonResultBean.OrderTraceBean orderTraceBean;
    /**
     * The adapter uses this to inflate rows. It is set before setAdapter runs, so it exists before
     * any holder is created.
     */
    LayoutInflater inflater;
    /**
     * Courier phone from the "phone" extra; the adapter shows the dial row only when this is
     * non-null and non-empty.
     */
    String phone = "";

    @Override
    public void initData() {
        img_good = (ImageView) findViewById(R.id.img_good);
        tv_transfer = (TextView) findViewById(R.id.tv_transfer);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_consignee = (TextView) findViewById(R.id.tv_consignee);
        tv_consignee_phone = (TextView) findViewById(R.id.tv_consignee_phone);
        tv_consignee_address = (TextView) findViewById(R.id.tv_consignee_address);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        img_phone = (ImageView) findViewById(R.id.img_phone);
        tv_address1 = (TextView) findViewById(R.id.tv_address1);
        tv_storeshop = (TextView) findViewById(R.id.tv_storeshop);
        inflater = LayoutInflater.from(this);
        // When there are no extras this whole block is skipped: header views keep their layout
        // defaults and no click listeners are attached.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String goodimg = getIntent().getStringExtra("goodimg");
            String orderStatus = getIntent().getStringExtra("OrderStatusDesc");
            String Title = getIntent().getStringExtra("Title");
            String address = getIntent().getStringExtra("Address");
            String tel = getIntent().getStringExtra("Tel");
            String Consignee = getIntent().getStringExtra("Consignee");

            String DeliveryStoreTel = getIntent().getStringExtra("DeliveryStoreTel");
            String StoreAddress = getIntent().getStringExtra("StoreAddress");
            phone = getIntent().getStringExtra("phone");
            // When extras exist, the trace bean must be among them, because getList is called on
            // it straight away.
            orderTraceBean = (OrderDetail.JsonResultBean.OrderTraceBean) getIntent().getSerializableExtra("deliveryInfo");
            list = orderTraceBean.getList();

            // Glide loads the image URL into img_good asynchronously, tied to this activity's
            // lifecycle.
            Glide.with(this).load(goodimg).into(img_good);
            tv_transfer.setText(orderStatus);
            tv_address1.setText(StoreAddress);

            tv_storeshop.setText(Title);
            tv_consignee_phone.setText(tel);
            tv_consignee.setText(Consignee);
            tv_consignee_address.setText(address);
            tv_phone.setText(DeliveryStoreTel);

            tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call. DeliveryStoreTel is an effectively final local captured by
                    // the listener.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + DeliveryStoreTel));

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MeLookDeliveryInfoActivity.this.startActivity(intent);
                }
            });

            img_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + DeliveryStoreTel));

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MeLookDeliveryInfoActivity.this.startActivity(intent);
                }
            });
        }

        recycleview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        recycleview.setAdapter(new MyAdapter());

    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_me_look_delivery_info;
    }

    /**
     * Has no data of its own; it reads the activity's list and phone at bind and click time, so it
     * sees the list assigned in initData.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.adapter_express_item, parent, false);
            AutoUtils.auto(view);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {


            // Row 0 gets the red dot and red text and no upper connector; a single-entry list also
            // hides its lower connector.
            if (position == 0) {
                holder.view_first.setVisibility(View.GONE);
                holder.view_end.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
                holder.point.setBackgroundResource(R.drawable.red_shape_67px);
                holder.state.setTextColor(Color.parseColor("#EC3224"));
                holder.message.setTextColor(Color.parseColor("#EC3224"));
            } else {
                // Every branch sets each view, because a reused holder may carry the previous
                // row's styling.
                if (position == list.size() - 1) {
                    holder.view_end.setVisibility(View.GONE);
                } else {
                    holder.view_end.setVisibility(View.VISIBLE);
                }
                holder.view_first.setVisibility(View.VISIBLE);
                holder.point.setBackgroundResource(R.drawable.gray_shape_67px);
                holder.state.setTextColor(Color.parseColor("#999999"));
                holder.message.setTextColor(Color.parseColor("#999999"));
            }

            // addTime is split at spaces and shown as two lines: "A B" becomes "A\nB".
            String[] timeParts = list.get(position).getAddTime().split(" ");
            if (timeParts[0] != null && timeParts[1] != null) {
                holder.time.setText(timeParts[0] + "\n" + timeParts[1]);
            }
            holder.state.setText(list.get(position).getActionNote());

            // The marker check runs only for non-empty notes; a null note would make contains
            // throw.
            if (list.get(position).getActionNote() != null && list.get(position).getActionNote().length() > 0) {

                // A note containing "已接单" shows the courier phone row when a phone is available;
                // all other notes hide it.
                if (list.get(position).getActionNote().contains("已接单")) {
                    holder.state.setText(list.get(position).getActionNote());
                    if (phone != null && phone.length() > 0) {
                        holder.tv_deliphone.setText(phone);

                        // The listener reads the phone field when clicked, not when bound.
                        holder.rela_deliphone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MeLookDeliveryInfoActivity.this.startActivity(intent);
                            }
                        });
                        holder.rela_deliphone.setVisibility(View.VISIBLE);
                    } else {
                        holder.rela_deliphone.setVisibility(View.GONE);

                    }
                } else {
                    holder.rela_deliphone.setVisibility(View.GONE);

                }
            }
            // Every row hides message, so only time and state text are shown, even though its
            // color was set above.
            holder.message.setVisibility(View.GONE);
        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Caches the row's views once per holder so that binding avoids repeated findViewById
         * lookups.
         */
        class MyHolder extends RecyclerView.ViewHolder {

            TextView time;
            TextView state;
            View view_first;
            RelativeLayout rela_deliphone;
            TextView tv_deliphone;
            View view_end;
            TextView message;
            View point;

            public MyHolder(View itemView) {
                super(itemView);
                time = (TextView) itemView.findViewById(R.id.time);
                state = (TextView) itemView.findViewById(R.id.state);
                tv_deliphone = (TextView) itemView.findViewById(R.id.tv_deliphone);
                view_first = itemView.findViewById(R.id.view_first);
                view_end = itemView.findViewById(R.id.view_end);
                rela_deliphone = (RelativeLayout) itemView.findViewById(R.id.rela_deliphone);
                message = (TextView) itemView.findViewById(R.id.message);
                point = itemView.findViewById(R.id.point);
            }
        }
    }
}
