// Stand-in for the payments portal's server (see BackendServer): the RBL money-transfer service
// (/api/DMR1Service/*): session, remitters with OTP registration, beneficiaries with OTP add/delete,
// account verification, remittance from the wallet (each joins the money-transfer report), history,
// refund with OTP, status query, IFSC finder.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

public final class MoneyRbl {

    private static final int MONTHLY_LIMIT = 25000;
    private static final Random RANDOM = new Random();
    /** The OTP issued last, as the remitter's phone would show it (tests read it). */
    public static volatile String lastOtp;

    private MoneyRbl() {
    }

    static void register(BackendServer s) {
        JsonObject seed = s.seed.getAsJsonObject("rbl");
        JsonArray remitters = seed.getAsJsonArray("remitters");
        JsonArray banks = seed.getAsJsonArray("banks");
        JsonObject accounts = seed.getAsJsonObject("accounts");
        Set<String> sessions = new HashSet<>();
        Map<String, String> otps = new HashMap<>();
        List<JsonObject> transactions = new ArrayList<>();
        for (JsonElement txn : seed.getAsJsonArray("transactions")) {
            transactions.add(txn.getAsJsonObject());
        }

        route(s, "Login", r -> {
            if (s.user(r) == null) {
                return s.json(reply("1", "Failed", "Invalid Username or Password"));
            }
            String session = "S" + (100000 + RANDOM.nextInt(900000));
            sessions.add(session);
            JsonObject reply = reply("0", "Success", "Session created");
            reply.addProperty("SessionID", session);
            return s.json(reply);
        });
        // Every other call but the bank lists and the history needs the user and a session it was given.
        Function<BackendServer.Request, JsonObject> denied = r -> s.user(r) == null
                ? reply("1", "Failed", "Invalid Username or Password")
                : sessions.contains(r.param("SessionID")) ? null : reply("2", "Failed", "Session expired, open money transfer again");
        route(s, "CheckRemitter", r -> {
            JsonObject no = denied.apply(r);
            if (no != null) {
                return s.json(no);
            }
            JsonObject remitter = find(remitters, "Mobile", r.param("Mobile"));
            if (remitter == null) {
                return s.json(reply("274", "Failed", "Remitter not registered"));
            }
            JsonObject reply = remitter.deepCopy();
            reply.remove("Beneficiaries");
            reply.remove("Used");
            reply.addProperty("ResponseCode", "0");
            reply.addProperty("status", "Success");
            reply.addProperty("ResponseMessage", "Remitter found");
            reply.addProperty("SessionID", r.param("SessionID"));
            reply.addProperty("AvailLimit", String.valueOf(MONTHLY_LIMIT - remitter.get("Used").getAsInt()));
            return s.json(reply);
        });
        route(s, "GenerateOTP", r -> {
            JsonObject no = denied.apply(r);
            if (no != null) {
                return s.json(no);
            }
            if (!String.valueOf(r.param("Mobile")).matches("\\d{10}")) {
                return s.json(reply("1", "Failed", "Invalid mobile number"));
            }
            JsonObject reply = otpSent(otps, "R" + r.param("Mobile"));
            reply.addProperty("SessionID", r.param("SessionID"));
            return s.json(reply);
        });
        route(s, "CustomerRegistration", r -> {
            JsonObject no = denied.apply(r);
            if (no != null) {
                return s.json(no);
            }
            String mobile = r.param("Mobile");
            if (find(remitters, "Mobile", mobile) != null) {
                return s.json(reply("1", "Failed", "Remitter already registered"));
            }
            if (!checkOtp(otps, "R" + mobile, r.param("otp"))) {
                return s.json(reply("1", "Failed", "Invalid OTP"));
            }
            JsonObject remitter = new JsonObject();
            remitter.addProperty("Mobile", mobile);
            for (String key : new String[]{"FirstName", "LastName", "DateOfBirth"}) {
                remitter.addProperty(key, r.param(key));
            }
            remitter.addProperty("PinCode", r.param("Pincode"));
            remitter.addProperty("TransactionStatus", "Active");
            remitter.addProperty("Used", 0);
            remitter.add("Beneficiaries", new JsonArray());
            remitters.add(remitter);
            return s.json(reply("0", "Success", "Remitter " + r.param("FirstName") + " registered"));
        });
        route(s, "BeneficiaryRegistration", r -> {
            JsonObject no = denied.apply(r);
            JsonObject remitter = find(remitters, "Mobile", r.param("RemitterCode"));
            if (no != null || remitter == null) {
                return s.json(no != null ? no : reply("1", "Failed", "Remitter not registered"));
            }
            String account = r.param("BankAccountNumber");
            if (!String.valueOf(account).matches("\\d{9,18}") || !String.valueOf(r.param("BankIfscode")).matches("[A-Z]{4}0[A-Z0-9]{6}")) {
                return s.json(reply("1", "Failed", "Invalid account number or IFSC"));
            }
            JsonObject ben = new JsonObject();
            ben.addProperty("BeneficiaryCode", "B" + (1000 + RANDOM.nextInt(9000)));
            ben.addProperty("Name", r.param("BeneficiaryName"));
            ben.addProperty("BankAccountNumber", account);
            ben.addProperty("BankIfscode", r.param("BankIfscode"));
            ben.addProperty("Status", "Pending");
            remitter.getAsJsonArray("Beneficiaries").add(ben);
            JsonObject reply = otpSent(otps, "B" + ben.get("BeneficiaryCode").getAsString());
            reply.add("BeneficiaryCode", ben.get("BeneficiaryCode"));
            return s.json(reply);
        });
        route(s, "ReSendBeneficiaryRegistrationOTP", r -> {
            JsonObject no = denied.apply(r);
            JsonObject ben = beneficiary(remitters, r);
            return s.json(no != null ? no : ben == null ? reply("1", "Failed", "Beneficiary not found")
                    : otpSent(otps, "B" + ben.get("BeneficiaryCode").getAsString()));
        });
        route(s, "ValidateBeneficiary", r -> {
            JsonObject no = denied.apply(r);
            JsonObject ben = beneficiary(remitters, r);
            if (no != null || ben == null) {
                return s.json(no != null ? no : reply("1", "Failed", "Beneficiary not found"));
            }
            if (!checkOtp(otps, "B" + ben.get("BeneficiaryCode").getAsString(), r.param("OTP"))) {
                return s.json(reply("1", "Failed", "Invalid OTP"));
            }
            ben.addProperty("Status", "Active");
            return s.json(reply("0", "Success", "Beneficiary " + ben.get("Name").getAsString() + " added"));
        });
        route(s, "BeneficiaryList", r -> {
            JsonObject no = denied.apply(r);
            JsonObject remitter = find(remitters, "Mobile", r.param("RemitterCode"));
            JsonObject reply = no != null ? no : remitter == null ? reply("1", "Failed", "Remitter not registered")
                    : reply("0", "Success", "Beneficiary list");
            JsonArray list = new JsonArray();
            if (no == null && remitter != null) {
                for (JsonElement ben : remitter.getAsJsonArray("Beneficiaries")) {
                    if ("Active".equals(ben.getAsJsonObject().get("Status").getAsString())) {
                        list.add(ben);
                    }
                }
            }
            JsonObject details = new JsonObject();
            details.add("BeneficiaryDetail", list);
            reply.add("BeneficiaryDetails", details);
            return s.json(reply);
        });
        route(s, "VerifyBeneficiary", r -> {
            JsonObject no = denied.apply(r);
            if (no != null) {
                return s.json(no);
            }
            JsonObject holder = accounts.getAsJsonObject(String.valueOf(r.param("BankAccNo")));
            if (holder == null || !holder.get("IFSC").getAsString().equals(r.param("IFSC"))) {
                return s.json(reply("1", "Failed", "Account not found at the bank"));
            }
            return s.json(reply("0", "Success", "Account holder: " + holder.get("Name").getAsString()));
        });
        route(s, "SendBeneficiaryDeactivationOTP", r -> {
            JsonObject no = denied.apply(r);
            JsonObject ben = beneficiary(remitters, r);
            return s.json(no != null ? no : ben == null ? reply("1", "Failed", "Beneficiary not found")
                    : otpSent(otps, "D" + ben.get("BeneficiaryCode").getAsString()));
        });
        route(s, "ValidateBeneficiaryDeactivation", r -> {
            JsonObject no = denied.apply(r);
            JsonObject ben = beneficiary(remitters, r);
            if (no != null || ben == null) {
                return s.json(no != null ? no : reply("1", "Failed", "Beneficiary not found"));
            }
            if (!checkOtp(otps, "D" + ben.get("BeneficiaryCode").getAsString(), r.param("OTP"))) {
                return s.json(reply("1", "Failed", "Invalid OTP"));
            }
            find(remitters, "Mobile", r.param("RemitterCode")).getAsJsonArray("Beneficiaries").remove(ben);
            return s.json(reply("0", "Success", "Beneficiary deleted"));
        });
        route(s, "RemittanceTransaction", r -> {
            JsonObject no = denied.apply(r);
            JsonObject ben = beneficiary(remitters, r);
            if (no != null || ben == null || !"Active".equals(ben.get("Status").getAsString())) {
                return s.json(no != null ? no : reply("1", "Failed", "Beneficiary not found"));
            }
            JsonObject remitter = find(remitters, "Mobile", r.param("RemitterCode"));
            JsonObject user = s.user(r);
            double amount;
            try {
                amount = Double.parseDouble(r.param("Amount"));
            } catch (NumberFormatException | NullPointerException e) {
                return s.json(reply("1", "Failed", "Invalid amount"));
            }
            if (amount < 1 || amount > MONTHLY_LIMIT - remitter.get("Used").getAsInt()) {
                return s.json(reply("1", "Failed", "Amount is beyond the remitter's available limit"));
            }
            if (amount > user.get("Balance").getAsDouble()) {
                return s.json(reply("1", "Failed", "Insufficient wallet balance"));
            }
            JsonObject holder = accounts.getAsJsonObject(ben.get("BankAccountNumber").getAsString());
            boolean closed = holder != null && holder.has("Closed") && holder.get("Closed").getAsBoolean();
            JsonObject txn = new JsonObject();
            txn.addProperty("Amount", r.param("Amount"));
            txn.addProperty("AddDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
            txn.addProperty("TranRefNo", String.valueOf(100000 + RANDOM.nextInt(900000)));
            txn.addProperty("AckNo", "A" + (1000000 + RANDOM.nextInt(9000000)));
            txn.addProperty("Status", closed ? "Failed" : "SUCCESS");
            txn.addProperty("Param1", ben.get("Name").getAsString() + " A/c " + ben.get("BankAccountNumber").getAsString());
            txn.addProperty("RemittanceType", r.param("RemittanceType"));
            txn.addProperty("ResponseMsg", closed ? "Beneficiary account closed" : "Credited to beneficiary");
            txn.addProperty("RemitterCode", remitter.get("Mobile").getAsString());
            txn.add("BeneficiaryCode", ben.get("BeneficiaryCode"));
            txn.addProperty("SessionId", r.param("SessionID"));
            txn.addProperty("Agent", user.get("Username").getAsString());
            transactions.add(txn);
            String ref = txn.get("TranRefNo").getAsString();
            String account = ben.get("BankAccountNumber").getAsString();
            s.debit(user, amount, "Money Transfer", "RBL " + r.param("RemittanceType") + " to A/c " + account, ref);
            s.record("reportDmr", user, ref, account, "RBL", amount, closed ? "Failed" : "Success",
                    String.valueOf(r.param("RemittanceType")), txn.get("AckNo").getAsString());
            if (closed) {
                return s.json(reply("1", "Failed", "Beneficiary account closed; refund it from the history"));
            }
            remitter.addProperty("Used", remitter.get("Used").getAsInt() + (int) Math.ceil(amount));
            return s.json(reply("0", "Success", "Rs " + r.param("Amount") + " sent by " + r.param("RemittanceType")
                    + ", ref " + txn.get("TranRefNo").getAsString()));
        });
        route(s, "MoneyHistory", r -> {
            JsonObject user = s.user(r);
            JsonObject reply = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject txn : transactions) {
                if (user != null && txn.get("Agent").getAsString().equals(user.get("Username").getAsString())
                        && txn.get("RemitterCode").getAsString().equals(r.param("MobileNo"))) {
                    list.add(txn);
                }
            }
            reply.add("MoneyList", list);
            reply.addProperty("status", user == null ? "Failed" : "Success");
            return s.json(reply);
        });
        route(s, "RefundTransactionRequest", r -> {
            JsonObject no = denied.apply(r);
            JsonObject txn = transaction(transactions, r);
            if (no != null || txn == null) {
                return s.json(no != null ? no : reply("1", "Failed", "Transaction not found"));
            }
            if (!"Failed".equals(txn.get("Status").getAsString())) {
                return s.json(reply("1", "Failed", "Only a failed transaction can be refunded"));
            }
            return s.json(otpSent(otps, "F" + txn.get("AckNo").getAsString()));
        });
        route(s, "ValidateRefundTransactionRequest", r -> {
            JsonObject no = denied.apply(r);
            JsonObject txn = transaction(transactions, r);
            if (no != null || txn == null || !"Failed".equals(txn.get("Status").getAsString())) {
                return s.json(no != null ? no : reply("1", "Failed", "Transaction not found or already refunded"));
            }
            // This call carries the amount in paise.
            double amount = txn.get("Amount").getAsDouble();
            if (!String.valueOf(Math.round(amount * 100)).equals(r.param("Amount"))) {
                return s.json(reply("1", "Failed", "Amount does not match the transaction"));
            }
            if (!checkOtp(otps, "F" + txn.get("AckNo").getAsString(), r.param("OTP"))) {
                return s.json(reply("1", "Failed", "Invalid OTP"));
            }
            JsonObject user = s.user(r);
            String ref = txn.get("TranRefNo").getAsString();
            s.credit(user, amount, "Refund", "RBL transfer " + ref + " refunded", ref);
            JsonObject row = s.row("reportDmr", ref);
            if (row != null) {
                row.addProperty("Status", "Refunded");
            }
            txn.addProperty("Status", "Refunded");
            txn.addProperty("ResponseMsg", "Refunded to wallet");
            return s.json(reply("0", "Success", "Rs " + txn.get("Amount").getAsString() + " refunded to your wallet"));
        });
        route(s, "QueryRemittanceRequestResponse", r -> {
            JsonObject no = denied.apply(r);
            JsonObject txn = null;
            for (JsonObject t : transactions) {
                if (t.get("AckNo").getAsString().equals(r.param("AckNo")) && t.get("TranRefNo").getAsString().equals(r.param("TransactionRefNo"))) {
                    txn = t;
                }
            }
            if (no != null || txn == null) {
                return s.json(no != null ? no : reply("1", "Failed", "Transaction not found"));
            }
            JsonObject reply = reply("0", "Success", "Transaction " + txn.get("Status").getAsString() + ": " + txn.get("ResponseMsg").getAsString());
            reply.add("TransactionStatus", txn.get("Status"));
            reply.add("Amount", txn.get("Amount"));
            return s.json(reply);
        });
        // IFSC finder: bank -> state -> city -> branch, from the seed's branches.
        route(s, "GetBankNameList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement bank : banks) {
                JsonObject item = new JsonObject();
                item.add("Id", bank.getAsJsonObject().get("Id"));
                item.add("BankName", bank.getAsJsonObject().get("BankName"));
                list.add(item);
            }
            return s.json(listReply("BankList", list));
        });
        route(s, "GetBranchStates", r -> s.json(listReply("BankStateList", branches(banks, r, null, null, "StateName", "State"))));
        route(s, "GetBranchCity", r -> s.json(listReply("BankCityList", branches(banks, r, r.param("state"), null, "CITY", "City"))));
        route(s, "GetBranchName", r -> s.json(listReply("BankBranchList", branches(banks, r, null, r.param("citydistrict"), null, null))));
    }

    private static void route(BackendServer s, String name, Function<BackendServer.Request, BackendServer.Reply> handler) {
        s.route("/api/DMR1Service/" + name, handler);
    }

    private static JsonObject reply(String code, String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ResponseCode", code);
        reply.addProperty("status", status);
        reply.addProperty("ResponseMessage", message);
        return reply;
    }

    private static JsonObject listReply(String key, JsonArray list) {
        JsonObject reply = new JsonObject();
        reply.add(key, list);
        reply.addProperty("status", list.size() > 0 ? "Success" : "Failed");
        return reply;
    }

    private static JsonObject otpSent(Map<String, String> otps, String key) {
        String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        otps.put(key, otp);
        lastOtp = otp;
        System.out.println("RBL OTP " + key + ": " + otp);
        JsonObject reply = reply("0", "Success", "OTP sent to the remitter's mobile");
        reply.addProperty("AckNo", "A" + (1000000 + RANDOM.nextInt(9000000)));
        return reply;
    }

    private static boolean checkOtp(Map<String, String> otps, String key, String otp) {
        if (otp == null || !otp.equals(otps.get(key))) {
            return false;
        }
        otps.remove(key);
        return true;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject beneficiary(JsonArray remitters, BackendServer.Request r) {
        JsonObject remitter = find(remitters, "Mobile", r.param("RemitterCode"));
        return remitter == null ? null : find(remitter.getAsJsonArray("Beneficiaries"), "BeneficiaryCode", r.param("BeneficiaryCode"));
    }

    private static JsonObject transaction(List<JsonObject> transactions, BackendServer.Request r) {
        for (JsonObject txn : transactions) {
            if (txn.get("AckNo").getAsString().equals(r.param("OriginalAckNo"))
                    && txn.get("TranRefNo").getAsString().equals(r.param("OriginalTransactionRefNo"))
                    && txn.get("RemitterCode").getAsString().equals(r.param("RemitterCode"))) {
                return txn;
            }
        }
        return null;
    }

    /** The bank's branches in a state or city: distinct values of one field, or whole branches when field is null. */
    private static JsonArray branches(JsonArray banks, BackendServer.Request r, String state, String city, String key, String field) {
        JsonArray list = new JsonArray();
        Set<String> seen = new HashSet<>();
        JsonObject bank = find(banks, "Id", r.param("bankid"));
        for (JsonElement element : bank == null ? new JsonArray() : bank.getAsJsonArray("Branches")) {
            JsonObject branch = element.getAsJsonObject();
            if ((state != null && !branch.get("State").getAsString().equals(state))
                    || (city != null && !branch.get("City").getAsString().equals(city))) {
                continue;
            }
            if (field == null) {
                JsonObject item = new JsonObject();
                item.add("BRANCH", branch.get("Branch"));
                item.add("IFSC", branch.get("IFSC"));
                item.add("ADDRESS", branch.get("Address"));
                list.add(item);
            } else if (seen.add(branch.get(field).getAsString())) {
                JsonObject item = new JsonObject();
                item.add(key, branch.get(field));
                list.add(item);
            }
        }
        return list;
    }
}
