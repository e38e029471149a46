package app.ui.listeners;

import com.google.android.material.search.SearchBar;

public final class SearchBarUtil {

    /**
     * Widens the handwriting area sideways only; height stays unchanged.
     */
    public static void setHandwritingOffsets(SearchBar searchBar, float left, float right) {
        // Top and bottom offsets are always 0f
        searchBar.setHandwritingBoundsOffsets(left, 0f, right, 0f);
    }
}
