package brush

import android.view.View

/** Click listener type of the pixel-artwork row binding (ToolItemBinding); see app.brush.ItemActionInvoker. */
interface ItemClickListener : View.OnClickListener
