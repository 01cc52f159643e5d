/*
 * Shows the detail screen for one benefit service and the actions allowed in its current state, in
 * one of two variants: the "base" service code, or any other code. Each onResume calls refresh,
 * which asks MineServiceViewModel for the detail. The serviceDetailData observer then hands the
 * result to initView, which sets the status image, tip, condition rows and buttons, and binds
 * btnBind to the action that fits the status. Refund, car binding, claims, payment and
 * supplementing info go through ViewModel calls or navigation, and their observers mostly end in
 * refresh, so the screen is always redrawn from the server's answer. serviceId and serviceStatus
 * are shared across these steps: the first can be replaced after a bind, and initView writes the
 * second for the refund button to read.
 */
package com.quick.ui.benefit

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.util.Utils
import cn.i9i9.widget.Toolbar

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.app.toColor
import com.quick.entity.BaseBindReq
import com.quick.entity.MineServiceDetailResp
import com.quick.repository.UserCache
import com.quick.ui.base.BundleAction
import com.quick.ui.base.IBaseActivity
import com.quick.ui.web.WebViewActivity
import com.quick.utils.DateUtil
import com.quick.utils.storage.PreferencesUtil
import com.quick.utils.storage.SharedPreferenceManager
import com.quick.widget.CountdownView

import io.reactivex.functions.Consumer

import java.util.Calendar

/**
 * 权益详情
 */
@Route(path = "/route/benefit/service_detail")
class MineServiceDetailActivity : IBaseActivity<MineServiceViewModel>(),
    BundleAction {

    /**
     * Supplies the launch intent's extras as the bundle behind the BundleAction lookups that
     * onCreate uses for KEY_ID and KEY_TYPE.
     */
    override fun getBundle(): Bundle? = intent.extras

    /**
     * Assigned only in initTimePicker; the custom layout's button listeners refer back to it,
     * which works because they can only fire after build() has returned and the field is set.
     */
    private lateinit var timePicker: TimePickerView
    /**
     * Starts from the KEY_ID extra and is overwritten with the id returned by a successful bind,
     * so every later reload, refund, claim, payment URL and supplement route uses the current
     * value.
     */
    var serviceId = ""

    /**
     * 服务类型 base 代表基础数据服务
     */
    private lateinit var serviceCode: String

    /**
     * Written from entity.status (or "" when null) on each initView and read at click time by the
     * btnNext handler bound in onCreate.
     */
    private lateinit var serviceStatus: String

    /**
     * setContentView must come before the findViewById calls, and initViewModel before any
     * mViewModel use; no data is requested here, because the first load comes from onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_service_detail)
        initViewModel(MineServiceViewModel::class.java)
        // Missing extras become "", and an empty serviceCode makes isBasic false, so such a screen
        // renders the non-basic variant.
        serviceId = getString("KEY_ID") ?: ""
        serviceCode = getString("KEY_TYPE") ?: ""
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            // The title is chosen once from serviceCode and is not changed by later reloads.
            setTitle(if (isBasic()) "基础数据服务详情" else "摩小凯服务详情")
        }
        // Bound once for the whole activity rather than per status, so the condition checks
        // serviceStatus from the latest initView at the moment of the click; for example, status
        // "05" opens the refund confirmation, while "03" does nothing.
        bindUi(RxUtil.click(findViewById(R.id.btnNext)), Consumer {
            if ("03" != serviceStatus) {

                // On confirm it calls mViewModel.refund(serviceId); this dialog does not observe
                // the result, which the helpServiceLiveData observer handles in its REFUND
                // branches.
                MessageDialog.build(this)
                    .setMessage("退款后您的爱车将无法无法得到保障，\n丢车后只能白白承受损失哦\n确认要退款吗？")
                    .setOkButton("确定")
                    .setCancelButton("取消")
                    .setCancelable(true)
                    .setOnOkButtonClickListener { baseDialog, v ->
                        mViewModel.refund(serviceId)
                        baseDialog.doDismiss()
                        true
                    }
                    .setOnCancelButtonClickListener { baseDialog, v ->
                        baseDialog.doDismiss()
                        true
                    }
                    .show()
            }
        })


        // On success with data, the screen is redrawn through initView; success with null data
        // changes nothing, and failure goes to errorNoLoading.
        mViewModel.serviceDetailData.observe(this, Observer {
            if (isSuccess(it)) {
                it?.data?.let { detail -> initView(detail) }
            } else {
                errorNoLoading(it)
            }
        })
        // After a successful bind, the service id from the response replaces serviceId (falling
        // back to "" if the response lacks one), and refresh reloads the detail under that id with
        // a success toast.
        mViewModel.baseBindData.observe(this, Observer {
            if (isSuccess(it)) {
                serviceId = it?.data?.serviceId ?: ""
                ToastUtils.showShort(this, "绑定成功")
                refresh()
            } else {
                errorNoLoading(it)
            }
        })
        // Opens the claim record page only when the list of entries is non-empty; a null or empty
        // list on success leaves the screen unchanged, with no message.
        mViewModel.claimDetailData.observe(this, Observer {
            if (isSuccess(it)) {
                if (!it?.data?.entries.isNullOrEmpty()) {

                    val postcard = ARouter.getInstance().build("/route/benefit/claim_record_detail")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                    // Only the first entry is passed as the KEY_INFO parcelable; the non-null
                    // assertion relies on the isNullOrEmpty check just above.
                    postcard.withParcelable("KEY_INFO", it?.data?.entries!![0])
                        .navigation(this)


                }
            } else {
                errorNoLoading(it)
            }
        })

        // One LiveData serves several kinds of request, so the branch is picked from
        // helpServiceTrigger's type as read when the result is delivered: CLAIMS, END or REFUND;
        // any other type on success does nothing.
        mViewModel.helpServiceLiveData.observe(this, Observer {
            val success = isSuccess(it, false)
            if (success) {
                if ("CLAIMS" == mViewModel.helpServiceTrigger.value?.type) {
                    // A claim result chains into a second request: the claimNo (or "") goes to
                    // getClaimDetail, and its answer arrives at the claimDetailData observer
                    // above, which navigates.
                    val claimNo = it?.data?.claimNo ?: ""
                    mViewModel.getClaimDetail(claimNo)
                } else if ("END" == mViewModel.helpServiceTrigger.value?.type) {
                    ToastUtils.showShort(this, "服务已终止")
                    refresh()
                } else if ("REFUND" == mViewModel.helpServiceTrigger.value?.type) {
                    ToastUtils.showShort(this, "退款成功")
                    refresh()
                }

            } else if (it != null && !TextUtils.isEmpty(it.message)) {
                if ("REFUND" == mViewModel.helpServiceTrigger.value?.type) {

                    // A failed refund hides the progress itself, shows a fixed toast instead of
                    // the server message, and reloads so the shown status matches the server;
                    // other failed types show the server message through error.
                    setProgressVisible(false)
                    ToastUtils.showShort(this, "退款失败，请联系小E客服处理")
                    refresh()
                } else {
                    it.message?.let { message -> error(message) }
                }
            }
        })
    }

    /**
     * Reloading on every resume means the screen shows fresh state after returning from the
     * supplement page, the add-car page or a claim record.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    /**
     * Progress is shown before each request; the detail observer's result handling follows from
     * there.
     */
    private fun refresh() {
        setProgressVisible(true)
        mViewModel.getServiceDetail(serviceId)
    }

    /**
     * Every reload runs through the same views, so this method first sets the shared views to
     * their defaults and then lets each status branch turn on only what it needs.
     */
    private fun initView(entity: MineServiceDetailResp) {
        serviceStatus = entity.status ?: ""
        // Car details are shown only when the service is not waiting for a car and carinfo is
        // present; otherwise the no-car view is shown.
        if (!entity.isWaitBindCar && entity.carinfo != null) {
            findViewById<View>(R.id.noCar)?.visibility = View.GONE
            findViewById<View>(R.id.carInfo)?.visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.carName)?.text = entity.carName
            findViewById<AppCompatTextView>(R.id.carCode)?.text = entity.vin
        } else {
            findViewById<View>(R.id.noCar)?.visibility = View.VISIBLE
            findViewById<View>(R.id.carInfo)?.visibility = View.GONE
        }
        // btnNext shows the refund text only when refundButtonFlag is "0"; otherwise a non-basic
        // service in status "03" gets INVISIBLE, which keeps its space in the layout, and every
        // other case gets GONE.
        if ("0" == entity.refundButtonFlag) {
            findViewById<AppCompatButton>(R.id.btnNext)?.visibility = View.VISIBLE
            findViewById<AppCompatButton>(R.id.btnNext)?.text = "申请退款"
        } else {
            if (!isBasic() && "03" == entity.status) {
                findViewById<AppCompatButton>(R.id.btnNext)?.visibility = View.INVISIBLE

            } else {
                findViewById<AppCompatButton>(R.id.btnNext)?.visibility = View.GONE

            }
        }

        // Defaults for each reload: tip and condition list hidden, and btnBind given an empty
        // click handler before any status branch binds its own action.
        findViewById<CountdownView>(R.id.tips)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.conditionLayout)?.visibility = View.GONE
        bindUi(RxUtil.click(findViewById(R.id.btnBind)), Consumer {
        })
        // With no status, the screen stops at these defaults: the image, the benefit layouts and
        // the status branches are all left untouched.
        if (entity.status == null) {
            return
        }
        // The basic variant handles statuses "02", "03", "04", "05", "09" and "10"; any other code
        // leaves the defaults set above.
        if (isBasic()) {
            findViewById<LinearLayout>(R.id.basicBenefitLayout)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.parkBenefitLayout)?.visibility = View.GONE
            when (entity.status) {
                "02" -> {
                    //待生效
                    findViewById<AppCompatImageView>(R.id.imgStatus)?.setImageResource(R.drawable.ic_detail_wait_work)
                    findViewById<LinearLayout>(R.id.conditionLayout)?.visibility = View.VISIBLE
                    // A deviceBindFlag of "0" marks the device condition as met; any other value,
                    // null included, shows it as not met.
                    if ("0" == entity.deviceBindFlag) {
                        findViewById<AppCompatTextView>(R.id.conditionOne)?.setConditionStyle(
                            R.drawable.vector_detail_satisfied,
                            "车辆绑定了设备"
                        )
                    } else {
                        findViewById<AppCompatTextView>(R.id.conditionOne)?.setConditionStyle(
                            R.drawable.vector_detail_not_satisfied,
                            "车辆绑定了设备"
                        )
                    }
                    // In this state the second condition is always drawn as not met, whatever the
                    // flags say.
                    findViewById<AppCompatTextView>(R.id.conditionTwo)?.setConditionStyle(
                        R.drawable.vector_detail_not_satisfied,
                        "绑定设备后发动过车辆"
                    )
                    findViewById<AppCompatTextView>(R.id.conditionThree)?.visibility = View.GONE
                    findViewById<AppCompatButton>(R.id.btnBind).visibility = View.GONE
                }
                "03" -> {
                    //使用中
                    findViewById<AppCompatImageView>(R.id.imgStatus)?.setImageResource(R.drawable.ic_detail_in_work)
                    findViewById<CountdownView>(R.id.tips)?.visibility = View.VISIBLE
                    findViewById<CountdownView>(R.id.tips)?.text =
                            "服务有效期限截至${entity.endTime ?: ""}"
                    findViewById<CountdownView>(R.id.tips)?.setTextColor(R.color.mWhiteC5.toColor())
                    findViewById<AppCompatButton>(R.id.btnBind)?.visibility = View.GONE

                }
                "04" -> {
                    //已失效
                    findViewById<AppCompatImageView>(R.id.imgStatus)?.setImageResource(R.drawable.ic_detail_no_work)
                    findViewById<CountdownView>(R.id.tips)?.visibility = View.VISIBLE
                    findViewById<CountdownView>(R.id.tips)?.text =
                            "本车基础数据服务服务已于${entity.endTime ?: ""}失效"
                    findViewById<CountdownView>(R.id.tips)?.setTextColor(R.color.mWhiteC5.toColor())
                    findViewById<AppCompatButton>(R.id.btnBind)?.visibility = View.GONE

                }
                "05" -> {
                    //已退款
                    findViewById<AppCompatImageView>(R.id.imgStatus)?.setImageResource(R.drawable.ic_detail_refund)
                    findViewById<AppCompatButton>(R.id.btnBind)?.visibility = View.GONE
                }
                "09" -> {
                    //退款中
                    findViewById<AppCompatImageView>(R.id.imgStatus)?.setImageResource(R.drawable.ic_detail_in_refund)
                    findViewById<AppCompatButton>(R.id.btnBind)?.visibility = View.GONE
                }
                "10" -> {
                    //未绑定
                    findViewById<AppCompatImageView>(R.id.imgStatus)?.setImageResource(R.drawable.ic_detail_wait_bind)
                    // Only status "10" in the basic variant shows btnBind, with a red tip, and
                    // binds it to the car-binding dialog.
                    findViewById<CountdownView>(R.id.tips)?.visibility = View.VISIBLE
                    findViewById<CountdownView>(R.id.tips)?.text = "服务还需要绑定车辆后才能生效"
                    findViewById<CountdownView>(R.id.tips)?.setTextColor(R.color.color_FC4747.toColor())

                    findViewById<AppCompatButton>(R.id.btnBind)?.text = "立即绑定"
                    findViewById<AppCompatButton>(R.id.btnBind)?.visibility = View.VISIBLE
                    bindUi(RxUtil.click(findViewById(R.id.btnBind)), Consumer {
                        //绑定车辆
                        showBindCarDialog(serviceId)
                    })
                }
            }

        } else {
            findViewById<LinearLayout>(R.id.basicBenefitLayout)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.parkBenefitLayout)?.visibility = View.VISIBLE

            // The non-basic variant handles statuses "00", "02" through "08", "11" and "12";
            // unlisted codes keep the defaults.
            when (entity.status) {
                "00" -> {
                    //待支付
                    findViewById<AppCompatImageView>(R.id.imgStatus)?.setImageResource(R.drawable.ic_detail_wait_pay)
                    // The countdown view gets its leading text, trailing text and payEndTime
                    // before start() is called, then runs while the order is unpaid.
                    findViewById<CountdownView>(R.id.tips)?.visibility = View.VISIBLE
                    findViewById<CountdownView>(R.id.tips)?.setTips("后自动关闭")
                    findViewById<CountdownView>(R.id.tips)?.setLeftTips("你当前有未支付的服务，")
                    findViewById<CountdownView>(R.id.tips).setEndTime(entity.payEndTime)
                    findViewById<CountdownView>(R.id.tips)?.setTextColor(R.color.color_FC4747.toColor())
                    findViewById<CountdownView>(R.id.tips)?.start()
                    findViewById<AppCompatButton>(R.id.btnBind)?.text = "立即支付"
                    findViewById<AppCompatButton>(R.id.btnBind)?.visibility = View.VISIBLE
                    bindUi(RxUtil.click(findViewById(R.id.btnBind)), Consumer {
                        // The H5 base address comes from preferences under save_key_h5_url, with a
                        // built-in default used when none is stored.
                        val referer = PreferencesUtil.getString(
                            this,
                            "save_key_h5_url",
                            "https://h5.company.example"
                        )
                        // The cashier URL carries the amount (or ""), order number, current
                        // serviceId, a fixed type and the cached access token; after opening it,
                        // this activity finishes, so the next view of this service comes from a
                        // fresh launch.
                        val mUrl =
                            "${referer}/appCashier?payNum=${entity.payAmount ?: ""}&orderNo=${entity.orderNo}&serviceId=${serviceId}&type=bearer&token=${UserCache.access_token}"
                        WebViewActivity.jumpToWeb(this, mUrl)
                        finish()
                    })

                }
                "02" -> {
                    //待生效
                    findViewById<AppCompatImageView>(R.id.imgStatus)?.setImageResource(R.drawable.ic_detail_wait_work)
                    // The warning tip is shown only when billTimestamp is non-null and non-zero
                    // and DateUtil.isWaitOver2Year accepts it; the tip text and color are set in
                    // every case.
                    if (entity.billTimestamp == null || 0L == entity.billTimestamp) {
                        findViewById<CountdownView>(R.id.tips)?.visibility = View.GONE
                    } else {
                        if (DateUtil.isWaitOver2Year(entity.billTimestamp ?: 0L)) {
                            findViewById<CountdownView>(R.id.tips)?.visibility = View.VISIBLE
                        } else {
                            findViewById<CountdownView>(R.id.tips)?.visibility = View.GONE
                        }
                    }
                    findViewById<CountdownView>(R.id.tips)?.text =
                            "距购车日期即将满2年仍未生效，请尽快绑定设备以使服务生效"
                    findViewById<CountdownView>(R.id.tips)?.setTextColor(R.color.color_FC4747.toColor())
                    findViewById<LinearLayout>(R.id.conditionLayout)?.visibility = View.VISIBLE
                    // In this state the first condition ("补充订阅资料") is always drawn as met and the
                    // third as not met, and only the device condition follows deviceBindFlag.
                    findViewById<AppCompatTextView>(R.id.conditionOne)?.setConditionStyle(
                        R.drawable.vector_detail_satisfied,
                        "补充订阅资料"
                    )
                    if ("0" == entity.deviceBindFlag) {
                        findViewById<AppCompatTextView>(R.id.conditionTwo)?.setConditionStyle(
                            R.drawable.vector_detail_satisfied,
                            "车辆绑定了设备"
                        )
                    } else {
                        findViewById<AppCompatTextView>(R.id.conditionTwo)?.setConditionStyle(
                            R.drawable.vector_detail_not_satisfied,
                            "车辆绑定了设备"
                        )
                    }
                    findViewById<AppCompatTextView>(R.id.conditionThree)?.setConditionStyle(
                        R.drawable.vector_detail_not_satisfied,
                        "补充订阅资料后发动车辆"
                    )
                    findViewById<AppCompatTextView>(R.id.conditionOne)?.visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.conditionTwo)?.visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.conditionThree)?.visibility = View.VISIBLE
                    findViewById<AppCompatButton>(R.id.btnBind)?.visibility = View.GONE
                }
                "03" -> {
                    //使用中
                    findViewById<AppCompatImageView>(R.id.imgStatus)?.setImageResource(R.drawable.ic_detail_in_work)
                    findViewById<CountdownView>(R.id.tips)?.visibility = View.VISIBLE
                    findViewById<CountdownView>(R.id.tips)?.text =
                            "服务有效期限截至${entity.endTime ?: ""}"
                    findViewById<CountdownView>(R.id.tips)?.setTextColor(R.color.color_999999.toColor())
                    findViewById<AppCompatButton>(R.id.btnBind)?.visibility = View.GONE
                    // Binds btnBind to the claim date picker; a picked date leads to applyClaim
                    // through initTimePicker.
                    bindUi(RxUtil.click(findViewById(R.id.btnBind)), Consumer {
                        //显示日期时间选择器,申请理赔
                        initTimePicker(serviceId)
                    })

                }
                "04" -> {
                    //已失效
                    findViewById<AppCompatImageView>(R.id.imgStatus)?.setImageResource(R.drawable.ic_detail_no_work)
                    findViewById<CountdownView>(R.id.tips)?.visibility = View.VISIBLE
                    findViewById<CountdownView>(R.id.tips)?.text =
                            "本车摩小凯服务已于${entity.endTime ?: ""}失效"
                    findViewById<CountdownView>(R.id.tips)?.setTextColor(R.color.color_999999.toColor())
                    findViewById<AppCompatButton>(R.id.btnBind)?.visibility = View.GONE
                }
                "05" -> {
                    //已退款
                    findViewById<AppCompatImageView>(R.id.imgStatus)?.setImageResource(R.drawable.ic_detail_refund)
                    findViewById<AppCompatButton>(R.id.btnBind)?.visibility = View.GONE

                }
                "06" -> {
                    //服务终止
                    findViewById<AppCompatImageView>(R.id.imgStatus)?.setImageResource(R.drawable.ic_detail_service_stop)
                    findViewById<CountdownView>(R.id.tips)?.visibility = View.VISIBLE
                    findViewById<CountdownView>(R.id.tips)?.text =
                            "本车摩小凯服务已于${entity.endTime ?: ""}终止服务"
                    findViewById<CountdownView>(R.id.tips)?.setTextColor(R.color.color_999999.toColor())
                    findViewById<AppCompatButton>(R.id.btnBind)?.visibility = View.GONE
                }
                "07" -> {
                    //待补充信息
                    findViewById<AppCompatImageView>(R.id.imgStatus)?.setImageResource(R.drawable.ic_detail_wait_add_info)
                    // Status "07" draws all three conditions, with the first shown as not met, and
                    // turns btnBind into a "补充资料" button.
                    findViewById<CountdownView>(R.id.tips)?.visibility = View.VISIBLE
                    findViewById<CountdownView>(R.id.tips)?.text = "你还需要绑定车辆、上传实际使用人等资料信息"
                    findViewById<CountdownView>(R.id.tips)?.setTextColor(R.color.color_FC4747.toColor())
                    findViewById<LinearLayout>(R.id.conditionLayout)?.visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.conditionOne)?.setConditionStyle(
                        R.drawable.vector_detail_not_satisfied,
                        "补充订阅资料"
                    )
                    if ("0" == entity.deviceBindFlag) {
                        findViewById<AppCompatTextView>(R.id.conditionTwo)?.setConditionStyle(
                            R.drawable.vector_detail_satisfied,
                            "车辆绑定了设备"
                        )
                    } else {
                        findViewById<AppCompatTextView>(R.id.conditionTwo)?.setConditionStyle(
                            R.drawable.vector_detail_not_satisfied,
                            "车辆绑定了设备"
                        )
                    }
                    findViewById<AppCompatTextView>(R.id.conditionThree)?.setConditionStyle(
                        R.drawable.vector_detail_not_satisfied,
                        "补充订阅资料后发动车辆"
                    )

                    findViewById<AppCompatTextView>(R.id.conditionOne)?.visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.conditionTwo)?.visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.conditionThree)?.visibility = View.VISIBLE
                    findViewById<AppCompatButton>(R.id.btnBind)?.text = "补充资料"
                    findViewById<AppCompatButton>(R.id.btnBind)?.visibility = View.VISIBLE

                    // Opens the supplement page with the current serviceId under KEY_ID; returning
                    // from it triggers onResume and so a reload.
                    bindUi(RxUtil.click(findViewById(R.id.btnBind)), Consumer {
                        //补充资料
                        ARouter.getInstance().build("/route/benefit/supplement_info").withTransition(
                            R.anim.right_in, R.anim.left_out
                        )
                            .withString("KEY_ID", serviceId)
                            .navigation(this)
                    })
                }
                "08" -> {
                    //待还款
                    findViewById<AppCompatImageView>(R.id.imgStatus)?.setImageResource(R.drawable.ic_detail_wait_repay)
                    findViewById<AppCompatButton>(R.id.btnBind)?.visibility = View.GONE
                }
                "11" -> {
                    //理赔中
                    findViewById<AppCompatImageView>(R.id.imgStatus)?.setImageResource(R.drawable.ic_detail_in_claim)
                    findViewById<AppCompatButton>(R.id.btnBind)?.visibility = View.GONE
                }
                "12" -> {
                    //理赔完结
                    findViewById<AppCompatImageView>(R.id.imgStatus)?.setImageResource(R.drawable.ic_claim_detail_done)
                    findViewById<AppCompatButton>(R.id.btnBind)?.visibility = View.GONE
                }
            }

        }
    }

    /**
     * 设置条件项左侧图标和文字
     */
    private fun TextView.setConditionStyle(@DrawableRes id: Int, text: String) {

        // setCompoundDrawables draws the drawable with whatever bounds it already has, so the
        // bounds are set to a 14dp square here; a missing drawable leaves the row with text only.
        val left = ContextCompat.getDrawable(this@MineServiceDetailActivity, id)
        left?.setBounds(
            0,
            0,
            Utils.dip2px(this@MineServiceDetailActivity, 14f),
            Utils.dip2px(this@MineServiceDetailActivity, 14f)
        )
        this.setCompoundDrawables(left, null, null, null)
        this.text = text

    }


    /**
     * Only the exact code "base" selects the basic variant; everything else, including "", is
     * treated as the non-basic service.
     */
    private fun isBasic(): Boolean {
        return "base" == serviceCode
    }

    /**
     * Calendar months are zero-based, so the earliest selectable date is February 1 of 2010, and
     * the latest is the current moment, taken from endDate.
     */
    private fun initTimePicker(serviceId: String) {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.set(2010, 1, 1)
        val endDate = Calendar.getInstance()

        // On selection, the date is formatted as yyyy-MM-dd, for example 2021-03-05, and sent with
        // serviceId to applyClaim.
        timePicker =
                TimePickerBuilder(
                    this, OnTimeSelectListener { date, _ ->
                        val dateText = DateUtil.formatDate(date, "yyyy-MM-dd")
                        mViewModel.applyClaim(serviceId, dateText)
                    }
                )
                    .setDate(selectedDate).setRangDate(startDate, endDate).setLayoutRes(
                        R.layout.dialog_select_stolen_date,
                        CustomListener { v ->
                            val button = v?.findViewById<AppCompatButton>(R.id.btnSure)
                            val view = v?.findViewById<AppCompatImageView>(R.id.btnClose)
                            //确定按钮
                            button?.setOnClickListener {
                                //关闭弹窗时 必须手动调结果处理方法
                                timePicker.returnData()
                                timePicker.dismiss()
                            }
                            //取消按钮
                            view?.setOnClickListener { timePicker.dismiss() }
                        }
                    )
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setLabel("", "", "", "", "", "")
                    .setLineSpacingMultiplier(1.5f)
                    .setContentTextSize(20)
                    .isCenterLabel(true)
                    .setDividerColor(0).build()
        timePicker.show()
    }

    /**
     * 绑定车辆
     */
    private fun showBindCarDialog(serviceId: String) {
        // Users with no saved cars are sent to the add-car prompt instead of the selection dialog.
        if (SharedPreferenceManager.instance.carListStorage.hasCar()) {
            CustomDialog.build(this, R.layout.dialog_bind_car, object : CustomDialog.OnBindView {
                override fun onBind(
                    dialog: CustomDialog,
                    v: View
                ) {
                    val btnCancel = v.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnCancel)
                    val btnConfirm =
                        v.findViewById<AppCompatButton>(R.id.btnSure)
                    val recyclerView =
                        v.findViewById<RecyclerView>(R.id.selectList)
                    // The list read from storage is both shown by the adapter and changed in place
                    // by item clicks, so the select flags drive what the adapter draws.
                    val carList = SharedPreferenceManager.instance.carListStorage.getCarList()
                    val adapter = BindCarAdapter()
                    recyclerView.adapter = adapter
                    adapter.setNewData(carList)
                    // Captured by both the item listener and the confirm handler; -1 means nothing
                    // has been chosen yet in this dialog.
                    var selectPosition = -1
                    // Single selection: every flag is cleared, the tapped car is marked, its index
                    // is stored, and the data is set again so the list redraws, for example
                    // tapping position 2 leaves only carList[2] selected.
                    adapter.setOnItemClickListener { _, _, position ->
                        carList.forEach {
                            it.select = false
                        }
                        carList[position].select = true
                        selectPosition = position
                        adapter.setNewData(carList)
                    }
                    bindUi(RxUtil.click(btnCancel), Consumer {
                        dialog.doDismiss()

                    })

                    // Confirming without a choice shows a toast and keeps the dialog open; with a
                    // choice it sends the car id (or "") and serviceId to baseBind, whose result
                    // reaches the baseBindData observer.
                    bindUi(RxUtil.click(btnConfirm), Consumer {
                        if (selectPosition == -1) {
                            ToastUtils.showShort(this@MineServiceDetailActivity, "请选择车辆")
                            return@Consumer
                        }
                        //baseBind
                        val vehicle = carList[selectPosition]

                        setProgressVisible(true)
                        mViewModel.baseBind(BaseBindReq(vehicle.id ?: "", serviceId))

                        dialog.doDismiss()

                    })
                }
            }).setAlign(CustomDialog.ALIGN.BOTTOM).setCancelable(true).show()
        } else {

            // The OK button opens the add-car page with fromGarage set to true; when the user
            // comes back, onResume reloads this screen.
            MessageDialog.build(this)
                .setMessage("您还没有添加任何车辆\n请先添加车辆后再绑车")
                .setOkButton("添加车辆")
                .setCancelButton("取消")
                .setCancelable(true)
                .setOnOkButtonClickListener { baseDialog, v ->
                    ARouter.getInstance().build("/route/car/add_car")
                        .withBoolean("fromGarage",true)
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .navigation(this)
                    baseDialog.doDismiss()
                    true
                }
                .setOnCancelButtonClickListener { baseDialog, v ->
                    baseDialog.doDismiss()
                    true
                }
                .show()
        }
    }


}
