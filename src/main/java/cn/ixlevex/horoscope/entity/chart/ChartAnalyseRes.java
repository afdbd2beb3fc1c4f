package cn.ixlevex.horoscope.entity.chart;

/**
 * One entry of the chart analysis: its name with its sign, its tag and its text.
 */
public class ChartAnalyseRes {

    private String tag;
    private String content;
    private String tag_constellation_name;

    public ChartAnalyseRes(String tag, String content, String name) {
        this.tag = tag;
        this.content = content;
        this.tag_constellation_name = name;
    }

    public String getContent() {
        return content;
    }

    public String getTag_constellation_name() {
        return tag_constellation_name;
    }
}
