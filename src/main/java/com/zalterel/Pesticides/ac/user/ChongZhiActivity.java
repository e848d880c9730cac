/*
 * Lets the user top up an account: it loads a tiered bonus table and a banner image from the
 * server, previews the credited amount as the user types, and submits a recharge order paid
 * through Alipay or WeChat. Each server call runs on its own thread and posts its result to
 * mHandler, and doHandlerMessage then switches on the message code on the main thread. Row taps
 * set the pay channel (curPayType) and the account type (moneyType), and the recharge button reads
 * both; no order is sent while moneyType is empty. Alipay results come back as a -100 message,
 * while the WeChat outcome arrives as broadcasts to PayBroadcastReceiver, which initData registers
 * and onDestroy unregisters.
 */
package com.zalterel.Pesticides.ac.user;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalterel.Pesticides.Bean.ChongZhiImageShow;
import com.zalterel.Pesticides.Bean.PayBean;
import com.zalterel.Pesticides.Bean.PercentBean;
import com.zalterel.Pesticides.Bean.RechargeRateBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.Md5Utils;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.common.HeadLayout;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：用户充值界面
 */

public class ChongZhiActivity extends BaseActivity {
	private static final String TAG = "ChongZhiActivity";

	/**
	 * Amount sent to the server, rounded to two decimals when the recharge button is pressed;
	 * "10.005" becomes 10.01.
	 */
	BigDecimal totalPrice;

	/**
	 * Payment channel code sent as "payment" and echoed back in arg1: 3 selects Alipay (the
	 * default) and 9 selects WeChat.
	 */
	private int curPayType = 3;
	private CheckBox wexinsel;
	private CheckBox alisel;
	private Button chongzhi;
	private IWXAPI api;
	private HeadLayout headview;
	private RelativeLayout rela_record;
	private ImageView tipImage;
	EditText pay_et;
	TextView tv_rechargetip;
	RelativeLayout wxLayout;
	RelativeLayout alLayout;

	EditText mInputEt;
	Dialog waitDialog;
	Dialog dialog;
	RelativeLayout rela_balance;
	RelativeLayout rela_farm;
	CheckBox check_balance;
	CheckBox check_farmer;

	MyHandler myHandler;
	MyHandler.MyRunnable run;
	MyHandler myHandler1;
	MyHandler.MyRunnable run1;
	/**
	 * Bonus configuration. It stays null until the rate request succeeds, and the credited-amount
	 * tip cannot show before then.
	 */
	RechargeRateBean rate;

	PayBroadcastReceiver payBroadcastReceiver = new PayBroadcastReceiver();


	/**
	 * Bonus tiers sorted by ascending min once the rate arrives. While the list is empty,
	 * setMoneyTip credits the bare amount.
	 */
	private List<PercentBean> percentBeanList = new ArrayList<>();

	/**
	 * Created during field initialisation on the activity's thread, so doHandlerMessage runs there
	 * and may update views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			doHandlerMessage(msg);
		}
	};

	/**
	 * Account type for the order: empty means none chosen yet, "1" after tapping rela_balance and
	 * "11" after tapping rela_farm. Only "11" shows the credited-amount tip.
	 */
	String moneyType = "";

	@Override
	public void doHandlerMessage(Message message) {
		super.doHandlerMessage(message);

		// Message codes: 0 means the order was created, 2 means the bonus config loaded, 3 means
		// the banner bitmap is ready and -100 carries the Alipay result. Codes 1 and 4 come from
		// failed requests; they fall to default and change nothing.
		switch (message.what) {
			case 0:
				PayBean bean = (PayBean) message.obj;
				if (waitDialog!=null){
					waitDialog.dismiss();
				}
				// arg1 carries the payType passed to chonngZhi, so the branch follows the channel
				// chosen when the order was sent, even if the user has switched since.
				if (message.arg1 == 3) {
					//支付宝充值
					startAliPay(bean.getJsonResult().getPay_param());

				} else if (message.arg1 == 9) {

					// pay_param is a JSON string whose "params" object holds the four signed
					// fields the WeChat request needs. If a key is missing, JSONException is
					// thrown and no payment starts.
					String param = bean.getJsonResult().getPay_param();
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(param);
						JSONObject jsonObjectApppram = jsonObject.getJSONObject("params");
						toWxPay(jsonObjectApppram.getString("prepayid"), jsonObjectApppram.getString("noncestr"),
								jsonObjectApppram.getString("timestamp"), jsonObjectApppram.getString("sign"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else if (message.arg1 == 1) {
					if (bean.getCode() == 0) {
						ToastUtils.showToast(getApplicationContext(),
								bean.getMsg());
					} else {
						ToastUtils.showToast(getApplicationContext(),
								bean.getMsg());

					}

				}
				break;
			case 2:
				dialog.dismiss();
				this.rate = (RechargeRateBean) message.obj;
				percentBeanList = JSON.parseArray(rate.getJsonResult()
						.getVirtualMoney().getPercen_arr(), PercentBean.class);
				// Sorting by min lets setMoneyTip scan the tiers from lowest to highest.
				Collections.sort(percentBeanList, new Comparator<PercentBean>() {
					@Override
					public int compare(PercentBean o1, PercentBean o2) {
						return o1.getMin().compareTo(o2.getMin());
					}
				});

				for (PercentBean percent : percentBeanList) {
					Log.d(TAG, "min: " + percent.getMin()+", max: "+percent.getMax() + ", percen: " + percent.getPercen());
				}



				break;
			case 3:
				tipImage.setImageBitmap((Bitmap) message.obj);
				break;
			case -100:
				// Only the status string "9000" counts as success and closes the screen. Any other
				// status, including a null one, shows failure.
				if (String.valueOf(message.obj).equals("9000")) {
					ToastUtils.showToast(getApplicationContext(), "充值成功");
					finish();
				} else {
					ToastUtils.showToast(getApplicationContext(), "充值失败");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void initData() {
		this.api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		chongzhi = (Button) findViewById(R.id.chong_zhi);
		wexinsel = (CheckBox) findViewById(R.id.wexin_sel);
		alisel = (CheckBox) findViewById(R.id.ali_sel);
		headview = (HeadLayout) findViewById(R.id.head_view);
		tipImage = (ImageView) findViewById(R.id.iv_image);
		pay_et = (EditText) findViewById(R.id.pay_et);
		tv_rechargetip = (TextView) findViewById(R.id.tv_rechargetip);
		wxLayout = (RelativeLayout) findViewById(R.id.sel_wx_layout);
		alLayout = (RelativeLayout) findViewById(R.id.sel_al_layut);
		mInputEt = (EditText) findViewById(R.id.pay_et);
		rela_balance = (RelativeLayout) findViewById(R.id.rela_balance);
		rela_farm = (RelativeLayout) findViewById(R.id.rela_farm);
		check_balance = (CheckBox) findViewById(R.id.check_balance);
		check_farmer = (CheckBox) findViewById(R.id.check_farmer);
		rela_record = (RelativeLayout) findViewById(R.id.rela_record);
		rela_record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChongZhiActivity.this, MeRechargeRecordActivity.class);
				startActivity(intent);
			}
		});


		// Tapping this row checks check_farmer, clears check_balance and selects moneyType "1";
		// the tip is hidden because only "11" shows it.
		rela_balance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				check_balance.setChecked(false);
				check_farmer.setChecked(true);
				moneyType = "1";
				tv_rechargetip.setText("");
				tv_rechargetip.setVisibility(View.GONE);

			}
		});
		// Selects moneyType "11" and, if the rate has loaded and a positive amount is already
		// typed, shows the tip at once instead of waiting for the next edit. A lone "." is skipped
		// because Double.parseDouble would throw on it.
		rela_farm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				check_balance.setChecked(true);
				check_farmer.setChecked(false);
				moneyType = "11";
				String pay_price = pay_et.getText().toString().trim();
				if (pay_price.length()>0 && !pay_price.equals(".")){
					Double moneyD = Double.parseDouble(pay_price);
					if (Double.parseDouble(pay_price)>0&&moneyType.equals("11") && rate!= null&&rate.getCode()==0) {
						setMoneyTip(pay_price,moneyD);
					}

				}
			}
		});
		this.headview.setmOnHeadViewListener(new HeadLayout.OnHeadViewListener() {
			@Override
			public boolean onHeadBackBtnClick() {
				return false;
			}

			@Override
			public void onTextChanged(String s) {

			}
		});
		wxLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alisel.setChecked(false);
				wexinsel.setChecked(true);

				// 9 is the code doHandlerMessage maps to the WeChat branch.
				curPayType = 9;
			}
		});

		alLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alisel.setChecked(true);
				wexinsel.setChecked(false);

				curPayType = 3;
			}
		});
		chongzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String number = mInputEt.getText().toString();
					// new BigDecimal throws NumberFormatException for empty or non-numeric input.
					// The catch below absorbs it, so nothing is sent.
					totalPrice = new BigDecimal(number).setScale(2, RoundingMode.HALF_UP);

					if (moneyType.length() == 0) {
						ToastUtils.showToast(ChongZhiActivity.this, "请选择充值方式");
					} else {
						// Zero or negative amounts are refused here. The check reads the raw text,
						// while the request sends the rounded totalPrice.
						if (Float.parseFloat(number) <= 0) {
							ToastUtils.showToast(ChongZhiActivity.this, "请输入金额");
						} else {
							// The wait dialog is created before chonngZhi because overTime1 passes
							// it to MyHandler and doHandlerMessage dismisses it.
							waitDialog = DialogUtil.showWaitDialog(ChongZhiActivity.this);
							chonngZhi(curPayType, totalPrice, moneyType, mHandler);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (waitDialog!=null){
						waitDialog.dismiss();
					}

				}

			}
		});
		// These two actions carry the WeChat payment outcome, and the receiver stays registered
		// until onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.nongyao.test1");
		filter.addAction("com.nongyao.test2");
		registerReceiver(payBroadcastReceiver, filter);

		//获取充值配置
		dialog = DialogUtil.showWaitDialog(this);
		// dialog is assigned just above, since overTime and the request thread both use it.
		queryRate(mHandler);

		pay_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String pay_price = pay_et.getText().toString().trim();
				// Runs on every edit. The tip shows only when the rate has loaded with code 0, the
				// text is a positive number and moneyType is "11"; in every other case it is
				// cleared and hidden.
				if (rate != null&&rate.getCode()==0 && pay_price.length()>0 && !pay_price.equals(".")) {
					Double money = Double.parseDouble(pay_price);
					if (Double.parseDouble(pay_price)>0&&moneyType.equals("11")) {

						setMoneyTip(pay_price,money);
					} else {
						tv_rechargetip.setText("");
						tv_rechargetip.setVisibility(View.GONE);
					}
				} else {
					tv_rechargetip.setText("");
					tv_rechargetip.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Loads the banner on a worker thread, and the bitmap reaches tipImage through a what-3
		// message.
		getImageShow(myHandler);
	}

	/**
	 * Finds the bonus rate for money and shows pay_price × (1 + rate), rounded to two decimals.
	 * The scan takes the first tier whose [min, max] contains money and stops there; passing a
	 * tier that lies wholly below money provisionally takes the last tier's rate. With tiers
	 * [0,100]→0.05 and [101,500]→0.1, an input of 50 matches the first tier and shows 52.50, while
	 * 300 passes the first tier, matches the second and shows 330.00. An amount below every min,
	 * or an empty list, keeps rate 0 and shows the amount unchanged.
	 */
	private void setMoneyTip(String pay_price, Double money) {
		Double money_calculate = money;
		Double percen_level = 0.0;
		Log.d(TAG, "money_calculate: "+ money_calculate);
		for (int i = 0; i < percentBeanList.size(); i++) {

			if (money_calculate >= percentBeanList.get(i).getMin() && money_calculate <= percentBeanList.get(i).getMax()) {
				percen_level = percentBeanList.get(i).getPercen();
				break;
			} else if (money_calculate > percentBeanList.get(i).getMin() && money_calculate > percentBeanList.get(i).getMax()) {
				// above this level: fall back to the highest level's percentage
				percen_level = percentBeanList.get(percentBeanList.size() - 1).getPercen();
			}

		}
		// new BigDecimal(double) keeps the double's exact binary value, so adding 1 and converting
		// back yields the double nearest 1 + rate, such as 1.1.
		double percent = (new BigDecimal(percen_level).add(new BigDecimal(1))).doubleValue();
		Log.d(TAG, "percent: " + percent);
		double realUseMoney = Double.parseDouble(pay_price) * percent;
		tv_rechargetip.setText(String.format("实际到账：¥%s，农用钱不可提现", new BigDecimal(realUseMoney).setScale(2, RoundingMode.HALF_UP)));
		tv_rechargetip.setVisibility(View.VISIBLE);
	}

	/**
	 * Requests the banner URL, then downloads the image on the same worker thread and posts it as
	 * what 3. A non-zero code or any exception posts what 4, which doHandlerMessage ignores.
	 */
	private void getImageShow(final MyHandler myHandler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					JSONObject obj = new JSONObject();
					ChongZhiImageShow imageShowBean = JSON.parseObject(ServiceCore.doAppRequest("virtualMoney/rechargeImg", obj.toString()), ChongZhiImageShow.class);
					if (imageShowBean.getCode() == 0) {
						Message message = mHandler.obtainMessage();
						Bitmap bitmap = getHttpBitmap(imageShowBean.getJsonResult().getShowImg());
						message.what = 3;
						message.obj = bitmap;
						mHandler.sendMessage(message);
					} else {

						mHandler.sendEmptyMessage(4);
					}

				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(4);
				}
			}
		}).start();
	}

	/**
	 * Returns null instead of throwing. A malformed URL leaves myFileUrl null, so openConnection
	 * fails inside the second try, and a stream BitmapFactory cannot decode also yields null. The
	 * method does blocking network I/O, so it must run off the main thread, as it does in
	 * getImageShow.
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			// Only the connect phase is limited, to 6 seconds; no read timeout is set here.
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Builds a MyHandler bound to the rate-loading dialog and posts its runnable. queryRate
	 * removes that runnable once the server answers.
	 */
	public void overTime() {
		myHandler = new MyHandler();
		myHandler.getInstence(myHandler, this,
				"ChongZhiActivity", null, null,dialog);
		run = myHandler.new MyRunnable();
		myHandler.post(run);
	}

	/**
	 * Calls overTime first so that run exists before the worker thread calls removeCallbacks on
	 * it. A code-0 reply goes out as what 2, which dismisses dialog and stores the tiers; any
	 * other code, or an exception, dismisses dialog here and leaves rate null.
	 */
	private void queryRate(final Handler handler) {
		overTime();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					JSONObject obj = new JSONObject();
					obj.put("data", Utils.encodeJsonParam(getAddRateTaskParams()));

					String result = ServiceCore.doAppRequest("card/getcouponlist", obj.toString());
					myHandler.removeCallbacks(run);
					LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString() + ",s:" + result);
					RechargeRateBean rechargeBean = JSON.parseObject(result, RechargeRateBean.class);
					if (rechargeBean.getCode() == 0) {
						Message message = handler.obtainMessage();
						message.what = 2;
						message.obj = rechargeBean;
						handler.sendMessage(message);

					} else {
						dialog.dismiss();
					}

				} catch (Exception e) {
					e.printStackTrace();
					dialog.dismiss();
				}
			}
		}).start();


	}

	/**
	 * Request body for the bonus config: the store and user taken from App, plus the card type
	 * PREPAID.
	 */
	private JSONObject getAddRateTaskParams() {
		JSONObject jo = new JSONObject();

		try {

			jo.put("storeId", App.areaId);
			jo.put("username", App.getUserName());
			jo.put("cardType", "PREPAID");


		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jo;
	}

	@Override
	public Object getActivityView(Bundle savedInstanceState) {
		return R.layout.activity_chong_zhi;
	}

	/**
	 * Works like overTime but for an order: it is bound to waitDialog and sets run1.time to 30, so
	 * waitDialog must already exist when this runs.
	 */
	public void overTime1() {

		myHandler1 = new MyHandler();
		myHandler1.getInstence(myHandler1, this,
				"ChongzhiActivity", null, null, waitDialog);

		run1 = myHandler1.new MyRunnable();
		run1.time = 30;
		myHandler1.post(run1);

	}

	/**
	 * Sends the order request on a worker thread. On code 0 it posts what 0 with the PayBean and
	 * with payType in arg1, so doHandlerMessage can launch the matching channel; other codes post
	 * what 1, and exceptions post what 4.
	 */
	public void chonngZhi(final int payType, final BigDecimal totalFee, final String moneyType, final Handler handler) {
		overTime1();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					JSONObject obj = new JSONObject();
					obj.put("data", Utils.encodeJsonParam(getRechargetaskParams(payType, totalFee, moneyType)));
					String aa = ServiceCore.doAppRequest("order/memberpay", obj.toString());
					// Removes any pending run1 as soon as the server has replied, whatever the
					// result.
					myHandler1.removeCallbacks(run1);
					LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString() + ",s:" + aa);
					PayBean payBean = JSON.parseObject(aa, PayBean.class);
					if (payBean.getCode() == 0) {
						Message message = handler.obtainMessage();
						message.what = 0;
						message.obj = payBean;
						message.arg1 = payType;
						handler.sendMessage(message);

					} else {
						handler.sendEmptyMessage(1);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4);

				}
			}
		}).start();
	}

	/**
	 * total_fee is the BigDecimal's string at two-decimal scale, such as "10.00", and payment is
	 * the channel code 3 or 9.
	 */
	private JSONObject getRechargetaskParams(int payType, BigDecimal totalFee, String moneyType) {
		JSONObject jo = new JSONObject();

		try {

			jo.put("storeId", App.areaId);
			jo.put("username", App.getUserName());
			jo.put("total_fee", totalFee.toString());
			jo.put("payment", payType);
			jo.put("moneyType", moneyType);
			jo.put("feeType", "CNY");
			jo.put("appCode", "101501");
			jo.put("clientType", "android");


		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jo;
	}

	/**
	 * 使用微信支付
	 */
	private void toWxPay(String prepayId,
	                     String noncestr,
	                     String timestamp,
	                     String sign
	) {
		// Fills a PayReq from the server's signed fields plus the fixed app and partner ids, and
		// sendReq hands it to the WeChat app. The outcome does not return here; this screen learns
		// it only from the broadcasts PayBroadcastReceiver listens for.
		PayReq payReq = new PayReq();
		payReq.appId = "YOUR_WX_APP_ID";
		payReq.partnerId = "YOUR_WX_PARTNER_ID";
		payReq.prepayId = prepayId;
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = noncestr;
		payReq.timeStamp = timestamp;
		payReq.sign = sign;
		List<BasicNameValuePair> parameters = new LinkedList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("appid", payReq.appId));
		parameters.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
		parameters.add(new BasicNameValuePair("package", payReq.packageValue));
		parameters.add(new BasicNameValuePair("partnerid", payReq.partnerId));
		parameters.add(new BasicNameValuePair("prepayid", payReq.prepayId));
		parameters.add(new BasicNameValuePair("timestamp", payReq.timeStamp));

		api.sendReq(payReq);
	}

	/**
	 * 生成微信SIGN
	 */
	private String genAppSign(List<BasicNameValuePair> parameters) {
		// Joins the pairs in list order as key=value&, then appends key= and the API key and
		// hashes the result with MD5. For [("appid","a"),("noncestr","n")] the input is
		// appid=a&noncestr=n&key= followed by the key, so the list order decides the signature.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parameters.size(); i++) {
			sb.append(parameters.get(i).getKey());
			sb.append('=');
			sb.append(parameters.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WX_API_KEY"); // 微信支付的key
		String appSign = Md5Utils.GetMD5Code(sb.toString());
		return appSign;
	}

	/**
	 * Small mutable key/value pair used to build the signing input for genAppSign.
	 */
	class BasicNameValuePair {
		String key;
		String value;

		public BasicNameValuePair(String key, String value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * 使用支付宝支付
	 *
	 * @param orderInfo 支付信息
	 */
	private void startAliPay(final String orderInfo) {
		// payV2 blocks until the Alipay flow ends, so it runs on its own thread. Its resultStatus
		// goes to mHandler as what -100, where doHandlerMessage decides the outcome.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(ChongZhiActivity.this);
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Message msg = new Message();
				msg.what = -100;
				msg.obj = result.get("resultStatus");
				for (String key : result.keySet()) {
					LogUtil.i("ExchangeGoodsBean", "startAliPay: "+key+"    "+result.get(key));
				}
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initData so the receiver does not outlive this activity.
		unregisterReceiver(payBroadcastReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * On the success action it shows a toast and finishes the screen. On the failure action it
	 * only shows a toast, so the user stays here to retry.
	 */
	private class PayBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.nongyao.test1".equals(action)) {

				ToastUtils.showToast(getApplicationContext(), "充值成功");
				finish();
			} else if ("com.nongyao.test2".equals(action)) {
				ToastUtils.showToast(getApplicationContext(), "充值失败");
			}

		}
	}

}
