/*
 * Builds a fragment view from a toolbar layout whose frame holder receives the list_refresh
 * layout. The toolbar's navigation button hands back handling to the host activity. It also sets
 * up the immersive status bar with dark text, keyboard support and the app bar as the title bar.
 */
package cn.torrelin.supplier.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.i9i9.base.BaseViewModel
import cn.i9i9.widget.Toolbar

import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.ui.base.IBaseFragment

open  class BaseListWithToolbarFragment<Q : BaseViewModel> : IBaseFragment<Q>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        val view=   inflater.inflate(R.layout.activity_with_toolbar_layout, container, false)
        val frameLayout=  view.findViewById<FrameLayout>(R.id.frame_holder)

        val toolbar=view.findViewById<Toolbar>(com.quick.qymotor.R.id.toolbar)
        toolbar.setNavigationOnClickListener{baseActivity.onBackPressed()}

        // Inflating with a root and no flag attaches list_refresh inside the frame, so subclasses
        // find its views in the returned view.
        inflater.inflate(R.layout.list_refresh,frameLayout)
        return view
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(com.quick.qymotor.R.id.appbar)
                .keyboardEnable(true)
                .statusBarDarkFont(true)//状态栏字体是深色
                .navigationBarWithKitkatEnable(false)//不修改安卓4.4手机导航栏颜色
                .init()
    }
}
