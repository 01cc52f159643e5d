/*
 * Holds the address screens' requests as LiveData triggers: each public method sets a trigger
 * value, and Transformations.switchMap turns that value into a repository call whose Resource
 * stream observers receive. Area lookups use three separate triggers, for province, city and
 * region, so each picker level keeps its own result. The address list, save and delete follow the
 * same pattern, and a null trigger value maps to AbsentLiveData instead of a request. Because
 * switchMap drops its previous source, setting a trigger again replaces the earlier call's stream
 * with the new one.
 */
package com.quick.ui.user

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource
import com.quick.entity.AreaResp
import com.quick.entity.EditAddressReq
import com.quick.entity.ProvinceReq
import com.quick.repository.DataRepository

class AddressManagerViewModel(app: Application) : BaseViewModel(app) {
    private val dataRepository = DataRepository.Singleton.dataRepository
    private val provinceTrigger = MutableLiveData<ProvinceReq>()
    private val cityTrigger = MutableLiveData<ProvinceReq>()
    private val regionTrigger = MutableLiveData<ProvinceReq>()


    val provinceLiveData: LiveData<Resource<List<AreaResp>>> = Transformations.switchMap(provinceTrigger) { input ->
        if (input == null) AbsentLiveData.create()
        else dataRepository.getArea(input)
    }
    val cityLiveData: LiveData<Resource<List<AreaResp>>> = Transformations.switchMap(cityTrigger) { input ->
        if (input == null) AbsentLiveData.create()
        else dataRepository.getArea(input)
    }
    val regionLiveData: LiveData<Resource<List<AreaResp>>> = Transformations.switchMap(regionTrigger) { input ->
        if (input == null) AbsentLiveData.create()
        else dataRepository.getArea(input)
    }
    private val listTrigger = MutableLiveData<String>()



    /**
     * ProvinceReq(null, 1) asks for the top level with no parent code. getCity and getRegion pass
     * the parent's code with levels 2 and 3.
     */
    fun getProvince() {
        provinceTrigger.value = ProvinceReq(null, 1)
    }

    fun getCity(code : String) {
        cityTrigger.value = ProvinceReq(code,2)
    }

    fun getRegion(code : String) {
        regionTrigger.value = ProvinceReq(code,3)
    }


    val listLiveData: LiveData<Resource<List<EditAddressReq>>> = Transformations.switchMap(listTrigger) { input ->
        if (input == null) AbsentLiveData.create()
        else dataRepository.queryAddressList()
    }
    private val addressTrigger = MutableLiveData<EditAddressReq>()
    val addressLiveData: LiveData<Resource<Any>> = Transformations.switchMap(addressTrigger){
        if(it == null) AbsentLiveData.create()
        else dataRepository.shippingAddress(it)
    }

    /**
     * The list query takes no argument, so any non-null value starts it. Setting the value again
     * runs the mapping again even when the value has not changed.
     */
    fun getList() {
        listTrigger.value = ""
    }
    fun saveAddress(req : EditAddressReq) {
        addressTrigger.value = req
    }
    private val delAddress = MutableLiveData<String>()
    fun deleteAddress(id : String) {
        delAddress .value = id
    }
    val delAddressLiveData: LiveData<Resource<Any>> = Transformations.switchMap(delAddress){
        if(it == null) AbsentLiveData.create()
        else dataRepository.delAddress(it)
    }
}
