/*
 * Lists the payment types from paytypebean in a RecyclerView inside a dialog pinned to the bottom
 * edge. setPrice stores the base amount, and a tap on an unchecked row makes that row the single
 * checked item. The tap also calls the listener, records the row in select and shows the price
 * times that row's exchange rate. setPrice and the row click share price and select, so either
 * order of calls shows the converted amount once a row is selected. The confirm button is left to
 * the caller via getOk.
 */
package com.zalterel.Pesticides.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class PayDialog extends Dialog {
    Context context;
    OnSelectPayListener listener;
    /**
     * Null until a row is tapped; while null, setPrice shows the unconverted price.
     */
    ComfineOrderBean.JsonResultBean.PaymentSettlementBean.ListBeanX select;
    private TextView payprice;
    private Button ok;

    /**
     * Base amount before any exchange rate; it is 0 until setPrice is called, so a row tapped
     * earlier shows 0.00.
     */
    double price=0;
    private ImageView close;
    private final WindowManager.LayoutParams attributes;
    ComfineOrderBean.JsonResultBean.PaymentSettlementBean paytypebean;

    RecyclerView recycleview;
    public Button getOk() {
        return ok;
    }

    public PayDialog(@NonNull Context context, int themeResId, ComfineOrderBean.JsonResultBean.PaymentSettlementBean paytypebean, OnSelectPayListener listener) {
        super(context, themeResId);
        setContentView(R.layout.dialog_select_pay);
        ok = (Button) findViewById(R.id.ok);
        recycleview=(RecyclerView)findViewById(R.id.recycleview);
        this.paytypebean = paytypebean;
        this.context = context;
        this.listener = listener;
        payprice = (TextView) findViewById(R.id.pay_price);
        close = (ImageView) findViewById(R.id.close);
        attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The adapter is built after paytypebean is assigned because its constructor reads
        // paytypebean.getList().
        myAdapter=new MyAdapter();
        recycleview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        recycleview.setAdapter(myAdapter);
    }

    /**
     * The shown value is rounded HALF_UP to two decimals, e.g. price 12.5 with rate 10 shows
     * 125.00, and price 10 with rate 0.333 shows 3.33; with no selection, 7.005 stays 7.005 before
     * rounding and shows 7.01.
     */
    public void setPrice(double price) {
        this.price = price;
        if(select!=null){
            BigDecimal bigDecimal= BigDecimal.valueOf(price*select.getVirtualMoney().getExchangeRate());
            payprice.setText(bigDecimal.setScale(2, RoundingMode.HALF_UP).toString());
        }else {
            payprice.setText(BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toString());
        }
    }

    public interface OnSelectPayListener {
        void onSelect(ComfineOrderBean.JsonResultBean.PaymentSettlementBean.ListBeanX listBeanX);
    }
    MyAdapter myAdapter;
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        /**
         * addAll copies references, so setCheck below changes the beans that paytypebean itself
         * holds.
         */
        List<ComfineOrderBean.JsonResultBean.PaymentSettlementBean.ListBeanX> list=new ArrayList<>();
        public MyAdapter() {
            list.clear();
            // A null list leaves the adapter empty with zero rows.
            if(paytypebean.getList()!=null)
            list.addAll(paytypebean.getList());

        }

        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paytype_layout, parent, false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyAdapter.MyViewHolder holder, final int position) {
            holder.tv_name.setText(list.get(position).getPaymentName());
            Glide.with(context).load(list.get(position).getImg()).into(holder.img_icon);
            // The check state of the bean picks between the checked and unchecked drawables.
            if (list.get(position).isCheck()) {
                holder.farmer_sel.setImageResource(R.drawable.ly_2018040500000010);
            } else {
                holder.farmer_sel.setImageResource(R.drawable.ly_2018040500000009);
            }
            holder.farmer_pay_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already checked does nothing, so the listener is not
                    // called twice for the same choice.
                    if (!list.get(position).isCheck()) {
                        // Clearing every flag before setting one keeps at most one row checked.
                        for (int i=0;i<list.size();i++){
                            list.get(i).setCheck(false);
                        }
                        list.get(position).setCheck(true);
                        // The listener runs before select is updated, so at that moment select
                        // still holds the previous choice.
                        listener.onSelect(list.get(position));
                        select=list.get(position);
                        // Same conversion as setPrice, using the price last passed to it.
                        payprice.setText(BigDecimal.valueOf(price*select.getVirtualMoney().getExchangeRate()).setScale(2, RoundingMode.HALF_UP).toString());
                        // Every row is rebound so each icon reflects the new check flags.
                        notifyDataSetChanged();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {


            private ImageView img_icon;
            private TextView tv_name;
            private ImageView farmer_sel;
            private RelativeLayout farmer_pay_layout;
            public MyViewHolder(View view) {
                super(view);
                img_icon = (ImageView) view.findViewById(R.id.img_icon);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                farmer_sel = (ImageView) view.findViewById(R.id.farmer_sel);
                farmer_pay_layout = (RelativeLayout) view.findViewById(R.id.farmer_pay_layout);

            }
        }
    }


}
