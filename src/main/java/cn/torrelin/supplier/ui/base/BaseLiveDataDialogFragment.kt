/*
 * Gives dialog fragments a typed view model looked up through the host BaseActivity's
 * ViewModelProviders scope. onAttach stores the activity, so initViewModel and registerViewModel
 * only work after attach. The initViewModel overloads assign mViewModel, while registerViewModel
 * returns further models. Every path ends in a keyed lookup, optionally followed by the subclass's
 * observeErrorLiveData hook.
 */
package cn.torrelin.supplier.ui.base

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.DialogFragment

import cn.i9i9.base.BaseActivity
import cn.i9i9.base.BaseViewModel

abstract class BaseLiveDataDialogFragment<T : BaseViewModel> : DialogFragment() {
    lateinit var baseActivity: BaseActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not a BaseActivity.
        baseActivity = context as BaseActivity
    }

    protected lateinit var mViewModel: T

    /**
     * The model is shared across the activity, keyed by its class name, with error observing
     * turned on.
     */
    fun initViewModel(modelClass: Class<T>) {
        mViewModel = registerViewModel(modelClass, false, true)
    }

    fun initViewModel(modelClass: Class<T>, isSingle: Boolean) {
        mViewModel = registerViewModel(modelClass, isSingle, true)
    }

    fun initViewModel(modelClass: Class<T>, viewModelName: String) {
        mViewModel = registerViewModel(modelClass, viewModelName, true)
    }

    fun initViewModel(modelClass: Class<T>, viewModelName: String, isRegisterError: Boolean) {
        mViewModel = registerViewModel(modelClass, viewModelName, isRegisterError)
    }

    fun initViewModel(modelClass: Class<T>, isSingle: Boolean, isRegisterError: Boolean) {
        mViewModel = registerViewModel(modelClass, isSingle, isRegisterError)
    }

    /**
     * Unlike the initViewModel overloads, this variant does not observe errors.
     */
    fun <Q : BaseViewModel> registerViewModel(modelClass: Class<Q>, isSingle: Boolean): Q {
        return registerViewModel(modelClass, isSingle, false)
    }

    fun <Q : BaseViewModel> registerViewModel(modelClass: Class<Q>, isSingle: Boolean, isRegisterError: Boolean): Q {

        // The key is the model class's canonical name. If that class has none, the fragment's own
        // class name is used instead.
        var viewModelName: String? = modelClass.canonicalName
        if (viewModelName == null) {
            viewModelName = javaClass.canonicalName
        }
        // The model still lives in the activity's store, so it outlives this dialog until the
        // activity is cleared.
        if (isSingle) {
            // scope the view model to this fragment instance
            viewModelName = "$this:$viewModelName"
        } else if (viewModelName == null) {
            throw NullPointerException()
        }
        return registerViewModel(modelClass, viewModelName, isRegisterError)
    }

    private fun <Q : BaseViewModel> registerViewModel(modelClass: Class<Q>, viewModelName: String, isRegisterError: Boolean): Q {
        // Models come from the activity's store, so the same key returns the same instance to
        // every fragment of that activity.
        val viewModel = ViewModelProviders.of(baseActivity)
                .get(viewModelName, modelClass)
        if (isRegisterError)
            observeErrorLiveData(viewModel)
        return viewModel
    }

    /**
     * By default the key is per instance and errors are not observed.
     */
    fun <Q : BaseViewModel> registerViewModel(modelClass: Class<Q>): Q {
        return registerViewModel(modelClass, true)
    }

    protected abstract fun observeErrorLiveData(viewModel: BaseViewModel)
}
