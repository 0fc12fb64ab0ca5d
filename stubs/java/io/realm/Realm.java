package io.realm;

import android.content.Context;

/**
 * Stand-in for Realm (io.realm): the real library is served, but its native part loads on no
 * machine here. It keeps the calls the app makes: init, then the default configuration.
 */
public class Realm {
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }
}
