/*
 * Calls the back end over HTTP with OkHttp and reads JSON answers with Jackson. Each public call
 * builds a request relative to the base URL and passes it to call. call adds the msisdn header
 * once login has succeeded, runs the request synchronously and parses the body into the given
 * Jackson type. A non-2xx answer becomes an ApiException carrying the HTTP status and the body, or
 * the status message when the body is empty; an I/O failure becomes an ApiException with status 0.
 * login sets the agent's number on this instance, and logout clears it.
 */
package com.drabevo.vsuite.android.core.api;

import com.drabevo.vsuite.android.core.CoreApplication;
import com.drabevo.vsuite.android.core.R;
import com.drabevo.vsuite.android.core.api.dto.ApplicationMenuDto;
import com.drabevo.vsuite.android.core.api.dto.ApplicationSettingDto;
import com.drabevo.vsuite.android.core.api.dto.CustomerRecordDto;
import com.drabevo.vsuite.android.core.api.dto.CustomerStatusDto;
import com.drabevo.vsuite.android.core.api.dto.FutureKeyDto;
import com.drabevo.vsuite.android.core.api.dto.TransactionDto;
import com.drabevo.vsuite.android.core.model.domain.InitiateVerificationResponse;
import com.drabevo.vsuite.android.core.util.JsonUtil;
import com.drabevo.vsuite.flow.util.ObjectBuilder;
import com.drabevo.vsuite.flow.util.Util;
import com.fasterxml.jackson.databind.JavaType;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The bank's back end, at the base URL of the back_end_url setting. Bodies are JSON. Once an
 * agent has logged in, every call carries the agent's number in the msisdn header.
 */
public class BackEndApi {

    /**
     * Content type of every request body built by body.
     */
    public static final MediaType JSON = MediaType.parse("application/json");

    /**
     * One client serves all calls made by this instance.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final HttpUrl baseUrl;
    private String msisdn;

    public BackEndApi() {
        // The default base URL comes from the back_end_url string resource.
        this(CoreApplication.context().getString(R.string.back_end_url));
    }

    public BackEndApi(String baseUrl) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, so a bad setting fails
        // at construction.
        this.baseUrl = HttpUrl.get(baseUrl);
    }

    public InitiateVerificationResponse initiateDeviceVerification(String msisdn, String deviceId) {
        return post("device/verification", body(ObjectBuilder.object(ObjectBuilder.value("msisdn", msisdn),
                ObjectBuilder.value("deviceId", deviceId))), type(InitiateVerificationResponse.class));
    }

    public List<FutureKeyDto> fetchKeys(String msisdn, String deviceId, String otp) {
        return post("device/keys", body(ObjectBuilder.object(ObjectBuilder.value("msisdn", msisdn),
                ObjectBuilder.value("deviceId", deviceId), ObjectBuilder.value("otp", otp))), listOf(FutureKeyDto.class));
    }

    public CustomerStatusDto getCustomerStatus(String msisdn) {
        // This is the one call that sends its input as a query parameter; newBuilder resolves the
        // path against the base URL.
        return call(new Request.Builder().url(baseUrl.newBuilder("customer/status").addQueryParameter("msisdn", msisdn).build()),
                type(CustomerStatusDto.class));
    }

    /**
     * Logs the agent in; later calls are made for this agent.
     */
    public CustomerRecordDto login(String msisdn, String pin) {
        // post throws on a failed login before the number is stored, so any earlier agent's number
        // stays in place.
        CustomerRecordDto customerRecord = post("login", body(ObjectBuilder.object(ObjectBuilder.value("msisdn", msisdn),
                ObjectBuilder.value("pin", pin))), type(CustomerRecordDto.class));
        // Every later call from this instance carries this number in the msisdn header.
        this.msisdn = msisdn;
        return customerRecord;
    }

    public void logout() {
        // Later calls go out without the msisdn header.
        msisdn = null;
    }

    public boolean isLoggedIn() {
        return msisdn != null;
    }

    public List<ApplicationSettingDto> getSettings() {
        return get("settings", listOf(ApplicationSettingDto.class));
    }

    public ApplicationMenuDto getMenu() {
        return get("menu", type(ApplicationMenuDto.class));
    }

    /**
     * Sends a flow's request to the resource and gives the response map.
     */
    public LinkedHashMap send(String resource, Object request) {
        // The answer comes back as an untyped map; LinkedHashMap keeps the JSON keys in the order
        // received.
        return post(resource, body(request), type(LinkedHashMap.class));
    }

    public List<TransactionDto> getTransactions() {
        return get("transactions", listOf(TransactionDto.class));
    }

    /**
     * resolve follows URL resolution: with base path /api/, "transactions" gives
     * /api/transactions, while with /api and no trailing slash it gives /transactions.
     */
    public <T> T get(String path, JavaType type) {
        return call(new Request.Builder().url(baseUrl.resolve(path)), type);
    }

    public <T> T post(String path, RequestBody body, JavaType type) {
        return call(new Request.Builder().url(baseUrl.resolve(path)).post(body), type);
    }

    /**
     * Every request is sent and parsed here, so the header and the error mapping apply to all
     * calls, including those of subclasses.
     */
    private <T> T call(Request.Builder request, JavaType type) {
        if (msisdn != null) {
            request.header("msisdn", msisdn);
        }
        // try-with-resources closes the response on every path, which releases the connection.
        try (Response response = client.newCall(request.build()).execute()) {
            // The whole body is read before the status is checked, so an error can report it.
            String body = response.body().string();
            if (!response.isSuccessful()) {
                // An empty error body falls back to the HTTP reason phrase.
                throw new ApiException(response.code(), body.isEmpty() ? response.message() : body, null);
            }
            // Jackson parse failures are IOExceptions too, so a malformed 2xx body also ends up as
            // status 0.
            return Util.getJacksonObjectMapper().readValue(body, type);
        } catch (IOException e) {
            // Status 0 means the back end gave no usable answer; TransactionLogViewModel uses it
            // to fall back to the transactions kept on the device.
            throw new ApiException(0, e.getMessage(), e);
        }
    }

    protected static RequestBody body(Object value) {
        // Bodies are written with JsonUtil, while answers are read with Util's mapper.
        return RequestBody.create(JSON, JsonUtil.toJson(value));
    }

    public static JavaType type(Class<?> cls) {
        return Util.getJacksonObjectMapper().getTypeFactory().constructType(cls);
    }

    /**
     * Builds List of cls, so elements are parsed as cls and not as plain maps.
     */
    public static JavaType listOf(Class<?> cls) {
        return Util.getJacksonObjectMapper().getTypeFactory().constructCollectionType(List.class, cls);
    }
}
