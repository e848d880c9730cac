/*
 * Shows one goods item of a one-cent draw and lets the user join it. initData binds the views,
 * fades the header in as the page scrolls, and sets up two tabs that switch between a comment list
 * and a detail panel. It then loads the goods on a worker thread. Worker threads never touch
 * views: they post codes 1234, 1235, 1530, 1309 or 1310 to mHandler, and doHandlerMessage updates
 * the UI on the main thread and dismisses the wait dialog. setPageData fills the page and enables
 * the buy button only for status NORMAL. buy creates a pay order, checks out the returned cart,
 * and opens the order confirmation screen.
 */
package com.zalterel.Pesticides.ac.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.Bean.GoodsDetail;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.order.ComfineOrderActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.BannerImageLoader;
import com.zalterel.Pesticides.util.CacheUtil;
import com.zalterel.Pesticides.util.ContextExit;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.GlideLoadUtils;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.TabUtils;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.common.CircleImageView;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zalterel.Pesticides.widget.common.ObservableScrollView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OneCentLuckDetailActivity extends BaseActivity
{
	Banner banner;
	TextView hot_flag, tv_progress;
	RelativeLayout rela_detail;
	TextView shoping_name;
	TextView shop_price;
	RecyclerView recy_comment;
	Button btn_pick;
	private HeadLayout headview;
	TextView shop_marketprice;
	ImageView bigshopimg;
	WebView mWebView;
	/**
	 * Assigned only in the 1234 case, just before setPageData. buy reads it, and buy can only run
	 * from the click listener that setPageData attaches, so it is set by then.
	 */
	GoodsDetail detail;
	ProgressBar progressBar;
	TextView tv_coupon;
	private ObservableScrollView scollerBar;
	LinearLayout linear_gttr;
	LayoutInflater inflater;
	Dialog mWaitDialog;
	/**
	 * Banner image URLs, rebuilt on every setBanner call.
	 */
	List listone;
	TabLayout tab_layout;
	/**
	 * Read from the "goodsId" intent extra, defaulting to 0.
	 */
	int goodsId;
	/**
	 * Created during field initialization on the thread that builds the activity, so posted
	 * messages are handled on that thread's looper. The request threads send their results here.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			doHandlerMessage(msg);
		}
	};
	/**
	 * overTime replaces both timeout fields on each call, so a worker's removeCallbacks(run)
	 * cancels the most recently posted runnable.
	 */
	MyHandler myHandler;
	MyHandler.MyRunnable run;
	/**
	 * Written by buy on the worker thread before it sends 1309. The 1309 case reads it and passes
	 * it on as a string extra.
	 */
	int cartId;

	@Override
	public void initData() {
		inflater = LayoutInflater.from(context);
		tab_layout = (TabLayout) findViewById(R.id.tab_layout);
		banner = (Banner) findViewById(R.id.auto_vp);
		hot_flag = (TextView) findViewById(R.id.hot_flag);
		tv_progress = (TextView) findViewById(R.id.tv_progress);
		rela_detail = (RelativeLayout) findViewById(R.id.rela_detail);
		shoping_name = (TextView) findViewById(R.id.shoping_name);
		shop_price = (TextView) findViewById(R.id.shop_price);
		recy_comment = (RecyclerView) findViewById(R.id.recy_comment);
		btn_pick = (Button) findViewById(R.id.btn_pick);
		headview = (HeadLayout) findViewById(R.id.head_view);
		shop_marketprice = (TextView) findViewById(R.id.shop_marketprice);
		bigshopimg = (ImageView) findViewById(R.id.big_shop_img);
		mWebView = (WebView) this.findViewById(R.id.web);
		progressBar = (ProgressBar) findViewById(R.id.pb_buy);
		tv_coupon = (TextView) findViewById(R.id.tv_coupon);
		scollerBar = (ObservableScrollView) findViewById(R.id.scollerBar);
		linear_gttr = (LinearLayout) findViewById(R.id.linear_gttr);
		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebSettings.setUseWideViewPort(true);
		// A one-element array so the anonymous listeners can store the header height, because
		// captured locals must be effectively final.
		int[] imageHeight = new int[1];
		final TextView tv_title = headview.getmTitleTv();
		headview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing the listener makes this run once, on the first layout. The scroll
				// listener is attached only here, after the header height is known. If the height
				// is 0, the middle branch can never match, so there is no division by zero.
				headview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				imageHeight[0] = headview.getHeight();
				scollerBar.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
					@Override
					public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
						tv_title.setText("商品详情");
						if (y <= 0) {//滑到顶部
							headview.setBackgroundColor(Color.argb(0, 255, 255, 255));
							tv_title.setTextColor(Color.argb(0, 0, 0, 0));
						} else if (y > 0 && y <= imageHeight[0]) {
							// Example: a 200 px header scrolled to y=50 gives scale 0.25 and alpha
							// 63.75, which the int cast truncates to 63.
							float scale = (float) y / imageHeight[0];
							float alpha = (255 * scale);
							headview.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
							tv_title.setTextColor(Color.argb((int) alpha, 0, 0, 0));
						} else {
							headview.setBackgroundColor(Color.argb(255, 255, 255, 255));
							tv_title.setTextColor(Color.argb(255, 0, 0, 0));
						}
					}
				});
			}
		});
		// Tab order matters: onTabSelected treats position 0 as the comment list and any other
		// position as the detail panel.
		tab_layout.addTab(tab_layout.newTab().setText("福星晒单"));
		tab_layout.addTab(tab_layout.newTab().setText("商品详情"));
		tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				if (tab.getPosition() == 0) {
					rela_detail.setVisibility(View.GONE);
					recy_comment.setVisibility(View.VISIBLE);
				} else {
					rela_detail.setVisibility(View.VISIBLE);
					recy_comment.setVisibility(View.GONE);
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		int windowWidth = DisplayUtil.getScreenWidth(this);
		// Passes the screen width and a quarter of it, e.g. 1080 and 270.
		TabUtils.reflex(tab_layout, windowWidth, windowWidth / 4, 2);

		Intent intent = getIntent();
		goodsId = intent.getIntExtra("goodsId", 0);
		// No coordinates and a null barcode, so the request carries only the username and goodsId.
		getGoodsDetail(goodsId, 0, 0, null);
	}

	@Override
	public Object getActivityView(Bundle savedInstanceState) {
		return R.layout.activity_one_cent_luck_detail;
	}

	@Override
	public void doHandlerMessage(Message msg) {
		switch (msg.what) {
			// Success: the goods is stored in detail before rendering so buy can read it later.
			case 1234:
				detail = (GoodsDetail) msg.obj;
				setPageData(detail);
				if (mWaitDialog != null && mWaitDialog.isShowing()) {
					if (ContextExit.isValidContext(context)) {
						mWaitDialog.dismiss();
					}
				}
				break;
			case 1235:
				ToastUtils.showToast(getApplicationContext(), "商品信息加载失败");
				if (mWaitDialog != null) {
					if (ContextExit.isValidContext(context)) {
						mWaitDialog.dismiss();
					}
				}
				break;
			// Server code 10030 arrives here, and the screen closes after the toast.
			case 1530:
				ToastUtils.showToast(getApplicationContext(), "商品已经下架");
				if (mWaitDialog != null && mWaitDialog.isShowing()) {
					if (ContextExit.isValidContext(context)) {
						mWaitDialog.dismiss();
					}
				}
				finish();
				break;
			// msg.obj is the checkout bean. It is forwarded with entertype 101 and the cartId that
			// buy stored.
			case 1309:
				if (mWaitDialog != null) {
					if (ContextExit.isValidContext(context)) {
						mWaitDialog.dismiss();
					}
				}
				ComfineOrderBean comfineOrderBean = (ComfineOrderBean) msg.obj;
				Intent intent = new Intent(OneCentLuckDetailActivity.this, ComfineOrderActivity.class);
				intent.putExtra("data", comfineOrderBean);
				intent.putExtra("entertype", 101);
				intent.putExtra("cartId", String.valueOf(cartId));
				startActivity(intent);
				break;

			// msg.obj is a String, either the server's error text or the generic purchase failure
			// text.
			case 1310:
				if (mWaitDialog != null) {
					if (ContextExit.isValidContext(context)) {
						mWaitDialog.dismiss();
					}
				}
				ToastUtils.showToast(getApplicationContext(), (String) msg.obj);
				break;
			default:
				break;
		}
	}

	private void setPageData(GoodsDetail de) {
		banner.setIndicatorGravity(BannerConfig.RIGHT);
		banner.setDelayTime(4000);
		GoodsDetail.JsonResultBean jsonResult = de.getJsonResult();
		// The boutique flag takes precedence over the sellers flag. The name gets leading spaces
		// only in the two cases where the badge is shown.
		if (jsonResult.getGoods().getBoutique() == 1) {
			hot_flag.setText("精品");
			shoping_name.setText("         " + jsonResult.getGoods().getGoodsName());
			hot_flag.setVisibility(View.VISIBLE);
		} else if (jsonResult.getGoods().getSellers() == 1) {
			hot_flag.setText("HOT");
			hot_flag.setVisibility(View.VISIBLE);
			shoping_name.setText("         " + jsonResult.getGoods().getGoodsName());
		} else {
			shoping_name.setText(jsonResult.getGoods().getGoodsName());
			hot_flag.setVisibility(View.GONE);
		}
		showPrice(jsonResult, 0);
		// The coupon description is rendered as HTML; a null or empty description clears the text.
		if (de.getJsonResult().getGoods().getCoupon().getDescription() != null && de.getJsonResult().getGoods().getCoupon().getDescription().length() > 0) {
			tv_coupon.setText(Html.fromHtml(de.getJsonResult().getGoods().getCoupon().getDescription()));
		} else {
			tv_coupon.setText("");
		}
		// The bar runs from 0 to the coupon total. With 37 joined out of 100, it is 37% full and
		// the label reads "37/100".
		progressBar.setMax(de.getJsonResult().getGoods().getCoupon().getTotal());
		progressBar.setProgress(de.getJsonResult().getGoods().getCoupon().getAlreadyJoinCount());
		tv_progress.setText(de.getJsonResult().getGoods().getCoupon().getAlreadyJoinCount() + "/" + de.getJsonResult().getGoods().getCoupon().getTotal());
		// Each attribute becomes one "name:value" row, 40 px high with 45 px left and top margins,
		// appended to linear_gttr after passing through AutoUtils.auto.
		for (int i = 0; i < de.getJsonResult().getGoods().getGattr().getList().size(); i++) {
			String attrName = de.getJsonResult().getGoods().getGattr().getList().get(i).getAttrName();
			String attrValue = de.getJsonResult().getGoods().getGattr().getList().get(i).getAttrValue();

			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,40);
			layoutParams.leftMargin=45;
			layoutParams.topMargin=45;
			TextView attrView = (TextView) inflater.inflate(R.layout.item_shop_detail_layout, null, false);
			attrView.setLayoutParams(layoutParams);
			attrView.setText(attrName+":"+attrValue);
			AutoUtils.auto(attrView);
			linear_gttr.addView(attrView);


		}
		// Wraps the introduction HTML in a viewport meta tag and CSS that stretch every image to
		// full width. This matches the single-column, wide-viewport settings made in initData.
		String s = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" /> <style type=\"text/css\">\n" +
				"img{\n" +
				"width:100%}" +
				"</style> </head><body style=\"width:100%; margin:0 auto;\" >" + de.getJsonResult().getGoods().getIntroduce() + "</body></html>";

		LogUtil.i("xtf", "setPageData: " + s);

		// The HTML is loaded as UTF-8 text with no base URL, so relative links in it have nothing
		// to resolve against.
		mWebView.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);

		// The status is compared case-insensitively. Only NORMAL gets a click listener. Every
		// other status greys the button and relabels it, and this method attaches no listener in
		// those cases.
		if (de.getJsonResult().getGoods().getCoupon().getCardStatus().equalsIgnoreCase("NORMAL")) {
			btn_pick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The wait dialog and timeout are created on the main thread before buy starts
					// its network calls on a worker thread.
					mWaitDialog = DialogUtil.showWaitDialog(context);
					overTime();
					new Thread(new Runnable() {
						@Override
						public void run() {
							buy();
						}
					}).start();
				}

			});
		} else if (de.getJsonResult().getGoods().getCoupon().getCardStatus().equalsIgnoreCase("EXPIRE")) {
			btn_pick.setBackgroundColor(getResources().getColor(R.color.bgcolor2));
			btn_pick.setText("活动已结束");
		} else if (de.getJsonResult().getGoods().getCoupon().getCardStatus().equalsIgnoreCase("WAITLOTTERY")) {
			btn_pick.setBackgroundColor(getResources().getColor(R.color.bgcolor2));
			btn_pick.setText("待开奖");
		} else if (de.getJsonResult().getGoods().getCoupon().getCardStatus().equalsIgnoreCase("SOLDOUT")) {
			btn_pick.setBackgroundColor(getResources().getColor(R.color.bgcolor2));
			btn_pick.setText("已售罄");
		} else {
			btn_pick.setBackgroundColor(getResources().getColor(R.color.bgcolor2));
			btn_pick.setText("活动失效");
		}
		recy_comment.setLayoutManager(new LinearLayoutManager(context));
		// One row per comment, showing avatar, nickname, time and text. The comment's images go
		// into a TagFlowLayout.
		CommonAdapter commonAdapter = new CommonAdapter<GoodsDetail.JsonResultBean.GoodsBean.GoodsCommentBean.ListBeanX>(context, R.layout.oncentcommentlayout, de.getJsonResult().getGoods().getGoodsComment().getList()) {
			@Override
			protected void convert(ViewHolder viewHolder, GoodsDetail.JsonResultBean.GoodsBean.GoodsCommentBean.ListBeanX item, int position) {
				CircleImageView imageView = viewHolder.getView(R.id.img_head);
				GlideLoadUtils.getInstance().glideLoad(OneCentLuckDetailActivity.this.context, item.getHeadimgurl(), imageView, -1);
				viewHolder.setText(R.id.tv_name, item.getNickname());
				viewHolder.setText(R.id.tv_date, item.getAddTime());
				viewHolder.setText(R.id.tv_comment, item.getContent());
				TagFlowLayout flowLayout = viewHolder.getView(R.id.tagFloLayout);
				// Collects the URLs of the comment's images. Tapping an image opens the browser on
				// this list.
				List list = new ArrayList();
				for (int i = 0; i < item.getList().size(); i++) {
					list.add(item.getList().get(i).getImg());
				}
				flowLayout.setAdapter(new TagAdapter<String>(list) {
					@Override
					public View getView(FlowLayout parent, int position, String s) {
						View layout = inflater.inflate(R.layout.onecent_comment_layout, null, false);
						ImageView imageView = (ImageView) layout.findViewById(R.id.img_comment);
						GlideLoadUtils.getInstance().glideLoad(OneCentLuckDetailActivity.this.context,s,imageView,-1);
						// position here is the image's index within the tag list, not the comment
						// row's position.
						imageView.setOnClickListener(v -> OneCentLuckDetailActivity.this.imageBrowser(list, position));
						return layout;
					}
				});
			}
		};
		recy_comment.setAdapter(commonAdapter);
	}

	private void imageBrowser(List<String> list, int pos) {
		ImageBrowseActivity.start(this.context, list, pos);
	}

	public void showPrice(GoodsDetail.JsonResultBean jsonResult, int position) {
		shop_price.setText("¥ " + jsonResult.getGoods().getShopPrice() + "");
		// The market price is hidden when it is below the shop price. Otherwise it is shown struck
		// through: shop 9.9 and market 19.9 show "¥ 19.9" with a line through it.
		if (jsonResult.getGoods().getMarketPrice() < jsonResult.getGoods().getShopPrice()) {
			shop_marketprice.setVisibility(View.INVISIBLE);
		} else {
			shop_marketprice.setText("¥ " + jsonResult.getGoods().getMarketPrice() + "");
			shop_marketprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			shop_marketprice.setVisibility(View.VISIBLE);
		}

		// The big image is always loaded. When an image list exists, setBanner hides the big
		// image, but only if the list has at least one entry.
		if (jsonResult.getGoods().getGimg().getList() == null) {

			GlideLoadUtils.getInstance().glideLoad(this, jsonResult.getGoods().getGoodsImg(), bigshopimg);
		} else {
			GlideLoadUtils.getInstance().glideLoad(this, jsonResult.getGoods().getGoodsImg(), bigshopimg);
			setBanner(jsonResult.getGoods().getGimg().getList());
		}
	}

	private void setBanner(List<GoodsDetail.JsonResultBean.GoodsBean.GimgBean.ListBeanX> list) {
		banner.setImageLoader(new BannerImageLoader());

		listone = new ArrayList();
		// With an empty list the loop never runs: the big image stays visible and banner.start
		// runs without setImages.
		for (int i = 0; i < list.size(); i++) {
			String img = list.get(i).getImg();
			bigshopimg.setVisibility(View.GONE);
			listone.add(img);
			banner.setImages(listone);
		}
		banner.start();
	}

	public void overTime() {
		myHandler = new MyHandler();
		myHandler.getInstence(myHandler, this, "OneCentLuckDetailActivity", null, null, mWaitDialog);
		run = myHandler.new MyRunnable();
		// Each call builds a new MyHandler tied to the current wait dialog and posts a MyRunnable
		// with time set to 30.
		run.time = 30;
		myHandler.post(run);
	}

	/**
	 * Optional parameters are left out of the request: an id of -1 drops goodsId, lat and lng both
	 * 0 drop the coordinates, and a null or empty barcode drops barcode. A response code of 0
	 * caches the goods and sends 1234, 10030 sends 1530, and any other code or any exception sends
	 * 1235.
	 */
	public void getGoodsDetail(int id, double lat, double lng, String barCode) {
		mWaitDialog = DialogUtil.showWaitDialog(this);
		overTime();
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject obj = new JSONObject();
				JSONObject params = new JSONObject();
				try {
					GoodsDetail obj1 = (GoodsDetail) CacheUtil.get(App.sThis).getAsObject("goodsDetail", "goodsDetail");

					params.put("username", App.getUserName());
					if (id != -1) {
						params.put("goodsId", id);
					}
					if (lat != 0 || lng != 0) {
						params.put("latitude", lat);
						params.put("longitude", lng);
					}
					if (!TextUtils.isEmpty(barCode)) {
						params.put("barcode", barCode);
					}
					obj.put("data", params);
					LogUtil.i("ExchangeGoodsBean", "obj:" + obj);
					String msg = ServiceCore.doAppRequest("goods/getgoodsinfo", obj.toString());
					// The timeout is cancelled as soon as the server answers, before the response
					// is parsed.
					myHandler.removeCallbacks(run);
					LogUtil.i("ExchangeGoodsBean", "s:" + msg);
					GoodsDetail goodsDetail = JSON.parseObject(msg, GoodsDetail.class);
					if (goodsDetail.getCode() == 0) {
						CacheUtil.get(App.sThis).put("goodsDetail", "goodsDetail", goodsDetail);
						Message ms = mHandler.obtainMessage();
						ms.what = 1234;
						ms.obj = goodsDetail;
						mHandler.sendMessage(ms);
					} else if (goodsDetail.getCode() == 10030) {
						mHandler.sendEmptyMessage(1530);
					} else {
						mHandler.sendEmptyMessage(1235);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(1235);
				}
			}
		}).start();
	}

	/**
	 * Runs on a worker thread and makes two calls in order: order/postpay to create a cart entry,
	 * then order/checkout for that cartId. The same Message is sent in exactly one branch. Any
	 * exception in the inner block reports the generic failure text through 1310.
	 */
	public void buy(){
		try {
			JSONObject obj = new JSONObject();
			JSONObject params = new JSONObject();
			Message ms = mHandler.obtainMessage();
			try {
				params.put("storeId", App.areaId);
				params.put("username", App.getUserName());
				params.put("type", 2);
				params.put("id", detail.getJsonResult().getGoods().getGoodsId());
				params.put("subject", detail.getJsonResult().getGoods().getGoodsName());
				params.put("statex", 1);
				params.put("numberMode", 0);
				// actId is sent only when the goods has isGift == 1.
				if (detail.getJsonResult().getGoods().getIsGift() == 1) {
					params.put("actId", detail.getJsonResult().getGoods().getCoupon().getCouponId());
				}
				params.put("total_fee", detail.getJsonResult().getGoods().getPrice());
				obj.put("data", params);
				String s=ServiceCore.doAppRequest("order/postpay",obj.toString());
				// The timeout is cancelled after the first response; the checkout request runs
				// after it.
				myHandler.removeCallbacks(run);
				LogUtil.i("ExchangeGoodsBean", "s:" + s);
				JSONObject objs=new JSONObject(s);
				if (objs.getInt("code")!=0){
					ms.obj=objs.getString("msg");
					ms.what=1310;
					mHandler.sendMessage(ms);
				}else{
					// cartId is stored before the 1309 message is sent, because the handler builds
					// the next intent from this field.
					cartId=objs.getJSONObject("jsonResult").getInt("cartId");
					JSONObject obj1 = new JSONObject();
					JSONObject params1 = new JSONObject();
					params1.put("username", App.getUserName());
					params1.put("cartId", cartId + "");
					params1.put("storeId", App.areaId);
					params1.put("groupByStore", 1);
					obj1.put("data", params1);
					String s2=ServiceCore.doAppRequest("order/checkout",obj1.toString());
					ComfineOrderBean bean= JSON.parseObject(s2,ComfineOrderBean.class);
					LogUtil.i("ExchangeGoodsBean","obj1:"+obj1.toString()+",s2:"+s2);
					if(bean.getCode()==0){
						ms.obj=bean;
						ms.what=1309;
						mHandler.sendMessage(ms);
					}else{
						// The error text is read again from the raw checkout response, because the
						// parsed bean is used only for its code.
						ms.obj=new JSONObject(s2).getString("msg");
						ms.what=1310;
						mHandler.sendMessage(ms);
					}
				}
			}catch (Exception e){
				e.printStackTrace();
				ms.obj="购买失败";
				ms.what=1310;
				mHandler.sendMessage(ms);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
