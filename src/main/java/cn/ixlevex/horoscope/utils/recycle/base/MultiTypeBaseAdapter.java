/*
 * Builds and binds the rows of a home-page list that mixes one header row, ordinary content rows
 * and express feed-ad rows, choosing the holder class and binding routine by view type. Subclasses
 * supply the layout per view type and fill views through convert, while this class attaches click
 * handlers that forward header and item taps to one listener registered through
 * setOnMultiTypeItemClickListener. Ad rows take their ad object from the row's TurnsList entry;
 * listeners are attached first and render is called after, so the rendered view lands in the
 * holder's container when the render callback fires. Download progress logging is shared across
 * all instances through a static flag.
 */
package cn.ixlevex.horoscope.utils.recycle.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ixlevex.horoscope.activity.firstpage.FirstPageActivity;
import cn.ixlevex.horoscope.dialog.DislikeDialog;
import cn.ixlevex.horoscope.entity.firstpage.turnslist.TurnsList;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.recycle.interfaces.OnMultiTypeItemClickListeners;
import cn.ixlevex.horoscope.utils.recycle.viewholder.ad.AdItemHolder;
import cn.ixlevex.horoscope.utils.recycle.viewholder.firstpage.FirstPageBodyHolder;
import cn.ixlevex.horoscope.utils.recycle.viewholder.firstpage.FirstPageHeadHolder;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

public abstract class MultiTypeBaseAdapter<T> extends BaseAdapter<T> {

    private static final String TAG = "MultiTypeBaseAdapter";
    /**
     * Read at click time rather than at bind time, so a listener registered after rows are bound
     * still receives taps; while it is null, taps are ignored.
     */
    private OnMultiTypeItemClickListeners<TurnsList> mItemClickListener;
    /**
     * Static, so it is shared by every adapter instance; nothing shown resets it, so the
     * downloading message is logged only on the first progress callback in the process.
     */
    private static boolean mHasShowDownloadActive = false;

    public MultiTypeBaseAdapter(Context context, List<TurnsList> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    /**
     * Each of the three known types is created through its own holder factory with the layout from
     * getItemLayoutId; any other type, such as a footer, is left to the parent adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建头部
        if(viewType == TYPE_HEAD_VIEW) {
            return FirstPageHeadHolder.creativeHead(mContext, getItemLayoutId(viewType), parent);
        } else if(viewType == TYPE_ITEM_VIEW) {
            return FirstPageBodyHolder.creativeBody(mContext, getItemLayoutId(viewType), parent);
        } else if(viewType == TYPE_AD_VIEW) {
            return AdItemHolder.creativeBody(mContext, getItemLayoutId(viewType), parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Types other than head, item and ad get no binding here, so a footer row is shown as created.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = holder.getItemViewType();
        LogUtil.w(TAG, "onBindViewHolder, position:" + position + ", viewType:" + itemViewType);
        // 头部填充
        if(itemViewType == TYPE_HEAD_VIEW) {
            bindHead(holder, position, itemViewType);
        // 正常内容展示项
        } else if(itemViewType == TYPE_ITEM_VIEW) {
            bindCommonItem(holder, position, itemViewType);
        // 广告模块内容展示项
        } else if(itemViewType == TYPE_AD_VIEW) {
            bindAdItem(holder, position, itemViewType);
        }
    }

    /**
     * 填充头部信息
     *
     * @param holder
     * @param position
     * @param viewType
     */
    private void bindHead(RecyclerView.ViewHolder holder, int position, int viewType) {
        convert(holder, null, viewType);
        final FirstPageHeadHolder viewHolder = (FirstPageHeadHolder)holder;
        viewHolder.getQry_all_xingzuo().setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null) {
                    mItemClickListener.onHeadQryAllXingzuoClick();
                }
            }
        }));
        viewHolder.getOther_test_chart().setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null) {
                    mItemClickListener.onHeadChart();
                }
            }
        }));
        viewHolder.getOther_test_day().setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null) {
                    mItemClickListener.onHeadTestDay();
                }
            }
        }));
        viewHolder.getOther_test_psychological().setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null) {
                    mItemClickListener.onHeadTestPsychological();
                }
            }
        }));
        viewHolder.getMy_dark().setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null) {
                    mItemClickListener.onHeadMyDark();
                }
            }
        }));
        viewHolder.getFirst_week_luck().setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null) {
                    mItemClickListener.onHeadWeekLuck();
                }
            }
        }));
    }

    /**
     * 填充常见的内容项
     *
     * @param holder
     * @param position
     * @param viewType
     */
    private void bindCommonItem(final RecyclerView.ViewHolder holder, final int position, final int viewType) {
        final FirstPageBodyHolder viewHolder = (FirstPageBodyHolder)holder;
        convert(holder, mDatas.get(position), viewType);
        viewHolder.getConvertView().setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null) {
                    LogUtil.w(TAG, "bindCommonItem, viewId:" + v.getId());
                    mItemClickListener.onItemClick(viewHolder, mDatas.get(position), v.getId(), viewType);
                }
            }
        }));
    }

    /**
     * 填充广告模块内容
     * @param holder
     * @param position
     * @param viewType
     */
    private void bindAdItem(RecyclerView.ViewHolder holder, final int position, int viewType) {
        // An ad row whose entry or feed ad is missing is left unbound and only logged, so the
        // recycled holder keeps whatever it showed before.
        TurnsList item = mDatas.get(position);
        if(item == null || (item.getFeedAd() == null)) {
            LogUtil.e("MultiTypeBaseAdapter-bindAdItem", "turn list ad not exist");
            return;
        }
        final TTNativeExpressAd feedAd = item.getFeedAd();
        // 绑定监听事件
        bindAdListener((AdItemHolder)holder, mContext, feedAd);
        // Rendering runs after the listeners are set, because onRenderSuccess is what inserts the
        // ad view into the row.
        feedAd.render();
    }

    public void setOnMultiTypeItemClickListener(OnMultiTypeItemClickListeners<TurnsList> itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    protected abstract @LayoutRes int getItemLayoutId(int viewType);
    protected abstract void convert(RecyclerView.ViewHolder holder, TurnsList itemInfo, int viewType);

    /**
     * Sets the render, dislike and, for one interaction type, download listeners on an ad. The
     * container is captured once, so every callback for this ad acts on the holder it was bound
     * to.
     */
    protected void bindAdListener(final AdItemHolder adItemHolder, final Context context, final TTNativeExpressAd element) {
        final FrameLayout mExpressContainer = adItemHolder.getmFeedContainer();
        element.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                LogUtil.e("ExpressView","render fail:");
            }

            // Clearing the container before adding keeps a recycled row from showing an earlier ad
            // next to this one.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.e("ExpressView","render suc");
                //返回view的宽高 单位 dp
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(element, false, mExpressContainer);
        // 仅下载类广告设置下载监听
        if (element.getInteractionType() != 4) {
            return;
        }
        element.setDownloadListener(new TTAppDownloadListener() {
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
     * With customStyle set, the ad gets a custom dialog built from its filter words, or no dislike
     * handling at all when it has none; otherwise the default template dialog is used. Both paths
     * empty the container when a reason is chosen, which hides the ad but leaves its entry in the
     * list.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle, final FrameLayout mExpressContainer) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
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
        ad.setDislikeCallback((FirstPageActivity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                LogUtil.i(TAG, "bindDislike-template, remove");
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }

}
