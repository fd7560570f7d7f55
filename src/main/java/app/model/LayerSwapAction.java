/*
 * Immutable record of swapping two layer positions, compared and hashed by ordered field values.
 */
package app.model;

public final class LayerSwapAction implements LayerAction {
    public final int firstLayer;
    public final int secondLayer;

    public LayerSwapAction(int firstLayer, int secondLayer) {
        this.firstLayer = firstLayer;
        this.secondLayer = secondLayer;
    }

    @Override
    public final boolean equals(Object object) {
        if ( this == object ) {
            return true;
        } else {
            if ( !( object instanceof LayerSwapAction) ) {
                return false;
            } else {
                LayerSwapAction layerSwapAction = (LayerSwapAction)object;
                // Order-sensitive: LayerSwapAction(1,2) does not equal LayerSwapAction(2,1).
                return this.firstLayer != layerSwapAction.firstLayer ? false : this.secondLayer == layerSwapAction.secondLayer;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Hash is firstLayer*31+secondLayer: (1,2) gives 33 and (2,1) gives 63.
        return this.firstLayer*31 + this.secondLayer;
    }

    @Override
    public final String toString() {
        return "LayerSwapAction(firstLayer=" + this.firstLayer + ", secondLayer=" + this.secondLayer + ")";
    }
}
