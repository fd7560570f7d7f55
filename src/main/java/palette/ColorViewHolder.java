/*
 * RecyclerView holder for one item view; its picker field starts null and is not set here.
 */
package palette;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradenex.pixelart.colorpick.PickerView;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public PickerView picker;

    public ColorViewHolder(View itemView) {
        super(itemView);
    }
}
