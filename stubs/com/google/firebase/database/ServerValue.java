package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in (stubs/): a value the database fills in when it is written (the time in milliseconds).
 */
public class ServerValue {

    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
