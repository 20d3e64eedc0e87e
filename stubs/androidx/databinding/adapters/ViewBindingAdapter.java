// Stand-in for the databinding adapters (androidx.databinding:databinding-adapters), which no registry
// this build uses serves. The View setter the generated bindings call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
