// Stand-in for Baidu's OCR (aip.baidubce.com), text translation (api.fanyi.baidu.com) and picture translation (fanyi-api.baidu.com) servers on 127.0.0.1:80/443.
// OCR runs Debian's tesseract (eng); "translation" is a plain stand-in: "[" + to + "] " + source text. HTTPS key: PKCS12 at -Dbaidu.stub.keystore, password changeit.
package baidustub;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.sun.net.httpserver.*;

import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.security.*;
import java.util.*;
import java.util.regex.*;

import javax.net.ssl.*;

public class BaiduStandInServer {
    private static final Map<String, String> CARDS = Map.of(
            "idcard", "姓名,性别,民族,出生,住址,公民身份号码",
            "driving_license", "证号,姓名,性别,国籍,住址,出生日期,初次领证日期,准驾车型,有效起始日期,有效期限",
            "vehicle_license", "号牌号码,车辆类型,所有人,住址,使用性质,品牌型号,车辆识别代号,发动机号码,注册日期,发证日期",
            "business_license", "单位名称,类型,法人,地址,注册资本,成立日期,有效期,社会信用代码,经营范围",
            "receipt", "标题,日期,金额,内容");
    private static final Object PARAM_EMPTY = err("54000", "PARAM_FROM_TO_OR_Q_EMPTY");

    public static synchronized void start() throws Exception {
        // One server a JVM, whichever test sandbox (class loader) starts it.
        if (System.getProperty("baidu.stub.up") != null) return;
        char[] pw = "changeit".toCharArray();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(KeyStore.getInstance(new File(System.getProperty("baidu.stub.keystore")), pw), pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer[] servers = {HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https};
        for (HttpServer s : servers) {
            s.createContext("/", BaiduStandInServer::handle);
            s.setExecutor(BaiduStandInServer::daemon);
        }
        // Started from a daemon thread, so their dispatchers never keep a JVM alive.
        daemon(() -> Arrays.stream(servers).forEach(HttpServer::start)).join();
        System.setProperty("baidu.stub.up", "1");
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
        return t;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Object out;
        int code = 500;
        try {
            Headers h = ex.getRequestHeaders();
            String route = String.valueOf(h.getFirst("Host")).replaceFirst(":\\d+$", "") + ex.getRequestURI().getPath(), ocr = "aip.baidubce.com/rest/2.0/ocr/v1/";
            String type = String.valueOf(h.getFirst("Content-Type")), body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            // Multipart file parts go in as "@" + name.
            if (!type.startsWith("multipart/form-data")) p.putAll(form(body));
            else for (Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=)?.*?\r\n\r\n(.*?)\r\n--" + Pattern.quote(type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1")), Pattern.DOTALL).matcher(body); m.find(); ) {
                p.put(m.group(2) != null ? "@" + m.group(1) : m.group(1), m.group(2) != null ? m.group(3) : new String(m.group(3).getBytes(ISO_8859_1), UTF_8));
            }
            out = switch (route) {
                case "aip.baidubce.com/oauth/2.0/token" -> token(p);
                case "api.fanyi.baidu.com/api/trans/vip/translate" -> translate(p);
                case "fanyi-api.baidu.com/api/trans/sdk/picture" -> picture(p);
                default -> route.startsWith(ocr) ? ocr(route.substring(ocr.length()), p) : null;
            };
            code = out == null ? 404 : 200;
            if (out == null) out = err(3, "Unsupported openapi method");
        } catch (Exception e) {
            e.printStackTrace();
            out = err(282000, "internal error");
        }
        byte[] b = new Gson().toJson(out).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private static Object token(Map<String, String> p) throws Exception {
        // Only client_id is checked: client_secret and grant_type are ignored, and the reply holds
        // just access_token and expires_in, without the refresh token and scope the real token
        // endpoint returns.
        if (missing(p, "client_id")) return map("error", "invalid_client", "error_description", "unknown client id");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(p.get("client_id").getBytes(UTF_8));
        return map("access_token", String.format("24.%032x.2592000", new BigInteger(1, md5)), "expires_in", 2592000);
    }

    private static Object ocr(String api, Map<String, String> p) throws Exception {
        // Any non-empty access_token is accepted, whereas the real service rejects tokens it did
        // not issue.
        if (missing(p, "access_token")) return err(110, "Access token invalid or no longer valid");
        if (missing(p, "image")) return err(216101, "param image not exist");
        if (!api.matches("general_basic|accurate_basic|bankcard") && !CARDS.containsKey(api)) return null;
        List<String> lines;
        try {
            lines = tesseract(Base64.getMimeDecoder().decode(p.get("image")));
        } catch (IllegalArgumentException e) {
            return err(216201, "image format error");
        }
        long log = System.nanoTime();
        if (api.endsWith("_basic")) return map("log_id", log, "words_result_num", lines.size(), "words_result", lines.stream().map(l -> map("words", l)).toList());
        String all = String.join("\n", lines);
        if (api.equals("bankcard")) {
            String number = find("(\\d ?){15,18}\\d", all).trim();
            if (number.isEmpty()) return map("log_id", log, "error_code", 216631, "error_msg", "recognize bank card error");
            // bank_card_type is fixed at 1 for every card, while the real service reports the type
            // it reads from the card.
            return map("log_id", log, "result", map("bank_card_number", number, "valid_date", find("(0[1-9]|1[0-2])/\\d{2}", all), "bank_card_type", 1,
                    "bank_name", find("(?im)^.*bank.*$", all), "holder_name", find("(?m)^(?!.*(BANK|VALID|THRU|CARD|DEBIT|CREDIT))[A-Z]{2,}( [A-Z]{2,})+$", all)));
        }
        if (lines.isEmpty()) return map("log_id", log, "words_result_num", 0, "words_result", map());
        // A line led by a free key fills it; the others fill the empty keys in order, the surplus joins the last.
        String[] keys = CARDS.get(api).split(",");
        Map<String, Object> m = map();
        for (String k : keys) m.put(k, "");
        List<String> rest = new ArrayList<>();
        for (String l : lines) {
            String hit = null;
            for (String k : keys) if (hit == null && l.startsWith(k) && "".equals(m.get(k))) hit = k;
            if (hit != null) m.put(hit, l.substring(hit.length()).replaceFirst("^[\\s:：]+", ""));
            else rest.add(l);
        }
        for (String k : keys) if ("".equals(m.get(k)) && !rest.isEmpty()) m.put(k, rest.remove(0));
        String last = keys[keys.length - 1];
        if (!rest.isEmpty()) m.put(last, (m.get(last) + " " + String.join(" ", rest)).trim());
        m.replaceAll((k, v) -> map("words", v));
        return map("log_id", log, "words_result_num", keys.length, "words_result", m);
    }

    // As the real API does, each line of q is a segment of its own in trans_result.
    private static Object translate(Map<String, String> p) {
        // appid and sign are only checked for presence; the real API answers a wrong sign or an
        // unknown appid with an error.
        if (missing(p, "q", "from", "to", "appid", "salt", "sign")) return PARAM_EMPTY;
        return map("from", p.get("from"), "to", p.get("to"), "trans_result", Arrays.stream(p.get("q").split("\n")).filter(l -> !l.isEmpty()).map(l -> map("src", l, "dst", "[" + p.get("to") + "] " + l)).toList());
    }

    private static Object picture(Map<String, String> p) throws Exception {
        if (missing(p, "@image", "from", "to", "appid", "salt", "sign")) return PARAM_EMPTY;
        List<String> lines = tesseract(p.get("@image").getBytes(ISO_8859_1));
        if (lines.isEmpty()) return err("69004", "Recognize content is empty");
        String to = "[" + p.get("to") + "] ";
        // rect is fixed at "0 0 0 0" and pasteImg is empty, where the real service gives each
        // line's rectangle and can return a pasted picture.
        return map("error_code", "0", "error_msg", "success", "data", map("from", p.get("from"), "to", p.get("to"),
                "content", lines.stream().map(l -> map("src", l, "dst", to + l, "rect", "0 0 0 0", "lineCount", 1, "pasteImg", "")).toList(),
                "sumSrc", String.join("\n", lines), "sumDst", to + String.join("\n" + to, lines), "pasteImg", ""));
    }

    private static Object err(Object code, String msg) {
        return map("error_code", code, "error_msg", msg);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String find(String regex, String s) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group() : "";
    }

    private static List<String> tesseract(byte[] image) throws Exception {
        Process pr = new ProcessBuilder("tesseract", "stdin", "stdout", "-l", "eng").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream in = pr.getOutputStream()) {
            in.write(image);
        }
        return new String(pr.getInputStream().readAllBytes(), UTF_8).lines().map(String::trim).filter(l -> !l.isEmpty()).toList();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        Matcher kv = Pattern.compile("([^&=]+)=([^&]*)").matcher(s == null ? "" : s);
        while (kv.find()) m.put(URLDecoder.decode(kv.group(1), UTF_8), URLDecoder.decode(kv.group(2), UTF_8));
        return m;
    }

    private static boolean missing(Map<String, String> p, String... keys) {
        return Arrays.stream(keys).anyMatch(k -> p.getOrDefault(k, "").isEmpty());
    }
}
