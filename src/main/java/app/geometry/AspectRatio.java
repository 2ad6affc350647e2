package app.geometry;

// A crop or frame ratio, width:height
public class AspectRatio {
    public int width;
    public int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public float ratio() {
        return (float) width / height;
    }
}
