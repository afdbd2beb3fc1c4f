/*
 * Holds the archives list header row: creativeHead inflates archives_list_head with the parent for
 * layout params but without attaching it, and the constructor calls initView to find the back
 * ImageButton and the add Button. Both are exposed through getters so callers can hook their
 * clicks; the setters replace only the stored references, not the views inside the layout.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.archives;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import cn.ixlevex.horoscope.R;

public class ArchivesHeadHolder extends RecyclerView.ViewHolder {

    private View mConvertView;
    private Context context;
    private ImageButton backButton;
    private Button addButton;

    public ArchivesHeadHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.mConvertView = itemView;
        // initView reads itemView, so it can only run after super has set it.
        initView();
    }

    /**
     * Two lookups by id; a missing id leaves that field null and its getter returns null.
     */
    private void initView() {
        backButton = itemView.findViewById(R.id.archives_list_top_back_id);
        addButton = itemView.findViewById(R.id.archives_list_head_save_id);
    }

    public static ArchivesHeadHolder creativeHead(Context context, int viewType, ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.archives_list_head, parent, false);
        return new ArchivesHeadHolder(convertView, context);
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

    public Button getAddButton() {
        return addButton;
    }

    public void setAddButton(Button addButton) {
        this.addButton = addButton;
    }
}
