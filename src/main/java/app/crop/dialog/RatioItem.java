/*
 * An aspect ratio paired with the drawables shown when its list row is idle and when it is
 * selected.
 */
package app.crop.dialog;

public class RatioItem extends app.geometry.AspectRatio {
    public int iconRes;
    public int selectedIconRes;

    public RatioItem(int widthRatio, int heightRatio, int iconRes, int selectedIconRes) {
        super(widthRatio, heightRatio);
        this.selectedIconRes = selectedIconRes;
        this.iconRes = iconRes;
    }
}
