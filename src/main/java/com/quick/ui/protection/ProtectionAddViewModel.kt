/*
 * Exposes one request/response pair per protection-order action: a public method writes its
 * argument into a private MutableLiveData trigger, and Transformations.switchMap turns each
 * trigger value into a LiveData returned by the shared DataRepository. A null trigger value is
 * mapped to AbsentLiveData.create() instead of a repository call. Each new value switches the
 * exposed LiveData to the new source, so only the latest request's results reach observers. The
 * repository calls are made only while the exposed LiveData has an active observer, so the screen
 * must observe the result before or while it sets the trigger.
 */
package com.quick.ui.protection

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.DataRes
import cn.i9i9.vo.Resource

import com.quick.entity.AddProtectionBean
import com.quick.entity.AddProtectionResponse
import com.quick.entity.GetOrderPriceBean
import com.quick.entity.GetOrderPriceResponse
import com.quick.entity.ImageInfo
import com.quick.entity.ProtectionOrderDetailBean
import com.quick.entity.VerificationCheckReq
import com.quick.repository.DataRepository

import java.io.File

class ProtectionAddViewModel(app: Application) : BaseViewModel(app) {
    /**
     * One repository instance serves every request made by this ViewModel.
     */
    private val dataRepository = DataRepository.Singleton.dataRepository

    private val orderDetailTrigger: MutableLiveData<String> = MutableLiveData()
    /**
     * Each new order code replaces the previous detail source, so a slow earlier lookup can no
     * longer deliver results here.
     */
    var orderDetailData: LiveData<Resource<ProtectionOrderDetailBean>> = Transformations.switchMap(orderDetailTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getInsuranceDetail(it)
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread, unlike the upload methods below.
     */
    fun getOrderDetail(code: String) {
        orderDetailTrigger.value = code
    }

    private val getPicCodeTrigger: MutableLiveData<String> = MutableLiveData()
    /**
     * The returned resource carries the picture verification code for the given uuid.
     */
    var getPicCodeLiveData: LiveData<Resource<DataRes>> = Transformations.switchMap(getPicCodeTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getVerificationPicCode(it)
        }
    }

    fun getPicCode(uuid: String) {
        getPicCodeTrigger.value = uuid
    }

    private val getSmsTrigger: MutableLiveData<VerificationCheckReq> = MutableLiveData()
    val smsLiveData: LiveData<Resource<Any>> = Transformations.switchMap(getSmsTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            // Phone, picture code and uuid come from the request object; the "SAFEGAURDINFO"
            // literal is a fixed purpose argument passed with every SMS request from this screen.
            dataRepository.verificationCodeWithCheck(it.phone, "SAFEGAURDINFO", it.verificationPicCode, it.uuid)
        }

    }

    fun getPhoneSms(verificationCheckReq: VerificationCheckReq) {
        getSmsTrigger.value = verificationCheckReq
    }

    private val checkSmsTrigger: MutableLiveData<CheckProtectionSms> = MutableLiveData()
    /**
     * Checks an SMS code entered by the user; the result is typed as Any, so observers can only
     * read the resource status.
     */
    val checkSmsData: LiveData<Resource<Any>> = Transformations.switchMap(checkSmsTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.checkInsuranceSms(it)
        }
    }

    fun checkPhoneSms(check: CheckProtectionSms) {
        checkSmsTrigger.value = check
    }

    private val addOrderTrigger: MutableLiveData<AddProtectionBean> = MutableLiveData()
    /**
     * Creating and modifying an order take the same AddProtectionBean and return the same response
     * type, but have separate triggers so their results stay on separate streams.
     */
    val addOrderData: LiveData<Resource<AddProtectionResponse>> = Transformations.switchMap(addOrderTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.addInsuranceOrder(it)
        }
    }

    fun makeOrder(bean: AddProtectionBean) {
        addOrderTrigger.value = bean
    }

    private val modifyOrderTrigger: MutableLiveData<AddProtectionBean> = MutableLiveData()
    val modifyOrderData: LiveData<Resource<AddProtectionResponse>> = Transformations.switchMap(modifyOrderTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.modifyInsuranceOrder(it)
        }
    }

    fun modifyOrder(bean: AddProtectionBean) {
        modifyOrderTrigger.value = bean
    }

    private val getPriceTrigger: MutableLiveData<GetOrderPriceBean> = MutableLiveData()
    /**
     * The price is fetched from a GetOrderPriceBean; sending a new bean drops the previous pending
     * price result.
     */
    val getPriceData: LiveData<Resource<GetOrderPriceResponse>> = Transformations.switchMap(getPriceTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.getInsuranceOrderPrice(it)
        }
    }

    fun getOrderPrice(bean: GetOrderPriceBean) {
        getPriceTrigger.value = bean
    }

    private val uploadInvoiceTrigger = MutableLiveData<File>()
    /**
     * Invoice, ID front and ID back uploads all call uploadImageSingle, yet each has its own
     * trigger so each image's result arrives on its own LiveData.
     */
    var uploadInvoiceData: LiveData<Resource<ImageInfo>> = Transformations.switchMap(uploadInvoiceTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.uploadImageSingle(it)
        }
    }

    fun uploadInvoicePic(file: File?) {
        // postValue lets this run off the main thread; the value is applied later on the main
        // thread, and if several are posted before then only the last is delivered. A null file
        // yields the absent stream.
        uploadInvoiceTrigger.postValue(file)
    }

    private val uploadIdFrontTrigger = MutableLiveData<File>()
    var uploadIdFrontData: LiveData<Resource<ImageInfo>> = Transformations.switchMap(uploadIdFrontTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.uploadImageSingle(it)
        }
    }

    fun uploadIdFrontPic(file: File?) {
        uploadIdFrontTrigger.postValue(file)
    }

    private val uploadIdBackTrigger = MutableLiveData<File>()
    var uploadIdBackData: LiveData<Resource<ImageInfo>> = Transformations.switchMap(uploadIdBackTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.uploadImageSingle(it)
        }
    }

    fun uploadIdBackPic(file: File?) {
        uploadIdBackTrigger.postValue(file)
    }

}
