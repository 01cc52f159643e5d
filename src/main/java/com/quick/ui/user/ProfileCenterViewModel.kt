/*
 * Empty view model for the profile screen, adding nothing to IBaseViewModel.
 */
package com.quick.ui.user

import android.app.Application

import com.quick.ui.base.IBaseViewModel

class ProfileCenterViewModel(app: Application) : IBaseViewModel(app) {

}
