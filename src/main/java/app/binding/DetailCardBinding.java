/*
 * Concrete binding for the store item card. Setters and LiveData callbacks OR bits into dirtyFlags
 * under the object lock. executeBindings takes and clears those bits, reads the model's two
 * observed LiveData texts and its label resource, substitutes resource strings for missing values
 * and writes only the views whose bits are set. Bits: 1 primaryText changed, 2 secondaryText
 * changed, 8 model, 16 enabled, 32 loading, 64 click listener, 128 everything. Bits 256 to 32768
 * are derived within one pass to record whether each value was present.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import adapters.BindingAdapters;
import palette.ActionClickListener;

public final class DetailCardBinding extends AbstractCardBinding {
   @NonNull
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      // Slots 6 and 7, iconImage and leftDivider, are the two listed here.
      viewIdMap.put(2131296771, 6);
      viewIdMap.put(2131296818, 7);
   }

   public DetailCardBinding(@NonNull View view) {
      this(view, mapBindings(view, 8, viewIdMap));
   }

   private DetailCardBinding(View view, Object[] bindings) {
      // Slot order differs from parameter order: endText is slot 1, subtitleText 2, startText 3,
      // titleText 4 and rightDivider 5.
      super(view, (TextView)bindings[4], (ImageView)bindings[6], (View)bindings[7], (View)bindings[5], (TextView)bindings[2], (AppCompatTextView)bindings[3], (AppCompatTextView)bindings[1]);
      this.titleText.setTag(null);
      this.rightDivider.setTag(null);
      CardView cardView = (CardView)bindings[0];
      cardView.setTag(null);
      this.subtitleText.setTag(null);
      this.startText.setTag(null);
      this.endText.setTag(null);
      this.setRootTag(view);
      synchronized(this) {
         // 128 is in every mask executeBindings tests, so the first pass binds every view, as it
         // does after invalidateAll.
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

      ProductItemModel viewModel = this.viewModel;
      Boolean enabled = this.enabled;
      ActionClickListener clickListener = this.clickListener;
      boolean useDefaultLabel = true;
      String primaryText;
      boolean primaryMissing;
      String secondaryText;
      boolean secondaryMissing;
      Integer labelRes;
      boolean labelMissing;
      // 139 covers the model bits 1, 2 and 8 plus 128. When none of them is set, all three values
      // stay null or false.
      if ((dirtyFlags & 139L) != 0L) {
         long primaryFlags = dirtyFlags & 137L;
         if (primaryFlags != 0L) {
            androidx.lifecycle.LiveData primaryData;
            if (viewModel != null) {
               primaryData = (androidx.lifecycle.LiveData)viewModel.primaryText;
            } else {
               primaryData = null;
            }

            // Slot 0 is the localFieldId that onFieldChange turns into bit 1, so a new primaryText
            // value triggers another pass.
            this.observeField(0, primaryData);
            if (primaryData != null)
               primaryText = (String) primaryData.getValue();
             else
               primaryText = null;

            primaryMissing = primaryText == null;
            if (primaryFlags != 0L) {
               if (primaryMissing) {
                  dirtyFlags |= 8192L;
               } else {
                  dirtyFlags |= 4096L;
               }
            }
         } else {
            primaryMissing = false;
            primaryText = null;
         }

         long secondaryFlags = dirtyFlags & 138L;
         if (secondaryFlags != 0) {
            androidx.lifecycle.LiveData secondaryData;
            if (viewModel != null) {
               secondaryData = (androidx.lifecycle.LiveData)viewModel.secondaryText;
            } else {
               secondaryData = null;
            }

            // Slot 1 comes back through onFieldChange as bit 2.
            this.observeField(1, secondaryData);
            if (secondaryData != null)
               secondaryText = (String) secondaryData.getValue();
             else
               secondaryText = null;

            secondaryMissing = secondaryText == null;
            if (secondaryFlags != 0L) {
               if (secondaryMissing) {
                  dirtyFlags |= 512L;
               } else {
                  dirtyFlags |= 256L;
               }
            }
         } else {
            secondaryText = null;
            secondaryMissing = false;
         }

         long labelResFlags = dirtyFlags & 136L;
         if (labelResFlags != 0) {
            if (viewModel != null) {
               // labelRes is a plain field, not LiveData. It is read only on bit 8 or 128, never
               // on a LiveData change alone.
               labelRes = (Integer) viewModel.labelRes;
            } else {
               labelRes = null;
            }

            labelMissing = labelRes == null;
            if (labelResFlags != 0L) {
               if (labelMissing) {
                  dirtyFlags |= 32768L;
               } else {
                  dirtyFlags |= 16384L;
               }
            }
         } else {
            labelRes = null;
            labelMissing = false;
         }
      } else {
         labelRes = null;
         secondaryText = null;
         primaryText = null;
         primaryMissing = false;
         secondaryMissing = false;
         labelMissing = false;
      }

      boolean isEnabled;
      // A null enabled counts as false.
      if ((dirtyFlags & 144L) != 0L && enabled != null) {
         isEnabled = enabled;
      } else {
         isEnabled = false;
      }

      if ((dirtyFlags & 138L) != 0L) {
         if (secondaryMissing) {
            // A null secondaryText is replaced by a string resource before it reaches startText;
            // the primaryText fallback below works the same way for subtitleText.
            secondaryText = this.startText.getResources().getString(2131951739);
         }
      } else {
         secondaryText = null;
      }

      if ((dirtyFlags & 137L) != 0L) {
         if (primaryMissing) {
            primaryText = this.subtitleText.getResources().getString(2131951721);
         }
      } else {
         primaryText = null;
      }

      boolean labelZero;
      if ((dirtyFlags & 16384L) != 0L) {
         // Runs only when bit 16384 was set, which happens only when labelRes is non-null.
         labelZero = (labelRes == null ? 0 : labelRes.intValue()) == 0;
      } else {
         labelZero = false;
      }

      // Examples: labelRes null keeps useDefaultLabel true. labelRes 0 makes labelZero true, which
      // also picks the default. A non-zero id sets bit 1024 and is looked up with getString, so
      // getString only ever sees a non-zero id.
      long labelFlags = dirtyFlags & 136L;
      if (labelFlags != 0L) {
         // a missing or zero resource id falls back to the default label
         if (!labelMissing) {
            useDefaultLabel = labelZero;
         }

         if (labelFlags != 0L) {
            if (useDefaultLabel) {
               dirtyFlags |= 2048L;
            } else {
               dirtyFlags |= 1024L;
            }
         }
      } else {
         useDefaultLabel = false;
      }

      String labelText;
      if ((dirtyFlags & 1024L) != 0L) {
         int labelId = labelRes == null ? 0 : labelRes.intValue();
         labelText = this.root.getContext().getString(labelId);
      } else {
         labelText = null;
      }

      long endFlags = dirtyFlags & 136L;
      if (endFlags != 0L) {
         if (useDefaultLabel) {
            labelText = this.endText.getResources().getString(2131952401);
         }
      } else {
         // Without bit 8 or 128, labelText becomes null, but endText is written only under the
         // same mask, so it keeps its old text.
         labelText = null;
      }

      if ((dirtyFlags & 144L) != 0L) {
         // Bit 16 drives titleText through setGone, and bit 32 (setLoading) clears its text, so
         // both the enabled flag and the loading call act on titleText.
         BindingAdapters.setGone(this.titleText, isEnabled);
      }

      if ((160L & dirtyFlags) != 0L) {
         BindingAdapters.setText(this.titleText, null);
      }

      if ((192L & dirtyFlags) != 0L) {
         // The click listener goes to rightDivider on bit 64 or 128; no method in this class sets
         // bit 64.
         this.rightDivider.setOnClickListener(clickListener);
      }

      if ((dirtyFlags & 137L) != 0L) {
         BindingAdapters.setText(this.subtitleText, primaryText);
      }

      if ((dirtyFlags & 138L) != 0L) {
         BindingAdapters.setText(this.startText, secondaryText);
      }

      if (endFlags != 0L) {
         BindingAdapters.setText(this.endText, labelText);
      }

   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Replaces the flags rather than ORing them; any pending bits are still covered because
         // 128 is in every mask.
         this.dirtyFlags = 128L;
      }
      this.requestRebind();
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
      // localFieldId 0 and 1 are the observed primary and secondary LiveData. Any other id, or a
      // fieldId other than 0, reports no change.
      if (localFieldId != 0) {
         boolean changed = false;
         if (localFieldId != 1) {
            return false;
         }

         androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData) object;
         if (fieldId == 0) {
            synchronized(this) {
               this.dirtyFlags |= 2L;
               changed = true;
            }
         }
         return changed;
      }
      androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData) object;
      return this.onStateChanged(fieldId);
   }

   /**
    * Handles slot 0: only fieldId 0 sets bit 1 and reports a change.
    */
   public final boolean onStateChanged(int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   @Override
   public final void setLoading() {
      synchronized(this) {
         // Sets bit 32 without storing any value, and the next pass passes null to
         // BindingAdapters.setText for titleText.
         this.dirtyFlags |= 32L;
      }

      this.notifyPropertyChanged(5);
      this.requestRebind();
   }

   @Override
   public final void setActive(Boolean active) {
      this.enabled = active;
      synchronized(this) {
         this.dirtyFlags |= 16L;
      }

      this.notifyPropertyChanged(6);
      this.requestRebind();
   }

}
