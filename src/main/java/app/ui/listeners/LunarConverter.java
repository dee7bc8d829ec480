package app.ui.listeners;

public class LunarConverter {
}
