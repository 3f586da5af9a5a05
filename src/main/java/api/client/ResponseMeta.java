/*
 * Declares no fields or behaviour, only a public no-argument constructor.
 */
package api.client;

/**
 * The "error" object of a server response. No caller reads a field of it.
 */
public class ResponseMeta {

    public ResponseMeta() {
    }
}
