/*
 * Holds a label, url, description, and enabled flag, true by default.
 */
package app.ui;

public final class OptionItem {

    public String label;
    public String url;
    public String description;
    public boolean enabled = true;
}
