// Part of the stand-in for the app's web service: the reply envelope.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    public static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", true);
        m.put("ErrorCode", 0);
        m.put("ErrorMessage", "");
        return m;
    }

    public static Map<String, Object> error(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", false);
        m.put("ErrorCode", code);
        m.put("ErrorMessage", msg);
        return m;
    }

    public static Map<String, Object> invalidSession() {
        return error(-109, "Your session has expired. Please sign in again.");
    }
}
