package tenant.ourproperty.com.ourtenant;

/** The sync account and the requests to sync it. */
public class SyncUtils {

    public static String ACCOUNT_TYPE;
}
