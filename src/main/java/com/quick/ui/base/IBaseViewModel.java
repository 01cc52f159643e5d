/*
 * Concrete view model over BaseViewModel that only passes the Application to its parent.
 */
package com.quick.ui.base;

import android.app.Application;
import android.support.annotation.NonNull;

import cn.i9i9.base.BaseViewModel;

public class IBaseViewModel extends BaseViewModel {

    public IBaseViewModel(@NonNull Application application) {
        super(application);
    }
}
