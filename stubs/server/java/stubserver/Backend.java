// Stands for the parking back end's state and answers (users, cars, parks, records, payments, wallets), seeded from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Backend {
    interface Route {
        Object handle(Req r) throws Exception;
    }

    static final class Reply {
        final int code;
        final Object body;

        Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    static final class Req {
        final String path;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        final String type;
        String user, login;
        boolean logout;
        private JsonElement parsed;

        Req(String path, String rawQuery, byte[] body, String type) throws UnsupportedEncodingException {
            this.path = path;
            this.body = body;
            this.type = type;
            for (String kv : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                int i = kv.indexOf('=');
                query.put(i < 0 ? kv : kv.substring(0, i), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1).replace("+", "%2B"), "UTF-8"));
            }
        }

        String q(String k) {
            return query.get(k);
        }

        JsonElement elem() {
            if (parsed == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                parsed = s.isEmpty() ? JsonNull.INSTANCE : GSON.fromJson(s, JsonElement.class);
            }
            return parsed;
        }

        JsonObject json() {
            return elem().isJsonObject() ? elem().getAsJsonObject() : new JsonObject();
        }

        JsonArray array() {
            return elem().isJsonArray() ? elem().getAsJsonArray() : new JsonArray();
        }

        /** Multipart parts as {name, bytes}. */
        List<Object[]> parts() {
            List<Object[]> out = new ArrayList<>();
            int at = type == null ? -1 : type.indexOf("boundary=");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String seg : at < 0 ? new String[0] : all.split(Pattern.quote("--" + type.substring(at + 9).replace("\"", "")))) {
                int h = seg.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : seg.substring(0, h));
                if (m.find()) {
                    String data = seg.substring(h + 4);
                    data = data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data;
                    Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(seg.substring(0, h));
                    out.add(new Object[]{m.group(1), data.getBytes(StandardCharsets.ISO_8859_1), file.find() ? file.group(1) : null});
                }
            }
            return out;
        }
    }

    static final Gson GSON = new Gson();
    private static final long DAY = 86400000L;

    final Map<String, Route> routes = new HashMap<>();
    final Set<String> open = new HashSet<>(Arrays.asList("/app/login", "/login_login", "/login_toLogin",
            "/app/getPhoneNumForApp", "/app/checkVerificationCodeForApp", "/app/appUserInfo/query", "/app/appUserInfo/create",
            "/app/appUserInfo/update", "/mongoService/saveImageByFlow", "/mongoService/getImageFlow",
            "/sns/oauth2/access_token", "/sns/userinfo", "/sns/auth", "/sns/oauth2/refresh_token"));

    private final JsonObject db;
    private final Map<String, List<byte[]>> images = new HashMap<>();
    /** The uploaded file name of each image in images, at the same index; null for a seeded one. */
    private final Map<String, List<String>> imageNames = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>();
    private final Map<String, String[]> tokens = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Random random = new Random();
    private long seq = 2000;

    Backend(String base) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/stubserver/seed.json")) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            db = GSON.fromJson(new String(buf.toByteArray(), StandardCharsets.UTF_8).replace("{base}", base), JsonObject.class);
        }
        absoluteTimes(db, System.currentTimeMillis());
        for (JsonObject u : all("users")) {
            put(u, "password", md5(s(u, "password")));
        }
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("images").entrySet()) {
            for (JsonElement c : e.getValue().getAsJsonArray()) {
                images.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(png(Color.decode(c.getAsString())));
                imageNames.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(null);
            }
        }
        for (JsonObject r : filter("records", r -> b(r, "settled"))) {
            put(r, "realCharge", fee(r));
        }
        users();
        parks();
        records();
        wallets();
        others();
    }

    String smsCode(String phone) {
        return sms.containsKey(phone) ? sms.get(phone)[0] : null;
    }

    // ---------------------------------------------------------------- users, codes, sessions, images, WeChat

    private void users() {
        routes.put("/app/getPhoneNumForApp", r -> {
            String phone = r.q("phoneNum"), state = String.valueOf(r.q("state"));
            boolean known = find("users", "phonenumber", phone) != null;
            if (!isPhone(phone) || "1".equals(state) && !known || "2".equals(state) && known) {
                return api(-1, !isPhone(phone) ? "手机号不正确" : known ? "该手机号已被注册" : "该手机号未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            sms.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
            System.out.println("[sms] " + phone + " code " + code + " (state " + state + ")");
            return api(0, "验证码已发送");
        });
        routes.put("/app/checkVerificationCodeForApp", r -> put(new JsonObject(), "state", checkCode(r.q("phoneNum"), r.q("code"))));
        routes.put("/app/login", r -> {
            JsonObject b = r.json(), u;
            if ("1".equals(r.q("loginway"))) {
                String state = checkCode(s(b, "phonenumber"), r.q("code"));
                u = find("users", "phonenumber", s(b, "phonenumber"));
                if (!"0".equals(state) || u == null) {
                    return "0".equals(state) ? result(5, "该手机号未注册") : result(4, state);
                }
            } else {
                u = userByName(s(b, "username"));
                if (u == null || !String.valueOf(s(u, "password")).equalsIgnoreCase(String.valueOf(s(b, "password")))) {
                    return result(2, "用户名或密码错误");
                }
            }
            if (l(u, "loginstate") == 1 && s(u, "deviceid") != null && !s(u, "deviceid").equals(s(b, "deviceid"))) {
                return result(3, "该用户已在其他设备上登录");
            }
            put(u, "deviceid", s(b, "deviceid"), "loginstate", 1);
            r.login = s(u, "userid");
            StringBuilder line = new StringBuilder();
            for (String k : "openid,nickname,phonenumber,sex,city,accesstoken,expiresin,refreshtoken,headphotopath,userid,username,password,promocode,loginstate,deviceid".split(",")) {
                line.append(line.length() == 0 ? "" : ",").append(s(u, k) != null ? s(u, k) : "sex,expiresin,loginstate".contains(k) ? "0" : "null");
            }
            return result(1, line.toString());
        });
        routes.put("/login_login", r -> {
            String[] k = String.valueOf(r.q("KEYDATA")).split(",");
            JsonObject u = userByName(k[0]);
            if (u == null || k.length < 2 || !k[1].equalsIgnoreCase(s(u, "password"))) {
                return new Reply(401, put(new JsonObject(), "result", strings("fail")));
            }
            r.login = s(u, "userid");
            return put(new JsonObject(), "result", strings("success"), "userid", strings(r.login));
        });
        routes.put("/login_toLogin", r -> "");
        routes.put("/app/appUserInfo/query", r -> {
            JsonObject f = r.json();
            boolean any = s(f, "openid") != null || s(f, "phonenumber") != null || s(f, "username") != null;
            JsonArray out = new JsonArray();
            for (JsonObject u : filter("users", u -> any && same(f, u, "openid") && same(f, u, "phonenumber") && same(f, u, "username"))) {
                out.add(without(u, "functions", "freeTimes", "wallet"));
            }
            return out;
        });
        routes.put("/app/appUserInfo/create", r -> {
            JsonObject b = r.json(), u = new JsonObject();
            String taken = taken(b, null);
            if (s(b, "username") == null || s(b, "username").trim().isEmpty() || taken != null) {
                return result(2, taken != null ? taken : "用户名不能为空");
            }
            copyUser(b, u);
            put(u, "userid", String.valueOf(++seq), "functions", s(db, "defaultFunctions"), "freeTimes", 0, "wallet", 0);
            db.getAsJsonArray("users").add(u);
            r.login = l(u, "loginstate") == 1 ? s(u, "userid") : null;
            return result(1, s(u, "userid"));
        });
        routes.put("/app/appUserInfo/update", r -> {
            JsonObject b = r.json();
            JsonObject u = s(b, "userid") != null ? find("users", "userid", s(b, "userid")) : find("users", "phonenumber", s(b, "phonenumber"));
            String taken = u == null ? "用户不存在" : taken(b, u), oldPhone = s(u, "phonenumber");
            if (taken != null) {
                return result(2, taken);
            }
            copyUser(b, u);
            if (oldPhone != null && !oldPhone.equals(s(u, "phonenumber"))) {
                movePhone(db, oldPhone, s(u, "phonenumber"));
            }
            r.login = l(u, "loginstate") == 1 ? s(u, "userid") : null;
            r.logout = r.login == null;
            return result(1, "更新成功");
        });
        routes.put("/mongoService/saveImageByFlow", r -> {
            List<Object[]> parts = r.parts();
            if (parts.isEmpty() || r.q("fileName") == null) {
                return result(2, "未收到图片");
            }
            for (Object[] p : parts) {
                images.computeIfAbsent(r.q("fileName"), k -> new ArrayList<>()).add((byte[]) p[1]);
                imageNames.computeIfAbsent(r.q("fileName"), k -> new ArrayList<>()).add((String) p[2]);
                JsonObject u = find("users", "phonenumber", r.q("phone"));
                if ("headPhoto".equals(p[0]) && u != null) {
                    put(u, "headphotopath", r.q("fileName"));
                }
            }
            return result(1, "上传成功");
        });
        routes.put("/mongoService/getImageFlow", r -> {
            List<byte[]> l = images.get(r.q("fileName"));
            int i = (int) num(r.q("index"));
            return l == null || i < 0 || i >= l.size() ? new Reply(404, "no image") : l.get(i);
        });
        routes.put("/sns/oauth2/access_token", r -> {
            // A seeded code is looked up here without being used up and with no expiry, so the
            // same code can be exchanged any number of times; the WeChat OAuth code can be used
            // only once and runs out after about five minutes.
            JsonObject p = find("wechat", "code", r.q("code"));
            return p == null ? wxError(40029, "invalid code") : token(s(p, "openid"));
        });
        routes.put("/sns/oauth2/refresh_token", r -> {
            String[] t = tokens.remove("refresh:" + r.q("refresh_token"));
            return t == null ? wxError(40030, "invalid refresh_token") : token(t[0]);
        });
        routes.put("/sns/auth", r -> validToken(r) ? wxError(0, "ok") : wxError(40003, "invalid openid"));
        // The request's lang argument is ignored and country is always filled with the same
        // Chinese name, whereas WeChat's userinfo gives the country in the language that lang asks
        // for.
        routes.put("/sns/userinfo", r -> validToken(r) ? put(without(find("wechat", "openid", r.q("openid")), "code"), "country", "中国")
                : wxError(40001, "invalid credential, access_token is invalid or not latest"));
    }

    private String checkCode(String phone, String code) {
        String[] c = sms.get(phone);
        if (!isPhone(phone) || code == null || !code.matches("\\d{6}")) {
            return "4";
        }
        return c == null || System.currentTimeMillis() - Long.parseLong(c[1]) > 5 * 60 * 1000L ? "1" : c[0].equals(code) ? "0" : "2";
    }

    private JsonObject userByName(String name) {
        JsonObject u = find("users", "username", name);
        return u != null ? u : find("users", "phonenumber", name);
    }

    private String taken(JsonObject b, JsonObject self) {
        String[][] keys = {{"username", "用户名已存在"}, {"phonenumber", "该手机号已被注册"}, {"openid", "该微信已绑定其他用户"}};
        for (String[] k : keys) {
            JsonObject other = find("users", k[0], s(b, k[0]));
            if (other != null && other != self) {
                return k[1];
            }
        }
        return null;
    }

    private static void copyUser(JsonObject from, JsonObject to) {
        for (String k : "headphotopath,nickname,accesstoken,refreshtoken,phonenumber,openid,city,promocode,username,password,deviceid".split(",")) {
            if (s(from, k) != null) {
                put(to, k, s(from, k));
            }
        }
        put(to, "expiresin", l(from, "expiresin"), "sex", l(from, "sex"), "loginstate", l(from, "loginstate"));
    }

    private static void movePhone(JsonElement e, String from, String to) {
        for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray() : new JsonArray()) {
            movePhone(x, from, to);
        }
        for (Map.Entry<String, JsonElement> x : e.isJsonObject() ? e.getAsJsonObject().entrySet() : Collections.<Map.Entry<String, JsonElement>>emptySet()) {
            if (Arrays.asList("weChatId", "phone", "walletId").contains(x.getKey()) && from.equals(s(e.getAsJsonObject(), x.getKey()))) {
                x.setValue(new JsonPrimitive(to));
            }
            movePhone(x.getValue(), from, to);
        }
    }

    private JsonObject token(String openid) {
        String access = hex(), refresh = hex();
        tokens.put("access:" + access, new String[]{openid, String.valueOf(System.currentTimeMillis())});
        tokens.put("refresh:" + refresh, new String[]{openid});
        return put(new JsonObject(), "access_token", access, "expires_in", 7200, "refresh_token", refresh, "openid", openid, "scope", "snsapi_userinfo");
    }

    private boolean validToken(Req r) {
        String[] t = tokens.get("access:" + r.q("access_token"));
        return t != null && t[0].equals(r.q("openid")) && System.currentTimeMillis() - Long.parseLong(t[1]) < 7200 * 1000L;
    }

    private static JsonObject wxError(int code, String msg) {
        return put(new JsonObject(), "errcode", code, "errmsg", msg);
    }

    // ---------------------------------------------------------------- cars, checks, parks, berths, bookings

    private void parks() {
        routes.put("/app/webChatAppVehicle/query", r -> cars(s(r.json(), "weChatId")));
        routes.put("/app/webChatAppVehicle/queryWalletPlate", r -> cars(s(r.json(), "weChatId")));
        routes.put("/app/webChatAppVehicle/create", r -> {
            JsonObject b = r.json();
            String hphm = s(b, "hphm");
            if (hphm == null || hphm.trim().isEmpty() || find("cars", "hphm", hphm) != null || cars(s(b, "weChatId")).size() >= 4) {
                return api(-1, hphm == null || hphm.trim().isEmpty() ? "请输入车牌号" : find("cars", "hphm", hphm) != null ? "该车牌已被绑定" : "最多只能添加四个车牌");
            }
            db.getAsJsonArray("cars").add(put(new JsonObject(), "hphm", hphm, "hpys", s(b, "hpys"), "weChatId", s(b, "weChatId"),
                    "checkState", "0", "time", System.currentTimeMillis()));
            return api(0, "添加成功");
        });
        routes.put("/app/webChatAppVehicle/delete", r -> {
            JsonObject c = car(s(r.json(), "hphm"), s(r.json(), "weChatId"));
            if (c == null || !db.getAsJsonArray("cars").remove(c)) {
                return api(-1, "车牌不存在");
            }
            // The car's reviews and their images go with it, so a car added again starts unreviewed.
            for (JsonObject k : filter("checks", o -> s(c, "hphm").equals(s(o, "plateNumber")) && s(c, "weChatId").equals(s(o, "phone")))) {
                db.getAsJsonArray("checks").remove(k);
                images.remove(s(k, "checkId"));
                imageNames.remove(s(k, "checkId"));
            }
            return api(0, "删除成功");
        });
        routes.put("/app/vehicleCheckQuery", r -> {
            JsonObject f = r.json();
            JsonArray out = new JsonArray();
            for (JsonObject c : sorted(filter("checks", c -> same(f, c, "phone") && same(f, c, "plateNumber")), "time")) {
                out.add(put(c.deepCopy(), "hphmSize", images.containsKey(s(c, "checkId")) ? images.get(s(c, "checkId")).size() : 0));
            }
            return out;
        });
        routes.put("/app/vehicleCheck", r -> {
            JsonObject b = r.json(), c = car(s(b, "plateNumber"), s(b, "phone")), k = find("checks", "checkId", s(b, "checkId"));
            if (c == null || !images.containsKey(s(b, "checkId"))) {
                return result(2, c == null ? "车牌不存在" : "请先上传审核图片");
            }
            if (k == null) {
                db.getAsJsonArray("checks").add(k = put(new JsonObject(), "checkId", s(b, "checkId"), "phone", s(b, "phone"), "plateNumber", s(b, "plateNumber")));
            }
            // The review keeps the images that the request still names: an uploaded one by its file name at the end of a
            // path, a stored one by its getImageFlow index.
            String id = s(b, "checkId");
            List<byte[]> kept = new ArrayList<>();
            List<String> keptNames = new ArrayList<>();
            for (int i = 0; i < images.get(id).size(); i++) {
                String name = imageNames.get(id).get(i);
                for (JsonElement e : b.getAsJsonArray("imagesList")) {
                    if (e.getAsString().endsWith("fileName=" + id + "&index=" + i) || name != null && e.getAsString().endsWith("/" + name)) {
                        kept.add(images.get(id).get(i));
                        keptNames.add(name);
                        break;
                    }
                }
            }
            images.put(id, kept);
            imageNames.put(id, keptNames);
            put(k, "time", System.currentTimeMillis(), "state", 1, "comment", "");
            put(c, "checkState", "1");
            return result(1, "提交成功");
        });
        routes.put("/app/vehicleCheckCancel", r -> {
            if (find("checks", "checkId", s(r.json(), "checkId")) == null) {
                images.remove(s(r.json(), "checkId"));
                imageNames.remove(s(r.json(), "checkId"));
            }
            return result(1, "已取消");
        });
        routes.put("/app/park/queryParkInfoListForWeixin", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : filter("parks", p -> l(p, "level") <= l(r.json(), "scale"))) {
                out.add(put(without(p, "level", "discountRate"), "lotNumber", lotNumber(p), "lotIdleNumber", idle(p),
                        "payStrategyDetail", strategy(s(p, "id")).getAsJsonArray("show").get(0).getAsString()));
            }
            return out;
        });
        routes.put("/app/park/queryParkLotInfoListForWeixin", r -> {
            JsonObject f = r.json();
            JsonArray out = new JsonArray();
            for (JsonObject b : filter("berths", b -> dbl(b, "latitude") >= dbl(f, "minLatitude") && dbl(b, "latitude") <= dbl(f, "maxLatitude")
                    && dbl(b, "longitude") >= dbl(f, "minLongitude") && dbl(b, "longitude") <= dbl(f, "maxLongitude"))) {
                // The icon is lot_direction_<0 free, 1 occupied>_<direction>: the seed gives the direction.
                String icon = s(b, "fileIconName");
                out.add(put(b.deepCopy(), "lotIdleNumber", occupied(b) ? 0 : 1, "lotNumber", 1,
                        "fileIconName", "lot_direction_" + (occupied(b) ? 1 : 0) + icon.substring(icon.lastIndexOf('_'))));
            }
            return out;
        });
        routes.put("/app/park/queryLotForWeixin", r -> {
            JsonObject p = find("parks", "id", s(r.json(), "parkId"));
            JsonArray ids = new JsonArray();
            for (JsonObject b : filter("berths", b -> p != null && s(p, "id").equals(s(b, "parkId")) && !occupied(b))) {
                ids.add(put(new JsonObject(), "berthId", s(b, "id")));
            }
            return put(new JsonObject(), "berthIdList", ids, "lotIdleNumber", p == null ? 0 : idle(p), "lotNumber", p == null ? 0 : lotNumber(p));
        });
        routes.put("/app/book/bookingCar", r -> {
            JsonObject b = r.json(), p = find("parks", "parkCode", s(b, "parkNumber"));
            long start = time(s(b, "startStr")), end = time(s(b, "endStr"));
            String plate = s(b, "plate");
            if (p == null || l(p, "parkMode") != 2) {
                return api(-1, "该停车场不支持预约");
            }
            if (start < 0 || end <= start || end <= System.currentTimeMillis()) {
                return api(-1, "请选择正确时间段！");
            }
            if (plate == null || !filter("bookings", k -> plate.equals(s(k, "plate")) && flag(k) == 1).isEmpty() || idle(p) <= 0) {
                return api(-1, idle(p) <= 0 ? "车位已满" : "该车牌已有预约");
            }
            db.getAsJsonArray("bookings").add(put(new JsonObject(), "bookOrderId", "BK" + (++seq), "parkNumber", s(p, "parkCode"), "plate", plate,
                    "letInStartTime", start, "letInEndTime", end, "bookOrderTime", System.currentTimeMillis(), "charge", fee(s(p, "id"), start, end), "appFlag", 1));
            return api(0, "预约成功！");
        });
        routes.put("/app/book/bookCarInfo", r -> {
            JsonObject k = find("bookings", "bookOrderId", s(r.json(), "bookOrderId"));
            if (k == null || flag(k) != 1 || l(r.json(), "flag") != 0) {
                return api(-1, "该预约无法取消");
            }
            put(k, "appFlag", 2, "cancelState", 1);
            return api(0, "取消成功");
        });
        routes.put("/app/book/getBookCarInfo", r -> {
            JsonObject f = r.json();
            long tab = l(f, "flag");
            JsonArray out = new JsonArray();
            for (JsonObject k : page(sorted(filter("bookings", k -> same(f, k, "plate") && (tab < 2 ? flag(k) == tab + 1 : flag(k) >= 3)), "bookOrderTime"), f)) {
                out.add(put(k.deepCopy(), "appFlag", flag(k), "appFlagStr", new String[]{"", "已预约", "已取消", "已进场", "已完成"}[flag(k)],
                        "parkName", s(find("parks", "parkCode", s(k, "parkNumber")), "parkName"), "start", l(k, "letInStartTime"), "end", l(k, "letInEndTime"),
                        "bookOrderTimeStr", fmt(l(k, "bookOrderTime")), "letInStartTimeStr", fmt(l(k, "letInStartTime")), "letInEndTimeStr", fmt(l(k, "letInEndTime")),
                        "startStr", fmt(l(k, "letInStartTime")), "endStr", fmt(l(k, "letInEndTime")), "chargeStr", yuan(l(k, "charge"))));
            }
            return out;
        });
    }

    private JsonArray cars(String phone) {
        JsonArray out = new JsonArray();
        for (JsonObject c : filter("cars", c -> phone != null && phone.equals(s(c, "weChatId")))) {
            out.add(put(c.deepCopy(), "checkStateStr", checkStateStr(s(c, "checkState")), "moneyStr", yuan(carWallet(s(c, "hphm")))));
        }
        return out;
    }

    private static String checkStateStr(String state) {
        return "1".equals(state) ? "待审核" : "2".equals(state) ? "已审核" : "3".equals(state) ? "审核失败" : "未审核";
    }

    private JsonObject car(String hphm, String phone) {
        JsonObject c = find("cars", "hphm", hphm);
        return c != null && (phone == null || phone.equals(s(c, "weChatId"))) ? c : null;
    }

    private long lotNumber(JsonObject p) {
        return l(p, "parkMode") == 2 ? l(p, "lotNumber") : filter("berths", b -> s(p, "id").equals(s(b, "parkId"))).size();
    }

    /** Lots count parked cars and live bookings against their size; roadside parks count free berths. */
    private long idle(JsonObject p) {
        if (l(p, "parkMode") != 2) {
            return filter("berths", b -> s(p, "id").equals(s(b, "parkId")) && !occupied(b)).size();
        }
        return Math.max(0, l(p, "lotNumber") - filter("records", r -> s(p, "id").equals(s(r, "parkId")) && l(r, "driveTime") == 0).size()
                - filter("bookings", k -> s(p, "parkCode").equals(s(k, "parkNumber")) && flag(k) == 1).size());
    }

    private boolean occupied(JsonObject berth) {
        return !filter("records", r -> s(berth, "id").equals(s(r, "lotId")) && l(r, "driveTime") == 0).isEmpty();
    }

    private static int flag(JsonObject booking) {
        int f = (int) l(booking, "appFlag");
        return f == 1 && l(booking, "letInEndTime") < System.currentTimeMillis() ? 4 : f;
    }

    // ---------------------------------------------------------------- parking records, fees, payments

    private void records() {
        routes.put("/app/webChatAppParkingLog/query", r -> {
            JsonObject f = r.json();
            boolean parked = "1".equals(s(f, "isCarPark")), unpaidOnly = "1".equals(s(f, "status")) || "0".equals(s(f, "isHistory"));
            return recordList(f, x -> parked ? l(x, "driveTime") == 0 : l(x, "driveTime") > 0 && (!unpaidOnly || unpaid(x) > 0));
        });
        routes.put("/app/webChatAppParkingLog/queryHisParkRecord", r -> {
            JsonObject c = find("cars", "hphm", s(r.json(), "hphm"));
            String state = c == null ? "0" : s(c, "checkState");
            return put(new JsonObject(), "hphm", s(r.json(), "hphm"), "checkState", state, "checkStateStr", checkStateStr(state),
                    "parkRecordList", recordList(r.json(), x -> l(x, "driveTime") > 0));
        });
        routes.put("/app/webChatAppParkingLog/queryByRecordId", r -> {
            JsonObject x = find("records", "recordId", s(r.json(), "recordId"));
            JsonArray out = new JsonArray();
            if (x != null) {
                out.add(recOut(x));
            }
            return out;
        });
        routes.put("/app/webChatAppParkingLog/queryParkRecordDetail", r -> {
            JsonObject x = find("records", "recordId", s(r.json(), "recordId"));
            return x == null ? null : recOut(x);
        });
        routes.put("/app/webChatAppParkingLog/queryPayList", r -> {
            JsonObject x = find("records", "recordId", s(r.json(), "recordId"));
            JsonArray out = new JsonArray();
            for (JsonElement line : x == null ? new JsonArray() : strategy(s(x, "parkId")).getAsJsonArray("show")) {
                out.add(put(new JsonObject(), "priceShow", line.getAsString()));
            }
            return out;
        });
        routes.put("/app/webChatAppParkingLog/calculationPay", r -> {
            JsonObject x = find("records", "recordId", s(r.json(), "recordId"));
            long leave = l(x, "driveTime") > 0 ? Math.min(l(x, "driveTime"), l(r.json(), "driveTime")) : l(r.json(), "driveTime");
            return String.valueOf(x == null || b(x, "free") ? 0 : Math.max(0, fee(s(x, "parkId"), l(x, "arriveTime"), leave) - paid(x)));
        });
        routes.put("/app/webChatAppParkingLog/queryUnPayHphmByPhone", r -> {
            for (JsonObject c : filter("cars", c -> String.valueOf(r.q("phoneNum")).equals(s(c, "weChatId")) && arrears(s(c, "hphm")) > 0)) {
                return s(c, "hphm");
            }
            return "";
        });
        routes.put("/app/queryArrearByPlate", r -> String.valueOf(arrears(r.q("plateNumber"))));
        routes.put("/app/queryFreeTimes", r -> l(user(r, s(r.json(), "phone")), "freeTimes"));
        routes.put("/app/queryCouponCount", r -> {
            int[] n = new int[3];
            for (JsonObject c : filter("coupons", c -> s(r.json(), "phone") != null && same(r.json(), c, "phone"))) {
                n[couponState(c)]++;
            }
            return put(new JsonObject(), "unUseCount", String.valueOf(n[1]), "useCount", String.valueOf(n[2]), "overDueCount", String.valueOf(n[0]));
        });
        routes.put("/app/queryCouponList", r -> {
            JsonObject f = r.json();
            List<JsonObject> l = filter("coupons", c -> same(f, c, "phone") && couponState(c) == l(f, "userState")
                    && (!"0".equals(s(f, "timeLike")) || l(c, "startTime") <= System.currentTimeMillis()));
            l.sort(Comparator.comparingLong(c -> l(c, "endTime")));
            JsonArray out = new JsonArray();
            for (JsonObject c : page(l, f)) {
                out.add(put(c.deepCopy(), "userState", couponState(c), "chargeStr", yuan(l(c, "charge")),
                        "startTimeStr", fmt(l(c, "startTime")).substring(0, 10), "endTimeStr", fmt(l(c, "endTime")).substring(0, 10)));
            }
            return out;
        });
        routes.put("/app/getNshCtoBPayOrder", r -> payOne(r, "alipay"));
        routes.put("/app/webChatAppParkingLog/payV2", r -> payOne(r, "wechat"));
        routes.put("/app/webChatAppParkingLog/payCcbByWeixin", r -> payOne(r, "wechat"));
        routes.put("/app/webChatAppParkingLog/aliPay", r -> payOne(r, "alipaySdk"));
        routes.put("/app/webChatAppParkingLog/chinaUnionPay", r -> payOne(r, "unionpay"));
        routes.put("/app/webChatAppParkingLog/batchPay", r -> {
            List<JsonObject> recs = new ArrayList<>();
            Set<JsonObject> free = new HashSet<>();
            JsonArray coupons = null;
            for (JsonElement e : r.array()) {
                JsonObject x = find("records", "recordId", s(e.getAsJsonObject(), "recordId"));
                if (x == null) {
                    return api(-1, "记录不存在");
                }
                recs.add(x);
                if (b(e.getAsJsonObject(), "isFree")) {
                    free.add(x);
                }
                coupons = e.getAsJsonObject().getAsJsonArray("couponNoList");
            }
            return settle(recs, free, coupons, true, channel(r.q("openid")), user(r, null));
        });
        routes.put("/app/webChatAppParkingLog/payAll", r -> {
            List<JsonObject> recs = sorted(filter("records", x -> String.valueOf(s(r.json(), "hphm")).equals(s(x, "hphm")) && l(x, "driveTime") > 0 && unpaid(x) > 0), "arriveTime");
            JsonObject u = user(r, null);
            long free = Math.min(recs.size(), Math.min(l(u, "freeTimes"), num(r.q("freeTime"))));
            return settle(recs, new HashSet<>(recs.subList(0, (int) free)), r.json().getAsJsonArray("couponNoList"), true, channel(r.q("openid")), u);
        });
        routes.put("/app/webChatAppParkingLog/batchPayFail", r -> {
            if (orders.containsKey(r.q("payOrder"))) {
                put(orders.get(r.q("payOrder")), "state", "closed");
            }
            return "success";
        });
        routes.put("/app/pay/payResult1", r -> payResult(r.q("payOrder")));
        routes.put("/app/pay/payResult2", r -> payResult(r.q("payOrder")));
    }

    private Object payOne(Req r, String channel) {
        JsonObject v = r.json(), x = find("records", "recordId", s(v, "recordId"));
        if (x == null) {
            return api(-1, "记录不存在");
        }
        Set<JsonObject> free = b(v, "isFree") ? Collections.singleton(x) : Collections.<JsonObject>emptySet();
        return settle(Collections.singletonList(x), free, v.getAsJsonArray("couponNoList"), false, channel, user(r, s(v, "phone")));
    }

    /** Free records, the park's discount, coupons, then (batch only) the car wallet; a rest goes into an outside order that stays unpaid. */
    private JsonObject settle(List<JsonObject> recs, Set<JsonObject> free, JsonArray couponNos, boolean useWallet, String channel, JsonObject u) {
        long base = 0, couponSum = 0;
        for (JsonObject x : recs) {
            if (unpaid(x) <= 0) {
                return api(-1, "记录" + s(x, "recordId") + "已缴费");
            }
            base += free.contains(x) ? 0 : unpaid(x);
        }
        if (recs.isEmpty() || free.size() > l(u, "freeTimes")) {
            return api(-1, recs.isEmpty() ? "无欠费记录" : "免费次数不足");
        }
        JsonObject p = find("parks", "id", s(recs.get(0), "parkId"));
        long after = p.has("discountRate") ? (long) (base * p.get("discountRate").getAsFloat()) : base;
        List<JsonObject> coupons = new ArrayList<>();
        for (JsonElement no : couponNos == null ? new JsonArray() : couponNos) {
            JsonObject c = find("coupons", "couponNo", no.getAsString());
            if (c != null && s(c, "phone").equals(s(u, "phonenumber")) && couponState(c) == 1 && l(c, "startTime") <= System.currentTimeMillis()) {
                coupons.add(c);
                couponSum += l(c, "charge");
            }
        }
        String plate = s(recs.get(0), "hphm");
        long coupon = Math.min(couponSum, after), wallet = useWallet ? Math.min(carWallet(plate), after - coupon) : 0, due = after - coupon - wallet;
        if (due > 0) {
            return order(channel, due, "停车缴费");
        }
        long[] left = {base - after, coupon, wallet};
        String[] keys = {"discountCharge", "couponCharge", "realCharge"};
        for (JsonObject x : recs) {
            long rest = unpaid(x);
            boolean isFree = free.contains(x);
            put(x, "free", isFree);
            for (int i = 0; i < 3 && !isFree; i++) {
                long part = Math.min(left[i], rest);
                left[i] -= part;
                rest -= part;
                put(x, keys[i], l(x, keys[i]) + part);
                if (i == 2 && part > 0) {
                    put(x, "reChargeAmount", l(x, "reChargeAmount") + part);
                    carRecord(plate, "consume", part, 0, "停车缴费", x);
                }
            }
        }
        put(db.getAsJsonObject("carWallets"), plate, carWallet(plate) - wallet);
        put(u, "freeTimes", l(u, "freeTimes") - free.size());
        for (JsonObject c : coupons) {
            put(c, "userState", 2);
        }
        return put(api(0, "支付成功"), "ord_no", "ORD" + (++seq));
    }

    private JsonObject order(String channel, long amount, String title) {
        String no = "ORD" + System.currentTimeMillis() + (++seq);
        orders.put(no, put(new JsonObject(), "channel", channel, "amount", amount, "title", title, "state", "unpaid"));
        JsonObject out = put(api(0, "订单已生成，请完成支付"), "ord_no", no);
        if (channel.equals("alipay")) {
            return put(out, "code_url", "https://qr.alipay.com/" + no);
        } else if (channel.equals("alipaySdk")) {
            return put(out, "orderStr", "app_id=stub&biz_content=" + title + "&out_trade_no=" + no + "&total_amount=" + yuan(amount));
        } else if (channel.equals("unionpay")) {
            return put(out, "tn", no);
        }
        return put(out, "appid", "wxstubapp", "partnerid", "1900000109", "prepayid", "wx" + no, "package", "Sign=WXPay",
                "noncestr", hex(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", md5(no + amount).toUpperCase());
    }

    private String payResult(String no) {
        return orders.containsKey(no) && "paid".equals(s(orders.get(no), "state")) ? "notify_success" : "notify_fail";
    }

    private static String channel(String openid) {
        return "aliPay".equals(openid) ? "alipay" : "wechat";
    }

    /** A plate's records, newest first: approved cars see half a year, others only since the car was bound. */
    private JsonArray recordList(JsonObject f, Predicate<JsonObject> test) {
        JsonObject car = find("cars", "hphm", s(f, "hphm"));
        long since = car == null || "2".equals(s(car, "checkState")) ? System.currentTimeMillis() - 183 * DAY : l(car, "time");
        JsonArray out = new JsonArray();
        for (JsonObject x : page(sorted(filter("records", x -> same(f, x, "hphm") && l(x, "arriveTime") >= since && test.test(x)), "arriveTime"), f)) {
            out.add(recOut(x));
        }
        return out;
    }

    private JsonObject recOut(JsonObject x) {
        JsonObject p = find("parks", "id", s(x, "parkId"));
        long arrive = l(x, "arriveTime"), drive = l(x, "driveTime"), end = drive > 0 ? drive : System.currentTimeMillis();
        long fee = fee(x), unpaid = unpaid(x);
        return put(new JsonObject(), "id", s(x, "recordId"), "recordId", s(x, "recordId"), "parkName", s(p, "parkName"), "lotId", s(x, "lotId"),
                "hphm", s(x, "hphm"), "photo", images.containsKey(s(x, "recordId")) ? images.get(s(x, "recordId")).size() : 0,
                "charge", monthly(x) ? 5 : fee == 0 ? 0 : unpaid == 0 ? 7 : paid(x) > 0 ? 6 : 2,
                "receivable", fee, "unpaid", unpaid, "totalUnpaid", unpaid, "receivableStr", yuan(fee), "unpaidStr", yuan(unpaid),
                "arriveTime", arrive, "driveTime", drive, "parkTime", end - arrive, "arriveTimeStr", fmt(arrive),
                "driveTimeStr", drive > 0 ? fmt(drive) : "", "parkTimeStr", duration(end - arrive),
                "realCharge", l(x, "realCharge"), "discountCharge", l(x, "discountCharge"), "couponCharge", l(x, "couponCharge"),
                "reChargeAmount", l(x, "reChargeAmount"), "entityCardMoney", 0, "creditPayment", 0, "isFree", b(x, "free"),
                "discount", p.has("discountRate"), "discountRate", p.has("discountRate") ? p.get("discountRate").getAsFloat() : 0f);
    }

    private long fee(JsonObject x) {
        long drive = l(x, "driveTime");
        return monthly(x) ? 0 : fee(s(x, "parkId"), l(x, "arriveTime"), drive > 0 ? drive : System.currentTimeMillis());
    }

    private long paid(JsonObject x) {
        return l(x, "realCharge") + l(x, "discountCharge") + l(x, "couponCharge");
    }

    private long unpaid(JsonObject x) {
        return b(x, "free") ? 0 : Math.max(0, fee(x) - paid(x));
    }

    private long arrears(String hphm) {
        long sum = 0;
        for (JsonObject x : filter("records", x -> String.valueOf(hphm).equals(s(x, "hphm")) && l(x, "driveTime") > 0)) {
            sum += unpaid(x);
        }
        return sum;
    }

    private JsonObject strategy(String parkId) {
        return db.getAsJsonObject("strategies").getAsJsonObject(s(find("parks", "id", parkId), "strategyId"));
    }

    /** Fee in fen by the park's strategy: free minutes, a first block, per-hour steps and a daily cap, for each day parked. */
    private long fee(String parkId, long from, long to) {
        JsonObject st = strategy(parkId);
        long minutes = Math.max(0, (to - from + 59999) / 60000), total = 0;
        for (; minutes > l(st, "free"); minutes -= 1440) {
            JsonArray first = st.getAsJsonArray("first");
            long day = first.get(1).getAsLong();
            for (long h = first.get(0).getAsLong() + 1; h <= (Math.min(minutes, 1440) + 59) / 60; h++) {
                for (JsonElement step : st.getAsJsonArray("steps")) {
                    if (h <= step.getAsJsonArray().get(0).getAsLong()) {
                        day += step.getAsJsonArray().get(1).getAsLong();
                        break;
                    }
                }
            }
            total += st.has("cap") ? Math.min(day, l(st, "cap")) : day;
        }
        return total;
    }

    private boolean monthly(JsonObject x) {
        return !filter("passes", m -> String.valueOf(s(x, "hphm")).equals(s(m, "plateNumber"))
                && find("monthlyFees", "feeCarMonthId", s(m, "feeCarMonthId")).getAsJsonArray("parkIds").contains(new JsonPrimitive(s(x, "parkId")))
                && l(m, "carStartTime") <= l(x, "arriveTime") && l(x, "arriveTime") <= l(m, "carEndTime")).isEmpty();
    }

    private static int couponState(JsonObject c) {
        return l(c, "userState") == 1 && l(c, "endTime") < System.currentTimeMillis() ? 0 : (int) l(c, "userState");
    }

    // ---------------------------------------------------------------- wallets, cards, prepayments

    private void wallets() {
        routes.put("/app/queryWalletList", r -> put(new JsonObject(), "walletId", r.q("walletId"), "balance", l(find("users", "phonenumber", r.q("walletId")), "wallet")));
        routes.put("/app/webChatAppParkingLog/queryWalletConsumption", r -> {
            JsonObject f = r.json();
            JsonArray out = new JsonArray();
            for (JsonObject w : page(sorted(filter("walletRecords", w -> same(f, w, "walletId") && l(w, "type") == l(f, "type")), "time"), f)) {
                out.add(put(w.deepCopy(), "moneyStr", yuan(l(w, "money")), "timeStr", fmt(l(w, "time"))));
            }
            return out;
        });
        routes.put("/app/webChatAppParkingLog/queryHphmConsumption", r -> carRecords(r.json(), "consume", "spkhphmConsumptionList", "useTime"));
        routes.put("/app/webChatAppParkingLog/queryReCharge", r -> carRecords(r.json(), "recharge", "spkhphmReChargeList", "createTime"));
        routes.put("/app/webChatAppParkingLog/queryReChargeRule", r -> db.getAsJsonArray("rechargeRules"));
        routes.put("/app/webChatAppParkingLog/getCardInfo", r -> find("cards", "cardNo", r.q("cardNo")));
        routes.put("/app/webChatAppParkingLog/queryHphmPrepayment", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement plate : r.array()) {
                long m = carWallet(plate.getAsString());
                out.add(put(new JsonObject(), "hphm", plate.getAsString(), "phone", r.q("phone"), "remainMoney", m, "moneyStr", yuan(m)));
            }
            return out;
        });
        routes.put("/app/webChatAppParkingLog/prepayment", r -> find("cars", "hphm", s(r.json(), "hphm")) == null || l(r.json(), "remainMoney") <= 0
                ? api(-1, "车牌或金额不正确") : order(channel(r.q("openid")), l(r.json(), "remainMoney"), "车牌钱包充值"));
        routes.put("/app/webChatAppParkingLog/walletPay", r -> {
            JsonObject b = r.json(), u = user(r, s(b, "phone")), card = find("cards", "cardNo", r.q("cardNo"));
            long m = l(b, "remainMoney"), gift = 0;
            String type = String.valueOf(r.q("type")), hphm = s(b, "hphm");
            if (m <= 0 || !Arrays.asList("1", "2", "3", "4").contains(type)) {
                return api(-1, m <= 0 ? "请输入或选择正确的金额" : "不支持的支付类型");
            }
            if ((type.equals("3") || type.equals("4")) && find("cars", "hphm", hphm) == null) {
                return api(-1, "车牌不存在");
            }
            if (type.equals("1")) {
                return order(channel(r.q("openid")), m, "钱包充值");
            }
            if (!type.equals("4") && (card == null || l(card, "state") != 0 || m > l(card, "balance"))) {
                return api(-1, card == null || l(card, "state") != 0 ? "卡号错误或卡片不可用" : "最大充值金额为卡余额！");
            }
            if (type.equals("4") && m > l(u, "wallet")) {
                return api(-1, "最大充值金额为钱包余额！");
            }
            for (JsonObject rule : filter("rechargeRules", rule -> type.equals("4") && l(rule, "end") * 100 == m)) {
                gift = l(rule, "giftAmount") * 100;
            }
            if (type.equals("4")) {
                put(u, "wallet", l(u, "wallet") - m);
                walletRecord(s(u, "phonenumber"), 1, m, "车牌钱包充值 " + hphm);
            } else {
                put(card, "balance", l(card, "balance") - m);
            }
            if (type.equals("2")) {
                put(u, "wallet", l(u, "wallet") + m);
                walletRecord(s(u, "phonenumber"), 0, m, "实体卡转入");
            } else {
                put(db.getAsJsonObject("carWallets"), hphm, carWallet(hphm) + m + gift);
                carRecord(hphm, "recharge", m, gift, type.equals("4") ? "钱包转入" : "实体卡转入", null);
            }
            return api(0, type.equals("4") ? "充值成功" : "转入成功");
        });
        routes.put("/app/getParkPrepaymentPayOrder", r -> {
            JsonObject v = r.json(), x = find("records", "recordId", s(v, "recordId"));
            long balance = l(v, "charge"), cash = l(v, "cashCharge");
            if (x == null || find("prepayments", "recordId", s(v, "recordId")) != null) {
                return api(-1, x == null ? "记录不存在" : "该记录已预缴");
            }
            if (cash > 0) {
                return order(channel(r.q("openid")), cash, "停车预缴");
            }
            String plate = s(x, "hphm");
            if (balance <= 0 || balance > carWallet(plate)) {
                return api(-1, "余额不足");
            }
            put(db.getAsJsonObject("carWallets"), plate, carWallet(plate) - balance);
            put(x, "realCharge", l(x, "realCharge") + balance, "reChargeAmount", l(x, "reChargeAmount") + balance);
            carRecord(plate, "consume", balance, 0, "停车预缴", x);
            db.getAsJsonArray("prepayments").add(put(v.deepCopy(), "discountCharge", 0, "cashCharge", 0));
            return api(0, "预缴成功");
        });
        routes.put("/app/queryPrepaymentByRecordId", r -> {
            JsonObject pre = find("prepayments", "recordId", r.q("recordId"));
            return pre == null ? "" : pre.toString();
        });
    }

    private long carWallet(String hphm) {
        return l(db.getAsJsonObject("carWallets"), String.valueOf(hphm));
    }

    private JsonObject carRecords(JsonObject f, String kind, String listName, String timeName) {
        JsonObject c = find("cars", "hphm", s(f, "hphm"));
        JsonArray list = new JsonArray();
        for (JsonObject w : page(sorted(filter("carRecords", w -> same(f, w, "hphm") && kind.equals(s(w, "kind"))), "time"), f)) {
            list.add(put(without(w, "kind", "time"), timeName, l(w, "time"), "moneyStr", yuan(l(w, "money")), "timeStr", fmt(l(w, "time"))));
        }
        String state = c == null ? "0" : s(c, "checkState");
        return put(new JsonObject(), "hphm", s(f, "hphm"), "checkState", state, "checkStateStr", checkStateStr(state), listName, list);
    }

    private void carRecord(String hphm, String kind, long money, long gift, String title, JsonObject rec) {
        db.getAsJsonArray("carRecords").add(put(new JsonObject(), "hphm", hphm, "kind", kind, "money", money, "giftAmount", gift, "showTitle", title,
                "time", System.currentTimeMillis(), "recordId", rec == null ? null : num(s(rec, "recordId")), "lotId", rec == null ? null : s(rec, "lotId")));
    }

    private void walletRecord(String walletId, int type, long money, String title) {
        db.getAsJsonArray("walletRecords").add(put(new JsonObject(), "walletId", walletId, "type", type, "money", money, "showTitle", title,
                "time", System.currentTimeMillis()));
    }

    // ---------------------------------------------------------------- monthly passes, announcements, notices, home functions

    private void others() {
        routes.put("/app/queryCarMonth", r -> {
            JsonArray list = new JsonArray();
            Set<String> renewable = new HashSet<>();
            for (JsonObject m : sorted(filter("passes", m -> s(r.json(), "plateNumber") != null && same(r.json(), m, "plateNumber")), "carEndTime")) {
                JsonObject fee = find("monthlyFees", "feeCarMonthId", s(m, "feeCarMonthId"));
                StringBuilder names = new StringBuilder();
                for (JsonElement id : fee.getAsJsonArray("parkIds")) {
                    names.append(names.length() == 0 ? "" : ",").append(s(find("parks", "id", id.getAsString()), "parkName"));
                }
                list.add(put(m.deepCopy(), "parkListName", names.toString(), "parkIdList", fee.get("parkIds"), "dayStartTime", s(fee, "dayStartTime"),
                        "dayEndTime", s(fee, "dayEndTime"), "dayTimeShow", s(fee, "dayStartTime") + "-" + s(fee, "dayEndTime"),
                        "monthlyState", renewable.add(s(m, "feeCarMonthId")) ? 1 : 0));
            }
            return s(r.json(), "plateNumber") == null ? result(2, "请选择车牌") : put(result(1, ""), "datas", list);
        });
        routes.put("/app/carMonthCheck/pay", r -> {
            JsonObject v = r.json(), fee = find("monthlyFees", "feeCarMonthId", s(v, "feeCarMonthId"));
            long months = l(v, "carTime"), price = l(fee, "price") * (months == 12 ? 10 : months);
            if (fee == null || months <= 0 || find("cars", "hphm", s(v, "plateNumber")) == null || num(r.q("payMoney")) != price) {
                return api(-1, fee == null || months <= 0 ? "包月信息不正确" : num(r.q("payMoney")) != price ? "支付金额与包月价格不符" : "车牌不存在");
            }
            return order(channel(r.q("openid")), price, "包月缴费");
        });
        routes.put("/app/webChatAppAnnouncement/query", r -> notes("announcements", r.json()));
        routes.put("/app/webChatAppGovernmentNotice/query", r -> notes("notices", new JsonObject()));
        routes.put("/app/editFunction/queryEditFunction", r -> {
            JsonObject u = find("users", "phonenumber", r.q("weChatId"));
            return s(u, "functions") == null ? "-" : s(u, "functions");
        });
        routes.put("/app/editFunction/editFunction", r -> {
            JsonObject u = find("users", "phonenumber", s(r.json(), "userId"));
            String f = String.valueOf(s(r.json(), "editFunction"));
            if (u == null || !(f.equals("-") || f.matches("([1-9]|1[01])(-([1-9]|1[01]))*")) || f.split("-").length != new HashSet<>(Arrays.asList(f.split("-"))).size()) {
                return "fail";
            }
            put(u, "functions", f);
            return "success";
        });
    }

    private JsonArray notes(String key, JsonObject f) {
        JsonArray out = new JsonArray();
        for (JsonObject n : page(sorted(all(key), "time"), f)) {
            out.add(put(n.deepCopy(), "timeStr", fmt(l(n, "time"))));
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject user(Req r, String phone) {
        JsonObject u = find("users", "phonenumber", phone);
        return u != null ? u : find("users", "userid", r.user);
    }

    private List<JsonObject> all(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private List<JsonObject> filter(String key, Predicate<JsonObject> test) {
        List<JsonObject> out = all(key);
        out.removeIf(test.negate());
        return out;
    }

    private JsonObject find(String key, String field, String value) {
        List<JsonObject> l = value == null ? Collections.<JsonObject>emptyList() : filter(key, o -> value.equals(s(o, field)));
        return l.isEmpty() ? null : l.get(0);
    }

    /** True when the filter leaves the field out or the row has the same value. */
    private static boolean same(JsonObject filter, JsonObject row, String k) {
        return s(filter, k) == null || s(filter, k).equals(s(row, k));
    }

    /** Page "start" (1-based) of "num" rows; no num means all. */
    private static List<JsonObject> page(List<JsonObject> l, JsonObject f) {
        int n = (int) l(f, "num"), p = (int) Math.max(1, l(f, "start"));
        return n <= 0 ? l : l.subList(Math.min(l.size(), (p - 1) * n), Math.min(l.size(), p * n));
    }

    private static List<JsonObject> sorted(List<JsonObject> l, String newestFirst) {
        l.sort((a, b) -> Long.compare(l(b, newestFirst), l(a, newestFirst)));
        return l;
    }

    /** Sets each key to its value (String, Number, Boolean, JsonElement or null) and returns the object. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) {
            c.remove(k);
        }
        return c;
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static long l(JsonObject o, String k) {
        return num(s(o, k));
    }

    static boolean b(JsonObject o, String k) {
        return "true".equals(s(o, k));
    }

    private static double dbl(JsonObject o, String k) {
        try {
            return Double.parseDouble(String.valueOf(s(o, k)));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static long num(String v) {
        try {
            return v == null ? 0 : v.matches("-?\\d+") ? Long.parseLong(v) : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** MyAppResult: errCode 1 ok, 2 refused, 3-5 login cases. */
    private static JsonObject result(int code, String msg) {
        return put(new JsonObject(), "errCode", code, "errMsg", msg);
    }

    /** APIResult, ResponseMsg and pay replies: msg_state 0 ok, -1 refused. */
    private static JsonObject api(int state, String msg) {
        return put(new JsonObject(), "msg_state", state, "msg", msg);
    }

    private static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(s)).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    private static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    private static String duration(long ms) {
        long m = ms / 60000;
        return (m >= 1440 ? m / 1440 + "天" : "") + (m >= 60 ? m % 1440 / 60 + "小时" : "") + m % 60 + "分钟";
    }

    private String hex() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
    }

    static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Seed times are relative: "fooMin" and "fooDays" become "foo" in ms, counted from now. */
    private static void absoluteTimes(JsonElement e, long now) {
        for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray() : new JsonArray()) {
            absoluteTimes(x, now);
        }
        for (Map.Entry<String, JsonElement> x : e.isJsonObject() ? new ArrayList<>(e.getAsJsonObject().entrySet()) : new ArrayList<Map.Entry<String, JsonElement>>()) {
            String k = x.getKey();
            int cut = k.endsWith("Min") ? 3 : k.endsWith("Days") ? 4 : 0;
            if (cut > 0) {
                e.getAsJsonObject().remove(k);
                put(e.getAsJsonObject(), k.substring(0, k.length() - cut), now + x.getValue().getAsLong() * (cut == 3 ? 60000L : DAY));
            }
            absoluteTimes(x.getValue(), now);
        }
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            img.setRGB(i % 64, i / 64, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
