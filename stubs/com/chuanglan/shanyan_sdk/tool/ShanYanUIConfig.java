// Stand-in for the one-key sign-in SDK's auth-page config: it keeps each value it is given under
// the setter's name (without "set"), and the custom views with their click listeners.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShanYanUIConfig {
    private final Map<String, Object> values;
    private final List<View> customViews;
    private final List<ShanYanCustomInterface> customListeners;

    private ShanYanUIConfig(Builder builder) {
        values = builder.values;
        customViews = builder.customViews;
        customListeners = builder.customListeners;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public List<View> getCustomViews() {
        return customViews;
    }

    public List<ShanYanCustomInterface> getCustomListeners() {
        return customListeners;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();
        private final List<View> customViews = new ArrayList<>();
        private final List<ShanYanCustomInterface> customListeners = new ArrayList<>();

        /**
         * Records each value under the setter's name and draws nothing; the SDK's builder styles
         * the auth page from these values.
         */
        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setDialogTheme(boolean dialog, int width, int height, int offsetX, int offsetY, boolean bottom) {
            return put("DialogTheme", new Object[]{dialog, width, height, offsetX, offsetY, bottom});
        }

        public Builder setAuthBGImgPath(Drawable d) {
            return put("AuthBGImgPath", d);
        }

        public Builder setDialogDimAmount(float v) {
            return put("DialogDimAmount", v);
        }

        public Builder setNavColor(int v) {
            return put("NavColor", v);
        }

        public Builder setNavText(String v) {
            return put("NavText", v);
        }

        public Builder setNavTextColor(int v) {
            return put("NavTextColor", v);
        }

        public Builder setNavReturnImgPath(Drawable d) {
            return put("NavReturnImgPath", d);
        }

        public Builder setNavReturnBtnWidth(int v) {
            return put("NavReturnBtnWidth", v);
        }

        public Builder setNavReturnBtnHeight(int v) {
            return put("NavReturnBtnHeight", v);
        }

        public Builder setNavReturnBtnOffsetRightX(int v) {
            return put("NavReturnBtnOffsetRightX", v);
        }

        public Builder setNavReturnImgHidden(boolean v) {
            return put("NavReturnImgHidden", v);
        }

        public Builder setAuthNavHidden(boolean v) {
            return put("AuthNavHidden", v);
        }

        public Builder setLogoImgPath(Drawable d) {
            return put("LogoImgPath", d);
        }

        public Builder setLogoWidth(int v) {
            return put("LogoWidth", v);
        }

        public Builder setLogoHeight(int v) {
            return put("LogoHeight", v);
        }

        public Builder setLogoOffsetY(int v) {
            return put("LogoOffsetY", v);
        }

        public Builder setLogoHidden(boolean v) {
            return put("LogoHidden", v);
        }

        public Builder setNumberColor(int v) {
            return put("NumberColor", v);
        }

        public Builder setNumFieldOffsetY(int v) {
            return put("NumFieldOffsetY", v);
        }

        public Builder setNumberSize(int v) {
            return put("NumberSize", v);
        }

        public Builder setNumberBold(boolean v) {
            return put("NumberBold", v);
        }

        public Builder setSloganTextColor(int v) {
            return put("SloganTextColor", v);
        }

        public Builder setSloganOffsetY(int v) {
            return put("SloganOffsetY", v);
        }

        public Builder setSloganTextSize(int v) {
            return put("SloganTextSize", v);
        }

        public Builder setSloganHidden(boolean v) {
            return put("SloganHidden", v);
        }

        public Builder setShanYanSloganHidden(boolean v) {
            return put("ShanYanSloganHidden", v);
        }

        public Builder setLogBtnText(String v) {
            return put("LogBtnText", v);
        }

        public Builder setLogBtnTextColor(int v) {
            return put("LogBtnTextColor", v);
        }

        public Builder setLogBtnImgPath(Drawable d) {
            return put("LogBtnImgPath", d);
        }

        public Builder setLogBtnOffsetY(int v) {
            return put("LogBtnOffsetY", v);
        }

        public Builder setLogBtnTextSize(int v) {
            return put("LogBtnTextSize", v);
        }

        public Builder setLogBtnWidth(int v) {
            return put("LogBtnWidth", v);
        }

        public Builder setLogBtnHeight(int v) {
            return put("LogBtnHeight", v);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("AppPrivacyOne", new Object[]{name, url});
        }

        public Builder setAppPrivacyColor(int base, int link) {
            return put("AppPrivacyColor", new Object[]{base, link});
        }

        public Builder setPrivacyOffsetBottomY(int v) {
            return put("PrivacyOffsetBottomY", v);
        }

        public Builder setUncheckedImgPath(Drawable d) {
            return put("UncheckedImgPath", d);
        }

        public Builder setCheckedImgPath(Drawable d) {
            return put("CheckedImgPath", d);
        }

        public Builder setPrivacyState(boolean v) {
            return put("PrivacyState", v);
        }

        public Builder setPrivacyOffsetGravityLeft(boolean v) {
            return put("PrivacyOffsetGravityLeft", v);
        }

        public Builder setPrivacyOffsetX(int v) {
            return put("PrivacyOffsetX", v);
        }

        /**
         * finish and type are ignored here; in the SDK, finish closes the auth page after the
         * custom view is tapped.
         */
        public Builder addCustomView(View view, boolean finish, boolean type, ShanYanCustomInterface listener) {
            customViews.add(view);
            customListeners.add(listener);
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
