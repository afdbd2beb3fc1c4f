/*
 * Plain holder pairing one tarot option's conclusion title with its description.
 */
package cn.ixlevex.horoscope.activity.taluo;

class TaLuoModel {
    public String title;
    public String desc;
}
