/*
 * Shows a lecture-hall tab as a banner header above a paged list of items, each with a title,
 * writer, relative date, optional picture and optional video player. Pages are fetched on a new
 * thread by getTarData, and the outcome returns to mHandler as message 1301 with the parsed bean
 * or 1302 on failure, with the requested page in arg1. For items with a video URL but no stored
 * frame, MyThread extracts a frame off the main thread, stores it on the bean and posts 100000 so
 * the list redraws. The recData flag, toggled by onPause and onResume, decides whether mHandler
 * acts on any of these messages.
 */
package com.zalterel.Pesticides.widget.BigLectureHall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalterel.Pesticides.Bean.AutoScolllerVpData;
import com.zalterel.Pesticides.Bean.LectureHallBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.BigLectureHall.BigHallDetailActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.BannerImageLoader;
import com.zalterel.Pesticides.util.GlideLoadUtils;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.StartUtil;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.main_tab.BaseMainView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class BigLectureHallView extends BaseMainView {


    /**
     * Page last requested. onRefresh resets it to 1, onLoadMore raises it before asking, and a
     * failed load-more lowers it again so the same page is asked for next time.
     */
    private int curPage = 1;
    boolean recData = true;
    /**
     * Sent to the server as channelid on every page request.
     */
    private int type;

    /**
     * Backing list shared by commonAdapter and MyThread; it is changed only inside mHandler, on
     * the handler's thread.
     */
    List<LectureHallBean.JsonResultBean.ListBean> mDataList = new ArrayList<>();

    /**
     * Banner data; the constructor reads its list without a null check, so it must be non-null.
     */
    AutoScolllerVpData data;

    SmartRefreshLayout RefreshLayout;
    RecyclerView recycleview;
    CommonAdapter commonAdapter;

    HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    /**
     * Background frame loader for one list item. It holds the view only through a SoftReference,
     * so a reclaimed view makes run return early instead of posting to its handler.
     */
    static class MyThread extends Thread {

        SoftReference<BigLectureHallView> softReference;
        int posi;
        private final LectureHallBean.JsonResultBean.ListBean bean;

        public MyThread(BigLectureHallView mBigLectureHallView, int posi) {
            softReference = new SoftReference<BigLectureHallView>(mBigLectureHallView);
            this.posi = posi;
            // The bean is fixed here, on the thread that constructs the object, so later changes
            // to mDataList do not change which bean receives the frame.
            this.bean = mBigLectureHallView.mDataList.get(posi);
        }

        @Override
        public void run() {
            super.run();
            if (softReference.get() == null) return;
            // Skips extraction if the bean already holds a frame.
            if (bean.getFirstFrame() == null) {
                Bitmap bitmap = getNetVideoBitmap(bean.getVideoUrl());
                if (bitmap != null) {
                    bean.setFirstFrame(bitmap);
                    // Sent only when a frame was obtained; a failed extraction leaves the bean
                    // unchanged and posts nothing.
                    softReference.get().mHandler.sendEmptyMessage(100000);
                }
            }
        }
    }

    private static final String TAG = "BigLectureHallView";
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // While onPause has cleared recData, this handler ignores page results and frame
            // updates; onResume sets it again.
            if (!recData) return;
            switch (msg.what) {

                // arg1 is the requested page: page 1 replaces the whole list, any later page is
                // appended, and an empty later page leaves the list as it was.
                case 1301:
                    LectureHallBean lectureHallBean;
                    lectureHallBean = (LectureHallBean) msg.obj;
                    if (msg.arg1 == 1) {
                        RefreshLayout.finishRefresh();
                        mDataList.clear();
                        mDataList.addAll(lectureHallBean.getJsonResult().getList());
                        // Notifies the wrapper, not commonAdapter, so positions are offset by the
                        // banner header row.
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                    } else {
                        RefreshLayout.finishLoadMore();
                        if (lectureHallBean.getJsonResult().getList().size() > 0) {
                            mDataList.addAll(lectureHallBean.getJsonResult().getList());
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                        }
                    }
                    break;

                case 100000:
                    // The posi a frame thread was started with is an index into mDataList. A
                    // refresh that replaces the list before the thread finishes leaves the frame
                    // on the bean the thread was started for.
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                    break;

                case 1302:
                    if (msg.arg1 == 1) {
                        RefreshLayout.finishRefresh();
                    } else {
                        RefreshLayout.finishLoadMore();
                        // Undoes the increment from onLoadMore only when the failed page is still
                        // the current one; for example, curPage 3 and arg1 3 give curPage 2, so
                        // the next load-more asks for page 3 again.
                        if (curPage == msg.arg1) curPage--;
                    }
                    break;
            }
        }
    };
    /**
     * Lets the anonymous adapter below pass the view to MyThread, where this would refer to the
     * adapter.
     */
    BigLectureHallView mBigLectureHallView = this;

    LayoutInflater inflater;
    /**
     * Both are replaced on each overTime call; the request thread reads run when its server call
     * returns and removes it from myHandler.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;

    public BigLectureHallView(Context context, int type, AutoScolllerVpData data) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.type = type;
        this.data = data;
        View v = inflater.inflate(R.layout.biglecturehall_view, null, false);
        RefreshLayout = (SmartRefreshLayout) v.findViewById(R.id.RefreshLayout);
        recycleview = (RecyclerView) v.findViewById(R.id.recycleview);
        // Both callbacks send results to mHandler and differ only in how they set curPage.
        RefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage++;
                getTarData(type, curPage, mHandler);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage = 1;
                getTarData(type, curPage, mHandler);
            }
        });
        View headerview = inflater.inflate(R.layout.header_bighall_layout, null, false);

        // The banner images keep the same order as the data list, so a clicked banner position
        // indexes the same entry for its redirect URL.
        List<String> images = new ArrayList<>();
        for (int i = 0; i < data.getJsonResult().getList().size(); i++) {
            images.add(data.getJsonResult().getList().get(i).getPicUrl());
        }
        Banner auto_vp = headerview.findViewById(R.id.auto_vp);
        // The banner is configured and started only when there is at least one entry and the
        // header layout holds the auto_vp view.
        if (data.getJsonResult().getList().size() > 0 && auto_vp != null) {
            //设置图片加载器
            auto_vp.setImageLoader(new BannerImageLoader());
            //设置图片集合
            auto_vp.setImages(images);
            //设置指示器位置（当banner模式中有指示器时）
            auto_vp.setIndicatorGravity(BannerConfig.RIGHT);
            //设置轮播时间
            auto_vp.setDelayTime(4000);
            auto_vp.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    StartUtil.toTarget(context, data.getJsonResult().getList().get(position).getRedirecturl());
                }
            });
            auto_vp.start();
        }


        recycleview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        commonAdapter = new CommonAdapter<LectureHallBean.JsonResultBean.ListBean>(context,
                R.layout.item_bighall_layout, mDataList) {
            @Override
            protected void convert(ViewHolder holder, final LectureHallBean.JsonResultBean.ListBean listBean, final int position) {
                holder.setText(R.id.tv_title, listBean.getTitle());
                ImageView img_pic = (ImageView) holder.getView(R.id.img_pic);
                JzvdStd videoplayer = holder.getView(R.id.videoplayer);

                String desc = listBean.getWriter();
                // Only the yyyy-MM-dd part is parsed, so the time used is local midnight of that
                // day; an unparsable string gives null and then an empty relative time.
                Date createDate = listBean.getCreateTime() == null ? null : getDateByFormat(listBean.getCreateTime(), "yyyy-MM-dd");
                Long timedesc = createDate == null ? null : createDate.getTime();
                // For example, a createTime of today seen at 15:20 gives a difference of 15 whole
                // hours, so the text is 15 followed by the hoursago string.
                String friendlyTime = getfriendlyTime(context, timedesc);

                Log.d(TAG, "desc: " + listBean.getWriter() + ",  timedesc: " + friendlyTime);
                holder.setText(R.id.tv_desc, String.format("%s   %s", desc, friendlyTime));
                // A picture is shown only for a non-empty URL that is not the literal text null in
                // any case; otherwise the image view is removed from layout.
                if (listBean.getPicUrl() != null && listBean.getPicUrl().length() > 0 && !listBean.getPicUrl().equalsIgnoreCase("null")) {
                    img_pic.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().glideLoad(context, listBean.getPicUrl(), img_pic, -1);
                } else {
                    img_pic.setVisibility(View.GONE);
                }

                // With a stored frame the player shows it as its thumbnail; with a usable video
                // URL but no frame a loader thread is started and the next redraw shows the frame;
                // with no usable URL the player is hidden.
                if (listBean.getFirstFrame() != null) {
                    videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    videoplayer.setVisibility(View.VISIBLE);
                    videoplayer.thumbImageView.setImageBitmap(listBean.getFirstFrame());
                    videoplayer.setUp(listBean.getVideoUrl(), "", 1);
                } else {
                    if (listBean.getVideoUrl() != null && listBean.getVideoUrl().length() > 0 && !listBean.getVideoUrl().equalsIgnoreCase("null")) {
                        // The index is looked up in mDataList and not taken from position;
                        // MyThread reads it back in its constructor on this thread.
                        new MyThread(mBigLectureHallView, mDataList.indexOf(listBean)).start();
                    } else {
                        videoplayer.setVisibility(View.GONE);
                    }
                }
                holder.setOnClickListener(R.id.rela_content, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BigHallDetailActivity.class);
                        // The detail screen receives only the item id.
                        intent.putExtra("id", listBean.getId());
                        context.startActivity(intent);
                    }
                });
            }
        };

        // The wrapper adds the header as an extra first row, which is why mHandler notifies the
        // wrapper after list changes.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<LectureHallBean.JsonResultBean.ListBean>(commonAdapter);
        mHeaderAndFooterWrapper.addHeaderView(headerview);
        recycleview.setAdapter(mHeaderAndFooterWrapper);
        // Starts the first page-1 load through onRefresh, after the adapter is in place to receive
        // it.
        RefreshLayout.autoRefresh();
        addView(v);
    }

    /**
     * Builds a new formatter per call; a string that does not match the format is logged and gives
     * null instead of throwing.
     */
    public static Date getDateByFormat(String sDate, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = dateFormat.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将时间戳转化为友好的相对时间描述
     */
    public static String getfriendlyTime(Context context, Long time) {
        // A null time gives an empty string, which the adapter shows after the writer.
        if (time == null) return "";
        Date date = new Date();
        date.setTime(time);
        if (date == null) {
            return "Unknown"; //时间格式非法
        }
        String ftime = "";
        Calendar cal = Calendar.getInstance();

        String curDate = dateFormater2.get().format(cal.getTime());
        String paramDate = dateFormater2.get().format(date);

        // Both dates are compared as yyyy-MM-dd strings, so this branch covers any time on today's
        // calendar date.
        if (curDate.equals(paramDate)) {
            // Integer division truncates: 59 minutes gives 0 hours and uses the minute text, while
            // 90 minutes gives 1 hour.
            int hour = (int) ((cal.getTimeInMillis() - date.getTime()) / 3600000);
            if (hour == 0) {
                // A difference under one minute, including a later time on today's date, gives the
                // justnow text; for example, 5 minutes ahead gives -5, which is below 1.
                if ((cal.getTimeInMillis() - date.getTime()) / 60000 < 1)
                    ftime = context.getResources().getString(R.string.justnow);
                else
                    ftime = Math.max(
                            (cal.getTimeInMillis() - date.getTime()) / 60000,
                            1)
                            + context.getResources().getString(R.string.minuteago);
            } else
                ftime = hour + context.getResources().getString(R.string.hoursago);
            return ftime;
        }

        // Day counts come from whole 86,400,000 ms periods since the epoch, shifted by the local
        // zone offset so they follow calendar dates in the local zone. A days value of 0 is
        // handled by the hour and minute branch below.
        long paramDay = (date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) / 86400000;
        long curDay = (cal.getTimeInMillis() + TimeZone.getDefault().getOffset(cal.getTimeInMillis())) / 86400000;
        // For example, a time at 23:00 local yesterday seen at 01:00 local today gives curDay
        // minus paramDay of 1 and the yesterday text.
        int days = (int) (curDay - paramDay);

        if (days == 0) {
            int hour = (int) ((cal.getTimeInMillis() - date.getTime()) / 3600000);
            if (hour == 0)
                ftime = Math.max(
                        (cal.getTimeInMillis() - date.getTime()) / 60000,
                        1)
                        + context.getResources().getString(R.string.minuteago);
            else
                ftime = hour + context.getResources().getString(R.string.hoursago);
        } else if (days == 1) {
            ftime = context.getResources().getString(R.string.yestadayago);
        } else if (days == 2) {
            ftime = context.getResources().getString(R.string.yestaday2ago);
        } else if (days > 2 && days <= 10) {
            ftime = days + context.getResources().getString(R.string.daysago);
        } else if (days > 10) {
            ftime = dateFormater2.get().format(date);
        }
        return ftime;
    }


    /**
     * 使用ThreadLocal保证ＳｉｍｐｌｅＤａｔｅＦｏｒｍａｔ对象在多线程下正确运行
     */
    @SuppressLint("SimpleDateFormat")
    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Blocks on network access to the video, so it is called from MyThread and not from the main
     * thread. A null URL, or an IllegalArgumentException from the retriever, gives null, and the
     * retriever is released in every case where it was created.
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        if (videoUrl != null) {
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                //根据视频地址获取缩略图
                retriever.setDataSource(videoUrl, new HashMap());
                //获得第一帧图片
                bitmap = retriever.getFrameAtTime();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (java.io.IOException e) { // declared since API 29
                    e.printStackTrace();
                }
            }
            return bitmap;
        }
        return null;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Lets mHandler act on messages again; results that arrived while paused were dropped, not
     * queued.
     */
    @Override
    public void onResume() {
        recData = true;
    }

    @Override
    public void onPause() {
        recData = false;
    }


    //超时设置
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, getContext(), TAG, null, RefreshLayout, null);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    /**
     * Sends storeId, username, page and channelid, encoded under a data key, to the archive list
     * endpoint on a new thread; the result always comes back to handler as 1301 or 1302 with page
     * in arg1.
     */
    public void getTarData(final int channelid, final int page, final Handler handler) {
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                JSONObject json = new JSONObject();
                try {
                    json.put("storeId", App.areaId);
                    json.put("username", App.getUserName());
                    json.put("page", page);
                    json.put("channelid", channelid);
                    obj.put("data", Utils.encodeJsonParam(json));
                    String s = ServiceCore.doAppRequest("archive/getarchivelist", obj.toString());
                    // Reached only when doAppRequest returns; if it throws, the catch below sends
                    // 1302 without removing run.
                    myHandler.removeCallbacks(run);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString() + ",s:" + s);
                    LectureHallBean lectureHallBean = JSON.parseObject(s, LectureHallBean.class);
                    // Only code 0 counts as success; the bean and page travel in the message so
                    // mHandler can tell a refresh from a load-more.
                    if (lectureHallBean.getCode() == 0) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1301;
                        msg.obj = lectureHallBean;
                        msg.arg1 = page;
                        handler.sendMessage(msg);
                    } else {
                        // A non-zero code and any exception both send 1302, with the requested
                        // page in arg1.
                        handler.obtainMessage(1302, page, 0).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, whether from building the request, the server call or
                    // parsing, ends here and reports the page as failed.
                    handler.obtainMessage(1302, page, 0).sendToTarget();
                }
            }
        }).start();
    }

}
