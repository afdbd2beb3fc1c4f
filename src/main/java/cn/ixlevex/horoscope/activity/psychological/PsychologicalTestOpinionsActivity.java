/*
 * Shows the conclusion list for one psychological test whose id arrives in the launching Intent's
 * extras. onCreate wires a RecyclerView to a PsychologicalOpinionsLoadMoreAdapter and calls
 * loadData. loadData posts the HTTP fetch of the test detail, hands its illustration, title and
 * question list to the adapter, and passes the analysis array to parseAnalyseList to rebuild the
 * shared resultAnalyseList. Tapping an item opens PsychologicalResActivity with that item's image
 * and description, while the adapter's foot callbacks either finish the screen or call loadData
 * again for the same id. The lifecycle overrides only forward events to
 * DotActivityLifeCycleManager and TCAgent.
 */
package cn.ixlevex.horoscope.activity.psychological;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;
import cn.ixlevex.horoscope.config.HoroscopeHttpConfig;
import cn.ixlevex.horoscope.entity.psychological.ResultAnalyse;
import cn.ixlevex.horoscope.utils.HttpReq.HttpUtils;
import cn.ixlevex.horoscope.utils.IntentUtils;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.recycle.interfaces.psychological.opinions.PsychologicalOpinionsClickListeners;
import cn.ixlevex.horoscope.utils.recycle.viewholder.psychological.opinions.PsychologicalOpinionsLoadMoreAdapter;

import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测一测结论页
 * 可以再测
 */
public class PsychologicalTestOpinionsActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "PsychologicalTestOpinionsActivity";
    /**
     * Set by onCreate from the extras; every later loadData of this screen posts it.
     */
    private String id;

    private PsychologicalOpinionsLoadMoreAdapter mAdapter;

    private RecyclerView mRecyclerView;
    private boolean isFailed = true;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Static list that parseAnalyseList rebuilds in place on every load; this same instance is
     * what setInitData receives.
     */
    private static List<ResultAnalyse> resultAnalyseList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(PsychologicalTestOpinionsActivity.this, savedInstanceState);
        AtyContainer.getInstance().addActivity(PsychologicalTestOpinionsActivity.this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without an "id" extra there is nothing to query, so the error layout is shown and
        // neither the views nor the adapter are created.
        if (bundle == null || !bundle.containsKey("id")) {
            setContentView(R.layout.net_interrupt_page);
            return;
        }
        try {
            id = bundle.getString("id");

            setContentView(R.layout.first_page_star_data_list);

            mRecyclerView = findViewById(R.id.recyclerview);
            mSwipeRefreshLayout = findViewById(R.id.swipe);

            // Any exception from here through the first loadData call lands in the catch below,
            // which reports it to TCAgent and swaps in the error layout.
            mAdapter = new PsychologicalOpinionsLoadMoreAdapter(this, null, false);
            mAdapter.setAddHead(true);
            // The callbacks close over this activity: chooseAnswer navigates for a single item,
            // and the two foot actions either close the screen or re-run the whole fetch.
            mAdapter.setOnMultiTypeItemClickListener(new PsychologicalOpinionsClickListeners<ResultAnalyse>() {
                @Override
                public void chooseAnswer(ResultAnalyse result) {
                    String img = result.getImg();
                    String desc = result.getDesc();
                    // A new Bundle for the result screen, separate from the launching extras read
                    // in onCreate.
                    Bundle bundle = new Bundle();
                    bundle.putString("img", img);
                    bundle.putString("desc", desc);
                    IntentUtils.startActivity(PsychologicalTestOpinionsActivity.this, PsychologicalResActivity.class, bundle);
                }

                @Override
                public void opinionsFootBack() {
                    finish();
                }

                @Override
                public void opinionsFootAgain() {
                    // Re-fetches with the same id; parseAnalyseList clears the old entries
                    // first, so a retry replaces the list rather than appending to it.
                    loadData();
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);
            loadData();
        } catch (Exception e) {
            LogUtil.e(TAG, "test opinions load data fail");
            TCAgent.onError(PsychologicalTestOpinionsActivity.this, e);
            setContentView(R.layout.net_interrupt_page);
        }
    }

    /**
     * 拉取答题结论
     * 查询数据失败，界面显示加载数据失败
     * 查询数据解析为空，显示加载结束
     * 否则填充结论列表
     */
    private void loadData() {
        // Posting with zero delay on a Handler created on the calling thread defers the work to a
        // later pass of that thread's message loop, so onCreate returns first; the request itself
        // still runs on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("id", id);
                JSONObject info = HttpUtils.postRespInfo(HoroscopeHttpConfig.testDetailURL, map);
                // On a null response the method shows the error page and stops here.
                if (info == null) {
                    LogUtil.e(TAG, "info == null");
                    setContentView(R.layout.net_interrupt_page);
                    return;
                }
                //示例图片url
                String opinionsImg = info.optString("illustration");
                mAdapter.setOutimg(opinionsImg);

                //示例标题
                String title = info.optString("title");
                mAdapter.setOutTitle(title);

                //题目
                String questionList = info.optString("question_list");
                mAdapter.setQuestionList(questionList);

                //结论分析列表
                String result_analyze_list = info.optString("result_analyze_list");
                LogUtil.i(TAG, "result_analyze_list1:" + result_analyze_list);
                JSONArray analyseList = null;

                try {
                    // An empty or malformed string throws here; analyseList then stays null,
                    // parseAnalyseList treats it as zero entries, and the load_end branch below is
                    // taken.
                    analyseList = new JSONArray(result_analyze_list);
                } catch (JSONException e) {
                    LogUtil.e("-loadData", "result_analyze_list JSONException");
                }

                // The illustration and test title are copied into every parsed entry, so each item
                // carries them alongside its own id, title and desc.
                parseAnalyseList(analyseList, opinionsImg, title);

                if (null == resultAnalyseList) {
                    LogUtil.e("-loadData", "查询测一测选项列表失败");
                    mAdapter.setLoadFailedView(R.layout.load_failed);
                } else if (resultAnalyseList.size() == 0) {
                    LogUtil.e("-loadData", "查询测一测选项列表无选项");
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setLoadingView(R.layout.load_end);
                } else {
                    // The list here holds the parsed analyses plus the trailing all-null entry
                    // appended by parseAnalyseList.
                    mAdapter.setInitData(resultAnalyseList);
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setLoadingView(R.layout.load_loading);
                }
            }
        }, 0);
    }

    /**
     * Rebuilds resultAnalyseList from the array, creating it if null and clearing it otherwise.
     * With length 3 the list ends with 4 entries: three built from each object's id, title and
     * desc plus the test-wide image and title, then one entry whose fields are all null. A null
     * array counts as length 0 and yields an empty list with no extra entry.
     */
    private void parseAnalyseList(JSONArray analyseList, String opinionsImg, String title) {
        int length = analyseList == null ? 0 : analyseList.length();
        LogUtil.i(TAG + "-parseAnalyseList", "parseAnalyseList size == " + length);
        if (resultAnalyseList == null) {
            resultAnalyseList = new ArrayList<>();
        } else if (resultAnalyseList.size() > 0) {
            resultAnalyseList.clear();
        }
        try {
            for (int i = 0; i < length; ++i) {
                JSONObject item = analyseList.getJSONObject(i);
                String id = item.optString("id");
                String title1 = item.optString("title");
                String desc = item.optString("desc");
                ResultAnalyse e = new ResultAnalyse(id, title1, desc, opinionsImg, title);
                resultAnalyseList.add(e);
            }
            if (resultAnalyseList.size() > 0) {
                // Appended only when at least one real entry exists, so an empty result stays
                // empty and still reaches the load_end branch in loadData.
                ResultAnalyse e = new ResultAnalyse(null, null, null, null, null);
                resultAnalyseList.add(e);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG + "-parseAnalyseList", "JSONException no opinion");
            TCAgent.onError(PsychologicalTestOpinionsActivity.this, e);
            // A non-object element makes getJSONObject throw partway through the loop; clearing
            // drops any entries already added, so the caller sees an empty list rather than a
            // partial one.
            if (resultAnalyseList.size() > 0) {
                resultAnalyseList.clear();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume: the page timer started there under "PsychologicalTestOpinions" is
        // ended here under the same name.
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(PsychologicalTestOpinionsActivity.this);
        TCAgent.onPageEnd(PsychologicalTestOpinionsActivity.this, "PsychologicalTestOpinions");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(PsychologicalTestOpinionsActivity.this);
        TCAgent.onPageStart(PsychologicalTestOpinionsActivity.this, "PsychologicalTestOpinions");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(PsychologicalTestOpinionsActivity.this);
        AtyContainer.getInstance().removeActivity(PsychologicalTestOpinionsActivity.this);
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
