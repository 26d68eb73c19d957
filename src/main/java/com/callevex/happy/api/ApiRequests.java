package com.callevex.happy.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.github.norderel.android.ghttp.Parameter;
import com.github.norderel.android.ghttp.RequestAuth;
import com.github.norderel.android.ghttp.RequestCache;
import com.github.norderel.android.ghttp.RequestMethod;
import com.github.norderel.android.ghttp.f;
import com.callevex.happy.ApiEndpoints;
import com.callevex.happy.model.CashRankItem;
import com.callevex.happy.model.Lottery;
import com.callevex.happy.model.LotteryTime;
import com.callevex.happy.model.MyShopItem;
import com.callevex.happy.model.PayInfoResult;
import com.callevex.happy.model.ShopItem;
import com.callevex.happy.model.UserProfile;
import com.callevex.happy.model.Version;
import com.callevex.happy.model.WinnerListItem;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Static factories for request builders. With the API enabled, arguments go into bodyParams.
 * Otherwise they go into the query parameter set, together with the m, c and a routing keys. Every
 * request here disables caching.
 */
public class ApiRequests {
    private ApiRequests() {
    }

    /**
     * The phone is sent under "phone" with the API enabled, and under "mobile" in legacy mode. No
     * auth mode is set here.
     */
    public static f.a sendSmsCode(String phone) {
        Parameter bodyParams = null;
        Parameter parameter = null;
        if (ApiEndpoints.isApiEnabled()) {
            bodyParams = new Parameter();
            bodyParams.put("phone", phone);
        } else {
            parameter = new Parameter();
            parameter.put("mobile", phone);
            parameter.put("m", "system");
            parameter.put("c", "api");
            parameter.put("a", "sendSms");
        }
        return new f.a()
                .a(ApiEndpoints.smsCaptchaUrl())
                .a(RequestMethod.POST)
                .a(RequestCache.NO_CACHE)
                .a(false)
                .b(parameter)
                .a(bodyParams);
    }

    /**
     * The key names differ by mode: phone/captcha with the API enabled, mobile/code in legacy
     * mode. The reply is parsed as UserProfile.
     */
    public static f.a login(String mobile, String code) {
        Parameter params = null;
        Parameter bodyParams = null;
        if (ApiEndpoints.isApiEnabled()) {
            bodyParams = new Parameter();
            bodyParams.put("phone", mobile);
            bodyParams.put("captcha", code);
        } else {
            params = new Parameter();
            params.put("m", "member");
            params.put("c", "api");
            params.put("a", "login");
            params.put("mobile", mobile);
            params.put("code", code);
        }
        return new f.a()
                .a(ApiEndpoints.loginUrl())
                .a(RequestMethod.POST)
                .a(RequestCache.NO_CACHE)
                .a(false)
                .b(params)
                .a(bodyParams)
                .a(UserProfile.class);
    }

    public static f.a getUserInfo() {
        return new f.a()
                .a(ApiEndpoints.selfUserUrl())
                .a(RequestMethod.GET)
                .a(RequestCache.NO_CACHE)
                .a(false)
                .a(RequestAuth.USER)
                .a(UserProfile.class);
    }

    /**
     * userId only selects the URL. The nickname is sent only when the API is enabled.
     */
    public static f.a updateNickname(String nickname, String userId) {
        Parameter bodyParams = null;
        if (ApiEndpoints.isApiEnabled()) {
            bodyParams = new Parameter();
            bodyParams.put("nick", nickname);
        }
        return new f.a()
                .a(ApiEndpoints.userUrl(userId))
                .a(RequestMethod.POST)
                .a(RequestCache.NO_CACHE)
                .a(false)
                .a(RequestAuth.USER)
                .a(bodyParams)
                .a(UserProfile.class);
    }

    /**
     * Only legacy mode sends parameters, the utils/api/list routing. API mode relies on the URL
     * alone.
     */
    public static f.a getLotteryList() {
        Parameter parameter = null;
        if (ApiEndpoints.isApiEnabled()) {
        } else {
            parameter = new Parameter();
            parameter.put("m", "utils");
            parameter.put("c", "api");
            parameter.put("a", "list");
        }
        return new f.a()
                .a(ApiEndpoints.lotteriesUrl())
                .a(RequestMethod.GET)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .b(parameter)
                .a(new TypeReference<List<Lottery>>() {
                }.getType());
    }

    public static f.a getLotteryTimes() {
        return new f.a()
                .a(ApiEndpoints.lotteriesRefTimeUrl())
                .a(RequestMethod.GET)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .a(new TypeReference<List<LotteryTime>>() {
                }.getType());
    }

    /**
     * The lottery id reaches the server only through the URL in both modes.
     */
    public static f.a getPrereceiveLottery(String lotteryId) {
        Parameter parameter = null;
        if (ApiEndpoints.isApiEnabled()) {
        } else {
            parameter = new Parameter();
            parameter.put("m", "utils");
            parameter.put("c", "api");
            parameter.put("a", "get_prereceive");
        }
        return new f.a()
                .a(ApiEndpoints.lotteryUrl(lotteryId))
                .a(RequestMethod.GET)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .b(parameter)
                .a((Type) Lottery.class);
    }

    /**
     * Both modes POST with no bodyParams. Legacy mode adds get_award routing to the query.
     */
    public static f.a claimAward(String lotteryId) {
        Parameter parameter = null;
        if (ApiEndpoints.isApiEnabled()) {

        } else {
            parameter = new Parameter();
            parameter.put("m", "utils");
            parameter.put("c", "api");
            parameter.put("a", "get_award");
            parameter.put("logid", "id");
        }
        return new f.a()
                .a(ApiEndpoints.lotteryCoinUrl(lotteryId))
                .a(RequestMethod.POST)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .a((Parameter) null)
                .b(parameter)
                .a((Type) UserProfile.class);
    }

    /**
     * No parameters are sent in either mode. The lottery id is carried by the URL.
     */
    public static f.a confirmReceive(String lotteryId) {
        Parameter params = null;
        if (ApiEndpoints.isApiEnabled()) {

        } else {
        }
        return new f.a()
                .a(ApiEndpoints.lotteryCashUrl(lotteryId))
                .a(RequestMethod.POST)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .a((Parameter) null)
                .b(params)
                .a((Type) UserProfile.class);
    }

    /**
     * paytype=all is sent only with the API enabled. The reply is parsed as PayInfoResult.
     */
    public static f.a getPayInfo(String userId) {
        Parameter params = null;
        if (ApiEndpoints.isApiEnabled()) {
            params = new Parameter();
            params.put("paytype", "all");
        }
        return new f.a()
                .a(ApiEndpoints.payAccountUrl(userId))
                .a(RequestMethod.GET)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .a((Parameter) null)
                .b(params)
                .a((Type) PayInfoResult.class);
    }

    /**
     * The account is sent only with the API enabled. Legacy mode POSTs without it.
     */
    public static f.a bindAlipay(String userId, String alipayAccount) {
        Parameter bodyParams = null;
        if (ApiEndpoints.isApiEnabled()) {
            bodyParams = new Parameter();
            bodyParams.put("alipay", alipayAccount);
        }
        return new f.a()
                .a(ApiEndpoints.payAccountUrl(userId))
                .a(RequestMethod.POST)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .a(bodyParams)
                .b((Parameter) null)
                .a((Type) PayInfoResult.class);
    }

    /**
     * Same shape as bindAlipay, but the account goes under the "wechat" key.
     */
    public static f.a bindWechat(String userId, String wechatAccount) {
        Parameter bodyParams = null;
        if (ApiEndpoints.isApiEnabled()) {
            bodyParams = new Parameter();
            bodyParams.put("wechat", wechatAccount);
        }
        return new f.a()
                .a(ApiEndpoints.payAccountUrl(userId))
                .a(RequestMethod.POST)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .a(bodyParams)
                .b((Parameter) null)
                .a((Type) PayInfoResult.class);
    }

    /**
     * cash is formatted with String.valueOf(float). For example, 1.5f becomes "1.5" and 10f
     * becomes "10.0". From 1e7 upward the value switches to exponent form, so 10000000f is sent as
     * "1.0E7".
     */
    public static f.a cashOut(String userId, String payType, float cash) {
        Parameter bodyParams = null;
        if (ApiEndpoints.isApiEnabled()) {
            bodyParams = new Parameter();
            bodyParams.put("paytype", payType);
            bodyParams.put("cash", String.valueOf(cash));
        }
        return new f.a()
                .a(ApiEndpoints.cashOutUrl(userId))
                .a(RequestMethod.POST)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .a(bodyParams)
                .b((Parameter) null)
                .a((Type) PayInfoResult.class);
    }

    /**
     * No parameters in either mode. The reply is parsed as a list of PayInfoResult.
     */
    public static f.a getCashOutRecords(String userId) {
        ApiEndpoints.isApiEnabled();
        return new f.a()
                .a(ApiEndpoints.cashOutRecordsUrl(userId))
                .a(RequestMethod.GET)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .a((Parameter) null)
                .b((Parameter) null)
                .a(new TypeReference<List<PayInfoResult>>() {
                }.getType());
    }

    public static f.a getShopItems() {
        Parameter params = null;
        if (ApiEndpoints.isApiEnabled()) {

        } else {
        }
        return new f.a()
                .a(ApiEndpoints.skusUrl())
                .a(RequestMethod.GET)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .a((Parameter) null)
                .b(params)
                .a(new TypeReference<List<ShopItem>>() {
                }.getType());
    }

    /**
     * lotteryId selects the withdrawal URL. The reply is kept as a raw JSONObject rather than
     * mapped to a model.
     */
    public static f.a getConfig(String lotteryId) {
        Parameter params = null;
        if (ApiEndpoints.isApiEnabled()) {

        } else {
        }
        return new f.a()
                .a(ApiEndpoints.withdrawalByIdUrl(lotteryId))
                .a(RequestMethod.GET)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .a((Parameter) null)
                .b(params)
                .a((Type) JSONObject.class);
    }

    public static f.a getCashRank() {
        return new f.a()
                .a(ApiEndpoints.cashTopListUrl())
                .a(RequestMethod.GET)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .a(new TypeReference<List<CashRankItem>>() {
                }.getType());
    }

    /**
     * Same item type as getCashRank, but the data comes from the coin top-list URL.
     */
    public static f.a getCashRankByPeriod() {
        return new f.a()
                .a(ApiEndpoints.coinTopListUrl())
                .a(RequestMethod.GET)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .a(new TypeReference<List<CashRankItem>>() {
                }.getType());
    }

    public static f.a getWinnerList() {
        Parameter params = null;
        if (ApiEndpoints.isApiEnabled()) {

        } else {
        }
        return new f.a()
                .a(ApiEndpoints.lotteryWinListsUrl())
                .a(RequestMethod.GET)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .a((Parameter) null)
                .b(params)
                .a(new TypeReference<List<WinnerListItem>>() {
                }.getType());
    }

    public static f.a getMyShopItems(String userId) {
        return new f.a()
                .a(ApiEndpoints.exchangeUrl(userId))
                .a(RequestMethod.GET)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .a(new TypeReference<List<MyShopItem>>() {
                }.getType());
    }

    /**
     * cnt is sent as a decimal string, the phone under "remark" and devId under "devid". Legacy
     * mode sends none of them, and no reply type is set.
     */
    public static f.a exchangeSku(String userId, String skuId, int cnt, String phone,
                                  String devId) {
        Parameter bodyParams = null;
        Parameter params = null;
        if (ApiEndpoints.isApiEnabled()) {
            bodyParams = new Parameter();
            bodyParams.put("skuid", skuId);
            bodyParams.put("cnt", String.valueOf(cnt));
            bodyParams.put("remark", phone);
            bodyParams.put("devid", devId);
        } else {

        }
        return new f.a()
                .a(ApiEndpoints.exchangeUrl(userId))
                .a(RequestMethod.POST)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .a(bodyParams)
                .b(params);
    }

    /**
     * Only the API-enabled mode tags the share with from=app.
     */
    public static f.a reportShare(String linkId) {
        Parameter bodyParams = null;
        if (ApiEndpoints.isApiEnabled()) {
            bodyParams = new Parameter();
            bodyParams.put("from", "app");
        } else {

        }
        return new f.a()
                .a(ApiEndpoints.referralUrl(linkId))
                .a(RequestMethod.POST)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false)
                .a(bodyParams);
    }

    /**
     * The literal "sharelink" takes the place of a link id in the referral URL.
     */
    public static f.a createShareLink() {
        return new f.a()
                .a(ApiEndpoints.referralUrl("sharelink"))
                .a(RequestMethod.POST)
                .a(RequestCache.NO_CACHE)
                .a(RequestAuth.USER)
                .a(false);
    }

    /**
     * Marked USER, so a logged-in user's account fields go along with the version check.
     */
    public static f.a getVersion() {
        return new f.a()
                .a(ApiEndpoints.versionUrl())
                .a(RequestMethod.GET)
                .a(RequestCache.NO_CACHE)
                .a(false)
                .a(RequestAuth.USER)
                .a((Type) Version.class);
    }
}
