/*
 * Holds the header of the result page. The constructor finds its back button, outer title and
 * question text views in the step layout, and setHead then writes a title and a question into
 * them.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.psychological.opinions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ixlevex.horoscope.R;

public class PsychologicalOpinionsHeadHolder extends RecyclerView.ViewHolder {
    private View mConvertView;
    private Context context;
    private ImageButton opinionsBackButton;
    private TextView outTitleView, questionView;

    public PsychologicalOpinionsHeadHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.mConvertView = itemView;
        initHead();
    }

    /**
     * Inflates the step page layout, the same one the opinions adapter's getItemLayoutId returns
     * for the head type; viewType is ignored.
     */
    public static PsychologicalOpinionsHeadHolder creativeHead(Context context, int viewType, ViewGroup parent) {
        PsychologicalOpinionsHeadHolder holder = new PsychologicalOpinionsHeadHolder(LayoutInflater.from(context).inflate(R.layout.test_psychological_page_step, parent, false), context);
        return holder;
    }

    private void initHead() {
        opinionsBackButton = itemView.findViewById(R.id.test_step_top_back_id);
        outTitleView = itemView.findViewById(R.id.test_step_title_id);
        questionView = itemView.findViewById(R.id.test_step_question_id);
    }

    /**
     * Writes to the holder argument's views rather than this one's, so passing a different holder
     * updates that holder. A null string shows as empty text.
     */
    public void setHead(PsychologicalOpinionsHeadHolder holder, String title, String question) {
        holder.outTitleView.setText(title);
        holder.questionView.setText(question);
    }

    public ImageButton getOpinionsBackButton() {
        return opinionsBackButton;
    }

    public void setOpinionsBackButton(ImageButton opinionsBackButton) {
        this.opinionsBackButton = opinionsBackButton;
    }
}
