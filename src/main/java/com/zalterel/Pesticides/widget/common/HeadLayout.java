/*
 * Builds a header bar in code from XML attributes: an optional centred title, an optional search
 * box, and a back icon that is always added, each placed below the status bar area. The search box
 * is two views stacked in one box: a tappable placeholder with an icon and hint, shown first, and
 * a hidden EditText that replaces it on tap or through setHeadEtStr or setHeadEdt. While attached
 * to a window, the layout watches that EditText and forwards its full text to the
 * OnHeadViewListener. The same listener gets first say when the back icon is clicked; if it
 * declines, the hosting Activity finishes.
 */
package com.zalterel.Pesticides.widget.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.autolayout.utils.ScreenUtils;

/**
 * Implements TextWatcher itself so it can register and unregister itself on its own search field
 * as it attaches and detaches.
 */
public class HeadLayout extends RelativeLayout implements TextWatcher {

    ImageView mBackImg;

    TextView mTitleTv;
    /**
     * Null unless hasSearch was true; setHeadEtStr and setHeadEdt use it without a check, so they
     * need a header built with the search box.
     */
    EditText mSearchEt;
    /**
     * Placeholder that covers mSearchEt until it is tapped; also null without hasSearch.
     */
    DrawableCenterTextView tv;

    public ImageView getmBackImg() {
        return mBackImg;
    }

    public TextView getmTitleTv() {
        return mTitleTv;
    }

    public void setmOnHeadViewListener(OnHeadViewListener mOnHeadViewListener) {
        this.mOnHeadViewListener = mOnHeadViewListener;
    }

    /**
     * Optional; both callbacks check it for null, so leaving it unset means back finishes the
     * Activity and text changes go nowhere.
     */
    OnHeadViewListener mOnHeadViewListener;

    public HeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.headView);
        boolean hasSearch = ta.getBoolean(R.styleable.headView_hasSearch, false);
        boolean hasTitle = ta.getBoolean(R.styleable.headView_hasTitle, false);
        String position = ta.getString(R.styleable.headView_headPosition);
        String title = ta.getString(R.styleable.headView_headTitle);
        // Read as plain integers in design units, not as dimensions; they are turned into pixels
        // later through AutoUtils.
        int back_heigh = ta.getInteger(R.styleable.headView_back_heigh, 0);
        int back_width = ta.getInteger(R.styleable.headView_back_width, 0);
        String hint = ta.getString(R.styleable.headView_headHint);
        int backIconResId = ta.getResourceId(R.styleable.headView_backIcon, R.drawable.ly_2018040500000061);
        boolean hasBack = ta.getBoolean(R.styleable.headView_hasBack, false);
        int backGround = ta.getColor(R.styleable.headView_backGround, Color.WHITE);
        setBackgroundColor(backGround);
        // Only the exact value "left" is matched below, so a missing headPosition takes the
        // left-aligned branch and any other value takes the else branch.
        if (TextUtils.isEmpty(position)) {
            position = "left";
        }

        // Every attribute is read before this call, because a TypedArray must not be used after it
        // is recycled.
        ta.recycle();

        if (hasTitle) {
            mTitleTv = new TextView(getContext());
            // AutoUtils already returns screen pixels for a design size, so the text size is set
            // in PX units to avoid a second density scaling.
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(51));
            mTitleTv.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(CENTER_HORIZONTAL);
            // Adding the status bar height pushes the title below the status bar area at the top
            // of this view; the back icon uses the same margin so both line up.
            layoutParams.topMargin = ScreenUtils.getStatusBarHeight(getContext()) + AutoUtils.getPercentHeightSize(24);
            mTitleTv.setGravity(Gravity.CENTER);
            addView(mTitleTv, layoutParams);
            mTitleTv.setText(title);
        }

        if (hasSearch) {
            // Both search views are added with this one LayoutParams object, so they occupy
            // exactly the same box and the placeholder sits over the field.
            LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(AutoUtils.getPercentWidthSize(948), AutoUtils.getPercentHeightSize(90));
            mSearchEt = new EditText(getContext());
            // Search action key on the keyboard, and single-line text so Enter does not insert a
            // new line.
            mSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            mSearchEt.setInputType(InputType.TYPE_CLASS_TEXT);
            mSearchEt.setSingleLine(true);
            tv = new DrawableCenterTextView(getContext());
            tv.setGravity(Gravity.CENTER);
            // With "left" the hint and icon sit at the left edge; otherwise a fresh placeholder
            // with default gravity replaces the one just made.
            if (position.equals("left")) {
                tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            } else {
                tv = new DrawableCenterTextView(getContext());
            }

            mSearchEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(42));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(42));
            mSearchEt.setTextColor(Color.BLACK);
            mSearchEt.setHintTextColor(Color.parseColor("#FF999999"));
            tv.setHintTextColor(Color.parseColor("#FF999999"));
            // The hint goes only on the placeholder; the EditText gets its hint later from
            // setHeadEdt.
            if (TextUtils.isEmpty(hint) == false) {
                tv.setHint(hint);
            }
            mSearchEt.setCompoundDrawablePadding(AutoUtils.getPercentHeightSize(33));
            tv.setDrawablePadding(AutoUtils.getPercentHeightSize(33));
            mSearchEt.setPadding(AutoUtils.getPercentWidthSize(24), 0, 0, 0);
            tv.setPadding(AutoUtils.getPercentWidthSize(24), 0, 0, 0);
            // Hands the icon size in pixels for 48 by 45 design units to the placeholder, along
            // with the 33-unit gap set just above.
            tv.setScaleWidth(AutoUtils.getPercentWidthSize(48));
            tv.setScaleHeight(AutoUtils.getPercentHeightSize(45));
            tv.setDrawableLeft(getResources().getDrawable(R.drawable.ly_2018040500000032));
            layoutParams2.topMargin = AutoUtils.getPercentHeightSize(18) + ScreenUtils.getStatusBarHeight(getContext());
            // The 138-unit left margin clears the back icon, whose default box is 57 + 30 + 36 =
            // 123 units wide.
            layoutParams2.leftMargin = AutoUtils.getPercentWidthSize(138);


            mSearchEt.setBackgroundResource(R.drawable.white_shape_4px_stroke);
            tv.setBackgroundResource(R.drawable.white_shape_4px_stroke);

            // The field is added first and the placeholder second, so the placeholder is drawn on
            // top; the field is then hidden until it is needed.
            addView(mSearchEt, layoutParams2);
            addView(tv, layoutParams2);
            mSearchEt.setVisibility(GONE);
                    // Holds the placeholder instance that was actually added, so the click hides
                    // that exact view.
                    final DrawableCenterTextView clickedTv = tv;
                    // Tapping the placeholder swaps it for the real search field and opens the keyboard
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickedTv.setVisibility(GONE);
                            mSearchEt.setVisibility(VISIBLE);
                            mSearchEt.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(mSearchEt, 0);
                        }
                    });
        }
        LayoutParams layoutParams3 ;
        // Only back_heigh picks the branch, so back_width is ignored when back_heigh is 0. The
        // sums repeat the icon padding below (57 left, 30 right, 36 top and bottom) plus the image
        // size; e.g. back_width 20 and back_heigh 40 give a 107 by 112 unit box, while the default
        // is 123 by 61.
        if (back_heigh == 0) {
            layoutParams3 = new RelativeLayout.LayoutParams(AutoUtils.getPercentWidthSize(57 + 30 + 36), AutoUtils.getPercentHeightSize(61));

        }else {
            layoutParams3 = new RelativeLayout.LayoutParams(AutoUtils.getPercentWidthSize(57 + 30 + back_width), AutoUtils.getPercentHeightSize(36 + back_heigh + 36));

        }
        mBackImg = new ImageView(context);
        mBackImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The padding widens the tap area around the icon without enlarging the image itself.
        mBackImg.setPadding(AutoUtils.getPercentWidthSize(57), AutoUtils.getPercentHeightSize(36), AutoUtils.getPercentWidthSize(30), AutoUtils.getPercentHeightSize(36));
        mBackImg.setLayoutParams(new LayoutParams(100, 37));
        mBackImg.setImageResource(backIconResId);
        layoutParams3.topMargin = ScreenUtils.getStatusBarHeight(getContext()) + AutoUtils.getPercentHeightSize(24);
        addView(mBackImg, layoutParams3);
        mBackImg.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listener returning true handles back itself; false or no listener
                        // finishes the Activity, which requires the view's context to be an
                        // Activity for this cast.
                        if (mOnHeadViewListener != null && mOnHeadViewListener.onHeadBackBtnClick())
                            return;
                        ((Activity) getContext()).finish();
                    }
                }
        );
    }

    public EditText getmSearchEt() {
        return mSearchEt;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The watcher is removed on detach and added again on attach, so re-attaching does not
        // register it twice and a detached header stops forwarding text.
        super.onDetachedFromWindow();
        if (mSearchEt != null) {
            mSearchEt.removeTextChangedListener(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSearchEt != null) {
            mSearchEt.addTextChangedListener(this);
        }
    }

    Context context;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Sends the whole current text, not the changed range, on every edit, including the text
        // set by setHeadEtStr while attached.
        if (mOnHeadViewListener != null) {
            mOnHeadViewListener.onTextChanged(mSearchEt.getText().toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * mTitleTv exists only when hasTitle was set, so this needs a header built with a title.
     */
    public void setTitle(String str){
        mTitleTv.setText(str);
    }

    public TextView getTv() {
        return tv;
    }

    /**
     * Callbacks from the header: search text changes and back clicks.
     */
    public interface OnHeadViewListener {

        public void onTextChanged(String s);

        /**
         * Return true to consume the back click; false lets the header finish the Activity.
         */
        boolean onHeadBackBtnClick();
    }

    /**
     * Shows the real field in place of the placeholder and fills it; setText fires onTextChanged,
     * so the listener hears this text too.
     */
    public void setHeadEtStr(String str) {
        tv.setVisibility(GONE);
        mSearchEt.setVisibility(VISIBLE);
        mSearchEt.setText(str);
    }

    /**
     * Same swap as setHeadEtStr, but sets a hint instead of text and opens the keyboard through
     * the given Activity.
     */
    public void setHeadEdt(Activity activity, String str) {
        tv.setVisibility(GONE);
        mSearchEt.setVisibility(VISIBLE);
        mSearchEt.setHint(str);
        mSearchEt.setInputType(InputType.TYPE_CLASS_TEXT);
        showSoftInputFromWindow(activity, mSearchEt);
    }

    /**
     * Focus is made possible and requested first, because the input method manager shows the
     * keyboard for the view that holds focus.
     */
    public void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when that resource
     * is not found.
     */
    private double getStatusBarHeight(Context mcontext) {
        int result = 0;
        int resourceId = mcontext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mcontext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
