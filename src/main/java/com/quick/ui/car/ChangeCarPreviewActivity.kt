/*
 * Lets the user pick a car preview image from a two-column grid and apply it. The starting choice
 * comes from CarPreviewProvider's sTempType, or else from sVehicle's previewType, and is kept in
 * tempType. On confirm, if sTempType was set, the choice is posted as a CarPreviewChangedEvent and
 * the screen closes. Otherwise the type is saved through the view model's updateCarInfo. The
 * updateCarData observer then shows a toast, posts a BindStatusChangedEvent and closes the screen
 * on success.
 */
package com.quick.ui.car

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseViewHolder
import com.quick.R
import com.quick.databinding.ActivityChangeCarPreviewBinding
import com.quick.entity.CarPreviewEntity
import com.quick.event.BindStatusChangedEvent
import com.quick.event.CarPreviewChangedEvent
import com.quick.provider.CarPreviewProvider.generateList
import com.quick.provider.CarPreviewProvider.sTempType
import com.quick.provider.CarPreviewProvider.sVehicle
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.moban.CopyModel
import com.quick.ui.user.UpdateCarData
import com.quick.ui.user.UpdateCarInfoViewModel
import com.quick.utils.AlertUtil
import com.fentavel.android.lib.adapter.CommonRecyclerAdapter

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_change_car_preview.*
import kotlinx.android.synthetic.main.item_car_preview.view.*

import org.greenrobot.eventbus.EventBus

import android.arch.lifecycle.Observer

@Route(path = "/route/user/changeCarPreview")
class ChangeCarPreviewActivity : IBaseActivity<UpdateCarInfoViewModel>(), IBaseFunction {
    private lateinit var binding: ActivityChangeCarPreviewBinding
    /**
     * Set to true only when sTempType is not -1. It decides whether confirm posts an event or
     * saves through the view model.
     */
    private var fromAddCar: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeCarPreviewBinding.inflate(layoutInflater).also {
            // mModel is a lazy CopyModel, so it is created on this first access.
            it.model = mModel
            it.lifecycleOwner = this@ChangeCarPreviewActivity
        }
        setContentView(binding.root)
        // Must run before initObserver and before any confirm click, because both use mViewModel.
        initViewModel(UpdateCarInfoViewModel::class.java)
        mToolbar?.title = "本地车库"
        onClickListener()
        initObserver()
        initData()
        initPreviewGrid()
    }

    /**
     * Built once per activity. Seeding, clicks and the adapter all change the checked flags in
     * this same list.
     */
    private val list: MutableList<CarPreviewEntity> = generateList()
    /**
     * -1 means nothing is chosen, and confirm then only shows a toast.
     */
    private var tempType = -1
    private fun initPreviewGrid() {
        // sTempType wins over the vehicle's stored type. For example, with sTempType 3 and
        // previewType 5, only entries of type 3 are checked.
        if (sTempType != -1) {
            tempType = sTempType
            fromAddCar = true
            list.forEach {
                it.checked = it.type == sTempType
            }
        }else if (sVehicle != null && sVehicle!!.previewType != -1) {
            tempType = sVehicle!!.previewType
            list.forEach {
                it.checked = it.type == sVehicle!!.previewType
            }
        }
        val adapter = object : CommonRecyclerAdapter<CarPreviewEntity>(R.layout.item_car_preview, list) {
            override fun convert(helper: BaseViewHolder?, item: CarPreviewEntity?) {
                helper?.itemView!!.ivPreview.setImageResource(item!!.pic)
                helper.itemView.tvPreview.text = item.name
                helper.itemView.checkPreview.setImageResource(if (item.checked) R.mipmap.ic_v3_checked_on else R.mipmap.ic_v3_checked_off)
            }
        }
        // Tapping an entry that is already checked does nothing. Otherwise every flag is cleared
        // and only the tapped entry is checked before the grid redraws.
        adapter.setOnItemClickListener { _, _, position ->
            val entity = list[position]
            if (!entity.checked){
                tempType  = entity.type
                list.forEach {
                    it.checked = false
                }
                entity.checked = true
                adapter.notifyDataSetChanged()
            }
        }

        rvPreviewCar.adapter = adapter
        rvPreviewCar.layoutManager = GridLayoutManager(this,2)
    }

    override fun onClickListener() {
        bindUi(RxUtil.click(btnConfirm), Consumer {
            if (tempType == -1) {
                ToastUtils.showLong(this@ChangeCarPreviewActivity, "请选一辆车")
            } else {
                // This runs before either branch, so the shared sVehicle is changed in memory on
                // the add-car path too, whenever it is non-null.
                sVehicle?.previewType = tempType
                when {
                    fromAddCar -> {
                        EventBus.getDefault().post(CarPreviewChangedEvent(tempType, fromAddCar))
                        onBackPressed()
                    }
                    else -> clickSave(tempType)
                }

            }
        })
    }

    private val mModel: CopyModel by lazy {
        CopyModel()
    }

    private fun clickSave(type: Int) {
        setProgressVisible(true)
        val data = UpdateCarData().apply {
            carId = sVehicle?.id.toString()
            // The type goes into the request map as a string under the key previewType.
            data["previewType"] = type.toString()
        }
        mViewModel.updateCarInfo(data)
    }
    override fun initData() {
    }

    override fun initObserver() {
        mViewModel.updateCarData.observe(this, Observer {
            if (isSuccess(it)) {
                AlertUtil.showShortToast(this@ChangeCarPreviewActivity, "修改成功")
                // Other subscribers to this event learn that the vehicle info was updated.
                EventBus.getDefault().post(BindStatusChangedEvent("UPDATE_INFO"))
                onBackPressed()
            } else {
                errorNoLoading(it)
            }
        })
    }
}
