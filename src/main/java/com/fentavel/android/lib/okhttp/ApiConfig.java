/*
 * Holds the client's endpoint URLs as string constants, each built from a base host plus a path.
 * Paths built from HOST are grouped by area (homepage, user, course, message, learn), while the V2
 * set is built from HOST_V2. Entries containing %s are templates for String.format, which fills
 * the placeholders in order; the rest are complete addresses. Constants joined with + are
 * compile-time constants and get copied into the classes that use them, while those built with
 * concat are computed when this class initializes.
 */
package com.fentavel.android.lib.okhttp;

@SuppressWarnings({"WeakerAccess"})
public class ApiConfig {

    /**
     * 发布
     */
    private static final boolean IS_RELEASE = true;

    // Changing HOST moves every endpoint built on it, but classes compiled against the + constants
    // must be recompiled to see the new value.
    private static final String HOST = "https://api.kids-course.example";
    private static final String HOST_HOMEPAGE = HOST + "/homepage";
    private static final String HOST_USER = HOST + "/user";
    private static final String HOST_COURSE = HOST + "/course";
    private static final String HOST_MESSAGE = HOST + "/message";
    private static final String HOST_LEARN = HOST + "/learn";
    // Same address as HOST, yet the V2 constants read only this field, so it can be changed
    // without touching the others.
    private static final String HOST_V2 = "https://api.kids-course.example";

    public static final String API_HAVE_NEW_MSG = HOST_MESSAGE + "/have_message/";
    // 查询课程的图标
    public static final String API_GET_SHARE_PIC = HOST_COURSE + "/get_share_pic/?type=%s&id=%s";

    // 查询首页信息
    public static final String API_HOMEPAGE = HOST_HOMEPAGE + "/homepage/";
    public static final String API_RECOMMEND_SHOW = HOST_HOMEPAGE + "/recommend_show/";
    public static final String API_NEWEST_SHOW = HOST_HOMEPAGE + "/newest_show/";
    public static final String API_USER_SHOW = HOST_USER + "/show/?course_type=%s";
    public static final String API_MSG_LIST = HOST_MESSAGE + "/message/";
    public static final String API_MSG_PRAISE = HOST_MESSAGE + "/star/";
    public static final String API_MSG_COMMENT = HOST_MESSAGE + "/comment/";
    // 阅读消息
    public static final String API_READ_MSG = HOST_MESSAGE + "/read_message/?message_id=%s";
    public static final String API_LOGIN = HOST_USER + "/login/";
    public static final String API_LOGIN_VIA_ERCODE = HOST_USER + "/login_via_ercode/";
    public static final String API_UPDATEANDROID = HOST_USER + "/updateandroid/";
    public static final String API_REGISTER = HOST_USER + "/register/";
    public static final String API_DELETE_USER = HOST_USER + "/delete/";
    public static final String API_USER_INFO = HOST_USER + "/user_info/";

    // 查询报告的信息
    public static final String API_GET_REPORT_BY_ID = HOST_LEARN + "/get_report_through_id/?id=%s";
    // Unlike the query-string form above, the id goes into the path: formatting with 12 yields
    // HOST/learn/report/h5/12/.
    public static final String API_GET_REPORT_BY_ID_V2 = HOST + "/learn/report/h5/%s/";
    // concat makes this a value computed at class initialization rather than an inlined constant.
    public static final String H5_ABOUT_US = HOST.concat("/common/h5/about-us/");

    /**
     * 课程详情
     */
    public static final String API_COURSE_DETAIL = HOST_COURSE + "/course/?course_id=%s";

    public static final String API_GET_VERIFY_CODE = HOST_USER + "/get_verify_code/";
    // Same endpoint as API_GET_VERIFY_CODE, with an action query parameter fixed in.
    public static final String API_GET_VERIFY_CODE_DELETE = HOST_USER + "/get_verify_code/?action=delete_user";
    public static final String API_VERIFY_CODE = HOST_USER + "/verify_code/";
    public static final String API_REPORT_LIST = HOST_COURSE + "/report_list/?course_id=%s";
    public static final String API_LIVE_REPORT_LIST = HOST_COURSE + "/live_report_list/?course_id=%s";
    // The two placeholders sit side by side with no separator, so format writes the second
    // argument right after the live id; any extra parameter must bring its own & prefix.
    public static final String API_GET_AILIVE_INFO = HOST_COURSE + "/ailive/?live_id=%s%s";
    public static final String API_GET_LIVE_INFO = HOST_COURSE + "/live/?live_id=%s";
    public static final String API_CACHE_PAYMENT = HOST_COURSE + "/cache_payment/";
    public static final String API_GENERIC_REPORT = HOST_LEARN + "/generic_report/";
    public static final String API_GENERIC_LIVE_REPORT = HOST_LEARN + "/generic_live_report/";

    // 查询用户动态信息
    public static final String API_SHOW_DETAIL = HOST_MESSAGE + "/show_detail/?show_id=%s";

    public static final String API_UPDATE_PROFILE = HOST_USER + "/update_profile/";
    public static final String API_NEWEST_COURSE = HOST_COURSE + "/newest_course/?course_type=%s";
    // Arguments go in order: category id first, then course type.
    public static final String API_COURSE_CATEGORY = HOST_COURSE + "/category_course/?category_id=%s&course_type=%s";
    public static final String API_USER_COURSE = HOST_COURSE + "/user_course/";
    // Built from HOST with a literal /user path instead of HOST_USER, which gives the same prefix.
    public static final String API_GET_WECHAT_UNION_ID = HOST + "/user/get_wechat_union_id/";
    public static final String API_BIND_PHONE = HOST_USER + "/bind_phone/";
    public static final String API_ADD_USER_COURSE = HOST_COURSE + "/add_user_course/";
    // 查询报告的信息
    public static final String API_GET_AI_REPORT_BY_ID = HOST_LEARN + "/get_live_report_through_id/?id=%s";

    public static final String API_CURRENT_LEARNING = HOST_USER + "/current_learning/";
    public static final String API_CURRENT_LIVE = HOST_USER + "/current_ailive/";
    public static final String API_CACHE_DATA = HOST_LEARN + "/cache_data/";

    // 公众号订阅
    public static final String API_SUBSCRIBE_GZH = HOST_USER + "/subscribe_gzh/";
    // 动态的规则协议
    public static final String API_GET_PROTOCAL = HOST_USER + "/protocal/?type=%s";

    // A bare path with no host; unlike the other constants, it has to be joined to a base address
    // before use.
    public static final String API_REFRESH_TOKEN = "/passport/api/auth/refresh_token";

    public static final String API_V2_START = HOST_V2.concat("/common/start/");
    public static final String API_V2_TASKBALL = HOST_V2.concat("/homepage/taskball/loading/");
    public static final String API_V2_LOG = HOST_V2.concat("/common/systemlog/");
    public static final String API_V2_LATEST_ACTIVITY = HOST_V2.concat("/common/activity/");
    // These H5_NATIVE entries request JSON through both the fmt and format query parameters.
    public static final String H5_NATIVE_STUDY_GUIDE = HOST_V2.concat("/common/study-guide/?fmt=json&format=json");
    public static final String H5_NATIVE_RECRUIT = HOST_V2.concat("/common/recruit/?fmt=json&format=json");
    public static final String H5_NATIVE_ACTIVITY = HOST_V2.concat("/common/activity/?fmt=json&format=json");
    public static final String API_V2_HOMEPAGE_COURSE = HOST_V2.concat("/homepage/course/");
    // The category goes in the path: 3 gives HOST_V2/course/category/3/.
    public static final String API_V2_HOMEPAGE_COURSE_BY_CATEGORY = HOST_V2.concat("/course/category/%s/");
    // Paired with the next constant: this H5 page takes id, while the native one takes course_id
    // on a different path.
    public static final String H5_COURSE_INTRO = HOST_V2.concat("/course/h5/intro/?id=%s");
    public static final String H5_NATIVE_COURSE_INTRO = HOST_V2.concat("/course/intro/?course_id=%s");
    public static final String API_V2_COURSE_ALBUM = HOST_V2.concat("/course/album/%s/");
    public static final String API_V2_COURSE_DETAIL = HOST_V2.concat("/course/detail/?id=%s");
    public static final String API_V2_COURSE_RECEIVE_FREE = HOST_V2.concat("/course/receive/free/");
    public static final String API_V2_USER_GIFT_CATEGORY = HOST_V2.concat("/course/user_gift_category/");
    public static final String API_V2_USER_COURSE = HOST_V2.concat("/user/course/");
    public static final String API_V2_EYE_CARE_DURATION = HOST_V2.concat("/user/eye-care/duration/");
    // One placeholder, the course id; the learning-time and all report endpoints that follow take
    // none.
    public static final String API_V2_USER_REPORT_COURSE = HOST_V2.concat("/user/report/course/?course_id=%s");
    public static final String API_V2_USER_REPORT_LEARNING_TIME = HOST_V2.concat("/user/report/learning-time/");
    public static final String API_V2_USER_REPORT_ALL = HOST_V2.concat("/user/report/all/");

}
