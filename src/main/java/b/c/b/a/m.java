package b.c.b.a;

/**
 * A component's dependency, under its shortened name: b(type) declares that the component needs an
 * instance of type to be built.
 */
public final class m {
    public final Class<?> anInterface;
    public final boolean required;

    private m(Class<?> anInterface, boolean required) {
        this.anInterface = anInterface;
        this.required = required;
    }

    /**
     * Always builds a required dependency; with the constructor private, there is no way to make
     * an optional one.
     */
    public static m b(Class<?> anInterface) {
        return new m(anInterface, true);
    }
}
