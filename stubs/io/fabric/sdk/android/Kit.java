// Stand-in for Fabric's kit base class (a feature module handed to Fabric.Builder.kits).
package io.fabric.sdk.android;

public abstract class Kit {
}
