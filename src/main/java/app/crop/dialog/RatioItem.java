package app.crop.dialog;

public class RatioItem extends app.geometry.AspectRatio {
    public int iconPressedRes;
    public int iconRes;

    public RatioItem(int widthRatio, int heightRatio, int iconPressedRes, int iconRes) {
        super(widthRatio, heightRatio);
        this.iconRes = iconRes;
        this.iconPressedRes = iconPressedRes;
    }
}
