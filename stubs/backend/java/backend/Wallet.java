// Stand-in for the payments portal's server (see BackendServer): the wallet and bank-account services.
// Bank accounts (list, bank list, add and delete with OTP, set default), the user's bank details,
// settlement with OTP, add-balance and payment requests and their acceptance by the parent user,
// cash deposit with OTP and the transaction PIN that the profile keeps, and adding a user under a scheme.
// What they do lands in the rows of their reports (settlements, payment requests with their status,
// cash deposits, the billing summary for an accepted request), and each wallet move in the passbook.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class Wallet {

    private static final Map<String, JsonObject> otps = new HashMap<>();
    private static final Random random = new Random();
    private static String lastOtp;
    private static int nextId = 1000;

    private Wallet() {
    }

    /** The OTP the server sent last (the tests read it as the user reads the SMS). */
    public static synchronized String lastOtp() {
        return lastOtp;
    }

    static void register(BackendServer s) {
        JsonObject wallet = s.seed.getAsJsonObject("wallet");
        for (JsonElement user : wallet.getAsJsonArray("users")) {
            s.array("users").add(user.deepCopy());
        }

        // ---- bank accounts
        s.route("/api/MultipleAccounts/GetAccountList", r -> {
            JsonObject user = s.user(r);
            return user == null ? s.error(401, "Invalid Username or Password") : s.json(accounts(wallet, user));
        });
        s.route("/api/MultipleAccounts/GetBankList", r -> s.user(r) == null
                ? s.error(401, "Invalid Username or Password") : s.json(wallet.getAsJsonArray("banks")));
        s.route("/api/MultipleAccounts/AccountAddOTP", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.json(status("Error", "Invalid Username or Password"));
            }
            for (String key : new String[]{"BankName", "AccountNo", "AccountHolderName", "IFSC", "AccountType"}) {
                if (blank(r.param(key))) {
                    return s.json(status("Error", key + " is required"));
                }
            }
            if (!r.param("IFSC").matches("[A-Za-z]{4}0[A-Za-z0-9]{6}")) {
                return s.json(status("Error", "Invalid IFSC"));
            }
            if (find(accounts(wallet, user), "AccountNo", r.param("AccountNo")) != null) {
                return s.json(status("Error", "Account already added"));
            }
            JsonObject pending = new JsonObject();
            for (String key : new String[]{"BankName", "AccountNo", "AccountHolderName", "IFSC", "AccountType"}) {
                pending.addProperty(key, r.param(key));
            }
            return s.json(otpReply(user, "AccountAdd", pending));
        });
        s.route("/api/MultipleAccounts/AccountAdd", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.json(status("Error", "Invalid Username or Password"));
            }
            JsonObject pending = useOtp(user, "AccountAdd", r);
            if (pending == null) {
                return s.json(status("Error", "Invalid OTP"));
            }
            JsonArray list = accounts(wallet, user);
            JsonObject account = new JsonObject();
            account.addProperty("Id", String.valueOf(++nextId));
            account.addProperty("AccountHolderName", pending.get("AccountHolderName").getAsString());
            account.addProperty("BankName", pending.get("BankName").getAsString());
            account.addProperty("AccountType", pending.get("AccountType").getAsString());
            account.addProperty("AccountNo", pending.get("AccountNo").getAsString());
            account.addProperty("Ifsc", pending.get("IFSC").getAsString().toUpperCase(Locale.ROOT));
            account.addProperty("IsDefault", list.size() == 0);
            list.add(account);
            return s.json(status("Success", "Account " + account.get("AccountNo").getAsString() + " added"));
        });
        s.route("/api/MultipleAccounts/AccountSetDefault", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.json(status("Error", "Invalid Username or Password"));
            }
            JsonObject account = find(accounts(wallet, user), "Id", r.param("ID"));
            if (account == null) {
                return s.json(status("Error", "Account not found"));
            }
            for (JsonElement each : accounts(wallet, user)) {
                each.getAsJsonObject().addProperty("IsDefault", each == account);
            }
            return s.json(status("Success", "Account " + account.get("AccountNo").getAsString() + " is now the default"));
        });
        s.route("/api/MultipleAccounts/AccountDeleteOTP", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.json(status("Error", "Invalid Username or Password"));
            }
            if (find(accounts(wallet, user), "Id", r.param("ID")) == null) {
                return s.json(status("Error", "Account not found"));
            }
            JsonObject pending = new JsonObject();
            pending.addProperty("ID", r.param("ID"));
            return s.json(otpReply(user, "AccountDelete", pending));
        });
        s.route("/api/MultipleAccounts/AccountDelete", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.json(status("Error", "Invalid Username or Password"));
            }
            JsonObject pending = useOtp(user, "AccountDelete", r);
            if (pending == null || !pending.get("ID").getAsString().equals(r.param("ID"))) {
                return s.json(status("Error", "Invalid OTP"));
            }
            JsonArray list = accounts(wallet, user);
            JsonObject account = find(list, "Id", r.param("ID"));
            if (account == null) {
                return s.json(status("Error", "Account not found"));
            }
            list.remove(account);
            if (account.get("IsDefault").getAsBoolean() && list.size() > 0) {
                list.get(0).getAsJsonObject().addProperty("IsDefault", true);
            }
            return s.json(status("Success", "Account " + account.get("AccountNo").getAsString() + " deleted"));
        });
        s.route("/GetUserBankDetails", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.error(401, "Invalid Username or Password");
            }
            JsonObject account = find(accounts(wallet, user), "IsDefault", "true");
            if (account == null) {
                return s.error(404, "No bank account added");
            }
            JsonObject details = new JsonObject();
            details.add("AccountHolderName", account.get("AccountHolderName"));
            details.add("AccountNo", account.get("AccountNo"));
            details.add("AccountType", account.get("AccountType"));
            details.add("Name", account.get("BankName"));
            details.add("IFSC", account.get("Ifsc"));
            return s.json(details);
        });

        // ---- settlement from the wallet to one of the user's accounts
        s.route("/api/Payment/SettlementRequestOTP", r -> {
            JsonObject user = s.user(r);
            return user == null ? s.error(401, "Invalid Username or Password")
                    : s.json(otpReply(user, "Settlement", new JsonObject()));
        });
        s.route("/api/Payment/SettlementRequestNew2", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.error(401, "Invalid Username or Password");
            }
            JsonObject account = find(accounts(wallet, user), "Id", r.param("account"));
            if (account == null) {
                return s.error(400, "Select a settlement account");
            }
            double amount = amount(r.param("Amount"));
            if (amount <= 0) {
                return s.error(400, "Invalid amount");
            }
            if (amount > balance(user)) {
                return s.error(400, "Insufficient balance");
            }
            if (useOtp(user, "Settlement", r) == null) {
                return s.error(400, "Invalid OTP");
            }
            String tranNo = "ST" + (++nextId);
            String accountNo = account.get("AccountNo").getAsString();
            s.debit(user, amount, "Settlement", "Settlement " + tranNo + " to A/c " + accountNo, tranNo);
            s.report("reportSettlements", user, "Id", String.valueOf(nextId), "UserId", user.get("Username").getAsString(),
                    "Amount", r.param("Amount"), "AccountHolderName", account.get("AccountHolderName").getAsString(),
                    "AccountNo", accountNo, "AccountType", account.get("AccountType").getAsString(),
                    "IFSC", account.get("Ifsc").getAsString(), "DepositBank", account.get("BankName").getAsString(),
                    "Remarks", String.valueOf(r.param("Remarks")), "RequestDate", BackendServer.now(), "Approved", "false",
                    "ApprovalRemarks", "", "TranNo", tranNo, "Status", "Pending", "PaymentDate", "");
            return s.text("Settlement request " + tranNo + " of Rs " + r.param("Amount") + " to A/c " + accountNo + " submitted");
        });

        // ---- balance requests to the parent user, and payment requests to the company
        s.route("/api/PaymentNew/Request", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.error(401, "Invalid Username or Password");
            }
            double amount = amount(r.param("Amount"));
            if (amount < 100) {
                return s.error(400, "Amount should not be less than 100");
            }
            JsonElement parent = wallet.getAsJsonObject("parents").get(user.get("Username").getAsString());
            if (parent == null) {
                return s.error(400, "No parent user to request balance from");
            }
            JsonObject row = paymentRequest(s, user, r.param("Amount"), "Wallet", parent.getAsString());
            row.addProperty("To", parent.getAsString());
            return s.text("Balance request " + row.get("Id").getAsString() + " of Rs " + r.param("Amount")
                    + " sent to " + parent.getAsString());
        });
        s.route("/api/Payment/GetBankDetails", r -> s.user(r) == null
                ? s.error(401, "Invalid Username or Password") : s.json(wallet.getAsJsonArray("companyBanks")));
        s.route("/api/Payment/PaymentRequest", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.error(401, "Invalid Username or Password");
            }
            JsonObject bank = find(wallet.getAsJsonArray("companyBanks"), "Id", r.param("DepositBankID"));
            if (bank == null) {
                return s.error(400, "Select deposit bank");
            }
            if (amount(r.param("Amount")) <= 0 || blank(r.param("RefNo"))) {
                return s.error(400, "Amount and reference no are required");
            }
            if (find(s.array("reportPaymentRequests"), "RefNo", r.param("RefNo")) != null) {
                return s.error(400, "Reference no " + r.param("RefNo") + " is already used");
            }
            JsonObject row = paymentRequest(s, user, r.param("Amount"), r.param("PaymentMode"), bank.get("Name").getAsString());
            row.addProperty("RefNo", r.param("RefNo"));
            row.addProperty("Remarks", String.valueOf(r.param("Remarks")));
            return s.text("Payment request " + row.get("Id").getAsString() + " of Rs " + r.param("Amount")
                    + " submitted for approval");
        });
        s.route("/api/PaymentNew/PaymentRequestorList", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.error(401, "Invalid Username or Password");
            }
            JsonArray list = new JsonArray();
            for (JsonElement each : s.array("reportPaymentRequests")) {
                JsonObject row = each.getAsJsonObject();
                if (row.has("To") && row.get("To").getAsString().equalsIgnoreCase(user.get("Username").getAsString())
                        && inRange(row.get("DateAdded").getAsString(), r.param("From"), r.param("To"))) {
                    list.add(row);
                }
            }
            return s.json(list);
        });
        s.route("/api/PaymentNew/PayRequestor", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.error(401, "Invalid Username or Password");
            }
            JsonObject row = find(s.array("reportPaymentRequests"), "Id", r.param("RequestorID"));
            if (row == null || !row.has("To") || !row.get("To").getAsString().equalsIgnoreCase(user.get("Username").getAsString())) {
                return s.error(404, "Request not found");
            }
            if (!"Pending".equals(row.get("Status").getAsString())) {
                return s.error(400, "Request is already " + row.get("Status").getAsString());
            }
            if (!Boolean.parseBoolean(r.param("isPay"))) {
                row.addProperty("Status", "Rejected");
                return s.text("Request " + row.get("Id").getAsString() + " of " + row.get("Username").getAsString() + " rejected");
            }
            double amount = amount(row.get("Amount").getAsString());
            if (amount > balance(user)) {
                return s.error(400, "Insufficient balance");
            }
            JsonObject requestor = s.userNamed(row.get("Username").getAsString());
            String id = row.get("Id").getAsString();
            String payer = user.get("Username").getAsString();
            String payee = requestor.get("Username").getAsString();
            s.debit(user, amount, "Fund Transfer", "To " + payee + ", balance request " + id, id);
            s.credit(requestor, amount, "Fund Transfer", "From " + payer + ", balance request " + id, id);
            for (JsonObject side : new JsonObject[]{requestor, user}) {
                s.report("reportWalletTransfers", side, "Id", "W" + id, "CrUser", payee, "DrUser", payer,
                        "PaymentType", side == user ? "Debit" : "Credit", "Amount", row.get("Amount").getAsString(),
                        "Remarks", "Balance request " + id + " accepted", "PaymentDate", BackendServer.now());
            }
            row.addProperty("Status", "Aprooved");
            return s.text("Rs " + row.get("Amount").getAsString() + " transferred to " + row.get("Username").getAsString());
        });

        // ---- cash deposit into a customer's bank account, paid from the wallet
        s.route("/api/CashDeposit/GetBankList", r -> s.user(r) == null
                ? s.error(401, "Invalid Username or Password") : s.json(wallet.getAsJsonArray("cashDepositBanks")));
        s.route("/api/CashDeposit/CashDepositRequestOTP", r -> {
            JsonObject user = s.user(r);
            return user == null ? s.error(401, "Invalid Username or Password")
                    : s.json(otpReply(user, "CashDeposit", new JsonObject()));
        });
        s.route("/api/CashDeposit/CashDeposit", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.json(status("Error", "Invalid Username or Password"));
            }
            if (find(wallet.getAsJsonArray("cashDepositBanks"), "BankName", r.param("BankName")) == null) {
                return s.json(status("Error", "Select a bank"));
            }
            if (!String.valueOf(r.param("MobileNumber")).matches("[0-9]{10}")) {
                return s.json(status("Error", "Invalid mobile number"));
            }
            if (!String.valueOf(r.param("PanNo")).toUpperCase(Locale.ROOT).matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
                return s.json(status("Error", "Invalid PAN"));
            }
            double amount = amount(r.param("Amount"));
            if (amount <= 0) {
                return s.json(status("Error", "Invalid amount"));
            }
            if (amount > balance(user)) {
                return s.json(status("Error", "Insufficient balance"));
            }
            // The app sends "0" when its PIN field is off; a PIN it sends, or one the profile enabled, must match.
            String pin = r.param("pin");
            JsonObject profile = Profile.profileOf(s, user);
            String userPin = profile.get("Pin").getAsString();
            if ((profile.get("PinEnabled").getAsBoolean() || !"0".equals(pin)) && (userPin.isEmpty() || !userPin.equals(pin))) {
                return s.json(status("Error", "Invalid PIN"));
            }
            if (useOtp(user, "CashDeposit", r) == null) {
                return s.json(status("Error", "Invalid OTP"));
            }
            String tranNo = "CD" + (++nextId);
            s.debit(user, amount, "Cash Deposit", "Cash deposit to A/c " + r.param("AccountNumber"), tranNo);
            s.report("reportCashDeposits", user, "ID", String.valueOf(nextId), "RechargeID", tranNo,
                    "Name", r.param("Name"), "MobileNumber", r.param("MobileNumber"), "BankName", r.param("BankName"),
                    "BankIFSC", String.valueOf(r.param("BankIFSC")), "AccountNumber", r.param("AccountNumber"),
                    "Amount", r.param("Amount"), "Status", "Success", "TransactionType", String.valueOf(r.param("TransactionType")),
                    "TranNo", tranNo, "DateAdded", BackendServer.now(), "AdminResponse", "Deposited",
                    "AdminDateAdded", BackendServer.now());
            return s.json(status("Success", "Rs " + r.param("Amount") + " deposited to A/c " + r.param("AccountNumber")
                    + ", Txn " + tranNo));
        });

        // ---- adding a user below the logged-in one
        s.route("/GetUserScheme", r -> s.user(r) == null
                ? s.error(401, "Invalid Username or Password") : s.json(wallet.getAsJsonArray("schemes")));
        s.route("/AddUser", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.error(401, "Invalid Username or Password");
            }
            String type = String.valueOf(r.param("UserType"));
            JsonElement allowed = wallet.getAsJsonObject("creates").get(user.get("UserType").getAsString());
            if (allowed == null || !allowed.getAsJsonArray().contains(new JsonPrimitive(type))) {
                return s.error(403, "You can't add a user of type " + type);
            }
            JsonObject scheme = find(wallet.getAsJsonArray("schemes"), "Id", r.param("SchemeId"));
            if (scheme == null || !scheme.get("SchemeType").getAsString().equalsIgnoreCase(type)) {
                return s.error(400, "Select a scheme for " + type);
            }
            if (!String.valueOf(r.param("MobileNumber")).matches("[0-9]{10}")) {
                return s.error(400, "Invalid mobile number");
            }
            if (!String.valueOf(r.param("PanNumber")).toUpperCase(Locale.ROOT).matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
                return s.error(400, "Invalid PAN number");
            }
            for (JsonElement each : s.array("users")) {
                JsonElement mobile = each.getAsJsonObject().get("Mobile");
                if (mobile != null && mobile.getAsString().equals(r.param("MobileNumber"))) {
                    return s.error(400, "Mobile number already registered");
                }
            }
            double price = amount(scheme.get("Amount").getAsString());
            if (price > balance(user)) {
                return s.error(400, "Insufficient balance for the scheme");
            }
            String prefix = type.equalsIgnoreCase("Retailer") ? "RT" : type.toUpperCase(Locale.ROOT);
            int n = 1001;
            while (s.userNamed(prefix + n) != null) {
                n++;
            }
            JsonObject added = new JsonObject();
            added.addProperty("Username", prefix + n);
            added.addProperty("Password", "pw" + (100000 + random.nextInt(900000)));
            added.addProperty("UserType", type);
            added.addProperty("Name", r.param("Name"));
            added.addProperty("OwnerName", r.param("OwnerName"));
            added.addProperty("FarmName", r.param("FarmName"));
            added.addProperty("PanNumber", r.param("PanNumber").toUpperCase(Locale.ROOT));
            added.addProperty("Address", r.param("Address"));
            added.addProperty("Email", "");
            added.addProperty("Mobile", r.param("MobileNumber"));
            added.addProperty("KYCStatus", "Pending");
            added.addProperty("Scheme", scheme.get("SchemeName").getAsString());
            added.addProperty("Balance", 0.0);
            s.array("users").add(added);
            wallet.getAsJsonObject("parents").addProperty(prefix + n, user.get("Username").getAsString());
            s.debit(user, price, "Add User", "User " + prefix + n + " under scheme " + scheme.get("SchemeName").getAsString(),
                    prefix + n);
            return s.text("User " + prefix + n + " added under scheme " + scheme.get("SchemeName").getAsString()
                    + ". Password: " + added.get("Password").getAsString());
        });
    }

    /** A request of the user's for balance, pending; it is the payment-request report's row, whose Status follows it. */
    private static JsonObject paymentRequest(BackendServer s, JsonObject user, String amount, String mode, String bank) {
        return s.report("reportPaymentRequests", user, "Id", String.valueOf(++nextId),
                "RPCode", user.get("Username").getAsString() + "/" + user.get("Name").getAsString(), "Amount", amount,
                "Status", "Pending", "DateAdded", BackendServer.now(), "PaymentDate", BackendServer.now(),
                "PaymentMode", String.valueOf(mode), "DepositBank", bank, "RefNo", "");
    }

    private static JsonArray accounts(JsonObject wallet, JsonObject user) {
        JsonObject all = wallet.getAsJsonObject("accounts");
        String name = user.get("Username").getAsString();
        if (!all.has(name)) {
            all.add(name, new JsonArray());
        }
        return all.getAsJsonArray(name);
    }

    /** A fresh OTP for this user and purpose; its reference carries what the OTP confirms. */
    private static synchronized JsonObject otpReply(JsonObject user, String purpose, JsonObject pending) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        String ref = purpose + "-" + Long.toHexString(random.nextLong() & 0xffffffffL);
        pending.addProperty("_otp", otp);
        pending.addProperty("_user", user.get("Username").getAsString());
        pending.addProperty("_purpose", purpose);
        otps.put(ref, pending);
        lastOtp = otp;
        System.out.println("[backend] OTP " + otp + " for " + purpose + " of " + user.get("Username").getAsString() + " (ref " + ref + ")");
        String mobile = user.has("Mobile") ? user.get("Mobile").getAsString() : "";
        JsonObject reply = status("Success", "OTP sent to mobile XXXXXX" + mobile.substring(Math.max(0, mobile.length() - 4)));
        reply.addProperty("IsOTP", true);
        reply.addProperty("OTPRef", ref);
        return reply;
    }

    /** What the OTP of the request's OTPRefrence confirms, once, when the OTP matches; else null. */
    private static synchronized JsonObject useOtp(JsonObject user, String purpose, BackendServer.Request r) {
        JsonObject pending = otps.get(String.valueOf(r.param("OTPRefrence")));
        if (pending == null || !pending.get("_purpose").getAsString().equals(purpose)
                || !pending.get("_user").getAsString().equals(user.get("Username").getAsString())
                || !pending.get("_otp").getAsString().equals(r.param("OTP"))) {
            return null;
        }
        otps.remove(r.param("OTPRefrence"));
        return pending;
    }

    private static JsonObject status(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty("Message", message);
        return reply;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement each : list) {
            JsonElement field = each.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equalsIgnoreCase(String.valueOf(value))) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    private static double balance(JsonObject user) {
        return user.get("Balance").getAsDouble();
    }

    private static double amount(String value) {
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Whether a recorded date lies in the From..To days (MM/dd/yyyy or dd/MM/yyyy as the app sends). */
    private static boolean inRange(String date, String from, String to) {
        if (blank(from) || blank(to)) {
            return true;
        }
        String day = date.substring(0, 10);
        for (String pattern : new String[]{"MM/dd/yyyy", "dd/MM/yyyy", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.US);
                in.setLenient(false);
                SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                return out.format(in.parse(from)).compareTo(day) <= 0 && day.compareTo(out.format(in.parse(to))) <= 0;
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return true;
    }
}
