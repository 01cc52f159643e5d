/*
 * Screen where the user types or picks the store that sold the vehicle and returns that name to
 * the caller. Text typed into the edit field is debounced and passed to the view model's
 * searchStore. The resulting store list fills the adapter, and tapping an item's child view copies
 * its name into the field. The OK button returns the field text as the "name" extra with
 * RESULT_OK. The search subscription is held in searchDisposable and disposed in onDestroy, apart
 * from the click bindings given to bindUi.
 */
package com.quick.ui.protection

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import cn.i9i9.util.RxUtil

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.ui.base.IBaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

@Route(path = "/route/protection/select_store")
class ProtectionSelectStoreActivity : IBaseActivity<ProtectionSelectStoreViewModel>() {
    private var storeItemAdapter: StoreItemAdapter? = null
    private var searchDisposable: Disposable? = null
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.title_layout)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.color_174DCB)
                .init()
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_protection_select_store)
        initViewModel(ProtectionSelectStoreViewModel::class.java)
        storeItemAdapter = StoreItemAdapter()
        findViewById<RecyclerView>(R.id.list).adapter = storeItemAdapter
        // Fires for child views of an item, not the whole row; the chosen name replaces whatever
        // was typed.
        storeItemAdapter?.setOnItemChildClickListener { _, _, position ->
            storeItemAdapter!!.getItem(position)?.apply {
                findViewById<AppCompatEditText>(R.id.edit).setText(name)
            }
        }

        mViewModel.storeListData.observe(this , Observer {
            if (isSuccess(it)) {
                storeItemAdapter?.setNewData(it?.data?.entries)
            } else {
                errorNoLoading(it)
            }
        })

        // Empty text is filtered out, so clearing the field keeps the last list. The 200 ms
        // debounce turns quick typing of "abc" into one search for "abc". debounce emits on a
        // background scheduler, so observeOn brings the call back to the main thread.
        searchDisposable = RxUtil.textChanges(findViewById(R.id.edit))
                .filter {
                    it.isNotEmpty()
                }
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mViewModel.searchStore(it)
                }

        bindUi(RxUtil.click(findViewById<AppCompatImageView>(R.id.ivBack)), Consumer {
            onBackPressed()
        })

        bindUi(RxUtil.click(findViewById<TextView>(R.id.tv_ok)), Consumer {
            // Blank text, such as only spaces, is rejected with an error message and the screen
            // stays open.
            if (findViewById<AppCompatEditText>(R.id.edit).text.isNullOrBlank()) {
                error("请输入或选择车辆的销售门店")
            } else {
                val intent = Intent()
                // The text is returned as typed, without trimming.
                intent.putExtra("name", findViewById<AppCompatEditText>(R.id.edit).text.toString())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    override fun onDestroy() {
        // Stops the search stream so it cannot reach the view model after the screen is destroyed.
        searchDisposable?.dispose()
        searchDisposable = null
        super.onDestroy()
    }
}
