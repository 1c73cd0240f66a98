package base.flags;

/**
 * Implemented by FlagBase; declares nothing.
 */
public interface Flag {
}
