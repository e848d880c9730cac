/*
 * Each pager page holds one list with the shared topic-row adapter. Every onResume, including the
 * one the constructor runs, starts a new thread that posts the fetched topics through mHandler
 * back to the thread that built the view, where the adapter is updated. currentIndex picks which
 * category id is sent, so a change through setCurrentIndex only takes effect on the next onResume.
 * The nested beans mirror the JSON answers so fastjson can fill them through their setters.
 */
package com.zalterel.Pesticides.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuSearchDetailActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.widget.main_tab.BaseMainView;

import org.json.JSONObject;

import java.util.List;

/**
 * One page of GongQiuActivity's pager: the topics of one board category (the index-th entry of
 * the category list), loaded from "forum/gettopiclist" each time the page is resumed.
 */
public class GongQiuView extends BaseMainView {
    private final TypeListBean typeListBean;
    /**
     * Must be a valid position in the category list, because onResume reads that list entry with
     * get.
     */
    private int currentIndex;
    private final MyAdapter adapter;

    public GongQiuView(Context context, int index, TypeListBean typeListBean) {
        super(context);
        this.typeListBean = typeListBean;
        this.currentIndex = index;
        // The page is inflated without attaching it, then added once with addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.forum_gongqiu_page, this, false);
        RecyclerView list = view.findViewById(R.id.forum_page_list);
        list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        adapter = new MyAdapter(context);
        list.setAdapter(adapter);
        addView(view);
        // mHandler is declared further down but is already set here, since instance field
        // initializers run before the constructor body.
        onResume();
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public void onResume() {
        // The id is read on the calling thread before the worker starts, so the request uses the
        // category selected at this moment.
        final int categoryId = typeListBean.getJsonResult().getList().get(currentIndex).getId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    data.put("categoryId", categoryId);
                    // The page number is always 1, so only the first page of topics is loaded.
                    data.put("page", 1);
                    // The request body is {"data":{"username":...,"categoryId":...,"page":1}}.
                    // Each call starts its own thread, so when two calls overlap, the answer
                    // handled last fills the list.
                    String res = ServiceCore.doAppRequest("forum/gettopiclist", new JSONObject().put("data", data).toString());
                    BanKuaiList list = JSON.parseObject(res, BanKuaiList.class);
                    // Only code 0 is posted. Any other code, or an exception from the request or
                    // parsing, leaves the list showing its old rows.
                    if (list.getCode() == 0) {
                        mHandler.obtainMessage(0, list).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Passing null removes every queued message of this handler, so results waiting in the
        // queue never reach the adapter.
        mHandler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.setmDataList(((BanKuaiList) msg.obj).getJsonResult().getList());
        }
    };

    /** The rows of a topic list: the same rows as the search results. */
    public static class MyAdapter extends GongQiuSearchDetailActivity.MyAdapter {
        public MyAdapter(Context context) {
            super(context);
        }
    }

    /** The answer of "forum/getcategorylist": the board's categories. */
    public static class TypeListBean {
        private int code;
        private JsonResultBean jsonResult;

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
                /**
                 * Sent as categoryId in the topic request.
                 */
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }

    /** The answer of "forum/gettopiclist": one page of topics. */
    public static class BanKuaiList {
        private int code;
        private JsonResultBean jsonResult;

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

        public static class JsonResultBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                private int id;
                private String title;
                /**
                 * Price and unit are kept as text, exactly as the server sends them.
                 */
                private String price;
                private String unit;
                private String fromToday;
                private String address;
                private String picUrl;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public String getFromToday() {
                    return fromToday;
                }

                public void setFromToday(String fromToday) {
                    this.fromToday = fromToday;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
                }
            }
        }
    }
}
