/*
 * Reports which kinds of heartbeat are stored for a tag, as one of four results, each with a
 * numeric code.
 */
package heartbeat;

public interface HeartbeatInfo {
 enum HeartbeatResult {
     NONE(0),
     SDK(1),
     GLOBAL(2),

     COMBINED(3);

     private final int code;

     HeartbeatResult(int code) {
         this.code = code;
     }

     public int getCode() {
         return code;
     }
 };

    HeartbeatResult checkHeartbeat(String namespace);
}
