/*
 * Runs a product search screen: a SearchShopBean is filled from the intent extras, the search box,
 * the sort radio group and two filter dialogs, then posted to goods/getlist on a background
 * thread. Worker threads answer through mHandler with a message code, and doHandlerMessage turns
 * each code into a list update, a filter dialog or hot-tag chips on the main thread. curPage and
 * searchShopBean are shared by every listener, so each new query resets curPage to 1 before
 * calling searchShop. An area id of "0" blocks the search paths that check it and shows an empty
 * view that leads to city selection. Each search also starts a timer runner through the static
 * MyHandler, and the reply removes it.
 */
package com.zalterel.Pesticides.ac.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zalterel.Pesticides.Bean.MessageEvent;
import com.zalterel.Pesticides.Bean.SearchBean;
import com.zalterel.Pesticides.Bean.SearchShopBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.shop.CommodityDetail2Activity;
import com.zalterel.Pesticides.ac.shop.dialog.SearchPriceDialog;
import com.zalterel.Pesticides.ac.shop.dialog.ShopShuaiXuanDialog;
import com.zalterel.Pesticides.ac.user.ChooseCityLocationActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.widget.common.FlexBoxLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Static fields activity, myHandler, run and shoprec are read by the static methods overTime and
 * searchShop, so they hold whatever the most recent initData stored.
 */
public class SearchActivity extends BaseActivity {
    private TextView searchhintdesc;
    View headview, include_empty;
    EditText edt_search;
    /**
     * Taken from the "type" intent extra, where -1 means none was given. queryData reads it: -1
     * searches without a category, 2 is a keyword search, and any other value becomes the classify
     * id.
     */
    int type;
    RelativeLayout rela_log;
    View rela_empty;
    TextView tv_nodata;
    MainTuiJianShopAdapter mainTuiJianShopAdapter;
    static SearchActivity activity;
    static MyHandler myHandler;
    static MyHandler.MyRunnable run;

    private RadioButton selxiaoliang;
    private RadioButton selprice;
    private RadioButton seltime;
    private TextView selmore;
    private RadioGroup rggroup;
    private RelativeLayout hintlayout;
    private FlexBoxLayout hintrec;
    /**
     * This is the page of the last request sent. Page 1 replaces the list, and any higher page
     * appends to it.
     */
    private int curPage = 1;
    ShopShuaiXuanDialog shopShuaiXuanDialog;
    SearchPriceDialog mSelectPriceDialog;
    /**
     * This single request object is changed by every control and serialized whole by searchShop. A
     * sort or filter chosen earlier therefore stays in effect when only the keyword changes.
     */
    private SearchShopBean searchShopBean;
    private static PullLoadMoreRecyclerView shoprec;
    private static final String TAG = "SearchActivity";
    private LinearLayout buylayout;
    /**
     * Holds results from every page loaded so far. It is passed to the adapter by reference, so
     * clearing or appending here changes what the adapter shows after notify.
     */
    List<SearchBean.JsonResultBean.ListBeanX> mDataList = new ArrayList<>();
    /**
     * Built with the no-argument constructor on the main thread, so it binds to the main looper.
     * Messages sent by the worker threads are therefore handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };


    /**
     * searchShopBean must exist before the listeners below can write to it, and the intent extras
     * are applied before queryData and getClassType send the first requests.
     */
    @Override
    public void initData() {
        include_empty = findViewById(R.id.include_empty);
        rela_empty = include_empty.findViewById(R.id.rela_empty);
        tv_nodata = include_empty.findViewById(R.id.tv_nodata);
        activity = this;
        searchShopBean = new SearchShopBean();
        mSelectPriceDialog = new SearchPriceDialog(this, R.style.MyDialogStyle3);
        // This listener runs on every dismissal, so closing the price dialog always reruns a
        // page-1 search. If getCurShunXi returns a value other than 0, 1 or 2, the sort is left
        // unchanged but the search still runs.
        mSelectPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Example: a value of 1 sets sort 2 with isAscending 1, 2 sets sort 2 with
                // isAscending 2, and 0 goes back to sort 0 with isAscending 2.
                switch (mSelectPriceDialog.getCurShunXi()) {
                    case 0:
                        searchShopBean.setSort(0);
                        searchShopBean.setIsAscending(2);
                        selprice.setText("综合");
                        break;
                    case 1:
                        searchShopBean.setSort(2);
                        selprice.setText("价格升序");
                        searchShopBean.setIsAscending(1);
                        break;
                    case 2:
                        selprice.setText("价格降序");
                        searchShopBean.setSort(2);
                        searchShopBean.setIsAscending(2);
                        break;
                }
                curPage = 1;
                searchShop(searchShopBean, curPage, mHandler);
            }
        });
        buylayout = (LinearLayout) findViewById(R.id.buy_layout);
        shoprec = (PullLoadMoreRecyclerView) findViewById(R.id.shop_rec);
        rggroup = (RadioGroup) findViewById(R.id.rg_group);
        selmore = (TextView) findViewById(R.id.sel_more);
        seltime = (RadioButton) findViewById(R.id.sel_time);
        selxiaoliang = (RadioButton) findViewById(R.id.sel_xiao_liang);
        selprice = (RadioButton) findViewById(R.id.sel_price);
        hintlayout = (RelativeLayout) findViewById(R.id.hint_layout);
        hintrec = (FlexBoxLayout) findViewById(R.id.rec);
        rggroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checked) {
                // RadioGroup calls this only when the checked button changes. Tapping the price
                // button while it is already checked does not reopen the dialog.
                switch (checked) {
                    case R.id.sel_time:
                        if (!App.areaId.equals("0")) {
                            // The time sort changes only sort and keeps any isAscending value left
                            // by an earlier price choice.
                            searchShopBean.setSort(3);
                            curPage = 1;
                            shoprec.setRefreshing(true);
                            searchShop(searchShopBean, curPage, mHandler);
                        }
                        break;
                    case R.id.sel_xiao_liang:
                        if (!App.areaId.equals("0")) {
                            // The sales sort resets isAscending to 0, so a direction from the
                            // price dialog does not carry over.
                            searchShopBean.setIsAscending(0);
                            searchShopBean.setSort(1);
                            curPage = 1;
                            shoprec.setRefreshing(true);
                            searchShop(searchShopBean, curPage, mHandler);
                        }
                        break;
                    case R.id.sel_price:
                        if (!App.areaId.equals("0")) {
                            mSelectPriceDialog.show();
                        }
                        break;
                }
            }
        });
        selmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!App.areaId.equals("0")) {
                    // shopShuaiXuanDialog is created only when the attribute reply (code 3)
                    // arrives. Taps made before that reply do nothing.
                    if (shopShuaiXuanDialog != null) {
                        shopShuaiXuanDialog.show();
                    }
                }
            }
        });
        searchhintdesc = (TextView) findViewById(R.id.search_hint_desc);
        headview = findViewById(R.id.headview);
        headview.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rela_log = headview.findViewById(R.id.rela_log);
        edt_search = headview.findViewById(R.id.edt_search);
        // Gaining focus hides rela_log; losing focus leaves it hidden.
        edt_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rela_log.setVisibility(View.GONE);
                }
            }
        });
        hintrec.setHorizontalSpace(AutoUtils.getPercentWidthSize(30));
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke stores the whole text, URL-encoded with the single-argument
                // encode. No request is sent from here; a search starts only from the IME search
                // action, a refresh or a sort change.
                searchShopBean.setKeyword(URLEncoder.encode(edt_search.getText().toString()));
                Log.d(TAG, "onTextChanged: yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning false lets the default editor
                // action run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    ((InputMethodManager) (getSystemService(INPUT_METHOD_SERVICE))).toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!App.areaId.equals("0")) {
                        curPage = 1;
                        shoprec.setRefreshing(true);
                        searchShop(searchShopBean, curPage, mHandler);
                        Log.d(TAG, "onEditorAction: hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
                    }
                }
                return false;
            }
        });
        hintrec.setVerticalSpace(AutoUtils.getPercentWidthSize(36));
        // A grid of span 1 gives a single-column list.
        shoprec.setGridLayout(1);
        shoprec.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                searchShop(searchShopBean, curPage, mHandler);
                Log.d(TAG, "onRefresh: eeeeeeeeeeeeeeeeeeeeeeeeeeee");
            }

            @Override
            public void onLoadMore() {
                // curPage moves forward before the reply arrives, and doHandlerMessage moves it
                // back when the request for that page fails.
                curPage++;
                searchShop(searchShopBean, curPage, mHandler);
            }
        });
        mainTuiJianShopAdapter = new MainTuiJianShopAdapter(this);
        shoprec.setAdapter(mainTuiJianShopAdapter);
        // A non-empty searchText below overrides this value with 2.
        type = getIntent().getIntExtra("type", -1);
        String searchText = getIntent().getStringExtra("searchText");
        LogUtil.i("ExchangeGoodsBean", "searchText:" + searchText);
        // A null or empty searchText leaves the intent's type in place. setText also fires
        // onTextChanged, which stores the same encoded keyword again.
        if (searchText != null) {
            if (searchText.length() > 0) {
                searchShopBean.setKeyword(URLEncoder.encode(searchText));
                type = 2;
                edt_search.setText(searchText);
                rela_log.setVisibility(View.GONE);
            }
        }
        // The filter button stays usable only when the intent carries an "intertype" extra.
        if (getIntent().getStringExtra("intertype") == null) {
            selmore.setEnabled(false);
            selmore.setVisibility(View.GONE);
        }
        int storeId = getIntent().getIntExtra("storeId", -1);
        // When no storeId extra is given, the bean keeps its own store id. searchShop then uses
        // App.areaId whenever that id is 0.
        if (storeId != -1) {
            searchShopBean.setStoreId(storeId);
        }
        // Both calls start independent threads, so the first search results and the filter
        // attributes may come back in either order.
        queryData();
        getClassType(searchShopBean, mHandler);
    }

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        // Codes come from the worker threads: 0 is search results, 3 is filter attributes, 5 is
        // hot tags. Failure code 1 stops the indicator and steps curPage back for a failed later
        // page; 4 and 6 only reach the base class.
        switch (msg.what) {
            case 1:
                shoprec.setPullLoadMoreCompleted();
                // Example: page 3 fails while curPage is 3, so curPage drops to 2 and the next
                // load-more asks for page 3 again. If a refresh has already set curPage to 1, a
                // late failure for page 3 leaves it alone.
                if (msg.arg1 > 1 && msg.arg1 == curPage) {
                    curPage--;
                }
                break;
            case 0:
                shoprec.setPullLoadMoreCompleted();
                SearchBean bean = (SearchBean) msg.obj;
                // arg1 holds the page that was requested. Page 1 replaces the list and later pages
                // append, so a page-2 reply adds its items after page 1's.
                if (msg.arg1 == 1) {
                    mDataList.clear();
                    mDataList.addAll(bean.getJsonResult().getList());
                } else {
                    mDataList.addAll(bean.getJsonResult().getList());
                }
                mainTuiJianShopAdapter.setmData(mDataList);
                break;
            case 3:
                CattBean cattBean = (CattBean) msg.obj;
                // Each code-3 reply builds a new dialog and replaces the old one, so the filter
                // button always opens the dialog for the latest attribute list.
                shopShuaiXuanDialog = new ShopShuaiXuanDialog(this, R.style.MyDialogStyle);
                shopShuaiXuanDialog.setmDataList(cattBean.getJsonResult().getList());
                shopShuaiXuanDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Attributes are written to the bean whenever something was selected. A
                        // search runs only when the attribute name is non-empty, otherwise the
                        // values wait for the next search.
                        if (shopShuaiXuanDialog.isHaveSelect()) {
                            searchShopBean.setAttrValues(shopShuaiXuanDialog.getAttrName());
                            searchShopBean.setAttrIds(shopShuaiXuanDialog.getAttrVal());
                            if (!TextUtils.isEmpty(shopShuaiXuanDialog.getAttrName())) {
                                curPage = 1;
                                shoprec.setRefreshing(true);
                                searchShop(searchShopBean, curPage, mHandler);
                            }
                        }
                    }
                });
                break;
            case 5:
                HotTag hotTag = (HotTag) msg.obj;
                // Each hot tag becomes one chip in hintrec. Tapping a chip puts the tag name in
                // the box, which makes the text watcher store it as the encoded keyword before the
                // list is asked to refresh.
                for (HotTag.JsonResultBean.ListBean tag : hotTag.getJsonResult().getList()) {
                    ShopParaSlectItemView shopParaSlectItemView = new ShopParaSlectItemView(this);
                    shopParaSlectItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            edt_search.setText(tag.getTagName());
                            shoprec.refresh();
                        }
                    });
                    hintrec.addView(shopParaSlectItemView);
                }
                break;
        }
    }

    /**
     * Runs from initData and again after returning from city selection. It sends the first search
     * for the current type or shows the no-goods prompt when the area id is "0".
     */
    public void queryData() {
        if (!App.areaId.equals("0")) {
            rela_empty.setVisibility(View.GONE);
            if (type == -1) {
                // The raw hotTag is set first, but setText then fires the text watcher, which
                // overwrites the keyword with its URL-encoded form.
                String hotTag = getIntent().getStringExtra("hotTag");
                if (!TextUtils.isEmpty(hotTag)) {
                    searchShopBean.setKeyword(hotTag);
                    edt_search.setText(hotTag);
                    rela_log.setVisibility(View.GONE);
                }
                shoprec.setRefreshing(true);
                searchShop(searchShopBean, curPage, mHandler);
            } else if (type == 2) {
                shoprec.setRefreshing(true);
                // A keyword search always asks for page 1, while the other branches send curPage
                // as it stands.
                searchShop(searchShopBean, 1, mHandler);
            } else {
                // Any type other than -1 or 2 is sent as the classify id, and it stays on the bean
                // for every later search.
                searchShopBean.setClassifyId(type);
                shoprec.setRefreshing(true);
                searchShop(searchShopBean, curPage, mHandler);
            }
        } else {
            rela_empty.setVisibility(View.VISIBLE);
            SpannableString msp = new SpannableString("该区域暂无商品，点击切换地址");
            // The message is 14 characters long, so the span from 10 to 14 colors its last four
            // characters, the part that offers to change the address.
            msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.drop_down_selected)), 10
                    , 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_nodata.setText(msp);
            rela_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ChooseCityLocationActivity.class);
                    // onActivityResult reruns queryData for request code 0 whatever the result
                    // code is. Coming back without choosing a city still checks the area again.
                    startActivityForResult(intent, 0);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0, the city picker started by queryData, triggers a fresh query.
        if (requestCode == 0) {
            queryData();
        }
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    /**
     * Chip view for hot tags. Its text size and padding are scaled by AutoUtils from design sizes,
     * and it wraps its content inside the flex layout.
     */
    @SuppressLint("AppCompatCustomView")
    public static class ShopParaSlectItemView extends TextView {
        public ShopParaSlectItemView(Context context) {
            super(context);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(42));
            setGravity(Gravity.CENTER);
            setTextColor(Color.parseColor("#666666"));
            setBackgroundResource(R.drawable.gray_shape_67px);
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setPadding(AutoUtils.getPercentWidthSize(48), AutoUtils.getPercentWidthSize(18), AutoUtils.getPercentWidthSize
                    (48), AutoUtils.getPercentWidthSize(18));
        }
    }

    /**
     * Adapter for the result list. Each row shows the image, name, optional flag, shop price and
     * an optional struck-through market price, and a tap opens the product detail.
     */
    public static class MainTuiJianShopAdapter extends RecyclerView.Adapter<MainTuiJianShopAdapter.MyViewHolder> {
        List<SearchBean.JsonResultBean.ListBeanX> mData = new ArrayList<>();
        Context mContext;

        public MainTuiJianShopAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Stores the given list itself, without copying it. The activity passes mDataList, so the
         * adapter reads that same list after every notify.
         */
        public void setmData(List<SearchBean.JsonResultBean.ListBeanX> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_tui_jian_shop, parent,
                    false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final SearchBean.JsonResultBean.ListBeanX goodsBean = mData.get(position);
            RequestOptions requestOptions = new RequestOptions();
            // DiskCacheStrategy.ALL caches both the source and the transformed image. centerCrop
            // fills the image view and crops the overflow.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
            Glide.with(mContext).asBitmap().apply(requestOptions).load
                    (goodsBean.getGoodsImg()).into(holder.maintuijianshopimg);
            String s_shopprice = String.valueOf(goodsBean.getShopPrice());

            // A market price below the shop price is hidden with INVISIBLE, which keeps the row
            // layout. An equal or higher one is shown struck through. Example: market 12.0 and
            // shop 10.0 show "¥ 12.0" with a line through it.
            if (goodsBean.getMarketPrice() < goodsBean.getShopPrice()) {
                holder.tv_marketprice.setVisibility(View.INVISIBLE);
            } else {
                Spannable msp = new SpannableString("¥ " + goodsBean.getMarketPrice());
                // The span from 0 to 2 covers the "¥ " prefix and draws it at a fixed smaller size
                // than the number.
                msp.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentHeightSize(30)),
                        0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_marketprice.setText(msp);
                holder.tv_marketprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_marketprice.setVisibility(View.VISIBLE);
            }
            // When boutique and sellers are both 1, only the boutique label is shown.
            if (goodsBean.getBoutique() == 1) {
                holder.hot_flag.setText("精品");
                holder.hot_flag.setVisibility(View.VISIBLE);
                holder.shopname.setText(goodsBean.getGoodsName());
            } else if (goodsBean.getSellers() == 1) {
                holder.hot_flag.setText("HOT");
                holder.hot_flag.setVisibility(View.VISIBLE);
                holder.shopname.setText(goodsBean.getGoodsName());
            } else {
                holder.hot_flag.setVisibility(View.GONE);
                holder.shopname.setText(goodsBean.getGoodsName());
            }
            // String.valueOf prints the price as Java formats it, so the shop price has the same
            // "¥ " prefix and size span as the market price.
            Spannable msp = new SpannableString("¥ " + s_shopprice);
            msp.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentHeightSize(30)),
                    0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.shopprice.setText(msp);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommodityDetail2Activity.class);
                    // The detail screen receives only the goods id.
                    intent.putExtra("goodsId", goodsBean.getGoodsId());
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Caches the row's child views once, so binding does not look them up again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView shopprice;
            private TextView shopname;
            private TextView tv_marketprice;
            private TextView hot_flag;
            private ImageView maintuijianshopimg;

            public MyViewHolder(View view) {
                super(view);
                shopprice = (TextView) view.findViewById(R.id.shop_price);
                shopname = (TextView) view.findViewById(R.id.shop_name);
                tv_marketprice = (TextView) view.findViewById(R.id.tv_marketprice);
                hot_flag = (TextView) view.findViewById(R.id.hot_flag);
                maintuijianshopimg = (ImageView) view.findViewById(R.id.main_tui_jian_shop_img);
            }
        }
    }

    /**
     * Each call replaces the shared static myHandler and run. searchShop keeps its own copies so
     * each reply cancels the timer of its own search.
     */
    public static void overTime() {
        // The fields are static, so the next call overwrites them. searchShop copies them right
        // after this returns.
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, activity, TAG, shoprec, null, null);
        run = myHandler.new MyRunnable();
        // The runner gets a time of 30 before it is posted to the handler.
        run.time = 30;
        myHandler.post(run);
    }

    /**
     * Each call sends one request on a new thread. It uses only its arguments plus App.areaId and
     * the static timer fields, and reports back to the handler passed in.
     */
    public static void searchShop(SearchShopBean searchShopBean, int page, Handler mHandler) {
        // Runs first so myHandler and run are set before they are copied below.
        overTime();
        final MyHandler timerHandler = myHandler;
        final MyHandler.MyRunnable timerRun = run;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    // The bean is serialized with fastjson and then reparsed into an org.json
                    // object so that page and the fixed fields can be added. The keyword inside is
                    // already URL-encoded.
                    JSONObject jsonObject = new JSONObject(JSON.toJSONString(searchShopBean));
                    jsonObject.put("page", page);
                    // A store's own page (ShopMainActivity, storeId extra) keeps its store; other
                    // searches use the chosen area's store.
                    if (searchShopBean.getStoreId() == 0) {
                        jsonObject.put("storeId", App.areaId);
                    }
                    // This flag is sent with every list request.
                    jsonObject.put("isShowSeckillBuyings", "1");
                    obj.put("data", jsonObject);
                    String s = ServiceCore.doAppRequest("goods/getlist", obj.toString());
                    // The timer is removed as soon as the request returns, before parsing, for
                    // both success and server error codes.
                    timerHandler.removeCallbacks(timerRun);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj + ",s:" + s);
                    SearchBean bean = JSON.parseObject(s, SearchBean.class);
                    // Only code 0 counts as success and carries the bean along with the page in
                    // arg1. Any other code sends code 1 with the page, so doHandlerMessage can
                    // step curPage back.
                    if (bean.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 0;
                        msg.arg1 = page;
                        msg.obj = bean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.obtainMessage(1, page, 0).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(1, page, 0).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Fetches the filter attributes for the current bean, but always sends App.areaId as the
     * store, even when the bean carries its own store id. Success posts code 3 with the parsed
     * bean, and a failure or exception posts code 4.
     */
    public static void getClassType(SearchShopBean searchShopBean, Handler mHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    JSONObject jsonObject = new JSONObject(JSON.toJSONString(searchShopBean));
                    jsonObject.put("storeId", App.areaId);
                    obj.put("data", jsonObject);
                    String s = ServiceCore.doAppRequest("goods/getcattr", obj.toString());
                    CattBean catBean = JSON.parseObject(s, CattBean.class);
                    if (catBean.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 3;
                        msg.obj = catBean;
                        mHandler.sendMessage(msg);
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
     * Requests hot search tags for the current area and user name. Success posts code 5, whose
     * reply doHandlerMessage turns into chips, and a failure or exception posts code 6.
     */
    public static void getHotSearchTag(Handler mHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("storeId", App.areaId);
                    jsonObject.put("username", App.getUserName());
                    obj.put("data", jsonObject);
                    String s = ServiceCore.doAppRequest("goods/gethottag", obj.toString());
                    HotTag hotTag = JSON.parseObject(s, HotTag.class);
                    if (hotTag.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 5;
                        msg.obj = hotTag;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(6);
                }
            }
        }).start();
    }

    /**
     * fastjson target for the hot-tag reply: a code, a message and jsonResult.list of tags with id
     * and name.
     */
    static class HotTag {

        private int code;
        private JsonResultBean jsonResult;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public JsonResultBean getJsonResult() {
            return jsonResult;
        }

        public void setJsonResult(JsonResultBean jsonResult) {
            this.jsonResult = jsonResult;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        class JsonResultBean {

            private int counts;
            private List<ListBean> list;

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public class ListBean {

                private int tagId;
                private String tagName;

                public int getTagId() {
                    return tagId;
                }

                public void setTagId(int tagId) {
                    this.tagId = tagId;
                }

                public String getTagName() {
                    return tagName;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }
            }
        }
    }

    /**
     * fastjson target for the filter-attribute reply. Each ListBean is one attribute with its list
     * of values, and the whole list goes to the filter dialog.
     */
    public static class CattBean {

        private int code;
        private JsonResultBean jsonResult;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public JsonResultBean getJsonResult() {
            return jsonResult;
        }

        public void setJsonResult(JsonResultBean jsonResult) {
            this.jsonResult = jsonResult;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public static class JsonResultBean {

            private int counts;
            private List<ListBean> list;

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                private String addTime;
                private int attrId;
                private String attrName;
                private int classifyId;
                private int xcxid;
                private List<String> attrValues;

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public int getAttrId() {
                    return attrId;
                }

                public void setAttrId(int attrId) {
                    this.attrId = attrId;
                }

                public String getAttrName() {
                    return attrName;
                }

                public void setAttrName(String attrName) {
                    this.attrName = attrName;
                }

                public int getClassifyId() {
                    return classifyId;
                }

                public void setClassifyId(int classifyId) {
                    this.classifyId = classifyId;
                }

                public int getXcxid() {
                    return xcxid;
                }

                public void setXcxid(int xcxid) {
                    this.xcxid = xcxid;
                }

                public List<String> getAttrValues() {
                    return attrValues;
                }

                public void setAttrValues(List<String> attrValues) {
                    this.attrValues = attrValues;
                }
            }
        }
    }

    /**
     * Being sticky, a matching event posted before registration is delivered when onCreate
     * registers. The search reuses curPage, so if curPage is above 1 the reply is appended instead
     * of replacing the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.data.equals("main_list_refresh_data")) {
            LogUtil.i("novate_test", "event.data:" + event.data);
            searchShop(searchShopBean,curPage,mHandler);
        }
    }

    /**
     * 注册
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration runs after super.onCreate, so any layout and initData work done by the base
        // class comes first.
        EventBus.getDefault().register(this);
    }

    /**
     * 注销
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering releases the bus's reference to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
