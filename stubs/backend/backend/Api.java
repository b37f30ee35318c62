/*
 * The endpoints of the backend stand-in (see Backend.java): one method per act, a switch on op. State lives in
 * this object; Backend.reset() makes a new one from the data file. Replies use the envelope each caller reads:
 * {"code":200,"datas":…} or {"state":1,"result":…}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Api {
    static final String IMG = "http://www.shop.example/data/upload/";
    static final String PAGES = "http://www.shop.example/";
    static final String AUTH = "用户鉴权失败";

    final JsonObject data;
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, JsonObject> goods = new LinkedHashMap<>(), stores = new LinkedHashMap<>();
    final List<JsonObject> members = new ArrayList<>(), orders = new ArrayList<>(), offline = new ArrayList<>();
    final List<JsonObject> topics = new ArrayList<>(), goodsComments = new ArrayList<>(), shopComments = new ArrayList<>();
    final List<JsonObject> complaints = new ArrayList<>(), applications = new ArrayList<>();
    final Map<String, String> sms = new HashMap<>();
    final Random random = new Random();
    int seq = 1000;

    Api(JsonObject data) {
        this.data = data;
        for (JsonElement g : data.getAsJsonArray("goods")) goods.put(s(g, "id"), g.getAsJsonObject());
        for (JsonElement g : data.getAsJsonArray("stores")) stores.put(s(g, "id"), g.getAsJsonObject());
        for (JsonElement t : data.getAsJsonArray("topics")) {
            JsonObject c = t.getAsJsonObject().deepCopy();
            c.add("comments", new JsonArray());
            c.add("praised", new JsonArray());
            c.add("collected", new JsonArray());
            topics.add(c);
        }
        for (JsonElement c : data.getAsJsonArray("comments")) goodsComments.add(c.getAsJsonObject().deepCopy());
        for (JsonElement c : data.getAsJsonArray("shop_comments")) shopComments.add(c.getAsJsonObject().deepCopy());
    }

    // ---------------------------------------------------------------- helpers

    static String s(JsonElement j, String k) {
        JsonElement e = j.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonElement j, String k) {
        String v = s(j, k);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    static double d(String v) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) {
            Object v = kv[n + 1];
            if (v instanceof JsonElement) j.add((String) kv[n], (JsonElement) v);
            else if (v instanceof Number) j.addProperty((String) kv[n], (Number) v);
            else if (v instanceof Boolean) j.addProperty((String) kv[n], (Boolean) v);
            else if (v != null) j.addProperty((String) kv[n], v.toString());
        }
        return j;
    }

    static JsonArray a(Collection<?> items) {
        JsonArray r = new JsonArray();
        for (Object x : items) r.add(x instanceof JsonElement ? (JsonElement) x : new JsonPrimitive(String.valueOf(x)));
        return r;
    }

    static List<JsonObject> list(JsonElement arr) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : arr.getAsJsonArray()) r.add(e.getAsJsonObject());
        return r;
    }

    static List<String> strings(JsonElement arr) {
        List<String> r = new ArrayList<>();
        for (JsonElement e : arr.getAsJsonArray()) r.add(e.getAsString());
        return r;
    }

    static boolean has(JsonObject j, String arr, String v) {
        return strings(j.get(arr)).contains(v);
    }

    static String img(String name) {
        return name == null || name.isEmpty() ? "" : name.startsWith("http") ? name : IMG + name + ".png";
    }

    static String ok(Object datas) {
        return o("code", 200, "datas", datas).toString();
    }

    static String res(Object result) {
        return o("state", 1, "result", result).toString();
    }

    static String fail(String msg) {
        return o("code", 200, "state", 0, "error", msg, "datas", o("error", msg)).toString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long secs, String fmt) {
        return new SimpleDateFormat(fmt, Locale.CHINA).format(new Date(secs * 1000));
    }

    static int num(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(p.getOrDefault(k, ""));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static <T> List<T> page(List<T> all, Map<String, String> p, int defNum) {
        int num = Math.max(1, num(p, "num", defNum)), from = (Math.max(1, num(p, "page", 1)) - 1) * num;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + num));
    }

    static int pages(int count, int num) {
        return (count + num - 1) / num;
    }

    String id() {
        return String.valueOf(++seq);
    }

    /** Uploaded pictures keep their names for the life of the server (a reset doesn't reuse one), as files do. */
    static int uploaded;

    static synchronized String upload() {
        return "up" + (++uploaded);
    }

    JsonObject member(String key) {
        if (key == null || key.isEmpty()) return null;
        for (JsonObject m : members) if (key.equals(s(m, "key"))) return m;
        return null;
    }

    JsonObject memberBy(String field, String v) {
        for (JsonObject m : members) if (!v.isEmpty() && v.equals(s(m, field))) return m;
        return null;
    }

    /** A community author: a member, or one of the data's authors. */
    JsonObject author(String uid) {
        JsonObject m = memberBy("uid", uid);
        if (m != null) return o("uid", uid, "nickname", nick(m), "icon", s(m, "icon"));
        for (JsonObject x : list(data.get("authors"))) if (uid.equals(s(x, "uid"))) return x;
        return o("uid", uid, "nickname", "", "icon", "");
    }

    static String nick(JsonObject m) {
        return s(m, "nickname").isEmpty() ? s(m, "phone") : s(m, "nickname");
    }

    static double price(JsonObject g) {
        return d(s(g, "ptype").equals("0") ? s(g, "price") : s(g, "promo"));
    }

    JsonObject store(String id) {
        return stores.getOrDefault(id, new JsonObject());
    }

    void record(JsonObject m, String arr, String name, String image, String model, boolean in, String amount, String priceField) {
        JsonObject r = o("goods_name", name, "goods_image", img(image), "goods_model", model, "trade_type", in ? "1" : "0",
                "record_time", time(now(), "yyyy-MM-dd HH:mm"), priceField, amount);
        m.getAsJsonArray(arr).add(r);
    }

    void message(JsonObject m, String text) {
        m.getAsJsonArray("msgs").add(o("notify_id", id(), "notify_name", "通知消息", "notify_detail", text + "<br/>",
                "notify_time", time(now(), "yyyy-MM-dd HH:mm"), "message_time", String.valueOf(now()),
                "message_image", img(s(data.get("settings"), "logo")), "message_open", "0", "notify_state", "1"));
    }

    // ---------------------------------------------------------------- dispatch

    String call(String act, String op, Map<String, String> p, Map<String, byte[]> files) {
        String ao = act + "/" + op;
        JsonObject m = member(p.get("key"));
        boolean byPhone = ao.equals("member_favorites/modify_pwd") || ao.equals("member_favorites/send_auth_code");
        boolean needsMember = act.startsWith("member_") || ao.equals("buycomments/xianxiapingjia") || (act.equals("shequ") && Arrays.asList("daka", "dianzan", "fabu",
                "pinglunadd", "shoucang", "quxiaoshoucang", "tijiaowenjuan", "tousu", "shequinfo", "yonghushequxinxi").contains(op));
        if (needsMember && m == null && !(byPhone && p.getOrDefault("key", "").isEmpty())) {
            if (ao.equals("member_index/memberinfo")) return o("code", 400, "error", AUTH).toString();
            if (ao.equals("member_cart/cart_list")) return o("state", -1, "error", AUTH).toString();
            return o("code", 400, "state", -1, "error", AUTH, "datas", o("error", AUTH)).toString();
        }
        switch (act) {
            case "login": return login(op, p);
            case "home": return home(op, p);
            case "index": return ok(o("version", s(data.get("settings"), "version")));
            case "goods_class": return goodsClass();
            case "column": return column(p);
            case "goods": return goods(op, p);
            case "buycomments": return comments(op, p, m);
            case "shop": return shop(op, p);
            case "member_index": return memberIndex(op, p, m);
            case "member_favorites": return favorites(op, p, m, files);
            case "member_address": return address(op, p, m);
            case "member_cart": return cart(op, p, m);
            case "member_buy": return buy(op, p, m);
            case "member_order": return order(op, p, m);
            case "member_payment": return payment(op, p, m);
            case "shequ": return shequ(op, p, m, files);
            default: return fail("unknown act " + ao);
        }
    }

    // ---------------------------------------------------------------- accounts

    String code(String phone) {
        String c = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        sms.put(phone, c);
        return c;
    }

    JsonObject newMember(String phone, String password) {
        JsonObject set = data.getAsJsonObject("settings");
        JsonObject m = o("uid", id(), "phone", phone, "password", password, "nickname", "", "icon", "", "email", "",
                "key", "", "coin", i(set, "register_coin"), "coupon", d(s(set, "register_coupon")), "clock_day", 0, "last_clock", "");
        for (String arr : new String[]{"cart", "addresses", "fav_goods", "fav_stores", "foot", "msgs", "coins", "coupons"})
            m.add(arr, new JsonArray());
        members.add(m);
        record(m, "coins", "注册赠送", s(set, "logo"), "易币", true, s(set, "register_coin"), "trade_coin");
        record(m, "coupons", "注册赠送", s(set, "logo"), "置换券", true, s(set, "register_coupon"), "trade_price");
        message(m, "欢迎注册，已赠送" + s(set, "register_coin") + "易币");
        return m;
    }

    String newKey(JsonObject m) {
        String k = Long.toHexString(random.nextLong()) + s(m, "uid");
        m.addProperty("key", k);
        return k;
    }

    String login(String op, Map<String, String> p) {
        String phone = p.getOrDefault("username", "");
        JsonObject m = memberBy("phone", phone);
        switch (op) {
            case "index":
                if (m == null || !s(m, "password").equals(p.get("password"))) return fail("用户名或密码错误");
                return ok(o("key", newKey(m), "username", phone, "uid", s(m, "uid")));
            case "register": {
                if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
                if (m != null) return fail("该手机号已被注册");
                String pw = p.getOrDefault("password", "");
                if (pw.length() < 6) return fail("密码至少6位");
                if (!pw.equals(p.get("password_confirm"))) return fail("两次输入的密码不一致");
                if (p.containsKey("code") && !p.get("code").equals(sms.get(phone))) return fail("验证码错误");
                JsonObject n = newMember(phone, pw);
                n.addProperty("underline_shop", p.getOrDefault("underline_shopID", ""));
                sms.remove(phone);
                return ok(o("username", phone, "uid", s(n, "uid")));
            }
            case "guanlian":
                if (m == null || !s(m, "password").equals(p.get("password"))) return fail("用户名或密码错误");
                m.addProperty("openid", p.getOrDefault("openid", ""));
                if (s(m, "nickname").isEmpty()) m.addProperty("nickname", p.getOrDefault("nickname", ""));
                if (s(m, "icon").isEmpty()) m.addProperty("icon", p.getOrDefault("headimgurl", ""));
                return res(o("key", newKey(m), "username", phone, "uid", s(m, "uid")));
            case "yijian": {
                String openid = p.getOrDefault("openid", "");
                if (openid.isEmpty()) return fail("缺少第三方账号");
                JsonObject t = memberBy("openid", openid);
                if (t == null) {
                    t = newMember("", "");
                    t.addProperty("openid", openid);
                    t.addProperty("nickname", p.getOrDefault("nickname", ""));
                    t.addProperty("icon", p.getOrDefault("headimgurl", ""));
                }
                return res(o("key", newKey(t), "username", nick(t), "uid", s(t, "uid")));
            }
            case "xieyi": {
                JsonObject set = data.getAsJsonObject("settings");
                return ok(o("doc", o("doc_title", s(set, "doc_title"), "doc_content", s(set, "doc_content"))));
            }
            default: return fail("unknown op " + op);
        }
    }

    // ---------------------------------------------------------------- catalogue

    JsonObject goodsView(JsonObject g) {
        double cur = price(g);
        JsonObject st = store(s(g, "store"));
        String cat = "";
        for (JsonObject c : list(data.get("categories")))
            for (JsonObject sub : list(c.get("subs"))) if (s(sub, "id").equals(s(g, "cat"))) cat = s(sub, "name");
        String image = img(strings(g.get("images")).get(0));
        return o("goods_id", s(g, "id"), "goods_commonid", s(g, "common"), "goods_name", s(g, "name"),
                "goods_image", image, "goods_icon", image, "goods_icons", image, "goods_image_url", image,
                "goods_current_price", money(cur), "goods_price", s(g, "price"), "goods_promotion_price", s(g, "promo"),
                "goods_promotion_type", s(g, "ptype"), "goods_origin_price", s(g, "market"), "goods_marketprice", s(g, "market"),
                "goods_price_n", money(cur), "goods_price_o", s(g, "market"), "goods_sales", s(g, "sales"),
                "goods_descript", s(g, "desc"), "goods_left", s(g, "storage"), "mem_left", s(g, "storage"),
                "goods_storage", s(g, "storage"), "goods_type", s(g, "gtype"), "goods_obtain", s(g, "obtain"),
                "replace_coin", s(g, "coin"), "brand_id", s(g, "brand"), "s_category_name", cat,
                "store_id", s(g, "store"), "store_name", s(st, "name"));
    }

    boolean inCategory(JsonObject g, String cat) {
        if (cat.isEmpty() || cat.equals(s(g, "cat"))) return true;
        for (JsonObject c : list(data.get("categories")))
            if (s(c, "id").equals(cat)) for (JsonObject sub : list(c.get("subs"))) if (s(sub, "id").equals(s(g, "cat"))) return true;
        return false;
    }

    JsonObject column(String id, String type) {
        for (JsonObject c : list(data.get("columns")))
            if ((!id.isEmpty() && s(c, "id").equals(id)) || (id.isEmpty() && s(c, "type").equals(type))) return c;
        return null;
    }

    /** The goods that a list request names: type / column / category / brand / area / search / filter. */
    List<JsonObject> findGoods(Map<String, String> p) {
        String type = p.getOrDefault("type", "");
        JsonObject col = column(p.getOrDefault("column_id", ""), type);
        String tag = col != null ? s(col, "type") : type;
        String cat = p.getOrDefault("category_id", p.getOrDefault("s_category", ""));
        String brand = p.getOrDefault("brand_id", ""), area = p.getOrDefault("area_id", "");
        String search = p.getOrDefault("search_name", ""), shop = p.getOrDefault("shop_id", "");
        String[] filter = p.getOrDefault("filter", "-1,-1~-1").split("[,~]");
        Predicate<JsonObject> keep = g -> (tag.isEmpty() || has(g, "tags", tag)) && inCategory(g, cat)
                && (brand.isEmpty() || brand.equals(s(g, "brand"))) && (shop.isEmpty() || shop.equals(s(g, "store")))
                && (area.isEmpty() || area.equals(s(store(s(g, "store")), "city_id"))) && s(g, "name").contains(search);
        if (filter.length == 3) {
            String[] tags = {"4", "0", "5"};
            int f = (int) d(filter[0]);
            double lo = d(filter[1]), hi = d(filter[2]);
            keep = keep.and(g -> (f < 0 || f > 2 || has(g, "tags", tags[f])) && (lo < 0 || price(g) >= lo) && (hi < 0 || price(g) <= hi));
        }
        List<JsonObject> r = goods.values().stream().filter(keep).collect(Collectors.toList());
        // price order: the screens that send `filter` number 1 as high-to-low, the others as low-to-high
        boolean filterScreen = p.containsKey("filter");
        switch (p.getOrDefault("sort_type", "")) {
            case "1": r.sort(Comparator.comparingDouble(g -> filterScreen ? -price(g) : price(g))); break;
            case "2": r.sort(Comparator.comparingDouble(g -> filterScreen ? price(g) : -price(g))); break;
            case "3": r.sort(Comparator.comparingInt(g -> -goodsComments(s(g, "id")).size())); break;
            case "4": r.sort(Comparator.comparingInt(g -> -i(g, "sales"))); break;
            default: break;
        }
        return r;
    }

    List<JsonObject> goodsComments(String gid) {
        return goodsComments.stream().filter(c -> s(c, "goods").equals(gid)).collect(Collectors.toList());
    }

    JsonArray goodsList(List<JsonObject> gs) {
        return a(gs.stream().map(this::goodsView).collect(Collectors.toList()));
    }

    /** [{brand_name: group, brand_list: [...]}] of the given goods' brands (all brands if gs is null). */
    JsonArray brandGroups(List<JsonObject> gs) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject b : list(data.get("brands"))) {
            if (gs != null && gs.stream().noneMatch(g -> s(g, "brand").equals(s(b, "id")))) continue;
            groups.computeIfAbsent(s(b, "group"), k -> new JsonArray())
                    .add(o("brand_id", s(b, "id"), "brand_name", s(b, "name"), "brand_image", img(s(b, "img"))));
        }
        JsonArray r = new JsonArray();
        groups.forEach((k, v) -> r.add(o("brand_name", k, "brand_list", v)));
        return r;
    }

    /** Categories with their sub-categories, only those holding one of gs (all if gs is null). */
    JsonArray categoryTree(List<JsonObject> gs) {
        JsonArray r = new JsonArray();
        for (JsonObject c : list(data.get("categories"))) {
            JsonArray subs = new JsonArray();
            for (JsonObject sub : list(c.get("subs")))
                if (gs == null || gs.stream().anyMatch(g -> s(g, "cat").equals(s(sub, "id"))))
                    subs.add(o("category_id", s(sub, "id"), "category_name", s(sub, "name")));
            if (subs.size() > 0) r.add(o("category_id", s(c, "id"), "category_name", s(c, "name"), "category_en_name", s(c, "en"),
                    "gc_en_name", s(c, "en"), "category_img", img(s(c, "img")), "gc_img", img(s(c, "img")), "category_list", subs));
        }
        return r;
    }

    String goodsClass() {
        JsonArray classes = new JsonArray();
        for (JsonObject c : list(data.get("categories"))) {
            JsonArray subs = new JsonArray();
            for (JsonObject sub : list(c.get("subs"))) {
                Map<String, String> q = new HashMap<>();
                q.put("category_id", s(sub, "id"));
                JsonArray gl = new JsonArray();
                for (JsonObject g : findGoods(q)) gl.add(o("goods_id", s(g, "id"), "goods_name", s(g, "name"), "goods_image", img(strings(g.get("images")).get(0))));
                subs.add(o("gc_id", s(sub, "id"), "gc_name", s(sub, "name"), "gc_img", img(s(c, "img")), "class_list", gl));
            }
            classes.add(o("gc_id", s(c, "id"), "gc_name", s(c, "name"), "class_list", subs));
        }
        return o("state", 1, "result", o("category_list", categoryTree(null)), "code", 200, "datas", o("class_list", classes)).toString();
    }

    String column(Map<String, String> p) {
        JsonObject col = column(p.getOrDefault("column_id", ""), p.getOrDefault("type", ""));
        if (col == null) return o("state", 0, "error", "专栏不存在").toString();
        Map<String, String> q = new HashMap<>();
        q.put("column_id", s(col, "id"));
        if (p.containsKey("area_id")) q.put("area_id", p.get("area_id"));
        List<JsonObject> gs = findGoods(q);
        return res(o("column_id", s(col, "id"), "column_name", s(col, "name"), "column_image", img(s(col, "image")),
                "brand_list", brandGroups(gs), "category_list", categoryTree(gs)));
    }

    /** Spec groups of a goods: goods sharing its common id differ by their spec values. */
    JsonObject specs(String gid) {
        JsonObject g0 = goods.get(gid);
        List<JsonObject> same = g0 == null ? new ArrayList<>() : goods.values().stream()
                .filter(g -> s(g, "common").equals(s(g0, "common"))).collect(Collectors.toList());
        Map<String, Map<String, String>> ids = new LinkedHashMap<>();
        int n = 0;
        for (JsonObject g : same)
            for (Map.Entry<String, JsonElement> e : g.getAsJsonObject("spec").entrySet()) {
                Map<String, String> vals = ids.computeIfAbsent(e.getKey(), k -> new LinkedHashMap<>());
                if (!vals.containsKey(e.getValue().getAsString())) vals.put(e.getValue().getAsString(), String.valueOf(++n));
            }
        JsonArray types = new JsonArray(), gl = new JsonArray();
        ids.forEach((t, vals) -> {
            JsonArray td = new JsonArray();
            vals.forEach((v, id) -> td.add(o("id", id, "name", v)));
            types.add(o("typename", t, "typedata", td));
        });
        JsonObject zhiid = new JsonObject();
        for (JsonObject g : same) {
            if (ids.isEmpty()) break;
            List<String> key = new ArrayList<>();
            ids.forEach((t, vals) -> key.add(vals.get(s(g.getAsJsonObject("spec"), t))));
            zhiid.addProperty(String.join("|", key), s(g, "id"));
        }
        for (JsonObject g : same) gl.add(goodsView(g));
        return o("datas", types, "goods", gl, "zhiid", zhiid);
    }

    String goods(String op, Map<String, String> p) {
        if (op.equals("guige")) return ok(specs(p.getOrDefault("gid", "")));
        JsonObject g = goods.get(p.getOrDefault("goods_id", ""));
        if (g == null) return fail("商品不存在");
        JsonObject m = member(p.get("key"));
        if (m == null) m = memberBy("uid", p.getOrDefault("uid", ""));
        if (m != null) {
            JsonArray foot = m.getAsJsonArray("foot");
            foot.remove(new JsonPrimitive(s(g, "id")));
            foot.add(s(g, "id"));
        }
        JsonObject info = goodsView(g);
        List<String> images = strings(g.get("images")).stream().map(Api::img).collect(Collectors.toList());
        info.addProperty("mobile_body", String.join("-", images));
        JsonArray attrs = new JsonArray();
        for (JsonElement at : g.getAsJsonArray("attrs")) attrs.add(o("name", at.getAsJsonArray().get(0).getAsString(), "0", at.getAsJsonArray().get(1).getAsString()));
        info.add("goods_attr", attrs);
        JsonObject st = store(s(g, "store"));
        String gid = s(g, "id");
        boolean fav = m != null && list(m.get("fav_goods")).stream().anyMatch(f -> s(f, "goods_id").equals(gid));
        JsonObject sp = specs(gid);
        JsonArray commend = goodsList(goods.values().stream().filter(x -> x != g && s(x, "cat").equals(s(g, "cat"))).collect(Collectors.toList()));
        return ok(o("goods_info", info, "store_info", o("store_id", s(st, "id"), "store_name", s(st, "name"), "store_logo", img(s(st, "image"))),
                "goods_image", String.join(",", images), "goods_commend_list", commend, "IsHaveBuy", i(g, "storage") > 0 ? "1" : "0",
                "guige", o("datas", sp.get("datas"), "zhiid", sp.get("zhiid")), "goods", sp.get("goods"), "is_favorite", fav ? "1" : "0"));
    }

    String comments(String op, Map<String, String> p, JsonObject m) {
        switch (op) {
            case "comments_list": {
                List<JsonObject> cs = goodsComments(p.getOrDefault("goods_id", ""));
                int good = 0, normal = 0, bad = 0, sum = 0;
                JsonArray out = new JsonArray();
                for (JsonObject c : cs) {
                    int sc = i(c, "score");
                    sum += sc;
                    if (sc == 5) good++; else if (sc >= 3) normal++; else bad++;
                    out.add(o("user_icon", img(s(c, "icon")), "geval_frommembername", s(c, "user"), "geval_content", s(c, "content"),
                            "geval_addtime", time(i(c, "time"), "yyyy-MM-dd"), "geval_scores", s(c, "score"), "geval_explain", ""));
                }
                int all = cs.size();
                String pct = all == 0 ? "0" : String.valueOf(good * 100 / all);
                return ok(o("goods_evaluate_info", o("good", good, "normal", normal, "bad", bad, "all", all, "good_percent", pct,
                        "normal_percent", all == 0 ? "0" : String.valueOf(normal * 100 / all), "bad_percent", all == 0 ? "0" : String.valueOf(bad * 100 / all),
                        "good_star", all == 0 ? "0" : String.valueOf(sum / all), "star_average", all == 0 ? "0" : money((double) sum / all),
                        "page", o("page", 1, "show_pa", 1, "show_page", 1)), "comments", out));
            }
            case "add": {
                JsonObject ord = orderById(p.getOrDefault("order_id", ""));
                if (ord == null || !s(ord, "order_state").equals("40") || !s(ord, "evaluation_state").equals("0"))
                    return o("state", 0, "result", "0", "error", "该订单不能评价").toString();
                JsonObject who = memberBy("uid", s(ord, "uid"));
                for (String item : p.getOrDefault("goods_lists", "").split(",")) {
                    String[] f = item.split("\\|", 3);
                    if (f.length < 2) continue;
                    String score = f[1].matches("[1-5]") ? f[1] : "5";
                    goodsComments.add(o("goods", f[0], "user", who == null ? "" : nick(who), "icon", who == null ? "" : s(who, "icon"),
                            "content", f.length > 2 ? f[2] : "", "score", score, "time", now()));
                }
                ord.addProperty("evaluation_state", "1");
                return o("state", "1", "result", "1").toString();
            }
            case "xianxiapingjia": {
                JsonObject ord = null;
                for (JsonObject x : offline) if (s(x, "order_id").equals(p.get("order_id")) && s(x, "uid").equals(s(m, "uid"))) ord = x;
                if (ord == null || s(ord, "evaluation_state").equals("1")) return o("state", "0", "error", "该订单不能评价").toString();
                ord.addProperty("evaluation_state", "1");
                shopComments.add(o("shop", s(ord, "store_id"), "user", nick(m), "icon", s(m, "icon"), "content", p.getOrDefault("content", ""),
                        "star", p.getOrDefault("star_level", "5"), "time", now()));
                return o("state", "1").toString();
            }
            default: return fail("unknown op " + op);
        }
    }

    JsonObject shopView(JsonObject st) {
        String id = s(st, "id");
        double stars = shopComments.stream().filter(c -> s(c, "shop").equals(id)).mapToInt(c -> i(c, "star")).average().orElse(d(s(st, "score")));
        long ex = offline.stream().filter(x -> s(x, "store_id").equals(id)).count();
        return o("shop_id", id, "store_id", id, "shop_name", s(st, "name"), "store_name", s(st, "name"), "shop_image", img(s(st, "image")),
                "shop_bgimage", img(s(st, "bg")), "shop_type", s(st, "type"), "store_description", s(st, "desc"),
                "shop_score", String.valueOf(Math.round(stars)), "shop_locate", s(st, "address"), "shop_address", s(st, "address"),
                "shop_phone_num", s(st, "phone"), "shop_ex_count", String.valueOf(ex), "city_id", s(st, "city_id"));
    }

    String shop(String op, Map<String, String> p) {
        JsonObject st = stores.get(p.getOrDefault("shop_id", ""));
        if (st == null) return fail("店铺不存在");
        JsonObject v = shopView(st);
        if (op.equals("shopinfo")) return res(v);
        JsonArray ex = new JsonArray();
        for (String e : strings(st.get("exchange"))) ex.add(o("exchange_content", e));
        v.add("exchange_list", ex);
        v.add("shop_introls", a(strings(st.get("introls")).stream().map(Api::img).collect(Collectors.toList())));
        return ok(o("data", v));
    }

    JsonObject cityName(String cityId) {
        for (JsonObject pr : list(data.get("areas")))
            for (JsonObject c : list(pr.get("cities"))) if (s(c, "id").equals(cityId)) return c;
        return null;
    }

    String home(String op, Map<String, String> p) {
        JsonObject set = data.getAsJsonObject("settings");
        switch (op) {
            case "list": {
                List<JsonObject> gs = findGoods(p);
                int num = Math.max(1, num(p, "num", 10));
                return o("code", 200, "state", 1, "page_count", pages(gs.size(), num), "count", String.valueOf(gs.size()),
                        "result", o("count", String.valueOf(gs.size()), "goods_list", goodsList(page(gs, p, 10)))).toString();
            }
            case "shop_goodslist": {
                List<JsonObject> gs = findGoods(p);
                // StoreGoodsActivity reads result.count as the number of pages
                return res(o("count", pages(gs.size(), Math.max(1, num(p, "num", 15))), "goods_list", goodsList(page(gs, p, 15))));
            }
            case "guess_prefer": {
                // best sellers, those of the categories the user has looked at first
                JsonObject who = memberBy("uid", p.getOrDefault("uid", ""));
                List<String> seen = who == null ? new ArrayList<>() : strings(who.get("foot")).stream()
                        .filter(goods::containsKey).map(id -> s(goods.get(id), "cat")).collect(Collectors.toList());
                List<JsonObject> gs = new ArrayList<>(goods.values());
                gs.sort(Comparator.comparingInt((JsonObject g) -> seen.contains(s(g, "cat")) ? 0 : 1).thenComparingInt(g -> -i(g, "sales")));
                return res(o("count", String.valueOf(gs.size()), "goods_list", goodsList(page(gs, p, 10))));
            }
            case "promote_info": return res(promote());
            case "banner_list": {
                String type = p.getOrDefault("type", "1");
                List<JsonObject> bs = list(data.get("banners"));
                if (type.equals("2")) return o("code", 200, "state", 1, "result", o("promotional", o("content_image", img(s(bs.get(0), "image"))))).toString();
                if (type.equals("3")) return o("code", 200, "state", 1, "result", o("exchange", o("content_image", img(s(bs.get(0), "image"))))).toString();
                JsonArray r = new JsonArray();
                for (JsonObject b : bs) {
                    String cls = s(b, "class"), clsName = "";
                    for (JsonObject c : list(data.get("categories")))
                        for (JsonObject sub : list(c.get("subs"))) if (s(sub, "id").equals(cls)) clsName = s(sub, "name");
                    r.add(o("banner_image", img(s(b, "image")), "banner_url", s(b, "url"), "banner_goods_id", s(b, "goods"),
                            "banner_column_id", "", "class_id", cls, "class_name", clsName));
                }
                return res(r);
            }
            case "service_info": return res(o("service_phone", s(set, "service_phone"), "service_qq", s(set, "service_qq")));
            case "appversion": return res(o("mobile_apk", PAGES + "app.apk", "mobile_apk_version",
                    set.has("released") ? s(set, "released") : s(set, "version")));
            case "brand_list": return res(o("brand_list", brandGroups(null)));
            case "filter_info": {
                Map<String, String> q = new HashMap<>();
                q.put("category_id", p.getOrDefault("category_id", ""));
                return res(o("brand_list", brandGroups(findGoods(q))));
            }
            case "brand_filter_info": {
                Map<String, String> q = new HashMap<>();
                q.put("brand_id", p.getOrDefault("brand_id", ""));
                return res(o("category_list", categoryTree(findGoods(q))));
            }
            case "article_lists": {
                List<JsonObject> as = list(data.get("articles"));
                JsonArray r = new JsonArray();
                for (JsonObject x : page(as, p, 7)) r.add(article(x));
                return o("state", 1, "count", String.valueOf(as.size()), "result", o("article_list", r)).toString();
            }
            case "getico": return res(o("url", img(s(set, "logo"))));
            case "yindao": return res(o("yingdao_url", a(strings(set.get("ads")).stream().map(Api::img).collect(Collectors.toList()))));
            case "service_time": return res(o("service_time", time(now(), "yyyy-MM-dd HH:mm:ss")));
            case "panic_goodsLists": return panic(p);
            case "shuoming": return res(o("yibi", PAGES + "help.html?t=yibi", "yibiinfo", PAGES + "help.html?t=yibiinfo", "youli", PAGES + "help.html?t=youli"));
            case "xs_lists": {
                List<JsonObject> ss = stores.values().stream().filter(st -> st.get("featured").getAsBoolean()).map(this::shopView).collect(Collectors.toList());
                return res(o("count", String.valueOf(ss.size()), "shop_list", a(ss)));
            }
            case "exchange_shop_list": {
                List<JsonObject> ss = stores.values().stream().filter(st -> st.get("offline").getAsBoolean()).map(this::shopView).collect(Collectors.toList());
                return ok(o("shop_list", a(ss)));
            }
            case "yy_space_info": {
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (JsonObject st : stores.values()) if (st.get("offline").getAsBoolean()) counts.merge(s(st, "city_id"), 1, Integer::sum);
                JsonArray hot = new JsonArray(), provinces = new JsonArray(), trades = new JsonArray();
                counts.forEach((c, n) -> hot.add(o("city_id", c, "city_name", s(cityName(c), "name"), "shop_count", String.valueOf(n))));
                for (JsonObject pr : list(data.get("areas"))) {
                    JsonArray cs = new JsonArray();
                    for (JsonObject c : list(pr.get("cities")))
                        cs.add(o("city_id", s(c, "id"), "city_name", s(c, "name"), "shop_count", String.valueOf(counts.getOrDefault(s(c, "id"), 0))));
                    provinces.add(o("province_name", s(pr, "name"), "city_list", cs));
                }
                for (JsonObject t : list(data.get("trades"))) trades.add(o("trade_id", s(t, "id"), "trade_name", s(t, "name")));
                return res(o("city_hot_list", hot, "province_list", provinces, "trade_list", trades));
            }
            case "yy_space_shop_list": {
                String city = p.getOrDefault("city_id", ""), trade = p.getOrDefault("trade_id", "");
                List<JsonObject> ss = stores.values().stream().filter(st -> st.get("offline").getAsBoolean()
                        && (city.isEmpty() || city.equals(s(st, "city_id"))) && (trade.isEmpty() || trade.equals(s(st, "trade"))))
                        .map(this::shopView).collect(Collectors.toList());
                if (p.getOrDefault("sort_type", "").equals("0")) ss.sort(Comparator.comparingDouble(v -> -d(s(v, "shop_score"))));
                if (p.getOrDefault("sort_type", "").equals("1")) ss.sort(Comparator.comparingInt(v -> -i(v, "shop_ex_count")));
                return res(o("count", ss.size(), "shop_list", a(page(ss, p, 5))));
            }
            case "dianpuall": {
                String shop = p.getOrDefault("shop_id", "");
                List<JsonObject> cs = shopComments.stream().filter(c -> s(c, "shop").equals(shop)).collect(Collectors.toList());
                JsonArray out = new JsonArray();
                int good = 0, bad = 0, sum = 0;
                for (JsonObject c : cs) {
                    int st = i(c, "star");
                    sum += st;
                    if (st >= 4) good++; else if (st <= 2) bad++;
                    out.add(o("usericon", img(s(c, "icon")), "username", s(c, "user"), "content", s(c, "content"),
                            "add_time", time(i(c, "time"), "yyyy-MM-dd"), "star_level", s(c, "star")));
                }
                return res(o("count", String.valueOf(cs.size()), "shop_evaluate_info", o("shop_average_star",
                        cs.isEmpty() ? "0" : String.valueOf(Math.round((double) sum / cs.size())), "good_count", String.valueOf(good), "bad_count", String.valueOf(bad)),
                        "comment_list", out));
            }
            case "handpicked": {
                JsonArray info = new JsonArray(), sections = new JsonArray();
                for (JsonObject x : list(data.get("articles"))) info.add(o("info_name", s(x, "title"), "info_url", PAGES + "article.html?id=" + s(x, "id")));
                for (JsonObject c : list(data.get("columns"))) sections.add(o("section_id", s(c, "id"), "section_name", s(c, "name"), "section_image", img(s(c, "image"))));
                Map<String, String> q = new HashMap<>();
                q.put("type", "0");
                List<JsonObject> fresh = findGoods(q);
                List<JsonObject> best = new ArrayList<>(goods.values());
                best.sort(Comparator.comparingInt(g -> -i(g, "sales")));
                return o("code", 200, "state", 1, "result", o("info_list", info, "new_list", goodsList(fresh),
                        "quality_list", goodsList(best.subList(0, Math.min(4, best.size()))), "section_list", sections)).toString();
            }
            case "zhucecode": {
                String phone = p.getOrDefault("phone_num", "");
                if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
                if (memberBy("phone", phone) != null) return fail("该手机号已被注册");
                return ok(o("yanzheng", code(phone)));
            }
            case "send_auth_code": {
                String phone = p.getOrDefault("phone_num", "");
                if (memberBy("phone", phone) == null) return fail("该手机号未注册");
                return ok(o("yanzheng", code(phone)));
            }
            case "forget_modify_pwd": return setPassword(memberBy("phone", p.getOrDefault("phone_num", "")), p);
            default: return fail("unknown op " + op);
        }
    }

    JsonObject article(JsonObject x) {
        String url = PAGES + "article.html?id=" + s(x, "id");
        return o("article_id", s(x, "id"), "article_title", s(x, "title"), "article_image", img(s(x, "image")),
                "article_time", time(i(x, "time"), "yyyy-MM-dd"), "article_pageviews", s(x, "views"), "article_url", url,
                "article_content", s(x, "content"));
    }

    /** Seconds into the current two-hour flash-sale slot (slots 1..12 start at 0:00, 2:00, ...). */
    static int slotNow() {
        return Integer.parseInt(time(now(), "H")) / 2 + 1;
    }

    static long secondsOfDay() {
        String[] t = time(now(), "H:m:s").split(":");
        return Integer.parseInt(t[0]) * 3600L + Integer.parseInt(t[1]) * 60L + Integer.parseInt(t[2]);
    }

    String panic(Map<String, String> p) {
        int slot = num(p, "type", slotNow());
        long start = (slot - 1) * 7200L, sod = secondsOfDay();
        long end = start + 7200 - sod, next = start - sod;
        List<JsonObject> gs = goods.values().stream().filter(g -> has(g, "tags", "3")).collect(Collectors.toList());
        return o("state", 1, "count", pages(gs.size(), Math.max(1, num(p, "num", 10))), "result", o(
                "ServiceCurrentTime", time(now(), "yyyy-MM-dd HH:mm:ss"),
                "NextStartTotalSecond", (int) Math.max(0, next), "PanicEndTotalSecond", (int) Math.max(0, end),
                "goods_list", goodsList(page(gs, p, 10)))).toString();
    }

    JsonObject promote() {
        JsonObject set = data.getAsJsonObject("settings");
        JsonObject r = o("yy_space_image", img(s(set, "yy_space_image")), "yy_union_image", img(s(set, "yy_union_image")),
                "yy_union_image2", img(s(set, "yy_union_image2")), "yy_discount_image", img(s(set, "yy_discount_image")));
        goods.values().stream().filter(g -> has(g, "tags", "3")).findFirst().ifPresent(g -> r.add("panic_buy_info", o(
                "goods_image", goodsView(g).get("goods_image"), "goods_name", s(g, "name"), "goods_price", money(price(g)),
                "residual_time", String.valueOf(slotNow() * 7200L - secondsOfDay()))));
        JsonArray notify = new JsonArray(), special = new JsonArray(), cols = new JsonArray(), sgoods = new JsonArray();
        for (JsonObject x : list(data.get("articles"))) notify.add(o("notify_name", s(x, "title"), "notify_url", PAGES + "article.html?id=" + s(x, "id")));
        for (JsonObject c : list(data.get("columns"))) {
            JsonObject v = o("column_id", s(c, "id"), "column_name", s(c, "name"), "column_image", img(s(c, "image")), "ap_id", s(c, "ap_id"));
            if (c.get("special").getAsBoolean()) special.add(v.deepCopy());
            Map<String, String> q = new HashMap<>();
            q.put("column_id", s(c, "id"));
            JsonArray gl = new JsonArray();
            for (JsonObject g : findGoods(q)) if (gl.size() < 3) gl.add(o("goods_id", s(g, "id"), "goods_image", goodsView(g).get("goods_image")));
            v.add("goods_list", gl);
            cols.add(v);
        }
        for (JsonObject g : goods.values()) if (has(g, "tags", "special")) sgoods.add(o("goods_id", s(g, "id"), "goods_image", goodsView(g).get("goods_image")));
        r.add("notify_list", notify);
        r.add("special_column_list", special);
        r.add("special_goods_list", sgoods);
        r.add("column_list", cols);
        return r;
    }

    /** The web pages the data links to: article.html?id=, logistics.html?id=, help.html?t=, about.html. */
    String page(String path, String query) {
        String q = query == null ? "" : query.replaceAll(".*=", "");
        String title = "", body = "";
        JsonObject set = data.getAsJsonObject("settings");
        if (path.endsWith("/article.html")) {
            for (JsonObject x : list(data.get("articles"))) if (s(x, "id").equals(q)) {
                title = s(x, "title");
                body = s(x, "content");
                x.addProperty("views", i(x, "views") + 1);
            }
        } else if (path.endsWith("/logistics.html")) {
            JsonObject x = orderById(q);
            title = "物流信息";
            body = x == null ? "没有物流信息" : s(x, "store_name") + " 已于 " + time(i(x, "shipping_time"), "yyyy-MM-dd HH:mm") + " 发货，收货人 "
                    + s(x, "reciver_name") + "，" + s(x, "address") + (s(x, "order_state").equals("40") ? "；已签收" : "；运输中");
        } else if (path.endsWith("/help.html")) {
            title = q.equals("youli") ? "注册有礼" : "易币说明";
            body = s(set, q);
        } else {
            title = "关于我们";
            body = s(set, "about");
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
    }

    // ---------------------------------------------------------------- member

    String setPassword(JsonObject m, Map<String, String> p) {
        if (m == null) return fail("该手机号未注册");
        String pw = p.getOrDefault("password", "");
        if (pw.length() < 6 || !pw.equals(p.get("confirm_password"))) return o("code", 200, "datas", o("success", 0, "error", "两次输入的密码不一致或少于6位")).toString();
        m.addProperty("password", pw);
        return ok(o("success", 1));
    }

    int count(JsonObject m, Predicate<JsonObject> pred) {
        return (int) orders.stream().filter(x -> s(x, "uid").equals(s(m, "uid")) && pred.test(x)).count();
    }

    static boolean type(JsonObject x, String t) {
        String st = s(x, "order_state");
        boolean calm = s(x, "lock_state").equals("0") && s(x, "refund_state").equals("0");
        switch (t) {
            case "1": return st.equals("10");
            case "2": return st.equals("20") && calm;
            case "3": return st.equals("30") && calm;
            case "4": return st.equals("40") && s(x, "evaluation_state").equals("0");
            case "5": return !calm;
            default: return true;
        }
    }

    String memberIndex(String op, Map<String, String> p, JsonObject m) {
        JsonObject set = data.getAsJsonObject("settings");
        switch (op) {
            case "memberinfo": {
                long unread = list(m.get("msgs")).stream().filter(x -> s(x, "message_open").equals("0")).count();
                return ok(o("user_name", s(m, "phone"), "user_icon", s(m, "icon"), "user_phone", s(m, "phone"), "user_nickname", s(m, "nickname"),
                        "pend_pay", String.valueOf(count(m, x -> type(x, "1"))), "pend_deliver", String.valueOf(count(m, x -> type(x, "2"))),
                        "pend_receive", String.valueOf(count(m, x -> type(x, "3"))), "pend_evaluate", String.valueOf(count(m, x -> type(x, "4"))),
                        "refund", String.valueOf(count(m, x -> type(x, "5"))), "service_phone", s(set, "service_phone"), "service_qq", s(set, "service_qq"),
                        "notify_count", String.valueOf(unread), "address_count", String.valueOf(m.getAsJsonArray("addresses").size()),
                        "collection_count", String.valueOf(m.getAsJsonArray("fav_goods").size()), "member_qqopenid", s(m, "openid"),
                        "weixin_unionid", "", "coupon", money(d(s(m, "coupon"))), "yy_coin", s(m, "coin"), "email", s(m, "email"), "member_email", s(m, "email")));
            }
            case "member_zyinfo": return res(o("yy_coin", s(m, "coin"), "coupon", money(d(s(m, "coupon")))));
            case "history_list": {
                List<String> foot = strings(m.get("foot"));
                JsonArray r = new JsonArray();
                for (int n = foot.size() - 1; n >= 0; n--) if (goods.containsKey(foot.get(n))) r.add(goodsView(goods.get(foot.get(n))));
                return res(o("browselist_new", r));
            }
            case "delhistory": {
                List<String> favs = Arrays.asList(p.getOrDefault("fav_id", "").split(","));
                List<String> gids = Arrays.asList(p.getOrDefault("goods_id", "").split(","));
                m.add("fav_stores", a(strings(m.get("fav_stores")).stream().filter(x -> !favs.contains(x)).collect(Collectors.toList())));
                m.add("foot", a(strings(m.get("foot")).stream().filter(x -> !gids.contains(x)).collect(Collectors.toList())));
                return ok("1");
            }
            case "usermessage": {
                List<JsonObject> ms = list(m.get("msgs"));
                java.util.Collections.reverse(ms);
                return o("state", 1, "count", String.valueOf(ms.size()), "result", o("member_id", s(m, "uid"), "notify_list", a(page(ms, p, 10)))).toString();
            }
            case "delmymessage": {
                JsonArray keep = new JsonArray();
                for (JsonObject x : list(m.get("msgs"))) if (!s(x, "notify_id").equals(p.get("notify_id"))) keep.add(x);
                if (keep.size() == m.getAsJsonArray("msgs").size()) return o("datas", o("state", 0, "error", "消息不存在")).toString();
                m.add("msgs", keep);
                return o("code", 200, "datas", o("state", 1)).toString();
            }
            case "xiaoxicheck": {
                for (JsonObject x : list(m.get("msgs"))) if (s(x, "notify_id").equals(p.get("notify_id"))) x.addProperty("message_open", "1");
                long unread = list(m.get("msgs")).stream().filter(x -> s(x, "message_open").equals("0")).count();
                return ok(o("result", o("notify_count", String.valueOf(unread))));
            }
            case "send_email_code": {
                String email = p.getOrDefault("email_num", "");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return o("state", 0, "error", "邮箱格式不正确").toString();
                String c = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                m.addProperty("email_code", email + "|" + c);
                // the mail itself: the member's message box stands in for the mailbox
                message(m, "邮箱验证码：" + c);
                return o("state", 1).toString();
            }
            case "bind_mailbox": {
                if (!(p.getOrDefault("email_num", "") + "|" + p.getOrDefault("code", "")).equals(s(m, "email_code")))
                    return o("state", 0, "error", "验证码错误").toString();
                m.addProperty("email", p.get("email_num"));
                m.remove("email_code");
                return o("state", 1).toString();
            }
            case "store_join": {
                if (p.getOrDefault("company_name", "").isEmpty() || p.getOrDefault("user_name", "").isEmpty())
                    return ok(o("error", "请填写完整信息"));
                applications.add(o("uid", s(m, "uid"), "phone_num", p.get("phone_num"), "user_name", p.get("user_name"),
                        "company_name", p.get("company_name"), "fanwei", p.getOrDefault("fanwei", ""), "time", now()));
                message(m, "开店申请已提交：" + p.get("company_name"));
                return o("state", 1, "result", "1").toString();
            }
            default: return fail("unknown op " + op);
        }
    }

    String favorites(String op, Map<String, String> p, JsonObject m, Map<String, byte[]> files) {
        switch (op) {
            case "favorites_add": {
                JsonArray favs = m.getAsJsonArray("fav_goods");
                for (String gid : p.getOrDefault("goods_id", "").split(",")) {
                    if (!goods.containsKey(gid)) return ok(o("error", "商品不存在"));
                    if (list(favs).stream().noneMatch(f -> s(f, "goods_id").equals(gid))) favs.add(o("fav_id", id(), "goods_id", gid));
                }
                return ok("1");
            }
            case "favorites_addstore": {
                String sid = p.getOrDefault("store_id", "");
                if (!stores.containsKey(sid)) return ok(o("error", "店铺不存在"));
                if (!has(m, "fav_stores", sid)) m.getAsJsonArray("fav_stores").add(sid);
                return ok("1");
            }
            case "shop_has_collection": return res(o("shop_has_collection", has(m, "fav_stores", p.getOrDefault("shop_id", "")) ? 1 : 0));
            case "favorites_del": {
                List<String> ids = Arrays.asList(p.getOrDefault("fav_id", "").split(","));
                m.add("fav_goods", a(list(m.get("fav_goods")).stream().filter(f -> !ids.contains(s(f, "fav_id"))).collect(Collectors.toList())));
                return ok("1");
            }
            case "favorites_list": {
                JsonArray r = new JsonArray();
                for (JsonObject f : list(m.get("fav_goods"))) {
                    JsonObject v = goodsView(goods.get(s(f, "goods_id")));
                    v.addProperty("fav_id", s(f, "fav_id"));
                    v.addProperty("xianjia", s(v, "goods_current_price"));
                    r.add(v);
                }
                return ok(o("favorites_list", a(page(list(r), p, 10))));
            }
            case "favorites_store": {
                JsonArray r = new JsonArray();
                for (String sid : strings(m.get("fav_stores"))) {
                    JsonObject v = shopView(store(sid));
                    v.addProperty("shop_type", i(store(sid), "type"));
                    r.add(v);
                }
                return ok(o("favorites_list", a(page(list(r), p, 10))));
            }
            case "member_headpic": {
                byte[] f = files.get("file");
                if (f == null || f.length == 0) return ok(o("error", "请选择图片"));
                String name = upload();
                uploads.put(name, f);
                m.addProperty("icon", img(name));
                return ok(o("picpath", img(name)));
            }
            case "modify_nickname": {
                String n = p.getOrDefault("nickname", "").trim();
                if (n.isEmpty()) return ok(o("success", 0, "error", "昵称不能为空"));
                m.addProperty("nickname", n);
                return ok(o("success", 1));
            }
            case "modify_pwd": {
                JsonObject who = m != null ? m : memberBy("phone", p.getOrDefault("phone_num", ""));
                if (m != null && !s(m, "phone").equals(p.getOrDefault("phone_num", ""))) return ok(o("success", 0, "error", "手机号与账号不一致"));
                return setPassword(who, p);
            }
            case "send_auth_code": {
                String phone = p.getOrDefault("phone_num", "");
                JsonObject who = m != null ? m : memberBy("phone", phone);
                if (who == null || !s(who, "phone").equals(phone)) return fail("手机号与账号不一致");
                return ok(o("yanzheng", code(phone)));
            }
            default: return fail("unknown op " + op);
        }
    }

    JsonObject areaById(String id) {
        for (JsonObject pr : list(data.get("areas"))) {
            if (s(pr, "id").equals(id)) return pr;
            for (JsonObject c : list(pr.get("cities"))) {
                if (s(c, "id").equals(id)) return c;
                for (JsonObject x : list(c.get("areas"))) if (s(x, "id").equals(id)) return x;
            }
        }
        return null;
    }

    String address(String op, Map<String, String> p, JsonObject m) {
        JsonArray as = m.getAsJsonArray("addresses");
        String aid = p.getOrDefault("address_id", "");
        JsonObject cur = null;
        for (JsonObject x : list(as)) if (s(x, "address_id").equals(aid)) cur = x;
        switch (op) {
            case "area_list": {
                String id = p.getOrDefault("area_id", "");
                JsonObject parent = id.isEmpty() ? null : areaById(id);
                List<JsonObject> kids = parent == null ? list(data.get("areas"))
                        : list(parent.has("cities") ? parent.get("cities") : parent.has("areas") ? parent.get("areas") : new JsonArray());
                JsonArray r = new JsonArray();
                for (JsonObject k : kids) r.add(o("area_id", s(k, "id"), "area_name", s(k, "name")));
                return ok(o("area_list", r));
            }
            case "address_list": return ok(o("address_list", as));
            case "address_del": {
                if (cur == null) return ok(o("error", "地址不存在"));
                as.remove(cur);
                if (s(cur, "is_default").equals("1") && as.size() > 0) as.get(0).getAsJsonObject().addProperty("is_default", "1");
                return ok(1);
            }
            case "address_add":
            case "address_edit": {
                if (op.equals("address_edit") && cur == null) return ok(o("error", "地址不存在"));
                if (p.getOrDefault("true_name", "").isEmpty() || p.getOrDefault("address", "").isEmpty()) return ok(o("error", "请填写收货人和详细地址"));
                if (cur == null) {
                    cur = o("address_id", id(), "dlyp_id", "0");
                    as.add(cur);
                }
                for (String k : new String[]{"true_name", "city_id", "area_id", "area_info", "tel_phone", "mob_phone", "address"})
                    cur.addProperty(k, p.getOrDefault(k, ""));
                boolean def = p.getOrDefault("is_default", "0").equals("1") || as.size() == 1;
                if (def) for (JsonObject x : list(as)) x.addProperty("is_default", "0");
                cur.addProperty("is_default", def ? "1" : s(cur, "is_default").isEmpty() ? "0" : s(cur, "is_default"));
                return op.equals("address_add") ? ok(o("address_id", s(cur, "address_id"))) : ok(1);
            }
            default: return fail("unknown op " + op);
        }
    }

    // ---------------------------------------------------------------- cart, buying, orders

    JsonObject cartRow(JsonObject m, String cartId) {
        for (JsonObject c : list(m.get("cart"))) if (s(c, "cart_id").equals(cartId)) return c;
        return null;
    }

    String cart(String op, Map<String, String> p, JsonObject m) {
        JsonArray cart = m.getAsJsonArray("cart");
        switch (op) {
            case "cart_list": {
                Map<String, JsonArray> byStore = new LinkedHashMap<>();
                double sum = 0;
                for (JsonObject c : list(cart)) {
                    JsonObject g = goods.get(s(c, "goods_id"));
                    JsonObject v = goodsView(g);
                    int n = i(c, "num");
                    sum += price(g) * n;
                    // a cart line's goods_price is the price the member pays, as the quantity reply sends it
                    v.addProperty("goods_price", money(price(g)));
                    v.add("goods", a(Arrays.asList(o("goods_id", s(g, "id"), "goods_storage", s(g, "storage"), "goods_type", s(g, "gtype"),
                            "upper_limit", "", "lower_limit", "", "goods_price", money(price(g)), "goods_promotion_type", s(g, "ptype"),
                            "goods_promotion_price", s(g, "promo")))));
                    v.addProperty("cart_id", s(c, "cart_id"));
                    v.addProperty("goods_num", String.valueOf(n));
                    v.addProperty("goods_sum", money(price(g) * n));
                    byStore.computeIfAbsent(s(g, "store"), k -> new JsonArray()).add(v);
                }
                JsonArray r = new JsonArray();
                byStore.forEach((sid, gl) -> r.add(o("shop_id", sid, "shop_name", s(store(sid), "name"), "shop_image", img(s(store(sid), "image")), "goods_list", gl)));
                return ok(o("sum", money(sum), "cart_list", r));
            }
            case "cart_add": {
                JsonObject g = goods.get(p.getOrDefault("goods_id", ""));
                int n = Math.max(1, num(p, "quantity", 1));
                if (g == null) return ok(o("error", "商品不存在"));
                JsonObject row = null;
                for (JsonObject c : list(cart)) if (s(c, "goods_id").equals(s(g, "id"))) row = c;
                int total = n + (row == null ? 0 : i(row, "num"));
                if (total > i(g, "storage")) return ok(o("error", "库存不足"));
                if (row == null) cart.add(o("cart_id", id(), "goods_id", s(g, "id"), "num", total));
                else row.addProperty("num", total);
                return ok("1");
            }
            case "cart_edit_quantity": {
                JsonObject row = cartRow(m, p.getOrDefault("cart_id", ""));
                int n = num(p, "quantity", 0);
                if (row == null) return ok(o("error", "购物车中没有该商品"));
                JsonObject g = goods.get(s(row, "goods_id"));
                if (n < 1 || n > i(g, "storage")) return ok(o("error", "库存不足"));
                row.addProperty("num", n);
                return ok(o("quantity", String.valueOf(n), "goods_price", money(price(g)), "total_price", money(price(g) * n)));
            }
            case "cart_del": {
                List<String> ids = Arrays.asList(p.getOrDefault("cart_id", "").split(","));
                int before = cart.size();
                m.add("cart", a(list(cart).stream().filter(c -> !ids.contains(s(c, "cart_id"))).collect(Collectors.toList())));
                return m.getAsJsonArray("cart").size() < before ? ok("1") : ok(o("error", "购物车中没有该商品"));
            }
            case "caredit": {
                JsonObject row = null;
                for (JsonObject c : list(cart)) if (s(c, "goods_id").equals(p.get("current_goods_id"))) row = c;
                JsonObject g = goods.get(p.getOrDefault("new_goods_id", ""));
                int n = Math.max(1, num(p, "goods_count", 1));
                if (row == null || g == null) return o("state", 0, "error", "购物车中没有该商品").toString();
                if (n > i(g, "storage")) return o("state", 0, "error", "库存不足").toString();
                for (JsonObject c : list(cart)) if (c != row && s(c, "goods_id").equals(s(g, "id"))) { n += i(c, "num"); cart.remove(c); }
                row.addProperty("goods_id", s(g, "id"));
                row.addProperty("num", n);
                return o("state", 1, "result", "1").toString();
            }
            case "guess_prefer": {
                List<String> in = list(cart).stream().map(c -> s(c, "goods_id")).collect(Collectors.toList());
                List<JsonObject> gs = goods.values().stream().filter(g -> !in.contains(s(g, "id"))).collect(Collectors.toList());
                return res(o("goods_list", goodsList(gs)));
            }
            default: return fail("unknown op " + op);
        }
    }

    JsonObject defaultAddress(JsonObject m) {
        for (JsonObject x : list(m.get("addresses"))) if (s(x, "is_default").equals("1")) return x;
        JsonArray as = m.getAsJsonArray("addresses");
        return as.size() > 0 ? as.get(0).getAsJsonObject() : null;
    }

    /** cart_id "a|b,c|d": with ifcart 1 a cart row and a count, else a goods id and a count. Returns [goods, num] pairs. */
    List<Object[]> lines(JsonObject m, Map<String, String> p, boolean countFromCart) {
        List<Object[]> r = new ArrayList<>();
        boolean ifcart = p.getOrDefault("ifcart", "0").equals("1");
        for (String part : p.getOrDefault("cart_id", "").split(",")) {
            String[] f = part.split("\\|");
            if (f[0].isEmpty()) continue;
            JsonObject row = ifcart ? cartRow(m, f[0]) : null;
            JsonObject g = goods.get(ifcart ? row == null ? "" : s(row, "goods_id") : f[0]);
            if (g == null) return null;
            int n = ifcart && (countFromCart || f.length < 2) ? i(row, "num") : f.length > 1 ? Math.max(1, (int) d(f[1])) : 1;
            r.add(new Object[]{g, n, row});
        }
        return r.isEmpty() ? null : r;
    }

    String buy(String op, Map<String, String> p, JsonObject m) {
        switch (op) {
            case "buy_step1": {
                List<Object[]> ls = lines(m, p, true);
                if (ls == null) return ok(o("error", "购物车中没有该商品"));
                JsonObject addr = defaultAddress(m);
                String stores = ls.stream().map(l -> s((JsonObject) l[0], "store")).distinct().collect(Collectors.joining(","));
                return ok(o("address_info", addr == null ? new JsonArray() : addr, "freight_hash", "fh" + stores, "vat_hash", "vh" + s(m, "uid")));
            }
            case "change_address": {
                String fh = p.getOrDefault("freight_hash", "");
                if (!fh.startsWith("fh")) return ok(o("error", "参数错误"));
                JsonObject content = new JsonObject();
                for (String sid : fh.substring(2).split(",")) content.addProperty(sid, freight(sid, p.getOrDefault("city_id", "")));
                return ok(o("offpay_hash", "oh" + p.getOrDefault("city_id", ""), "offpay_hash_batch", "ohb" + p.getOrDefault("area_id", ""), "content", content));
            }
            case "buy_step2": return placeOrder(m, p);
            case "yibipay": {
                JsonObject ord = null;
                for (JsonObject x : orders) if (s(x, "order_sn").equals(p.get("order_num")) && s(x, "uid").equals(s(m, "uid"))) ord = x;
                if (ord == null || !s(ord, "order_state").equals("10")) return o("state", "0", "error", "订单不能支付").toString();
                int coins = i(ord, "coin_amount");
                if (coins <= 0) return o("state", "0", "error", "该订单不是易币兑换订单").toString();
                if (i(m, "coin") < coins) return o("state", "0", "error", "易币不足").toString();
                m.addProperty("coin", i(m, "coin") - coins);
                JsonObject first = ord.getAsJsonArray("goods").get(0).getAsJsonObject();
                record(m, "coins", s(first, "goods_name"), s(first, "image"), "兑换", false, String.valueOf(coins), "trade_coin");
                paid(ord);
                return o("state", "1", "result", "1").toString();
            }
            case "underline_order_add": {
                JsonObject st = stores.get(p.getOrDefault("shop_id", ""));
                int coins = num(p, "yy_coin", 0);
                if (st == null || !st.get("offline").getAsBoolean()) return o("state", "0", "error", "商家不存在").toString();
                if (coins <= 0) return o("state", "0", "error", "请输入易币数").toString();
                if (i(m, "coin") < coins) return o("state", "0", "error", "易币不足").toString();
                m.addProperty("coin", i(m, "coin") - coins);
                record(m, "coins", s(st, "name"), s(st, "image"), "线下消费", false, String.valueOf(coins), "trade_coin");
                offline.add(o("order_id", id(), "uid", s(m, "uid"), "store_id", s(st, "id"), "store_name", s(st, "name"),
                        "store_avatar", img(s(st, "image")), "add_time", time(now(), "yyyy-MM-dd HH:mm"), "order_amount", String.valueOf(coins),
                        "remarks", p.getOrDefault("remarks", ""), "evaluation_state", "0"));
                return o("state", "1", "result", "1").toString();
            }
            default: return fail("unknown op " + op);
        }
    }

    String freight(String storeId, String cityId) {
        JsonObject st = store(storeId);
        return cityId.equals(s(st, "city_id")) ? "0.00" : money(d(s(st, "freight")));
    }

    String placeOrder(JsonObject m, Map<String, String> p) {
        List<Object[]> ls = lines(m, p, false);
        if (ls == null) return fail("购物车中没有该商品");
        JsonObject addr = null;
        for (JsonObject x : list(m.get("addresses"))) if (s(x, "address_id").equals(p.get("address_id"))) addr = x;
        if (addr == null) return fail("请选择收货地址");
        for (Object[] l : ls) if ((int) l[1] > i((JsonObject) l[0], "storage")) return fail(s((JsonObject) l[0], "name") + " 库存不足");
        boolean coinOrder = p.getOrDefault("type", "").equals("6");
        for (Object[] l : ls) if (coinOrder && i((JsonObject) l[0], "coin") <= 0) return fail(s((JsonObject) l[0], "name") + " 不能用易币兑换");
        Map<String, List<Object[]>> byStore = new LinkedHashMap<>();
        for (Object[] l : ls) byStore.computeIfAbsent(s((JsonObject) l[0], "store"), k -> new ArrayList<>()).add(l);
        String paySn = "P" + now() + id();
        String firstSn = "";
        for (Map.Entry<String, List<Object[]>> e : byStore.entrySet()) {
            JsonObject st = store(e.getKey());
            String fee = coinOrder ? "0.00" : freight(e.getKey(), s(addr, "city_id"));
            double amount = d(fee);
            int coins = 0;
            JsonArray gl = new JsonArray();
            for (Object[] l : e.getValue()) {
                JsonObject g = (JsonObject) l[0];
                int n = (int) l[1];
                amount += price(g) * n;
                coins += i(g, "coin") * n;
                g.addProperty("storage", i(g, "storage") - n);
                g.addProperty("sales", i(g, "sales") + n);
                String image = img(strings(g.get("images")).get(0));
                gl.add(o("goods_id", s(g, "id"), "goods_name", s(g, "name"), "goods_price", money(price(g)), "goods_num", String.valueOf(n),
                        "goods_pay_price", money(price(g) * n), "goods_image_url", image, "image_240_url", image, "image", strings(g.get("images")).get(0),
                        "yuanjia", s(g, "market"), "goods_obtain", s(g, "obtain")));
                if (l[2] != null) m.getAsJsonArray("cart").remove((JsonObject) l[2]);
            }
            String oid = id(), sn = now() + oid;
            if (firstSn.isEmpty()) firstSn = sn;
            orders.add(o("order_id", oid, "order_sn", sn, "pay_sn", paySn, "uid", s(m, "uid"), "store_id", e.getKey(), "store_name", s(st, "name"),
                    "store_logo", img(s(st, "image")), "order_state", "10", "lock_state", "0", "refund_state", "0", "evaluation_state", "0",
                    "add_time", String.valueOf(now()), "payment_time", "0", "finnshed_time", "0", "add_tuikuan_time", "0", "chuli_time", "0",
                    "shipping_time", "0", "close_time", "0", "shipping_fee", fee, "order_amount", money(amount), "coin_amount", coinOrder ? coins : 0,
                    "shipping_code", "", "pay_name", p.getOrDefault("pay_name", "online"), "reciver_name", s(addr, "true_name"), "phone", s(addr, "mob_phone"),
                    "address", s(addr, "area_info") + " " + s(addr, "address"), "goods", gl));
        }
        return o("state", 1, "result", o("pay_sn", paySn, "order_sn", firstSn)).toString();
    }

    void paid(JsonObject ord) {
        ord.addProperty("order_state", "20");
        ord.addProperty("payment_time", String.valueOf(now()));
    }

    JsonObject orderById(String oid) {
        for (JsonObject x : orders) if (s(x, "order_id").equals(oid)) return x;
        return null;
    }

    JsonObject mine(JsonObject m, String oid) {
        JsonObject x = orderById(oid);
        return x != null && s(x, "uid").equals(s(m, "uid")) ? x : null;
    }

    static String stateDesc(JsonObject x) {
        if (!s(x, "refund_state").equals("0")) return "已退款";
        if (!s(x, "lock_state").equals("0")) return "退款中";
        switch (s(x, "order_state")) {
            case "10": return "待付款";
            case "20": return "待发货";
            case "30": return "待收货";
            case "40": return s(x, "evaluation_state").equals("0") ? "待评价" : "已完成";
            default: return "已取消";
        }
    }

    JsonObject orderView(JsonObject x) {
        JsonObject v = o("order_id", s(x, "order_id"), "order_sn", s(x, "order_sn"), "pay_sn", s(x, "pay_sn"), "store_id", s(x, "store_id"),
                "store_name", s(x, "store_name"), "store_logo", s(x, "store_logo"), "order_state", s(x, "order_state"), "lock_state", s(x, "lock_state"),
                "refund_state", s(x, "refund_state"), "evaluation_state", s(x, "evaluation_state"), "state_desc", stateDesc(x),
                "shipping_fee", s(x, "shipping_fee"), "order_amount", s(x, "order_amount"), "shipping_code", s(x, "shipping_code"),
                "add_time", s(x, "add_time"), "payment_time", s(x, "payment_time"), "finnshed_time", s(x, "finnshed_time"),
                "add_tuikuan_time", s(x, "add_tuikuan_time"), "chuli_time", s(x, "chuli_time"));
        v.add("extend_order_goods", x.get("goods").deepCopy());
        return v;
    }

    String order(String op, Map<String, String> p, JsonObject m) {
        JsonObject x = mine(m, p.getOrDefault("order_id", ""));
        switch (op) {
            case "order_list": {
                String t = p.getOrDefault("order_type", "");
                List<JsonObject> mineList = orders.stream().filter(y -> s(y, "uid").equals(s(m, "uid")) && type(y, t)).collect(Collectors.toList());
                java.util.Collections.reverse(mineList);
                JsonArray groups = new JsonArray();
                for (JsonObject y : page(mineList, p, 10)) groups.add(o("order_list", a(Arrays.asList(orderView(y)))));
                int num = Math.max(1, num(p, "num", 10));
                return o("code", 200, "hasmore", num(p, "page", 1) < pages(mineList.size(), num), "page_total", pages(mineList.size(), num),
                        "datas", o("order_group_list", groups)).toString();
            }
            case "show_order": {
                if (x == null) return ok(o("error", "订单不存在"));
                JsonObject v = orderView(x);
                v.add("goods_list", x.get("goods").deepCopy());
                v.add("extend_order_common", o("shipping_time", s(x, "shipping_time"), "reciver_name", s(x, "reciver_name"),
                        "reciver_info", o("phone", s(x, "phone"), "address", s(x, "address"))));
                v.add("close_info", o("log_time", s(x, "close_time"), "log_msg", s(x, "order_state").equals("0") ? "买家取消订单" : "",
                        "log_id", "", "order_id", s(x, "order_id"), "log_role", "buyer", "log_user", s(m, "phone"), "log_orderstate", "0"));
                return ok(o("order_info", v));
            }
            case "order_cancel": {
                if (x == null || !s(x, "order_state").equals("10")) return ok(o("error", "该订单不能取消"));
                x.addProperty("order_state", "0");
                x.addProperty("close_time", String.valueOf(now()));
                for (JsonObject g : list(x.get("goods"))) {
                    JsonObject gd = goods.get(s(g, "goods_id"));
                    gd.addProperty("storage", i(gd, "storage") + i(g, "goods_num"));
                    gd.addProperty("sales", i(gd, "sales") - i(g, "goods_num"));
                }
                return ok(o("success", "1"));
            }
            case "order_receive": {
                if (x == null || !s(x, "order_state").equals("30") || !s(x, "lock_state").equals("0")) return ok(o("error", "该订单不能确认收货"));
                x.addProperty("order_state", "40");
                x.addProperty("finnshed_time", String.valueOf(now()));
                for (JsonObject g : list(x.get("goods"))) {
                    int coins = i(g, "goods_obtain") * i(g, "goods_num");
                    if (coins <= 0) continue;
                    m.addProperty("coin", i(m, "coin") + coins);
                    record(m, "coins", s(g, "goods_name"), s(g, "image"), "购物赠送", true, String.valueOf(coins), "trade_coin");
                }
                return ok(o("success", "1"));
            }
            case "add_refund":
            case "add_refund_all": {
                String st = x == null ? "" : s(x, "order_state");
                if (x == null || !(st.equals("20") || st.equals("30")) || !s(x, "lock_state").equals("0") || !s(x, "refund_state").equals("0"))
                    return ok(o("error", "该订单不能申请退款"));
                if (op.equals("add_refund") && list(x.get("goods")).stream().noneMatch(g -> s(g, "goods_id").equals(p.get("goods_id"))))
                    return ok(o("error", "订单中没有该商品"));
                x.addProperty("lock_state", "1");
                x.addProperty("add_tuikuan_time", String.valueOf(now()));
                x.addProperty("refund_message", p.getOrDefault("buyer_message", "退款商品 " + p.getOrDefault("goods_id", "")));
                return ok(o("success", "1"));
            }
            case "unorder_list": {
                List<JsonObject> mineList = offline.stream().filter(y -> s(y, "uid").equals(s(m, "uid"))).collect(Collectors.toList());
                java.util.Collections.reverse(mineList);
                return res(o("count", String.valueOf(mineList.size()), "order_list", a(page(mineList, p, 10))));
            }
            case "yibi_allinfo":
            case "zhihuanbi_allinfo": {
                String t = p.getOrDefault("type", "0");
                List<JsonObject> rs = list(m.get(op.equals("yibi_allinfo") ? "coins" : "coupons")).stream()
                        .filter(r -> t.equals("0") || (t.equals("1") == s(r, "trade_type").equals("1"))).collect(Collectors.toList());
                java.util.Collections.reverse(rs);
                return res(o("count", String.valueOf(rs.size()), "goods_list", a(page(rs, p, 10))));
            }
            default: return fail("unknown op " + op);
        }
    }

    List<JsonObject> payOrders(JsonObject m, Map<String, String> p) {
        String sn = p.getOrDefault("pay_sn", ""), oid = p.getOrDefault("order_id", "");
        return orders.stream().filter(x -> s(x, "uid").equals(s(m, "uid")) && s(x, "order_state").equals("10")
                && ((!oid.isEmpty() && !oid.equals("buy")) ? s(x, "order_id").equals(oid) : s(x, "pay_sn").equals(sn))).collect(Collectors.toList());
    }

    String payment(String op, Map<String, String> p, JsonObject m) {
        List<JsonObject> due = payOrders(m, p);
        double amount = due.stream().mapToDouble(x -> d(s(x, "order_amount"))).sum();
        if (due.isEmpty()) return o("code", 200, "state", "0", "error", "没有待支付的订单", "datas", o("error", "没有待支付的订单")).toString();
        switch (op) {
            case "zongjia":
                return o("code", 200, "state", "1", "datas", money(amount),
                        "result", o("list", money(amount), "zhihuan_type", d(s(m, "coupon")) > 0 ? "1" : "0")).toString();
            case "zhifuinfo": {
                JsonObject ali = data.getAsJsonObject("settings").getAsJsonObject("alipay").deepCopy();
                ali.addProperty("pay_sn", s(due.get(0), "pay_sn"));
                ali.addProperty("order_amount", money(Math.max(0, amount - d(p.getOrDefault("yyqudiao", "0")))));
                return ok(ali);
            }
            case "pay_union":
                return o("state", "1", "serial_num", "TN" + s(due.get(0), "pay_sn")).toString();
            case "pdPay": {
                double use = d(p.getOrDefault("yyqudiao", "0"));
                if (use + 0.001 < amount) return o("state", "0", "error", "置换券不足以支付全部金额").toString();
                if (d(s(m, "coupon")) + 0.001 < amount) return o("state", "0", "error", "置换券余额不足").toString();
                m.addProperty("coupon", d(s(m, "coupon")) - amount);
                record(m, "coupons", "订单支付", s(data.get("settings"), "logo"), "支付", false, money(amount), "trade_price");
                for (JsonObject x : due) paid(x);
                return o("state", "1", "result", "支付成功").toString();
            }
            default: return fail("unknown op " + op);
        }
    }

    /** The seller's side, which the app does not have: ships a paid order (20 → 30). */
    void release(String version) {
        data.getAsJsonObject("settings").addProperty("released", version);
    }

    boolean ship(String orderId) {
        JsonObject x = orderById(orderId);
        if (x == null || !s(x, "order_state").equals("20") || !s(x, "lock_state").equals("0")) return false;
        x.addProperty("order_state", "30");
        x.addProperty("shipping_time", String.valueOf(now()));
        x.addProperty("shipping_code", PAGES + "logistics.html?id=" + orderId);
        return true;
    }

    // ---------------------------------------------------------------- community

    JsonObject topic(String id) {
        for (JsonObject t : topics) if (s(t, "id").equals(id)) return t;
        return null;
    }

    JsonObject topicView(JsonObject t, JsonObject m) {
        JsonObject au = author(s(t, "uid"));
        String uid = m == null ? "" : s(m, "uid");
        String circle = "";
        for (JsonObject c : list(data.get("circles"))) if (s(c, "id").equals(s(t, "circle"))) circle = s(c, "name");
        List<String> images = strings(t.get("images"));
        JsonArray il = new JsonArray();
        for (String im : images) il.add(o("image_url", img(im)));
        return o("topic_id", s(t, "id"), "user_id", s(t, "uid"), "user_icon", img(s(au, "icon")), "user_nickname", s(au, "nickname"),
                "comm_id", s(t, "circle"), "comm_name", circle, "topic_title", s(t, "title"), "topic_name", s(t, "title"),
                "topic_content", s(t, "content"), "topic_image", images.isEmpty() ? "" : img(images.get(0)),
                "topic_time", time(i(t, "time"), "yyyy-MM-dd HH:mm"), "read_count", s(t, "reads"), "topic_read_count", s(t, "reads"),
                "praise_count", String.valueOf(t.getAsJsonArray("praised").size()), "collection_count", String.valueOf(t.getAsJsonArray("collected").size()),
                "comment_count", String.valueOf(t.getAsJsonArray("comments").size()),
                "has_praise", has(t, "praised", uid) ? "1" : "0", "has_collection", has(t, "collected", uid) ? "1" : "0", "image_list", il);
    }

    JsonObject topicPage(List<JsonObject> ts, JsonObject m, Map<String, String> p, int num) {
        ts.sort(Comparator.comparingInt(t -> -i(t, "time")));
        return o("count", String.valueOf(ts.size()), "topic_list", a(page(ts, p, num).stream().map(t -> topicView(t, m)).collect(Collectors.toList())));
    }

    boolean clockedToday(JsonObject m) {
        return m != null && s(m, "last_clock").equals(time(now(), "yyyy-MM-dd"));
    }

    List<JsonObject> userTopics(String uid, String kind) {
        return topics.stream().filter(t -> kind.equals("1") ? s(t, "uid").equals(uid) : kind.equals("2") ? has(t, "collected", uid)
                : list(t.get("comments")).stream().anyMatch(c -> s(c, "uid").equals(uid))).collect(Collectors.toList());
    }

    JsonArray shortRows(List<JsonObject> ts, int max) {
        JsonArray r = new JsonArray();
        for (JsonObject t : ts) if (r.size() < max) r.add(topicView(t, null));
        return r;
    }

    String shequ(String op, Map<String, String> p, JsonObject m, Map<String, byte[]> files) {
        String uid = m == null ? "" : s(m, "uid");
        JsonObject t = topic(p.getOrDefault("topic_id", ""));
        switch (op) {
            case "shequinfo": {
                JsonArray arts = new JsonArray(), circles = new JsonArray();
                for (JsonObject x : list(data.get("articles"))) arts.add(article(x));
                for (JsonObject c : list(data.get("circles"))) {
                    long n = topics.stream().filter(x -> s(x, "circle").equals(s(c, "id"))).count();
                    circles.add(o("comm_id", s(c, "id"), "comm_name", s(c, "name"), "comm_image", img(s(c, "image")), "rand", (float) n / Math.max(1, topics.size())));
                }
                return res(o("clock_day", s(m, "clock_day"), "has_clock", clockedToday(m) ? 1 : 0, "user_icon", s(m, "icon"),
                        "user_nickname", nick(m), "article_list", arts, "community_list", circles));
            }
            case "daka": {
                if (clockedToday(m)) return o("state", 0, "error", "今天已经签到").toString();
                m.addProperty("clock_day", i(m, "clock_day") + 1);
                m.addProperty("last_clock", time(now(), "yyyy-MM-dd"));
                m.addProperty("coin", i(m, "coin") + 1);
                record(m, "coins", "每日签到", s(data.get("settings"), "logo"), "签到", true, "1", "trade_coin");
                return o("state", 1, "result", o("clock_day", s(m, "clock_day"))).toString();
            }
            case "tuijianhuati": return res(topicPage(new ArrayList<>(topics), m, p, 3));
            case "huatilist": {
                String c = p.getOrDefault("comm_id", "");
                return res(topicPage(topics.stream().filter(x -> s(x, "circle").equals(c)).collect(Collectors.toList()), m, p, 3));
            }
            case "shequxinxi": {
                for (JsonObject c : list(data.get("circles")))
                    if (s(c, "id").equals(p.get("comm_id"))) return res(o("comm_id", s(c, "id"), "comm_name", s(c, "name"), "comm_image", img(s(c, "image"))));
                return o("state", 0, "error", "圈子不存在").toString();
            }
            case "shoucang":
            case "quxiaoshoucang":
            case "dianzan": {
                if (t == null) return o("state", 0, "error", "话题不存在").toString();
                String arr = op.equals("dianzan") ? "praised" : "collected";
                boolean on = has(t, arr, uid);
                if (op.equals("quxiaoshoucang") ? !on : on) return o("state", 0, "error", on ? "已经操作过了" : "还没有收藏").toString();
                if (op.equals("quxiaoshoucang")) t.getAsJsonArray(arr).remove(new JsonPrimitive(uid));
                else t.getAsJsonArray(arr).add(uid);
                return o("state", 1, "result", String.valueOf(t.getAsJsonArray(arr).size())).toString();
            }
            case "huatixiangqing": {
                if (t == null) return o("state", 0, "error", "话题不存在").toString();
                t.addProperty("reads", i(t, "reads") + 1);
                return res(topicView(t, m));
            }
            case "pinglunlist": {
                if (t == null) return o("state", 0, "error", "话题不存在").toString();
                List<JsonObject> cs = list(t.get("comments"));
                java.util.Collections.reverse(cs);
                JsonArray r = new JsonArray();
                for (JsonObject c : page(cs, p, 10)) {
                    JsonObject au = author(s(c, "uid"));
                    r.add(o("user_icon", img(s(au, "icon")), "user_nickname", s(au, "nickname"), "comment", s(c, "content"),
                            "comment_time", time(i(c, "time"), "yyyy-MM-dd HH:mm")));
                }
                return res(o("count", String.valueOf(cs.size()), "comment_list", r));
            }
            case "pinglunadd": {
                if (t == null) return o("state", 0, "error", "话题不存在").toString();
                if (p.getOrDefault("content", "").trim().isEmpty()) return o("state", 0, "error", "评论不能为空").toString();
                t.getAsJsonArray("comments").add(o("uid", uid, "content", p.get("content"), "time", now()));
                return o("state", 1, "result", String.valueOf(t.getAsJsonArray("comments").size())).toString();
            }
            case "fabu": {
                String c = p.getOrDefault("comm_id", "");
                if (list(data.get("circles")).stream().noneMatch(x -> s(x, "id").equals(c))) return o("state", 0, "error", "圈子不存在").toString();
                if (p.getOrDefault("topic_name", "").trim().isEmpty()) return o("state", 0, "error", "标题不能为空").toString();
                JsonArray images = new JsonArray();
                for (int n = 1; n <= 4; n++) {
                    byte[] f = files.get("file" + n);
                    if (f == null || f.length == 0) continue;
                    String name = upload();
                    uploads.put(name, f);
                    images.add(name);
                }
                JsonObject nt = o("id", id(), "circle", c, "uid", uid, "title", p.get("topic_name"), "content", p.getOrDefault("topic_content", ""),
                        "images", images, "time", now(), "reads", 0, "comments", new JsonArray(), "praised", new JsonArray(), "collected", new JsonArray());
                topics.add(nt);
                return o("state", 1, "result", o("topic_id", s(nt, "id"))).toString();
            }
            case "yonghushequxinxi": {
                String who = p.getOrDefault("uid", uid).isEmpty() ? uid : p.getOrDefault("uid", uid);
                JsonObject au = author(who);
                JsonObject wm = memberBy("uid", who);
                return res(o("clock_day", wm == null ? "0" : s(wm, "clock_day"), "has_clock", clockedToday(wm) ? "1" : "0",
                        "user_nickname", s(au, "nickname"), "user_icon", img(s(au, "icon")), "topic_list", shortRows(userTopics(who, "1"), 3),
                        "collection_list", shortRows(userTopics(who, "2"), 3), "comment_list", shortRows(userTopics(who, "3"), 3)));
            }
            case "userhtlist": {
                String who = p.getOrDefault("uid", uid);
                List<JsonObject> ts = userTopics(who, p.getOrDefault("topic_type", "1"));
                return res(o("count", String.valueOf(ts.size()), "topic_list", shortRows(ts, Integer.MAX_VALUE)));
            }
            case "tuijianlist": {
                List<JsonObject> as = list(data.get("articles"));
                JsonArray arts = new JsonArray(), share = new JsonArray();
                for (JsonObject x : page(as, p, 8)) arts.add(article(x));
                // the screen indexes share_info by the row's place among all rows loaded so far
                for (JsonObject x : as.subList(0, Math.min(as.size(), Math.max(1, num(p, "page", 1)) * Math.max(1, num(p, "num", 8)))))
                    share.add(o("share_content", s(x, "title"), "share_image", img(s(x, "image")), "share_url", PAGES + "article.html?id=" + s(x, "id")));
                return res(o("count", String.valueOf(as.size()), "article_list", arts, "share_info", share));
            }
            case "wentixinxi": {
                JsonArray qs = new JsonArray();
                for (JsonObject q : list(data.get("questions"))) {
                    JsonArray opts = new JsonArray();
                    for (JsonObject x : list(q.get("options"))) opts.add(o("option_id", s(x, "id"), "option_name", s(x, "name")));
                    qs.add(o("quest_id", s(q, "id"), "quest_name", s(q, "name"), "option_list", opts));
                }
                return res(o("quest_count", String.valueOf(qs.size()), "quest_list", qs, "quest_introl", "感谢参与问卷调查"));
            }
            case "tijiaowenjuan": {
                if (m.has("answers")) return o("state", 0, "error", "您已经提交过问卷").toString();
                JsonObject answers = new JsonObject();
                for (String qa : p.getOrDefault("qust_answer", "").split(",")) {
                    String[] f = qa.split("\\|");
                    if (f.length == 2 && list(data.get("questions")).stream().anyMatch(q -> s(q, "id").equals(f[0])
                            && list(q.get("options")).stream().anyMatch(x -> s(x, "id").equals(f[1])))) answers.addProperty(f[0], f[1]);
                }
                if (answers.size() < data.getAsJsonArray("questions").size()) return o("state", 0, "error", "请回答全部问题").toString();
                m.add("answers", answers);
                return o("state", 1, "result", "1").toString();
            }
            case "tousu": {
                String text = p.getOrDefault("content", "").trim();
                if (text.isEmpty() || text.length() > 199) return o("state", 0, "error", "内容应为1到199个字").toString();
                complaints.add(o("uid", uid, "content", text, "time", now()));
                return o("state", 1, "result", "1").toString();
            }
            default: return fail("unknown op " + op);
        }
    }
}
