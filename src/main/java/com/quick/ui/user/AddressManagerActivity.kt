/*
 * Lists the user's shipping addresses and routes to the address editor. The toolbar's right-hand
 * text item opens the editor in add mode. An edit control inside a row opens it in edit mode, with
 * that row's entry passed as a parcelable. The rows come from
 * AddressManagerViewModel.listLiveData, which is requested again on every onResume, so returning
 * from the editor reloads the list.
 */
package com.quick.ui.user

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quick.R
import com.quick.entity.EditAddressReq
import com.quick.ui.base.IBaseActivity

@Route(path = "/route/user/address_manager")
class AddressManagerActivity : IBaseActivity<AddressManagerViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_manager)
        initViewModel(AddressManagerViewModel::class.java)
        mToolbar?.let {
            it.title = "收货地址"
            it.addTextRight("添加新地址")
            // The listener does not check which menu item was clicked, so any item on this toolbar
            // opens the add screen.
            it.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    ARouter.getInstance().build("/route/user/address_edit").withTransition(R.anim.right_in,R.anim.left_out).withString("KEY_TYPE", "type_add").navigation(it.context)
                    return true
                }
            })
        }
        val adapter = MineServiceListAdapter()
        findViewById<RecyclerView>(R.id.list).adapter = adapter
        // Only clicks on the child view with id itemEdit are handled; clicks on any other child
        // view do nothing here.
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(baseAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                if (view.id == R.id.itemEdit) {
                    ARouter.getInstance().build("/route/user/address_edit").withTransition(R.anim.right_in,R.anim.left_out).withString("KEY_TYPE", "type_edit").withParcelable("KEY_INFO", adapter.getItem(i)).navigation(this@AddressManagerActivity)
                }
            }

        })
        mViewModel.listLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                // A successful result with null data replaces the rows with an empty list instead
                // of leaving the old ones; a failed result goes to errorNoLoading and the rows are
                // left unchanged.
                adapter.setNewData(it?.data ?: ArrayList<EditAddressReq>())
            } else
                errorNoLoading(it)
        })
    }

    /**
     * Runs when the screen first appears and after each return from the editor. It sets the list
     * trigger again, so switchMap issues a fresh query.
     */
    override fun onResume() {
        super.onResume()
        setProgressVisible(true)
        mViewModel.getList()
    }
}
