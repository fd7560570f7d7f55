/*
 * Immutable record of a layer addition, one kind of LayerAction, compared and hashed by both
 * integer fields.
 */
package app.model;

public final class LayerAddAction implements LayerAction {
    public final int layerId;
    public final int addFrom;

    public LayerAddAction(int layerId, int addFrom) {
        this.layerId = layerId;
        this.addFrom = addFrom;
    }

    @Override
    public final boolean equals(Object object) {
        if ( this == object ) {
            return true;
        } else {
            if ( !( object instanceof LayerAddAction ) ) {
                return false;
            } else {
                LayerAddAction layeraddAction = (LayerAddAction)object;
                // Equal only when layerId and addFrom both match; a differing layerId returns
                // false without checking addFrom.
                return this.layerId != layeraddAction.layerId ? false : this.addFrom == layeraddAction.addFrom;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Combines fields as layerId*31+addFrom, e.g. (2,5) gives 67; int overflow wraps silently.
        return this.layerId*31 + this.addFrom;
    }

    @Override
    public final String toString() {
        return "LayerAddAction(layerId=" + this.layerId + ", addFrom=" + this.addFrom + ")";
    }
}
