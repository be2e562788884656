package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Leaves a gap of the given size (in dp) below each list row. */
public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacingDp;

    public BottomSpacingDecoration(int spacingDp) {
        this.spacingDp = spacingDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Density turns dp into pixels, rounded to the nearest pixel. For example, 8 dp at density
        // 2.75 gives 22 px.
        outRect.bottom = Math.round(spacingDp * view.getResources().getDisplayMetrics().density);
    }
}
