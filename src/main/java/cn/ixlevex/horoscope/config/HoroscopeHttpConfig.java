/*
 * Holds the HTTP addresses the app calls. webViewURLPrefix carries a {$new_id} placeholder for an
 * article id. Every cmapi address ends with the market and ver path segments, so all the API calls
 * share one channel and version suffix.
 */
package cn.ixlevex.horoscope.config;

public class HoroscopeHttpConfig {
    /**
     * market and ver are joined in that order as the last two path segments of each cmapi address
     * below, so changing either one changes every endpoint at once.
     */
    private static final String market = "qq";
    private static final String ver = "1.03.1";

    /**
     * webView view url
     */
    public static final String webViewURLPrefix = "http://cm.horoscope.example/constellation/news/{$new_id}.html";

    /**
     * The list, info and read news endpoints differ only in their action segment under news/.
     */
    public static final String turnsListURL = "http://cmapi.horoscope.example/news/list/" + market + "/" + ver;
    public static final String turnsDetailURL = "http://cmapi.horoscope.example/news/info/" + market + "/" + ver;
    public static final String turnsReadURL = "http://cmapi.horoscope.example/news/read/" + market + "/" + ver;

    public static final String horoscopeListURL = "http://cmapi.horoscope.example/constellation/getList/" + market + "/" + ver;
    public static final String horoscopeLuckURL = "http://cmapi.horoscope.example/constellation/fortune/" + market + "/" + ver;

    public static final String everyOccupyURL = "http://cmapi.horoscope.example/occupy/" + market + "/" + ver;

    public static final String testListURL = "http://cmapi.horoscope.example/test/list/" + market + "/" + ver;
    public static final String testDetailURL = "http://cmapi.horoscope.example/test/info/" + market + "/" + ver;


    public static final String lookChartURL = "http://cmapi.horoscope.example/constellation/astrolabe/" + market + "/" + ver;
    public static final String chartAnalyseURL = "http://cmapi.horoscope.example/constellation/astrolabe/explain/" + market + "/" + ver;
}
