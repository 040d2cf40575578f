package com.netease.nim.uikit.common.util;

import com.netease.nim.uikit.http.BaseApi;

import config.PrefKeys;

/**
 * Constants the chat modules share with the app: the preferences file and keys, and where the
 * agreement pages are served.
 */
public class C {

    public static final String CONFIG_NAME = PrefKeys.PREFS_NAME;
    public static final String DOC_ID = PrefKeys.PERSON_ID;
    public static final String DEPT_WORK_ID = PrefKeys.DEPT_WORKSTATION_ID;

    /** The server of the agreement pages: the backend that BaseApi's setting names. */
    public static final String Url_IP_AGREEMENT = BaseApi.getBaseUrl().replaceAll("/+$", "");
}
