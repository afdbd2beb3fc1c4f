/*
 * Shows twelve sign buttons with a banner ad below them. onCreate inflates the layout, routes
 * every button through the DotOnclickListener wrapper to onClick, and then starts an ad request
 * whose callbacks fill mBannerContainer. A click stores the chosen sign's id in the static
 * HoroscopeCommonValue.chooseHoroscopeId, opens FirstPageActivity and finishes this screen. The ad
 * flow runs load, then bind listeners, then render, and the view reaches the screen only on render
 * success. Lifecycle callbacks forward each stage to DotActivityLifeCycleManager and pair TCAgent
 * page start and end.
 */
package cn.ixlevex.horoscope.activity.firstpage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;
import cn.ixlevex.horoscope.constant.HoroscopeCommonValue;
import cn.ixlevex.horoscope.constant.HoroscopeInfo;
import cn.ixlevex.horoscope.dialog.DislikeDialog;
import cn.ixlevex.horoscope.utils.IntentUtils;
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

public class ConstellationListActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = "ConstellationListActivity";
    private Context mContext;
    private FrameLayout mBannerContainer;
    private TTAdNative mTTAdNative;
    /**
     * Holds the first ad from the latest successful load; onNativeExpressAdLoad sets it and
     * renders it there.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Time in milliseconds when the ad list arrived; the render callbacks subtract it to log how
     * long rendering took, e.g. loaded at 1000 and rendered at 1350 logs 350.
     */
    private long startTime = 0;
    /**
     * Set by the first download progress callback so the downloading message is logged once per
     * activity instance; nothing resets it afterwards.
     */
    private boolean mHasShowDownloadActive = false;
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this,savedInstanceState);
        // Registers this activity in the shared AtyContainer list.
        AtyContainer.getInstance().addActivity(this);
        // The layout must be set before initEvent and initView, because both look up views with
        // findViewById and would get null before it.
        setContentView(R.layout.star_list_choose_page);
        mContext = getApplicationContext();
        initEvent();
        // initView runs last: it assigns mBannerContainer before starting the ad request, so the
        // load and render callbacks that touch the container find it set.
        initView();
    }

    @Override
    public void onClick(View v) {
        // Stays null for any view that no case below matches.
        String horoscopeId = null;
        switch (v.getId()){
            case R.id.aries_id:
                horoscopeId = HoroscopeInfo.aries.getId();
                break;
            case R.id.libra_id:
                horoscopeId = HoroscopeInfo.libra.getId();
                break;
            case R.id.cancer_id:
                horoscopeId = HoroscopeInfo.cancer.getId();
                break;
            case R.id.capricorn_id:
                horoscopeId = HoroscopeInfo.capricorn.getId();
                break;
            case R.id.taurus_id:
                horoscopeId = HoroscopeInfo.taurus.getId();
                break;
            case R.id.lion_id:
                horoscopeId = HoroscopeInfo.lion.getId();
                break;
            case R.id.scorpio_id:
                horoscopeId = HoroscopeInfo.scorpio.getId();
                break;
            case R.id.aquarius_id:
                horoscopeId = HoroscopeInfo.aquarius.getId();
                break;
            case R.id.gemini_id:
                horoscopeId = HoroscopeInfo.gemini.getId();
                break;
            case R.id.virgin_id:
                horoscopeId = HoroscopeInfo.virgin.getId();
                break;
            case R.id.striker_id:
                horoscopeId = HoroscopeInfo.striker.getId();
                break;
            case R.id.pisces_id:
                horoscopeId = HoroscopeInfo.pisces.getId();
                break;
            // The back view constellation_top_back_id is wired to this listener too; it only goes back.
            case R.id.constellation_top_back_id:
                finish();
                return;
            default:break;
        }
        // The choice is shared through this static field, set just before FirstPageActivity
        // starts; e.g. tapping pisces_id stores HoroscopeInfo.pisces.getId().
        HoroscopeCommonValue.chooseHoroscopeId = horoscopeId;
        IntentUtils.startActivity(this, FirstPageActivity.class);
        // Finishing removes this chooser from the back stack, so going back from the next page
        // does not return to this list.
        finish();
    }

    private void initView() {
        mBannerContainer = findViewById(R.id.banner_container);
        loadBannerAd("YOUR_BANNER_CODE_ID");
    }

    private void initEvent() {
        // Each view gets a DotOnclickListener wrapped around this activity, so every click here
        // ends in onClick.
        findViewById(R.id.constellation_top_back_id).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        findViewById(R.id.aries_id).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.cancer_id).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.libra_id).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.capricorn_id).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.taurus_id).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.lion_id).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.scorpio_id).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.aquarius_id).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.gemini_id).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.virgin_id).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.striker_id).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.pisces_id).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }


    /**
     * Builds a one-ad slot from codeId and the sizes below and starts an asynchronous banner
     * request; results arrive in the listener, which keeps the ad in mTTAd and renders it.
     */
    private void loadBannerAd(String codeId) {
        // Creates the ad loader for this activity and asks for any permissions the ad manager
        // needs before the request is made.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        float expressViewWidth = 600;//期望View宽高（单位dp）
        float expressViewHeight = 90;
        int imageViewWidth = 600;//期望个性化模板广告view的size,单位px，进行高清个性化模板渲染需要传入此字段
        int imageViewHeight = 90;

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(false)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imageViewWidth, imageViewHeight)
                .build();


        //请求个性化模板广告，广告以View的形式回传
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // On a load error, any banner already shown is cleared, leaving the container empty.
            @Override
            public void onError(int code, String message) {
                LogUtil.e(TAG,"load banner ad error");
                mBannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is logged and ignored; the container keeps whatever it
                // already shows.
                if(ads == null || ads.size() == 0){
                    LogUtil.e(TAG,"no banner ad");
                    return;
                }
                LogUtil.i(TAG,"load banner ad success");
                // Only the first entry is used, which matches the single ad the slot asks for.
                mTTAd = ads.get(0);
                startTime = System.currentTimeMillis();
                // Listeners are attached before render() is called, so they are in place when its
                // result callbacks arrive.
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    /**
     * Attaches the render and click callbacks and the dislike handling, and adds a download
     * progress listener only for download-type ads.
     */
    private void bindAdListener(TTNativeExpressAd ad) {

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.i(TAG,"banner ad click");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.i(TAG,"banner ad show");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure only logs the elapsed time; the container is left as it was.
                LogUtil.i("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.i("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                mBannerContainer.removeAllViews();
                // Clearing the container first keeps at most one banner view in it each time a
                // render succeeds.
                mBannerContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        //4: 下载类广告
        if (ad.getInteractionType() != 4) {
            // Ads of any other interaction type stop here and get no download listener.
            return;
        }
        //可选，下载监听设置
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtil.i(TAG,"banner ad 点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtil.i(TAG,"banner ad 下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.i(TAG,"banner ad 下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.i(TAG,"banner ad 下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtil.i(TAG,"banner ad 安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtil.i(TAG,"banner ad 点击安装");
            }
        });
    }

    /**
     * customStyle picks between a DislikeDialog built from the ad's filter words and the default
     * dislike popup; in both cases, choosing a reason removes the banner from the container.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                // Without filter words no dialog is set, so in this style the ad gets no dislike
                // handling.
                return;
            }
            final DislikeDialog mDislikeDialog = new DislikeDialog(this, words);
            mDislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    LogUtil.i(TAG,"banner ad 点击" + filterWord.getName());
                    //用户选择不喜欢原因后，移除广告展示
                    mBannerContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(mDislikeDialog);
            // Returning here keeps the default callback below from also being registered.
            return;
        }
        //使用默认个性化模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                LogUtil.i(TAG,"banner ad 点击" + value);
                //用户选择不喜欢原因后，移除广告展示
                mBannerContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                // Cancelling only logs; the banner stays on screen.
                LogUtil.i(TAG,"banner ad 点击取消");
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
        // Page end uses the same name as the page start in onResume, so the analytics can pair
        // each visit.
        TCAgent.onPageEnd(this,"ConstellationList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
        TCAgent.onPageStart(this,"ConstellationList");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // As in every lifecycle callback here, the stage is forwarded to
        // DotActivityLifeCycleManager after the framework call.
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
        AtyContainer.getInstance().removeActivity(this);
        if (mTTAd != null) {
            mTTAd.destroy();
        }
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
