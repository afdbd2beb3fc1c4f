/*
 * Login screen that lets the user sign in through QQ, WeChat or Weibo, or skip, but only while the
 * privacy toggle is on. A successful login arrives in loginSuccess. It copies the identity into
 * Devices' static fields, queues a SQLite insert, a preference save and a TCAgent report on a
 * two-thread pool, and then opens FirstPageActivity. Skipping instead reports an anonymous TCAgent
 * login. Activity results are forwarded to the shared SocialHelper, and onDestroy shuts the pool
 * down and clears the helper.
 */
package cn.ixlevex.horoscope.activity.login;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;
import cn.ixlevex.horoscope.activity.firstpage.FirstPageActivity;
import cn.ixlevex.horoscope.constant.UserLoginField;
import cn.ixlevex.horoscope.constant.UserTableConfig;
import cn.ixlevex.horoscope.db.DatabaseHelper;
import cn.ixlevex.horoscope.utils.Devices;
import cn.ixlevex.horoscope.utils.IntentUtils;
import cn.ixlevex.horoscope.utils.PermissionsUtils;
import cn.ixlevex.horoscope.utils.SocialUtil;
import cn.ixlevex.horoscope.utils.TToast;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.preference.EasePreferenceManager;
import cn.ixlevex.horoscope1.SocialHelper;
import cn.ixlevex.horoscope1.callback.SocialLoginCallback;
import cn.ixlevex.horoscope1.entities.ThirdInfoEntity;

import com.bumptech.glide.Glide;
import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, SocialLoginCallback {

  private static final String TAG = "LoginActivity";


  private SocialHelper socialHelper;

  /**
   * Static and initially true, so the toggle state lasts across instances of this activity within
   * the process. onClick refuses the four login actions while it is false.
   */
  private static boolean choosed = true;
  private ImageButton userPrivacyButton;
  private Button privacyDetailButton;
  private DatabaseHelper mDatabaseHelper;
  private SQLiteDatabase mSqLiteDatabase;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
    AtyContainer.getInstance().addActivity(this);
    // save activity for special
    AtyContainer.getInstance().saveSpecialActivity(this);

    // The permission dialog is only shown; creation continues whether or not permissions are
    // granted.
    if (PermissionsUtils.lacksPermissions(this)) {
      PermissionsUtils.showMissingPermissionDialog(this);
    }

    mDatabaseHelper = new DatabaseHelper(this);
    // The writable database is opened here on the main thread but written from pool threads in the
    // five-argument saveLoginInfoToDB.
    mSqLiteDatabase = mDatabaseHelper.getWritableDatabase();

    // Fills Devices before anything reads imei or the other device values; skipLogin relies on
    // imei.
    Devices.initDevices(getApplicationContext());
    setContentView(R.layout.login_main);
    socialHelper = SocialUtil.INSTANCE.socialHelper;
    initEvent();
  }

  private void initEvent() {
    findViewById(R.id.img_qq).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    findViewById(R.id.img_wx).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    findViewById(R.id.img_wb).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    findViewById(R.id.login_skip).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

    userPrivacyButton = findViewById(R.id.user_privacy_choose);
    userPrivacyButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each tap flips the flag and swaps the icon to match it.
        choosed = !choosed;
        if(choosed) {
          Glide.with(getApplicationContext())
                  .load(R.drawable.privacy_opinion_choosed)
                  .into(userPrivacyButton);
        } else {
          Glide.with(getApplicationContext())
                  .load(R.drawable.privacy_opinion_small)
                  .into(userPrivacyButton);

        }
        userPrivacyButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
      }
    }));


    privacyDetailButton = findViewById(R.id.user_privacy_detail_qry);
    privacyDetailButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        IntentUtils.startActivity(LoginActivity.this, PrivacyDetailActivity.class);

      }
    }));

  }

  @Override public void onClick(View v) {
    if(choosed) {
      switch (v.getId()) {
        case R.id.img_qq: {
          // The span is started under a fixed literal name, while onResume ends it with a name
          // built from Devices.platform, which loginSuccess sets from the login result.
          isThirdLogin = true;
          socialHelper.loginQQ(this, this);
          TCAgent.onPageStart(this, "Login_".concat("QQ"));
          break;
        }
        case R.id.img_wb: {
          isThirdLogin = true;
          socialHelper.loginWB(this, this);
          TCAgent.onPageStart(this, "Login_".concat("WEIBO"));
          break;
        }
        case R.id.img_wx: {
          isThirdLogin = true;
          socialHelper.loginWX(this, this);
          TCAgent.onPageStart(this, "Login_".concat("WECHAT"));
          break;
        }
        case R.id.login_skip: {
          // Skipping clears only the avatar; platform, openid and nickname keep any earlier
          // values.
          Devices.avatar = null;
          skipLogin();
          IntentUtils.startActivity(this, FirstPageActivity.class);
          AtyContainer.getInstance().removeActivity(this);
          finish();
          break;
        }
        default:
          break;
      }
    } else {
      TToast.show(this, "未选中用户隐私声明 不可操作！");
    }

  }

  @Override public void loginSuccess(ThirdInfoEntity loginInfo) {
    //准备存储到数据库的数据
    Devices.platform = loginInfo.getPlatform();
    // These static fields are what StarTurnDetailActivity.readNews later reads to attach the
    // platform id to read reports.
    Devices.openid = loginInfo.getOpenId();
    Devices.avatar = loginInfo.getAvatar();
    Devices.nickname = loginInfo.getNickname();
    // The five-argument overload inserts a SQLite row, and the four-argument one saves a
    // preference set; both only queue work on the pool, so they may finish after this activity has
    // finished.
    saveLoginInfoToDB(loginInfo.getAvatar(), loginInfo.getNickname(), loginInfo.getOpenId(), loginInfo.getPlatform(), loginInfo.getSex());
    saveLoginInfoToDB(loginInfo.getAvatar(), loginInfo.getNickname(), loginInfo.getOpenId(), loginInfo.getPlatform());
    reportLoginInfo(loginInfo);

    //Login activity -> 第一页
    IntentUtils.startActivity(this, FirstPageActivity.class);
    finish();
    // Passing 0 for both animations turns off the transition into FirstPageActivity.
    overridePendingTransition(0, 0);
  }

  @Override public void socialError(String reason) {
    Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
  }

  private String toString(ThirdInfoEntity loginInfo) {
    return "loginInfo = {"
        + "unionId='"
        + loginInfo.getUnionId()
        + '\''
        + ", openId='"
        + loginInfo.getOpenId()
        + '\''
        + ", nickname='"
        + loginInfo.getNickname()
        + '\''
        + ", sex='"
        + loginInfo.getSex()
        + '\''
        + ", avatar='"
        + loginInfo.getAvatar()
        + '\''
        + ", platform='"
        + loginInfo.getPlatform()
        + '\''
        + '}';
  }

  /**
   * Every activity result is passed to SocialHelper, so results from the social sign-in screens
   * reach the login flow only through this method.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (socialHelper != null) {
      socialHelper.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
    AtyContainer.getInstance().removeActivity(this);
    // shutdown lets already queued saves and reports run to completion but rejects new tasks.
    executorService.shutdown();
    if (socialHelper != null) {
      socialHelper.clear();
    }
  }



  /**
   * With two threads, the database insert, preference save and TCAgent report can run at the same
   * time and in any order.
   */
  private ExecutorService executorService = Executors.newFixedThreadPool(2);

  /**
   * Saves nothing if any of the four values is empty. Otherwise each value becomes a "field,value"
   * entry, for example "nickname,abc".
   */
  private void saveLoginInfoToDB(final String avatar, final String name, final String openid, final String platform) {
    executorService.execute(new Runnable() {
      @Override
      public void run() {
        if(TextUtils.isEmpty(avatar) || TextUtils.isEmpty(name) || TextUtils.isEmpty(openid) || TextUtils.isEmpty(platform)) {
          return;
        }
        Set<String> temp = new HashSet<String>(4);
        temp.add(UserLoginField.nickname.name() + "," + name);
        temp.add(UserLoginField.platform.name() + "," + platform);
        temp.add(UserLoginField.openId.name() + "," + openid);
        temp.add(UserLoginField.avatar.name() + "," + avatar);
        // The four entries start with different field names, so they are always distinct and this
        // check passes whenever it is reached.
        if(temp.size() == 4) {
          EasePreferenceManager.getInstance().setLoginMeGroups(temp);
        }
      }
    });
  }

  /**
   * Unlike the overload above, this inserts without checking for empty values. The row is stamped
   * with the current time in milliseconds, and insert returns the new row id, or -1 on failure.
   */
  private void saveLoginInfoToDB(final String avatar, final String name, final String openid, final String platform, final String sex) {
    executorService.execute(new Runnable() {
      @Override
      public void run() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(UserLoginField.avatar.name(), avatar);
        contentValues.put(UserLoginField.nickname.name(), name);
        contentValues.put(UserLoginField.openId.name(), openid);
        contentValues.put(UserLoginField.platform.name(), platform);
        contentValues.put(UserLoginField.sex.name(), sex);
        contentValues.put(UserLoginField.creative_time.name(), System.currentTimeMillis());
        long res = mSqLiteDatabase.insert(UserTableConfig.USER_TABLE_LOGIN.getValue(), null, contentValues);// 返回新添记录的行号
        LogUtil.i(TAG, "insert res:" + res);
      }
    });
  }



  /**
   * Maps "WECHAT", "QQ" and "WEIBO" to the matching TDAccount type and reports a register followed
   * by a login; any other platform string reports nothing.
   */
  private void reportLoginInfo(final ThirdInfoEntity info) {
    executorService.execute(new Runnable() {
      @Override public void run() {
        switch (info.getPlatform()) {
          case "WECHAT": {
            TCAgent.onRegister(info.getOpenId(), TDAccount.AccountType.WEIXIN, info.getNickname());
            TCAgent.onLogin(info.getOpenId(), TDAccount.AccountType.WEIXIN, info.getNickname());
            break;
          }
          case "QQ": {
            TCAgent.onRegister(info.getOpenId(), TDAccount.AccountType.QQ, info.getNickname());
            TCAgent.onLogin(info.getOpenId(), TDAccount.AccountType.QQ, info.getNickname());
            break;
          }
          case "WEIBO": {
            TCAgent.onRegister(info.getOpenId(), TDAccount.AccountType.SINA_WEIBO, info.getNickname());
            TCAgent.onLogin(info.getOpenId(), TDAccount.AccountType.SINA_WEIBO, info.getNickname());
            break;
          }
          default:
            break;
        }
      }
    });
  }

  private void skipLogin() {
    executorService.execute(new Runnable() {
      @Override public void run() {
        // The anonymous account id is the imei, or Devices.getUUID() when imei is empty.
        TCAgent.onLogin(
            TextUtils.isEmpty(Devices.imei) ? Devices.getUUID() : Devices.imei,
            TDAccount.AccountType.ANONYMOUS,
            ""
        );
      }
    });
  }
  /**
   * Set when a third-party login starts; the next onResume ends its Login_ span and clears it.
   */
  private static boolean isThirdLogin = false;
  @Override protected void onPause() {
    super.onPause();
    DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
    // Ends the "Login" span that onResume starts, so each resume and pause pair up.
    TCAgent.onPageEnd(this, "Login");
  }

  @Override protected void onResume() {
    super.onResume();
    DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
    if(isThirdLogin) {
      TCAgent.onPageEnd(this, "Login_".concat(Devices.platform == null ? "" : Devices.platform));
      isThirdLogin = false;
    }
    // Started after any third-party span has been ended above.
    TCAgent.onPageStart(this, "Login");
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
