package app.net2;

/**
 * The type of a network settings holder such as NetworkConfig.
 */
public interface NetworkSettings {
}
