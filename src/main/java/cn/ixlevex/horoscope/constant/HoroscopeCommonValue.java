/*
 * Shared constants for the app, plus two lookups that turn a horoscope id or a calendar date into
 * a FirstPageHead filled from a HoroscopeInfo entry. Both lookups go through setProperty, which
 * writes into one static FirstPageHead. Each call therefore overwrites the object handed out by
 * earlier calls, and a caller holding an earlier result sees its fields change. getNameById
 * returns null for an id that matches none of the twelve constants, while qryHoroscopeToday
 * returns an object on every path.
 */
package cn.ixlevex.horoscope.constant;

import android.os.Environment;

import cn.ixlevex.horoscope.entity.firstpage.FirstPageHead;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HoroscopeCommonValue {

    /**
     * app name
     */
    public static final String appName = "星座物语";

    public static final String cancel = "取消";

    public static final String sureExit ="确定";

    public static final String boy = "男";

    public static final String girl = "女";

    /**
     * Formats times as two-digit 24-hour hours and minutes, e.g. 14:05.
     */
    public static final SimpleDateFormat sftime = new SimpleDateFormat("HH:mm");
    /**
     * MM-dd gives zero-padded month-day strings such as "03-05", which lets qryHoroscopeToday
     * compare dates as plain strings.
     */
    public static final SimpleDateFormat sfDate = new SimpleDateFormat("MM-dd");
    /**
     * The single instance that setProperty fills. It is created on first use, and every assignment
     * afterwards stores the same object back.
     */
    private static FirstPageHead firstPageHead;

    /**
     * 记录选中的星座Id
     */
    public static String chooseHoroscopeId = "";


    /**
     * horoscope id
     * These ids must match the id fields in HoroscopeInfo, because getNameById switches on these
     * constants.
     */
    public static final String gemini_id = "b79dcfd42bad46e1a3cc5fcef763ebf5";
    public static final String cancer_id = "6fe276f517934a818a47f11804cc5e3b";
    public static final String lion_id = "d7d0d56f5d0d4e79b5a2e45d05ef749f";
    public static final String virgin_id = "c6fc463798f34a539e03b32e424513f0";
    public static final String libra_id = "4c7d28ee11554d2eb3a4706ef5e6d0cd";
    public static final String scorpio_id = "9bfaa1450ec74a06a823ffea288c8324";
    public static final String striker_id = "0fa2399a2392470c9b06af60bf1244af";
    public static final String capricorn_id = "0ae9dab58e054088a28762b29b4006a9";
    public static final String aquarius_id = "ead989ecfdd6473da477fdbd038e4a79";
    public static final String pisces_id = "c6a2136d99ad46d0ae81fc619de70e88";
    public static final String aries_id = "a6e12e871a484a9680e3305ecc6d023a";
    public static final String taurus_id = "5c1fcf8ff62a46b19c0b82123a204333";


    /**
     * chuanshanjia app id
     */
    protected static final String chuanshanjiaAppid = "YOUR_APP_ID";

    /**
     * feed's module id
     */
    public static final String feed_spaceid = "934635540";
    /**
     * banner's module id
     */
    public static final String banner_spaceid = "934635617";
    /**
     *
     * splash module id
     */
    public  static  final String opening_spaceid = "834635421";

    /**
     * ASC
     */
    public static final String ASC = "ASC";

    public static final String GENERAL_NAME = "上升";

    /**
     * 根据星座Id查询星座信息
     */
    public static FirstPageHead getNameById(String horoscopeId) {
        // Creates the shared instance even when the id turns out to be unknown. setProperty makes
        // the same check, so the branches below do not depend on this line.
        firstPageHead = firstPageHead == null ? new FirstPageHead() : firstPageHead;
        // A String switch throws NullPointerException for a null id. An id equal to none of the
        // case constants goes to default.
        switch (horoscopeId) {
            case HoroscopeCommonValue.scorpio_id:
                // Each case copies the matching enum's four values into the shared instance. The
                // assignment stores that same instance back into the field.
                firstPageHead = setProperty(HoroscopeInfo.scorpio);
                break;
            case HoroscopeCommonValue.striker_id:
                firstPageHead = setProperty(HoroscopeInfo.striker);
                break;
            case HoroscopeCommonValue.capricorn_id:
                firstPageHead = setProperty(HoroscopeInfo.capricorn);
                break;
            case HoroscopeCommonValue.aquarius_id:
                firstPageHead = setProperty(HoroscopeInfo.aquarius);
                break;
            case HoroscopeCommonValue.pisces_id:
                firstPageHead = setProperty(HoroscopeInfo.pisces);
                break;
            case HoroscopeCommonValue.aries_id:
                firstPageHead = setProperty(HoroscopeInfo.aries);
                break;
            case HoroscopeCommonValue.taurus_id:
                firstPageHead = setProperty(HoroscopeInfo.taurus);
                break;
            case HoroscopeCommonValue.gemini_id:
                firstPageHead = setProperty(HoroscopeInfo.gemini);
                break;
            case HoroscopeCommonValue.cancer_id:
                firstPageHead = setProperty(HoroscopeInfo.cancer);
                break;
            case HoroscopeCommonValue.lion_id:
                firstPageHead = setProperty(HoroscopeInfo.lion);
                break;
            case HoroscopeCommonValue.virgin_id:
                firstPageHead = setProperty(HoroscopeInfo.virgin);
                break;
            case HoroscopeCommonValue.libra_id:
                firstPageHead = setProperty(HoroscopeInfo.libra);
                break;
            default:
                // The shared instance keeps whatever an earlier call wrote into it.
                return null;
        }
        return firstPageHead;
    }

    /**
     * Copies id, name, date range and image name from info onto the shared FirstPageHead and
     * returns it, so every caller receives the same object.
     */
    private static FirstPageHead setProperty(HoroscopeInfo info) {
        firstPageHead = firstPageHead == null ? new FirstPageHead() : firstPageHead;
        firstPageHead.id = info.getId();
        firstPageHead.name = info.getName();
        firstPageHead.time_period_desc = info.getTime_period();
        firstPageHead.img = info.getImg();
        return firstPageHead;
    }

    /**
     * 计算当前日期所在的星座
     *
     * @param date
     * @return
     */
    public static FirstPageHead qryHoroscopeToday(Date date) {

        FirstPageHead firstPageHead = null;
        // For 3 April this gives "04-03". Both parts are two digits with the month first, so
        // string order matches calendar order within a year.
        String md = sfDate.format(date);
        // Each branch tests an inclusive month-day range, and branches are tried top to bottom
        // with the first match winning. For example, "11-05" is >= "10-24" and <= "11-22", so it
        // picks scorpio.
        if (md.compareTo("10-24") >= 0 && md.compareTo("11-22") <= 0) {
            //天蝎座
            firstPageHead = setProperty(HoroscopeInfo.scorpio);
        } else if (md.compareTo("11-23") >= 0 && md.compareTo("12-21") <= 0) {
            //射手座
            firstPageHead = setProperty(HoroscopeInfo.striker);
        } else if (md.compareTo("12-22") >= 0 || md.compareTo("01-19") <= 0) {
            // The final else also maps to capricorn; this branch wraps the year with || because
            // "12-22".."01-19" crosses the turn of the year.
            //摩羯座
            firstPageHead = setProperty(HoroscopeInfo.capricorn);
        } else if (md.compareTo("01-20") >= 0 && md.compareTo("02-18") <= 0) {
            //水瓶座
            firstPageHead = setProperty(HoroscopeInfo.aquarius);
        } else if (md.compareTo("02-19") >= 0 && md.compareTo("03-20") <= 0) {
            //双鱼座
            firstPageHead = setProperty(HoroscopeInfo.pisces);
        } else if (md.compareTo("03-21") >= 0 && md.compareTo("04-19") <= 0) {
            //白羊座
            firstPageHead = setProperty(HoroscopeInfo.aries);
        } else if (md.compareTo("04-20") >= 0 && md.compareTo("05-20") <= 0) {
            //金牛座
            firstPageHead = setProperty(HoroscopeInfo.taurus);
        } else if (md.compareTo("05-21") >= 0 && md.compareTo("06-21") <= 0) {
            //双子座
            firstPageHead = setProperty(HoroscopeInfo.gemini);
        } else if (md.compareTo("06-22") >= 0 && md.compareTo("07-22") <= 0) {
            //巨蟹座
            firstPageHead = setProperty(HoroscopeInfo.cancer);
        } else if (md.compareTo("07-23") >= 0 && md.compareTo("08-22") <= 0) {
            //狮子座
            firstPageHead = setProperty(HoroscopeInfo.lion);
        } else if (md.compareTo("08-23") >= 0 && md.compareTo("09-22") <= 0) {
            //处女座
            firstPageHead = setProperty(HoroscopeInfo.virgin);
        } else if (md.compareTo("09-23") >= 0 && md.compareTo("10-23") <= 0) {
            //天秤座
            firstPageHead = setProperty(HoroscopeInfo.libra);
        } else {
            //无法判断使用通用
            firstPageHead = setProperty(HoroscopeInfo.capricorn);
        }
        // This is the shared instance returned by setProperty, not a new object; the local
        // variable only shadows the static field's name.
        return firstPageHead;

    }

    /**
     * get the folder path to save log and other file
     *
     * @return
     */
    public static String getLogFolderPath() {
        // Returns "<external storage>/cn.ixlevex.horoscope". Writing there may need storage
        // permission at runtime.
        return Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat("cn.ixlevex.horoscope");
    }
}
