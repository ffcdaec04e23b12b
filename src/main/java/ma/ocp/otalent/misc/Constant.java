/*
 * Holds app-wide string keys, mode names, the backend base URL and a few static fields that any
 * class can read or overwrite. These statics live for the whole process and are shared by every
 * caller.
 */
package ma.ocp.otalent.misc;

import java.util.List;

import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.User;

public class Constant {

    public static final String TAG = "OTALENT";

    public static final String COOKIE = "COOKIE";

    public static final String TOKEN_KEY = "TOKEN_KEY";

    public static final String USER = "USER_PROFILE";

    public static final String USER_ID = "USER_ID";

    public static final String USER_CHEF_PROJET = "USER_CHEF_PROJET";

    public static final String USER_FULLNAME = "USER_FULLNAME";

    public static final String USER_IMAGE = "USER_IMAGE";

    /**
     * Shared mutable state: null until some code assigns it, then seen by every class in the
     * process.
     */
    public static User currentUser;

    /**
     * Defaults to 8. It is not final, so any assignment changes the value for all readers.
     */
    public static int workingHours=8;

    public static List<Project> projectList;

    /**
     * Unlike the keys above, the mode strings and BASE_URL are not final, so they can be
     * reassigned at runtime.
     */
    public static String VIEW_MODE = "VIEW";

    public static String EDIT_MODE = "EDIT";

    public static String DATA_MODE_DATA = "BY_DATA";

    public static String DATA_MODE_ID = "BY_ID";

    public static String DATA_MODE_PARAMS = "BY_PARAMS";

    public static String PREFILL_MODE = "PREFILL";

    public static final String KEY = "JWE_KEY";

    public static String BASE_URL = "https://backend.example/api/";

}
