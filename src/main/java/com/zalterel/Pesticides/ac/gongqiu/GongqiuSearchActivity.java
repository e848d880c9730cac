/*
 * Searches forum supply and demand posts in one of three scopes, chosen by the "type" intent
 * extra: the user's own posts (1), favorites (2), or all posts (any other value). A keyboard
 * search resets to page 1 and replaces the list, while pulling up fetches the next page with the
 * saved keyword and appends it. Each request runs on a new thread that stores the parsed reply in
 * gongQiuBean and posts a message code to mHandler, and doHandlerMessage then applies it to lists
 * on the main thread, which the adapter renders. Rows are drawn by one of two delegates chosen by
 * forum id. Their buttons delete, favorite or open a phone dialog depending on the scope, and
 * delete and favorite first show a wait dialog and call overTime1.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zalterel.Pesticides.Bean.GongQiuBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.GlideLoadUtils;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.PhoneUtil;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.DeleteDialog;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GongqiuSearchActivity extends BaseActivity {
    View include_toolbar;

    RelativeLayout rela_log;
    TextView tv_notip;

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recycleview;

    TextView tv_search;

    /**
     * Latest parsed list reply; written by a worker thread just before it posts message 0 or 2,
     * and read by case 0 of doHandlerMessage.
     */
    GongQiuBean gongQiuBean;

    /**
     * Read once from the intent; -1 when the extra is absent, which falls into the general-search
     * branch of every check on type.
     */
    int type = -1;
    /**
     * Wait dialog shown for a delete or favorite request; stays null until one is started, and
     * cases 3 and 5 dismiss it.
     */
    Dialog dialog;
    /**
     * Backing list handed to mAdapter; it is changed only in doHandlerMessage on the main thread,
     * always followed by notifyDataSetChanged.
     */
    List<GongQiuBean.JsonResultBean.ListBean> lists = new ArrayList<>();
    MultiItemTypeAdapter mAdapter;

    /**
     * Page sent with each list request: reset to 1 by a keyboard search, raised by load-more, and
     * lowered again when a load-more fails.
     */
    int curPage = 1;

    /**
     * The keyword of the last search action, reused by load-more.
     */
    String searchKey = "";

    MyHandler myHandler1;
    MyHandler.MyRunnable run1;
    /**
     * True once a load-more starts and false after a keyboard search; case 0 uses it to append
     * instead of replace, and case 2 to roll back curPage.
     */
    boolean loading;

    @Override
    public void initData() {
        // White navigation bar; statusBarDarkFont(false) keeps light status bar icons over the
        // toolbar.
        ImmersionBar.with(this).navigationBarColor(R.color.white).statusBarDarkFont(false).init();

        include_toolbar = findViewById(R.id.include_toolbar);
        rela_log = findViewById(R.id.rela_log);
        tv_notip = findViewById(R.id.tv_notip);
        tv_search = findViewById(R.id.tv_search);
        smartRefreshLayout = findViewById(R.id.RefreshLayout);
        // Pull-down refresh is off, so the only gesture on this layout is pull-up load-more.
        smartRefreshLayout.setEnableRefresh(false);
        recycleview = findViewById(R.id.recycleview);
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", -1);
        }

        // Sizes the toolbar's status bar spacer to the system status bar height so the toolbar
        // content starts below it.
        include_toolbar.findViewById(R.id.statusbar).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(context)));
        include_toolbar.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sets the search label text to match the scope picked from type.
        if (type == 1) {
            tv_search.setText("搜索我的发布供/求");
        } else if (type == 2) {
            tv_search.setText("搜索我的收藏");
        } else {
            tv_search.setText("搜索供/求");
        }
        final EditText edt_search = include_toolbar.findViewById(R.id.edt_search);
        edt_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // rela_log is hidden as soon as the search field gains focus and is not shown
                    // again in this class.
                    rela_log.setVisibility(View.GONE);
                }
            }
        });
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key on the soft keyboard starts a request; other editor actions
                // do nothing here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索的时候隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // Page 1 and loading false must be set before the request so that case 0
                    // clears lists and shows only this search's results.
                    curPage = 1;
                    loading = false;
                    searchKey = edt_search.getText().toString();
                    if (type == 1) {
                        getMyTopic(edt_search.getText().toString());
                    } else if (type == 2) {
                        getCollectlist(edt_search.getText().toString());
                    } else {
                        getTopic(edt_search.getText().toString());
                    }
                }
                // Returning false leaves the editor action unconsumed.
                return false;
            }
        });
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        // The adapter keeps a reference to lists, so later changes to lists show after
        // notifyDataSetChanged; each row picks the delegate whose isForViewType accepts its forum
        // id.
        mAdapter = new MultiItemTypeAdapter(context, lists);
        mAdapter.addItemViewDelegate(new SupportItemDelagate());
        mAdapter.addItemViewDelegate(new RequireItemDelagate());
        recycleview.setAdapter(mAdapter);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // loading is set before curPage++ so the reply is appended; for example, with page
                // 1 shown, this asks for page 2 and adds its rows under page 1.
                loading = true;
                curPage++;
                if (type == 1) {
                    // The keyword is kept from the search that loaded the earlier pages rather
                    // than read from the field again.
                    getMyTopic(searchKey);
                } else if (type == 2) {
                    getCollectlist(searchKey);
                } else {
                    getTopic(searchKey);
                }
            }
        });
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gongqiu_search;
    }

    /**
     * Creates myHandler1 and run1 and posts run1. detelePublish and collect call
     * removeCallbacks(run1) once the server answers, so this must run before either of them. If
     * myHandler1 is still null at that point, the exception is caught and message 3 reports a
     * failure.
     */
    public void overTime1() {
        myHandler1 = new MyHandler();
        // The wait dialog passed here is whatever the dialog field holds, so callers assign it
        // before calling overTime1.
        myHandler1.getInstence(myHandler1, context, "GongqiuSearchActivity", null, null, dialog);
        run1 = myHandler1.new MyRunnable();
        myHandler1.post(run1);
    }

    /**
     * 我的发布
     */
    public void getMyTopic(final String key) {
        // Runs the request off the main thread. Code 0 posts message 0, and any other code posts
        // message 2 with the server text. An exception is printed and posts message 2 as well.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The body has the shape {"data":{...}}; page is read from curPage when this
                    // thread runs, not when getMyTopic is called.
                    JSONObject json = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    data.put("isAttachment", "1");
                    data.put("page", curPage);
                    data.put("keyword", key);
                    json.put("data", data);

                    // The reply is parsed with fastjson; any exception from the request, the parse
                    // or a missing bean lands in the catch block below.
                    String result = ServiceCore.doAppRequest("forum/getmytopiclist", json.toString());
                    gongQiuBean = JSON.parseObject(result, GongQiuBean.class);

                    if (gongQiuBean.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 0;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        message.obj = gongQiuBean.getMsg();
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(2, "请求失败").sendToTarget();
                }
            }
        }).start();
    }


    /**
     * 搜索接口
     */
    public void getTopic(final String key) {
        // Same request and message flow as getMyTopic, but against the general list endpoint with
        // an areaId from App.loc and no isAttachment field; the raw reply is also logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    data.put("areaId", App.loc);
                    data.put("page", curPage);
                    data.put("keyword", key);
                    data.put("areaId", App.loc);
                    json.put("data", data);

                    String result = ServiceCore.doAppRequest("forum/gettopiclist", json.toString());
                    Log.e("tag", "最新供应：" + result);
                    gongQiuBean = JSON.parseObject(result, GongQiuBean.class);

                    if (gongQiuBean.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 0;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        message.obj = gongQiuBean.getMsg();
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(2, "请求失败").sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread through mHandler. 0 applies a loaded page, 2 ends a load-more and
     * shows the failure text,
     * 3 dismisses the wait dialog and shows the text, and 5 dismisses the wait dialog and redraws.
     */
    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
            case 0:
                // A fresh search replaces the list, and a load-more keeps the earlier pages and
                // adds the new one after them.
                if (!loading) {
                    lists.clear();
                }
                lists.addAll(gongQiuBean.getJsonResult().getList());
                smartRefreshLayout.finishLoadMore();
                mAdapter.notifyDataSetChanged();
                // The empty-state text shows when the whole list is empty, which after a load-more
                // only happens if every page so far was empty.
                if (lists.size() == 0) {
                    tv_notip.setText("搜索不到数据");
                    tv_notip.setVisibility(View.VISIBLE);
                } else {
                    tv_notip.setVisibility(View.GONE);
                }
                break;
            case 2:
                smartRefreshLayout.finishLoadMore();
                // Only a failed load-more rolls the page back: for example, a failing request for
                // page 3 returns curPage to 2, so the next pull asks for page 3 again. A failed
                // first search leaves curPage at 1.
                if (loading) {
                    curPage--;
                }
                ToastUtils.showToast(context, (String) msg.obj);
                break;
            case 3:
                // The null check covers message 3 arriving when no wait dialog was ever created.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(context, (String) msg.obj);
                break;
            case 5:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A delete passes its id in obj, and that row is taken out of lists before the
                // redraw.
                if (msg.obj != null) {
                    // Walking backwards keeps indexes valid while removing: with ids [7, 9, 7] and
                    // obj "7", index 2 is removed, index 1 kept, index 0 removed, leaving [9]. A
                    // favorite posts 5 with no obj, so it only redraws.
                    for (int i = lists.size() - 1; i >= 0; i--) {
                        if (String.valueOf(lists.get(i).getId()).equals(msg.obj)) {
                            lists.remove(i);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * 我的收藏列表
     */
    public void getCollectlist(final String key) {
        // Sends only username, page and keyword to the favorites endpoint; replies map to messages
        // 0 and 2 exactly as in getMyTopic.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    data.put("page", curPage);
                    data.put("keyword", key);
                    json.put("data", data);

                    String result = ServiceCore.doAppRequest("forum/getmyfavorite", json.toString());
                    gongQiuBean = JSON.parseObject(result, GongQiuBean.class);

                    if (gongQiuBean.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 0;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        message.obj = gongQiuBean.getMsg();
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(2, "请求失败").sendToTarget();
                }
            }
        }).start();
    }

    /**
     * 删除发布供求
     */
    public void detelePublish(final String topicsId) {
        // Sends the delete request off the main thread. Code 0 posts message 5 carrying the id, so
        // the row is removed from lists. Any other code posts 3 with the server text, and an
        // exception posts 3 with a fixed text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    data.put("topicIds", topicsId);
                    json.put("data", data);

                    String result = ServiceCore.doAppRequest("forum/deletetopic", json.toString());
                    // run1 is removed as soon as the server answers, before the reply is parsed,
                    // so a bad reply still cancels it. If the request itself throws, this line is
                    // skipped.
                    myHandler1.removeCallbacks(run1);
                    // The reply is read with org.json; a missing "code" or "msg" key throws and
                    // ends in the catch block as message 3.
                    JSONObject json_1 = new JSONObject(result);
                    if (json_1.getInt("code") == 0) {
                        mHandler.obtainMessage(5, topicsId).sendToTarget();
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.what = 3;
                        message.obj = json_1.getString("msg");
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(3, "请求失败").sendToTarget();
                }
            }
        }).start();

    }

    /**
     * 收藏供求
     */
    public void collect(final String topicids) {
        // Sends the favorite request. Success posts message 5, and failure posts message 3 with
        // the server text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    data.put("topicId", topicids);
                    data.put("isFavorite", "0");
                    json.put("data", data);

                    String s = ServiceCore.doAppRequest("forum/addfavorite", json.toString());
                    // Same placement as in detelePublish: run1 is removed once a reply arrives and
                    // before it is parsed.
                    myHandler1.removeCallbacks(run1);

                    JSONObject json_1 = new JSONObject(s);
                    int code = json_1.getInt("code");
                    String msg = json_1.getString("msg");

                    if (code == 0) {
                        mHandler.sendEmptyMessage(5);
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.what = 3;
                        message.obj = msg;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(3, "请求失败").sendToTarget();
                }
            }
        }).start();

    }

    /**
     * 需求数据适配器
     */
    class RequireItemDelagate implements ItemViewDelegate<GongQiuBean.JsonResultBean.ListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_require_edit_layout;
        }

        @Override
        public boolean isForViewType(GongQiuBean.JsonResultBean.ListBean item, int position) {
            // Rows with forum id 15 use the demand layout; SupportItemDelagate takes id 16.
            if (item.getForumId() == 15) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void convert(ViewHolder holder, final GongQiuBean.JsonResultBean.ListBean item, int position) {
            holder.setText(R.id.tv_name, item.getTitle());
            holder.setText(R.id.tv_source, "期望货源地：" + item.getSupplyArea());
            holder.setText(R.id.tv_date, "发布时间：" + item.getCreateTime());
            holder.setText(R.id.tv_num, String.valueOf(item.getNum()));
            holder.setText(R.id.tv_unit, item.getUnit());
            holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the supply area and the post id, with the id
                    // converted to a String extra.
                    Intent intent = new Intent(context, GongqiuRequireDetailActivity.class);
                    intent.putExtra("supportArea", item.getSupplyArea());
                    intent.putExtra("topicId", String.valueOf(item.getId()));
                    context.startActivity(intent);
                }
            });
            final Button btnCollect = holder.getView(R.id.btn_collect);
            final Button btnDelete = holder.getView(R.id.btn_delete);
            // Both buttons get their visibility on every bind because the row views are reused, so
            // no state carries over from an earlier row.
            if (type == 1) {
                //我的发布
                btnCollect.setVisibility(View.GONE);
                btnDelete.setVisibility(View.VISIBLE);
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This local confirmation dialog shadows the activity's dialog field,
                        // which is why onDelete assigns the wait dialog through
                        // GongqiuSearchActivity.this.
                        final DeleteDialog dialog = new DeleteDialog(context, R.style.MyDialogStyle2, new DeleteDialog.OnDeleteListener() {
                            @Override
                            public void onDelete() {
                                // Order matters: the wait dialog is assigned first so overTime1
                                // receives it, and overTime1 runs before detelePublish so
                                // myHandler1 and run1 exist when the reply arrives.
                                GongqiuSearchActivity.this.dialog = DialogUtil.showWaitDialog(context);
                                overTime1();
                                detelePublish(String.valueOf(item.getId()));
                            }
                        });
                        dialog.show();
                    }
                });

            } else if (type == 2) {
                //我的收藏
                btnCollect.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.GONE);
                holder.setOnClickListener(R.id.btn_collect, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same order as the delete path: wait dialog, then overTime1, then the
                        // request.
                        GongqiuSearchActivity.this.dialog = DialogUtil.showWaitDialog(context);
                        overTime1();
                        collect(String.valueOf(item.getId()));
                    }
                });

            } else {
                btnDelete.setVisibility(View.GONE);
                btnCollect.setVisibility(View.VISIBLE);
                // In the general scope, the collect button is relabelled and opens a phone dialog
                // for the post's phone number instead of sending a request.
                btnCollect.setText("去联系");
                holder.setOnClickListener(R.id.btn_collect, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtil.showDialogPhone(context, item.getPhone());
                    }
                });
            }

        }
    }

    /**
     * 供应数据适配器
     */
    class SupportItemDelagate implements ItemViewDelegate<GongQiuBean.JsonResultBean.ListBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_support_edit_layout;
        }

        @Override
        public boolean isForViewType(GongQiuBean.JsonResultBean.ListBean item, int position) {
            // Rows with forum id 16 use the supply layout, which adds a picture, a price and a
            // supplied quantity.
            if (item.getForumId() == 16) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void convert(ViewHolder holder, final GongQiuBean.JsonResultBean.ListBean item, int position) {
            ImageView imgProduct = holder.getView(R.id.img_product);
            GlideLoadUtils.getInstance().glideLoad(context, item.getPicUrl(), imgProduct, -1);
            holder.setText(R.id.tv_name, item.getTitle());
            holder.setText(R.id.tv_source, "货源地:" + item.getSupplyArea());
            holder.setText(R.id.tv_date, "发布时间：" + item.getCreateTime());
            holder.setText(R.id.tv_price, String.valueOf(item.getPrice()));
            // The unit line shows currency per unit, for example "元/kg" when the unit is "kg".
            holder.setText(R.id.tv_unit, "元/" + item.getUnit());
            // Number and unit are joined with no space, so num 500 and unit "kg" give
            // "供货数量：500kg".
            holder.setText(R.id.tv_supportnum, "供货数量：" + item.getNum() + item.getUnit());
            holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GongqiuSupportDetailActivity.class);
                    intent.putExtra("supportArea", item.getSupplyArea());
                    intent.putExtra("topicId", String.valueOf(item.getId()));
                    context.startActivity(intent);
                }
            });
            Button btnCollect = holder.getView(R.id.btn_collect);
            Button btnDelete = holder.getView(R.id.btn_delete);
            // Button handling per scope matches RequireItemDelagate: delete for type 1, favorite
            // for type 2, phone contact otherwise.
            if (type == 1) {
                //我的发布
                btnCollect.setVisibility(View.GONE);
                btnDelete.setVisibility(View.VISIBLE);
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final DeleteDialog dialog = new DeleteDialog(context, R.style.MyDialogStyle2, new DeleteDialog.OnDeleteListener() {
                            @Override
                            public void onDelete() {
                                GongqiuSearchActivity.this.dialog = DialogUtil.showWaitDialog(context);
                                overTime1();
                                detelePublish(String.valueOf(item.getId()));
                            }
                        });
                        dialog.show();

                    }
                });

            } else if (type == 2) {
                //我的收藏
                btnCollect.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.GONE);
                holder.setOnClickListener(R.id.btn_collect, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GongqiuSearchActivity.this.dialog = DialogUtil.showWaitDialog(context);
                        overTime1();
                        collect(String.valueOf(item.getId()));
                    }
                });

            } else {
                btnDelete.setVisibility(View.GONE);
                btnCollect.setVisibility(View.VISIBLE);
                btnCollect.setText("去联系");
                holder.setOnClickListener(R.id.btn_collect, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtil.showDialogPhone(context, item.getPhone());
                    }
                });
            }

        }
    }

    /**
     * Created during construction on the main thread, so messages posted here by worker threads
     * are handled on the main thread; each is forwarded to doHandlerMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };
}
