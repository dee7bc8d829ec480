package app.ui.listeners;

public class TimeParser {
}
