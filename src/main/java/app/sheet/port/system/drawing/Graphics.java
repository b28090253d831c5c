/*
 * Copies pixels between images with nearest-neighbour scaling. fromImage binds a target image,
 * drawImage writes into that image's pixel array, and dispose drops the target.
 */
package app.sheet.port.system.drawing;

import app.sheet.base.system.drawing.Image;
import app.sheet.base.system.drawing.Rectangle;

/**
 * Draws into the pixels of an image; only images with decoded pixels can be drawn from.
 */
public class Graphics {
    public Image target;

    public static Graphics fromImage(Image image) {
        Graphics graphics = new Graphics();
        graphics.target = image;
        return graphics;
    }

    // Copies the source rectangle to the target rectangle, pixel by pixel, scaled.
    public void drawImage(Image source, Rectangle to, Rectangle from, int unit) {
        if (source.pixels == null) {
            throw new IllegalStateException("The source image holds no decoded pixels.");
        }
        // Each target pixel takes the source pixel at the proportional offset, rounded down. A
        // 4-wide source drawn 8 wide reads columns 0,0,1,1,2,2,3,3.
        for (int y = 0; y < to.height; y++) {
            for (int x = 0; x < to.width; x++) {
                int sx = from.x + x * from.width / Math.max(to.width, 1), sy = from.y + y * from.height / Math.max(to.height, 1);
                // Pixels that fall past the right or bottom edge of either image are skipped, not
                // moved into range.
                if (sx < source.width && sy < source.height && to.x + x < target.width && to.y + y < target.height) {
                    target.pixels[(to.y + y) * target.width + to.x + x] = source.pixels[sy * source.width + sx];
                }
            }
        }
    }

    public void dispose() {
        // After dispose the target is null, so drawImage must not be called on this object again.
        target = null;
    }
}
