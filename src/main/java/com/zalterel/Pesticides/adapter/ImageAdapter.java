/*
 * Pager adapter that shows a list of bitmaps over a page count chosen by the caller, which may be
 * larger than the number of bitmaps. Positions wrap by modulo, so a count of 6 over 3 bitmaps
 * shows each bitmap twice. Each page is inflated fresh, added to the container and returned as its
 * own key, which isViewFromObject matches by identity and destroyItem removes.
 */
package com.zalterel.Pesticides.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * The empty list is replaced by the constructor's list, so the initializer only matters before
     * construction finishes.
     */
    List<Bitmap> images=new ArrayList<>();
    List<View> circleViews=new ArrayList<>();
    int count;
    public ImageAdapter(Context context,List<Bitmap> images,int count) {
        this.mContext=context;
        this.images=images;
        this.count=count;
    }
    /**
     * 返回要滑动的view条数
     */
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view==object;
    }

    /**
     *要显示的view，相当于ListView的getView()
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) throws ArithmeticException{
        LogUtil.i("ExchangeGoodsBean","images.size():"+images.size());

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_adapter, null, false);
        // The bitmap is set only when the inflated root is itself an ImageView. An empty images
        // list makes the modulo divide by zero and throw ArithmeticException.
        if (view instanceof ImageView){
            ((ImageView) view).setImageBitmap(images.get(position%images.size()));
        }
        container.addView(view);
        return view;
    }


    /**
     *释放要滑动的view
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) throws ArithmeticException{
        // The key returned by instantiateItem is the page view, so it can be cast back and removed
        // directly.
        container.removeView((View)object);
    }
}
