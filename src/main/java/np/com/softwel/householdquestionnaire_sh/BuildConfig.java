package np.com.softwel.householdquestionnaire_sh;

public final class BuildConfig {

    public static final String APPLICATION_ID = "np.com.softwel.householdquestionnaire_sh";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final int VERSION_CODE = 17;

    public static final String VERSION_NAME = "8.1.2";
}
