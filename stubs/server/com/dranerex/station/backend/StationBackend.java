/*
 * Replacement of the app's own backend. One server on port 8888 answers every host the app names
 * (api.station.example, www.fuelapp.example, www.station-app.example, media-host.example,
 * www.station-share.example; the run's hosts file points them at 127.0.0.1). Data lives in
 * memory, started from seed.json and the pictures in pic/ of this folder. Replies are JSON with
 * statusCode (10000 = success) and message, in the fields of the app's dao/json classes.
 * Payment is a billing service and stays unpaid here: only test code calls setPaid.
 */
package com.dranerex.station.backend;

import com.dranerex.station.backend.Model.*;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Answers from memory, without the outside services a live backend relies on. No text message
 * carries a verification code, so any non-empty code passes. Charges are built here rather than by
 * Ping++, and their credentials could not start a payment in Alipay or WeChat.
 */
public class StationBackend {
    public static final int PORT = 8888;

    private final Gson mGson = new Gson();
    private final File mDir;
    private final Model mData;
    private final Map<String, Long> mTokens = new HashMap<>();
    private HttpServer mHttp;
    private long mNextId = 10000;

    public static void main(String[] args) throws IOException {
        new StationBackend(new File(args.length > 0 ? args[0] : "stubs/server")).start(PORT);
        System.out.println("station backend on http://127.0.0.1:" + PORT);
    }

    /** dir holds seed.json and pic/. */
    public StationBackend(File dir) throws IOException {
        mDir = dir;
        try (InputStreamReader in = new InputStreamReader(
                Files.newInputStream(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8)) {
            mData = mGson.fromJson(in, Model.class);
        }
    }

    public void start(int port) throws IOException {
        mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mHttp.createContext("/", this::handle);
        mHttp.start();
    }

    public void stop() {
        mHttp.stop(0);
    }

    /** The billing service's word that an order is paid; only test code calls it. */
    public synchronized void setPaid(String orderNo) {
        Order o = order(orderNo);
        Product p = product(o.productId);
        Coupon c = new Coupon();
        c.id = ++mNextId;
        c.productId = p.id;
        c.userId = o.userId;
        c.couponNo = "C" + System.currentTimeMillis() + c.id;
        c.orderNo = o.orderNo;
        c.buyTime = System.currentTimeMillis();
        mData.coupons.add(c);
        p.leftover--;
        o.couponId = c.id;
        o.payStatus = 1;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            byte[] body = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Attach file = null;
            if (type != null && type.startsWith("multipart/form-data")) {
                file = multipart(body, type.substring(type.indexOf("boundary=") + 9), p);
            } else {
                parse(new String(body, StandardCharsets.ISO_8859_1), p);
            }
            if (path.startsWith("/pic/") || path.startsWith("/api/attach/file/")) {
                picture(ex, path);
            } else if (path.endsWith(".html")) {
                send(ex, 200, "text/html; charset=utf-8", page(path, p).getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, Object> reply;
                if (p.containsKey("sign") && !signed(p)) {
                    reply = err(10002, "签名错误");
                } else {
                    reply = api(path, p, user(p), file);
                }
                send(ex, 200, "application/json; charset=utf-8", mGson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", mGson.toJson(err(500, "服务器错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> api(String path, Map<String, String> p, User u, Attach file) {
        switch (path) {
            case "/api/users/login": return login(p);
            case "/api/users/register": return register(p);
            case "/api/users/forgetPassword": return forgetPassword(p);
            case "/api/station/location": return stationsByLocation(p);
            case "/api/station/detail": return stationDetail(p);
            case "/api/products/list": return products(p);
            case "/api/activity/list": return activities(p, Collections.singleton(num(p.get("stationId"))));
            case "/api/activity/street": return activities(p, ids(p.get("stationIds")));
            case "/api/activity/attachs": return attachs(p);
            case "/api/oils/rank": return oilRank(p);
            case "/api//comment/list": return comments(p);
            case "/api//comment/nums": return commentNums(p);
            case "/api/media/advertise": return adverts(p);
            case "/api/testSign": return p.containsKey("sign") ? adverts(p) : err(10002, "签名错误");
        }
        if (u == null) {
            return err(401, "请先登录");
        }
        switch (path) {
            case "/api/users/password": return changePassword(u, p);
            case "/api/users/profile": return profile(u, p);
            case "/api/attach/upload": return upload(file);
            case "/api/comment/create": return comment(u, p);
            case "/api/orders/create": return createOrder(u, p);
            case "/api/orders/createCharge": return createCharge(u, p);
            case "/api/orders/status": return orderStatus(u, p);
            case "/api/coupons/mine": return myCoupons(u, p);
            case "/api/coupons/detail": return couponDetail(u, p);
        }
        return err(404, "接口不存在");
    }

    // ---- users

    private Map<String, Object> login(Map<String, String> p) {
        User u = userByPhone(p.get("phone"));
        if (u == null || !u.password.equals(p.get("password"))) {
            return err(20002, "手机号或密码错误");
        }
        return loginReply(u);
    }

    private Map<String, Object> register(Map<String, String> p) {
        if (empty(p.get("phone")) || empty(p.get("password"))) {
            return err(10001, "手机号和密码不能为空");
        }
        // Any non-empty verification code is accepted. None is sent or compared, whereas a live
        // registration checks the code texted to the phone.
        if (empty(p.get("verifiCode"))) {
            return err(20004, "验证码错误");
        }
        if (userByPhone(p.get("phone")) != null) {
            return err(20001, "该手机号已注册");
        }
        User u = new User();
        u.id = ++mNextId;
        u.phone = p.get("phone");
        u.password = p.get("password");
        u.nickname = u.phone.substring(Math.max(0, u.phone.length() - 4)) + "车主";
        mData.users.add(u);
        return loginReply(u);
    }

    private Map<String, Object> loginReply(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, u.id);
        return ok("avatar", u.avatar, "gender", u.gender, "id", u.id, "nickname", u.nickname,
                "phone", u.phone, "token", token);
    }

    private Map<String, Object> forgetPassword(Map<String, String> p) {
        User u = userByPhone(p.get("phone"));
        if (u == null) {
            return err(20003, "该手机号未注册");
        }
        // As in register, the verification code only has to be non-empty; it is not compared with
        // one sent to the phone.
        if (empty(p.get("verifiCode")) || empty(p.get("newPassword"))) {
            return err(20004, "验证码或新密码为空");
        }
        u.password = p.get("newPassword");
        return ok();
    }

    private Map<String, Object> changePassword(User u, Map<String, String> p) {
        if (!u.password.equals(p.get("oldPassword"))) {
            return err(20005, "原密码错误");
        }
        if (empty(p.get("newPassword"))) {
            return err(10001, "新密码不能为空");
        }
        u.password = p.get("newPassword");
        return ok();
    }

    private Map<String, Object> profile(User u, Map<String, String> p) {
        if (p.containsKey("avatarId")) {
            Attach a = null;
            for (Attach x : mData.attachs) {
                if (x.id == num(p.get("avatarId"))) a = x;
            }
            if (a == null) {
                return err(10004, "头像不存在");
            }
            u.avatar = a.url;
        }
        if (p.containsKey("nickname")) {
            if (empty(p.get("nickname"))) {
                return err(10001, "昵称不能为空");
            }
            u.nickname = p.get("nickname");
        }
        if (p.containsKey("gender")) {
            u.gender = (int) num(p.get("gender"));
        }
        return ok();
    }

    private Map<String, Object> upload(Attach file) {
        if (file == null || file.data.length == 0) {
            return err(10001, "没有上传文件");
        }
        file.id = ++mNextId;
        file.url = "http://media-host.example:8888/api/attach/file/" + file.id; // as DataTools.convertIdToAvatarUrl
        mData.attachs.add(file);
        return ok("data", map("thumbUrl", file.url, "id", file.id, "url", file.url));
    }

    // ---- stations

    private Map<String, Object> stationsByLocation(Map<String, String> p) {
        double lng, lat;
        try {
            String[] loc = p.get("location").split(",");
            lng = Double.parseDouble(loc[0]);
            lat = Double.parseDouble(loc[1]);
        } catch (RuntimeException e) {
            return err(10001, "位置参数错误");
        }
        double radius = num(p.get("radius"));
        String query = p.get("query") == null ? "" : p.get("query").trim();
        List<Object[]> found = new ArrayList<>();
        for (Station s : mData.stations) {
            int d = (int) Math.round(distance(lng, lat, s.longitude, s.latitude));
            if (d <= radius && (s.title.contains(query) || s.address.contains(query))) {
                found.add(new Object[]{d, s});
            }
        }
        found.sort(Comparator.comparingInt(o -> (Integer) o[0]));
        List<Object> data = new ArrayList<>();
        for (Object[] o : page(found, p)) {
            data.add(station((Station) o[1], (Integer) o[0]));
        }
        return ok("size", data.size(), "total", found.size(), "page", pageNo(p), "data", data);
    }

    private Map<String, Object> stationDetail(Map<String, String> p) {
        Station s = station(num(p.get("id")));
        if (s == null) {
            return err(10004, "加油站不存在");
        }
        Map<String, Object> data = station(s, 0);
        List<Object> oils = new ArrayList<>();
        for (Oil o : s.oils) {
            oils.add(map("marketPrice", o.marketPrice, "oilName", o.oilName, "type", o.type, "myPrice", o.myPrice,
                    "updateTime", o.updateTime, "stationId", s.id, "createTime", o.createTime, "id", o.id));
        }
        data.put("oilList", oils);
        return ok("data", data);
    }

    private Map<String, Object> station(Station s, int distance) {
        return map("latitude", String.valueOf(s.latitude), "title", s.title, "distance", distance,
                "commentNum", commentsOf(s.id, 3).size(), "score", s.score, "stationPhone", s.stationPhone,
                "longitude", String.valueOf(s.longitude), "address", s.address, "id", s.id,
                "isApprove", s.isApprove, "isCooperate", s.isCooperate, "hasOnlinePay", s.hasOnlinePay);
    }

    /** Great-circle distance in metres. */
    private static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private Map<String, Object> products(Map<String, String> p) {
        List<Object> data = new ArrayList<>();
        for (Product x : mData.products) {
            if (x.stationId == num(p.get("stationId")) && x.leftover > 0 && x.expireTime > System.currentTimeMillis()) {
                data.add(map("id", x.id, "logo", x.logo, "title", x.title, "updateTime", x.updateTime,
                        "expireTime", x.expireTime, "description", x.description, "realPrice", x.realPrice,
                        "valuePrice", x.valuePrice, "leftover", x.leftover));
            }
        }
        return ok("pageQuery", map("page", 1, "pageSize", data.size(), "sorts", new ArrayList<>()), "data", data);
    }

    private Map<String, Object> activities(Map<String, String> p, Collection<Long> stationIds) {
        List<Activity> found = new ArrayList<>();
        for (Activity a : mData.activities) {
            if (stationIds.contains(a.stationId)) found.add(a);
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        day.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        List<Object> data = new ArrayList<>();
        for (Activity a : page(found, p)) {
            Station s = station(a.stationId);
            StringBuilder photos = new StringBuilder();
            for (Photo ph : a.photos) {
                photos.append(photos.length() > 0 ? ";" : "").append(ph.photoUrl);
            }
            data.add(map("id", a.id, "stationId", a.stationId, "type", a.type, "createTime", a.createTime,
                    "stationName", s.title, "logo", a.logo, "stationPhone", s.stationPhone,
                    "activityAttachVoList", photos.length() == 0 ? null : photos.toString(), "title", a.title,
                    "desc", a.desc, "startTime", a.startTime, "endTime", a.endTime, "status", a.status,
                    "time", a.endTime == 0 ? null : day.format(new Date(a.startTime)) + "至" + day.format(new Date(a.endTime))));
        }
        return ok("total", found.size(), "pageSize", pageSize(p), "page", pageNo(p), "data", data);
    }

    private Map<String, Object> attachs(Map<String, String> p) {
        List<Object> data = new ArrayList<>();
        for (Activity a : mData.activities) {
            if (a.id == num(p.get("activityId"))) {
                for (Photo ph : a.photos) data.add(map("id", ph.id, "photoUrl", ph.photoUrl));
            }
        }
        return ok("data", data);
    }

    private Map<String, Object> oilRank(Map<String, String> p) {
        int type = (int) num(p.get("type"));
        List<Object[]> found = new ArrayList<>();
        for (long id : ids(p.get("stationIds"))) {
            Station s = station(id);
            for (Oil o : s == null ? Collections.<Oil>emptyList() : s.oils) {
                if (o.type == type) found.add(new Object[]{o.myPrice, s});
            }
        }
        found.sort(Comparator.comparingDouble(o -> (Float) o[0]));
        List<Object> data = new ArrayList<>();
        for (Object[] o : page(found, p)) {
            Station s = (Station) o[1];
            data.add(map("stationId", s.id, "stationName", s.title, "stationPhone", s.stationPhone, "address", s.address,
                    "oilPrice", o[0], "isCooperate", s.isCooperate == 1, "hasOnlinePay", s.hasOnlinePay == 1, "score", s.score));
        }
        return ok("data", data);
    }

    // ---- comments

    /** scoreLevel 0 good (score > 4), 2 bad (< 2), 1 normal; 3 asks for all. */
    private static int level(int score) {
        return score > 4 ? 0 : score < 2 ? 2 : 1;
    }

    private List<Comment> commentsOf(long stationId, int level) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : mData.comments) {
            if (c.stationId == stationId && (level == 3 || level(c.totalScore) == level)) list.add(c);
        }
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    private Map<String, Object> comment(User u, Map<String, String> p) {
        Station s = station(num(p.get("stationId")));
        if (s == null || empty(p.get("content"))) {
            return err(10001, "加油站或评论内容为空");
        }
        Comment c = new Comment();
        c.id = ++mNextId;
        c.stationId = s.id;
        c.userId = u.id;
        c.content = p.get("content");
        try {
            c.totalScore = (int) Math.round(Double.parseDouble(p.get("totalScore")));
        } catch (RuntimeException e) {
            return err(10001, "评分错误");
        }
        c.hideUp = (int) num(p.get("hideUp"));
        c.createTime = System.currentTimeMillis();
        mData.comments.add(c);
        return ok("data", map("stationId", c.stationId, "userId", u.id, "username", u.nickname, "content", c.content,
                "oilScore", c.totalScore, "serviceScore", c.totalScore, "totalScore", c.totalScore,
                "createTime", c.createTime, "status", 1, "hideUp", c.hideUp, "scoreLevel", level(c.totalScore),
                "isDeleted", 0, "envScore", c.totalScore, "id", c.id));
    }

    private Map<String, Object> comments(Map<String, String> p) {
        long stationId = num(p.get("stationId"));
        int level = (int) num(p.get("scoreLevel"), 3);
        List<Comment> found = commentsOf(stationId, level);
        List<Object> data = new ArrayList<>();
        for (Comment c : page(found, p)) {
            User u = userById(c.userId);
            data.add(map("stationId", c.stationId, "id", c.id, "userId", c.userId,
                    "username", c.hideUp == 1 || u == null ? "匿名用户" : u.nickname,
                    "userPhoto", c.hideUp == 1 || u == null ? null : u.avatar, "content", c.content,
                    "oilScore", c.totalScore, "envScore", c.totalScore, "serviceScore", c.totalScore,
                    "time", c.createTime, "hideUp", c.hideUp, "scoreLevel", level(c.totalScore)));
        }
        return ok("commentQuery", map("stationId", stationId, "scoreLevel", level, "page", pageNo(p),
                "pageSize", pageSize(p), "sorts", new ArrayList<>()), "data", data);
    }

    private Map<String, Object> commentNums(Map<String, String> p) {
        long id = num(p.get("stationId"));
        return ok("data", map("badNums", commentsOf(id, 2).size(), "goodNums", commentsOf(id, 0).size(),
                "normalNums", commentsOf(id, 1).size(), "totalNums", commentsOf(id, 3).size()));
    }

    // ---- adverts

    private Map<String, Object> adverts(Map<String, String> p) {
        List<Object> data = new ArrayList<>();
        for (Advert a : mData.adverts) {
            if (a.city.equals(p.get("city"))) data.add(map("id", a.id, "pic", a.pic));
        }
        return ok("data", data);
    }

    // ---- orders and coupons

    private Map<String, Object> createOrder(User u, Map<String, String> p) {
        Product x = product(num(p.get("targetId")));
        if (x == null || x.expireTime <= System.currentTimeMillis()) {
            return err(10004, "商品不存在");
        }
        if (x.leftover <= 0) {
            return err(70002, "已售完");
        }
        Order o = new Order();
        o.orderNo = "O" + System.currentTimeMillis() + (++mNextId);
        o.productId = x.id;
        o.userId = u.id;
        o.payMoney = x.realPrice;
        mData.orders.add(o);
        return ok("data", orderData(o));
    }

    private Map<String, Object> orderData(Order o) {
        Product x = product(o.productId);
        Station s = station(x.stationId);
        Coupon c = coupon(o.couponId);
        return map("orderNo", o.orderNo, "productName", x.title, "payMoney", o.payMoney, "receiver", s.title,
                "payer", userById(o.userId).phone, "couponNo", c == null ? null : c.couponNo,
                "matchStationName", s.title, "payStatus", o.payStatus);
    }

    private Map<String, Object> createCharge(User u, Map<String, String> p) {
        Order o = order(p.get("orderNo"));
        if (o == null || o.userId != u.id) {
            return err(10004, "订单不存在");
        }
        if (o.payStatus == 1) {
            return err(70003, "订单已支付");
        }
        String channel = "1".equals(p.get("payChannel")) ? "alipay" : "2".equals(p.get("payChannel")) ? "wx" : null;
        if (channel == null) {
            return err(10001, "支付方式错误");
        }
        Product x = product(o.productId);
        int now = (int) (System.currentTimeMillis() / 1000);
        int amount = Math.round(o.payMoney * 100);
        Map<String, Object> credential = map("object", "credential");
        // This orderInfo holds only the order number and amount, with no merchant signature, which
        // the Alipay SDK needs before it can pay.
        if (channel.equals("alipay")) {
            credential.put("alipay", map("orderInfo", "out_trade_no=" + o.orderNo + "&total_fee=" + o.payMoney));
        } else {
            // These WeChat fields are made up here. prepayId was not issued by WeChat Pay, and
            // sign is an MD5 of order number plus time rather than of the fields with the merchant
            // key, so the WeChat app cannot pay with them.
            credential.put("wx", map("appId", "wx_station", "partnerId", "station", "prepayId", "wx" + o.orderNo,
                    "packageValue", "Sign=WXPay", "nonceStr", UUID.randomUUID().toString().replace("-", ""),
                    "timeStamp", String.valueOf(now), "sign", md5(o.orderNo + now)));
        }
        // Ping++ creates charges itself, with its own ids, through the payment channel. This one
        // is built locally: its id is "ch_" plus the order number, and paid stays false.
        Map<String, Object> charge = map("id", "ch_" + o.orderNo, "object", "charge", "created", now, "livemode", false,
                "paid", false, "refunded", false, "app", "app_station", "channel", channel, "orderNo", o.orderNo,
                "clientIp", "127.0.0.1", "amount", amount, "amountSettle", amount, "currency", "cny",
                "subject", x.title, "body", x.description, "timeExpire", now + 7200,
                "refunds", map("object", "list", "url", "/v1/charges/ch_" + o.orderNo + "/refunds", "hasMore", false,
                        "data", new ArrayList<>()),
                "amountRefunded", 0, "metadata", map(), "credential", credential, "extra", map());
        o.charge = mGson.toJson(charge);
        return ok("data", charge);
    }

    private Map<String, Object> orderStatus(User u, Map<String, String> p) {
        Order o = order(p.get("orderNo"));
        if (o == null || o.userId != u.id) {
            return err(10004, "订单不存在");
        }
        Map<String, Object> data = orderData(o);
        data.put("charge", o.charge);
        Map<String, Object> reply = o.payStatus == 1 ? ok() : err(70001, "订单未支付");
        reply.put("data", data);
        return reply;
    }

    private Map<String, Object> myCoupons(User u, Map<String, String> p) {
        List<Coupon> found = new ArrayList<>();
        for (Coupon c : mData.coupons) {
            if (c.userId == u.id && c.status == num(p.get("status"))) found.add(c);
        }
        List<Object> data = new ArrayList<>();
        for (Coupon c : page(found, p)) data.add(couponData(c));
        return ok("pageQuery", map("page", pageNo(p), "pageSize", pageSize(p), "sorts", new ArrayList<>()), "data", data);
    }

    private Map<String, Object> couponDetail(User u, Map<String, String> p) {
        Coupon c = coupon(num(p.get("couponId")));
        if (c == null || c.userId != u.id) {
            return err(10004, "优惠券不存在");
        }
        if (c.status == 1) {
            return err(80001, "优惠券已使用");
        }
        return ok("data", couponData(c));
    }

    private Map<String, Object> couponData(Coupon c) {
        Product x = product(c.productId);
        return map("id", c.id, "productId", c.productId, "stationName", station(x.stationId).title, "useTime", c.useTime,
                "buyTime", c.buyTime, "couponNo", c.couponNo, "name", x.title, "orderNo", c.orderNo,
                "realPrice", x.realPrice, "stationId", x.stationId, "status", c.status, "valuePrice", x.valuePrice);
    }

    // ---- pages and pictures

    private String page(String path, Map<String, String> p) {
        StringBuilder b = new StringBuilder();
        if (path.equals("/api/wz.html")) {
            b.append("<h2>加油规则</h2><p>1. 优惠券购买后在对应加油站使用，出示二维码即可抵扣。</p>")
                    .append("<p>2. 每次加油限用一张优惠券，不找零，不兑换现金。</p>")
                    .append("<p>3. 已使用或过期的优惠券不能退款。</p>");
        } else if (path.equals("/api/media/detailPage.html")) {
            for (Advert a : mData.adverts) {
                if (a.id == num(p.get("id"))) {
                    b.append("<h2>").append(a.title).append("</h2><img src=\"").append(a.pic).append("\"/><p>")
                            .append(a.content).append("</p>");
                }
            }
        } else if (path.equals("/api/station/stationPage.html")) {
            Station s = station(num(p.get("stationId")));
            if (s != null) {
                b.append("<h2>").append(s.title).append("</h2><p>").append(s.address).append("</p><table>");
                for (Oil o : s.oils) {
                    b.append("<tr><td>").append(o.oilName).append("</td><td>¥").append(o.myPrice).append("</td></tr>");
                }
                b.append("</table>");
            }
        }
        if (b.length() == 0) b.append("<p>页面不存在</p>");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>加油站</title></head><body>" + b + "</body></html>";
    }

    private void picture(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/pic/")) {
            File f = new File(new File(mDir, "pic"), path.substring(5));
            if (f.isFile()) {
                send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
                return;
            }
        }
        for (Attach a : mData.attachs) {
            if (path.equals("/api/attach/file/" + a.id)) {
                send(ex, 200, a.type, a.data);
                return;
            }
        }
        send(ex, 404, "text/plain", new byte[0]);
    }

    // ---- request plumbing

    /** The user of the login token (parameter "token", sent by BaseHttpClient(true)), or null. */
    private User user(Map<String, String> p) {
        Long id = mTokens.get(p.get("token"));
        return id == null ? null : userById(id);
    }

    /**
     * BaseHttpClient's sign: md5 (lower hex) of every other parameter as "name=value&" (plain
     * UTF-8 text), ordered by name.
     */
    private static boolean signed(Map<String, String> p) {
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign")) source.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return md5(source.toString()).equals(p.get("sign"));
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Reads the text fields of a multipart body into p and returns its file, if any. */
    private static Attach multipart(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Attach file = null;
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            int n = headers.indexOf("name=\"");
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            int f = headers.indexOf("filename=\"");
            if (f < 0) {
                p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else if (name.equals("file")) {
                file = new Attach();
                file.data = content.getBytes(StandardCharsets.ISO_8859_1);
                String type = URLConnection.guessContentTypeFromName(headers.substring(f + 10, headers.indexOf('"', f + 10)));
                file.type = type == null ? "application/octet-stream" : type;
            }
        }
        return file;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // ---- small helpers

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("statusCode", 10000, "message", "成功");
        m.putAll(map(kv));
        return m;
    }

    private static Map<String, Object> err(int code, String message) {
        return map("statusCode", code, "message", message);
    }

    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int size = pageSize(p), from = (pageNo(p) - 1) * size;
        return from < 0 || size <= 0 || from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    /** The page asked for (from 1), 1 when not given. */
    private static int pageNo(Map<String, String> p) {
        return (int) num(p.get("page"), 1);
    }

    private static int pageSize(Map<String, String> p) {
        return (int) num(p.get("pageSize"), 20);
    }

    private static long num(String s) {
        return num(s, -1);
    }

    private static long num(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** "1,2," -> 1, 2 */
    private static Set<Long> ids(String s) {
        Set<Long> ids = new LinkedHashSet<>();
        for (String id : s == null ? new String[0] : s.split(",")) {
            if (num(id) >= 0) ids.add(num(id));
        }
        return ids;
    }

    private Station station(long id) {
        for (Station s : mData.stations) if (s.id == id) return s;
        return null;
    }

    private Product product(long id) {
        for (Product x : mData.products) if (x.id == id) return x;
        return null;
    }

    private Coupon coupon(long id) {
        for (Coupon c : mData.coupons) if (c.id == id) return c;
        return null;
    }

    private Order order(String orderNo) {
        for (Order o : mData.orders) if (o.orderNo.equals(orderNo)) return o;
        return null;
    }

    private User userById(long id) {
        for (User u : mData.users) if (u.id == id) return u;
        return null;
    }

    private User userByPhone(String phone) {
        for (User u : mData.users) if (u.phone.equals(phone)) return u;
        return null;
    }
}
