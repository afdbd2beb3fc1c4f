/*
 * Binds the header row of a chart analysis list: a back button and twelve text views laid out as
 * six pairs, each pair showing a rank value above its tag name. setHead counts the tags to show
 * and hands off to fillTag14, which fills the first pair. Each later fill method fills one more
 * pair and then calls the next, passing a counter that points at the next unused map key. The
 * chain stops when the map runs out of keys or when the counted total has been reached. Views the
 * chain does not reach are left with the text they already had.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.chartanalyseres;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ixlevex.horoscope.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChartAnalyseResHeadHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "ChartAnalyseResHeadHolder";

    /**
     * Set to the same view as itemView in the constructor, and replaced only through
     * setmConvertView.
     */
    private View mConvertView ;

    private Context context ;

    private ImageButton backButton;

    /**
     * The six pairs are 1/4, 2/5, 3/6, 7/10, 8/11 and 9/12. The first view of each pair gets the
     * rank value and the second gets the tag name.
     */
    private TextView tagOrder1 ;

    private TextView tagOrder2 ;

    private TextView tagOrder3 ;

    private TextView tagOrder4 ;

    private TextView tagOrder5 ;

    private TextView tagOrder6 ;

    private TextView tagOrder7 ;

    private TextView tagOrder8 ;

    private TextView tagOrder9 ;

    private TextView tagOrder10 ;

    private TextView tagOrder11 ;

    private TextView tagOrder12 ;

    /**
     * Views are looked up once here, so each bind call reuses the stored references instead of
     * searching the layout again.
     */
    public ChartAnalyseResHeadHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.mConvertView = itemView ;
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Every id must exist in chart_analyse_head; a missing id makes findViewById return null,
        // and setHead would then throw when it sets that view's text.
        backButton = itemView.findViewById(R.id.chart_analyse_top_back_id) ;
        tagOrder1 =  itemView.findViewById(R.id.tag_order1) ;
        tagOrder2 =  itemView.findViewById(R.id.tag_order2) ;
        tagOrder3 =  itemView.findViewById(R.id.tag_order3) ;
        tagOrder4 =  itemView.findViewById(R.id.tag_order4) ;
        tagOrder5 =  itemView.findViewById(R.id.tag_order5) ;
        tagOrder6 =  itemView.findViewById(R.id.tag_order6) ;
        tagOrder7 =  itemView.findViewById(R.id.tag_order7) ;
        tagOrder8 =  itemView.findViewById(R.id.tag_order8) ;
        tagOrder9 =  itemView.findViewById(R.id.tag_order9) ;
        tagOrder10 =  itemView.findViewById(R.id.tag_order10) ;
        tagOrder11 =  itemView.findViewById(R.id.tag_order11) ;
        tagOrder12 =  itemView.findViewById(R.id.tag_order12) ;
    }

    /**
     * create head view
     *
     * @param context
     * @param viewType
     * @param parent
     * @return
     */
    public static ChartAnalyseResHeadHolder creativeHead(Context context, int viewType, ViewGroup parent) {
        // The view is inflated with attachToRoot false because RecyclerView adds the holder's view
        // to the parent itself.
        return new ChartAnalyseResHeadHolder(LayoutInflater.from(context).inflate(R.layout.chart_analyse_head, parent, false), context);
    }

    /**
     * 往层head中设置值
     *
     * @param headHolder
     * @param tagRankMap
     */
    public void setHead(ChartAnalyseResHeadHolder headHolder,Map<String, String> tagRankMap,String selfSunTag, String selfTagOrder) {
        // The self tag counts as one extra entry only when selfTagOrder is non-empty. For example,
        // a map of 3 tags plus selfTagOrder "2" gives tagSize 4.
        int tagSize = tagRankMap.size() + (TextUtils.isEmpty(selfTagOrder) ? 0 : 1 );
        // Keys are shown in the iteration order of the map that is passed in, so the caller's map
        // type decides which tag lands in which pair.
        List<String> tags = new ArrayList<>(tagRankMap.keySet()) ;
        // Every case, including default, makes the same fillTag14 call, so only the tagSize value
        // passed down affects the result.
        switch (tagSize) {
            case  1 :
                fillTag14(selfSunTag,selfTagOrder , headHolder, tagSize, tags, tagRankMap);
                break;
            case  2 :
                fillTag14(selfSunTag,selfTagOrder , headHolder, tagSize, tags, tagRankMap);
                break;
            case  3 :
                fillTag14(selfSunTag,selfTagOrder, headHolder, tagSize, tags, tagRankMap);
                break;
            case  4 :
                fillTag14(selfSunTag,selfTagOrder, headHolder, tagSize, tags, tagRankMap);
                break;
            case  5 :
                fillTag14(selfSunTag,selfTagOrder, headHolder, tagSize, tags, tagRankMap);
                break;
            case  6 :
                fillTag14(selfSunTag,selfTagOrder, headHolder, tagSize, tags, tagRankMap);
                break;
            case  7 :
                fillTag14(selfSunTag,selfTagOrder, headHolder, tagSize, tags, tagRankMap);
                break;
            case  8 :
                fillTag14(selfSunTag,selfTagOrder, headHolder, tagSize, tags, tagRankMap);
                break;
            case  9 :
                fillTag14(selfSunTag,selfTagOrder, headHolder, tagSize, tags, tagRankMap);
                break;
            case  10 :
                fillTag14(selfSunTag,selfTagOrder, headHolder, tagSize, tags, tagRankMap);
                break;
            case  11 :
                fillTag14(selfSunTag,selfTagOrder, headHolder, tagSize, tags, tagRankMap);
                break;
            default:
                fillTag14(selfSunTag,selfTagOrder,  headHolder, tagSize, tags, tagRankMap);
        }
    }

    /**
     * 最高优先级标签
     *
     * @param headHolder
     * @param tags
     * @param tagRankMap
     */
    private void fillTag14(String selfSunTag,String selfTagOrder,ChartAnalyseResHeadHolder headHolder, int tagSize, List<String> tags, Map<String, String> tagRankMap) {
        // Index of the next map key to show. It stays 0 when the self tag takes the first pair, so
        // the first map key goes to the second pair.
        int addCircleTagCount = 0 ;
        // Both self values must be non-empty. If only selfTagOrder is set, tagSize still counts
        // it, but the first map key fills pair 1/4 instead. With an empty map and no self tag,
        // nothing is set.
        if (!TextUtils.isEmpty(selfSunTag) && !TextUtils.isEmpty(selfTagOrder)) {
            headHolder.getTagOrder1().setText(selfTagOrder);
            headHolder.getTagOrder4().setText(selfSunTag);
        } else if (tags.size() > 0) {
            headHolder.getTagOrder1().setText(tagRankMap.get(tags.get(0)));
            headHolder.getTagOrder4().setText(tags.get(0));
            addCircleTagCount ++ ;
        }
        // Example: map {A:"1", B:"2"} with self tag "S" at order "0" gives tagSize 3 and 1/4 =
        // "0"/"S". It then gives 2/5 = "1"/"A" and 3/6 = "2"/"B", and stops because tagSize is not
        // greater than 3.
        if (tagSize > 1) {
            fillTag25(headHolder, tagSize, addCircleTagCount,tags, tagRankMap);
        }
    }

    /**
     * 第二优先级标签
     *
     * @param tags
     * @param tagRankMap
     */
    private void fillTag25(ChartAnalyseResHeadHolder headHolder, int tagSize, int addCircleTagCount,List<String> tags, Map<String, String> tagRankMap) {
        // A pair is filled while a map tag is left to show; the self tag leaves the first one for here.
        if (tags.size() > addCircleTagCount) {
            // The rank value comes from the map lookup and the key itself is the shown tag name.
            headHolder.getTagOrder2().setText(tagRankMap.get(tags.get(addCircleTagCount)));
            headHolder.getTagOrder5().setText(tags.get(addCircleTagCount));
            addCircleTagCount ++ ;
            // Pair n is reached only when tagSize exceeds n - 1, so tagSize caps the pairs even if
            // the map has more keys.
            if (tagSize > 2) {
                fillTag36(headHolder, tagSize, addCircleTagCount, tags, tagRankMap);
            }
        }
    }

    /**
     * 第三优先级标签
     *
     * @param tags
     * @param tagRankMap
     */
    private void fillTag36(ChartAnalyseResHeadHolder headHolder, int tagSize, int addCircleTagCount,List<String> tags, Map<String, String> tagRankMap) {
        // Third pair. The counter is taken as passed in, so its increment here only affects the
        // calls further down the chain.
        if (tags.size() > addCircleTagCount) {
            headHolder.getTagOrder3().setText(tagRankMap.get(tags.get(addCircleTagCount)));
            headHolder.getTagOrder6().setText(tags.get(addCircleTagCount));
            addCircleTagCount ++ ;
            if (tagSize > 3) {
                fillTag710(headHolder, tagSize, addCircleTagCount, tags, tagRankMap);
            }
        }
    }

    /**
     * 第四优先级标签
     *
     * @param tags
     * @param tagRankMap
     */
    private void fillTag710(ChartAnalyseResHeadHolder headHolder, int tagSize, int addCircleTagCount,List<String> tags, Map<String, String> tagRankMap) {
        // The fourth pair jumps to views 7 and 10, which matches the second group of three in the
        // field layout.
        if (tags.size() > addCircleTagCount) {
            headHolder.getTagOrder7().setText(tagRankMap.get(tags.get(addCircleTagCount)));
            headHolder.getTagOrder10().setText(tags.get(addCircleTagCount));
            addCircleTagCount ++ ;
            if (tagSize > 4) {
                fillTag811(headHolder, tagSize, addCircleTagCount, tags, tagRankMap);
            }
        }
    }

    /**
     * 第五优先级标签
     *
     * @param tags
     * @param tagRankMap
     */
    private void fillTag811(ChartAnalyseResHeadHolder headHolder, int tagSize, int addCircleTagCount,List<String> tags, Map<String, String> tagRankMap) {
        // Fifth pair. It follows the same guard, so a map with fewer keys stops the chain here
        // without touching views 8 and 11.
        if (tags.size() > addCircleTagCount) {
            headHolder.getTagOrder8().setText(tagRankMap.get(tags.get(addCircleTagCount)));
            headHolder.getTagOrder11().setText(tags.get(addCircleTagCount));
            addCircleTagCount ++ ;
            if (tagSize > 5) {
                fillTag912(headHolder, tagSize, addCircleTagCount, tags, tagRankMap);
            }
        }
    }

    /**
     * 第六优先级标签
     *
     * @param tags
     * @param tagRankMap
     */
    private void fillTag912(ChartAnalyseResHeadHolder headHolder, int tagSize, int addCircleTagCount,List<String> tags, Map<String, String> tagRankMap) {
        // Last pair, and the chain makes no further call. Map keys past the sixth shown pair are
        // never displayed.
        if (tags.size() > addCircleTagCount) {
            headHolder.getTagOrder9().setText(tagRankMap.get(tags.get(addCircleTagCount)));
            headHolder.getTagOrder12().setText(tags.get(addCircleTagCount));
        }
    }

    public View getmConvertView() {
        return mConvertView;
    }

    public void setmConvertView(View mConvertView) {
        this.mConvertView = mConvertView;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ImageButton getBackButton() {
        return backButton;
    }

    public void setBackButton(ImageButton backButton) {
        this.backButton = backButton;
    }

    public TextView getTagOrder1() {
        return tagOrder1;
    }

    public void setTagOrder1(TextView tagOrder1) {
        this.tagOrder1 = tagOrder1;
    }

    public TextView getTagOrder2() {
        return tagOrder2;
    }

    public void setTagOrder2(TextView tagOrder2) {
        this.tagOrder2 = tagOrder2;
    }

    public TextView getTagOrder3() {
        return tagOrder3;
    }

    public void setTagOrder3(TextView tagOrder3) {
        this.tagOrder3 = tagOrder3;
    }

    public TextView getTagOrder4() {
        return tagOrder4;
    }

    public void setTagOrder4(TextView tagOrder4) {
        this.tagOrder4 = tagOrder4;
    }

    public TextView getTagOrder5() {
        return tagOrder5;
    }

    public void setTagOrder5(TextView tagOrder5) {
        this.tagOrder5 = tagOrder5;
    }

    public TextView getTagOrder6() {
        return tagOrder6;
    }

    public void setTagOrder6(TextView tagOrder6) {
        this.tagOrder6 = tagOrder6;
    }

    public TextView getTagOrder7() {
        return tagOrder7;
    }

    public void setTagOrder7(TextView tagOrder7) {
        this.tagOrder7 = tagOrder7;
    }

    public TextView getTagOrder8() {
        return tagOrder8;
    }

    public void setTagOrder8(TextView tagOrder8) {
        this.tagOrder8 = tagOrder8;
    }

    public TextView getTagOrder9() {
        return tagOrder9;
    }

    public void setTagOrder9(TextView tagOrder9) {
        this.tagOrder9 = tagOrder9;
    }

    public TextView getTagOrder10() {
        return tagOrder10;
    }

    public void setTagOrder10(TextView tagOrder10) {
        this.tagOrder10 = tagOrder10;
    }

    public TextView getTagOrder11() {
        return tagOrder11;
    }

    public void setTagOrder11(TextView tagOrder11) {
        this.tagOrder11 = tagOrder11;
    }

    public TextView getTagOrder12() {
        return tagOrder12;
    }

    public void setTagOrder12(TextView tagOrder12) {
        this.tagOrder12 = tagOrder12;
    }
}
