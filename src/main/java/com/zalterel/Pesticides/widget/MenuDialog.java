/*
 * Bottom dialog that lets the user pick one sub-category from grouped data. Each ListBeanX group
 * becomes a row showing its name above a four-column grid of its ListBean entries, each styled by
 * its check flag. Tapping an entry rewrites the check flags in its group and redraws that grid. It
 * then hands the entry's id as a string to OnResultListener and closes the dialog.
 */
package com.zalterel.Pesticides.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.Bean.ShopClass;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.widget.dialog.dialog.widget.base.BottomBaseDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MenuDialog extends BottomBaseDialog<MenuDialog> {

    private BaseActivity context;
    LayoutInflater inflater;
    RecyclerView recy_source;
    CommonAdapter sourceAdapter;
    /**
     * The beans are used as given, so check flags changed by a tap stay on the caller's objects
     * and show up again if the same list is shown later.
     */
    List<ShopClass.JsonResultBean.ListBeanX> mDataList;
    OnResultListener mOnResultListener;
    View view;

    public MenuDialog(BaseActivity context, List<ShopClass.JsonResultBean.ListBeanX> mDataList, OnResultListener mOnResultListener) {
        super(context, null);
        this.context = context;
        this.mDataList = mDataList;
        inflater = LayoutInflater.from(context);
        this.mOnResultListener = mOnResultListener;
    }

    @Override
    public View onCreateView() {
        view = inflater.inflate(R.layout.share_menu_layout, null, false);
        view.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Sized to the full width and half the screen height, for example 960 px on a screen 1920
        // px tall.
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenHeight(context) / 2));

        recy_source = view.findViewById(R.id.recy_source);
        recy_source.setLayoutManager(new LinearLayoutManager(context));
        recy_source.setAdapter(new CommonAdapter<ShopClass.JsonResultBean.ListBeanX>(context, R.layout.item_sharemenu_layout, mDataList) {
            @Override
            protected void convert(ViewHolder holder, final ShopClass.JsonResultBean.ListBeanX listBeanX, int position) {

                holder.setText(R.id.tv_type1, listBeanX.getName());
                final RecyclerView view = holder.getView(R.id.recycle);
                // Each group row gets a new grid layout manager and adapter every time it is
                // bound.
                view.setLayoutManager(new GridLayoutManager(context, 4));
                view.setAdapter(new CommonAdapter<ShopClass.JsonResultBean.ListBeanX.ListBean>(context, R.layout.item_share_2layout, listBeanX.getList()) {
                    @Override
                    protected void convert(ViewHolder holder, final ShopClass.JsonResultBean.ListBeanX.ListBean listBean, int position) {

                        holder.setText(R.id.tv_class, listBean.getName());
                        final TextView textview = holder.getView(R.id.tv_class);
                        // The background follows the bean's check flag, so the look matches the
                        // data after each notifyDataSetChanged.
                        if (listBean.isCheck()) {
                            textview.setBackground(context.getResources().getDrawable(R.drawable.shape_share_check));
                        } else {
                            textview.setBackground(context.getResources().getDrawable(R.drawable.shape_share_uncheck));
                        }
                        holder.setOnClickListener(R.id.tv_class, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only the tapped item stays checked
                                for (int i = 0; i < listBeanX.getList().size(); i++) {
                                    // Only entries in the tapped group are touched, so each group
                                    // keeps its own checked entry; if the group holds a duplicate
                                    // id, every entry with that id ends up checked.
                                    if (listBeanX.getList().get(i).getId() == listBean.getId()) {
                                        listBeanX.getList().get(i).setCheck(true);
                                    } else {
                                        listBeanX.getList().get(i).setCheck(false);
                                    }

                                }
                                // This resolves to the inner grid adapter, so only this group's
                                // grid is redrawn.
                                notifyDataSetChanged();

                                // The listener is called before dismiss, with the id converted to
                                // its decimal string.
                                mOnResultListener.onSelect(String.valueOf(listBean.getId()));
                                dismiss();
                            }
                        });
                    }
                });
            }
        });

        return view;
    }

    @Override
    public void setUiBeforShow() {

    }


    /**
     * Receives the picked entry's id as a string, once per tap.
     */
    public interface OnResultListener {
        void onSelect(String id);
    }
}
