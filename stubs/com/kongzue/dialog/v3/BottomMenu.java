// Stand-in for the Kongzue DialogV3 library (com.kongzue.dialog_v3:dialog 3.x), which no registry
// serves: a menu docked at the bottom (layout kongzue_bottom_menu) with an optional title, one row
// per entry (plain texts, or the views of a given adapter) and a cancel row. Tapping a row closes
// the menu and calls the listener with the row's text and index.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.quick.R;

import java.util.Arrays;
import java.util.List;

public class BottomMenu extends BaseDialog {

    private final List<String> texts;
    private final BaseAdapter adapter;
    private final OnMenuItemClickListener listener;
    private String title;
    private View content;

    private BottomMenu(AppCompatActivity context, List<String> texts, BaseAdapter adapter,
                       OnMenuItemClickListener listener) {
        super(context);
        this.texts = texts;
        this.adapter = adapter;
        this.listener = listener;
    }

    public static BottomMenu show(AppCompatActivity context, String[] texts, OnMenuItemClickListener listener) {
        return show(context, Arrays.asList(texts), listener);
    }

    public static BottomMenu show(AppCompatActivity context, List<String> texts, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(context, texts, null, listener);
        menu.show();
        return menu;
    }

    public static BottomMenu show(AppCompatActivity context, BaseAdapter adapter, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(context, null, adapter, listener);
        menu.show();
        return menu;
    }

    public BottomMenu setTitle(String title) {
        this.title = title;
        refreshTitle();
        return this;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public BottomMenu show() {
        super.show();
        return this;
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int width() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected View createView(Dialog dialog) {
        // Only DialogSettings.theme is read and DialogSettings.style is ignored, so every menu
        // uses the kongzue_bottom_menu layout. The library draws a differently styled menu for
        // each style setting.
        content = LayoutInflater.from(dialog.getContext()).inflate(R.layout.kongzue_bottom_menu, null);
        if (dark()) content.setBackgroundColor(0xFF333333);
        LinearLayout items = content.findViewById(R.id.kongzue_menu_items);
        int count = adapter != null ? adapter.getCount() : texts.size();
        for (int i = 0; i < count; i++) {
            final int index = i;
            final String text = adapter != null ? String.valueOf(adapter.getItem(i)) : texts.get(i);
            View row = adapter != null ? adapter.getView(i, null, items) : textRow(items, text);
            row.setOnClickListener(v -> {
                doDismiss();
                if (listener != null) listener.onClick(text, index);
            });
            items.addView(row);
        }
        content.findViewById(R.id.kongzue_menu_cancel).setOnClickListener(v -> doDismiss());
        refreshTitle();
        return content;
    }

    private View textRow(ViewGroup parent, String text) {
        TextView row = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(dark() ? Color.WHITE : 0xFF333333);
        row.setText(text);
        return row;
    }

    private void refreshTitle() {
        if (content == null) return;
        TextView view = content.findViewById(R.id.kongzue_menu_title);
        view.setText(title);
        view.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
}
