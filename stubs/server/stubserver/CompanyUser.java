// Part of the stand-in for the app's web service: the user who signs in for a company.
package stubserver;

import java.util.HashMap;
import java.util.Map;

public final class CompanyUser {
    public int id, companyId;
    public String email = "", password = "", mobileNo = "";
    /** A new number waiting for its OTP, and the OTP last handed out. */
    public String pendingMobile, otp;
    public boolean mobileVerified;
    /** DeviceID → push token, as LogIn registers them. */
    public final Map<String, String> devices = new HashMap<>();
}
