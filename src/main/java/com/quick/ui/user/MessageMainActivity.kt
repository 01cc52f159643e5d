/*
 * Shows a paged list of risk messages, filtered by a message type chosen from a dropdown popup. A
 * toolbar menu popup offers clearing all messages or opening another route. User actions call
 * view-model methods, and each result arrives through a LiveData watched in initObserver, which
 * replaces or appends the adapter's data. The filter currTargetType is shared state: every refresh
 * and load-more call sends it, the type popup sets it, and a successful clear-all resets it to "".
 * In onCreate, initViewModel must run before initObserver and refreshRisk, and initAdapter must
 * assign mAdapter before any observer fires.
 */
package com.quick.ui.user

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import cn.i9i9.util.Lists
import cn.i9i9.util.ToastUtils
import cn.i9i9.vo.Resource

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.model.LatLng
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kongzue.dialog.interfaces.OnMenuItemClickListener
import com.kongzue.dialog.v3.BottomMenu
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.entity.EntriesEntity
import com.quick.entity.PopupSelectItem
import com.quick.entity.RiskMessage
import com.quick.entity.RiskReadIdsBean
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.base.IBaseViewHolder
import com.quick.ui.car.PopItemAdapter
import com.quick.utils.AlertUtil
import com.quick.utils.Constant
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.fentavel.android.lib.utils.JListKit
import com.fentavel.autolayout.utils.AutoUtils

/**
 * ARouter path that other screens use to open this activity.
 */
@Route(path = "/route/user/message")
class MessageMainActivity : IBaseActivity<MessageMainViewModel>(), IBaseFunction {

    /**
     * Both offsets stay zero and serve as the dropdown offsets for both popups, so each popup
     * opens directly under its anchor.
     */
    private val offsetX: Int = 0

    private val offsetY: Int = 0

    /**
     * The popup adapters and windows are null until onClickListener builds them once, which is why
     * the show methods check them before use.
     */
    private var mMenuPopItemAdapter: PopItemAdapter? = null

    private var mTypePopItemAdapter: PopItemAdapter? = null

    private var mMenuPopupWindow: PopupWindow? = null

    private var mTypePopupWindow: PopupWindow? = null

    /**
     * Sent with every refresh and load-more call; set from the chosen item's type in the type
     * popup and reset to "" after a successful clear-all.
     */
    private var currTargetType = ""

    /**
     * Assigned in initAdapter, which onCreate runs before initObserver and refreshRisk, so the
     * observers can use it.
     */
    private lateinit var mAdapter: BaseQuickAdapter<EntriesEntity, IBaseViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_main)
        initViewModel(MessageMainViewModel::class.java)
        // Sets the title only when the base class has a toolbar.
        mToolbar?.let {
            mToolbar!!.title = "消息"
        }
        // This icon is also the anchor the menu popup drops down from.
        findViewById<ImageView>(R.id.ivToolbarRight).setImageResource(R.mipmap.ic_more_msg_menu)
        onClickListener()
        initAdapter()
        initObserver()
        refreshRisk()
    }

    private fun initAdapter() {
        mAdapter = ItemMessageAdapter()
        val mList = findViewById<RecyclerView>(R.id.list)
        mList.adapter = mAdapter
        // Shown whenever the adapter list is empty, for example after clear-all sets an empty
        // list.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.message_empty_view, null)
        mAdapter.emptyView = emptyView
        // Handles only btnMore and btnToMap clicks; a position with no item does nothing.
        mAdapter.setOnItemChildClickListener { _, view, i ->
            val item = mAdapter.getItem(i)
            item?.let { it ->
                if (view.id == R.id.btnMore) {
                    // The index the user picks in Constant.ACTION_ITEMS goes to selectDialog,
                    // which acts only on indices 0 to 2.
                    val menu = BottomMenu.show(
                        this,
                        Constant.ACTION_ITEMS,
                        OnMenuItemClickListener { _, p1 ->
                            selectDialog(p1, it)
                        })
                    menu.title = "请选择"
                } else if (view.id == R.id.btnToMap) {
                    // Stays null unless both coordinates are present and non-zero; for example lat
                    // 0.0 with lon 116.3 sends a null LatLng to the map screen.
                    var tempLatLng: LatLng? = null

                    val lat = it.location?.lat
                    val lon = it.location?.lon
                    if (lat != null && lon != null) {
                        if (lat != 0.0 && lon != 0.0) {
                            tempLatLng = LatLng(lat, lon)
                        }
                    }
                    ARouter.getInstance()
                        .build("/route/home/message_map")
                        .withTransition(R.anim.right_in, R.anim.left_out)
                        .withParcelable("KEY_FIELD", tempLatLng)
                        .withString("KEY_TITLE", it.type)
                        .withLong("KEY_DATA", it.trigger_at)
                        .withString("KEY_ADDRESS", it.address)
                        .navigation(this)
                }
            }
        }

        val refresh = findViewById<SmartRefreshLayout>(R.id.refresh)
        // Pull-to-refresh and load-more both request data with the current type filter.
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mViewModel.loadMore(currTargetType)
                // Ends the loading indicator after a 2000 ms delay, independent of when the
                // response arrives; the same holds for the refresh indicator.
                refreshLayout.finishLoadMore(2000)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mViewModel.refresh(currTargetType)
                refreshLayout.finishRefresh(2000)
            }

        })
    }

    /**
     * Each popup is built before the click listener that shows it is attached.
     */
    override fun onClickListener() {
        initMenuPopUpSelect()
        findViewById<ImageView>(R.id.ivToolbarRight).setOnClickListener {
            showMenuPopupSelect(it)
        }

        initTypePopUpSelect()
        findViewById<LinearLayout>(R.id.bgMsgType).setOnClickListener {
            showTypePopupSelect(it)
        }

    }

    /**
     * Index 0 calls the service number. Indices 1 and 2 show progress and send the entry id; their
     * results come back through riskWrongData and clearRiskData.
     */
    fun selectDialog(index: Int, data: EntriesEntity) {
        when (index) {
            0 -> callServiceNumber(this)
            1 -> {
                setProgressVisible(true)
                mViewModel.postRiskWrong(data.id)
            }
            2 -> {
                setProgressVisible(true)
                mViewModel.clearRisk(data.id)
            }
        }
    }

    override fun initData() {

    }

    /**
     * Each observer follows one pattern: the success branch updates the UI, and any other result
     * goes to errorNoLoading.
     */
    override fun initObserver() {
        mViewModel.refreshMesLiveData.observe(this, Observer { res ->
            if (isSuccess(res)) {
                //刷新成功
                loadRefreshMes(res)
            } else {
                errorNoLoading(res)
            }
        })

        //更多数据
        mViewModel.loadMoreMesLiveData.observe(this, Observer { res ->
            if (isSuccess(res)) {
                // A successful load-more with null data changes nothing.
                res?.data?.let {
                    loadMoreMes(res)
                }
            } else {
                errorNoLoading(res)
            }
        })
        //已读数据
        mViewModel.readRiskData.observe(this, Observer { res ->
            if (!isSuccess(res)) {
                errorNoLoading(res)
            }
        })

        mViewModel.riskWrongData.observe(this, Observer { res ->
            if (isSuccess(res)) {
                // The confirmation toast appears only when the response body reports success as
                // true.
                if (res?.data?.success == true) {
                    AlertUtil.showShortToast(this, "反馈成功，工作人员会尽快处理")
                }
            } else {
                errorNoLoading(res)
            }
        })

        mViewModel.clearRiskData.observe(this, Observer { res ->
            if (isSuccess(res)) {
                AlertUtil.showShortToast(this, "删除成功")
                // After one entry is deleted, the whole list reloads with the current filter
                // rather than dropping the item locally.
                refreshRisk()
            } else {
                errorNoLoading(res)
            }
        })

        mViewModel.clearAllLiveData.observe(this, Observer { res ->
            if (isSuccess(res)) {
                ToastUtils.showShort(this, "清空成功")
                // Resets the filter, then sets the label to the name of the msgTypes entry whose
                // type matches; if none matches, the label keeps its old text.
                currTargetType = ""
                PopupSelectItem.msgTypes.firstOrNull { it.type == currTargetType }?.let {
                    findViewById<TextView>(R.id.tvMsgType).text = it.name
                }
                // Empties the list without asking the server for new data.
                mAdapter.setNewData(JListKit.newArrayList())
            } else {
                errorNoLoading(res)
            }
        })
    }

    /**
     * Replaces the whole list with the first page; null data clears it. It then sends the ids of
     * every unread entry in that page to setRiskRead. For example, entries 5 (unread), 6 (read)
     * and 7 (unread) send ids [5, 7]. No read request is made when all entries are read or the
     * page is empty.
     */
    private fun loadRefreshMes(res: Resource<RiskMessage>?) {
        val mesData = res?.data
        mesData?.let {
            val entities = arrayListOf<EntriesEntity>()
            entities.clear()
            it.entries?.let { list ->
                if (!list.isEmpty()) {
                    entities.addAll(list)
                }
            }

            mAdapter.setNewData(entities)

            val noReadMes = ArrayList<EntriesEntity>()
            for (item in entities) {
                if (!item.is_read) {
                    noReadMes.add(item)
                }
            }

            val ids = noReadMes.map {
                it.id
            }
            if (ids.isNotEmpty()) {
                val riskBean = RiskReadIdsBean()
                riskBean.ids.addAll(ids)
                mViewModel.setRiskRead(riskBean)
            }

        } ?: run {
            mAdapter.setNewData(Lists.newArrayList())
        }
    }

    /**
     * Needs non-null data, which the load-more observer checks before calling. It appends the page
     * and marks read only that page's unread entries, not the whole list.
     */
    private fun loadMoreMes(res: Resource<RiskMessage>) {
        val mesData = res.data!!
        val entities = arrayListOf<EntriesEntity>()
        mesData.entries?.let {
            if (!it.isEmpty()) {
                entities.addAll(it)
                mAdapter.addData(it)

                val noReadMes = ArrayList<EntriesEntity>()
                for (item in entities) {
                    if (!item.is_read) {
                        noReadMes.add(item)
                    }
                }

                val ids = noReadMes.map {
                    it.id
                }
                if (ids.isNotEmpty()) {
                    val riskBean = RiskReadIdsBean()
                    riskBean.ids.addAll(ids)
                    mViewModel.setRiskRead(riskBean)
                }
            }
        }
    }

    /**
     * Shows progress and requests the first page with the current filter. It runs at start, after
     * a type change and after a single deletion.
     */
    private fun refreshRisk() {
        setProgressVisible(true)
        mViewModel.refresh(currTargetType)
    }

    private fun initMenuPopUpSelect() {
        mMenuPopItemAdapter = PopItemAdapter(PopupSelectItem.msgMenus)
        val mMenuPopupContainer = LayoutInflater.from(this).inflate(R.layout.popup_window_select, null, false)
        mMenuPopupContainer.findViewById<RecyclerView>(R.id.optionList).adapter = mMenuPopItemAdapter
        // The popup is focusable and touchable outside, so a tap outside it dismisses it.
        mMenuPopupWindow = PopupWindow(mMenuPopupContainer, AutoUtils.getPercentWidthSize(200), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mMenuPopupWindow?.setOutsideTouchable(true)
        mMenuPopupWindow?.setTouchable(true)
        mMenuPopupWindow?.setOnDismissListener {

        }

        // MSG_CLEAN opens the confirm dialog. MSG_JUMP_AI launches its route only when the user
        // has both a car and a device bound, checked in that order. Other types only close the
        // popup.
        mMenuPopItemAdapter?.setOnItemChildClickListener { _, _, position ->
            val item: PopupSelectItem? = mMenuPopItemAdapter!!.getItem(position)
            mMenuPopupWindow?.dismiss()
            when(item?.type) {
                "MSG_CLEAN" -> {
                    showCleanDialog()
                }
                "MSG_JUMP_AI" -> {
                    if (SDataProvider.userNoCar()) {
                        ToastUtils.showLong(this@MessageMainActivity, "请先绑定车辆")
                    } else if (SDataProvider.userNoDevice()) {
                        ToastUtils.showLong(this@MessageMainActivity, "请先绑定硬件设备")
                    } else {
                        launchActivity("/route/ai_laboratory")
                    }
                }
            }
        }
    }

    /**
     * Builds the same popup layout as the menu, but wider and backed by the message-type list.
     */
    private fun initTypePopUpSelect() {
        mTypePopItemAdapter = PopItemAdapter(PopupSelectItem.msgTypes)
        val mTypePopupContainer = LayoutInflater.from(this).inflate(R.layout.popup_window_select, null, false)
        mTypePopupContainer.findViewById<RecyclerView>(R.id.optionList).adapter = mTypePopItemAdapter
        mTypePopupWindow = PopupWindow(mTypePopupContainer, AutoUtils.getPercentWidthSize(300), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mTypePopupWindow?.setOutsideTouchable(true)
        mTypePopupWindow?.setTouchable(true)
        mTypePopupWindow?.setOnDismissListener {

        }

        // The chosen item and its type must be non-null, because the !! throws otherwise. Choosing
        // a type updates the label, stores the filter and reloads the first page.
        mTypePopItemAdapter?.setOnItemChildClickListener { _, _, position ->
            val item: PopupSelectItem? = mTypePopItemAdapter!!.getItem(position)
            mTypePopupWindow?.dismiss()
            val msgType = findViewById<TextView>(R.id.tvMsgType)
            msgType.text = item?.name
            currTargetType = item?.type!!
            refreshRisk()
        }
    }

    /**
     * Confirming with an empty list only shows a toast. Otherwise it passes the created_at of the
     * first listed entry to clearAll, and clearAllLiveData delivers the result.
     */
    private fun showCleanDialog() {
        MessageDialog.show(this, "提示", "是否清空车辆提醒？", "确定", "取消")
            .setCancelable(true)
            .setOnOkButtonClickListener { baseDialog, v ->
                if (mAdapter.data.isNullOrEmpty()) {
                    ToastUtils.showShort(this, "暂无消息")
                } else {
                    setProgressVisible(true)
                    mViewModel.clearAll(mAdapter.data[0].created_at)
                }
                baseDialog.doDismiss()
                false
            }.setOnCancelButtonClickListener { baseDialog, v ->
                baseDialog.doDismiss()
                true
            }
    }

    /**
     * Shows the popup only once it is built and has at least one item.
     */
    private fun showMenuPopupSelect(v: View) {
        if (mMenuPopupWindow != null && mMenuPopItemAdapter != null && mMenuPopItemAdapter!!.itemCount > 0) {
            mMenuPopupWindow!!.showAsDropDown(v, offsetX, offsetY)
        }
    }

    private fun showTypePopupSelect(v: View) {
        if (mTypePopupWindow != null && mTypePopItemAdapter != null && mTypePopItemAdapter!!.itemCount > 0) {
            mTypePopupWindow!!.showAsDropDown(v, offsetX, offsetY)
        }
    }
}
