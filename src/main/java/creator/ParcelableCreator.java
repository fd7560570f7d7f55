package creator;
// pixelart: Parcelable creator of the saved view states; kind 3 = palette.PickerSavedState.

import android.os.Parcel;
import android.os.Parcelable;

import palette.PickerSavedState;

/**
 * Rebuilds a saved state from its parcel in the order writeToParcel wrote it: the parent state,
 * then offsetX, offsetY and selectedIndex.
 */
public final class ParcelableCreator implements Parcelable.Creator<PickerSavedState> {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public PickerSavedState createFromParcel(Parcel in) {
        PickerSavedState state = new PickerSavedState(in);
        state.offsetX = in.readInt();
        state.offsetY = in.readInt();
        state.selectedIndex = in.readInt();
        return state;
    }

    @Override
    public PickerSavedState[] newArray(int size) {
        return new PickerSavedState[size];
    }
}
