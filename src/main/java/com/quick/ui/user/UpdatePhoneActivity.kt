/*
 * Edits one profile field, chosen by type, and hands the entered text back to the launching
 * screen. Type selects the title string resource through EditPersonType, and value pre-fills the
 * input. Tapping the toolbar "保存" item checks the text and finishes with RESULT_OK and a "value"
 * extra. Nothing is saved here. The caller receives only the result.
 */
package com.quick.ui.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.Toolbar
import android.view.MenuItem

import cn.i9i9.base.BaseViewModel

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.R
import com.quick.entity.local.EditPersonType
import com.quick.ui.base.IBaseActivity
import com.quick.utils.AlertUtil

@Route(path = "/route/user/editPhone")
class UpdatePhoneActivity : IBaseActivity<BaseViewModel>() {

    @Autowired
    @JvmField
    var type: String? = null

    @Autowired
    @JvmField
    var value: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_phone)

        // Type must be supplied. A null type throws here before any view is set up.
        val title = getString(EditPersonType.getEditPersonTitle(type!!))
        mToolbar?.run {
            setTitle(title)
            menu.add(0, 0, 0, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    if (item.groupId == 0 && item.itemId == 0) {
                        clickBtn()
                    }
                    // Returning false reports the click as unhandled, even after clickBtn has
                    // finished the activity.
                    return false
                }

            })
        }
        findViewById<AppCompatEditText>(R.id.et_input).hint =
                "请输入${getString(EditPersonType.getEditPersonTitle(type!!))}"
        // A value starting with "请设置" is treated as a prompt, not real data, so the input stays
        // empty and shows the hint.
        if (!value.isNullOrEmpty() && !value!!.startsWith("请设置")) {
            findViewById<AppCompatEditText>(R.id.et_input).setText(value)
        }
    }

    private fun clickBtn() {
        val value = findViewById<AppCompatEditText>(R.id.et_input).text.toString()
        // Whitespace-only input is rejected the same way as empty input.
        if (value.isBlank()) {
            AlertUtil.showShortToast(this, "内容不能为空")
            return
        }
        // The text goes back untrimmed, so leading or trailing spaces reach the caller.
        setResult(Activity.RESULT_OK, Intent().putExtra("value", value))
        finish()
    }
}
