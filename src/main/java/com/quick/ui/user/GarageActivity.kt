/*
 * Shows the user's vehicles as swipeable pages in a ViewPager, with a detail panel below for the
 * vehicle on the selected page. Each onResume asks the view model for the car list. The list
 * observer caches it and calls onCarList, which rebuilds the pages, chooses a page and calls
 * bindData; bindData fills the detail rows and requests a safety index, whose observer draws the
 * gauge on the matching page. Edits open other routed screens, or the date dialog and
 * updateCarInfo, and a successful update reloads the list. views, vehicles, currentPos and
 * currentVehicle are shared by all these steps, and EventBus events steer the selection through
 * tempCarId.
 */
package com.quick.ui.user

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatButton
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.vo.Resource

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.app.getDefaultShowString
import com.quick.databinding.ActivityGarageV3Binding
import com.quick.databinding.ItemGarageCarV3Binding
import com.quick.entity.CarSafetyIndex
import com.quick.entity.DeviceBean
import com.quick.entity.PageEntity
import com.quick.entity.Vehicle
import com.quick.event.CarPreviewChangedEvent
import com.quick.event.CurrentCarChangedEvent
import com.quick.event.RefreshCarListEvent
import com.quick.event.RefreshUserInfoEvent
import com.quick.provider.CarPreviewProvider
import com.quick.provider.SDataProvider
import com.quick.ui.base.TimeLineDatePickDialog
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.utils.AlertUtil
import com.quick.utils.DateUtil
import com.quick.utils.storage.SharedPreferenceManager
import com.quick.utils.view.BaseViewPagerAdapter
import com.quick.widget.WaterRippleView
import com.fentavel.android.lib.widget.ScaleAbleTextView
import com.fentavel.autolayout.AutoConstraintLayout
import com.fentavel.autolayout.AutoLinearLayout

import io.reactivex.functions.Consumer

import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 功能：车库
 */
@Route(path = "/route/user/garage")
class GarageActivity : IBaseActivity<GarageActivityViewModel>(), IBaseFunction {
    /**
     * One inflated page per vehicle, at the same index as in vehicles. The adapter is built on
     * this same list object, so onCarList clears and refills it and then notifies the adapter.
     */
    private val views: ArrayList<View> = arrayListOf()
    /**
     * Backing list for the pages. onPageSelected and the safety index observer look vehicles up in
     * it by page index.
     */
    private val vehicles: ArrayList<Vehicle> = arrayListOf()
    /**
     * Stays -1 until the first list arrives. onCarList uses -1 to mean there is no previous page
     * to keep.
     */
    private var currentPos = -1
    private lateinit var adapter: BaseViewPagerAdapter
    private lateinit var binding: ActivityGarageV3Binding
    private var currentVehicle: Vehicle? = null
    /**
     * 0 means no date has been picked in this activity yet. After a pick, every later date dialog
     * opens at this time instead of a vehicle's register_at, whichever vehicle is shown.
     */
    private var fromTime: Long = 0
    /**
     * Raw, unmasked number of the shown vehicle's device, or "" when it has none. It is assigned
     * in bindData and read by jumpToAddEdit.
     */
    lateinit var deviceNumber: String

    /**
     * Filled from the KEY_ID route extra and overwritten by RefreshCarListEvent. When it is not
     * empty, indexPage moves the pager to the vehicle with this id.
     */
    @JvmField
    @Autowired(name = "KEY_ID")
    var tempCarId = ""

    /**
     * The content view must be set before onClickListener, because that method looks views up by
     * id. initViewModel must run before initObserver. initViewPager creates the adapter that
     * onCarList later notifies.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGarageV3Binding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        setContentView(binding.root)
        initViewModel(GarageActivityViewModel::class.java)
        mToolbar?.setTitle("车库")
        onClickListener()
        initObserver()
        initData()
        initViewPager()
        setProgressVisible(true)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Each row that edits a field acts only once currentVehicle is set. It passes the text now
     * shown in that row as the starting value, plus the vehicle id.
     */
    override fun onClickListener() {
        val tvAddCar = findViewById<View>(R.id.tv_addCar) as TextView
        tvAddCar.visibility = View.VISIBLE
        // Adding a car can start from the toolbar text or from the button in the empty state.
        bindUi(RxUtil.clickNoEnable(findViewById<View>(R.id.tv_addCar) as TextView), Consumer { addCar() })
        bindUi(RxUtil.clickNoEnable(findViewById<View>(R.id.btn_add) as AppCompatButton), Consumer { addCar() })
        // Passes the vehicle's list of bound devices and the masked number shown in the row.
        bindUi(RxUtil.clickNoEnable(findViewById<View>(R.id.rel_device) as AutoLinearLayout), Consumer {
            if (currentVehicle != null) {
                jumpToAddEdit(currentVehicle!!.bindDeviceList,
                        (findViewById<View>(R.id.tv_device) as TextView).text.toString(),
                        currentVehicle!!.id!!)
            }
        })
        // 更换车型预览
        bindUi(RxUtil.click(findViewById<View>(R.id.rel_car_preview) as AutoLinearLayout),
                Consumer {
                    launchActivity("/route/user/changeCarPreview")
                })
        // 设为默认车
        bindUi(RxUtil.clickNoEnable(findViewById<View>(R.id.btn_change) as Button), Consumer {
            // The result arrives in the currentCarData observer.
            if (currentVehicle != null) {
                setProgressVisible(true)
                mViewModel.changeCurrent(currentVehicle!!.id!!)
            }
        })
        // 解绑车辆
        bindUi(RxUtil.clickNoEnable(findViewById<View>(R.id.tv_unbind) as ScaleAbleTextView),
                Consumer { unbindCar() })
        // 车辆名称
        bindUi(RxUtil.clickNoEnable(findViewById<View>(R.id.rel_name) as AutoLinearLayout),
                Consumer {
                    if (currentVehicle != null) {
                        jumpToEdit(R.string.car_name, 1,
                                (findViewById<View>(R.id.tv_name) as TextView).text.toString(),
                                currentVehicle!!.id!!)
                    }
                })
        // 车牌号
        bindUi(RxUtil.clickNoEnable(findViewById<View>(R.id.rel_car_number) as AutoLinearLayout),
                Consumer {
                    if (currentVehicle != null) {
                        jumpToEdit(R.string.car_number, 2,
                                (findViewById<View>(R.id.tv_car_number) as TextView).text.toString(), currentVehicle!!.id!!)
                    }
                })
        // 车辆颜色
        bindUi(RxUtil.clickNoEnable(findViewById<View>(R.id.rel_color) as AutoLinearLayout),
                Consumer {
                    if (currentVehicle != null) {
                        jumpToEdit(R.string.car_color, 4,
                                (findViewById<View>(R.id.tv_color) as TextView).text.toString(),
                                currentVehicle!!.id!!)
                    }
                })
        // 发动机号
        bindUi(RxUtil.clickNoEnable(findViewById<View>(R.id.rel_engine_number) as AutoLinearLayout),
                Consumer {
                    if (currentVehicle != null) {
                        jumpToEdit(R.string.engine_number, 3,
                                (findViewById<View>(R.id.tv_engine_number) as TextView).text.toString(),
                                currentVehicle!!.id!!)
                    }
                })
        // 品牌车型
        bindUi(RxUtil.clickNoEnable(findViewById<View>(R.id.rel_brand) as AutoLinearLayout),
                Consumer {
                    selectBrand()
                })
        // Opens the registration date picker for the shown vehicle.
        bindUi(RxUtil.clickNoEnable(findViewById<View>(R.id.relCarRegisterDate) as AutoLinearLayout),
                Consumer {
                    selectTime()
                })
    }

    override fun initObserver() {
        mViewModel.carListData.observe(this, Observer { res: Resource<PageEntity<Vehicle>>? ->
            if (isSuccess(res)) {
                // A null or empty entries list stores an empty list. The cache is therefore
                // replaced on every successful load, while onCarList still receives the value as
                // it came.
                val vehicles = res?.data?.entries
                if (vehicles != null && vehicles.isNotEmpty()) {
                    SharedPreferenceManager.instance.carListStorage.store(vehicles)
                } else {
                    SharedPreferenceManager.instance.carListStorage.store(ArrayList())
                }
                onCarList(vehicles)
            } else {
                errorNoLoading(res)
            }
        })
        // After a field update succeeds, the list is reloaded so the pages and details show the
        // server's data.
        mViewModel.updateCarData.observe(this, Observer { res: Resource<Any>? ->
            if (isSuccess(res)) {
                AlertUtil.showShortToast(this, "修改成功")
                mViewModel.getCarList()
            } else {
                errorNoLoading(res)
            }
        })
        // After the default car is switched, other screens are told to refresh. The list is then
        // reloaded so the current flags, btn_change and tagCurrent reflect the new default.
        mViewModel.currentCarData.observe(this, Observer { res: Resource<Any>? ->
            if (isSuccess(res)) {
                AlertUtil.showShortToast(this, "切换成功")
                EventBus.getDefault().post(RefreshUserInfoEvent())
                EventBus.getDefault().post(CurrentCarChangedEvent())
                mViewModel.getCarList()
            } else {
                errorNoLoading(res)
            }
        })
        // The score fills the page of the car it was asked for.
        mViewModel.safetyIndexLiveData.observe(this, Observer { res: Resource<CarSafetyIndex>? ->
            val pos = vehicles.indexOfFirst { it.id == res?.data?.vehicle_id }
            if (isSuccess(res, false) && pos >= 0) setViewContent(pos, res!!.data!!.total_points.toFloat())
        })
    }

    /**
     * Applies the tempCarId selection again against the list that is already loaded.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        indexPage()
    }

    /**
     * The score is read on a 0–100 scale. For example, 85.6 shows "85", because toInt truncates,
     * and sets the ripple depth to 0.856. The item ids come from com.quick.qymotor.R.
     */
    private fun setViewContent(pos: Int, result: Float) {
        val itemView = views[pos]
        val waterRV = itemView.findViewById<WaterRippleView>(com.quick.qymotor.R.id.waterRV)
        val textView = itemView.findViewById<TextView>(com.quick.qymotor.R.id.tv_number)
        textView.text = result.toInt().toString()
        waterRV.setDepthRate(result / 100)
        waterRV.startRefresh()
    }

    /**
     * Reloads every time the screen returns to the front, so changes made on the routed edit
     * screens show up on return.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getCarList()
    }

    override fun initData() {}
    /**
     * Any error is shown in a dialog, and confirming it closes this screen.
     */
    override fun error(s: String?) {
        setProgressVisible(false)
        MessageDialog.show(this, "提示", s, "确定")
                .setOnOkButtonClickListener { baseDialog, v ->
                    finish()
                    false
                }
    }

    /**
     * offscreenPageLimit 2 keeps two pages alive on each side. clipChildren false lets
     * neighbouring pages draw outside the pager's bounds.
     */
    private fun initViewPager() {
        adapter = BaseViewPagerAdapter(views)
        val viewpager = findViewById<View>(R.id.viewpager) as ViewPager
        viewpager.adapter = adapter
        (findViewById<View>(R.id.viewpager) as ViewPager).offscreenPageLimit = 2
        (findViewById<View>(R.id.viewpager) as ViewPager).clipChildren = false
        (findViewById<View>(R.id.viewpager) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Swiping changes currentVehicle but not currentPos. onCarList finds the page again
            // through currentVehicle's id.
            override fun onPageSelected(position: Int) {
                currentVehicle = vehicles[position]
                bindData(currentVehicle)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * A null vehicle clears every row and hides btn_change, tv_unbind and tagCurrent. Every caller
     * passes currentVehicle. A non-null vehicle also starts a safety index request and stores the
     * vehicle in CarPreviewProvider's static fields for the change-preview screen.
     */
    @SuppressLint("SetTextI18n")
    private fun bindData(vehicle: Vehicle?) {
        if (vehicle != null) {
            mViewModel.getSafetyIndex(vehicle.id!!)
            (findViewById<View>(R.id.tv_name) as TextView)
                    .text = Html.fromHtml(getDefaultShowString(vehicle.nickname, "神秘车型"))
            CarPreviewProvider.sTempType = -1
            CarPreviewProvider.sVehicle = vehicle
            // A previewType below 1 counts as not chosen and shows the grey placeholder.
            if (vehicle.previewType < 1) {
                (findViewById<View>(R.id.tv_car_preview) as TextView)
                        .text = Html.fromHtml("<font color=\"#929292\">待添加</font>")
            } else {
                (findViewById<View>(R.id.tv_car_preview) as TextView)
                        .text = CarPreviewProvider.getNameByType(vehicle.previewType)
            }
            // The brand row needs both the model and its brand. Otherwise it shows the
            // placeholder.
            if (vehicle.model != null && vehicle.model!!.brand != null) {
                (findViewById<View>(R.id.tv_brand) as TextView)
                        .text = vehicle.model!!.brand!!.name + " " + vehicle.model!!.name
            } else {
                (findViewById<View>(R.id.tv_brand) as TextView)
                        .text = Html.fromHtml("<font color=\"#929292\">待添加</font>")
            }
            // 设备号
            val carDevice = vehicle.device
            // The raw number is kept for jumpToAddEdit, and only the masked form from getDevNum is
            // displayed.
            val number = carDevice?.number
            deviceNumber = number ?: ""
            (findViewById<View>(R.id.tv_device) as TextView).text = Html.fromHtml(getDefaultShowString(getDevNum(number),
                    "<font color=\"#929292\">待添加</font>"))
            (findViewById<View>(R.id.tv_car_number) as TextView)
                    .text = Html.fromHtml(getDefaultShowString(vehicle.license_plate_number,
                    "<font color=\"#929292\">待添加</font>"))
            (findViewById<View>(R.id.tv_car_vin) as TextView).text = vehicle.vin
            (findViewById<View>(R.id.tv_engine_number) as TextView)
                    .text = Html.fromHtml(getDefaultShowString(vehicle.engine_number, "<font color=\"#929292\">待添加</font>"))
            (findViewById<View>(R.id.tv_color) as TextView)
                    .text = Html.fromHtml(getDefaultShowString(vehicle.color, "<font color=\"#929292\">待添加</font>"))
            (findViewById<View>(R.id.carRegisterDate) as TextView)
                    .text = if (vehicle.register_at != 0L) DateUtil.formatDate(vehicle.register_at, "yyyy-MM-dd") else
                Html.fromHtml("<font color=\"#929292\">待添加</font>")
            (findViewById<View>(R.id.btn_change) as Button)
                    .visibility = if (!vehicle.current) View.VISIBLE else View.GONE
            (findViewById<View>(R.id.tagCurrent) as ImageView)
                    .visibility = if (currentVehicle!!.current) View.VISIBLE else View.GONE
        } else {
            (findViewById<View>(R.id.tv_name) as TextView).text = ""
            (findViewById<View>(R.id.tv_brand) as TextView).text = ""
            (findViewById<View>(R.id.tv_car_number) as TextView).text = ""
            (findViewById<View>(R.id.tv_car_vin) as TextView).text = ""
            (findViewById<View>(R.id.tv_engine_number) as TextView).text = ""
            (findViewById<View>(R.id.tv_color) as TextView).text = ""
            (findViewById<View>(R.id.carRegisterDate) as TextView).text = ""
            (findViewById<View>(R.id.tv_device) as TextView).text = ""
            (findViewById<View>(R.id.btn_change) as Button).visibility = View.GONE
            (findViewById<View>(R.id.tv_unbind) as ScaleAbleTextView).visibility = View.GONE
            (findViewById<View>(R.id.tagCurrent) as ImageView).visibility = View.GONE
        }
    }

    /**
     * type tells the edit screen which field it edits. The callers pass 1 for name, 2 for plate
     * number, 3 for engine number and 4 for color.
     */
    private fun jumpToEdit(titleRes: Int, type: Int, value: String, id: String) {
        // Opens the generic field editor with a localized title, the field type, the current text
        // and the vehicle id, using a slide transition.
        ARouter.getInstance()
                .build("/route/user/update_car_info")
                .withString("title", getString(titleRes))
                .withInt("type", type)
                .withString("value", value)
                .withString("id", id)
                .withTransition(R.anim.right_in, R.anim.left_out)
                .navigation(this)
    }

    /**
     * Builds the text of bound devices for the device screen: a header line, then the current
     * device masked and tagged, then each other bound device masked, one per line. For example,
     * current "ABCDEFGH" with the list [ABCDEFGH, 12345678] gives the header, "ABCD****FGH" plus
     * the tag, then "1234****678". A null list sends an empty string.
     */
    private fun jumpToAddEdit(bindDeviceList: List<DeviceBean>?, number: String, id: String) {
        val bindDeviceSb = StringBuffer()
        if (bindDeviceList != null) {
            bindDeviceSb.append("已绑设备号：\n")
            if (!TextUtils.isEmpty(deviceNumber)) {
                bindDeviceSb.append(getDevNum(deviceNumber) + "(当前设备)")
                bindDeviceSb.append("\n")
            }
            for (deviceBean in bindDeviceList) {
                // Raw numbers are compared so that the current device is not listed twice.
                if (deviceNumber != deviceBean.number) {
                    bindDeviceSb.append(getDevNum(deviceBean.number))
                    bindDeviceSb.append("\n")
                }
            }
        }
        ARouter.getInstance()
                .build("/route/add/device_number")
                .withString("bindDevice", bindDeviceSb.toString())
                .withString("value", number)
                .withString("KEY_ID", id)
                .withTransition(R.anim.right_in, R.anim.left_out)
                .navigation(this)
    }

    /**
     * Masks a device number. When it is longer than 4 characters, the result is the first 4, then
     * "****", then the last 3; "860123456789" becomes "8601****789", and "ABCDE" becomes
     * "ABCD****CDE". Up to 4 characters are returned unchanged, and null gives "".
     */
    private fun getDevNum(deviceNo: String?): String {
        val deviceNumberSb = StringBuilder()
        var deviceNumber = ""
        if (deviceNo != null) {
            if (deviceNo.length > 4) {
                deviceNumber = deviceNo.substring(0, 4)
                deviceNumberSb.append(deviceNumber)
                deviceNumberSb.append("****")
                deviceNumber = deviceNo.substring(deviceNo.length - 3, deviceNo.length)
                deviceNumberSb.append(deviceNumber)
            } else {
                deviceNumberSb.append(deviceNo)
            }
        }
        return deviceNumberSb.toString()
    }

    /**
     * Does nothing until a vehicle is shown.
     */
    private fun selectTime() {
        if (currentVehicle != null) {
            showDateDialog(currentVehicle!!)
        }
    }

    /**
     * Before any pick, the dialog starts at the vehicle's register_at, or at now if that is 0. The
     * time is cut to midnight by formatting it as yyyy-MM-dd and parsing it back with " 00:00".
     * Once a date is picked, fromTime is used instead.
     */
    private fun showDateDialog(vehicle: Vehicle) {
        val pickDialog: TimeLineDatePickDialog
        if (fromTime == 0L) {
            val today = DateUtil.formatDate(
                    if (vehicle.register_at > 0) vehicle.register_at
                    else System.currentTimeMillis(), "yyyy-MM-dd")
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = DateUtil.dateToTimeStamp("$today 00:00", "yyyy-MM-dd HH:mm")
            pickDialog = TimeLineDatePickDialog(this, calendar)
        } else {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = fromTime
            pickDialog = TimeLineDatePickDialog(this, calendar)
        }
        pickDialog.setOnDateTimeSetListener(object : TimeLineDatePickDialog.OnDateTimeSetListener {
            // The row shows the new date at once. register_at is then sent as the decimal
            // millisecond timestamp, and a successful save reloads the list.
            override fun onDateTimeSet(timeStamp: Long) {
                fromTime = timeStamp
                (findViewById<View>(R.id.carRegisterDate) as TextView)
                        .text = DateUtil.formatDate(fromTime, "yyyy-MM-dd")
                val data = UpdateCarData()
                data.carId = vehicle.id!!
                (data.data as MutableMap<String, String>)["register_at"] = timeStamp.toString() + ""
                mViewModel.updateCarInfo(data)
            }
        })
        // init() returns the dialog that the buttons dismiss. Cancel and close always dismiss it;
        // the confirm button dismisses it only when positive() returns true.
        val pickDialogInit = pickDialog.init()
        pickDialogInit.setCanceledOnTouchOutside(true)
        pickDialog.getBtnCancel().setOnClickListener { pickDialogInit.dismiss() }
        pickDialog.getBtnSure().setOnClickListener { if (pickDialog.positive()) pickDialogInit.dismiss() }
        pickDialog.getBtnClose().setOnClickListener { pickDialogInit.dismiss() }
        val window = pickDialogInit.window
        // An empty BitmapDrawable replaces the window background, so no default dialog background
        // is drawn.
        window?.setBackgroundDrawable(BitmapDrawable())
    }


    /**
     * 通知刷新车辆列表
     *
     *
     * [RefreshCarListEvent]
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshCarListEvent?) {
        // Only remembers the id. The page changes at the next indexPage call, which happens after
        // the next list load or a new intent.
        if (event != null) {
            tempCarId = event.carId
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCarPreviewChangedEvent(event: CarPreviewChangedEvent) {
        // Preview changes made from the add-car flow are ignored here. Otherwise the type is
        // written into the local vehicle and the detail rows are rebound without a reload. The
        // page image is refreshed only at the next onCarList.
        if (!event.fromAdd) {
            currentVehicle?.previewType = event.type
            bindData(currentVehicle)
        }
    }

    /**
     * Rebuilds every page from the new list, then chooses and binds the selected vehicle, or
     * switches to the empty state when there are no vehicles.
     */
    private fun onCarList(vehicles: List<Vehicle>?) {
        views.clear()
        this.vehicles.clear()
        if (vehicles != null && vehicles.isNotEmpty()) {
            this.vehicles.addAll(vehicles)
            for (i in this.vehicles.indices) {
                val vehicle = this.vehicles[i]
                val binding = ItemGarageCarV3Binding.inflate(layoutInflater)
                binding.vehicle = vehicle
                binding.lifecycleOwner = this
                // Each page shows the preview picture for its previewType. Tapping its gauge area
                // opens the safety index screen.
                binding.ivBrand.setImageResource(SDataProvider.getPreviewPicByType(vehicle.previewType))
                val rlWaterRV = binding.rlWaterRv
                rlWaterRV.setOnClickListener {
                    ARouter.getInstance()
                            .build("/route/home/safety_index")
                            .withTransition(R.anim.right_in, R.anim.left_out)
                            .navigation(rlWaterRV.context)
                }
                views.add(binding.root)
            }
            // Called only after views has been refilled, since the adapter reads that same list.
            adapter.notifyDataSetChanged()
            // On the first load, the vehicle flagged current is chosen. Later loads keep the
            // previously shown vehicle by id, falling back to the flagged one if it is gone. For
            // example, if the list was [A,B,C] with B shown and A is deleted, the new list [B,C]
            // gives pos 0.
            var pos = -1
            pos = if (-1 != currentPos) {
                var find: Boolean
                find = false
                var i = 0
                for (vehicle in vehicles) {
                    if (vehicle.id == currentVehicle!!.id) {
                        find = true
                        pos = i
                        break
                    }
                    i++
                }
                if (!find) {
                    pos = getCurrentCarPos()
                }
                pos
            } else {
                getCurrentCarPos()
            }
            currentPos = pos
            // Jumps without animation. bindData is called directly so the details reflect the
            // refreshed vehicle even when the index is unchanged.
            currentVehicle = vehicles[currentPos]
            (findViewById<View>(R.id.viewpager) as ViewPager)
                    .setCurrentItem(currentPos, false)
            bindData(currentVehicle)
            (findViewById<View>(R.id.rl_car) as AutoConstraintLayout).visibility = View.VISIBLE
            (findViewById<View>(R.id.ll_noCar) as AutoConstraintLayout).visibility = View.GONE
            (findViewById<View>(R.id.tv_unbind) as ScaleAbleTextView).visibility = View.VISIBLE
        } else {
            (findViewById<View>(R.id.rl_car) as AutoConstraintLayout).visibility = View.GONE
            (findViewById<View>(R.id.ll_noCar) as AutoConstraintLayout).visibility = View.VISIBLE
            (findViewById<View>(R.id.tv_unbind) as ScaleAbleTextView).visibility = View.GONE
        }
        // A pending tempCarId can still override the page chosen above.
        indexPage()
    }

    /**
     * Returns the first vehicle flagged current, or 0 when none is flagged. It is only called with
     * a non-empty list.
     */
    private fun getCurrentCarPos(): Int {
        var pos = -1
        for ((i, vehicle) in vehicles.withIndex()) {
            if (vehicle.current) {
                pos = i
                break
            }
        }
        if (pos == -1) {
            pos = 0
        }
        return pos
    }

    /**
     * With tempCarId set, currentPos becomes the index of the last vehicle whose id matches; with
     * no match it stays as it was. The pager then scrolls there with animation.
     */
    private fun indexPage() {
        var i = 0
        if (!TextUtils.isEmpty(tempCarId)) {
            for (vehicle in vehicles) {
                if (vehicle.id == tempCarId) {
                    currentPos = i
                }
                i++
            }
        }
        (findViewById<View>(R.id.viewpager) as ViewPager)
                .setCurrentItem(currentPos)
    }

    /**
     * Opens brand selection for the shown vehicle's id.
     */
    private fun selectBrand() {
        if (currentVehicle != null) {
            ARouter.getInstance()
                    .build("/route/car/select_brand")
                    .withString("id", currentVehicle!!.id)
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(this)
        }
    }

    /**
     * The fromGarage flag tells the add-car screen it was opened from here.
     */
    private fun addCar() {
        ARouter.getInstance()
                .build("/route/car/add_car")
                .withBoolean("fromGarage", true)
                .withTransition(R.anim.right_in, R.anim.left_out)
                .navigation(this)
    }

    /**
     * Opens the delete screen with the shown vehicle's id. The list is reloaded on return through
     * onResume.
     */
    private fun unbindCar() {
        if (currentVehicle != null) {
            ARouter.getInstance()
                    .build("/route/car/delete_car")
                    .withString("id", currentVehicle!!.id)
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(this)
        }
    }
}
