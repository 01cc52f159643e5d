/*
 * Builds the route table for the ARouter group named "route". When ARouter first resolves a path
 * in that group, it calls loadInto with its shared route map, and this class fills that map with
 * one RouteMeta per path. Each entry ties a path string to an Activity or Fragment class, the
 * group name, an optional map from injectable argument names to type codes, a priority of -1 and
 * extra flags of Integer.MIN_VALUE. The class keeps no state of its own, and all results live in
 * the caller's map. A second call to loadInto puts fresh RouteMeta objects under the same keys,
 * replacing the old ones.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quick.ui.base.FragmentActivity;
import com.quick.ui.benefit.BenefitFragment;
import com.quick.ui.benefit.ClaimRecordDetailActivity;
import com.quick.ui.benefit.ClaimRecordsActivity;
import com.quick.ui.benefit.CouponListActivity;
import com.quick.ui.benefit.CouponListFragment;
import com.quick.ui.benefit.MineOrderActivity;
import com.quick.ui.benefit.MineOrderDetailActivity;
import com.quick.ui.benefit.MineServiceActivity;
import com.quick.ui.benefit.MineServiceDetailActivity;
import com.quick.ui.benefit.PayRecordActivity;
import com.quick.ui.benefit.SubmitSuccessActivity;
import com.quick.ui.benefit.SupplementInfoActivity;
import com.quick.ui.car.AddCarActivity;
import com.quick.ui.car.AddDeviceNumberActivity;
import com.quick.ui.car.AiLaboratoryActivity;
import com.quick.ui.car.ChangeCarPreviewActivity;
import com.quick.ui.car.DelCarActivity;
import com.quick.ui.car.MonthStatisticsActivity;
import com.quick.ui.car.MonthStatisticsShareActivity;
import com.quick.ui.car.SelectBrandActivity;
import com.quick.ui.car.SelectModelActivity;
import com.quick.ui.car.VehicleInfoActivity;
import com.quick.ui.common.AddressInputTipsActivity;
import com.quick.ui.common.PicPreviewActivity;
import com.quick.ui.helper.CarStatusActivity;
import com.quick.ui.helper.CarStatusFragment;
import com.quick.ui.helper.DataAnalysisActivity;
import com.quick.ui.helper.RideDataActivity;
import com.quick.ui.helper.RideTrackActivity;
import com.quick.ui.helper.SecretHelperFragment;
import com.quick.ui.helper.TimeLineActivity;
import com.quick.ui.helper.TimeLineShareActivity;
import com.quick.ui.helper.TrackDetailActivity;
import com.quick.ui.helper.TrackInfoActivity;
import com.quick.ui.home.AddFenceActivity;
import com.quick.ui.home.CarNotifySettingsActivity;
import com.quick.ui.home.CarTrack3DActivity;
import com.quick.ui.home.CarTrackActivity;
import com.quick.ui.home.CarTrackPreviewActivity;
import com.quick.ui.home.CarTrackShareActivity;
import com.quick.ui.home.CarTrackV2Activity;
import com.quick.ui.home.FenceActivity;
import com.quick.ui.home.FenceListActivity;
import com.quick.ui.home.HomeFragment;
import com.quick.ui.home.Location2Activity;
import com.quick.ui.home.LocationActivity;
import com.quick.ui.home.MessageMapActivity;
import com.quick.ui.home.SafeIndexActivity;
import com.quick.ui.home.v2.HomeFragmentV2;
import com.quick.ui.home.v3.ActListFragment;
import com.quick.ui.home.v3.MeFragment;
import com.quick.ui.home.v3.RideActActivity;
import com.quick.ui.home.v3.RideActFragment;
import com.quick.ui.home.v3.RideDataFragment;
import com.quick.ui.integral.IntegralActivity;
import com.quick.ui.integral.IntegralListActivity;
import com.quick.ui.integral.IntegralTipsActivity;
import com.quick.ui.launch.ActAdsActivity;
import com.quick.ui.launch.AdsActivity;
import com.quick.ui.light.LightChinaActivity;
import com.quick.ui.login.ForgotPwdActivity;
import com.quick.ui.login.InputPhoneActivity;
import com.quick.ui.login.LoginActivity;
import com.quick.ui.login.SetPwdActivity;
import com.quick.ui.login.VerifyCodeActivity;
import com.quick.ui.main.MainActivity;
import com.quick.ui.mall.EmoFragment;
import com.quick.ui.mall.MallFragment;
import com.quick.ui.moban.CopyMeFragment;
import com.quick.ui.order.EquipmentOrderFragment;
import com.quick.ui.order.MallOrderFragment;
import com.quick.ui.order.PhysicalGoodsDetailActivity;
import com.quick.ui.protection.BindProtectionActivity;
import com.quick.ui.protection.ProtectionAddActivity;
import com.quick.ui.protection.ProtectionFragment;
import com.quick.ui.protection.ProtectionListActivity;
import com.quick.ui.protection.ProtectionOrderDetailActivity;
import com.quick.ui.protection.ProtectionSelectStoreActivity;
import com.quick.ui.protection.ViewPDFActivity;
import com.quick.ui.service.CollisionAssistanceActivity;
import com.quick.ui.service.FindHelpActivity;
import com.quick.ui.service.SafeAreaTipActivity;
import com.quick.ui.service.SearchAddressActivity;
import com.quick.ui.service.ServiceDetailActivity;
import com.quick.ui.service.ServiceFragment;
import com.quick.ui.service.ServiceRecordActivity;
import com.quick.ui.service.ServiceShareActivity;
import com.quick.ui.service.ShakeAlarmActivity;
import com.quick.ui.service.StolenAssistanceActivity;
import com.quick.ui.service.UnnaturalTimeActivity;
import com.quick.ui.user.AboutActivity;
import com.quick.ui.user.AddressEditActivity;
import com.quick.ui.user.AddressManagerActivity;
import com.quick.ui.user.FeedbackActivity;
import com.quick.ui.user.GarageActivity;
import com.quick.ui.user.MedalShareActivity;
import com.quick.ui.user.MessageMainActivity;
import com.quick.ui.user.MyMedalActivity;
import com.quick.ui.user.MyMedalInfoActivity;
import com.quick.ui.user.PersonInfoActivity;
import com.quick.ui.user.ProfileActivityV2;
import com.quick.ui.user.SettingActivity;
import com.quick.ui.user.ShowImageActivity;
import com.quick.ui.user.UpdateCarInfoActivity;
import com.quick.ui.user.UpdateNameActivity;
import com.quick.ui.user.UpdatePassActivity;
import com.quick.ui.user.UpdatePassBySmsActivity;
import com.quick.ui.user.UpdatePhoneActivity;
import com.quick.ui.user.UpdatePhoneOneActivity;
import com.quick.ui.user.UpdatePhoneTwoActivity;
import com.quick.ui.user.UserFragment;
import com.quick.ui.user.UserTaskFragment;
import com.quick.ui.web.mapweb.MapWebFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements ARouter's IRouteGroup contract, so the only entry point is loadInto. The map it fills
 * belongs to the caller, and this class holds no reference to it afterwards.
 */
public class ARouter$$Group$$route implements IRouteGroup {
  /**
   * Adds every path of group "route" to atlas with Map.put, one put per route. A key already in
   * atlas is replaced, not merged. The map must be non-null and writable, or the first put fails
   * and no later route is added. Every path starts with "/route/", and each entry also names
   * "route" as its group. ARouter derives a path's default group from its first segment, so both
   * agree. Renaming only one of them would leave the path unreachable through this group.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The argument map names the extras that ARouter can inject into the target's fields, paired
    // with the ordinal of ARouter's TypeKind enum. Here 8 is STRING, so KEY_ID, bindDevice and
    // value are all String. Each double-brace HashMap is an anonymous subclass built inside this
    // instance method, so it carries a reference to this group object.
    atlas.put("/route/add/device_number", RouteMeta.build(RouteType.ACTIVITY, AddDeviceNumberActivity.class, "/route/add/device_number", "route", new HashMap<String, Integer>() {{put("KEY_ID", 8); put("bindDevice", 8); put("value", 8); }}, -1, -2147483648));
    // A null argument map means the route declares no injectable fields. Callers can still attach
    // extras to the postcard, but ARouter records no types for them on this route.
    atlas.put("/route/address_input_tips", RouteMeta.build(RouteType.ACTIVITY, AddressInputTipsActivity.class, "/route/address_input_tips", "route", null, -1, -2147483648));
    atlas.put("/route/ai_laboratory", RouteMeta.build(RouteType.ACTIVITY, AiLaboratoryActivity.class, "/route/ai_laboratory", "route", null, -1, -2147483648));
    // RouteType.FRAGMENT marks a destination that ARouter creates as an instance and returns to
    // the caller, rather than starting it with an Intent. Such a route yields a Fragment object,
    // and code that treats it as an Activity start gets no screen.
    atlas.put("/route/benefit/benefit_home", RouteMeta.build(RouteType.FRAGMENT, BenefitFragment.class, "/route/benefit/benefit_home", "route", null, -1, -2147483648));
    atlas.put("/route/benefit/claim_record", RouteMeta.build(RouteType.ACTIVITY, ClaimRecordsActivity.class, "/route/benefit/claim_record", "route", null, -1, -2147483648));
    atlas.put("/route/benefit/claim_record_detail", RouteMeta.build(RouteType.ACTIVITY, ClaimRecordDetailActivity.class, "/route/benefit/claim_record_detail", "route", null, -1, -2147483648));
    // This path and "/route/benefit/mine_coupon" below lead to different classes:
    // CouponListFragment here and CouponListActivity there. The fragment route is the one to embed
    // in another screen.
    atlas.put("/route/benefit/coupon_list", RouteMeta.build(RouteType.FRAGMENT, CouponListFragment.class, "/route/benefit/coupon_list", "route", null, -1, -2147483648));
    // The path sits under "benefit", but the class comes from the mall package. The path string
    // alone decides the lookup, so the package of the target does not matter.
    atlas.put("/route/benefit/emo_home", RouteMeta.build(RouteType.FRAGMENT, EmoFragment.class, "/route/benefit/emo_home", "route", null, -1, -2147483648));
    atlas.put("/route/benefit/mall_home", RouteMeta.build(RouteType.FRAGMENT, MallFragment.class, "/route/benefit/mall_home", "route", null, -1, -2147483648));
    atlas.put("/route/benefit/mine_coupon", RouteMeta.build(RouteType.ACTIVITY, CouponListActivity.class, "/route/benefit/mine_coupon", "route", null, -1, -2147483648));
    atlas.put("/route/benefit/mine_order", RouteMeta.build(RouteType.ACTIVITY, MineOrderActivity.class, "/route/benefit/mine_order", "route", null, -1, -2147483648));
    atlas.put("/route/benefit/mine_service", RouteMeta.build(RouteType.ACTIVITY, MineServiceActivity.class, "/route/benefit/mine_service", "route", null, -1, -2147483648));
    // All three arguments use type code 8 (String). A caller that passes KEY_STATUS as an int
    // would not match the String type declared here.
    atlas.put("/route/benefit/order_detail", RouteMeta.build(RouteType.ACTIVITY, MineOrderDetailActivity.class, "/route/benefit/order_detail", "route", new HashMap<String, Integer>() {{put("KEY_CODE", 8); put("KEY_ID", 8); put("KEY_STATUS", 8); }}, -1, -2147483648));
    atlas.put("/route/benefit/pay_record", RouteMeta.build(RouteType.ACTIVITY, PayRecordActivity.class, "/route/benefit/pay_record", "route", null, -1, -2147483648));
    // "/route/benefit/service_detail" leads to MineServiceDetailActivity. It is a separate route
    // from "/route/service/service_detail" further down, which leads to ServiceDetailActivity with
    // its own arguments.
    atlas.put("/route/benefit/service_detail", RouteMeta.build(RouteType.ACTIVITY, MineServiceDetailActivity.class, "/route/benefit/service_detail", "route", null, -1, -2147483648));
    atlas.put("/route/benefit/submit_success", RouteMeta.build(RouteType.ACTIVITY, SubmitSuccessActivity.class, "/route/benefit/submit_success", "route", null, -1, -2147483648));
    atlas.put("/route/benefit/supplement_info", RouteMeta.build(RouteType.ACTIVITY, SupplementInfoActivity.class, "/route/benefit/supplement_info", "route", null, -1, -2147483648));
    // Type code 0 is TypeKind BOOLEAN, so nbtask and fromGarage are boolean flags. fromGarage also
    // appears on "/route/protection/bind_insurance" with the same boolean type.
    atlas.put("/route/car/add_car", RouteMeta.build(RouteType.ACTIVITY, AddCarActivity.class, "/route/car/add_car", "route", new HashMap<String, Integer>() {{put("nbtask", 0); put("fromGarage", 0); }}, -1, -2147483648));
    atlas.put("/route/car/car_info", RouteMeta.build(RouteType.ACTIVITY, VehicleInfoActivity.class, "/route/car/car_info", "route", null, -1, -2147483648));
    // The single argument "id" is a String (code 8). Several car and user routes use the same name
    // and type: select_brand, select_model, fence_list and update_car_info.
    atlas.put("/route/car/delete_car", RouteMeta.build(RouteType.ACTIVITY, DelCarActivity.class, "/route/car/delete_car", "route", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    atlas.put("/route/car/month_statics", RouteMeta.build(RouteType.ACTIVITY, MonthStatisticsActivity.class, "/route/car/month_statics", "route", null, -1, -2147483648));
    atlas.put("/route/car/month_statics_share", RouteMeta.build(RouteType.ACTIVITY, MonthStatisticsShareActivity.class, "/route/car/month_statics_share", "route", null, -1, -2147483648));
    // The arguments mix types: "id" is a String (8) and justBrand is a boolean (0). Each name
    // keeps its own code, so the order of the puts inside the map has no effect.
    atlas.put("/route/car/select_brand", RouteMeta.build(RouteType.ACTIVITY, SelectBrandActivity.class, "/route/car/select_brand", "route", new HashMap<String, Integer>() {{put("id", 8); put("justBrand", 0); }}, -1, -2147483648));
    // Both brandId and id are Strings (8), so a numeric brand identifier must be passed as text
    // for injection to match.
    atlas.put("/route/car/select_model", RouteMeta.build(RouteType.ACTIVITY, SelectModelActivity.class, "/route/car/select_model", "route", new HashMap<String, Integer>() {{put("brandId", 8); put("id", 8); }}, -1, -2147483648));
    // The path "/route/copy_me" leads to DataAnalysisActivity, not to a class of the same name.
    // Only the class literal here decides which screen opens.
    atlas.put("/route/copy_me", RouteMeta.build(RouteType.ACTIVITY, DataAnalysisActivity.class, "/route/copy_me", "route", null, -1, -2147483648));
    // The fragment counterpart "/route/copy_me_fragment" leads to CopyMeFragment in the moban
    // package. Its target class differs from that of "/route/copy_me" above.
    atlas.put("/route/copy_me_fragment", RouteMeta.build(RouteType.FRAGMENT, CopyMeFragment.class, "/route/copy_me_fragment", "route", null, -1, -2147483648));
    // The helper status screen has two routes, this Activity route and the FRAGMENT route on the
    // next line. Both show the same status feature, one as a full screen and one embedded.
    atlas.put("/route/helper/car_status", RouteMeta.build(RouteType.ACTIVITY, CarStatusActivity.class, "/route/helper/car_status", "route", null, -1, -2147483648));
    atlas.put("/route/helper/car_status_fragment", RouteMeta.build(RouteType.FRAGMENT, CarStatusFragment.class, "/route/helper/car_status_fragment", "route", null, -1, -2147483648));
    // LightChinaActivity comes from the light package but is registered under the "helper" path
    // segment.
    atlas.put("/route/helper/light_china", RouteMeta.build(RouteType.ACTIVITY, LightChinaActivity.class, "/route/helper/light_china", "route", null, -1, -2147483648));
    atlas.put("/route/helper/ride_data", RouteMeta.build(RouteType.ACTIVITY, RideDataActivity.class, "/route/helper/ride_data", "route", null, -1, -2147483648));
    atlas.put("/route/helper/ride_track", RouteMeta.build(RouteType.ACTIVITY, RideTrackActivity.class, "/route/helper/ride_track", "route", null, -1, -2147483648));
    atlas.put("/route/helper/time_line", RouteMeta.build(RouteType.ACTIVITY, TimeLineActivity.class, "/route/helper/time_line", "route", null, -1, -2147483648));
    atlas.put("/route/helper/time_line_share", RouteMeta.build(RouteType.ACTIVITY, TimeLineShareActivity.class, "/route/helper/time_line_share", "route", null, -1, -2147483648));
    atlas.put("/route/helper/track_detail", RouteMeta.build(RouteType.ACTIVITY, TrackDetailActivity.class, "/route/helper/track_detail", "route", null, -1, -2147483648));
    atlas.put("/route/helper/track_info", RouteMeta.build(RouteType.ACTIVITY, TrackInfoActivity.class, "/route/helper/track_info", "route", null, -1, -2147483648));
    // The codes 8, 9 and 0 make areaId a String, motion a Serializable (TypeKind SERIALIZABLE) and
    // isAdd a boolean. A value passed for motion must implement java.io.Serializable to match this
    // declaration.
    atlas.put("/route/home/add_fence", RouteMeta.build(RouteType.ACTIVITY, AddFenceActivity.class, "/route/home/add_fence", "route", new HashMap<String, Integer>() {{put("areaId", 8); put("motion", 9); put("isAdd", 0); }}, -1, -2147483648));
    atlas.put("/route/home/car_notify_settings", RouteMeta.build(RouteType.ACTIVITY, CarNotifySettingsActivity.class, "/route/home/car_notify_settings", "route", null, -1, -2147483648));
    // Three track routes sit side by side: car_track, car_track_2 and car_track_3d. Each names its
    // own Activity class, so choosing a version means choosing the path, not passing a flag.
    atlas.put("/route/home/car_track", RouteMeta.build(RouteType.ACTIVITY, CarTrackActivity.class, "/route/home/car_track", "route", null, -1, -2147483648));
    atlas.put("/route/home/car_track_2", RouteMeta.build(RouteType.ACTIVITY, CarTrackV2Activity.class, "/route/home/car_track_2", "route", null, -1, -2147483648));
    // KEY_DATA is code 9 (Serializable) here and on car_track_preview. On message_map the same key
    // is code 4 (long), and on search_address it is code 8 (String). The type belongs to each
    // route, not to the key name.
    atlas.put("/route/home/car_track_3d", RouteMeta.build(RouteType.ACTIVITY, CarTrack3DActivity.class, "/route/home/car_track_3d", "route", new HashMap<String, Integer>() {{put("KEY_DATA", 9); }}, -1, -2147483648));
    atlas.put("/route/home/car_track_preview", RouteMeta.build(RouteType.ACTIVITY, CarTrackPreviewActivity.class, "/route/home/car_track_preview", "route", new HashMap<String, Integer>() {{put("KEY_DATA", 9); }}, -1, -2147483648));
    atlas.put("/route/home/car_track_share", RouteMeta.build(RouteType.ACTIVITY, CarTrackShareActivity.class, "/route/home/car_track_share", "route", null, -1, -2147483648));
    atlas.put("/route/home/fence", RouteMeta.build(RouteType.ACTIVITY, FenceActivity.class, "/route/home/fence", "route", null, -1, -2147483648));
    atlas.put("/route/home/fence_list", RouteMeta.build(RouteType.ACTIVITY, FenceListActivity.class, "/route/home/fence_list", "route", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    // Two home fragments are registered, HomeFragment at "home" and HomeFragmentV2 at "home_v2".
    // The "home3" routes below add a third set of fragments from the v3 package.
    atlas.put("/route/home/home", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/route/home/home", "route", null, -1, -2147483648));
    atlas.put("/route/home/home_v2", RouteMeta.build(RouteType.FRAGMENT, HomeFragmentV2.class, "/route/home/home_v2", "route", null, -1, -2147483648));
    atlas.put("/route/home/location", RouteMeta.build(RouteType.ACTIVITY, LocationActivity.class, "/route/home/location", "route", null, -1, -2147483648));
    atlas.put("/route/home/location2", RouteMeta.build(RouteType.ACTIVITY, Location2Activity.class, "/route/home/location2", "route", null, -1, -2147483648));
    // This route mixes four types: KEY_DATA is a long (4), KEY_FIELD is a Parcelable (10, TypeKind
    // PARCELABLE), and KEY_ADDRESS and KEY_TITLE are Strings (8). Each put reads its own code, so
    // a mix like this needs no special handling.
    atlas.put("/route/home/message_map", RouteMeta.build(RouteType.ACTIVITY, MessageMapActivity.class, "/route/home/message_map", "route", new HashMap<String, Integer>() {{put("KEY_DATA", 4); put("KEY_FIELD", 10); put("KEY_ADDRESS", 8); put("KEY_TITLE", 8); }}, -1, -2147483648));
    atlas.put("/route/home/safety_index", RouteMeta.build(RouteType.ACTIVITY, SafeIndexActivity.class, "/route/home/safety_index", "route", null, -1, -2147483648));
    // SecretHelperFragment comes from the helper package but is registered under the "home"
    // segment as a FRAGMENT route.
    atlas.put("/route/home/secret_helper", RouteMeta.build(RouteType.FRAGMENT, SecretHelperFragment.class, "/route/home/secret_helper", "route", null, -1, -2147483648));
    atlas.put("/route/home3/act_list", RouteMeta.build(RouteType.FRAGMENT, ActListFragment.class, "/route/home3/act_list", "route", null, -1, -2147483648));
    atlas.put("/route/home3/me", RouteMeta.build(RouteType.FRAGMENT, MeFragment.class, "/route/home3/me", "route", null, -1, -2147483648));
    // "ride_act" leads to RideActFragment and "ride_activity" leads to RideActActivity. The two
    // paths differ only in their last word, so a wrong suffix yields a Fragment instance where a
    // started screen was expected, or the reverse.
    atlas.put("/route/home3/ride_act", RouteMeta.build(RouteType.FRAGMENT, RideActFragment.class, "/route/home3/ride_act", "route", null, -1, -2147483648));
    atlas.put("/route/home3/ride_activity", RouteMeta.build(RouteType.ACTIVITY, RideActActivity.class, "/route/home3/ride_activity", "route", null, -1, -2147483648));
    // "/route/home3/ride_data" is a FRAGMENT route for RideDataFragment. "/route/helper/ride_data"
    // above is an ACTIVITY route for RideDataActivity.
    atlas.put("/route/home3/ride_data", RouteMeta.build(RouteType.FRAGMENT, RideDataFragment.class, "/route/home3/ride_data", "route", null, -1, -2147483648));
    atlas.put("/route/integral/index", RouteMeta.build(RouteType.ACTIVITY, IntegralActivity.class, "/route/integral/index", "route", null, -1, -2147483648));
    atlas.put("/route/integral/list", RouteMeta.build(RouteType.ACTIVITY, IntegralListActivity.class, "/route/integral/list", "route", null, -1, -2147483648));
    atlas.put("/route/integral/tips", RouteMeta.build(RouteType.ACTIVITY, IntegralTipsActivity.class, "/route/integral/tips", "route", null, -1, -2147483648));
    // Both routes under "main" here lead to classes from the launch package: ActAdsActivity for
    // act_view and AdsActivity for add_view.
    atlas.put("/route/main/act_view", RouteMeta.build(RouteType.ACTIVITY, ActAdsActivity.class, "/route/main/act_view", "route", null, -1, -2147483648));
    atlas.put("/route/main/add_view", RouteMeta.build(RouteType.ACTIVITY, AdsActivity.class, "/route/main/add_view", "route", new HashMap<String, Integer>() {{put("KEY_TYPE", 8); }}, -1, -2147483648));
    // Code 3 is TypeKind INT, so index is injected as an int, while KEY_URL is a String (8).
    // KEY_URL is also the only argument of "/route/user/login".
    atlas.put("/route/main/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/route/main/main", "route", new HashMap<String, Integer>() {{put("index", 3); put("KEY_URL", 8); }}, -1, -2147483648));
    // MapWebFragment is the only route under the "map" segment, and it is a FRAGMENT route.
    atlas.put("/route/map/map_webview", RouteMeta.build(RouteType.FRAGMENT, MapWebFragment.class, "/route/map/map_webview", "route", null, -1, -2147483648));
    atlas.put("/route/order/equipment_order", RouteMeta.build(RouteType.FRAGMENT, EquipmentOrderFragment.class, "/route/order/equipment_order", "route", null, -1, -2147483648));
    atlas.put("/route/order/mall_order", RouteMeta.build(RouteType.FRAGMENT, MallOrderFragment.class, "/route/order/mall_order", "route", null, -1, -2147483648));
    // The fully qualified class name is needed because the simple name MineOrderDetailActivity is
    // already imported from the benefit package for "/route/benefit/order_detail". Without it,
    // this path would open the benefit screen instead of the order one.
    atlas.put("/route/order/mall_order_detail", RouteMeta.build(RouteType.ACTIVITY, com.quick.ui.order.MineOrderDetailActivity.class, "/route/order/mall_order_detail", "route", null, -1, -2147483648));
    // Same name clash as the line above: MineOrderActivity is imported from the benefit package,
    // so the order-package class must be written out in full.
    atlas.put("/route/order/mine_order", RouteMeta.build(RouteType.ACTIVITY, com.quick.ui.order.MineOrderActivity.class, "/route/order/mine_order", "route", null, -1, -2147483648));
    atlas.put("/route/order/physical_goods_detail", RouteMeta.build(RouteType.ACTIVITY, PhysicalGoodsDetailActivity.class, "/route/order/physical_goods_detail", "route", null, -1, -2147483648));
    // FragmentActivity here is the app's own class from com.quick.ui.base, not the AndroidX class
    // of the same simple name. It receives "path" as a String (8) and "bundle" as a Parcelable
    // (10).
    atlas.put("/route/parent", RouteMeta.build(RouteType.ACTIVITY, FragmentActivity.class, "/route/parent", "route", new HashMap<String, Integer>() {{put("path", 8); put("bundle", 10); }}, -1, -2147483648));
    atlas.put("/route/pic_preview", RouteMeta.build(RouteType.ACTIVITY, PicPreviewActivity.class, "/route/pic_preview", "route", new HashMap<String, Integer>() {{put("KEY_ADDRESS", 8); }}, -1, -2147483648));
    atlas.put("/route/protection/add_order", RouteMeta.build(RouteType.ACTIVITY, ProtectionAddActivity.class, "/route/protection/add_order", "route", new HashMap<String, Integer>() {{put("isEdit", 0); put("orderCode", 8); put("vin", 8); }}, -1, -2147483648));
    atlas.put("/route/protection/bind_insurance", RouteMeta.build(RouteType.ACTIVITY, BindProtectionActivity.class, "/route/protection/bind_insurance", "route", new HashMap<String, Integer>() {{put("KEY_CODE", 8); put("fromGarage", 0); }}, -1, -2147483648));
    // orderStatus is an int (3) and orderCode is a String (8). Passing the status as a String
    // would not match the INT code declared here.
    atlas.put("/route/protection/order_detail", RouteMeta.build(RouteType.ACTIVITY, ProtectionOrderDetailActivity.class, "/route/protection/order_detail", "route", new HashMap<String, Integer>() {{put("orderStatus", 3); put("orderCode", 8); }}, -1, -2147483648));
    atlas.put("/route/protection/order_list", RouteMeta.build(RouteType.ACTIVITY, ProtectionListActivity.class, "/route/protection/order_list", "route", null, -1, -2147483648));
    atlas.put("/route/protection/protection", RouteMeta.build(RouteType.FRAGMENT, ProtectionFragment.class, "/route/protection/protection", "route", null, -1, -2147483648));
    atlas.put("/route/protection/select_store", RouteMeta.build(RouteType.ACTIVITY, ProtectionSelectStoreActivity.class, "/route/protection/select_store", "route", null, -1, -2147483648));
    // pdfURL is the only argument and is a String (8).
    atlas.put("/route/protection/view_pdf", RouteMeta.build(RouteType.ACTIVITY, ViewPDFActivity.class, "/route/protection/view_pdf", "route", new HashMap<String, Integer>() {{put("pdfURL", 8); }}, -1, -2147483648));
    // KEY_BOOLEAN is a boolean (0) and KEY_ID is a String (8). The stolen_assistance route below
    // declares the same two names with the same types.
    atlas.put("/route/service/collision_assistance", RouteMeta.build(RouteType.ACTIVITY, CollisionAssistanceActivity.class, "/route/service/collision_assistance", "route", new HashMap<String, Integer>() {{put("KEY_BOOLEAN", 0); put("KEY_ID", 8); }}, -1, -2147483648));
    atlas.put("/route/service/find_help", RouteMeta.build(RouteType.ACTIVITY, FindHelpActivity.class, "/route/service/find_help", "route", new HashMap<String, Integer>() {{put("KEY_INFO", 8); }}, -1, -2147483648));
    atlas.put("/route/service/safe_tips", RouteMeta.build(RouteType.ACTIVITY, SafeAreaTipActivity.class, "/route/service/safe_tips", "route", null, -1, -2147483648));
    // KEY_CODE and KEY_DATA are Strings (8) and KEY_VALUE is a Parcelable (10). On service_detail
    // two lines down, KEY_CODE is an int (3) and KEY_VALUE is a String (8), so the same key names
    // carry different types from route to route.
    atlas.put("/route/service/search_address", RouteMeta.build(RouteType.ACTIVITY, SearchAddressActivity.class, "/route/service/search_address", "route", new HashMap<String, Integer>() {{put("KEY_CODE", 8); put("KEY_DATA", 8); put("KEY_VALUE", 10); }}, -1, -2147483648));
    atlas.put("/route/service/service", RouteMeta.build(RouteType.FRAGMENT, ServiceFragment.class, "/route/service/service", "route", null, -1, -2147483648));
    // This is the route where KEY_CODE is code 3 (INT). The benefit, protection and user routes
    // that use KEY_CODE all declare it as a String.
    atlas.put("/route/service/service_detail", RouteMeta.build(RouteType.ACTIVITY, ServiceDetailActivity.class, "/route/service/service_detail", "route", new HashMap<String, Integer>() {{put("KEY_CODE", 3); put("KEY_VALUE", 8); }}, -1, -2147483648));
    atlas.put("/route/service/service_record", RouteMeta.build(RouteType.ACTIVITY, ServiceRecordActivity.class, "/route/service/service_record", "route", null, -1, -2147483648));
    // KEY_DATA is a Parcelable (10) on this route. A Serializable value that is not also
    // Parcelable does not match this declaration.
    atlas.put("/route/service/service_share", RouteMeta.build(RouteType.ACTIVITY, ServiceShareActivity.class, "/route/service/service_share", "route", new HashMap<String, Integer>() {{put("KEY_DATA", 10); }}, -1, -2147483648));
    atlas.put("/route/service/shake_alarm", RouteMeta.build(RouteType.ACTIVITY, ShakeAlarmActivity.class, "/route/service/shake_alarm", "route", null, -1, -2147483648));
    atlas.put("/route/service/stolen_assistance", RouteMeta.build(RouteType.ACTIVITY, StolenAssistanceActivity.class, "/route/service/stolen_assistance", "route", new HashMap<String, Integer>() {{put("KEY_BOOLEAN", 0); put("KEY_ID", 8); }}, -1, -2147483648));
    atlas.put("/route/service/unnatural_time", RouteMeta.build(RouteType.ACTIVITY, UnnaturalTimeActivity.class, "/route/service/unnatural_time", "route", null, -1, -2147483648));
    atlas.put("/route/user/about_app", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/route/user/about_app", "route", null, -1, -2147483648));
    atlas.put("/route/user/address_edit", RouteMeta.build(RouteType.ACTIVITY, AddressEditActivity.class, "/route/user/address_edit", "route", null, -1, -2147483648));
    atlas.put("/route/user/address_manager", RouteMeta.build(RouteType.ACTIVITY, AddressManagerActivity.class, "/route/user/address_manager", "route", null, -1, -2147483648));
    // The map key keeps the capitals of "changeCarPreview", but the path stored in the RouteMeta
    // is all lower case. Code that reads the path back from the RouteMeta sees
    // "/route/user/changecarpreview", not the key string. ChangeCarPreviewActivity comes from the
    // car package.
    atlas.put("/route/user/changeCarPreview", RouteMeta.build(RouteType.ACTIVITY, ChangeCarPreviewActivity.class, "/route/user/changecarpreview", "route", null, -1, -2147483648));
    // Same case split as the line above: the key is "/route/user/editPhone" and the stored path is
    // "/route/user/editphone". Both arguments, type and value, are Strings (8).
    atlas.put("/route/user/editPhone", RouteMeta.build(RouteType.ACTIVITY, UpdatePhoneActivity.class, "/route/user/editphone", "route", new HashMap<String, Integer>() {{put("type", 8); put("value", 8); }}, -1, -2147483648));
    atlas.put("/route/user/feed_back", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/route/user/feed_back", "route", null, -1, -2147483648));
    atlas.put("/route/user/forgot_pwd", RouteMeta.build(RouteType.ACTIVITY, ForgotPwdActivity.class, "/route/user/forgot_pwd", "route", null, -1, -2147483648));
    // KEY_ID is a String (8), as it is on every route in this group that declares it.
    atlas.put("/route/user/garage", RouteMeta.build(RouteType.ACTIVITY, GarageActivity.class, "/route/user/garage", "route", new HashMap<String, Integer>() {{put("KEY_ID", 8); }}, -1, -2147483648));
    atlas.put("/route/user/input_phone", RouteMeta.build(RouteType.ACTIVITY, InputPhoneActivity.class, "/route/user/input_phone", "route", new HashMap<String, Integer>() {{put("KEY_CODE", 8); }}, -1, -2147483648));
    atlas.put("/route/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/route/user/login", "route", new HashMap<String, Integer>() {{put("KEY_URL", 8); }}, -1, -2147483648));
    atlas.put("/route/user/login_verify", RouteMeta.build(RouteType.ACTIVITY, VerifyCodeActivity.class, "/route/user/login_verify", "route", new HashMap<String, Integer>() {{put("KEY_VALUE", 8); }}, -1, -2147483648));
    // KEY_DATA is a Serializable (9) here and on my_medal_info, so a medal object passed to either
    // screen must implement java.io.Serializable.
    atlas.put("/route/user/medal_share", RouteMeta.build(RouteType.ACTIVITY, MedalShareActivity.class, "/route/user/medal_share", "route", new HashMap<String, Integer>() {{put("KEY_DATA", 9); }}, -1, -2147483648));
    atlas.put("/route/user/message", RouteMeta.build(RouteType.ACTIVITY, MessageMainActivity.class, "/route/user/message", "route", null, -1, -2147483648));
    atlas.put("/route/user/my_medal", RouteMeta.build(RouteType.ACTIVITY, MyMedalActivity.class, "/route/user/my_medal", "route", null, -1, -2147483648));
    atlas.put("/route/user/my_medal_info", RouteMeta.build(RouteType.ACTIVITY, MyMedalInfoActivity.class, "/route/user/my_medal_info", "route", new HashMap<String, Integer>() {{put("KEY_DATA", 9); }}, -1, -2147483648));
    // The key "/route/user/personInfo" and the stored path "/route/user/personinfo" differ in
    // case. nbtask is a boolean (0), as it is on "/route/car/add_car".
    atlas.put("/route/user/personInfo", RouteMeta.build(RouteType.ACTIVITY, PersonInfoActivity.class, "/route/user/personinfo", "route", new HashMap<String, Integer>() {{put("nbtask", 0); }}, -1, -2147483648));
    // The key "/route/user/personInfoEdit" leads to UpdateNameActivity, and its stored path is the
    // lower-case "/route/user/personinfoedit". It declares the same type/value String pair as
    // editPhone.
    atlas.put("/route/user/personInfoEdit", RouteMeta.build(RouteType.ACTIVITY, UpdateNameActivity.class, "/route/user/personinfoedit", "route", new HashMap<String, Integer>() {{put("type", 8); put("value", 8); }}, -1, -2147483648));
    atlas.put("/route/user/profile_center", RouteMeta.build(RouteType.ACTIVITY, ProfileActivityV2.class, "/route/user/profile_center", "route", null, -1, -2147483648));
    atlas.put("/route/user/set_pwd", RouteMeta.build(RouteType.ACTIVITY, SetPwdActivity.class, "/route/user/set_pwd", "route", null, -1, -2147483648));
    atlas.put("/route/user/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/route/user/setting", "route", null, -1, -2147483648));
    // current is an int (3) and images is a Serializable (9). The collection of images must be
    // passed in a Serializable form to match.
    atlas.put("/route/user/show_image", RouteMeta.build(RouteType.ACTIVITY, ShowImageActivity.class, "/route/user/show_image", "route", new HashMap<String, Integer>() {{put("current", 3); put("images", 9); }}, -1, -2147483648));
    // Of four arguments, only type is an int (3). id, title and value are Strings (8), which
    // differs from the String type argument on the editPhone and personInfoEdit routes.
    atlas.put("/route/user/update_car_info", RouteMeta.build(RouteType.ACTIVITY, UpdateCarInfoActivity.class, "/route/user/update_car_info", "route", new HashMap<String, Integer>() {{put("id", 8); put("type", 3); put("title", 8); put("value", 8); }}, -1, -2147483648));
    atlas.put("/route/user/update_password", RouteMeta.build(RouteType.ACTIVITY, UpdatePassActivity.class, "/route/user/update_password", "route", null, -1, -2147483648));
    atlas.put("/route/user/update_password_sms", RouteMeta.build(RouteType.ACTIVITY, UpdatePassBySmsActivity.class, "/route/user/update_password_sms", "route", null, -1, -2147483648));
    atlas.put("/route/user/update_pone_one", RouteMeta.build(RouteType.ACTIVITY, UpdatePhoneOneActivity.class, "/route/user/update_pone_one", "route", null, -1, -2147483648));
    // The path segment "pone" appears as written in both the key and the stored path. Callers must
    // use that exact spelling, and code is the only argument, a String (8).
    atlas.put("/route/user/update_pone_two", RouteMeta.build(RouteType.ACTIVITY, UpdatePhoneTwoActivity.class, "/route/user/update_pone_two", "route", new HashMap<String, Integer>() {{put("code", 8); }}, -1, -2147483648));
    atlas.put("/route/user/user_center", RouteMeta.build(RouteType.FRAGMENT, UserFragment.class, "/route/user/user_center", "route", null, -1, -2147483648));
    // UserTaskFragment is the last entry. The method ends with no return value and no check on
    // what the map held before, so the route count in atlas afterwards depends on which keys were
    // already present.
    atlas.put("/route/user/user_task", RouteMeta.build(RouteType.FRAGMENT, UserTaskFragment.class, "/route/user/user_task", "route", null, -1, -2147483648));
  }
}
