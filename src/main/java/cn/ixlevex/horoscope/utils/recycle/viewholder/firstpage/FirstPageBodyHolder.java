/*
 * Binds one row of the first page feed: an author avatar and name, a cover image, a view count, an
 * edit time, and a title and summary. The static factory inflates first_item and builds the
 * holder, since the constructor is private. setItem copies the fields of one entry into the stored
 * views and starts Glide image loads for the cover and avatar.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.firstpage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.entity.firstpage.turnslist.TurnsList;

import com.bumptech.glide.Glide;

public class FirstPageBodyHolder extends RecyclerView.ViewHolder {

    private View mConvertView ;

    private Context context ;

    private ImageView auth_avatar_id_view ;

    private ImageView star_list_image_view ;

    private TextView auth_name_id_view ;

    private TextView view_num_view ;

    private TextView star_list_qry_time_id_view ;

    private TextView star_list_describe_title_view ;

    private TextView star_list_describe_data_view ;

    /**
     * create item view
     *
     * @param context
     * @param viewType
     * @param parent
     * @return
     */
    public static FirstPageBodyHolder creativeBody(Context context, int viewType, ViewGroup parent) {
        // This is the only way to get an instance, since the constructor is private.
        return new FirstPageBodyHolder(LayoutInflater.from(context).inflate(R.layout.first_item, parent, false), context);
    }

    /**
     * Keeps the context for the Glide calls in setItem and resolves all child views once.
     */
    private FirstPageBodyHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.mConvertView = itemView ;
        initView();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 初始化View
     */
    private void initView() {
        auth_avatar_id_view  = itemView.findViewById(R.id.auth_avatar_id);
        star_list_image_view = itemView.findViewById(R.id.star_list_image);
        auth_name_id_view = itemView.findViewById(R.id.auth_name_id);
        view_num_view = itemView.findViewById(R.id.view_num);
        star_list_qry_time_id_view = itemView.findViewById(R.id.star_list_qry_time_id);
        star_list_describe_title_view = itemView.findViewById(R.id.star_list_describe_title);
        star_list_describe_data_view = itemView.findViewById(R.id.star_list_describe_data);
    }

    /**
     * 设置item
     *
     * @param position
     * @param item
     * @param holder
     */
    public void setItem(int position, TurnsList item, FirstPageBodyHolder holder) {
        // Only the holder is null-checked. A null item throws at the first getter.
        if (null != holder) {
            holder.auth_name_id_view.setText(item.getNickname());
            // The two view counts are added before String.valueOf, so numeric counts 10 and 5 show
            // as "15次浏览".
            holder.view_num_view.setText(String.valueOf(item.getInit_viewed() + item.getReal_viewed()).concat("次浏览"));
            holder.star_list_qry_time_id_view.setText(item.getEdit_time());
            holder.star_list_describe_title_view.setText(item.getTitle());
            // Points this instance's field at the given holder's summary view. When the holder is
            // this instance, the assignment changes nothing.
            star_list_describe_data_view = holder.star_list_describe_data_view;
            star_list_describe_data_view.setText(item.getSummary());
            // Caps the summary at two lines, whatever its length.
            star_list_describe_data_view.setMaxLines(2);
            // Glide uses the context stored at construction and loads the images asynchronously
            // into the holder's image views.
            Glide.with(context).load(item.getCover_page_image()).into(holder.star_list_image_view);
            Glide.with(context).load(item.getAvatar()).into(holder.auth_avatar_id_view);
        }
    }
}
