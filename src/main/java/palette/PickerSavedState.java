/*
 * Saves and restores a picker view's two offsets and its selected index with the view state,
 * chained to the superclass state.
 */
package palette;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** A saved view state holding three int values. */
public final class PickerSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<PickerSavedState> CREATOR = new creator.ParcelableCreator(3);

    public PickerSavedState(Parcel parcel) {
        super(parcel);
        // Reads must follow the order writeToParcel writes: offsetX, offsetY, then selectedIndex.
        // Changing one side alone shifts every value.
        this.offsetX = parcel.readInt();
        this.offsetY = parcel.readInt();
        this.selectedIndex = parcel.readInt();
    }

    public PickerSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public int offsetX;
    public int offsetY;
    public int selectedIndex;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.offsetX);
        out.writeInt(this.offsetY);
        out.writeInt(this.selectedIndex);
    }
}
