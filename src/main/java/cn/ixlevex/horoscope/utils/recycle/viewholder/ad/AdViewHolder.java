/*
 * Base holder for ad rows whose widget fields are protected so subclasses can fill them from their
 * own layouts. The constructor stores only the context and the item view, so every widget field
 * stays null until a subclass assigns it or its setter is called, and the getters of a bare
 * AdViewHolder return null.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class AdViewHolder extends RecyclerView.ViewHolder {

    /**
     * Filled in by subclasses; GroupAdViewHolder assigns each of these seven from its layout ids.
     */
    protected ImageView mIcon;

    protected Button mCreativeButton;

    protected TextView mTitle;

    protected TextView mDescription;

    protected TextView mSource;

    protected Button mStopButton;

    protected Button mRemoveButton;

    /**
     * Kept alongside the inherited itemView; setmConvertView replaces only this field, never the
     * final itemView that RecyclerView holds.
     */
    private View mConvertView;
    private Context context;

    /**
     * No child views are looked up here; those lookups belong to subclass constructors, which run
     * after this one returns.
     */
    public AdViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.mConvertView = itemView;
    }

    public ImageView getmIcon() {
        return mIcon;
    }

    public void setmIcon(ImageView mIcon) {
        this.mIcon = mIcon;
    }

    public Button getmCreativeButton() {
        return mCreativeButton;
    }

    public void setmCreativeButton(Button mCreativeButton) {
        this.mCreativeButton = mCreativeButton;
    }

    public TextView getmTitle() {
        return mTitle;
    }

    public void setmTitle(TextView mTitle) {
        this.mTitle = mTitle;
    }

    public TextView getmDescription() {
        return mDescription;
    }

    public void setmDescription(TextView mDescription) {
        this.mDescription = mDescription;
    }

    public TextView getmSource() {
        return mSource;
    }

    public void setmSource(TextView mSource) {
        this.mSource = mSource;
    }

    public Button getmStopButton() {
        return mStopButton;
    }

    public void setmStopButton(Button mStopButton) {
        this.mStopButton = mStopButton;
    }

    public Button getmRemoveButton() {
        return mRemoveButton;
    }

    public void setmRemoveButton(Button mRemoveButton) {
        this.mRemoveButton = mRemoveButton;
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
