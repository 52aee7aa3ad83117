// Stand-in for the app's backend: an HTTP server (JDK httpserver) answering the API host by path and every other host as the upload/image store.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Field;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.List;
import java.util.concurrent.*;
import java.util.zip.CRC32;

/**
 * Runs a loopback HTTP server on one daemon thread that sends each request whose first path
 * segment is v plus digits to a handler looked up by route key, treats other POSTs as uploads, and
 * answers other GETs with stored uploads or drawn PNGs. At startup, registered handlers are
 * aliased under both the names and the paths of the built-in table, or of the app's Const.URL
 * fields when that class can be loaded. Verification codes, captchas, upload tokens and open
 * upload blocks live in in-memory maps that the public accessors and the Api handlers share.
 */
public class StubServer {
    /** A route handler: returns the reply (a JsonObject, or byte[] for a PNG). */
    interface H {
        Object h(Req r) throws Exception;
    }

    /** A refusal: the reply carries this resultCode. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** com.norvaro.core.Const.URL name -> path under http://api.app.example/v401/, as the app's Const.URL gives them. */
    static final Map<String, String> CONST_URL = new LinkedHashMap<>();
    static final String BASE = "http://api.app.example/v401/";

    static {
        String table = "VERIFY_LOGIN user/loginVerify|VERIFY_LOGIN_THIRD user/verifyLoginThird"
                + "|VERIFY_QUERYBYID user/queryById|VERIFY_MOBLECODE user/verifyMobleCode"
                + "|VERIFY_MOBLECODE1 user/bindMobile|VERIFY_NICKNAME user/verifyNickName"
                + "|VERIFYIDENTITY user/verifyIdentity|SEND_VERIFY_CODE user/sendVerifyCode"
                + "|SEND_FIND_PWD_PHONE user/sendFindPwdPhone|SEND_FIND_PWD_EMAIL user/sendFindPwdEmail"
                + "|UPDATE_PWD user/updatePwd|GETBINDVCODE user/getBindVcode|CHANGEBINDMOBILE user/changeBindMobile"
                + "|GETBOOTBANNER user/getBootBanner|NORVARO_QUERY_ARTICLE_REGISTER_PHONE user/mobileRegister"
                + "|NORVARO_QUERY_ARTICLE_REGISTER_EMAIL article/registerEmail|NORVARO_USER_QUERYUSERID user/queryUserId"
                + "|NORVARO_QUERY_USER_UPDATE_NICKNAME user/updateNickName"
                + "|NORVARO_QUERY_USER_UPDATE_HEADIMG user/updateHeadImg"
                + "|NORVARO_QUERY_USER_UPDATE_GENDER user/updateGender|NORVARO_QUERY_USER_UPDATE_INTRO user/updateIntro"
                + "|NORVARO_QUERY_USER_UPDATE_PASSWD user/updatePasswd|NORVARO_QUERY_USER_UPDATE_EMAIL user/updateEmail"
                + "|NORVARO_QUERY_USER_UPDATE_PHONE user/updatePhone|USERFEATURE_INSERT userFeature/insert"
                + "|USERFEATURE_QUERYALL userFeature/queryAll|USERFEATURE_DELETEBYUSERID userFeature/deleteByUserId"
                + "|ARTICLE_QUERYALL article/queryAll|NORVARO_QUERY_ARTICLE_COVERBYID article/queryById"
                + "|NORVARO_QUERY_ARTICLE_QUERYBYUSER article/queryByUser|Norvaro_video_tags_articl article/queryByTagId"
                + "|Norvaro_article_queryByFeature article/queryByFeature"
                + "|QUERYRELATEDARTICLEBYID article/queryRelatedArticleById"
                + "|QUERYRELATEDITEMBYID article/queryRelatedItemById"
                + "|QUERYSIMILARCOVERBYID article/querySimilarCoverById"
                + "|ARTICLE_TAGS_IMG_QUERY articleTagsImage/queryImages|NORVARO_QUERY_ARTICLE_LIKE like/insert"
                + "|NORVARO_QUERY_ARTICLE_LIKE_CANCEL like/deleteLike"
                + "|NORVARO_QUERY_HOME_DETAIL_ARTICLECOMMENT articleComment/insert"
                + "|NORVARO_QUERY_HOME_DETAIL_ARTICLECOMMENT_BY_ID articleComment/queryByCoverId"
                + "|ARTICLECOMMENT_QUERYCOMMENTREPLY articleComment/queryCommentReply"
                + "|ARTICLECOMMENT_DELETEBYID articleComment/deleteById"
                + "|NORVARO_QUERY_HOME_DETAIL_QUERY_USER_LIKE home/queryUserLike"
                + "|NORVARO_QUERY_HOME_DETAIL_QUERY_USER_LIKE_DAREN home/queryUserLikeDaren"
                + "|NORVARO_QUERY_HOME_DETAIL_ARTICL_EXPERTARTICLBYID home/expertArticleById"
                + "|NORVARO_QUERY_ACTOR_expertArticle_comment expertArticle/comment"
                + "|NORVARO_QUERY_USER_EXPERTARTICLE_QUERYBY_EXPERTUSER article/queryByUser"
                + "|NORVARO_QUERY_USER_EXPERTARTICLE_QUERYUSER expertArticle/queryUser"
                + "|NORVARO_QUERY_USER_EXPERTARTICLE_BANZ_LIST expertArticle/banzList"
                + "|NORVARO_QUERY_USER_EXPERTARTICLE_BANZ_DETAIL_BYID expertArticle/banzDetailById"
                + "|NORVARO_BANZ_TEST_CONTRAST banz/testContrast|NORVARO_QUERY_BIGV_COMMENT_BY_ID bigv/commentById"
                + "|NORVARO_QUERY_WELFARE welfare/query|NORVARO_PLAY_VIDEO video/play"
                + "|ITEM_QUERYBYTAGID item/queryByTagId|ITEM_QUERYTOPITEMBYID item/queryTopItemById"
                + "|ITEM_QUERY_BY_FEATURE item/queryByFeature|ITEM_QUERY_BY_USER item/queryByUser"
                + "|QUERYSIMILARITEMBYID item/querySimilarItemById"
                + "|NORVARO_QUERY_HOME_DETAIL_ITEMCOMMENT itemComment/insert"
                + "|NORVARO_QUERY_HOME_DETAIL_ITEMCOMMENT_QUERY_ itemComment/queryByItemId"
                + "|ITEMCOMMENT_QUERYCOMMENTREPLY itemComment/queryCommentReply"
                + "|NORVARO_BIGV_QUERY_ASK expertQuestion/queryAll"
                + "|NORVARO_BIGV_QUERY_ASK_DETAIL expertQuestion/queryById"
                + "|NORVARO_BIGV_QUERY_ASK_COMMENT bigv/queryAskComment"
                + "|NORVARO_BIGV_QUERY_SAME expertQuestionSame/insert"
                + "|NORVARO_EXPERTQUESTION_QUERYASKBYUSER expertQuestion/queryAskByUser"
                + "|NORVARO_QUERY_USER_EXPERTARTICLE_QUERYBY_ANSWERED expertQuestion/queryAnswered"
                + "|NORVARO_QUERY_HOME_expert_ANSWERED expertQuestion/queryAnswered"
                + "|NORVARO_QUERY_HOME_expert_no_ANSWERED home/expertNoAnswered"
                + "|NORVARO_QUERY_HOME_NORMAL_ANSWERED home/normalAnswered"
                + "|NORVARO_QUERY_HOME_NORMAL_ANSWERED_NO home/normalAnsweredNo"
                + "|NORVARO_QUERY_HOME_answer_EXPERTQUESTION expertQuestion/answer"
                + "|NORVARO_QUERY_HOME_DETAIL_QUERY_EXPERTQUESTION home/queryExpertQuestion"
                + "|NORVARO_ANSWER_COMMENT_DETAIL_ITEMCOMMENT answer/comment|SPECIAL_TOPIC_INFO specialTopic/info"
                + "|EXPERTUSER_APPLY expertUser/apply|EXPERTUSER_QUERYAPPLY expertUser/queryApply"
                + "|EXPERTUSER_QUERYALL expertUser/queryAll|NORVARO_ASK_expertUser_queryAll expertUser/queryAll"
                + "|NORVARO_ASK_expertUser_queryAll_queryCategoryId expertUser/queryAllByCategoryId"
                + "|QUERYCAREEXPERT expertUser/queryCareExpert|S_ALL s/all|S_ARTICLE s/article|S_ITEM s/item"
                + "|S_QUESTION s/question|S_GETHOTWORD s/getHotWord|S_GET_HISTORY_WORD s/getHistoryWord"
                + "|S_CLEAN_HISTORY_WORD s/clearHistoryWord|S_ROBOT s/robot|S_OPERATE_ROBOT s/operateRobot"
                + "|USERPOINT_INSERT userPoint/insert|USERPOINT_QUERYBYUSERID userPoint/queryByUserId"
                + "|USERLEVEL_GETBASERULE userLevel/getBaseRule"
                + "|EXPERTUSERPOINT_QUERYBYUSERID expertUserPoint/queryByUserId|ITEMPOINT_QUERYALL itemPoint/queryAll"
                + "|ITEMPOINT_QUERYALLBYID itemPoint/queryAllById|ITEMPOINT_QUERYBYID itemPoint/queryById"
                + "|TRADEORDERPOINT_INSERT tradeOrderPoint/insert|TRADEORDERPOINT_QUERYBYID tradeOrderPoint/queryById"
                + "|TRADEORDERPOINT_QUERYBYUSERID tradeOrderPoint/queryByUserId"
                + "|TRADEORDERPOINT_QUERYLASTBYUSERID tradeOrderPoint/queryLastByUserId"
                + "|TRADEORDERCASH_INSERT tradeOrderCash/insert"
                + "|TRADEORDERCASH_QUERYBYUSERID tradeOrderCash/queryByUserId"
                + "|TRADEORDERCASH_CASHVERIFY tradeOrderCash/cashVerify"
                + "|TRADEORDERCASH_SENDCASHVERIFYCODE tradeOrderCash/sendCashVerifyCode"
                + "|NORVARO_DELIVERY_ADDRESS_INSERT deliveryAddress/insert"
                + "|NORVARO_DELIVERY_ADDRESS_UPDATE deliveryAddress/update"
                + "|NORVARO_DELIVERY_ADDRESS_DELETE deliveryAddress/delete"
                + "|NORVARO_QUERY_ACTIVITY_LIST itemTry/queryItemTry|NORVARO_QUERY_ACTIVITY_LIST_BY_ID activity/listById"
                + "|NORVARO_QUERY_ACTOR_TYR_DETAIL actor/tyrDetail|NORVARO_QUERY_ACTOR_TYR_APPLY actor/tyrApply"
                + "|NORVARO_QUERY_ACTOR_query_apply actor/queryApply|NORVARO_ITEMTRY_QUERYBYUSERID itemTry/queryByUserId"
                + "|ITEMTRYAPPLY_QUERYBYUSERID itemTryApply/queryByUserId"
                + "|NORVARO_ITEMTRYCOMMENT_INSERT itemTryComment/insert|GETADVERTISEMENTS itemTry/getAdvertisements"
                + "|USERNEWS_INSERT userNews/insert|USERNEWS_QUERYALL userNews/queryAll"
                + "|USERNEWS_QUERYBYID userNews/queryById|USERNEWS_QUERYBYUSERID userNews/queryByUserId"
                + "|USERNEWSCOMMENT_INSERT userNewsComment/insert"
                + "|USERNEWSCOMMENT_QUERYBYUSERNEWSID userNewsComment/queryByUserNewsId"
                + "|USERNEWSCOMMENT_QUERYCOMMENTREPLY userNewsComment/queryCommentReply|MSG_QUERYMSG msg/queryMsg"
                + "|MSG_QUERYUNREADMSG msg/queryUnReadMsg|MSG_QUERYMSGCOUNT msg/queryMsgCount"
                + "|MSG_QUERYASKTIPS msg/queryAskTips|MSG_UPDATEREADSTATUS msg/updateReadStatus"
                + "|MSG_UPDATEALLREADED msg/updateAllReaded|MSG_UPDATEJPUSHID msg/updateJpushId"
                + "|NORVARO_QUERY_ARTICLE_QINIU_TOKEN qiniu/getUpToken|GET_BATCHUP_TOKEN qiniu/getBatchUpToken"
                + "|VERSION_GETVERSION version/getVersion|NORVARO_QUERY_VERSION_GET version/get"
                + "|LANVOVO_GETSIGN lanvovo/getSign|LANVOVO_GETBASEURL lanvovo/getBaseUrl";
        for (String e : table.split("\\|")) CONST_URL.put(e.split(" ")[0], e.split(" ")[1]);
    }

    /** Route keys ignore case, '/' and '_', so a path matches however the words of its name are joined. */
    static String key(String path) {
        return path.replace("/", "").replace("_", "").toLowerCase(Locale.ROOT);
    }

    final Store db = new Store();
    final Map<String, H> routes = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>(), captchas = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Set<String> tokens = new HashSet<>();
    /** Resumable uploads' open blocks, by token and ctx. */
    final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();
    final Random rnd = new Random();
    private HttpServer http;
    private ExecutorService worker;

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.db.seed();
        new Api(s).register();
        Map<String, String> table = new LinkedHashMap<>(CONST_URL);
        try {
            for (Field f : Class.forName("com.norvaro.core.Const$URL").getFields())
                if (f.get(null) instanceof String && ((String) f.get(null)).startsWith(BASE)) table.put(f.getName(), ((String) f.get(null)).substring(BASE.length()));
        } catch (ReflectiveOperationException | LinkageError e) {
            log("Const.URL not on the class path; serving the built-in table");
        }
        for (Map.Entry<String, String> e : table.entrySet()) {
            H h = s.routes.getOrDefault(key(e.getKey()), s.routes.get(key(e.getValue())));
            if (h == null && CONST_URL.containsKey(e.getKey())) log("no route for Const.URL." + e.getKey() + " -> " + e.getValue());
            if (h == null) continue;
            s.routes.putIfAbsent(key(e.getValue()), h);
            s.routes.putIfAbsent(key(e.getKey()), h);
        }
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        // One worker thread: requests are served one at a time, so the in-memory state needs no locks.
        s.http.setExecutor(s.worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        log("listening on 127.0.0.1:" + s.port());
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        worker.shutdown();
    }

    /** The last verification code sent (logged) to a phone or e-mail address, or null. */
    public String lastCode(String to) {
        return codes.get(to);
    }

    /** The text of the last image captcha drawn for a phone, or null. */
    public String lastCaptcha(String phone) {
        return captchas.get(phone);
    }

    /** The push id the app last uploaded for an account (by phone), or null. */
    public String pushToken(String phone) {
        JsonObject u = db.first("user", "mobilePhone", phone);
        return u == null || !u.has("pushToken") ? null : u.get("pushToken").getAsString();
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    static void log(String m) {
        System.out.println("[stub-server] " + m);
    }

    void route(String path, H h) {
        routes.put(key(path), h);
    }

    // ---- HTTP ----

    private void serve(HttpExchange x) throws IOException {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] out;
        URI u = x.getRequestURI();
        String host = u.getHost() != null ? u.getHost() : String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        List<String> seg = new ArrayList<>();
        for (String s : u.getRawPath().split("/")) if (!s.isEmpty()) seg.add(dec(s));
        Req r = new Req(this, x, seg);
        String what = x.getRequestMethod() + " " + host + u.getRawPath();
        try {
            Object res;
            if (!seg.isEmpty() && seg.get(0).matches("v\\d+")) res = api(r, seg.subList(1, seg.size()));
            else if (x.getRequestMethod().equals("POST")) res = upload(r);
            else res = file(String.join("/", seg));
            if (res instanceof byte[]) {
                out = (byte[]) res;
                type = Optional.ofNullable(URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(out))).orElse("application/octet-stream");
            } else out = res.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Fail f) {
            status = f.code >= 400 ? f.code : 200;
            out = Store.o("resultCode", f.code, "resultDesc", f.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            log(what + " failed: " + e);
            status = 500;
            out = Store.o("resultCode", -9999, "resultDesc", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        log(what + " -> " + status + (type.startsWith("application/json") ? " " + new String(out, StandardCharsets.UTF_8).replaceAll("^.*?\"resultCode\":(-?\\d+).*$", "$1") : ""));
        x.getResponseHeaders().set("Content-Type", type);
        x.getResponseHeaders().set("X-Reqid", Long.toHexString(rnd.nextLong()));
        x.sendResponseHeaders(status, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    private Object api(Req r, List<String> seg) throws Exception {
        for (int n = seg.size(); n > 0; n--) {
            H h = routes.get(key(String.join("", seg.subList(0, n))));
            if (h != null) {
                r.args = seg.subList(n, seg.size());
                Object res = h.h(r);
                if (res instanceof JsonObject && !((JsonObject) res).has("resultCode")) {
                    JsonObject o = Store.o("resultCode", 1, "resultDesc", "成功");
                    for (Map.Entry<String, JsonElement> e : ((JsonObject) res).entrySet()) o.add(e.getKey(), e.getValue());
                    return o;
                }
                return res;
            }
        }
        throw new Fail(404, "no route");
    }

    static String dec(String s) {
        try {
            if (s.chars().anyMatch(c -> c > 127)) s = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ---- uploads and images ----

    /** Mints an upload token in the form the Qiniu SDK parses: name:sign:base64({scope,deadline}). */
    String token(String key) {
        String policy = Store.o("scope", "norvaro:" + key, "deadline", System.currentTimeMillis() / 1000 + 3600).toString();
        // The middle part is a random hex number, whereas in a real Qiniu token it is a URL-safe
        // Base64 HMAC-SHA1 of the encoded policy made with a secret key; this stub accepts a token
        // only because it is still in tokens, and does no signature check.
        String t = "stub:" + Long.toHexString(rnd.nextLong()) + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        tokens.add(t);
        return t;
    }

    /** The upload host's form upload (fields token, key, file), or its resumable calls mkblk, bput, mkfile: keeps the file under its key. */
    private Object upload(Req r) throws Exception {
        if (!r.path.isEmpty() && r.path.get(0).matches("mkblk|bput|mkfile")) return resumable(r);
        Map<String, byte[]> parts = r.multipart();
        String key = new String(parts.getOrDefault("key", new byte[0]), StandardCharsets.UTF_8), tok = new String(parts.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8);
        if (!tokenFor(tok, key) || !parts.containsKey("file"))
            throw new Fail(401, "bad token");
        tokens.remove(tok);
        return store(key, parts.get("file"));
    }

    /** True when tok is a live upload token whose scope is this key. */
    private boolean tokenFor(String tok, String key) {
        return tokens.contains(tok) && new String(Base64.getUrlDecoder().decode(tok.split(":")[2]), StandardCharsets.UTF_8).contains("\"norvaro:" + key + "\"");
    }

    private Object store(String key, byte[] data) throws Exception {
        files.put(key, data);
        StringBuilder hash = new StringBuilder();
        // The reply's hash is the lowercase hex SHA-1 of the whole file; Qiniu instead answers
        // with its etag, a URL-safe Base64 value built from the SHA-1 digests of the file's 4 MB
        // blocks.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) hash.append(String.format("%02x", b));
        log("stored upload " + key + " (" + data.length + " bytes)");
        return Store.o("hash", hash.toString(), "key", key);
    }

    /**
     * Qiniu's resumable upload, token in the header "Authorization: UpToken <token>": mkblk/<block size> opens a block
     * with its first chunk, bput/<ctx>/<offset in block> appends the next, each answered with the block's ctx and the
     * chunk's CRC32; mkfile/<size>/<name>/<base64 value>... (key among them) joins the blocks whose ctx the body lists.
     */
    private Object resumable(Req r) throws Exception {
        String tok = String.valueOf(r.x.getRequestHeaders().getFirst("Authorization")).replaceFirst("^UpToken ", ""), ctx;
        if (!tokens.contains(tok)) throw new Fail(401, "bad token");
        if (r.path.get(0).equals("mkfile")) {
            Map<String, String> opt = new HashMap<>();
            // Only the key option is read; mimeType, fname and x: variables that Qiniu's mkfile
            // accepts in the same path pairs are parsed into opt but otherwise ignored.
            for (int n = 2; n + 1 < r.path.size(); n += 2) opt.put(r.path.get(n), new String(Base64.getUrlDecoder().decode(r.path.get(n + 1)), StandardCharsets.UTF_8));
            String key = opt.getOrDefault("key", "");
            if (!tokenFor(tok, key)) throw new Fail(401, "bad token");
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (String c : new String(r.raw, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream b = blocks.remove(tok + c);
                if (b == null) throw new Fail(400, "no block " + c);
                b.writeTo(all);
            }
            if (!r.path.get(1).equals(String.valueOf(all.size()))) throw new Fail(400, "size differs");
            tokens.remove(tok);
            return store(key, all.toByteArray());
        }
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        // The block size in mkblk's path is never read, so neither Qiniu's 4 MB block limit nor a
        // match between that declared size and the bytes later sent is checked.
        if (r.path.get(0).equals("mkblk")) blocks.put(tok + (ctx = Long.toHexString(rnd.nextLong())), block);
        else if ((block = blocks.get(tok + (ctx = r.path.get(1)))) == null || !r.path.get(2).equals(String.valueOf(block.size())))
            throw new Fail(400, "no block at this offset");
        block.write(r.raw);
        CRC32 crc = new CRC32();
        crc.update(r.raw);
        // Qiniu fills checksum with a digest of the block and also returns the host to send the
        // next chunk to; here checksum is always empty and no host is given.
        return Store.o("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", block.size());
    }

    /** An uploaded file by its key, or a drawn PNG for an image the seed names. */
    private Object file(String path) throws IOException {
        if (files.containsKey(path)) return files.get(path);
        if (db.images.contains(path)) return png(path, 200, 150);
        throw new Fail(404, "no file " + path);
    }

    /** A solid PNG whose colour comes from the text, with the text written on it. */
    static byte[] png(String text, int w, int h) throws IOException {
        System.setProperty("java.awt.headless", System.getProperty("java.awt.headless", "true"));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((text.hashCode() & 255) / 255f, 0.35f, 0.9f)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(12, h / 3)));
        g.drawString(text.substring(text.lastIndexOf('/') + 1), 8, h * 2 / 3);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    /** The image captcha for a phone: a new 4-letter text, logged and drawn. */
    byte[] captcha(String phone) throws IOException {
        StringBuilder t = new StringBuilder();
        for (int n = 0; n < 4; n++) t.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(rnd.nextInt(32)));
        captchas.put(phone, t.toString());
        log("CAPTCHA for " + phone + ": " + t);
        return png(t.toString(), 120, 48);
    }

    /** Sends (logs) a new 6-digit verification code to a phone or e-mail address. */
    String sendCode(String to, String what) {
        String c = String.format("%06d", rnd.nextInt(1000000));
        codes.put(to, c);
        log((to.contains("@") ? "EMAIL" : "SMS") + " " + what + " code for " + to + ": " + c);
        return c;
    }

    /** True when code is the one last sent to `to`; `use` consumes it. */
    boolean checkCode(String to, String code, boolean use) {
        boolean ok = !to.isEmpty() && code != null && code.equals(codes.get(to));
        if (ok && use) codes.remove(to);
        return ok;
    }
}
