/*
 * Runs a four-option tarot test whose id, image, summary and title arrive in the Intent extras.
 * valiAndLoad checks the extras, then qryData fetches the test detail in the same call and fills
 * two static structures: imgIdList with each option's id in server order, and opinionMap from that
 * id to its conclusion. Only when exactly four distinct options parse does the layout get set and
 * initView run. initView loads each id into one of four buttons with Glide and attaches click
 * listeners that look up the matching conclusion and open TaluoTestResActivity with it.
 */
package cn.ixlevex.horoscope.activity.taluo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;
import cn.ixlevex.horoscope.config.HoroscopeHttpConfig;
import cn.ixlevex.horoscope.utils.HttpReq.HttpUtils;
import cn.ixlevex.horoscope.utils.IntentUtils;
import com.vallalin.tools.LogUtil;

import com.bumptech.glide.Glide;
import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaLuoTestActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = "TaLuoTestActivity";

    /**
     * Keyed by option id; because it is a map, duplicate ids collapse into one entry, which the
     * size check in qryData relies on.
     */
    private static Map<String, TaLuoModel> opinionMap = new HashMap<>();
    private static String id;
    private static String imgUrl;
    private static String summary;
    private static String title;
    /**
     * Option ids in the order the server listed them; indexes 0 to 3 go to buttons A to D.
     */
    private static List<String> imgIdList = new ArrayList<>();

    private ImageButton topBackButton,aButton,bButton,cButton,dButton;
    private TextView titleView, questionView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(TaLuoTestActivity.this, savedInstanceState);
        AtyContainer.getInstance().addActivity(TaLuoTestActivity.this);
        valiAndLoad();
    }

    private void valiAndLoad() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle == null){
            LogUtil.e(TAG, "进入塔罗测试详情页 Bundle == null");
            setContentView(R.layout.net_interrupt_page);
            return;
        }

        // A missing key yields null here; id is not checked afterwards, while the other three
        // values must be non-empty.
        id = bundle.containsKey("id") ? bundle.getString("id") : null;
        imgUrl = bundle.containsKey("img") ? bundle.getString("img") : null;
        summary = bundle.containsKey("summary") ? bundle.getString("summary") : null;
        title = bundle.containsKey("title") ? bundle.getString("title") : null;
        if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(summary) || TextUtils.isEmpty(title)){
            LogUtil.e(TAG, "进入测一测详情页 但是参数为null");
            setContentView(R.layout.net_interrupt_page);
            return;
        }
        // qryData performs the HTTP request directly in this call, before any layout is set; on
        // false, no further view setup happens here.
        boolean qryRes = qryData();
        if (qryRes){
            setContentView(R.layout.taluo_test);
            initView();
        } else {
            setContentView(R.layout.net_interrupt_page);
        }
    }

    private void initView() {
        this.topBackButton = findViewById(R.id.taluo_test_detail_top_back_id);
        this.aButton = findViewById(R.id.taluo_test_A);
        // Each option's id string is handed to Glide as the image source, so the same value serves
        // as the image address and as the key into opinionMap. The reads at indexes 0 to 3 rely on
        // qryData having confirmed four entries.
        Glide.with(TaLuoTestActivity.this).load(imgIdList.get(0)).into(aButton);
        this.bButton = findViewById(R.id.taluo_test_B);
        Glide.with(TaLuoTestActivity.this).load(imgIdList.get(1)).into(bButton);
        this.cButton = findViewById(R.id.taluo_test_C);
        Glide.with(TaLuoTestActivity.this).load(imgIdList.get(2)).into(cButton);
        this.dButton = findViewById(R.id.taluo_test_D);
        Glide.with(TaLuoTestActivity.this).load(imgIdList.get(3)).into(dButton);
        this.titleView = findViewById(R.id.taluo_test_title);
        this.titleView.setText(title);
        this.questionView = findViewById(R.id.taluo_test_question);
        this.questionView.setText(summary);

        addListener();
    }

    private void addListener() {
        this.topBackButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        // All four buttons follow one pattern that differs only in the index: take the id at that
        // position, look up its conclusion, and pass title and desc to the result screen, which
        // shows its error page if either is empty.
        this.aButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String imgUrl = imgIdList.get(0);
                TaLuoModel model = opinionMap.get(imgUrl);
                bundle.putString("title", model.title);
                bundle.putString("desc", model.desc);
                IntentUtils.startActivity(TaLuoTestActivity.this, TaluoTestResActivity.class, bundle);
            }
        }));

        this.bButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String imgUrl = imgIdList.get(1);
                TaLuoModel model = opinionMap.get(imgUrl);
                bundle.putString("title", model.title);
                bundle.putString("desc", model.desc);
                IntentUtils.startActivity(TaLuoTestActivity.this, TaluoTestResActivity.class, bundle);
            }
        }));

        this.cButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String imgUrl = imgIdList.get(2);
                TaLuoModel model = opinionMap.get(imgUrl);
                bundle.putString("title", model.title);
                bundle.putString("desc", model.desc);
                IntentUtils.startActivity(TaLuoTestActivity.this, TaluoTestResActivity.class, bundle);
            }
        }));

        this.dButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String imgUrl = imgIdList.get(3);
                TaLuoModel model = opinionMap.get(imgUrl);
                bundle.putString("title", model.title);
                bundle.putString("desc", model.desc);
                IntentUtils.startActivity(TaLuoTestActivity.this, TaluoTestResActivity.class, bundle);
            }
        }));
    }

    /**
     * 查询塔罗测试详情，解析各选项的图片地址及对应结论，选项数必须为4
     * @return 查询并解析出4个选项时返回true
     */
    private boolean qryData() {
        // Uses the static id set by valiAndLoad.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        JSONObject info = HttpUtils.postRespInfo(HoroscopeHttpConfig.testDetailURL, map);
        if (info == null){
            LogUtil.e(TAG, "taluo detail data qry fail");
            return false;
        }
        //结论分析列表
        String result_analyze_list = info.optString("result_analyze_list");
        // A missing key gives an empty string from optString, which returns false here before any
        // parsing.
        if (TextUtils.isEmpty(result_analyze_list)){
            return false;
        }

        LogUtil.i(TAG, "result_analyze_list1:" + result_analyze_list);
        JSONArray analyseList = null;

        try {
            analyseList = new JSONArray(result_analyze_list);
            int length = analyseList == null ? 0 : analyseList.length();
            // Both structures are static and outlive this activity, so they are emptied before
            // refilling to drop options from an earlier test.
            if (imgIdList.size() > 0){
                imgIdList.clear();
            }
            if (opinionMap.size() > 0){
                opinionMap.clear();
            }
            for (int i = 0; i < length; ++i) {
                JSONObject item = analyseList.getJSONObject(i);
                String id = item.optString("id");
                String title1 = item.optString("title");
                String desc = item.optString("desc");
                TaLuoModel model = new TaLuoModel();
                model.desc = desc;
                model.title = title1;
                imgIdList.add(id);
                opinionMap.put(id, model);
            }
            // Counts map entries, not array items. Five items fail, and so do four items where two
            // share an id, since the map then holds only three.
            if (opinionMap.size() != 4){
                LogUtil.e(TAG, "taluo qry fail, opinios num != 4");
                return false;
            }
            return true;
        } catch (JSONException e) {
            TCAgent.onError(TaLuoTestActivity.this, e);
            LogUtil.e("-loadData", "result_analyze_list JSONException");
            return false;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(TaLuoTestActivity.this);
        // Starts the "TaLuoTest" page timer that onPause ends under the same name.
        TCAgent.onPageStart(TaLuoTestActivity.this, "TaLuoTest");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(TaLuoTestActivity.this);
        TCAgent.onPageEnd(TaLuoTestActivity.this, "TaLuoTest");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(TaLuoTestActivity.this);
        AtyContainer.getInstance().removeActivity(TaLuoTestActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(TaLuoTestActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(TaLuoTestActivity.this);
    }
}
