/*
 * Notice that the bulletin is delayed, parsed from a JSON object with title and text fields.
 * fromJson returns null when both are empty, which hides the notice.
 */
package ch.slf.whiteriskmobile.components.bulletin.data;

import org.json.JSONException;
import org.json.JSONObject;

public class DelayInfo {
    private final String title;
    private final String text;

    private DelayInfo(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public static DelayInfo fromJson(JSONObject jsonObject) throws JSONException {
        String title = jsonObject.getString("title");
        String text = jsonObject.getString("text");

        if ("".equals(title) && "".equals(text)) {
            return null;
        }
        return new DelayInfo(title, text);
    }
}
