/*
 * Builds data-binding objects for inflated layouts. A static table turns each supported layoutId
 * into a case number from 1 to 28. The single-view getDataBinder switches on that number, checks
 * that the root view's tag equals the expected "layout/…_0" string, and constructs the matching
 * binding class, throwing when the tag is missing or differs. Ids absent from the table give null.
 * collectDependencies names one further mapper. The array overload, getLayoutId and
 * convertBrIdToString resolve nothing and return null or 0.
 */
package com.dradenex.ixvetix;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.binding.BannerPagerBinding;
import app.binding.ButtonCardBinding;
import app.binding.CardBinding;
import app.binding.CardItemBinding;
import app.binding.CardItemBinding2;
import app.binding.ColorItemBinding;
import app.binding.DetailCardBinding;
import app.binding.FabListFrameAltBinding;
import app.binding.FabListFrameBinding;
import app.binding.FrameBinding;
import app.binding.IconItemBinding;
import app.binding.ImageBinding;
import app.binding.ItemActionBinding;
import app.binding.ItemCardBinding;
import app.binding.ItemCardBinding2;
import app.binding.ItemGridBinding;
import app.binding.ItemListBinding;
import app.binding.ItemStatsBinding;
import app.binding.ListHeaderBinding;
import app.binding.PreviewBinding;
import app.binding.ProfileCardBinding;
import app.binding.RecyclerLinearBinding;
import app.binding.TextBinding;
import app.binding.TextListBinding;
import app.binding.ThumbBinding;
import app.binding.ToolItemBinding;
import app.binding.WorkDetailBinding;
import app.binding.WorkItemBinding;
import app.flow.LayoutModifiers;

import java.util.ArrayList;
import java.util.List;

/**
 * Every lookup in this class starts from LAYOUT_IDS, so adding a layout means adding both a table
 * entry and a switch case with the same number.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    /**
     * The keys are the layoutId values callers pass, and the values are the case numbers 1 to 28.
     * A key not in the table reads back as 0 from SparseIntArray.get, and both getDataBinder
     * overloads treat 0 as unsupported.
     */
    public static final SparseIntArray LAYOUT_IDS;

    static {
        // A capacity of 28 matches the 28 entries put below, so the array never has to grow while
        // it is filled.
        SparseIntArray sparseIntArray = new SparseIntArray(28);
        LAYOUT_IDS = sparseIntArray;
        // Example: layoutId 2131492921 maps to 1, so getDataBinder expects the tag
        // "layout/bean_store_gift_0" and returns an ItemCardBinding2. Keys go in ascending order,
        // which fits how SparseIntArray keeps its keys sorted for binary search.
        sparseIntArray.put(2131492921, 1);
        sparseIntArray.put(2131492922, 2);
        sparseIntArray.put(2131492923, 3);
        sparseIntArray.put(2131492933, 4);
        sparseIntArray.put(2131492971, 5);
        sparseIntArray.put(2131492972, 6);
        sparseIntArray.put(2131492982, 7);
        sparseIntArray.put(2131492984, 8);
        sparseIntArray.put(2131492986, 9);
        sparseIntArray.put(2131492991, 10);
        sparseIntArray.put(2131492992, 11);
        sparseIntArray.put(2131492997, 12);
        sparseIntArray.put(2131493026, 13);
        sparseIntArray.put(2131493028, 14);
        sparseIntArray.put(2131493029, 15);
        sparseIntArray.put(2131493030, 16);
        sparseIntArray.put(2131493031, 17);
        sparseIntArray.put(2131493032, 18);
        sparseIntArray.put(2131493033, 19);
        sparseIntArray.put(2131493037, 20);
        sparseIntArray.put(2131493041, 21);
        sparseIntArray.put(2131493168, 22);
        sparseIntArray.put(2131493192, 23);
        sparseIntArray.put(2131493193, 24);
        sparseIntArray.put(2131493195, 25);
        sparseIntArray.put(2131493196, 26);
        sparseIntArray.put(2131493200, 27);
        sparseIntArray.put(2131493215, 28);
    }

    @Override 
    public final List<androidx.databinding.DataBinderMapper> collectDependencies() {
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override 
    public final androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View target, int layoutId) {
        Object viewTag = null;
        // A result of 0 means layoutId is not in LAYOUT_IDS; any other value is a case number from
        // 1 to 28.
        int id = LAYOUT_IDS.get(layoutId);
        // The tag is read only for known ids. For id 0, viewTag stays null and the switch goes to
        // default, so an untagged view of an unknown layout returns null instead of throwing.
        if (id > 0 && (viewTag = target.getTag()) == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case calls equals on the expected string literal, so a tag that is not a String
        // fails the match. The tag must match exactly, including the _0 suffix.
        switch (id) {
            case 1:
                if ("layout/bean_store_gift_0".equals(viewTag)) {
                    return new ItemCardBinding2(target);
                }
                // The message is built by LayoutModifiers.concat from the received tag and this
                // text. Every case below throws the same way when its tag differs.
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for bean_store_gift is invalid. Received: "));
            case 2:
                if ("layout/bean_store_item_0".equals(viewTag)) {
                    return new DetailCardBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for bean_store_item is invalid. Received: "));
            case 3:
                if ("layout/bean_store_sub_0".equals(viewTag)) {
                    return new ButtonCardBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for bean_store_sub is invalid. Received: "));
            case 4:
                if ("layout/category_item_0".equals(viewTag)) {
                    return new ProfileCardBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for category_item is invalid. Received: "));
            case 5:
                if ("layout/editor_choice_pic_item_0".equals(viewTag)) {
                    return new CardItemBinding2(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for editor_choice_pic_item is invalid. Received: "));
            case 6:
                if ("layout/editor_choice_piclist_item_0".equals(viewTag)) {
                    return new BannerPagerBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for editor_choice_piclist_item is invalid. Received: "));
            case 7:
                if ("layout/fragment_home_0".equals(viewTag)) {
                    return new RecyclerLinearBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for fragment_home is invalid. Received: "));
            case 8:
                if ("layout/fragment_local_pics_0".equals(viewTag)) {
                    return new FabListFrameBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for fragment_local_pics is invalid. Received: "));
            case 9:
                if ("layout/fragment_mywork_0".equals(viewTag)) {
                    return new TextListBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for fragment_mywork is invalid. Received: "));
            case 10:
                if ("layout/fragment_pixel_artwork_pics_0".equals(viewTag)) {
                    return new FabListFrameAltBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for fragment_pixel_artwork_pics is invalid. Received: "));
            case 11:
                if ("layout/fragment_pixel_artworks_0".equals(viewTag)) {
                    return new FrameBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for fragment_pixel_artworks is invalid. Received: "));
            case 12:
                if ("layout/free_piclist_item_0".equals(viewTag)) {
                    return new ItemStatsBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for free_piclist_item is invalid. Received: "));
            case 13:
                if ("layout/game_mode2_item_0".equals(viewTag)) {
                    return new ItemCardBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for game_mode2_item is invalid. Received: "));
            case 14:
                if ("layout/game_mode_item_0".equals(viewTag)) {
                    return new ItemGridBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for game_mode_item is invalid. Received: "));
            case 15:
                if ("layout/group_item_0".equals(viewTag)) {
                    return new ItemActionBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for group_item is invalid. Received: "));
            case 16:
                if ("layout/grouplist_item_0".equals(viewTag)) {
                    return new ItemListBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for grouplist_item is invalid. Received: "));
            case 17:
                if ("layout/home_category_item_0".equals(viewTag)) {
                    return new ImageBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for home_category_item is invalid. Received: "));
            case 18:
                if ("layout/home_freepic_item_0".equals(viewTag)) {
                    return new ThumbBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for home_freepic_item is invalid. Received: "));
            case 19:
                if ("layout/home_piclist_item_0".equals(viewTag)) {
                    return new PreviewBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for home_piclist_item is invalid. Received: "));
            case 20:
                if ("layout/item_home_0".equals(viewTag)) {
                    return new WorkDetailBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for item_home is invalid. Received: "));
            case 21:
                if ("layout/layout_imageview_0".equals(viewTag)) {
                    return new WorkItemBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for layout_imageview is invalid. Received: "));
            case 22:
                if ("layout/mypic_item_0".equals(viewTag)) {
                    return new CardBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for mypic_item is invalid. Received: "));
            case 23:
                if ("layout/picture_layout_0".equals(viewTag)) {
                    return new ColorItemBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for picture_layout is invalid. Received: "));
            case 24:
                if ("layout/picture_picker_group_item_0".equals(viewTag)) {
                    return new ListHeaderBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for picture_picker_group_item is invalid. Received: "));
            case 25:
                if ("layout/picture_picker_picture_item_0".equals(viewTag)) {
                    return new IconItemBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for picture_picker_picture_item is invalid. Received: "));
            case 26:
                if ("layout/pixel_artwork_item_0".equals(viewTag)) {
                    return new ToolItemBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for pixel_artwork_item is invalid. Received: "));
            case 27:
                if ("layout/recent_work_item_0".equals(viewTag)) {
                    return new CardItemBinding(target);
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for recent_work_item is invalid. Received: "));
            case 28:
                if ("layout/text_header_0".equals(viewTag)) {
                    // Unlike the other cases, the text_header binding is assembled inline. The
                    // first element of the array that BindingInflater.mapBindings(target, 1, null)
                    // returns is cast to AppCompatTextView and becomes textView, so a view of any
                    // other type throws ClassCastException here.
                    TextBinding textBinding = new TextBinding(target, (AppCompatTextView) databinding.BindingInflater.mapBindings(target, 1, null)[0]);
                    // -1L sets every bit of dirtyFlags. It is replaced by 2 before requestRebind,
                    // so only the later value reaches the rebind.
                    textBinding.dirtyFlags = -1L;
                    // The text view's own tag is cleared only after mapBindings has run on the
                    // root.
                    textBinding.textView.setTag(null);
                    // Stores the binding on the root view under key 2131296586. A keyed tag is
                    // separate from the plain tag, so the layout string checked above stays in
                    // place.
                    target.setTag(2131296586, textBinding);
                    // dirtyFlags is written while holding the binding's monitor. Anything that
                    // also synchronizes on the binding sees 2 before requestRebind() runs.
                    synchronized (textBinding) {
                        textBinding.dirtyFlags = 2L;
                    }
                    // This must come after the synchronized write, so the rebind works from
                    // dirtyFlags 2 and never from -1.
                    textBinding.requestRebind();
                    return textBinding;
                }
                throw new IllegalArgumentException(LayoutModifiers.concat(viewTag, "The tag for text_header is invalid. Received: "));
            // Reached for id 0, meaning a layoutId not in the table. The table holds only 1 to 28,
            // and each of those has a case above.
            default:
                return null;
        }
    }

    @Override 
    public final androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] targets, int layoutId) {
        if (targets.length != 0) {
            int id = LAYOUT_IDS.get(layoutId);
            if (id > 0) {
                Object viewTag = targets[0].getTag();
                if (viewTag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
            return null;
        }
        return null;
    }

    /** Layouts are only bound by id here; a tag alone names no layout. */
    @Override
    public int getLayoutId(String tag) {
        // Every tag, null included, gives 0, the same value LAYOUT_IDS.get yields for an unknown
        // id.
        return 0;
    }

    /** No binding variables are declared. */
    @Override
    public String convertBrIdToString(int localId) {
        // Every localId, including 0 and negative values, gives null.
        return null;
    }
}
