/*
 * Wraps the app's adapter so every row is a Row that holds a menu behind the adapter's view, and
 * follows gestures in track, which both touch entry points call. A horizontal drag past the touch
 * slop on a swipeable row becomes a swipe: the row's content follows the finger, clamped to the
 * menu width. On release the row snaps open when more than half the menu is shown and closed
 * otherwise. At most one row is kept as mOpenRow, and touching down on another row closes it at
 * once.
 */
package com.zalterel.Pesticides.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose rows can be dragged sideways to reveal a menu of buttons built by the
 * SwipeMenuCreator. A tap on a button reports row position, menu and button index to the
 * OnMenuItemClickListener; the row closes again unless the listener returns true. Direction 1
 * (DIRECTION_LEFT) drags the row left and shows the menu on the right, -1 the other way round.
 */
public class SwipeMenuListView extends ListView {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * The open offset has the opposite sign of this value: 1 opens to a negative translation, -1
     * to a positive one.
     */
    private int mDirection = DIRECTION_LEFT;
    private SwipeMenuCreator mCreator;
    private OnMenuItemClickListener mListener;
    /**
     * The app's adapter; the ListView itself only sees the Wrapper.
     */
    private ListAdapter mInner;
    private final int mSlop;
    /**
     * Finger position at ACTION_DOWN and the row content's translation at that moment, so a drag
     * continues from a row that is already open.
     */
    private float mDownX, mDownY, mDownOffset;
    private Row mTouchRow, mOpenRow;
    /**
     * True from the move that passes the slop until the finger lifts or the gesture is cancelled.
     */
    private boolean mSwiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeDirection(int direction) {
        mDirection = direction;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mInner = adapter;
        // A null adapter is passed on unwrapped.
        super.setAdapter(adapter == null ? null : new Wrapper());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        // Once a swipe is under way, the list takes the events from its children, so the row's own
        // views stop getting the drag.
        return mSwiping || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasSwiping = mSwiping;
        track(ev);
        // While swiping, the ListView's own scrolling and click handling get no events.
        if (mSwiping || wasSwiping) {
            // When the swipe began on this event, the ListView may already be tracking the
            // gesture, so it is sent a cancel first; the cancel is a copy of the event and is
            // recycled afterwards.
            if (!wasSwiping) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                // A touch point outside any row gives no touched row, so no swipe can start.
                int position = pointToPosition((int) mDownX, (int) mDownY);
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                mTouchRow = child instanceof Row ? (Row) child : null;
                // Any other open row snaps shut without animation as soon as a new touch lands
                // elsewhere.
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    mOpenRow.setOffset(0);
                    mOpenRow = null;
                }
                mDownOffset = mTouchRow == null ? 0 : mTouchRow.mContent.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A swipe starts only when the horizontal distance passes the slop and exceeds the
                // vertical distance; otherwise the list scrolls as usual.
                if (!mSwiping && mTouchRow != null && mTouchRow.swipeable()
                        && Math.abs(dx) > mSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    // Stops the parent views from taking over the drag while the row follows the
                    // finger.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mSwiping) {
                    // Example: with DIRECTION_LEFT and a 200 px menu, dragging a closed row by dx
                    // = -130 sets the offset to -130; a drag of -300 is clamped to -200.
                    mTouchRow.setOffset(mDownOffset + dx);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    // Continuing the example, |-130| > 100 opens the row to -200, while -80 would
                    // close it.
                    boolean open = Math.abs(mTouchRow.mContent.getTranslationX()) > mTouchRow.mMenu.getWidth() / 2f;
                    mTouchRow.animateOpen(open);
                    mOpenRow = open ? mTouchRow : null;
                    mSwiping = false;
                }
                break;
            default:
                break;
        }
    }

    /** One list row: the menu buttons underneath, the adapter's row view on top. */
    private class Row extends FrameLayout {
        final LinearLayout mMenu;
        final SwipeMenu mSwipeMenu;
        View mContent;
        int mPosition;

        /**
         * The menu is created once per Row from the creator, without regard to position, so a
         * recycled Row keeps its buttons.
         */
        Row(Context context) {
            super(context);
            mSwipeMenu = new SwipeMenu(context);
            if (mCreator != null) {
                mCreator.create(mSwipeMenu);
            }
            mMenu = new LinearLayout(context);
            for (int i = 0; i < mSwipeMenu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = mSwipeMenu.getMenuItems().get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.background);
                button.setText(item.title);
                if (item.titleSize > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                }
                button.setTextColor(item.titleColor);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mPosition is the row's latest bound position, so the listener gets the
                        // current item even after recycling. The row closes unless the listener
                        // returns true.
                        boolean keep = mListener != null && mListener.onMenuItemClick(mPosition, mSwipeMenu, index);
                        if (!keep) {
                            animateOpen(false);
                            if (mOpenRow == Row.this) {
                                mOpenRow = null;
                            }
                        }
                    }
                });
                mMenu.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The menu sits on the side the content moves away from, which is the right side for
            // DIRECTION_LEFT.
            int gravity = mDirection == DIRECTION_LEFT ? Gravity.END : Gravity.START;
            addView(mMenu, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        }

        void bind(View content, int position) {
            mPosition = position;
            // When the inner adapter reused the old view, it stays in place; a new view replaces
            // it.
            if (content != mContent) {
                if (mContent != null) {
                    removeView(mContent);
                }
                mContent = content;
                addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A recycled row may be open or in mid-animation; both are reset so it starts closed.
            mContent.animate().cancel();
            setOffset(0);
        }

        boolean swipeable() {
            // A row with no buttons never swipes; adapters that do not extend BaseSwipListAdapter
            // allow every row.
            return !mSwipeMenu.getMenuItems().isEmpty() && (!(mInner instanceof BaseSwipListAdapter)
                    || ((BaseSwipListAdapter) mInner).getSwipEnableByPosition(mPosition));
        }

        void setOffset(float offset) {
            float width = mMenu.getWidth();
            float clamped = mDirection == DIRECTION_LEFT ? Math.max(-width, Math.min(0, offset))
                    : Math.max(0, Math.min(width, offset));
            mContent.setTranslationX(clamped);
            // The menu is hidden whenever the content fully covers its place.
            mMenu.setVisibility(clamped == 0 ? INVISIBLE : VISIBLE);
        }

        void animateOpen(final boolean open) {
            // Made visible first so the menu shows while the content slides; a closing animation
            // hides it again only when the animation ends.
            mMenu.setVisibility(VISIBLE);
            // For a menu 200 px wide, DIRECTION_LEFT opens to -200 and DIRECTION_RIGHT to 200.
            float target = open ? -mDirection * mMenu.getWidth() : 0;
            mContent.animate().translationX(target).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (!open) {
                        mMenu.setVisibility(INVISIBLE);
                    }
                }
            }).start();
        }
    }

    /** Wraps every row of the app's adapter in a Row; data changes pass straight through. */
    private class Wrapper extends BaseAdapter {
        @Override
        public int getCount() {
            return mInner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mInner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mInner.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            // View types pass through so the list recycles each Row only for rows of the same
            // inner type.
            return mInner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mInner.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            // The Row's current content is offered to the inner adapter as its convertView, so the
            // app's own recycling still works.
            row.bind(mInner.getView(position, row.mContent, row), position);
            return row;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the inner adapter, so its notifyDataSetChanged refreshes the list
            // directly.
            mInner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mInner.unregisterDataSetObserver(observer);
        }
    }
}
