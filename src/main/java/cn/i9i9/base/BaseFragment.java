package cn.i9i9.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.i9i9.widget.Toolbar;

/**
 * Root fragment of the app. Its host must be a BaseActivity, whose overlays it drives: loading
 * (setProgressVisible), errors (error) and the APK download bar (setDownLoadVisible/Progress).
 */
public class BaseFragment extends Fragment {

    /**
     * Set in onAttach; null before the fragment is attached.
     */
    public BaseActivity baseActivity;

    /**
     * The cn.i9i9.widget.Toolbar with id {@code toolbar} in this fragment's view, or null.
     */
    public Toolbar mToolbar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View toolbar = view.findViewById(R.id.toolbar);
        mToolbar = toolbar instanceof Toolbar ? (Toolbar) toolbar : null;
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public void setProgressVisible(boolean visible) {
        if (baseActivity != null) {
            baseActivity.setProgressVisible(visible);
        }
    }

    public void error(String msg) {
        if (baseActivity != null) {
            baseActivity.error(msg);
        }
    }

    public void dismissKeyboard() {
        if (baseActivity != null) {
            baseActivity.dismissKeyboard();
        }
    }

    /**
     * True once the host activity is gone or finishing, so delayed work can bail out.
     */
    public boolean isFinishing() {
        FragmentActivity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * The fragment's view, which must exist (the newer Fragment API's requireView()).
     */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView()");
        }
        return view;
    }

    public void setDownLoadVisible(boolean visible) {
        if (baseActivity != null) {
            baseActivity.setDownLoadVisible(visible);
        }
    }

    public void setDownLoadProgress(int progress) {
        if (baseActivity != null) {
            baseActivity.setDownLoadProgress(progress);
        }
    }
}
