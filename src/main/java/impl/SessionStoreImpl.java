/*
 * Final class implementing Marker with no members of its own.
 */
package impl;

public final class SessionStoreImpl implements Marker {}
