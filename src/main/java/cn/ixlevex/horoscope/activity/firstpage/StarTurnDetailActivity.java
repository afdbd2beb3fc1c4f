/*
 * Shows one star-news item in a WebView and lets the user share it or copy its link. The item
 * comes from the static turnsList, which the launching code must assign before this activity is
 * created. onCreate builds the page and share fields from it and posts a read record to the
 * server. The back, collection and share buttons go through onClick; the last two open a
 * SharePopDialog whose options also route back into onClick. The share SDK then reports the
 * outcome through shareSuccess or socialError, and TCAgent page spans are opened and closed across
 * onPause, onResume and the dialog.
 */
package cn.ixlevex.horoscope.activity.firstpage;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;
import cn.ixlevex.horoscope.config.HoroscopeHttpConfig;
import cn.ixlevex.horoscope.entity.firstpage.turnslist.TurnsList;
import cn.ixlevex.horoscope.utils.Devices;
import cn.ixlevex.horoscope.utils.HttpReq.HttpUtils;
import cn.ixlevex.horoscope.utils.SharePopDialog;
import cn.ixlevex.horoscope.utils.SocialUtil;
import cn.ixlevex.horoscope1.callback.SocialShareCallback;
import cn.ixlevex.horoscope1.entities.QQShareEntity;
import cn.ixlevex.horoscope1.entities.ShareEntity;
import cn.ixlevex.horoscope1.entities.WXShareEntity;

import com.bumptech.glide.Glide;
import com.vallalin.tools.LogUtil;
import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StarTurnDetailActivity extends AppCompatActivity implements View.OnClickListener, SocialShareCallback {

  /**
   * Read by initView and readNews during onCreate, so it must hold the item before the activity
   * starts; because it is static, each new launch replaces the item for any instance still alive.
   */
  public static TurnsList turnsList;
  private ImageButton detailBackView;
  private ImageButton detailCollectionImgButton;
  private ImageButton shareButton;
  private WebView webView;
  private TextView star_detail_view_num_text_view;
  private TextView star_detail_auth_name_id;
  private ImageView star_detail_auth_avatar_id;

  private ClipboardManager cmb;

  private ShareEntity shareEntity;

  /**
   * Holds zero or one cover URL, in the list form that the QZone share call takes; initView
   * rebuilds it for every new instance.
   */
  private static ArrayList<String> imgUrl = new ArrayList<>();

  /**
   * 分享dialog模块
   */
  private SharePopDialog sharePopDialog;
  /**
   * These share fields are filled in initView from turnsList and read later by the share cases in
   * onClick; being static, they hold the most recently opened item's values.
   */
  private static String thirdShareUrl;
  private static String title; //分享标题
  private static String summary; //分享描述内容
  private static String img; //分享图片

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
    setContentView(R.layout.start_turn_detail);
    AtyContainer.getInstance().addActivity(this);
    initView();
    initListener();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.star_detail_back:
        finish();
        break;
      // The collection button and the share button both open the same share dialog.
      case R.id.star_detail_collection:
        shareDialog();
        break;
      case R.id.star_detail_share:
        shareDialog();
        break;
      case R.id.wx_frinends_share_turns_detail:
        // Each social share case first puts the summary on the clipboard and then hands the share
        // entity to the shared SocialHelper, with this activity as the callback.
        cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(summary);
        // Only the first argument differs from the circle case below: false here, true there.
        shareEntity =
            WXShareEntity.createWebPageInfo(false, thirdShareUrl, null, title, summary);
        SocialUtil.INSTANCE.socialHelper.shareWX(
            this,
            shareEntity,
            this
        );
        break;

      case R.id.wx_circle_share_turns_detail:
        cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(summary);
        shareEntity =
            WXShareEntity.createWebPageInfo(true, thirdShareUrl, null, title, summary);
        SocialUtil.INSTANCE.socialHelper.shareWX(
            this,
            shareEntity,
            this
        );
        break;

      case R.id.qq_frinends_share_turns_detail:
        cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(summary);
        // The QQ friend share takes the cover as a single string, which may be null or empty. The
        // QZone case passes the imgUrl list instead, which is empty when there is no cover.
        shareEntity = QQShareEntity.createImageTextInfo(title, thirdShareUrl, img
            , summary, "星座物语");
        SocialUtil.INSTANCE.socialHelper.shareQQ(
            this,
            shareEntity,
            this
        );
        break;

      case R.id.qq_space_share_turns_detail:
        cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(summary);
        shareEntity =
            QQShareEntity.createImageTextInfoToQZone(title, thirdShareUrl,
                imgUrl, summary, "星座物语");
        SocialUtil.INSTANCE.socialHelper.shareQQ(
            this,
            shareEntity,
            this
        );
        break;
      // The copy option puts the type=1 share link on the clipboard, not the type=0 address loaded
      // into the WebView.
      case R.id.copy_turns_detail:
        cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(thirdShareUrl);
        break;
      default: {
        break;
      }
    }
  }

  private void initView() {

    detailBackView = findViewById(R.id.star_detail_back);

    detailCollectionImgButton = findViewById(R.id.star_detail_collection);

    shareButton = findViewById(R.id.star_detail_share);

    webView = findViewById(R.id.star_detail_webview);
    webView.setWebViewClient(new WebViewClient());

    // The literal "{$new_id}" is replaced by the item id. For id "42", the WebView loads
    // ".../news/42.html?type=0", while the share link differs only in ending "?type=1".
    String url = "http://news.starapp.example/constellation/news/{$new_id}.html".replace("{$new_id}", turnsList.getId()) + "?type=0";
    thirdShareUrl = "http://news.starapp.example/constellation/news/{$new_id}.html".replace("{$new_id}", turnsList.getId()) + "?type=1";
    title = turnsList.getTitle();
    summary = turnsList.getSummary();
    img = turnsList.getCover_page_image();

    // The list is static and outlives earlier instances, so it is cleared to drop the previous
    // item's cover before this item's cover is added.
    imgUrl.clear();
    if (!TextUtils.isEmpty(img)) {
      imgUrl.add(img);
    }

    webView.loadUrl(url);
    star_detail_view_num_text_view = findViewById(R.id.star_detail_view_num);
    // The count shown is getInit_viewed() combined with getReal_viewed() using +.
    star_detail_view_num_text_view
        .setText(String.valueOf(turnsList.getInit_viewed() + turnsList.getReal_viewed()));
    star_detail_auth_name_id = findViewById(R.id.star_detail_auth_name_id);
    star_detail_auth_name_id.setText(turnsList.getNickname());
    star_detail_auth_avatar_id = findViewById(R.id.star_detail_auth_avatar_id);
    Glide.with(this).load(turnsList.getAvatar()).into(star_detail_auth_avatar_id);

    // Runs once per creation, so every time this activity opens, one read record is posted.
    readNews();
  }


  /**
   * Posts the item id plus the os, brand and imei values from Devices. The login id is added only
   * when both openid and platform are non-empty, under open_id, qq_id or wb_id depending on the
   * platform. Any other platform value adds no id key.
   */
  private void readNews() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("id", turnsList.getId());
    params.put("os", Devices.os);
    params.put("brand", Devices.brd);
    params.put("imei", Devices.imei);
    if (!TextUtils.isEmpty(Devices.openid) && !TextUtils.isEmpty(Devices.platform)) {

      String platform = Devices.platform;
      String openId = Devices.openid;

      LogUtil.i(StarTurnDetailActivity.class.getSimpleName() + "-readNews"
          , "提交用户阅读星闻数据， platform：" + platform + ", openId:" + openId);

      switch (platform) {
        case "WECHAT": {
          params.put("open_id", openId);
          break;
        }
        case "QQ":{
          params.put("qq_id", openId);
          break;
        }
        case "WEIBO":{
          params.put("wb_id", openId);
          break;
        }
        default: {
          break;
        }
      }

    }
    // The post's response is not used here.
    HttpUtils.post(HoroscopeHttpConfig.turnsReadURL, params);
  }

  private void initListener() {
    // Only the three header buttons are wired here; the dialog's option views get this listener in
    // dialogListenerAdd each time a dialog is built.
    detailBackView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    detailCollectionImgButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    shareButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

  }


  /**
   * 分享dialog设置
   */
  private void shareDialog() {
    // Sets the flag that makes the next onResume end the "退出分享dialog" page span and clear the
    // flag.
    isIntoDialog = true;
    TCAgent.onPageStart(this, "StarTurnDetail_shareDialog");
    // A new dialog is built on every open; the field keeps only the latest one, which shareSuccess
    // cancels.
    sharePopDialog = new SharePopDialog(this);
    dialogListenerAdd(sharePopDialog);
    sharePopDialog.showDialog();
  }




  /**
   * Routes all five share options (two WeChat, two QQ, copy) to this activity's onClick, so the
   * option ids are handled by the switch there.
   */
  private void dialogListenerAdd(SharePopDialog dialog) {
    dialog.getWxFriendShareView().setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    dialog.getWxCircleShareView().setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    dialog.getQqFriendsShareView().setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    dialog.getQqSpaceShareView().setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    dialog.getCopySpaceView().setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

  }

  @Override
  public void shareSuccess(int socialPlatform) {
    LogUtil.i(StarTurnDetailActivity.class.getSimpleName() + "-shareSuccess", "分享成功");
    // Cancels only when a dialog has been built and holds a Dialog.
    if(sharePopDialog != null && sharePopDialog.getDialog() != null) {
      sharePopDialog.getDialog().cancel();
    }

  }

  @Override
  public void socialError(String reason) {
    // A failed share is only logged; the dialog stays open.
    LogUtil.i(StarTurnDetailActivity.class.getSimpleName() + "-socialError", "分享失败");
  }

  @Override
  protected void onPause() {
    super.onPause();
    DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
    // Ends the "StarTurnDetail" span that onResume starts, so each resume and pause pair up.
    TCAgent.onPageEnd(StarTurnDetailActivity.this, "StarTurnDetail");
  }

  /**
   * Static, so its value is shared by every instance of this activity.
   */
  private static boolean isIntoDialog = false;

  @Override
  protected void onResume() {
    super.onResume();
    DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
    // Ends the dialog span before the main page span is restarted below.
    if(isIntoDialog) {
      TCAgent.onPageEnd(StarTurnDetailActivity.this, "退出分享dialog");
      isIntoDialog = false;
    }
    TCAgent.onPageStart(StarTurnDetailActivity.this, "StarTurnDetail");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
    // Pairs with addActivity in onCreate.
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
