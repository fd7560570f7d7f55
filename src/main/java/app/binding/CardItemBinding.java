/*
 * Binding for a card laid out like a dialog. Setters from BaseDialogBinding store text, a hint and
 * an image source, each raising its own dirty bit, and executeBindings writes only the views whose
 * bits are set. The bits are 1 hint, 2 subtitleText, 4 titleText, 8 descriptionText and 16
 * buttonText, and 32 forces everything on the first pass. Several values land on views with other
 * names: subtitleText goes into titleView, titleText into valueText, and buttonText is loaded as
 * an image into iconView.
 */
package app.binding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import databinding.BindingInflater;

public final class CardItemBinding extends BaseDialogBinding {
   @NonNull
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags = -1L;
   public final TextView valueText;

   static {
      // Slot 6 is the MaterialButton passed to the superclass; this single entry ties a view id to
      // that slot.
      viewIdMap.put(2131296649, 6);
   }

   public CardItemBinding(@NonNull View view) {
      this(view, BindingInflater.mapBindings(view, 7, viewIdMap));
   }

   private CardItemBinding(View view, Object[] bindings) {
      super(view, (TextView)bindings[4], (MaterialButton)bindings[6], (ImageView)bindings[1], (TextView)bindings[3], (ImageView)bindings[2]);
      this.titleView.setTag(null);
      CardView cardView = (CardView)bindings[0];
      cardView.setTag(null);
      TextView valueView = (TextView)bindings[5];
      this.valueText = valueView;
      this.valueText.setTag(null);
      this.iconView.setTag(null);
      this.messageView.setTag(null);
      this.closeView.setTag(null);
      this.setRootTag(view);
      synchronized(this) {
         // 32 is part of every mask executeBindings tests (33, 34, 36, 40, 48), so the first pass
         // binds all views.
         this.dirtyFlags = 32L;
      }

      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      String hint = this.hint;
      SpannableStringBuilder subtitleText = this.subtitleText;
      SpannableStringBuilder titleText = this.titleText;
      SpannableStringBuilder descriptionText = this.descriptionText;
      String buttonText = this.buttonText;
      // Example: setHint("x") sets bit 1, so 1 & 33 is non-zero, hasHint is true and the icon
      // alpha becomes 0.2. setHint(null) gives alpha 1.0 and loads null into closeView.
      long hintFlags = dirtyFlags & 33L;
      float iconAlpha;
      boolean hasHint;
      if (hintFlags != 0L) {
         if (hint != null) {
            hasHint = true;
         } else {
            hasHint = false;
         }

         if (hintFlags != 0L) {
            if (hasHint) {
               dirtyFlags |= 128L;
            } else {
               dirtyFlags |= 64L;
            }
         }

         // the icon is dimmed while a hint is shown
         iconAlpha = hasHint ? 0.2F : 1.0F;
      } else {
         // This 0 never reaches the view, since setAlpha runs only under the same 33 mask.
         iconAlpha = 0.0F;
      }

      long valueFlags = 36L & dirtyFlags;
      long messageFlags = 40L & dirtyFlags;
      long buttonFlags = 48L & dirtyFlags;
      if ((34L & dirtyFlags) != 0L) {
         BindingAdapters.setText(this.titleView, subtitleText);
      }

      if (valueFlags != 0L) {
         BindingAdapters.setText(this.valueText, titleText);
      }

      if (buttonFlags != 0L) {
         // buttonText is used as an image source for iconView, not as text.
         BindingAdapters.loadImage(buttonText, this.iconView);
      }

      if ((dirtyFlags & 33L) != 0L) {
         // View.setAlpha exists from API 11 onward, hence the check.
         if (BindingInflater.sdkInt >= 11) {
            this.iconView.setAlpha(iconAlpha);
         }

         BindingAdapters.loadImage(hint, this.closeView);
      }

      if (messageFlags != 0L) {
         BindingAdapters.setText(this.messageView, descriptionText);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }

         return false;
      }
   }

   @Override
   public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
      return false;
   }

   @Override
   public final void setButtonText(@Nullable String buttonText) {
      // Each setter stores the value before it raises its bit, so the pass that clears the bit
      // reads the new value.
      this.buttonText = buttonText;
      synchronized(this) {
         this.dirtyFlags |= 16L;
      }

      this.notifyPropertyChanged(10);
      this.requestRebind();
   }

   @Override
   public final void setTitleText(@Nullable SpannableStringBuilder titleText) {
      this.titleText = titleText;
      synchronized(this) {
         this.dirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(21);
      this.requestRebind();
   }

   @Override
   public final void setDescriptionText(@Nullable SpannableStringBuilder descriptionText) {
      this.descriptionText = descriptionText;
      synchronized(this) {
         this.dirtyFlags |= 8L;
      }

      this.notifyPropertyChanged(27);
      this.requestRebind();
   }

   @Override
   public final void setHint(@Nullable String hint) {
      this.hint = hint;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(28);
      this.requestRebind();
   }
}
