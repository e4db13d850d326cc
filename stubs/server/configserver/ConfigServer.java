/*
 * Stand-in for the SDK's config server and its verify-code server, which can't be had here. It
 * serves POST requests of the form k=<request key, RSA-encrypted>&d=<signed parameters,
 * AES-encrypted with that key> over HTTPS (or plain HTTP when given no keystore), checks the app's
 * signature and answers, encrypted with the request's key: on PATH {error_code, error, time, sp}
 * for the app key, from config.properties beside this file; on VERIFY_PATH {error_code, error,
 * order_id, interval}, after noting the phone that the order's SMS code goes to (it sends no SMS).
 *
 * Run: java stubs/server/configserver/ConfigServer.java <keystore.p12> [port] [http port]
 * (see README.md).
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ConfigServer {
    public static final String PATH = "/internal/dj_config.json";
    public static final String VERIFY_PATH = "/bankpay/getverify.json";
    /** The phone that each order's verify code was asked for, by order id. */
    public final Map<String, String> verifyPhones = new ConcurrentHashMap<>();
    private final Properties data;
    private final PrivateKey privateKey;
    private final HttpServer server;

    public ConfigServer(Properties data, int port, File keystore, char[] password) throws Exception {
        this.data = data;
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(data.getProperty("private_key"))));
        if (keystore == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } else {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                store.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            server = https;
        }
        server.createContext(PATH, this::handle);
        server.createContext(VERIFY_PATH, this::handle);
        server.start();
    }

    public static Properties load(File file) throws Exception {
        Properties data = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            data.load(in);
        }
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String key = null;
        String answer;
        try {
            Map<String, String> form = parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            key = new String(rsa.doFinal(Base64.getDecoder().decode(form.get("k"))), StandardCharsets.UTF_8);
            String signed = new String(aes(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(form.get("d"))), StandardCharsets.UTF_8);
            answer = answer(exchange.getRequestURI().getPath(), signed);
        } catch (Exception e) {
            answer = "{\"error_code\":1,\"error\":\"bad request\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        if (key != null) {
            try {
                body = Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, key).doFinal(body));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(body);
            }
            body = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer to "app_key=..&<parameters>&sign=md5(all before sign + sign key)". */
    private String answer(String path, String signed) throws Exception {
        int at = signed.lastIndexOf("sign=");
        Map<String, String> params = parse(signed);
        String signKey = data.getProperty(params.get("app_key") + ".sign_key");
        if (signKey == null) {
            return "{\"error_code\":2,\"error\":\"unknown app\"}";
        }
        if (at < 0 || !md5(signed.substring(0, at) + signKey).equals(params.get("sign"))) {
            return "{\"error_code\":3,\"error\":\"bad sign\"}";
        }
        if (VERIFY_PATH.equals(path)) {
            String phone = params.get("card_phone");
            if (phone == null || phone.isEmpty()) {
                return "{\"error_code\":4,\"error\":\"no phone\"}";
            }
            verifyPhones.put(params.get("order_id"), phone);
            System.out.println("verify code of order " + params.get("order_id") + " for " + phone);
            return "{\"error_code\":0,\"order_id\":\"" + params.get("order_id") + "\",\"interval\":" + data.getProperty("verify_interval") + "}";
        }
        StringBuilder sp = new StringBuilder();
        for (String channel : data.getProperty(params.get("app_key") + ".sp", "").split(";")) {
            String[] f = channel.split(",");
            if (f.length == 6) {
                sp.append(sp.length() == 0 ? "" : ",").append(String.format(
                        "{\"type\":\"%s\",\"code\":\"%s\",\"priority\":\"%s\",\"hotline\":\"%s\",\"day_limit\":\"%s\",\"month_limit\":\"%s\"}",
                        (Object[]) f));
            }
        }
        return "{\"error_code\":0,\"time\":\"" + System.currentTimeMillis() / 1000 + "\",\"sp\":[" + sp + "]}";
    }

    private static Map<String, String> parse(String form) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static Cipher aes(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
        return cipher;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        int httpPort = args.length > 2 ? Integer.parseInt(args[2]) : 80;
        Properties data = load(new File("stubs/server/configserver/config.properties"));
        new ConfigServer(data, port, new File(args[0]), "changeit".toCharArray());
        new ConfigServer(data, httpPort, null, null);
        System.out.println("config server stand-in on https://config.example:" + port + PATH
                + ", verify-code server stand-in on http port " + httpPort + VERIFY_PATH);
    }
}
