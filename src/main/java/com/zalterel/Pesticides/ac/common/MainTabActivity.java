/*
 * Hosts five tab pages in one container. Check changes on the RadioGroup call showPage, which
 * creates each BaseMainView on first selection, keeps it in mPages and swaps it in as the
 * container's only child. The activity's onResume and onPause go to the shown page, activity
 * results go to every page created so far, and onDestroy reaches each created page. Checking the
 * me tab while logged out opens LoginActivity for a result and re-checks the previous tab. A click
 * on the supply tab while it already shows opens that page's menu dialog.
 */
package com.zalterel.Pesticides.ac.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.zalterel.Pesticides.Bean.MainMessage;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.widget.common.ImageTextRadioButton;
import com.zalterel.Pesticides.widget.main_tab.BaseMainView;
import com.zalterel.Pesticides.widget.main_tab.CartView;
import com.zalterel.Pesticides.widget.main_tab.ClassView;
import com.zalterel.Pesticides.widget.main_tab.GongQiu3View;
import com.zalterel.Pesticides.widget.main_tab.MainView2;
import com.zalterel.Pesticides.widget.main_tab.Me2View;

/**
 * 主页：底部五个标签，依次为首页、分类、供求、购物车、我的。
 * The "toMain" extra names the tab to open, counted from 1 (1 main ... 5 me); absent means main.
 */
public class MainTabActivity extends BaseActivity {
    public ImageTextRadioButton mTab_main;
    public ImageTextRadioButton mTab_class;
    public ImageTextRadioButton mTab_message;
    public ImageTextRadioButton mTab_cart;
    public ImageTextRadioButton mTab_me;
    /** The centre tab's entry and image as the server's navigation names them (MainView sets them). */
    public boolean loadServert;
    public Bitmap centerBit, centerBit1;
    public MainMessage.JsonResultBean.NavigationBean.ListBeanXXXXXXXXXX center;
    private FrameLayout mContainer;
    /**
     * Slots follow the tab order of tabs and createPage; a slot stays null until its tab is first
     * shown.
     */
    private final BaseMainView[] mPages = new BaseMainView[5];
    /**
     * -1 until the first page is shown; code that indexes with it either checks for that or clamps
     * it with Math.max.
     */
    private int mCurrent = -1;
    private boolean mResumed;
    /** True once the board tab has been clicked while it shows. */
    private boolean mBoardShown;
    /** The request of LoginActivity opened by the me tab: the me page shows once the user is logged in. */
    private static final int REQUEST_LOGIN_FOR_ME = 5;

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_main_tab;
    }

    @Override
    public void initData() {
        mContainer = (FrameLayout) findViewById(R.id.main_container);
        mTab_main = (ImageTextRadioButton) findViewById(R.id.tab_main);
        mTab_class = (ImageTextRadioButton) findViewById(R.id.tab_class);
        mTab_message = (ImageTextRadioButton) findViewById(R.id.tab_message);
        mTab_cart = (ImageTextRadioButton) findViewById(R.id.tab_cart);
        mTab_me = (ImageTextRadioButton) findViewById(R.id.tab_me);
        final ImageTextRadioButton[] tabs = {mTab_main, mTab_class, mTab_message, mTab_cart, mTab_me};
        // 供求标签再次点击时打开发布菜单
        mTab_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBoardShown) {
                    ((GongQiu3View) mPages[2]).showMenuDialog();
                }
                // showPage clears the flag on each switch, so the click that brings the board up
                // only arms it, and a later click while it still shows opens the menu.
                mBoardShown = mCurrent == 2;
            }
        });
        ((RadioGroup) findViewById(R.id.main_tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < tabs.length; i++) {
                    if (tabs[i].getId() == checkedId && i == 4 && !loggedIn()) {
                        // 未登录时“我的”先去登录: with an entertype LoginActivity closes back to this screen
                        // (not a new main screen), and its result shows the me page once logged in.
                        startActivityForResult(new Intent(MainTabActivity.this, LoginActivity.class).putExtra("entertype", "main"), REQUEST_LOGIN_FOR_ME);
                        // Re-checking the shown tab reaches showPage with the current index and
                        // returns at once. If nothing is shown yet, as when toMain is 5 at start,
                        // mCurrent is -1 and the main tab opens instead.
                        tabs[Math.max(mCurrent, 0)].setChecked(true);
                    } else if (tabs[i].getId() == checkedId) {
                        showPage(i);
                    }
                }
            }
        });
        // Checking fires the listener above, so the first page is created and attached here.
        tabs[tabIndex(getIntent())].setChecked(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so a later getIntent sees the new extras.
        setIntent(intent);
        ((RadioGroup) findViewById(R.id.main_tabs)).check(new int[]{R.id.tab_main, R.id.tab_class,
                R.id.tab_message, R.id.tab_cart, R.id.tab_me}[tabIndex(intent)]);
    }

    /** Callers pass toMain as an int, one as a String. */
    private static int tabIndex(Intent intent) {
        Object toMain = intent.getExtras() == null ? null : intent.getExtras().get("toMain");
        // Example: toMain "3" or 3 gives tab 3 and index 2; absent gives 1 and index 0; 0 or 9
        // falls outside 1 to 5 and also gives 0; text that is not a number makes parseInt throw
        // NumberFormatException.
        int tab = toMain == null ? 1 : Integer.parseInt(String.valueOf(toMain));
        return tab >= 1 && tab <= 5 ? tab - 1 : 0;
    }

    private static boolean loggedIn() {
        return App.sUser != null && App.sUser.isLogin();
    }

    private void showPage(int index) {
        // Returning early keeps a re-check of the shown tab from pausing and resuming the same
        // page.
        if (index == mCurrent) {
            return;
        }
        if (mCurrent >= 0) {
            mPages[mCurrent].onPause();
        }
        // Created once and kept, so a page's views and state survive switching away and back.
        if (mPages[index] == null) {
            mPages[index] = createPage(index);
        }
        // Only one page is attached at a time; hidden pages stay in mPages, detached.
        mContainer.removeAllViews();
        mContainer.addView(mPages[index]);
        mCurrent = index;
        mBoardShown = false;
        // The pages load their content in onResume; before the activity's own onResume that call resumes it.
        if (mResumed) {
            mPages[index].onResume();
        }
    }

    private BaseMainView createPage(int index) {
        switch (index) {
            case 0:
                return new MainView2(this);
            case 1:
                return new ClassView(this);
            case 2:
                return new GongQiu3View(this);
            case 3:
                return new CartView(this);
            default:
                return new Me2View(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        if (mCurrent >= 0) {
            mPages[mCurrent].onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
        if (mCurrent >= 0) {
            mPages[mCurrent].onPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every created page gets the result, shown or not; a page never opened gets nothing.
        for (BaseMainView page : mPages) {
            if (page != null) {
                page.onActvityResult(requestCode, resultCode, data);
            }
        }
        if (requestCode == REQUEST_LOGIN_FOR_ME && loggedIn()) {
            // Checking the me tab now passes the login test and shows page 4.
            mTab_me.setChecked(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hidden pages are destroyed too, not just the shown one.
        for (BaseMainView page : mPages) {
            if (page != null) {
                page.onDestroy();
            }
        }
    }
}
