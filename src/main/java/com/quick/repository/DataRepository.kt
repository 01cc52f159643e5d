/*
 * Wraps each remote call the app makes in an anonymous NetworkBoundObjectResource and returns its
 * asLiveData() result, so screens observe a Resource stream instead of calling the service
 * interfaces directly. Each public method overrides createCall to pick one of four service
 * references held in fields and pass the method's arguments along, sometimes reshaped into request
 * objects, text form maps or multipart parts. Apart from those references and the fixed page size,
 * the repository keeps no state between calls, and shared access goes through the nested Singleton
 * object. Values built outside createCall are made once per method call, while values built inside
 * createCall are made each time createCall runs.
 */
package com.quick.repository

import android.arch.lifecycle.LiveData

import cn.i9i9.api.ApiResponse
import cn.i9i9.api.JsonResult
import cn.i9i9.repository.NetworkBoundObjectResource
import cn.i9i9.vo.DataRes
import cn.i9i9.vo.Resource

import com.quick.entity.ActivitySafeRoom
import com.quick.entity.AddInfoQueryResp
import com.quick.entity.AddInfoSaveReq
import com.quick.entity.AddProtectionBean
import com.quick.entity.AddProtectionResponse
import com.quick.entity.AgreementStatusResp
import com.quick.entity.AiLaboratorySubmitEntity
import com.quick.entity.AliRequest
import com.quick.entity.AliResponse
import com.quick.entity.AppActivityInfo
import com.quick.entity.AreaBean
import com.quick.entity.AreaInfoBean
import com.quick.entity.AreaResp
import com.quick.entity.AuthToken
import com.quick.entity.BannerResponseEntity
import com.quick.entity.BaseBindReq
import com.quick.entity.BaseBindResp
import com.quick.entity.BindCarEntity
import com.quick.entity.CarBrandBean
import com.quick.entity.CarHistoryBean
import com.quick.entity.CarIntScore
import com.quick.entity.CarModelBean
import com.quick.entity.CarMonthData
import com.quick.entity.CarSafetyIndex
import com.quick.entity.CarScore
import com.quick.entity.CarServiceStatusEntity
import com.quick.entity.CarSettingBean
import com.quick.entity.CarTrackBeanV2
import com.quick.entity.CarTrackResp
import com.quick.entity.Carvin
import com.quick.entity.ClaimRecordResp
import com.quick.entity.ClearAllRequest
import com.quick.entity.CouponItemEntity
import com.quick.entity.CouponListResp
import com.quick.entity.DailyBean
import com.quick.entity.DefaultSetting
import com.quick.entity.EditAddressReq
import com.quick.entity.ExtendCouponUseReq
import com.quick.entity.FeedbackBean
import com.quick.entity.FreePeriodResp
import com.quick.entity.GetOrderPriceBean
import com.quick.entity.GetOrderPriceResponse
import com.quick.entity.GetProtectionResp
import com.quick.entity.GlobalResponse
import com.quick.entity.HFWeatherBean
import com.quick.entity.ImageInfo
import com.quick.entity.IntegralEntity
import com.quick.entity.LightChinaResp
import com.quick.entity.Location
import com.quick.entity.MallOrderAgentDetailResponseEntity
import com.quick.entity.MallOrderDetailResponseEntity
import com.quick.entity.MallOrderEntity
import com.quick.entity.MineOrderResp
import com.quick.entity.MineServiceDetailResp
import com.quick.entity.MineServiceListResp
import com.quick.entity.NbtaskEntity
import com.quick.entity.NoticeInfo
import com.quick.entity.OcrReq
import com.quick.entity.OcrResp
import com.quick.entity.OfficialAddress
import com.quick.entity.OpenLockReq
import com.quick.entity.OrderDetailResp
import com.quick.entity.PageEntity
import com.quick.entity.PageMallEntity
import com.quick.entity.PasswordReq
import com.quick.entity.PayRecordEntity
import com.quick.entity.ProfessionBean
import com.quick.entity.ProtectionListEntity
import com.quick.entity.ProtectionOrderDetailBean
import com.quick.entity.ProvinceReq
import com.quick.entity.PushRegisterBean
import com.quick.entity.PwdLoginReq
import com.quick.entity.PwdValueEntity
import com.quick.entity.ReBindPhoneBean
import com.quick.entity.RecommendedServiceItem
import com.quick.entity.ResetPwdReq
import com.quick.entity.RideActEntity
import com.quick.entity.RiskMessage
import com.quick.entity.RiskReadIdsBean
import com.quick.entity.ScoreProductEntity
import com.quick.entity.SearchStoreEntity
import com.quick.entity.ServiceOrderEntity
import com.quick.entity.ServiceRecordResp
import com.quick.entity.SimpleBooleanBean
import com.quick.entity.SuccessBooleanBean
import com.quick.entity.SwitcherValue
import com.quick.entity.TimeLineReq
import com.quick.entity.TimeLineResp
import com.quick.entity.UnReadCountsBean
import com.quick.entity.UnbindBean
import com.quick.entity.UpdateEntity
import com.quick.entity.UpdateUserInfoBean
import com.quick.entity.UploadImageList
import com.quick.entity.UserInfoBean
import com.quick.entity.UserServiceReq
import com.quick.entity.UserServiceResp
import com.quick.entity.ValueBooleanBean
import com.quick.entity.Vehicle
import com.quick.entity.WXRequest
import com.quick.entity.WXResponse
import com.quick.network.AuthMallService
import com.quick.network.AuthService
import com.quick.provider.SDataProvider
import com.quick.ui.protection.BindProtectionReq
import com.quick.ui.protection.CheckProtectionSms
import com.quick.ui.service.AskForHelpReq
import com.quick.ui.service.ServiceDetailResp
import com.fentavel.android.lib.bean.CommonResBean

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Every method builds a new resource object for each call, so two calls to the same method give
 * two separate LiveData sources. Observers of one request do not receive the results of another.
 */
class DataRepository {

    /**
     * Each service reference is read from AuthModule once, when this instance is constructed. If
     * AuthModule later hands out different service objects, an existing repository, including the
     * shared Singleton instance, keeps the ones it captured. commonH5Service carries every login
     * and the token refresh.
     */
    val commonH5Service: AuthService = AuthModule.commonH5Service
    /**
     * commonService handles the picture code, the checked SMS code, default settings and the area
     * list. All other non-mall calls go through authService.
     */
    val commonService: AuthService = AuthModule.commonService
    val authService: AuthService = AuthModule.authService
    /**
     * authMallService handles mall orders, products, the points balance and recommended services.
     * mallOfficialAddress and integralLogList use authService instead.
     */
    val authMallService: AuthMallService = AuthModule.authMallService

    /**
     * Page size for most paged calls. For example, getInsuranceList(2) asks for page 2 with 10
     * items. The exceptions are getRiskAlert (3), getRiskAlertPage and getMessageDetail (5), and
     * getBrand and getModel, which take the size from the caller.
     */
    val pageLimit = 10

    /**
     * A Kotlin object is initialised on its first access, which creates one repository for every
     * caller that goes through Singleton. The class constructor stays public, so calling
     * DataRepository() directly creates a separate instance with its own captured services.
     */
    object Singleton {
        val dataRepository = DataRepository()
    }

    /**
     * Sends credentials as a PwdLoginReq object through pwdLogin, unlike login, which sends a map
     * of text parts to the shared login endpoint. The request object is rebuilt on every
     * createCall, so it always holds the username and password given to this call.
     */
    fun pwdLogin(
        username: String,
        password: String
    ): LiveData<Resource<AuthToken>> {
        return object : NetworkBoundObjectResource<AuthToken, JsonResult<AuthToken>>() {
            override fun createCall(): LiveData<out ApiResponse<*>> {
                val req = PwdLoginReq()
                req.username = username
                req.password = password
                return commonH5Service.pwdLogin(req)
            }
        }.asLiveData()
    }

    /**
     * Kept for existing callers; pwdLogin is the path the annotation points to. The grant_type and
     * scope pair selects the login kind on the shared endpoint: here it is password with scope
     * pwd.
     */
    @Deprecated("use pwdLogin instead")
    fun login(
        username: String,
        password: String
    ): LiveData<Resource<AuthToken>> {
        return object : NetworkBoundObjectResource<AuthToken, JsonResult<AuthToken>>() {
            override fun createCall(): LiveData<out ApiResponse<*>> {
                val requestDataMap = HashMap<String, String>().apply {
                    put("grant_type", "password")
                    put("scope", "pwd")
                    put("username", username)
                    put("password", password)
                }
                return commonH5Service.login(generateRequestBody(requestDataMap))
            }
        }.asLiveData()
    }

    /**
     * Uses the same password grant and endpoint as login, with scope sms. The SMS code travels
     * under the password key, so the map sent is {grant_type=password, scope=sms,
     * username=<phone>, password=<code>}, and scope is the only field that tells it apart from a
     * password login.
     */
    fun codeLogin(
        username: String,
        code: String
    ): LiveData<Resource<AuthToken>> {
        return object : NetworkBoundObjectResource<AuthToken, JsonResult<AuthToken>>() {
            override fun createCall(): LiveData<out ApiResponse<*>> {
                val requestDataMap = HashMap<String, String>().apply {
                    put("grant_type", "password")
                    put("scope", "sms")
                    put("username", username)
                    put("password", code)
                }
                return commonH5Service.login(generateRequestBody(requestDataMap))
            }
        }.asLiveData()
    }

    /**
     * Sends only the WeChat authorisation code, with grant type wx_app and scope wx, and no
     * username or password.
     */
    fun wxLogin(
        wxCode: String
    ): LiveData<Resource<AuthToken>> {
        return object : NetworkBoundObjectResource<AuthToken, JsonResult<AuthToken>>() {
            override fun createCall(): LiveData<out ApiResponse<*>> {
                val requestDataMap = HashMap<String, String>().apply {
                    put("grant_type", "wx_app")
                    put("scope", "wx")
                    put("code", wxCode)
                }
                return commonH5Service.login(generateRequestBody(requestDataMap))
            }
        }.asLiveData()
    }

    /**
     * Extends wxLogin with grant type wx_app_phone, adding phone and verification_code so the
     * WeChat code is sent together with a verified phone number. All five fields are required
     * strings, so generateRequestBody never meets a missing value here.
     */
    fun firstWeChatLogin(
        wxCode: String, phone: String, verifyCode: String
    ): LiveData<Resource<AuthToken>> {
        return object : NetworkBoundObjectResource<AuthToken, JsonResult<AuthToken>>() {
            override fun createCall(): LiveData<out ApiResponse<*>> {
                val requestDataMap = HashMap<String, String>().apply {
                    put("grant_type", "wx_app_phone")
                    put("scope", "wx")
                    put("code", wxCode)
                    put("phone", phone)
                    put("verification_code", verifyCode)
                }
                return commonH5Service.login(generateRequestBody(requestDataMap))
            }
        }.asLiveData()
    }

    /**
     * Refresh-token grant sent to autoLogin rather than login, with no scope entry.
     * UserCache.refresh_token is read inside createCall, so the value sent is the one current when
     * the request is built, not the one current when autoLogin() was called.
     */
    fun autoLogin(): LiveData<Resource<AuthToken>> {
        return object : NetworkBoundObjectResource<AuthToken, JsonResult<AuthToken>>() {
            override fun createCall(): LiveData<out ApiResponse<*>> {
                val requestDataMap = HashMap<String, String>().apply {
                    put("grant_type", "refresh_token")
                    put("refresh_token", UserCache.refresh_token)
                }
                return commonH5Service.autoLogin(generateRequestBody(requestDataMap))
            }
        }.asLiveData()
    }

    /**
     * Turns each string value into a text/plain RequestBody under the same key, for the login
     * endpoints that take a map of parts. For example, {grant_type=refresh_token, refresh_token=R}
     * becomes two parts named grant_type and refresh_token. The result is a HashMap, so part order
     * is not kept. A key whose lookup returns null makes error() throw IllegalStateException
     * before anything is sent.
     */
    fun generateRequestBody(requestDataMap: Map<String, String>): Map<String, RequestBody> {
        val requestBodyMap = HashMap<String, RequestBody>()
        for (key in requestDataMap.keys) {
            val requestBody =
                RequestBody.create(MediaType.parse("text/plain"), requestDataMap[key] ?: error(""))
            requestBodyMap[key] = requestBody
        }
        return requestBodyMap
    }

    /**
     * Forwards the caller's uuid unchanged and expects a DataRes payload.
     * verificationCodeWithCheck also takes a uuid, next to the picture code the user typed.
     */
    fun getVerificationPicCode(uuid: String) =
        object : NetworkBoundObjectResource<DataRes, JsonResult<DataRes>>() {
            override fun createCall() = commonService.getVerificationPicCode(uuid)
        }.asLiveData()

    /**
     * Arguments go in the order phone, type, picture code, uuid. A swap between the two string
     * codes would still compile. The payload type is Any, so no typed data is expected back.
     */
    fun verificationCodeWithCheck(
        phone: String,
        type: String,
        verificationPicCode: String,
        uuid: String
    ) = object : NetworkBoundObjectResource<Any, JsonResult<Any>>() {
        override fun createCall() =
            commonService.verificationCodeWithCheck(phone, type, verificationPicCode, uuid)
    }.asLiveData()

    /**
     * Takes no arguments; what it reports about the password comes back as a PwdValueEntity.
     */
    fun checkPassword() = object : NetworkBoundObjectResource<PwdValueEntity, JsonResult<PwdValueEntity>>() {
            override fun createCall() = authService.checkPassword()
        }.asLiveData()

    /**
     * p_code is nullable and is forwarded as it is, including null.
     */
    fun getBannerList(p_code:String?) = object : NetworkBoundObjectResource<List<BannerResponseEntity>, JsonResult<List<BannerResponseEntity>>>() {
            override fun createCall() = authService.getBannerList(p_code)
        }.asLiveData()

    /**
     * Sends the caller's PasswordReq unchanged to setPassword.
     */
    fun setPassword(passwordReq: PasswordReq) = object : NetworkBoundObjectResource<Any, JsonResult<Any>>() {
            override fun createCall() = authService.setPassword(passwordReq)
        }.asLiveData()

    /**
     * Calls verifyOldPhoneCode with the raw SMS text; the check result comes back in a
     * ValueBooleanBean.
     */
    fun getVerifyOldCode(sms: String) = object : NetworkBoundObjectResource<ValueBooleanBean, JsonResult<ValueBooleanBean>>() {
            override fun createCall() = authService.verifyOldPhoneCode(sms)
        }.asLiveData()

    /**
     * Sends the caller's ReBindPhoneBean unchanged; no typed payload is expected.
     */
    fun reBindPhone(req: ReBindPhoneBean) = object : NetworkBoundObjectResource<Any, JsonResult<Any>>() {
            override fun createCall() = authService.reBindPhone(req)
        }.asLiveData()

    /**
     * One of the few calls on commonService rather than authService.
     */
    fun getDefaultSettings() = object : NetworkBoundObjectResource<DefaultSetting, JsonResult<DefaultSetting>>() {
        override fun createCall() = commonService.getDefaultSettings()
    }.asLiveData()

    /**
     * Despite the method name, this calls updatePassword, not setPassword, and takes a
     * ResetPwdReq.
     */
    fun setPasswordBySms(passwordReq: ResetPwdReq) = object : NetworkBoundObjectResource<Any, JsonResult<Any>>() {
        override fun createCall() = authService.updatePassword(passwordReq)
    }.asLiveData()

    /**
     * Requests a fixed first page of 3 items, with the trailing flag set to false; the type filter
     * comes from the caller.
     */
    fun getRiskAlert(type: String) = object : NetworkBoundObjectResource<RiskMessage, JsonResult<RiskMessage>>() {
            override fun createCall() = authService.getRiskAlert(1, 3, type,false)
        }.asLiveData()

    /**
     * Same endpoint and flag as getRiskAlert, but with page size 5 and the page chosen by the
     * caller. Because the two sizes differ, page numbers from one do not line up with the other.
     */
    fun getRiskAlertPage(page: Int, type: String) = object : NetworkBoundObjectResource<RiskMessage, JsonResult<RiskMessage>>() {
            override fun createCall() = authService.getRiskAlert(page, 5, type,false)
        }.asLiveData()

    fun getMessageDetail(messageId: String) =
        object : NetworkBoundObjectResource<RiskMessage, JsonResult<RiskMessage>>() {
            // Reuses the first-page, size-5 parameters. Here the false flag is the third argument
            // and messageId the fourth, an order different from getRiskAlert.
            override fun createCall() = authService.getMessageDetail(1, 5, false, messageId)
        }.asLiveData()

    /**
     * Marks messages read by the ids in the bean and returns the new unread counts as an
     * UnReadCountsBean.
     */
    fun setRiskReadById(bean: RiskReadIdsBean) = object : NetworkBoundObjectResource<UnReadCountsBean, JsonResult<UnReadCountsBean>>() {
            override fun createCall() = authService.setRiskReadById(bean)
        }.asLiveData()

    /**
     * Takes the same ClearAllRequest type as clearRiskAll, but calls the read-by-time endpoint and
     * returns unread counts instead of a success flag.
     */
    fun setRiskReadByTime(riskReadBean: ClearAllRequest) = object : NetworkBoundObjectResource<UnReadCountsBean, JsonResult<UnReadCountsBean>>() {
            override fun createCall() = authService.setRiskReadByTime(riskReadBean)
        }.asLiveData()

    fun postRiskWrong(id: String) = object : NetworkBoundObjectResource<SuccessBooleanBean, JsonResult<SuccessBooleanBean>>() {
            // Reports one message by id and returns a SuccessBooleanBean.
            override fun createCall() = authService.postRiskWrong(id)
        }.asLiveData()

    fun clearRisk(id: String) = object : NetworkBoundObjectResource<SuccessBooleanBean, JsonResult<SuccessBooleanBean>>() {
            // Clears a single message by id, while clearRiskAll clears in bulk from a
            // ClearAllRequest.
            override fun createCall() = authService.clearRisk(id)
        }.asLiveData()

    fun clearRiskAll(clearAllRequest: ClearAllRequest) = object : NetworkBoundObjectResource<SuccessBooleanBean, JsonResult<SuccessBooleanBean>>() {
            override fun createCall() = authService.clearRiskAll(clearAllRequest)
        }.asLiveData()

    fun getBannerPics() = object : NetworkBoundObjectResource<ArrayList<BannerResponseEntity>, JsonResult<ArrayList<BannerResponseEntity>>>() {
            // Reads the banners property, so no argument reaches the service. Unlike
            // getBannerList, the result is typed as an ArrayList.
            override fun createCall() = authService.banners
        }.asLiveData()

    fun getTimeLineList(req: TimeLineReq) =
        object : NetworkBoundObjectResource<TimeLineResp, JsonResult<TimeLineResp>>() {
            // Only triggerAt and vehicleId are taken from the request object; any other fields it
            // carries are not sent.
            override fun createCall() = authService.queryTimeLineList(req.triggerAt, req.vehicleId)
        }.asLiveData()

    fun getUserInfo() = object : NetworkBoundObjectResource<UserInfoBean, JsonResult<UserInfoBean>>() {
            // userInfo is read as a property each time createCall runs.
            override fun createCall() = authService.userInfo
        }.asLiveData()

    fun submitAiMessage(body:AiLaboratorySubmitEntity) = object : NetworkBoundObjectResource<CommonResBean, JsonResult<CommonResBean>>() {
        // Forwards the AiLaboratorySubmitEntity unchanged and expects a CommonResBean.
        override fun createCall() = authService.submitAiMessage(body)
    }.asLiveData()

    fun getProfessionList() =
        object : NetworkBoundObjectResource<List<ProfessionBean>, JsonResult<List<ProfessionBean>>>() {
            // professionList is read as a property, with no arguments.
            override fun createCall() = authService.professionList
        }.asLiveData()

    fun getNoticeInfo() = object : NetworkBoundObjectResource<NoticeInfo, JsonResult<NoticeInfo>>() {
            // noticeInfo is read as a property, with no arguments.
            override fun createCall() = authService.noticeInfo
        }.asLiveData()

    fun checkUnbindInsurance(vin: String) =
        object : NetworkBoundObjectResource<List<GetProtectionResp>, JsonResult<List<GetProtectionResp>>>() {
            // Looks up by vin and returns a list of GetProtectionResp entries.
            override fun createCall() = authService.checkUnbindInsurance(vin)
        }.asLiveData()

    fun bindUserInsurance(bean: BindProtectionReq) =
        object : NetworkBoundObjectResource<SimpleBooleanBean, JsonResult<SimpleBooleanBean>>() {
            // Sends the BindProtectionReq unchanged and returns a SimpleBooleanBean.
            override fun createCall() = authService.bindUserInsurance(bean)
        }.asLiveData()

    fun checkBuyInsurance(vin: String) =
        object : NetworkBoundObjectResource<SimpleBooleanBean, JsonResult<SimpleBooleanBean>>() {
            // Checks by vin and returns a SimpleBooleanBean.
            override fun createCall() = authService.checkBuyInsurance(vin)
        }.asLiveData()

    fun addInsuranceOrder(order: AddProtectionBean) =
        object : NetworkBoundObjectResource<AddProtectionResponse, JsonResult<AddProtectionResponse>>() {
            // addInsuranceOrder and modifyInsuranceOrder both take AddProtectionBean and return
            // AddProtectionResponse.
            override fun createCall() = authService.addInsuranceOrder(order)
        }.asLiveData()

    fun checkInsuranceSms(check: CheckProtectionSms) =
        object : NetworkBoundObjectResource<Any, JsonResult<Any>>() {
            // Only mobile and code are taken from the CheckProtectionSms object.
            override fun createCall() = authService.checkInsuranceSms(check.mobile, check.code)
        }.asLiveData()

    fun modifyInsuranceOrder(order: AddProtectionBean) =
        object : NetworkBoundObjectResource<AddProtectionResponse, JsonResult<AddProtectionResponse>>() {
            // orderNo is passed both as its own argument and inside the body. It must be set on
            // the bean before this call, because the same field names the order being changed.
            override fun createCall() = authService.modifyInsuranceOrder(order.orderNo, order)
        }.asLiveData()

    fun getInsuranceOrderPrice(bean: GetOrderPriceBean) =
        object : NetworkBoundObjectResource<GetOrderPriceResponse, JsonResult<GetOrderPriceResponse>>() {
            override fun createCall() =
                authService.getInsurancePrice(bean.billTime, bean.buyPrice, bean.safetyLimit)
        }.asLiveData()

    fun getInsuranceList(page: Int) =
        object : NetworkBoundObjectResource<PageEntity<ProtectionListEntity>, JsonResult<PageEntity<ProtectionListEntity>>>() {
            // Sends pageLimit as the page size next to the caller's page.
            override fun createCall() = authService.getInsuranceList(page, pageLimit)
        }.asLiveData()

    fun getInsuranceDetail(id: String) =
        object : NetworkBoundObjectResource<ProtectionOrderDetailBean, JsonResult<ProtectionOrderDetailBean>>() {
            // Fetches one order by id.
            override fun createCall() = authService.getInsuranceDetail(id)
        }.asLiveData()

    fun deleteInsurance(id: String) =
        object : NetworkBoundObjectResource<SimpleBooleanBean, JsonResult<SimpleBooleanBean>>() {
            // Deletes by id and returns a SimpleBooleanBean.
            override fun createCall() = authService.deleteInsurance(id)
        }.asLiveData()

    fun getStoreList(name: String) =
        object : NetworkBoundObjectResource<PageEntity<SearchStoreEntity>, JsonResult<PageEntity<SearchStoreEntity>>>() {
            // Only a name is sent; no page or size is given here, though the result is a
            // PageEntity.
            override fun createCall() = authService.getStoreList(name)
        }.asLiveData()

    fun getWxPayInfo(orderCode: String): LiveData<Resource<WXResponse>> {
        // The WXRequest is built once, when getWxPayInfo is called, outside createCall, so every
        // createCall on this resource sends the same object with orderNo set to orderCode.
        val bean = WXRequest()
        bean.orderNo = orderCode
        return object :
            NetworkBoundObjectResource<WXResponse, JsonResult<WXResponse>>() {
            override fun createCall(): LiveData<out ApiResponse<*>> {
                return authService.getWxPayInfo(bean)
            }
        }.asLiveData()
    }

    fun getAliPayInfo(orderCode: String): LiveData<Resource<AliResponse>> {
        // Same pattern as getWxPayInfo: one AliRequest per call, captured by createCall.
        val bean = AliRequest()
        bean.orderNo = orderCode
        return object :
            NetworkBoundObjectResource<AliResponse, JsonResult<AliResponse>>() {
            override fun createCall(): LiveData<out ApiResponse<*>> {
                return authService.getAliPayInfo(bean)
            }
        }.asLiveData()
    }

    fun bindCar(bean: Carvin) = object : NetworkBoundObjectResource<BindCarEntity, JsonResult<BindCarEntity>>() {
        // Sends the Carvin bean and returns a BindCarEntity.
        override fun createCall() = authService.bindCar(bean)
    }.asLiveData()

    fun unbindCar(id: String, bean: UnbindBean) =
        object : NetworkBoundObjectResource<Any, JsonResult<Any>>() {
            // The vehicle id and the UnbindBean are sent as separate arguments.
            override fun createCall() = authService.unbindCar(id, bean)
        }.asLiveData()

    fun getCarList() =
        object : NetworkBoundObjectResource<PageEntity<Vehicle>, JsonResult<PageEntity<Vehicle>>>() {
            // carList is read as a property, so no page number reaches the service, though the
            // result is a PageEntity.
            override fun createCall() = authService.carList
        }.asLiveData()

    fun getWeather(location: String) =
        object : NetworkBoundObjectResource<HFWeatherBean, JsonResult<HFWeatherBean>>() {
            // The location string is forwarded unchanged.
            override fun createCall() = authService.getWeather(location)
        }.asLiveData()

    fun currentCar(carId: String) = object :
        NetworkBoundObjectResource<Any, JsonResult<Any>>() {
        // Sends only the car id; no typed payload is expected.
        override fun createCall() = authService.currentCar(carId)
    }.asLiveData()

    fun carServiceStatus(carId: String) = object :
        NetworkBoundObjectResource<CarServiceStatusEntity, JsonResult<CarServiceStatusEntity>>() {
        // Returns a CarServiceStatusEntity for the given car id.
        override fun createCall() = authService.carServiceStatus(carId)
    }.asLiveData()

    fun updateCarInfo(carId: String, data: Map<String, String>) = object :
        NetworkBoundObjectResource<Any, JsonResult<Any>>() {
        // The data map is forwarded unchanged, so key names must match what updateCarInfo expects.
        override fun createCall() = authService.updateCarInfo(carId, data)
    }.asLiveData()

    fun checkAdminAuth() = object :
        NetworkBoundObjectResource<GlobalResponse, JsonResult<GlobalResponse>>() {
        // Takes no arguments and returns a GlobalResponse.
        override fun createCall() = authService.checkAdminAuth()
    }.asLiveData()

    fun setNotifyVehicleSetting(open: Boolean) = object :
        NetworkBoundObjectResource<Any, JsonResult<Any>>() {
        // The Boolean is wrapped in SwitcherValue before sending. The vehicle and system switches
        // go to separate endpoints.
        override fun createCall() = authService.setVehicleNotification(SwitcherValue(open))
    }.asLiveData()

    fun setNotifySystemSetting(open: Boolean) = object :
        NetworkBoundObjectResource<Any, JsonResult<Any>>() {
        // Same wrapping as setNotifyVehicleSetting, sent to the system notification endpoint.
        override fun createCall() = authService.setSystemNotification(SwitcherValue(open))
    }.asLiveData()

    fun pushRegister(pushRegisterBean: PushRegisterBean) = object :
        NetworkBoundObjectResource<Any, JsonResult<Any>>() {
        // Register and unregister take the same PushRegisterBean type and differ only in the
        // service method.
        override fun createCall() = authService.pushRegister(pushRegisterBean)
    }.asLiveData()

    fun pushUnRegister(pushRegisterBean: PushRegisterBean) = object :
        NetworkBoundObjectResource<Any, JsonResult<Any>>() {
        override fun createCall() = authService.pushUnRegister(pushRegisterBean)
    }.asLiveData()

    fun uploadImage(files: List<File>): LiveData<Resource<UploadImageList>> {
        // The multipart body is built when uploadImage is called, not inside createCall. OkHttp's
        // file RequestBody reads the file only when the body is written, so each file must still
        // exist when the request is sent.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        files.onEach {
            val requestBody: RequestBody = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                it
            )
            // Every file goes under the same field name blobs, with its own File.name as the
            // filename, so the server gets one part per file. onEach's returned list is unused;
            // the loop runs only for this side effect.
            builder.addFormDataPart("blobs", it.name, requestBody)
        }
        // Only the parts are kept and the built body is dropped. With an empty file list, OkHttp's
        // build() throws IllegalStateException, because a multipart body needs at least one part,
        // so no resource is created.
        val parts = builder.build().parts()
        return object :
            NetworkBoundObjectResource<UploadImageList, JsonResult<UploadImageList>>() {
            override fun createCall(): LiveData<out ApiResponse<*>> {
                return authService.uploadImage(parts)
            }
        }.asLiveData()
    }

    fun uploadImageSingle(file: File): LiveData<Resource<ImageInfo>> {
        val requestBody: RequestBody = RequestBody.create(
            MediaType.parse("multipart/form-data"),
            file
        )
        // The single-file upload uses the field name blob, not blobs as in uploadImage. Like
        // uploadImage, the part is built before createCall.
        val fileBody = MultipartBody.Part.createFormData("blob", file.name, requestBody)
        return object :
            NetworkBoundObjectResource<ImageInfo, JsonResult<ImageInfo>>() {
            override fun createCall(): LiveData<out ApiResponse<*>> {
                return authService.uploadImageSingle(fileBody)
            }
        }.asLiveData()
    }

    fun addFeedback(bean: FeedbackBean) = object : NetworkBoundObjectResource<Any, JsonResult<Any>>() {
            // Sends the FeedbackBean unchanged; no typed payload is expected.
            override fun createCall() = authService.addFeedback(bean)
        }.asLiveData()

    fun updateUserInfo(bean: UpdateUserInfoBean) =
        object : NetworkBoundObjectResource<Any, JsonResult<Any>>() {
            // updateUserInfo and updateUserSecurityInfo take the same bean type and differ only in
            // endpoint.
            override fun createCall() = authService.updateUserInfo(bean)
        }.asLiveData()

    fun updateUserSecurityInfo(bean: UpdateUserInfoBean) =
        object : NetworkBoundObjectResource<Any, JsonResult<Any>>() {
            // Same UpdateUserInfoBean as updateUserInfo, sent to the security-info endpoint.
            override fun createCall() = authService.updateUserSecurityInfo(bean)
        }.asLiveData()

    fun getCarSafetyIndex(carId: String) =
        object : NetworkBoundObjectResource<CarSafetyIndex, JsonResult<CarSafetyIndex>>() {
            // getCarSafetyIndex and getReCarSafetyIndex return the same CarSafetyIndex type from
            // different endpoints.
            override fun createCall() = authService.getCarSafetyIndex(carId)
        }.asLiveData()

    fun getReCarSafetyIndex(carId: String) =
        object : NetworkBoundObjectResource<CarSafetyIndex, JsonResult<CarSafetyIndex>>() {
            // Uses the getReCarSafetyIndex endpoint with the same car id argument.
            override fun createCall() = authService.getReCarSafetyIndex(carId)
        }.asLiveData()

    fun getScore(carId: String) =
        object : NetworkBoundObjectResource<CarScore, JsonResult<CarScore>>() {
            // Returns a CarScore for the given car id.
            override fun createCall() = authService.getScore(carId)
        }.asLiveData()

    fun getMonthData(id: String, month: String) =
        object : NetworkBoundObjectResource<CarMonthData, JsonResult<CarMonthData>>() {
            // The month string is forwarded without parsing, so its format is whatever the caller
            // supplies.
            override fun createCall() = authService.getMonthData(id, month)
        }.asLiveData()

    fun getMonthTodayData(id: String, date: String) =
        object : NetworkBoundObjectResource<DailyBean, JsonResult<DailyBean>>() {
            // The date string is also forwarded unchanged, and the result is a single DailyBean.
            override fun createCall() = authService.getMonthTodayData(id, date)
        }.asLiveData()

    fun getTwoMonthData(id: String) =
        object : NetworkBoundObjectResource<List<DailyBean>, JsonResult<List<DailyBean>>>() {
            // Takes only the id and returns a list of DailyBean.
            override fun createCall() = authService.getTwoMonthData(id)
        }.asLiveData()

    fun getSummationData(id: String) =
        object : NetworkBoundObjectResource<CarHistoryBean, JsonResult<CarHistoryBean>>() {
            // getSummationData and getHistoryStatistic both return CarHistoryBean; this one takes
            // no time range.
            override fun createCall() = authService.getSummationData(id)
        }.asLiveData()

    fun getDistanceSummation() = object : NetworkBoundObjectResource<Double, JsonResult<Double>>() {
        // Calls rideSummation with no arguments; the payload is a bare Double.
        override fun createCall() = authService.rideSummation()
    }.asLiveData()

    fun carSettingInfo(carId: String) = object :
        NetworkBoundObjectResource<List<CarSettingBean>, JsonResult<List<CarSettingBean>>>() {
        // Returns a list of CarSettingBean for one car.
        override fun createCall() = authService.carSettingInfo(carId)
    }.asLiveData()

    fun updateSetting(carId: String, carSettingBean: CarSettingBean) = object :
        NetworkBoundObjectResource<Any, JsonResult<Any>>() {
        // Sends one CarSettingBean per call for the given car.
        override fun createCall() = authService.updateSetting(carId, carSettingBean)
    }.asLiveData()

    fun editArea(areaId: String, areaBean: AreaBean) = object :
        NetworkBoundObjectResource<AreaInfoBean, JsonResult<AreaInfoBean>>() {
        // editArea and addArea both return the stored AreaInfoBean; editArea also sends the area
        // id.
        override fun createCall() = authService.editArea(areaId, areaBean)
    }.asLiveData()

    fun addArea(areaBean: AreaBean) = object :
        NetworkBoundObjectResource<AreaInfoBean, JsonResult<AreaInfoBean>>() {
        // Sends a new AreaBean with no id.
        override fun createCall() = authService.addArea(areaBean)
    }.asLiveData()

    fun delArea(areaId: String) = object :
        NetworkBoundObjectResource<Any, JsonResult<Any>>() {
        // Deletes by area id; no typed payload is expected.
        override fun createCall() = authService.delArea(areaId)
    }.asLiveData()

    fun getBrand(page: Int, pageSize: Int) =
        object : NetworkBoundObjectResource<CarBrandBean, JsonResult<CarBrandBean>>() {
            // Both page and size come from the caller here, not from pageLimit.
            override fun createCall() = authService.getBrand(page, pageSize)
        }.asLiveData()

    fun getModel(page: Int, pageSize: Int, brandId: String) =
        object : NetworkBoundObjectResource<CarModelBean, JsonResult<CarModelBean>>() {
            // Same caller-supplied paging as getBrand, with the brand id as an extra filter.
            override fun createCall() = authService.getModel(page, pageSize, brandId)
        }.asLiveData()

    fun getHistoryStatistic(id: String, fromTime: Long, toTime: Long) =
        object : NetworkBoundObjectResource<CarHistoryBean, JsonResult<CarHistoryBean>>() {
            // The two Long bounds are forwarded as they are, with no check that fromTime is before
            // toTime.
            override fun createCall() = authService.getHistoryStatistic(id, fromTime, toTime)
        }.asLiveData()

    //获取历史数据
    fun getHistoryTelemetry(id: String, fromTime: Long, toTime: Long) =
        object : NetworkBoundObjectResource<CarTrackResp, JsonResult<CarTrackResp>>() {
            // Same arguments as getHistoryStatistic, but the result is a CarTrackResp.
            override fun createCall() = authService.getHistoryTelemetry(id, fromTime, toTime)
        }.asLiveData()

    // new Track
    fun getHistoryTelemetryNew(id: String, fromTime: Long, toTime: Long, section: Boolean) =
        object : NetworkBoundObjectResource<List<CarTrackBeanV2>, JsonResult<List<CarTrackBeanV2>>>() {
            // The section flag is forwarded unchanged, and the result is a list of CarTrackBeanV2,
            // not the CarTrackResp of getHistoryTelemetry.
            override fun createCall() = authService.getHistoryTelemetryNew(id, fromTime, toTime, section)
        }.asLiveData()

    fun askForHelp(bean: AskForHelpReq) =
        object : NetworkBoundObjectResource<SimpleBooleanBean, JsonResult<SimpleBooleanBean>>() {
            // Sends the AskForHelpReq unchanged and returns a SimpleBooleanBean.
            override fun createCall() = authService.askForHelp(bean)
        }.asLiveData()

    //获取个人车辆服务记录列表
    fun getServiceRecord(page: Int) =
        object : NetworkBoundObjectResource<PageEntity<ServiceRecordResp>,JsonResult<PageEntity<ServiceRecordResp>>>() {
            // Sends pageLimit as the page size.
            override fun createCall() = authService.getServiceRecord(page, pageLimit)
        }.asLiveData()

    //获取个人车辆服务单
    fun getServiceDetail(id: String) =
        object : NetworkBoundObjectResource<ServiceDetailResp, JsonResult<ServiceDetailResp>>() {
            // Returns a ServiceDetailResp for one id.
            override fun createCall() = authService.getServiceDetail(id)
        }.asLiveData()

    //设置碰撞锁
    fun lockCollision(id: String, isOpen: Boolean) : LiveData<Resource<Any>> {
        return object :
            NetworkBoundObjectResource<Any, JsonResult<Any>>() {
            override fun createCall(): LiveData<out ApiResponse<*>> {
                // OpenLockReq(isOpen) fills the constructor's first parameter by position, while
                // lockStolen names stolenServiceState. Reordering OpenLockReq's parameters would
                // change which flag this call sets.
                return authService.lockCollision(id, OpenLockReq(isOpen))
            }
        }.asLiveData()
    }

    //设置防盗锁
    fun lockStolen(id: String, isOpen: Boolean) : LiveData<Resource<Any>> {
        return object :
            NetworkBoundObjectResource<Any, JsonResult<Any>>() {
            override fun createCall(): LiveData<out ApiResponse<*>> {
                // Only stolenServiceState is set by name; any other OpenLockReq parameters keep
                // their defaults.
                return authService.lockStolen(id, OpenLockReq(stolenServiceState = isOpen))
            }
        }.asLiveData()
    }

    fun getFreePeriod(id: String) =
        object : NetworkBoundObjectResource<FreePeriodResp, JsonResult<FreePeriodResp>>() {
            // Returns a FreePeriodResp for the given id.
            override fun createCall() = authService.getFreePeriod(id)
        }.asLiveData()

    fun getUnreadMessage() =
        object : NetworkBoundObjectResource<CarIntScore, JsonResult<CarIntScore>>() {
            // unreadMessage is read as a property, and its payload type is CarIntScore.
            override fun createCall() = authService.unreadMessage
        }.asLiveData()

    // 轻国信息
    fun getLightChinaInfo(vehicleId: String) =
        object : NetworkBoundObjectResource<LightChinaResp, JsonResult<LightChinaResp>>() {
            // The vehicle id is forwarded unchanged and a LightChinaResp is returned.
            override fun createCall() = authService.getLightChinaInfo(vehicleId)
        }.asLiveData()

    //升级接口
    fun appUpdate(): LiveData<Resource<UpdateEntity>> {
        return object :
            NetworkBoundObjectResource<UpdateEntity, JsonResult<UpdateEntity>>() {
            override fun createCall(): LiveData<out ApiResponse<*>> {
                // Always passes the constant 1; the caller cannot change it.
                return authService.appUpdate(1)
            }
        }.asLiveData()
    }

    //绑定公众号接口
    fun bindVchat(code: String) = object :
        NetworkBoundObjectResource<PwdValueEntity, JsonResult<PwdValueEntity>>() {
        // The code is forwarded unchanged, and the response comes back as a PwdValueEntity.
        override fun createCall() = authService.bindVchat(code)
    }.asLiveData()

    //上传当前的位置信息
    fun uploadLoc(loc: Location) = object : NetworkBoundObjectResource<Any, JsonResult<Any>>() {
        // The Location object is sent unchanged; no typed payload is expected.
        override fun createCall() = authService.uploadLoc(loc)
    }.asLiveData()

    fun queryAppActivityInfo() = object : NetworkBoundObjectResource<AppActivityInfo, JsonResult<AppActivityInfo>>() {
        // Takes no arguments and returns an AppActivityInfo.
        override fun createCall() = authService.queryAppActivityInfo()
    }.asLiveData()

    //查询nb信息
    fun queryNbTaskInfo() =
        object : NetworkBoundObjectResource<NbtaskEntity, JsonResult<NbtaskEntity>>() {
            override fun createCall(): LiveData<out ApiResponse<*>> {
                // Returns an NbtaskEntity and takes no arguments.
                return authService.queryNbTaskInfo()
            }
        }.asLiveData()

    //解锁nb任务
    fun unlockNbTask() =
        object : NetworkBoundObjectResource<Any, JsonResult<Any>>() {
            override fun createCall(): LiveData<out ApiResponse<*>> {
                // Takes no arguments; no typed payload is expected.
                return authService.unlockNbTask()
            }
        }.asLiveData()

    //更新nb任务状态
    fun updateNbTask(status:String) =
        object : NetworkBoundObjectResource<Any, JsonResult<Any>>() {
            override fun createCall(): LiveData<out ApiResponse<*>> {
                // The status string is forwarded without checks.
                return authService.updateNbTask(status)
            }
        }.asLiveData()

    /**
     * 获取安全屋数据
     */
    fun homePageSafeRoomData() =
        object : NetworkBoundObjectResource<ActivitySafeRoom, JsonResult<ActivitySafeRoom>>() {
            override fun createCall(): LiveData<out ApiResponse<*>> {
                // Takes no arguments and returns an ActivitySafeRoom.
                return authService.homePageSafeRoomData()
            }
        }.asLiveData()

    //区域选择列表
    fun getArea(req: ProvinceReq) = object :
        NetworkBoundObjectResource<List<AreaResp>, JsonResult<List<AreaResp>>>() {
        // Area lookup uses commonService, while the address add, delete and list calls below use
        // authService.
        override fun createCall() = commonService.getArea(req)
    }.asLiveData()

    //添加或编辑地址
    fun shippingAddress(req: EditAddressReq) = object :
        NetworkBoundObjectResource<Any, JsonResult<Any>>() {
        // The same EditAddressReq type is sent here and returned in the list from
        // queryAddressList.
        override fun createCall() = authService.shippingAddress(req)
    }.asLiveData()

    //删除地址
    fun delAddress(id: String) = object :
        NetworkBoundObjectResource<Any, JsonResult<Any>>() {
        // Deletes one address by id.
        override fun createCall() = authService.delAddress(id)
    }.asLiveData()

    //查询用户地址列表
    fun queryAddressList() = object :
        NetworkBoundObjectResource<List<EditAddressReq>, JsonResult<List<EditAddressReq>>>() {
        // Returns the user's addresses as a list of EditAddressReq.
        override fun createCall() = authService.queryAddressList()
    }.asLiveData()

    fun userServiceList(page: Int) =
        object : NetworkBoundObjectResource<PageEntity<MineServiceListResp>, JsonResult<PageEntity<MineServiceListResp>>>() {
            // Passes pageLimit and a fixed 1 as the third argument; callers cannot change that
            // value.
            override fun createCall() = authService.userServiceList(page, pageLimit, 1)
        }.asLiveData()

    fun agreementState(orderNo: String) =
        object : NetworkBoundObjectResource<AgreementStatusResp, JsonResult<AgreementStatusResp>>() {
            // Looks up by order number and returns an AgreementStatusResp.
            override fun createCall() = authService.agreementState(orderNo)
        }.asLiveData()

    fun userServiceDetail(serviceId: String) =
        object : NetworkBoundObjectResource<MineServiceDetailResp, JsonResult<MineServiceDetailResp>>() {
            // Returns a MineServiceDetailResp for one service id.
            override fun createCall() = authService.userServiceDetail(serviceId)
        }.asLiveData()

    //支付记录
    fun payOrderList(page: Int) =
        object : NetworkBoundObjectResource<PageEntity<PayRecordEntity>,JsonResult<PageEntity<PayRecordEntity>>>() {
            // Sends pageLimit as the page size.
            override fun createCall() = authService.payOrderList(page, pageLimit)
        }.asLiveData()

    //理赔记录
    fun userClaimList(page: Int) =
        object : NetworkBoundObjectResource<PageEntity<ClaimRecordResp>, JsonResult<PageEntity<ClaimRecordResp>>>() {
            // Sends pageLimit as the page size.
            override fun createCall() = authService.userClaimList(page, pageLimit)
        }.asLiveData()

    //理赔记录列表
    fun userClaimDetail(claimNo: String) =
        object : NetworkBoundObjectResource<PageEntity<ClaimRecordResp>, JsonResult<PageEntity<ClaimRecordResp>>>() {
            // Always requests page 1 with pageLimit for the given claimNo, so entries beyond the
            // first page are never fetched by this method.
            override fun createCall() = authService.userClaimDetail(1, pageLimit, claimNo)
        }.asLiveData()

    //修改服务请求
    fun helpUserService(req: UserServiceReq) =
        object : NetworkBoundObjectResource<UserServiceResp, JsonResult<UserServiceResp>>() {
            // Sends the UserServiceReq unchanged and returns a UserServiceResp.
            override fun createCall() = authService.helpUserService(req)
        }.asLiveData()

    //硬件订单列表
    fun userOrderList(page: Int) =
        object : NetworkBoundObjectResource<PageEntity<MineOrderResp>, JsonResult<PageEntity<MineOrderResp>>>() {
            // The literal hardware is passed as the third argument, so this list is always
            // requested with that value.
            override fun createCall() = authService.userOrderList(page, pageLimit, "hardware")
        }.asLiveData()

    //服务订单列表
    fun userServiceOrderList(page: Int) =
        object : NetworkBoundObjectResource<PageEntity<ServiceOrderEntity>, JsonResult<PageEntity<ServiceOrderEntity>>>() {
            // Sends pageLimit as the page size.
            override fun createCall() = authService.userServiceOrderList(page, pageLimit)
        }.asLiveData()

    //硬件详情
    fun userHardwareDetail(orderNo: String) =
        object : NetworkBoundObjectResource<OrderDetailResp, JsonResult<OrderDetailResp>>() {
            // userHardwareDetail and userServiceOrderDetail return the same OrderDetailResp type
            // from different endpoints.
            override fun createCall() = authService.userHardwareDetail(orderNo)
        }.asLiveData()

    //服务详情
    fun userServiceOrderDetail(orderNo: String) =
        object : NetworkBoundObjectResource<OrderDetailResp, JsonResult<OrderDetailResp>>() {
            // Same result type as userHardwareDetail, from the service-order endpoint.
            override fun createCall() = authService.userServiceOrderDetail(orderNo)
        }.asLiveData()

    //服务车辆列表
    fun getServiceCarList() =
        object : NetworkBoundObjectResource<List<Vehicle>, JsonResult<List<Vehicle>>>() {
            // Returns a plain list of Vehicle with no paging.
            override fun createCall() = authService.getServiceCarList()
        }.asLiveData()

    //ocr识别 行驶证
    fun ocrDrivingLicense(req: OcrReq) =
        object : NetworkBoundObjectResource<OcrResp, JsonResult<OcrResp>>() {
            // Both OCR calls take an OcrReq and return an OcrResp; only the endpoint differs.
            override fun createCall() = authService.ocrDrivingLicense(req)
        }.asLiveData()

    //ocr识别 身份证
    fun ocrIdInfo(req: OcrReq) = object : NetworkBoundObjectResource<OcrResp, JsonResult<OcrResp>>() {
        // Same request and response types as ocrDrivingLicense, sent to the ID endpoint.
        override fun createCall() = authService.ocrIdInfo(req)
    }.asLiveData()

    //获取补充资料信息
    fun addInfoQuery(serviceId: String) =
        object : NetworkBoundObjectResource<AddInfoQueryResp, JsonResult<AddInfoQueryResp>>() {
            // Looks up by service id and returns an AddInfoQueryResp.
            override fun createCall() = authService.addInfoQuery(serviceId)
        }.asLiveData()

    //保存补充资料信息
    fun addInfoSave(req: AddInfoSaveReq) =
        object : NetworkBoundObjectResource<Any, JsonResult<Any>>() {
            // Sends the AddInfoSaveReq unchanged; no typed payload is expected.
            override fun createCall() = authService.addInfoSave(req)
        }.asLiveData()

    //基础服务 设备绑定、解绑
    fun baseServiceBind(req: BaseBindReq) =
        object : NetworkBoundObjectResource<BaseBindResp, JsonResult<BaseBindResp>>() {
            // Sends the BaseBindReq unchanged and returns a BaseBindResp.
            override fun createCall() = authService.baseServiceBind(req)
        }.asLiveData()

    //硬件退款
    fun hardwareRefund(orderNo: String) =
        object : NetworkBoundObjectResource<Any, JsonResult<Any>>() {
            // Sends only the order number.
            override fun createCall() = authService.hardwareRefund(orderNo)
        }.asLiveData()

    //电子卡券查询
    fun couponList() =
        object : NetworkBoundObjectResource<CouponListResp, JsonResult<CouponListResp>>() {
            // Takes no arguments and returns a CouponListResp.
            override fun createCall() = authService.couponList()
        }.asLiveData()

    //延保券列表
    fun newCouponList(page: Int, status: String) =
        object : NetworkBoundObjectResource<PageEntity<CouponItemEntity>, JsonResult<PageEntity<CouponItemEntity>>>() {
            // The arguments go in the order pageLimit, page, status, with the size before the
            // page, unlike the other paged calls here. Keep that order when editing.
            override fun createCall() = authService.newCouponList(pageLimit, page, status)
        }.asLiveData()

    //延保券车辆列表
    fun couponCarList() =
        object : NetworkBoundObjectResource<List<Vehicle>, JsonResult<List<Vehicle>>>() {
            // Returns a plain list of Vehicle with no arguments.
            override fun createCall() = authService.couponCarList()
        }.asLiveData()

    //电子卡券延保
    fun extendedCouponUse(req: ExtendCouponUseReq) =
        object : NetworkBoundObjectResource<Any, JsonResult<Any>>() {
            // Sends the ExtendCouponUseReq unchanged.
            override fun createCall() = authService.extendedCouponUse(req)
        }.asLiveData()

    //理赔活动列表
    fun rideActList(page: Int, type: String) =
        object : NetworkBoundObjectResource<PageEntity<RideActEntity>, JsonResult<PageEntity<RideActEntity>>>() {
            // Sends page, pageLimit, a fixed 1 and then the caller's type.
            override fun createCall() = authService.activityList(page, pageLimit, 1, type)
        }.asLiveData()

    //商城订单列表
    fun mallOrderList(page: Int) =
        object : NetworkBoundObjectResource<PageMallEntity<MallOrderEntity>, JsonResult<PageMallEntity<MallOrderEntity>>>() {
            // Uses authMallService, and the result is a PageMallEntity rather than PageEntity.
            override fun createCall() = authMallService.mallOrderList(page, pageLimit)
        }.asLiveData()

    //商品列表
    fun findScoreProducts(page: Int) =
        object : NetworkBoundObjectResource<PageMallEntity<ScoreProductEntity>, JsonResult<PageMallEntity<ScoreProductEntity>>>() {
            // Passes a fixed 1 after pageLimit.
            override fun createCall() = authMallService.findScoreProducts(page, pageLimit, 1)
        }.asLiveData()

    //商城订单详情
    fun requestMallOrderDetail(id: String?) =
        object : NetworkBoundObjectResource<MallOrderDetailResponseEntity, JsonResult<MallOrderDetailResponseEntity>>() {
            // The id is nullable and is forwarded as it is, including null.
            override fun createCall() = authMallService.requestMallOrderDetail(id)
        }.asLiveData()

    //取消商城订单
    fun cancelMallOrder(orderId: String?) =
        object : NetworkBoundObjectResource<GlobalResponse, JsonResult<GlobalResponse>>() {
            // The nullable orderId is forwarded unchanged.
            override fun createCall() = authMallService.cancelMallOrder(orderId)
        }.asLiveData()

    //代理订单详情
    fun requestOrderAgentDetail(id: String?) =
        object : NetworkBoundObjectResource<MallOrderAgentDetailResponseEntity, JsonResult<MallOrderAgentDetailResponseEntity>>() {
            // The nullable id is forwarded unchanged, and the result is a
            // MallOrderAgentDetailResponseEntity.
            override fun createCall() = authMallService.requestOrderAgentDetail(id)
        }.asLiveData()

    //商城退款
    fun refundMallOrder(orderId: String, reason: String) =
        object : NetworkBoundObjectResource<GlobalResponse, JsonResult<GlobalResponse>>() {
            // Both the order id and the reason text are forwarded unchanged.
            override fun createCall() = authMallService.refundMallOrder(orderId, reason)
        }.asLiveData()

    //物流退回
    fun saveReturnLogisticsNo(orderId: String, number: String) =
        object : NetworkBoundObjectResource<GlobalResponse, JsonResult<GlobalResponse>>() {
            // Sends the order id and the return logistics number.
            override fun createCall() = authMallService.saveReturnLogisticsNo(orderId, number)
        }.asLiveData()

    //推荐服务列表接口
    fun recommendedServiceList() =
        object : NetworkBoundObjectResource<PageEntity<RecommendedServiceItem>, JsonResult<PageEntity<RecommendedServiceItem>>>() {
            // Always requests page 1 with pageLimit, so only the first page is ever fetched here.
            override fun createCall() = authMallService.requestRecommendedService(1, pageLimit)
        }.asLiveData()

    //积分明细
    fun integralLogList() =
        object : NetworkBoundObjectResource<List<IntegralEntity>, JsonResult<List<IntegralEntity>>>() {
            // SDataProvider.getUserInfo()?.id is read inside createCall, so the id sent is the one
            // present when the request is built. If no user info exists then, null is passed.
            override fun createCall() = authService.integralLogList(SDataProvider.getUserInfo()?.id)
        }.asLiveData()

    //我的积分
    fun myIntegral() =
        object : NetworkBoundObjectResource<CommonResBean, JsonResult<CommonResBean>>() {
            // Points balance comes from authMallService, while the points log above comes from
            // authService.
            override fun createCall() = authMallService.myIntegral()
        }.asLiveData()

    //获取商城官方地址
    fun mallOfficialAddress() =
        object : NetworkBoundObjectResource<OfficialAddress, JsonResult<OfficialAddress>>() {
            // Uses authService rather than authMallService, despite being a mall address.
            override fun createCall() = authService.mallOfficialAddress()
        }.asLiveData()
}
