/*
 * Gson body of the session request; the field names are the JSON keys.
 */
package com.jalvibex.library.serverapi.data;

import java.util.Map;

public class CreateSessionRequest {
  public String app_token;
  public String access_token;
  public Map<String, String> environment;
}
