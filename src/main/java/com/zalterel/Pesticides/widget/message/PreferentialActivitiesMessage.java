/*
 * Shows a pull-to-refresh list of messages of class 2, fetched one page at a time from the
 * "message/getclassifymsg" request. Refreshing resets curPage to 1 and load-more increments it.
 * Each request starts a MyHandler runnable through overTime, then builds the request on a
 * background thread, parses the reply with fastjson into PreMessageBean, and posts a what=3
 * (success) or what=4 (failure) message to mHandler. mHandler replaces or extends mDataList
 * depending on the page carried in arg1 and passes that list to MyAdapter. curPage is shared by
 * the listener callbacks and the failure branch, which can roll it back.
 */
package com.zalterel.Pesticides.widget.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.main_tab.BaseMainView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PreferentialActivitiesMessage extends BaseMainView {
    /**
     * Runnable posted by overTime and removed by the worker thread once the request returns or
     * throws. It is replaced on every request.
     */
    MyHandler.MyRunnable run;
    /**
     * Page most recently requested. onRefresh sets it to 1, onLoadMore increments it before
     * requesting, and a failed load-more can step it back by one.
     */
    private int curPage = 1;
    /**
     * Replaced on each overTime call. A worker thread reads this field only when its request ends,
     * so it sees whichever instance is current at that moment.
     */
    MyHandler myHandler;
    MyAdapter myAdapter;
    /**
     * Same list instance the adapter receives in setmDataList, so after the first success the view
     * and adapter share it.
     */
    List<PreMessageBean.JsonResultBean.ListBean> mDataList = new ArrayList<>();
    /**
     * Created in the constructor, after mHandler's field initializer has run. mHandler only
     * touches it while handling messages, which arrive after construction.
     */
    private final PullLoadMoreRecyclerView rec;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only getMessaByType sends messages here: what 3 carries the parsed bean, and what 4
            // signals an error code or an exception. Both carry the requested page in arg1.
            switch (msg.what) {
                case 3:
                    rec.setPullLoadMoreCompleted();
                    PreMessageBean preMessageBean = (PreMessageBean) msg.obj;
                    // arg1 is the page that was requested. Page 1 (a refresh) clears the old items
                    // and then adds the new ones. Any later page, for example page 3, appends to
                    // what pages 1 and 2 already loaded.
                    if (msg.arg1 == 1) {
                        mDataList.clear();
                        // After a refresh, push (load-more) is re-enabled. After a load-more,
                        // swipe refresh is re-enabled.
                        rec.setPushRefreshEnable(true);
                        mDataList.addAll(preMessageBean.getJsonResult().getList());
                    } else {
                        rec.setSwipeRefreshEnable(true);
                        mDataList.addAll(preMessageBean.getJsonResult().getList());

                    }
                    // An empty page marks the end of the data. Any non-empty page, even a short
                    // one, leaves load-more available.
                    if (preMessageBean.getJsonResult().getList().isEmpty()) {
                        rec.setHasMore(false);
                    } else {
                        rec.setHasMore(true);
                    }
                    // Passes the shared list reference and triggers a full redraw through
                    // notifyDataSetChanged.
                    myAdapter.setmDataList(mDataList);
                    break;
                // Failure result from getMessaByType. It stops the refresh or load-more indicator,
                // and steps back a failed load-more page (arg1) so it is requested again.
                case 4:
                    rec.setPullLoadMoreCompleted();
                    // Example: a load-more for page 3 fails while curPage is 3, so curPage becomes
                    // 2 and the next load-more asks for page 3 again. If a refresh has since reset
                    // curPage to 1, arg1 no longer matches and nothing changes. A failed page 1
                    // never changes curPage.
                    if (msg.arg1 > 1 && msg.arg1 == curPage) {
                        curPage = msg.arg1 - 1;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public PreferentialActivitiesMessage(Context context) {
        super(context);
        rec = new PullLoadMoreRecyclerView(context);
        // The same params object is stored on rec, so the topMargin set two lines later still
        // applies when rec is laid out.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rec.setLayoutParams(layoutParams);
        // A grid with one column, i.e. a plain vertical list.
        rec.setGridLayout(1);
        layoutParams.topMargin = AutoUtils.getPercentHeightSize(13);
        addView(rec);
        // The listener is registered before the refresh below, so the initial refresh can reach
        // onRefresh.
        rec.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                // Message class 2 is hard-coded for both refresh and load-more.
                getMessaByType(curPage, 2, mHandler);
            }

            @Override
            public void onLoadMore() {
                curPage++;
                getMessaByType(curPage, 2, mHandler);
            }
        });
        myAdapter = new MyAdapter();
        rec.setAdapter(myAdapter);
        // Shows the refresh indicator while the view is being built. The first result then clears
        // it through setPullLoadMoreCompleted.
        rec.setRefreshing(true);
        rec.refresh();
    }

    public void overTime() {
        // Builds a fresh MyHandler configured with this view's context, a tag string, rec and two
        // nulls, then posts a new MyRunnable on it. The worker thread removes that runnable when
        // the request ends.
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, getContext(), "PreferentialActivitiesMessage", rec,
                null, null);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    /**
     * Runs the request on a new thread so that network I/O stays off the handler's thread. The
     * mHandler parameter shadows the field of the same name, and both callers pass that field.
     */
    private void getMessaByType(final int page, final int type, final Handler mHandler) {
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                JSONObject object = new JSONObject();
                try {
                    // Request fields go into an inner object, which Utils.encodeJsonParam encodes
                    // and places under "data" in the outer body.
                    object.put("storeId", App.areaId);
                    object.put("username", App.getUserName());
                    object.put("msgclassId", type);
                    object.put("page", page);
                    jsonObject.put("data", Utils.encodeJsonParam(object));
                    String response = ServiceCore.doAppRequest("message/getclassifymsg", jsonObject.toString());
                    // Removes the runnable as soon as a response arrives, before parsing. A parse
                    // failure still reaches the catch block, which removes it again.
                    myHandler.removeCallbacks(run);
                    PreMessageBean preMessageBean = JSON.parseObject(response, PreMessageBean.class);
                    // Only code 0 counts as success. Any other code is reported as what 4 with the
                    // page, so the failure branch can roll curPage back.
                    if (preMessageBean.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 3;
                        message.obj = preMessageBean;
                        message.arg1 = page;
                        mHandler.sendMessage(message);
                    } else {
                        // obtainMessage(what, arg1, arg2): what 4, arg1 the page, arg2 unused.
                        mHandler.obtainMessage(4, page, 0).sendToTarget();
                    }
                } catch (Exception e) {
                    myHandler.removeCallbacks(run);
                    mHandler.obtainMessage(4, page, 0).sendToTarget();
                }
            }
        }).start();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Kept as an inner (non-static) class so onBindViewHolder can call the outer view's
     * getContext() for Glide.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        /**
         * Starts empty, so getItemCount is 0 until the first successful response replaces this
         * list.
         */
        List<PreMessageBean.JsonResultBean.ListBean> mDataList = new ArrayList<>();

        /**
         * Keeps the caller's list reference rather than a copy, so items the outer view adds show
         * up on the next notify.
         */
        public void setmDataList(List<PreMessageBean.JsonResultBean.ListBean> mDataList) {
            this.mDataList = mDataList;
            notifyDataSetChanged();
        }

        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated against the parent without attaching, as RecyclerView requires.
            // AutoUtils.auto then rescales the item's dimensions.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_preferential_acyivities_message_item, viewGroup, false);
            AutoUtils.auto(view);
            return new MyAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyAdapter.MyViewHolder myViewHolder, int position) {
            // Binds content, title and the image URL of the item at this position. Glide loads the
            // image into messageimage.
            myViewHolder.messagdetail.setText(mDataList.get(position).getContent());
            myViewHolder.title.setText(mDataList.get(position).getTitle());
            Glide.with(getContext()).load(mDataList.get(position).getImg())
                    .into(myViewHolder.messageimage);
            myViewHolder.deltaibtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        /**
         * Looks up the item's views once per holder, so binding a recycled row does not repeat the
         * findViewById calls.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout deltaibtn;
            private TextView messagdetail;
            private TextView messageold;
            private ImageView messageimage;
            private TextView timedetail;
            private TextView title;
            private TextView time;

            public MyViewHolder(View itemView) {
                super(itemView);
                deltaibtn = (RelativeLayout) itemView.findViewById(R.id.deltai_btn);
                messagdetail = (TextView) itemView.findViewById(R.id.messag_detail);
                messageold = (TextView) itemView.findViewById(R.id.message_old);
                messageimage = (ImageView) itemView.findViewById(R.id.message_image);
                timedetail = (TextView) itemView.findViewById(R.id.time_detail);
                title = (TextView) itemView.findViewById(R.id.title);
                time = (TextView) itemView.findViewById(R.id.time);
            }
        }
    }

    /**
     * fastjson target for the whole response. code 0 means success, and jsonResult.list holds the
     * items of the requested page.
     */
    static class PreMessageBean {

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

        /**
         * Page wrapper inside the response. Of its properties, only list is read by this view.
         */
        public static class JsonResultBean {

            private String addTime;
            private int counts;
            private int id;
            /**
             * Properties typed Object accept whatever JSON value the response holds, such as a
             * string, number or null.
             */
            private Object img;
            private String name;
            private int pId;
            private Object simg;
            private int sort;
            private int status;
            private int xcxid;
            private List<ListBean> list;

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getImg() {
                return img;
            }

            public void setImg(Object img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPId() {
                return pId;
            }

            public void setPId(int pId) {
                this.pId = pId;
            }

            public Object getSimg() {
                return simg;
            }

            public void setSimg(Object simg) {
                this.simg = simg;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getXcxid() {
                return xcxid;
            }

            public void setXcxid(int xcxid) {
                this.xcxid = xcxid;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One message row. The adapter reads content, title and img from it.
             */
            public static class ListBean {
                private String img;
                private String account;
                private int articleId;
                private Object clientid;
                private String content;
                private Object deletetime;
                private Object expiration;
                private int id;
                private Object msgclassId;
                private Object pushtime;
                private Object readtime;
                private String redirecturl;
                private String reqtime;
                private int senduid;
                private int status;
                private String title;
                private int userId;
                private Object writer;
                private int xcxid;

                /**
                 * Image address loaded by Glide in onBindViewHolder. It is a String here, while
                 * the img of JsonResultBean is an Object.
                 */
                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getAccount() {
                    return account;
                }

                public void setAccount(String account) {
                    this.account = account;
                }

                public int getArticleId() {
                    return articleId;
                }

                public void setArticleId(int articleId) {
                    this.articleId = articleId;
                }

                public Object getClientid() {
                    return clientid;
                }

                public void setClientid(Object clientid) {
                    this.clientid = clientid;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public Object getDeletetime() {
                    return deletetime;
                }

                public void setDeletetime(Object deletetime) {
                    this.deletetime = deletetime;
                }

                public Object getExpiration() {
                    return expiration;
                }

                public void setExpiration(Object expiration) {
                    this.expiration = expiration;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public Object getMsgclassId() {
                    return msgclassId;
                }

                public void setMsgclassId(Object msgclassId) {
                    this.msgclassId = msgclassId;
                }

                public Object getPushtime() {
                    return pushtime;
                }

                public void setPushtime(Object pushtime) {
                    this.pushtime = pushtime;
                }

                public Object getReadtime() {
                    return readtime;
                }

                public void setReadtime(Object readtime) {
                    this.readtime = readtime;
                }

                public String getRedirecturl() {
                    return redirecturl;
                }

                public void setRedirecturl(String redirecturl) {
                    this.redirecturl = redirecturl;
                }

                public String getReqtime() {
                    return reqtime;
                }

                public void setReqtime(String reqtime) {
                    this.reqtime = reqtime;
                }

                public int getSenduid() {
                    return senduid;
                }

                public void setSenduid(int senduid) {
                    this.senduid = senduid;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public Object getWriter() {
                    return writer;
                }

                public void setWriter(Object writer) {
                    this.writer = writer;
                }

                public int getXcxid() {
                    return xcxid;
                }

                public void setXcxid(int xcxid) {
                    this.xcxid = xcxid;
                }
            }
        }
    }
}
