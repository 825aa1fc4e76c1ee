/*
 * Groups unrelated helpers that do not depend on one another. Token and location are stored as
 * strings in SharedPreferencesUtil's default file. Strings are encrypted and decrypted through
 * RSAUtils and Base64Utils using key strings held in the source. Other helpers format floats and
 * distances, pick a random background color, draw QR bitmaps from ZXing bit matrices, keep a
 * one-shot first-launch flag and build account names and a password digest.
 */
package com.dranerex.station.tools;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.dranerex.station.R;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Tools {
    private static final String SHAREPRE_TOKEN = "token";
    /**
     * The key strings are spelled as written here, and renaming any of them would leave values
     * saved under the current names unread.
     */
    private static final String SHAREPRE_LATITUDE = "lantitude";
    private static final String SHAREPRE_LONGITUDE = "longtitude";
    private static final String SHAREPRE_FIRST_LOAD = "first_load";

    public static String md5ToLowerCase(String source) {
        // Only lower-cases source and computes no digest; a null source throws
        // NullPointerException.
        return source.toLowerCase();
    }

    public static void updateToken(String token) {
        LogTools.LOG_D("updateToken");
        SharedPreferencesUtil.putStringValue(SHAREPRE_TOKEN, token);
    }

    public static String getToken() {
        // Gives an empty string rather than null when no token has been saved.
        String token = SharedPreferencesUtil.getStringValue(SHAREPRE_TOKEN, "");
        LogTools.LOG_D("getToken");
        return token;
    }

    public static void updateLocation(double latitude, double longitude) {
        LogTools.LOG_D("updateToken lantitude = " + latitude +"  longtitude = " + longitude);
        // Each double is stored in its string form, so 39.9 becomes "39.9", and each coordinate is
        // committed by its own call.
        SharedPreferencesUtil.putStringValue(SHAREPRE_LATITUDE, latitude + "");
        SharedPreferencesUtil.putStringValue(SHAREPRE_LONGITUDE, longitude + "");
    }

    public static String getLatitude() {
        // Returns "" until updateLocation has run at least once.
        return SharedPreferencesUtil.getStringValue(SHAREPRE_LATITUDE, "");
    }

    public static String getLongitude() {
        return SharedPreferencesUtil.getStringValue(SHAREPRE_LONGITUDE, "");
    }

    public static String getPublic(String stringResource) {
        try {

            String modulus = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDI2bvVLVYrb4B0raZgFP60VXYcvRmk9q56QiTmEm9HXlSPq1zyhyPQHGti5FokYJMzNcKm0bwL1q6ioJuD4EFI56Da+70XdRz1CjQPQE3yXrXXVvOsmq9LsdxTFWsVBTehdCmrapKZVVx6PKl7myh0cfXQmyveT/eqyZK1gYjvQIDAQAB";
            PublicKey public_key = RSAUtils.loadPublicKey(modulus);
            // Turns the input into bytes with the platform default charset and passes them, with
            // the key loaded from the embedded string, to RSAUtils.encryptData. The result is
            // returned as Base64 text, and any exception gives null.
            byte[] encrypted = RSAUtils.encryptData(stringResource.getBytes(), public_key);
            return Base64Utils.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getPrivate(String stringResource) {

        try {
            String modulus = "YOUR_RSA_PRIVATE_KEY";

            PrivateKey private_key = RSAUtils.loadPrivateKey(modulus);
            // Mirrors getPublic: it Base64-decodes the input, passes it to RSAUtils.decryptData
            // with the key loaded from the string above and builds a String in the default
            // charset. Any exception gives null.
            byte[] decrypted = RSAUtils.decryptData(Base64Utils.decode(stringResource), private_key);
            return new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Drops a zero fractional part, so 3.0f gives "3" while 2.5f stays "2.5". NaN and Infinity
     * contain no dot and come back unchanged.
     */
    public static String getInteger(float num) {
        String fstr = num + "";
        int index = fstr.indexOf(".");
        if (index != -1) {
            String decimals = fstr.substring(index + 1, fstr.length());
            // the fraction with any exponent after it, e.g. 1.0E7 gives 0.0E7
            double fraction = Double.parseDouble("0." + decimals);
            if (fraction == 0) {
                // Math.round(float) returns an int, so the resulting text carries no decimal
                // point.
                return Math.round(num) + "";
            } else {
                return fstr;
            }

        } else {
            return fstr;
        }
    }

    public static int getDefaultColor() {
        int[] color = new int[]{
                R.color.df_e3f0ff,
                R.color.df_e3fdff,
                R.color.df_e6e3ff,
                R.color.df_e6ffe3,
                R.color.df_f4e3ff,
                R.color.df_f9ffe3,
                R.color.df_ffe3e4,
                R.color.df_ffe3f6,
                R.color.df_ffede3,
                R.color.df_ffeee3,
                R.color.df_fff3e3,
                R.color.df_fff9e3
        };
        Random rand = new Random();
        // nextInt() can be negative, so the remainder falls in -11..11, and negating it gives
        // 0..11. Example: -25 % 12 is -1, giving index 1. Integer.MIN_VALUE % 12 is -8, so the
        // negation cannot overflow.
        int index = rand.nextInt() % color.length;
        if (index < 0) {
            index = -index;
        }
        // Returns the color resource id from the array, not a resolved ARGB value.
        return color[index];
    }

    public static Bitmap makeQR(String qrString) {
        int widthPix = 400;
        int heightPix = 400;
        try {

            MultiFormatWriter mfw = new MultiFormatWriter();
            Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // The UTF-8 hint lets non-ASCII text be encoded. encode throws WriterException on
            // failure, and the catch turns that into a null return.
            BitMatrix bitMatrix = mfw.encode(qrString, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // Row-major buffer: pixel (x, y) sits at y * 400 + x, which is the layout setPixels
            // reads with a stride of widthPix.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {// 查看像素是否打点
                        // Set modules become opaque black and all other pixels opaque white.
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bm = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bm.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bm;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static boolean isFirstLoad() {
        // Reading with default true makes a fresh install report a first load. The method then
        // stores false, so later calls return false once that write has succeeded.
        boolean ret = SharedPreferencesUtil.getBooleanValue(SHAREPRE_FIRST_LOAD,true);
        if(ret) {
            SharedPreferencesUtil.putBooleanValue(SHAREPRE_FIRST_LOAD,false);
        }
        return ret;
    }

    public static String getDistance (int distance) {
        if (distance < 1000) {
            // Values below 1000 are printed as they are, negatives included: 850 gives "850米".
            return distance+"米";
        } else {
            double calcu = distance/1000.0;
            // Rounds to one decimal place, so 1500 gives "1.5千米" and 1049 gives "1.0千米".
            // String.format uses the default locale, so the decimal separator can be a comma.
            return String.format("%.1f", calcu) + "千米";
        }
    }

    public static String buildMobAccountAdmin(String phone) {
        // Prefixes "a", so phone "555" gives "a555"; buildMobAccount uses "u" instead.
        return "a"+phone;
    }

    public static String buildMobAccount(String phone) {
        return "u"+phone;
    }

    public static String buildMobPwd() {
        // Returns the same value on every call: the lower-cased result of ChecksumUtils.getMD5
        // applied to a fixed string.
        return ChecksumUtils.getMD5("123456").toLowerCase();
    }
}
