/*
 * Requests one template-rendered feed ad from the ad SDK and shows it on this screen. onCreate
 * sets up the layout, creates the TTAdNative loader and asks for permissions. A click on the load
 * button calls loadExpressAd, which reads the requested size from two text fields, sends an AdSlot
 * and keeps the first returned ad in mTTAd. bindAdListener then attaches the show, click, render,
 * dislike and download callbacks before render() is called, and a successful render puts the ad
 * view into mExpressContainer. onDestroy releases the last ad kept, and every lifecycle method
 * also forwards its event to DotActivityLifeCycleManager.
 */
package cn.ixlevex.horoscope.activity.chuanshanjia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.constant.HoroscopeCommonValue;
import cn.ixlevex.horoscope.dialog.DislikeDialog;
import cn.ixlevex.horoscope.utils.TToast;
import com.vallalin.tools.LogUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import sdk.chuanshanjia.TTAdManagerHolder;

/**
 * 穿山甲信息流广告
 */

public class NativeExpressActivity extends Activity {

    private EditText mEtWidth;
    private EditText mEtHeight;

    /**
     * Created once in onCreate from the activity itself, and loadExpressAd uses it, so a load can
     * only run after onCreate.
     */
    private TTAdNative mTTAdNative;
    private FrameLayout mExpressContainer;

    /**
     * Holds only the most recently loaded ad. Each successful load replaces it, and onDestroy
     * calls destroy() on whatever it holds at that time.
     */
    private TTNativeExpressAd mTTAd;
    private Button mButtonLoadAd;
    private Button mButtonLoadAdVideo;

    /**
     * Both buttons share this listener. Only a view whose id is btn_express_load starts a load
     * with the fixed slot id, and a click from any other id does nothing.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_express_load) {
                loadExpressAd(HoroscopeCommonValue.feed_spaceid);
            }
        }
    };
    /**
     * Set just before render() so the render callbacks can log how many milliseconds rendering
     * took.
     */
    private long startTime = 0;
    /**
     * Makes the downloading toast appear once: the first onDownloadActive sets it, and later
     * progress callbacks see true and stay silent. Nothing in this class sets it back to false.
     */
    private boolean mHasShowDownloadActive = false;
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_native_express);
        context = this.getApplicationContext();
        mExpressContainer = findViewById(R.id.express_container);
        mButtonLoadAd = findViewById(R.id.btn_express_load);
        mButtonLoadAdVideo = findViewById(R.id.btn_express_load_video);
        mEtHeight = findViewById(R.id.express_height);
        mEtWidth = findViewById(R.id.express_width);
        // Both listeners are wrapped by DotOnclickListener so the analytics plugin sees each click
        // before mClickListener runs.
        mButtonLoadAd.setOnClickListener(DotOnclickListener.getDotOnclickListener(mClickListener));
        mButtonLoadAdVideo.setOnClickListener(DotOnclickListener.getDotOnclickListener(mClickListener));
        //步骤2:创建TTAdNative对象      createAdNative(Context context) context需要传入Activity对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //步骤3:申请部分权限，如read_phone_state
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
    }


    /**
     * 加载express广告，广告返回后绑定事件并调用render渲染
     *
     * @param codeId 广告位id
     */
    private void loadExpressAd(String codeId) {
        //每次加载广告的时候先移除之前的view对象
        mExpressContainer.removeAllViews();
        // These defaults are used when parsing fails. Both parses share one try block, so the
        // result depends on which field fails. A width of 300 with an empty height gives 300 x 0.
        // An empty width leaves 312 x 0, because the height line is never reached.
        float expressViewWidth = 312;
        float expressViewHeight = 0;
        try {
            expressViewWidth = Float.parseFloat(mEtWidth.getText().toString());
            expressViewHeight = Float.parseFloat(mEtHeight.getText().toString());
        } catch (Exception e) {
            // Parse failures go to the analytics agent rather than to the user, and loading
            // continues with whatever sizes are set at that point.
            TCAgent.onError(this, e);
        }

        //步骤4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(640,320 )
                .build();
        //步骤5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // Clears the container so no earlier ad stays visible after a failed request.
            @Override
            public void onError(int code, String message) {
                TToast.show(NativeExpressActivity.this, "load error : " + code + ", " + message);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends the callback silently: no toast is shown, and mTTAd
                // keeps its earlier value.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, matching setAdCount(1). Listeners are bound before
                // render() so the render callbacks are in place when rendering finishes.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();//调用render开始渲染广告
            }
        });//请求广告

    }

    /**
     * 穿山甲广告对象和事件绑定
     *
     * @param ad 模板广告
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                TToast.show(NativeExpressActivity.this, "广告被点击");

            }

            @Override
            public void onAdShow(View view, int type) {
                TToast.show(NativeExpressActivity.this, "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The elapsed time is measured from startTime, which onNativeExpressAdLoad sets
                // just before render().
                LogUtil.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
                TToast.show(NativeExpressActivity.this, msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                TToast.show(NativeExpressActivity.this, "渲染成功");
                // Clearing first leaves exactly one ad view in the container after each successful
                // render.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        //只有下载类广告才设置下载监听
        if (ad.getInteractionType() != 4) {
            // Ads whose interaction type is not 4 return here and get no download listener. The
            // dislike callback above is still set for every ad.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                TToast.show(NativeExpressActivity.this, "点击开始下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    TToast.show(NativeExpressActivity.this, "下载中，点击暂停", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(NativeExpressActivity.this, "下载暂停，点击继续", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(NativeExpressActivity.this, "下载失败，点击重新下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                TToast.show(NativeExpressActivity.this, "点击安装", Toast.LENGTH_LONG);

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                TToast.show(NativeExpressActivity.this, "安装完成，点击图片打开", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 使用完了TTNativeExpressAd广告的时候，调用destroy()方法来释放它所占用的资源
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
        //释放资源
        if (mTTAd != null) {
            // Reached only when some load succeeded. mTTAd stays null if no ad was ever returned.
            mTTAd.destroy();
        }
    }

    /**
     * 设置广告的不喜欢
     *
     * @param ad 模板广告
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // This class always passes false, so the default dislike dialog branch below is the one
        // that runs here.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            // With no filter words there is nothing for DislikeDialog to list, so for the custom
            // style no dislike handling is set at all.
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //点击后移除广告
                    TToast.show(NativeExpressActivity.this, "点击 " + filterWord.getName());

                    // Picking a reason hides the ad by emptying the container. mTTAd itself is not
                    // destroyed here.
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(NativeExpressActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // The default dialog reports the choice as a position and a text, and only the
                // text is shown.
                TToast.show(NativeExpressActivity.this, "点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                TToast.show(NativeExpressActivity.this, "点击取消 ");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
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
