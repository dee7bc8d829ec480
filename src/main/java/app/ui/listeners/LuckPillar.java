package app.ui.listeners;

public class LuckPillar {
}
