/*
 * Shows the signed-in user's medals, read from SDataProvider, in a RecyclerView. Tapping a medal
 * opens MedalDetailDialog for the item at that position.
 */
package com.quick.ui.user

import android.os.Bundle
import android.support.v7.widget.RecyclerView

import cn.i9i9.widget.Toolbar

import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.R
import com.quick.entity.UserInfoBean
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.utils.dialog.MedalDetailDialog

@Route(path = "/route/user/my_medal")
class MyMedalActivity : IBaseActivity<UserViewModel>() {

    private var userInfo: UserInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel(UserViewModel::class.java)
        setContentView(R.layout.activity_my_medal)
        findViewById<Toolbar>(R.id.toolbar)?.setTitle("我的勋章")
        userInfo = SDataProvider.getUserInfo()

        val data = userInfo?.medalModelInfoList
        // A null or empty medal list stops onCreate before any adapter is created.
        if (data == null || data.isEmpty()) {
            error("暂无勋章")
            return
        }
        val adapter = MadelAdapter(data)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val medalModelInfo = data[position]
            MedalDetailDialog.showDialog(this, medalModelInfo)
        }
    }
}
