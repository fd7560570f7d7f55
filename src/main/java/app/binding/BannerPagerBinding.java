/*
 * Binds a layout whose root is itself a BannerViewPager and exposes that root as bannerPager. Both
 * inflate and bind end in the view constructor, which maps the root, clears its tag and marks one
 * pending bind. executeBindings only clears that flag, since the binding holds no variables and
 * ignores field changes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dradenex.ixvetix.R;

import android.view.View;

import com.zhpan.bannerview.BannerViewPager;

import databinding.BindingInflater;

public final class BannerPagerBinding extends BindingInflater {
    public static final int noId = 0;
    public long mDirtyFlags;
    public final BannerViewPager bannerPager;

    public BannerPagerBinding(View view) {
        super(view, 0, null);
        // One slot is mapped with no id table, so index 0 is the root view; any other root type
        // fails this cast with ClassCastException.
        Object[] objArr = mapBindings(view, 1, null);
        this.bannerPager = (BannerViewPager) objArr[0];
        this.mDirtyFlags = -1L;
        this.bannerPager.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Setting the flag before requestRebind keeps hasPendingBindings true until
            // executeBindings resets it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object obj) {
        return false;
    }

    public static BannerPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new BannerPagerBinding(inflateLayout(inflater, R.layout.editor_choice_piclist_item, root, attachToRoot));
    }

    public static BannerPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BannerPagerBinding bind(@NonNull View view) {
        return new BannerPagerBinding(view);
    }
}
