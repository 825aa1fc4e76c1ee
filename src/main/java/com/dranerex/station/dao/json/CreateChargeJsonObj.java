/*
 * Holds a payment charge response parsed with Gson, including a nested credential with an alipay
 * or wx section. toObj parses the whole response, and getJson then writes only the data part back
 * to JSON, dropping statusCode, message and clientInfo.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;

import java.util.List;

public class CreateChargeJsonObj {

    public int statusCode;
    public String message;
    public DataBean data;
    public ClientInfoBean clientInfo;

    public static CreateChargeJsonObj toObj(String objString) {
        Gson gson = new Gson();
        return gson.fromJson(objString, CreateChargeJsonObj.class);
    }

    /**
     * Only temp.data is written. With Gson's defaults, null fields are left out, so a charge
     * without a credential yields JSON with no credential key. A null data yields the text null.
     */
    public static String getJson(CreateChargeJsonObj temp){
        Gson gson = new Gson();
        return gson.toJson(temp.data);
    }

    /**
     * Each client field is Object, so Gson keeps JSON strings as String and numbers as Double.
     */
    public static class ClientInfoBean {
        public Object clientImei;
        public Object clientImsi;
        public Object clientSsid;
        public Object clientMac;
        public Object clientIp;
        public Object clientVer;
        public Object clientOs;
        public Object phoneModel;
    }

    public static class DataBean {
        public String id;
        public String object;
        /**
         * created, amount and timeExpire are int, so a JSON number with a fraction or beyond the
         * int range makes Gson throw JsonSyntaxException.
         */
        public int created;
        public boolean livemode;
        public boolean paid;
        public boolean refunded;
        public String app;
        public String channel;
        public String orderNo;
        public String clientIp;
        public int amount;
        public int amountSettle;
        public String currency;
        public String subject;
        public String body;
        public int timeExpire;
        public String timePaid;
        public String timeSettle;
        public String transactionNo;
        public RefundsBean refunds;
        public int amountRefunded;
        public Object failureCode;
        public Object failureMsg;
        public MetadataBean metadata;
        public CredentialBean credential;
        public ExtraBean extra;
        public Object description;

        public static class RefundsBean {
            public String object;
            public String url;
            public boolean hasMore;
            public List<?> data;
        }

        /**
         * Has no fields, so Gson skips every key inside metadata; ExtraBean does the same for
         * extra.
         */
        public static class MetadataBean {
        }

        /**
         * Gson fills alipay and wx only from keys with those exact names, and an absent one stays
         * null.
         */
        public static class CredentialBean {
            public String object;
            public AlipayBean alipay;
            public WXBean wx;

            public static class AlipayBean {
                public String orderInfo;

            }

            public static class WXBean {
                public String appId;
                public String partnerId;
                public String prepayId;
                public String packageValue;
                public String nonceStr;
                public String timeStamp;
                public String sign;
            }
        }

        public static class ExtraBean {
        }
    }
}
