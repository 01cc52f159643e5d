/*
 * Gives an activity a ViewModel of type T obtained from ViewModelProviders under a string key, so
 * several instances of one class can coexist. The key defaults to the ViewModel class's canonical
 * name, falling back to this activity's class name when that is null.
 */
package cn.i9i9.base;

import android.arch.lifecycle.ViewModelProviders;

public class BaseLiveDataActivity<T extends BaseViewModel> extends BaseActivity {
    public T mViewModel;


    public void initViewModel(Class<T> tClass) {
        mViewModel = registerViewModel(tClass, false);
    }

    public void initViewModel(Class<T> tClass, boolean isThisObject) {
        mViewModel = registerViewModel(tClass, isThisObject);
    }

    public void initViewModel(Class<T> tClass, String tag) {
        mViewModel = registerViewModel(tClass, tag);
    }

    public <Q extends BaseViewModel> Q registerViewModel(final Class<Q> tClass, boolean isThisObject) {
        String tag = tClass.getCanonicalName();
        if (tag == null) {
            tag = this.getClass().getCanonicalName();
        }
        if (isThisObject) {
            // Prefixing toString, for example "MainActivity@1a2b:com.x.Vm", makes the key unique
            // to this activity object.
            tag = this.toString() + ":" + tag;
        }

        return registerViewModel(tClass, tag);
    }


    public <Q extends BaseViewModel> Q registerViewModel(final Class<Q> tClass, String tag) {
        return ViewModelProviders.of(this).get(tag, tClass);
    }

    public <Q extends BaseViewModel> Q registerViewModel(final Class<Q> tClass) {
        // Defaults to the instance-specific key, unlike initViewModel(Class), which passes false.
        return registerViewModel(tClass, true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
