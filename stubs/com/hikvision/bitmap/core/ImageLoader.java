// Stand-in for the camera maker's com.hikvision.bitmap.core.ImageLoader (its renamed Universal Image
// Loader copy): Universal Image Loader 1.9.5's ImageLoader with its own singleton and an init taking this package's configuration.
package com.hikvision.bitmap.core;

public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {

    private static volatile ImageLoader instance;

    protected ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public synchronized void init(ImageLoaderConfiguration configuration) {
        init(configuration.configuration);
    }
}
