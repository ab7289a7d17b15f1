// Stand-in for Baidu's OCR (aip.baidubce.com), text translation (api.fanyi.baidu.com) and picture translation (fanyi-api.baidu.com) servers on 127.0.0.1:80/443.
// OCR runs Debian's tesseract (eng); "translation" is a plain stand-in: "[" + to + "] " + source text. HTTPS key: PKCS12 at -Dbaidu.stub.keystore, password changeit.
package baidustub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BaiduStandInServer {
    private static final String PARAM_EMPTY = "{\"error_code\":\"54000\",\"error_msg\":\"PARAM_FROM_TO_OR_Q_EMPTY\"}";
    private static final Map<String, String[]> CARDS = Map.of(
            "idcard", new String[]{"姓名", "性别", "民族", "出生", "住址", "公民身份号码"},
            "driving_license", new String[]{"证号", "姓名", "性别", "国籍", "住址", "出生日期", "初次领证日期", "准驾车型", "有效起始日期", "有效期限"},
            "vehicle_license", new String[]{"号牌号码", "车辆类型", "所有人", "住址", "使用性质", "品牌型号", "车辆识别代号", "发动机号码", "注册日期", "发证日期"},
            "business_license", new String[]{"单位名称", "类型", "法人", "地址", "注册资本", "成立日期", "有效期", "社会信用代码", "经营范围"},
            "receipt", new String[]{"标题", "日期", "金额", "内容"});
    private static boolean started;

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    // Servers are created on a daemon thread so their dispatchers are daemons and never keep a JVM alive.
    public static synchronized void start() throws Exception {
        if (started) return;
        FutureTask<Void> task = new FutureTask<>(() -> {
            char[] pw = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("baidu.stub.keystore"))) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            for (HttpServer s : new HttpServer[]{HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https}) {
                s.createContext("/", BaiduStandInServer::handle);
                s.setExecutor(r -> {
                    Thread t = new Thread(r);
                    t.setDaemon(true);
                    t.start();
                });
                s.start();
            }
            return null;
        });
        Thread t = new Thread(task);
        t.setDaemon(true);
        t.start();
        task.get();
        started = true;
    }

    private static void handle(HttpExchange ex) {
        String out;
        int code = 200;
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            Map<String, byte[]> files = new HashMap<>();
            if (type.startsWith("multipart/form-data")) multipart(body, type, p, files);
            else p.putAll(form(new String(body, StandardCharsets.ISO_8859_1)));
            out = null;
            if (host.equals("aip.baidubce.com") && path.equals("/oauth/2.0/token")) out = token(p);
            else if (host.equals("aip.baidubce.com") && path.startsWith("/rest/2.0/ocr/v1/")) out = ocr(path.substring(17), p);
            else if (host.equals("api.fanyi.baidu.com") && path.equals("/api/trans/vip/translate")) out = translate(p);
            else if (host.equals("fanyi-api.baidu.com") && path.equals("/api/trans/sdk/picture")) out = picture(p, files.get("image"));
            if (out == null) {
                code = 404;
                out = "{\"error_code\":3,\"error_msg\":\"Unsupported openapi method\"}";
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = "{\"error_code\":282000,\"error_msg\":\"internal error\"}";
        }
        try (ex) {
            byte[] b = out.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(code, b.length);
            ex.getResponseBody().write(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String token(Map<String, String> p) throws Exception {
        String id = p.get("client_id");
        if (empty(id)) return "{\"error\":\"invalid_client\",\"error_description\":\"unknown client id\"}";
        return "{\"access_token\":" + q("24." + md5(id) + ".2592000") + ",\"expires_in\":2592000}";
    }

    private static String ocr(String api, Map<String, String> p) throws Exception {
        if (empty(p.get("access_token"))) return "{\"error_code\":110,\"error_msg\":\"Access token invalid or no longer valid\"}";
        if (empty(p.get("image"))) return "{\"error_code\":216101,\"error_msg\":\"param image not exist\"}";
        if (!api.matches("general_basic|accurate_basic|bankcard") && !CARDS.containsKey(api)) return null;
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(p.get("image"));
        } catch (IllegalArgumentException e) {
            return "{\"error_code\":216201,\"error_msg\":\"image format error\"}";
        }
        List<String> lines = tesseract(image);
        String log = "{\"log_id\":" + System.nanoTime();
        if (api.equals("general_basic") || api.equals("accurate_basic")) {
            StringBuilder b = new StringBuilder();
            for (String l : lines) b.append(b.length() == 0 ? "" : ",").append("{\"words\":").append(q(l)).append('}');
            return log + ",\"words_result_num\":" + lines.size() + ",\"words_result\":[" + b + "]}";
        }
        String all = String.join("\n", lines);
        if (api.equals("bankcard")) {
            Matcher n = Pattern.compile("(\\d ?){15,18}\\d").matcher(all);
            if (!n.find()) return log + ",\"error_code\":216631,\"error_msg\":\"recognize bank card error\"}";
            Matcher d = Pattern.compile("(0[1-9]|1[0-2])/\\d{2}").matcher(all);
            Matcher bank = Pattern.compile("(?im)^.*bank.*$").matcher(all);
            Matcher holder = Pattern.compile("(?m)^(?!.*(BANK|VALID|THRU|CARD|DEBIT|CREDIT))[A-Z]{2,}( [A-Z]{2,})+$").matcher(all);
            return log + ",\"result\":{\"bank_card_number\":" + q(n.group().trim()) + ",\"valid_date\":" + q(d.find() ? d.group() : "")
                    + ",\"bank_card_type\":1,\"bank_name\":" + q(bank.find() ? bank.group() : "") + ",\"holder_name\":" + q(holder.find() ? holder.group() : "") + "}}";
        }
        String[] keys = CARDS.get(api);
        if (lines.isEmpty()) return log + ",\"words_result_num\":0,\"words_result\":{}}";
        // "Key: value" / "Key value" lines fill that key; other lines fill the remaining keys in order, the surplus joins the last key.
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, "");
        List<String> rest = new ArrayList<>();
        for (String l : lines) {
            String hit = null;
            for (String k : keys) if (hit == null && l.startsWith(k) && m.get(k).isEmpty()) hit = k;
            if (hit != null) m.put(hit, l.substring(hit.length()).replaceFirst("^[\\s:：]+", ""));
            else rest.add(l);
        }
        for (String k : keys) if (m.get(k).isEmpty() && !rest.isEmpty()) m.put(k, rest.remove(0));
        if (!rest.isEmpty()) m.put(keys[keys.length - 1], (m.get(keys[keys.length - 1]) + " " + String.join(" ", rest)).trim());
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) b.append(b.length() == 0 ? "" : ",").append(q(e.getKey())).append(":{\"words\":").append(q(e.getValue())).append('}');
        return log + ",\"words_result_num\":" + keys.length + ",\"words_result\":{" + b + "}}";
    }

    // As the real API does, each line of q is a segment of its own in trans_result.
    private static String translate(Map<String, String> p) {
        if (missing(p, "q", "from", "to", "appid", "salt", "sign")) return PARAM_EMPTY;
        StringBuilder b = new StringBuilder();
        for (String l : p.get("q").split("\n")) {
            if (!l.isEmpty()) b.append(b.length() == 0 ? "" : ",").append("{\"src\":").append(q(l)).append(",\"dst\":").append(q(trans(l, p.get("to")))).append('}');
        }
        return "{\"from\":" + q(p.get("from")) + ",\"to\":" + q(p.get("to")) + ",\"trans_result\":[" + b + "]}";
    }

    private static String picture(Map<String, String> p, byte[] image) throws Exception {
        if (image == null || image.length == 0 || missing(p, "from", "to", "appid", "salt", "sign")) return PARAM_EMPTY;
        List<String> lines = tesseract(image);
        if (lines.isEmpty()) return "{\"error_code\":\"69004\",\"error_msg\":\"Recognize content is empty\"}";
        StringBuilder b = new StringBuilder();
        List<String> dst = new ArrayList<>();
        for (String l : lines) {
            dst.add(trans(l, p.get("to")));
            b.append(b.length() == 0 ? "" : ",").append("{\"src\":").append(q(l)).append(",\"dst\":").append(q(dst.get(dst.size() - 1)))
                    .append(",\"rect\":\"0 0 0 0\",\"lineCount\":1,\"pasteImg\":\"\"}");
        }
        return "{\"error_code\":\"0\",\"error_msg\":\"success\",\"data\":{\"from\":" + q(p.get("from")) + ",\"to\":" + q(p.get("to")) + ",\"content\":[" + b
                + "],\"sumSrc\":" + q(String.join("\n", lines)) + ",\"sumDst\":" + q(String.join("\n", dst)) + ",\"pasteImg\":\"\"}}";
    }

    private static String trans(String text, String to) {
        return "[" + to + "] " + text;
    }

    private static List<String> tesseract(byte[] image) throws Exception {
        File f = File.createTempFile("baidustub", ".img");
        try {
            Files.write(f.toPath(), image);
            Process pr = new ProcessBuilder("tesseract", f.getPath(), "stdout", "-l", "eng").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            pr.waitFor();
            List<String> lines = new ArrayList<>();
            for (String l : text.split("\n")) if (!l.trim().isEmpty()) lines.add(l.trim());
            return lines;
        } finally {
            f.delete();
        }
    }

    private static void multipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> files) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split(Pattern.quote("--" + type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1")))) {
            int i = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(i < 0 ? "" : part.substring(0, i));
            if (!name.find()) continue;
            byte[] v = part.substring(i + 4, Math.max(i + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, i).contains("filename=")) files.put(name.group(1), v);
            else p.put(name.group(1), new String(v, StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static boolean missing(Map<String, String> p, String... keys) {
        for (String k : keys) if (empty(p.get(k))) return true;
        return false;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }

    private static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
}
