// Stand-in for the real-name / account sign-in service (a server not had here): a small HTTP service on this machine.
package app.identity.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Period;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers POST {base}verify, register and resetPassword (JSON bodies) with {"code","msg","value"}:
 * the age comes from the ID number's birth date (an ID with a wrong birth date or check digit is refused),
 * accounts are kept in memory between calls.
 */
public final class SignInServiceStandIn {
    private static HttpServer server;
    private static final Map<String, String[]> accounts = new HashMap<>(); // name -> {password, phone, idNumber, number}
    private static int nextNumber = 10001;
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2}; // GB 11643

    /** Serves on the port of baseUrl (127.0.0.1) unless this process already does; a port held by another process is left to it. */
    public static synchronized void ensureRunning(String baseUrl) throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", SignInServiceStandIn::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            String path = exchange.getRequestURI().getPath();
            answer = path.endsWith("/verify") ? verify(request)
                    : path.endsWith("/register") ? register(request)
                    : path.endsWith("/resetPassword") ? resetPassword(request)
                    : result(404, "unknown request", 0);
        } catch (JSONException e) {
            answer = result(400, "bad request", 0);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject verify(JSONObject request) throws JSONException {
        int age = ageOf(request.getString("idNumber"));
        if (request.getString("name").isEmpty() || age < 0) {
            return result(2, "invalid name or ID number", 0);
        }
        return result(0, "verified", age);
    }

    private static synchronized JSONObject register(JSONObject request) throws JSONException {
        String name = request.getString("name");
        if (accounts.containsKey(name)) {
            return result(1, "account exists", 0);
        }
        if (ageOf(request.getString("idNumber")) < 0) {
            return result(2, "invalid ID number", 0);
        }
        int number = nextNumber++;
        accounts.put(name, new String[]{request.getString("password"), request.getString("phone"), request.getString("idNumber"), String.valueOf(number)});
        return result(0, "registered", number);
    }

    private static synchronized JSONObject resetPassword(JSONObject request) throws JSONException {
        for (String[] account : accounts.values()) {
            if (account[1].equals(request.getString("phone")) && account[2].equalsIgnoreCase(request.getString("idNumber"))) {
                account[0] = request.getString("password");
                return result(0, "password changed", 0);
            }
        }
        return result(3, "no account with this phone and ID number", 0);
    }

    /** Full years since the birth date in an 18- or 15-digit ID number, -1 when it holds none or an 18-digit one's check digit is wrong. */
    static int ageOf(String id) {
        String birth = id.length() == 18 ? id.substring(6, 14) : id.length() == 15 ? "19" + id.substring(6, 12) : "";
        if (!birth.matches("\\d{8}") || id.length() == 18 && !checkDigitFits(id)) {
            return -1;
        }
        try {
            LocalDate date = LocalDate.of(Integer.parseInt(birth.substring(0, 4)), Integer.parseInt(birth.substring(4, 6)), Integer.parseInt(birth.substring(6)));
            return date.isAfter(LocalDate.now()) ? -1 : Period.between(date, LocalDate.now()).getYears();
        } catch (DateTimeException e) {
            return -1;
        }
    }

    private static boolean checkDigitFits(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static JSONObject result(int code, String msg, int value) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).put("value", value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
