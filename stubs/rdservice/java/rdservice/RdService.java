// Stand-in for the fingerprint reader's RD service, another app on the device (Mantra, Morpho,
// Startek or SecuGen; intent action in.gov.uidai.rdservice.fp.CAPTURE). Under Robolectric that app
// does not run: the tests "install" its package and hand back the answer it gives, a PID_DATA XML
// built from the capture request's PID_OPTIONS.
package rdservice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RdService {

    public static final String CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";

    private RdService() {
    }

    /** Makes the RD service app of this package known to the package manager, as if installed. */
    public static void install(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * The result the RD service returns for a capture request: a PID block with the finger count,
     * type, format and version the PID_OPTIONS ask for, or errCode 700 when no finger was placed.
     */
    public static Intent answer(Intent request, boolean fingerPlaced) {
        String options = request.getStringExtra("PID_OPTIONS");
        String device = device(request.getPackage());
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><PidData>");
        if (!fingerPlaced) {
            xml.append("<Resp errCode=\"700\" errInfo=\"Capture timed out\" fCount=\"0\" fType=\"0\" nmPoints=\"0\" qScore=\"0\"/>");
            return new Intent().putExtra("PID_DATA", xml.append("</PidData>").toString());
        }
        Random random = new Random();
        xml.append("<Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"").append(opt(options, "fCount", "1"))
                .append("\" fType=\"").append(opt(options, "fType", "0"))
                .append("\" nmPoints=\"").append(30 + random.nextInt(20)).append("\" qScore=\"").append(60 + random.nextInt(30)).append("\"/>")
                .append("<DeviceInfo dpId=\"").append(device).append("\" rdsId=\"").append(device).append(".AND.001\" rdsVer=\"1.0.6\" mi=\"")
                .append(device.substring(0, device.indexOf('.'))).append("-FP\" mc=\"").append(blob(random, 48)).append("\" dc=\"")
                .append(java.util.UUID.randomUUID()).append("\"/>")
                .append("<Skey ci=\"20291231\">").append(blob(random, 256)).append("</Skey>")
                .append("<Hmac>").append(blob(random, 48)).append("</Hmac>")
                .append("<Data type=\"").append(opt(options, "format", "0").equals("1") ? "P" : "X").append("\">")
                .append(blob(random, 600)).append("</Data></PidData>");
        return new Intent().putExtra("PID_DATA", xml.toString());
    }

    private static String device(String packageName) {
        switch (String.valueOf(packageName)) {
            case "com.scl.rdservice": return "MORPHO.SMART";
            case "com.acpl.registersdk": return "STARTEK.ACPL";
            case "com.secugen.rdservice": return "SECUGEN.SGI";
            default: return "MANTRA.MSIPL";
        }
    }

    private static String opt(String options, String name, String fallback) {
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(String.valueOf(options));
        return m.find() ? m.group(1) : fallback;
    }

    private static String blob(Random random, int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }
}
