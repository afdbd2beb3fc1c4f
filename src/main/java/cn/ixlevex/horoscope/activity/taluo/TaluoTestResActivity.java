/*
 * Displays one tarot conclusion whose title and description come from the launching Intent, as
 * sent by TaLuoTestActivity's option buttons. onCreate calls validateBundle first, which stores
 * both strings in fields. Only when both are non-empty is the result layout set and initView
 * called to fill the two text views and wire the back button; otherwise the error layout is shown.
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
import com.vallalin.tools.LogUtil;

import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;
import com.tendcloud.tenddata.TCAgent;

public class TaluoTestResActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = "TaluoTestResActivity";

    /**
     * Set only by validateBundle and read by initView, so initView must run after a true return.
     */
    private String title,desc;
    private ImageButton topBackButton;
    private TextView titleView, contentView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(TaluoTestResActivity.this, savedInstanceState);
        AtyContainer.getInstance().addActivity(TaluoTestResActivity.this);
        if(validateBundle()){
            setContentView(R.layout.taluo_test_res);
            initView();
        }else{
            setContentView(R.layout.net_interrupt_page);
        }
    }

    /**
     * Returns false when the extras are absent or when either "title" or "desc" is missing or
     * empty; on true, both fields are set for initView to read.
     */
    private boolean validateBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle == null){
            LogUtil.e(TAG, "bundle is empty");
            return false;
        }
        this.title = bundle.containsKey("title") ? bundle.getString("title") : null;
        this.desc = bundle.containsKey("desc") ? bundle.getString("desc") : null;
        if (TextUtils.isEmpty(this.title) || TextUtils.isEmpty(this.desc)){
            LogUtil.e(TAG, "title is null or desc is null");
            return false;
        }
        return true;
    }

    private void initView() {
        this.topBackButton = findViewById(R.id.taluo_test_res_top_back_id);

        this.topBackButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides finishing, the activity is removed from the AtyContainer list it joined
                // in onCreate.
                finish();
                AtyContainer.getInstance().removeActivity(TaluoTestResActivity.this);
            }
        }));

        this.titleView = findViewById(R.id.taluo_test_res_title);
        this.titleView.setText(title);

        this.contentView = findViewById(R.id.taluo_test_res_content);
        this.contentView.setText(desc);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(TaluoTestResActivity.this);
        // The page name "TaluoTestRes" must match the one passed to onPageEnd in onPause so the
        // two calls pair up.
        TCAgent.onPageStart(TaluoTestResActivity.this, "TaluoTestRes");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(TaluoTestResActivity.this);
        TCAgent.onPageEnd(TaluoTestResActivity.this, "TaluoTestRes");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(TaluoTestResActivity.this);
        AtyContainer.getInstance().removeActivity(TaluoTestResActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(TaluoTestResActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(TaluoTestResActivity.this);
    }
}
