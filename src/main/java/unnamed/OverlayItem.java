package unnamed;

/**
 * One entry of the decorate screen's overlay list: its thumbnail and the overlay it puts on.
 */
public class OverlayItem {
    private final int thumbResId;
    private final int overlayResId;

    /**
     * Both ids are kept as given, with no check; the fields are final, so an item never changes.
     */
    public OverlayItem(int thumbResId, int overlayResId) {
        this.thumbResId = thumbResId;
        this.overlayResId = overlayResId;
    }

    public int getThumbResId() {
        return thumbResId;
    }

    public int getOverlayResId() {
        return overlayResId;
    }
}
