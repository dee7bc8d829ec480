package app.ui.listeners;

public class ArgumentProcessor {
}
