// Small replacement for the FABsMenu library, which no registry here serves: a column that shows
// its TitleFAB children and keeps the listener it is given.
package jahirfiquitiva.libs.fabsmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

public class FABsMenu extends LinearLayout {

    /**
     * Stored only: never called, unlike the library.
     */
    private FABsMenuListener menuListener;

    public FABsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
    }

    public void setMenuListener(FABsMenuListener menuListener) {
        this.menuListener = menuListener;
    }
}
