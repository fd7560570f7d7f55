/*
 * Concrete binding for the store gift row. It binds the model's secondaryText LiveData to
 * labelText, using a resource string when the value is null, and it binds the click listener to
 * divider. Bits 1 (secondaryText changed), 2 and 16 re-read the model's text, and 16 is also the
 * full rebind that the constructor and invalidateAll set. Bit 4 covers the click listener, and
 * bits 32 and 64 are derived to record whether the text was present.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import adapters.BindingAdapters;
import palette.ActionClickListener;

public final class ItemCardBinding2  extends AbstractItemBinding{
    @NonNull
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;
    static {
        viewIdMap.put(2131296721, 3);
        viewIdMap.put(2131296720, 4);
        viewIdMap.put(2131296719, 5);
        viewIdMap.put(2131296722, 6);
    }
    public ItemCardBinding2(@NonNull View view) {
        this(view, mapBindings(view, 7, viewIdMap));
    }
    private ItemCardBinding2(@NonNull View view, @NonNull Object[] bindings) {
        // imageView is slot 3, labelText slot 1 and divider slot 2; slots 3 to 6 are the ones
        // listed in viewIdMap.
        super(view,(ImageView) bindings[3],(TextView) bindings[1],(View) bindings[2]);
        // mapped views that this binding does not use
        TextView extraText1 = (TextView) bindings[5];
        TextView extraText2 = (TextView) bindings[4];
        TextView extraText3 = (TextView) bindings[6];
        this.labelText.setTag(null);
        this.divider.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        this.setRootTag(view);
        synchronized (this) {
            // 16 is in both masks executeBindings uses (19 for the text, 20 for the click
            // listener), so the first pass binds both.
            dirtyFlags = 16L;
        }
        requestRebind();
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags,textFlags;
        boolean textMissing = false;
        String secondaryValue;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags=0;
        }
        ProductItemModel viewModel = this.viewModel;
        ActionClickListener clickListener = this.clickListener;
        textFlags = dirtyFlags & 19;
        if(textFlags!=0) {
            androidx.lifecycle.LiveData secondaryText;
            if(viewModel!=null){
                secondaryText = (androidx.lifecycle.LiveData)viewModel.secondaryText;
            }else{
                secondaryText = null;
            }
            // Slot 0 is the localFieldId that onFieldChange turns into bit 1, so later values of
            // the LiveData trigger a new pass.
            this.observeField(0,secondaryText);
            if(secondaryText !=null) {
                secondaryValue = (String) secondaryText.getValue();
            }
            else{
                secondaryValue = null;
            }
            textMissing=secondaryValue==null;
            if(textFlags!=0) {
                if(textMissing) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags = dirtyFlags | 32;
                }
            }

        }
        else{
            secondaryValue = null;
        }

        long clickFlags = dirtyFlags & 20;
        long labelFlags = dirtyFlags & 19;
        String shownText = null;
        if (labelFlags != 0) {
            // Example: a LiveData value of null makes textMissing true and shows the fallback
            // resource string, while "Gift" is shown as is. textMissing starts false and is set
            // only in the block above, which runs under the same 19 mask.
            if (textMissing) {
                shownText = this.labelText.getResources().getString(2131951739);
            } else {
                shownText = secondaryValue;
            }
        }

        if (labelFlags != 0) {
            BindingAdapters.setText(this.labelText, shownText);
        }

        if (clickFlags != 0L) {
            // The listener goes to divider, not to the card root.
            this.divider.setOnClickListener(clickListener);
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Flags are read under the lock; any non-zero value means a pass is still due.
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Only slot 0 with fieldId 0 sets bit 1 and reports a change.
        if (localFieldId != 0) {
            return false;
        }
        androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }
}
