/*
 * Lists the models of one brand and lets the user pick one. On start it asks the view model for
 * the brand's models and refills the shared models list when they arrive. A tap either returns the
 * model name to the caller when id is empty, or sends a car update. A successful update shows a
 * toast, posts UpdateModelSuccess and closes the screen. Failures from either LiveData go to
 * errorNoLoading.
 */
package com.quick.ui.car

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.R
import com.quick.app.toString
import com.quick.entity.Model
import com.quick.ui.base.IBaseActivity
import com.quick.ui.user.UpdateCarData
import com.quick.utils.AlertUtil
import com.quick.utils.loadPicFitCenter
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_select_brand.*
import org.greenrobot.eventbus.EventBus

@Route(path = "/route/car/select_model")
class SelectModelActivity : IBaseActivity<SelectModelViewModel>() {
    /**
     * Car to update; when left empty, the screen only picks a model and returns it.
     */
    @JvmField
    @Autowired
     var id: String = ""
    /**
     * Brand whose models are requested in onCreate.
     */
    @JvmField
    @Autowired
     var brandId: String = ""

    /**
     * The adapter and the click handler share this list, so it is changed in place rather than
     * replaced.
     */
    private var models: ArrayList<Model> = ArrayList()
    private lateinit var mAdapter: FamiliarEasyAdapter<Model>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_brand)
        initViewModel(SelectModelViewModel::class.java)
        mToolbar?.title = "选择型号"
        mAdapter = object : FamiliarEasyAdapter<Model>(this, R.layout.item_model, models) {
            override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
                val m = models[position]
                val iv = viewHolder.findView<ImageView>(R.id.iv_model)
                val tv = viewHolder.findView<TextView>(com.quick.qymotor.R.id.tv_name)
                tv.text = m.name
                val images = m.images
                // Models without images show the default brand drawable; otherwise only the first
                // image is loaded.
                if (images.isNullOrEmpty()) {
                    iv.setImageResource(R.drawable.img_def_brand)
                }else{
                    iv.loadPicFitCenter( images[0],R.drawable.img_def_brand)
                }
            }
        }

        frv.setOnItemClickListener(object : FamiliarRecyclerView.OnItemClickListener {
            override fun onItemClick(parent: FamiliarRecyclerView?, view: View?, position: Int) {
                val model = models[position]
                selectModel(model)

            }
        })
        frv.adapter = this.mAdapter

        mViewModel.getModelLiveData.observe(this, Observer { resource ->
            if (isSuccess(resource)) {
                // A null or empty entry list keeps the previous items and only shows a toast.
                val items = resource?.data?.entries
                if (items.isNullOrEmpty()) {
                    AlertUtil.showShortToast(this, "暂无车型，请稍后再试")
                } else {
                    models.clear()
                    models.addAll(items)
                    mAdapter.notifyDataSetChanged()
                }
            } else {
                errorNoLoading(resource)
            }
        })

        mViewModel.updateCarData.observe(this, Observer { resource ->
            if (isSuccess(resource)) {
                updateInfoOk()
            } else {
                errorNoLoading(resource)
            }
        })


        // The progress indicator is shown before the request, and its result is handled by the
        // getModelLiveData observer above.
        setProgressVisible(true)
        mViewModel.getModel(brandId)

    }

    private fun updateInfoOk() {
        AlertUtil.showShortToast(this, "修改成功")
        // Screens listening on the default EventBus learn of the change before this one finishes.
        EventBus.getDefault().post(UpdateModelSuccess())
        finish()
    }


    private fun selectModel(model: Model) {
        // Without a car id the chosen model is returned to the caller; otherwise the car is updated
        if (id.isEmpty()) {
            val data = Intent()
            data.putExtra("modelName",model.name.toString())
            // The caller reads the chosen name from the modelName extra.
            setResult(Activity.RESULT_OK,data)
            finish()
        } else {
            setProgressVisible(true)
            val updateCarData = UpdateCarData()
            updateCarData.carId = id

            // Besides the car id, the update carries only model_id.
            updateCarData.data["model_id"] = model.id
            mViewModel.updateCarInfo(updateCarData)
        }
    }
}
