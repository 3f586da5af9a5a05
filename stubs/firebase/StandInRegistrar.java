package firebase;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in (stubs/): registers the Firebase stand-ins of stubs/ with each FirebaseApp (served
 * firebase-common), so that FirebaseApp.get(Class) and the getInstance methods give one instance
 * per app. Declared in AndroidManifest.xml under ComponentDiscoveryService, like the real
 * libraries' registrars.
 */
public class StandInRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Arrays.asList(
                Component.builder(FirebaseDatabase.class)
                        .add(Dependency.required(FirebaseApp.class))
                        .factory(container -> new FirebaseDatabase(container.get(FirebaseApp.class)))
                        .build(),
                Component.builder(FirebaseStorage.class)
                        .add(Dependency.required(FirebaseApp.class))
                        .factory(container -> new FirebaseStorage(container.get(FirebaseApp.class)))
                        .build(),
                Component.builder(FirebaseMessaging.class)
                        .add(Dependency.required(FirebaseApp.class))
                        .factory(container -> new FirebaseMessaging(container.get(FirebaseApp.class)))
                        .build(),
                Component.builder(FirebaseAuth.class)
                        .add(Dependency.required(FirebaseApp.class))
                        .factory(container -> new FirebaseAuth(container.get(FirebaseApp.class)))
                        .build());
    }
}
