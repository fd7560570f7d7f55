/*
 * Concrete binding for the category card. Each abstract setter stores its value, ORs one bit into
 * dirtyFlags under the lock, notifies a property id and requests a rebind. executeBindings then
 * writes only the views whose bits are set. Bits are 1 label, 2 enabled, 4 subtitle, 8 click
 * handler, 32 image URL, 64 action text, and 128 forces every view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dradenex.ixvetix.ui.view.CenterCropImageView;

import adapters.BindingAdapters;
import app.ui.listeners.ClickHandler;

public final class ProfileCardBinding extends AbstractTextBinding {
   @NonNull
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      viewIdMap.put(2131297187, 6);
   }

   public ProfileCardBinding(@NonNull View view) {
      this(view, mapBindings(view, 7, viewIdMap));
   }

   private ProfileCardBinding(View view, Object[] bindings) {
      // Slots: 1 cover image, 2 subtitle, 3 label, 4 action text, 5 clickable view, and 6 badge,
      // the one slot listed in viewIdMap.
      super(view, (CenterCropImageView)bindings[1], (TextView)bindings[3],(View)bindings[5],(TextView)bindings[2],(ImageView)bindings[6],(TextView)bindings[4]);
      this.coverImage.setTag(null);
      this.labelView.setTag(null);
      this.clickableView.setTag(null);
      CardView cardView = (CardView)bindings[0];
      cardView.setTag(null);
      this.subtitleView.setTag(null);
      this.actionView.setTag(null);
      this.setRootTag(view);
      synchronized(this) {
         // 128 is in every mask below (129, 130, 132, 136, 160, 192), so the first pass binds all
         // views.
         this.dirtyFlags = 128L;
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

      String labelText = this.labelText;
      Boolean enabled = this.enabled;
      String subtitle = this.subtitle;
      ClickHandler clickHandler = this.clickHandler;
      String imageUrl = this.imageUrl;
      String actionText = this.actionText;
      long labelFlags = dirtyFlags & 129L;
      long enabledFlags = dirtyFlags & 130L;
      boolean isEnabled = false;
      // A null enabled, or a pass without bit 2 or 128, leaves isEnabled false.
      if (enabledFlags != 0L && enabled != null) {
         isEnabled = enabled;
      }

      long subtitleFlags = dirtyFlags & 132L;
      long clickFlags = dirtyFlags & 136L;
      long actionFlags = dirtyFlags & 192L;
      if ((dirtyFlags & 160L) != 0L) {
         // Runs on bit 32 (setImageUrl) or 128; a null URL is handed on to loadImage as is.
         BindingAdapters.loadImage(imageUrl, this.coverImage);
      }

      if (labelFlags != 0L) {
         BindingAdapters.setText(this.labelView, labelText);
      }

      if (clickFlags != 0L) {
         // clickHandler goes to clickableView, not to the card root.
         this.clickableView.setOnClickListener(clickHandler);
      }

      if (subtitleFlags != 0L) {
         BindingAdapters.setText(this.subtitleView, subtitle);
      }

      if (enabledFlags != 0L) {
         // Example: setEnabled(true) sets bit 2 and passes true to setGone for actionView, while
         // setEnabled(null) passes false.
         BindingAdapters.setGone(this.actionView, isEnabled);
      }

      if (actionFlags != 0L) {
         BindingAdapters.setText(this.actionView, actionText);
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
      // No LiveData is observed, so no field change marks this binding dirty.
      return false;
   }

   @Override
   public final void setImageUrl(@Nullable String imageUrl) {
      this.imageUrl = imageUrl;
      synchronized(this) {
         this.dirtyFlags |= 32L;
      }

      // The value is stored before its bit is raised, so the pass that clears the bit reads the
      // new value.
      this.notifyPropertyChanged(10);
      this.requestRebind();
   }

   @Override
   public final void setLabel(@Nullable String label) {
      this.labelText = label;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(14);
      this.requestRebind();
   }

   @Override
   public final void setSubtitle(@Nullable String subtitle) {
      this.subtitle = subtitle;
      synchronized(this) {
         this.dirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(18);
      this.requestRebind();
   }

   @Override
   public final void setActionText(@Nullable String actionText) {
      this.actionText = actionText;
      synchronized(this) {
         this.dirtyFlags |= 64L;
      }

      this.notifyPropertyChanged(20);
      this.requestRebind();
   }

   @Override
   public final void setClickListener(@Nullable View.OnClickListener clickListener) {
      // The cast requires a ClickHandler. Any other OnClickListener throws ClassCastException
      // here, before the field or any bit changes.
      this.clickHandler = (ClickHandler) clickListener;
      synchronized(this) {
         this.dirtyFlags |= 8L;
      }

      this.notifyPropertyChanged(1);
      this.requestRebind();
   }

   @Override
   public final void setEnabled(@Nullable Boolean enabled) {
      this.enabled = enabled;
      synchronized(this) {
         this.dirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(6);
      this.requestRebind();
   }
}
