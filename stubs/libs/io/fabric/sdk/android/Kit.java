// Stand-in for the Fabric analytics SDK, which no registry serves: the type that every kit
// handed to Fabric.with shares.
package io.fabric.sdk.android;

public abstract class Kit {
}
