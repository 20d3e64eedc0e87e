// Stand-in for the databinding adapters (androidx.databinding:databinding-adapters), which no registry
// this build uses serves. The CompoundButton setter the generated bindings call.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {

    /** Checks or unchecks the button unless it already is (no listener call for no change). */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
