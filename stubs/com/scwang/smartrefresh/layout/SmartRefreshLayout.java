// Stand-in for SmartRefreshLayout: a pull down past the top of its content starts a refresh, a pull
// up past the end starts a load-more; each calls its listener and lasts until finishRefresh /
// finishLoadMore. autoRefresh starts a refresh from code. No header or footer is drawn.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true, enableLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    private int[] primaryColorIds;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Colours of the header and footer (background, then text); kept, since none is drawn. */
    public SmartRefreshLayout setPrimaryColorsId(int... colorIds) {
        primaryColorIds = colorIds;
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    /** Starts a refresh as if the user had pulled; false when one is running or refresh is off. */
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) return false;
        start(RefreshState.Refreshing);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Goes back to None at once; the library first plays the header's closing animation,
        // passing through RefreshFinish.
        if (state == RefreshState.Refreshing) state = RefreshState.None;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) state = RefreshState.None;
        return this;
    }

    private void start(final RefreshState next) {
        // The state changes at once and the listener runs on the next main-loop turn; the
        // library's autoRefresh waits briefly and animates the header open first.
        state = next;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (next == RefreshState.Refreshing && refreshListener != null) refreshListener.onRefresh(SmartRefreshLayout.this);
                if (next == RefreshState.Loading && loadMoreListener != null) loadMoreListener.onLoadMore(SmartRefreshLayout.this);
            }
        });
    }

    private boolean canScroll(int direction) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content != null && content.canScrollVertically(direction);
    }

    private int pull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        // Any pull past the touch slop counts on release; the library needs the header or footer
        // dragged past its trigger height.
        if (dy > touchSlop && enableRefresh && !canScroll(-1)) return 1;
        if (dy < -touchSlop && enableLoadMore && !canScroll(1)) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return state == RefreshState.None && ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int pull = pull(ev);
                if (state == RefreshState.None && pull != 0) {
                    start(pull > 0 ? RefreshState.Refreshing : RefreshState.Loading);
                }
                return true;
            default:
                return true;
        }
    }
}
