package b.w.b.y;

import android.content.Context;
import android.widget.FrameLayout;

/** The container CustomMapFragment puts the map view in. */
public class MapContainer extends FrameLayout {
    public MapContainer(Context context) {
        super(context);
    }
}
