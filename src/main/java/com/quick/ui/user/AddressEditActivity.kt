/*
 * Screen for adding a new delivery address or editing an existing one, then saving or deleting it
 * through AddressManagerViewModel. Tapping the area field loads provinces, and each successful
 * load builds a bottom dialog. In that dialog one shared adapter and a TabLayout step through
 * province, city and region, and each pick asks the view model for the next level. The LiveData
 * observers refill the adapter as results arrive. The selected lists, indexes, codes and names are
 * activity fields shared by the observers, the dialog listeners and the save handler. The adapter
 * and the dialog exist only after provinces first arrive, so the city and region observers rely on
 * that order.
 */
package com.quick.ui.user

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.kongzue.dialog.interfaces.OnDismissListener
import com.kongzue.dialog.v3.CustomDialog
import com.quick.R
import com.quick.entity.AreaResp
import com.quick.entity.EditAddressReq
import com.quick.ui.base.BundleAction
import com.quick.ui.base.IBaseActivity

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_address_edit.*

@Route(path = "/route/user/address_edit")
class AddressEditActivity : IBaseActivity<AddressManagerViewModel>(),BundleAction {

    // Only TYPE_ADD is compared against the "KEY_TYPE" extra, so any other value, or none, opens
    // the screen in edit mode.
    companion object {
        const val TYPE_ADD="type_add"
        const val TYPE_EDIT="type_edit"
    }
    private var isAdd=false
    // In edit mode this holds the address passed in the extras, and save changes it in place. In
    // add mode each save replaces it with a new request.
    private var info :EditAddressReq?=null
    // addressDialog and addressTab are assigned only inside initAdDialog and its bind callback, so
    // reading them before provinces have loaded throws.
    lateinit var addressDialog:CustomDialog
    lateinit var addressTab:TabLayout
    // Returns the launching intent's extras, which are null when none were passed.
    override fun getBundle(): Bundle? {
        return intent.extras
    }

    // The adapter is created again on every province load. The city and region observers call it
    // without a check, so they assume the dialog was built first.
    private lateinit var adapter:AreaAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_edit)
        initViewModel(AddressManagerViewModel::class.java)
        isAdd=TYPE_ADD == getString("KEY_TYPE")
        // The nullable cast turns a missing extra into null. A value of another type would throw
        // ClassCastException.
        info=getParcelable("KEY_INFO") as EditAddressReq?
        mToolbar?.setTitle(if (isAdd)"新增收货地址" else "编辑收货地址")
        if(isAdd) {
            deleteAddress.visibility = View.GONE
        }else{
            deleteAddress.visibility = View.VISIBLE
            initEditInfo()
        }
        // The dialog is not opened here. It appears only when provinceLiveData delivers a
        // successful, non-null list.
        bindUi(RxUtil.click(selectArea), Consumer<Any> {
            mViewModel.getProvince()
        })
        mViewModel.provinceLiveData.observe(this, Observer {
            if(isSuccess(it)&&it?.data!=null) {
                provinceList = it.data ?: ArrayList<AreaResp>()
                initAdDialog()
            }
        })
        mViewModel.cityLiveData.observe(this, Observer {
            if(isSuccess(it)&&it?.data!=null) {
                val list = it.data!!
                if(list.isEmpty()){
                    // no cities below this province: the province itself is the only choice
                    val newList=ArrayList<AreaResp>()
                    // provinceIndex was set by the tab-0 click before getCity ran. For example,
                    // picking position 3 with no cities returns gives cityList =
                    // [provinceList[3]], so the province is offered again and its code later
                    // becomes cityCode.
                    newList.add(provinceList[provinceIndex])
                    cityList=newList
                }else{
                    cityList = it.data ?: ArrayList<AreaResp>()
                }
                adapter.setNewData(cityList)
            }
        })
        mViewModel.regionLiveData.observe(this, Observer {
            if(isSuccess(it)&&it?.data!=null){
                val list = it.data!!
                if(list.isEmpty()) {
                    // no regions below this city: the city itself is the only choice
                    val newList = ArrayList<AreaResp>()
                    // Same fallback one level down. The city picked at cityIndex becomes the only
                    // region, so its code ends up as regionCode.
                    newList.add(cityList[cityIndex])
                    regionList = newList
                }else{
                    regionList = it.data ?: ArrayList<AreaResp>()
                }
                adapter.setNewData(regionList)
            }
        })

        mViewModel.addressLiveData.observe(this,Observer{
            // On success the screen closes. A failure leaves the screen open so the user can
            // retry.
            if(isSuccess(it)){
                ToastUtils.showShort(this,"保存成功")
                finish()
            }else{
                errorNoLoading(it)
            }
        })
        mViewModel.delAddressLiveData.observe(this,Observer{
            if(isSuccess(it)){
                ToastUtils.showShort(this,"删除成功")
                finish()
            }else{
                errorNoLoading(it)
            }
        })
        bindUi(RxUtil.click(deleteAddress), Consumer<Any> {
            // Delete needs an id from the passed address. In add mode the button is hidden anyway.
            if(info?.id!=null) {
                setProgressVisible(true)
                mViewModel.deleteAddress(info!!.id!!)
            }
        })
        bindUi(RxUtil.click(btnSave), Consumer<Any> {
            if(check()) {
                if (isAdd) {
                    // All three codes match when the province had neither cities nor regions,
                    // because both fallbacks copy the province down. Example: province P has no
                    // cities, so cityList is [P]; getRegion(P) then returns nothing, so regionList
                    // is [P]. The request then carries only the province fields.
                    if(regionCode == provinceCode && cityCode==provinceCode){
                        info = EditAddressReq(
                                nickname = editName.text?.toString(),
                                cellphone = editPhone.text?.toString(),
                                provinceCode = provinceCode,
                                provinceName = provinceName,
                                addressDetail = editDetail.text?.toString(),
                                defaultAddress = switchView.isOpened
                        )
                    }else{
                        info = EditAddressReq(
                                nickname = editName.text?.toString(),
                                cellphone = editPhone.text?.toString(),
                                provinceCode = provinceCode,
                                provinceName = provinceName,
                                cityCode = cityCode,
                                cityName = cityName,
                                areaCode = regionCode,
                                areaName = regionName,
                                addressDetail = editDetail.text?.toString(),
                                defaultAddress = switchView.isOpened
                        )
                    }
                } else {
                    if (info != null) {
                        // An empty provinceCode means the dialog was never completed on this
                        // screen. In that case the original location in info is kept and only the
                        // text fields and the switch are updated.
                        if (!TextUtils.isEmpty(provinceCode)) {
                            info!!.provinceCode = provinceCode
                            info!!.provinceName = provinceName
                            info!!.cityCode = cityCode
                            info!!.cityName = cityName
                            info!!.areaCode = regionCode
                            info!!.areaName = regionName
                        }
                        info!!.nickname = editName.text?.toString()
                        info!!.cellphone = editPhone.text?.toString()
                        info!!.addressDetail = editDetail.text?.toString()
                        info!!.defaultAddress = switchView.isOpened
                    }
                }
                setProgressVisible(true)
                // This runs only after check() passes. The addressLiveData observer closes the
                // screen on success.
                mViewModel.saveAddress(info!!)
            }
        })
    }

    // Stops at the first failing field and shows the same toast for every failure.
    private fun check(): Boolean {
        val name=editName.text?.toString()?.trim()
        if(TextUtils.isEmpty(name)){
            ToastUtils.showShort(this,"填写内容有误，请修改")
            return false
        }
        val phone=editPhone.text?.toString()?.trim()
        // The trimmed value is used only for the emptiness test. The length check counts the raw
        // text, so surrounding spaces count toward the 11 characters.
        if(TextUtils.isEmpty(phone)||editPhone.text.toString().length!=11){
            ToastUtils.showShort(this,"填写内容有误，请修改")
            return false
        }
        // trim() also strips line breaks, so an area text made only of the separators counts as
        // empty.
        val area=selectArea.text?.toString()?.trim()
        if(TextUtils.isEmpty(area)){
            ToastUtils.showShort(this,"填写内容有误，请修改")
            return false
        }
        val text=editDetail.text?.toString()?.trim()
        if(TextUtils.isEmpty(text)){
            ToastUtils.showShort(this,"填写内容有误，请修改")
            return false
        }
        return true
    }

    // One list per dialog tab. The init block gives each one an empty value before any data loads.
    lateinit var  provinceList:List<AreaResp>
    lateinit var  cityList:List<AreaResp>
    lateinit var  regionList:List<AreaResp>
    init {
        provinceList= ArrayList<AreaResp>()
        cityList=ArrayList<AreaResp>()
        regionList=ArrayList<AreaResp>()
    }
    // -1 means nothing is picked at that level. Tab selection and dialog dismissal reset these
    // values.
    var provinceIndex: Int = -1
    var cityIndex: Int = -1
    var regionIndex: Int = -1
    // Codes and names stay empty until the region step completes, and dismissing the dialog does
    // not clear them. A finished choice therefore survives until save.
    var provinceCode = ""
    var cityCode = ""
    var regionCode = ""

    var provinceName = ""
    var cityName = ""
    var regionName = ""

    @SuppressLint("SetTextI18n")
    private fun initEditInfo() {
        editName.setText(info?.nickname?:"")
        editPhone.setText(info?.cellphone?:"")
        // Shows the three names on separate lines, in the same format the region step writes.
        selectArea.setText((info?.provinceName?:"")+"\n"+(info?.cityName?:"")+"\n"+(info?.areaName?:""))
        editDetail.setText(info?.addressDetail?:"")
        switchView.toggleSwitch(info?.defaultAddress?:false)
    }

    private fun initAdDialog() {
        adapter= AreaAdapter()
        addressDialog= CustomDialog.build(this, R.layout.dialog_address,object:CustomDialog.OnBindView{
            override fun onBind(dialog: CustomDialog, v: View) {
                val addressCloser = v.findViewById<AppCompatImageView>(R.id.addressCloser)
                val addressRv = v.findViewById<RecyclerView>(R.id.addressRv)
                addressTab = v.findViewById(R.id.addressTab)
                bindUi(RxUtil.click(addressCloser), Consumer<Any> {
                    dialog.doDismiss()
                })
                adapter.setOnItemClickListener { _, _, position ->
                    when(addressTab.selectedTabPosition){
                        0 ->{
                            addressTab.getTabAt(0)?.text= (adapter.getItem(position) as AreaResp?)?.areaName
                            provinceIndex=position
                            mViewModel.getCity((adapter.getItem(position) as AreaResp?)?.code?:"")
                            // Adding the tab with select=true fires onTabSelected for position 1.
                            // That shows the current cityList until the cityLiveData observer
                            // replaces it with the loaded cities.
                            addressTab.addTab(addressTab.newTab().setText("请选择"),true)
                        }
                        1 ->{
                            addressTab.getTabAt(1)?.text= (adapter.getItem(position) as AreaResp?)?.areaName
                            cityIndex=position
                            mViewModel.getRegion((adapter.getItem(position) as AreaResp?)?.code?:"")
                            addressTab.addTab(addressTab.newTab().setText("请选择"),true)
                        }
                        2->{
                            addressTab.getTabAt(2)?.text= (adapter.getItem(position) as AreaResp?)?.areaName
                            regionIndex=position
                            // If any index is out of range, no code or name changes and the
                            // dialog stays open.
                            try{
                                // An index of -1, or one left over from an older list, throws
                                // IndexOutOfBoundsException. The catch then returns before the
                                // field is updated or the dialog closes.
                                val province = provinceList[provinceIndex]
                                val city = cityList[cityIndex]
                                val region = regionList[regionIndex]
                                provinceCode= province.code
                                provinceName= province.areaName
                                cityCode= city.code
                                cityName= city.areaName
                                regionCode = region.code
                                regionName = region.areaName
                            }catch(ex:Exception){
                                return@setOnItemClickListener
                            }
                            selectArea.text=provinceName+"\n"+cityName+"\n"+regionName
                            // Dismissing also runs the OnDismissListener, which clears the indexes
                            // and child lists but keeps the codes and names just set.
                            addressDialog.doDismiss()
                        }

                    }

                }

                addressTab.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            synchronized(this) {
                                // Reselecting an earlier tab turns it back into a placeholder. Its
                                // later tabs are then discarded so the user can choose again from
                                // that level.
                                tab.text = "请选择"
                                if (tab.position == 0) {
                                    provinceIndex = -1
                                    cityIndex = -1
                                    regionIndex = -1

                                    // Tab 2 is removed before tab 1. Removing tab 1 first would
                                    // shift the region tab down to position 1, where it would
                                    // stay.
                                    if(addressTab.getTabAt(2)!=null)
                                        addressTab.removeTabAt(2)
                                    if(addressTab.getTabAt(1)!=null)
                                        addressTab.removeTabAt(1)
                                    adapter.setNewData(provinceList)
                                } else if (1 == tab.position) {
                                    cityIndex = -1
                                    regionIndex = -1
                                    if(addressTab.getTabAt(2)!=null)
                                        addressTab.removeTabAt(2)
                                    adapter.setNewData(cityList)
                                } else if (2 == tab.position) {
                                    // Choosing the region tab again keeps regionList showing and
                                    // only clears the choice.
                                    regionIndex = -1
                                }
                            }
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {

                        }

                        override fun onTabReselected(tab: TabLayout.Tab) {

                        }
                    }
                )

                // Tabs left from an earlier bind are cleared. Adding the selected placeholder then
                // fires the listener registered above for position 0, which loads provinceList
                // into the adapter.
                addressTab.removeAllTabs()
                addressTab.addTab(addressTab.newTab().setText("请选择"),true)
                addressRv.adapter =adapter

                adapter.setNewData(provinceList)
            }

        }).setAlign(CustomDialog.ALIGN.BOTTOM)
                .setCancelable(true)
                .setOnDismissListener(object : OnDismissListener{
                    override fun onDismiss() {
                        // Only the selection state and the city and region lists are reset.
                        // provinceList is kept, but the next tap on the area field still loads it
                        // again and builds a new dialog.
                        provinceIndex = -1
                        cityIndex = -1
                        regionIndex =-1
                        cityList=ArrayList<AreaResp>()
                        regionList=ArrayList<AreaResp>()
                    }

                })
        addressDialog.show()
    }
}
