/*
 * Shows one forum topic whose id comes from the "id" extra, fetched from "forum/gettopicinfo",
 * with its text fields, an auto-advancing image pager and a button that opens the dialer with the
 * poster's phone. Control runs through mHandler. initData starts the detail request on a
 * background thread, which posts message 0 or 1. Case 0 fills the views, builds the dots and
 * starts the image download thread, which posts 2 or 1. Case 2 attaches the pager adapter and
 * starts a repeating message 3 that turns the page every 2000 ms; touch scrolling pauses it and
 * onDestroy clears it.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.Bean.GongQiuDetail;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.adapter.ImageAdapter;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GongQiuDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;
	private LinearLayout mLinearLayout;
	Dialog dialog;
	private InputStream inputStream;
	private HttpURLConnection connection;
	private URL image;
	private Bitmap mBitmap;
	private TextView name;
	private TextView price;
	private TextView tvDetails;
	private TextView position;
	private ImageView collectimage;
	private Button ok;
	private TextView tvNodate;
	/**
	 * Created during activity construction on the main thread, so every message from the worker
	 * threads is handled there: 0 means detail loaded, 1 means failure, 2 means images downloaded,
	 * 3 means advance the pager.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			doHandlerMessage(msg);
		}
	};

	/**
	 * Index of the dot currently marked selected; onPageSelected keeps it in 0..mBitmaps.size()-1.
	 */
	private int curIndex=0;
	private ImageAdapter mImageAdapter;
	private TextView publisher;
	private TextView puiblishDate;
	private TextView number;
	/**
	 * Attachment URLs in server order; getBitmap downloads them in this same order into mBitmaps,
	 * so pager pages and dots line up by index.
	 */
	List<String> images = new ArrayList<>();
	List<View> circleViews = new ArrayList<>();
	List<Bitmap> mBitmaps = new ArrayList<>();
	/**
	 * Kept so the call button and the permission callback can read the phone number; null until
	 * message 0 arrives.
	 */
	GongQiuDetail detail;

	@Override
	public void doHandlerMessage(Message msg) {
		super.doHandlerMessage(msg);
		switch (msg.what){
			case 0:
				detail = (GongQiuDetail) msg.obj;
				GongQiuDetail.JsonResultBean detailResult = detail.getJsonResult();
				name.setText(detailResult.getTitle());
				String strText = "¥ " + detailResult.getPrice() + detailResult.getUnit();
				Spannable strSpan = new SpannableString(strText);
				// Only the span 0..1, the "¥" character, gets the scaled size. With price 12 and
				// unit "kg" the text is "¥ 12kg", and the rest keeps the view's own size.
				strSpan.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentHeightSize(30)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				price.setText(strSpan);
				String message = detailResult.getMessage();
				// Only a null message shows the no-data label; an empty string counts as present
				// and is shown as blank text.
				if (message==null){
					tvNodate.setVisibility(View.VISIBLE);
				}else {
					tvNodate.setVisibility(View.GONE);
					tvDetails.setText("" +message);
				}
				publisher.setText("发布人 "+detailResult.getContacts());
				puiblishDate.setText("发布时间 "+detailResult.getCreateTime());
				number.setText("需求数量 "+detailResult.getNum());
				position.setText(detailResult.getAddress());
				// URLs must be collected before initPoint and getBitmap, which both read images.
				// The wait dialog stays up here and is dismissed later by message 1 or 2.
				List<GongQiuDetail.JsonResultBean.AttachmentBean.ListBean> list = detail.getJsonResult().getAttachment().getList();
				for (int i = 0; i < list.size(); i++) {
					images.add(list.get(i).getAttachment());
					LogUtil.i("ExchangeGoodsBean", "image:" + list.get(i).getAttachment());

				}
				initPoint();
				getBitmap();
				break;
			case 1:
				if (dialog!=null){
					dialog.dismiss();
				}
				ToastUtils.showToast(getApplicationContext(),"数据加载失败");
				break;
			case 2:
				if (dialog!=null){
					dialog.dismiss();
				}
				// With no bitmaps the pager gets no adapter. One bitmap gets count argument 1 and
				// no timer. Two or more get Integer.MAX_VALUE and start auto-advance.
				if(mBitmaps.size() > 0){
					if(mBitmaps.size() == 1){
						mImageAdapter = new ImageAdapter(this, mBitmaps, 1);
					}else{
						mImageAdapter = new ImageAdapter(this, mBitmaps, Integer.MAX_VALUE);
					}
					mViewPager.setAdapter(mImageAdapter);
					mViewPager.addOnPageChangeListener(this);
					if(mBitmaps.size() > 1){
						mHandler.sendEmptyMessageDelayed(3, 2000);
					}
				}
				break;
			case 3:
				// Advances one page and reschedules itself, so the loop runs every 2000 ms until
				// stopGuide or onDestroy removes message 3.
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
				mHandler.sendEmptyMessageDelayed(3, 2000);
				break;
		}
	}

	/**
	 * Downloads sequentially on one background thread. A malformed URL or IO error ends the loop
	 * and posts 1, leaving any earlier bitmaps in mBitmaps. Message 2 is sent only after every URL
	 * has been read.
	 */
	private void getBitmap() {
		if (images != null) {

			new Thread(new Runnable() {
				@Override
				public void run() {

					try {
						for (int i = 0; i < images.size(); i++) {
							String s = images.get(i);
							image = new URL(s);
							Log.e("ExchangeGoodsBean", "s:" + s);
							connection = (HttpURLConnection) image.openConnection();
							inputStream = null;
							try {
								connection.setDoInput(true);
								connection.connect();
								inputStream = connection.getInputStream();
								mBitmap = BitmapFactory.decodeStream(inputStream);
								mBitmaps.add(mBitmap);
							} finally {
								if (inputStream != null) {
									inputStream.close();
								}
								connection.disconnect();
							}
						}
						mHandler.sendEmptyMessage(2);
					} catch (MalformedURLException e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(1);
					} catch (IOException e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(1);
					}
				}
			}).start();
		}
	}

	@Override
	public void initData() {
		ok = (Button) findViewById(R.id.ok);
		publisher = (TextView) findViewById(R.id.tv_publisher);
		puiblishDate = (TextView) findViewById(R.id.tv_publishdate);
		number = (TextView) findViewById(R.id.tv_number);
		tvNodate = (TextView) findViewById(R.id.tv_nodate);
		mViewPager = (ViewPager) findViewById(R.id.vg_tupian);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before message 0 arrives, detail is null; the resulting exception is caught and
				// printed, so the click does nothing.
				try {
					String phone = detail.getJsonResult().getPhone();
					requestPermission(phone);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		position = (TextView) findViewById(R.id.position);
		tvDetails = (TextView) findViewById(R.id.gongqiu_tv_details);
		collectimage = (ImageView) findViewById(R.id.collect_image);
		price = (TextView) findViewById(R.id.price);
		name = (TextView) findViewById(R.id.name);
		mLinearLayout = (LinearLayout) findViewById(R.id.main_ll);
		// A missing extra reads as 0, and that id is still requested.
		int id = getIntent().getIntExtra("id", 0);
		getGongQouDetail(id,mHandler);
		// The request's messages are handled on this same main thread only after initData returns,
		// so dialog is already assigned when the handler checks it.
		dialog = DialogUtil.showWaitDialog(this);
	}
	/**
	 * Adds one 10x10 dot per image to main_ll, only when there is more than one image. The first
	 * dot is selected to match page 0 and curIndex 0.
	 */
	private void initPoint() {
		if (images.size()>1){
			for(int i=0;i<images.size();i++){
				Log.e("TAG", "initPoint: ======================================================================" );
				View point = new View(this);
				LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(10,10);
				params.setMargins(10,10,10,10);
				point.setBackgroundResource(R.drawable.start_selsect);
				point.setLayoutParams(params);
				mLinearLayout.addView(point);
			}
			Log.e("TAG", ":"+mLinearLayout.getChildCount() );
			Log.e("TAG", "initPoint:99999999999999999999999999999"+mLinearLayout.getChildAt(0) );
			mLinearLayout.getChildAt(0).setSelected(true);
		}


	}


	@Override
	public Object getActivityView(Bundle savedInstanceState) {
		return R.layout.activity_gong_qiu_detail;
	}

/**
 * 获取供求商品详情
 */

	public static void getGongQouDetail(int id, Handler mHandler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = new JSONObject();
				try {
					JSONObject data = new JSONObject();
					data.put("username",App.getUserName());
					data.put("topicId",id);
					json.put("data",data);

					String xiangqingData = ServiceCore.doAppRequest("forum/gettopicinfo", json.toString());
					Log.e("ExchangeGoodsBean", "xiangqing:888888888888888888888888888888888888" +xiangqingData );
					GongQiuDetail obj = JSON.parseObject(xiangqingData, GongQiuDetail.class);
					if(obj.getCode() == 0){
						Message msg = mHandler.obtainMessage();
						msg.what = 0;
						msg.obj = obj;
						mHandler.sendMessage(msg);
					} else {
						mHandler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		mLinearLayout.getChildAt(curIndex).setSelected(false);
		mLinearLayout.getChildAt(position%mBitmaps.size()).setSelected(true);
		curIndex = (position % mBitmaps.size());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Dragging or settling removes the pending advance. Returning to idle schedules one again;
		// the hasMessages check keeps two timers from running at once.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (!mHandler.hasMessages(3)) {
				startGuide();
			}
		} else {
			stopGuide();
		}
	}

	private void startGuide() {
		mHandler.sendEmptyMessageDelayed(3, 2000);
	}

	private void stopGuide() {
		mHandler.removeMessages(3);
	}

	@Override
	protected void onDestroy() {
		// Drops every pending message, including the repeating 3, so nothing touches views after
		// destruction.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void requestPermission(String phone) {
		// Below API 23 it dials at once. Otherwise, without the permission it asks with request
		// code 100 and returns, and dialing continues in onRequestPermissionsResult.
		int currentapiVersion = Build.VERSION.SDK_INT;
		if (currentapiVersion<Build.VERSION_CODES.M) {
			/**
			 * 拨打电话
			 */
			callPhone(phone);
		}else{
			int checkPermission = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.CALL_PRIVILEGED");
			if (checkPermission != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(GongQiuDetailActivity.this, new String[]{"android.permission.CALL_PRIVILEGED"}, 100);
				return;
			}
			/**
			 * 拨打电话
			 */
			callPhone(phone);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case 100:
				// Code 100 is the request made in requestPermission; the number is read again from
				// the stored detail.
				if (detail != null) {
					callPhone(detail.getJsonResult().getPhone());
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in from the "tel:" URI; the user still
	 * places the call.
	 */
	private void callPhone(String phone) {
		Intent intent=new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:"+phone));
		startActivity(intent);
	}
}
