/*
 * Answers the app's HTTP calls on the loopback address from in-memory state read from
 * stubs/backend-data.json, with handle serving each request under one lock and turning a Refused
 * into a plain-text status. Paths other than the fixed ones count as flow transactions: AUTH looks
 * an account up, a request without an amount registers or finds a customer, and one with an amount
 * moves balances. One counter numbers OTP references, new customer ids and REF references, so each
 * number depends on earlier calls. An OTP from device/verification is consumed by device/keys.
 */
package com.drabevo.vsuite.stubs.backend;

import com.drabevo.vsuite.flow.model.menu.MenuItemBuilder;
import com.drabevo.vsuite.flow.util.Util;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bank's back end (stubs/): a small HTTP server on the loopback address that
 * answers the app's calls from its own state. Agents, customer accounts and billers come from
 * stubs/backend-data.json; balances move with each approved transaction, and transactions and
 * uploaded documents are kept while it runs. The menu is built from a flow-repo menu class.
 *
 * Command line: BackEndServer [port] [menu class], or the system properties backend.port and
 * backend.menu; port 8085 and NbsAgentMenu by default.
 */
public class BackEndServer {

    public static final int DEFAULT_PORT = 8085;
    public static final String DEFAULT_MENU = "com.drabevo.vsuite.flow.repo.customer.nbs.NbsAgentMenu";
    public static final String DATA_FILE = "stubs/backend-data.json";

    private final ObjectMapper mapper = Util.getJacksonObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final String menuClass;
    private final Map<String, Object> data;
    private final Map<String, String> otps = new HashMap<>();
    private final List<Map<String, Object>> transactions = new ArrayList<>();
    private final List<Map<String, Object>> documents = new ArrayList<>();
    private int references;

    public BackEndServer(int port, String menuClass) throws IOException {
        this.menuClass = menuClass;
        this.data = mapper.readValue(new File(DATA_FILE), LinkedHashMap.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        BackEndServer server = new BackEndServer(
                Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", String.valueOf(DEFAULT_PORT))),
                args.length > 1 ? args[1] : System.getProperty("backend.menu", DEFAULT_MENU));
        server.start();
        System.out.println("Back-end stand-in on http://127.0.0.1:" + server.getPort() + "/ with " + server.menuClass);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The OTP last sent to that number by device verification.
     */
    public synchronized String getOtp(String msisdn) {
        return otps.get(msisdn);
    }

    public synchronized List<Map<String, Object>> getDocuments() {
        return new ArrayList<>(documents);
    }

    /**
     * The account of that id or number, an agent's or a customer's, as the server keeps it.
     */
    public synchronized Map<String, Object> getAccount(String idOrMsisdn) {
        return findAccount(idOrMsisdn);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String agentMsisdn = exchange.getRequestHeaders().getFirst("msisdn");
        byte[] raw = exchange.getRequestBody().readAllBytes();
        Map<String, Object> body = raw.length == 0 ? new LinkedHashMap<>() : mapper.readValue(raw, LinkedHashMap.class);
        Object answer;
        int status = 200;
        try {
            switch (path) {
                case "device/verification": answer = verification(body); break;
                case "device/keys": answer = keys(body); break;
                case "customer/status": answer = Collections.singletonMap("registered", agent(query(exchange, "msisdn")) != null); break;
                case "login": answer = login(body); break;
                case "data": answer = data(agentMsisdn, (List<String>) body.get("names")); break;
                case "settings": answer = settings(); break;
                case "menu": answer = menu(); break;
                case "transactions": answer = transactions(agentMsisdn); break;
                case "document": answer = document(body); break;
                default: answer = transaction(agentMsisdn, body);
            }
        } catch (Refused e) {
            status = e.status;
            answer = e.getMessage();
        }
        byte[] out = answer instanceof String ? ((String) answer).getBytes(StandardCharsets.UTF_8) : mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof String ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name) && kv.length == 2) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /**
     * Sends a fresh OTP to an agent's number; a number of no agent is refused.
     */
    private Map<String, Object> verification(Map<String, Object> body) {
        String msisdn = (String) body.get("msisdn");
        if (agent(msisdn) == null) {
            return map("responseCode", "014", "responseDescription", "Mobile number not registered");
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(msisdn, otp);
        System.out.println("OTP for " + msisdn + ": " + otp);
        return map("responseCode", "000", "verificationOtpReference", "OTP" + (++references));
    }

    private List<Map<String, Object>> keys(Map<String, Object> body) {
        String otp = otps.get(body.get("msisdn"));
        if (otp == null || !otp.equals(body.get("otp"))) {
            throw new Refused(403, "Wrong OTP");
        }
        otps.remove(body.get("msisdn"));
        List<Map<String, Object>> keys = new ArrayList<>();
        for (int index = 1; index <= 2; index++) {
            byte[] key = new byte[16];
            random.nextBytes(key);
            StringBuilder hex = new StringBuilder();
            for (byte b : key) {
                hex.append(String.format("%02x", b));
            }
            keys.add(map("index", index, "key", hex.toString()));
        }
        return keys;
    }

    private Map<String, Object> login(Map<String, Object> body) {
        Map<String, Object> agent = agent((String) body.get("msisdn"));
        if (agent == null || !agent.get("pin").equals(body.get("pin"))) {
            throw new Refused(401, "Wrong PIN");
        }
        return customerRecord(agent);
    }

    private Map<String, Object> customerRecord(Map<String, Object> agent) {
        return map("firstName", agent.get("firstName"), "lastName", agent.get("lastName"), "msisdn", agent.get("msisdn"),
                "salutation", agent.get("salutation"), "active", true, "deviceDetailsRegistered", true,
                "linkedAccounts", linkedAccounts(agent), "linkedCards", agent.get("cards"));
    }

    private static List<Map<String, Object>> linkedAccounts(Map<String, Object> agent) {
        List<Map<String, Object>> accounts = new ArrayList<>();
        for (Map<String, Object> account : (List<Map<String, Object>>) agent.get("accounts")) {
            accounts.add(map("token", account.get("token"), "mask", account.get("mask"), "currencyCode", account.get("currencyCode")));
        }
        return accounts;
    }

    private Map<String, Object> data(String agentMsisdn, List<String> names) {
        Map<String, Object> agent = loggedIn(agentMsisdn);
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String name : names) {
            switch (name) {
                case "USER_PROFILE": answer.put(name, customerRecord(agent)); break;
                case "AGENT_ACCOUNTS": answer.put(name, linkedAccounts(agent)); break;
                case "AGENT_CARDS": answer.put(name, agent.get("cards")); break;
                case "APP_SETTINGS": {
                    List<Map<String, Object>> settings = new ArrayList<>();
                    for (Map.Entry<String, Object> setting : ((Map<String, Object>) data.get("settings")).entrySet()) {
                        settings.add(map("applicationId", "nbs", "key", setting.getKey(), "value", setting.getValue()));
                    }
                    answer.put(name, settings);
                    break;
                }
                case "MAIN_MENU_FLOW": answer.put(name, buildMenu()); break;
                default: throw new Refused(404, "Unknown datum " + name);
            }
        }
        return answer;
    }

    private List<Map<String, Object>> settings() {
        List<Map<String, Object>> settings = new ArrayList<>();
        for (Map.Entry<String, Object> setting : ((Map<String, Object>) data.get("settings")).entrySet()) {
            settings.add(map("id", setting.getKey(), "key", setting.getKey(), "appId", "nbs", "value", String.valueOf(setting.getValue())));
        }
        return settings;
    }

    private Map<String, Object> menu() {
        try {
            return map("id", "MAIN_MENU_FLOW", "data", mapper.writeValueAsString(buildMenu()));
        } catch (IOException e) {
            throw new Refused(500, e.getMessage());
        }
    }

    private Object buildMenu() {
        try {
            return ((MenuItemBuilder) Class.forName(menuClass).getConstructor().newInstance()).create();
        } catch (ReflectiveOperationException e) {
            throw new Refused(500, "Cannot build the menu " + menuClass + ": " + e);
        }
    }

    private List<Map<String, Object>> transactions(String agentMsisdn) {
        loggedIn(agentMsisdn);
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map<String, Object> transaction : transactions) {
            if (agentMsisdn.equals(transaction.get("agent"))) {
                Map<String, Object> dto = new LinkedHashMap<>(transaction);
                dto.remove("agent");
                answer.add(dto);
            }
        }
        return answer;
    }

    /**
     * Keeps an uploaded document; one without an owner or without data is refused.
     */
    private Map<String, Object> document(Map<String, Object> body) {
        if (body.get("ownerId") == null || body.get("data") == null) {
            throw new Refused(400, "A document needs its owner and its data");
        }
        Map<String, Object> stored = new LinkedHashMap<>(body);
        stored.put("id", "DOC" + (documents.size() + 1));
        documents.add(stored);
        return stored;
    }

    /**
     * A flow's request. AUTH looks the account up; a request without an amount registers a customer
     * or acts for the one it names; the others move money. All but AUTH are recorded. The answer
     * is the request with responseCode and additionalData, and what a biller account tells.
     */
    private Map<String, Object> transaction(String agentMsisdn, Map<String, Object> request) {
        Map<String, Object> agent = loggedIn(agentMsisdn);
        Map<String, Object> response = new LinkedHashMap<>(request);
        Map<String, Object> additionalData = new LinkedHashMap<>();
        if (request.get("additionalData") instanceof Map) {
            additionalData.putAll((Map<String, Object>) request.get("additionalData"));
        }
        response.put("additionalData", additionalData);
        String messageType = String.valueOf(request.get("messageType"));
        boolean billPayment = request.get("payee") != null && !"ADMINISTRATIVE".equals(request.get("type"));
        Map<String, Object> biller = billPayment ? billerAccount((String) request.get("payee"), (String) get(request, "creditAccount.id")) : null;
        String code;
        if ("AUTH".equals(messageType)) {
            code = lookUp(request, response, billPayment ? biller : findAccount(customerReference(request)));
        } else if (amount(request) == null) {
            code = manage(request, additionalData);
        } else {
            code = move(agent, request, additionalData);
        }
        if (biller != null && "000".equals(code) && !"AUTH".equals(messageType)) {
            describe(biller, additionalData);
            if (biller.get("rate") != null) {
                BigDecimal rate = new BigDecimal(String.valueOf(biller.get("rate")));
                additionalData.putAll(map("TokenVoucher", String.format("%04d %04d %04d %04d %04d", random.nextInt(10000),
                        random.nextInt(10000), random.nextInt(10000), random.nextInt(10000), random.nextInt(10000)),
                        "TokenUnits", amount(request).divide(rate, 2, RoundingMode.DOWN), "TokenRate", rate));
            }
        }
        response.put("responseCode", code);
        response.put("responseDescription", "000".equals(code) ? "Approved" : "Declined");
        if (!"AUTH".equals(messageType)) {
            String reference = String.format("REF%06d", ++references);
            response.put("reference", reference);
            response.put("debitReference", reference);
            additionalData.put("reference", reference);
            receiptData(additionalData).putAll(map("referenceNumber", reference, "receiptNumber", reference));
            Map<String, Object> recorded = map("id", reference, "agent", agentMsisdn, "responseCode", code, "created", System.currentTimeMillis(),
                    "amount", amount(request), "description", request.get("type") + " " + request.get("extendedType") + (request.get("payee") != null ? " " + request.get("payee") : ""),
                    "additionalData", additionalData, "payee", request.get("payee"), "creditAccount", request.get("creditAccount"),
                    "currencyCode", request.get("currencyCode"), "destinationInstitutionId", request.get("destinationInstitutionId"));
            transactions.add(recorded);
        }
        return response;
    }

    /**
     * Answers for the account found (a biller's account, or the customer a request names). A
     * request with a new customer's details (or that expects none) passes while the number is
     * free, and is told the tax payer's name.
     */
    private String lookUp(Map<String, Object> request, Map<String, Object> response, Map<String, Object> found) {
        Map<String, Object> additionalData = (Map<String, Object>) response.get("additionalData");
        Object user = get(request, "additionalData.USER");
        if (user instanceof Map || Boolean.TRUE.equals(get(request, "additionalData.EXPECT_CUSTOMER_NOT_FOUND"))) {
            if (user instanceof Map) {
                additionalData.put("ENROLLMENT", map("additionalData", map("TAX_PAYER_NAME",
                        ((Map<String, Object>) user).get("firstName") + " " + ((Map<String, Object>) user).get("lastName"))));
            }
            return found == null ? "000" : "094";
        }
        if (found == null) {
            return "014";
        }
        describe(found, additionalData);
        if (found.get("amountDue") != null) {
            response.put("amount", found.get("amountDue"));
        }
        return "000";
    }

    /**
     * What the flows read of an account, under each name they use: the holder's names, numbers and
     * address, a biller account's amount due, due date, products and status.
     */
    private static void describe(Map<String, Object> found, Map<String, Object> additionalData) {
        String name = found.get("firstName") + " " + found.get("lastName");
        additionalData.putAll(map("CustomerName", name, "SrcFullName", name, "username", name, "userId", found.get("id"),
                "FIRST_NAME", found.get("firstName"), "LAST_NAME", found.get("lastName"), "MSISDN", found.get("msisdn"),
                "NATIONAL_ID", found.get("nationalId"), "receiverFirstName", found.get("firstName"), "receiverLastName", found.get("lastName"),
                "receiverIdentityNumber", found.get("nationalId"), "receiverAccountNumber", found.get("id"),
                "DstvCustomerName", name, "DstvCustomerId", found.get("id"), "DstvCurrencyTotalBalance", found.get("amountDue"),
                "DstvPaymentDueDate", found.get("dueDate"), "DstvProducts", found.get("products"),
                "customer", map("FullName", name, "ExpectedAmount", found.get("amountDue"))));
        receiptData(additionalData).putAll(map("CustomerName", name, "PromptVerificationData", found.get("address"),
                "ADDKEY_ZolCustomerCurrency", found.get("currencyCode"), "ADDKEY_ZolCustomerStatus", found.get("status")));
    }

    private static Map<String, Object> receiptData(Map<String, Object> additionalData) {
        Map<String, Object> receipt = (Map<String, Object>) additionalData.computeIfAbsent("RECEIPT_DATA", k -> new LinkedHashMap<>());
        return (Map<String, Object>) receipt.computeIfAbsent("additionalData", k -> new LinkedHashMap<>());
    }

    private String manage(Map<String, Object> request, Map<String, Object> additionalData) {
        Object user = get(request, "additionalData.USER");
        Map<String, Object> customer;
        if (user instanceof Map) {
            customer = map("id", String.format("3%09d", ++references),
                    "msisdn", get(request, "additionalData.USER.contactDetail.mobileNumber"),
                    "firstName", ((Map<String, Object>) user).get("firstName"), "lastName", ((Map<String, Object>) user).get("lastName"),
                    "nationalId", ((Map<String, Object>) user).get("nationalId"), "currencyCode", request.get("currencyCode"), "balance", 0);
            ((List<Map<String, Object>>) data.get("customers")).add(customer);
            additionalData.put("USER", map("id", customer.get("id"), "lastName", customer.get("lastName")));
        } else {
            customer = findAccount(customerReference(request));
            if (customer == null) {
                return "014";
            }
        }
        additionalData.putAll(map("userId", customer.get("id"), "userLastName", customer.get("lastName"), "DOCUMENT_REFERENCE", customer.get("id"),
                "ENROLLMENT", map("additionalData", map("USER", map("id", customer.get("id"))))));
        return "000";
    }

    private String move(Map<String, Object> agent, Map<String, Object> request, Map<String, Object> additionalData) {
        BigDecimal amount = amount(request);
        boolean withdrawal = "WITHDRAWAL".equals(request.get("type"));
        Map<String, Object> debit = account(agent, (Map<String, Object>) request.get("debitAccount"));
        Map<String, Object> credit = account(agent, (Map<String, Object>) request.get("creditAccount"));
        if (withdrawal && debit == null) {
            debit = findAccount(customerReference(request));
            Object tokenCode = get(request, "additionalData.TokenCode");
            if (debit != null && tokenCode != null && !tokenCode.equals(debit.get("tokenCode"))) {
                return "055";
            }
        }
        if (withdrawal && credit == null) {
            credit = ((List<Map<String, Object>>) agent.get("accounts")).get(0);
        }
        if (!withdrawal && debit == null) {
            debit = ((List<Map<String, Object>>) agent.get("accounts")).get(0);
        }
        if (amount == null || amount.signum() <= 0) {
            return "013";
        }
        if (debit == null || (request.get("creditAccount") != null && credit == null && request.get("payee") == null
                && request.get("destinationInstitutionId") == null)) {
            return "014";
        }
        BigDecimal balance = new BigDecimal(String.valueOf(debit.get("balance")));
        if (balance.compareTo(amount) < 0) {
            return "051";
        }
        debit.put("balance", balance.subtract(amount));
        if (credit != null) {
            credit.put("balance", new BigDecimal(String.valueOf(credit.get("balance"))).add(amount));
        }
        receiptData(additionalData).put("currentBalance", debit.get("balance"));
        Map<String, Object> customer = withdrawal ? debit : credit;
        if (customer != null && customer.get("firstName") != null) {
            describe(customer, additionalData);
        }
        return "000";
    }

    private Map<String, Object> account(Map<String, Object> agent, Map<String, Object> reference) {
        if (reference == null) {
            return null;
        }
        for (Map<String, Object> account : (List<Map<String, Object>>) agent.get("accounts")) {
            if (account.get("token").equals(reference.get("token")) || account.get("id").equals(reference.get("id"))) {
                return account;
            }
        }
        return reference.get("id") == null ? null : findAccount(String.valueOf(reference.get("id")));
    }

    private static String customerReference(Map<String, Object> request) {
        for (String path : new String[]{"creditAccount.id", "additionalData.msisdn", "additionalData.SEARCH_MSISDN",
                "additionalData.MobileNumber", "additionalData.USER.contactDetail.mobileNumber", "destinationMsisdn"}) {
            Object value = get(request, path);
            if (value != null && !String.valueOf(value).isEmpty()) {
                return String.valueOf(value);
            }
        }
        return null;
    }

    /**
     * A customer by id or mobile number (with or without its 263, 260 or 0 prefix), else an
     * agent's account by id.
     */
    private Map<String, Object> findAccount(String idOrMsisdn) {
        for (Map<String, Object> customer : (List<Map<String, Object>>) data.get("customers")) {
            if (customer.get("id").equals(idOrMsisdn) || localNumber(customer.get("msisdn")).equals(localNumber(idOrMsisdn))) {
                return customer;
            }
        }
        for (Map<String, Object> agent : (List<Map<String, Object>>) data.get("agents")) {
            for (Map<String, Object> account : (List<Map<String, Object>>) agent.get("accounts")) {
                if (account.get("id").equals(idOrMsisdn)) {
                    return account;
                }
            }
        }
        return null;
    }

    /** A mobile number without its 263, 260 or 0 prefix. */
    private static String localNumber(Object msisdn) {
        return String.valueOf(msisdn).replaceFirst("^(263|260|0)", "");
    }

    private Map<String, Object> billerAccount(String payee, String id) {
        for (Map<String, Object> biller : (List<Map<String, Object>>) data.get("billers")) {
            if (biller.get("payee").equals(payee)) {
                for (Map<String, Object> account : (List<Map<String, Object>>) biller.get("accounts")) {
                    if (account.get("id").equals(id)) {
                        return account;
                    }
                }
            }
        }
        return null;
    }

    private Map<String, Object> agent(String msisdn) {
        for (Map<String, Object> agent : (List<Map<String, Object>>) data.get("agents")) {
            if (agent.get("msisdn").equals(msisdn)) {
                return agent;
            }
        }
        return null;
    }

    private Map<String, Object> loggedIn(String msisdn) {
        Map<String, Object> agent = agent(msisdn);
        if (agent == null) {
            throw new Refused(401, "Not logged in");
        }
        return agent;
    }

    private static BigDecimal amount(Map<String, Object> request) {
        Object amount = request.get("amount");
        try {
            return amount == null || String.valueOf(amount).isEmpty() ? null : new BigDecimal(String.valueOf(amount));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object get(Map<String, Object> map, String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<String, Object>) value).get(key);
        }
        return value;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
