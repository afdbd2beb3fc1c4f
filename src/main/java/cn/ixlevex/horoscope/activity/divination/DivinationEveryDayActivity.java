/*
 * Entry screen for the daily fortune draw with two image buttons: back closes it, and start opens
 * DivinationResActivity. The activity registers itself with the AtyContainer singleton on creation
 * and removes itself on either button and when destroyed. Each lifecycle step is forwarded to
 * DotActivityLifeCycleManager.
 */
package cn.ixlevex.horoscope.activity.divination;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;
import cn.ixlevex.horoscope.utils.IntentUtils;

import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;
import com.tendcloud.tenddata.TCAgent;

/**
 * 每日一签
 */

public class DivinationEveryDayActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageButton headBackButton, startDivinationButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        AtyContainer.getInstance().addActivity(this);//单例模式管理Activity
        setContentView(R.layout.divination_everyday);

        // Must follow setContentView, because it looks up the buttons in the inflated
        // divination_everyday layout, and before that findViewById would return null.
        initListener();//初始化
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.divination_everyday_top_back_id://返回按钮
                finish();
                // Removal follows finish(), so the activity leaves AtyContainer in the same step
                // in which it closes.
                AtyContainer.getInstance().removeActivity(this);
                break;
            case R.id.divination_everyday_start://开始占卜
                IntentUtils.startActivity(this, DivinationResActivity.class);
                // Unlike the back case, this branch does not call finish() itself. It only drops
                // the activity from AtyContainer after starting the result screen.
                AtyContainer.getInstance().removeActivity(this);
                break;
        }
    }

    //初始化
    private void initListener() {
        headBackButton = findViewById(R.id.divination_everyday_top_back_id);
        startDivinationButton = findViewById(R.id.divination_everyday_start);

        startDivinationButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        headBackButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }
    @Override
    protected void onPause() {
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
        // Paired with onPageStart in onResume under the same page name, so the analytics agent can
        // time each visit to this screen.
        TCAgent.onPageEnd(this, "DivinationEveryDay");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
        TCAgent.onPageStart(this, "DivinationEveryDay");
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
