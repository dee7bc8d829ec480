package app.view.state;

/**
 * A state with a display name, which StringUtils.appendStateText appends to a builder.
 */
public interface NamedState {
    /**
     * Whatever this returns is what appendStateText appends for the state.
     */
    String getName();
}
