/*
 * Extracts an error text from a Retrofit response's error body. It prefers a JSON "message" field,
 * falls back to the raw body text, and returns null when there is no response, no error body, or
 * the body cannot be read.
 */
package ch.slf.whiteriskmobile.components.tour.service.backend;

import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

final class EvlaLixBackendUtil {

    private final static String TAG = "EvlaLixBackendUtil";

    private EvlaLixBackendUtil() {
        super();
    }

    public static String getErrorMessage(Response<?> response) {
        if (response == null) {
            return null;
        }
        final ResponseBody responseBody = response.errorBody();
        if (responseBody == null) {
            return null;
        }
        try {
            // string() consumes the body, so the raw text is kept in a variable and can still be
            // returned when JSON parsing fails.
            final String responseBodyRaw = responseBody.string();
            try {
                final JSONObject json = new JSONObject(responseBodyRaw);
                // For a body like {"message":"Not found"} this returns Not found. A body without a
                // string "message" key throws JSONException and falls through.
                return json.getString("message");
            } catch (JSONException e) {
                // Ignore; no json or errormessage available
            }
            // Non-JSON bodies and bodies without a message are returned exactly as received, which
            // may be an empty string.
            return responseBodyRaw;
        } catch (IOException e) {
            // A failed read is only logged, and the method then returns null.
            Log.w(TAG, "Error while getting error message", e);
        }
        return null;
    }
}
