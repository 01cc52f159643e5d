package cn.i9i9.base;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.i9i9.util.ToastUtils;
import cn.i9i9.widget.Toolbar;

/**
 * Root activity of the app. After every setContentView it lays a loading overlay and a download
 * overlay over the decor view and picks up the layout's {@code toolbar}, whose back arrow finishes
 * the screen through onBackPressed.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Null when the layout has no cn.i9i9.widget.Toolbar with the id {@code toolbar}.
     */
    public Toolbar mToolbar;

    /**
     * The window's decor view; the overlays are added to it so they cover the toolbar too.
     */
    protected ViewGroup rootView;

    private View progressLayout;
    private View downloadLayout;
    private ProgressBar downloadProgress;
    private TextView downloadText;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        afterContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterContentView();
    }

    private void afterContentView() {
        rootView = (ViewGroup) getWindow().getDecorView();
        initProgressLayout();
        initDoadingProgress();
        initDialogSetting();
        View toolbar = findViewById(R.id.toolbar);
        mToolbar = toolbar instanceof Toolbar ? (Toolbar) toolbar : null;
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * Adds the (hidden) loading overlay to rootView once.
     */
    protected void initProgressLayout() {
        if (rootView == null) {
            rootView = (ViewGroup) getWindow().getDecorView();
        }
        if (progressLayout == null) {
            progressLayout = LayoutInflater.from(this).inflate(R.layout.base_layout_progress, rootView, false);
            rootView.addView(progressLayout);
        }
    }

    /**
     * Adds the (hidden) download overlay to rootView once.
     */
    protected void initDoadingProgress() {
        if (rootView == null) {
            rootView = (ViewGroup) getWindow().getDecorView();
        }
        if (downloadLayout == null) {
            downloadLayout = LayoutInflater.from(this).inflate(R.layout.base_layout_download_progress, rootView, false);
            downloadProgress = downloadLayout.findViewById(R.id.base_download_progress);
            downloadText = downloadLayout.findViewById(R.id.base_download_text);
            rootView.addView(downloadLayout);
        }
    }

    /**
     * While an overlay shows it takes every touch, so nothing underneath can be tapped, and the
     * loading overlay is always the top-most view.
     */
    protected void initDialogSetting() {
        if (progressLayout != null) {
            progressLayout.setOnClickListener(v -> {
            });
            progressLayout.bringToFront();
        }
        if (downloadLayout != null) {
            downloadLayout.setOnClickListener(v -> {
            });
        }
    }

    public void setProgressVisible(boolean visible) {
        if (progressLayout == null) {
            if (!visible) {
                return;
            }
            initProgressLayout();
            initDialogSetting();
        }
        if (visible) {
            progressLayout.bringToFront();
        }
        progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the APK download overlay (used by BaseFragment.setDownLoadVisible).
     */
    public void setDownLoadVisible(boolean visible) {
        if (downloadLayout == null) {
            if (!visible) {
                return;
            }
            initDoadingProgress();
            initDialogSetting();
        }
        if (visible) {
            setDownLoadProgress(0);
            downloadLayout.bringToFront();
        }
        downloadLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * progress is a percentage, 0..100.
     */
    public void setDownLoadProgress(int progress) {
        if (downloadLayout == null) {
            initDoadingProgress();
        }
        downloadProgress.setProgress(progress);
        downloadText.setText(progress + "%");
    }

    /**
     * Hides the loading overlay and shows the message.
     */
    public void error(String msg) {
        setProgressVisible(false);
        ToastUtils.showShort(this, msg);
    }

    public void dismissKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().peekDecorView();
        }
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public int getColors(@ColorRes int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public Activity getActivity() {
        return this;
    }

    /** Closes this screen (a page's own back button). */
    public void killMySelf() {
        finish();
    }
}
