/*
 * Builds a popup window around an inflated layout and places it next to an anchor view. The
 * constructor inflates the layout and lets the subclass wire it up through initView and initEvent.
 * It then wraps the layout in a focusable PopupWindow and applies initWindow. LayoutGravity packs
 * one horizontal and one vertical placement flag into a single int and turns them into x and y
 * offsets, which showBashOfAnchor adds to its own before calling showAsDropDown. The other show,
 * dismiss and listener methods pass straight through to the wrapped window.
 */
package com.zalterel.Pesticides.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class CommonPopwinow {
    protected Context context;
    protected PopupWindow mInstance;
    protected View contentView;

    public CommonPopwinow(Context context, int resId, int width, int height) {
        this.context = context;
        // Inflated with no parent, so the layout_ attributes on the resource's root are ignored,
        // and the popup's size comes from the width and height given to the PopupWindow.
        contentView = LayoutInflater.from(context).inflate(resId, null, false);

        // These run inside the superclass constructor, before mInstance exists and before any
        // subclass field initializers have run, so implementations may rely only on context and
        // contentView.
        initView();
        initEvent();

        //初始化PopuWindow
        mInstance = new PopupWindow(contentView,width,height,true);
        // Runs once the window exists; a subclass may override it to change these defaults and
        // call super to keep them.
        initWindow();
    }

    protected abstract void initView();
    protected abstract void initEvent();

    /**
     * A transparent background together with outside touchability lets a tap outside the popup
     * close it, while setTouchable keeps the content itself clickable.
     */
    protected void initWindow() {
        mInstance.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mInstance.setOutsideTouchable(true);
        mInstance.setTouchable(true);
    }

    public View getContentView(){
        return contentView;
    }

    public PopupWindow getPopupWindow(){
        return mInstance;
    }

    /**
     * 按 gravity 相对依靠的 view 定位显示
     *
     * @param anchorView 依靠的 view
     * @param gravity    所处位置
     * @param offsetX    额外的横向偏移
     * @param offsetY    额外的纵向偏移
     */
    public void showBashOfAnchor(View anchorView, final LayoutGravity gravity, int offsetX, int offsetY) {
        // For example, CENTER_HORI with an anchor 100 px wide and a popup 60 px wide gives 20, and
        // an extra offsetX of 5 makes it 25.
        int[] offsets = gravity.getOffset(anchorView, mInstance);
        mInstance.showAsDropDown(anchorView, offsets[0] + offsetX, offsets[1] + offsetY);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        mInstance.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAtLocation(View parent, int gravity, int x, int y){
        mInstance.showAtLocation(parent, gravity, x, y);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener){
        mInstance.setOnDismissListener(onDismissListener);
    }

    public void dismiss() {
        mInstance.dismiss();
    }

    /**
     * Holds one horizontal flag (ALIGN_LEFT, ALIGN_RIGHT, TO_LEFT, TO_RIGHT, CENTER_HORI, whose
     * bits sum to 341) and one vertical flag (the other five, summing to 682), combined with
     * bitwise or.
     */
    public static class LayoutGravity {
        public static final int ALIGN_LEFT = 1;
        public static final int ALIGN_ABOVE = 2;
        public static final int ALIGN_RIGHT = 4;
        public static final int ALIGN_BOTTOM = 8;
        public static final int TO_LEFT = 16;
        public static final int TO_ABOVE = 32;
        public static final int TO_RIGHT = 64;
        public static final int TO_BOTTOM = 128;
        public static final int CENTER_HORI = 256;
        public static final int CENTER_VERT = 512;

        private int layoutGravity;

        public LayoutGravity(int layoutGravity) {
            this.layoutGravity = layoutGravity;
        }

        public int getLayoutGravity() {
            return layoutGravity;
        }

        public void setLayoutGravity(int layoutGravity) {
            this.layoutGravity = layoutGravity;
        }

        public void setHoriGravity(int horiGravity) {
            // 682 is the sum of the vertical flags, so this clears every horizontal bit and keeps
            // the vertical one before the new horizontal flag is or-ed in.
            layoutGravity &= 682;
            layoutGravity |= horiGravity;
        }

        public void setVertGravity(int vertGravity) {
            // 341 is the sum of the horizontal flags, so only the vertical bits are cleared here.
            layoutGravity &= 341;
            layoutGravity |= vertGravity;
        }

        /**
         * True when any bit of type is set, so a type with several bits matches if just one of
         * them is present.
         */
        public boolean isParamFit(int type) {
            return (layoutGravity & type) > 0;
        }

        public int getHoriParam() {
            // If several horizontal bits are set, the first one in this order wins; with none set,
            // the popup aligns left.
            int[] horiParams = {ALIGN_LEFT, ALIGN_RIGHT, TO_LEFT, TO_RIGHT, CENTER_HORI};
            for (int horiParam : horiParams) {
                if (isParamFit(horiParam)) {
                    return horiParam;
                }
            }
            return ALIGN_LEFT;
        }

        public int getVertParam() {
            // Same scan for the vertical bits; with none set, the popup goes below the anchor,
            // which is where showAsDropDown puts it by default.
            int[] vertParams = {ALIGN_ABOVE, ALIGN_BOTTOM, TO_ABOVE, TO_BOTTOM, CENTER_VERT};
            for (int vertParam : vertParams) {
                if (isParamFit(vertParam)) {
                    return vertParam;
                }
            }
            return TO_BOTTOM;
        }

        public int[] getOffset(View anchorView, PopupWindow window) {
            int anchorWidth = anchorView.getWidth();
            int anchorHeight = anchorView.getHeight();
            int contentViewWidth = window.getWidth();
            int contentViewHeight = window.getHeight();

            View contentView = window.getContentView();
            // A window size that is not positive, such as a wrap-content value, falls back to the
            // content view's current size, which stays zero until the view has been laid out.
            contentViewWidth = contentViewWidth > 0 ? contentViewWidth : contentView.getWidth();
            contentViewHeight = contentViewHeight > 0 ? contentViewHeight : contentView.getHeight();

            int offsetX;
            // All offsets are measured from the anchor's bottom-left corner, where showAsDropDown
            // puts the popup's top-left corner.
            switch (getHoriParam()) {
                case ALIGN_LEFT:
                    offsetX = 0;
                    break;
                case ALIGN_RIGHT:
                    offsetX = anchorWidth - contentViewWidth;
                    break;
                case TO_LEFT:
                    offsetX = -contentViewWidth;
                    break;
                case TO_RIGHT:
                    offsetX = anchorWidth;
                    break;
                case CENTER_HORI:
                    offsetX = (anchorWidth - contentViewWidth) / 2;
                    break;
                default:
                    offsetX = 0;
                    break;
            }

            int offsetY;
            switch (getVertParam()) {
                case ALIGN_ABOVE:
                    // Moves the popup up by the anchor's height so its top lines up with the
                    // anchor's top.
                    offsetY = -anchorHeight;
                    break;
                case ALIGN_BOTTOM:
                    // Moves the popup up by its own height so its bottom lines up with the
                    // anchor's bottom.
                    offsetY = -contentViewHeight;
                    break;
                case TO_ABOVE:
                    offsetY = -anchorHeight - contentViewHeight;
                    break;
                case TO_BOTTOM:
                    offsetY = 0;
                    break;
                case CENTER_VERT:
                    // Puts the popup's center on the anchor's center: an anchor 40 high and a
                    // popup 100 high give (-100 - 40) / 2 = -70.
                    offsetY = (-contentViewHeight - anchorHeight) / 2;
                    break;
                default:
                    offsetY = 0;
                    break;
            }
            return new int[]{offsetX, offsetY};
        }
    }
}
