package cn.ixlevex.horoscope.entity.psychological;

/**
 * One answer of a test with its result text, and the test's image and title.
 */
public class ResultAnalyse {

    private String id;
    private String title;
    private String desc;
    private String img;
    private String testTitle;

    public ResultAnalyse(String id, String title, String desc, String img, String testTitle) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.img = img;
        this.testTitle = testTitle;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }
}
