/*
 * Shows a pull-to-refresh list of activities of the kind named by mType and opens a tapped item as
 * a web page or an image preview. Pull-down and pull-up call the view model, and its two LiveData
 * results are observed here. A refresh result replaces the adapter data. A load-more result is
 * appended and decides whether more pages remain. The first refresh starts when the fragment is
 * first shown, and onResume repeats it while the list is still empty.
 */
package com.quick.ui.home.v3

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.ui.base.IBaseFunction
import com.quick.ui.base.LazyLoadBaseFragment
import com.quick.ui.web.WebH5ViewActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.fentavel.android.lib.utils.JLogUtil
import kotlin.jvm.JvmField

@Route(path = "/route/home3/act_list")
class ActListFragment : LazyLoadBaseFragment<ActListViewModel>(), IBaseFunction {
    /**
     * A plain field with default "00"; the ARouter injector replaces it with the "KEY_TYPE"
     * argument.
     */
    @JvmField
    @Autowired(name = "KEY_TYPE") var mType: String = "00"

    private lateinit var layoutEmpty: View
    /**
     * One adapter for the fragment's lifetime, filled by both observers and read by the click
     * listener and onResume.
     */
    private val adapter: ActListAdapter = ActListAdapter()

    override fun isLazy(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.list_refresh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel(ActListViewModel::class.java, true)
        JLogUtil.d("$this --> mViewModel = $mViewModel")
        // initAdapter must run before initObserver, because the observers write layoutEmpty, a
        // lateinit set in initAdapter.
        onClickListener()
        initAdapter()
        initObserver()
        initData()
    }

    override fun onClickListener() {

    }

    override fun initData() {

    }

    override fun initObserver() {
        // Refresh results replace the list; the spinner is stopped first so it ends whether or not
        // the request succeeded.
        this.mViewModel!!.actListLiveData.observe(viewLifecycleOwner, Observer { resource ->
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
            if (isSuccess(resource)) {
                // The empty layout stays hidden until a refresh succeeds, so its tip appears only
                // once a result has arrived; null data or entries become an empty list, which
                // makes the adapter show it.
                layoutEmpty.visibility = View.VISIBLE
                adapter.setNewData(resource?.data?.entries ?: ArrayList())
            } else {
                errorNoLoading(resource)
            }
        })

        // Load-more results: page 2 of total_page 3 only finishes loading, while page 3 of 3 also
        // sets no more data, as do an empty page and a failed request.
        this.mViewModel!!.actMoreLiveData.observe(viewLifecycleOwner, Observer { resource ->
            if (isSuccess(resource)) {
                if (resource?.data?.entries.isNullOrEmpty()) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setNoMoreData(true)
                } else {
                    // The !! holds because entries were just checked to be non-empty.
                    adapter.addData(resource?.data?.entries!!)
                    val pageNum = resource!!.data!!.page
                    if (pageNum < resource.data!!.total_page) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setNoMoreData(true)
                    }
                }
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setNoMoreData(true)
                errorNoLoading(resource)
            }
        })
    }

    private fun initAdapter() {
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
        adapter.setEmptyView(R.layout.layout_coupon_empty, requireView().findViewById(R.id.refresh))
        layoutEmpty = adapter.emptyView.findViewById(com.quick.qymotor.R.id.layoutEmpty)
        layoutEmpty.visibility = View.GONE
        adapter.emptyView.findViewById<AppCompatImageView>(R.id.emptyImg).setImageResource(R.drawable.ic_empty_order_list)
        val emptyTips = adapter.emptyView.findViewById<AppCompatTextView>(R.id.emptyTips)
        // "01" picks the daily tip; any other value, the default "00" included, picks the
        // limited-time tip.
        emptyTips.text = if (mType == "01") "暂无日常活动" else "暂无限时活动"
        adapter.emptyView.findViewById<View>(com.quick.qymotor.R.id.btnGoBack).visibility = View.GONE
        // item 监听
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.card -> {
                    val item = adapter.getItem(position)
                    // urlType "H5" or "h5" opens the item's URL in the web screen; an empty urlStr
                    // only logs and ignores the tap.
                    if (item?.urlType == "H5" || item?.urlType == "h5") {
                        // 跳转网页
                        if (TextUtils.isEmpty(item.urlStr)) {
                            JLogUtil.e("The target of banner is empty")
                            return@OnItemChildClickListener
                        }
                        val url = item.assembleUrlWithToken()
                        WebH5ViewActivity.jumpToWeb(baseActivity, "URL", url, "活动详情")
                    } else if (item?.urlType ?: "" == "img") {
                        // 查看图片
                        if (TextUtils.isEmpty(item!!.imgStr)) {
                            JLogUtil.e("The target of banner is empty")
                            return@OnItemChildClickListener
                        }
                        // Elvis binds tighter than ==, so a null item compares "" with "img" and
                        // is ignored; reaching here means item and imgStr are set, and the image
                        // address is passed as "KEY_ADDRESS".
                        ARouter.getInstance().build("/route/pic_preview")
                                .withTransition(R.anim.right_in, R.anim.left_out)
                                .withString("KEY_ADDRESS", item.imgStr!!)
                                .navigation(requireActivity())
                    }
                }
            }
        }
        // 下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-down resets the view model to page 1 and answers through actListLiveData;
                // pull-up asks for the next page and answers through actMoreLiveData.
                this@ActListFragment.mViewModel!!.refreshActList(mType)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                this@ActListFragment.mViewModel!!.loadMoreAct(mType)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Only after the first showing: if the list is still empty, for example after a failed
        // first refresh, autoRefresh reloads page 1, and a non-empty list is left as is.
        if (isFragmentVisible && !isFirstVisible) {
            // 如果无数据则刷新
            if ((requireView().findViewById<RecyclerView>(R.id.list).adapter as ActListAdapter).data.isNullOrEmpty()) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
            }
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // 首次显示时刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
    }

}
