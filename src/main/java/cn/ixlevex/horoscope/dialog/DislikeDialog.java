/*
 * Builds the ad SDK's dislike dialog as a vertical list with one tappable text row per filter
 * word. Tapping a row reports that word to the registered listener, if there is one, and then
 * dismisses the dialog.
 */
package cn.ixlevex.horoscope.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.List;

/**
 * The ad's dislike dialog: one row a reason; picking one tells the listener and closes it.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    private final List<FilterWord> mWords;
    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        // The list is kept as given and walked only in onCreate, so it must be non-null by the
        // time the dialog is shown; an empty list gives an empty dialog.
        mWords = words;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (final FilterWord word : mWords) {
            TextView row = new TextView(getContext());
            row.setText(word.getName());
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the dialog is shown
                    // still gets the word; with none set, a tap only closes the dialog.
                    if (mOnDislikeItemClick != null) {
                        mOnDislikeItemClick.onItemClick(word);
                    }
                    dismiss();
                }
            });
            list.addView(row);
        }
        setContentView(list);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
