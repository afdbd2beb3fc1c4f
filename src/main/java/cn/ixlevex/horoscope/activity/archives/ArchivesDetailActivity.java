/*
 * Shows one archive's name, birthday, birthplace and sex, read from the launching intent's extras
 * under the ArchivesField constant names. When there are no extras, or any of the four values is
 * null or empty, it shows the net_interrupt_page layout instead. onCreate reads the values,
 * inflates archives_detail, then calls initView and addListener in that order, because both look
 * up views that exist only in that layout. Each lifecycle override forwards its event to
 * DotActivityLifeCycleManager, and onResume and onPause bracket the "ArchivesDetail" page with
 * TCAgent calls.
 */
package cn.ixlevex.horoscope.activity.archives;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;
import cn.ixlevex.horoscope.constant.ArchivesField;

import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;
import com.tendcloud.tenddata.TCAgent;

public class ArchivesDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView nameView;
    private TextView birthdayView;
    private TextView birthPlaceView;
    private TextView sexView;
    private ImageButton backButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        // Registration with AtyContainer happens before either early exit, so the fallback page is
        // registered too.
        AtyContainer.getInstance().addActivity(this);
        Bundle bundle = getIntent().getExtras();
        // With no extras no views are bound and no listener is set, so onClick can never fire on
        // this path.
        if (bundle == null){
            setContentView(R.layout.net_interrupt_page);
            return;
        }
        // Each value stays null when its key is absent. TextUtils.isEmpty treats null and ""
        // alike, so a missing key and an empty value both lead to the fallback page.
        String birthday = null;
        if (bundle.containsKey(ArchivesField.birthday.name())){
            birthday = bundle.getString(ArchivesField.birthday.name());
        }
        String birthplace = null;
        if (bundle.containsKey(ArchivesField.birthplace.name())){
            birthplace = bundle.getString(ArchivesField.birthplace.name());
        }
        String name = null;
        if (bundle.containsKey(ArchivesField.name.name())){
            name = bundle.getString(ArchivesField.name.name());
        }
        String sex = null;
        if (bundle.containsKey(ArchivesField.sex.name())){
            sex = bundle.getString(ArchivesField.sex.name());
        }
        // All four values are required; for example, a bundle with name, birthday and birthplace
        // but an empty sex still shows net_interrupt_page.
        if (TextUtils.isEmpty(birthday) || TextUtils.isEmpty(birthplace) || TextUtils.isEmpty(name) || TextUtils.isEmpty(sex)){
            setContentView(R.layout.net_interrupt_page);
        }else {
            setContentView(R.layout.archives_detail);
            initView(birthday,birthplace,name,sex);
            addListener();
        }
    }
    @Override
    public void onClick(View v) {
        // Only the back button is handled. ArchivesListActivity does not finish when it opens this
        // screen, so finish() returns to the list.
        switch (v.getId()){
            case R.id.archives_detail_top_back_id:
                finish();
                break;
        }
    }

    /**
     * Must run only after setContentView(R.layout.archives_detail); the fallback layout has none
     * of these ids, so findViewById would return null and setText would throw.
     */
    private void initView(String birthday, String birthplace, String name, String sex) {
        nameView = findViewById(R.id.archives_detail_name_id);
        birthdayView = findViewById(R.id.archives_detail_birthday_id);
        birthPlaceView = findViewById(R.id.archives_detail_location_id);
        sexView = findViewById(R.id.archives_detail_geder_id);
        backButton = findViewById(R.id.archives_detail_top_back_id);
        nameView.setText(name);
        birthdayView.setText(birthday);
        birthPlaceView.setText(birthplace);
        sexView.setText(sex);
    }
    private void addListener() {
        // The activity itself is the listener, wrapped by
        // DotOnclickListener.getDotOnclickListener, so onClick dispatches by view id.
        backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    @Override
    protected void onPause(){
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
        // Uses the same "ArchivesDetail" page name that onResume passes to onPageStart.
        TCAgent.onPageEnd(this,"ArchivesDetail");
    }

    @Override
    protected void onResume(){
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
        TCAgent.onPageStart(this,"ArchivesDetail");
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
        AtyContainer.getInstance().removeActivity(this);
    }

    @Override
    protected void onStart(){
        super.onStart();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(this);
    }

    @Override
    protected void onStop(){
        super.onStop();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this);
    }

}
