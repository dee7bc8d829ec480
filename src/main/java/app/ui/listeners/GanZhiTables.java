package app.ui.listeners;

public class GanZhiTables {
}
