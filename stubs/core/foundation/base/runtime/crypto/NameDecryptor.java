// Stand-in for a hidden-string decoder that the first commit lacks: it decrypts nothing and gives back its input.
package core.foundation.base.runtime.crypto;

public final class NameDecryptor {
    private static final NameDecryptor instance = new NameDecryptor();

    public static NameDecryptor getInstance() {
        return instance;
    }

    public String decrypt(String name) {
        return name;
    }
}
