/*
 * Hosts the pixel editor page: it inflates the layout, wires the eraser and paint-bucket buttons,
 * and opens the device gallery picker whenever the view model raises pickPictureEvent. The chosen
 * image's Uri is written back into photoUri. The binding exists only between onCreateView and
 * onDestroyView.
 */
package app.brush

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.brush.ToolViewModelLazy as MultiHelper
import app.brush.ActivityViewModelSupplier as EditorViewModelProducer
import app.ui.PageSource
import com.dradenex.pixelart.activities.canvas.PixelEditorViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PixelEditorFragment : Fragment() {
    var binding: PageSource? = null
    val viewModel: PixelEditorViewModel by MultiHelper(
        PixelEditorViewModel::class,
        EditorViewModelProducer(this, 0),
        EditorViewModelProducer(this, 2),
        EditorViewModelProducer(this, 1)
    )
    /** Lazy form of [viewModel], as the activity-result handler reads it. */
    val viewModelLazy: Lazy<PixelEditorViewModel> = lazy { viewModel }
    /** Device gallery picker; the picked picture is posted to the canvas to be placed. */
    val sharedViewModel = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.photoUri.value = uri
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedView = PageSource.inflate(inflater, container, false)
        binding = inflatedView

        inflatedView.btnEraser.setOnClickListener(ClickListener(this, 0))
        binding!!.btnPaintBucket.setOnClickListener(ClickListener(this, 1))

        // ClickListener 0 asks for a picture from the device gallery, titled by its description.
        viewModel.pickPictureEvent.observe(viewLifecycleOwner) { title ->
            if (title != null) {
                // The event is cleared before launching so the picker opens once per event. The
                // observer skips the null it then receives, and a recreated view will not reopen
                // the picker from the stored title.
                viewModel.pickPictureEvent.value = null
                sharedViewModel.launch("image/*")
            }
        }

        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared here because the fragment can outlive its view; any binding!! access after this
        // point throws.
        binding = null
    }
}
