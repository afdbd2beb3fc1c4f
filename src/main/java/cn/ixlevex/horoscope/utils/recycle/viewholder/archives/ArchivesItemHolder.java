/*
 * Binds one archive record to a list row: creativeBody inflates archives_list_item, the
 * constructor finds the name and birthday text views and the sex and sign images, and setItem
 * fills them. setItem writes the name and a birthday plus birthplace line, picks a sex icon, then
 * derives a month-day key from the birthday and lets setImg choose a sign image by string range.
 * Glide loads every image using the context stored at construction.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.archives;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.entity.archives.ArchivesModel;

import com.bumptech.glide.Glide;

public class ArchivesItemHolder extends RecyclerView.ViewHolder {

    private View mConvertView;
    private Context context;
    private TextView nameView;
    private TextView birthdayAndPlaceView;
    private ImageView horoscopeImgView;
    private ImageView sexImgView;

    public ArchivesItemHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.mConvertView = itemView;
        initView();
    }

    private void initView() {
        nameView = itemView.findViewById(R.id.archives_list_name);
        birthdayAndPlaceView = itemView.findViewById(R.id.archives_list_birthday_place);
        horoscopeImgView = itemView.findViewById(R.id.archives_list_honoscope_img);
        sexImgView = itemView.findViewById(R.id.archives_list_sex_img);
    }

    public static ArchivesItemHolder creativeBody(Context context, int viewType, ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.archives_list_item, parent, false);
        return new ArchivesItemHolder(convertView, context);
    }

    /**
     * Fills the views of the holder passed in, not of this one, while Glide uses this holder's
     * context; the adapter passes the same holder for both. getBirthday and getBirthplace must be
     * non-null, since concat on null or with a null argument throws NullPointerException.
     */
    public void setItem(ArchivesModel t, ArchivesItemHolder holder) {
        holder.nameView.setText(t.getName());
        String day = t.getBirthday();
        holder.birthdayAndPlaceView.setText(day.concat("  ").concat(t.getBirthplace()));
        // Only an exact match on 男 picks the man icon; every other value, null included, picks the
        // woman icon.
        if ("男".equals(t.getSex())) {
            Glide.with(context).load(R.mipmap.icon_man_20_nor).into(holder.sexImgView);
        } else {
            Glide.with(context).load(R.mipmap.icon_woman_20_nor).into(holder.sexImgView);
        }
        // The sign image is set only when the birthday splits on - into exactly four parts; then
        // parts 1 and 2 form the key, e.g. 1990-05-12-08 gives 05-12. For any other part count no
        // sign image is loaded and the view keeps whatever it showed before.
        String[] days = day.split("-");
        if (days.length == 4) {
            setImg(holder, days[1].concat("-").concat(days[2]));
        }
    }

    /**
     * Compares day as a string, so the order matches calendar order only when month and day are
     * two-digit and zero-padded. The twelve ranges are disjoint in string order, so at most one
     * branch loads an image, and a key in none of them loads nothing. Example: 05-12 is at least
     * 04-20 and at most 05-20, so only the taurus branch fires.
     */
    private void setImg(ArchivesItemHolder holder, String day) {
        if (day.compareTo("10-24") >= 0 && day.compareTo("11-22") <= 0) {
            Glide.with(context).load(R.mipmap.icon_scorpio_32_red).into(holder.horoscopeImgView);
        }
        if (day.compareTo("11-23") >= 0 && day.compareTo("12-21") <= 0) {
            Glide.with(context).load(R.mipmap.icon_sagittarius_32_red).into(holder.horoscopeImgView);
        }
        // 摩羯座跨年，范围为 12-22 之后或 01-19 之前
        if (day.compareTo("12-22") >= 0 || day.compareTo("01-19") <= 0) {
            // The || is needed because this range wraps the year end: 12-30 passes the first test
            // and 01-05 passes the second.
            Glide.with(context).load(R.mipmap.icon_capricorn_32_red).into(holder.horoscopeImgView);
        }
        if (day.compareTo("01-20") >= 0 && day.compareTo("02-18") <= 0) {
            Glide.with(context).load(R.mipmap.icon_aquarius_32_red).into(holder.horoscopeImgView);
        }
        if (day.compareTo("02-19") >= 0 && day.compareTo("03-20") <= 0) {
            Glide.with(context).load(R.mipmap.icon_pisces_32_red).into(holder.horoscopeImgView);
        }
        if (day.compareTo("03-21") >= 0 && day.compareTo("04-19") <= 0) {
            Glide.with(context).load(R.mipmap.icon_aries_32_red).into(holder.horoscopeImgView);
        }
        if (day.compareTo("04-20") >= 0 && day.compareTo("05-20") <= 0) {
            Glide.with(context).load(R.mipmap.icon_taurus_32_red).into(holder.horoscopeImgView);
        }
        if (day.compareTo("05-21") >= 0 && day.compareTo("06-21") <= 0) {
            Glide.with(context).load(R.mipmap.icon_gemini_32_red).into(holder.horoscopeImgView);
        }
        if (day.compareTo("06-22") >= 0 && day.compareTo("07-22") <= 0) {
            Glide.with(context).load(R.mipmap.icon_cancer_32_red).into(holder.horoscopeImgView);
        }
        if (day.compareTo("07-23") >= 0 && day.compareTo("08-22") <= 0) {
            Glide.with(context).load(R.mipmap.icon_leo_32_red).into(holder.horoscopeImgView);
        }
        if (day.compareTo("08-23") >= 0 && day.compareTo("09-22") <= 0) {
            Glide.with(context).load(R.mipmap.icon_virgo_32_red).into(holder.horoscopeImgView);
        }
        if (day.compareTo("09-23") >= 0 && day.compareTo("10-23") <= 0) {
            Glide.with(context).load(R.mipmap.icon_libra_32_red).into(holder.horoscopeImgView);
        }
    }

    public TextView getNameView() {
        return nameView;
    }

    public void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    public TextView getBirthdayAndPlaceView() {
        return birthdayAndPlaceView;
    }

    public void setBirthdayAndPlaceView(TextView birthdayAndPlaceView) {
        this.birthdayAndPlaceView = birthdayAndPlaceView;
    }

    public ImageView getHoroscopeImgView() {
        return horoscopeImgView;
    }

    public void setHoroscopeImgView(ImageView horoscopeImgView) {
        this.horoscopeImgView = horoscopeImgView;
    }

    public ImageView getSexImgView() {
        return sexImgView;
    }

    public void setSexImgView(ImageView sexImgView) {
        this.sexImgView = sexImgView;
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
