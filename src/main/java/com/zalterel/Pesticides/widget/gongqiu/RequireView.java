/*
 * Shows a scrolling list of GongQiuBean entries as need rows, with a message in their place when
 * the list is empty. The constructor inflates the layout, gives a RecyclerView a CommonAdapter
 * built over the requires list, and adds the inflated tree to this view. Callers push data through
 * setData, which refills that same list and then notifies the adapter. In each row the contact
 * button opens a phone dialog and the content area opens the detail screen.
 */
package com.zalterel.Pesticides.widget.gongqiu;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalterel.Pesticides.Bean.GongQiuBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuRequireDetailActivity;
import com.zalterel.Pesticides.util.PhoneUtil;
import com.zalterel.Pesticides.widget.main_tab.BaseMainView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

//需求
public class RequireView extends BaseMainView {

    /**
     * The adapter is handed this list object at construction, so setData refills it rather than
     * assigning a new list to the field.
     */
    List<GongQiuBean.JsonResultBean.ListBean> requires = new ArrayList<>();
    CommonAdapter commonAdapter;
    TextView tv_notip;

    public RequireView(final Context context) {
        super(context);
        // Inflated with no parent and attached by addView at the end of the constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.new_support_layout, null, false);
        tv_notip = (TextView) view.findViewById(R.id.tv_notip);
        // Empty-state message; setData hides it when entries arrive and shows it again for an
        // empty list.
        tv_notip.setText("暂无最新需求");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // convert runs on every bind, including for recycled holders, so every text and both click
        // listeners are set again from the current listBean; listBean is final so the anonymous
        // listeners can capture it.
        commonAdapter = new CommonAdapter<GongQiuBean.JsonResultBean.ListBean>(context, R.layout.item_require_layout, requires) {
            @Override
            protected void convert(ViewHolder holder, final GongQiuBean.JsonResultBean.ListBean listBean, int position) {
                holder.setText(R.id.tv_name, listBean.getTitle());
                holder.setText(R.id.tv_source, "期望货源地：" + listBean.getSupplyArea());
                holder.setText(R.id.tv_date, "发布时间：" + listBean.getCreateTime());
                // Quantity and unit go to separate views here, while the supply row joins them
                // into one string.
                holder.setText(R.id.tv_num, String.valueOf(listBean.getNum()));
                holder.setText(R.id.tv_unit, listBean.getUnit());
                holder.setOnClickListener(R.id.btn_contact, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtil.showDialogPhone(context, listBean.getPhone());
                    }
                });
                holder.setOnClickListener(R.id.rela_content, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GongqiuRequireDetailActivity.class);
                        intent.putExtra("supportArea", listBean.getSupplyArea());
                        // The id is sent as a String extra, so the detail screen has to read
                        // topicId with a string getter.
                        intent.putExtra("topicId", String.valueOf(listBean.getId()));
                        context.startActivity(intent);
                    }
                });

            }
        };
        recyclerView.setAdapter(commonAdapter);
        addView(view);
    }

    /**
     * 设置数据
     */
    public void setData(List<GongQiuBean.JsonResultBean.ListBean> list) {
        // clear() runs before addAll, so list must not be requires itself. A null list throws
        // here.
        requires.clear();
        requires.addAll(list);
        // After addAll, requires and list have the same size, so either could be tested here.
        if (list.size() > 0) {
            tv_notip.setVisibility(GONE);
        } else {
            tv_notip.setVisibility(VISIBLE);
        }
        // The whole list was replaced, so every row is redrawn rather than single positions.
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
