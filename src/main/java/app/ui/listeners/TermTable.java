package app.ui.listeners;

public class TermTable {
}
