/*
 * Shows one claim record passed in the Intent extras under "KEY_INFO", and lets the user withdraw
 * that claim. The screen fills a status image, vehicle details, the theft date and a vertical log
 * of title/content rows built by getAddView. Tapping btnNext opens a confirmation dialog, and
 * confirming calls claimCancel with the claim number. The result arrives on helpServiceLiveData:
 * success shows a toast and closes the screen, and failure goes to errorNoLoading. entity must be
 * assigned before initView runs, because every step of initView reads it.
 */
package com.quick.ui.benefit

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.entity.ClaimRecordResp
import com.quick.ui.base.BundleAction
import com.quick.ui.base.IBaseActivity

import io.reactivex.functions.Consumer

/**
 * 理赔详情页
 */
@Route(path = "/route/benefit/claim_record_detail")
class ClaimRecordDetailActivity : IBaseActivity<MineServiceViewModel>(), BundleAction {

  /**
   * Assigned in onCreate from the extras; reading it before that assignment throws
   * UninitializedPropertyAccessException.
   */
  lateinit var entity: ClaimRecordResp

  /**
   * Supplies the Intent extras that BundleAction's getParcelable reads from; this is null when the
   * screen is started without extras.
   */
  override fun getBundle(): Bundle? {
    return intent.extras
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_claim_record_detail)
    initViewModel(MineServiceViewModel::class.java)
    mToolbar?.title = "摩小凯赔偿详情"
    // The non-null cast throws if the extra is absent or is not a ClaimRecordResp, so callers must
    // pass a record under "KEY_INFO", as ClaimRecordsActivity does.
    entity = getParcelable("KEY_INFO") as ClaimRecordResp
    initView()
    // Handles the outcome of claimCancel; on success the screen finishes, and the list screen's
    // onResume then refreshes the records.
    mViewModel.helpServiceLiveData.observe(this, Observer {
      if (isSuccess(it)) {
        ToastUtils.showShort(this@ClaimRecordDetailActivity, "撤回赔偿成功")
        finish()
      } else {
        errorNoLoading(it)
      }
    })
  }

  private fun initView() {
    findViewById<AppCompatImageView>(R.id.imgStatus)
      .setImageResource(entity.getDetailImg())
    findViewById<LinearLayout>(R.id.carInfo).visibility = View.VISIBLE
    findViewById<AppCompatTextView>(R.id.carName).text = entity.detailCarName()
    findViewById<AppCompatTextView>(R.id.carCode).text = entity.vin ?: ""
    findViewById<AppCompatTextView>(R.id.tips).visibility = View.VISIBLE
    findViewById<AppCompatTextView>(R.id.tips).text = "被盗日期：${entity.stealTime ?: ""}"
    // The note, withdraw button and application image appear only when claimStatus is exactly
    // "00"; any other value, including null, hides all three.
    if ("00" == entity.claimStatus) {
      findViewById<AppCompatTextView>(R.id.note).visibility = View.VISIBLE
      findViewById<AppCompatButton>(R.id.btnNext).visibility = View.VISIBLE
      findViewById<AppCompatImageView>(R.id.imgApplication).visibility = View.VISIBLE
    } else {
      findViewById<AppCompatTextView>(R.id.note).visibility = View.GONE
      findViewById<AppCompatButton>(R.id.btnNext).visibility = View.GONE
      findViewById<AppCompatImageView>(R.id.imgApplication).visibility = View.GONE
    }

    // Clearing first keeps rows from piling up if the view is filled again; the serial-number row
    // always comes first.
    findViewById<LinearLayout>(R.id.addLayout).removeAllViews()
    findViewById<LinearLayout>(R.id.addLayout).addView(
      getAddView("流水号", entity.claimNo)
    )
    // Each log entry adds a row with its action name and time, plus a "备注" row only when its
    // remark is non-empty; a null or empty log leaves just the serial-number row.
    entity.claimLog.let {
      if (it.isNullOrEmpty().not()) {
        it.forEach {
          findViewById<LinearLayout>(R.id.addLayout).addView(getAddView(it.actionName, it.createdAt))
          if (it.actionRemark.isNullOrEmpty().not()) {
            findViewById<LinearLayout>(R.id.addLayout).addView(getAddView("备注", it.actionRemark ?: ""))
          }
        }
      }
    }

    // Clicks on btnNext, emitted through RxUtil.click, open a cancelable confirmation dialog
    // before anything is sent.
    bindUi(
      RxUtil.click(findViewById<AppCompatButton>(R.id.btnNext)),
      Consumer {
        MessageDialog.build(this)
          .setMessage("撤回后不可恢复，是否立即撤回赔偿？")
          .setOkButton("确认")
          .setCancelButton("取消")
          .setCancelable(true)
          .setOnOkButtonClickListener { dialog, v ->
            setProgressVisible(true)
            // The request starts with progress shown, and its result comes back through the
            // helpServiceLiveData observer set up in onCreate.
            mViewModel.claimCancel(entity.claimNo)
            dialog.doDismiss()
            true
          }
          .setOnCancelButtonClickListener { dialog, v ->
            dialog.doDismiss()
            true
          }.show()
      }
    )

  }

  /**
   * 获取中间的添加布局
   */
  private fun getAddView(title: String, content: String): View {
    // The row is inflated without a parent, so width and height parameters are set by hand to make
    // it fill the width of addLayout and wrap its content.
    val mView = View.inflate(this, R.layout.item_add_log, null)
    val layoutParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    )
    mView.layoutParams = layoutParams
    val tvTitle: TextView = mView.findViewById<TextView>(com.quick.qymotor.R.id.tvTitle)
    val tvContent: TextView = mView.findViewById(R.id.tvContent)
    tvTitle.text = title
    tvContent.text = content
    return mView
  }

}
