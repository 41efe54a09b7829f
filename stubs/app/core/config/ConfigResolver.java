// Stand-in for the config resolver of hidden names (its decryption and remote keys are not part of this code): decrypt gives its input back, resolve the default.
package app.core.config;

public final class ConfigResolver {
    private static final ConfigResolver instance = new ConfigResolver();

    public static ConfigResolver getInstance() {
        return instance;
    }

    public String decrypt(String value) {
        return value;
    }

    public String resolve(String key, String defaultValue) {
        return defaultValue;
    }
}
