package cn.ixlevex.horoscope.entity.psychological;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * One row of the psychological test list: a test (img is its cover image), or a feed ad when
 * feedAd is set.
 */
public class PsychologicalList {

    private String id;
    private String title;
    private String img;
    private String summary;
    private String type;
    private TTNativeExpressAd feedAd;

    public PsychologicalList(String id, String title, String img, String summary, String type) {
        this.id = id;
        this.title = title;
        this.img = img;
        this.summary = summary;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getSummary() {
        return summary;
    }

    public String getType() {
        return type;
    }

    public TTNativeExpressAd getFeedAd() {
        return feedAd;
    }

    public void setFeedAd(TTNativeExpressAd feedAd) {
        this.feedAd = feedAd;
    }
}
