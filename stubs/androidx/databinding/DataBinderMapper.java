// Stand-in for the databinding runtime (androidx.databinding:databinding-runtime), which no registry
// this build uses serves. Maps a layout to the binding class generated for it.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /** The binding for the layout whose root is {@code view}, or null when the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    /** The layout id named by a root tag such as {@code layout/tag_view_0}, or 0. */
    public abstract int getLayoutId(String tag);
}
