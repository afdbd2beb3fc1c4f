/*
 * Shows a test result image and description taken from the "img" and "desc" intent extras. If
 * either extra is missing or empty, it falls back to net_interrupt_page. onCreate validates the
 * extras before inflating the result layout, then initView binds the views and addListener
 * attaches click handling, in that order. The back and test-again buttons both just finish the
 * screen and drop it from AtyContainer. Lifecycle events are forwarded to the dot manager and
 * bracketed by TCAgent page timing.
 */
package cn.ixlevex.horoscope.activity.psychological;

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

import com.bumptech.glide.Glide;
import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;
import com.tendcloud.tenddata.TCAgent;

public class PsychologicalResActivity extends AppCompatActivity  implements View.OnClickListener{

    private ImageButton backButton;

    private ImageButton testAgainButton;

    private ImageView resImgView;

    private TextView resContentView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        AtyContainer.getInstance().addActivity(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            setContentView(R.layout.net_interrupt_page);
            return;
        } else {
            // getString returns null for an absent key, and TextUtils.isEmpty treats null and ""
            // alike, so either case takes the fallback branch.
            String imgUrl = bundle.getString("img");
            String content = bundle.getString("desc");
            if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(content)) {
                setContentView(R.layout.net_interrupt_page);
                return;
            }
            setContentView(R.layout.test_psychological_page_result);
            // initView must run before addListener, because addListener dereferences the buttons
            // that initView looks up; on the fallback paths neither runs.
            initView(imgUrl, content);
            addListener();
        }
    }

    private void initView(String imgUrl, String content) {
        backButton = findViewById(R.id.test_result_top_back_id);
        testAgainButton = findViewById(R.id.psychologocal_test_result_again_id);
        resImgView = findViewById(R.id.psychologocal_test_result_text_iamge_id);
        resContentView =  findViewById(R.id.psychologocal_test_result_text_content_id);
        // The image URL is handed to Glide for asynchronous loading, and the description is set
        // directly as text.
        Glide.with(this).load(imgUrl).into(resImgView);
        resContentView.setText(content);
    }

    private void addListener() {
        backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        testAgainButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.test_result_top_back_id:
            // Falls through from the back case: "test again" starts nothing here; it only closes
            // this screen, which returns to whatever activity lies beneath in the task.
            case R.id.psychologocal_test_result_again_id:
                finish();
                // Removal from AtyContainer follows finish(), undoing the addActivity made in
                // onCreate.
                AtyContainer.getInstance().removeActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
        TCAgent.onPageEnd(this, "PsychologicalRes");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
        TCAgent.onPageStart(this, "PsychologicalRes");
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
