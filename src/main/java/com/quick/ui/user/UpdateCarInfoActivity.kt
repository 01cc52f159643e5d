/*
 * Edits one field of a car. The injected type picks both the input filter and the key that the new
 * value is saved under. Saving sends an UpdateCarData through UpdateCarInfoViewModel. On success
 * the screen posts BindStatusChangedEvent("UPDATE_INFO") on EventBus and closes. On failure it
 * hands the result to errorNoLoading.
 */
package com.quick.ui.user

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.text.InputFilter
import android.view.MenuItem

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.R
import com.quick.event.BindStatusChangedEvent
import com.quick.ui.base.IBaseActivity
import com.quick.utils.AlertUtil

import org.greenrobot.eventbus.EventBus

@Route(path = "/route/user/update_car_info")
class UpdateCarInfoActivity : IBaseActivity<UpdateCarInfoViewModel>() {

    /**
     * These values of type choose the length limit or filter in onCreate and the map key in
     * clickSave.
     */
    companion object {
        const val TYPE_NICK_NAME = 1
        const val TYPE_LICENSE = 2
        const val TYPE_ENGINE = 3
        const val TYPE_COLOR = 4
    }

    /**
     * For a value outside the four constants, no filter is set and clickSave sends data with an
     * empty map.
     */
    @Autowired
    @JvmField
    var type: Int = TYPE_NICK_NAME
    @Autowired
    @JvmField
    var id: String = ""
    @Autowired
    @JvmField
    var value: String = ""
    @Autowired
    @JvmField
    var title: String = ""

    private var edHint = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_name)
        initViewModel(UpdateCarInfoViewModel::class.java)

        // If the title is empty, the car_name string is used, and the same text makes the hint,
        // such as "请输入" followed by the title.
        val titleStr = if (title.isEmpty()) getString(R.string.car_name) else title
        edHint = "请输入$titleStr"
        mToolbar?.run {
            this.title = titleStr
            menu.add(0, 0, 0, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener { item ->
                if (item.groupId == 0 && item.itemId == 0) {
                    clickSave()
                }
                false
            }
        }

        findViewById<AppCompatEditText>(R.id.et_input).run {
            hint = edHint

            // The wait_edit placeholder text is not copied into the field, so the user starts with
            // an empty field and sees the hint.
            if (value.isNotEmpty() && value != getString(R.string.wait_edit)) {
                setText(value)
            }

            // Each assignment replaces the field's filters. A nickname is capped at 10 characters
            // and a licence plate at 7. An engine number has no limit. A color accepts only
            // characters that ChineseOnlyFilter passes.
            when (type) {
                TYPE_NICK_NAME -> filters = arrayOf(InputFilter.LengthFilter(10))
                TYPE_LICENSE -> filters = arrayOf(InputFilter.LengthFilter(7))
                TYPE_ENGINE -> {}
                TYPE_COLOR -> filters = arrayOf(ChineseOnlyFilter)
            }
        }

        // The observer is registered once here, and each later updateCarInfo call reports through
        // it.
        mViewModel.updateCarData.observe(this, Observer {
            if (isSuccess(it)) {
                AlertUtil.showShortToast(this, "修改成功")
                EventBus.getDefault().post(BindStatusChangedEvent("UPDATE_INFO"))
                finish()
            } else {
                errorNoLoading(it)
            }
        })
    }

    private fun clickSave() {
        val name = findViewById<AppCompatEditText>(R.id.et_input).text.toString().trim()
        // Blank or whitespace-only input shows the hint as a toast and sends nothing.
        if (name.isEmpty()) {
            AlertUtil.showShortToast(this, edHint)
            return
        }
        // The progress indicator is shown before the request starts.
        setProgressVisible(true)
        val data = UpdateCarData()
        data.carId = id

        when (type) {
            TYPE_NICK_NAME -> data.data["nickname"] = name
            TYPE_ENGINE -> data.data["engine_number"] = name
            TYPE_LICENSE -> data.data["license_plate_number"] = name
            TYPE_COLOR -> data.data["color"] = name
        }
        mViewModel.updateCarInfo(data)
    }
}
