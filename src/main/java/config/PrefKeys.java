package config;

import com.netease.nim.uikit.http.BaseApi;

/**
 * The app's SharedPreferences file and the keys of the values stored in it. One file holds every
 * value, and each value has one key: the names below that stand for the same value share its key,
 * so a value written under one name reads back under the others.
 */
public final class PrefKeys {

    private PrefKeys() {
    }

    /** The one preferences file. */
    public static final String PREFS_NAME = "nurse_config";
    public static final String PREFS_FILE = PREFS_NAME;
    public static final String PREF_NAME = PREFS_NAME;
    public static final String USER_PREFS = PREFS_NAME;
    public static final String PROFILE_PREFS = PREFS_NAME;
    public static final String FILE_NAME = PREFS_NAME;
    public static final String SP_NAME = PREFS_NAME;
    public static final String spName = PREFS_NAME;
    public static final String SP_FILE = PREFS_NAME;
    public static final String USER_INFO = PREFS_NAME;
    public static final String CONFIG_NAME = PREFS_NAME;
    public static final String CONFIG_FILE = PREFS_NAME;
    public static final String USER_CONFIG_NAME = PREFS_NAME;

    /** The logged-in nurse's person id (the backend calls it doctorId, nurseId or userId too). */
    public static final String PERSON_ID = "personId";
    public static final String DOCTOR_ID = PERSON_ID;
    public static final String KEY_DOCTOR_ID = PERSON_ID;
    public static final String USER_ID = PERSON_ID;
    public static final String KEY_USER_ID = PERSON_ID;
    public static final String NURSE_ID = PERSON_ID;
    public static final String KEY_NURSE_ID = PERSON_ID;

    /** The user's worker type, as the login returns it (idType). */
    public static final String ID_TYPE = "idType";
    public static final String WORKERS_TYPE = ID_TYPE;
    public static final String KEY_WORKERS_TYPE = ID_TYPE;
    public static final String USER_TYPE = ID_TYPE;
    public static final String KEY_USER_TYPE = ID_TYPE;
    public static final String ROLE_TYPE = ID_TYPE;

    /** Real-name authentication: "1" once passed. */
    public static final String IS_AUTHENTICAT = "isAuthenticat";
    public static final String REAL_NAME_STATE = IS_AUTHENTICAT;
    public static final String REAL_NAME_PASSED = IS_AUTHENTICAT;
    public static final String REAL_NAME_STATUS = IS_AUTHENTICAT;
    public static final String AUTH_STATE = IS_AUTHENTICAT;
    public static final String CHECK_STATE = "checkState";

    public static final String MOBILE = "mobile";
    public static final String PHONE = MOBILE;
    public static final String USER_PHONE = MOBILE;

    public static final String CLIENT_ID = "clientId";
    public static final String clientIdKey = CLIENT_ID;
    public static final String CA_CLIENT_ID = CLIENT_ID;

    public static final String USER_NAME = "myName";
    public static final String MY_NAME = USER_NAME;
    public static final String HEAD_URL = "headUrl";
    public static final String USER_HEAD = HEAD_URL;

    public static final String TOKEN = "token";
    public static final String LOGIN_TOKEN = TOKEN;
    public static final String LOGIN_ACCOUNT = "accountId";
    public static final String KEY_ACCOUNT = LOGIN_ACCOUNT;
    public static final String LOGIN_INFO = "loginInfo";

    public static final String DEPT_WORKSTATION_ID = "deptWorkstationId";
    public static final String HOSPITAL_ID = "hospitalId";
    public static final String HOSPITAL_NAME = "hospitalName";
    public static final String USER_SIG = "userSig";
    public static final String UNIQUE_ID = "uniqueId";
    public static final String IS_SUBJECT = "isSubject";

    /** "yes" once the privacy agreement was accepted. */
    public static final String KEY_AGREE = "agree";
    public static final String KEY_VERSION = "version";
    public static final String VERSION_NUMBER = "versionNumber";
    public static final String DOWN_URL = "downUrl";
    public static final String CURRENT_MODULE = "currentModule";
    public static final String MODULE_WORK = "moduleWork";

    public static final String FACTORY_ID = "factoryId";
    public static final String DRUG_TYPE = "drugType";
    public static final String DRUG_TYPE_NAME = "drugTypeName";
    public static final String SELECTED_DRUG_KEY = "selectedDrug";
    public static final String SELECTED_DRUG_EXTRA_KEY = "selectedDrugExtra";
    public static final String CLOSE_RECIPE = "closeRecipe";
    public static final String RECIPE_CREATED = CLOSE_RECIPE;
    public static final String SIGN_FINISHED = CLOSE_RECIPE;
    public static final String SIGN_KEY = "signKey";
    public static final String SIGN_ID_KEY = "signId";
    public static final String SIGN_ID_DEFAULT = "";

    /** Not keys: the base addresses of the pictures and web pages, the server's (the setting BaseApi reads). */
    public static final String IMAGE_BASE_URL = BaseApi.getBaseUrl();
    public static final String WEB_BASE_URL = IMAGE_BASE_URL;
}
