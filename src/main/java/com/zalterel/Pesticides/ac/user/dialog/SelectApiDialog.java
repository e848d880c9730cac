/*
 * A bottom-anchored dialog that switches the server base URL between one fixed address and a test
 * address the user types in. It also gives a shortcut into the map location test screen. The
 * constructor reads ServiceCore.BASE_URL to mark the current choice. After that, the online row
 * and the text field each set baseUrlType and swap the two check marks. Nothing is stored until
 * the view with id cancel is clicked: it dismisses the dialog and writes either the fixed URL or
 * the typed text plus "nongzuoye/" into ServiceCore.BASE_URL.
 */
package com.zalterel.Pesticides.ac.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.maptest.MapLocationTestActvity;

public class SelectApiDialog extends Dialog {
    Activity ac;
    private LinearLayout selectOnline;
    private LinearLayout selectTest;
    private ImageView iv_test;
    private ImageView iv_online;
    private EditText ed_testApi;
    private TextView cancel;
    private LinearLayout select_pushTest;
    /**
     * Holds either "onLine" or "test". The constructor always sets it, so it is never null when
     * the cancel handler compares it.
     */
    private String baseUrlType;
    private ServiceCore serviceCore =new ServiceCore();
    private static final String TAG = "SelectApiDialog";

    public SelectApiDialog(@NonNull Activity ac, int themeResId) {
        super(ac, themeResId);
        this.ac = ac;
        setContentView(R.layout.dialog_select_api);
        cancel = findViewById(R.id.cancel);
        selectOnline = findViewById(R.id.select_online);
        selectTest = findViewById(R.id.select_test);
        iv_test = findViewById(R.id.iv_test);
        iv_online = findViewById(R.id.iv_online);
        ed_testApi = findViewById(R.id.ed_testApi);
        select_pushTest = findViewById(R.id.select_pushTest);

        //显示当前地址类型

       if(ServiceCore.BASE_URL.equals("https://service.example/api/")){
           iv_online.setVisibility(View.VISIBLE);
           baseUrlType = "onLine";
       }else{
           iv_test.setVisibility(View.VISIBLE);
           baseUrlType = "test";
           // Strips the path suffix so the field shows only the part before it: "X/nongzuoye/"
           // splits to ["X"], and element 0 is "X". The cancel handler appends the suffix again,
           // so an unedited field saves the same URL back.
           String currentBaseUrl = ServiceCore.BASE_URL.split("nongzuoye/")[0];
           Log.d(TAG, "currentBaseUrl: "+currentBaseUrl);
           ed_testApi.setText(currentBaseUrl);
       }
        //选择正式地址
        selectOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseUrlType = "onLine";
                iv_online.setVisibility(View.VISIBLE);
                iv_test.setVisibility(View.GONE);
            }
        });

        // This watcher is added after the prefill above, so that setText does not trigger it. Any
        // later edit selects the test address.
        ed_testApi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                baseUrlType = "test";
                iv_test.setVisibility(View.VISIBLE);
                iv_online.setVisibility(View.GONE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The choice is written to ServiceCore.BASE_URL, the same value the constructor
                // reads, so reopening the dialog marks this choice.
                if(baseUrlType.equals("onLine")){
                    //正式地址
                    serviceCore.BASE_URL = "https://service.example/api/";
                    ed_testApi.setText("");
                }else{
                    // Whitespace is trimmed before the suffix is added, so an empty field yields
                    // just "nongzuoye/".
                    serviceCore.BASE_URL = ed_testApi.getText().toString().trim()+"nongzuoye/";
                }
            }
        });

        select_pushTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到测试地图定位界面
                Intent intent = new Intent(ac, MapLocationTestActvity.class);
                ac.startActivity(intent);
            }
        });

        // 设置window属性
        android.view.WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Pins the dialog to the bottom of the screen, centred horizontally.
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(attributes);

    }


}
