// Stand-in for the Fabric analytics SDK, which no registry serves: starting a kit only logs it.
package a.a.a.a;

import android.content.Context;
import android.util.Log;

public class f {

    public static void a(Context context, Kit kit) {
        Log.i("Fabric", "started " + kit.getClass().getSimpleName());
    }
}
