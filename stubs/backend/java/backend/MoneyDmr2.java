// Stand-in for the payments portal's server (see BackendServer): money transfer DMR2
// (/api/DMR2AndroidService/...): customer lookup and registration with OTP, name update, bank lists,
// the IFSC finder, account verification, beneficiaries, transfers (answered as the plain message that the
// app shows; each joins the money-transfer report), bank-down news. Reports answers their status check.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Registers DMR2 handlers on a BackendServer over the seed's dmr2Customers, dmr2Banks,
 * dmr2Branches and dmr2Accounts arrays, and reads query parameters by name in any case.
 * Registration takes two calls: ValidateCustNo or ReSendOTPAddCustomer puts a six-digit OTP for
 * the mobile into a static map, and AddCustomer uses that OTP up, creating a customer with a "C"
 * id, an empty recipient list and walletbal set to LIMIT. Customer ids, recipient ids and transfer
 * reference ids all come from one static counter that starts at 1000. A transfer needs a positive
 * amount with at most two decimals, no more than the customer's walletbal, and a successful debit
 * of the agent's wallet; only then is walletbal lowered and a reportDmr record added with a random
 * 12-digit UTR. Most handlers answer JSON with status "1" or "0" and error_msg, but TransferMoney
 * answers plain text, and the IFSC finder lists answer with a 401 error when the user is unknown.
 */
public final class MoneyDmr2 {

    private static final String API = "/api/DMR2AndroidService/";
    /** The monthly limit of a DMR2 customer; walletbal is what is left of it. */
    static final BigDecimal LIMIT = new BigDecimal("25000.00");
    private static final Map<String, String> OTPS = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static int nextId = 1000;

    private MoneyDmr2() {
    }

    /** The OTP last sent to this customer mobile (the server logs it too), or null. */
    public static synchronized String otp(String mobile) {
        return OTPS.get(mobile);
    }

    static void register(BackendServer s) {
        s.route(API + "GetBankDown", r -> s.text(s.seed.get("dmr2BankDown").getAsString()));

        s.route(API + "ValidateCustNo", r -> {
            if (s.user(r) == null) {
                return s.json(reply("0", "Invalid Username or Password"));
            }
            String mobile = p(r, "mobileNo");
            JsonObject customer = customer(s, mobile);
            if (customer == null) {
                sendOtp(mobile);
                return s.json(reply("0", "Customer not registered. OTP sent to " + mobile));
            }
            JsonObject reply = reply("1", "SUCCESS");
            JsonObject data = new JsonObject();
            data.add("customerId", customer.get("customerId"));
            data.add("name", customer.get("name"));
            data.add("walletbal", customer.get("walletbal"));
            reply.add("data", data);
            return s.json(reply);
        });

        s.route(API + "ReSendOTPAddCustomer", r -> {
            String mobile = p(r, "mobileno");
            if (s.user(r) == null) {
                return s.json(reply("0", "Invalid Username or Password"));
            }
            if (mobile == null || !mobile.matches("\\d{10}")) {
                return s.json(reply("0", "Invalid Mobile Number"));
            }
            if (customer(s, mobile) != null) {
                return s.json(reply("0", "Customer already registered"));
            }
            sendOtp(mobile);
            return s.json(reply("1", "OTP sent to " + mobile));
        });

        s.route(API + "AddCustomer", r -> {
            String mobile = p(r, "mobileno");
            if (s.user(r) == null) {
                return s.json(reply("0", "Invalid Username or Password"));
            }
            if (customer(s, mobile) != null) {
                return s.json(reply("0", "Customer already registered"));
            }
            if (!checkOtp(mobile, p(r, "otp"))) {
                return s.json(reply("0", "Invalid OTP"));
            }
            JsonObject customer = new JsonObject();
            customer.addProperty("mobile", mobile);
            customer.addProperty("customerId", "C" + (nextId++));
            customer.addProperty("name", p(r, "name"));
            customer.addProperty("address", p(r, "address"));
            customer.addProperty("dob", p(r, "dob"));
            customer.addProperty("walletbal", LIMIT.toPlainString());
            customer.add("recipients", new JsonArray());
            s.array("dmr2Customers").add(customer);
            return s.json(reply("1", "Success"));
        });

        s.route(API + "UpdateCustomer", r -> {
            JsonObject customer = customer(s, p(r, "mobileno"));
            String name = p(r, "name");
            if (s.user(r) == null) {
                return s.json(reply("0", "Invalid Username or Password"));
            }
            if (customer == null || name == null || name.trim().isEmpty()) {
                return s.json(reply("0", "Customer not found"));
            }
            customer.addProperty("name", name.trim());
            return s.json(reply("1", "SUCCESS"));
        });

        s.route(API + "GetBankListForAddBeneficiary", r -> {
            JsonObject reply = reply("1", "SUCCESS");
            JsonObject data = new JsonObject();
            data.add("bankList", s.array("dmr2Banks"));
            reply.add("data", data);
            return s.json(reply);
        });

        s.route(API + "GetBankNameListForIFSC", r -> {
            if (s.user(r) == null) {
                return s.error(401, "Invalid Username or Password");
            }
            JsonArray banks = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement e : s.array("dmr2Branches")) {
                JsonObject branch = e.getAsJsonObject();
                if (seen.add(branch.get("bankId").getAsString())) {
                    JsonObject bank = new JsonObject();
                    bank.add("Id", branch.get("bankId"));
                    bank.add("BankName", branch.get("bankName"));
                    banks.add(bank);
                }
            }
            return s.json(list("BankList", banks));
        });

        s.route(API + "GetBranchStatesForIFSC", r -> branches(s, r, "BankStateList", "StateName", "state", null, null));
        s.route(API + "GetBranchCityDistrictForIFSC", r -> branches(s, r, "BankCityList", "CITY", "city", "state", p(r, "state")));
        s.route(API + "GetBranchNameForIFSC", r -> branches(s, r, "BankBranchList", null, null, "city", p(r, "city")));

        s.route(API + "VerifyAccount", r -> {
            JsonObject reply;
            JsonObject data = new JsonObject();
            JsonObject account = account(s, p(r, "accountno"), p(r, "ifsc"));
            if (s.user(r) == null) {
                reply = reply("0", "FAILED");
                reply.addProperty("reason", "Invalid Username or Password");
            } else if (customerById(s, p(r, "customerid")) == null) {
                reply = reply("0", "FAILED");
                reply.addProperty("reason", "Customer not found");
            } else if (account == null) {
                reply = reply("0", "FAILED");
                reply.addProperty("reason", "Account number or IFSC is not valid");
            } else {
                reply = reply("1", "SUCCESS");
                reply.addProperty("reason", "Account verified");
                data.add("name", account.get("name"));
            }
            reply.add("data", data);
            return s.json(reply);
        });

        s.route(API + "AddBeneficiary", r -> {
            JsonObject customer = customerById(s, p(r, "customerId"));
            String account = p(r, "account");
            String ifsc = p(r, "ifsc");
            if (s.user(r) == null) {
                return s.json(reply("0", "Invalid Username or Password"));
            }
            if (customer == null) {
                return s.json(reply("0", "Customer not found"));
            }
            if (account == null || !account.matches("\\d{6,20}") || ifsc == null || !ifsc.matches("[A-Za-z]{4}0[A-Za-z0-9]{6}")) {
                return s.json(reply("0", "Invalid account number or IFSC"));
            }
            JsonArray recipients = customer.getAsJsonArray("recipients");
            for (JsonElement e : recipients) {
                if (e.getAsJsonObject().get("udf1").getAsString().equals(account)) {
                    return s.json(reply("0", "Beneficiary already added"));
                }
            }
            JsonObject recipient = new JsonObject();
            recipient.addProperty("recipientId", "R" + (nextId++));
            recipient.addProperty("recipientName", p(r, "recipientname"));
            recipient.addProperty("bankCode", p(r, "bankname"));
            recipient.addProperty("bankName", bankName(s, ifsc));
            recipient.addProperty("channel", "IMPS,NEFT");
            recipient.addProperty("mobileNo", p(r, "benemobile"));
            recipient.addProperty("udf1", account);
            recipient.addProperty("udf2", ifsc.toUpperCase());
            recipients.add(recipient);
            return s.json(reply("1", "Success"));
        });

        s.route(API + "GetAllrecipients", r -> {
            JsonObject customer = customer(s, p(r, "mobileNo"));
            if (s.user(r) == null) {
                return s.json(reply("0", "Invalid Username or Password"));
            }
            if (customer == null) {
                return s.json(reply("0", "Customer not found"));
            }
            JsonObject reply = reply("1", "SUCCESS");
            JsonObject data = new JsonObject();
            data.add("recipientList", customer.get("recipients"));
            reply.add("data", data);
            return s.json(reply);
        });

        s.route(API + "DeleteBeneficiary", r -> {
            JsonObject customer = customerById(s, p(r, "customerId"));
            if (s.user(r) == null) {
                return s.json(reply("0", "Invalid Username or Password"));
            }
            JsonObject recipient = customer == null ? null : recipient(customer, p(r, "recipient_id"));
            if (recipient == null) {
                return s.json(reply("0", "Beneficiary not found"));
            }
            customer.getAsJsonArray("recipients").remove(recipient);
            return s.json(reply("1", "SUCCESS"));
        });

        s.route(API + "TransferMoney", r -> {
            JsonObject user = s.user(r);
            JsonObject customer = customerById(s, p(r, "customerid"));
            JsonObject recipient = customer == null ? null : recipient(customer, p(r, "recipient_id"));
            BigDecimal amount;
            try {
                amount = new BigDecimal(String.valueOf(p(r, "amount"))).setScale(2, RoundingMode.UNNECESSARY);
            } catch (ArithmeticException | NumberFormatException e) {
                amount = BigDecimal.ZERO;
            }
            if (user == null) {
                return s.text("Invalid Username or Password");
            }
            if (recipient == null) {
                return s.text("Beneficiary not found");
            }
            if (amount.signum() <= 0) {
                return s.text("Invalid Amount");
            }
            BigDecimal limit = new BigDecimal(customer.get("walletbal").getAsString());
            if (amount.compareTo(limit) > 0) {
                return s.text("Amount exceeds the customer's remaining limit of Rs " + limit.toPlainString());
            }
            String id = String.valueOf(nextId++);
            String account = recipient.get("udf1").getAsString();
            String mode = String.valueOf(p(r, "paytype"));
            if (!s.debit(user, amount.doubleValue(), "Money Transfer", "DMR-2 " + mode + " to A/c " + account, id)) {
                return s.text("Insufficient wallet balance");
            }
            customer.addProperty("walletbal", limit.subtract(amount).toPlainString());
            String utr = String.valueOf(100000000000L + (long) (RANDOM.nextDouble() * 899999999999L));
            JsonObject record = s.record("reportDmr", user, id, account, "DMR-2", amount.doubleValue(), "Success", mode, utr);
            record.addProperty("CustomerMobile", p(r, "mobileno"));
            record.addProperty("BeneficiaryName", p(r, "beneyname"));
            return s.text("Transaction Successful: Rs " + amount.toPlainString() + " sent by " + mode + " to "
                    + recipient.get("recipientName").getAsString() + " A/c " + account + ", ref " + id + ", UTR " + utr);
        });
    }

    private static JsonObject reply(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("error_msg", message);
        return reply;
    }

    private static JsonObject list(String key, JsonArray items) {
        JsonObject reply = new JsonObject();
        reply.add(key, items);
        reply.addProperty("status", "1");
        reply.add("error_msg", null);
        return reply;
    }

    /** A query value, matching its name in any case (the app sends mobileNo and mobileno). */
    private static String p(BackendServer.Request r, String name) {
        for (Map.Entry<String, String> entry : r.params.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static synchronized void sendOtp(String mobile) {
        String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        OTPS.put(mobile, otp);
        System.out.println("[backend] DMR2 OTP for " + mobile + ": " + otp);
    }

    private static synchronized boolean checkOtp(String mobile, String otp) {
        if (otp == null || !otp.equals(OTPS.get(mobile))) {
            return false;
        }
        OTPS.remove(mobile);
        return true;
    }

    private static JsonObject customer(BackendServer s, String mobile) {
        for (JsonElement e : s.array("dmr2Customers")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject customerById(BackendServer s, String id) {
        for (JsonElement e : s.array("dmr2Customers")) {
            if (e.getAsJsonObject().get("customerId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject recipient(JsonObject customer, String id) {
        for (JsonElement e : customer.getAsJsonArray("recipients")) {
            if (e.getAsJsonObject().get("recipientId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject account(BackendServer s, String number, String ifsc) {
        for (JsonElement e : s.array("dmr2Accounts")) {
            JsonObject account = e.getAsJsonObject();
            // Any branch's IFSC of the account's bank will do, its universal IFSC too.
            if (account.get("accountno").getAsString().equals(number) && ifsc != null && ifsc.length() == 11
                    && account.get("ifsc").getAsString().regionMatches(true, 0, ifsc, 0, 4)) {
                return account;
            }
        }
        return null;
    }

    private static String bankName(BackendServer s, String ifsc) {
        for (JsonElement e : s.array("dmr2Banks")) {
            JsonObject bank = e.getAsJsonObject();
            if (bank.get("ifsc").getAsString().substring(0, 4).equalsIgnoreCase(ifsc.substring(0, 4))) {
                return bank.get("bankName").getAsString();
            }
        }
        return "";
    }

    /**
     * The IFSC finder's branches of the bank "bankid", filtered by one field when filterKey is set,
     * as the distinct values of one field (key -> field) or, when key is null, as branches.
     */
    private static BackendServer.Reply branches(BackendServer s, BackendServer.Request r, String listKey, String key,
                                                String field, String filterKey, String filterValue) {
        if (s.user(r) == null) {
            return s.error(401, "Invalid Username or Password");
        }
        JsonArray items = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonElement e : s.array("dmr2Branches")) {
            JsonObject branch = e.getAsJsonObject();
            if (!branch.get("bankId").getAsString().equals(p(r, "bankid"))
                    || filterKey != null && !branch.get(filterKey).getAsString().equalsIgnoreCase(String.valueOf(filterValue))) {
                continue;
            }
            JsonObject item = new JsonObject();
            if (key == null) {
                item.add("BRANCH", branch.get("branch"));
                item.add("ADDRESS", branch.get("address"));
                item.add("IFSC", branch.get("ifsc"));
            } else if (seen.add(branch.get(field).getAsString())) {
                item.add(key, branch.get(field));
            } else {
                continue;
            }
            items.add(item);
        }
        return s.json(list(listKey, items));
    }
}
