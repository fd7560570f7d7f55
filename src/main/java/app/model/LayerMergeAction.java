/*
 * Immutable record of merging two layers into a layer id; all three ints take part in equality and
 * hashing.
 */
package app.model;

public final class LayerMergeAction implements LayerAction {
    public final int layerId;
    public final int firstLayer;
    public final int secondLayer;

    public LayerMergeAction(int layerId, int firstLayer, int secondLayer) {
        this.layerId = layerId;
        this.firstLayer = firstLayer;
        this.secondLayer = secondLayer;
    }

    @Override
    public final boolean equals(Object object) {
        if ( this == object ) {
            return true;
        } else {
            if ( !(object instanceof LayerMergeAction) ) {
                return false;
            } else {
                LayerMergeAction layerMergeAction = (LayerMergeAction)object;
                if ( this.layerId != layerMergeAction.layerId ) {
                    return false;
                } else {
                    // Fields are compared in order layerId, firstLayer, secondLayer, stopping at
                    // the first mismatch; order matters, so (1,2,3) differs from (1,3,2).
                    return  ( this.firstLayer != layerMergeAction.firstLayer ) ? false : this.secondLayer == layerMergeAction.secondLayer;
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        // Polynomial hash: (1,2,3) gives (31+2)*31+3 = 1026, and swapping the last two gives 1056.
        return ( this.layerId*31 + this.firstLayer )*31 + this.secondLayer;
    }

    @Override
    public final String toString() {
        return "LayerMergeAction(layerId=" + this.layerId + ", firstLayer=" + this.firstLayer + ", secondLayer=" + this.secondLayer + ")";
    }
}
