/*
 * First screen of a horoscope app: a list whose header row opens feature screens and whose body is
 * a paged news list loaded over HTTP, with pull-to-refresh, load-more and one ad row appended
 * after each loaded page. onCreate wires the adapter, refresh and load-more callbacks, then calls
 * loadData. loadData and loadMore post work to a Handler that calls post with the current page and
 * parses the reply in newListHttpPostSync. That parser advances the static page, total_page and
 * qrydata fields, which all three loaders share; adDataQry then appends an ad row. The back key
 * asks before closing every tracked activity.
 */
package cn.ixlevex.horoscope.activity.firstpage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;
import cn.ixlevex.horoscope.activity.archives.ArchivesListActivity;
import cn.ixlevex.horoscope.activity.chart.LookChartActivity;
import cn.ixlevex.horoscope.activity.divination.DivinationEveryDayActivity;
import cn.ixlevex.horoscope.activity.luck.YouLuckActivity;
import cn.ixlevex.horoscope.activity.psychological.PsychologicalTestListActivity;
import cn.ixlevex.horoscope.config.HoroscopeHttpConfig;
import cn.ixlevex.horoscope.entity.firstpage.turnslist.TurnsList;
import cn.ixlevex.horoscope.utils.Devices;
import cn.ixlevex.horoscope.utils.HttpReq.HttpUtils;
import cn.ixlevex.horoscope.utils.IntentUtils;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.recycle.interfaces.OnLoadMoreListener;
import cn.ixlevex.horoscope.utils.recycle.interfaces.OnMultiTypeItemClickListeners;
import cn.ixlevex.horoscope.utils.recycle.viewholder.firstpage.FirstPageLoadMoreAdapter;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.chuanshanjia.TTAdManagerHolder;

/**
 * 首页
 * 包括以下几个主要功能：
 * 1.星座列表
 * 2.档案列表
 * 3.周运势
 * 4.星盘查询
 * 5.每日一占
 * 6.心理测试
 * 7.星闻列表
 * */
public class FirstPageActivity extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = "FirstPageActivity";

    /**
     * Holds the header plus all list rows; it is fed by setInitData on first load, setLoadMoreData
     * on later pages and loadMoreAdData for ad rows.
     */
    private FirstPageLoadMoreAdapter mAdapter;
    /**
     * Total page count reported by the server; it is only read while still zero, so the first
     * response sets it and later pages cannot change it until a refresh resets it.
     */
    private static int total_page;
    /**
     * Next page number to request; post sends it and newListHttpPostSync increments it after each
     * successful parse.
     */
    private static int page;

    // 下拉刷新
    private SwipeRefreshLayout mSwipeRefreshLayout;
    // 列表
    private RecyclerView mRecyclerView;
    /**
     * Static list that newListHttpPostSync clears and refills on every request, so after each call
     * it holds only that page's items, not the whole list shown in the adapter.
     */
    private static List<TurnsList> qrydata = new ArrayList<>();

    private TTAdNative mTTAdNative;
    /**
     * Last ad received by adDataQry; only the first ad of each load is kept.
     */
    private TTNativeExpressAd nativeExpressAd;
    private TurnsList turnsList;

    private boolean isFailed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lifecycle method in this class forwards to the same tracking manager, so a new
        // override should do the same.
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);

        // The page counters are static, so they are shared by every instance of this screen and must
        // be reset here before the first request.
        page = 1;
        total_page = 0;

        AtyContainer.getInstance().addActivity(this);
        setContentView(R.layout.first_page_star_data_list);
        mRecyclerView = findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = findViewById(R.id.swipe);

        // step1:获取广告sdk管理器
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // Kept so that adDataQry can request ads each time a page is loaded.
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        // step2:申请部分权限，如read_phone_state
        ttAdManager.requestPermissionIfNecessary(this);

        // Starts with no data; setAddHead(true) adds the header row whose six click callbacks
        // below open the feature screens.
        mAdapter = new FirstPageLoadMoreAdapter(this, null, true);
        mAdapter.setAddHead(true);
        //事件绑定
        mAdapter.setOnMultiTypeItemClickListener(new OnMultiTypeItemClickListeners<TurnsList>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, TurnsList t, int position, int itemViewType) {
                // Ordinary news rows go to itemInside; the position is passed on but not used
                // there.
                itemInside(t, position);
            }

            @Override
            public void onHeadQryAllXingzuoClick() {
                //查询全部星座
                IntentUtils.startActivity(FirstPageActivity.this, ConstellationListActivity.class);

            }

            @Override
            public void onHeadMyDark() {
                //我的档案列表
                IntentUtils.startActivity(FirstPageActivity.this, ArchivesListActivity.class);
            }

            @Override
            public void onHeadWeekLuck() {
                //周运势
                IntentUtils.startActivity(FirstPageActivity.this, YouLuckActivity.class);
            }

            @Override
            public void onHeadChart() {
                //星盘查询
                IntentUtils.startActivity(FirstPageActivity.this, LookChartActivity.class);
            }

            @Override
            public void onHeadTestDay() {
                //每日一占
                IntentUtils.startActivity(FirstPageActivity.this, DivinationEveryDayActivity.class);
            }

            @Override
            public void onHeadTestPsychological() {
                //心理测试
                IntentUtils.startActivity(FirstPageActivity.this, PsychologicalTestListActivity.class);
            }
        });



        // Any exception while wiring the list or starting the first load lands in the catch and
        // replaces the footer with the load-failed view.
        try{
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh empties the shared list and rewinds both counters before
                    // reloading, so the next parse re-reads total_page and page 1 is requested
                    // again.
                    if (qrydata != null) {
                        if (qrydata.size() > 0) {
                            qrydata.clear();
                        }
                    }
                    total_page = 0;
                    page = 1;
                    loadData();
                }
            });


            // 加载更多回调
            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(boolean isReload) {
                    loadMore();
                }
            });

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // Caps fling speed at 500 through reflection before the layout manager and adapter are
            // attached.
            setMaxFlingVelocity(500);
            mRecyclerView.setLayoutManager(linearLayoutManager);


            mRecyclerView.setAdapter(mAdapter);

            // First request; the result is handled later, when the posted runnable runs.
            loadData();
        }catch(Exception e){
            LogUtil.e(TAG, e.getMessage());
            TCAgent.onError(FirstPageActivity.this, e);
            //出现异常时显示加载失败
            mAdapter.setLoadFailedView(R.layout.load_failed);
        }

    }

    //通过反射限制RecyclerView的最大滑动速度
    private void setMaxFlingVelocity(int velocity) {
        try{
            LogUtil.i("FirstPageActivity-setMaxFlingVelocity", "setMaxFlingVelocity");
            //acquire a reference to the member mMaxFlingVelocity in the RecyclerView
            Class cls = mRecyclerView.getClass();
            // getDeclaredField searches only the runtime class itself; if the field is not found,
            // the catch reports it to the analytics agent and the default speed stays.
            Field field = cls.getDeclaredField("mMaxFlingVelocity");
            //allow changing the member mMaxFlingVelocity
            field.setAccessible(true);
            //set new value for the member mMaxFlingVelocity
            field.set(mRecyclerView, velocity);

        }catch (Exception e){
            TCAgent.onError(this, e);
            LogUtil.i("FirstPageActivity-setMaxFlingVelocity", "setMaxFlingVelocity error");
        }
    }

    //初次数据加载
    private void loadData() {
        // A zero delay posts the work to the looper of the thread that created the Handler; here
        // that is the main thread, so the request and parsing run after onCreate returns, on that
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject result = post(HoroscopeHttpConfig.turnsListURL);
                qrydata = newListHttpPostSync(result);
                // The refresh spinner stops whatever the request gave.
                mSwipeRefreshLayout.setRefreshing(false);
                // 设置加载完成数据为空的状态
                if (qrydata == null) {
                    LogUtil.e("loadData", "turnsLists == null");
                    mAdapter.setLoadFailedView(R.layout.load_failed);
                } else {
                    if (qrydata.size() == 0)  {
                        mAdapter.setLoadFailedView(R.layout.load_end);
                    }else{
                        mAdapter.setInitData(qrydata);
                        mAdapter.setLoadingView(R.layout.load_loading);
                        //增加广告
                        adDataQry();
                    }

                }
            }
        }, 0);

    }


    //解析星闻列表的请求结果，成功后页码加一
    private List<TurnsList> newListHttpPostSync(JSONObject object) {

        // A null reply returns null without touching page, so the next attempt asks for the same
        // page again.
        if(object == null) {
            LogUtil.e("newListHttpPostSync", "turn list qry fail, result is null");
            return null;
        }
        try{
            JSONArray responseItems = object.getJSONArray("items");
            //仅首次记录总页数
            if (total_page == 0){
                total_page = object.optInt("total_pages");
            }

            int length = responseItems.length();
            // The same static list object is reused: it is cleared rather than replaced, so
            // earlier references to it see the new page.
            if (qrydata == null){
                qrydata = new ArrayList<>();
            }else{
                if (qrydata.size() > 0){
                    qrydata.clear();
                }
            }
            for (int index = 0; index < length; index ++){
                JSONObject tmp = responseItems.getJSONObject(index);
                // getString and getInt throw JSONException when a key is missing or has the wrong
                // type, which abandons the whole page and sends it to the catch below.
                String id = tmp.getString("id");
                String nickname = tmp.getString("nickname");
                String avatar = tmp.getString("avatar");
                String editTime = tmp.getString("edit_time");
                String summary = tmp.getString("summary");
                String title = tmp.getString("title");
                String cover_page_image = tmp.getString("cover_page_image");
                int init_viewed = tmp.getInt("init_viewed");
                int real_viewed = tmp.getInt("real_viewed");
                // Items with an empty id, summary, title, cover image or nickname are skipped;
                // avatar and edit time may be empty.
                if (TextUtils.isEmpty(id)  ||TextUtils.isEmpty(summary) ||
                        TextUtils.isEmpty(title) ||TextUtils.isEmpty(cover_page_image) ||
                        TextUtils.isEmpty(nickname)) {
                    continue;
                }
                TurnsList singleFile = new TurnsList(id, nickname, avatar, init_viewed,
                        real_viewed, editTime, title, summary, cover_page_image);
                qrydata.add(singleFile);//组装结果集合
            }
            // Runs even if every item was filtered out; callers then see an empty list and show
            // the end view while the page has still advanced.
            page++;

            return qrydata;

        } catch (JSONException e) {
            LogUtil.e(TAG, "星闻列表数据查询结果解析失败");
            TCAgent.onError(FirstPageActivity.this, e);
            //出现异常时显示加载失败
            mAdapter.setLoadFailedView(R.layout.load_failed);
        }
        // Reached only after a parse failure; the caller also sees null and sets the failed view
        // again.
        return null;

    }


    private void loadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "loadMore, page:" + page + ", total_page:" + total_page);
                // Trace with total_page 3: the first load requests page 1 and leaves page at 2;
                // load-more requests pages 2 and 3, leaving page at 4; the next call finds 4 > 3
                // and shows the end footer without a request.
                if (page > total_page) {
                    mAdapter.setLoadEndView(R.layout.load_end);//加载全部结束
                }else{
                    JSONObject result = post(HoroscopeHttpConfig.turnsListURL);
                    qrydata = newListHttpPostSync(result);
                    // 设置加载完成数据为空的状态
                    if (qrydata == null) {
                        // A failed page keeps page unchanged, so a later load-more retries it.
                        isFailed = false;
                        mAdapter.setLoadFailedView(R.layout.load_failed);
                    } else {
                        if (qrydata.size() == 0)  {
                            isFailed = false;
                            mAdapter.setLoadFailedView(R.layout.load_end);
                        }else{
                            // New items are appended after earlier pages, and one ad row follows
                            // each appended page.
                            mAdapter.setLoadMoreData(qrydata);
                            adDataQry();
                        }

                    }
                }


            }
        }, 0);
    }


    //请求星闻列表当前页
    private JSONObject post(String url) {
        Map<String, String> params = new HashMap<>();
        // Every request sends the current page with a fixed page size of 5.
        params.put("page", String.valueOf(page));
        params.put("limit", "5");//每页固定5条
        return HttpUtils.postRespInfo(url,params);
    }

    //item点击事件
    private void itemInside(TurnsList t, int row)
    {
        // The tapped item reaches the detail screen only through this static field; nothing is put
        // in the Intent.
        StarTurnDetailActivity.turnsList = t;
        IntentUtils.startActivity(FirstPageActivity.this, StarTurnDetailActivity.class);
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // When the result matches request 100 with result 200, the list is reloaded from page 1
        // just as pull-to-refresh does it.
        if (requestCode == 100 && resultCode == 200) {
            if (qrydata != null) {
                qrydata.clear();
            }
            total_page = 0;
            page = 1;
            loadData();

        }
    }

    private void adDataQry(){
        try{
            LogUtil.e("FirstPageActivity-adDataQry", "width:" + Devices.w);
            // The ad view width comes from Devices.w, with height 0; each request asks for one ad.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_AD_CODE_ID")
                    .setSupportDeepLink(false)
                    .setExpressViewAcceptedSize(Devices.w, 0) //期望模板广告view的size,单位dp,高度设置为0,则高度会自适应
                    .setImageAcceptedSize(640, 320)
                    .setAdCount(1)
                    .build();


            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.e("FirstPageActivityonError", "qry ad fail");
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    try{
                        // With no ad returned nothing is appended, and the list stays as loaded.
                        if (ads == null || ads.size() == 0) {
                            LogUtil.e("FirstPageActivity-onNativeExpressAdLoad", "no ad");
                            return;
                        }
                        LogUtil.i("FirstPageActivity-onNativeExpressAdLoad", "ads ,:" + ads.size());
                        //只取第一个广告
                        nativeExpressAd = ads.get(0);


                        //将广告包装成列表项加入列表
                        if (nativeExpressAd != null){
                            // Placeholder row: all its text fields are null and both view counts
                            // are 0, so the adapter tells it apart by the feed ad attached next.
                            turnsList = new TurnsList(null, null, null, 0, 0,
                                    null, null, null, null);
                            turnsList.setFeedAd(nativeExpressAd);
                            mAdapter.loadMoreAdData(turnsList);
                        }

                        LogUtil.w(TAG, "onNativeExpressAdLoad, ad ==  null:" + (nativeExpressAd == null));
                    } catch (Exception e) {
                        TCAgent.onError(FirstPageActivity.this, e);
                        LogUtil.e(TAG, "adDataQry size error");
                    }




                }
            });
        }catch (Exception e){
            LogUtil.e(TAG, "ad load fail exception:" + e.getMessage());
        }
    }

    // 获取返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only through the dialog.
        if(keyCode == KeyEvent.KEYCODE_BACK) { //拦截返回键
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //退出activity
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出吗?");
        builder.setTitle("提示");
        // The negative button carries the confirm label: it finishes every activity tracked by
        // AtyContainer and then this one.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.i(TAG, "确认");
                dialog.dismiss();
                //使用自定义的退出工具
                AtyContainer.getInstance().finishAllActivity();
                FirstPageActivity.this.finish();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.i(TAG, "取消");
                dialog.dismiss();
            }
        });
        //设置dialog不可取消
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
        // Page timing is paired by name: onResume starts "FirstPage" and onPause ends it.
        TCAgent.onPageEnd(this, "FirstPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
        TCAgent.onPageStart(this, "FirstPage");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
        // Matches the addActivity call in onCreate, so the exit dialog's finishAllActivity no
        // longer sees this destroyed instance.
        AtyContainer.getInstance().removeActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this);
    }
}
