/*
 * Wraps a RollPagerView that fills this layout, pages it automatically every 5000 ms with a 500 ms
 * transition, and shows one full-size image for each item of a list. setPageData picks one of five
 * private adapters by an int type and hands it the untyped data, which that adapter casts to its
 * own bean list. Each adapter builds an ImageView per page and loads the item's image with Glide;
 * the splash, home banner and normal adapters also attach a click action. The view must be
 * inflated with an Activity context, because the splash pages start another screen and finish the
 * host.
 */
package com.zalterel.Pesticides.widget.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.zalterel.Pesticides.Bean.AdvertiseBean;
import com.zalterel.Pesticides.Bean.AutoScolllerVpData;
import com.zalterel.Pesticides.Bean.GoodsDetail;
import com.zalterel.Pesticides.Bean.MainMessage;
import com.zalterel.Pesticides.ac.common.AdvertiseActivity;
import com.zalterel.Pesticides.util.CacheUtil;
import com.zalterel.Pesticides.util.StartUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播组件
 * 按类型设置不同的适配器：
 * 0，普通轮播
 * 1，首页Banner
 * 3，启动页
 * 4，广告页（无页号指示器）
 * 5，商品图片
 */
public class AutoScollerVp extends RelativeLayout {

    RollPagerView mVp;

    private Activity context;
    private int type;

    public AutoScollerVp(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Throws ClassCastException when the view is inflated with a context that is not an
        // Activity, such as an application context.
        this.context = (Activity) context;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mVp = new RollPagerView(context);
        mVp.setPlayDelay(5000);
        mVp.setAnimationDurtion(500);
        addView(mVp, lp);

    }

    /**
     * The caller must pass a List whose elements match the type: 0 takes the normal list beans, 1
     * home banner beans, 3 Integer drawable ids, 4 advertise beans and 5 goods image beans. The
     * casts are unchecked, so a wrong list only fails when getView reads an element, and a null
     * list fails in getCount. Type 2 and any other number leave the current adapter and hint view
     * unchanged.
     */
    public void setPageData(Object data, int type) {
        this.type = type;
        switch (type) {
            case 0:
                mVp.setHintView(new ColorPointHintView(getContext(), Color.GRAY, Color.WHITE));
                mVp.setAdapter(new TestNormalAdapter(data));
                break;

            case 1:
                mVp.setAdapter(new TestMainAdapter(data));
                mVp.setHintView(new ColorPointHintView(getContext(), Color.GRAY, Color.WHITE));
                break;
            case 2:
                break;
            case 4:
                mVp.setAdapter(new AdvertiseAdapter(data));
                // A null hint view removes the page indicator, so advertise pages show no dots.
                mVp.setHintView(null);
                break;
            case 5:
                mVp.setHintView(new ColorPointHintView(getContext(), Color.GRAY, Color.WHITE));
                mVp.setAdapter(new GroupBannerAdapter(data));
                break;
            case 3:
                mVp.setAdapter(new SplashAdapter(data));
                mVp.setHintView(new ColorPointHintView(getContext(), Color.GRAY, Color.WHITE));
                // Only splash pages get the extra 60 of bottom padding under the indicator.
                mVp.setHintPadding(0, 0, 0, 60);
                break;
        }
    }


    private class GroupBannerAdapter extends StaticPagerAdapter {
        public List<GoodsDetail.JsonResultBean.GoodsBean.GimgBean.ListBeanX> data;

        public GroupBannerAdapter(Object items) {
            data = (List<GoodsDetail.JsonResultBean.GoodsBean.GimgBean.ListBeanX>) items;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            // FIT_XY stretches whatever bitmap Glide delivers to the page bounds, after the center
            // crop set in the options below.
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            RequestOptions options = new RequestOptions();
            // DiskCacheStrategy.ALL keeps both the source data and the transformed bitmap on disk,
            // so paging back to an image does not fetch it again.
            options.centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(getContext())
                    .asBitmap()
                    .apply(options)
                    .load(data.get(position).getImg())
                    .into(view);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            return view;
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

    private class AdvertiseAdapter extends StaticPagerAdapter {
        List<AdvertiseBean.JsonResultBean.ListBean> data;

        public AdvertiseAdapter(Object items) {
            data = (List<AdvertiseBean.JsonResultBean.ListBean>) items;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // This adapter applies no RequestOptions, so Glide's default caching and
            // transformations apply to advertise images.
            Glide.with(getContext())
                    .load(data.get(position).getPicurl())
                    .into(view);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            return view;
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

    private class SplashAdapter extends StaticPagerAdapter {
        List<Integer> data = new ArrayList<>();


        public SplashAdapter(Object items) {
            // The passed list replaces the empty one created at the field. Each element goes to
            // Glide as an Integer, which Glide loads as a drawable resource id.
            data = (List<Integer>) items;
        }


        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(getContext())
                    .asBitmap()
                    .apply(options)
                    .load(data.get(position))
                    .into(view);

            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // position is the page index captured when this page was built, so each page's click
            // handler knows which page it belongs to.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 最后一页点击进入广告页，其余页翻到下一页
                    if (position == data.size() - 1) {
                        // With three pages only position 2 reaches here. The Started flag is
                        // written before the host Activity is finished, so it is saved even though
                        // this screen goes away.
                        CacheUtil.get(context).put("Started", true);
                        context.startActivity(new Intent(context, AdvertiseActivity.class));
                        context.finish();
                    } else {
                        // Moves the inner ViewPager and also passes the same index to
                        // RollPagerView's onPageSelected, so both are told of the manual jump.
                        mVp.getViewPager().setCurrentItem(position + 1);
                        mVp.onPageSelected(position + 1);
                    }
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }


    private class TestMainAdapter extends StaticPagerAdapter {
        public List<MainMessage.JsonResultBean.BannerBean.ListBeanXX> data;

        public TestMainAdapter(Object items) {
            data = (List<MainMessage.JsonResultBean.BannerBean.ListBeanXX>) items;
        }


        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(getContext())
                    .asBitmap()
                    .apply(options)
                    .load(data.get(position).getPicurl())
                    .into(view);

            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped item's redirect URL goes to StartUtil.toTarget with this view's
                    // context; what it opens is decided there.
                    StartUtil.toTarget(getContext(), data.get(position).getRedirecturl());
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

    private class TestNormalAdapter extends StaticPagerAdapter {
        public List<AutoScolllerVpData.JsonResultBean.ListBean> data;


        public TestNormalAdapter(Object items) {
            data = (List<AutoScolllerVpData.JsonResultBean.ListBean>) items;
        }


        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            // This bean exposes its image through getPicUrl, while the banner and advertise beans
            // use getPicurl.
            Glide.with(getContext())
                    .asBitmap()
                    .apply(options)
                    .load(data.get(position).getPicUrl())
                    .into(view);

            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same click rule as the home banner adapter: the item's redirect URL is
                    // handed to StartUtil.toTarget.
                    StartUtil.toTarget(getContext(), data.get(position).getRedirecturl());
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

}
