// Stand-in for the StartApp ad SDK's splash settings (no ad network here): no splash is shown.
package com.startapp.android.publish.splash;

public class SplashConfig {
    public enum Theme { GLOOMY }

    /**
     * Theme ignored here; the SDK applies it.
     */
    public SplashConfig setTheme(Theme theme) {
        return this;
    }
}
