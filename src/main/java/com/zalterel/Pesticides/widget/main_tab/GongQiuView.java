/*
 * Builds a tab page whose RecyclerView shows a header above a fixed set of item rows. The header
 * holds three entry areas that open other activities and a tag row where only one tag stays
 * highlighted. The five empty strings in `list` only set how many rows the adapter draws, and
 * tapping any row opens the same detail activity. `onResume` and `onPause` switch the host
 * activity's status bar flags as the tab is shown or hidden, so the view must be created with an
 * Activity context.
 */
package com.zalterel.Pesticides.widget.main_tab;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuMyPublishActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuProductRequestActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuShoppingDetailActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuSupportActivity;
import com.zalterel.Pesticides.ac.gongqiu.dialog.MenuDialog;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.StartActivityUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GongQiuView extends BaseMainView {

   RecyclerView recycleview;
   LayoutInflater inflater;
   CommonAdapter commonAdapter;
   HeaderAndFooterWrapper mHeaderAndFooterWrapper;
   RelativeLayout rela_product_request;
   RelativeLayout rela_support;
   TagAdapter adapter;
   /**
    * Each entry yields one row. The text is never read by `convert`, so only the size matters.
    */
   List<String> list=new ArrayList<>();
   /**
    * Text of the selected tag. `unSelected` compares against it to keep that tag's highlight.
    */
   String currenttag="";
   MenuDialog menuDialog;
   SmartRefreshLayout smartRefreshLayout;
   Context context;
    public GongQiuView(Context context) {
        super(context);
        this.context=context;
        inflater= LayoutInflater.from(context);
        // The layout is inflated without a parent and attached only at the end of the constructor
        // via `addView`.
        View view = inflater.inflate(R.layout.gongqiu_layout, null, false);
        smartRefreshLayout = (SmartRefreshLayout)view.findViewById( R.id.RefreshLayout);
        // Pull-to-refresh is switched off. The layout is used only as a container here.
        smartRefreshLayout.setEnableRefresh(false);
        recycleview=view.findViewById(R.id.recycleview);
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        recycleview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        commonAdapter=new CommonAdapter<String>(context,R.layout.item_gongqiushop_layout,list) {
            // Binds the same click target on every row, whatever the item string or position.
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                   holder.setOnClickListener(R.id.rela_1, new View.OnClickListener(){
                       @Override
                       public void onClick(View v) {
                           StartActivityUtil.startActivity(context, GongqiuShoppingDetailActivity.class);
                       }
                   });
            }
        };
        // The wrapper puts the header view ahead of the item rows inside one adapter.
        mHeaderAndFooterWrapper =new HeaderAndFooterWrapper(commonAdapter);

        View headerview=inflater.inflate(R.layout.gongqiu_header_layout,null,false);
        rela_product_request=headerview.findViewById(R.id.rela_product_request);
        rela_product_request.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                StartActivityUtil.startActivity(context, GongqiuProductRequestActivity.class);
            }
        });
        rela_support=headerview.findViewById(R.id.rela_support);
        rela_support.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
               StartActivityUtil.startActivity(context, GongqiuSupportActivity.class);
            }
        });
        TagFlowLayout tagLayout=headerview.findViewById(R.id.tagflow);
        List<String> tabs=new ArrayList<>();
        tabs.add("菠菜");
        tabs.add("葡萄苗");
        tabs.add("种植套装");
        tabs.add("无花果树苗");
        tabs.add("榴莲");
        // Each tag view keeps its label as its view tag, so the selection callbacks can tell tags
        // apart by text.
        adapter=new TagAdapter<String>(tabs) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                View view=inflater.inflate(R.layout.item_tab_layout,null,false);
                AutoUtils.auto(view);
                view.setTag(o);
                ((TextView)view.findViewById(R.id.tv_tab)).setText(o);
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                ((TextView)view.findViewById(R.id.tv_tab)).setBackground(getResources().getDrawable(R.drawable.shape_tab));
                currenttag=(String)view.getTag();
            }

            @Override
            public void unSelected(int position, View view) {
                TextView view1=view.findViewById(R.id.tv_tab);
                // Skips the reset when this view's label equals `currenttag`. The currently chosen
                // tag therefore keeps the `shape_tab` background.
                if(!view.getTag().toString().equals(currenttag))
                {
                    view1.setBackground(getResources().getDrawable(R.drawable.shape_tab1));
                }
            }
        };
        tagLayout.setAdapter(adapter);
        // Preselects the first tag, so `currenttag` and the highlight are set before any tap.
        adapter.setSelectedList(0);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Log.i("ExchangeGoodsBean", "position:" + position);
                // Forces single selection by replacing the selected set with just the tapped
                // position. Returning false leaves further click handling to the layout.
                adapter.setSelectedList(position);
                return false;
            }
        });
        headerview.findViewById(R.id.rela_mypublish).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                StartActivityUtil.startActivity(context,GongqiuMyPublishActivity.class);
            }
        });
        mHeaderAndFooterWrapper.addHeaderView(headerview);
        // The header is added before the wrapper is set, so the first layout already shows it.
        recycleview.setAdapter(mHeaderAndFooterWrapper);

        addView(view);
    }

    @Override
    public void onResume() {
        ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onPause() {
        Activity activity = (Activity) getContext();
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Asks the window to draw the system bar backgrounds, which the light status bar flag
        // needs to take effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    @Override
    public void onDestroy() {

    }
}
