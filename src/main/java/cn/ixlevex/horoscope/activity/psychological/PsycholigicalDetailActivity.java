/*
 * Shows the introduction screen for one test, built from the intent extras "id", "img", "summary"
 * and "title". When those extras are missing, it shows net_interrupt_page instead. onCreate
 * registers the activity with AtyContainer and the dot lifecycle manager, then testDetailPage
 * validates the extras, fills the views and wires the two buttons. The start button hands only the
 * id on to PsychologicalTestOpinionsActivity, and the back button just closes the screen. Each
 * lifecycle override forwards its event to the dot manager, and onResume and onPause bracket
 * TCAgent page timing under one page name.
 */
package cn.ixlevex.horoscope.activity.psychological;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;
import cn.ixlevex.horoscope.utils.IntentUtils;
import com.vallalin.tools.LogUtil;

import com.bumptech.glide.Glide;
import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;
import com.tendcloud.tenddata.TCAgent;

public class PsycholigicalDetailActivity extends AppCompatActivity implements  View.OnClickListener{

    private ImageButton startTestButton;

    private ImageButton backButton;

    private TextView titleView;

    private ImageView img;

    private TextView contentView;

    /**
     * Set by onCreate from the extras. onClick reads id later, after testDetailPage stored it.
     */
    private String id;

    private String imgUrl;

    private String summary;

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this,
                savedInstanceState);
        AtyContainer.getInstance().addActivity(this);
        testDetailPage();
    }

    private void testDetailPage() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            LogUtil.e("PsycholigicalDetailActivity", "进入测一测详情页 Bundle == null");
            setContentView(R.layout.net_interrupt_page);
            return;
        }
        // An absent key becomes null rather than throwing. id is not part of the check below, so a
        // null id can be forwarded when the test starts.
        id = bundle.containsKey("id") ? bundle.getString("id") : null;
        imgUrl = bundle.containsKey("img") ? bundle.getString("img") : null;
        summary = bundle.containsKey("summary") ? bundle.getString("summary") : null;
        title = bundle.containsKey("title")  ? bundle.getString("title") : null;
        // null and "" are both rejected. On this early return the fallback layout is shown, the
        // view fields stay null and addListener is never reached, so onClick cannot fire.
        if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(summary) || TextUtils.isEmpty(title)) {
            LogUtil.e("PsycholigicalDetailActivity-testDetailPage", "进入测一测详情页 但是参数为null");
            setContentView(R.layout.net_interrupt_page);
            return;
        }
        setContentView(R.layout.test_psychological_page_detail);
        backButton = findViewById(R.id.test_detail_top_back_id);
        startTestButton = findViewById(R.id.test_detail_start_test_button_id);
        titleView = findViewById(R.id.test_detail_title_id);
        titleView.setText(title);
        contentView = findViewById(R.id.test_detail_text_id);
        contentView.setText(summary);
        img = findViewById(R.id.test_detail_image_id);
        // Glide loads the image asynchronously into the view, tied to this activity's lifecycle.
        Glide.with(this).load(imgUrl).into(img);
        addListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.test_detail_start_test_button_id:
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                // Only the id travels on to the questions screen. finish() removes this page, so
                // going back from the opinions screen does not return here.
                IntentUtils.startActivity(this, PsychologicalTestOpinionsActivity.class, bundle);
                finish();
                break;
            case R.id.test_detail_top_back_id:
                finish();
                break;
            default:
                break;
        }
    }

    private void addListener() {
        // Both buttons share this activity as handler through the DotOnclickListener wrapper, so
        // the tracker sees each click before onClick switches on the view id.
        backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        startTestButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }


    @Override
    protected void onPause() {
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
        // The page name must match the one passed to onPageStart in onResume for TCAgent to pair
        // the start and end events.
        TCAgent.onPageEnd(this, "PsycholigicalDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
        TCAgent.onPageStart(this, "PsycholigicalDetail");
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
