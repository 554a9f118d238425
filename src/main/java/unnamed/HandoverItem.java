package unnamed;

/**
 * One thing an officer can hand over (a group's collection, a shop's or a homestay's staff),
 * selected for the handover or not.
 */
public class HandoverItem {
    private final String id;
    private final String name;
    private boolean selected = true;

    public HandoverItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
