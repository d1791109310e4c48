// The stand-in for the chat provider's web service (www.chatsupport.example), a server that can't be
// had: its ticket-init call, from which the chat SDK (KapchatHelper) gets the customer's chat login.
// It creates the customer's account on the XMPP stand-in (prosody, stubs/chat/start.sh) with
// prosodyctl, keeps it for the next call, and answers as the SDK reads it:
// {"status":"success","response":<Base64 of AES/CBC(login JSON), key = the first 16 characters of
// the app's encryption key, IV = the call's iv_code>}; a wrong support key or an unreadable customer
// code answers "failure". The app reaches it over https through the JVM's https proxy settings (this
// class answers CONNECT for www.chatsupport.example:443 and serves TLS with the certificate of
// stubs/chat/run, which the test JVM trusts).
package standin.chat;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;


public final class ChatStandIn {

    public static final String DOMAIN = "xmpp.chatservice.example";
    public static final String SUPPORT = "support";
    public static final String SUPPORT_PASSWORD = "support-secret";

    private final String supportKey;
    private final String encryptionKey;
    /** Customer code -> XMPP user name and password. */
    private final Map<String, String[]> accounts = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final ServerSocket proxy;
    private final HttpsServer https;

    private ChatStandIn(int port, String supportKey, String encryptionKey) throws Exception {
        this.supportKey = supportKey;
        this.encryptionKey = encryptionKey;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/chat/run/chat-key.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/home/init-ticket-for-registered-user", this::initTicket);
        https.start();
        proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptTunnels, "chat-standin-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the stand-in with the keys the provider issued to the app. */
    public static ChatStandIn start(int port, String supportKey, String encryptionKey) throws Exception {
        return new ChatStandIn(port, supportKey, encryptionKey);
    }

    public void stop() throws Exception {
        proxy.close();
        https.stop(0);
    }

    public List<String> log() {
        return new ArrayList<>(log);
    }

    /** The XMPP user name of the customer's chat account, null before the first ticket-init. */
    public synchronized String userName(String customerCode) {
        return accounts.containsKey(customerCode) ? accounts.get(customerCode)[0] : null;
    }

    private void initTicket(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JsonObject answer = new JsonObject();
        String iv = query.getOrDefault("iv_code", "");
        try {
            if (!supportKey.equals(query.get("key"))) {
                throw new IllegalArgumentException("unknown support key");
            }
            String customer = new String(cipher(Cipher.DECRYPT_MODE, iv)
                    .doFinal(Base64.getMimeDecoder().decode(query.get("customer_code"))), StandardCharsets.UTF_8);
            String[] account = account(customer);
            JsonObject login = new JsonObject();
            login.addProperty("userName", account[0]);
            login.addProperty("password", account[1]);
            login.addProperty("contactName", customer);
            login.addProperty("supportId", SUPPORT);
            login.addProperty("bucketName", "chat-file-attachments");
            login.addProperty("uploadAccessKey", "standin-access-" + account[0]);
            login.addProperty("uploadSecretKey", "standin-secret-" + account[0]);
            login.addProperty("resourcePrefix", "BBInstant");
            login.addProperty("leadId", account[2]);
            answer.addProperty("status", "success");
            answer.addProperty("response", Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, iv)
                    .doFinal(login.toString().getBytes(StandardCharsets.UTF_8))));
            log.add("init-ticket " + customer + " -> " + account[0]);
        } catch (Exception e) {
            answer.addProperty("status", "failure");
            answer.addProperty("response", "");
            log.add("init-ticket refused: " + e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The customer's account, registered on the XMPP server the first time. */
    private synchronized String[] account(String customer) throws Exception {
        if (!accounts.containsKey(customer)) {
            String user = "customer" + customer.replaceAll("\\D", "");
            byte[] secret = new byte[12];
            new SecureRandom().nextBytes(secret);
            String password = Base64.getUrlEncoder().encodeToString(secret);
            ProcessBuilder register = new ProcessBuilder("prosodyctl", "--config", "stubs/chat/prosody.cfg.lua",
                    "register", user, DOMAIN, password).redirectErrorStream(true);
            register.environment().put("CHAT_RUN", new java.io.File("stubs/chat/run").getAbsolutePath());
            Process process = register.start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IllegalStateException("prosodyctl register: " + output);
            }
            accounts.put(customer, new String[]{user, password, "" + (accounts.size() + 1)});
        }
        return accounts.get(customer);
    }

    private Cipher cipher(int mode, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(encryptionKey.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    // The https proxy: CONNECT www.chatsupport.example:443 is tunnelled to the TLS server above;
    // any other host is refused.
    private void acceptTunnels() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                new Thread(() -> tunnel(client), "chat-standin-tunnel").start();
            } catch (Exception e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            String request = head.toString(StandardCharsets.ISO_8859_1);
            if (!request.startsWith("CONNECT www.chatsupport.example:443 ")) {
                c.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                Thread up = new Thread(() -> {
                    try {
                        in.transferTo(server.getOutputStream());
                        server.shutdownOutput();
                    } catch (Exception ignored) {
                        // the other side closed
                    }
                });
                up.start();
                server.getInputStream().transferTo(c.getOutputStream());
                up.join(2000);
            }
        } catch (Exception e) {
            log.add("tunnel: " + e);
        }
    }
}
