/*
 * Builds a two-column grid of blank placeholder rows whose count comes from the fragment
 * arguments. newInstance stores the count in the arguments bundle, and onCreateView reads it back
 * under the same key, fills a list with that many empty strings and hands it to MovieListAdapter.
 * The nested decoration spaces the cells evenly, including the outer edges, with a gap converted
 * from 10 dp to pixels. The argument key written in newInstance must stay identical to the one
 * read in onCreateView.
 */
package com.caldevia.official.ui.activity.tmp;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.caldevia.official.R;

import java.util.ArrayList;
import java.util.List;

public class ItemsGridFragment extends Fragment {

    /**
     * Storing the count in the arguments rather than a field lets it survive the framework
     * recreating the fragment.
     */
    public static ItemsGridFragment newInstance(int itemsCount) {
        ItemsGridFragment f = new ItemsGridFragment();
        Bundle args = new Bundle();
        args.putInt("PartThreeFragment$ItemsCount", itemsCount);
        f.setArguments(args);
        return f;
    }

    /**
     * Scales dp by the current display density and rounds to whole pixels, so at density 2.0, 10
     * dp gives 20 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Computes per-item offsets so that every column ends up the same width and the gaps between
     * columns match the outer gaps.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Assumes items fill the grid left to right with one cell each, so that position
            // modulo spanCount is the column.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 2 and spacing 20, column 0 gets left 20 and right 10, and column
                // 1 gets left 10 and right 20. The inner gap is 10 + 10 = 20, the same as each
                // edge. Integer division truncates when spacing is not a multiple of spanCount.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing, while every item gets bottom spacing, so
                // each row gap and the top and bottom edges all equal spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spanCount 2 and spacing 20 give column 0 left 0 and right 10, and
                // column 1 left 10 and right 0, so only the inner gap of 20 remains.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first get space above them, which leaves nothing above the first
                // row or below the last.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> items = new ArrayList<String>();
        // getArguments is non-null only when the fragment was built through newInstance. A count
        // of 20 yields 20 blank entries.
        for (int i = 0; i < getArguments().getInt("PartThreeFragment$ItemsCount"); i++) {
            items.add("");
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_part_three, container, false);
        MovieListAdapter adapter = new MovieListAdapter(getContext(), items);
        RecyclerView gridRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // This span count of 2 must equal the decoration's spanCount, or the column computed from
        // position % spanCount would not match the real column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        gridRecyclerView.setLayoutManager(layoutManager);
        gridRecyclerView.addItemDecoration(new GridSpacingDecoration(2, dpToPx(10), true));
        gridRecyclerView.setItemAnimator(new DefaultItemAnimator());
        gridRecyclerView.setAdapter(adapter);
        return view;
    }
}
