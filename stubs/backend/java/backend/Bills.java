// Stand-in for the payments portal's server (see BackendServer): bill payments. BBPS flow B (categories,
// billers, biller parameters, bill fetch and payment), flow A (operator lists, parameter labels, payment),
// the MSEDCL electricity bill and the insurance partner links. Payments debit the wallet and are recorded.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class Bills {

    private Bills() {
    }

    static void register(BackendServer s) {
        JsonObject bbps = s.seed.getAsJsonObject("bbps");
        for (JsonElement operator : bbps.getAsJsonArray("utilityOperators")) {
            s.array("operators").add(operator);
        }
        JsonArray payments = new JsonArray();
        s.seed.add("billPayments", payments);
        Map<String, JsonObject> bills = new HashMap<>();
        Map<String, JsonObject> fetched = new HashMap<>();

        // Flow B
        s.route("/api/OperatorServices/Categories", r -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("ResponseStatus", "1");
            reply.add("Data", bbps.getAsJsonArray("categories"));
            return s.json(reply);
        });
        s.route("/api/OperatorServices/SubCategories", r -> {
            JsonArray billers = new JsonArray();
            for (JsonElement element : bbps.getAsJsonArray("billers")) {
                JsonObject biller = element.getAsJsonObject().deepCopy();
                if (biller.get("billerCategory").getAsString().equalsIgnoreCase(String.valueOf(r.param("category")).trim())) {
                    biller.remove("params");
                    billers.add(biller);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("ResponseStatus", billers.size() > 0 ? "1" : "0");
            reply.add("Data", billers);
            return s.json(reply);
        });
        s.route("/api/OperatorServices/BillerparamsCCA", r -> {
            JsonObject biller = biller(bbps, r.param("billerid"));
            JsonObject reply = new JsonObject();
            reply.addProperty("ResponseStatus", biller == null ? "0" : "1");
            reply.addProperty("Status", biller == null ? "Failure" : "Success");
            reply.addProperty("Remarks", biller == null ? "Biller not found" : "");
            reply.add("Data", biller == null ? new JsonArray() : biller.get("params"));
            return s.json(reply);
        });
        s.route("/api/rgbbpsservices/Fetchbillpayment", r -> {
            JsonObject reply = new JsonObject();
            JsonObject biller = biller(bbps, r.param("Billercode"));
            String problem = s.user(r) == null ? "Invalid Username or Password"
                    : biller == null ? "Biller not found" : missingParam(biller, r);
            if (problem == null && !String.valueOf(r.param("Customermobileno")).matches("\\d{10}")) {
                problem = "Invalid customer mobile number";
            }
            if (problem != null) {
                reply.addProperty("ResponseStatus", "0");
                reply.addProperty("Remarks", problem);
                return s.json(reply);
            }
            String consumer = value(r.param("Consumernumber"));
            String key = biller.get("billerId").getAsString() + "/" + consumer;
            JsonObject bill = bills.get(key);
            if (bill == null || bill.has("paid")) {
                bill = newBill(biller, consumer);
                bills.put(key, bill);
            }
            JsonObject billerResponse = bill.deepCopy();
            String requestId = UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase(Locale.ROOT);
            billerResponse.addProperty("requestId", requestId);
            fetched.put(requestId, bill);
            JsonObject input = new JsonObject();
            input.addProperty("paramName", biller.getAsJsonArray("params").get(0).getAsJsonObject().get("paramName").getAsString());
            input.addProperty("paramValue", consumer);
            JsonObject info = new JsonObject();
            info.addProperty("infoName", "Biller");
            info.addProperty("infoValue", biller.get("billerName").getAsString());
            JsonObject billFetchResponse = new JsonObject();
            billFetchResponse.add("billerResponse", billerResponse);
            billFetchResponse.add("inputParams", wrap("input", input));
            billFetchResponse.add("additionalInfo", wrap("info", info));
            JsonObject data = new JsonObject();
            data.add("billFetchResponse", billFetchResponse);
            reply.addProperty("ResponseStatus", "1");
            reply.addProperty("Remarks", "Bill fetched successfully");
            reply.add("Data", data);
            return s.json(reply);
        });
        s.route("/api/rgbbpsservices/billpayment", r -> {
            JsonObject reply = new JsonObject();
            JsonObject user = s.user(r);
            JsonObject bill = fetched.get(String.valueOf(r.param("RequestId")));
            String problem = user == null ? "Invalid Username or Password"
                    : bill == null || !bill.get("billerId").getAsString().equals(r.param("BillerId")) ? "Fetch the bill first"
                    : bill.has("paid") ? "This bill is already paid" : null;
            double amount = problem == null ? amount(r.param("BillAmount")) : 0;
            if (problem == null && "Pay".equals(r.param("BillpaymentsMode")) && !billAmounts(bill).contains(Math.round(amount * 100))) {
                problem = "Amount does not match the bill";
            }
            if (problem == null) {
                problem = pay(s, payments, user, amount, "BBPS", bill.get("billerName").getAsString(),
                        value(r.param("Consumernumber")));
            }
            if (problem != null) {
                reply.addProperty("Status", "Failure");
                reply.addProperty("Remarks", problem);
                return s.json(reply);
            }
            bill.addProperty("paid", true);
            JsonObject payment = last(payments);
            payment.addProperty("RequestId", r.param("RequestId"));
            reply.addProperty("Status", "Success");
            reply.addProperty("Remarks", "Bill of Rs " + r.param("BillAmount") + " paid. Request id "
                    + r.param("RequestId") + ", Txn id " + payment.get("TranID").getAsString());
            reply.add("Data", payment);
            return s.json(reply);
        });

        // Flow A
        for (Map.Entry<String, JsonElement> type : bbps.getAsJsonObject("operatorsByType").entrySet()) {
            s.route("/api/Recharge/Get" + type.getKey() + "Operator", r -> s.json(type.getValue()));
        }
        s.route("/api/Recharge/GetOperatorParam", r -> {
            JsonElement labels = bbps.getAsJsonObject("operatorParams").get(String.valueOf(r.param("operatorID")));
            return labels == null ? new BackendServer.Reply(400, "text/plain", "Unknown operator " + r.param("operatorID"))
                    : s.json(labels);
        });
        s.route("/api/Recharge/BBPS", r -> {
            JsonObject user = s.user(r);
            String operator = String.valueOf(r.param("Operator"));
            JsonArray labels = bbps.getAsJsonObject("operatorParams").getAsJsonArray(operator);
            String problem = user == null ? "Invalid Username or Password"
                    : operatorName(s, bbps, operator) == null ? "Unknown operator " + operator
                    : String.valueOf(r.param("Number")).trim().isEmpty() ? "Number is required" : null;
            for (int i = 0; problem == null && labels != null && i < Math.min(2, labels.size()); i++) {
                String given = r.param("optional" + (i + 1));
                if (given == null || given.trim().isEmpty()) {
                    problem = labels.get(i).getAsString() + " is required";
                }
            }
            if (problem == null) {
                problem = pay(s, payments, user, amount(r.param("Amount")), "Bill", operatorName(s, bbps, operator),
                        r.param("Number"));
            }
            return s.json(rechargeReply(problem, user, payments));
        });

        // MSEDCL electricity bill
        s.route("/api/Recharge/MSEDCLimited", r -> {
            JsonObject user = s.user(r);
            String problem = user == null ? "Invalid Username or Password"
                    : !String.valueOf(r.param("CONSUMERNUMBER")).matches("\\d{12}") ? "Consumer number must have 12 digits"
                    : !String.valueOf(r.param("BILLINGUNIT")).matches("\\d{4}") ? "Billing unit must have 4 digits"
                    : !String.valueOf(r.param("PROCESSINGCYCLE")).matches("\\d{1,2}") ? "Invalid processing cycle" : null;
            if (problem == null) {
                problem = pay(s, payments, user, amount(r.param("AMOUNT")), "Electricity", "MSEDCL", r.param("CONSUMERNUMBER"));
            }
            return s.json(rechargeReply(problem, user, payments));
        });

        // Insurance partners
        s.route("/api/LinkInsurance/LinkService", r -> {
            if (s.user(r) == null) {
                return new BackendServer.Reply(401, "text/plain", "Invalid Username or Password");
            }
            JsonArray links = new JsonArray();
            for (JsonElement element : bbps.getAsJsonArray("insurance")) {
                JsonObject link = element.getAsJsonObject().deepCopy();
                link.addProperty("ServiceURL", s.url() + link.get("ServiceURL").getAsString());
                links.add(link);
            }
            return s.json(links);
        });
        s.route("/insurance/partner", r -> new BackendServer.Reply(200, "text/html",
                "<html><body><h1>" + r.param("name") + "</h1><p>Buy or renew a policy.</p></body></html>"));
    }

    private static JsonObject biller(JsonObject bbps, String id) {
        for (JsonElement element : bbps.getAsJsonArray("billers")) {
            if (element.getAsJsonObject().get("billerId").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The label of the first mandatory biller parameter sent empty, or null when all are there. */
    private static String missingParam(JsonObject biller, BackendServer.Request r) {
        String[] keys = {"Consumernumber", "Param2", "Param3", "Param4", "Param5"};
        JsonArray params = biller.getAsJsonArray("params");
        for (int i = 0; i < params.size() && i < keys.length; i++) {
            JsonObject param = params.get(i).getAsJsonObject();
            if (!param.get("isOptional").getAsBoolean() && value(r.param(keys[i])).isEmpty()) {
                return param.get("paramName").getAsString() + " is required";
            }
        }
        return null;
    }

    /** "value$label" as the app sends a parameter: the value. */
    private static String value(String param) {
        if (param == null) {
            return "";
        }
        int dollar = param.lastIndexOf('$');
        return (dollar < 0 ? param : param.substring(0, dollar)).trim();
    }

    /** A bill worked out from the consumer number, in paise, whole rupees. */
    private static JsonObject newBill(JsonObject biller, String consumer) {
        int rupees = 200 + Math.floorMod(consumer.hashCode(), 1800);
        Calendar now = Calendar.getInstance();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JsonObject bill = new JsonObject();
        bill.addProperty("billerId", biller.get("billerId").getAsString());
        bill.addProperty("billerName", biller.get("billerName").getAsString());
        bill.addProperty("billAmount", String.valueOf(rupees * 100));
        bill.addProperty("customerName", "Consumer " + consumer);
        bill.addProperty("billDate", date.format(now.getTime()));
        now.add(Calendar.DAY_OF_MONTH, 15);
        bill.addProperty("dueDate", date.format(now.getTime()));
        bill.addProperty("billNumber", "BN" + Math.floorMod(consumer.hashCode(), 1000000));
        bill.addProperty("billPeriod", "MONTHLY");
        JsonObject late = new JsonObject();
        late.addProperty("amountName", "Late Payment Amount");
        late.addProperty("amountValue", String.valueOf((rupees + 50) * 100));
        bill.add("amountOptions", wrap("option", late));
        return bill;
    }

    private static List<Long> billAmounts(JsonObject bill) {
        List<Long> amounts = new ArrayList<>();
        amounts.add(bill.get("billAmount").getAsLong());
        for (JsonElement option : bill.getAsJsonObject("amountOptions").getAsJsonArray("option")) {
            amounts.add(option.getAsJsonObject().get("amountValue").getAsLong());
        }
        return amounts;
    }

    private static JsonObject wrap(String name, JsonObject item) {
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject holder = new JsonObject();
        holder.add(name, list);
        return holder;
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(String.valueOf(text).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String operatorName(BackendServer s, JsonObject bbps, String id) {
        for (Map.Entry<String, JsonElement> type : bbps.getAsJsonObject("operatorsByType").entrySet()) {
            for (JsonElement operator : type.getValue().getAsJsonArray()) {
                if (operator.getAsJsonObject().get("Id").getAsString().equals(id)) {
                    return operator.getAsJsonObject().get("Name").getAsString();
                }
            }
        }
        for (JsonElement operator : s.array("operators")) {
            if (operator.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return operator.getAsJsonObject().get("OperatorName").getAsString();
            }
        }
        return null;
    }

    /** Debits the wallet and records the payment; returns why it can't, or null. */
    private static String pay(BackendServer s, JsonArray payments, JsonObject user, double amount, String service,
                              String operator, String number) {
        double balance = user.get("Balance").getAsDouble();
        if (amount <= 0) {
            return "Enter a valid amount";
        }
        if (amount > balance) {
            return "Insufficient balance: Rs " + balance;
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("TranID", "BP" + (100001 + payments.size()));
        s.debit(user, amount, service, operator + " " + number, payment.get("TranID").getAsString());
        payment.addProperty("Username", user.get("Username").getAsString());
        payment.addProperty("Service", service);
        payment.addProperty("Operator", operator);
        payment.addProperty("Number", number);
        payment.addProperty("Amount", amount);
        payment.addProperty("OpeningBalance", balance);
        payment.addProperty("Balance", balance - amount);
        payment.addProperty("Status", "Success");
        payment.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime()));
        payments.add(payment);
        return null;
    }

    private static JsonObject last(JsonArray payments) {
        return payments.get(payments.size() - 1).getAsJsonObject();
    }

    /** The recharge-style answer: Status, Message, TranID and balances. */
    private static JsonObject rechargeReply(String problem, JsonObject user, JsonArray payments) {
        JsonObject reply = new JsonObject();
        if (problem != null) {
            reply.addProperty("Status", "Failure");
            reply.addProperty("Message", problem);
            reply.addProperty("ErrorWarning", problem);
            return reply;
        }
        JsonObject payment = last(payments);
        reply.addProperty("Status", "Success");
        reply.addProperty("TranID", payment.get("TranID").getAsString());
        reply.addProperty("Rechargeid", payment.get("TranID").getAsString());
        reply.addProperty("OpeningBalance", payment.get("OpeningBalance").getAsDouble());
        reply.addProperty("RechargeCost", payment.get("Amount").getAsDouble());
        reply.addProperty("Balance", user.get("Balance").getAsDouble());
        reply.addProperty("Message", "Bill of Rs " + payment.get("Amount").getAsString() + " paid for "
                + payment.get("Number").getAsString() + ". Trans ID " + payment.get("TranID").getAsString());
        return reply;
    }
}
