// Stand-in for Fabric's start-up: it only takes the kits; nothing is reported.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
