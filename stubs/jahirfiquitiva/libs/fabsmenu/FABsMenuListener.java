// Small replacement for the FABsMenu library's listener: callbacks that do nothing unless
// overridden.
package jahirfiquitiva.libs.fabsmenu;

public abstract class FABsMenuListener {

    public void onMenuClicked(FABsMenu fabsMenu) {
    }

    public void onMenuExpanded(FABsMenu fabsMenu) {
    }

    public void onMenuCollapsed(FABsMenu fabsMenu) {
    }
}
