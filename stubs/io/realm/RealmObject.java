// Stand-in for Realm's RealmObject: the base class of stored model classes.
package io.realm;

/**
 * Plain base class; the in-memory {@link Realm} stores subclasses as the given instances.
 */
public abstract class RealmObject {
}
