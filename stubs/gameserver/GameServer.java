/**
 * Stand-in for the game's account server that com.velrirel.server.VelriRelSeverApi talks to,
 * which can't be had here: a small HTTP server on 127.0.0.1 (a free port) serving
 * POST /server/user/info. It keeps one account {"uid", "uname"} per uid, made by the first request
 * with that uid, and answers {"status": 0, "message": "<the account as a JSON string>"}; a request
 * without a uid is refused with {"status": 1, "message": "<the reason>"}.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class GameServer {

    private static final String USER_INFO = "/server/user/info";

    private final HttpServer server;
    /** uid -> account JSON. */
    private final Map<String, String> accounts = new HashMap<String, String>();

    private GameServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 and a free port. */
    public static GameServer start() throws IOException {
        HttpServer httpServer = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        final GameServer gameServer = new GameServer(httpServer);
        httpServer.createContext("/server", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                gameServer.handle(exchange);
            }
        });
        httpServer.start();
        return gameServer;
    }

    /** "127.0.0.1:<port>/server", without a scheme. */
    public String url() {
        return "127.0.0.1:" + server.getAddress().getPort() + "/server";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = readUtf8(exchange.getRequestBody());
            if (!USER_INFO.equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404,
                        answer(1, "No such path: " + exchange.getRequestURI().getPath()));
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, answer(1, USER_INFO + " takes POST only"));
            } else {
                send(exchange, 200, userInfo(body));
            }
        } finally {
            exchange.close();
        }
    }

    private String userInfo(String body) {
        JSONObject request;
        try {
            request = new JSONObject(body);
        } catch (JSONException e) {
            return answer(1, "The request is not a JSON object: " + e.getMessage());
        }
        String uid = request.isNull("uid") ? "" : String.valueOf(request.opt("uid"));
        if (uid.isEmpty()) {
            return answer(1, "Missing uid");
        }
        String uname = request.isNull("uname") ? "" : String.valueOf(request.opt("uname"));
        String account;
        synchronized (accounts) {
            account = accounts.get(uid);
            if (account == null) {
                try {
                    account = new JSONObject().put("uid", uid).put("uname", uname).toString();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                accounts.put(uid, account);
            }
        }
        return answer(0, account);
    }

    private static String answer(int status, String message) {
        try {
            return new JSONObject().put("status", status).put("message", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String readUtf8(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
