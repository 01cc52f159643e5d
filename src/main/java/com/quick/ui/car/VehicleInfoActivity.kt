/*
 * Shows the current vehicle's details and a factory image banner, and fetches that vehicle's
 * safety index to drive a water-level view. onCreate reads the vehicle from SDataProvider and
 * closes the screen if there is none. It then sets up the banner, fills the views through
 * initVehicleInfo and binds two clicks to ARouter routes. It observes safetyIndexLiveData before
 * calling getSafetyIndex with the vehicle id, so the result arrives through that observer.
 */
package com.quick.ui.car

import android.content.Intent
import android.net.Uri
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View

import cn.i9i9.util.RxUtil

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.convenientbanner.ConvenientBanner
import com.quick.R
import com.quick.app.getDefaultShowString
import com.quick.entity.Vehicle
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.utils.DateUtil
import com.quick.utils.loadPicCenterCrop
import com.quick.utils.loadPicFitCenter

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_vehicle_info.*

@Route(path = "/route/car/car_info")
class VehicleInfoActivity : IBaseActivity<VehicleInfoViewModel>() {

    // Given to the banner in setPages while still empty; initVehicleInfo fills it afterwards and
    // then calls notifyDataSetChanged.
    private val bannerList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vehicle_info)
        initViewModel(VehicleInfoViewModel::class.java)

        mToolbar?.title = "车辆信息"
        val vehicle = SDataProvider.getCurrVehicle()
        // Without a current vehicle the screen closes, and the return stops the rest of onCreate
        // from touching the views.
        if(vehicle==null){
            finish()
            return
        }

        (banner as ConvenientBanner<String>).apply {
            // The click listener passes the captured vehicle; clickBanner ignores the position, so
            // every page opens the same link.
            setPages({ VehicleInfoBannerHolder() }, bannerList)
            setManualPageable(true)
            setOnItemClickListener {
                clickBanner(it,vehicle)
            }
        }

        initVehicleInfo(vehicle!!)

        bindUi(RxUtil.clickNoEnable(btn_garage), Consumer {
            // 车库
            ARouter.getInstance().build("/route/user/garage").withTransition(R.anim.right_in, R.anim.left_out).navigation(this)
        })

        bindUi(RxUtil.click(waterRV), Consumer {
            // 安全指数
            ARouter.getInstance().build("/route/home/safety_index").withTransition(R.anim.right_in, R.anim.left_out).navigation(this)
        })

        mViewModel.safetyIndexLiveData.observe(this,Observer {
            // total_points is divided by 100 to get the fill rate, so 85 points gives 0.85. A null
            // total_points throws, and the catch leaves the view unchanged.
            if(isSuccess(it)){
                try {
                    waterRV.setDepthRate(it?.data?.total_points!!.toFloat() / 100)
                    waterRV.startRefresh()
                    tv_number.text = it?.data?.total_points.toString()
                }catch (e:Exception){

                }
            }

        })
        val id = vehicle.id

        mViewModel.getSafetyIndex(id!!)
    }

    // An empty or missing factory url does nothing, and a failing startActivity, such as when no
    // app handles the VIEW intent, is caught.
    private fun clickBanner(pos: Int, vehicle: Vehicle?) {
        val url = vehicle?.factory?.url ?: ""
        if (url.isNotEmpty()) {
            try {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(url)
                startActivity(intent)
            } catch (e: Exception) {

            }
        }
    }

    private fun initVehicleInfo(vehicle: Vehicle) {
        val waitEdit = getString(R.string.wait_edit)

        tv_name.text = getDefaultShowString(vehicle.nickname, "神秘车型")
        val model = vehicle.model
        if(model?.brand!=null){
            // Brand and model names are joined with a space, and the plate is added in full-width
            // parentheses when present: brand "A", model "B" and plate "X1" give "A B （X1）".
            val modeName = "${model.brand!!.name} ${model.name}"
            tv_brand.text = modeName
            tv_car_name.text = if (vehicle.license_plate_number.isNullOrEmpty()) modeName else "$modeName （${vehicle.license_plate_number}）"
        } else {
            tv_brand.text = waitEdit
            tv_car_name.text = "请设置品牌型号"
        }
        // When plate, engine number or colour is null or empty, that text is set to color_929292.
        tv_car_number.text = getDefaultShowString(vehicle.license_plate_number, waitEdit)
        if (vehicle.license_plate_number.isNullOrEmpty()) {
            tv_car_number.setTextColor(getColors(R.color.color_929292))
        }
        // vin is shown as is, with no placeholder.
        tv_car_vin.text = vehicle.vin
        tv_engine_number.text = getDefaultShowString(vehicle.engine_number, waitEdit)
        if (vehicle.engine_number.isNullOrEmpty()) {
            tv_engine_number.setTextColor(getColors(R.color.color_929292))
        }
        tv_color.text = getDefaultShowString(vehicle.color, waitEdit)
        if (vehicle.color.isNullOrEmpty()) {
            tv_color.setTextColor(getColors(R.color.color_929292))
        }
        // A produced_at of 0 counts as unset; any other value is formatted as yyyy-MM-dd.
        if(vehicle.produced_at!=0L){
            val date = DateUtil.formatDate(vehicle.produced_at, "yyyy-MM-dd")
            tv_date.text = date
        } else {
            tv_date.text = waitEdit
            tv_date.setTextColor(getColors(R.color.color_929292))
        }
        // Only the first image of each list is shown. The bundled image is used when the list is
        // empty and is also passed to the loader.
        if(vehicle.model?.brand?.images.isNullOrEmpty()){
            img_icon.setImageResource(R.mipmap.app_icon)
        } else {
            loadPicCenterCrop(img_icon,vehicle.model?.brand?.images!![0], R.mipmap.app_icon)
        }

        if(vehicle.model?.images.isNullOrEmpty()){
            iv_motor.setImageResource(R.mipmap.y_iv_motor)
        } else {
            loadPicFitCenter(iv_motor,vehicle.model?.images!![0],R.mipmap.y_iv_motor)
        }

        val images = vehicle.factory?.images

        // Clearing first stops a repeat call from adding duplicates. With no factory images the
        // banner is hidden; it loops only with two or more images.
        bannerList.clear()
        if (images.isNullOrEmpty()){
            banner.visibility = View.GONE
        }else{
            bannerList.addAll(images)
            banner.setCanLoop(images.size > 1)
            banner.notifyDataSetChanged()
        }

    }

}
