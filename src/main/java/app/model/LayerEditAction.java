/*
 * Layer edit record holding a layer id and an untyped list of edit data, with value equality over
 * both.
 */
package app.model;

import java.util.ArrayList;

public final class LayerEditAction implements LayerAction {
    public final int layerId;
    public final ArrayList actionData;

    public LayerEditAction(int layerId, ArrayList arrayList) {
        this.layerId = layerId;
        // Keeps the caller's list itself, so later changes to that list change equals and hashCode
        // results.
        this.actionData = arrayList;
    }

    @Override
    public final boolean equals(Object object) {
        if ( this == object ) {
            return true;
        } else {
            if ( !( object instanceof LayerEditAction) ) {
                return false;
            } else {
                LayerEditAction layerEditAction = (LayerEditAction)object;
                // List equality is element by element in order; a null actionData throws
                // NullPointerException here and in hashCode.
                return this.layerId != layerEditAction.layerId ? false : ( this.actionData.equals(layerEditAction.actionData) );
            }
        }
    }

    @Override
    public final int hashCode() {
        return this.layerId*31 + this.actionData.hashCode();
    }

    @Override
    public final String toString() {
        return "LayerEditAction(layerId=" + this.layerId + ", actionData=" + this.actionData + ")";
    }
}
