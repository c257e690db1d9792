/*
 * Tests the HTTP clients against a local JDK HttpServer on a free port. /login accepts only PIN
 * 1234; /data records the msisdn header and the body it receives, then answers with one
 * APP_SETTINGS entry. The tests check that a refused login throws ApiException carrying the
 * server's status and body, that settings are requested with the logged-in number and mapped to
 * DTOs, that a stopped server gives status 0, and that the mapper passes nulls through.
 */
package com.drabevo.vsuite.android.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.drabevo.vsuite.android.core.api.dto.ApplicationSettingDto;
import com.drabevo.vsuite.android.core.api.ng.NgBackEndApi;
import com.drabevo.vsuite.android.core.model.ApiMapper;
import com.drabevo.vsuite.android.core.model.ApiMapperImpl;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackEndApiTest {

    private HttpServer server;
    private final List<String> received = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; the tests read it back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/login", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Matches the PIN in the raw JSON text, so it only succeeds when the client writes the
            // pin field with no spaces.
            boolean pinOk = body.contains("\"pin\":\"1234\"");
            answer(exchange, pinOk ? 200 : 401, pinOk ? "{\"firstName\":\"Ann\",\"msisdn\":\"263771000001\",\"active\":true}" : "Wrong PIN");
        });
        server.createContext("/data", exchange -> {
            // Records the header and the body in one string, so a single assertion can check both.
            received.add(exchange.getRequestHeaders().getFirst("msisdn") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer(exchange, 200, "{\"APP_SETTINGS\":[{\"applicationId\":\"nbs\",\"key\":\"limits\",\"value\":{\"max\":5}}]}");
        });
        server.start();
    }

    private static void answer(com.sun.net.httpserver.HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length given is the byte count of the UTF-8 body, so the response is sent with a
        // fixed length.
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void loginThenNgSettingsComeBackMappedWithTheAgentNamed() {
        NgBackEndApi api = new NgBackEndApi("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            // PIN 0000 gets 401 with the text Wrong PIN, which ApiException keeps as its status
            // and message, and the client stays logged out.
            api.login("263771000001", "0000");
            fail("a wrong PIN logs in");
        } catch (ApiException e) {
            assertEquals(401, e.getStatus());
            assertEquals("Wrong PIN", e.getMessage());
        }
        assertEquals(false, api.isLoggedIn());

        // The correct PIN logs in, and the settings request below carries this login's msisdn in
        // its header.
        assertEquals("Ann", api.login("263771000001", "1234").getFirstName());
        List<ApplicationSettingDto> settings = api.getSettings();

        assertEquals("263771000001 {\"names\":[\"APP_SETTINGS\"]}", received.get(0));
        assertEquals("limits", settings.get(0).getKey());
        assertEquals("nbs", settings.get(0).getAppId());
        // The value arrives as a JSON object and is kept as its JSON text.
        assertEquals("{\"max\":5}", settings.get(0).getValue());
    }

    @Test
    public void unreachableBackEndGivesStatusZero() {
        // With the server stopped the connection is refused, which surfaces as ApiException with
        // status 0 and the IOException as its cause.
        server.stop(0);
        try {
            new BackEndApi("http://127.0.0.1:" + server.getAddress().getPort() + "/").getCustomerStatus("263771000001");
            fail("no back end answered");
        } catch (ApiException e) {
            assertEquals(0, e.getStatus());
            assertTrue(e.getCause() instanceof IOException);
        }
    }

    @Test
    public void mapperGivesNullForNullAndKeepsAnUnsetNgValueUnset() {
        // Each mapper overload gives null for null input, and an Ng setting with no value maps to
        // a setting whose value is null rather than text.
        ApiMapper mapper = new ApiMapperImpl();
        assertNull(mapper.map((com.drabevo.vsuite.android.core.api.dto.CustomerRecordDto) null));
        assertNull(mapper.mapCustomerRecord(null));
        assertNull(mapper.map((List<com.drabevo.vsuite.android.core.api.dto.ng.ApplicationSettingNgDto>) null));
        com.drabevo.vsuite.android.core.api.dto.ng.ApplicationSettingNgDto ng = new com.drabevo.vsuite.android.core.api.dto.ng.ApplicationSettingNgDto();
        ng.setKey("limits");
        assertNull(mapper.map(ng).getValue());
    }
}
