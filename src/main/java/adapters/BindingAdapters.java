package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.AlphaKt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.firebase.storage.FirebaseStorage;

import coil.Coil;
import coil.request.ImageRequest;

/**
 * Binding adapters the hand-kept bindings call from executeBindings.
 */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    /** Sets the text only when it differs from the shown text. */
    public static void setText(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    /** Modifier.alpha for Java callers. */
    public static Modifier alpha(Modifier modifier, float alpha) {
        return AlphaKt.alpha(modifier, alpha);
    }

    /**
     * "imageUrl": loads a path or url into the view with the app's image loader; null clears it. A
     * cloud-storage path (gs://) loads through its storage reference, as the screens load covers.
     */
    public static void loadImage(String url, ImageView view) {
        if (url == null) {
            view.setImageDrawable(null);
            return;
        }
        Object data = url.regionMatches(true, 0, "gs://", 0, 5)
                ? FirebaseStorage.getInstance().getReference().child(url.substring(5)) : url;
        ImageRequest request = new ImageRequest.Builder(view.getContext()).data(data).target(view).build();
        Coil.imageLoader(view.getContext()).enqueue(request);
    }

    /** "isGone": hides the view (GONE) when gone is true, shows it otherwise. */
    public static void setGone(View view, Boolean gone) {
        view.setVisibility(gone != null && gone ? View.GONE : View.VISIBLE);
    }
}
