/*
 * Stand-in for the social login and share SDK (QQ, WeChat, Weibo), which no registry serves and
 * whose services can't be reached: a login answers on the main looper with a local test account of
 * the chosen platform; a share answers success for an entity with its title and link, an error
 * otherwise.
 */
package cn.ixlevex.horoscope1;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.ixlevex.horoscope1.callback.SocialLoginCallback;
import cn.ixlevex.horoscope1.callback.SocialShareCallback;
import cn.ixlevex.horoscope1.entities.ShareEntity;
import cn.ixlevex.horoscope1.entities.ThirdInfoEntity;

public class SocialHelper {

    private static final int PLATFORM_QQ = 1;
    private static final int PLATFORM_WX = 2;
    /** The test accounts' avatars are plain images that the backend's replacement serves. */
    private static final String AVATAR_URL = "http://cmapi.horoscope.example/image/avatar_%s.png";

    private SocialHelper() {
    }

    public void loginQQ(Activity activity, SocialLoginCallback callback) {
        login("QQ", callback);
    }

    public void loginWX(Activity activity, SocialLoginCallback callback) {
        login("WECHAT", callback);
    }

    public void loginWB(Activity activity, SocialLoginCallback callback) {
        login("WEIBO", callback);
    }

    private void login(final String platform, final SocialLoginCallback callback) {
        final String id = platform.toLowerCase();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.loginSuccess(new ThirdInfoEntity("union-" + id, "openid-" + id, "测试用户" + platform,
                        "1", String.format(AVATAR_URL, id), platform));
            }
        });
    }

    public void shareQQ(Activity activity, ShareEntity entity, SocialShareCallback callback) {
        share(PLATFORM_QQ, entity, callback);
    }

    public void shareWX(Activity activity, ShareEntity entity, SocialShareCallback callback) {
        share(PLATFORM_WX, entity, callback);
    }

    private void share(final int platform, final ShareEntity entity, final SocialShareCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (entity != null && entity.isComplete()) {
                    callback.shareSuccess(platform);
                } else {
                    callback.socialError("分享内容不完整");
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void clear() {
    }

    public static class Builder {

        public Builder setQqAppId(String appId) {
            return this;
        }

        public Builder setWxAppId(String appId) {
            return this;
        }

        public Builder setWxAppSecret(String appSecret) {
            return this;
        }

        public Builder setWbAppId(String appId) {
            return this;
        }

        public Builder setWbRedirectUrl(String redirectUrl) {
            return this;
        }

        public SocialHelper build() {
            return new SocialHelper();
        }
    }
}
