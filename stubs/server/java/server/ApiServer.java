// Stand-in for the app's API server (DESIGN.md section 5): the paths the app calls, bodies AES
// encrypted with the app key and Base64 encoded, session tokens with an expiry, nodes, configs,
// locations by address, ad slots and product settings from stubs/server/data.txt; events and ad values are kept.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {
    public long tokenLifetimeMs = 60 * 60 * 1000;
    /** Added to this machine's clock for the Date header and token expiries. */
    public long clockOffsetMs;
    /** Whether replies carry a Date header. */
    public boolean sendDate = true;
    private final List<String> requests = new CopyOnWriteArrayList<>(), events = new CopyOnWriteArrayList<>(),
            adValues = new CopyOnWriteArrayList<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final List<String[]> data = new ArrayList<>();
    private ServerSocket socket;

    public static ApiServer start() throws IOException {
        ApiServer s = new ApiServer();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("smooth.serverData", "stubs/server/data.txt"))))
            if (!line.isEmpty() && !line.startsWith("#")) s.data.add(line.split("\\|", -1));
        s.socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!s.socket.isClosed()) {
                try {
                    Socket c = s.socket.accept();
                    new Thread(() -> s.handle(c)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ApiServer");
        accept.setDaemon(true);
        accept.start();
        return s;
    }

    public String baseUrl() { return "http://127.0.0.1:" + socket.getLocalPort(); }
    public List<String> requests() { return requests; }
    public List<String> events() { return events; }
    public List<String> adValues() { return adValues; }
    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private long now() { return System.currentTimeMillis() + clockOffsetMs; }

    private List<String[]> rows(String kind) {
        List<String[]> r = new ArrayList<>();
        for (String[] d : data) if (d[0].equals(kind)) r.add(d);
        return r;
    }

    private static String q(String s) { return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\""; }

    private static String param(String query, String name) {
        for (String p : (query == null ? "" : query).split("&"))
            if (p.startsWith(name + "=")) return p.substring(name.length() + 1);
        return "";
    }

    private static byte[] aes(int mode, byte[] in) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(config.AppSettings.key.getBytes(StandardCharsets.UTF_8), "AES"));
        return c.doFinal(in);
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) if (c != '\r') b.write(c);
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    /** One HTTP exchange per connection: the Date header is written here, so it carries clockOffsetMs. */
    private void handle(Socket c) {
        try (c; InputStream in = c.getInputStream(); OutputStream os = c.getOutputStream()) {
            // A request line with fewer than two space-separated parts throws here, and the
            // connection closes with no reply, as it does for any exception in this handler.
            String[] start = line(in).split(" ");
            String target = start[1], path = target.split("\\?")[0], query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : null;
            requests.add(target);
            String token = null;
            int length = 0;
            for (String h; !(h = line(in)).isEmpty(); ) {
                String name = h.substring(0, h.indexOf(':')).trim(), value = h.substring(h.indexOf(':') + 1).trim();
                if (name.equalsIgnoreCase("Authorization")) token = value;
                // Only a Content-Length body is read; a chunked body, which HTTP/1.1 clients may
                // send, is left unread and reaches reply as an empty string.
                if (name.equalsIgnoreCase("Content-Length")) length = Integer.parseInt(value);
            }
            String json = reply(path, query, new String(in.readNBytes(length), StandardCharsets.UTF_8), token,
                    c.getInetAddress().getHostAddress());
            byte[] out = json == null ? new byte[0] : Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, json.getBytes(StandardCharsets.UTF_8)));
            SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Every reply sends Connection: close and the socket is closed after one exchange, so
            // a keep-alive client must open a new connection per request.
            os.write(((json == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + (sendDate ? "\r\nDate: " + f.format(new Date(now())) : "")
                    + "\r\nContent-Type: text/plain\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            os.write(out);
        } catch (Exception ignored) {
        }
    }

    /** The reply JSON, or null for an unknown path; caller is the connection's remote address. */
    private String reply(String path, String query, String body, String token, String caller) throws Exception {
        if (path.equals("/middleoffice/paas/app/v1/accessToken")) {
            String sent;
            try {
                sent = new String(aes(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(body.trim())), StandardCharsets.UTF_8);
            } catch (Exception e) {
                sent = "";
            }
            if (!sent.contains("\"deviceId\"")) return "{\"status\":40019}";
            String key = UUID.randomUUID().toString();
            long expiry = now() + tokenLifetimeMs;
            tokens.put(key, expiry);
            return "{\"status\":200,\"gen\":{\"key\":" + q(key) + ",\"noAvailTime\":\"" + expiry
                    + "\",\"issueForm\":\"Bearer\",\"reflection\":\"session\"}}";
        }
        String code = path.endsWith("/accesslisting") || path.endsWith("/configuration") ? "backState"
                : path.endsWith("/getInfo") ? "returnStatus" : path.endsWith("/adlist") ? "ship" : "turnBack";
        Long expiry = token == null ? null : tokens.get(token);
        if (expiry == null) return "{\"" + code + "\":40018}";
        if (expiry < now()) return "{\"" + code + "\":40017}";
        StringBuilder b = new StringBuilder("{\"" + code + "\":200");
        if (path.equals("/middleoffice/platform/mobile/versions1.0/nodepoint/accesslisting")) {
            StringJoiner list = new StringJoiner(",", ",\"detail\":[", "]");
            for (String[] n : rows("node"))
                list.add("{\"testamentNo\":" + q(n[1]) + ",\"enName\":" + q(n[2]) + ",\"pointIp\":" + q(n[3])
                        + ",\"nodeNames\":{\"en\":" + q(n[5]) + "},\"chronicleMold\":" + q(n[6]) + "}");
            b.append(list);
        } else if (path.equals("/central/dotcloud/mobile/versions1/VPS/configuration")) {
            String[] node = null;
            for (String[] n : rows("node")) if (n[1].equals(param(query, "nodeNum"))) node = n;
            if (node == null) return "{\"backState\":40019}";
            if (node[8].equals("yes")) return "{\"backState\":40016}";
            StringJoiner conf = new StringJoiner("\n", "", "\n");
            for (String[] c : rows("conf")) conf.add(c[1].replace("{ip}", node[3]).replace("{port}", node[4]));
            b.append(",\"news\":{\"clientBase\":").append(q(conf.toString())).append(",\"virtualMachineId\":")
                    .append(q("vm-" + node[1])).append(",\"usage\":").append(q(node[7])).append(",\"learningForm\":\"openvpn\"}");
        } else if (path.equals("/middleoffice/paas/mobile/version1.0/getIp/getInfo")) {
            // The row of the asked address; an empty address asks for the caller's own.
            String address = param(query, "address").isEmpty() ? caller : param(query, "address");
            String[] l = null;
            for (String[] r : rows("loc")) if (r[1].equals(address)) l = r;
            if (l == null) return "{\"returnStatus\":40019}";
            b.append(",\"intel\":{\"commonwealth\":").append(q(l[2])).append(",\"nationalityCode\":").append(q(l[3]))
                    .append(",\"conCity\":").append(q(l[4])).append(",\"address\":").append(q(address))
                    .append(",\"heiLevel\":").append(q(l[5])).append(",\"nearby\":").append(q(l[6]))
                    .append(",\"earthCode\":").append(q(l[7])).append(",\"noteType\":").append(q(l[8])).append("}");
        } else if (path.equals("/middleoffice/openapi/handset/release1/adlist")) {
            StringJoiner list = new StringJoiner(",", ",\"means\":[", "]");
            for (String[] a : rows("ad"))
                list.add("{\"location\":" + a[1] + ",\"advId\":" + q(a[2]) + ",\"showStatus\":" + a[3] + ",\"clickNumber\":"
                        + a[4] + ",\"totalCount\":" + a[5] + ",\"organizationForm\":" + q(a[6]) + "}");
            b.append(list);
        } else if (path.equals("/system/pop/apps/v1.0/appsinfo")) {
            String[] p = rows("product").get(0);
            b.append(",\"gen\":{\"impairCountries\":").append(q(p[1])).append(",\"contraptionAllowList\":").append(q(p[2]))
                    .append(",\"autoDismemberMinute\":").append(p[3]).append(",\"localAssignee\":").append(p[4])
                    .append(",\"analyzingType\":").append(q(p[5])).append("}");
        } else if (path.equals("/center/openapi/apply/version1.0/subscriber/recorder")) {
            events.add(body);
        } else if (path.equals("/middle/pop/software/versions1.0/ipaddressing/adsWorth")) {
            adValues.add(query == null ? "" : query);
        } else {
            return null;
        }
        return b.append("}").toString();
    }
}
