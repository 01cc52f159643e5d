/*
 * Resolves data-binding objects for this module's layouts. A layout resource id is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a small constant from 1 to 35. getDataBinder
 * then switches on that constant, checks the root view's tag against the one expected string, and
 * constructs the matching binding class. getLayoutId runs the reverse path, turning such a tag
 * back into a resource id through InnerLayoutIdLookup, and convertBrIdToString names ids through
 * InnerBrLookup. For a layout to resolve, the constant, the lookup entry, the switch case and the
 * tag table must all agree.
 */
package com.quick;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.quick.databinding.ActivityAiLaboratoryBindingImpl;
import com.quick.databinding.ActivityCarTrack2BindingImpl;
import com.quick.databinding.ActivityCarTrack3dBindingImpl;
import com.quick.databinding.ActivityCarTrackPreviewBindingImpl;
import com.quick.databinding.ActivityCarTrackShareBindingImpl;
import com.quick.databinding.ActivityChangeCarPreviewBindingImpl;
import com.quick.databinding.ActivityCopyMeBindingImpl;
import com.quick.databinding.ActivityCopyMeV3BindingImpl;
import com.quick.databinding.ActivityCouponListBindingImpl;
import com.quick.databinding.ActivityGarageV3BindingImpl;
import com.quick.databinding.ActivityIntegralBindingImpl;
import com.quick.databinding.ActivityIntegralListBindingImpl;
import com.quick.databinding.ActivityIntegralTipsBindingImpl;
import com.quick.databinding.ActivityMainBindingImpl;
import com.quick.databinding.ActivityMedalShareBindingImpl;
import com.quick.databinding.ActivityPicPreviewBindingImpl;
import com.quick.databinding.ActivityRideDataBindingImpl;
import com.quick.databinding.ActivityRideTrackBindingImpl;
import com.quick.databinding.ActivityTimeLineBindingImpl;
import com.quick.databinding.ActivityTimeLineShareBindingImpl;
import com.quick.databinding.BottomDialogCarBindingImpl;
import com.quick.databinding.BottomDialogTypeBindingImpl;
import com.quick.databinding.FragmentCopyMeBindingImpl;
import com.quick.databinding.FragmentCouponListBindingImpl;
import com.quick.databinding.FragmentCouponListExpiredBindingImpl;
import com.quick.databinding.FragmentMeBindingImpl;
import com.quick.databinding.FragmentRideActBindingImpl;
import com.quick.databinding.FragmentRideDataBindingImpl;
import com.quick.databinding.FragmentSecretHelperBindingImpl;
import com.quick.databinding.ItemGarageCarDataBindingImpl;
import com.quick.databinding.ItemGarageCarHomeBindingImpl;
import com.quick.databinding.ItemGarageCarV3BindingImpl;
import com.quick.databinding.LightChinaActivityBindingImpl;
import com.quick.databinding.PageCarPreviewBindingImpl;
import com.quick.databinding.PageRideDataBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields. All state lives in static tables filled when this class, or one of its
 * nested holder classes, is first initialized, so every instance reads the same data.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each layout gets its own positive constant, 1 through 35, with no gaps or repeats. They must
   * be positive because SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0
   * as not one of these layouts. Adding a layout needs a fresh value here, a put in the static
   * block, a switch case and an InnerLayoutIdLookup entry.
   */
  private static final int LAYOUT_ACTIVITYAILABORATORY = 1;

  private static final int LAYOUT_ACTIVITYCARTRACK2 = 2;

  private static final int LAYOUT_ACTIVITYCARTRACK3D = 3;

  private static final int LAYOUT_ACTIVITYCARTRACKPREVIEW = 4;

  private static final int LAYOUT_ACTIVITYCARTRACKSHARE = 5;

  private static final int LAYOUT_ACTIVITYCHANGECARPREVIEW = 6;

  private static final int LAYOUT_ACTIVITYCOPYME = 7;

  private static final int LAYOUT_ACTIVITYCOPYMEV3 = 8;

  private static final int LAYOUT_ACTIVITYCOUPONLIST = 9;

  private static final int LAYOUT_ACTIVITYGARAGEV3 = 10;

  private static final int LAYOUT_ACTIVITYINTEGRAL = 11;

  private static final int LAYOUT_ACTIVITYINTEGRALLIST = 12;

  private static final int LAYOUT_ACTIVITYINTEGRALTIPS = 13;

  private static final int LAYOUT_ACTIVITYMAIN = 14;

  private static final int LAYOUT_ACTIVITYMEDALSHARE = 15;

  private static final int LAYOUT_ACTIVITYPICPREVIEW = 16;

  private static final int LAYOUT_ACTIVITYRIDEDATA = 17;

  private static final int LAYOUT_ACTIVITYRIDETRACK = 18;

  private static final int LAYOUT_ACTIVITYTIMELINE = 19;

  private static final int LAYOUT_ACTIVITYTIMELINESHARE = 20;

  private static final int LAYOUT_BOTTOMDIALOGCAR = 21;

  private static final int LAYOUT_BOTTOMDIALOGTYPE = 22;

  private static final int LAYOUT_FRAGMENTCOPYME = 23;

  private static final int LAYOUT_FRAGMENTCOUPONLIST = 24;

  private static final int LAYOUT_FRAGMENTCOUPONLISTEXPIRED = 25;

  private static final int LAYOUT_FRAGMENTME = 26;

  private static final int LAYOUT_FRAGMENTRIDEACT = 27;

  private static final int LAYOUT_FRAGMENTRIDEDATA = 28;

  private static final int LAYOUT_FRAGMENTSECRETHELPER = 29;

  private static final int LAYOUT_ITEMGARAGECARDATA = 30;

  private static final int LAYOUT_ITEMGARAGECARHOME = 31;

  private static final int LAYOUT_ITEMGARAGECARV3 = 32;

  private static final int LAYOUT_LIGHTCHINAACTIVITY = 33;

  private static final int LAYOUT_PAGECARPREVIEW = 34;

  /**
   * This is the highest constant. It equals the capacity of 35 given to both lookup tables; those
   * capacities are only starting sizes, and the tables grow if more entries are put.
   */
  private static final int LAYOUT_PAGERIDEDATA = 35;

  /**
   * Translates an R.layout resource id into the dense constant above, so the switch in
   * getDataBinder branches on small numbers rather than resource ids. Any id never put here reads
   * back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // The static block runs once, at class initialization, before any method can read the table.
    // Each line pairs one layout resource with its constant, for example R.layout.activity_main
    // with 14.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_laboratory, LAYOUT_ACTIVITYAILABORATORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_track_2, LAYOUT_ACTIVITYCARTRACK2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_track_3d, LAYOUT_ACTIVITYCARTRACK3D);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_track_preview, LAYOUT_ACTIVITYCARTRACKPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_track_share, LAYOUT_ACTIVITYCARTRACKSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_car_preview, LAYOUT_ACTIVITYCHANGECARPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_copy_me, LAYOUT_ACTIVITYCOPYME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_copy_me_v3, LAYOUT_ACTIVITYCOPYMEV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupon_list, LAYOUT_ACTIVITYCOUPONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_garage_v3, LAYOUT_ACTIVITYGARAGEV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_integral, LAYOUT_ACTIVITYINTEGRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_integral_list, LAYOUT_ACTIVITYINTEGRALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_integral_tips, LAYOUT_ACTIVITYINTEGRALTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_medal_share, LAYOUT_ACTIVITYMEDALSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pic_preview, LAYOUT_ACTIVITYPICPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ride_data, LAYOUT_ACTIVITYRIDEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ride_track, LAYOUT_ACTIVITYRIDETRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_time_line, LAYOUT_ACTIVITYTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_time_line_share, LAYOUT_ACTIVITYTIMELINESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_dialog_car, LAYOUT_BOTTOMDIALOGCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_dialog_type, LAYOUT_BOTTOMDIALOGTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_copy_me, LAYOUT_FRAGMENTCOPYME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_list, LAYOUT_FRAGMENTCOUPONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_list_expired, LAYOUT_FRAGMENTCOUPONLISTEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ride_act, LAYOUT_FRAGMENTRIDEACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ride_data, LAYOUT_FRAGMENTRIDEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_secret_helper, LAYOUT_FRAGMENTSECRETHELPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_garage_car_data, LAYOUT_ITEMGARAGECARDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_garage_car_home, LAYOUT_ITEMGARAGECARHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_garage_car_v3, LAYOUT_ITEMGARAGECARV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.light_china_activity, LAYOUT_LIGHTCHINAACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_car_preview, LAYOUT_PAGECARPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_ride_data, LAYOUT_PAGERIDEDATA);
  }

  /**
   * Builds the binding for a layout inflated as a single root view. Worked path:
   * R.layout.activity_main maps to 14, the root's tag must equal "layout/activity_main_0", and an
   * ActivityMainBindingImpl is returned over component and view. A layoutId absent from the table
   * skips every check and yields null. A known layout with a missing or wrong tag throws instead
   * of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of the 35. A view passed with any
      // other layoutId is returned null without its tag being looked at.
      final Object tag = view.getTag();
      // A null tag cannot match any expected string, so it fails here with a RuntimeException
      // before reaching the per-layout IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape. It compares the tag with one literal through
      // "literal".equals(tag), which simply returns false for a tag that is not a String. It then
      // either constructs that layout's binding class or throws an IllegalArgumentException naming
      // the layout and echoing the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAILABORATORY: {
          if ("layout/activity_ai_laboratory_0".equals(tag)) {
            return new ActivityAiLaboratoryBindingImpl(component, view);
          }
          // Reached for any non-null tag that is not exactly the expected string. String
          // concatenation puts the tag's toString form into the message.
          throw new IllegalArgumentException("The tag for activity_ai_laboratory is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARTRACK2: {
          if ("layout/activity_car_track_2_0".equals(tag)) {
            return new ActivityCarTrack2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_track_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARTRACK3D: {
          if ("layout/activity_car_track_3d_0".equals(tag)) {
            return new ActivityCarTrack3dBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_track_3d is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARTRACKPREVIEW: {
          if ("layout/activity_car_track_preview_0".equals(tag)) {
            return new ActivityCarTrackPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_track_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARTRACKSHARE: {
          if ("layout/activity_car_track_share_0".equals(tag)) {
            return new ActivityCarTrackShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_track_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGECARPREVIEW: {
          if ("layout/activity_change_car_preview_0".equals(tag)) {
            return new ActivityChangeCarPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_car_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOPYME: {
          if ("layout/activity_copy_me_0".equals(tag)) {
            return new ActivityCopyMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_copy_me is invalid. Received: " + tag);
        }
        // copy_me and copy_me_v3 are separate layouts with separate constants (7 and 8), tags and
        // binding classes. A copy_me_v3 tag arriving with constant 7 throws, because equals
        // compares the whole string.
        case  LAYOUT_ACTIVITYCOPYMEV3: {
          if ("layout/activity_copy_me_v3_0".equals(tag)) {
            return new ActivityCopyMeV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_copy_me_v3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOUPONLIST: {
          if ("layout/activity_coupon_list_0".equals(tag)) {
            return new ActivityCouponListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupon_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGARAGEV3: {
          if ("layout/activity_garage_v3_0".equals(tag)) {
            return new ActivityGarageV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_garage_v3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTEGRAL: {
          if ("layout/activity_integral_0".equals(tag)) {
            return new ActivityIntegralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_integral is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTEGRALLIST: {
          if ("layout/activity_integral_list_0".equals(tag)) {
            return new ActivityIntegralListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_integral_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTEGRALTIPS: {
          if ("layout/activity_integral_tips_0".equals(tag)) {
            return new ActivityIntegralTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_integral_tips is invalid. Received: " + tag);
        }
        // Constant 14. The tag must be exactly "layout/activity_main_0", since equals is
        // case-sensitive and compares every character.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDALSHARE: {
          if ("layout/activity_medal_share_0".equals(tag)) {
            return new ActivityMedalShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_medal_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICPREVIEW: {
          if ("layout/activity_pic_preview_0".equals(tag)) {
            return new ActivityPicPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pic_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRIDEDATA: {
          if ("layout/activity_ride_data_0".equals(tag)) {
            return new ActivityRideDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ride_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRIDETRACK: {
          if ("layout/activity_ride_track_0".equals(tag)) {
            return new ActivityRideTrackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ride_track is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIMELINE: {
          if ("layout/activity_time_line_0".equals(tag)) {
            return new ActivityTimeLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_time_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIMELINESHARE: {
          if ("layout/activity_time_line_share_0".equals(tag)) {
            return new ActivityTimeLineShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_time_line_share is invalid. Received: " + tag);
        }
        // Dialog layouts follow the same rule as activity layouts. Nothing in the switch treats
        // screens, dialogs, fragments or list items differently.
        case  LAYOUT_BOTTOMDIALOGCAR: {
          if ("layout/bottom_dialog_car_0".equals(tag)) {
            return new BottomDialogCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_dialog_car is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMDIALOGTYPE: {
          if ("layout/bottom_dialog_type_0".equals(tag)) {
            return new BottomDialogTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_dialog_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOPYME: {
          if ("layout/fragment_copy_me_0".equals(tag)) {
            return new FragmentCopyMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_copy_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPONLIST: {
          if ("layout/fragment_coupon_list_0".equals(tag)) {
            return new FragmentCouponListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon_list is invalid. Received: " + tag);
        }
        // Constant 25. This tag differs from the fragment_coupon_list tag only by its "_expired"
        // part, and the full-string match keeps the two apart.
        case  LAYOUT_FRAGMENTCOUPONLISTEXPIRED: {
          if ("layout/fragment_coupon_list_expired_0".equals(tag)) {
            return new FragmentCouponListExpiredBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon_list_expired is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRIDEACT: {
          if ("layout/fragment_ride_act_0".equals(tag)) {
            return new FragmentRideActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ride_act is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRIDEDATA: {
          if ("layout/fragment_ride_data_0".equals(tag)) {
            return new FragmentRideDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ride_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECRETHELPER: {
          if ("layout/fragment_secret_helper_0".equals(tag)) {
            return new FragmentSecretHelperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_secret_helper is invalid. Received: " + tag);
        }
        // Item layouts are matched in the same way, so each view passed in for one of them must
        // carry the exact tag for this check.
        case  LAYOUT_ITEMGARAGECARDATA: {
          if ("layout/item_garage_car_data_0".equals(tag)) {
            return new ItemGarageCarDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_garage_car_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGARAGECARHOME: {
          if ("layout/item_garage_car_home_0".equals(tag)) {
            return new ItemGarageCarHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_garage_car_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGARAGECARV3: {
          if ("layout/item_garage_car_v3_0".equals(tag)) {
            return new ItemGarageCarV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_garage_car_v3 is invalid. Received: " + tag);
        }
        case  LAYOUT_LIGHTCHINAACTIVITY: {
          if ("layout/light_china_activity_0".equals(tag)) {
            return new LightChinaActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for light_china_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGECARPREVIEW: {
          if ("layout/page_car_preview_0".equals(tag)) {
            return new PageCarPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_car_preview is invalid. Received: " + tag);
        }
        // Last case, constant 35. Together the cases cover every value from 1 to 35, so no default
        // is needed: each positive lookup result either returns a binding or throws.
        case  LAYOUT_PAGERIDEDATA: {
          if ("layout/page_ride_data_0".equals(tag)) {
            return new PageRideDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_ride_data is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, since every matched case
    // either returns or throws.
    return null;
  }

  /**
   * Variant for a layout that produced several root views; only the first view's tag is examined.
   * A null or empty array returns null at once. The switch has no cases, so for any of the 35
   * known layouts the result is null once views[0] has a non-null tag, while a null tag still
   * throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method; an unknown layoutId ends in null without any tag
    // being read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: turns a tag string back into its R.layout id. Null returns 0 without
   * touching InnerLayoutIdLookup. An unknown tag gives a null Integer, which is also turned into
   * 0, so 0 is the only "no such layout" answer. Example: "layout/fragment_me_0" returns
   * R.layout.fragment_me.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This first access initializes InnerLayoutIdLookup. Its 35 entries are built only when a
    // caller first asks for a layout id with a non-null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps an id to its name through InnerBrLookup: 0 gives "_all" and 3 gives "car". Any id outside
   * 0 to 6 gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Lists the further mappers consulted alongside this one. Capacity 1 fits the single entry, and
   * a fresh base adapters mapper is created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder whose static block fills the id-to-name table the first time convertBrIdToString
   * reaches it. The ids run 0 to 6 without gaps, so capacity 8 leaves one slot unused.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys;

    static {
      sKeys = new SparseArray<String>(8);
      sKeys.put(0, "_all");
      sKeys.put(1, "p");
      sKeys.put(2, "activity");
      sKeys.put(3, "car");
      sKeys.put(4, "medal");
      sKeys.put(5, "model");
      sKeys.put(6, "vehicle");
    }
  }

  /**
   * Holder for the tag-to-resource table read by getLayoutId. Being a separate nested class, it is
   * initialized on its first use rather than when DataBinderMapperImpl loads. Each key must match,
   * character for character, the string tested in the corresponding getDataBinder case, or the two
   * methods disagree about the same view.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys;
    static {
      // HashMap rounds capacity 35 up to 64 buckets. At the default 0.75 load factor that allows
      // 48 entries, so all 35 fit without a resize.
      sKeys = new HashMap<>(35);
      // Each key is a layout's tag mapped to its R.layout id. This is the opposite direction from
      // INTERNAL_LAYOUT_ID_LOOKUP combined with the tag check in getDataBinder.
      sKeys.put("layout/activity_ai_laboratory_0", R.layout.activity_ai_laboratory);
      sKeys.put("layout/activity_car_track_2_0", R.layout.activity_car_track_2);
      sKeys.put("layout/activity_car_track_3d_0", R.layout.activity_car_track_3d);
      sKeys.put("layout/activity_car_track_preview_0", R.layout.activity_car_track_preview);
      sKeys.put("layout/activity_car_track_share_0", R.layout.activity_car_track_share);
      sKeys.put("layout/activity_change_car_preview_0", R.layout.activity_change_car_preview);
      sKeys.put("layout/activity_copy_me_0", R.layout.activity_copy_me);
      sKeys.put("layout/activity_copy_me_v3_0", R.layout.activity_copy_me_v3);
      sKeys.put("layout/activity_coupon_list_0", R.layout.activity_coupon_list);
      sKeys.put("layout/activity_garage_v3_0", R.layout.activity_garage_v3);
      sKeys.put("layout/activity_integral_0", R.layout.activity_integral);
      sKeys.put("layout/activity_integral_list_0", R.layout.activity_integral_list);
      sKeys.put("layout/activity_integral_tips_0", R.layout.activity_integral_tips);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_medal_share_0", R.layout.activity_medal_share);
      sKeys.put("layout/activity_pic_preview_0", R.layout.activity_pic_preview);
      sKeys.put("layout/activity_ride_data_0", R.layout.activity_ride_data);
      sKeys.put("layout/activity_ride_track_0", R.layout.activity_ride_track);
      sKeys.put("layout/activity_time_line_0", R.layout.activity_time_line);
      sKeys.put("layout/activity_time_line_share_0", R.layout.activity_time_line_share);
      sKeys.put("layout/bottom_dialog_car_0", R.layout.bottom_dialog_car);
      sKeys.put("layout/bottom_dialog_type_0", R.layout.bottom_dialog_type);
      sKeys.put("layout/fragment_copy_me_0", R.layout.fragment_copy_me);
      sKeys.put("layout/fragment_coupon_list_0", R.layout.fragment_coupon_list);
      sKeys.put("layout/fragment_coupon_list_expired_0", R.layout.fragment_coupon_list_expired);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_ride_act_0", R.layout.fragment_ride_act);
      sKeys.put("layout/fragment_ride_data_0", R.layout.fragment_ride_data);
      sKeys.put("layout/fragment_secret_helper_0", R.layout.fragment_secret_helper);
      sKeys.put("layout/item_garage_car_data_0", R.layout.item_garage_car_data);
      sKeys.put("layout/item_garage_car_home_0", R.layout.item_garage_car_home);
      sKeys.put("layout/item_garage_car_v3_0", R.layout.item_garage_car_v3);
      sKeys.put("layout/light_china_activity_0", R.layout.light_china_activity);
      sKeys.put("layout/page_car_preview_0", R.layout.page_car_preview);
      // Last of the 35 entries, one for each switch case in getDataBinder.
      sKeys.put("layout/page_ride_data_0", R.layout.page_ride_data);
    }
  }
}
