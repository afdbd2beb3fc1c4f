/*
 * Lists the twelve signs, each with an id, a display name, a month.day date range and an image
 * resource name. HoroscopeCommonValue reads these through the getters to fill its FirstPageHead.
 * Since the fields have setters, a change to a constant lasts for the whole process and shows up
 * in every later lookup.
 */
package cn.ixlevex.horoscope.constant;

public enum HoroscopeInfo {
    //天蝎座
    scorpio("9bfaa1450ec74a06a823ffea288c8324","天蝎座","10.24-11.22","card_scorpio_98_nor"),


    //射手座
    striker("0fa2399a2392470c9b06af60bf1244af","射手座","11.23-12.21","card_striker_98_nor"),


    //摩羯座
    capricorn("0ae9dab58e054088a28762b29b4006a9","摩羯座","12.22-01.19","card_capricorn_98_nor"),



    //水瓶座
    aquarius("ead989ecfdd6473da477fdbd038e4a79","水瓶座","01.20-02.18","card_aquarius_98_nor"),



    //双鱼座
    pisces("c6a2136d99ad46d0ae81fc619de70e88","双鱼座","02.19-03.20","card_pisces_98_nor"),


    //白羊座
    aries("a6e12e871a484a9680e3305ecc6d023a","白羊座","03.21-04.19","card_aries_98_nor"),



    //金牛座
    taurus("5c1fcf8ff62a46b19c0b82123a204333","金牛座","04.20-05.20","card_taurus_98_nor"),


    //双子座
    gemini("b79dcfd42bad46e1a3cc5fcef763ebf5","双子座","05.21-06.21","card_gemini_98_nor"),


    //巨蟹座
    cancer("6fe276f517934a818a47f11804cc5e3b","巨蟹座","06.22-07.22","card_cancer_98_nor"),


    //狮子座
    lion("d7d0d56f5d0d4e79b5a2e45d05ef749f","狮子座","07.23-08.22","card_lion_98_nor"),



    //处女座
    virgin("c6fc463798f34a539e03b32e424513f0","处女座","08.23-09.22","card_virgin_98_nor"),


    //天秤座
    libra("4c7d28ee11554d2eb3a4706ef5e6d0cd","天秤座","09.23-10.23","card_libra_98_nor");

    private String id;
    private String name;
    /**
     * Written as MM.DD-MM.DD for display. qryHoroscopeToday uses its own hard-coded ranges and
     * does not read this value.
     */
    private String time_period;
    private String img;

    /**
     * Arguments are id, name, date range and image name, in that order. getNameById reaches an
     * entry through the *_id constant, but the id it copies out comes from here.
     */
    HoroscopeInfo(String id,String name,String time_period,String img) {
        this.id = id;
        this.name = name;
        this.time_period = time_period;
        this.img = img;
    }

    public String getId() {
        return id;
    }

    /**
     * Changes the id held by this enum constant for every later reader, including the id copied by
     * setProperty.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime_period() {
        return time_period;
    }

    public void setTime_period(String time_period) {
        this.time_period = time_period;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
