/*
 * Holds relative API and page path strings grouped by feature, adding them to the paths inherited
 * from BaseApiPaths. The groups are account login and third-party binding, in-game buttons and
 * messages, store order submit/callback pairs, WebView pages, offline upload and reporting, and a
 * set of bare channel names. Most values are relative paths without a leading slash; a few are
 * single words with no slash at all.
 */
package com.lanrato.riversdk.config;

import com.lanrato.riversdk.core.constant.BaseApiPaths;

/**
 * Every field of an interface is implicitly public, static and final, so implementers of ApiPaths
 * inherit all of these constants.
 */
public interface ApiPaths extends BaseApiPaths {
    /**
     * 登录模块api
     */
    public static final String START_UP = "sdk/startup";
    public static final String LOGIN_SDK = "login/sdk_login";
    /**
     * AUTO_LOGIN_V2 sits under its own auto_login_v2 prefix rather than under login/.
     */
    public static final String AUTO_LOGIN_V2 = "auto_login_v2/sdk_login";
    /**
     * Despite the constant's name, its value is the login/dirLogin path.
     */
    public static final String BIND_SDK = "login/dirLogin";
    public static final String REGISTER_SDK = "register/sdk_register";

    /**
     * 帐号体系模块api
     */
    public static final String FACEBOOK_LOGIN = "facebook/sdk_login";
    /**
     * The _v2 constants are separate paths defined alongside the originals; both versions of each
     * remain available.
     */
    public static final String FACEBOOK_LOGIN_V2 = "facebook/sdk_login_v2";
    public static final String GOOGLE_LOGIN = "google/sdk_login";
    public static final String GOOGLE_LOGIN_V2 = "google/sdk_login_v2";
    public static final String WEB_TWITTER_LOGIN = "web_twitter/sdk_login";
    public static final String WEB_FACEBOOK_LOGIN = "web_facebook/sdk_login";
    public static final String GOOGLE_BIND = "google/sdk_bind";
    public static final String GOOGLE_UNBIND = "google/sdk_unbind";
    public static final String LINE_LOGIN = "line/sdk_login";
    public static final String VK_LOGIN = "vk/sdk_login";
    public static final String NAVER_LOGIN = "naver/sdk_login";
    public static final String TWITTER_LOGIN = "twitter/sdk_login";
    public static final String FACEBOOK_BIND = "facebook/sdk_bind";
    public static final String FACEBOOK_UNBIND = "facebook/sdk_unbind";

    public static final String FACEBOOK_LOGOUT_V2 = "facebook/sdk_logout_v2";
    /**
     * GAME_VERIFY has no module prefix, unlike the login and bind paths around it.
     */
    public static final String GAME_VERIFY = "game_verify";




    public static final String TWITTER_BIND = "twitter/sdk_bind";
    public static final String TWITTER_UNBIND = "twitter/sdk_unbind";
    public static final String LINE_BIND = "line/sdk_bind";
    public static final String LINE_UNBIND = "line/sdk_unbind";
    public static final String VK_BIND = "vk/sdk_bind";
    public static final String NAVER_BIND = "naver/sdk_bind";
    public static final String NAVER_UNBIND = "naver/sdk_unbind";

    /**
     * The hw_login paths follow the same sdk_login, sdk_bind, sdk_unbind trio as the other
     * providers.
     */
    public static final String HW_LOGIN = "hw_login/sdk_login";
    public static final String HW_BIND = "hw_login/sdk_bind";
    public static final String HW_UNBIND = "hw_login/sdk_unbind";

    public static final String WEB_FACEBOOK_BIND = "web_facebook/sdk_bind";
    public static final String WEB_TWITTER_BIND = "web_twitter/sdk_bind";
    /**
     * PGS has login and bind entries here but no unbind path.
     */
    public static final String PGS_LOGIN = "pgs/sdk_login";
    public static final String PGS_BIND = "pgs/sdk_bind";

    public static final String EMAIL_LOGIN = "email_login/sdk_login";
    /**
     * Email and phone login each pair an sdk_login path with a send_ebl path under the same
     * prefix.
     */
    public static final String EMAIL_SEND_EBL = "email_login/send_ebl";
    public static final String PHONE_LOGIN = "phone_login/sdk_login";
    public static final String PHONE_SEND_EBL = "phone_login/send_ebl";

    /**
     * Unlike the other phone paths, this one begins with an sdk/ prefix.
     */
    public static final String PHONE_CHECK = "sdk/phone_login/check";




    // 游戏内按钮模块
    public static final String GAME_BUTTON_LIST = "gameButton/buttonList";
    public static final String GAME_BUTTON_CLICK_CALLBACK = "gameButton/clickCallback";
    public static final String GAME_MESSAGE_COLLECT_TOKEN = "game_message/collect_token";
    public static final String GAME_MESSAGE_OPEN_TIMES = "game_message/open_times";

    /**
     * 订单模块api
     */
    public static final String GOOGLE_PLAY_SUBMIT = "google_play/submit";
    public static final String GOOGLE_PLAY_SUBMIT_ASYNC = "google_play/submitAsync";
    public static final String GOOGLE_PLAY_CALLBACK = "google_play/callback";
    public static final String GOOGLE_PLAY_CALLBACK_ASYNC = "google_play/callbackAsync";
    /**
     * DMA_PAGE is an .html page with a leading slash, unlike the order endpoints around it.
     */
    public static final String DMA_PAGE = "/platform/dma.html";
    public static final String ONE_STORE_SUBMIT = "one_store/submit";
    public static final String ONE_STORE_CALLBACK_V5 = "one_store/callback_v5";
    public static final String AMAZON_SUBMIT = "amazon/submit";
    public static final String AMAZON_CALLBACK = "amazon/callback";
    public static final String DMM_RECIBO_SUBMIT = "dmm_recibo/submit";
    public static final String DMM_RECIBO_CALLBACK = "dmm_recibo/callback";
    public static final String TD_UPLOAD = "td/upload";

    /**WebView模块api*/
    public static final String STORE_PAY_PAGE = "platform/store.html#/pay";
    public static final String STORE_SELECT_PAGE = "platform/store.html#/select";
    public static final String SERVICE_PRIVICY_PRIVICY_PAGE = "center/servicePrivicy/privicy";
    /**
     * PRIVICY and SERVICE equal the last segments of the two servicePrivicy page paths next to
     * them.
     */
    public static final String PRIVICY = "privicy";
    public static final String SERVICE = "service";
    public static final String SERVICE_PRIVICY_SERVICE_PAGE = "center/servicePrivicy/service";
    public static final String FIND_PWD_PAGE = "platform/passport.html#/findPwd";
    public static final String HOME_PAGE = "platform/passport.html#/home";
    public static final String VN_PAGE = "vn.html";
    public static final String TERMS_PAGE = "platform/terms.html#/";
    /**
     * webview_op/pull is an endpoint path, not an .html page, even though it sits among the
     * WebView pages.
     */
    public static final String WEBVIEW_OP_PULL = "webview_op/pull";
    //hms
    public static final String HMS_SUBMIT = "hms/submit";
    public static final String HMS_CALLBACK = "hms/callback";
    //samsung
    public static final String SAMSUNG_SUBMIT = "samsung/submit";
    public static final String SAMSUNG_CALLBACK = "samsung/callback";

    /**
     * Declared without modifiers, yet as an interface field it is still public, static and final
     * like the rest.
     */
    public String PS_GIF = "ps.gif";

    public static final String OFFICIAL_SUPPORT_PAGE = "platform/officialSupport.html";
    public static final String OFFICIAL_PASSPORT_PAGE = "platform/officialPassport.html#/";
    /**
     * Starts with a slash, like DMA_PAGE, while most entries here do not.
     */
    public static final String COMPLETION_URL = "/center/user_info/completion_url";

    public static final String INSTALL_SERVICE_PAGE = "platform/passport.html#/installService";
    public static final String REGIST_PROFILE_PAGE = "platform/passport.html#/registProfile";

    public static final String SDK_INIT_CHECK_TCA = "sdkInit/checkTca";
    public static final String METADATA_PATH = "metadata";
    //DMM 模拟器登录接口
    public static final String DMM_EMULATOR_LOGIN = "dmm_emulator_login/emulator_login";
    public static final String RIVER_SDK_EXECUTE = "river_sdk/execute";
    public static final String STARTUP_LOGIN_CV = "startup_login_cv";

    //离线数据上报
    public static final String OFFLINE_UPLOAD = "offline/upload";
    public static final String IS_MOBILE_OPEN2 = "isMobileOpen2";

    /**
     * DIRECT_LOGIN through INSTALL_INFO are bare names without any slash, as are STARTUP_LOGIN_CV
     * and IS_MOBILE_OPEN2 above.
     */
    public static final String DIRECT_LOGIN = "direct_login";
    public static final String ADD_SERVER = "add_server";
    public static final String CREATE_CHARACTER = "create_character";
    public static final String MIGRATE_CODE = "migrate_code";
    public static final String INSTALL_INFO = "install_info";

    public static final String HARDWARE_REPORT = "hardware/report";

    /**
     * The *_CHANNEL strings are plain names rather than paths: none contains a slash, and
     * GAMES37_CHANNEL is the only one starting with a digit.
     */
    public static final String SUPERGAMESKY_CHANNEL = "supergamesky";
    public static final String OLGAMEVN_CHANNEL = "olgamevn";
    public static final String XXZGLOBAL_CHANNEL = "xxzglobal";
    public static final String SUPERFASTGAME_CHANNEL = "superfastgame";
    public static final String VGM_CHANNEL = "vgm";
    public static final String GPASSPORT_CHANNEL = "gpassport";
    public static final String GSUPPORT_CHANNEL = "gsupport";
    public static final String GABRES_CHANNEL = "gabres";
    public static final String GFBAPPS_CHANNEL = "gfbapps";
    public static final String GSTORE_CHANNEL = "gstore";
    public static final String GEVENTSAPI_CHANNEL = "geventsapi";
    public static final String GCOLLECTDATA_CHANNEL = "gcollectdata";
    public static final String GCOLLECT_CHANNEL = "gcollect";
    public static final String GAMES37_CHANNEL = "37games";





}
