// Stand-in for the Fabric analytics SDK, which no registry serves: the type that every kit
// handed to f.a shares.
package a.a.a.a;

public abstract class Kit {
}
