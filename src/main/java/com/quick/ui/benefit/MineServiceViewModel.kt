/*
 * A view model that exposes one LiveData stream per server request, covering service lists,
 * payment records, claims, image upload, OCR, extra info, binding and coupons. Every stream works
 * the same way: a public method sets a value on a MutableLiveData trigger.
 * Transformations.switchMap then maps that value to the LiveData returned by the shared
 * DataRepository and drops the previous source. A null trigger value maps to
 * AbsentLiveData.create() instead of a request. Paged lists keep a page counter; refresh methods
 * reset it to 1 and feed a first-page trigger, while load-more methods increment it and feed a
 * separate trigger. This lets the view tell replacement pages from appended ones.
 */
package com.quick.ui.benefit

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations

import cn.i9i9.base.BaseViewModel
import cn.i9i9.model.AbsentLiveData
import cn.i9i9.vo.Resource

import com.quick.entity.AddInfoQueryResp
import com.quick.entity.AddInfoSaveReq
import com.quick.entity.AgreementStatusResp
import com.quick.entity.BaseBindReq
import com.quick.entity.BaseBindResp
import com.quick.entity.ClaimRecordResp
import com.quick.entity.CouponItemEntity
import com.quick.entity.CouponListResp
import com.quick.entity.ExtendCouponUseReq
import com.quick.entity.ImageInfo
import com.quick.entity.MineServiceDetailResp
import com.quick.entity.MineServiceListResp
import com.quick.entity.OcrReq
import com.quick.entity.OcrResp
import com.quick.entity.PageEntity
import com.quick.entity.PayRecordEntity
import com.quick.entity.UserServiceReq
import com.quick.entity.UserServiceResp
import com.quick.entity.Vehicle
import com.quick.repository.DataRepository

import java.io.File

class MineServiceViewModel(app: Application) : BaseViewModel(app) {

    /**
     * One repository instance, taken from its Singleton holder, serves every stream in this class.
     */
    private val dataRepository = DataRepository.Singleton.dataRepository

    /**
     * Holds the page number to fetch; only refresh() sets it, so this stream always carries the
     * first page.
     */
    private val getServiceTrigger = MutableLiveData<Int>()

    /**
     * switchMap runs the lambda only while serviceLiveData has an active observer. Each new value
     * replaces the previous repository source.
     */
    val serviceLiveData: LiveData<Resource<PageEntity<MineServiceListResp>>> =
        Transformations.switchMap(getServiceTrigger) { input ->
            if (input == null) {
                AbsentLiveData.create()
            } else dataRepository.userServiceList(input)
        }

    /**
     * A separate trigger for later pages, so appended results never arrive on serviceLiveData.
     */
    private val getMoreServiceTrigger = MutableLiveData<Int>()

    val serviceMoreLiveData: LiveData<Resource<PageEntity<MineServiceListResp>>> =
        Transformations.switchMap(getMoreServiceTrigger) { input ->
            if (input == null) {
                AbsentLiveData.create()
            } else dataRepository.userServiceList(input)
        }
    /**
     * Keyed by order number; updateAgreementStatus is the only writer.
     */
    private val updateAgreementStateTrigger = MutableLiveData<String>()
    val agreementStateLiveData: LiveData<Resource<AgreementStatusResp>> =
        Transformations.switchMap(updateAgreementStateTrigger) { input ->
            if (input == null) {
                AbsentLiveData.create()
            } else dataRepository.agreementState(input)
        }

    /**
     * Shared by the service list and both coupon lists: getNewCouponList and getMoreCouponList
     * also reset and increment it, and newCouponList reads it. Example: after refresh() and two
     * loadMore() calls page is 3; getNewCouponList("x") sets it to 1, so the next loadMore()
     * requests page 2.
     */
    var page = 1
    fun refresh() {
        page = 1
        getServiceTrigger.value = page
    }

    fun updateAgreementStatus(orderNo: String) {
        updateAgreementStateTrigger.value = orderNo
    }

    fun loadMore() {
        // The counter rises before the request and nothing here lowers it again, so the next call
        // asks for the following page whatever the last result was.
        page++
        getMoreServiceTrigger.value = page
    }

    /**
     * Counter for payment records, independent of page and claimPage.
     */
    var recordPage = 1

    private val payRecordTrigger = MutableLiveData<Int>()

    private val payRecordMoreTrigger = MutableLiveData<Int>()

    val payRecordLiveData: LiveData<Resource<PageEntity<PayRecordEntity>>> =
        Transformations.switchMap(payRecordTrigger) { input ->
            if (input == null) {
                AbsentLiveData.create()
            } else dataRepository.payOrderList(input)
        }

    val payRecordMoreData: LiveData<Resource<PageEntity<PayRecordEntity>>> =
        Transformations.switchMap(payRecordMoreTrigger) { input ->
            if (input == null) {
                AbsentLiveData.create()
            } else dataRepository.payOrderList(input)
        }

    /**
     * Resets to the first page and emits on the first-page trigger, so results replace the list in
     * payRecordLiveData.
     */
    fun getPayRecord() {
        recordPage = 1
        payRecordTrigger.value = recordPage
    }

    /**
     * Increments and emits on the second trigger, so results arrive on payRecordMoreData.
     */
    fun getMorePayRecord() {
        recordPage++
        payRecordMoreTrigger.value = recordPage
    }

    private val getClaimTrigger = MutableLiveData<Int>()
    private val getMoreClaimTrigger = MutableLiveData<Int>()
    private val claimDetailTrigger = MutableLiveData<String>()

    /**
     * Page counter for the claim list, driven only by refreshClaim and loadMoreClaim.
     */
    var claimPage = 1
    val claimLiveData: LiveData<Resource<PageEntity<ClaimRecordResp>>> = Transformations.switchMap(getClaimTrigger) { input ->
        if (input == null) {
            AbsentLiveData.create()
        } else dataRepository.userClaimList(input)
    }

    val claimMoreLiveData: LiveData<Resource<PageEntity<ClaimRecordResp>>> = Transformations.switchMap(getMoreClaimTrigger) { input ->
        if (input == null) {
            AbsentLiveData.create()
        } else dataRepository.userClaimList(input)
    }

    fun getClaimDetail(claimNo: String) {
        claimDetailTrigger.value = claimNo
    }

    /**
     * The lookup is keyed by claim number; the result uses the same paged ClaimRecordResp type as
     * the list streams.
     */
    val claimDetailData: LiveData<Resource<PageEntity<ClaimRecordResp>>> = Transformations.switchMap(claimDetailTrigger) { input ->
        if (input == null) {
            AbsentLiveData.create()
        } else dataRepository.userClaimDetail(input)
    }

    /**
     * Public and shared by claimCancel, applyClaim, refund and termination. Since switchMap keeps
     * only the latest source, observers see the response to the most recent of these actions.
     */
    val helpServiceTrigger = MutableLiveData<UserServiceReq>()
    val helpServiceLiveData: LiveData<Resource<UserServiceResp>> = Transformations.switchMap(helpServiceTrigger) { input ->
        if (input == null) {
            AbsentLiveData.create()
        } else dataRepository.helpUserService(input)
    }

    fun refreshClaim() {
        claimPage = 1
        getClaimTrigger.value = claimPage
    }

    fun loadMoreClaim() {
        claimPage++
        getMoreClaimTrigger.value = claimPage
    }

    fun claimCancel(claimNo: String) {
        // The first argument is the action code; named arguments fill only the fields that action
        // uses, here the claim number.
        helpServiceTrigger.value = UserServiceReq("BACK", claimNo = claimNo)
    }

    fun applyClaim(serviceId: String, stealTime: String) {
        // A claim carries both the service id and the theft time.
        helpServiceTrigger.value = UserServiceReq("CLAIMS", serviceId = serviceId, stealTime = stealTime)
    }

    fun refund(serviceId: String) {
        helpServiceTrigger.value = UserServiceReq("REFUND", serviceId = serviceId)
    }

    fun termination(serviceId: String) {
        helpServiceTrigger.value = UserServiceReq("END", serviceId = serviceId)
    }


    private val uploadFileTrigger = MutableLiveData<File>()
    var uploadFileData: LiveData<Resource<ImageInfo>> = Transformations.switchMap(uploadFileTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.uploadImageSingle(it)
        }
    }
    /**
     * Holds -1 until a type is set. It records which image the next upload result belongs to, so
     * the upload observer can read it when the response arrives.
     */
    var currentType: Int = -1

    fun updateCurrentType(type: Int) {
        currentType = type
    }
    /**
     * The file may be null, which yields AbsentLiveData instead of an upload.
     */
    fun uploadImageSingle(file: File?, type: Int) {
        this.currentType = type
        // postValue lets this run off the main thread, but the trigger changes later on the main
        // thread, while currentType is updated at once.
        uploadFileTrigger.postValue(file)
    }

    private val getCarListTrigger = MutableLiveData<String>()
    val carListLiveData: LiveData<Resource<List<Vehicle>>> = Transformations.switchMap(getCarListTrigger) { input ->
        if (input == null) {
            AbsentLiveData.create()
        } else dataRepository.getServiceCarList()
    }

    fun getServiceCarList() {
        // The empty string is only a non-null signal and the repository ignores it. Each call sets
        // the trigger again, so switchMap runs again.
        getCarListTrigger.value = ""
    }

    private val ocrIdTrigger = MutableLiveData<OcrReq>()
    private val ocrDrivingTrigger = MutableLiveData<OcrReq>()
    var ocrIdData: LiveData<Resource<OcrResp>> = Transformations.switchMap(ocrIdTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.ocrIdInfo(it)
        }
    }

    var ocrDrivingData: LiveData<Resource<OcrResp>> = Transformations.switchMap(ocrDrivingTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.ocrDrivingLicense(it)
        }
    }

    fun idCardOrc(url: String) {
        // The first OcrReq argument tags the document kind; the id card and driving licence use
        // separate triggers so their results stay on separate streams.
        ocrIdTrigger.value = OcrReq("idCard", url)
    }

    fun drivingLicenseOrc(url: String) {
        ocrDrivingTrigger.value = OcrReq("drivingLicense", url)
    }

    private val addInfoQueryTrigger = MutableLiveData<String>()

    var addInfoQueryData: LiveData<Resource<AddInfoQueryResp>> = Transformations.switchMap(addInfoQueryTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.addInfoQuery(it)
        }
    }

    /**
     * Loads previously saved extra information for one service id.
     */
    fun addInfoQuery(serviceId: String) {
        addInfoQueryTrigger.value = serviceId
    }

    val addInfoSaveTrigger = MutableLiveData<AddInfoSaveReq>()
    /**
     * The save response is typed Resource<Any>, so observers can rely only on its status, not on a
     * typed body.
     */
    var addInfoSaveData: LiveData<Resource<Any>> = Transformations.switchMap(addInfoSaveTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.addInfoSave(it)
        }
    }

    fun addInfoSave(req: AddInfoSaveReq) {
        addInfoSaveTrigger.value = req
    }

    private val serviceDetailTrigger = MutableLiveData<String>()
    var serviceDetailData: LiveData<Resource<MineServiceDetailResp>> = Transformations.switchMap(serviceDetailTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.userServiceDetail(it)
        }
    }

    fun getServiceDetail(serviceId: String) {
        serviceDetailTrigger.value = serviceId
    }

    /**
     * Public trigger; other code may set a BaseBindReq on it directly as well as through baseBind.
     */
    val baseBindTrigger = MutableLiveData<BaseBindReq>()
    var baseBindData: LiveData<Resource<BaseBindResp>> = Transformations.switchMap(baseBindTrigger) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            dataRepository.baseServiceBind(it)
        }
    }

    fun baseBind(req: BaseBindReq) {
        baseBindTrigger.value = req
    }

    private val couponTrigger = MutableLiveData<String>()
    private val newCouponTrigger = MutableLiveData<String>()
    private val moreCouponTrigger = MutableLiveData<String>()
    /**
     * couponList takes no argument, so the trigger value serves only to start the request.
     */
    val couponLiveData: LiveData<Resource<CouponListResp>> =
        Transformations.switchMap(couponTrigger) { input ->
            if (input == null) {
                AbsentLiveData.create()
            } else dataRepository.couponList()
        }

    val newCouponLiveData: LiveData<Resource<PageEntity<CouponItemEntity>>> =
        Transformations.switchMap(newCouponTrigger) { input ->
            if (input == null) {
                AbsentLiveData.create()
            } else dataRepository.newCouponList(page, input)
        }

    val moreCouponLiveData: LiveData<Resource<PageEntity<CouponItemEntity>>> =
        Transformations.switchMap(moreCouponTrigger) { input ->
            if (input == null) {
                // Reads the shared page that getMoreCouponList has just incremented.
                AbsentLiveData.create()
            } else dataRepository.newCouponList(page, input)
        }

    fun getCouponList() {
        couponTrigger.value = ""
    }

    fun getNewCouponList(status: String) {
        page = 1
        newCouponTrigger.value = status
    }

    fun getMoreCouponList(status: String) {
        // Increments the counter that the service list also uses.
        page++
        moreCouponTrigger.value = status
    }

    private val couponCarList = MutableLiveData<String>()
    val couponCarData: LiveData<Resource<List<Vehicle>>> = Transformations.switchMap(couponCarList) { input ->
        if (input == null) {
            AbsentLiveData.create()
        } else dataRepository.couponCarList()
    }

    /**
     * Empty until getCouponCarList runs. The coupon id is stored here for later code, because
     * couponCarList takes no argument.
     */
    var currentCouponId: String = ""
    fun getCouponCarList(id: String) {
        currentCouponId = id
        couponCarList.value = ""
    }

    private val extendCouponUse = MutableLiveData<ExtendCouponUseReq>()
    /**
     * Emits the result of extendedCouponUse for the latest request set through extendUserCoupon.
     */
    val couponUserData: LiveData<Resource<Any>> = Transformations.switchMap(extendCouponUse) { input ->
        if (input == null) {
            AbsentLiveData.create()
        } else dataRepository.extendedCouponUse(input)
    }

    fun extendUserCoupon(req: ExtendCouponUseReq) {
        extendCouponUse.value = req
    }

}
