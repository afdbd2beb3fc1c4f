/*
 * Stand-in for the social login and share SDK's WeChat share entity, which no registry serves.
 */
package cn.ixlevex.horoscope1.entities;

public class WXShareEntity extends ShareEntity {

    private WXShareEntity(String title, String url) {
        super(title, url);
    }

    public static ShareEntity createWebPageInfo(boolean timeline, String url, String img, String title, String summary) {
        return new WXShareEntity(title, url);
    }
}
