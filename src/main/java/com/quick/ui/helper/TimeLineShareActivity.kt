/*
 * Builds and shares a picture of a timeline. onCreate inflates the data-binding layout, binds the
 * shared static model and fills the rows once from the static entry list through initData. One
 * second later the share button is enabled and clicked in code, which turns sumLayout into a
 * bitmap and opens a share dialog; closing that dialog also closes the screen. Nothing in this
 * class fills mItems, so the entries must be in place before the screen opens.
 */
package com.quick.ui.helper

import android.os.Bundle
import android.os.Handler
import android.view.View

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.databinding.ActivityTimeLineShareBinding
import com.quick.entity.TimeLineBean
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.helper.model.TimeLineModel
import com.quick.utils.ConvertUtils
import com.quick.utils.dialog.ShareDialog

import kotlinx.android.synthetic.main.activity_time_line_share.*

@Route(path = "/route/helper/time_line_share")
class TimeLineShareActivity : IBaseActivity<TimeLineViewModel>(), IBaseFunction {

    // Both fields are static, so they outlive this screen and are shared by every instance;
    // showShareInfo reads mItems without changing it, so opening the screen again shows the same entries.
    companion object {
        var mModel: TimeLineModel? = null
        var mItems: MutableList<TimeLineBean> = mutableListOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**创建binding对象*/
        val binding = ActivityTimeLineShareBinding.inflate(layoutInflater)
        // The model is created with dft() only when no earlier screen has set it, so later screens
        // bind the same model object.
        if (mModel == null) mModel = TimeLineModel().dft()
        binding.model = mModel
        // Giving the binding this activity as lifecycle owner lets it follow lifecycle-aware
        // values in the model while this screen is active.
        binding.lifecycleOwner = this@TimeLineShareActivity

        /**通过binding获取view对象*/
        setContentView(binding.root)
        initViewModel(TimeLineViewModel::class.java)
        tvToolbarTitle.text = "时间轴"
        initImmersionBar()
        // The synthetic view lookups in these calls need setContentView to have run first.
        onClickListener()
        initObserver()
        initData()
    }

    override fun onClickListener() {
        //ivToolbarRight先不能点击, 延迟1秒后启用并自动触发分享
        ivToolbarRight.isEnabled = false
        // The Handler keeps the posted block even after back is pressed, so isFinishing stops it
        // from enabling and clicking on a screen that is already closing.
        Handler().postDelayed({
            if (!isFinishing) {
                ivToolbarRight.isEnabled = true
                ivToolbarRight.performClick()
            }
        }, 1000)
        //分享按钮操作
        bindUi(RxUtil.click(ivToolbarRight)
        ) { showShareDialog() }
        bindUi(RxUtil.click(ivToolbarBack)
        ) { onBackPressed() }
    }

    private fun showShareInfo() {
        if (mItems.size < 3) {
            bg_empty.visibility = View.VISIBLE
            return
        }
        bg_empty.visibility = View.GONE
        // The first and last entries are skipped, so fewer than three leave nothing to show.
        // Example: four entries leave the middle two, shown as up and down.
        val items = mItems.subList(1, mItems.lastIndex)
        val up = items.first()
        // With exactly three entries, items holds one element, so down is null and only row_3
        // shows. With four or more, up is the second entry and down is the second-to-last, and the
        // entries between them never appear.
        val down = if (items.size > 1) items.last() else null
        // INVISIBLE keeps the hidden rows' space in the layout, unlike GONE.
        row_1.visibility = if (down == null) View.INVISIBLE else View.VISIBLE
        row_2.visibility = if (down == null) View.INVISIBLE else View.VISIBLE
        row_3.visibility = if (down != null) View.INVISIBLE else View.VISIBLE
        if (down == null) {
            //out 1
            tv_event_3.text = up.nameBr
            tv_event_31.text = up.name
            tv_event_32.text = up.formatTrigger()
            tv_event_33.text = up.calcDurationHHmm()
            tv_desc_3.text = up.shareRideInfo
        } else {
            //out 2
            tv_event_1.text = up.nameBr
            tv_event_11.text = up.name
            tv_event_12.text = up.formatTrigger()
            tv_event_13.text = up.calcDurationHHmm()
            tv_desc_1.text = up.shareRideInfo
            tv_event_2.text = down.nameBr
            tv_event_21.text = down.name
            tv_event_22.text = down.formatTrigger()
            tv_event_23.text = down.calcDurationHHmm()
            tv_desc_2.text = down.shareRideInfo
        }
    }

    private fun showShareDialog() {
        // sumLayout as it is drawn becomes the share image. A null result is reported in a toast
        // and the screen stays open.
        val sumBitmap = ConvertUtils.toBitmap(sumLayout)
        if (sumBitmap == null) {
            ToastUtils.showShort(this@TimeLineShareActivity, "分享图片生成失败")
        } else {
            ShareDialog.show(this@TimeLineShareActivity, R.style.myDialog, sumBitmap, object : ShareDialog.OnClickListener {
                override fun onClick() {
                }
            }).setOnDismissListener { onBackPressed() }
        }
    }

    override fun initData() {
        showShareInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This releases the ImmersionBar state that initImmersionBar set up for this activity.
        ImmersionBar.with(this).destroy()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

    override fun initObserver() {
    }
}
