// Stand-in for Fabric's kit type, which the Crashlytics stand-in extends.
package io.fabric.sdk.android;

public abstract class Kit {
}
