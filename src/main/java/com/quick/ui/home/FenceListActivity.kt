/*
 * Lists the fence areas stored for the injected id and lets each row toggle IN and OUT motions,
 * delete the area or open the edit screen. onResume calls getData, which asks the view model for
 * safety areas, and the safetyAreaLiveData observer puts the first FENCE setting's areas into
 * areasBeans and the adapter. It then starts a reverse geocode for each area centre, and
 * onRegeocodeSearched writes each address back by area id and refreshes the rows. Switch toggles
 * change areasBeans in place and send the whole list through addFence, while a successful delete
 * reloads through getData.
 */
package com.quick.ui.home

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.arch.lifecycle.Observer
import cn.i9i9.util.Lists
import cn.i9i9.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.MessageDialog
import ch.ielse.view.SwitchView
import com.quick.R
import com.quick.entity.AreasBean
import com.quick.entity.CarSettingBean
import com.quick.entity.CustomRegeocodeQuery
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseViewHolder

/**
 * The generated injector fills id from the "id" extra of the intent that opens this route.
 */
@Route(path = "/route/home/fence_list")
class FenceListActivity : IBaseActivity<FenceViewModel>(), GeocodeSearch.OnGeocodeSearchListener {

    /**
     * When it is empty, getData shows a toast and requests nothing.
     */
    @Autowired(name = "id")
    @JvmField
    var id = ""

    lateinit var adapter: BaseQuickAdapter<AreasBean, IBaseViewHolder>
    /**
     * Row handlers index this list by adapter position, so it must stay the same object the
     * adapter holds. Each load replaces it rather than refilling it.
     */
    var areasBeans = mutableListOf<AreasBean>()

    /**
     * Created in onCreate before any observer can start lookups with it.
     */
    lateinit var geocodeSearch: GeocodeSearch
    override fun onGeocodeSearched(result: GeocodeResult?, code: Int) {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fence_list)
        initViewModel(FenceViewModel::class.java)
        mToolbar?.title = "安全区域列表"

        mToolbar?.inflateMenu(R.menu.map_menu)
        // Every menu item acts as back.
        mToolbar?.setOnMenuItemClickListener {
            onBackPressed()
            false
        }
        geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(this)
        adapter = FenceItemAdapter()
        val list = findViewById<RecyclerView>(R.id.list)
        list.adapter = adapter
        // Handles child views of a row by view id; pos is the row's adapter position.
        adapter.setOnItemChildClickListener { _, view, pos ->
            val item = adapter.getItem(pos)
            // Shows a toast and does nothing else when no item exists at pos.
            if (item == null) {
                ToastUtils.showShort(this, "数据异常")
                return@setOnItemChildClickListener
            }
            when {
                view.id == R.id.switchIn -> {
                    // isOpened decides whether IN is added to or removed from the area's motion.
                    if ((view as SwitchView).isOpened) {
                        // Positions index areasBeans directly, which holds because the adapter is
                        // given that same list. A null motion counts as none.
                        areasBeans[pos].motion = (areasBeans[pos].motion ?: listOf()).plus("IN")
                    } else {
                        // minus drops only the first "IN", for example ["IN","OUT"] becomes
                        // ["OUT"]. A null motion stays null.
                        areasBeans[pos].motion = areasBeans[pos].motion?.minus("IN")
                    }
                    setProgressVisible(true)
                    // The whole list is sent, not only the changed area, and the result arrives in
                    // addFenceLiveData.
                    mViewModel.addFence(id, areasBeans)

                }
                view.id == R.id.switchOut -> {
                    if ((view as SwitchView).isOpened) {
                        areasBeans[pos].motion = (areasBeans[pos].motion ?: listOf()).plus("OUT")
                    } else {
                        areasBeans[pos].motion = areasBeans[pos].motion?.minus("OUT")
                    }
                    setProgressVisible(true)
                    mViewModel.addFence(id, areasBeans)

                }
                view.id == R.id.btnDel -> {
                    // Only the OK button calls delFence, and cancel just dismisses the dialog.
                    val tipDialog =
                        MessageDialog.show(this, "提示", "删除后无法恢复，确认删除?", "删除", "取消")
                            .setOnOkButtonClickListener(object : OnDialogButtonClickListener {
                                override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
                                    setProgressVisible(true)
                                    // The !! throws when the area has no id.
                                    mViewModel.delFence(item.id!!)
                                    baseDialog.doDismiss()
                                    return true
                                }
                            })
                    tipDialog.setOnCancelButtonClickListener(object : OnDialogButtonClickListener {
                        override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
                            baseDialog.doDismiss()
                            return true
                        }
                    })
                }
                view.id == R.id.btnEdit -> {
                    // Opens the edit screen with isAdd false, the area id (empty when null) and
                    // its motions. The cast needs motion to be an ArrayList or null.
                    ARouter.getInstance().build("/route/home/add_fence")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .withBoolean("isAdd", false)
                        .withString("areaId", item.id ?: "")
                        .withStringArrayList("motion", item.motion as ArrayList<String>?)
                        .navigation(this@FenceListActivity)
                }
            }

        }
        // A successful delete reloads the list from the server.
        mViewModel.delAreaLiveData.observe(this, Observer {

            when {
                isSuccess(it, false) -> {
                    ToastUtils.showShort(this, "删除成功")
                    getData()
                }
                else -> errorNoLoading(it)
            }
        })

        // Success only shows a toast: areasBeans already holds the toggled motion, so nothing
        // reloads.
        mViewModel.addFenceLiveData.observe(this, Observer {

            when {
                isSuccess(it) -> {
                    ToastUtils.showShort(this, "设置成功")
                }
                else -> errorNoLoading(it)
            }
        })
        // Three paths end in an empty list and a toast: no data, no FENCE setting, or a FENCE
        // setting with no areas.
        mViewModel.safetyAreaLiveData.observe(this, Observer {

            when {
                isSuccess(it) -> {
                    // Unchecked cast of the response data to a list of settings.
                    val list = it?.data?.let { list -> list as List<CarSettingBean> }
                    if (list?.isNotEmpty() == true) {
                        // Only settings of type "FENCE" count, and only the first of them is read.
                        val carSettingBeans = list.filter { carSettingBean -> carSettingBean.type == "FENCE" }
                        if (carSettingBeans.isNotEmpty()) {
                            // Clearing empties the old list object, which the adapter holds until
                            // it gets the new list below.
                            areasBeans.clear()
                            // A setting without qualifier or areas reads as none.
                            areasBeans = (carSettingBeans[0].qualifier?.areas as? MutableList<AreasBean>) ?: mutableListOf()
                            // With 3 areas the counter reads "已设置3/10个安全区域".
                            findViewById<TextView>(R.id.textNum).text = "已设置${areasBeans.size}/10个安全区域"
                            if (areasBeans.isEmpty()) {
                                areasBeans.clear()
                                findViewById<TextView>(R.id.textNum).text = "已设置${areasBeans.size}/10个安全区域"
                                // Gives the adapter a new empty list, so it no longer shares
                                // areasBeans.
                                adapter.setNewData(Lists.newArrayList())
                                ToastUtils.showLong(this, "暂无安全区域")
                            } else {
                                // The rows show at once; each area's centre is resolved to an
                                // address, and the results arrive in onRegeocodeSearched
                                adapter.setNewData(areasBeans)
                                // An area without a centre gets no lookup and keeps whatever
                                // realAddress it had.
                                areasBeans.forEach { bean ->
                                    if (bean.area?.centre != null) {
                                        val latLonPoint = LatLonPoint(bean.area!!.centre!!.lat, bean.area!!.centre!!.lon)
                                        val customRegeocodeQuery =
                                            CustomRegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP, bean.id)
                                        geocodeSearch.getFromLocationAsyn(customRegeocodeQuery)
                                    }

                                }
                            }
                        } else {

                            areasBeans.clear()
                            findViewById<TextView>(R.id.textNum).text = "已设置${areasBeans.size}/10个安全区域"
                            adapter.setNewData(Lists.newArrayList())
                            ToastUtils.showLong(this, "暂无安全区域")
                        }
                    } else {
                        areasBeans.clear()
                        findViewById<TextView>(R.id.textNum).text = "已设置${areasBeans.size}/10个安全区域"
                        adapter.setNewData(Lists.newArrayList())
                        ToastUtils.showLong(this, "暂无安全区域")
                    }
                }
                else -> errorNoLoading(it)
            }
        })

    }

    /**
     * Reloads on every resume, so changes made on the edit screen appear when the user returns.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    /**
     * Shows progress only when a request is actually sent.
     */
    private fun getData() {
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showLong(this, "暂时没有车辆数据")
            return
        }
        setProgressVisible(true)
        mViewModel.getSafetyArea(id)
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {
        // 1000 is the AMap success code
        if (code == 1000) {
            // Results with any other code, or with no address, are ignored and the row keeps its
            // earlier text.
            if (result != null && result.regeocodeAddress != null) {
                // A null formatted address is shown as a fallback message.
                val formatAddress = result.regeocodeAddress.formatAddress ?: "获取地址失败"
                // The cast holds for queries started in onCreate, which are all
                // CustomRegeocodeQuery.
                val widthBean = result.regeocodeQuery as CustomRegeocodeQuery
                // Only the first area with a matching id is updated. If a reload has since removed
                // that id, nothing changes.
                for ((index, value) in areasBeans.withIndex()) {
                    if (value.id == widthBean.id) {
                        areasBeans[index].realAddress = formatAddress
                        break
                    }
                }
                // Refreshes all rows for each result, so n areas lead to n refreshes.
                adapter.setNewData(areasBeans)

            }
        }
    }
}
