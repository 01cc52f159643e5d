/*
 * Shows a full-width bottom dialog listing the vehicles from SDataProvider.getVehicleList() and
 * passes the tapped vehicle to a caller-supplied listener. show() builds the Dialog, inflates the
 * binding, wires cancel, builds the adapter through initCarAdapter, then sizes the window to the
 * display width and shows it. binding and carItemAdapter are lateinit and assigned only inside
 * show(), so reading them before the first show() throws. The inner CarItemAdapter fills each row
 * with the vehicle name and registers the row click that initCarAdapter handles.
 */
package com.quick.utils.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.R
import com.quick.databinding.BottomDialogCarBinding
import com.quick.entity.Vehicle
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseViewHolder

class BottomSelectCarDialog {
    /**
     * Reassigned on every show(), so after a second call it points at the newest dialog's views.
     */
    lateinit var binding: BottomDialogCarBinding
    lateinit var carItemAdapter: CarItemAdapter

    @Suppress("DEPRECATION")
    fun show(context: Context, listener: OnClickListener?): Dialog {
        val currentDialog = Dialog(context, R.style.myDialog)
        val window = currentDialog.window

        binding = BottomDialogCarBinding.inflate(LayoutInflater.from(context))

        binding.btnCancel.setOnClickListener {
            currentDialog.dismiss()
        }

        //车辆监听
        initCarAdapter(listener, currentDialog)

        val lp = WindowManager.LayoutParams()
        lp.gravity = Gravity.BOTTOM
        // Full display width in pixels; together with BOTTOM gravity this pins the sheet across
        // the bottom edge.
        lp.width = getScreenWidth(context)
        assert(window != null)
        window!!.setContentView(binding.root, lp)
        window.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.shareDialog_style)
        }

        currentDialog.apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            show()
        }
        return currentDialog
    }

    /**
     * 初始化车辆adapter
     */
    private fun initCarAdapter(listener: OnClickListener?, currentDialog: Dialog) {
        // A new adapter on each show(); the vehicle list is read from SDataProvider when the
        // adapter is constructed.
        carItemAdapter =
            CarItemAdapter()
        binding.rvCarList.adapter = carItemAdapter
        // The dialog is dismissed before the lookup, and a null item skips the listener.
        carItemAdapter.setOnItemChildClickListener { _, _, position ->
            currentDialog.dismiss()
            val item = carItemAdapter.getItem(position)
            if (null != item) {
                listener?.onClick(item)
            }
        }
    }

    private fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outSize = Point()
        // getSize reports the usable display area, which can exclude system decorations such as
        // the navigation bar.
        wm.defaultDisplay.getSize(outSize)
        return outSize.x
    }

    interface OnClickListener {
        fun onClick(car: Vehicle)
    }

    inner class CarItemAdapter :
        BaseQuickAdapter<Vehicle, IBaseViewHolder>(R.layout.item_car_list_bottom, SDataProvider.getVehicleList()) {
        override fun convert(helper: IBaseViewHolder, item: Vehicle) {
            helper.itemView.findViewById<TextView>(R.id.brand).text = item.simpleCarName
            // Registers itemCar for child clicks; without it the listener set in initCarAdapter
            // never fires.
            helper.addOnClickListener(com.quick.qymotor.R.id.itemCar)
        }


    }
}
