/*
 * Builds a PIN entry from a hidden EditText that takes the keyboard input and a row of TextView
 * boxes that display it. The constructors build nothing; initStyle must run first, because every
 * other method dereferences editText or textViews. On each text change initDatas copies the
 * characters into the boxes, one per box. When the length reaches the box count, the listener gets
 * the text, focus is dropped and the keyboard is hidden. setFocus must be called again before
 * further input.
 */
package com.zalterel.Pesticides.widget.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PayPwdEditText extends RelativeLayout {

    private LinearLayout linearLayout;
    private TextView[] textViews;
    private EditText editText;
    /**
     * Defaults to 6 but initStyle replaces it with inputBoxCount; loops index textViews up to this
     * value, so both must agree.
     */
    private int pwdlength=6;
    private OnTextFinishListener onTextFinishListener;
    private Context context;

    public PayPwdEditText(Context context) {
        this(context,null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PayPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }
    public void initStyle(int backgroundId, int inputBoxCount, float dividerWidth, int dividerColor, int boxBackground, int textSize){
        // Set before initEdit because the EditText's LengthFilter reads it.
        this.pwdlength=inputBoxCount;
        initEdit(backgroundId);
        initShowInput(backgroundId,inputBoxCount,dividerWidth,dividerColor,boxBackground,textSize);
    }
    private void initEdit(int backgroundId) {
        editText = new EditText(context);


        editText.setBackgroundResource(backgroundId);
        editText.setCursorVisible(false);
        // Zero text size keeps the typed characters from showing under the boxes, which display
        // them instead.
        editText.setTextSize(0);
        editText.setInputType(EditorInfo.TYPE_CLASS_NUMBER|EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter caps input at pwdlength characters, so initDatas never indexes past the last
        // box.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdlength)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                Editable etable = editText.getText();
                Selection.setSelection(etable, etable.length());//将光标定位到文字最后

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initDatas(s);
                // Fires each time the length reaches pwdlength; closeFocus then makes the EditText
                // unfocusable, so input stops until setFocus is called.
                if(s.length()==pwdlength&&onTextFinishListener!=null){
                    onTextFinishListener.onFinish(s.toString().trim());
                    closeFocus(editText);
                }

            }



        });


        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        addView(editText,layoutParams);
    }

    public void initShowInput(int backgroundId, int inputBoxCount, float dividerWidth, int dividerColor, int boxBackground, int textSize) {
        linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(backgroundId);
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Added after the EditText, so the box row is drawn on top of it.
        addView(linearLayout);


        textViews = new TextView[inputBoxCount];
        TextView textView;
        // Zero width with weight 1 gives every box an equal share of the width; dividers of
        // dividerWidth dp go between boxes, e.g. 6 boxes get 5 dividers.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight=1;
        layoutParams.gravity=Gravity.CENTER;
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(dip2px( context,dividerWidth), LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < textViews.length; i++) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textViews[i] = textView;
            textViews[i].setTextSize(textSize);
            textViews[i].setTextColor(Color.BLACK);
            textViews[i].setInputType(EditorInfo.TYPE_CLASS_NUMBER|EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD);
            linearLayout.addView(textView,layoutParams);
            if (i<textViews.length-1){
                View v=new View(context);
                v.setBackgroundColor(Color.GRAY);
                linearLayout.addView(v,params);
            }

        }
    }
    //为 true 时以密码形式显示
    public void setShowPwd(boolean isHidden){
        int len=textViews.length;
        for (int i = 0; i < len; i++) {
            if(isHidden){
                textViews[i].setTransformationMethod(PasswordTransformationMethod.getInstance());
            }else{
                textViews[i].setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }

    }
    /**
     * Changes only the display boxes; the EditText that receives input keeps its own input type.
     */
    public void setInputType(int inputType){
        int len=textViews.length;
        for (int i = 0; i < len; i++) {
            textViews[i].setInputType(inputType);
        }
    }

    /**
     * setText("") also triggers the watcher, which clears the boxes; focus is not restored, so
     * call setFocus to resume input.
     */
    public void clearText() {
        editText.setText("");
        for (int i = 0; i < pwdlength; i++) {
            textViews[i].setText("");
        }

    }

    public void setOnTextFinishListener(PayPwdEditText.OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    /**
     * Boxes below the text length get the matching characters and the rest are emptied, e.g. with
     * 6 boxes and "123" the boxes read 1, 2, 3 and three blanks.
     */
    public void initDatas(Editable s) {
        if(s.length()>0){
            int length = s.length();

            for (int i = 0; i < pwdlength; i++) {
                if (i<length){
                    for (int j=0;j<length;j++){
                        textViews[j].setText(String.valueOf(s.charAt(j)));//设置对应位置点字符
                    }
                }else {
                    textViews[i].setText("");//清空其他输入框字符
                }

            }

        }else {
            for (int i = 0; i < pwdlength; i++) {
                textViews[i].setText("");
            }
        }

    }
    /**
     * Returns an empty string before initStyle has created the EditText.
     */
    public String getPwdText(){
        if(editText!=null){
            return editText.getText().toString().trim();
        }
        return "";
    }

    /**
     * 定义监听输入完成接口
     */
    public interface OnTextFinishListener {
        void onFinish(String text);
    }
    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 1 dp at density 2.75 gives
     * 3.25, which becomes 3.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale=context.getResources().getDisplayMetrics().density;
        return (int) (dpValue *scale+0.5f);
    }
    /**
     * Focusability is switched back on first because closeFocus turned it off after a completed
     * entry.
     */
    public void setFocus() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        showKeyBord(editText);
    }
    public void showKeyBord(View view){
        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view,InputMethodManager.SHOW_FORCED);
    }
    private void closeFocus(View v){
        v.clearFocus();
        // Left unfocusable so a touch cannot reopen input until setFocus runs.
        v.setFocusable(false);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
    }
}
