// Stand-in for MarqueeView (com.gongwen:marqueelibrary, not served by any registry): told which
// marquee item was clicked, with its view, data and position.
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E mData, int mPosition);
}
