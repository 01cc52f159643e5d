/*
 * Displays a single image on the "/route/pic_preview" route, with its URL taken from the
 * "KEY_ADDRESS" extra. The layout is inflated through view binding, and the image is loaded into
 * picPreview with GlideStaticUtils. showPic reads picUrl once during onCreate, so the field must
 * be set before then; a later change is not redrawn.
 */
package com.quick.ui.common

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.databinding.ActivityPicPreviewBinding
import com.quick.ui.base.IBaseActivity
import com.quick.ui.moban.CopyMeViewModel
import com.quick.utils.GlideStaticUtils
import kotlin.jvm.JvmField

@Route(path = "/route/pic_preview")
class PicPreviewActivity : IBaseActivity<CopyMeViewModel>() {

    @Autowired(name = "KEY_ADDRESS")
    @JvmField var picUrl: String = ""
    private lateinit var binding: ActivityPicPreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPicPreviewBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        setContentView(binding.root)
        initViewModel(CopyMeViewModel::class.java)
        mToolbar?.run {
            title = "活动详情"
        }
        showPic()

    }

    private fun showPic(){
        GlideStaticUtils.displayImage(picUrl, 0, binding.picPreview)

    }

}
