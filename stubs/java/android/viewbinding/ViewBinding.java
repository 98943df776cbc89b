/*
 * Stands in for android.viewbinding.ViewBinding (com.android.databinding:viewbinding), which can't be
 * had here: the one-method interface that databinding 9.5.0's ViewDataBinding implements.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {

    /** The outermost view of the bound layout. */
    View getRoot();
}
