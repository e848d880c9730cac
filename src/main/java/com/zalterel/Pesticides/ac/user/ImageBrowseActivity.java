/*
 * Shows a swipeable pager of images, built by MyViewPagerAdapter from a list of strings, with a
 * "current/total" counter above it. Callers go through start(), which stores the list and the
 * starting index in static fields before launching, because onCreate reads them from there.
 * onSaveInstanceState copies both into the Bundle, and onCreate restores them when the activity is
 * recreated. Only onPageScrolled rewrites the counter as the user swipes, and onBack closes the
 * screen.
 */
package com.zalterel.Pesticides.ac.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.widget.MyViewPagerAdapter;
import com.zalterel.Pesticides.widget.dialog.animation.BounceEnter.BounceTopEnter;
import com.zalterel.Pesticides.widget.dialog.animation.SlideExit.SlideBottomExit;
import com.zalterel.Pesticides.widget.dialog.dialog.listener.OnBtnClickL;
import com.zalterel.Pesticides.widget.dialog.dialog.widget.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowseActivity extends Activity {
    private ViewPager search_viewpager;
    /**
     * Static so start() can hand data to the new instance without Intent extras; every instance
     * shares it, so a later start() replaces the list an existing instance reads.
     */
    private static List<String> imgs;
    private static int pos;
    private TextView tv_page;
    private BounceTopEnter mBasIn;
    private SlideBottomExit mBasOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a Bundle written by onSaveInstanceState with a non-null list has the "imgs" key;
        // otherwise the values left by start() are used.
        if (savedInstanceState != null && savedInstanceState.containsKey("imgs")) {
            imgs = savedInstanceState.getStringArrayList("imgs");
            pos = savedInstanceState.getInt("pos");
        }
        setContentView(R.layout.activity_image_browse);
        search_viewpager = (ViewPager) findViewById(R.id.imgs_viewpager);
        search_viewpager.setOffscreenPageLimit(2);
        tv_page = (TextView) findViewById(R.id.tv_page);
        // onCreate reads the static fields, so start() must have run first or they are restored
        // from the saved state above. The counter is
        // 1-based: pos 0 of 5 images shows "1/5".
        tv_page.setText(String.format("%s/%s", pos+1, imgs.size()));
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(this, imgs);
        search_viewpager.setAdapter(adapter);
        search_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // arg0 is the position reported during scrolling, shown 1-based like the first
                // text; onPageSelected is empty, so this is the only place the counter changes.
                tv_page.setText(String.format("%s/%s", arg0+1, imgs.size()));
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Set after the adapter is attached so the pager has pages to jump to; the counter already
        // shows pos from the earlier setText.
        search_viewpager.setCurrentItem(pos);

        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
    }

    /**
     * Builds a delete-confirmation dialog with cancel and confirm buttons, using the bounce-in and
     * slide-out animations created in onCreate, so it must run after onCreate; both button
     * listeners only dismiss the dialog.
     */
    private void MaterialDialogDefault() {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.content("确认要删除该图片吗？")
                .btnText("取消", "确定")
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imgs != null) {
            // Copied into an ArrayList because putStringArrayList takes that type; the pager's
            // current item replaces the start index, so a recreated screen reopens on the page
            // being viewed.
            outState.putStringArrayList("imgs", new ArrayList<String>(imgs));
            outState.putInt("pos", search_viewpager.getCurrentItem());
        }
    }

    public void onBack(View view){
        finish();
    }

    /**
     * The activity gets its list and index only from these statics, so it must be opened this way
     * rather than with a plain Intent; pos is a 0-based index into imgs.
     */
    public static void start(Context ctx, List<String> imgs, int pos){
        ImageBrowseActivity.imgs = imgs;
        ImageBrowseActivity.pos = pos;
        ctx.startActivity(new Intent(ctx, ImageBrowseActivity.class));
    }

}
