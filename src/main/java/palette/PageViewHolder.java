/*
 * Holder for one page row; pageView stays null until something assigns it.
 */
package palette;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    public View pageView;

    public PageViewHolder(View view) {
        super(view);
    }
}
