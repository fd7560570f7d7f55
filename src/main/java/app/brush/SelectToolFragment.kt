package app.brush

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dradenex.ixvetix.R
import com.dradenex.pixelart.activities.canvas.PixelEditorViewModel

/**
 * Panel of the rectangle select tool: cut, copy and paste the selected area, rotate the placed
 * object by 90 degrees and fit it to the canvas. Each button raises the event that the canvas
 * (CanvasActionCallback 12, 13, 14, 5, 6) handles and resets.
 */
class SelectToolFragment : Fragment() {

    private val viewModel: PixelEditorViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_select_tool, container, false)
        view.findViewById<View>(R.id.btnCut)?.setOnClickListener { viewModel.selectionActive.value = true }
        view.findViewById<View>(R.id.btnCopy)?.setOnClickListener { viewModel.copyRequested.value = true }
        view.findViewById<View>(R.id.btnPaste)?.setOnClickListener { viewModel.pasteActive.value = true }
        view.findViewById<View>(R.id.btnRotate)?.setOnClickListener { viewModel.progressState.value = Unit }
        view.findViewById<View>(R.id.btnFit)?.setOnClickListener { viewModel.fitModeEvent.value = 0 }
        return view
    }
}
