/*
 * Stand-in for the social login and share SDK's app keys, which no registry serves: the stand-in
 * sign-in needs no real key, so each code is a local test value.
 */
package cn.ixlevex.horoscope1.constant;

public enum ThridLoginInfo {
    qqappid("test-qq-app"),
    wxappid("test-wx-app"),
    wxsecret("test-wx-secret"),
    wbappid("test-wb-app"),
    wbredirectUrl("http://localhost/weibo/callback");

    private final String code;

    ThridLoginInfo(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
