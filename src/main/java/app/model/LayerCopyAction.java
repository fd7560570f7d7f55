/*
 * Immutable record of a layer copy, a LayerAction value compared and hashed field by field.
 */
package app.model;

public final class LayerCopyAction implements LayerAction {
    public final int layerId;
    public final int copyFrom;

    public LayerCopyAction(int layerId, int copyFrom) {
        this.layerId = layerId;
        this.copyFrom = copyFrom;
    }

    @Override
    public final boolean equals(Object object) {
        if ( this == object ) {
            return true;
        } else {
            if ( !( object instanceof LayerCopyAction) ) {
                return false;
            } else {
                LayerCopyAction layerCopyAction = (LayerCopyAction)object;
                // Equal only when layerId and copyFrom both match; a differing layerId
                // short-circuits to false.
                return this.layerId != layerCopyAction.layerId ? false : this.copyFrom == layerCopyAction.copyFrom;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Hash is layerId*31+copyFrom, so (1,0) and (0,31) share 31, and equals still separates
        // them; overflow wraps.
        return this.layerId*31 + this.copyFrom;
    }

    @Override
    public final String toString() {
        return "LayerCopyAction(layerId=" + this.layerId + ", copyFrom=" + this.copyFrom + ")";
    }
}
