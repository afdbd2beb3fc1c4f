/*
 * Carries one row of the first page's list. The constructor fixes the nine news fields; the ad is
 * attached later through setFeedAd, which is the only way a row changes after it is built.
 */
package cn.ixlevex.horoscope.entity.firstpage.turnslist;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * One row of the first page's news list: a news item, or a feed ad when feedAd is set.
 */
public class TurnsList {

    private String id;
    private String nickname;
    private String avatar;
    /**
     * The two view counts are kept side by side as given; nothing here adds them or picks one.
     */
    private int init_viewed;
    private int real_viewed;
    private String edit_time;
    private String title;
    private String summary;
    private String cover_page_image;
    /**
     * Null until setFeedAd is called, because the constructor never sets it; a non-null value
     * makes the row an ad.
     */
    private TTNativeExpressAd feedAd;

    public TurnsList(String id, String nickname, String avatar, int init_viewed, int real_viewed,
                     String edit_time, String title, String summary, String cover_page_image) {
        this.id = id;
        this.nickname = nickname;
        this.avatar = avatar;
        this.init_viewed = init_viewed;
        this.real_viewed = real_viewed;
        this.edit_time = edit_time;
        this.title = title;
        this.summary = summary;
        this.cover_page_image = cover_page_image;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getInit_viewed() {
        return init_viewed;
    }

    public int getReal_viewed() {
        return real_viewed;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCover_page_image() {
        return cover_page_image;
    }

    public TTNativeExpressAd getFeedAd() {
        return feedAd;
    }

    /**
     * Passing null makes the row a plain news row again.
     */
    public void setFeedAd(TTNativeExpressAd feedAd) {
        this.feedAd = feedAd;
    }
}
