// Stand-in for the databinding runtime (androidx.databinding:databinding-runtime), which no registry
// this build uses serves. Holds a ViewStub of a binding and binds the layout it inflates.
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

public class ViewStubProxy {
    private ViewStub mViewStub;
    private ViewDataBinding mViewDataBinding;
    private ViewDataBinding mContainingBinding;

    public ViewStubProxy(ViewStub viewStub) {
        mViewStub = viewStub;
        mViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                mViewDataBinding = DataBindingUtil.bind(mContainingBinding.mBindingComponent,
                        inflated, stub.getLayoutResource());
                mViewStub = null;
                if (mViewDataBinding != null) {
                    mContainingBinding.setContainedBinding(mViewDataBinding);
                    mViewDataBinding.executePendingBindings();
                }
            }
        });
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    /** The binding of the inflated layout; null until the stub is inflated or when it has none. */
    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }
}
