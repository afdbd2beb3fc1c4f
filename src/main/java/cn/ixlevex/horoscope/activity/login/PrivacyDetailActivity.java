/*
 * Shows the privacy notice in a WebView, choosing the online page when a network is active and the
 * bundled asset page otherwise. The choice is made once in onCreate. The back button removes the
 * activity from AtyContainer and finishes it, and the lifecycle hooks forward each stage to the
 * analytics managers.
 */
package cn.ixlevex.horoscope.activity.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;

import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;
import com.tendcloud.tenddata.TCAgent;

/**
 * 如果没有网络默认加载本地隐私信息,存在网络则加载在线隐私信息
 */
public class PrivacyDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageButton backButton;
    private WebView showDetailView;
    /**
     * Remote copy of the notice, loaded only when isNetworkConnected returns true.
     */
    private static final String privacyURL ="http://www.app-site.example/horoscope/agreement.html";
    /**
     * Page bundled in the app's assets, used when there is no active network.
     */
    private static final String localURL ="file:///android_asset/privacy.html";



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this,savedInstanceState);
        setContentView(R.layout.user_privact_notice);
        AtyContainer.getInstance().addActivity(this);

        // Checked only here, so a connection gained or lost later does not change which page is
        // shown.
        boolean network=isNetworkConnected(this);

        backButton = findViewById(R.id.show_privacy_notice_top_back_id);
        showDetailView = findViewById(R.id.show_privacy_notice);

        // Clicks reach onClick through the listener that DotOnclickListener returns for this
        // activity.
        backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        showDetailView.setWebViewClient(new WebViewClient());

        if(network){
            showDetailView.loadUrl(privacyURL);
        }else{
            showDetailView.loadUrl(localURL);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; the activity leaves AtyContainer before finishing so
        // the container does not keep a finished activity.
        if (view.getId() == R.id.show_privacy_notice_top_back_id){
            AtyContainer.getInstance().removeActivity(this);
            finish();
        }
    }

    public static boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise the
        // result is the active network's isAvailable value.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
        // Page timing is paired with onResume under the name PrivacyDetail.
        TCAgent.onPageEnd(PrivacyDetailActivity.this,"PrivacyDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
        TCAgent.onPageStart(PrivacyDetailActivity.this,"PrivacyDetail");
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
