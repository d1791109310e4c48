/*
 * Stand-in for the view-binding library (androidx.databinding:viewbinding, which the registry doesn't
 * serve): the one interface that Balloon's generated layout bindings implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
