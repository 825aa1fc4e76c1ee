/*
 * Data of the replacement of the app's own backend (see StationBackend): read from seed.json,
 * then kept and changed in memory only.
 */
package com.dranerex.station.backend;

import java.util.ArrayList;
import java.util.List;

public class Model {
    public List<Station> stations = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Activity> activities = new ArrayList<>();
    public List<Advert> adverts = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Attach> attachs = new ArrayList<>();

    public static class Station {
        public long id;
        public String title, address, stationPhone;
        public double longitude, latitude;
        public int score, isApprove, isCooperate, hasOnlinePay;
        public List<Oil> oils = new ArrayList<>();
    }

    public static class Oil {
        public long id, createTime, updateTime;
        public int type;
        public String oilName;
        public float marketPrice, myPrice;
    }

    /** A coupon on sale at a station. */
    public static class Product {
        public long id, stationId, updateTime, expireTime;
        public String title, logo, description;
        public float realPrice, valuePrice;
        public int leftover;
    }

    /** A gift activity of a station, with its photos. */
    public static class Activity {
        public long id, stationId, createTime, startTime, endTime;
        public int type, status;
        public String title, desc, logo;
        public List<Photo> photos = new ArrayList<>();
    }

    public static class Photo {
        public long id;
        public String photoUrl;
    }

    public static class Advert {
        public long id;
        public String city, title, content, pic;
    }

    public static class User {
        public long id;
        public String phone, password, nickname, avatar;
        public int gender;
    }

    public static class Comment {
        public long id, stationId, userId, createTime;
        public String content;
        public int totalScore, hideUp;
    }

    /** A coupon bought by a user: status 0 unused, 1 used. */
    public static class Coupon {
        public long id, productId, userId, buyTime, useTime;
        public String couponNo, orderNo;
        public int status;
    }

    /** payStatus 0 unpaid, 1 paid; a paid order has its coupon. */
    public static class Order {
        public String orderNo, charge;
        public long productId, userId, couponId;
        public float payMoney;
        public int payStatus;
    }

    /** An uploaded file. */
    public static class Attach {
        public long id;
        public String url, type;
        public byte[] data;
    }
}
