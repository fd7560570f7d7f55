/*
 * Mutable builder that gathers image request settings and turns them into an immutable
 * ImageRequest. Explicit fields stay null until they are set. build fills each null from
 * DefaultRequestOptions and substitutes empty headers, tags and extras. It also derives a
 * lifecycle, size resolver and scale from the target and context unless cached resolved values
 * exist. The copy constructor restores a request's raw options and reuses its resolved values only
 * for the same context. target and size clear those cached values so the next build derives them
 * again.
 */
package app.request;

import collections.EmptyList;
import collections.LetterSets;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.cache2.CacheKey;
import app.db.migration.DelegateHolder;
import coroutines.ComponentList;
import dimension.ContextSizeResolver;
import dimension.DimensionPx;
import dimension.FixedSizeResolver;
import dimension.Precision;
import dimension.Resolver;
import dimension.Scale;
import dimension.Size2;
import dimension.ViewSizeResolver;
import maps.ImmutableMaps;
import targets.ImageViewTarget;
import targets.Target;
import transitions.CrossfadeTransition;
import transitions.Transition;
import util.RequestDefaults;
import util.ScaleTypeMapping;
import util.UriUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;

public final class ImageRequestBuilder {
    public final Context context;
    public DefaultRequestOptions defaults;
    public Object data;
    public Target target;
    public CacheKey decoder;
    public Bitmap.Config bitmapConfig;
    /**
     * Final, so it is set only in a constructor; a fresh builder keeps EmptyList.INSTANCE.
     */
    public final EmptyList emptyList;
    public Transition transition;
    /**
     * Final and null on a fresh builder, so build then always uses UriUtils.EMPTY_HEADERS. Only
     * the copy constructor supplies a headers builder.
     */
    public final Headers.Builder headers;
    /**
     * Null on a fresh builder, which makes build use ImageRequestTags.EMPTY.
     */
    public final LinkedHashMap tags;
    public final boolean allowConversion;
    public Boolean allowRgb565;
    public final boolean premultipliedAlpha;
    public CachePolicy memoryCachePolicy;
    public CachePolicy diskCachePolicy;
    public CachePolicy networkCachePolicy;
    /**
     * Null on a fresh builder, which gives CustomPalette.EMPTY in build.
     */
    public final DelegateHolder extras;
    public Integer placeholderResId;
    public Integer errorResId;
    public Integer fallbackResId;
    /**
     * Explicit size set by size(). build checks it before any cached or derived resolver, and it
     * is also carried into RequestOptions as the size override.
     */
    public FixedSizeResolver sizeResolver;
    /**
     * Cached values from an earlier request with the same context. A null means build derives that
     * value afresh.
     */
    public Lifecycle resolvedLifecycle;
    public Resolver resolvedSizeResolver;
    public Scale resolvedScale;

    public ImageRequestBuilder(Context context) {
        this.context = context;
        this.defaults = RequestDefaults.DEFAULT_OPTIONS;
        this.data = null;
        this.target = null;
        this.decoder = null;
        this.bitmapConfig = null;
        this.emptyList = EmptyList.INSTANCE;
        this.transition = null;
        this.headers = null;
        this.tags = null;
        this.allowConversion = true;
        this.allowRgb565 = null;
        this.premultipliedAlpha = true;
        this.memoryCachePolicy = null;
        this.diskCachePolicy = null;
        this.networkCachePolicy = null;
        this.extras = null;
        this.placeholderResId = null;
        this.errorResId = null;
        this.fallbackResId = null;
        this.sizeResolver = null;
        this.resolvedLifecycle = null;
        this.resolvedSizeResolver = null;
        this.resolvedScale = null;
    }

    public final ImageRequest build() {
        ImageViewTarget imageViewTarget;
        Lifecycle localLifecycle;
        CustomPalette extras;
        Object data = this.data;
        // Missing data is replaced by NullDelegate.INSTANCE, so the built request never carries
        // null data.
        if (data == null) {
            data = NullDelegate.INSTANCE;
        }
        Target target = this.target;
        CacheKey decoder = this.decoder;
        Bitmap.Config config = this.bitmapConfig;
        if (config == null) {
            config = this.defaults.bitmapConfig;
        }
        // Precision and allowInexactSize have no builder field, so they always come from the
        // defaults.
        Precision precision = this.defaults.precision;
        Transition transition = this.transition;
        if (transition == null) {
            transition = this.defaults.transition;
        }
        Headers.Builder builder = this.headers;
        // A null headers builder, which is always the case for a fresh builder, yields
        // UriUtils.EMPTY_HEADERS.
        Headers build = builder != null ? builder.build() : null;
        if (build == null) {
            build = UriUtils.EMPTY_HEADERS;
        } else {
            Bitmap.Config defaultConfig = UriUtils.DEFAULT_BITMAP_CONFIG;
        }
        LinkedHashMap tags = this.tags;
        ImageRequestTags newResult;
        if (tags != null) {
            Map map = ImmutableMaps.toImmutableMap(tags);
            newResult = new ImageRequestTags(map);
        } else {
            newResult = null;
        }
        if (newResult == null) {
            newResult = ImageRequestTags.EMPTY;
        }
        Boolean bool = this.allowRgb565;
        // A null Boolean means unset and falls back to the default, while an explicit false is
        // kept.
        boolean allowRgb565 = bool != null ? bool.booleanValue() : this.defaults.allowRgb565;
        boolean allowInexactSize = this.defaults.allowInexactSize;
        CachePolicy memoryCachePolicy = this.memoryCachePolicy;
        if (memoryCachePolicy == null) {
            memoryCachePolicy = this.defaults.memoryCachePolicy;
        }
        CachePolicy diskCachePolicy = this.diskCachePolicy;
        if (diskCachePolicy == null) {
            diskCachePolicy = this.defaults.diskCachePolicy;
        }
        CachePolicy networkCachePolicy = this.networkCachePolicy;
        if (networkCachePolicy == null) {
            networkCachePolicy = this.defaults.networkCachePolicy;
        }
        // The four component lists are taken from the defaults as they are, because the builder
        // has no field to override them.
        ComponentList componentList = this.defaults.interceptorComponents;
        ComponentList componentList2 = this.defaults.fetcherComponents;
        ComponentList componentList3 = this.defaults.decoderComponents;
        ComponentList componentList4 = this.defaults.transformationComponents;
        // Lifecycle resolution: a cached lifecycle wins. Otherwise the search starts from the
        // image view's context when the target is an ImageViewTarget, and from the builder's
        // context in every other case.
        Lifecycle lifecycle = this.resolvedLifecycle;
        if (lifecycle == null) {
            Target target2 = this.target;
            if (target2 instanceof ImageViewTarget) {
                imageViewTarget = (ImageViewTarget) target2;
            } else {
                imageViewTarget = null;
            }
            Context context = imageViewTarget != null ? imageViewTarget.view.getContext() : this.context;
            // Walk the context wrappers until one of them owns a lifecycle
            while (true) {
                if (context instanceof LifecycleOwner) {
                    localLifecycle = ((LifecycleOwner) context).getLifecycle();
                    break;
                } else if (context instanceof ContextWrapper) {
                    // Unwraps one ContextWrapper layer per pass. For example, a wrapper around a
                    // LifecycleOwner context ends on the second pass with that owner's lifecycle.
                    context = ((ContextWrapper) context).getBaseContext();
                } else {
                    localLifecycle = null;
                    break;
                }
            }
            // A chain that ends at a context that is neither a wrapper nor an owner falls back to
            // the always-resumed GlobalLifecycle, so the request's lifecycle is never null.
            if (localLifecycle == null) {
                localLifecycle = GlobalLifecycle.INSTANCE;
            }
        } else {
            localLifecycle = lifecycle;
        }
        Target target3 = this.target;
        // Size resolution order: the value from size(), then the cached resolver, then one derived
        // from the target.
        Resolver currentTarget = this.sizeResolver;
        if (currentTarget == null) {
            currentTarget = this.resolvedSizeResolver;
            if (currentTarget == null) {
                if (target3 instanceof ImageViewTarget) {
                    ImageView view = ((ImageViewTarget) target3).view;
                    ImageView.ScaleType scaleType;
                    // The CENTER and MATRIX scale types get a FixedSizeResolver for
                    // Size2.ORIGINAL. Every other scale type measures the view through
                    // ViewSizeResolver.
                    if ((view instanceof ImageView) && ((scaleType = view.getScaleType()) == ImageView.ScaleType.CENTER || scaleType == ImageView.ScaleType.MATRIX)) {
                        Size2 size2 = Size2.ORIGINAL;
                        currentTarget = new FixedSizeResolver(size2);
                    } else {
                        currentTarget = new ViewSizeResolver(view, true);
                    }
                } else {
                    // Targets other than ImageViewTarget, including having no target at all, take
                    // their size from the builder's context.
                    currentTarget = new ContextSizeResolver(this.context);
                }
            }
        }
        // Scale resolution: a cached scale wins. Otherwise an ImageView target picks FIT or FILL
        // from its scale type, and any other target gets FIT.
        Scale currentScale = this.resolvedScale;
        if (currentScale == null) {
            Target target4 = this.target;
            ImageViewTarget imageTarget;
            if (target4 instanceof ImageViewTarget) {
                imageTarget = (ImageViewTarget) target4;
            } else {
                imageTarget = null;
            }
            ImageView view2 = null;
            if (imageTarget != null) {
                view2 = imageTarget.view;
            }
            if (view2 instanceof ImageView) {
                Bitmap.Config defaultConfig = UriUtils.DEFAULT_BITMAP_CONFIG;
                ImageView.ScaleType scaleType = view2.getScaleType();
                int unitIndex;
                if (scaleType == null) {
                    unitIndex = -1;
                } else {
                    // SWITCH_MAP turns the scale type's ordinal into a case index, and a null
                    // scale type gets -1 instead.
                    unitIndex = ScaleTypeMapping.SWITCH_MAP[scaleType.ordinal()];
                }
                // Indices 1 through 4 choose FIT. Any other index chooses FILL, including -1 for a
                // null scale type.
                if (unitIndex == 1 || unitIndex == 2 || unitIndex == 3 || unitIndex == 4) {
                    currentScale = Scale.FIT;
                } else {
                    currentScale = Scale.FILL;
                }
            } else {
                currentScale = Scale.FIT;
            }
        }
        DelegateHolder delegateHolder = this.extras;
        if (delegateHolder != null) {
            // Extras are rebuilt as an immutable map from the holder's entries. The cast requires
            // those entries to be a LinkedHashMap.
            Map map = ImmutableMaps.toImmutableMap((LinkedHashMap) delegateHolder.entries);
            extras = new CustomPalette(map);
        } else {
            extras = null;
        }
        if (extras == null) {
            extras = CustomPalette.EMPTY;
        }
        // Besides the resolved values, the raw builder fields go into RequestOptions even when
        // they are null. This lets the copy constructor restore only what was set explicitly, so
        // later builds still fall back to the defaults for the rest.
        return new ImageRequest(this.context, data, target, decoder, config, precision, this.emptyList, transition, build, newResult, this.allowConversion, allowRgb565, allowInexactSize, this.premultipliedAlpha, memoryCachePolicy, diskCachePolicy, networkCachePolicy, componentList, componentList2, componentList3, componentList4, localLifecycle, currentTarget, currentScale, extras, this.placeholderResId, this.errorResId, this.fallbackResId, new RequestOptions(this.sizeResolver, this.transition, this.bitmapConfig, this.allowRgb565, this.memoryCachePolicy, this.diskCachePolicy, this.networkCachePolicy), this.defaults);
    }

    public final void crossfade(boolean crossFade) {
        int duration;
        // true gives a CrossfadeTransition with duration 100. false gives Transition.NONE, which
        // is non-null and therefore stops build from using the default transition.
        if (crossFade) {
            duration = 100;
        } else {
            duration = 0;
        }
        Transition transition;
        if (duration > 0) {
            transition = new CrossfadeTransition(duration);
        } else {
            transition = Transition.NONE;
        }
        this.transition = transition;
    }

    public final void size(int width, int height) {
        // Width and height are wrapped as pixel dimensions. Because build checks sizeResolver
        // first, this overrides any cached or derived size.
        this.sizeResolver = new FixedSizeResolver(new Size2(new DimensionPx(width), new DimensionPx(height)));
        // Dropping the cached values makes the next build derive the lifecycle, size resolver and
        // scale again instead of reusing them from a copied request.
        this.resolvedLifecycle = null;
        this.resolvedSizeResolver = null;
        this.resolvedScale = null;
    }

    public final void target(ImageView imageView) {
        this.target = new ImageViewTarget(imageView);
        // A new view can have a different context and scale type, so the cached lifecycle, size
        // resolver and scale are dropped.
        this.resolvedLifecycle = null;
        this.resolvedSizeResolver = null;
        this.resolvedScale = null;
    }

    public ImageRequestBuilder(ImageRequest request, Context context) {
        this.context = context;
        this.defaults = request.defaults;
        this.data = request.data;
        this.target = request.target;
        this.decoder = request.decoder;
        // Options are read from RequestOptions, which holds the raw values rather than the
        // resolved ones. Unset fields therefore stay null and are refilled from the defaults in
        // build.
        RequestOptions requestOptions = request.options;
        this.bitmapConfig = requestOptions.bitmapConfig;
        this.emptyList = request.emptyList;
        this.transition = requestOptions.transition;
        // Headers, tags and extras become editable again, built from the request's current values.
        this.headers = request.headers.newBuilder();
        this.tags = LetterSets.copyOf(request.tags.map);
        this.allowConversion = request.allowConversion;
        this.allowRgb565 = requestOptions.allowRgb565;
        this.premultipliedAlpha = request.premultipliedAlpha;
        this.memoryCachePolicy = requestOptions.memoryCachePolicy;
        this.diskCachePolicy = requestOptions.diskCachePolicy;
        this.networkCachePolicy = requestOptions.networkCachePolicy;
        this.extras = new DelegateHolder(request.extras);
        this.placeholderResId = request.placeholderResId;
        this.errorResId = request.errorResId;
        this.fallbackResId = request.fallbackResId;
        this.sizeResolver = requestOptions.sizeOverride;
        // Resolved values are only reused when the context is the same
        if (request.context == context) {
            this.resolvedLifecycle = request.lifecycle;
            this.resolvedSizeResolver = request.sizeResolver;
            this.resolvedScale = request.scale;
            return;
        }
        // Reached when the contexts differ by reference, even if the two are otherwise alike.
        // build then derives all three values from the new context and target.
        this.resolvedLifecycle = null;
        this.resolvedSizeResolver = null;
        this.resolvedScale = null;
    }
}
