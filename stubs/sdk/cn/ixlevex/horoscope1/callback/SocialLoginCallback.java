/*
 * Stand-in for the social login and share SDK's login callback, which no registry serves.
 */
package cn.ixlevex.horoscope1.callback;

import cn.ixlevex.horoscope1.entities.ThirdInfoEntity;

public interface SocialLoginCallback {
    void loginSuccess(ThirdInfoEntity info);

    void socialError(String reason);
}
