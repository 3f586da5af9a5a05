package com.dormedor.corporate.application;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.dormedor.corporate.helpers.corporate.models.AccountModel;

import printer.PrinterManager;

import s1.m_2;
import s1.n_2;

import s7.d_2;
import s7.h_2;

/**
 * Holds the process-wide Firebase handles and the request queue. getInstance returns null until
 * onCreate has run.
 */
public class BaseApplication extends Application {

    private static final String TAG = BaseApplication.class.getName();

    private static BaseApplication instance;

    private FirebaseMessaging messaging;
    private FirebaseAuth auth;
    private FirebaseAuth secondaryAuth;
    private DatabaseReference database;
    private StorageReference storage;

    public static BaseApplication getInstance() {
        return instance;
    }

    /*==========
     * Requests
     *========**/

    private n_2 requestQueue;

    /**
     * A null or empty tag is replaced by TAG before the request is queued.
     */
    public <T> void addToRequestQueue(m_2<T> request, String tag) {
        request.Z(TextUtils.isEmpty(tag) ? TAG : tag);
        request.X(new s1.e_2(60000, 1, 1.0F));
        getRequestQueue().a(request);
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

    /**
     * Built from the application context on the first call and reused afterwards.
     */
    public final n_2 getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = t1.m_2.a(getApplicationContext());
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
            h_2 firebaseOptions = new h_2.b_2()
                    .f(accountModel.getFirebaseProjectID())
                    .e(accountModel.getFirebaseSenderID())
                    .c(accountModel.getFirebaseApplicationIDAndroid())
                    .b(accountModel.getFirebaseAPIKeyAndroid())
                    .d(accountModel.getFirebaseDBUrl())
                    .g(accountModel.getFirebaseStorageBucket())
                    .a();

            d_2 app = null;

            // The app name joins account name and ID, e.g. "Sales" and 12 give "Sales12". Existing
            // apps are matched ignoring case, and the last match wins.
            String appName = accountModel.getAccountName() + accountModel.getAccountID();
            for (d_2 application : d_2.j(getInstance())) {
                if (application.m().equalsIgnoreCase(appName)) {
                    app = application;
                }
            }

            if (app == null) {
                app = d_2.s(getInstance(), firebaseOptions, appName);
                // Persistence is set only on a just-created instance, because the database rejects
                // this setting once the instance has been used.
                FirebaseDatabase.getInstance(app).setPersistenceEnabled(true);
            }

            FirebaseDatabase.getInstance(app).getReference();

            FirebaseStorage.getInstance(app).getReference();

            FirebaseMessaging messaging = app.g(FirebaseMessaging.class);

            secondaryAuth = app.g(FirebaseAuth.class);

            secondaryAuth.e();

        } catch (Exception e) {
            // Any failure is logged and swallowed, and secondaryAuth keeps its earlier value.
            e.printStackTrace();
            Log.d("hula1", e.toString());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works for everything initialised below.
        instance = this;

        // Must come before getReference, because persistence cannot be enabled once the default
        // database is in use.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        database = FirebaseDatabase.getInstance().getReference();
        storage = FirebaseStorage.getInstance().getReference();
        messaging = FirebaseMessaging.getInstance();
        auth = FirebaseAuth.getInstance();

        PrinterManager.Companion.init(this);

    }

}
