/*
 * CartView shows the user's shopping cart as a swipe-to-delete list with a bottom bar holding the
 * select-all toggle, the total price and one button. That button switches between paying for the
 * selected items and deleting them. Each server call is a static method that runs on a new
 * background thread and posts its result to mHandler as a message code, so all view and state
 * changes happen in handleMessage. Most successful changes end by calling getCartInfo again, and
 * its reply (1099) rebuilds mDataList, totalPrice and the select-all state from the server.
 * mDataList is the adapter's data and also the source the pay, delete and select-all actions read
 * from, and onResume triggers the first load.
 */
package com.zalterel.Pesticides.widget.main_tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.zalterel.Pesticides.Bean.CartBean;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.order.ComfineOrderActivity;
import com.zalterel.Pesticides.ac.shop.CommodityDetail2Activity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.swipemenulistview.BaseSwipListAdapter;
import com.zalterel.Pesticides.widget.swipemenulistview.SwipeMenu;
import com.zalterel.Pesticides.widget.swipemenulistview.SwipeMenuCreator;
import com.zalterel.Pesticides.widget.swipemenulistview.SwipeMenuItem;
import com.zalterel.Pesticides.widget.swipemenulistview.SwipeMenuListView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CartView extends BaseMainView {
    /**
     * Label for the formatted total; it is hidden while manage (delete) mode is on.
     */
    private TextView money;
    /**
     * Bottom action button whose click listener is swapped between paylistener and dellistener
     * when manage mode is toggled.
     */
    private Button toPay;
    private TextView tv_manager;
    /**
     * Select-all icon; the ...52 drawable is shown when isCheckAll is true and the ...51 drawable
     * when it is false.
     */
    ImageView sel;
    RelativeLayout rela_check;

    /**
     * Bottom bar with the total and the action button; the 1099 handler hides it when the cart has
     * no rows and shows it again otherwise.
     */
    RelativeLayout mButtonLayout;
    Context context;
    /**
     * 是否是管理
     */
    boolean ismanager = false;
    /**
     * 是否是全选
     */
    boolean isCheckAll = false;
    /**
     * 总价格
     */
    double totalPrice = 0;
    /**
     * Total-price text, rebuilt by the 1099 handler and by the quantity buttons whenever
     * totalPrice changes.
     */
    private Spannable wordtoSpan;
    /**
     * Wait dialog from the most recent request; the result cases in mHandler dismiss whatever
     * dialog this field holds.
     */
    Dialog showWaitDialog;
    private static final String TAG = CartView.class.getSimpleName();

    /**
     * 购物车数据
     */
    private CartBean mCart;
    private Map<String, Integer> pitchOnMap;


    /**
     * 列表对应的填充数据
     */
    List<CartBean.JsonResultBean.ListBeanX.ListBean> mDataList = new ArrayList<>();
    /**
     * Empty-cart image; it is visible until a 1099 reply brings rows, and it is shown again when a
     * load fails.
     */
    ImageView mEmptyIv;
    /**
     * 立即支付监听
     */
    View.OnClickListener paylistener;
    /**
     * 删除监听
     */
    View.OnClickListener dellistener;
    /**
     * 上一次请求订单时传递的购物车的iD
     */
    static String CartId;

    /**
     * The constructor inflates the cart layout, builds the pay and delete listeners, attaches the
     * adapter and swipe menu, and wires the manage and select-all controls; no data is requested
     * here, because loading starts in onResume.
     */
    public CartView(Context context) {

        super(context);
        this.context = context;
        View contentView = View.inflate(context, R.layout.view_cart, null);
        mEmptyIv = (ImageView) contentView.findViewById(R.id.empty_image);
        money = (TextView) contentView.findViewById(R.id.money);
        toPay = (Button) contentView.findViewById(R.id.toPay);
        tv_manager = (TextView) contentView.findViewById(R.id.tv_manager);
        sel = (ImageView) contentView.findViewById(R.id.sel);
        rela_check = (RelativeLayout) contentView.findViewById(R.id.rela_check);
        mButtonLayout = (RelativeLayout) contentView.findViewById(R.id.button_layout);
        // Collects the cart ids of the selected rows into a comma-separated string and sends them
        // to checkout.
        paylistener = new View.OnClickListener() {
            //立即支付监听
            @Override
            public void onClick(View v) {
                if (mCart == null) {
                    ToastUtils.showToast(getContext(), "请等待页面数据加载完成");
                    return;
                }
                // A comma is appended only after a selected row that is not the last row. For
                // example, rows with ids 5 (selected), 7 (unselected) and 9 (selected) give "5,9",
                // while only id 5 selected out of three rows gives "5," before trimming.
                String str = "";
                for (int i = 0; i < mDataList.size(); i++) {
                    CartBean.JsonResultBean.ListBeanX.ListBean mData = mDataList.get(i);
                    if (mData.getIsSelected() == 1) {
                        str += (mData.getCartId());
                        if (i < mDataList.size() - 1) {
                            str += (",");
                        }
                    }
                }
                if (str.startsWith(",")) {
                    str = str.substring(1, str.length());
                }
                // Trims a comma left at either end, so the single-selection example above becomes
                // "5".
                if (str.endsWith(",")) {
                    str = str.substring(0, str.length() - 1);
                }
                // With nothing selected, no request is sent and only a prompt is shown.
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.showToast(getContext(), "请选择商品");
                } else {
                    // The dialog is dismissed when cartBuy reports back with 1109 or 1110.
                    showWaitDialog = DialogUtil.showWaitDialog(getContext());
                    cartBuy(str, mHandler);
                }
            }
        };
        // In manage mode, each selected row gets its own deleteCart request. Each success posts
        // 1100, which dismisses the dialog and reloads the cart, so deleting three rows sends
        // three deletes and triggers three reloads.
        dellistener = new View.OnClickListener() {
            //删除监听
            @Override
            public void onClick(View v) {
                int checkedCount = 0;
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).getIsSelected() == 1) {
                        checkedCount++;
                    }
                }
                if (checkedCount > 0) {

                    showWaitDialog = DialogUtil.showWaitDialog(getContext());
                    for (CartBean.JsonResultBean.ListBeanX.ListBean mData : mDataList) {
                        if (mData.getIsSelected() == 1) {
                            deleteCart(mData.getCartId(), mHandler);
                        }
                    }
                } else {
                    ToastUtils.showToast(context, "请选择商品！");
                }

            }
        };
        // The view starts in pay mode; the manage toggle replaces this listener later.
        toPay.setOnClickListener(paylistener);
        rec = (SwipeMenuListView) contentView.findViewById(R.id.rec);

        new RecyclerViewNoBugLinearLayoutManager(getContext()).setOrientation(RecyclerViewNoBugLinearLayoutManager.VERTICAL);
        cartAdapter = new CartAdapter();
        rec.setAdapter(cartAdapter);
        // Swiping left reveals the delete menu built by the creator below.
        rec.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        addView(contentView);
        // The empty image is shown until the first cart reply decides between the list and the
        // empty state.
        mEmptyIv.setVisibility(View.VISIBLE);
        // Manage mode can be toggled only when the list has at least one non-null row. Toggling
        // swaps the label, the button text, the total's visibility and the button's listener
        // together, so these four always match the current mode.
        tv_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = 0;
                for (CartBean.JsonResultBean.ListBeanX.ListBean mData : mDataList) {
                    if (mData != null) {
                        num++;
                    }
                }
                if (num > 0) {
                    ismanager = !ismanager;
                    if (ismanager) {
                        tv_manager.setText("取消");
                        toPay.setText("删除");
                        money.setVisibility(View.INVISIBLE);
                        toPay.setOnClickListener(dellistener);
                    } else {
                        tv_manager.setText("管理");
                        toPay.setText("立即支付");
                        money.setVisibility(View.VISIBLE);
                        toPay.setOnClickListener(paylistener);
                    }
                } else {
                    ToastUtils.showToast(context, "购物车没有商品哦！");
                }

            }
        });

        // The select-all tap flips isCheckAll first, and checkLister then sends the change for
        // every row affected. If that request fails, the 10001 handler flips the flag and icon
        // back.
        rela_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckAll = !isCheckAll;
                LogUtil.i("ExchangeGoodsBean", "isCheckAll:" + isCheckAll);
                // The icon is set from the new state right away, before the server replies. The 1099
                // reload then sets it again from the real counts.
                sel.setImageDrawable(getResources().getDrawable(isCheckAll ? R.drawable.ly_2018040500000052 : R.drawable.ly_2018040500000051));
                checkLister();
            }
        });

        // The menu holds a single delete item, so it is index 0 in the click listener below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                // set item background
                deleteItem.setBackground(getResources().getDrawable(R.drawable.shape_del));
                // set item width
                deleteItem.setWidth(DensityUtil.dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
        // set creator
        rec.setMenuCreator(creator);

        // listener item click event
        rec.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the delete item; it removes the row at the swiped position through
                // deleteCart, and the 1100 reply reloads the list.
                switch (index) {
                    case 0:
                        showWaitDialog = DialogUtil.showWaitDialog(getContext());
                        deleteCart(mDataList.get(position).getCartId(), mHandler);
                        break;

                }
                return false;
            }
        });
    }

    /*全选或反选方法*/
    public void checkLister() {
        // Only non-expired rows whose selection differs from the target state are sent. For
        // example, when selecting all, rows with ids 3 (unselected), 4 (selected) and 8
        // (unselected but expired) give "3," and then "3". Any appended id adds at least two
        // characters, so the length check means at least one row needs changing; otherwise no
        // request or dialog is made.
        StringBuilder stringBuilder = new StringBuilder();
        if (isCheckAll) {
            for (CartBean.JsonResultBean.ListBeanX.ListBean mData : mDataList) {
                if (mData.getIsSelected() == 0 && mData.getIsExpired() == 0)
                    stringBuilder.append(mData.getCartId() + ",");
            }
            if (stringBuilder.toString().length() > 1) {
                String str = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
                showWaitDialog = DialogUtil.showWaitDialog(getContext());
                batchCheckCart(str, "1", mHandler);
            }
        } else {
            for (CartBean.JsonResultBean.ListBeanX.ListBean mData : mDataList) {
                if (mData.getIsSelected() == 1 && mData.getIsExpired() == 0)
                    stringBuilder.append(mData.getCartId() + ",");
            }
            if (stringBuilder.toString().length() > 1) {
                String str = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
                showWaitDialog = DialogUtil.showWaitDialog(getContext());
                batchCheckCart(str, "0", mHandler);
            }
        }

    }


    /**
     * On every resume, the system UI flags are reset to visible and the cart is fetched again, so
     * returning from checkout or the detail screen shows current server data.
     */
    @Override
    public void onResume() {
        ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        getCartInfo(mHandler);
    }

    /**
     * On pause, the light status-bar flag and the flag for drawing system bar backgrounds are set
     * on the hosting activity's window.
     */
    @Override
    public void onPause() {

        Activity activity = (Activity) getContext();
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * 获取购物车信息
     */
    private static void getCartInfo(final Handler sHandler) {
        // Without a signed-in user, nothing is sent and the handler receives no message.
        if (App.sUser == null) {
            return;
        }

        // The request runs on a new thread because ServiceCore.doAppRequest is a blocking network
        // call. The result goes back through sHandler so that views are only touched on the
        // handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                String jsonStr;
                try {
                    JSONObject commitobj = new JSONObject();
                    commitobj.put("storeId", App.areaId);
                    commitobj.put("username", App.getUserName());
                    // With groupByStore set, the reply is grouped, and the 1099 handler reads only
                    // the first group's items.
                    commitobj.put("groupByStore", 1);
                    obj.put("data", commitobj);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString());
                    jsonStr = ServiceCore.doAppRequest("order/getcartinfo", obj.toString());
                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString() + ",s:" + jsonStr);
                    CartBean cartBean = JSON.parseObject(jsonStr, CartBean.class);
                    // A zero code sends the parsed bean as 1099. A non-zero code or any exception,
                    // including a parse failure, sends 1, which shows the load-failure state.
                    if (cartBean.getCode() == 0) {
                        Message msg = sHandler.obtainMessage();
                        msg.what = 1099;
                        msg.obj = cartBean;
                        sHandler.sendMessage(msg);
                    } else {
                        LogUtil.i("ExchangeGoodsBean", "error:" + cartBean.getMsg());
                        sHandler.sendEmptyMessage(1);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    sHandler.sendEmptyMessage(1);
                }

            }
        }).start();
    }

    /**
     * 更新购物车
     *
     * @param cartId
     * @param number
     * @param sHandler
     */
    private static void updataCartInfo(final int cartId, final int select, final int number, final Handler sHandler) {
        // Sends one row's quantity and selection together, so every quantity change also re-sends
        // the row's stored isSelected value. All outcomes post 1002: the server message is
        // attached on failure, and nothing is attached on success or exception. The handler
        // reloads in every case.
        if (App.sUser == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                String jsonStr;
                try {
                    JSONObject commitobj = new JSONObject();
                    commitobj.put("storeId", App.areaId);
                    commitobj.put("username", App.getUserName());
                    commitobj.put("cartId", cartId);
                    commitobj.put("number", number);
                    commitobj.put("isSelected", select);
                    commitobj.put("numberMode", 0);

                    obj.put("data", commitobj);
                    jsonStr = ServiceCore.doAppRequest("order/putcart", obj.toString());
                    LogUtil.i("ExchangeGoodsBean", "s:" + jsonStr + ",obj:" + obj.toString());
                    CartBean cartBean = JSON.parseObject(jsonStr, CartBean.class);
                    if (cartBean.getCode() == 0) {
                        Message msg = sHandler.obtainMessage();
                        msg.what = 1002;
                        sHandler.sendMessage(msg);
                    } else {
                        Message msg = sHandler.obtainMessage();
                        msg.what = 1002;
                        msg.obj = cartBean.getMsg();
                        sHandler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    sHandler.sendEmptyMessage(1002);
                }

            }
        }).start();

    }


    /**
     * 批量更新多个商品状态
     *
     * @param cartIds
     * @param select
     * @param sHandler
     */
    private static void batchCheckCart(final String cartIds, final String select, final Handler sHandler) {
        // Sets the selection of several rows in one request. cartIds is the comma-separated list
        // from checkLister, and select is the string "1" or "0". Success posts 10000, which
        // reloads; failure or an exception posts 10001, which reverts the select-all flag.
        if (App.sUser == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                String jsonStr;
                try {
                    JSONObject commitobj = new JSONObject();
                    commitobj.put("username", App.getUserName());
                    commitobj.put("cartId", cartIds);
                    commitobj.put("isSelected", select);
                    obj.put("data", commitobj);
                    jsonStr = ServiceCore.doAppRequest("order/selectcart", obj.toString());
                    LogUtil.i("ExchangeGoodsBean", "s:" + jsonStr + ",obj:" + obj.toString());
                    CartBean cartBean = JSON.parseObject(jsonStr, CartBean.class);
                    if (cartBean.getCode() == 0) {
                        Message msg = sHandler.obtainMessage();
                        msg.what = 10000;
                        sHandler.sendMessage(msg);
                    } else {
                        Message msg = sHandler.obtainMessage();
                        msg.what = 10001;
                        msg.obj = cartBean.getMsg();
                        sHandler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    sHandler.sendEmptyMessage(10001);
                }
            }
        }).start();
    }

    /**
     * 删除购物车
     */
    private static void deleteCart(final int cartId, final Handler sHandler) {
        // Deletes one row by id; the id is sent as a string. Success posts 1100, and failure or an
        // exception posts 1101.
        if (App.sUser == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                String jsonStr;
                try {
                    JSONObject commitobj = new JSONObject();
                    commitobj.put("storeId", App.areaId);
                    commitobj.put("username", App.getUserName());
                    commitobj.put("cartId", cartId + "");
                    obj.put("data", commitobj);
                    jsonStr = ServiceCore.doAppRequest("order/deletecart", obj.toString());
                    LogUtil.i("ExchangeGoodsBean", "s:" + jsonStr + ",obj:" + obj.toString());
                    CartBean cartBean = JSON.parseObject(jsonStr, CartBean.class);
                    if (cartBean.getCode() == 0) {
                        Message msg = sHandler.obtainMessage();
                        msg.what = 1100;
                        msg.obj = cartBean;
                        msg.arg1 = cartId;
                        sHandler.sendMessage(msg);

                    } else {
                        sHandler.sendEmptyMessage(1101);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sHandler.sendEmptyMessage(1101);
                }

            }
        }).start();
    }

    /**
     * 立即支付
     */
    private static void cartBuy(final String cartId, final Handler sHandler) {
        // Requests checkout for the comma-separated ids. On success, the ids are stored in the
        // static CartId before the message is sent, so the 1109 handler can pass that same list to
        // the order-confirmation screen.
        if (App.sUser == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                String jsonStr;
                try {
                    JSONObject commitobj = new JSONObject();
                    commitobj.put("storeId", App.areaId);
                    commitobj.put("username", App.getUserName());
                    commitobj.put("cartId", cartId);
                    commitobj.put("groupByDelivery", "1");
                    commitobj.put("groupByStore", 1);
                    obj.put("data", commitobj);
                    jsonStr = ServiceCore.doAppRequest("order/checkout", obj.toString());
                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString() + ",cartBuy:" + jsonStr);
                    ComfineOrderBean bean = JSON.parseObject(jsonStr, ComfineOrderBean.class);

                    if (bean.getCode() == 0) {
                        Message msg = sHandler.obtainMessage();
                        msg.what = 1109;
                        msg.obj = bean;
                        CartId = cartId;
                        sHandler.sendMessage(msg);
                    } else {
                        sHandler.sendEmptyMessage(1110);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    sHandler.sendEmptyMessage(1110);
                }
            }
        }).start();
    }

    /**
     * Receives every background result, keyed by the codes posted above, and updates views and
     * cart state on the thread that created this view.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1099://购物车列表执行成功
                    // Replaces the whole row list with the first store group's items; a null or
                    // empty group list leaves the list empty.
                    mCart = (CartBean) msg.obj;
                    mDataList.clear();
                    if (mCart.getJsonResult().getList() != null) {
                        if (mCart.getJsonResult().getList().size() > 0) {
                            mDataList.addAll(mCart.getJsonResult().getList().get(0).getList());
                        }
                    }
                    if (showWaitDialog != null) {
                        showWaitDialog.dismiss();
                    }
                    // With no rows, the empty image is shown and the bottom bar is hidden;
                    // otherwise the list and bar are shown. The visibility checks only avoid
                    // redundant sets.
                    if (mDataList.size() == 0) {
                        if (mEmptyIv.getVisibility() == View.GONE) {
                            mEmptyIv.setVisibility(View.VISIBLE);
                        }
                        if (mButtonLayout.getVisibility() == View.VISIBLE) {
                            mButtonLayout.setVisibility(View.GONE);
                        }
                    } else {
                        rec.setVisibility(View.VISIBLE);
                        if (mEmptyIv.getVisibility() == View.VISIBLE) {
                            mEmptyIv.setVisibility(View.GONE);
                        }
                        if (mButtonLayout.getVisibility() == View.GONE) {
                            mButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // The adapter is refreshed before totals are recomputed; rows read the same
                    // mDataList.
                    if (cartAdapter != null) {
                        cartAdapter.notifyDataSetChanged();
                    }
                    // The total is recomputed from scratch over the selected, non-expired rows. A
                    // row uses its member price when statex is 1, the user is logged in with a
                    // group id above zero, and the member price is positive; otherwise it uses the
                    // regular price. For example, price 20, member price 15 and quantity 3 add 45
                    // for such a member and 60 for anyone else.
                    totalPrice = 0;
                    int totalcount = 0;//可用商品总数
                    int selectcount = 0;//已选择的商品总数
                    for (CartBean.JsonResultBean.ListBeanX.ListBean mData : mDataList) {
                        // totalcount and selectcount count only non-expired items. "All selected"
                        // therefore means the two counts are equal.
                        if (mData.getIsExpired() == 0) totalcount++;

                        if (mData.getIsSelected() == 1 && mData.getIsExpired() == 0) {
                            selectcount++;
                            if (mData.getStatex() == 1) {
                                if (App.sUser != null && App.sUser.isLogin() && App.sUser.getJsonResult() != null) {
                                    if (App.sUser.getJsonResult().getUserGroupId() > 0 && mData.getMemberPrice() > 0)
                                        totalPrice += mData.getMemberPrice() * mData.getNumber();
                                    else
                                        totalPrice += mData.getPrice() * mData.getNumber();
                                } else totalPrice += mData.getPrice() * mData.getNumber();
                            } else totalPrice += mData.getPrice() * mData.getNumber();

                        }
                    }
                    LogUtil.i("ExchangeGoodsBean", "1099 totalcount:" + totalcount + ",selectcount:" + selectcount);
                    // Select-all is on exactly when every non-expired row is selected; expired
                    // rows cannot be selected, so they do not block it.
                    if (totalcount > 0) {
                        if (totalcount == selectcount) {
                            sel.setImageDrawable(getResources().getDrawable(R.drawable.ly_2018040500000052));
                            isCheckAll = true;
                        } else {
                            sel.setImageDrawable(getResources().getDrawable(R.drawable.ly_2018040500000051));
                            isCheckAll = false;
                        }

                    } else {
                        // 全部不可用
                        ismanager = false;
                        // With no usable rows, manage mode is forced off and the bar is reset to
                        // pay mode, so the delete listener is not left attached.
                        sel.setImageDrawable(getResources().getDrawable(R.drawable.ly_2018040500000051));
                        isCheckAll = false;
                        isCheckAll = false;
                        tv_manager.setText("管理");
                        toPay.setText("立即支付");
                        money.setVisibility(View.VISIBLE);
                        toPay.setOnClickListener(paylistener);
                    }

                    // In "合计金额: ¥ 45.00", characters 0 to 4 are the label and colon, which are
                    // coloured grey. Character 6 is the currency sign, which gets the fixed size;
                    // character 5 is the space between them.
                    wordtoSpan = new SpannableString("合计金额: ¥ " + String.format("%.2f", totalPrice));
                    wordtoSpan.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentHeightSize(30)), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//固定尺寸
                    wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    money.setText(wordtoSpan);
                    break;
                // Reply to updataCartInfo: any server error text is shown, and the cart is
                // reloaded either way. The 1099 reply then dismisses the checkbox's wait dialog
                // and corrects the locally adjusted total.
                case 1002:
                    if (msg.obj != null) {
                        String serverMsg = (String) msg.obj;
                        if (serverMsg != null) {
                            ToastUtils.showToast(context, serverMsg);
                        }
                    }
                    getCartInfo(mHandler);
                    break;
                // Delete succeeded; the reload removes the row from mDataList.
                case 1100:
                    if (showWaitDialog != null) {
                        showWaitDialog.dismiss();
                    }
                    getCartInfo(mHandler);
                    break;
                case 1101:
                    if (showWaitDialog != null) {
                        showWaitDialog.dismiss();
                    }
                    ToastUtils.showToast(getContext(), "删除失败");
                    break;

                // Checkout succeeded: the confirmation screen gets the order bean and the cart ids
                // saved in CartId by cartBuy.
                case 1109://立即支付
                    ComfineOrderBean mBean = null;
                    if (showWaitDialog != null)
                        showWaitDialog.dismiss();
                    mBean = (ComfineOrderBean) msg.obj;
                    Intent intent = new Intent(getContext(), ComfineOrderActivity.class);
                    intent.putExtra("data", mBean);
                    intent.putExtra("cartId", CartId);
                    getContext().startActivity(intent);
                    break;
                case 1110:
                    if (showWaitDialog != null)
                        showWaitDialog.dismiss();
                    ToastUtils.showToast(getContext(), "购买失败");
                    break;
                case 1010:
                    ToastUtils.showToast(getContext(), "购物车暂无数据");
                    break;
                // Batch selection succeeded; the reload recalculates the icon and total, and its
                // 1099 reply dismisses the dialog.
                case 10000:
                    getCartInfo(mHandler);
                    break;
                // Batch selection failed: the flip made in the select-all click is undone, so the
                // flag and icon return to the state before the tap.
                case 10001:
                    if (showWaitDialog != null) {
                        showWaitDialog.dismiss();
                    }
                    isCheckAll = !isCheckAll;
                    sel.setImageDrawable(getResources().getDrawable(isCheckAll ? R.drawable.ly_2018040500000052 : R.drawable.ly_2018040500000051));
                    ToastUtils.showToast(getContext(), "操作失败，请重试");
                    break;
                // Load failed or the server returned an error: the list is hidden and the empty
                // image is shown.
                case 1:
                    if (showWaitDialog != null) {
                        showWaitDialog.dismiss();
                    }
                    ToastUtils.showToast(getContext(), "获取失败");
                    mEmptyIv.setVisibility(View.VISIBLE);
                    rec.setVisibility(View.GONE);
                    break;
            }
        }
    };
    private SwipeMenuListView rec;
    CartAdapter cartAdapter;


    @Override
    public void onDestroy() {

    }

    /**
     * Binds mDataList rows to the item layout. Each bind creates new click listeners that capture
     * that position's bean and holder, so the quantity and checkbox actions act on the row shown
     * and not on the recycled view's previous row.
     */
    class CartAdapter extends BaseSwipListAdapter {

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public boolean getSwipEnableByPosition(int position) {
            return true;
        }

        @Override
        public CartBean.JsonResultBean.ListBeanX.ListBean getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change when the list is reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The ViewHolder constructor stores itself as the view's tag, which is why a recycled
            // view's tag can be read back directly below.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.adapter_view_cart_item_adapter_item, null);
                new ViewHolder(convertView);
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            final CartBean.JsonResultBean.ListBeanX.ListBean listBean = getItem(position);
            // The old listener is removed before setChecked, so restoring a recycled checkbox's
            // state does not fire the previous row's listener and send an update request.
            holder.sel.setOnCheckedChangeListener(null);

            if (listBean.getIsSelected() == 1) {
                holder.sel.setChecked(true);
            } else {
                holder.sel.setChecked(false);
            }
            Glide.with(getContext()).load(listBean.getGoodsImg()).into(holder.shopimg);
            holder.message.setText(listBean.getGoodsName());
            //添加会员判断
            double finalPrice = 0;
            // Applies the same member-price rule used for the total, so the row's unit price
            // matches what the 1099 total uses.
            if (listBean.getStatex() == 1) {
                if (App.sUser != null && App.sUser.isLogin() && App.sUser.getJsonResult() != null) {
                    if (App.sUser.getJsonResult().getUserGroupId() > 0 && listBean.getMemberPrice() > 0)
                        finalPrice = listBean.getMemberPrice();
                    else
                        finalPrice = listBean.getPrice();
                } else finalPrice = listBean.getPrice();
            } else finalPrice = listBean.getPrice();
            // The unit price is captured for the add button; it is computed once per bind.
            final double rowPrice = finalPrice;
            // The price is appended as a double, so 15 shows as "¥ 15.0"; the size span covers the
            // sign and the following space.
            Spannable word = new SpannableString("¥ " + finalPrice);
            word.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentHeightSize(30)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//固定尺寸
            holder.price.setText(word);

            holder.detail.setText(listBean.getGspecInfo());
            holder.shunum.setText(listBean.getNumber() + "");
            if (listBean.getIsExpired() == 0)
                holder.sel.setVisibility(View.VISIBLE);
            else
                holder.sel.setVisibility(View.GONE);
            // Expired rows are faded to 40% opacity and lose their checkbox, so they cannot be
            // selected, and they are also skipped by the totals and select-all.
            if (listBean.getIsExpired() == 0) {
                holder.layout_content.setAlpha(1);
                holder.sel.setVisibility(View.VISIBLE);
            } else {
                holder.layout_content.setAlpha((float) 0.4);
                holder.sel.setVisibility(View.GONE);
            }
            // Decrease stops at 1. Otherwise the local quantity drops by one and, if the row is
            // checked, one unit price is subtracted from the shown total right away; for example,
            // quantity 3 at 20 becomes 2, and a total of 60 becomes 40. The 1002 reload then
            // replaces this with the server's figures.
            holder.reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = listBean.getNumber();
                    if (num == 1) {
                        Toast.makeText(getContext(), "已达最低底限", Toast.LENGTH_SHORT).show();
                    } else {
                        num--;
                        listBean.setNumber(num);
                        if (holder.sel.isChecked()) {
                            if (listBean.getStatex() == 1) {
                                if (App.sUser != null && App.sUser.isLogin() && App.sUser.getJsonResult() != null) {
                                    if (App.sUser.getJsonResult().getUserGroupId() > 0 && listBean.getMemberPrice() > 0)
                                        totalPrice -= listBean.getMemberPrice();
                                    else
                                        totalPrice -= listBean.getPrice();
                                } else totalPrice -= listBean.getPrice();
                            } else totalPrice -= listBean.getPrice();

                            wordtoSpan = new SpannableString("合计金额: ¥ " + String.format("%.2f", totalPrice));
                            wordtoSpan.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentHeightSize(30)), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//固定尺寸
                            wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            money.setText(wordtoSpan);

                        }
                        // Every quantity change is sent to the server with the item's stored selection.
                        updataCartInfo(listBean.getCartId(), listBean.getIsSelected(), listBean.getNumber(), mHandler); //更新购物车数量

                        notifyDataSetChanged();

                    }
                }
            });
            // Increase has no upper limit here. If the row is checked, one rowPrice is added to
            // the shown total before the update is sent, and the reload later recalculates it.
            holder.tvadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = listBean.getNumber();
                    num++;
                    listBean.setNumber(num);
                    if (holder.sel.isChecked()) {
                        totalPrice += rowPrice;
                        wordtoSpan = new SpannableString("合计金额: ¥ " + String.format("%.2f", totalPrice));
                        wordtoSpan.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentHeightSize(30)), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//固定尺寸
                        wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        money.setText(wordtoSpan);
                    }
                    // Every quantity change is sent to the server with the item's stored selection.
                    updataCartInfo(listBean.getCartId(), listBean.getIsSelected(), listBean.getNumber(), mHandler); //更新购物车数量
                    notifyDataSetChanged();


                }
            });
            // The wait dialog is shown on every toggle. A request is sent only when the new
            // checked state differs from the row's stored isSelected, and its 1002 reload
            // refreshes the selection, total and select-all icon.
            holder.sel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showWaitDialog = DialogUtil.showWaitDialog(getContext());
                    if (isChecked) {//选中
                        if (listBean.getIsSelected() != 1) {
                            updataCartInfo(listBean.getCartId(), 1, listBean.getNumber(), mHandler);
                        }
                    } else {//未选中
                        if (listBean.getIsSelected() == 1) {
                            updataCartInfo(listBean.getCartId(), 0, listBean.getNumber(), mHandler);
                        }
                    }

                }
            });
            // Tapping the row body opens the product detail screen for this row's goods id.
            holder.layout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommodityDetail2Activity.class);
                    intent.putExtra("goodsId", listBean.getGoodsId());
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Caches the item's child views once per inflated view, and stores itself as the view's
         * tag so getView can reuse them.
         */
        class ViewHolder {
            private RelativeLayout layout_content;
            private TextView reduce;
            private TextView shunum;
            private TextView tvadd;
            private ImageView editbtn;
            private TextView price;
            private TextView detail;
            private TextView message;
            private ImageView shopimg;
            private CheckBox sel;


            public ViewHolder(View v) {
                layout_content = (RelativeLayout) v.findViewById(R.id.layout_content);
                reduce = (TextView) v.findViewById(R.id.tv_reduce);
                shunum = (TextView) v.findViewById(R.id.shu_num);
                tvadd = (TextView) v.findViewById(R.id.tv_add);
                editbtn = (ImageView) v.findViewById(R.id.edit_btn);
                price = (TextView) v.findViewById(R.id.price);
                detail = (TextView) v.findViewById(R.id.detail);
                message = (TextView) v.findViewById(R.id.message);
                shopimg = (ImageView) v.findViewById(R.id.shop_img);
                sel = (CheckBox) v.findViewById(R.id.sel);
                v.setTag(this);

            }
        }
    }

}
