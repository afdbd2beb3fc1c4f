/*
 * Shows the result of the daily fortune draw. onCreate registers the activity with AtyContainer
 * and calls qryDivinationRes, which picks a device identifier and posts it to everyOccupyURL. The
 * reply decides the layout: a network-interrupt page when no JSON comes back, otherwise the result
 * layout filled with an image, a title and an HTML description. View lookup and the back-button
 * listener are set up only in the success path, after setContentView.
 */
package cn.ixlevex.horoscope.activity.divination;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;
import cn.ixlevex.horoscope.config.HoroscopeHttpConfig;
import cn.ixlevex.horoscope.utils.Devices;
import cn.ixlevex.horoscope.utils.HttpReq.HttpUtils;
import com.vallalin.tools.LogUtil;

import com.bumptech.glide.Glide;
import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 每日一签-->结果页面
 */
public class DivinationResActivity extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = "DivinationResActivity";

    private ImageButton divinationBackButton;//返回键
    private ImageView divinationImg;//占卜图片
    private TextView titleView;//占卜标题
    private HtmlTextView contentView;//占卜内容


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);

        AtyContainer.getInstance().addActivity(this);//单例模式管理Activity

        // No setContentView runs before this call, because the layout is chosen inside
        // qryDivinationRes depending on whether the request returns data.
        qryDivinationRes();//查询占卜结果
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.divination_res_top_back_id://返回键
                finish();
                AtyContainer.getInstance().removeActivity(this);
                break;
            default:
                break;
        }
    }

    //初始化
    private void initView() {
        divinationBackButton = findViewById(R.id.divination_res_top_back_id);
        divinationImg = findViewById(R.id.divination_res_img);
        titleView = findViewById(R.id.divination_res_title);
        contentView = findViewById(R.id.divination_res_content);

    }

    //查询占卜结果
    private void qryDivinationRes() {
        // The identifier falls back in order: imei if non-empty, else openid, else Devices.uuid.
        // For example, with no imei and an openid of abc, abc is sent. With both missing,
        // Devices.uuid is sent.
        String uuid = "";
        if (!TextUtils.isEmpty(Devices.imei)) {
            uuid = Devices.imei;
        } else if (!TextUtils.isEmpty(Devices.openid)) {
            uuid = Devices.openid;
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = Devices.uuid;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("uuid", uuid);
        // The reply arrives as a JSONObject, and null is treated as no data, whatever the cause.
        JSONObject info = HttpUtils.postRespInfo(HoroscopeHttpConfig.everyOccupyURL, params);
        if (info == null) {
            LogUtil.e(TAG, "every day divination no data");
            // On this page initView and addListener are skipped, so the view fields stay null and
            // this class attaches no back listener.
            setContentView(R.layout.net_interrupt_page);
        } else {
            setContentView(R.layout.divination_res);
            // initView has to run after setContentView and before addListener, because addListener
            // uses divinationBackButton, which initView fills.
            initView();
            addListener();

            // optString yields an empty value for a missing key, so any field that is absent or
            // empty leaves its view as the layout defines it.
            String img = info.optString("img");
            if (!TextUtils.isEmpty(img)) {//图片
                Glide.with(this).load(img).into(divinationImg);
            }
            String title = info.optString("title");
            if (!TextUtils.isEmpty(title)) {//标题
                titleView.setText(title);
            }
            String desc = info.optString("desc");
            if (!TextUtils.isEmpty(desc)) {
                // desc is rendered as HTML through HtmlTextView, and the size of 15 is in sp, the
                // TextView default unit.
                contentView.setHtml(desc);
                contentView.setTextSize(15);
            }
        }
    }

    //为事件添加监听
    private void addListener() {
        divinationBackButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }
    @Override
    protected void onPause() {
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
        // Ends the page timing that onResume started under the same name.
        TCAgent.onPageEnd(this, "DivinationRes");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
        TCAgent.onPageStart(this, "DivinationRes");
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
