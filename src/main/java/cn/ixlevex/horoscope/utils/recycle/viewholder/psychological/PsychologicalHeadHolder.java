/*
 * Holds the header row of the psychological test list. Its only looked-up view is the back button,
 * found in initView at construction, which callers fetch through getBackButton to attach a click
 * handler.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.psychological;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.ixlevex.horoscope.R;

public class PsychologicalHeadHolder extends RecyclerView.ViewHolder {
    private View mConvertView;
    private Context context;
    private ImageButton backButton;

    public PsychologicalHeadHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.mConvertView = itemView;
        initView();
    }

    /**
     * Inflates the list head layout without attaching it to parent; viewType is not used.
     */
    public static PsychologicalHeadHolder creativeHead(Context context, int viewType, ViewGroup parent) {
        PsychologicalHeadHolder holder = new PsychologicalHeadHolder(LayoutInflater.from(context).inflate(R.layout.test_psychological_list_head, parent, false), context);
        return holder;
    }

    private void initView() {
        backButton = itemView.findViewById(R.id.constellation_top_back_id);
    }

    public ImageButton getBackButton() {
        return backButton;
    }

    public void setBackButton(ImageButton backButton) {
        this.backButton = backButton;
    }
}
