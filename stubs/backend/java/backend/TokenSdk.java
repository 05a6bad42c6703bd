// Stand-in for the payments portal's server (see BackendServer): the token SDK com.example.aepssdk.
// SDK authentication and token, token check, AEPS banks, balance enquiry, cash withdrawal, mini
// statement, transaction report and inquiry (each transaction also joins the portal's AEPS report), and
// the SDK's BBPS calls (categories, billers, parameters, grouping, bill fetch, payment, report, complaint
// and complaint report).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TokenSdk {

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    private final BackendServer s;
    private final JsonObject data;
    private final Random random = new Random();
    /** AuthKey issued by SDKAuthentication -> user; token issued by SDGenerateAuthToken -> user. */
    private final Map<String, JsonObject> authKeys = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** BillRefNumber issued by SDBillFetch -> the fetched bill. */
    private final Map<String, JsonObject> fetched = new HashMap<>();
    private final JsonArray aeps = new JsonArray();
    private final JsonArray bbps = new JsonArray();
    private final JsonArray complaints = new JsonArray();
    private int counter = 1000;

    private TokenSdk(BackendServer s) {
        this.s = s;
        this.data = s.seed.getAsJsonObject("tokenSdk");
    }

    static void register(BackendServer s) {
        TokenSdk t = new TokenSdk(s);
        s.route("/api/AEPSService/SDKAuthentication", t::sdkAuthentication);
        s.route("/api/SDGenerateAuthToken", t::generateToken);
        s.route("/SDAuthentication", r -> t.status(t.tokens.get(r.param("AuthToken")) != null ? "1" : "0",
                t.tokens.get(r.param("AuthToken")) != null ? "Token verified" : "Invalid or expired token"));
        s.route("/SDBankNameList", t::banks);
        s.route("/SDBalanceInquiry", r -> t.aepsTransaction(r, "BE"));
        s.route("/SDCashWithdrawal", r -> t.aepsTransaction(r, "CW"));
        s.route("/SDMiniStatements", r -> t.aepsTransaction(r, "MS"));
        s.route("/SDTransactionReport", t::aepsReport);
        s.route("/SDTransactionInquiry", t::aepsInquiry);
        s.route("/Categories", r -> t.listReply("1", "Categories", t.data.getAsJsonArray("categories")));
        s.route("/BillerDetails", t::billers);
        s.route("/BillerParameters", t::parameters);
        s.route("/BillerParameterGrouping", t::grouping);
        s.route("/SDBillFetch", t::billFetch);
        s.route("/SDBillPayment", t::billPayment);
        s.route("/SDBBPSTransactionReport", t::bbpsReport);
        s.route("/SDRaiseComplaint", t::raiseComplaint);
        s.route("/SDComplaintReport", t::complaintReport);
    }

    // ---- SDK authentication and token

    private BackendServer.Reply sdkAuthentication(BackendServer.Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return status("0", "Invalid Username or Password");
        }
        if (!"451".equals(r.param("ServiceId"))) {
            return status("0", "Service not enabled for this user");
        }
        String authKey = Long.toHexString(random.nextLong());
        authKeys.put(authKey, user);
        JsonObject d = new JsonObject();
        d.addProperty("UserName", user.get("Username").getAsString());
        d.addProperty("AuthKey", authKey);
        d.addProperty("MerchantID", user.get("AgentCode").getAsString());
        d.addProperty("UniqueAgentID", user.get("AgentCode").getAsString());
        return reply("1", "Authenticated", d);
    }

    private BackendServer.Reply generateToken(BackendServer.Request r) {
        JsonObject user = authKeys.remove(String.valueOf(r.param("AuthKey")));
        if (user == null || !user.get("Username").getAsString().equalsIgnoreCase(String.valueOf(r.param("UserName")))
                || !user.get("AgentCode").getAsString().equals(r.param("MerchantID"))) {
            return status("0", "Invalid AuthKey");
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user);
        JsonObject d = new JsonObject();
        d.addProperty("Token", token);
        return reply("1", "Token generated", d);
    }

    // ---- AEPS

    private BackendServer.Reply banks(BackendServer.Request r) {
        if (tokens.get(r.param("AuthToken")) == null) {
            return status("0", "Invalid or expired token");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banks")) {
            JsonObject bank = new JsonObject();
            bank.add("BankName", e.getAsJsonObject().get("BankName"));
            bank.add("BankCode", e.getAsJsonObject().get("BankCode"));
            list.add(bank);
        }
        return listReply("1", "Bank list", list);
    }

    /** Balance enquiry (BE), cash withdrawal (CW) and mini statement (MS), each recorded. */
    private BackendServer.Reply aepsTransaction(BackendServer.Request r, String mode) {
        JsonObject user = tokens.get(r.param("Token"));
        if (user == null) {
            return status("0", "Invalid or expired token");
        }
        String aadhaar = String.valueOf(r.param("AadharNo"));
        String mobile = String.valueOf(r.param("MobileNo"));
        if (!aadhaar.matches("\\d{12}")) {
            return status("0", "Invalid Aadhaar number");
        }
        if (!mobile.matches("\\d{10}")) {
            return status("0", "Invalid mobile number");
        }
        JsonObject bank = find(data.getAsJsonArray("banks"), "BankCode", r.param("BankCode"));
        if (bank == null) {
            return status("0", "Select a valid bank");
        }
        if (!fingerprintCaptured(r.param("PidData"))) {
            return status("0", "Biometric data not valid, capture the fingerprint again");
        }
        JsonObject account = find(data.getAsJsonArray("customers"), "AadharNo", aadhaar);
        if (account == null || !account.get("BankCode").getAsString().equals(bank.get("BankCode").getAsString())) {
            return status("0", "Aadhaar number is not linked with " + bank.get("BankName").getAsString());
        }
        double amount = 0;
        if (mode.equals("CW")) {
            try {
                amount = Double.parseDouble(r.param("Amount"));
            } catch (RuntimeException e) {
                amount = -1;
            }
            if (amount < 100 || amount > 10000) {
                return status("0", "Amount must be between 100 and 10000");
            }
            if (amount > account.get("Balance").getAsDouble()) {
                return status("0", "Insufficient balance in customer account");
            }
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject txn = new JsonObject();
        txn.addProperty("TransRef", "AEPS" + (++counter));
        txn.addProperty("RRN", String.valueOf(600000000000L + random.nextInt(999999999)));
        txn.addProperty("Number", mobile);
        txn.addProperty("Amount", String.format("%.2f", amount));
        txn.addProperty("OperatorName", mode.equals("BE") ? "Balance Enquiry" : mode.equals("CW") ? "Cash Withdrawal" : "Mini Statement");
        boolean pending = mode.equals("CW") && bank.has("Answers") && bank.get("Answers").getAsString().equals("Pending");
        txn.addProperty("Status", pending ? "Pending" : "Success");
        txn.addProperty("TransactionDate", ISO.format(now));
        txn.addProperty("EditDate", ISO.format(now));
        txn.addProperty("TransactionMode", mode);
        txn.addProperty("BankName", bank.get("BankName").getAsString());
        txn.addProperty("AadharNo", mask(aadhaar));
        txn.addProperty("RefNumber", r.param("ClientRefNumber"));
        txn.addProperty("Reason", pending ? "Awaiting response from bank" : "Transaction successful");
        txn.addProperty("TransMode", "AEPS");
        txn.addProperty("Merchant", user.get("Name").getAsString());
        txn.addProperty("AgentNo", user.get("AgentCode").getAsString());
        txn.addProperty("user", user.get("Username").getAsString());
        txn.addProperty("aadhaar", aadhaar);
        aeps.add(txn);
        if (mode.equals("CW") && !pending) {
            settle(txn, account, user, amount);
        }
        s.record("reportAeps", user, txn.get("RRN").getAsString(), mask(aadhaar), txn.get("OperatorName").getAsString(),
                amount, txn.get("Status").getAsString(), bank.get("BankName").getAsString(), txn.get("TransRef").getAsString());
        txn.addProperty("AVBalance", String.format("%.2f", account.get("Balance").getAsDouble()));
        if (mode.equals("MS")) {
            return miniStatement(txn, account, bank, user, now);
        }
        JsonObject d = new JsonObject();
        d.addProperty("AdhaarNo", mask(aadhaar));
        d.addProperty("Amount", txn.get("Amount").getAsString());
        d.addProperty("TxnDate", DAY.format(now));
        d.addProperty("TxnTime", TIME.format(now));
        d.addProperty("BankName", bank.get("BankName").getAsString());
        d.addProperty("RRN", txn.get("RRN").getAsString());
        d.addProperty("Status", txn.get("Status").getAsString());
        d.addProperty("CustomerMobile", mobile);
        d.addProperty("AvailableBalance", txn.get("AVBalance").getAsString());
        d.addProperty("LedgerBalance", txn.get("AVBalance").getAsString());
        String message = pending ? "Transaction pending at bank" : mode.equals("CW") ? "Cash withdrawal successful" : "Balance enquiry successful";
        return reply(pending ? "2" : "1", message, d);
    }

    /** Debits the customer's account, credits the agent's wallet and notes it in the account's statement. */
    private void settle(JsonObject txn, JsonObject account, JsonObject user, double amount) {
        account.addProperty("Balance", account.get("Balance").getAsDouble() - amount);
        s.credit(user, amount, "AEPS", "Cash withdrawal " + txn.get("AadharNo").getAsString() + " " + txn.get("BankName").getAsString(),
                txn.get("RRN").getAsString());
        JsonObject line = new JsonObject();
        line.addProperty("Date", txn.get("TransactionDate").getAsString().substring(0, 10));
        line.addProperty("Type", "AEPS CW " + user.get("AgentCode").getAsString());
        line.addProperty("RefNo", txn.get("RRN").getAsString());
        line.addProperty("DebitCredit", "D");
        line.addProperty("Amount", String.format("%.2f", amount));
        line.addProperty("ModeOfTxn", "AEPS");
        account.getAsJsonArray("Statement").add(line);
        txn.addProperty("Status", "Success");
        txn.addProperty("Reason", "Transaction successful");
        txn.addProperty("EditDate", ISO.format(LocalDateTime.now()));
    }

    private BackendServer.Reply miniStatement(JsonObject txn, JsonObject account, JsonObject bank, JsonObject user, LocalDateTime now) {
        JsonArray statement = account.getAsJsonArray("Statement");
        JsonArray last = new JsonArray();
        for (int i = Math.max(0, statement.size() - 10); i < statement.size(); i++) {
            last.add(statement.get(i));
        }
        JsonObject d = new JsonObject();
        d.addProperty("AdhaarNo", txn.get("AadharNo").getAsString());
        d.addProperty("Balance", txn.get("AVBalance").getAsString());
        d.addProperty("localDate", DAY.format(now));
        d.addProperty("localTime", TIME.format(now));
        d.addProperty("NameLocation", user.get("Name").getAsString());
        d.addProperty("RRN", txn.get("RRN").getAsString());
        d.addProperty("TerminalIdenty", "T" + user.get("AgentCode").getAsString());
        d.add("TransactionList", last);
        JsonObject body = new JsonObject();
        body.addProperty("StatusCode", "1");
        body.addProperty("Message", "Mini statement fetched");
        body.addProperty("RefNumber", txn.get("TransRef").getAsString());
        body.addProperty("BankName", bank.get("BankName").getAsString());
        body.addProperty("AgentID", user.get("AgentCode").getAsString());
        body.addProperty("Merchant", user.get("Name").getAsString());
        body.addProperty("MobileNo", txn.get("Number").getAsString());
        body.add("Data", d);
        return s.json(body);
    }

    private BackendServer.Reply aepsReport(BackendServer.Request r) {
        JsonObject user = tokens.get(r.param("Token"));
        if (user == null) {
            return status("0", "Invalid or expired token");
        }
        JsonArray list = inRange(aeps, user, r, "TransactionDate");
        return list.size() == 0 ? status("0", "No transactions found") : listReply("1", "Transaction report", list);
    }

    /** The bank's final answer: a pending withdrawal settles now (or fails when the money is gone). */
    private BackendServer.Reply aepsInquiry(BackendServer.Request r) {
        JsonObject user = tokens.get(r.param("Token"));
        if (user == null) {
            return status("0", "Invalid or expired token");
        }
        JsonObject txn = null;
        for (JsonElement e : aeps) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("TransRef").getAsString().equals(r.param("RefNumber")) && t.get("user").getAsString().equals(user.get("Username").getAsString())) {
                txn = t;
            }
        }
        if (txn == null) {
            return status("0", "Transaction not found");
        }
        if (txn.get("Status").getAsString().equals("Pending")) {
            JsonObject account = find(data.getAsJsonArray("customers"), "AadharNo", txn.get("aadhaar").getAsString());
            double amount = txn.get("Amount").getAsDouble();
            if (amount <= account.get("Balance").getAsDouble()) {
                settle(txn, account, user, amount);
            } else {
                txn.addProperty("Status", "Failed");
                txn.addProperty("Reason", "Insufficient balance in customer account");
            }
            JsonObject row = s.row("reportAeps", txn.get("RRN").getAsString());
            row.add("Status", txn.get("Status"));
            row.addProperty("Balance", user.get("Balance").getAsDouble());
        }
        JsonObject d = new JsonObject();
        d.add("AdhaarNo", txn.get("AadharNo"));
        d.add("Amount", txn.get("Amount"));
        d.add("RRN", txn.get("RRN"));
        d.add("TransactionDateTime", txn.get("TransactionDate"));
        d.add("TransactionStatus", txn.get("Status"));
        return reply("1", "Transaction " + txn.get("Status").getAsString(), d);
    }

    // ---- BBPS

    private BackendServer.Reply billers(BackendServer.Request r) {
        JsonArray list = new JsonArray();
        JsonArray states = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("billers")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("CategoryID").getAsString().equals(r.param("categoryID"))) {
                JsonObject info = b.deepCopy();
                info.remove("Parameters");
                info.remove("Groupings");
                list.add(info);
                if (!states.contains(b.get("StateName"))) {
                    states.add(b.get("StateName"));
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("StatusCode", list.size() > 0 ? "1" : "0");
        body.addProperty("Message", list.size() > 0 ? "Billers" : "No billers in this category");
        body.add("Data", list);
        body.add("States", states);
        return s.json(body);
    }

    private BackendServer.Reply parameters(BackendServer.Request r) {
        JsonObject biller = find(data.getAsJsonArray("billers"), "BillerID", r.param("billerID"));
        return biller == null ? status("0", "Unknown biller") : listReply("1", "Biller parameters", biller.getAsJsonArray("Parameters"));
    }

    private BackendServer.Reply grouping(BackendServer.Request r) {
        JsonObject biller = find(data.getAsJsonArray("billers"), "BillerID", r.param("billerID"));
        JsonObject groups = biller == null ? null : biller.getAsJsonObject("Groupings");
        String param = String.valueOf(r.param("parameterId"));
        if (groups == null || !groups.has(param)) {
            return status("0", "No values for this parameter");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : groups.getAsJsonArray(param)) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("ParamID", param);
            v.addProperty("RefNumber", param);
            v.addProperty("OperatorID", biller.get("BillerID").getAsString());
            list.add(v);
        }
        return listReply("1", "Values", list);
    }

    private BackendServer.Reply billFetch(BackendServer.Request r) {
        if (tokens.get(r.param("Token")) == null) {
            return status("0", "Invalid or expired token");
        }
        JsonObject bill = unpaidBill(r);
        if (bill == null) {
            return status("0", "No bill due for consumer number " + r.param("ConsumerNumber"));
        }
        JsonObject biller = find(data.getAsJsonArray("billers"), "BillerID", r.param("OperatorCode"));
        String ref = "BR" + (++counter) + random.nextInt(1000);
        fetched.put(ref, bill);
        JsonObject d = new JsonObject();
        d.addProperty("BillerName", biller.get("BillerName").getAsString());
        d.addProperty("ConsumerName", bill.get("ConsumerName").getAsString());
        d.addProperty("BillDate", bill.get("BillDate").getAsString());
        d.addProperty("BillDueDate", bill.get("DueDate").getAsString());
        d.addProperty("Amount", bill.get("Amount").getAsString());
        d.addProperty("BillerNumber", bill.get("BillNumber").getAsString());
        d.addProperty("Partial", biller.get("Partial").getAsBoolean() ? "Y" : "N");
        d.addProperty("BillRefNumber", ref);
        return reply("1", "Bill fetched", d);
    }

    private JsonObject unpaidBill(BackendServer.Request r) {
        for (JsonElement e : data.getAsJsonArray("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("BillerID").getAsString().equals(r.param("OperatorCode"))
                    && b.get("ConsumerNumber").getAsString().equals(r.param("ConsumerNumber"))
                    && (!b.has("AccountNumber") || b.get("AccountNumber").getAsString().equals(r.param("AccountNumber")))
                    && !b.has("PaidRef")) {
                return b;
            }
        }
        return null;
    }

    private BackendServer.Reply billPayment(BackendServer.Request r) {
        JsonObject user = tokens.get(r.param("Token"));
        if (user == null) {
            return status("0", "Invalid or expired token");
        }
        JsonObject biller = find(data.getAsJsonArray("billers"), "BillerID", r.param("OperatorCode"));
        if (biller == null) {
            return status("0", "Unknown biller");
        }
        if (!String.valueOf(r.param("MobileNumber")).matches("\\d{10}")) {
            return status("0", "Invalid mobile number");
        }
        double amount;
        try {
            amount = Double.parseDouble(r.param("Amount"));
        } catch (RuntimeException e) {
            return status("0", "Enter a valid amount");
        }
        JsonObject bill = fetched.get(String.valueOf(r.param("BillRefNumber")));
        if (biller.get("BillFetch").getAsBoolean()) {
            if (bill == null || bill.has("PaidRef")) {
                return status("0", "Fetch the bill again before paying");
            }
            if (!biller.get("Partial").getAsBoolean() && amount != bill.get("Amount").getAsDouble()) {
                return status("0", "Amount must be the bill amount " + bill.get("Amount").getAsString());
            }
        }
        if (amount <= 0) {
            return status("0", "Enter a valid amount");
        }
        if (amount > user.get("Balance").getAsDouble()) {
            return status("0", "Insufficient wallet balance");
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject txn = new JsonObject();
        txn.addProperty("TransRef", "BBPS" + (++counter));
        s.debit(user, amount, "BBPS", biller.get("BillerName").getAsString() + " " + r.param("ConsumerNumber"),
                txn.get("TransRef").getAsString());
        txn.addProperty("OrderID", r.param("BillRefNumber"));
        txn.addProperty("Number", r.param("ConsumerNumber"));
        txn.addProperty("Amount", String.format("%.2f", amount));
        txn.addProperty("OperatorName", biller.get("BillerName").getAsString());
        txn.addProperty("OperatorRef", "BD" + (100000000 + random.nextInt(899999999)));
        txn.addProperty("Status", "Success");
        txn.addProperty("TransactionDate", ISO.format(now));
        txn.addProperty("EditDate", ISO.format(now));
        txn.addProperty("RechargeMode", "BBPS");
        txn.addProperty("CustomerNo", r.param("MobileNumber"));
        txn.addProperty("ConsumerName", r.param("ConsumerName"));
        txn.addProperty("BillDate", r.param("BillDate"));
        txn.addProperty("BillDueDate", r.param("DueDate"));
        txn.addProperty("AccountNo", r.param("AccountNumber"));
        txn.addProperty("Authenticator", r.param("Authenticator"));
        txn.addProperty("PaymentType", r.param("Payment"));
        txn.addProperty("BillNumber", r.param("BillNumber"));
        txn.addProperty("Agentno", user.get("AgentCode").getAsString());
        txn.addProperty("Merchant", user.get("Name").getAsString());
        txn.addProperty("Reason", "Bill paid");
        txn.addProperty("user", user.get("Username").getAsString());
        bbps.add(txn);
        if (bill != null) {
            bill.addProperty("PaidRef", txn.get("TransRef").getAsString());
        }
        JsonObject d = new JsonObject();
        d.addProperty("Status", "Success");
        d.add("Number", txn.get("Number"));
        d.add("OperatorRef", txn.get("OperatorRef"));
        d.add("Amount", txn.get("Amount"));
        d.addProperty("TxnDate", DAY.format(now) + " " + TIME.format(now));
        d.add("TxnRef", txn.get("TransRef"));
        d.addProperty("Balance", String.format("%.2f", user.get("Balance").getAsDouble()));
        JsonObject body = new JsonObject();
        body.addProperty("StatusCode", "1");
        body.addProperty("Message", "Bill payment successful");
        body.add("RefNumber", txn.get("TransRef"));
        body.add("Data", d);
        return s.json(body);
    }

    private BackendServer.Reply bbpsReport(BackendServer.Request r) {
        JsonObject user = tokens.get(r.param("Token"));
        if (user == null) {
            return status("0", "Invalid or expired token");
        }
        JsonArray list = inRange(bbps, user, r, "TransactionDate");
        return list.size() == 0 ? status("0", "No transactions found") : listReply("1", "BBPS report", list);
    }

    private BackendServer.Reply raiseComplaint(BackendServer.Request r) {
        JsonObject user = tokens.get(r.param("Token"));
        if (user == null) {
            return status("0", "Invalid or expired token");
        }
        if (!String.valueOf(r.param("MobileNumber")).matches("\\d{10}")) {
            return status("0", "Invalid mobile number");
        }
        JsonObject txn = find(bbps, "TransRef", r.param("TransactionRef"));
        if (txn == null || !txn.get("user").getAsString().equals(user.get("Username").getAsString())) {
            return status("0", "No BBPS transaction " + r.param("TransactionRef"));
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject c = new JsonObject();
        c.addProperty("ID", "CMP" + (++counter));
        c.addProperty("MobileNo", r.param("MobileNumber"));
        c.addProperty("Status", "Open");
        c.addProperty("Description", r.param("Descriptions"));
        c.addProperty("EditDate", ISO.format(now));
        c.add("TransactionId", txn.get("TransRef"));
        c.addProperty("ComplaintType", r.param("ComplaintType"));
        c.addProperty("AddDate", ISO.format(now));
        c.addProperty("Remarks", "Complaint registered with the biller");
        c.addProperty("Disposition", r.param("Disposition"));
        c.addProperty("FromDate", r.param("FromDate"));
        c.addProperty("ToDate", r.param("ToDate"));
        c.add("AgentId", user.get("AgentCode"));
        c.add("BillerName", txn.get("OperatorName"));
        c.addProperty("user", user.get("Username").getAsString());
        complaints.add(c);
        return status("1", "Complaint registered, complaint ID " + c.get("ID").getAsString());
    }

    private BackendServer.Reply complaintReport(BackendServer.Request r) {
        JsonObject user = tokens.get(r.param("Token"));
        if (user == null) {
            return s.error(401, "Invalid or expired token");
        }
        JsonArray list = new JsonArray();
        String id = String.valueOf(r.param("TransactionId"));
        for (JsonElement e : inRange(complaints, user, r, "AddDate")) {
            if (id.isEmpty() || id.equals("null") || e.getAsJsonObject().get("TransactionId").getAsString().equals(id)) {
                list.add(e);
            }
        }
        return s.json(list);
    }

    // ---- helpers

    /** The user's records whose date field falls between FromDate and ToDate (MM/dd/yyyy). */
    private JsonArray inRange(JsonArray records, JsonObject user, BackendServer.Request r, String field) {
        JsonArray list = new JsonArray();
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(r.param("FromDate"), DAY);
            to = LocalDate.parse(r.param("ToDate"), DAY);
        } catch (RuntimeException e) {
            return list;
        }
        for (JsonElement e : records) {
            JsonObject t = e.getAsJsonObject();
            LocalDate day = LocalDate.parse(t.get(field).getAsString(), ISO);
            if (t.get("user").getAsString().equals(user.get("Username").getAsString()) && !day.isBefore(from) && !day.isAfter(to)) {
                JsonObject shown = t.deepCopy();
                shown.remove("user");
                shown.remove("aadhaar");
                list.add(shown);
            }
        }
        return list;
    }

    /** PidData is Base64 of the RD service's PID_DATA: a capture whose Resp has errCode 0 and that carries Data. */
    private static boolean fingerprintCaptured(String pidData) {
        if (pidData == null || pidData.isEmpty()) {
            return false;
        }
        String xml;
        try {
            xml = new String(Base64.getMimeDecoder().decode(pidData), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        Matcher code = Pattern.compile("<Resp[^>]*errCode=\"(\\d+)\"").matcher(xml);
        return xml.contains("<PidData") && code.find() && code.group(1).equals("0") && xml.matches("(?s).*<Data[^>]*>[^<]+</Data>.*");
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static String mask(String aadhaar) {
        return "XXXXXXXX" + aadhaar.substring(8);
    }

    private BackendServer.Reply status(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("StatusCode", code);
        body.addProperty("Message", message);
        return s.json(body);
    }

    private BackendServer.Reply reply(String code, String message, JsonObject d) {
        JsonObject body = new JsonObject();
        body.addProperty("StatusCode", code);
        body.addProperty("Message", message);
        body.add("Data", d);
        return s.json(body);
    }

    private BackendServer.Reply listReply(String code, String message, JsonArray list) {
        JsonObject body = new JsonObject();
        body.addProperty("StatusCode", code);
        body.addProperty("Message", message);
        body.add("Data", list);
        return s.json(body);
    }
}
