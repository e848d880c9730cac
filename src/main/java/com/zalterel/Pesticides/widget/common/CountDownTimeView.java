/*
 * Shows the time left until an end time as HH : MM : SS in three text views separated by two colon
 * labels. setEndTime stores the end time in epoch milliseconds and calls setTime, which measures
 * the remaining span, writes it out and posts message 0 to the handler one second later, so
 * setTime runs again every second while time remains. Once the span is no longer positive, it
 * writes zeros and posts message 1, which clears endTime. Detaching from the window does the same
 * and drops any pending tick. When a day or more remains, the display holds at 23:59:59.
 */
package com.zalterel.Pesticides.widget.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.util.LogUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.DecimalFormat;
import java.util.Calendar;

public class CountDownTimeView extends LinearLayout {
    TextView hTv;
    TextView mTv;
    TextView sTv;

    private static final String TAG = "CountDownTimeView";
    private long endTime;
    private long setTimeDefferent;

    public CountDownTimeView(Context context) {
        super(context);
        initView(context);
    }

    public CountDownTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setSetTimeDefferent(long setTimeDefferent) {
        this.setTimeDefferent = setTimeDefferent;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        setTime();
    }

    /**
     * A Handler built without a Looper argument binds to the Looper of the thread that constructs
     * the view, so the view must be created on a thread that has one, normally the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setTime();
                    break;
                case 1:
                    endTime = 0;
                    break;
            }
        }
    };
    /**
     * Pads each value to two digits: 5 becomes "05", and 12 stays "12".
     */
    DecimalFormat format = new DecimalFormat("00");

    private void setTime() {

        // This is zero or negative once the end time has passed, which selects the zero branch
        // below.
        long timeDefferent = endTime - System.currentTimeMillis();
        LogUtil.i(TAG, "setTime: " + timeDefferent);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeDefferent);
        int calHour = cal.get(Calendar.HOUR);
        int calMinute = cal.get(Calendar.MINUTE);
        int calSecond = cal.get(Calendar.SECOND);
        int calDay = cal.get(Calendar.DAY_OF_MONTH);

        // This is null once endTime is not after now. In that case every field is treated as
        // zero, so the display below shows zeros.
        int[] timeParts = dateDiff(System.currentTimeMillis(), endTime);
        if (timeParts == null) {
            timeParts = new int[4];
        }
        int day = timeParts[0];
        int hour = timeParts[1];
        int min = timeParts[2];
        int s = timeParts[3];

        // 超过一天时固定显示 23:59:59
        if (day > 0) {
            hour = 23;
            min = 59;
            s = 59;
        }

        // The one-second repost happens only in this branch, so the chain of ticks stops by itself
        // once no time remains.
        if (timeDefferent > 0) {
            hTv.setText(format.format(hour));
            mTv.setText(format.format(min));
            sTv.setText(format.format(s));
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            hTv.setText("00");
            mTv.setText("00");
            sTv.setText("00");
            // sendEmptyMessageAtTime takes an absolute uptime. Unless the device booted less than
            // a second ago, 1000 ms is already past, so message 1 is handled on the next pass of
            // the loop.
            handler.sendEmptyMessageAtTime(1, 1000);
        }
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);

        hTv = new TextView(getContext());
        mTv = new TextView(getContext());
        sTv = new TextView(getContext());
        hTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(36));
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(36));
        sTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(36));
        hTv.setTextColor(Color.parseColor("#FFFFFFFF"));
        mTv.setTextColor(Color.parseColor("#FFFFFFFF"));
        sTv.setTextColor(Color.parseColor("#FFFFFFFF"));
        hTv.setGravity(Gravity.CENTER);
        mTv.setGravity(Gravity.CENTER);
        sTv.setGravity(Gravity.CENTER);


        TextView gap1 = new TextView(getContext());
        gap1.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(36));
        gap1.setText(" : ");
        // Only the first colon gets left padding; the second gets padding on all sides.
        gap1.setPadding(AutoUtils.getPercentHeightSize(2), 0, 0, 0);
        addView(hTv);
        addView(gap1);
        addView(mTv);
        TextView gap2 = new TextView(getContext());
        gap2.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(36));
        gap2.setText(" : ");
        gap2.setPadding(AutoUtils.getPercentHeightSize(2), AutoUtils.getPercentHeightSize(2), AutoUtils.getPercentHeightSize(2), AutoUtils.getPercentHeightSize(2));
        addView(gap2);
        addView(sTv);
        hTv.setBackgroundResource(R.drawable.black_shape_2px);
        mTv.setBackgroundResource(R.drawable.black_shape_2px);
        sTv.setBackgroundResource(R.drawable.black_shape_2px);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Posting message 1 zeroes endTime, and removing message 0 cancels the pending tick, so
        // setTime does not keep running for a detached view.
        handler.sendEmptyMessage(1);
        handler.removeMessages(0);
    }


    /**
     * 计算两个时间之间相差的天、时、分、秒
     *
     * @param smdate 起始时间
     * @param bdate  结束时间
     * @return {天, 时, 分, 秒}，结束时间不晚于起始时间时返回 null
     */
    public static int[] dateDiff(long smdate, long bdate) {
        // Worked case: a span of 90,061,000 ms gives day 1. Then 90,061,000 / 3,600,000 = 25
        // hours, minus 24, gives 1. Next, 1,501 minutes minus 1,440 minus 60 gives 1. Finally,
        // 90,061 seconds minus 86,400, 3,600 and 60 gives 1, so the result is {1, 1, 1, 1}.
        if (bdate > smdate) {
            int[] t = new int[4];
            long diff = bdate - smdate;
            // 24*60*60*1000 = 86,400,000 still fits in an int; the later products are cast to long
            // so that larger multiples do not overflow.
            long day = diff / (24 * 60 * 60 * 1000);
            long hour = (diff / ((long) 60 * 60 * 1000) - day * (long) 24);
            long min = ((diff / (60 * 1000)) - day * (long) 24 * (long) 60 - hour * (long) 60);
            long s = (diff / 1000 - day * (long) 24 * (long) 60 * (long) 60 - hour * (long) 60 * (long) 60 - min * (long) 60);
            t[0] = (int) day;
            // t[1] and t[2] add and then subtract the same day and hour terms, so they equal hour
            // and min whenever those sums fit in an int.
            t[1] = (int) (day * (long) 24 + hour) - (int) (day * (long) 24);
            t[2] = (int) (day * (long) 24 * (long) 60 + hour * (long) 60 + min) - (int) (day * (long) 24 * (long) 60 + hour * (long) 60);
            t[3] = (int) s;
            return t;
        }
        return null;


    }


}
