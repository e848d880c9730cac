/*
 * Dialog listing ItemBean entries in a RecyclerView as single-choice rows with a check image. A
 * tap clears every item's check flag, sets it on the tapped one, passes that item to OnSelectMap
 * and rebinds the whole list so the images follow the flags. The list is the object the caller
 * passed in, so the flags change in place.
 */
package com.zalterel.Pesticides.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.Bean.ItemBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;

import java.util.List;

public class MapDialog extends Dialog {
    /**
     * maps and onSelectMap are used without null checks, so both must be non-null.
     */
    public MapDialog(@NonNull Context context, @StyleRes int themeResId,List<ItemBean> maps,OnSelectMap onSelectMap) {
        super(context, themeResId);
        setContentView(R.layout.dialog_map_layout);
        recycleview=(RecyclerView)findViewById(R.id.recycleview);
        this.maps=maps;
        this.onSelectMap=onSelectMap;
        inflater=LayoutInflater.from(context);
        myAdapter=new MyAdapter();
        recycleview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        recycleview.setAdapter(myAdapter);
    }

    RecyclerView recycleview;
    LayoutInflater inflater;
    MyAdapter myAdapter;
    public interface OnSelectMap{
        void onSelect(ItemBean itemBean);
    }
    OnSelectMap onSelectMap;
    List<ItemBean> maps;
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {
        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the row's layout_ attributes are not resolved
            // against the RecyclerView.
            View view=inflater.inflate(R.layout.item_map_layout,null,false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
            holder.tv_name.setText(maps.get(position).getName());
            // The check image is chosen only from the item's isCheck flag on each bind.
            if(maps.get(position).isCheck()){
                holder.img_check.setImageResource(R.drawable.ly_2018040500000052);
            }else{
                holder.img_check.setImageResource(R.drawable.ly_2018040500000051);
            }
            holder.rela_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag first keeps at most one item checked; e.g. with A
                    // checked, tapping C leaves A false and C true.
                    for (int i = 0; i < maps.size(); i++) {
                        maps.get(i).setCheck(false);
                    }
                    maps.get(position).setCheck(true);
                    onSelectMap.onSelect(maps.get(position));
                    // A full refresh rebinds every row, which both redraws the images and
                    // refreshes the position captured by each click handler.
                    myAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return maps.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            RelativeLayout rela_content;
            ImageView img_check;
            TextView tv_name;
            public MyHolder(View itemView) {
                super(itemView);
                img_check=(ImageView)itemView.findViewById(R.id.img_check);
                tv_name=(TextView)itemView.findViewById(R.id.tv_name);
                rela_content=(RelativeLayout)itemView.findViewById(R.id.rela_content);
            }
        }
    }
}
