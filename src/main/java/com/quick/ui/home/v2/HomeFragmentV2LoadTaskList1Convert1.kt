/*
 * Shows a long toast with the clicked row's adapter position.
 */
package com.quick.ui.home.v2

import android.view.View
import android.widget.Toast

import com.chad.library.adapter.base.BaseViewHolder
import com.fentavel.android.lib.base.BaseApplication

class HomeFragmentV2LoadTaskList1Convert1(val helper: BaseViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        // adapterPosition is read at click time, so it reflects where the row is now, not where it
        // was bound.
        Toast.makeText(BaseApplication.getContext(), "position = ${helper.adapterPosition}", Toast.LENGTH_LONG).show()
    }
}
