/*
 * Shows a pull-to-refresh, load-more list of messages of one class, fetched page by page from the
 * app server. Pulling down resets to page 1 and raises refreshGen, and scrolling to the end asks
 * for the next page. Each request runs on its own thread, which posts what=3 with the parsed bean,
 * or what=4 on failure, to mHandler; the message is tagged with the page in arg1 and the refresh
 * round in arg2. On its own thread the handler merges pages into mDataList, which MyAdapter shares
 * by reference, and drops replies from an older round. Before each request, overTime posts a
 * MyHandler runnable that the worker removes when the call ends.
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
import android.widget.LinearLayout;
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

public class DistributionMessage extends BaseMainView {
    PullLoadMoreRecyclerView mRec;
    /**
     * Page last requested. It starts at 1, is raised before a load-more request, and is lowered
     * again by what=4 only when that same page fails.
     */
    private int curPage = 1;
    MyAdapter myAdapter;
    /**
     * Rows shown so far, in page order. The adapter holds this same list object, so changes made
     * here appear after notifyDataSetChanged.
     */
    List<DistruvutionBean.JsonResultBean.ListBean> mDataList = new ArrayList<DistruvutionBean.JsonResultBean.ListBean>();
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    // Stops the refresh or load-more spinner for every reply, even one that is
                    // then dropped as stale.
                    mRec.setPullLoadMoreCompleted();
                    // arg2 carries the refresh round the request belongs to; older rounds are dropped.
                    if (msg.arg2 != refreshGen) {
                        break;
                    }
                    DistruvutionBean distruvutionBean = (DistruvutionBean) msg.obj;
                    // arg1 is the page number, and page 1 replaces the list. For example, after
                    // pages 1 to 3 are loaded, a refresh reply leaves only its own rows.
                    if (msg.arg1 == 1){
                        mDataList.clear();
                        mRec.setPushRefreshEnable(true);
                        mDataList.addAll(distruvutionBean.getJsonResult().getList());
                    }else {
                        mRec.setSwipeRefreshEnable(true);
                        mDataList.addAll(distruvutionBean.getJsonResult().getList());
                    }

                    // An empty page turns load-more off and any non-empty page keeps it on, so the
                    // end of the data is found only by asking for one page past it.
                    if (distruvutionBean.getJsonResult().getList().isEmpty()){
                        mRec.setHasMore(false);
                    }else {
                        mRec.setHasMore(true);
                    }
                    // Passes the same list object again; the call matters because it triggers
                    // notifyDataSetChanged.
                    myAdapter.setmDataList(mDataList);
                    break;
                case 4:
                    mRec.setPullLoadMoreCompleted();
                    // Undoes the increment made by onLoadMore so the same page is asked for next
                    // time. With curPage 3, a failed page 3 sets it to 2, and the next pull asks
                    // for page 3 again. A failure from an older round, from an older page or from
                    // page 1 leaves curPage alone.
                    if (msg.arg2 == refreshGen && msg.arg1 == curPage && curPage > 1) {
                        curPage--;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handler and runnable of the latest request, replaced by each overTime call.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    /**
     * Refresh round counter raised by each onRefresh. Replies carry the value read when their
     * request began, and only replies matching the current value change state.
     */
    private int refreshGen;

    public DistributionMessage(Context context) {
        super(context);

        mRec = new PullLoadMoreRecyclerView(context);
        RelativeLayout.LayoutParams tmpParms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Top margin scaled by AutoUtils to the screen height rather than given in raw pixels.
        tmpParms.topMargin = AutoUtils.getPercentHeightSize(13);
        mRec.setLayoutParams(tmpParms);
        // One column, so the grid behaves as a plain vertical list.
        mRec.setGridLayout(1);
        addView(mRec);

        // Both callbacks pass message class 4 as the type.
        mRec.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                // Raising the round before the request marks replies from every earlier request as
                // stale, including pending load-more pages.
                refreshGen++;
                getMessaByType(curPage, 4, mHandler);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; the what=4 branch lowers it back if this page fails.
                curPage++;
                getMessaByType(curPage, 4, mHandler);
            }
        });
        myAdapter = new MyAdapter();
        mRec.setAdapter(myAdapter);
        // Shows the spinner and starts a refresh, so page 1 is fetched as soon as the view is
        // built.
        mRec.setRefreshing(true);
        mRec.refresh();
    }

    /**
     * Called at the start of every request, on the caller's thread. It sets up a MyHandler tied to
     * mRec with the tag DistributionMessage and posts its runnable. The worker removes that
     * runnable with removeCallbacks once the server call returns or throws.
     */
    public void overTime() {
        // A new MyHandler and runnable are made on every request, and the fields are overwritten.
        // Each worker keeps its own copies of myHandler and run, taken when its request started.
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler,getContext(), "DistributionMessage",mRec,null,null);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }


    /**
     * type is sent as msgclassId. The mHandler parameter shadows the field and is the handler that
     * receives the reply.
     */
    private void getMessaByType(final int page, final int type, final Handler mHandler) {
        overTime();
        // Copied into finals before the thread starts because a later request overwrites the
        // fields. Removing through the fields instead would target the newest request's runnable
        // rather than this one's.
        final MyHandler reqHandler = myHandler;
        final MyHandler.MyRunnable reqRun = run;
        // Round read now, on the calling thread, so a refresh started while this call is in flight
        // makes its reply stale.
        final int gen = refreshGen;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject body = new JSONObject();
                JSONObject data = new JSONObject();
                String ret = null;
                try {
                    // The request data is built as JSON, encoded by Utils.encodeJsonParam and sent
                    // as the single data field of the body.
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    data.put("msgclassId", type);
                    data.put("page", page);
                    body.put("data", Utils.encodeJsonParam(data));
                    ret = ServiceCore.doAppRequest("message/getclassifymsg", body.toString());
                    // Removed right after the call returns, whatever the reply contains.
                    reqHandler.removeCallbacks(reqRun);
                    DistruvutionBean distruvutionBean = JSON.parseObject(ret, DistruvutionBean.class);
                    // Code 0 is the only success case. Any other code goes to what=4 and carries
                    // no data.
                    if (distruvutionBean.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 3;
                        msg.arg1 = page;
                        msg.arg2 = gen;
                        msg.obj = distruvutionBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.obtainMessage(4, page, gen).sendToTarget();
                    }
                } catch (Exception ignored) {
                    reqHandler.removeCallbacks(reqRun);
                    mHandler.obtainMessage(4, page, gen).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * The lifecycle hooks do nothing, so a request already running still posts its reply to
     * mHandler.
     */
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
     * Filled by fastjson from the reply through these setters. code, msg and jsonResult take the
     * top-level fields of the reply.
     */
    static class DistruvutionBean {

        private JsonResultBean jsonResult;
        private int code;
        private String msg;

        public JsonResultBean getJsonResult() {
            return jsonResult;
        }

        public void setJsonResult(JsonResultBean jsonResult) {
            this.jsonResult = jsonResult;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Payload of one reply. In this code only list is read, as the page of rows.
         */
        public static class JsonResultBean {

            private int id;
            private String name;
            private int pId;
            private Object img;
            private Object simg;
            private int sort;
            private int status;
            private int xcxid;
            private int counts;
            private String addTime;
            private List<ListBean> list;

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

            public int getPId() {
                return pId;
            }

            public void setPId(int pId) {
                this.pId = pId;
            }

            public Object getImg() {
                return img;
            }

            public void setImg(Object img) {
                this.img = img;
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

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One message row; the adapter reads title, content, pushtime, expiration and img.
             * Fields typed Object take whatever JSON value fastjson gives them.
             */
            public static class ListBean {

                private String img;
                private String account;
                private int articleId;
                private Object clientid;
                private String content;
                private Object deletetime;
                private String expiration;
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

                public String getExpiration() {
                    return expiration;
                }

                public void setExpiration(String expiration) {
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

    /**
     * Starts with its own empty list, so getItemCount returns 0 until the first reply is handed
     * in.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        List<DistruvutionBean.JsonResultBean.ListBean> mDataList = new ArrayList<DistruvutionBean.JsonResultBean.ListBean>();

        /**
         * Stores the reference rather than a copy, then redraws every row.
         */
        public void setmDataList(List<DistruvutionBean.JsonResultBean.ListBean> mDataList) {
            this.mDataList = mDataList;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView adds the row itself.
            // AutoUtils.auto then scales the row's sizes for the screen.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_distribution_message_item, parent, false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            DistruvutionBean.JsonResultBean.ListBean listBean = mDataList.get(position);
            holder.statetv.setText(listBean.getTitle());
            holder.statemessage.setText(listBean.getContent());
            // Concatenation turns the Object into text, so a null pushtime shows as the word null.
            holder.time.setText(listBean.getPushtime() + "");
            // Skips null, the empty string and the literal text "null". In those cases the
            // TextView is cleared.
            if (listBean.getExpiration() != null && listBean.getExpiration().length() > 0 && !listBean.getExpiration().equals("null")) {
                holder.orderid.setText(listBean.getExpiration());
            } else {
                holder.orderid.setText("");
            }
            // Glide loads the image asynchronously into the row's image view, using the outer
            // view's context.
            Glide.with(getContext()).load(listBean.getImg()).into(holder.messageiamge);

        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so rows added by the handler are counted at the next layout
            // pass.
            return mDataList.size();
        }

        /**
         * Looks up the row's views once per holder, so binding a reused row needs no findViewById
         * calls.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView messageiamge;
            private TextView time;
            private LinearLayout leftlayout;
            private TextView orderid;
            private TextView statemessage;
            private TextView statetv;

            public MyViewHolder(View itemView) {
                super(itemView);
                messageiamge = (ImageView) itemView.findViewById(R.id.message_iamge);
                time = (TextView) itemView.findViewById(R.id.time);
                leftlayout = (LinearLayout) itemView.findViewById(R.id.left_layout);
                orderid = (TextView) itemView.findViewById(R.id.order_id);
                statemessage = (TextView) itemView.findViewById(R.id.state_message);
                statetv = (TextView) itemView.findViewById(R.id.state_tv);
            }
        }
    }
}
