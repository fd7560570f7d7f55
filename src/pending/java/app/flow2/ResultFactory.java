package app.flow2;

import app.request.ImageOptions;
import loader.ImageLoader2;

/**
 * Builds a Runner for the given info, options and loader.
 */
public interface ResultFactory {
    Runner create(Object info, ImageOptions options, ImageLoader2 loader);
}
