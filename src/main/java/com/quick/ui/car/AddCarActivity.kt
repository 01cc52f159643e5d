/*
 * Lets the user add a vehicle by its 17-character frame number, typed by hand or filled in from a
 * photo of the driving licence, and pick a preview style in a looping pager. A photo comes from
 * the camera or the album, is compressed off the main thread and uploaded. The upload result
 * triggers OCR, whose result fills in the number, the plate and the registration date. Submitting
 * calls bindCar, and its observer saves the refreshed car list and opens one of several follow-up
 * dialogs. Those dialogs lead to the garage, to device binding, or to an insurance check whose
 * result decides the next screen. The chosen style lives in the shared
 * CarPreviewProvider.sTempType, which onPageSelected keeps in step with the pager.
 */
package com.quick.ui.car

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.BottomMenu
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.databinding.PageCarPreviewBinding
import com.quick.entity.Carvin
import com.quick.event.BindStatusChangedEvent
import com.quick.event.CarPreviewChangedEvent
import com.quick.event.RefreshCarListEvent
import com.quick.event.RefreshSupplyEvent
import com.quick.event.RefreshUserInfoEvent
import com.quick.provider.CarPreviewProvider
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.main.MainActivity
import com.quick.utils.AlertUtil
import com.quick.utils.FileUtils
import com.quick.utils.storage.SharedPreferenceManager
import com.quick.utils.view.BaseInfiniteViewPagerAdapter
import com.quick.utils.view.LowCaseToUpCase
import com.tbruyelle.rxpermissions2.RxPermissions
import com.fentavel.android.lib.utils.JLogUtil
import com.fentavel.autolayout.utils.AutoUtils

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size

import io.reactivex.functions.Consumer

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/route/car/add_car")
class AddCarActivity : IBaseActivity<AddCarViewModel>(), IBaseFunction {
    //是否是从车库点击的，如果从车库点击的没有用车显示，直接返回车库
    @Autowired
    @JvmField
    var fromGarage = false

    /**
     * Moves the pager to the style named by an event that has fromAdd set, by the shortest way
     * round a cycle of six pages. event.type counts from 1, so it is shifted to a 0-based page
     * index. That index is compared with the current page modulo 6, and the difference is wrapped
     * into 0..5. Differences 1 to 3 step forward and 4 or 5 step back. Each step fires
     * onPageSelected, which updates sTempType. A difference of 0 matches no branch and leaves the
     * pager where it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCarPreviewChangedEvent(event: CarPreviewChangedEvent) {
        if (event.fromAdd) {
            val type = event.type - 1
            // Example: the current item is 600 (600 % 6 = 0) and event.type is 4, so type is 3 and
            // the difference is 3. The pager steps forward three times to 603, and onPageSelected
            // sets sTempType to 603 % 6 + 1 = 4. If the current item were 604 instead, the
            // difference would be 3 - 4 = -1, which wraps to 5, so the pager steps back once.
            when ((type - (findViewById<ViewPager>(R.id.viewpager).currentItem % 6)).let { if (it< 0) it + 6 else it }) {
                1 -> {
                    findViewById<ViewPager>(R.id.viewpager).currentItem += 1
                }
                2 -> {
                    findViewById<ViewPager>(R.id.viewpager).currentItem += 1
                    findViewById<ViewPager>(R.id.viewpager).currentItem += 1
                }
                3 -> {
                    findViewById<ViewPager>(R.id.viewpager).currentItem += 1
                    findViewById<ViewPager>(R.id.viewpager).currentItem += 1
                    findViewById<ViewPager>(R.id.viewpager).currentItem += 1
                }
                4 -> {
                    findViewById<ViewPager>(R.id.viewpager).currentItem -= 1
                    findViewById<ViewPager>(R.id.viewpager).currentItem -= 1
                }
                5 -> {
                    findViewById<ViewPager>(R.id.viewpager).currentItem -= 1
                }
            }
        }
    }

    /**
     * 行驶证
     */
    private lateinit var driveUri: Uri

    //车牌号
    private var licenseNumber: String = ""
    //上牌日期
    private var licenseDateTime: String = ""
    //nb任务
    @Autowired(name = "nbtask")
    @JvmField
    var nbtask: Boolean = false

    /**
     * The full set of permissions requested before the camera opens. Picking from the album asks
     * only for the two storage permissions.
     */
    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    override fun initData() {

    }
    private val rxPermissions: RxPermissions by lazy {
        RxPermissions(this)
    }

    /**
     * One inflated preview page for each item from CarPreviewProvider, handed to the looping
     * adapter.
     */
    private val views: ArrayList<View> = arrayListOf()

    private lateinit var adapter:BaseInfiniteViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera Uri first, so that a camera result arriving after the activity was
        // recreated can still find the photo file.
        savedInstanceState?.getParcelable<Uri>("driveUri")?.let { driveUri = it }
        initViewModel(AddCarViewModel::class.java)
        setContentView(R.layout.activity_add_car)
        mToolbar?.title = if (fromGarage) "添加新车" else "绑定摩托车"
        //使用空的 VmPolicy，允许把 file:// Uri 交给相机
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        val editText = findViewById<EditText>(R.id.edit)
        // The transformation only changes how the text is displayed, so the stored text keeps its
        // case. That is why the bind and insurance calls upper-case the text themselves.
        editText.transformationMethod = LowCaseToUpCase()

        onClickListener()
        initObserver()
        initData()
        initViewPager()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::driveUri.isInitialized) outState.putParcelable("driveUri", driveUri)
    }

    /**
     * Page 600 is a multiple of 6, so the first page shown is style 1, and sTempType is set to
     * match. The listener then keeps sTempType equal to position % 6 + 1 on every page change.
     */
    private fun initViewPager() {
        for (page in CarPreviewProvider.generateList()) {
            val binding = PageCarPreviewBinding.inflate(layoutInflater)
            binding.p = page
            binding.lifecycleOwner = this
            views.add(binding.root)
        }
        adapter = BaseInfiniteViewPagerAdapter(views)
        findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        // 设置 ViewPager 的属性，例如间距和页面限制
        findViewById<ViewPager>(R.id.viewpager).pageMargin = AutoUtils.getPercentWidthSize(26)
        // With clipChildren off and two pages kept on each side, the neighbouring previews can
        // show beside the current one.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 2
        findViewById<ViewPager>(R.id.viewpager).clipChildren = false
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                CarPreviewProvider.sTempType = position % 6 + 1
                JLogUtil.d("onPageSelected called with  position = $position")
                JLogUtil.d("onPageSelected called with  sTempType = ${CarPreviewProvider.sTempType}")
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        //从中间位置开始，便于无限循环滑动
        findViewById<ViewPager>(R.id.viewpager).currentItem = 600
        CarPreviewProvider.sTempType = 1
    }

    override fun onClickListener() {
        //全部预览
        bindUi(RxUtil.click(findViewById<TextView>(R.id.btnAllPreview)), Consumer<Any> {
            launchActivity("/route/user/changeCarPreview")
        })
        //输入框
        bindUi(RxUtil.textChanges(findViewById<EditText>(R.id.edit)), Consumer<String> { _ ->
            //更新按钮enable状态
            findViewById<AppCompatButton>(R.id.btnBind).isEnabled =
                !TextUtils.isEmpty(findViewById<EditText>(R.id.edit).text.toString()) && findViewById<EditText>(R.id.edit).text.toString().length == 17
            //判断是否显示清空图标
            findViewById<LinearLayout>(R.id.clear).visibility = if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit).text.toString())) View.GONE else View.VISIBLE
            //动态更新数字
            findViewById<TextView>(R.id.textNumber).text =
                "${findViewById<EditText>(R.id.edit).text.toString().length}/17"
        })
        //清空输入
        bindUi(RxUtil.clickNoEnable(findViewById<LinearLayout>(R.id.clear)), Consumer<Any> {
            findViewById<EditText>(R.id.edit).setText("")
        })
        //扫描件
        bindUi(RxUtil.click(findViewById<AppCompatImageView>(R.id.btnScan)), Consumer<Any> {

            // Index 0 opens the camera with request code 4369, and index 1 opens the album with
            // 4368. onActivityResult and the upload observer both branch on these two codes.
            BottomMenu.show(
                this, arrayOf("拍照", "相册")
            ) { text, index ->
                if (index == 0) {
                    takePhoto(4369)
                } else {
                    pickImageFromAlbum(4368)
                }
            }

        })

        //添加车辆
        bindUi(RxUtil.click(findViewById<AppCompatButton>(R.id.btnBind)), Consumer<Any> {
            //收起键盘
            dismissKeyboard();
            // The progress indicator stays up through the bind and the car-list reload that
            // follows. It is hidden on a bind failure or once the car list arrives.
            setProgressVisible(true)
            mViewModel.bindCar(
                Carvin(
                    findViewById<EditText>(R.id.edit).text.toString().toUpperCase(),
                    licenseDateTime,
                    licenseNumber,
                    CarPreviewProvider.sTempType
                )
            )
        })
    }

    /**
     * Wires the view-model results into one flow. A successful bind reloads the car list and picks
     * a dialog, a finished upload starts OCR, OCR fills the input, and the insurance check decides
     * where to leave to.
     */
    override fun initObserver() {
        mViewModel.addCarData.observe(
            this
        ) { result ->
            if (isSuccess(result, false)) {
                // Reloads the car list so it can be stored locally. carListData then hides the
                // progress indicator.
                mViewModel.getCarList()
                //需要显示特工编号的使用弹窗
                result?.data?.run {
                    // A non-empty agent number takes priority. Otherwise value "0", value "1" and
                    // any other value each open a different dialog.
                    if (!TextUtils.isEmpty(agentNumber)) {
                        showBindSuccessDialog(agentNumber)
                    } else {
                        if (this.value == "0") {
                            //0 为无设备的车 提示绑定
                            bindSuccNoDeviceTips(this.vehicleId)
                        } else if (this.value == "1") {
                            //1为有设备的车 提示去维护
                            bindSuccAndDeviceTips(this.vehicleId)
                        } else {
                            //其他情况 提示完善车辆信息
                            bindSuccTips(this.vehicleId)
                        }
                    }
                    EventBus.getDefault().post(RefreshUserInfoEvent())
                    EventBus.getDefault().post(RefreshSupplyEvent())

                }
            } else {
                setProgressVisible(false)
                // Only codes 94002 and 94003 get their own handling. Any other failure, or a null
                // result, goes to errorNoLoading.
                if (result != null && (result.code == "94002" || result.code == "94003")) {
                    when (result.code) {
                        //车架号已被绑定
                        "94002" -> {
                            AlertUtil.showChoiceDialog(
                                this@AddCarActivity,
                                "该车架号已被绑定使用，请咨询畅行助手客服帮忙处理",
                                "确定",
                                "取消",
                                DialogInterface.OnClickListener { dialog, which ->
                                    dialog.dismiss()
                                    // The service number is dialled only for the positive button.
                                    // Any other button just closes the dialog.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        callServiceNumber(this@AddCarActivity)
                                    }
                                })
                        }
                        "94003" -> {
                            //车架号所绑设备不在线
                            ToastUtils.showShort(this@AddCarActivity, "绑定失败，该车架号所绑设备不在线")
                        }
                        else -> {
                        }
                    }
                } else {
                    errorNoLoading(result)
                }
            }
        }
        mViewModel.carListData.observe(
            this
        ) { result ->
            if (isSuccess(result, false)) {
                result?.data?.entries.run {
                    setProgressVisible(false)
                    // A null entries list is stored as an empty list, so the stored car list is
                    // always replaced.
                    SharedPreferenceManager.instance.carListStorage.store(this ?: arrayListOf())
                }
            } else {
                errorNoLoading(result)
            }
        }

        //检查车辆是否购买过相关保险商品
        mViewModel.checkCarListData.observe(
            this
        ) { result ->
            if (isSuccess(result)) {
                // No matching insurance data means there is nothing more to bind. The screen goes
                // to the main screen when opened from outside the garage, and simply closes when
                // opened from the garage.
                if (result?.data.isNullOrEmpty()) {
                    if (!fromGarage) {
                        MainActivity.goMain(this@AddCarActivity)
                    } else {
                        finish()
                    }
                } else {
                    // Passes the upper-cased frame number and the fromGarage flag on to the
                    // insurance binding screen, then closes this one.
                    ARouter.getInstance().build("/route/protection/bind_insurance")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .withBoolean("fromGarage", fromGarage)
                        .withString(
                            "KEY_CODE",
                            findViewById<EditText>(R.id.edit).text.toString().toUpperCase()
                        )
                        .navigation(this@AddCarActivity)
                    finish()
                }
            } else {
                errorNoLoading(result)
            }
        }

        //行驶证OCR结果
        mViewModel.ocrDrivingData.observe(
            this
        ) { result ->
            if (isSuccess(result)) {
                licenseNumber = result?.data?.faceResult?.plateNumber ?: ""
                // Setting the text runs the text-change handler, so a 17-character frame number
                // from OCR enables the bind button straight away.
                findViewById<EditText>(R.id.edit).setText(result?.data?.faceResult?.vin)
                try {
                    licenseDateTime = result?.data?.faceResult?.registerDate ?: ""
                } catch (e: Exception) {
                }
            } else {
                errorNoLoading(result)
            }
        }
        //上传图片结果
        mViewModel.uploadFileData.observe(
            this
        ) { result ->
            if (isSuccess(result, false)) {
                // Only uploads from the camera or the album go on to OCR, using the uploaded URL,
                // or an empty string if there is none. Any other upload just hides the progress
                // indicator.
                if (mViewModel.currentType == 4368 || mViewModel.currentType == 4369) {
                    mViewModel.drivingLicenseOrc(result?.data?.url ?: "")
                } else
                    setProgressVisible(false)
            } else {
                errorNoLoading(result)
            }
        }

    }

    /**
     * Builds a dialog that cannot be cancelled, showing the agent number. The event announcing the
     * successful bind is posted as soon as the dialog view is bound. Closing the dialog opens the
     * personal-info screen with the nbtask flag and finishes this screen.
     */
    fun showBindSuccessDialog(number: String) {
        CustomDialog.build(
            this,
            R.layout.dialog_bind_car_success,
            object : CustomDialog.OnBindView {
                override fun onBind(
                    dialog: CustomDialog,
                    v: View
                ) {
                    val btnClose = v.findViewById<AppCompatTextView>(R.id.btnClose)
                    val tvBindResult = v.findViewById<AppCompatTextView>(R.id.tvBindResult)
                    tvBindResult.setText("添加车辆成功，你的特工编号是\n"+number)
                    bindUi(RxUtil.click(btnClose), Consumer<Any> {
                        dialog.doDismiss()
                        ARouter.getInstance().build("/route/user/personInfo")
                            .withBoolean("nbtask", nbtask)
                            .withTransition(
                                R.anim.right_in,
                                R.anim.left_out
                            )
                            .navigation(this@AddCarActivity)
                        finish()
                    })
                    EventBus.getDefault().post(BindStatusChangedEvent("BIND_SUCCESS"))
                }
            }
        ).setAlign(
            CustomDialog.ALIGN.DEFAULT
        ).setCancelable(false).show()
    }

    /**
     * 相册
     */
    @SuppressLint("CheckResult")
    fun pickImageFromAlbum(type: Int) {
        // The type parameter becomes the request code, so the result comes back to
        // onActivityResult under the same code.
        rxPermissions.request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe { granted ->
            if (granted) {
                val intent = Intent()
                intent.action = Intent.ACTION_PICK
                intent.type = "image/*"
                intent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                startActivityForResult(
                    intent,
                    type
                )
            } else {
                ToastUtils.showShort(this@AddCarActivity, "无法获取读写文件权限")
            }
        }

    }

    /**
     * 拍照
     */
    @SuppressLint("CheckResult")
    fun takePhoto(type: Int) {
        rxPermissions.request(
            *permissions
        ).subscribe { granted ->
            if (granted) {
                // Prefers the DCIM/Camera folder and falls back to the root of external storage
                // when that folder cannot be created.
                var tempDir: File
                tempDir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "Camera"
                )
                if (!(tempDir.exists() && tempDir.isDirectory)) {
                    if (!tempDir.mkdirs()) tempDir = Environment.getExternalStorageDirectory()
                }

                // A timestamp in milliseconds keeps each photo's file name distinct, for example
                // 1700000000000_motor.jpg.
                val photoFile = File(
                    tempDir, System.currentTimeMillis().toString() + "_motor.jpg"
                )
                photoFile.createNewFile()
                if (!photoFile.parentFile.exists()) photoFile.parentFile.mkdirs()


                try {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // The output Uri is attached only for code 4369. driveUri is set before the
                    // camera starts, so onActivityResult can find where the photo was written.
                    if (type == 4369) {
                        driveUri = Uri.fromFile(photoFile)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.putExtra("orientation", 0)
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, driveUri)
                    }
                    startActivityForResult(intent, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showShort(this@AddCarActivity, "错误:" + e.message)
                }

            } else {
                ToastUtils.showShort(this@AddCarActivity, "无法获取相机权限")
            }
        }
    }

    /**
     * Only successful results are handled. The camera result is read back from the saved driveUri,
     * while the album result gives its own Uri, which is resolved to a path and then copied.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var path = ""
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                4369 -> {
                    //相机使用
                    path = FileUtils.getRealFilePath(this, driveUri)
                    zipAndUploadImage(File(path), requestCode)
                }
                4368 -> {
                    path = data?.data?.let {
                        driveUri = it
                        FileUtils.getRealFilePath(this@AddCarActivity, driveUri)
                    }!!
                    path.let { zipAndUploadImage(copyFile(File(it)), requestCode) }
                }
            }

        }
    }

    /**
     * Copies the chosen image into a new timestamped file in the same folder takePhoto uses, so
     * the compressor works on a copy rather than on the user's original.
     */
    private fun copyFile(oldFile: File): File {
        var tempDir: File
        tempDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            "Camera"
        )
        if (!(tempDir.exists() && tempDir.isDirectory)) {
            if (!tempDir.mkdirs()) tempDir = Environment.getExternalStorageDirectory()
        }
        val photoFile = File(
            tempDir, System.currentTimeMillis().toString() + "_motor.jpg"
        )
        if (!photoFile.parentFile.exists()) photoFile.parentFile.mkdirs()
        oldFile.copyTo(photoFile)
        return photoFile
    }

    /**
     * 1.压缩图片
     * 2.上传图片
     */
    private fun zipAndUploadImage(photo: File, type: Int) {
        setProgressVisible(true)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val compressedImageFile = Compressor.compress(this@AddCarActivity, photo) {
                    quality(80) // 压缩质量，范围为 0 到 100
                    size(2_097_152) // 限制文件大小为 2MB
                }
                mViewModel.uploadImageSingle(compressedImageFile, type)


            } catch (e: Exception) {
                setProgressVisible(false)
            }

        }
    }

    /**
     * 查询车辆是否与保险绑定
     */
    private fun checkCarProtection() {
        // Queries insurance by the upper-cased frame number. The result is handled by the
        // checkCarListData observer.
        mViewModel.checkVehicleInsurance(findViewById<EditText>(R.id.edit).text.toString().toUpperCase())
    }

    /**
     * Shown when the bind result has neither an agent number nor a value of "0" or "1". The OK
     * button goes to the garage, and the cancel button runs the insurance check.
     */
    fun bindSuccTips(carId: String) {
        val build = MessageDialog.show(
            this, "车辆添加成功！", "建议您完善爱车的详细信息！", "完善车辆信息", "完成"
        )
        build.setCancelable(false)
        build.setOnOkButtonClickListener(object : OnDialogButtonClickListener {
            override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
                finish()
                //前往车库
                toGarage(carId)
                return false
            }

        })
        build.setOnCancelButtonClickListener(object : OnDialogButtonClickListener {
            override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
                //结束，查询车辆是否已购保障
                checkCarProtection()
                return false
            }
        })
    }

    /**
     * Shown for value "0". The OK button opens device binding for this car, and the cancel button
     * tells the garage to refresh and then runs the insurance check.
     */
    fun bindSuccNoDeviceTips(carId: String) {
        val build = MessageDialog.show(
            this, "车辆添加成功！", "建议您设置爱车的详细信息", "绑定设备号", "完成"
        )
        build.setCancelable(false)
        build.setOnOkButtonClickListener(object : OnDialogButtonClickListener {
            override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
                finish()
                //进入绑定设备号
                jumpToBindDevice(carId)
                return false
            }

        })
        build.setOnCancelButtonClickListener(object : OnDialogButtonClickListener {
            override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
                //通知车库，再查询车辆是否已购保障
                EventBus.getDefault().post(RefreshCarListEvent(carId))
                checkCarProtection()
                return false
            }
        })
    }

    fun bindSuccAndDeviceTips(carId: String) {
        val build = MessageDialog.show(
            this,
            "车辆添加成功！",
            "您的车辆已绑定智能车联网设备\n您已成为畅行助手VIP用户，将享受更多更优质的用车服务",
            "完善车辆信息",
            "完成"
        )
        build.setCancelable(false)
        build.setOnOkButtonClickListener(object : OnDialogButtonClickListener {
            override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
                finish()
                //前往车库
                toGarage(carId)
                return false
            }

        })
        build.setOnCancelButtonClickListener(object : OnDialogButtonClickListener {
            override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
                //结束，查询车辆是否已购保障
                checkCarProtection()
                return false
            }
        })
    }

    /**
     * 去车库
     */
    private fun toGarage(carId: String) {
        // The event carries the new car's id so that any subscriber can refresh its car list.
        EventBus.getDefault().post(RefreshCarListEvent(carId))
        finish()
    }

    /**
     * 绑定设备号
     */
    private fun jumpToBindDevice(carId: String) {
        // Opens device binding with the car id and an empty value, then closes this screen.
        ARouter.getInstance().build("/route/add/device_number")
            .withString("KEY_ID", carId)
            .withString("value", "")
            .withTransition(
                R.anim.right_in,
                R.anim.left_out
            )
            .navigation(this)
        finish()
    }

    /**
     * 不是从车库进入时，返回即退出登录
     */
    override fun onBackPressed() {
        // Back is handled normally only when the screen was opened from the garage. Otherwise
        // pressing back logs the user out.
        if (fromGarage) {
            super.onBackPressed()
        } else {
            logout()
        }
    }

    /**
     * Returning true lets the base class register this activity, so that onCarPreviewChangedEvent
     * receives events.
     */
    override fun useEventBus(): Boolean = true


}
