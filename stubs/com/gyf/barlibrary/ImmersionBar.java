// Stand-in for the ImmersionBar 2.x library (com.gyf.barlibrary:barlibrary 2.3.0), which no registry
// serves in this package: a fluent setup of the status bar of an activity (or of a fragment's
// activity). init() applies it to the window: content drawn under the status bar, the status bar
// colour (transparent or a colour resource), dark status-bar icons, hidden bars, full screen,
// keyboard resize, and the status-bar height added on top of the title bar view. Without a window
// it does nothing. One setup is kept per activity/fragment until destroy().
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ImmersionBar {

    private static final Map<Object, ImmersionBar> BARS = new WeakHashMap<>();
    /** Views that already got the status-bar height added, so a second init() adds nothing. */
    private static final Set<View> PADDED = Collections.newSetFromMap(new WeakHashMap<>());

    private final Activity activity;
    private final Fragment fragment;

    private int statusBarColor;
    private boolean transparentStatusBar;
    private boolean darkFont;
    private float darkAlpha;
    private boolean fullScreen;
    private boolean keyboardEnable;
    private boolean navigationBarWithKitkat = true;
    private Boolean fitsSystemWindows;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;
    private View titleBar;
    private int titleBarId;
    private int titleBarMarginTopId;

    private ImmersionBar(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        reset();
    }

    public static ImmersionBar with(Activity activity) {
        return get(activity, activity, null);
    }

    public static ImmersionBar with(Fragment fragment) {
        return get(fragment, fragment.getActivity(), fragment);
    }

    private static synchronized ImmersionBar get(Object key, Activity activity, Fragment fragment) {
        ImmersionBar bar = BARS.get(key);
        if (bar == null || bar.activity != activity) {
            bar = new ImmersionBar(activity, fragment);
            BARS.put(key, bar);
        }
        return bar;
    }

    public ImmersionBar reset() {
        statusBarColor = Color.BLACK;
        transparentStatusBar = false;
        darkFont = false;
        darkAlpha = 0f;
        fullScreen = false;
        keyboardEnable = false;
        navigationBarWithKitkat = true;
        fitsSystemWindows = null;
        barHide = BarHide.FLAG_SHOW_BAR;
        titleBar = null;
        titleBarId = 0;
        titleBarMarginTopId = 0;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        transparentStatusBar = true;
        return this;
    }

    /** @param colorRes a colour resource */
    public ImmersionBar statusBarColor(int colorRes) {
        transparentStatusBar = false;
        statusBarColor = activity == null ? Color.BLACK : ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        return statusBarDarkFont(dark, 0f);
    }

    /** @param alpha how much the status bar darkens where dark icons are not supported */
    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
        darkFont = dark;
        darkAlpha = alpha;
        return this;
    }

    public ImmersionBar fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        navigationBarWithKitkat = enable;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        titleBarId = viewId;
        titleBar = null;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        titleBar = view;
        titleBarId = 0;
        return this;
    }

    public ImmersionBar titleBarMarginTop(int viewId) {
        titleBarMarginTopId = viewId;
        return this;
    }

    public void init() {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) return;
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        int color = transparentStatusBar ? Color.TRANSPARENT : statusBarColor;
        if (darkFont) {
            if (Build.VERSION.SDK_INT >= 23) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            else color = blend(color, darkAlpha);
        }
        switch (barHide) {
            case FLAG_HIDE_STATUS_BAR:
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            case FLAG_HIDE_NAVIGATION_BAR:
                flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            case FLAG_HIDE_BAR:
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            default:
                break;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT == 19) {
            // On API 19 this stub only makes the bars translucent and never paints statusBarColor.
            // The library adds a coloured view under the status bar there, so with this stub the
            // content shows through on KitKat.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (navigationBarWithKitkat) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (fitsSystemWindows != null) {
            ViewGroup root = window.getDecorView().findViewById(android.R.id.content);
            View contentView = root == null ? null : root.getChildAt(0);
            if (contentView != null) {
                contentView.setFitsSystemWindows(fitsSystemWindows);
                contentView.requestApplyInsets();
            }
        }
        View title = titleBar != null ? titleBar : find(titleBarId);
        if (title != null && PADDED.add(title)) {
            int h = statusBarHeight();
            ViewGroup.LayoutParams lp = title.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += h;
                title.setLayoutParams(lp);
            }
            title.setPadding(title.getPaddingLeft(), title.getPaddingTop() + h, title.getPaddingRight(), title.getPaddingBottom());
        }
        View marginView = find(titleBarMarginTopId);
        if (marginView != null && marginView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                && PADDED.add(marginView)) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) marginView.getLayoutParams();
            lp.topMargin += statusBarHeight();
            marginView.setLayoutParams(lp);
        }
    }

    public void destroy() {
        synchronized (ImmersionBar.class) {
            BARS.values().remove(this);
        }
    }

    private View find(int id) {
        if (id == 0) return null;
        View view = fragment != null && fragment.getView() != null ? fragment.getView().findViewById(id) : null;
        return view != null ? view : activity.findViewById(id);
    }

    private int statusBarHeight() {
        int res = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return res > 0 ? activity.getResources().getDimensionPixelSize(res) : 0;
    }

    private static int blend(int color, float alpha) {
        float keep = 1f - alpha;
        return Color.argb(Color.alpha(color) == 0 ? (int) (alpha * 255) : Color.alpha(color),
                (int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}
