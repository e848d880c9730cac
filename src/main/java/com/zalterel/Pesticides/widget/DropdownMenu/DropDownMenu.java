/*
 * Builds its whole view tree in code. The constructor stacks the tab row, a hidden hot-item strip,
 * a 1-pixel line and a container that takes the rest of the height; setDropDownMenu fills them
 * later. The container layers the caller's content, a dim mask and one frame holding every popup,
 * in that drawing order, so an open popup lies over the mask and the mask over the content.
 * mOpenTab is the state shared by the tab clicks, openMenu, closeMenu and highlightTabs. No tabs
 * or hot items appear until setDropDownMenu has run.
 */
package com.zalterel.Pesticides.widget.DropdownMenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.Bean.ItemBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuListActivity;

import java.util.List;

/**
 * Filter bar over a content view. A row of tabs (with dividers between them, so tab i is child 2i
 * of the tab row) opens the matching popup view over the content; tapping the open tab again or
 * the dimmed area closes it. Under the tabs an optional row of "hot" items toggles one item at a
 * time and reports it to OnSelectHotListener.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout mTabRow;
    private final HorizontalScrollView mHotScroll;
    private final LinearLayout mHotRow;
    private final FrameLayout mContainer;
    private final View mMask;
    private final FrameLayout mPopups;
    /**
     * Held by reference: chip taps and notiHotTab change the check flags of the caller's own
     * ItemBean objects in place.
     */
    private List<ItemBean> mHotTabs;
    private GongQiuListActivity.OnSelectHotListener mHotListener;
    /**
     * Index of the open tab (not its child index in the tab row); -1 means no menu is open.
     */
    private int mOpenTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Density turns dp into pixels; at density 2.0 the tab row is 88 px high.
        float d = getResources().getDisplayMetrics().density;
        mTabRow = new LinearLayout(context);
        mTabRow.setBackgroundColor(Color.WHITE);
        addView(mTabRow, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * d)));
        mHotScroll = new HorizontalScrollView(context);
        mHotScroll.setHorizontalScrollBarEnabled(false);
        mHotRow = new LinearLayout(context);
        mHotScroll.addView(mHotRow);
        // Stays hidden until refreshHotTabs finds at least one hot item.
        mHotScroll.setVisibility(GONE);
        addView(mHotScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.bgcolor4));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        mContainer = new FrameLayout(context);
        // Height 0 with weight 1 lets the container take whatever height the tab row, hot strip
        // and line leave over.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mMask = new View(context);
        mMask.setBackgroundColor(getResources().getColor(R.color.mask_color));
        // The mask is clickable, so while it is shown it takes taps meant for the content below
        // and closes the open menu.
        mMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // The popup frame is only placed in the container by setDropDownMenu.
        mPopups = new FrameLayout(context);
    }

    public void setDropDownMenu(List<String> tabTexts, List<ItemBean> hotTabs, List<View> popupViews,
                                View contentView, GongQiuListActivity.OnSelectHotListener listener) {
        mHotTabs = hotTabs;
        mHotListener = listener;
        // The tab row is rebuilt from scratch, so this method can be called again with new tabs.
        mTabRow.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(getResources().getColor(R.color.bgcolor4));
                LayoutParams lp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                // The margins come from the fixed row height set in the constructor, a quarter at
                // top and bottom, so the divider covers the middle half: with an 88 px row the
                // margins are 22 px and the line is 44 px long.
                lp.topMargin = lp.bottomMargin = mTabRow.getLayoutParams().height / 4;
                mTabRow.addView(divider, lp);
            }
            // A final copy of the tab index is captured by the listener; this is the index of the
            // tab, not of its child view.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setText(tabTexts.get(i));
            tab.setTextColor(getResources().getColor(R.color.textcolor1));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already open closes it; tapping any other tab
                    // switches straight to that tab's popup.
                    if (mOpenTab == index) {
                        closeMenu();
                    } else {
                        openMenu(index);
                    }
                }
            });
            mTabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Both frames are emptied so repeated calls don't stack old content, masks or popups.
        mContainer.removeAllViews();
        mPopups.removeAllViews();
        // A view that still has a parent cannot be added elsewhere (addView throws
        // IllegalStateException), so the content view, and each popup below, is detached first.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The order of these three addView calls sets the stacking: content at the bottom, mask in
        // the middle, popups on top.
        mContainer.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContainer.addView(mMask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContainer.addView(mPopups, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (View popup : popupViews) {
            if (popup.getParent() != null) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            // Popups are matched to tabs only by list order: the i-th popup belongs to tab i.
            mPopups.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refreshHotTabs();
        // Ends in the closed state: mOpenTab is -1, the mask and popups are hidden, and every tab
        // gets the normal colour.
        closeMenu();
    }

    /** Tab texts sit at even child indices of the tab row (0, 2, 4...) between the dividers. */
    public void setTabText(int index, String text) {
        View child = mTabRow.getChildAt(index);
        if (child instanceof TextView) {
            ((TextView) child).setText(text);
        }
    }

    public void closeMenu() {
        mOpenTab = -1;
        mMask.setVisibility(GONE);
        mPopups.setVisibility(GONE);
        highlightTabs();
    }

    /** Checks the hot item with the same name as bean and unchecks the others. */
    public void notiHotTab(ItemBean bean) {
        if (mHotTabs == null) {
            return;
        }
        for (ItemBean hot : mHotTabs) {
            // Items match only by an equal, non-null name, so an item with a null name is always
            // unchecked. If two hot items share a name, both end up checked. bean itself must not
            // be null, because getName is called on it.
            hot.setCheck(hot.getName() != null && hot.getName().equals(bean.getName()));
        }
        refreshHotTabs();
    }

    private void openMenu(int index) {
        mOpenTab = index;
        for (int i = 0; i < mPopups.getChildCount(); i++) {
            // Only the popup at the tab's index is made visible; the others are set to GONE.
            mPopups.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        // When the tab has no popup (for example tab 2 with only two popups), the frame stays
        // hidden but the mask still dims the content.
        mPopups.setVisibility(index < mPopups.getChildCount() ? VISIBLE : GONE);
        mMask.setVisibility(VISIBLE);
        highlightTabs();
    }

    private void highlightTabs() {
        // Steps by 2 to skip the dividers, so every visited child is a tab TextView. i / 2 turns
        // the child index back into a tab index: child 4 is tab 2.
        for (int i = 0; i < mTabRow.getChildCount(); i += 2) {
            ((TextView) mTabRow.getChildAt(i)).setTextColor(getResources().getColor(
                    i / 2 == mOpenTab ? R.color.drop_down_selected : R.color.textcolor1));
        }
    }

    private void refreshHotTabs() {
        // Chips are rebuilt on every call, so their colours always follow the current isCheck
        // flags.
        mHotRow.removeAllViews();
        boolean any = mHotTabs != null && !mHotTabs.isEmpty();
        mHotScroll.setVisibility(any ? VISIBLE : GONE);
        if (!any) {
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        for (final ItemBean item : mHotTabs) {
            TextView chip = new TextView(getContext());
            chip.setText(item.getName());
            chip.setPadding((int) (12 * d), (int) (6 * d), (int) (12 * d), (int) (6 * d));
            chip.setTextColor(getResources().getColor(item.isCheck() ? R.color.white : R.color.textcolor3));
            chip.setBackgroundColor(getResources().getColor(item.isCheck() ? R.color.colorPrimary : R.color.bgcolor9));
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is read before all flags are cleared. Tapping the checked chip
                    // therefore leaves nothing checked, yet the listener still receives that item,
                    // now with isCheck false.
                    boolean check = !item.isCheck();
                    for (ItemBean other : mHotTabs) {
                        other.setCheck(false);
                    }
                    item.setCheck(check);
                    refreshHotTabs();
                    if (mHotListener != null) {
                        mHotListener.onSelectHot(item);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Each chip gets 6 dp on its left, top and bottom but none on the right, so the gaps
            // between chips are 6 dp.
            lp.setMargins((int) (6 * d), (int) (6 * d), 0, (int) (6 * d));
            mHotRow.addView(chip, lp);
        }
    }
}
