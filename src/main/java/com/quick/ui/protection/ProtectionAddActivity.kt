/*
 * Runs a three-page form that creates or edits a protection order, either for a chosen or default
 * vehicle or prefilled from an existing order's detail. Page 1 gathers vehicle brand, model,
 * plate, purchase date, price and an invoice photo. Page 2 gathers owner or company identity, ID
 * photos and a phone number, confirmed by an SMS code. Page 3 gathers duration, start-date mode,
 * store and agreement consent, then submits. Each page's Next button validates its views and
 * copies them into the shared reqBean through initBeanData(page). Photo uploads and server calls
 * report back through ViewModel LiveData observers that onCreate registers before any data is
 * loaded.
 */
package com.quick.ui.protection

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import cn.i9i9.util.RxUtil

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.app.toColor
import com.quick.entity.AddProtectionBean
import com.quick.entity.GetOrderPriceBean
import com.quick.entity.ProtectionOrderDetailBean
import com.quick.entity.Vehicle
import com.quick.entity.local.EditPersonType
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.ui.web.WebH5ViewActivity
import com.quick.utils.AlertUtil
import com.quick.utils.AmountFilter
import com.quick.utils.DateUtil
import com.quick.utils.FileUtils
import com.quick.utils.IDUtils
import com.quick.utils.MapUtil
import com.quick.utils.StringUtil
import com.quick.utils.loadFilePicCenterCrop
import com.quick.utils.loadPicCenterCrop
import com.quick.utils.startCountDownTime
import com.quick.utils.storage.PreferencesUtil
import com.quick.utils.storage.SharedPreferenceManager
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_protection_add.*

import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * The router opens this screen under this path; the Autowired fields below are filled from extras
 * with the given names, and their defaults (false, empty, empty) select the new-order path.
 */
@Route(path = "/route/protection/add_order")
class ProtectionAddActivity : IBaseActivity<ProtectionAddViewModel>() {

    /**
     * Pads the view with id title_layout under the status bar and keeps the status bar text light
     * rather than dark.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.title_layout).statusBarDarkFont(false).init()
    }

    /**
     * Lazy, so the permission helper is built on the first photo request, when the activity
     * already exists.
     */
    private val rxPermissions: RxPermissions by lazy {
        RxPermissions(this)
    }

    /**
     * True only for editing an existing order: onCreate then sets reqBean.orderNo, loadPage3
     * registers the modify observer, and processOrder calls modifyOrder instead of makeOrder.
     */
    @Autowired(name = "isEdit")
    @JvmField
    var isEdit = false

    /**
     * A non-empty code loads that order's detail to prefill the form; empty means the form starts
     * from a vehicle instead.
     */
    @Autowired(name = "orderCode")
    @JvmField
    var orderCode: String = ""

    /**
     * Read only when orderCode is empty; null or empty falls back to the current default vehicle,
     * otherwise the VIN is looked up in the stored car list.
     */
    @Autowired(name = "vin")
    @JvmField
    var vehicleVin: String? = ""

    /**
     * Each album request code is its camera code plus one (288/289, 290/291, 292/293);
     * showPicDialog depends on this when it passes type + 1 for the album choice.
     */
    companion object {
        private const val REQ_BRAND = 273
        private const val REQ_MODEL = 274

        private const val REQ_PICK_INVOICE = 288
        private const val REQ_PICK_INVOICE_ALBUM = 289

        private const val REQ_PICK_ID_FRONT = 290
        private const val REQ_PICK_ID_FRONT_ALBUM = 291

        private const val REQ_PICK_ID_BACK = 292
        private const val REQ_PICK_ID_BACK_ALBUM = 293

        private const val REQ_SELECT_STORE = 304
    }

    /**
     * Index of the visible page, 1 to 3; showPage writes it and onBackPressed reads it to step
     * back.
     */
    private var page = 1
    /**
     * Holds the running SMS resend countdown so timing() can cancel a previous one and onDestroy
     * can stop it.
     */
    private var smsDisposable: Disposable? = null

    /**
     * Assigned only on the two new-order paths in onCreate; the order-detail path never sets it
     * and never calls loadCarInfo or loadUserInfo, which read it.
     */
    private lateinit var currentVehicle: Vehicle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_protection_add)
        initViewModel(ProtectionAddViewModel::class.java)
        // Shows page 1 first so pages 2 and 3 stay hidden while data loads.
        showPage(1)

        bindUi(RxUtil.clickNoEnable(ivBack), Consumer { onBackPressed() })

        // Installed once; the filter reads reqBean.isPersonal at every edit, so switching between
        // personal and company changes what it accepts without reinstalling it.
        ed_name.filters = arrayOf(getInputFilter())

        // All three pages wire their listeners and observers before any order or vehicle data is
        // loaded, so that loadOrderData's radio-button changes reach the listeners that write
        // reqBean.
        loadPage1()
        loadPage2()
        loadPage3()

        // On success the order detail is handed to loadOrderData; any failure is shown through
        // errorNoLoading.
        mViewModel.run {
            orderDetailData.observe(this@ProtectionAddActivity, Observer {
                if (isSuccess(it)) {
                    it?.data?.let { bean ->
                        loadOrderData(bean)
                    }
                } else errorNoLoading(it)
            })
        }

        // With an orderCode but isEdit false, the detail still prefills the form, but no orderNo
        // is set, the photo lists are not copied, and submission goes through makeOrder as a new
        // order.
        if (orderCode.isNotEmpty()) {
            if (isEdit) {
                reqBean.orderNo = orderCode
            }
            // The vehicle comes from the order, so the change-vehicle control is hidden.
            carChange.visibility = View.INVISIBLE
            loadOrderDetail()
        } else {
            // No VIN given: use the default vehicle and allow changing it; with no default vehicle
            // the screen shows a toast and closes.
            if (vehicleVin.isNullOrEmpty()) {
                SDataProvider.getCurrVehicle()?.let {
                    carChange.visibility = View.VISIBLE
                    currentVehicle = it
                    loadCarInfo()
                    loadUserInfo()
                } ?: run {
                    AlertUtil.showShortToast(this, "当前未选则默认车辆")
                    finish()
                }
            } else {
                // The isNullOrEmpty check above guarantees vehicleVin is non-null here; a VIN
                // missing from the stored list closes the screen with a toast.
                val chooseCar = SharedPreferenceManager.instance.carListStorage.getCarByVIN(vehicleVin!!)
                if (chooseCar != null) {
                    carChange.visibility = View.INVISIBLE
                    currentVehicle = chooseCar
                    loadCarInfo()
                    loadUserInfo()
                } else {
                    AlertUtil.showShortToast(this, "该车辆已被删除，无法创建保单")
                    finish()
                }
            }
        }
    }

    /**
     * Both dates are assigned only inside their picker callbacks; the form itself reads the
     * formatted text views, not these fields.
     */
    private lateinit var buyTimeDate: Date //车辆购买日期
    private lateinit var effectTimeDate: Date //保障生效起始日期

    /*****************************第一页 reqBean ********************************/
    private var brandName: String = ""
    /**
     * Sent to the model picker so it can list models of this brand; replaced whenever a brand is
     * picked.
     */
    private var brandId = ""
    private var modelName = ""
    /**
     * Server URL of the uploaded invoice, empty until an upload succeeds; step 1 refuses to
     * continue while it is empty.
     */
    private var invoiceString = ""//上传发票照

    /*****************************第二页 reqBean ********************************/
    private var idFrontString = ""//上传的身份证正面
    /**
     * Both ID photo URLs must be non-empty for step 2 to pass; initBeanData(2) stores front first,
     * then back.
     */
    private var idBackString = ""//上传的身份证背面
    /*****************************第三页 reqBean*************************************/

    private var reqBean = AddProtectionBean()

    /**
     * The default texts double as markers: setBrandAndModel shows them for blank values, and step
     * 1 compares tv_brand's text with defBrandString to detect a missing brand.
     */
    private val defBrandString = "请选择车辆品牌"
    private val defModelString = "请选择车辆型号"

    /**
     * Copies brand, model, plate and VIN from currentVehicle into the page-1 fields and views,
     * turning null or the literal text "null" into "" through getNullString.
     */
    private fun loadCarInfo() {
        brandName = getNullString(currentVehicle?.model?.brand?.name)
        brandId = getNullString(currentVehicle.model?.brand?.id)
        modelName = getNullString(currentVehicle?.model?.name)
        val licenseStr = getNullString(currentVehicle?.license_plate_number)
        // The header title is built before the plate field is filled; the plate's text-change
        // binding recomputes it again once setText runs.
        resetCarName(licenseStr)
        tv_vin.text = currentVehicle?.vin ?: ""
        setBrandAndModel()
        ed_license.setText(licenseStr)
        setEdLastPos(ed_license)
    }

    /**
     * Rejected input is dropped at insertion, so an invalid name never reaches the field.
     */
    private fun getInputFilter(): InputFilter {
        // Returning "" drops the whole inserted chunk and returning null keeps it. The loop index
        // is unused, so each pass tests the full source, not one character. For a personal name,
        // text with any character outside U+4E00–U+9FA5 is rejected unless it also contains "。"
        // or "，"; a company name is not filtered. For example, "a" and "张a" are dropped, while
        // "张三" passes.
        return InputFilter { source, start, end, _, _, _ ->
            if (!reqBean.isPersonal)
                null
            else if (TextUtils.isEmpty(source))
                ""
            else {
                for (i in start until end) {
                    if (stringFilterChinese(source) && !source.toString().contains("。") && !source.toString().contains("，")) {
                        return@InputFilter ""
                    }
                    // String.contains tests the whole inserted text as a literal substring of the
                    // list, not as a regex: a one-character insert that appears in the list is
                    // dropped, and a longer insert only if it occurs in the list exactly as typed.
                    if (CHINESE_RADICAL_DIGISTS.contains(source)) {
                        return@InputFilter ""
                    }
                }
                null
            }
        }
    }

    /**
     * find() succeeds on the first character outside the CJK range anywhere in the text; for
     * example "张三" gives false, while "张 三" gives true because of the space.
     */
    private fun stringFilterChinese(str: CharSequence): Boolean {
        return Pattern.compile("[^\\u4e00-\\u9fa5]").matcher(str).find()
    }

    /**
     * A blank brand or model shows the default prompt and marks the view disabled; a real value
     * shows the name and enables it, so isEnabled tracks whether a value is set.
     */
    private fun setBrandAndModel() {
        if (brandName.isBlank()) {
            tv_brand.text = defBrandString
            tv_brand.isEnabled = false
        } else {
            tv_brand.text = brandName
            tv_brand.isEnabled = true
        }
        if (modelName.isBlank()) {
            tv_model.text = defModelString
            tv_model.isEnabled = false
        } else {
            tv_model.text = modelName
            tv_model.isEnabled = true
        }
    }

    /**
     * Joins brand and model with no gap, then a space and the plate; for example brand "A", model
     * "B", plate "X1" gives "AB X1". With all three empty the result is " ", which isBlank, so the
     * fallback label is shown instead.
     */
    private fun resetCarName(licenseStr: String) {
        var vehicleName = "$brandName$modelName $licenseStr"
        if (vehicleName.isBlank()) {
            vehicleName = "神秘车型"
        }
        this@ProtectionAddActivity.vehicleName.text = vehicleName
    }

    /**
     * The server can send the literal text "null", so it is treated the same as a real null.
     */
    private fun getNullString(str: String?): String {
        return if (str == null || str == "null") "" else str
    }

    /**
     * Prefills name and phone from the logged-in user, only on the new-order paths; the cursor is
     * moved to the end of each field.
     */
    private fun loadUserInfo() {
        SDataProvider.getUserInfo()?.let {
            ed_name.setText(it.real_name) //用户名
            ed_phone.setText(it.contact_phone) //手机号
            setEdLastPos(ed_name)
            setEdLastPos(ed_phone)
        }
    }

    //汉字偏旁部首
    private val CHINESE_RADICAL_DIGISTS = "[\u72ad\u51f5\u5ddb\u5196\u6c35\u5ef4\u7e9f\u8ba0\u793b\u4ebb\u9485\u5b80\u4ea0\u5fc4\u8fb6\u5f0b\u9963\u5202\u961d\u51ab\u5369\u7592\u8279\u758b\u8c78\u5182\u5338\u624c\u4e2c\u5c6e\u8864\u52f9\u5f73\u5f61]"

    /**
     * Wires page 1: brand and model pickers, plate, purchase date, price and the invoice photo,
     * plus the step-1 Next button.
     */
    private fun loadPage1() {
        // justBrand asks the picker for a brand only; onActivityResult REQ_BRAND stores it and
        // clears the model.
        bindUi(RxUtil.clickNoEnable(btn_brand), Consumer {
            ARouter.getInstance().build("/route/car/select_brand")
                    .withBoolean("justBrand", true)
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(this, REQ_BRAND)
        })
        // The model picker is scoped by the current brandId; an empty brandId is passed through
        // as-is.
        bindUi(RxUtil.clickNoEnable(btn_model), Consumer {
            ARouter.getInstance().build("/route/car/select_model")
                    .withString("id", "")
                    .withString("brandId", brandId)
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(this, REQ_MODEL)
        })
        // Each plate edit rebuilds the header title from the current brand, model and plate.
        bindUi(RxUtil.textChanges(ed_license), Consumer {
            resetCarName(it)
        })

        // The picker must be built before the click binding below uses it.
        initBuyTimePicker()
        bindUi(RxUtil.clickNoEnable(btn_buyTime), Consumer {
            // Text containing '-' is a date chosen earlier in yyyy-MM-dd form, so the picker
            // reopens on it; otherwise it opens on today.
            buyTimePicker.setDate(if (tv_buyTime.text.contains('-')) DateUtil.returnCalendar(tv_buyTime.text.toString(), "yyyy-MM-dd") else Calendar.getInstance(Locale.CHINA))
            buyTimePicker.show()
        })

        //输入框格式限制
        ed_buyCost.filters = arrayOf(AmountFilter())

        // Stores the uploaded invoice URL; a failed upload leaves invoiceString as it was and
        // shows the error.
        mViewModel.uploadInvoiceData.observe(this, Observer {
            if (isSuccess(it)) {
                invoiceString = it?.data?.url ?: ""
            } else errorNoLoading(it)
        })

        bindUi(RxUtil.clickNoEnable(add_invoice), Consumer { showPicDialog(REQ_PICK_INVOICE) })

        // Checks brand, date, price and invoice in that order and stops at the first failure; the
        // model is not required. Only when all pass are the page-1 values copied into reqBean
        // before moving to page 2.
        bindUi(RxUtil.clickNoEnable(btnStep1), Consumer {
            if (tv_brand.text.isEmpty() || tv_brand.text == defBrandString) {
                error("请选择车辆品牌")
                return@Consumer
            }
            // The formatted date is the only text here containing '-', so this separates a picked
            // date from the placeholder.
            if (!tv_buyTime.text.contains('-')) {
                error("请选择车辆购买日期")
                return@Consumer
            }
            // buyPriceCheck returns true when the price is invalid, hence the error on true.
            if (buyPriceCheck()) {
                error("请输入正确的购买价格(单位万元，小数点后最多保留4位)")
                return@Consumer
            }
            if (invoiceString.isEmpty()) {
                error("请选择购车发票图片")
                return@Consumer
            }
            initBeanData(1)
            showPage(2)
        })
    }

    /**
     * Flags only an empty field or the exact text "0"; text such as "0.0" passes here, and
     * initBeanData later falls back to 0.0 for anything that does not parse as a number.
     */
    private fun buyPriceCheck(): Boolean {
        ed_buyCost.run {
            if (text.isNotEmpty()) {
                if (text.toString() != "0") {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Earliest selectable purchase date: year 1970, month index 0 (January), day 1.
     */
    private var timeDateMin = Calendar.getInstance(Locale.CHINA).apply { set(1970, 0, 1) }

    internal lateinit var buyTimePicker: TimePickerView

    /**
     * The purchase-date range runs from 1970-01-01 up to the moment the picker is built, with only
     * year, month and day columns; a chosen date is written to tv_buyTime as yyyy-MM-dd, and
     * tv_buyTime is enabled.
     */
    private fun initBuyTimePicker() {
        buyTimePicker = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            buyTimeDate = date
            tv_buyTime.text = DateUtil.formatDate(buyTimeDate, "yyyy-MM-dd")
            tv_buyTime.isEnabled = true
        })
                .setLayoutRes(R.layout.pickerview_custom_time, BuyTimeLayoutListener(this))
                .setRangDate(timeDateMin, Calendar.getInstance(Locale.CHINA))
                .setContentTextSize(18)
                .setDividerColor(R.color.text_light_blue.toColor())
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setOutSideCancelable(true)
                .isCyclic(true)
                .isDialog(true)
                .build()
    }

    /**
     * Wires page 2: the identity type, ID photo uploads, picture and SMS codes, and the step-2
     * Next button, which waits for the server's SMS check.
     */
    private fun loadPage2() {

        // The personal choice sets identity code 1 and person labels; any other choice sets 2 and
        // company labels. initBeanData(2) and loadOrderData later store names and IDs according to
        // this choice.
        rg_personal.setOnCheckedChangeListener { _, checkId ->
            if (checkId == com.quick.qymotor.R.id.rd_personal) {
                reqBean.useIdentity = 1
                tag_name.text = "姓名"
                ed_name.hint = "请输入姓名"
                tag_id.text = "身份证号"
                ed_idCard.hint = "请输入身份证号"

            } else {
                reqBean.useIdentity = 2
                tag_name.text = "公司名称"
                ed_name.hint = "请输入公司名称"
                tag_id.text = "公司信用代码"
                ed_idCard.hint = "请输入公司信用代码"
            }
        }
        // Starts in personal mode.
        rd_personal.isChecked = true

        // Stores the uploaded ID-front URL; the back-side observer below works the same way for
        // idBackString.
        mViewModel.uploadIdFrontData.observe(this, Observer {
            if (isSuccess(it)) {
                idFrontString = it?.data?.url ?: ""
            } else errorNoLoading(it)
        })

        mViewModel.uploadIdBackData.observe(this, Observer {
            if (isSuccess(it)) {
                idBackString = it?.data?.url ?: ""
            } else errorNoLoading(it)
        })

        bindUi(RxUtil.clickNoEnable(add_id_front), Consumer { showPicDialog(REQ_PICK_ID_FRONT) })
        bindUi(RxUtil.clickNoEnable(add_id_back), Consumer { showPicDialog(REQ_PICK_ID_BACK) })

        // Clicking tv_sms first requests a picture code keyed by the device UUID; PicCodeObserver
        // handles that result.
        mViewModel.getPicCodeLiveData.observe(this, PicCodeObserver(this))

        // Starts the resend countdown only once the server accepts the SMS request.
        mViewModel.smsLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                timing()
            } else {
                errorNoLoading(it)
            }
        })

        // The move to page 3 happens here, after the server accepts the code, not in the click
        // handler; the price is requested at the same moment, so it uses the page-1 values already
        // in reqBean.
        mViewModel.checkSmsData.observe(this, Observer {
            if (isSuccess(it, false)) {
                getOrderPriceInfo()
                showPage(3)
            } else {
                errorNoLoading(it)
            }
        })

        //手机号变化时刷新获取验证码按钮状态
        RxUtil.textChanges(ed_phone).subscribe { checkSmsBtnStatus() }

        // The phone number format is checked before any code is requested; an invalid number shows
        // an error instead.
        bindUi(RxUtil.clickNoEnable(tv_sms), Consumer {
            if (StringUtil.isPhoneNumber(ed_phone.text.toString())) {
                mViewModel.getPicCode(IDUtils.getUUID(baseContext))
            } else error("请输入正确的手机号码")
        })

        // Checks name, ID number, phone, SMS code and both ID photos in that order, with messages
        // that follow the personal or company mode. The second phone number is optional, and the
        // phone format is not checked again here.
        bindUi(RxUtil.clickNoEnable(btnStep2), Consumer {
            if (ed_name.text.isEmpty()) {
                if (reqBean.isPersonal)
                    error("请输入姓名")
                else
                    error("请输入公司名称")
                return@Consumer
            }
            if (ed_idCard.text.isEmpty()) {
                if (reqBean.isPersonal)
                    error("请输入身份证号")
                else
                    error("请输入公司信用代码")
                return@Consumer
            }
            if (ed_phone.text.isEmpty()) {
                error("请输入手机号码")
                return@Consumer
            }
            if (ed_sms.text.isEmpty()) {
                error("请输入验证码")
                return@Consumer
            }
            if (idBackString.isEmpty() or idFrontString.isEmpty()) {
                error("请选择身份证图片")
                return@Consumer
            }
            // The page-2 values go into reqBean before the server check, so they are kept even if
            // the check fails.
            initBeanData(2)
            setProgressVisible(true)
            //手机验证码检验通过后才能进入下一页
            mViewModel.checkPhoneSms(CheckProtectionSms().apply {
                mobile = ed_phone.text.toString()
                code = ed_sms.text.toString()
            })
        })
    }

    /**
     * While a countdown runs (remainTime >= 0) the button stays disabled; once idle (-1) it is
     * enabled only for a valid phone number.
     */
    private fun checkSmsBtnStatus() {
        tv_sms.isEnabled = if (remainTime >= 0L) false else
            StringUtil.isPhoneNumber(ed_phone.text.toString())
    }

    /**
     * -1 means no countdown is running; any value >= 0 is the number of seconds left.
     */
    private var remainTime = -1L

    /**
     * Disposes any earlier countdown first so that two timers never both write the button text.
     * Each tick stores the remaining seconds and refreshes the button; on completion the value is
     * reset to -1 and the resend text is restored.
     */
    @SuppressLint("SetTextI18n")
    private fun timing() {
        smsDisposable?.dispose()
        smsDisposable = startCountDownTime(
            onNext = { _, _, remainSecond ->
                remainTime = remainSecond
                tv_sms.text = "${remainSecond}s后可重发"
                checkSmsBtnStatus()
            }) {
            remainTime = -1L
            tv_sms.text = "重新发送"
            checkSmsBtnStatus()
        }
    }

    /**
     * Wires page 3: the price quote, duration, start mode and date, store, agreement, and
     * submission with its result observers.
     */
    private fun loadPage3() {

        // Prices arrive in base units and are shown divided by 10000, the same unit the purchase
        // price is typed in; for example a payPrice of 12345.0 is shown from 1.2345. A missing
        // value becomes 0.0.
        mViewModel.getPriceData.observe(this, Observer {
            if (isSuccess(it)) {
                reqBean.safetyPrice = it?.data?.safetyPrice ?: 0.0
                reqBean.payPrice = it?.data?.payPrice ?: 0.0
                tv_protection_cost.text = MapUtil.moneyKeepFourString(reqBean.safetyPrice / 10000)
                tv_protection_pay.text = MapUtil.moneyKeepFourString(reqBean.payPrice / 10_000)
            } else errorNoLoading(it)
        })

        // rd_2year maps to safetyLimit 1 and any other choice to 2; each change asks the server
        // for a new price.
        rg_duration.setOnCheckedChangeListener { _, checkId ->
            if (checkId == com.quick.qymotor.R.id.rd_2year) {
                reqBean.safetyLimit = 1
            } else {
                reqBean.safetyLimit = 2
            }
            getOrderPriceInfo()
        }
        rd_2year.isChecked = true

        // rd_pay maps to operantType 1 and disables the date field; any other choice maps to 2 and
        // enables it, so a start date can be picked.
        rg_effectTime.setOnCheckedChangeListener { _, checkId ->
            if (checkId == com.quick.qymotor.R.id.rd_pay) {
                reqBean.operantType = 1
                tv_date.isEnabled = false
            } else {
                reqBean.operantType = 2
                tv_date.isEnabled = true
            }
        }
        rd_pay.isChecked = true

        initEffectTimePicker()
        // Reopens the picker on the date already shown, otherwise on today.
        bindUi(RxUtil.clickNoEnable(tv_date), Consumer {
            effectTimePicker.setDate(if (tv_date.text.isNotEmpty()) DateUtil.returnCalendar(
                tv_date.text.toString(),
                "yyyy-MM-dd"
            ) else Calendar.getInstance(Locale.CHINA))
            effectTimePicker.show()
        })
        // The store picker returns its choice through onActivityResult REQ_SELECT_STORE, which
        // writes the name into tv_store.
        bindUi(RxUtil.clickNoEnable(tv_store), Consumer {
            ARouter.getInstance().build("/route/protection/select_store")
                .withTransition(R.anim.right_in, R.anim.left_out)
                .navigation(this, REQ_SELECT_STORE)
        })

        // The agreement page's address is read from preferences under this key and falls back to
        // about:blank.
        bindUi(RxUtil.clickNoEnable(tv_agreement), Consumer {
            WebH5ViewActivity.jumpToWeb(this, data = PreferencesUtil.getString(this, "save_key_protection_agreement", "about:blank"))
        })

        // Edit and create results are handled the same way: open the order detail for the returned
        // id with status 1 and close this screen.
        if (isEdit) {
            mViewModel.modifyOrderData.observe(this, Observer {
                if (isSuccess(it)) {
                    ARouter.getInstance()
                        .build("/route/protection/order_detail")
                        .withString("orderCode", it!!.data!!.id.toString())
                        .withInt("orderStatus", 1)
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .navigation(this)
                    finish()
                } else {
                    errorNoLoading(it)
                }
            })
        }
        mViewModel.addOrderData.observe(this, Observer {
            if (isSuccess(it)) {
                ARouter.getInstance()
                    .build("/route/protection/order_detail")
                    .withString("orderCode", it!!.data!!.id.toString())
                    .withInt("orderStatus", 1)
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(this)
                finish()
            } else {
                errorNoLoading(it)
            }
        })

        // The Next button's enabled state is recomputed whenever the store text or the consent
        // checkbox changes.
        bindUi(RxUtil.textChanges(tv_store), Consumer { checkStep3Next() })
        bindUi(RxUtil.checkBoxCheckedChanges(cb_read), Consumer { checkStep3Next() })

        bindUi(RxUtil.clickNoEnable(btnStep3), Consumer {
            // The start date is required only when a specific date was chosen; the store and
            // consent checks below repeat the rule in checkStep3Next.
            if (reqBean.isAppointDate) {
                if (tv_date.text.isEmpty()) {
                    error("请选择保障生效起始日期")
                    return@Consumer
                }
            }
            if (tv_store.text.isEmpty() || tv_store.text == "请选择") {
                error("请选择购买门店")
                return@Consumer
            }
            if (!cb_read.isChecked) {
                error("请阅读并同意.")
                return@Consumer
            }
            initBeanData(3)
            processOrder()
        })
    }

    /**
     * Enables Next only when a store is set (not empty and not the "请选择" placeholder) and the
     * agreement box is checked.
     */
    private fun checkStep3Next() {
        val store = tv_store.text
        val check = cb_read.isChecked
        btnStep3.run {
            this.isEnabled = store.isNotEmpty() && store != "请选择" && check
        }
    }

    /**
     * Builds the quote from the purchase-date text plus reqBean's buyPrice and safetyLimit, so
     * buyPrice must already be set by initBeanData(1) or loadOrderData.
     */
    private fun getOrderPriceInfo() {
        GetOrderPriceBean().run {
            billTime = tv_buyTime.text.toString()
            buyPrice = reqBean.buyPrice
            safetyLimit = reqBean.safetyLimit
            mViewModel.getOrderPrice(this)
        }
    }

    internal lateinit var effectTimePicker: TimePickerView

    /**
     * The effect-date range starts at the moment the picker is built and has no upper bound
     * (null).
     */
    private fun initEffectTimePicker() {
        effectTimePicker = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            effectTimeDate = date
            tv_date.text = DateUtil.formatDate(effectTimeDate, "yyyy-MM-dd")
        })
                .setLayoutRes(R.layout.pickerview_custom_time, EffectTimeLayoutListener(this))
                .setRangDate(Calendar.getInstance(Locale.CHINA), null)
                .setContentTextSize(18)
                .setDividerColor(R.color.text_light_blue.toColor())
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setOutSideCancelable(true)
                .isCyclic(true)
                .isDialog(true)
                .build()
    }

    /**
     * Shows progress, then modifies the order when editing or creates a new one; the result
     * arrives on modifyOrderData or addOrderData.
     */
    private fun processOrder() {
        setProgressVisible(true)
        if (isEdit) {
            mViewModel.modifyOrder(reqBean)
        } else {
            mViewModel.makeOrder(reqBean)
        }
    }

    /**
     * Copies only the given page's views into reqBean, leaving fields from the other pages
     * untouched.
     */
    private fun initBeanData(pos: Int) {
        when (pos) {
            1 -> {
                reqBean.vin = tv_vin.text.toString()
                reqBean.brand = brandName
                reqBean.brandId = brandId
                reqBean.vehicleModel = modelName
                reqBean.licenseNumber = ed_license.text.toString()

                // The price is typed in ten-thousands; "12.5" becomes 125000.0, and text that does
                // not parse becomes 0.0.
                val buyPrice = try {
                    ed_buyCost.text.toString().toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0.0
                }
                reqBean.buyPrice = buyPrice * 10_000
                reqBean.billTime = tv_buyTime.text.toString()

                // Clearing first means that going through a page again replaces the photo entries
                // instead of adding duplicates.
                reqBean.biillVehicleImgList.clear()
                reqBean.biillVehicleImgList.add(invoiceString)
            }

            2 -> {
                val name = ed_name.text.toString()
                val id = ed_idCard.text.toString()
                // Only the pair for the current identity is written; the other pair keeps whatever
                // it held before, such as values loaded from an order.
                if (reqBean.isPersonal) {
                    reqBean.vehicleName = name
                    reqBean.vehicleCard = id
                } else {
                    reqBean.conpanyName = name
                    reqBean.conpanyCode = id
                }

                // Front first, then back; loadOrderData reads index 0 as front and index 1 as
                // back.
                reqBean.drivingPersonImgList.clear()
                reqBean.drivingPersonImgList.add(idFrontString)
                reqBean.drivingPersonImgList.add(idBackString)

                reqBean.vehicleMobile = ed_phone.text.toString()
                reqBean.smsCode = ed_sms.text.toString()
                reqBean.vehicleMobile2 = ed_phone2.text.toString()
            }

            3 -> {
                // The start date is overwritten only in specific-date mode; otherwise the earlier
                // value stays.
                if (reqBean.isAppointDate) {
                    reqBean.operant_time = tv_date.text.toString()
                }

                //其它
                reqBean.mailAddress = ed_address.text.toString()
                reqBean.salesConsultant = ed_Consultant.text.toString()
                reqBean.salesStore = tv_store.text.toString()
            }
        }
    }

    /**
     * Rejects orders with a status above 5 by closing the screen. Otherwise it copies the detail
     * into reqBean first, then mirrors reqBean into the views and picture state.
     */
    private fun loadOrderData(bean: ProtectionOrderDetailBean) {
        if (bean.orderStatus > 5) {
            AlertUtil.showShortToast(this, "该订单无法被修改")
            finish()
            return
        }

        reqBean.vin = bean.vin
        reqBean.brand = bean.brand
        reqBean.brandId = bean.brandId
        reqBean.vehicleModel = getNullString(bean.vehicleModel)
        reqBean.licenseNumber = getNullString(bean.licenseNumber)
        reqBean.buyPrice = bean.buyPrice

        // billTime is epoch millis; null or 0 leaves a prompt text as the value, and tv_buyTime is
        // enabled only for a real date.
        val buyTime = bean.billTime ?: 0L
        reqBean.billTime = if (buyTime > 0L) {
            tv_buyTime.isEnabled = true
            DateUtil.formatDate(buyTime, "yyyy-MM-dd")
        } else "请填写发票或购车合同上的日期"

        // Photo lists and their URL strings are restored only when editing; a second list entry is
        // needed to fill the back-side URL.
        if (isEdit) {
            reqBean.drivingPersonImgList.clear()
            reqBean.drivingPersonImgList.addAll(bean.drivingPersonImgList)
            if (bean.drivingPersonImgList.isNotEmpty()) {
                idFrontString = reqBean.drivingPersonImgList[0]
                if (bean.drivingPersonImgList.size > 1)
                    idBackString = reqBean.drivingPersonImgList[1]
            }

            reqBean.biillVehicleImgList.clear()
            reqBean.biillVehicleImgList.addAll(bean.biillVehicleImgList)
            if (bean.biillVehicleImgList.isNotEmpty())
                invoiceString = reqBean.biillVehicleImgList[0]
        }

        // The order's drivingType becomes the identity code used by the personal or company radio
        // buttons and by initBeanData.
        reqBean.useIdentity = bean.drivingType
        reqBean.conpanyName = bean.companyName ?: ""
        reqBean.conpanyCode = bean.companyCode ?: ""
        reqBean.vehicleName = bean.vehicleName ?: ""
        reqBean.vehicleCard = bean.vehicleCard ?: ""
        reqBean.vehicleMobile = bean.vehicleMobile ?: ""
        reqBean.vehicleMobile2 = bean.vehicleMobile2 ?: ""
        reqBean.safetyLimit = bean.safetyLimit

        reqBean.operantType = bean.operantType
        // operantTime is epoch millis; null or 0 gives an empty start date.
        val startDateMs = bean.operantTime ?: 0L
        reqBean.operant_time = if (startDateMs > 0L) DateUtil.dividerDateFormat(Date(startDateMs).time) else ""

        reqBean.mailAddress = bean.mailAddress ?: ""
        reqBean.salesConsultant = bean.salesConsultant ?: ""
        reqBean.salesStore = bean.salesStore

        reqBean.safetyPrice = bean.safetyPrice
        reqBean.payPrice = bean.payPrice

        /***********************************加载UI********************************/
        var vehicleName = "${reqBean.brand}${reqBean.vehicleModel} ${reqBean.licenseNumber}"
        // Same fallback as resetCarName when brand, model and plate are all empty.
        if (vehicleName.isBlank()) {
            vehicleName = "神秘车型"
        }
        this@ProtectionAddActivity.vehicleName.text = vehicleName

        tv_vin.text = reqBean.vin
        brandName = reqBean.brand
        brandId = getNullString(reqBean.brandId)
        modelName = reqBean.vehicleModel

        setBrandAndModel()
        ed_license.setText(reqBean.licenseNumber)
        // buyPrice is stored in base units and shown in ten-thousands; for example 125000.0 is
        // shown from 12.5, formatted by moneyKeepFourString.
        ed_buyCost.setText(MapUtil.moneyKeepFourString(reqBean.buyPrice / 10000))
        setEdLastPos(ed_license)
        setEdLastPos(ed_buyCost)

        tv_buyTime.text = reqBean.billTime

        // Checking a radio button runs the page-2 listener, which swaps the labels and hints to
        // match the loaded identity.
        if (reqBean.isPersonal) {
            rd_personal.isChecked = true
            ed_name.setText(reqBean.vehicleName)
            ed_idCard.setText(reqBean.vehicleCard)
        } else {
            rd_impersonal.isChecked = true
            ed_name.setText(reqBean.conpanyName)
            ed_idCard.setText(reqBean.conpanyCode)
        }

        ed_phone.setText(reqBean.vehicleMobile)
        ed_phone2.setText(reqBean.vehicleMobile2)
        setEdLastPos(ed_name)
        setEdLastPos(ed_idCard)
        setEdLastPos(ed_phone)
        setEdLastPos(ed_phone2)

        // Checking a duration button that was not already checked also runs its listener, which
        // requests a fresh price.
        if (reqBean.isTwoYear)
            rd_2year.isChecked = true
        else
            rd_3year.isChecked = true

        // Specific-date orders select the custom option, which enables tv_date, and show the
        // stored date; others select pay mode.
        if (reqBean.isAppointDate) {
            rd_custom.isChecked = true
            tv_date.text = reqBean.operant_time
        } else
            rd_pay.isChecked = true

        ed_address.setText(reqBean.mailAddress)
        ed_Consultant.setText(reqBean.salesConsultant)
        setEdLastPos(ed_address)
        setEdLastPos(ed_Consultant)

        tv_store.text = reqBean.salesStore
        tv_store.setTextColor(resources.getColor(R.color.black))
        tv_protection_cost.text = MapUtil.moneyKeepFourString(reqBean.safetyPrice / 10000)
        tv_protection_pay.text = MapUtil.moneyKeepFourString(reqBean.payPrice / 10_000)

        // Existing photos are shown from their URLs and the add icons are hidden, only when
        // editing, matching the URL restore above.
        if (isEdit) {
            if (invoiceString.isNotEmpty()) {
                add_invoice.loadPicCenterCrop(invoiceString)
                iv_addInvoice.visibility = View.GONE
            }

            if (idFrontString.isNotEmpty()) {
                add_id_front.loadPicCenterCrop(idFrontString)
                iv_add_id_front.visibility = View.GONE
            }
            if (idBackString.isNotEmpty()) {
                add_id_back.loadPicCenterCrop(idBackString)
                iv_add_id_back.visibility = View.GONE
            }
        }

    }

    /**
     * Moves the cursor to the end of the field's text; a null view or empty text is skipped.
     */
    private fun setEdLastPos(ed: EditText?) {
        ed?.let {
            val content = ed.text.toString()
            if (content.isNotEmpty()) it.setSelection(content.length)
        }
    }

    /**
     * Shows progress; the result arrives on orderDetailData, handled in onCreate.
     */
    private fun loadOrderDetail() {
        setProgressVisible(true)
        mViewModel.getOrderDetail(orderCode)
    }

    /**
     * Highlights the dividers, labels and circles of each step up to pos, shows only that page,
     * updates the title counter and scrolls to the top.
     */
    private fun showPage(pos: Int) {
        page = pos
        when (pos) {
            1 -> {
                div_1.setBackgroundColor(resources.getColor(R.color.color_e0))
                div_2.setBackgroundColor(resources.getColor(R.color.color_e0))
                tag2.setTextColor(resources.getColor(R.color.color_929292))
                tag3.setTextColor(resources.getColor(R.color.color_929292))
                circle2.setBackgroundResource(R.drawable.shape_circle_e0)
                circle3.setBackgroundResource(R.drawable.shape_circle_e0)

                page1.visibility = View.VISIBLE
                page2.visibility = View.GONE
                page3.visibility = View.GONE

                tvTitle.text = "购买盗抢保障（1/3）"
                scrollView.scrollTo(0, 0)
            }
            2 -> {
                div_1.setBackgroundColor(resources.getColor(R.color.color_174DCB))
                div_2.setBackgroundColor(resources.getColor(R.color.color_e0))
                tag2.setTextColor(resources.getColor(R.color.color_4a4a4a))
                tag3.setTextColor(resources.getColor(R.color.color_929292))
                circle2.setBackgroundResource(R.drawable.shape_circle_blue)
                circle3.setBackgroundResource(R.drawable.shape_circle_e0)

                page1.visibility = View.GONE
                page2.visibility = View.VISIBLE
                page3.visibility = View.GONE

                tvTitle.text = "购买盗抢保障（2/3）"
                scrollView.scrollTo(0, 0)
            }
            3 -> {
                div_1.setBackgroundColor(resources.getColor(R.color.color_174DCB))
                div_2.setBackgroundColor(resources.getColor(R.color.color_174DCB))
                tag2.setTextColor(resources.getColor(R.color.color_4a4a4a))
                tag3.setTextColor(resources.getColor(R.color.color_4a4a4a))
                circle2.setBackgroundResource(R.drawable.shape_circle_blue)
                circle3.setBackgroundResource(R.drawable.shape_circle_blue)

                page1.visibility = View.GONE
                page2.visibility = View.GONE
                page3.visibility = View.VISIBLE

                tvTitle.text = "购买盗抢保障（3/3）"
                scrollView.scrollTo(0, 0)
            }
        }
    }

    /**
     * Back steps one page back (3 to 2, 2 to 1); only page 1 leaves the screen.
     */
    override fun onBackPressed() {
        when (page) {
            1 -> super.onBackPressed()
            else -> showPage(page - 1)
        }
    }

    /**
     * Results are dispatched by request code, and a cancelled result leaves the form unchanged;
     * unknown codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQ_BRAND -> {
                if (resultCode == Activity.RESULT_OK) {
                    brandName = data?.getStringExtra("brandName") ?: ""
                    brandId = data?.getStringExtra("brandId") ?: ""
                    // A new brand makes the old model invalid, so the model is cleared and its
                    // prompt shown again.
                    modelName = ""
                    setBrandAndModel()
                    resetCarName(ed_license.text.toString())
                }
            }
            REQ_MODEL -> {
                if (resultCode == Activity.RESULT_OK) {
                    modelName = data?.getStringExtra("modelName") ?: ""
                    setBrandAndModel()
                    resetCarName(ed_license.text.toString())
                }
            }
            REQ_SELECT_STORE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val sName = data?.getStringExtra("name") ?: ""
                    tv_store.text = sName
                    tv_store.setTextColor(resources.getColor(R.color.black))
                }
            }
            // For camera results the target file was recorded in showPicDialog before launching,
            // and the camera app wrote the photo into it through EXTRA_OUTPUT.
            REQ_PICK_INVOICE -> if (resultCode == Activity.RESULT_OK) {
                add_invoice.loadFilePicCenterCrop(invoiceFile!!)
                iv_addInvoice.visibility = View.GONE
                uploadInvoicePic()
            }
            REQ_PICK_INVOICE_ALBUM -> if (resultCode == Activity.RESULT_OK) {
                data?.data?.let {
                    // Album results arrive as a content Uri, which FileUtils turns into a file
                    // path before the same preview and upload steps as the camera path.
                    invoiceFile = File(FileUtils.getRealFilePath(this, it))
                    add_invoice.loadFilePicCenterCrop(invoiceFile!!)
                    iv_addInvoice.visibility = View.GONE
                    uploadInvoicePic()
                }
            }

            REQ_PICK_ID_FRONT -> if (resultCode == Activity.RESULT_OK) {
                add_id_front.loadFilePicCenterCrop(idFrontFile!!)
                iv_add_id_front.visibility = View.GONE
                uploadIdFrontPic()
            }
            REQ_PICK_ID_FRONT_ALBUM -> if (resultCode == Activity.RESULT_OK) {
                data?.data?.let {
                    idFrontFile = File(FileUtils.getRealFilePath(this, it))
                    add_id_front.loadFilePicCenterCrop(idFrontFile!!)
                    iv_add_id_front.visibility = View.GONE
                    uploadIdFrontPic()
                }
            }

            REQ_PICK_ID_BACK -> if (resultCode == Activity.RESULT_OK) {
                add_id_back.loadFilePicCenterCrop(idBackFile!!)
                iv_add_id_back.visibility = View.GONE
                uploadIdBackPic()
            }

            REQ_PICK_ID_BACK_ALBUM -> if (resultCode == Activity.RESULT_OK) {
                data?.data?.let {
                    idBackFile = File(FileUtils.getRealFilePath(this, it))
                    add_id_back.loadFilePicCenterCrop(idBackFile!!)
                    iv_add_id_back.visibility = View.GONE
                    uploadIdBackPic()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Set either when a camera file is created or from an album pick; the upload tasks receive
     * this activity and start right after the file is set.
     */
    internal var invoiceFile: File? = null //拍照或相册选择的发票图片文件

    internal var idFrontFile: File? = null //拍照或相册选择的身份证正面图片文件

    internal var idBackFile: File? = null //拍照或相册选择的身份证背面图片文件

    /**
     * Shows progress and runs the upload on a new thread; its result comes back through
     * uploadInvoiceData.
     */
    private fun uploadInvoicePic() {
        setProgressVisible(true)
        Thread(UploadInvoicePicTask(this)).start()
    }

    private fun uploadIdFrontPic() {
        setProgressVisible(true)
        Thread(UploadIdFrontPicTask(this)).start()
    }

    private fun uploadIdBackPic() {
        setProgressVisible(true)
        Thread(UploadIdBackPicTask(this)).start()
    }

    /**
     * Gives the suffix for camera file names; any code without a match uses "invoice".
     */
    private fun getFileNameByType(type: Int): String {
        return when (type) {
            REQ_PICK_ID_FRONT -> "id_front"
            REQ_PICK_ID_BACK -> "id_back"
            REQ_PICK_INVOICE -> "invoice"
            else -> "invoice"
        }
    }

    /**
     * Item 0 creates a camera file, stores it in the field matching type, then launches the
     * camera; item 1 opens the album with type + 1, for example 288 becomes 289.
     */
    private fun showPicDialog(type: Int) {
        AlertDialog.Builder(this).apply {
            setTitle("请选择上传图片")
            setItems(EditPersonType.photoItems) { dialog, which ->
                dialog.dismiss()
                if (which == 0) {
                    getCameraFile(getFileNameByType(type)).apply {
                        when(type){
                            REQ_PICK_INVOICE -> invoiceFile = this
                            REQ_PICK_ID_FRONT -> idFrontFile = this
                            REQ_PICK_ID_BACK -> idBackFile = this
                        }
                        takePhoto(type,getFileUri(this))
                    }
                } else if (which == 1) {
                    //选择图库
                    pickImageFromAlbum(type + 1)
                }
            }
            create().show()
        }
    }

    /**
     * The album needs storage permission; if it is denied, a toast is shown and nothing is opened.
     */
    private fun pickImageFromAlbum(requestCode: Int) {
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
            if (it) {
                val intent = Intent()
                intent.action = Intent.ACTION_PICK
                intent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                startActivityForResult(intent, requestCode)
            } else {
                AlertUtil.showShortToast(this, "无法获取读写文件权限")
            }
        }
    }


    /**
     * Creates a path in the app-specific external files folder named "<millis>_<suffix>.jpg",
     * creating the folder if needed; the file itself is left for the camera to write.
     */
    private fun getCameraFile(fileEndName: String): File {
        val file = File(getExternalFilesDir(null).toString(), System.currentTimeMillis().toString() + "_" + fileEndName + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return file
    }

    /**
     * Below API 24 a plain file Uri is used; from 24 on, other apps reject file Uris, so a
     * FileProvider content Uri is built with the package name as authority, which must match a
     * provider declared with that authority.
     */
    private fun getFileUri(file: File): Uri {
        return if (Build.VERSION.SDK_INT < 24) {
            Uri.fromFile(file)
        } else {
            FileProvider.getUriForFile(this, applicationContext.packageName, file)
        }
    }

    /**
     * Requests camera and storage permissions together; the Rx request yields true only if all are
     * granted. A launch failure, such as when no camera app is found, shows a toast with the
     * exception message.
     */
    private fun takePhoto(requestCode: Int, saveFileUri: Uri) {
        rxPermissions
                .request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe {
                    if (it) {
                        try {
                            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            intent.putExtra("orientation", 0)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, saveFileUri)
                            startActivityForResult(intent, requestCode)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AlertUtil.showShortToast(this, "错误:${e.message}")
                        }
                    } else {
                        AlertUtil.showShortToast(this, "无法获取相机权限")
                    }
                }
    }

    /**
     * Stops the countdown so its ticks do not update views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        smsDisposable?.dispose()
        smsDisposable = null
    }

    /**
     * Turns on the base class's immersion-bar handling, which uses initImmersionBar above.
     */
    override fun isImmersionBarEnabled(): Boolean = true

}
