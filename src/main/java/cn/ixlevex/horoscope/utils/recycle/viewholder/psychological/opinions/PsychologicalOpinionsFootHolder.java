/*
 * Holds the footer row that closes the result list, which carries a single back button looked up
 * in init when the holder is built. The opinions adapter chooses this row for entries with an
 * empty or null id. Callers reach the button through getBackButton to attach a click handler, and
 * the remaining getters and setters only read or replace the cached references.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.psychological.opinions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.ixlevex.horoscope.R;

public class PsychologicalOpinionsFootHolder extends RecyclerView.ViewHolder {
    private View mConvertView;
    private Context context;
    private ImageButton backButton;

    public PsychologicalOpinionsFootHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.mConvertView = itemView;
        init();
    }

    /**
     * Builds the footer from the opinions foot layout; viewType is ignored.
     */
    public static PsychologicalOpinionsFootHolder creativeFoot(Context context, int viewType, ViewGroup parent) {
        PsychologicalOpinionsFootHolder holder = new PsychologicalOpinionsFootHolder(LayoutInflater.from(context).inflate(R.layout.test_psychological_page_step_opinions_foot, parent, false), context);
        return holder;
    }

    /**
     * Runs from the constructor, so getBackButton returns the found view, or null if the inflated
     * layout has no view with that id.
     */
    private void init() {
        backButton = itemView.findViewById(R.id.test_opinions_back);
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
}
