/*
 * Shows a splash advertisement while deciding whether the user goes on to the main page or to the
 * login page. onCreate queues a read of the saved login fields into the static Devices values,
 * starts a fallback timer and requests the ad. Whichever comes first, an ad callback or the timer,
 * calls goToMainActivity, which picks the next screen from Devices.existLoginInfo. The mHasLoaded
 * flag and the removal of pending handler messages stop the timer from cutting off an ad that did
 * load. Lifecycle hooks forward each stage to the analytics managers.
 */
package cn.ixlevex.horoscope.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;
import cn.ixlevex.horoscope.activity.firstpage.FirstPageActivity;
import cn.ixlevex.horoscope.constant.HoroscopeCommonValue;
import cn.ixlevex.horoscope.constant.UserLoginField;
import cn.ixlevex.horoscope.utils.Devices;
import cn.ixlevex.horoscope.utils.IntentUtils;
import cn.ixlevex.horoscope.utils.TToast;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.preference.EasePreferenceManager;
import cn.ixlevex.horoscope.utils.sdk.chuanshanjia.WeakHandler;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.chuanshanjia.TTAdManagerHolder;

/**
 * 用户先进入该界面,如果已经登陆返回用户主界面,否则进入登陆界面
 */
public class LoginBeforeActivity extends AppCompatActivity implements WeakHandler.IHandler {

    private static final String TAG="LoginBeforeActivity";

    // 开屏广告加载超时时间(ms)
    private static final int AD_TIME_OUT = 1000;
    /**
     * Message code for the fallback timer; handleMsg acts on no other value.
     */
    private static final int MSG_GO_MAIN = 1;
    /**
     * Set by every SDK load callback (error, timeout or success), so a fallback message that
     * arrives later knows the ad flow has already taken over navigation.
     */
    private boolean mHasLoaded;

    /**
     * 开屏广告加载后展示的view
     */
    private FrameLayout mSplashContainer;

    private TTAdNative mTTAdNative;

    /**
     * Delivers its messages to handleMsg, because this activity is passed in as the IHandler.
     */
    private final WeakHandler mHandler = new WeakHandler(this);

    /**
     * Two worker threads, used by skipLogin so the analytics login report runs off the main
     * thread.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(2);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lifecycle override calls super first and then forwards the same stage to
        // DotActivityLifeCycleManager.
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this,savedInstanceState);

        //判断是否需要重新登陆
        isNeedLoginAgain();

        // isNeedLoginAgain only posts its work, so Devices.existLoginInfo is filled in after
        // onCreate returns; that work is queued on the main looper ahead of the 1000 ms fallback
        // message sent below.
        AtyContainer.getInstance().addActivity(this);
        setContentView(R.layout.login_before_ad);

        //初始化控件
        mSplashContainer = findViewById(R.id.splash_container);

        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // The fallback uses the same 1000 ms as the SDK load timeout, so if no callback has
        // arrived after about a second, handleMsg moves on without the ad.
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN,AD_TIME_OUT);
        loadSplashAd();
    }

    private void loadSplashAd() {
        // Requests the splash ad for the fixed slot id, with deep links allowed and a 1080 by 1920
        // image size; AD_TIME_OUT is also passed as the SDK's own load timeout.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(HoroscopeCommonValue.opening_spaceid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                LogUtil.d(TAG, message);
                // A failed load still counts as loaded, so the pending fallback message does
                // nothing and navigation happens only once, here.
                mHasLoaded = true;
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onTimeout() {
                mHasLoaded = true;
                LogUtil.i(TAG,"开屏广告加载超时");
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtil.d(TAG,"开屏广告请求成功");
                mHasLoaded = true;
                // Cancels the pending MSG_GO_MAIN so the fallback cannot finish the activity while
                // the ad is on screen; from here on, navigation comes from onAdSkip, onAdTimeOver
                // or a missing splash view.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                if (view != null) {
                    // Cleared first so the container holds only this one splash view.
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtil.d(TAG,"onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtil.d(TAG,"onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtil.d(TAG,"onAdSkip");
                        // Skipping the ad or letting it run out leaves the screen the same way a
                        // failed load does.
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtil.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                // 下载类广告
                if(ad.getInteractionType() == 4){
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // One flag per listener, so the repeated progress callbacks log the
                        // downloading message only once.
                        boolean hasShow=false;
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if(!hasShow){
                                LogUtil.i(TAG+"-onDownloadActive", "下载中...");
                                hasShow=true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtil.i(TAG+"-onDownloadPaused", "下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtil.i(TAG+"-onDownloadFailed", "下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            LogUtil.i(TAG+"-onDownloadFinished", "下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            LogUtil.i(TAG+"-onInstalled", "安装完成...");
                        }
                    });
                }
            }
        }, AD_TIME_OUT);

    }


    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_GO_MAIN:
                // If any load callback has already run, mHasLoaded is true and the message is
                // ignored, so a late timer never navigates a second time.
                if (!mHasLoaded) {
                    LogUtil.d(TAG,"广告已超时，跳到主页面");
                    goToMainActivity();
                }
                break;
        }

    }

    private void showToast(String msg) {
        TToast.show(this, msg);
    }


    private void goToMainActivity() {
        // Both branches start their target, empty the splash container, drop this activity from
        // AtyContainer and finish with no transition; only the logged-in branch also reports the
        // login through skipLogin.
        if(Devices.existLoginInfo){
            skipLogin();
            LogUtil.i(TAG,"exist login info, to firstpage");
            IntentUtils.startActivity(this, FirstPageActivity.class);
            mSplashContainer.removeAllViews();

            //跳转到主页面后提出该activity
            AtyContainer.getInstance().removeActivity(this);
            finish();
            // Zero for both animation resources turns off the enter and exit transitions for this
            // switch.
            overridePendingTransition(0, 0);
        }else{
            LogUtil.i(TAG,"not exist login info, to login");
            IntentUtils.startActivity(this, LoginActivity.class);
            mSplashContainer.removeAllViews();
            AtyContainer.getInstance().removeActivity(this);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    private void isNeedLoginAgain() {
        // A main-thread Handler with zero delay runs the Runnable after the current work on the
        // looper, not inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Set<String> meGroups = EasePreferenceManager.getInstance().getLoginMeGroups();

                // A null or empty set leaves the Devices fields as they were, and existLoginInfo
                // is then derived from whatever avatar they already held.
                if(meGroups !=null && meGroups.size()>0){
                    for(String meG:meGroups){
                        // Each entry is stored as name,value: "openId,abc" sets Devices.openid to
                        // abc, while an entry whose value holds a comma, such as "nickname,a,b",
                        // splits into three parts and is skipped.
                        String[] meStrs=meG.split(",");
                        if(meStrs.length!=2){
                            LogUtil.e("LoginBeforeActivity-isNeedLoginAgain", "EasePreferenceManager not exist login info");
                            continue;
                        }
                        String columnName=meStrs[0];
                        String columnValue=meStrs[1];
                        LogUtil.i(TAG, "columnName:"+columnName+", columnValue:"+columnValue);
                        // Names that match none of the four UserLoginField names are ignored.
                        if(UserLoginField.avatar.name().equals(columnName)){
                            Devices.avatar =columnValue;
                        }else if(UserLoginField.nickname.name().equals(columnName)){
                            Devices.nickname =columnValue;
                        }else if(UserLoginField.openId.name().equals(columnName)){
                            Devices.openid =columnValue;
                        }else if(UserLoginField.platform.name().equals(columnName)){
                            Devices.platform =columnValue;
                        }
                    }
                }
                // A non-empty avatar alone marks the user as logged in; openid, nickname and
                // platform are not checked.
                Devices.existLoginInfo = !TextUtils.isEmpty(Devices.avatar);

                LogUtil.i(TAG+"-isNeedLoginAgain", ", existLoginInfo:"+ Devices.existLoginInfo);
            }
        }, 0);
    }

    private void skipLogin(){
        // Runs on the two-thread executor and reads the static Devices fields set by
        // isNeedLoginAgain.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Only the three listed platform strings report a login; any other value reports
                // nothing.
                switch (Devices.platform){
                    case "QQ":
                        TCAgent.onLogin(Devices.openid, TDAccount.AccountType.QQ, Devices.nickname);
                        break;
                    case "WECHAT":
                        TCAgent.onLogin(Devices.openid, TDAccount.AccountType.WEIXIN, Devices.nickname);
                        break;
                    case "WEIBO":
                        TCAgent.onLogin(Devices.openid, TDAccount.AccountType.SINA_WEIBO, Devices.nickname);
                        break;
                }

            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
        // Page timing is paired with onResume under the same page name.
        TCAgent.onPageEnd(LoginBeforeActivity.this,"LoginBefore");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
        TCAgent.onPageStart(LoginBeforeActivity.this,"LoginBefore");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
        AtyContainer.getInstance().removeActivity(this);
        executorService.shutdown();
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
