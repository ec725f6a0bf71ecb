// Stand-in for the UC GISM SDK's event builders (an ad service, not rebuilt here): an event is the
// name and the fields it was given.
package com.gism.sdk;

public class GismEventBuilder {
    private final StringBuilder event;

    private GismEventBuilder(String name) {
        event = new StringBuilder(name);
    }

    private GismEventBuilder with(String key, Object value) {
        event.append(' ').append(key).append('=').append(value);
        return this;
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder("pay");
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder("register");
    }

    public static GismEventBuilder onRoleEVent() {
        return new GismEventBuilder("role");
    }

    public static GismEventBuilder onUpgradeEvent() {
        return new GismEventBuilder("upgrade");
    }

    public GismEventBuilder contentNum(int num) {
        return with("contentNum", num);
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        return with("isPaySuccess", success);
    }

    public GismEventBuilder payAmount(float amount) {
        return with("payAmount", amount);
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        return with("isRegisterSuccess", success);
    }

    public GismEventBuilder registerType(String type) {
        return with("registerType", type);
    }

    public GismEventBuilder level(int level) {
        return with("level", level);
    }

    public String build() {
        return event.toString();
    }
}
