package app.registry.classmap;

/** Registry key of the running payment total. */
public interface TextFormatter {

    int getTotal();

    void add(int amount);
}
