/*
 * Central store for the web service URLs, the shared preferences file name, a JSON response key
 * and the request content type.
 */
package com.ixvovel.sogs.Util;

public class AppConstants {

    // private constructor to prevent instantiate of a this class
    private AppConstants(){}

    /**
     * Read once when the class loads: the sogs.endpoint system property if it is set, else the
     * default. Every URL below is concatenated from it at that moment, so the value must end with
     * a slash, and later property changes have no effect.
     */
    public static final String URL_ENDPOINT = System.getProperty("sogs.endpoint", "https://mobile-api.example/Sogs.asmx/");
    public static final String URL_GET_LOGIN = URL_ENDPOINT + "checkLogin";
    public static final String URL_GET_UPDATE = URL_ENDPOINT + "updateProfileByNameAndID";
    public static final String URL_GET_MEMBERLIST = URL_ENDPOINT + "getMembers";
    public static final String URL_GET_PHOTOLIST = URL_ENDPOINT + "getPhotoGallaryImages";
    public static final String URL_MEMBERSHIP_REG = URL_ENDPOINT + "addRegisterSOGS";
    public static final String URL_GET_ACADEMICLIST = URL_ENDPOINT + "getAcadmicDetails";
    public static final String URL_GET_OFFICEBEARERS = URL_ENDPOINT + "getOfficeBearers";
    public static final String URL_GET_NEWSFEED = URL_ENDPOINT + "getNewsLinks";
    public static final String URL_GET_ADDINTRESTED = URL_ENDPOINT + "addIntrestedAcedemicDr";
    public static final String URL_GET_AddGuest = URL_ENDPOINT + "addIntrestedGuest";

    public static final String SHARED_PREF_NAME = "myloginapp";
    public static final String API_MESSAGE = "message";

    public static final String APPLICATION_JSON = "application/json; charset=utf-8";

}
