// Stand-in for the payments portal's server (see BackendServer): the retailer's profile, transaction PIN
// (the one the cash deposit checks), KYC upload, password change and contact details, kept under the seed's
// "profile" key, and support tickets, which join the tickets report.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

final class Profile {
    private static final String INVALID = "Invalid Username or Password";
    private static final String[] FIELDS = {"OwnerName", "FirmName", "Email", "PANCard", "BankName",
            "AccountHolderName", "AccountNo", "AccountType", "IFSC"};
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private Profile() {
    }

    static void register(BackendServer s) {
        JsonObject data = s.seed.getAsJsonObject("profile");
        s.route("/GetProfile", r -> {
            JsonObject profile = profile(s, r);
            if (profile == null) {
                return s.error(401, INVALID);
            }
            JsonObject reply = new JsonObject();
            for (String key : FIELDS) {
                reply.add(key, profile.get(key));
            }
            reply.add("IsOtpEnabled", profile.get("IsOtpEnabled"));
            return s.json(reply);
        });
        s.route("/UpdateProfile", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.error(401, INVALID);
            }
            String pan = r.param("PANCard");
            if (pan != null && !pan.isEmpty() && !pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
                return s.text("Invalid PAN Card number");
            }
            JsonObject profile = profileOf(s, user);
            for (String key : FIELDS) {
                if (r.param(key) != null) {
                    profile.addProperty(key, r.param(key));
                }
            }
            profile.addProperty("IsOtpEnabled", Boolean.parseBoolean(r.param("IsOtpEnabled")));
            user.addProperty("Name", profile.get("OwnerName").getAsString());
            user.addProperty("Email", profile.get("Email").getAsString());
            return s.text("Profile Updated Successfully");
        });

        s.route("/SetPin", r -> {
            JsonObject profile = profile(s, r);
            if (profile == null) {
                return s.error(401, INVALID);
            }
            String problem = newPinProblem(r);
            if (problem != null) {
                return s.text(problem);
            }
            profile.addProperty("Pin", r.param("Pin"));
            return s.text("Transaction PIN set successfully");
        });
        s.route("/ManagePin", r -> {
            JsonObject profile = profile(s, r);
            if (profile == null) {
                return s.error(401, INVALID);
            }
            if (profile.get("Pin").getAsString().isEmpty() || !profile.get("Pin").getAsString().equals(r.param("OldPin"))) {
                return s.text("Old PIN is incorrect");
            }
            String problem = newPinProblem(r);
            if (problem != null) {
                return s.text(problem);
            }
            profile.addProperty("Pin", r.param("Pin"));
            return s.text("Transaction PIN changed successfully");
        });
        s.route("/ForgotPin", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.error(401, INVALID);
            }
            return profileOf(s, user).get("Pin").getAsString().isEmpty() ? s.text("Transaction PIN is not set yet")
                    : s.text("Your Transaction PIN has been sent to your registered mobile " + user.get("Mobile").getAsString());
        });
        s.route("/UpdateTPinStatus", r -> {
            JsonObject profile = profile(s, r);
            if (profile == null) {
                return s.error(401, INVALID);
            }
            boolean enable = Boolean.parseBoolean(r.param("EnableTransactPin"));
            if (enable && profile.get("Pin").getAsString().isEmpty()) {
                return s.error(400, "Set a Transaction PIN first");
            }
            profile.addProperty("PinEnabled", enable);
            return s.text(enable ? "Transaction PIN enabled" : "Transaction PIN disabled");
        });

        s.route("/KYC", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.error(401, INVALID);
            }
            for (String image : new String[]{"adhaar", "adhaarBack", "pancard"}) {
                if (!isImage(r.param(image))) {
                    return s.text("Upload the Aadhaar front, Aadhaar back and PAN card images");
                }
            }
            JsonObject record = r.json.deepCopy();
            record.remove("CurrentPassword");
            record.addProperty("Id", "KYC" + (1001 + data.getAsJsonArray("kyc").size()));
            record.addProperty("Status", "Pending");
            record.addProperty("SubmittedOn", LocalDateTime.now().format(STAMP));
            data.getAsJsonArray("kyc").add(record);
            return s.text("KYC documents submitted. Reference " + record.get("Id").getAsString() + ", status Pending");
        });

        s.route("/ChnagePassword", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.error(400, "Current password is incorrect");
            }
            String password = r.param("NewPassword");
            if (password == null || password.trim().isEmpty()) {
                return s.error(400, "Enter New Password");
            }
            user.addProperty("Password", password);
            return s.text("Password changed successfully");
        });
        s.route("/ContactUS", r -> s.text(data.get("contactUs").getAsString()));

        s.route("/AddSupportTicket", r -> {
            JsonObject user = s.user(r);
            if (user == null) {
                return s.error(401, INVALID);
            }
            String subject = r.param("Subject");
            String message = r.param("Message");
            if (subject == null || subject.trim().isEmpty() || message == null || message.trim().isEmpty()) {
                return s.text("Subject and Message are required");
            }
            JsonArray tickets = s.array("reportTickets");
            JsonObject ticket = new JsonObject();
            ticket.addProperty("Id", String.valueOf(1001 + tickets.size()));
            ticket.addProperty("Username", user.get("Username").getAsString());
            ticket.addProperty("SupportType", subject);
            ticket.addProperty("Name", user.get("Name").getAsString());
            ticket.addProperty("AddDate", LocalDateTime.now().format(STAMP));
            ticket.addProperty("Message", message);
            ticket.addProperty("TranId", r.param("RechargeTransactionID") == null ? "" : r.param("RechargeTransactionID"));
            ticket.addProperty("Status", "Pending");
            ticket.addProperty("ReqDate", ticket.get("AddDate").getAsString());
            ticket.addProperty("ReplyDate", "");
            ticket.addProperty("Message2", "");
            tickets.add(ticket);
            return s.text("Ticket " + ticket.get("Id").getAsString() + " raised, we will get back to you soon");
        });
    }

    /** The stored profile of the user whose credentials the request carries, or null. */
    private static JsonObject profile(BackendServer s, BackendServer.Request r) {
        JsonObject user = s.user(r);
        return user == null ? null : profileOf(s, user);
    }

    /** The user's profile, made on first use; its Pin and PinEnabled are the user's transaction PIN. */
    static JsonObject profileOf(BackendServer s, JsonObject user) {
        JsonObject profiles = s.seed.getAsJsonObject("profile").getAsJsonObject("users");
        String name = user.get("Username").getAsString();
        if (!profiles.has(name)) {
            JsonObject fresh = new JsonObject();
            for (String key : FIELDS) {
                fresh.addProperty(key, "");
            }
            fresh.addProperty("OwnerName", user.get("Name").getAsString());
            fresh.addProperty("IsOtpEnabled", false);
            fresh.addProperty("Pin", "");
            fresh.addProperty("PinEnabled", false);
            profiles.add(name, fresh);
        }
        return profiles.getAsJsonObject(name);
    }

    private static String newPinProblem(BackendServer.Request r) {
        String pin = r.param("Pin");
        if (pin == null || !pin.matches("[0-9]{4}")) {
            return "PIN must be 4 digits";
        }
        return pin.equals(r.param("ConfirmPin")) ? null : "New PIN and Confirm PIN do not match";
    }

    /** True when the text is Base64 (line-wrapped, as Android's Base64.DEFAULT writes it) of some bytes. */
    private static boolean isImage(String base64) {
        try {
            return base64 != null && Base64.getMimeDecoder().decode(base64).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
