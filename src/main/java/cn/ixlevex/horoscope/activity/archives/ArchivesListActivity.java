/*
 * Lists the archives stored in the local SQLite table named by UserTableConfig.USER_TABLE_ARCHIVES
 * in a RecyclerView with pull-to-refresh, and routes taps to the detail screen, the add-archive
 * screen, the first page or login. onCreate opens a writable database through DatabaseHelper,
 * wires the adapter's ArchivesListListeners callbacks, and then calls loadData; the swipe-refresh
 * listener also calls loadData. loadData refills the static archivesModelList, which every
 * instance of this activity shares. It then either hands the list to the adapter or, when no
 * complete row exists, shows a non-cancelable dialog that leads to AddArchivesActivity. The static
 * intoNotice flag links that dialog to onResume, which ends the dialog's TCAgent page.
 */
package cn.ixlevex.horoscope.activity.archives;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;
import cn.ixlevex.horoscope.activity.firstpage.FirstPageActivity;
import cn.ixlevex.horoscope.activity.login.LoginActivity;
import cn.ixlevex.horoscope.constant.ArchivesField;
import cn.ixlevex.horoscope.constant.UserTableConfig;
import cn.ixlevex.horoscope.db.DatabaseHelper;
import cn.ixlevex.horoscope.entity.archives.ArchivesModel;
import cn.ixlevex.horoscope.utils.Devices;
import cn.ixlevex.horoscope.utils.IntentUtils;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.preference.EasePreferenceManager;
import cn.ixlevex.horoscope.utils.recycle.interfaces.archives.ArchivesListListeners;
import cn.ixlevex.horoscope.utils.recycle.viewholder.archives.ArchivesLoadMoreAdapter;

import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class ArchivesListActivity extends AppCompatActivity implements  View.OnClickListener{
    private static final String TAG = "ArchivesListActivity";
    /**
     * Static, so it outlives the activity and is shared between instances; loadData clears it
     * before every refill, and this same list object is passed to the adapter.
     */
    private static List<ArchivesModel> archivesModelList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private ArchivesLoadMoreAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private DatabaseHelper mDatabaseHelper;
    private SQLiteDatabase mSqLiteDatabase;
    private boolean isFailed = true;
    private ImageButton exitButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        AtyContainer.getInstance().addActivity(this);
        mDatabaseHelper = new DatabaseHelper(this);
        // Opened once and kept for the activity's life; every loadData call queries this handle.
        mSqLiteDatabase = mDatabaseHelper.getWritableDatabase();
        setContentView(R.layout.archives_list_total);
        mRecyclerView = findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = findViewById(R.id.swipe);
        exitButton = findViewById(R.id.archives_list_exit_login);
        exitButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // The adapter starts with null data; loadData supplies the rows later through setInitData.
        mAdapter = new ArchivesLoadMoreAdapter(this,null,true);
        mAdapter.setAddHead(true);//设置是否加入添加档案header

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads everything from the database. The refresh indicator is turned
                // off only in loadData's non-empty branch.
                if (archivesModelList.size()>0){
                    archivesModelList.clear();
                }
                loadData();
            }
        });
        mAdapter.setOnMultiTypeItemClickListener(new ArchivesListListeners<ArchivesModel>() {
            @Override
            public void archivesDetail(ArchivesModel mBean) {//档案item点击事件
                // Keys are the ArchivesField constant names that ArchivesDetailActivity reads; any
                // null or empty field makes that screen show its fallback page. This activity is
                // not finished, so back on the detail screen returns here.
                Bundle bundle = new Bundle();
                bundle.putString(ArchivesField.birthday.name(),mBean.getBirthday());
                bundle.putString(ArchivesField.birthplace.name(),mBean.getBirthplace());
                bundle.putString(ArchivesField.name.name(),mBean.getName());
                bundle.putString(ArchivesField.sex.name(),mBean.getSex());
                IntentUtils.startActivity(ArchivesListActivity.this,ArchivesDetailActivity.class,bundle);
            }

            @Override
            public void headBack() {//档案列表back键
                // Finishes and removes itself from AtyContainer after starting FirstPageActivity,
                // so the container no longer holds a finished activity.
                IntentUtils.startActivity(ArchivesListActivity.this,FirstPageActivity.class);
                finish();
                AtyContainer.getInstance().removeActivity(ArchivesListActivity.this);
            }

            @Override
            public void addArchives() {//添加档案
                // Passes 4 as the "source" extra, while the empty-list dialog passes 3, so
                // AddArchivesActivity receives a different value from each entry point.
                toAddArchives(4);
            }

            @Override
            public void exitLogin() {
                // Clears the saved login data and resets the static Devices login fields. Unlike
                // the exit button's onClick, this path starts LoginActivity without finishing this
                // activity.
                EasePreferenceManager.getInstance().delLoginInfo();
                Devices.openid = null;
                Devices.avatar = null;
                Devices.nickname = null;
                Devices.platform = null;
                Devices.existLoginInfo = false;
                IntentUtils.startActivity(ArchivesListActivity.this,LoginActivity.class);
            }
        });
        //生成线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置水平或者垂直，默认垂直
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        //第一次进入
        loadData();

    }

    private void loadData() {
        // A Handler created on the main thread with a delay of 0 queues the query to run after the
        // current message, so onCreate finishes first. The query itself still runs on the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String sql = "select * from "+ UserTableConfig.USER_TABLE_ARCHIVES.getValue();
                Cursor cursor = mSqLiteDatabase.rawQuery(sql,null);
                // Cleared here as well so that a load from onCreate also starts empty, since the
                // static list may still hold rows from an earlier instance.
                if (archivesModelList != null && archivesModelList.size() > 0){
                    archivesModelList.clear();
                }
                if (cursor != null && cursor.getCount()>0){
                    // Every model gets the current Devices.uuid rather than a value from its row.
                    String userId = Devices.uuid;
                    while (cursor.moveToNext()){
                        String birthplace = cursor.getString(cursor.getColumnIndex(ArchivesField.birthplace.name()));
                        String name = cursor.getString(cursor.getColumnIndex(ArchivesField.name.name()));
                        String birthday = cursor.getString(cursor.getColumnIndex(ArchivesField.birthday.name()));
                        String sex = cursor.getString(cursor.getColumnIndex(ArchivesField.sex.name()));
                        // Rows with any of the four columns null or empty are skipped; for
                        // example, 3 rows where one lacks sex give a list of 2.
                        if (!TextUtils.isEmpty(birthday) && !TextUtils.isEmpty(birthplace)
                                && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(sex)){
                            ArchivesModel archivesModel = new ArchivesModel(birthday, birthplace, name, sex, userId);
                            archivesModelList.add(archivesModel);
                        }
                    }
                    // The foot row, which carries the exit-login button, follows the rows.
                    if (archivesModelList.size() > 0) {
                        archivesModelList.add(new ArchivesModel(null, null, null, null, null));
                    }
                }
                LogUtil.i(TAG+"-loadData","archives list size:"+archivesModelList.size());
                // The cursor is closed after reading, whether or not it returned rows.
                if (cursor != null && !cursor.isClosed()){
                    cursor.close();
                }
                if (archivesModelList == null){
                    LogUtil.e(TAG+"-loadData","查询档案列表失败");
                    mAdapter.setLoadFailedView(R.layout.load_failed);
                }else if (archivesModelList.size() == 0){
                    LogUtil.e(TAG+"-loadData","查询档案列表无选项");
                    // With no complete row, the user sees a dialog offering to add an archive or
                    // leave, not an empty list.
                    toAddArchivesPage();

                }else {
                    // The adapter receives the shared static list itself.
                    mAdapter.setInitData(archivesModelList);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
            }, 0);
    }

    /**
     * Called by addArchives. It starts AddArchivesActivity with the given source, then finishes
     * and unregisters so this list is not left behind it.
     */
    private void toAddArchives(int sourceCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("source",sourceCode);
        IntentUtils.startActivity(ArchivesListActivity.this,AddArchivesActivity.class,bundle);
        finish();
        AtyContainer.getInstance().removeActivity(ArchivesListActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.archives_list_exit_login:
                // This button only opens LoginActivity and closes the list; it does not clear
                // stored login data the way exitLogin does.
                IntentUtils.startActivity(ArchivesListActivity.this,LoginActivity.class);
                finish();
                AtyContainer.getInstance().removeActivity(ArchivesListActivity.this);
                break;
        }
    }

    /**
     * Static, so a value set by one instance's dialog is also seen by a later instance's onResume.
     */
    private static boolean intoNotice = false;
    //引导提示框
    private void toAddArchivesPage(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示"); // 设置对话框标题
        builder.setMessage("档案列表数据为空，是否前往添加"); // 设置显示的内容
        // The negative button carries the add action and the positive button the exit action. Both
        // dismiss the dialog, finish and unregister, so neither choice leaves this activity open.
        builder.setNegativeButton("添加", new DialogInterface.OnClickListener() {
                    //添加"Yes"按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtil.i(TAG,"选择是");
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        // Passes 3 as the "source" extra, as opposed to 4 from the list header
                        // path.
                        bundle.putInt("source",3);
                        IntentUtils.startActivity(ArchivesListActivity.this,AddArchivesActivity.class,bundle);
                        finish();
                        AtyContainer.getInstance().removeActivity(ArchivesListActivity.this);
                    }
                });

        builder.setPositiveButton("退出",
                new DialogInterface.OnClickListener() {
                    //添加取消
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtil.i(TAG,"选择否");
                        dialog.dismiss(); // 关闭dialog
                        finish();
                        AtyContainer.getInstance().removeActivity(ArchivesListActivity.this);
                    }
                });
        // Back and outside touches cannot dismiss the dialog, so the user must pick one of the two
        // buttons.
        builder.setCancelable(false);
        builder.show();
        intoNotice = true;
        // The matching onPageEnd is not called when the dialog closes; onResume calls it, guarded
        // by intoNotice.
        TCAgent.onPageStart(this,"ArchivesList_noticeDialog");
    }
    @Override
    protected void onPause(){
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
        TCAgent.onPageEnd(this,"ArchivesList");
    }

    @Override
    protected void onResume(){
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
        // Ends the dialog page once, then clears the flag so later resumes skip it.
        if (intoNotice){
            intoNotice = false;
            TCAgent.onPageEnd(this,"ArchivesList_noticeDialog");
        }
        TCAgent.onPageStart(this,"ArchivesList");
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
        AtyContainer.getInstance().removeActivity(this);
        mDatabaseHelper.close();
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
