/*
 * Immutable special-information notice parsed from a JSON object with title, body and edition
 * fields. fromJson returns null when all three are empty, so callers must handle a null result.
 */
package ch.slf.whiteriskmobile.components.bulletin.data;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialInfo {
    private final String title;
    private final String text;
    private final String edition;

    private SpecialInfo(String title, String text, String edition) {
        this.title = title;
        this.text = text;
        this.edition = edition;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getEdition() {
        return edition;
    }

    public static SpecialInfo fromJson(JSONObject jsonObject) throws JSONException {
        String title = jsonObject.getString("title");
        String text = jsonObject.getString("body");
        String edition = jsonObject.getString("edition");

        // Null is returned only when every field is empty; a notice with any non-empty field is
        // kept. Missing keys throw JSONException instead.
        if ("".equals(title) && "".equals(text) && "".equals(edition)) {
            return null;
        } else {
            return new SpecialInfo(title, text, edition);
        }
    }
}
