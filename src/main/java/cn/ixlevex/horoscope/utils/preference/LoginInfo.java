/*
 * Holds one user's login profile as public strings and can be serialized whole.
 */
package cn.ixlevex.horoscope.utils.preference;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    public String platform;
    public String avater;
    public String nickname;
    public String openid;

    @Override
    public String toString() {
        return "platform:'" + platform + "', avater:'" + avater + "', nickname:'" + nickname + "', openid:'" + openid;
    }

}
