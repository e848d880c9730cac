/*
 * Lets the user search for a place by keyword within one city and return the picked place to the
 * screen that opened it. Every text change calls doSearchQuery, which builds a new query for page
 * 0 with up to 10 items and starts an asynchronous POI search. onPoiSearched uses a result only
 * when its query equals the one most recently stored in query; a result that fails that check
 * leaves the list unchanged. Tapping a row writes "lat", "lng", "address" and "title" into the
 * starting intent and finishes with RESULT_OK, while the cancel text finishes without a result.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressActivity extends AppCompatActivity implements PoiSearch.OnPoiSearchListener {
    private EditText searchEt;
    private RecyclerView rec;
    MyAdapter myAdapter;
    private TextView quxiao;
    /**
     * Replaced on every keystroke, so it always holds the latest query; onPoiSearched compares
     * each incoming result against it.
     */
    private PoiSearch.Query query;// Poi查询条件-
    private PoiSearch poiSearch;// POI搜索
    private PoiResult poiResult; // poi返回的结果
    /**
     * Reset to 0 by each search, so only the first page of results is ever requested.
     */
    int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        searchEt = (EditText) findViewById(R.id.searchEt);
        rec = (RecyclerView) findViewById(R.id.rec);
        quxiao = (TextView) findViewById(R.id.quxiao);
        LinearLayoutManager layout = new RecyclerViewNoBugLinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        rec.setLayoutManager(layout);

        myAdapter = new MyAdapter();
        rec.setAdapter(myAdapter);
        // City name from the caller's "data" extra. It is captured once as final so every search
        // from the watcher uses the same city, and it is null if the extra is missing.
        final String city = getIntent().getStringExtra("data");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field instead of the changed span, and fires even when the text
                // becomes empty, so each edit starts a full new search.
                doSearchQuery(searchEt.getText().toString(), city);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only result code 1000 is treated as a usable answer. Any other code, or a null result or
        // query, empties the list.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {  // 搜索poi的结果
                // Guards against out-of-order replies: an older search that finishes after a newer
                // one fails this check and is ignored.
                if (result.getQuery().equals(query)) {  // 是否是同一条
                    poiResult = result;
                    ArrayList<PoiItem> poiItems = poiResult.getPois(); // 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems != null) {
                        myAdapter.setmDataList(poiItems);
                    } else {
                        myAdapter.setmDataList(new ArrayList<PoiItem>());
                    }
                }
            } else {
                myAdapter.setmDataList(new ArrayList<PoiItem>());
            }
        } else {
            myAdapter.setmDataList(new ArrayList<PoiItem>());
        }
    }

    protected void doSearchQuery(String name, String city) {
        currentPage = 0;
        // An empty type string leaves the category open; the city argument limits the search to
        // the passed city.
        query = new PoiSearch.Query(name, "", city);
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // A new PoiSearch is built per query, so earlier searches are not cancelled; the equals
        // check in onPoiSearched is what filters their late results.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        /**
         * Starts empty so getItemCount is 0 until the first result arrives.
         */
        private List<PoiItem> mDataList = new ArrayList<PoiItem>();

        /**
         * Swaps in the caller's list without copying it and redraws every row.
         */
        public void setmDataList(List<PoiItem> mDataList) {
            this.mDataList = mDataList;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.adapter_poi_search_hint_item, parent, false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final PoiItem poiItem = mDataList.get(position);
            holder.name.setText(poiItem.getTitle());
            holder.detail.setText(poiItem.getSnippet());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras go into the intent that started this activity, and that same
                    // intent is handed back as the result. The caller reads "lat" and "lng" as
                    // doubles and "address" as the POI snippet.
                    getIntent().putExtra("lat", poiItem.getLatLonPoint().getLatitude());
                    getIntent().putExtra("lng", poiItem.getLatLonPoint().getLongitude());
                    getIntent().putExtra("address", poiItem.getSnippet());
                    getIntent().putExtra("title", poiItem.getTitle());
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView detail;
            private TextView name;

            public MyViewHolder(View itemView) {
                super(itemView);
                detail = (TextView) itemView.findViewById(R.id.detail);
                name = (TextView) itemView.findViewById(R.id.name);
            }
        }
    }
}
