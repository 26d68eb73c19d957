/*
 * Part of the local stand-in for the app's backend server (see LocalBackend): the server's data
 * (users, SMS codes, lottery cards and draws, wins, shop SKUs, exchanges, pay accounts,
 * withdrawals, referrals, the newest version record and the in-house libraries' uploads), kept in
 * memory, and the work each API call does on it. JSON keys are those of the app's models.
 */
package localbackend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * In-memory state of the backend. Every public method is one call's work and is synchronized, so
 * the HTTP threads see one consistent state. Failures are thrown as {@link ApiException}.
 */
class BackendData {

    /** A refused call: the HTTP status (also sent as status_code) and the description. */
    static class ApiException extends RuntimeException {
        final int status;

        ApiException(int status, String description) {
            super(description);
            this.status = status;
        }
    }

    /** Host of the static pages and images, as the app's own URLs name it. */
    static final String STATIC_BASE = "http://www.gamehub.example/static/";
    static final String INVITE_PAGE = "http://invite.example/static/h5/index.html?inviteCode=";
    static final String APK_URL = "http://api.app.example/static/apk/happy.apk";

    /** Coins the inviter earns for each user who enters the code (the invite screen shows 200 each). */
    static final int REFERRAL_COIN = 200;
    static final long SMS_CODE_LIFETIME_MILLIS = 10 * 60 * 1000L;
    static final String PROGRESS_PENDING = "审核中";

    private static class User {
        long id;
        String phone;
        String nick;
        String avatar;
        String referral;
        long regTime;
        long lastLogin;
        long coin;
        long cashCents;
        boolean winCash;
        String alipay = "";
        String wechatpay = "";
        Long referredBy;
        final List<Long> referralTimes = new ArrayList<>();
        int shares;
    }

    private static class Card {
        final String id;
        final String title;
        final String description;
        final int maxCoin;
        final int minCashCents;
        final int maxCash;
        final double cashChance;

        Card(String id, String title, String description, int maxCoin, int minCashCents, int maxCash,
             double cashChance) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.maxCoin = maxCoin;
            this.minCashCents = minCashCents;
            this.maxCash = maxCash;
            this.cashChance = cashChance;
        }

        String img() {
            return STATIC_BASE + "lottery/card" + id + ".png";
        }
    }

    private static class Draw {
        long id;
        long userId;
        Card card;
        long coin;
        long cashCents;
        boolean coinClaimed;
        boolean cashClaimed;
        long time;
    }

    private static class Win {
        long userId;
        long coin;
        long cashCents;
        long time;
    }

    private static class Sku {
        final String skuid;
        final String desc;
        final long price;

        Sku(String skuid, String desc, long price) {
            this.skuid = skuid;
            this.desc = desc;
            this.price = price;
        }
    }

    private static class Exchange {
        long id;
        long userId;
        Sku sku;
        int cnt;
        String remark;
        String phone;
        String devid;
        String progress;
        long time;
    }

    private static class Withdrawal {
        long id;
        long userId;
        String paytype;
        String account;
        long cashCents;
        long balanceCents;
        String progress;
        long time;
    }

    /** Refresh times of the lottery cards in a day. */
    private static final String[] REFRESH_TIMES = {"08:00", "12:00", "18:00", "21:00"};

    private static final Card FIRST_CARD = new Card("first", "新人福利", "注册立领1元", 100, 100, 1, 1.0);
    private static final Card[] CARDS = {
            new Card("1", "幸运刮刮乐", "刮开赢金币和现金", 1000, 10, 5, 0.2),
            new Card("2", "金币大放送", "最高3000金币", 3000, 10, 2, 0.1),
            new Card("3", "现金刮刮卡", "最高可中50元", 500, 10, 50, 0.3),
            new Card("4", "周末狂欢", "周末好运来", 2000, 10, 10, 0.15),
            new Card("5", "每日签到卡", "每天刮一刮", 800, 10, 1, 0.25),
            new Card("6", "超级大奖", "超级大奖等你来", 5000, 10, 50, 0.05),
    };
    private static final Sku[] SKUS = {
            new Sku("1", "小礼品", 500),
            new Sku("2", "1元话费", 1000),
            new Sku("3", "5元话费", 5000),
            new Sku("4", "视频会员月卡", 15000),
    };

    private final Random random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsTimes = new HashMap<>();
    private final Map<String, String> smsLog = new HashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, Draw> draws = new HashMap<>();
    private final List<Win> wins = new ArrayList<>();
    private final List<Exchange> exchanges = new ArrayList<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final List<Map<String, String>> analyticsUploads = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private long nextUserId = 10001;
    private long nextDrawId = 1;
    private long nextRecordId = 1;

    private String versionBuild = "2";
    private String versionInfo = "";
    private boolean versionForce;

    // ---- SMS gateway and login -----------------------------------------------------------------

    /** Makes a 6-digit code for the phone, to be checked by login; returns it for the log. */
    synchronized String sendSmsCode(String phone) {
        if (isEmpty(phone)) {
            throw new ApiException(400, "Phone number required");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        smsTimes.put(phone, System.currentTimeMillis());
        smsLog.put(phone, code);
        return code;
    }

    synchronized String lastSmsCode(String phone) {
        return smsLog.get(phone);
    }

    /**
     * Checks the code, creates the user on first login (with its own referral code), and
     * returns the profile with a new access_token.
     */
    synchronized JSONObject login(String phone, String captcha) {
        String code = smsCodes.get(phone);
        Long sent = smsTimes.get(phone);
        if (isEmpty(phone) || isEmpty(captcha) || code == null || !code.equals(captcha.trim())
                || System.currentTimeMillis() - sent > SMS_CODE_LIFETIME_MILLIS) {
            throw new ApiException(401, "Invalid credentials");
        }
        smsCodes.remove(phone);
        smsTimes.remove(phone);
        User user = null;
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                user = u;
            }
        }
        long now = System.currentTimeMillis();
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            user.phone = phone;
            user.nick = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            user.avatar = STATIC_BASE + "logo/48.png";
            user.referral = newReferralCode();
            user.regTime = now;
            users.put(user.id, user);
        }
        user.lastLogin = now;
        String token = newToken();
        tokens.put(token, user.id);
        JSONObject profile = profile(user);
        profile.put("access_token", token);
        return profile;
    }

    /** The id of the user holding this access token, or null when the token is unknown. */
    synchronized Long userIdForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    // ---- profile --------------------------------------------------------------------------------

    /** The caller's profile (UserProfile keys). */
    synchronized JSONObject self(long uid) {
        return profile(user(uid));
    }

    /** Stores the new nickname. */
    synchronized JSONObject updateNickname(long uid, String nick) {
        if (isEmpty(nick) || nick.trim().isEmpty()) {
            throw new ApiException(400, "Nickname required");
        }
        User user = user(uid);
        user.nick = nick.trim();
        return profile(user);
    }

    // ---- lotteries ------------------------------------------------------------------------------

    /** The cards on offer. */
    synchronized JSONArray lotteries() {
        JSONArray list = new JSONArray();
        for (Card card : CARDS) {
            JSONObject item = cardJson(card);
            item.put("coin", 0);
            item.put("cash", 0);
            list.add(item);
        }
        return list;
    }

    /**
     * The day's refresh times. Each refresh offers every card once; count is what is left of
     * that for the caller in the slot today (the caller's draws since that time, up to the next).
     */
    synchronized JSONArray lotteryTimes(long uid) {
        Calendar cal = Calendar.getInstance();
        long[] starts = new long[REFRESH_TIMES.length + 1];
        for (int i = 0; i < REFRESH_TIMES.length; i++) {
            String[] hm = REFRESH_TIMES[i].split(":");
            cal.setTimeInMillis(System.currentTimeMillis());
            cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            cal.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            starts[i] = cal.getTimeInMillis();
        }
        cal.add(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        starts[REFRESH_TIMES.length] = cal.getTimeInMillis();
        JSONArray list = new JSONArray();
        for (int i = 0; i < REFRESH_TIMES.length; i++) {
            int used = 0;
            for (Draw draw : draws.values()) {
                if (draw.userId == uid && draw.card != FIRST_CARD && draw.time >= starts[i]
                        && draw.time < starts[i + 1]) {
                    used++;
                }
            }
            JSONObject item = new JSONObject(true);
            item.put("time", REFRESH_TIMES[i]);
            item.put("count", Math.max(0, CARDS.length - used));
            list.add(item);
        }
        return list;
    }

    /**
     * Opens a card for the caller and draws its prize: cash (with the card's chance, between
     * its bounds) or else coins (1 to max_coin). The "first" card is the new user's card: always
     * cash until the user has won cash once. The reply id is the draw's id, which claim takes.
     */
    synchronized JSONObject openLottery(long uid, String cardId) {
        User user = user(uid);
        Card card = null;
        if ("first".equals(cardId)) {
            card = FIRST_CARD;
        } else {
            for (Card c : CARDS) {
                if (c.id.equals(cardId)) {
                    card = c;
                }
            }
        }
        if (card == null) {
            throw new ApiException(404, "Lottery not found");
        }
        Draw draw = new Draw();
        draw.id = nextDrawId++;
        draw.userId = uid;
        draw.card = card;
        draw.time = System.currentTimeMillis();
        boolean cash = card == FIRST_CARD ? !user.winCash || random.nextDouble() < CARDS[0].cashChance
                : random.nextDouble() < card.cashChance;
        if (cash) {
            int maxCents = card.maxCash * 100;
            draw.cashCents = card.minCashCents + random.nextInt(maxCents - card.minCashCents + 1);
        } else {
            draw.coin = 1 + random.nextInt(card.maxCoin);
        }
        draws.put(draw.id, draw);
        JSONObject result = cardJson(card);
        result.put("id", String.valueOf(draw.id));
        result.put("coin", draw.coin);
        result.put("cash", cashValue(draw.cashCents));
        return result;
    }

    /**
     * Adds the draw's coin or cash prize to the caller's balance, once. A cash claim marks
     * the user's win_cash. Each claim is a win on the winner list.
     */
    synchronized JSONObject claim(long uid, String drawId, boolean cash) {
        User user = user(uid);
        Draw draw = null;
        try {
            draw = draws.get(Long.parseLong(drawId));
        } catch (NumberFormatException e) {
            // not a draw id
        }
        if (draw == null || draw.userId != uid) {
            throw new ApiException(404, "Lottery not found");
        }
        if (cash ? draw.cashClaimed : draw.coinClaimed) {
            throw new ApiException(409, "Prize already claimed");
        }
        if (cash ? draw.cashCents <= 0 : draw.coin <= 0) {
            throw new ApiException(400, cash ? "No cash prize" : "No coin prize");
        }
        Win win = new Win();
        win.userId = uid;
        win.time = System.currentTimeMillis();
        if (cash) {
            draw.cashClaimed = true;
            user.cashCents += draw.cashCents;
            user.winCash = true;
            win.cashCents = draw.cashCents;
        } else {
            draw.coinClaimed = true;
            user.coin += draw.coin;
            win.coin = draw.coin;
        }
        wins.add(win);
        return profile(user);
    }

    /** The latest wins, newest first, with the winner (User keys). */
    synchronized JSONArray winners() {
        JSONArray list = new JSONArray();
        for (int i = wins.size() - 1; i >= 0 && list.size() < 50; i--) {
            Win win = wins.get(i);
            JSONObject item = new JSONObject(true);
            item.put("win_time", time(win.time));
            item.put("cash", cashValue(win.cashCents));
            item.put("coin", win.coin);
            item.put("user", nestedUser(users.get(win.userId)));
            list.add(item);
        }
        return list;
    }

    /** Users ranked by coins or by cash, highest first (CashRankItem keys). */
    synchronized JSONArray topList(final boolean byCash) {
        List<User> ranked = new ArrayList<>(users.values());
        Collections.sort(ranked, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                long x = byCash ? b.cashCents - a.cashCents : b.coin - a.coin;
                if (x == 0) {
                    x = byCash ? b.coin - a.coin : b.cashCents - a.cashCents;
                }
                return x != 0 ? (x > 0 ? 1 : -1) : Long.compare(a.id, b.id);
            }
        });
        JSONArray list = new JSONArray();
        for (User user : ranked.subList(0, Math.min(50, ranked.size()))) {
            JSONObject item = new JSONObject(true);
            item.put("id", user.id);
            item.put("nick", user.nick);
            item.put("avatar", user.avatar);
            item.put("coin", user.coin);
            item.put("cash", cashValue(user.cashCents));
            item.put("reg_date", time(user.regTime));
            item.put("last_login", time(user.lastLogin));
            item.put("referral", user.referral);
            list.add(item);
        }
        return list;
    }

    // ---- shop -----------------------------------------------------------------------------------

    /** The SKUs, price in coins. */
    synchronized JSONArray skus() {
        JSONArray list = new JSONArray();
        for (Sku sku : SKUS) {
            list.add(skuJson(sku));
        }
        return list;
    }

    /**
     * Exchanges cnt of a SKU for coins: refused when the user has too few, otherwise the
     * coins are deducted and the order recorded with its remark ("name||phone||address").
     */
    synchronized JSONObject exchange(long uid, String skuid, String cntText, String remark, String devid) {
        User user = user(uid);
        Sku sku = null;
        for (Sku s : SKUS) {
            if (s.skuid.equals(skuid)) {
                sku = s;
            }
        }
        if (sku == null) {
            throw new ApiException(404, "SKU not found");
        }
        int cnt = parseInt(isEmpty(cntText) ? "1" : cntText);
        if (cnt < 1) {
            throw new ApiException(400, "Invalid count");
        }
        long cost = sku.price * cnt;
        if (user.coin < cost) {
            throw new ApiException(400, "Not enough coins");
        }
        user.coin -= cost;
        Exchange exchange = new Exchange();
        exchange.id = nextRecordId++;
        exchange.userId = uid;
        exchange.sku = sku;
        exchange.cnt = cnt;
        exchange.remark = remark == null ? "" : remark;
        String[] parts = exchange.remark.split("\\|\\|", -1);
        exchange.phone = parts.length > 1 ? parts[1] : "";
        exchange.devid = devid;
        exchange.progress = PROGRESS_PENDING;
        exchange.time = System.currentTimeMillis();
        exchanges.add(exchange);
        return exchangeJson(exchange);
    }

    /** The caller's exchanges, newest first (MyShopItem keys). */
    synchronized JSONArray exchanges(long uid) {
        JSONArray list = new JSONArray();
        for (int i = exchanges.size() - 1; i >= 0; i--) {
            if (exchanges.get(i).userId == uid) {
                list.add(exchangeJson(exchanges.get(i)));
            }
        }
        return list;
    }

    // ---- pay account, withdrawals, referral -----------------------------------------------------

    /**
     * The user's extras: bound pay accounts (only the asked paytype: alipay, wechat or
     * all), balance and the referral counters of the invite screen.
     */
    synchronized JSONObject extras(long uid, String paytype) {
        User user = user(uid);
        JSONObject extras = new JSONObject(true);
        extras.put("id", user.id);
        extras.put("uid", user.id);
        if (isEmpty(paytype) || "all".equals(paytype) || "alipay".equals(paytype)) {
            extras.put("alipay", user.alipay);
        }
        if (isEmpty(paytype) || "all".equals(paytype) || paytype.startsWith("wechat")) {
            extras.put("wechatpay", user.wechatpay);
        }
        extras.put("cash", cashText(user.cashCents));
        extras.put("balance", cashText(user.cashCents));
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        int today = 0;
        for (long t : user.referralTimes) {
            if (t >= cal.getTimeInMillis()) {
                today++;
            }
        }
        extras.put("daily_referral_cnt", String.valueOf(today));
        extras.put("total_referral_cnt", String.valueOf(user.referralTimes.size()));
        return extras;
    }

    /** Binds the Alipay and/or WeChat account given. */
    synchronized JSONObject bindPayAccount(long uid, String alipay, String wechat) {
        User user = user(uid);
        if (alipay == null && wechat == null) {
            throw new ApiException(400, "No account given");
        }
        if (alipay != null) {
            user.alipay = alipay.trim();
        }
        if (wechat != null) {
            user.wechatpay = wechat.trim();
        }
        return extras(uid, "all");
    }

    /**
     * Withdraws cash to the bound account of the paytype: refused when none is bound or the
     * balance is short; otherwise deducts it and records the withdrawal (PayInfoResult keys).
     */
    synchronized JSONObject withdraw(long uid, String paytype, String cashText) {
        User user = user(uid);
        String account;
        if ("alipay".equals(paytype)) {
            account = user.alipay;
        } else if ("wechat".equals(paytype) || "wechatpay".equals(paytype)) {
            account = user.wechatpay;
        } else {
            throw new ApiException(400, "Unknown paytype");
        }
        if (isEmpty(account)) {
            throw new ApiException(400, "No " + paytype + " account bound");
        }
        long cents;
        try {
            cents = Math.round(Double.parseDouble(cashText) * 100);
        } catch (RuntimeException e) {
            throw new ApiException(400, "Invalid amount");
        }
        if (cents <= 0) {
            throw new ApiException(400, "Invalid amount");
        }
        if (user.cashCents < cents) {
            throw new ApiException(400, "Insufficient balance");
        }
        user.cashCents -= cents;
        Withdrawal w = new Withdrawal();
        w.id = nextRecordId++;
        w.userId = uid;
        w.paytype = "alipay".equals(paytype) ? "alipay" : "wechatpay";
        w.account = account;
        w.cashCents = cents;
        w.balanceCents = user.cashCents;
        w.progress = PROGRESS_PENDING;
        w.time = System.currentTimeMillis();
        withdrawals.add(w);
        return withdrawalJson(w);
    }

    /** The caller's withdrawals, newest first. */
    synchronized JSONArray withdrawals(long uid) {
        JSONArray list = new JSONArray();
        for (int i = withdrawals.size() - 1; i >= 0; i--) {
            if (withdrawals.get(i).userId == uid) {
                list.add(withdrawalJson(withdrawals.get(i)));
            }
        }
        return list;
    }

    /**
     * The caller enters another user's referral code, once. It counts for that user, who
     * earns REFERRAL_COIN coins.
     */
    synchronized JSONObject enterReferral(long uid, String code) {
        User user = user(uid);
        User inviter = null;
        for (User u : users.values()) {
            if (u.referral.equalsIgnoreCase(code == null ? "" : code.trim())) {
                inviter = u;
            }
        }
        if (inviter == null) {
            throw new ApiException(404, "Referral code not found");
        }
        if (inviter == user) {
            throw new ApiException(400, "Own referral code");
        }
        if (user.referredBy != null) {
            throw new ApiException(409, "Referral code already entered");
        }
        user.referredBy = inviter.id;
        inviter.referralTimes.add(System.currentTimeMillis());
        inviter.coin += REFERRAL_COIN;
        JSONObject result = new JSONObject(true);
        result.put("referral", inviter.referral);
        result.put("nick", inviter.nick);
        return result;
    }

    /** Counts a share by the caller and returns the caller's invite link. */
    synchronized JSONObject shareLink(long uid) {
        User user = user(uid);
        user.shares++;
        JSONObject result = new JSONObject(true);
        result.put("url", INVITE_PAGE + user.referral);
        result.put("shares", user.shares);
        return result;
    }

    // ---- version and the libraries' uploads -----------------------------------------------------

    synchronized void setLatestVersion(String build, String info, boolean force) {
        versionBuild = build;
        versionInfo = info;
        versionForce = force;
    }

    /** The newest version record. */
    synchronized JSONObject version() {
        JSONObject version = new JSONObject(true);
        version.put("ver", "1.0." + versionBuild);
        version.put("build", versionBuild);
        version.put("force", versionForce);
        version.put("url", APK_URL);
        version.put("info", versionInfo);
        version.put("debug", false);
        return version;
    }

    /** analytics.add: stores the upload; replies with the number of events it carried. */
    synchronized JSONObject addAnalytics(Map<String, String> params) {
        analyticsUploads.add(params);
        int events = 0;
        try {
            Object parsed = JSON.parse(params.get("events"));
            events = parsed instanceof List ? ((List<?>) parsed).size() : 0;
        } catch (RuntimeException e) {
            // stored as sent
        }
        JSONObject result = new JSONObject(true);
        result.put("count", events);
        return result;
    }

    /** feedback.add: stores the feedback (content and type). */
    synchronized JSONObject addFeedback(Map<String, String> params) {
        if (isEmpty(params.get("content"))) {
            throw new ApiException(400, "Content required");
        }
        feedbacks.add(params);
        JSONObject result = new JSONObject(true);
        result.put("id", feedbacks.size());
        return result;
    }

    synchronized List<Map<String, String>> analyticsUploads() {
        return new ArrayList<>(analyticsUploads);
    }

    synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    // ---- JSON of the records --------------------------------------------------------------------

    private JSONObject profile(User user) {
        JSONObject profile = new JSONObject(true);
        profile.put("id", String.valueOf(user.id));
        profile.put("nick", user.nick);
        profile.put("avatar", user.avatar);
        profile.put("coin", user.coin);
        profile.put("cash", cashValue(user.cashCents));
        profile.put("win_cash", user.winCash);
        profile.put("reg_date", time(user.regTime));
        profile.put("last_login", time(user.lastLogin));
        profile.put("referral", user.referral);
        profile.put("phone", user.phone);
        return profile;
    }

    /** The User model nests a user with a whole-yuan cash (long). */
    private JSONObject nestedUser(User user) {
        JSONObject item = new JSONObject(true);
        item.put("id", user.id);
        item.put("avatar", user.avatar);
        item.put("nick", user.nick);
        item.put("coin", user.coin);
        item.put("cash", user.cashCents / 100);
        item.put("reg_date", time(user.regTime));
        item.put("last_login", time(user.lastLogin));
        item.put("referral", user.referral);
        return item;
    }

    private JSONObject cardJson(Card card) {
        JSONObject item = new JSONObject(true);
        item.put("id", card.id);
        item.put("title", card.title);
        item.put("description", card.description);
        item.put("img", card.img());
        item.put("icon", card.img());
        item.put("max_coin", card.maxCoin);
        item.put("max_cash", card.maxCash);
        return item;
    }

    private JSONObject skuJson(Sku sku) {
        JSONObject item = new JSONObject(true);
        item.put("skuid", sku.skuid);
        item.put("desc", sku.desc);
        item.put("price", sku.price);
        item.put("pic", STATIC_BASE + "shop/sku" + sku.skuid + ".png");
        return item;
    }

    private JSONObject exchangeJson(Exchange e) {
        JSONObject item = new JSONObject(true);
        item.put("id", e.id);
        item.put("uid", String.valueOf(e.userId));
        item.put("cnt", e.cnt);
        item.put("progress", e.progress);
        item.put("remark", e.remark);
        item.put("phone", e.phone);
        item.put("timestamp", time(e.time));
        item.put("sku", skuJson(e.sku));
        return item;
    }

    private JSONObject withdrawalJson(Withdrawal w) {
        JSONObject item = new JSONObject(true);
        item.put("id", w.id);
        item.put("uid", w.userId);
        item.put("cash", cashText(w.cashCents));
        item.put("balance", cashText(w.balanceCents));
        item.put("progress", w.progress);
        item.put("timestamp", time(w.time));
        item.put(w.paytype, w.account);
        return item;
    }

    // ---- helpers --------------------------------------------------------------------------------

    private User user(long uid) {
        User user = users.get(uid);
        if (user == null) {
            throw new ApiException(401, "Invalid token");
        }
        return user;
    }

    private String newReferralCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(chars.charAt(random.nextInt(chars.length())));
            }
            boolean taken = false;
            for (User u : users.values()) {
                taken |= u.referral.equals(sb.toString());
            }
            if (!taken) {
                return sb.toString();
            }
        }
    }

    private String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    private static double cashValue(long cents) {
        return cents / 100.0;
    }

    private static String cashText(long cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    private static String time(long millis) {
        return millis == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(400, "Invalid number: " + text);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
