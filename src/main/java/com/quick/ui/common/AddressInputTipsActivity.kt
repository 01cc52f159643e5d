/*
 * Lets the user type a keyword, runs an asynchronous AMap POI search limited to
 * SDataProvider.cityCode, lists the results, and on confirm posts the chosen PoiItem as an
 * AddressSelectedEvent over EventBus before closing. A query starts from the search button or the
 * keyboard's search action and goes through onPoiQuery. The result comes back in onPoiSearched,
 * which replaces poiList and hands it to RecycleAdapter. Tapping a row stores it in checkedPoi,
 * which convert reads to highlight that row. The companion lastKeyword outlives the activity, so a
 * later instance refills the input and searches again at once.
 */
package com.quick.ui.common

import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.event.AddressSelectedEvent
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.base.IBaseViewHolder
import com.quick.ui.moban.CopyMeViewModel
import com.fentavel.android.lib.utils.JLogUtil
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_input_tips.*
import org.greenrobot.eventbus.EventBus

/**
 *
 * 输入内容，曝出地点
 */

@Route(path = "/route/address_input_tips")
class AddressInputTipsActivity : IBaseActivity<CopyMeViewModel>(), IBaseFunction, PoiSearch.OnPoiSearchListener {

    companion object {
        /**
         * Shared by every instance for the life of the process; it is written on each accepted
         * query and read in onCreate.
         */
        var lastKeyword = ""
    }

    /**
     * Null until a row is tapped; the confirm button refuses to close while it is null.
     */
    private var checkedPoi: PoiItem? = null

    private var mAdapter: RecycleAdapter? = null

    /**
     * Replaced as a whole on each search result, never appended to.
     */
    private var poiList: ArrayList<PoiItem> = arrayListOf()

    /**
     * Keyword of the last query sent by this instance; it starts empty, so the first non-empty
     * keyword always searches.
     */
    private var thisKeyword = ""
    /**
     * Sent as the page number with every query; with pageSize 20, page 1 returns at most the first
     * 20 POIs.
     */
    private var currentPage = 1
    val TAG = "POI/D"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_tips)
        initViewModel(CopyMeViewModel::class.java)
        mToolbar?.title = "触发地点"
        onClickListener()
        initObserver()
        initData()
        initAdapter()

        // Must follow onClickListener and initAdapter: the simulated click needs its handler
        // bound, and the async result needs an adapter to fill.
        if (lastKeyword.isNotEmpty()) {
            et_input.setText(lastKeyword)
            ivSearch.performClick()
        }

    }

    override fun onClickListener() {
        bindUi(RxUtil.click(btnConfirm), Consumer {
            checkedPoi?.let {
                //回传
                EventBus.getDefault().post(AddressSelectedEvent(it))
                onBackPressed()
            } ?: ToastUtils.showLong(this, "请选择地址")

        })
        bindUi(RxUtil.click(btnCancel), Consumer {
            onBackPressed()
        })

        // Returning false leaves the editor action unconsumed.
        et_input.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//3代表搜索

                //调用搜寻方法
                onPoiQuery(et_input.text.toString())
            }
            false
        }

        bindUi(RxUtil.click(ivSearch), Consumer {
            onPoiQuery(et_input.text.toString())
        })

        //       滑动关闭键盘
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            rvAddress.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> dismissKeyboard() }
        }
    }

    private fun onPoiQuery(keyWord: String) {

        dismissKeyboard()
        // Checked before the duplicate test; an empty keyword shows a toast instead of returning
        // silently.
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showLong(this, "请输入关键字")
            return
        }

        // Searching "cafe" twice in a row sends only one query, because the second call finds
        // thisKeyword already equal to "cafe".
        if (keyWord == thisKeyword) {
            return
        }
        setProgressVisible(true)
        // Both keywords are stored before any result arrives, so the same keyword is blocked here
        // even if its search returns nothing.
        lastKeyword = keyWord
        thisKeyword = keyWord
        JLogUtil.d(TAG, "keyWord = $keyWord")
        JLogUtil.d(TAG, "SDataProvider.cityCode = ${SDataProvider.cityCode}")
        val query = PoiSearch.Query(keyWord, "", SDataProvider.cityCode)
        query.pageSize = 20// 设置每页最多返回多少条poi
        query.pageNum = currentPage// 设置查询页码, 初始页为1
        val poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(this)
        // Returns at once; the result is delivered to onPoiSearched on this activity.
        poiSearch.searchPOIAsyn()
    }

    /**
     *
     * 初始化Adapter
     */
    private fun initAdapter() {
        mAdapter = RecycleAdapter(poiList)
        rvAddress.adapter = mAdapter
        rvAddress.layoutManager = LinearLayoutManager(this)

        // Fires for the itemPopup view registered in convert; a full refresh is needed so the old
        // row loses its highlight and the new one gains it.
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            checkedPoi = mAdapter!!.getItem(position)
            mAdapter!!.notifyDataSetChanged()
            dismissKeyboard()
        }

    }

    override fun initObserver() {
    }

    override fun initData() {
    }

    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {

    }

    /**
     *
     * POI搜索完成后回调
     * @param p0 POI返回值
     */
    override fun onPoiSearched(p0: PoiResult?, p1: Int) {
        // UI work is wrapped so that it runs on the UI thread, whichever thread delivers the
        // callback.
        runOnUiThread {
            setProgressVisible(false)
        }
        if (p0 == null || p0?.pois.isNullOrEmpty()) {
            error("未找到该地点")
            //清空
            poiList = arrayListOf()
            runOnUiThread { mAdapter?.setNewData(poiList) }
            return
        }

        // checkedPoi is not cleared here; a row stays highlighted only if a new item has the same
        // hashCode as the earlier selection.
        poiList = p0.pois
        runOnUiThread { mAdapter?.setNewData(poiList) }

    }

    /**
     *
     * 自定义适配器
     */

    inner class RecycleAdapter(list: ArrayList<PoiItem>) : BaseQuickAdapter<PoiItem, IBaseViewHolder>(R.layout.item_address_tips, list) {

        override fun convert(helper: IBaseViewHolder, item: PoiItem) {
            helper.itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
            // City, business area and snippet are joined with no separator.
            helper.itemView.findViewById<TextView>(R.id.tvSnippet).text = "${item.cityName}${item.businessArea}${item.snippet}"
            helper.addOnClickListener(com.quick.qymotor.R.id.itemPopup)

            //处理选中
            val isChecked = (checkedPoi != null && checkedPoi.hashCode() == item.hashCode())
            helper.itemView.findViewById<ConstraintLayout>(R.id.itemPopup).setBackgroundColor(if (isChecked) getColors(R.color.v3_theme_color) else getColors(R.color.v3_bg_color))
        }
    }
}
