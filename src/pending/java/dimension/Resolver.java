package dimension;

import request.Constraints;

/**
 * Turns Constraints into a value. The result is an untyped Object.
 */
public interface Resolver {
    Object resolve(Constraints constraints);
}
