/*
 * Shows the fortune for the horoscope chosen on the main screen, for one of four periods, and lets
 * the user switch between periods. onCreate copies the chosen id, sets the layout and calls
 * initView, which runs a first query through qryLuckData. Click listeners are attached only if
 * that query succeeds; otherwise the layout is replaced by a network-interrupt page. Each query
 * posts the period type and the id. It then hands the reply's desc object to luckDesc for five
 * text blocks and its index.star object to luckStarNum for five rows of stars, and finally sets
 * the head image. The static fields type and chooseHoroscopeId carry the current selection from
 * onCreate and onClick into qryLuckData.
 */
package cn.ixlevex.horoscope.activity.luck;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;
import cn.ixlevex.horoscope.config.HoroscopeHttpConfig;
import cn.ixlevex.horoscope.constant.HoroscopeCommonValue;
import cn.ixlevex.horoscope.utils.HttpReq.HttpUtils;
import com.vallalin.tools.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看自己的运势展示界面，默认展示当日的运势情况
 */
public class YouLuckActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "YouLuckActivity";
    /**
     * Copied from HoroscopeCommonValue in onCreate. Because it is static, one value is shared by
     * every instance of this screen. It is sent as constellation_id and also selects the head
     * image.
     */
    private static String chooseHoroscopeId;
    /**
     * Static, so it is shared by all instances; onCreate sets it back to 1, the period the buttons
     * show first. onClick writes it before every reload, and qryLuckData sends it as the "type"
     * field.
     */
    private static int type = 1;    //运势的类别：1当日，2本周，3本月，4本年

    private ImageButton backButton;
    private Button todayLuckButton;
    private Button weekLuckButton;
    private Button monthLuckButton;
    private Button yearLuckButton;   //以上四个按钮，表明可以查看"当日、本周、本月、本年"的运势。

    private ImageView headImgView;   //上述行星运势的头像图片显示

    //每一类运势用五颗星表示
    private ImageView comLuckStar1;
    private ImageView comLuckStar2;
    private ImageView comLuckStar3;
    private ImageView comLuckStar4;
    private ImageView comLuckStar5;       //“综合星级”运势

    private ImageView loveLuckStar1;
    private ImageView loveLuckStar2;
    private ImageView loveLuckStar3;
    private ImageView loveLuckStar4;
    private ImageView loveLuckStar5;       //“爱情运势”

    private ImageView careerLuckStar1;
    private ImageView careerLuckStar2;
    private ImageView careerLuckStar3;
    private ImageView careerLuckStar4;
    private ImageView careerLuckStar5;     //“事业运势”

    private ImageView wealthLuckStar1;
    private ImageView wealthLuckStar2;
    private ImageView wealthLuckStar3;
    private ImageView wealthLuckStar4;
    private ImageView wealthLuckStar5;     //“财运运势"

    private ImageView healthStar1;
    private ImageView healthStar2;
    private ImageView healthStar3;
    private ImageView healthStar4;
    private ImageView healthStar5;        //"健康运势"

    private TextView comprehensive_luck_view;
    private TextView love_luck_view;
    private TextView career_luck_view;
    private TextView wealth_luck_view;
    private TextView health_luck_view;      //以上五个TextView对选中星象的运势进行文字描述或提供建议和指导。

    /**
     * Created once in onCreate from this activity. Every star and head image load goes through it,
     * so it must exist before initView triggers the first query.
     */
    private RequestManager requestManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lifecycle callback in this class forwards its event to the
        // DotActivityLifeCycleManager singleton. The overrides at the end do the same for start,
        // resume, pause, stop and destroy.
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        AtyContainer.getInstance().addActivity(this);
        /*
          加载图标用Glide库，RequestManager只需创建一次。
         */
        requestManager = Glide.with(this);

        /*
          获取在主界面中选中的horoscopeId值
         */
        chooseHoroscopeId = HoroscopeCommonValue.chooseHoroscopeId;
        type = 1;

        // The layout must be set before initView runs, because initView looks up the buttons and
        // the first query fills views found in this layout. If the query fails, initView swaps in
        // a different layout.
        setContentView(R.layout.your_exclusive_luck);
        // Listeners are attached only after a successful first load. On failure the buttons belong
        // to the replaced layout and are never wired, so the interrupt page has no handlers from
        // this class.
        if (initView()) {
            addListener();
        }
    }

    @Override
    public void onClick(View v) {
        // Each period button sets type to 1, 2, 3 or 4, turns its own text red and the other three
        // black, then queries again. For example, pressing the month button sends type 3. The
        // boolean returned by qryLuckData is ignored here, so a failed reload leaves the previous
        // text and stars on screen.
        switch (v.getId()) {
            case R.id.constellation_top_back_id:
                // The back button only finishes this activity and sends no request.
                finish();
                break;
            case R.id.today_luck_type_today_id:
                type = 1;
                todayLuckButton.setTextColor(Color.RED);
                weekLuckButton.setTextColor(Color.BLACK);
                monthLuckButton.setTextColor(Color.BLACK);
                yearLuckButton.setTextColor(Color.BLACK);
                qryLuckData();
                break;
            case R.id.today_luck_type_this_week_id:
                todayLuckButton.setTextColor(Color.BLACK);
                weekLuckButton.setTextColor(Color.RED);
                monthLuckButton.setTextColor(Color.BLACK);
                yearLuckButton.setTextColor(Color.BLACK);
                type = 2;
                qryLuckData();
                break;
            case R.id.today_luck_type_this_month_id:
                type = 3;
                todayLuckButton.setTextColor(Color.BLACK);
                weekLuckButton.setTextColor(Color.BLACK);
                monthLuckButton.setTextColor(Color.RED);
                yearLuckButton.setTextColor(Color.BLACK);
                qryLuckData();
                break;
            case R.id.today_luck_type_this_year_id:
                type = 4;
                todayLuckButton.setTextColor(Color.BLACK);
                weekLuckButton.setTextColor(Color.BLACK);
                monthLuckButton.setTextColor(Color.BLACK);
                yearLuckButton.setTextColor(Color.RED);
                qryLuckData();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化界面控件及其值
     */
    private boolean initView() {
        // Only the buttons are looked up here. The star images, text views and head image are
        // found inside the fill methods on each query.
        todayLuckButton = findViewById(R.id.today_luck_type_today_id);
        weekLuckButton = findViewById(R.id.today_luck_type_this_week_id);
        monthLuckButton = findViewById(R.id.today_luck_type_this_month_id);
        yearLuckButton = findViewById(R.id.today_luck_type_this_year_id);
        backButton = findViewById(R.id.constellation_top_back_id);
        // On failure the whole content view is replaced, so the button references above point into
        // a layout that is no longer shown. Returning false makes onCreate skip addListener.
        if (!qryLuckData()) {
            setContentView(R.layout.net_interrupt_page);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 将type(指明查看的是本年、本月 等)和constellation_id封装在一个Map里，查询对应运势数据。
     * 查询失败时返回false
     */
    private boolean qryLuckData() {
        // A new map is built per call, so nothing carries over between requests except the static
        // fields. Example: after the week button is pressed, the body holds type="2" and
        // constellation_id set to the chosen id.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("type", String.valueOf(type));
        dataMap.put("constellation_id", chooseHoroscopeId);
        LogUtil.w(TAG, "chooseHoroscopeId:" + chooseHoroscopeId + ", qry today luck");
        // The reply is read as soon as this call returns, within the same method. A null reply
        // counts as no data and makes this method return false without touching any view.
        JSONObject respInfo = HttpUtils.postRespInfo(HoroscopeHttpConfig.horoscopeLuckURL, dataMap);
        if (respInfo == null) {
            LogUtil.e(TAG, "chooseHoroscopeId:" + chooseHoroscopeId + ", cur luck info not exist");
            return false;
        }
        JSONObject json_content = null;
        try {
            // The content field is itself a JSON string that is parsed a second time. If it is
            // missing, optString yields an empty string and parsing throws. The error is then
            // reported through TCAgent, json_content stays null, and the check below returns
            // false.
            json_content = new JSONObject(respInfo.optString("content"));
        } catch (JSONException e) {
            TCAgent.onError(this, e);
        }
        if (json_content == null) {
            LogUtil.e(TAG, "horoscopeId:" + chooseHoroscopeId + ", content is null error");
            return false;
        }
        // Both desc and index are optional. A missing desc or star object makes the matching fill
        // method return early and leaves what the views already show. The head image is still set,
        // and the call still counts as a success.
        JSONObject desc = json_content.optJSONObject("desc");
        luckDesc(desc);
        JSONObject index = json_content.optJSONObject("index");
        if (index != null) {
            JSONObject star = index.optJSONObject("star");
            luckStarNum(star);
        }
        // The head image is set last, after the text and stars, and only on the success path.
        setHeadImg(chooseHoroscopeId);
        return true;
    }

    /**
     * 根据选中的horoscopeId显示对应星座的头像图片
     *
     * @param currentHoroscopeId 用户在主界面选中的horoscopeId值
     */
    private void setHeadImg(String currentHoroscopeId) {
        // Looked up on every call; the field is not set anywhere else in this class.
        headImgView = findViewById(R.id.today_luck_image_id);
        // Each listed id loads one icon resource through Glide. An id that is not listed falls to
        // default and leaves the image as it was. A switch on a String that is null throws
        // NullPointerException at this line.
        switch (currentHoroscopeId) {
            case HoroscopeCommonValue.aries_id:
                requestManager.load(R.mipmap.icon_aries_32_red).into(headImgView);
                break;
            case HoroscopeCommonValue.taurus_id:
                requestManager.load(R.mipmap.icon_taurus_32_red).into(headImgView);
                break;
            case HoroscopeCommonValue.gemini_id:
                requestManager.load(R.mipmap.icon_gemini_32_red).into(headImgView);
                break;
            case HoroscopeCommonValue.cancer_id:
                requestManager.load(R.mipmap.icon_cancer_32_red).into(headImgView);
                break;
            case HoroscopeCommonValue.lion_id:
                requestManager.load(R.mipmap.icon_leo_32_red).into(headImgView);
                break;
            case HoroscopeCommonValue.virgin_id:
                requestManager.load(R.mipmap.icon_virgo_32_red).into(headImgView);
                break;
            case HoroscopeCommonValue.libra_id:
                requestManager.load(R.mipmap.icon_libra_32_red).into(headImgView);
                break;
            case HoroscopeCommonValue.scorpio_id:
                requestManager.load(R.mipmap.icon_scorpio_32_red).into(headImgView);
                break;
            case HoroscopeCommonValue.striker_id:
                requestManager.load(R.mipmap.icon_sagittarius_32_red).into(headImgView);
                break;
            case HoroscopeCommonValue.capricorn_id:
                requestManager.load(R.mipmap.icon_capricorn_32_red).into(headImgView);
                break;
            case HoroscopeCommonValue.aquarius_id:
                requestManager.load(R.mipmap.icon_aquarius_32_red).into(headImgView);
                break;
            case HoroscopeCommonValue.pisces_id:
                requestManager.load(R.mipmap.icon_pisces_32_red).into(headImgView);
                break;
            default:
                break;
        }
    }

    /**
     * 根据从服务器中获取到的当前运势在五个类型下的分数，点亮相应的星星，并将没有点亮的星星变暗。
     *
     * @param starData 一个JSONObject里储存一个星象在已选时间范围下的星级
     */
    private void luckStarNum(JSONObject starData) {
        // A null star object leaves all twenty-five star images exactly as the previous query left
        // them.
        if (starData == null) {
            return;
        }
        //"0"索引处，综合星级运势
        comLuckStar1 = findViewById(R.id.your_luck_comprehensive_luck_star1_id);
        comLuckStar2 = findViewById(R.id.your_luck_comprehensive_luck_star2_id);
        comLuckStar3 = findViewById(R.id.your_luck_comprehensive_luck_star3_id);
        comLuckStar4 = findViewById(R.id.your_luck_comprehensive_luck_star4_id);
        comLuckStar5 = findViewById(R.id.your_luck_comprehensive_luck_star5_id);
        //先将五颗星全部重置为未点亮状态
        requestManager.load(R.mipmap.icon_star_14_nor).into(comLuckStar1);
        requestManager.load(R.mipmap.icon_star_14_nor).into(comLuckStar2);
        requestManager.load(R.mipmap.icon_star_14_nor).into(comLuckStar3);
        requestManager.load(R.mipmap.icon_star_14_nor).into(comLuckStar4);
        requestManager.load(R.mipmap.icon_star_14_nor).into(comLuckStar5);

        // optInt returns 0 when the key is missing or not numeric, so such a row stays fully
        // unlit. Example: a score of 3 passes the first three tests, lights stars 1 to 3, and
        // stops at the >= 4 test. A value above 5 lights all five, and a negative value lights
        // none.
        int optInt_comStarNum = starData.optInt("0");
        if (optInt_comStarNum != 0 && optInt_comStarNum >= 1) {
            requestManager.load(R.mipmap.icon_star_14_sel).into(comLuckStar1);
            if (optInt_comStarNum >= 2) {
                requestManager.load(R.mipmap.icon_star_14_sel).into(comLuckStar2);
                if (optInt_comStarNum >= 3) {
                    requestManager.load(R.mipmap.icon_star_14_sel).into(comLuckStar3);
                    if (optInt_comStarNum >= 4) {
                        requestManager.load(R.mipmap.icon_star_14_sel).into(comLuckStar4);
                        if (optInt_comStarNum >= 5) {
                            requestManager.load(R.mipmap.icon_star_14_sel).into(comLuckStar5);
                        }
                    }
                }
            }
        }

        //"1"索引处，爱情星级运势
        loveLuckStar1 = findViewById(R.id.love_luck_star1_id);
        loveLuckStar2 = findViewById(R.id.love_luck_star2_id);
        loveLuckStar3 = findViewById(R.id.love_luck_star3_id);
        loveLuckStar4 = findViewById(R.id.love_luck_star4_id);
        loveLuckStar5 = findViewById(R.id.love_luck_star5_id);
        //先将五颗星全部重置为未点亮状态
        requestManager.load(R.mipmap.icon_star_14_nor).into(loveLuckStar1);
        requestManager.load(R.mipmap.icon_star_14_nor).into(loveLuckStar2);
        requestManager.load(R.mipmap.icon_star_14_nor).into(loveLuckStar3);
        requestManager.load(R.mipmap.icon_star_14_nor).into(loveLuckStar4);
        requestManager.load(R.mipmap.icon_star_14_nor).into(loveLuckStar5);

        // The love row uses the same reset-then-light steps, with its score read from key "1". A
        // score of 1 lights only the leftmost star.
        int optInt_loveStarNum = starData.optInt("1");
        if (optInt_loveStarNum != 0 && optInt_loveStarNum >= 1) {
            requestManager.load(R.mipmap.icon_star_14_sel).into(loveLuckStar1);
            if (optInt_loveStarNum >= 2) {
                requestManager.load(R.mipmap.icon_star_14_sel).into(loveLuckStar2);
                if (optInt_loveStarNum >= 3) {
                    requestManager.load(R.mipmap.icon_star_14_sel).into(loveLuckStar3);
                    if (optInt_loveStarNum >= 4) {
                        requestManager.load(R.mipmap.icon_star_14_sel).into(loveLuckStar4);
                        if (optInt_loveStarNum >= 5) {
                            requestManager.load(R.mipmap.icon_star_14_sel).into(loveLuckStar5);
                        }
                    }
                }
            }
        }

        //"2"索引处，事业星级运势
        careerLuckStar1 = findViewById(R.id.career_luck_star1_id);
        careerLuckStar2 = findViewById(R.id.career_luck_star2_id);
        careerLuckStar3 = findViewById(R.id.career_luck_star3_id);
        careerLuckStar4 = findViewById(R.id.career_luck_star4_id);
        careerLuckStar5 = findViewById(R.id.career_luck_star5_id);
        //先将五颗星全部重置为未点亮状态
        requestManager.load(R.mipmap.icon_star_14_nor).into(careerLuckStar1);
        requestManager.load(R.mipmap.icon_star_14_nor).into(careerLuckStar2);
        requestManager.load(R.mipmap.icon_star_14_nor).into(careerLuckStar3);
        requestManager.load(R.mipmap.icon_star_14_nor).into(careerLuckStar4);
        requestManager.load(R.mipmap.icon_star_14_nor).into(careerLuckStar5);

        // The career row reads key "2"; a missing key gives 0 and leaves all five stars unlit.
        int optInt_CareerStarNum = starData.optInt("2");
        if (optInt_CareerStarNum != 0 && optInt_CareerStarNum >= 1) {
            requestManager.load(R.mipmap.icon_star_14_sel).into(careerLuckStar1);
            if (optInt_CareerStarNum >= 2) {
                requestManager.load(R.mipmap.icon_star_14_sel).into(careerLuckStar2);
                if (optInt_CareerStarNum >= 3) {
                    requestManager.load(R.mipmap.icon_star_14_sel).into(careerLuckStar3);
                    if (optInt_CareerStarNum >= 4) {
                        requestManager.load(R.mipmap.icon_star_14_sel).into(careerLuckStar4);
                        if (optInt_CareerStarNum >= 5) {
                            requestManager.load(R.mipmap.icon_star_14_sel).into(careerLuckStar5);
                        }
                    }
                }
            }
        }

        //"3"索引处，财运星级运势
        wealthLuckStar1 = findViewById(R.id.wealth_luck_star1_id);
        wealthLuckStar2 = findViewById(R.id.wealth_luck_star2_id);
        wealthLuckStar3 = findViewById(R.id.wealth_luck_star3_id);
        wealthLuckStar4 = findViewById(R.id.wealth_luck_star4_id);
        wealthLuckStar5 = findViewById(R.id.wealth_luck_star5_id);
        //先将五颗星全部重置为未点亮状态
        requestManager.load(R.mipmap.icon_star_14_nor).into(wealthLuckStar1);
        requestManager.load(R.mipmap.icon_star_14_nor).into(wealthLuckStar2);
        requestManager.load(R.mipmap.icon_star_14_nor).into(wealthLuckStar3);
        requestManager.load(R.mipmap.icon_star_14_nor).into(wealthLuckStar4);
        requestManager.load(R.mipmap.icon_star_14_nor).into(wealthLuckStar5);

        // The wealth row reads key "3"; a score of 5 or more fills the whole row.
        int optInt_wealthStarNum = starData.optInt("3");
        if (optInt_wealthStarNum != 0 && optInt_wealthStarNum >= 1) {
            requestManager.load(R.mipmap.icon_star_14_sel).into(wealthLuckStar1);
            if (optInt_wealthStarNum >= 2) {
                requestManager.load(R.mipmap.icon_star_14_sel).into(wealthLuckStar2);
                if (optInt_wealthStarNum >= 3) {
                    requestManager.load(R.mipmap.icon_star_14_sel).into(wealthLuckStar3);
                    if (optInt_wealthStarNum >= 4) {
                        requestManager.load(R.mipmap.icon_star_14_sel).into(wealthLuckStar4);
                        if (optInt_wealthStarNum >= 5) {
                            requestManager.load(R.mipmap.icon_star_14_sel).into(wealthLuckStar5);
                        }
                    }
                }
            }
        }

        //"4"索引处，健康星级运势
        healthStar1 = findViewById(R.id.health_luck_star1_id);
        healthStar2 = findViewById(R.id.health_luck_star2_id);
        healthStar3 = findViewById(R.id.health_luck_star3_id);
        healthStar4 = findViewById(R.id.health_luck_star4_id);
        healthStar5 = findViewById(R.id.health_luck_star5_id);
        //先将五颗星全部重置为未点亮状态
        requestManager.load(R.mipmap.icon_star_14_nor).into(healthStar1);
        requestManager.load(R.mipmap.icon_star_14_nor).into(healthStar2);
        requestManager.load(R.mipmap.icon_star_14_nor).into(healthStar3);
        requestManager.load(R.mipmap.icon_star_14_nor).into(healthStar4);
        requestManager.load(R.mipmap.icon_star_14_nor).into(healthStar5);

        // The health row reads key "4" and finishes the fifth and last row of the star block.
        int optInt_healthStarNum = starData.optInt("4");
        if (optInt_healthStarNum != 0 && optInt_healthStarNum >= 1) {
            requestManager.load(R.mipmap.icon_star_14_sel).into(healthStar1);
            if (optInt_healthStarNum >= 2) {
                requestManager.load(R.mipmap.icon_star_14_sel).into(healthStar2);
                if (optInt_healthStarNum >= 3) {
                    requestManager.load(R.mipmap.icon_star_14_sel).into(healthStar3);
                    if (optInt_healthStarNum >= 4) {
                        requestManager.load(R.mipmap.icon_star_14_sel).into(healthStar4);
                        if (optInt_healthStarNum >= 5) {
                            requestManager.load(R.mipmap.icon_star_14_sel).into(healthStar5);
                        }
                    }
                }
            }
        }
    }

    /**
     * 将服务器返回的各类运势描述显示到对应的TextView中
     *
     * @param luckDesc 一个JsonObject 的LuckDesc描述
     */
    private void luckDesc(JSONObject luckDesc) {
        // A missing desc object leaves all five text views showing their previous text.
        if (luckDesc == null) {
            return;
        }
        //"0"~"4"索引依次为综合、爱情、事业、财运、健康的运势描述
        String comprehensiveDesc = luckDesc.optString("0");
        if (comprehensiveDesc != null) {
            // Each view is looked up again on every call; the field only keeps the latest
            // reference.
            comprehensive_luck_view = findViewById(R.id.your_luck_comprehensive_luck_content_data_id);
            comprehensive_luck_view.setText(comprehensiveDesc);
        }
        String loveDesc = luckDesc.optString("1");
        if (loveDesc != null) {
            love_luck_view = findViewById(R.id.love_luck_content_data_id);
            love_luck_view.setText(loveDesc);
        }
        String careerDesc = luckDesc.optString("2");
        if (careerDesc != null) {
            career_luck_view = findViewById(R.id.career_luck_content_data_id);
            career_luck_view.setText(careerDesc);
        }
        String wealthDesc = luckDesc.optString("3");
        if (wealthDesc != null) {
            wealth_luck_view = findViewById(R.id.wealth_luck_content_data_id);
            wealth_luck_view.setText(wealthDesc);
        }
        String healthDesc = luckDesc.optString("4");
        if (healthDesc != null) {
            health_luck_view = findViewById(R.id.health_luck_content_data_id);
            health_luck_view.setText(healthDesc);
        }
    }

    /**
     * 设置界面中各个控件的监听，主要分为两类：
     * 一是返回键，二是运势选项按钮。
     */
    private void addListener() {
        // Each listener is wrapped by DotOnclickListener with this activity as the delegate. All
        // five clicks therefore reach onClick, which tells them apart by view id.
        todayLuckButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        weekLuckButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        monthLuckButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        yearLuckButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    //以下生命周期为使用TalkingData自定义行为分析自动埋点，以方便统计行为分析
    @Override
    protected void onPause() {
        // Page time is reported under the name "YouLuck". onPageEnd here pairs with onPageStart in
        // onResume, so each stretch the page is visible is counted as one span.
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
        TCAgent.onPageEnd(this, "YouLuck");
    }

    @Override
    protected void onResume() {
        // super.onResume runs before the dispatch and the page-start call, matching the order used
        // in the other callbacks.
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
        TCAgent.onPageStart(this, "YouLuck");
    }

    @Override
    protected void onDestroy() {
        // Destruction is forwarded to the lifecycle manager only; no page end is sent here because
        // onPause has already sent it.
        super.onDestroy();
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
        AtyContainer.getInstance().removeActivity(this);
    }

    @Override
    protected void onStart() {
        // Start is forwarded so the lifecycle manager sees the full create, start, resume
        // sequence.
        super.onStart();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(this);
    }

    @Override
    protected void onStop() {
        // Stop is forwarded after the framework's own handling, mirroring onStart.
        super.onStop();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this);
    }
}
