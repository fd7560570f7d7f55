package palette;

/** Told the colour a colour slider has picked. */
public interface ProgressUpdateAdapter {
    void onColorChanged(int color);
}
