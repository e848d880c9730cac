/*
 * Runs the login and registration screen: two form layouts are taken out of the content layout and
 * shown as ViewPager pages under a TabLayout, with password login, SMS-code registration and QQ or
 * WeChat sign-in through UMShareAPI. Each network call runs on a new worker thread through
 * ServiceCore.doAppRequest and reports back by posting Message codes to handler, whose
 * doHandlerMessage updates the UI on the main thread. On a zero result code, password login,
 * registration and third-party login all go on to getUserInfo, which replaces App.sUser, caches
 * the store id and raw user JSON, and on success triggers setAlias and finish. The wait dialog and
 * the overTime runnable are shared by these paths, so the dialog is shown before overTime is
 * called. Finishing without an entertype extra also opens MainTabActivity.
 */
package com.zalterel.Pesticides.ac.user;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.common.MainTabActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.jpush.TagAliasOperatorHelper;
import com.zalterel.Pesticides.util.AppUtil;
import com.zalterel.Pesticides.util.CacheUtil;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.Md5;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.SPUtils;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	/**
	 * Tab titles returned by getPageTitle by page index; its two entries line up with the two
	 * views in mViewList, login at 0 and register at 1.
	 */
	private static String[] sTitleStr = {"登录", "注册"};
	private static final String TAG = "LoginActivity";
	private ImageView wxlogin, qqlogin;
	private EditText username, password, code, mEtShareCode;//注册
	private EditText usernamelg;//登录
	private EditText lgpassword;//登录
	private TextView getCode;
	private Button register, login;
	private RelativeLayout loginLayout, registerLayout, contentlayout;
	/**
	 * Pages for the ViewPager, filled in initData after each layout is detached from
	 * contentlayout; their order decides which tab shows which form.
	 */
	List<View> mViewList = new ArrayList<>();
	/**
	 * Holds the code field from the jsonResult of a successful captcha response.
	 */
	private String regsiterCode;
	private TabLayout tablayout;
	private ViewPager vppager;
	private ImageView back;
	/**
	 * Runs on the main thread for every Message the worker threads post to handler. 201 is login
	 * success (dismiss, set push alias, finish); 101 and 202 report failures with a fixed or
	 * server text; 0 is one countdown tick with arg1 as seconds left; 1 resets the captcha button
	 * after a failure; 400 shows obj if present; any other code only dismisses the dialog.
	 */
	@Override
	public void doHandlerMessage(Message message) {
		super.doHandlerMessage(message);
		switch (message.what) {
			case 201:
				if (dialog != null) {
					dialog.dismiss();
				}
				// setAlias runs before finish so the push alias comes from the App.sUser that
				// getUserInfo just stored.
				setAlias();
				finish();
				break;
			case 101:
				ToastUtils.showToast(getApplicationContext(), "账号或密码错误");
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			case 202:
				if (dialog != null) {
					dialog.dismiss();
				}
				ToastUtils.showToast(getApplicationContext(), (String) message.obj);
				break;
			case 0:
				// Example: arg1 of 37 shows "37s"; arg1 of 0 is overwritten right after by the
				// prompt text, and the button becomes clickable again.
				getCode.setText(message.arg1+"s");
				if (message.arg1 == 0) {
					getCode.setText("获取验证码");
					getCode.setClickable(true);
				}
				break;
			case 1:
				getCode.setText("获取验证码");
				getCode.setClickable(true);
				ToastUtils.showToast(getApplicationContext(), (String) message.obj);
				break;
			case 400:
				if (dialog != null) {
					dialog.dismiss();
				}
				if (message.obj != null) {
					ToastUtils.showToast(getApplicationContext(), String.valueOf(message.obj));
				}
				break;
			default:
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
		}
	}
	/**
	 * Written in onDestroy on the main thread and read each second by the captcha countdown
	 * thread; volatile makes the write visible to that thread so its loop stops.
	 */
	private volatile boolean destroyed;
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper and lets worker threads hand results to doHandlerMessage.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			doHandlerMessage(msg);
		}
	};
	MyHandler myHandler;
	MyHandler.MyRunnable run;
	/**
	 * Starts a MyHandler-driven runnable with time set to 40 and hands it the current dialog, so
	 * callers show the wait dialog first. getUserInfo and the third-party failure path remove this
	 * runnable with removeCallbacks; each call replaces myHandler and run with new instances.
	 */
	public void overTime(){
		myHandler = new MyHandler();
		myHandler.getInstence(myHandler, LoginActivity.this,"LoginActivity",null,null,dialog);
		run = myHandler.new MyRunnable();
		run.time = 40;
		myHandler.post(run);
	}
	/**
	 * Looks up views, wires every click listener and sets up the two-page login and register
	 * pager; it also reads the entertype extra that later decides what finish does.
	 */
	@Override
	public void initData() {
		contentlayout = (RelativeLayout) findViewById(R.id.content_layout);
		wxlogin = (ImageView) findViewById(R.id.wx_login);
		qqlogin = (ImageView) findViewById(R.id.qq_login);
		qqlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				qqLogin();
			}
		});
		wxlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				wechatLogin();
			}
		});
		loginLayout = (RelativeLayout) findViewById(R.id.loginLayout);

		login = (Button) findViewById(R.id.login);
		lgpassword = (EditText) findViewById(R.id.lg_password);
		usernamelg = (EditText) findViewById(R.id.user_name_lg);

		registerLayout = (RelativeLayout) findViewById(R.id.registerLayout);
		register = (Button) findViewById(R.id.register);
		password = (EditText) findViewById(R.id.password);
		mEtShareCode = (EditText) findViewById(R.id.et_share_code);
		code = (EditText) findViewById(R.id.code);
		getCode = (TextView) findViewById(R.id.getCoe);
		username = (EditText) findViewById(R.id.user_name);
		tablayout = (TabLayout) findViewById(R.id.tab_layout);
		vppager = (ViewPager) findViewById(R.id.vp_pager);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.forget_pwd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(LoginActivity.this,ForgetPwd2Activity.class);
				intent.putExtra("type",1);
				startActivity(intent);
			}
		});
		// Both forms are detached from contentlayout because a view can have only one parent, and
		// the pager adds them itself in instantiateItem.
		contentlayout.removeView(registerLayout);
		contentlayout.removeView(loginLayout);
		mViewList.add(loginLayout);
		mViewList.add(registerLayout);
		vppager.setAdapter(new ViewPagerAdatper());
		tablayout.setupWithViewPager(vppager);
		// 33 is turned into a screen-scaled size by AutoUtils and used as the left and right
		// margin of each tab; reflex does its work after layout through post.
		reflex(tablayout, AutoUtils.getPercentWidthSize(33));
		// Only tabs with a custom view get mTabOnClickListener on their parent, which needs the
		// tab index stored as that parent's tag.
		for (int i = 0; i < tablayout.getTabCount(); i++) {
			TabLayout.Tab tab = tablayout.getTabAt(i);
			if (tab != null&&tab.getCustomView()!=null) {
				((View) tab.getCustomView().getParent()).setOnClickListener(mTabOnClickListener);
			}
		}

		// setOnClickListener replaces the listener set on back above, so back now goes through
		// onBackPressed, which finishes and, without entertype, opens MainTabActivity.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		// Jumps the pager to the selected tab without animation; setupWithViewPager above already
		// links pager swipes back to the tabs.
		tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				tab.getPosition();
				vppager.setCurrentItem(tab.getPosition(), false);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		// Separate login and register tab views in the layout switch pages directly by index: 1 is
		// the register form, 0 is login.
		findViewById(R.id.register_tab).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				vppager.setCurrentItem(1, false);
			}
		});
		findViewById(R.id.login_tab).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				vppager.setCurrentItem(0, false);
			}
		});
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final String usN = usernamelg.getText().toString();
				final String pw = lgpassword.getText().toString();
				// Client-side checks before any request: the account needs at least 5 characters
				// and the password at least 6, so "abcd" or "12345" is rejected with a toast.
				if (TextUtils.isEmpty(usN) || usN.length() < 5) {
					ToastUtils.showToast(getApplicationContext(), "用户名或手机号不正确");
					return;
				}
				if (TextUtils.isEmpty(pw) || pw.length() < 6) {
					ToastUtils.showToast(getApplicationContext(), "密码长度不能小于6位");
					return;
				}
				// The dialog is shown before overTime because overTime passes the current dialog
				// reference to MyHandler.
				dialog = DialogUtil.showWaitDialog(LoginActivity.this);
				overTime();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The request body nests all fields under a data object; the password
							// is sent as Md5.Bit32 of the typed text.
							JSONObject obj = new JSONObject();
							JSONObject obj2 = new JSONObject();
							String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
							obj2.put("username",usN);
							obj2.put("clientType","android");
							obj2.put("", "");
							obj2.put("version",AppUtil.packageName(context));
							// Uses the store id cached by an earlier getUserInfo, or "0" when none
							// has been saved.
							obj2.put("selectedStoreid", CacheUtil.get(getApplicationContext()).getString("storeId","0"));
							obj2.put("appCode","101501");
							obj2.put("password", Md5.Bit32(pw));
							obj2.put("registrationId", registrationID);
							obj.put("data", obj2);
							LogUtil.i("ExchangeGoodsBean", "object:" + obj.toString());

							String backData = ServiceCore.doAppRequest("user/login", obj.toString());
							// The typed account is written into jsonResult because getUserInfo
							// reads the username from there for its follow-up request.
							User user = JSON.parseObject(backData, User.class);
							if (user.getJsonResult() != null) {
								user.getJsonResult().setUsername(usN);
							}
							// A code of 0 means success; getUserInfo then runs on this same worker
							// thread, so its network call also stays off the main thread.
							if (user.getCode() == 0) {

								App.sUser = user;
								App.sUser.setLogin(true);
								getUserInfo();
							} else {
								Message message = new Message();
								message.what = 202;
								message.obj = user.getMsg();
								handler.sendMessage(message);
							}
						} catch (Exception e) {
							// Any exception, including a network failure, a JSON error or a null
							// parse result, is reported as the fixed wrong-account-or-password
							// toast through 101.
							handler.sendEmptyMessage(101);
						}
					}
				}).start();
			}
		});
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final String usernameText = username.getText().toString();
				final String passwordText = password.getText().toString();
				final String codeText = code.getText().toString();
				final String shareCode = mEtShareCode.getText().toString();
				// Same account and password limits as login, plus a captcha of at least 4
				// characters; the share code may be empty.
				if (TextUtils.isEmpty(usernameText) || usernameText.length() < 5) {
					ToastUtils.showToast(getApplicationContext(), "用户名或手机号不正确");
					return;
				}
				if (TextUtils.isEmpty(passwordText) || passwordText.length() < 6) {
					ToastUtils.showToast(getApplicationContext(), "密码长度不能小于6位");
					return;
				}
				if (TextUtils.isEmpty(codeText) || codeText.length() < 4) {
					ToastUtils.showToast(getApplicationContext(), "验证码长度不正确");
					return;
				}
				register(usernameText, passwordText, codeText,shareCode);
			}
		});
		// 获取验证码
		getCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String name = username.getText().toString();
				LogUtil.i(TAG, "onClick: "+name);
				// The captcha request needs at least 11 characters in the account field, so the
				// phone number must be complete before the button does anything.
				if (TextUtils.isEmpty(name) || name.length() < 11) {
					ToastUtils.showToast(getApplicationContext(), "手机号不正确");
					return;
				}else{
					getCode(name);
				}


			}
		});
		//为空时关闭页面后跳到主页面
		entertype = getIntent().getStringExtra("entertype");
		//用于记录那个页面跳过来
		String fromPage = getIntent().getStringExtra("page");
		if (fromPage != null) {
			LogUtil.i("ExchangeGoodsBean", "哪个页面跳过来: " + fromPage);
		}

	}

	/**
	 * Posts the phone, MD5 password, captcha, share code as affiliate and App.areaId as storeId to
	 * user/register on a worker thread. Success follows the login path through getUserInfo, a
	 * server error shows its msg through 202, and any exception shows the 101 toast.
	 */
	private void register(final String usN, final String pw, final String codes, final String shareCode) {
		dialog = DialogUtil.showWaitDialog(LoginActivity.this);
		overTime();
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject object = new JSONObject();
				JSONObject object2 = new JSONObject();
				try {

					object2.put("storeId", App.areaId);
					object2.put("phone", usN);
					object2.put("password", Md5.Bit32(pw));
					object2.put("captcha", codes);
					object2.put("clientType", "android");
					object2.put("affiliate", shareCode);
					object.put("data", object2);

					LogUtil.i(TAG, "run: " + object.toString());
					String backData = ServiceCore.doAppRequest("user/register", object.toString());
					LogUtil.i("ExchangeGoodsBean", "object:" + object.toString() + ",json:" + backData);
					User user = JSON.parseObject(backData, User.class);
					if (user.getCode() == 0) {
						App.sUser = user;
						App.sUser.setLogin(true);
						getUserInfo();
					} else {
						Message message = new Message();
						message.what = 202;
						message.obj = user.getMsg();
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(101);
				}
			}
		}).start();
	}

	/**
	 * Disables the button and shows 120s at once, then asks user/getcaptcha for an SMS code with
	 * smstype 1. On code 0 a countdown sends one tick per second to doHandlerMessage; a non-zero
	 * code or an exception sends message 1 with the reason, which makes the button clickable
	 * again.
	 */
	private void getCode(final String name) {
		getCode.setClickable(false);
		getCode.setText("120s");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject obj = new JSONObject();
					JSONObject obj2 = new JSONObject();
					obj2.put("storeId", App.areaId);
					obj2.put("smstype", "1");
					obj2.put("phone", name);
					obj.put("data", obj2);

					Log.i("ExchangeGoodsBean", "object:" + obj.toString());
					String str = ServiceCore.doAppRequest("user/getcaptcha", obj.toString());
					JSONObject object = new JSONObject(str);
					int code = object.getInt("code");
					if (code == 0) {
						regsiterCode = object.getJSONObject("jsonResult").getString("code");
						// Sleeps before each tick, so tick 120 lands after one second and tick 0
						// after about 121 seconds, 121 ticks in all; checking destroyed after the
						// sleep stops ticks once the activity is gone.
						for (int i = 120; i >= 0; i--) {
							SystemClock.sleep(1000);
							if (destroyed) {
								break;
							}
							Message msg = handler.obtainMessage();
							msg.arg1 = i;
							msg.what = 0;
							handler.sendMessage(msg);
						}
					} else {
						str = object.getString("msg");
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = str;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(1, "获取验证码失败"));
				}
			}
		}).start();
	}

	@Override
	public Object getActivityView(Bundle savedInstanceState) {
		return R.layout.activity_login;
	}

	/**
	 * Serves the same view objects from mViewList on every instantiateItem instead of creating new
	 * ones, so both forms keep their typed text when the pager removes and re-adds them.
	 */
	class ViewPagerAdatper extends PagerAdapter {

		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mViewList.get(position));
			return mViewList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViewList.get(position));
		}

		/**
		 * 重写此方法以便tab标签显示，否则tab无文字
		 *
		 * @param position
		 * @return
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			return sTitleStr[position];
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// Each page's key object is the view itself, as returned by instantiateItem.
			return view == object;
		}
	}

	/**
	 * 利用反射给Tab下划线设置宽度
	 *
	 * @param tabs
	 */
	public static void reflex(final TabLayout tabs, final int width) {
		// Posting delays the work until the TabLayout has been through layout, so tab text widths
		// are usually known.
		tabs.post(new Runnable() {
			@Override
			public void run() {
				try {
					//拿到tabLayout的mTabStrip属性
					LinearLayout mTabLayout = (LinearLayout) tabs.getChildAt(0);
					// Copied first because the local width declared below hides the width
					// parameter inside run.
					int margin = width;
					for (int i = 0; i < mTabLayout.getChildCount(); i++) {
						View tabView = mTabLayout.getChildAt(i);
						//拿到tabView的mTextView属性
						Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
						mTextViewField.setAccessible(true);

						TextView mTextView = (TextView) mTextViewField.get(tabView);

						tabView.setPadding(0, 0, 0, 0);

						// When the text view is not laid out yet its width is 0, so it is measured
						// with unspecified specs (0, 0) to get its natural width.
						int width = mTextView.getWidth();
						if (width == 0) {
							mTextView.measure(0, 0);
							width = mTextView.getMeasuredWidth();
						}
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
						// Each tab is exactly as wide as its text, so the indicator underline
						// matches the text; with margin m, each tab also gets m on both sides.
						params.width = width;
						params.leftMargin = margin;
						params.rightMargin = margin;
						params.bottomMargin = AutoUtils.getPercentHeightSize(6);
						tabView.setLayoutParams(params);
						tabView.invalidate();
					}

				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Expects the clicked view's tag to be an Integer tab index; it selects both the page and the
	 * tab so the two stay in sync.
	 */
	private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int i = (int) view.getTag();
			vppager.setCurrentItem(i, false);
			TabLayout.Tab tab = tablayout.getTabAt(i);
			if (tab != null) {
				tab.select();
			}
		}
	};
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	String entertype;
	/**
	 * Every finish, including after a successful login (201) and the back button, also opens
	 * MainTabActivity when the starting intent had no entertype extra.
	 */
	@Override
	public void finish() {
		super.finish();
		if(entertype==null){
			toMainTab();
		}

	}
	/**
	 * Sent to MainTabActivity as the type extra; nothing in this class changes it from 1.
	 */
	int type = 1;
	private void toMainTab(){
		Intent intent = new Intent(this, MainTabActivity.class);
		intent.putExtra("type",type);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// The flag is set first so the countdown thread exits at its next check; queued messages
		// are then dropped so no stale tick or result touches views of a destroyed activity.
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		UMShareAPI.get(this).release();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Wait dialog shared by the main thread and worker threads; each new request overwrites it,
	 * and every outcome message dismisses whichever one is current.
	 */
	Dialog dialog;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode,data);
	}
	/**
	 * Receives the platform profile after qqLogin or wechatLogin. On success it shows the wait
	 * dialog and passes the profile to otherLogin; error and cancel only dismiss the dialog and
	 * show a toast.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		/**
		 * <h2>授权成功的回调</h2>
		 * @param platform 平台名称
		 * @param action 行为序号，开发者用不上
		 * @param data 用户资料返回
		 */
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			Log.d(TAG, "onComplete: "+platform.getName());

			dialog = DialogUtil.showWaitDialog(LoginActivity.this);
			for (String key : data.keySet()) {
				LogUtil.i(TAG, "onComplete: "+key+"      "+data.get(key));
			}
			// Maps the profile gender text to 1, 2 or 0, so the male text gives "1"; the argument
			// order below must match the params indexes read in otherLogin.
			if(platform==SHARE_MEDIA.QQ){
				//用户性别
				int gender;
				if("男".equals(data.get("gender"))){
					gender = 1;
				}else if("女".equals(data.get("gender"))){
					gender = 2;
				}else{
					gender = 0;
				}
				otherLogin(data.get("openid"),
						data.get("name"),
						""+gender,//1:男,2:女,0:未知
						data.get("iconurl"),
						"1",//qq登录
						"android",
						AppUtil.packageName(context),
						data.get("city"),
						data.get("province"),
						data.get("unionid"));
			}else if(platform==SHARE_MEDIA.WEIXIN){
				// Same mapping and argument order as the QQ branch; only logintype differs, "2"
				// here.
				int gender;
				if("男".equals(data.get("gender"))){
					gender = 1;
				}else if("女".equals(data.get("gender"))){
					gender = 2;
				}else{
					gender = 0;
				}
				otherLogin(data.get("openid"),
						data.get("name"),
						""+gender,//1:男,2:女,0:未知
						data.get("iconurl"),
						"2",//微信登录
						"android",
						AppUtil.packageName(context),
						data.get("city"),
						data.get("province"),
						data.get("unionid"));
			}

		}

		/**
		 * <h2>授权失败的回调</h2>
		 * @param platform 平台名称
		 * @param action 行为序号，开发者用不上
		 * @param t 错误原因
		 */
		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
		}

		/**
		 * <h2>授权取消的回调</h2>
		 * @param platform 平台名称
		 * @param action 行为序号，开发者用不上
		 */
		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
	};

	/**
	 * params by index: 0 openid, 1 name, 2 gender, 3 icon URL, 4 login type, 5 client type, 6
	 * version, 7 city, 8 province, 9 unionid. They are posted to user/otherlogin, and success goes
	 * on to getUserInfo like a password login.
	 */
	private void otherLogin(final String... params){
		overTime();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject obj = new JSONObject();
					JSONObject obj2 = new JSONObject();
					obj2.put("username",params[0]);
					// Nickname, city and province are percent-encoded with Uri.encode, so a name
					// with spaces or non-ASCII letters travels as escaped ASCII.
					obj2.put("nickName", Uri.encode(params[1]));
					obj2.put("gender",params[2]);//1:男,2:女,0:未知
					obj2.put("headurl",params[3]);
					obj2.put("logintype",params[4]);//1:qq登录,2:微信登录
					obj2.put("clientType",params[5]);
					obj2.put("appCode", "101501");
					obj2.put("version",params[6]);
					obj2.put("city",Uri.encode(params[7]));
					obj2.put("province",Uri.encode(params[8]));
					obj2.put("selectedStoreid",CacheUtil.get(getApplicationContext()).getString("storeId","0"));
					obj2.put("clientid",params[9]);
					obj.put("data", obj2);
					LogUtil.i("ExchangeGoodsBean", "object:" + obj.toString());
					String backData = ServiceCore.doAppRequest("user/otherlogin", obj.toString());
					LogUtil.i("ExchangeGoodsBean", "object:" + obj.toString()+",backData:"+backData);
					User user = JSON.parseObject(backData, User.class);
					if (user.getCode() == 0) {
						App.sUser = user;
						App.sUser.setLogin(true);
						getUserInfo();
					} else if (user.getCode() == 10028) {
						if (dialog != null) {
							dialog.dismiss();
						}
						Intent intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
						intent.putExtra("type", 6);
						intent.putExtra("id", params[0]);
						startActivity(intent);
					} else{
						Message message = new Message();
						message.what = 400;
						message.obj = user.getMsg();
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Removes the overTime runnable before reporting 400.
					myHandler.removeCallbacks(run);
					handler.sendMessage(handler.obtainMessage(400, "登录失败"));
				}
			}
		}).start();
	}
	/**
	 * Called on a worker thread after a successful login, registration or third-party login. It
	 * sends the stored username with isThirdparty "1" to user/getuserinfo and removes the overTime
	 * runnable as soon as the call returns.
	 */
	private void getUserInfo() {
		if (App.sUser == null){
			return ;
		}
		JSONObject obj2 = new JSONObject();
		try {
			JSONObject obj3 = new JSONObject();
			obj3.put("username", App.sUser.getJsonResult().getUsername());
			obj3.put("isThirdparty","1");//是否第三方登录：1是
			obj2.put("data", obj3);
			String result = ServiceCore.doAppRequest("user/getuserinfo", obj2.toString());
			myHandler.removeCallbacks(run);
			Log.d(TAG, "obj:" + obj2.toString() + "getuserinfo:" + result);
			User user = JSON.parseObject(result, User.class);
			// On success the response replaces App.sUser, its selected store id is cached for the
			// next login request, and the raw JSON is saved under "User"; 201 is sent only after
			// that.
			if (user.getCode() == 0) {
				user.setLogin(true);
				App.sUser = user;
				App.sUser.setLogin(true);
				CacheUtil.get(getApplicationContext()).put("storeId",String.valueOf(App.sUser.getJsonResult().getSelectedStoreid()));
				SPUtils.setSharedStringData(context, "User", result);
				handler.sendEmptyMessage(201);
			} else {
				handler.sendMessage(handler.obtainMessage(202, user.getMsg()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			myHandler.removeCallbacks(run);
			handler.sendMessage(handler.obtainMessage(400, "登录失败"));
		}
	}
	//极光推送别名
	public void setAlias() {
		if (App.sUser == null) {
			return;
		}
		// Registers the logged-in username as the JPush alias; nothing happens when there is no
		// user or no jsonResult.
		if (App.sUser.isLogin() && App.sUser.getJsonResult() != null) {
			TagAliasOperatorHelper.TagAliasBean aliasBean = new TagAliasOperatorHelper.TagAliasBean();
			aliasBean.action = TagAliasOperatorHelper.ACTION_SET;
			aliasBean.alias = App.sUser.getJsonResult().getUsername();
			Log.d(TAG, "Username："+App.sUser.getJsonResult().getUsername()+",Phone:"+App.sUser.getJsonResult().getPhone());
			aliasBean.isAliasAction = true;
			TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, aliasBean);
		}
	}
	//QQ登录
	public void qqLogin() {
		// Starts authorization only when the QQ app is installed, and shows a toast otherwise; the
		// profile then arrives in umAuthListener.onComplete.
		if(UMShareAPI.get(this).isInstall(this,SHARE_MEDIA.QQ)){
			//设置需要最新用户信息
			UMShareConfig config = new UMShareConfig();
			config.isNeedAuthOnGetUserInfo(true);
			UMShareAPI.get(LoginActivity.this).setShareConfig(config);

			UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
		}else{
			ToastUtils.showToast(getApplicationContext(),"未安装QQ");
		}

	}
	//微信登录
	private void wechatLogin() {
		// Same flow as qqLogin, for WeChat.
		if(UMShareAPI.get(this).isInstall(this,SHARE_MEDIA.WEIXIN)){
			//设置需要最新用户信息
			UMShareConfig config = new UMShareConfig();
			config.isNeedAuthOnGetUserInfo(true);
			UMShareAPI.get(LoginActivity.this).setShareConfig(config);

			UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);

		}else{
			ToastUtils.showToast(getApplicationContext(),"未安装微信");
		}
	}
}
