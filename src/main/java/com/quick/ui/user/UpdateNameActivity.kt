/*
 * Lets the user edit one text item of their profile. The type extra picks the title and hint, and
 * the value extra pre-fills the input. The Save menu item returns the non-blank text to the caller
 * as the "value" result extra.
 */
package com.quick.ui.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.MenuItem

import cn.i9i9.base.BaseViewModel

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.R
import com.quick.entity.local.EditPersonType
import com.quick.ui.base.IBaseActivity
import com.quick.utils.AlertUtil

import kotlinx.android.synthetic.main.activity_update_name.*

@Route(path = "/route/user/personInfoEdit")
class UpdateNameActivity : IBaseActivity<BaseViewModel>() {

    @Autowired
    @JvmField
    var type:String? = null

    @Autowired
    @JvmField
    var value:String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_name)
        // type must be non-null here, or the !! throws NullPointerException. EditPersonType maps
        // it to a string resource id.
        val title = getString(EditPersonType.getEditPersonTitle(type!!))
        mToolbar?.let {
            it.title = title
            it.menu.add(0, 0, 0, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            it.setOnMenuItemClickListener {
                when {
                    it.groupId == 0 && it.itemId == 0 -> clickBtn()
                    else -> {
                    }
                }
                // Returning false reports the click as not consumed, including after Save.
                false
            }
        }

        et_input.hint =  "请输入${getString(EditPersonType.getEditPersonTitle(type!!))}"

        et_input.filters = arrayOf(InputFilter.LengthFilter(20))
        //set content if has value
        if (!value.isNullOrEmpty() && !value!!.startsWith("请设置")) {
            et_input.setText(value)
        }

    }

    private fun clickBtn() {
        val c = et_input.text.toString()
        if (c.isBlank()) {
            AlertUtil.showShortToast(this, "内容不能为空")
            return
        }
        // The caller reads the edited text from the "value" extra of the OK result. Blank text
        // never reaches this line.
        setResult(Activity.RESULT_OK, Intent().putExtra("value", c))
        finish()
    }
}
