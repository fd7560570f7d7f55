package dimension;

import coil.size.SizeResolver;

/**
 * Coil size resolver (coil.size.SizeResolver): suspend size() gives the target Size.
 */
public interface Resolver extends SizeResolver {
}
