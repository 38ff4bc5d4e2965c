// Stand-in for the Crashlytics kit: reports no crashes, only lets App hand it to Fabric.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
