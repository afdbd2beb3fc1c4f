/*
 * Binds a psychological test list in which a null entry is the header, an entry carrying a feed ad
 * is an ad row and any other entry is a test row. getViewType picks the row kind and
 * getItemLayoutId its layout. convert fills test rows through PsychologicalBodyHolder, and
 * bindAdListener wires an express ad so that its rendered view replaces the contents of the ad
 * holder's feed container. The same pass attaches dislike handling that empties that container
 * and, for interaction type 4 only, download callbacks that just log.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.psychological;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.psychological.PsychologicalTestListActivity;
import cn.ixlevex.horoscope.dialog.DislikeDialog;
import cn.ixlevex.horoscope.entity.psychological.PsychologicalList;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.recycle.base.psychological.PsychologicalMultiTypeBaseAdapter;
import cn.ixlevex.horoscope.utils.recycle.viewholder.ad.AdItemHolder;
import cn.ixlevex.horoscope.utils.recycle.viewholder.ad.AdViewHolder;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PsychologicalLoadMoreAdapter extends PsychologicalMultiTypeBaseAdapter<PsychologicalList> {
    private static final String TAG = "PsychologicalLoadMoreAdapter";

    /**
     * This flag is static, so it is shared by every adapter instance. Once any ad reports an
     * active download, the downloading log is skipped for all later ads, because nothing shown
     * here resets it.
     */
    private static boolean mHasShowDownloadActive = false;

    private Map<AdViewHolder, TTAppDownloadListener> mTTAppDownloadListenerMap = new WeakHashMap<>();

    public PsychologicalLoadMoreAdapter(Context context, List<PsychologicalList> data, boolean isOpenPullLoad) {
        super(context, data, isOpenPullLoad);

    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, PsychologicalList itemData, int viewType) {
        // getViewType gives ad entries TYPE_AD_TYPE, so item rows normally carry no feed ad. The
        // null check still keeps an ad entry from being written as text and image.
        if (viewType == TYPE_ITEM_VIEW) {
            PsychologicalBodyHolder bodyHolder = (PsychologicalBodyHolder) holder;
            if (itemData.getFeedAd() == null) {
                bodyHolder.setItem(itemData, bodyHolder);
            }
        } else if (viewType == TYPE_HEAD_VIEW) {
            LogUtil.i(TAG, "测试列表页头部数据无需加载");
        }
    }

    @Override
    protected void bindAdListener(AdItemHolder holder, final Context context, TTNativeExpressAd ad) {
        // Captured by the listeners below, so every render and dislike callback acts on this
        // holder's container.
        final FrameLayout mExpressContainer = holder.getmFeedContainer();
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.i(TAG, "ad click");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.i(TAG, "ad show");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.e("ExpressView", "render fail:");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.e("ExpressView", "render suc");
                //渲染成功后添加到容器中
                mExpressContainer.removeAllViews();
                // The view is added only after the container was cleared, so a reused container
                // holds a single ad view.
                mExpressContainer.addView(view);
            }
        });

        //dislike设置
        bindDislike(ad, false, mExpressContainer);
        //可选，下载监听设置（仅下载类广告）
        if (ad.getInteractionType() != 4) {
            // Returning here skips only the download listener; the interaction and dislike
            // callbacks above are already bound.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtil.i(TAG, "ad start download");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtil.i(TAG, "ad downloading");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.i(TAG, "ad download pause");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.i(TAG, "ad download failed");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtil.i(TAG, "ad install complated");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtil.i(TAG, "ad start install");
            }
        });
    }

    /**
     * Chooses between a custom DislikeDialog built from the ad's filter words and the SDK's
     * template dislike popup. bindAdListener passes false, so the template path runs there. That
     * path casts mContext to PsychologicalTestListActivity, so the adapter must be built with that
     * activity as its context, or a ClassCastException is thrown. In either path a chosen reason
     * only empties the container, and the entry stays in the data.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customize, final FrameLayout mExpressContainer) {
        if (customize) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            // With no filter words the method returns without setting any dislike handler.
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(mContext, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    LogUtil.i(TAG, "bindDislike, remove");
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback((PsychologicalTestListActivity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {

                LogUtil.i(TAG, "bindDislike-template, remove");
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
            }

            // Cancelling leaves the ad displayed.
            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected int getViewType(int position, PsychologicalList itemData) {
        // Example: the data [null, test A, entry B with a feed ad] yields the head, item and ad
        // types in that order. The null check must come first, because calling getFeedAd on the
        // header's null entry would throw.
        if (itemData == null) {
            return TYPE_HEAD_VIEW;
        } else if (itemData.getFeedAd() != null) {
            return TYPE_AD_TYPE;
        } else {
            return TYPE_ITEM_VIEW;
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Every type other than the header maps to the page item layout, TYPE_AD_TYPE included.
        if (viewType == TYPE_HEAD_VIEW) {
            return R.layout.test_psychological_list_head;
        } else {
            return R.layout.test_psychological_page_item;
        }
    }
}
