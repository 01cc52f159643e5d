/*
 * Banner holder that renders every page as a blank View and ignores the page data, since UpdateUI
 * does nothing.
 */
package com.quick.ui.user;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;

public class EmptyBannerHolder implements Holder<String> {
    private View view;

    @Override
    public View createView(Context context) {
        view = new View(context);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
    }
}
