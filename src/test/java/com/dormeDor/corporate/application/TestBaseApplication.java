/*
 * Prepares, in the test application's onCreate, what the device would have set up around the app's
 * own start. The order is fixed: the Firebase apps are reset and the default one created before
 * super.onCreate, so the base application finds it. The four sync services are built only after
 * super.onCreate, each through Robolectric's service controller, and each binder is registered
 * with the shadow application, so a later bindService for that component receives it instead of
 * nothing.
 */
package com.dormedor.corporate.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.dormedor.corporate.helpers.corporate.syncservice.SyncServiceCorporate;
import com.dormedor.corporate.helpers.wms.syncservice.SyncServiceWms;
import com.dormedor.corporate.helpers.elearning.syncservice.SyncServiceELearning;
import com.dormedor.corporate.helpers.mposhelper.syncservice.SynchronisationService;
import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;

/**
 * The application Robolectric runs in every test ("Test" + the manifest's application class).
 * Android installs the manifest's content providers before Application.onCreate, and
 * FirebaseInitProvider starts the default FirebaseApp there; Robolectric does not, so this does
 * it (after dropping the previous test's apps). Likewise Android hands a client that binds the
 * manifest's SyncServiceCorporate, SyncServiceWms, SyncServiceELearning and SynchronisationService the service's binder; Robolectric needs to be given it.
 */
public class TestBaseApplication extends BaseApplication {

    static {
        // Libraries tell Android from a plain JVM by the VM name: Retrofit then delivers answers
        // on the main thread, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Override
    public void onCreate() {
        // Apps registered by the previous test in the same JVM are dropped first; without this
        // step initializeApp would throw because a default app already exists.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(this);
        super.onCreate();
        // create() runs the service's onCreate, so the binder returned by onBind comes from a
        // service that has been through its normal start.
        SyncServiceCorporate syncService = Robolectric.buildService(SyncServiceCorporate.class).create().get();
        // This first service is keyed by component name only, while the other three below are also
        // keyed by an explicit Intent for their class, so a bind made with such an intent matches.
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, SyncServiceCorporate.class), syncService.onBind(new Intent()));
        SyncServiceWms wmsSyncService = Robolectric.buildService(SyncServiceWms.class).create().get();
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent(this, SyncServiceWms.class),
                new ComponentName(this, SyncServiceWms.class), wmsSyncService.onBind(new Intent()));
        // The e-learning service gets the same treatment, which is what lets the sync started by
        // the E-Learning module reach a live binder in the tests.
        SyncServiceELearning learningSync = Robolectric.buildService(SyncServiceELearning.class).create().get();
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent(this, SyncServiceELearning.class),
                new ComponentName(this, SyncServiceELearning.class), learningSync.onBind(new Intent()));
        SynchronisationService posSync = Robolectric.buildService(SynchronisationService.class).create().get();
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent(this, SynchronisationService.class),
                new ComponentName(this, SynchronisationService.class), posSync.onBind(new Intent()));
    }
}
