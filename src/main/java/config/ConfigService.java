package config;

import android.content.Context;

/**
 * Ads configuration service of the ads module; holds the context it was built with.
 */
public final class ConfigService {
    private final Context context;

    public ConfigService(Context context) {
        this.context = context;
    }
}
