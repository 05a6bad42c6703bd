// Stand-in for the portal's server (see BackendServer), the AEPSDirect part that the SDK
// com.example.aepssdk_digigovi calls: KYC check and e-KYC with OTP, partner id, bank list, the 2FA
// that the server records per agent and day, balance enquiry, mini statement, cash withdrawal and
// Aadhaar Pay (they debit the customer's account, credit the agent's wallet and are recorded, in the
// SDK's history and in the portal's AEPS report), and the history of what was recorded by dates.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Random;

public final class DigigoviSdk {

    private static final String API = "/api/AEPSDirect/";
    private static final Random RANDOM = new Random();
    private static final DateTimeFormatter REPORT_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private DigigoviSdk() {
    }

    /** The OTP sent by the last KYC SendOTP, for tests (the server also logs it). */
    public static String lastOtp() {
        return state(BackendServer.shared()).get("lastOtp").getAsString();
    }

    /** Sets an agent's KYC state and the 2FA done today: modes "login" (daily), "CW" (withdrawal), "AP" (Aadhaar Pay). */
    public static void agent(String username, boolean kycDone, String... twoFactorDone) {
        BackendServer s = BackendServer.shared();
        synchronized (s) {
            JsonObject agent = agentState(s, username);
            agent.addProperty("kyc", kycDone);
            agent.remove("2fa");
            for (String mode : twoFactorDone) {
                twoFactor(agent, mode);
            }
        }
    }

    static void register(BackendServer s) {
        s.route(API + "CheckKyc", r -> s.user(r) == null ? denied(s)
                : s.text(String.valueOf(agentState(s, s.user(r)).get("kyc").getAsBoolean())));
        s.route(API + "GetPartnerID", r -> s.user(r) == null ? denied(s) : s.text(s.user(r).get("ParterId").getAsString()));
        s.route(API + "BankList", r -> {
            if (s.user(r) == null) {
                return denied(s);
            }
            JsonObject reply = reply("True", "Bank list");
            reply.add("data", state(s).get("banks"));
            return s.json(reply);
        });
        s.route(API + "CheckAuth", r -> s.user(r) == null ? denied(s) : s.text(String.valueOf(done2fa(s, s.user(r), "login"))));
        s.route(API + "AEPSDCheck2FA", r -> s.user(r) == null ? denied(s) : s.text(String.valueOf(done2fa(s, s.user(r), "CW"))));
        s.route(API + "AEPSDAPCheck2FA", r -> s.user(r) == null ? denied(s) : s.text(String.valueOf(done2fa(s, s.user(r), "AP"))));
        s.route(API + "Auth", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return denied(s);
            }
            JsonObject reply = new JsonObject();
            if (!validPid(r.param("data"))) {
                reply.addProperty("status", false);
                reply.addProperty("message", "Biometric data not valid, capture again");
                return s.json(reply);
            }
            String mode = "AP".equals(r.param("mode")) || "CW".equals(r.param("mode")) ? r.param("mode") : "login";
            twoFactor(agentState(s, user), mode);
            reply.addProperty("status", true);
            reply.addProperty("message", "Authentication successful");
            JsonObject data = new JsonObject();
            data.addProperty("fingpayTransactionId", "FPA" + digits(10));
            data.addProperty("bankRrn", digits(12));
            data.addProperty("mobileNumber", user.get("Mobile").getAsString());
            data.addProperty("transactionTimestamp", LocalDateTime.now().withNano(0).toString());
            data.addProperty("responseCode", "00");
            data.addProperty("responseMessage", (mode.equals("AP") ? "Aadhaar Pay" : mode.equals("CW") ? "Cash withdrawal" : "Daily") + " 2FA done for today");
            reply.add("data", data);
            return s.json(reply);
        });
        s.route(API + "SendOTP", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return denied(s);
            }
            String aadhaar = String.valueOf(r.param("aadharNumber"));
            if (agentState(s, user).get("kyc").getAsBoolean()) {
                return s.json(reply("false", "KYC is already complete"));
            }
            if (!aadhaar.matches("\\d{12}")) {
                return s.json(reply("false", "Invalid Aadhaar number"));
            }
            JsonObject kyc = new JsonObject();
            kyc.addProperty("primaryKeyId", digits(6));
            kyc.addProperty("encodeFPTxnId", "EKYC" + digits(12));
            kyc.addProperty("otp", digits(6));
            kyc.addProperty("aadhaar", aadhaar);
            kyc.addProperty("verified", false);
            agentState(s, user).add("ekyc", kyc);
            state(s).addProperty("lastOtp", kyc.get("otp").getAsString());
            System.out.println("[backend] e-KYC OTP for " + user.get("Username").getAsString() + ": " + kyc.get("otp").getAsString());
            JsonObject reply = reply("true", "OTP sent to the mobile number linked to Aadhaar");
            reply.add("data", ids(kyc));
            return s.json(reply);
        });
        s.route(API + "VerifyOTP", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return denied(s);
            }
            JsonObject kyc = pendingKyc(s, user, r);
            if (kyc == null) {
                return s.json(reply("false", "No OTP request found, send the OTP again"));
            }
            if (!kyc.get("otp").getAsString().equals(r.param("otp"))) {
                return s.json(reply("false", "Invalid OTP"));
            }
            kyc.addProperty("verified", true);
            JsonObject reply = reply("true", "OTP verified");
            reply.add("data", ids(kyc));
            return s.json(reply);
        });
        s.route(API + "KYC", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return denied(s);
            }
            JsonObject kyc = pendingKyc(s, user, r);
            if (kyc == null || !kyc.get("verified").getAsBoolean()) {
                return s.text("KYC failed: OTP not verified");
            }
            if (!kyc.get("aadhaar").getAsString().equals(r.param("aadharNo")) || !validPid(r.param("fingetPrintData"))) {
                return s.text("KYC failed: biometric authentication failed");
            }
            agentState(s, user).addProperty("kyc", true);
            agentState(s, user).remove("ekyc");
            return s.text("KYC completed successfully");
        });
        s.route(API + "BalanceEnquiry", r -> transaction(s, r, "BE"));
        s.route(API + "MiniStatement", r -> transaction(s, r, "MS"));
        s.route(API + "CashWithdraw", r -> transaction(s, r, "CW"));
        s.route(API + "AadharPay", r -> transaction(s, r, "AP"));
        s.route(API + "GetAEPSHistory", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return denied(s);
            }
            LocalDate from;
            LocalDate to;
            try {
                from = LocalDate.parse(r.param("dateFrom"), REPORT_DATE);
                to = LocalDate.parse(r.param("dateTo"), REPORT_DATE);
            } catch (RuntimeException e) {
                return s.error(400, "Dates must be MM/dd/yyyy");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement element : state(s).getAsJsonArray("history")) {
                JsonObject row = element.getAsJsonObject();
                LocalDate day = LocalDate.parse(row.get("date").getAsString().substring(0, 10));
                if (row.get("agent").getAsString().equals(user.get("Username").getAsString())
                        && !day.isBefore(from) && !day.isAfter(to)) {
                    JsonObject copy = row.deepCopy();
                    copy.remove("agent");
                    rows.add(copy);
                }
            }
            return s.json(rows);
        });
    }

    /** BE, MS, CW and AP: checks the agent, the 2FA (CW, AP), the biometric, the customer's bank account and the amount. */
    private static BackendServer.Reply transaction(BackendServer s, BackendServer.Request r, String type) {
        JsonObject user = s.user(r);
        if (user == null) {
            return denied(s);
        }
        String aadhaar = String.valueOf(r.param("adhaarnumber"));
        String bank = String.valueOf(r.param("nationalbankidentification"));
        JsonObject data = new JsonObject();
        data.addProperty("terminalId", state(s).get("terminalId").getAsString());
        data.addProperty("requestTransactionTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        data.addProperty("transactionType", type);
        data.addProperty("fpTransactionId", type + digits(10));
        data.addProperty("merchantTxnId", "MT" + digits(10));
        data.addProperty("responseCode", "00");
        String message = null;
        double amount = 0;
        JsonObject customer = null;
        if ((type.equals("CW") || type.equals("AP")) && !done2fa(s, user, type)) {
            data.addProperty("responseCode", "FP069");
            message = "Agent 2FA not done for today";
        } else if (!aadhaar.matches("\\d{12}")) {
            message = "Invalid Aadhaar number";
        } else if (!validPid(r.param("data"))) {
            message = "Biometric data not valid, capture again";
        } else if ((customer = customer(s, aadhaar, bank)) == null) {
            message = "Aadhaar number is not linked to the selected bank";
        } else if (type.equals("CW") || type.equals("AP")) {
            try {
                amount = Double.parseDouble(r.param("amount"));
            } catch (RuntimeException e) {
                amount = 0;
            }
            if (amount <= 0 || amount > 10000) {
                message = "Amount must be between 1 and 10000";
            } else if (amount > customer.get("balance").getAsDouble()) {
                message = "Insufficient balance in customer account";
            }
        }
        boolean ok = message == null;
        if (!ok && data.get("responseCode").getAsString().equals("00")) {
            data.addProperty("responseCode", "91");
        }
        if (ok && amount > 0) {
            customer.addProperty("balance", customer.get("balance").getAsDouble() - amount);
            s.credit(user, amount, "AEPS", name(type) + " XXXXXXXX" + aadhaar.substring(8) + " " + bankName(s, bank),
                    data.get("fpTransactionId").getAsString());
            JsonObject line = new JsonObject();
            line.addProperty("date", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM")));
            line.addProperty("txnType", "Dr");
            line.addProperty("amount", String.format("%.2f", amount));
            line.addProperty("narration", (type.equals("CW") ? "AEPS CASH WDL " : "AADHAAR PAY ") + user.get("AgentCode").getAsString());
            customer.getAsJsonArray("statement").add(line);
        }
        String rrn = digits(12);
        data.addProperty("bankRRN", rrn);
        data.addProperty("transactionStatus", ok ? "successful" : "failed");
        if (customer != null) {
            data.addProperty("bankAccountNumber", customer.get("account").getAsString());
            data.addProperty("balanceAmount", String.format("%.2f", customer.get("balance").getAsDouble()));
        }
        data.addProperty("transactionAmount", String.format("%.2f", amount));
        if (ok && type.equals("MS")) {
            JsonArray statement = customer.getAsJsonArray("statement");
            JsonArray last = new JsonArray();
            for (int i = Math.max(0, statement.size() - 10); i < statement.size(); i++) {
                last.add(statement.get(i));
            }
            data.add("miniStatementStructureModel", last);
        }
        String text = ok ? "Request Completed" : message;
        record(s, user, type, aadhaar, bank, r.param("mobilenumber"), amount, rrn, ok, text, data);
        JsonObject reply = reply(String.valueOf(ok), text);
        reply.addProperty("statusCode", data.get("responseCode").getAsString());
        reply.add("data", data);
        return s.json(reply);
    }

    private static void record(BackendServer s, JsonObject user, String type, String aadhaar, String bank, String mobile,
                               double amount, String rrn, boolean ok, String message, JsonObject data) {
        JsonObject detail = new JsonObject();
        detail.addProperty("status", String.valueOf(ok));
        detail.addProperty("message", message);
        detail.addProperty("bankName", bankName(s, bank));
        detail.addProperty("mobileNumber", mobile);
        detail.addProperty("agentId", user.get("AgentCode").getAsString());
        detail.addProperty("merchantTxnId", data.get("merchantTxnId").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("agent", user.get("Username").getAsString());
        row.addProperty("id", rrn);
        row.addProperty("referenceNo", data.get("fpTransactionId").getAsString());
        row.addProperty("date", LocalDateTime.now().withNano(0).toString());
        row.addProperty("status", ok ? "Success" : "Failed");
        row.addProperty("amount", String.format("%.2f", amount));
        row.addProperty("adhaarNumber", aadhaar.length() > 4 ? "XXXXXXXX" + aadhaar.substring(aadhaar.length() - 4) : aadhaar);
        row.addProperty("transcationType", type);
        row.addProperty("json", detail.toString());
        state(s).getAsJsonArray("history").add(row);
        s.record("reportAeps", user, rrn, row.get("adhaarNumber").getAsString(), name(type), amount, row.get("status").getAsString(),
                bankName(s, bank), data.get("fpTransactionId").getAsString());
    }

    private static String name(String type) {
        return type.equals("CW") ? "Cash Withdrawal" : type.equals("AP") ? "Aadhaar Pay" : type.equals("BE") ? "Balance Enquiry" : "Mini Statement";
    }

    private static JsonObject customer(BackendServer s, String aadhaar, String bank) {
        for (JsonElement element : state(s).getAsJsonArray("customers")) {
            JsonObject customer = element.getAsJsonObject();
            if (customer.get("aadhaar").getAsString().equals(aadhaar) && customer.get("iinno").getAsString().equals(bank)) {
                return customer;
            }
        }
        return null;
    }

    private static String bankName(BackendServer s, String iin) {
        for (JsonElement element : state(s).getAsJsonArray("banks")) {
            if (element.getAsJsonObject().get("iinno").getAsString().equals(iin)) {
                return element.getAsJsonObject().get("bankName").getAsString();
            }
        }
        return "";
    }

    /** A capture the RD service accepted: a PID block with error code 0. */
    private static boolean validPid(String pid) {
        return pid != null && pid.contains("<PidData") && pid.contains("errCode=\"0\"");
    }

    private static JsonObject pendingKyc(BackendServer s, JsonObject user, BackendServer.Request r) {
        JsonObject kyc = agentState(s, user).getAsJsonObject("ekyc");
        return kyc != null && kyc.get("primaryKeyId").getAsString().equals(r.param("primaryKeyId"))
                && kyc.get("encodeFPTxnId").getAsString().equals(r.param("encodeFPTxnId")) ? kyc : null;
    }

    private static JsonObject ids(JsonObject kyc) {
        JsonObject data = new JsonObject();
        data.add("primaryKeyId", kyc.get("primaryKeyId"));
        data.add("encodeFPTxnId", kyc.get("encodeFPTxnId"));
        return data;
    }

    private static boolean done2fa(BackendServer s, JsonObject user, String mode) {
        JsonObject done = agentState(s, user).getAsJsonObject("2fa");
        return done != null && done.has(mode) && done.get(mode).getAsString().equals(LocalDate.now().toString());
    }

    private static void twoFactor(JsonObject agent, String mode) {
        if (!agent.has("2fa")) {
            agent.add("2fa", new JsonObject());
        }
        agent.getAsJsonObject("2fa").addProperty(mode, LocalDate.now().toString());
    }

    private static JsonObject agentState(BackendServer s, JsonObject user) {
        return agentState(s, user.get("Username").getAsString());
    }

    private static JsonObject agentState(BackendServer s, String username) {
        JsonObject agents = state(s).getAsJsonObject("agents");
        if (!agents.has(username)) {
            JsonObject agent = new JsonObject();
            agent.addProperty("kyc", false);
            agents.add(username, agent);
        }
        return agents.getAsJsonObject(username);
    }

    private static JsonObject state(BackendServer s) {
        return s.seed.getAsJsonObject("aepsDirect");
    }

    private static JsonObject reply(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private static BackendServer.Reply denied(BackendServer s) {
        return s.error(401, "Invalid Username or Password");
    }

    private static String digits(int count) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            out.append(RANDOM.nextInt(10));
        }
        return out.toString();
    }
}
