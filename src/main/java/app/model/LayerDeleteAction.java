/*
 * Immutable record of a layer deletion, a LayerAction value compared and hashed by its layer id
 * and index.
 */
package app.model;

public final class LayerDeleteAction implements LayerAction {
    public final int layerId;
    public final int index;

    public LayerDeleteAction(int layerId, int index) {

        this.layerId = layerId;
        this.index = index;
    }

    @Override
    public final boolean equals(Object object) {
        if ( this == object ) {
            return true;
        } else {
            if ( !( object instanceof LayerDeleteAction) ) {
                return false;
            } else {
                LayerDeleteAction layerDeleteAction = (LayerDeleteAction)object;
                // Equal only when layerId and index both match; a differing layerId returns false
                // before index is compared.
                return this.layerId != layerDeleteAction.layerId ? false : this.index == layerDeleteAction.index;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Hash is layerId*31+index, e.g. (3,4) gives 97; large ids wrap around int overflow.
        return this.layerId*31 + this.index;
    }

    @Override
    public final String toString() {
        return "LayerDeleteAction(layerId=" + this.layerId + ", index=" + this.index + ")";
    }
}
