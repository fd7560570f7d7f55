package app.brush

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.db.migration.DelegateHolder
import app.brush.ToolViewModelLazy as MultiHelper
import app.brush.ActivityViewModelSupplier as EditorViewModelProducer
import app.ui.PageSource
import com.dradenex.pixelart.activities.canvas.PixelEditorViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PixelEditorFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the `!!` uses below rely on that
     * window.
     */
    var binding: PageSource? = null
    val viewModel: PixelEditorViewModel by MultiHelper(
        PixelEditorViewModel::class,
        EditorViewModelProducer(this, 0),
        EditorViewModelProducer(this, 2),
        EditorViewModelProducer(this, 1)
    )
    val sharedViewModel = MultiHelper(this, DelegateHolder(this, 10))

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

        // The eraser and paint bucket share one listener class, told apart by the 0 and 1 passed
        // in.
        inflatedView.btnEraser.setOnClickListener(EditorButtonListener(this, 0))
        binding!!.btnPaintBucket.setOnClickListener(EditorButtonListener(this, 1))

        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The fragment can outlive its view, so dropping the binding stops it holding onto
        // destroyed views.
        binding = null
    }
}
