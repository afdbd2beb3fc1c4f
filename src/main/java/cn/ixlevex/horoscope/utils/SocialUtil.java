/*
 * Enum singleton holding one SocialHelper, built when the enum initializes and configured with the
 * QQ, WeChat and Weibo app ids, the WeChat secret and the Weibo redirect URL from ThridLoginInfo.
 */
package cn.ixlevex.horoscope.utils;

import cn.ixlevex.horoscope1.SocialHelper;
import cn.ixlevex.horoscope1.constant.ThridLoginInfo;

public enum SocialUtil {

    INSTANCE;

        public  SocialHelper socialHelper = new SocialHelper.Builder()
                //qq
                .setQqAppId(ThridLoginInfo.qqappid.getCode())
                //微信
                .setWxAppId(ThridLoginInfo.wxappid.getCode())
                .setWxAppSecret(ThridLoginInfo.wxsecret.getCode())
                //微博
                .setWbAppId(ThridLoginInfo.wbappid.getCode())
                .setWbRedirectUrl(ThridLoginInfo.wbredirectUrl.getCode())
                .build();


}
