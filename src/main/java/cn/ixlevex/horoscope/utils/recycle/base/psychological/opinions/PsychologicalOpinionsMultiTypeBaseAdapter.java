/*
 * Multi-type layer over the base adapter that builds head, body and foot holders from subclass
 * layout ids and wires their clicks. getViewType in the concrete subclass must return
 * TYPE_HEAD_VIEW, TYPE_ITEM_VIEW or TYPE_BT_VIEW for a row to be bound. The head shows outTitle
 * and question_list. Body rows are filled by the abstract convert and report a click through
 * chooseAnswer. The back buttons on the head and foot both call opinionsFootBack.
 */
package cn.ixlevex.horoscope.utils.recycle.base.psychological.opinions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixlevex.horoscope.entity.psychological.ResultAnalyse;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.recycle.interfaces.psychological.opinions.PsychologicalOpinionsClickListeners;
import cn.ixlevex.horoscope.utils.recycle.viewholder.psychological.opinions.PsychologicalOpinionsBodyHolder;
import cn.ixlevex.horoscope.utils.recycle.viewholder.psychological.opinions.PsychologicalOpinionsFootHolder;
import cn.ixlevex.horoscope.utils.recycle.viewholder.psychological.opinions.PsychologicalOpinionsHeadHolder;

import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

/**
 * 首席阅卷官的带有head的的base adapter
 */
public abstract class PsychologicalOpinionsMultiTypeBaseAdapter<T> extends PsychologicalOpinionAdapter<T> {

    private static final String TAG = "PsychologicalOpinionsMultiTypeBaseAdapter";
    /**
     * May stay null: each click handler checks it when clicked, so it can be set or replaced after
     * rows are bound.
     */
    private PsychologicalOpinionsClickListeners<ResultAnalyse> mItemClickListener;

    public PsychologicalOpinionsMultiTypeBaseAdapter(Context context,List<ResultAnalyse> datas, boolean openLoadMore) {
        super(context,datas,openLoadMore);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Any type other than head or item, including TYPE_BT_VIEW and the base TYPE_FOOTER_VIEW,
        // gets a foot holder built from getItemLayoutId(viewType).
        if (viewType == TYPE_HEAD_VIEW){
            holder =  PsychologicalOpinionsHeadHolder.creativeHead(mContext,getItemLayoutId(viewType),parent);
        }else if (viewType == TYPE_ITEM_VIEW){
            holder =  PsychologicalOpinionsBodyHolder.creativeBody(mContext,getItemLayoutId(viewType),parent);
        }else {
            holder =  PsychologicalOpinionsFootHolder.creativeFoot(mContext,getItemLayoutId(viewType),parent);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the type stored on the holder instead of asking getViewType again.
        final int viewType = holder.getItemViewType();

        LogUtil.i(TAG+"-onBindViewHolder", "position:" + position + ", viewType:" + viewType);

        if (viewType == TYPE_HEAD_VIEW) {
            LogUtil.i(TAG+"-onBindViewHolder", "head");
            bindHead(holder,position,viewType);
        }else if (viewType == TYPE_ITEM_VIEW) {
            LogUtil.i(TAG+"-onBindViewHolder", "item");
            bindCommonItem(holder,position,viewType);
        }else if (viewType == TYPE_BT_VIEW) {
            LogUtil.i(TAG+"-onBindViewHolder", "footer");
            // The foot only wires its back button, so it needs no position or data.
            bindFoot(holder);
        }
    }


    /**
     * 绑定 底部 事件
     * @param holder 底部 holder
     */
    private void bindFoot(RecyclerView.ViewHolder holder){

        ((PsychologicalOpinionsFootHolder) holder).getBackButton().setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null){
                    mItemClickListener.opinionsFootBack();
                }
            }
        }));
    }


    private void bindHead(RecyclerView.ViewHolder holder, int position, int viewType) {

        PsychologicalOpinionsHeadHolder headHolder = (PsychologicalOpinionsHeadHolder) holder;
        // Reads outTitle and question_list at bind time, so values set after binding show only
        // when the head is rebound.
        headHolder.setHead(headHolder,outTitle,question_list);

        // The head's back button calls the same callback as the foot's back button.
        headHolder.getOpinionsBackButton().setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null){

                    mItemClickListener.opinionsFootBack();
                }
            }
        }));
    }

    private void bindCommonItem(RecyclerView.ViewHolder holder , final int position,int viewType) {
        PsychologicalOpinionsBodyHolder bodyHolder = (PsychologicalOpinionsBodyHolder) holder;
        // The position indexes mDatas directly. With a head placeholder, body rows start at index
        // 1, and index 0 is the null entry.
        convert(holder,mDatas.get(position),viewType);
        bodyHolder.getmConvertView().setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null) {
                    LogUtil.w("PsychologicalOpinionsMultiTypeBaseAdapter-bindCommonItem", "bindCommonItem, position:" + position);
                    // Uses the position captured at bind time but reads mDatas when clicked.
                    // Rebinding after remove keeps the two in step.
                    mItemClickListener.chooseAnswer(mDatas.get(position));
                }
            }
        }));
    }

    /**
     * 首席阅卷官的item布局
     * @param viewType view type
     * @return layoutId
     */
    protected abstract int getItemLayoutId(int viewType);

    /**
     * Fills a body holder from one ResultAnalyse entry. It is called on every bind of a
     * TYPE_ITEM_VIEW row.
     */
    protected abstract void convert(RecyclerView.ViewHolder holder,ResultAnalyse resultAnalyse, int viewType);


    // -------------------------------  回调 ----------------------------------

    public void setOnMultiTypeItemClickListener(PsychologicalOpinionsClickListeners<ResultAnalyse> itemClickListener) {

        // Passing null turns off item and back-button callbacks without unbinding rows.
        this.mItemClickListener = itemClickListener;
    }

}
