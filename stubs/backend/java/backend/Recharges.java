// Stand-in for the payments portal's server (see BackendServer): mobile, DTH and postpaid recharges,
// BSNL landline bills, the circle list, mobile plans and R-offers, DTH customer info, DTH plans and
// add-on packs, and the plan search by type. Recharges move the wallet and are recorded for reports.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

final class Recharges {

    /** What a number lookup (R-offer, DTH info) costs, as the app warns before it. */
    static final double LOOKUP_CHARGE = 0.10;

    /** The plan categories of the seed's mobile plans and the type each has in the plan search. */
    private static final Map<String, String> PLAN_TYPES = new LinkedHashMap<>();

    static {
        PLAN_TYPES.put("TOPUP", "Topup");
        PLAN_TYPES.put("FULLTT", "Full Talktime");
        PLAN_TYPES.put("G4G", "4G Data");
        PLAN_TYPES.put("RATE_CUTTER", "Rate Cutter");
        PLAN_TYPES.put("SMS", "SMS");
        PLAN_TYPES.put("Romaing", "Roaming");
        PLAN_TYPES.put("DATA2G", "2G Data");
        PLAN_TYPES.put("DATA3G", "3G Data");
    }

    private Recharges() {
    }

    static void register(BackendServer s) {
        s.route("/api/Plans/GetCircleData", r -> s.json(s.array("circles")));

        s.route("/api/Recharge/Recharge", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return failure(s, "Invalid Username or Password");
            }
            JsonObject operator = s.operator(r.param("Operator"));
            if (operator == null) {
                return failure(s, "Select a valid operator");
            }
            String number = String.valueOf(r.param("Number"));
            String service = operator.get("ServiceId").getAsString();
            if (!validNumber(service, number)) {
                return failure(s, "Invalid " + service + " number " + number);
            }
            return pay(s, user, operator, number, r.param("Amount"), "Recharge");
        });

        s.route("/api/RechargeBSNL", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return failure(s, "Invalid Username or Password");
            }
            JsonObject operator = s.operator(r.param("Operator"));
            if (operator == null || !"Postpaid".equals(operator.get("ServiceId").getAsString())) {
                return failure(s, "Select a valid operator");
            }
            String number = String.valueOf(r.param("Number"));
            if (!number.matches("\\d{10,11}")) {
                return failure(s, "Enter the landline number with its STD code");
            }
            if (!"LLI".equals(r.param("auth")) && !"LLC".equals(r.param("auth"))) {
                return failure(s, "Select the landline type");
            }
            String account = r.param("Account");
            if (account == null || !account.matches("\\d{6,12}")) {
                return failure(s, "Enter the account number of the bill");
            }
            return pay(s, user, operator, number, r.param("Amount"), "BSNL " + r.param("auth") + " " + account);
        });

        s.route("/api/Plans/RechargePlansMobile", r -> {
            if (s.user(r) == null) {
                return s.error(401, "Invalid Username or Password");
            }
            JsonObject plans = mobilePlans(s, r.param("circle"), r.param("operatorId"));
            JsonObject reply = new JsonObject();
            reply.addProperty("status", plans == null ? 0 : 1);
            reply.add("records", plans);
            return s.json(reply);
        });

        s.route("/api/Plans/RechargePlans", r -> {
            JsonObject plans = mobilePlans(s, r.param("circle"), r.param("operator"));
            JsonArray data = new JsonArray();
            if (plans != null) {
                for (Map.Entry<String, String> type : PLAN_TYPES.entrySet()) {
                    if (!plans.has(type.getKey())) {
                        continue;
                    }
                    for (JsonElement element : plans.getAsJsonArray(type.getKey())) {
                        JsonObject plan = element.getAsJsonObject();
                        JsonObject datum = new JsonObject();
                        datum.addProperty("rechargeType", type.getValue());
                        datum.add("rechargeAmount", plan.get("rs"));
                        datum.add("rechargeValidity", plan.get("validity"));
                        datum.add("rechargeDescription", plan.get("desc"));
                        data.add(datum);
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("status", plans == null ? "Failure" : "Success");
            result.add("data", data);
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            return s.json(reply);
        });

        s.route("/api/Plans/RechargeROfferMobile", r -> {
            String number = String.valueOf(r.param("number"));
            BackendServer.Reply refused = chargeLookup(s, r, "Mobile", number, "R-Offer");
            if (refused != null) {
                return refused;
            }
            JsonArray offers = new JsonArray();
            for (JsonElement element : s.array("rOffers")) {
                JsonObject entry = element.getAsJsonObject();
                if (entry.get("number").getAsString().equals(number)
                        && entry.get("operatorId").getAsString().equals(r.param("operatorId"))) {
                    offers = entry.getAsJsonArray("offers");
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 1);
            reply.add("records", offers);
            return s.json(reply);
        });

        s.route("/api/Plans/RechargeInfoDTH", r -> {
            String number = String.valueOf(r.param("dthNumber"));
            BackendServer.Reply refused = chargeLookup(s, r, "DTH", number, "DTH Info");
            if (refused != null) {
                return refused;
            }
            JsonObject customer = dthCustomer(s, r.param("operatorId"), number);
            JsonArray records = new JsonArray();
            if (customer != null) {
                JsonObject record = customer.deepCopy();
                record.remove("operatorId");
                record.remove("number");
                records.add(record);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", customer == null ? 0 : 1);
            reply.add("records", records);
            return s.json(reply);
        });

        s.route("/api/Plans/RechargePlansDTH", r -> {
            if (s.user(r) == null) {
                return s.error(401, "Invalid Username or Password");
            }
            JsonObject plans = s.seed.getAsJsonObject("dthPlans").getAsJsonObject(String.valueOf(r.param("operatorId")));
            JsonObject reply = new JsonObject();
            reply.addProperty("status", plans == null ? 0 : 1);
            reply.add("records", plans);
            return s.json(reply);
        });
    }

    /** Checks the amount and the balance, takes the amount (unless the operator fails it) and records it. */
    private static BackendServer.Reply pay(BackendServer s, JsonObject user, JsonObject operator, String number,
                                           String amountText, String mode) {
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(amountText).trim());
        } catch (NumberFormatException e) {
            return failure(s, "Enter a valid amount");
        }
        if (amount < 1 || amount > 10000) {
            return failure(s, "Amount must be between Rs 1 and Rs 10000");
        }
        String operatorName = operator.get("OperatorName").getAsString();
        JsonElement outcome = s.seed.getAsJsonObject("rechargeOutcomes").get(number);
        String status = outcome == null ? "Success" : outcome.getAsString();
        if (!"Failure".equals(status) && !s.debit(user, amount, "Recharge", operatorName + " " + number, s.nextId())) {
            return failure(s, "Insufficient wallet balance");
        }
        JsonObject row = s.record(user, number, operatorName, amount, status, mode);
        JsonObject customer = dthCustomer(s, operator.get("Id").getAsString(), number);
        if (customer != null && "Success".equals(status)) {
            customer.addProperty("lastrechargeamount", amount);
            customer.addProperty("lastrechargedate", LocalDate.now().toString());
            customer.addProperty("Balance", String.valueOf(customer.get("Balance").getAsDouble() + amount));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty("TranID", row.get("Id").getAsString());
        reply.addProperty("ErrorWarning", "");
        String what = operatorName + " " + number + " of Rs " + amountText.trim();
        if ("Success".equals(status)) {
            reply.addProperty("Message", "Recharge successful: " + what + ". Trans ID " + row.get("Id").getAsString());
        } else if ("Pending".equals(status)) {
            reply.addProperty("Message", "Recharge pending with the operator: " + what + ". Trans ID " + row.get("Id").getAsString());
        } else {
            reply.addProperty("Message", "Recharge failed at the operator: " + what + ". Nothing was debited");
        }
        return s.json(reply);
    }

    /** Checks the user and the number, then takes and records the lookup's charge; why not, or null. */
    private static BackendServer.Reply chargeLookup(BackendServer s, BackendServer.Request r, String service,
                                                    String number, String what) {
        JsonObject user = s.user(r);
        if (user == null) {
            return s.error(401, "Invalid Username or Password");
        }
        if (!validNumber(service, number)) {
            return s.error(400, "Invalid " + service + " number " + number);
        }
        if (!s.debit(user, LOOKUP_CHARGE, what, number, s.nextId())) {
            return s.error(402, "Insufficient balance");
        }
        s.record(user, number, what, LOOKUP_CHARGE, "Success", "Lookup");
        return null;
    }

    private static BackendServer.Reply failure(BackendServer s, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "Failure");
        reply.addProperty("Message", message);
        return s.json(reply);
    }

    private static boolean validNumber(String service, String number) {
        return "Mobile".equals(service) ? number.matches("[6-9]\\d{9}") : number.matches("\\d{6,18}");
    }

    /** The plans of a mobile operator in a circle the portal knows, by category, or null. */
    private static JsonObject mobilePlans(BackendServer s, String circle, String operatorId) {
        boolean knownCircle = false;
        for (JsonElement element : s.array("circles")) {
            knownCircle |= element.getAsString().equals(circle);
        }
        JsonObject operator = s.operator(operatorId);
        if (!knownCircle || operator == null || !"Mobile".equals(operator.get("ServiceId").getAsString())) {
            return null;
        }
        return s.seed.getAsJsonObject("mobilePlans").getAsJsonObject(operatorId);
    }

    private static JsonObject dthCustomer(BackendServer s, String operatorId, String number) {
        for (JsonElement element : s.array("dthCustomers")) {
            JsonObject customer = element.getAsJsonObject();
            if (customer.get("operatorId").getAsString().equals(operatorId)
                    && customer.get("number").getAsString().equals(number)) {
                return customer;
            }
        }
        return null;
    }
}
