/*
 * Shows a paged, pull-to-refresh list of notification messages for the current user and store. The
 * constructor builds a PullLoadMoreRecyclerView whose refresh and load-more callbacks call
 * getMessaByType with the page to fetch. That method posts a MyHandler runnable, queries the
 * server on a background thread, and reports back to mHandler with what 3 (the parsed NotiBean,
 * with the page in arg1) or what 4 (failure). mHandler, running on the constructing thread, merges
 * each page into mDataList, which MyAdapter shares by reference and binds into rows. NotiBean and
 * its nested beans are the shapes that fastjson fills from the reply.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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

public class NotificationMessage extends BaseMainView {
    private final PullLoadMoreRecyclerView mRec;
    /**
     * Page most recently requested, counting from 1. Refresh resets it to 1, load-more advances it
     * before asking, and a failed request steps it back unless it is already 1. For example, a
     * failed page 3 leaves 2, so the next load-more asks for 3 again.
     */
    private int curPage = 1;
    MyAdapter myAdapter;
    /**
     * Every row loaded so far. After the first success the adapter holds this same list object, so
     * clear and addAll here change what it shows; setmDataList then supplies the
     * notifyDataSetChanged.
     */
    List<NotiBean.JsonResultBean.ListBean> mDataList = new ArrayList<>();
    /**
     * Both fields are replaced on every overTime call. The worker thread reads them later to
     * cancel run, so it cancels whichever pair is current at that moment.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;

    public NotificationMessage(final Context context) {
        super(context);
        mRec = new PullLoadMoreRecyclerView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = AutoUtils.getPercentHeightSize(13);
        mRec.setLayoutParams(layoutParams);
        addView(mRec);
        // One column, so the grid behaves as a plain vertical list.
        mRec.setGridLayout(1);
        mRec.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, which makes mHandler replace the rows rather
                // than append to them.
                curPage = 1;
                // Type 1 is the only message class this view asks for; both callbacks pass it.
                getMessaByType(curPage, 1, mHandler);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before fetching, and case 4 in mHandler undoes this if the
                // request fails.
                curPage++;
                getMessaByType(curPage, 1, mHandler);
            }
        });
        myAdapter = new MyAdapter();
        mRec.setAdapter(myAdapter);
        // Shows the spinner and asks the library to refresh; the constructor makes no direct fetch
        // of its own.
        mRec.setRefreshing(true);
        mRec.refresh();
    }

    /**
     * Builds a fresh MyHandler, tagged with this view's name and given mRec, and posts its
     * MyRunnable at once. getMessaByType calls this before every request, and the worker calls
     * removeCallbacks(run) once the server answers or the request throws, which drops any run that
     * is still queued.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, getContext(), "NotificationMessage", mRec, null, null);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Success: obj is the parsed NotiBean and arg1 is the page that was requested.
                case 3:
                    // Ends the indicator of whichever action was running, refresh or load-more.
                    mRec.setPullLoadMoreCompleted();
                    NotiBean bean = (NotiBean) msg.obj;
                    // A page-1 reply replaces the rows and any other page appends to them. For
                    // example, 10 rows on page 1 and then 10 on page 2 leave 20 rows.
                    if (msg.arg1 == 1) {
                        mDataList.clear();
                        mRec.setPushRefreshEnable(true);
                        mDataList.addAll(bean.getJsonResult().getList());
                    } else {
                        mRec.setSwipeRefreshEnable(true);
                        mDataList.addAll(bean.getJsonResult().getList());
                    }
                    // An empty page turns load-more off, so paging stops at the first page with no
                    // rows; a non-empty page turns it back on.
                    if (bean.getJsonResult().getList().isEmpty()) {
                        mRec.setHasMore(false);
                    } else {
                        mRec.setHasMore(true);
                    }
                    // Hands over the shared list and triggers a full rebind.
                    myAdapter.setmDataList(mDataList);
                    break;
                // Failure, from a non-zero code or from any exception in the worker: end the
                // indicator and roll curPage back so the same page is asked for next time.
                case 4:
                    mRec.setPullLoadMoreCompleted();
                    if (curPage > 1) {
                        curPage--;
                    }

            }
        }
    };


    /**
     * 获取不同类型的消息
     */
    private void getMessaByType(final int page, final int type, final Handler mHandler) {
        // Arms the runnable on the calling thread before the worker starts, so run already exists
        // when the worker removes it.
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject param = new JSONObject();
                JSONObject jsonParam = new JSONObject();
                try {
                    jsonParam.put("storeId", App.areaId);
                    jsonParam.put("username", App.getUserName());
                    jsonParam.put("msgclassId", type);
                    jsonParam.put("page", page);
                    // The request body is a JSON object whose single key "data" holds jsonParam
                    // after Utils.encodeJsonParam; storeId is taken from App.areaId.
                    param.put("data", Utils.encodeJsonParam(jsonParam));
                    // A blocking call, which is why the work runs on a new thread; the returned
                    // string is parsed into NotiBean by fastjson below.
                    String result = ServiceCore.doAppRequest("message/getclassifymsg", param.toString());
                    // The runnable is cancelled as soon as the server replies and before parsing,
                    // so a parse failure that reaches the catch block has already removed it.
                    myHandler.removeCallbacks(run);
                    NotiBean notiBean = JSON.parseObject(result, NotiBean.class);
                    // Code 0 means success. page is the value captured when the call was made, so
                    // arg1 tells the handler which page this is even if curPage has moved since.
                    if (notiBean.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 3;
                        message.obj = notiBean;
                        message.arg1 = page;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(4);
                    }
                } catch (Exception e) {
                    myHandler.removeCallbacks(run);
                    mHandler.sendEmptyMessage(4);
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
     * Shape of the whole server reply, filled by fastjson through matching property names.
     * getMessaByType treats code 0 as success, and jsonResult carries the page of messages.
     */
    static class NotiBean {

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
         * Wrapper for one page. Of its fields this view reads only list, whose emptiness decides
         * whether load-more stays on.
         */
        public static class JsonResultBean {

            private String addTime;
            private int counts;
            private int id;
            private String img;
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

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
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
             * One notification row. MyAdapter shows img, title, content and pushtime from it.
             */
            public static class ListBean {

                private String img;
                private String account;
                private int articleId;
                private String clientid;
                private String content;
                private String deletetime;
                private String expiration;
                private int id;
                private String msgclassId;
                private String pushtime;
                private String readtime;
                private String redirecturl;
                private String reqtime;
                private int senduid;
                private int status;
                private String title;
                private int userId;
                private String writer;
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

                public String getClientid() {
                    return clientid;
                }

                public void setClientid(String clientid) {
                    this.clientid = clientid;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getDeletetime() {
                    return deletetime;
                }

                public void setDeletetime(String deletetime) {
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

                public String getMsgclassId() {
                    return msgclassId;
                }

                public void setMsgclassId(String msgclassId) {
                    this.msgclassId = msgclassId;
                }

                public String getPushtime() {
                    return pushtime;
                }

                public void setPushtime(String pushtime) {
                    this.pushtime = pushtime;
                }

                public String getReadtime() {
                    return readtime;
                }

                public void setReadtime(String readtime) {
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

                public String getWriter() {
                    return writer;
                }

                public void setWriter(String writer) {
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
     * Binds mDataList into rows built from adapter_notification_message_item, one row per message,
     * in list order.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        /**
         * Starts empty, so getItemCount is 0 and no rows show until the first successful load
         * replaces this with the view's shared list.
         */
        List<NotiBean.JsonResultBean.ListBean> mDataList = new ArrayList<>();


        /**
         * Stores the reference rather than copying it, and then rebinds every row.
         */
        public void setmDataList(List<NotiBean.JsonResultBean.ListBean> mDataList) {
            this.mDataList = mDataList;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself. The parent is still
            // passed so the row's layout params are resolved against it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notification_message_item, parent, false);
            // Runs the inflated row through the autolayout library's AutoUtils, as the constructor
            // does for the list's top margin.
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            NotiBean.JsonResultBean.ListBean listBean = mDataList.get(position);
            // Icons are loaded by Glide as circles and cached on disk, and the launcher icon is
            // shown while loading.
            RequestOptions ro = RequestOptions.circleCropTransform();
            ro = ro.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_launcher);
            Glide.with(getContext()).load(listBean.getImg()).apply(ro).into(holder.messageicon);
            holder.title.setText(listBean.getTitle());
            // Hidden on every bind, since a recycled row would otherwise keep whatever visibility
            // it had before.
            holder.messgaenum.setVisibility(View.GONE);
            holder.messagdetail.setText(listBean.getContent());
            // String concatenation turns a null pushtime into the text "null".
            holder.messgaetime.setText("" + listBean.getPushtime());
        }

        /**
         * Looks up the row's views once at creation, so onBindViewHolder only sets values on them.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView messagdetail;
            private TextView messgaetime;
            private View messagepoint;
            private TextView messgaenum;
            private TextView title;
            private ImageView messageicon;

            public MyViewHolder(View itemView) {
                super(itemView);
                messagdetail = itemView.findViewById(R.id.messag_detail);
                messgaetime = itemView.findViewById(R.id.messgae_time);
                messagepoint = itemView.findViewById(R.id.message_point);
                messgaenum = itemView.findViewById(R.id.messgae_num);
                title = itemView.findViewById(R.id.title);
                messageicon = itemView.findViewById(R.id.message_icon);
            }
        }
    }
}
