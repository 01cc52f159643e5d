/*
 * Lets a fragment obtain ViewModels keyed by a string tag, built as in the activity version from
 * the class's canonical name and an optional toString prefix. registerViewModel scopes them to the
 * host activity, so the activity and sibling fragments using the same tag get one shared instance.
 * registerFragmentViewModel scopes them to the fragment alone. When isUserActivity is true,
 * observeErrorLiveData is called, an empty hook that subclasses override.
 */
package cn.i9i9.base;

import android.arch.lifecycle.ViewModelProviders;

public class BaseLiveDataFragment<T extends BaseViewModel> extends BaseFragment {
    public T mViewModel;

    public void initViewModel(Class<T> tClass) {
        // The initViewModel overloads default isUserActivity to true, so the error hook runs.
        mViewModel = registerViewModel(tClass, false, true);
    }

    public void initViewModel(Class<T> tClass, boolean isThisObject) {
        mViewModel = registerViewModel(tClass, isThisObject, true);
    }

    public void initViewModel(Class<T> tClass, String tag) {
        mViewModel = registerViewModel(tClass, tag, true);
    }

    public void initViewModel(Class<T> tClass, String tag, boolean isUserActivity) {
        mViewModel = registerViewModel(tClass, tag, isUserActivity);
    }

    public void initViewModel(Class<T> tClass, boolean isThisObject, boolean isUserActivity) {
        mViewModel = registerViewModel(tClass, isThisObject, isUserActivity);
    }

    public void initFragmentViewModel(Class<T> tClass) {
        mViewModel = registerFragmentViewModel(tClass, tClass.getCanonicalName());
    }

    public <Q extends BaseViewModel> Q registerFragmentViewModel(final Class<Q> tClass, String tag) {
        // Owned by this fragment rather than the activity, so the ViewModel is not shared with the
        // activity and no error hook is invoked.
        return ViewModelProviders.of(this).get(tag, tClass);
    }

    public <Q extends BaseViewModel> Q registerViewModel(final Class<Q> tClass, boolean isThisObject) {
        // Unlike initViewModel, this overload passes false, so the error hook is skipped.
        return registerViewModel(tClass, isThisObject, false);
    }


    public <Q extends BaseViewModel> Q registerViewModel(final Class<Q> tClass, boolean isThisObject, boolean isUserActivity) {
        String tag = tClass.getCanonicalName();
        if (tag == null) {
            tag = this.getClass().getCanonicalName();
        }
        if (isThisObject) {
            tag = this.toString() + ":" + tag;
        }

        return registerViewModel(tClass, tag, isUserActivity);
    }


    public <Q extends BaseViewModel> Q registerViewModel(final Class<Q> tClass, String tag, boolean isUserActivity) {
        // getBaseActivity must return a non-null activity, so this can only be called while the
        // fragment is attached.
        BaseViewModel baseViewModel = ViewModelProviders.of(getBaseActivity()).get(tag, tClass);
        if (isUserActivity) {
            // The hook runs on every registration, so registering the same tag twice calls it
            // twice.
            observeErrorLiveData(baseViewModel);
        }
        return (Q) baseViewModel;
    }

    public <Q extends BaseViewModel> Q registerViewModel(final Class<Q> tClass) {
        return registerViewModel(tClass, true);
    }

    protected void observeErrorLiveData(BaseViewModel baseViewModel) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
