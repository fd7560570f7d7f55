/*
 * Implements the game_mode2_item card binding: five TextViews come from the base, and a sixth,
 * badgeView2, is held here. The badge, name and description setters each store a value, set a bit,
 * notify and request a rebind. executeBindings clears the bits under the lock and updates only the
 * matching views. Bit 16 is the initial bit present in every mask, so the first pass writes all
 * four bound views.
 */
package app.binding;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import adapters.BindingAdapters;
import databinding.BindingInflater;

public final class ItemCardBinding extends ItemDetailBase {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;
    public final TextView badgeView2;

    static {
        // Two ids go to slots 5 and 6, which the constructor passes up as subtitleView and
        // titleView. Those two are the only views whose tags are not cleared below.
        ItemCardBinding.viewIdMap.put(2131297266, 5);
        ItemCardBinding.viewIdMap.put(2131296414, 6);
    }

    public ItemCardBinding(View view) {
        this(view, BindingInflater.mapBindings(view, 7, viewIdMap));
    }

    private ItemCardBinding(View view, Object[] objArr) {
        // By position, slot 6 becomes titleView, 4 nameView, 1 priceView, 5 subtitleView and 2
        // badgeView. Slot 0 is the CardView root and slot 3 is badgeView2.
        super(view, (TextView) objArr[6], (TextView) objArr[4], (TextView) objArr[1], (TextView) objArr[5], (TextView) objArr[2]);
        this.dirtyFlags = -1L;
        super.nameView.setTag(null);
        super.priceView.setTag(null);
        ((CardView) objArr[0]).setTag(null);
        this.badgeView2 = (TextView) objArr[3];
        this.badgeView2.setTag(null);
        super.badgeView.setTag(null);
        super.bindRoot(view);
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long res;
        synchronized (this) {
            res = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SpannableStringBuilder badgeText = this.badgeText;
        String title = this.title;
        String nameText = this.nameText;
        SpannableStringBuilder descriptionText = this.descriptionText;
        // Masks: 17 badge, 18 price, 20 name, 24 description. No setter in this class sets bit 2,
        // so priceView gets title only on a pass carrying bit 16. For example, after only setName
        // the flags are 4, and just 4 & 20 is nonzero.
        long flag1 = res & 17;
        long flag2 = res & 18;
        long flag3 = res & 24;

        if ((res & 20) != 0) {
            BindingAdapters.setText(super.nameView, nameText);
        }

        if (flag2 != 0) {
            BindingAdapters.setText(super.priceView, title);
        }

        if (flag3 != 0) {
            // The description goes to badgeView2 here, while the badge text below goes to the
            // base's badgeView.
            BindingAdapters.setText(this.badgeView2, descriptionText);
        }

        if (flag1 != 0) {
            BindingAdapters.setText(super.badgeView, badgeText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int id, int idx, Object object) {
        return false;
    }

    @Override
    public final void setBadge(final SpannableStringBuilder badge) {
        this.badgeText = badge;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public final void setDescription(final Spannable description) {
        // Any Spannable that is not a SpannableStringBuilder makes this cast throw
        // ClassCastException.
        this.descriptionText = (SpannableStringBuilder) description;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void setName(final String nameText) {
        this.nameText = nameText;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }
}
