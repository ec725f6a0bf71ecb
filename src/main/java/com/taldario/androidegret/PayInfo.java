/*
 * Purchase fields filled from the game's __pay message and passed to pay.
 */
package com.taldario.androidegret;

import org.json.JSONObject;

public class PayInfo {
    public int cost;
    public String itemName;
    public String id;
    public String itemId;
    public JSONObject orderInfo;
}
