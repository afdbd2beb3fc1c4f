/*
 * Holds one answer row of a psychological test result list. The constructor finds the opinion and
 * description text views once, and setItem later fills them from a ResultAnalyse entry.
 * creativeBody inflates the opinions item layout without attaching it to parent and ignores
 * viewType.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.psychological.opinions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.entity.psychological.ResultAnalyse;

public class PsychologicalOpinionsBodyHolder extends RecyclerView.ViewHolder {
    private View mConvertView;
    private Context context;
    private TextView answerOpinion, answerDescribe;

    public PsychologicalOpinionsBodyHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.mConvertView = itemView;
        initBody();
    }

    private void initBody() {
        answerOpinion = itemView.findViewById(R.id.test_answer_opinion_id);
        answerDescribe = itemView.findViewById(R.id.test_opinion_answer_describe);
    }

    public static PsychologicalOpinionsBodyHolder creativeBody(Context context, int viewType, ViewGroup parent) {
        PsychologicalOpinionsBodyHolder holder = new PsychologicalOpinionsBodyHolder(LayoutInflater.from(context).inflate(R.layout.test_psychological_page_step_opinions_item, parent, false), context);
        return holder;
    }

    /**
     * Shows the entry's id in the opinion view and its title in the description view, writing to
     * the passed holder's views. The opinions adapter routes an entry with an empty id to the
     * footer, so such an entry never reaches this method.
     */
    public void setItem(ResultAnalyse data, PsychologicalOpinionsBodyHolder holder) {
        holder.answerOpinion.setText(data.getId());
        holder.answerDescribe.setText(data.getTitle());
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
}
