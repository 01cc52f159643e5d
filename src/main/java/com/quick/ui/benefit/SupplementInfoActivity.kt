/*
 * Collects supplementary documents and details for one service (six photos, a vehicle,
 * registration date, plate, owner name, ID number and phone) and sends them to the view model as
 * an AddInfoSaveReq. onCreate wires click handlers and LiveData observers, then loads the car
 * list; the first successful list triggers the saved-info query, which fills the form and req. A
 * photo flows from takePhoto or pickImageFromAlbum into onActivityResult, is previewed, compressed
 * and uploaded, and the upload observer stores the returned filename in req by the view model's
 * current type. License and ID-front uploads then run OCR, whose results fill text fields. Save
 * sends req unchecked; submit first copies the typed fields into req and must pass submitCheck.
 */
package com.quick.ui.benefit

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.app.toColor
import com.quick.entity.AddInfoSaveReq
import com.quick.entity.Vehicle
import com.quick.event.RefreshSupplyEvent
import com.quick.ui.base.BundleAction
import com.quick.ui.base.IBaseActivity
import com.quick.utils.DateUtil
import com.quick.utils.FileUtils
import com.quick.utils.loadFileImg
import com.quick.utils.loadNetImg
import com.tbruyelle.rxpermissions2.RxPermissions
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import java.io.File
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_supplement_info.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The service id is read from the intent extras under KEY_ID, and the same key carries it on to
 * the success screen.
 */
@Route(path = "/route/benefit/supplement_info")
class SupplementInfoActivity : IBaseActivity<MineServiceViewModel>(), BundleAction {
    /**
     * Service id from the extras, or "" when absent; it seeds req, is passed to addInfoQuery and
     * is forwarded on a successful submit.
     */
    private var serviceId = ""
    /**
     * Built once by initTimePicker in onCreate; the date field's click handler assumes it is
     * already set.
     */
    lateinit var timePicker: TimePickerView
    /**
     * Lazy, so RxPermissions is only created on the first permission request, after the activity
     * exists.
     */
    private val rxPermissions by lazy { RxPermissions(this) }
    /**
     * All three are requested before taking a photo; album picking asks only for the two storage
     * permissions.
     */
    private val permissions = arrayOf(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     * Per-slot photo Uris, set by takePhoto, by an album result or by the restore in onCreate;
     * onActivityResult reads them, so each must be set before its camera result arrives.
     */
    private lateinit var driveUri: Uri
    private lateinit var idUri: Uri
    private lateinit var idBackUri: Uri
    private lateinit var invoiceUri: Uri
    private lateinit var carUri: Uri
    private lateinit var deviceUri: Uri
    /**
     * Single request body created in onCreate and changed by uploads, the saved-info query, the
     * car dialog and setReqContent; save and submit both send this instance.
     */
    lateinit var req: AddInfoSaveReq
    /**
     * Vehicles from the last successful car-list load, empty until then; read by the car dialog,
     * getCarNameByVin and the first-car fallback in the query observer.
     */
    private var carList: List<Vehicle> = arrayListOf()

    /**
     * Any non-null RefreshSupplyEvent reloads the car list; once isFirst is false the reload only
     * replaces carList and does not query saved info again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshSupplyEvent?) {
        event ?: return
        mViewModel.getServiceCarList()
    }

    /**
     * Saves each photo Uri that has been set, so a camera result delivered after recreation can
     * still locate its file; unset ones are skipped because reading an uninitialized lateinit
     * throws.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::driveUri.isInitialized) outState.putParcelable("driveUri", driveUri)
        if (::idUri.isInitialized) outState.putParcelable("idUri", idUri)
        if (::idBackUri.isInitialized) outState.putParcelable("idBackUri", idBackUri)
        if (::invoiceUri.isInitialized) outState.putParcelable("invoiceUri", invoiceUri)
        if (::carUri.isInitialized) outState.putParcelable("carUri", carUri)
        if (::deviceUri.isInitialized) outState.putParcelable("deviceUri", deviceUri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before anything can read them; a missing key leaves the property uninitialized,
        // as on a fresh start.
        savedInstanceState?.getParcelable<Uri>("driveUri")?.let { driveUri = it }
        savedInstanceState?.getParcelable<Uri>("idUri")?.let { idUri = it }
        savedInstanceState?.getParcelable<Uri>("idBackUri")?.let { idBackUri = it }
        savedInstanceState?.getParcelable<Uri>("invoiceUri")?.let { invoiceUri = it }
        savedInstanceState?.getParcelable<Uri>("carUri")?.let { carUri = it }
        savedInstanceState?.getParcelable<Uri>("deviceUri")?.let { deviceUri = it }
        setContentView(R.layout.activity_supplement_info)
        initViewModel(MineServiceViewModel::class.java)
        // Registration paired with the unregister in onDestroy; it lets onEvent receive refresh
        // events while the screen exists.
        EventBus.getDefault().register(this)
        mToolbar?.title = "补充资料"
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()

        // A missing id becomes "", so req and the later query receive an empty string rather than
        // null.
        serviceId = this.getString("KEY_ID") ?: ""
        req = AddInfoSaveReq(serviceId)
        // Must run before the date field can be clicked, because timePicker is lateinit and the
        // click handler shows it directly.
        initTimePicker()

        //TYPE_DRIVE_CAMERA 行驶证
        bindUi(RxUtil.click(layoutDrive)) {
            // Only the license and the two ID-card buttons record currentType; the car and device
            // buttons just start the camera. The order against takePhoto does not matter, since
            // the camera result arrives later.
            mViewModel.updateCurrentType(TYPE_DRIVE_CAMERA)
            takePhoto(TYPE_DRIVE_CAMERA)
        }
        //TYPE_ID_CAMERA 车主身份证
        bindUi(RxUtil.click(layoutId)) {
            takePhoto(TYPE_ID_CAMERA)
            mViewModel.updateCurrentType(TYPE_ID_CAMERA)
        }
        //TYPE_ID_BACK_CAMERA 车主身份证背面
        bindUi(RxUtil.click(layoutIdCardBackImg)) {
            takePhoto(TYPE_ID_BACK_CAMERA)
            mViewModel.updateCurrentType(TYPE_ID_BACK_CAMERA)
        }
        //TYPE_INVOICE_CAMERA  购车发票
        bindUi(RxUtil.click(layoutInvoiceImg)) {
            takePhoto(TYPE_INVOICE_CAMERA)
            mViewModel.updateCurrentType(TYPE_INVOICE_CAMERA)
        }
        //TYPE_CAR_CAMERA 整车照片
        bindUi(RxUtil.click(layoutCarImg)) {
            takePhoto(TYPE_CAR_CAMERA)
        }
        //TYPE_DEVICE_CAMERA 设备安装照片
        bindUi(RxUtil.click(layoutDeviceImg)) {
            takePhoto(TYPE_DEVICE_CAMERA)
        }

        //保存
        bindUi(RxUtil.click(btnSave)) {
            save()
        }
        //提交
        bindUi(RxUtil.click(btnSubmit)) {
            submit()
        }

        // The branch is chosen by mViewModel.currentType, not by the type handed to
        // uploadImageSingle; the returned filename goes into the matching req field, which
        // submitCheck later requires.
        mViewModel.uploadFileData.observe(this, Observer {
            if (isSuccess(it, false)) {//图片
                when (mViewModel.currentType) {
                    // License and ID-front uploads leave the progress indicator alone and pass the
                    // returned url to OCR, whose observers fill the plate, date, name and ID
                    // number.
                    TYPE_DRIVE_ALBUM, TYPE_DRIVE_CAMERA -> {//行驶证
                        req.drivingCertificateImg = it?.data?.filename ?: ""
                        mViewModel.drivingLicenseOrc(it?.data?.url ?: "")
                    }
                    TYPE_ID_ALBUM, TYPE_ID_CAMERA -> {//车主身份证
                        req.madePersonImg = it?.data?.filename ?: ""
                        mViewModel.idCardOrc(it?.data?.url ?: "")
                    }
                    TYPE_ID_BACK_ALBUM, TYPE_ID_BACK_CAMERA -> {//车主身份证背面
                        // The remaining slots need no OCR, so the progress indicator is hidden as
                        // soon as the filename is stored.
                        setProgressVisible(false)
                        req.rearMadePersonImg = it?.data?.filename ?: ""
                    }
                    TYPE_INVOICE_ALBUM, TYPE_INVOICE_CAMERA -> {//购车发票
                        setProgressVisible(false)
                        req.billVehicleImg = it?.data?.filename ?: ""
                    }
                    TYPE_CAR_ALBUM, TYPE_CAR_CAMERA -> {//整车照片
                        setProgressVisible(false)
                        req.wholeVehicleImg = it?.data?.filename ?: ""
                    }
                    TYPE_DEVICE_CAMERA -> {//设备安装照片
                        setProgressVisible(false)
                        req.vehicleDeviceImg = it?.data?.filename ?: ""
                    }
                    else -> {
                        // An unmatched type stores nothing; only the progress indicator is hidden.
                        setProgressVisible(false)
                    }
                }
            } else {
                errorNoLoading(it)
            }
        })

        //选择车辆
        bindUi(RxUtil.click(selectCar)) {
            showBindCarDialog(carList)
        }

        //选择时间
        bindUi(RxUtil.click(selectDateTime)) {
            timePicker.show()
        }

        // Shared by save and submit; the type of the trigger that started the request decides what
        // happens on success.
        mViewModel.addInfoSaveData.observe(this, Observer {
            if (isSuccess(it)) {//保存或提交成功
                // SAVE shows a "saved" toast and closes; any other type opens the submit-success
                // screen with the same service id, then closes this one.
                if ("SAVE" == mViewModel.addInfoSaveTrigger.value?.type) {//保存返回
                    ToastUtils.showShort(this, "保存成功")
                    finish()
                } else {//提交成功
                    ARouter.getInstance()
                            .build("/route/benefit/submit_success")
                            .withTransition(R.anim.right_in, R.anim.left_out)
                            .withString("KEY_ID", serviceId)
                            .navigation(this)
                    finish()
                }
            } else {
                errorNoLoading(it)
            }
        })

        // On the first success the saved-info query is started here, so its result is applied
        // after carList is filled, which getCarNameByVin and the first-car fallback depend on.
        mViewModel.carListLiveData.observe(this, Observer {
            if (isSuccess(it, false)) {
                if(isFirst){
                    carList = it?.data ?: arrayListOf()
                    // Later loads, such as those from onEvent, only refresh carList and leave the
                    // form as it is.
                    mViewModel.addInfoQuery(serviceId)
                    isFirst = false
                }else carList = it?.data ?: arrayListOf()
            } else {
                errorNoLoading(it)
            }
        })

        // ID-card OCR sets name and ID number from the front-side result; a missing value clears
        // the field.
        mViewModel.ocrIdData.observe(this, Observer {
            if (isSuccess(it)) {
                editName.setText(it?.data?.frontResult?.name ?: "")
                editId.setText(it?.data?.frontResult?.IDNumber ?: "")
            } else errorNoLoading(it)
        })

        // License OCR sets the plate and, when present, turns an eight-character date into
        // yyyy-MM-dd, e.g. "20190315" becomes "2019-03-15".
        mViewModel.ocrDrivingData.observe(this, Observer {
            if (isSuccess(it)) {
                tvLicenseNumber.setText(it?.data?.faceResult?.plateNumber ?: "")
                // A date shorter than eight characters makes substring throw; the empty catch
                // leaves selectDateTime unchanged.
                try {
                    if (TextUtils.isEmpty(it?.data?.faceResult?.registerDate).not())
                        selectDateTime.setText("${it?.data?.faceResult?.registerDate!!.substring(0, 4)}-${it.data?.faceResult?.registerDate!!.substring(4, 6)}-${it.data?.faceResult?.registerDate!!.substring(6, 8)}")
                } catch (e: Exception) {
                }
            } else errorNoLoading(it)
        })

        // Saved-info result: fills the previews, text fields and vehicle choice, then copies the
        // same values into req so a later save or submit keeps them even without edits.
        mViewModel.addInfoQueryData.observe(this, Observer {
            if (isSuccess(it)) {
                // Each slot shows a network preview and swaps its button to the refresh icon only
                // when a url was saved; empty slots keep their default look.
                if (TextUtils.isEmpty(it?.data?.drivingCertificateImg).not()) {//行驶证被鉴权图片
                    imgDrive.loadNetImg(it?.data?.drivingCertificateImg ?: "")
                    imgDrive.visibility = View.VISIBLE
                    imgDriveBtn.setImageResource(R.drawable.vector_refresh)
                }
                if (TextUtils.isEmpty(it?.data?.madePersonImg).not()) {//车主身份证图片
                    imgId.loadNetImg(it?.data?.madePersonImg ?: "")
                    imgId.visibility = View.VISIBLE
                    imgIdBtn.setImageResource(R.drawable.vector_refresh)
                }
                if (TextUtils.isEmpty(it?.data?.rearMadePersonImg).not()) {//车主身份证国微图片
                    imgIdBack.loadNetImg(it?.data?.rearMadePersonImg ?: "")
                    imgIdBack.visibility = View.VISIBLE
                    imgIdBackBtn.setImageResource(R.drawable.vector_refresh)
                }
                if (TextUtils.isEmpty(it?.data?.billVehicleImg).not()) {//购车发票图片
                    imgInvoice.loadNetImg(it?.data?.billVehicleImg ?: "")
                    imgInvoice.visibility = View.VISIBLE
                    imgInvoiceBtn.setImageResource(R.drawable.vector_refresh)
                }
                if (TextUtils.isEmpty(it?.data?.wholeVehicleImg).not()) {//整车照片图片
                    imgCar.loadNetImg(it?.data?.wholeVehicleImg ?: "")
                    imgCar.visibility = View.VISIBLE
                    imgCarBtn.setImageResource(R.drawable.vector_refresh)
                }
                if (TextUtils.isEmpty(it?.data?.vehicleDeviceImg).not()) {//设备安装照片图片
                    imgDevice.loadNetImg(it?.data?.vehicleDeviceImg ?: "")
                    imgDevice.visibility = View.VISIBLE
                    imgDeviceBtn.setImageResource(R.drawable.vector_refresh)
                }
                // Text fields are always overwritten, with "" for missing values, which also
                // re-runs the submit-button check.
                tvLicenseNumber.setText(it?.data?.licenseNumber ?: "")
                editName.setText(it?.data?.drivingName ?: "")
                editId.setText(it?.data?.drivingCard ?: "")
                editPhone.setText(it?.data?.drivingMobile ?: "")

                selectDateTime.setText(it?.data?.billTime ?: "")
                selectBrand.setText("${it?.data?.vehicleBrandName ?: ""} ${it?.data?.vehicleModelName
                        ?: ""}")
                // A saved vin names the car through carList and shows currentVin; without one the
                // first vehicle in carList is preselected, or all vehicle fields are cleared if
                // the list is empty.
                if (TextUtils.isEmpty(it?.data?.vin).not()) {
                    selectCar.setText(getCarNameByVin(it?.data?.vin ?: ""))
                    tvVin.setText(it?.data?.currentVin ?: "")
                    req.vehicleId = it?.data?.vehicleId ?: ""
                } else {
                    if (carList.isNotEmpty()) {
                        selectCar.setText(carList[0].selectName)
                        tvVin.setText(carList[0].vin ?: "")
                        req.vehicleId = carList[0].id ?: ""
                    } else {
                        selectCar.text = ""
                        tvVin.text = ""
                        req.vehicleId = ""
                    }
                }
                // The warning quotes the saved brand and model names, blank when missing.
                tips.text = "请仔细核对信息后填写，若核实您的真实车型与订阅时选择的车型（${it?.data?.vehicleBrandName
                        ?: ""} ${it?.data?.vehicleModelName ?: ""}）不一致，将影响赔偿！"

                // Image fields take getImgName of each saved url; vin is not copied here because
                // setReqContent reads it from tvVin at save time.
                req.drivingCertificateImg = it?.data?.getImgName(it?.data?.drivingCertificateImg ?: "")
                req.madePersonImg = it?.data?.getImgName(it?.data?.madePersonImg ?: "")
                req.rearMadePersonImg = it?.data?.getImgName(it?.data?.rearMadePersonImg ?: "")
                req.billVehicleImg = it?.data?.getImgName(it?.data?.billVehicleImg ?: "")
                req.wholeVehicleImg = it?.data?.getImgName(it?.data?.wholeVehicleImg ?: "")
                req.vehicleDeviceImg = it?.data?.getImgName(it?.data?.vehicleDeviceImg ?: "")
                req.licenseNumber = it?.data?.licenseNumber ?: ""
                req.drivingName = it?.data?.drivingName ?: ""
                req.drivingCard = it?.data?.drivingCard ?: ""
                req.drivingMobile = it?.data?.drivingMobile ?: ""
                req.billTime = it?.data?.billTime ?: ""
                req.vehicleBrandId = it?.data?.vehicleBrandId ?: ""
                req.vehicleModelId = it?.data?.vehicleModelId ?: ""
                req.vehicleBrandName = it?.data?.vehicleBrandName ?: ""
                req.vehicleModelName = it?.data?.vehicleModelName ?: ""
            } else errorNoLoading(it)
        })
        // Wired before any data arrives, so every later text change, including those made by
        // observers, restyles the submit button.
        submitEnable()
        // Shown for the car-list load that starts the chain of car list followed by saved-info
        // query.
        setProgressVisible(true)
        mViewModel.getServiceCarList()
    }

    /**
     * Picking a vehicle writes its selectName and vin to the views and its id, brand name and
     * model name into req, then closes the dialog.
     */
    private fun showBindCarDialog(list: List<Vehicle>?) {
        // A null or empty list leads to the add-car prompt; any other list opens the picker dialog.
        if (null == list || list.isEmpty()) {//无车辆
            // OK opens the add-car screen and dismisses the dialog; cancel only dismisses it.
            MessageDialog.build(this)
                    .setMessage("您还没有添加任何车辆")
                    .setOkButton("添加新车")
                    .setCancelButton("取消")
                    .setCancelable(true)
                    .setOnOkButtonClickListener { baseDialog, v ->
                        ARouter.getInstance().build("/route/car/add_car").withBoolean("fromGarage", true)
                                .withTransition(R.anim.right_in, R.anim.left_out)
                                .navigation(this)
                        baseDialog.doDismiss()
                        true
                    }
                    .setOnCancelButtonClickListener { baseDialog, v ->
                        baseDialog.doDismiss()
                        false
                    }.show()
        } else {
            CustomDialog.build(this, R.layout.dialog_bind_car)
            { dialog, v ->
                val brandList = v?.findViewById<RecyclerView>(R.id.brandList)
                val modelList = v?.findViewById<RecyclerView>(R.id.modelList)
                val actionBar = v?.findViewById<com.quick.widget.ToolBar>(R.id.actionBar)

                brandList?.layoutManager = LinearLayoutManager(this@SupplementInfoActivity, LinearLayoutManager.VERTICAL, false)
                modelList?.layoutManager = LinearLayoutManager(this@SupplementInfoActivity, LinearLayoutManager.VERTICAL, false)

                // Groups vehicles by brand id, using "" when brand or id is missing; brandNameList
                // gains one name per new id in first-seen order. E.g. vehicles v1 (A), v2 (B), v3
                // (A) give names [A, B] and map {A: [v1, v3], B: [v2]}.
                val brandNameList: MutableList<String> = arrayListOf()
                val map: HashMap<String, MutableList<Vehicle>> = hashMapOf()
                list.forEach {
                    if (map.containsKey(it.model?.brand?.id ?: "")) map[it.model?.brand?.id ?: ""]!!.add(it)
                    else {
                        brandNameList.add(it.model?.brand?.name ?: "")
                        map[it.model?.brand?.id ?: ""] = mutableListOf(it)
                    }
                }
                // The list is non-empty in this branch, so the map has a key and next() always
                // finds one; the model list starts with the vehicles under the map's first key.
                modelList?.setAdapter(VehicleDialog(this@SupplementInfoActivity, map[map.keys.iterator().next()]).onClickItem {
                    selectCar.text = it.selectName
                    tvVin.text = it.vin
                    req.vehicleId = it.id ?: ""
                    req.vehicleBrandName = it.model?.brand?.name ?: ""
                    req.vehicleModelName = it.model?.name ?: ""
                    dialog.doDismiss()
                })
                // Tapping a brand replaces the model list with that brand's vehicles; the
                // selection handler repeats the one used for the initial list.
                brandList?.setAdapter(VehicleDialog(this@SupplementInfoActivity, brandNameList, map).onClickItem {
                    modelList?.setAdapter(VehicleDialog(this, it).onClickItem {
                        selectCar.text = it.selectName
                        tvVin.text = it.vin
                        req.vehicleId = it.id ?: ""
                        req.vehicleBrandName = it.model?.brand?.name ?: ""
                        req.vehicleModelName = it.model?.name ?: ""
                        dialog.doDismiss()
                    })
                })
                actionBar?.title = "车辆选择"
                // The close icon only dismisses the dialog; no vehicle fields change.
                actionBar?.setRightIcon(R.drawable.ic_close) {
                    dialog.doDismiss()
                }
            }.setAlign(CustomDialog.ALIGN.BOTTOM).setCancelable(true).show()
        }
    }

    /**
     * Date-only picker (year, month, day) that opens on today and allows dates from the start date
     * up to today; a pick writes yyyy-MM-dd into selectDateTime.
     */
    private fun initTimePicker() {
        //时间选择器
        val selectedDate = Calendar.getInstance()//系统当前时间
        // Takes the current time first; the set call below then replaces only year, month and day.
        val startDate = Calendar.getInstance()
        startDate.set(2010, 1, 1)//起始日期 2010-02-01（月份从0计）
        val endDate = Calendar.getInstance()//系统当前时间
        //时间选择器 ，自定义布局
        timePicker = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            selectDateTime.setText(DateUtil.formatDate(date, "yyyy-MM-dd"))
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time) {}
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("", "", "", "", "", "")
                .setLineSpacingMultiplier(1.5f)
                .setContentTextSize(20)
                .isCenterLabel(true)
                .setDividerColor(Color.TRANSPARENT)
                .build()
    }

    /***
     * 监听数据完整按钮变色
     */
    private fun setBtnLightOrDark(isLight: Boolean) {
        // Only restyles the submit button; it stays clickable, and submit still depends on
        // submitCheck.
        if (isLight) {
            btnSubmit.setTextColor(R.color.white.toColor())
            btnSubmit.setBackgroundResource(R.drawable.btn_selector_corner_light_blue)
        } else {
            btnSubmit.setTextColor(R.color.color_999999.toColor())
            btnSubmit.setBackgroundResource(R.drawable.btn_selector_del)
        }
    }

    /**
     * One subscription per required field; every change re-evaluates all eight fields through
     * hasOneEmpty.
     */
    private fun submitEnable() {
        RxUtil.textChanges(selectCar).subscribe { setBtnLightOrDark(!hasOneEmpty()) }
        RxUtil.textChanges(selectBrand).subscribe { setBtnLightOrDark(!hasOneEmpty()) }
        RxUtil.textChanges(selectDateTime).subscribe { setBtnLightOrDark(!hasOneEmpty()) }
        RxUtil.textChanges(tvLicenseNumber).subscribe { setBtnLightOrDark(!hasOneEmpty()) }
        RxUtil.textChanges(tvVin).subscribe { setBtnLightOrDark(!hasOneEmpty()) }
        RxUtil.textChanges(editName).subscribe { setBtnLightOrDark(!hasOneEmpty()) }
        RxUtil.textChanges(editId).subscribe { setBtnLightOrDark(!hasOneEmpty()) }
        RxUtil.textChanges(editPhone).subscribe { setBtnLightOrDark(!hasOneEmpty()) }
    }

    /**
     * True as soon as any of the eight fields is empty; only emptiness is tested, so a 10-digit
     * phone still lights the button and is rejected later by submitCheck.
     */
    private fun hasOneEmpty(): Boolean {
        if (selectCar.text.isEmpty()) return true
        if (selectBrand.text.isEmpty()) return true
        if (selectDateTime.text.isEmpty()) return true
        if (tvLicenseNumber.text.toString().isEmpty()) return true
        if (tvVin.text.isEmpty()) return true
        if (editName.text.toString().isEmpty()) return true
        if (editId.text.toString().isEmpty()) return true
        if (editPhone.text.toString().isEmpty()) return true
        return false
    }

    /***
     * 保存操作
     */
    private fun save() {
        // Save sends whatever is filled in, without validation.
        req.type = "SAVE"
        setReqContent()
        setProgressVisible(true)
        mViewModel.addInfoSave(req)
    }

    /***
     * 提交操作
     */
    private fun submit() {
        // req is filled before submitCheck because the check reads req, not the views.
        req.type = "SUBMIT"
        setReqContent()
        // A failed check has already shown its toast; nothing is sent and the progress indicator
        // stays hidden.
        if (submitCheck()) {
            setProgressVisible(true)
            mViewModel.addInfoSave(req)
        }
    }

    /**
     * Copies only the typed fields; image names, vehicle id and brand/model names are already in
     * req from uploads, the query or the car dialog.
     */
    private fun setReqContent() {
        req.vin = tvVin.text.toString()
        req.billTime = selectDateTime.text.toString()
        req.licenseNumber = tvLicenseNumber.text.toString()
        req.drivingName = editName.text.toString()
        req.drivingCard = editId.text.toString()
        req.drivingMobile = editPhone.text.toString()
    }

    /**
     * Returns "" for an empty vin or a vin missing from a non-empty carList, and the vin itself
     * when carList is empty. For a match on "V1" with brand "B" and model "M" the result is "B
     * M-V1"; with neither name it is "V1".
     */
    private fun getCarNameByVin(vin: String): String {
        val build = StringBuilder("")
        if (TextUtils.isEmpty(vin)) return build.toString()
        if (carList.isNotEmpty()) {
            carList.forEach {
                if (vin == it.vin) {
                    if (TextUtils.isEmpty(it?.model?.brand?.name).not())
                        build.append("${it?.model?.brand?.name}")
                    if (TextUtils.isEmpty(it?.model?.name).not())
                        build.append(" ${it?.model?.name}")
                    // A dash separates the vin only when a name was appended before it.
                    build.append(if (build.isEmpty()) vin else "-$vin")
                    return build.toString()
                }
            }
        } else build.append(vin)
        return build.toString()
    }

    /***
     * 操作提交check
     */
    private fun submitCheck(): Boolean {
        // Checks stop at the first failure and show one toast, in this order: the six images, then
        // vehicle, date, plate, name, ID number and phone.
        if (TextUtils.isEmpty(req.drivingCertificateImg)) {
            ToastUtils.showShort(this@SupplementInfoActivity, "请上传行驶证主页")
            return false
        }
        if (TextUtils.isEmpty(req.madePersonImg)) {
            ToastUtils.showShort(this@SupplementInfoActivity, "请上传车主身份证人像面")
            return false
        }
        if (TextUtils.isEmpty(req.rearMadePersonImg)) {
            ToastUtils.showShort(this@SupplementInfoActivity, "请上传车主身份证国徽面")
            return false
        }
        if (TextUtils.isEmpty(req.billVehicleImg)) {
            ToastUtils.showShort(this@SupplementInfoActivity, "请上传购车发票照片")
            return false
        }
        if (TextUtils.isEmpty(req.wholeVehicleImg)) {
            ToastUtils.showShort(this@SupplementInfoActivity, "请上传带车牌号的整车照片")
            return false
        }
        if (TextUtils.isEmpty(req.vehicleDeviceImg)) {
            ToastUtils.showShort(this@SupplementInfoActivity, "请上传设备安装照片")
            return false
        }
        // The vehicle check reads req.vin, which setReqContent takes from tvVin.
        if (TextUtils.isEmpty(req.vin)) {
            ToastUtils.showShort(this@SupplementInfoActivity, "请选择车辆")
            return false
        }
        if (TextUtils.isEmpty(req.billTime)) {
            ToastUtils.showShort(this@SupplementInfoActivity, "请输入行驶证注册日期")
            return false
        }
        if (TextUtils.isEmpty(req.licenseNumber)) {
            ToastUtils.showShort(this@SupplementInfoActivity, "请输入车牌号")
            return false
        }
        if (TextUtils.isEmpty(req.drivingName)) {
            ToastUtils.showShort(this@SupplementInfoActivity, "请输入姓名")
            return false
        }
        if (TextUtils.isEmpty(req.drivingCard)) {
            ToastUtils.showShort(this@SupplementInfoActivity, "请输入身份证号")
            return false
        }
        if (TextUtils.isEmpty(req.drivingMobile)) {
            ToastUtils.showShort(this@SupplementInfoActivity, "请输入电话号码")
            return false
        }
        // The phone must be exactly eleven characters; e.g. "1380013800" (ten) fails. Null is
        // already caught by the empty check above.
        if (11 != req.drivingMobile?.length) {
            ToastUtils.showShort(this@SupplementInfoActivity, "请输入11位电话号码")
            return false
        }
        return true
    }

    /***
     * 相册选择 操作
     */
    @SuppressLint("CheckResult")
    internal fun pickImageFromAlbum(type: Int) {
        // On grant opens the gallery with the slot's album code as request code; onActivityResult
        // then reads the picked Uri from the result data.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe {
                    if (it) {
                        val intent = Intent()
                        intent.action = Intent.ACTION_PICK
                        intent.type = "image/*"
                        intent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        startActivityForResult(intent, type)
                    } else ToastUtils.showShort(this@SupplementInfoActivity, "无法获取读写文件权限")
                }
    }

    /**
     * 拍照功能
     */
    @SuppressLint("CheckResult")
    internal fun takePhoto(type: Int) {
        // All three permissions must be granted; any refusal shows a toast and starts nothing.
        rxPermissions.request(*permissions).subscribe {
            if (it) {
                // The photo goes to DCIM/Camera, falling back to the external storage root when
                // that folder is missing and cannot be created.
                var dir = File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "Camera")
                if (!dir.exists() || !dir.isDirectory)
                    if (!dir.mkdirs()) {
                        dir = Environment.getExternalStorageDirectory()
                    }
                // A millisecond timestamp keeps file names distinct between shots.
                val file = File(dir, "${System.currentTimeMillis()}_motor.jpg")
                file.createNewFile()

                if (!file.parentFile.exists()) file.parentFile.mkdirs()
                try {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // The slot's Uri property is set before launch because onActivityResult finds
                    // the photo through it; any type not listed, including TYPE_CAR_CAMERA, uses
                    // carUri.
                    when (type) {
                        TYPE_DRIVE_CAMERA -> {//行驶证
                            driveUri = Uri.fromFile(file)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.putExtra("orientation", 0)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, driveUri)
                        }
                        TYPE_ID_CAMERA -> {//车主身份证
                            idUri = Uri.fromFile(file)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.putExtra("orientation", 0)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, idUri)
                        }
                        TYPE_ID_BACK_CAMERA -> {
                            idBackUri = Uri.fromFile(file)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.putExtra("orientation", 0)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, idBackUri)
                        }
                        TYPE_INVOICE_CAMERA -> {
                            invoiceUri = Uri.fromFile(file)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.putExtra("orientation", 0)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, invoiceUri)
                        }
                        TYPE_DEVICE_CAMERA -> {
                            deviceUri = Uri.fromFile(file)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.putExtra("orientation", 0)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, deviceUri)
                        }
                        else -> {//整车照片
                            carUri = Uri.fromFile(file)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.putExtra("orientation", 0)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, carUri)
                        }
                    }
                    // The type doubles as request code so the result is routed back to the same
                    // slot.
                    startActivityForResult(intent, type)
                } catch (e: Exception) {
                    // An exception while creating or starting the intent is printed and shown as a
                    // toast with its message.
                    e.printStackTrace()
                    ToastUtils.showShort(this, "错误:${e.message}")
                }
            } else {
                ToastUtils.showShort(this, "无法获取相机权限")
            }
        }
    }

    /**
     * Acts only on RESULT_OK; on any other result nothing changes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                TYPE_DRIVE_CAMERA -> {//行驶证
                    // Camera results resolve the file through the Uri set in takePhoto or restored
                    // in onCreate, preview it and upload it directly.
                    val file = File(FileUtils.getRealFilePath(this, driveUri))
                    imgDrive.loadFileImg(file)
                    imgDrive.visibility = View.VISIBLE
                    imgDriveBtn.setImageResource(R.drawable.vector_refresh)
                    zipAndUploadImage(file, requestCode)
                }
                TYPE_DRIVE_ALBUM -> {//行驶证
                    // Album results replace the slot Uri with the picked one; the preview uses the
                    // original file, while a copy made by copyFile is what gets compressed and
                    // uploaded.
                    driveUri = data!!.data!!
                    val file = File(FileUtils.getRealFilePath(this, driveUri))
                    imgDrive.loadFileImg(file)
                    imgDrive.visibility = View.VISIBLE
                    imgDriveBtn.setImageResource(R.drawable.vector_refresh)
                    zipAndUploadImage(copyFile(file), requestCode)
                }
                TYPE_ID_CAMERA -> {//车主身份证
                    val file = File(FileUtils.getRealFilePath(this, idUri))
                    imgId.loadFileImg(file)
                    imgId.visibility = View.VISIBLE
                    imgIdBtn.setImageResource(R.drawable.vector_refresh)
                    zipAndUploadImage(file, requestCode)
                }
                TYPE_ID_ALBUM -> {//车主身份证
                    idUri = data!!.data!!
                    val file = File(FileUtils.getRealFilePath(this, idUri))
                    imgId.loadFileImg(file)
                    imgId.visibility = View.VISIBLE
                    imgIdBtn.setImageResource(R.drawable.vector_refresh)
                    zipAndUploadImage(copyFile(file), requestCode)
                }
                TYPE_ID_BACK_CAMERA -> {//车主身份证国微
                    val file = File(FileUtils.getRealFilePath(this, idBackUri))
                    imgIdBack.loadFileImg(file)
                    imgIdBack.visibility = View.VISIBLE
                    imgIdBackBtn.setImageResource(R.drawable.vector_refresh)
                    zipAndUploadImage(file, requestCode)
                }
                TYPE_ID_BACK_ALBUM -> {//车主身份证国微
                    idBackUri = data!!.data!!
                    val file = File(FileUtils.getRealFilePath(this, idBackUri))
                    imgIdBack.loadFileImg(file)
                    imgIdBack.visibility = View.VISIBLE
                    imgIdBackBtn.setImageResource(R.drawable.vector_refresh)
                    zipAndUploadImage(copyFile(file), requestCode)
                }
                TYPE_INVOICE_CAMERA -> {//购车发票
                    val file = File(FileUtils.getRealFilePath(this, invoiceUri))
                    imgInvoice.loadFileImg(file)
                    imgInvoice.visibility = View.VISIBLE
                    imgInvoiceBtn.setImageResource(R.drawable.vector_refresh)
                    zipAndUploadImage(file, requestCode)
                }
                TYPE_INVOICE_ALBUM -> {//购车发票
                    invoiceUri = data!!.data!!
                    val file = File(FileUtils.getRealFilePath(this, invoiceUri))
                    imgInvoice.loadFileImg(file)
                    imgInvoice.visibility = View.VISIBLE
                    imgInvoiceBtn.setImageResource(R.drawable.vector_refresh)
                    zipAndUploadImage(copyFile(file), requestCode)
                }
                TYPE_CAR_CAMERA -> {//整车照片
                    val file = File(FileUtils.getRealFilePath(this, carUri))
                    imgCar.loadFileImg(file)
                    imgCar.visibility = View.VISIBLE
                    imgCarBtn.setImageResource(R.drawable.vector_refresh)
                    zipAndUploadImage(file, requestCode)
                }
                TYPE_CAR_ALBUM -> {//整车照片
                    carUri = data!!.data!!
                    val file = File(FileUtils.getRealFilePath(this, carUri))
                    imgCar.loadFileImg(file)
                    imgCar.visibility = View.VISIBLE
                    imgCarBtn.setImageResource(R.drawable.vector_refresh)
                    zipAndUploadImage(copyFile(file), requestCode)
                }
                // The device slot has no album branch, so only a camera photo can fill it.
                TYPE_DEVICE_CAMERA -> {//设备安装照片
                    val file = File(FileUtils.getRealFilePath(this, deviceUri))
                    imgDevice.loadFileImg(file)
                    imgDevice.visibility = View.VISIBLE
                    imgDeviceBtn.setImageResource(R.drawable.vector_refresh)
                    zipAndUploadImage(file, requestCode)
                }
            }
        }
    }

    /**
     * Copies into a new timestamped file in the same folder takePhoto uses, with the same
     * fallback; copyTo without overwrite throws if the target already exists.
     */
    private fun copyFile(oldFile: File): File {
        var dir = File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera")
        if (!dir.exists() || !dir.isDirectory)
            if (!dir.mkdirs()) {
                dir = Environment.getExternalStorageDirectory()
            }
        val file = File(dir, "${System.currentTimeMillis()}_motor.jpg")
        if (!file.parentFile.exists()) file.parentFile.mkdirs()
        oldFile.copyTo(file)
        return file
    }

    /**
     * Shows progress, compresses with Compressor's default settings on the IO dispatcher and
     * passes the result and type to uploadImageSingle; the outcome returns through the
     * uploadFileData observer. A failure hides the progress and uploads nothing.
     */
    private fun zipAndUploadImage(photo: File, type: Int) {
        setProgressVisible(true)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val compressedImageFile = Compressor.compress(this@SupplementInfoActivity, photo) { default() }
                mViewModel.uploadImageSingle(compressedImageFile, type)
            } catch (e: Exception) {
                setProgressVisible(false)
            }
        }
    }

    /**
     * Guards the one-time saved-info query in the car-list observer; true for each new activity
     * instance.
     */
    private var isFirst = true

    /**
     * Supplies the intent extras as this screen's bundle for BundleAction.
     */
    override fun getBundle(): Bundle? = intent.extras

    /**
     * Unregisters after super.onDestroy, matching the registration in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Request codes that also serve as upload types; each slot has an album and a camera value
     * (the device slot only a camera one), all distinct so onActivityResult and the upload
     * observer can tell them apart.
     */
    companion object {
        const val TYPE_DRIVE_ALBUM = 0x1110//行驶证
        const val TYPE_DRIVE_CAMERA = 0x1111//行驶证
        const val TYPE_ID_ALBUM = 0x2220//车主身份证
        const val TYPE_ID_CAMERA = 0x2222//车主身份证
        const val TYPE_ID_BACK_ALBUM = 0x3330//车主身份证国微
        const val TYPE_ID_BACK_CAMERA = 0x3333//车主身份证国微
        const val TYPE_INVOICE_ALBUM = 0x4440//购车发票
        const val TYPE_INVOICE_CAMERA = 0x4444//购车发票
        const val TYPE_CAR_ALBUM = 0x5550//整车照片
        const val TYPE_CAR_CAMERA = 0x5555//整车照片
        const val TYPE_DEVICE_CAMERA = 0x6660//设备安装照片
    }
}
