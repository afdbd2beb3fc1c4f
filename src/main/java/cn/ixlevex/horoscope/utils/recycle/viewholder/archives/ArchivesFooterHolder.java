/*
 * Holds the archives list footer row: creativeFooter inflates archives_list_footer with the parent
 * for layout params but without attaching it, and the constructor then calls init to find the
 * exit-login ImageButton. Callers get that button through getExitButton to attach its click
 * handler.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.archives;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.ixlevex.horoscope.R;

public class ArchivesFooterHolder extends RecyclerView.ViewHolder {

    private View mConvertView;
    private Context context;
    private ImageButton exitButton;

    public ArchivesFooterHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.mConvertView = itemView;
        // init must follow super because it reads itemView, which the ViewHolder constructor sets.
        init();
    }

    public static ArchivesFooterHolder creativeFooter(Context context, int viewType, ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.archives_list_footer, parent, false);
        return  new ArchivesFooterHolder(convertView, context);
    }

    /**
     * Runs once per holder; a layout without archives_list_exit_login leaves exitButton null, and
     * getExitButton then returns null.
     */
    private void init() {
        exitButton = itemView.findViewById(R.id.archives_list_exit_login);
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

    public ImageButton getExitButton() {
        return exitButton;
    }

    public void setExitButton(ImageButton exitButton) {
        this.exitButton = exitButton;
    }
}
