// Stand-in for the payments portal's server (see BackendServer): login, operators, the dashboard's
// banners, news and AEPS settings, device registration, password reset and shop registration.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Portal {

    private Portal() {
    }

    static void register(BackendServer s) {
        s.route("/Login", r -> {
            JsonObject user = s.user(r);
            JsonObject reply = new JsonObject();
            if (user == null) {
                reply.addProperty("Status", "Error");
                reply.addProperty("Message", "Invalid Username or Password");
                return s.json(reply);
            }
            reply.addProperty("Status", "Success");
            reply.addProperty("Message", "Login Successful");
            for (String key : new String[]{"UserType", "Name", "Email", "Mobile", "KYCStatus", "AgentCode", "ParterId"}) {
                reply.add(key, user.get(key));
            }
            reply.addProperty("Token", Long.toHexString(Double.doubleToLongBits(Math.random())));
            return s.json(reply);
        });
        s.route("/GetOperator", r -> s.json(s.array("operators")));
        s.route("/AndroidBanner", r -> {
            JsonArray urls = new JsonArray();
            for (JsonElement banner : s.array("banners")) {
                urls.add(s.url() + banner.getAsString());
            }
            return s.json(urls);
        });
        s.route("/AEPSService", r -> s.json(s.array("aepsServices")));
        s.route("/GetNews", r -> s.user(r) == null ? s.error(401, "Invalid Username or Password")
                : s.text(s.seed.get("news").getAsString()));
        s.route("/GetAEPS", r -> {
            if (s.user(r) == null) {
                return s.error(401, "Invalid Username or Password");
            }
            JsonObject aeps = s.seed.getAsJsonObject("aeps").deepCopy();
            aeps.addProperty("Status", "Success");
            return s.json(aeps);
        });
        s.route("/GetBalance", r -> {
            JsonObject user = s.user(r);
            return user == null ? s.error(401, "Invalid Username or Password") : s.text(user.get("Balance").getAsString());
        });
        s.route("/UpdateDeviceID", r -> {
            JsonObject user = s.userNamed(r.param("Username"));
            if (user == null || r.param("DeviceID") == null) {
                return s.error(400, "Unknown user");
            }
            user.addProperty("DeviceID", r.param("DeviceID"));
            return s.text("Device Updated");
        });
        s.route("/ForgotPassword", r -> {
            JsonObject user = s.userNamed(r.param("Username"));
            return user == null ? s.error(400, "Username not found")
                    : s.text("Password sent to your registered mobile " + user.get("Mobile").getAsString());
        });
        s.route("/Registration", r -> {
            if (s.userNamed(r.param("MobileNumber")) != null) {
                return s.text("Mobile number already registered");
            }
            JsonObject user = new JsonObject();
            user.addProperty("Username", r.param("MobileNumber"));
            user.addProperty("Password", "");
            user.addProperty("Name", r.param("OwnerName"));
            user.addProperty("UserType", r.param("UserType"));
            s.array("users").add(user);
            return s.text("Registration request received for " + r.param("ShopName"));
        });
    }
}
