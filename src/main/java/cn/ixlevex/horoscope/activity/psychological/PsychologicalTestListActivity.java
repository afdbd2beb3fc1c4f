/*
 * Shows a paged, pull-to-refresh list of psychological tests, with a native express ad fetched
 * after each successful page load. onCreate resets paging, builds the adapter with its item,
 * header, refresh and load-more callbacks, and calls loadData for page one. loadData and loadMore
 * post a delayed Runnable that calls testListQry. That method posts page and limit to testListURL,
 * parses "items" into PsychologicalList objects and advances the page counter, which both load
 * paths read. After each non-empty page, adDataQry requests one ad and appends it through
 * setAdLoadMore. Tapping an item opens TaLuoTestActivity or PsycholigicalDetailActivity depending
 * on its type.
 */
package cn.ixlevex.horoscope.activity.psychological;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;
import cn.ixlevex.horoscope.activity.taluo.TaLuoTestActivity;
import cn.ixlevex.horoscope.config.HoroscopeHttpConfig;
import cn.ixlevex.horoscope.constant.HoroscopeCommonValue;
import cn.ixlevex.horoscope.entity.psychological.PsychologicalList;
import cn.ixlevex.horoscope.utils.Devices;
import cn.ixlevex.horoscope.utils.HttpReq.HttpUtils;
import cn.ixlevex.horoscope.utils.IntentUtils;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.recycle.interfaces.OnLoadMoreListener;
import cn.ixlevex.horoscope.utils.recycle.interfaces.psychological.PsychologicalClickListeners;
import cn.ixlevex.horoscope.utils.recycle.viewholder.psychological.PsychologicalLoadMoreAdapter;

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

public class PsychologicalTestListActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Static paging state shared with any other instance: page is the next page number to request
     * and is set to 1 in onCreate and on refresh.
     */
    private static int page;

    /**
     * 0 means the total is not yet known; testListQry fills it from the first response's
     * total_pages after a launch or refresh.
     */
    private static int total_page;

    /**
     * Items whose type equals this value are routed to TaLuoTestActivity; every other type goes to
     * the detail screen.
     */
    private static final String taluoTest = "1";

    private PsychologicalLoadMoreAdapter mAdapter;

    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private boolean isFailed = true;

    private static final String TAG = "PsychologicalTestListActivity";

    private static PsychologicalList psychologicalList;

    /**
     * Assigned from testListQry, which clears and refills this same list on each call rather than
     * creating a new one after the first, and gives null when a request or its parsing fails.
     */
    private List<PsychologicalList> list = null;

    private TTNativeExpressAd nativeExpressAd;
    private TTAdNative mTTAdNative;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        AtyContainer.getInstance().addActivity(this);
        // Reset explicitly because the static counters keep their values from an earlier instance
        // of this screen.
        page = 1;
        total_page = 0;
        setContentView(R.layout.first_page_star_data_list);
        mRecyclerView = findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = findViewById(R.id.swipe);
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        ttAdManager.requestPermissionIfNecessary(this);
        mAdapter = new PsychologicalLoadMoreAdapter(this,null, true);
        mAdapter.setAddHead(true);
        mAdapter.setOnMultiTypeItemClickListener(new PsychologicalClickListeners<PsychologicalList>() {
            @Override
            public void psychologicalDetail(PsychologicalList item) {
                Bundle b = new Bundle();
                // These keys match those PsycholigicalDetailActivity reads, and it requires img,
                // summary and title to be non-empty.
                b.putString("id", item.getId());
                b.putString("title", item.getTitle());
                b.putString("summary", item.getSummary());
                b.putString("img",item.getImg());
                if (taluoTest.equals(item.getType())) {
                    IntentUtils.startActivity(PsychologicalTestListActivity.this, TaLuoTestActivity.class, b);
                } else {
                    IntentUtils.startActivity(PsychologicalTestListActivity.this, PsycholigicalDetailActivity.class, b);
                }
            }

            @Override
            public void psychologicalHeadBack() {
                finish();
                // Mirrors the addActivity call in onCreate so AtyContainer no longer holds this
                // closed screen.
                AtyContainer.getInstance().removeActivity(PsychologicalTestListActivity.this);
            }
        });

        try {
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Clearing total_page makes the next response re-read total_pages, and page 1
                    // restarts the sequence from the top.
                    total_page = 0;
                    page = 1;
                    loadData();
                }
            });

            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(boolean isReload) {
                    loadMore();
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // Runs after mRecyclerView is found but before the layout manager and adapter are
            // attached; the value 500 replaces the view's default fling cap.
            setMaxFlingVelocity(500);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);
            loadData();//第一次加载数据
        }catch (Exception e) {
            LogUtil.e(TAG, ",load error:" + e.getMessage());
            TCAgent.onError(this, e);
            mAdapter.setLoadFailedView(R.layout.load_failed);
        }
    }


    /****
     * 通过反射设置RecyclerView的最大滑动速度
     * @param velocity
     */
    private void setMaxFlingVelocity(int velocity) {
        try {
            LogUtil.i("PsychologicalTestListActivity-setMaxFlingVelocity", "setMaxFlingVelocity");
            // getDeclaredField searches only the runtime class itself. Any lookup or access
            // failure is reported to TCAgent and logged, leaving the default velocity in place.
            Field field = mRecyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(mRecyclerView, velocity);
        }catch (Exception e) {
            TCAgent.onError(this, e);
            LogUtil.i("PsychologicalTestListActivity-setMaxFlingVelocity", "setMaxFlingVelocity error");
        }
    }

    /***
     * 刷新数据，填充第一页数据
     */
    private void loadData() {
        // The Handler binds to the calling thread's looper, so the query and adapter updates run
        // there about 100 ms after this call.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                list = testListQry();
                // A null result means the request or its parsing failed, and an empty result means
                // no usable items. The refresh spinner stops either way; only a non-empty first
                // page installs the loading footer and requests an ad.
                mSwipeRefreshLayout.setRefreshing(false);
                if (list == null) {
                    LogUtil.i("PsychologicalTestListActivity", "turnsLists == null");
                    mAdapter.setLoadFailedView(R.layout.load_failed);
                } else if (list.size() == 0) {
                    mAdapter.setLoadFailedView(R.layout.load_end);
                } else {
                    mAdapter.setInitData(list);
                    mAdapter.setLoadingView(R.layout.load_loading);
                    adDataQry();
                }
            }

        }, 100);
    }

    /**
     * 加载更多
     **/
    private void loadMore() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // page has already advanced past every successfully loaded page, so once it
                // passes the server's total_pages the end footer is shown and no request is made.
                if (page > total_page) {
                    mAdapter.setLoadEndView(R.layout.load_end);
                } else {
                    list = testListQry();
                    if (list == null) {
                        isFailed = false;
                        mAdapter.setLoadFailedView(R.layout.load_failed);
                    } else if (list.size() == 0) {
                        isFailed = false;
                        mAdapter.setLoadFailedView(R.layout.load_end);
                    } else {
                        // The adapter appends this page rather than replacing its data, as
                        // setInitData does in loadData.
                        mAdapter.setLoadMoreData(list);
                        adDataQry();
                        LogUtil.i("PsychologicalTestListActivity-loadMore", "loadMoreAdData result more success");
                    }
                }
            }
        }, 100);
    }

    private List<PsychologicalList> testListQry() {
        Map<String, String> params = new HashMap<>();
        // Requests five items per page, numbered by the shared counter.
        params.put("page", String.valueOf(page));
        params.put("limit", "5");
        JSONObject jReturn = HttpUtils.postRespInfo(HoroscopeHttpConfig.testListURL, params);
        if (jReturn == null) {
            LogUtil.w(TAG, "test list data not exist");
            return null;
        }
        try {
            JSONArray qryResult = jReturn.getJSONArray("items");
            // Only the first response after launch or refresh sets the total. Later pages cannot
            // change it, because total_page is then non-zero.
            if (total_page == 0) {
                total_page = jReturn.optInt("total_pages");
            }
            int listSize = qryResult.length();
            if (list == null) {
                list = new ArrayList<>();
            } else {
                list.clear();
            }
            for (int i = 0; i < listSize; i++) {
                JSONObject item = qryResult.getJSONObject(i);
                String id = item.getString("id");
                String question_list = item.getString("question_list");
                String title = item.getString("title");
                String summary = item.getString("illustration");
                String type = item.getString("type");
                // getString throws JSONException when a key is absent, which fails the whole page in
                // the catch below. Present but empty values only skip that one item, and type is
                // not checked.
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(question_list) || TextUtils.isEmpty(title) || TextUtils.isEmpty(summary)) {
                    continue;
                }
                PsychologicalList psyList = new PsychologicalList(id, title, question_list, summary, type);
                list.add(psyList);
            }
            // The counter advances only when at least one item survived the filter, so a page
            // whose items were all skipped is requested again next time.
            if (list.size() > 0) {
                ++page;
            }
        } catch (JSONException je) {
            LogUtil.e(TAG, "测一测列表数据查询结果解析失败");
            TCAgent.onError(this, je);
            mAdapter.setLoadFailedView(R.layout.load_failed);
            return null;
        }
        return list;
    }

    private void adDataQry() {
        try {
            LogUtil.e("PsychologicalTestListActivity-adDataQry", "width:" + Devices.w);
            // Asks for one ad, no deep links, sized to the device width in Devices.w with 0 for
            // height, with an accepted image size of 640×320.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(HoroscopeCommonValue.feed_spaceid).setSupportDeepLink(false).
                    setExpressViewAcceptedSize(Devices.w, 0).
                    setImageAcceptedSize(640, 320).setAdCount(1).build();
            // The result arrives later through this listener; load errors are only logged and
            // leave the list as it is.
            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.e("PsychologicalTestListActivityonError", "qry ad fail");
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    try {
                        if (ads == null || ads.size() == 0) {
                            LogUtil.e("PsychologicalTestListActivity-onNativeExpressAdLoad", "no ad");
                            return;
                        }
                        LogUtil.i("PsychologicalTestListActivity-onNativeExpressAdLoad", "ads ,:" + ads.size());
                        // Only the first returned ad is used, wrapped in a PsychologicalList whose
                        // data fields are all null so the adapter can carry it as an item.
                        nativeExpressAd = ads.get(0);
                        if (nativeExpressAd != null) {
                            psychologicalList = new PsychologicalList(null,null, null,  null,null);
                            psychologicalList.setFeedAd(nativeExpressAd);
                            mAdapter.setAdLoadMore(psychologicalList);
                        }
                        LogUtil.w(TAG, "onNativeExpressAdLoad, ad ==  null:" + (nativeExpressAd == null) );
                    } catch (Exception e) {
                        LogUtil.e(TAG, "adDataQry size error");
                        TCAgent.onError(PsychologicalTestListActivity.this, e);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "ad load fail exception:" + e.getMessage());
            TCAgent.onError(this, e);
        }finally {
            LogUtil.e(TAG, "ad load final countDown:");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
        TCAgent.onPageEnd(this, "PsychologicalTestList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
        TCAgent.onPageStart(this, "PsychologicalTestList");
    }

    /**
     * Item and header clicks reach this screen through the adapter listener set in onCreate, so
     * this handler does nothing.
     */
    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onDestroy() {
        // Only the dot manager is notified here; pending delayed Runnables and ad callbacks are
        // not cancelled.
        super.onDestroy();
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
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

    class AdDataQryResp {
        List<PsychologicalList> adListTmp;
    }
}
