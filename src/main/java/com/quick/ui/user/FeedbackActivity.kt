/*
 * Collects feedback text, a category and up to nine images, then submits them through
 * FeedbackViewModel. The paths list holds the picked image paths and is also the grid adapter's
 * data; while fewer than nine images are chosen it ends with an "add_picture" placeholder. Results
 * from the image picker and the preview screen rebuild that list in onActivityResult. Pressing
 * commit either submits at once or compresses and uploads the images first. In the upload case the
 * upload observer passes the returned filenames to feedback, so the two LiveData observers fire in
 * that order.
 */
package com.quick.ui.user

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.entity.FeedbackBean
import com.quick.ui.base.IBaseActivity
import com.quick.utils.AlertUtil
import com.quick.utils.FileUtils
import com.quick.utils.loadLocalPic
import com.quick.utils.loadRoundCornerPic
import com.yuyh.library.imgsel.ISNav
import com.yuyh.library.imgsel.config.ISCameraConfig
import com.yuyh.library.imgsel.config.ISListConfig

import io.reactivex.functions.Consumer

/**
 *   建议与反馈
 */
@Route(path = "/route/user/feed_back")
class FeedbackActivity : IBaseActivity<FeedbackViewModel>() {
    private lateinit var config: ISListConfig
    private var cameraConfig: ISCameraConfig? = null
    /**
     * Grid data: image paths first, then at most one "add_picture" entry, which is always the last
     * item.
     */
    private val paths = ArrayList<String>()

    private lateinit var mAdapter: FamiliarEasyAdapter<*>

    /**
     * Category sent with the feedback; stays "OTHER" until the radio group reports another choice.
     */
    private var type = "OTHER"

    override fun isImmersionBarEnabled() = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        initViewModel(FeedbackViewModel::class.java)
        mToolbar?.setTitle("建议与反馈")
        initConfig()
        initAdapter()
        // Each edit updates the character counter and enables commit only for non-empty text; the
        // length includes whitespace while feedback trims the content, so text of only spaces
        // still enables the button.
        RxUtil.textChanges(findViewById<AutoCompleteTextView>(R.id.ed_content)!!)
                .subscribe {
                    findViewById<TextView>(R.id.tv_text_length)!!.text = it.length.toString()
                    findViewById<Button>(R.id.btn_commit)!!.isEnabled = it.length > 0
                }
        findViewById<RadioGroup>(R.id.radioGroup)!!.setOnCheckedChangeListener { radioGroup, checkId ->
            when (checkId) {
                R.id.rb_app -> type = "APP"
                R.id.rb_car -> type = "VEHICLE_SAFETY"
                R.id.rb_other -> type = "OTHER"
            }
        }

        // Fires after uploadImage; on success the server filenames, not the local paths, go to
        // feedback, so the feedback request starts only after the whole upload succeeds.
        mViewModel.uploadFileData.observe(this, Observer { it ->
            if (isSuccess(it, false)) {
                val paths = it!!.data!!.entries.map { it -> it.filename!! }
                feedback(paths)
            } else {
                errorNoLoading(it)
            }
        })
        mViewModel.feedBackData.observe(this, Observer { res ->
            if (isSuccess(res)) {
                AlertUtil.showShortToast(this, "提交成功")
                finish()
            } else {
                errorNoLoading(res)
            }
        })
        // With no images the feedback is sent at once; otherwise compressed copies are uploaded
        // and the uploadFileData observer continues the flow.
        bindUi(RxUtil.clickNoEnable(findViewById<Button>(R.id.btn_commit)!!), Consumer {
            setProgressVisible(true)
            val paths = getPicStringList()
            if (paths.isEmpty()) {
                feedback(arrayListOf())
            } else {
                val compressList = FileUtils.imageCompress(this, paths)
                mViewModel.uploadImage(compressList)
            }

        })
    }

    /**
     * Builds the request from the trimmed text, the current type and the given image names; an
     * empty list sends feedback without images.
     */
    private fun feedback(paths: List<String>) {
        val feedback = FeedbackBean()
        feedback.content = findViewById<AutoCompleteTextView>(R.id.ed_content)!!.text.toString().trim()
        feedback.type = type
        feedback.images.addAll(paths)
        mViewModel.addFeedback(feedback)
    }

    private fun initConfig() {
        cameraConfig = ISCameraConfig.Builder()
                .needCrop(false)
                .cropSize(1, 1, 200, 200)
                .build()

        config = ISListConfig.Builder()
                .multiSelect(true)
                .rememberSelected(false)
                .btnBgColor(Color.WHITE)
                .btnTextColor(Color.BLACK)
                .statusBarColor(Color.WHITE)
                .backResId(R.drawable.y_icon_back)
                .title("选择图片")
                .titleColor(Color.BLACK)
                .titleBgColor(Color.WHITE)
                .cropSize(1, 1, 200, 200)
                .needCrop(false)
                .needCamera(false)
                .maxNum(maxNum)
                .build()
    }

    /**
     * Real image paths only, with the placeholder removed, e.g. [a, b, add_picture] gives [a, b].
     */
    private fun getPicStringList() = paths.filter { it != "add_picture" }

    private fun initAdapter() {
        mAdapter = object : FamiliarEasyAdapter<String>(this, R.layout.item_feedback_image, paths) {
            override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
                val imageView = viewHolder.findView(com.quick.qymotor.R.id.imageView) as ImageView
                val path = paths[position]
                if (path == "add_picture") {
                    loadLocalPic(imageView, R.drawable.y_add_picture)
                } else {
                    loadRoundCornerPic(imageView, path, 4f)
                }
            }
        }
        with(findViewById<FamiliarRecyclerView>(R.id.recyclerview)!!) {
            val manager = GridLayoutManager(this@FeedbackActivity, 3)
            layoutManager = manager
            setOnItemClickListener { _, _, position ->
                if (paths[position] == "add_picture") {
                    // Free slots: paths still holds the placeholder, so with 3 images the size is
                    // 4 and 9 - 4 + 1 = 6.
                    config.maxNum = 9 - paths.size + 1
                    ISNav.getInstance().toListActivity(this@FeedbackActivity, config, REQUEST_LIST_CODE)
                } else {
                    // Image positions match indices in the filtered list because the placeholder
                    // is always last; the preview can return a shortened list under
                    // REQUEST_DELETE_CODE.
                    val bundle = ArrayList<String>()
                    bundle.addAll(getPicStringList())
                    ARouter.getInstance().build("/route/user/show_image")
                            .withInt("current", position)
                            .withStringArrayList("images", bundle).navigation(this@FeedbackActivity, REQUEST_DELETE_CODE)
                }

            }
        }
        // Seeds the grid with just the placeholder before the adapter is attached.
        paths.add("add_picture")
        with(findViewById<FamiliarRecyclerView>(R.id.recyclerview)!!) {
            adapter = mAdapter
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picker or preview that returns no intent leaves the list untouched.
        if (data == null) {
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            // Strips the placeholder before appending new picks so it can be re-added at the end.
            val pics = getPicStringList()
            paths.clear()
            paths.addAll(pics)
            if (requestCode == REQUEST_LIST_CODE) {
                paths.addAll(data.getStringArrayListExtra("result"))
            } else if (requestCode == REQUEST_CAMERA_CODE) {
                paths.add(data.getStringExtra("result"))
            }
            // The counter is set before the placeholder is re-added, so it counts only real
            // images.
            findViewById<TextView>(R.id.tv_img_length)!!.text = paths.size.toString()
            if (paths.size < 9) {
                paths.add("add_picture")
            }
            mAdapter.notifyDataSetChanged()
        } else if (resultCode == 1 && requestCode == REQUEST_DELETE_CODE) {
            // Result code 1 from the preview screen carries the remaining images, which replace
            // the whole list.
            paths.clear()
            paths.addAll(data.getStringArrayListExtra("images"))
            findViewById<TextView>(R.id.tv_img_length)!!.text = paths.size.toString()
            if (paths.size < 9) {
                paths.add("add_picture")
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        private const val REQUEST_CAMERA_CODE = 0
        private const val REQUEST_LIST_CODE = 1

        private const val REQUEST_DELETE_CODE = 2
        /**
         * Initial limit for the picker config; initAdapter recomputes config.maxNum from the free
         * slots before each pick.
         */
        private const val maxNum = 9
    }
}
