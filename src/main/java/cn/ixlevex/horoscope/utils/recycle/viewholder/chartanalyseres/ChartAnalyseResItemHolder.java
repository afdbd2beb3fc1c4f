/*
 * Holds one body row of the chart analysis list, built from chart_analyse_item, and writes an
 * entry's constellation tag name and its content text into two text views.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.chartanalyseres;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.entity.chart.ChartAnalyseRes;

public class ChartAnalyseResItemHolder extends RecyclerView.ViewHolder {

    private View mConvertView ;

    private Context context ;

    private TextView nameView ;

    private TextView contentView ;

    /**
     * The context is stored for callers of getContext. The item views are resolved once through
     * initView.
     */
    public ChartAnalyseResItemHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.mConvertView = itemView ;
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        nameView  = itemView.findViewById(R.id.chart_analyse_name);
        contentView = itemView.findViewById(R.id.chart_analyse_content);
    }

    /**
     * create item view
     *
     * @param context
     * @param viewType
     * @param parent
     * @return
     */
    public static ChartAnalyseResItemHolder creativeBody(Context context, int viewType, ViewGroup parent) {
        // Inflated without attaching, because RecyclerView attaches the row itself.
        return new ChartAnalyseResItemHolder(LayoutInflater.from(context).inflate(R.layout.chart_analyse_item, parent, false), context);
    }

    /**
     * 设置item
     *
     * @param item
     * @param holder
     */
    public void setItem(ChartAnalyseRes item, ChartAnalyseResItemHolder holder) {
        // Writes to the views of the holder argument, not this instance. Callers such as the
        // adapter pass the same holder for both roles. A null item throws here.
        holder.nameView.setText(item.getTag_constellation_name());
        holder.contentView.setText(item.getContent());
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

    public TextView getNameView() {
        return nameView;
    }

    public void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public void setContentView(TextView contentView) {
        this.contentView = contentView;
    }
}
