/*
 * Shows a vehicle's safety index. The last stored CarSafetyIndex from shared preferences is drawn
 * first, then the current vehicle's score is fetched through SafeIndexViewModel and shown as a
 * percentage. The re-check button zeroes the bars and asks the view model for a fresh index. When
 * that index arrives it is stored, redrawn and followed by a new score request, so a re-check
 * always leads into a score refresh. The other buttons either show a toast or open, through
 * ARouter, the screen where the matching category can be completed.
 */
package com.quick.ui.home

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.liulishuo.magicprogresswidget.MagicProgressBar
import com.quick.R
import com.quick.entity.CarSafetyIndex
import com.quick.entity.Vehicle
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.ui.main.MainActivity
import com.quick.utils.storage.SharedPreferenceManager
import io.reactivex.functions.Consumer

@Route(path = "/route/home/safety_index")
class SafeIndexActivity : IBaseActivity<SafeIndexViewModel>() {

    /**
     * Read once in onCreate from SDataProvider. When it is null, no score or re-check request is
     * ever sent, and the re-check button only clears the display.
     */
    var current:Vehicle?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any use of mViewModel below.
        initViewModel(SafeIndexViewModel::class.java)
        setContentView(R.layout.activity_safety_index)
        mToolbar?.setTitle("摩托小E安全指数")
        // The last stored index is drawn at once, so the screen is filled while the request runs.
        // Nothing is drawn if no index has been stored yet.
        val carSafetyIndex= SharedPreferenceManager.instance.carSafetyIndexStorage.getSafetyIndex()
        carSafetyIndex?.let { initData(it) }
        current=SDataProvider.getCurrVehicle()
        current?.let {
            // The loading indicator is turned on before the score request is sent.
            setProgressVisible(true)
            mViewModel.getSafeScore(it.id!!)
        }

        mViewModel.safetyScoreLiveData.observe(this, Observer {  resource->
            if (isSuccess(resource,true)) {
                run {
                    // The score arrives as a fraction. A value of 0.87 gives (0.87 * 100).toInt()
                    // = 87 and shows "87%". toInt truncates, so 0.876 also shows 87%.
                    findViewById<TextView>(R.id.percent)!!.setText("${(resource?.data!!.value * 100).toInt()}%")
                }
            } else {
                errorNoLoading(resource)
            }
        })
        // On a successful re-check the new index is marked isReCheck and stored, so the next
        // opening of this screen starts from it. It is then redrawn, and the score is requested
        // again.
        mViewModel.reGetLiveData.observe(this, Observer {  resource->
            if (isSuccess(resource, false) ) {
                run {
                    resource?.data?.apply {
                        isReCheck = true
                        SharedPreferenceManager.instance.carSafetyIndexStorage.store(this)
                        initData(this)
                    }
                }
                // The score is requested again only after a successful re-check, so the percentage
                // is refreshed along with the index it goes with.
                mViewModel.getSafeScore(current?.id!!)
            } else {
                errorNoLoading(resource)
            }
        })

        // clearData runs before the vehicle check, so the bars reset even when there is no current
        // vehicle to re-check.
        bindUi(RxUtil.click(findViewById<Button>(R.id.btn_reCheck)), Consumer{
            clearData()
            if (current != null) {
                setProgressVisible(true)
                mViewModel.getReSafetyIndex(current?.id!!)
            }
        })
        // The push and device buttons only show a toast, but initData still enables or disables
        // them by score.
        bindUi(RxUtil.click(findViewById<Button>(R.id.btn_push)),Consumer{
            ToastUtils.showShort(this, "敬请期待")
        })
        bindUi(RxUtil.click(findViewById<Button>(R.id.btn_device)), Consumer{
            ToastUtils.showShort(this, "敬请期待")
        })
        bindUi(RxUtil.click(findViewById<Button>(R.id.btn_service)), Consumer{
            // Index 2 is passed to the main route. FLAG_ACTIVITY_REORDER_TO_FRONT brings an
            // existing instance of that activity forward rather than stacking a new one.
            ARouter.getInstance().build("/route/main/main").withTransition(R.anim.right_in, R.anim.left_out).
                    withInt("index", 2)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .navigation(this)
        })
        bindUi(RxUtil.click(findViewById<Button>(R.id.btn_car)), Consumer{
            ARouter.getInstance().build("/route/user/garage").withTransition(R.anim.right_in, R.anim.left_out).navigation(this)
        })
        bindUi(RxUtil.click(findViewById<Button>(R.id.btn_person)), Consumer{
            ARouter.getInstance().build("/route/user/personInfo").withTransition(R.anim.right_in, R.anim.left_out).navigation(this)
        })
        bindUi(RxUtil.click(findViewById<Button>(R.id.btn_alert)), Consumer{
            // Unlike the other buttons, the alert category is reached through
            // MainActivity.goBackService, not an ARouter path.
            MainActivity.goBackService(this)
        })
        bindUi(RxUtil.click(findViewById<Button>(R.id.btn_fence)), Consumer{
            ARouter.getInstance().build("/route/home/fence").withTransition(R.anim.right_in, R.anim.left_out).navigation(this)
        })
    }

    /**
     * Resets all seven bars and the percentage text to zero without animation. Score texts, button
     * states and the total keep their old values until initData runs again.
     */
    private fun clearData() {
        findViewById<MagicProgressBar>(R.id.mpb_device).setPercent(0f)
        findViewById<MagicProgressBar>(R.id.mpb_service).setPercent(0f)
        findViewById<MagicProgressBar>(R.id.mpb_carinfo).setPercent(0f)
        findViewById<MagicProgressBar>(R.id.mpb_meinfo).setPercent(0f)
        findViewById<MagicProgressBar>(R.id.mpb_alert).setPercent(0f)
        findViewById<MagicProgressBar>(R.id.mpb_wechat).setPercent(0f)
        findViewById<MagicProgressBar>(R.id.mpb_fence).setPercent(0f)
        findViewById<TextView>(R.id.percent).setText("0%")
    }

    /**
     * Each of the seven categories is filled the same way. The score text comes from
     * R.string.score, and the bar fraction is points / total, so 6 of 10 points fills 0.6 of the
     * bar. The button is enabled only while points differ from the total.
     */
    private fun initData(carSafetyIndex: CarSafetyIndex) {
        run {
            findViewById<TextView>(R.id.tv_device)!!.setText(resources.getString(R.string.score, carSafetyIndex.device_works_points))
            findViewById<MagicProgressBar>(R.id.mpb_device)!!.setSmoothPercent((carSafetyIndex.device_works_points.toFloat() / carSafetyIndex.device_works_total_points.toFloat()))
            findViewById<Button>(R.id.btn_device)!!.setEnabled(carSafetyIndex.device_works_points != carSafetyIndex.device_works_total_points)
            // The label is read back from the enabled state just set, so text and state always
            // agree: enabled shows the to-do wording, disabled the done wording.
            findViewById<Button>(R.id.btn_device)!!.setText(if (findViewById<Button>(R.id.btn_device)!!.isEnabled) "去完成" else "已完成")

            findViewById<TextView>(R.id.tv_service)!!.setText(resources.getString(R.string.score, carSafetyIndex.insurance_points))
            findViewById<MagicProgressBar>(R.id.mpb_service)!!.setSmoothPercent((carSafetyIndex.insurance_points.toFloat() / carSafetyIndex.insurance_total_points.toFloat()))
            findViewById<Button>(R.id.btn_service)!!.setEnabled(carSafetyIndex.insurance_points != carSafetyIndex.insurance_total_points)
            findViewById<Button>(R.id.btn_service)!!.setText(if (findViewById<Button>(R.id.btn_service)!!.isEnabled) "去购买" else "已购买")

            findViewById<TextView>(R.id.tv_car)!!.setText(resources.getString(R.string.score, carSafetyIndex.vehicle_information_points))
            findViewById<MagicProgressBar>(R.id.mpb_carinfo)!!.setSmoothPercent((carSafetyIndex.vehicle_information_points.toFloat() / carSafetyIndex.vehicle_information_total_points.toFloat()))
            findViewById<Button>(R.id.btn_car)!!.setEnabled(carSafetyIndex.vehicle_information_points != carSafetyIndex.vehicle_information_total_points)
            findViewById<Button>(R.id.btn_car)!!.setText(if (findViewById<Button>(R.id.btn_car)!!.isEnabled) "去完善" else "已完善")

            findViewById<TextView>(R.id.tv_person)!!.setText(resources.getString(R.string.score, carSafetyIndex.personal_information_points))
            findViewById<MagicProgressBar>(R.id.mpb_meinfo)!!.setSmoothPercent((carSafetyIndex.personal_information_points.toFloat() / carSafetyIndex.personal_information_total_points.toFloat()))
            findViewById<Button>(R.id.btn_person)!!.setEnabled(carSafetyIndex.personal_information_points != carSafetyIndex.personal_information_total_points)
            findViewById<Button>(R.id.btn_person)!!.setText(if (findViewById<Button>(R.id.btn_person)!!.isEnabled) "去完善" else "已完善")

            findViewById<TextView>(R.id.tv_alert)!!.setText(resources.getString(R.string.score, carSafetyIndex.vehicle_alert_points))
            findViewById<MagicProgressBar>(R.id.mpb_alert)!!.setSmoothPercent((carSafetyIndex.vehicle_alert_points.toFloat() / carSafetyIndex.vehicle_alert_total_points.toFloat()))
            findViewById<Button>(R.id.btn_alert)!!.setEnabled(carSafetyIndex.vehicle_alert_points != carSafetyIndex.vehicle_alert_total_points)
            findViewById<Button>(R.id.btn_alert)!!.setText(if (findViewById<Button>(R.id.btn_alert)!!.isEnabled) "去设置" else "已设置")

            findViewById<TextView>(R.id.tv_wechat)!!.setText(resources.getString(R.string.score, carSafetyIndex.wechat_binding_points))
            findViewById<MagicProgressBar>(R.id.mpb_wechat)!!.setSmoothPercent((carSafetyIndex.wechat_binding_points.toFloat() / carSafetyIndex.wechat_binding_total_points.toFloat()))
            // The wechat category drives btn_push, not a button named after wechat.
            findViewById<Button>(R.id.btn_push)!!.setEnabled(carSafetyIndex.wechat_binding_points != carSafetyIndex.wechat_binding_total_points)
            findViewById<Button>(R.id.btn_push)!!.setText(if (findViewById<Button>(R.id.btn_push)!!.isEnabled) "去开通" else "已开通")

            findViewById<TextView>(R.id.tv_fence)!!.setText(resources.getString(R.string.score, carSafetyIndex.fence_points))
            findViewById<MagicProgressBar>(R.id.mpb_fence)!!.setSmoothPercent((carSafetyIndex.fence_points.toFloat() / carSafetyIndex.fence_total_points.toFloat()))
            findViewById<Button>(R.id.btn_fence)!!.setEnabled(carSafetyIndex.fence_points != carSafetyIndex.fence_total_points)
            findViewById<Button>(R.id.btn_fence)!!.setText(if (findViewById<Button>(R.id.btn_fence)!!.isEnabled) "去设置" else "已设置")

            // The overall total is shown as a bare number, not through the score string.
            findViewById<TextView>(R.id.tv_number)!!.setText(carSafetyIndex.total_points.toString())
        }
    }
}
