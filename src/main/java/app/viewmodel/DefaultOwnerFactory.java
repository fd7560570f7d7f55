// Default of ViewModelStoreOwners.LocalViewModelStoreOwner: no owner is provided.
package app.viewmodel;

import kotlin.jvm.functions.Function0;

public final class DefaultOwnerFactory implements Function0<Object> {
    public static final DefaultOwnerFactory INSTANCE = new DefaultOwnerFactory();

    @Override
    public Object invoke() {
        return null;
    }
}
