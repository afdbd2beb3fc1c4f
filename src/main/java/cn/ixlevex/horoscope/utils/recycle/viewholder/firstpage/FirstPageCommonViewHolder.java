package cn.ixlevex.horoscope.utils.recycle.viewholder.firstpage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A holder for a plain view, such as the list footer.
 */
public class FirstPageCommonViewHolder extends RecyclerView.ViewHolder {

    private FirstPageCommonViewHolder(View itemView) {
        super(itemView);
    }

    public static FirstPageCommonViewHolder create(View itemView) {
        return new FirstPageCommonViewHolder(itemView);
    }
}
