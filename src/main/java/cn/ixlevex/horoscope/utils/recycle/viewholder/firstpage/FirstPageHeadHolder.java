/*
 * Builds and fills the header row of a RecyclerView list that shows one horoscope's daily luck.
 * creativeHead inflates the header layout, and the private constructor looks up its child views.
 * setHead then picks the horoscope: the stored chosen id, or today's date when none is stored. It
 * posts a request for that horoscope's luck data and writes the time, avatar, luck text, luck
 * number and star row into those views. The chosen entry is kept in a static field, so all holder
 * instances share the last one set, and getFirstPageHead returns it.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.firstpage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.config.HoroscopeHttpConfig;
import cn.ixlevex.horoscope.constant.HoroscopeCommonValue;
import cn.ixlevex.horoscope.entity.firstpage.FirstPageHead;
import cn.ixlevex.horoscope.utils.Devices;
import cn.ixlevex.horoscope.utils.HttpReq.HttpUtils;
import com.vallalin.tools.LogUtil;

import com.bumptech.glide.Glide;
import com.vallalin.tools.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstPageHeadHolder extends RecyclerView.ViewHolder {

    /**
     * Static, so shared by every holder instance; each setHead call overwrites it and writes its
     * id back to HoroscopeCommonValue.chooseHoroscopeId.
     */
    private static FirstPageHead firstPageHead;

    //上下文
    private Context context;

    //当前的View
    private View mConvertView;

    //星座名称
    private TextView xingzuo;

    //星座时间
    private TextView xingzuo_date_range;

    //当前时间
    private TextView cur_time;

    /**
     * Receives desc["0"] from the luck response and is capped at four lines once filled.
     */
    private TextView today_luck_text;

    /**
     * Shows the parsed star number as text, e.g. "3"; left unchanged when the request or the parse
     * fails.
     */
    private TextView Lucky_index_num;

    /**
     * The five star images are drawn by switchStarColor; star N is selected when N is at most the
     * star number and the number is 5 or less.
     */
    private ImageView Lucky_index_star1;

    private ImageView Lucky_index_star2;

    private ImageView Lucky_index_star3;

    private ImageView Lucky_index_star4;

    private ImageView Lucky_index_star5;

    /**
     * Shows the image loaded from Devices.avatar, or the bundled dark icon when Devices.avatar is
     * empty.
     */
    private ImageButton my_dark;

    //选择星座
    private ImageButton qry_all_xingzuo;

    //其他测试
    private ImageButton other_test_psychological;

    //第一个周运势
    private ImageButton first_week_luck;

    /**
     * Like the other buttons, only looked up in initView and exposed through getters and setters;
     * this class attaches no listener to it.
     */
    private ImageButton other_test_chart;

    private ImageButton other_test_day;


    /**
     * 构造器初始化
     *
     * @param itemView
     */
    private FirstPageHeadHolder(View itemView, Context context) {
        // super must run first because it stores itemView, which initView reads to find the child
        // views.
        super(itemView);
        this.context = context;
        initView();
        // mConvertView refers to the same view as itemView and is kept for getConvertView.
        this.mConvertView = itemView;
    }


    /**
     * Every id must exist in first_page_head: a missing id leaves its field null, and setHead
     * calls setText on several of these fields.
     */
    private void initView(){
        this.xingzuo = itemView.findViewById(R.id.xingzuo);
        this.xingzuo_date_range = itemView.findViewById(R.id.xingzuo_date_range);
        this.cur_time = itemView.findViewById(R.id.cur_time);
        this.today_luck_text = itemView.findViewById(R.id.today_luck_text);
        this.Lucky_index_num = itemView.findViewById(R.id.Lucky_index_num);
        this.Lucky_index_star1 = itemView.findViewById(R.id.Lucky_index_star1);
        this.Lucky_index_star2 = itemView.findViewById(R.id.Lucky_index_star2);
        this.Lucky_index_star3 = itemView.findViewById(R.id.Lucky_index_star3);
        this.Lucky_index_star4 = itemView.findViewById(R.id.Lucky_index_star4);
        this.Lucky_index_star5 = itemView.findViewById(R.id.Lucky_index_star5);
        this.my_dark = itemView.findViewById(R.id.my_dark);
        this.first_week_luck = itemView.findViewById(R.id.first_week_luck);
        this.other_test_chart = itemView.findViewById(R.id.other_test_chart);
        this.other_test_day = itemView.findViewById(R.id.other_test_day);
        this.other_test_psychological = itemView.findViewById(R.id.other_test_psychological);
        this.qry_all_xingzuo = itemView.findViewById(R.id.qry_all_xingzuo);
    }

    /**
     * Returns the same view as itemView.
     */
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 创建holder
     *
     * @param context
     * @param layout
     * @param parent
     * @return
     */
    public static FirstPageHeadHolder creativeHead(Context context, int layout, ViewGroup parent) {
        //当前view
        View currentView = LayoutInflater.from(context).inflate(R.layout.first_page_head, parent, false);
        // The view is inflated with attachToRoot false because RecyclerView attaches rows itself;
        // the layout argument is not read, and first_page_head is always used.
        return new FirstPageHeadHolder(currentView, context);
    }

    /**
     * 设置页头
     * @param headHolder
     * @return
     */
    public FirstPageHead setHead(FirstPageHeadHolder headHolder) {
        // The current time is formatted with the shared sftime formatter, and the same Date drives
        // the default horoscope pick below.
        long curTime = System.currentTimeMillis();
        Date date = new Date(curTime);
        String curTimeStr = HoroscopeCommonValue.sftime.format(date);
        headHolder.cur_time.setText(curTimeStr);
        String chooseHoroscopeId = HoroscopeCommonValue.chooseHoroscopeId;
        if(StringUtil.isEmpty(chooseHoroscopeId)){//未选择星座，则默认为当前时间的日期
            firstPageHead = HoroscopeCommonValue.qryHoroscopeToday(date);
        }else {//否则查询选择的星座
            firstPageHead = HoroscopeCommonValue.getNameById(chooseHoroscopeId);
        }
        // firstPageHead is dereferenced without a null check, so both lookups must return an
        // entry; storing its id makes later calls skip the date lookup and reuse the same
        // horoscope.
        HoroscopeCommonValue.chooseHoroscopeId = firstPageHead.id;

        //获取页头数据
        //得到json
        Map<String, String> map = new HashMap<String, String>();
        // The request body holds type "1" and the horoscope id; a null reply is handled below.
        map.put("type", "1");
        map.put("constellation_id", firstPageHead.id);
        LogUtil.w(FirstPageHeadHolder.class.getSimpleName(), "today luck data constellation_id:" + firstPageHead.id
                + ", name:" + firstPageHead.name + ", time_period:" + firstPageHead.time_period_desc);
        // The reply is returned by this call, so setHead waits for it before filling the luck
        // views.
        JSONObject luckDataResp = HttpUtils.postRespInfo(HoroscopeHttpConfig.horoscopeLuckURL, map);
        //解析数据，并填充数据
        if (!TextUtils.isEmpty(Devices.avatar)) {//用户头像
            if (!StringUtil.isEmpty(Devices.avatar)) {
                LogUtil.w(FirstPageHeadHolder.class.getSimpleName(), "first page head avater:" + Devices.avatar);
                Glide.with(context).load(Devices.avatar).into(headHolder.my_dark);
            }
        } else {
            Glide.with(context).load(R.mipmap.icon_my_24_dark).into(headHolder.my_dark);
        }
        // Stays 0 when the reply is null, when its content fails to parse or when the star key is
        // missing, which draws five unselected stars.
        int starNum = 0;
        if (luckDataResp == null) {
            LogUtil.e(FirstPageHeadHolder.class.getSimpleName(), "first page head data is null");
        } else {
            // The luck data arrives as a JSON string inside "content". optString gives "" when
            // that key is absent, and new JSONObject("") throws, so that case ends in the error
            // log below with the object still null.
            String luckDataRespContent = luckDataResp.optString("content");
            JSONObject luckDataRespJsonObject = null;
            try {
                luckDataRespJsonObject = new JSONObject(luckDataRespContent);
            } catch (JSONException e) {
                LogUtil.e(FirstPageHeadHolder.class.getSimpleName(), "first page head data content parse error");
            }
            if (luckDataRespJsonObject != null) {
                starNum = parseLuckNum(luckDataRespJsonObject);
                headHolder.Lucky_index_num.setText(String.valueOf(starNum));
                String luckDescribe = parseLuckTodayResp(luckDataRespJsonObject);
                headHolder.today_luck_text.setText(luckDescribe);
                // Caps the luck description at four lines each time it is filled.
                headHolder.today_luck_text.setMaxLines(4);
                LogUtil.w(FirstPageHeadHolder.class.getSimpleName(), "qry first page head data resp star_num:" + starNum + ", describe:" + luckDescribe);
            } else {
                LogUtil.e(FirstPageHeadHolder.class.getSimpleName(), "first page head content is null");
            }
        }

        // switchStarColor returns the holder it was given, so this reassignment keeps the same
        // object.
        headHolder = switchStarColor(starNum, headHolder);
        // Name and date range come from the local horoscope entry, so they are set even when the
        // request failed.
        headHolder.xingzuo.setText(firstPageHead.name);
        headHolder.xingzuo_date_range.setText(firstPageHead.time_period_desc);
        // The same entry is also held in the static field; the adapter keeps this return value.
        return firstPageHead;

    }

    /**
     * Reads index.star["0"]; a missing key, "index" or "star" object yields 0.
     */
    private int parseLuckNum(JSONObject jsonObject) {
        JSONObject indexJsonObject = jsonObject.optJSONObject("index");
        JSONObject starJsonObject = indexJsonObject == null ? null : indexJsonObject.optJSONObject("star");
        // Example: {"index":{"star":{"0":3}}} gives 3. optInt also coerces a numeric string such
        // as "3", and gives 0 for a value that is not a number.
        return starJsonObject == null ? 0 : starJsonObject.optInt("0");
    }

    /**
     * Reads desc["0"]; a missing key or "desc" object yields an empty string.
     */
    private String parseLuckTodayResp(JSONObject jsonObject) {
        JSONObject descJsonObject = jsonObject.optJSONObject("desc");
        // Example: {"desc":{"0":"Good day"}} gives "Good day"; a non-string value is returned in
        // its string form.
        return descJsonObject == null ? "" : descJsonObject.optString("0");
    }

    /**
     * 转换星星列表的颜色
     *
     * @param starNum
     * @return
     */
    private FirstPageHeadHolder switchStarColor(int starNum, FirstPageHeadHolder holder) {
        // Each case from 0 to 5 selects that many leading stars and clears the rest; for example,
        // 3 selects stars 1 to 3 and clears 4 and 5. Any other value, negative or above 5, falls
        // to default and selects all five. Every case reloads all five images, so a reused holder
        // keeps no earlier star state.
        switch (starNum) {
            case 0:
                Glide.with(context).load(R.mipmap.icon_star_14_nor).into(holder.Lucky_index_star1);
                Glide.with(context).load(R.mipmap.icon_star_14_nor).into(holder.Lucky_index_star2);
                Glide.with(context).load(R.mipmap.icon_star_14_nor).into(holder.Lucky_index_star3);
                Glide.with(context).load(R.mipmap.icon_star_14_nor).into(holder.Lucky_index_star4);
                Glide.with(context).load(R.mipmap.icon_star_14_nor).into(holder.Lucky_index_star5);
                break;
            case 1:
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star1);
                Glide.with(context).load(R.mipmap.icon_star_14_nor).into(holder.Lucky_index_star2);
                Glide.with(context).load(R.mipmap.icon_star_14_nor).into(holder.Lucky_index_star3);
                Glide.with(context).load(R.mipmap.icon_star_14_nor).into(holder.Lucky_index_star4);
                Glide.with(context).load(R.mipmap.icon_star_14_nor).into(holder.Lucky_index_star5);
                break;
            case 2:
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star1);
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star2);
                Glide.with(context).load(R.mipmap.icon_star_14_nor).into(holder.Lucky_index_star3);
                Glide.with(context).load(R.mipmap.icon_star_14_nor).into(holder.Lucky_index_star4);
                Glide.with(context).load(R.mipmap.icon_star_14_nor).into(holder.Lucky_index_star5);
                break;
            case 3:
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star1);
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star2);
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star3);
                Glide.with(context).load(R.mipmap.icon_star_14_nor).into(holder.Lucky_index_star4);
                Glide.with(context).load(R.mipmap.icon_star_14_nor).into(holder.Lucky_index_star5);
                break;
            case 4:
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star1);
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star2);
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star3);
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star4);
                Glide.with(context).load(R.mipmap.icon_star_14_nor).into(holder.Lucky_index_star5);
                break;

            case 5:
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star1);
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star2);
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star3);
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star4);
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star5);
                break;

            default:
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star1);
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star2);
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star3);
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star4);
                Glide.with(context).load(R.mipmap.icon_star_14_sel).into(holder.Lucky_index_star5);
                break;
        }

        return holder;

    }


    //----------------------------------设置方法

    public TextView getXingzuo() {
        return xingzuo;
    }

    /**
     * These setters only replace the stored reference and leave the inflated layout unchanged; a
     * later setHead writes to the replacement view.
     */
    public void setXingzuo(TextView xingzuo) {
        this.xingzuo = xingzuo;
    }

    public TextView getXingzuo_date_range() {
        return xingzuo_date_range;
    }

    public void setXingzuo_date_range(TextView xingzuo_date_range) {
        this.xingzuo_date_range = xingzuo_date_range;
    }

    public TextView getCur_time() {
        return cur_time;
    }

    public void setCur_time(TextView cur_time) {
        this.cur_time = cur_time;
    }

    public TextView getToday_luck_text() {
        return today_luck_text;
    }

    public void setToday_luck_text(TextView today_luck_text) {
        this.today_luck_text = today_luck_text;
    }

    public TextView getLucky_index_num() {
        return Lucky_index_num;
    }

    public void setLucky_index_num(TextView lucky_index_num) {
        Lucky_index_num = lucky_index_num;
    }

    public ImageView getLucky_index_star1() {
        return Lucky_index_star1;
    }

    public void setLucky_index_star1(ImageView lucky_index_star1) {
        Lucky_index_star1 = lucky_index_star1;
    }

    public ImageView getLucky_index_star2() {
        return Lucky_index_star2;
    }

    public void setLucky_index_star2(ImageView lucky_index_star2) {
        Lucky_index_star2 = lucky_index_star2;
    }

    public ImageView getLucky_index_star3() {
        return Lucky_index_star3;
    }

    public void setLucky_index_star3(ImageView lucky_index_star3) {
        Lucky_index_star3 = lucky_index_star3;
    }

    public ImageView getLucky_index_star4() {
        return Lucky_index_star4;
    }

    public void setLucky_index_star4(ImageView lucky_index_star4) {
        Lucky_index_star4 = lucky_index_star4;
    }

    public ImageView getLucky_index_star5() {
        return Lucky_index_star5;
    }

    public void setLucky_index_star5(ImageView lucky_index_star5) {
        Lucky_index_star5 = lucky_index_star5;
    }

    public ImageButton getMy_dark() {
        return my_dark;
    }

    public void setMy_dark(ImageButton my_dark) {
        this.my_dark = my_dark;
    }

    public ImageButton getFirst_week_luck() {
        return first_week_luck;
    }

    public void setFirst_week_luck(ImageButton first_week_luck) {
        this.first_week_luck = first_week_luck;
    }

    public ImageButton getOther_test_chart() {
        return other_test_chart;
    }

    public void setOther_test_chart(ImageButton other_test_chart) {
        this.other_test_chart = other_test_chart;
    }

    public ImageButton getOther_test_day() {
        return other_test_day;
    }

    public void setOther_test_day(ImageButton other_test_day) {
        this.other_test_day = other_test_day;
    }

    public ImageButton getOther_test_psychological() {
        return other_test_psychological;
    }

    public void setOther_test_psychological(ImageButton other_test_psychological) {
        this.other_test_psychological = other_test_psychological;
    }

    public ImageButton getQry_all_xingzuo() {
        return qry_all_xingzuo;
    }

    public void setQry_all_xingzuo(ImageButton qry_all_xingzuo) {
        this.qry_all_xingzuo = qry_all_xingzuo;
    }

    /**
     * Returns the entry from the last setHead call on any holder, or whatever setFirstPageHead
     * stored; it is null before either runs.
     */
    public static FirstPageHead getFirstPageHead() {
        return firstPageHead;
    }

    public static void setFirstPageHead(FirstPageHead firstPageHead) {
        FirstPageHeadHolder.firstPageHead = firstPageHead;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Changes the Context that later Glide loads in setHead and switchStarColor use.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public View getmConvertView() {
        return mConvertView;
    }

    public void setmConvertView(View mConvertView) {
        this.mConvertView = mConvertView;
    }
}
