/*
 * Builds a Runner from an info object, Coil request Options and an ImageLoader.
 */
package app.flow2;

import coil.request.Options;
import coil.ImageLoader;

public interface ResultFactory {
    Runner create(Object info, Options options, ImageLoader loader);
}
