/*
 * Fragment screen that shows the user's current vehicle, its device and service status, and entry
 * points to location, ride data, the help line and tip dialogs. onActivityCreated creates the view
 * model, wires the clicks, registers the LiveData observers and then starts the first user-info
 * and car-list loads. Results arrive in the observers, which cache data in SDataProvider and
 * update the views. EventBus events about user info, binding or the current car re-run the same
 * loads. Picking a car in the popup asks the view model to switch the current car, and that
 * observer then reloads everything.
 */
package com.quick.ui.helper

import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.interfaces.OnMenuItemClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.BottomMenu
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.databinding.FragmentSecretHelperBinding
import com.quick.entity.Vehicle
import com.quick.event.BindStatusChangedEvent
import com.quick.event.CurrentCarChangedEvent
import com.quick.event.RefreshUserInfoEvent
import com.quick.event.UpdateAvatarEvent
import com.quick.event.UserInfoChangedEvent
import com.quick.provider.SDataProvider
import com.quick.ui.base.ErrorDelegate
import com.quick.ui.base.IBaseFragment
import com.quick.ui.base.IBaseFunction
import com.quick.ui.home.CarItemAdapter
import com.quick.ui.main.MainActivity
import com.quick.utils.DateUtil
import com.quick.utils.dialog.CustomTipsDialog
import com.quick.utils.storage.PreferencesUtil
import com.quick.vm.HomeViewModel
import com.fentavel.android.lib.utils.JLogUtil
import com.fentavel.autolayout.utils.AutoUtils
import com.fentavel.autolayout.utils.ScreenUtils

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode


/**
 * Registered with ARouter under this path, so other screens can open it by the path string.
 */
@Route(path = "/route/home/secret_helper")
class SecretHelperFragment : IBaseFragment<HomeViewModel>(), IBaseFunction {

    /**
     * Car-selection popup, built once in initPopUpCar and shown by showCarListPopup only when the
     * adapter holds at least one item.
     */
    private var mPopupWindow: PopupWindow? = null


    /**
     * Adapter behind the popup's list; each successful car-list load replaces its data.
     */
    internal var carItemAdapter: CarItemAdapter? = null


    /**
     * Held so a later load failure can check whether the previous failure dialog is still on
     * screen; being lateinit, it is read only after the isInitialized check.
     */
    lateinit var errorDialog: MessageDialog

    private lateinit var secretHelperModel: SecretHelperModel
    /**
     * Binds a new SecretHelperModel to the layout; setting lifecycleOwner lets LiveData in the
     * binding update views only while this fragment is active.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSecretHelperBinding.inflate(layoutInflater)
        secretHelperModel = SecretHelperModel()
        binding.model = secretHelperModel
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * A user-info change reloads both the user info and the car list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserInfoChangedEvent?) {
        if (event != null) {
            refreshUserInfo()
            onRefresh()
        }
    }

    /**
     * Refetches only the user info; the car list is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshUserInfoEvent?) {
        if (event != null) {
            mViewModel.getUserInfo()
        }
    }


    /**
     * Unlike the other handlers, this runs even for a null event; the log reads the id through a
     * safe call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BindStatusChangedEvent?) {
        JLogUtil.d("车辆绑定状态发生变化=" + event?.id)
        refreshUserInfo()
        onRefresh()
    }

    /**
     * The car-list observer redisplays the current vehicle once this reload returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CurrentCarChangedEvent?) {
        if (event != null) {
            mViewModel.getCarList()
        }
    }

    /**
     * initViewModel must run first because every later step reads mViewModel; initData comes last
     * so the popup adapter exists before any car-list result is handled.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViewModel(HomeViewModel::class.java)
        requireView().findViewById<TextView>(R.id.tvToolbarTitle).text = "特工助手"
        initImmersionBar()
        onClickListener()
        initObserver()
        initData()
        // The bottom spacer is shown only when ScreenUtils reports a full-screen display.
        requireView().findViewById<View>(R.id.bottom_space).visibility =
            if (ScreenUtils.isFullScreen(baseActivity)) View.VISIBLE else View.GONE
    }

    /**
     * Has three outcomes. If the name label still shows the placeholder text and force is false (a
     * tap on the car card), the garage screen opens. A common user with no car goes to add-car.
     * Otherwise the popup drops down below the card, but only if the adapter has items, so an
     * empty list does nothing.
     */
    private fun showCarListPopup(force: Boolean) {
        val tvCar = requireView().findViewById<TextView>(R.id.tv_car_name)
        // The change-car link passes force = true, so it skips the garage redirect even while the
        // placeholder is showing.
        if (tvCar.text.toString() == "请设置车辆信息" && !force) {
            ARouter.getInstance().build("/route/user/garage")
                .withTransition(R.anim.right_in, R.anim.left_out)
                .navigation(context)
        } else {
            if (MainActivity.isNoCarCommonUser()) {
                jumpAddCar()

            } else {
                if (mPopupWindow != null && carItemAdapter != null) {
                    if (carItemAdapter!!.itemCount > 0) {
                        mPopupWindow!!.showAsDropDown(requireView().findViewById<View>(R.id.bgMyCar))
                    }
                }
            }
        }
    }

    /**
     * Opens add-car with fromGarage set to true.
     */
    private fun jumpAddCar() {
        ARouter.getInstance().build("/route/car/add_car")
            .withBoolean("fromGarage", true)
            .withTransition(R.anim.right_in, R.anim.left_out)
            .navigation(baseActivity)
    }

    override fun onClickListener() {

        bindUi(RxUtil.clickNoEnable(requireView().findViewById<ImageView>(R.id.btn_add_car)), Consumer {
            jumpAddCar()
        })

        bindUi(RxUtil.clickNoEnable(requireView().findViewById<View>(R.id.bgMyCar)), Consumer {
            showCarListPopup(false)
        })
        bindUi(RxUtil.clickNoEnable(requireView().findViewById<TextView>(R.id.tvChangeCar)), Consumer {
            showCarListPopup(true)
        })

        // Users without a car get a toast. Location opens only when the current vehicle has a
        // device; otherwise the no-basic-service dialog appears.
        bindUi(RxUtil.click(requireView().findViewById<View>(R.id.btnCarStatus)), Consumer {
            if (MainActivity.isNoCarCommonUser()) {
                ToastUtils.showShort(baseActivity, "Boss，请先添加座驾")
            } else {
                if (SDataProvider.currVehicleHasDevice()) {
                    ARouter.getInstance().build("/route/home/location2")
                        .withTransition(R.anim.right_in, R.anim.left_out).navigation(baseActivity)
                } else {
                    showNoBasicDialog()
                }
            }
        })

        bindUi(RxUtil.click(requireView().findViewById<View>(R.id.btnRideData)), Consumer {
            if (MainActivity.isNoCarCommonUser()) {
                ToastUtils.showShort(baseActivity, "Boss，请先添加座驾")
            } else {
                ARouter.getInstance().build("/route/helper/ride_data")
                    .withTransition(R.anim.right_in, R.anim.left_out).navigation(context)
            }
        })


        // The number comes from preferences under save_key_phone, falling back to the default
        // string. It is shown as a one-item bottom menu, and only index 0 starts the dialer.
        bindUi(RxUtil.click(requireView().findViewById<View>(R.id.btnHelpTel)), Consumer {
            val tel = PreferencesUtil.getString(context, "save_key_phone", "000-00000000")
            BottomMenu.show((baseActivity as AppCompatActivity), arrayOf(tel),
                object : OnMenuItemClickListener {
                    override fun onClick(s: String?, i: Int) {
                        if (i == 0) {
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:" + tel)
                            // Starting the dial activity can throw when no app handles
                            // ACTION_DIAL; the catch turns that into a toast instead of a crash.
                            try {
                                baseActivity.startActivity(intent)
                            } catch (e: java.lang.Exception) {
                                ToastUtils.showLong(context, "抱歉，您的手机不支持拨号")
                            }
                        }
                    }
                })
        })

        // These two buttons only show static tip text from string resources.
        bindUi(RxUtil.click(requireView().findViewById<View>(R.id.btnCarDevice)), Consumer {
            CustomTipsDialog.showTipsDialog(
                baseActivity as AppCompatActivity,
                getString(R.string.tips_helper_device)
            )
        })

        bindUi(RxUtil.click(requireView().findViewById<View>(R.id.btnCarService)), Consumer {
            CustomTipsDialog.showTipsDialog(
                baseActivity as AppCompatActivity,
                getString(R.string.tips_helper_service)
            )
        })

    }



    /**
     * Custom-layout dialog whose Next button just dismisses it; it can also be cancelled by back
     * or an outside tap.
     */
    private fun showNoBasicDialog() {
        CustomDialog.build(
            baseActivity as AppCompatActivity, R.layout.dialog_no_basic_service,
            object : CustomDialog.OnBindView {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val btnNext = v.findViewById<AppCompatButton>(com.quick.qymotor.R.id.btnNext)
                    bindUi(RxUtil.click(btnNext), Consumer {
                        dialog.doDismiss()
                    })
                }
            }).setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(true).show()
    }

    /**
     * The popup and adapter are built before the loads start, because the car-list observer calls
     * carItemAdapter!! when it fills the list.
     */
    override fun initData() {
        initPopUpCar()
        refreshUserInfo()
        onRefresh()
    }

    override fun initObserver() {
        observeCurrentCar()
        observeCarList()
        observeUserInfo()
    }

    /**
     * On success, caches the user, posts UpdateAvatarEvent so avatar views refresh, and rewrites
     * the service text; failures go to errorNoLoading.
     */
    private fun observeUserInfo() {
        mViewModel.userInfoData.observe(this, Observer {
            if (isSuccess(it)) {
                it?.data?.apply {
                    SDataProvider.cacheUserInfo(this)
                    EventBus.getDefault().post(UpdateAvatarEvent())
                    setDataService()
                }
            } else {
                errorNoLoading(it)
            }
        })
    }

    /**
     * The popup is focusable and 740 units wide, scaled by AutoUtils. A click on a list item needs
     * a non-null item and id, or the !! throws.
     */
    private fun initPopUpCar() {
        carItemAdapter = CarItemAdapter()
        val popView = LayoutInflater.from(baseActivity)
            .inflate(R.layout.popup_window_select_car, null, false)
        val carList = popView.findViewById<RecyclerView>(R.id.carList)
        carList.adapter = carItemAdapter
        mPopupWindow =
            PopupWindow(popView, AutoUtils.getPercentWidthSize(740), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mPopupWindow!!.isOutsideTouchable = true
        mPopupWindow!!.isTouchable = true
        mPopupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
            }
        })
        // The chosen car is displayed right away, before the server confirms it. observeCurrentCar
        // then reloads data on success or shows a toast on failure.
        carItemAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val item = carItemAdapter!!.getItem(position)
            setProgressVisible(true)
            mViewModel.setCurrentCar(item?.id!!)
            mPopupWindow!!.dismiss()
            displayCarInfo(item)
        }

    }

    /**
     * On success, hides the add-car art, shows a greeting with the nickname, and caches and lists
     * the entries when they are non-null. It then shows either the no-car state or the cached
     * current vehicle.
     */
    private fun observeCarList() {
        mViewModel.carListLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                requireView().findViewById<ImageView>(R.id.bg_add_car).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.btn_add_car).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvHelperTips).text =
                    "HI，【${SDataProvider.checkNickName()}】\n你已经完成了身份认证\n" +
                        "接下来便可以体验\n摩托小E\u00a0为你提供的智能骑行服务了！"

                it?.data?.entries?.let { it1 ->
                    SDataProvider.cacheVehicleList(it1)
                    carItemAdapter!!.setNewData(it1)
                }
                if (MainActivity.isNoCarCommonUser()) {
                    initNoCarData()
                } else {
                    displayCarInfo(SDataProvider.getCurrVehicle())
                }
            } else {
                // Failures with a null or empty message are ignored. Otherwise a toast appears,
                // the name label loses its icons, and, unless ErrorDelegate.authFail reports an
                // auth failure, progress stops and a dialog offers to call the help number.
                if (it != null && !TextUtils.isEmpty(it.message)) {
                    ToastUtils.showShort(baseActivity, "加载失败，请检查网络或稍后再试")
                    requireView().findViewById<TextView>(R.id.tv_car_name).setCompoundDrawables(null, null, null, null)
                    if (!ErrorDelegate.authFail(baseActivity, it)) {
                        setProgressVisible(false)
                        val tel = PreferencesUtil.getString(
                            baseActivity,
                            "save_key_phone",
                            "000-00000000"
                        )
                        // 已有弹窗显示时不再重复弹出
                        if (!::errorDialog.isInitialized || !errorDialog.isShow) {
                            errorDialog = MessageDialog.build(baseActivity as AppCompatActivity)
                            errorDialog.setTitle("车辆位置获取失败")
                                .setMessage("请检查网络或设备是否安装正确后刷新或拨打小E客服电话$tel" + "获取帮助")
                                .setOkButton("拨打电话")
                                .setCancelButton("取消")
                                .setCancelable(false)
                                .setOnOkButtonClickListener(object : OnDialogButtonClickListener {
                                    override fun onClick(
                                        baseDialog: BaseDialog,
                                        v: View
                                    ): Boolean {
                                        baseDialog.doDismiss()
                                        callServiceNumber(baseActivity)
                                        return true
                                    }
                                })
                                .setOnCancelButtonClickListener(object : OnDialogButtonClickListener {
                                    override fun onClick(
                                        baseDialog: BaseDialog,
                                        v: View
                                    ): Boolean {
                                        baseDialog.doDismiss()
                                        return true
                                    }
                                }).show()
                        }
                    } else {
                        setProgressVisible(false)
                    }
                }
            }
        })
    }

    /**
     * Resets the card to the add-car state and replaces both status lines with the add-a-car
     * prompt, including any service text written earlier.
     */
    internal fun initNoCarData() {
        requireView().findViewById<TextView>(R.id.tv_car_name).text = "新增车辆"
        requireView().findViewById<ImageView>(R.id.bg_add_car).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.btn_add_car).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvHelperTips).text =
            "Hi，神秘车手！\n你目前暂无座驾，\n请新增你的座驾以便执\n" +
                "行任务！"
        requireView().findViewById<TextView>(R.id.tvDeviceStatus).text = "Boss，请先添加座驾"
        requireView().findViewById<TextView>(R.id.tvServiceStatus).text = "Boss，请先添加座驾"
    }


    /**
     * A null vehicle leaves the views unchanged. If the device number is null or empty, the
     * install prompt is shown. Otherwise only connected.state == true shows "working"; false, or a
     * null condition or connection, shows "offline". For example, a device number with condition =
     * null gives offline.
     */
    internal fun displayCarInfo(v: Vehicle?) {
        if (v != null) {
            requireView().findViewById<TextView>(R.id.tv_car_name).text = v.helperCarName
            if (TextUtils.isEmpty(v.device?.number)) {
                requireView().findViewById<TextView>(R.id.tvDeviceStatus).text = "请安装车联网智能设备"
            } else {
                val condition = v.condition
                when {
                    condition?.connected?.state == true -> {
                        requireView().findViewById<TextView>(R.id.tvDeviceStatus).text = "设备正常工作"
                    }
                    else -> {
                        requireView().findViewById<TextView>(R.id.tvDeviceStatus).text = "设备离线"
                    }
                }

            }


        }
    }

    /**
     * A successful switch turns progress on and reloads user info and the car list so the views
     * follow the new car; a failure shows errorToast.
     */
    private fun observeCurrentCar() {
        mViewModel.currentCarLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                setProgressVisible(true)
                refreshUserInfo()
                onRefresh()
                ToastUtils.showShort(baseActivity, "当前车辆切换成功")

            } else {

                errorToast(it)
            }
        })
    }

    private fun refreshUserInfo() {
        mViewModel.getUserInfo()
    }

    /**
     * The service text is written at once from MainActivity's current state, without waiting for
     * the car-list request.
     */
    private fun onRefresh() {
        mViewModel.getCarList()
        setDataService()
    }

    /**
     * While parkServiceStatus is true, shows the end time formatted by DateUtil.chineseDateFormat;
     * otherwise shows the no-active-service text.
     */
    private fun setDataService() {

        if (MainActivity.parkServiceStatus)
            requireView().findViewById<TextView>(R.id.tvServiceStatus).text =
                "服务期至" + DateUtil.chineseDateFormat(MainActivity.parkServiceEndTime)
        else {
            requireView().findViewById<TextView>(R.id.tvServiceStatus).text = "暂无生效中的摩小凯"
        }

    }

    /**
     * Releases the ImmersionBar instance tied to this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    override fun initImmersionBar() {
        // Passing false keeps the status-bar text light.
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }


    override fun useEventBus(): Boolean {
        return true
    }


}
