/*
 * Route path strings for the app's screens and fragments, grouped by feature area into nested
 * interfaces. Every field of an interface is implicitly public, static and final, and each here is
 * set from a string literal, so each is a compile-time constant that the compiler copies into the
 * code that reads it. A changed value therefore reaches callers only once they are recompiled.
 * Callers reach a path through its group, as Router.Home.fence, except for the few constants
 * declared directly on Router.
 */
package com.quick.route;

public interface Router {
    /**
     * These top-level paths sit directly under /route/ with no group segment, unlike nearly all of
     * the paths in the nested interfaces below.
     */
    String picPreview = "/route/pic_preview";
    String inputTips = "/route/address_input_tips";
    String copyMeFragment = "/route/copy_me_fragment";

    String copyMe = "/route/copy_me";

    String aiLaboratory = "/route/ai_laboratory";

    interface Main {
        String main = "/route/main/main";
        String actAdView = "/route/main/act_view";
        /**
         * The value ends in add_view while actAdView's ends in act_view, so the two names map to
         * different strings.
         */
        String adView = "/route/main/add_view";
        String webview = "/route/main/webview";
        String mainBack = "/route/main/main_back";
        /**
         * Unlike its siblings, this path has no main segment and sits directly under /route/.
         */
        String parent = "/route/parent";
    }

    interface HomeV3 {
        String me = "/route/home3/me";
        /**
         * HomeV3.rideData and Helper.rideData share a simple name but hold different paths, so a
         * reference must name the group to pick the right one.
         */
        String rideData = "/route/home3/ride_data";
        String actList = "/route/home3/act_list";
        String rideActivity = "/route/home3/ride_activity";
        String rideAct = "/route/home3/ride_act";
    }

    interface Home {
        String home = "/route/home/home";
        String homeV2 = "/route/home/home_v2";
        String safetyIndex = "/route/home/safety_index";
        String carTrack = "/route/home/car_track";
        /**
         * The numbered and suffixed variants carTrack, carTrack2 and carTrack3d are separate
         * paths, each with its own final segment, and so are location and location2.
         */
        String carTrack2 = "/route/home/car_track_2";
        String carTrack3d = "/route/home/car_track_3d";
        String carTrackShare = "/route/home/car_track_share";
        String carNotifySettings = "/route/home/car_notify_settings";
        String location = "/route/home/location";
        String location2 = "/route/home/location2";
        String messageMap = "/route/home/message_map";
        String fence = "/route/home/fence";
        String fenceList = "/route/home/fence_list";
        String addFence = "/route/home/add_fence";
        String carTrackPreview = "/route/home/car_track_preview";
        String secretHelper = "/route/home/secret_helper";
    }

    interface Service {
        String service = "/route/service/service";
        String unnaturalTime = "/route/service/unnatural_time";
        String safeTips = "/route/service/safe_tips";
        String shakeAlarm = "/route/service/shake_alarm";
        String searchAddress = "/route/service/search_address";
        String findHelp = "/route/service/find_help";
        String serviceDetail = "/route/service/service_detail";
        /**
         * Service.serviceDetail and Benefit.serviceDetail share a name but differ in their middle
         * segment, service versus benefit.
         */
        String serviceRecord = "/route/service/service_record";
        String serviceShare = "/route/service/service_share";
        String collisionAssistance = "/route/service/collision_assistance";
        String stolenAssistance = "/route/service/stolen_assistance";
    }

    interface Protection {
        String protection = "/route/protection/protection";
        String orderList = "/route/protection/order_list";
        /**
         * orderDetail also exists in Benefit, and Order has mallOrderDetail; each is a distinct
         * string, so the group decides which path is used.
         */
        String orderDetail = "/route/protection/order_detail";
        String bindInsurance = "/route/protection/bind_insurance";
        String viewPDF = "/route/protection/view_pdf";
        String selectStore = "/route/protection/select_store";
        String addOrder = "/route/protection/add_order";
    }

    interface Benefit {
        String benefitHome = "/route/benefit/benefit_home";
        String payRecord = "/route/benefit/pay_record";
        String claimRecord = "/route/benefit/claim_record";
        String claimRecordDetail = "/route/benefit/claim_record_detail";
        String couponList = "/route/benefit/coupon_list";
        String mineCoupon = "/route/benefit/mine_coupon";
        String mineService = "/route/benefit/mine_service";
        String mineOrder = "/route/benefit/mine_order";
        String orderDetail = "/route/benefit/order_detail";
        String serviceDetail = "/route/benefit/service_detail";
        String submitSuccess = "/route/benefit/submit_success";
        String supplementInfo = "/route/benefit/supplement_info";
    }

    /**
     * Both Mall paths use the /route/benefit/ prefix, the same one Benefit uses, so only the final
     * segment tells them apart from Benefit's paths.
     */
    interface Mall {
        String mallHome = "/route/benefit/mall_home";
        String emoHome = "/route/benefit/emo_home";
    }

    interface Order {
        /**
         * Order.mineOrder and Benefit.mineOrder share a name but resolve to
         * /route/order/mine_order and /route/benefit/mine_order respectively.
         */
        String mineOrder = "/route/order/mine_order";
        String equipmentOrder = "/route/order/equipment_order";
        String mallOrder = "/route/order/mall_order";
        String mallOrderDetail = "/route/order/mall_order_detail";
        String physicalGoodsDetail = "/route/order/physical_goods_detail";
    }

    interface User {
        String userCenter = "/route/user/user_center";
        String profileCenter = "/route/user/profile_center";
        String about = "/route/user/about_app";
        String setting = "/route/user/setting";
        String feedback = "/route/user/feed_back";
        String garage = "/route/user/garage";
        String addressManager = "/route/user/address_manager";
        String addressEdit = "/route/user/address_edit";
        String showImg = "/route/user/show_image";
        String message = "/route/user/message";
        String updatePassword = "/route/user/update_password";
        String updatePoneOne = "/route/user/update_pone_one";
        String updatePoneTwo = "/route/user/update_pone_two";
        String login = "/route/user/login";
        String loginVerify = "/route/user/login_verify";
        String forgotPwd = "/route/user/forgot_pwd";
        String updatePasswordSms = "/route/user/update_password_sms";
        String medalShare = "/route/user/medal_share";
        String myMedal = "/route/user/my_medal";
        String myMedalInfo = "/route/user/my_medal_info";
        String userTask = "/route/user/user_task";
        String setPwd = "/route/user/set_pwd";
        String inputPhone = "/route/user/input_phone";
        String updateCarInfo = "/route/user/update_car_info";
        String messageVehicle = "/route/user/message_vehicle";
        /**
         * From here the final segments switch from snake_case to camelCase, and path matching is
         * by exact string, so these values must be kept character for character. The field
         * editPersonInfo holds the segment personInfoEdit, with the words in the other order.
         */
        String changeCarPreview = "/route/user/changeCarPreview";
        String personInfo = "/route/user/personInfo";
        String editPersonInfo = "/route/user/personInfoEdit";
        String editPhone = "/route/user/editPhone";
        String unbindCar = "/route/user/unbind_car";
    }

    interface Car {
        String monthStatics = "/route/car/month_statics";
        String monthStaticsShare = "/route/car/month_statics_share";
        /**
         * This path uses the /route/add/ prefix rather than /route/car/ like the rest of Car.
         */
        String addDeviceNumber = "/route/add/device_number";
        String selectBrand = "/route/car/select_brand";
        String selectModel = "/route/car/select_model";
        String addCar = "/route/car/add_car";
        String carInfo = "/route/car/car_info";
        String delCar = "/route/car/delete_car";
    }

    interface Helper {
        String dataAnalysis = "/route/helper/data_analysis";
        String carStatus = "/route/helper/car_status";
        String carStatusFragment = "/route/helper/car_status_fragment";
        String rideTrack = "/route/helper/ride_track";
        String timeLine = "/route/helper/time_line";
        String timeLineShare = "/route/helper/time_line_share";
        String rideData = "/route/helper/ride_data";
        String trackInfo = "/route/helper/track_info";
        String trackDetail = "/route/helper/track_detail";
        String lightChina = "/route/helper/light_china";
    }

    interface Integral {
        String tips = "/route/integral/tips";
        String integral = "/route/integral/index";
        String list = "/route/integral/list";
    }

    /**
     * This nested Map hides java.util.Map inside Router, and a file cannot import both by the
     * simple name Map, so one of them must be written in qualified form there.
     */
    interface Map {
        String mapWebView = "/route/map/map_webview";
    }
}
