package tenant.ourproperty.com.ourtenant;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.androidnetworking.error.ANError;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

/**
 * The tenant server's addresses. Every URL is built from one base URL, the system property
 * "ourtenant.baseUrl" (the real host when it is not set), so a run can point the app at another server.
 */
public class ApiEndPoint {

    public static final String BASE_URL_PROPERTY = "ourtenant.baseUrl";

    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "https://tenant.our.property");
    }

    /** The API method named by key, e.g. url("token") or url("TenantSqlite"). */
    public static String url(String key) {
        return baseUrl() + "/api/" + key;
    }

    /** The hex MD5 digest of the text, 32 lower-case digits. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /** The JSON body of a request carrying these parameters. */
    public static JSONObject bodyParameter(Map<String, String> params) {
        return new JSONObject(params);
    }

    /** Sends the request in this thread and returns the server's answer; a refusal or no answer throws its ANError. */
    public static JSONObject execute(ANRequest request) throws ANError {
        ANResponse<JSONObject> response = request.executeForJSONObject();
        if (!response.isSuccess()) {
            throw response.getError();
        }
        return response.getResult();
    }
}
