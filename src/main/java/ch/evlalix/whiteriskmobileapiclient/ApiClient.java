/*
 * Builds the Retrofit services of this client. It holds one OkHttp builder and one Retrofit
 * builder, which callers may configure (base URL, timeouts) before creating services; every
 * createService call builds a new OkHttpClient from the current OkHttp builder, so it carries the
 * authorizations registered so far. The Gson instance reads and writes ThreeTen LocalDate as
 * "yyyy-MM-dd" and OffsetDateTime as ISO-8601 text, the date types the models hold.
 */
package ch.evlalix.whiteriskmobileapiclient;

import ch.evlalix.whiteriskmobileapiclient.auth.ApiKeyAuth;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

  /**
   * Keyed by auth name in insertion order, so setApiKey reaches the first API key auth given to
   * the constructor.
   */
  private Map<String, Interceptor> apiAuthorizations;
  private OkHttpClient.Builder okBuilder;
  private Retrofit.Builder adapterBuilder;

  public ApiClient() {
    apiAuthorizations = new LinkedHashMap<String, Interceptor>();
    createDefaultAdapter();
  }

  /**
   * Registers the named security schemes: "keycloak" sends the key in the Authorization header
   * (e.g. "Bearer <token>"), "accessToken" sends it as the accessToken query parameter.
   */
  public ApiClient(String[] authNames) {
    this();
    for (String authName : authNames) {
      Interceptor auth;
      if ("keycloak".equals(authName)) {
        auth = new ApiKeyAuth("header", "Authorization");
      } else if ("accessToken".equals(authName)) {
        auth = new ApiKeyAuth("query", "accessToken");
      } else {
        throw new RuntimeException("auth name \"" + authName + "\" not found in available auth names");
      }
      addAuthorization(authName, auth);
    }
  }

  private void createDefaultAdapter() {
    Gson gson = new GsonBuilder()
        .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter().nullSafe())
        .registerTypeAdapter(OffsetDateTime.class, new OffsetDateTimeTypeAdapter().nullSafe())
        .create();
    okBuilder = new OkHttpClient.Builder();
    adapterBuilder = new Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson));
  }

  public <S> S createService(Class<S> serviceClass) {
    return adapterBuilder
        .client(okBuilder.build())
        .build()
        .create(serviceClass);
  }

  /**
   * Sets the key of the first API key authorization; does nothing when there is none.
   */
  public ApiClient setApiKey(String apiKey) {
    for (Interceptor apiAuthorization : apiAuthorizations.values()) {
      if (apiAuthorization instanceof ApiKeyAuth) {
        ((ApiKeyAuth) apiAuthorization).setApiKey(apiKey);
        return this;
      }
    }
    return this;
  }

  /**
   * Adds the authorization to the map and its interceptor to the OkHttp builder; services created
   * afterwards use it.
   */
  public ApiClient addAuthorization(String authName, Interceptor authorization) {
    if (apiAuthorizations.containsKey(authName)) {
      throw new RuntimeException("auth name \"" + authName + "\" already in api authorizations");
    }
    apiAuthorizations.put(authName, authorization);
    okBuilder.addInterceptor(authorization);
    return this;
  }

  /**
   * The live map, not a copy: removing an entry here does not remove its interceptor from the
   * OkHttp builder.
   */
  public Map<String, Interceptor> getApiAuthorizations() {
    return apiAuthorizations;
  }

  public Retrofit.Builder getAdapterBuilder() {
    return adapterBuilder;
  }

  public OkHttpClient.Builder getOkBuilder() {
    return okBuilder;
  }

  /**
   * ISO local date, e.g. 2025-12-31. Registered through nullSafe, so JSON null maps to null.
   */
  private static class LocalDateTypeAdapter extends TypeAdapter<LocalDate> {
    @Override
    public void write(JsonWriter out, LocalDate date) throws IOException {
      out.value(DateTimeFormatter.ISO_LOCAL_DATE.format(date));
    }

    @Override
    public LocalDate read(JsonReader in) throws IOException {
      return LocalDate.parse(in.nextString(), DateTimeFormatter.ISO_LOCAL_DATE);
    }
  }

  /**
   * ISO date-time with offset, e.g. 2025-12-31T10:15:30+01:00. Registered through nullSafe.
   */
  private static class OffsetDateTimeTypeAdapter extends TypeAdapter<OffsetDateTime> {
    @Override
    public void write(JsonWriter out, OffsetDateTime date) throws IOException {
      out.value(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(date));
    }

    @Override
    public OffsetDateTime read(JsonReader in) throws IOException {
      return OffsetDateTime.parse(in.nextString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }
  }
}
