/*
 * Searches forum topics for the keyword in the "searchText" extra and lists the first page of
 * results from "forum/gettopiclist". A background thread sends the request and posts the parsed
 * list or a failure code to mHandler on the main thread. The handler dismisses the wait dialog and
 * hands the list to MyAdapter, whose rows show title, price with unit, time, address and picture.
 * Tapping a row opens GongQiuDetailActivity with that item's id.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.GongQiuView;
import com.zhy.autolayout.utils.AutoUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GongQiuSearchDetailActivity extends BaseActivity {
	private RecyclerView rec;
	private  List<GongQiuView.BanKuaiList.JsonResultBean.ListBean> data = new ArrayList<>();
	private MyAdapter mMyAdapter;
	private String keword;
	private Dialog dialog;

	@Override
	public void initData() {
		rec = (RecyclerView) findViewById(R.id.rec);
		mMyAdapter = new MyAdapter(this);
		rec.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
		rec.setAdapter(mMyAdapter);
		keword = getIntent().getStringExtra("searchText");
		dialog = DialogUtil.showWaitDialog(GongQiuSearchDetailActivity.this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject reqJson = new JSONObject();
					JSONObject data = new JSONObject();
					data.put("username", App.getUserName());
					// Only page 1 is requested; no further pages are loaded.
					data.put("page", 1);
					// The single-argument URLEncoder.encode uses the platform default charset, so
					// a space in the keyword becomes "+" before it goes into the JSON body.
					data.put("keyword", URLEncoder.encode(keword));
					reqJson.put("data", data);
					String getTopicListData = ServiceCore.doAppRequest("forum/gettopiclist", reqJson.toString());
					LogUtil.i("ExchangeGoodsBean", "s:" + getTopicListData);
					GongQiuView.BanKuaiList obj = JSON.parseObject(getTopicListData, GongQiuView.BanKuaiList.class);
					// Code 0 sends message 2 with the list, and any other code sends message 1. An
					// exception also sends 1, which dismisses the dialog and shows a toast.
					if (obj.getCode() == 0) {
						Message msg = mHandler.obtainMessage();
						msg.what = 2;
						msg.obj = obj;
						mHandler.sendMessage(msg);
					} else {
						mHandler.sendEmptyMessage(1);
					}

				} catch (Exception e) {
					mHandler.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Runs on the main thread and dismisses the wait dialog for every message before acting, so
	 * success and failure both clear it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null) {
				dialog.dismiss();
			}
			if (msg.what == 2) {
				GongQiuView.BanKuaiList object = (GongQiuView.BanKuaiList) msg.obj;
				mMyAdapter.setmDataList(object.getJsonResult().getList());
			} else if(msg.what == 1){
				ToastUtils.showToast(GongQiuSearchDetailActivity.this, "数据加载失败！");
			}
		}
	};

	@Override
	public Object getActivityView(Bundle savedInstanceState) {
		return R.layout.activity_gong_qiu_search_detail;
	}

	/**
	 * Static and holding its own context, which it uses both for Glide loads and for starting the
	 * detail screen.
	 */
	public static class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
		List<GongQiuView.BanKuaiList.JsonResultBean.ListBean> mDataList = new ArrayList<>();
		Context context;

		/**
		 * Stores the given list reference in place of the old one and redraws every row.
		 */
		public void setmDataList(List<GongQiuView.BanKuaiList.JsonResultBean.ListBean> mDataList) {
			this.mDataList = mDataList;
			notifyDataSetChanged();
		}

		public MyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gong_qiu_item, parent, false);
			// Rescales the inflated row with the autolayout library before the holder looks up its
			// views.
			AutoUtils.auto(view);
			return new MyViewHolder(view);
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			final GongQiuView.BanKuaiList.JsonResultBean.ListBean listBean = mDataList.get(position);
			holder.name.setText(listBean.getTitle());
			String price = "¥" + listBean.getPrice() + " " + listBean.getUnit();


			SpannableStringBuilder spannable = new SpannableStringBuilder(price);
			// The gray span starts after "¥", the price and a space, so only the unit is gray.
			// With price 5 and unit "kg" the text is "¥5 kg" and the span covers 3..5.
			spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")), ("¥" + listBean.getPrice() + " ").length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.pricetype.setText(spannable);

			holder.timetv.setText(listBean.getFromToday());
			holder.area.setText(listBean.getAddress());
			Glide.with(context).load(listBean.getPicUrl()).into(holder.image);
			// The listener is set on each bind, so a recycled holder opens the item it currently
			// shows.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,GongQiuDetailActivity.class);
					// GongQiuDetailActivity reads this with getIntExtra("id", 0), so an extra of
					// another type reads as 0.
					intent.putExtra("id",listBean.getId());
					context.startActivity(intent);
				}
			});
		}

		@Override
		public int getItemCount() {
			return mDataList.size();
		}

		/**
		 * Finds the child views once per holder so binding does no view lookups.
		 */
		public static class MyViewHolder extends RecyclerView.ViewHolder {
			private TextView area;
			private TextView timetv;
			private TextView pricetype;
			private ImageView image;
			private TextView name;

			public MyViewHolder(View itemView) {
				super(itemView);
				area = (TextView) itemView.findViewById(R.id.area);
				timetv = (TextView) itemView.findViewById(R.id.time_tv);
				pricetype = (TextView) itemView.findViewById(R.id.price_type);
				name = (TextView) itemView.findViewById(R.id.name);
				image = (ImageView) itemView.findViewById(R.id.image);
			}

		}
	}
}
