package app.ui.listeners;

public class CalendarFactory {
}
