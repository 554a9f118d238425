package unnamed;

/**
 * Addresses and shared state of the newer screens. Every request of theirs is a form post with a
 * selector (type / QQLX / LX) to the app servlet, so all the addresses name it. The position is
 * the one LocationManager keeps in Constant (longtiude/latitude), copied here with each fix.
 */
public class ApiConfig {

    private static final String APPS = "http://server.example:22222/BXAQ/servlet/front/APPS";

    public static final String API_URL = APPS;
    public static final String SERVICE_URL = APPS;
    public static final String apiUrl = APPS;
    public static final String serverUrl = APPS;
    public static final String serviceUrl = APPS;
    public static final String messageUrl = APPS;
    public static final String taskUrl = APPS;
    public static final String groupUrl = APPS;
    public static final String queryUrl = APPS;
    public static final String remarkUrl = APPS;
    public static final String unitQueryUrl = APPS;
    public static final String verifyUrl = APPS;
    public static final String vehicleQueryUrl = APPS;

    /** Kind of this client, as the services send it (AppZL / APPLX). */
    public static final String appType = "APP01";
    /** Written between the encoded images of an upload; the same mark as "@land@" in reports. */
    public static final String imageSeparator = "@land@";
    public static final String separator = "@land@";

    /** The position, ".00000" until the first fix (the same values as Constant's). */
    public static String longitude = ".00000";
    public static String LONGITUDE = ".00000";
    public static String latitude = ".00000";
    public static String LATITUDE = ".00000";
    /** Addresses of the last fix as the check and report screens send them (JWD_JTDZ). */
    public static String address = "";
    public static String coordinateAddress = "";
    public static String locationAddress = "";
    /** Plate prefix chosen on the vehicle check. */
    public static String selectedCity = "";
    /** "2" tells a list screen to reload when it is shown again; it then resets it to "0". */
    public static String refreshFlag = "0";

    /** The user's unit and community; empty until known. */
    public static String communityId = "";
    public static String unitCode = "";
    public static String unitName = "";
    public static String unitNumber = "";
    public static String userUnitId = "";

    /** What the user is (police, auxiliary police, GAMJ user or admin) and may do. */
    public static boolean isPolice;
    public static boolean isAuxiliaryPolice;
    public static boolean isGamjUser;
    public static boolean isGamjAdmin;
    public static boolean publishAllowed;
    public static boolean manageAllowed;

    /** Services this build offers. */
    public static boolean lostFoundEnabled = true;
    public static boolean missingNoticeEnabled = true;
    public static boolean householdEnabled = true;
    public static boolean exitEntryEnabled = true;
    public static boolean groupManagementEnabled = true;
    public static boolean secondHandStaffEnabled = true;
    public static boolean homestayStaffEnabled = true;
}
