/*
 * Backs the add-car screen with five request channels: car binding, car list, insurance check by
 * VIN, driving-licence OCR and single image upload. Each public method writes to a private trigger
 * LiveData, and the matching public LiveData switch-maps that value to a repository call. A new
 * trigger replaces the previous source, and a null trigger gives AbsentLiveData.create().
 */
package com.quick.ui.car

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.BindCarEntity
import com.quick.entity.Carvin
import com.quick.entity.GetProtectionResp
import com.quick.entity.ImageInfo
import com.quick.entity.OcrReq
import com.quick.entity.OcrResp
import com.quick.entity.PageEntity
import com.quick.entity.Vehicle
import com.quick.repository.DataRepository

import java.io.File

class AddCarViewModel(app: Application) : BaseViewModel(app) {
    private val dataRepository = DataRepository.Singleton.dataRepository
    //添加车辆
    private val addCarTrigger = MutableLiveData<Carvin>()
    var addCarData: LiveData<Resource<BindCarEntity>> = Transformations.switchMap(addCarTrigger) {
        when (it) {
            null -> AbsentLiveData.create()
            else -> dataRepository.bindCar(it!!)
        }
    }

    fun bindCar(data: Carvin) {
        addCarTrigger.value = data
    }

    //获取车辆列表
    private val carListTrigger = MutableLiveData<Boolean>()
    val carListData: LiveData<Resource<PageEntity<Vehicle>>> = Transformations.switchMap(carListTrigger) {
        when (it) {
            null -> AbsentLiveData.create()
            else -> dataRepository.getCarList()

        }
    }

    /**
     * Always emits true, and every setValue is dispatched even when the value is unchanged, so
     * each call re-runs the mapping and asks the repository for the list again.
     */
    fun getCarList() {
        carListTrigger.value = true
    }

    //检查车辆是否可以绑定意外险
    private val checkCarTrigger = MutableLiveData<String>()
    val checkCarListData: LiveData<Resource<List<GetProtectionResp>>> = Transformations.switchMap(checkCarTrigger) {
        when (it) {
            null -> AbsentLiveData.create()
            else -> dataRepository.checkUnbindInsurance(it)

        }
    }

    fun checkVehicleInsurance(vin: String) {
        checkCarTrigger.value = vin
    }

    //行驶证识别
    private val ocrDrivingTrigger = MutableLiveData<OcrReq>()
    var ocrDrivingData: LiveData<Resource<OcrResp>> = Transformations.switchMap(ocrDrivingTrigger) {
        when (it) {
            null -> AbsentLiveData.create()
            else -> dataRepository.ocrDrivingLicense(it)
        }
    }

    fun drivingLicenseOrc(url: String) {
        // The fixed type tag drivingLicense is sent along with the image URL in the OCR request.
        ocrDrivingTrigger.value = OcrReq("drivingLicense", url)
    }

    //图片上传
    private val uploadFileTrigger = MutableLiveData<File?>()
    var uploadFileData: LiveData<Resource<ImageInfo>> = Transformations.switchMap(uploadFileTrigger) {
        when (it) {
            null -> AbsentLiveData.create()
            else -> dataRepository.uploadImageSingle(it)
        }
    }
    var currentType = -1

    /**
     * currentType is stored at once while the file is only posted, so anyone reading it alongside
     * uploadFileData sees the type of the latest call; postValue also allows calling this off the
     * main thread.
     */
    fun uploadImageSingle(file: File?, type: Int) {
        this.currentType = type
        uploadFileTrigger.postValue(file)
    }


}
