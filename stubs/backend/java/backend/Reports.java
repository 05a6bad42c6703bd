// Stand-in for the payments portal's server (see BackendServer): the report and history endpoints,
// search by id, the DMR-2 status check and the operator commission list. Each report answers from
// the rows held in memory under its seed key (seed rows, plus what the transaction routes append
// there), filtered by the From/To dates sent (MM/dd/yyyy, both days included).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Registers eleven date-range report routes and three lookups that read rows held under seed keys
 * on the server. Each report rejects a request with no user with 401 and rejects From or To that
 * do not parse as MM/dd/yyyy with 400. It returns the rows whose date field, cut to its first ten
 * characters and read as an ISO date, falls between those days inclusive, keeping rows with no
 * Username or whose Username matches the caller ignoring case. Search matches recharge rows by
 * trimmed Id or Number, the DMR-2 check answers from the first matching row or with Failure, and
 * the commission list returns every row unfiltered.
 */
final class Reports {

    private static final DateTimeFormatter SENT = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private Reports() {
    }

    static void register(BackendServer s) {
        report(s, "/RechargeReport", "reportRecharges", "RechargeDate");
        report(s, "/BalancePassbook", "reportPassbook", "transaction_date");
        report(s, "/BillingSummary", "reportWalletTransfers", "PaymentDate");
        report(s, "/ViewTickets", "reportTickets", "AddDate");
        report(s, "/AEPSReport", "reportAeps", "RechargeDate");
        report(s, "/MATMReport", "reportMatm", "RechargeDate");
        report(s, "/DMRReport", "reportDmr", "RechargeDate");
        report(s, "/api/CashDeposit/CashDepositReport", "reportCashDeposits", "DateAdded");
        report(s, "/api/OfflineForm/LicInsurancePremiumReport", "reportLic", "DateSubmitted");
        report(s, "/api/Payment/SettlementRequestHistoryDateFilter", "reportSettlements", "RequestDate");
        report(s, "/api/Payment/PaymentRequestHistory", "reportPaymentRequests", "PaymentDate");
        s.route("/Search", r -> {
            JsonObject user = s.user(r);
            String search = r.param("search");
            if (user == null || search == null || search.trim().isEmpty()) {
                return s.error(user == null ? 401 : 400, user == null ? "Invalid Username or Password" : "Enter Trxn ID");
            }
            JsonArray found = new JsonArray();
            for (JsonElement row : s.array("reportRecharges")) {
                JsonObject o = row.getAsJsonObject();
                if (owned(o, user) && (search.trim().equals(o.get("Id").getAsString())
                        || search.trim().equals(o.get("Number").getAsString()))) {
                    found.add(o);
                }
            }
            return s.json(found);
        });
        s.route("/api/DMR2AndroidService/CheckTransactionStatus", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.error(401, "Invalid Username or Password");
            }
            JsonObject reply = new JsonObject();
            for (JsonElement row : s.array("reportRecharges")) {
                JsonObject o = row.getAsJsonObject();
                if (owned(o, user) && "DMR-2".equalsIgnoreCase(o.get("Operator").getAsString())
                        && o.get("Id").getAsString().equals(r.param("rechargeTranId"))) {
                    reply.addProperty("status", o.get("Status").getAsString());
                    reply.addProperty("error_msg", "Transaction " + o.get("Id").getAsString() + " to "
                            + o.get("Number").getAsString() + " is " + o.get("Status").getAsString()
                            + " (UTR " + o.get("OPTID").getAsString() + ")");
                    JsonObject data = new JsonObject();
                    data.addProperty("amount", (int) o.get("Amount").getAsDouble());
                    data.addProperty("clientRefId", o.get("Id").getAsString());
                    data.addProperty("transactionDate", o.get("RechargeDate").getAsString());
                    data.addProperty("txnId", o.get("OPTID").getAsString());
                    reply.add("data", data);
                    return s.json(reply);
                }
            }
            reply.addProperty("status", "Failure");
            reply.addProperty("error_msg", "No DMR-2 transaction with id " + r.param("rechargeTranId"));
            return s.json(reply);
        });
        s.route("/CommissionReport", r -> s.user(r) == null ? s.error(401, "Invalid Username or Password")
                : s.json(s.array("reportCommissions")));
    }

    /** A date-range report: the user's rows under seedKey whose dateKey day lies within From..To. */
    private static void report(BackendServer s, String path, String seedKey, String dateKey) {
        s.route(path, r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.error(401, "Invalid Username or Password");
            }
            LocalDate from;
            LocalDate to;
            try {
                from = LocalDate.parse(String.valueOf(r.param("From")), SENT);
                to = LocalDate.parse(String.valueOf(r.param("To")), SENT);
            } catch (DateTimeParseException e) {
                return s.error(400, "From and To must be dates as MM/dd/yyyy");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement row : s.array(seedKey)) {
                JsonObject o = row.getAsJsonObject();
                LocalDate day = LocalDate.parse(o.get(dateKey).getAsString().substring(0, 10));
                if (owned(o, user) && !day.isBefore(from) && !day.isAfter(to)) {
                    rows.add(o);
                }
            }
            return s.json(rows);
        });
    }

    private static boolean owned(JsonObject row, JsonObject user) {
        JsonElement owner = row.get("Username");
        return owner == null || owner.getAsString().equalsIgnoreCase(user.get("Username").getAsString());
    }
}
