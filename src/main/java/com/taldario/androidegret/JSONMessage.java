package com.taldario.androidegret;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message body that may hold a JSON object.
 */
public class JSONMessage {
    private final String text;

    public JSONMessage(String text) {
        this.text = text;
    }

    /**
     * The body as a JSON object, or null when it is not one.
     */
    public JSONObject toJSON() {
        try {
            // Text that is valid JSON but not an object, such as an array, also gives null.
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
