/*
 * An OkHttp interceptor that adds an API key to every request, either as a header or as a query
 * parameter, depending on the location given at construction ("header" or "query"). The key can be
 * replaced at any time through setApiKey; the next request picks up the new value.
 */
package ch.evlalix.whiteriskmobileapiclient.auth;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiKeyAuth implements Interceptor {
  private final String location;
  private final String paramName;

  private String apiKey;

  public ApiKeyAuth(String location, String paramName) {
    this.location = location;
    this.paramName = paramName;
  }

  public String getParamName() {
    return paramName;
  }

  public String getApiKey() {
    return apiKey;
  }

  public void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();

    if ("query".equals(location)) {
      // Appended to any query the request already has, e.g. tours/5/clone?accessToken=abc.
      request = request.newBuilder()
          .url(request.url().newBuilder().addQueryParameter(paramName, apiKey).build())
          .build();
    } else if ("header".equals(location)) {
      request = request.newBuilder()
          .addHeader(paramName, apiKey)
          .build();
    }
    return chain.proceed(request);
  }
}
