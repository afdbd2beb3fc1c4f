/*
 * Shows a star-chart analysis list for one profile whose five fields arrive as intent extras.
 * onCreate hands the extras to analyseFill, which checks them, builds the request parameters, sets
 * up the RecyclerView and its load-more adapter, and then calls loadData. loadData posts a task to
 * the main thread that runs qryAnalyseList synchronously and passes the parsed list to the
 * adapter. qryAnalyseList fills two static collections, analyseResList and tagDataMap, and also
 * pushes ascendant data and the tag map into mAdapter, so the adapter must exist before it runs.
 * The lifecycle callbacks forward to DotActivityLifeCycleManager and pair TCAgent page start and
 * end events.
 */
package cn.ixlevex.horoscope.activity.chart;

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
import cn.ixlevex.horoscope.config.HoroscopeHttpConfig;
import cn.ixlevex.horoscope.constant.ArchivesField;
import cn.ixlevex.horoscope.constant.HoroscopeCommonValue;
import cn.ixlevex.horoscope.entity.chart.ChartAnalyseRes;
import cn.ixlevex.horoscope.utils.HttpReq.HttpUtils;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.recycle.interfaces.chart.ChartAnalyseResListeners;
import cn.ixlevex.horoscope.utils.recycle.viewholder.chartanalyseres.ChartAnalyseResLoadMoreAdapter;

import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartAnalyseActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ChartAnalyseActivity";
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ChartAnalyseResLoadMoreAdapter mAdapter;

    /**
     * These profile fields are static, so all instances share them. analyseFill overwrites all
     * five on each launch and sets any missing key to null.
     */
    private static String sex;
    private static String name, uuid;
    private static String birthday;
    private static String birthplace;
    /**
     * This static result list is shared by all instances and only qryAnalyseList fills it. Each
     * query first sets it to null, so a request that fails leaves it null and loadData shows the
     * failed view rather than a previous run's data.
     */
    private static List<ChartAnalyseRes> analyseResList = new ArrayList<>();
    /**
     * Maps each non-ascendant combined label to its first tag. For example, name "A" with
     * constellation "B" is stored under the key "AB". A later entry with the same label overwrites
     * the earlier one.
     */
    private static Map<String, String> tagDataMap = new HashMap<>(12);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        AtyContainer.getInstance().addActivity(this);
        // 初始化界面
        analyseFill(getIntent().getExtras());
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * When the bundle is null or any of the five values is empty, only the error layout is shown
     * and no request is made. Otherwise the profile name is sent as "username" and the birthplace
     * as "address". loadData must come last because its task uses mAdapter and
     * mSwipeRefreshLayout.
     */
    private void analyseFill(Bundle bundle) {
        if (bundle == null) {
            setContentView(R.layout.net_interrupt_page);
            return;
        }
        sex = bundle.containsKey(ArchivesField.sex.name()) ? bundle.getString(ArchivesField.sex.name()) : null;
        name = bundle.containsKey(ArchivesField.name.name()) ? bundle.getString(ArchivesField.name.name()) : null;
        birthday = bundle.containsKey(ArchivesField.birthday.name()) ? bundle.getString(ArchivesField.birthday.name()) : null;
        birthplace = bundle.containsKey(ArchivesField.birthplace.name()) ? bundle.getString(ArchivesField.birthplace.name()) : null;
        uuid = bundle.containsKey(ArchivesField.uuid.name()) ? bundle.getString(ArchivesField.uuid.name()) : null;
        if (!TextUtils.isEmpty(sex) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(birthday) && !TextUtils.isEmpty(birthplace)) {
            Map<String, String> mParams = new HashMap<>();
            mParams.put("uuid", uuid);
            mParams.put("username", name);
            mParams.put("sex", sex);
            mParams.put("birthday", birthday);
            mParams.put("address", birthplace);
            setContentView(R.layout.first_page_star_data_list);
            mRecyclerView = findViewById(R.id.recyclerview);
            mSwipeRefreshLayout = findViewById(R.id.swipe);
            mAdapter = new ChartAnalyseResLoadMoreAdapter(this, null, false);
            mAdapter.setAddHead(true);
            mAdapter.setOnMultiTypeItemClickListener(new ChartAnalyseResListeners<ChartAnalyseRes>() {
                @Override
                public void analyseResBack() {
                    finish();
                    AtyContainer.getInstance().removeActivity(ChartAnalyseActivity.this);
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);
            loadData(mParams);
        } else {
            LogUtil.e(TAG, "user info validate fail, sex:" + sex + ", name:" + name + ", uuid:" + uuid + ", birthday:" + birthday + ", birthplace:" + birthplace);
            setContentView(R.layout.net_interrupt_page);
        }
    }

    /**
     * Posting with zero delay to a Handler made on the main thread makes the query run after
     * onCreate returns, and the HTTP call and the parsing both run on that thread. An empty list
     * shows the load_end footer. A non-empty list becomes the adapter's initial data, stops the
     * refresh spinner and sets the loading footer.
     */
    private void loadData(final Map<String, String> mParams) {
        Handler handler = new Handler();
        // 投递到消息队列中执行
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                qryAnalyseList(mParams);
                if (null == analyseResList) {
                    LogUtil.e("loadData", "turnsLists == null");
                    mAdapter.setLoadFailedView(R.layout.load_failed);
                } else if (analyseResList.size() == 0) {
                    mAdapter.setLoadFailedView(R.layout.load_end);
                } else {
                    mAdapter.setInitData(analyseResList);
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setLoadingView(R.layout.load_loading);
                }
            }
        }, 0);
    }

    private boolean isFailed = true;

    // 查询并解析星盘分析结果
    private void qryAnalyseList(Map<String, String> mParams) {
        // A null response shows the error page and returns at once. Each later check (ret equal
        // to the string "200", a non-null data object, code 0, and an info array) also logs and
        // returns without touching the list or the adapter.
        analyseResList = null;
        String jsonString = HttpUtils.post(HoroscopeHttpConfig.chartAnalyseURL, mParams);
        if (jsonString == null) {
            LogUtil.e("ChartAnalyseActivity-parseAnalyseRes", "analyse res is null");
            setContentView(R.layout.net_interrupt_page);
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            TCAgent.onError(this, e);
            LogUtil.e("ChartAnalyseActivity-parseAnalyseRes", "analyse res JSONException");
            return;
        }
        if (!"200".equals(jsonObject.optString("ret"))) {
            LogUtil.e("HttpUtils", "http post resp ret != 200, error:" + jsonObject.optString("msg"));
            return;
        }

        JSONObject resp = jsonObject.optJSONObject("data");
        if (resp == null) {
            LogUtil.e("HttpUtils", "http post resp data == null");
            return;
        }

        if (resp.optInt("code") != 0) {
            LogUtil.e("HttpUtils", "http post resp code != 0, error:" + resp.optString("msg"));
            return;
        }

        JSONArray info = resp.optJSONArray("info");
        if (info == null) {
            LogUtil.e(TAG + "-parseAnalyseRes", "after parse, info == null");
            return;
        }

        int size = info.length();
        if (null == analyseResList) {
            analyseResList = new ArrayList<>();
        } else if (analyseResList.size() > 0) {
            analyseResList.clear();
        }

        if (null == tagDataMap) {
            tagDataMap = new HashMap<>();
        } else if (tagDataMap.size() > 0) {
            tagDataMap.clear();
        }

        LogUtil.i(TAG + "-qryAnalyseList", "qryAnalyseList size:" + size);

        JSONObject jsonObject1;
        String tag;
        String content;
        String name;
        String constellationName;
        // Non-ascendant entries are collected here and appended after the loop, so ascendant
        // entries always come first in analyseResList whatever their order in info.
        List<ChartAnalyseRes> tempList = new ArrayList<>(13);
        for (int i = 0; i < size; ++i) {
            jsonObject1 = info.optJSONObject(i);
            tag = jsonObject1.optString("tag");
            content = jsonObject1.optString("content");
            name = jsonObject1.optString("name");
            constellationName = jsonObject1.optString("constellation_name");
            // An entry lacking a constellation, name or content is dropped. An empty tag is
            // allowed, but that entry is then kept out of tagDataMap and out of the adapter's
            // ascendant setters.
            if (TextUtils.isEmpty(constellationName) || TextUtils.isEmpty(name) || TextUtils.isEmpty(content)) {
                continue;
            }
            // Only the first comma-separated tag is kept, so "x,y" becomes "x". A tag with no
            // comma stays whole, and an empty tag stays empty.
            tag = tag.split(",")[0];
            // "ASC" is matched without regard to case, and its label becomes the fixed prefix plus
            // the constellation. Each tagged ASC entry overwrites the adapter's ascendant name and
            // tag, so the last one wins.
            if (HoroscopeCommonValue.ASC.equalsIgnoreCase(name)) {
                // 上升星座
                name = HoroscopeCommonValue.GENERAL_NAME + constellationName;
                analyseResList.add(new ChartAnalyseRes(tag, content, name));
                if (!TextUtils.isEmpty(tag)) {
                    mAdapter.setAscName(name);
                    mAdapter.setAscTag(tag);
                }
            } else {
                // Any other entry's label is its name followed directly by its constellation name.
                name = name.concat(constellationName);
                tempList.add(new ChartAnalyseRes(tag, content, name));
                if (!TextUtils.isEmpty(tag)) {
                    tagDataMap.put(name, tag);
                }
            }
        }
        analyseResList.addAll(tempList);
        // The map is handed over only after the loop, so the adapter receives it fully built.
        mAdapter.setTagDataMap(tagDataMap);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
        // This pairs with the onPageStart call in onResume, so TCAgent times each visible period
        // of the page.
        TCAgent.onPageEnd(this, "ChartAnalyse");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
        TCAgent.onPageStart(this, "ChartAnalyse");
    }

    @Override
    protected void onDestroy() {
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
}
