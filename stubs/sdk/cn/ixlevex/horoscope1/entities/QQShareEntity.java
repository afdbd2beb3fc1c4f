/*
 * Stand-in for the social login and share SDK's QQ share entity, which no registry serves.
 */
package cn.ixlevex.horoscope1.entities;

import java.util.ArrayList;

public class QQShareEntity extends ShareEntity {

    private QQShareEntity(String title, String url) {
        super(title, url);
    }

    public static ShareEntity createImageTextInfo(String title, String url, String imgUrl, String summary, String appName) {
        return new QQShareEntity(title, url);
    }

    public static ShareEntity createImageTextInfoToQZone(String title, String url, ArrayList<String> imgUrls, String summary, String appName) {
        return new QQShareEntity(title, url);
    }
}
