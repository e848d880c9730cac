/*
 * Shows a paged set of lecture-category views under a tab strip, fed by two server requests that
 * run one after the other on worker threads. initData shows a wait dialog and starts the banner
 * request, whose result comes back to mHandler as what 0 or what 1; both cases store the banner
 * data and start the category request, which answers with 1301 or 1302. On 1301 one
 * BigLectureHallView is built per child of the second top-level category, each getting that
 * child's id and the shared banner data, and the pager starts on the tab whose id matches the
 * intent extra "id". mViewList and mTitleList are filled in step and indexed by pager position,
 * and the activity's resume, pause and destroy calls are forwarded to the view on the current
 * page.
 */
package com.zalterel.Pesticides.ac.BigLectureHall;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.Bean.AutoScolllerVpData;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.BigLectureHall.BigLectureHallView;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zalterel.Pesticides.widget.main_tab.BaseMainView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BigLectureHallActivity extends BaseActivity {
    private static final String TAG = "BigLectureHallActivity";
    private ViewPager vppager;
    private TabLayout tablayout;
    private HeadLayout headview;

    /**
     * One view per category tab, in tab order, so a pager position is also an index here; it stays
     * empty until message 1301, which is why every lifecycle method checks its size first.
     */
    private List<BaseMainView> mViewList = new ArrayList<BaseMainView>();
    /**
     * Created while the activity is being built, so the Handler is bound to the main thread's
     * Looper and the messages posted by the worker threads run on the UI thread through
     * doHandlerMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };
    /**
     * Banner result shared by every BigLectureHallView; case 0 or case 1 sets it before getLanMu
     * is called, so it is already filled when the 1301 built from that chain arrives.
     */
    AutoScolllerVpData data;
    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch(msg.what) {
            // The banner result is stored before the category request starts, so every view built
            // in 1301 gets the same data. What 0 and what 1 start that request; after what 1 the
            // data holds an empty banner list.
            case 1:
                data = new AutoScolllerVpData();
                data.setJsonResult(new AutoScolllerVpData.JsonResultBean());
                data.getJsonResult().setList(new ArrayList<AutoScolllerVpData.JsonResultBean.ListBean>());
                getLanMu(mHandler);
                break;
            case 0:
                // msg.obj is the parsed banner response, posted by getBannerData only when its
                // code was 0.
                data = (AutoScolllerVpData) msg.obj;
                getLanMu(mHandler);
                break;
            case 1301:
                if (waitDialog!=null){
                    waitDialog.dismiss();
                }
                TitleBean titleBean= (TitleBean) msg.obj;
                // Takes the entry at index 1, the second top-level category, and makes its
                // children the tabs, so the response needs at least two top-level entries, each
                // with a child list.
                mTitleList= titleBean.getJsonResult().getList().get(1).getList();
                int pos=0;
                // Builds the views in the same order as mTitleList and looks for the tab to open;
                // for example, with an intent id of 57 and child ids 12, 57, 80, pos ends at 1,
                // and with no match it stays 0; if two children share the id, the later one wins.
                for (int i=0;i<mTitleList.size();i++){
                    TitleBean.JsonResultBean.ListBeanX.ListBean bean=mTitleList.get(i);
                    mViewList.add(new BigLectureHallView(this,bean.getId(),data));
                    if (bean.getId()==getIntent().getIntExtra("id",0)){
                        pos=i;
                    }
                }
                // The adapter is set only once mViewList is complete, because getCount and
                // instantiateItem read that list directly.
                vppager.setAdapter(new ViewPagerAdatper());
                tablayout.setupWithViewPager(vppager);
                LoginActivity.reflex(tablayout,AutoUtils.getPercentWidthSize(60));
                if (mViewList.size()>0){
                    // Resumes the page shown first, right after the adapter is set; when pos is a
                    // different page, setCurrentItem then fires onPageSelected, which resumes that
                    // page as well.
                    mViewList.get(vppager.getCurrentItem()).onResume();
                    vppager.setCurrentItem(pos);
                }

                break;
            // The category request failed or returned a non-zero code; the wait dialog is closed
            // and no tabs are built.
            case 1302:
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_big_lecture_hall;
    }

    /**
     * Shown in initData before the requests start; dismissed by message 1301 or 1302 at the end of
     * the chain.
     */
    Dialog waitDialog;

    @Override
    public void initData() {
        vppager = (ViewPager) findViewById(R.id.vp_pager);
        tablayout = (TabLayout) findViewById(R.id.tab_layout);
        headview = (HeadLayout) findViewById(R.id.head_view);
        headview.setmOnHeadViewListener(new HeadLayout.OnHeadViewListener() {
            @Override
            public void onTextChanged(String s) {

            }

            @Override
            public boolean onHeadBackBtnClick() {
                return false;
            }
        });
        int pos=getIntent().getIntExtra("id",0);
        vppager.setCurrentItem(pos,false);
        vppager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewList.get(position).onResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Shown first so the user sees it for the whole banner-then-category chain.
        waitDialog = DialogUtil.showWaitDialog(this);
        getBannerData(3);
    }
    /**
     * Runs on a new thread and sends {"data":{"username":…,"types":types}}, leaving "types" out
     * when it is -1; code 0 posts what 0 with the parsed data, and any other code posts what 1. An
     * exception from the request, the parse or a null response also posts what 1, so the category
     * request is always started.
     */
    public void getBannerData(int types) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject object = new JSONObject();
                    object.put("username", App.getUserName());
                    if (types!=-1){
                        object.put("types",types);
                    }
                    jsonObject.put("data", object);
                    // Unlike getLanMu, this puts the plain data object into the request without
                    // passing it through Utils.encodeJsonParam.
                    AutoScolllerVpData dataAdvert = JSON.parseObject(ServiceCore.doAppRequest("archive/getbannerlist", jsonObject.toString()), AutoScolllerVpData.class);

                    if (dataAdvert.getCode() == 0) {
                        Message messageAdvert = mHandler.obtainMessage();
                        messageAdvert.what = 0;
                        messageAdvert.obj = dataAdvert;
                        mHandler.sendMessage(messageAdvert);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(1);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mViewList.size() > 0) {
            mViewList.get(vppager.getCurrentItem()).onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mViewList.size() > 0) {
            mViewList.get(vppager.getCurrentItem()).onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewList.size() > 0) {
            mViewList.get(vppager.getCurrentItem()).onDestroy();
        }
    }

    /**
     * Serves the views that were built ahead of time instead of creating pages; each page object
     * is the view itself, so isViewFromObject compares them by identity.
     */
    class ViewPagerAdatper extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same prebuilt view is attached again each time the pager brings a page back,
            // after destroyItem has detached it.
            container.addView((View) mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the title at the same index as the view, since 1301 fills mViewList from
            // mTitleList in order.
            return mTitleList.get(position).getName();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Static and given a Handler, so any caller that handles 1301 and 1302 can use it; on a worker
     * thread it sends storeId and username wrapped by Utils.encodeJsonParam under "data". Code 0
     * posts 1301 with the parsed TitleBean, while a non-zero code or any exception posts 1302.
     */
    public static void getLanMu(final Handler mHandlerLM) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                JSONObject object = new JSONObject();
                try {
                    object.put("storeId", App.areaId);
                    object.put("username", App.getUserName());
                    jsonObject.put("data", Utils.encodeJsonParam(object));

                    TitleBean bean = JSON.parseObject(ServiceCore.doAppRequest("archive/getartclasslist", jsonObject.toString()), TitleBean.class);
                    if (bean.getCode() == 0) {
                        Message msg = mHandlerLM.obtainMessage();
                        msg.what = 1301;
                        msg.obj = bean;
                        mHandlerLM.sendMessage(msg);
                    } else {
                        mHandlerLM.sendEmptyMessage(1302);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandlerLM.sendEmptyMessage(1302);
                }


            }
        }).start();

    }
    /**
     * Replaced in 1301 with the children of the second top-level category; getPageTitle reads from
     * it.
     */
    List<TitleBean.JsonResultBean.ListBeanX.ListBean> mTitleList=new ArrayList<>();
    /**
     * fastjson target for the category response: a code, then jsonResult holding top-level
     * ListBeanX nodes, each with ListBean children; this activity reads only code, the lists, id
     * and name.
     */
    public static class TitleBean {

        private int code;
        private JsonResultBean jsonResult;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public JsonResultBean getJsonResult() {
            return jsonResult;
        }

        public void setJsonResult(JsonResultBean jsonResult) {
            this.jsonResult = jsonResult;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public static class JsonResultBean {

            private int counts;
            private List<ListBeanX> list;

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            /**
             * A top-level category node; only its child list is read here.
             */
            public static class ListBeanX {

                private String addDate;
                private int addTime;
                private Object archives;
                private int artclassId;
                private int counts;
                private int id;
                private String name;
                private int pId;
                private Object remarks;
                private Object sort;
                private Object status;
                private int xcxid;
                private List<ListBean> list;

                public String getAddDate() {
                    return addDate;
                }

                public void setAddDate(String addDate) {
                    this.addDate = addDate;
                }

                public int getAddTime() {
                    return addTime;
                }

                public void setAddTime(int addTime) {
                    this.addTime = addTime;
                }

                public Object getArchives() {
                    return archives;
                }

                public void setArchives(Object archives) {
                    this.archives = archives;
                }

                public int getArtclassId() {
                    return artclassId;
                }

                public void setArtclassId(int artclassId) {
                    this.artclassId = artclassId;
                }

                public int getCounts() {
                    return counts;
                }

                public void setCounts(int counts) {
                    this.counts = counts;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getPId() {
                    return pId;
                }

                public void setPId(int pId) {
                    this.pId = pId;
                }

                public Object getRemarks() {
                    return remarks;
                }

                public void setRemarks(Object remarks) {
                    this.remarks = remarks;
                }

                public Object getSort() {
                    return sort;
                }

                public void setSort(Object sort) {
                    this.sort = sort;
                }

                public Object getStatus() {
                    return status;
                }

                public void setStatus(Object status) {
                    this.status = status;
                }

                public int getXcxid() {
                    return xcxid;
                }

                public void setXcxid(int xcxid) {
                    this.xcxid = xcxid;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                /**
                 * A child category node, one per tab; its id is given to BigLectureHallView and
                 * matched against the intent extra, and its name is the tab title.
                 */
                public static class ListBean {

                    private String addDate;
                    private int addTime;
                    private Object archives;
                    private int artclassId;
                    private int counts;
                    private int id;
                    private String name;
                    private int pId;
                    private Object remarks;
                    private Object sort;
                    private Object status;
                    private int xcxid;
                    private List<?> list;

                    public String getAddDate() {
                        return addDate;
                    }

                    public void setAddDate(String addDate) {
                        this.addDate = addDate;
                    }

                    public int getAddTime() {
                        return addTime;
                    }

                    public void setAddTime(int addTime) {
                        this.addTime = addTime;
                    }

                    public Object getArchives() {
                        return archives;
                    }

                    public void setArchives(Object archives) {
                        this.archives = archives;
                    }

                    public int getArtclassId() {
                        return artclassId;
                    }

                    public void setArtclassId(int artclassId) {
                        this.artclassId = artclassId;
                    }

                    public int getCounts() {
                        return counts;
                    }

                    public void setCounts(int counts) {
                        this.counts = counts;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getPId() {
                        return pId;
                    }

                    public void setPId(int pId) {
                        this.pId = pId;
                    }

                    public Object getRemarks() {
                        return remarks;
                    }

                    public void setRemarks(Object remarks) {
                        this.remarks = remarks;
                    }

                    public Object getSort() {
                        return sort;
                    }

                    public void setSort(Object sort) {
                        this.sort = sort;
                    }

                    public Object getStatus() {
                        return status;
                    }

                    public void setStatus(Object status) {
                        this.status = status;
                    }

                    public int getXcxid() {
                        return xcxid;
                    }

                    public void setXcxid(int xcxid) {
                        this.xcxid = xcxid;
                    }

                    public List<?> getList() {
                        return list;
                    }

                    public void setList(List<?> list) {
                        this.list = list;
                    }
                }
            }
        }
    }


}
