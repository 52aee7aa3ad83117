// Stand-in for the app's backend: the API routes (both client layers), their rules and the views of stored objects.
package backend;

import com.google.gson.*;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;

import static backend.Store.*;

class Api {
    static final int PAGE = 10;
    static final Map<Integer, String> DESC = new HashMap<>();

    static {
        String d = "-1000 会话过期,请重新登录|-1001 参数为空|-1003 参数数据错误|-1004 上传凭证错误|-2001 数据不存在|-2002 重复数据|-2005 重复提交"
                + "|-3001 用户不存在|-3002 密码错误|-3003 昵称为空|-3004 昵称已存在|-3005 邮箱为空|-3006 邮箱已存在|-3007 手机号为空"
                + "|-3008 手机号已注册|-3009 注册信息不完整|-3011 手机号未绑定|-3012 用户已禁用|-3013 请输入图形验证码|-3014 验证码错误"
                + "|-3015 密码错误|-3016 邀请码已失效|-3018 用户已经是博主|-3022 邀请码输入错误|-6005 用户不是普通用户|-6001 积分不足|-6004 7天内已提现|-6007 每天只能邀请一次|-6008 库存不足|-8001 没有兑换权限";
        for (String e : d.split("\\|")) DESC.put(Integer.parseInt(e.split(" ")[0]), e.split(" ")[1]);
    }

    final StubServer srv;
    final Store db;
    final Map<Integer, Long> feedSeen = new HashMap<>();

    Api(StubServer srv) {
        this.srv = srv;
        this.db = srv.db;
    }

    static StubServer.Fail fail(int code) {
        return new StubServer.Fail(code, DESC.get(code));
    }

    static void need(boolean ok, int code) {
        if (!ok) throw fail(code);
    }

    /** Registers h under each space-separated path or Const.URL name. */
    void r(String paths, StubServer.H h) {
        for (String p : paths.split(" ")) srv.route(p, h);
    }

    void register() {
        accounts();
        people();
        articles();
        comments();
        folders();
        questions();
        search();
        points();
        tryouts();
        messages();
        misc();
    }

    // ---- paging ----

    /** One page (from 1, PAGE items) of list under key, with pageSize = the number of pages, plus the extra pairs. */
    static JsonObject page(String key, List<?> list, int page, Object... more) {
        page = Math.max(1, page);
        JsonObject o = o(more);
        o.add(key, val(list.subList(Math.min(list.size(), (page - 1) * PAGE), Math.min(list.size(), page * PAGE))));
        o.addProperty("pageSize", Math.max(1, (list.size() + PAGE - 1) / PAGE));
        return o;
    }

    /** Newest first by the time field, cut at the cursor (the time of the first item the client holds; 0 = none). */
    static List<JsonObject> recent(List<JsonObject> l, String time, long cursor) {
        return l.stream().filter(o -> cursor <= 0 || l(o, time) <= cursor)
                .sorted(Comparator.comparingLong((JsonObject o) -> l(o, time)).reversed()).collect(Collectors.toList());
    }

    static <T> List<T> map(List<JsonObject> l, Function<JsonObject, T> f) {
        return l.stream().map(f).collect(Collectors.toList());
    }

    /** True when the text holds every keyword of wd (the search screen joins keywords with "--"). */
    static boolean has(String text, String wd) {
        List<String> words = Arrays.stream(wd.toLowerCase().split("--")).map(String::trim).filter(w -> !w.isEmpty()).collect(Collectors.toList());
        return !words.isEmpty() && words.stream().allMatch(text.toLowerCase()::contains);
    }

    static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static void set(JsonObject o, Object... kv) {
        for (int n = 0; n < kv.length; n += 2) o.add((String) kv[n], val(kv[n + 1]));
    }

    // ---- views ----

    JsonObject user(int id) {
        return db.get("user", id);
    }

    boolean follows(int a, int b) {
        return db.first("follow", "userId", a, "attenUserId", b) != null;
    }

    /** -1 not followed, 1 followed, 2 followed both ways, 0 the viewer himself. */
    int atten(int me, int id) {
        return me == id ? 0 : !follows(me, id) ? -1 : follows(id, me) ? 2 : 1;
    }

    int level(JsonObject u) {
        int lv = 1;
        for (JsonElement e : arr(db.config, i(u, "userType") == 20 ? "expertUserLevelList" : "normalUserLevelList"))
            if (l(u, "score") >= i(e.getAsJsonObject(), "startScore")) lv = i(e.getAsJsonObject(), "levelNo");
        return lv;
    }

    /** A user as the clients read it (no password), with counts and the viewer's follow status. */
    JsonObject userView(JsonObject u, int me) {
        if (u == null) return null;
        int id = i(u, "id");
        boolean phone = !s(u, "mobilePhone").isEmpty(), mail = !s(u, "email").isEmpty();
        JsonObject v = copy(u, "password", "third", "tagIdList", "pushToken", "featureList", "friendsPhone", "score", "disabled");
        set(v, "userId", id, "gender", i(u, "gender"), "genderStr", i(u, "gender") == 1 ? "男" : "女",
                "bindStatus", phone ? 20 : mail ? 10 : 0, "level", level(u),
                "point", l(u, "point"), "pointUsable", l(u, "point"), "userType", i(u, "userType") == 0 ? 10 : i(u, "userType"),
                "fansCount", db.count("follow", "attenUserId", id), "attensCount", db.count("follow", "userId", id),
                "articleCount", db.count("article", "authorUserId", id), "articleTotal", db.count("article", "authorUserId", id),
                "questionCount", db.count("question", "qUserId", id), "answerCount", db.count("answer", "userId", id),
                "createFoldersCount", db.count("folder", "userId", id), "subscribeFolderCount", db.count("subscribe", "userId", id),
                "attenStatus", atten(me, id), "interestStatus", arr(u, "tagIdList").size() > 0);
        return v;
    }

    List<JsonObject> users(List<JsonObject> l, int me) {
        return map(l, u -> userView(u, me));
    }

    JsonObject tagView(JsonObject t) {
        JsonObject v = copy(t);
        set(v, "tagId", i(t, "id"), "subTagList", map(db.where("tag", "parentId", i(t, "id")), Store::copy));
        return v;
    }

    List<JsonObject> tags(JsonArray ids) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : ints(ids)) if (db.get("tag", id) != null) l.add(tagView(db.get("tag", id)));
        return l;
    }

    int likes(int type, int id) {
        return db.count("like", "type", type, "businessId", id);
    }

    int liked(int me, int type, int id) {
        return db.first("like", "userId", me, "type", type, "businessId", id) != null ? 1 : 0;
    }

    /** An article as the Article/CoverArticle beans read it. */
    JsonObject articleView(JsonObject a, int me) {
        JsonObject v = copy(a, "pics", "itemIds", "top"), au = user(i(a, "authorUserId"));
        int id = i(a, "id");
        List<JsonObject> tl = tags(arr(a, "tagIds"));
        set(v, "tagsList", tl, "tags", map(tl, t -> s(t, "tagName")), "likeTotal", likes(10, id), "isLike", liked(me, 10, id),
                "commentTotal", db.count("comment", "kind", "article", "targetId", id, "parentId", 0),
                "attentionTotal", db.count("folderArticle", "articleCoverId", id), "coverWideImg", s(a, "coverWideImg").isEmpty() ? s(a, "coverImg") : s(a, "coverWideImg"),
                "articlePicList", arr(a, "pics"));
        if (au != null) set(v, "authorNickName", s(au, "nickName"), "authorHeadImg", s(au, "headImg"), "authorCategoryIcon", s(au, "categoryIcon"),
                "authorCategoryName", s(au, "categoryName"), "authorExpertType", i(au, "expertType"), "authorAttenStatus", atten(me, i(au, "id")),
                "authorUserType", i(au, "userType"));
        return v;
    }

    List<JsonObject> articles(List<JsonObject> l, int me) {
        return map(l, a -> articleView(a, me));
    }

    List<JsonObject> published() {
        return recent(db.all("article"), "releaseTime", 0);
    }

    static final Map<String, String> TARGET = Map.of("article", "coverId", "item", "itemId", "try", "itemTryId", "answer", "aId", "news", "userNewsId");

    /** A comment with its author, the user it answers, likes and (for a top-level one) its replies. */
    JsonObject commentView(JsonObject c, int me) {
        JsonObject v = copy(c), u = user(i(c, "userId")), at = user(i(c, "atUserId"));
        int id = i(c, "id");
        set(v, TARGET.get(s(c, "kind")), i(c, "targetId"), "nickName", s(u, "nickName"), "userNickName", s(u, "nickName"), "headImg", s(u, "headImg"),
                "categoryIcon", s(u, "categoryIcon"), "feature", s(u, "feature"), "userType", i(u, "userType"),
                "atNickName", s(at, "nickName"), "atUserNickName", s(at, "nickName"), "likeTotal", likes(11, id), "isLike", liked(me, 11, id));
        if (i(c, "parentId") == 0) {
            List<JsonObject> replies = recent(db.where("comment", "parentId", id), "createTime", 0);
            Collections.reverse(replies);
            set(v, "replyList", map(replies, x -> commentView(x, me)), "replyTotal", replies.size());
        }
        return v;
    }

    List<JsonObject> topComments(String kind, int target) {
        return recent(db.where("comment", "kind", kind, "targetId", target, "parentId", 0), "createTime", 0);
    }

    JsonObject itemView(JsonObject it, int me) {
        JsonObject v = copy(it);
        int id = i(it, "id");
        set(v, "likeTotal", likes(20, id), "isLike", liked(me, 20, id), "tagsList", tags(arr(it, "tagIds")), "choosed", false);
        return v;
    }

    List<JsonObject> items(List<JsonObject> l, int me) {
        return map(l, x -> itemView(x, me));
    }

    /** Images of the articles in a folder, newest first, as Folder.ArticleCoverImgList (at least the folder's own cover). */
    List<JsonObject> covers(JsonObject f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject fa : recent(db.where("folderArticle", "favoriteFolderId", i(f, "id")), "createTime", 0)) {
            JsonObject a = db.get("article", i(fa, "articleCoverId"));
            if (a != null && l.size() < 3) l.add(o("coverWideImg", s(articleView(a, 0), "coverWideImg"), "imgWidth", i(a, "imgWidth"), "imgHeight", i(a, "imgHeight")));
        }
        if (l.isEmpty()) l.add(o("coverWideImg", s(f, "coverImg"), "imgWidth", 0, "imgHeight", 0));
        return l;
    }

    /** A folder as the Folder bean reads it; isSubscibe 0 = subscribed, -1 = not; isFavorite 0 = holds article `holds`. */
    JsonObject folderView(JsonObject f, int me, int holds) {
        int id = i(f, "id");
        JsonObject u = userView(user(i(f, "userId")), me);
        List<JsonObject> cv = covers(f);
        return o("favoriteFolder", copy(f), "user", u, "nickName", s(u, "nickName"), "headImg", s(u, "headImg"), "intro", s(u, "intro"),
                "id", id, "userId", i(f, "userId"), "folderName", s(f, "folderName"), "folderDesc", s(f, "folderDesc"), "coverImg", s(f, "coverImg"),
                "articleTotal", db.count("folderArticle", "favoriteFolderId", id), "userTotal", db.count("subscribe", "folderId", id),
                "isSubscibe", db.first("subscribe", "userId", me, "folderId", id) != null ? 0 : -1,
                "isFavorite", db.first("folderArticle", "favoriteFolderId", id, "articleCoverId", holds) != null ? 0 : -1,
                "cover", cv, "covers", cv, "articleCoverImgList", cv);
    }

    List<JsonObject> folders(List<JsonObject> l, int me, int holds) {
        return map(recent(l, "createTime", 0), f -> folderView(f, me, holds));
    }

    JsonObject folderPage(List<JsonObject> l, Req r, int page, int holds) {
        return page("favoriteFolderList", folders(l, r.myId(), holds), page, "favoriteFolderCount", l.size());
    }

    // ---- accounts ----

    JsonObject byPhone(String p) {
        return p.isEmpty() ? null : db.first("user", "mobilePhone", p);
    }

    JsonObject byMail(String m) {
        return m.isEmpty() ? null : db.first("user", "email", m);
    }

    /** A new session for u: the reply login and register give (loginKey, userId, interestStatus, user). */
    JsonObject login(JsonObject u) {
        need(i(u, "disabled") == 0, -3012);
        String key = UUID.randomUUID().toString().replace("-", "");
        srv.sessions.put(key, i(u, "id"));
        JsonObject v = userView(u, i(u, "id"));
        return o("loginKey", key, "userId", i(u, "id"), "interestStatus", v.get("interestStatus"), "user", v);
    }

    void nick(String nick, int self) {
        need(!nick.isEmpty(), -3003);
        JsonObject o = db.first("user", "nickName", nick);
        need(o == null || i(o, "id") == self, -3004);
    }

    void code(String to, String code) {
        need(srv.checkCode(to, code, true), -3014);
    }

    long date(String s) {
        try {
            return s.matches("\\d+") ? Long.parseLong(s) : new SimpleDateFormat("yyyy-MM-dd").parse(s).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Copies the profile fields present in the request onto u. */
    void profile(JsonObject u, Req r) {
        for (String f : new String[]{"headImg", "intro", "province", "city", "country"}) if (r.p.has(f)) u.addProperty(f, f.equals("headImg") ? img(r.s(f), s(u, f)) : r.s(f));
        if (r.p.has("gender")) u.addProperty("gender", r.i("gender"));
        if (r.p.has("birthday")) u.addProperty("birthday", date(r.s("birthday")));
        if (!r.s("nickName").isEmpty()) {
            nick(r.s("nickName"), i(u, "id"));
            u.addProperty("nickName", r.s("nickName"));
        }
    }

    JsonObject register(Req r, String phone, String mail) {
        need(!r.s("password").isEmpty(), -3009);
        nick(r.s("nickName"), 0);
        JsonObject u = o("nickName", r.s("nickName"), "password", r.s("password"), "mobilePhone", phone, "email", mail, "userType", 10,
                "registerType", phone.isEmpty() ? 20 : 10, "headImg", r.s("headImg"), "point", 0, "score", 0, "tagIdList", r.a("tagIdList"));
        profile(u, r);
        db.add("user", u);
        JsonObject inv = r.s("inviteCode").isEmpty() ? null : db.first("inviteCode", "inviteCode", r.s("inviteCode"));
        if (inv != null && i(inv, "invitedUserId") == 0) useInvite(inv, u);
        return login(u);
    }

    void sendTo(String phone, String what) {
        need(!phone.isEmpty(), -3007);
        srv.sendCode(phone, what);
    }

    void accounts() {
        r("capt/getSmsCaptcha", r -> srv.captcha(r.arg(0)));
        r("capt/isCaptcha", r -> {
            JsonObject u = r.user();
            String p = r.s("mobilePhone").isEmpty() && u != null ? s(u, "mobilePhone") : r.s("mobilePhone");
            return o("flag", srv.codes.containsKey(p));
        });
        r("user/sendVerifyCode", r -> {
            String p = r.s("mobilePhone", "mobile");
            need(!p.isEmpty(), -3007);
            need(byPhone(p) == null, -3008);
            if (r.p.has("capText")) {
                String want = srv.codes.containsKey(p) ? srv.captchas.getOrDefault(p, "") : null;
                need(want == null || !want.isEmpty() && want.equalsIgnoreCase(r.s("capText")), -3013);
                srv.captchas.remove(p);
            }
            srv.sendCode(p, "verify");
            return o();
        });
        r("VERIFY_MOBLECODE", r -> {
            need(byPhone(r.s("mobilePhone")) == null, -3008);
            need(srv.checkCode(r.s("mobilePhone"), r.s("verifyCode"), false), -3014);
            return o();
        });
        r("VERIFY_NICKNAME", r -> {
            nick(r.arg(0), 0);
            return o();
        });
        r("user/verifyRegisterInfo", r -> {
            nick(r.s("nickName"), 0);
            need(r.s("inviteCode").isEmpty() || db.first("inviteCode", "inviteCode", r.s("inviteCode"), "invitedUserId", 0) != null, -1003);
            return o();
        });
        r("user/mobileRegister", r -> {
            String p = r.s("mobilePhone");
            need(!p.isEmpty(), -3007);
            need(byPhone(p) == null, -3008);
            nick(r.s("nickName"), 0);
            code(p, r.s("verifyCode"));
            return register(r, p, "");
        });
        r("NORVARO_QUERY_ARTICLE_REGISTER_EMAIL", r -> {
            String m = r.s("email");
            need(!m.isEmpty(), -3005);
            need(byMail(m) == null, -3006);
            return register(r, "", m);
        });
        r("user/loginVerify", r -> {
            String a = r.s("account");
            JsonObject u = a.contains("@") ? byMail(a) : byPhone(a);
            need(u != null, -3001);
            need(!s(u, "password").isEmpty() && s(u, "password").equals(r.s("password")), -3002);
            u.addProperty("pushToken", r.s("pushToken"));
            return login(u);
        });
        r("VERIFY_LOGIN_THIRD", r -> {
            String third = r.s("origin") + ":" + r.s("uid");
            need(!r.s("uid").isEmpty(), -1001);
            JsonObject u = db.first("user", "third", third), owner = byPhone(r.s("mobilePhone"));
            if (!r.s("mobilePhone").isEmpty() && !r.s("verifyCode").isEmpty()) {
                code(r.s("mobilePhone"), r.s("verifyCode"));
                if (u != null && owner != null && u != owner) u.remove("third");
                if (owner != null) u = owner;
                else if (u != null) set(u, "mobilePhone", r.s("mobilePhone"), "password", r.s("password"));
            }
            if (u == null) {
                String n = r.s("nickName");
                while (db.first("user", "nickName", n) != null) n = r.s("nickName") + srv.rnd.nextInt(1000);
                u = db.add("user", o("nickName", n, "headImg", r.s("headImg"), "userType", 10, "registerType", r.s("origin").equals("weibo") ? 40 : 30,
                        "mobilePhone", r.s("mobilePhone"), "password", r.s("password"), "point", 0, "score", 0, "tagIdList", new JsonArray()));
            }
            u.addProperty("third", third);
            return login(u);
        });
        r("user/queryById", r -> {
            JsonObject me = r.me();
            return o("user", userView(me, i(me, "id")), "articleTotal", db.count("article", "authorUserId", i(me, "id")),
                    "answerTotal", db.count("answer", "userId", i(me, "id")), "isAtten", 0);
        });
        r("user/queryUserId", r -> {
            JsonObject u = user(r.arg(0, 0));
            need(u != null, -3001);
            int me = r.myId();
            return o("user", userView(u, me), "articleTotal", db.count("article", "authorUserId", i(u, "id")),
                    "answerTotal", db.count("answer", "userId", i(u, "id")), "isAtten", atten(me, i(u, "id")));
        });
        r("user/updateUser", r -> {
            profile(r.me(), r);
            return o();
        });
        r("user/updateGender user/updateHeadImg user/updateIntro user/updateNickName", r -> {
            JsonObject me = r.me();
            need(!r.p.entrySet().isEmpty(), -1001);
            profile(me, r);
            return o();
        });
        r("user/updatePasswd", r -> {
            JsonObject me = r.me();
            String old = r.s("originalPasswd", "originalPassword", "oldPasswd", "oldPassword"), nw = r.s("newPasswd", "newPassword", "password");
            need(!nw.isEmpty(), -1001);
            need(s(me, "password").isEmpty() || s(me, "password").equals(old), -3015);
            me.addProperty("password", nw);
            return o();
        });
        r("NORVARO_QUERY_USER_UPDATE_EMAIL", r -> {
            JsonObject me = r.me(), o = byMail(r.s("email"));
            need(!r.s("email").isEmpty(), -3005);
            need(o == null || o == me, -3006);
            if (s(me, "password").isEmpty()) {
                need(!r.s("password").isEmpty(), -1001);
                me.addProperty("password", r.s("password"));
            }
            me.addProperty("email", r.s("email"));
            return o();
        });
        r("userBind/sendBindEmail", r -> {
            JsonObject me = r.me();
            need(!s(me, "email").isEmpty(), -3005);
            srv.sendCode(s(me, "email"), "bind e-mail");
            return o();
        });
        r("NORVARO_QUERY_USER_UPDATE_PHONE", r -> {
            r.me();
            need(byPhone(r.s("mobilePhone")) == null, -3008);
            sendTo(r.s("mobilePhone"), "bind");
            return o();
        });
        r("user/bindMobile", r -> {
            JsonObject me = r.me();
            String p = r.s("mobilePhone");
            need(s(me, "mobilePhone").isEmpty(), -2002);
            need(!p.isEmpty(), -3007);
            need(byPhone(p) == null, -3008);
            need(!s(me, "password").isEmpty() || !r.s("password").isEmpty(), -3009);
            code(p, r.s("verifyCode"));
            me.addProperty("mobilePhone", p);
            if (!r.s("password").isEmpty()) me.addProperty("password", r.s("password"));
            return o();
        });
        r("user/getBindVcode", r -> {
            sendTo(s(r.me(), "mobilePhone"), "identity");
            return o();
        });
        r("user/sendBindSmsVcode", r -> {
            JsonObject me = r.me();
            sendTo(r.s("mobilePhone").isEmpty() ? s(me, "mobilePhone") : r.s("mobilePhone"), "bind");
            return o();
        });
        r("user/verifyIdentity", r -> {
            JsonObject me = r.me();
            if (r.s("type").equals("passwd")) need(!s(me, "password").isEmpty() && s(me, "password").equals(r.s("password")), -3015);
            else need(srv.checkCode(s(me, "mobilePhone"), r.s("verifyCode"), false), -3014);
            return o();
        });
        r("user/changeBindMobile", r -> {
            JsonObject me = r.me();
            String p = r.s("mobilePhone");
            need(!p.isEmpty(), -3007);
            need(byPhone(p) == null, -3008);
            if (r.s("type").equals("passwd")) need(s(me, "password").equals(r.s("password")), -3015);
            else code(s(me, "mobilePhone"), r.s("oldVCode"));
            code(p, r.s("newVCode"));
            me.addProperty("mobilePhone", p);
            return o();
        });
        r("SEND_FIND_PWD_PHONE", r -> {
            need(byPhone(r.s("mobilePhone")) != null, -3001);
            sendTo(r.s("mobilePhone"), "password");
            return o();
        });
        r("SEND_FIND_PWD_EMAIL", r -> {
            need(byMail(r.s("email")) != null, -3001);
            srv.sendCode(r.s("email"), "password");
            return o();
        });
        r("UPDATE_PWD", r -> {
            String to = r.s("mobilePhone").isEmpty() ? r.s("email") : r.s("mobilePhone");
            JsonObject u = to.contains("@") ? byMail(to) : byPhone(to);
            need(u != null, -3001);
            need(!r.s("password").isEmpty(), -1001);
            code(to, r.s("verifyCode"));
            u.addProperty("password", r.s("password"));
            return o();
        });
        r("userTags/insert", r -> {
            JsonArray t = r.a("tagIdList");
            need(t.size() > 0, -1001);
            r.me().add("tagIdList", t);
            return o();
        });
        r("USERFEATURE_INSERT", r -> {
            r.me().add("featureList", r.a("userFeatureList"));
            return o();
        });
        r("USERFEATURE_DELETEBYUSERID", r -> {
            r.me().add("featureList", new JsonArray());
            return o();
        });
        r("USERFEATURE_QUERYALL", r -> o("userFeatureList", arr(r.me(), "featureList")));
    }

    // ---- people: follows, experts, bloggers, invitations ----

    List<JsonObject> experts(int cat) {
        return db.all("user", u -> i(u, "userType") == 20 && (cat == 0 || i(u, "categoryId") == cat));
    }

    List<JsonObject> othersBy(int me, ToLongFunction<JsonObject> rank) {
        return db.all("user", u -> i(u, "id") != me).stream().sorted(Comparator.comparingLong(rank).reversed()).collect(Collectors.toList());
    }

    /** A CareUser row: the user, the viewer's follow status, counts and the user's newest articles. */
    JsonObject careUser(JsonObject u, int me) {
        int id = i(u, "id");
        List<JsonObject> arts = recent(db.where("article", "authorUserId", id), "releaseTime", 0);
        return o("userInfoVO", userView(u, me), "attenStatus", atten(me, id), "articleCount", arts.size(), "fansCount", db.count("follow", "attenUserId", id),
                "isPopular", 1, "isContribution", 1, "newReleaseTime", arts.isEmpty() ? 0 : l(arts.get(0), "releaseTime"),
                "coverList", articles(arts.subList(0, Math.min(3, arts.size())), me));
    }

    JsonObject care(String key, List<JsonObject> l, Req r) {
        int me = r.myId();
        return page(key, map(l, u -> careUser(u, me)), r.arg(0, 1));
    }

    JsonObject attentions(List<JsonObject> l, int me, int page) {
        return page("userAttentionList", map(recent(l, "createTime", 0), f -> {
            int other = i(f, "userId") == me ? i(f, "attenUserId") : i(f, "userId");
            return o("userInfo", userView(user(other), me), "attenStatus", atten(me, other), "remark", s(f, "remark"));
        }), page, "userAttentionCount", l.size());
    }

    JsonObject contacts(JsonObject me) {
        List<JsonObject> on = new ArrayList<>(), off = new ArrayList<>(), none = new ArrayList<>();
        for (JsonElement e : arr(me, "friendsPhone")) {
            JsonObject c = e.getAsJsonObject(), u = byPhone(s(c, "friendsPhone"));
            JsonObject row = o("friendsName", s(c, "friendsName"), "friendsPhone", s(c, "friendsPhone"), "friendsId", u == null ? 0 : i(u, "id"),
                    "nickName", s(u, "nickName"), "headImg", s(u, "headImg"));
            (u == null ? none : follows(i(me, "id"), i(u, "id")) ? on : off).add(row);
        }
        return o("attenList", on, "unAttenList", off, "unRegisterList", none);
    }

    JsonObject recomm(int cat, Req r, boolean notFollowed) {
        int me = r.myId();
        List<JsonObject> cats = db.all("qcategory");
        if (cat == 0 && !cats.isEmpty() && r.args.isEmpty()) cat = i(cats.get(0), "id");
        List<JsonObject> ex = experts(cat).stream().filter(u -> !notFollowed || !follows(me, i(u, "id"))).collect(Collectors.toList());
        return page("userList", users(ex, me), r.arg(1, 1), "categoryList", cats, "lastCategoryName", "博主");
    }

    void useInvite(JsonObject inv, JsonObject u) {
        set(inv, "invitedUserId", i(u, "id"), "inviteNickName", s(u, "nickName"), "inviteHeadImg", s(u, "headImg"), "useTime", System.currentTimeMillis());
        u.addProperty("blogger", 1);
        JsonObject owner = user(i(inv, "userId"));
        if (owner != null) addPoints(owner, i(inv, "redPacketScore"), 60, i(u, "id"));
    }

    JsonObject apply(String kind, Req r, String... fields) {
        JsonObject me = r.me();
        JsonObject a = db.first(kind, "userId", i(me, "id"));
        need(a == null || i(a, "status") == 20, -2005);
        JsonObject n = o("userId", i(me, "id"), "status", 0);
        for (String f : fields) if (r.p.has(f)) n.add(f, r.p.get(f));
        if (a != null) db.del(kind, i(a, "id"));
        db.add(kind, n);
        return o();
    }

    void people() {
        r("userAttention/insertUserAtten", r -> {
            JsonObject me = r.me();
            int other = r.i("attenUserId");
            need(user(other) != null && other != i(me, "id"), -1003);
            need(!follows(i(me, "id"), other), -2002);
            db.add("follow", o("userId", i(me, "id"), "attenUserId", other, "remark", r.s("remark")));
            msg(other, 92, i(me, "id"), i(me, "id"), s(me, "nickName") + " 关注了你");
            return o();
        });
        r("userAttention/cancelUserAtten", r -> {
            need(db.delWhere("follow", "userId", i(r.me(), "id"), "attenUserId", r.i("attenUserId")), -2001);
            return o();
        });
        r("userAttention/queryMyAttentions", r -> attentions(db.where("follow", "userId", i(r.me(), "id")), r.myId(), r.arg(0, 1)));
        r("userAttention/queryMyFans", r -> attentions(db.where("follow", "attenUserId", i(r.me(), "id")), r.myId(), r.arg(0, 1)));
        r("userAttention/queryHomeAttentions", r -> {
            int me = i(r.me(), "id");
            List<JsonObject> fl = db.where("follow", "userId", me);
            Set<Integer> ids = fl.stream().map(f -> i(f, "attenUserId")).collect(Collectors.toSet());
            List<JsonObject> arts = recent(db.all("article", a -> ids.contains(i(a, "authorUserId"))), "releaseTime", r.argL(1, 0));
            JsonObject o = page("coverList", articles(arts, me), r.arg(0, 1));
            JsonObject at = attentions(fl, me, 1);
            set(o, "userAttentionList", at.get("userAttentionList"), "userAttentionCount", fl.size());
            return o;
        });
        r("userAttention/queryCoverByMyAttenUserList", r -> {
            int me = i(r.me(), "id");
            return care("coverByMyAttenUserList", map(db.where("follow", "userId", me), f -> user(i(f, "attenUserId"))).stream()
                    .sorted(Comparator.comparingLong((JsonObject u) -> l(careUser(u, me), "newReleaseTime")).reversed()).collect(Collectors.toList()), r);
        });
        r("userAttention/queryMaybeCareUserList", r -> {
            JsonObject me = r.me();
            List<Integer> mine = ints(arr(me, "tagIdList"));
            return care("maybeCareUserList", othersBy(i(me, "id"), u -> ints(arr(u, "tagIdList")).stream().filter(mine::contains).count()).stream()
                    .filter(u -> !follows(i(me, "id"), i(u, "id"))).collect(Collectors.toList()), r);
        });
        r("userAttention/queryPopularList", r -> care("popularList", othersBy(r.myId(), u -> db.count("follow", "attenUserId", i(u, "id"))), r));
        r("userAttention/queryContributionList", r -> care("contributionList", othersBy(r.myId(), u -> db.count("article", "authorUserId", i(u, "id"))), r));
        r("userAttention/queryNewUserList", r -> care("newUserList", othersBy(r.myId(), u -> l(u, "createTime")), r));
        r("userFriendsPhone/operateFriendsPhone", r -> {
            JsonObject me = r.me();
            me.add("friendsPhone", r.a("ufpList"));
            return contacts(me);
        });
        r("userFriendsPhone/queryFriendsPhone", r -> contacts(r.me()));
        r("expertUser/queryAllCategory", r -> recomm(0, r, false));
        r("expertUser/queryAllNotAttenCategory", r -> recomm(0, r, true));
        r("expertUser/queryAllByCategoryId", r -> recomm(r.arg(0, 0), r, false));
        r("expertUser/queryNotAttenByCategoryId", r -> recomm(r.arg(0, 0), r, true));
        r("EXPERTUSER_QUERYALL NORVARO_ASK_expertUser_queryAll NORVARO_QUERY_USER_EXPERTARTICLE_QUERYUSER",
                r -> o("categoryList", db.all("qcategory"), "userList", users(experts(0), r.myId())));
        r("QUERYCAREEXPERT", r -> {
            int me = i(r.me(), "id");
            return o("userList", users(db.all("user", u -> i(u, "userType") == 20 && follows(me, i(u, "id"))), me));
        });
        r("expertQuestion/queryQuestionCategoryExpert", r -> o("questionCategoryExpertList", map(db.all("qcategory"),
                c -> o("questionCategoryId", i(c, "id"), "questionCategory", c, "expertList", users(experts(i(c, "id")), r.myId())))));
        r("bolgger/queryALLBolgger", r -> page("userList", users(db.all("user", u -> i(u, "blogger") == 1), r.myId()), r.arg(0, 1)));
        r("bolgger/apply", r -> apply("bloggerApply", r, "mobilePhone", "photos", "realName", "socialAccount", "tagsList"));
        r("bolgger/queryApply", r -> o("bolggerApply", db.first("bloggerApply", "userId", i(r.me(), "id"))));
        r("expertUser/apply", r -> apply("expertApply", r, "realName", "tagsList", "identityCard", "wechar", "weiboNickName", "qq", "skill", "publish"));
        r("expertUser/queryApply", r -> o("expertApply", db.first("expertApply", "userId", i(r.me(), "id"))));
        r("expertUser/userConfirmApplySuccess", r -> {
            JsonObject a = db.first("expertApply", "userId", i(r.me(), "id"));
            need(a != null && i(a, "status") == 10, -2001);
            a.addProperty("confirmed", 1);
            return o();
        });
        r("userInviteCode/queryCode", r -> {
            JsonObject me = r.me();
            int id = i(me, "id");
            while (db.count("inviteCode", "userId", id) < 3)
                db.add("inviteCode", o("userId", id, "inviteCode", Long.toString(100000 + srv.rnd.nextInt(900000)), "invitedUserId", 0,
                        "redPacketScore", i(db.config, "inviteRedPacketScore")));
            List<JsonObject> l = db.where("inviteCode", "userId", id);
            return o("inviteCodeMapList", map(l, c -> o("id", i(c, "id"), "inviteCode", s(c, "inviteCode"), "webUrl", s(db.config, "inviteUrl") + s(c, "inviteCode"),
                    "used", i(c, "invitedUserId") != 0)), "inviteUserCount", l.stream().filter(c -> i(c, "invitedUserId") != 0).count());
        });
        r("userInviteCode/queryInviteSuccessUser", r -> {
            int me = i(r.me(), "id");
            return page("sucessList", map(db.all("inviteCode", c -> i(c, "userId") == me && i(c, "invitedUserId") != 0),
                    c -> {
                        JsonObject v = copy(c);
                        v.addProperty("attenStatus", atten(me, i(c, "invitedUserId")));
                        return v;
                    }), r.arg(0, 1));
        });
        r("userInviteCode/queryRedPacketDetail", r -> {
            int me = i(r.me(), "id");
            JsonObject c = db.first("inviteCode", "inviteCode", r.arg(0));
            if (c == null) c = db.get("inviteCode", r.arg(0, 0));
            need(c != null && i(c, "userId") == me, -2001);
            return o("redPacketDetail", c, "redPacketCount", db.all("inviteCode", x -> i(x, "userId") == me && i(x, "invitedUserId") != 0).size());
        });
        r("userInviteCode/updateCode", r -> {
            JsonObject me = r.me(), c = db.first("inviteCode", "inviteCode", r.arg(0));
            need(i(me, "userType") != 20, -6005);
            need(i(me, "blogger") == 0, -3018);
            need(c != null, -3022);
            need(i(c, "invitedUserId") == 0 && i(c, "userId") != i(me, "id"), -3016);
            useInvite(c, me);
            return o();
        });
    }

    // ---- articles, tags, items, banners ----

    List<JsonObject> banners(String place) {
        return db.where("banner", "place", place);
    }

    JsonObject tagByName(String name) {
        JsonObject t = db.first("tag", "tagName", name);
        return t != null ? t : db.add("tag", o("tagName", name, "parentId", 0, "type", 30, "classify", "用户标签"));
    }

    boolean tagged(JsonObject o, int tag) {
        return ints(arr(o, "tagIds")).contains(tag);
    }

    /** The article detail: ArticleBean and the old ZTCoverItem in one reply. */
    JsonObject detail(Req r) {
        JsonObject a = db.get("article", r.arg(0, 0));
        need(a != null, -2001);
        int me = r.myId(), id = i(a, "id"), page = r.arg(1, 1);
        a.addProperty("pvTotal", l(a, "pvTotal") + 1);
        List<JsonObject> similar = published().stream().filter(x -> i(x, "id") != id && ints(arr(x, "tagIds")).stream().anyMatch(t -> tagged(a, t))).collect(Collectors.toList());
        List<JsonObject> cm = map(topComments("article", id), c -> commentView(c, me));
        List<JsonObject> top3 = cm.stream().sorted(Comparator.comparingInt((JsonObject c) -> i(c, "likeTotal")).reversed()).limit(3).collect(Collectors.toList());
        List<JsonObject> pics = new ArrayList<>();
        for (JsonElement e : arr(a, "pics")) pics.add(copy(e.getAsJsonObject()));
        for (int n = 0; n < pics.size(); n++) set(pics.get(n), "id", id * 100 + n + 1, "articleCoverId", id, "sortLevel", n);
        List<JsonObject> its = items(ints(arr(a, "itemIds")).stream().map(x -> db.get("item", x)).filter(Objects::nonNull).collect(Collectors.toList()), me);
        JsonObject o = page("articleCommentList", cm, page, "articleCover", articleView(a, me), "articlecommentTotal", cm.size(),
                "similarArticleList", articles(similar.subList(Math.min(similar.size(), (page - 1) * PAGE), Math.min(similar.size(), page * PAGE)), me),
                "similarArticlePageSize", Math.max(1, (similar.size() + PAGE - 1) / PAGE), "recommendCoverList", articles(similar.subList(0, Math.min(4, similar.size())), me),
                "folderList", folders(map(db.where("folderArticle", "articleCoverId", id), fa -> db.get("folder", i(fa, "favoriteFolderId"))).stream().filter(Objects::nonNull).collect(Collectors.toList()), me, id),
                "picList", pics, "articleCommentTop3List", top3, "articleTagsList", tags(arr(a, "tagIds")), "solutionList", tags(arr(a, "tagIds")),
                "itemList", its, "likeUserList", users(map(db.where("like", "type", 10, "businessId", id), l -> user(i(l, "userId"))), me));
        return o;
    }

    /** Articles of a tag (0 = all), as ZTVideo and ArticleListBean read them. */
    JsonObject byTag(Req r) {
        int tag = r.arg(0, 0);
        List<JsonObject> l = recent(db.all("article", a -> tag == 0 || tagged(a, tag)), "releaseTime", r.argL(2, 0));
        JsonObject t = db.get("tag", tag);
        return page("coverList", articles(l, r.myId()), r.arg(1, 1), "tag", t == null ? null : tagView(t), "coverWideImg", s(t, "tagImg"),
                "cateTagList", t == null ? db.where("tag", "parentId", 0) : db.where("tag", "parentId", tag), "bannerList", banners("tag"));
    }

    JsonObject itemDetail(Req r) {
        JsonObject it = db.get("item", r.arg(0, 0));
        need(it != null, -2001);
        int me = r.myId(), id = i(it, "id");
        it.addProperty("pvTotal", l(it, "pvTotal") + 1);
        List<JsonObject> cm = map(topComments("item", id), c -> commentView(c, me));
        JsonObject top = db.all("itemTopCate", x -> ints(arr(x, "itemIds")).contains(id)).stream().findFirst().orElse(null);
        List<JsonObject> pics = new ArrayList<>();
        for (JsonElement e : arr(it, "pics")) pics.add(o("imgUrl", e.getAsString(), "itemId", id, "imgWidth", 200, "imgHeight", 150));
        return o("item", itemView(it, me), "itemPicList", pics, "itemTopDetailList", pics, "itemCommentList", cm.subList(0, Math.min(PAGE, cm.size())),
                "itemCommentTotal", cm.size(), "itemCommentPageSize", Math.max(1, (cm.size() + PAGE - 1) / PAGE),
                "recommendItemList", items(similarItems(it), me), "likeUserList", users(map(db.where("like", "type", 20, "businessId", id), l -> user(i(l, "userId"))), me),
                "itemTop", top == null ? null : o("categoryName", s(top, "categoryName"), "topTime", l(top, "topTime"), "sortLevel", ints(arr(top, "itemIds")).indexOf(id) + 1));
    }

    List<JsonObject> similarItems(JsonObject it) {
        return db.all("item", x -> i(x, "id") != i(it, "id") && ints(arr(x, "tagIds")).stream().anyMatch(t -> tagged(it, t)));
    }

    JsonObject tagsReply() {
        Map<String, List<JsonObject>> classify = new LinkedHashMap<>();
        for (JsonObject t : db.all("tag")) classify.computeIfAbsent(s(t, "classify"), k -> new ArrayList<>()).add(tagView(t));
        return o("articleTagsList", map(db.all("tag", t -> i(t, "interest") == 1), this::tagView), "tagsClassify", classify);
    }

    /** Images of the articles carrying a tag name, as UserNewsMaterial reads them. */
    JsonObject tagImages(Req r) {
        JsonObject t = db.first("tag", "tagName", r.arg(0));
        List<JsonObject> imgs = new ArrayList<>();
        if (t != null) for (JsonObject a : published()) if (tagged(a, i(t, "id"))) for (JsonElement p : arr(a, "pics")) imgs.add(copy(p.getAsJsonObject()));
        JsonObject o = page("imgList", imgs, r.arg(1, 1));
        o.add("articleTagsList", new JsonArray());
        return o;
    }

    void articles() {
        r("article/queryAll", r -> {
            int me = r.myId(), page = r.arg(0, 1);
            boolean old = r.args.size() == 2;
            List<JsonObject> all = published(), tops = all.stream().filter(a -> i(a, "top") == 1).collect(Collectors.toList());
            all.removeAll(tops);
            JsonObject mark = old ? null : db.get("article", r.arg(2, 0));
            // A pull-to-refresh of a loaded feed (flag 1, a mark) gets only the articles released since this user's last first page.
            long seen = !old && r.arg(1, 0) == 1 && mark != null ? feedSeen.getOrDefault(me, 0L) : 0;
            List<JsonObject> l = old ? recent(all, "releaseTime", r.argL(1, 0)) : all.stream().filter(a -> l(a, "releaseTime") > seen).collect(Collectors.toList());
            if (!old && page == 1 && !all.isEmpty()) feedSeen.put(me, l(all.get(0), "releaseTime"));
            JsonObject o = page("coverList", articles(l, me), page, "refreshCount", mark == null ? 0 : l.stream().filter(a -> l(a, "releaseTime") > l(mark, "releaseTime")).count(),
                    "topBannerList", banners("top"), "channelBannerList", banners("channel"), "recommendAdList", banners("ad"), "bannerList", banners("top"),
                    "topArticleList", page == 1 ? articles(tops, me) : new ArrayList<>(), "favoriteFolderList", folders(db.all("folder").stream().limit(5).collect(Collectors.toList()), me, 0),
                    "hotTagList", map(db.all("tag", t -> i(t, "interest") == 1), this::tagView), "articleLayout", 1,
                    "userList", users(othersBy(me, u -> db.count("follow", "attenUserId", i(u, "id"))).stream().limit(5).collect(Collectors.toList()), me));
            return o;
        });
        r("article/queryById article/querySubjectById NORVARO_QUERY_HOME_DETAIL_ARTICL_EXPERTARTICLBYID", this::detail);
        r("article/queryByTagId Norvaro_video_tags_articl", this::byTag);
        r("article/queryByUser", r -> page("coverList", articles(recent(db.where("article", "authorUserId", r.arg(0, 0)), "releaseTime", r.argL(2, 0)), r.myId()), r.arg(1, 1)));
        r("QUERYSIMILARCOVERBYID", r -> {
            JsonObject a = db.get("article", r.arg(0, 0));
            need(a != null, -2001);
            return page("coverList", articles(published().stream().filter(x -> x != a && ints(arr(x, "tagIds")).stream().anyMatch(t -> tagged(a, t))).collect(Collectors.toList()), r.myId()), r.arg(1, 1));
        });
        r("QUERYRELATEDARTICLEBYID", r -> {
            JsonObject a = db.get("article", r.arg(0, 0));
            need(a != null, -2001);
            return page("coverList", articles(published().stream().filter(x -> x != a && i(x, "authorUserId") == i(a, "authorUserId")).collect(Collectors.toList()), r.myId()), r.arg(1, 1));
        });
        r("Norvaro_article_queryByFeature", r -> {
            JsonObject me = r.me();
            Set<String> words = new HashSet<>();
            for (JsonElement f : arr(me, "featureList")) words.add(s(f.getAsJsonObject(), "featureName"));
            List<Integer> mine = ints(arr(me, "tagIdList"));
            return page("coverList", articles(published().stream().filter(a -> ints(arr(a, "tagIds")).stream().anyMatch(t -> mine.contains(t)
                    || words.contains(s(db.get("tag", t), "tagName")))).collect(Collectors.toList()), i(me, "id")), r.arg(0, 1), "bannerList", new JsonArray(), "cateTagList", new JsonArray());
        });
        r("NORVARO_QUERY_HOME_DETAIL_QUERY_USER_LIKE NORVARO_QUERY_HOME_DETAIL_QUERY_USER_LIKE_DAREN", r -> {
            int me = i(r.me(), "id");
            boolean experts = r.path.stream().anyMatch(p -> p.toLowerCase().contains("daren"));
            return page("coverList", articles(recent(db.where("like", "userId", me, "type", 10), "createTime", 0).stream().map(l -> db.get("article", i(l, "businessId")))
                    .filter(a -> a != null && (!experts || i(user(i(a, "authorUserId")), "userType") == 20)).collect(Collectors.toList()), me), r.arg(0, 1));
        });
        r("article/insert", r -> {
            JsonObject me = r.me();
            need(!r.s("articleTitle").isEmpty(), -1001);
            JsonArray tagIds = new JsonArray(), pics = new JsonArray();
            for (JsonElement t : r.a("tags")) tagIds.add(i(tagByName(t.getAsString()), "id"));
            for (JsonElement t : r.a("tagsList")) {
                if (t.isJsonPrimitive()) {
                    tagIds.add(i(tagByName(t.getAsString()), "id"));
                    continue;
                }
                JsonObject x = t.getAsJsonObject();
                for (String n : (s(x, "brandTagNames") + "," + s(x, "tagName")).split(",")) if (!n.trim().isEmpty()) tagIds.add(i(tagByName(n.trim()), "id"));
                if (i(x, "tagId") > 0) tagIds.add(i(x, "tagId"));
            }
            for (JsonElement e : r.a("articlePicList")) {
                JsonObject p = e.getAsJsonObject();
                pics.add(o("imgUrl", s(p, "imgUrl").isEmpty() ? s(db.config, "imageBase") + "/" + s(p, "fullPath") : upImg(s(p, "imgUrl")),
                        "imgDesc", s(p, "describe").isEmpty() ? s(p, "imgDesc") : s(p, "describe"), "imgTitle", s(p, "name"),
                        "imgWidth", i(p, "photoWidth") + i(p, "imgWidth"), "imgHeight", i(p, "photoHeight") + i(p, "imgHeight")));
            }
            String cover = upImg(r.s("coverWideImg", "coverImg"));
            long now = System.currentTimeMillis();
            JsonObject a = db.add("article", o("articleTitle", r.s("articleTitle"), "coverDesc", r.s("coverDesc"), "coverImg", cover, "coverWideImg", cover,
                    "imgWidth", r.i("imgWidth"), "imgHeight", r.i("imgHeight"), "authorUserId", i(me, "id"), "tagIds", tagIds, "pics", pics,
                    "brandLink", r.s("brandLink"), "brandLinkName", r.s("brandLinkName"), "version", r.s("version"), "type", 10, "releaseStatus", 1,
                    "releaseTime", now, "pvTotal", 0));
            a.addProperty("webUrl", s(db.config, "articleWebUrl") + i(a, "id"));
            JsonObject f = db.get("folder", r.i("favoriteFolderId"));
            if (f != null && i(f, "userId") == i(me, "id")) db.add("folderArticle", o("favoriteFolderId", i(f, "id"), "articleCoverId", i(a, "id")));
            return o("id", i(a, "id"), "articleTitle", s(a, "articleTitle"), "articleCoverWideImg", cover, "webUrl", s(a, "webUrl"));
        });
        r("articleTags/queryArticleTags", r -> tagsReply());
        r("articleTagsImage/queryImages", this::tagImages);
        r("item/queryItemById ITEM_QUERYTOPITEMBYID NORVARO_QUERY_USER_EXPERTARTICLE_BANZ_DETAIL_BYID", this::itemDetail);
        r("ITEM_QUERYBYTAGID", r -> page("itemList", items(db.all("item", x -> tagged(x, r.arg(0, 0))), r.myId()), r.arg(1, 1)));
        r("QUERYSIMILARITEMBYID", r -> {
            JsonObject it = db.get("item", r.arg(0, 0));
            need(it != null, -2001);
            return page("itemList", items(similarItems(it), r.myId()), r.arg(1, 1));
        });
        r("QUERYRELATEDITEMBYID", r -> {
            JsonObject a = db.get("article", r.arg(0, 0));
            need(a != null, -2001);
            List<JsonObject> its = ints(arr(a, "itemIds")).stream().map(x -> db.get("item", x)).filter(Objects::nonNull).collect(Collectors.toList());
            Set<Integer> tagIds = new LinkedHashSet<>();
            its.forEach(x -> tagIds.addAll(ints(arr(x, "tagIds"))));
            return page("itemList", items(its, r.myId()), r.arg(1, 1), "itemTagList", tags(array(tagIds.stream())));
        });
        r("ITEM_QUERY_BY_USER", r -> {
            int me = i(r.me(), "id");
            return page("itemList", items(db.where("like", "userId", me, "type", 20).stream().map(l -> db.get("item", i(l, "businessId"))).filter(Objects::nonNull).collect(Collectors.toList()), me), r.arg(0, 1));
        });
        r("ITEM_QUERY_BY_FEATURE", r -> {
            JsonObject me = r.me();
            Set<String> keys = new HashSet<>();
            for (JsonElement f : arr(me, "featureList")) keys.add(s(f.getAsJsonObject(), "featureKey"));
            return page("itemList", items(db.all("item", x -> StreamSupport.stream(arr(x, "featureKeys").spliterator(), false).anyMatch(k -> keys.contains(k.getAsString()))), i(me, "id")), r.arg(0, 1));
        });
        r("NORVARO_QUERY_USER_EXPERTARTICLE_BANZ_LIST", r -> {
            List<JsonObject> cates = db.all("itemTopCate");
            List<Long> times = cates.stream().map(c -> l(c, "topTime")).distinct().sorted(Comparator.reverseOrder()).collect(Collectors.toList());
            String m = r.arg(0);
            long when = m.equals("all") || m.isEmpty() ? (times.isEmpty() ? 0 : times.get(0))
                    : times.stream().filter(t -> m.equals(String.valueOf(t)) || m.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)))).findFirst().orElse(0L);
            Function<JsonObject, JsonObject> view = c -> {
                JsonObject v = copy(c, "itemIds");
                List<Integer> ids = ints(arr(c, "itemIds"));
                v.add("itemTopList", val(map(ids.stream().map(x -> db.get("item", x)).filter(Objects::nonNull).collect(Collectors.toList()), it -> {
                    JsonObject t = itemView(it, r.myId());
                    set(t, "itemId", i(it, "id"), "topCategoryId", i(c, "id"), "sortLevel", ids.indexOf(i(it, "id")) + 1);
                    return t;
                })));
                return v;
            };
            return o("itemTopCateList", map(cates.stream().filter(c -> l(c, "topTime") == when).collect(Collectors.toList()), view), "topTimeList", times,
                    "itemTopTimeCateList", map(times.stream().map(t -> o("topTime", t)).collect(Collectors.toList()),
                            t -> o("topTime", l(t, "topTime"), "itemTopCategoryList", map(cates.stream().filter(c -> l(c, "topTime") == l(t, "topTime")).collect(Collectors.toList()), view))));
        });
        r("NORVARO_BANZ_TEST_CONTRAST", r -> {
            JsonObject c = db.get("itemTopCate", r.arg(0, 0));
            need(c != null, -2001);
            List<JsonObject> tests = ints(arr(c, "itemIds")).stream().map(x -> db.get("item", x)).filter(Objects::nonNull)
                    .map(it -> o("item", itemView(it, r.myId()), "itemTopDetail", o("imgUrl", s(it, "itemImg"), "imgDesc", s(it, "itemDesc"), "startGrade", it.get("startGrade"))))
                    .collect(Collectors.toList());
            return o("itemTopDetailsList", List.of(o("imgTitle", s(c, "categoryName"), "itemTopDetailList", tests)));
        });
        r("NORVARO_QUERY_WELFARE", r -> page("itemTopicList", map(db.all("itemTopic"), t -> {
            JsonObject v = copy(t, "itemIds");
            v.add("itemList", val(items(ints(arr(t, "itemIds")).stream().map(x -> db.get("item", x)).filter(Objects::nonNull).collect(Collectors.toList()), r.myId())));
            return v;
        }), r.arg(0, 1), "bannerList", banners("welfare")));
        r("USERNEWS_INSERT", r -> {
            JsonObject me = r.me();
            need(!r.s("newsDesc").isEmpty(), -1001);
            return o("id", i(db.add("userNews", o("userId", i(me, "id"), "newsDesc", r.s("newsDesc"), "imgUrls", r.a("imgUrls"))), "id"));
        });
        r("USERNEWS_QUERYALL", r -> page("userNewsList", news(db.all("userNews"), r.myId()), r.arg(0, 1)));
        r("USERNEWS_QUERYBYUSERID", r -> page("userNewsList", news(db.where("userNews", "userId", i(r.me(), "id")), r.myId()), r.arg(0, 1)));
        r("USERNEWS_QUERYBYID", r -> {
            JsonObject n = db.get("userNews", r.arg(0, 0));
            need(n != null, -2001);
            return o("userNews", news(List.of(n), r.myId()).get(0), "newsCommentTotal", topComments("news", i(n, "id")).size(),
                    "likeUserList", users(map(db.where("like", "type", 10, "businessId", i(n, "id")), l -> user(i(l, "userId"))), r.myId()));
        });
    }

    List<JsonObject> news(List<JsonObject> l, int me) {
        return map(recent(l, "createTime", 0), n -> {
            JsonObject v = copy(n), u = user(i(n, "userId"));
            set(v, "nickName", s(u, "nickName"), "headImg", s(u, "headImg"), "likeTotal", likes(10, i(n, "id")), "isLike", liked(me, 10, i(n, "id")),
                    "commentTotal", topComments("news", i(n, "id")).size());
            return v;
        });
    }

    // ---- comments and likes ----

    static final Map<String, String> OWNER_KIND = Map.of("article", "article", "item", "item", "try", "itemTry", "answer", "answer", "news", "userNews");

    int owner(String kind, JsonObject t) {
        return i(t, kind.equals("article") ? "authorUserId" : "userId");
    }

    /** Adds a comment or reply (parentId) on a target of the given kind; tells the target's owner or the answered user. */
    JsonObject addComment(Req r, String kind, int target) {
        int parent = r.i("parentId");
        JsonObject p = parent == 0 ? null : db.get("comment", parent);
        // A reply's target is its comment's: the comment list sends the comment's id in the target field.
        if (p != null && s(p, "kind").equals(kind)) target = i(p, "targetId");
        JsonObject me = r.me(), t = db.get(OWNER_KIND.get(kind), target);
        need(t != null, -2001);
        String text = r.s("commentContent", "content");
        need(!text.isEmpty(), -1001);
        need(parent == 0 || p != null && i(p, "targetId") == target, -2001);
        if (p != null && i(p, "parentId") != 0) parent = i(p, "parentId");
        int at = r.i("atUserId");
        if (at == 0 && p != null) at = i(p, "userId");
        JsonArray imgs = r.a("imgUrls");
        if (imgs.size() == 0 && !r.s("imgUrls").isEmpty()) for (String u : r.s("imgUrls").split(",")) imgs.add(u.trim());
        JsonObject c = db.add("comment", o("kind", kind, "targetId", target, "userId", i(me, "id"), "parentId", parent, "atUserId", at,
                "commentContent", text, "imgUrls", upImgs(imgs), "type", parent == 0 ? 10 : 11));
        int base = Map.of("article", 30, "item", 40, "try", 20, "answer", 12, "news", 60).get(kind), business = kind.equals("answer") ? i(t, "qId") : target;
        if (parent == 0 && !kind.equals("item")) msg(owner(kind, t), base, business, i(me, "id"), s(me, "nickName") + " 评论了你: " + text);
        if (parent != 0) msg(at, base == 12 ? 12 : base + 1, business, i(me, "id"), s(me, "nickName") + " 回复了你: " + text);
        int scores = award(me, 31, i(c, "id"));
        return o("commentId", i(c, "id"), "pointMap", o("scores", scores, "signCounts", db.count("pointLog", "userId", i(me, "id"), "type", 11)));
    }

    /** Top-level comments of a target (acList), and when commentId > 0 that comment first with its replies (firstAC, icList). */
    JsonObject commentList(Req r, String kind, int target, int first, int page) {
        int me = r.myId();
        List<JsonObject> l = map(topComments(kind, target), c -> commentView(c, me));
        JsonObject f = first > 0 && db.get("comment", first) != null ? commentView(db.get("comment", first), me) : null;
        JsonObject o = page("acList", l, page, "firstAC", f, "icList", f == null ? new JsonArray() : f.get("replyList"));
        o.add("newsCommentList", o.get("acList"));
        return o;
    }

    JsonObject replies(Req r) {
        JsonObject c = db.get("comment", r.arg(0, 0));
        need(c != null, -2001);
        int me = r.myId();
        List<JsonObject> l = map(db.where("comment", "parentId", i(c, "id")), x -> commentView(x, me));
        JsonObject o = page("icList", l, r.arg(1, 1), "acList", List.of(commentView(c, me)));
        o.add("newsCommentList", o.get("icList"));
        return o;
    }

    void comments() {
        r("articleComment/insert NORVARO_QUERY_ACTOR_expertArticle_comment", r -> addComment(r, "article", r.i("coverId", "articleId")));
        r("itemComment/insert", r -> addComment(r, "item", r.i("itemId")));
        r("NORVARO_ITEMTRYCOMMENT_INSERT", r -> addComment(r, "try", r.i("itemTryId")));
        r("NORVARO_ANSWER_COMMENT_DETAIL_ITEMCOMMENT", r -> addComment(r, "answer", r.i("aId")));
        r("USERNEWSCOMMENT_INSERT", r -> addComment(r, "news", r.i("userNewsId")));
        r("articleComment/queryByCoverId", r -> commentList(r, "article", r.arg(0, 0), r.args.size() > 2 ? r.arg(1, 0) : 0, r.arg(r.args.size() > 2 ? 2 : 1, 1)));
        r("NORVARO_QUERY_BIGV_COMMENT_BY_ID", r -> commentList(r, "article", r.arg(0, 0), 0, r.arg(1, 1)));
        r("itemComment/queryByItemId", r -> commentList(r, "item", r.arg(0, 0), r.arg(1, 0), r.arg(2, 1)));
        r("USERNEWSCOMMENT_QUERYBYUSERNEWSID", r -> commentList(r, "news", r.arg(0, 0), r.arg(1, 0), r.arg(2, 1)));
        r("ARTICLECOMMENT_QUERYCOMMENTREPLY USERNEWSCOMMENT_QUERYCOMMENTREPLY itemComment/queryCommentReply", this::replies);
        r("ARTICLECOMMENT_DELETEBYID", r -> {
            int me = i(r.me(), "id");
            JsonObject c = db.get("comment", r.arg(0, 0));
            need(c != null, -2001);
            JsonObject t = db.get(OWNER_KIND.get(s(c, "kind")), i(c, "targetId"));
            need(i(c, "userId") == me || t != null && owner(s(c, "kind"), t) == me, -1003);
            db.delWhere("comment", "parentId", i(c, "id"));
            db.del("comment", i(c, "id"));
            return o();
        });
        r("like/insert", r -> {
            int me = i(r.me(), "id"), type = r.i("type"), id = r.i("businessId");
            need(type > 0 && id > 0, -1001);
            need(liked(me, type, id) == 0, -2002);
            db.add("like", o("userId", me, "type", type, "businessId", id));
            return o("likeTotal", likes(type, id));
        });
        r("like/deleteLike", r -> {
            int type = r.i("type"), id = r.i("businessId");
            need(db.delWhere("like", "userId", i(r.me(), "id"), "type", type, "businessId", id), -2001);
            return o("likeTotal", likes(type, id));
        });
    }

    // ---- folders ----

    JsonObject myFolder(Req r, int id) {
        JsonObject f = db.get("folder", id);
        need(f != null, -2001);
        need(i(f, "userId") == i(r.me(), "id"), -1003);
        return f;
    }

    /** A cover the folder screens name by the bare file name of its upload, or of the current cover (kept). */
    String img(String name, String now) {
        return !name.isEmpty() && now.endsWith("/" + name) ? now : upImg(name);
    }

    /** Pictures named by the file names of their uploads, as the URLs upImg gives. */
    JsonArray upImgs(JsonArray names) {
        return array(StreamSupport.stream(names.spliterator(), false).map(e -> e.isJsonPrimitive() ? upImg(e.getAsString()) : e));
    }

    void folders() {
        r("favoriteFolder/insert", r -> {
            int me = i(r.me(), "id");
            need(!r.s("folderName").isEmpty(), -1001);
            need(db.first("folder", "userId", me, "folderName", r.s("folderName")) == null, -2002);
            JsonObject f = db.add("folder", o("userId", me, "folderName", r.s("folderName"), "folderDesc", r.s("folderDesc"), "coverImg", img(r.s("coverImg"), "")));
            return o("id", i(f, "id"), "favoriteFolderId", i(f, "id"));
        });
        r("favoriteFolder/updateById", r -> {
            JsonObject f = myFolder(r, r.i("id", "favoriteFolderId"));
            for (String k : new String[]{"folderName", "folderDesc", "coverImg"}) if (!r.s(k).isEmpty()) f.addProperty(k, k.equals("coverImg") ? img(r.s(k), s(f, k)) : r.s(k));
            return o();
        });
        r("favoriteFolder/deleteById", r -> {
            JsonObject f = myFolder(r, r.arg(0, 0));
            db.delWhere("folderArticle", "favoriteFolderId", i(f, "id"));
            db.delWhere("subscribe", "folderId", i(f, "id"));
            db.del("folder", i(f, "id"));
            return o();
        });
        r("favoriteFolder/fArticle2Folder favoriteFolder/fArticle2Folders", r -> {
            JsonArray l = r.a("articleFolderList");
            if (l.size() == 0) l.add(o("articleCoverId", r.i("articleCoverId"), "favoriteFolderId", r.i("favoriteFolderId")));
            for (JsonElement e : l) {
                int a = i(e.getAsJsonObject(), "articleCoverId"), f = i(e.getAsJsonObject(), "favoriteFolderId");
                myFolder(r, f);
                need(db.get("article", a) != null, -2001);
                if (db.first("folderArticle", "favoriteFolderId", f, "articleCoverId", a) == null) db.add("folderArticle", o("favoriteFolderId", f, "articleCoverId", a));
            }
            return o();
        });
        r("favoriteFolder/cfArticle2Folder", r -> {
            myFolder(r, r.i("favoriteFolderId"));
            need(db.delWhere("folderArticle", "favoriteFolderId", r.i("favoriteFolderId"), "articleCoverId", r.i("articleCoverId")), -2001);
            return o();
        });
        r("favoriteFolder/queryMyAll", r -> folderPage(db.where("folder", "userId", i(r.me(), "id")), r, r.arg(0, 1), 0));
        r("favoriteFolder/queryMyAllByArticleCoverId", r -> folderPage(db.where("folder", "userId", i(r.me(), "id")), r, r.arg(1, 1), r.arg(0, 0)));
        r("favoriteFolder/queryAllByUserId", r -> folderPage(db.where("folder", "userId", r.arg(0, 0)), r, r.arg(1, 1), 0));
        r("favoriteFolder/queryFolderByCoverId", r -> {
            List<JsonObject> l = db.where("folderArticle", "articleCoverId", r.arg(0, 0)).stream()
                    .map(fa -> db.get("folder", i(fa, "favoriteFolderId"))).filter(Objects::nonNull).collect(Collectors.toList());
            return page("folderList", folders(l, r.myId(), r.arg(0, 0)), r.arg(1, 1), "favoriteFolderCount", l.size());
        });
        r("favoriteFolder/queryMySubscribeFolder", r -> folderPage(subscribed(i(r.me(), "id")), r, r.arg(0, 1), 0));
        r("favoriteFolder/querySubscribeFolderByUserId", r -> folderPage(subscribed(r.arg(0, 0)), r, r.arg(1, 1), 0));
        r("favoriteFolder/queryRecommendFolder", r -> {
            int me = r.myId();
            List<JsonObject> l = db.all("folder", f -> i(f, "userId") != me && db.count("folderArticle", "favoriteFolderId", i(f, "id")) > 0).stream()
                    .sorted(Comparator.comparingInt((JsonObject f) -> db.count("subscribe", "folderId", i(f, "id"))).reversed()).collect(Collectors.toList());
            return page("favoriteFolderList", map(l, f -> folderView(f, me, 0)), r.arg(0, 1), "favoriteFolderCount", l.size());
        });
        r("favoriteFolder/queryById", r -> {
            JsonObject f = db.get("folder", r.arg(0, 0));
            need(f != null, -2001);
            JsonObject v = folderView(f, r.myId(), 0);
            List<JsonObject> arts = recent(db.where("folderArticle", "favoriteFolderId", i(f, "id")), "createTime", 0).stream().map(x -> db.get("article", i(x, "articleCoverId"))).filter(Objects::nonNull).collect(Collectors.toList());
            v.add("articleList", val(articles(arts.subList(0, Math.min(PAGE, arts.size())), r.myId())));
            return o("favoriteFolderVO", v, "articlePageSize", Math.max(1, (arts.size() + PAGE - 1) / PAGE));
        });
        r("favoriteFolder/queryArticlesByFolderId", r -> {
            List<JsonObject> fa = recent(db.where("folderArticle", "favoriteFolderId", r.arg(0, 0)), "createTime", 0);
            if (r.args.size() < 2) return o("coverList", map(fa, x -> o("articleCoverId", i(x, "articleCoverId"), "articleCoverVersion", i(db.get("article", i(x, "articleCoverId")), "version"))));
            return page("coverList", articles(fa.stream().map(x -> db.get("article", i(x, "articleCoverId"))).filter(Objects::nonNull).collect(Collectors.toList()), r.myId()), r.arg(1, 1));
        });
        r("favoriteFolder/subscibeFolder", r -> {
            int me = i(r.me(), "id");
            JsonObject f = db.get("folder", r.arg(0, 0));
            need(f != null && i(f, "userId") != me, -1003);
            need(db.first("subscribe", "userId", me, "folderId", i(f, "id")) == null, -2002);
            db.add("subscribe", o("userId", me, "folderId", i(f, "id")));
            return o();
        });
        r("favoriteFolder/unsubscribeFolder", r -> {
            need(db.delWhere("subscribe", "userId", i(r.me(), "id"), "folderId", r.arg(0, 0)), -2001);
            return o();
        });
    }

    List<JsonObject> subscribed(int user) {
        return db.where("subscribe", "userId", user).stream().map(x -> db.get("folder", i(x, "folderId"))).filter(Objects::nonNull).collect(Collectors.toList());
    }

    // ---- questions and answers ----

    /** A question as Question/QuestBean read it: asker, pictures, state, and its newest answer. */
    JsonObject questionView(JsonObject q, int me) {
        JsonObject v = copy(q, "picList"), u = user(i(q, "qUserId")), cat = db.get("qcategory", i(q, "qCategoryId"));
        int id = i(q, "id");
        List<JsonObject> ans = recent(db.where("answer", "qId", id), "createTime", 0);
        List<JsonObject> pics = new ArrayList<>();
        JsonArray pl = arr(q, "picList");
        for (int n = 0; n < pl.size(); n++) pics.add(o("id", id * 100 + n + 1, "qId", id, "imgUrl", pl.get(n).getAsString(), "sortLevel", n, "type", 10, "status", 1));
        set(v, "qStatus", ans.isEmpty() ? 10 : 20, "answerTotal", String.valueOf(ans.size()), "qCategoryName", s(cat, "categoryName"),
                "qNickName", s(u, "nickName"), "qHeadImg", s(u, "headImg"), "qFeature", s(u, "feature"), "qUserNickName", s(u, "nickName"),
                "qUserHeadImg", s(u, "headImg"), "qUserCategoryIcon", s(u, "categoryIcon"), "quesPicList", pics, "imgUrl", pl,
                "quesSameCount", db.count("quesSame", "qId", id), "isQuesSame", db.first("quesSame", "qId", id, "userId", me) != null ? 1 : 0,
                "isPointed", me == i(q, "qUserId") || db.first("pointLog", "userId", me, "type", 95, "businessId", id) != null ? 1 : 0,
                "inviteeUserList", map(invitees(q), x -> o("inviteeUserId", i(x, "id"), "inviteeUserHeadImg", s(x, "headImg"), "inviteeUserCategoryIcon", s(x, "categoryIcon"))));
        if (!ans.isEmpty()) {
            JsonObject a = ans.get(0), au = user(i(a, "userId"));
            set(v, "aId", i(a, "id"), "aUserId", i(a, "userId"), "aNickName", s(au, "nickName"), "aHeadImg", s(au, "headImg"), "aUserType", i(au, "userType"),
                    "aFeature", s(au, "feature"), "aContent", s(a, "aContent"), "aCreateTime", l(a, "createTime"), "acategoryIcon", s(au, "categoryIcon"),
                    "aCategoryIcon", s(au, "categoryIcon"), "level", level(au), "praiseTotal", likes(30, i(a, "id")), "isPraise", liked(me, 30, i(a, "id")));
        }
        return v;
    }

    /** The experts a question was put to: the one asked (aUserId) and those invited. */
    List<JsonObject> invitees(JsonObject q) {
        Set<Integer> ids = new LinkedHashSet<>(List.of(i(q, "aUserId")));
        ids.addAll(ints(arr(q, "inviteeIds")));
        return ids.stream().map(this::user).filter(Objects::nonNull).collect(Collectors.toList());
    }

    List<JsonObject> questions(List<JsonObject> l, int me) {
        return map(l, q -> questionView(q, me));
    }

    /** An answer as ZTBigvAnswer.AnswerDetail reads it. */
    JsonObject answerView(JsonObject a, int me) {
        JsonObject v = copy(a, "picList"), u = user(i(a, "userId"));
        List<JsonObject> cm = recent(db.where("comment", "kind", "answer", "targetId", i(a, "id")), "createTime", 0);
        List<JsonObject> pics = new ArrayList<>();
        for (JsonElement e : arr(a, "picList")) pics.add(o("imgUrl", e.isJsonPrimitive() ? e.getAsString() : s(e.getAsJsonObject(), "imgUrl")));
        set(v, "content", s(a, "aContent"), "userType", i(u, "userType"), "aNickName", s(u, "nickName"), "aHeadImg", s(u, "headImg"),
                "aCategoryIcon", s(u, "categoryIcon"), "aFeature", s(u, "feature"), "answerPicList", pics, "commentTotal", cm.size(),
                "answerCommentList", map(cm.subList(0, Math.min(10, cm.size())), c -> commentView(c, me)),
                "praiseTotal", likes(30, i(a, "id")), "isPraise", liked(me, 30, i(a, "id")));
        return v;
    }

    /** Question lists as HomeQuestionListBean / ZTBigvFound / ZTAnswerQuestion read them. */
    JsonObject quesPage(List<JsonObject> l, Req r, int page, long cursor) {
        JsonObject o = page("quesList", questions(recent(l, "createTime", cursor), r.myId()), page, "quesTopicList", db.all("qtopic"));
        o.add("quesCateList", val(map(db.all("qcategory"), c -> {
            JsonObject v = copy(c);
            v.addProperty("unAnswerCount", db.all("question", q -> i(q, "qCategoryId") == i(c, "id") && db.count("answer", "qId", i(q, "id")) == 0).size());
            return v;
        })));
        return o;
    }

    boolean answered(JsonObject q) {
        return db.count("answer", "qId", i(q, "id")) > 0;
    }

    JsonObject questionDetail(Req r) {
        JsonObject q = db.get("question", r.arg(0, 0));
        need(q != null, -2001);
        int me = r.myId();
        List<JsonObject> ans = map(recent(db.where("answer", "qId", i(q, "id")), "createTime", 0), a -> answerView(a, me));
        JsonObject o = page("answerDetailList", ans, r.arg(2, 1), "question", questionView(q, me), "robotAnswerDetail", null, "answerCommentList", new JsonArray());
        o.add("answerPageSize", o.get("pageSize"));
        return o;
    }

    void questions() {
        r("expertQuestion/queryAll", r -> {
            int cat = r.arg(0, 0), st = r.arg(1, 0);
            return quesPage(db.all("question", q -> (cat == 0 || i(q, "qCategoryId") == cat) && (st == 0 || (st == 20) == answered(q))), r, r.arg(2, 1), r.arg(2, 1) > 1 ? r.argL(3, 0) : 0);
        });
        r("expertQuestion/queryAskByUser", r -> quesPage(db.where("question", "qUserId", r.arg(0, 0)), r, r.arg(1, 1), 0));
        r("expertQuestion/queryAnswered", r -> {
            int u = r.arg(0, 0), me = r.myId();
            List<JsonObject> l = recent(db.where("answer", "userId", u), "createTime", 0).stream().map(a -> {
                JsonObject v = questionView(db.get("question", i(a, "qId")), me), au = user(u);
                set(v, "aId", i(a, "id"), "aUserId", u, "aContent", s(a, "aContent"), "aCreateTime", l(a, "createTime"), "aNickName", s(au, "nickName"), "aHeadImg", s(au, "headImg"));
                return v;
            }).collect(Collectors.toList());
            return page("quesList", l, r.arg(1, 1));
        });
        r("NORVARO_QUERY_HOME_expert_no_ANSWERED", r -> quesPage(db.all("question", q -> i(q, "aUserId") == r.arg(0, 0) && !answered(q)), r, r.arg(1, 1), 0));
        r("NORVARO_QUERY_HOME_NORMAL_ANSWERED", r -> quesPage(db.all("question", q -> i(q, "qUserId") == i(r.me(), "id") && answered(q)), r, r.arg(0, 1), 0));
        r("NORVARO_QUERY_HOME_NORMAL_ANSWERED_NO", r -> quesPage(db.all("question", q -> i(q, "qUserId") == i(r.me(), "id") && !answered(q)), r, r.arg(0, 1), 0));
        r("expertQuestion/queryById", this::questionDetail);
        r("NORVARO_QUERY_HOME_DETAIL_QUERY_EXPERTQUESTION", r -> {
            JsonObject me = r.me(), ex = user(r.i("aUserId", "aUserID"));
            need(!r.s("qContent").isEmpty(), -1001);
            int cat = r.i("qCategoryId") > 0 ? r.i("qCategoryId") : i(ex, "categoryId");
            JsonObject q = db.add("question", o("qUserId", i(me, "id"), "qTitle", r.s("qTitle"), "qContent", r.s("qContent"), "qCategoryId", cat,
                    "aUserId", ex == null ? 0 : i(ex, "id"), "picList", upImgs(r.a("picList")), "inviteeIds", r.a("inviteeUserIdList"), "status", 1));
            for (JsonObject u : invitees(q)) msg(i(u, "id"), 11, i(q, "id"), i(me, "id"), s(me, "nickName") + " 向你提问: " + r.s("qContent"));
            return o("id", i(q, "id"), "questionId", i(q, "id"));
        });
        r("expertQuestion/answer NORVARO_QUERY_HOME_answer_EXPERTQUESTION", r -> {
            JsonObject me = r.me(), q = db.get("question", r.i("qId", "ansId", "ans_ID", "questionId", "id"));
            need(q != null, -2001);
            need(!r.s("aContent").isEmpty(), -1001);
            JsonObject a = db.add("answer", o("qId", i(q, "id"), "userId", i(me, "id"), "aContent", r.s("aContent"), "aUserType", i(me, "userType"),
                    "splitType", r.i("splitType"), "picList", upImgs(r.a("picList"))));
            msg(i(q, "qUserId"), 10, i(q, "id"), i(me, "id"), s(me, "nickName") + " 回答了你的问题");
            for (JsonObject x : db.where("quesSame", "qId", i(q, "id"))) msg(i(x, "userId"), 10, i(q, "id"), i(me, "id"), s(me, "nickName") + " 回答了你关注的问题");
            JsonObject v = answerView(a, i(me, "id"));
            set(v, "commentContent", s(a, "aContent"), "nickName", s(me, "nickName"), "headImg", s(me, "headImg"));
            return v;
        });
        r("expertQuestionSame/insert", r -> {
            int me = i(r.me(), "id");
            JsonObject q = db.get("question", r.i("qId"));
            need(q != null, -2001);
            need(db.first("quesSame", "qId", i(q, "id"), "userId", me) == null, -2002);
            db.add("quesSame", o("qId", i(q, "id"), "userId", me));
            return o("quesSameCount", db.count("quesSame", "qId", i(q, "id")));
        });
        r("NORVARO_BIGV_QUERY_ASK_COMMENT", r -> {
            JsonObject a = db.get("answer", r.arg(0, 0));
            need(a != null, -2001);
            int me = r.myId();
            List<JsonObject> cm = map(recent(db.where("comment", "kind", "answer", "targetId", i(a, "id")), "createTime", 0), c -> commentView(c, me));
            JsonObject o = page("answerCommentList", cm, r.arg(1, 1), "answerDetailList", List.of(answerView(a, me)), "question", questionView(db.get("question", i(a, "qId")), me));
            o.add("answerPageSize", new JsonPrimitive(1));
            return o;
        });
        r("SPECIAL_TOPIC_INFO", r -> {
            JsonObject t = db.get("qtopic", r.arg(0, 0));
            need(t != null, -2001);
            int me = r.myId();
            List<Integer> qs = ints(arr(t, "qIds"));
            List<JsonObject> ans = map(recent(db.all("answer", a -> qs.contains(i(a, "qId"))), "createTime", 0), a -> answerView(a, me));
            JsonObject topic = copy(t, "qIds");
            set(topic, "qTotals", qs.size(), "qUserInfoList", users(qs.stream().map(q -> user(i(db.get("question", q), "qUserId"))).filter(Objects::nonNull).distinct().collect(Collectors.toList()), me));
            JsonObject o = page("answerDetailList", ans, r.arg(1, 1), "questionTopic", topic);
            o.add("answerPageSize", o.get("pageSize"));
            return o;
        });
        r("S_ROBOT", r -> {
            int qId = r.i("qId");
            String wd = r.s("wd");
            JsonObject best = db.all("answer", a -> i(a, "qId") != qId).stream()
                    .max(Comparator.comparingLong(a -> wd.chars().filter(c -> s(a, "aContent").indexOf(c) >= 0).count())).orElse(null);
            need(best != null && !wd.isEmpty(), -2001);
            JsonObject v = answerView(best, r.myId());
            set(v, "qId", qId);
            return v;
        });
        r("S_OPERATE_ROBOT", r -> {
            JsonObject me = r.me(), q = db.get("question", r.arg(0, 0));
            need(q != null && i(q, "qUserId") == i(me, "id"), -1003);
            q.addProperty("robotStatus", r.arg(1, 0));
            JsonObject a = recent(db.where("answer", "qId", i(q, "id")), "createTime", 0).stream().findFirst().orElse(null);
            return o("answerDetail", a == null ? null : answerView(a, i(me, "id")));
        });
    }

    // ---- search ----

    void word(Req r, int type) {
        JsonObject u = r.user();
        String wd = r.s("wd").trim();
        if (wd.isEmpty()) return;
        db.add("searchWord", o("userId", u == null ? 0 : i(u, "id"), "type", type, "wd", wd));
    }

    JsonObject searchArticles(Req r) {
        word(r, 30);
        return findArticles(r);
    }

    JsonObject findArticles(Req r) {
        String wd = r.s("wd");
        List<JsonObject> l = published().stream().filter(a -> has(s(a, "articleTitle") + " " + s(a, "coverDesc") + " "
                + ints(arr(a, "tagIds")).stream().map(t -> s(db.get("tag", t), "tagName")).collect(Collectors.joining(" ")), wd)).collect(Collectors.toList());
        return page("articleList", articles(l, r.myId()), r.i("currentPage"), "tagNameList", map(db.all("tag", t -> has(s(t, "tagName"), wd)), t -> s(t, "tagName")));
    }

    JsonObject searchQuestions(Req r) {
        word(r, 20);
        return findQuestions(r);
    }

    JsonObject findQuestions(Req r) {
        String wd = r.s("wd");
        return page("quesList", questions(recent(db.all("question", q -> has(s(q, "qTitle") + " " + s(q, "qContent"), wd)), "createTime", 0), r.myId()), r.i("currentPage"));
    }

    JsonObject searchItems(Req r) {
        word(r, 40);
        return findItems(r);
    }

    JsonObject findItems(Req r) {
        String wd = r.s("wd");
        return page("itemList", items(db.all("item", x -> has(s(x, "itemName") + " " + s(x, "itemDesc"), wd)), r.myId()), r.i("currentPage"));
    }

    List<String> history(Req r, int type) {
        int me = r.myId();
        return recent(db.all("searchWord", w -> me > 0 && i(w, "userId") == me && (type == 10 || i(w, "type") == type)), "createTime", 0)
                .stream().map(w -> s(w, "wd")).distinct().limit(10).collect(Collectors.toList());
    }

    List<String> hotWords(int type) {
        Map<String, Long> n = db.all("searchWord", w -> type == 10 || i(w, "type") == type).stream().collect(Collectors.groupingBy(w -> s(w, "wd"), Collectors.counting()));
        List<String> l = n.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).map(Map.Entry::getKey).collect(Collectors.toList());
        for (JsonElement e : arr(db.config, "hotWords")) if (!l.contains(e.getAsString())) l.add(e.getAsString());
        return l.subList(0, Math.min(10, l.size()));
    }

    List<String> hotTags() {
        return db.all("tag").stream().sorted(Comparator.comparingInt((JsonObject t) -> db.all("article", a -> tagged(a, i(t, "id"))).size()).reversed())
                .limit(10).map(t -> s(t, "tagName")).collect(Collectors.toList());
    }

    void search() {
        r("s/article", this::searchArticles);
        r("s/question", this::searchQuestions);
        r("s/item", this::searchItems);
        r("s/all", r -> {
            JsonObject o = findArticles(r);
            o.add("quesList", findQuestions(r).get("quesList"));
            o.add("itemList", findItems(r).get("itemList"));
            word(r, 10);
            return o;
        });
        r("s/articleFolder", r -> {
            word(r, 50);
            int me = r.myId();
            String wd = r.s("wd");
            return page("articleFolderList", map(db.all("folder", f -> has(s(f, "folderName") + " " + s(f, "folderDesc"), wd)), f -> folderView(f, me, 0)), r.i("currentPage"));
        });
        r("s/user", r -> {
            word(r, 60);
            return page("userList", users(db.all("user", u -> has(s(u, "nickName"), r.s("wd"))), r.myId()), r.i("currentPage"));
        });
        r("s/tags", r -> o("tagList", map(db.all("tag", t -> has(s(t, "tagName"), r.s("wd"))), t -> s(t, "tagName"))));
        r("s/getHotTags", r -> o("tagList", hotTags()));
        r("s/getHotWord", r -> o("hotwdList", hotWords(r.i("type") == 0 ? 10 : r.i("type"))));
        r("s/getHistoryWord", r -> o("historywdList", history(r, r.i("type") == 0 ? 10 : r.i("type"))));
        r("s/clearHistoryWord", r -> {
            int me = i(r.me(), "id"), type = r.args.isEmpty() ? r.i("type") : r.arg(0, 0);
            db.all("searchWord", w -> i(w, "userId") == me && (type == 10 || type == 0 || i(w, "type") == type)).forEach(w -> db.del("searchWord", i(w, "id")));
            return o();
        });
        r("s/getDiscover", r -> o("hotTagList", map(db.all("tag", t -> hotTags().contains(s(t, "tagName"))), this::tagView), "hotwdList", hotWords(10),
                "userList", users(othersBy(r.myId(), u -> db.count("follow", "attenUserId", i(u, "id"))).stream().limit(10).collect(Collectors.toList()), r.myId())));
    }

    // ---- points, exchanges, withdrawals, addresses ----

    void addPoints(JsonObject u, int scores, int type, int business) {
        u.addProperty("point", l(u, "point") + scores);
        if (scores > 0) u.addProperty("score", l(u, "score") + scores);
        db.add("pointLog", o("userId", i(u, "id"), "type", type, "score", scores, "businessId", business));
    }

    /** Gives u the points of rule `type` unless its daily limit is reached; returns the points given. */
    int award(JsonObject u, int type, int business) {
        JsonObject rule = db.first("pointRule", "type", type);
        if (rule == null || i(rule, "score") <= 0) return 0;
        long day = today();
        if (i(rule, "dailyLimit") > 0 && db.all("pointLog", p -> i(p, "userId") == i(u, "id") && i(p, "type") == type && l(p, "createTime") >= day).size() >= i(rule, "dailyLimit"))
            return 0;
        addPoints(u, i(rule, "score"), type, business);
        return i(rule, "score");
    }

    JsonObject orderView(JsonObject t) {
        JsonObject v = copy(t), u = user(i(t, "userId")), ip = db.get("itemPoint", i(t, "itemPointId"));
        set(v, "nickName", s(u, "nickName"), "headImg", s(u, "headImg"), "categoryIcon", s(u, "categoryIcon"), "userType", i(u, "userType"),
                "feature", s(u, "feature"), "itemName", s(ip, "itemName"), "itemImg", s(ip, "itemImg"), "points", i(ip, "points"), "logisticsDetailList", arr(t, "logisticsDetailList"),
                "itemPrice", s(ip, "itemPrice"), "itemSpec", s(ip, "itemSpec"), "tradedNum", db.count("tradeOrderPoint", "itemPointId", i(ip, "id")));
        return v;
    }

    JsonObject itemPointView(JsonObject ip) {
        JsonObject v = copy(ip);
        set(v, "tradedNum", db.count("tradeOrderPoint", "itemPointId", i(ip, "id")), "score", i(ip, "points"));
        return v;
    }

    long lastCash(int me) {
        return db.where("tradeOrderCash", "userId", me).stream().mapToLong(c -> l(c, "createTime")).max().orElse(0);
    }

    void points() {
        r("userPoint/insert", r -> {
            JsonObject me = r.me(), rule = db.first("pointRule", "type", r.i("type"));
            int type = r.i("type"), business = r.i("businessId"), scores = i(rule, "score");
            need(rule != null, -1003);
            if (scores < 0) {
                if (db.first("pointLog", "userId", i(me, "id"), "type", type, "businessId", business) == null) {
                    need(l(me, "point") >= -scores, -6001);
                    addPoints(me, scores, type, business);
                }
            } else need((scores = award(me, type, business)) > 0, -2005);
            return o("pointMap", o("scores", scores, "signCounts", db.count("pointLog", "userId", i(me, "id"), "type", 11), "point", l(me, "point")));
        });
        r("USERLEVEL_GETBASERULE", r -> {
            JsonObject o = o();
            for (String k : new String[]{"extractPercent", "extractMin", "pointRuleUrl", "serviceTel", "normalUserLevelList", "expertUserLevelList"}) o.add(k, db.config.get(k));
            List<JsonObject> rules = map(db.all("pointRule"), p -> o("id", i(p, "id"), "pointType", i(p, "type"), "score", i(p, "score"), "pointName", s(p, "name"), "dailyLimit", i(p, "dailyLimit")));
            set(o, "normalUserPointList", rules, "expertUserPointList", rules);
            return o;
        });
        r("USERPOINT_QUERYBYUSERID", r -> page("userPointList", recent(db.where("pointLog", "userId", i(r.me(), "id")), "createTime", 0), r.arg(0, 1)));
        r("EXPERTUSERPOINT_QUERYBYUSERID", r -> page("expertUserPointList", recent(db.where("pointLog", "userId", i(r.me(), "id")), "createTime", 0), r.arg(0, 1)));
        r("ITEMPOINT_QUERYALL", r -> page("itemPointList", map(db.all("itemPoint"), this::itemPointView), r.arg(0, 1)));
        r("ITEMPOINT_QUERYBYID", r -> {
            JsonObject ip = db.get("itemPoint", r.arg(0, 0));
            need(ip != null, -2001);
            return o("itemPoint", itemPointView(ip), "tradePointList", map(recent(db.where("tradeOrderPoint", "itemPointId", i(ip, "id")), "createTime", 0), this::orderView));
        });
        r("ITEMPOINT_QUERYALLBYID", r -> page("tradeOrderPointList", map(recent(db.where("tradeOrderPoint", "itemPointId", r.arg(0, 0)), "createTime", 0), this::orderView), r.arg(1, 1)));
        r("TRADEORDERPOINT_INSERT", r -> {
            JsonObject me = r.me(), ip = db.get("itemPoint", r.i("itemPointId"));
            need(ip != null, -2001);
            need(i(ip, "userType") == 0 || i(ip, "userType") == i(me, "userType"), -8001);
            need(i(ip, "stock") > 0, -6008);
            need(l(me, "point") >= i(ip, "points"), -6001);
            need(!r.s("deliveryName").isEmpty() && !r.s("deliveryMobilePhone").isEmpty() && !r.s("deliveryAddress").isEmpty(), -1001);
            ip.addProperty("stock", i(ip, "stock") - 1);
            JsonObject t = db.add("tradeOrderPoint", o("userId", i(me, "id"), "itemPointId", i(ip, "id"), "orderStatus", 10, "deliveryName", r.s("deliveryName"),
                    "deliveryMobilePhone", r.s("deliveryMobilePhone"), "deliveryAddress", r.s("deliveryAddress"), "deliveryAddressId", r.i("deliveryAddressId"),
                    "province", r.s("province"), "city", r.s("city"), "county", r.s("county"), "updateTime", System.currentTimeMillis()));
            addPoints(me, -i(ip, "points"), 90, i(t, "id"));
            return o("id", i(t, "id"));
        });
        r("TRADEORDERPOINT_QUERYBYUSERID", r -> page("tradeOrderPointList", map(recent(db.where("tradeOrderPoint", "userId", i(r.me(), "id")), "createTime", 0), this::orderView), r.arg(0, 1)));
        r("TRADEORDERPOINT_QUERYBYID", r -> {
            JsonObject t = db.get("tradeOrderPoint", r.arg(0, 0));
            need(t != null && i(t, "userId") == i(r.me(), "id"), -2001);
            return o("tradeOrderPoint", orderView(t));
        });
        r("TRADEORDERPOINT_QUERYLASTBYUSERID", r -> {
            List<JsonObject> l = recent(db.where("tradeOrderPoint", "userId", i(r.me(), "id")), "createTime", 0);
            return o("tradeOrderPoint", l.isEmpty() ? null : orderView(l.get(0)));
        });
        r("TRADEORDERCASH_SENDCASHVERIFYCODE", r -> {
            sendTo(s(r.me(), "mobilePhone"), "withdrawal");
            return o();
        });
        r("TRADEORDERCASH_CASHVERIFY", r -> {
            JsonObject me = r.me();
            need(!s(me, "mobilePhone").isEmpty(), -3011);
            need(System.currentTimeMillis() - lastCash(i(me, "id")) > 7 * 86400000L, -6004);
            return o();
        });
        r("TRADEORDERCASH_INSERT", r -> {
            JsonObject me = r.me();
            int pts = r.i("extractPoint");
            need(pts > 0 && !r.s("extractAccount").isEmpty() && !r.s("extractName").isEmpty(), -1001);
            need(pts >= i(db.config, "extractMin"), -1003);
            need(System.currentTimeMillis() - lastCash(i(me, "id")) > 7 * 86400000L, -6004);
            need(l(me, "point") >= pts, -6001);
            code(s(me, "mobilePhone"), r.s("validateCode"));
            JsonObject c = db.add("tradeOrderCash", o("userId", i(me, "id"), "extractPoint", pts, "extractCash", pts * 100 / i(db.config, "extractPercent"),
                    "extractAccount", r.s("extractAccount"), "extractName", r.s("extractName"), "orderStatus", 10, "feedback", ""));
            addPoints(me, -pts, 91, i(c, "id"));
            msg(i(me, "id"), 50, i(c, "id"), 0, "提现申请已提交");
            return o("id", i(c, "id"));
        });
        r("TRADEORDERCASH_QUERYBYUSERID", r -> page("tradeOrderCashList", recent(db.where("tradeOrderCash", "userId", i(r.me(), "id")), "createTime", 0), r.arg(0, 1)));
        r("NORVARO_DELIVERY_ADDRESS_INSERT NORVARO_DELIVERY_ADDRESS_UPDATE", r -> {
            int me = i(r.me(), "id");
            need(!r.s("contacterName").isEmpty() && !r.s("mobilePhone").isEmpty() && !r.s("address").isEmpty(), -1001);
            JsonObject a = r.i("id") > 0 ? db.get("address", r.i("id")) : db.add("address", o("userId", me));
            need(a != null && i(a, "userId") == me, -2001);
            for (String f : new String[]{"contacterName", "mobilePhone", "province", "city", "county", "address"}) a.addProperty(f, r.s(f));
            a.addProperty("defaultStatus", r.i("defaultStatus"));
            if (i(a, "defaultStatus") == 0) db.where("address", "userId", me).stream().filter(x -> x != a).forEach(x -> x.addProperty("defaultStatus", 10));
            return o("id", i(a, "id"), "contacterName", s(a, "contacterName"), "county", s(a, "county"));
        });
        r("NORVARO_DELIVERY_ADDRESS_DELETE", r -> {
            need(db.delWhere("address", "id", r.arg(0, 0), "userId", i(r.me(), "id")), -2001);
            return o();
        });
    }

    // ---- try-outs ----

    JsonObject tryView(JsonObject t, int me) {
        JsonObject v = copy(t);
        long now = System.currentTimeMillis();
        JsonObject a = db.first("tryApply", "userId", me, "itemTryId", i(t, "id"));
        set(v, "status", now < l(t, "startTime") ? 10 : now <= l(t, "endTime") ? 20 : 30, "applyTotal", db.count("tryApply", "itemTryId", i(t, "id")),
                "isApply", a != null ? 1 : 0, "applyStatus", a == null ? 0 : i(a, "orderStatus"));
        return v;
    }

    JsonObject myApply(int me, int tryId) {
        List<JsonObject> l = recent(db.all("tryApply", a -> i(a, "userId") == me && (tryId == 0 || i(a, "itemTryId") == tryId)), "createTime", 0);
        return l.isEmpty() ? null : l.get(0);
    }

    void tryouts() {
        r("itemTry/queryItemTry", r -> page("itemTryList", map(recent(db.all("itemTry"), "startTime", 0), t -> tryView(t, r.myId())), r.arg(0, 1)));
        r("NORVARO_ITEMTRY_QUERYBYUSERID", r -> {
            int me = i(r.me(), "id");
            return page("itemTryList", map(recent(db.where("tryApply", "userId", me), "createTime", 0), a -> tryView(db.get("itemTry", i(a, "itemTryId")), me)), r.arg(0, 1));
        });
        r("NORVARO_QUERY_ACTIVITY_LIST_BY_ID", r -> {
            JsonObject t = db.get("itemTry", r.arg(0, 0));
            need(t != null, -2001);
            int me = r.myId();
            return o("itemTry", tryView(t, me), "successList", users(db.where("tryApply", "itemTryId", i(t, "id"), "orderStatus", 20).stream().map(a -> user(i(a, "userId"))).collect(Collectors.toList()), me),
                    "tryCommentList", map(topComments("try", i(t, "id")), c -> commentView(c, me)), "item", itemView(Optional.ofNullable(db.get("item", i(t, "itemId"))).orElse(o()), me));
        });
        r("NORVARO_QUERY_ACTOR_TYR_APPLY", r -> {
            JsonObject me = r.me(), t = db.get("itemTry", r.i("itemTryId"));
            need(t != null && i(tryView(t, i(me, "id")), "status") == 20, -1003);
            need(!r.s("realName").isEmpty(), -1001);
            need(myApply(i(me, "id"), i(t, "id")) == null, -2002);
            JsonObject adr = db.where("address", "userId", i(me, "id")).stream().min(Comparator.comparingInt(a -> i(a, "defaultStatus"))).orElse(null);
            db.add("tryApply", o("userId", i(me, "id"), "itemTryId", i(t, "id"), "itemId", r.i("itemId"), "realName", r.s("realName"),
                    "phone", adr == null ? s(me, "mobilePhone") : s(adr, "mobilePhone"), "address", adr == null ? "" : s(adr, "province") + s(adr, "city") + s(adr, "county") + s(adr, "address"),
                    "orderStatus", 10, "feedback", "", "logisticsCorp", "", "logisticsNo", "", "logisticsDetailList", new JsonArray(), "updateTime", System.currentTimeMillis()));
            return o();
        });
        r("NORVARO_QUERY_ACTOR_query_apply", r -> o("itemTryApply", myApply(i(r.me(), "id"), r.arg(0, 0))));
        r("ITEMTRYAPPLY_QUERYBYUSERID", r -> o("itemTryApply", myApply(i(r.me(), "id"), 0)));
        r("NORVARO_QUERY_ACTOR_TYR_DETAIL", r -> {
            JsonObject a = myApply(i(r.me(), "id"), r.arg(0, 0));
            need(a != null, -2001);
            return o("itemTryApply", a);
        });
    }

    // ---- messages ----

    static int category(int type) {
        return type < 20 ? 0 : type == 30 || type == 31 || type == 60 || type == 92 ? 10 : type >= 80 && type < 90 ? 30 : 20;
    }

    void msg(int to, int type, int business, int from, String text) {
        if (to == 0 || to == from || user(to) == null) return;
        db.add("msg", o("userId", to, "type", type, "businessId", business, "sendUserId", from, "msgContent", text, "readStatus", 0));
    }

    JsonObject msgView(JsonObject m) {
        JsonObject v = copy(m), u = user(i(m, "sendUserId"));
        set(v, "sendUserNickName", s(u, "nickName"), "sendUserHeadImg", s(u, "headImg"), "sendUserCategoryIcon", s(u, "categoryIcon"),
                "userType", i(u, "userType"), "feature", s(u, "feature"), "category", category(i(m, "type")));
        return v;
    }

    List<JsonObject> inbox(Req r, int cat, boolean unread) {
        int me = i(r.me(), "id");
        return map(recent(db.all("msg", m -> i(m, "userId") == me && (cat < 0 || category(i(m, "type")) == cat) && (!unread || i(m, "readStatus") == 0)), "createTime", 0), this::msgView);
    }

    JsonObject mine(Req r, int id) {
        JsonObject m = db.get("msg", id);
        need(m != null && i(m, "userId") == i(r.me(), "id"), -2001);
        return m;
    }

    void messages() {
        r("msg/queryMsg", r -> page("msgList", inbox(r, r.arg(0, 0), false), r.arg(1, 1)));
        r("msg/queryUnReadMsg", r -> page("msgList", inbox(r, r.arg(0, 0), true), r.arg(1, 1)));
        r("msg/queryMsgHome", r -> {
            List<JsonObject> all = inbox(r, -1, false);
            return o("msgHomeList", map(List.of(o("type", 0), o("type", 10), o("type", 20), o("type", 30)), c -> {
                List<JsonObject> l = all.stream().filter(m -> i(m, "category") == i(c, "type")).collect(Collectors.toList());
                return o("type", i(c, "type"), "unReadCount", l.stream().filter(m -> i(m, "readStatus") == 0).count(),
                        "msgContent", l.isEmpty() ? "" : s(l.get(0), "msgContent"), "createTime", l.isEmpty() ? 0 : l(l.get(0), "createTime"));
            }), "unreadMsgCount", all.stream().filter(m -> i(m, "readStatus") == 0).count());
        });
        r("msg/queryMsgCount", r -> o("unreadMsgCount", inbox(r, -1, true).size()));
        r("msg/queryAskTips", r -> o("questionTipList", map(inbox(r, 0, true).stream().filter(m -> i(m, "type") == 11).collect(Collectors.toList()), m -> {
            JsonObject q = db.get("question", i(m, "businessId"));
            return o("pushMsgId", i(m, "id"), "qId", i(m, "businessId"), "qCategoryName", s(db.get("qcategory", i(q, "qCategoryId")), "categoryName"), "qNickName", s(m, "sendUserNickName"));
        })));
        r("msg/updateReadStatus", r -> {
            mine(r, r.arg(0, 0)).addProperty("readStatus", 1);
            return o();
        });
        r("msg/updateAllReaded", r -> {
            inbox(r, r.arg(0, 0), true).forEach(m -> db.get("msg", i(m, "id")).addProperty("readStatus", 1));
            return o();
        });
        r("msg/deleteById", r -> {
            db.del("msg", i(mine(r, r.arg(0, 0)), "id"));
            return o();
        });
        r("msg/updateJpushId", r -> {
            r.me().addProperty("pushToken", r.s("pushToken", "registrationId", "jpushId"));
            return o();
        });
    }

    // ---- uploads, config, start-up ----

    /** A picture the client names by the file name of its upload: the URL of that upload on the image host. */
    String upImg(String v) {
        if (!v.isEmpty() && !v.contains("://")) for (String k : srv.files.keySet()) if (k.endsWith("/" + v)) return s(db.config, "imageBase") + "/" + k;
        return v;
    }

    JsonObject upToken(String type, String suffix) {
        String name = Long.toHexString(srv.rnd.nextLong() & Long.MAX_VALUE) + "." + (suffix.isEmpty() ? "png" : suffix);
        String full = (type.isEmpty() ? "img" : type) + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + name;
        return o("uptoken", srv.token(full), "fileName", name, "fullPath", full);
    }

    void misc() {
        r("qiniu/getUpToken", r -> upToken(r.arg(0), r.arg(1)));
        r("qiniu/getBatchUpToken", r -> {
            int n = r.arg(1, 1);
            need(n > 0 && n <= 20, -1004);
            List<JsonObject> l = new ArrayList<>();
            for (int k = 0; k < n; k++) l.add(upToken(r.arg(0), "png"));
            return o("uptokenList", l);
        });
        r("initConfig/getConfig", r -> o("indexTags", tags(arr(db.config, "indexTagIds")), "quesImgMosaic", i(db.config, "quesImgMosaic"),
                "blogApplyVideo", s(db.config, "blogApplyVideo"), "blogApplyVideoImg", s(db.config, "blogApplyVideoImg"), "advert", i(db.config, "advert"),
                "blogApplyImgList", arr(db.config, "blogApplyImgList")));
        r("VERSION_GETVERSION NORVARO_QUERY_VERSION_GET", r -> o("version", s(db.config, "version"), "downApkUrl", s(db.config, "downApkUrl"),
                "forceUpdate", false, "newestDesc", s(db.config, "newestDesc"), "successful", true));
        r("GETBOOTBANNER", r -> o("bannerList", banners("boot")));
        r("GETADVERTISEMENTS", r -> o("adList", db.all("ad")));
        r("LANVOVO_GETSIGN LANVOVO_GETBASEURL", r -> {
            JsonObject o = copy(db.config.getAsJsonObject("lanvovo"));
            set(o, "appId", "", "sign", "");
            return o;
        });
        r("NORVARO_PLAY_VIDEO", r -> {
            String url = r.s("url");
            need(!url.isEmpty(), -1001);
            JsonObject a = db.first("article", "videoLink", url);
            String play = a != null && !s(a, "mVideoLink").isEmpty() ? s(a, "mVideoLink") : url;
            return o("TYPE", "DIRECT", "C", "", "v", List.of(o("u", play)));
        });
    }
}
