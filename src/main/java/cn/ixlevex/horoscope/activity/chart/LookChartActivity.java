/*
 * Shows the chart image for locally saved profiles and lets the user switch between them. onCreate
 * opens the database and calls loadData. loadData posts a main-thread task that reads every
 * archives row into the static archivesModelList and then calls initView and addListener. initView
 * either asks the user to add a profile or selects the first one, fetches its chart through
 * archivesFillSync and builds one button per profile through lookChartHead. The static
 * garchivesModel tracks the selected profile, and the analyse button reads it when tapped to open
 * ChartAnalyseActivity. The lifecycle callbacks forward to DotActivityLifeCycleManager and to
 * TCAgent page timing.
 */
package cn.ixlevex.horoscope.activity.chart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;
import cn.ixlevex.horoscope.activity.archives.AddArchivesActivity;
import cn.ixlevex.horoscope.config.HoroscopeHttpConfig;
import cn.ixlevex.horoscope.constant.ArchivesField;
import cn.ixlevex.horoscope.constant.UserTableConfig;
import cn.ixlevex.horoscope.db.DatabaseHelper;
import cn.ixlevex.horoscope.entity.archives.ArchivesModel;
import cn.ixlevex.horoscope.utils.Devices;
import cn.ixlevex.horoscope.utils.HttpReq.HttpUtils;
import cn.ixlevex.horoscope.utils.IntentUtils;
import com.vallalin.tools.LogUtil;

import com.bumptech.glide.Glide;
import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看档案星盘
 */
public class LookChartActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "LookChartActivity";
    private static final int DELAY = 2000;
    private ImageButton lookChartBackView;
    private ImageButton chartAnalyseView;
    private ImageView chartImgView;
    private LinearLayout funListView;
    private Intent localIntent;
    private DatabaseHelper mDatabaseHelper;
    private SQLiteDatabase mSqLiteDatabase;
    /**
     * The currently selected profile. It is static and is set before every archivesFillSync call,
     * and the analyse button reads it at click time, not when the listener is created.
     */
    private static ArchivesModel garchivesModel;
    /**
     * Static list that each loadData run rebuilds from the database. It holds only rows whose four
     * fields are all non-empty.
     */
    private static List<ArchivesModel> archivesModelList = new ArrayList<>();
    /**
     * Static, so a value resolved earlier survives into later instances. See archivesFillSync for
     * how it is chosen.
     */
    private static String uuid;

    /**
     * Maps each profile button's index, as a string, to its profile. lookChartHead rebuilds it.
     */
    private static Map<String, ArchivesModel> map = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        AtyContainer.getInstance().addActivity(this);
        setContentView(R.layout.look_chart);
        mDatabaseHelper = new DatabaseHelper(this);
        // loadData's task queries this database, so it has to be open before loadData is called.
        mSqLiteDatabase = mDatabaseHelper.getWritableDatabase();
        // 初始化界面
        loadData();
    }

    @Override
    public void onClick(View view) {
        // addListener wires only the back button to this handler.
        switch (view.getId()) {
            case R.id.look_chart_top_back_id:
                finish();
                break;
        }
    }

    /**
     * Must run after loadData has filled archivesModelList. On a repeated call the old profile
     * buttons are removed before the row is found again and refilled.
     */
    private void initView() {
        lookChartBackView = findViewById(R.id.look_chart_top_back_id);
        chartAnalyseView = findViewById(R.id.chart_analyse);
        if (null != funListView) {
            funListView.removeAllViews();
        }
        funListView = findViewById(R.id.look_chart_user_list);
        funListView.setOrientation(LinearLayout.HORIZONTAL);

        chartImgView = findViewById(R.id.look_chart_img);
        if (archivesModelList == null || archivesModelList.size() <= 0) {
            // 没有档案时提示前往添加
            LogUtil.e(TAG, "archivesModelList qry no complated");
            toAddArchivesPage();
        } else {
            // The first stored profile is selected by default, and its chart is requested before
            // the buttons are built.
            garchivesModel = archivesModelList.get(0);
            archivesFillSync(garchivesModel);
            lookChartHead(funListView);
        }

    }

    /**
     * Static flag set while the no-profile dialog's page timing is open, so onResume can end that
     * timing once.
     */
    private static boolean intoNotice = false;

    /**
     * The dialog cannot be dismissed by back or by an outside tap, so the user must choose one of
     * its two buttons.
     */
    private void toAddArchivesPage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("无个人档案数据，是否前往添加");
        // The negative button is the add choice. It opens AddArchivesActivity with source 2, then
        // finishes this page and removes it from AtyContainer.
        builder.setNegativeButton("添加", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.i(TAG, "选择是");
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("source", 2);
                IntentUtils.startActivity(LookChartActivity.this, AddArchivesActivity.class, bundle);
                finish();
                AtyContainer.getInstance().removeActivity(LookChartActivity.this);
            }
        });

        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.i(TAG, "选择否");
                dialog.dismiss();
                // The exit choice finishes this page; onDestroy then removes it from AtyContainer.
                finish();
            }
        });
        // 创建对话框并显示
        builder.setCancelable(false);
        builder.show();
        intoNotice = true;
        TCAgent.onPageStart(LookChartActivity.this, "LookChart_noticeDialog");
    }

    private void addListener() {
        // Must follow initView, which assigns lookChartBackView. That holds even when no profile
        // exists, because the view is looked up before the dialog branch.
        lookChartBackView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    /**
     * Runs the HTTP request on the calling thread. A null response replaces the whole content with
     * the error layout. Any other failure only logs, so the previous image and click listener stay
     * in place.
     */
    private void archivesFillSync(final ArchivesModel archivesModel) {
        Map<String, String> mParams = new HashMap<>();
        // The uuid is chosen as imei first, then openid. Devices.uuid is used only if uuid is
        // still empty, so when both are empty any value stored earlier in the static field is
        // kept.
        if (!TextUtils.isEmpty(Devices.imei)) {
            uuid = Devices.imei;
        } else if (!TextUtils.isEmpty(Devices.openid)) {
            uuid = Devices.openid;
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = Devices.uuid;
        }
        mParams.put("uuid", uuid);
        mParams.put("username", archivesModel.getName());
        mParams.put("sex", archivesModel.getSex());
        mParams.put("birthday", archivesModel.getBirthday());
        mParams.put("address", archivesModel.getBirthplace());
        String jsonString = HttpUtils.post(HoroscopeHttpConfig.lookChartURL, mParams);
        if (jsonString == null) {
            LogUtil.e(TAG + "-archivesFill", "qry chart error");
            setContentView(R.layout.net_interrupt_page);
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
            if (!"200".equals(jsonObject.optString("ret"))) {
                LogUtil.e("HttpUtils", "http post resp ret != 200, error:" + jsonObject.optString("msg"));
                return;
            }

            JSONObject resp = jsonObject.optJSONObject("data");
            if (resp == null) {
                LogUtil.e("HttpUtils", "http post resp data == null");
                return;
            }

            if (resp.optInt("code") != 0) {
                LogUtil.e("HttpUtils", "http post resp code != 0, error:" + resp.optString("msg"));
                return;
            }
            // The info field is treated as an image URL and loaded into chartImgView with Glide.
            String imgUrl = resp.optString("info");
            Glide.with(this).load(imgUrl).into(chartImgView);
            // Each successful fetch replaces this listener. The bundle keys are the ArchivesField
            // names that ChartAnalyseActivity reads back.
            chartAnalyseView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ArchivesField.birthday.name(), garchivesModel.getBirthday());
                    bundle.putString(ArchivesField.birthplace.name(), garchivesModel.getBirthplace());
                    bundle.putString(ArchivesField.name.name(), garchivesModel.getName());
                    bundle.putString(ArchivesField.sex.name(), garchivesModel.getSex());
                    // This uuid comes from the model, which loadData built using the same imei,
                    // openid, Devices.uuid order.
                    bundle.putString(ArchivesField.uuid.name(), garchivesModel.getUuid());
                    IntentUtils.startActivity(LookChartActivity.this, ChartAnalyseActivity.class, bundle);
                }
            }));
        } catch (JSONException e) {
            TCAgent.onError(this, e);
            LogUtil.e(TAG + "-archivesFill", "JSONException");
        }
    }


    /**
     * Adds one button per profile and then a trailing add button. It does nothing when the list is
     * empty.
     */
    private void lookChartHead(final LinearLayout funListView) {
        if (archivesModelList == null || archivesModelList.size() == 0) {
            LogUtil.e(TAG + "-lookChartHead", "archivesModelList size == 0");
            return;
        }
        if (map.size() > 0) {
            map.clear();
        }
        Button btn;
        ArchivesModel archivesModel;
        for (int i = 0; i < archivesModelList.size(); ++i) {
            // 实例化每一个button,并增加可以点击的点击事件
            archivesModel = archivesModelList.get(i);
            btn = new Button(this);
            btn.setText(archivesModel.getName());
            btn.setTextColor(Color.GRAY);
            btn.setBackgroundColor(Color.WHITE);
            // A button's id equals its list index, and the click handler maps the id back to a
            // profile. For example, the third button has id 2 and is looked up under the key "2".
            btn.setId(i);

            map.put(String.valueOf(i), archivesModel);

            btn.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LogUtil.i(TAG + "-lookChartHead", "viewid:" + v.getId() + ", map contains id:" + map.containsKey(String.valueOf(v.getId())));
                    // Selecting a profile updates garchivesModel before the fetch, so the analyse
                    // button then opens that profile's analysis.
                    garchivesModel = map.get(String.valueOf(v.getId()));
                    archivesFillSync(garchivesModel);
                }
            }));
            funListView.addView(btn);
        }

        // The add button always comes after all profile buttons.
        ImageButton btnImg = new ImageButton(this);
        Glide.with(this).load(R.mipmap.icon_add_nor).into(btnImg);
        btnImg.setBackgroundColor(Color.WHITE);

        funListView.addView(btnImg);
        btnImg.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("source", 1);
                // Drops this page from AtyContainer and starts AddArchivesActivity without
                // finishing itself.
                AtyContainer.getInstance().removeActivity(LookChartActivity.this);
                IntentUtils.startActivity(LookChartActivity.this, AddArchivesActivity.class, bundle);
            }
        }));
    }



    private void loadData() {
        Handler handler = new Handler();
        // Zero delay on a main-thread Handler runs the query after onCreate returns, once the
        // layout is already set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String sql = "select * from " + UserTableConfig.USER_TABLE_ARCHIVES.getValue();
                Cursor cursor = mSqLiteDatabase.rawQuery(sql, null);
                // Clearing first stops rows from an earlier run or instance from being duplicated
                // in the static list.
                if (null != archivesModelList && archivesModelList.size() > 0) {
                    archivesModelList.clear();
                }
                if (null != cursor && cursor.getCount() > 0) {
                    String birthplace, name, birthday, sex;
                    // The uuid is resolved once per load, and every model built in this pass
                    // shares it.
                    if (!TextUtils.isEmpty(Devices.imei)) {
                        uuid = Devices.imei;
                    } else if (!TextUtils.isEmpty(Devices.openid)) {
                        uuid = Devices.openid;
                    }
                    if (TextUtils.isEmpty(uuid)) {
                        uuid = Devices.uuid;
                    }
                    while (cursor.moveToNext()) {
                        birthplace = cursor.getString(cursor.getColumnIndex(ArchivesField.birthplace.name()));
                        name = cursor.getString(cursor.getColumnIndex(ArchivesField.name.name()));
                        birthday = cursor.getString(cursor.getColumnIndex(ArchivesField.birthday.name()));
                        sex = cursor.getString(cursor.getColumnIndex(ArchivesField.sex.name()));
                        // A row with any empty field is skipped. If no rows are kept, initView
                        // shows the add-profile dialog.
                        if (!TextUtils.isEmpty(birthday) && !TextUtils.isEmpty(birthplace) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(sex)) {
                            ArchivesModel archivesModel = new ArchivesModel(birthday, birthplace, name, sex, uuid);
                            archivesModelList.add(archivesModel);
                        }
                    }
                }
                LogUtil.i(TAG + "-loadData", "archives list size:" + archivesModelList.size());
                // 关闭游标
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
                // initView must run before addListener, because initView assigns the view that
                // addListener wires.
                initView();
                addListener();
            }
        }, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
        TCAgent.onPageEnd(this, "LookChart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
        // Ends the dialog page timing started in toAddArchivesPage and clears the flag, so the end
        // event is sent only once.
        if (intoNotice) {
            intoNotice = false;
            TCAgent.onPageEnd(LookChartActivity.this, "LookChart_noticeDialog");
        }
        TCAgent.onPageStart(this, "LookChart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
        AtyContainer.getInstance().removeActivity(this);
        mDatabaseHelper.close();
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
