/*
 * Shows a list of image paths as a horizontal, one-per-page gallery, with a toolbar title of the
 * form position/total and a delete action. ARouter injects current and images before use. Deleting
 * removes the page on screen from the shared images list and refreshes the adapter and title. The
 * edited list goes back to the caller as result code 1 under "images" when the user presses back
 * or the last image is removed.
 */
package com.quick.ui.user

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import cn.i9i9.base.BaseViewModel
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.R
import com.quick.ui.base.IBaseActivity
import com.quick.utils.loadPicCenterCrop

import kotlinx.android.synthetic.main.activity_showimage.*

@Route(path = "/route/user/show_image")
class ShowImageActivity : IBaseActivity<BaseViewModel>() {

    // Zero-based index of the first page shown. The title adds 1, so a current of 2 with 5 images
    // reads "3/5".
    @Autowired
    @JvmField
    var current: Int = 0
    // The adapter holds this same list, which delImage changes in place.
    @Autowired
    @JvmField
    var images: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_showimage)

        mToolbar?.run {
            title = "${current + 1}/${images.size}"
            menu.add(0, 0, 0, "删除").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener { menuItem ->
                if (menuItem.groupId == 0 && menuItem.itemId == 0) {
                    delImage()
                }
                false
            }
        }

        initRecycler()
    }

    // It is assigned in initRecycler, which onCreate runs after setting up the toolbar, so it is
    // set before the user can tap the delete item.
    private lateinit var adapter: FamiliarEasyAdapter<*>

    private fun initRecycler() {
        adapter = object : FamiliarEasyAdapter<String>(this, R.layout.item_bigimage, images) {
            override fun onBindViewHolder(vh: ViewHolder, position: Int) {
                val item = images[position]
                loadPicCenterCrop(vh.findView<View>(R.id.iv_image) as ImageView, item)
            }
        }

        //横向滚动
        recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerview.adapter = adapter
        // The snap helper stops scrolling on whole pages, so the position read after scrolling is
        // the single page on screen.
        PagerSnapHelper().attachToRecyclerView(recyclerview)
        // Jumping without animation opens the gallery directly on the requested image.
        recyclerview.scrollToPosition(current)

        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // This flag records that the list really moved. It keeps the title from being
            // rewritten when the scroll state turns idle without any movement.
            var mScrolled = false
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dx != 0 || dy != 0) {
                    mScrolled = true
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrolled) {
                    mScrolled = false

                    mToolbar?.run {
                        title = "${recyclerview.lastVisiblePosition + 1}/${images.size}"
                    }
                }
            }
        })
    }

    private fun delImage() {
        // The page on screen is the one that gets removed.
        val lastVisiblePosition = recyclerview.lastVisiblePosition
        images.removeAt(lastVisiblePosition)
        // Once the last image is gone, the empty list is returned and the screen closes, so the
        // adapter is never shown empty.
        if (images.size == 0) {
            returnImages()
            return
        }
        adapter.notifyDataSetChanged()
        if (images.size == 1) {
            mToolbar?.run {
                title = "1/1"
            }
        } else {
            val position = minOf(lastVisiblePosition, images.size - 1)
            mToolbar?.run {
                // Keeps the same 1-based number against the smaller count, or the new last one,
                // so deleting at 2/5 shows 2/4.
                title = "${position + 1}/${images.size}"
            }
            recyclerview.smoothScrollToPosition(position)
        }
    }

    private fun returnImages() {
        putImgs()
        finish()
    }

    // The result code is always 1, whether or not anything was deleted.
    private fun putImgs() {
        setResult(1, Intent().putStringArrayListExtra("images", images))
    }

    override fun onBackPressed() {
        putImgs()
        super.onBackPressed()
    }


}
