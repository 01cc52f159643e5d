// Stand-in for SimplifySpan (cn.iwgang:simplifyspan, not served by any registry): told when a
// clickable piece of text is clicked.
package cn.iwgang.simplifyspan.other;

import android.widget.TextView;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;

public interface OnClickableSpanListener {
    void onClick(TextView tv, CustomClickableSpan clickableSpan);
}
