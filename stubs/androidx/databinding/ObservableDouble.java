// Stand-in for the databinding runtime (androidx.databinding:databinding-runtime), which no registry
// this build uses serves. An observable double that notifies its callbacks when set to another value.
package androidx.databinding;

import java.io.Serializable;

public class ObservableDouble extends BaseObservable implements Serializable {
    private double mValue;

    public ObservableDouble(double value) {
        mValue = value;
    }

    public ObservableDouble() {
    }

    public double get() {
        return mValue;
    }

    public void set(double value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
