/*
 * Stand-in for the TalkingData codeless tracking SDK's click wrapper, which no registry serves: the
 * wrapper records the click to the log (tag "TCAgent"), then calls the listener it wraps.
 */
package com.tendcloud.dot;

import android.util.Log;
import android.view.View;

public class DotOnclickListener {

    public static View.OnClickListener getDotOnclickListener(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TCAgent", "click " + v.getId());
                listener.onClick(v);
            }
        };
    }
}
