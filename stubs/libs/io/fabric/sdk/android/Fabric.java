// Stand-in for the Fabric analytics SDK, which no registry serves: starting a kit only logs it.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    public static void with(Context context, Kit kit) {
        Log.i("Fabric", "started " + kit.getClass().getSimpleName());
    }
}
