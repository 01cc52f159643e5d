/*
 * Shows and edits the signed-in user's profile. On create, PersonInfoViewModel is asked for the
 * user info and the profession list, and LiveData observers write the results into the screen's
 * rows. Tapping a row opens the edit route for a result, shows a chooser dialog, or starts a
 * camera or album pick, and each outcome ends in updateUserInfo, which fills one field of an
 * UpdateUserInfoBean and sends it. A successful update sets hasChanged and reloads the profile, so
 * that load caches the data and posts UserInfoChangedEvent. With the nbtask extra set, Back is
 * blocked and a save button reports stage "4", then opens a web page and closes.
 */
package com.quick.ui.user

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.kongzue.dialog.interfaces.OnMenuItemClickListener
import com.kongzue.dialog.v3.BottomMenu
import com.quick.R
import com.quick.app.getSecretPhoneNum
import com.quick.app.toString
import com.quick.entity.ProfessionBean
import com.quick.entity.UpdateUserInfoBean
import com.quick.entity.UserInfoBean
import com.quick.entity.local.EditPersonType
import com.quick.event.UserInfoChangedEvent
import com.quick.provider.SDataProvider
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.web.WebViewActivity
import com.quick.utils.AlertUtil
import com.quick.utils.FileUtils
import com.quick.utils.loadAvatarPic
import com.tbruyelle.rxpermissions2.RxPermissions
import com.fentavel.android.lib.utils.JLogUtil

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size

import io.reactivex.functions.Consumer

import java.io.File

import kotlinx.android.synthetic.main.activity_person_info.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import android.support.v7.app.AlertDialog

@Route(path = "/route/user/personInfo")
class PersonInfoActivity : IBaseActivity<PersonInfoViewModel>(), IBaseFunction {
    /**
     * Set by any successful update and never reset, so every profile load after the first change
     * re-caches the profile and posts the change event again.
     */
    var hasChanged = false
    /**
     * Holds the camera output file URI, or the picked album URI, between launching the picker and
     * onActivityResult. It is saved in onSaveInstanceState so it survives the activity being
     * recreated while the camera app is in front.
     */
    private lateinit var imageUri: Uri
    @JvmField
    @Autowired(name = "nbtask")
    var nbtask = false
    /**
     * Latest loaded profile. The save button checks its nickname, and the phone rows pass its
     * unmasked numbers to the editor because the text views show masked ones.
     */
    private var userInfo: UserInfoBean? = null
    private val rxPermissions by lazy { RxPermissions(this) }
    /**
     * takePhoto requests all three of these together, while album picking asks only for the two
     * storage permissions.
     */
    private val permissions = arrayOf(Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE)
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized guard is needed because reading an unset lateinit throws. Before any
        // photo request nothing is saved.
        if (::imageUri.isInitialized) outState.putParcelable("imageUri", imageUri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the URI before the camera result arrives; otherwise the REQUEST_CODE_CAMERA
        // branch would read an uninitialized lateinit.
        savedInstanceState?.getParcelable<Uri>("imageUri")?.let { imageUri = it }
        setContentView(R.layout.activity_person_info)
        initViewModel(PersonInfoViewModel::class.java)
        toolbar?.title = "个人中心"
        initImmersionBar()

        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        // In task mode the toolbar back icon is removed and onBackPressed does nothing, so the
        // save button is the way to leave.
        if (nbtask) {
            toolbar?.navigationIcon=null
            btnSaveInfo.visibility= View.VISIBLE
            bindUi(RxUtil.click(btnSaveInfo), Consumer<Any?> {
                // A blank nickname, or no profile loaded yet, shows a prompt instead of reporting
                // the stage.
                if (TextUtils.isEmpty(userInfo?.nickname)) {
                    ToastUtils.showLong(this,"请设置昵称")
                }else{
                    setProgressVisible(true)
                    // The response arrives in updateNbtaskData, which observeNbtaskUpdate handles
                    // only when the trigger value is "4".
                    mViewModel.updateNbTask("4")
                }
            })
        }

        onClickListener()
        initObserver()
        initData()
    }

    /**
     * While nbtask is true, Back is swallowed.
     */
    override fun onBackPressed() {
        if (!nbtask){
            super.onBackPressed()
        }
    }

    /**
     * Runs last in onCreate, after the observers are registered. In task mode it also reports
     * stage "3" on entry.
     */
    override fun initData() {
        setProgressVisible(true)
        mViewModel.getUserInfo()
        mViewModel.getProfessionList()
        if (nbtask) {
            mViewModel.updateNbTask("3")
        }
    }
    private fun observeNbtaskUpdate() {
        // The stage "3" report also lands here, but its success is ignored by the "4" check, so
        // only the save button leads to the web page and finish.
        mViewModel.updateNbtaskData.observe(this, Observer { it ->
            if (isSuccess(it)) {
                // Reads the trigger LiveData's current value to tell which stage this response
                // belongs to.
                if ("4"==mViewModel.updateNbtaskTrigger.value){
                    JLogUtil.d("任务已完成")
                    openTaskH5()
                    finish()
                }
            } else {
                errorNoLoading(it)
            }
        })
    }

    private fun openTaskH5() {
        // The cached token type and access token are passed as query parameters.
        val url =
            "https://h5.shop.example/mall/completetask?type=${UserCache.token_type}&token=${UserCache.access_token}"
        WebViewActivity.jumpToWeb(this, url,true)
    }

    override fun initObserver() {
        observeNbtaskUpdate()
        // Both update streams handle success the same way: they flag the change and reload the
        // profile, so the screen and the cache show the server's copy.
        mViewModel.uploadInfoData.observe(this, Observer {
            if (isSuccess(it, false)) {
                hasChanged = true
                mViewModel.getUserInfo()
            } else {
                errorNoLoading(it)
            }
        })
        mViewModel.uploadSecurityInfoData.observe(this, Observer {
            if (isSuccess(it, false)) {
                hasChanged = true
                mViewModel.getUserInfo()
            } else {
                errorNoLoading(it)
            }
        })

        // Renders each row and puts a prompt in place of an empty field. The number row falls back
        // from agentNumber to id, and both phone rows are masked by getSecretPhoneNum.
        mViewModel.userInfoData.observe(this, Observer {
            if (isSuccess(it)) {
                it!!.data?.apply {
                    setUserCurrentType()
                    // Only after a change made on this screen is the fresh profile written to
                    // SDataProvider and announced, so the first load posts no event.
                    if (hasChanged) {
                        SDataProvider.cacheUserInfo(this)
                        this.setUserCurrentType()
                        EventBus.getDefault().post(UserInfoChangedEvent())

                    }
                    userInfo=this
                    loadAvatarPic(iv_avatar, this.avatar.toString(), R.drawable.y_iv_default)
                    tv_nickname.text =
                        if (!TextUtils.isEmpty(this.nickname)) this.nickname else "请设置昵称"
                    tv_sex.text =
                        if (!TextUtils.isEmpty(this.sexyString)) this.sexyString else "请设置性别"
                    tv_number.text =
                        if (!TextUtils.isEmpty(this.agentNumber)) this.agentNumber else this.id
                    tv_real_name.text =
                        if (!TextUtils.isEmpty(this.real_name)) this.real_name else "请设置真实姓名"
                    tv_cell_phone.text =
                        if (!TextUtils.isEmpty(this.contact_phone)) getSecretPhoneNum(this.contact_phone!!,false) else "请设置联系电话"
                    tv_urgent_name.text =
                        if (!TextUtils.isEmpty(this.emergency_contact)) this.emergency_contact else "请设置紧急联系人姓名"
                    tv_urgent_number.text =
                        if (!TextUtils.isEmpty(this.emergency_phone)) getSecretPhoneNum(this.emergency_phone!!,false) else "请设置紧急联系人电话"

                }
            } else {
                errorNoLoading(it)
            }
        })

        // A successful upload saves the returned filename as the avatar field, sending an empty
        // string if the filename is absent. The event posted here comes before the avatar update
        // finishes, and the reload that follows posts another one because hasChanged is then true.
        mViewModel.uploadFileData.observe(this, Observer {
            if (isSuccess(it, false)) {
                updateUserInfo(RequestCode.EDIT_AVATAR, it?.data?.filename ?: "")
                EventBus.getDefault().post(UserInfoChangedEvent())
            } else {
                errorNoLoading(it)
            }
        })
        observeProfessionList()
    }

    /**
     * 伪装职业 item
     */
    var professionList:List<ProfessionBean> = arrayListOf()
    /**
     * Only a success replaces the list. On failure it stays empty, and tapping the occupation row
     * retries the request.
     */
    private fun observeProfessionList() {
        mViewModel.professionData.observe(this, Observer {
            if (isSuccess(it)) {
                professionList=it?.data!!
            }
        })
    }

    override fun onClickListener() {
        // Menu index 0 takes a photo, and any other index opens the album.
        bindUi(RxUtil.clickNoEnable(rel_photo), Consumer<Any?> {
            val items = arrayOf("拍照", "相册")
            BottomMenu.show(this, items, OnMenuItemClickListener { dialog, index ->
                if (index==0){
                    takePhoto()
                }else{
                    pickImageFromAlbum()
                }
            }).setTitle("请选择上传头像的方式")
        })

        bindUi(RxUtil.clickNoEnable(rel_nickname), Consumer<Any?> {
            goEditView("nick_name", RequestCode.EDIT_NICKNAME,(tv_nickname.text.toString()))
        })

        bindUi(RxUtil.clickNoEnable(rel_gender), Consumer<Any?> {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("请选择您的性别")
            // The chosen label itself is passed on, and updateUserInfo maps it to the server's
            // code.
            builder.setItems(EditPersonType.genderItems) { dialog, which ->
                dialog.dismiss()
                updateUserInfo(RequestCode.EDIT_GENDER, (EditPersonType.genderItems[which]))
            }
            builder.create().show()
        })

        bindUi(RxUtil.clickNoEnable(rel_occupation), Consumer<Any?> {
            if (professionList.isEmpty()) {
                ToastUtils.showLong(this,"伪装职业列表获取失败")
                mViewModel.getProfessionList()
                return@Consumer
            }
            val builder = AlertDialog.Builder(this)
            builder.setTitle("请选择您的伪装职业")
            // Entries without code_desc are skipped, so dialog positions can differ from
            // professionList positions.
            val items= arrayListOf<String>().apply {
                professionList.forEach {
                    it.code_desc?.let { it1 -> this .add(it1) }
                }
            }

            builder.setItems(items.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                // Filtering with the same condition rebuilds the list the dialog showed, so which
                // picks the right bean. For example, with [A (no desc), B, C] the dialog shows B,
                // C, and which = 1 gives C.
                val professionBean = professionList.filter { it.code_desc != null }[which]
                professionBean.code?.let { updateUserInfo(RequestCode.EDIT_PROFESSION, it) }
                // The label is set at once instead of waiting for the reload; the user-info
                // observer never writes this row. If code is null, the label still changes but no
                // update is sent.
                tv_occupation.text = professionBean.code_desc
            }
            builder.create().show()
        })

        bindUi(RxUtil.clickNoEnable(rel_name), Consumer<Any?> {
            goEditView("real_name", RequestCode.EDIT_REALNAME,(tv_real_name.text.toString()))
        })

        bindUi(RxUtil.clickNoEnable(rel_phone), Consumer<Any?> {
            // Phone editors get the raw number from userInfo, not the masked text shown, and it
            // may be null.
            goEditView("cell_phone", RequestCode.EDIT_CELL_PHONE,(userInfo?.contact_phone))
        })
        bindUi(RxUtil.clickNoEnable(rel_urgentname), Consumer<Any?> {
            goEditView("e_contact", RequestCode.EDIT_EMERGENCY_CONTACT,(tv_urgent_name.text.toString()))
        })
        bindUi(RxUtil.clickNoEnable(rel_urgentnumber), Consumer<Any?> {
            goEditView("e_phone", RequestCode.EDIT_EMERGENCY_PHONE,(userInfo?.emergency_phone))
        })
    }

    /**
     * Opens the edit screen for a result. The request code comes back in onActivityResult and
     * selects the field in updateUserInfo; the new text is read from a "value" extra.
     */
    private fun goEditView(type: String, code: Int, str: String?) {
        ARouter.getInstance().build("/route/user/personInfoEdit")
            .withString("type", type)
            .withString("value", str)
            .navigation(this, code)
    }


    @SuppressLint("CheckResult")
    internal fun pickImageFromAlbum() {
        // Only the two storage permissions are needed here; if they are denied, a toast is shown
        // and no picker opens.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe {
                if (it) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_PICK
                    intent.type = "image/*"
                    intent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    startActivityForResult(intent, RequestCode.PICK_ALBUM_HEAD)
                }else{
                    AlertUtil.showShortToast(this, "无法获取读写文件权限")
                }
            }
    }

    /**
     * 从相机获取图片
     *
     */
    @SuppressLint("CheckResult")
    internal fun takePhoto() {
        rxPermissions.request(*permissions)
            .subscribe {
                if (it) {
                    // The photo goes to DCIM/Camera, which is created if missing; if creating it
                    // fails, the external storage root is used instead.
                    var storageDir = File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM
                        ), "Camera"
                    )
                    if (!storageDir.exists() || !storageDir.isDirectory)
                        if (!storageDir.mkdirs()) {
                            storageDir = Environment.getExternalStorageDirectory()
                        }

                    val fileName = File(
                        storageDir,
                        System.currentTimeMillis().toString() + "_android_avatar.jpg"
                    )
                    // The timestamped file is created empty before the camera app writes into it.
                    fileName.createNewFile()

                    if (!fileName.parentFile.exists())
                        fileName.parentFile.mkdirs()
                    try {
                        val imageCaptureIntent =
                            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        // Assigned before launch so that onActivityResult and onSaveInstanceState
                        // can reach it.
                        imageUri = Uri.fromFile(fileName)
                        imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        imageCaptureIntent.putExtra(
                            MediaStore.Images.Media.ORIENTATION,
                            0
                        )
                        imageCaptureIntent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            imageUri
                        )

                        startActivityForResult(
                            imageCaptureIntent,
                            RequestCode.REQUEST_CODE_CAMERA
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AlertUtil.showShortToast(this, "错误:" + e.message)
                    }
                } else {
                    AlertUtil.showShortToast(this, "无法获取相机权限")
                }
            }
    }



    /**
     * Only RESULT_OK is handled. Camera results read the file behind imageUri, album results copy
     * the picked image first, and any other request code is treated as an editor result whose
     * "value" extra goes to updateUserInfo.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                RequestCode.REQUEST_CODE_CAMERA->{
                    val absolutePath = FileUtils.getRealFilePath(this@PersonInfoActivity, imageUri)
                    zipAndUploadImage(File(absolutePath))
                }
                RequestCode.PICK_ALBUM_HEAD->{
                    val uri = data!!.data!!
                    imageUri = uri
                    val absolutePath = FileUtils.getRealFilePath(this@PersonInfoActivity, imageUri)
                    // The album image is copied to a new timestamped file, chosen by the same
                    // directory logic as takePhoto, and that copy is compressed.
                    zipAndUploadImage(copyFile(File(absolutePath)))
                }
                else->  {
                    val result: String= data!!.getStringExtra("value")
                    updateUserInfo(requestCode, result)
                }
            }
        }
    }

    /**
     * copyTo without overwrite throws if the target exists; the millisecond timestamp in the name
     * makes a clash unlikely.
     */
    private fun copyFile(oldFile: File):File {
        var storageDir = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            ), "Camera"
        )
        if (!storageDir.exists() || !storageDir.isDirectory)
            if (!storageDir.mkdirs()) {
                storageDir = Environment.getExternalStorageDirectory()
            }
        val nFile = File(storageDir, System.currentTimeMillis().toString() + "_avatar.jpg")
        if (!nFile.parentFile.exists())
            nFile.parentFile.mkdirs()
        oldFile.copyTo(nFile)
        return nFile
    }

    private fun zipAndUploadImage(file: File) {
        setProgressVisible(true)
        // Compression runs on an IO-dispatcher coroutine. Its result reaches the screen through
        // uploadFileData, not through this block.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val compressedImageFile = Compressor.compress(this@PersonInfoActivity,file) {
                    // Output quality is 80, with a size target of 2,097,152 bytes (2 MiB).
                    quality(80)
                    size(2_097_152L)
                }
                mViewModel.uploadImageSingle(compressedImageFile)
            } catch (e: Exception) {
                // A failed compression or upload start hides the progress and shows a message.
                e.printStackTrace()
                runOnUiThread {
                    setProgressVisible(false)
                    AlertUtil.showShortToast(this@PersonInfoActivity, "错误:" + e.message)
                }
            }
        }
    }

    /**
     * Each call sends a bean with a single field set. Nickname, gender, avatar and profession use
     * updateUserInfo; real name, contact phone and the emergency fields use
     * updateUserSecurityInfo, which is observed by the separate stream. Unknown codes send
     * nothing.
     */
    internal fun updateUserInfo(code: Int, value: String?) {
        setProgressVisible(true)
        val bean = UpdateUserInfoBean()
        when (code) {
            RequestCode.EDIT_NICKNAME -> {
                bean.nickname = value
                mViewModel.updateUserInfo(bean)
            }
            RequestCode.EDIT_REALNAME -> {
                bean.real_name = value
                mViewModel.updateUserSecurityInfo(bean)
            }
            RequestCode.EDIT_CELL_PHONE -> {
                bean.contact_phone = value
                mViewModel.updateUserSecurityInfo(bean)
            }
            RequestCode.EDIT_EMERGENCY_CONTACT -> {
                bean.emergency_contact = value
                mViewModel.updateUserSecurityInfo(bean)
            }
            RequestCode.EDIT_EMERGENCY_PHONE -> {
                bean.emergency_phone = value
                mViewModel.updateUserSecurityInfo(bean)
            }
            RequestCode.EDIT_GENDER -> {
                // The gender labels "男" and "女" map to "M" and "W", and any other value passes
                // unchanged.
                val newValue = when (value) {
                    "男" -> {
                        "M"
                    }
                    "女" -> {
                        "W"
                    }
                    else -> value
                }
                bean.gender = newValue
                mViewModel.updateUserInfo(bean)
            }
            RequestCode.EDIT_AVATAR -> {
                bean.avatar = value
                mViewModel.updateUserInfo(bean)
            }
            RequestCode.EDIT_PROFESSION->{
                bean.professionCode = value
                mViewModel.updateUserInfo(bean)
            }
            else -> {
            }
        }

    }
}

/**
 * Request codes also act as field selectors: 1001 to 1007 and 1010 choose the updated field, and
 * 1008 and 1009 mark image results. EDIT_AVATAR is never used to start an activity; the upload
 * observer passes it. Every other code reaching onActivityResult is treated as an edit, so the
 * codes must stay distinct.
 */
object RequestCode {
    const val EDIT_NICKNAME = 1001//编辑昵称
    const val EDIT_REALNAME = 1002//编辑真实姓名
    const val EDIT_CELL_PHONE = 1003//编辑联系电话
    const val EDIT_EMERGENCY_CONTACT = 1004//紧急联系人姓名
    const val EDIT_EMERGENCY_PHONE = 1005//紧急联系人电话
    const val EDIT_GENDER = 1006//编辑性别
    const val EDIT_AVATAR = 1007//编辑头像
    const val PICK_ALBUM_HEAD: Int = 1008
    const val REQUEST_CODE_CAMERA: Int = 1009
    const val EDIT_PROFESSION= 1010

}
