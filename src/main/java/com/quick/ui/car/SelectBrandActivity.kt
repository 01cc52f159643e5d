/*
 * Shows a letter-indexed brand list loaded through SelectBrandViewModel and lets the user pick
 * one. When the response arrives, setBrandList rebuilds the shared lookup state: per-row letters,
 * the first row of each letter, and the side index letters. That state drives the row headers, the
 * index view's highlight while scrolling, and jumps when a letter is touched. A pick either
 * returns the brand to the caller or opens the model screen. The activity closes itself when an
 * UpdateModelSuccess event is posted.
 */
package com.quick.ui.car

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.support.v4.util.ArraySet
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import android.arch.lifecycle.Observer

import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.app.toString
import com.quick.entity.Brand
import com.quick.ui.base.IBaseActivity
import com.quick.utils.AlertUtil
import com.quick.utils.loadPicCenterCrop
import com.quick.widget.OnTouchingLetterChangedListener

import kotlinx.android.synthetic.main.activity_select_brand_idx.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/route/car/select_brand")
class SelectBrandActivity : IBaseActivity<SelectBrandViewModel>(), OnTouchingLetterChangedListener {

    @JvmField
    @Autowired
    var id: String = ""

    /**
     * When true, choosing a brand ends this screen with a result instead of going on to model
     * selection.
     */
    @JvmField
    @Autowired
    var justBrand: Boolean = false

    /**
     * The adapter holds this same list instance, so it is only changed in place with clear and
     * addAll.
     */
    private var brands = ArrayList<Brand>()
    /**
     * Index letter for every row, parallel to brands; row i's header and the scroll highlight read
     * allIndexStrList[i].
     */
    private var allIndexStrList = ArrayList<String>()
    private var idxStrList = ArrayList<String>()
    /**
     * Maps each letter to the first row that has it; indexSet holds those first rows.
     */
    private var indexMap: ArrayMap<String, Int> = ArrayMap()
    private var indexSet: ArraySet<Int> = ArraySet()

    private lateinit var mAdapter: FamiliarEasyAdapter<Brand>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_brand_idx)
        initViewModel(SelectBrandViewModel::class.java)

        mToolbar?.title = "选择品牌"
        // Registration is balanced by unregister in onDestroy, so updateModelSuccess only fires
        // while the screen exists.
        EventBus.getDefault().register(this)
        indexView.onTouchingLetterListener = this
        mAdapter = object : FamiliarEasyAdapter<Brand>(this@SelectBrandActivity, R.layout.item_brand_title, brands) {

            override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
                val brand = brands[position]

                val tvName = viewHolder.findView(com.quick.qymotor.R.id.tv_name) as TextView
                val ivImage = viewHolder.findView(R.id.iv_image) as ImageView
                val tvTag = viewHolder.findView(R.id.tv_tag) as TextView

                if (brand.images.isNullOrEmpty()) {
                    ivImage.setImageResource(R.drawable.img_def_brand)
                } else {
                    ivImage.loadPicCenterCrop(brand.images!![0], R.drawable.img_def_brand)
                }
                tvName.text = brand.name

                // Only the first row of a letter group shows the header; with letters [A, A, B],
                // rows 0 and 2 get tags.
                if (indexSet.contains(position)) {
                    tvTag.text = allIndexStrList[position]
                    tvTag.visibility = View.VISIBLE
                } else {
                    tvTag.visibility = View.GONE
                }
            }
        }
        frv.setHasFixedSize(false)
        frv.setOnItemClickListener { _, _, position ->
            selectBrand(brands[position])
        }
        frv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisiblePosition = frv.firstVisiblePosition;
                // getOrNull skips the update while the letter list is still empty or shorter than
                // the brand list.
                val idString = allIndexStrList.getOrNull(firstVisiblePosition) ?: return
                indexView.setSelectLetter(idString)

            }
        })
        frv.adapter = mAdapter

        mViewModel.getBrandLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                val entries = it?.data?.entries
                // A successful response with no entries shows a toast and leaves the current list
                // unchanged.
                if (entries.isNullOrEmpty()) {
                    AlertUtil.showShortToast(this, "未获取到品牌列表，请重新尝试")
                } else {
                    setBrandList(entries)
                }
            } else {
                errorNoLoading(it)
            }
        })
        setProgressVisible(true)
        mViewModel.getBrand()

    }

    private fun setBrandList(list: List<Brand>) {
        allIndexStrList.clear()
        indexMap.clear()
        indexSet.clear()
        idxStrList.clear()

        // Indexing list[0] is reached only with non-empty entries; all row letters come from the
        // first brand's strList.
        val strList = list[0].strList
        if (!strList.isNullOrEmpty()) {
            allIndexStrList.addAll(strList)

            var lastIdx = ""
            // Groups are found by comparing neighbours, so equal letters must be adjacent; [A, A,
            // B, B, C] gives map A→0, B→2, C→4, set {0, 2, 4} and index [A, B, C].
            strList.forEachIndexed { index, s ->
                if (lastIdx != s) {
                    indexMap[s] = index
                    indexSet.add(index)
                    idxStrList.add(s)
                    lastIdx = s
                }
            }
        }

        indexView.setIndexLetters(idxStrList)
        brands.clear()
        brands.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Touching a letter with no brands does nothing.
     */
    override fun onTouchingLetterChanged(s: String) {
        if (indexMap.isNotEmpty() && indexMap.containsKey(s)) {
            val index = indexMap[s]!!
            smoothMoveToPosition(frv, index)
        }
    }

    /**
     * Scrolls so the target row comes into view, aligning it to the top when the row is already on
     * screen.
     */
    private fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // 第一个可见位置
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.scrollToPosition(position)
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            val childIndex = position - firstItem
            if (0 <= childIndex && childIndex < mRecyclerView.childCount) {
                val child = mRecyclerView.getChildAt(childIndex)
                mRecyclerView.scrollBy(0, child.top)
            }
        } else {
            // A target below the visible range is only brought on screen, without the top
            // alignment of the case above.
            mRecyclerView.scrollToPosition(position)
        }
    }

    private fun selectBrand(brand: Brand) {
        // The result carries brandName and brandId; otherwise the model screen gets this screen's
        // id and the chosen brandId, and this activity stays underneath.
        if (justBrand) {
            val data = Intent()
            data.putExtra("brandName", brand.name.toString())
            data.putExtra("brandId", brand.id)
            setResult(Activity.RESULT_OK,data)
            finish()
        } else {
            ARouter.getInstance()
                    .build("/route/car/select_model")
                    .withString("id",id)
                    .withString("brandId",brand.id)
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(this@SelectBrandActivity)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread and closes this screen whenever an UpdateModelSuccess event is
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateModelSuccess(event: UpdateModelSuccess) {
        finish()
    }
}
