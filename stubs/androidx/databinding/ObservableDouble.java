// Stand-in for the databinding runtime (androidx.databinding:databinding-runtime), which no registry
// this build uses serves. An observable double that notifies its callbacks when set to another value.
package androidx.databinding;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ObservableDouble extends BaseObservable implements Parcelable, Serializable {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mValue);
    }

    public static final Creator<ObservableDouble> CREATOR = new Creator<ObservableDouble>() {
        @Override
        public ObservableDouble createFromParcel(Parcel in) {
            return new ObservableDouble(in.readDouble());
        }

        @Override
        public ObservableDouble[] newArray(int size) {
            return new ObservableDouble[size];
        }
    };
}
