/*
 * Builds one page of a palette picker grid: the page number in the fragment arguments decides
 * which palettes fill a RecyclerView through a MultiTypeListAdapter. PagerAdapter2 creates each
 * page and sets its arguments and listener before the view is made. Picks go through
 * PagePickCallback, which gets the fragment, the page number and the same list the adapter shows.
 */
package palette;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.PageSource;

import com.dradenex.ixvetix.R;

import java.util.ArrayList;
import java.util.List;

public class PageFragment extends Fragment {

    public RecyclerView gridView;
    public MultiTypeListAdapter pageAdapter;
    public PageSource listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_app_grid, container, false);
        // The arguments must be set before this runs. Bundle.getInt returns 0 when "page" is
        // absent, so a missing value shows the default and basic palettes.
        int pagesize = getArguments().getInt("page");

        String widgetId = getArguments().getString("wid");
        // The palettes are stored under the artwork's key by PixelEditorViewModel.saveToPreferences, so the
        // widget id needs no registering here.
        this.gridView = view.findViewById(R.id.recylerView);
        this.gridView.setHasFixedSize(true);

        MultiTypeListAdapter collectionAdapter = new MultiTypeListAdapter(new ItemDiffCallback(0), 0);
        this.pageAdapter = collectionAdapter;

        this.gridView.setAdapter(collectionAdapter);

        // Page 0 shows the default palette followed by the basic ones; other pages show the samples.
        List<CustomPalette> container2;
        if (pagesize == 0) {
            container2 = new ArrayList<>();
            container2.add(CustomPalette.defaultPalette());
            container2.addAll(List.of(Palettes.basicPalettes));
        } else {
            // List.of gives an unmodifiable list, so the callback cannot add to this page's list.
            container2 = List.of(Palettes.samplePalettes);
        }
        pageAdapter.setItems(container2);
        pageAdapter.setCallback(new PagePickCallback(this, pagesize, container2));

        return view;
    }
}
