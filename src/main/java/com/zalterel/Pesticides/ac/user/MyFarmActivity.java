/*
 * Shows the current user's farms as a WebView chart filtered by tab and month range, plus two
 * collapsible lists of certified and not-yet-certified farms, with entries for QR scanning and
 * farm creation. initData binds the views, loads the chart and calls getData, which fetches the
 * farm list on a worker thread and posts the parsed MyFarmBean to mHandler. doHandlerMessage then
 * fills both adapters on the main thread. The chart URL is rebuilt from the shared fields type,
 * startDate and endDate whenever a tab or date changes. Each list row has a spinner whose
 * selection calls setFarmIsOpen for that row's farm, and a scan result opens MyOpenFarmActivity
 * with the scanned value.
 */
package com.zalterel.Pesticides.ac.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.zalterel.Pesticides.Bean.MyFarmBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click handler for every tappable header, tab and button, and as the
 * pull-to-refresh listener, which re-runs getData.
 */
public class MyFarmActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private LinearLayout ll_left_container,ll_right_container,ll_scan,ll_create_farm;
    private RelativeLayout rl_startDate,rl_endDate,rl_isCertified,rl_toBeCertified;
    private TextView tv_left_title,tv_right_title,tv_startDate,tv_endDate,tv_scan;
    private View left_view,right_view;
    private WebView web_view;
    private ImageView iv_selectLayout1,iv_selectLayout2;

    private RecyclerView rv_isCertified;
    private ToBeCertifiedAdapter toBeCertifiedAdapter;
    private RecyclerView rv_toBeCertified;
    private IsCertifiedAdapter isCertifiedAdapter;

    /**
     * True while the left tab is selected; setTabLayout reads it to choose colours and the chart
     * type.
     */
    private boolean leftTab = true;
    /**
     * Each flag is true while its list is expanded; a header click flips it and hides or shows the
     * matching RecyclerView.
     */
    private boolean firstSelect = true, secondSelect = true;
    /**
     * Set once in initData to the current time; both date pickers open on its year, month and day.
     */
    private Calendar calendar;
    /**
     * Last label built by the date picker, such as "Y年3月" for year Y and month index 2.
     */
    private String dateTime;
    private SwipeRefreshLayout mSwipeLayout;
    MyHandler myHandler;
    private Dialog dialog;
    MyHandler.MyRunnable run;

    /**
     * Chart type sent as the type query parameter: 1 for the left tab, 0 for the right tab.
     */
    private int type = 1;
    /**
     * Month bounds for the chart in "year-month" form with no zero padding. An empty string sends
     * the parameter with no value.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Latest successful farm-list response, kept after doHandlerMessage hands its two lists to the
     * adapters.
     */
    private MyFarmBean farmBean;
    private String selectPermission;
    /**
     * Request code for the camera and storage permission request; onRequestPermissionsResult
     * starts a scan only when this code comes back.
     */
    public static final int DEFAULT_VIEW = 34;

    //开放种植需要
    private static final int REQUEST_CODE_SCAN = 1;
    private static final String TAG = "MyFarmActivity";

    /**
     * Created on the main thread with the default constructor, so it delivers messages on the main
     * looper. This lets the worker threads in getData and setFarmIsOpen update views through
     * doHandlerMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        // 100 carries a MyFarmBean from a successful fetch; 500 carries a String error text from
        // either request, shown as a toast.
        switch (msg.what) {
            case 100:
                dialog.dismiss();
                mSwipeLayout.setRefreshing(false);
                farmBean = (MyFarmBean) msg.obj;
                // Replaces each adapter's list with the server's lists and redraws. The
                // authenticated list goes to the certified section and the unauthenticated list to
                // the pending one.
                isCertifiedAdapter.setmData(farmBean.getJsonResult().getAuthenticationList());
                toBeCertifiedAdapter.setmData(farmBean.getJsonResult().getUnAuthenticationList());
                break;
            case 500:
                // The dialog is checked here because a 500 can also come from setFarmIsOpen, and
                // that path does not open a wait dialog.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                mSwipeLayout.setRefreshing(false);
                ToastUtils.showToast(this, (String) msg.obj);
                break;
        }
    }

    @Override
    public void initData() {
        ll_left_container = findViewById(R.id.ll_left_container);
        ll_right_container = findViewById(R.id.ll_right_container);
        ll_scan = findViewById(R.id.ll_scan);
        ll_create_farm = findViewById(R.id.ll_create_farm);
        rl_startDate = findViewById(R.id.rl_startDate);
        rl_endDate = findViewById(R.id.rl_endDate);
        rl_isCertified = findViewById(R.id.rl_isCertified);
        rl_toBeCertified = findViewById(R.id.rl_toBeCertified);
        tv_left_title = findViewById(R.id.tv_left_title);
        tv_right_title = findViewById(R.id.tv_right_title);
        tv_startDate = findViewById(R.id.tv_startDate);
        tv_endDate = findViewById(R.id.tv_endDate);
        tv_scan = findViewById(R.id.tv_scan);
        left_view = findViewById(R.id.left_view);
        right_view = findViewById(R.id.right_view);
        web_view = findViewById(R.id.web_view);
        iv_selectLayout1 = findViewById(R.id.iv_selectLayout1);
        iv_selectLayout2 = findViewById(R.id.iv_selectLayout2);
        rv_isCertified = findViewById(R.id.rv_isCertified);
        rv_toBeCertified = findViewById(R.id.rv_toBeCertified);
        // Runs after all the findViewById calls above because it recolours the tab views and loads
        // web_view. At this point startDate is still empty, so the first chart load carries no
        // start month.
        setTabLayout();

        mSwipeLayout = findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // Sets how far the finger must pull down before a refresh fires.
        mSwipeLayout.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离会触发下拉刷新

        WebSettings webSetting = web_view.getSettings();
        // JavaScript is enabled for the chart page. Wide viewport plus overview mode fit the page
        // to the view width, and zoom stays off.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        web_view.requestFocusFromTouch();
        // webView的监听
        web_view.setWebViewClient(new WebViewClient());

        //日历控件显示当前日期
        calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added; month index 2 shows as "Y年3月" and sets
        // startDate to "Y-3".
        int month = calendar.get(Calendar.MONTH) + 1;
        tv_startDate.setText(calendar.get(Calendar.YEAR) + "年" + month + "月");
        startDate = calendar.get(Calendar.YEAR) + "-" + month;
        // Reloads the chart now that startDate holds the current month; endDate stays empty until
        // the user picks one.
        loadingWebView();

        // Each RecyclerView gets its own layout manager, since one manager instance cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(getApplication());
        manager.setOrientation(RecyclerView.VERTICAL);
        isCertifiedAdapter = new IsCertifiedAdapter();
        rv_isCertified.setLayoutManager(manager);
        rv_isCertified.setAdapter(isCertifiedAdapter);

        LinearLayoutManager manager1 = new RecyclerViewNoBugLinearLayoutManager(getApplication());
        manager1.setOrientation(RecyclerView.VERTICAL);
        toBeCertifiedAdapter = new ToBeCertifiedAdapter();
        rv_toBeCertified.setLayoutManager(manager1);
        rv_toBeCertified.setAdapter(toBeCertifiedAdapter);

        ll_left_container.setOnClickListener(this);
        ll_right_container.setOnClickListener(this);
        rl_startDate.setOnClickListener(this);
        rl_endDate.setOnClickListener(this);
        rl_isCertified.setOnClickListener(this);
        rl_toBeCertified.setOnClickListener(this);
        ll_scan.setOnClickListener(this);
        ll_create_farm.setOnClickListener(this);
        tv_scan.setOnClickListener(this);

        // First data load; later loads come from pull-to-refresh through onRefresh.
        getData(mHandler);
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_myfarm;
    }

    /**
     * Opens a date picker whose result updates both the label and the matching date bound, then
     * reloads the chart. tvTime is compared by reference to tv_startDate and tv_endDate to choose
     * which bound to set. Any other TextView only gets its text changed.
     */
    public void showDatePickerDialog(Activity activity, int themeResId, final TextView tvTime, Calendar calendar) {
        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, so index 11 becomes month 12 in both the label
                // and the query value.
                dateTime = year + "年" + (monthOfYear + 1) + "月";
                if (tvTime == tv_startDate) startDate = year + "-" + (monthOfYear + 1);
                else if (tvTime == tv_endDate) endDate = year + "-" + (monthOfYear + 1);
                // Runs before the label is updated, so the chart request already uses the new
                // bound.
                loadingWebView();
                tvTime.setText(dateTime);
            }
        },
        // 设置初始日期
        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)).show();

    }

    /**
     * Applies the leftTab choice: the selected side gets blue text and underline while the other
     * side turns black and gray. It then sets type (1 left, 0 right) and reloads the chart with
     * it.
     */
    public void setTabLayout() {
        if (leftTab) {
            tv_left_title.setTextColor(getResources().getColor(R.color.blue));
            left_view.setBackgroundColor(getResources().getColor(R.color.blue));
            tv_right_title.setTextColor(getResources().getColor(R.color.black));
            right_view.setBackgroundColor(getResources().getColor(R.color.gray));
            type = 1;
            loadingWebView();
        } else {
            tv_left_title.setTextColor(getResources().getColor(R.color.black));
            left_view.setBackgroundColor(getResources().getColor(R.color.gray));
            tv_right_title.setTextColor(getResources().getColor(R.color.blue));
            right_view.setBackgroundColor(getResources().getColor(R.color.blue));
            type = 0;
            loadingWebView();
        }
    }

    /**
     * Builds the chart URL from ServiceCore.SHARE_URL and passes App.getToken() as user_id,
     * together with startDate, endDate and type. The log line masks user_id with asterisks, and
     * only the loadUrl call sends the token. The values are concatenated without URL encoding.
     */
    private void loadingWebView() {
        Log.d(TAG, "webView的url: " + ServiceCore.SHARE_URL + "admin.php/echart/index?user_id=***" + "&startDate=" + startDate + "&endDate=" + endDate + "&type=" + type);
        web_view.loadUrl(ServiceCore.SHARE_URL + "admin.php/echart/index?user_id=" + App.getToken() + "&startDate=" + startDate + "&endDate=" + endDate + "&type=" + type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tab clicks only set leftTab; setTabLayout derives the colours, type and reload
            // from it.
            case R.id.ll_left_container:
                leftTab = true;
                setTabLayout();
                break;
            case R.id.ll_right_container:
                leftTab = false;
                setTabLayout();
                break;
            case R.id.rl_startDate:
                // Both date rows share the same calendar, so either picker opens on the date the
                // screen was created.
                showDatePickerDialog(MyFarmActivity.this, 3, tv_startDate, calendar);
                break;
            case R.id.rl_endDate:
                showDatePickerDialog(MyFarmActivity.this, 3, tv_endDate, calendar);
                break;
            case R.id.rl_isCertified: //已通过审核
                // When the certified list is expanded, this click hides it and shows the pull_up
                // icon; a second click restores drop_down1 and makes the list visible.
                if (firstSelect) {
                    iv_selectLayout1.setBackground(getResources().getDrawable(R.drawable.pull_up));
                    firstSelect = false;
                    rv_isCertified.setVisibility(View.GONE);
                } else {
                    iv_selectLayout1.setBackground(getResources().getDrawable(R.drawable.drop_down1));
                    firstSelect = true;
                    rv_isCertified.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_toBeCertified: //待审核
                // Same toggle for the pending list, driven by secondSelect and iv_selectLayout2.
                if (secondSelect) {
                    iv_selectLayout2.setBackground(getResources().getDrawable(R.drawable.pull_up));
                    secondSelect = false;
                    rv_toBeCertified.setVisibility(View.GONE);
                } else {
                    iv_selectLayout2.setBackground(getResources().getDrawable(R.drawable.drop_down1));
                    secondSelect = true;
                    rv_toBeCertified.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_scan:
                Toast.makeText(context, "扫码", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_scan:
                // Below Android M, runtime permissions are not requested, so this click does
                // nothing there. On M and above, the scan starts only after the callback reports
                // both grants.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{"android.permission.CAMERA",
                            "android.permission.READ_EXTERNAL_STORAGE"}, DEFAULT_VIEW);
                }
                break;
            case R.id.ll_create_farm:
                startActivity(new Intent(MyFarmActivity.this, CreateFarmActivity.class));
                break;
        }
    }

    /**
     * 校验权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Returns quietly unless both requested permissions, camera first and storage second, were
        // granted. A partial or cancelled grant therefore never opens the scanner.
        if (permissions == null || grantResults == null) {
            return;
        }

        if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Only the request made from the tv_scan click starts the scanner; other request codes
        // fall through.
        if (requestCode == DEFAULT_VIEW) {
            ScanUtil.startScan(this, REQUEST_CODE_SCAN, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
        }
    }

    @Override
    public void onRefresh() {
        getData(mHandler);
    }

    /**
     * Builds a fresh MyHandler for each load and posts a MyRunnable on it, linked to the current
     * wait dialog. getData's worker removes that runnable once the request returns or throws.
     * Because run and myHandler are replaced on each call, the worker removes the runnable of the
     * most recent load.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, TAG, null, null, dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    /**
     * 获取我的农田数据
     */
    public void getData(Handler handler) {
        // The wait dialog is created before overTime so that the new MyHandler receives this
        // dialog rather than one from an earlier load.
        dialog = DialogUtil.showWaitDialog(MyFarmActivity.this);
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    JSONObject data = new JSONObject();
                    // The request body is {"data":{"storeId":…,"username":…}}, sent as a string to
                    // the "farm/myfarmlist" endpoint.
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    param.put("data", data);
                    String result = ServiceCore.doAppRequest("farm/myfarmlist", param.toString());
                    // The reply is parsed twice: as a JSONObject so the "msg" text can be read on
                    // failure, and with fastjson into MyFarmBean for the code and lists.
                    JSONObject json = new JSONObject(result);
                    MyFarmBean myFarmBean = JSON.parseObject(result, MyFarmBean.class);

                    myHandler.removeCallbacks(run);
                    // Code 0 sends message 100 with the bean. Any other code sends 500 with the
                    // server's msg. A parse error, network error or missing field lands in the
                    // catch and sends 500 with a fixed failure text.
                    if (myFarmBean.getCode() == 0) {
                        Message message = handler.obtainMessage();
                        message.obj = myFarmBean;
                        message.what = 100;
                        handler.sendMessage(message);
                    } else {
                        Message message = handler.obtainMessage();
                        message.obj = json.getString("msg");
                        message.what = 500;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myHandler.removeCallbacks(run);
                    Message message = handler.obtainMessage();
                    message.obj = "获取数据失败";
                    message.what = 500;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 设置农田是否开放
     */
    private void setFarmIsOpen(int farmId, int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    data.put("id", farmId);
                    if (type == 0) {
                        data.put("isOpen", 1);
                    } else {
                        data.put("isOpen", 0);
                    }
                    param.put("data", data);
                    String result = ServiceCore.doAppRequest("farm/setstatus", param.toString());
                    Log.d(TAG, "返回的数据: " + result);
                    JSONObject json = new JSONObject(result);
                    // A reply with code 0 posts message 101 with no payload. Other codes post 500
                    // with the server's msg, and exceptions post 500 with a fixed text.
                    if (json.getInt("code") == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 101;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.obj = json.getString("msg");
                        message.what = 500;
                        mHandler.sendMessage(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = mHandler.obtainMessage();
                    message.obj = "设置失败";
                    message.what = 500;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored before the request code is checked.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_SCAN) {
            // The scanner returns its result as a Parcelable under "SCAN_RESULT". A non-HmsScan
            // result is ignored, an empty decoded value shows a failure toast, and otherwise the
            // raw value is passed to MyOpenFarmActivity as "barCode".
            Object obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj instanceof HmsScan) {
                if (!TextUtils.isEmpty(((HmsScan) obj).getOriginalValue())) {
                    String barCode = ((HmsScan) obj).getOriginalValue();
                    Intent intent = new Intent(MyFarmActivity.this, MyOpenFarmActivity.class);
                    intent.putExtra("barCode", barCode);
                    startActivity(intent);
                }else{
                    ToastUtils.showToast(context, "扫码失败");
                }
            }
        }
    }

    /**
     * Adapter for the not-yet-certified farms. It uses the same row layout and binding rules as
     * IsCertifiedAdapter, differing only in the bean type.
     */
    class ToBeCertifiedAdapter extends RecyclerView.Adapter<ToBeCertifiedAdapter.ToBeCertifiedHolder> {
        private List<MyFarmBean.JsonResultBean.UnAuthenticationListBean> mData = new ArrayList<>();
        /**
         * Spinner labels, indexed by position: 0 is open, 1 is not open. setFarmIsOpen relies on
         * this order.
         */
        private final String[] permissionArray = {"开放", "不开放"};
        private ArrayAdapter<String> adapter;

        /**
         * Swaps in the list by reference and redraws every row. The list must not be null, because
         * getItemCount calls size() on it.
         */
        public void setmData(List<MyFarmBean.JsonResultBean.UnAuthenticationListBean> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ToBeCertifiedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_farm_show_item,
                    parent, false);
            AutoUtils.auto(inflate);
            return new ToBeCertifiedHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull ToBeCertifiedHolder holder, int position) {
            MyFarmBean.JsonResultBean.UnAuthenticationListBean dataBean = mData.get(position);
            // A new ArrayAdapter is built on every bind and stored in the field, so the field
            // holds only the most recently bound row's adapter.
            adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, permissionArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            holder.spinner.setAdapter(adapter);
            // The listener is attached before the selection is set and carries this row's farm id.
            // Any selection event from here on calls setFarmIsOpen for that id.
            holder.spinner.setOnItemSelectedListener(new SpinnerSelectedListener(dataBean.getId()));
            // Maps the server value to a spinner position: isOpen 0 selects position 1 ("不开放"),
            // and any other value selects position 0 ("开放").
            if (dataBean.getIsOpen() == 0) {
                holder.spinner.setSelection(1, true);
            } else {
                holder.spinner.setSelection(0, true);
            }
            holder.tv_name.setText(dataBean.getFarmCrop());
            holder.tv_title.setText(dataBean.getFarmName());
            // Area and unit are joined with no separator, such as 12 and a unit giving "12"
            // followed directly by the unit text.
            holder.tv_area.setText(dataBean.getFarmArea() + dataBean.getAreaUnit());
            // Loads the first banner image, or null when the banner list is null or empty.
            Glide.with(MyFarmActivity.this).load(dataBean.getFarmBanner() == null || dataBean.getFarmBanner().isEmpty()
                    ? null : dataBean.getFarmBanner().get(0)).into(holder.image);

            // Tapping the row opens MyFarmDetailsActivity with this farm's id and name.
            holder.rl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyFarmActivity.this, MyFarmDetailsActivity.class);
                    intent.putExtra("farmId", dataBean.getId());
                    intent.putExtra("farmName", dataBean.getFarmName());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns the list size; the zero test yields the same value in both branches.
            return mData.size() == 0 ? 0 : mData.size();
        }

        /**
         * Caches the row's views once per inflated layout, so binds do not repeat findViewById.
         */
        class ToBeCertifiedHolder extends RecyclerView.ViewHolder {
            private Spinner spinner;
            private TextView tv_title, tv_name, tv_area;
            private ImageView image;
            private RelativeLayout rl_container;

            public ToBeCertifiedHolder(View view) {
                super(view);
                spinner = view.findViewById(R.id.sp_permission);
                tv_title = view.findViewById(R.id.tv_title);
                tv_name = view.findViewById(R.id.tv_name);
                tv_area = view.findViewById(R.id.tv_area);
                image = view.findViewById(R.id.image);
                rl_container = view.findViewById(R.id.rl_container);
            }
        }
    }


    /**
     * Adapter for the certified farms. It uses the same row layout, spinner mapping and click
     * behaviour as ToBeCertifiedAdapter, with the authenticated bean type.
     */
    class IsCertifiedAdapter extends RecyclerView.Adapter<IsCertifiedAdapter.IsCertifiedHolder> {
        private List<MyFarmBean.JsonResultBean.AuthenticationListBean> mData = new ArrayList<>();
        private final String[] permissionArray = {"开放", "不开放"};
        private ArrayAdapter<String> adapter;

        /**
         * Replaces the list by reference and redraws. The list must be non-null for getItemCount.
         */
        public void setmData(List<MyFarmBean.JsonResultBean.AuthenticationListBean> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public IsCertifiedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_farm_show_item,
                    parent, false);
            AutoUtils.auto(inflate);
            return new IsCertifiedHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull IsCertifiedHolder holder, int position) {
            MyFarmBean.JsonResultBean.AuthenticationListBean dataBean = mData.get(position);
            // A new spinner adapter is built per bind, and the field keeps only the last one.
            adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, permissionArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            holder.spinner.setAdapter(adapter);
            // Same position mapping as the pending list: position 0 means open, and any other
            // value means closed when passed to setFarmIsOpen.
            holder.spinner.setOnItemSelectedListener(new SpinnerSelectedListener(dataBean.getId()));
            if (dataBean.getIsOpen() == 0) {
                holder.spinner.setSelection(1, true);
            } else {
                holder.spinner.setSelection(0, true);
            }
            holder.tv_name.setText(dataBean.getFarmCrop());
            holder.tv_title.setText(dataBean.getFarmName());
            holder.tv_area.setText(dataBean.getFarmArea() + dataBean.getAreaUnit());
            // Shows the first banner image, or loads null when there is no banner.
            Glide.with(MyFarmActivity.this).load(dataBean.getFarmBanner() == null || dataBean.getFarmBanner().isEmpty()
                    ? null : dataBean.getFarmBanner().get(0)).into(holder.image);

            // Opens the detail screen with the farm id and name extras.
            holder.rl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyFarmActivity.this, MyFarmDetailsActivity.class);
                    intent.putExtra("farmId", dataBean.getId());
                    intent.putExtra("farmName", dataBean.getFarmName());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size() == 0 ? 0 : mData.size();
        }

        /**
         * Caches the views of the shared row layout for reuse across binds.
         */
        class IsCertifiedHolder extends RecyclerView.ViewHolder {

            private Spinner spinner;
            private TextView tv_title, tv_name, tv_area;
            private ImageView image;
            private RelativeLayout rl_container;

            public IsCertifiedHolder(View view) {
                super(view);
                spinner = view.findViewById(R.id.sp_permission);
                tv_title = view.findViewById(R.id.tv_title);
                tv_name = view.findViewById(R.id.tv_name);
                tv_area = view.findViewById(R.id.tv_area);
                image = view.findViewById(R.id.image);
                rl_container = view.findViewById(R.id.rl_container);
            }
        }
    }


    /**
     * Links one row's spinner to one farm. The farm id is fixed at bind time, and each selection
     * forwards the chosen position to setFarmIsOpen.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        private Integer id;

        public SpinnerSelectedListener(int id) {
            this.id = id;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The callback's own id parameter shadows the field, so this.id is needed to send the
            // farm id rather than the spinner's row id.
            setFarmIsOpen(this.id, position);
        }

        /**
         * Clearing the selection sends nothing to the server.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
