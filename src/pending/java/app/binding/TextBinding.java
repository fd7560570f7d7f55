package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import adapters.BindingAdapters;
import databinding.BindingInflater;

/**
 * Binds one string. Mask 3 lets either bit 1 or bit 2 trigger the write.
 */
public final class TextBinding extends BindingInflater {
    public static final int NONE = 0;
    public String text;
    /**
     * Starts at 0, unlike the sibling bindings, so nothing is pending and no text is written until
     * a bit is set.
     */
    public long dirtyFlags;
    public final AppCompatTextView textView;
    public TextBinding(@NonNull View view, AppCompatTextView textView) {
        super(view,NONE,null);

        this.textView = textView;
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags,textFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String text = this.text;
        textFlags = dirtyFlags & 3;
        if(textFlags!=0){
            BindingAdapters.setText(textView,text);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L)
                return true;
            else
                return false;
        }
    }
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

}
