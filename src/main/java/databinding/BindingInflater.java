package databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * Base of the app's hand-kept data bindings: androidx ViewDataBinding under the names the
 * binding classes use. Views are found by ViewDataBinding.mapBindings, so a layout tags its root
 * "layout/<name>_0" and the other slots "binding_<n>", or gives them the ids in the id map.
 */
public abstract class BindingInflater extends ViewDataBinding {
    public static final int sdkInt = Build.VERSION.SDK_INT;
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    protected final View root;
    protected final View mRoot;

    protected BindingInflater(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
        this.root = root;
        this.mRoot = root;
    }

    /** Collects the views of a layout into numBindings slots (root in slot 0). */
    public static Object[] mapBindings(View root, int numBindings, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings((DataBindingComponent) null, root, numBindings, null, viewsWithIds);
    }

    /** Inflates a layout, attaching the new root to parent when attachToParent is set. */
    public static View inflateLayout(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return view;
    }

    protected void bindRoot(View view) {
        setRootTag(view);
    }

    protected boolean observeField(int localFieldId, LiveData<?> liveData) {
        return updateLiveDataRegistration(localFieldId, liveData);
    }

    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    @Override
    public abstract void executeBindings();

    public abstract boolean onFieldChange(int localFieldId, int fieldId, Object object);

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return onFieldChange(localFieldId, fieldId, object);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
