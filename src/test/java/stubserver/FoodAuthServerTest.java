package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The server stand-in's log-in rules, over HTTP on the app's fixed port (8089). */
public class FoodAuthServerTest {
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        port = StubServer.start(StubServer.port());
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void passwordLogInChecksTheStoredUser() throws Exception {
        String wrong = post("app/login", "country_code", "+213", "phone_number", "550123456", "password", "secret12");
        assertEquals("0", field(wrong, "status"));
        assertEquals("Incorrect password", field(wrong, "errors"));

        String right = post("app/login", "country_code", "+213", "phone_number", "550123456", "password", "Secret12", "gcm_id", "push-1");
        assertEquals("1", field(right, "status"));
        assertEquals("u1", field(right, "user_id"));
        assertEquals("push-1", StubServer.store().get("user", "u1").get("gcm_id"));
    }

    @Test
    public void passwordResetNeedsTheCodeThatWasSent() throws Exception {
        String sent = post("app/password/forgot", "email", "karim@example.com", "number", "661987654", "code", "+213");
        assertEquals("1", field(sent, "status"));
        String code = StubServer.store().find("otp", "purpose", "reset", "email", "karim@example.com").get("code");

        String badCode = String.valueOf((Integer.parseInt(code) + 1) % 10000);
        assertEquals("0", field(post("app/password/reset", "email", "karim@example.com", "otp", badCode, "password", "NewPass9"), "status"));
        assertEquals("1", field(post("app/password/reset", "email", "karim@example.com", "otp", code, "password", "NewPass9"), "status"));

        String login = post("app/login", "country_code", "213", "phone_number", "661987654", "password", "NewPass9");
        assertEquals("1", field(login, "status"));
    }

    private static String post(String path, String... pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(pairs[i], StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        assertTrue(name + " in " + json, m.find());
        return m.group(1);
    }
}
