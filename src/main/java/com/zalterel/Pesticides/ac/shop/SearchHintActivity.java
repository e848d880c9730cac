/*
 * Search entry screen that shows hot search tags and a search box before the real search runs.
 * initData reads entertype from the intent (1 means supply/demand search, anything else means
 * goods search), sets the header label to match, and asks SearchActivity.getHotSearchTag to fetch
 * tags through mHandler. The reply arrives as message 5 in doHandlerMessage, which adds one
 * clickable tag view per tag to the flex layout. Tapping a tag opens SearchActivity with "hotTag".
 * The keyboard search action opens GongQiuSearchDetailActivity or SearchActivity with
 * "searchText". In both cases this screen then closes.
 */
package com.zalterel.Pesticides.ac.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuSearchDetailActivity;
import com.zalterel.Pesticides.widget.common.FlexBoxLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class SearchHintActivity extends BaseActivity {
    TextView tv_search;
    EditText edt_search;
    RelativeLayout rela_log;
    private FlexBoxLayout rec;
    private RelativeLayout hintlayout;
    private TextView searchhintdesc;
    private View headview;

    private int entertype;//1-供求搜索  其他-商品搜索

    /**
     * 数据刷新
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Passes every message to doHandlerMessage, so all handling stays in that one method.
            doHandlerMessage(msg);
        }

    };


    @Override
    public void doHandlerMessage(Message m) {
        super.doHandlerMessage(m);
        switch (m.what) {
            // 热门搜索标签返回
            case 5:
                // Message 5 is expected to carry a SearchActivity.HotTag as its object.
                SearchActivity.HotTag bean = (SearchActivity.HotTag) m.obj;
                // One tag view per list entry; views are added to the layout, which is never
                // cleared here.
                for (final SearchActivity.HotTag.JsonResultBean.ListBean bean1 : bean.getJsonResult().getList()) {
                    SearchActivity.ShopParaSlectItemView textView = new SearchActivity.ShopParaSlectItemView(SearchHintActivity.this);
                    textView.setText(bean1.getTagName());
                    //选择事件
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到搜索界面
                            Intent i = new Intent(SearchHintActivity.this, SearchActivity.class);
                            i.putExtra("hotTag", bean1.getTagName());
                            startActivity(i);
                            // Finishing here means Back from the search results skips this hint
                            // screen.
                            SearchHintActivity.this.finish();
                        }
                    });
                    rec.addView(textView);
                }
                break;
        }
    }


    @Override
    public void initData() {
        //热词搜索
        hintlayout = (RelativeLayout) findViewById(R.id.hint_layout);
        hintlayout.setVisibility(View.VISIBLE);
        rec = (FlexBoxLayout) findViewById(R.id.rec);
        searchhintdesc = (TextView) findViewById(R.id.search_hint_desc);
        headview = findViewById(R.id.headview);

        // If the extra is missing this falls back to -1, so the screen behaves as goods search.
        entertype = getIntent().getIntExtra("entertype", -1);

        edt_search = (EditText) headview.findViewById(R.id.edt_search);
        tv_search = (TextView) headview.findViewById(R.id.tv_search);
        headview.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        rela_log = (RelativeLayout) headview.findViewById(R.id.rela_log);

        if (entertype == 1) {
            tv_search.setText("搜索需求");
        } else {
            tv_search.setText("搜索商品");
        }

        edt_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides rela_log when the search box gains focus; it is not shown again when focus
                // is lost.
                if (hasFocus) {
                    rela_log.setVisibility(View.GONE);

                }
            }
        });
        //获取热门搜索
        SearchActivity.getHotSearchTag(mHandler);
        // Gaps between tags are scaled to the screen by AutoUtils and not fixed in pixels.
        rec.setHorizontalSpace(AutoUtils.getPercentWidthSize(30));
        rec.setVerticalSpace(AutoUtils.getPercentHeightSize(36));
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Used here to put away the soft keyboard before leaving the screen.
                    inputMethodManager.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    Intent intent;
                    if (entertype == 1) {
                        intent = new Intent(SearchHintActivity.this, GongQiuSearchDetailActivity.class);
                    } else {
                        intent = new Intent(SearchHintActivity.this, SearchActivity.class);
                    }
                    // The trimmed text is passed along even if it is empty.
                    intent.putExtra("searchText", edt_search.getText().toString().trim());
                    startActivity(intent);

                    finish();
                }
                // Returns false, so the search action is not marked as consumed.
                return false;
            }
        });
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_search_hint;
    }
}
