package com.brarofen.eyepetizer.util;

/**
 * The API's URLs, all under the one API root that AppUtils.apiRoot() reads from the settings.
 */
public final class ApiConfig {

  private ApiConfig() {
  }

  public static final String BASE_URL = AppUtils.apiRoot() + "/api/v4";
  public static final String V5_BASE_URL = AppUtils.apiRoot() + "/api/v5";
  public static final String discoveryBaseUrl = BASE_URL;
  public static final String baseUrl = BASE_URL;
  public static final String REPLY_BASE_URL = BASE_URL;
  public static final String COLLECTION_BASE_URL = BASE_URL;
  public static final String TAB_BASE_URL = BASE_URL;
  public static final String ISSUE_BASE_URL = BASE_URL;
  public static final String SELECTED_URL = V5_BASE_URL + "/index/selected";
  public static final String CONFIG_URL = AppUtils.apiRoot() + "/api/v2/configs";
  /** The API URL that the test screen lists from. */
  public static final String ALTERNATE_BASE_URL = BASE_URL;
}
