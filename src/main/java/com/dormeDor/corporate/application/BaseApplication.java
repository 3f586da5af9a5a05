/*
 * Holds the single Application object and the shared service handles the rest of the app reaches
 * through it: a Volley request queue built on first use, plus Firebase database, storage,
 * messaging and auth references. onCreate stores the instance and points those handles at the
 * default Firebase app. initAccountApp later repoints database, storage and messaging at a named
 * Firebase app built from an account's settings. Callers read the handles through the getters, so
 * whichever of the two ran last decides which project they talk to.
 */
package com.dormedor.corporate.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.dormedor.corporate.helpers.corporate.models.AccountModel;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import printer.PrinterManager;

public class BaseApplication extends Application {

    private static final String TAG = BaseApplication.class.getName();

    /**
     * Assigned at the start of onCreate, so getInstance returns null and getAppContext throws a
     * NullPointerException if either is called before the application is created.
     */
    private static BaseApplication instance;

    private FirebaseMessaging messaging;
    private FirebaseAuth auth;
    /**
     * Auth of the account-specific app; getAuth does not return it and always gives the default
     * app's auth.
     */
    private FirebaseAuth secondaryAuth;
    private DatabaseReference database;
    private StorageReference storage;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /*==========
     * Requests
     *========**/

    private RequestQueue requestQueue;

    /**
     * Tags the request so requests can be cancelled as a group, using the class name when the tag
     * is null or empty. It then applies a 60 s timeout with one retry and multiplier 1.0. Volley
     * grows the timeout by timeout × multiplier on a retry, so the second attempt waits up to 120
     * s.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        getRequestQueue().add(request);
    }

    public DatabaseReference getDatabase() {
        return database;
    }

    public FirebaseAuth getAuth() {
        return auth;
    }

    public FirebaseMessaging getMessaging() {
        return messaging;
    }

    public final RequestQueue getRequestQueue() {
        // The queue is built from the application context on the first call, not in onCreate.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public StorageReference getStorage() {
        return storage;
    }

    /*==========
     * Firebase
     *==========*/

    public void initAccountApp(AccountModel accountModel) {
        try {
            FirebaseOptions firebaseOptions = new FirebaseOptions.Builder()
                    .setProjectId(accountModel.getFirebaseProjectID())
                    .setGcmSenderId(accountModel.getFirebaseSenderID())
                    .setApplicationId(accountModel.getFirebaseApplicationIDAndroid())
                    .setApiKey(accountModel.getFirebaseAPIKeyAndroid())
                    .setDatabaseUrl(accountModel.getFirebaseDBUrl())
                    .setStorageBucket(accountModel.getFirebaseStorageBucket())
                    .build();

            FirebaseApp app = null;

            // Name keyed by account, e.g. name "Main" and ID 12 give "Main12". It is compared
            // case-insensitively against the registered apps, so a second call for the same
            // account reuses its FirebaseApp. Firebase rejects initializing a second app under an
            // existing name.
            String appName = accountModel.getAccountName() + accountModel.getAccountID();
            for (FirebaseApp application : FirebaseApp.getApps(getInstance())) {
                if (application.getName().equalsIgnoreCase(appName)) {
                    app = application;
                }
            }

            if (app == null) {
                app = FirebaseApp.initializeApp(getInstance(), firebaseOptions, appName);
                // Persistence can only be switched on before the database instance is first used,
                // so it is set only when the app was just created here.
                FirebaseDatabase.getInstance(app).setPersistenceEnabled(true);
            }

            database = FirebaseDatabase.getInstance(app).getReference();

            storage = FirebaseStorage.getInstance(app).getReference();

            // These handles replace the default-app ones set in onCreate; the auth field keeps
            // pointing at the default app.
            messaging = app.get(FirebaseMessaging.class);

            secondaryAuth = app.get(FirebaseAuth.class);

            // Any session restored for this account's app is signed out, so it starts
            // unauthenticated.
            secondaryAuth.signOut();

        } catch (Exception e) {
            // A failure is only logged. Fields assigned before the failing step already point at
            // the new app, while later ones keep their old values.
            e.printStackTrace();
            Log.d("hula1", e.toString());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Must run before the first getReference on the default database, because persistence
        // cannot be enabled once the instance is in use.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        database = FirebaseDatabase.getInstance().getReference();
        storage = FirebaseStorage.getInstance().getReference();
        messaging = FirebaseMessaging.getInstance();
        auth = FirebaseAuth.getInstance();

        PrinterManager.Companion.init(this);

    }

}
