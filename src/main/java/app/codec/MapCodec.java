/*
 * BaseCodec subtype holding a shared INSTANCE and a raw static COMPONENTS map, empty when created.
 */
package app.codec;

import java.util.HashMap;
import java.util.Map;

public class MapCodec extends BaseCodec implements Codec {

    public static final Codec INSTANCE = new MapCodec();

    static final Map COMPONENTS = new HashMap();

    public MapCodec() {
        super();
    }
}
