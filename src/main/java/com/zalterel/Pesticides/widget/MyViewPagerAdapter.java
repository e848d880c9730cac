/*
 * Pager adapter that shows one image page per URL string in the list. Pages are built when the
 * pager asks for them and removed when it drops them.
 */
package com.zalterel.Pesticides.widget;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.R;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
    Activity mContext;
    List<String> imgs;

    public MyViewPagerAdapter(Activity context, List<String> imgs) {
        this.mContext = context;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        return imgs.size();
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        (container).removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        String imgUrl = imgs.get(position);
        // Each page is a fresh inflate of img_browse; Glide loads the URL into its PhotoView
        // asynchronously, so the page is added before the image arrives.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.img_browse, null);
        PhotoView imageView =  itemView.findViewById(R.id.img_plan);
        Glide.with(mContext).load(imgs.get(position)).into(imageView);
        (container).addView(itemView);
        imageView.enable();
        // The page view itself serves as the key object; isViewFromObject matches it by identity
        // and destroyItem removes it from the container.
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
