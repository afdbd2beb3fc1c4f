package cn.ixlevex.horoscope.entity.firstpage;

/**
 * The sign that the first page's header shows.
 */
public class FirstPageHead {
    public String id;
    public String name;
    public String time_period_desc;
    public String img;
}
