/*
 * Holds an area's integer id and display label, fixed at construction and read-only afterwards.
 */
package app.groups.settings;

public class AreaItem {

    private String label;
    private int id;

    public AreaItem(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getLabel() { return label; }
    public int getId() {
        return id;
    }
}
