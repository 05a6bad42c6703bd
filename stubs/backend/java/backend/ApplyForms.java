// Stand-in for the payments portal's server (see BackendServer): the apply forms under api/OfflineForm/
// (Aadhaar centre, CSP kiosk banking, Hitachi ATM, IRCTC agent ID, micro-ATM and LIC premium). Each checks
// the credentials and the fields, records the application (seed key "applications") and answers its message.
// The LIC premium is paid from the wallet and joins the LIC premium report.
package backend;

import com.google.gson.JsonObject;

final class ApplyForms {

    /** Per form: the path's last part, its name in the answer, then the fields it needs. */
    private static final String[][] FORMS = {
            {"AadharCenterApply", "Aadhaar centre", "Name", "MobileNumber", "AadharNo", "PanNo", "State", "District", "Address"},
            {"CSPKioskBanking", "CSP kiosk banking", "Name", "MobileNumber", "Email", "State", "District",
                    "PermanentAddress", "ShopAddress", "CSPBanks"},
            {"HitachiATMApply", "Hitachi ATM", "Name", "MobileNumber", "Email", "State", "District", "PermanentAddress",
                    "ShopAddress"},
            {"IRCTCAgentID", "IRCTC agent ID", "Name", "MobileNumber", "Email", "State", "District", "PermanentAddress",
                    "PanNo", "AadharNo"},
            {"MATMApply", "Micro ATM", "Name", "MobileNumber", "Email", "State", "District", "PermanentAddress",
                    "PanNo", "AadharNo"},
            {"LicInsurancePremium", "LIC premium", "MobileNumber", "EmailAddress", "PolicyNumber", "FullName", "DueDate",
                    "Amount", "Remark"},
    };

    private ApplyForms() {
    }

    static void register(BackendServer s) {
        for (String[] form : FORMS) {
            s.route("/api/OfflineForm/" + form[0], r -> apply(s, r, form));
        }
    }

    private static BackendServer.Reply apply(BackendServer s, BackendServer.Request r, String[] form) {
        JsonObject user = s.user(r);
        if (user == null) {
            return answer(s, "Error", "Invalid Username or Password");
        }
        JsonObject application = new JsonObject();
        for (int i = 2; i < form.length; i++) {
            String value = r.param(form[i]);
            if (value == null || value.trim().isEmpty()) {
                return answer(s, "Error", form[i] + " is required");
            }
            application.addProperty(form[i], value.trim());
        }
        String fault = check(application);
        if (fault != null) {
            return answer(s, "Error", fault);
        }
        String reference = "OF" + (10001 + s.array("applications").size());
        application.addProperty("Form", form[0]);
        application.addProperty("Reference", reference);
        application.addProperty("Username", user.get("Username").getAsString());
        application.addProperty("Status", "Pending");
        application.addProperty("Date", java.time.LocalDate.now().toString());
        if (application.has("Amount")) {
            if (!s.debit(user, application.get("Amount").getAsDouble(), form[1],
                    "Policy " + application.get("PolicyNumber").getAsString(), reference)) {
                return answer(s, "Error", "Insufficient balance");
            }
            s.report("reportLic", user, "ID", reference, "FullName", r.param("FullName"), "MobileNumber", r.param("MobileNumber"),
                    "EmailAddress", r.param("EmailAddress"), "PolicyNumber", r.param("PolicyNumber"),
                    "Amount", r.param("Amount"), "Status", "Pending", "DueDate", r.param("DueDate"),
                    "DateSubmitted", BackendServer.now(), "ActionDate", "", "AdminRemarks", "", "RechargeID", reference);
        }
        s.array("applications").add(application);
        return answer(s, "Success", form[1] + " request received, reference " + reference);
    }

    /** The field checks the portal makes; null when all pass. */
    private static String check(JsonObject application) {
        if (application.has("MobileNumber") && !application.get("MobileNumber").getAsString().matches("[0-9]{10}")) {
            return "Invalid mobile number";
        }
        if (application.has("AadharNo") && !application.get("AadharNo").getAsString().matches("[0-9]{12}")) {
            return "Invalid Aadhaar number";
        }
        if (application.has("PanNo") && !application.get("PanNo").getAsString().matches("[A-Za-z]{5}[0-9]{4}[A-Za-z]")) {
            return "Invalid PAN";
        }
        if (application.has("Amount") && !application.get("Amount").getAsString().matches("[0-9]+(\\.[0-9]+)?")) {
            return "Invalid amount";
        }
        return null;
    }

    private static BackendServer.Reply answer(BackendServer s, String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty("Message", message);
        return s.json(reply);
    }
}
