/*
 * Binding for the text header, whose single view is the root AppCompatTextView. setText stores the
 * string and sets bit 1, and bind sets bit 2 for the first pass. executeBindings takes and clears
 * the flags and writes the text when either bit (mask 3) is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dradenex.ixvetix.R;

import adapters.BindingAdapters;
import databinding.BindingInflater;

public final class TextBinding extends BindingInflater {
    public static final int NONE = 0;
    protected String text;
    public long dirtyFlags;
    public final AppCompatTextView textView;
    public TextBinding(@NonNull View view, AppCompatTextView textView) {
        // Zero observed slots, which is why onFieldChange reports no changes.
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

    public static TextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return bind(inflateLayout(inflater, R.layout.text_header, root, attachToRoot));
    }

    public static TextBinding bind(@NonNull View view) {
        // Same steps as the mapper's text_header case: the root is the text view.
        TextBinding textBinding = new TextBinding(view, (AppCompatTextView) mapBindings(view, 1, null)[0]);
        // -1 marks every bit while the tag is cleared and the root is bound; it is then narrowed
        // to 2.
        textBinding.dirtyFlags = -1L;
        textBinding.textView.setTag(null);
        textBinding.bindRoot(view);
        synchronized (textBinding) {
            textBinding.dirtyFlags = 2L;
        }
        // Only bind sets the first flag and requests a rebind. A TextBinding built with the
        // constructor alone shows nothing until setText is called.
        textBinding.requestRebind();
        return textBinding;
    }

    /** Sets the header text and schedules a rebind. */
    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public String getText() {
        // Returns the stored value, which may not be on screen yet if the rebind has not run.
        return text;
    }
}
