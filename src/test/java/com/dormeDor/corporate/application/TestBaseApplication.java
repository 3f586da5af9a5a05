package com.dormedor.corporate.application;

import com.google.firebase.FirebaseApp;

/**
 * The application Robolectric runs in every test ("Test" + the manifest's application class).
 * Android installs the manifest's content providers before Application.onCreate, and
 * FirebaseInitProvider starts the default FirebaseApp there; Robolectric does not, so this does
 * it (after dropping the previous test's apps).
 */
public class TestBaseApplication extends BaseApplication {

    static {
        // Libraries tell Android from a plain JVM by the VM name: Retrofit then delivers answers
        // on the main thread, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
